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

import app.adapter.ColorAdapter;
import app.adapter.FilterOptionAdapter;
import app.adapter.FilterValueAdapter;
import app.adapter.ProductAdapter;
import app.adapter.SortAdapter;
import app.adapter.TabAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.DataListener;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DividerDecoration;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ColorData;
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
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.RefinePoJo;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SearchData;
import com.dorrotia.pojo.SortData;
import com.dorrotia.pojo.TabData;
import com.dorrotia.pojo.TabFilterData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.dorrotia.pojo.WishlistRequest;
import com.dorrotia.rangeSeekBarTwo.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a browse or search listing as a two-column product grid, loads further pages while the
 * user scrolls, and drives the tab strip, sort sheet, filter sheet and wishlist toggles. Each
 * request goes to TransportManager with an integer type, and the reply comes back to
 * onSuccessResponse or onFailureResponse under that type: 65 for a fresh browse first page, 1377
 * for later browse pages, 10 for search pages, and 16 and 17 for adding to and removing from the
 * wishlist.
 */
public class ProductListingFragment2 extends BaseFragment implements EventListener, DataListener, View.OnClickListener {
    public RecyclerView productRecycler;
    public ProductAdapter productAdapter;
    public View rootView;
    public TextView noProductText, continueShoppingText, searchNotFoundText;
    /**
     * Supplies the listing type, title, sort, request data and engagement data. It is set through
     * setListingData before the view is created. onCreateView returns null without it, and
     * displayProducts, loadMoreProducts and onResume read it without a null check.
     */
    public AllProductData listingData;
    public MaterialCardView noProductCard, noSearchProductCard;
    public ImageView bannerImage;
    public ImageView scrollTopButton;
    public GridLayoutManager productLayoutManager;
    /**
     * Scroll position captured in onPause. refreshListing restores it when it shows cached
     * products again.
     */
    public Parcelable savedListState;
    public ProgressBar progressBar;
    /**
     * A single request object that is reused and changed for every browse call. Offset, product
     * index, sort, tab data and filter data stay on it from one request to the next, so each
     * caller resets only the fields it means to change.
     */
    public MerchandisedProductBrowseRequest browseRequest = new MerchandisedProductBrowseRequest();
    /**
     * Latest reply to a type-65 request. While it is non-null, refreshListing shows its products
     * again instead of fetching the first page.
     */
    public MerchandisedProductSearchResult searchResult;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set by loadMoreProducts and cleared by responses, failures, tab changes and empty results.
     * While it is true, the scroll listener sends no further page request.
     */
    public boolean loadingMore = false;
    public TextView continueShoppingButton;
    public RangeSeekBar priceRangeBar;
    /**
     * The list the product adapter shows. Each fresh first page (refresh, tab, sort, filter) sets
     * it to null so displayProducts starts a new list instead of appending to the old one.
     */
    public ArrayList<ProductBasicData> productList;
    public LinearLayoutManager subcategoryLayoutManager;
    public RecyclerView subcategoryRecycler;
    public List<TabData> tabs;
    /**
     * Search results collected across type-10 pages. refreshListing shows it again for search
     * listings instead of searching from offset 0.
     */
    public ArrayList<ProductBasicData> loadedProducts;
    public TabAdapter tabAdapter;
    /**
     * Product the user last tapped the wishlist icon on, with its adapter position. The type-16
     * and type-17 responses use it to update that one row.
     */
    public WishlistProductListingSelectionData productListingSelectionData;
    public LinearLayout subcategoryLayout, refineLayout, sortLayout, topLayout, upperLayout;
    public Activity activity;
    public LottieAnimationView loadingAnimation;
    public FrameLayout annimantionContainer;
    public AppBarLayout appBarLayout;
    /**
     * While false, a type-65 reply is also stored as initialSearchResult. Sort and filter requests
     * set it true, so the filter sheet keeps offering the options from the unfiltered result.
     */
    public boolean filterApplied;

    public String tabTitle;
    public String sortBy;
    public Dialog sortDialog;
    /**
     * Reply whose enriched filter data builds the filter sheet and decides whether upperLayout
     * (sort and refine) is visible.
     */
    public MerchandisedProductSearchResult initialSearchResult;
    public boolean isHeaderAdded = false;

    /**
     * Filled by onItemAction actions 1 and 2 from RefinePoJo items. A checked item adds its value,
     * and an unchecked one removes the first equal value.
     */
    public ArrayList<String> checkedFirstValues = new ArrayList<>();
    public ArrayList<String> checkedSecondValues = new ArrayList<>();
    /**
     * Result source id from the latest type-65 reply that carried one. It is sent with scroll and
     * product-click analytics for browse listings.
     */
    public String sourceId;

