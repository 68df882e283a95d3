package com.belvoro.tiger.belvoroShop1.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinning ProgressBar with the message beside it (the message is hidden when
 * empty). Touching outside does not close it; the back key does.
 */
public class CommonProgressDialog extends Dialog {

    public CommonProgressDialog(Context context, String message) {
        super(context);
        // This must come before setContentView; Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels: at density 2 this is 32px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        root.addView(new ProgressBar(context));

        TextView tvMessage = new TextView(context);
        tvMessage.setPadding(padding, 0, 0, 0);
        tvMessage.setText(message);
        // TextUtils.isEmpty is true for null as well as "", so the spinner stands alone then.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(tvMessage);

        setContentView(root);
        setCanceledOnTouchOutside(false);
    }
}
