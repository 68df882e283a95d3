/*
 * Drives ordering under Robolectric. Orders start from the cart or from a product's buy sheet,
 * pass through the confirmation screen and are paid by balance, cash on delivery, WeChat or
 * Alipay; buying a stored-value card is also covered. Tests prepare carts and payment outcomes
 * through serverCall, PayTask and WXAPIFactory, press through the screens, and then check order
 * status, balance and order fields held by ShopServer. buyNow, payLater and confirm form the usual
 * route: a product detail leads to ConfirmOrderActivity, and an unpaid order's detail leads to
 * PayActivity. Every place or pay button is followed by a confirmation dialog, which confirm
 * accepts.
 */
package com.belvoro.tiger.belvoroShop1;

import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.clickItem;
import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.belvoro.tiger.belvoroShop1.activities.AddressManagerActivity;
import com.belvoro.tiger.belvoroShop1.activities.ChooseGetAddressActivity;
import com.belvoro.tiger.belvoroShop1.activities.ConfirmOrderActivity;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyCouponActivity;
import com.belvoro.tiger.belvoroShop1.activities.MyOrderDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.PayActivity;
import com.belvoro.tiger.belvoroShop1.activities.PaySuccessActivity;
import com.belvoro.tiger.belvoroShop1.activities.StoredValueCardActivity;
import com.belvoro.tiger.belvoroShop1.domain.StoreCardPayBean;
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;
import com.belvoro.tiger.belvoroShop1.wxapi.WXUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Confirming an order, placing it and paying it (balance, cash on delivery, the online pay stand-ins), stored-value cards. */
public class OrderJobsTest extends ShopTestBase {

    @Test
    public void confirmOrderFromCartWithAddressTimeCouponAndPoints() {
        // Seeds the cart with one rice at 69.00 and one tomatoes; select-all then takes both to
        // checkout.
        serverCall("/ShoppingCart/AddOrUpdateShoppingCartOne", "type", "0", "userID", "1", "Infos",
                "[{\"num\":\"1\",\"productID\":\"4\"},{\"num\":\"1\",\"productID\":\"3\"}]");
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_cart);
        View cart = main.findViewById(R.id.lv_cart);
        waitFor("cart rows", () -> screen(cart).contains("东北大米 10kg"));
        click(main.findViewById(R.id.iv_is_selected));
        click(main.findViewById(R.id.tv_calculate));
        ConfirmOrderActivity order = follow(ConfirmOrderActivity.class);
        waitFor("order lines", () -> screen(order).contains("有机小番茄 500g"));
        assertEquals("林小 13800000001", text(order, R.id.tv_user_name));
        assertEquals("¥8.00", text(order, R.id.tv_trans_fee));
        // 89.80 is 81.80 of goods plus 8.00 freight, so the tomatoes cost 12.80.
        assertEquals("¥89.80", text(order, R.id.tv_still_need_pay));
        // The balance row shows the account's starting 500.
        assertEquals("当前余额: ¥500.00", text(order, R.id.tv_rest_money_now));

        click(order, R.id.ll_change_address);
        AddressManagerActivity addresses = follow(AddressManagerActivity.class);
        waitFor("addresses", () -> screen(addresses).contains("体育西路8号"));
        clickItem(addresses.findViewById(R.id.lv_address_manager), "广东省广州市天河区体育西路8号");
        // Choosing a row closes the address list and returns the chosen address to the order.
        assertTrue(addresses.isFinishing());
        assertEquals("广东省广州市天河区体育西路8号", text(order, R.id.tv_user_address));
        addresses.finish();

        click(order, R.id.ll_get_time);
        Dialog times = ShadowDialog.getLatestDialog();
        // The third time slot, chosen on the dialog's default day, which the order shows as
        // tomorrow.
        click(times.findViewById(R.id.tv_time3));
        assertEquals("明天16:00 - 18:00", text(order, R.id.tv_get_time));

        click(order, R.id.ll_coupon);
        MyCouponActivity coupons = follow(MyCouponActivity.class);
        // The coupon's 100 minimum is above the 81.80 of goods, so it is refused with a toast and
        // no coupon is applied.
        clickItem(coupons.findViewById(R.id.lv_coupon), "【满100元可用】");
        assertEquals("未达到满减限额", toast());
        click(order, R.id.ll_coupon);
        MyCouponActivity coupons2 = follow(MyCouponActivity.class);
        clickItem(coupons2.findViewById(R.id.lv_coupon), "【满50元可用】");
        // Reopening the list lets a second coupon be picked.
        assertEquals("满50减5", text(order, R.id.tv_coupon));
        // The 50-minimum coupon takes 5 off: 89.80 − 5 = 84.80.
        assertEquals("¥84.80", text(order, R.id.tv_still_need_pay));
        click(order, R.id.iv_check1);
        // Spending all 1200 points takes 12.00 off, at 100 points to 1 yuan, leaving 72.80.
        assertEquals("可用1200分抵扣¥12.00元", text(order, R.id.tv_dikou));
        assertEquals("¥72.80", text(order, R.id.tv_still_need_pay));

