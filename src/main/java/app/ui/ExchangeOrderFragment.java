/*
 * Shows one ordered product for an exchange, fetches the sizes it can be exchanged for, and
 * submits the exchange request. newInstance stores the order in a static field, which onResume and
 * the response handlers read. onResume fills the product card and sends request type 39; that
 * response builds the size list and binds the confirm button. Tapping a size sets selectedSize
 * through onItemAction, and confirming sends request type 40, whose success response tracks an
 * analytics event and navigates on with the server's reply. Both requests show a progress dialog
 * that every response path dismisses.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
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

import app.config.AppPreferences;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExchangeOrderRequest;
import com.dorrotia.pojo.ExchangeRequestData;
import com.dorrotia.pojo.ExchangeResponseData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.ReasonData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;

import java.util.HashMap;
import java.util.List;

import app.adapter.SizeAdapter;

import app.listener.DataListener;

/**
 * Acts as the transport listener for its own requests and as the item listener for the size
 * adapter, so both network replies and size taps arrive here.
 */
public class ExchangeOrderFragment extends BaseFragment implements EventListener, DataListener {

    // Order handed over through newInstance
    public static OrderDataAtProductLevel orderData;
    public View rootView;
    public TextView multiQtyInfoView, sellingPriceView;
    public TextView orderNumberView;
    public ImageView exchangeImage;
    public TextView productNameView;
    public TextView exchangeSizeView;
    public TextView sizeView;
    public TextView quantityView;
    public TextView confirmButton, mrpView;
    public TextView sizeChartButton;
    public Activity activity;
    public RecyclerView sizeRecyclerView;
    public ImageView sizeChartImage;
    public Dialog sizeChartDialog;
    public EditText reasonEditText;
    /**
     * Stays null until the size adapter reports a tap through onItemAction, and submitExchange
     * refuses to send while it is null.
     */
    public String selectedSize = null;
    /**
     * Reused across submissions; submitExchange overwrites its reason text each time before
     * attaching it to the request.
     */
    public final ReasonData reasonData = new ReasonData();
    /**
     * Prepaid discount that onResume subtracts from the displayed price; onResume sets it from the
     * first nonzero of the two discount amounts.
     */
    public int savingAmount;

    /**
     * Keeps the order in a static field rather than in fragment arguments, so the most recent call
     * decides what every instance of this fragment shows.
     */
    public static Fragment newInstance(OrderDataAtProductLevel order) {
        orderData = order;
        return new ExchangeOrderFragment();
    }

    @Override
    public void onItemAction(int type, Object object) {
        // Only size taps are handled, and for them the object is the chosen size as a String; any
        // other type is ignored.
        switch (type) {
            case R.id.size_layout:
                selectedSize = (String) object;
                break;
        }
    }

    /**
     * Takes a View only so it can serve as the close card's click listener by method reference.
     */
    private void cancelSizeChart(View view) {
        sizeChartDialog.cancel();
    }

