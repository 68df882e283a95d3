package com.belvoro.tiger.belvoroShop1.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn turned by a fixed angle about its centre, like a corner ribbon (the day label
 * of the sign-in grid). Only drawing is turned; measuring and touch use the unturned bounds.
 */
public class RotateTextView extends TextView {

    /**
     * Negative degrees turn counter-clockwise on screen, because canvas y grows downward.
     */
    private static final float DEGREES = -45;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save/restore keeps the rotation from reaching anything drawn after the text. Turned
        // corners outside the view's bounds may be cut off.
        canvas.save();
        canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