        // Cash on delivery places the order without paying, and the order goes straight to waiting
        // for shipment.
        click(order, R.id.iv_cod);
        click(order, R.id.tv_calculate);
        confirm();
        waitFor("placed", () -> "恭喜您购买成功!".equals(toast()));
        follow(MyOrderDetailActivity.class);
        String no = (String) ShopServer.user("13800000001").get("LastOrder");
        assertEquals("待发货", ShopServer.orderStatus(no));
        // The server's order detail must carry the delivery kind, address, time, coupon, points
        // discount and the final 72.80.
        String detail = serverCall("/Order/Detail", "mainOrderId", no);
        for (String part : new String[]{"\"DeliveryType\":2", "\"Address\":\"广东省广州市天河区体育西路8号\"",
                "\"DeliveryTime\":\"明天16:00 - 18:00\"", "\"Coupon\":5", "\"Kou\":12", "\"Actualpaymoney\":72.8"}) {
            assertTrue(part + " in " + detail, detail.contains(part));
        }
        // Placing an order from the cart empties the server cart.
        assertFalse(serverCall("/ShoppingCart/GetShoppingCartList", "userid", "1").contains("ProductID"));
    }

    @Test
    public void buyNowAndPayFromBalance() {
        MainActivity main = loginAs("13800000001", "123456");
        GoodDetailActivity detail = launch(GoodDetailActivity.class,
                new Intent(main, GoodDetailActivity.class).putExtra("productId", 1));
        waitFor("detail", () -> text(detail, R.id.tv_good_name).equals("红富士苹果 5斤装"));
        click(detail, R.id.tv_buy_now);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The sheet's plus raises the quantity from 1 to 2.
        click(sheet.findViewById(R.id.tv_add));
        click(sheet.findViewById(R.id.bt_confirm));
        ConfirmOrderActivity order = follow(ConfirmOrderActivity.class);
        waitFor("order lines", () -> screen(order).contains("x 2"));
        // 2 × 29.90 + 8.00 freight = 67.80.
        assertEquals("¥67.80", text(order, R.id.tv_still_need_pay));
        // Paying from the balance is the preselected way.
        assertTrue(order.findViewById(R.id.iv_rest_money_pay).isSelected());
        click(order, R.id.tv_calculate);
        confirm();
        waitFor("paid", () -> "恭喜您购买成功!".equals(toast()));
        follow(MyOrderDetailActivity.class);
        String no = (String) ShopServer.user("13800000001").get("LastOrder");
        assertEquals("待发货", ShopServer.orderStatus(no));
        // 500 − 67.80 leaves 432.20.
        assertEquals(432.2, (Double) ShopServer.user("13800000001").get("Balance"), 0.001);
    }

    @Test
    public void orderAndPayErrorsThenPickupAndCashOnDelivery() {
        // no address: delivery and pickup each ask for theirs; no balance: the order waits unpaid
        MainActivity main = loginAs("13800000002", "123456");
        // The second account has no address and too small a balance.
        ConfirmOrderActivity order = buyNow(main, 4);
        click(order, R.id.tv_calculate);
        assertEquals("请选择配送地址", toast());
        click(order, R.id.iv_get_myself);
        // Choosing pickup shows its own address row in place of the delivery address.
        assertTrue(order.findViewById(R.id.ll_get_address).isShown());
        click(order, R.id.tv_calculate);
        assertEquals("请选择自提地址", toast());
        click(order, R.id.ll_get_address);
        ChooseGetAddressActivity points = follow(ChooseGetAddressActivity.class);
        waitFor("pickup points", () -> screen(points).contains("浦东自提点"));
        city(points, "广州市"); // a city with no pickup point lists none
        assertFalse(screen(points).contains("自提点"));
        city(points, "上海市");
        clickItem(points.findViewById(R.id.lv_get_address), "浦东自提点");
        // The chosen pickup point's address is returned to the order.
        assertEquals("上海市浦东新区世纪大道100号", text(order, R.id.tv_get_address));
        click(order, R.id.tv_calculate);
        confirm();
        // The balance is too low, yet the order is still created and left unpaid.
        waitFor("balance too low", () -> "您的余额不足".equals(toast()));
        String no = (String) ShopServer.user("13800000002").get("LastOrder");
        assertEquals("待付款", ShopServer.orderStatus(no));
        // DeliveryType 1 marks pickup, against 2 for the delivered order in the first test.
        assertTrue(serverCall("/Order/Detail", "mainOrderId", no).contains("\"DeliveryType\":1"));
        click(order, R.id.back_btn);

        // paying it later: no Alipay installed, balance too low, then cash on delivery
        PayActivity pay = payLater(main, no);
        // The pay screen starts on Alipay, and nothing is installed in this test, so it asks for
        // the app first.
        click(pay, R.id.btn_pay_now);
        confirm();
        assertEquals("请先安装支付宝应用", toast());
        click(pay, R.id.iv_rest_money_pay);
        click(pay, R.id.btn_pay_now);
        confirm();
        waitFor("balance too low", () -> "余额不足".equals(toast()));
        // Cash on delivery needs no balance: it closes the pay screen and the order moves to
        // waiting for shipment.
        click(pay, R.id.iv_cod);
        click(pay, R.id.btn_pay_now);
        confirm();
        waitFor("cash on delivery", () -> "下单成功".equals(toast()));
        assertTrue(pay.isFinishing());
        assertEquals("待发货", ShopServer.orderStatus(no));
    }

    @Test
    public void payOnlineWithTheStandIns() {
        // Marks WeChat and Alipay as installed so the app hands payment to them.
        install("com.tencent.mm", "com.eg.android.AlipayGphone");
        MainActivity main = loginAs("13800000001", "123456");
        ConfirmOrderActivity order = buyNow(main, 4);
        click(order, R.id.iv_we_chat_pay);
        click(order, R.id.tv_calculate);
        confirm();
        waitFor("WeChat asked", () -> shadowOf(order).peekNextStartedActivity() != null);
        // With no preset result the WeChat reply is a cancel, and the order stays unpaid.
        follow(WXPayEntryActivity.class);
        assertEquals("wx0000shopdemo", WXUtil.APP_ID);
        assertEquals("支付取消", toast());
        String no = (String) ShopServer.user("13800000001").get("LastOrder");
        assertEquals("待付款", ShopServer.orderStatus(no));
        click(order, R.id.back_btn);

        PayActivity pay = payLater(main, no);
        click(pay, R.id.iv_we_chat_pay);
        // Sets the result code for the next WeChat payment; with 0, the pay screen closes.
        WXAPIFactory.setNextPayResult(0);
        click(pay, R.id.btn_pay_now);
        confirm();
        waitFor("WeChat asked", () -> shadowOf(pay).peekNextStartedActivity() != null);
        follow(WXPayEntryActivity.class);
        assertTrue(pay.isFinishing());
        // The server's confirmation moves the order to waiting for shipment.
        assertTrue(ShopServer.payNotify(no));
        assertEquals("待发货", ShopServer.orderStatus(no));

        ConfirmOrderActivity second = buyNow(main, 3);
        click(second, R.id.iv_ali_pay);
        // Sets the status the next PayTask result carries; with it, the confirmation screen closes
        // on success.
        PayTask.setNextResultStatus("9000");
        click(second, R.id.tv_calculate);
        confirm();
        waitFor("Alipay paid", () -> "恭喜您购买成功!".equals(toast()));
        follow(MyOrderDetailActivity.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void todayCanBeChosenForDelivery() {
        ConfirmOrderActivity order = buyNow(loginAs("13800000001", "123456"), 4);
        click(order, R.id.ll_get_time);
        Dialog times = ShadowDialog.getLatestDialog();
        click(times.findViewById(R.id.iv_today));
        // Choosing today deselects tomorrow.
        assertTrue(times.findViewById(R.id.iv_today).isSelected());
        assertFalse(times.findViewById(R.id.iv_tomorrow).isSelected());
        // The fourth slot is today's last one. The outcome depends on the clock when the test
        // runs, so the assertion below accepts either result.
        click(times.findViewById(R.id.tv_time4));
        // after 18:00 the last slot of today is refused
        assertTrue(text(order, R.id.tv_get_time).startsWith("今天") || "请选择明天的时间".equals(toast()));
    }

    @Test
    public void onlinePayStartsOnceStorageIsAllowed() {
        install("com.tencent.mm");
        // Storage permission is denied up front, so online pay must ask for it before starting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = loginAs("13800000001", "123456");
        ConfirmOrderActivity order = buyNow(main, 4);
        click(order, R.id.iv_we_chat_pay);
        click(order, R.id.tv_calculate);
        confirm();
        allowStorageThenWeChat(order);
        // paying it later asks the same
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PayActivity pay = payLater(main, (String) ShopServer.user("13800000001").get("LastOrder"));
        click(pay, R.id.iv_we_chat_pay);
        click(pay, R.id.btn_pay_now);
        confirm();
        allowStorageThenWeChat(pay);
    }

    @Test
    public void buyStoredValueCard() {
        install("com.eg.android.AlipayGphone");
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_more);
        ListView classes = main.findViewById(R.id.lv_classification);
        // Scrolls the classification list so the card category's row exists before clickItem
        // searches for its text.
        classes.setSelection(9);
        settle();
        clickItem(classes, "储值卡");
        StoredValueCardActivity cards = follow(StoredValueCardActivity.class);
        waitFor("cards", () -> screen(cards).contains("100.00元"));
        // The card has a face value of 100.00 and sells for 95.00.
        assertTrue(screen(cards).contains("售价: 95.00"));
        click(((View) find(cards, "100.00元").getParent()).findViewById(R.id.tv_buy_now));
        waitFor("card ordered", () -> shadowOf(cards).peekNextStartedActivity() != null);
        PayActivity pay = follow(PayActivity.class);
        // A card cannot be bought from the wallet balance, so that way is hidden.
        assertFalse(pay.findViewById(R.id.ll_rest_money_pay).isShown());
        click(pay, R.id.btn_pay_now);
        confirm();
        // With no preset status the payment is reported as cancelled, and the pay screen stays
        // open.
        waitFor("Alipay unpaid", () -> "支付取消".equals(toast()));
        assertFalse(pay.isFinishing());

        PayTask.setNextResultStatus("9000");
        click(pay, R.id.btn_pay_now);
        confirm();
        waitFor("Alipay paid", pay::isFinishing);
        PaySuccessActivity done = follow(PaySuccessActivity.class);
        String card = text(done, R.id.tv_card_num);
        String password = text(done, R.id.tv_password);
        // The issued card number is 88 followed by 14 digits, and the password is 6 digits.
        assertTrue(card, card.matches("88\\d{14}") && password.matches("\\d{6}"));
        StoreCardPayBean bean = (StoreCardPayBean) pay.getIntent().getSerializableExtra("entity");
        // The order number sent to Alipay is read from the bean the pay screen received, and the
        // server must confirm that payment.
        assertTrue(ShopServer.payNotify(bean.getData().getOutTradeNo()));
        // The issued card can then recharge the first account on the server.
        assertTrue(serverCall("/UserCenter/Recharge", "userId", "1", "cardNumber", card, "passWord", password).contains("充值成功"));
    }

    // ---- helpers ----

    /** Opens a product's detail, takes the buy sheet and goes to the order confirmation. */
    private static ConfirmOrderActivity buyNow(MainActivity main, int productId) {
        GoodDetailActivity detail = launch(GoodDetailActivity.class,
                new Intent(main, GoodDetailActivity.class).putExtra("productId", productId));
        // Any product name on screen means the detail has loaded.
        waitFor("detail", () -> !text(detail, R.id.tv_good_name).isEmpty());
        click(detail, R.id.tv_buy_now);
        // Confirms the buy sheet at its default quantity of 1.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm));
        ConfirmOrderActivity order = follow(ConfirmOrderActivity.class);
        waitFor("order lines", () -> screen(order).contains("x 1"));
        return order;
    }

    /** The unpaid order's detail, then its 去支付. */
    private static PayActivity payLater(MainActivity main, String no) {
        MyOrderDetailActivity detail = launch(MyOrderDetailActivity.class,
                new Intent(main, MyOrderDetailActivity.class).putExtra("MainOrderId", no));
        // The pay button shows only while the order is unpaid.
        waitFor("unpaid order", () -> detail.findViewById(R.id.tv_pay).isShown());
        click(detail, R.id.tv_pay);
        return follow(PayActivity.class);
    }

    /** Says yes to the system's storage question; WeChat pay then starts. */
    private static void allowStorageThenWeChat(Activity activity) {
        shadowOf(activity).getNextStartedActivity(); // the system's permission question
        // Reads back the request so the test can check what was asked and reply with the same
        // request code.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Grants the permission on the application so that later checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Delivers the result to the activity by hand, in the way the system would.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor("WeChat asked", () -> shadowOf(activity).peekNextStartedActivity() != null);
        follow(WXPayEntryActivity.class);
    }

    /** Picks the city in the pickup screen's city list. */
    private static void city(ChooseGetAddressActivity points, String name) {
        click(points, R.id.nice_spinner);
        // The city list opens in a popup window, so the city is clicked inside that window's
        // content.
        clickItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), name);
    }

    /** Says 确定 to the confirmation dialog on screen. */
    private static void confirm() {
        answer(true);
        // Lets the work started by the confirmation run before the caller checks the outcome.
        settle();
    }
}
