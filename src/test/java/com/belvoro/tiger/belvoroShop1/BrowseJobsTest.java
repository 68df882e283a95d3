/*
 * Robolectric tests drive the shop's browsing screens as a guest would: each test launches an
 * activity, taps or drags its views, waits until the screen text shows the expected products, and
 * follows the started intent to the next activity. The helpers at the end build touch gestures
 * (drag, pull), search the visible view tree for a TextView with exact text (find, findOrNull),
 * and climb from it to its grid cell or list row (imageOf, clickItem). Several tests hold the lock
 * on server while they act, so the answers wait, as the tests' own comments say, and a state in
 * between, such as a spinner or an emptied list, can be asserted before the reply lands. pull and
 * clickItem idle the main looper afterwards, so work posted by the gesture has run before the next
 * step.
 */
package com.belvoro.tiger.belvoroShop1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.activities.AllGoodsCommentActivity;
import com.belvoro.tiger.belvoroShop1.activities.BigImageActivity;
import com.belvoro.tiger.belvoroShop1.activities.DiscountActivity;
import com.belvoro.tiger.belvoroShop1.activities.GoodDetailActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.activities.ShoppingMallActivity;
import com.belvoro.tiger.belvoroShop1.activities.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Browsing as a guest: home feed, categories, the shopping mall, the discount zone, product detail and reviews. */
public class BrowseJobsTest extends ShopTestBase {

    @Test
    public void homeFeedShowsBannerHotProductsActivityAreaAndRefreshes() {
        MainActivity main = launch(MainActivity.class);
        View home = main.findViewById(R.id.sv_container_pull);
        // The first page must be in before anything else is checked; the second-page product is
        // asserted absent so the pull up below is what brings it.
        waitFor("hot products", () -> screen(home).contains("东北大米 10kg"));
        waitFor("activity area", () -> text(main, R.id.include_home_onetitle_tv).equals("红富士苹果 5斤装"));
        assertEquals("赣南脐橙 3斤装", text(main, R.id.tv_content2));
        assertEquals("有机小番茄 500g", text(main, R.id.tv_content3));
        assertFalse(screen(home).contains("浓缩洗衣液 2kg"));

        // scrolled to the end, a pull up loads the next page of hot products; a pull down starts again
        ScrollView scroll = (ScrollView) ((PullToRefreshBase<?>) home).getRefreshableView();
        // Scrolling by the full height of the scroll view's only child puts it at its bottom,
        // where the negative drag that follows counts as a pull up.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(home, -400);
        waitFor("second page", () -> screen(home).contains("浓缩洗衣液 2kg"));
        // The next page is appended, so the first page's product still shows beside the new one.
        assertTrue(screen(home).contains("东北大米 10kg"));
        scroll.scrollTo(0, 0);
        pull(home, 400);
        // A pull down replaces the list instead of appending: the second-page product must go
        // while the first-page one stays.
        waitFor("first page again", () -> !screen(home).contains("浓缩洗衣液 2kg") && screen(home).contains("东北大米 10kg"));

        // a tap on the banner opens its link
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((ViewGroup) main.findViewById(R.id.myViewPager)).getChildAt(0);
        // The pager's item index is reduced modulo 3 to the banner picture shown; for example item
        // 7 gives 1, so the expected link ends in "/2.html".
        int shown = pager.getCurrentItem() % 3;
        // visibleChild takes the first VISIBLE page of the pager as the one on screen.
        click(visibleChild(pager));
        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals("http://shop.example/Activity/" + (shown + 1) + ".html", web.getIntent().getStringExtra("link"));
        assertEquals("详情", text(web, R.id.top_name));
        // The web view must have loaded exactly the link the intent carried.
        assertEquals(web.getIntent().getStringExtra("link"), webView(web).getLastLoadedUrl());

        // an activity-area picture opens that product
        click(main, R.id.image2);
        GoodDetailActivity detail = follow(GoodDetailActivity.class);
        waitFor("product", () -> text(detail, R.id.tv_good_name).equals("赣南脐橙 3斤装"));
    }

