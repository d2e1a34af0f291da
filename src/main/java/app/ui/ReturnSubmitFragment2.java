/*
 * Shows the confirmation screen after a return request is submitted, from a ReturnSubmitData
 * holding the return response, product data and the order's address. newInstance puts that data in
 * a static field. onCreateView inflates the layout, binds the views and makes this fragment the
 * click listener for the continue link, and every onResume sends header events and rebinds through
 * bindReturn. bindReturn fills the pickup address through bindAddress, then the return and refund
 * messages, then a product card whose price has any prepaid saving subtracted and any COD charge
 * added.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.AppPreferences;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundDetailData;
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;

public class ReturnSubmitFragment2 extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public Activity activity;
    /**
     * Saving used in the price. As an instance field it keeps the value from an earlier bind when
     * neither saving amount is non-zero, starting at 0.
     */
    public int savingAmount;
    public TextView returnMessageText;
    public TextView pickupDateText;
    public TextView refundsText;
    public TextView refundMethodText;
    /**
     * Static, so all instances show whatever data the latest newInstance call stored.
     */
    public static ReturnSubmitData returnData;
    public TextView orderNumberText;
    public TextView productNameText;
    public ImageView productImage;
    public TextView priceText;
    public TextView sizeText;
    public TextView quantityText;
    public TextView multiQtyText;
    public TextView nameText;
    public TextView contactText;
    public TextView addressText;

    public ReturnSubmitFragment2() {
    }

    /**
     * Stores the data statically instead of in arguments, then builds the fragment with the empty
     * constructor.
     */
    public static Fragment newInstance(ReturnSubmitData returnSubmitData) {
        returnData = returnSubmitData;
        return new ReturnSubmitFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_return_submit, container, false);
        activity = getActivity();
        // Views are bound here so bindReturn in onResume finds every field set.
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header and two further bus events are sent before binding, on every resume, so returning
        // to the screen rebinds it from returnData.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 205);
        eventBus.handleEvent(999, Boolean.FALSE);
        bindReturn(returnData);
    }

    public final void bindViews() {
        refundMethodText = (TextView) rootView.findViewById(R.id.tv_refund_method);
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        contactText = (TextView) rootView.findViewById(R.id.tv_contact_number);
        addressText = (TextView) rootView.findViewById(R.id.tv_address);
        TextView continueShopping = (TextView) rootView.findViewById(R.id.continueShopping);
        // This fragment is the listener, so taps on the link arrive in onClick below.
        continueShopping.setOnClickListener(this);
        refundsText = (TextView) rootView.findViewById(R.id.tv_refunds);
        returnMessageText = (TextView) rootView.findViewById(R.id.tv_return_success_msg);
        productImage = (ImageView) rootView.findViewById(R.id.img_product);
        productNameText = (TextView) rootView.findViewById(R.id.tv_product_name);
        priceText = (TextView) rootView.findViewById(R.id.tv_product_price);
        sizeText = (TextView) rootView.findViewById(R.id.tv_size);
        quantityText = (TextView) rootView.findViewById(R.id.tv_qty);
        multiQtyText = (TextView) rootView.findViewById(R.id.multiqtyinfo);
        pickupDateText = (TextView) rootView.findViewById(R.id.tv_estimated_pickup);
    }

    /**
     * Works through three independent blocks in order: address, return response, product card. A
     * missing part skips only its own block.
     */
    public final void bindReturn(ReturnSubmitData returnSubmitData) {
        if (returnSubmitData != null) {
            if (returnSubmitData.getOrderDataAtProductLevel() != null) {
                // Only reached when order-level data exists. bindAddress reads the address without
                // a null check, so that address must be present.
                bindAddress(returnSubmitData.getOrderDataAtProductLevel().getAddressData());
            }
            if (returnSubmitData.getReturnOrderGroupResponse() != null) {
                ReturnOrderGroupResponse returnOrderGroupResponse = returnSubmitData.getReturnOrderGroupResponse();
                AppUtils.setTextOrHide(returnMessageText, returnOrderGroupResponse.getReturnMessage());
                // The pickup date is written only when present; otherwise the view keeps what the
                // layout gives it.
                if (returnOrderGroupResponse.getEstimatedPickupDate() != null) {
                    AppUtils.setTextOrHide(pickupDateText, returnOrderGroupResponse.getEstimatedPickupDate());
                }
                // Refund message and method come from the same detail object. Without it, both
                // views are left untouched.
                if (returnOrderGroupResponse.getRefundDetailData() != null) {
                    RefundDetailData refundDetailData = returnOrderGroupResponse.getRefundDetailData();
                    AppUtils.setTextOrHide(refundsText, refundDetailData.getRefundMessage());
                    AppUtils.setTextOrHide(refundMethodText, refundDetailData.getRefundMethod());
                }
            } else {
                // With no return response, only the return message and refund text are hidden; the
                // pickup date and refund method views are left as they are.
                returnMessageText.setVisibility(View.GONE);
                refundsText.setVisibility(View.GONE);
            }

            if (returnSubmitData.getProductOrderData() != null) {
                ProductOrderData productOrderData = returnSubmitData.getProductOrderData();
                // The order number comes from product data alone here, not from the order-level
                // object.
                AppUtils.setTextOrHide(orderNumberText, "Order no:" + productOrderData.getOrderNo());
                AppUtils.loadImage2(activity, productOrderData.getIconURL(), productImage);
                AppUtils.setTextOrHide(productNameText, productOrderData.getProductTitle());
                if (productOrderData.getPaymentAdditionalData() != null) {
                    PaymentAdditionalData paymentAdditionalData = productOrderData.getPaymentAdditionalData();
                    if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                        PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                        // A non-zero plain saving takes priority, and the wallet saving is the
                        // fallback. When both are 0, the earlier value of savingAmount stays.
                        if (prepaidDiscountData.getSavingAmount() != 0) {
                            savingAmount = prepaidDiscountData.getSavingAmount();
                        } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                            savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                        }
                    }
                }
                // Base is the multiple-quantity price when present, else the purchase price. For
                // example, purchase price 499 with no multi price, saving 0 and COD 40 shows 499 -
                // 0 + 40 = 539.
                Integer finalPrice = (productOrderData.getMultipleQuantityPrice() != null) ? productOrderData.getMultipleQuantityPrice() : productOrderData.getPurchasePrice();
                int codCharge = (productOrderData.getCodCharge() != null) ? productOrderData.getCodCharge() : 0;
                finalPrice = (Integer.valueOf(finalPrice - savingAmount) + codCharge);
                if (productOrderData.getMultipleQuantityPrice() != null) {
                    priceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));
                } else {
                    priceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));
                }

                // Looks up the stored category-to-size map by product category, then by raw size.
                // A hit is saved on productOrderData as its displayable size.
                if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> mappingData = sizeMappingData.getDisplaySizeMapping();
                        String productId = productOrderData.getProductCategory();
                        if (productId != null && mappingData.containsKey(productId)) {
                            HashMap<String, String> map = mappingData.get(productId);
                            if (map != null && map.containsKey(productOrderData.getSize())) {
                                productOrderData.setDisplayableSize(map.get(productOrderData.getSize()));
                            }
                        }
                    }
                }
                // Shows the mapped label when one was found, else the raw size.
                if (productOrderData.getDisplayableSize() != null) {
                    sizeText.setText(productOrderData.getDisplayableSize());
                } else {
                    sizeText.setText(productOrderData.getSize());
                }
                // Unlike the cancel screen, quantity goes through setTextOrHide.
                AppUtils.setTextOrHide(quantityText, String.valueOf(productOrderData.getQuantity()));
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
            }
        } else {
            // With no data at all, only the two message views are hidden; the product and address
            // views keep their layout state.
            refundsText.setVisibility(View.GONE);
            returnMessageText.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the address parts into two lines. For example, address1 "12 Main St", address2 "Block
     * B", city "Pune", pin "411001", state "MH" give "12 Main St Block B" and "Pune-411001,MH".
     */
    public final void bindAddress(AddressData addressData) {
        AppUtils.setTextOrHide(nameText, addressData.getAddressName());
        AppUtils.setTextOrHide(contactText, addressData.getContact());
        String address = null;
        // Address2 is inserted after address1 only when present, so a missing second line adds no
        // extra space.
        if (addressData.getAddress2() != null) {
            address = addressData.getAddress1() + " " + addressData.getAddress2() + "\n" + addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();
        } else {
            address = addressData.getAddress1() + "\n" + addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();
        }
        AppUtils.setTextOrHide(addressText, address);
    }


    @Override
    public void onClick(View v) {
        // The continue link is the only id handled, and it sends event 11 on the shared bus.
        switch (v.getId()) {
            case R.id.continueShopping: {
                // on continue shopping pressed
                eventBus.handleEvent(11, null);
                break;
            }
        }
    }
}
