/*
 * Drives the account screens end to end under Robolectric. Results are checked against ShopServer,
 * whose stored user records and last SMS codes the tests read back to confirm what the app sent.
 * Most tests start from MainActivity, take each newly started screen with follow, and use waitFor
 * wherever a server answer arrives later. toast() is compared with the message the app should
 * show. The private helpers at the end chain the common routes (Mine to login, login to register,
 * Mine to settings to addresses) and find list rows by the text they show. The tests rely on
 * accounts already on the server, one with saved addresses and one with none.
 */
package com.belvoro.tiger.belvoroShop1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.belvoro.tiger.belvoroShop1.activities.AddAddressActivity;
import com.belvoro.tiger.belvoroShop1.activities.AddressManagerActivity;
import com.belvoro.tiger.belvoroShop1.activities.BindingActivity;
import com.belvoro.tiger.belvoroShop1.activities.ChangePasswordActivity;
import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.PersonMessageActivity;
import com.belvoro.tiger.belvoroShop1.activities.RegisterActivity;
import com.belvoro.tiger.belvoroShop1.activities.SelectAreaActivity;
import com.belvoro.tiger.belvoroShop1.activities.SettingActivity;
import com.belvoro.tiger.belvoroShop1.activities.SystemMessageActivity;
import com.belvoro.tiger.belvoroShop1.activities.WebViewActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import shopserver.ShopServer;

