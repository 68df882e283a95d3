/*
 * Runs the profile tab: it inflates the layout, binds its views, and shows either a logged-out
 * look or the cached avatar, depending on the stored login flag and the network state. initData
 * and pull-to-refresh both go through initUserData, which resets to the logged-out look and, when
 * logged in, sends two independent HTTP requests: one for level, nickname and avatar, and one for
 * the counts of orders in each state. Listeners handed to other activities re-run parts of that
 * path when those screens report a change, and onDestroyView clears them. onClick passes each
 * tappable row through a login check to its screen.
 */
package com.belvoro.tiger.belvoroShop1.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.activities.ClientServiceActivity;
import com.belvoro.tiger.belvoroShop1.activities.ConfirmOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;
import com.belvoro.tiger.belvoroShop1.activities.MemberCenterActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyCouponActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyFootPrintActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyPocketActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyRewordCardActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyScoreActivity;
import com.belvoro.tiger.belvoroShop1.activities.PersonMessageActivity;
import com.belvoro.tiger.belvoroShop1.activities.ReturnMoneyActivity;
import com.belvoro.tiger.belvoroShop1.activities.SettingActivity;
import com.belvoro.tiger.belvoroShop1.activities.SingInActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseFragment2;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.LoadImageUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.OrderStateBean;
import com.belvoro.tiger.belvoroShop1.domain.UserLevelBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

/**
 * Profile tab showing the user's level, avatar, nickname and per-state order counts. Content is
 * refreshed by pull-to-refresh and by static listeners that other activities fire. Each listener
 * is registered in initEvent, and any later fragment instance replaces the one before it;
 * onDestroyView clears them.
 */
public class MineFragment extends BaseFragment2 implements View.OnTouchListener {

    /**
     * Progress dialog built in initView with the on_load string as its text.
     */
    private CommonProgressDialog mDialog;

    /**
     * Read again from preferences before every request, so a change of user since the last call is
     * picked up.
     */
    private String mUserId;
    /**
     * Stays true until the first successful level response, and gates the one-time fade-in of the
     * header block.
     */
    private boolean isFirst = true;
    /**
     * Created on first use and then reused: alpha 0 to 1 over 300 ms, with fillAfter so the header
     * stays opaque after the animation ends.
     */
    private AlphaAnimation mAa;
    /**
     * Configured in initView to decode bitmaps as RGB_565, which uses two bytes per pixel instead
     * of four and has no alpha channel.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Y positions from the last down and move events, compared when the finger lifts in onTouch.
     */
    private float y1, y2;

