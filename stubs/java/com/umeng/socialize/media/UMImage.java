// Stand-in for the Umeng social SDK's UMImage: the image (URL) attached to a share; sharing is not rebuilt.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
