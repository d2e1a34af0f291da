/*
 * Shows the confirmation screen after an order item is cancelled, filling a product card and
 * refund details from an OrderDataAtProductLevel. newInstance stores the order in a static field.
 * onCreateView inflates the layout and binds the views, and each onResume sends header events and
 * then calls bindOrder with that stored order, so bindViews has to run before bindOrder. bindOrder
 * sets refund visibility from the cancel response and computes the price shown from the product's
 * prices, prepaid saving and COD charge. It also maps the raw size to a display label from stored
 * preferences, and the continue link raises event 11 on the shared event bus.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.AppPreferences;
import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.pojo.CancelResponse;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundDetailData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;

public class CancelSubmitFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public Activity activity;
    /**
     * Static, so every instance shares it: whichever order was last passed to newInstance is the
     * one any instance binds on resume.
     */
    public static OrderDataAtProductLevel orderData;
    /**
     * Prepaid saving subtracted from the price in bindOrder. It is an instance field, so when
     * neither saving value is non-zero it keeps whatever an earlier bind set, starting at 0.
     */
    public int savingAmount;
    public TextView orderNumberText;
    public TextView productNameText;
    public TextView sellingPriceText;
    public TextView mrpText;
    public TextView sizeText;
    public TextView quantityText;
    public TextView multiQtyText;
    public ImageView productImage;
    public LinearLayout refundMessageLayout;
    public View refundView;
    public View refundMethodView;
    public LinearLayout refundMethodLayout;
    public TextView refundMessageText;
    public TextView refundMethodText;
    public MaterialCardView refundMessageCard;

    public CancelSubmitFragment() {
    }

    /**
     * Keeps the order in the static field rather than in fragment arguments, then returns a new
     * fragment built with the empty constructor.
     */
    public static Fragment newInstance(OrderDataAtProductLevel orderDataAtProductLevel) {
        orderData = orderDataAtProductLevel;
        return new CancelSubmitFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cancel_submit, container, false);
        activity = getActivity();
        // Runs here so every view field is set before onResume calls bindOrder.
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Three bus events go out before binding, and this repeats on every resume, so the screen
        // is rebuilt from orderData each time the fragment comes back.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 232);
        eventBus.handleEvent(999, Boolean.FALSE);
        bindOrder(orderData);
    }

    public final void bindViews() {
        refundMethodView = rootView.findViewById(R.id.view_refund_method_view);
        refundMessageCard = (MaterialCardView) rootView.findViewById(R.id.cv_refund_message);
        refundMethodLayout = (LinearLayout) rootView.findViewById(R.id.ll_refund_method);
        refundMessageText = (TextView) rootView.findViewById(R.id.tv_cancel_refund_message);
        refundMethodText = (TextView) rootView.findViewById(R.id.tv_refund_method);
        refundView = rootView.findViewById(R.id.view_refund_view);
        refundMessageLayout = (LinearLayout) rootView.findViewById(R.id.ll_refund_message);
        multiQtyText = (TextView) rootView.findViewById(R.id.multiqtyinfo);
        quantityText = (TextView) rootView.findViewById(R.id.txt_myorder_qty);
        sizeText = (TextView) rootView.findViewById(R.id.txt_myorder_size);
        mrpText = (TextView) rootView.findViewById(R.id.tv_mrp_card);
        sellingPriceText = (TextView) rootView.findViewById(R.id.tv_selling_price);
        productNameText = (TextView) rootView.findViewById(R.id.tv_product_name);
        productImage = (ImageView) rootView.findViewById(R.id.iv_image);
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        // Kept local because it is wired to its own lambda and not to this fragment's onClick.
        TextView continueTxt = (TextView) rootView.findViewById(R.id.tv_continue_shopping);
        continueTxt.setOnClickListener(view -> onContinueClicked(view));
    }

    /**
     * on click handle
     *
     * @param view
     */
    private void onContinueClicked(View view) {
        eventBus.handleEvent(11, null);
    }

    /**
     * Null order data leaves every view as the layout defines it. Otherwise the refund block is
     * decided first, then the order number, then the product card.
     */
    public final void bindOrder(OrderDataAtProductLevel orderData) {
        if (orderData != null) {
            // With no cancel response, or with a response lacking refund detail data, the refund
            // layout and its separator are both hidden, and the nested method and message checks
            // never run.
            if (orderData.getCancelResponse() != null) {
                CancelResponse cancelResponse = orderData.getCancelResponse();
                if (cancelResponse.getRefundDetailData() != null) {
                    RefundDetailData refundDetailData = cancelResponse.getRefundDetailData();
                    refundMessageLayout.setVisibility(View.VISIBLE);
                    refundView.setVisibility(View.VISIBLE);
                    // The refund method row and its separator are shown or hidden together,
                    // depending on whether method text exists.
                    if (refundDetailData.getRefundMethod() != null) {
                        refundMethodLayout.setVisibility(View.VISIBLE);
                        refundMethodView.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(refundMethodText, refundDetailData.getRefundMethod());
                    } else {
                        refundMethodView.setVisibility(View.GONE);
                        refundMethodLayout.setVisibility(View.GONE);
                    }
                    // Checked after the method row, so refundView ends up following the message:
                    // shown with a message, hidden without one, even though it was made visible
                    // just above.
                    if (refundDetailData.getRefundMessage() != null) {
                        AppUtils.setTextOrHide(refundMessageText, refundDetailData.getRefundMessage());
                        refundMessageCard.setVisibility(View.VISIBLE);
                        refundView.setVisibility(View.VISIBLE);
                    } else {
                        refundView.setVisibility(View.GONE);
                        refundMessageCard.setVisibility(View.GONE);
                    }
                } else {
                    refundMessageLayout.setVisibility(View.GONE);
                    refundView.setVisibility(View.GONE);
                }
            } else {
                refundMessageLayout.setVisibility(View.GONE);
                refundView.setVisibility(View.GONE);
            }
            // Label from the order-level number. It is overwritten below with the product-level
            // "Order no:" text whenever product data exists.
            AppUtils.setTextOrHide(orderNumberText, "For the order no:" + orderData.getOrderNo());
            if (orderData.getProductOrderData() != null) {
                ProductOrderData productOrderData = orderData.getProductOrderData();
                AppUtils.loadImage2(activity, productOrderData.getIconURL(), productImage);
                AppUtils.setTextOrHide(productNameText, productOrderData.getProductTitle());
                AppUtils.setTextOrHide(orderNumberText, "Order no:" + productOrderData.getOrderNo());
                if (productOrderData.getPaymentAdditionalData() != null) {
                    PaymentAdditionalData paymentAdditionalData = productOrderData.getPaymentAdditionalData();
                    if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                        PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                        // The plain saving amount wins when non-zero, and only otherwise is the
                        // wallet saving used. If both are 0, savingAmount is left unchanged.
                        if (prepaidDiscountData.getSavingAmount() != 0) {
                            savingAmount = prepaidDiscountData.getSavingAmount();
                        } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                            savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                        }
                    }
                }
                // Base is the multiple-quantity price, or the purchase price when that is null.
                // For example, base 1000, saving 50 and COD 30 give 1000 - 50 + 30 = 980, shown
                // through the rupees_value string.
                Integer finalPrice = (productOrderData.getMultipleQuantityPrice() != null) ? productOrderData.getMultipleQuantityPrice() : productOrderData.getPurchasePrice();
                // A missing COD charge counts as 0, so only the saving changes the base price.
                int codCharge = (productOrderData.getCodCharge() != null) ? productOrderData.getCodCharge() : 0;
                finalPrice = (Integer.valueOf(finalPrice - savingAmount) + codCharge);
                if (productOrderData.getMultipleQuantityPrice() != null) {
                    sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));
                } else {
                    sellingPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));
                }
                if (productOrderData.getMultipleQuantityPrice() != null) {
                    if (productOrderData.getQuantity() != null && productOrderData.getQuantity() > 1) {
                        AppUtils.setTextOrHide(multiQtyText, "(\u20B9" + productOrderData.getPurchasePrice() + "x" + productOrderData.getQuantity() + ")");
                        multiQtyText.setVisibility(View.GONE);
                    } else {
                        multiQtyText.setVisibility(View.GONE);
                    }
                } else {
                    multiQtyText.setVisibility(View.GONE);
                }
                // Preferences hold a map from product category to a map from raw size to display
                // label. For example, category "shirts" mapped to {"40": "L"} turns size 40 into
                // "L".
                if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> mappingData = sizeMappingData.getDisplaySizeMapping();
                        String productId = productOrderData.getProductCategory();
                        if (productId != null && mappingData.containsKey(productId)) {
                            HashMap<String, String> map = mappingData.get(productId);
                            if (map != null && map.containsKey(productOrderData.getSize())) {
                                // Written onto productOrderData itself, so the display label stays
                                // on that object after this call.
                                productOrderData.setDisplayableSize(map.get(productOrderData.getSize()));
                            }
                        }
                    }
                }
                // Falls back to the raw size when no mapping matched or none was stored.
                if (productOrderData.getDisplayableSize() != null) {
                    sizeText.setText(productOrderData.getDisplayableSize());
                } else {
                    sizeText.setText(productOrderData.getSize());
                }
                // String.valueOf turns a null quantity into the text "null" rather than failing.
                quantityText.setText(String.valueOf(productOrderData.getQuantity()));
                if (productOrderData.getMrp() != null) {
                    AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(productOrderData.getMrp())));
                    // ORs in the strike-through flag so the other paint flags already on the MRP
                    // text stay set; this only happens when an MRP exists.
                    mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both handled ids send the same event 11 that the continue lambda sends.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.continueShopping:
            case R.id.iv_close: {
                eventBus.handleEvent(11, null);
                break;
            }
        }
    }
}
