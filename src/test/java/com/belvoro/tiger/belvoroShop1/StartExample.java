/*
 * Runs MainActivity through the full Robolectric setup and gives it about three seconds of real
 * time. It then prints every non-empty visible text, indenting one space per level of nesting.
 */
package com.belvoro.tiger.belvoroShop1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoro.tiger.belvoroShop1.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The README's example: starts the app's launcher screen under Robolectric and prints the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            // A real sleep lets other threads post their answers. idleMainLooper then runs what
            // the main looper has queued.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Unlike ShopTestBase.screen, empty texts are skipped here.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
