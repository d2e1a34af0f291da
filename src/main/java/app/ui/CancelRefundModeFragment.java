/*
 * Shows the refund-mode step of cancelling one ordered product and submits the cancellation with
 * the refund option the user picks. The order comes in through newInstance, which stores it in a
 * static field that onResume, onClick and onSuccessResponse all read, so newInstance must run
 * before the fragment resumes. onCreateView inflates the layout and binds the views with the
 * confirm button dimmed, onResume fills the header, refund options and price details, and a tap on
 * an option comes back through onItemAction and enables confirm. onClick sends request type 82
 * through TransportManager, and onSuccessResponse for that type logs an event, attaches the
 * CancelResponse to the order and navigates on.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RefundOptionAdapter;
import app.config.AppPreferences;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.CancelResponse;
import com.dorrotia.pojo.CancellationRefundSelectionData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RefundOptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;

import app.listener.DataListener;

/**
 * Serves as the adapter's item listener, so option taps come back through onItemAction, and passes
 * itself as the payload of event 20002 in onResume.
 */
public class CancelRefundModeFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener{

    public View rootView;
    public Activity activity;
    /**
     * Static, so it is shared by every instance and outlives any one fragment; each newInstance
     * call overwrites it.
     */
    public static OrderDataAtProductLevel selectedOrder;
    public TextView confirmButton;
    public RecyclerView refundModeList;
    public RefundOptionAdapter refundAdapter;
    /**
     * Null until the user taps an option; onClick checks it before building the request.
     */
    public RefundOptionData selectedRefundOption;
    /**
     * A field rather than a local, so it keeps its value across onResume calls; see the price
     * calculation in onResume.
     */
    public int savingAmount;

    public TextView dateText;
    public TextView dateInfoText;
    public TextView orderNumberText;
    public TextView multiQuantityInfo;
    public TextView quantityText;
    public TextView sizeText;
    public TextView mrpText;
    public TextView sellingPriceText;
    public TextView productTitleText;
    public ImageView productImage;

    public static Fragment newInstance(OrderDataAtProductLevel data) {
        CancelRefundModeFragment.selectedOrder = data;
        return new CancelRefundModeFragment();
    }

