/*
 * Drives the order screens end to end under Robolectric against ShopServer. Each test seeds orders
 * on the server, logs in, walks from the Mine tab into the order lists, and checks both the shown
 * text and the server's order state. The helpers find pages and rows by what they display: tab
 * taps a tab and returns the visible pager page, row climbs from an order-number label to its
 * ll_order card, and rows counts adapter items net of header and footer views. Photo flows call
 * picture before the screen opens the picker and pickPicture once it is open, because the picker's
 * file row is found by the written file's name.
 */
package com.belvoro.tiger.belvoroShop1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belvoro.tiger.belvoroShop1.activities.GoodCommentActivity;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.ReturnGoodActivity;
import com.belvoro.tiger.belvoroShop1.activities.ReturnMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import shopserver.ShopServer;

/** My orders: the lists by state, an order's detail, cancel/delete/confirm, reviews and returns. */
public class OrderListJobsTest extends ShopTestBase {

    @Test
    public void ordersByStateAndDetail() {
        // The first argument picks the product and the second whether the order is paid; the tabs
        // array below shows the product name each one is listed under.
        String unpaid = order(1, false);
        String paid = order(2, true);
        String shipped = order(4, true);
        // Shipping moves a paid order to 待收货. The last order is also set to 待评价 through the server
        // API, so every tab but the first holds exactly one order.
        ShopServer.ship(shipped);
        String received = order(5, true);
        ShopServer.ship(received);
        serverCall("/Order/UpdateOrderState", "mainOrderId", received, "orderState", "待评价");

        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_order);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        // Index 0 is the all tab and lists all four orders, each card showing the order number,
        // the state and the product on consecutive lines.
        View all = tab(orders, 0);
        waitFor("all orders", () -> screen(all).contains("东北大米 10kg"));
        assertEquals(4, rows(all));
        assertTrue(screen(all).contains("订单号: " + received + "\n待评价\n压榨花生油 5L"));
        assertTrue(screen(all).contains("订单号: " + shipped + "\n待收货\n东北大米 10kg"));
        // Pairs for tabs 1 to 4: the product that must appear and the state label of that tab's
        // single row, hence want at index i - 1.
        String[][] tabs = {{"红富士苹果 5斤装", "待付款"}, {"赣南脐橙 3斤装", "待发货"}, {"东北大米 10kg", "待收货"}, {"压榨花生油 5L", "待评价"}};
        for (int i = 1; i <= 4; i++) {
            View tab = tab(orders, i);
            String[] want = tabs[i - 1];
            // tab and want are declared anew on each pass, so the lambda captures effectively
            // final values.
            waitFor(want[1], () -> screen(tab).contains(want[0]));
            assertEquals(1, rows(tab));
            assertTrue(screen(tab).contains(want[1]));
        }

