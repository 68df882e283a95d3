/*
 * Subclass of PopupWindow that adds nothing; each of its three constructors only passes its
 * arguments on to the matching PopupWindow constructor.
 */
package com.belvoro.tiger.belvoroShop1.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Plain PopupWindow; ReturnGoodActivity only declares a field of this type.
 */
public class MyPopUpWindow extends PopupWindow {

    public MyPopUpWindow(Context context) {
        super(context);
    }

    public MyPopUpWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopUpWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
