/*
 * Runs the order-confirmation screen: it loads a priced order for the products passed in the
 * intent, and lets the user pick home delivery or self-pickup, an address, a delivery slot, a
 * coupon, a points deduction and a payment method. It then submits the order and pays for it.
 * initViews binds views and sets defaults, initData reads the intent and starts the ConfirmOrder
 * request, and initEvents registers static listeners that other screens call back with a chosen
 * address, pickup point, coupon or payment result. The amount still to pay lives in mTotalFee and
 * is recomputed by setTotalPay or setTotalPay2 whenever delivery, coupon or points change. confirm
 * submits the order, stores the returned main order id and dispatches to the Alipay, WeChat Pay or
 * Pay-endpoint flow; each success path opens MyOrderDetailActivity and finishes.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.AliPay.AliPay;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.AddressListBean;
import com.belvoro.tiger.belvoroShop1.domain.CartParamBean;
import com.belvoro.tiger.belvoroShop1.domain.CommitOrderBean;
import com.belvoro.tiger.belvoroShop1.domain.ConfirmOrderBean;
import com.belvoro.tiger.belvoroShop1.domain.ConfirmOrderParamBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.domain.PayBean;
import com.belvoro.tiger.belvoroShop1.domain.SelfAddressBean;
import com.belvoro.tiger.belvoroShop1.domain.WeChatPayBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.belvoro.tiger.belvoroShop1.views.ListViewForScrollView;
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;
import com.belvoro.tiger.belvoroShop1.wxapi.WXUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.iv_send_to_home)
    ImageView mIvSendToHome;
    @InjectView(R.id.iv_get_myself)
    ImageView mIvGetMyself;
    @InjectView(R.id.tv_user_name)
    TextView mTvUserName;
    @InjectView(R.id.tv_user_address)
    TextView mTvUserAddress;
    @InjectView(R.id.ll_change_address)
    LinearLayout mLlChangeAddress;
    @InjectView(R.id.lv_calculate)
    ListViewForScrollView mLvCalculate;
    @InjectView(R.id.iv_check1)
    ImageView mIvCheck1;
    @InjectView(R.id.et_note)
    EditText mEtNote;
    @InjectView(R.id.iv_ali_pay)
    ImageView mIvAliPay;
    @InjectView(R.id.iv_we_chat_pay)
    ImageView mIvWeChatPay;
    @InjectView(R.id.iv_rest_money_pay)
    ImageView mIvRestMoneyPay;
    @InjectView(R.id.iv_cod)
    ImageView mIvCod;
    @InjectView(R.id.tv_still_need_pay)
    TextView mTvStillNeedPay;
    @InjectView(R.id.tv_calculate)
    TextView mTvCalculate;
    @InjectView(R.id.ll_get_address)
    LinearLayout mLlGetAddress;
    @InjectView(R.id.ll_get_time)
    LinearLayout mLlGetTime;
    @InjectView(R.id.ll_freight)
    LinearLayout mLlFreight;
    @InjectView(R.id.tv_get_address)
    TextView mTvGetAddress;
    @InjectView(R.id.tv_get_time)
    TextView mTvGetTime;
    @InjectView(R.id.tv_choose_address)
    TextView mTvChooseAddress;
    @InjectView(R.id.ll_choose_address)
    LinearLayout mLlChooseAddress;
    @InjectView(R.id.tv_coupon)
    TextView mTvCoupon;
    @InjectView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @InjectView(R.id.tv_trans_fee)
    TextView mTvTransFee;
    @InjectView(R.id.ll_dikou)
    LinearLayout mLlDikou;
    @InjectView(R.id.et_dikou)
    EditText mEtDikou;
    @InjectView(R.id.tv_dikou)
    TextView mTvDikou;
    @InjectView(R.id.tv_rest_money_now)
    TextView mTvRestMoneyNow;
    /**
     * Shown while the ConfirmOrder and SubOrder requests run and dismissed in both of their
     * callbacks.
     */
    private CommonProgressDialog mDialog;
    private String mUserId;
    private BitmapUtils mBitmapUtils;
    private MyListAdapter mMyListAdapter;
    /**
     * Intent "from" extra; the value 1 makes confirm send Shopcartids and notify
     * mCartFragmentListener after a successful submit.
     */
    private int mFrom;
    private int mCartid;
    private String mShopcartids;
    /**
     * JSON text of the intent's product list, sent as the Product parameter of the ConfirmOrder
     * request.
     */
    private String mProductId;
    private String mSendTime;
    private String mUserAddress;
    private String mNum;
    /**
     * Pickup address, set by the ChooseGetAddressActivity callback and read again from
     * mTvGetAddress when the order is submitted.
     */
    private String mGetAddress;
    private AliPay mAliPay;
    /**
     * 0 means no coupon, and confirm then leaves out the Couponid parameter.
     */
    private int mCouponId = 0;
    private List<ConfirmOrderBean.DataBean.OrderBean> mOrderList = new ArrayList<>();
    /**
     * Amount still to pay, written by setConfirmOrderData, setTotalPay and setTotalPay2 and sent
     * as Paymoney, Money or total_fee by the submit and payment requests.
     */
    private double mTotalFee;
    /**
     * Set from the SubOrder response; the payment requests send it as the order number and every
     * success path passes it to MyOrderDetailActivity.
     */
    private String mMainOrderId;

    private IWXAPI mMsgApi;
    /**
     * Single PayReq reused by weChatPay, which fills every field from the server response before
     * sending it.
     */
    private PayReq req;
    private String mGetUsername;
    private String mGetTel;
    /**
     * Freight, taken from mData.getFare() when the order loads and each time the delivery mode is
     * tapped.
     */
    private double mSendMoney;
    /**
     * Money covered by points; it stays 0 while mIvCheck1 is not selected.
     */
    private double mDiKou = 0;
    /**
     * Makes the first points toggle run setTotalPay, which is the only place myDiKou is set, so
     * the following parseDouble has a value to read.
     */
    private boolean isFirstCheck = true;
    private CartParamBean mProductsInfoBean;
    /**
     * Null until ConfirmOrder succeeds; the click handlers and both total methods check it before
     * using it.
     */
    private ConfirmOrderBean.DataBean mData;
    /**
     * Holds the chosen coupon's cost, not its threshold, and is subtracted from the total; it is 0
     * when no coupon is chosen.
     */
    private double mRestrictions;
    /**
     * Deductible money as a numeric string, capped by setTotalPay at the payable total.
     */
    private String myDiKou;
    /**
     * Request code for the storage-permission request; onRequestPermissionsResult resumes payment
     * only for this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;

    /**
     * Home-delivery recipient name and phone, taken from the first server address or from the
     * AddressManagerActivity callback, and sent as UserName and Telphone.
     */
    private String mUsername;
    private String mTelphone;
    /**
     * Delivery slots from the server; showAlertDialog uses them only when the list has exactly
     * four entries.
     */
    private List<ConfirmOrderBean.DataBean.DeliveryTimeBean> mDeliveryTimeList = new ArrayList<>();


    @Override
    public void initViews() {
        setContentView(R.layout.activity_confirm_order);
        // Must run after setContentView so the @InjectView fields find their views; every later
        // line here uses those fields.
        ButterKnife.inject(this);

        mTopName.setText("确认订单");
        // Home delivery and balance payment start selected, so a submit with no changes goes
        // through the delivery branch and then restMoneyPay.
        mIvSendToHome.setSelected(true);
        mIvRestMoneyPay.setSelected(true);

        //设置选择领取时间,默认领取时间
        mTvGetTime.setText("明天14:00 - 16:00");

        mBackBtn.setOnClickListener(this);
        mIvCheck1.setOnClickListener(this);
        mIvSendToHome.setOnClickListener(this);
        mIvGetMyself.setOnClickListener(this);
        mIvAliPay.setOnClickListener(this);
        mIvWeChatPay.setOnClickListener(this);
        mIvRestMoneyPay.setOnClickListener(this);
        mIvCod.setOnClickListener(this);


        //获取地址选择方式
        mLlGetAddress.setOnClickListener(this);

        //预约领取时间
        mLlGetTime.setOnClickListener(this);
        mTvCalculate.setOnClickListener(this);
        //优惠券界面
        mLlCoupon.setOnClickListener(this);
        //地址管理
        mLlChangeAddress.setOnClickListener(this);
        // Created here, before initData runs, because getOrderData shows this dialog straight
        // away.
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));

        mBitmapUtils = new BitmapUtils(mContext);
        // Item pictures are decoded as RGB_565, and a failed load shows the default drawable.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultLoadFailedImage(R.drawable.shoppingmall_icon_img);

        // Applies BaseUtils input limits to the note field (500) and the points field (4).
        BaseUtils.setInputLenWithNoBlank(mEtNote, 500);
        BaseUtils.setInputLenWithNoBlank(mEtDikou, 4);

    }


    @Override
    public void initData() {
        // The "productId" extra must hold a CartParamBean; getSerializableExtra returns null when
        // it is missing, and the next line would then throw a NullPointerException.
        mProductsInfoBean = (CartParamBean) getIntent().getSerializableExtra("productId");
        mProductId = JSON.toJSONString(mProductsInfoBean.getData());

        mFrom = getIntent().getIntExtra("from", 0);
        mCartid = getIntent().getIntExtra("restid", 0);
        mShopcartids = getIntent().getStringExtra("Shopcartids");

        mUserId = Sptools.getString(mContext, "user_id", "");
        //获取确认订单数据
        getOrderData();

        mMyListAdapter = new MyListAdapter();
        mLvCalculate.setAdapter(mMyListAdapter);

        mAliPay = new AliPay(this);

        // Registers with the current WXUtil.APP_ID; weChatPay registers again with the app id
        // returned by the server.
        mMsgApi = WXAPIFactory.createWXAPI(this, null);
        mMsgApi.registerApp(WXUtil.APP_ID);

        req = new PayReq();
    }


    /**
     * 获取确认订单中的所有提交参数
     */
    private void getOrderData() {
        // Sends the user id and the JSON product list. On result code 0 it stores the data and
        // delivery slots and fills the screen; any other code, or a network error, only shows the
        // message and leaves mData null, so handlers that check mData then do nothing.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", mUserId);
        params.addBodyParameter("Product", mProductId);

        HttpTool.getInstance(this).httpWithParams("http://shop.example/Order/ConfirmOrder", params, new SMObjectCallBack<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean data) {
                mDialog.dismiss();
                if (data.getResultCode() == 0) {
                    mData = data.getData();
                    mDeliveryTimeList = data.getData().getDeliveryTime();
                    setConfirmOrderData(mData);
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    /**
     * 设置确认订单中的所有数据
     */
    private void setConfirmOrderData(ConfirmOrderBean.DataBean data) {
        //订单商品明细
        mOrderList = data.getOrder();
        // The adapter reads mOrderList directly, so it is refreshed right after the field is
        // replaced.
        mMyListAdapter.notifyDataSetChanged();
        //运费
        mSendMoney = data.getFare();
        mTvTransFee.setText("¥"+BaseUtils.ForceSetDoubleRoundTwo(mSendMoney));
        //最下端需支付金额
        mTotalFee = data.getPrice() + mSendMoney;
        if(mTotalFee<=0){
            mTotalFee = 0;
        }
        // With a zero total every payment choice is cleared, and the submit check only asks for a
        // method when mTotalFee > 0, so confirm then opens MyOrderActivity instead of paying.
        if(mTotalFee == 0){
            //无需支付时清除支付方式选择
            reBackSelected();
        }
        mTvStillNeedPay.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(mTotalFee));
        //积分抵扣
        int score = data.getScore();
        // The first label shows the server's score and money as they are; setTotalPay later caps
        // both at the payable total.
        mTvDikou.setText("可用" + score + "分抵扣¥"+
                BaseUtils.ForceSetDoubleRoundTwo(data.getMoney()) + "元");
        //当前余额
        mTvRestMoneyNow.setText("当前余额: ¥" + BaseUtils.ForceSetDoubleRoundTwo(data.getBalance()));

        List<ConfirmOrderBean.DataBean.UserAddressBean> userAddress = data.getUserAddress();
        // Only the first address is used. An empty list leaves the "choose address" prompt visible
        // and the address text empty, which blocks a home-delivery submit.
        if (userAddress.size() > 0) {
            ConfirmOrderBean.DataBean.UserAddressBean userAddressBean = userAddress.get(0);
            mUsername = userAddressBean.getUsername();
            mTelphone = userAddressBean.getTelphone();
            setDefaultAddress(userAddressBean.getUsername() + " " + userAddressBean.getTelphone(),
                    userAddressBean.getProvince() + userAddressBean.getCity() + userAddressBean.getTown() + userAddressBean.getAddressDetail());
        }
    }

    /**
     * Static, so it outlives this activity; finish calls it each time the screen closes.
     */
    public static OnMineFragmentListener mMineFragmentListener;


    public interface OnMineFragmentListener {
        void OnMineFragment();
    }

    public static void setOnMineFragmentListener(OnMineFragmentListener onMineFragmentListener) {
        mMineFragmentListener = onMineFragmentListener;
    }


    @Override
    public void finish() {
        // Clears the static listener fields set in initEvents so those screens stop holding or
        // calling this activity once it finishes; mMineFragmentListener is notified on every
        // finish, including after a successful payment.
        ChooseGetAddressActivity.mConfirmOrderListener = null;
        AddressManagerActivity.mConfirmListener = null;
        MyCouponActivity.mConfirmOrderListener = null;
        WXPayEntryActivity.mMyPocketActivityListener = null;
        AliPay.mConfirmOrderListener = null;
        if (mMineFragmentListener != null) {
            mMineFragmentListener.OnMineFragment();
        }
        super.finish();
    }

    @Override
    public void initEvents() {
        //从支付宝返回确认订单
        AliPay.setOnConfirmOrderListener(new AliPay.OnConfirmOrderListener() {
            @Override
            public void OnConfirmOrder() {
                ToastUtil.showToast("恭喜您购买成功!", mContext);
                Intent intent = new Intent(ConfirmOrderActivity
                        .this, MyOrderDetailActivity.class);
                // mMainOrderId was stored by confirm before the Alipay flow was started, so the
                // detail screen receives the paid order.
                intent.putExtra("MainOrderId", mMainOrderId);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
            }
        });
        //微信支付返回
        WXPayEntryActivity.setOnMyPocketActivityListener(new WXPayEntryActivity.OnMyPocketActivityListener() {
            @Override
            public void OnMyPocketActivity() {
                ToastUtil.showToast("恭喜您购买成功!", mContext);
                Intent intent = new Intent(ConfirmOrderActivity
                        .this, MyOrderDetailActivity.class);
                intent.putExtra("MainOrderId", mMainOrderId);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
            }
        });

        //自提地址选择监听
        ChooseGetAddressActivity.setOnConfirmOrderListener(new ChooseGetAddressActivity.OnConfirmOrderListener() {
            @Override
            public void OnConfirmOrder(SelfAddressBean.DataBean.AddressBean data) {
                // The trimmed address is shown, and the tel and trade name become the Telphone and
                // UserName sent for a pickup order.
                mGetAddress = data.getAddress().trim();

                mGetTel = data.getTel();
                mGetUsername = data.getTradename();
                mTvGetAddress.setText(mGetAddress);
            }
        });


        //选择地址监听
        AddressManagerActivity.setOnConfirmListener(new AddressManagerActivity.OnConfirmListener() {

            @Override
            public void OnConfirm(AddressListBean.DataBean dataBean) {
                // Only the view text changes for the address itself; mUserAddress is read from
                // mTvUserAddress when the order is submitted.
                mTelphone = dataBean.getTelphone();
                mUsername = dataBean.getUsername();
                String nameAndPhone = dataBean.getUsername() + " " + mTelphone;
                String address = dataBean.getProvince() + dataBean.getCity() + dataBean.getTown() + dataBean.getAddressDetail();
                setDefaultAddress(nameAndPhone, address.trim());
            }
        });

        //优惠券选择监听
        MyCouponActivity.setOnConfirmOrderListener(new MyCouponActivity.OnConfirmOrderListener() {
            @Override
            public void OnConfirmOrder(ConfirmOrderBean.DataBean.CouponmodelBean couponmodelBean) {
                //验证是否达到满减限额
                if(mData.getPrice() >= couponmodelBean.getRestrictions()){
                    mTvCoupon.setText(couponmodelBean.getName());
                    mCouponId = couponmodelBean.getCouponId();
                    mRestrictions = couponmodelBean.getCost();
                    setTotalPay();
                }else{
                    Toast.makeText(getApplicationContext(),"未达到满减限额",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 设置选择收货地址默认地址
     */
    private void setDefaultAddress(String nameAndPhone, String address) {
        // Swaps the "choose address" prompt for the filled name-and-address block.
        mTvChooseAddress.setVisibility(View.GONE);
        mLlChooseAddress.setVisibility(View.VISIBLE);
        mTvUserName.setText(nameAndPhone);
        mTvUserAddress.setText(address.trim());
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for every click registered in initViews.
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.iv_check1:
                if(mData != null){
                    // myDiKou is null until setTotalPay runs, so the first toggle runs it before
                    // myDiKou is parsed.
                    if (isFirstCheck) {
                        //如果是第一次进来，会改变订单价格
                        setTotalPay();
                        isFirstCheck = false;
                    }
                    // Flips the points choice; the selected state is the only record of whether
                    // points are used.
                    mIvCheck1.setSelected(mIvCheck1.isSelected() ? false : true);
                    if (mIvCheck1.isSelected()) {
                        mDiKou = Double.parseDouble(myDiKou);
                    } else {
                        mDiKou = 0;
                    }

                    // setTotalPay2 applies the new mDiKou without recomputing the deduction label
                    // or cap.
                    setTotalPay2();
                }

                break;
            case R.id.iv_send_to_home:
                // Home delivery shows the time, freight and address rows; pickup shows the
                // pickup-address row and hides the time and address-change rows. Both reset
                // freight to the server fare and recompute the total.
                mIvSendToHome.setSelected(true);
                mIvGetMyself.setSelected(false);
                mLlGetAddress.setVisibility(View.GONE);
                mLlGetTime.setVisibility(View.VISIBLE);
                mLlFreight.setVisibility(View.VISIBLE);
                mLlChangeAddress.setVisibility(View.VISIBLE);
                if(mData != null) mSendMoney = mData.getFare();
                setTotalPay();
                break;
            case R.id.iv_get_myself:
                mIvSendToHome.setSelected(false);
                mIvGetMyself.setSelected(true);
                mLlGetAddress.setVisibility(View.VISIBLE);
                mLlGetTime.setVisibility(View.GONE);
                mLlChangeAddress.setVisibility(View.GONE);
                if(mData != null) mSendMoney = mData.getFare();
                setTotalPay();
                break;

            case R.id.iv_ali_pay:
                // The four payment icons act as a radio group: clear all, then select the tapped
                // one.
                reBackSelected();
                mIvAliPay.setSelected(true);
                break;
            case R.id.iv_we_chat_pay:
                reBackSelected();
                mIvWeChatPay.setSelected(true);
                break;
            case R.id.iv_rest_money_pay:
                reBackSelected();
                mIvRestMoneyPay.setSelected(true);
                break;
            case R.id.iv_cod:
                reBackSelected();
                mIvCod.setSelected(true);
                break;
            case R.id.ll_get_address:
                //进入自提地址选择界面
                intentMethod.startMethodTwo(this, ChooseGetAddressActivity.class);
                break;
            case R.id.ll_get_time:
                //进入预约领取时间选择
                showAlertDialog();
                break;
            case R.id.tv_calculate:
                // Submitting needs loaded order lines; the time, address and pickup address are
                // read back from their text views.
                if (mOrderList.size() > 0) {
                    //视为可提交
                    mSendTime = mTvGetTime.getText().toString().trim();
                    mUserAddress = mTvUserAddress.getText().toString().trim();
                    mGetAddress = mTvGetAddress.getText().toString().trim();
                    if (mIvSendToHome.isSelected()) {     //送货上门
                        if (TextUtils.isEmpty(mSendTime)) {
                            Toast.makeText(getApplicationContext(), "请选择配送时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(mUserAddress)) {
                            Toast.makeText(getApplicationContext(), "请选择配送地址", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //判断支付方式
                        if (mTotalFee > 0 && !mIvAliPay.isSelected() && !mIvRestMoneyPay.isSelected()
                                && !mIvWeChatPay.isSelected()&&!mIvCod.isSelected()) {
                            Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // confirm runs only after the user accepts the dialog; the int passed does
                        // not decide the Type parameter, which confirm reads from mIvGetMyself.
                        BaseUtils.showAlertDialog(this, "确认要下单吗?",
                                new BaseUtils.OnConfirm() {
                                    @Override
                                    public void onConfirm() {
                                        confirm(2);
                                    }
                                });
                    } else {                               //自提
                        if (TextUtils.isEmpty(mGetAddress)) {
                            Toast.makeText(getApplicationContext(), "请选择自提地址", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //判断支付方式
                        if (mTotalFee > 0 && !mIvAliPay.isSelected() && !mIvRestMoneyPay.isSelected()
                                && !mIvWeChatPay.isSelected()&&!mIvCod.isSelected()) {
                            Toast.makeText(getApplicationContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        BaseUtils.showAlertDialog(this, "确认要下单吗?",
                                new BaseUtils.OnConfirm() {
                                    @Override
                                    public void onConfirm() {
                                        confirm(1);
                                    }
                                });
                    }

                }
                break;
            case R.id.ll_coupon:
                if(mData!=null){
                    // Opens the coupon list with the coupons from the loaded order; the choice
                    // comes back through the MyCouponActivity listener.
                    intentMethod.startMethodWithEntityInt(this,MyCouponActivity.class,mData.getCouponmodel(),1);
                }
                break;
            case R.id.ll_change_address:
                // Opens the address manager with from=1; the chosen address returns through the
                // AddressManagerActivity listener.
                intentMethod.startMethodWithInt(this, AddressManagerActivity.class, "from", 1);
                break;
        }
    }

    /**
     * 设置最下端需要付款的金额
     */
    private void setTotalPay() {
        // The deduction is capped at the payable total. Example: price 50, fare 5, coupon cost 10
        // gives 45; a score of 3000 is not above 4500, so myDiKou is the value for 30, and with
        // points checked the total becomes 15.
        if (mData != null) {
            //订单金额减去满减
            mTotalFee = mData.getPrice() + mSendMoney -mRestrictions;
            String allDazhe = BaseUtils.ForceSetDoubleRoundTwo(mTotalFee);
            int score = mData.getScore();
            // 100 points count as 1 unit of money; with a total of 45, a score of 6000 exceeds
            // 4500, so the label offers 4500 points for 45, and the later total reaches 0.
            if(score>(Double.parseDouble(allDazhe))*100){
                mTvDikou.setText("可用"
                        + ((int)(Double.parseDouble(allDazhe)*100))
                        + "分抵扣¥"+ allDazhe + "元");
                myDiKou = allDazhe;
            }else{
                String pureScore = BaseUtils.ForceSetDoubleRoundTwo(score/100.0);
                mTvDikou.setText("可用"
                        + score
                        + "分抵扣¥"+ pureScore + "元");
                myDiKou = pureScore;
            }

            // Reapplies the current points choice so mDiKou follows the new cap.
            if (mIvCheck1.isSelected()) {
                mDiKou = Double.parseDouble(myDiKou);
            } else {
                mDiKou = 0;
            }
            mTotalFee = mData.getPrice() + mSendMoney -mRestrictions -mDiKou;
            // A total of 0 or less shows 0 and clears the payment choice, so no payment method is
            // needed to submit.
            if (mTotalFee <= 0) {
                mTvStillNeedPay.setText("¥0.0");
                reBackSelected();
            } else {
                mTvStillNeedPay.setText("¥" + BaseUtils.ForceSetDoubleRoundTwo(mTotalFee));
            }
        }
    }

    private void setTotalPay2() {
        if (mData != null) {
            // Uses the stored mDiKou; example: price 50, fare 5, no coupon, mDiKou 30 gives 25.
            mTotalFee = mData.getPrice() + mSendMoney  - mRestrictions - mDiKou;

            String allDazhe = BaseUtils.ForceSetDoubleRoundTwo(mTotalFee);
            if (mTotalFee <= 0) {
                mTvStillNeedPay.setText("¥0.0");
                reBackSelected();
            }else{
                mTvStillNeedPay.setText("¥" + allDazhe);
            }
        }
    }

    /**
     * 提交订单
     */
    private void confirm(int type) {
        mDialog.show();
        ConfirmOrderParamBean confirmOrderParamBean = new ConfirmOrderParamBean();
        // Order lines are matched by index, so mOrderList must have at least as many entries as
        // the intent's product list, in the same order, or get(i) throws.
        for (int i = 0; i < mProductsInfoBean.getData().size(); i++) {
            ConfirmOrderParamBean.DataBean dataBean = new ConfirmOrderParamBean.DataBean();
            dataBean.setProductID(mProductsInfoBean.getData().get(i).getProductID());
            dataBean.setNum(mProductsInfoBean.getData().get(i).getNum());
            dataBean.setPrice("" + BaseUtils.ForceSetDoubleRoundTwo(mOrderList.get(i).getPresentPrice()));
            confirmOrderParamBean.getData().add(dataBean);
        }
        // The per-product id, quantity and present price go to the server as one JSON Detail
        // string.
        String detail = JSON.toJSONString(confirmOrderParamBean.getData());
        RequestParams params = new RequestParams();
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("Detail", detail);
        // Cart ids are sent only for orders coming from the cart.
        if (mFrom == 1) {
            params.addBodyParameter("Shopcartids", mShopcartids);
        }
        // shouldPay is the raw order price, before freight, coupon and points; Paymoney is the
        // computed mTotalFee.
        params.addBodyParameter("shouldPay", mData.getPrice()+"");
        params.addBodyParameter("Remark", mEtNote.getText().toString().trim());
        params.addBodyParameter("Paymoney", mTotalFee + "");
        if (mCouponId != 0) {
            params.addBodyParameter("Couponid", mCouponId + "");
        }
        if (mIvCheck1.isSelected()) {
            // Points are sent as money times 100, so a deduction of 30.0 sends "3000.0".
            params.addBodyParameter("Score", mDiKou*100 + "");
        }
        // Pickup orders send Type 1 with the pickup point's contact; home delivery sends Type 2
        // with the recipient, address and delivery time.
        if (mIvGetMyself.isSelected()) {
            params.addBodyParameter("Type", 1 + "");
            params.addBodyParameter("UserAddress", mGetAddress);
            params.addBodyParameter("sendMoney", mSendMoney+"");
            params.addBodyParameter("UserName", mGetUsername);
            params.addBodyParameter("Telphone", mGetTel);
        } else {
            params.addBodyParameter("Type", 2 + "");
            params.addBodyParameter("UserAddress", mUserAddress);
            params.addBodyParameter("Telphone", mTelphone);
            params.addBodyParameter("deliveryTime", mSendTime);
            params.addBodyParameter("UserName", mUsername);
            params.addBodyParameter("sendMoney", mSendMoney+"");
        }
        HttpTool.getInstance(ConfirmOrderActivity.this).httpWithParams("http://shop.example/Order/SubOrder", params, new SMObjectCallBack<CommitOrderBean>() {
            @Override
            public void onSuccess(CommitOrderBean data) {
                mDialog.dismiss();
                if (data.getResultCode() == 0) {
                    // The main order id is stored before any payment starts; every payment request
                    // and success path reads it.
                    mMainOrderId = data.getData().getMainOrderId();
                    if (mFrom == 1 && mCartFragmentListener != null) {
                        //通知购物车页面
                        mCartFragmentListener.OnCartFragment();
                    }
                    if (mIvAliPay.isSelected()) {//支付宝支付
                        // Each app-based payment first checks that its app is installed and
                        // otherwise only shows a toast; the order stays submitted either way.
                        if (BaseUtils.isInstallByread("com.eg.android.AlipayGphone")) {
                            //检测权限
                            if (ContextCompat.checkSelfPermission(ConfirmOrderActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // When storage permission is missing, payment continues from
                                // onRequestPermissionsResult instead of here.
                                ActivityCompat.requestPermissions(ConfirmOrderActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                ActivityCompat.shouldShowRequestPermissionRationale(ConfirmOrderActivity.this,
                                        Manifest.permission.READ_CONTACTS);
                            } else {
                                aLiPay();
                            }

                        } else {
                            Toast.makeText(mContext, "请先安装支付宝应用", Toast.LENGTH_SHORT).show();

                        }

                    } else if (mIvWeChatPay.isSelected()) {//微信支付
                        if (BaseUtils.isInstallByread("com.tencent.mm")) {
                            if (ContextCompat.checkSelfPermission(ConfirmOrderActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ConfirmOrderActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_CAMERA);
                                ActivityCompat.shouldShowRequestPermissionRationale(ConfirmOrderActivity.this,
                                        Manifest.permission.READ_CONTACTS);
                            } else {
                                weChatPay();
                            }

                        } else {
                            Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                        }




                    } else if (mIvRestMoneyPay.isSelected()) {//余额支付
                        // Cash on delivery goes through restMoneyPay as well, which sets a
                        // different State value.
                        restMoneyPay();
                    } else if (mIvCod.isSelected()) {//货到付款
                        restMoneyPay();
                    }else {
                        //跳转到我的订单界面
                        intentMethod.startMethodOne(ConfirmOrderActivity.this, MyOrderActivity.class);
                    }

                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the pending Alipay or WeChat Pay flow only when this request code was granted; a
        // denial does nothing more.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (mIvAliPay.isSelected()) {
                aLiPay();
            } else if (mIvWeChatPay.isSelected()) {
                weChatPay();
            }
        }
    }

    /**
     * 余额支付或货到付款
     */
    private void restMoneyPay() {
        RequestParams params = new RequestParams();
        // The State value depends on whether balance payment or cash on delivery is selected.
        if (mIvRestMoneyPay.isSelected()) {
            params.addBodyParameter("State", "余额支付");
        } else if(mIvCod.isSelected()){
            params.addBodyParameter("State", "货到付款");
        }
        params.addBodyParameter("Userid", mUserId);
        // Money is the same mTotalFee used when the order was submitted.
        params.addBodyParameter("Money", mTotalFee + "");
        params.addBodyParameter("mainOrderId", mMainOrderId);

        HttpTool.getInstance(this).httpWithParams("http://shop.example/order/Pay", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {

                if (data.getResultCode() == 0) {
                    ToastUtil.showToast("恭喜您购买成功!", mContext);
                    Intent intent = new Intent(ConfirmOrderActivity
                            .this, MyOrderDetailActivity.class);
                    intent.putExtra("MainOrderId", mMainOrderId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                } else {
                    // Any nonzero result code shows the insufficient-balance message, whatever the
                    // payment method.
                    ToastUtil.showToast("您的余额不足", mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, mContext);
            }
        });
    }


    /**
     * Clears all four payment icons; used by the payment radio group and whenever the total drops
     * to 0.
     */
    private void reBackSelected() {
        mIvAliPay.setSelected(false);
        mIvWeChatPay.setSelected(false);
        mIvRestMoneyPay.setSelected(false);
        mIvCod.setSelected(false);
    }


    /**
     * 显示预约领取时间选择的对话框
     */
    public void showAlertDialog() {
        // One-element array so the click listeners below can change the chosen day, since
        // anonymous classes can only use effectively final locals.
        String[] time = new String[1];


        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = View.inflate(mContext, R.layout.choose_get_time_dialog, null);

        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivTomorrow = (ImageView) view.findViewById(R.id.iv_tomorrow);
        ImageView ivToday = (ImageView) view.findViewById(R.id.iv_today);
        TextView time1 = (TextView) view.findViewById(R.id.tv_time1);
        TextView time2 = (TextView) view.findViewById(R.id.tv_time2);
        TextView time3 = (TextView) view.findViewById(R.id.tv_time3);
        TextView time4 = (TextView) view.findViewById(R.id.tv_time4);
        //默认明天
        ivToday.setSelected(false);
        ivTomorrow.setSelected(true);
        time[0] = "明天";
        // With exactly four server slots the labels are replaced; otherwise the layout's own texts
        // stay.
        if (mDeliveryTimeList.size() == 4) {
            time1.setText(mDeliveryTimeList.get(0).getDeliveryTime_());
            time2.setText(mDeliveryTimeList.get(1).getDeliveryTime_());
            time3.setText(mDeliveryTimeList.get(2).getDeliveryTime_());
            time4.setText(mDeliveryTimeList.get(3).getDeliveryTime_());
        }
        ivTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivToday.setSelected(false);
                ivTomorrow.setSelected(true);
                time[0] = "明天";

            }
        });
        ivToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivToday.setSelected(true);
                ivTomorrow.setSelected(false);
                time[0] = "今天";
            }
        });
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For today, each slot closes at a fixed hour: 10 for the first, 12 for the
                // second, 16 for the third and 18 for the fourth, checked against the device's
                // local hour.
                if ("今天".equals(time[0]) && new Date().getHours() >= 10) {
                    Toast.makeText(getApplicationContext(), "请选择之后的时间", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // The stored text is the day word followed by the slot text, and it is read
                    // back as mSendTime on submit.
                    mTvGetTime.setText(time[0] + time1.getText().toString());
                }
            }
        });
        time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("今天".equals(time[0]) && new Date().getHours() >= 12) {
                    Toast.makeText(getApplicationContext(), "请选择之后的时间", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    mTvGetTime.setText(time[0] + time2.getText().toString());
                }
            }
        });

        time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("今天".equals(time[0]) && new Date().getHours() >= 16) {
                    Toast.makeText(getApplicationContext(), "请选择之后的时间", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    mTvGetTime.setText(time[0] + time3.getText().toString());
                }
            }
        });


        time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After 18:00 today's last slot is refused with a message asking for tomorrow's
                // times.
                if ("今天".equals(time[0]) && new Date().getHours() >= 18) {
                    Toast.makeText(getApplicationContext(), "请选择明天的时间", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    mTvGetTime.setText(time[0] + time4.getText().toString());
                }
            }
        });


    }

    /**
     * 微信支付
     */
    private void weChatPay() {
        RequestParams params = new RequestParams();
        // Type "3" with Money "0"; the amount is sent as total_fee and the order number as
        // out_trade_no, matching aLiPay.
        params.addBodyParameter("Type", "3");
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("total_fee", mTotalFee + "");
        params.addBodyParameter("Money", "0");
        params.addBodyParameter("out_trade_no", mMainOrderId);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/userPay/WeiXin_APPPay", params, new SMObjectCallBack<WeChatPayBean>() {

            @Override
            public void onSuccess(WeChatPayBean data) {
                if (data.getResultCode() == 0) {
                    // Overwrites the static WXUtil.APP_ID with the server's app id and registers
                    // it before sending; the payment result returns through the WXPayEntryActivity
                    // listener set in initEvents.
                    WXUtil.APP_ID = data.getData().getAppid();
                    req.appId = WXUtil.APP_ID;
                    req.partnerId = data.getData().getPartnerid();
                    req.prepayId = data.getData().getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = data.getData().getNoncestr();
                    req.timeStamp = data.getData().getTimestamp();
                    req.sign = data.getData().getSign();
                    mMsgApi.registerApp(WXUtil.APP_ID);
                    mMsgApi.sendReq(req);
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
     * 支付宝支付
     */
    private void aLiPay() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Type", "3");
        params.addBodyParameter("Userid", mUserId);
        params.addBodyParameter("Money", "0");
        params.addBodyParameter("total_fee", mTotalFee + "");
        params.addBodyParameter("out_trade_no", mMainOrderId);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/userPay/AliPay_APPPay", params, new SMObjectCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean data) {
                if (data.getResultCode() == 0) {
                    final String payData = data.getData();
                    // The server's order string is passed to AliPay.payFinal; the result returns
                    // through the AliPay listener set in initEvents.
                    mAliPay.payFinal(payData);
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

    public interface OnCartFragmentListener {
        void OnCartFragment();
    }


    /**
     * Static and set by another screen; confirm calls it after a successful submit from the cart.
     */
    public static OnCartFragmentListener mCartFragmentListener;

    public static void setOnCartFragmentListener(OnCartFragmentListener onCartFragmentListener){
        mCartFragmentListener = onCartFragmentListener;
    }


    /**
     * Reads mOrderList straight from the activity; getItem and getItemId return placeholders
     * because nothing here calls them.
     */
    private class MyListAdapter extends BaseAdapter {


        private ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mOrderList.size();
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
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // once for each inflated row.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_confirm_order_list, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // The product price is shown struck through above the present price, which is the one
            // sent in the order Detail.
            mViewHolder.tvvaluebefore.setVisibility(View.VISIBLE);
            mViewHolder.tvvaluebefore.setText("¥ " +
                    BaseUtils.ForceSetDoubleRoundTwo(mOrderList.get(position).getProductPrice()));
            mViewHolder.tvvaluebefore.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            mViewHolder.tvgoodvalue.setText("¥ " + BaseUtils.ForceSetDoubleRoundTwo(mOrderList.get(position).getPresentPrice()));
            mViewHolder.tvgoodname.setText(mOrderList.get(position).getProductName());
            mViewHolder.tvsalenumber.setText("x " + mOrderList.get(position).getProductNum());
            // The picture is loaded from the server base address followed by getProductPic, with
            // the failure image set in initViews.
            mBitmapUtils.display(mViewHolder.ivitemshopping, "http://shop.example/" + mOrderList.get(position).getProductPic());


            return convertView;
        }

        /**
         * Caches the row's views so getView only sets text and images.
         */
        public class ViewHolder {
            public final ImageView ivitemshopping;
            public final TextView tvgoodvalue;
            public final TextView tvgoodname;
            public final TextView tvsalenumber;
            public final TextView tvvaluebefore;
            public final View root;

            public ViewHolder(View root) {


                ivitemshopping = (ImageView) root.findViewById(R.id.iv_item_shopping);
                tvgoodname = (TextView) root.findViewById(R.id.tv_good_name);
                tvgoodvalue = (TextView) root.findViewById(R.id.tv_good_value);
                tvvaluebefore = (TextView) root.findViewById(R.id.tv_value_before);
                tvsalenumber = (TextView) root.findViewById(R.id.tv_sale_number);
                this.root = root;
            }
        }
    }
}
