package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotia.pojo.EnrichedFilterData;
import com.dorrotia.pojo.EnrichedFilterSearchRequestData;
import com.dorrotia.pojo.FilterOptionItemData;

import app.adapter.ColorAdapter;
import app.adapter.FilterValueAdapter;

/**
 * Click listener holding the screen, dialog, adapters and filter state, and forwarding each click
 * with the clicked view to ProductListingFragment2.dispatchApplyFilters. The arrays are shared by reference, so
 * changes made through them are visible to whoever created this listener.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final ProductListingFragment2 filterScreen;
    public final BottomSheetDialog dialog;
    public final ColorAdapter colorAdapter;
    public final FilterValueAdapter filterValueAdapter;
    public final EnrichedFilterData filterData;
    public final FilterOptionItemData[] selectedOptions;
    public final EnrichedFilterSearchRequestData[] searchRequests;

    public FilterClickListener(ProductListingFragment2 filterScreen, BottomSheetDialog bottomSheetDialog, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, EnrichedFilterData filterData, FilterOptionItemData[] selectedOptions, EnrichedFilterSearchRequestData[] searchRequests) {
        this.filterScreen = filterScreen;
        this.dialog = bottomSheetDialog;
        this.colorAdapter = colorAdapter;
        this.filterValueAdapter = filterValueAdapter;
        this.filterData = filterData;
        this.selectedOptions = selectedOptions;
        this.searchRequests = searchRequests;
    }

    @Override
    public final void onClick(View view) {
        ProductListingFragment2.dispatchApplyFilters(this.filterScreen, this.dialog, this.colorAdapter, this.filterValueAdapter, this.filterData, this.selectedOptions, this.searchRequests, view);
    }
}
