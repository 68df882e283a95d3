/*
 * Shows a two-pane product category screen: a left list of top-level categories and a right list
 * whose rows each hold a grid of subcategories. initView injects the views, initData builds the
 * adapters and fetches the category tree, and initEvent wires taps, touches and pull-to-refresh;
 * initEvent uses mAa, which initData creates, so initData must have run first. The fetched tree
 * goes into mClassData, selectIndex picks the top-level entry the right list shows, and
 * MyListAdapter copies that entry's second-level items into mTwoList. Pull-to-refresh is disabled
 * after each successful load and enabled again by touches on the right list.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.ShoppingMallActivity;
import com.belvoro.tiger.belvoroShop1.activities.StoredValueCardActivity;
import com.belvoro.tiger.belvoroShop1.adapter.ClassificationGridAdapter;
import com.belvoro.tiger.belvoroShop1.adapter.ClassificationListAdapter;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseFragment2;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.ClassificationGoodsBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分类页面
 */
public class ClassificationFragment extends BaseFragment2 implements View.OnClickListener, View.OnTouchListener {

    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.lv_classification)
    ListView mLvClassification;
    @InjectView(R.id.iv_class_right)
    ListView mIvClassRight;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.ll_class)
    LinearLayout mLlClass;
    /**
     * Left-list adapter, created in initData but attached to mLvClassification only in onSuccess.
     */
    private ClassificationListAdapter mClassificationListAdapter;
    private MyListAdapter mMyListAdapter;
    private AlphaAnimation mAa;

    /**
     * Top-level categories from the last successful response; cleared on each success and refilled
     * only when resultCode is 0.
     */
    private List<ClassificationGoodsBean.DataBean> mClassData = new ArrayList<>();
    /**
     * Second-level items of the selected category, rebuilt in MyListAdapter.getCount and read by
     * getView and the grid click listener.
     */
    private List<ClassificationGoodsBean.DataBean.TwoListBean> mTwoList = new ArrayList<>();

    /**
     * Index into mClassData of the category the right list shows, set by left-list taps on rows 0
     * to 8.
     */
    private int selectIndex = 0;
    private CommonProgressDialog mDialog;
    /**
     * True until the first load starts, so only that load shows mDialog; later refreshes show only
     * the swipe spinner.
     */
    private boolean isFirst = true;
    /**
     * Vertical touch positions from ACTION_DOWN and the latest ACTION_MOVE, compared in onTouch on
     * ACTION_UP.
     */
    private float y1;
    private float y2;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_classifition, container, false);
        ButterKnife.inject(this, view);
        mTopName.setText("商品分类");
        mIvBack.setVisibility(View.INVISIBLE);
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        mSwipeRefresh.setColorSchemeResources(R.color.red_bg);
        return view;
    }

    @Override
    public void initData() {
        mClassificationListAdapter = new ClassificationListAdapter(getActivity());
        mMyListAdapter = new MyListAdapter();
        mIvClassRight.setAdapter(mMyListAdapter);
        // The null check keeps a single fade-in instance if initData runs again. It goes from
        // transparent to opaque over 500 ms and holds the opaque state afterwards.
        if (mAa == null) {
            mAa = new AlphaAnimation(0, 1);
            mAa.setFillAfter(true);
            mAa.setDuration(500);
        }
        getClassData(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Redraws the left list whenever the fragment is shown or hidden; the adapter comes from
        // initData, so this relies on initData having run.
        mClassificationListAdapter.notifyDataSetChanged();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
    }

    private class MyListAdapter extends BaseAdapter {

        private ViewHolder mViewHolder;

        /**
         * Rebuilds mTwoList from the selected category on every count request, so a
         * notifyDataSetChanged after changing selectIndex or mClassData is enough to switch the
         * content. With no data it returns 0; otherwise selectIndex must be below
         * mClassData.size(), e.g. selectIndex 8 needs at least 9 categories.
         */
        @Override
        public int getCount() {
            mTwoList.clear();
            if (mClassData.size() > 0) {
                mTwoList.addAll(mClassData.get(selectIndex).getTwoList());
            }
            return mTwoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_list_home_right, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tvtopname.setText(mTwoList.get(position).getName());
            // A new grid adapter is built on every bind because a recycled row may now show a
            // different second-level item.
            ClassificationGridAdapter adapter = new ClassificationGridAdapter(getActivity(),
                    mTwoList.get(position).getThreeList());
            mViewHolder.gvitemhome.setAdapter(adapter);

            // The listener reads mTwoList when tapped, not when bound, and sends the tapped
            // third-level item's id as the int extra Menuid to ShoppingMallActivity.
            mViewHolder.gvitemhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    if (mTwoList.size()>0){
                        intentMethod.startMethodWithInt(getActivity(), ShoppingMallActivity.class,"Menuid",
                                mTwoList.get(position).getThreeList().get(i).getId());
                    }
                }
            });

            return convertView;
        }

        /**
         * Kept in the row's tag so a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            public final View root;
            public final TextView tvtopname;
            public final GridViewForScrollView gvitemhome;

            public ViewHolder(View root) {
                tvtopname = (TextView) root.findViewById(R.id.tv_top_name);
                gvitemhome = (GridViewForScrollView) root.findViewById(R.id.gv_item_home);
                this.root = root;
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each branch re-enables the swipe layout, so any touch on the right list allows
        // pull-to-refresh again after onSuccess disabled it. On ACTION_UP it is also enabled when
        // the finger moved over 10 pixels either way, e.g. y1 = 100 and y2 = 85 gives y1 - y2 =
        // 15.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y1 = event.getY();
                mSwipeRefresh.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                y2 = event.getY();
                mSwipeRefresh.setEnabled(true);
                break;
            case MotionEvent.ACTION_UP:
                Log.e("y2-y1", "y2-y1:" + (y2 - y1));
                if ((y2 - y1) > 10 || (y1 - y2) > 10) {
                    mSwipeRefresh.setEnabled(true);
                }
                break;
        }
        // Returning false leaves the event to the list, so it still scrolls and takes taps.
        return false;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mAa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Only the right list is routed through onTouch; touches on the left list do not reach it.
        mIvClassRight.setOnTouchListener(this);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole tree with menuid 0, the same request initData makes.
                getClassData(0);
            }
        });

        mLvClassification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // A tap on the already selected row changes nothing here. For rows 0 to 8 the row
                // becomes the adapter's index, mTwoList is emptied and selectIndex takes the row
                // number; notifyDataSetChanged then makes getCount refill mTwoList, e.g. row 3
                // shows the second-level items of mClassData.get(3). Row 9 matches no case, so
                // selectIndex keeps its value.
                if (ClassificationListAdapter.index!=i) {
                    // item 9 opens the stored value card page instead of a category
                    if (i!=9) {
                        mClassificationListAdapter.setIndex(i);
                    }
                    mTwoList.clear();
                    switch (i) {
                        case 0:
                            selectIndex = 0;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            selectIndex = 1;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            selectIndex = 2;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            selectIndex = 3;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 4:
                            selectIndex = 4;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 5:
                            selectIndex = 5;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 6:
                            selectIndex = 6;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 7:
                            selectIndex = 7;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                        case 8:
                            selectIndex = 8;
                            mMyListAdapter.notifyDataSetChanged();
                            break;
                    }
                }
                if (i==9){
                    intentMethod.startMethodTwo(getActivity(), StoredValueCardActivity.class);
                }
            }
        });
    }

    /**
     * 获取商品分类
     */
    private void getClassData(int menuid) {
        if (isFirst) {
            mDialog.show();
            isFirst = false;
        }
        RequestParams params = new RequestParams();
        // The menuid goes as a form body parameter in decimal text; both callers pass 0.
        params.addBodyParameter("menuid", menuid + "");
        HttpTool.getInstance(getActivity()).httpWithParams("http://shop.example/Menu/GetProductMenuList", params, new SMObjectCallBack<ClassificationGoodsBean>() {
            @Override
            public void onSuccess(ClassificationGoodsBean data) {
                // A null list means onDestroyView has reset the views, so a reply that arrives
                // after that is dropped.
                if (mLvClassification == null) {
                    return;
                }
                // Attaching the adapter here keeps the left list empty until a response arrives,
                // and the fade-in on mLlClass replays on every success.
                mLvClassification.setAdapter(mClassificationListAdapter);
                mLlClass.startAnimation(mAa);
                mSwipeRefresh.setRefreshing(false);
                if (mDialog.isShowing())
                    mDialog.dismiss();
                // Clearing before the result check means a nonzero resultCode leaves mClassData
                // empty, so the right list then shows no rows.
                mClassData.clear();
                if (data.getResultCode() == 0) {
                    mClassData.addAll(data.getData());
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }

                mMyListAdapter.notifyDataSetChanged();
                // Pull-to-refresh stays off until the next touch on the right list.
                mSwipeRefresh.setEnabled(false);
            }

            @Override
            public void onError(int error, String msg) {
                // Same check for destroyed views as onSuccess. Unlike onSuccess, this path keeps
                // mClassData and the swipe layout's enabled state unchanged.
                if (mSwipeRefresh == null) {
                    return;
                }
                if (mDialog.isShowing())
                    mDialog.dismiss();
                mSwipeRefresh.setRefreshing(false);
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views after the view hierarchy is destroyed, so no view is kept past
        // onDestroyView; a later reply of getClassData finds them null and returns.
        ButterKnife.reset(this);
    }
}
