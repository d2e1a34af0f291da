/*
 * Shows a paged, two-column product grid for a prepaid-discount landing or a search listing, with
 * unit tabs, a sort sheet and a filter sheet. setListingData must supply the listing before the
 * view is created, because onCreateView returns no view while productData is null; onResume then
 * calls refreshData, which either rebuilds the screen from cached results or sends a request
 * through TransportManager. Replies come back to onSuccessResponse by request type: 85 replaces
 * the first page, 86 appends a page, 10 appends search results, and 16 and 17 flip a wishlist
 * flag. Every browse request is built from the shared browseRequest, whose offset, sort, unit data
 * and filters carry over between calls.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryTabAdapter2;
import app.adapter.ColorAdapter;
import app.adapter.FilterOptionAdapter;
import app.adapter.FilterValueAdapter;
import app.adapter.ProductAdapter;
import app.adapter.SortAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.image.ImageRequestManager;
import app.listener.DataListener;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DividerDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ColorData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.EnrichedFilterData;
import com.dorrotia.pojo.EnrichedFilterSearchRequestData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.FilterAdapterMultipleData;
import com.dorrotia.pojo.FilterOptionData;
import com.dorrotia.pojo.FilterOptionItemData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.LoadMoreProductResults;
import com.dorrotia.pojo.MerchandisedProductBrowseRequest;
import com.dorrotia.pojo.MerchandisedProductSearchResult;
import com.dorrotia.pojo.PrepaidDiscountLandingResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.RefinePoJo;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SearchData;
import com.dorrotia.pojo.SortData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.dorrotia.pojo.WishlistRequest;
import com.dorrotia.rangeSeekBarTwo.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves three roles: it receives network replies for its own requests, it receives adapter
 * actions through onItemAction, and it handles clicks on the refine, sort and top views.
 */
public class PrepaidProductListingFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {
    /**
     * Each static accessor and setter from here down to getSourceId is called by the anonymous
     * scroll listener in onCreateView to read or change fragment state. The two setters return the
     * value they store.
     */
    public static TextView getNoProductInfoText(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.noProductInfoText;
    }

    public static GridLayoutManager getProductLayoutManager(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.productLayoutManager;
    }

    public static ImageView getTopButton(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.topButton;
    }

    public static boolean setShowNoProductInfo(PrepaidProductListingFragment prepaidProductListingFragment, boolean show) {
        prepaidProductListingFragment.showNoProductInfo = show;
        return show;
    }

    public static boolean isPendingLoadMore(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.pendingLoadMore;
    }

    public static boolean setPendingLoadMore(PrepaidProductListingFragment prepaidProductListingFragment, boolean pending) {
        prepaidProductListingFragment.pendingLoadMore = pending;
        return pending;
    }

    /**
     * Lets the scroll listener start the next page. The listener sets pendingLoadMore just before
     * calling this, and the type-86 reply clears it.
     */
    public static void loadMore(PrepaidProductListingFragment prepaidProductListingFragment) {
        prepaidProductListingFragment.loadNextPage();
    }

    public static LottieAnimationView getLoadingAnimation(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.loadingAnimation;
    }

    public static RecyclerView getProductRecycler(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.productRecycler;
    }

    public static ProductAdapter getProductAdapter(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.productAdapter;
    }

    public static FrameLayout getLoadingLayout(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.loadingLayout;
    }

    public static ProgressBar getProgressBar(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.progressBar;
    }

    public static String getSourceId(PrepaidProductListingFragment prepaidProductListingFragment) {
        return prepaidProductListingFragment.sourceId;
    }
    /**
     * Latest first-page reply. refreshData and the type-85 handler read its media type and URL for
     * the banner, and showSubcategories reads its preselected unit id from it.
     */
    public PrepaidDiscountLandingResponseData landingData;
    public LinearLayout subcategoryLayout;
    public TextView searchNotFoundText;
    public TextView continueShoppingButton;
    public MaterialCardView noProductCard;
    public MaterialCardView noProductSearchCard;
    public RecyclerView productRecycler;
    public LinearLayout topLayout;
    public RecyclerView subcategoryRecycler;
    public LinearLayoutManager subcategoryLayoutManager;
    public Activity activity;
    public FrameLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView mediaAnimationView;
    public ImageView gifBanner;
    public ProgressBar progressBar;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * A single request object reused for every landing call. Offset, product index, sort, request
     * data and filter data persist on it between calls, so each path that starts a fresh list sets
     * the offset back to zero before sending.
     */
    public MerchandisedProductBrowseRequest browseRequest = new MerchandisedProductBrowseRequest();
    public String selectedUnitTitle;
    public LinearLayout sortByLayout;
    public LinearLayout refineLayout;
    /**
     * Listing description set through setListingData. Its listing type chooses between the search
     * path and the browse path throughout, and onResume, loadNextPage and showProducts read it
     * directly, so it has to be set before any of them runs.
     */
    public AllProductData productData;
    /**
     * Products currently in the grid. Browse pages are appended to it and search results replace
     * it. Setting it to null before a request makes the next showProducts start a new list, and
     * its size is the offset loadNextPage sends.
     */
    public ArrayList<ProductBasicData> productList;
    /**
     * True from loadNextPage until a reply or failure arrives. While it is set, the scroll
     * listener does not start another page, and refreshData restarts the load if it is still set
     * on resume.
     */
    public boolean isLoadingMore = false;
    /**
     * These two lists are toggled by onItemAction codes 1 and 2 respectively. A value is added
     * when its row is checked and removed when it is unchecked.
     */
    public ArrayList<String> selectedFilterValues = new ArrayList<>();
    public ArrayList<String> selectedRefineValues = new ArrayList<>();
    public AppBarLayout appBar;
    public Dialog sortDialog;
    /**
     * Collects every search page from type-10 replies. When it is non-empty, refreshData shows it
     * again instead of repeating the search.
     */
    public ArrayList<ProductBasicData> searchProducts;
    public TextView continueShoppingText;
    public LinearLayout upperLayout;
    public RangeSeekBar priceRangeBar;
    public ImageView topButton;
    public TextView noProductInfoText;
    public ProductAdapter productAdapter;
    public GridLayoutManager productLayoutManager;
    public String sortBy;
    public String sourceId;
    public WishlistProductListingSelectionData selectedWishlistItem;
    public static PrepaidProductListingFragment newInstance() {
        return new PrepaidProductListingFragment();
    }
    /**
     * Latest first-page result. A reply that carries no result leaves the previous one in place.
     */
    public MerchandisedProductSearchResult searchResult;
    /**
     * Result whose filter data feeds the filter sheet and the upper bar. It follows searchResult
     * only while filterApplied is false, so after a filter or sort the sheet still offers the
     * options of the last unfiltered first page.
     */
    public MerchandisedProductSearchResult filteredResult;
    public boolean firstOptionAdded = false;
    /**
     * Remembers whether the end-of-list text should show, so onResume can put it back after the
     * view returns.
     */
    public boolean showNoProductInfo = false;
    /**
     * Set by filter and sort requests and cleared by unit changes and refetches; the type-85
     * handler copies searchResult into filteredResult only while it is false.
     */
    public boolean filterApplied;
    /**
     * Set by the scroll listener when it asks for the next page and cleared by the type-86 reply.
     */
    public boolean pendingLoadMore = false;
    /**
     * Filled from the first reply that carries units and then kept; later replies do not replace
     * it while it has entries.
     */
    public List<UnitData> unitList;
    public CategoryTabAdapter2 unitTabAdapter;
    /**
     * Grid scroll position saved in onPause and applied by refreshData when it rebuilds the grid
     * from cached results.
     */
    public Parcelable savedListState;
    public View rootView;

    /**
     * Both continue-shopping views act as the back button of the hosting activity.
     */
    private void onContinueShoppingClicked(View view) {
        activity.onBackPressed();
    }

