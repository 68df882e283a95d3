/*
 * Drives the Mine tab's screens under Robolectric: the dashboard's level and order-count badges,
 * the member centre, the wallet with online and card recharge, points, coupons, and the main
 * screen being destroyed while answers are still pending. Each test logs in, reaches a screen
 * through open or openRecharge, and then waits for the screen to match data held by ShopServer.
 * The tests also read and change that server state directly to check balances and payments. tap
 * spaces out button presses by a second on both the real clock and the looper clock. awaitServer
 * polls the server without running the app's queue, so the app's pending answers are delivered
 * only at the next wait.
 */
package com.belvoro.tiger.belvoroShop1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belvoro.tiger.belvoroShop1.activities.ClintServiceDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.MemberCenterActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyCouponActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyPocketActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyScoreActivity;
import com.belvoro.tiger.belvoroShop1.activities.OnlineRechargeActivity;
import com.belvoro.tiger.belvoroShop1.activities.SettingActivity;
import com.belvoro.tiger.belvoroShop1.activities.XPSystemActivity;
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** Issue 12, jobs 1-6: the Mine tab's dashboard, member level, wallet, recharge, points and coupons. */
public class MemberJobsTest extends ShopTestBase {

    @Test
    public void mineDashboardShowsLevelNameAndOrderBadges() {
        // Creates three orders for the first account. One stays unpaid, one is paid from the
        // balance, and one is paid on delivery and then shipped, so each of the first three badges
        // should read 1.
        String unpaid = order(3, false), toSend = order(4, false), toGet = order(13, false);
        serverCall("/order/Pay", "Userid", "1", "State", "余额支付", "mainOrderId", toSend);
        serverCall("/order/Pay", "Userid", "1", "State", "货到付款", "mainOrderId", toGet);
        ShopServer.ship(toGet);
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        waitFor("badges", () -> main.findViewById(R.id.tv_wait_pay_num).getVisibility() == View.VISIBLE);
        assertEquals("v3", text(main, R.id.tv_level));
        assertEquals("小林", text(main, R.id.tv_user_name));
        assertEquals("1", text(main, R.id.tv_wait_pay_num));
        assertEquals("1", text(main, R.id.tv_wait_sent_num));
        assertEquals("1", text(main, R.id.tv_wait_num));
        // No order is waiting for a review, so that badge is hidden rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.tv_wait_comment_num).getVisibility());

        // Paying the remaining unpaid order on the server changes nothing on screen until the
        // dashboard reloads.
        serverCall("/order/Pay", "Userid", "1", "State", "余额支付", "mainOrderId", unpaid);
        View swipe = main.findViewById(R.id.tv_level);
        // Climbs from the level text to the enclosing SwipeRefreshLayout, which is the view the
        // pull gesture has to reach.
        while (!(swipe instanceof SwipeRefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        BrowseJobsTest.pull(swipe, 400);
        // After the refresh the unpaid badge hides, and the to-send count rises to 2 because two
        // orders are now paid but not shipped.
        waitFor("badges refreshed", () -> main.findViewById(R.id.tv_wait_pay_num).getVisibility() == View.GONE);
        assertEquals("2", text(main, R.id.tv_wait_sent_num));

        click(main, R.id.ll_wait_get_good);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), opened.getComponent().getClassName());
        // This entry opens the order list on its page 3.
        assertEquals(3, opened.getIntExtra("page", 0));
    }

