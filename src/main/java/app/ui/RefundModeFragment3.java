/*
 * Lets the user pick a refund option for cancelling a whole order group and sends the choice as
 * request 82. newInstance keeps the OrderGroupDetailData in a static field, and onResume fills the
 * order number, refund options, date and products from it. The option adapter reports a pick
 * through onItemAction, which enables the confirm button. onClick builds an
 * OrderReverseRequestData from that pick. onSuccessResponse stores the returned CancelResponse
 * into the same static object and then navigates to fragment 234 with it.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderProductAdapter;
import app.adapter.RefundOptionAdapter;
import app.config.AppPreferences;
import app.listener.DataListener;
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
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RefundOptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;
import java.util.List;

/**
 * Use the {@link RefundModeFragment3#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RefundModeFragment3 extends BaseFragment implements EventListener, DataListener, View.OnClickListener {


     public View rootView;
     /**
      * Assigned in onCreateView and used for the layout managers, adapters, dialogs and preference
      * lookups.
      */
     public Activity activity;
     public RecyclerView refundModeRecyclerView, productsRecyclerView;
     public TextView orderNumberText, dateText, dateInfoText,confirmButton;
     public RefundOptionAdapter refundOptionAdapter;
     /**
      * Set only by onItemAction; null until the user picks an option.
      */
     public RefundOptionData selectedRefundOption;
     /**
      * Static, so the last newInstance call sets it for every instance; onResume dereferences it,
      * so newInstance must have been called first.
      */
     public static OrderGroupDetailData orderGroupDetail;

    public RefundModeFragment3() {
        // Required empty public constructor
    }

    public static Fragment newInstance(OrderGroupDetailData orderGroupDetailData) {
        orderGroupDetail= orderGroupDetailData;
        return new RefundModeFragment3();
    }

    @Override
    public void onItemAction(int requestType, Object data) {
        // Only picks from the option list, identified by R.id.select_reason, are handled; other
        // request types reaching this listener are ignored.
        if(requestType == R.id.select_reason) {
            selectedRefundOption = (RefundOptionData) data;
            // enable confirm button
            confirmButton.setAlpha(1f);
            // This undoes the disabled look set in initViews.
            confirmButton.setClickable(true);

        }
    }

    public final void initViews() {
        refundModeRecyclerView = rootView.findViewById(R.id.rv_refund_mode);
        refundModeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        dateText = rootView.findViewById(R.id.tv_date);
        dateInfoText = rootView.findViewById(R.id.tv_date_info);
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        productsRecyclerView = rootView.findViewById(R.id.rv_products);
        productsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        // Confirm starts dimmed at half alpha and unclickable until an option is chosen.
        confirmButton.setAlpha(.5f);
        confirmButton.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The null check still guards the case where no option has been chosen when the
                // click arrives.
                if(selectedRefundOption==null){
                    DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Refund));
                }
                else{
                    DialogUtils.showDefaultProgress(activity, false);
                    OrderReverseRequestData reverseRequestData = new OrderReverseRequestData();
                    reverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
                    // The reversal covers the whole group, keyed by its group number, and reuses
                    // the reason already stored on the order detail.
                    reverseRequestData.setIsReverseByGroup(true);
                    // Bank account data is cleared from the chosen option before the option goes
                    // into the request.
                    selectedRefundOption.setBankAccountData(null);
                    reverseRequestData.setRefundOptionData(selectedRefundOption);
                    reverseRequestData.setReasonData(orderGroupDetail.getReasonData());
                    HashMap<String, Object> dataMap = new HashMap<>();
                    if (selectedRefundOption != null) {
                        if (selectedRefundOption.getRefundMethod() != null) {
                            // The refund method is tracked only when present; otherwise the event
                            // is still sent with an empty map.
                            dataMap.put("refundMethod", selectedRefundOption.getRefundMethod());
                        }
                    }
                    trackEvent(new EventData("R_REFUND_MODE_SELECTION", dataMap, null));
                    // Request type 82 must match the check in onSuccessResponse.
                    RequestObject requestObject = new RequestObject(82, reverseRequestData, activity, "cancelOrderWithRefundOption");
                    TransportManager.getInstance().passData(requestObject);



                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_group_cancel_or_return_refund_order, container, false);
        activity=getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object data) {
        // Progress is dismissed before the error is shown.
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        showError(errorData);

    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "Refund mode", false, false,true,false,true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 237);
        AppUtils.setTextOrHide(orderNumberText, "Order Group No:" +orderGroupDetail.getOrderGroupNo());
        // set refund options
        if(orderGroupDetail.getRefundInformationData() !=null) {
            RefundInformationData refundInformationData = orderGroupDetail.getRefundInformationData();
            if(refundInformationData.getCancellationRefundSelectionData() !=null) {
                CancellationRefundSelectionData cancellationRefundSelectionData = refundInformationData.getCancellationRefundSelectionData();
                // A missing or empty option list leaves the refund list without an adapter.
                if(cancellationRefundSelectionData.getRefundOptionDataList() !=null && cancellationRefundSelectionData.getRefundOptionDataList().size()>0) {
                    // An adapter kept from an earlier resume is reattached rather than rebuilt, so
                    // the same instance stays bound to the list.
                    if(refundOptionAdapter !=null)
                        refundModeRecyclerView.setAdapter(refundOptionAdapter);
                    else {
                        refundOptionAdapter = new RefundOptionAdapter(activity, cancellationRefundSelectionData.getRefundOptionDataList(), this);
                        refundModeRecyclerView.setAdapter(refundOptionAdapter);
                    }

                }
            }
        }
        // set date
        if(orderGroupDetail.getDateColorData() !=null) {
            DateColorData dateColorData = orderGroupDetail.getDateColorData();
            AppUtils.setTextOrHide(dateText, dateColorData.getDate());
            AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
        }
        // set products
        if(orderGroupDetail.getProductOrderDataList() !=null && orderGroupDetail.getProductOrderDataList().size()>0) {
            List<ProductOrderData> productOrderDataList = orderGroupDetail.getProductOrderDataList();
            // The display size mapping goes from category to size to label: with {"A": {"40":
            // "L"}}, a product of category A and size 40 gets displayable size L, while unmapped
            // categories or sizes keep their current value.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (sizeMappingData.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySlzMap = sizeMappingData.getDisplaySizeMapping();
                    // The loop changes the ProductOrderData objects inside the static
                    // orderGroupDetail, so mapped sizes stay set across resumes.
                    for (ProductOrderData productOrderData : productOrderDataList) {
                        String productCategory = productOrderData.getProductCategory();
                        if (productCategory != null && displaySlzMap.containsKey(productCategory)) {
                            HashMap<String, String> hashMap = displaySlzMap.get(productCategory);
                            if (hashMap != null) {
                                if (hashMap.containsKey(productOrderData.getSize())) {
                                    productOrderData.setDisplayableSize(hashMap.get(productOrderData.getSize()));
                                }
                            }
                        }
                    }
                }
            }
            // A new product adapter is built on each resume, with an empty OrderGroupBasicData.
            OrderProductAdapter orderProductAdapter = new OrderProductAdapter(activity, productOrderDataList, new OrderGroupBasicData(), this);
            productsRecyclerView.setAdapter(orderProductAdapter);
        }
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        if (requestObject.getReqType() == 82) {
            DialogUtils.dismissProgress();
            // Only a 200 code stores the CancelResponse and navigates; other codes just close the
            // progress dialog.
            if (result.getCode() == 200) {
                CancelResponse orderGroupNoData = (CancelResponse) result.getData();
                orderGroupDetail.setCancelResponse(orderGroupNoData);
                eventBus.navigateToFragment(234, orderGroupDetail);
            }
        }
        // Progress is dismissed for every response, including other request types.
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int responseCode, Object data) {
        // Event 5007 with true dismisses the snackbar shared through BaseFragment and clears that
        // reference; false does nothing.
        if (responseCode == 5007) {
            boolean toShow = (boolean) data;
            if (toShow) {
                if (BaseFragment.snackbar != null && BaseFragment.snackbar.isShown()) {
                    BaseFragment.snackbar.dismiss();
                    BaseFragment.snackbar = null;
                }
            }
        }
    }


}