    @Test
    public void categoryTreeOpensTheShoppingMallOfASubCategory() {
        MainActivity main = launch(MainActivity.class);
        // a category tile of the home screen opens the products of the whole category
        click(main, R.id.ll_oil);
        ShoppingMallActivity tile = follow(ShoppingMallActivity.class);
        waitFor("products of the tile", () -> screen(tile).contains("东北大米 10kg") && screen(tile).contains("压榨花生油 5L"));
        assertFalse(screen(tile).contains("红富士苹果 5斤装"));
        // Finishing the tile's mall leaves the main activity in front again, so the next click
        // lands on the home screen.
        tile.finish();

        click(main, R.id.ll_more);
        View classes = main.findViewById(R.id.lv_classification);
        // The category list shows on the same activity; no new screen is started.
        assertTrue(classes.isShown());
        View right = main.findViewById(R.id.iv_class_right);
        waitFor("categories", () -> screen(right).contains("新鲜水果") && screen(right).contains("苹果"));

        clickItem(classes, "粮油副食");
        // A top-level category replaces the right-hand panel: its second-level heading appears and
        // the fruit heading leaves.
        waitFor("second level", () -> screen(right).contains("米面粮油") && !screen(right).contains("新鲜水果"));
        clickItem(right, "大米");
        ShoppingMallActivity mall = follow(ShoppingMallActivity.class);
        // The sub-category id reaches the mall as the "Menuid" extra, and its products are
        // filtered by it.
        assertEquals(201, mall.getIntent().getIntExtra("Menuid", 0));
        waitFor("products of the category", () -> screen(mall).contains("东北大米 10kg"));
        assertFalse(screen(mall).contains("压榨花生油 5L"));
    }

