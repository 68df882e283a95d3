/*
 * Runs one screen that serves both new-account registration and password reset, chosen by the int
 * extra "from" read in initViewValue (1 means reset, anything else register). initViews binds the
 * widgets and routes taps to onClick. The send-code button checks the phone and calls getCaptcha.
 * The submit button copies the four inputs into fields and hands them to FormValidation, whose
 * success callback calls resetPassword or register. Each request posts form parameters through
 * HttpTool and shows the server message as a toast, returning to the previous screen when the
 * result code is 0.
 */
package com.belvoro.tiger.belvoroShop1.activities;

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
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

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
    @InjectView(R.id.iv_is_read)
    ImageView mIvIsRead;
    @InjectView(R.id.tv_agreement)
    TextView mTvAgreement;
    @InjectView(R.id.ll_agree)
    LinearLayout mLlAgree;

    /**
     * Set from the phone box on every send-code tap, even when the number is then rejected as
     * empty or invalid; it is null until the first tap and is passed to FormValidation next to the
     * phone read at submit time.
     */
    private String mPhoneCaptcha;
    /**
     * Agreement checkbox state, starting at 1 and toggled between 1 and 2 by taps on mIvIsRead,
     * then passed to FormValidation.
     */
    private int is_type = 1;
    private HttpUtils mHttpUtils;
    private String mStrPhone;
    private String mStrVerification;
    private String mStrPwd;
    private String mStrPwdConfirm;
    /**
     * Value of the "from" extra: 1 switches the screen to password reset, and getCaptcha sends
     * this value plus one as the code type.
     */
    private int mFrom;
    private CommonProgressDialog dialog;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        mBtnGetCapture.setOnClickListener(this);//获取验证码
        mBackBtn.setOnClickListener(this);//返回
        mBtnRegister.setOnClickListener(this);//注册
        mIvIsRead.setOnClickListener(this);//是否同意协议
        mTvAgreement.setOnClickListener(this);//协议按钮
        // Caps input lengths at 11 characters for the phone, 6 for the code and 20 for each
        // password field.
        BaseUtils.setInputLenWithNoBlank(mEtPhone, 11);
        BaseUtils.setInputLenWithNoBlank(mEtPwd, 20);
        BaseUtils.setInputLenWithNoBlank(mEtVerification, 6);
        BaseUtils.setInputLenWithNoBlank(mEtPwdConfirm, 20);
    }

    @Override
    public void initData() {
        dialog = new CommonProgressDialog(this,"正在加载..");
        mHttpUtils = new HttpUtils();
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initViewValue() {
        super.initViewValue();
        // Defaults to 0, so an intent without the extra opens the registration form.
        mFrom = getIntent().getIntExtra("from", 0);
        if (mFrom == 1) {
            mTopName.setText("忘记密码");
            mBtnRegister.setText("提交");
            mEtPwd.setHint("输入新密码");
            mEtPwdConfirm.setHint("确认新密码");
            // With the agreement row hidden in reset mode, the checkbox can't be tapped there, so
            // is_type stays at 1.
            mLlAgree.setVisibility(View.GONE);
        } else {
            mTopName.setText("注册");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;

            case R.id.btn_getcard://验证码接口
                mPhoneCaptcha = mEtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mPhoneCaptcha)) {
                    if (BaseUtils.isMobiles(mPhoneCaptcha)) {
                        getCaptcha();
                    } else {
                        ToastUtil.showToast("请输入正确的手机号", mContext);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_register:
                mStrPhone = mEtPhone.getText().toString().trim();
                mStrVerification = mEtVerification.getText().toString().trim();
                mStrPwd = mEtPwd.getText().toString().trim();
                // The inputs are stored in fields because register and resetPassword read them
                // later, from inside the validation callback.
                mStrPwdConfirm = mEtPwdConfirm.getText().toString().trim();

                FormValidation.validation(mContext, mStrPhone, mStrVerification, mStrPwd, mStrPwdConfirm,
                        is_type, mPhoneCaptcha, mFrom, new FormValidation.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                if (mFrom == 1) {
                                    resetPassword();
                                } else {
                                    register();
                                }
                            }
                        });

                break;
            case R.id.iv_is_read:

                // The flag and the image's selected state flip together on each tap, so they stay
                // in step with whatever their starting values were.
                if (is_type == 1) {
                    is_type = 2;
                } else {
                    is_type = 1;
                }
                mIvIsRead.setSelected(!mIvIsRead.isSelected());
                break;
            case R.id.tv_agreement:
                intentMethod.startMethodWithString(this, WebViewActivity.class, "top_name", "服务协议");
                break;
        }
    }

    /**
     * Posts phone, code and new password. The progress dialog is shown first and dismissed in both
     * callbacks, so it closes whatever the outcome. On result code 0 the screen is left, and the
     * message toast is shown either way.
     */
    private void resetPassword() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("telphone", mStrPhone);
        params.addBodyParameter("registercode", mStrVerification);
        params.addBodyParameter("newPwd", mStrPwd);

        HttpTool.getInstance(this).httpWithParams("http://store.example/usercenter/FindPassword", params, new SMObjectCallBack<MyRegisterBean>() {
            @Override
            public void onSuccess(MyRegisterBean data) {
                dialog.dismiss();
                if (data.getResultCode() == 0) {
                    intentMethod.rebackMethod(RegisterActivity.this);
                }
                String msg = data.getMsg();
                ToastUtil.showToast(msg, RegisterActivity.this);
            }

            @Override
            public void onError(int error, String msg) {
                dialog.dismiss();
                ToastUtil.showToast(msg, RegisterActivity.this);

            }
        });
    }


    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // Sends the number stored in mPhoneCaptcha, not the one read at submit time, and shows no
        // progress dialog, unlike register and resetPassword.
        RequestParams params = new RequestParams();
        params.addBodyParameter("Telphone", mPhoneCaptcha);
        // Code type is mFrom + 1, giving 1 for registration (from 0) and 2 for reset (from 1).
        params.addBodyParameter("Type", (mFrom + 1) + "");
        HttpTool.getInstance(mContext).httpWithParams("http://store.example/UserCenter/GetRegisterSMS",
                params, new SMObjectCallBack<MyRegisterBean>() {

                    @Override
                    public void onSuccess(MyRegisterBean data) {
                        if (data.getResultCode() == 0) {
                            // Only a successful send starts the countdown on the button, given
                            // 60000 ms in 1000 ms steps; the server message is toasted either way.
                            BaseUtils.startCaptureTimeCount(60000, 1000, mBtnGetCapture);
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
     * 注册
     */
    private void register() {
        // Same flow as resetPassword, but the password goes out under a different parameter name
        // to the registration endpoint. A failed request or a non-zero result leaves the form as
        // it was, so the user can submit again.
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("telphone", mStrPhone);
        params.addBodyParameter("password", mStrPwd);
        params.addBodyParameter("registercode", mStrVerification);

        HttpTool.getInstance(this).httpWithParams("http://store.example/UserCenter/UserRegister",
                params, new SMObjectCallBack<MyRegisterBean>() {
                    @Override
                    public void onSuccess(MyRegisterBean data) {
                        dialog.dismiss();
                        if (data.getResultCode() == 0) {
                            intentMethod.rebackMethod(RegisterActivity.this);
                        }

                        ToastUtil.showToast(data.getMsg(), RegisterActivity.this);
                    }

                    @Override
                    public void onError(int error, String msg) {
                        dialog.dismiss();
                        ToastUtil.showToast(msg, RegisterActivity.this);
                    }
                });

    }
}
