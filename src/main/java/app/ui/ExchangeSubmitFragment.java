/*
 * Shows an order confirmation screen after an exchange is submitted, filling its views from a
 * PaymentMultiOrderResponse. newInstance stores the response in a static field. onCreateView
 * inflates the layout and caches view references through bindViews. onResume posts events through
 * eventBus and then calls bindOrder, which reads the first product-level entry to fill the date,
 * address, product, price, size and quantity views. Because the views are looked up in
 * onCreateView, bindOrder and bindAddress depend on it having run first.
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

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;

import app.config.AppPreferences;

/**
 * Handles its own clicks: bindViews registers this fragment as the listener for the
 * continue-shopping button.
 */
public class ExchangeSubmitFragment extends BaseFragment implements View.OnClickListener{
    public View rootView;
    public Activity activity;
    public TextView dateText, dateLabelText;
    public TextView nameText;
    public TextView contactText;
    public TextView addressText;

    public TextView refundsText;
    public TextView returnMessageText;

    public ImageView productImage;
    public TextView productNameText;
    public TextView productPriceText;

    public TextView sizeText;
    public TextView quantityText;
    public TextView multiQtyInfoText;
    public TextView pickupText;

    /**
     * Static, so the value set by newInstance is shared by every instance and stays until the next
     * newInstance call; onResume rebinds from it each time.
     */
    public static PaymentMultiOrderResponse orderResponse;

    /**
     * Stays at its last value when a later bind finds both saving amounts zero, because bindOrder
     * only assigns it for a non-zero amount.
     */
    public int savingAmount = 0;

    public static Fragment newInstance(PaymentMultiOrderResponse response) {
        orderResponse = response;
        return new ExchangeSubmitFragment();
    }

