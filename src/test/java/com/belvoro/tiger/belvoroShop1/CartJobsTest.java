/*
 * Drives the shop app under Robolectric through its cart. It covers adding products from a product
 * detail and from the home grid's cart icon, then selecting rows, reading totals, changing
 * quantities and deleting in the cart tab, and the refusals given when logged out or when nothing
 * is chosen. Each test seeds or reads the cart on the server through serverCall and then waits for
 * the screen to agree with it. The helpers below narrow view lookups to the cart tab or to one
 * list row, because the same ids appear in several tabs and rows.
 */
package com.belvoro.tiger.belvoroShop1;

import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.find;
import static com.belvoro.tiger.belvoroShop1.BrowseJobsTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Putting products into the cart and working with the cart tab. */
public class CartJobsTest extends ShopTestBase {

    @Test
    public void addToCartFromDetailAndFromGrid() {
        MainActivity main = loginAs("13800000001", "123456");
        View home = main.findViewById(R.id.gv_home);
        waitFor("hot products", () -> screen(home).contains("红富士苹果 5斤装"));
        click(imageOf(home, "红富士苹果 5斤装"));
        GoodDetailActivity detail = follow(GoodDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_good_name).equals("红富士苹果 5斤装"));
        click(detail, R.id.tv_add_to_cart);
        waitFor("added", () -> "已加入购物车".equals(toast()));
        // Closing the detail brings the main screen back to the front before its home grid is used
        // again.
        detail.finish();

        // The cart icon sits beside the product's title in the same grid cell, so it is looked up
        // from the title view's parent.
        click(((View) find(home, "东北大米 10kg").getParent()).findViewById(R.id.iv_cart));
        waitFor("added from grid", () -> cart("1").contains("\"ProductID\":4"));
        assertEquals("已加入购物车", toast());
        // Product 1 was added from the detail above, so the server cart now holds both products.
        assertTrue(cart("1").contains("\"ProductID\":1"));

