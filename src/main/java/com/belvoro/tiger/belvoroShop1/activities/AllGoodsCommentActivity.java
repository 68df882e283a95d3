/*
 * Shows a paged, pull-to-refresh list of user comments for one product, whose id arrives as the
 * "productId" intent extra. initViews inflates and binds the layout, and initData builds the list
 * and adapter and requests page 1. getCommentData posts productid, page and a fixed row count of
 * 10, and its callback appends the returned rows to mDataList, which MyListAdapter renders.
 * onRefresh resets the page to 1 and clears the list, and onLoadMore advances the page. A short
 * page turns load-more off.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.adapter.CommentGridAdapter;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.AllGoodsCommentBean;
import com.belvoro.tiger.belvoroShop1.views.CircleImageView;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsCommentActivity extends BaseActivity implements XListView.IXListViewListener {


    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.xlv_comment)
    XListView mXlvComment;
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    /**
     * Read once in initData and sent as the "productid" body parameter on every request.
     */
    private int mProductId;
    private BitmapUtils mBitmapUtils;
    private MyListAdapter mMyListAdapter;
    /**
     * Shared state: the request callback appends to it, the adapter reads it, and only onRefresh
     * clears it.
     */
    private List<AllGoodsCommentBean.DataBean> mDataList = new ArrayList<>();
    private CommonProgressDialog mDialog;
    /**
     * One-based page number sent with each request, changed by onRefresh, onLoadMore and the error
     * callback.
     */
    private int page = 1;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_all_goods_comment);
        // Must follow setContentView, because the bound views are looked up in the layout inflated
        // there.
        ButterKnife.inject(this);
        mTopName.setText("用户评价");

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentMethod.rebackMethod(AllGoodsCommentActivity.this);
            }
        });

        mBitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public void initData() {
        // A missing extra yields 0, which is then sent as productid "0".
        mProductId = getIntent().getIntExtra("productId",0);

        mDialog = new CommonProgressDialog(mContext,"");

        mXlvComment.setPullLoadEnable(true);
        mXlvComment.setPullRefreshEnable(true);
        mXlvComment.setXListViewListener(this);

        mMyListAdapter = new MyListAdapter();
        mXlvComment.setAdapter(mMyListAdapter);

        // The first load uses page 1 and appends to the still-empty list.
        getCommentData();

    }

    /**
     * Shows the progress dialog, then posts productid, page and rows=10. Both callbacks dismiss
     * the dialog.
     */
    private void getCommentData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("productid",""+mProductId);
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("rows","10");
        HttpTool.getInstance(this).httpWithParams("http://mall.example/UserCenter/ProduceCommentList",
                params,
                new SMObjectCallBack<AllGoodsCommentBean>() {
                    @Override
                    public void onSuccess(AllGoodsCommentBean data) {
                        mDialog.dismiss();
                        // Rows are requested 10 at a time, so fewer means the last page: 7 rows
                        // turns load-more off, and 10 keeps it on. An empty response turns it off
                        // and leaves the list as it was.
                        if (data.getData().size() > 0) {
                            if (data.getData().size()<10){
                                mXlvComment.setPullLoadEnable(false);
                            }else{
                                mXlvComment.setPullLoadEnable(true);
                            }
                            // The empty-state text and the list switch visibility only when at
                            // least one row arrives.
                            mTvCartDefault.setVisibility(View.GONE);
                            mXlvComment.setVisibility(View.VISIBLE);
                            mDataList.addAll(data.getData());
                        }else{
                            mXlvComment.setPullLoadEnable(false);
                        }
                        // Runs in both branches, so the list redraws even when nothing was added.
                        mMyListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int error, String msg) {
                        mDialog.dismiss();
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (page>1){
                            page--;
                        }
                        // Shows the message handed to the error callback.
                        ToastUtil.showToast(msg,mContext);

                    }
                });
    }

    @Override
    public void initEvents() {

    }

    /**
     * Renders mDataList rows, recycling each row through a ViewHolder stored in the row's tag.
     */
    private class MyListAdapter extends BaseAdapter {

        /**
         * Holds the holder of the row currently being bound, and setScore reads it, so getView
         * must set it before calling setScore.
         */
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mDataList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no view to recycle. A recycled row keeps
            // its old content until every field below is overwritten.
            if (convertView == null) {
                convertView = View.inflate(mContext,R.layout.item_list_good_comment,null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            //数据赋值

            AllGoodsCommentBean.DataBean dataBean = mDataList.get(position);

            String heaImg = dataBean.getHeadImg();
            // With an empty head image the row shows the default avatar, not a recycled one.
            if (!TextUtils.isEmpty(heaImg) ) {
                mBitmapUtils.display(mViewHolder.ivhead, BaseUtils.makeUrlRight("http://mall.example/",heaImg));
            }else{
                mViewHolder.ivhead.setImageResource(R.drawable.head_nor);
            }

            mViewHolder.tvusername.setText(dataBean.getNickname());
            mViewHolder.tvtime.setText(dataBean.getCreateTime());

            mViewHolder.tvcomment.setText(dataBean.getComContent());

            // Draws the stars into the holder just assigned above.
            setScore(dataBean);
            String commentPic = dataBean.getCommentPic();

            // A new grid adapter is built on every bind from the row's commentPic string.
            mViewHolder.gvgooddetail.setAdapter(new CommentGridAdapter(AllGoodsCommentActivity.this,commentPic));


            return convertView;
        }

        //商品和配送的分数，各显示5颗星
        private void setScore(AllGoodsCommentBean.DataBean comm) {
            // Recycled rows already hold five stars in each container, so without clearing, every
            // bind would add five more.
            mViewHolder.llcontainer1.removeAllViews();
            mViewHolder.llcontainer2.removeAllViews();

            //商品的评分
            for (int i = 0; i < 5; i++) {

                View v_point = new View(mContext);

                // Fills the first getGrades() of five stars. For example, grade 3 gives star_sel
                // at i = 0, 1 and 2 and star_nor at 3 and 4. A value of 5 or more fills all five,
                // and 0 or less fills none.
                if (i< comm.getGrades()) {
                    v_point.setBackgroundResource(R.drawable.star_sel);
                } else {
                    v_point.setBackgroundResource(R.drawable.star_nor);
                }

                // Each star is a 10dp square. The left margin of 10 is raw pixels and is applied
                // to every star except the first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dip2px(mContext, 10), BaseUtils.dip2px(mContext, 10));
                if (i != 0) {
                    params.leftMargin = 10;
                }
                v_point.setLayoutParams(params);
                mViewHolder.llcontainer1.addView(v_point);
            }

            //配送的评分
            for (int i = 0; i < 5; i++) {

                View v_point = new View(mContext);

                // The same five-star fill, driven by getPsGrades() into the second container.
                if (i< comm.getPsGrades()) {
                    v_point.setBackgroundResource(R.drawable.star_sel);
                } else {
                    v_point.setBackgroundResource(R.drawable.star_nor);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dip2px(mContext, 10), BaseUtils.dip2px(mContext, 10));
                if (i != 0) {
                    params.leftMargin = 10;
                }
                v_point.setLayoutParams(params);
                mViewHolder.llcontainer2.addView(v_point);
            }

        }


        /**
         * Caches the row's child views, found once per inflated row.
         */
        public class ViewHolder {

            public final CircleImageView ivhead;
            public final TextView tvusername;
            public final TextView tvtime;
            public final LinearLayout llcontainer1;
            public final LinearLayout llcontainer2;
            public final TextView tvcomment;
            public final GridViewForScrollView gvgooddetail;
            public final View root;


            public ViewHolder(View root) {
                ivhead = (CircleImageView) root.findViewById(R.id.iv_head);
                tvusername = (TextView) root.findViewById(R.id.tv_user_name);
                tvtime = (TextView) root.findViewById(R.id.tv_time);
                llcontainer1 = (LinearLayout) root.findViewById(R.id.ll_container1);
                llcontainer2 = (LinearLayout) root.findViewById(R.id.ll_container2);
                tvcomment = (TextView) root.findViewById(R.id.tv_comment);
                gvgooddetail = (GridViewForScrollView) root.findViewById(R.id.gv_good_detail);
                this.root = root;
            }
        }


    }

    @Override
    public void onRefresh() {
        // Resets the page and empties the list, notifying the adapter so the old rows vanish
        // before the new page 1 arrives.
        page=1;
        mDataList.clear();
        mMyListAdapter.notifyDataSetChanged();
        getCommentData();
        // Runs as soon as getCommentData returns rather than in its callback, so the pull header
        // stops at once while the progress dialog stays up until a callback dismisses it.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so the next page is fetched; a failed request steps it
        // back.
        page++;
        getCommentData();
        onLoad();
    }

    /**
     * Stops both the pull-refresh header and the load-more footer, then sets the refresh time
     * label to fixed text.
     */
    private void onLoad() {
        mXlvComment.stopRefresh();
        mXlvComment.stopLoadMore();
        mXlvComment.setRefreshTime("刚刚");
    }
}
