/*
 * Shows a two-column, paged product grid with a horizontal sub-category strip, a sort bottom sheet
 * and a filter dialog, and sends analytics events for scrolls and product taps. Every fetch reuses
 * the single browseRequest: the first page goes out as request type 2 and later pages as type 5,
 * and TransportManager delivers results to onSuccessResponse or onFailureResponse. A type 2 result
 * is stored in mainPageResults and in AppSession, so onResume's reloadListing can redraw from the
 * cache without a network call. Resetting productList and productAdapter to null before a fresh
 * fetch makes the next showProducts build a new list instead of appending. setListingData must be
 * called before the view is created, because most branches read listingData.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

import app.adapter.CategoryTypeAdapter;
import app.adapter.ColorAdapter;
import app.adapter.FilterValueAdapter;
import app.adapter.ProductListingAdapter;
import app.adapter.SortAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DividerDecoration;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ColorData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.FilterAdapterMultipleData;
import com.dorrotia.pojo.FilterData;
import com.dorrotia.pojo.FilterSearchData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.LoadMoreProductResults;
import com.dorrotia.pojo.MainPageProductResults;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductBrowseRequest;
import com.dorrotia.pojo.RefinePoJo;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SortData;
import com.dorrotia.pojo.SubCategoryTypeBrowseData;
import com.dorrotia.rangeSeekBarTwo.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.DataListener;

/**
 * Acts as the transport callback, as the item-action listener for its adapters and as the click
 * listener for the sort and refine bars.
 */
public class ProductListingFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {
    public Activity activity;

    /**
     * Mutable request shared by every fetch; the offset, sort, filter, sub-category id and product
     * index written into it persist from one request to the next until overwritten.
     */
    public ProductBrowseRequest browseRequest = new ProductBrowseRequest();

    public RecyclerView subCategoryRecyclerView;
    public CategoryTypeAdapter subCategoryAdapter;
    public ArrayList<SubCategoryTypeBrowseData> subCategoryTypes;
    public LinearLayoutManager subCategoryLayoutManager;

    public View rootView;
    public Dialog sortDialog;
    public ProductListingAdapter productAdapter;
    public ArrayList<ProductBasicData> productList;
    public RecyclerView productRecyclerView;
    public LinearLayout noProductLayout;
    public LinearLayout sortLayout;
    public LinearLayout refineLayout;
    public String selectedSortBy;
    public LinearLayout upperLayout;
    public RangeSeekBar priceRangeBar;

    /**
     * Latest first-page response; null means no first page has arrived yet, which makes
     * reloadListing fetch and showFilterDialog do nothing.
     */
    public MainPageProductResults mainPageResults;
    public AllProductData listingData;

    /**
     * Guard against duplicate page requests: set while a next-page request is outstanding, or
     * after an empty page shows that nothing more is available, and cleared by any response,
     * failure, new sub-category choice or empty first load.
     */
    public boolean loadingMore=false;
    public ProgressBar progressBar;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * Checked colors and sub-categories reported through onItemAction codes 1 and 2; values are
     * appended on check and their first occurrence is removed on uncheck.
     */
    public ArrayList<String> selectedColors=new  ArrayList<String>();
    public ArrayList<String> selectedSubCategories=new  ArrayList<String>();
    /**
     * Keeps the last non-null source id from a first-page response; it is attached to scroll and
     * click analytics.
     */
    public String resultGenerationSourceId;
    public TextView usableCoinText;
    /**
     * Header title chosen from the sub-category strip; once set, onResume shows it instead of the
     * listing title.
     */
    public String subCategoryDisplayText;
    /**
     * Returns a fragment with no arguments; the caller supplies the listing through setListingData
     * before the view is created.
     */
    public static ProductListingFragment newInstance() {
        ProductListingFragment fragment = new ProductListingFragment();

        return fragment;
    }
    private void onContinueShoppingClick(View view) {
        activity.onBackPressed();
    }

    /**
     * Runs 100 ms after a first-page response, after the sub-category strip has been updated, and
     * renders the stored first page.
     */
    private void refreshProductList() {
        showProducts((ArrayList<ProductBasicData>) mainPageResults.getProductBasicDataList());
    }

