/*
 * Settings screen with a back button, a personal-info row that opens only for a logged-in user, a
 * change-password row, and a logout button behind a confirmation dialog. Logout clears the stored
 * login state in Sptools, hides the logout button, tells the static mine-fragment listener and
 * leaves the screen. The logout button's visibility follows the stored "if_login" flag and is
 * refreshed when LoginActivity fires the callback registered in initEvents.
 */
package com.belvoro.tiger.belvoroShop1.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belvoro.tiger.belvoroShop1.R;
import com.belvoro.tiger.belvoroShop1.common.BaseActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {
    /**
     * Static, so it is shared by all instances and outlives any one of them; it stays null until
     * setOnMineFragmentListener is called, which logOut checks before using it.
     */
    public static LoginActivity.OnMineFragmentListener mMineFragmentListener;
    @InjectView(R.id.top_name)
    TextView mTopName;
    @InjectView(R.id.back_btn)
    LinearLayout mBackBtn;
    @InjectView(R.id.ll_personal_message)
    LinearLayout mLlPersonalMessage;
    @InjectView(R.id.ll_change_password)
    LinearLayout mLlChangePassword;
    @InjectView(R.id.bt_logout)
    Button mBtLogout;//退出登录按钮

    @Override
    public void initViews() {
        setContentView(R.layout.activity_setting);
        // Must come after setContentView, since injection looks the ids up in the layout that was
        // just set.
        ButterKnife.inject(this);
        mTopName.setText("设置");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        // Registers through LoginActivity's static setter, so when LoginActivity fires, the logout
        // button is shown or hidden from the current "if_login" value.
        LoginActivity.setOnClickListener(new LoginActivity.OnClickListener() {
            @Override
            public void OnClick() {
                setLogoutButten();
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.ll_personal_message, R.id.ll_change_password, R.id.bt_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                intentMethod.rebackMethod(this);
                break;
            case R.id.ll_personal_message:
                // The personal-info screen opens only through ifLogin's success callback; the
                // change-password row below has no such check.
                BaseUtils.ifLogin(SettingActivity.this, new BaseUtils.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        intentMethod.startMethodTwo(SettingActivity.this, PersonMessageActivity.class);
                    }
                });
                break;
            case R.id.ll_change_password:
                intentMethod.startMethodTwo(this, ChangePasswordActivity.class);
                break;
            case R.id.bt_logout:
                BaseUtils.showAlertDialog(SettingActivity.this, "您确定要退出登录吗?", new BaseUtils.OnConfirm() {
                    @Override
                    public void onConfirm() {
                        logOut();
                    }
                });
                break;
        }
    }

    /*
    点击退出登录
     */
    private void logOut() {
        // After clearing, the four keys are written back explicitly with empty strings and false,
        // so reads right after see those values.
        Sptools.cleanSPData(mContext);
        Sptools.putString(mContext, "login_password", "");
        Sptools.putString(mContext, "user_name", "");
        Sptools.putString(mContext, "user_head_url", "");
        Sptools.putBoolean(mContext, "if_login", false);
        // Runs after "if_login" is set to false, so the button is hidden.
        setLogoutButten();
        ToastUtil.showToast("成功退出登录", mContext);
        if (mMineFragmentListener != null) {
            mMineFragmentListener.OnMineFragment();
        }
        // Returning is the last step, after the toast and the listener have run.
        intentMethod.rebackMethod(this);
    }

    /*
    是否显示退出登录按钮
     */
    private void setLogoutButten() {
        boolean isLogin = Sptools.getBoolean(mContext, "if_login", false);
        if (isLogin) {
            mBtLogout.setVisibility(View.VISIBLE);
        } else {
            mBtLogout.setVisibility(View.GONE);
        }
    }

    public static void setOnMineFragmentListener(LoginActivity.OnMineFragmentListener onMineFragmentListener) {
        mMineFragmentListener = onMineFragmentListener;
    }

    public interface OnMineFragmentListener {
        void OnMineFragment();
    }
}
