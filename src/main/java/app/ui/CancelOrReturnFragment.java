/*
 * Shows one ordered product for return, loads return reasons from the server, and submits the
 * chosen reason. newInstance stores the order in a static field that onResume, onClick and
 * onSuccessResponse all read, so it must be set before the fragment resumes. onCreateView binds
 * the views, and onResume fills the header and product card and schedules the reason request (type
 * 32). A successful reason reply fills the list through ReasonAdapter. Choosing a reason through
 * onItemAction enables confirm, and onClick then either passes the order to screen 238 or sends a
 * return request (type 83), whose success logs an analytics event and navigates to screen 205.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReasonAdapter;
import app.config.AppPreferences;
import app.listener.DataListener;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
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
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnRefundSelectionData;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles three kinds of callback: network results as EventListener, reason taps as DataListener,
 * and confirm taps as click listener.
 */
public class CancelOrReturnFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {
    /**
     * Null until the user taps a reason; onClick refuses to submit while it is null.
     */
    public ReasonData selectedReason;
    public TextView mrpText;
    public TextView headerText;
    public RecyclerView reasonList;
    public TextView confirmText;
    public Activity activity;
    /**
     * Static, so it is shared by every instance and replaced by each newInstance call; it is not
     * kept in the fragment arguments.
     */
    public static OrderDataAtProductLevel orderData;
    public TextView reasonHeadText;
    public TextView sellingPriceText;
    public TextView orderNumberText;
    public TextView productNameText;
    public ImageView productImage;
    public View rootView;
    public TextView dateInfoText;
    public TextView dateText;
    public TextView quantityText;
    public TextView sizeText;
    public TextView multiQtyText;
    /**
     * Discount subtracted from the shown price; it keeps its last value when the order reports no
     * saving.
     */
    public int savingAmount;
    public EditText messageInput;
    public TextView refundMessageText;
    public MaterialCardView refundMessageCard;

    /**
     * The order is stored statically before the fragment is returned; the returned fragment
     * carries no arguments bundle.
     */
    public static Fragment newInstance(OrderDataAtProductLevel order) {
        CancelOrReturnFragment fragment = new CancelOrReturnFragment();
        orderData = order;
        return fragment;
    }


    @Override
    public void onItemAction(int code, Object data) {
        // Only the reason-selection action is handled. The latest tapped reason replaces any
        // earlier one, and confirm becomes clickable and fully opaque.
        if (code == R.id.select_reason) {
            selectedReason = (ReasonData) data;
            confirmText.setClickable(true);
            confirmText.setAlpha(1);
        }
    }

    public final void requestReasons() {
        // Progress stays up until onSuccessResponse or onFailureResponse dismisses it.
        DialogUtils.showDefaultProgressCancelable(activity, true);
        // Request type 32 is matched in onSuccessResponse, which expects a ReasonResponse as its
        // data.
        RequestObject request = new RequestObject(32, null, activity, "getReturnReasons");
        TransportManager.getInstance().passData(request);

    }

    public final void showReasons(ArrayList<ReasonData> reasons) {
        // A null or empty list sets no new adapter, so any reasons shown earlier stay visible.
        if (reasons != null && reasons.size() > 0) {
            ReasonAdapter adapter = new ReasonAdapter(activity, reasons, this);
            reasonList.setAdapter(adapter);
        }
    }

