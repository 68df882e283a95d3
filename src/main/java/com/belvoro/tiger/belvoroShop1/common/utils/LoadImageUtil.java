/*
 * Loads images from a URL into ImageView widgets: general images go through one lazily created
 * xUtils BitmapUtils shared by all calls, while avatars go through Glide with a placeholder and a
 * circle transform.
 */
package com.belvoro.tiger.belvoroShop1.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;

public class LoadImageUtil {

	private static BitmapUtils sSBitmapUtils;
	private int LoadingImg = R.drawable.loading;

	/**
	 * Description:显示图片,一般图片用这个
	 */
	public static void ShowImage(Context mContext, String Url, ImageView iv) {

		// Built on the first call from that call's Context; later calls reuse it and its settings.
		if (sSBitmapUtils == null) {
			sSBitmapUtils = new BitmapUtils(mContext);
			// RGB_565 stores two bytes per pixel and no alpha; decoded bitmaps are capped at 200
			// by 200.
			sSBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			sSBitmapUtils.configDefaultBitmapMaxSize(200, 200);
		}
		sSBitmapUtils.display(iv, Url);
	}

	/**
	 * Description:显示用户头像
	 */
	public static void ShowCircleImg(Context mContext, String Url, ImageView iv) {
		// Shows head_nor until the load finishes, then applies GlideCircleTransform.
		Glide.with(mContext)
				.load(Url)
				.placeholder(R.drawable.head_nor)
				.transform(new GlideCircleTransform(mContext))
				.into(iv);
	}

}
