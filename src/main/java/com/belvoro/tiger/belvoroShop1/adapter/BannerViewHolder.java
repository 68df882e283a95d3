/*
 * Banner page holder that shows one image from a location string. createView inflates the page
 * layout and keeps it in thisView; UpdateUI finds the image view inside that kept view, so it must
 * follow createView on the same holder.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.utils.LoadImageUtil;

public class BannerViewHolder implements Holder<String> {

    private View thisView;

    @Override
    public View createView(Context context) {
        thisView = View.inflate(context, R.layout.image_adapter_layout, null);
        return thisView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageView iv = (ImageView) thisView.findViewById(R.id.img_adapter_iv);
        LoadImageUtil.ShowImage(context, data, iv);
    }
}