    /**
     * Needs rootView and activity, so it runs from onCreateView after inflation; confirm starts
     * non-clickable until a reason is chosen.
     */
    public final void bindViews() {
        refundMessageCard = rootView.findViewById(R.id.cv_refund_message);
        refundMessageText = rootView.findViewById(R.id.tv_refund_message);
        reasonHeadText = rootView.findViewById(R.id.tv_reason_head);
        quantityText = rootView.findViewById(R.id.txt_myorder_qty);
        sizeText = rootView.findViewById(R.id.txt_myorder_size);
        multiQtyText = rootView.findViewById(R.id.multiqtyinfo);
        dateInfoText = rootView.findViewById(R.id.txt_date_info);
        dateText = rootView.findViewById(R.id.txt_date);
        sellingPriceText = rootView.findViewById(R.id.tv_selling_price);
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        productNameText = rootView.findViewById(R.id.tv_product_name);
        productImage = rootView.findViewById(R.id.iv_image);
        mrpText = rootView.findViewById(R.id.tv_mrp_card);
        headerText = rootView.findViewById(R.id.tv_header);
        reasonList = rootView.findViewById(R.id.rv_cancellation_reason);

        // Reasons are laid out as a vertical, non-reversed list.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        reasonList.setLayoutManager(manager);

        confirmText = rootView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);
        confirmText.setClickable(false);
        // Half alpha marks confirm as disabled. onItemAction sets it back to full alpha.
        confirmText.setAlpha(.5f);
        messageInput = rootView.findViewById(R.id.editTextCancel);
        // Same view as reasonHeadText; onResume later replaces this text with its own heading.
        TextView reasonHead = rootView.findViewById(R.id.tv_reason_head);
        AppUtils.setTextOrHide(reasonHead, activity.getString(R.string.Select_a_reason_for_return));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (selectedReason == null) {
                DialogUtils.showToastMessage(activity,getString(R.string.Please_Select_Reason));
            } else {
                // The free text typed by the user is copied onto the selected reason so it travels
                // with the request or to the next screen.
                selectedReason.setReasonText(String.valueOf(messageInput.getText()));

                // Three cases follow. If refund selection data exists and asks for its screen,
                // navigation continues with the reason attached. Otherwise a return request (type
                // 83) is sent, and it carries refund detail data only when the selection data
                // supplies it.
                if(CancelOrReturnFragment.orderData.getRefundInformationData() !=null){
                    RefundInformationData refundInformationData = CancelOrReturnFragment.orderData.getRefundInformationData();
                    if(refundInformationData.getReturnRefundSelectionData() !=null){
                        ReturnRefundSelectionData returnRefundSelectionData = refundInformationData.getReturnRefundSelectionData();
                        if(returnRefundSelectionData.getShouldDisplayRefundSelectionScreen()){
                            orderData.setReasonData(selectedReason);
                            // No network call on this path; the order, now holding the chosen
                            // reason, is passed to screen 238.
                            eventBus.navigateToFragment(238, orderData);


                        }else{
                            // Apart from refund detail data, every submit path builds the same
                            // request fields.
                            OrderReverseRequestData requestData = new OrderReverseRequestData();
                            requestData.setReasonData(selectedReason);
                            requestData.setOrderNo(orderData.getOrderNo());
                            requestData.setIsReverseByGroup(false);
                            if(returnRefundSelectionData.getRefundDetailData() !=null){
                                requestData.setRefundDetailData(returnRefundSelectionData.getRefundDetailData());
                            }
                            // Progress stays up until onSuccessResponse or onFailureResponse
                            // dismisses it.
                            DialogUtils.showDefaultProgress(activity,false);

                            RequestObject request = new RequestObject(83, requestData, activity, "returnOrderWithRefundOption");
                            TransportManager.getInstance().passData(request);
                        }

                    }else{
                        OrderReverseRequestData requestData = new OrderReverseRequestData();
                        requestData.setReasonData(selectedReason);
                        requestData.setOrderNo(orderData.getOrderNo());
                        requestData.setIsReverseByGroup(false);
                        DialogUtils.showDefaultProgress(activity,false);

                        RequestObject request = new RequestObject(83, requestData, activity, "returnOrderWithRefundOption");
                        TransportManager.getInstance().passData(request);
                    }
                }else{
                    OrderReverseRequestData requestData = new OrderReverseRequestData();
                    requestData.setReasonData(selectedReason);
                    requestData.setOrderNo(orderData.getOrderNo());
                    requestData.setIsReverseByGroup(false);
                    DialogUtils.showDefaultProgress(activity,false);

                    RequestObject request = new RequestObject(83, requestData, activity, "returnOrderWithRefundOption");
                    TransportManager.getInstance().passData(request);
                }

            }
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cancel_or_return_order, container, false);
        activity = getActivity();
        // activity must be set before bindViews, which reads a string resource through it.
        bindViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // Failures of both request types end here; data is cast to ErrorData, so the transport
        // must pass that type.
        DialogUtils.dismissProgress();
        showError((ErrorData)data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header and screen state are posted to the event bus on every resume, and this fragment
        // is posted with code 20002.
        eventBus.handleEvent(501,new HeaderData(false,"Return order",false,false,true,false,true));
        eventBus.handleEvent(20002,this);
        eventBus.handleEvent(999, Boolean.FALSE);
        eventBus.handleEvent(5002,204);
        // The reason request is posted to run 100 ms later on the current thread's looper, after
        // onResume returns; it is repeated on every resume.
        new Handler().postDelayed(() -> requestReasons(),100);

        AppUtils.setTextOrHide(headerText, "By proceeding you will be returning the following order");
        AppUtils.setTextOrHide(reasonHeadText,"Reasons For Return");
        // The refund message card is shown only when refund information, selection data and the
        // additional message are all non-null; every other case hides it.
        if(   CancelOrReturnFragment.orderData.getRefundInformationData() !=null){
            RefundInformationData refundInformationData  =  CancelOrReturnFragment.orderData.getRefundInformationData();
            if(refundInformationData.getReturnRefundSelectionData() !=null){
                ReturnRefundSelectionData returnRefundSelectionData  = refundInformationData.getReturnRefundSelectionData();
                if(returnRefundSelectionData.getAdditionalMessage() !=null){
                    refundMessageCard.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(refundMessageText, returnRefundSelectionData.getAdditionalMessage());

                }else{
                    refundMessageCard.setVisibility(View.GONE);
                }
            }else{
                refundMessageCard.setVisibility(View.GONE);
            }

        }else{
            refundMessageCard.setVisibility(View.GONE);
        }

        // Without product data, the card fields keep their layout defaults.
        if (orderData.getProductOrderData() != null) {
            ProductOrderData orderDetails = orderData.getProductOrderData();

            AppUtils.loadImage2(activity, orderDetails.getIconURL(), productImage);
            AppUtils.setTextOrHide(productNameText, orderDetails.getProductTitle());
            AppUtils.setTextOrHide(orderNumberText, "Order no:" + orderDetails.getOrderNo());

            // calculate savingAmount
            if (orderDetails.getPaymentAdditionalData() != null) {
                PaymentAdditionalData paymentAdditionalData = orderDetails.getPaymentAdditionalData();
                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                     // The regular saving is used when non-zero, otherwise the wallet saving when
                     // that is non-zero; when both are zero or the data is missing, the field
                     // keeps its earlier value.
                     if (prepaidDiscountData.getSavingAmount() != 0) {
                        savingAmount = prepaidDiscountData.getSavingAmount();
                      } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                        savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                     }
                }
            }
            // The price for multiple units is preferred over the unit price when present.
            final Integer purchasePrice = orderDetails.getMultipleQuantityPrice() != null ? orderDetails.getMultipleQuantityPrice() : orderDetails.getPurchasePrice();
            int cod = 0;
            // A missing COD charge counts as zero.
            if (orderDetails.getCodCharge() != null)
                cod = orderDetails.getCodCharge();
            // Example: price 1000, saving 50 and COD charge 40 give 1000 - 50 + 40 = 990, shown
            // with the rupee format string.
            Integer itemPriceToShow = purchasePrice - savingAmount + cod;
            sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(itemPriceToShow)));

            if (orderData.getDateColorData() != null) {
                DateColorData dateColorData = orderData.getDateColorData();
                AppUtils.setTextOrHide(dateText,dateColorData.getDate());
                AppUtils.setTextOrHide(dateInfoText,dateColorData.getDateLabel());
            }
            // The multi-quantity label is filled for quantities above one, but every branch ends
            // with the view hidden.
            if (orderDetails.getMultipleQuantityPrice() != null) {
                if (orderDetails.getQuantity() != null&&
                        orderDetails.getQuantity()>1) {
                    AppUtils.setTextOrHide(multiQtyText,"(₹" + orderDetails.getPurchasePrice() + "x" + orderDetails.getQuantity() + ")" );
                    multiQtyText.setVisibility(View.GONE);

                } else {
                    multiQtyText.setVisibility(View.GONE);
                }
            } else
                multiQtyText.setVisibility(View.GONE);

            // map the size to its display form via displaySizeMapping
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                // The mapping goes from product category to a map of raw size to display size. A
                // displayable size is set only when both the category and the exact size key are
                // present; otherwise the raw size is shown below.
                SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (sizeMappingData.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                    String productCat = orderDetails.getProductCategory();
                    if (productCat != null) {
                        if (displaySizeMapping.containsKey(productCat)) {
                            HashMap<String, String> catSizeMapping = displaySizeMapping.get(productCat);
                            if (catSizeMapping != null) {
                                if (catSizeMapping.containsKey(orderDetails.getSize())) {
                                    orderDetails.setDisplayableSize(catSizeMapping.get(orderDetails.getSize()));
                                }
                            }
                        }
                    }
                }
            }
            // A displayable size already set on the same order object, including one set by an
            // earlier resume, takes precedence.
            if (orderDetails.getDisplayableSize() != null) {
                sizeText.setText(orderDetails.getDisplayableSize());
            } else {
                sizeText.setText(orderDetails.getSize());
            }

            quantityText.setText(String.valueOf(orderDetails.getQuantity()));

            // MRP is shown struck through; OR-ing the flag keeps the existing paint flags.
            if (orderDetails.getMrp()!= null) {
                AppUtils.setTextOrHide(mrpText,AppUtils.formatRupeeWithSpace(String.valueOf(orderDetails.getMrp())));
                mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    public void onSuccessResponse(final RequestObject reqObj, final Result resultObj) {
            int reqType = reqObj.getReqType();
         switch (reqType){
             case 32:
                 DialogUtils.dismissProgress();
                 // A non-200 code leaves the list unchanged and shows no message.
                 if(resultObj.getCode() == 200) {
                     ReasonResponse reasonResponse = (ReasonResponse) resultObj.getData();
                     showReasons(reasonResponse.getReasonDataList());
                 }
                 break;

             case 83:
                 DialogUtils.dismissProgress();
                 if (resultObj.getCode() == 200) {
                     // The server result is bundled with the product and order data and passed to
                     // screen 205.
                     ReturnOrderGroupResponse returnOrderGroupResponse = (ReturnOrderGroupResponse) resultObj.getData();
                     ReturnSubmitData returnSubmitData = new ReturnSubmitData();
                     if(null != orderData &&
                             null!=orderData.getProductOrderData()){
                         returnSubmitData.setProductOrderData(orderData.getProductOrderData());
                     }
                     returnSubmitData.setReturnOrderGroupResponse(returnOrderGroupResponse);
                     returnSubmitData.setOrderDataAtProductLevel(CancelOrReturnFragment.orderData);
                     // Analytics attributes: order number and amount are added only when present,
                     // STATUS is always Requested, and each product attribute is added only when
                     // non-null.
                     HashMap<String, Object> data = new HashMap<>();
                     if (null != orderData && null != orderData.getOrderNo()) {
                         data.put("ORDER_NUMBER", CancelOrReturnFragment.orderData.getOrderNo());
                     }
                     if (null != orderData && null != orderData.getOrderAmount()) {
                         data.put("ORDER_AMOUNT", CancelOrReturnFragment.orderData.getOrderAmount());
                     }
                     data.put("STATUS", "Requested");
                     if (CancelOrReturnFragment.orderData.getProductOrderData() != null) {
                         ProductOrderData orderDetails = CancelOrReturnFragment.orderData.getProductOrderData();
                         if (orderDetails.getProductTitle() != null) {
                             data.put("product_title", orderDetails.getProductTitle());
                         }
                         if (orderDetails.getPurchasePrice() != null) {
                             data.put("price ", orderDetails.getPurchasePrice());
                         }
                         if (orderDetails.getIconURL() != null) {
                             data.put("ICON_URL", orderDetails.getIconURL());
                         }
                         if (orderDetails.getMrp() != null) {
                             data.put("mrp", orderDetails.getMrp());
                         }
                         if (orderDetails.getArticleNumber() != null) {
                             data.put("articleNumber", orderDetails.getArticleNumber());
                         }
                         if (orderDetails.getProductCategory() != null) {
                             data.put("productCategory", orderDetails.getProductCategory());
                         }
                         if (orderDetails.getProductColor() != null) {
                             data.put("productColor", orderDetails.getProductColor());
                         }
                         if (orderDetails.getProductSubCategory() != null) {
                             data.put("productSubCategory", orderDetails.getProductSubCategory());
                         }
                         if (orderDetails.getProductSubCategoryType() != null) {
                             data.put("productSubCategoryType", orderDetails.getProductSubCategoryType());
                         }
                         // The article id is passed as a separate event argument when known, and
                         // null otherwise.
                         if (orderDetails.getProductArticleId() != null) {
                             trackEvent(new EventData("R_ORDER_RETURN_REQUEST", data, orderDetails.getProductArticleId()));
                         } else {
                             trackEvent(new EventData("R_ORDER_RETURN_REQUEST", data, null));
                         }
                     } else {
                         trackEvent(new EventData("R_ORDER_RETURN_REQUEST", data, null));
                     }
                     eventBus.navigateToFragment(205, returnSubmitData);
                 }
                 break;
         }
        // Progress is dismissed once more after the switch, so it also closes for request types
        // the switch does not list.
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int reqType, Object data) {
        // Only code 5007 with a true payload has an effect: the shared static snackbar is
        // dismissed and cleared if shown, then reasons are requested again. The Boolean cast runs
        // only after the code check matches.
        if(reqType == 5007 && (Boolean)data){
            Snackbar snackbar = BaseFragment.snackbar;
            if (snackbar != null && snackbar.isShown()) {
                BaseFragment.snackbar.dismiss();
                BaseFragment.snackbar =null;
            }
            requestReasons();
        }
    }

}
