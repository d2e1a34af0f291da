package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.OrderSuccessFragment;
import app.ui.ProductDetailFragment2;
import app.ui.ShoppingCartFragment;

/** Jobs 14-17: the product page, its media, reading and writing reviews, through the launched app. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    private LaunchDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new LaunchDriver(0);
        driver.launch();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Job 14: from the home feed to the product page, pincode check, then add to cart. */
    @Test
    public void productPageChecksPincodeAndAddsToCart() throws Exception {
        ProductDetailFragment2 page = openProduct("Cotton Kurta");
        page.getView().findViewById(R.id.tv_change).performClick();
        type(page.pincodeDialog, R.id.et_shipping_pincode, "560001");
        page.pincodeDialog.findViewById(R.id.tv_check).performClick();
        assertTrue(LaunchDriver.waitFor(() -> "Delivery: 4days".contentEquals(page.deliveryDaysText.getText()), 10_000));
        page.getView().findViewById(R.id.tv_button).performClick();
        pickSize(page.addToCartSizeDialog, "S");
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 10_000));
        assertEquals(Integer.valueOf(1), driver.server.shop().cartOf(101).get("S"));
    }

    /** Job 14: buy now on the product page, signing in, adding an address and paying cash on delivery. */
    @Test
    public void buyNowSignsInAddsAddressAndPlacesCodOrder() throws Exception {
        ProductDetailFragment2 page = openProduct("Denim Jacket");
        page.getView().findViewById(R.id.tv_buy_now).performClick();
        pickSize(page.addToCartSizeDialog, "S");
        assertTrue(LaunchDriver.waitFor(() -> page.loginDialog.isShowing(), 10_000));
        page.loginMobileEditText.setText("9876543210");
        page.loginDialog.findViewById(R.id.signup_button).performClick();
        assertTrue(LaunchDriver.waitFor(() -> page.otpDialog.isShowing(), 10_000));
        page.otpEntryView.setText("123456");
        page.otpDialog.findViewById(R.id.tv_otp_verification).performClick();
        assertTrue(LaunchDriver.waitFor(() -> page.addAddressDialog.isShowing(), 10_000));
        page.firstInputField.setText("Asha");
        page.pincodeInput.setText("560001");
        page.fifthInputField.setText("12 Main Road");
        page.address2EditText.setText("Near Park");
        page.cityEditText.setText("Bengaluru");
        page.stateInput.setText("Karnataka");
        page.addAddressDialog.findViewById(R.id.tv_add_address).performClick();
        assertTrue(LaunchDriver.waitFor(() -> page.buyNowDialog.isShowing(), 10_000));
        page.buyNowDialog.findViewById(R.id.ll_cod_payment).performClick();
        page.buyNowDialog.findViewById(R.id.tv_proceed_to_buy).performClick();
        assertTrue(driver.waitForScreen(OrderSuccessFragment.class, 10_000));
        assertEquals(1, driver.server.shop().orderCount());
    }

    private ProductDetailFragment2 openProduct(String title) throws Exception {
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), title) != null, 20_000));
        clickable(find(driver.shown().getView(), title)).performClick();
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 10_000));
        ProductDetailFragment2 page = (ProductDetailFragment2) driver.shown();
        assertTrue(LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(page.getView()).contains("ADD TO BAG"), 10_000));
        return page;
    }

    private void pickSize(Dialog sizeDialog, String size) throws Exception {
        assertTrue(LaunchDriver.waitFor(sizeDialog::isShowing, 5_000));
        View root = sizeDialog.getWindow().getDecorView();
        assertTrue(LaunchDriver.waitFor(() -> find(root, size) != null, 5_000));
        clickable(find(root, size)).performClick();
        sizeDialog.findViewById(R.id.checkout).performClick();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView find(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view itself or its nearest ancestor that takes clicks. */
    static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }
}
