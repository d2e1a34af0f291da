/*
 * Drives the launched app through wishlist, cart, address and payment screens, checking each step
 * both in the UI and on the test server's own store. Each test builds a fresh LaunchDriver and
 * seeds its data by posting JSON straight to the server's store endpoints, then taps views and
 * polls with LaunchDriver.waitFor until the screen catches up. The seeding posts need the driver
 * to exist, because they read its base URL. Most seeding happens before the app opens the screen
 * that loads it. View lookup and taps come from BrowseJobsTest's static helpers (find, clickable,
 * tapInDialog, touch).
 */
package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.dorrotia.LaunchDriver;
import com.dorrotia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.ui.AddAddressFragment;
import app.ui.EditAddressFragment;
import app.ui.OrderSuccessFragment;
import app.ui.PaymentFragment;
import app.ui.ProductDetailFragment2;
import app.ui.SelectAddressFragment;
import app.ui.ShoppingCartFragment;
import app.ui.TransactionFailureFragment;
import app.ui.WishlistFragment;
import app.util.DialogUtils;

/** Jobs 18-21: wishlist, cart, checkout address, checkout and payment, through the launched app. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /**
     * An unclosed cart body holding product 101 in size M, quantity 1; callers close it with "]}"
     * for a one-item bag, or append ",{\"productId\":102}]}" to add a second product that has no
     * size list.
     */
    private static final String BAG_101_M = "{\"productQuantitySizeInputDataList\":[{\"productId\":101,"
            + "\"sizeQuantityInputDataList\":[{\"size\":\"M\",\"quantity\":1}]}";

    /**
     * NAME and PIN are upper case, so String.replace fills only them and leaves keys such as
     * addressName and pinCode untouched.
     */
    private static final String ADDRESS = "{\"addressName\":\"NAME\",\"address1\":\"12 Main Road\",\"address2\":\"Block B\","
            + "\"city\":\"Town\",\"state\":\"State\",\"pinCode\":\"PIN\",\"contact\":\"9876543210\",\"addressType\":\"Home\"}";

    /**
     * Set per test by launchSignedIn; it is null until a test gets that far.
     */
    private LaunchDriver driver;

    @After
    public void tearDown() {
        // The null check keeps tearDown from failing when a test stops before a driver was built,
        // which would hide the real failure.
        if (driver != null) driver.stop();
    }

    /** Starts the stand-in with a signed-in shopper (OTP verified before launch) and launches the app. */
    private void launchSignedIn() throws Exception {
        driver = new LaunchDriver(0);
        // Must follow the constructor, since post reads the driver's server URL, and must precede
        // launch so the app starts already signed in.
        post("processInfoData", "{\"info\":\"123456\"}");
        driver.launch();
    }

    /** Calls the stand-in directly, as another device of the same shopper would. */
    private String post(String endpoint, String json) throws IOException {
        // The endpoint is appended after the store path, so a query string can ride along in it,
        // as getOrderDetails?orderId=… does.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + "web-service/api/store/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here for an error status, so a rejected seeding
        // call fails the test instead of passing silently.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The row of a list whose text view `id` reads `text`, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only rows currently attached to the list are searched, so a row scrolled out of view
        // reads as absent; the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Seeds three wishlisted products (101, 102 and 103; 101, 103 and, by elimination, 102 show as
     * Cotton Kurta, Printed Saree and Denim Jacket), then removes one, un-hearts one from its page
     * and moves the last to the bag.
     */
    @Test
    public void wishlistListsRemovesAndMovesToBag() throws Exception {
        launchSignedIn();
        post("addWishListProduct", "{\"productId\":101}");
        post("addWishListProduct", "{\"productId\":102}");
        post("addWishListProduct", "{\"productId\":103}");
        driver.activity.findViewById(R.id.ll_wishlist_home).performClick();
        assertTrue(driver.waitForScreen(WishlistFragment.class, 10_000));
        RecyclerView list = driver.shown().getView().findViewById(R.id.recyclerviewWishlist);
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.tv_product_name, "Denim Jacket") != null
                && row(list, R.id.tv_product_name, "Cotton Kurta") != null, 10_000));

        row(list, R.id.tv_product_name, "Denim Jacket").findViewById(R.id.cv_close).performClick();
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.tv_product_name, "Denim Jacket") == null, 10_000));
        // Checks the removal reached the server, not just the adapter.
        assertFalse(post("getAllWishListProductWithOffset", "{\"offset\":0}").contains("Denim Jacket"));

        // a product opened from the list and un-hearted on its page is gone from the list on return
        row(list, R.id.tv_product_name, "Printed Saree").findViewById(R.id.productImage).performClick();
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(driver.shown().getView()).contains("Printed Saree"), 10_000));
        driver.shown().getView().findViewById(R.id.iv_wishlist).performClick();
        assertTrue(LaunchDriver.waitFor(() -> !driver.server.shop().isWishlisted(103), 10_000));
        driver.activity.onBackPressed();
        // Coming back recreates the list view, so the rows are looked up again in a new
        // RecyclerView.
        assertTrue(driver.waitForScreen(WishlistFragment.class, 10_000));
        RecyclerView shown = driver.shown().getView().findViewById(R.id.recyclerviewWishlist);
        assertTrue(LaunchDriver.waitFor(() -> row(shown, R.id.tv_product_name, "Cotton Kurta") != null
                && row(shown, R.id.tv_product_name, "Printed Saree") == null, 10_000));

        row(shown, R.id.tv_product_name, "Cotton Kurta").findViewById(R.id.cv_action_button).performClick();
        android.app.Dialog sheet = ((WishlistFragment) driver.shown()).bottomSheetDialog;
        RecyclerView sizes = sheet.findViewById(R.id.rv_size);
        // The sheet's size list fills asynchronously; four sizes must be bound before "L" can be
        // picked.
        assertTrue(LaunchDriver.waitFor(() -> sheet.isShowing() && sizes.getChildCount() == 4, 10_000));
        BrowseJobsTest.clickable(BrowseJobsTest.find(sizes, "L")).performClick();
        sheet.findViewById(R.id.tv_button).performClick();
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 10_000));
        String cart = post("viewCart", "{}");
        // The moved product must land in the server's cart with the size chosen in the sheet, not
        // the size seeded earlier.
        assertTrue(cart, cart.contains("\"productId\":101") && cart.contains("\"size\":\"L\""));
    }

    /**
     * Bag starts with Cotton Kurta (size M) and Denim Jacket; the test changes a quantity, checks
     * a pincode, removes one row and moves the other to the wishlist until the bag is empty.
     */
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
        // The total is recomputed after the spinner's new selection; waiting on its text proves
        // the quantity change was applied.
        assertTrue(LaunchDriver.waitFor(() -> cart.totalPayableView.getText().toString().contains("2396"), 10_000));

        // the pincode sheet: a short pincode shows the error in its card, typing hides it, a valid one is checked (4)
        BrowseJobsTest.clickable(BrowseJobsTest.find(cart.getView(), "Enter Pin")).performClick();
        // The decor view is kept so the error text can be looked up inside the sheet after each
        // tap.
        View sheet = cart.pincodeSheet.getWindow().getDecorView();
        // The first CHECK runs with the pincode field empty, which produces the short-pincode
        // error.
        BrowseJobsTest.tapInDialog(cart.pincodeSheet, "CHECK");
        assertTrue(BrowseJobsTest.find(sheet, "Please Provide Valid Pincode") != null);
        cart.pincodeEditText.setText("560001");
        // No wait is needed: editing the text hides the error at once.
        assertEquals(null, BrowseJobsTest.find(sheet, "Please Provide Valid Pincode"));
        BrowseJobsTest.tapInDialog(cart.pincodeSheet, "CHECK");
        // The Denim Jacket row must still be present, showing the pincode check did not reload the
        // list without it.
        assertTrue(LaunchDriver.waitFor(() -> BrowseJobsTest.find(cart.getView(), "Deliver to City 560 - 560001") != null
                && row(list, R.id.cartproductname, "Denim Jacket") != null, 10_000));

        row(list, R.id.cartproductname, "Denim Jacket").findViewById(R.id.removecart).performClick();
        // Removal asks first; the row goes only after REMOVE in that question is tapped.
        BrowseJobsTest.tapInDialog(ShadowDialog.getLatestDialog(), "REMOVE");
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.cartproductname, "Denim Jacket") == null, 10_000));

        row(list, R.id.cartproductname, "Cotton Kurta").findViewById(R.id.movetowhislist).performClick();
        // the question's close control closes it from the far end of its word too (the screen listens on its picture)
        BrowseJobsTest.touch(BrowseJobsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"), 0.85f);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first question was dismissed, so the move is asked again.
        row(list, R.id.cartproductname, "Cotton Kurta").findViewById(R.id.movetowhislist).performClick();
        BrowseJobsTest.tapInDialog(ShadowDialog.getLatestDialog(), "MOVE TO WISHLIST");
        assertTrue(LaunchDriver.waitFor(() -> cart.noCartCard.getVisibility() == View.VISIBLE, 10_000));
        // An empty server cart carries no productSizeQuantityInputData entries.
        assertFalse(post("viewCart", "{}").contains("productSizeQuantityInputData"));
        assertTrue(post("getAllWishListProductWithOffset", "{\"offset\":0}").contains("Cotton Kurta"));
    }

    /** Opens the cart from the bottom bar and waits for its rows. */
    private ShoppingCartFragment openCart() throws Exception {
        driver.activity.findViewById(R.id.action_cart).performClick();
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 10_000));
        ShoppingCartFragment cart = (ShoppingCartFragment) driver.shown();
        // Needs at least one bound row, so callers must put something in the bag before calling.
        assertTrue(LaunchDriver.waitFor(() -> cart.cartRecycler.getChildCount() > 0, 10_000));
        return cart;
    }

    /**
     * Throws if the id is missing or is not an EditText, which fails the test at the wrong field.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * With no saved address, checkout leads to the add-address form; typing the pincode fills the
     * city before the form is sent.
     */
    @Test
    public void checkoutAddsAnAddressFoundByPincode() throws Exception {
        launchSignedIn();
        post("addToButtonCart", BAG_101_M + "]}");
        openCart().checkoutButton.performClick();
        assertTrue(driver.waitForScreen(AddAddressFragment.class, 10_000));
        AddAddressFragment form = (AddAddressFragment) driver.shown();
        View screen = form.getView();
        type(screen, R.id.name, "Asha Rao");
        type(screen, R.id.mobileno, "9876543210");
        type(screen, R.id.edit_pincode, "560001");
        // Waits for the pincode lookup to fill the city, because continuing earlier would save the
        // address without it.
        assertTrue(LaunchDriver.waitFor(() -> "City 560".contentEquals(form.cityField.getText()), 10_000));
        type(screen, R.id.address, "12 Main Road");
        type(screen, R.id.address2, "Block B");
        screen.findViewById(R.id.Continue).performClick();
        assertTrue(driver.waitForScreen(PaymentFragment.class, 10_000));
        String addresses = post("getUserAddresses", "{}");
        assertTrue(addresses, addresses.contains("Asha Rao") && addresses.contains("City 560"));
    }

    /**
     * Two saved addresses: the cart shows the first one added, then the shopper switches to the
     * other and renames it.
     */
    @Test
    public void checkoutSelectsAndEditsAnAddress() throws Exception {
        launchSignedIn();
        post("addNewAddress", ADDRESS.replace("NAME", "Asha Rao").replace("PIN", "560001"));
        post("addNewAddress", ADDRESS.replace("NAME", "Ravi Das").replace("PIN", "110001"));
        post("addToButtonCart", BAG_101_M + "]}");
        ShoppingCartFragment cart = openCart();
        assertTrue(LaunchDriver.waitFor(() -> "Asha Rao".contentEquals(cart.addressNameView.getText()), 10_000));

        cart.changeAddressCard.performClick();
        assertTrue(driver.waitForScreen(SelectAddressFragment.class, 10_000));
        View select = driver.shown().getView();
        RecyclerView list = select.findViewById(R.id.rv_select_address);
        assertTrue(LaunchDriver.waitFor(() -> row(list, R.id.addreessname, "Ravi Das") != null, 10_000));
        row(list, R.id.addreessname, "Ravi Das").performClick();
        // Tapping the row must check its box before Deliver Here uses that choice.
        assertTrue(LaunchDriver.waitFor(() -> ((CheckBox) row(list, R.id.addreessname, "Ravi Das").findViewById(R.id.select_address)).isChecked(), 5_000));
        select.findViewById(R.id.tv_deliver_here).performClick();
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof ShoppingCartFragment
                && "Ravi Das".contentEquals(((ShoppingCartFragment) driver.shown()).addressNameView.getText()), 10_000));

        ((ShoppingCartFragment) driver.shown()).changeAddressCard.performClick();
        assertTrue(driver.waitForScreen(SelectAddressFragment.class, 10_000));
        // The select screen is opened anew, so its list is fetched again rather than reused.
        RecyclerView list2 = driver.shown().getView().findViewById(R.id.rv_select_address);
        assertTrue(LaunchDriver.waitFor(() -> row(list2, R.id.addreessname, "Ravi Das") != null, 10_000));
        row(list2, R.id.addreessname, "Ravi Das").findViewById(R.id.edit_address).performClick();
        assertTrue(driver.waitForScreen(EditAddressFragment.class, 10_000));
        View edit = driver.shown().getView();
        assertTrue(LaunchDriver.waitFor(() -> "Ravi Das".contentEquals(((EditText) edit.findViewById(R.id.name)).getText()), 10_000));
        type(edit, R.id.name, "Ravi Kumar");
        edit.findViewById(R.id.tv_deliver_here).performClick();
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof ShoppingCartFragment
                && "Ravi Kumar".contentEquals(((ShoppingCartFragment) driver.shown()).addressNameView.getText()), 10_000));
        // Editing replaces the address on the server rather than adding a second one beside it.
        assertFalse(post("getUserAddresses", "{}").contains("Ravi Das"));
    }

    /**
     * Places a cash-on-delivery order after a confirmation dialog, then checks the success screen,
     * the stored order and the emptied cart.
     */
    @Test
    public void cashOnDeliveryOrderIsPlaced() throws Exception {
        PaymentFragment payment = openPayment();
        payment.getView().findViewById(R.id.ll_cash_on_delivery).performClick();
        payment.getView().findViewById(R.id.tv_proceed).performClick();
        assertTrue(LaunchDriver.waitFor(() -> payment.confirmationDialog.isShowing(), 5_000));
        BrowseJobsTest.tapInDialog(payment.confirmationDialog, "Confirm");
        assertTrue(driver.waitForScreen(OrderSuccessFragment.class, 10_000));
        // G1001 is the order group number the server gives this first order; the same number is
        // used to fetch it below.
        assertTrue(LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(driver.shown().getView()).toString().contains("G1001"), 5_000));
        // Rs 40 of the 499 came from the wallet: the total payable is the order's price
        assertTrue(LaunchDriver.visibleTexts(driver.shown().getView()).containsAll(List.of("Total payable", "₹ 499.0", "₹ 40.0")));
        String order = post("getOrderGroupData", "{\"orderGroupNo\":\"G1001\"}");
        assertTrue(order, order.contains("\"paymentMedium\":\"Cash On Delivery\"") && order.contains("\"walletMoney\":40.0"));
        assertFalse(post("viewCart", "{}").contains("productSizeQuantityInputData"));
    }

    /**
     * An online payment that the gateway has not marked paid leaves the shopper on the failure
     * screen with the bag kept; only after the test's direct pay call does verification place the
     * order.
     */
    @Test
    public void unpaidOnlinePaymentShowsTheFailureScreen() throws Exception {
        PaymentFragment payment = openPayment();
        payment.getView().findViewById(R.id.ll_online_payment).performClick();
        payment.getView().findViewById(R.id.tv_proceed).performClick();
        assertTrue(driver.waitForScreen(TransactionFailureFragment.class, 10_000));
        assertTrue(LaunchDriver.visibleTexts(driver.shown().getView())
                .contains("The payment did not go through. Money taken from your account is refunded within 5-7 days."));
        assertFalse(post("getOrderGroupListData", "{}").contains("G1001"));
        assertTrue(post("viewCart", "{}").contains("productSizeQuantityInputData"));
        // the gateway reports the payment for verification (84, its progress shown until the answer): the stand-in
        // keeps the gateway order unpaid, so nothing is placed
        CFPaymentGatewayService.getInstance().completePaymentForTest("CF5001-1");
        // The progress dialog is cleared once verification answers, so its absence means the
        // result has arrived.
        assertTrue(LaunchDriver.waitFor(() -> DialogUtils.progressDialog == null, 10_000));
        assertTrue(driver.shown() instanceof TransactionFailureFragment);
        assertEquals(0, driver.server.shop().orderCount());
        // once the test's own call marks it paid, the verification places the order as prepaid
        HttpURLConnection pay = (HttpURLConnection) new URL(driver.server.baseUrl() + "__stub/pay?orderId=CF5001-1").openConnection();
        assertEquals(200, pay.getResponseCode());
        // The same verification, repeated now that the order is paid, places the order.
        CFPaymentGatewayService.getInstance().completePaymentForTest("CF5001-1");
        assertTrue(driver.waitForScreen(OrderSuccessFragment.class, 10_000));
        assertTrue(post("getOrderGroupData", "{\"orderGroupNo\":\"G1001\"}").contains("\"paymentMedium\":\"Prepaid\""));
        // the gateway charged what the wallet's Rs 40 left, and its order page names the Rs 40 the wallet paid
        assertTrue(post("getOrderDetails?orderId=CF5001-1", "{}").contains("\"order_amount\":459.0"));
        assertTrue(post("getOrderDetailsAtProductLevel", "{\"orderNo\":\"G1001-1\"}").contains("\"walletMoney\":40.0"));
    }

    /** A shopper with a saved address, one product in the bag and Rs 40 in the wallet, on the checkout screen. */
    private PaymentFragment openPayment() throws Exception {
        launchSignedIn();
        post("addNewAddress", ADDRESS.replace("NAME", "Asha Rao").replace("PIN", "560001"));
        post("addToButtonCart", BAG_101_M + "]}");
        // Puts 40 in the wallet; with a saved address already present, checkout goes straight to
        // the payment screen rather than to the add-address form.
        post("redeemToWallet", "{\"amount\":40}");
        openCart().checkoutButton.performClick();
        assertTrue(driver.waitForScreen(PaymentFragment.class, 10_000));
        return (PaymentFragment) driver.shown();
    }
}
