/*
 * Presents a login screen that signs a user in either by phone number and password or through a
 * third-party account authorized with the Umeng social SDK, posting the credentials to the
 * user-center endpoints through HttpTool. On success both paths save the login flag, user id,
 * nickname, avatar url and login name with Sptools, then notify whichever static listeners other
 * screens have registered. A third-party account the server does not accept is handed to
 * BindingActivity with its openid, token and type; the callback registered in initEvents then
 * notifies the listeners and closes this screen. The listeners live in static fields, so every
 * LoginActivity instance shares them.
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

import com.lidroid.xutils.http.RequestParams;
import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.PublicStaticData;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;
import com.belvoro.tiger.belvoroShop1.common.utils.UmengShare;
import com.belvoro.tiger.belvoroShop1.common.utils.http.HttpTool;
import com.belvoro.tiger.belvoroShop1.common.utils.http.SMObjectCallBack;
import com.belvoro.tiger.belvoroShop1.domain.LoginBean;
import com.belvoro.tiger.belvoroShop1.views.CommonProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.et_username)
    EditText mEtUsername;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;
    @InjectView(R.id.tv_register)
    TextView mTvRegister;
    @InjectView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @InjectView(R.id.iv_we_chat_login)
    ImageView mIvWeChatLogin;
    @InjectView(R.id.iv_we_qq_login)
    ImageView mIvWeQqLogin;
    /**
     * Trimmed inputs captured on each login tap; login() validates these rather than the
     * EditTexts, and its success handler saves mStrPhone as the remembered login name.
     */
    private String mStrPhone;
    private String mStrPwd;
    private static OnClickListener mClickListener;
    /**
     * Kept static so a screen can register before this activity exists; each setter replaces the
     * previous value rather than adding to a list.
     */
    private static OnLonginForSettingListener mLonginForSettingListener;
    public static OnMineFragmentListener mMineFragmentListener;
    public static OnHomeFragmentListener mHomeFragmentListener;

    /**
     * Shown before each network request and dismissed in both the success and the error callbacks,
     * so it stays up only while a request is in flight.
     */
    private CommonProgressDialog dialog;
    private ShareAction mShareAction;

    @Override
    public void initViews() {
        // setContentView must come first, since ButterKnife.inject finds the nine views in the
        // inflated layout and fails on any missing id.
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        BaseUtils.setInputLenWithNoBlank(mEtUsername, 11);
        BaseUtils.setInputLenWithNoBlank(mEtPwd, 20);
        dialog = new CommonProgressDialog(this, "正在登录..");
        mShareAction = new ShareAction(this);
    }

    @Override
    public void initViewValue() {
        super.initViewValue();
        // Pre-fills the phone field with the last saved login name; when none is stored the field
        // is left untouched.
        String user_name = Sptools.getString(mContext, "login_name", "");
        if (!TextUtils.isEmpty(user_name)) {
            mEtUsername.setText(user_name);
        }

        mBtnLogin.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mIvWeChatLogin.setOnClickListener(this);
        mIvWeQqLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
        // Registers on BindingActivity's static hook so that, when BindingActivity invokes it, the
        // Mine and setting listeners are told and this screen closes. finish() clears the hook
        // again.
        BindingActivity.setOnLoginActivityListener(new BindingActivity.OnLoginActivityListener() {
            @Override
            public void OnLoginActivity(String strPhone, String strPwd) {
                if (mMineFragmentListener != null) {
                    mMineFragmentListener.OnMineFragment();
                }
                if (mLonginForSettingListener != null) {
                    mLonginForSettingListener.OnLonginForSetting();
                }
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Clears the hook set in initEvents so BindingActivity no longer holds a callback into
        // this finished instance.
        BindingActivity.mLoginActivityListener = null;
        // The Home listener is told only when the stored if_login flag is true, as both login
        // handlers here set it; leaving without logging in skips it.
        boolean ifLogin = Sptools.getBoolean(mContext, "if_login", false);
        if (ifLogin) {
            mHomeFragmentListener.OnHomeFragment();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.btn_login:
                // Stored in fields because login() validates them and its later success callback
                // reads mStrPhone.
                mStrPhone = mEtUsername.getText().toString().trim();
                mStrPwd = mEtPwd.getText().toString().trim();
                login();
                break;
            case R.id.tv_register:
                intentMethod.startMethodTwo(this, RegisterActivity.class);
                break;
            case R.id.tv_forget_password:
                // The forgot-password link opens the same RegisterActivity, told apart by the
                // extra from=1; the register link passes no extra.
                intentMethod.startMethodWithInt(this, RegisterActivity.class, "from", 1);
                break;
            case R.id.iv_we_chat_login:
                // UmengLogin hands back an openid and token on success; the type code sent to the
                // server is 2 for WEIXIN here and 1 for QQ below.
                UmengShare.UmengLogin(this, SHARE_MEDIA.WEIXIN, new UmengShare.OnSuccessListener() {
                    @Override
                    public void OnSuccess(String openid, String token) {
                        otherLogin(openid, token, 2);
                    }
                });
                break;
            case R.id.iv_we_qq_login:
                UmengShare.UmengLogin(this, SHARE_MEDIA.QQ, new UmengShare.OnSuccessListener() {
                    @Override
                    public void OnSuccess(String openid, String token) {
                        otherLogin(openid, token, 1);
                    }
                });
                break;
        }
    }

    /**
     * Posts only the openid and type; the token is kept so it can be passed on to BindingActivity
     * when the account is not accepted.
     */
    private void otherLogin(final String openid, final String token, final int type) {
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("type", "" + type);

        HttpTool.getInstance(this).httpWithParams("http://api.example/UserCenter/UserLoginByThird",
                params, new SMObjectCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        dialog.dismiss();
                        // Only resultCode 0 is treated as logged in; any other code opens
                        // BindingActivity with openid, token and type, and the flow then ends
                        // through the initEvents callback.
                        if (data.getResultCode() == 0) {
                            String userId = "" + data.getData().getUserId();
                            String userName = data.getData().getNickname();
                            String icon = data.getData().getHeadImg();
                            Sptools.putBoolean(mContext, "if_login", true);
                            Sptools.putString(mContext, "user_id", userId);
                            Sptools.putString(mContext, "user_name", userName);
                            Sptools.putString(mContext, "user_head_url", icon);
                            // Unlike the password path, the remembered login name comes from the
                            // server's telephone field, since no phone number was typed.
                            Sptools.putString(mContext, "login_name", data.getData().getTelphone());
                            if (mMineFragmentListener != null) {
                                mMineFragmentListener.OnMineFragment();
                            }
                            if (mLonginForSettingListener != null) {
                                mLonginForSettingListener.OnLonginForSetting();
                            }
                            ToastUtil.showToast(data.getMsg(), mContext);
                            intentMethod.rebackMethod(LoginActivity.this);
                        } else {
                            Toast.makeText(getApplicationContext(), "未绑定会员,请先绑定", Toast.LENGTH_SHORT).show();
                            intentMethod.startMethodWith2String1Int(LoginActivity.this, BindingActivity.class, "openid", openid, "token", token, "type", type);
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        // Dismissed here as well as in onSuccess so the dialog does not stay up
                        // after a failed request.
                        dialog.dismiss();
                        ToastUtil.showToast(msg, mContext);
                    }
                });
    }

    /**
     * Checks stop at the first failure: empty phone, phone rejected by BaseUtils.isMobiles, then
     * empty password; only when all pass is the request sent. For example, an empty phone with a
     * filled password reports only the missing phone.
     */
    private void login() {
        if (TextUtils.isEmpty(mStrPhone)) {
            ToastUtil.showToast("请输入手机号", mContext);
        } else if (!BaseUtils.isMobiles(mStrPhone)) {
            ToastUtil.showToast("手机号不正确", mContext);
        } else if (TextUtils.isEmpty(mStrPwd)) {
            ToastUtil.showToast("请输入密码", mContext);
        } else {
            dialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("username", mStrPhone);
            params.addBodyParameter("password", mStrPwd);
            HttpTool.getInstance(this).httpWithParams("http://api.example/UserCenter/UserLogin",
                    params, new SMObjectCallBack<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean data) {
                            dialog.dismiss();
                            // On resultCode 0 the session is saved and listeners notified before
                            // leaving; the server's message is shown for any code, so a rejected
                            // login shows the server's reason and the screen stays open.
                            if (data.getResultCode() == 0) {
                                String userId = "" + data.getData().getUserId();
                                String userName = data.getData().getNickname();
                                String icon = data.getData().getHeadImg();
                                Sptools.putBoolean(mContext, "if_login", true);
                                Sptools.putString(mContext, "user_id", userId);
                                Sptools.putString(mContext, "user_name", userName);
                                Sptools.putString(mContext, "user_head_url", icon);
                                // Saves the phone number that was sent, which initViewValue uses
                                // to pre-fill the field on the next visit.
                                Sptools.putString(mContext, "login_name", mStrPhone);
                                if (mMineFragmentListener != null) {
                                    mMineFragmentListener.OnMineFragment();
                                }
                                if (mLonginForSettingListener != null) {
                                    mLonginForSettingListener.OnLonginForSetting();
                                }
                                intentMethod.rebackMethod(LoginActivity.this);
                            }
                            ToastUtil.showToast(data.getMsg(), mContext);
                        }

                        @Override
                        public void onError(int error, String msg) {
                            dialog.dismiss();
                            ToastUtil.showToast(msg, mContext);
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result of the third-party authorization screen back to Umeng, through the QQ
        // error handler with UmengShare's listener and through the shared
        // PublicStaticData.mShareAPI.
        UMShareAPI.get(this).HandleQQError(this, requestCode, UmengShare.umAuthListener);
        PublicStaticData.mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public static void setOnClickListener(OnClickListener lis) {
        LoginActivity.mClickListener = lis;
    }

    /**
     * 设置密码时登录需要回调的接口
     */
    public static void setOnLonginForSettingListener(OnLonginForSettingListener lis) {
        LoginActivity.mLonginForSettingListener = lis;
    }


    /**
     * 登录成功需要在我的界面更新
     */
    public static void setOnMineFragmentListener(OnMineFragmentListener lis) {
        LoginActivity.mMineFragmentListener = lis;
    }

    /**
     * 登录成功后关闭时需要在首页更新
     */
    public static void setOnHomeFragmentListener(OnHomeFragmentListener lis) {
        LoginActivity.mHomeFragmentListener = lis;
    }

    /**
     * Home界面回调
     */
    public interface OnHomeFragmentListener {
        void OnHomeFragment();
    }

    /**
     * Mine界面回调
     */
    public interface OnMineFragmentListener {
        void OnMineFragment();
    }

    /**
     * 密码界面回调
     */
    public interface OnLonginForSettingListener {
        void OnLonginForSetting();
    }

    public interface OnClickListener {
        void OnClick();
    }

}