    @Override
    public void onItemAction(int viewId, Object object) {
        // Only taps carrying the select_reason view id are handled, and the object is cast to
        // RefundOptionData, so the adapter must send that type with that id. Full alpha and
        // clickable undo the dimming set in initViews.
        if (viewId == R.id.select_reason){
            RefundOptionData data = (RefundOptionData) object;
            selectedRefundOption = data;
            confirmButton.setClickable(true);
            confirmButton.setAlpha(1.0f);
        }
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it; onCreateView calls
     * it right after inflating.
     */
    public final void initViews(){

        dateText = (TextView) rootView.findViewById(R.id.txt_date);
        dateInfoText  = (TextView)rootView.findViewById(R.id.txt_date_info);
        orderNumberText = (TextView)rootView.findViewById(R.id.tv_order_number);
        multiQuantityInfo = (TextView)rootView.findViewById(R.id.multiqtyinfo);
        quantityText = (TextView)rootView.findViewById(R.id.txt_myorder_qty);
        sizeText = (TextView)rootView.findViewById(R.id.txt_myorder_size);
        mrpText = (TextView)rootView.findViewById(R.id.tv_mrp_card);
        sellingPriceText = (TextView)rootView.findViewById(R.id.tv_selling_price);
        productTitleText  = (TextView)rootView.findViewById(R.id.tv_product_name);
        productImage = (ImageView)rootView.findViewById(R.id.iv_image);

        refundModeList = (RecyclerView)rootView.findViewById(R.id.rv_refund_mode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        refundModeList.setLayoutManager(linearLayoutManager);
        confirmButton= (TextView)rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // Confirm stays disabled until a refund option is picked
        confirmButton.setClickable(false);
        confirmButton.setAlpha(0.5f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                // Shows a toast instead of sending anything when no option has been picked yet.
                if (selectedRefundOption == null){
                    DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Refund));
                }else {
                    // The progress dialog is shown as not cancelable and is dismissed by whichever
                    // response callback runs.
                    DialogUtils.showDefaultProgress(activity, false);
                    OrderReverseRequestData requestData = new OrderReverseRequestData();
                    // The request combines the reason already stored on the order, the chosen
                    // refund option and the order number.
                    requestData.setReasonData(selectedOrder.getReasonData());
                    // Bank account data is cleared on the chosen option object itself before it
                    // goes into the request, so the request carries none from it.
                    selectedRefundOption.setBankAccountData(null);
                    requestData.setRefundOptionData(selectedRefundOption);
                    requestData.setOrderNo(selectedOrder.getOrderNo());
                    requestData.setIsReverseByGroup(false);
                    HashMap<String, Object> data = new HashMap<>();
                    if (selectedRefundOption != null && selectedRefundOption.getRefundMethod() != null) {
                        data.put("refundMethod", selectedRefundOption.getRefundMethod());
                    }
                    trackEvent(new EventData("R_REFUND_MODE_SELECTION", data, null));
                    // Type 82 is the value onSuccessResponse matches to recognise the reply to
                    // this call.
                    RequestObject request = new RequestObject(82, requestData, activity, "cancelOrderWithRefundOption");
                    TransportManager.getInstance().passData(request);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_return_refund_mode, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqObject, Object errorObject) {
        DialogUtils.dismissProgress();
        showError((ErrorData) errorObject);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These bus events are sent again on every resume, so the header shows this screen's title
        // whenever it returns to the front.
        eventBus.handleEvent(501,
                new HeaderData(false, "Refund mode", false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        eventBus.handleEvent(5002, 236);
        // Options are shown only when the order's refund information has a non-empty option list;
        // otherwise the list stays empty and confirm is never enabled.
        if (selectedOrder.getRefundInformationData() != null){
            RefundInformationData data = selectedOrder.getRefundInformationData();
            if (data.getCancellationRefundSelectionData() != null){
                CancellationRefundSelectionData selectionData = data.getCancellationRefundSelectionData();
                if (selectionData.getRefundOptionDataList() != null &&
                        selectionData.getRefundOptionDataList().size() > 0){
                    // The adapter is built once from the first option list seen and reused on
                    // later resumes, keeping that data and this fragment as its listener.
                    if (refundAdapter!= null){
                        refundModeList.setAdapter(refundAdapter);
                    }else {
                        refundAdapter = new RefundOptionAdapter(activity, selectionData.getRefundOptionDataList(), this);
                        refundModeList.setAdapter(refundAdapter);
                    }
                }
            }
        }
        if (selectedOrder.getProductOrderData() != null){
            ProductOrderData data = selectedOrder.getProductOrderData();
            AppUtils.loadImage2(activity, data.getIconURL(), productImage);
            AppUtils.setTextOrHide(productTitleText, data.getProductTitle());
            AppUtils.setTextOrHide(orderNumberText, "Order no:"+data.getOrderNo());
            // The saving uses the plain saving amount when it is non-zero, otherwise the
            // wallet-selected saving; when both are zero the field keeps its earlier value, which
            // is 0 on first resume.
            if (data.getPaymentAdditionalData() != null){
                PaymentAdditionalData additionalData = data.getPaymentAdditionalData();
                if (additionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData discountData = additionalData.getPrepaidDiscountData();
                    if (discountData.getSavingAmount() != 0) {
                        savingAmount = discountData.getSavingAmount();
                    } else if (discountData.getSavingAmountWhenWalletIsSelected() != 0) {
                        savingAmount = discountData.getSavingAmountWhenWalletIsSelected();
                    }
                }
            }
            int codCharge = 0;
            Integer sellingPrice;
            // The base price prefers the multiple-quantity price over the single purchase price.
            if (data.getMultipleQuantityPrice() != null){
                sellingPrice = data.getMultipleQuantityPrice();
            }else {
                sellingPrice = data.getPurchasePrice();
            }
            if (data.getCodCharge() != null){
                codCharge = data.getCodCharge();
            }
            // Example: price 1200, saving 100 and COD charge 50 give 1200 - 100 + 50 = 1150, which
            // is shown through the rupees_value string.
            Integer discount = sellingPrice - savingAmount;
            int totalSellingPrice = discount+ codCharge;

            if (data.getMultipleQuantityPrice() != null) {
                sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(totalSellingPrice)));
            }else {
                sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(totalSellingPrice)));
            }
            if (selectedOrder.getDateColorData() != null){
                DateColorData dateColorData = selectedOrder.getDateColorData();
                AppUtils.setTextOrHide(dateText, dateColorData.getDate());
                AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
            }

            if (data.getMultipleQuantityPrice() != null){
                if (data.getQuantity() != null && data.getQuantity() > 1) {
                    AppUtils.setTextOrHide(multiQuantityInfo,
                            "(" + "\u20B9" + data.getPurchasePrice() + "x" + data.getQuantity() + ")");
                    multiQuantityInfo.setVisibility(View.GONE);
                }else multiQuantityInfo.setVisibility(View.GONE);
            }else multiQuantityInfo.setVisibility(View.GONE);

            // The stored size mapping holds one table per product category, from raw size to
            // display size. When both category and size match, the display size is written onto
            // the ProductOrderData, so the shared order object keeps it.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData mappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (mappingData.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> categoriesMappingDataHashMap = mappingData.getDisplaySizeMapping();
                    String category = data.getProductCategory();
                    if (category != null && categoriesMappingDataHashMap.containsKey(category)) {
                        HashMap<String, String> sizes = categoriesMappingDataHashMap.get(category);
                        if (sizes != null && sizes.containsKey(data.getSize())) {
                            data.setDisplayableSize(sizes.get(data.getSize()));
                        }
                    }
                }
            }

