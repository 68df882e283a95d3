package com.belvoro.tiger.belvoroShop1.common.utils;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ViewControlUtil {

    /**
     * Once the text is laid out: right-aligned while it fits on one line, left-aligned when it
     * wraps. May be called before setText.
     */
    public static void ControlTextGravity(final TextView textView) {
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on the first pass, so the alignment is decided only once. Later text
                // changes keep it.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Keeps the vertical gravity and replaces only the horizontal part.
                int vertical = textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                textView.setGravity(vertical | (textView.getLineCount() > 1 ? Gravity.LEFT : Gravity.RIGHT));
                return true;
            }
        });
    }
}
