/*
 * Runs the payment screen: the user picks one of four methods (Alipay, WeChat Pay, account balance
 * or cash on delivery), confirms in a dialog, and the choice is sent to the shop server. Intent
 * extras set the mode: a main order id means a shop order is being paid, a stored-card entity
 * supplies recharge amounts and an external trade number, and with no order id the balance option
 * is hidden. Alipay and WeChat first check that the app is installed and that storage write
 * permission is granted, then ask the server for a signed order and pass it to the payment SDK.
 * Balance and cash on delivery post straight to the order payment endpoint. Results arrive through
 * static listeners on AliPay and WXPayEntryActivity, and finish notifies up to three static
 * order-list listeners.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.AliPay.AliPay;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.domain.PayBean;
import com.belvoro.tiger.belvoroShop1.domain.StoreCardPayBean;
import com.belvoro.tiger.belvoroShop1.domain.WeChatPayBean;
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;
import com.belvoro.tiger.belvoroShop1.wxapi.WXUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 功能：支付界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.iv_ali_pay)
    ImageView mIvAliPay;
    @InjectView(R.id.iv_we_chat_pay)
    ImageView mIvWeChatPay;
    @InjectView(R.id.btn_pay_now)
    Button mBtnPayNow;
    @InjectView(R.id.activity_pay_card)
    LinearLayout mActivityPayCard;
    @InjectView(R.id.iv_rest_money_pay)
    ImageView mIvRestMoneyPay;
    @InjectView(R.id.ll_rest_money_pay)
    LinearLayout mLlRestMoneyPay;
    @InjectView(R.id.iv_cod)
    ImageView mIvCod;
    /**
     * Prepaid record amount from the stored-card entity, as text. When the entity is present it
     * also becomes mTotalFee.
     */
    private String mPayMoney;
    /**
     * Stored-card money as text. It stays null without the entity, and that emptiness is what
     * selects the shop-order branch in aLiPay and weChatPay.
     */
    private String mMoney;
    /**
     * One pay request object, created in initData and filled from each server reply in weChatPay.
     */
    private PayReq req;
    /**
     * Created in initData without an app id and registered with the WXUtil.APP_ID value current at
     * that time.
     */
    private IWXAPI mMsgApi;

    /**
     * 支付总金额
     */
    private String mTotalFee;
    private int mCardId;
    /**
     * Set from Sptools inside payNow after the login check. Each request method reads it, so those
     * methods rely on payNow having run first.
     */
    private String mUserId;
    /**
     * Built in initData with mMoney, so it sees whatever initViews derived from the stored-card
     * entity.
     */
    private AliPay mAliPay;

    /**
     * 支付页关闭时通知全部订单Fragment的接口
     */
    public interface OnAllOrderFragmentListener {
        /**
         * Called from finish so the order list can react after the payment screen closes.
         */
        void OnAllOrderFragment();
    }

    /**
     * Static, so a fragment can register it before this activity exists. It stays set until the
     * setter replaces it or sets it to null.
     */
    public static OnAllOrderFragmentListener mAllOrderFragmentListener;

    /**
     * 支付页关闭时通知待付款Fragment的接口
     */
    public interface OnWaitPayFragmentListener {
        /**
         * Called from finish after the all-orders listener, if that one is set.
         */
        void OnWaitPayFragment();
    }

    public static OnWaitPayFragmentListener mWaitPayFragmentListener;

    /**
     * 支付页关闭时通知待发货Fragment的接口
     */
    public interface OnWaitSendFragmentListener {
        /**
         * Called from finish last, after the other two listeners.
         */
        void OnWaitSendFragment();
    }

    public static OnWaitSendFragmentListener mWaitSendFragmentListener;

    /**
     * 主订单号
     */
    private String mMainOrderId;
    /**
     * 去储值卡的数据
     */
    private StoreCardPayBean mStroedCardData;

    /**
     * 权限申请的请求码
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
    /**
     * 外部订单号
     */
    private String mOutTradeNo;

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.inject, because injection looks the views up
        // in it.
        setContentView(R.layout.activity_pay_card);
        ButterKnife.inject(this);

        mTopName.setText("支付");
        // Alipay starts out selected, and onClick always keeps exactly one method selected, so
        // payNow always finds a selected method.
        mIvAliPay.setSelected(true);
        mIvAliPay.setOnClickListener(this);
        mIvWeChatPay.setOnClickListener(this);
        mBtnPayNow.setOnClickListener(this);
        mIvRestMoneyPay.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mIvCod.setOnClickListener(this);

        //获取传过来的值
        Intent intent = getIntent();
        //获取主订单号
        mMainOrderId = intent.getStringExtra("MainOrderId");
        // May be null. It is replaced below when a stored-card entity is present.
        mTotalFee = intent.getStringExtra("total_fee");
        mStroedCardData = (StoreCardPayBean) intent.getSerializableExtra("entity");

        //给支付金额赋值
        if (mStroedCardData != null) {

            // The "" + concatenation turns the entity's amounts into strings for the request
            // parameters.
            mMoney = "" + mStroedCardData.getData().getMoney();
            mPayMoney = "" + mStroedCardData.getData().getPrepaidRecordMoney();
            //外部订单号
            mOutTradeNo = mStroedCardData.getData().getOutTradeNo();
            // Example: an entity with a prepaid record money of 100 makes mTotalFee "100",
            // whatever the total_fee extra held.
            mTotalFee = mPayMoney;
        }

        //判断是否是从店铺购物进入的界面
        if (TextUtils.isEmpty(mMainOrderId)) {
            //隐藏余额支付
            mLlRestMoneyPay.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {


        // Reads mMoney, which is set only in initViews, so this has to run after initViews.
        mAliPay = new AliPay(this, mMoney);

        mMsgApi = WXAPIFactory.createWXAPI(this, null);
        mMsgApi.registerApp(WXUtil.APP_ID);

        req = new PayReq();
    }

    @Override
    public void initEvents() {
        //接收到支付宝支付成功的通知
        AliPay.setOnStoredCardActivityListener(new AliPay.OnStoredCardActivityListener() {
            @Override
            public void OnStoredCardActivity() {
                // The Alipay notification leads to the success screen only for a recharge, meaning
                // no order id and stored-card data present. For a shop order it does nothing here.
                if (TextUtils.isEmpty(mMainOrderId) && mStroedCardData != null) {

                    //支付成功，跳转到成功界面
                    intentMethod.startMethodOne(PayActivity.this, PaySuccessActivity.class, mStroedCardData);

                }
            }
        });
        //接收到微信支付成功的通知
        WXPayEntryActivity.setOnStoredCardActivityListener(new WXPayEntryActivity.OnStoredCardActivityListener() {
            @Override
            public void OnStoredCardActivity() {
                // Unlike the Alipay case, a WeChat notification for a shop order closes this
                // screen, and finish then notifies the order-list listeners.
                if (TextUtils.isEmpty(mMainOrderId)) {
                    if (mStroedCardData != null) {
                        //支付成功，跳转到成功界面
                        intentMethod.startMethodOne(PayActivity.this, PaySuccessActivity.class, mStroedCardData);
                    }

                } else {
                    PayActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears both static payment listeners registered in initEvents, so the payment helpers
        // stop calling back into this destroyed activity.
        AliPay.mStoredCardActivityListener = null;
        WXPayEntryActivity.mStoredCardActivityListener = null;
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The four method icons act like radio buttons: rebackSelect clears all four, and then
        // only the tapped icon is selected.
        switch (v.getId()) {
            case R.id.iv_rest_money_pay:
                rebackSelect();
                mIvRestMoneyPay.setSelected(true);
                break;
            case R.id.iv_we_chat_pay:
                rebackSelect();
                mIvWeChatPay.setSelected(true);
                break;
            case R.id.iv_ali_pay:
                rebackSelect();
                mIvAliPay.setSelected(true);
                break;
            case R.id.iv_cod:
                rebackSelect();
                mIvCod.setSelected(true);
                break;
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.btn_pay_now:
                // Payment starts only if the user confirms this dialog. Cancelling leaves the
                // selection unchanged.
                BaseUtils.showAlertDialog(this, "确定要支付吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        //立即支付
                        payNow();
                    }
                });

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the payment that payNow put off for the permission prompt. A denied grant or an
        // empty result does nothing, and the user has to tap pay again.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the method selected now, because the request code does not record which method
            // asked for the permission.
            if (mIvAliPay.isSelected()) {
                aLiPay();
            } else if (mIvWeChatPay.isSelected()) {
                weChatPay();
            }
        }
    }

    /**
     * 支付方法
     */
    private void payNow() {
        //判断是否登录
        BaseUtils.ifLogin(this, new BaseUtils.OnSuccess() {
            @Override
            public void onSuccess() {
                // Read on each payment attempt after the login check succeeds. It falls back to an
                // empty string when no user id is stored.
                mUserId = Sptools.getString(mContext, "user_id", "");
                //判断是支付宝支付，还是微信支付
                if (mIvAliPay.isSelected()) {
                    //判断有无安装支付宝
                    if (BaseUtils.isInstallByread("com.eg.android.AlipayGphone")) {

                        //判断是否有写入权限
                        if (ContextCompat.checkSelfPermission(PayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Asks for the permission and stops here. If it is granted,
                            // onRequestPermissionsResult calls aLiPay.
                            ActivityCompat.requestPermissions(PayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                            ActivityCompat.shouldShowRequestPermissionRationale(PayActivity.this, Manifest.permission.READ_CONTACTS);
                        } else {
                            //走接口,支付宝
                            aLiPay();
                        }


                    } else {
                        Toast.makeText(mContext, "请先安装支付宝应用", Toast.LENGTH_SHORT).show();
                    }

                } else if (mIvWeChatPay.isSelected()) {

                    //判断有无安装微信
                    if (BaseUtils.isInstallByread("com.tencent.mm")) {

                        //判断是否有写入权限
                        if (ContextCompat.checkSelfPermission(PayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Same deferral as for Alipay. A grant leads to weChatPay through
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(PayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                            ActivityCompat.shouldShowRequestPermissionRationale(PayActivity.this, Manifest.permission.READ_CONTACTS);
                        } else {
                            weChatPay();
                        }

                    } else {
                        Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    }

                } else if (mIvRestMoneyPay.isSelected()) {
                    //走接口
                    restMoneyPay();
                } else if (mIvCod.isSelected()) {//货到付款
                    // Cash on delivery uses the same endpoint as balance payment, and restMoneyPay
                    // tells the two apart by the selected icon.
                    restMoneyPay();
                }
            }
        });

    }

    /**
     * 将所有的选中状态还原
     */
    private void rebackSelect() {
        // Clears all four icons so that the caller can then select exactly one.
        mIvRestMoneyPay.setSelected(false);
        mIvWeChatPay.setSelected(false);
        mIvAliPay.setSelected(false);
        mIvCod.setSelected(false);
    }

    /**
     * 微信支付
     */
    private void weChatPay() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);
        // Sends mTotalFee, which for a recharge is the prepaid amount set in initViews.
        params.addBodyParameter("total_fee", "" + mTotalFee);

        //判断是不是从统一支付界面，或者商品购物界面过来的
        if (!TextUtils.isEmpty(mMainOrderId) && TextUtils.isEmpty(mMoney)) {
            //此时可以判断是是从商品购物界面过来的
            params.addBodyParameter("out_trade_no", mMainOrderId);
            // Shop-order mode: the main order id is the trade number, Type is 3 and Money is 0.
            params.addBodyParameter("Type", "3");
            params.addBodyParameter("Money", "0");
        } else {
            //这里可能是从统一支付过来
            params.addBodyParameter("out_trade_no", mOutTradeNo);
            // This branch also runs when both an order id and mMoney are set. For example, order
            // id "A1" with mMoney "50" sends Type 2 with mOutTradeNo and Money "50".
            params.addBodyParameter("Type", "2");
            params.addBodyParameter("Money", mMoney);
        }
        HttpTool.getInstance(this).
                httpWithParams("http://shop.example/userPay/WeiXin_APPPay", params, new SMObjectCallBack<WeChatPayBean>() {
                    @Override
                    public void onSuccess(WeChatPayBean data) {
                        // A result code of 0 means the server returned prepay data. Any other code
                        // shows the server's message.
                        if (data.getResultCode() == 0) {

                            //初始化数据
                            WXUtil.APP_ID = data.getData().getAppid();

                            // The server's app id overwrites the shared static WXUtil.APP_ID, so
                            // any later reader of that field sees it.
                            req.appId = WXUtil.APP_ID;
                            req.partnerId = data.getData().getPartnerid();
                            req.prepayId = data.getData().getPrepayid();
                            // A fixed package value that the WeChat SDK expects for app payments.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = data.getData().getNoncestr();
                            req.timeStamp = data.getData().getTimestamp();
                            req.sign = data.getData().getSign();
                            //注册
                            mMsgApi.registerApp(WXUtil.APP_ID);
                            // Hands the request to WeChat. Success is handled through the
                            // WXPayEntryActivity listener that initEvents registered.
                            mMsgApi.sendReq(req);

                        } else {
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }
                    }

                    @Override
                    public void onError(int errorType, String error) {
                        ToastUtil.showToast(error, mContext);

                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void aLiPay() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("total_fee", "" + mTotalFee);
        //判断是不是从统一支付界面，或者商品购物界面过来的
        if (!TextUtils.isEmpty(mMainOrderId) && TextUtils.isEmpty(mMoney)) {
            //此时可以判断是是从商品购物界面过来的
            params.addBodyParameter("out_trade_no", mMainOrderId);
            // Same branching as weChatPay: a main order id with empty mMoney is paid as a shop
            // order, and everything else as a stored-card recharge.
            params.addBodyParameter("Type", "3");
            params.addBodyParameter("Money", "0");
        } else {
            //这里可能是从统一支付过来
            params.addBodyParameter("out_trade_no", mOutTradeNo);
            params.addBodyParameter("Type", "2");
            params.addBodyParameter("Money", mMoney);
        }
        HttpTool.getInstance(this).
                httpWithParams("http://shop.example/userPay/AliPay_APPPay", params, new SMObjectCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean data) {
                        // A result code of 0 means the server returned a signed order string. Any
                        // other code shows the server's message.
                        if (data.getResultCode() == 0) {

                            final String payData = data.getData();
                            // Passes the server's signed order string to the AliPay helper.
                            // Success is handled through the AliPay listener that initEvents
                            // registered.
                            mAliPay.payFinal(payData);

                        } else {
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }

                    }

                    @Override
                    public void onError(int errorType, String error) {
                        ToastUtil.showToast(error, mContext);

                    }
                });
    }

    /**
     * 余额支付
     */
    private void restMoneyPay() {
        RequestParams params = new RequestParams();
        // State carries the chosen method as a text label, either balance payment or cash on
        // delivery, and the server call is otherwise identical.
        if (mIvRestMoneyPay.isSelected()) {
            params.addBodyParameter("State", "余额支付");
        } else if (mIvCod.isSelected()) {
            params.addBodyParameter("State", "货到付款");
        }
        params.addBodyParameter("Userid", mUserId);
        // Sends mTotalFee, not mMoney, together with the main order id.
        params.addBodyParameter("Money", "" + mTotalFee);
        params.addBodyParameter("mainOrderId", mMainOrderId);

        HttpTool.getInstance(this).
                httpWithParams("http://shop.example/order/Pay", params, new SMObjectCallBack<MyRegisterBean>() {
                    @Override
                    public void onSuccess(MyRegisterBean data) {
                        if (data.getResultCode() == 0) {
                            // The toast depends on which method is selected when the reply
                            // arrives.
                            if (mIvRestMoneyPay.isSelected()) {
                                ToastUtil.showToast(getString(R.string.pay_success), mContext);
                            } else if (mIvCod.isSelected()) {//货到付款
                                ToastUtil.showToast(getString(R.string.order_sucess), mContext);
                            }

                            intentMethod.rebackMethod(PayActivity.this);

                        } else {
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }
                    }

                    @Override
                    public void onError(int errorType, String error) {
                        ToastUtil.showToast(error, mContext);

                    }
                });
    }

    @Override
    public void finish() {
        // The parent finish runs first, and then each order-list listener that is set gets
        // notified. Listeners that are null are skipped.
        super.finish();

        //通知Fragment更新
        if (mAllOrderFragmentListener != null) {
            mAllOrderFragmentListener.OnAllOrderFragment();
        }

        if (mWaitPayFragmentListener != null) {
            mWaitPayFragmentListener.OnWaitPayFragment();
        }

        if (mWaitSendFragmentListener != null) {
            mWaitSendFragmentListener.OnWaitSendFragment();
        }

    }

    /**
     * Replaces any earlier listener. Passing null stops the notifications.
     */
    public static void setOnAllOrderFragmentListener(OnAllOrderFragmentListener onAllOrderFragmentListener) {
        mAllOrderFragmentListener = onAllOrderFragmentListener;
    }

    /**
     * Replaces any earlier listener, with the same null behaviour as the other setters.
     */
    public static void setOnWaitPayFragmentListener(OnWaitPayFragmentListener onWaitPayFragmentListener) {
        mWaitPayFragmentListener = onWaitPayFragmentListener;
    }

    /**
     * Replaces any earlier listener. finish calls this one last.
     */
    public static void setOnWaitSendFragmentListener(OnWaitSendFragmentListener onWaitSendFragmentListener) {
        mWaitSendFragmentListener = onWaitSendFragmentListener;
    }

}
