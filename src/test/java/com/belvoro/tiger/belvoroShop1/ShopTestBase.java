/*
 * Each test gets a freshly reset ShopServer, whose ports are read from system properties. The
 * helpers then work the app through Robolectric in three ways. They launch screens and follow the
 * screens the app starts. They type, click and read the visible text. They pump the main looper,
 * so that answers posted from other threads get delivered. serverCall talks to the same server
 * directly, and order chains such calls to set up shop data without the UI.
 */
package com.belvoro.tiger.belvoroShop1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.activities.LoginActivity;
import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Starts the replacement server on surefire's proxy ports and drives the app's screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startServer() {
        // Integer.getInteger returns null when the property is not set. Both ports therefore come
        // from the JVM's proxy settings, which the app's own requests go through too.
        server = ShopServer.start(Integer.getInteger("http.proxyPort"), Integer.getInteger("https.proxyPort"));
        // Runs in @Before, so every test starts from the server state that reset leaves.
        server.reset();
    }

    /** Runs the main looper (where network answers arrive) until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // 200 rounds of 50 ms of looper time make the 10 s. Each round also sleeps 50 ms of real
        // time, so other threads can post answers to the looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Boolean.TRUE.equals treats a null answer from the condition as "not yet".
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                // Any exception thrown by the condition, and an interrupted sleep, ends the wait
                // at once as an AssertionError labelled with what.
                throw new AssertionError(what, e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending network answers arrive when there is nothing on screen to wait for. */
    protected static void settle() {
        // Has no condition: it always spends 10 rounds, which is 500 ms of looper time plus about
        // 500 ms of real sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        // settle then lets the first network answers reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that the app has just asked to start, checking that it is the expected one. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // Each call consumes the oldest intent from the application's record of started
        // activities, so successive follows see them in start order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + type.getSimpleName(), intent);
        // Compares the fully qualified class name of the intent's target with the expected type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        // idle() runs only the main-looper tasks that are due now. Answers that arrive later still
        // need waitFor or settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts that a person can see under the view. */
    protected static String screen(View view) {
        // A view that is not VISIBLE hides all its children, even ones that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Buttons and EditTexts are TextViews too, so their texts are included. Every TextView
            // adds a line, even an empty one.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    protected static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    /** The screen's WebView, checked to be on show. */
    protected static ShadowWebView webView(Activity activity) {
        View view = activity.findViewById(R.id.webView);
        // isShown also requires every ancestor to be visible, not just the WebView itself.
        assertTrue("WebView shown", view.isShown());
        return shadowOf((WebView) view);
    }

    /** Starts the app and logs in through its login screen, as a person would; returns the main screen. */
    protected static MainActivity loginAs(String phone, String password) {
        // The main screen is launched first and is what gets returned. Sptools is read through its
        // context to see whether the login took effect.
        final MainActivity main = launch(MainActivity.class);
        Intent intent = new Intent(main, LoginActivity.class);
        LoginActivity login = launch(LoginActivity.class, intent);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        // The login counts as done once a non-empty "user_id" has been stored. settle then lets
        // the main screen take in the answers that follow.
        waitFor("login", () -> !Sptools.getString(main, "user_id", "").isEmpty());
        settle();
        return main;
    }

    /** A form post straight to the shop server (through the proxy setting, as the app's calls go). */
    protected static String serverCall(String path, String... params) {
        try {
            StringBuilder body = new StringBuilder();
            // Params are name/value pairs, and only the values are URL-encoded. For example,
            // ("userid", "1", "type", "0") gives "userid=1&type=0". An odd count throws, and the
            // throw surfaces as an AssertionError.
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://store.example" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // The loop stops when read returns -1 at the end of the stream, or 0.
                for (int n; (n = in.read(buf)) > 0; ) {
                    answer.write(buf, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            // HttpURLConnection's getInputStream throws for an error status such as 404. That
            // case, like any other failure, becomes an AssertionError naming the path.
            throw new AssertionError(path, e);
        }
    }

    /** The phone has these pay apps and lets the app write to storage. */
    protected static void install(String... packages) {
        for (String name : packages) {
            // The fake package carries nothing but its name.
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The permission is granted even when no package names are passed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the latest question dialog with 确定 or 取消. */
    protected static void answer(boolean yes) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // click also idles the main looper, so the dialog's handler has run before this returns.
        click(dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
    }

    /** Puts the product into user 1's cart and submits it as a delivery order, paid from the balance if asked. */
    protected static String order(int productId, boolean pay) {
        String item = "[{\"num\":\"1\",\"productID\":\"" + productId + "\"}]";
        serverCall("/ShoppingCart/AddOrUpdateShoppingCartOne", "type", "0", "userID", "1", "Infos", item);
        // The greedy leading ".*" makes the capture take the last "Id": number in the list;
        // "ProductId" does not match because the quote must come right before Id. If nothing
        // matches, the whole answer is passed on unchanged.
        String row = serverCall("/ShoppingCart/GetShoppingCartList", "userid", "1").replaceAll(".*\"Id\":(\\d+).*", "$1");
        String answer = serverCall("/Order/SubOrder", "userid", "1", "Detail", item, "Shopcartids", row, "Type", "2",
                "UserAddress", "广东省广州市天河区体育西路8号", "UserName", "小林", "Telphone", "13800000001", "deliveryTime", "10:00 - 12:00");
        // Pulls out the quoted MainOrderId value, for example "MainOrderId":"A1" gives A1. If the
        // key is missing, the whole answer is returned.
        String no = answer.replaceAll(".*\"MainOrderId\":\"([^\"]+)\".*", "$1");
        if (pay) {
            // When pay is false, the order is left unpaid, and its number is returned either way.
            serverCall("/Order/Pay", "userid", "1", "mainOrderId", no, "State", "余额支付");
        }
        return no;
    }
}
