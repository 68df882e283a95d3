/*
 * Lets a user change the login password. The get-code button checks the typed phone number against
 * the stored login name and then requests an SMS code. The finish button reads the form and passes
 * it to FormValidation.validation2; when that reports success, it posts phone, code, old and new
 * password to the server. The phone captured when the code was requested is kept in mPhoneCaptcha
 * and handed to validation along with the form. Both requests report back through
 * SMObjectCallBack, and a change reply with result code 0 closes the screen.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.FormValidation;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.NoDoubleClickListener;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.MyRegisterBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;

/**
 * 修改登录密码
 */

public class ChangePasswordActivity extends BaseActivity {

    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_verification)
    EditText mEtVerification;
    @InjectView(R.id.btn_getcard)
    TextView mBtnGetCapture;
    @InjectView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.et_pwd_confirm)
    EditText mEtPwdConfirm;
    @InjectView(R.id.btn_finish)
    Button mBtnFinish;
    /**
     * Shown while the change request runs and dismissed in both of its callbacks.
     */
    private CommonProgressDialog mDialog;
    private String mStrPhone;
    private String mStrVerification;
    private String mStrPwd;
    private String mStrPwdConfirm;
    /**
     * Phone number read when the get-code button was last tapped; it is null until then, and it is
     * stored before its checks run, so it may hold a number that was rejected.
     */
    private String mPhoneCaptcha;
    private String mOldPwd;

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.inject, which looks the injected views up in
        // it.
        setContentView(R.layout.activity_change_password);
        ButterKnife.inject(this);
        mTopName.setText("修改登录密码");
        //限制输入长度并禁止输入空格
        BaseUtils.setInputLenWithNoBlank(mEtPhone, 17);//手机号
        // The new-password, old-password and confirmation fields share a 20-character cap.
        BaseUtils.setInputLenWithNoBlank(mEtPwd, 20);
        BaseUtils.setInputLenWithNoBlank(mEtOldPwd, 20);
        BaseUtils.setInputLenWithNoBlank(mEtPwdConfirm, 20);
        BaseUtils.setInputLenWithNoBlank(mEtVerification, 10);
    }

    @Override
    public void initData() {
        //提交信息的进度
        mDialog = new CommonProgressDialog(mContext, getString(R.string.on_load));
    }

    @Override
    public void initEvents() {
        //提交信息
        mBtnFinish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                //获取提交的信息
                mOldPwd = mEtOldPwd.getText().toString().trim();
                mStrPhone = mEtPhone.getText().toString().trim();
                mStrVerification = mEtVerification.getText().toString().trim();
                mStrPwd = mEtPwd.getText().toString().trim();
                mStrPwdConfirm = mEtPwdConfirm.getText().toString().trim();

                //验证信息是否合法
                FormValidation.validation2(mContext, mStrPhone, mStrVerification, mStrPwd, mStrPwdConfirm, mPhoneCaptcha, mOldPwd, new FormValidation.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        //合法提交
                        commit();
                    }
                });

            }
        });
    }

    @OnClick({R.id.btn_getcard, R.id.back_btn, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getcard:
                mPhoneCaptcha = mEtPhone.getText().toString().trim();
                // Saved login name; when it is empty the match check below is skipped, so any
                // valid mobile number may request a code.
                String phone = Sptools.getString(mContext, "login_name", "");
                if (TextUtils.isEmpty(mPhoneCaptcha)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!BaseUtils.isMobiles(mPhoneCaptcha)) {
                    Toast.makeText(getApplicationContext(), "手机号不正确", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(phone) && !phone.equals(mPhoneCaptcha)) {
                    Toast.makeText(getApplicationContext(), "您输入的手机号与当前手机号不一致", Toast.LENGTH_SHORT).show();
                } else {
                    getCaptcha();
                }
                break;

            case R.id.back_btn:
                intentMethod.rebackMethod(ChangePasswordActivity.this);
                break;

        }
    }

    private void commit() {
        mDialog.show();
        // 修改登录密码
        RequestParams params = new RequestParams();
        // Only the new password goes to the server; the confirmation value stays on the device.
        params.addBodyParameter("Telphone", mStrPhone);
        params.addBodyParameter("registercode", mStrVerification);
        params.addBodyParameter("oldPwd", mOldPwd);
        params.addBodyParameter("newPwd", mStrPwd);

        HttpTool httpTool = HttpTool.getInstance(this);
        httpTool.httpWithParams("http://shop.example/UserCenter/ChangePwd", params, new SMObjectCallBack<MyRegisterBean>() {

            @Override
            public void onSuccess(final MyRegisterBean data) {
                mDialog.dismiss();
                // Result code 0 is treated as success and returns to the previous screen; any
                // other code only shows the server message and leaves the form open for another
                // try.
                if (data.getResultCode() == 0) {
                    ToastUtil.showToast(data.getMsg(), mContext);
                    intentMethod.rebackMethod(ChangePasswordActivity.this);
                } else {
                    ToastUtil.showToast(data.getMsg(), mContext);
                }

            }

            @Override
            public void onError(int error, String msg) {
                mDialog.dismiss();
                // The dialog is dismissed before the toast so the form can be used again after a
                // failed request.
                ToastUtil.showToast(msg, mContext);
            }
        });
    }

    /*
   * 获取验证码
   */
    private void getCaptcha() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("Telphone", mPhoneCaptcha);
        params.addBodyParameter("Type", "0");

        HttpTool httpTool = HttpTool.getInstance(mContext);
        httpTool.httpWithParams("http://shop.example/UserCenter/GetRegisterSMS", params, new SMObjectCallBack<MyRegisterBean>() {

            @Override
            public void onSuccess(final MyRegisterBean data) {
                if (data.getResultCode() == 0) {
                    // Counts down 60000 ms in 1000 ms steps on the get-code button, and only when
                    // the code request succeeded.
                    BaseUtils.startCaptureTimeCount(60000, 1000, mBtnGetCapture);

                }
                // The server message is shown for every reply, whether it succeeded or not.
                ToastUtil.showToast(data.getMsg(), mContext);
            }

            @Override
            public void onError(int error, String msg) {
                ToastUtil.showToast(msg, mContext);
            }
        });
    }


}
