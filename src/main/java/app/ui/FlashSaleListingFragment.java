/*
 * Shows a flash sale as a two-column product grid with category tabs, banners, a countdown to the
 * sale's start or end, a strip of upcoming sale events and a notify-me button. Every action sends
 * a request through TransportManager tagged with a numeric type, and onSuccessResponse switches on
 * that type: 1311 is the first load, 62 switches sale event, 1322 switches tab, 133 fetches the
 * next page and 63 is notify-me. Products are added to productList only inside showProducts, which
 * also creates or refreshes productAdapter. Countdown deadlines are stored in AppSession, and a
 * Handler reposts a tick runnable until they pass; the lifecycle callbacks cancel pending ticks.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DividerDecoration;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.FlashSaleData;
import com.dorrotia.pojo.FlashSaleHeader;
import com.dorrotia.pojo.FlashSaleRequestData;
import com.dorrotia.pojo.FlashSaleTime;
import com.dorrotia.pojo.FutureSaleData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.MerchandisedProductBrowseRequest;
import com.dorrotia.pojo.MerchandisedProductSearchResult;
import com.dorrotia.pojo.NotifyMeRequestData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductBrowseRequest;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SaleEventData;
import com.dorrotia.pojo.SoldOutDetail;
import com.dorrotia.pojo.SubCategoryTypeBrowseData;
import com.dorrotia.pojo.TabData;
import com.dorrotia.pojo.TabFilterData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapter.CategoryTabAdapter;
import app.adapter.FlashSaleProductAdapter;
import app.adapter.FutureSaleAdapter;

import app.config.AppPreferences;
import app.config.AppSession;

import app.listener.DataListener;

/**
 * Implements the listener interfaces that receive network responses, adapter item clicks and
 * connectivity changes, and handles clicks on its own views through onClick.
 */
