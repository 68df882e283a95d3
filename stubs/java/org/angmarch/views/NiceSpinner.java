// Stand-in for the NiceSpinner library: a TextView showing the chosen entry of a list of strings,
// with a small arrow on the right in the tint color. A click opens a list popup under it; picking
// an entry shows it and calls the OnItemSelectedListener with (null, row view, position, id).
package org.angmarch.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {

    private final List<String> mItems = new ArrayList<>();
    private AdapterView.OnItemSelectedListener mListener;
    private final Paint mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private final float mArrowSize;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArrowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mArrowPaint.setColor(Color.GRAY);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (mArrowSize * 2), getPaddingBottom());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /** The arrow's color, given as a color resource id. */
    public void setTintColor(int colorResId) {
        mArrowPaint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    /** Replaces the entries and shows the first one. */
    public void attachDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        setText(mItems.isEmpty() ? "" : mItems.get(0));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void showDropDown() {
        if (mItems.isEmpty()) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                setText(mItems.get(position));
                if (mListener != null) {
                    mListener.onItemSelected(null, view, position, id);
                }
            }
        });
        popup.show();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() - getPaddingRight() + mArrowSize * 1.5f;
        float centerY = getHeight() / 2f;
        mArrow.reset();
        mArrow.moveTo(right - mArrowSize, centerY - mArrowSize / 4);
        mArrow.lineTo(right, centerY - mArrowSize / 4);
        mArrow.lineTo(right - mArrowSize / 2, centerY + mArrowSize / 4);
        mArrow.close();
        canvas.drawPath(mArrow, mArrowPaint);
    }
}
