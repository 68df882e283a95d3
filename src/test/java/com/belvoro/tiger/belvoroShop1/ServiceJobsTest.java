/*
 * Exercises the member-service screens under Robolectric: scratching reward cards, daily sign-in,
 * footprints, the customer-service question tree, system messages, and the update service started
 * from home. The reward-card tests reach the card through the window manager. popup takes the last
 * view added to the activity's window, card finds the GuaGuaKa inside it, and scratch draws a
 * zigzag over it, so tap must open a card before scratch runs. Checks of server-side effects read
 * the user record from ShopServer after the screen reports success. Blocks synchronized on server
 * hold back its answers to force late-answer orderings.
 */
package com.belvoro.tiger.belvoroShop1;

import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.clickItem;
import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.find;
import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belvoro.tiger.belvoroShop1.activities.ClientServiceActivity;
import com.belvoro.tiger.belvoroShop1.activities.ClintServiceDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;
import com.belvoro.tiger.belvoroShop1.activities.LuckDrawActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.MessageDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyFootPrintActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyRewordCardActivity;
import com.belvoro.tiger.belvoroShop1.activities.SingInActivity;
import com.belvoro.tiger.belvoroShop1.activities.SystemMessageActivity;
import com.belvoro.tiger.belvoroShop1.service.VersionUpdateService;
import com.belvoro.tiger.belvoroShop1.views.GuaGuaKa;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import shopserver.ShopServer;

/** Member services: reward cards, daily sign-in, footprints, customer service, messages, the update check. */
public class ServiceJobsTest extends ShopTestBase {

    @Test
    public void luckyDrawScratchPutsPrizeInCart() {
        MainActivity main = loginAs("13800000001", "123456");
        // A logged-in tap on the draw icon passes through LuckDrawActivity, which starts the card
        // screen in turn.
        click(main, R.id.iv_luck_draw);
        follow(LuckDrawActivity.class);
        MyRewordCardActivity cards = follow(MyRewordCardActivity.class);
        AdapterView<?> grid = cards.findViewById(R.id.gv_my_reword_card);
        waitFor("cards", () -> grid.isShown() && grid.getChildCount() == 2);
        // Both cards start unscratched, so the grid shows no text yet.
        assertEquals("", screen(grid));
        tap(grid, 0);
        scratch(cards);
        waitFor("prize", () -> screen(dialog()).contains("该商品已加入购物车"));
        // The popup is already closed while the prize dialog shows; confirming the dialog lets the
        // card show its prize.
        assertNull(popup(cards));
        answer(true);
        waitFor("card shows its prize", () -> screen(grid).equals("恭喜获得: 有机小番茄 500g\n"));

        click(cards, R.id.back_btn);
        // The prize product then appears in the home screen's cart tab.
        click(main, R.id.ll_cart);
        waitFor("prize in cart", () -> screen(main.findViewById(R.id.lv_cart)).contains("有机小番茄 500g"));
    }

    @Test
    public void rewardCardErrors() {
        MainActivity main = launch(MainActivity.class);
        // Without a login, the draw icon leads to LoginActivity instead.
        click(main, R.id.iv_luck_draw);
        follow(LoginActivity.class);

        MyRewordCardActivity cards = openCards();
        AdapterView<?> grid = cards.findViewById(R.id.gv_my_reword_card);
        tap(grid, 1);
        // Legacy graphics paint no pixels, so a stroke always clears the card; it reports a begun
        // scratch as a short stroke would.
        GuaGuaKa.mMyRewordCardListener.OnMyRewordCard(0);
        settle();
        View pop = popup(cards);
        long t = SystemClock.uptimeMillis();
        // The toast count is reset so it counts only the two reactions below.
        ShadowToast.reset();
        // ACTION_OUTSIDE on the popup and the back key each only toast while a scratch is under
        // way. That gives two toasts, the popup still shown and the screen not finishing.
        pop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        cards.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("刮卡未完成", toast());
        assertTrue(pop.isShown());
        assertFalse(cards.isFinishing());
        // A full scratch then completes card 1, which holds no prize. Once used, tapping it again
        // only toasts and opens no popup.
        scratch(cards);
        waitFor("no prize", () -> screen(dialog()).contains("再接再厉!"));
        answer(true);
        settle();
        tap(grid, 1);
        assertEquals("该奖卡已使用", toast());
        assertNull(popup(cards));
    }

    @Test
    public void rewardCardAnswerAfterTheNextCardIsOpened() {
        MyRewordCardActivity cards = openCards();
        AdapterView<?> grid = cards.findViewById(R.id.gv_my_reword_card);
        synchronized (server) {
            // the first card's answer is late: the second card is open when it comes
            tap(grid, 0);
            scratch(cards);
            answer(true);
            // Card 1 is opened before the lock is released, so card 0's answer arrives while card
            // 1's popup is open.
            tap(grid, 1);
        }
        settle();
        scratch(cards);
        answer(true);
        settle();
        // Each card keeps its own result in grid order: card 0's prize, then card 1's no-prize
        // text.
        assertEquals("恭喜获得: 有机小番茄 500g\n谢谢参与\n", screen(grid));
    }