public class FlashSaleListingFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    public RecyclerView productRecyclerView;
    public RecyclerView tabRecyclerView;
    public ProgressBar progressBar;
    public Activity activity;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Describes the listing that opened this screen; its id, dynamic request data and title feed
     * the requests, the header and the tab choice. It must be set through setListingData before
     * the view is created, because onCreateView returns no view without it.
     */
    public AllProductData listingData;
    public ArrayList<ProductBasicData> productList;
    public FlashSaleProductAdapter productAdapter;
    public FutureSaleAdapter saleEventAdapter;
    /**
     * Per-screen browse state; only its product index, category, offset and request data are
     * updated here, while each request that is sent builds its own
     * MerchandisedProductBrowseRequest.
     */
    public ProductBrowseRequest browseRequest = new ProductBrowseRequest();
    /**
     * loadingMore blocks new page requests while one is in flight or once no further page is
     * expected; loadMoreRequested keeps the end-of-list text hidden while a page request is
     * outstanding and is cleared when the 133 response arrives.
     */
    public boolean loadingMore = false, loadMoreRequested = false;
    public TextView noProductText, flashSaleText1, flashSaleText2, saleInventoryText, soldInventoryText, soldOutHeaderText, notifyMeText;
    public View rootView;

    public TextView futureSaleText, saleNowMessageText, secondText, minText;
    public TextView futureDaysText, futureSecondText, futureMinText, futureHourText;
    public LinearLayout todaysSaleExpandView, todaysSaleCollapsedView, futureSaleLayout, belowShadowLayout;
    /**
     * True while the upcoming-sales strip is open; loadFlashSaleData reads it to restore the same
     * layout when the screen is shown again.
     */
    public boolean futureSaleExpanded;

    public LinearLayout noProductLayout, hurryTextLayout, soldOutDetailsLayout, futureTimerLayout, flashSaleContentLayout;

    /**
     * Tabs from the latest response that carried any, mirrored into AppSession; callers clear both
     * copies before a sale-event switch so that the next response supplies its own tabs.
     */
    public List<TabData> tabDataList;
    public RecyclerView futureSaleRecycler;

    public ArrayList<SubCategoryTypeBrowseData> subCategoryList;
    public CategoryTabAdapter categoryTabAdapter;
    public GridLayoutManager gridLayoutManager;
    public FlashSaleData flashSaleData;

    public TextView headerText, hourText;
    public ImageView bannerImage, liveSaleImage;

    /**
     * countdownRunnable is posted on countdownHandler, and each tick reposts itself until its
     * deadline passes; cancelCountdown removes any pending post.
     */
    public Handler countdownHandler;
    public Runnable countdownRunnable;

    /**
     * First upcoming sale event from the last 1311 response or cached rebind; the expand and
     * notify-me actions require it to be set.
     */
    public SaleEventData selectedSaleEvent;
    public TabData selectedTab;
    /**
     * Grid scroll position saved in onPause and restored when loadFlashSaleData rebinds cached
     * products.
     */
    public Parcelable savedListState;

    public Dialog expiredDialog;
    public String selectedTabTitle;
    /**
     * Search result from the latest full response; while it is null, loadFlashSaleData sends a
     * fresh 1311 request instead of rebinding held data.
     */
    public MerchandisedProductSearchResult searchResult;
    /**
     * Sale event the shown data belongs to, copied from each response by setupCountdown and sent
     * with tab, page and notify-me requests.
     */
    public Long saleEventId;
    /**
     * Result source id taken from a 62 response and attached to product-click tracking.
     */
    public String sourceId;

    public static FlashSaleListingFragment newInstance() {
        return new FlashSaleListingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be inflated before initViews runs, because every lookup there goes
        // through it.
        rootView = inflater.inflate(R.layout.fragment_flash_sale_listing, container, false);
        activity = getActivity();
        initViews();
        // Hands this fragment to the event bus with code 20002; onResume repeats the same call.
        eventBus.handleEvent(20002, this);
        // Without listing data no view is returned, so the scroll listener below is never
        // attached.
        if (listingData == null) {
            return null;
        }
        // Reads back the two-column grid manager that initViews installed; onPause and
        // loadFlashSaleData use it to save and restore the scroll position.
        gridLayoutManager = ((GridLayoutManager) productRecyclerView.getLayoutManager());
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near the top of the list, when the last fully visible position is 3 or less, the
                // end-of-list text is hidden.
                int lastPositionLoad = 0;
                if (gridLayoutManager != null) {
                    lastPositionLoad = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                if (lastPositionLoad <= 3) {
                    noProductText.setVisibility(View.GONE);
                }
                // Only a downward scroll can trigger paging; when dy is zero or negative the
                // loading indicators are cleared instead.
                if (dy > 0) {
                    int pastVisibleItems = 0;
                    if (gridLayoutManager != null) {
                        pastVisibleItems = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    }
                    int totalItemCount = 0;
                    if (gridLayoutManager != null) {
                        totalItemCount = gridLayoutManager.getItemCount();
                    }
                    // lastPosition is the adapter's final index: with 20 items it is 19, so the
                    // check below requests a page once position 15 or later is fully visible.
                    int lastPosition = totalItemCount - 1;

                    // Load the next page when the end of the list comes near
                    if (lastPosition <= pastVisibleItems + 4) {
                        // loadingMore prevents a second request while a page is in flight; the 133
                        // response or onFailureResponse clears it. The return skips the end-text
                        // check below.
                        if (!loadingMore) {
                            noProductText.setVisibility(View.GONE);
                            loadMoreRequested = true;
                            loadMoreProducts();
                            return;
                        }
                    }
                    // Reaching the very last item with no page request pending shows the
                    // end-of-list text.
                    if (lastPosition == pastVisibleItems && !loadMoreRequested) {
                        noProductText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On an upward or zero scroll the shimmer stops, the spinner hides unless a
                    // page load is pending, and the end text hides.
                    shimmerLayout.stopShimmer();
                    if (!loadingMore) {
                        progressBar.setVisibility(View.GONE);
                    }
                    noProductText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the article ids of all visible positions are sent as one
                // R_PRODUCT_SCROLL tracking event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    ArrayList<Object> productScrollList = new ArrayList<>();
                    // GridLayoutManager extends LinearLayoutManager, so the grid's manager can be
                    // read through the wider type.
                    LinearLayoutManager layoutManager = ((GridLayoutManager) productRecyclerView.getLayoutManager());

                    int firstVisibleItem = 0;
                    if (layoutManager != null) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    }
                    int lastVisibleItemPosition = 0;
                    if (layoutManager != null) {
                        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    }

                    if (productAdapter != null) {
                        // The i >= 0 check skips the loop when findFirstVisibleItemPosition
                        // returns RecyclerView.NO_POSITION (-1), as it does for an empty list; an
                        // empty id list is still tracked.
                        for (int i = firstVisibleItem; i >= 0 && i <= lastVisibleItemPosition; i++) {
                            productScrollList.add(productAdapter.getProductArticleId2(i));
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("PRODUCT_SCROLL_IDS", productScrollList);
                        params.put("SOURCE", "FLASH_LISTING_SCREEN");
                        trackEvent(new EventData("R_PRODUCT_SCROLL", params, null));
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Returns to the previous screen from the empty-product layout.
     */
    private void onContinueShoppingClicked(View v) {
        activity.onBackPressed();
    }

    /**
     * The only way out of the non-cancelable expiry dialog: it closes the dialog and posts code 11
     * to the event bus.
     */
    private void onExpiredHomeClicked(View v) {
        expiredDialog.cancel();
        eventBus.handleEvent(11, null);
    }

    /**
     * Looks up views in rootView and wires click handlers, so rootView must already be inflated;
     * it also builds the expiry dialog that the countdown shows once a sale has ended.
     */
    public final void initViews() {

        expiredDialog = new Dialog(activity, R.style.Button_Dialog);
        // Not cancelable, so back presses and outside touches leave it open until the home button
        // is tapped.
        expiredDialog.setCancelable(false);

        View expiredView = getLayoutInflater().inflate(R.layout.dialog_flash_sale_expire, null);
        TextView homeView = expiredView.findViewById(R.id.tv_home);
        homeView.setOnClickListener(v -> onExpiredHomeClicked(v));
        expiredDialog.setContentView(expiredView);

        futureSaleText = rootView.findViewById(R.id.tv_future_sale);
        saleNowMessageText = rootView.findViewById(R.id.tv_sale_now_message);
        secondText = rootView.findViewById(R.id.tv_second);
        minText = rootView.findViewById(R.id.tv_min);
        notifyMeText = rootView.findViewById(R.id.tv_notify_me);
        notifyMeText.setOnClickListener(this);
        futureDaysText = rootView.findViewById(R.id.tv_future_sale_days);
        futureSecondText = rootView.findViewById(R.id.tv_future_second);
        futureMinText = rootView.findViewById(R.id.tv_future_min);
        futureHourText = rootView.findViewById(R.id.tv_future_hour);

        todaysSaleExpandView = rootView.findViewById(R.id.ll_todays_sale_expand_view);
        todaysSaleCollapsedView = rootView.findViewById(R.id.ll_todays_sale_collesp_view);
        todaysSaleCollapsedView.setOnClickListener(this);
        futureSaleLayout = rootView.findViewById(R.id.ll_future_sale);
        futureSaleLayout.setOnClickListener(this);
        belowShadowLayout = rootView.findViewById(R.id.ll_below_shadow);
        futureSaleRecycler = rootView.findViewById(R.id.rv_future_sale);
        // Upcoming sale events scroll horizontally; the strip stays hidden until the user expands
        // it.
        futureSaleRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        headerText = rootView.findViewById(R.id.tv_flash_sale_header);
        hourText = rootView.findViewById(R.id.tv_hour);
        flashSaleText1 = rootView.findViewById(R.id.tv_flash_sale_1);
        flashSaleText2 = rootView.findViewById(R.id.tv_flash_sale_2);
        bannerImage = rootView.findViewById(R.id.iv_banner);
        liveSaleImage = rootView.findViewById(R.id.iv_current_sale);
        saleInventoryText = rootView.findViewById(R.id.tv_sale_inventory_count);
        soldInventoryText = rootView.findViewById(R.id.tv_sold_inventory_count);
        soldOutHeaderText = rootView.findViewById(R.id.tv_sold_out_header);
        productRecyclerView =  rootView.findViewById(R.id.warehouseprdct);
        noProductLayout = rootView.findViewById(R.id.no_productlayout);
        hurryTextLayout = rootView.findViewById(R.id.ll_hurry_text);
        soldOutDetailsLayout = rootView.findViewById(R.id.ll_sold_out_details);
        futureTimerLayout = rootView.findViewById(R.id.ll_future_timer);
        LinearLayout topLayout = rootView.findViewById(R.id.ll_top_layout);
        flashSaleContentLayout = rootView.findViewById(R.id.ll_flash_sale_content);
        productRecyclerView.setHasFixedSize(true);
        tabRecyclerView = rootView.findViewById(R.id.subcategorytype);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setLayoutManager(layoutManager);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        // Two columns per row; onCreateView reads this manager back into gridLayoutManager.
        GridLayoutManager productGridManager = new GridLayoutManager(activity, 2);
        productRecyclerView.setLayoutManager(productGridManager);
        TextView startShoppingTextView = rootView.findViewById(R.id.txt_continue_shoping);
        startShoppingTextView.setOnClickListener(v -> onContinueShoppingClicked(v));
        progressBar = rootView.findViewById(R.id.progressBar);
        noProductText = rootView.findViewById(R.id.txt_info_no_product);
    }

    /**
     * Must be called before the fragment's view is created; onCreateView checks the value and
     * onResume reads its title.
     */
    public void setListingData(AllProductData filterData) {
        this.listingData = filterData;
    }

    /**
     * Sets the header title from the last selected tab, falling back to the listing title, posts
     * the screen events, copies the sharing flag from preferences into AppSession, and then loads
     * or rebinds the sale data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(selectedTabTitle != null) {
            eventBus.handleEvent(501, new HeaderData(false, selectedTabTitle, true, true, false, false, false));
        } else {
            eventBus.handleEvent(501, new HeaderData(false, listingData.getTitle(), true, true, false, false, false));
        }
        eventBus.handleEvent(5002, 218);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        AppPreferences preferences = AppPreferences.getInstance(activity);
        AppSession.getInstance().setSharingInfoDone(preferences.isSharingExperienceDone());
        loadFlashSaleData();
    }

    /**
     * Saves the grid position for loadFlashSaleData to restore and stops the countdown so no tick
     * runs while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (gridLayoutManager != null) {
            savedListState = gridLayoutManager.onSaveInstanceState();
        }
        cancelCountdown();
    }

    /**
     * Stopping and destroying both cancel the countdown again; removing callbacks when none are
     * posted has no effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelCountdown();
    }

    /**
     * Dispatches adapter clicks by view id: an upcoming sale event, a category tab or a product
     * card.
     */
    @Override
    public void onItemAction(int id, Object data) {
        switch (id) {
            // Switching sale event clears the tab state, including the AppSession copy and the
            // adapter, so the 62 response builds tabs from its own data; a blocking progress
            // dialog shows until the response arrives.
            case R.id.tv_future_sale:
                SaleEventData eventData = (SaleEventData) data;
                DialogUtils.showDefaultProgress(activity, true);
                FlashSaleRequestData requestData = new FlashSaleRequestData();
                requestData.setSaleEventId(eventData.getSaleEventId());
                MerchandisedProductBrowseRequest browseRequest1 = new MerchandisedProductBrowseRequest();
                browseRequest1.setOffset(0);
                requestData.setMerchandisedProductBrowseRequest(browseRequest1);
                tabDataList = null;
                selectedTab = null;
                AppSession.getInstance().setTabDataList(null);
                categoryTabAdapter = null;
                RequestObject requestObject = new RequestObject(62, requestData, activity, "getFlashSaleData");
                TransportManager.getInstance().passData(requestObject);
                break;
            // Tab click: clears products and adapter, shows the shimmer and requests the first
            // page of this tab within the current saleEventId; the 1322 response refills the grid.
            // The tab title is kept for the header in onResume.
            case R.id.linerarLayout:
                loadingMore = false;
                productRecyclerView.setVisibility(View.GONE);
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
                TabData tabData = (TabData) data;
                selectedTab = tabData;
                selectedTabTitle = selectedTab.getTitle();
                productList = null;
                productAdapter = null;
                FlashSaleRequestData flashSaleRequestData = new FlashSaleRequestData();
                MerchandisedProductBrowseRequest browseRequest = new MerchandisedProductBrowseRequest();
                browseRequest.setOffset(0);
                browseRequest.setProductIndex(0);
                if (tabData.getRequestData() != null) {
                    browseRequest.setTabRequestData(tabData.getRequestData());
                }
                flashSaleRequestData.setMerchandisedProductBrowseRequest(browseRequest);
                flashSaleRequestData.setSaleEventId(saleEventId);
                RequestObject requestObject1 = new RequestObject(1322, flashSaleRequestData, getActivity(), "getFlashSaleData");
                TransportManager.getInstance().passData(requestObject1);
                break;
            case R.id.warehouse_product_data:
                ProductBasicData productBasicData = (ProductBasicData) data;
                // Taps on out-of-stock cards, matched case-insensitively on additionalInfo, are
                // ignored.
                if (!"Out Of Stock".equalsIgnoreCase(productBasicData.getAdditionalInfo())) {
                    // Builds a product-detail listing, collects the source and container ids plus
                    // whichever product fields are present into a click event, tracks it, then
                    // navigates with code 106.
                    AllProductData productData = new AllProductData();
                    productData.setListingId(productBasicData.getProductArticleId());
                    productData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                    productData.setTitle(productBasicData.getProductText());
                    productData.setProductDetailFlowType("NORMAL_FLOW");
                    HashMap<String, Object> productClickParams = new HashMap<>();
                    ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                    productClickParams.put("SOURCE", "FLASH_LISTING_SCREEN");
                    productClickParams.put("sourceId", sourceId);
                    productClickParams.put("sourceType", "productList");
                    containerEngagementData.setSourceId(sourceId);
                    containerEngagementData.setSourceType("flash_sale_product_list");
                    productData.setContainerEngagementData(containerEngagementData);
                    // The landing container id is copied only when the opening listing carries
                    // one.
                    if (listingData != null && listingData.getContainerEngagementData() != null) {
                        ContainerEngagementData listingEngagementData = listingData.getContainerEngagementData();
                        if (listingEngagementData.getLandingContainerId() != null) {
                            productClickParams.put("containerId", listingEngagementData.getLandingContainerId());
                            containerEngagementData.setLandingContainerId(listingEngagementData.getLandingContainerId());
                        }
                    }
                    if (productBasicData.getProductText() != null) {
                        productClickParams.put("product_title", productBasicData.getProductText());
                    }
                    if (productBasicData.getBuyerPrice() != null) {
                        productClickParams.put("price ", productBasicData.getBuyerPrice());
                    }
                    if (productBasicData.getIcon() != null) {
                        productClickParams.put("ICON_URL", productBasicData.getIcon());
                    }
                    if (productBasicData.getMrp() != null) {
                        productClickParams.put("mrp", productBasicData.getMrp());
                    }
                    if ((productBasicData.getOtherImages() != null) && (productBasicData.getOtherImages().size() > 0)) {
                        productClickParams.put("product_other_images", productBasicData.getOtherImages());
                    }
                    EventData productClickEvent = new EventData("R_PRODUCT_CLICK", productClickParams, productData.getListingId());
                    trackEvent(productClickEvent);
                    eventBus.navigateToFragment(106, productData);
                }
                break;
        }
    }

    /**
     * Handles the three views whose click listener initViews set to this fragment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Collapsing the upcoming strip returns to today's sale: it reloads with request 62
            // and no sale event id, using the listing's dynamic request data, and clears the tabs
            // the same way a sale-event switch does.
            case R.id.ll_todays_sale_collesp_view:
                todaysSaleCollapsedView.setVisibility(View.GONE);
                futureSaleRecycler.setVisibility(View.GONE);
                futureSaleLayout.setVisibility(View.VISIBLE);
                todaysSaleExpandView.setVisibility(View.VISIBLE);
                futureSaleExpanded = false;
                if (listingData != null) {
                    browseRequest.setProductCategoryId(listingData.getListingId());
                    browseRequest.setDynamicRequestData(listingData.getDynamicRequestData());
                    browseRequest.setNotificationData(listingData.getNotificationData());
                }
                productAdapter = null;
                shimmerLayout.startShimmer();
                progressBar.setVisibility(View.VISIBLE);
                FlashSaleRequestData requestData = new FlashSaleRequestData();
                MerchandisedProductBrowseRequest browseRequest1 = new MerchandisedProductBrowseRequest();
                browseRequest1.setOffset(0);
                if (listingData != null && listingData.getDynamicRequestData() != null) {
                    browseRequest1.setRequestData(listingData.getDynamicRequestData().getRequestData());
                }
                tabDataList = null;
                selectedTab = null;
                AppSession.getInstance().setTabDataList(null);
                categoryTabAdapter = null;

                requestData.setMerchandisedProductBrowseRequest(browseRequest1);
                RequestObject requestObject1 = new RequestObject(62, requestData, getActivity(), "getFlashSaleData");
                TransportManager.getInstance().passData(requestObject1);
                break;

            // Opening the strip shows the upcoming events and immediately loads the first one when
            // it has an id; without an id only the layout changes.
            case R.id.ll_future_sale:
                futureSaleExpanded = true;
                futureSaleLayout.setVisibility(View.GONE);
                futureSaleRecycler.setVisibility(View.VISIBLE);
                todaysSaleCollapsedView.setVisibility(View.VISIBLE);
                todaysSaleExpandView.setVisibility(View.GONE);

                if (selectedSaleEvent != null && selectedSaleEvent.getSaleEventId() != null) {
                    DialogUtils.showDefaultProgress(activity, true);
                    FlashSaleRequestData requestData1 = new FlashSaleRequestData();
                    requestData1.setSaleEventId(selectedSaleEvent.getSaleEventId());
                    MerchandisedProductBrowseRequest browseRequest2 = new MerchandisedProductBrowseRequest();
                    browseRequest2.setOffset(0);
                    requestData1.setMerchandisedProductBrowseRequest(browseRequest2);
                    tabDataList = null;
                    selectedTab = null;
                    AppSession.getInstance().setTabDataList(null);
                    categoryTabAdapter = null;
                    RequestObject requestObject2 = new RequestObject(62, requestData1, activity, "getFlashSaleData");
                    TransportManager.getInstance().passData(requestObject2);
                }
                break;

            // Registers for a start notification on saleEventId, the id of the data currently
            // shown; the 63 response replaces the button text with a confirmation.
            case R.id.tv_notify_me:
                if (selectedSaleEvent != null) {
                    DialogUtils.showDefaultProgress(activity, true);
                    NotifyMeRequestData notifyMeRequestData = new NotifyMeRequestData();
                    notifyMeRequestData.setEventId(saleEventId);
                    notifyMeRequestData.setEventType("FLASH_SALE");
                    RequestObject requestObject2 = new RequestObject(63, notifyMeRequestData, activity, "notifyMe");
                    TransportManager.getInstance().passData(requestObject2);
                }
                break;
        }
    }

    /**
     * Routes each response by request type; every branch except 133 acts only on code 200, and the
     * progress dialog is dismissed after the switch whatever the type or code.
     */
    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        switch (requestObject.getReqType()) {
            // Sale-event switch (62): replaces the products, remembers the result source id and
            // product index, rebuilds tabs, banners and countdown, then fills the grid 100 ms
            // later.
            case 62: {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    loadingMore = false;
                    flashSaleData = (FlashSaleData) result.getData();
                    productAdapter = null;
                    productList = null;
                    searchResult = flashSaleData.getMerchandisedProductSearchResult();
                    if (searchResult.getResultGenerationSourceId() != null) {
                        sourceId = searchResult.getResultGenerationSourceId();
                    }
                    browseRequest.setProductIndex(searchResult.getProductIndex());
                    notifyMeText.setText("Notify me");
                    // Tabs are read from the response only when none are held; callers clear them
                    // before sending 62, so a switch picks up the new sale's tabs whenever the
                    // response has any.
                    if (tabDataList == null || tabDataList.size() == 0) {
                        TabFilterData filterData = searchResult.getTabFilterData();
                        if (filterData != null) {
                            if (filterData.getTabDataList() != null && filterData.getTabDataList().size() > 0) {
                                tabDataList = filterData.getTabDataList();
                                AppSession.getInstance().setTabDataList(tabDataList);
                            }
                        }
                    }
                    // Passes the AppSession copy, which stays null when the response had no tabs;
                    // setupTabs then leaves whatever adapter the tab list already shows.
                    setupTabs(AppSession.getInstance().getTabDataList());
                    bindBanners(flashSaleData);
                    // Clearing both stored deadlines makes setupCountdown compute new ones from
                    // this response's offsets instead of reusing the previous sale's times.
                    AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                    AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                    setupCountdown(flashSaleData, System.currentTimeMillis(), false);
                    // Filling the grid is posted 100 ms later on a new Handler, and the posted
                    // method reads searchResult at that moment.
                    new Handler().postDelayed(this::appendSearchResultProducts,
                            100);
                }
                break;
            }
            // First load (1311): like 62, but it also copies the sale time into the listing's
            // container data when both exist, and sets up the upcoming-sales strip collapsed with
            // its first event selected.
            case 1311: {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    loadingMore = false;
                    DialogUtils.dismissProgress();
                    flashSaleData = (FlashSaleData) result.getData();
                    productAdapter = null;
                    subCategoryList = null;
                    searchResult = flashSaleData.getMerchandisedProductSearchResult();
                    if (searchResult != null && searchResult.getProductIndex() != null) {
                        browseRequest.setProductIndex(searchResult.getProductIndex());
                    }
                    notifyMeText.setText("Notify me");
                    if (tabDataList == null || tabDataList.size() == 0) {
                        if (searchResult != null) {
                            TabFilterData filterData = searchResult.getTabFilterData();
                            if (filterData != null) {
                                if (filterData.getTabDataList() != null && filterData.getTabDataList().size() > 0) {
                                    tabDataList = filterData.getTabDataList();
                                    AppSession.getInstance().setTabDataList(tabDataList);
                                }
                            }
                        }
                    }
                    setupTabs(AppSession.getInstance().getTabDataList());
                    bindBanners(flashSaleData);
                    if (listingData != null) {
                        if (listingData.getContainerAppVO() != null) {
                            ContainerAppVO containerAppVO = listingData.getContainerAppVO();
                            if (containerAppVO.getFlashSaleTime() != null && flashSaleData.getFlashSaleTime() != null) {
                                containerAppVO.setFlashSaleTime(flashSaleData.getFlashSaleTime());
                            }
                        }
                    }
                    AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                    AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                    setupCountdown(flashSaleData, System.currentTimeMillis(), true);
                    if (flashSaleData.getFutureSaleData() != null) {
                        FutureSaleData futureSaleData = flashSaleData.getFutureSaleData();
                        if (futureSaleData.getSaleEventDataList() != null && futureSaleData.getSaleEventDataList().size() > 0) {
                            selectedSaleEvent = futureSaleData.getSaleEventDataList().get(0);
                            AppUtils.setTextOrHide(futureSaleText, selectedSaleEvent.getDisplayText());
                            // The upcoming-sales adapter is created only once; later 1311
                            // responses keep the existing adapter.
                            if (saleEventAdapter == null) {
                                saleEventAdapter = new FutureSaleAdapter(activity, futureSaleData.getSaleEventDataList(), futureSaleData.getSaleEventDataList().get(0).getDisplayText(), FlashSaleListingFragment.this);
                                futureSaleRecycler.setAdapter(saleEventAdapter);
                            }
                            futureSaleLayout.setVisibility(View.VISIBLE);
                            futureSaleRecycler.setVisibility(View.GONE);
                            todaysSaleCollapsedView.setVisibility(View.GONE);
                            todaysSaleExpandView.setVisibility(View.VISIBLE);
                        } else {
                            futureSaleLayout.setVisibility(View.GONE);
                            futureSaleRecycler.setVisibility(View.GONE);
                            todaysSaleCollapsedView.setVisibility(View.GONE);
                            todaysSaleExpandView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        futureSaleLayout.setVisibility(View.GONE);
                        futureSaleRecycler.setVisibility(View.GONE);
                        todaysSaleCollapsedView.setVisibility(View.GONE);
                        todaysSaleExpandView.setVisibility(View.VISIBLE);
                    }
                    // This variant checks searchResult and its list for null and emptiness, so a
                    // 1311 response without products leaves the grid as it is.
                    new Handler().postDelayed(this::appendSearchResultProductsIfAny,
                            100);
                }
                break;
            }
            case 63:
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    notifyMeText.setText("We will notify you once the sale goes live");
                }
                break;
            // Tab switch (1322): replaces the products and refreshes banners and countdown, but
            // keeps sourceId and the upcoming-sales strip as they are.
            case 1322: {
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    loadingMore = false;
                    FlashSaleData tabSaleData = (FlashSaleData) result.getData();
                    productAdapter = null;
                    productList = null;
                    searchResult = tabSaleData.getMerchandisedProductSearchResult();
                    browseRequest.setProductIndex(searchResult.getProductIndex());
                    notifyMeText.setText("Notify me");
                    bindBanners(tabSaleData);
                    AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                    AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                    setupCountdown(tabSaleData, System.currentTimeMillis(), false);
                    if (tabDataList == null || tabDataList.size() == 0) {
                        TabFilterData filterData = searchResult.getTabFilterData();
                        if (filterData != null) {
                            if (filterData.getTabDataList() != null && filterData.getTabDataList().size() > 0) {
                                tabDataList = filterData.getTabDataList();
                                AppSession.getInstance().setTabDataList(tabDataList);
                            }
                        }
                    }
                    setupTabs(AppSession.getInstance().getTabDataList());
                    new Handler().postDelayed(this::appendSearchResultProductsDelayed,
                            100);
                }
                break;
            }
            // Next page (133): clears both paging flags and appends the page to AppSession's
            // main-page products and to the grid. An empty page, or missing data or search result,
            // shows the end-of-list text; this branch does not check the result code.
            case 133: {
                loadingMore = false;
                loadMoreRequested = false;
                progressBar.setVisibility(View.GONE);
                FlashSaleData data = (FlashSaleData) result.getData();
                if (data != null && data.getMerchandisedProductSearchResult() != null) {
                    MerchandisedProductSearchResult searchResult = data.getMerchandisedProductSearchResult();
                    if (searchResult.getProductBasicDataList() != null) {
                        ArrayList<ProductBasicData> productbasicres = (ArrayList<ProductBasicData>) searchResult.getProductBasicDataList();
                        AppSession.getInstance().appendMainPageProducts(productbasicres);
                        showProducts(productbasicres, true);
                        // showProducts sets loadingMore for an empty page when products are
                        // already shown; it is reset here, so a later downward scroll near the end
                        // requests again.
                        if (searchResult.getProductBasicDataList().size() == 0) {
                            noProductText.setVisibility(View.VISIBLE);
                            loadingMore = false;
                        }
                    }
                } else {
                    noProductText.setVisibility(View.VISIBLE);
                    loadingMore = false;
                }
                break;
            }
        }
        DialogUtils.dismissProgress();
    }

    /**
     * Any failed request resets paging, hides the spinner, shimmer and progress dialog, and shows
     * the error; the error object is cast to ErrorData.
     */
    @Override
    public void onFailureResponse(RequestObject requestObject, Object error) {
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        DialogUtils.dismissProgress();
        showError((ErrorData) error);
    }

    /**
     * Runs after a 1311 response; products are added only when the list is present and non-empty.
     */
    private void appendSearchResultProductsIfAny() {
        if (searchResult != null) {
            if (searchResult.getProductBasicDataList() != null && searchResult.getProductBasicDataList().size() > 0) {
                ArrayList<ProductBasicData> productbasicres = (ArrayList<ProductBasicData>) searchResult.getProductBasicDataList();
                showProducts(productbasicres, true);
            }
        }
    }

    /**
     * Runs after a 62 response; it relies on searchResult being set, which the 62 branch does just
     * before posting.
     */
    private void appendSearchResultProducts() {
        ArrayList<ProductBasicData> productbasicres = (ArrayList<ProductBasicData>) searchResult.getProductBasicDataList();
        showProducts(productbasicres, true);
    }

    /**
     * Runs after a 1322 response, with the same reliance on searchResult as the 62 path.
     */
    private void appendSearchResultProductsDelayed() {
        ArrayList<ProductBasicData> productbasicres = (ArrayList<ProductBasicData>) searchResult.getProductBasicDataList();
        showProducts(productbasicres, true);
    }

    /**
     * Requests the next page (133). The offset is the number of products already loaded, for
     * example 20 after one page of 20, and the request carries the selected tab's filter and
     * saleEventId; loadingMore stays true until the response or a failure.
     */
    public final void loadMoreProducts() {
        loadingMore = true;
        progressBar.setVisibility(View.VISIBLE);
        FlashSaleRequestData flashSaleRequestData = new FlashSaleRequestData();
        // This local request shadows the browseRequest field, which is left unchanged.
        MerchandisedProductBrowseRequest browseRequest = new MerchandisedProductBrowseRequest();
        int offSetVal = productList != null ? productList.size() : 0;
        browseRequest.setOffset(offSetVal);
        if (selectedTab != null && selectedTab.getRequestData() != null) {
            browseRequest.setTabRequestData(selectedTab.getRequestData());
        }
        flashSaleRequestData.setMerchandisedProductBrowseRequest(browseRequest);
        flashSaleRequestData.setSaleEventId(saleEventId);
        RequestObject requestObject = new RequestObject(133, flashSaleRequestData, activity, "getFlashSaleData");
        TransportManager.getInstance().passData(requestObject);
    }

    // Ticks the countdown to the sale start; switches to the running sale once it is reached
    private void updateFutureCountdown(FlashSaleTime flashSaleTime, Long CurrentTime, FlashSaleData flashSaleData, boolean starTimeTobeLoadedAgain) {
        try {
            // startTime is the start offset added to the time captured when setupCountdown ran; a
            // deadline already stored in AppSession takes precedence, so every tick counts toward
            // one stored value.
            Long startTime = flashSaleTime.getFlashSaleStartTime() + CurrentTime;
            if (AppSession.getInstance().getFlashSaleStartTimeFlashScreen() != null) {
                startTime = AppSession.getInstance().getFlashSaleStartTimeFlashScreen();
            } else {
                AppSession.getInstance().setFlashSaleStartTimeFlashScreen(startTime);
            }
            // Once the start is reached, the stored start is cleared and showOngoingSale switches
            // the screen to the running sale and its end countdown.
            if (startTime <= System.currentTimeMillis()) {
                cancelCountdown();
                AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                showOngoingSale(flashSaleData, System.currentTimeMillis(), starTimeTobeLoadedAgain);
                return;
            }
            // Splits the remaining milliseconds by repeated subtraction: 93,784,000 ms gives 1
            // day, 2 hours, 3 minutes and 4 seconds, shown as " 1 day and" 02:03:04, since %2d
            // pads the day with a space.
            Long value = (startTime - System.currentTimeMillis());
            final long day = TimeUnit.MILLISECONDS.toDays(value);
            value -=TimeUnit.DAYS.toMillis(day);
            final long hour = TimeUnit.MILLISECONDS.toHours(value);
            value -= TimeUnit.HOURS.toMillis(hour);
            final long min = TimeUnit.MILLISECONDS.toMinutes(value);
            value -= TimeUnit.MINUTES.toMillis(min);
            final long sec = TimeUnit.MILLISECONDS.toSeconds(value);
            hourText.setText(String.format("%02d", hour));
            minText.setText(String.format("%02d", min));
            secondText.setText(String.format("%02d", sec));
            // With less than a day left the day label is hidden; only setupCountdown makes it
            // visible again.
            if(day != 0) {
                futureDaysText.setText(String.format("%2d", day)+" day and");
            } else {
                futureDaysText.setVisibility(View.GONE);
            }
            futureHourText.setText(String.format("%02d", hour));
            futureMinText.setText(String.format("%02d", min));
            futureSecondText.setText(String.format("%02d", sec));
            // Reposts itself every 200 ms, so the seconds digit changes within a fifth of a second
            // of the real boundary.
            countdownHandler.postDelayed(countdownRunnable, 200);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Ticks the countdown to the sale end; shows the expiry dialog once it is reached
    private void updateSaleCountdown(FlashSaleTime flashSaleTime, Long CurrentTime, FlashSaleData flashSaleData) {
        try {
            // Uses the same deadline scheme as the start countdown, with the end offset and the
            // stored end time.
            Long endTime = flashSaleTime.getFlashSaleEndTime() + CurrentTime;
            if (AppSession.getInstance().getFlashSaleEndTimeFlashScreen() != null) {
                endTime = AppSession.getInstance().getFlashSaleEndTimeFlashScreen();
            } else {
                AppSession.getInstance().setFlashSaleEndTimeFlashScreen(endTime);
            }
            // At the end, the header switches to the after-sale title and the non-cancelable
            // expiry dialog appears.
            if (endTime <= System.currentTimeMillis()) {
                AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                cancelCountdown();
                if (flashSaleData.getFlashSaleHeader() != null) {
                    FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                    AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleAfterSaleEnds());
                }
                expiredDialog.show();
                return;
            }
            // Whole days are removed before the hour is taken, so the hour field stays below 24;
            // for example, 26 hours left shows 02:00:00.
            Long value = (endTime - System.currentTimeMillis());
            final long day = TimeUnit.MILLISECONDS.toDays(value);
            value -=TimeUnit.DAYS.toMillis(day);
            final long hour = TimeUnit.MILLISECONDS.toHours(value);
            value -= TimeUnit.HOURS.toMillis(hour);
            final long min = TimeUnit.MILLISECONDS.toMinutes(value);
            value -= TimeUnit.MINUTES.toMillis(min);
            final long sec = TimeUnit.MILLISECONDS.toSeconds(value);
            hourText.setText(String.format("%02d", hour));
            minText.setText(String.format("%02d", min));
            secondText.setText(String.format("%02d", sec));
            // Ticks once per second.
            countdownHandler.postDelayed(countdownRunnable, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes pending ticks but keeps countdownRunnable; only showOngoingSale sets it to null.
     */
    public void cancelCountdown() {
        if (countdownHandler != null) {
            if (countdownRunnable != null) {
                countdownHandler.removeCallbacks(countdownRunnable);
            }
        }
    }

    /**
     * Network-state callback: code 5007 with true dismisses the inherited snackbar if it is shown
     * and reloads; for that code the data must be a Boolean.
     */
    @Override
    public void passData(int networkStateCode, Object data) {
        if (networkStateCode == 5007) {
            if ((Boolean) data) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                loadFlashSaleData();
            }
        }
    }

    /**
     * Fetches the sale on first show and rebinds from memory afterwards. With no searchResult it
     * resets paging and sends 1311; otherwise it redraws banners, countdown, upcoming strip, tabs
     * and products from held data and restores the scroll position.
     */
    public void loadFlashSaleData() {
        // Reattaches the held adapter at once so the grid is not empty while the rest rebinds.
        if (productAdapter != null) {
            productRecyclerView.setAdapter(productAdapter);
        }
        // searchResult is set only by a successful response, so this branch runs until one
        // arrives, including on a reload after a connectivity change.
        if (searchResult == null) {
            browseRequest.setOffset(0);
            productList = null;
            if (listingData != null) {
                browseRequest.setProductCategoryId(listingData.getListingId());
                browseRequest.setDynamicRequestData(listingData.getDynamicRequestData());
                browseRequest.setNotificationData(listingData.getNotificationData());
            }
            productAdapter = null;
            shimmerLayout.startShimmer();
            progressBar.setVisibility(View.VISIBLE);
            FlashSaleRequestData requestData = new FlashSaleRequestData();
            MerchandisedProductBrowseRequest browseRequest1 = new MerchandisedProductBrowseRequest();
            browseRequest1.setOffset(0);
            if (listingData != null && listingData.getDynamicRequestData() != null) {
                browseRequest1.setRequestData(listingData.getDynamicRequestData().getRequestData());
            }
            requestData.setMerchandisedProductBrowseRequest(browseRequest1);
            // Shows a blocking progress dialog; the 1311 response or a failure dismisses it.
            DialogUtils.showDefaultProgress(activity, true);
            RequestObject requestObject = new RequestObject(1311, requestData, getActivity(), "getFlashSaleData");
            TransportManager.getInstance().passData(requestObject);
        } else {
            if (flashSaleData != null) {
                bindBanners(flashSaleData);
                // Restarts the countdown from the deadlines stored in AppSession, which are not
                // cleared here, so returning to the screen keeps the original deadline instead of
                // adding the offset to the current time again.
                setupCountdown(flashSaleData, System.currentTimeMillis(), true);
                if (flashSaleData.getFutureSaleData() != null) {
                    FutureSaleData futureSaleData = flashSaleData.getFutureSaleData();
                    if (futureSaleData.getSaleEventDataList() != null && futureSaleData.getSaleEventDataList().size() > 0) {
                        selectedSaleEvent = futureSaleData.getSaleEventDataList().get(0);
                        AppUtils.setTextOrHide(futureSaleText, selectedSaleEvent.getDisplayText());
                        if (saleEventAdapter == null) {
                            saleEventAdapter = new FutureSaleAdapter(activity, futureSaleData.getSaleEventDataList(), futureSaleData.getSaleEventDataList().get(0).getDisplayText(), FlashSaleListingFragment.this);
                        }
                        futureSaleRecycler.setAdapter(saleEventAdapter);
                        futureSaleLayout.setVisibility(View.VISIBLE);
                        futureSaleRecycler.setVisibility(View.GONE);
                        todaysSaleCollapsedView.setVisibility(View.GONE);
                        todaysSaleExpandView.setVisibility(View.VISIBLE);
                        // Restores whichever strip state the user last chose.
                        if (futureSaleExpanded) {
                            futureSaleLayout.setVisibility(View.GONE);
                            futureSaleRecycler.setVisibility(View.VISIBLE);
                            todaysSaleCollapsedView.setVisibility(View.VISIBLE);
                            todaysSaleExpandView.setVisibility(View.GONE);
                        } else {
                            todaysSaleCollapsedView.setVisibility(View.GONE);
                            futureSaleRecycler.setVisibility(View.GONE);
                            futureSaleLayout.setVisibility(View.VISIBLE);
                            todaysSaleExpandView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        futureSaleLayout.setVisibility(View.GONE);
                        futureSaleRecycler.setVisibility(View.GONE);
                        todaysSaleCollapsedView.setVisibility(View.GONE);
                        todaysSaleExpandView.setVisibility(View.VISIBLE);
                    }
                } else {
                    futureSaleLayout.setVisibility(View.GONE);
                    futureSaleRecycler.setVisibility(View.GONE);
                    todaysSaleCollapsedView.setVisibility(View.GONE);
                    todaysSaleExpandView.setVisibility(View.VISIBLE);
                }
            }
            setupTabs(tabDataList);
            // false rebinds without appending, because productList already holds the products
            // loaded so far and adding the first page again would duplicate them.
            showProducts((ArrayList<ProductBasicData>) searchResult.getProductBasicDataList(), false);
            productRecyclerView.setAdapter(productAdapter);
            if(productAdapter != null) {
                if (savedListState != null) {
                    gridLayoutManager.onRestoreInstanceState(savedListState);
                }
                // A page request that was still pending when the screen was left is sent again.
                if (loadingMore) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadMoreProducts();
                }
            }
        }
    }

    /**
     * Decides the sale phase from the time offsets: a positive start offset whose deadline is
     * still ahead shows the start countdown; a missing time, a missing or non-positive start, or a
     * passed deadline hands off to showOngoingSale. It first resets the panels to the pre-start
     * layout and records saleEventId.
     */
    public final void setupCountdown(final FlashSaleData flashSaleData, Long CurrentTime, final boolean starTimeTobeLoadedAgain) {
        if (flashSaleData.getFlashSaleTime() != null) {
            final FlashSaleTime flashSaleTime = flashSaleData.getFlashSaleTime();
            hurryTextLayout.setVisibility(View.GONE);
            soldOutDetailsLayout.setVisibility(View.GONE);
            futureDaysText.setVisibility(View.VISIBLE);
            futureTimerLayout.setVisibility(View.VISIBLE);
            notifyMeText.setVisibility(View.VISIBLE);
            liveSaleImage.setVisibility(View.GONE);
            saleNowMessageText.setVisibility(View.GONE);
            flashSaleContentLayout.setVisibility(View.VISIBLE);
            if (flashSaleData.getSaleEventId() != null) {
                saleEventId = flashSaleData.getSaleEventId();
            }
            if (flashSaleTime.getFlashSaleStartTime() != null) {
                if (flashSaleTime.getFlashSaleStartTime() > 0) {
                    if (flashSaleData.getFlashSaleHeader() != null) {
                        FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                        AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleBeforeSaleStarts());
                    }
                    // The absolute start is the offset plus CurrentTime, so an offset of 60,000 ms
                    // read at time T gives T + 60,000. A deadline already in AppSession wins,
                    // which is why responses clear it before calling here.
                    Long startTime = flashSaleTime.getFlashSaleStartTime() + CurrentTime;
                    if (AppSession.getInstance().getFlashSaleStartTimeFlashScreen() != null) {
                        startTime = AppSession.getInstance().getFlashSaleStartTimeFlashScreen();
                    } else {
                        AppSession.getInstance().setFlashSaleStartTimeFlashScreen(startTime);
                    }
                    if (startTime <= System.currentTimeMillis()) {
                        cancelCountdown();
                        AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                        showOngoingSale(flashSaleData, System.currentTimeMillis(), starTimeTobeLoadedAgain);
                    } else {
                        if (flashSaleData.getFlashSaleHeader() != null) {
                            FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                            AppUtils.setTextOrHide(soldOutHeaderText, flashSaleHeader.getTitleBeforeSaleStarts());
                        }
                        // This fixed label replaces the before-start title set just above on the
                        // same view.
                        AppUtils.setTextOrHide(soldOutHeaderText, "Sale starts in");
                        Long value = (startTime - System.currentTimeMillis());
                        final long day = TimeUnit.MILLISECONDS.toDays(value);
                        value -=TimeUnit.DAYS.toMillis(day);
                        final long hour = TimeUnit.MILLISECONDS.toHours(value);
                        value -= TimeUnit.HOURS.toMillis(hour);
                        final long min = TimeUnit.MILLISECONDS.toMinutes(value);
                        value -= TimeUnit.MINUTES.toMillis(min);
                        final long sec = TimeUnit.MILLISECONDS.toSeconds(value);
                        hourText.setText(String.format("%02d", hour));
                        minText.setText(String.format("%02d", min));
                        secondText.setText(String.format("%02d", sec));
                        if(day != 0) {
                            futureDaysText.setText(String.format("%2d", day)+" day and");
                        } else {
                            futureDaysText.setVisibility(View.GONE);
                        }
                        futureHourText.setText(String.format("%02d", hour));
                        futureMinText.setText(String.format("%02d", min));
                        futureSecondText.setText(String.format("%02d", sec));
                        // A new handler and runnable are created on each call; the runnable keeps
                        // the original CurrentTime, but its ticks read the stored deadline.
                        countdownHandler = new Handler();
                        countdownRunnable = () -> updateFutureCountdown(flashSaleTime, CurrentTime, flashSaleData, starTimeTobeLoadedAgain);
                    }
                    if (countdownRunnable != null) {
                        countdownHandler.postDelayed(countdownRunnable, 200);
                    }
                } else {
                    cancelCountdown();
                    AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                    showOngoingSale(flashSaleData, System.currentTimeMillis(), starTimeTobeLoadedAgain);
                }
            } else {
                cancelCountdown();
                AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
                showOngoingSale(flashSaleData, System.currentTimeMillis(), starTimeTobeLoadedAgain);
            }
        } else {
            cancelCountdown();
            AppSession.getInstance().setFlashSaleStartTimeFlashScreen(null);
            showOngoingSale(flashSaleData, System.currentTimeMillis(), starTimeTobeLoadedAgain);
        }
        if (countdownRunnable != null) {
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Shows the running sale: the live banner replaces the timer content, and sold-out counts
     * appear when present. An end offset with a future deadline drives a one-second countdown; a
     * missing, zero or passed end shows the after-sale title and the expiry dialog.
     */
    public final void showOngoingSale(final FlashSaleData flashSaleData, Long CurrentTime, boolean starTimeTobeLoadedAgain) {
        // Cleared first so that, unless an end countdown is set below, the non-null checks at the
        // end of this method and of setupCountdown post nothing.
        countdownRunnable = null;
        if (flashSaleData.getFlashSaleTime() != null) {
            final FlashSaleTime flashSaleTime = flashSaleData.getFlashSaleTime();
            liveSaleImage.setVisibility(View.VISIBLE);
            flashSaleContentLayout.setVisibility(View.GONE);
            saleNowMessageText.setVisibility(View.GONE);
            if (flashSaleData.getSoldOutDetail() != null) {
                SoldOutDetail soldOutDetail = flashSaleData.getSoldOutDetail();
                hurryTextLayout.setVisibility(View.VISIBLE);
                soldOutDetailsLayout.setVisibility(View.VISIBLE);
                futureDaysText.setVisibility(View.GONE);
                futureTimerLayout.setVisibility(View.GONE);
                notifyMeText.setVisibility(View.GONE);
                AppUtils.setTextOrHide(soldOutHeaderText, soldOutDetail.getDisplayText());
                AppUtils.setTextOrHide(saleInventoryText, String.valueOf(soldOutDetail.getSaleInventoryCount()));
                AppUtils.setTextOrHide(soldInventoryText, String.valueOf(soldOutDetail.getSoldoutCount()));
            } else {
                hurryTextLayout.setVisibility(View.GONE);
                soldOutDetailsLayout.setVisibility(View.GONE);
                futureDaysText.setVisibility(View.GONE);
                futureTimerLayout.setVisibility(View.GONE);
                notifyMeText.setVisibility(View.GONE);
                if(flashSaleData.getFlashSaleHeader() != null) {
                    FlashSaleHeader header = flashSaleData.getFlashSaleHeader();
                    if(header.getTitleAfterSaleStarts() != null) {
                        AppUtils.setTextOrHide(soldOutHeaderText, header.getTitleAfterSaleStarts());
                    }
                }
            }
            if (flashSaleTime.getFlashSaleEndTime() != null) {
                if (flashSaleTime.getFlashSaleEndTime() > 0) {
                    if (flashSaleData.getFlashSaleHeader() != null) {
                        FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                        AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleAfterSaleStarts());
                    }
                    // The end deadline is computed and stored the same way as the start deadline.
                    Long endTime = flashSaleTime.getFlashSaleEndTime() + CurrentTime;
                    if (AppSession.getInstance().getFlashSaleEndTimeFlashScreen() != null) {
                        endTime = AppSession.getInstance().getFlashSaleEndTimeFlashScreen();
                    } else {
                        AppSession.getInstance().setFlashSaleEndTimeFlashScreen(endTime);
                    }
                    if (endTime <= System.currentTimeMillis()) {
                        AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                        cancelCountdown();
                        if (flashSaleData.getFlashSaleHeader() != null) {
                            FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                            AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleAfterSaleEnds());
                        }
                        expiredDialog.show();
                    } else {
                        Long value = (endTime - System.currentTimeMillis());
                        final long day = TimeUnit.MILLISECONDS.toDays(value);
                        value -=TimeUnit.DAYS.toMillis(day);
                        final long hour = TimeUnit.MILLISECONDS.toHours(value);
                        value -= TimeUnit.HOURS.toMillis(hour);
                        final long min = TimeUnit.MILLISECONDS.toMinutes(value);
                        value -= TimeUnit.MINUTES.toMillis(min);
                        final long sec = TimeUnit.MILLISECONDS.toSeconds(value);
                        hourText.setText(String.format("%02d", hour));
                        minText.setText(String.format("%02d", min));
                        secondText.setText(String.format("%02d", sec));
                        countdownHandler = new Handler();
                        countdownRunnable = () -> updateSaleCountdown(flashSaleTime, CurrentTime, flashSaleData);
                    }
                    if (countdownRunnable != null) {
                        countdownHandler.postDelayed(countdownRunnable, 1000);
                    }
                } else {
                    AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                    cancelCountdown();
                    if (flashSaleData.getFlashSaleHeader() != null) {
                        FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                        AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleAfterSaleEnds());
                    }
                    expiredDialog.show();
                }
            } else {
                AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
                cancelCountdown();
                if (flashSaleData.getFlashSaleHeader() != null) {
                    FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                    AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleAfterSaleEnds());
                }
                expiredDialog.show();
            }
        } else {
            AppSession.getInstance().setFlashSaleEndTimeFlashScreen(null);
            cancelCountdown();
            if (flashSaleData.getFlashSaleHeader() != null) {
                FlashSaleHeader flashSaleHeader = flashSaleData.getFlashSaleHeader();
                AppUtils.setTextOrHide(headerText, flashSaleHeader.getTitleAfterSaleEnds());
            }
            expiredDialog.show();
        }
        if (countdownRunnable != null) {
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Loads both banner images and both banner texts; null sale data leaves the banners as they
     * were.
     */
    public final void bindBanners(FlashSaleData flashSaleData) {
        if (flashSaleData != null) {
            AppUtils.loadImage2(activity, flashSaleData.getFlashSaleBanner(), bannerImage);
            AppUtils.loadImage2(activity, flashSaleData.getLiveFlashSaleBanner(), liveSaleImage);
            AppUtils.setTextOrHide(flashSaleText1, flashSaleData.getBannerText1());
            AppUtils.setTextOrHide(flashSaleText2, flashSaleData.getBannerText2());
        }
    }

    /**
     * Shows the category tabs and picks the one to highlight: the tab whose title equals the
     * listing title, otherwise the first tab. For tabs All, Shoes and Bags, a listing titled Bags
     * selects Bags and one titled Toys selects All. The adapter is created once; later calls pass
     * the new list to setTabs and keep the first highlight choice.
     */
    public final void setupTabs(final List<TabData> tabDataList) {
        if (tabDataList != null && tabDataList.size() > 0) {
            tabRecyclerView.setVisibility(View.VISIBLE);
            belowShadowLayout.setVisibility(View.VISIBLE);
            String selectedTabTitle = null;
            for (TabData tabData : tabDataList) {
                if (listingData == null) {
                    selectedTabTitle = tabDataList.get(0).getTitle();
                } else {
                    if (listingData.getTitle() != null && listingData.getTitle().equals(tabData.getTitle())) {
                        selectedTabTitle = tabData.getTitle();
                        break;
                    } else {
                        selectedTabTitle = tabDataList.get(0).getTitle();
                    }
                }
            }
            if (categoryTabAdapter == null) {
                categoryTabAdapter = new CategoryTabAdapter(activity, tabDataList, selectedTabTitle, FlashSaleListingFragment.this);
            } else {
                categoryTabAdapter.setTabs(tabDataList);
            }
            tabRecyclerView.setAdapter(categoryTabAdapter);
            // Scrolls so that the adapter's selected position is in view.
            tabRecyclerView.scrollToPosition(categoryTabAdapter.selectedPosition);
        } else {
            // With no tabs the list and its shadow are still shown, and the adapter is left as it
            // is.
            tabRecyclerView.setVisibility(View.VISIBLE);
            belowShadowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a product list to the grid. When isProductListExist is true the list is appended to
     * productList, as for new pages; when false the existing list is only rebound. The adapter is
     * created once, and the divider is added only when the grid has no decoration, so rebinding
     * never stacks dividers.
     */
    public final void showProducts(ArrayList<ProductBasicData> productDataList, boolean isProductListExist) {
        if (productDataList != null && productDataList.size() > 0) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            productRecyclerView.setVisibility(View.VISIBLE);
            noProductText.setVisibility(View.GONE);
            noProductLayout.setVisibility(View.GONE);
            if (productList == null) {
                productList = new ArrayList<>();
            }
            if (isProductListExist) {
                productList.addAll(productDataList);
            }
            if (productAdapter == null) {
                productAdapter = new FlashSaleProductAdapter(activity, productList, "TYPE__NORMAL_PRODUCT_LISTING", FlashSaleListingFragment.this);
                if (productRecyclerView.getItemDecorationCount() == 0) {
                    productRecyclerView.addItemDecoration(new DividerDecoration(activity));
                }
                productRecyclerView.setAdapter(productAdapter);
            } else {
                productAdapter.setProducts(productList);
            }
        } else {
            // An empty list after products are already shown sets loadingMore, which stops the
            // scroll listener from requesting pages; when nothing has been shown yet, the grid is
            // replaced by the empty layout.
            if (productList != null && productList.size() != 0) {
                loadingMore = true;
            } else {
                loadingMore = false;
                productRecyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                noProductLayout.setVisibility(View.VISIBLE);
                noProductText.setVisibility(View.GONE);
            }
        }
    }
}
