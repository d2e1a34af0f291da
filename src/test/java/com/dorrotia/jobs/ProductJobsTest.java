package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.dorrotia.jobs.BrowseJobsTest.clickable;
import static com.dorrotia.jobs.BrowseJobsTest.find;
import static com.dorrotia.jobs.BrowseJobsTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.ReviewData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.config.AppPreferences;
import app.ui.AddReviewFragment;
import app.ui.AddReviewFragment2;
import app.ui.CustomerPhotosFragment;
import app.ui.HomeFragment;
import app.ui.ImageFullScreenFragment;
import app.ui.OrderSuccessFragment;
import app.ui.ProductDetailFragment;
import app.ui.ProductDetailFragment2;
import app.ui.ProductListingFragment;
import app.ui.ProductListingFragment2;
import app.ui.ReviewListFragment2;
import app.ui.ShoppingCartFragment;
import app.ui.VideoFragment;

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

    /** Job 14: from the home feed to the product page, another colour, pincode check, then add to cart. */
    @Test
    public void productPageChecksPincodeAndAddsToCart() throws Exception {
        ProductDetailFragment2 page = openProduct("Cotton Kurta");
        // a product with no other images shows its icon alone
        page.productDescription.getProductWithRpdAndSimilarProductsResponseData().getProductAndSimilarProductsResponseData()
                .getProductData().setOtherImages(null);
        page.showProductDetails(page.productDescription);
        RecyclerView colours = page.getView().findViewById(R.id.rv_color);
        assertTrue(LaunchDriver.waitFor(() -> colours.getChildCount() == 3, 5_000));
        colours.getChildAt(1).findViewById(R.id.ll_other_color).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(page.getView(), "Printed Saree") != null, 10_000));
        tap(page.getView(), "CHECK");
        ((EditText) page.pincodeDialog.findViewById(R.id.et_shipping_pincode)).setText("560001");
        page.pincodeDialog.findViewById(R.id.tv_check).performClick();
        assertTrue(LaunchDriver.waitFor(() -> "Delivery: 4days".contentEquals(page.deliveryDaysText.getText()), 10_000));
        tap(page.getView(), "ADD TO BAG");
        pickSize(page.addToCartSizeDialog, "S");
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 10_000));
        assertEquals(Integer.valueOf(1), driver.server.shop().cartOf(103).get("S"));
        // back on the product page, the similar products' "view all" lists its category (Ethnic)
        driver.activity.onBackPressed();
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 5_000));
        tap(driver.shown().getView(), "View all similar products");
        assertTrue(driver.waitForScreen(ProductListingFragment2.class, 5_000));
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), "Embroidered Dupatta") != null, 10_000));
        assertTrue(find(driver.shown().getView(), "Denim Jacket") == null);
    }

    /** Job 14, the older product screen [181] from the home feed's deals: its deal checkout through its sheets buys at the deal price and spends its coins. */
    @Test
    public void olderProductScreenSellsAtTheDealPrice() throws Exception {
        driver.server.shop().signIn("9876543210");
        driver.launch(); // the deal asks for a signed-in shopper: one from an earlier visit opens the app again
        BrowseJobsTest.tapOnHome(driver, "Deals", false);
        assertTrue(driver.waitForScreen(ProductListingFragment.class, 10_000));
        // the deal row of the Cotton Kurta: Rs 99 plus 40 of the shopper's 50 coins
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), "40") != null, 10_000));
        clickable(find(driver.shown().getView(), "40")).performClick();
        assertTrue(driver.waitForScreen(ProductDetailFragment.class, 5_000));
        ProductDetailFragment page = (ProductDetailFragment) driver.shown();
        assertTrue(LaunchDriver.waitFor(() -> find(page.getView(), "Cotton Kurta") != null && find(page.getView(), "₹99") != null
                && find(page.getView(), "40") != null, 10_000));
        tap(page.getView(), "Buy for Rs 99");
        pickSize(page.sizeDialog, "S");
        assertTrue(LaunchDriver.waitFor(() -> page.addAddressDialog.isShowing(), 10_000));
        View form = page.addAddressDialog.getWindow().getDecorView();
        fill(form, "Full name", "Asha", "House no., building, street", "12 Main Road", "Locality, landmark", "Near Park",
                "Pincode", "560001", "Mobile number", "9876543210");
        tap(form, "CONTINUE");
        assertTrue(LaunchDriver.waitFor(() -> page.paymentDialog.isShowing(), 10_000));
        View sheet = page.paymentDialog.getWindow().getDecorView();
        assertTrue(find(sheet, "₹99.0") != null && find(sheet, "40.0") != null);
        tap(sheet, "CASH ON DELIVERY");
        assertTrue(LaunchDriver.waitFor(() -> page.cancelOrderDialog.isShowing(), 5_000));
        BrowseJobsTest.tapInDialog(page.cancelOrderDialog, "Close");
        assertTrue(!page.cancelOrderDialog.isShowing());
        tap(sheet, "CASH ON DELIVERY");
        assertTrue(LaunchDriver.waitFor(() -> page.cancelOrderDialog.isShowing(), 5_000));
        BrowseJobsTest.tapInDialog(page.cancelOrderDialog, "OK");
        assertTrue(driver.waitForScreen(OrderSuccessFragment.class, 10_000));
        assertTrue(post("getOrderGroupData", "{\"orderGroupNo\":\"G1001\"}", null).contains("\"groupPrice\":99"));
        assertTrue(post("getRewardsTransactionHistoryTabDetails", "{}", null).contains("\"header\":\"Deal on order G1001\",\"amount\":40"));
    }

    /** Job 14: buy now on the product page, signing in, wishing, adding an address and paying cash on delivery. */
    @Test
    public void buyNowSignsInAddsAddressAndPlacesCodOrder() throws Exception {
        ProductDetailFragment2 page = openProduct("Denim Jacket");
        tap(page.getView(), "BUY NOW");
        pickSize(page.addToCartSizeDialog, "S");
        assertTrue(LaunchDriver.waitFor(() -> page.loginDialog.isShowing(), 10_000));
        page.loginMobileEditText.setText("9876543210");
        page.loginDialog.findViewById(R.id.signup_button).performClick();
        assertTrue(LaunchDriver.waitFor(() -> page.otpDialog.isShowing(), 10_000));
        page.otpEntryView.setText("123456");
        page.otpDialog.findViewById(R.id.tv_otp_verification).performClick();
        assertTrue(LaunchDriver.waitFor(() -> page.addAddressDialog.isShowing(), 10_000));
        View form = page.addAddressDialog.getWindow().getDecorView();
        fill(form, "Full name", "Asha", "Pincode", "560001", "House no., building, street", "12 Main Road",
                "Locality, landmark", "Near Park", "City", "Bengaluru", "State", "Karnataka");
        tap(form, "ADD ADDRESS");
        assertTrue(LaunchDriver.waitFor(() -> page.buyNowDialog.isShowing(), 10_000));
        // the address is changed through the select-address sheet's Edit
        tap(page.buyNowDialog.getWindow().getDecorView(), "CHANGE");
        assertTrue(LaunchDriver.waitFor(() -> page.addressDialog.isShowing(), 5_000));
        tap(page.addressDialog.getWindow().getDecorView(), "Edit");
        assertTrue(LaunchDriver.waitFor(() -> page.addressDialog2.isShowing(), 5_000));
        View edit = page.addressDialog2.getWindow().getDecorView();
        assertTrue(find(edit, "12 Main Road") != null);
        fill(edit, "Full name", "Asha Rao");
        tap(edit, "SAVE ADDRESS");
        assertTrue(LaunchDriver.waitFor(() -> !page.addressDialog2.isShowing()
                && find(page.addressDialog.getWindow().getDecorView(), "Asha Rao") != null, 10_000));
        assertTrue(post("getUserAddresses", "{}", null).contains("\"addressName\":\"Asha Rao\""));
        tap(page.addressDialog.getWindow().getDecorView(), "Close");
        tap(page.buyNowDialog.getWindow().getDecorView(), "Close");
        picture(page.getView(), R.drawable.revamp_favorite).performClick();
        assertTrue(LaunchDriver.waitFor(() -> "Product added to wishlist".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        tap(page.getView(), "BUY NOW");
        assertTrue(LaunchDriver.waitFor(() -> page.buyNowDialog.isShowing(), 10_000));
        tap(page.buyNowDialog.getWindow().getDecorView(), "Cash on delivery");
        tap(page.buyNowDialog.getWindow().getDecorView(), "PLACE ORDER");
        assertTrue(driver.waitForScreen(OrderSuccessFragment.class, 10_000));
        assertEquals(1, driver.server.shop().orderCount());
    }

    /** Job 15: zoom the product picture, a shopper's photo, the photo gallery, and a video. */
    @Test
    public void productMediaZoomsPhotosAndPlaysVideo() throws Exception {
        postReview(101, 4, "Soft cotton", 4, false);
        ProductDetailFragment2 page = openProduct("Cotton Kurta");
        page.imagePager.getChildAt(0).performClick();
        assertTrue(driver.waitForScreen(ImageFullScreenFragment.class, 5_000));
        assertEquals("1/2", slide(driver.shown().getView()));
        picture(driver.shown().getView(), R.drawable.zoom_next).performClick();
        assertEquals("2/2", slide(driver.shown().getView()));
        tap(driver.shown().getView(), "Close");
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 5_000));
        View product = driver.shown().getView();
        // the shoppers' photos: three pictures and a card counting the rest
        assertTrue(LaunchDriver.waitFor(() -> find(product, "+1") != null, 10_000));
        View second = ((ViewGroup) clickable(find(product, "+1")).getParent()).getChildAt(1);
        assertTrue(second.isShown() && ((ImageView) second).getDrawable() != null);
        second.performClick();
        assertEquals("2/4", slide(zoomDialog().getView()));
        picture(zoomDialog().getView(), R.drawable.home_close).performClick();
        tap(product, "+1");
        assertTrue(driver.waitForScreen(CustomerPhotosFragment.class, 5_000));
        RecyclerView photos = driver.shown().getView().findViewById(R.id.rv_customer_photos);
        assertTrue(LaunchDriver.waitFor(() -> photos.getChildCount() == 4, 10_000));
        photos.getChildAt(3).performClick();
        assertEquals("4/4", slide(zoomDialog().getView()));
        zoomDialog().dismiss();
        ((MainActivity) driver.activity).bottomNavigation.findViewById(R.id.home).performClick();
        BrowseJobsTest.tapOnHome(driver, "Watch Denim Jacket", false); // the top-rated product's video (other shoppers rate it)
        assertTrue(driver.waitForScreen(VideoFragment.class, 5_000));
        assertEquals(driver.server.baseUrl() + "media/102.mp4",
                shadowOf((VideoView) driver.shown().getView().findViewById(R.id.video_view)).getVideoURIString());
    }

    /** Job 16: read a product's reviews (the Cotton Kurta gets four by other shoppers and one's own with three photos), top and recent, and edit one's own. */
    @Test
    public void readsReviewsAndEditsOwnReview() throws Exception {
        for (int i = 1; i <= 4; i++) postReview(101, i, "Worn " + i + " times", 0, false);
        postReview(101, 5, "Great fit", 3, true);
        ProductDetailFragment2 page = openProduct("Cotton Kurta");
        tap(page.getView(), "View all reviews");
        assertTrue(driver.waitForScreen(ReviewListFragment2.class, 5_000));
        ReviewListFragment2 reviews = (ReviewListFragment2) driver.shown();
        assertTrue(LaunchDriver.waitFor(() -> onScreen(reviews.getView(), "Great fit") != null, 10_000));
        // exactly three shoppers' photos: all three show, with no card counting the rest; the review's own three sit side by side
        assertTrue(LaunchDriver.waitFor(() -> reviews.photo3.isShown() && reviews.photo3.getDrawable() != null, 10_000) && !reviews.morePhotosCard.isShown());
        RecyclerView strip = clickable(onScreen(reviews.getView(), "Great fit")).findViewById(R.id.recyclerviewPic);
        assertTrue(LaunchDriver.waitFor(() -> strip.getChildCount() == 3 && strip.getChildAt(2).getRight() <= strip.getWidth(), 10_000));
        // the list takes the height that is left: only the sort choice stands below it
        assertEquals(reviews.getView().getHeight(), reviews.viewPager.getBottom() + reviews.sortSpinner.getHeight());
        // one notice of the choice, as a tap in the spinner's list gives (Robolectric's setSelection(int) also calls
        // the listener at once: a second request, whose late answer the screen would add to the reloaded list)
        reviews.sortSpinner.setSelection(1, false);
        // the Recent page's own answer is on the screen (the Top page, scrolled aside, holds the review too)
        assertTrue(LaunchDriver.waitFor(() -> reviews.viewPager.getCurrentItem() == 1 && onScreen(reviews.getView(), "Great fit") != null, 10_000));
        clickable(onScreen(reviews.getView(), "Great fit")).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editTextCancel)).setText("Great fit, true to size");
        edit.findViewById(R.id.save).performClick();
        assertTrue(LaunchDriver.waitFor(() -> onScreen(reviews.getView(), "Great fit, true to size") != null, 10_000));
    }

    /** Job 17: write a 5-star review from the product page; its sheet opens the store listing; the review then shows there, and the page's form updates it. */
    @Test
    public void writesAReviewFromTheProductPage() throws Exception {
        ProductDetailFragment2 page = openProduct("Cotton Kurta");
        page.getView().findViewById(R.id.rateUsButton).performClick();
        assertTrue(driver.waitForScreen(AddReviewFragment2.class, 5_000));
        View form = driver.shown().getView();
        ((android.widget.RatingBar) form.findViewById(R.id.ratingBar)).setRating(5f);
        ((EditText) form.findViewById(R.id.editTextCancel)).setText("Crisp and cool");
        ((EditText) form.findViewById(R.id.reviewHeading)).setText("Breezy");
        form.findViewById(R.id.save).performClick();
        // five stars: a sheet offers the store listing
        assertTrue(LaunchDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rate on Play Store") != null, 10_000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickable(find(sheet, "Rate on Play Store")).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + driver.activity.getPackageName(),
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
        clickable(find(sheet, "Close")).performClick();
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), "Crisp and cool") != null
                && find(driver.shown().getView(), "Breezy") != null, 10_000));
        // the form opens again filled with the review, and the update replaces it
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), "UPDATE REVIEW") != null, 10_000));
        clickable(find(driver.shown().getView(), "UPDATE REVIEW")).performClick();
        assertTrue(driver.waitForScreen(AddReviewFragment2.class, 5_000));
        EditText text = driver.shown().getView().findViewById(R.id.editTextCancel);
        assertEquals("Crisp and cool", text.getText().toString());
        text.setText("Crisp, runs large");
        driver.shown().getView().findViewById(R.id.save).performClick();
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), "Crisp, runs large") != null
                && find(driver.shown().getView(), "Crisp and cool") == null, 10_000));
    }

    /** Job 17 from an order [241]: rate a delivered item with 3 stars (which asks what it is about); it then shows on the product page. */
    @Test
    public void ratesAnOrderedItem() throws Exception {
        ProductOrderData item = new ProductOrderData();
        ReviewData review = new ReviewData();
        review.setProductId(101L);
        item.setReviewData(review);
        ((MainActivity) driver.activity).navigateToFragment(241, item);
        assertTrue(driver.waitForScreen(AddReviewFragment.class, 5_000));
        View form = driver.shown().getView();
        ((android.widget.RatingBar) form.findViewById(R.id.ratingBar)).setRating(3f);
        clickable(find(form, "Product related")).performClick();
        ((EditText) form.findViewById(R.id.editTextCancel)).setText("Colour runs in the wash");
        ((EditText) form.findViewById(R.id.reviewHeading)).setText("Faded");
        form.findViewById(R.id.save).performClick();
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        openProduct("Cotton Kurta");
        assertTrue(LaunchDriver.waitFor(() -> find(driver.shown().getView(), "Colour runs in the wash") != null
                && find(driver.shown().getView(), "Faded") != null, 10_000));
    }

    /** A review posted straight to the backend stand-in, with solid-colour photos: the shopper's own (from another device) or another shopper's. */
    private void postReview(long productId, int stars, String text, int photos, boolean own) throws Exception {
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < photos; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (0x305090 * (i + 1)));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            images.append(i == 0 ? "" : ",").append(Arrays.toString(png.toByteArray()));
        }
        post("addReviewV2", "{\"productId\":" + productId + ",\"ratingStar\":" + stars + ",\"reviewText\":\"" + text
                + "\",\"imageUploadData\":[" + images + "]}", own ? "{\"userId\":" + AppPreferences.getInstance(driver.activity).getUserData().getUserId() + "}" : null);
    }

    /** Calls the backend stand-in directly (as the shopper when userData names them) and returns its answer. */
    private String post(String endpoint, String body, String userData) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(driver.server.baseUrl() + endpoint).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        if (userData != null) http.setRequestProperty("user_data", userData);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private DialogFragment zoomDialog() throws Exception {
        String tag = driver.activity.getString(R.string.dialog);
        androidx.fragment.app.FragmentManager manager = ((MainActivity) driver.activity).getSupportFragmentManager();
        assertTrue(LaunchDriver.waitFor(() -> manager.findFragmentByTag(tag) != null, 5_000));
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    private static String slide(View screen) {
        return ((TextView) screen.findViewById(R.id.txt_slide_no)).getText().toString();
    }

    private ProductDetailFragment2 openProduct(String title) throws Exception {
        BrowseJobsTest.tapOnHome(driver, title, true);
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

    private static void tap(View root, String text) throws Exception {
        assertTrue(text, LaunchDriver.waitFor(() -> find(root, text) != null, 5_000));
        clickable(find(root, text)).performClick();
    }

    /** Types each text into the shown field whose hint comes before it: hint, text, hint, text... */
    private static void fill(View form, String... hintsAndTexts) {
        for (int i = 0; i < hintsAndTexts.length; i += 2) {
            String hint = hintsAndTexts[i];
            ((EditText) shown(form, v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()))).setText(hintsAndTexts[i + 1]);
        }
    }

    /** The shown text view with exactly this text that lies within the screen (not on a page scrolled aside), or null. */
    private static TextView onScreen(View root, String text) {
        return (TextView) shown(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(new Rect()));
    }

    /** The shown picture that draws this placeholder. */
    private static View picture(View root, int drawable) {
        return shown(root, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable);
    }
}
