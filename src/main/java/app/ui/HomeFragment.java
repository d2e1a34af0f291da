/*
 * Runs the home screen feed. On resume it fetches the first page of containers as request 61, or
 * reuses the page cached in AppSession. populateHome then builds or updates HomeContainerAdapter
 * inside a two-column grid. Scrolling near the end calls requestExperienceData, which asks for the
 * next page (request 130) at AppSession's stored offset; replies come back through
 * onSuccessResponse and onFailureResponse. Taps inside the feed reach onItemAction, which logs
 * analytics with trackEvent and moves to other screens through eventBus using numeric ids. The
 * fragment also times the visit from onCreateView through onPause to onDestroy, asks for
 * notification permission on TIRAMISU and above, and drives a flexible in-app update and a
 * once-per-session update sheet.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HomeContainerAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.DataListener;
import app.json.JsonSerializer;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ContainerOrderStatus;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExperienceDisplayData;
import com.dorrotia.pojo.ExperienceFragmentData;
import com.dorrotia.pojo.ExperienceRequestData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.InviteSuccessPopupData;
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
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is built with this fragment as its listener, so feed taps arrive in onItemAction.
 * Network replies arrive in onSuccessResponse and onFailureResponse. Actions from outside the
 * screen (5007, 5018, 5016) arrive in passData.
 */
