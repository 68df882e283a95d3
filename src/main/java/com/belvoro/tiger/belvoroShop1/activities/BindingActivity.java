/*
 * Lets a user link the openid and token from the launching intent either to a phone number
 * confirmed by an SMS code or to an existing account. initViews binds the views and listeners, and
 * initData reads the type, openid and token extras. onClick switches between the two modes through
 * index, checks the input, then posts the form through HttpTool. On a successful reply the
 * returned user data is written with Sptools, the static listener receives the phone and password,
 * and the screen closes. Otherwise the server's message or a fixed failure text is toasted.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.FormValidation;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.LoginBean;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

public class BindingActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.tv_save)
    TextView mTvSave;
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_verification)
    EditText mEtVerification;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.btn_getcard)
    TextView mBtnGetCapture;
    @InjectView(R.id.et_pwd_confirm)
    EditText mEtPwdConfirm;
    @InjectView(R.id.btn_register)
    Button mBtnRegister;
    @InjectView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @InjectView(R.id.tv_bind_account)
    TextView mTvBindAccount;
    @InjectView(R.id.ll_capture)
    LinearLayout mLlCapture;
    @InjectView(R.id.ll_pwd)
    LinearLayout mLlPwd;
    @InjectView(R.id.ll_pwd_confirm)
    LinearLayout mLlPwdConfirm;
    @InjectView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @InjectView(R.id.view2)
    ImageView mView2;
    @InjectView(R.id.view1)
    ImageView mView1;

    private HttpUtils mHttpUtils;
    private String mStrPhone;
    private String mStrVerification;
    private String mStrPwd;
    /**
     * The phone number the last code request was made for. It stays null until btn_getcard passes
     * its checks, and it is handed to FormValidation separately from mStrPhone.
     */
    private String mPhoneCaptcha;
    private String mStrPwdConfirm;
    /**
     * Sent as the Type parameter in both binding requests. It is 0 when the intent has no type
     * extra.
     */
    private int mType;
    private String mToken;
    private String mOpenid;
    /**
     * The current mode. 0 binds by phone with a code and a confirmed password; 1 binds an existing
     * account with username and password. It starts at 0 to match the phone tab that initData
     * selects.
     */
    private int index = 0;
    private CommonProgressDialog dialog;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_binding);
        // Must run after setContentView, since it finds the views in that layout, and before the
        // listeners below are set, or the fields would still be null.
        ButterKnife.inject(this);

        mBtnGetCapture.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvBindPhone.setOnClickListener(this);
        mTvBindAccount.setOnClickListener(this);

        //手机号码限制长度17位
        BaseUtils.setInputLenWithNoBlank(mEtPhone, 17);
        // Password fields take up to 20 characters, the same upper bound that the account-mode
        // length check in onClick enforces.
        BaseUtils.setInputLenWithNoBlank(mEtPwd, 20);
        BaseUtils.setInputLenWithNoBlank(mEtVerification, 10);
        BaseUtils.setInputLenWithNoBlank(mEtPwdConfirm, 20);
    }

    @Override
    public void initData() {
        // Created once and reused for every binding request. Each request shows it, and both of
        // its callbacks dismiss it.
        dialog = new CommonProgressDialog(this, "正在绑定..");
        mHttpUtils = new HttpUtils();
        mTvBindPhone.setSelected(true);
        mTopName.setText("绑定手机号");
        Intent intent = getIntent();
        // The type, openid and token extras are sent unchanged with each binding request. A
        // missing string extra leaves its field null.
        mType = intent.getIntExtra("type", 0);
        mOpenid = intent.getStringExtra("openid");
        mToken = intent.getStringExtra("token");
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onClick(View v) {
        // One handler serves all five views given this listener, dispatched by view ID.
        switch (v.getId()) {
            // Phone mode shows the code row, the confirm row, mView1 and mView2. Account mode
            // hides the same views, so switching back and forth restores the same layout.
            case R.id.tv_bind_phone:
                index = 0;
                mTvBindPhone.setSelected(true);
                mTvBindAccount.setSelected(false);
                mLlCapture.setVisibility(View.VISIBLE);
                mLlPwdConfirm.setVisibility(View.VISIBLE);
                mEtPwd.setHint("请输入6~20位字母或数字密码");
                mView1.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_bind_account:
                index = 1;
                mTvBindAccount.setSelected(true);
                mTvBindPhone.setSelected(false);
                mLlCapture.setVisibility(View.GONE);
                mLlPwdConfirm.setVisibility(View.GONE);
                mEtPwd.setHint("请输入密码");
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                break;
            case R.id.btn_getcard:
                // Stored in mPhoneCaptcha rather than mStrPhone, so it keeps the number the code
                // was sent to even if the field is edited afterwards.
                mPhoneCaptcha = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneCaptcha)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!BaseUtils.isMobiles(mPhoneCaptcha)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCaptcha();
                }
                break;
            case R.id.btn_register:
                mStrPhone = mEtPhone.getText().toString().trim();
                mStrVerification = mEtVerification.getText().toString().trim();
                mStrPwd = mEtPwd.getText().toString().trim();
                mStrPwdConfirm = mEtPwdConfirm.getText().toString().trim();
                // In phone mode every check is left to FormValidation. It calls BindingPhone
                // through the OnSuccess callback only when its checks pass. The numeric arguments
                // are passed through as given.
                if (index == 0) {
                    FormValidation.validation(
                            mContext,
                            mStrPhone,
                            mStrVerification,
                            mStrPwd,
                            mStrPwdConfirm,
                            1,
                            mPhoneCaptcha,
                            1,
                            new FormValidation.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    BindingPhone();
                                }
                            });
                } else {
                    // Account mode checks in order: empty phone, phone format, empty password,
                    // then length. The first failure toasts and returns, so BindingAccount runs
                    // only if all four pass. For example, a 5-character password fails the length
                    // check, while 6 or 20 characters pass.
                    if (TextUtils.isEmpty(mStrPhone)) {
                        ToastUtil.showToast("请输入手机号", mContext);
                        return;
                    }
                    if (!BaseUtils.isMobiles(mStrPhone)) {
                        ToastUtil.showToast("请输入正确的手机号", mContext);
                        return;
                    }
                    if (TextUtils.isEmpty(mStrPwd)) {
                        ToastUtil.showToast("请输入密码", mContext);
                        return;
                    }
                    if (mStrPwd.length() < 6 || mStrPwd.length() > 20) {
                        ToastUtil.showToast("密码格式不正确", mContext);
                        return;
                    }
                    BindingAccount();
                }
                break;
            case R.id.back_btn:
                // Back leaves through the same intentMethod call used after a successful binding.
                intentMethod.rebackMethod(this);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {

        // Posts the entered number with Type 1 to the register SMS endpoint.
        RequestParams params = new RequestParams();
        params.addBodyParameter("Telphone", mPhoneCaptcha);
        params.addBodyParameter("Type", "1");
        HttpTool.getInstance(mContext).httpWithParams("http://shop.example/UserCenter/GetRegisterSMS", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                // The countdown on mBtnGetCapture starts only when ResultCode is 0, running 60 *
                // 1000 = 60 000 ms in 1 000 ms steps. The server's message is toasted in either
                // case.
                if (data.getResultCode() == 0) {
                    BaseUtils.startCaptureTimeCount(60 * 1000L, 1000L, mBtnGetCapture);
                }
                ToastUtil.showToast(data.getMsg(), mContext);
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void BindingPhone() {
        // Shown before posting. Each callback dismisses it first, so it does not stay open after
        // any reply.
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("telphone", mStrPhone);
        params.addBodyParameter("password", mStrPwd);
        params.addBodyParameter("registercode", mStrVerification);
        // mType + "" turns the int into its decimal string, so 2 is sent as "2".
        params.addBodyParameter("Type", mType + "");
        params.addBodyParameter("openid", mOpenid);
        params.addBodyParameter("Token", mToken);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/UserCenter/UserRegister", params, new SMObjectCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                dialog.dismiss();
                // ResultCode 0 means success. The user id, nickname, head image URL and the phone
                // number are saved with Sptools, and if_login is set to true.
                if (data.getResultCode() == 0) {
                    // The id is made a string with + "" because it is stored through putString.
                    String id = data.getData().getUserId() + "";
                    String name = data.getData().getNickname();
                    String icon = data.getData().getHeadImg();
                    Sptools.putBoolean(mContext, "if_login", true);
                    Sptools.putString(mContext, "user_id", id);
                    Sptools.putString(mContext, "user_name", name);
                    Sptools.putString(mContext, "user_head_url", icon);
                    Sptools.putString(mContext, "login_name", mStrPhone);
                    Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    // The listener is optional. When set, it receives the phone and the plain
                    // password before the activity closes.
                    if (mLoginActivityListener != null) {
                        mLoginActivityListener.OnLoginActivity(mStrPhone, mStrPwd);
                    }
                    intentMethod.rebackMethod(BindingActivity.this);
                    return;
                }
                // Any nonzero ResultCode falls through to here and shows the server's message,
                // leaving the screen open for another try.
                Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                // A failed request shows a fixed failure text, and the error code and message are
                // not shown.
                Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定帐号
     */
    private void BindingAccount() {
        // Follows the same flow as BindingPhone but posts to the third-party register endpoint.
        // The phone field is sent as username and no code is sent. The success branch stores the
        // same preferences, notifies the listener and closes the screen the same way.
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", mStrPhone);
        params.addBodyParameter("password", mStrPwd);
        params.addBodyParameter("Type", mType + "");
        params.addBodyParameter("openid", mOpenid);
        params.addBodyParameter("Token", mToken);
        HttpTool.getInstance(this).httpWithParams("http://shop.example/UserCenter/UserRegisterByThird", params, new SMObjectCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                dialog.dismiss();
                if (data.getResultCode() == 0) {
                    String id = data.getData().getUserId() + "";
                    String name = data.getData().getNickname();
                    String icon = data.getData().getHeadImg();
                    Sptools.putBoolean(mContext, "if_login", true);
                    Sptools.putString(mContext, "user_id", id);
                    Sptools.putString(mContext, "user_name", name);
                    Sptools.putString(mContext, "user_head_url", icon);
                    Sptools.putString(mContext, "login_name", mStrPhone);
                    Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    if (mLoginActivityListener != null) {
                        mLoginActivityListener.OnLoginActivity(mStrPhone, mStrPwd);
                    }
                    intentMethod.rebackMethod(BindingActivity.this);
                    return;
                }
                Toast.makeText(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callback through which a successful binding passes on the phone number and password it used.
     */
    public interface OnLoginActivityListener {
        public void OnLoginActivity(String phone, String pwd);
    }

    /**
     * Static, so one listener is shared by every instance of this activity and stays set until it
     * is replaced. It must be set before a binding succeeds to be notified of it.
     */
    public static OnLoginActivityListener mLoginActivityListener;

    public static void setOnLoginActivityListener(OnLoginActivityListener listener) {
        mLoginActivityListener = listener;
    }
}
