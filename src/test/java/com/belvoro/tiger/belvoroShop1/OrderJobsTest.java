package com.belvoro.tiger.belvoroShop1;

import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.clickItem;
import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.find;
import static com.belvoro.tiger.belvoroShop1.CartJobsTest.serverCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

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
import com.belvoro.tiger.belvoroShop1.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Confirming an order, placing it and paying it (balance, cash on delivery, the online pay stand-ins), stored-value cards. */
public class OrderJobsTest extends ShopTestBase {

    @Test
    public void confirmOrderFromCartWithAddressTimeCouponAndPoints() {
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
        assertEquals("¥89.80", text(order, R.id.tv_still_need_pay));
        assertEquals("当前余额: ¥500.00", text(order, R.id.tv_rest_money_now));

        click(order, R.id.ll_change_address);
        AddressManagerActivity addresses = follow(AddressManagerActivity.class);
        waitFor("addresses", () -> screen(addresses).contains("体育西路8号"));
        clickItem(addresses.findViewById(R.id.lv_address_manager), "广东省广州市天河区体育西路8号");
        assertTrue(addresses.isFinishing());
        assertEquals("广东省广州市天河区体育西路8号", text(order, R.id.tv_user_address));
        addresses.finish();

        click(order, R.id.ll_get_time);
        Dialog times = ShadowDialog.getLatestDialog();
        click(times.findViewById(R.id.tv_time3));
        assertEquals("明天16:00 - 18:00", text(order, R.id.tv_get_time));

        click(order, R.id.ll_coupon);
        MyCouponActivity coupons = follow(MyCouponActivity.class);
        clickItem(coupons.findViewById(R.id.lv_coupon), "【满100元可用】");
        assertEquals("未达到满减限额", toast());
        click(order, R.id.ll_coupon);
        MyCouponActivity coupons2 = follow(MyCouponActivity.class);
        clickItem(coupons2.findViewById(R.id.lv_coupon), "【满50元可用】");
        assertEquals("满50减5", text(order, R.id.tv_coupon));
        assertEquals("¥84.80", text(order, R.id.tv_still_need_pay));
        click(order, R.id.iv_check1);
        assertEquals("可用1200分抵扣¥12.00元", text(order, R.id.tv_dikou));
        assertEquals("¥72.80", text(order, R.id.tv_still_need_pay));

        click(order, R.id.iv_cod);
        click(order, R.id.tv_calculate);
        confirm();
        waitFor("placed", () -> "恭喜您购买成功!".equals(toast()));
        follow(MyOrderDetailActivity.class);
        String no = (String) ShopServer.user("13800000001").get("LastOrder");
        assertEquals("待发货", ShopServer.orderStatus(no));
        String detail = serverCall("/Order/Detail", "mainOrderId", no);
        for (String part : new String[]{"\"DeliveryType\":2", "\"Address\":\"广东省广州市天河区体育西路8号\"",
                "\"DeliveryTime\":\"明天16:00 - 18:00\"", "\"Coupon\":5", "\"Kou\":12", "\"Actualpaymoney\":72.8"}) {
            assertTrue(part + " in " + detail, detail.contains(part));
        }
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
        click(sheet.findViewById(R.id.tv_add));
        click(sheet.findViewById(R.id.bt_confirm));
        ConfirmOrderActivity order = follow(ConfirmOrderActivity.class);
        waitFor("order lines", () -> screen(order).contains("x 2"));
        assertEquals("¥67.80", text(order, R.id.tv_still_need_pay));
        assertTrue(order.findViewById(R.id.iv_rest_money_pay).isSelected());
        click(order, R.id.tv_calculate);
        confirm();
        waitFor("paid", () -> "恭喜您购买成功!".equals(toast()));
        follow(MyOrderDetailActivity.class);
        String no = (String) ShopServer.user("13800000001").get("LastOrder");
        assertEquals("待发货", ShopServer.orderStatus(no));
        assertEquals(432.2, (Double) ShopServer.user("13800000001").get("Balance"), 0.001);
    }

    // ---- helpers ----

    /** Says 确定 to the confirmation dialog on screen. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