    @Test
    public void categoriesReloadOnAPull() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_more);
        View right = main.findViewById(R.id.iv_class_right);
        waitFor("categories", () -> screen(right).contains("新鲜水果"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) right.getParent();
        pull(swipe, 400); // the first touch after the load gives the pull back
        synchronized (server) { // the answer waits, so the spinner shows
            pull(swipe, 400);
            // The spinner is checked inside the lock, before the held reply can arrive and switch
            // it off.
            assertTrue(swipe.isRefreshing());
        }
        // Leaving the synchronized block lets the reply through; the reload then ends and the
        // spinner stops.
        waitFor("reloaded", () -> !swipe.isRefreshing());
        assertTrue(screen(right).contains("新鲜水果"));
    }

    @Test
    public void shoppingMallSortsFourWaysAndSearches() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.et_search);
        ShoppingMallActivity mall = follow(ShoppingMallActivity.class);
        View pages = mall.findViewById(R.id.vp_shopping);
        // before compares positions in the screen text of all pages, so each wait asserts the
        // relative order of one pair of products.
        waitFor("default sort", () -> before(pages, "红富士苹果 5斤装", "赣南脐橙 3斤装"));

        click(mall, R.id.ll_sale_num);
        waitFor("by sales", () -> before(pages, "东北大米 10kg", "红富士苹果 5斤装"));
        click(mall, R.id.ll_price);
        waitFor("price up", () -> before(pages, "A5 笔记本 3本装", "有机小番茄 500g"));
        // A second tap on the price tab turns ascending into descending; the cheapest product then
        // drops off the shown page.
        click(mall, R.id.ll_price);
        waitFor("price down", () -> before(pages, "电热水壶 1.7L", "婴儿纸尿裤 L码 52片")
                && !screen(pages).contains("A5 笔记本 3本装"));
        click(mall, R.id.ll_good_comment);
        waitFor("by comments", () -> before(pages, "红富士苹果 5斤装", "东北大米 10kg")
                && before(pages, "东北大米 10kg", "赣南脐橙 3斤装"));

        EditText search = mall.findViewById(R.id.et_search);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search only shows this toast; the list is left as it was.
        assertEquals("请输入要搜索的内容", toast());

        search.setText("米");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search results", () -> screen(pages).contains("东北大米 10kg") && !screen(pages).contains("红富士苹果 5斤装"));
        // Switching back to the default tab keeps the keyword, so the filtered results must hold
        // on this tab too.
        click(mall, R.id.ll_default);
        waitFor("search on every page", () -> screen(pages).contains("东北大米 10kg") && !screen(pages).contains("红富士苹果 5斤装"));

        click(imageOf(pages, "东北大米 10kg"));
        GoodDetailActivity detail = follow(GoodDetailActivity.class);
        waitFor("product", () -> text(detail, R.id.tv_good_name).equals("东北大米 10kg"));
    }

    @Test
    public void shoppingMallPageShowsNothingOldWhileItReloads() {
        ShoppingMallActivity mall = launch(ShoppingMallActivity.class);
        ViewGroup pages = mall.findViewById(R.id.vp_shopping);
        // Each sort tab has its own page inside vp_shopping; after the tap, visibleChild gives the
        // page that tab shows.
        for (int tab : new int[]{R.id.ll_default, R.id.ll_sale_num, R.id.ll_price, R.id.ll_good_comment}) {
            click(mall, tab);
            PullToRefreshBase<?> page = visibleChild(pages).findViewById(R.id.xlv_default);
            waitFor("list", () -> screen(page).contains("¥"));
            synchronized (server) { // it answers nothing meanwhile
                pull(page, 400);
                // With the reply held, the page must already be empty, so rows from before the
                // reload cannot be tapped meanwhile.
                assertEquals("no old products to tap", "", screen(page));
            }
            waitFor("list again", () -> screen(page).contains("¥"));
        }
    }

    @Test
    public void closingScreensWhileTheyAreBusy() {
        // the four pages of the shopping mall ask for their lists as it opens; it is closed at once
        synchronized (server) { // it answers nothing meanwhile
            ActivityController<ShoppingMallActivity> mall = Robolectric.buildActivity(ShoppingMallActivity.class).setup();
            // Idling runs the work the activity posted at start-up, so its page requests are
            // pending when the back tap and the destroy follow.
            shadowOf(Looper.getMainLooper()).idle();
            click(mall.get(), R.id.fl_left);
            mall.pause().stop().destroy();
        }
        // settle lets the held answers reach the destroyed screen; the test fails if handling them
        // throws.
        settle();

        // the home banner stops turning once the main screen is closed
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager banner = (ViewPager) ((ViewGroup) home.get().findViewById(R.id.myViewPager)).getChildAt(0);
        // The banner's adapter is set only once its data is in, so a null adapter means not loaded
        // yet.
        waitFor("banner", () -> banner.getAdapter() != null);
        home.pause().stop().destroy();
        int shown = banner.getCurrentItem();
        // Moving the main looper's clock ten seconds runs any delayed turn still queued; an
        // unchanged current item shows none moved the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(shown, banner.getCurrentItem());
    }

    @Test
    public void discountZoneListsReducedProducts() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.include_home_seeAll_tv);
        DiscountActivity discount = follow(DiscountActivity.class);
        View grid = discount.findViewById(R.id.discount_list);
        // Reduced prices show with a ¥ sign and two decimals.
        waitFor("reduced products", () -> screen(grid).contains("红富士苹果 5斤装") && screen(grid).contains("¥29.90"));
        assertFalse(screen(grid).contains("东北大米 10kg"));

        click(imageOf(grid, "压榨花生油 5L"));
        GoodDetailActivity detail = follow(GoodDetailActivity.class);
        waitFor("product", () -> text(detail, R.id.tv_good_name).equals("压榨花生油 5L"));
    }

    @Test
    public void productDetailShowsPricesReviewsAndShares() {
        MainActivity main = launch(MainActivity.class);
        View home = main.findViewById(R.id.gv_home);
        waitFor("hot products", () -> screen(home).contains("红富士苹果 5斤装"));
        click(imageOf(home, "红富士苹果 5斤装"));
        GoodDetailActivity detail = follow(GoodDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_good_name).equals("红富士苹果 5斤装"));
        assertEquals("29.90", text(detail, R.id.tv_member_price));
        assertEquals("39.90", text(detail, R.id.tv_before_price));
        assertEquals("320笔", text(detail, R.id.tv_sale_num));
        assertEquals("商品评价(2)", text(detail, R.id.tv_comment_num));
        assertEquals("阿杰", text(detail, R.id.tv_user_name));

        // Without these grants the share button's permission check would not let the share start.
        grantSharePermissions();
        click(detail, R.id.ll_share);
        // settle runs the share's later completion before the toast is read.
        settle();
        assertEquals("分享成功", toast());

        // a related product opens its own detail
        clickItem(detail.findViewById(R.id.gv_good_detail), "赣南脐橙 3斤装");
        GoodDetailActivity other = follow(GoodDetailActivity.class);
        waitFor("related", () -> text(other, R.id.tv_good_name).equals("赣南脐橙 3斤装"));
    }

    @Test
    public void allReviewsListEveryCommentAndOpenItsPicture() {
        // The "productId" extra picks the product the detail screen loads; id 1 is the product
        // whose name is awaited below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("productId", 1);
        GoodDetailActivity detail = launch(GoodDetailActivity.class, intent);
        waitFor("detail", () -> text(detail, R.id.tv_good_name).equals("红富士苹果 5斤装"));
        click(detail, R.id.tv_look_all_comment);
        AllGoodsCommentActivity all = follow(AllGoodsCommentActivity.class);
        waitFor("comments", () -> screen(all).contains("物流很快，有两个稍微碰伤。") && screen(all).contains("很甜，个头也大，会回购。"));

        // The comment's text view sits in the review row; that row's gv_good_detail grid holds the
        // review's pictures.
        View pictures = ((View) find(all, "很甜，个头也大，会回购。").getParent()).findViewById(R.id.gv_good_detail);
        click(((ViewGroup) pictures).getChildAt(0).findViewById(R.id.iv_comment));
        BigImageActivity big = follow(BigImageActivity.class);
        // "1/1" means the picture viewer received a single picture and shows the first.
        assertEquals("1/1", text(big, R.id.count_image));
    }

    @Test
    public void productDetailRefreshesOnPull() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("productId", 1);
        GoodDetailActivity detail = launch(GoodDetailActivity.class, intent);
        waitFor("detail", () -> text(detail, R.id.tv_sale_num).equals("320笔"));
        // After order(1, true) the reload must show a count one higher than the 320 first loaded,
        // which proves the pull fetched fresh data.
        order(1, true);
        // the first touch after the load gives the pull back (the refresh turns off when data comes)
        View swipe = detail.findViewById(R.id.swipe_refresh);
        pull(swipe, 400);
        // The second pull is the one that actually starts the refresh.
        pull(swipe, 400);
        waitFor("sales reloaded", () -> text(detail, R.id.tv_sale_num).equals("321笔"));
    }

    @Test
    public void productDetailErrors() {
        // an unknown product: the server's message; sharing it says the product could not be had
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("productId", 999);
        GoodDetailActivity detail = launch(GoodDetailActivity.class, intent);
        // The toast is polled until it carries the server's message for the unknown id.
        waitFor("message", () -> "商品不存在".equals(toast()));
        // With no product data the name stays empty.
        assertEquals("", text(detail, R.id.tv_good_name));
        grantSharePermissions();
        click(detail, R.id.ll_share);
        assertEquals("商品信息获取失败", toast());

        // a product without reviews hides the review block
        intent.putExtra("productId", 2);
        // The same Intent is reused with its "productId" overwritten to 2.
        GoodDetailActivity plain = launch(GoodDetailActivity.class, intent);
        waitFor("detail", () -> text(plain, R.id.tv_good_name).equals("赣南脐橙 3斤装"));
        // isShown is false when the view or any ancestor is not visible, so a hidden parent block
        // also passes.
        assertFalse(plain.findViewById(R.id.ll_comment).isShown());
        assertFalse(plain.findViewById(R.id.tv_look_all_comment).isShown());
    }

    // ---- helpers ----

    /** The permissions the share button checks, as a person grants them when asked. */
    private static void grantSharePermissions() {
        // The grants go to the shadow of the application, so every activity's permission check
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.GET_ACCOUNTS);
    }

    /** Drags a pull-to-refresh view by dy pixels (down > 0) and lets go. */
    static void pull(View view, float dy) {
        // Idling after the gesture runs whatever the release posted, such as the refresh it
        // starts.
        drag(view, dy);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The pull's gesture alone: nothing that it starts has run yet. */
    static void drag(View view, float dy) {
        // Every event shares the down time t, and event times step by 20 ms, up to 120 ms for the
        // release.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The gesture starts at the view's centre so each event falls inside it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves each add a fifth of dy; with dy = 400 the finger sits 80, 160, 240, 320
            // and 400 pixels below the start.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        // The release happens at the final offset, y + dy, so the whole distance counts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The visible TextView under root showing exactly this text. */
    static TextView find(View root, String text) {
        TextView found = findOrNull(root, text);
        // A failed search stops the test here with the missing text in the message.
        assertNotNull("nothing shows " + text, found);
        return found;
    }

    static TextView find(android.app.Activity activity, String text) {
        // The search starts from the window's decor view, so every view of the activity is
        // covered.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView findOrNull(View view, String text) {
        // A hidden view cuts off its whole subtree, so text inside an invisible or gone parent is
        // never matched, whatever its own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly; a longer text containing it does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so with duplicate texts the first one met
            // is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findOrNull(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The product picture of the grid cell named text. */
    static View imageOf(View grid, String text) {
        // The name view's parent must be the grid cell that also holds iv_good_item; the picture
        // is looked up inside that cell only.
        return ((View) find(grid, text).getParent()).findViewById(R.id.iv_good_item);
    }

    /** Taps the list row under root that shows text, as the list itself reports a tap. */
    static void clickItem(View root, String text) {
        View row = find(root, text);
        // Climbing stops at the view whose parent is the AdapterView, which is the row the list
        // knows a position for.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // The item id comes from the list's adapter for that position, as a real tap would report
        // it.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling runs whatever the item listener posted, such as starting the next activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View visibleChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return group.getChildAt(i);
            }
        }
        // A group with no visible child fails the test instead of returning null.
        throw new AssertionError("no page shown");
    }

    private static boolean before(View root, String first, String second) {
        String s = screen(root);
        // Both texts must be present; indexOf compares their first occurrences only.
        return s.contains(first) && s.contains(second) && s.indexOf(first) < s.indexOf(second);
    }
}