            // Falls back to the raw size when no display size is set.
            if (data.getDisplayableSize() != null){
                sizeText.setText(data.getDisplayableSize());
            }else sizeText.setText(data.getSize());

            quantityText.setText(String.valueOf(data.getQuantity()));

            // MRP is shown struck through next to the selling price; when it is absent the view is
            // left as inflated.
            if (data.getMrp() != null) {
                AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(data.getMrp())));
                mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    public void onSuccessResponse(RequestObject reqObject, Result resultObject) {
        // Only the reply to the cancel request is handled here; any other type just reaches the
        // final dismissProgress.
        if (reqObject.getReqType() == 82){
            DialogUtils.dismissProgress();
            // A non-200 code leaves the user on this screen, and no message is shown from this
            // method.
            if (resultObject.getCode() == 200){
                CancelResponse cancelResponse = (CancelResponse) resultObject.getData();
                // Event attributes are added only when present, so the set of keys varies with the
                // order data; STATUS is set to Requested in every case.
                HashMap<String, Object> data = new HashMap<>();
                if (selectedOrder != null && selectedOrder.getOrderNo() != null) {
                    data.put("ORDER_NUMBER", selectedOrder.getOrderNo());
                }
                if (selectedOrder != null && selectedOrder.getOrderAmount() != null) {
                    data.put("ORDER_AMOUNT", selectedOrder.getOrderAmount());
                }
                data.put("STATUS", "Requested");
                if (selectedOrder.getProductOrderData() != null){
                    ProductOrderData productOrderData = selectedOrder.getProductOrderData();
                    if (productOrderData.getProductTitle() != null){
                        data.put("product_title", productOrderData.getProductTitle());
                    }
                    if (productOrderData.getPurchasePrice() != null){
                        data.put("price ", productOrderData.getPurchasePrice());
                    }
                    if (productOrderData.getIconURL() != null) {
                        data.put("ICON_URL", productOrderData.getIconURL());
                    }
                    if (productOrderData.getMrp() != null){
                        data.put("mrp",productOrderData.getMrp());
                    }
                    if (productOrderData.getArticleNumber() != null){
                        data.put("articleNumber",productOrderData.getArticleNumber());
                    }
                    if (productOrderData.getProductCategory() != null){
                        data.put("productCategory",productOrderData.getProductCategory());
                    }
                    if (productOrderData.getProductColor() != null){
                        data.put("productColor",productOrderData.getProductColor());
                    }
                    if (productOrderData.getProductSubCategory() != null){
                        data.put("productSubCategory",productOrderData.getProductSubCategory());
                    }
                    if (productOrderData.getProductSubCategoryType() != null){
                        data.put("productSubCategoryType",productOrderData.getProductSubCategoryType());
                    }
                    // The product article id, when present, goes in as the event's third argument;
                    // all three branches log the same event name.
                    if (productOrderData.getProductArticleId() != null){
                        trackEvent(new EventData("R_ORDER_CANCEL_REQUEST", data, productOrderData.getProductArticleId()));
                    }else {
                        trackEvent(new EventData("R_ORDER_CANCEL_REQUEST", data, null));
                    }
                }else {
                    trackEvent(new EventData("R_ORDER_CANCEL_REQUEST", data, null));
                }

                // The response is stored on the order first, and the same order object then
                // becomes the payload for screen 232.
                selectedOrder.setCancelResponse(cancelResponse);
                eventBus.navigateToFragment(232, selectedOrder);
            }
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int dataType, Object data) {
        // On event 5007 with true, only a visible snackbar is dismissed and cleared; this screen
        // sends no request again.
        if (dataType == 5007 && (boolean)data){
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        }
    }
}
