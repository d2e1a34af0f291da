/*
 * Shows a merchandised experience page as a two-column grid of containers and products, with
 * paging, sorting, filtering, wishlist toggles and analytics events. onResume sends a first-page
 * request of type 61, built from experienceData and the shared browseRequest. onSuccessResponse
 * caches the reply in displayData, and renderContent builds or updates the adapters from it.
 * Scrolling near the end sends type 130 requests, guarded by loadingMore, whose replies are
 * appended through appendProducts. Sort and filter rewrite browseRequest, drop the adapters and
 * cached data, and send a fresh type 61 request; adapter clicks arrive in onItemAction, which logs
 * events and navigates through eventBus.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ColorData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ContainerOrderStatus;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.EnrichedFilterData;
import com.dorrotia.pojo.EnrichedFilterSearchRequestData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExperienceDisplayData;
import com.dorrotia.pojo.ExperienceFragmentData;
import com.dorrotia.pojo.ExperienceRequestData;
import com.dorrotia.pojo.FilterAdapterMultipleData;
import com.dorrotia.pojo.FilterOptionData;
import com.dorrotia.pojo.FilterOptionItemData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.MerchandisedProductBrowseRequest;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.dorrotia.pojo.WishlistRequest;
import com.dorrotia.rangeSeekBarTwo.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.adapter.ColorAdapter;
import app.adapter.FilterOptionAdapter;
import app.adapter.FilterValueAdapter;
import app.adapter.HomeContainerAdapter;
import app.adapter.SortAdapter;

import app.json.JsonSerializer;

import app.config.AppPreferences;
import app.config.AppSession;

import app.listener.DataListener;

/**
 * Listens in three roles: to its adapters through onItemAction, to TransportManager replies
 * through onSuccessResponse and onFailureResponse, and to the sort, refine and scroll-to-top views
 * through onClick. Most state sits in public fields that these callbacks read and write in turn,
 * so the order of requests and replies matters.
 */
public class ExperienceFragment extends BaseFragment implements DataListener, EventListener, View.OnClickListener {
    /**
     * Set by newInstance rather than passed as fragment arguments, and kept per instance, so a
     * page under a nested experience keeps its own. onResume, paging, sort and filter all
     * dereference it, so it must be set before the fragment resumes.
     */
    public ExperienceFragmentData experienceData;
    /**
     * Set when the view is created. onPause and onDestroy measure time on screen from it when no
     * counted pause or resume applies.
     */
    public Long startTime;
    /**
     * Set by the navigating cases of onItemAction before they leave the page, and cleared in
     * onResume. While it is true, onPause adds nothing to timeSpent.
     */
    public boolean navigatingAway;
    /**
     * True after the first counted pause and cleared by later counted pauses. While it is true,
     * onDestroy measures the whole span from startTime.
     */
    public boolean paused;
    /**
     * Blocks repeated page requests from onScrolled. It is cleared in appendProducts, after a
     * page reply has been handled, or in onFailureResponse when a page request fails.
     */
    public boolean loadingMore;
    /**
     * The item whose wishlist icon was tapped last. The type 16 and 17 replies read it to flip the
     * flag and refresh that position, so it must be set before either reply is handled.
     */
    public WishlistProductListingSelectionData wishlistSelection;
    /**
     * Filter options taken from a first-page reply handled while no filter was applied.
     * showFilterDialog returns at once while it is null, and renderContent shows the bottom filter
     * bar only when it is set.
     */
    public EnrichedFilterData enrichedFilterData;
    /**
     * Re-read from getActivity in onCreateView. Dialogs, preferences and most requests use it, so
     * it is null until the view has been created.
     */
    public Activity activity;
    public View rootView;
    public RecyclerView productList;
    public RecyclerView toolbarList;
    public ProgressBar loadMoreProgress;
    public ImageView scrollTopButton;
    /**
     * Kept in a field because the txt_sort case of onItemAction and closeSortDialog cancel it
     * after showSortDialog has created it.
     */
    public Dialog sortDialog;
    public LinearLayout bottomFilterLayout;
    /**
     * Sort key chosen in the sort dialog. It goes into browseRequest for both sort and filter
     * requests and is handed to SortAdapter when the dialog opens.
     */
    public String sortBy;
    /**
     * Adapter of the product grid. Sort and filter set it to null so that renderContent builds a
     * fresh one, and requestNextPageIfAtEnd reads the next offset from it.
     */
    public HomeContainerAdapter containerAdapter;
    /**
     * Built once from the page toolbar data and reattached as is by later renders until sort or
     * filter set it to null.
     */
    public HomeContainerAdapter toolbarAdapter;
    /**
     * Cached first-page reply. While it is set, onResume and onCreateView redraw from it instead
     * of sending a request.
     */
    public ExperienceDisplayData displayData;
    /**
     * Rebuilt each time the filter dialog opens. clearFilters resets the selection of the bar from
     * the most recent opening.
     */
    public RangeSeekBar rangeSeekBar;
    public LinearLayout sortLayout;
    public LinearLayout refineLayout;
    /**
     * Set by applyFilters. The only other assignment runs when it is already false, so once true
     * it stays true, and later first-page replies keep the current enrichedFilterData.
     */
    public boolean filterApplied;
    /**
     * Offset reported by the latest reply, given to the adapter when it is created or updated.
     * requestNextPageIfAtEnd reads the adapter's offset, not this field.
     */
    public int nextOffset;
    /**
     * Set in onResume. A counted onPause adds the span since then to timeSpent.
     */
    public Long resumeTime;
    /**
     * Running total of time on screen in milliseconds. It is null until the first counted pause
     * and is finalised and logged in onDestroy.
     */
    public Long timeSpent;
    /**
     * Running list of the grid's containers. A first-page reply with containers replaces it with
     * the reply's own list, and each page is added to it. Sort and filter set it to null, and
     * appendProducts adds nothing while it is null.
     */
    public List<ContainerAppVO> containerList = new ArrayList<ContainerAppVO>();
    /**
     * Guards the one-time insertion of a placeholder into the first filter option's item list. It
     * is reset when a first-page reply brings new filter data.
     */
    public boolean filterOptionAdded = false;
    /**
     * One request object reused for every experience request. Sort keys, filters and prices set
     * earlier stay in it and go out with later pages.
     */
    public MerchandisedProductBrowseRequest browseRequest = new MerchandisedProductBrowseRequest();

