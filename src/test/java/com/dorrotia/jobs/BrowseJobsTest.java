package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.HomeFragment;

/** Jobs 5-11 and 13: browsing the shop (home feed, experience, categories, listings, flash sale, search). */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private LaunchDriver driver;

    @After
    public void tearDown() {
        if (driver != null) driver.stop();
    }

    /** Job 5: the home feed shows products, loads the next page on scrolling and hearts a product. */
    @Test
    public void homeFeedLoadsMoreAndHeartsAProduct() throws Exception {
        HomeFragment home = launch(true, HomeFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> find(home.getView(), "Cotton Kurta") != null, 20_000));
        home.recyclerView.scrollBy(0, 5_000);
        assertTrue(LaunchDriver.waitFor(() -> {
            home.recyclerView.scrollBy(0, 5_000);
            return find(home.getView(), "Embroidered Dupatta") != null;
        }, 10_000));
        View row = row(home.getView(), "Embroidered Dupatta");
        ImageView heart = row.findViewById(R.id.iv_wishlist);
        heart.performClick();
        assertTrue(LaunchDriver.waitFor(() -> driver.server.shop().isWishlisted(106), 10_000));
        assertTrue(LaunchDriver.waitFor(() -> shadowOf(((ImageView) row(home.getView(), "Embroidered Dupatta")
                .findViewById(R.id.iv_wishlist)).getDrawable()).getCreatedFromResId() == R.drawable.product_list_wishlist_filled, 5_000));
        ((ImageView) row(home.getView(), "Embroidered Dupatta").findViewById(R.id.iv_wishlist)).performClick();
        assertTrue(LaunchDriver.waitFor(() -> !driver.server.shop().isWishlisted(106), 10_000));
    }

    /** Launches the app (signed in on an earlier visit, or not) and waits for the first screen. */
    private <T> T launch(boolean signedIn, Class<T> screen) throws Exception {
        driver = new LaunchDriver(0);
        if (signedIn) driver.server.shop().signIn("9876543210");
        driver.launch();
        assertTrue(driver.waitForScreen(screen, 20_000));
        return screen.cast(driver.shown());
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

    /** The list row (direct child of a RecyclerView) that shows this text. */
    static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