    /**
     * The bound fields are package-private because the generated injector assigns them directly;
     * ButterKnife cannot set private fields.
     */
    @InjectView(R.id.iv_head)
    ImageView mIvHead;
    @InjectView(R.id.tv_level)
    TextView mTvLevel;
    @InjectView(R.id.rl_head)
    RelativeLayout mRlHead;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.iv_setting)
    ImageView mIvSetting;
    @InjectView(R.id.ll_my_order)
    LinearLayout mLlMyOrder;
    @InjectView(R.id.tv_wait_pay_num)
    TextView mTvWaitPayNum;
    @InjectView(R.id.ll_wait_pay)
    LinearLayout mLlWaitPay;
    @InjectView(R.id.tv_wait_sent_num)
    TextView mTvWaitSentNum;
    @InjectView(R.id.ll_wait_sent)
    LinearLayout mLlWaitSent;
    @InjectView(R.id.tv_wait_num)
    TextView mTvWaitNum;
    @InjectView(R.id.ll_wait_get_good)
    LinearLayout mLlWaitGetGood;
    @InjectView(R.id.tv_wait_comment_num)
    TextView mTvWaitCommentNum;
    @InjectView(R.id.ll_wait_comment)
    LinearLayout mLlWaitComment;
    @InjectView(R.id.ll_back_money)
    LinearLayout mLlBackMoney;
    @InjectView(R.id.ll_member_center)
    LinearLayout mLlMemberCenter;
    @InjectView(R.id.ll_my_pocket)
    LinearLayout mLlMyPocket;
    @InjectView(R.id.ll_my_score)
    LinearLayout mLlMyScore;
    @InjectView(R.id.ll_my_coupon)
    LinearLayout mLlMyCoupon;
    @InjectView(R.id.ll_my_reword_card)
    LinearLayout mLlMyRewordCard;
    @InjectView(R.id.ll_service)
    LinearLayout mLlService;
    @InjectView(R.id.ll_sign_in)
    LinearLayout mLlSignIn;
    @InjectView(R.id.tv_my_order)
    TextView mTvMyOrder;
    @InjectView(R.id.ll_my_foot)
    LinearLayout mLlMyFoot;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Inflates without attaching to container, binds the views, then picks the first header look.
     * The logged-out look is requested when the login flag is false or there is no network.
     * setLogoutData checks the flag again, so a logged-in user who is offline gets no change, and
     * the layout keeps its defaults.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.inject(this, view);

        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        mBitmapUtils = new BitmapUtils(mContext);
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mSwipeRefresh.setColorSchemeResources(R.color.red_bg);

        boolean ifLogin = Sptools.getBoolean(mContext, "if_login", false);
        boolean networkAvailable = BaseUtils.isNetworkAvailable(mContext);
        if (!ifLogin || !networkAvailable) {
            setLogoutData();
        } else {
            // INVISIBLE rather than GONE keeps the header's space reserved, so nothing shifts when
            // the level response or an error later makes it visible.
            mRlHead.setVisibility(View.INVISIBLE);
            String headImg = Sptools.getString(mContext, "user_head_url", "");
            // With no cached avatar path, the layout's own image stays; otherwise the path is
            // combined with the server base before loading it as a circle.
            if (!TextUtils.isEmpty(headImg)) {
                LoadImageUtil.ShowCircleImg(getActivity(), BaseUtils.makeUrlRight("http://shop.example/", headImg), mIvHead);
            }
        }
        return view;
    }

    @Override
    public void initData() {
        // First content load; pull-to-refresh and the login listener reach the same method.
        initUserData();
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh reloads everything, while the listeners handed to the other activities
        // each pick a narrower reload.
        super.initEvent();
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initUserData();
            }
        });
        // SettingActivity takes a listener of LoginActivity's interface type. When fired it
        // applies the logged-out look, which only has an effect if the login flag is already false
        // by then.
        SettingActivity.setOnMineFragmentListener(new LoginActivity.OnMineFragmentListener() {
            @Override
            public void OnMineFragment() {
                setLogoutData();
            }
        });
        // After a login both the user data and the order counts are loaded, through the same path
        // as a refresh.
        LoginActivity.setOnMineFragmentListener(new LoginActivity.OnMineFragmentListener() {
            @Override
            public void OnMineFragment() {
                initUserData();
            }
        });
        // A profile change only refreshes the level, name and avatar; the order counts stay as
        // they are.
        PersonMessageActivity.setOnMineFragmentListener(new PersonMessageActivity.OnMineFragmentListener() {
            @Override
            public void OnMineFragment() {
                getUserData();
            }
        });
        // Order screens only trigger getOrderNum. It does not check the login flag and sends
        // whatever user id is stored.
        MyOrderActivity.setOnMainFragmentListener(new MyOrderActivity.OnMainFragmentListener() {
            @Override
            public void OnMainFragment() {
                getOrderNum();
            }
        });
        ConfirmOrderActivity.setOnMineFragmentListener(new ConfirmOrderActivity.OnMineFragmentListener() {
            @Override
            public void OnMineFragment() {
                getOrderNum();
            }
        });
    }

    /**
     * Applies the logged-out look only when the stored flag is false and does nothing when logged
     * in, so callers can invoke it without checking first. It hides the four counts and the level,
     * sets the fixed not-logged-in name text and restores the default avatar.
     */
    private void setLogoutData() {
        boolean ifLogin = Sptools.getBoolean(mContext, "if_login", false);
        if (!ifLogin) {
            mTvWaitCommentNum.setVisibility(View.GONE);
            mTvWaitPayNum.setVisibility(View.GONE);
            mTvWaitSentNum.setVisibility(View.GONE);
            mTvWaitNum.setVisibility(View.GONE);
            mTvUserName.setText("未登录");
            mTvLevel.setVisibility(View.GONE);
            mIvHead.setImageResource(R.drawable.head_nor);
        }
    }


    /**
     * Resets to the logged-out look first, then loads both parts when logged in. The refresh
     * spinner is stopped here only in the logged-out branch; when logged in, getUserData's
     * callbacks stop it, and the order-count request leaves it alone.
     */
    private void initUserData() {
        setLogoutData();
        boolean ifLogin = Sptools.getBoolean(mContext, "if_login", false);
        if (ifLogin) {
            getUserData();
            getOrderNum();
        } else {
            // Nothing will be fetched in this branch, so a spinner started by a pull would
            // otherwise keep spinning.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Posts userId to the order-state endpoint and shows each of the four counts on its label. A
     * label is hidden when its count is zero and its text is capped at 99. For example, obligation
     * 0 hides the wait-pay label, 7 shows "7" and 150 shows "99".
     */
    private void getOrderNum() {
        mUserId = Sptools.getString(mContext, "user_id", "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", mUserId);
        HttpTool.getInstance(getActivity()).httpWithParams("http://shop.example/PersonCenter/GetOrederStateCount",
                params, new SMObjectCallBack<OrderStateBean>() {
                    @Override
                    public void onSuccess(OrderStateBean data) {
                        // A null label means reset ran after the request was sent. One field
                        // stands for all four because reset clears them together.
                        if (mTvWaitPayNum == null) {
                            return;
                        }
                        // A non-zero result code leaves every label as it was and shows the
                        // server's message instead.
                        if (data.getResultCode() == 0) {
                            int obligation = data.getData().getObligation();
                            int deliverGoods = data.getData().getDeliverGoods();
                            int receive = data.getData().getReceive();
                            int appraise = data.getData().getAppraise();
                            // Only zero hides a label, so a negative count would be shown as it
                            // is, for example -1 as "-1".
                            if (obligation != 0) {
                                mTvWaitPayNum.setVisibility(View.VISIBLE);
                                if (obligation > 99) {
                                    mTvWaitPayNum.setText("99");
                                } else {
                                    mTvWaitPayNum.setText(obligation + "");
                                }
                            } else {
                                mTvWaitPayNum.setVisibility(View.GONE);
                            }
                            if (deliverGoods != 0) {
                                mTvWaitSentNum.setVisibility(View.VISIBLE);
                                if (deliverGoods > 99) {
                                    mTvWaitSentNum.setText("99");
                                } else {
                                    mTvWaitSentNum.setText(deliverGoods + "");
                                }
                            } else {
                                mTvWaitSentNum.setVisibility(View.GONE);
                            }
                            if (receive != 0) {
                                mTvWaitNum.setVisibility(View.VISIBLE);
                                if (receive > 99) {
                                    mTvWaitNum.setText("99");
                                } else {
                                    mTvWaitNum.setText(receive + "");
                                }
                            } else {
                                mTvWaitNum.setVisibility(View.GONE);
                            }
                            if (appraise != 0) {
                                mTvWaitCommentNum.setVisibility(View.VISIBLE);
                                if (appraise > 99) {
                                    mTvWaitCommentNum.setText("99");
                                } else {
                                    mTvWaitCommentNum.setText(appraise + "");
                                }
                            } else {
                                mTvWaitCommentNum.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        ToastUtil.showToast(msg, mContext);
                    }
                });
    }

    /**
     * Records the Y of down and move events and enables the refresh container on each; on up, a
     * vertical travel of more than 10 pixels in either direction enables it again. For example,
     * down at 100 and move to 115 gives 15, which passes. Returning true consumes every event this
     * listener is given.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                // y2 keeps the value from the last move event, so an up with no move in between
                // compares against a y2 left from an earlier gesture.
                Log.e("y2-y1", "y2-y1:" + (y2 - y1));
                if ((y2 - y1 > 10) || y1 - y2 > 10) {
                    mSwipeRefresh.setEnabled(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Checks the login flag itself because the listeners call it directly. When the response
     * arrives the spinner stops even if the result code is an error. On success the level label
     * shows "v" plus the level, and the name and avatar prefer server values over cached ones: an
     * empty server nickname falls back to the stored login_name.
     */
    private void getUserData() {
        boolean ifLogin = Sptools.getBoolean(mContext, "if_login", false);
        if (ifLogin) {
            mUserId = Sptools.getString(mContext, "user_id", "");
            RequestParams params = new RequestParams();
            params.addBodyParameter("userId", mUserId);
            HttpTool.getInstance(getActivity()).httpWithParams("http://shop.example/UserCenter/GetUserLevel",
                    params, new SMObjectCallBack<UserLevelBean>() {
                        @Override
                        public void onSuccess(UserLevelBean data) {
                            // A null container means reset has already run; reset clears every
                            // bound field together, so the others are null as well.
                            if (mSwipeRefresh == null) {
                                return;
                            }
                            mSwipeRefresh.setRefreshing(false);
                            if (data.getResultCode() == 0) {
                                mTvLevel.setVisibility(View.VISIBLE);
                                mTvLevel.setText("v" + data.getData().getUserLavel());
                                String headImg = Sptools.getString(mContext, "user_head_url", "");
                                String nickname = Sptools.getString(mContext, "login_name", "");
                                // The server avatar replaces the cached one only when it is
                                // non-empty; if both are empty, the image currently shown stays.
                                if (!TextUtils.isEmpty(data.getData().getHeadImg())) {
                                    headImg = data.getData().getHeadImg();
                                }
                                if (!TextUtils.isEmpty(data.getData().getNickname())) {
                                    nickname = data.getData().getNickname();
                                    mTvUserName.setText(nickname);
                                } else {
                                    mTvUserName.setText(nickname);
                                }
                                if (!TextUtils.isEmpty(headImg)) {
                                    LoadImageUtil.ShowCircleImg(getActivity(), BaseUtils.makeUrlRight("http://shop.example/", headImg), mIvHead);
                                }
                                mRlHead.setVisibility(View.VISIBLE);
                                // Only the first successful response fades the header in; later
                                // refreshes just keep it visible.
                                if (isFirst) {
                                    if (mAa == null) {
                                        mAa = new AlphaAnimation(0, 1);
                                        mAa.setFillAfter(true);
                                        mAa.setDuration(300);
                                    }
                                    mRlHead.startAnimation(mAa);
                                    isFirst = false;
                                }
                            } else {
                                ToastUtil.showToast(data.getMsg(), mContext);
                            }
                        }

                        @Override
                        public void onError(int error, String msg) {
                            // On failure the header is still shown, so it does not stay invisible
                            // after initView, and the spinner stops before the message is shown.
                            if (mRlHead == null) {
                                return;
                            }
                            mRlHead.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setRefreshing(false);
                            ToastUtil.showToast(msg, mContext);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // The listeners of initEvent go with the view, so no later event reaches null views.
        SettingActivity.mMineFragmentListener = null;
        LoginActivity.mMineFragmentListener = null;
        PersonMessageActivity.mMineFragmentListener = null;
        MyOrderActivity.mMainFragmentListener = null;
        ConfirmOrderActivity.mMineFragmentListener = null;
        // Once the static listeners are cleared, the other activities have no way to call into
        // this view after it is gone.
        super.onDestroyView();
        // Clears all bound view fields. Any network callback that arrives after this point will
        // find those fields null and return.
        ButterKnife.reset(this);
    }

    /**
     * Each id opens one screen, and every case hands the start of that screen to BaseUtils.ifLogin
     * as a callback. The four order-state rows open MyOrderActivity with the int extra "page" set
     * to 1, 2, 3 or 4, for pay, sent, receive and comment. The order row opens it with no page
     * extra.
     */
    @OnClick({R.id.iv_head, R.id.iv_setting, R.id.ll_my_order, R.id.ll_wait_pay,
            R.id.ll_wait_sent, R.id.ll_wait_get_good, R.id.ll_wait_comment,
            R.id.ll_back_money, R.id.ll_member_center, R.id.ll_my_pocket, R.id.ll_my_score,
            R.id.ll_my_coupon, R.id.ll_my_reword_card, R.id.ll_my_foot, R.id.ll_service ,R.id.ll_sign_in})
    public void onClick(View v) {
        // Ids not listed in the switch fall through and do nothing; only the ids named in the
        // annotation reach this method through the injector.
        switch (v.getId()) {
            case R.id.iv_head:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), PersonMessageActivity.class);
                    }
                });
                break;
            case R.id.iv_setting:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), SettingActivity.class);
                    }
                });
                break;
            case R.id.ll_my_order:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MyOrderActivity.class);
                    }
                });
                break;
            case R.id.ll_wait_pay:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodWithInt(getActivity(), MyOrderActivity.class, "page", 1);
                    }
                });
                break;
            case R.id.ll_wait_sent:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodWithInt(getActivity(), MyOrderActivity.class, "page", 2);
                    }
                });
                break;
            case R.id.ll_wait_get_good:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodWithInt(getActivity(), MyOrderActivity.class, "page", 3);
                    }
                });
                break;
            case R.id.ll_wait_comment:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodWithInt(getActivity(), MyOrderActivity.class, "page", 4);
                    }
                });
                break;
            case R.id.ll_back_money:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), ReturnMoneyActivity.class);
                    }
                });
                break;
            case R.id.ll_member_center:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MemberCenterActivity.class);
                    }
                });
                break;
            case R.id.ll_my_pocket:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MyPocketActivity.class);
                    }
                });
                break;
            case R.id.ll_my_score:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MyScoreActivity.class);
                    }
                });
                break;
            case R.id.ll_my_coupon:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MyCouponActivity.class);
                    }
                });
                break;
            case R.id.ll_my_reword_card:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MyRewordCardActivity.class);
                    }
                });
                break;
            case R.id.ll_my_foot:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), MyFootPrintActivity.class);
                    }
                });
                break;
            case R.id.ll_service:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), ClientServiceActivity.class);
                    }
                });
                break;
            case R.id.ll_sign_in:
                BaseUtils.ifLogin(getActivity(), new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(getActivity(), SingInActivity.class);
                    }
                });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment builds the root view, and the fields and click listeners are then
        // bound against the view returned here.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bind the views against the root view built by the base fragment
        ButterKnife.inject(this, rootView);
        return rootView;
    }
}