    /**
     * Looks up the views under rootView and wires their listeners, so rootView must be inflated
     * first. The grid has two spans, and the SpanSizeLookup lets the adapter's view type decide
     * how wide each row is.
     */
    public final void bindViews() {

        bottomFilterLayout = rootView.findViewById(R.id.bottom_filter);
        sortLayout = rootView.findViewById(R.id.sortby);
        sortLayout.setOnClickListener(this);
        refineLayout = rootView.findViewById(R.id.refine);
        refineLayout.setOnClickListener(this);
        toolbarList = rootView.findViewById(R.id.rv_toolbar);
        // The toolbar list scrolls horizontally and holds at most the single toolbar container
        // that renderContent supplies.
        LinearLayoutManager toolLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        toolbarList.setLayoutManager(toolLayoutManager);
        productList = (RecyclerView) rootView.findViewById(R.id.recyclerviewDynamicHome);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 8 takes a single column, everything else spans the full row
                if (containerAdapter != null) {
                    if (containerAdapter.getItemViewType(position) == 8) {
                        return 1;
                    }
                    containerAdapter.getItemViewType(position);
                }
                return 2;
            }
        });
        productList.setLayoutManager(layoutManager);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.load_more);
        scrollTopButton = (ImageView) rootView.findViewById(R.id.top);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_experiance, container, false);
        activity = getActivity();
        startTime = System.currentTimeMillis();
        // Loads the saved profile. On first run a new one is built from device details, with the
        // value CLONE in place of the carrier name when the preferences report a clone app.
        UserData userData = AppPreferences.getInstance(activity).getUserData();
        if (userData == null) {
            userData = new UserData();
            userData.setAndroidId(DeviceInfo.getAndroidId(activity));
            if (AppPreferences.getInstance(activity).isCloneApp()) {
                userData.setTelephoneOperator("CLONE");
            } else {
                userData.setTelephoneOperator(DeviceInfo.getCarrierName(activity));
            }
            userData.setDeviceOs(DeviceInfo.getOsVersion());
            userData.setHeight(AppUtils.getScreenSize(activity).y);
            userData.setWidth(AppUtils.getScreenSize(activity).x);
        }
        // Screen size and app version are refreshed on every view creation, even when the profile
        // was saved earlier.
        userData.setHeight(AppUtils.getScreenSize(activity).y);
        userData.setWidth(AppUtils.getScreenSize(activity).x);
        userData.setAppVersion(DeviceInfo.getAppVersion());

        // Runs only when the saved token differs from the stored registration id. The id is copied
        // and flagged as changed only if it is non-null and non-empty.
        if (userData.getTokenId() == null || !(userData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId()))) {
            String registrationId = AppPreferences.getInstance(activity).getGcmId();
            if (registrationId != null && !registrationId.equals("") && (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId()))) {
                userData.setTokenId(AppPreferences.getInstance(activity).getGcmId());
                userData.setTokenIdChanged(true);
            }
            userData.setAppVersion(DeviceInfo.getAppVersion());
            userData.setHeight(AppUtils.getScreenSize(activity).y);
            userData.setWidth(AppUtils.getScreenSize(activity).x);
        }
        // The profile is saved and passed to TransportManager as JSON before onResume sends its
        // first request.
        AppPreferences.getInstance(activity).setUserData(userData);
        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
        // bindViews must run before the scroll listener is added and before renderContent, which
        // uses productList, toolbarList and bottomFilterLayout.
        bindViews();
        scrollTopButton.setOnClickListener(this);
        activity = getActivity();
        // When the view is recreated while a reply is cached, the page is drawn again at once and
        // no request is sent.
        if (displayData != null) {
            renderContent(displayData, null);
        }
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    List<Long> articalIds = new ArrayList<>();
                    ContainerAppVO containerAppVO = new ContainerAppVO();
                    LinearLayoutManager llm = (LinearLayoutManager) getProductList().getLayoutManager();
                    int visibleItemIndexFirst = 0;
                    if (llm != null) {
                        visibleItemIndexFirst = llm.findFirstVisibleItemPosition();
                    }
                    int visibleItemIndexLast = 0;
                    if (llm != null) {
                        visibleItemIndexLast = llm.findLastVisibleItemPosition();
                    }
                    if (getContainerAdapter() != null) {
                        ProductBasicData productBasicData = null;
                        // Positions from first up to last are scanned. For example, 4 and 9 scan
                        // 4 through 9. An empty list reports -1 for both ends, so the loop does
                        // not run. After the loop, productBasicData and containerAppVO
                        // hold the last product and the last container found.
                        for (int firstIter = visibleItemIndexFirst; firstIter >= 0 && firstIter <= visibleItemIndexLast; firstIter++) {

                            if (getContainerAdapter().getProductArticleIdAt(firstIter) != 0) {
                                articalIds.add(getContainerAdapter().getProductArticleIdAt(firstIter));
                            }
                            if (getContainerAdapter().getProductAt(firstIter) != null) {
                                productBasicData = getContainerAdapter().getProductAt(firstIter);
                            }
                            if (getContainerAdapter().getContainerAt(firstIter) != null) {
                                containerAppVO = getContainerAdapter().getContainerAt(firstIter);
                            }
                        }
                        // The scroll event is sent only when at least one visible row has a
                        // non-zero article id. Its product fields come from the last product found
                        // in the range, and its event id is that product's article id when one was
                        // found.
                        if (articalIds.size() > 0) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("PRODUCT_SCROLL_IDS", articalIds);
                            data.put("SOURCE", "EXPERIENCE");
                            if (getDisplayData() != null) {
                                if (getDisplayData().getExperienceId() != null) {
                                    data.put("experienceId", getDisplayData().getExperienceId());
                                }
                            }
                            if (productBasicData != null) {
                                if (productBasicData.getProductText() != null) {
                                    data.put("product_title", productBasicData.getProductText());
                                }
                                if (productBasicData.getBuyerPrice() != null) {
                                    data.put("price ", productBasicData.getBuyerPrice());
                                }
                                if (productBasicData.getIcon() != null) {
                                    data.put("ICON_URL", productBasicData.getIcon());
                                }
                                if (productBasicData.getMrp() != null) {
                                    data.put("mrp", productBasicData.getMrp());
                                }
                                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size()>0) {
                                    data.put("product_other_images", productBasicData.getOtherImages());
                                }
                                if (productBasicData.getArticleNumber() != null) {
                                    data.put("articleNumber", productBasicData.getArticleNumber());
                                }
                                if (productBasicData.getProductCategory() != null) {
                                    data.put("productCategory", productBasicData.getProductCategory());
                                }
                                if (productBasicData.getProductColor() != null) {
                                    data.put("productColor", productBasicData.getProductColor());
                                }
                                if (productBasicData.getProductSubCategory() != null) {
                                    data.put("productSubCategory", productBasicData.getProductSubCategory());
                                }
                                if (productBasicData.getProductSubCategoryType() != null) {
                                    data.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                                }
                            }

                            if(productBasicData!=null) {
                                trackEvent(new EventData("R_PRODUCT_SCROLL", data, productBasicData.getProductArticleId()));
                            }else{
                                trackEvent(new EventData("R_PRODUCT_SCROLL", data, null));
                            }
                        }
                        // containerAppVO starts as an empty object and is replaced only by
                        // non-null containers, so this check passes on every stop while the
                        // adapter exists. If no container was visible, the impression carries only
                        // the experience and source fields.
                        if (containerAppVO != null) {
                            HashMap<String, Object> data = new HashMap<>();

                            if (containerAppVO.getContainerId() != null) {
                                data.put("containerId", containerAppVO.getContainerId());
                            }
                            if (containerAppVO.getContainerName() != null) {
                                data.put("containerName", containerAppVO.getContainerName());
                            }
                            if (containerAppVO.getTagList() != null && containerAppVO.getTagList().size() > 0) {
                                data.put("TagList", containerAppVO.getTagList());
                            }
                            if (getDisplayData() != null) {
                                if (getDisplayData().getExperienceId() != null) {
                                    data.put("experienceId", getDisplayData().getExperienceId());
                                }
                            }
                            if (getDisplayData() != null) {
                                if (getDisplayData().getExperienceName() != null) {
                                    data.put("experienceName", getDisplayData().getExperienceName());
                                }
                            }
                            // The source fields come from the engagement data that the opener
                            // attached to experienceData, such as the nested-experience cases in
                            // onItemAction.
                            if (getExperienceData() != null) {
                                if (getExperienceData().getContainerEngagementData() != null) {
                                    ContainerEngagementData engagementData = getExperienceData().getContainerEngagementData();
                                    if (engagementData.getSourceId() != null) {
                                        data.put("sourceId", engagementData.getSourceId());
                                    }
                                    if (engagementData.getSourceType() != null) {
                                        data.put("sourceType", engagementData.getSourceType());
                                    }
                                }
                            }
                            trackEvent(new EventData("R_Container_impression", data, null));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) getProductList().getLayoutManager();
                int lastVisibleItemIndex = 0;
                if (layoutManager != null) {
                    lastVisibleItemIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                }
                // The button shows once the last fully visible position passes 20: position 25
                // shows it, position 10 hides it. NO_POSITION (-1) leaves it unchanged.
                if (lastVisibleItemIndex <= 20) {
                    if (lastVisibleItemIndex != RecyclerView.NO_POSITION) {
                        getScrollTopButton().setVisibility(View.GONE);
                    }
                } else {
                    getScrollTopButton().setVisibility(View.VISIBLE);
                }
                if (dy > 0) {
                    int visibleItemCount = 0;
                    if (layoutManager != null) {
                        visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition();
                    }
                    int totalItemCount = 0;
                    if (layoutManager != null) {
                        // totalItemCount is the index of the last row. With 30 rows (last index
                        // 29) and row 25 fully visible, 29 <= 29 sends a request; with row 24, 29
                        // <= 28 does not.
                        totalItemCount = layoutManager.getItemCount() - 1;
                    }
                    // load the next page when close to the end of the list
                    if (totalItemCount <= (visibleItemCount + 4)) {
                        if (!loadingMore)
                            requestNextPageIfAtEnd();
                    }
                } else {
                    // Scrolling up, or with no vertical movement, hides a leftover progress bar
                    // unless a page is still loading.
                    if (!loadingMore) {
                        getLoadMoreProgress().setVisibility(View.GONE);
                    }
                }
            }
        });
        return rootView;
    }

    public ImageView getScrollTopButton() {
        return scrollTopButton;
    }

    ProgressBar getLoadMoreProgress() {
        return loadMoreProgress;
    }

    RecyclerView getProductList() {
        return productList;
    }

    HomeContainerAdapter getContainerAdapter() {
        return containerAdapter;
    }

    /**
     * loadingMore is set only when a request goes out, so further onScrolled calls skip this
     * method. The offset comes from the adapter, and the request goes out only when that offset is
     * positive.
     * The reply arrives as type 130 in onSuccessResponse and is appended there. containerAdapter
     * and experienceData must be non-null here.
     */
    public final void requestNextPageIfAtEnd() {
        ExperienceRequestData experienceRequestData = new ExperienceRequestData();
        // The offset is written into the shared browseRequest even when no request goes out, so
        // the next request built from it starts from this value.
        browseRequest.setOffset(containerAdapter.getNextOffset());
        if (experienceData.getExperienceType() != null) {
            experienceRequestData.setExperienceRequestType(experienceData.getExperienceType());
        }
        experienceRequestData.setMerchandisedProductBrowseRequest(browseRequest);
        // An offset of zero, for example, sends nothing and leaves loadingMore clear, so every
        // later scroll near the end calls this method again.
        if (containerAdapter.getNextOffset() > 0) {
            loadingMore = true;
            loadMoreProgress.setVisibility(View.VISIBLE);
            RequestObject requestObject = new RequestObject(130, experienceRequestData, activity, "getExperienceData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Builds a bottom sheet from enrichedFilterData: a spinner for the first option, a checklist
     * for the second, a seven-column colour grid and a price bar. They are pre-filled from the
     * filter in browseRequest. Apply and Clear All both act on the boxed request created below.
     */
    public void showFilterDialog() {

        if (enrichedFilterData == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContentSecond);
        dialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_merchendising_filter, null);
        this.rangeSeekBar = (RangeSeekBar) view.findViewById(R.id.rangeBar_filter);
        TextView filterButton = (TextView) view.findViewById(R.id.btn_filter);
        LinearLayout spinnerLayout = (LinearLayout) view.findViewById(R.id.spinnerLayout);
        Spinner firstOptionSpinner = (Spinner) view.findViewById(R.id.sp_reason_type);
        MaterialCardView closeCard = (MaterialCardView) view.findViewById(R.id.cv_close);
        closeCard.setOnClickListener(v -> cancelDialog(dialog, v));
        TextView tv_clear_all = (TextView) view.findViewById(R.id.tv_clear_all);
        TextView tv_filter_option_1 = (TextView) view.findViewById(R.id.tv_filter_option_1);
        TextView tv_filter_option_2 = (TextView) view.findViewById(R.id.tv_filter_option_2);
        RecyclerView rec_colors = (RecyclerView) view.findViewById(R.id.rec_colors);
        int numberOfColumns = 7;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, numberOfColumns);
        rec_colors.setLayoutManager(layoutManager);
        rec_colors.setHasFixedSize(true);
        RecyclerView rec_subcategory = (RecyclerView) view.findViewById(R.id.rec_subcategory);
        rec_subcategory.setHasFixedSize(true);
        LinearLayoutManager subcategoryLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rec_subcategory.setLayoutManager(subcategoryLayoutManager);
        dialog.setContentView(view);
        // The one-element array lets the lambdas share one request object while clearFilters swaps
        // in a new one, which a plain local variable could not allow.
        EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData = new EnrichedFilterSearchRequestData[]{new EnrichedFilterSearchRequestData()};
        // The filter sent with the last request. It is used only to pre-check items and seed the
        // prices when the dialog opens; new choices go into the box instead.
        final EnrichedFilterSearchRequestData enrichedFilterSearchRequestDataFilter = browseRequest.getEnrichedFilterSearchRequestData();
        // Only the prices are carried into the box. Colour and option choices are rebuilt from the
        // checked flags when Apply is pressed.
        if (enrichedFilterSearchRequestDataFilter != null) {
            enrichedFilterSearchRequestData[0].setMinPrice(enrichedFilterSearchRequestDataFilter.getMinPrice());
            enrichedFilterSearchRequestData[0].setMaxPrice(enrichedFilterSearchRequestDataFilter.getMaxPrice());
        }

        if (enrichedFilterData != null) {
            List<ColorData> colorData = enrichedFilterData.getColorDataList();

            ColorAdapter colorAdapter = new ColorAdapter(activity, colorData);
            rec_colors.setAdapter(colorAdapter);
            ArrayList<FilterAdapterMultipleData> subCategory = new ArrayList<>();
            if (enrichedFilterData.getFirstFilterOptionData() != null) {
                FilterOptionData firstFilterOption = enrichedFilterData.getFirstFilterOptionData();
                AppUtils.setTextOrHide(tv_filter_option_1, firstFilterOption.getOptionLabelText());
                if (firstFilterOption.getFilterOptionItemDatas() != null && firstFilterOption.getFilterOptionItemDatas().size() > 0) {
                    List<FilterOptionItemData> firstFilterOptionItemDatas = firstFilterOption.getFilterOptionItemDatas();
                    if (firstFilterOptionItemDatas != null && firstFilterOptionItemDatas.size() > 0) {
                        // The placeholder, with the option's label and an empty id, is inserted at
                        // index 0 of the reply's item list. The flag stops a second insert when
                        // the dialog is opened again. Picking the placeholder adds nothing to
                        // requestData, because applyFilters skips empty ids.
                        if (!filterOptionAdded) {
                            filterOptionAdded = true;//check if it is already added, avoid to add multiple time.
                            firstFilterOptionItemDatas.add(0, new FilterOptionItemData(firstFilterOption.getOptionLabelText(), "", ""));
                        }
                        FilterOptionAdapter filterOptionAdapter = new FilterOptionAdapter(activity, firstFilterOptionItemDatas);
                        firstOptionSpinner.setAdapter(filterOptionAdapter);
                    }
                } else {
                    // With no items, the spinner row is removed while the label keeps its space.
                    spinnerLayout.setVisibility(View.GONE);
                    firstOptionSpinner.setVisibility(View.GONE);
                    tv_filter_option_1.setVisibility(View.INVISIBLE);
                }
            } else {
                spinnerLayout.setVisibility(View.GONE);
                firstOptionSpinner.setVisibility(View.GONE);
                tv_filter_option_1.setVisibility(View.INVISIBLE);
            }

            if (enrichedFilterData.getSecondFilterOptionData() != null) {
                FilterOptionData secondFilterOption = enrichedFilterData.getSecondFilterOptionData();
                AppUtils.setTextOrHide(tv_filter_option_2, secondFilterOption.getOptionLabelText());
                if (secondFilterOption.getFilterOptionItemDatas() != null && secondFilterOption.getFilterOptionItemDatas().size() > 0) {
                    for (FilterOptionItemData filterOptionItemData : secondFilterOption.getFilterOptionItemDatas()) {
                        FilterAdapterMultipleData multipleData = new FilterAdapterMultipleData();
                        multipleData.setName(filterOptionItemData.getDisplayText());
                        multipleData.setOptionId(filterOptionItemData.getOptionId());
                        multipleData.setOptionFilterId(filterOptionItemData.getOptionFilterId());

                        // Checked state is set only when the last request had a value under this
                        // option's key. That value is the "~"-joined id string built in
                        // applyFilters, and each option id is matched against its "~"-separated
                        // parts.
                        if (enrichedFilterSearchRequestDataFilter != null && enrichedFilterSearchRequestDataFilter.getRequestData() != null) {

                            Map<String, String> requestDataFilter = enrichedFilterSearchRequestDataFilter.getRequestData();
                            if (requestDataFilter.containsKey(secondFilterOption.getRequestDataKey()) && filterOptionItemData.getOptionId() != null) {
                                if (Arrays.asList(Objects.requireNonNull(requestDataFilter.get(secondFilterOption.getRequestDataKey())).split("~")).contains(filterOptionItemData.getOptionId())) {
                                    multipleData.setChecked(true);
                                } else {
                                    multipleData.setChecked(false);
                                }
                            }
                        }

                        subCategory.add(multipleData);
                    }
                } else {
                    tv_filter_option_2.setVisibility(View.INVISIBLE);
                }
            } else {
                tv_filter_option_2.setVisibility(View.INVISIBLE);
            }

            // Marks the colours sent with the last request, matched case-insensitively. Flags are
            // only set here, never cleared, so a colour checked before stays checked until Clear
            // All.
            for (ColorData color : colorData) {
                if (enrichedFilterSearchRequestDataFilter != null && enrichedFilterSearchRequestDataFilter.getColors() != null) {
                    for (int iterator = 0; iterator < enrichedFilterSearchRequestDataFilter.getColors().size(); iterator++) {
                        if (color.getColor().equalsIgnoreCase(enrichedFilterSearchRequestDataFilter.getColors().get(iterator))) {
                            color.setIschecked(true);
                        }
                    }
                }
            }
            // The bar spans the reply's price bounds. The thumbs move to the last request's prices
            // only when that request had both a min and a max.
            if (enrichedFilterData.getMinPrice() != null && enrichedFilterData.getMaxPrice() != null) {
                Integer minPrice = enrichedFilterData.getMinPrice();
                Integer maxPrice = enrichedFilterData.getMaxPrice();
                rangeSeekBar.setRangeValues(minPrice, maxPrice);
                if (enrichedFilterSearchRequestDataFilter != null && enrichedFilterSearchRequestDataFilter.getMinPrice() != null && enrichedFilterSearchRequestDataFilter.getMaxPrice() != null) {
                    rangeSeekBar.setSelectedMinValue(enrichedFilterSearchRequestDataFilter.getMinPrice());
                    rangeSeekBar.setSelectedMaxValue(enrichedFilterSearchRequestDataFilter.getMaxPrice());
                }
            }
            FilterValueAdapter filterValueAdapter = new FilterValueAdapter(activity, subCategory);
            rec_subcategory.setAdapter(filterValueAdapter);
            // Prices start from the last request and change in the boxed request through this
            // listener, at the moment the bar is moved.
            rangeSeekBar.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> applyPriceRange(enrichedFilterSearchRequestData, bar, minValue, maxValue));

            // Holds the spinner's current choice for applyFilters. It stays null until the spinner
            // reports a selection.
            FilterOptionItemData[] firstFilterOptionSpinner = new FilterOptionItemData[1];
            firstOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    firstFilterOptionSpinner[0] = (FilterOptionItemData) parent.getItemAtPosition(position);
                    if (firstFilterOptionSpinner[0] != null)
                        filterValueAdapter.setSelectedFilterId(firstFilterOptionSpinner[0].getOptionId());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            filterButton.setOnClickListener(v -> applyFilters(dialog, colorAdapter, filterValueAdapter, firstFilterOptionSpinner, enrichedFilterSearchRequestData, v));
            tv_clear_all.setOnClickListener(v -> clearFilters(enrichedFilterSearchRequestData, subCategory, colorData, filterValueAdapter, colorAdapter, v));
            dialog.show();

        }
    }

    /**
     * Called on each move of the bar. It writes into whatever object the box holds at that moment,
     * so moves made after Clear All go into the new object. The casts expect Integer values,
     * matching the Integer bounds set on the bar.
     */
    public static void applyPriceRange(EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData, RangeSeekBar bar, Number minValue, Number maxValue) {
        enrichedFilterSearchRequestData[0].setMaxPrice((Integer) maxValue);
        enrichedFilterSearchRequestData[0].setMinPrice((Integer) minValue);
    }

    /**
     * Collects the checked colours and second-option ids, builds requestData keyed by each
     * option's request key, and stores the boxed request with its prices in browseRequest. It then
     * drops the adapters, the cached reply and the list so that the type 61 reply renders from
     * scratch, and logs the chosen filters.
     */
    private void applyFilters(BottomSheetDialog dialog, ColorAdapter colorAdapter, FilterValueAdapter filterAdapter, FilterOptionItemData[] firstFilterOptionSpinner, EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData, View v) {
        browseRequest.setOffset(0);
        dialog.cancel();
        ArrayList<String> subCategoryBrand = new ArrayList<>();
        List<ColorData> colorDatas = new ArrayList<>();
        colorDatas = colorAdapter.getColorDataList();
        ArrayList<String> colorsChanged = new ArrayList<>();
        for (int colorPosition = 0; colorPosition < colorDatas.size(); colorPosition++) {
            if (colorDatas.get(colorPosition).getIschecked()) {
                colorsChanged.add(colorDatas.get(colorPosition).getColor());
            }
        }

        List<FilterAdapterMultipleData> filters = new ArrayList<>();
        filters = filterAdapter.getFilters();
        ArrayList<String> selectedSubCategoryIds = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isChecked()) {
                selectedSubCategoryIds.add(filters.get(i).getOptionId());
            }
        }

        // Example: first-option id A with second-option ids 12 and 15 gives {firstKey: A,
        // secondKey: 12~15}. This is the format showFilterDialog splits on ~ when it re-checks
        // items.
        Map<String, String> requestData = new HashMap<>();
        if (enrichedFilterData.getFirstFilterOptionData() != null) {
            FilterOptionData firstFilterOption = enrichedFilterData.getFirstFilterOptionData();
            if (firstFilterOptionSpinner[0] != null && firstFilterOptionSpinner[0].getOptionId() != null && !firstFilterOptionSpinner[0].getOptionId().equalsIgnoreCase(""))
                requestData.put(firstFilterOption.getRequestDataKey(), firstFilterOptionSpinner[0].getOptionId());
        }
        if (enrichedFilterData.getSecondFilterOptionData() != null && selectedSubCategoryIds.size() > 0) {
            FilterOptionData secondFilterOption = enrichedFilterData.getSecondFilterOptionData();
            String selectedIds = TextUtils.join("~", selectedSubCategoryIds);
            requestData.put(secondFilterOption.getRequestDataKey(), selectedIds);
        }
        enrichedFilterSearchRequestData[0].setRequestData(requestData);
        enrichedFilterSearchRequestData[0].setColors(colorsChanged);

        browseRequest.setEnrichedFilterSearchRequestData(enrichedFilterSearchRequestData[0]);
        // From here on, first-page replies no longer replace the filter options shown in the
        // dialog.
        filterApplied = true;
        ExperienceRequestData experienceRequestData = new ExperienceRequestData();
        if (experienceData.getExperienceType() != null) {
            experienceRequestData.setExperienceRequestType(experienceData.getExperienceType());
        }
        // With the adapters null and the grid's adapter removed, renderContent creates a new
        // adapter for the reply and attaches it.
        containerAdapter = null;
        toolbarAdapter = null;
        displayData = null;
        productList.setVisibility(View.GONE);
        containerList = null;
        DialogUtils.showDefaultProgress(activity, false);
        browseRequest.setSortBy(sortBy);
        browseRequest.setOffset(0);
        browseRequest.setProductIndex(0);
        if (productList != null)
            productList.setAdapter(null);
        HashMap<String, Object> filterParams = new HashMap<>();
        filterParams.put("FILTER_COLOR", colorsChanged);
        filterParams.put("FILTER_SUBCATEGORY", selectedSubCategoryIds);
        trackEvent(new EventData("R_LIST_FILTERING", filterParams, null));
        experienceRequestData.setMerchandisedProductBrowseRequest(browseRequest);
        RequestObject requestObject = new RequestObject(61, experienceRequestData, getActivity(), "getExperienceData");
        TransportManager.getInstance().passData(requestObject);
    }

    /**
     * Resets the bar, replaces the boxed request with an empty one, which also drops the chosen
     * prices, and unchecks every option and colour before handing both lists back to their
     * adapters. Nothing is sent, and browseRequest keeps the old filter until Apply is pressed.
     */
    private void clearFilters(EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData, ArrayList<FilterAdapterMultipleData> subCategory, List<ColorData> colorData, FilterValueAdapter filterAdapter, ColorAdapter colorAdapter, View v) {
        rangeSeekBar.resetSelectedValues();
        enrichedFilterSearchRequestData[0] = new EnrichedFilterSearchRequestData();
        for (FilterAdapterMultipleData filterAdapterMultipleData : subCategory
        ) {
            filterAdapterMultipleData.setChecked(false);
        }
        for (ColorData colorData2 : colorData
        ) {
            colorData2.setIschecked(false);
        }
        filterAdapter.setFilters(subCategory);
        colorAdapter.setColorDataList(colorData);
    }


    /**
     * Lists the sort keys that applyDisplaySettings saved from the last reply. A choice comes back
     * through onItemAction under R.id.txt_sort, which cancels this dialog.
     */
    public void showSortDialog() {
        sortDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        sortDialog.setCancelable(true);
        View view = activity.getLayoutInflater().inflate(R.layout.bottomdialog_sort, null);
        sortDialog.setContentView(view);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view2 -> closeSortDialog(view2));

        RecyclerView rv_sort = (RecyclerView) view.findViewById(R.id.rv_sort);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_sort.setHasFixedSize(true);
        rv_sort.setLayoutManager(layoutManager);
        SortAdapter sortAdapter = new SortAdapter(AppPreferences.getInstance(activity).getSortDataList(), sortBy, this, activity);
        rv_sort.setAdapter(sortAdapter);

        sortDialog.show();
    }

    private void closeSortDialog(View v) {
        sortDialog.cancel();
    }

    public static void cancelDialog(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.cancel();
    }

    @Override
    public void onSuccessResponse(RequestObject requestData, Result result) {
        switch (requestData.getReqType()) {
            case 61:
                // Only a 200 code is handled for type 61; any other code leaves the page and the
                // fields unchanged.
                if (result.getCode() == 200) {
                    displayData = (ExperienceDisplayData) result.getData();

                    if (displayData != null) {
                        // nextOffset is set before rendering, so the adapter is created or updated
                        // with the new value.
                        nextOffset = displayData.getNextOffset();
                        productList.setVisibility(View.VISIBLE);
                        applyDisplaySettings(displayData);
                        setDisplayDataAndRender(displayData);
                        if (displayData.getContainerAppVOs() != null && displayData.getContainerAppVOs().size() > 0) {
                            // containerList now refers to the reply's own container list, and
                            // appendProducts adds later pages to it.
                            containerList = displayData.getContainerAppVOs();
                        }
                        if (!filterApplied) { // only add filter dialog options if a filter is not already applied
                            if (displayData.getEnrichedFilterData() != null) {
                                enrichedFilterData = displayData.getEnrichedFilterData();
                                filterOptionAdded = false;
                                bottomFilterLayout.setVisibility(View.VISIBLE);
                            } else {
                                bottomFilterLayout.setVisibility(View.GONE);
                            }
                            filterApplied = false;
                        }
                    } else {
                        // An empty reply hides the filter bar and dismisses the progress dialog
                        // here, because renderContent is not called on this path.
                        bottomFilterLayout.setVisibility(View.GONE);
                        DialogUtils.dismissProgress();
                        productList.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 130:
                // Type 130 replies are not checked for a code. A null result keeps the old offset,
                // and appendProducts then shows the no-more-products message.
                ExperienceDisplayData moreData = (ExperienceDisplayData) result.getData();
                if (moreData != null) {
                    nextOffset = moreData.getNextOffset();
                }
                showDisplayData(moreData);
                break;
            case 16:
                DialogUtils.dismissProgress();
                if (activity != null) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Product_added_to_wishlist));
                }
                if (containerAdapter != null) {
                    // The product object from the tapped item is changed in place and that
                    // position is redrawn.
                    ProductBasicData productBasicData = wishlistSelection.getProductBasicData();
                    productBasicData.setIsWishlisted(true);
                    containerAdapter.refreshProductItem(productBasicData, wishlistSelection.getPosition());
                }
                break;
            case 17:
                DialogUtils.dismissProgress();
                DialogUtils.showToastMessage(activity, getString(R.string.Product_removed_from_wishlist));
                if (containerAdapter != null) {
                    ProductBasicData productBasicData = wishlistSelection.getProductBasicData();
                    productBasicData.setIsWishlisted(false);
                    containerAdapter.refreshProductItem(productBasicData, wishlistSelection.getPosition());
                }
                break;
        }
    }


    /**
     * Adds a page's containers to containerList and hands the whole list, with the new offset, to
     * the adapter. A null or empty page shows the no-more-products message instead. Either way
     * loadingMore is cleared and the spinner hidden, so the next scroll can ask again.
     */
    private void appendProducts(ExperienceDisplayData result) {
        if (result != null && result.getContainerAppVOs() != null && result.getContainerAppVOs().size() > 0) {
            if (containerList != null) {
                containerList.addAll(result.getContainerAppVOs());
            }
            if (containerAdapter != null) {
                containerAdapter.updateContainers(containerList, nextOffset);
            }
        } else {
            DialogUtils.showToastMessage(getActivity(), getString(R.string.no_more_product_available));
        }
        loadingMore = false;
        loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * Runs appendProducts on the UI thread because it touches views.
     */
    public final void showDisplayData(final ExperienceDisplayData result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appendProducts(result);
            }
        });
    }

    @Override
    public void onFailureResponse(RequestObject requestType, Object errorData) {
        DialogUtils.dismissProgress();
        if (requestType.getReqType() == 130) {
            loadingMore = false;
            loadMoreProgress.setVisibility(View.GONE);
        }
        showError((ErrorData) errorData);
    }

    public void showExperience(ExperienceDisplayData experienceDisplayData) {
        renderContent(experienceDisplayData, null);
    }

    @Override
    public void passData(int dataType, Object data) {
        // Only data type 5007 is handled, and its payload must be a Boolean.
        if (dataType == 5007) {
            boolean isNetworkAvailable = (Boolean) data;
            if (!isNetworkAvailable) {
                if (displayData != null) {
                    showExperience(displayData);
                } else {
                    ExperienceRequestData experienceRequestData = new ExperienceRequestData();
                    browseRequest.setRequestData(experienceData.getRequestData());
                    browseRequest.setOffset(0);
                    if (experienceData.getExperienceType() != null) {
                        experienceRequestData.setExperienceRequestType(experienceData.getExperienceType());
                    }
                    experienceRequestData.setMerchandisedProductBrowseRequest(browseRequest);
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject requestObject = new RequestObject(61, experienceRequestData, activity, "getExperienceData");
                    TransportManager.getInstance().passData(requestObject);
                }
            } else {
                // A snackbar that is showing is dismissed and the field set to null.
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }
        }
    }

    @Override
    public void onItemAction(int dataEvent, Object data) {
        switch (dataEvent) {
            case R.id.homecomponent: {
                // The landing payload takes the container's data and layout type, and its
                // engagement data names this experience as the source, so the next page can report
                // where it was opened from.
                ContainerAppVO containerAppVO = (ContainerAppVO) data;

                navigatingAway = true;
                AllProductData allProductData = new AllProductData();
                ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                DynamicRequestData dynamicRequestData = new DynamicRequestData();
                dynamicRequestData.setRequestData(containerAppVO.getContainerData());
                allProductData.setListingType(containerAppVO.getLayoutDetailVO().getLayoutReferenceType());
                allProductData.setDynamicRequestData(dynamicRequestData);
                if (containerAppVO.getTitle() != null) {
                    allProductData.setTitle(containerAppVO.getTitle());
                }
                containerEngagementData.setSourceType("experience");
                HashMap<String, Object> containerClickParams = new HashMap<>();
                if (containerAppVO.getMediaUrl() != null) {
                    containerClickParams.put("ICON_URL", containerAppVO.getMediaUrl());
                }
                if (containerAppVO.getContainerId() != null) {
                    containerClickParams.put("containerId", containerAppVO.getContainerId());
                    containerEngagementData.setLandingContainerId(String.valueOf(containerAppVO.getContainerId()));
                }
                if (containerAppVO.getContainerName() != null) {
                    containerEngagementData.setLandingContainerName(containerAppVO.getContainerName());
                }
                if (containerAppVO.getContainerData() != null) {
                    containerClickParams.put("containerData", containerAppVO.getContainerData());
                }
                if(getDisplayData() != null){
                    if(getDisplayData().getExperienceId() != null){
                        containerClickParams.put("experienceId",getDisplayData().getExperienceId());
                        containerEngagementData.setExperience_id(String.valueOf(getDisplayData().getExperienceId()));
                        containerEngagementData.setSourceId(String.valueOf(getDisplayData().getExperienceId()));
                        if(getDisplayData().getExperienceName() != null){
                            containerEngagementData.setExperience_Name(getDisplayData().getExperienceName());
                        }
                    }
                }
                if (containerAppVO.getContainerType() != null) {
                    containerClickParams.put("containerType", containerAppVO.getContainerType());
                }

                trackEvent(new EventData("R_CONTAINER_CLICK", containerClickParams,null));

                allProductData.setContainerEngagementData(containerEngagementData);
                // Landing types are compared case-insensitively. An unknown type navigates
                // nowhere, although the click is logged and navigatingAway stays set until the
                // next resume.
                if ("APP_SHARE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    // Verified users with session sharing data get a share event and the system
                    // chooser with the sharing text. Unverified users are sent to destination 168
                    // with an empty payload.
                    if(AppPreferences.getInstance(activity).getUserData().getisVerified()){
                        if (AppSession.getInstance().getSharingData() != null) {
                            SharingData sharingData = AppSession.getInstance().getSharingData();
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
                            sendIntent.putExtra(Intent.EXTRA_TEXT, AppSession.getInstance().getSharingData().getSharingText());
                            shareOnWhatsApp(sharingData, null);
                            this.startActivity(Intent.createChooser(sendIntent, "Share With"));
                        }
                    }else{
                        UserRedirectionData landingData = new UserRedirectionData();
                        eventBus.navigateToFragment(168,landingData);
                    }
                } else if ("PRODUCT_LIST".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(103, allProductData);
                } else if ("PREPAID_DISCOUNT_LANDING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(242, allProductData);
                } else if ("EXPERIENCE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    // The nested page gets this container's data, the type OTHERS and the
                    // engagement data, which its impression, product-click and onDestroy events
                    // read.
                    ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                    experienceFragmentData.setRequestData(containerAppVO.getContainerData());
                    experienceFragmentData.setExperienceType("OTHERS");
                    experienceFragmentData.setContainerEngagementData(containerEngagementData);
                    eventBus.navigateToFragment(217, experienceFragmentData);
                } else if ("REWARDS_DETAILS".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(179, null);
                } else if ("APP_UPDATE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    AppUtils.openPlayStoreListing(activity);
                } else if ("PRODUCT_DETAIL".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(106, allProductData);
                } else if ("FLASH_SALE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(218, allProductData);
                } else if ("CHECKOUT_DEAL_PRODUCT_LISTING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(201, allProductData);
                } else if ("COMBO_LANDING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(202, allProductData);
                }
                break;
            }
            case R.id.component_unit:
            case R.id.img_adviresement: {
                // Units open the same set of destinations as containers, but their payload comes
                // from the unit's data, and the container fields come from the unit's parent
                // container when it has one.
                UnitData unitData = (UnitData) data;
                navigatingAway = true;
                DynamicRequestData dynamicRequestData = new DynamicRequestData();
                AllProductData allProductData = new AllProductData();
                ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                dynamicRequestData.setRequestData(unitData.getUnitData());
                allProductData.setDynamicRequestData(dynamicRequestData);
                HashMap<String, Object> unitClickParams = new HashMap<>();
                if (unitData.getIconURL() != null) {
                    unitClickParams.put("ICON_URL", unitData.getIconURL());
                }
                if (unitData.getUnitId() != null) {
                    unitClickParams.put("merchandisingUnitId", unitData.getUnitId());
                }
                if (unitData.getUnitData() != null) {
                    unitClickParams.put("unitData", unitData.getUnitData());
                }
                if(getDisplayData() != null){
                    if(getDisplayData().getExperienceId() != null){
                        unitClickParams.put("experienceId",getDisplayData().getExperienceId());
                        containerEngagementData.setSourceId(String.valueOf(getDisplayData().getExperienceId()));
                        containerEngagementData.setExperience_id(String.valueOf(getDisplayData().getExperienceId()));
                        if(getDisplayData().getExperienceName() != null){
                            containerEngagementData.setExperience_Name(getDisplayData().getExperienceName());
                        }
                    }
                }

                if (unitData.getContainerAppVO() != null) {
                    ContainerAppVO containerAppVO = unitData.getContainerAppVO();
                    if (containerAppVO.getContainerType() != null) {
                        unitClickParams.put("containerType", containerAppVO.getContainerType());
                    }
                    if (containerAppVO.getContainerId() != null) {
                        unitClickParams.put("containerId", containerAppVO.getContainerId());
                        containerEngagementData.setLandingContainerId(String.valueOf(containerAppVO.getContainerId()));
                    }
                    if (containerAppVO.getContainerName() != null) {
                        containerEngagementData.setLandingContainerName(containerAppVO.getContainerName());
                    }
                }
                containerEngagementData.setSourceType("experience");
                allProductData.setContainerEngagementData(containerEngagementData);
                if (unitData.getTitle() != null) {
                    allProductData.setTitle(unitData.getTitle());
                }
                // The unit click is logged under both event names with the same parameters.
                trackEvent(new EventData("R_CONTAINER_UNIT_CLICK", unitClickParams, null));
                trackEvent(new EventData("R_CONTAINER_CLICK", unitClickParams,null));
                if ("PRODUCT_LIST".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(103, allProductData);
                } else if ("PREPAID_DISCOUNT_LANDING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(242, allProductData);
                } else if ("EXPERIENCE".equalsIgnoreCase(unitData.getLandingType())) {
                    ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                    experienceFragmentData.setRequestData(unitData.getUnitData());
                    experienceFragmentData.setContainerEngagementData(containerEngagementData);
                    experienceFragmentData.setExperienceType("OTHERS");
                    eventBus.navigateToFragment(217, experienceFragmentData);
                } else if ("COMBO_LANDING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(202, allProductData);
                } else if ("REWARDS_DETAILS".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(179, null);
                } else if ("APP_UPDATE".equalsIgnoreCase(unitData.getLandingType())) {
                    AppUtils.openPlayStoreListing(activity);
                } else if ("PRODUCT_DETAIL".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(106, allProductData);
                } else if ("FLASH_SALE".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(218, allProductData);
                } else if ("CHECKOUT_DEAL_PRODUCT_LISTING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(201, allProductData);
                }
                break;
            }
            case R.id.iv_product_image:
            case R.id.warehouse_product_data: {
                // A product click carries the landing container from this page's own engagement
                // data onward, so a product opened from a nested experience keeps the container
                // that led here.
                ProductBasicData productBasicData = (ProductBasicData) data;
                navigatingAway = true;
                ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                if (productBasicData != null) {
                    AllProductData allProductData = new AllProductData();
                    allProductData.setListingId(productBasicData.getProductArticleId());
                    allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                    if (productBasicData.getProductText() != null) {
                        allProductData.setTitle(productBasicData.getProductText());
                    }
                    HashMap<String, Object> productClickParams = new HashMap<>();
                    allProductData.setProductBasicData(productBasicData);
                    productClickParams.put("SOURCE", "EXPERIENCE");
                    if(getDisplayData() != null){
                        if(getDisplayData().getExperienceId() != null){
                            productClickParams.put("experienceId",getDisplayData().getExperienceId());
                            productClickParams.put("sourceId",getDisplayData().getExperienceId());
                            containerEngagementData.setExperience_id(String.valueOf(getDisplayData().getExperienceId()));
                            containerEngagementData.setSourceId(String.valueOf(getDisplayData().getExperienceId()));
                            if(getDisplayData().getExperienceName() != null){
                                containerEngagementData.setExperience_Name(getDisplayData().getExperienceName());
                            }
                        }

                    }
                    containerEngagementData.setSourceType("experience");
                    productClickParams.put("sourceType","experience");
                    if (getExperienceData() != null && getExperienceData().getContainerEngagementData() != null) {
                        ContainerEngagementData sourceEngagementData = getExperienceData().getContainerEngagementData();
                        if (sourceEngagementData.getLandingContainerId() != null) {
                            containerEngagementData.setLandingContainerId(sourceEngagementData.getLandingContainerId());
                        }
                        if (sourceEngagementData.getLandingContainerName() != null) {
                            containerEngagementData.setLandingContainerName(sourceEngagementData.getLandingContainerName());
                        }
                    }
                    allProductData.setContainerEngagementData(containerEngagementData);
                    if (getExperienceData() != null && getExperienceData().getContainerEngagementData() != null) {
                        ContainerEngagementData sourceEngagementData = getExperienceData().getContainerEngagementData();
                        if (sourceEngagementData.getLandingContainerId() != null) {
                            productClickParams.put("containerId",sourceEngagementData.getLandingContainerId());
                        }
                    }
                    if(productBasicData.getProductText() != null){
                        productClickParams.put("product_title",productBasicData.getProductText());
                    }
                    if(productBasicData.getBuyerPrice() != null){
                        productClickParams.put("price ",productBasicData.getBuyerPrice());
                    }
                    if(productBasicData.getIcon() != null){
                        productClickParams.put("ICON_URL",productBasicData.getIcon());
                    }
                    if(productBasicData.getMrp() != null){
                        productClickParams.put("mrp",productBasicData.getMrp());
                    }
                    if(productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size()>0){
                        productClickParams.put("product_other_images",productBasicData.getOtherImages());
                    }
                    if(productBasicData.getArticleNumber() != null){
                        productClickParams.put("articleNumber",productBasicData.getArticleNumber());
                    }
                    if(productBasicData.getProductCategory() != null){
                        productClickParams.put("productCategory",productBasicData.getProductCategory());
                    }
                    if(productBasicData.getProductColor() != null){
                        productClickParams.put("productColor",productBasicData.getProductColor());
                    }if(productBasicData.getProductSubCategory() != null){
                        productClickParams.put("productSubCategory",productBasicData.getProductSubCategory());
                    }
                    if(productBasicData.getProductSubCategoryType() != null){
                        productClickParams.put("productSubCategoryType",productBasicData.getProductSubCategoryType());
                    }
                    trackEvent(new EventData("R_PRODUCT_CLICK", productClickParams, allProductData.getListingId()));
                    // Free-product items open destination 181 and all others destination 106, each
                    // with a matching flow type.
                    if (productBasicData.getIsFreeProductFlow()) {
                        allProductData.setProductDetailFlowType("FREE_PRODUCT_FLOW");
                        eventBus.navigateToFragment(181, allProductData);
                    } else {
                        allProductData.setProductDetailFlowType("NORMAL_FLOW");
                        eventBus.navigateToFragment(106, allProductData);
                    }
                }
                break;
            }
            case R.id.iv_wishlist: {
                // The selection is kept for the reply. The current flag picks the request, remove
                // (17) when wishlisted and add (16) otherwise, and the flag changes only when
                // onSuccessResponse handles the reply.
                wishlistSelection = (WishlistProductListingSelectionData) data;
                ProductBasicData productBasicData = wishlistSelection.getProductBasicData();
                if (productBasicData.getIsWishlisted()) {
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject requestObject = new RequestObject(17, new WishlistRequest(productBasicData.getProductArticleId()), activity, "removeWishListProducts");
                    TransportManager.getInstance().passData(requestObject);
                } else {
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject requestObject = new RequestObject(16, new WishlistRequest(productBasicData.getProductArticleId()), activity, "addWishListProduct");
                    TransportManager.getInstance().passData(requestObject);
                }
                break;
            }
            case R.id.txt_sort: {
                // Performs the same reset as applyFilters: adapters, cached reply and list are
                // dropped and the grid's adapter removed, so the type 61 reply builds a new one.
                // Offset and product index go to 0, and any filter already in browseRequest stays.
                sortBy = (String) data;
                ExperienceRequestData experienceRequestData = new ExperienceRequestData();
                containerAdapter = null;
                toolbarAdapter = null;
                displayData = null;
                productList.setVisibility(View.GONE);

                containerList = null;
                DialogUtils.showDefaultProgress(activity, false);
                browseRequest.setSortBy(sortBy);
                browseRequest.setOffset(0);
                browseRequest.setProductIndex(0);
                sortDialog.cancel();
                if (experienceData.getExperienceType() != null) {
                    experienceRequestData.setExperienceRequestType(experienceData.getExperienceType());
                }
                if (productList != null)
                    productList.setAdapter(null);
                experienceRequestData.setMerchandisedProductBrowseRequest(browseRequest);
                HashMap<String, Object> sortParams = new HashMap<>();
                sortParams.put("SORT_BY",sortBy);
                trackEvent(new EventData("R_LIST_FILTERING", sortParams, null));
                DialogUtils.showDefaultProgress(activity, true);
                RequestObject sortRequestObject = new RequestObject(61, experienceRequestData, getActivity(), "getExperienceData");
                TransportManager.getInstance().passData(sortRequestObject);
                break;
            }
            case R.id.mainlayout: {
                // SINGLE orders open destination 123 with the order number and GROUP orders open
                // 221 with the group number. Other order types, and other landing types, do
                // nothing.
                ContainerOrderStatus containerOrderStatus = (ContainerOrderStatus) data;
                if (containerOrderStatus != null) {
                    if ("ORDER_DETAIL".equalsIgnoreCase(containerOrderStatus.getLandingType())) {
                        if ("SINGLE".equalsIgnoreCase(containerOrderStatus.getOrderType())) {
                            OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                            if (containerOrderStatus.getOrderNo() != null) {
                                orderGroupBasicData.setOrderNo(containerOrderStatus.getOrderNo());
                            }
                            eventBus.navigateToFragment(123, orderGroupBasicData);
                        } else if ("GROUP".equalsIgnoreCase(containerOrderStatus.getOrderType())) {
                            OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                            if (containerOrderStatus.getOrderGroupNo() != null) {
                                orderGroupBasicData.setOrderGroupNo(containerOrderStatus.getOrderGroupNo());
                            }
                            eventBus.navigateToFragment(221, orderGroupBasicData);
                        }

                    } else if ("EXPERIENCE".equalsIgnoreCase(containerOrderStatus.getLandingType())) {
                        ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                        if (containerOrderStatus.getRequestData() != null) {
                            experienceFragmentData.setRequestData(containerOrderStatus.getRequestData());

                        }
                        experienceFragmentData.setExperienceType("OTHERS");
                        eventBus.navigateToFragment(217, experienceFragmentData);
                    }
                }
                break;
            }
            case R.id.ll_checkout: {
                HashMap<String, Object> cartParams = new HashMap<>();
                cartParams.put("SOURCE","HOME_SCREEN");
                trackEvent(new EventData("R_GO_TO_CART", cartParams,null));
                eventBus.navigateToFragment(111, null);
                break;
            }
            case R.id.ll_share_delivery_location: {
                AddressData addressData=(AddressData) data;
                eventBus.navigateToFragment(228,addressData);
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.sortby:
                showSortDialog();
                break;

            case R.id.refine:
                showFilterDialog();
                break;
            case R.id.top:
                productList.scrollToPosition(0);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(5017, AppPreferences.getInstance(activity).getCartCount());
        navigatingAway = false;

        resumeTime = System.currentTimeMillis();
        AppSession.getInstance().setSubCategoryTypeBrowseDataList(null);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(5002, 217);
        HeaderData headerData = new HeaderData(false, "", true, true, true, true, true);
        eventBus.handleEvent(501, headerData);

        AppSession.getInstance().setSharingInfoDone(AppPreferences.getInstance(activity).isSharingExperienceDone());
        AppSession.getInstance().setMainPageProductResults(null);
        AppSession.getInstance().setMerchandisedProductSearchResult(null);
        if (displayData == null) {
            ExperienceRequestData experienceRequestData = new ExperienceRequestData();
            browseRequest.setRequestData(experienceData.getRequestData());
            browseRequest.setOffset(0);
            if (experienceData.getExperienceType() != null) {
                experienceRequestData.setExperienceRequestType(experienceData.getExperienceType());
            }
            experienceRequestData.setMerchandisedProductBrowseRequest(browseRequest);
            DialogUtils.showDefaultProgress(activity, false);
            RequestObject requestObject = new RequestObject(61, experienceRequestData, activity, "getExperienceData");
            TransportManager.getInstance().passData(requestObject);
        } else {
            showExperience(displayData);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // accumulate the time spent on this screen unless leaving through a click
        if (!navigatingAway) {
            // Example: with start 0, a first pause at 5000 gives timeSpent 5000 and paused true;
            // after a resume at 8000, a pause at 10000 adds 2000 for a total of 7000 and clears
            // paused.
            Long resumeTimeEnd = System.currentTimeMillis();
            if (timeSpent != null) {
                Long timeSpentCurrent = resumeTimeEnd - resumeTime;
                timeSpent = timeSpent + timeSpentCurrent;
                resumeTime = resumeTimeEnd;
                paused = false;
            } else {
                paused = true;
                timeSpent = resumeTimeEnd - startTime;
            }
        }

    }

    /**
     * Computes the final time spent and logs it once as R_container_engagement. If paused is still
     * true, the whole span from startTime to exit is used, so start 0 and exit 12000 gives 12000.
     * Otherwise the time since the last resume, or since the last counted pause, is added to the
     * running total. If no pause was ever counted, the span runs from startTime. Any exception here is swallowed, so a logging failure
     * cannot escape onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            Long exitTime = System.currentTimeMillis();
            if(!paused) {
                if (timeSpent != null) {
                    if (resumeTime != null) {
                        Long timeSpentCurrent = exitTime - resumeTime;
                        timeSpent = timeSpent + timeSpentCurrent;
                    } else {
                        Long timeSpentCurrent = exitTime - startTime;
                        timeSpent = timeSpent + timeSpentCurrent;
                    }
                } else {
                    timeSpent = exitTime - startTime;
                }
            }else{
                timeSpent = exitTime - startTime;
            }
            // The event carries the source container and experience from experienceData, and this
            // page's own experience from displayData.
            HashMap<String,Object> data = new HashMap<>();
            data.put("time_spent", timeSpent);
            if (getExperienceData() != null && getExperienceData().getContainerEngagementData() != null) {
                ContainerEngagementData containerEngagementData = getExperienceData().getContainerEngagementData();
                if ( containerEngagementData.getLandingContainerId() != null) {
                    data.put("containerId",containerEngagementData.getLandingContainerId());
                }
                if ( containerEngagementData.getLandingContainerName() != null) {
                    data.put("containerName",containerEngagementData.getLandingContainerName());
                }
                if ( containerEngagementData.getExperience_id() != null) {
                    data.put("container_source_experience_id",containerEngagementData.getExperience_id());
                }
                if ( containerEngagementData.getExperience_Name() != null) {
                    data.put("container_source_experience_name",containerEngagementData.getExperience_Name());
                }
            }
            if(getDisplayData() != null){
                if(getDisplayData().getExperienceId() != null){
                    data.put("container_click_landing_experience_id",getDisplayData().getExperienceId());
                }
                if(getDisplayData().getExperienceName() != null){
                    data.put("container_click_landing_experience_name",getDisplayData().getExperienceName());
                }
            }
            trackEvent(new EventData("R_container_engagement", data, null));
        }catch(Exception e){
        }
    }

    /**
     * Only logs the share click with the sharing text and code; the caller opens the share
     * chooser. sharingData must be non-null, and a null article id leaves the event's id empty.
     */
    public final void shareOnWhatsApp(SharingData sharingData, Long articleId) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("MEDIUM", "WHATSAPP");
        data.put("SHARING_TEXT", sharingData.getSharingText());
        data.put("SHARING_CODE", sharingData.getSharingCode());
        data.put("SOURCE", "EXPERIENCE");

        if(articleId != null){
            trackEvent(new EventData("R_SHARE_CLICK", data,articleId));
        }else{
            trackEvent(new EventData("R_SHARE_CLICK", data,null));
        }
    }

    public ExperienceFragmentData getExperienceData() {
        return experienceData;
    }

    /**
     * Stores the data in the new fragment's field. No arguments bundle is written.
     */
    public static ExperienceFragment newInstance(ExperienceFragmentData fragmentData) {
        ExperienceFragment fragment = new ExperienceFragment();
        fragment.experienceData = fragmentData;
        return fragment;
    }

    public ExperienceDisplayData getDisplayData() {
        return displayData;
    }

    /**
     * Caches the reply before drawing, so later resumes and view recreations redraw it instead of
     * asking again.
     */
    public final void setDisplayDataAndRender(ExperienceDisplayData experienceDisplayData) {
        displayData = experienceDisplayData;
        renderContent(experienceDisplayData,null);
    }

    /**
     * Draws a reply: it posts the page title to the header, reattaches or builds the toolbar
     * adapter, then creates or updates the grid adapter with the reply's containers and
     * nextOffset. A non-null componentData is inserted at the top of the reply's list. The
     * progress dialog is dismissed 100 ms later in every case, including a reply with no
     * containers.
     */
    public final void renderContent(ExperienceDisplayData experienceDisplayData, ContainerAppVO componentData) {
        if (experienceDisplayData.getPageTitle() != null) {
            if (eventBus != null) {
                HeaderData headerData = new HeaderData(false,experienceDisplayData.getPageTitle(), true, true, true, true,true);
                eventBus.handleEvent(501, headerData);
            }
        }

        // An existing toolbar adapter is reattached unchanged, so toolbar data in later replies is
        // used only after sort or filter has set the adapter to null.
        if (toolbarAdapter != null) {
            toolbarList.setAdapter(toolbarAdapter);
        }
        else{
            if (experienceDisplayData.getPageToolBarData()!=null) {
                List<ContainerAppVO> toolbar = new ArrayList<>();
                toolbar.add(experienceDisplayData.getPageToolBarData());
                toolbarAdapter = new HomeContainerAdapter(activity, toolbar, 0, this);
                toolbarList.setAdapter(toolbarAdapter);
            }
        }
        List<ContainerAppVO> merchandised = experienceDisplayData.getContainerAppVOs();
        if (merchandised != null && merchandised.size() > 0) {
            if (componentData != null) {
                merchandised.add(0, componentData);
            }
            // An existing grid adapter is updated in place with the reply's list, so scroll
            // position and view holders survive a redraw.
            if (containerAdapter == null) {
                containerAdapter = new HomeContainerAdapter(activity, merchandised, nextOffset, this);
            } else {
                containerAdapter.updateContainers(merchandised, nextOffset);
            }
            // The adapter is attached only when the grid has none: on the first render, after sort
            // or filter, or after the view is recreated.
            if(productList.getAdapter() == null) {
                if (loadingMore)
                    requestNextPageIfAtEnd();
                productList.setAdapter(containerAdapter);
            }
            // The bottom bar follows enrichedFilterData, so it stays visible while filtered
            // results come in, even though those replies do not replace the filter options.
            if(enrichedFilterData != null ) {
                bottomFilterLayout.setVisibility(View.VISIBLE);
            } else {
                bottomFilterLayout.setVisibility(View.GONE);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        }, 100);
    }

    /**
     * Copies page-wide settings from a reply: sort keys go to preferences for the sort dialog,
     * share counts and sharing data to the session, and the cart count to eventBus. A null field
     * leaves the earlier value in place.
     */
    public final void applyDisplaySettings(ExperienceDisplayData experienceDisplayData) {

        if (experienceDisplayData != null) {
            if(experienceDisplayData.getSortData() != null){
                AppPreferences.getInstance(activity).setSortDataList( (ArrayList<String>)experienceDisplayData.getSortData().getSortingParameters());
            }
            if (experienceDisplayData.getRcCountForAppShare() != null) {
                AppSession.getInstance().setRcCountForAppShare(experienceDisplayData.getRcCountForAppShare());
            }
            if (experienceDisplayData.getTotalAllowedRCCountForAppShare() != null) {
                AppSession.getInstance().setTotalAllowedRCCountForAppShare(experienceDisplayData.getTotalAllowedRCCountForAppShare());
            }
            if (experienceDisplayData.getRcCountForProductShare() != null) {
                AppSession.getInstance().setRcCountForProductShare(experienceDisplayData.getRcCountForProductShare());
            }
            if (experienceDisplayData.getSharingData() != null) {
                AppSession.getInstance().setSharingData(experienceDisplayData.getSharingData());
            }
            if(experienceDisplayData.getCartCount()!= null && eventBus!= null) {
                eventBus.handleEvent(5017, experienceDisplayData.getCartCount());
            }
        }
    }
}