    @Test
    public void dailySignIn() {
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_sign_in);
        SingInActivity sign = follow(SingInActivity.class);
        waitFor("rewards", () -> text(sign, R.id.tv_bottom1).equals("* 累计签到3天，可获得 20积分"));
        assertEquals("* 累计签到28天，可获得 300积分", text(sign, R.id.tv_bottom4));
        Calendar now = Calendar.getInstance();
        // The days + 1 children hold the labels 第1日 to 第days日 plus one unlabelled child, and the
        // test reads today's cell at index today. For example, on the 15th of a 30-day month there
        // are 31 children and child 15 is read.
        int today = now.get(Calendar.DAY_OF_MONTH), days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        String month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        // The period runs from the first to the last day of the current month, written as yyyy-MM
        // plus the day.
        assertEquals("活动期限: " + month + "-01 至 " + month + "-" + days, text(sign, R.id.tv_award_date));
        ViewGroup grid = sign.findViewById(R.id.gv_sign_in);
        assertEquals(days + 1, grid.getChildCount());
        assertTrue(screen(grid).startsWith("第1日\n") && screen(grid).endsWith("第" + days + "日\n"));
        assertEquals(R.drawable.qiandao_1, icon(grid.getChildAt(today).findViewById(R.id.iv_sign_in)));

