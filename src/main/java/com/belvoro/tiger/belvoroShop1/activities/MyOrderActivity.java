/*
 * Shows the user's orders as five tabs, pairing a TabLayout with a ViewPager whose adapter builds
 * one fragment per order state on demand. initViews inflates the layout, binds the views and reads
 * the start tab from the "page" intent extra. initData then installs the adapter, links the tabs
 * and jumps to that tab, and initEvents wires the back button and page changes. Two static
 * listeners let other classes react: one fires when the pager lands on tab 3 from certain tabs,
 * the other just before the screen finishes.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.AllOrderFragment;
import com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.CommentFragment;
import com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.WaitPayFragment;
import com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.WaitToGetFragment;
import com.belvoro.tiger.belvoroShop1.fragments.myOrderFragments.WaitToSendFragment;

public class MyOrderActivity extends BaseActivity {


    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.id_tablayout)
    TabLayout mIdTablayout;
    @InjectView(R.id.id_viewpager)
    ViewPager mIdViewpager;
    private AllOrderFragment mAllOrderFragment;
    private WaitPayFragment mWaitPayFragment;
    private WaitToSendFragment mWaitToSendFragment;
    private WaitToGetFragment mWaitToGetFragment;
    private CommentFragment mCommentFragment;
    /**
     * Must equal the number of cases in getItem and getPageTitle; a larger value makes both return
     * null for the extra positions.
     */
    private int mTabCount = 5;
    private int mPageIndex;
    public static OnMainFragmentListener mMainFragmentListener;
    public static OnWaitToGetFragmentListener mWaitToGetFragmentListener;
    /**
     * Position the pager was on before the latest selection; it starts at 0 and is updated at the
     * end of each onPageSelected.
     */
    private int mCurrentItem;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_order);
        // Binds the @InjectView fields; they stay null until this call, so every use of them must
        // come after it.
        ButterKnife.inject(this);

        mTopName.setText("我的订单");

        mIdViewpager.setOffscreenPageLimit(0);
        mIdTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red_text));

        // Defaults to the first tab when the caller passes no "page" extra; initData applies it
        // after the adapter is set.
        mPageIndex = getIntent().getIntExtra("page", 0);
    }

    @Override
    public void initData() {

        mIdViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Each fragment is created on first request and kept in its field, so later
                // requests for the same position return the same instance; a position outside 0–4
                // leaves this null.
                Fragment fragment = null;

                switch (position) {
                    case 0:
                        if (mAllOrderFragment == null) {
                            mAllOrderFragment = new AllOrderFragment(1);
                        }
                        fragment = mAllOrderFragment;
                        break;
                    case 1:
                        if (mWaitPayFragment == null) {
                            mWaitPayFragment = new WaitPayFragment(4);
                        }
                        fragment = mWaitPayFragment;
                        break;
                    case 2:
                        if (mWaitToSendFragment == null) {
                            mWaitToSendFragment = new WaitToSendFragment(5);
                        }
                        fragment = mWaitToSendFragment;
                        break;
                    case 3:
                        if (mWaitToGetFragment == null) {
                            mWaitToGetFragment = new WaitToGetFragment(6);
                        }
                        fragment = mWaitToGetFragment;
                        break;
                    case 4:
                        if (mCommentFragment == null) {
                            mCommentFragment = new CommentFragment(7);
                        }
                        fragment = mCommentFragment;
                        break;
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return mTabCount;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String pageTitle = null;

                switch (position) {
                    case 0:
                        pageTitle = "全部";
                        break;
                    case 1:
                        pageTitle = "待付款";
                        break;
                    case 2:
                        pageTitle = "待发货";
                        break;
                    case 3:
                        pageTitle = "待收货";
                        break;
                    case 4:
                        pageTitle = "待评价";
                        break;
                }

                return pageTitle;
            }
        });

        // The tabs take their labels from getPageTitle, so this must run after the adapter is set.
        mIdTablayout.setupWithViewPager(mIdViewpager);

        // Applied after setupWithViewPager so the tab highlight follows the pager to the start
        // page.
        mIdViewpager.setCurrentItem(mPageIndex);
    }

    @Override
    public void initEvents() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMethod.rebackMethod(MyOrderActivity.this);
            }
        });

        mIdViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Fires only when arriving at tab 3 from a tab whose index is above 1: from tab 2,
                // 2 - 3 = -1 > -2 passes, while from tab 1, 1 - 3 = -2 fails, as does tab 0.
                if (position == 3) {
                    if (mCurrentItem - 3 > -2) {
                        if (mWaitToGetFragmentListener != null) {
                            mWaitToGetFragmentListener.OnWaitToGetFragment();
                        }
                    }
                }

                // Recorded after the check so the next selection compares against the page being
                // left.
                mCurrentItem = mIdViewpager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // The main-fragment listener is told before super.finish, so it runs on every call to
        // finish while one is registered.
        if (mMainFragmentListener != null) {
            mMainFragmentListener.OnMainFragment();
        }

        super.finish();
    }

    /**
     * Stores the listener in a static field, so it outlives this activity and replaces any earlier
     * one; passing null stops the notification.
     */
    public static void setOnMainFragmentListener(OnMainFragmentListener listener) {
        mMainFragmentListener = listener;
    }

    public interface OnMainFragmentListener {
        void OnMainFragment();
    }

    /**
     * Same static replace-on-set rule; onPageSelected invokes the stored listener under the tab-3
     * condition.
     */
    public static void setOnWaitToGetFragmentListener(OnWaitToGetFragmentListener listener) {
        mWaitToGetFragmentListener = listener;
    }

    public interface OnWaitToGetFragmentListener {
        void OnWaitToGetFragment();
    }
}