    public ImageView bannerImage;
    /**
     * Banner address from the last first-page response, kept so onResume can load it again.
     */
    public String bannerUrl;
    /**
     * Needs rootView to be inflated already; binds the views, sets up the horizontal sub-category
     * strip and gives the product list a two-column grid.
     */
    public final void initViews() {
        productRecyclerView = (RecyclerView) rootView.findViewById(R.id.warehouseprdct);
        noProductLayout = (LinearLayout) rootView.findViewById(R.id.no_productlayout);
        productRecyclerView.setHasFixedSize(true);
        subCategoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.subcategorytype);
        subCategoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        subCategoryRecyclerView.setHasFixedSize(true);
        subCategoryRecyclerView.setLayoutManager(subCategoryLayoutManager);
        shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        productRecyclerView.setLayoutManager(layoutManager);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.sortby);
        refineLayout = (LinearLayout) rootView.findViewById(R.id.refine);
        TextView txtContinueShoping = (TextView) rootView.findViewById(R.id.txt_continue_shoping);
        txtContinueShoping.setOnClickListener(view -> onContinueShoppingClick(view));
        upperLayout = (LinearLayout) rootView.findViewById(R.id.upper);
        progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar);
        usableCoinText = (TextView) rootView.findViewById(R.id.tv_usable_coin);
        bannerImage = (ImageView) rootView.findViewById(R.id.iv_banner);
    }

    /**
     * Requests the next page as type 5, with the offset equal to the number of products already
     * shown (0 if none). For example, with 20 products loaded the offset is 20, and loadingMore
     * stops scroll events from sending the same request again.
     */
    public final void loadMoreProducts(){
        loadingMore=true;
        progressBar.setVisibility(View.VISIBLE);
        browseRequest.setOffset(productList!=null?productList.size():0);
        RequestObject requestObject = new RequestObject(5, browseRequest, activity, "loadMoreProductsWithType");
        TransportManager.getInstance().passData(requestObject);
    }
    public final void loadBanner(String banner){
        AppUtils.loadImage2(activity,banner,bannerImage);
    }

    public void setListingData(AllProductData listingData) {
        this.listingData = listingData;
    }

    /**
     * Decides how to fill the screen each time the fragment resumes or a 5007 event arrives. A
     * sort field or a "FILTER_LISTING" type forces a new first page; otherwise a missing
     * mainPageResults triggers the first category fetch, and a cached result is redrawn without a
     * network call.
     */
    public void reloadListing() {
        // set previous adapter
        productList = null;
        if(productAdapter!=null) {
            productRecyclerView.setAdapter(productAdapter);
        }
        // Marks every request from this screen with the same list flow type.
        browseRequest.setProductListFlowType("CHECKOUT_DEAL_99_PRODUCT_LIST_FLOW");
        // A listing that carries its own sort order shows the sort and refine bars and fetches
        // from offset 0 with that order.
        if(listingData!=null&&listingData.getSortBy()!=null){
            upperLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.VISIBLE);
            refineLayout.setVisibility(View.VISIBLE);
            browseRequest.setOffset(0);
            browseRequest.setDynamicRequestData(listingData.getDynamicRequestData());
            browseRequest.setSortBy(listingData.getSortBy());
            RequestObject requestObject = new RequestObject(2, browseRequest, getActivity(), "getAllProductsWithType");
            TransportManager.getInstance().passData(requestObject);
        }else if(listingData!=null&&listingData.getListingType()!=null&&listingData.getListingType().equals("FILTER_LISTING")){
            browseRequest.setOffset(0);
            browseRequest.setFilterData(listingData.getFilterSearchData());
            browseRequest.setDynamicRequestData(listingData.getDynamicRequestData());
            RequestObject requestObject = new RequestObject(2, browseRequest, getActivity(), "getAllProductsWithType");
            TransportManager.getInstance().passData(requestObject);
        }
        else if(mainPageResults==null) {
            browseRequest.setOffset(0);
            if (listingData != null) {
                browseRequest.setProductCategoryId(listingData.getListingId());
                browseRequest.setDynamicRequestData(listingData.getDynamicRequestData());
                browseRequest.setNotificationData(listingData.getNotificationData());
            }

            // Dropping the adapter makes showProducts create and attach a new one for the fresh
            // result.
            productAdapter=null;
            shimmerContainer.startShimmer();
            progressBar.setVisibility(View.VISIBLE);
            RequestObject requestObject = new RequestObject(2, browseRequest, getActivity(), "getAllProductsWithType");
            TransportManager.getInstance().passData(requestObject);
        }else{
            updateSubCategories(AppSession.getInstance().getSubCategoryTypeBrowseDataList());
            showProducts((ArrayList<ProductBasicData>) mainPageResults.getProductBasicDataList());
            AppUtils.setTextOrHide(usableCoinText, String.valueOf(mainPageResults.getUsableCoinBalance()));
            productRecyclerView.setAdapter(productAdapter);
            if(productAdapter!=null){
                productRecyclerView.scrollToPosition(productAdapter.selectedPosition);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without listingData this returns null after registering, so no layout and no scroll
        // handling are set up.
        rootView = inflater.inflate(R.layout.fragment_checkoutdeallisting, container, false);
        this.activity = getActivity();
        initViews();
        refineLayout.setOnClickListener(ProductListingFragment.this);
        sortLayout.setOnClickListener(ProductListingFragment.this);
        // Registers this fragment with the event bus under code 20002; onResume registers it
        // again.
        eventBus.handleEvent(20002, this);
        if(listingData==null){
            return  null;
        }
        // Captured once for the scroll listener below, which relies on the grid manager set in
        // initViews.
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) productRecyclerView.getLayoutManager();
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling settles: logs the article ids of the rows on screen as one
                // R_PRODUCT_SCROLL event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList pids=new ArrayList<>();
                    int lastVisiblePosition=0;
                    int firstVisiblePosition=0;
                    GridLayoutManager layoutManager = (GridLayoutManager) getProductRecyclerView(ProductListingFragment.this).getLayoutManager();
                    if (layoutManager != null) {
                         firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    }
                    ProductBasicData product=null;
                    if (getProductAdapter(ProductListingFragment.this) != null) {
                        // pos >= 0 skips the loop when the manager reports no visible item (-1).
                        // For example, first 4 and last 7 collect the ids for positions 4 to 7,
                        // and product ends as item 7, whose details fill the rest of the map.
                        for (int pos = firstVisiblePosition; pos >= 0 && pos <= lastVisiblePosition; pos++) {
                            pids.add(getProductAdapter(ProductListingFragment.this).getArticleId(pos));
                            product=getProductAdapter(ProductListingFragment.this).getProduct(pos);
                        }

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("PRODUCT_SCROLL_IDS", pids);
                        map.put("SOURCE","CHECKOUT_99_LISTING");
                        map.put("sourceId",getResultSourceId(ProductListingFragment.this));
                        map.put("sourceType","99_product_list");
                        // The landing container id is added only when the listing carries
                        // engagement data that has one.
                        if(getListingData(ProductListingFragment.this)!=null&&getListingData(ProductListingFragment.this).getContainerEngagementData()!=null){
                            ContainerEngagementData data=getListingData(ProductListingFragment.this).getContainerEngagementData();
                            if(data.getLandingContainerId()!=null){
                                map.put("containerId",data.getLandingContainerId());
                            }
                        }
                        if(product!=null) {
                            if(product.getProductText()!=null) {
                                map.put("product_title", product.getProductText());
                            }
                            if(product.getBuyerPrice()!=null) {
                                map.put("price ", product.getBuyerPrice());
                            }
                            if(product.getIcon()!=null) {
                                map.put("ICON_URL", product.getIcon());
                            }
                            if(product.getMrp()!=null) {
                                map.put("mrp", product.getMrp());
                            }
                            if(product.getOtherImages()!=null&&product.getOtherImages().size()>0) {
                                map.put("product_other_images", product.getOtherImages());
                            }
                            if(product.getArticleNumber()!=null) {
                                map.put("articleNumber", product.getArticleNumber());
                            }
                            if(product.getProductCategory()!=null) {
                                map.put("productCategory", product.getProductCategory());
                            }
                            if(product.getProductColor()!=null) {
                                map.put("productColor", product.getProductColor());
                            }
                            if(product.getProductSubCategory()!=null) {
                                map.put("productSubCategory", product.getProductSubCategory());
                            }
                            if(product.getProductSubCategoryType()!=null) {
                                map.put("productSubCategoryType", product.getProductSubCategoryType());
                            }
                        }

                        // The event's article id comes from the last visible product, or is null
                        // when nothing was visible.
                        if(product!=null) {
                            trackEvent(new EventData("R_PRODUCT_SCROLL", map, product.getProductArticleId()));
                        }else{
                            trackEvent(new EventData("R_PRODUCT_SCROLL", map, null));
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down checks whether the end is near; scrolling up or sideways hides
                // the shimmer and progress bar.
                if (dy > 0) //check for scroll down
                {
                    int firstVisisblePos = 0;
                    if (gridLayoutManager != null) {
                        firstVisisblePos = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    }

                    int totalRecordsCount = 0;
                    if (gridLayoutManager != null) {
                        totalRecordsCount = gridLayoutManager.getItemCount();
                    }
                    // Compares the last completely visible position plus 4 with the last index.
                    // With 20 items the last index is 19, so position 15 (15 + 4 = 19) loads more
                    // while position 14 (18) does not.
                    totalRecordsCount = totalRecordsCount - 1;
                    int tempVisisblePos = firstVisisblePos + 4;
                    // this will check for approaching last 4 elements
                    if ((totalRecordsCount <= tempVisisblePos) && !loadingMore) {
                        loadMoreIfNeeded(ProductListingFragment.this);
                    }
                }else{
                    getShimmerContainer(ProductListingFragment.this).stopShimmer();
                    getProgressBar(ProductListingFragment.this).setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    /**
     * Static accessors used by the anonymous scroll listener to read this fragment's fields.
     */
    public static ProgressBar getProgressBar(ProductListingFragment productListingFragment) {
        return  productListingFragment.progressBar;
    }

    public static RecyclerView getProductRecyclerView(ProductListingFragment productListingFragment) {
        return  productListingFragment.productRecyclerView;
    }

    public static ProductListingAdapter getProductAdapter(ProductListingFragment productListingFragment) {
        return  productListingFragment.productAdapter;
    }

    public static String getResultSourceId(ProductListingFragment productListingFragment) {
        return  productListingFragment.resultGenerationSourceId;
    }

    public static AllProductData getListingData(ProductListingFragment productListingFragment) {
        return  productListingFragment.listingData;
    }

    /**
     * Loads the next page unconditionally; the caller checks loadingMore first.
     */
    public static void loadMoreIfNeeded(ProductListingFragment productListingFragment) {
        productListingFragment.loadMoreProducts();
    }
    public  static ShimmerFrameLayout getShimmerContainer(ProductListingFragment productListingFragment) {
        return productListingFragment.shimmerContainer;
    }

    @Override
    public void onItemAction(int id, Object obj) {
        switch (id) {
            // Sub-category chip tap: hides the grid behind the shimmer, updates the header and
            // fetches a first page for that sub-category with an empty filter.
            case R.id.linerarLayout:
                loadingMore=false;
                productRecyclerView.setVisibility(View.GONE);
                shimmerContainer.startShimmer();
                shimmerContainer.setVisibility(View.VISIBLE);
                SubCategoryTypeBrowseData data = (SubCategoryTypeBrowseData) obj;
                subCategoryDisplayText=data.getDisplayText();
                Long pid = data.getId();

                eventBus.handleEvent(501,new HeaderData(false,subCategoryDisplayText,true,true,true,false,true));

                FilterSearchData filterSearchData=new FilterSearchData();
                productList = null;
                // A selected chip (isSelected not -1) sends its id, a deselected one sends 0, and
                // a chip without an id clears the field to null.
                if (pid != null) {
                    browseRequest.setProductSubCategoryId(data.isSelected()!=-1?pid:0L);
                } else {
                    browseRequest.setProductSubCategoryId(null);
                }
                browseRequest.setOffset(0);
                // Picking a sub-category drops any filter applied earlier.
                browseRequest.setFilterData(filterSearchData);
                productAdapter=null;
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("SUBCATEGORY_BY", data.getDisplayText());
                stringObjectHashMap.put("SUBCATEGORY_ID", data.getId());
                trackEvent(new EventData("R_LIST_FILTERING", stringObjectHashMap, null));
                RequestObject requestObject = new RequestObject(2, browseRequest, getActivity(), "getAllProductsWithType");
                TransportManager.getInstance().passData(requestObject);
                break;
            case R.id.ll_share:
                AppUtils.shareText(activity, ((ProductBasicData) obj).getProductText(), "");
                break;
            // Product tap: builds a product-detail listing that carries this list's source id,
            // source type and landing container id, logs R_PRODUCT_CLICK with the product's
            // details and navigates with code 181.
            case R.id.warehouse_product_data:
                AllProductData allProductData = new AllProductData();
                ProductBasicData productBasicData = (ProductBasicData) obj;
                allProductData.setListingId(productBasicData.getProductArticleId());
                allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                allProductData.setTitle(productBasicData.getProductText());
                allProductData.setProductDetailFlowType("CHECKOUT_DEAL_99_PRODUCT_FLOW");
                HashMap<String, Object> map = new HashMap<>();
                map.put("SOURCE","CHECKOUT_99_LISTING");
                ContainerEngagementData engagementData=new ContainerEngagementData();
                map.put("sourceId",resultGenerationSourceId);
                map.put("sourceType","99_product_list");
                engagementData.setSourceId(resultGenerationSourceId);
                engagementData.setSourceType("99_product_list");
                if(listingData!=null&&listingData.getContainerEngagementData()!=null){
                    ContainerEngagementData containerEngagementData=listingData.getContainerEngagementData();
                    if(containerEngagementData.getLandingContainerId()!=null){
                        map.put("containerId",containerEngagementData.getLandingContainerId());
                        engagementData.setLandingContainerId(containerEngagementData.getLandingContainerId());
                    }

                }
                if(productBasicData.getProductText()!=null) {
                    map.put("product_title", productBasicData.getProductText());
                }
                if(productBasicData.getBuyerPrice()!=null) {
                    map.put("price ", productBasicData.getBuyerPrice());
                }
                if(productBasicData.getIcon()!=null) {
                    map.put("ICON_URL", productBasicData.getIcon());
                }
                if(productBasicData.getMrp()!=null) {
                    map.put("mrp", productBasicData.getMrp());
                }
                if(productBasicData.getOtherImages()!=null&&productBasicData.getOtherImages().size()>0) {
                    map.put("product_other_images", productBasicData.getOtherImages());
                }
                if(productBasicData.getArticleNumber()!=null) {
                    map.put("articleNumber", productBasicData.getArticleNumber());
                }
                if(productBasicData.getProductCategory()!=null) {
                    map.put("productCategory", productBasicData.getProductCategory());
                }
                if(productBasicData.getProductColor()!=null) {
                    map.put("productColor", productBasicData.getProductColor());
                }
                if(productBasicData.getProductSubCategory()!=null) {
                    map.put("productSubCategory", productBasicData.getProductSubCategory());
                }
                if(productBasicData.getProductSubCategoryType()!=null) {
                    map.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                }
                allProductData.setContainerEngagementData(engagementData);
                trackEvent(new EventData("R_PRODUCT_CLICK", map, allProductData.getListingId()));

                eventBus.navigateToFragment(181, allProductData);
                break;
            // Sort option chosen in the sort sheet: stores the choice so the sheet highlights it
            // next time, resets paging and refetches the first page behind a progress dialog that
            // the response or failure dismisses.
            case R.id.txt_sort:
                String sort=(String) obj;

                selectedSortBy=sort;
                browseRequest.setSortBy(sort);
                browseRequest.setOffset(0);
                DialogUtils.showDefaultProgressCancelable(activity, false);
                productList = null;
                productAdapter=null;
                // sortDialog is only created by showSortDialog, whose adapter is what reports this
                // action.
                sortDialog.cancel();


                map = new HashMap<>();
                map.put("SORT_BY", selectedSortBy);
                trackEvent(new EventData("R_LIST_FILTERING", map, null));
                requestObject = new RequestObject(2, browseRequest, getActivity(), "getAllProductsWithType");
                TransportManager.getInstance().passData(requestObject);
                break;
            // Codes 1 and 2 only update the selected lists; no request is sent from here.
            case 1:
                RefinePoJo refinePoJo=(RefinePoJo)obj;
                if(refinePoJo.isChecker()){
                    selectedColors.add(refinePoJo.getValue());
                }else{
                    selectedColors.remove(refinePoJo.getValue());
                }

                break;
            case 2:
                RefinePoJo subcategory=(RefinePoJo)obj;
                if(subcategory.isChecker()){
                    selectedSubCategories.add(subcategory.getValue());
                }else{
                    selectedSubCategories.remove(subcategory.getValue());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Picks the strip's highlighted text: the item whose display text equals the listing title if
     * there is one, otherwise the first item's. For example, with title "Shirts" and items "All"
     * and "Shirts" it picks "Shirts"; with no match it picks "All". A null or empty list leaves
     * the strip unchanged.
     */
    public final void updateSubCategories(ArrayList<SubCategoryTypeBrowseData> subCategoryTypes) {
        if (subCategoryTypes != null && subCategoryTypes.size() > 0) {
            String displyText=null;
            for(SubCategoryTypeBrowseData subCategoryTypeBrowseData:subCategoryTypes){
                if(listingData!=null){
                    if(listingData.getTitle()!=null&& listingData.getTitle().equals(subCategoryTypeBrowseData.getDisplayText())){
                        displyText=subCategoryTypeBrowseData.getDisplayText();
                        break;
                    }else{
                        displyText=subCategoryTypes.get(0).getDisplayText();
                    }
                }else{
                    displyText=subCategoryTypes.get(0).getDisplayText();
                }
            }
            // The highlighted text is passed only when the adapter is first created; later calls
            // only replace its items.
            if (subCategoryAdapter == null) {
                subCategoryAdapter = new CategoryTypeAdapter(activity, subCategoryTypes,displyText, this);
            } else {
                subCategoryAdapter.setItems(subCategoryTypes);
            }
            subCategoryRecyclerView.setAdapter(subCategoryAdapter);
            subCategoryRecyclerView.scrollToPosition(subCategoryAdapter.selectedIndex);

        }
    }

    /**
     * Renders a page of results. A non-empty page is appended to productList, except for
     * "SEARCH_LISTING", where the page replaces the whole list.
     */
    public final void showProducts(ArrayList<ProductBasicData> productDataList) {
        if (productDataList != null && productDataList.size() > 0) {
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
            productRecyclerView.setVisibility(View.VISIBLE);
            noProductLayout.setVisibility(View.GONE);
            if(!"SEARCH_LISTING".equalsIgnoreCase(listingData.getListingType())) {
                if (productList == null) {
                    productList = new ArrayList<>();
                }
                productList.addAll(productDataList);
            }else{
                productList=productDataList;
            }
            // The divider is added only when the list has no decoration yet, so rebuilding the
            // adapter does not stack dividers.
            if (productAdapter == null) {
                productAdapter = new ProductListingAdapter(activity, productList, "TYPE__OTHER_PRODUCT_LISTING",this);
                if (productRecyclerView.getItemDecorationCount() == 0) {
                    productRecyclerView.addItemDecoration(new DividerDecoration(activity));
                }
                productRecyclerView.setAdapter(productAdapter);

            } else {
                productAdapter.setProducts(productList);
            }


        }else{
            if(productList==null||productList.size()==0) {
                loadingMore=false;
                productRecyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                noProductLayout.setVisibility(View.VISIBLE);
            }else{
                loadingMore=true;
                DialogUtils.showToastMessage(activity,activity.getString(R.string.no_more_product_available));
            }

        }



    }

    @Override
    public void onClick(View view) {
        // The refine bar opens the filter dialog and the sort bar opens the sort sheet.
        if (view.getId() == R.id.refine) {
             showFilterDialog();

        }
        if (view.getId() == R.id.sortby) {
            showSortDialog();
        }
    }

    /**
     * Builds the filter dialog from the filter data in the last first-page response and
     * pre-selects what browseRequest already applies. Nothing opens before a first page arrives or
     * when that response has no filter data.
     */
    public void showFilterDialog() {
        if(mainPageResults==null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.setCancelable(true);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_filter, null);


        priceRangeBar = (RangeSeekBar) dialogLayout.findViewById(R.id.rangeBar_filter);
        TextView buttonApply = (TextView) dialogLayout.findViewById(R.id.btn_filter);
        ImageView backIcon = (ImageView) dialogLayout.findViewById(R.id.iv_back);
        TextView clearAllTv=(TextView)dialogLayout.findViewById(R.id.tv_clear_all);
        TextView filterSubCategory=(TextView)dialogLayout.findViewById(R.id.filter_subcategory);
        backIcon.setOnClickListener(v -> dismissDialog(dialog,v));
        RecyclerView colorRecyclerView = (RecyclerView) dialogLayout.findViewById(R.id.rec_colors);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setHasFixedSize(true);
        RecyclerView productSubCategoryRecyclerView = (RecyclerView) dialogLayout.findViewById(R.id.rec_subcategory);
        productSubCategoryRecyclerView.setHasFixedSize(true);
        productSubCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        dialog.setContentView(dialogLayout);

        // A one-element holder lets the lambdas below share the pending filter and lets
        // clearFilters swap in a new object that applyFilters then reads.
        FilterSearchData[] filterSearchArr = new FilterSearchData[1];
        filterSearchArr[0]=new FilterSearchData();
        FilterData filterData = mainPageResults.getFilterData();
        FilterSearchData appliedFilter=browseRequest.getFilterData();
        // Seeding the holder with the applied price range keeps that range when Apply is pressed
        // without moving the bar.
        if (appliedFilter != null) {
            filterSearchArr[0].setMinPrice(appliedFilter.getMinPrice());
            filterSearchArr[0].setMaxPrice(appliedFilter.getMaxPrice());
        }
        if (filterData != null) {
            final List<ColorData> colours = filterData.getColorDataList();
            ColorAdapter colorAdapter = new ColorAdapter(activity, colours);
            colorRecyclerView.setAdapter(colorAdapter);
            ArrayList<FilterAdapterMultipleData> subcategories=new ArrayList<FilterAdapterMultipleData>();
            if(filterData.getSubCategoryType()!=null&&filterData.getSubCategoryType().size()>0) {
                filterSubCategory.setVisibility(View.VISIBLE);
                for (String subCategory : filterData.getSubCategoryType()) {
                    FilterAdapterMultipleData data = new FilterAdapterMultipleData();
                    data.setName(subCategory);
                    // A sub-category starts checked only if the applied filter already lists it.
                    data.setChecked(appliedFilter!=null&&appliedFilter.getSubCategoryTypes()!=null&&appliedFilter.getSubCategoryTypes().contains(subCategory));
                    subcategories.add(data);
                }
            }else{
                filterSubCategory.setVisibility(View.INVISIBLE);
            }
            // Colors are matched to the applied filter ignoring case; this loop only ever sets the
            // mark to true, on the ColorData objects taken from the stored filter data.
            for(ColorData coloraData:colours){
                if(appliedFilter!=null&&appliedFilter.getColors()!=null){
                    for (int i=0;i<appliedFilter.getColors().size();i++){
                        if (coloraData.getColor().equalsIgnoreCase(appliedFilter.getColors().get(i))) {
                            coloraData.setIschecked(true);
                        }
                    }
                }
            }
            FilterValueAdapter filterValueAdapter = new FilterValueAdapter(activity, subcategories);
            productSubCategoryRecyclerView.setAdapter(filterValueAdapter);
            // The bar's bounds come from the filter data; the selected thumbs move only when the
            // applied filter has both a minimum and a maximum.
            if (filterData.getMinPrice() != null && filterData.getMaxPrice() != null) {
                Integer minPrice = filterData.getMinPrice();
                Integer maxPrice = filterData.getMaxPrice();
                priceRangeBar.setRangeValues(minPrice, maxPrice);
                if(appliedFilter!=null&&appliedFilter.getMinPrice()!=null &&appliedFilter.getMaxPrice()!=null){
                    priceRangeBar.setSelectedMinValue(appliedFilter.getMinPrice());
                    priceRangeBar.setSelectedMaxValue(appliedFilter.getMaxPrice());
                }
            }

            // filterSearchArr[0] starts with the applied price range, so applying without moving the
            // bar keeps it.
            priceRangeBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> applyPriceRange(filterSearchArr, bar, minValue, maxValue));



            // Apply fetches with the choices; Clear all only resets the dialog, and its reset
            // takes effect once Apply is pressed.
            buttonApply.setOnClickListener(v -> applyFilters(dialog, colorAdapter, filterValueAdapter, filterSearchArr,v));
            clearAllTv.setOnClickListener(v -> clearFilters(filterSearchArr,subcategories,colours,filterValueAdapter,colorAdapter,v));
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }


    /**
     * Resets the bar and every check mark and replaces the pending filter with an empty one, so a
     * following Apply sends no price, color or sub-category limits.
     */
    private void clearFilters(FilterSearchData[] filterSearchArr, ArrayList<FilterAdapterMultipleData> subcategories, List<ColorData> colours, FilterValueAdapter filterValueAdapter, ColorAdapter colorAdapter, View view) {
        priceRangeBar.resetSelectedValues();
        filterSearchArr[0] = new FilterSearchData();

        for (FilterAdapterMultipleData data : subcategories) {
            data.setChecked(false);
        }
        for (ColorData coloraData : colours) {
            coloraData.setIschecked(false);
        }

        filterValueAdapter.setFilters(subcategories);
        colorAdapter.setColorDataList(colours);
    }

    /**
     * Called on every bar change; the values are cast to Integer, matching the Integer bounds set
     * in showFilterDialog.
     */
    public static void applyPriceRange(FilterSearchData[] filterSearchArr, RangeSeekBar bar, Number minValue, Number maxValue) {
        filterSearchArr[0].setMaxPrice((Integer) maxValue);
        filterSearchArr[0].setMinPrice((Integer) minValue);
    }

    /**
     * Collects the checked colors and sub-categories from the dialog's adapters, adds them to the
     * pending price range and fetches a first page from offset 0. Clearing productList and
     * productAdapter makes the response rebuild the grid.
     */
    private void applyFilters(Dialog dialog, ColorAdapter colorAdapter, FilterValueAdapter filterValueAdapter, FilterSearchData[] filterSearchArr, View view) {
        browseRequest.setOffset(0);
        dialog.cancel();
        productList=null;
        productAdapter=null;
        ArrayList<String> colors = new ArrayList();
        List<ColorData> data = colorAdapter.getColorDataList();
        ArrayList colorlist = (ArrayList) data;
        boolean ischecked;
        int index;
        for (index = 0; index < colorlist.size(); ++index) {

            ischecked = ((ColorData) colorlist.get(index)).getIschecked();


            if (ischecked) {

                colors.add(((ColorData) colorlist.get(index)).getColor());
            }
        }
        ArrayList<String> subCategoryTypes = new ArrayList();
        ArrayList<FilterAdapterMultipleData> subCategoryTypesList = filterValueAdapter.getFilters();

        for (index = 0; index < subCategoryTypesList.size(); ++index) {

            ischecked = ((FilterAdapterMultipleData) subCategoryTypesList.get(index)).isChecked();
            if (ischecked) {
                subCategoryTypes.add(((FilterAdapterMultipleData) subCategoryTypesList.get(index)).getName());
            }
        }
        filterSearchArr[0].setColors(colors);
        filterSearchArr[0].setSubCategoryTypes(subCategoryTypes);
        browseRequest.setFilterData(filterSearchArr[0]);
        RequestObject requestObject = new RequestObject(2, browseRequest, getActivity(), "getAllProductsWithType");
        TransportManager.getInstance().passData(requestObject);
    }
    private void closeSortDialog(View view) {
        sortDialog.cancel();
    }
    /**
     * Creates a new bottom sheet on each call. It reuses the subCategoryLayoutManager field for
     * the sort list's vertical manager, while the sub-category strip keeps the manager it was
     * given in initViews.
     */
    public void showSortDialog() {
        sortDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        sortDialog.setCancelable(true);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.bottomdialog_sort, null);
        sortDialog.setContentView(dialogLayout);
        ImageView close = (ImageView) dialogLayout.findViewById(R.id.iv_close);
        close.setOnClickListener(ProductListingFragment.this::closeSortDialog);
        RecyclerView sortrecyclerview = (RecyclerView) dialogLayout.findViewById(R.id.rv_sort);
        subCategoryLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        sortrecyclerview.setHasFixedSize(true);
        sortrecyclerview.setLayoutManager(subCategoryLayoutManager);
        // The sort options come from the list stored in preferences by the last first-page
        // response that carried sort data.
        sortrecyclerview.setAdapter(new SortAdapter(AppPreferences.getInstance(activity).getSortDataList(), selectedSortBy,this,activity));
        sortDialog.show();

    }





    @Override
    public void onResume() {
        super.onResume();
        // The sub-category title chosen in this screen takes priority over the listing title.
        if(subCategoryDisplayText!=null){
            eventBus.handleEvent(501,new HeaderData(false,subCategoryDisplayText,true,true,true,false,true));
        }else {
            eventBus.handleEvent(501, new HeaderData(false, listingData.getTitle(), true, true, true, false, true));
        }
        eventBus.handleEvent(5002,201);
        eventBus.handleEvent(20002,this);
        eventBus.handleEvent(999, false);
        reloadListing();
        if(bannerUrl!=null){
            loadBanner(bannerUrl);
        }
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Type 2 is a first page and type 5 is a next page; the progress dialog is dismissed
        // afterwards in every case.
        switch (requestObject.getReqType()) {
            case 2:
                DialogUtils.dismissProgress();
                // Only code 200 is handled; any other code leaves the screen as it was.
                if (result.getCode() == 200) {
                    loadingMore=false;
                    mainPageResults = (MainPageProductResults) result.getData();
                    if(mainPageResults.getResultGenerationSourceId()!=null){
                        resultGenerationSourceId=mainPageResults.getResultGenerationSourceId();
                    }
                    loadBanner(mainPageResults.getBanner());
                    bannerUrl=mainPageResults.getBanner();
                    // The product index from each response is sent back with the next request.
                    browseRequest.setProductIndex(mainPageResults.getProductIndex());

                    // The strip's items are taken from the first response that has them and are
                    // then kept; later responses do not replace them.
                    if (subCategoryTypes == null || subCategoryTypes.size() == 0) {
                        subCategoryTypes = (ArrayList<SubCategoryTypeBrowseData>) mainPageResults.getSubcategoryTypeBrowseDataList();
                        AppSession.getInstance().setSubCategoryTypeBrowseDataList(subCategoryTypes);
                    }
                    if (mainPageResults.getSortData() != null) {
                        SortData sortData = mainPageResults.getSortData();
                        if (SortData.getSortData() != null) {
                            AppPreferences.getInstance(activity).setSortDataList((ArrayList<String>) sortData.getSortingParameters());
                        }
                    }
                    AppUtils.setTextOrHide(usableCoinText, String.valueOf(mainPageResults.getUsableCoinBalance()));
                    // Storing the result in the session is what lets reloadListing redraw it on
                    // resume without a new fetch.
                    AppSession.getInstance().setMainPageProductResults(mainPageResults);
                    updateSubCategories(AppSession.getInstance().getSubCategoryTypeBrowseDataList());
                    // The product list is drawn after a 100 ms delay, after the strip has been
                    // updated.
                    new Handler().postDelayed(() -> refreshProductList(), 100);

                }
                break;
            case 5:
                // A next page is also appended to the session copy, so a cached redraw on resume
                // includes it.
                loadingMore=false;
                progressBar.setVisibility(View.GONE);
                LoadMoreProductResults loadMoreProducts=(LoadMoreProductResults)result.getData();
                if(loadMoreProducts!=null&&loadMoreProducts.getProductBasicDataList()!=null){
                    AppSession.getInstance().appendMainPageProducts(loadMoreProducts.getProductBasicDataList());
                    showProducts((ArrayList<ProductBasicData>) loadMoreProducts.getProductBasicDataList());
                    browseRequest.setProductIndex(loadMoreProducts.getProductIndex());
                }

                break;
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object o) {
        loadingMore=false;
        progressBar.setVisibility(View.GONE);
        shimmerContainer.stopShimmer();
        shimmerContainer.setVisibility(View.GONE);
        DialogUtils.dismissProgress();
        showError((ErrorData) o);
    }

    @Override
    public void passData(int type, Object object) {
        switch (type) {
            // Event 5007 with true dismisses a visible snackbar and reloads the listing; false and
            // other event types are ignored.
            case 5007:
                if ((boolean) object) {
                    if (snackbar!= null && snackbar.isShown()) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    reloadListing();
                }
                break;
        }
    }
}
