/*
 * Shows a full-screen, swipeable gallery of images whose relative paths come in the "urlList"
 * intent extra, opened at the "position" extra. The adapter creates one DragPhotoView per path up
 * front, stores them in the activity's imageViews list, and starts each load with the host
 * prefixed. The pager then adds and removes those prebuilt views by position. A counter shows
 * "current/total" as pages change, and dragging a photo out finishes the activity.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity2;
import com.wingsofts.dragphotoview.DragPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener{
    /**
     * Filled by the adapter's constructor, with index i holding the view for page i.
     */
    public List<DragPhotoView> imageViews = new ArrayList<>();
    private ViewPager viewPager;
    private Context mContext;
    private View view;
    private TextView textView;
    private int currentItem;
    ImageView bigImage;
    private List<String> urlList;
    private BitmapUtils mBitmapUtils;

    @Override
    public void initViews() {
        // Set before setContentView, so the window is full screen from the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_big_image);
        mBitmapUtils = new BitmapUtils(getApplicationContext());
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888. Failed loads show the
        // placeholder drawable.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.placeholder);
        view = getWindow().getDecorView();
        mContext = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        textView = (TextView) findViewById(R.id.count_image);
        Intent intent = getIntent();
        if (intent != null) {
            currentItem = intent.getIntExtra("position",0);
            urlList = intent.getStringArrayListExtra("urlList");
            // Without a urlList extra, no adapter is attached and the counter text is left unset.
            if (urlList != null) {
                viewPager.setAdapter(new ImageViewPagerAdapter(urlList, mContext, currentItem));
                // The counter is one-based: start position 0 with 4 URLs shows "1/4".
                textView.setText((currentItem+1) + "/" + urlList.size());
            }
        }

        viewPager.setOnPageChangeListener(this);
        // Runs after the adapter is attached, so the pager can open on the requested page.
        viewPager.setCurrentItem(currentItem);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
    }


    //================================OnPageChangeListener监听事件===============



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting position 2 out of 5 shows "3/5".
        textView.setText((position+1) + "/" + urlList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    //=============================ImageViewPagerAdapter内部类适配器=========================
    class ImageViewPagerAdapter extends PagerAdapter {
        private List<String> urlList;
        private Context mContext;
        private int position;

        public ImageViewPagerAdapter(List<String> imageList, Context mContext, int position) {
            this.urlList = imageList;
            this.mContext = mContext;
            this.position = position;
            // Every view is created and its load started here, at once, not when its page is first
            // shown.
            for (int i = 0; i<imageList.size(); i++) {
                DragPhotoView imageView = new DragPhotoView(mContext);
                mBitmapUtils.display(imageView,"http://mall.example/"+imageList.get(i));
                imageViews.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager and stays in imageViews, so instantiateItem
            // can add the same instance back later.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            // The exit listener is set again each time the page is attached, and a completed
            // drag-out closes the gallery.
            imageViews.get(position).setOnExitListener(new DragPhotoView.OnExitListener() {
                @Override
                public void onExit(DragPhotoView dragView, float travelX, float travelY, float progressX, float progressY) {
                    finish();
                }
            });
            return imageViews.get(position);
        }
    }

}
