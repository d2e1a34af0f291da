/*
 * Captures everything the filter bottom sheet needs when it is built: the sheet, both adapters,
 * the filter data and the two arrays. On each click it passes all of them, plus the clicked view,
 * to a static handler on PrepaidProductListingFragment.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotia.pojo.EnrichedFilterData;
import com.dorrotia.pojo.EnrichedFilterSearchRequestData;
import com.dorrotia.pojo.FilterOptionItemData;

import app.adapter.ColorAdapter;
import app.adapter.FilterValueAdapter;

/**
 * Forwards a filter-sheet click to {@code PrepaidProductListingFragment.onFilterApplyClicked(...)}.
 */
public final class FilterSheetClickListener implements View.OnClickListener {
    public final PrepaidProductListingFragment owner;
    public final BottomSheetDialog sheet;
    public final ColorAdapter colorAdapter;
    public final FilterValueAdapter filterValueAdapter;
    public final EnrichedFilterData filterData;
    public final FilterOptionItemData[] optionItems;
    public final EnrichedFilterSearchRequestData[] searchRequests;

    /**
     * Stores the references as given. Changes made through the arrays or adapters after
     * construction are what the handler sees on click.
     */
    public FilterSheetClickListener(PrepaidProductListingFragment owner, BottomSheetDialog sheet, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, EnrichedFilterData filterData, FilterOptionItemData[] optionItems, EnrichedFilterSearchRequestData[] searchRequests) { this.owner = owner; this.sheet = sheet; this.colorAdapter = colorAdapter; this.filterValueAdapter = filterValueAdapter; this.filterData = filterData; this.optionItems = optionItems; this.searchRequests = searchRequests; }

    /**
     * The clicked view is passed last, so onFilterApplyClicked can tell which control fired.
     */
    @Override public final void onClick(View view) {
        PrepaidProductListingFragment.onFilterApplyClicked(owner, sheet, colorAdapter, filterValueAdapter, filterData, optionItems, searchRequests, view);
    }
}
