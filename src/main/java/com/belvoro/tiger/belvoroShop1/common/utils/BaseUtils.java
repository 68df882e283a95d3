package com.belvoro.tiger.belvoroShop1.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BaseUtils {

    /**
     * 保留两位小数, e.g. 12.3 -> "12.30"
     */
    public static String ForceSetDoubleRoundTwo(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 四舍五入到 scale 位小数
     */
    public static double GetDoubleRound(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 限制输入长度并禁止输入空格
     */
    public static void setInputLenWithNoBlank(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                }
                return null;
            }
        }});
    }

    /**
     * As setInputLenWithNoBlank, for a multi-line box inside a scrolling page: while the box can
     * scroll its own text, it keeps the touch from the page.
     */
    public static void setInputLenWithNoBlankScroll(EditText editText, int maxLength) {
        setInputLenWithNoBlank(editText, maxLength);
        editText.setVerticalScrollBarEnabled(true);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                }
                return false;
            }
        });
    }

    /**
     * 确认对话框: onConfirm runs on 确定, 取消 only closes it.
     */
    public static void showAlertDialog(Context context, String msg, final OnConfirm onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 提示对话框 with a title and a single 确定, which runs onConfirm.
     */
    public static void showAlertDialog2(Context context, String title, String msg, final OnConfirm onConfirm) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.onConfirm();
                    }
                })
                .show();
    }

    /**
     * 判断是否登录: logged in when a user id is stored; then onSuccess runs, otherwise the login
     * screen opens.
     */
    public static void ifLogin(Context context, OnSuccess onSuccess) {
        if (!TextUtils.isEmpty(Sptools.getString(context, "user_id", ""))) {
            onSuccess.onSuccess();
        } else {
            new IntentMethod().startMethodTwo(context, LoginActivity.class);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Joins a host and a path with exactly one "/" between them; a path that is already an
     * http(s) address is returned as it is, an empty one as "".
     */
    public static String makeUrlRight(String host, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return host + "/" + path;
    }

    /**
     * 判断是否安装了某个应用 (asks the running app's package manager)
     */
    public static boolean isInstallByread(String packageName) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 手机号: 11 digits, 1 then 3-9
     */
    public static boolean isMobiles(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 验证码倒计时: the view shows the seconds left and is disabled until the end, then gets its
     * text back.
     */
    public static void startCaptureTimeCount(long millisInFuture, long countDownInterval, final TextView textView) {
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setEnabled(true);
            }
        }.start();
    }

    /**
     * 添加删除线 (old prices)
     */
    public static void addDeleteLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Splits s at every separator; empty parts are dropped.
     */
    public static List<String> multiSubString(String separator, String s) {
        List<String> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        for (String part : TextUtils.split(s, separator)) {
            if (!TextUtils.isEmpty(part)) {
                list.add(part);
            }
        }
        return list;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideEditextWindow(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public interface OnConfirm {
        void onConfirm();
    }

    public interface OnSuccess {
        void onSuccess();
    }
}
