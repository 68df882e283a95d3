/*
 * Redeems a card number and password as an account recharge. initView inflates the layout, binds
 * the views and limits the length of both inputs. initData creates the progress dialog and reads
 * the stored user id. initEvent wires the confirm button so that a click with both fields filled
 * calls confirm, which posts the three values to the recharge endpoint. On a zero result code it
 * notifies the static listener and navigates back; otherwise it shows the server's message. The
 * listener field is static, so every instance notifies whichever listener was set last.
 */
package com.belvoro.tiger.belvoroShop1.fragments.onlineRechargeFragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseFragment;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

public class ExchangeFragment extends BaseFragment {
    @InjectView(R.id.et_card_number)
    EditText mEtCardNumber;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.bt_recharge_now)
    Button mBtRechargeNow;
    private String mCardNum;
    private String mPassword;
    private String mUserId;
    private CommonProgressDialog mDialog;
    /**
     * Static, so it outlives any one fragment and stays set until setOnMyPocketActivityListener
     * replaces it.
     */
    public static OnMyPocketActivityListener mMyPocketActivityListener;
    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_exchange, null);
        ButterKnife.inject(this, view);
        // Both inputs get the same limit of 30, passed to the shared helper.
        BaseUtils.setInputLenWithNoBlank(mEtCardNumber, 30);
        BaseUtils.setInputLenWithNoBlank(mEtPassword, 30);

        return view;
    }

    @Override
    public void initData() {
        // confirm shows this dialog, so initData must run before the button can be clicked.
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
        //获取userId
        mUserId = Sptools.getString(mContext, "user_id", "");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //点击确认按钮
        mBtRechargeNow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mCardNum = mEtCardNumber.getText().toString().trim();
                mPassword = mEtPassword.getText().toString().trim();
                // The card number is checked first, so when both fields are blank only the
                // card-number prompt appears.
                if (TextUtils.isEmpty(mCardNum)) {
                    ToastUtil.showToast("请输入卡号" , mContext);
                } else if (TextUtils.isEmpty(mPassword)) {
                    ToastUtil.showToast("请输入密码" , mContext);
                } else {
                    confirm();
                }
            }
        });
    }

    /**
     * 兑换充值
     */
    private void confirm() {
        // The dialog is dismissed in both onSuccess and onError, so every reply closes it.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", mUserId);
        params.addBodyParameter("cardNumber", mCardNum);
        params.addBodyParameter("passWord", mPassword);
        HttpTool.getInstance(getActivity()).httpWithParams("https://api.mall-demo.example/UserCenter/Recharge", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                mDialog.dismiss();
                // A result code of 0 means success; any other code shows the server's msg and
                // leaves the user on the form.
                if (data.getResultCode() == 0) {
                    //回调
                    if (mMyPocketActivityListener != null) {
                        mMyPocketActivityListener.OnMyPocketActivity();
                    }
                    //返回
                    intentMethod.rebackMethod(getActivity());
                }else{
                    ToastUtil.showToast(data.getMsg() , mContext);
                }
            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                ToastUtil.showToast(msg , mContext);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are nulled after the base teardown runs.
        ButterKnife.reset(this);
    }

    public static void setOnMyPocketActivityListener(OnMyPocketActivityListener onMyPocketActivityListener) {
        mMyPocketActivityListener = onMyPocketActivityListener;
    }

    public interface OnMyPocketActivityListener {
        public void OnMyPocketActivity();
    }
}
