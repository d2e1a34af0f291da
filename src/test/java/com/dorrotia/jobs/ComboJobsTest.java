/*
 * Drives the launched app through combo-deal shopping under Robolectric. Each test starts on home,
 * taps into a combo listing, and checks the screen after every step, plus the account the server
 * keeps where it matters. Two helpers carry every interaction: row scrolls a RecyclerView until an
 * adapter position is bound and returns its view, and click taps and then pauses briefly so the
 * app can react. The first test takes a combo bag from three adds through a swap, a pincode check,
 * in-sheet sign-in and two saved addresses to a cash-on-delivery order whose price the order list
 * shows. The second adds one product from its own page.
 */
package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.ComboLandingFragment;
import app.ui.ComboProductDetailFragment;
import app.ui.ComboProductListingFragment;
import app.ui.HomeFragment;
import app.ui.MyOrdersFragment;
import app.ui.OrderSuccessFragment;
import app.ui.PaymentFragment;
import app.ui.ProductAddedFragment;
import app.ui.SelectAddressForComboFragment;
import backend.AccountState;

/** Job 12 (jobs.md §2): combo deals, done through the launched app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComboJobsTest {

    /**
     * Launches the app and finds the shown screen; a new one is made before every test and stopped
     * after it.
     */
    private LaunchDriver driver;
    /**
     * The launched activity, used for route navigation and for reading the texts of the main
     * fragment container.
     */
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        driver = new LaunchDriver(0);
        main = (MainActivity) driver.launch();
        // Every test starts from home, and the first load gets up to 20 s.
        assertTrue(driver.waitForScreen(HomeFragment.class, 20_000));
    }

    @After
    public void tearDown() {
        // Stops the launched app so the next test begins from a fresh launch.
        driver.stop();
    }

    /** The list's row at this position, scrolled to as a person would (scrolling on loads further pages). */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Polled until the holder at position is bound, for up to 10 s; a failure here means the
        // list never reached that many rows.
        assertTrue(LaunchDriver.waitFor(() -> {
            if (list.getAdapter() == null) return false;
            // While the adapter holds no more than position items, the row is not loaded yet, so
            // the list is nudged down 300 px to load more; once it holds the row, the list scrolls
            // straight to it. Example: position 3 with 2 items loaded scrolls by 300 and tries
            // again.
            if (list.getAdapter().getItemCount() <= position) list.scrollBy(0, 300);
            else list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10_000));
        // Looked up again here because the lambda can only return a boolean.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        // The condition never holds, so this only lets up to 150 ms pass, giving dialogs and list
        // updates time to follow the tap before the next step.
        LaunchDriver.waitFor(() -> false, 150);
    }

    /** Home's combos → landing → a combo's listing; three products into the combo bag, one swapped; in-sheet sign-in and address → payment. */
    @Test
    public void comboLandingListingBagSignInAddressToPayment() throws Exception {
        // Opens the combo landing from the home feed's text.
        BrowseJobsTest.tapOnHome(driver, "View all combos", false);
        assertTrue(driver.waitForScreen(ComboLandingFragment.class, 5_000));
        ComboLandingFragment landing = (ComboLandingFragment) driver.shown();
        // Row 1 of the landing list is the combo whose listing the rest of the test uses.
        click(row(landing.recyclerView, 1));
        assertTrue(driver.waitForScreen(ComboProductListingFragment.class, 5_000));
        ComboProductListingFragment listing = (ComboProductListingFragment) driver.shown();
        RecyclerView products = listing.productList;
        // Adds products 0, 1 and 2. Each add opens the size dialog, size row 1 is chosen, and the
        // dialog must close before the next product, so the bag ends with three items.
        for (int i = 0; i < 3; i++) {
            click(row(products, i).findViewById(R.id.cv_action_button));
            assertTrue(LaunchDriver.waitFor(() -> listing.addItemDialog.isShowing(), 10_000));
            click(row(listing.rvSize, 1));
            click(listing.addToCartButton);
            assertTrue(LaunchDriver.waitFor(() -> !listing.addItemDialog.isShowing(), 10_000));
        }
        // The counter reads 3 only if every add reached the bag.
        assertEquals("3", listing.addedCountText.getText().toString());
        // a full combo dims the other products' add text
        assertEquals(0.5f, row(products, 3).findViewById(R.id.tv_add_to_cart).getAlpha(), 0);

        // Opens the bag sheet; removing its first row needs the confirming OK tap, after which the
        // count falls to 2 and product 3's add text is back at full alpha.
        click(listing.continueCartText);
        assertTrue(listing.cartDialog.isShowing());
        click(row(listing.cartRecyclerView, 0).findViewById(R.id.img_remove));
        click(listing.okRemove);
        assertTrue(LaunchDriver.waitFor(() -> "2".equals(listing.addedCountText.getText().toString()), 10_000));
        assertEquals(1f, row(products, 3).findViewById(R.id.tv_add_to_cart).getAlpha(), 0);
        // Product 0 is added back with size row 0, so the bag holds three items again, with a
        // different size choice.
        click(row(products, 0).findViewById(R.id.cv_action_button));
        assertTrue(LaunchDriver.waitFor(() -> listing.addItemDialog.isShowing(), 10_000));
        click(row(listing.rvSize, 0));
        click(listing.addToCartButton);
        assertTrue(LaunchDriver.waitFor(() -> "3".equals(listing.addedCountText.getText().toString()), 10_000));

        // The pincode check runs from the bag; the delivery line must end with the entered pincode
        // once the answer arrives.
        click(listing.continueCartText);
        click(listing.enterPincodeCard);
        listing.shippingPincode.setText("560001");
        click(listing.pincodeCheckButton);
        assertTrue(LaunchDriver.waitFor(() -> listing.deliveryText.getText().toString().endsWith("560001"), 10_000));

        // Checkout while signed out opens the login sheet in place; the sheet takes the OTP that
        // backend.Shop defines, and its closing marks the sign-in done.
        click(listing.continueCheckoutText);
        assertTrue(listing.loginDialog.isShowing());
        listing.loginMobileInput.setText("9876543210");
        click(listing.signupButton);
        assertTrue(LaunchDriver.waitFor(() -> listing.otpDialog.isShowing(), 10_000));
        listing.otpInput.setText(backend.Shop.OTP);
        click(listing.otpVerifyButton);
        assertTrue(LaunchDriver.waitFor(() -> !listing.otpDialog.isShowing(), 10_000));

        // With no saved address, checkout opens the add-address sheet, which addAddress fills.
        click(listing.continueCheckoutText);
        addAddress(listing, "12 MG Road");
        // a second address; one tapped in the chooser and closed unconfirmed is not the one checked out
        click(listing.addressLayout);
        click(listing.addAddressFab);
        addAddress(listing, "4 Park Street");
        // Picking row 1 and closing the chooser without confirming must leave the cart on the
        // default address.
        click(listing.addressLayout);
        click(row(listing.addressList, 1));
        click(listing.selectAddressDialog.findViewById(R.id.cv_d_close_select_address));
        assertEquals(listing.defAddress.getAddressid(), listing.cartData.getAddressId());

        // Row 0 is confirmed with deliver-here; the chooser closes and the bag sheet returns
        // before checkout goes on.
        click(listing.addressLayout);
        click(row(listing.addressList, 0));
        click(listing.deliverHereButton);
        assertTrue(LaunchDriver.waitFor(() -> listing.cartDialog.isShowing() && !listing.selectAddressDialog.isShowing(), 10_000));
        click(listing.continueCheckoutText);
        assertTrue(driver.waitForScreen(PaymentFragment.class, 10_000));
        // The payment screen must show the combo price row, the total label and the 999 total
        // together.
        assertTrue(LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(main.findViewById(R.id.fragment_main))
                .containsAll(List.of("Combo Price", "Total payable", "₹ 999.0")), 10_000));
        // The first address saved on the account must be the first one entered.
        assertEquals("12 MG Road", AccountState.addresses(driver.server.shop()).get(0).get("address1").getAsString());

        // the combo address screen [229]: OtpFragment opens it after a combo sign-in, which no screen starts
        Object payment = driver.shown();
        // payment is kept so the wait below can insist on a new payment screen rather than the one
        // already shown.
        main.navigateToFragment(229, listing.cartData);
        assertTrue(driver.waitForScreen(SelectAddressForComboFragment.class, 5_000));
        SelectAddressForComboFragment select = (SelectAddressForComboFragment) driver.shown();
        click(row(select.addressRecyclerView, 0));
        click(select.rootView.findViewById(R.id.tv_deliver_here));
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof PaymentFragment && driver.shown() != payment, 10_000));

        // cash on delivery: the order is charged the combo price, as its row in the order list shows
        PaymentFragment pay = (PaymentFragment) driver.shown();
        // Picks cash on delivery, proceeds and confirms in the dialog, which must lead to the
        // order success screen.
        click(pay.getView().findViewById(R.id.ll_cash_on_delivery));
        click(pay.getView().findViewById(R.id.tv_proceed));
        assertTrue(LaunchDriver.waitFor(() -> pay.confirmationDialog.isShowing(), 5_000));
        click(pay.confirmationDialog.findViewById(R.id.tv_ok));
        assertTrue(driver.waitForScreen(OrderSuccessFragment.class, 10_000));
        // Route 119 opens the order list; the check polls because the list fills only after the
        // server answers.
        main.navigateToFragment(119, null);
        assertTrue(driver.waitForScreen(MyOrdersFragment.class, 5_000));
        assertTrue(LaunchDriver.waitFor(() -> {
            // Null until the order row is bound; contentEquals compares the shown text as it
            // stands.
            TextView price = driver.shown().getView().findViewById(R.id.tv_group_price);
            return price != null && "₹ 999".contentEquals(price.getText());
        }, 10_000));
    }

    /**
     * Fills the add-address sheet, which must already be showing, and returns once the new address
     * is the displayed one.
     */
    private static void addAddress(ComboProductListingFragment listing, String address1) throws Exception {
        assertTrue(listing.addAddressDialog.isShowing());
        listing.nameInput.setText("Asha Rao");
        listing.mobileInput.setText("9876543210");
        listing.address1Input.setText(address1);
        listing.address2Input.setText("Near the park");
        listing.pincodeInput.setText("560001");
        // The app fills the city after the pincode is typed; the add button is tapped only once
        // the city is set, waiting up to 10 s for it.
        assertTrue(LaunchDriver.waitFor(() -> listing.cityInput.getText().length() > 0, 10_000));
        click(listing.addAddressButton);
        assertTrue(LaunchDriver.waitFor(() -> !listing.addAddressDialog.isShowing(), 10_000));
        // The sheet closing does not show which address was kept, so the displayed text must
        // contain this address line.
        assertTrue(listing.displayableAddressText.getText().toString().contains(address1));
    }

    /** Home's Ethnic combo → a product's page: pick a size, add it to the combo → "added" screen → back at the listing with it in the bag. */
    @Test
    public void comboProductPageAddsToTheComboBag() throws Exception {
        // Opens a combo listing straight from a home feed entry, skipping the landing.
        BrowseJobsTest.tapOnHome(driver, "Any 3 Ethnic", false);
        assertTrue(driver.waitForScreen(ComboProductListingFragment.class, 5_000));
        ComboProductListingFragment listing = (ComboProductListingFragment) driver.shown();
        // Tapping product row 2 itself, rather than its add button, opens the product's own page.
        click(row(listing.productList, 2));
        assertTrue(driver.waitForScreen(ComboProductDetailFragment.class, 5_000));
        ComboProductDetailFragment detail = (ComboProductDetailFragment) driver.shown();
        // Size row 2 is picked before the product is added to the combo.
        click(row(detail.sizeRowRecycler, 2));
        click(detail.addToComboText);
        assertTrue(driver.waitForScreen(ProductAddedFragment.class, 10_000));
        assertTrue(((ProductAddedFragment) driver.shown()).addedProductText.getText().toString().contains("Embroidered Dupatta"));
        // The added screen moves on to the listing without a tap, so the test only waits for it.
        assertTrue(driver.waitForScreen(ComboProductListingFragment.class, 5_000));
        ComboProductListingFragment back = (ComboProductListingFragment) driver.shown();
        // A new listing instance is read here; its counter must show the one product added from
        // the detail page.
        assertTrue(LaunchDriver.waitFor(() -> "1".equals(back.addedCountText.getText().toString()), 5_000));
    }
}