    /**
     * Must run after rootView and activity are set, as onCreateView does. It also builds the size
     * chart dialog once; onResume fills its image, and its close card cancels it.
     */
    public void initViews() {
        mrpView = rootView.findViewById(R.id.tv_mrp_card);
        sizeChartButton = rootView.findViewById(R.id.txt_sizechart);
        quantityView = rootView.findViewById(R.id.txt_myorder_qty);
        sizeView = rootView.findViewById(R.id.txt_myorder_size);
        multiQtyInfoView = rootView.findViewById(R.id.multiqtyinfo);
        sellingPriceView = rootView.findViewById(R.id.tv_selling_price);
        orderNumberView = rootView.findViewById(R.id.tv_order_number);
        confirmButton = rootView.findViewById(R.id.txt_confirm);
        exchangeImage = rootView.findViewById(R.id.img_exchange);
        productNameView = rootView.findViewById(R.id.tv_product_name);
        exchangeSizeView = rootView.findViewById(R.id.txt_exchange_size);
        sizeRecyclerView = rootView.findViewById(R.id.sizerecyclerview);
        // Sizes scroll in a single horizontal row.
        sizeRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        reasonEditText = rootView.findViewById(R.id.editTextExchange);
        sizeChartDialog = new Dialog(activity, R.style.Button_Dialog_new);
        sizeChartDialog.setCancelable(true);
        // Inflated without a parent because the dialog becomes its container through
        // setContentView.
        View sizeChartInflateView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
        MaterialCardView close = sizeChartInflateView.findViewById(R.id.cv_close);
        sizeChartImage = sizeChartInflateView.findViewById(R.id.iv_size_chart_image);
        close.setOnClickListener(this::cancelSizeChart);
        sizeChartDialog.setContentView(sizeChartInflateView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exchangeorder, container, false);
        // Captured before initViews, which needs it for the layout manager and the dialog.
        activity = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        showError(errorData);
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Only request types 39 and 40 are handled. Progress is dismissed again after the switch,
        // so a reply of any other type still clears it.
        switch (reqType.getReqType()) {
            case 39:

                DialogUtils.dismissProgress();
                // A non-200 code leaves the size list empty and the confirm button without a
                // listener.
                if (data.getCode() == 200) {
                    ExchangeResponseData response = (ExchangeResponseData) data.getData();
                    showExchangeSizes(response);
                }
                break;
            case 40:
                DialogUtils.dismissProgress();
                if (data.getCode() == 200) {
                    PaymentMultiOrderResponse response = (PaymentMultiOrderResponse) data.getData();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Builds the analytics payload only from fields that are present, so absent
                    // values are left out rather than stored as null.
                    if (orderData != null && orderData.getOrderNo() != null) {
                        hashMap.put("ORDER_NUMBER", orderData.getOrderNo());
                    }
                    if (orderData != null && orderData.getOrderAmount() != null) {
                        hashMap.put("ORDER_AMOUNT", orderData.getOrderAmount());
                    }
                    hashMap.put("STATUS", "Requested");
                    if (orderData.getProductOrderData() != null) {
                        // The local name shadows the static field, so the class-qualified
                        // reference is what reaches the static order here.
                        ProductOrderData orderData = ExchangeOrderFragment.orderData.getProductOrderData();

                        if(orderData.getProductTitle()!=null){
                            hashMap.put("product_title",orderData.getProductTitle() );

                        }if(orderData.getPurchasePrice()!=null){
                            hashMap.put("price " ,orderData.getPurchasePrice());
                        }if(orderData.getIconURL()!=null)
                            hashMap.put("ICON_URL",orderData.getIconURL());
                        if(orderData.getMrp()!=null){
                            hashMap.put("mrp",orderData.getMrp());
                        }
                        if(orderData.getArticleNumber()!=null)
                            hashMap.put("articleNumber",orderData.getArticleNumber());
                        if(orderData.getProductCategory()!=null)
                            hashMap.put("productCategory",orderData.getProductCategory() );
                        if(orderData.getProductColor()!=null)
                            hashMap.put("productColor",orderData.getProductColor());
                        if(orderData.getProductSubCategory()!=null)
                            hashMap.put("productSubCategory",orderData.getProductSubCategory());
                        if(orderData.getProductSubCategoryType()!=null)
                            hashMap.put("productSubCategoryType",orderData.getProductSubCategoryType());
                        // The product article id, when known, is passed as the event's third
                        // argument; otherwise null is passed.
                        if (orderData.getProductArticleId() != null) {
                            EventData eventData = new EventData("R_ORDER_EXCHANGE_REQUEST", hashMap, orderData.getProductArticleId());
                            trackEvent(eventData);

                        } else {
                            EventData eventData = new EventData("R_ORDER_EXCHANGE_REQUEST", hashMap, null);
                            trackEvent(eventData);
                        }
                    }
                    else {
                        EventData eventData = new EventData("R_ORDER_EXCHANGE_REQUEST", hashMap, null);
                        trackEvent(eventData);

                    }
                    // Navigation happens only on a 200 code and only after the event is tracked;
                    // the server's multi-order reply is handed on with it.
                    eventBus.navigateToFragment(233, response);
                }
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int type, Object data) {

    }

    /**
     * Method-reference target for the size chart button, which onResume wires up only when a chart
     * URL exists.
     */
    private void showSizeChart(View view) {

        sizeChartDialog.show();
    }

    /**
     * Needs a size chosen from the adapter; without one it only shows a toast and sends nothing.
     */
    private void submitExchange(ExchangeResponseData exchangeResponse, View view) {
        if (selectedSize == null) {
            DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
        } else {
            // An empty field gives an empty reason text.
            reasonData.setReasonText(String.valueOf(reasonEditText.getText()));
            ExchangeOrderRequest data = new ExchangeOrderRequest();
            // The delivery address comes from the type-39 response captured by the confirm
            // listener, not from the stored order.
            data.setAddressId(exchangeResponse.getAddressData().getAddressid());
            data.setOrderNumber(orderData.getOrderNo());
            ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
            productSizeQuantityInputData.setProductId(orderData.getProductOrderData().getProductArticleId());
            SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
            sizeQuantityInputData.setSize(selectedSize);
            // The whole original quantity is exchanged, with no choice of fewer units; for
            // example, an order of 2 sends quantity 2 with the new size.
            sizeQuantityInputData.setQuantity(orderData.getProductOrderData().getQuantity());
            productSizeQuantityInputData.setDataList(sizeQuantityInputData);
            data.setProductSizeQuantityInputData(productSizeQuantityInputData);
            data.setReasonData(reasonData);
            DialogUtils.showDefaultProgress(activity, false);
            // Type 40 routes the reply to the case 40 branch of onSuccessResponse.
            RequestObject requestObject = new RequestObject(40, data, activity,
                    "processExchangeRequest");
            TransportManager.getInstance().passData(requestObject);
        }

    }

    /**
     * Called with the type-39 response. A null response returns before the confirm button is
     * bound, so confirming then does nothing.
     */
    public final void showExchangeSizes(final ExchangeResponseData exchangeResponse) {
        if(exchangeResponse ==null){
            return;
        }
        List<SizeData> sizeDatalist = exchangeResponse.getSizeDataList();

        // Replace raw sizes with their display names for this product category
        if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
            SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
            if (sizeMappingData.getDisplaySizeMapping() != null) {
                HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                if (exchangeResponse.getProductCategory() != null) {
                    String category = exchangeResponse.getProductCategory();
                    if (category != null && displaySizeMapping.containsKey(category)) {
                        HashMap<String, String> map = displaySizeMapping.get(category);
                        // Mutates each SizeData in place, so the adapter below receives the
                        // display names, while sizes missing from the category map are left
                        // unchanged. For example, with map {"32": "M"} a size "32" gets display
                        // size "M".
                        for (SizeData sizeData : sizeDatalist) {
                            if ((map != null) && (map.containsKey(sizeData.getSize()))) {
                                sizeData.setDisplaySize(map.get(sizeData.getSize()));
                            }
                        }
                    }
                }
            }
        }
        // Passes this fragment as the listener so that size taps come back through onItemAction.
        SizeAdapter sizeAdapter = new SizeAdapter(activity, sizeDatalist, false, "", this);
        sizeRecyclerView.setAdapter(sizeAdapter);
        // The listener captures this response so that submitExchange can read its address; it is
        // rebound each time a new response arrives.
        confirmButton.setOnClickListener(view -> submitExchange(exchangeResponse, view));
    }