        click(main, R.id.ll_cart);
        View cart = main.findViewById(R.id.lv_cart);
        waitFor("cart rows", () -> screen(cart).contains("红富士苹果 5斤装") && screen(cart).contains("东北大米 10kg"));
    }

    @Test
    public void cartSelectsTotalsChangesQuantityAndDeletes() {
        // Seeds the first account's cart on the server before login: two of product 1 and one of
        // product 4.
        serverCall("/ShoppingCart/AddOrUpdateShoppingCartOne", "type", "0", "userID", "1", "Infos",
                "[{\"num\":\"2\",\"productID\":\"1\"},{\"num\":\"1\",\"productID\":\"4\"}]");
        MainActivity main = loginAs("13800000001", "123456");
        click(main, R.id.ll_cart);
        View tab = cartTab(main);
        View cart = tab.findViewById(R.id.lv_cart);
        waitFor("cart rows", () -> screen(cart).contains("红富士苹果 5斤装") && screen(cart).contains("东北大米 10kg"));
        assertTrue(screen(cart).contains("x 2"));
        // Rows start unselected, so the amount to pay is zero.
        assertEquals("¥0.00", shown(tab, R.id.tv_should_pay));

        click(tab.findViewById(R.id.iv_is_selected));
        // Select-all picks both rows, two apples and one rice, for 128.80.
        assertEquals("¥128.80", shown(tab, R.id.tv_should_pay));
        // The counter shows 2, the number of selected rows, not the 3 pieces.
        assertEquals("去结算(2件)", shown(tab, R.id.tv_calculate));
        click(rowOf(cart, "东北大米 10kg").findViewById(R.id.iv_is_selected_top));
        // With the rice row deselected only the two apples remain: 59.80, so one apple is 29.90
        // and the rice is 69.00.
        assertEquals("¥59.80", shown(tab, R.id.tv_should_pay));
        assertEquals("去结算(1件)", shown(tab, R.id.tv_calculate));
        // Select-all clears as soon as one row is no longer chosen.
        assertFalse(tab.findViewById(R.id.iv_is_selected).isSelected());

        click(tab.findViewById(R.id.tv_save));
        // This button switches the tab into edit mode: its label changes and the delete button
        // appears.
        assertEquals("完成", shown(tab, R.id.tv_save));
        assertTrue(tab.findViewById(R.id.tv_delete).isShown());
        click(rowOf(cart, "红富士苹果 5斤装").findViewById(R.id.tv_add));
        waitFor("more", () -> cart("1").contains("\"Num\":3"));
        // Lets the list redraw from the server's answer before the row is read.
        settle();
        assertEquals("3", shown(rowOf(cart, "红富士苹果 5斤装"), R.id.tv_buy_number));
        // Three apples at 29.90 each give 89.70, which is shown as ¥89.7.
        assertEquals("¥89.7", shown(tab, R.id.tv_should_pay));
        click(rowOf(cart, "红富士苹果 5斤装").findViewById(R.id.tv_mim));
        waitFor("fewer", () -> cart("1").contains("\"Num\":2"));

        click(tab.findViewById(R.id.tv_delete));
        answer(true);
        waitFor("deleted", () -> !screen(cart).contains("红富士苹果 5斤装"));
        // The trailing comma keeps a longer id that begins with 1 from matching.
        assertFalse(cart("1").contains("\"ProductID\":1,"));
        assertTrue(screen(cart).contains("东北大米 10kg"));
    }

    @Test
    public void cartErrors() {
        // logged out, the cart icon and the detail's add button open the login screen
        MainActivity main = launch(MainActivity.class);
        View home = main.findViewById(R.id.gv_home);
        waitFor("hot products", () -> screen(home).contains("东北大米 10kg"));
        click(((View) find(home, "东北大米 10kg").getParent()).findViewById(R.id.iv_cart));
        follow(LoginActivity.class);
        // The detail is opened directly with a product id extra instead of through the home grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("productId", 4);
        GoodDetailActivity detail = launch(GoodDetailActivity.class, intent);
        click(detail, R.id.tv_add_to_cart);
        follow(LoginActivity.class);

        // nothing selected: checkout and delete ask for a choice; minus stops at 1
        serverCall("/ShoppingCart/AddOrUpdateShoppingCartOne", "type", "0", "userID", "2", "Infos",
                "[{\"num\":\"1\",\"productID\":\"4\"}]");
        MainActivity user = loginAs("13800000002", "123456");
        click(user, R.id.ll_cart);
        View tab = cartTab(user);
        View cart = tab.findViewById(R.id.lv_cart);
        waitFor("cart rows", () -> screen(cart).contains("东北大米 10kg"));
        // No row is selected, so checkout and, after entering edit mode, delete both refuse with
        // the same toast.
        click(tab.findViewById(R.id.tv_calculate));
        assertEquals("请选择商品", toast());
        click(tab.findViewById(R.id.tv_save));
        click(tab.findViewById(R.id.tv_delete));
        assertEquals("请选择商品", toast());
        click(rowOf(cart, "东北大米 10kg").findViewById(R.id.tv_mim));
        settle();
        // The quantity was already 1, so minus leaves it at 1.
        assertEquals("1", shown(rowOf(cart, "东北大米 10kg"), R.id.tv_buy_number));
        assertEquals("请选择商品", toast());
    }

    // ---- helpers ----

    /** The cart tab's own view (the other tabs have title views of the same ids). */
    private static View cartTab(MainActivity main) {
        // Walks up from the cart list until its parent is the tab container. The view reached is
        // the cart tab's root, and lookups made from it cannot land on another tab's views that
        // share ids.
        View v = main.findViewById(R.id.lv_cart);
        while (((View) v.getParent()).getId() != R.id.fl_content) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String shown(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    private static View rowOf(View list, String text) {
        // Climbs from the view holding the text up to the list's direct child, which is the whole
        // row.
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The cart the server holds for that user, as JSON. */
    private static String cart(String userId) {
        // The tests search the returned JSON as text, for example for "ProductID":4 or "Num":3.
        return serverCall("/ShoppingCart/GetShoppingCartList", "userid", userId);
    }
}
