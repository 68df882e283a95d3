/*
 * Builds storage paths once, when the class loads, from the external storage root: an image folder
 * and a cache folder.
 */
package com.belvoro.tiger.belvoroShop1.common;

import android.os.Environment;

/**
 * <p>Description:常量 </br>
 */
public class ConstantCls {

    private static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static String IMAGE_PATH = ConstantCls.SDCARD + "/XI_HUI_JIA/IMAGE";
    /**
     * Unlike IMAGE_PATH, this path ends with a slash, so a file name can be appended directly.
     */
    public final static String CACHE_DIR = ConstantCls.SDCARD + "/XI_HUI_JIA/cache/";


}
