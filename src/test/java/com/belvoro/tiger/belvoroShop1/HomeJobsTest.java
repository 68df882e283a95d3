package com.belvoro.tiger.belvoroShop1;

import static org.junit.Assert.assertTrue;

import com.belvoro.tiger.belvoroShop1.activities.MainActivity;
import com.belvoro.tiger.belvoroShop1.common.utils.Sptools;

import org.junit.Test;

public class HomeJobsTest extends ShopTestBase {
    @Test
    public void homeShowsProductsAndLoginWorks() {
        MainActivity main = launch(MainActivity.class);
        waitFor("home products", () -> screen(main).contains("东北大米"));
        MainActivity again = loginAs("13800000001", "123456");
        assertTrue(Sptools.getString(again, "user_id", "").length() > 0);
    }
}
