package com.belvoro.tiger.belvoroShop1.common;

import android.content.Context;
import android.text.TextUtils;

import com.belvoro.tiger.belvoroShop1.common.utils.BaseUtils;
import com.belvoro.tiger.belvoroShop1.common.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 表单验证: each rule that fails shows one toast and stops; onSuccess runs only when all pass.
 * The SMS code itself is checked by the server; here it must be filled in, and the phone must be
 * the one the code was requested for (phoneCaptcha, null until "get code" was tapped).
 */
public class FormValidation {

    /**
     * 注册 / 忘记密码 / 绑定手机号.
     *
     * @param isType agreement box on the register page: 1 = not ticked (start), 2 = ticked
     * @param from   0 = register (agreement required); 1 = forgot password / binding (no agreement)
     */
    public static void validation(Context context, String phone, String code, String pwd, String pwd2,
                                  int isType, String phoneCaptcha, int from, OnSuccess onSuccess) {
        // Phone and code are checked before the passwords. Only the first failing rule shows its
        // toast.
        if (!checkPhoneAndCode(context, phone, code, phoneCaptcha) || !checkNewPwd(context, pwd, pwd2)) {
            return;
        }
        // The agreement is checked last and only when from is not 1; any other from needs isType
        // 2.
        if (from != 1 && isType != 2) {
            ToastUtil.showToast("请阅读并同意服务协议", context);
            return;
        }
        onSuccess.onSuccess();
    }

    /**
     * 修改登录密码
     */
    public static void validation2(Context context, String phone, String code, String pwd, String pwd2,
                                   String phoneCaptcha, String oldPwd, OnSuccess onSuccess) {
        // The old password only has to be filled in; it is checked before the phone.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast("请输入原密码", context);
            return;
        }
        if (!checkPhoneAndCode(context, phone, code, phoneCaptcha) || !checkNewPwd(context, pwd, pwd2)) {
            return;
        }
        onSuccess.onSuccess();
    }

    /**
     * 新增 / 编辑收货地址; cityIds holds province, city and town.
     */
    public static void checkAddAddress(Context context, String phone, String name, String detail,
                                       ArrayList<String> cityIds, String postcode, OnSuccess onSuccess) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入收货人姓名", context);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号", context);
        } else if (!BaseUtils.isMobiles(phone)) {
            ToastUtil.showToast("手机号不正确", context);
        } else if (cityIds == null || cityIds.size() < 3) {
            ToastUtil.showToast("请选择所在地区", context);
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtil.showToast("请输入详细地址", context);
        } else if (!TextUtils.isEmpty(postcode) && !postcode.matches("\\d{6}")) {
            ToastUtil.showToast("邮政编码不正确", context);
        } else {
            onSuccess.onSuccess();
        }
    }

    private static boolean checkPhoneAndCode(Context context, String phone, String code, String phoneCaptcha) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号", context);
        } else if (!BaseUtils.isMobiles(phone)) {
            ToastUtil.showToast("手机号不正确", context);
        } else if (TextUtils.isEmpty(phoneCaptcha)) {
            ToastUtil.showToast("请先获取验证码", context);
        } else if (!phone.equals(phoneCaptcha)) {
            ToastUtil.showToast("手机号与接收验证码的手机号不一致", context);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码", context);
        } else {
            return true;
        }
        return false;
    }

    private static boolean checkNewPwd(Context context, String pwd, String pwd2) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("请输入密码", context);
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtil.showToast("请输入6~20位密码", context);
        } else if (!pwd.equals(pwd2)) {
            ToastUtil.showToast("两次输入的密码不一致", context);
        } else {
            return true;
        }
        return false;
    }

    public interface OnSuccess {
        void onSuccess();
    }
}
