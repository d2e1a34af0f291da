/*
 * Shows one ordered product for cancellation, loads cancellation reasons from the network and
 * submits the chosen reason. newInstance stores the order in a static field that onResume, onClick
 * and onSuccessResponse all read, so it must be called before the fragment is shown. onCreateView
 * binds the views through initViews. onResume sets the header, schedules the reason request and
 * fills the product, price, size and refund-message views. A tap on a reason reaches onItemAction,
 * which enables the confirm button; onClick then either passes the order to another screen or
 * sends a cancel request, whose result onSuccessResponse handles by request type.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReasonAdapter;
import app.config.AppPreferences;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.card.MaterialCardView;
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
import com.dorrotia.pojo.ReasonData;
import com.dorrotia.pojo.ReasonResponse;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.DataListener;

/**
 * Serves as its own EventListener for network results, as the DataListener that ReasonAdapter
 * calls back on row taps, and as the click listener for the confirm button.
 */
public class CancelOrderFragment2 extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    public View rootView;
    /**
     * Static, so every instance of this class shares it; only newInstance sets it, and onResume,
     * onClick and the type 82 reply all read it without a null check.
     */
    public static OrderDataAtProductLevel orderData;
    /**
     * Taken from getActivity in onCreateView and used for dialogs, strings, image loading and
     * requests, so it is null until the view has been created.
     */
    public Activity activity;
    public ImageView productImage;
    public TextView  orderNumberText,dateLabelText,dateText, productNameText, sellingPriceText, mrpText, sizeText, quantityText,multiQuantityText,headerText;
    /**
     * Prepaid discount subtracted from the unit price in onResume; it starts at zero and is only
     * overwritten when a non-zero saving amount is found.
     */
    public int savingAmount;
    public RecyclerView reasonRecycler;
    /**
     * Null until a reason row is tapped; onClick checks it before anything is sent.
     */
    public ReasonData selectedReason;
    public EditText reasonEdit;
    public MaterialCardView cardView;
    public TextView   refundMessageText, confirmButton;

    public CancelOrderFragment2() {
    }

    /**
     * The empty constructor carries no arguments, so the order is handed over through the static
     * field rather than a Bundle.
     */
    public static Fragment newInstance(OrderDataAtProductLevel orderDataAtProductLevel) {
        orderData = orderDataAtProductLevel;
        return new CancelOrderFragment2();

    }

    /**
     * Only the select_reason id is handled: the tapped ReasonData is recorded and the confirm
     * button becomes clickable and fully opaque.
     */
    @Override
    public void onItemAction(int position, Object data) {

        if (position == R.id.select_reason) {
            ReasonData reasonData = (ReasonData) data;
            selectedReason = reasonData;
            confirmButton.setClickable(true);
            confirmButton.setAlpha(1f);
        }
    }

    /**
     * Shows a cancelable progress dialog and sends request type 19; case 19 in onSuccessResponse
     * closes the dialog and passes the reason list to showReasons.
     */
    public final void requestCancellationReasons() {
        DialogUtils.showDefaultProgressCancelable(activity, true);
        RequestObject requestObject = new RequestObject(19, null, activity, "getCancellationReasons");
        TransportManager.getInstance().passData(requestObject);

    }

    /**
     * A null or empty list installs no new adapter, so any reasons already shown stay in place.
     */
    public final void showReasons(ArrayList<ReasonData> reasonData) {

        if (reasonData != null && reasonData.size() > 0) {

            ReasonAdapter reasonAdapter = new ReasonAdapter(activity, reasonData, this);
            reasonRecycler.setAdapter(reasonAdapter);

        }
    }

    /**
     * Must run after rootView is inflated. The reason list gets a vertical LinearLayoutManager,
     * which a RecyclerView needs before it can lay out any rows.
     */
    public final void initViews() {

        cardView = rootView.findViewById(R.id.cv_refund_message);
        refundMessageText = rootView.findViewById(R.id.tv_refund_message);
        headerText = rootView.findViewById(R.id.tv_header);
        dateText = rootView.findViewById(R.id.txt_date);
        dateLabelText = rootView.findViewById(R.id.txt_date_info);
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        multiQuantityText = rootView.findViewById(R.id.multiqtyinfo);
        quantityText = rootView.findViewById(R.id.txt_myorder_qty);
        sizeText = rootView.findViewById(R.id.txt_myorder_size);
        mrpText = rootView.findViewById(R.id.tv_mrp_card);
        sellingPriceText = rootView.findViewById(R.id.tv_selling_price);
        productNameText = rootView.findViewById(R.id.tv_product_name);
        productImage = rootView.findViewById(R.id.iv_image);
        reasonRecycler = rootView.findViewById(R.id.rv_cancellation_reason);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        reasonRecycler.setLayoutManager(manager);
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        AppUtils.setTextOrHide(confirmButton,"CANCEL ORDER");
        // This must come after setOnClickListener, because registering a listener makes a View
        // clickable again. The button stays disabled at half alpha until onItemAction enables
        // it.
        confirmButton.setClickable(false);
        confirmButton.setAlpha(0.5f);
        reasonEdit = rootView.findViewById(R.id.editTextCancel);
        TextView cancellationReasonHeader = rootView.findViewById(R.id.tv_reason_head);
        AppUtils.setTextOrHide(cancellationReasonHeader, "Reason for cancellation");

    }


    /**
     * The confirm button stays unclickable until a reason is chosen, but the toast still covers
     * the case where selectedReason is null.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_confirm) {

            if (selectedReason == null) {

                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Reason));
            } else {
                // The typed note is copied into the selected ReasonData, so one object carries
                // both the chosen row and the free text into the request or onto the next screen.
                selectedReason.setReasonText(String.valueOf(reasonEdit.getText()));

                // With refund selection data whose display flag is set, the order goes to
                // navigateToFragment with 236 and nothing is sent from here. Otherwise a type 82
                // cancel request is sent, and it carries refund detail only when the selection
                // data has some. Missing refund information or missing selection data both lead to
                // the plain request without refund detail.
                if(orderData.getRefundInformationData() != null) {
                    RefundInformationData refundInformationData = orderData.getRefundInformationData();
                    if (refundInformationData.getCancellationRefundSelectionData() != null) {
                        CancellationRefundSelectionData cancellationRefundSelectionData = refundInformationData.getCancellationRefundSelectionData();
                        if (cancellationRefundSelectionData.getShouldDisplayRefundSelectionScreen()) {
                            // The reason is stored on the order first because orderData is the
                            // only object passed to the next screen.
                            orderData.setReasonData(selectedReason);
                            eventBus.navigateToFragment(236, orderData);
                        } else {
                            // A non-cancelable progress dialog stays up until the type 82 reply,
                            // or a failure, dismisses it.
                            DialogUtils.showDefaultProgress(activity, false);
                            OrderReverseRequestData orderCancelData = new OrderReverseRequestData();
                            orderCancelData.setReasonData(selectedReason);
                            orderCancelData.setOrderNo(orderData.getOrderNo());
                            // Each request built here cancels this single product, not a group.
                            orderCancelData.setIsReverseByGroup(false);
                            if (cancellationRefundSelectionData.getRefundDetailData() != null) {
                                orderCancelData.setRefundDetailData(cancellationRefundSelectionData.getRefundDetailData());
                            }
                            RequestObject object = new RequestObject(82, orderCancelData, activity, "cancelOrderWithRefundOption");
                            TransportManager.getInstance().passData(object);
                        }
                    } else {
                        DialogUtils.showDefaultProgress(activity, false);
                        OrderReverseRequestData orderCancelData = new OrderReverseRequestData();
                        orderCancelData.setReasonData(selectedReason);
                        orderCancelData.setOrderNo(orderData.getOrderNo());
                        orderCancelData.setIsReverseByGroup(false);
                        RequestObject object = new RequestObject(82, orderCancelData, activity, "cancelOrderWithRefundOption");
                        TransportManager.getInstance().passData(object);
                    }
                }else {
                    DialogUtils.showDefaultProgress(activity, false);
                    OrderReverseRequestData orderCancelData = new OrderReverseRequestData();
                    orderCancelData.setReasonData(selectedReason);
                    orderCancelData.setOrderNo(orderData.getOrderNo());
                    orderCancelData.setIsReverseByGroup(false);
                    RequestObject object = new RequestObject(82, orderCancelData, activity, "cancelOrderWithRefundOption");
                    TransportManager.getInstance().passData(object);
                }
            }

        }


    }

    /**
     * initViews reads both rootView and activity, so both are assigned before it is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_or_return_order, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }


    /**
     * Closes any open progress dialog and shows the error; the cast assumes the failure object is
     * ErrorData.
     */
    @Override
    public void onFailureResponse(RequestObject response, Object o) {

        DialogUtils.dismissProgress();
        showError((ErrorData) o);
    }


    /**
     * Runs each time the fragment becomes visible, so the reasons are requested again and the
     * views are refilled on every return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "Cancel order", false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 203);

        // The no-argument Handler posts to the looper of the calling thread, which here is the
        // main thread, so the reason request starts 200 ms later, after the rest of onResume has
        // filled the views.
        new Handler().postDelayed(this::requestCancellationReasons, 200);


        {
            AppUtils.setTextOrHide(headerText,"By proceeding you will be cancelling the following order");
            // The refund message card is shown only when refund information, its selection data
            // and an additional message are all present; every other combination hides it.
            if(orderData.getRefundInformationData() != null) {
                RefundInformationData refundInformationData = orderData.getRefundInformationData();
                if (refundInformationData.getCancellationRefundSelectionData() != null) {
                    CancellationRefundSelectionData cancellationRefundSelectionData = refundInformationData.getCancellationRefundSelectionData();
                    if (cancellationRefundSelectionData.getAdditionalMessage() != null) {
                        cardView.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(refundMessageText, cancellationRefundSelectionData.getAdditionalMessage());
                    } else {
                        cardView.setVisibility(View.GONE);
                    }
                } else {
                    cardView.setVisibility(View.GONE);
                }
            }else {
                cardView.setVisibility(View.GONE);
            }
            // All the product views below depend on product data; without it they keep their
            // layout defaults.
            if (orderData.getProductOrderData() != null) {
                ProductOrderData productOrderData = orderData.getProductOrderData();


                AppUtils.loadImage2(activity, productOrderData.getIconURL(), productImage);
                AppUtils.setTextOrHide(productNameText, productOrderData.getProductTitle());
                AppUtils.setTextOrHide(orderNumberText, "Order no:" + productOrderData.getOrderNo());

                {
                    // The non-wallet saving amount wins when it is non-zero, and the wallet amount
                    // is only a fallback. For example, savings of 0 and 40 give 40, while 60 and
                    // 40 give 60.
                    if (productOrderData.getPaymentAdditionalData() != null) {
                        final PaymentAdditionalData paymentAdditionalData = productOrderData.getPaymentAdditionalData();
                        if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                            final PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                            if (prepaidDiscountData.getSavingAmount() != 0) {
                                savingAmount = prepaidDiscountData.getSavingAmount();
                            } else {
                                if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                                    savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                                }
                            }
                        }

                    }
                    Integer finalPrice;
                    final Integer unitPrice;
                    // When a multiple-quantity price is present, it replaces the purchase price as
                    // the base.
                    if (productOrderData.getMultipleQuantityPrice() != null) {
                        unitPrice = productOrderData.getMultipleQuantityPrice();
                    } else {
                        unitPrice = productOrderData.getPurchasePrice();
                    }
                    // A null COD charge counts as zero. Worked example: a base of 1200, a saving
                    // of 100 and a COD charge of 50 give 1200 - 100 + 50 = 1150, which is shown
                    // through the rupees_value string.
                    int codCharges = 0;
                    if (productOrderData.getCodCharge() != null) {
                        codCharges = productOrderData.getCodCharge();
                    }
                    finalPrice = Integer.valueOf(unitPrice - savingAmount);
                    finalPrice = finalPrice + codCharges;

                    if (productOrderData.getMultipleQuantityPrice() != null) {

                        sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));

                    } else {

                        sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));

                    }

                    if (orderData.getDateColorData() != null) {
                        DateColorData dateColorData = orderData.getDateColorData();

                        AppUtils.setTextOrHide(dateText, dateColorData.getDate());
                        AppUtils.setTextOrHide(dateLabelText, dateColorData.getDateLabel());
                    }

                    if (productOrderData.getMultipleQuantityPrice() != null)
                    {
                        if (productOrderData.getQuantity() != null && productOrderData.getQuantity() > 1) {
                            AppUtils.setTextOrHide(multiQuantityText, "(₹" + productOrderData.getPurchasePrice() + "x" + productOrderData.getQuantity() + ")");
                            multiQuantityText.setVisibility(View.GONE);
                        } else {
                            multiQuantityText.setVisibility(View.GONE);
                        }
                    } else {
                        multiQuantityText.setVisibility(View.GONE);
                    }
                    {
                        // Looks up a display label in the preferences table, first by product
                        // category and then by raw size. For example, a category mapping of "8" to
                        // "UK 8" with size "8" sets the displayable size to "UK 8". A missing
                        // table, category or size leaves the raw size shown.
                        if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                            SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                            if (sizeMappingData.getDisplaySizeMapping() != null) {
                                HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                                String productCategory = productOrderData.getProductCategory();
                                if (productCategory != null && displaySizeMapping.containsKey(productCategory)) {
                                    HashMap<String, String> sizeMapping = displaySizeMapping.get(productCategory);
                                    if (sizeMapping != null && sizeMapping.containsKey(productOrderData.getSize())) {
                                        productOrderData.setDisplayableSize(sizeMapping.get(productOrderData.getSize()));
                                    }
                                }
                            }
                        }

                        if (productOrderData.getDisplayableSize() != null) {
                            sizeText.setText(productOrderData.getDisplayableSize());
                        } else {
                            sizeText.setText(productOrderData.getSize());
                        }
                    }
                    // String.valueOf prints "null" if the quantity is missing.
                    quantityText.setText(String.valueOf(productOrderData.getQuantity()));
                    // The strike-through flag is OR-ed into the existing paint flags, so the MRP
                    // is crossed out while the other flags stay set.
                    if (productOrderData.getMrp() != null) {
                        AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(productOrderData.getMrp())));
                        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the request type. Both handled cases act only on a 200 code; any other code
     * just closes the progress dialog.
     */
    @Override
    public void onSuccessResponse(RequestObject response, Result result) {

        switch (response.getReqType()) {

            case 19:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    showReasons(((ReasonResponse) result.getData()).getReasonDataList());
                }
                break;
            case 82:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    CancelResponse cancelResponse = (CancelResponse) result.getData();
                    // Builds the analytics properties for R_ORDER_CANCEL_REQUEST, adding each
                    // field only when it is non-null. The product article id, when present, goes
                    // to EventData as a separate argument rather than into the map.
                    HashMap<String, Object> eventInfo = new HashMap<>();
                    if (orderData != null) {
                        if (orderData.getOrderNo() != null) {
                            eventInfo.put("ORDER_NUMBER", orderData.getOrderNo());
                        }
                        if (orderData.getOrderAmount() != null) {
                            eventInfo.put("ORDER_AMOUNT", orderData.getOrderAmount());
                        }
                    }
                    eventInfo.put("STATUS", "Requested");
                    if (orderData.getProductOrderData() != null) {
                        ProductOrderData productOrderData = orderData.getProductOrderData();
                        if (productOrderData.getProductTitle() != null) {
                            eventInfo.put("product_title", productOrderData.getProductTitle());
                        }

                        if (productOrderData.getPurchasePrice() != null) {
                            eventInfo.put("price ", productOrderData.getPurchasePrice());
                        }
                        if (productOrderData.getIconURL() != null) {
                            eventInfo.put("ICON_URL", productOrderData.getIconURL());
                        }
                        if (productOrderData.getMrp() != null) {
                            eventInfo.put("mrp", productOrderData.getMrp());
                        }
                        if (productOrderData.getArticleNumber() != null) {
                            eventInfo.put("articleNumber", productOrderData.getArticleNumber());
                        }
                        if (productOrderData.getProductCategory() != null) {
                            eventInfo.put("productCategory", productOrderData.getProductCategory());
                        }
                        if (productOrderData.getProductColor() != null) {
                            eventInfo.put("productColor", productOrderData.getProductColor());
                        }
                        if (productOrderData.getProductSubCategory() != null) {
                            eventInfo.put("productSubCategory", productOrderData.getProductSubCategory());
                        }
                        if (productOrderData.getProductSubCategoryType() != null) {
                            eventInfo.put("productSubCategoryType", productOrderData.getProductSubCategoryType());
                        }
                        if (productOrderData.getProductArticleId() != null) {
                            trackEvent(new EventData("R_ORDER_CANCEL_REQUEST", eventInfo, productOrderData.getProductArticleId()));
                        } else {
                            trackEvent(new EventData("R_ORDER_CANCEL_REQUEST", eventInfo, null));
                        }
                    } else {

                        trackEvent(new EventData("R_ORDER_CANCEL_REQUEST", eventInfo, null));
                    }
                    // The cancel response is attached to the order before navigating, so the next
                    // screen receives both in one object.
                    orderData.setCancelResponse(cancelResponse);
                    eventBus.navigateToFragment(232, orderData);
                }
                break;
        }


        // Runs after every reply, including request types the switch does not handle, so no
        // progress dialog is left open.
        DialogUtils.dismissProgress();

    }

    /**
     * When event 5007 arrives with true, any visible inherited snackbar is dismissed and cleared,
     * and the reasons are requested again; false and other event types are ignored.
     */
    @Override
    public void passData(int eventType, Object data) {
        switch (eventType) {
            case 5007:
                if ((Boolean) data) {
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                        snackbar = null;
                    }

                    requestCancellationReasons();
                }
                break;
        }
    }
}
