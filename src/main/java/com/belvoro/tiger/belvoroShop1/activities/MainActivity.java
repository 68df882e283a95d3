/*
 * Hosts four tab fragments in one container. initData adds them all hidden, once, and showTab then
 * shows one at a time while keeping mIndex and the selected tab view in step. Tab clicks, the home
 * fragment's "more" callback and the add-to-cart callbacks from the two grid adapters all end in
 * showTab or freshCart. The cart is reached only through the static mCartFragmentListener, so cart
 * refreshes are skipped until something registers it. initData and initEvents both need the arrays
 * built in initViews, and BaseActivity calls them in that order.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.DiscountGridAdapter;
import com.belvoro.tiger.belvoroShop1.adapter.GoodsGridAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.PublicStaticData;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.fragments.CartFragment;
import com.belvoro.tiger.belvoroShop1.fragments.ClassificationFragment;
import com.belvoro.tiger.belvoroShop1.fragments.HomeFragment;
import com.belvoro.tiger.belvoroShop1.fragments.MineFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * 主页：首页、分类、购物车、我的 四个标签页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i here pairs with index i in mFragments: 0 home, 1 classification, 2 cart, 3 mine.
     * showTab and onClick rely on that pairing.
     */
    private LinearLayout[] mTabs;
    private Fragment[] mFragments;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int mIndex = -1;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);
        PublicStaticData.mShareAPI = UMShareAPI.get(this);
        mTabs = new LinearLayout[]{(LinearLayout) findViewById(R.id.ll_home), (LinearLayout) findViewById(R.id.ll_class),
                (LinearLayout) findViewById(R.id.ll_cart), (LinearLayout) findViewById(R.id.ll_mine)};
        mFragments = new Fragment[]{new HomeFragment(mTabs[2]), new ClassificationFragment(), new CartFragment(), new MineFragment()};
    }

    @Override
    public void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            // Adding every fragment up front and only hiding it means that switching tabs just
            // toggles visibility, and each fragment keeps its views and state instead of being
            // re-created.
            transaction.add(R.id.fl_content, fragment).hide(fragment);
        }
        transaction.commit();
        // With mIndex still -1, this shows home without hiding anything first.
        showTab(0);
    }

    @Override
    public void initEvents() {
        for (LinearLayout tab : mTabs) {
            tab.setOnClickListener(this);
        }
        //首页"更多"进入分类
        HomeFragment.setOnMainActivityListener(new HomeFragment.OnMainActivityListener() {
            @Override
            public void OnMainActivity() {
                showTab(1);
            }
        });
        //商品列表加入购物车后刷新购物车
        GoodsGridAdapter.setOnMainActivityListener(new GoodsGridAdapter.OnMainActivityListener() {
            @Override
            public void OnMainActivity(int[] mStart_location) {
                freshCart();
            }
        });
        DiscountGridAdapter.setOnMainActivityListener(new DiscountGridAdapter.OnMainActivityListener() {
            @Override
            public void OnMainActivity(int[] mStart_location) {
                freshCart();
            }
        });
    }

    /**
     * Every add from either grid gives the toast. The cart itself is refreshed only if a listener
     * is registered.
     */
    private void freshCart() {
        ToastUtil.showToast(getString(R.string.add_success), mContext);
        if (mCartFragmentListener != null) {
            mCartFragmentListener.OnCartFragment(true);
        }
    }

    private void showTab(int index) {
        // Tapping the tab already shown does nothing, and this also skips the cart refresh below.
        if (index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, while mIndex is -1.
        if (mIndex >= 0) {
            transaction.hide(mFragments[mIndex]);
            mTabs[mIndex].setSelected(false);
        }
        transaction.show(mFragments[index]).commit();
        mTabs[index].setSelected(true);
        mIndex = index;
        // the cart tab shows what the server holds now (e.g. after a login since it last loaded)
        if (index == 2 && mCartFragmentListener != null) {
            mCartFragmentListener.OnCartFragment(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. A view that is not one of the four tabs matches nothing
        // and changes nothing.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }

    public interface OnCartFragmentListener {
        void OnCartFragment(boolean isFreshCart);
    }

    /**
     * Static, so it outlives this activity. Each call to the setter replaces the previous
     * listener, and it stays null until one is set.
     */
    public static OnCartFragmentListener mCartFragmentListener;

    public static void setOnCartFragmentListener(OnCartFragmentListener onCartFragmentListener) {
        mCartFragmentListener = onCartFragmentListener;
    }
}