    private void onContinueShoppingTextClicked(View view) {
        activity.onBackPressed();
    }

    /**
     * Shows the first-page products. The type-85 handler posts this 100 ms after the reply, once
     * subcategories, banner and upper bar have been set up.
     */
    private void showSearchResults() {
        showProducts((ArrayList<ProductBasicData>) searchResult.getProductBasicDataList());
    }

    /**
     * Cancels the filter sheet; bound to the sheet's close card.
     */
    public static void dismissDialog(BottomSheetDialog dialogView, View view) {
        dialogView.cancel();
    }

    /**
     * Writes the slider's range into the shared one-slot request. Because it reads
     * searchRequestArr[0] at each call, a slot that resetFilters has replaced still receives later
     * moves. The casts require the bar to report Integer values.
     */
    public static void onPriceRangeChanged(EnrichedFilterSearchRequestData[] searchRequestArr, RangeSeekBar rangeSeekBar, Number number, Number number2) {
        searchRequestArr[0].setMaxPrice((Integer) number2);
        searchRequestArr[0].setMinPrice((Integer) number);
    }

    /**
     * Builds a new filter request from the sheet and fetches page one. Offset, productList and
     * productAdapter are reset so the type-85 reply builds a fresh grid. Setting filterApplied
     * keeps filteredResult, and so the sheet's options, unchanged by the filtered reply.
     */
    private void applyFilter(BottomSheetDialog dialogView, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, EnrichedFilterData enrichedFilterData, FilterOptionItemData[] filterOptionItemDataArr, EnrichedFilterSearchRequestData[] searchRequestArr, View view) {
        browseRequest.setOffset(0);
        dialogView.cancel();
        productList = null;
        productAdapter = null;
        // Collects the color value of each color checked in the sheet's color grid.
        ArrayList<ColorData> colorDataList = (ArrayList<ColorData>) colorAdapter.getColorDataList();
        ArrayList selectedColors = new ArrayList();
        for (int i = 0; i < colorDataList.size(); i++) {
            if (colorDataList.get(i).getIschecked()) {
                selectedColors.add(colorDataList.get(i).getColor());
            }
        }
        // Collects the option ids of the checked rows of the second filter option.
        ArrayList<FilterAdapterMultipleData> filters = filterValueAdapter.getFilters();
        ArrayList selectedOptionIds = new ArrayList();
        for (int i2 = 0; i2 < filters.size(); i2++) {
            if (filters.get(i2).isChecked()) {
                selectedOptionIds.add(filters.get(i2).getOptionId());
            }
        }
        // The request data map is rebuilt from scratch on each apply, so any key with nothing
        // selected drops out of the request.
        HashMap requestData = new HashMap();
        if (enrichedFilterData.getFirstFilterOptionData() != null) {
            FilterOptionData firstFilterOptionData = enrichedFilterData.getFirstFilterOptionData();
            FilterOptionItemData filterOptionItemData = filterOptionItemDataArr[0];
            // The first option counts only when a spinner row with a non-empty id is chosen. The
            // placeholder row that showFilterDialog inserts has an empty id, so choosing it sends
            // nothing for this key.
            if (filterOptionItemData != null && filterOptionItemData.getOptionId() != null && !filterOptionItemDataArr[0].getOptionId().equalsIgnoreCase("")) {
                requestData.put(firstFilterOptionData.getRequestDataKey(), filterOptionItemDataArr[0].getOptionId());
            }
        }
        if (enrichedFilterData.getSecondFilterOptionData() != null && selectedOptionIds.size() > 0) {
            FilterOptionData secondFilterOptionData = enrichedFilterData.getSecondFilterOptionData();
            // Several ids go out as one value joined by "~": ids 12 and 40 become "12~40".
            // showFilterDialog splits the stored value on "~" to re-check those rows when the
            // sheet is opened again.
            requestData.put(secondFilterOptionData.getRequestDataKey(), TextUtils.join("~", selectedOptionIds));
        }
        // The price bounds were already written into this object by the slider listener; here the
        // option data and colors are added to it before it is attached to browseRequest.
        searchRequestArr[0].setRequestData(requestData);
        searchRequestArr[0].setColors(selectedColors);
        browseRequest.setEnrichedFilterSearchRequestData(searchRequestArr[0]);
        filterApplied = true;
        HashMap filterEventMap = new HashMap();
        filterEventMap.put("FILTER_COLOR", selectedColors);
        filterEventMap.put("FILTER_SUBCATEGORY", selectedOptionIds);
        // Logs the chosen colors and second-option ids under one filtering event, the same event
        // name the sort path uses.
        trackEvent(new EventData("R_LIST_FILTERING", filterEventMap, null));
        DialogUtils.showDefaultProgress(activity, true);
        // Type 85 replaces the first page; its reply is handled by the case-85 branch of
        // onSuccessResponse.
        TransportManager.getInstance().passData(new RequestObject(85, browseRequest, getActivity(), "getPrepaidDiscountLandingData"));
    }

    /**
     * Clears every choice in the open sheet without sending anything. The slot gets a fresh
     * request object, which drops the price bounds, and the unchecked lists are handed back to
     * both adapters so they redraw. The listing itself only changes once apply is pressed.
     */
    private void resetFilters(EnrichedFilterSearchRequestData[] searchRequestArr, ArrayList filterValues, List colorDataList, FilterValueAdapter filterValueAdapter, ColorAdapter colorAdapter, View view) {
        priceRangeBar.resetSelectedValues();
        searchRequestArr[0] = new EnrichedFilterSearchRequestData();

        Iterator filterIterator = filterValues.iterator();
        while (filterIterator.hasNext()) {
            ((FilterAdapterMultipleData) filterIterator.next()).setChecked(false);
        }

        Iterator colorIterator = colorDataList.iterator();
        while (colorIterator.hasNext()) {
            ((ColorData) colorIterator.next()).setIschecked(false);
        }
        filterValueAdapter.setFilters(filterValues);
        colorAdapter.setColorDataList(colorDataList);
    }

    private void onSortDialogClose(View view) {
        sortDialog.cancel();
    }

