package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.ui.CategoriesFragment;
import app.ui.ExperienceFragment;
import app.ui.FlashSaleListingFragment;
import app.ui.HomeFragment;
import app.ui.PrepaidProductListingFragment;
import app.ui.ProductListingFragment;
import app.ui.ProductListingFragment2;
import app.ui.SearchFragment;

/** Jobs 5-11 and 13: browsing the shop (home feed, experience, categories, listings, flash sale, search). */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private LaunchDriver driver;

    @After
    public void tearDown() {
        if (driver != null) driver.stop();
    }

    /** Job 5: the home feed shows products, loads the next page on scrolling, hearts a product, and a unit opens its listing. */
    @Test
    public void homeFeedLoadsMoreAndHeartsAProduct() throws Exception {
        HomeFragment home = launch(true, HomeFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> find(home.getView(), "Cotton Kurta") != null, 20_000));
        // a unit's caption (the 4x4 grid's "Combos") sits right under its picture
        scrollTo(home.recyclerView, "Combos");
        TextView caption = find(home.getView(), "Combos");
        View picture = ((View) caption.getParent()).findViewById(R.id.image);
        assertTrue(caption.getTop() - picture.getBottom() < 8 * caption.getResources().getDisplayMetrics().density);
        // the top picks row ranks all fourteen products in two digits: the eleventh is "11"
        home.recyclerView.scrollToPosition(0);
        scrollTo(home.recyclerView, "Top picks");
        View picks = find(home.getView(), "Top picks");
        while (picks.getParent() != home.recyclerView) picks = (View) picks.getParent();
        View rank = picks.findViewById(R.id.tv_index);
        while (!(rank.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) rank = (View) rank.getParent();
        androidx.recyclerview.widget.RecyclerView ranked = (androidx.recyclerview.widget.RecyclerView) rank.getParent();
        ranked.scrollToPosition(10);
        assertTrue(LaunchDriver.waitFor(() -> find(ranked, "11") != null, 5_000));
        home.recyclerView.scrollBy(0, 5_000);
        assertTrue(LaunchDriver.waitFor(() -> {
            home.recyclerView.scrollBy(0, 5_000);
            return productRow(home, "Denim Shirt") != null;
        }, 20_000));
        View row = productRow(home, "Denim Shirt");
        ImageView heart = row.findViewById(R.id.iv_wishlist);
        heart.performClick();
        assertTrue(LaunchDriver.waitFor(() -> driver.server.shop().isWishlisted(114), 10_000));
        assertTrue(LaunchDriver.waitFor(() -> shadowOf(((ImageView) productRow(home, "Denim Shirt")
                .findViewById(R.id.iv_wishlist)).getDrawable()).getCreatedFromResId() == R.drawable.product_list_wishlist_filled, 5_000));
        ((ImageView) productRow(home, "Denim Shirt").findViewById(R.id.iv_wishlist)).performClick();
        assertTrue(LaunchDriver.waitFor(() -> !driver.server.shop().isWishlisted(114), 10_000));
        tapOnHome(driver, "Western", false);
        ProductListingFragment2 listing = screen(ProductListingFragment2.class);
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Denim Jacket") != null, 10_000));
        assertEquals(null, find(listing.getView(), "Cotton Kurta"));
    }

    /** Scrolls the home feed from its top to what shows this text (in a product row, or anywhere: a unit, banner or card) and taps it. */
    static void tapOnHome(LaunchDriver driver, String text, boolean product) throws Exception {
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        HomeFragment home = (HomeFragment) driver.shown();
        home.recyclerView.scrollToPosition(0);
        Supplier<TextView> shown = () -> find(product ? productRow(home, text) : home.getView(), text);
        assertTrue(text, LaunchDriver.waitFor(() -> {
            if (shown.get() != null) return true;
            home.recyclerView.scrollBy(0, 600);
            return false;
        }, 20_000));
        clickable(shown.get()).performClick();
    }

    /** Scrolls a list down from where it stands until it shows this text. */
    private static void scrollTo(androidx.recyclerview.widget.RecyclerView list, String text) throws Exception {
        assertTrue(text, LaunchDriver.waitFor(() -> {
            if (find(list, text) != null) return true;
            list.scrollBy(0, 600);
            return false;
        }, 20_000));
    }

    /** The home feed's product row (not a unit inside a container) that shows this text, or null. */
    private static View productRow(HomeFragment home, String text) {
        for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
            View child = home.recyclerView.getChildAt(i);
            if (home.recyclerView.getChildViewHolder(child).getItemViewType() == 8 && find(child, text) != null) return child;
        }
        return null;
    }

    /** Job 6: the experience page (from the categories) filters by category and sorts by price. */
    @Test
    public void experiencePageFiltersAndSorts() throws Exception {
        ExperienceFragment page = openExperience();
        page.refineLayout.performClick();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LaunchDriver.waitFor(() -> find(filter, "Western") != null, 5_000));
        row(filter, "Western").performClick();
        // two swatches, one a product's colour each (the catalogue's order): Linen Shirt's and Palazzo Pants'
        androidx.recyclerview.widget.RecyclerView colours = filter.findViewById(R.id.rec_colors);
        colours.getChildAt(3).performClick();
        colours.getChildAt(4).performClick();
        filter.findViewById(R.id.btn_filter).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(page.productList, "Linen Shirt") != null
                && find(page.productList, "Denim Jacket") == null, 10_000));
        page.sortLayout.performClick();
        View sort = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LaunchDriver.waitFor(() -> find(sort, "Price--low to High") != null, 5_000));
        clickable(find(sort, "Price--low to High")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> {
            List<String> texts = LaunchDriver.visibleTexts(page.productList);
            return texts.contains("Linen Shirt") && texts.indexOf("Palazzo Pants") < texts.indexOf("Linen Shirt") && !texts.contains("Cotton Kurta");
        }, 10_000));
    }

    /** Job 7: the category browser opens a side's categories; a category's name shows its sub-categories, one opens its list. */
    @Test
    public void categoryOpensItsProductList() throws Exception {
        View side = openSide(false, "Western");
        find(side, "Western").performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(side, "Jackets") != null, 10_000));
        find(side, "Jackets").performClick();
        ProductListingFragment2 listing = screen(ProductListingFragment2.class);
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Denim Jacket") != null
                && find(listing.getView(), "Bomber Jacket") != null, 10_000));
        assertEquals(null, find(listing.getView(), "Linen Shirt"));
    }

    /** Job 8: the product list loads the next page on scrolling, switches tabs, filters by category and sorts by price. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void productListTabsFiltersAndSorts() throws Exception {
        row(openSide(true, "All clothing"), "All clothing").performClick();
        ProductListingFragment2 listing = screen(ProductListingFragment2.class);
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Cotton Kurta") != null, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> {
            listing.productRecycler.scrollBy(0, 5_000);
            return find(listing.productRecycler, "Denim Shirt") != null;
        }, 10_000));
        listing.productRecycler.scrollToPosition(0);
        clickable(find(listing.subcategoryRecycler, "Western")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Denim Jacket") != null
                && find(listing.getView(), "Cotton Kurta") == null, 10_000));
        clickable(find(listing.subcategoryRecycler, "All")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Cotton Kurta") != null, 10_000));
        listing.refineLayout.performClick();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LaunchDriver.waitFor(() -> find(filter, "Ethnic") != null, 5_000));
        row(filter, "Ethnic").performClick();
        filter.findViewById(R.id.btn_filter).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Cotton Kurta") != null
                && find(listing.getView(), "Denim Jacket") == null, 10_000));
        listing.sortLayout.performClick();
        View sort = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LaunchDriver.waitFor(() -> find(sort, "Price--High to Low") != null, 5_000));
        clickable(find(sort, "Price--High to Low")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> listing.productRecycler.getChildCount() > 0
                && find(listing.productRecycler.getChildAt(0), "Printed Saree") != null, 10_000));
    }

    /** Job 9: the deals listing (legacy list) shows its products and narrows them by a subcategory. */
    @Test
    public void legacyListingShowsDealsAndNarrows() throws Exception {
        openUnit("Deals");
        ProductListingFragment deals = screen(ProductListingFragment.class);
        // its rows show the deal price and a coin for each Rs 10 of the rest: Cotton Kurta 40, Denim Jacket 80
        assertTrue(LaunchDriver.waitFor(() -> find(deals.productRecyclerView, "₹99") != null
                && find(deals.productRecyclerView, "40") != null, 10_000));
        clickable(find(deals.subCategoryRecyclerView, "Western")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(deals.productRecyclerView, "80") != null
                && find(deals.productRecyclerView, "40") == null, 10_000));
        // job 36: the Denim Jacket row's share icon shares that product
        View row = deals.productRecyclerView.getChildAt(0);
        assertTrue(find(row, "80") != null);
        row.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Denim Jacket"));
    }

    /** Job 10: the prepaid-offer listing loads the next page on scrolling and switches to a unit tab. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void prepaidListingLoadsMoreAndSwitchesTab() throws Exception {
        openUnit("Prepaid offers");
        PrepaidProductListingFragment prepaid = screen(PrepaidProductListingFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> find(prepaid.productRecycler, "Cotton Kurta") != null, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> {
            prepaid.productRecycler.scrollBy(0, 5_000);
            return find(prepaid.productRecycler, "Denim Shirt") != null;
        }, 10_000));
        clickable(find(prepaid.subcategoryRecycler, "Western")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(prepaid.productRecycler, "Denim Jacket") != null
                && find(prepaid.productRecycler, "Cotton Kurta") == null, 10_000));
    }

    /** Job 11: the flash sale lists the live sale by tab, and tomorrow's sale takes a notify-me. */
    @Test
    public void flashSaleTabsAndNotifyMe() throws Exception {
        openUnit("Flash sale");
        FlashSaleListingFragment sale = screen(FlashSaleListingFragment.class);
        // a row shows the product's picture, its flash price and its struck-through MRP (Cotton Kurta: 399, 999)
        assertTrue(LaunchDriver.waitFor(() -> find(sale.productRecyclerView, "₹399") != null
                && find(sale.productRecyclerView, "₹999") != null, 10_000));
        clickable(find(sale.tabRecyclerView, "Western")).performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(sale.productRecyclerView, "₹1599") != null
                && find(sale.productRecyclerView, "₹999") == null, 10_000));
        sale.futureSaleLayout.performClick();
        assertTrue(LaunchDriver.waitFor(() -> sale.notifyMeText.isShown(), 10_000));
        sale.notifyMeText.performClick();
        assertTrue(LaunchDriver.waitFor(() -> find(sale.getView(), "We will notify you once the sale goes live") != null, 10_000));
    }

    /** Job 13: search shows popular searches, live suggestions lead to the listing, and the search joins the history. */
    @Test
    public void searchSuggestsListsAndRemembers() throws Exception {
        HomeFragment home = launch(false, HomeFragment.class);
        home.getView().findViewById(R.id.iv_search).performClick();
        SearchFragment search = screen(SearchFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> find(search.rvPopular, "Denim Jacket") != null, 10_000));
        search.etSearch.setText("kurta");
        assertTrue(LaunchDriver.waitFor(() -> find(search.rvSuggestions, "Cotton Kurta") != null, 10_000));
        clickable(find(search.rvSuggestions, "Cotton Kurta")).performClick();
        ProductListingFragment2 listing = screen(ProductListingFragment2.class);
        assertTrue(LaunchDriver.waitFor(() -> find(listing.getView(), "Cotton Kurta") != null, 10_000));
        assertEquals(null, find(listing.getView(), "Denim Jacket"));
        driver.activity.onBackPressed();
        ((HomeFragment) screen(HomeFragment.class)).getView().findViewById(R.id.iv_search).performClick();
        SearchFragment again = screen(SearchFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> find(again.rvHistory, "Cotton Kurta") != null, 10_000));
    }

    /** Opens the experience page "Festive edit" from the category browser. */
    private ExperienceFragment openExperience() throws Exception {
        row(openSide(true, "Festive edit"), "Festive edit").performClick();
        ExperienceFragment page = screen(ExperienceFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> find(page.productList, "Cotton Kurta") != null, 10_000));
        return page;
    }

    /** Taps a unit of the experience page's navigation strip. */
    private void openUnit(String title) throws Exception {
        ExperienceFragment page = openExperience();
        assertTrue(LaunchDriver.waitFor(() -> find(page.productList, title) != null, 10_000));
        clickable(find(page.productList, title)).performClick();
    }

    /** Opens the category browser from the bottom bar on its left (women) or right (men) side, showing this category. */
    private View openSide(boolean left, String title) throws Exception {
        launch(false, HomeFragment.class);
        ((MainActivity) driver.activity).bottomNavigation.findViewById(R.id.action_categories).performClick();
        CategoriesFragment categories = screen(CategoriesFragment.class);
        (left ? categories.leftIcon : categories.rightIcon).performClick();
        View side = left ? categories.leftList : categories.rightList;
        assertTrue(LaunchDriver.waitFor(() -> find(side, title) != null, 10_000));
        return side;
    }

    private <T> T screen(Class<T> type) throws Exception {
        assertTrue(type.getSimpleName(), driver.waitForScreen(type, 10_000));
        return type.cast(driver.shown());
    }

    /** Launches the app (signed in on an earlier visit, or not) and waits for the first screen. */
    private <T> T launch(boolean signedIn, Class<T> screen) throws Exception {
        driver = new LaunchDriver(0);
        if (signedIn) driver.server.shop().signIn("9876543210");
        driver.launch();
        assertTrue(driver.waitForScreen(screen, 20_000));
        return screen(screen);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView find(View view, String text) {
        return (TextView) shown(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first shown view that passes the test, or null. */
    static View shown(View view, Predicate<View> test) {
        if (view == null || !view.isShown()) return null;
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** The view itself or its nearest ancestor that takes clicks. */
    static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }

    /** Taps the control of the showing dialog that reads exactly this text; squeezed to a sliver, it couldn't be read or tapped. */
    static void tapInDialog(Dialog dialog, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lays out a dialog just shown
        TextView word = find(dialog.getWindow().getDecorView(), text);
        assertTrue(text, word != null && clickable(word).getWidth() >= 48 * word.getResources().getDisplayMetrics().density);
        clickable(word).performClick();
    }

    /** Touches the middle of this view as a finger would: the touch goes to whichever view there takes it. */
    static void touch(View view) {
        touch(view, 0.5f);
    }

    /** Touches this view halfway down, at this share of its width from its left edge, as a finger would. */
    static void touch(View view, float across) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lays out a dialog just shown
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list row (direct child of a RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