    /**
     * Binds only element 0 of the product-level list; any further entries are not shown. A null
     * response hides the refunds and return message views instead.
     */
    public final void bindOrder(PaymentMultiOrderResponse response) {
        if (null != response) {
            if (null != response.getConfirmationMessage())
                AppUtils.setTextOrHide(returnMessageText, response.getConfirmationMessage());

            if (null != response.getOrderDataAtProductLevelList()) {

                // The list is indexed directly, so this step relies on the list holding at least
                // one entry.
                OrderDataAtProductLevel orderDataAtProductLevel = response.getOrderDataAtProductLevelList().get(0);
                if (null != orderDataAtProductLevel.getDateColorData()) {
                    DateColorData dateColorData = orderDataAtProductLevel.getDateColorData();

                    AppUtils.setTextOrHide(dateText, dateColorData.getDate());
                    AppUtils.setTextOrHide(dateLabelText, dateColorData.getDateLabel());
                }

                if (null != orderDataAtProductLevel.getAddressData()) {
                    bindAddress(orderDataAtProductLevel.getAddressData());
                }

                if (null != orderDataAtProductLevel.getProductOrderData()) {
                    ProductOrderData productOrderData = orderDataAtProductLevel.getProductOrderData();

                    AppUtils.loadImage2(activity, productOrderData.getIconURL(), productImage);

                    AppUtils.setTextOrHide(productNameText, productOrderData.getProductTitle());

                    if (productOrderData.getPaymentAdditionalData() != null) {
                        PaymentAdditionalData paymentAdditionalData = productOrderData.getPaymentAdditionalData();


                        if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                            PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                            // The plain saving amount wins over the wallet amount. For example,
                            // saving 50 and wallet 80 gives 50, while saving 0 and wallet 80 gives
                            // 80.
                            if (prepaidDiscountData.getSavingAmount() != 0) {
                                savingAmount = prepaidDiscountData.getSavingAmount();
                            } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                                savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();

                            }
                        }
                    }
                    // The multiple-quantity price, when present, already covers the whole
                    // quantity; otherwise the single purchase price is used. A missing COD charge
                    // counts as 0.
                    Integer price = null != productOrderData.getMultipleQuantityPrice() ? productOrderData.getMultipleQuantityPrice() : productOrderData.getPurchasePrice();
                    int codCharge = productOrderData.getCodCharge() != null ? productOrderData.getCodCharge() : 0;

                    // For example, a price of 1200 with savingAmount 50 and a COD charge of 30
                    // shows 1180.
                    Integer finalPrice = price - savingAmount+ codCharge;
                    // Both branches format the same rupee string, so the displayed price does not
                    // depend on which source price was chosen.
                    if (productOrderData.getMultipleQuantityPrice() != null) {
                        productPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));

                    } else {
                        productPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(finalPrice)));

                    }


                    // The preference mapping goes from product category to a map of raw size to
                    // display size. For example, if category "shirts" maps "40" to "L", a size of
                    // "40" is shown as "L". A size with no entry keeps any earlier displayable
                    // size.
                    if (null != AppPreferences.getInstance(activity).getDisplaySizeMapping()) {
                        SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                        if (null != sizeMappingData.getDisplaySizeMapping()) {
                            HashMap<String, HashMap<String, String>> displayMapping = sizeMappingData.getDisplaySizeMapping();
                            String categoryName = productOrderData.getProductCategory();
                            if (null != categoryName && displayMapping.containsKey(categoryName)) {
                                HashMap<String, String> internalMapping = displayMapping.get(categoryName);
                                if (null != internalMapping) {
                                    if (internalMapping.containsKey(productOrderData.getSize())) {
                                        productOrderData.setDisplayableSize(internalMapping.get(productOrderData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                    // Falls back to the raw size when no displayable size was set, either here or
                    // earlier on the order data.
                    if (null != productOrderData.getDisplayableSize()) {
                        AppUtils.setTextOrHide(sizeText, productOrderData.getDisplayableSize());
                    } else {
                        AppUtils.setTextOrHide(sizeText, productOrderData.getSize());
                    }

                    // String.valueOf turns a null quantity into the text "null" rather than hiding
                    // the view.
                    AppUtils.setTextOrHide(quantityText, String.valueOf(productOrderData.getQuantity()));


                    // The breakdown appears only when a multiple-quantity price exists and the
                    // quantity is above 1. For example, a purchase price of 400 and a quantity of
                    // 3 shows "(₹400x3)". In every other case it is hidden.
                    if (null != productOrderData.getMultipleQuantityPrice()) {
                        if (null != productOrderData.getQuantity() &&

                                productOrderData.getQuantity() > 1) {
                            AppUtils.setTextOrHide(multiQtyInfoText, "(₹" + productOrderData.getPurchasePrice() + "x" + productOrderData.getQuantity() + ")");
                            multiQtyInfoText.setVisibility(View.VISIBLE);
                        } else {
                            multiQtyInfoText.setVisibility(View.GONE);
                        }
                    } else {
                        multiQtyInfoText.setVisibility(View.GONE);
                    }


                }
            }
        } else {
            refundsText.setVisibility(View.GONE);
            returnMessageText.setVisibility(View.GONE);
        }

    }

    /**
     * Needs rootView to be inflated already. After this runs, the text fields point at views in
     * the current layout.
     */
    public final void bindViews() {

        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        dateLabelText = (TextView) rootView.findViewById(R.id.tv_date_info);

        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        contactText = (TextView) rootView.findViewById(R.id.tv_contact_number);
        addressText = (TextView) rootView.findViewById(R.id.tv_address);

        ((TextView) rootView.findViewById(R.id.continueShopping)).setOnClickListener(this);

        refundsText = (TextView) rootView.findViewById(R.id.tv_refunds);
        returnMessageText = (TextView) rootView.findViewById(R.id.tv_return_success_msg);

        productImage = (ImageView) rootView.findViewById(R.id.img_product);
        productNameText = (TextView) rootView.findViewById(R.id.tv_product_name);
        productPriceText = (TextView) rootView.findViewById(R.id.tv_product_price);

        sizeText = (TextView) rootView.findViewById(R.id.tv_size);
        quantityText = (TextView) rootView.findViewById(R.id.tv_qty);
        multiQtyInfoText = (TextView) rootView.findViewById(R.id.multiqtyinfo);

        pickupText = (TextView) rootView.findViewById(R.id.tv_estimated_pickup);
    }

    public final void bindAddress(AddressData addressData) {
        String address = "";
        AppUtils.setTextOrHide(nameText, addressData.getAddressName());
        AppUtils.setTextOrHide(contactText, addressData.getContact());

        if (addressData.getAddress2() != null)
            address = addressData.getAddress1() + " " + addressData.getAddress2() + "\n" + addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();
        else address = addressData.getAddress1() + "\n" + addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();

        AppUtils.setTextOrHide(addressText, address);
    }

    @Override
    public void onClick(View v) {
        // Only the continue-shopping id is handled, by sending event 11 with no payload; clicks
        // from other views are ignored.
        switch (v.getId()) {
            case R.id.continueShopping:
                eventBus.handleEvent(11, null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, leaving the attach to the fragment system.
        // The activity is cached before bindViews so that later binding can load images and read
        // strings and preferences.
        rootView = inflater.inflate(R.layout.fragment_exchange_submit, container, false);
        activity = this.getActivity();
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three events are posted before bindOrder on every resume, so each return to this
        // screen re-sends them and then refills the views from the static response.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 233);
        eventBus.handleEvent(999, false);
        bindOrder(orderResponse);

    }
}
