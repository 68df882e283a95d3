/*
 * Shows the online recharge screen: a back button, a title and two tabs, one for normal recharge
 * and one for exchange-code recharge, backed by a ViewPager. initViews loads the layout and
 * injects the views, and initData and initEvents both use those views, so initViews has to run
 * before either of them. initData gives the pager an adapter that builds one fragment per tab and
 * then links the tab bar to it. initEvents puts a callback in a static field of
 * WXPayEntryActivity; when that callback fires, this screen closes, and onDestroy clears the field
 * again.
 */
package com.belvoro.tiger.belvoroShop1.activities;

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
import com.belvoro.tiger.belvoroShop1.common.BaseFragment;
import com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments.ExchangeFragment;
import com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments.NomalRechargeFragment;
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;

/**
 * 功能：在线充值
 */
public class OnlineRechargeActivity extends BaseActivity {
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.id_tablayout)
    TabLayout mIdTablayout;
    @InjectView(R.id.id_viewpager)
    ViewPager mIdViewpager;

    /**
     * Page count for the adapter. getPageTitle and getItem handle only positions 0 and 1, so
     * raising this without adding cases yields null titles and null fragments.
     */
    private int mTabCount = 2;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_online_recharge);
        // Must come after setContentView, because the injected views are looked up in the layout
        // that was just set.
        ButterKnife.inject(this);

        mTopName.setText("在线充值");

        mIdTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red_bg));
    }

    @Override
    public void initData() {
        //给ViewPager设置适配器
        mIdViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title = null;
                // Any position other than 0 or 1 falls through and returns null.
                switch (position) {
                    case 0:
                        title = "普通充值";
                        break;
                    case 1:
                        title = "兑换码充值";
                        break;
                }

                return title;
            }

            @Override
            public int getCount() {
                return mTabCount;
            }

            @Override
            public Fragment getItem(int position) {
                BaseFragment f = null;
                // FragmentPagerAdapter calls getItem only when it holds no fragment for a position
                // yet, so each tab's fragment is normally created once and then reused.
                switch (position) {
                    case 0:
                        f = new NomalRechargeFragment();
                        break;
                    case 1:
                        f = new ExchangeFragment();
                        break;
                }

                return f;
            }
        });

        //Tablayout关联ViewPager
        mIdTablayout.setupWithViewPager(mIdViewpager);
    }

    /**
     * 在此销毁支付成功的监听
     */
    @Override
    protected void onDestroy() {
        // Clears the static listener set in initEvents, so WXPayEntryActivity no longer refers to
        // this activity once it is destroyed.
        WXPayEntryActivity.mMyPocketActivityListener = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void initEvents() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMethod.rebackMethod(OnlineRechargeActivity.this);
            }
        });
        // The listener is kept in a static field of WXPayEntryActivity, and a later registration
        // replaces it.
        WXPayEntryActivity.setOnMyPocketActivityListener(new WXPayEntryActivity.OnMyPocketActivityListener() {
            @Override
            public void OnMyPocketActivity() {
                OnlineRechargeActivity.this.finish();
            }
        });
    }
}
