/*
 * Shows an order group the user wants to return, lets them pick a return reason and type a note,
 * and then either opens a refund-selection screen or sends the return request directly. The group
 * comes from the static field that newInstance sets. onCreateView inflates and binds the views,
 * and each onResume fills them from that group and schedules a request for the reason list.
 * Network results come back through onSuccessResponse and onFailureResponse, keyed by request
 * type: 32 fills the reason list, and 83 moves on with the submitted group and the server
 * response. The chosen reason is state shared by onItemAction, which sets it from the reason list,
 * and onClick, which reads it.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderProductAdapter;
import app.adapter.ReasonAdapter;
import app.config.AppPreferences;
import app.listener.DataListener;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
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
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnRefundSelectionData;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance receives network callbacks, item events from both adapters, and clicks on the
 * confirm button, so every flow on this screen comes back to these methods.
 */
public class ReturnOrderFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {
    public View rootView;
    public Activity activity;
    public TextView headerText, orderNumberText, dateInfoText, dateText, priceText;
    public TextView refundMessageText;
    public MaterialCardView refundMessageCard;
    /**
     * Starts at 0 and is overwritten in onResume only when the prepaid discount data holds a
     * nonzero saving; it is subtracted from the group price shown on screen.
     */
    public int savingAmount=0;
    public RecyclerView productList,reasonList;
    public EditText cancelNote;
    /**
     * Stays null until the user picks a reason, and onClick refuses to proceed while it is null;
     * on confirm the typed note is written into this same object.
     */
    public ReasonData selectedReason;
    /**
     * Static, so every instance of this fragment reads the same group, and each call to
     * newInstance replaces it for all of them.
     */
    public static OrderGroupDetailData orderGroup;

    /**
     * The order group goes into the static field rather than into fragment arguments, so it is
     * null when the fragment is restored in a new process; onResume then binds nothing.
     */
    public static Fragment newInstance(OrderGroupDetailData orderGroupModel) {

        orderGroup=orderGroupModel;
        return new ReturnOrderFragment();
    }

    @Override
    public void onItemAction(int event, Object object) {
        // Only the select_reason event is handled, and its payload must be a ReasonData; each new
        // pick replaces the previous one rather than adding to it.
        if (event == R.id.select_reason) {
            selectedReason=(ReasonData)object;
        }
    }