    @Test
    public void mainScreenGoneBeforeItsAnswersOrBehindItsSettings() {
        loginAs("13800000001", "123456");
        // Builds a second main screen while the first account is logged in. Inside the lock it is
        // created, started and destroyed in one go.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        synchronized (server) { // the four tabs' answers come after the screen is gone
            main.setup().pause().stop().destroy();
        }
        // Once the lock is released, the held answers reach a screen that is already destroyed;
        // the test only passes if that throws nothing.
        settle();

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(again.get(), R.id.ll_mine);
        click(again.get(), R.id.iv_setting);
        SettingActivity setting = follow(SettingActivity.class);
        again.pause().stop().destroy(); // the system takes back the main screen behind the settings
        // Logging out from settings must still confirm and report success after the main screen
        // behind it has been destroyed.
        click(setting, R.id.bt_logout);
        answer(true);
        assertEquals("成功退出登录", toast());
    }

    @Test
    public void memberCenterShowsLevelXpLogAndRules() {
        MemberCenterActivity member = open(MemberCenterActivity.class, R.id.ll_member_center);
        assertEquals("会员中心", text(member, R.id.top_name));
        waitFor("level", () -> text(member, R.id.iv_grade).equals("V2"));
        assertEquals("我的经验值: 260.00分", text(member, R.id.tv_my_xp));
        // The level bar shows 40 missing: the account has 260, so V3 is reached at 300.
        assertTrue(screen(member.findViewById(R.id.levelview)).contains("差40.00升级到V3"));
        waitFor("XP log", () -> screen(member.findViewById(R.id.xlv_default)).contains("初始经验\n"));
        // The log's only entry is the starting grant of 260.
        assertTrue(screen(member.findViewById(R.id.xlv_default)).contains("+260.00"));
        click(member, R.id.rl_head);
        assertEquals("经验值体系", text(follow(XPSystemActivity.class), R.id.top_name));
    }

    @Test
    public void walletShowsBalanceAndHistory() {
        MyPocketActivity pocket = open(MyPocketActivity.class, R.id.ll_my_pocket);
        assertEquals("我的钱包", text(pocket, R.id.top_name));
        // Waits for the account's starting balance of 500.
        waitFor("balance", () -> text(pocket, R.id.tv_rest_money).equals("500.00"));
        waitFor("history", () -> screen(pocket.findViewById(R.id.xlv_default)).contains("初始余额    余额: 500.00\n"));
        assertTrue(screen(pocket.findViewById(R.id.xlv_default)).contains("+500.00"));
    }

    @Test
    public void onlineRechargeByVoucherAndByTypedAmount() {
        install("com.tencent.mm", "com.eg.android.AlipayGphone");
        MyPocketActivity pocket = open(MyPocketActivity.class, R.id.ll_my_pocket);
        OnlineRechargeActivity recharge = openRecharge(pocket);
        View normal = page(recharge, R.id.gv_recharge);
        // Each voucher shows its face value over its selling price.
        waitFor("vouchers", () -> screen(normal).contains("100.0元\n售价98.0元"));
        GridView grid = normal.findViewById(R.id.gv_recharge);
        // Selects the second voucher through the grid's item click, the same path a finger tap
        // takes; settle then lets the adapter mark it as selected.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        settle();
        assertTrue(grid.getChildAt(1).findViewById(R.id.ll_container4).isSelected());
        click(normal.findViewById(R.id.iv_we_chat_pay));
        // Presses go through tap so the button's one-second repeat guard does not swallow them.
        tap(normal.findViewById(R.id.bt_recharge_now));
        // Waits until an activity start is queued, then follows it into the WeChat result screen.
        waitFor("WeChat asked", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(WXPayEntryActivity.class);
        assertEquals("支付取消", toast());
        assertFalse(recharge.isFinishing());
        // A cancelled payment leaves the recharge screen open and the server balance at 500.
        assertEquals(500.0, ShopServer.user("13800000001").get("Balance"));

        ((EditText) normal.findViewById(R.id.et_money)).setText("50");
        settle();
        // Typing an amount clears the voucher choice, so the typed value is the one that gets
        // paid.
        assertFalse(grid.getChildAt(1).findViewById(R.id.ll_container4).isSelected());
        click(normal.findViewById(R.id.iv_ali_pay));
        // Sets the status that the next PayTask result carries.
        PayTask.setNextResultStatus("9000");
        // Remembers the last payment so awaitServer can tell when the app's new payment has
        // reached the server.
        String before = ShopServer.lastPayment();
        synchronized (server) { // no answer reaches the app within the tap, so the wallet reloads after the notice
            tap(normal.findViewById(R.id.bt_recharge_now));
        }
        awaitServer(() -> !ShopServer.lastPayment().equals(before));
        // Confirms the payment on the server side, which must accept it.
        assertTrue(ShopServer.payNotify(ShopServer.lastPayment()));
        // 500 plus the typed 50 gives 550, which the wallet shows after it reloads.
        waitFor("wallet reloaded", () -> text(pocket, R.id.tv_rest_money).equals("550.00"));
        assertEquals("恭喜您充值成功 本次充值50.00元 您的账户余额550.00元", toast());
        assertTrue(screen(pocket.findViewById(R.id.xlv_default)).contains("在线充值    余额: 550.00\n"));
    }

    @Test
    public void exchangeCardCreditsWallet() {
        MyPocketActivity pocket = open(MyPocketActivity.class, R.id.ll_my_pocket);
        waitFor("history", () -> screen(pocket).contains("初始余额"));
        // Records the history length so the card recharge can be shown to add exactly one row.
        int rows = ((ListView) pocket.findViewById(R.id.xlv_default)).getCount();
        OnlineRechargeActivity recharge = openRecharge(pocket);
        View exchange = exchangeTab(recharge);
        type(exchange, R.id.et_card_number, "8800000000000001");
        type(exchange, R.id.et_password, "111111");
        tap(exchange.findViewById(R.id.bt_recharge_now));
        // A successful card recharge closes the recharge screen.
        waitFor("recharged", recharge::isFinishing);
        // 500 plus the card's 100 gives 600.
        waitFor("wallet shows it", () -> text(pocket, R.id.tv_rest_money).equals("600.00"));
        assertEquals("恭喜您充值成功 本次充值100.00元 您的账户余额600.00元", toast());
        String history = screen(pocket.findViewById(R.id.xlv_default));
        assertTrue(history, history.contains("储值卡充值    余额: 600.00\n") && history.contains("+100.00"));
        // Newest entries come first, so the card row sits above the starting-balance row.
        assertTrue(history, history.indexOf("储值卡充值") < history.indexOf("初始余额"));
        assertEquals(rows + 1, ((ListView) pocket.findViewById(R.id.xlv_default)).getCount());
    }

    @Test
    public void rechargeRejectsMissingAmountPayWayCardOrPassword() {
        MyPocketActivity pocket = open(MyPocketActivity.class, R.id.ll_my_pocket);
        OnlineRechargeActivity recharge = openRecharge(pocket);
        View normal = page(recharge, R.id.gv_recharge);
        // The checks run in order: the amount first, then the pay way, then whether WeChat is
        // installed. No package is installed in this test, so the third check fails.
        tap(normal.findViewById(R.id.bt_recharge_now));
        assertEquals("请选择或输入金额", toast());
        ((EditText) normal.findViewById(R.id.et_money)).setText("30");
        tap(normal.findViewById(R.id.bt_recharge_now));
        assertEquals("请选择支付方式", toast());
        click(normal.findViewById(R.id.iv_we_chat_pay));
        tap(normal.findViewById(R.id.bt_recharge_now));
        assertEquals("请先安装微信", toast());

        // The card tab checks the card number, then the password, and only then asks the server,
        // which rejects a wrong password and a card that is already used.
        View exchange = exchangeTab(recharge);
        tap(exchange.findViewById(R.id.bt_recharge_now));
        assertEquals("请输入卡号", toast());
        type(exchange, R.id.et_card_number, "8800000000000002");
        tap(exchange.findViewById(R.id.bt_recharge_now));
        assertEquals("请输入密码", toast());
        type(exchange, R.id.et_password, "999999");
        tap(exchange.findViewById(R.id.bt_recharge_now));
        waitFor("wrong password", () -> "卡号或密码错误".equals(toast()));
        type(exchange, R.id.et_card_number, "8800000000000003");
        type(exchange, R.id.et_password, "333333");
        tap(exchange.findViewById(R.id.bt_recharge_now));
        waitFor("used card", () -> "该储值卡已被使用".equals(toast()));
        assertFalse(recharge.isFinishing());
        // None of the failed attempts changed the balance.
        assertEquals(500.0, ShopServer.user("13800000001").get("Balance"));
    }

    @Test
    public void pointsShowBalanceHistoryAndRules() {
        MyScoreActivity score = open(MyScoreActivity.class, R.id.ll_my_score);
        assertEquals("我的积分", text(score, R.id.top_name));
        // Waits for the account's starting 1200 points.
        waitFor("points", () -> text(score, R.id.tv_rest_score).equals("1200"));
        waitFor("history", () -> screen(score.findViewById(R.id.xlv_default)).contains("初始积分\n"));
        assertTrue(screen(score.findViewById(R.id.xlv_default)).contains("+1200"));
        click(score, R.id.tv_save);
        ClintServiceDetailActivity rules = follow(ClintServiceDetailActivity.class);
        assertEquals("积分规则", text(rules, R.id.top_name));
        // The rules entry loads the server's score-rule page into a web view.
        assertEquals("https://203.0.113.10:444/WAP/WAPUserCenter/WAPScoreRule",
                webView(rules).getLastLoadedUrl());
    }

    @Test
    public void myCouponsListUsableAndExpired() {
        MyCouponActivity coupons = open(MyCouponActivity.class, R.id.ll_my_coupon);
        assertEquals("我的优惠券", text(coupons, R.id.top_name));
        View list = coupons.findViewById(R.id.lv_coupon);
        waitFor("coupons", () -> screen(list).contains("【满200元可用】"));
        String shown = screen(list);
        assertTrue(shown, shown.contains("10.0\n满减券\n【满100元可用】\n有效期: 2030-12-31\n"));
        assertTrue(shown, shown.contains("5.0\n满减券\n【满50元可用】\n"));
        assertTrue(shown, shown.endsWith("30.0\n满减券\n【满200元可用】\n有效期: 2024-01-31\n已失效\n"));
        // Exactly one coupon, the last one in the list, carries the expired marker.
        assertEquals(shown.indexOf("已失效"), shown.lastIndexOf("已失效"));
        // While coupons are listed, the empty note stays hidden.
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_coupon).getVisibility());

        // an account with no coupons sees the empty note
        MyCouponActivity none = open("13800000002", MyCouponActivity.class, R.id.ll_my_coupon);
        settle();
        assertEquals("暂无优惠券\n", screen(none.findViewById(R.id.tv_coupon)));
        assertEquals(View.GONE, none.findViewById(R.id.lv_coupon).getVisibility());
    }

    // ---- helpers ----

    /** Logs in as 13800000001 and opens a Mine tab entry. */
    private static <T extends android.app.Activity> T open(Class<T> type, int entry) {
        return open("13800000001", type, entry);
    }

    /** Logs in with that phone (password 123456) and opens a Mine tab entry. */
    private static <T extends android.app.Activity> T open(String phone, Class<T> type, int entry) {
        MainActivity main = loginAs(phone, "123456");
        click(main, R.id.ll_mine);
        // The entry is clicked on the Mine tab, which the previous click has opened.
        click(main, entry);
        return follow(type);
    }

    private static OnlineRechargeActivity openRecharge(MyPocketActivity pocket) {
        click(pocket, R.id.tv_online_recharge);
        OnlineRechargeActivity recharge = follow(OnlineRechargeActivity.class);
        // Checking the title confirms the wallet button led to the recharge screen.
        assertEquals("在线充值", text(recharge, R.id.top_name));
        return recharge;
    }

    private static View exchangeTab(OnlineRechargeActivity recharge) {
        ViewGroup tabs = recharge.findViewById(R.id.id_tablayout);
        // Tab 1 is the card tab. The assertion fails early if the tabs are ever reordered.
        assertEquals("兑换码充值", ((TextView) tabs.getChildAt(1)).getText().toString());
        click(tabs.getChildAt(1));
        // Returns the page that holds the card-number field, which is the card tab's page.
        return page(recharge, R.id.et_card_number);
    }

    /** The recharge page that holds the view with that id. */
    private static View page(OnlineRechargeActivity recharge, int id) {
        ViewGroup pager = recharge.findViewById(R.id.id_viewpager);
        // A ViewPager holds only some of its pages as children and in no fixed order, so each
        // child is searched for the id instead of being picked by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        // The failure message names the id by its resource name.
        throw new AssertionError("no page with " + recharge.getResources().getResourceEntryName(id));
    }

    /** Taps a button that ignores a second tap within a second, as a person would after a pause. */
    private static void tap(View button) {
        try {
            // Advances the real clock by sleeping slightly over one second.
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Robolectric's main looper keeps its own clock, so it is moved forward by the same 1001
        // ms, and any tasks due in that span run before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1001));
        click(button);
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Waits for the server alone, leaving the app's pending answers where they are. */
    private static void awaitServer(java.util.concurrent.Callable<Boolean> condition) {
        try {
            // Polls up to 200 times at 50 ms, about ten seconds, without settling the main looper.
            for (int i = 0; i < 200 && !condition.call(); i++) {
                Thread.sleep(50);
            }
            // A last check after the loop, so a timeout fails with the message "server".
            assertTrue("server", condition.call());
        } catch (Exception e) {
            // Checked exceptions from the condition or from sleep become test failures.
            throw new AssertionError(e);
        }
    }

}
