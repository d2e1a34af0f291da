/*
 * Shows the cancel screen for an order group and sends its cancellation. newInstance stores the
 * order group in a static field. onResume reads that field to fill the price, date, order number,
 * refund message and product list, and posts a reason request that runs 200 ms later through a
 * Handler. TransportManager answers in onSuccessResponse or onFailureResponse, keyed by request
 * type; type 19 fills the reason list, whose adapter reports a pick back through onItemAction, and
 * that pick enables the confirm button. onClick then either hands the order group with the chosen
 * reason to another screen or sends a type 82 cancel request, whose reply is attached to the order
 * group before moving on.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.CancelResponse;
import com.dorrotia.pojo.CancellationRefundSelectionData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.ReasonData;
import com.dorrotia.pojo.ReasonResponse;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;

import app.adapter.OrderProductAdapter;
import app.adapter.ReasonAdapter;
import app.config.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.DataListener;

public class CancelOrderFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    /**
     * Shared by every instance and set only by newInstance. onResume, onClick and the type 82
     * reply all read or write it, so it must be set before the fragment resumes.
     */
    public static OrderGroupDetailData orderGroupDetail;
    /**
     * Posts reasonsRequest on the Looper of the thread that creates the fragment. onPause removes
     * it, so a pause within the 200 ms delay means no reason request is sent for that resume.
     */
    private final Handler reasonsHandler = new Handler();
    private final Runnable reasonsRequest = () -> requestCancellationReasons();
    public TextView comboPriceText, dateText, dateInfoText, orderNumberText, confirmButton, refundMessageText;
    public RecyclerView productList, reasonList;
    public View rootView;
    public Activity activity;
    public EditText reasonInput;
    /**
     * The reason last reported by the reason adapter. It is null until the user picks one, and
     * onClick checks it before cancelling.
     */
    public ReasonData selectedReason;
    public MaterialCardView refundMessageCard;
    /**
     * Discount subtracted from the shown group price. It starts at 0 and keeps its last value
     * across resumes, because onResume only sets it when it finds a non-zero amount.
     */
    public int savingAmount;

    /**
     * Stores the data statically and returns a fragment with no arguments bundle, so the order
     * group lives only in the static field.
     */
    public static Fragment newInstance(OrderGroupDetailData orderGroupData) {
        orderGroupDetail = orderGroupData;
        return new CancelOrderFragment();
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        final int requestType = reqType.getReqType();
        switch (requestType)
        {
            // Type 19 is the type that requestCancellationReasons sends. Only a 200 code fills the
            // list; other codes leave it empty with no message.
            case 19:
                DialogUtils.dismissProgress();
                if(data.getCode() == 200)
                {
                    ReasonResponse reasonResponse = (ReasonResponse) data.getData();
                    showCancellationReasons(reasonResponse.getReasonDataList());
                }
                break;

            // Type 82 is the cancel request sent from onClick. On a 200 code the response is
            // attached to the shared order group, so the screen reached with code 234 receives it
            // together with the order.
            case 82:
                DialogUtils.dismissProgress();
                if(data.getCode() == 200)
                {
                    CancelResponse cancelResponse = (CancelResponse) data.getData();
                    orderGroupDetail.setCancelResponse(cancelResponse);
                    eventBus.navigateToFragment(234,orderGroupDetail);
                }
                break;
        }
        // Runs for every request type, including types this switch ignores, so a success callback
        // always dismisses the progress dialog.
        DialogUtils.dismissProgress();
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // Any failure dismisses progress and passes the payload, which must be an ErrorData, to
        // showError.
        DialogUtils.dismissProgress();
        ErrorData error = (ErrorData) data;
        showError(error);
    }

    @Override
    public void passData(int refType, Object data) {
        switch (refType)
        {
            // When refType 5007 carries true, a visible snackbar is dismissed and cleared before
            // the reasons are requested again. A false value does nothing.
            case 5007:
                Boolean result = (Boolean) data;
                if(result){
                    if(snackbar!=null && snackbar.isShown()){
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    requestCancellationReasons();
                }
                break;
        }
    }

    /**
     * Shows a cancelable progress dialog and sends request type 19 with no body. The reply comes
     * back through onSuccessResponse.
     */
    public final void requestCancellationReasons() {
        DialogUtils.showDefaultProgressCancelable(activity, true);
        RequestObject requestObject = new RequestObject(19, null, activity, "getCancellationReasons");
        TransportManager.getInstance().passData(requestObject);
    }

    public final void showCancellationReasons(ArrayList<ReasonData> reasonDataList) {
        // A null or empty list leaves the reason list without an adapter, so no reason can be
        // picked and the confirm button stays disabled.
        if(reasonDataList!=null && reasonDataList.size()>0){
            ReasonAdapter reasonAdapter = new ReasonAdapter(activity, reasonDataList, CancelOrderFragment.this);
            reasonList.setAdapter(reasonAdapter);
        }
    }

    @Override
    public void onItemAction(int id, Object object) {
        switch (id)
        {
            case R.id.select_reason:
                // Full opacity and clickability mark the confirm button as usable once any reason
                // is picked. Picking again just replaces the stored reason.
                selectedReason = (ReasonData) object;
                confirmButton.setAlpha((float) 1);
                confirmButton.setClickable(true);
                break;
        }
    }

    /**
     * Must run after rootView and activity are set, because it finds views in rootView and uses
     * activity for a layout manager and a string.
     */
    public final void setupViews() {
        comboPriceText = (TextView) rootView.findViewById(R.id.tv_combo_price);
        refundMessageCard = (MaterialCardView) rootView.findViewById(R.id.cv_refund_message);
        refundMessageText = (TextView) rootView.findViewById(R.id.tv_refund_message);
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        dateInfoText = (TextView) rootView.findViewById(R.id.tv_date_info);
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        productList = (RecyclerView) rootView.findViewById(R.id.rv_products);
        LinearLayoutManager productLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(productLayoutManager);

        reasonList = (RecyclerView) rootView.findViewById(R.id.rv_cancellation_reason);
        LinearLayoutManager reasonLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        reasonList.setLayoutManager(reasonLayoutManager);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // Clickability is turned off after setOnClickListener because setting a listener makes the
        // view clickable again. Half opacity shows the button as disabled until onItemAction
        // enables it.
        confirmButton.setAlpha((float) 0.5);
        confirmButton.setClickable(false);
        reasonInput = (EditText) rootView.findViewById(R.id.editTextCancel);
        TextView reason_head = (TextView) rootView.findViewById(R.id.tv_reason_head);
        AppUtils.setTextOrHide(reason_head,activity.getString(R.string.Select_a_reason_for_cancel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_confirm:
                // Covers a click with no reason picked by showing a toast instead of sending
                // anything.
                if (selectedReason == null) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Reason));

                } else {
                    // The free text typed by the user is stored on the chosen reason object
                    // itself, so it travels with that reason in every branch below.
                    selectedReason.setReasonText(String.valueOf(reasonInput.getText()));
                    if (orderGroupDetail.getRefundInformationData() != null) {
                        RefundInformationData refundInformationData = orderGroupDetail.getRefundInformationData();
                        if (refundInformationData.getCancellationRefundSelectionData() != null) {
                            CancellationRefundSelectionData cancellationRefundSelectionData = refundInformationData.getCancellationRefundSelectionData();
                            // The flow leaves this screen with code 237 only when the order has
                            // refund selection data asking for a selection screen. In that case
                            // the reason is put on the order group and no request is sent.
                            if (cancellationRefundSelectionData.getShouldDisplayRefundSelectionScreen()) {
                                orderGroupDetail.setReasonData(selectedReason);
                                eventBus.navigateToFragment(237,orderGroupDetail);
                            } else {
                                // Otherwise the cancel is sent directly as request type 82 for the
                                // whole group, behind a non-cancelable progress dialog. Refund
                                // details are added only when the selection data has them.
                                DialogUtils.showDefaultProgress(activity, false);
                                OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
                                orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
                                orderReverseRequestData.setIsReverseByGroup(true);
                                orderReverseRequestData.setReasonData(selectedReason);
                                if (cancellationRefundSelectionData.getRefundDetailData() != null) {
                                    orderReverseRequestData.setRefundDetailData(cancellationRefundSelectionData.getRefundDetailData());
                                }
                                RequestObject requestObject = new RequestObject(82, orderReverseRequestData, activity, "cancelOrderWithRefundOption");
                                TransportManager.getInstance().passData(requestObject);
                            }
                        } else {
                            // Same request as above but without refund details, used when the
                            // refund information has no selection data.
                            DialogUtils.showDefaultProgress(activity, false);
                            OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
                            orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
                            orderReverseRequestData.setIsReverseByGroup(true);
                            orderReverseRequestData.setReasonData(selectedReason);
                            RequestObject requestObject = new RequestObject(82, orderReverseRequestData, activity, "cancelOrderWithRefundOption");
                            TransportManager.getInstance().passData(requestObject);
                        }
                    } else {
                        // Same request again, used when the order group has no refund information
                        // at all.
                        DialogUtils.showDefaultProgress(activity, false);
                        OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
                        orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
                        orderReverseRequestData.setIsReverseByGroup(true);
                        orderReverseRequestData.setReasonData(selectedReason);
                        RequestObject requestObject = new RequestObject(82, orderReverseRequestData, activity, "cancelOrderWithRefundOption");
                        TransportManager.getInstance().passData(requestObject);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_cancel_or_return_order, container, false);
        // activity is set before setupViews because setupViews needs it for the product layout
        // manager and the reason heading string.
        activity = getActivity();
        setupViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes a pending delayed reason request so it cannot run while the fragment is paused.
        reasonsHandler.removeCallbacks(reasonsRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        HeaderData headerData = new HeaderData(false,"Cancel Order",false,false,true,false,true);
        eventBus.handleEvent(501,headerData);
        eventBus.handleEvent(20002,this);
        eventBus.handleEvent(999,false);
        eventBus.handleEvent(5002,222);
        // Each resume posts the request again, so returning to this screen fetches the reasons
        // anew after 200 ms.
        reasonsHandler.postDelayed(reasonsRequest,200L);

        // The refund message card shows only when the refund information, its selection data and
        // an additional message are all present. If any level is missing, the card is hidden.
        if(orderGroupDetail.getRefundInformationData()!=null){
            RefundInformationData refundInformationData = orderGroupDetail.getRefundInformationData();
            if(refundInformationData.getCancellationRefundSelectionData()!=null){
                CancellationRefundSelectionData cancellationRefundSelectionData = refundInformationData.getCancellationRefundSelectionData();
                if(cancellationRefundSelectionData.getAdditionalMessage()!=null){
                    refundMessageCard.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(refundMessageText, cancellationRefundSelectionData.getAdditionalMessage());
                }else {
                    refundMessageCard.setVisibility(View.GONE);
                }
            }else {
                refundMessageCard.setVisibility(View.GONE);
            }
        }else {
            refundMessageCard.setVisibility(View.GONE);
        }

        // The saved amount comes from the prepaid discount. It uses the saving amount if non-zero,
        // else the wallet-selected saving amount if non-zero, else it keeps the value left from
        // before.
        if (orderGroupDetail.getPaymentAdditionalData() != null) {
            PaymentAdditionalData paymentAdditionalData = orderGroupDetail.getPaymentAdditionalData();
            if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                if (prepaidDiscountData.getSavingAmount()!=0) {
                    savingAmount = prepaidDiscountData.getSavingAmount();
                }else {
                    if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected()!=0){
                        savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                    }
                }

            }
        }
        String orderNumberNo = "Order "+ "Group No:" + orderGroupDetail.getOrderGroupNo();
        AppUtils.setTextOrHide(orderNumberText, orderNumberNo);

        String groupPriceText;
        // The shown price is the group price minus savingAmount, plus the COD charge when there is
        // one. For example, a group price of 1000, a saving of 50 and a COD charge of 40 give 990,
        // or 950 without the COD charge.
        Integer orderPrice = orderGroupDetail.getGroupPrice() - savingAmount;

        if (orderGroupDetail.getCodCharge() != null) {
            orderPrice = (orderGroupDetail.getGroupPrice() - savingAmount) + (orderGroupDetail.getCodCharge());
        }
        // The text is the rupee sign, the price and the group label separated by spaces, such as
        // the rupee sign, 990, then the label.
        groupPriceText =  "₹ "+ orderPrice +" "+ orderGroupDetail.getGroupLabel();
        AppUtils.setTextOrHide(comboPriceText, groupPriceText);

        // The date and its label are filled only when date data exists; otherwise those views keep
        // whatever the layout gives them.
        if (orderGroupDetail.getDateColorData() != null) {
            DateColorData dateColorData = orderGroupDetail.getDateColorData();
            AppUtils.setTextOrHide(dateText, dateColorData.getDate());
            AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
        }

        // The product list gets an adapter only when the order group has at least one product.
        if (orderGroupDetail.getProductOrderDataList() != null && orderGroupDetail.getProductOrderDataList().size() > 0) {
            List<ProductOrderData> productOrderDataList = orderGroupDetail.getProductOrderDataList();
            /*Map each product's size to its display label if a display size mapping is provided*/
            if(AppPreferences.getInstance(activity).getDisplaySizeMapping()!=null){
                SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if(sizeMappingData.getDisplaySizeMapping()!=null){
                    HashMap<String, HashMap<String,String>> mapHashMap = sizeMappingData.getDisplaySizeMapping();
                    // The mapping is keyed first by category, then by raw size. For example, a
                    // Tops product of size M gets displayable size Medium from {Tops: {M:
                    // Medium}}. A null category or an unmatched category or size leaves the
                    // product as it was.
                    for(ProductOrderData productOrderData: productOrderDataList){
                        String categoryName = productOrderData.getProductCategory();
                        if(categoryName!=null) {
                            if (mapHashMap.containsKey(categoryName)) {
                                HashMap<String, String> sizeMap = mapHashMap.get(categoryName);
                                if(sizeMap!=null){
                                    if(sizeMap.containsKey(productOrderData.getSize())){
                                        productOrderData.setDisplayableSize(sizeMap.get(productOrderData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The products are changed in place in the shared order group's list before the
            // adapter receives it, along with a new empty OrderGroupBasicData and this fragment as
            // listener.
            OrderProductAdapter adapter = new OrderProductAdapter(activity,productOrderDataList,new OrderGroupBasicData(), CancelOrderFragment.this);
            productList.setAdapter(adapter);
        }
    }
}