public class HomeFragment extends BaseFragment implements DataListener, EventListener, View.OnClickListener{


    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public ImageView searchIcon;
    public ImageView searchBarIcon;
    /**
     * Stays null until the first non-empty page reaches populateHome. That is why the span lookup,
     * the scroll listener and the lifecycle methods check it before use. It outlives
     * onDestroyView, so a recreated view reuses the same adapter.
     */
    public HomeContainerAdapter homeAdapter;
    public LinearLayout wishlistHomeLayout;
    public ImageView wishlistToolbarIcon;
    /**
     * Paging guard. requestExperienceData sets it true. showExperience, failure 130 and a zero
     * offset clear it. onScrolled sends no new page request while it is true.
     */
    public boolean isLoading;
    public ProgressBar loadMoreProgress;
    public Activity activity;
    public TextView tryAgainText, scrollToTopText;
    public MaterialCardView errorCard;
    public LinearLayout mainToolbarLayout, toolbarLayout;
    /**
     * Remembered at the moment of a wishlist tap, so the 16 or 17 reply knows which product flag
     * to flip. A second tap before the first reply overwrites it.
     */
    public WishlistProductListingSelectionData selectedWishlistItem;
    public TextView inviteHeaderText, inviteDetailsText, inviteOkText;
    public CardView stickyCard;
    public TextView stickyStripText;
    /**
     * dialog_Major is the update bottom sheet built in initViews. The only ways to close it are
     * its cross and its update button, because it is set non-cancelable.
     */
    public Dialog inviteDialog, dialog_Major;
    public ImageView inviteCancelIcon, logoView, iv_banner;
    /**
     * Page data last passed to setExperienceData or onExperienceLoaded. Its experience id and name
     * are copied into almost every analytics event and engagement object on this screen.
     */
    public ExperienceDisplayData experienceData;
    /**
     * Created on demand by requestAppUpdate. Until the first update request it is null, so
     * onResume, onStop and onDestroy all skip their update work.
     */
    public com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    /**
     * Root view inflated in onCreateView. initViews and the toolbar forwarding in onItemAction
     * look up children through it, so both must run after inflation.
     */
    public View view;
    public Snackbar permissionSnackbar;
    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * constructed. registerForActivityResult must be called before the fragment is created. The
     * result goes to onNotificationPermissionResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                onNotificationPermissionResult(isGranted);
            }
    );
    public Snackbar pendingSnackbar;
    // Track screen time
    public Long startTime, resumeTime;
    // Track if user clicked or scrolled
    public boolean userInteracted;
    /**
     * Running total of visible time in milliseconds. It is null until the first onPause without
     * interaction. onPause adds to it and onDestroy reports it as time_spent.
     */
    public Long timeSpent;
    // Track if we're in background
    public boolean wasPaused;
    /**
     * Registered in requestAppUpdate and removed in onStop, in onDestroy, and here once
     * installation ends. A finished download is passed to completeFlexibleUpdate.
     */
    public InstallStateUpdatedListener installStateListener = state -> {
        if (state.installStatus() == 11) { // com.google.android.play.core.install.model.InstallStatus.DOWNLOADED
            completeFlexibleUpdate();
        } else if (state.installStatus() == 4 && appUpdateManager != null) {  // com.google.android.play.core.install.model.InstallStatus.INSTALLED
            appUpdateManager.unregisterListener(this.installStateListener);
        }
    };

    /**
     * runOnUiThread runs the body at once when already on the main thread and posts it otherwise.
     * That lets the 130 reply handler call this from whatever thread delivers it.
     */
    public final void showExperienceOnUi(final ExperienceDisplayData experience) {
        activity.runOnUiThread(() -> showExperience(experience));
    }

    private void showExperience(ExperienceDisplayData experience) {
        // A page with at least one container makes the adapter redraw from the containers of the
        // held experienceData, at the offset AppSession now holds. A null or empty page only shows
        // the "no more products" toast.
        if (experience != null && experience.getContainerAppVOs() != null && experience.getContainerAppVOs().size() > 0) {
            if (experienceData != null && experience.getContainerAppVOs() != null) {
                homeAdapter.updateContainers(experienceData.getContainerAppVOs(), AppSession.getInstance().getHomeScreenOffset());
            }
        } else {
            DialogUtils.showToastMessage(getActivity(), getString(R.string.no_more_product_available));
        }
        // Both branches end the load. This lets onScrolled ask for another page and hides the
        // footer spinner.
        isLoading = false;
        loadMoreProgress.setVisibility(View.GONE);
    }

    public final void requestAppUpdate() {
        // The previous manager's listener is removed before the manager is replaced. Otherwise the
        // old manager would keep calling installStateListener.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        // The update check is asynchronous. handleUpdateInfo runs only when the check succeeds,
        // and a failed check does nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> handleUpdateInfo(info));
        appUpdateManager.registerListener(installStateListener);
    }

    private void handleUpdateInfo(com.google.android.play.core.appupdate.AppUpdateInfo info) {
        // A flexible update is started only when the reported availability is 2 and the flexible
        // type is allowed. Request code 11 comes back in onActivityResult. It is unrelated to
        // install status 11, which is checked in the else branch.
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
            }
        } else if (info.installStatus() == 11) {
            // No update to start, but a download already finished, so the install is handed off
            // straight away.
            completeFlexibleUpdate();
        }
    }

    /**
     * Called from onResume. It catches a flexible download that finished while the screen was not
     * visible, so the completion step is not missed.
     */
    private void checkUpdateCompleted(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == 11) {
            completeFlexibleUpdate();
        }
    }

    private void onNotificationPermissionResult(Boolean isGranted) {
        // A grant records the permission as done and opts the device into push with WebEngage. Any
        // error thrown by the WebEngage call is dropped without effect.
        if (isGranted) {
            AppPreferences.getInstance(activity).setNotificationPermissionDone(true);
            try {
                WebEngage.get().user().setDevicePushOptIn(true);
            } catch (Exception e) {
            }
            // The rationale snackbar is cleared only if it is on screen. Setting the field to null
            // lets the next rationale build a fresh one.
            if (permissionSnackbar != null && permissionSnackbar.isShown()) {
                permissionSnackbar.dismiss();
                permissionSnackbar = null;
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            // A denial gets a rationale only when the system reports that one should be shown.
            // Otherwise the denial is left as it is, and no request is made again from here.
            showNotificationRationale();
        }
    }

    private void onRationaleActionClicked(View view) {
        // Tapping OK on the rationale snackbar asks for the permission again. That reply goes back
        // through onNotificationPermissionResult.
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
    }

    public final void requestExperienceData() {
        // The flag is raised before anything else, so scroll callbacks that fire while this runs
        // cannot send a second request.
        isLoading = true;

        ExperienceRequestData experienceRequestData = new ExperienceRequestData();
        MerchandisedProductBrowseRequest merchandisedProductBrowseRequest = new MerchandisedProductBrowseRequest();
        // The offset is the next-page value AppSession stored from the last reply (nextOffset).
        // The optional request data from the session is passed along unchanged.
        merchandisedProductBrowseRequest.setOffset(AppSession.getInstance().getHomeScreenOffset());
        if (AppSession.getInstance().getRequestData() != null) {
            merchandisedProductBrowseRequest.setRequestData(AppSession.getInstance().getRequestData());
        }
        experienceRequestData.setExperienceRequestType("HOME");
        experienceRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);

        // Only a positive offset sends a page request. For example, offset 20 shows the spinner
        // and sends request 130 starting at 20. Offset 0 sends nothing and clears the flag at
        // once, so paging rests until a reply stores a new offset.
        if (AppSession.getInstance().getHomeScreenOffset() > 0) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            RequestObject req = new RequestObject(130, experienceRequestData, activity, "getExperienceData");
            TransportManager.getInstance().passData(req);
        } else {
            isLoading = false;
            loadMoreProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The manager is passed to eventBus as event 5020 for whoever completes the install. Without
     * an eventBus the call does nothing.
     */
    public final void completeFlexibleUpdate() {
        if (eventBus != null) {
            eventBus.handleEvent(5020, appUpdateManager);
        }
    }

    /**
     * Must run after onCreateView has inflated view, since every lookup below goes through it.
     * onCreateView calls it before wiring scrollToTopText, which is first assigned here.
     */
    public final void initViews() {
        dialog_Major = new BottomSheetDialog(activity);
        View contentView = getLayoutInflater().inflate(R.layout.bottom_dialog_major_update, null);
        dialog_Major.setCancelable(false);
        // The cross only closes the sheet. The update button closes it and then starts the same
        // update flow as the APP_UPDATE landing type.
        contentView.findViewById(R.id.iv_cross).setOnClickListener(v -> {
            dialog_Major.cancel();
        });
        contentView.findViewById(R.id.tv_update_app).setOnClickListener(v -> {
            dialog_Major.cancel();
            requestAppUpdate();
        });
        // iv_banner lives inside the sheet, not the fragment layout. onCreateView loads the update
        // banner image into it.
        iv_banner = contentView.findViewById(R.id.iv_banner);
        dialog_Major.setContentView(contentView);
        wishlistHomeLayout = view.findViewById(R.id.ll_wishlist_home);
        wishlistHomeLayout.setOnClickListener(this);
        mainToolbarLayout = view.findViewById(R.id.ll_toolbar_main);
        toolbarLayout = view.findViewById(R.id.ll_toolbar);
        tryAgainText = view.findViewById(R.id.tv_try_again);
        tryAgainText.setOnClickListener(this);
        errorCard = view.findViewById(R.id.cv_home_screen_error);
        recyclerView = view.findViewById(R.id.recyclerviewDynamicHome);
        // Two columns. The span lookup below decides whether an item fills the row or half of it.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Until the adapter exists, every position takes the full width of two spans. Once
                // it exists, two type-8 items in a row sit side by side, and each other type gets
                // its own row.
                if (homeAdapter != null) {
                    // view type 8 takes half the row width
                    if (homeAdapter.getItemViewType(position) == 8) {
                        return 1;
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            }
        });

        searchIcon = view.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);

        searchBarIcon = view.findViewById(R.id.search_bar_home);
        searchBarIcon.setOnClickListener(this);


        wishlistToolbarIcon = view.findViewById(R.id.iv_wishlist_toolbar);
        wishlistToolbarIcon.setOnClickListener(this);

        logoView = view.findViewById(R.id.logo);
        logoView.setOnClickListener(this);
        stickyCard = view.findViewById(R.id.cv_stickeydata);
        stickyStripText = view.findViewById(R.id.tv_otp_verification);
        // The grid manager is set here, but the adapter is attached later by populateHome once
        // data arrives.
        recyclerView.setLayoutManager(gridLayoutManager);
        loadMoreProgress = (ProgressBar) view.findViewById(R.id.load_more);
        scrollToTopText = view.findViewById(R.id.top);
        // The invite popup is inflated here with its text fields. onResume fills in the header and
        // message before showing it.
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_congratulation, null);
        inviteHeaderText = dialogLayout.findViewById(R.id.tv_header_invite);
        inviteDetailsText = dialogLayout.findViewById(R.id.tv_details_invite);
        inviteOkText = dialogLayout.findViewById(R.id.tv_ok_invite);
        inviteOkText.setOnClickListener(this);
        inviteCancelIcon = dialogLayout.findViewById(R.id.iv_cancel_invite);
        inviteCancelIcon.setOnClickListener(this);
        // The dialog is only built while attached to an activity. Cancelling it straight after
        // setContentView keeps it hidden until onResume calls show.
        if (getActivity() != null) {
            inviteDialog = new Dialog(getActivity(), R.style.Button_Dialog);
            inviteDialog.setCancelable(true);
            inviteDialog.setContentView(dialogLayout);
            inviteDialog.cancel();
        }
    }

    public final void trackShare(com.dorrotia.pojo.SharingData sharingData, Long articleNumber) {
        // Each share event carries the fixed medium and source values together with the sharing
        // text and code held in AppSession.
        HashMap<String, Object> eventAttributesMap = new HashMap();
        eventAttributesMap.put("MEDIUM", "WHATSAPP");
        eventAttributesMap.put("SHARING_TEXT", sharingData.getSharingText());
        eventAttributesMap.put("SHARING_CODE", sharingData.getSharingCode());
        eventAttributesMap.put("SOURCE", "HOME_SCREEN");

        // Both branches pass articleNumber through as the event's id, null when none is given. The
        // only caller here, the APP_SHARE landing, passes null.
        if (articleNumber != null) {
            trackEvent(new EventData("R_SHARE_CLICK", eventAttributesMap, articleNumber));
        } else {
            trackEvent(new EventData("R_SHARE_CLICK", eventAttributesMap, null));
        }
    }

    public final void showNotificationRationale() {
        // Nothing is shown when the fragment has no view, for example before onCreateView or after
        // the view is torn down.
        if (this.getView() != null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Each call replaces permissionSnackbar with a new indefinite snackbar. It stays
                // until dismissed, either by a later grant or in onDestroy. Its OK action runs
                // onRationaleActionClicked.
                permissionSnackbar = Snackbar.make(this.getView(), this.getString(R.string.permission_rationale_for_Notification),
                                Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", view -> {
                            onRationaleActionClicked(view);

                        });
            }
            permissionSnackbar.show();
        }
    }

    @Override
    public void onItemAction(int action, Object obj) {
        // action is the view id of the tapped widget inside the feed, and obj is cast to whatever
        // that case expects. An action id that matches no case is ignored.
        switch (action) {

            case R.id.ll_checkout:
                // Cart button: log the click with source HOME_SCREEN, then move to screen 111 with
                // no payload.
                HashMap<String, Object> eventAttributesMap = new HashMap();
                eventAttributesMap.put("SOURCE", "HOME_SCREEN");
                trackEvent(new EventData("R_GO_TO_CART", eventAttributesMap, null));
                eventBus.navigateToFragment(111, null);
                break;
            case R.id.iv_wishlist:
                // Verified users toggle the product based on its current flag: a wishlisted
                // product is removed (request 17), otherwise it is added (request 16). The reply
                // handler then flips the flag on selectedWishlistItem.
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                    selectedWishlistItem = (WishlistProductListingSelectionData) obj;
                    ProductBasicData productBasicData = selectedWishlistItem.getProductBasicData();
                    if (productBasicData.getIsWishlisted()) {
                        DialogUtils.showDefaultProgress(activity, false);
                        RequestObject req = new RequestObject(17, new WishlistRequest(productBasicData.getProductArticleId()), activity, "removeWishListProducts");
                        TransportManager.getInstance().passData(req);
                    } else {
                        DialogUtils.showDefaultProgress(activity, false);
                        RequestObject req = new RequestObject(16, new WishlistRequest(productBasicData.getProductArticleId()), activity, "addWishListProduct");
                        TransportManager.getInstance().passData(req);
                    }
                } else {
                    // Unverified users go to screen 168 carrying 101, the same value onResume
                    // sends with event 5002.
                    UserRedirectionData user_redirection = new UserRedirectionData();
                    user_redirection.setFragmentName(101);
                    eventBus.navigateToFragment(168, user_redirection);
                }
                break;
            case R.id.iv_product_image:
            case R.id.warehouse_product_data:
                // Product taps mark interaction, which stops onPause from adding to timeSpent. A
                // null product does nothing beyond that.
                eventAttributesMap = new HashMap();
                ProductBasicData data = (ProductBasicData) obj;
                userInteracted = true;
                if (data != null) {
                    ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                    containerEngagementData.setSourceType("experience");
                    AllProductData allProductData = new AllProductData();
                    allProductData.setListingId(data.getProductArticleId());
                    allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                    if (data.getProductText() != null) {
                        allProductData.setTitle(data.getProductText());
                    }
                    eventAttributesMap.put("SOURCE", "EXPERIENCE");
                    // The experience id serves as both the source id and the experience id, in the
                    // event and in the engagement object handed to the next screen.
                    if (experienceData != null && experienceData.getExperienceId() != null) {
                        eventAttributesMap.put("experienceId", experienceData.getExperienceId());
                        eventAttributesMap.put("sourceId", experienceData.getExperienceId());

                        containerEngagementData.setSourceId(String.valueOf(experienceData.getExperienceId()));
                        containerEngagementData.setExperience_id(String.valueOf(experienceData.getExperienceId()));
                        if (experienceData.getExperienceName() != null) {
                            containerEngagementData.setExperience_Name(experienceData.getExperienceName());
                        }
                    }
                    if (data.getProductText() != null) {
                        eventAttributesMap.put("product_title", data.getProductText());
                    }
                    // Each product attribute is added to the event only when it is non-null. The
                    // event's id is the product article id.
                    if (data.getBuyerPrice() != null) {
                        eventAttributesMap.put("price ", data.getBuyerPrice());
                    }
                    if (data.getIcon() != null) {
                        eventAttributesMap.put("ICON_URL", data.getIcon());
                    }
                    if (data.getMrp() != null) {
                        eventAttributesMap.put("mrp", data.getMrp());
                    }
                    if (data.getOtherImages() != null && data.getOtherImages().size() > 0) {
                        eventAttributesMap.put("product_other_images", data.getOtherImages());
                    }
                    if (data.getArticleNumber() != null) {
                        eventAttributesMap.put("articleNumber", data.getArticleNumber());
                    }
                    if (data.getProductCategory() != null) {
                        eventAttributesMap.put("productCategory", data.getProductCategory());
                    }
                    if (data.getProductColor() != null) {
                        eventAttributesMap.put("productColor", data.getProductColor());
                    }
                    if (data.getProductSubCategory() != null) {
                        eventAttributesMap.put("productSubCategory", data.getProductSubCategory());
                    }
                    if (data.getProductSubCategoryType() != null) {
                        eventAttributesMap.put("productSubCategoryType", data.getProductSubCategoryType());
                    }
                    eventAttributesMap.put("sourceType", "experience");
                    trackEvent(new EventData("R_PRODUCT_CLICK", eventAttributesMap, allProductData.getListingId()));
                    allProductData.setProductBasicData(data);
                    allProductData.setContainerEngagementData(containerEngagementData);
                    // Free-product items open screen 181 with flow type FREE_PRODUCT_FLOW. All
                    // others open the regular detail screen 106 with NORMAL_FLOW.
                    if (data.getIsFreeProductFlow()) {
                        allProductData.setProductDetailFlowType("FREE_PRODUCT_FLOW");
                        eventBus.navigateToFragment(181, allProductData);
                    } else {
                        allProductData.setProductDetailFlowType("NORMAL_FLOW");
                        eventBus.navigateToFragment(106, allProductData);
                    }
                }
                break;
            case R.id.ll_share_delivery_location:
                // Address row taps pass the AddressData unchanged to screen 228.
                AddressData addressData = (AddressData) obj;
                eventBus.navigateToFragment(228, addressData);
                break;

            case R.id.mainlayout:
                // Order-status card. A landing type other than ORDER_DETAIL or EXPERIENCE, or an
                // order type other than SINGLE or GROUP, leads nowhere. String checks ignore case.
                ContainerOrderStatus orderStatus = (ContainerOrderStatus) obj;
                if (orderStatus != null) {
                    if ("ORDER_DETAIL".equalsIgnoreCase(orderStatus.getLandingType())) {

                        if ("SINGLE".equalsIgnoreCase(orderStatus.getOrderType())) {
                            // A single order opens screen 123 keyed by order number. A group opens
                            // 221 keyed by group number. A missing number still navigates, with
                            // that field left unset.
                            OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                            if (orderStatus.getOrderNo() != null) {
                                orderGroupBasicData.setOrderNo(orderStatus.getOrderNo());
                            }

                            eventBus.navigateToFragment(123, orderGroupBasicData);
                        } else if ("GROUP".equalsIgnoreCase(orderStatus.getOrderType())) {
                            OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                            if (orderStatus.getOrderGroupNo() != null) {
                                orderGroupBasicData.setOrderGroupNo(orderStatus.getOrderGroupNo());
                            }
                            eventBus.navigateToFragment(221, orderGroupBasicData);
                        }
                    } else if ("EXPERIENCE".equalsIgnoreCase(orderStatus.getLandingType())) {
                        // An EXPERIENCE landing opens the generic experience screen 217 as type
                        // OTHERS, with the card's request data when present.
                        ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                        if (orderStatus.getRequestData() != null) {
                            experienceFragmentData.setRequestData(orderStatus.getRequestData());
                        }
                        experienceFragmentData.setExperienceType("OTHERS");
                        eventBus.navigateToFragment(217, experienceFragmentData);
                    }
                }
                break;
            case R.id.component_unit:
            case R.id.img_adviresement:
                // Unit and advert taps share one path. The unit's raw data becomes the dynamic
                // request of the next screen, and the unit and its product (if any) travel inside
                // AllProductData.
                userInteracted = true;
                UnitData unitData = (UnitData) obj;
                DynamicRequestData dynamicRequestData = new DynamicRequestData();
                AllProductData productData = new AllProductData();
                ContainerEngagementData containerEngagementData = new ContainerEngagementData();
                productData.setUnitData(unitData);
                dynamicRequestData.setRequestData(unitData.getUnitData());
                if (unitData.getTitle() != null)
                    productData.setTitle(unitData.getTitle());
                productData.setDynamicRequestData(dynamicRequestData);
                eventAttributesMap = new HashMap();
                if (unitData.getIconURL() != null) {
                    eventAttributesMap.put("ICON_URL", unitData.getIconURL());
                }
                if (unitData.getUnitId() != null) {
                    eventAttributesMap.put("merchandisingUnitId", unitData.getUnitId());
                }
                if (unitData.getUnitData() != null) {
                    eventAttributesMap.put("unitData", unitData.getUnitData());
                }
                if (unitData.getProductBasicData() != null) {
                    productData.setProductBasicData(unitData.getProductBasicData());
                }
                if (experienceData != null && experienceData.getExperienceId() != null) {
                    eventAttributesMap.put("experienceId", experienceData.getExperienceId());

                    containerEngagementData.setExperience_id(String.valueOf(experienceData.getExperienceId()));
                    containerEngagementData.setSourceId(String.valueOf(experienceData.getExperienceId()));
                    if (experienceData.getExperienceName() != null) {
                        containerEngagementData.setExperience_Name(experienceData.getExperienceName());
                    }
                }
                containerEngagementData.setSourceType("experience");
                // Container fields come from the container the unit belongs to. The container id
                // is both logged and set as the landing container for the next screen.
                if (unitData.getContainerAppVO() != null) {

                    ContainerAppVO c = unitData.getContainerAppVO();
                    if (c.getContainerType() != null) {
                        eventAttributesMap.put("containerType", c.getContainerType());
                    }
                    if (c.getContainerId() != null) {
                        eventAttributesMap.put("containerId", c.getContainerId());
                        containerEngagementData.setLandingContainerId(String.valueOf(c.getContainerId()));
                    }
                    if (c.getContainerName() != null) {
                        containerEngagementData.setLandingContainerName(c.getContainerName());
                    }
                }
                productData.setContainerEngagementData(containerEngagementData);
                // Both events are sent with the same attribute map, before any navigation. An
                // unmatched landing type still logs both events.
                trackEvent(new EventData("R_CONTAINER_UNIT_CLICK", eventAttributesMap, null));
                trackEvent(new EventData("R_CONTAINER_CLICK", eventAttributesMap, null));
                // Landing types are compared ignoring case, and the first match wins. APP_UPDATE
                // starts the in-app update instead of navigating. REVAMP_VIDEO_OPEN passes only
                // the media URL. Any other type opens nothing.
                if ("PRODUCT_LIST".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(103, productData);
                } else if ("PREPAID_DISCOUNT_LANDING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(242, productData);
                } else if ("COMBO_LANDING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(202, productData);
                } else if ("COMBO_LIST_LANDING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(214, productData);
                } else if ("EXPERIENCE".equalsIgnoreCase(unitData.getLandingType())) {
                    ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                    experienceFragmentData.setRequestData(unitData.getUnitData());
                    experienceFragmentData.setExperienceType("OTHERS");
                    experienceFragmentData.setContainerEngagementData(containerEngagementData);
                    eventBus.navigateToFragment(217, experienceFragmentData);
                } else if ("REWARDS_DETAILS".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(179, null);
                } else if ("APP_UPDATE".equalsIgnoreCase(unitData.getLandingType())) {
                    requestAppUpdate();
                } else if ("PRODUCT_DETAIL".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(106, productData);
                } else if ("CHECKOUT_DEAL_PRODUCT_LISTING".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(201, productData);
                } else if ("FLASH_SALE".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(218, productData);
                } else if ("REVAMP_VIDEO_OPEN".equalsIgnoreCase(unitData.getLandingType())) {
                    eventBus.navigateToFragment(240, unitData.getMediaUrl());
                }
                break;
            case R.id.homecomponent:
                // Whole-container taps. The container's data becomes the dynamic request, and its
                // layout reference type, when present, becomes the listing type.
                userInteracted = true;
                ContainerAppVO containerAppVO = (ContainerAppVO) obj;
                productData = new AllProductData();

                if (containerAppVO.getTitle() != null)
                    productData.setTitle(containerAppVO.getTitle());

                containerEngagementData = new ContainerEngagementData();
                dynamicRequestData = new DynamicRequestData();
                dynamicRequestData.setRequestData(containerAppVO.getContainerData());
                if (containerAppVO.getLayoutDetailVO() != null) {
                    productData.setListingType(containerAppVO.getLayoutDetailVO().getLayoutReferenceType());
                }
                productData.setDynamicRequestData(dynamicRequestData);
                eventAttributesMap = new HashMap();
                if (containerAppVO.getMediaUrl() != null)
                    eventAttributesMap.put("ICON_URL", containerAppVO.getMediaUrl());
                if (containerAppVO.getContainerId() != null) {
                    eventAttributesMap.put("containerId", containerAppVO.getContainerId());
                    containerEngagementData.setLandingContainerId(String.valueOf(containerAppVO.getContainerId()));
                }
                if (containerAppVO.getContainerName() != null) {
                    containerEngagementData.setLandingContainerName(containerAppVO.getContainerName());
                }
                if (containerAppVO.getContainerData() != null)
                    eventAttributesMap.put("containerData", containerAppVO.getContainerData());
                if (experienceData != null && experienceData.getExperienceId() != null) {
                    eventAttributesMap.put("experienceId", experienceData.getExperienceId());

                    containerEngagementData.setSourceId(String.valueOf(experienceData.getExperienceId()));
                    containerEngagementData.setExperience_id(String.valueOf(experienceData.getExperienceId()));
                    if (experienceData.getExperienceName() != null) {
                        containerEngagementData.setExperience_Name(experienceData.getExperienceName());
                    }

                }
                if (containerAppVO.getContainerType() != null)
                    eventAttributesMap.put("containerType", containerAppVO.getContainerType());

                containerEngagementData.setSourceType("experience");
                productData.setContainerEngagementData(containerEngagementData);

                trackEvent(new EventData("R_CONTAINER_CLICK", eventAttributesMap, null));
                // Sharing needs a verified user and sharing data stored by applyExperienceMeta. A
                // verified user with no stored data gets no chooser at all. An unverified user
                // goes to screen 168 with an empty redirection object.
                if ("APP_SHARE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                        if (AppSession.getInstance().getSharingData() != null) {
                            com.dorrotia.pojo.SharingData sharingText = AppSession.getInstance().getSharingData();
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, AppSession.getInstance().getSharingData().getSharingText());

                            // The share is logged before the chooser opens, so it counts even if
                            // the user backs out of the chooser.
                            trackShare(sharingText, null);

                            startActivity(Intent.createChooser(sharingIntent, "Share With"));
                        }
                    } else {
                        UserRedirectionData userRedirectionData = new UserRedirectionData();
                        eventBus.navigateToFragment(168, userRedirectionData);
                    }
                } else if ("PRODUCT_LIST".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(103, productData);
                } else if ("PREPAID_DISCOUNT_LANDING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(242, productData);
                } else if ("COMBO_LANDING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(202, productData);
                } else if ("EXPERIENCE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    ExperienceFragmentData experienceFragmentData = new ExperienceFragmentData();
                    experienceFragmentData.setRequestData(containerAppVO.getContainerData());
                    experienceFragmentData.setExperienceType("OTHERS");
                    experienceFragmentData.setContainerEngagementData(containerEngagementData);
                    eventBus.navigateToFragment(217, experienceFragmentData);
                } else if ("REWARDS_DETAILS".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(179, null);
                } else if ("APP_UPDATE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    requestAppUpdate();
                } else if ("PRODUCT_DETAIL".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(106, productData);
                } else if ("FLASH_SALE".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    productData.setContainerAppVO(containerAppVO);
                    eventBus.navigateToFragment(218, productData);
                } else if ("CHECKOUT_DEAL_PRODUCT_LISTING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(201, productData);
                } else if ("COMBO_LIST_LANDING".equalsIgnoreCase(containerAppVO.getLandingType())) {
                    eventBus.navigateToFragment(214, productData);
                }
                break;
            // Here action is a view id, so findViewById on this fragment's root finds the matching
            // toolbar icon and onClick handles it as a direct tap.
            case R.id.iv_search:
            case R.id.iv_wishlist_toolbar:
                // the feed's toolbar row: the same taps as the screen's own toolbar icons
                onClick(view.findViewById(action));
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11 is the request code passed to startUpdateFlowForResult in handleUpdateInfo. Any
        // result other than RESULT_OK shows the failure toast.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                completeFlexibleUpdate();
            } else {
                DialogUtils.showToastMessage(activity, "App Download Failed");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Retry after a first-page failure. It reuses cached session data when present, and
            // otherwise sends the same offset-0 request 61 that onResume sends.
            case R.id.tv_try_again:
                if (AppSession.getInstance().getExperienceDisplayData() == null) {
                    ExperienceRequestData experienceRequestData = new ExperienceRequestData();
                    MerchandisedProductBrowseRequest merchandisedProductBrowseRequest = new MerchandisedProductBrowseRequest();
                    if (AppSession.getInstance().getRequestData() != null) {
                        merchandisedProductBrowseRequest.setRequestData(AppSession.getInstance().getRequestData());
                    }
                    merchandisedProductBrowseRequest.setOffset(0);
                    experienceRequestData.setExperienceRequestType("HOME");
                    experienceRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
                    DialogUtils.showDefaultProgressCancelable(activity, false);
                    RequestObject req = new RequestObject(61, experienceRequestData, activity, "getExperienceData");
                    TransportManager.getInstance().passData(req);
                } else {
                    setExperienceData(AppSession.getInstance().getExperienceDisplayData());
                }
                break;
            case R.id.ll_wishlist_home:
            case R.id.iv_wishlist_toolbar:
                // The wishlist screen is 142 for verified users. Others go to screen 168 carrying
                // 142.
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                    eventBus.navigateToFragment(142, null);
                } else {
                    UserRedirectionData user_redirection = new UserRedirectionData();
                    user_redirection.setFragmentName(142);
                    eventBus.navigateToFragment(168, user_redirection);
                }
                break;
            case R.id.iv_search:
            case R.id.search_bar_home:
                // The search icon and the search bar both log one event and open screen 124.
                trackEvent(new EventData("R_SEARCH_ICON_CLICK", null, null));
                eventBus.navigateToFragment(124, null);
                break;
            // The invite popup's OK and cancel both just close it, since onResume has already
            // consumed the popup data.
            case R.id.tv_ok_invite:
            case R.id.iv_cancel_invite:
                inviteDialog.cancel();
                break;
            case R.id.logo:
            // The logo and the "top" label both jump the feed back to its first item.
            case R.id.top:
                recyclerView.scrollToPosition(0);
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated before anything else, because initViews looks everything up
        // through view.
        view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        activity = getActivity();
        // startTime is set once per view creation. onPause and onDestroy measure visit time from
        // it.
        startTime = System.currentTimeMillis();

        UserData userData = AppPreferences.getInstance(activity).getUserData();
        // With no stored user, a new record is filled from device information. The carrier name is
        // replaced by "CLONE" when preferences flag a clone app.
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
        // Screen size and app version are refreshed on every view creation, including for a stored
        // user.
        userData.setHeight(AppUtils.getScreenSize(activity).y);
        userData.setWidth(AppUtils.getScreenSize(activity).x);
        userData.setAppVersion(DeviceInfo.getAppVersion());
        // The outer and inner checks are the same. The token is replaced only when the stored GCM
        // id is non-empty and differs, and then the change flag is raised. With an empty or null
        // stored id the old token is kept.
        if (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId())) {
            String tokenId = AppPreferences.getInstance(activity).getGcmId();
            if (tokenId != null && !tokenId.equals("")) {
                if (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId())) {
                    userData.setTokenId(AppPreferences.getInstance(activity).getGcmId());
                    userData.setTokenIdChanged(true);
                }
            }
            userData.setAppVersion(DeviceInfo.getAppVersion());
            userData.setHeight(AppUtils.getScreenSize(activity).y);
            userData.setWidth(AppUtils.getScreenSize(activity).x);
        }
        // The user record is saved, then serialized to JSON and given to TransportManager as its
        // token. The save runs before initViews or any network request from this screen.
        AppPreferences.getInstance(activity).setUserData(userData);
        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);

        initViews();
        scrollToTopText.setOnClickListener(this);

        activity = getActivity();

        // experienceData is a field, so after the view is recreated the feed is rebuilt from it
        // straight away, without waiting for onResume.
        if (experienceData != null) {
            populateHome(experienceData, null);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Impressions are logged only when scrolling comes to rest (state 0), not during
                // motion.
                if (newState == 0) {
                    ArrayList<Long> articleId = new ArrayList<>();
                    ContainerAppVO containerAppVO = new ContainerAppVO();
                    ProductBasicData productBasicData = null;
                    LinearLayoutManager layoutManager;
                    int firstVisibleItem = 0;

                    int first;
                    int last = 0;


                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (layoutManager != null) {
                        first = layoutManager.findFirstVisibleItemPosition();
                        firstVisibleItem = first;
                    }
                    if (layoutManager != null) {
                        last = layoutManager.findLastVisibleItemPosition();
                    }
                    if (homeAdapter != null) {
                        // The range runs from the first visible position up to and including the
                        // last. Zero article ids are skipped.
                        for (int index = firstVisibleItem; index >= 0 && index <= last; index++) {
                            // The loop's index >= 0 test covers a first position of NO_POSITION
                            // (-1), which skips the loop. For visible rows 3 to 6, ids are taken
                            // from rows 3, 4, 5 and 6.
                            if (homeAdapter.getProductArticleIdAt(index) != 0) {
                                articleId.add(homeAdapter.getProductArticleIdAt(index));
                            }
                            // Only the last non-null container and product in the range are kept.
                            // With products at rows 4 and 6, row 6 is the one described in the
                            // event.
                            if (homeAdapter.getContainerAt(index) != null) {
                                containerAppVO = homeAdapter.getContainerAt(index);
                            }
                            if (homeAdapter.getProductAt(index) != null) {
                                productBasicData = homeAdapter.getProductAt(index);
                            }

                        }
                        // No product event is sent when no visible row has a non-zero article id.
                        if (articleId.size() > 0) {
                            HashMap<String, Object> eventAttributesMap = new HashMap();
                            eventAttributesMap.put("PRODUCT_SCROLL_IDS", articleId);
                            eventAttributesMap.put("SOURCE", "EXPERIENCE");
                            if (experienceData != null && experienceData.getExperienceId() != null) {
                                eventAttributesMap.put("experienceId", experienceData.getExperienceId());
                            }
                            if (productBasicData != null) {
                                if (productBasicData.getProductText() != null) {
                                    eventAttributesMap.put("product_title", productBasicData.getProductText());
                                }
                                if (productBasicData.getBuyerPrice() != null) {
                                    eventAttributesMap.put("price ", productBasicData.getBuyerPrice());
                                }
                                if (productBasicData.getIcon() != null) {
                                    eventAttributesMap.put("ICON_URL", productBasicData.getIcon());
                                }
                                if (productBasicData.getMrp() != null) {
                                    eventAttributesMap.put("mrp", productBasicData.getMrp());
                                }
                                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                                    eventAttributesMap.put("product_other_images", productBasicData.getOtherImages());
                                }
                                if (productBasicData.getArticleNumber() != null) {
                                    eventAttributesMap.put("articleNumber", productBasicData.getArticleNumber());
                                }
                                if (productBasicData.getProductCategory() != null) {
                                    eventAttributesMap.put("productCategory", productBasicData.getProductCategory());
                                }
                                if (productBasicData.getProductColor() != null) {
                                    eventAttributesMap.put("productColor", productBasicData.getProductColor());
                                }
                                if (productBasicData.getProductSubCategory() != null) {
                                    eventAttributesMap.put("productSubCategory", productBasicData.getProductSubCategory());
                                }
                                if (productBasicData.getProductSubCategoryType() != null) {
                                    eventAttributesMap.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                                }
                            }

                            if (productBasicData != null) {
                                // The event's id is the article id of the last visible product, or
                                // null when none was found.
                                trackEvent(new EventData("R_PRODUCT_SCROLL", eventAttributesMap, productBasicData.getProductArticleId()));
                            } else {
                                trackEvent(new EventData("R_PRODUCT_SCROLL", eventAttributesMap, null));
                            }

                        }
                        // containerAppVO starts as an empty object, not null, so this block runs
                        // on every idle scroll. With no container in view, only the experience
                        // fields go into the map.
                        if (containerAppVO != null) {
                            HashMap<String, Object> eventAttributesMap = new HashMap();
                            if (containerAppVO.getContainerId() != null) {
                                eventAttributesMap.put("containerId", containerAppVO.getContainerId());
                            }
                            if (containerAppVO.getContainerName() != null) {
                                eventAttributesMap.put("containerName", containerAppVO.getContainerName());
                            }
                            if (containerAppVO.getTagList() != null && containerAppVO.getTagList().size() > 0) {
                                eventAttributesMap.put("TagList", containerAppVO.getTagList());
                            }
                            if (experienceData != null && experienceData.getExperienceId() != null) {
                                eventAttributesMap.put("experienceId", experienceData.getExperienceId());
                            }
                            if (experienceData != null && experienceData.getExperienceName() != null) {
                                eventAttributesMap.put("experienceName", experienceData.getExperienceName());
                            }

                            trackEvent(new EventData("R_Container_impression", eventAttributesMap, null));

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPos;
                int totalItemCount;
                if (layoutManager != null) {
                    // The last completely visible position drives the scroll-to-top label, the
                    // toolbar swap and paging. A missing layout manager counts as position 0.
                    lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
                } else
                    lastVisibleItemPos = 0;
                // The scroll-to-top label is hidden while the last fully visible row is 8 or less.
                if (!(lastVisibleItemPos > 8)) {
                    scrollToTopText.setVisibility(View.GONE);
                }
                if (dy > 0) { //check for scroll down
                    // Scrolling down, the full toolbar shows when row 5 is the last fully visible
                    // row. Past 5 the compact toolbar replaces it, and the switch happens only
                    // while the compact toolbar is still hidden.
                    if (lastVisibleItemPos >= 5) {
                        if (lastVisibleItemPos == 5) {
                            mainToolbarLayout.setVisibility(View.VISIBLE);
                            toolbarLayout.setVisibility(View.GONE);
                        } else {
                            if (toolbarLayout.getVisibility() == View.GONE) {
                                toolbarLayout.setVisibility(View.VISIBLE);
                                mainToolbarLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (layoutManager != null) {
                        lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
                    } else
                        lastVisibleItemPos = 0;
                    if (layoutManager != null) {
                        // Paging starts four rows early. For example, with 30 items totalItemCount
                        // is 29, and a last visible position of 25 gives 29 <= 29, so a page is
                        // requested. isLoading stops repeats while that request is in flight.
                        totalItemCount = layoutManager.getItemCount() - 1;
                    } else {
                        totalItemCount = 0;
                    }
                    if (totalItemCount <= (lastVisibleItemPos + 4)) {
                        if (!isLoading) {
                            requestExperienceData();
                        }
                    }
                } else {
                    if (layoutManager != null) {
                        int lastFullyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Scrolling up, at or above row 5 the full toolbar comes back. The
                        // NO_POSITION test skips the swap when no row is fully visible.
                        if (lastFullyVisiblePosition <= 5 && lastVisibleItemPos != RecyclerView.NO_POSITION) {
                            if (lastFullyVisiblePosition == 5) {
                                mainToolbarLayout.setVisibility(View.VISIBLE);
                                toolbarLayout.setVisibility(View.GONE);
                            } else {
                                if (toolbarLayout.getVisibility() == View.VISIBLE) {
                                    toolbarLayout.setVisibility(View.GONE);
                                    mainToolbarLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // Any upward scroll hides a footer spinner left over from a finished load.
                    if (!isLoading) {
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                }


            }
        });

        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on, so older systems skip
        // this whole block.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (!AppPreferences.getInstance(activity).isNotificationPermissionDone()) {
                    // The preference is marked done as soon as the prompt launches, whatever the
                    // answer. So this path asks at most once; after that only the rationale
                    // snackbar asks again.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    AppPreferences.getInstance(activity).setNotificationPermissionDone(true);
                }
            } else {
                // Permission already granted, subscribe to notifications
                try {
                    // Already granted: opt the device into push and record the permission as done.
                    // An error thrown by the call skips recording the permission.
                    WebEngage.get().user().setDevicePushOptIn(true);
                    AppPreferences.getInstance(activity).setNotificationPermissionDone(true);
                } catch (Exception e) {

                }
            }
        }
        if ((AppSession.getInstance().getUpdateType() != null)) {
            // The session flag limits this block to one run per session. The banner image loads
            // for every update type, but only MAJOR shows the sheet.
            if (!AppSession.getInstance().isSessionUpdateDone()) {
                AppSession.getInstance().setSessionUpdateDone(true);
                AppUtils.loadImage2(activity, AppSession.getInstance().getAppUpdateBanner(), iv_banner);
                if ("MAJOR".equalsIgnoreCase(AppSession.getInstance().getUpdateType())) {
                    // First the sheet shows once, then a second time with the time recorded. After
                    // that it waits until 86400000 ms (24 hours) have passed since that second
                    // showing.
                    if (!AppPreferences.getInstance(activity).isMajorUpdateDisplayed()) {
                        dialog_Major.show();
                        AppPreferences.getInstance(activity).setMajorUpdateDisplayed(true);
                    } else if (!AppPreferences.getInstance(activity).isMajorUpdateDisplayedSecondTime()) {
                        dialog_Major.show();
                        AppPreferences.getInstance(activity).setMajorUpdateDisplayedSecondTime(true);
                        AppPreferences.getInstance(activity).setMajorUpdateLastShownTime(System.currentTimeMillis());

                    } else if (System.currentTimeMillis() >= (AppPreferences.getInstance(activity).getMajorUpdateLastShownTime() + 86400000L)) {
                        // After the 24-hour wait, both flags are reset along with the time. So the
                        // next two sessions show the sheet again before the next 24-hour wait
                        // begins.
                        dialog_Major.show();
                        AppPreferences.getInstance(activity).setMajorUpdateDisplayed(false);
                        AppPreferences.getInstance(activity).setMajorUpdateDisplayedSecondTime(false);
                        AppPreferences.getInstance(activity).setMajorUpdateLastShownTime(System.currentTimeMillis());
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss snackbar if showing
        if (permissionSnackbar != null && permissionSnackbar.isShown()) {
            // A visible rationale snackbar is dismissed along with the fragment.
            permissionSnackbar.dismiss();
        }

        // Unregister launcher
        if (permissionLauncher != null) {
            // The launcher is unregistered, the install listener removed and any scroll scheduled
            // by the adapter cancelled before the engagement event is sent.
            permissionLauncher.unregister();
        }
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        if (homeAdapter != null) {
            homeAdapter.cancelScheduledScroll();
        }
        try {
            // Worked example: timeSpent 8000, resumed at 20000, destroyed at 25000, not paused
            // since. This adds 5000, giving 13000. After the first counted pause (wasPaused true),
            // the whole span from startTime is reported instead.
            Long t = System.currentTimeMillis();
            // After at most one counted pause (wasPaused true), the report covers startTime to
            // now. Otherwise any interval since the last resume not yet counted by onPause is
            // added to the running total.
            if (!wasPaused) {
                if (timeSpent != null) {
                    Long cptResumoTime;
                    if (resumeTime != null) {
                        cptResumoTime = t - resumeTime;
                    } else
                        cptResumoTime = 0L;

                    timeSpent = timeSpent + cptResumoTime;
                } else {
                    timeSpent = t - startTime;
                }
            } else {
                timeSpent = t - startTime;
            }
            HashMap<String, Object> eventAttributesMap = new HashMap();
            eventAttributesMap.put("time_spent", timeSpent);
            if (experienceData != null) {
                if (experienceData.getExperienceId() != null) {
                    eventAttributesMap.put("experienceId", experienceData.getExperienceId());
                }
                if (experienceData.getExperienceName() != null) {
                    eventAttributesMap.put("experienceName", experienceData.getExperienceName());
                }
            }
            // Any exception while measuring or sending drops the engagement event.
            trackEvent(new EventData("R_home_engagement", eventAttributesMap, null));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // Nothing is cleared here, so experienceData and homeAdapter survive to the next
        // onCreateView. populateHome then attaches the adapter to the new RecyclerView.
        super.onDestroyView();
    }


    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // The shared progress dialog is dismissed for every failure, before the type of request is
        // checked.
        DialogUtils.dismissProgress();
        ErrorData errorInfo = (ErrorData) data;
        switch (reqType.getReqType()) {
            case 61:
                // A failed first page swaps the list for the error card, whose try-again text
                // repeats the request.
                errorCard.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case 130:
                // Clearing the flag lets the next downward scroll retry the page. The spinner is
                // hidden on the UI thread, since this callback's thread is not fixed.
                isLoading = false;
                activity.runOnUiThread(() -> loadMoreProgress.setVisibility(View.GONE));
                showError(errorInfo);
                break;

            default:
                showError(errorInfo);
                break;


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any scroll scheduled by the adapter is cancelled when the screen pauses, as it also is
        // in onStop and onDestroy.
        if (homeAdapter != null) {
            homeAdapter.cancelScheduledScroll();
        }
        // Track time only if user didn't interact
        if (!userInteracted) {
            Long t = System.currentTimeMillis();
            // Worked example: startTime 0, first pause at 10000 gives timeSpent 10000 and
            // wasPaused true. Resume at 30000, pause at 45000 adds 15000, giving 25000, and
            // wasPaused becomes false again.
            if (timeSpent != null) {
                Long cptResumoTime;
                cptResumoTime = t - resumeTime;
                timeSpent = timeSpent + cptResumoTime;
                resumeTime = null;
                wasPaused = false;
            } else {
                wasPaused = true;
                timeSpent = t - startTime;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the cart count, screen markers and header configuration are pushed out
        // through eventBus, before any data is loaded.
        eventBus.handleEvent(5017, AppPreferences.getInstance(activity).getCartCount());
        AppSession.getInstance().setSubCategoryTypeBrowseDataList(null);
        eventBus.handleEvent(999, true);
        eventBus.handleEvent(20002, HomeFragment.this);
        eventBus.handleEvent(5002, 101);
        eventBus.handleEvent(2003, R.id.home);
        eventBus.handleEvent(501, new HeaderData(true, "", true, false, false, false, true));

        // Interaction and the resume mark are reset, so the next onPause measures only this
        // visible stretch.
        userInteracted = false;
        resumeTime = System.currentTimeMillis();

        AppSession.getInstance().setSharingInfoDone(AppPreferences.getInstance(activity).isSharingExperienceDone());
        // Cached search and listing results in the session are cleared each time home comes back.
        AppSession.getInstance().setMainPageProductResults(null);
        AppSession.getInstance().setMerchandisedProductSearchResult(null);

        // The popup data is cleared after one check, so each invite success shows at most once. It
        // is shown only when a message is present; a header alone just sets text.
        if (AppSession.getInstance().getInviteSuccessPopupData() != null) {
            InviteSuccessPopupData inviteSuccessPopupData = AppSession.getInstance().getInviteSuccessPopupData();
            if (inviteSuccessPopupData != null && inviteSuccessPopupData.getHeader() != null) {
                inviteHeaderText.setText(inviteSuccessPopupData.getHeader());
            }
            if (inviteSuccessPopupData != null && inviteSuccessPopupData.getPopupInfoMessage() != null) {
                inviteDetailsText.setText(inviteSuccessPopupData.getPopupInfoMessage());
                if (getActivity() != null) {
                    inviteDialog.show();
                }
            }
            AppSession.getInstance().setInviteSuccessPopupData(null);
        }

        // Same first-page logic as the try-again tap and passData 5007: a fresh request 61 at
        // offset 0 with a cancelable progress, or a rebuild from cached session data.
        if (AppSession.getInstance().getExperienceDisplayData() == null) {
            ExperienceRequestData experienceRequestData = new ExperienceRequestData();
            MerchandisedProductBrowseRequest merchandisedProductBrowseRequest = new MerchandisedProductBrowseRequest();
            if (AppSession.getInstance().getRequestData() != null) {
                merchandisedProductBrowseRequest.setRequestData(AppSession.getInstance().getRequestData());
            }
            merchandisedProductBrowseRequest.setOffset(0);
            experienceRequestData.setExperienceRequestType("HOME");
            experienceRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
            DialogUtils.showDefaultProgressCancelable(activity, false);
            RequestObject req = new RequestObject(61, experienceRequestData, activity, "getExperienceData");
            TransportManager.getInstance().passData(req);
        } else {
            setExperienceData(AppSession.getInstance().getExperienceDisplayData());
        }
        // A one-time toast message left in the session is shown, then cleared so it does not
        // repeat.
        if ((AppSession.getInstance().getToastMessageForHomeScreen() != null) && !AppSession.getInstance().getToastMessageForHomeScreen().equalsIgnoreCase("")) {
            DialogUtils.showToastMessage(activity, AppSession.getInstance().getToastMessageForHomeScreen());
            AppSession.getInstance().setToastMessageForHomeScreen(null);
        }

        // A download that finished while the screen was away is finished here, by
        // checkUpdateCompleted.
        if (appUpdateManager != null) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> checkUpdateCompleted(appUpdateInfo));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (homeAdapter != null) {
            homeAdapter.cancelScheduledScroll();
        }
        // The install listener is dropped when the screen stops. It is only registered again by
        // the next requestAppUpdate.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            // For 18 the only handling is closing the progress dialog.
            case 18:
                DialogUtils.dismissProgress();
                break;

            case 61:
                // Only code 200 is acted on. The next offset is stored before the adapter is
                // built, so the adapter and the first paging request both see it. The page is then
                // cached in the session, its metadata applied, and the feed drawn.
                if (data.getCode() == 200) {
                    ExperienceDisplayData experienceDisplayData = (ExperienceDisplayData) data.getData();
                    AppSession.getInstance().setHomeScreenOffset(experienceDisplayData.getNextOffset());
                    trackEvent(new EventData("R_HOMEPAGE_LANDING", null));
                    AppSession.getInstance().setExperienceDisplayData(experienceDisplayData);
                    applyExperienceMeta(experienceDisplayData);
                    onExperienceLoaded(experienceDisplayData);
                }
                break;
            case 16:
                // The toast is skipped when the fragment has no activity. The flag is updated only
                // when an adapter exists and an item was remembered.
                DialogUtils.dismissProgress();
                if (activity != null) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Product_added_to_wishlist));
                }
                if (homeAdapter != null) {
                    // The flag on the selected item is flipped.
                    if (selectedWishlistItem != null) {
                        ProductBasicData productBasicData = selectedWishlistItem.getProductBasicData();
                        // The flag on the selected item is flipped. In unit flow the unit also
                        // gets the updated product back; otherwise its row is redrawn, as on 17.
                        if (selectedWishlistItem.isUnitFlow()) {
                            // In unit flow the unit also gets the updated product back.
                            UnitData unitData = selectedWishlistItem.getUnitData();
                            productBasicData.setIsWishlisted(true);
                            unitData.setProductBasicData(productBasicData);
                        } else {
                            // Otherwise the item's row is redrawn at the position remembered with
                            // the tap.
                            productBasicData.setIsWishlisted(true);
                            homeAdapter.refreshProductItem(productBasicData, selectedWishlistItem.getPosition());
                        }
                    }
                }
                break;
            case 17:
                DialogUtils.dismissProgress();
                DialogUtils.showToastMessage(activity, getString(R.string.Product_removed_from_wishlist));
                if (selectedWishlistItem != null) {
                    // Unit-flow items update without an adapter. List items need one to redraw
                    // their row.
                    if (selectedWishlistItem.isUnitFlow()) {
                        ProductBasicData productBasicData = selectedWishlistItem.getProductBasicData();
                        UnitData unitData = selectedWishlistItem.getUnitData();
                        productBasicData.setIsWishlisted(false);
                        unitData.setProductBasicData(productBasicData);
                    } else {
                        if (homeAdapter != null) {
                            ProductBasicData productBasicData = selectedWishlistItem.getProductBasicData();
                            productBasicData.setIsWishlisted(false);
                            homeAdapter.refreshProductItem(productBasicData, selectedWishlistItem.getPosition());
                        }
                    }
                }
                break;
            case 130:
                ExperienceDisplayData experienceDisplayData = (ExperienceDisplayData) data.getData();

                // The page is merged into the session copy and the offset advanced before the UI
                // update. A following scroll therefore asks for the page after this one.
                AppSession.getInstance().appendExperienceContainers(experienceDisplayData);
                AppSession.getInstance().setHomeScreenOffset(experienceDisplayData.getNextOffset());
                showExperienceOnUi(experienceDisplayData);
                break;
        }

    }

    @Override
    public void passData(int action, Object data) {
        switch (action) {
            case 5007:
                // false means the first page should be loaded or reused, using the same logic as
                // onResume. true only dismisses pendingSnackbar if it is showing.
                if (!((Boolean) data)) {
                    if (AppSession.getInstance().getExperienceDisplayData() == null) {
                        ExperienceRequestData experienceRequestData = new ExperienceRequestData();
                        MerchandisedProductBrowseRequest merchandisedProductBrowseRequest = new MerchandisedProductBrowseRequest();
                        if (AppSession.getInstance().getRequestData() != null) {
                            merchandisedProductBrowseRequest.setRequestData(AppSession.getInstance().getRequestData());
                        }
                        merchandisedProductBrowseRequest.setOffset(0);
                        experienceRequestData.setExperienceRequestType("HOME");
                        experienceRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
                        DialogUtils.showDefaultProgressCancelable(activity, false);
                        RequestObject req = new RequestObject(61, experienceRequestData, activity, "getExperienceData");
                        TransportManager.getInstance().passData(req);
                    } else {
                        setExperienceData(AppSession.getInstance().getExperienceDisplayData());
                    }
                } else {
                    if (pendingSnackbar != null && pendingSnackbar.isShown()) {
                        pendingSnackbar.dismiss();
                        pendingSnackbar = null;
                    }
                }
                break;
            case 5018:
                // Already at the top, the request is passed on as event 5019. Otherwise the feed
                // scrolls to its first item.
                if (gridLayoutManager.findFirstVisibleItemPosition() == 0) {
                    eventBus.handleEvent(5019, null);
                } else {
                    recyclerView.scrollToPosition(0);
                }
                break;
            case 5016:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    public final void applyExperienceMeta(final ExperienceDisplayData experienceDisplayData) {
        // Each field is copied only when non-null, so a page without a value keeps whatever an
        // earlier page stored. The cart count goes out as event 5017, the same event onResume
        // sends with the stored count.
        if (experienceDisplayData != null) {
            if (experienceDisplayData.getSortData() != null) {
                AppPreferences.getInstance(activity).setSortDataList((ArrayList) experienceDisplayData.getSortData().getSortingParameters());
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
            if (experienceDisplayData.getCartCount() != null) {
                if (eventBus != null) {
                    eventBus.handleEvent(5017, experienceDisplayData.getCartCount());
                }
            }
        }
    }

    public void setExperienceData(ExperienceDisplayData experienceDisplayData) {
        // Stores the page and redraws the feed from it. Used when rebuilding from the session
        // copy.
        this.experienceData = experienceDisplayData;
        populateHome(experienceDisplayData, null);

    }

    public final void onExperienceLoaded(ExperienceDisplayData experienceDisplayData) {
        // Same as setExperienceData, but called once a first page has arrived from the network and
        // been stored in the session.
        this.experienceData = experienceDisplayData;
        populateHome(experienceDisplayData, null);

    }

    public final void populateHome(ExperienceDisplayData experienceDisplayData, ContainerAppVO containerAppVO) {
        // The sticky strip reads the session copy, not the argument. It is hidden when there is no
        // session data or no strip text.
        if (AppSession.getInstance().getExperienceDisplayData() != null) {
            ExperienceDisplayData experienceData = AppSession.getInstance().getExperienceDisplayData();
            if (experienceData.getHomeScreenStickyStrip() != null) {
                stickyCard.setVisibility(View.VISIBLE);
                // From N on, compact mode is passed to Html.fromHtml. Older systems use the
                // single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    stickyStripText.setText(Html.fromHtml(experienceData.getHomeScreenStickyStrip(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    stickyStripText.setText(Html.fromHtml(experienceData.getHomeScreenStickyStrip()));
                }
            } else {
                stickyCard.setVisibility(View.GONE);

            }
        } else {
            stickyCard.setVisibility(View.GONE);
        }
        List<ContainerAppVO> liveAssistanceList = experienceDisplayData.getContainerAppVOs();
        // A null or empty container list leaves the adapter and the visibility of the list and
        // error card untouched.
        if (liveAssistanceList != null && liveAssistanceList.size() > 0) {
            // A non-null extra container is inserted at index 0 of the page's own list, which
            // changes that list. All callers here pass null.
            if (containerAppVO != null) {
                liveAssistanceList.add(0, containerAppVO);
            }
            if (homeAdapter == null) {
                homeAdapter = new HomeContainerAdapter(activity, liveAssistanceList, AppSession.getInstance().getHomeScreenOffset(), this);
            } else {
                homeAdapter.updateContainers(liveAssistanceList, AppSession.getInstance().getHomeScreenOffset());
            }
            // The adapter is attached only when the RecyclerView has none: on first data, or after
            // the view is recreated. If a page load was in flight at that moment,
            // requestExperienceData is called again.
            if (recyclerView.getAdapter() == null) {
                if (isLoading) {
                    requestExperienceData();
                }
                recyclerView.setAdapter(homeAdapter);
            }
            // A non-empty page always replaces the error card with the list.
            errorCard.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The progress dialog is dismissed 100 ms later, whether or not the page had containers.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            DialogUtils.dismissProgress();
        }, 100);
    }


}
