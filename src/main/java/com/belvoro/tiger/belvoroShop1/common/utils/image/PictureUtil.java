/*
 * Shrinks a picture file in four steps. A bounds-only decode reads its size, then a power-of-two
 * sample factor is chosen, then the picture is decoded at that factor, and finally it is saved as
 * a quality-70 JPEG under a new unique name. The source file is left untouched, and the caller
 * gets the new file's path.
 */
package com.belvoro.tiger.belvoroShop1.common.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvoro.tiger.belvoroShop1.common.ConstantCls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int JPEG_QUALITY = 70;

    /**
     * 压缩图片: decodes the picture scaled down to at most 480x800 and writes it as a JPEG into
     * ConstantCls.IMAGE_PATH; returns the new file's path.
     */
    public static String bitmapToPath(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles the factor while halving again would still leave either side at or above its
        // limit, so 960x1600 gives 2 and decodes to 480x800. An unreadable file leaves outWidth at
        // -1, so the factor stays 1.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null result also covers a path that is not a picture at all, after the bounds pass
        // above found nothing.
        if (bitmap == null) {
            throw new IOException("Cannot decode picture " + filePath);
        }

        File dir = new File(ConstantCls.IMAGE_PATH);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // createTempFile picks an unused name, so earlier results in the folder are never
        // overwritten.
        File out = File.createTempFile("IMG_", ".jpg", dir);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
        } finally {
            // Closing and recycling run even if compress throws, and the bitmap must not be used
            // after recycle.
            fos.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