    /**
     * Handles replies by request type. Types the switch does not name fall through with no effect
     * except the progress dialog, which is dismissed again after the switch on every path.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            // First browse page, sent from refreshListing, a tab change, a sort change or a filter
            // apply. A reply whose code is not 200 only dismisses the progress dialog.
            case 65:
                DialogUtils.dismissProgress();
                if (data.getCode() == 200) {
                    loadingMore = false;
                    DialogUtils.dismissProgress();
                    searchResult = (MerchandisedProductSearchResult) data.getData();
                    // Keeps the unfiltered reply so later filtered replies cannot shrink the
                    // options the filter sheet offers.
                    if (!filterApplied) {
                        initialSearchResult = searchResult;
                    }

                    // Stores the server's product index so the next 1377 page request continues
                    // from where this page ended.
                    browseRequest.setProductIndex(searchResult.getProductIndex());
                    int len = 0;
                    // len is 0, so tabs are taken only while none are held yet. After a tab list
                    // arrives, later replies (tab switches, sorts, filters) keep that first list.
                    if (tabs == null || tabs.size() == len) {
                        if (searchResult.getTabFilterData() != null) {
                            TabFilterData tabFilterData = searchResult.getTabFilterData();
                            if (tabFilterData.getTabDataList() != null && tabFilterData.getTabDataList().size() > 0) {
                                tabs = tabFilterData.getTabDataList();
                                // The session copy is what updateTabs reads below. Setting it to
                                // null makes updateTabs leave the strip unchanged.
                                AppSession.getInstance().setTabDataList(tabs);
                            } else {
                                AppSession.getInstance().setTabDataList(null);
                            }
                        } else {
                            AppSession.getInstance().setTabDataList(null);
                        }
                    }
                    if (searchResult != null) {
                        if (searchResult.getResultGenerationSourceId() != null) {
                            sourceId = searchResult.getResultGenerationSourceId();
                        }
                        if (searchResult.getSortData() != null) {
                            SortData sortData = searchResult.getSortData();
                            if (SortData.getSortData() != null) {
                                // The sort parameters saved here are the list that showSortDialog
                                // later reads from preferences.
                                AppPreferences.getInstance(activity).setSortDataList((ArrayList) sortData.getSortingParameters());
                            }
                        }
                        appBarLayout.setVisibility(View.GONE);
                        // Sort and refine are offered only when the unfiltered reply carries
                        // filter data.
                        if (initialSearchResult != null && initialSearchResult.getEnrichedFilterData() != null) {
                            upperLayout.setVisibility(View.VISIBLE);
                        } else {
                            upperLayout.setVisibility(View.GONE);
                        }

                        AppSession.getInstance().setMerchandisedProductSearchResult(searchResult);
                        updateTabs(AppSession.getInstance().getTabDataList());
                        // showProductList reads the searchResult field when the 100 ms delay ends,
                        // not the value it holds at this point.
                        new Handler().postDelayed(() -> showProductList(), 100);

                    }
                }
                break;

            // A page of search results. Both the first search (offset 0) and later pages arrive
            // here.
            case 10:
                loadingMore = false;
                progressBar.setVisibility(View.GONE);
                LoadMoreProductResults loadMoreProductResults = (LoadMoreProductResults) data.getData();
                // A null list marks the first page of this search, so the search-response
                // analytics event is sent once, with the keyword and that page's size (0 when the
                // page is empty or null).
                if (loadedProducts == null) {
                    loadedProducts = new ArrayList<>();
                    HashMap<String, Object> eventData = new HashMap<>();
                    if (listingData != null && listingData.getTitle() != null) {
                        eventData.put("searched_keyword", listingData.getTitle());
                    }
                    if (loadMoreProductResults.getProductBasicDataList() != null && loadMoreProductResults.getProductBasicDataList().size() > 0) {
                        eventData.put("searched_results_count", loadMoreProductResults.getProductBasicDataList().size());
                    } else {
                        eventData.put("searched_results_count", 0);
                    }
                    trackEvent(new EventData("R_SEARCH_RESPONSE", eventData, null));
                }
                if (loadMoreProductResults.getProductBasicDataList() != null) {
                    // Pages pile up here. In search mode displayProducts makes productList this
                    // same list, so the grid always shows every page loaded so far.
                    loadedProducts.addAll(loadMoreProductResults.getProductBasicDataList());
                }
                displayProducts(loadedProducts);
                // The end-of-list text appears only when products are already on screen and this
                // page brought none. For example, with 40 shown and an empty next page it becomes
                // visible, but an empty first search shows the search empty-state card instead.
                if (productList != null && productList.size() > 0 && (loadMoreProductResults.getProductBasicDataList() == null || loadMoreProductResults.getProductBasicDataList().size() == 0)) {
                    noProductText.setVisibility(View.VISIBLE);
                    emptyResultShown = true;
                } else {
                    noProductText.setVisibility(View.GONE);
                    emptyResultShown = false;
                }
                // A page title from the server replaces the listing title and is pushed to the
                // header through event 501.
                if (loadMoreProductResults.getPageTitle() != null) {
                    listingData.setTitle(loadMoreProductResults.getPageTitle());
                    if (eventBus != null) {
                        eventBus.handleEvent(501, new HeaderData(false, loadMoreProductResults.getPageTitle(), true,
                                true, true, true, true));
                    }
                }
                break;

            // A later browse page requested by loadMoreProducts. The scroll listener set
            // lastPageReached to true before sending, and it is cleared again here.
            case 1377:
                loadingMore = false;
                lastPageReached = false;
                progressBar.setVisibility(View.GONE);
                MerchandisedProductSearchResult result = (MerchandisedProductSearchResult) data.getData();
                if (result != null && result.getProductBasicDataList() != null) {
                    // Appended to the session's product list and passed to displayProducts, which
                    // appends it to productList in browse mode.
                    AppSession.getInstance().appendMerchandisedProducts((ArrayList<ProductBasicData>) result.getProductBasicDataList());
                    displayProducts((ArrayList<ProductBasicData>) result.getProductBasicDataList());
                    // Moves the product index forward so the following page starts after this one.
                    browseRequest.setProductIndex(result.getProductIndex());
                    // An empty page means the listing is exhausted, so the end-of-list text and
                    // its flag are set.
                    if (result.getProductBasicDataList().size() == 0) {
                        noProductText.setVisibility(View.VISIBLE);
                        emptyResultShown = true;
                    }
                } else {
                    noProductText.setVisibility(View.VISIBLE);
                    emptyResultShown = true;
                }
                break;

            // Wishlist add succeeded. The remembered product is marked and only its row at the
            // stored position is refreshed.
            case 16:
                DialogUtils.dismissProgress();
                if (activity != null) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Product_added_to_wishlist));
                }
                if (productAdapter != null) {
                    if (productListingSelectionData != null) {
                        ProductBasicData productBasicData = productListingSelectionData.getProductBasicData();
                        productBasicData.setIsWishlisted(true);
                        productAdapter.refreshProduct(productBasicData, productListingSelectionData.getPosition());
                    }
                }
                break;
            // Wishlist removal succeeded. The remembered product is unmarked and its row
            // refreshed.
            case 17:
                DialogUtils.dismissProgress();
                DialogUtils.showToastMessage(activity, getString(R.string.Product_removed_from_wishlist));
                if (productAdapter != null) {
                    ProductBasicData productBasicData = productListingSelectionData.getProductBasicData();
                    productBasicData.setIsWishlisted(false);
                    productAdapter.refreshProduct(productBasicData, productListingSelectionData.getPosition());
                }
                break;

        }
        DialogUtils.dismissProgress();
    }

    /**
     * Any failed request clears every loading indicator and resets loadingMore, so scrolling can
     * ask for the page again. The payload is cast to ErrorData for showError.
     */
    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        annimantionContainer.setVisibility(View.GONE);
        DialogUtils.dismissProgress();
        showError((ErrorData) data);
    }

    /**
     * Only id 5007 carrying true is handled. It dismisses a showing snackbar and reloads the
     * listing through refreshListing.
     */
    @Override
    public void passData(int i, Object object) {
        if (i == 5007) {
            boolean status = (boolean) object;
            if (status) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                refreshListing();

            }
        }
    }

    /**
     * Inflates and binds the views and hands the fragment to the event bus as event 20002. Without
     * listingData it returns null before the scroll listener is installed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_listing_latest, container, false);
        activity = getActivity();
        bindViews();
        refineLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        eventBus.handleEvent(20002, this);
        if (listingData == null) {
            return null;
        }


        // bindViews installed a two-column GridLayoutManager on this recycler, so the cast holds.
        productLayoutManager = (GridLayoutManager) productRecycler.getLayoutManager();
        this.productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Runs on every scroll step. It toggles the scroll-to-top button and, on downward
            // scrolls, starts the next page request when the end is near.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = getProductLayoutManager((ProductListingFragment2) ProductListingFragment2.this).findLastCompletelyVisibleItemPosition();
                // The button hides while the last fully visible index is at most 20 and shows past
                // it. An index of -1 means no item is fully visible, and the button is then left
                // as it was.
                if (lastVisibleItem <= 20) {
                    if (lastVisibleItem != -1) {
                        getScrollTopButton(ProductListingFragment2.this).setVisibility(View.GONE);
                    }
                    getNoProductText(ProductListingFragment2.this).setVisibility(View.GONE);
                    emptyResultShown = false;
                } else {
                    getScrollTopButton(ProductListingFragment2.this).setVisibility(View.VISIBLE);
                }
                // Only a downward movement can start a page request.
                if (dy > 0) {

                    int lastItemPosition = getProductLayoutManager((ProductListingFragment2) ProductListingFragment2.this).findLastCompletelyVisibleItemPosition();
                    int countItem = getProductLayoutManager((ProductListingFragment2) ProductListingFragment2.this).getItemCount();
                    // countItem now holds the last adapter index. With 40 items it is 39, so a
                    // last fully visible index of 35 satisfies 39 ≤ 35 + 4 and loads the next
                    // page, while 34 does not.
                    countItem--;

                    // Requests the next page once the list end is within four items.
                    if ((countItem <= (lastItemPosition + 4)) && !loadingMore) {
                        getNoProductText(ProductListingFragment2.this).setVisibility(View.GONE);
                        emptyResultShown = false;
                        // Set before the request. The 1377 reply clears it again, but a search
                        // reply (type 10) does not.
                        setLastPageReached(ProductListingFragment2.this, true);
                        requestMoreProducts(ProductListingFragment2.this);

                    } else if ((countItem == lastItemPosition) && !isLastPageReached(ProductListingFragment2.this)) {
                        getNoProductText(ProductListingFragment2.this).setVisibility(View.GONE);
                        emptyResultShown = false;
                        return;
                    } else {
                        emptyResultShown = false;
                        getNoProductText(ProductListingFragment2.this).setVisibility(View.GONE);
                    }
                } else {
                    // On upward or purely horizontal scrolls the shimmer and loading animation
                    // stop. The progress bar stays up while a page request is still pending.
                    shimmerLayout.stopShimmer();
                    getLoadingAnimation((ProductListingFragment2) ProductListingFragment2.this).setVisibility(View.GONE);
                    getLoadingFrame((ProductListingFragment2) ProductListingFragment2.this).setVisibility(View.GONE);
                    if (!loadingMore) {
                        getProgressBar((ProductListingFragment2) ProductListingFragment2.this).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    ArrayList<Long> idList = new ArrayList<>();
                    ProductBasicData lastSeenProductData = null;
                    RecyclerView.LayoutManager recyclerViewLayoutManager = getProductRecycler((ProductListingFragment2) ProductListingFragment2.this).getLayoutManager();
                    GridLayoutManager manager = null;
                    if (recyclerViewLayoutManager != null) {
                        manager = (GridLayoutManager) recyclerViewLayoutManager;
                    }
                    int firstIndex = 0;
                    int endIndex = 0;
                    if (manager != null) {
                        firstIndex = manager.findFirstVisibleItemPosition();
                    }
                    if (manager != null) {
                        endIndex = manager.findLastVisibleItemPosition();
                    }

                    if (null != getProductAdapter((ProductListingFragment2) ProductListingFragment2.this)) {
                        // Math.max turns a -1 first index into 0, and a -1 end index makes the
                        // loop run zero times. After the loop, lastSeenProductData holds the last
                        // visible product.
                        for (int i = Math.max(firstIndex, 0); manager != null && i <= endIndex; i++) {
                            idList.add(getProductAdapter((ProductListingFragment2) ProductListingFragment2.this).getArticleId(i));
                            lastSeenProductData = getProductAdapter((ProductListingFragment2) ProductListingFragment2.this).getProduct(i);
                        }
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("PRODUCT_SCROLL_IDS", idList);
                        eventData.put("SOURCE", "LISTING_SCREEN");
                        // sourceId may still be null if no type-65 reply carried one, and the map
                        // then holds a null value.
                        eventData.put("sourceId", getSourceId(ProductListingFragment2.this));
                        eventData.put("sourceType", "99_product_list");
                        if (listingData != null && listingData.getContainerEngagementData() != null) {
                            ContainerEngagementData containerEngagementData = listingData.getContainerEngagementData();
                            if (containerEngagementData.getLandingContainerId() != null) {
                                eventData.put("containerId", containerEngagementData.getLandingContainerId());
                            }
                        }
                        // Only the fields that are present are added, so the event keys vary from
                        // product to product.
                        if (lastSeenProductData != null) {
                            if (lastSeenProductData.getProductText() != null) {
                                eventData.put("product_title", lastSeenProductData.getProductText());

                            }
                            if (lastSeenProductData.getBuyerPrice() != null) {
                                eventData.put("price ", lastSeenProductData.getBuyerPrice());

                            }
                            if (lastSeenProductData.getIcon() != null) {
                                eventData.put("ICON_URL", lastSeenProductData.getIcon());

                            }
                            if (lastSeenProductData.getMrp() != null) {
                                eventData.put("mrp", lastSeenProductData.getMrp());

                            }
                            if (lastSeenProductData.getOtherImages() != null && lastSeenProductData.getOtherImages().size() > 0) {
                                eventData.put("product_other_images", lastSeenProductData.getOtherImages());

                            }
                            if (lastSeenProductData.getArticleNumber() != null) {
                                eventData.put("articleNumber", lastSeenProductData.getArticleNumber());

                            }
                            if (lastSeenProductData.getProductCategory() != null) {
                                eventData.put("productCategory", lastSeenProductData.getProductCategory());

                            }
                            if (lastSeenProductData.getProductColor() != null) {
                                eventData.put("productColor", lastSeenProductData.getProductColor());

                            }
                            if (lastSeenProductData.getProductSubCategory() != null) {
                                eventData.put("productSubCategory", lastSeenProductData.getProductSubCategory());

                            }
                            if (lastSeenProductData.getProductSubCategoryType() != null) {
                                eventData.put("productSubCategoryType", lastSeenProductData.getProductSubCategoryType());

                            }

                        }
                        // The event is keyed by the last visible product's article id, or by null
                        // when nothing was visible.
                        if (lastSeenProductData != null) {
                            trackEvent(new EventData("R_PRODUCT_SCROLL", eventData, lastSeenProductData.getProductArticleId()));
                        } else {
                            trackEvent(new EventData("R_PRODUCT_SCROLL", eventData, null));
                        }


                    }
                }
                // A positive direction tests downward scrolling. When the list cannot move further
                // down, the end-of-list text is hidden.
                if (!getProductRecycler((ProductListingFragment2) ProductListingFragment2.this).canScrollVertically(33)) {
                    getNoProductText((ProductListingFragment2) ProductListingFragment2.this).setVisibility(View.GONE);
                }
            }
        });

        return rootView;
    }

    /**
     * Non-empty input hides the placeholders. Browse mode appends to productList, and search mode
     * replaces it. The adapter is created only when productAdapter is null, which callers force
     * by nulling it before a fresh first page, and the divider is added only once. Empty input changes nothing if
     * products are already shown. Otherwise it shows the browse or search empty-state card.
     */
    public final void displayProducts(ArrayList<ProductBasicData> products) {
        if (products != null && products.size() > 0) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            annimantionContainer.setVisibility(View.GONE);
            productRecycler.setVisibility(View.VISIBLE);
            noProductText.setVisibility(View.GONE);
            noProductCard.setVisibility(View.GONE);
            noSearchProductCard.setVisibility(View.GONE);
            // Browse pages arrive one at a time and are added onto the held list.
            if (!"SEARCH_LISTING".equalsIgnoreCase(listingData.getListingType())) {
                if (productList == null) {
                    productList = new ArrayList<>();
                }
                productList.addAll(products);
            } else {
                // Search callers pass loadedProducts, which already holds every page, so
                // productList becomes that same list object and its size is the next search
                // offset.
                productList = products;

            }
            if (productAdapter == null) {
                productAdapter = new ProductAdapter(activity, productList, this);
                // The recycler outlives rebuilt adapters, so the divider is added only on the
                // first build to avoid drawing it twice.
                if (productRecycler.getItemDecorationCount() == 0) {
                    productRecycler.addItemDecoration(new DividerDecoration(activity));
                }
                productRecycler.setAdapter(productAdapter);
            } else {
                // The existing adapter is given the list again so it picks up the appended items.
                productAdapter.setProducts(productList);
            }
        } else if (productList == null || productList.size() == 0) {
            loadingMore = false;
            productRecycler.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            annimantionContainer.setVisibility(View.GONE);
            noProductText.setVisibility(View.GONE);
            emptyResultShown = false;
            if (!"SEARCH_LISTING".equalsIgnoreCase(listingData.getListingType())) {
                noProductCard.setVisibility(View.VISIBLE);
                noSearchProductCard.setVisibility(View.GONE);
                scrollTopButton.setVisibility(View.GONE);
            } else {
                noProductCard.setVisibility(View.GONE);
                noSearchProductCard.setVisibility(View.VISIBLE);
                scrollTopButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the products of whatever searchResult holds when it runs. It is posted with a delay
     * from the type-65 handler.
     */
    private void showProductList() {
        displayProducts((ArrayList<ProductBasicData>) searchResult.getProductBasicDataList());
    }

    /**
     * Fills the tab strip and picks which tab title starts highlighted. Null or empty input leaves
     * the strip untouched.
     */
    public final void updateTabs(List<TabData> tabDataList) {
        if (tabDataList != null && tabDataList.size() > 0) {
            String tabTitle = null;
            // The match is the tab whose title equals the listing title. For example, tabs [ALL,
            // Shirts] with listing "Shirts" pick ALL, and tabs [Shirts, Jeans] with listing
            // "Jeans" pick Jeans. With no match the first tab's title remains.
            for (TabData tabData : tabDataList) {
                if (listingData == null) {
                    tabTitle = tabDataList.get(0).getTitle();
                } else {
                    if (listingData.getTitle() != null && listingData.getTitle().equals(tabData.getTitle())) {
                        if ("ALL".equalsIgnoreCase(tabDataList.get(0).getTitle())) {
                            tabTitle = tabDataList.get(0).getTitle();
                        } else {
                            tabTitle = tabData.getTitle();
                        }
                        break;
                    } else {
                        tabTitle = tabDataList.get(0).getTitle();
                    }
                }
            }

            // The chosen title reaches only a newly built adapter. Later calls pass just the list,
            // so the adapter keeps its own selection.
            if (tabAdapter == null) {
                tabAdapter = new TabAdapter(activity, tabDataList, tabTitle, this);
            } else {
                tabAdapter.updateTabs(tabDataList);
            }
            subcategoryRecycler.setAdapter(tabAdapter);
            // Brings the adapter's selected tab into view in the horizontal strip.
            subcategoryRecycler.scrollToPosition(tabAdapter.selectedPosition);
        }
    }

    /**
     * Must be called before the view is created, because onCreateView and onResume depend on it.
     */
    public void setListingData(AllProductData listing) {
        listingData = listing;
    }

    public static ProductListingFragment2 newInstance() {
        return new ProductListingFragment2();
    }

    /**
     * Called from every onResume and from passData. A listing with a preset sort always fetches
     * its first page again. A search listing shows its cached pages or starts the search. Any
     * other browse listing fetches only when no searchResult is held, and otherwise shows the
     * cached result again.
     */
    public void refreshListing() {
        // Cleared so displayProducts rebuilds the grid list from what is shown next instead of
        // appending to the previous list.
        productList = null;
        if (productAdapter != null) {
            productRecycler.setAdapter(productAdapter);
        }

        // This branch sends a new type-65 request on each call, so every resume reloads such a
        // listing from offset 0 with the preset sort.
        if (listingData != null && listingData.getSortBy() != null) {
            upperLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.VISIBLE);
            refineLayout.setVisibility(View.VISIBLE);
            browseRequest.setOffset(0);
            browseRequest.setSortBy(listingData.getSortBy());
            browseRequest.setProductIndex(0);

            if (listingData.getDynamicRequestData() != null) {
                DynamicRequestData dynamicRequestData = listingData.getDynamicRequestData();
                if (dynamicRequestData.getRequestData() != null) {
                    browseRequest.setRequestData(dynamicRequestData.getRequestData());
                }
            }
            // Cleared so this reply is also stored as the unfiltered result.
            filterApplied = false;
            RequestObject requestObject = new RequestObject(65, browseRequest,
                    getActivity(), "getMerchandisedProductSearchResults");
            TransportManager.getInstance().passData(requestObject);


        } else if (listingData != null && listingData.getListingType() != null && listingData.getListingType().equals("SEARCH_LISTING")) {
            upperLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.GONE);
            refineLayout.setVisibility(View.GONE);
            AppUtils.setTextOrHide(searchNotFoundText, "Nothing found for the search" + "\n" + listingData.getTitle());
            // Cached search pages are shown again and the saved scroll position restored, with no
            // new request.
            if (loadedProducts != null && loadedProducts.size() != 0) {
                // Passing null leaves the tab strip as it is.
                updateTabs(null);
                displayProducts(loadedProducts);
                if (productAdapter != null && savedListState != null) {
                    productLayoutManager.onRestoreInstanceState(savedListState);
                }
            } else {
                // Dropping the adapter makes the first search page build a new one.
                productAdapter = null;
                SearchData searchData = new SearchData(listingData.getTitle(), false, listingData.getSc(), null);
                // The third argument is the offset, and 0 starts the search from the top.
                RequestObject requestObject = new RequestObject(10, searchData, 0, activity, "searchProduct");
                TransportManager.getInstance().passData(requestObject);
            }

        } else {
            // No browse reply yet, so the first page is requested while the loading animation is
            // shown.
            if (searchResult == null) {
                browseRequest.setOffset(0);
                if (listingData != null) {
                    if (listingData.getDynamicRequestData() != null) {
                        DynamicRequestData dynamicRequestData = listingData.getDynamicRequestData();
                        if (dynamicRequestData.getRequestData() != null) {
                            browseRequest.setRequestData(dynamicRequestData.getRequestData());
                        }
                    }
                    // Notification data is copied onto the request for every first fetch, even
                    // when it is null.
                    browseRequest.setNotificationData(listingData.getNotificationData());
                }
                productAdapter = null;
                loadingAnimation.setVisibility(View.VISIBLE);
                annimantionContainer.setVisibility(View.VISIBLE);
                shimmerLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                filterApplied = false;
                RequestObject requestObject = new RequestObject(65,
                        browseRequest, getActivity(), "getMerchandisedProductSearchResults");
                TransportManager.getInstance().passData(requestObject);
            } else {

                // A cached reply is shown again. displayProducts rebuilds productList from the
                // products of that reply.
                updateTabs(AppSession.getInstance().getTabDataList());
                displayProducts((ArrayList<ProductBasicData>) searchResult.getProductBasicDataList());
                if (initialSearchResult != null && initialSearchResult.getEnrichedFilterData() != null) {
                    upperLayout.setVisibility(View.VISIBLE);
                } else {
                    upperLayout.setVisibility(View.GONE);
                }
                appBarLayout.setVisibility(View.GONE);
                productRecycler.setAdapter(productAdapter);
                if (productAdapter != null) {
                    if (savedListState != null) {
                        productLayoutManager.onRestoreInstanceState(savedListState);
                    }
                    // A page request that was pending when the fragment paused is sent again, with
                    // its offset taken from the rebuilt productList.
                    if (loadingMore) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreProducts();
                    }
                }
            }
        }
    }


    /**
     * Looks up every view in rootView, so it must run after inflation. It also wires the click
     * listeners and installs the layout managers that onCreateView and showSortDialog rely on.
     */
    public final void bindViews() {
        loadingAnimation = rootView.findViewById(R.id.loading_animation);
        annimantionContainer = rootView.findViewById(R.id.fl_loading);
        appBarLayout = rootView.findViewById(R.id.appBar);
        bannerImage = rootView.findViewById(R.id.iv_gif_banner);
        subcategoryLayout = rootView.findViewById(R.id.ll_subcategory);
        searchNotFoundText = rootView.findViewById(R.id.tv_search_not_found);
        continueShoppingButton = rootView.findViewById(R.id.tv_continue_shopping);
        continueShoppingButton.setOnClickListener(view -> onContinueShoppingClicked(view));
        noProductCard = rootView.findViewById(R.id.cv_no_product);
        noSearchProductCard = rootView.findViewById(R.id.cv_no_product_search);
        productRecycler = rootView.findViewById(R.id.rv_product);
        topLayout = rootView.findViewById(R.id.ll_top_layout);
        productRecycler.setHasFixedSize(true);
        subcategoryRecycler = rootView.findViewById(R.id.rv_subcategory);
        subcategoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        subcategoryRecycler.setHasFixedSize(true);
        subcategoryRecycler.setLayoutManager(subcategoryLayoutManager);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        // Two columns. onCreateView casts this manager back to GridLayoutManager for position
        // lookups.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        productRecycler.setLayoutManager(gridLayoutManager);
        sortLayout = rootView.findViewById(R.id.sortby);
        refineLayout = rootView.findViewById(R.id.refine);
        continueShoppingText = rootView.findViewById(R.id.txt_continue_shoping);
        continueShoppingText.setOnClickListener(view -> onContinueShoppingTextClicked(view));
        upperLayout = rootView.findViewById(R.id.upper);
        progressBar = rootView.findViewById(R.id.progressBar);
        scrollTopButton = rootView.findViewById(R.id.top);
        scrollTopButton.setOnClickListener(this);
        noProductText = rootView.findViewById(R.id.txt_info_no_product);
    }

    /**
     * Both continue-shopping views simply go back.
     */
    private void onContinueShoppingClicked(View view) {
        activity.onBackPressed();
    }

    private void onContinueShoppingTextClicked(View view) {
        activity.onBackPressed();
    }

    /**
     * Requests the next page using the number of products already held as the offset. For example,
     * 40 loaded gives offset 40. Search pages go out as type 10, and browse pages as type 1377
     * carrying the product index from the last reply.
     */
    public final void loadMoreProducts() {
        loadingMore = true;
        progressBar.setVisibility(View.VISIBLE);
        if ("SEARCH_LISTING".equalsIgnoreCase(listingData.getListingType())) {
            SearchData searchData = new SearchData(listingData.getTitle(), false, listingData.getSc(), null);
            int offset = productList != null ? productList.size() : 0;
            RequestObject requestObject = new RequestObject(10, searchData, offset, activity, "searchProduct");
            TransportManager.getInstance().passData(requestObject);
        } else {
            browseRequest.setOffset(productList != null ? productList.size() : 0);
            RequestObject requestObject = new RequestObject(1377, browseRequest,
                    activity, "getMerchandisedProductSearchResults");
            TransportManager.getInstance().passData(requestObject);
        }
    }


    /**
     * Builds the filter bottom sheet from initialSearchResult's filter data, pre-selecting
     * whatever the current browseRequest already filters on. It does nothing until a type-65 reply
     * has set initialSearchResult, and it shows no sheet when that reply has no filter data.
     */
    public void showFilterDialog() {
        if (initialSearchResult == null) return;

        BottomSheetDialog sheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContentSecond);
        sheetDialog.setCancelable(true);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_merchendising_filter, null);
        priceRangeBar = (RangeSeekBar) sheetView.findViewById(R.id.rangeBar_filter);
        TextView applyFilterBtn = (TextView) sheetView.findViewById(R.id.btn_filter);
        LinearLayout spinnerLayout = (LinearLayout) sheetView.findViewById(R.id.spinnerLayout);
        Spinner spinner = (Spinner) sheetView.findViewById(R.id.sp_reason_type);
        MaterialCardView closeLayout = (MaterialCardView) sheetView.findViewById(R.id.cv_close);
        closeLayout.setOnClickListener(view -> dismissBottomSheet(sheetDialog, view));
        TextView clearAllBtn = (TextView) sheetView.findViewById(R.id.tv_clear_all);
        TextView filterOptionOneTv = (TextView) sheetView.findViewById(R.id.tv_filter_option_1);
        TextView filterOptionTwoTv = (TextView) sheetView.findViewById(R.id.tv_filter_option_2);
        RecyclerView colorRecyclerView = (RecyclerView) sheetView.findViewById(R.id.rec_colors);
        colorRecyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
        colorRecyclerView.setHasFixedSize(true);

        RecyclerView subCategoryRecyclerView = (RecyclerView) sheetView.findViewById(R.id.rec_subcategory);
        subCategoryRecyclerView.setHasFixedSize(true);
        subCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        sheetDialog.setContentView(sheetView);

        EnrichedFilterData filterData = initialSearchResult.getEnrichedFilterData();
        // A one-element array, so the range listener, the clear action and the apply listener
        // share one request object that clearFilters can swap out.
        final EnrichedFilterSearchRequestData[] filterSearchRequestData = {new EnrichedFilterSearchRequestData()};
        EnrichedFilterSearchRequestData actualEnrichedFilterSearchRequestData = browseRequest.getEnrichedFilterSearchRequestData();
        // Only the price bounds are carried over. Colors and option values are rebuilt from the
        // adapters when filters are applied.
        if (actualEnrichedFilterSearchRequestData != null) {
            filterSearchRequestData[0].setMinPrice(actualEnrichedFilterSearchRequestData.getMinPrice());
            filterSearchRequestData[0].setMaxPrice(actualEnrichedFilterSearchRequestData.getMaxPrice());
        }

        if (filterData != null) {
            List<ColorData> colorDataList = filterData.getColorDataList();
            // The adapter works on the ColorData objects held by initialSearchResult, so their
            // checked state stays on those objects between sheet openings.
            ColorAdapter colorAdapter = new ColorAdapter(activity, colorDataList);
            colorRecyclerView.setAdapter(colorAdapter);
            ArrayList<FilterAdapterMultipleData> filters = new ArrayList<>();
            if (filterData.getFirstFilterOptionData() != null) {
                FilterOptionData optionData = filterData.getFirstFilterOptionData();
                AppUtils.setTextOrHide(filterOptionOneTv, optionData.getOptionLabelText());

                if (optionData.getFilterOptionItemDatas() != null && optionData.getFilterOptionItemDatas().size() > 0) {
                    List<FilterOptionItemData> filterOptionItemData = optionData.getFilterOptionItemDatas();
                    if (filterOptionItemData != null && filterOptionItemData.size() > 0) {
                        // The header item is inserted into the option list held by
                        // initialSearchResult itself, and that list is reused each time the sheet
                        // opens, so a first item with an empty id means it is already at index 0.
                        // Its option id is empty, which applyFilters skips, so choosing the header
                        // sends no first-filter value.
                        if (!"".equals(filterOptionItemData.get(0).getOptionId())) {
                            isHeaderAdded = true;
                            filterOptionItemData.add(0, new FilterOptionItemData(optionData.getOptionLabelText(), "", ""));

                        }
                        FilterOptionAdapter filterOptionAdapter = new FilterOptionAdapter(activity, filterOptionItemData);
                        spinner.setAdapter(filterOptionAdapter);
                    }
                } else {
                    // With no first-filter items, the spinner row is hidden and its label kept
                    // INVISIBLE, so it still takes up its space.
                    spinnerLayout.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                    filterOptionOneTv.setVisibility(View.INVISIBLE);
                }
            } else {
                spinnerLayout.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
                filterOptionOneTv.setVisibility(View.INVISIBLE);
            }
            if (filterData.getSecondFilterOptionData() != null) {
                FilterOptionData optionData = filterData.getSecondFilterOptionData();
                AppUtils.setTextOrHide(filterOptionTwoTv, optionData.getOptionLabelText());

                if (optionData.getFilterOptionItemDatas() != null && optionData.getFilterOptionItemDatas().size() > 0) {
                    // One checkbox entry is built per second-filter item, carrying its display
                    // text and both ids.
                    for (FilterOptionItemData itemData : optionData.getFilterOptionItemDatas()) {
                        FilterAdapterMultipleData filterValue = new FilterAdapterMultipleData();
                        filterValue.setName(itemData.getDisplayText());
                        filterValue.setOptionId(itemData.getOptionId());
                        filterValue.setOptionFilterId(itemData.getOptionFilterId());
                        if (actualEnrichedFilterSearchRequestData != null) {
                            if (actualEnrichedFilterSearchRequestData.getRequestData() != null) {
                                Map<String, String> valueMap = actualEnrichedFilterSearchRequestData.getRequestData();
                                // Pre-checks a second-filter value when the stored value for this
                                // key contains its option id. That stored value is the "~"-joined
                                // id string built in applyFilters, and it is split on "~" so ids
                                // are matched whole.
                                if (valueMap.containsKey(optionData.getRequestDataKey()) && itemData.getOptionId() != null) {
                                    filterValue.setChecked(Arrays.asList(valueMap.get(optionData.getRequestDataKey()).split("~")).contains(itemData.getOptionId()) ? true : false);
                                }
                            }
                        }
                        filters.add(filterValue);
                    }
                } else {
                    filterOptionTwoTv.setVisibility(View.INVISIBLE);
                }
            } else {
                filterOptionTwoTv.setVisibility(View.INVISIBLE);
            }
            // A color is checked when it matches any previously applied color, ignoring case.
            // Nothing here unchecks a color, so the check stays on the shared ColorData until
            // clearFilters.
            for (ColorData colorData : colorDataList) {
                if (actualEnrichedFilterSearchRequestData != null) {
                    if (actualEnrichedFilterSearchRequestData.getColors() != null) {
                        for (int i = 0; i < actualEnrichedFilterSearchRequestData.getColors().size(); i++) {
                            if (colorData.getColor().equalsIgnoreCase(actualEnrichedFilterSearchRequestData.getColors().get(i))) {
                                colorData.setIschecked(true);
                            }
                        }
                    }

                }
            }
            // The bar's limits come from the filter data. A previous selection is restored only
            // when both bounds were applied earlier.
            if (filterData.getMinPrice() != null && filterData.getMaxPrice() != null) {
                Integer absoluteMin = filterData.getMinPrice();
                Integer absoluteMax = filterData.getMaxPrice();

                priceRangeBar.setRangeValues(absoluteMin, absoluteMax);

                if (actualEnrichedFilterSearchRequestData != null) {
                    if (actualEnrichedFilterSearchRequestData.getMinPrice() != null && actualEnrichedFilterSearchRequestData.getMaxPrice() != null) {
                        priceRangeBar.setSelectedMinValue(actualEnrichedFilterSearchRequestData.getMinPrice());
                        priceRangeBar.setSelectedMaxValue(actualEnrichedFilterSearchRequestData.getMaxPrice());
                    }
                }

            }
            FilterValueAdapter filterValueAdapter = new FilterValueAdapter(activity, filters);
            subCategoryRecyclerView.setAdapter(filterValueAdapter);


            // Moving the bar writes the selected bounds straight into the shared request object.
            priceRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> applyPriceRange(filterSearchRequestData, bar, minValue, maxValue));
            // Holds the spinner's current choice for applyFilters. Each selection also tells the
            // value adapter which first-filter id is selected.
            final FilterOptionItemData[] selectionObj = new FilterOptionItemData[1];
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectionObj[0] = (FilterOptionItemData) parent.getItemAtPosition(position);
                    filterValueAdapter.setSelectedFilterId(selectionObj[0].getOptionId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The apply button gets the same shared arrays and adapters that the listeners above
            // change.
            applyFilterBtn.setOnClickListener(new FilterClickListener(this, sheetDialog, colorAdapter, filterValueAdapter,
                    filterData, selectionObj, filterSearchRequestData));
            clearAllBtn.setOnClickListener(view -> clearFilters(filterSearchRequestData, filters, colorDataList, filterValueAdapter, colorAdapter, view));
            sheetDialog.show();
        }
    }


    /**
     * Copies the bar's selected bounds into the shared request. The casts need the bar to report
     * Integer values.
     */
    public static void applyPriceRange(EnrichedFilterSearchRequestData[] filterSearchRequestData, RangeSeekBar bar, Number minValue, Number maxValue) {
        filterSearchRequestData[0].setMaxPrice((Integer) maxValue);
        filterSearchRequestData[0].setMinPrice((Integer) minValue);

    }

    public static void dismissBottomSheet(BottomSheetDialog sheetDialog, View view) {
        sheetDialog.cancel();
    }

    /**
     * Builds a filtered first-page request and sends it as type 65. It resets paging and the grid,
     * collects the checked colors and second-filter ids, and puts the first-filter choice and the
     * "~"-joined ids into a map under each option's request key. For example, ids 12 and 15 become
     * "12~15".
     */
    private void applyFilters(BottomSheetDialog sheetDialog, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, EnrichedFilterData filterData, FilterOptionItemData[] selectionObj, EnrichedFilterSearchRequestData[] filterSearchRequestData, View view) {
        browseRequest.setOffset(0);
        browseRequest.setProductIndex(0);
        // Cancelling first closes the sheet before the blocking progress dialog appears below.
        sheetDialog.cancel();
        productList = null;
        productAdapter = null;
        ArrayList<String> idList = new ArrayList<>();
        ArrayList<ColorData> colorDataList = (ArrayList<ColorData>) colorAdapter.getColorDataList();
        ArrayList<String> colorIds = new ArrayList<>();
        for (int i = 0; i < colorDataList.size(); i++) {
            if (colorDataList.get(i).getIschecked()) {
                colorIds.add(colorDataList.get(i).getColor());
            }
        }
        ArrayList<FilterAdapterMultipleData> filterValues = filterValueAdapter.getFilters();
        ArrayList<String> subCategoryIds = new ArrayList<>();
        for (int i = 0; i < filterValues.size(); i++) {
            if (filterValues.get(i).isChecked()) {
                subCategoryIds.add(filterValues.get(i).getOptionId());
            }
        }
        Map<String, String> valueMap = new HashMap<>();

        if (filterData.getFirstFilterOptionData() != null) {
            FilterOptionData filterOptionData = filterData.getFirstFilterOptionData();

            // The spinner header has an empty id, so choosing it adds no first-filter entry.
            if (selectionObj[0] != null && selectionObj[0].getOptionId() != null && !selectionObj[0].getOptionId().equalsIgnoreCase("")) {
                valueMap.put(filterOptionData.getRequestDataKey(), selectionObj[0].getOptionId());
            }
        }

        // The second-filter key is added only when at least one value is checked.
        if (filterData.getSecondFilterOptionData() != null && subCategoryIds.size() > 0) {
            FilterOptionData filterOptionData = filterData.getSecondFilterOptionData();
            String subIds = TextUtils.join("~", subCategoryIds);
            valueMap.put(filterOptionData.getRequestDataKey(), subIds);
        }
        filterSearchRequestData[0].setRequestData(valueMap);
        filterSearchRequestData[0].setColors(colorIds);
        browseRequest.setEnrichedFilterSearchRequestData(filterSearchRequestData[0]);
        // Set so the filtered reply does not replace initialSearchResult.
        filterApplied = true;
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("FILTER_COLOR", colorIds);
        eventData.put("FILTER_SUBCATEGORY", subCategoryIds);
        trackEvent(new EventData("R_LIST_FILTERING", eventData, null));
        // The progress dialog is dismissed when the type-65 reply or a failure arrives.
        DialogUtils.showDefaultProgress(activity, true);
        RequestObject requestObject = new RequestObject(65, browseRequest, getActivity(), "getMerchandisedProductSearchResults");
        TransportManager.getInstance().passData(requestObject);
    }

    /**
     * Resets the sheet's controls and swaps a fresh object into the shared array, dropping any
     * price bounds, then unchecks every value and color. It sends no request, so browseRequest
     * keeps its old filter until Apply is pressed.
     */
    private void clearFilters(EnrichedFilterSearchRequestData[] filterSearchRequestData, ArrayList<FilterAdapterMultipleData> filters, List<ColorData> colorDataList, FilterValueAdapter filterValueAdapter, ColorAdapter colorAdapter, View view) {
        priceRangeBar.resetSelectedValues();
        filterSearchRequestData[0] = new EnrichedFilterSearchRequestData();
        for (FilterAdapterMultipleData filterData : filters) {
            filterData.setChecked(false);
        }
        for (ColorData colorData : colorDataList) {
            colorData.setIschecked(false);
        }
        filterValueAdapter.setFilters(filters);
        colorAdapter.setColorDataList(colorDataList);
    }

    /**
     * Shows the sort options saved to preferences by a type-65 reply, with the current sortBy
     * passed to the adapter for highlighting. A selection comes back through onItemAction as
     * R.id.txt_sort.
     */
    public void showSortDialog() {
        sortDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        sortDialog.setCancelable(true);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_sort, null);
        sortDialog.setContentView(sheetView);
        ImageView closeDialog = sheetView.findViewById(R.id.iv_close);

        closeDialog.setOnClickListener(view -> dismissSortDialog(view));
        RecyclerView recyclerView = sheetView.findViewById(R.id.rv_sort);
        // Only the field is replaced. The tab recycler keeps the horizontal manager that bindViews
        // gave it.
        subcategoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(subcategoryLayoutManager);
        AppPreferences preferences = AppPreferences.getInstance(activity);
        recyclerView.setAdapter(new SortAdapter(preferences.getSortDataList(), sortBy, this, activity));
        sortDialog.show();
    }

    private void dismissSortDialog(View view) {
        sortDialog.cancel();
    }

    /**
     * Receives actions from the adapters, keyed by the id of the view that was acted on, plus the
     * plain ids 1 and 2 for RefinePoJo items.
     */
    @Override
    public void onItemAction(int action, Object data) {

        switch (action) {
            // Tab chosen. Paging, sort, filter and the adapter are reset, the header shows the tab
            // title, and the first page for that tab's request data is fetched. The tabs field is
            // already set, so the reply keeps the current tab list.
            case R.id.linerarLayout:
                loadingMore = false;
                productRecycler.setVisibility(View.GONE);
                shimmerLayout.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.VISIBLE);
                annimantionContainer.setVisibility(View.GONE);
                TabData tabData = (TabData) data;
                tabTitle = tabData.getTitle();
                eventBus.handleEvent(501, new HeaderData(false, tabTitle, true,
                        true, true, true, true));
                DialogUtils.showDefaultProgressCancelable(activity, false);
                productList = null;
                browseRequest.setOffset(0);
                browseRequest.setProductIndex(0);
                browseRequest.setTabRequestData(tabData.getRequestData());
                browseRequest.setEnrichedFilterSearchRequestData(null);
                browseRequest.setSortBy(null);
                sortBy = null;
                productAdapter = null;
                filterApplied = false;
                RequestObject requestObject = new RequestObject(65, browseRequest, getActivity(), "getMerchandisedProductSearchResults");
                TransportManager.getInstance().passData(requestObject);
                break;
            // Sort chosen. Tab and filter data stay on browseRequest, and only paging and the grid
            // are reset before the type-65 request.
            case R.id.txt_sort:
                String sort = (String) data;
                sortBy = sort;
                browseRequest.setSortBy(sort);
                browseRequest.setOffset(0);
                browseRequest.setProductIndex(0);
                DialogUtils.showDefaultProgressCancelable(activity, false);
                productList = null;
                productAdapter = null;
                sortDialog.cancel();
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("SORT_BY", sortBy);
                trackEvent(new EventData("R_LIST_FILTERING", eventData, null));
                // Marked as filtered so the reply does not replace the filter options held in
                // initialSearchResult.
                filterApplied = true;
                RequestObject requestObject1 = new RequestObject(65, browseRequest, getActivity(), "getMerchandisedProductSearchResults");
                TransportManager.getInstance().passData(requestObject1);
                break;
            // Product tapped. Builds a product-detail listing for it, logs R_PRODUCT_CLICK and
            // navigates to fragment 106 with it.
            case R.id.warehouse_product_data:
                ProductBasicData productData = (ProductBasicData) data;
                ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                HashMap<String, Object> eventDataHashMap = new HashMap<>();
                // Browse listings report the server's sourceId as the source, and search listings
                // report the search title.
                if (listingData != null && !"SEARCH_LISTING".equalsIgnoreCase(listingData.getListingType())) {
                    eventDataHashMap.put("sourceId", sourceId);
                    eventDataHashMap.put("sourceType", "productList");
                    containerEngagementData.setSourceId(sourceId);
                    containerEngagementData.setSourceType("productList");
                } else {
                    if (listingData != null && listingData.getTitle() != null) {
                        eventDataHashMap.put("sourceId", listingData.getTitle());
                        containerEngagementData.setSourceId(listingData.getTitle());
                    }
                    containerEngagementData.setSourceType("search");
                    eventDataHashMap.put("sourceType", "search");
                }
                AllProductData listData = new AllProductData();
                listData.setListingId(productData.getProductArticleId());
                listData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                listData.setTitle(productData.getProductText());
                listData.setProductDetailFlowType("NORMAL_FLOW");
                eventDataHashMap.put("SOURCE", "LISTING_SCREEN");
                if (productData.getProductText() != null) {
                    eventDataHashMap.put("product_title", productData.getProductText());

                }
                if (productData.getBuyerPrice() != null) {
                    eventDataHashMap.put("price ", productData.getBuyerPrice());

                }
                if (productData.getIcon() != null) {
                    eventDataHashMap.put("ICON_URL", productData.getIcon());

                }
                if (productData.getMrp() != null) {
                    eventDataHashMap.put("mrp", productData.getMrp());

                }
                if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                    eventDataHashMap.put("product_other_images", productData.getOtherImages());

                }
                if (productData.getArticleNumber() != null) {
                    eventDataHashMap.put("articleNumber", productData.getArticleNumber());

                }
                if (productData.getProductCategory() != null) {
                    eventDataHashMap.put("productCategory", productData.getProductCategory());

                }
                if (productData.getProductColor() != null) {
                    eventDataHashMap.put("productColor", productData.getProductColor());

                }
                if (productData.getProductSubCategory() != null) {
                    eventDataHashMap.put("productSubCategory", productData.getProductSubCategory());

                }
                if (productData.getProductSubCategoryType() != null) {
                    eventDataHashMap.put("productSubCategoryType", productData.getProductSubCategoryType());

                }
                if (listingData != null && listingData.getContainerEngagementData() != null) {
                    ContainerEngagementData engagementData = listingData.getContainerEngagementData();
                    if (engagementData.getLandingContainerId() != null) {
                        eventDataHashMap.put("containerId", engagementData.getLandingContainerId());
                        containerEngagementData.setLandingContainerId(engagementData.getLandingContainerId());
                    }
                }

                trackEvent(new EventData("R_PRODUCT_CLICK", eventDataHashMap, listData.getListingId()));


                listData.setContainerEngagementData(containerEngagementData);
                listData.setProductBasicData(productData);
                eventBus.navigateToFragment(106, listData);
                break;
            // Only verified users toggle the wishlist. Others are redirected through event 168
            // with the current listing and fragment 103.
            case R.id.iv_wishlist:
                AppPreferences preferences = AppPreferences.getInstance(activity);
                if (preferences.getUserData().getisVerified()) {
                    // Remembered so the type-16 or type-17 reply knows which row to update.
                    productListingSelectionData = (WishlistProductListingSelectionData) data;
                    ProductBasicData productBasicData = productListingSelectionData.getProductBasicData();
                    // The current flag decides the call: a wishlisted product is removed, and any
                    // other is added.
                    if (productBasicData.getIsWishlisted()) {
                        DialogUtils.showDefaultProgress(activity, false);
                        RequestObject requestObject2 = new RequestObject(17,
                                new WishlistRequest(productBasicData.getProductArticleId()), activity, "removeWishListProducts");
                        TransportManager.getInstance().passData(requestObject2);
                    } else {
                        DialogUtils.showDefaultProgress(activity, false);
                        RequestObject requestObject2 = new RequestObject(16,
                                new WishlistRequest(productBasicData.getProductArticleId()), activity, "addWishListProduct");
                        TransportManager.getInstance().passData(requestObject2);
                    }
                } else {
                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                    userRedirectionData.setData(listingData);
                    userRedirectionData.setFragmentName(103);
                    eventBus.navigateToFragment(168, userRedirectionData);
                }
                break;
            default:
                break;
            case 1:
                // remove takes out only the first equal string, so a value added twice needs two
                // unchecks to disappear.
                RefinePoJo pojo = (RefinePoJo) data;
                if (pojo.isChecker()) {
                    checkedFirstValues.add(pojo.getValue());
                } else {
                    checkedFirstValues.remove(pojo.getValue());
                }
                break;
            case 2:
                RefinePoJo refinePoJo = (RefinePoJo) data;
                if (refinePoJo.isChecker()) {
                    checkedSecondValues.add(refinePoJo.getValue());
                } else {
                    checkedSecondValues.remove(refinePoJo.getValue());
                }
                break;
        }
    }

    /**
     * Routes clicks from the scroll-to-top button and the sort and refine bars.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top:
                // Jumping to the top also hides the end-of-list text and clears its flag.
                productRecycler.scrollToPosition(0);
                noProductText.setVisibility(View.GONE);
                emptyResultShown = false;
                break;
            case R.id.sortby:
                showSortDialog();
                break;
            case R.id.refine:
                showFilterDialog();
                break;
        }

    }

    /**
     * Saves the grid scroll position for refreshListing to restore.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (productLayoutManager != null) {
            savedListState = productLayoutManager.onSaveInstanceState();
        }
    }

    /**
     * Sets the header title, preferring a chosen tab over the listing title, then re-registers
     * with the event bus and refreshes the listing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabTitle != null) {
            eventBus.handleEvent(501, new HeaderData(false, tabTitle, true,
                    true, true, true, true));
        } else {
            eventBus.handleEvent(501, new HeaderData(false, listingData.getTitle(), true,
                    true, true, true, true));
        }
        eventBus.handleEvent(5002, 103);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        AppSession.getInstance().setSharingInfoDone(AppPreferences.getInstance(activity).isSharingExperienceDone());
        refreshListing();
        // Applied after refreshListing, because displayProducts hides the end-of-list text
        // whenever it shows products.
        if (emptyResultShown) {
            noProductText.setVisibility(View.VISIBLE);
        } else {
            noProductText.setVisibility(View.GONE);
        }

    }

    /**
     * These static accessors let the scroll listener reach the fragment's fields and paging
     * methods through the outer instance.
     */
    public static GridLayoutManager getProductLayoutManager(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.productLayoutManager;
    }

    public static ImageView getScrollTopButton(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.scrollTopButton;
    }

    public static TextView getNoProductText(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.noProductText;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setEmptyResultShown(ProductListingFragment2 productListingFragment2, boolean emptyResultShown) {
        productListingFragment2.emptyResultShown = emptyResultShown;
        return emptyResultShown;
    }

    public static boolean isLastPageReached(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.lastPageReached;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setLastPageReached(ProductListingFragment2 productListingFragment2, boolean lastPageReached) {
        productListingFragment2.lastPageReached = lastPageReached;
        return lastPageReached;
    }

    public static void requestMoreProducts(ProductListingFragment2 productListingFragment2) {
        productListingFragment2.loadMoreProducts();
    }

    public static LottieAnimationView getLoadingAnimation(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.loadingAnimation;
    }

    public static FrameLayout getLoadingFrame(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.annimantionContainer;
    }

    public static RecyclerView getProductRecycler(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.productRecycler;
    }

    public static ProductAdapter getProductAdapter(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.productAdapter;
    }

    public static ProgressBar getProgressBar(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.progressBar;
    }

    public static String getSourceId(ProductListingFragment2 productListingFragment2) {
        return productListingFragment2.sourceId;
    }

    /**
     * Static way in to the private applyFilters for code outside this class.
     */
    public static void dispatchApplyFilters(ProductListingFragment2 fragment, BottomSheetDialog sheetDialog,
                                            ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter,
                                            EnrichedFilterData filterData, FilterOptionItemData[] selectionObj,
                                            EnrichedFilterSearchRequestData[] filterSearchRequestData, View view) {
        fragment.applyFilters(sheetDialog, colorAdapter, filterValueAdapter, filterData, selectionObj, filterSearchRequestData, view);
    }

    /**
     * Whether the end-of-list text should be visible. onResume applies it again after the listing
     * refreshes.
     */
    public boolean emptyResultShown = false;
    /**
     * Set true by the scroll listener before each page request and cleared by the 1377 reply.
     * While it is clear, reaching the exact last item only hides the end-of-list text.
     */
    public boolean lastPageReached = false;

}
