/*
 * Shows one ordered product for return, loads return reasons and submits the chosen reason as a
 * return request. newInstance stores the order in a static field that onResume, onClick and
 * onSuccessResponse read, so it has to be called first. onCreateView binds the views through
 * initViews, and onResume fills the image, name, size and price and schedules the reason request.
 * A tap in the reason list reaches onItemAction. A successful return reply is wrapped together
 * with the product data and passed to navigateToFragment, and event 5007 with true repeats the
 * reason request.
 */
package app.ui;

import android.app.Activity;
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

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.ReasonData;
import com.dorrotia.pojo.ReasonResponse;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.DataListener;

public class ReturnProductFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    public View rootView;
    /**
     * Static and shared by every instance of this class; only newInstance sets it.
     */
    public static OrderDataAtProductLevel orderData;
    public Activity activity;
    public ImageView productImage;
    public TextView nameText, refundAmountText, priceText, comboPriceText, sizeText;
    public RecyclerView reasonRecycler;
    public ReasonData selectedReason;
    public EditText reasonEdit;

    public ReturnProductFragment() {
    }

    public static Fragment newInstance(OrderDataAtProductLevel orderDataAtProductLevel) {
        orderData = orderDataAtProductLevel;
        return new ReturnProductFragment();

    }

    /**
     * Records the reason tapped in ReasonAdapter. The confirm button is never disabled here, so
     * onClick's null check is what stops a submit without a reason.
     */
    @Override
    public void onItemAction(int position, Object data) {

        if (position == R.id.select_reason) {
            ReasonData reasonData = (ReasonData) data;
            selectedReason = reasonData;
        }
    }

    /**
     * Sends request type 32 behind a cancelable progress dialog; case 32 in onSuccessResponse
     * closes the dialog and fills the list.
     */
    public final void requestReturnReasons() {
        DialogUtils.showDefaultProgressCancelable(activity, true);
        RequestObject requestObject = new RequestObject(32, null, activity, "getReturnReasons");
        TransportManager.getInstance().passData(requestObject);

    }

    /**
     * A null or empty list leaves the current adapter untouched.
     */
    public final void showReasons(ArrayList<ReasonData> reasonData) {

        if (reasonData != null && reasonData.size() > 0) {

            ReasonAdapter reasonAdapter = new ReasonAdapter(activity, reasonData, this);
            reasonRecycler.setAdapter(reasonAdapter);

        }
    }

    /**
     * The confirm button is kept only as a local. This method reads a string resource through
     * activity, so activity must be set before it runs.
     */
    public final void initViews() {

        productImage = rootView.findViewById(R.id.iv_return);
        nameText = rootView.findViewById(R.id.returnproductname);
        refundAmountText = rootView.findViewById(R.id.total_refund_amount);
        priceText = rootView.findViewById(R.id.tv_regular_price);
        comboPriceText = rootView.findViewById(R.id.tv_combo_price);
        sizeText = rootView.findViewById(R.id.txt_return_size);
        reasonRecycler = rootView.findViewById(R.id.rv_cancellation_reason);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        reasonRecycler.setLayoutManager(manager);
        TextView confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        reasonEdit = rootView.findViewById(R.id.editTextCancel);
        TextView cancellationReasonHeader = rootView.findViewById(R.id.tv_reason_head);
        AppUtils.setTextOrHide(cancellationReasonHeader, activity.getString(R.string.Select_a_reason_for_return));

    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_confirm) {

            if (selectedReason == null) {

                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Reason));
            } else {
                // The typed note is stored on the chosen ReasonData, which then travels in the
                // request together with the order number.
                selectedReason.setReasonText(String.valueOf(reasonEdit.getText()));
                OrderReverseRequestData orderCancelData = new OrderReverseRequestData();
                orderCancelData.setOrderNo(orderData.getOrderNo());
                orderCancelData.setReasonData(selectedReason);

                // Non-cancelable, so the screen stays blocked until the type 83 reply or a failure
                // dismisses the dialog.
                DialogUtils.showDefaultProgress(activity, false);
                RequestObject object = new RequestObject(83, orderCancelData, activity, "returnOrderWithRefundOption");
                TransportManager.getInstance().passData(object);

            }

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_return_product_group_order, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }


    @Override
    public void onFailureResponse(RequestObject response, Object o) {

        DialogUtils.dismissProgress();
        showError((ErrorData) o);
    }


    /**
     * Runs again on each resume, so the reasons are fetched again and the product views refilled;
     * the reason request is posted 100 ms later on the main thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 225);

        new Handler().postDelayed(this::requestReturnReasons, 100);


        {
            // A null order or missing product data leaves the views as they were inflated.
            if (orderData != null && orderData.getProductOrderData() != null) {
                ProductOrderData productOrderData = orderData.getProductOrderData();

                AppUtils.loadImage2(activity, productOrderData.getIconURL(), productImage);

                nameText.setText(productOrderData.getProductTitle());
                {
                    // The same two-level lookup is used, first by category and then by raw size,
                    // and the raw size is shown when no label is found.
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

                // Only the purchase price is shown; String.valueOf turns a null price into "null"
                // before formatting.
                AppUtils.setTextOrHide(priceText, AppUtils.formatRupeeWithSpace(String.valueOf(productOrderData.getPurchasePrice())));
            }
        }
    }

    /**
     * Both handled cases act only on a 200 code; any other code just closes the progress dialog.
     */
    @Override
    public void onSuccessResponse(RequestObject response, Result result) {

        switch (response.getReqType()) {
            case 32:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {

                    showReasons(((ReasonResponse) result.getData()).getReasonDataList());
                }
                break;
            case 83:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    ReturnOrderGroupResponse returnOrderGroupResponse = (ReturnOrderGroupResponse) result.getData();
                    ReturnSubmitData returnSubmitData = new ReturnSubmitData();
                    {
                        // Product data is copied into the submit object only when it is present,
                        // so the next screen may receive a ReturnSubmitData without it.
                        if (orderData != null) {
                            if (orderData.getProductOrderData() != null) {
                                returnSubmitData.setProductOrderData(orderData.getProductOrderData());
                            }
                        }
                    }

                    returnSubmitData.setReturnOrderGroupResponse(returnOrderGroupResponse);
                    eventBus.navigateToFragment(205, returnSubmitData);

                }
                break;
        }


        // Runs after every reply, including unhandled request types, so no progress dialog is left
        // open.
        DialogUtils.dismissProgress();

    }

    /**
     * Event 5007 with true dismisses any visible inherited snackbar and requests the return
     * reasons again.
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

                    requestReturnReasons();
                }
                break;
        }
    }
}