/** Issue 11: register, log in (also by a third-party account), passwords, log out, profile, addresses. */
public class AccountJobsTest extends ShopTestBase {
    /**
     * Must not exist on the server beforehand; the bad-input test ends by asserting that no user
     * has it.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerWithSmsCodeAndAgreement() {
        RegisterActivity reg = openRegister(launch(MainActivity.class), R.id.tv_register);
        assertEquals("注册", text(reg, R.id.top_name));
        type(reg, R.id.et_phone, NEW_PHONE);
        String code = requestCode(reg, NEW_PHONE);
        type(reg, R.id.et_verification, code);
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_pwd_confirm, "abc123");
        click(reg, R.id.tv_agreement);
        WebViewActivity agreement = follow(WebViewActivity.class);
        assertEquals("服务协议", text(agreement, R.id.top_name));
        // The agreement page is loaded from a string resource as data, not from a URL, so the
        // loaded data is compared with that resource.
        assertEquals(agreement.getString(R.string.service_agreement), webView(agreement).getLastLoadDataWithBaseURL().data);
        // Ticking the agreement box is required; without it, registering only gives the toast
        // checked in registerFormRejectsBadInput.
        click(reg, R.id.iv_is_read);
        click(reg, R.id.btn_register);
        // Registration finishes asynchronously; the screen closing is the sign that the server
        // accepted it.
        waitFor("registered", reg::isFinishing);
        assertEquals("注册成功", toast());
        // Asserts that the password reached the server exactly as typed.
        assertEquals("abc123", ShopServer.user(NEW_PHONE).get("Password"));
    }

    @Test
    public void loginFromGatedActionShowsUserOnMineAndHome() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_mine);
        // Mine shows the logged-out state before any login.
        assertTrue(screen(main).contains("未登录"));
        click(main, R.id.ll_home);
        // The message tab needs a login, so while logged out this tap opens LoginActivity.
        click(main, R.id.ll_message);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor("login closes", login::isFinishing);
        assertEquals("登录成功", toast());
        // A login must leave no password stored on the device.
        assertEquals("", Sptools.getString(main, "login_password", ""));
        click(main, R.id.ll_mine);
        waitFor("Mine shows the user", () -> screen(main).contains("小林") && screen(main).contains("v2"));
        click(main, R.id.ll_home);
        // After login, the home tab reloads its goods from the server.
        waitFor("Home reloaded", () -> screen(main).contains("东北大米"));
        click(main, R.id.ll_message);
        // Logged in, the same tap now opens the messages screen instead of login.
        follow(SystemMessageActivity.class);
    }

    @Test
    public void thirdPartyAccountBindsExistingUserThenLogsInByIt() {
        MainActivity main = launch(MainActivity.class);
        LoginActivity login = openLogin(main);
        // The first third-party sign-in finds no bound member, so the app opens BindingActivity
        // along with the toast asserted below.
        click(login, R.id.iv_we_chat_login);
        BindingActivity bind = awaitStart(BindingActivity.class);
        assertEquals("未绑定会员,请先绑定", toast());
        // Switches the form to binding an existing account, so only phone and password are typed
        // and no code is needed.
        click(bind, R.id.tv_bind_account);
        type(bind, R.id.et_phone, "13800000002");
        type(bind, R.id.et_pwd, "123456");
        click(bind, R.id.btn_register);
        // A successful bind closes both the bind screen and the login screen behind it.
        waitFor("bound", () -> bind.isFinishing() && login.isFinishing());
        assertEquals("绑定成功", toast());
        waitFor("Mine shows the bound user", () -> screen(main).contains("阿杰"));

        logOut(main);
        LoginActivity again = openLogin(main);
        // With the account now bound, the same sign-in logs in directly, with no binding step.
        click(again, R.id.iv_we_chat_login);
        waitFor("login by the account", again::isFinishing);
        assertEquals("登录成功", toast());
        // The stored user id must be that of the bound account.
        assertEquals("" + ShopServer.user("13800000002").get("UserId"), Sptools.getString(main, "user_id", ""));
    }

    @Test
    public void thirdPartyAccountBindsNewPhone() {
        MainActivity main = launch(MainActivity.class);
        LoginActivity login = openLogin(main);
        click(login, R.id.iv_we_chat_login);
        BindingActivity bind = awaitStart(BindingActivity.class);
        type(bind, R.id.et_phone, NEW_PHONE);
        type(bind, R.id.et_verification, requestCode(bind, NEW_PHONE));
        type(bind, R.id.et_pwd, "abc123");
        type(bind, R.id.et_pwd_confirm, "abc123");
        click(bind, R.id.btn_register);
        waitFor("bound", () -> bind.isFinishing() && login.isFinishing());
        Map<String, Object> user = ShopServer.user(NEW_PHONE);
        assertEquals("abc123", user.get("Password"));
        // A bind to a new phone also leaves no password stored on the device.
        assertEquals("", Sptools.getString(main, "login_password", ""));
        // The nickname is read from the server record, since the test never types one.
        waitFor("Mine shows the new user", () -> screen(main).contains((String) user.get("Nickname")));
    }

    @Test
    public void resetForgottenPassword() {
        // The forgotten-password link reuses RegisterActivity under a different title.
        RegisterActivity reset = openRegister(launch(MainActivity.class), R.id.tv_forget_password);
        assertEquals("忘记密码", text(reset, R.id.top_name));
        type(reset, R.id.et_phone, "13800000001");
        type(reset, R.id.et_verification, requestCode(reset, "13800000001"));
        type(reset, R.id.et_pwd, "newpass1");
        type(reset, R.id.et_pwd_confirm, "newpass1");
        click(reset, R.id.btn_register);
        waitFor("reset", reset::isFinishing);
        assertEquals("密码已重置", toast());
        assertEquals("newpass1", ShopServer.user("13800000001").get("Password"));
    }

    @Test
    public void changePasswordFromSettings() {
        SettingActivity setting = openSettings(loginAs("13800000001", "123456"));
        click(setting, R.id.ll_change_password);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.et_phone, "13800000001");
        type(change, R.id.et_verification, requestCode(change, "13800000001"));
        // The old password must match the one just used to log in.
        type(change, R.id.et_old_pwd, "123456");
        type(change, R.id.et_pwd, "654321");
        type(change, R.id.et_pwd_confirm, "654321");
        click(change, R.id.btn_finish);
        waitFor("changed", change::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals("654321", ShopServer.user("13800000001").get("Password"));
    }

    @Test
    public void logoutShowsLoggedOutMine() {
        MainActivity main = loginAs("13800000001", "123456");
        SettingActivity setting = logOut(main);
        assertTrue(setting.isFinishing());
        assertEquals("成功退出登录", toast());
        assertTrue(screen(main).contains("未登录"));
        assertFalse(screen(main).contains("小林"));
        // Once logged out, the avatar leads to login again.
        click(main, R.id.iv_head);
        follow(LoginActivity.class);
    }

    @Test
    public void editProfileWithNewAvatar() throws Exception {
        // Puts one 40x30 PNG in the public pictures folder so the image picker has a file to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "me.png"));
        // Grants camera and storage permissions up front so no permission prompt interrupts the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.iv_head);
        PersonMessageActivity person = follow(PersonMessageActivity.class);
        waitFor("profile", () -> text(person, R.id.et_user_name).equals("小林"));
        assertEquals("13800000001", text(person, R.id.ev_phone));

        click(person, R.id.ll_head);
        MultiImageSelectorActivity picker = follow(MultiImageSelectorActivity.class);
        pickRow(findList(picker.getWindow().getDecorView()), "me.png");
        // The picker's result is not delivered by itself, so its result code and intent are handed
        // to the profile screen explicitly.
        shadowOf(person).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // saved at once, before the picked picture's compression has finished
        type(person, R.id.et_user_name, "林老师");
        type(person, R.id.et_identity_card, "11010519491231002X");
        click(person, R.id.tv_save);
        waitFor("saved", person::isFinishing);
        assertEquals("保存成功!", toast());
        Map<String, Object> user = ShopServer.user("13800000001");
        assertEquals("林老师", user.get("Nickname"));
        assertEquals("11010519491231002X", user.get("IdentityCard"));
        // The first argument is the actual path, shown as the message if the check fails.
        assertTrue((String) user.get("HeadImg"), ((String) user.get("HeadImg")).contains("head/1_"));
        // the picked picture is kept as the local head; the server's head path stays as login cached it
        assertTrue(new File(Sptools.getString(main, "user_head", "")).isFile());
        assertEquals("Upload/head/default.png", Sptools.getString(main, "user_head_url", ""));
        waitFor("Mine shows the new nickname", () -> screen(main).contains("林老师"));
    }

    @Test
    public void addressListSetDefaultAndDelete() {
        AddressManagerActivity list = openAddresses(loginAs("13800000001", "123456"));
        waitFor("addresses", () -> screen(list).contains("广东省广州市天河区体育西路8号"));
        // row only searches the list's laid-out children, so the wanted row must be on screen.
        View guangzhou = row(list, "体育西路8号");
        assertFalse(guangzhou.findViewById(R.id.ll_is_default).isSelected());
        click(guangzhou.findViewById(R.id.ll_is_default));
        // The row is looked up again rather than reusing the earlier view, because the list may
        // have rebuilt its rows after reloading.
        waitFor("new default", () -> row(list, "体育西路8号").findViewById(R.id.ll_is_default).isSelected());
        // Only one address stays default, so the other one loses the flag.
        assertFalse(row(list, "世纪大道").findViewById(R.id.ll_is_default).isSelected());

        click(row(list, "世纪大道").findViewById(R.id.ll_delete));
        // Confirms the delete dialog.
        answer(true);
        waitFor("deleted", () -> !screen(list).contains("世纪大道"));
        assertTrue(screen(list).contains("体育西路8号"));
    }

    @Test
    public void addAndEditAddressWithRegionPicker() {
        AddressManagerActivity list = openAddresses(loginAs("13800000002", "123456"));
        // tv_default turning visible is the sign of an empty list for this account.
        waitFor("empty list", () -> list.findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
        click(list, R.id.btn_add);
        AddAddressActivity add = follow(AddAddressActivity.class);
        type(add, R.id.et_user_name, "阿杰");
        type(add, R.id.et_phone, "13800000002");
        // The three names walk province, city and district in order.
        pickRegion(add, "广东省", "深圳市", "南山区");
        assertEquals("广东省 深圳市 南山区", text(add, R.id.tv_location_area));
        type(add, R.id.et_location_detail, "科技园1号");
        type(add, R.id.et_postcode, "518000");
        click(add, R.id.btn_save);
        waitFor("added", add::isFinishing);
        assertEquals("添加成功!", toast());
        waitFor("listed", () -> screen(list).contains("广东省深圳市南山区科技园1号"));

        click(row(list, "科技园1号").findViewById(R.id.ll_edit));
        AddAddressActivity edit = follow(AddAddressActivity.class);
        assertEquals("编辑收货地址", text(edit, R.id.top_name));
        // Only two names are given; pickRegion still requires the picker to have closed after
        // them.
        pickRegion(edit, "北京市", "朝阳区");
        type(edit, R.id.et_location_detail, "建国路1号");
        click(edit, R.id.btn_save);
        waitFor("edited", edit::isFinishing);
        assertEquals("编辑成功!", toast());
        waitFor("listed", () -> screen(list).contains("北京市 朝阳区建国路1号"));
        assertFalse(screen(list).contains("科技园"));
        // Checks the server's raw address list for user id 2 to confirm the postcode survived the
        // edit.
        assertTrue(serverCall("/UserCenter/UserAddressList", "userid", "2").contains("\"Code\":\"518000\""));
    }

    @Test
    public void shortRegionPickGivesProvinceAndCity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class).putExtra("from", 1001);
        SelectAreaActivity area = launch(SelectAreaActivity.class, intent);
        for (String name : new String[]{"广东省", "深圳市"}) {
            waitFor(name, () -> screen(area).contains(name));
            pickRow((ListView) area.findViewById(R.id.lv_select), name);
        }
        // The picked names come back in the "address" extra, joined by a space.
        assertEquals("广东省 深圳市", shadowOf(area).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void registerFormRejectsBadInput() {
        RegisterActivity reg = openRegister(launch(MainActivity.class), R.id.tv_register);
        // An empty phone is caught on the client for both the code request and the register
        // button.
        click(reg, R.id.btn_getcard);
        assertEquals("请输入手机号", toast());
        click(reg, R.id.btn_register);
        assertEquals("请输入手机号", toast());
        type(reg, R.id.et_phone, "1234567");
        click(reg, R.id.btn_getcard);
        assertEquals("请输入正确的手机号", toast());
        click(reg, R.id.btn_register);
        // The two buttons word the bad-phone toast differently.
        assertEquals("手机号不正确", toast());

        type(reg, R.id.et_phone, NEW_PHONE);
        String code = requestCode(reg, NEW_PHONE);
        type(reg, R.id.et_verification, code);
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_pwd_confirm, "abc124");
        click(reg, R.id.btn_register);
        // The password mismatch is caught on the client, before the agreement check.
        assertEquals("两次输入的密码不一致", toast());
        type(reg, R.id.et_pwd_confirm, "abc123");
        click(reg, R.id.btn_register);
        assertEquals("请阅读并同意服务协议", toast());

        click(reg, R.id.iv_is_read);
        // Changes only the sixth character, with 9 wrapping to 0, so the code surely differs; for
        // example 123456 becomes 123457. This needs a code of at least six characters.
        type(reg, R.id.et_verification, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        click(reg, R.id.btn_register);
        // A wrong code is only caught by the server, so the toast arrives later.
        waitFor("server answer", () -> "验证码错误".equals(toast()));
        assertFalse(reg.isFinishing());
        // No user may exist after the rejected attempt.
        assertNull(ShopServer.user(NEW_PHONE));
    }

    @Test
    public void loginRejectsBadInputAndWrongPassword() {
        MainActivity main = launch(MainActivity.class);
        LoginActivity login = openLogin(main);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        // A ten-digit number is rejected on the client.
        type(login, R.id.et_username, "2380000000");
        click(login, R.id.btn_login);
        assertEquals("手机号不正确", toast());
        type(login, R.id.et_username, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        // A wrong password is only caught by the server's answer.
        waitFor("server answer", () -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A failed login stores no user id.
        assertEquals("", Sptools.getString(main, "user_id", ""));
        click(main, R.id.ll_mine);
        assertTrue(screen(main).contains("未登录"));
    }

    // ---- helpers ----

    /** Mine tab → avatar: not logged in, so the login screen opens. */
    private static LoginActivity openLogin(MainActivity main) {
        click(main, R.id.ll_mine);
        click(main, R.id.iv_head);
        return follow(LoginActivity.class);
    }