        click(sign, R.id.bt_sign);
        waitFor("signed", () -> "签到成功，获得5积分".equals(toast()));
        waitFor("today marked", () -> icon(grid.getChildAt(today).findViewById(R.id.iv_sign_in)) == R.drawable.qiandao_2);
        // After signing, the button shows the over image and stops taking clicks. The score is
        // 1205, the earlier total plus the 5 points the toast reports.
        assertEquals(R.drawable.over, icon(sign.findViewById(R.id.bt_sign)));
        assertFalse(sign.findViewById(R.id.bt_sign).isClickable());
        assertEquals(1205, ShopServer.user("13800000001").get("Score"));
    }

    @Test
    public void signingTwiceInADay() {
        MainActivity main = loginAs("13800000002", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_sign_in);
        SingInActivity sign = follow(SingInActivity.class);
        waitFor("rewards", () -> !text(sign, R.id.tv_bottom1).isEmpty());
        click(sign, R.id.bt_sign);
        // Both clicks go out before either answer. The server grants one and refuses the other, so
        // the score is only 5.
        click(sign, R.id.bt_sign);
        waitFor("both answers", () -> ShadowToast.showedToast("签到成功，获得5积分") && ShadowToast.showedToast("今天已经签到过了"));
        assertEquals(5, ShopServer.user("13800000002").get("Score"));
        sign.finish();
        // A reopened sign-in screen gets the signed state and keeps its button unclickable.
        click(main, R.id.ll_sign_in);
        SingInActivity again = follow(SingInActivity.class);
        waitFor("already signed", () -> !again.findViewById(R.id.bt_sign).isClickable());
    }

    @Test
    public void footprintsShowViewedProducts() {
        MainActivity main = loginAs("13800000001", "123456");
        View home = main.findViewById(R.id.gv_home);
        waitFor("hot products", () -> screen(home).contains("东北大米 10kg"));
        for (String name : new String[]{"红富士苹果 5斤装", "东北大米 10kg"}) {
            // Each detail opened records a footprint and is closed before the next one is opened.
            click(imageOf(home, name));
            GoodDetailActivity detail = follow(GoodDetailActivity.class);
            waitFor("detail", () -> text(detail, R.id.tv_good_name).equals(name));
            detail.finish();
        }
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_foot);
        MyFootPrintActivity prints = follow(MyFootPrintActivity.class);
        View list = prints.findViewById(R.id.xlv_default);
        String day = new SimpleDateFormat("MM月dd日").format(new Date());
        // Footprints are grouped under today's date, last viewed first, each name followed by its
        // price.
        waitFor("footprints", () -> screen(list).contains(day + "\n东北大米 10kg\n¥ 69.00\n红富士苹果 5斤装\n¥ 29.90\n"));
        View row = find(list, "红富士苹果 5斤装");
        // Climbs from the name label to the list item, the view whose parent is the list, so the
        // click goes to the whole row.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        click(row);
        GoodDetailActivity detail = follow(GoodDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_good_name).equals("红富士苹果 5斤装"));

        // nothing viewed: the empty note
        main = loginAs("13800000002", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_foot);
        MyFootPrintActivity none = follow(MyFootPrintActivity.class);
        waitFor("empty note", () -> none.findViewById(R.id.tv_cart_default).isShown());
        assertEquals("暂无记录\n", screen(none.findViewById(R.id.tv_cart_default)));
    }

    @Test
    public void customerServiceQuestionAndAnswer() {
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_service);
        ClientServiceActivity service = follow(ClientServiceActivity.class);
        View list = service.findViewById(R.id.elv_client_service);
        waitFor("topics", () -> screen(list).equals("购物指南\n售后服务\n"));
        // Topics are groups of an expandable list; clicking one lists its questions below it.
        clickItem(list, "售后服务");
        waitFor("questions", () -> screen(list).equals("购物指南\n售后服务\n退货政策\n配送说明\n"));
        clickItem(list, "配送说明");
        // A question opens the answer screen, which shows the answer text and loads the service
        // page into a WebView.
        ClintServiceDetailActivity answer = follow(ClintServiceDetailActivity.class);
        assertEquals("配送说明", text(answer, R.id.top_name));
        waitFor("answer", () -> text(answer, R.id.tv_content).equals("订单满99元免运费，不满收取8元运费。"));
        assertEquals("配送说明", text(answer, R.id.tv_title));
        assertEquals("https://203.0.113.10:444/Area/Service/ServiceContent?serviceId=4", webView(answer).getLastLoadedUrl());
    }

    @Test
    public void systemMessagesAndDetail() {
        MainActivity guest = launch(MainActivity.class);
        // Messages need a login, so a guest's tap opens LoginActivity.
        click(guest, R.id.ll_message);
        follow(LoginActivity.class);

        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_message);
        SystemMessageActivity messages = follow(SystemMessageActivity.class);
        View list = messages.findViewById(R.id.xlv_message);
        waitFor("messages", () -> screen(list).contains("新用户注册送积分\n2024-05-01 09:00:00\n五一配送时间调整\n2024-04-28 12:00:00\n储值卡优惠上线\n"));
        clickItem(list, "五一配送时间调整");
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        assertEquals("消息详情", text(detail, R.id.top_name));
        assertEquals("五一配送时间调整", text(detail, R.id.tv_title));
        assertEquals("五一期间配送时间调整为10:00至18:00。", text(detail, R.id.tv_content));
    }

    @Test
    public void homeStartsUpdateService() {
        launch(MainActivity.class);
        // Launching home starts VersionUpdateService. The captured intent drives a real service
        // instance through create, one start command with startId 1, and destroy.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VersionUpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(VersionUpdateService.class, started).create().startCommand(0, 1).destroy();
    }

    // ---- helpers ----

    /** Logs in as 13800000001 and opens 我的奖卡 from the Mine tab; returns it once its two cards show. */
    private static MyRewordCardActivity openCards() {
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_reword_card);
        MyRewordCardActivity cards = follow(MyRewordCardActivity.class);
        waitFor("cards", () -> ((AdapterView<?>) cards.findViewById(R.id.gv_my_reword_card)).getChildCount() == 2);
        return cards;
    }

    private static int icon(ImageView view) {
        // Reads the resource id the ImageView's current drawable was created from, through
        // Robolectric's drawable shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void tap(AdapterView<?> list, int position) {
        // position serves as both the child index and the adapter position, so item 0 must be the
        // first child shown.
        list.performItemClick(list.getChildAt(position), position, 0);
        settle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String screen(AlertDialog dialog) {
        // An absent or dismissed dialog reads as an empty string, so waitFor can poll before the
        // dialog appears.
        return dialog == null || !dialog.isShowing() ? "" : screen(dialog.getWindow().getDecorView());
    }

    /** The scratch card's popup, or null when none is open. */
    private static View popup(MyRewordCardActivity activity) {
        // Takes the last view added to the activity's window manager; it counts as the popup only
        // if its class name contains PopupWindow, otherwise null is returned.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View last = views.get(views.size() - 1);
        return last.getClass().getName().contains("PopupWindow") ? last : null;
    }

    private static GuaGuaKa card(View v) {
        // Depth-first search returning the first GuaGuaKa found, or null.
        if (v instanceof GuaGuaKa) {
            return (GuaGuaKa) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GuaGuaKa found = card(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drawn across the open card, row by row, then lifted. */
    private static void scratch(MyRewordCardActivity activity) {
        // Needs an open popup; card finds the GuaGuaKa inside it.
        GuaGuaKa card = card(popup(activity));
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves every 20 px along rows 20 px apart, alternating direction: even rows go left to
        // right, odd rows right to left. For example, at width 100 the row y = 20 visits x = 100,
        // 80, …, 0.
        for (int y = 0; y <= card.getHeight(); y += 20) {
            for (int x = 0; x <= card.getWidth(); x += 20) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 20) % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        // Lifting at the bottom-left ends the stroke; settle lets the card report its result.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        settle();
    }
}
