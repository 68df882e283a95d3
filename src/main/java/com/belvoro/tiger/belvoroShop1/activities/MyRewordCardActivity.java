/*
 * Shows the user's reward cards in a grid and lets one unused card be scratched in a popup.
 * initData loads the cards into mDataBeanList. A grid tap copies the chosen card's message, id and
 * state into fields and builds a fresh popup. GuaGuaKa reports scratch progress through a static
 * listener: the first report for a card sends the Join request, and a report of 1 closes the popup
 * and shows the result. isClear, read by the back key and the outside-touch guard, keeps the popup
 * open while a card is half scratched. finish hands isHaveNewGood to the static cart listener.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRewordCardBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.GuaGuaKa;

import java.util.ArrayList;
import java.util.List;

public class MyRewordCardActivity extends BaseActivity {
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.gv_my_reword_card)
    GridView mGvMyRewordCard;
    @InjectView(R.id.tv_cart_default)
    TextView mTvCartDefault;
    /**
     * Built once in initViews so that isShowing can be called before any card has been opened.
     * showPopWindow replaces it with a new window for each card.
     */
    private PopupWindow popupWindow;
    private View mView;
    private MyGridAdapter mAdapter;
    private CommonProgressDialog mDialog;
    private String mUserId;
    private List<MyRewordCardBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Sent as the Join type. A value of 1 leads to the added-to-cart message, and any other value
     * to the try-again one.
     */
    private int mState; //状态
    private String mMes;
    /**
     * Id of the card whose popup is open. It is compared with mJoinedCardId so that Join is sent
     * once per card, unless the request fails.
     */
    private int mCardId;
    private WindowManager.LayoutParams mLp;
    /**
     * Starts true and turns false only when GuaGuaKa reports a state other than 1. So a popup that
     * has not been scratched yet can still be closed by the back key or an outside tap.
     */
    private boolean isClear = true;
    private MyRewordCardBean.DataBean mDataBean;
    private boolean isHaveNewGood = false; //是否有新商品加入购物车

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_reword_card);
        ButterKnife.inject(this);
        mTopName.setText("我的奖卡");
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        // A missing id yields an empty string, which is then posted as userid.
        mUserId = Sptools.getString(mContext, "user_id", "");
        mView = View.inflate(mContext, R.layout.item_reword_card_pop, null);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void initData() {
        mAdapter = new MyGridAdapter();
        // The adapter is attached before the request goes out, so the success callback can refresh
        // the grid.
        mGvMyRewordCard.setAdapter(mAdapter);
        getDataFromNet();
    }

    /**
     * mDialog stays up until one of the two callbacks dismisses it.
     */
    private void getDataFromNet() {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/usersgin/MyAwardCard", params, new SMObjectCallBack<MyRewordCardBean>() {

            @Override
            public void onSuccess(MyRewordCardBean data) {
                mDialog.dismiss();
                // The old list is cleared, then replaced by the returned one only when it has
                // items. The adapter reads mDataBeanList on every call, so notifyDataSetChanged
                // picks up the new reference. With zero cards the grid stays empty and the
                // empty-state text keeps its visibility.
                mDataBeanList.clear();
                if (data.getData().size() > 0) {
                    mDataBeanList = data.getData();
                    mTvCartDefault.setVisibility(View.GONE);
                    mGvMyRewordCard.setVisibility(View.VISIBLE);
                }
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
    public void finish() {
        // The listener is static, so this calls whichever one was last registered through
        // setOnCartFragmentListener. It receives whether a scratched card added goods during this
        // visit.
        if (mCartFragmentListener != null) {
            mCartFragmentListener.OnCartFragment(isHaveNewGood);
        }
        super.finish();
    }

    @Override
    public void initEvents() {
        mGvMyRewordCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断popupWindow是否正在显示,防止重复点击,如果已经显示就不再显示
                if (!popupWindow.isShowing()) {
                    //判断当前奖卡是否已使用
                    if (mDataBeanList.get(position).isCheck()) {
                        Toast.makeText(getApplicationContext(), "该奖卡已使用", Toast.LENGTH_SHORT).show();
                    } else {
                        // The later scratch callback and join read these fields, not the grid
                        // position, so they describe the card whose popup is open.
                        mMes = mDataBeanList.get(position).getMes();
                        mCardId = mDataBeanList.get(position).getId();
                        mState = mDataBeanList.get(position).getState();
                        //为了改变check状态用
                        mDataBean = mDataBeanList.get(position);
                        showPopWindow(mMes);
                    }
                }
            }
        });

        //GuaGuaKa刮卡之后通过接口将状态回传
        GuaGuaKa.setOnMyRewordCardListener(new GuaGuaKa.OnMyRewordCardListener() {
            @Override
            public void OnMyRewordCard(final int scratchState) {
                // The handling is posted to the UI thread because it touches the popup, the
                // dialogs and the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断是不是重复刮
                        if (mJoinedCardId != mCardId) {
                            // This runs on the first report of any state, a partial scratch
                            // included, so Join goes out as soon as scratching starts. Later
                            // reports for the same card skip it unless a failed request has reset
                            // mJoinedCardId.
                            join();
                        }

                        // State 1 means the scratch is finished. Any other value marks the card
                        // unfinished and blocks closing the popup.
                        if (scratchState == 1) {
                            isClear = true;
                            //刮卡完成后关闭popupWindow
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // The open card's mState picks the message. With 1 the prize went to
                            // the cart, so isHaveNewGood is set once the dialog is confirmed.
                            if (mState == 1) {
                                BaseUtils.showAlertDialog2(MyRewordCardActivity.this, "中奖提示", "该商品已加入购物车", new BaseUtils.OnConfirm() {
                                    @Override
                                    public void onConfirm() {
                                        //确认后刷新Grid
                                        isHaveNewGood = true;
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                BaseUtils.showAlertDialog2(MyRewordCardActivity.this, "中奖提示", "再接再厉!", new BaseUtils.OnConfirm() {
                                    @Override
                                    public void onConfirm() {
                                        //确认后刷新Grid
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                            // Refreshes at once as well, so a card already marked used by an
                            // earlier Join reply shows its message. If the reply comes later, the
                            // confirm handlers refresh the grid again.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            isClear = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Id of the last card whose Join request was sent; a failed request clears it.
     */
    private int mJoinedCardId;

    //参加抽奖
    private void join() {
        // Recorded when the request is sent, so later scratch callbacks send no second Join; the
        // card is kept for the reply, which may come after another card has been opened.
        mJoinedCardId = mCardId;
        final MyRewordCardBean.DataBean dataBean = mDataBean;
        RequestParams params = new RequestParams();
        // Both values are posted as strings, e.g. card 12 with state 1 sends cardid "12" and type
        // "1".
        params.addBodyParameter("cardid", mCardId + "");
        params.addBodyParameter("type", mState + "");
        HttpTool.getInstance(this).httpWithParams("http://shop.example/usersgin/Join", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                // Only the flag changes here. The grid shows the card as used on the next
                // notifyDataSetChanged from the scratch callback or a confirm dialog.
                dataBean.setCheck(true);

            }

            @Override
            public void onError(int error, String msg) {
                // A failed request leaves the card joinable from the next callback.
                if (mJoinedCardId == dataBean.getId()) {
                    mJoinedCardId = 0;
                }
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // GuaGuaKa holds the listener in a static field. Clearing it stops scratch reports from
        // reaching this destroyed activity.
        GuaGuaKa.mMyRewordCardListener = null;
        super.onDestroy();
    }

    /**
     * Builds a new popup for each card and shows it centred on ll_root. It dims the activity
     * window to 0.7 alpha until the popup is dismissed.
     */
    private void showPopWindow(String content) {
        mView = View.inflate(mContext, R.layout.item_reword_card_pop, null);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = (TextView) mView.findViewById(R.id.tv_content);
        tv.setText(content);
        // Outside touches reach the popup, which closes on them unless the interceptor below
        // consumes the touch.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        /**
         * 不获取焦点，返回键事件交给Activity的onKeyDown处理
         * */
        popupWindow.setFocusable(false);
        // A transparent background, so the darkening comes only from the activity window's alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.update();
        /**
         * popupWindow关闭时恢复背景透明度
         * */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        /**
         * 拦截popupWindow外部的点击，刮卡未完成时提示
         * */
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    //如果popwindow是非focusable的且刮卡未完成，那么就弹出吐司
                    if (!popupWindow.isFocusable() && !isClear) {
                        Toast.makeText(getApplicationContext(), "刮卡未完成", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                // Any other touch is left to the popup, including an outside tap when scratching
                // has finished or not yet started. In that case the popup closes.
                return false;
            }
        });

        // The popup is placed at the centre of ll_root with no offset, so that view must exist in
        // the activity layout.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_root), Gravity.CENTER, 0, 0);
        /**
         * 弹出时将背景变暗，关闭时在dismiss监听中恢复（alpha=1.0）
         * */
        mLp = getWindow().getAttributes();
        mLp.alpha = 0.7f;
        getWindow().setAttributes(mLp);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a card is half scratched and its popup is showing, the back key only shows a
            // toast and rebackMethod is not called. Otherwise back always leaves through
            // rebackMethod, even with an unscratched popup open.
            if (!isClear && popupWindow.isShowing()) {
                Toast.makeText(getApplicationContext(), "刮卡未完成", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                intentMethod.rebackMethod(this);
                return true;
            }
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        intentMethod.rebackMethod(this);
    }

    /**
     * The listener lands in a static field, so all instances share it and it stays until it is
     * replaced.
     */
    public static void setOnCartFragmentListener(OnCartFragmentListener cartFragmentListener) {
        mCartFragmentListener = cartFragmentListener;
    }

    public static OnCartFragmentListener mCartFragmentListener;

    //购物车fragment接口回调返回是否有新商品加入
    public interface OnCartFragmentListener {
        void OnCartFragment(boolean isHavaNewGood);
    }

    /**
     * Draws one cell per entry of mDataBeanList, reading the field on each call. getItem and
     * getItemId return null and 0, and the click handler indexes mDataBeanList by position
     * instead.
     */
    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataBeanList.size();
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
            // Recycled cells keep their ViewHolder in the view tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_reword_card_grid, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.tvcontent.setText(mDataBeanList.get(position).getMes());
            // A used card shows its message with the iv_hui image hidden. An unused card keeps the
            // message hidden and the image visible.
            if (mDataBeanList.get(position).isCheck()) {
                mViewHolder.tvcontent.setVisibility(View.VISIBLE);
                mViewHolder.ivhui.setVisibility(View.INVISIBLE);
            } else {
                mViewHolder.tvcontent.setVisibility(View.INVISIBLE);
                mViewHolder.ivhui.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private ViewHolder mViewHolder;

        public class ViewHolder {
            public final View root;
            public final ImageView ivhui;
            public final TextView tvcontent;

            public ViewHolder(View root) {
                ivhui = (ImageView) root.findViewById(R.id.iv_hui);
                tvcontent = (TextView) root.findViewById(R.id.tv_content);
                this.root = root;
            }
        }
    }

}