    private static RegisterActivity openRegister(MainActivity main, int link) {
        click(openLogin(main), link);
        return follow(RegisterActivity.class);
    }

    private static SettingActivity openSettings(MainActivity main) {
        click(main, R.id.ll_mine);
        // tv_level turns visible once Mine has loaded the logged-in user, so settings is opened
        // only after that.
        waitFor("Mine shows the user", () -> main.findViewById(R.id.tv_level).getVisibility() == View.VISIBLE);
        click(main, R.id.iv_setting);
        return follow(SettingActivity.class);
    }

    /** Mine → settings → log out, confirmed. */
    private static SettingActivity logOut(MainActivity main) {
        SettingActivity setting = openSettings(main);
        click(setting, R.id.bt_logout);
        answer(true);
        return setting;
    }

    /** Mine → settings → personal details → delivery addresses. */
    private static AddressManagerActivity openAddresses(MainActivity main) {
        click(openSettings(main), R.id.ll_personal_message);
        click(follow(PersonMessageActivity.class), R.id.ll_my_get_address);
        return follow(AddressManagerActivity.class);
    }

    /** Taps "get code" and returns the code the server sent to the phone. */
    private static String requestCode(Activity screen, String phone) {
        click(screen, R.id.btn_getcard);
        // Waiting for the sent toast ensures lastSmsCode is read after the server has issued the
        // code.
        waitFor("code sent", () -> "验证码已发送".equals(toast()));
        return ShopServer.lastSmsCode(phone);
    }

    /** The third-party sign-in answers on the main looper; waits until the app opens the screen. */
    private static <T extends Activity> T awaitStart(Class<T> type) {
        // peekNextStartedActivity leaves the started intent queued, so follow can still take it.
        waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(type);
    }

    private static void pickRegion(AddAddressActivity add, String... names) {
        click(add, R.id.ll_location_area);
        SelectAreaActivity area = follow(SelectAreaActivity.class);
        for (String name : names) {
            waitFor(name, () -> screen(area).contains(name));
            // Each level is waited for by name before it is tapped, since its rows appear only
            // after loading.
            pickRow((ListView) area.findViewById(R.id.lv_select), name);
        }
        // After the last name, the picker must have closed with its result.
        assertTrue(area.isFinishing());
    }

    /**
     * Depth-first search that returns the first ListView met, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(Activity activity, String text) {
        ListView list = findList(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screen(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the text that was looked for.
        throw new AssertionError("no row with " + text);
    }

    private static void pickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screen(list.getChildAt(i)).contains(text)) {
                // The position adds the first visible position, because child index i is only the
                // on-screen offset; for example, child 2 with first visible 5 is position 7.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                // Idling the main looper runs whatever the click posted before the caller checks
                // the result.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }
}
