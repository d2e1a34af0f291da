/*
 * Shows the user's order groups in a paged list. The first page is requested as type 67 at offset
 * 0, and later pages as type 1399 at the stored nextOffset when a downward scroll nears the end.
 * Responses arrive in onSuccessResponse, which appends them to orderGroups and passes the whole
 * list to showOrders; showOrders builds the adapter once and updates it after that. Adapter clicks
 * come back through onItemAction, which navigates, sends a rating (type 18) or starts a WhatsApp
 * share. A share first needs a permission chosen by API level, and the result returns through
 * permissionLauncher to onPermissionResult, which retries the share for selectedOrder.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DividerDecoration;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderBasicDataAtProductLevel;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderDetailSharingContent;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupListData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SharingContentDetail;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.UserRedirectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.OrderGroupAdapter;

import app.config.AppPreferences;

import app.listener.DataListener;

/**
 * Receives network callbacks through EventListener and adapter item actions through DataListener.
 */
public class MyOrdersFragment extends BaseFragment implements com.dorrotia.network.EventListener,
        DataListener {
    public View rootView;
    public Activity activity;
    public RecyclerView orderList;
    /**
     * Accumulates groups across all loaded pages. refreshOrders sets it to null when no adapter
     * exists, and the next response creates it again.
     */
    public List<OrderGroupBasicData> orderGroups;
    /**
     * Product whose rating was last sent; the type 18 response attaches the returned review to it.
     */
    public ProductOrderData productOrderData;
    public LinearLayoutManager layoutManager;
    public TextView continueShoppingText;
    public OrderGroupListData orderGroupListData;
    public OrderGroupAdapter orderAdapter;
    /**
     * Order picked from the WhatsApp card. It is kept so the share can be retried after the
     * permission result, and a type 15 response updates it in place.
     */
    public OrderBasicDataAtProductLevel selectedOrder;
    public ProgressBar progressBar;
    /**
     * Offset returned by the last page response and sent with the next type 1399 request; when it
     * is zero, refreshOrders does not resume paging.
     */
    public int nextOffset;
    public MaterialCardView emptyCard;
    // Set while a page is loading or when the last page came back empty
    public boolean endReached = false;
    /**
     * This instance field hides the static BaseFragment.snackbar, which passData dismisses
     * separately.
     */
    public Snackbar snackbar;
    /**
     * Registered in a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; every result is routed to onPermissionResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    granted -> onPermissionResult(granted)
            );

    public ReviewData reviewData;

    // True when READ_MEDIA_IMAGES is requested instead of WRITE_EXTERNAL_STORAGE
    public boolean useMediaPermission;

    /**
     * On a grant, retries the share for selectedOrder only when sharing content, detail, sharing
     * data, product data and icon URL are all present, then hides the rationale snackbar. On a
     * denial, checks the permission that matches useMediaPermission: it shows the rationale
     * snackbar if the system says a rationale is due, and otherwise a toast that points to
     * settings.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            try {
                if(selectedOrder!=null && selectedOrder.getOrderDetailSharingContent()!=null) {
                    OrderDetailSharingContent orderDetailSharingContent = selectedOrder.getOrderDetailSharingContent();
                    if(orderDetailSharingContent.getSharingContentDetail()!=null){
                        SharingContentDetail sharingContentDetail = orderDetailSharingContent.getSharingContentDetail();
                        if(sharingContentDetail.getSharingData()!=null){
                            SharingData sharingData = sharingContentDetail.getSharingData();
                            if(selectedOrder.getProductOrderData()!=null){
                                ProductOrderData productOrderData = selectedOrder.getProductOrderData();
                                if(productOrderData.getIconURL()!=null){
                                    shareOrderContent(sharingData,productOrderData.getIconURL(),productOrderData);
                                }
                            }
                        }
                    }
                }
            }catch (ActivityNotFoundException e){
                DialogUtils.showToastMessage(activity,getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
            // The rationale snackbar is indefinite, so it must be dismissed once the permission is
            // granted or it stays on screen.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        } else {
            if (useMediaPermission) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public MyOrdersFragment() {
    }

    public static MyOrdersFragment newInstance() {
        MyOrdersFragment fragment = new MyOrdersFragment();
        return fragment;
    }

    /**
     * Called from the rationale snackbar's OK action; the view argument is not used.
     */
    private void requestStoragePermission(View view) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestMediaImagesPermission(View view) {
        permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myorders, container, false);
        // The activity is stored before anything else runs, because every RequestObject built
        // later in this class receives it.
        activity = getActivity();
        bindViews();
        orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (positive dy) can trigger paging.
                if (dy > 0) {
                    int lastVisiblePosition = layoutManager
                            .findLastCompletelyVisibleItemPosition();
                    int totalCounts = layoutManager.getItemCount();
                    // Load the next page when the list is scrolled close to its end
                    if ((totalCounts - 1) <= (lastVisiblePosition + 4)
                            && !endReached) {
                        // Set before the request goes out, so later scroll events do not send
                        // duplicate requests until a response clears it.
                        endReached = true;
                        progressBar.setVisibility(View.VISIBLE);
                        // Type 1399 marks a follow-up page, which onSuccessResponse appends to the
                        // existing groups.
                        RequestObject loadMore = new RequestObject(1399,
                                nextOffset, activity, "getOrderGroupListData");
                        TransportManager.getInstance().passData(loadMore);
                    } else if (!endReached) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        continueShoppingText.setOnClickListener(this::onContinueShoppingClick);

        return rootView;
    }

    /**
     * Forwards event 11 with no payload to the event bus.
     */
    private void onContinueShoppingClick(View v) {
        eventBus.handleEvent(11, null);
    }

    /**
     * void showOrders
     *
     * @param orders order list
     *               Create an adapter for list of orders
     */
    public final void showOrders(List<OrderGroupBasicData> orders) {
        // The spinner is hidden on every call, including calls with empty results.
        progressBar.setVisibility(View.GONE);
        if (orders != null && orders.size() > 0) {
            // The adapter is created only for the first non-empty list; later calls give the same
            // growing list to setOrderGroupList.
            if (orderAdapter == null) {
                orderAdapter = new OrderGroupAdapter(activity, orders, this);
                orderList.setAdapter(orderAdapter);
                emptyCard.setVisibility(View.GONE);
            } else {
                orderAdapter.setOrderGroupList(orders);

            }
            // The count check keeps repeated calls from stacking more than one divider.
            if (orderList.getItemDecorationCount() == 0) {
                orderList.addItemDecoration(new DividerDecoration(activity));
            }
            emptyCard.setVisibility(View.GONE);
        } else {
            // A null or empty list shows the empty card, and an existing adapter keeps its old
            // items.
            emptyCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemAction(int id, Object object) {
        // Dispatches on the clicked view id. The cast in each case must match the payload sent for
        // that id, or a ClassCastException follows.
        switch (id) {
            case R.id.ll_group_level:
                OrderGroupBasicData orderGroup = (OrderGroupBasicData) object;
                eventBus.navigateToFragment(221, orderGroup);
                break;
            case R.id.linearlayout:
            case R.id.myorderimage:
                OrderGroupBasicData order = (OrderGroupBasicData) object;
                eventBus.navigateToFragment(123, order);
                break;
            case R.id.cv_whatsapp:
                // Stored before the checks so that onPermissionResult can retry this order's
                // share; a null payload leaves it null and nothing is shared.
                selectedOrder = (OrderBasicDataAtProductLevel) object;
                if (selectedOrder != null
                        && selectedOrder.getOrderDetailSharingContent() != null) {
                    OrderDetailSharingContent orderDetailSharingContent = selectedOrder.getOrderDetailSharingContent();
                    if (orderDetailSharingContent != null && orderDetailSharingContent.getSharingContentDetail() != null) {
                        SharingContentDetail sharingContentDetail = orderDetailSharingContent.getSharingContentDetail();
                        if (sharingContentDetail != null && sharingContentDetail.getSharingData() != null) {
                            SharingData sharingData = sharingContentDetail.getSharingData();
                            if (selectedOrder.getProductOrderData() != null) {
                                ProductOrderData productOrderData = selectedOrder.getProductOrderData();
                                if (productOrderData != null && productOrderData.getIconURL() != null) {
                                    shareOrderContent(sharingData,productOrderData.getIconURL(),productOrderData);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.ratingBar_order:
                // Kept in the field so the type 18 response can attach the new review to this
                // product.
                productOrderData = (ProductOrderData) object;
                reviewData = productOrderData.getReviewData();
                reviewData.setFeedbackType(null);
                HashMap<String, Object> additionalDetails = new HashMap<>();
                additionalDetails.put("SOURCE","MY_ORDER_SCREEN");
                additionalDetails.put("RATING", reviewData.getRatingStar());
                // The rating event is tracked before the request is sent, so it is recorded
                // whether or not the request succeeds.
                EventData eventData = new EventData("R_ADD_REVIEW",additionalDetails,reviewData.getProductId());
                trackEvent(eventData);
                // On a 200 code, onSuccessResponse shows a thank-you toast and navigates with code
                // 241.
                RequestObject ratingReq = new RequestObject(18, reviewData, activity, "addReviewV2");
                TransportManager.getInstance().passData(ratingReq);
                break;
            case R.id.txt_write_review:
                ProductOrderData product = (ProductOrderData) object;
                eventBus.navigateToFragment(241,product);
                break;
            default:
                break;
        }
    }

    /**
     * Unverified users are redirected with code 168 and fragment name 119 instead of sharing.
     * Verified users need READ_MEDIA_IMAGES on API 33 (TIRAMISU) and above, or
     * WRITE_EXTERNAL_STORAGE below it. If the permission is missing, the method requests it and
     * returns, and the share is retried in onPermissionResult. If it is granted, the click is
     * tracked and the text and icon URL are shared to WhatsApp.
     */
    public final void shareOrderContent(SharingData sharingData, String iconURL, ProductOrderData productOrderData) {
        if(AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Recorded so that a later denial is checked against the same permission that was
                // requested.
                useMediaPermission = true;
                if (PermissionChecker.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_IMAGES)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    try {
                        // Tracking runs before the share attempt, so the click is logged even if
                        // the share then fails with ActivityNotFoundException.
                        trackShareClick(sharingData,productOrderData.getProductArticleId());
                        AppUtils.shareToWhatsApp(activity,
                                sharingData.getSharingText(), iconURL);
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity,getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            } else {
                useMediaPermission = false;
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    try {
                        trackShareClick(sharingData,productOrderData.getProductArticleId());
                        AppUtils.shareToWhatsApp(activity,
                                sharingData.getSharingText(), iconURL);
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            }
        }else{
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(119);
            eventBus.navigateToFragment(168,userRedirectionData);
        }
    }

    /**
     * Builds an R_SHARE_CLICK event with WhatsApp as the medium, the sharing text and code, and
     * this screen as the source, keyed by the article id.
     */
    public final void trackShareClick(SharingData sharingData,Long articleId) {
        HashMap<String, Object> additionalDetails = new HashMap<>();
        additionalDetails.put("MEDIUM","WHATSAPP");
        additionalDetails.put("SHARING_TEXT",sharingData.getSharingText());
        additionalDetails.put("SHARING_CODE",sharingData.getSharingCode());
        additionalDetails.put("SOURCE","MY_ORDER_SCREEN");
        EventData eventData = new EventData("R_SHARE_CLICK", additionalDetails,articleId);
        trackEvent(eventData);
    }

    /**
     * void passData
     *
     * @param id
     * @param object
     *               Refresh the order list
     */
    @Override
    public void passData(int id, Object object) {
        // Handles only id 5007, whose payload must be a Boolean network flag. When the network is
        // back, the offline snackbar is dismissed and the list is reloaded.
        switch (id) {
            case 5007:
                boolean isNetworkAvailable = (Boolean) object;
                if (isNetworkAvailable) {
                    if (BaseFragment.snackbar != null && BaseFragment.snackbar.isShown()) {
                        BaseFragment.snackbar.dismiss();
                        BaseFragment.snackbar = null;
                    }
                    refreshOrders();
                }
        }
    }

    /**
     * With no adapter, the list is reset and the first page (type 67, offset 0) is fetched behind
     * a cancelable progress dialog. Otherwise the kept adapter is set again on orderList, which is
     * looked up afresh in each onCreateView.
     */
    public final void refreshOrders() {
        if (orderAdapter == null) {
            orderGroups = null;
            DialogUtils.showDefaultProgressCancelable(activity, true);
            RequestObject orderReq = new RequestObject(67, 0, activity, "getOrderGroupListData");
            TransportManager.getInstance().passData(orderReq);

        } else {
            orderList.setAdapter(orderAdapter);
            // endReached is also true after an empty last page. In that case a non-zero nextOffset
            // from that response causes one more request at that offset.
            if (endReached && nextOffset != 0) {
                progressBar.setVisibility(View.VISIBLE);
                endReached = true;
                progressBar.setVisibility(View.VISIBLE);
                RequestObject loadMore = new RequestObject(1399,
                        nextOffset, activity, "getOrderGroupListData");
                TransportManager.getInstance().passData(loadMore);
            }
        }
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Branches on the request type. Progress is dismissed inside the cases and once more after
        // the switch, so types not listed here still dismiss it.
        switch (requestObject.getReqType()) {
            case 15:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    OrderDataAtProductLevel orderData = (OrderDataAtProductLevel) result.getData();
                    if (selectedOrder != null) {
                        // Updates the stored order in place and redraws the list; orderAdapter
                        // must already exist at this point.
                        selectedOrder.setProductOrderData(orderData.getProductOrderData());
                        selectedOrder.setDateColorData(orderData.getDateColorData());
                        selectedOrder.setOrderNo(orderData.getOrderNo());
                        orderAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 18:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReviewData rev = (ReviewData) result.getData();
                    DialogUtils.showToastMessage(activity, getString(R.string.Thanks_for_the_rating));
                   // productOrderData was set when the rating was sent, so the returned review
                   // goes to that product before navigating with code 241.
                   if (productOrderData != null) {
                       productOrderData.setReviewData(rev);
                       eventBus.navigateToFragment(241,productOrderData);
                   }
                }
                break;
            case 67:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    List<OrderGroupBasicData> orderGroupBasicData;
                    orderGroupListData = (OrderGroupListData) result.getData();
                    // Created only if refreshOrders cleared it; otherwise the new groups are
                    // appended to the ones already held.
                    if (orderGroups == null) {
                        orderGroups = new ArrayList<>();
                    }
                    orderGroupBasicData = orderGroupListData.getOrderGroupBasicData();
                    // Empty or missing data marks the end, so scrolling stops requesting more.
                    if (orderGroupBasicData != null && orderGroupBasicData.size() > 0) {
                        endReached = false;
                    } else {
                        endReached = true;
                    }
                    // Stored even for an empty page; the next type 1399 request reads it.
                    nextOffset = orderGroupListData.getNextOffset();
                    if(orderGroupBasicData!=null && orderGroupBasicData.size()>0){
                        orderGroups.addAll(orderGroupBasicData);
                    }
                    // An empty first page leaves orderGroups empty, which shows the empty card.
                    showOrders(orderGroups);
                }
                break;
            case 1399:
                DialogUtils.dismissProgress();
                if(result.getCode()==200) {
                    if(orderGroups == null)
                        orderGroups = new ArrayList<>();
                    // This local hides the field, so the field keeps the type 67 response.
                    OrderGroupListData orderGroupListData = (OrderGroupListData) result.getData();
                    if(orderGroupListData!=null) {
                        List<OrderGroupBasicData> orderGroupBasicData = orderGroupListData.getOrderGroupBasicData();
                        if(orderGroupBasicData!=null && orderGroupBasicData.size()>0){
                            endReached = false;
                        }else{
                            endReached = true;
                        }
                        nextOffset = orderGroupListData.getNextOffset();
                        // Unlike type 67, a null list or a null response clears endReached, so
                        // scrolling can request again.
                        if(orderGroupBasicData!=null){
                            orderGroups.addAll(orderGroupBasicData);
                        }else{
                            endReached = false;
                        }
                    }else{
                        endReached = false;
                    }
                    // The whole accumulated list is passed, not just the new page.
                    showOrders(orderGroups);
                }
                break;
        }
        DialogUtils.dismissProgress();
    }

    /**
     * void onResume
     * Update the header and fetch the orders for the user
     */
    @Override
    public void onResume() {
        super.onResume();

        HeaderData headerData = new HeaderData(false, getString(R.string.orders), false, false, true, false,true);
        eventBus.handleEvent(501, headerData);
        eventBus.handleEvent(5002, 119);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        // Runs on every resume, but fetches from offset 0 only while there is no adapter, so
        // loaded pages are reused when the user returns.
        refreshOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance snackbar is dismissed here.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (permissionLauncher != null) {
            // Unregistering stops results from being delivered to the destroyed fragment.
            permissionLauncher.unregister();
        }
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object object) {
        // endReached is left unchanged, so after a failed page load scrolling does not retry until
        // refreshOrders sends the request again.
        DialogUtils.dismissProgress();
        ErrorData errorData= (ErrorData)object;
        showError(errorData);
    }

    /**
     * bindViews
     * Handle the views for order fragment
     */
    public final void bindViews() {
        // Must run after rootView is inflated. The layout manager is kept in a field because the
        // scroll listener reads positions from it.
        orderList = rootView.findViewById(R.id.my_order);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyCard = rootView.findViewById(R.id.cv_no_order);
        continueShoppingText = rootView.findViewById(R.id.txt_continue_shoping);
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        orderList.setLayoutManager(layoutManager);
    }

    /**
     * Shows an indefinite snackbar whose OK action requests again the permission that matches
     * useMediaPermission; the media branch also checks for API 33, where READ_MEDIA_IMAGES exists.
     * With no view nothing is shown, and any exception from building the snackbar is swallowed.
     */
    public final void showPermissionRationale() {
        if (getView() != null) {
                try {
                    if (useMediaPermission) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing),
                                    Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction("OK", v ->
                                    requestMediaImagesPermission(v));

                            snackbar.show();
                        }
                    } else {
                        snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing),
                                Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction("OK", v ->
                                requestStoragePermission(v));
                        snackbar.show();
                    }
                } catch (Exception e) {

                }

        }
    }

}