    /**
     * Rebuilds the screen on resume or after the reconnect event in passData. A listing that
     * carries its own sort always refetches page one with that sort; a search listing reuses
     * searchProducts or starts a search; any other listing reuses the cached searchResult or
     * fetches page one.
     */
    public void refreshData() {
        // Cleared first so showProducts below rebuilds the list from cached results instead of
        // appending them to the old list.
        productList = null;
        // Reattaches the kept adapter, since the recycler may belong to a newly created view.
        if (productAdapter != null) {
            productRecycler.setAdapter(productAdapter);
        }
        if (productData == null || productData.getSortBy() == null) {
            if (productData == null || productData.getListingType() == null || !productData.getListingType().equals("SEARCH_LISTING")) {
                // No cached result yet: show the full-screen loading animation instead of the
                // shimmer and fetch page one from offset zero.
                if (searchResult == null) {
                    browseRequest.setOffset(0);
                    if (productData != null) {
                        if (productData.getDynamicRequestData() != null) {
                            DynamicRequestData dynamicRequestData = productData.getDynamicRequestData();
                            if (dynamicRequestData.getRequestData() != null) {
                                browseRequest.setRequestData(dynamicRequestData.getRequestData());
                            }
                        }
                        browseRequest.setNotificationData(productData.getNotificationData());
                    }
                    productAdapter = null;
                    loadingAnimation.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    shimmerContainer.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Cleared so the reply also refreshes filteredResult and with it the filter
                    // sheet's options.
                    filterApplied = false;
                    TransportManager.getInstance().passData(new RequestObject(85, browseRequest, getActivity(), "getPrepaidDiscountLandingData"));
                    return;
                }
                // Cached path: tabs, products, upper bar and banner are rebuilt from the stored
                // result without a request.
                showSubcategories(AppSession.getInstance().getUnitDataList());
                showProducts((ArrayList<ProductBasicData>) searchResult.getProductBasicDataList());
                if (filteredResult == null || filteredResult.getEnrichedFilterData() == null) {
                    upperLayout.setVisibility(View.GONE);
                } else {
                    upperLayout.setVisibility(View.VISIBLE);
                }
                // Banner choice by media type: JSON plays an animation from the URL, GIF and IMAGE
                // load into the banner image, and anything else, or no URL, hides the app bar.
                if (landingData != null && landingData.getMediaType() != null) {
                    appBar.setVisibility(View.VISIBLE);
                    if ("JSON".equalsIgnoreCase(landingData.getMediaType()) && landingData.getMediaUrl() != null) {
                        if (!mediaAnimationView.isAnimating()) {
                            mediaAnimationView.setAnimationFromUrl(landingData.getMediaUrl());
                        }
                        gifBanner.setVisibility(View.GONE);
                    } else if ("GIF".equalsIgnoreCase(landingData.getMediaType()) && landingData.getMediaUrl() != null) {
                        ImageRequestManager.with(activity).asGif().load(landingData.getMediaUrl()).into(gifBanner);
                        mediaAnimationView.setVisibility(View.GONE);
                    } else if ("IMAGE".equalsIgnoreCase(landingData.getMediaType()) && landingData.getMediaUrl() != null) {
                        mediaAnimationView.setVisibility(View.GONE);
                        AppUtils.loadImage2(activity, landingData.getMediaUrl(), gifBanner);
                    } else {
                        appBar.setVisibility(View.GONE);
                    }
                } else {
                    appBar.setVisibility(View.GONE);
                }
                // The adapter is set before the saved layout state is applied, so the grid can
                // return to the position stored in onPause.
                productRecycler.setAdapter(productAdapter);
                if (productAdapter != null) {
                    if (savedListState != null) {
                        productLayoutManager.onRestoreInstanceState(savedListState);
                    }
                    // A page load that was under way when the fragment paused is started again.
                    if (isLoadingMore) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadNextPage();
                    }
                }
            } else {
                // Search listings hide the sort, refine and upper bars. searchNotFoundText is
                // prepared with the searched title for the empty-result card.
                upperLayout.setVisibility(View.GONE);
                sortByLayout.setVisibility(View.GONE);
                refineLayout.setVisibility(View.GONE);
                AppUtils.setTextOrHide(searchNotFoundText, "Nothing found for the search\n" + productData.getTitle());
                if (searchProducts == null || searchProducts.size() == 0) {
                    productAdapter = null;
                    // Starts the search at offset 0; the type-10 reply fills searchProducts and
                    // shows the grid.
                    TransportManager.getInstance().passData(new RequestObject(10, new SearchData(productData.getTitle(), false, productData.getSc(), null), (Integer) 0, activity, "searchProduct"));
                    return;
                }
                showSubcategories(null);
                showProducts(searchProducts);
                if (productAdapter != null && savedListState != null) {
                    productLayoutManager.onRestoreInstanceState(savedListState);
                }
            }
        } else {
            // A listing that carries a sort shows the bars and always refetches page one with that
            // sort, zero offset and zero product index.
            upperLayout.setVisibility(View.VISIBLE);
            sortByLayout.setVisibility(View.VISIBLE);
            refineLayout.setVisibility(View.VISIBLE);
            browseRequest.setOffset(0);
            browseRequest.setSortBy(productData.getSortBy());
            browseRequest.setProductIndex(0);
            if (productData.getDynamicRequestData() != null) {
                DynamicRequestData dynamicRequestData2 = productData.getDynamicRequestData();
                if (dynamicRequestData2.getRequestData() != null) {
                    browseRequest.setRequestData(dynamicRequestData2.getRequestData());
                }
            }
            filterApplied = false;
            TransportManager.getInstance().passData(new RequestObject(85, browseRequest, getActivity(), "getPrepaidDiscountLandingData"));
        }
    }

    /**
     * Looks up views in rootView, so it must run after inflation. The product grid gets a
     * two-column GridLayoutManager, which onCreateView reads back as productLayoutManager, and the
     * unit tabs scroll horizontally.
     */
    public final void bindViews() {
        mediaAnimationView = rootView.findViewById(R.id.animationView);
        loadingAnimation = rootView.findViewById(R.id.loading_animation);
        loadingLayout = rootView.findViewById(R.id.fl_loading);
        appBar = rootView.findViewById(R.id.appBar);
        gifBanner = rootView.findViewById(R.id.iv_gif_banner);
        subcategoryLayout = rootView.findViewById(R.id.ll_subcategory);
        searchNotFoundText = rootView.findViewById(R.id.tv_search_not_found);
        continueShoppingButton = (TextView) rootView.findViewById(R.id.tv_continue_shopping);
        continueShoppingButton.setOnClickListener(view -> onContinueShoppingClicked(view));
        noProductCard = (MaterialCardView) rootView.findViewById(R.id.cv_no_product);
        noProductSearchCard = (MaterialCardView) rootView.findViewById(R.id.cv_no_product_search);
        productRecycler = (RecyclerView) rootView.findViewById(R.id.rv_product);
        topLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_layout);
        productRecycler.setHasFixedSize(true);
        subcategoryRecycler = (RecyclerView) rootView.findViewById(R.id.rv_subcategory);
        subcategoryLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        subcategoryRecycler.setHasFixedSize(true);
        subcategoryRecycler.setLayoutManager(subcategoryLayoutManager);
        shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);

        productRecycler.setLayoutManager(gridLayoutManager);
        sortByLayout = (LinearLayout) rootView.findViewById(R.id.sortby);
        refineLayout = (LinearLayout) rootView.findViewById(R.id.refine);
        continueShoppingText = (TextView) rootView.findViewById(R.id.txt_continue_shoping);
        continueShoppingText.setOnClickListener(view -> onContinueShoppingTextClicked(view));
        upperLayout = (LinearLayout) rootView.findViewById(R.id.upper);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        topButton = (ImageView) rootView.findViewById(R.id.top);
        topButton.setOnClickListener(this);
        noProductInfoText = (TextView) rootView.findViewById(R.id.txt_info_no_product);
    }

    /**
     * Requests the page after the products already shown, using productList's size as offset: with
     * 40 products loaded the request starts at 40, with none it starts at 0. Search listings
     * resend the search with that offset as type 10; other listings send browseRequest as type 86,
     * whose reply appends.
     */
    public final void loadNextPage() {
        isLoadingMore = true;
        progressBar.setVisibility(View.VISIBLE);
        RequestObject requestObject;
        if ("SEARCH_LISTING".equalsIgnoreCase(productData.getListingType())) {
            requestObject = new RequestObject(10, new SearchData(productData.getTitle(), false, productData.getSc(), null), productList != null ? productList.size() : 0, activity, "searchProduct");
        } else {
            browseRequest.setOffset(productList != null ? productList.size() : 0);
            requestObject = new RequestObject(86, browseRequest, activity, "getPrepaidDiscountLandingData");
        }
        TransportManager.getInstance().passData(requestObject);
    }

    /**
     * Must be called before the view is created; onCreateView returns no view while productData is
     * null.
     */
    public void setListingData(AllProductData productDetailData) {
        productData = productDetailData;
    }

    /**
     * Opens the filter sheet from filteredResult's filter data and pre-checks choices taken from
     * the filter currently on browseRequest. Nothing happens until a first-page reply has set
     * filteredResult, and the sheet is shown only when that result has filter data.
     */
    public void showFilterDialog() {
        if (filteredResult == null) {
            return;
        }
        BottomSheetDialog dialogView = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContentSecond);
        dialogView.setCancelable(true);
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_merchendising_filter, null);
        priceRangeBar = inflate.findViewById(R.id.rangeBar_filter);
        TextView applyButton = inflate.findViewById(R.id.btn_filter);
        LinearLayout spinnerLayout = inflate.findViewById(R.id.spinnerLayout);
        Spinner spinner = inflate.findViewById(R.id.sp_reason_type);
        ((MaterialCardView) inflate.findViewById(R.id.cv_close)).setOnClickListener(view -> dismissDialog(dialogView, view));
        TextView clearAllButton = (TextView) inflate.findViewById(R.id.tv_clear_all);
        TextView tVFilterOption1 = (TextView) inflate.findViewById(R.id.tv_filter_option_1);
        TextView tvFilterOption2 = (TextView) inflate.findViewById(R.id.tv_filter_option_2);
        RecyclerView recColors = (RecyclerView) inflate.findViewById(R.id.rec_colors);
        recColors.setLayoutManager(new GridLayoutManager(activity, 7));
        recColors.setHasFixedSize(true);

        RecyclerView recSubcategory = (RecyclerView) inflate.findViewById(R.id.rec_subcategory);
        recSubcategory.setHasFixedSize(true);
        recSubcategory.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        dialogView.setContentView(inflate);
        EnrichedFilterData enrichedFilterData = filteredResult.getEnrichedFilterData();
        // One-slot array so the lambdas and listeners below, which need effectively final locals,
        // can share and replace the request object. It starts empty apart from the current price
        // bounds; options and colors are filled from the adapters when apply is pressed.
        final EnrichedFilterSearchRequestData[] searchRequestArr = {new EnrichedFilterSearchRequestData()};
        EnrichedFilterSearchRequestData enrichedFilterSearchRequestData = browseRequest.getEnrichedFilterSearchRequestData();
        if (enrichedFilterSearchRequestData != null && enrichedFilterSearchRequestData.getMinPrice() != null && enrichedFilterSearchRequestData.getMaxPrice() != null) {
            searchRequestArr[0].setMinPrice(enrichedFilterSearchRequestData.getMinPrice());
            searchRequestArr[0].setMaxPrice(enrichedFilterSearchRequestData.getMaxPrice());
        }
        if (enrichedFilterData != null) {
            List colorDataList = enrichedFilterData.getColorDataList();
            ColorAdapter colorAdapter = new ColorAdapter(activity, colorDataList);
            recColors.setAdapter(colorAdapter);
            ArrayList filterValues = new ArrayList();
            if (enrichedFilterData.getFirstFilterOptionData() != null) {
                FilterOptionData firstFilterOptionData = enrichedFilterData.getFirstFilterOptionData();
                AppUtils.setTextOrHide(tVFilterOption1, firstFilterOptionData.getOptionLabelText());
                // With no items for the first option, the spinner row is hidden and the label is
                // kept in layout as INVISIBLE.
                if (firstFilterOptionData.getFilterOptionItemDatas() == null || firstFilterOptionData.getFilterOptionItemDatas().size() <= 0) {
                    spinnerLayout.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                    tVFilterOption1.setVisibility(View.INVISIBLE);
                } else {
                    List<FilterOptionItemData> filterOptionItemDatas = firstFilterOptionData.getFilterOptionItemDatas();
                    if (filterOptionItemDatas != null && filterOptionItemDatas.size() > 0) {
                        // The placeholder row is added to the server's option list itself. A
                        // first row with an empty id keeps repeated openings from inserting it again.
                        if (!"".equals(filterOptionItemDatas.get(0).getOptionId())) {
                            firstOptionAdded = true;
                            filterOptionItemDatas.add(0, new FilterOptionItemData(firstFilterOptionData.getOptionLabelText(), "", ""));
                        }
                        spinner.setAdapter(new FilterOptionAdapter(activity, filterOptionItemDatas));
                    }
                }
            } else {
                spinnerLayout.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
                tVFilterOption1.setVisibility(View.INVISIBLE);
            }
            // Each item of the second option becomes a checkable row. A row starts checked when
            // its id is among the "~"-joined ids stored under this option's key in the current
            // request: a stored "12~40" checks rows 12 and 40.
            if (enrichedFilterData.getSecondFilterOptionData() != null) {
                FilterOptionData secondFilterOptionData = enrichedFilterData.getSecondFilterOptionData();
                AppUtils.setTextOrHide(tvFilterOption2, secondFilterOptionData.getOptionLabelText());
                if (secondFilterOptionData.getFilterOptionItemDatas() != null && secondFilterOptionData.getFilterOptionItemDatas().size() > 0) {
                    Iterator it = secondFilterOptionData.getFilterOptionItemDatas().iterator();
                    while (it.hasNext()) {
                        FilterOptionItemData lFilterOptionItemData = (FilterOptionItemData) it.next();
                        FilterAdapterMultipleData filterValue = new FilterAdapterMultipleData();
                        filterValue.setName(lFilterOptionItemData.getDisplayText());
                        filterValue.setOptionId(lFilterOptionItemData.getOptionId());
                        filterValue.setOptionFilterId(lFilterOptionItemData.getOptionFilterId());
                        if (enrichedFilterSearchRequestData != null && enrichedFilterSearchRequestData.getRequestData() != null) {
                            Map<String, String> requestData = enrichedFilterSearchRequestData.getRequestData();
                            if (requestData.containsKey(secondFilterOptionData.getRequestDataKey()) && lFilterOptionItemData.getOptionId() != null) {
                                String joinedOptionIds = requestData.get(secondFilterOptionData.getRequestDataKey());
                                // containsKey has passed, but a key mapped to null would still
                                // stop here with a NullPointerException.
                                Objects.requireNonNull(joinedOptionIds);
                                filterValue.setChecked(Arrays.asList(joinedOptionIds.split("~")).contains(lFilterOptionItemData.getOptionId()));
                            }
                        }
                        filterValues.add(filterValue);
                    }
                } else {
                    tvFilterOption2.setVisibility(View.INVISIBLE);
                }
            } else {
                tvFilterOption2.setVisibility(View.INVISIBLE);
            }
            // Marks each color already in the current request as checked, matching without regard
            // to case. This loop only adds checks; resetFilters is what clears them.
            Iterator colorIterator = colorDataList.iterator();
            while (colorIterator.hasNext()) {
                ColorData colorItem = (ColorData) colorIterator.next();
                if (enrichedFilterSearchRequestData != null && enrichedFilterSearchRequestData.getColors() != null) {
                    for (int i = 0; i < enrichedFilterSearchRequestData.getColors().size(); i++) {
                        if (colorItem.getColor().equalsIgnoreCase(enrichedFilterSearchRequestData.getColors().get(i))) {
                            colorItem.setIschecked(true);
                        }
                    }
                }
            }
            // The slider spans the result's price bounds. The earlier selection is restored only
            // when the current request holds both a minimum and a maximum.
            if (!(enrichedFilterData.getMinPrice() == null || enrichedFilterData.getMaxPrice() == null)) {
                Integer minPrice = enrichedFilterData.getMinPrice();
                Integer maxPrice = enrichedFilterData.getMaxPrice();
                priceRangeBar.setRangeValues(minPrice, maxPrice);
                if (!(enrichedFilterSearchRequestData == null || enrichedFilterSearchRequestData.getMinPrice() == null || enrichedFilterSearchRequestData.getMaxPrice() == null)) {
                    priceRangeBar.setSelectedMinValue(enrichedFilterSearchRequestData.getMinPrice());
                    priceRangeBar.setSelectedMaxValue(enrichedFilterSearchRequestData.getMaxPrice());
                }
            }
            FilterValueAdapter filterValueAdapter = new FilterValueAdapter(activity, filterValues);
            recSubcategory.setAdapter(filterValueAdapter);
            priceRangeBar.setOnRangeSeekBarChangeListener((rangeSeekBar, number, number2) -> onPriceRangeChanged(searchRequestArr, rangeSeekBar, number, number2));
            // Holds the spinner's current row for applyFilter. Each selection also tells the
            // second-option adapter which first-option id is chosen.
            final FilterOptionItemData[] filterOptionItemDataArr = new FilterOptionItemData[1];
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                    filterOptionItemDataArr[0] = (FilterOptionItemData) adapterView.getItemAtPosition(i);
                    filterValueAdapter.setSelectedFilterId(filterOptionItemDataArr[0].getOptionId());
                }
            });
            // Apply goes through FilterSheetClickListener, given the same adapters and one-slot
            // arrays that the listeners above write into.
            applyButton.setOnClickListener(new FilterSheetClickListener(this, dialogView, colorAdapter, filterValueAdapter, enrichedFilterData, filterOptionItemDataArr, searchRequestArr));
            clearAllButton.setOnClickListener(view -> resetFilters(searchRequestArr, filterValues, colorDataList, filterValueAdapter, colorAdapter, view));
            dialogView.show();
        }
    }

    /**
     * Lists the sort options that the last type-85 reply saved into AppPreferences, passing the
     * current sortBy and this fragment as listener. A chosen option is handled in onItemAction's
     * txt_sort branch, which closes this sheet through sortDialog.
     */
    public void showSortDialog() {
        sortDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        sortDialog.setCancelable(true);
        View inflate = activity.getLayoutInflater().inflate(R.layout.bottomdialog_sort, null);
        sortDialog.setContentView(inflate);
        ((ImageView) inflate.findViewById(R.id.iv_close)).setOnClickListener(view -> onSortDialogClose(view));
        RecyclerView recSort = (RecyclerView) inflate.findViewById(R.id.rv_sort);
        subcategoryLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recSort.setHasFixedSize(true);
        recSort.setLayoutManager(subcategoryLayoutManager);
        recSort.setAdapter(new SortAdapter(AppPreferences.getInstance(activity).getSortDataList(), sortBy, this, activity));
        sortDialog.show();
    }

    @Override
    public void onItemAction(int i, Object obj) {
        if (i != 1) {
            if (i == 2) {
                RefinePoJo refinePojo = (RefinePoJo) obj;
                if (refinePojo.isChecker()) {
                    selectedRefineValues.add(refinePojo.getValue());
                } else {
                    selectedRefineValues.remove(refinePojo.getValue());
                }
            } else if (i == R.id.iv_wishlist) {
                // Verified users send an add or remove request chosen by the product's current
                // flag. selectedWishlistItem keeps the row so the type-16 or type-17 reply can
                // flip that flag and redraw its position. Other users are sent to fragment 168
                // with this listing as redirection data.
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                    WishlistProductListingSelectionData wishListSelected = (WishlistProductListingSelectionData) obj;
                    selectedWishlistItem = wishListSelected;
                    ProductBasicData productBasicData = wishListSelected.getProductBasicData();
                    if (productBasicData.getIsWishlisted()) {
                        DialogUtils.showDefaultProgress(activity, false);
                        TransportManager.getInstance().passData(new RequestObject(17, new WishlistRequest(productBasicData.getProductArticleId()), activity, "removeWishListProducts"));
                        return;
                    }
                    DialogUtils.showDefaultProgress(activity, false);
                    TransportManager.getInstance().passData(new RequestObject(16, new WishlistRequest(productBasicData.getProductArticleId()), activity, "addWishListProduct"));
                    return;
                }
                UserRedirectionData userRedirectionData = new UserRedirectionData();
                userRedirectionData.setData(productData);
                userRedirectionData.setFragmentName(103);
                eventBus.navigateToFragment(168, userRedirectionData);
            } else if (i == R.id.linerarLayout) {
                // Switching units drops everything tied to the previous list: offset, product
                // index, filters, sort, adapter and loaded products. The unit's own request data
                // replaces the old one only when present. Clearing filterApplied lets the reply
                // refresh filteredResult for the new unit.
                isLoadingMore = false;
                productRecycler.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                UnitData unitData = (UnitData) obj;
                selectedUnitTitle = unitData.getTitle();
                eventBus.handleEvent(501, new HeaderData(false, selectedUnitTitle, true, true, true, true, true));
                DialogUtils.showDefaultProgress(activity, false);
                productList = null;
                browseRequest.setOffset(0);
                browseRequest.setProductIndex(0);
                browseRequest.setEnrichedFilterSearchRequestData(null);
                browseRequest.setSortBy(null);
                if (unitData.getUnitData() != null) {
                    browseRequest.setRequestData(unitData.getUnitData());
                }
                sortBy = null;
                productAdapter = null;
                filterApplied = false;
                TransportManager.getInstance().passData(new RequestObject(85, browseRequest, getActivity(), "getPrepaidDiscountLandingData"));
            } else if (i == R.id.txt_sort) {
                sortBy = (String) obj;
                browseRequest.setSortBy(sortBy);
                browseRequest.setOffset(0);
                browseRequest.setProductIndex(0);
                DialogUtils.showDefaultProgress(activity, false);
                productList = null;
                productAdapter = null;
                sortDialog.cancel();
                HashMap<String, Object> sortEventMap = new HashMap<>();
                sortEventMap.put("SORT_BY", sortBy);
                trackEvent(new EventData("R_LIST_FILTERING", sortEventMap, null));
                filterApplied = true;
                TransportManager.getInstance().passData(new RequestObject(85, browseRequest, getActivity(), "getPrepaidDiscountLandingData"));
            } else if (i == R.id.warehouse_product_data) {
                // Builds the detail-screen data and a click event. Browse listings tag the source
                // with sourceId and type productList; search listings, or a missing listing, tag
                // the searched title, when known, with type search.
                ProductBasicData clickedProduct = (ProductBasicData) obj;
                ContainerEngagementData engagementData = new ContainerEngagementData();
                HashMap<String, Object> clickEventMap = new HashMap<>();
                if (productData != null && !"SEARCH_LISTING".equalsIgnoreCase(productData.getListingType())) {
                    clickEventMap.put("sourceId", sourceId);
                    clickEventMap.put("sourceType", "productList");
                    engagementData.setSourceId(sourceId);
                    engagementData.setSourceType("productList");
                } else {
                    if (productData != null && productData.getTitle() != null) {
                        clickEventMap.put("sourceId", productData.getTitle());
                        engagementData.setSourceId(productData.getTitle());
                    }
                    engagementData.setSourceType("search");
                    clickEventMap.put("sourceType", "search");
                }
                AllProductData detailData = new AllProductData();
                detailData.setListingId(clickedProduct.getProductArticleId());
                detailData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                detailData.setTitle(clickedProduct.getProductText());
                detailData.setProductDetailFlowType("NORMAL_FLOW");
                clickEventMap.put("SOURCE", "LISTING_SCREEN");
                if (clickedProduct.getProductText() != null) {
                    clickEventMap.put("product_title", clickedProduct.getProductText());
                }
                if (clickedProduct.getBuyerPrice() != null) {
                    clickEventMap.put("price ", clickedProduct.getBuyerPrice());
                }
                if (clickedProduct.getIcon() != null) {
                    clickEventMap.put("ICON_URL", clickedProduct.getIcon());
                }
                if (clickedProduct.getMrp() != null) {
                    clickEventMap.put("mrp", clickedProduct.getMrp());
                }
                if (clickedProduct.getOtherImages() != null && clickedProduct.getOtherImages().size() > 0) {
                    clickEventMap.put("product_other_images", clickedProduct.getOtherImages());
                }
                if (clickedProduct.getArticleNumber() != null) {
                    clickEventMap.put("articleNumber", clickedProduct.getArticleNumber());
                }
                if (clickedProduct.getProductCategory() != null) {
                    clickEventMap.put("productCategory", clickedProduct.getProductCategory());
                }
                if (clickedProduct.getProductColor() != null) {
                    clickEventMap.put("productColor", clickedProduct.getProductColor());
                }
                if (clickedProduct.getProductSubCategory() != null) {
                    clickEventMap.put("productSubCategory", clickedProduct.getProductSubCategory());
                }
                if (clickedProduct.getProductSubCategoryType() != null) {
                    clickEventMap.put("productSubCategoryType", clickedProduct.getProductSubCategoryType());
                }
                // The landing container id, when the listing has one, goes into both the event and
                // the engagement data passed on.
                if (productData != null && productData.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                    if (containerEngagementData.getLandingContainerId() != null) {
                        clickEventMap.put("containerId", containerEngagementData.getLandingContainerId());
                        engagementData.setLandingContainerId(containerEngagementData.getLandingContainerId());
                    }
                }
                trackEvent(new EventData("R_PRODUCT_CLICK", clickEventMap, detailData.getListingId()));
                detailData.setContainerEngagementData(engagementData);
                detailData.setProductBasicData(clickedProduct);
                // Opens fragment 106 with the clicked product and its engagement data.
                eventBus.navigateToFragment(106, detailData);
            }
        } else {
            // Code 1 toggles a value in selectedFilterValues, added when checked and removed when
            // not.
            RefinePoJo lRefinePojo = (RefinePoJo) obj;
            if (lRefinePojo.isChecker()) {
                selectedFilterValues.add(lRefinePojo.getValue());
            } else {
                selectedFilterValues.remove(lRefinePojo.getValue());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.refine) {
            if (id != R.id.sortby) {
                if (id == R.id.top) {
                    productRecycler.scrollToPosition(0);
                    noProductInfoText.setVisibility(View.GONE);
                    showNoProductInfo = false;
                    return;
                }
                return;
            }
            showSortDialog();
            return;
        }
        showFilterDialog();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Views are inflated, bound and registered with event 20002 before productData is checked,
        // so a fragment without a listing still registers but returns no view and gets no scroll
        // listener.
        rootView = layoutInflater.inflate(R.layout.fragment_prepaid_product_listing, viewGroup, false);
        activity = getActivity();
        bindViews();
        refineLayout.setOnClickListener(this);
        sortByLayout.setOnClickListener(this);
        eventBus.handleEvent(20002, this);
        if (productData == null) {
            return null;
        }
        // The cast holds because bindViews installed a GridLayoutManager on the product grid.
        productLayoutManager = (GridLayoutManager) productRecycler.getLayoutManager();
        // Logs visible products when scrolling stops, toggles the top button, and starts the next
        // page near the end of the grid.
        productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                ProductBasicData lProductBasicData = null;
                // Visible products are logged only once scrolling settles.
                if (i == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList visibleArticleIds = new ArrayList();
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) getProductRecycler(PrepaidProductListingFragment.this).getLayoutManager();
                    // Without a layout manager both positions are NO_POSITION, so the loop below never runs.
                    int firstVisibleItemPosition = gridLayoutManager != null ? gridLayoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                    int lastVisibleItemPosition = gridLayoutManager != null ? gridLayoutManager.findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
                    int position = firstVisibleItemPosition;

                    if (getProductAdapter(PrepaidProductListingFragment.this) != null) {
                        // Collects the article ids of the visible rows. lProductBasicData ends as
                        // the last row read and supplies the product fields. When no row is
                        // visible, the event goes out with an empty id list and no
                        // product fields.
                        while (position != RecyclerView.NO_POSITION && position <= lastVisibleItemPosition) {
                            visibleArticleIds.add(getProductAdapter(PrepaidProductListingFragment.this).getArticleId(position));
                            lProductBasicData = getProductAdapter(PrepaidProductListingFragment.this).getProduct(position);
                            position++;
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("PRODUCT_SCROLL_IDS", visibleArticleIds);
                        hashMap.put("SOURCE", "LISTING_SCREEN");
                        hashMap.put("sourceId", getSourceId(PrepaidProductListingFragment.this));
                        hashMap.put("sourceType", "99_product_list");
                        if (!(productData == null || productData.getContainerEngagementData() == null)) {
                            ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                            if (containerEngagementData.getLandingContainerId() != null) {
                                hashMap.put("containerId", containerEngagementData.getLandingContainerId());
                            }
                        }
                        if (lProductBasicData != null) {
                            if (lProductBasicData.getProductText() != null) {
                                hashMap.put("product_title", lProductBasicData.getProductText());
                            }
                            if (lProductBasicData.getBuyerPrice() != null) {
                                hashMap.put("price ", lProductBasicData.getBuyerPrice());
                            }
                            if (lProductBasicData.getIcon() != null) {
                                hashMap.put("ICON_URL", lProductBasicData.getIcon());
                            }
                            if (lProductBasicData.getMrp() != null) {
                                hashMap.put("mrp", lProductBasicData.getMrp());
                            }
                            if (lProductBasicData.getOtherImages() != null && lProductBasicData.getOtherImages().size() > 0) {
                                hashMap.put("product_other_images", lProductBasicData.getOtherImages());
                            }
                            if (lProductBasicData.getArticleNumber() != null) {
                                hashMap.put("articleNumber", lProductBasicData.getArticleNumber());
                            }
                            if (lProductBasicData.getProductCategory() != null) {
                                hashMap.put("productCategory", lProductBasicData.getProductCategory());
                            }
                            if (lProductBasicData.getProductColor() != null) {
                                hashMap.put("productColor", lProductBasicData.getProductColor());
                            }
                            if (lProductBasicData.getProductSubCategory() != null) {
                                hashMap.put("productSubCategory", lProductBasicData.getProductSubCategory());
                            }
                            if (lProductBasicData.getProductSubCategoryType() != null) {
                                hashMap.put("productSubCategoryType", lProductBasicData.getProductSubCategoryType());
                            }
                        }
                        if (lProductBasicData != null) {
                            trackEvent(new EventData("R_PRODUCT_SCROLL", hashMap, lProductBasicData.getProductArticleId()));
                        } else {
                            trackEvent(new EventData("R_PRODUCT_SCROLL", hashMap, null));
                        }
                    }
                }
                // A positive direction asks whether the grid can still scroll down; once it
                // cannot, the end-of-list text is hidden.
                if (!getProductRecycler(PrepaidProductListingFragment.this).canScrollVertically(33)) {
                    getNoProductInfoText(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // The top button appears only past position 20. A result of NO_POSITION means no
                // row is fully visible, and the button is then left as it is.
                int findLastCompletelyVisibleItemPosition = getProductLayoutManager(PrepaidProductListingFragment.this).findLastCompletelyVisibleItemPosition();
                if (findLastCompletelyVisibleItemPosition <= 20) {
                    if (findLastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                        getTopButton(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                    }
                    getNoProductInfoText(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                    setShowNoProductInfo(PrepaidProductListingFragment.this, false);
                } else {
                    getTopButton(PrepaidProductListingFragment.this).setVisibility(View.VISIBLE);
                }
                // Only downward scrolling can start a page load. With final index N equal to the
                // item count minus one, a load starts once the last fully visible position reaches
                // N - 4 and no load is running: with 20 items (N = 19) it fires at position 15,
                // while at 14 the test 19 > 18 skips it.
                if (i2 > 0) {
                    int findLastCompletelyVisibleItemPosition2 = getProductLayoutManager(PrepaidProductListingFragment.this).findLastCompletelyVisibleItemPosition();
                    int itemCount = getProductLayoutManager(PrepaidProductListingFragment.this).getItemCount() - 1;
                    if (itemCount > findLastCompletelyVisibleItemPosition2 + 4 || isLoadingMore) {
                        // Both ways out of this branch hide the end-of-list text and clear its
                        // flag without loading.
                        if (itemCount != findLastCompletelyVisibleItemPosition2 || isPendingLoadMore(PrepaidProductListingFragment.this)) {
                            setShowNoProductInfo(PrepaidProductListingFragment.this, false);
                            getNoProductInfoText(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                            return;
                        }
                        getNoProductInfoText(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                        setShowNoProductInfo(PrepaidProductListingFragment.this, false);
                        return;
                    }
                    getNoProductInfoText(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                    setShowNoProductInfo(PrepaidProductListingFragment.this, false);
                    // The flag is set before the request so the listener knows a page is on its
                    // way until the type-86 reply clears it.
                    setPendingLoadMore(PrepaidProductListingFragment.this, true);
                    loadMore(PrepaidProductListingFragment.this);
                    return;
                }
                // Upward or sideways scrolling stops the shimmer and hides the loading overlays;
                // the bottom progress bar is hidden only when no page is loading.
                shimmerContainer.stopShimmer();
                getLoadingAnimation(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                getLoadingLayout(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                if (!isLoadingMore) {
                    getProgressBar(PrepaidProductListingFragment.this).setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object obj) {
        isLoadingMore = false;
        progressBar.setVisibility(View.GONE);
        shimmerContainer.stopShimmer();
        shimmerContainer.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        DialogUtils.dismissProgress();
        showError((ErrorData) obj);
    }

    @Override
    public void onPause() {
        super.onPause();
        GridLayoutManager gridLayoutManager = productLayoutManager;
        if (gridLayoutManager != null) {
            savedListState = gridLayoutManager.onSaveInstanceState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedUnitTitle != null) {
            eventBus.handleEvent(501, new HeaderData(false, selectedUnitTitle, true, true, true, true, true));
        } else {
            eventBus.handleEvent(501, new HeaderData(false, productData.getTitle(), true, true, true, true, true));
        }
        eventBus.handleEvent(5002, 242);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        AppSession.getInstance().setSharingInfoDone(AppPreferences.getInstance(activity).isSharingExperienceDone());
        refreshData();
        if (showNoProductInfo) {
            noProductInfoText.setVisibility(View.VISIBLE);
        } else {
            noProductInfoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        SortData sortData;
        switch (requestObject.getReqType()) {
            case 16:
                DialogUtils.dismissProgress();
                if (activity != null) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Product_added_to_wishlist));
                }
                if (productAdapter != null) {
                    WishlistProductListingSelectionData wishListSelection = selectedWishlistItem;
                    if (wishListSelection != null) {
                        ProductBasicData productBasicData = wishListSelection.getProductBasicData();
                        productBasicData.setIsWishlisted(true);
                        // Redraws only the stored row, at the position kept when the wishlist icon
                        // was tapped.
                        productAdapter.refreshProduct(productBasicData, selectedWishlistItem.getPosition());
                    }
                }
                break;
            case 17:
                DialogUtils.dismissProgress();
                DialogUtils.showToastMessage(activity, getString(R.string.Product_removed_from_wishlist));
                if (productAdapter != null) {
                    ProductBasicData productBasicData2 = selectedWishlistItem.getProductBasicData();
                    productBasicData2.setIsWishlisted(false);
                    productAdapter.refreshProduct(productBasicData2, selectedWishlistItem.getPosition());
                }
                break;
            case 85:
                DialogUtils.dismissProgress();
                // Only code 200 is applied; any other code leaves the screen as it was apart from
                // closing the progress dialog.
                if (result.getCode() == 200) {
                    isLoadingMore = false;
                    DialogUtils.dismissProgress();

                    PrepaidDiscountLandingResponseData lPrepaidDiscountLandingResponseData = (PrepaidDiscountLandingResponseData) result.getData();
                    landingData = lPrepaidDiscountLandingResponseData;
                    if (!(landingData == null || landingData.getMerchandisedProductSearchResult() == null)) {
                        searchResult = landingData.getMerchandisedProductSearchResult();
                    }
                    // Filter and sort replies leave filteredResult alone, so the filter sheet
                    // keeps the unfiltered options.
                    if (!filterApplied) {
                        filteredResult = searchResult;
                    }
                    MerchandisedProductSearchResult lMerchandisedProductSearchResult = searchResult;
                    if (lMerchandisedProductSearchResult != null) {
                        // The result's product index is carried into browseRequest for the next
                        // page request.
                        browseRequest.setProductIndex(lMerchandisedProductSearchResult.getProductIndex());
                    }
                    List<UnitData> list = unitList;
                    // Units are taken only while none are known. A reply without a container
                    // clears the session list, and so does a container without unit details; an
                    // empty unit list leaves the session list untouched.
                    if (list == null || list.size() == 0) {
                        PrepaidDiscountLandingResponseData landingData = this.landingData;
                        if (landingData == null || landingData.getContainerAppVO() == null) {
                            AppSession.getInstance().setUnitDataList(null);
                        } else {
                            ContainerAppVO containerAppVO = landingData.getContainerAppVO();
                            if (containerAppVO.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = containerAppVO.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    unitList = unitDetailsAppVO.getUnitDataList();
                                    AppSession.getInstance().setUnitDataList(unitList);
                                }
                            } else {
                                AppSession.getInstance().setUnitDataList(null);
                            }
                        }
                    }
                    MerchandisedProductSearchResult searchResult2 = searchResult;
                    if (searchResult2 != null) {
                        if (searchResult2.getResultGenerationSourceId() != null) {
                            String resultGenerationSourceId = searchResult2.getResultGenerationSourceId();
                            sourceId = resultGenerationSourceId;
                        }

                        // Sort parameters are saved to AppPreferences, where showSortDialog reads
                        // them.
                        if (searchResult2.getSortData() != null) {
                            sortData = (SortData) searchResult2.getSortData();
                            if (sortData.getSortData() != null) {
                                AppPreferences.getInstance(activity).setSortDataList((ArrayList) sortData.getSortingParameters());
                            }
                        }
                        PrepaidDiscountLandingResponseData landingData2 = landingData;
                        if (landingData2 != null && landingData2.getMediaType() != null) {
                            appBar.setVisibility(View.VISIBLE);
                            if ("JSON".equalsIgnoreCase(landingData2.getMediaType()) && landingData2.getMediaUrl() != null) {
                                if (!mediaAnimationView.isAnimating()) {
                                    mediaAnimationView.setAnimationFromUrl(landingData2.getMediaUrl());
                                    gifBanner.setVisibility(View.GONE);
                                }
                            } else if ("GIF".equalsIgnoreCase(landingData2.getMediaType()) && landingData2.getMediaUrl() != null) {
                                ImageRequestManager.with(activity).asGif().load(landingData2.getMediaUrl()).into(gifBanner);
                                mediaAnimationView.setVisibility(View.GONE);
                            } else if ("IMAGE".equalsIgnoreCase(landingData2.getMediaType()) && landingData2.getMediaUrl() != null) {
                                mediaAnimationView.setVisibility(View.GONE);
                                AppUtils.loadImage2(activity, landingData2.getMediaUrl(), gifBanner);
                            } else {
                                appBar.setVisibility(View.GONE);
                            }
                        } else {
                            appBar.setVisibility(View.GONE);
                        }
                        if (filteredResult == null || filteredResult.getEnrichedFilterData() == null) {
                            upperLayout.setVisibility(View.GONE);
                        } else {
                            upperLayout.setVisibility(View.VISIBLE);
                        }
                        // The result is stored in AppSession, and the tabs are drawn from the unit
                        // list held there.
                        AppSession.getInstance().setMerchandisedProductSearchResult(searchResult);
                        showSubcategories(AppSession.getInstance().getUnitDataList());
                        // Runs showSearchResults 100 ms later through a Handler on the current
                        // thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                showSearchResults();
                            }
                        }, 100);
                    }
                }
                break;
            case 86:
                // A next-page reply clears both load flags. A missing product list shows the
                // end-of-list text; otherwise the page is appended to the session copy and to the
                // grid, and the next product index is stored.
                isLoadingMore = false;
                pendingLoadMore = false;
                progressBar.setVisibility(View.GONE);
                PrepaidDiscountLandingResponseData nextPageData = (PrepaidDiscountLandingResponseData) result.getData();
                if (nextPageData.getMerchandisedProductSearchResult() != null) {
                    MerchandisedProductSearchResult nextPageResult = nextPageData.getMerchandisedProductSearchResult();
                    if (nextPageResult == null || nextPageResult.getProductBasicDataList() == null) {
                        noProductInfoText.setVisibility(View.VISIBLE);
                        showNoProductInfo = true;
                    } else {
                        AppSession.getInstance().appendMerchandisedProducts((ArrayList<ProductBasicData>) nextPageResult.getProductBasicDataList());

                        showProducts((ArrayList<ProductBasicData>) nextPageResult.getProductBasicDataList());
                        browseRequest.setProductIndex(nextPageResult.getProductIndex());
                        // An empty page adds nothing through showProducts above but shows the
                        // end-of-list text and sets its flag for onResume.
                        if (nextPageResult.getProductBasicDataList().size() == 0) {
                            noProductInfoText.setVisibility(View.VISIBLE);
                            showNoProductInfo = true;
                        }
                    }
                }
                break;
            case 10:
                isLoadingMore = false;
                progressBar.setVisibility(View.GONE);
                LoadMoreProductResults loadMoreData = (LoadMoreProductResults) result.getData();
                // The first search reply creates searchProducts and logs the searched title with
                // the number of results, 0 when the list is missing or empty.
                if (searchProducts == null) {
                    searchProducts = new ArrayList<>();
                    HashMap hashMap = new HashMap();
                    if (!(productData == null || productData.getTitle() == null)) {
                        hashMap.put("searched_keyword", productData.getTitle());
                    }
                    if (loadMoreData.getProductBasicDataList() != null && loadMoreData.getProductBasicDataList().size() > 0) {
                        hashMap.put("searched_results_count", Integer.valueOf(loadMoreData.getProductBasicDataList().size()));
                    } else {
                        hashMap.put("searched_results_count", Integer.valueOf(0));
                    }
                    trackEvent(new EventData("R_SEARCH_RESPONSE", hashMap, null));
                }
                // Each search page is appended; showProducts then makes productList this same list
                // object for search listings.
                searchProducts.addAll(loadMoreData.getProductBasicDataList());
                showProducts(searchProducts);
                // The end-of-list text shows when a page comes back empty while products are
                // already listed, for example 20 products shown and an empty reply. Otherwise it
                // is hidden and its flag cleared.
                if (!(productList == null || productList.size() <= 0 || loadMoreData.getProductBasicDataList().size() != 0)) {
                    noProductInfoText.setVisibility(View.VISIBLE);
                    showNoProductInfo = true;
                } else {
                    noProductInfoText.setVisibility(View.GONE);
                    showNoProductInfo = false;
                }
                // A page title in the reply replaces the listing title and updates the header.
                if (loadMoreData.getPageTitle() != null) {
                    productData.setTitle(loadMoreData.getPageTitle());
                    if (null != eventBus) {
                        eventBus.handleEvent(501, new HeaderData(false, loadMoreData.getPageTitle(), true, true, true, true, true));
                    }
                }
                break;
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int i, Object obj) {
        if (i == 5007 && ((Boolean) obj).booleanValue()) {
            Snackbar snackbar = BaseFragment.snackbar;
            if (snackbar != null && snackbar.isShown()) {
                BaseFragment.snackbar.dismiss();
                BaseFragment.snackbar = null;
            }
            refreshData();
        }
    }

    public final void showSubcategories(List<UnitData> unitDataEnitityList) {
        // Tabs are shown only for two or more units; with one or none the tab row is left as it
        // was.
        if (unitDataEnitityList != null && unitDataEnitityList.size() > 1) {
            String selectedTitle = "";
            Long preselectedUnitId = null;
            // Selection order: a unit whose id equals the landing's preselected id wins and ends
            // the loop; otherwise a unit whose title equals the listing title ends it, selecting
            // that unit unless the first unit is titled "ALL", which then stays selected; other
            // units leave the first unit's title. Example: units [Shirts, Shoes] with listing
            // title Shoes select Shoes, while [ALL, Shoes] select ALL.
            for (UnitData data : unitDataEnitityList) {
                if (data.getUnitId() != null && landingData != null && landingData.getPreselectedUnitId() != null) {
                    preselectedUnitId = landingData.getPreselectedUnitId();
                }
                if (data.getUnitId() != null && preselectedUnitId != null && data.getUnitId().equals(preselectedUnitId)) {
                    selectedTitle = data.getTitle();
                    break;
                } else if (productData == null) {
                    selectedTitle = unitDataEnitityList.get(0).getTitle();
                } else if (productData.getTitle() == null || !productData.getTitle().equals(data.getTitle())) {
                    selectedTitle = unitDataEnitityList.get(0).getTitle();
                } else {
                    selectedTitle = "ALL".equalsIgnoreCase(unitDataEnitityList.get(0).getTitle()) ? unitDataEnitityList.get(0).getTitle() : data.getTitle();
                    break;
                }
            }
            // The adapter is created once with the computed title; later calls only swap the unit
            // list, so the title above affects only the first creation.
            if (unitTabAdapter == null) {
                unitTabAdapter = new CategoryTabAdapter2(activity, unitDataEnitityList, selectedTitle, this);
            } else {
                unitTabAdapter.setUnits(unitDataEnitityList);
            }
            subcategoryRecycler.setAdapter(unitTabAdapter);
            // Brings the adapter's selected tab into view.
            subcategoryRecycler.scrollToPosition(unitTabAdapter.selectedPosition);
        }
    }

    /**
     * Shows products or the empty state. An empty or null list changes nothing when products are
     * already on screen; with nothing on screen it hides the grid and loaders and shows the empty
     * card for browse listings or the search card for search listings.
     */
    public final void showProducts(ArrayList<ProductBasicData> products) {
        if (products == null || products.size() <= 0) {
            if (productList == null || productList.size() == 0) {
                isLoadingMore = false;
                productRecycler.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                noProductInfoText.setVisibility(View.GONE);
                showNoProductInfo = false;
                if (!"SEARCH_LISTING".equalsIgnoreCase(productData.getListingType())) {
                    noProductCard.setVisibility(View.VISIBLE);
                    noProductSearchCard.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                    return;
                }
                noProductCard.setVisibility(View.GONE);
                noProductSearchCard.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
            }
            return;
        }
        shimmerContainer.stopShimmer();
        shimmerContainer.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        productRecycler.setVisibility(View.VISIBLE);
        noProductInfoText.setVisibility(View.GONE);
        noProductCard.setVisibility(View.GONE);
        noProductSearchCard.setVisibility(View.GONE);
        // Browse pages are appended to productList; search listings take the given list object
        // itself, which is searchProducts on every search path, so the offset loadNextPage reads
        // matches all search results.
        if (!"SEARCH_LISTING".equalsIgnoreCase(productData.getListingType())) {
            if (productList == null) {
                productList = new ArrayList<>();
            }
            productList.addAll(products);
        } else {
            productList = products;
        }
        // The adapter is created once per list, with the divider decoration added only when the
        // grid has none; afterwards the adapter is only handed the updated list.
        if (productAdapter == null) {
            productAdapter = new ProductAdapter(activity, productList, this);
            if (productRecycler.getItemDecorationCount() == 0) {
                productRecycler.addItemDecoration(new DividerDecoration(activity));
            }
            productRecycler.setAdapter(productAdapter);
            return;
        }
        productAdapter.setProducts(productList);
    }

    /**
     * Static bridge to the private applyFilter, taking the fragment as an explicit argument.
     */
    public static void onFilterApplyClicked(PrepaidProductListingFragment fragment, BottomSheetDialog dialogView, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, EnrichedFilterData enrichedFilterData, FilterOptionItemData[] filterOptionItemDataArr, EnrichedFilterSearchRequestData[] searchRequestArr, View view) {
        fragment.applyFilter(dialogView, colorAdapter, filterValueAdapter, enrichedFilterData, filterOptionItemDataArr, searchRequestArr, view);
    }
}