    /**
     * Must run after rootView is inflated and activity is set, which is why onCreateView calls it
     * after both; activity also has to be non-null here because its getString is called below.
     */
    public final void bindViews(){
        refundMessageText=rootView.findViewById(R.id.tv_refund_message);
        refundMessageCard=rootView.findViewById(R.id.cv_refund_message);
        reasonList=rootView.findViewById(R.id.rv_cancellation_reason);
        priceText=rootView.findViewById(R.id.tv_combo_price);
        dateText=rootView.findViewById(R.id.tv_date);
        dateInfoText=rootView.findViewById(R.id.tv_date_info);
        orderNumberText=rootView.findViewById(R.id.tv_order_number);
        productList=rootView.findViewById(R.id.rv_products);
        productList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        headerText=rootView.findViewById(R.id.tv_header);
        AppUtils.setTextOrHide(headerText, "By proceeding you will be returning the following order");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        reasonList.setLayoutManager(layoutManager);

        TextView confirm = rootView.findViewById(R.id.tv_confirm);
        // The fragment itself handles this click, so onClick is where a return is either submitted
        // or handed to the next screen.
        confirm.setOnClickListener(this);
        cancelNote = rootView.findViewById(R.id.editTextCancel);
        AppUtils.setTextOrHide((TextView) rootView.findViewById(R.id.tv_reason_head),activity.getString(R.string.Select_a_reason_for_return));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (selectedReason == null) {
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Reason));
            } else {
                // The note is stored on the reason object, so it travels with the reason down each
                // of the branches below.
                selectedReason.setReasonText(String.valueOf(cancelNote.getText()));
                // Without refund information or a selection block, the return is sent as it is.
                    RefundInformationData refundInformationData=orderGroup.getRefundInformationData();
                    if (refundInformationData!=null && refundInformationData.getReturnRefundSelectionData()!=null) {
                        ReturnRefundSelectionData refundSelectionData=refundInformationData.getReturnRefundSelectionData();
                        // When the selection screen is wanted, the reason is attached to the order
                        // group and event 239 carries the group onward; no network request is sent
                        // from this branch.
                        if (refundSelectionData.getShouldDisplayRefundSelectionScreen()) {
                            orderGroup.setReasonData(selectedReason);
                            eventBus.navigateToFragment(239, orderGroup);
                        }
                        else {
                            // Asks for the whole group to be reversed. Refund details from the
                            // selection data are added only when present, and the result comes
                            // back as request type 83.
                            OrderReverseRequestData orderCancellationRequest = new OrderReverseRequestData();
                            orderCancellationRequest.setReasonData(selectedReason);
                            orderCancellationRequest.setOrderGroupNo(orderGroup.getOrderGroupNo());
                            orderCancellationRequest.setIsReverseByGroup(true);
                            if (refundSelectionData.getRefundDetailData()!=null) {
                                orderCancellationRequest.setRefundDetailData(refundSelectionData.getRefundDetailData());
                            }
                            // The progress dialog shown here cannot be cancelled;
                            // onSuccessResponse or onFailureResponse dismisses it.
                            DialogUtils.showDefaultProgress(activity,false);
                            RequestObject requestObject = new RequestObject(83, orderCancellationRequest, activity, "returnOrderWithRefundOption");
                            TransportManager.getInstance().passData(requestObject);
                        }
                    }
                    else {
                        // Same request as the branch above, but without refund details, because
                        // there is no refund selection data to take them from.
                        OrderReverseRequestData orderCancellationRequest = new OrderReverseRequestData();
                        orderCancellationRequest.setReasonData(selectedReason);
                        orderCancellationRequest.setOrderGroupNo(orderGroup.getOrderGroupNo());
                        orderCancellationRequest.setIsReverseByGroup(true);
                        DialogUtils.showDefaultProgress(activity,false);
                        RequestObject requestObject = new RequestObject(83, orderCancellationRequest, activity, "returnOrderWithRefundOption");
                        TransportManager.getInstance().passData(requestObject);
                    }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves it to the fragment host to attach the view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_group_cancel_or_return_order, container, false);
        activity = getActivity();
        bindViews();
        if (activity!=null) {
            // With adjust-resize, the window shrinks when the soft keyboard opens, so the note
            // field and the confirm button are not covered by it.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
        }
        return rootView;
    }
    @Override
    public void onFailureResponse(RequestObject requestObject, Object obj) {
        // Treats the failure payload as ErrorData for every request type, including the reasons
        // request and the return request.
        DialogUtils.dismissProgress();
        showError((ErrorData) obj);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Header and events 20002, 999 and 5002 are sent on every resume, before the null check
        // below, so they go out even when no order group is present.
        eventBus.handleEvent(501,new HeaderData(false, "Return Order", false, false, true, false, true));
        eventBus.handleEvent(20002,this);
        eventBus.handleEvent(999,Boolean.FALSE);
        eventBus.handleEvent(5002,223);
        if (orderGroup == null) {
            return;
        }
        // Reasons are fetched again 100 ms after every resume that has an order group, not once per fragment.
        new Handler().postDelayed(() -> requestCancellationReasons(), 100);
        // The saving is taken from the plain saving amount if it is nonzero, otherwise from the
        // wallet saving. For example, savings of 0 and 50 give 50, and if both are 0 savingAmount
        // keeps its value.
        if (orderGroup.getPaymentAdditionalData()!=null) {
            PaymentAdditionalData paymentAdditionalData =orderGroup.getPaymentAdditionalData();
            if (paymentAdditionalData.getPrepaidDiscountData()!=null) {
                PrepaidDiscountData prepaidDiscountData=paymentAdditionalData.getPrepaidDiscountData();
                if (prepaidDiscountData.getSavingAmount()!=0) {
                    savingAmount=prepaidDiscountData.getSavingAmount();
                }
                else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected()!=0) {
                    savingAmount=prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                }
            }
        }
        AppUtils.setTextOrHide(orderNumberText, "Order Group No:" + orderGroup.getOrderGroupNo());
        // Shown price: group price minus the prepaid saving, plus any COD charge
        Integer price = orderGroup.getGroupPrice().intValue() - savingAmount;
        // Worked through: a group price of 1000, a saving of 50 and a COD charge of 30 show 980.
        // intValue drops any fraction before the sum, and a null COD charge adds nothing.
        if (orderGroup.getCodCharge() != null)
            price += orderGroup.getCodCharge().intValue();
        AppUtils.setTextOrHide(priceText, "\u20B9 " + price + " " + orderGroup.getGroupLabel());
        // The message card is made visible only when refund information, selection data and an
        // additional message are all present; any missing level hides it.
        if (orderGroup.getRefundInformationData()!=null) {
            RefundInformationData refundInformationData=orderGroup.getRefundInformationData();
            if (refundInformationData.getReturnRefundSelectionData()!=null) {
                ReturnRefundSelectionData returnRefundSelectionData=refundInformationData.getReturnRefundSelectionData();
                if (returnRefundSelectionData.getAdditionalMessage()!=null) {
                    refundMessageCard.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(refundMessageText, returnRefundSelectionData.getAdditionalMessage());
                }
                else {
                    refundMessageCard.setVisibility(View.GONE);
                }
            }
            else {
                refundMessageCard.setVisibility(View.GONE);
            }
        }
        else {
            refundMessageCard.setVisibility(View.GONE);
        }
        // Without date data the two date views are left exactly as the layout set them.
        if (orderGroup.getDateColorData() != null) {
            DateColorData dateColorData = orderGroup.getDateColorData();
            AppUtils.setTextOrHide(dateText, dateColorData.getDate());
            AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
        }
        // The product list is bound only when it has at least one product; a null or empty list
        // leaves the recycler view without a new adapter.
        if (orderGroup.getProductOrderDataList() != null && orderGroup.getProductOrderDataList().size() > 0) {
            List<ProductOrderData> productOrderDataList=orderGroup.getProductOrderDataList();
            // The mapping goes from product category to a map of raw size to shown size, so a
            // product with category C and size S gets the display size stored under C and S. A
            // product whose category or size has no entry keeps its current displayable size, and
            // the products are changed in place inside the shared order group.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping()!=null) {
                SizeMappingData sizeMappingData=AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (sizeMappingData.getDisplaySizeMapping()!=null) {
                    HashMap<String, HashMap<String,String>> stringHashMap=sizeMappingData.getDisplaySizeMapping();
                    for (ProductOrderData productOrderData:productOrderDataList) {
                        String productCategory=productOrderData.getProductCategory();
                        if (productCategory!=null) {
                            if (stringHashMap.containsKey(productCategory)) {
                                HashMap<String,String> sizeMap=stringHashMap.get(productCategory);
                                if (sizeMap!=null){
                                    if (sizeMap.containsKey(productOrderData.getSize())) {
                                        productOrderData.setDisplayableSize(sizeMap.get(productOrderData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A fresh, empty OrderGroupBasicData is passed in, and this fragment receives the
            // adapter's item events.
            OrderProductAdapter orderProductAdapter = new OrderProductAdapter(activity, productOrderDataList, new OrderGroupBasicData(),this);
            productList.setAdapter(orderProductAdapter);
        }
    }
    /**
     * This progress dialog can be cancelled, unlike the one used for submitting. The request has
     * no payload, and its answer arrives as type 32 in onSuccessResponse, where it reaches
     * showReasons.
     */
    public final void requestCancellationReasons() {
        DialogUtils.showDefaultProgressCancelable(activity, true);
        RequestObject requestObject = new RequestObject(32, null, activity, "getReturnReasons");
        TransportManager.getInstance().passData(requestObject);
    }
    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Each case dismisses the progress dialog, and the call after the switch also dismisses it
        // for any other request type. A non-OK code only dismisses the dialog and changes nothing
        // else on screen.
        switch (requestObject.getReqType()) {
            case 32:
                DialogUtils.dismissProgress();
                if (result.getCode() == HttpURLConnection.HTTP_OK) {
                    ReasonResponse reasonResponse = (ReasonResponse) result.getData();
                    showReasons(reasonResponse.getReasonDataList());
                }
                break;
            case 83:
                DialogUtils.dismissProgress();
                if (result.getCode() == HttpURLConnection.HTTP_OK) {
                    ReturnOrderGroupResponse returnOrderResponse=(ReturnOrderGroupResponse)result.getData();
                    ReturnSubmitData returnSubmitData=new ReturnSubmitData();
                    // The next screen, reached through event 224, gets both the static order group
                    // and the server response together in one object.
                    returnSubmitData.setOrderGroupDetailData(orderGroup);
                    returnSubmitData.setReturnOrderGroupResponse(returnOrderResponse);
                    eventBus.navigateToFragment(224, returnSubmitData);
                }
                break;
        }
        DialogUtils.dismissProgress();
    }
    /**
     * A null or empty list leaves the reason list with whatever adapter it already had.
     */
    public final void showReasons(ArrayList<ReasonData> reasonDataList) {
        if (reasonDataList != null && reasonDataList.size() > 0) {
            ReasonAdapter adapter = new ReasonAdapter(activity, reasonDataList, this);
            reasonList.setAdapter(adapter);
        }
    }

    @Override
    public void passData(int errorCode, Object obj) {
        // Acts only on event 5007 with a payload of true, and that payload must be a Boolean for
        // the cast. It dismisses and clears the snackbar shared through BaseFragment before asking
        // for the reasons again.
        if (errorCode == 5007) {
            if ((boolean) obj) {
                if (BaseFragment.snackbar != null && BaseFragment.snackbar.isShown()) {
                    BaseFragment.snackbar.dismiss();
                    BaseFragment.snackbar = null;
                }
                requestCancellationReasons();
            }
        }
    }
}
