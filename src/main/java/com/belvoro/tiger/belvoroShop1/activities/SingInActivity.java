/*
 * Shows a daily sign-in grid for the user id saved in preferences and lets the user sign in for
 * the day. initViews binds the views, creates the progress dialog and reads the id; initData
 * relies on those, attaching the grid adapter and then loading the status. The status response
 * fills mSignList, which the adapter reads, and four reward tiers (a day count and an award) that
 * are shown in the bottom texts and later reused to build the reward message. A successful sign-in
 * reloads the status, and that reload is what disables the button once the server reports state 0.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.SignBean;
import com.belvoro.tiger.belvoroShop1.domain.SignInBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.GridViewForScrollView;
import com.belvoro.tiger.belvoroShop1.views.RotateTextView;

import java.util.ArrayList;
import java.util.List;

public class SingInActivity extends BaseActivity {


    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.gv_sign_in)
    GridViewForScrollView mGvSignIn;
    @InjectView(R.id.tv_bottom1)
    TextView mTvBottom1;
    @InjectView(R.id.tv_bottom2)
    TextView mTvBottom2;
    @InjectView(R.id.tv_bottom3)
    TextView mTvBottom3;
    @InjectView(R.id.tv_bottom4)
    TextView mTvBottom4;
    @InjectView(R.id.bt_sign)
    ImageView mBtSign;
    @InjectView(R.id.tv_award_date)
    TextView mTvAwardDate;
    private MyListAdapter mAdapter;
    /**
     * Starts empty so the adapter can render before the first response: the grid then shows just
     * its single placeholder cell.
     */
    private List<SignInBean.DataBean.SignListBean> mSignList = new ArrayList<>();
    private CommonProgressDialog mDialog;
    private String mUserId;
    /**
     * Tier day counts and awards come from the first four setlist entries of the status response;
     * until a load succeeds the days stay 0 and the awards null.
     */
    private int mDay1;
    private int mDay2;
    private int mDay3;
    private int mDay4;
    private String mAward1;
    private String mAward2;
    private String mAward3;
    private String mAward4;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_sing_in);
        // Must follow setContentView, since injection looks the ids up in the layout just set.
        ButterKnife.inject(this);
        mTopName.setText("签到");
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        // Falls back to an empty string when no id is stored, and that value is sent unchanged as
        // the userid parameter.
        mUserId = Sptools.getString(mContext, "user_id", "");
    }

    @Override
    public void initData() {
        // The adapter is attached before the request so the grid already exists when onSuccess
        // calls notifyDataSetChanged.
        mAdapter = new MyListAdapter();
        mGvSignIn.setAdapter(mAdapter);
        getDataFromNet();
    }

    /**
     * Shows the dialog, posts userid, and on any outcome dismisses it; a result code of 0 counts
     * as success and anything else shows the server's message.
     */
    private void getDataFromNet() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        HttpTool.getInstance(this).httpWithParams("http://mall.example/usersgin/UserSginSet", params, new SMObjectCallBack<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                mDialog.dismiss();
                if (data.getResultCode() == 0) {
                    mSignList = data.getData().getSignList();
                    // The tiers are read by fixed indexes 0 to 3, so the response is expected to
                    // carry at least four entries; any beyond the fourth are ignored.
                    List<SignInBean.DataBean.SetlistBean> setlist = data.getData().getSetlist();
                    //奖励1
                    mAward1 = setlist.get(0).getAward();
                    mDay1 = setlist.get(0).getDay();
                    mTvBottom1.setText("* 累计签到" + mDay1 + "天，可获得 " + mAward1);
                    //奖励2
                    mAward2 = setlist.get(1).getAward();
                    mDay2 = setlist.get(1).getDay();
                    mTvBottom2.setText("* 累计签到" + mDay2 + "天，可获得 " + mAward2);
                    //奖励3
                    mDay3 = setlist.get(2).getDay();
                    mAward3 = setlist.get(2).getAward();
                    mTvBottom3.setText("* 累计签到" + mDay3 + "天，可获得 " + mAward3);
                    //奖励4
                    mAward4 = setlist.get(3).getAward();
                    mDay4 = setlist.get(3).getDay();
                    mTvBottom4.setText("* 累计签到" + mDay4 + "天，可获得 " + mAward4);
                    //活动期限
                    mTvAwardDate.setText("活动期限: " + data.getData().getAwarddate());
                    //判断是否已经签到
                    int state = data.getData().getState();
                    // State 0 makes the sign button unclickable and swaps its image to the over
                    // drawable; any other value leaves it clickable.
                    if (state == 0) {
                        mBtSign.setClickable(false);
                        mBtSign.setImageResource(R.drawable.over);
                    } else {
                        mBtSign.setClickable(true);
                    }

                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }

                // Runs for both result codes; on failure mSignList is unchanged, so the grid
                // simply redraws what it already had.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void initEvents() {

    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.back_btn, R.id.bt_sign})
    public void onClick(View view) {
        // The ids here must match those in the @OnClick annotation, which the injector wires to
        // this method.
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.bt_sign: //签到
                sign();
                break;
        }
    }

    /**
     * 签到
     */
    private void sign() {
        // Unlike the status load, this request shows no progress dialog.
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        HttpTool.getInstance(this).httpWithParams("http://mall.example/usersgin/UserSgin", params, new SMObjectCallBack<SignBean>() {
            @Override
            public void onSuccess(SignBean data) {
                if (data.getResultCode() == 0) {
                    // Reloads the grid and button state asynchronously; the toast below is built
                    // from this response, not from the reload.
                    getDataFromNet();
                } else {
                    // A refused sign-in (e.g. already signed today) shows only the server's message.
                    ToastUtil.showToast(data.getMsg(), mContext);
                    return;
                }
                // The default message is the server's; it is replaced when the new cumulative
                // count equals a tier's day count. For example, with tier days 3, 7, 15 and 30 and
                // a count of 7, the second branch matches and the text names mAward2. The first
                // matching tier wins if two share a day count.
                String msg = data.getMsg();
                int signCount = data.getData().getSginCount();
                if (signCount == mDay1) {
                    msg = "恭喜您已累计签到" + mDay1 + "天,获得" + mAward1 + "!";
                } else if (signCount == mDay2) {
                    msg = "恭喜您已累计签到" + mDay2 + "天,获得" + mAward2 + "!";
                } else if (signCount == mDay3) {
                    msg = "恭喜您已累计签到" + mDay3 + "天,获得" + mAward3 + "!";
                } else if (signCount == mDay4) {
                    msg = "恭喜您已累计签到" + mDay4 + "天,获得" + mAward4 + "!";
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Feeds the grid one cell more than mSignList holds. Cell 0 is a blank placeholder, and cell p
     * shows the entry at index p-1 labelled as day p. Thirty entries, for example, give 31 cells,
     * with the last reading index 29.
     */
    private class MyListAdapter extends BaseAdapter {

        /**
         * Scratch holder reassigned on every getView call; it carries no state between calls.
         */
        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mSignList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            if (convertView == null) {
                // Inflates only when there is no recycled cell, and stores the holder in the tag
                // so later reuse skips the findViewById lookups.
                convertView = View.inflate(mContext, R.layout.item_sign_in_grid, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            if (position == 0) {
                // INVISIBLE rather than GONE keeps the cell's space, so day 1 starts in the grid's
                // second slot.
                convertView.setVisibility(View.INVISIBLE);
            } else {
                // A recycled view may last have been the hidden placeholder, so visibility is
                // restored on every non-zero position.
                convertView.setVisibility(View.VISIBLE);
                mViewHolder.ivsignin.setVisibility(View.VISIBLE);
                mViewHolder.tvday.setVisibility(View.VISIBLE);
                // The expression reduces to position, so cell 1 reads 第1日.
                mViewHolder.tvday.setText("第" + (position - 1 + 1) + "日");

                // The entry's state chooses between two icons: 0 gives qiandao_2 and any other
                // value gives qiandao_1.
                if (mSignList.get(position - 1).getState() == 0) {
                    mViewHolder.ivsignin.setImageResource(R.drawable.qiandao_2);
                } else {
                    mViewHolder.ivsignin.setImageResource(R.drawable.qiandao_1);
                }
            }

            return convertView;
        }

        /**
         * Holds the child views found once per inflated cell, so rebinding a recycled cell needs
         * no further lookups.
         */
        public class ViewHolder {
            public final ImageView ivsignin;
            public final RotateTextView tvday;
            public final View root;

            public ViewHolder(View root) {
                ivsignin = (ImageView) root.findViewById(R.id.iv_sign_in);
                tvday = (RotateTextView) root.findViewById(R.id.tv_day);
                this.root = root;
            }

        }
    }

}