    @Override
    public void onResume() {
        super.onResume();

        HeaderData headerData = new HeaderData(false, "Exchange Order",
                false, false, true, false,  true);
        // The 20002 call passes this fragment itself to the event bus; the other calls pass the
        // header and plain values.
        eventBus.handleEvent(501, headerData);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 170);
        // Requires both the order and its product data; without them no request is sent and the
        // card is not filled.
        if (orderData != null && orderData.getProductOrderData() != null) {
            DialogUtils.showDefaultProgressCancelable(activity, true);
            ExchangeRequestData data = new ExchangeRequestData();
            data.setOrderNumber(orderData.getOrderNo());
            data.setProductArticleId(orderData.getProductOrderData().getProductArticleId());
            RequestObject requestObject = new RequestObject(39, data, activity,
                    "getExchangeData");
            TransportManager.getInstance().passData(requestObject);
        }
        if (orderData != null && orderData.getProductOrderData() != null) {
            final ProductOrderData orderData = ExchangeOrderFragment.orderData.getProductOrderData();
            AppUtils.loadImage2(activity, orderData.getIconURL(), exchangeImage);
            AppUtils.setTextOrHide(productNameView, orderData.getProductTitle());
            AppUtils.setTextOrHide(orderNumberView, "Order no:" + orderData.getOrderNo());
            if (orderData.getPaymentAdditionalData() != null) {
                final PaymentAdditionalData paymentAdditionalData = orderData.getPaymentAdditionalData();
                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData discountData = paymentAdditionalData.getPrepaidDiscountData();
                    // The plain saving amount wins, and the wallet-selected amount is used only
                    // when the plain one is zero.
                    if (discountData.getSavingAmount() != 0) {
                        savingAmount = discountData.getSavingAmount();
                    } else if (discountData.getSavingAmountWhenWalletIsSelected() != 0) {
                        savingAmount = discountData.getSavingAmountWhenWalletIsSelected();
                    }
                }

            }
            // Prefers the multi-quantity total over the single purchase price.
            Integer finalAmount = orderData.getMultipleQuantityPrice() != null ? orderData.getMultipleQuantityPrice() : orderData.getPurchasePrice();
            int codCharge = orderData.getCodCharge() != null ? orderData.getCodCharge() : 0;
            // For example, a total of 1200 with a saving of 100 and a COD charge of 50 gives 1150;
            // a missing COD charge counts as 0.
            int codChargePrice = finalAmount - savingAmount + codCharge;
            if (orderData.getMultipleQuantityPrice() != null) {

                sellingPriceView.setText(activity.getString(R.string.rupees_value,String.valueOf(codChargePrice)));
            } else {
                sellingPriceView.setText(activity.getString(R.string.rupees_value,String.valueOf(codChargePrice)));

            }
            // The chart image is loaded into the dialog before it is shown. Errors during loading
            // are swallowed, and the button stays visible.
            if (orderData.getSizeChartUrl() != null) {
                sizeChartButton.setVisibility(View.VISIBLE);
                try {
                    AppUtils.loadImage2(activity, orderData.getSizeChartUrl(), sizeChartImage);

                } catch (Exception e) {

                }

                sizeChartButton.setOnClickListener(this::showSizeChart);
            } else {
                sizeChartButton.setVisibility(View.GONE);
            }
            // The breakdown text, for example "(₹500x3)" for price 500 and quantity 3, is set only
            // for more than one unit, and the view is set to GONE on every path.
            if (orderData.getMultipleQuantityPrice() != null) {
                if (orderData.getQuantity() != null && orderData.getQuantity() > 1) {
                    AppUtils.setTextOrHide(multiQtyInfoView, "(₹" + orderData.getPurchasePrice() + "x" + orderData.getQuantity() + ")");
                    multiQtyInfoView.setVisibility(View.GONE);
                } else {
                    multiQtyInfoView.setVisibility(View.GONE);
                }
            } else {
                multiQtyInfoView.setVisibility(View.GONE);
            }
            // Applies the same category-based size mapping as showExchangeSizes, here to the
            // ordered size, and stores the result on the product data so the display below can
            // prefer it.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (sizeMappingData.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                    String category = orderData.getProductCategory();
                    if (category != null && displaySizeMapping.containsKey(category)) {
                        HashMap<String, String> map = displaySizeMapping.get(category);
                        if (map != null && map.containsKey(orderData.getSize())) {
                            orderData.setDisplayableSize(map.get(orderData.getSize()));
                        }
                    }
                }
            }
            // Falls back to the raw size when no display mapping matched.
            if (orderData.getDisplayableSize() != null) {
                sizeView.setText(orderData.getDisplayableSize());
                AppUtils.setTextOrHide(exchangeSizeView, "Size- " + orderData.getDisplayableSize());
            } else {
                sizeView.setText(orderData.getSize());
                AppUtils.setTextOrHide(exchangeSizeView, "Size- " + orderData.getSize());
            }

            quantityView.setText(String.valueOf(orderData.getQuantity()));
            if (orderData.getMrp() != null) {
                AppUtils.setTextOrHide(mrpView, AppUtils.formatRupeeWithSpace(String.valueOf(orderData.getMrp())));
                // Adds strike-through to the MRP while keeping its other paint flags.
                mrpView.setPaintFlags(mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }

    }
}
