package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.ui.ShoppingCartFragment;
import app.ui.WishlistFragment;

/** Jobs 18-21: wishlist, cart, checkout address, checkout and payment, through the launched app. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    private static final String BAG_101_M = "{\"productQuantitySizeInputDataList\":[{\"productId\":101,"
            + "\"sizeQuantityInputDataList\":[{\"size\":\"M\",\"quantity\":1}]}";

    private LaunchDriver driver;

    @After
    public void tearDown() {
        if (driver != null) driver.stop();
    }

    /** Starts the stand-in with a signed-in shopper (OTP verified before launch) and launches the app. */
    private void launchSignedIn() throws Exception {
        driver = new LaunchDriver(0);
        post("processInfoData", "{\"info\":\"123456\"}");
        driver.launch();
    }

    /** Calls the stand-in directly, as another device of the same shopper would. */
    private String post(String endpoint, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + "web-service/api/store/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The row of a list whose text view `id` reads `text`, or null. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void wishlistListsRemovesAndMovesToBag() throws Exception {
        launchSignedIn();
        post("addWishListProduct", "{\"productId\":101}");
        post("addWishListProduct", "{\"productId\":102}");
        driver.activity.findViewById(R.id.ll_wishlist_home).performClick();
        assertTrue(driver.waitForScreen(WishlistFragment.class, 10_000));
        RecyclerView list = driver.shown().getView().findViewById(R.id.recyclerviewWishlist);
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.tv_product_name, "Denim Jacket") != null
                && row(list, R.id.tv_product_name, "Cotton Kurta") != null, 10_000));

        row(list, R.id.tv_product_name, "Denim Jacket").findViewById(R.id.cv_close).performClick();
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.tv_product_name, "Denim Jacket") == null, 10_000));
        assertFalse(post("getAllWishListProductWithOffset", "{\"offset\":0}").contains("Denim Jacket"));

        row(list, R.id.tv_product_name, "Cotton Kurta").findViewById(R.id.cv_action_button).performClick();
        android.app.Dialog sheet = ((WishlistFragment) driver.shown()).bottomSheetDialog;
        RecyclerView sizes = sheet.findViewById(R.id.rv_size);
        assertTrue(LaunchDriver.waitFor(() -> sheet.isShowing() && sizes.getChildCount() == 4, 10_000));
        sizes.getChildAt(2).performClick();
        sheet.findViewById(R.id.tv_button).performClick();
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 10_000));
        String cart = post("viewCart", "{}");
        assertTrue(cart, cart.contains("\"productId\":101") && cart.contains("\"size\":\"L\""));
    }

    @Test
    public void cartChangesQuantityRemovesAndMovesToWishlist() throws Exception {
        launchSignedIn();
        post("addToButtonCart", BAG_101_M + ",{\"productId\":102}]}");
        driver.activity.findViewById(R.id.action_cart).performClick();
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 10_000));
        ShoppingCartFragment cart = (ShoppingCartFragment) driver.shown();
        RecyclerView list = cart.cartRecycler;
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.cartproductname, "Cotton Kurta") != null
                && row(list, R.id.cartproductname, "Denim Jacket") != null, 10_000));

        ((Spinner) row(list, R.id.cartproductname, "Cotton Kurta").findViewById(R.id.sp_qty)).setSelection(2);
        assertTrue(LaunchDriver.waitFor(() -> cart.totalPayableView.getText().toString().contains("2396"), 10_000));

        row(list, R.id.cartproductname, "Denim Jacket").findViewById(R.id.removecart).performClick();
        cart.negativeOkView.performClick();
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.cartproductname, "Denim Jacket") == null, 10_000));

        row(list, R.id.cartproductname, "Cotton Kurta").findViewById(R.id.movetowhislist).performClick();
        cart.okTextView.performClick();
        assertTrue(LaunchDriver.waitFor(() -> cart.noCartCard.getVisibility() == View.VISIBLE, 10_000));
        assertFalse(post("viewCart", "{}").contains("productSizeQuantityInputData"));
        assertTrue(post("getAllWishListProductWithOffset", "{\"offset\":0}").contains("Cotton Kurta"));
    }
}
