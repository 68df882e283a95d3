/*
 * Thin static wrappers over one private SharedPreferences file. Each getter returns its default
 * when the key is missing, and each write goes through apply.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all kept in one preferences file (Mycontants.CONFIGFILE).
 */
public class Sptools {

    /**
     * The file is looked up on every call, with MODE_PRIVATE keeping it readable only by this app.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(Mycontants.CONFIGFILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 清空所有存储的数据 (logout)
     */
    public static void cleanSPData(Context context) {
        // Removes every key in the file, not only those written through these helpers.
        getSp(context).edit().clear().apply();
    }
}
