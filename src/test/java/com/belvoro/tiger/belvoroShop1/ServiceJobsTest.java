package com.belvoro.tiger.belvoroShop1;

import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.clickItem;
import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/** Member services: reward cards, daily sign-in, footprints, customer service, messages, the update check. */
public class ServiceJobsTest extends ShopTestBase {

    @Test
    public void luckyDrawScratchPutsPrizeInCart() {
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.iv_luck_draw);
        follow(LuckDrawActivity.class);
        MyRewordCardActivity cards = follow(MyRewordCardActivity.class);
        AdapterView<?> grid = cards.findViewById(R.id.gv_my_reword_card);
        waitFor("cards", () -> grid.isShown() && grid.getChildCount() == 2);
        assertEquals("", screen(grid));
        tap(grid, 0);
        scratch(cards);
        waitFor("prize", () -> screen(dialog()).contains("该商品已加入购物车"));
        assertNull(popup(cards));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("card shows its prize", () -> screen(grid).equals("恭喜获得: 有机小番茄 500g\n"));

        click(cards, R.id.back_btn);
        click(main, R.id.ll_cart);
        waitFor("prize in cart", () -> screen(main.findViewById(R.id.lv_cart)).contains("有机小番茄 500g"));
    }

    @Test
    public void rewardCardErrors() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_luck_draw);
        follow(LoginActivity.class);

        main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_reword_card);
        MyRewordCardActivity cards = follow(MyRewordCardActivity.class);
        AdapterView<?> grid = cards.findViewById(R.id.gv_my_reword_card);
        waitFor("cards", () -> grid.getChildCount() == 2);
        tap(grid, 1);
        // Legacy graphics paint no pixels, so a stroke always clears the card; it reports a begun
        // scratch as a short stroke would.
        GuaGuaKa.mMyRewordCardListener.OnMyRewordCard(0);
        settle();
        cards.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("刮卡未完成", toast());
        assertFalse(cards.isFinishing());
        scratch(cards);
        waitFor("no prize", () -> screen(dialog()).contains("再接再厉!"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        tap(grid, 1);
        assertEquals("该奖卡已使用", toast());
        assertNull(popup(cards));
    }

    // ---- helpers ----

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, 0);
        settle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String screen(AlertDialog dialog) {
        return dialog == null || !dialog.isShowing() ? "" : screen(dialog.getWindow().getDecorView());
    }

    /** The scratch card's popup, or null when none is open. */
    private static View popup(MyRewordCardActivity activity) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View last = views.get(views.size() - 1);
        return last.getClass().getName().contains("PopupWindow") ? last : null;
    }

    private static GuaGuaKa card(View v) {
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
        GuaGuaKa card = card(popup(activity));
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 20) {
            for (int x = 0; x <= card.getWidth(); x += 20) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (y / 20) % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        settle();
    }
}
