package com.dorrotia.jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.pojo.AllProductData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ComboProductDetailFragment;
import app.ui.ComboProductListingFragment;
import app.ui.HomeFragment;
import app.ui.ProductAddedFragment;

/** Job 12 (jobs.md §2): combo deals, done through the launched app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComboJobsTest {

    private LaunchDriver driver;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        driver = new LaunchDriver(0);
        main = (MainActivity) driver.launch();
        assertTrue(driver.waitForScreen(HomeFragment.class, 20_000));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The list's row at this position, scrolled to as a person would (scrolling on loads further pages). */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        assertTrue(LaunchDriver.waitFor(() -> {
            if (list.getAdapter() == null) return false;
            if (list.getAdapter().getItemCount() <= position) list.scrollBy(0, 300);
            else list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 10_000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        LaunchDriver.waitFor(() -> false, 150);
    }

    /** A listed combo product's page: pick a size, add it to the combo → "added" screen → back at the listing with it in the bag. */
    @Test
    public void comboProductPageAddsToTheComboBag() throws Exception {
        main.navigateToFragment(202, new AllProductData());
        assertTrue(driver.waitForScreen(ComboProductListingFragment.class, 5_000));
        ComboProductListingFragment listing = (ComboProductListingFragment) driver.shown();
        click(row(listing.productList, 5));
        assertTrue(driver.waitForScreen(ComboProductDetailFragment.class, 5_000));
        ComboProductDetailFragment detail = (ComboProductDetailFragment) driver.shown();
        click(row(detail.sizeRowRecycler, 2));
        click(detail.addToComboText);
        assertTrue(driver.waitForScreen(ProductAddedFragment.class, 10_000));
        assertTrue(((ProductAddedFragment) driver.shown()).addedProductText.getText().toString().contains("Embroidered Dupatta"));
        assertTrue(driver.waitForScreen(ComboProductListingFragment.class, 5_000));
        ComboProductListingFragment back = (ComboProductListingFragment) driver.shown();
        assertTrue(LaunchDriver.waitFor(() -> "1".equals(back.addedCountText.getText().toString()), 5_000));
    }
}
