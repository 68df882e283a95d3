/*
 * Mall screen with four sort tabs (default, sale num, price, good comment) over a ViewPager of
 * four fragments, each built with the category id from the "Menuid" intent extra. Tab clicks and
 * page swipes both select a page, and onPageSelected keeps the highlighted tab and price arrow in
 * step with vpPosition. A second click on the price tab while its page is showing flips indexPrice
 * and passes it to the static price-click listener. The keyboard action in the search box sends
 * the trimmed keyword to each of the four static fragment listeners that has been set. Touching
 * outside a focused EditText hides the soft keyboard.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Context;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.fragments.HomeFragment;
import com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.DefaultFragment;
import com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.GoodCommentFragment;
import com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.PriceFragment;
import com.belvoro.tiger.belvoroShop1.fragments.shoppingFragments.SaleNumFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */

public class ShoppingMallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These four listeners are static, so they are shared across instances and stay set until
     * replaced; the search handler skips any that is null.
     */
    public static OnGoodCommentListener mGoodCommentListener;
    public static OnDefaultFragmentListener mDefaultFragmentListener;
    public static OnSaleNumFragmentListener mSaleNumFragmentListener;
    public static OnPriceFragmentListener mPriceFragmentListener;
    @InjectView(R.id.tv_market)
    TextView mTvMarket;
    @InjectView(R.id.fl_left)
    FrameLayout mFlLeft;
    @InjectView(R.id.iv_search)
    ImageView mIvSearch;
    @InjectView(R.id.et_search)
    EditText mEtSearch;
    @InjectView(R.id.ll_message)
    LinearLayout mLlMessage;
    @InjectView(R.id.tv_default)
    TextView mTvDefault;
    @InjectView(R.id.tv_sale_num)
    TextView mTvSaleNum;
    @InjectView(R.id.ll_sale_num)
    LinearLayout mLlSaleNum;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.iv_price)
    ImageView mIvPrice;
    @InjectView(R.id.ll_price)
    LinearLayout mLlPrice;
    @InjectView(R.id.tv_good_comment)
    TextView mTvGoodComment;
    @InjectView(R.id.ll_good_comment)
    LinearLayout mLlGoodComment;
    @InjectView(R.id.ll_default)
    LinearLayout mLlDefault;
    @InjectView(R.id.vp_shopping)
    ViewPager mVpShopping;
    @InjectView(R.id.ll_shopping_main)
    LinearLayout mLlShoppingMain;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0, matching the ViewPager's
     * first page, which does not trigger onPageSelected.
     */
    private int vpPosition;
    /**
     * Price sort direction, only ever 0 or 1; setPriceIcon flips it on each click, and
     * setPriceIcon2 only reads it.
     */
    private int indexPrice = 1;//分类排序中，价格排序状态
    private String mSearchWhat;
    /**
     * Private, unlike the other listeners, and set only through setOnPriceClickListener; it
     * receives indexPrice after each flip.
     */
    private static OnPriceClickListener mOnPriceClickListener;
    /**
     * The order of insertion is the page order: 0 default, 1 sale num, 2 price, 3 good comment.
     * Both onClick and onPageSelected rely on these indices.
     */
    List<Fragment> al_fragments = new ArrayList<Fragment>();//ViewPager中添加的fragment
    private int mMenuid = 0;//分类的ID

    @Override
    public void initViews() {
        setContentView(R.layout.activity_shopping_mall);
        ButterKnife.inject(this);
        mLlPrice.setOnClickListener(this);
        mLlDefault.setOnClickListener(this);
        mLlSaleNum.setOnClickListener(this);
        mLlGoodComment.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mTvMarket.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
        mFlLeft.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        // Read here and passed to every fragment in initData, so initViews must run before
        // initData; a missing extra gives 0.
        mMenuid = getIntent().getIntExtra("Menuid", 0);
        BaseUtils.setInputLenWithNoBlank(mEtSearch, 20);
        // A limit of 3 with four pages keeps every page's fragment alive while swiping, so no page
        // is destroyed and recreated between tab changes.
        mVpShopping.setOffscreenPageLimit(3);
        // Set by hand because onPageSelected is not called for the starting page 0.
        mTvDefault.setSelected(true);
    }

    @Override
    public void initData() {
        //初始化fragment
        DefaultFragment mDefaultFragment = new DefaultFragment(3, mMenuid);
        SaleNumFragment mSaleNumFragment = new SaleNumFragment(1, mMenuid);
        PriceFragment mPriceFragment = new PriceFragment(2, mMenuid);
        GoodCommentFragment mGoodCommentFragment = new GoodCommentFragment(4, mMenuid);

        al_fragments.add(mDefaultFragment);
        al_fragments.add(mSaleNumFragment);
        al_fragments.add(mPriceFragment);
        al_fragments.add(mGoodCommentFragment);

        // MyPagerAdapter reads al_fragments, so the list has to be filled before the adapter is
        // set.
        mVpShopping.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_default:
                reBackColor();
                mTvDefault.setSelected(true);
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // repeats the same highlighting.
                mVpShopping.setCurrentItem(0);
                break;
            case R.id.ll_sale_num:
                reBackColor();
                mTvSaleNum.setSelected(true);
                mVpShopping.setCurrentItem(1);
                break;
            case R.id.ll_price:
                // Only a click on the price tab while page 2 is already showing flips the sort.
                // From another page the click just switches pages, and onPageSelected draws the
                // arrow for the unchanged indexPrice.
                if (vpPosition == 2) {
                    setPriceIcon();
                    if (mOnPriceClickListener != null) {
                        // Receives the direction after the flip; for example, 1 has already become
                        // 0 before this call.
                        mOnPriceClickListener.OnPriceClick(indexPrice);
                    }
                } else {
                    mVpShopping.setCurrentItem(2);
                }
                break;
            case R.id.ll_good_comment:
                reBackColor();
                mTvGoodComment.setSelected(true);
                mVpShopping.setCurrentItem(3);
                break;
            case R.id.fl_left:
                intentMethod.rebackMethod(this);
                break;
            case R.id.ll_message:
                // The message screen opens only when ifLogin runs its success callback.
                BaseUtils.ifLogin(this, new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(ShoppingMallActivity.this, SystemMessageActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * fragmentAdapter
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map straight onto al_fragments, so getItem and getCount always agree on
            // the four entries.
            return al_fragments.get(position);
        }

        @Override
        public int getCount() {
            return al_fragments.size();
        }
    }

    /**
     * 设置价格图标(在点击时)
     */
    private void setPriceIcon() {
        // Clears all highlights first, then flips indexPrice and shows the matching arrow.
        // Starting from the initial 1, the first click sets 0 with btn_sanjiao_top_sel and the
        // second sets 1 with btn_sanjiao_down. Any other value leaves only the neutral icon from
        // reBackColor.
        reBackColor();
        switch (indexPrice) {
            case 0://向上
                indexPrice = 1;
                mTvPrice.setSelected(true);
                mIvPrice.setImageResource(R.drawable.btn_sanjiao_down);
                break;
            case 1://向下
                indexPrice = 0;
                mTvPrice.setSelected(true);
                mIvPrice.setImageResource(R.drawable.btn_sanjiao_top_sel);
                break;
        }
    }

    /**
     * 设置价格图标(在滑动时)
     */
    private void setPriceIcon2() {
        // Unlike setPriceIcon, this draws the arrow for the current indexPrice without changing
        // it, so swiping back to the price page shows the last chosen direction.
        reBackColor();
        switch (indexPrice) {
            case 0://向上
                mTvPrice.setSelected(true);
                mIvPrice.setImageResource(R.drawable.btn_sanjiao_top_sel);
                break;
            case 1://向下
                mTvPrice.setSelected(true);
                mIvPrice.setImageResource(R.drawable.btn_sanjiao_down);
                break;
        }
    }

    /**
     * 还原颜色 在点击分类时使用
     * 默认为灰色文字
     */
    private void reBackColor() {
        // Unselects all four tab labels and puts back the neutral price icon; callers then select
        // the one tab they want.
        mTvDefault.setSelected(false);
        mTvPrice.setSelected(false);
        mTvSaleNum.setSelected(false);
        mTvGoodComment.setSelected(false);
        mIvPrice.setImageResource(R.drawable.btn_sanjiao);
    }

    @Override
    public void initEvents() {
        //输入框的回车按键监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // toast instead of searching.
                mSearchWhat = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(mSearchWhat)) {
                    BaseUtils.hideEditextWindow(ShoppingMallActivity.this, v.getWindowToken());
                    // Each listener is null-checked and called in turn with the same keyword, so
                    // every registered fragment gets the search whichever page is visible.
                    if (mDefaultFragmentListener != null)mDefaultFragmentListener.OnDefaultFragment(mSearchWhat);
                    if (mSaleNumFragmentListener != null)mSaleNumFragmentListener.OnSaleNumFragment(mSearchWhat);
                    if (mPriceFragmentListener != null)mPriceFragmentListener.OnPriceFragment(mSearchWhat);
                    if (mGoodCommentListener != null)mGoodCommentListener.OnGoodComment(mSearchWhat);
                } else {
                    Toast.makeText(getApplicationContext(), "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                }
                // Returns true in both branches, consuming the editor action even when nothing was
                // searched.
                return true;
            }
        });

        mVpShopping.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page so a click on the price tab can tell whether page 2 is already
                // showing.
                vpPosition = position;
                switch (position) {
                    case 0:
                        reBackColor();
                        mTvDefault.setSelected(true);
                        break;
                    case 1:
                        reBackColor();
                        mTvSaleNum.setSelected(true);
                        break;
                    case 2:
                        // The price page uses setPriceIcon2, which also clears the other
                        // highlights, instead of a plain select.
                        setPriceIcon2();
                        break;
                    case 3:
                        reBackColor();
                        mTvGoodComment.setSelected(true);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置价格点击的监听
     */
    public interface OnPriceClickListener {
        /**
         * index is 0 or 1, the value of indexPrice after the flip.
         */
        public void OnPriceClick(int index);
    }

    /**
     * 设置价格监听
     *
     * @param onPriceClickListener
     */
    public static void setOnPriceClickListener(OnPriceClickListener onPriceClickListener) {
        // Replaces any earlier listener; passing null stops price-click callbacks, since the click
        // handler checks for null.
        mOnPriceClickListener = onPriceClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always goes on to super, so the touch still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                // Clearing focus means the next touch finds no focused EditText and skips hiding.
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    // 判定是否需要隐藏
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            // Builds the field's rectangle from its window position and size. The comparisons are
            // strict, so a touch exactly on an edge counts as outside. For example, left 100 and
            // width 200 give right 300, so x 150 keeps the keyboard and x 300 hides it.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 隐藏软键盘
    private void HideSoftInput(IBinder token) {
        // A null token skips the whole step, including the cursor change below.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // This hides the cursor in HomeFragment's static search field, not in this screen's
            // field.
            HomeFragment.mEtSearch.setCursorVisible(false);
        }
    }

    /**
     * Fragment数据发送接口
     */
    public interface OnDefaultFragmentListener {
        void OnDefaultFragment(String keyword);
    }

    /**
     * Each setter fills a single static slot, so only the last listener registered of each kind
     * receives keywords.
     */
    public static void setOnDefaultFragmentListener(OnDefaultFragmentListener onDefaultFragmentListener) {
        mDefaultFragmentListener = onDefaultFragmentListener;
    }

    /**
     * Fragment数据发送接口
     */
    public interface OnSaleNumFragmentListener {
        void OnSaleNumFragment(String keyword);
    }

    public static void setOnSaleNumFragmentListener(OnSaleNumFragmentListener onSaleNumFragmentListener) {
        mSaleNumFragmentListener = onSaleNumFragmentListener;
    }

    /**
     * Fragment数据发送接口
     */
    public interface OnPriceFragmentListener {
        void OnPriceFragment(String keyword);
    }

    public static void setOnPriceFragmentListener(OnPriceFragmentListener onPriceFragmentListener) {
        mPriceFragmentListener = onPriceFragmentListener;
    }
    /**
     * Fragment数据发送接口
     */
    public interface OnGoodCommentListener {
        void OnGoodComment(String keyword);
    }

    public static void setOnGoodCommentListener(OnGoodCommentListener onGoodCommentListener) {
        mGoodCommentListener = onGoodCommentListener;
    }
}
