/*
 * Process-wide mutable statics shared by any caller: helpers, preferences, activities, screen size
 * and location text.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态常量控制类
 */

public class StaticClass {


    public static BitmapUtilOptimize bitmapUtilOptimize = new BitmapUtilOptimize();

    /**
     * Stays null until some code assigns it.
     */
    public static SharedPreferences preferences;

    public static List<Activity> lib_list_activity = new ArrayList<Activity>();

    /**
     * Both default to 0 until set.
     */
    public static int screenWidth, screenHeight;

    /**
     * Defaults to null, unlike address, which starts empty.
     */
    public static String location ;

    public static String address = "";
}
