/*
 * Tests the product, tab, filter-value and category adapters by binding rows one at a time under
 * Robolectric and clicking their views. Taps go to a DataListener that records each (view id,
 * data) pair in order. The assertions compare those pairs with the bound items, and also check the
 * prices, visibilities, heights and check states the rows show.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.dorrotia.R;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.FilterAdapterMultipleData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.TabData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.DataListener;

/** Rules of the listing, category and filter adapters, bound on their own row layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListingAdaptersTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Object[]> actions = new ArrayList<>();
    /**
     * Reports land here in call order, so a test's first tap is at index 0.
     */
    private final DataListener listener = (viewId, data) -> actions.add(new Object[]{viewId, data});

    /**
     * Every holder is made with view type 0 under a new FrameLayout and bound to one position.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void productRowShowsTheFlashPriceAndReportsAWishlistTapWithItsPosition() {
        ProductBasicData product = new ProductBasicData();
        product.setProductText("Kurta");
        product.setMrp(999);
        product.setBuyerPrice(499);
        product.setIsFlashSaleApplicable(true);
        product.setFlashSalePrice("299");
        // An empty product sits at position 0, so the reported position, 1, differs from a default
        // of zero.
        ProductAdapter adapter = new ProductAdapter(context, Arrays.asList(new ProductBasicData(), product), listener);

        ProductAdapter.ProductViewHolder holder = bind(adapter, 1);

        // With the flash sale applicable, the flash price 299 replaces the buyer price 499.
        assertEquals("₹299", holder.priceView.getText().toString());
        assertEquals(View.VISIBLE, holder.flashSaleLayout.getVisibility());
        holder.wishlistIcon.performClick();
        assertEquals(R.id.iv_wishlist, actions.get(0)[0]);
        // The wishlist tap reports a WishlistProductListingSelectionData that pairs the product
        // with its adapter position.
        WishlistProductListingSelectionData tapped = (WishlistProductListingSelectionData) actions.get(0)[1];
        assertSame(product, tapped.getProductBasicData());
        assertEquals(1, tapped.getPosition());
    }

    @Test
    public void tabStripSelectsThePreselectedTitleAndReportsATappedTab() {
        TabData all = new TabData();
        all.setTitle("ALL");
        TabData shirts = new TabData();
        shirts.setTitle("Shirts");
        TabAdapter adapter = new TabAdapter(context, Arrays.asList(all, shirts), "Shirts", listener);

        // Both rows are bound before selectedPosition is read; the preselected title Shirts is the
        // second tab, so the test expects 1.
        bind(adapter, 0);
        TabAdapter.TabViewHolder holder = bind(adapter, 1);

        assertEquals(1, adapter.selectedPosition);
        holder.containerLayout.performClick();
        assertEquals(R.id.linerarLayout, actions.get(0)[0]);
        assertSame(shirts, actions.get(0)[1]);
    }

    @Test
    public void filterValuesNarrowToTheChosenOptionAndATapTogglesTheCheck() {
        FilterAdapterMultipleData cotton = value("Cotton", "fabric");
        FilterAdapterMultipleData red = value("Red", "colour");
        FilterValueAdapter adapter = new FilterValueAdapter(context, new ArrayList<>(Arrays.asList(cotton, red)));
        // Only values whose option filter id equals fabric stay visible; the others collapse to
        // zero height rather than being removed.
        adapter.setSelectedFilterId("fabric");

        FilterValueAdapter.ViewHolder shown = bind(adapter, 0);
        FilterValueAdapter.ViewHolder collapsed = bind(adapter, 1);

        assertTrue(shown.itemView.getLayoutParams().height != 0);
        assertEquals(0, collapsed.itemView.getLayoutParams().height);
        // A tap checks only the tapped value; the collapsed red value stays unchecked.
        shown.itemView.performClick();
        assertTrue(adapter.getFilters().get(0).isChecked());
        assertFalse(adapter.getFilters().get(1).isChecked());
    }

    @Test
    public void aSubcategoryTapInsideACategoryReachesTheScreenWithItsContainer() {
        // Parsed with Gson so the nested unit list comes from JSON; expanded true is the open
        // state.
        UnitData category = new Gson().fromJson("{\"title\":\"Women\",\"expanded\":true,"
                + "\"unitDetailsAppVO\":{\"unitDataList\":[{\"title\":\"Kurtas\",\"landingType\":\"PRODUCT_LIST\"}]}}", UnitData.class);
        ContainerAppVO container = new ContainerAppVO();
        CategoryAdapter adapter = new CategoryAdapter(context, Arrays.asList(category), container, listener);

        CategoryAdapter.CategoryViewHolder holder = bind(adapter, 0);
        assertEquals(View.VISIBLE, holder.expandView.getVisibility());
        // An expanded category shows its sub-list and a minus sign.
        assertEquals("-", holder.plusMinusText.getText().toString());
        // The subcategory adapter is read from the bound holder's list, so the tap below goes
        // through the adapter that the category created.
        CategoryAdapter2 subcategories = (CategoryAdapter2) holder.subcategoryList.getAdapter();
        CategoryAdapter2.CategoryHolder row = bind(subcategories, 0);
        row.getTitleView().performClick();

        assertEquals(R.id.tv_subcategory, actions.get(0)[0]);
        UnitData tapped = (UnitData) actions.get(0)[1];
        assertEquals("Kurtas", tapped.getTitle());
        // The reported subcategory carries the very container that was given to CategoryAdapter.
        assertSame(container, tapped.getContainerAppVO());
    }

    /**
     * Builds a filter value with a display name and the id of the filter option it belongs to.
     */
    private static FilterAdapterMultipleData value(String name, String optionFilterId) {
        FilterAdapterMultipleData data = new FilterAdapterMultipleData();
        data.setName(name);
        data.setOptionFilterId(optionFilterId);
        return data;
    }
}
