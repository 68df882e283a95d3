/*
 * Banner page holder that shows the image whose location is an ImgList's getCI_IMGS value.
 * createView inflates and keeps the page view, and UpdateUI looks up the image view inside it, so
 * createView must run first on each holder.
 */
package com.belvoro.tiger.belvoroShop1.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.utils.LoadImageUtil;
import com.belvoro.tiger.belvoroShop1.domain.ImgList;

public class BannerViewHolderUtil implements Holder<ImgList> {

    private View thisView;

    @Override
    public View createView(Context context) {
        thisView = View.inflate(context, R.layout.image_adapter_layout, null);
        return thisView;
    }

    @Override
    public void UpdateUI(Context context, int position, ImgList data) {
        ImageView iv = (ImageView) thisView.findViewById(R.id.img_adapter_iv);
        LoadImageUtil.ShowImage(context, data.getCI_IMGS(), iv);
    }
}
