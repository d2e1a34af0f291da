/*
 * Click listener that captures a filter dialog's state when it is built and, on each click, passes
 * all seven captured values plus the clicked view to the static
 * ComboProductListingFragment.invokeApplyFilter. It has no logic of its own.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.dorrotia.pojo.EnrichedFilterData;
import com.dorrotia.pojo.EnrichedFilterSearchRequestData;
import com.dorrotia.pojo.FilterOptionItemData;

import app.adapter.ColorAdapter;
import app.adapter.FilterValueAdapter;

public final class FilterClickListener2 implements View.OnClickListener {

    /**
     * The arrays are stored by reference, so any writes the caller makes to them later are seen
     * when onClick runs.
     */
    public FilterClickListener2(ComboProductListingFragment comboProductListingFragment, Dialog dialog, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, EnrichedFilterData enrichedFilterData, FilterOptionItemData[] optionItems, EnrichedFilterSearchRequestData[] searchRequests) {
        this.host = comboProductListingFragment;
        this.dialog = dialog;
        this.colorAdapter = colorAdapter;
        this.filterValueAdapter = filterValueAdapter;
        this.filterData = enrichedFilterData;
        this.optionItems = optionItems;
        this.searchRequests = searchRequests;
    }

    public final ComboProductListingFragment host;
    public final Dialog dialog;
    public final ColorAdapter colorAdapter;
    public final FilterValueAdapter filterValueAdapter;
    public final EnrichedFilterData filterData;
    public final FilterOptionItemData[] optionItems;
    public final EnrichedFilterSearchRequestData[] searchRequests;
    
    @Override
    public final void onClick(View view) {
        ComboProductListingFragment.invokeApplyFilter(this.host, this.dialog, this.colorAdapter, this.filterValueAdapter, this.filterData, this.optionItems, this.searchRequests, view);
    }
}