        // row returns the whole card of the paid order in the 待发货 tab, and clicking the card
        // starts the detail.
        click(row(tab(orders, 2), paid));
        MyOrderDetailActivity detail = follow(MyOrderDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_order_sn).equals("订单编号: " + paid));
        assertEquals("待发货", text(detail, R.id.tv_order_type));
        assertTrue(screen(detail).contains("赣南脐橙 3斤装"));
        assertEquals("¥32.90", text(detail, R.id.tv_total_pay));
        assertEquals("¥8.00", text(detail, R.id.tv_transport_fee));
        assertEquals("配送", text(detail, R.id.tv_how_to_get_good));
    }

    @Test
    public void cancelDeleteAndConfirmReceipt() {
        // The two shipped orders fill the 待收货 tab with two rows and the two unpaid ones fill the
        // 待付款 tab with two.
        String sent = order(4, true);
        ShopServer.ship(sent);
        String sent2 = order(5, true);
        ShopServer.ship(sent2);
        String unpaid2 = order(2, false);
        String unpaid = order(1, false);
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_wait_pay);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        View toPay = tab(orders, 1);
        waitFor("to pay", () -> rows(toPay) == 2);

        // from the list: declining the question keeps the order; cancel, then delete it from the all tab
        click(row(toPay, unpaid).findViewById(R.id.bt_cancle));
        answer(false);
        settle();
        assertEquals("待付款", ShopServer.orderStatus(unpaid));
        // The same button answered yes reloads the tab to one row, and the server now marks the
        // order 已取消.
        click(row(toPay, unpaid).findViewById(R.id.bt_cancle));
        answer(true);
        waitFor("cancelled", () -> rows(toPay) == 1);
        assertEquals("取消订单成功", toast());
        assertEquals("已取消", ShopServer.orderStatus(unpaid));
        // A cancelled order leaves the 待付款 tab but stays in the all tab, whose card offers
        // bt_delate. After deleting, the server no longer knows the order and orderStatus returns
        // null.
        View all = tab(orders, 0);
        waitFor("all", () -> screen(all).contains("订单号: " + unpaid));
        assertTrue(screen(row(all, unpaid)).contains("已取消\n"));
        click(row(all, unpaid).findViewById(R.id.bt_delate));
        answer(true);
        waitFor("deleted", () -> "删除订单成功".equals(toast()));
        assertNull(ShopServer.orderStatus(unpaid));

        // from the detail: cancel, then delete
        click(row(tab(orders, 1), unpaid2));
        MyOrderDetailActivity detail = follow(MyOrderDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_order_type).equals("等待买家付款"));
        click(detail, R.id.bt_cancel);
        answer(true);
        waitFor("cancelled", () -> text(detail, R.id.tv_order_type).equals("已取消"));
        assertEquals("取消订单成功", toast());
        // Once cancelled, the detail hides its cancel button. Deleting from the detail then
        // finishes the activity.
        assertFalse(detail.findViewById(R.id.bt_cancel).isShown());
        click(detail, R.id.tv_delate);
        answer(true);
        waitFor("deleted", detail::isFinishing);
        settle(); // the all tab reloads before the pager drops its page
        assertEquals("删除订单成功", toast());
        assertNull(ShopServer.orderStatus(unpaid2));

        // confirm receipt from the list and from the detail
        View toGet = tab(orders, 3);
        // Confirming receipt from the list moves the order to 待评价 on the server and out of this
        // tab.
        waitFor("to receive", () -> rows(toGet) == 2);
        click(row(toGet, sent).findViewById(R.id.bt_confirm_get_good));
        answer(true);
        waitFor("received", () -> rows(toGet) == 1);
        assertEquals("确认收货成功", toast());
        assertEquals("待评价", ShopServer.orderStatus(sent));
        click(row(toGet, sent2));
        // The second order is confirmed from its detail, which updates its state in place and
        // swaps tv_confirm for tv_comment.
        MyOrderDetailActivity got = follow(MyOrderDetailActivity.class);
        waitFor("detail", () -> text(got, R.id.tv_order_type).equals("待收货"));
        click(got, R.id.tv_confirm);
        answer(true);
        waitFor("received", () -> text(got, R.id.tv_order_type).equals("待评价"));
        assertEquals("确认收货成功", toast());
        assertTrue(got.findViewById(R.id.tv_comment).isShown());
        assertFalse(got.findViewById(R.id.tv_confirm).isShown());
        assertEquals("待评价", ShopServer.orderStatus(sent2));
    }

    @Test
    public void reviewReceivedOrderWithPhoto() throws Exception {
        // The order, the review and the final lookups all use product 2, so the comment list and
        // detail checked at the end belong to this order's product.
        String no = order(2, true);
        ShopServer.ship(no);
        serverCall("/Order/UpdateOrderState", "mainOrderId", no, "orderState", "待评价");
        picture("review.png");
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_order);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        // The all tab is waited on before moving to tab 4, the 待评价 list.
        waitFor("all", () -> rows(tab(orders, 0)) == 1);
        View toReview = tab(orders, 4);
        waitFor("to review", () -> rows(toReview) == 1);
        click(row(toReview, no).findViewById(R.id.bt_comment));
        GoodCommentActivity review = follow(GoodCommentActivity.class);
        ListView list = (ListView) review.findViewById(R.id.lv_good_comment);

        // no stars given: the review is refused
        click(review, R.id.btn_commit);
        assertEquals("您有商品描述评分尚未填写", toast());

        // iv_score5 and iv_score44 sit in separate star rows of the first item. iv_score5 staying
        // selected after the second click shows the rows are independent, and the server record
        // later reads Grades 5 and PsGrades 4.
        click(list.getChildAt(0).findViewById(R.id.iv_score5));
        settle();
        click(list.getChildAt(0).findViewById(R.id.iv_score44));
        settle();
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_score5).isSelected());
        // a cleared box is refused
        ((EditText) list.getChildAt(0).findViewById(R.id.et_note)).setText("");
        click(review, R.id.btn_commit);
        assertEquals("您有评论内容尚未填写", toast());
        ((EditText) list.getChildAt(0).findViewById(R.id.et_note)).setText("橙子很甜，汁水多。");
        // The grid is fetched anew on each use, so every check reads the grid now inside the first
        // list item.
        Supplier<GridView> photos = () -> (GridView) list.getChildAt(0).findViewById(R.id.noScrollgridview);
        // Cell 0 opens the picker. The grid's count is the photos plus one, so one picked photo
        // makes 2.
        photos.get().performItemClick(photos.get().getChildAt(0), 0, 0);
        pickPicture(review, "review.png");
        waitFor("photo", () -> photos.get().getCount() == 2);
        settle();
        // the photo added again and the first one deleted: one photo goes up
        photos.get().performItemClick(photos.get().getChildAt(1), 1, 0);
        pickPicture(review, "review.png");
        waitFor("two photos", () -> photos.get().getCount() == 3);
        settle();
        // With two photos the count is 3. iv_close on the first cell asks for confirmation and,
        // once accepted, drops the count back to 2, which is one photo.
        click(photos.get().getChildAt(0).findViewById(R.id.iv_close));
        answer(true);
        waitFor("one photo", () -> photos.get().getCount() == 2);
        settle();
        // The commit uploads that single picture, which the comment list later reports as one
        // CommentPic path ending in _1.png.
        click(review, R.id.btn_commit);
        waitFor("reviewed", review::isFinishing);
        // A successful review closes the screen, marks the order 已完成, and empties the 待评价 tab on
        // its reload.
        assertEquals("评价成功，获得10积分", toast());
        assertEquals("已完成", ShopServer.orderStatus(no));
        waitFor("list reloaded", () -> rows(toReview) == 0);

        // the review shows with the product
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("productId", 2);
        GoodDetailActivity detail = launch(GoodDetailActivity.class, intent);
        waitFor("review shown", () -> screen(detail).contains("橙子很甜，汁水多。"));
        assertEquals("商品评价(1)", text(detail, R.id.tv_comment_num));
        assertTrue(serverCall("/UserCenter/ProduceCommentList", "productid", "2", "page", "1", "rows", "10")
                .matches(".*\"Grades\":5,\"PsGrades\":4,\"CommentPic\":\"Upload/comment/\\d+_1.png\".*"));
    }

    @Test
    public void returnWithPhotoAndTrackIt() throws Exception {
        String no = order(4, true);
        ShopServer.ship(no);
        // The pattern spans the whole JSON, so replaceAll leaves only the captured digits. The
        // greedy leading .* makes it the last Subid if several appear.
        int subid = Integer.parseInt(serverCall("/Order/Detail", "mainOrderId", no).replaceAll(".*\"Subid\":(\\d+).*", "$1"));
        picture("broken.png");
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_wait_get_good);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        View toGet = tab(orders, 3);
        waitFor("to receive", () -> rows(toGet) == 1);
        click(row(toGet, no));
        MyOrderDetailActivity detail = follow(MyOrderDetailActivity.class);
        waitFor("detail", () -> screen(detail).contains("申请退货"));
        // The return is applied for from the detail of the 待收货 order; find locates the button by
        // its label.
        click(BrowseJobsTest.find(detail, "申请退货"));
        ReturnGoodActivity ret = follow(ReturnGoodActivity.class);
        // 69.00 is the rice's price and is the amount later credited to the balance.
        waitFor("amount", () -> text(ret, R.id.tv_back_money).equals("69.00"));

        // no reason chosen: refused
        type(ret, R.id.et_note, "外包装破了，米撒了一半。");
        click(ret, R.id.btn_commit);
        assertEquals("请选择退货原因", toast());

        // The reason choice is an AlertDialog. clickItem picks the item by its text, and the
        // choice lands in tv_reason.
        click(ret, R.id.ll_reason);
        BrowseJobsTest.clickItem(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "收到的商品破损");
        assertEquals("收到的商品破损", text(ret, R.id.tv_reason));
        GridView grid = (GridView) ret.findViewById(R.id.noScrollgridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pickPicture(ret, "broken.png");
        // One picked photo plus the add cell gives a count of 2.
        assertEquals(2, grid.getCount());
        click(ret, R.id.btn_commit);
        waitFor("sent", ret::isFinishing);
        assertEquals("退货申请已提交，等待商家审核", toast());
        // The detail screen still open behind the finished form picks up the return's 商家审核 state.
        waitFor("detail shows the return", () -> screen(detail).contains("商家审核"));

        // the return and then its refund show under 退款退货
        click(main, R.id.ll_back_money);
        ReturnMoneyActivity returns = follow(ReturnMoneyActivity.class);
        waitFor("returns", () -> screen(returns).contains("订单号: " + no));
        assertTrue(screen(returns).contains("商家审核\n东北大米 10kg"));
        assertTrue(screen(returns).contains("¥69.00"));
        // The balance is read before approval, so the refund is checked as exactly +69 within a
        // 0.001 tolerance for the double.
        double balance = (Double) ShopServer.user("13800000001").get("Balance");
        // reviewReturn with true approves the return picked by the Subid read above and reports
        // success.
        assertTrue(ShopServer.reviewReturn(subid, true));
        assertEquals(balance + 69, (Double) ShopServer.user("13800000001").get("Balance"), 0.001);
        // pulled down and let go: the next frame, before the reloaded rows arrive, shows the emptied list
        ListView list = returns.findViewById(R.id.xlv_default);
        BrowseJobsTest.drag(list, 400);
        // Measuring at the list's own size and laying it out runs one layout pass right away,
        // before any settle or waitFor lets the reload's answer in.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertFalse(screen(list).contains("订单号: " + no));
        // The reload then brings the row back with its new state.
        waitFor("refunded", () -> screen(returns).contains("退货完成\n东北大米 10kg"));
    }

    @Test
    public void leavingOrdersWhileTheirListsLoad() {
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        synchronized (server) { // the lists' answers come after the screens are gone
            for (int tile : new int[]{R.id.ll_wait_pay, R.id.ll_wait_get_good}) {
                // Each tile starts a MyOrderActivity. Its intent is taken and a copy is run from
                // setup to destroy, so the list requests it made are still unanswered when it is
                // gone.
                click(main, tile);
                Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Robolectric.buildActivity(MyOrderActivity.class, opened).setup().pause().stop().destroy();
            }
        }
        // Leaving the block and settling delivers those late answers to the destroyed screens.
        settle();
        // the tabs left while their lists load take their loading dialogs with them
        click(main, R.id.ll_my_order);
        synchronized (server) {
            // Tab 4 is tapped while the lock is held, so the loads started by the tab switch are
            // still in flight. The wait then needs every dialog shown so far to be closed.
            tab(follow(MyOrderActivity.class), 4);
        }
        waitFor("no loading dialog left", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void tappingAnOrderWhileItsListReloads() {
        // One order in 待付款 (tab 1) and one in 待收货 (tab 3) give each pulled list exactly the one
        // row that pullThenTap needs.
        String unpaid = order(1, false);
        String sent = order(4, true);
        ShopServer.ship(sent);
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_mine);
        click(main, R.id.ll_my_order);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        pullThenTap(tab(orders, 1), unpaid);
        pullThenTap(tab(orders, 3), sent);
    }

    // ---- helpers ----

    /** Pulls the page's list to reload it and, before the answer comes, taps where the order's row was. */
    private void pullThenTap(View page, String no) {
        // The page must hold a single row before the pull and again after the reload.
        waitFor("order " + no, () -> rows(page) == 1);
        View list = page.findViewById(R.id.xlv_default);
        int[] from = new int[2];
        int[] at = new int[2];
        list.getLocationInWindow(from);
        BrowseJobsTest.find(page, "订单号: " + no).getLocationInWindow(at);
        // Window positions become list-relative coordinates by subtracting the list's own
        // position, plus 5 px so the touch falls inside the order-number label.
        float x = at[0] - from[0] + 5;
        float y = at[1] - from[1] + 5;
        // While the server is held, the pull's reload gets no answer, so the tap lands during the
        // refresh. ACTION_DOWN and ACTION_UP 50 ms apart make one tap.
        synchronized (server) {
            BrowseJobsTest.pull(list, 400);
            settle();
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            settle();
        }
        waitFor("reloaded", () -> rows(page) == 1);
    }

    /** Puts a picture into the device's Pictures folder and lets the app use the camera and storage. */
    private static void picture(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs creates the Pictures folder when it is absent.
        pictures.mkdirs();
        // A blank 40x30 RGB image is enough for the picker to list and return it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, name));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Checks that picture in the opened picker, taps its done button and hands the result back. */
    private static void pickPicture(Activity screen, String name) {
        MultiImageSelectorActivity picker = follow(MultiImageSelectorActivity.class);
        // The picker is reached by position. The content view's first child holds a bar at index
        // 0, whose child 1 is the done button, and the file list at index 1.
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) bar.getChildAt(1);
        // Clicks the list row that shows the file's name, which checks it.
        files.performItemClick(BrowseJobsTest.find(files, name), 0, 0);
        click(((ViewGroup) bar.getChildAt(0)).getChildAt(1));
        // receiveResult hands the picker's result code and data to the screen that started it,
        // matched by the picker's starting intent.
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** The list row of that order (its whole card, which opens the detail). */
    private static View row(View page, String no) {
        // The label is found first, then parents are climbed until the ll_order card, so the label
        // must lie inside such a card.
        View v = BrowseJobsTest.find(page, "订单号: " + no);
        while (v.getId() != R.id.ll_order) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** How many orders the page's list holds. */
    private static int rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.xlv_default);
        // Header and footer views count in the adapter. With one of each around two orders,
        // getCount is 4 and this returns 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the tab at that index and returns its page, the one the pager shows. */
    private static View tab(MyOrderActivity orders, int index) {
        // Tabs are the tab layout's direct children in index order. settle lets the pager switch
        // pages before it is searched.
        click(((ViewGroup) orders.findViewById(R.id.id_tablayout)).getChildAt(index));
        settle();
        ViewGroup pager = (ViewGroup) orders.findViewById(R.id.id_viewpager);
        // The first VISIBLE child of the pager is taken as the shown page. If none is visible, the
        // test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}
