package app.ui;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;
import app.util.DialogUtils;
import com.dorrotia.network.EventListener;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CartCardAdditionalData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.UserRedirectionData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.config.AppPreferences;
import v7.DataListener;
import v7.ViewEventListener;

/**
 * Product detail screen that also fills the buy-now checkout dialog, switches between online, COD
 * and wallet payment, and shares the product.
 */
public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener,
        DataListener, View.OnClickListener {

    public TextView addressCountLabel;
    public ProductBasicData buyNowProduct;
    public TextView addressView;
    public boolean prepaidDiscountApplied;
    public LinearLayout contentLayout;
    public boolean codConfirmationFeeApplied;
    public ImageView backImage;
    public LinearLayout codDetailsLayout;
    public ImageView sizeChartImage;
    public LinearLayout codConfirmationLayout;
    public RadioButton codPaymentRadio;
    public NestedScrollView buyNowScrollView;
    public RadioButton codRadio;
    public Dialog addToCartSizeDialog;
    public RadioButton walletRadio;
    public TextView priceLabel;
    public TextView amountText;
    public TextView payWithWalletText;
    public TextView cartTotalText;
    public String paymentFlowType;
    public CartCheckoutResponseData cartData;
    public TextView codFeeView;
    public PaymentDetail paymentDetail;
    public PaymentResponse paymentResponse;
    public CheckBox walletCheckBox;
    public NestedScrollView addAddressScrollView;
    public boolean isResumed;
    public boolean isFirstLoad;
    public TextView codAmountDetailsText;
    public TextView buyNowText;
    public TextView morePhotosCountText;
    public AddressData selectedAddress;
    public TextView changeText;
    public boolean buyNowFlow;
    public TextView cartDisableText;
    public TextView deliveryDaysText;
    public TextView cardTextView;
    public TextView payableLabelText;
    public AllProductData productData;
    public boolean checkoutDisabled;
    public ProductAndSimilarProductsResponseData productResponse;
    public EditText firstInputField;
    public EditText pincodeInput;
    public Dialog buyNowDialog;
    public EditText cityEditText;
    public EditText stateInput;
    public String label;
    public EditText fifthInputField;
    public Dialog loginDialog;
    public EditText address2EditText;
    public Activity activity3;
    public ImageView cartImageView;
    public RecyclerView addressRecycler;
    public ImageView addressTypeIcon;
    public TextView cartProductNameText;
    public TextView buyerPriceView;
    public TextView codStatusText;
    public TextView cartMrpText;
    public TextView cartAdditionalText;
    public TextView errorView;
    public TextView descriptionText;
    public TextView titleText;
    public TextView otpMessage;
    public TextView extraFeeView;
    public TextView locationLabel;
    public LinearLayout walletLayout2;
    /**
     * Each successful share attempt appends "share_product" here.
     */
    public final List<String> actionLog = new ArrayList<>();
    public final ActivityResultLauncher<String> permissionLauncher;

    public final void populateCheckout(CartCheckoutResponseData cartCheckoutResponseData) {
        // Online is set first as the default; the wallet checks below may switch it.
        // selectPaymentFlow reads the cartData field, not this parameter, so totals only show if
        // cartData was assigned before this call.
        selectPaymentFlow("PAYMENT_TYPE_ONLINE");

        // A fresh PaymentDetail and PaymentResponse are built on every call, so ids from an
        // earlier checkout do not carry over.
        paymentDetail = new PaymentDetail();
        paymentDetail.setIsSuccessful(true);
        paymentDetail.setPaymentAuthResponse(null);

        // The payment time is taken when the dialog is filled, not when payment completes.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();

        paymentDetail.setPaymentTime(timeInMillis);
        paymentResponse = new PaymentResponse();

        if (cartCheckoutResponseData != null) {
            if (cartCheckoutResponseData.getCartPriceSummary() != null) {

                CartPriceSummary cartPriceSummary = cartCheckoutResponseData.getCartPriceSummary();
                paymentDetail.setAmountCharged(cartPriceSummary.getTotalAmount());

                if (cartPriceSummary.getWalletMoney() != null) {
                    // Wallet cases are tested in this order, so a zero balance against a zero
                    // total takes the wallet flow, not the hidden-wallet branch. Example: wallet
                    // 200, total 500 falls to the partial branch, checks the box and shows ₹200.
                    if (cartPriceSummary.getWalletMoney() >= cartPriceSummary.getTotalAmount()) {
                        selectPaymentFlow("PAYMENT_TYPE_WALLET");
                        walletLayout2.setVisibility(View.VISIBLE);
                        walletCheckBox.setVisibility(View.GONE);
                        walletRadio.setVisibility(View.VISIBLE);
                        payWithWalletText.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(cartTotalText, "₹" + cartPriceSummary.getTotalAmount());
                    } else if (cartPriceSummary.getWalletMoney().doubleValue() == 0.0) {
                        walletLayout2.setVisibility(View.GONE);
                        walletCheckBox.setVisibility(View.GONE);
                        walletRadio.setVisibility(View.GONE);
                        payWithWalletText.setVisibility(View.GONE);

                    } else if (cartPriceSummary.getWalletMoney() < cartPriceSummary.getTotalAmount()) {
                        walletLayout2.setVisibility(View.VISIBLE);
                        walletCheckBox.setVisibility(View.VISIBLE);
                        walletCheckBox.setChecked(true);
                        walletRadio.setVisibility(View.GONE);
                        // The wallet checkbox is checked before this call on purpose, because
                        // selectPaymentFlow reads walletCheckBox.isChecked() to choose between
                        // getPayableAmount() and the full cart total.
                        selectPaymentFlow("PAYMENT_TYPE_ONLINE");
                        payWithWalletText.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(cartTotalText, "₹" + cartPriceSummary.getWalletMoney());
                    }
                } else {
                    walletLayout2.setVisibility(View.GONE);
                    walletRadio.setVisibility(View.GONE);
                }
            }
            paymentResponse.setCartId(cartCheckoutResponseData.getCartId());
            paymentResponse.setAddressId(cartCheckoutResponseData.getAddressId());

            // Only the first product card and, below, its first size entry are shown in the
            // buy-now dialog.
            if (cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList() != null && cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData = cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().get(0);
                if (productSizeQuantityInputBasicDetailData.getCartCardAdditionalData() != null) {

                    CartCardAdditionalData cartCardAdditionalData = productSizeQuantityInputBasicDetailData.getCartCardAdditionalData();
                    // UNIT_LEFT and SIZE_NOT_AVAILABLE texts go to the additional-text view, while
                    // REGULAR and OOS texts go to the description. Other types leave both views as
                    // they were.
                    if ("UNIT_LEFT".equalsIgnoreCase(cartCardAdditionalData.getTextType()) ||
                            "SIZE_NOT_AVAILABLE".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                        descriptionText.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(cartAdditionalText, cartCardAdditionalData.getCardText());
                    } else if ("REGULAR".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                        AppUtils.setTextOrHide(descriptionText, cartCardAdditionalData.getCardText());
                        cartAdditionalText.setVisibility(View.GONE);
                    } else if ("OOS".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                        AppUtils.setTextOrHide(descriptionText, cartCardAdditionalData.getCardText());
                        cartAdditionalText.setVisibility(View.GONE);
                        descriptionText.setVisibility(View.VISIBLE);
                    }
                } else {
                    descriptionText.setVisibility(View.GONE);
                    cartAdditionalText.setVisibility(View.GONE);
                }

                ProductBasicData productBasicData = productSizeQuantityInputBasicDetailData.getProductBasicData();
                // buyNowProduct refers to the same object as productBasicData, not a copy.
                buyNowProduct = productSizeQuantityInputBasicDetailData.getProductBasicData();

                AppUtils.loadImage2(activity3, productBasicData.getIcon(), cartImageView);
                AppUtils.setTextOrHide(cartProductNameText, productBasicData.getProductText());
                AppUtils.setTextOrHide(buyerPriceView, AppUtils.formatRupeeWithSpace(String.valueOf(productBasicData.getBuyerPrice())));
                AppUtils.setTextOrHide(cartMrpText, AppUtils.formatRupeeWithSpace(String.valueOf(productBasicData.getMrp())));
                // 0x10 strikes the MRP text through
                cartMrpText.setPaintFlags(cartMrpText.getPaintFlags() | 0x10);

                SizeQuantityInputData productSizeQuantityInputData = (SizeQuantityInputData) productSizeQuantityInputBasicDetailData.getProductSizeQuantityInputData().getSizeQuantityInputDataList().get(0);

                AppUtils.setTextOrHide(locationLabel, productSizeQuantityInputData.getQuantity().toString());
                // The display-size mapping is keyed by product category, then by raw size. A
                // missing category or size leaves displayableSize unset, and the raw size is shown
                // instead.
                if (AppPreferences.getInstance(activity3).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(activity3).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> sizeMappingMap = sizeMappingData.getDisplaySizeMapping();
                        String productCategory = productBasicData.getProductCategory();
                        if (productCategory != null && sizeMappingMap.containsKey(productCategory)) {
                            HashMap<String, String> sizeMapping = sizeMappingMap.get(productCategory);
                            if (sizeMapping != null && sizeMapping.containsKey(productSizeQuantityInputData.getSize())) {
                                productSizeQuantityInputData.setDisplayableSize(sizeMapping.get(productSizeQuantityInputData.getSize()));
                            }
                        }
                    }
                }

                if (productSizeQuantityInputData.getDisplayableSize() != null)
                    AppUtils.setTextOrHide(otpMessage, productSizeQuantityInputData.getDisplayableSize());
                else
                    AppUtils.setTextOrHide(otpMessage, productSizeQuantityInputData.getSize());

                AppUtils.setTextOrHide(addressCountLabel, productSizeQuantityInputBasicDetailData.getExpectedDeliveryDate());

                if (cartCheckoutResponseData.getAddressDataList() != null && cartCheckoutResponseData.getAddressDataList().size() > 0) {
                    // Every address flagged default is applied in turn, so with several defaults
                    // the last one wins. If none is default, selectedAddress and the ids keep
                    // their earlier values, and paymentResponse keeps the id set from the checkout
                    // response.
                    for (AddressData a : cartCheckoutResponseData.getAddressDataList()) {
                        if (a.getIsDefault()) {
                            selectedAddress = a;
                            String addressText;
                            if (a.getAddress2() != null)
                                addressText = a.getAddressName() + "\n" + a.getAddress1() + " " + a.getAddress2() + "\n" + a.getCity() + "-"
                                        + a.getPinCode() + "," + a.getState() + "\nPhone Number:" + a.getContact();
                            else addressText = a.getAddressName() + "\n" + a.getAddress1() + "\n" + a.getCity() + "-"
                                    + a.getPinCode() + "," + a.getState() + "\nPhone Number:" + a.getContact();

                            // A null or unrecognised address type falls back to the cottage icon.
                            if (a.getAddressType() != null) {
                                if ("Home".equalsIgnoreCase(a.getAddressType())) {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_cottage);
                                } else if ("Work".equalsIgnoreCase(a.getAddressType())) {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_office);

                                } else if ("Others".equalsIgnoreCase(a.getAddressType())) {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_other);

                                } else {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_cottage);
                                }
                            } else {
                                addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_cottage);
                            }
                            AppUtils.setTextOrHide(addressView, addressText);
                            // The chosen address id is written to the checkout data, the payment
                            // response and the payment detail so all three agree.
                            cartCheckoutResponseData.setAddressId(a.getAddressid());
                            paymentResponse.setAddressId(a.getAddressid());
                            paymentDetail.setAddressId(a.getAddressid());
                            cartCheckoutResponseData.setAddressData(a);
                            // An address that disallows transactions disables the price button
                            // outright. The shouldDisableCheckout flag is only consulted when the
                            // address allows transactions.
                            if ("TXN_NOT_ALLOWED".equalsIgnoreCase(a.getDeliverySupportType())) {
                                priceLabel.setAlpha(0.5f);
                                priceLabel.setClickable(false);
                                cartDisableText.setVisibility(View.VISIBLE);
                            } else {
                                priceLabel.setAlpha(1f);
                                priceLabel.setClickable(true);
                                cartDisableText.setVisibility(View.GONE);
                                if (cartCheckoutResponseData.getShouldDisableCheckout()) {
                                    priceLabel.setAlpha(0.5f);
                                    priceLabel.setClickable(false);
                                    checkoutDisabled = true;
                                } else {
                                    checkoutDisabled = false;
                                    priceLabel.setAlpha(1f);
                                    priceLabel.setClickable(true);
                                }

                            }
                            // The transaction type always mirrors the delivery support type of the
                            // chosen default address.
                            cartCheckoutResponseData.setTxnType(a.getDeliverySupportType());
                        }
                    }
                }
            }
        }

        // The visit event is sent only when a listing id is known.
        if (productData != null && productData.getListingId() != null) {
            this.trackEvent(new EventData("Buy_Now_Popup_visit", null, productData.getListingId()));

        }
        // The dialog is shown even when the checkout data is null, with whatever the views already
        // held.
        buyNowDialog.show();
    }

    public final void handleCheckoutResult(CartCheckoutResponseData responseData) {
        // Only verified users reach checkout. Others get the safety and policy content loaded and
        // the login dialog shown.
        if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {
            // cartData must be assigned before populateCheckout runs, since selectPaymentFlow
            // reads prices from this field.
            cartData = responseData;

            if (cartData.getCodConfirmationFeeExplainerData() != null) {
                bindCodConfirmationFee(cartData.getCodConfirmationFeeExplainerData());

            }
            if (cartData.getAbData() != null)
                AppPreferences.getInstance(activity3).setAbData(cartData.getAbData());
            // With no saved addresses, the user is sent to the mobile number dialog instead of the
            // checkout dialog.
            if (responseData.getAddressDataList() != null && responseData.getAddressDataList().size() > 0) {
                populateCheckout(responseData);
            } else {
                showMobileNumberDialog();
            }
        } else {
            loadSafetyAndPolicies();
            loginDialog.show();
        }
    }

    /**
     * Resets the add-address form, scrolls it to the top and puts focus on the first field.
     */
    public final void clearInputFields() {
        firstInputField.setText("");
        pincodeInput.setText("");
        cityEditText.setText("");
        stateInput.setText("");
        fifthInputField.setText("");
        address2EditText.setText("");
        addAddressScrollView.scrollTo(0, 0);
        firstInputField.requestFocus();
    }

    /**
     * Flow names match case-insensitively. Any other value is stored in paymentFlowType but
     * changes no views.
     */
    public final void selectPaymentFlow(String paymentFlow) {
        this.paymentFlowType = paymentFlow;
        // The online flow clears the COD confirmation fee and checks codRadio while unchecking the
        // other two radios.
        if ("PAYMENT_TYPE_ONLINE".equalsIgnoreCase(paymentFlow)) {
            codConfirmationFeeApplied = false;
            AppUtils.setTextOrHide(priceLabel, "PROCEED TO PAY");
            payableLabelText.setText("Payable");

            codConfirmationLayout.setVisibility(View.GONE);
            codDetailsLayout.setVisibility(View.GONE);
            codRadio.setChecked(true);
            codPaymentRadio.setChecked(false);
            walletRadio.setChecked(false);

            codAmountDetailsText.setVisibility(View.GONE);
            if (cartData != null && cartData.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                if (walletCheckBox.isChecked()) {
                    amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(getPayableAmount())));
                    showPrepaidOption(cartData, true);
                    AppUtils.setTextOrHide(extraFeeView, "₹" + getPayableAmount());

                } else {
                    AppUtils.setTextOrHide(extraFeeView, "₹" + cartPriceSummary.getTotalAmount());
                    AppUtils.setTextOrHide(amountText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                    showPrepaidOption(cartData, false);
                }
            }
            // prepaidDiscountApplied is read after showPrepaidOption has run, so the extra-fee
            // view reflects whatever that call left.
            if (prepaidDiscountApplied) {
                extraFeeView.setVisibility(View.VISIBLE);
            } else {
                extraFeeView.setVisibility(View.GONE);
            }
        } else if ("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlow)) {
            AppUtils.setTextOrHide(priceLabel, "PLACE ORDER");

            extraFeeView.setVisibility(View.GONE);
            codRadio.setChecked(false);
            codPaymentRadio.setChecked(true);
            walletRadio.setChecked(false);
            payableLabelText.setText("Payable");
            prepaidDiscountApplied = false;
            // The scroll is posted so it runs after the COD views below have been laid out.
            buyNowScrollView.post(this::scrollToBottom);


            if (cartData != null && cartData.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                if (walletCheckBox.isChecked()) {
                    if (cartData.getCodCharge() != null) {
                        codAmountDetailsText.setVisibility(View.VISIBLE);
                        // COD charge is truncated by intValue before adding. Example: payable
                        // 499.0 with a COD charge of 49.5 shows 548.0.
                        Double codTotal = getPayableAmount() + cartData.getCodCharge().intValue();
                        // If HTML parsing throws, the same message is shown as plain text without
                        // bold.
                        try {
                            String displayMessage = "Pay <b>₹" + getPayableAmount() + "</b> while delivery along with <b>₹" + cartData.getCodCharge() + "</b> COD charges.";
                            codAmountDetailsText.setText(Html.fromHtml(displayMessage));
                        } catch (Exception e) {
                            AppUtils.setTextOrHide(codAmountDetailsText, "Pay ₹" + getPayableAmount() + " while delivery along with ₹" + cartData.getCodCharge() + " COD charges.");
                        }
                        amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(codTotal)));
                    } else {
                        amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(getPayableAmount())));
                    }
                    // Paying part by wallet with COD never adds the confirmation fee.
                    codConfirmationFeeApplied = false;
                    codConfirmationLayout.setVisibility(View.GONE);
                    codDetailsLayout.setVisibility(View.GONE);
                } else {
                    // When the COD confirmation fee applies, the amount shown is that fee, not the
                    // order total. A fee of 0 falls back to the cart total, and the label becomes
                    // "Order Confirmation Fee".
                    if (applyCodConfirmationFee(cartData)) {
                        codConfirmationFeeApplied = true;
                        if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                            PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                            if (paymentAdditionalData.getCodConfirmationData() != null) {
                                CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                if (codConfirmationData.getCodConfirmationFee() != 0) {
                                    AppUtils.setTextOrHide(amountText, "₹" + codConfirmationData.getCodConfirmationFee());
                                    AppUtils.setTextOrHide(codFeeView, "₹" + codConfirmationData.getCodConfirmationFee());
                                } else
                                    AppUtils.setTextOrHide(amountText, "₹" + cartPriceSummary.getTotalAmount());

                            } else AppUtils.setTextOrHide(amountText, "₹" + cartPriceSummary.getTotalAmount());


                        } else AppUtils.setTextOrHide(amountText, "₹" + cartPriceSummary.getTotalAmount());

                        payableLabelText.setText("Order Confirmation Fee");
                        codAmountDetailsText.setVisibility(View.GONE);


                    } else {
                        codConfirmationFeeApplied = false;
                        if (cartData.getCodCharge() != null) {
                            codAmountDetailsText.setVisibility(View.VISIBLE);
                            Double codTotal = cartPriceSummary.getTotalAmount() + cartData.getCodCharge().intValue();
                            amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(codTotal)));
                            try {
                                String displayMessage = "Pay <b>₹" + cartPriceSummary.getTotalAmount() + "</b> while delivery along with <b>₹" + cartData.getCodCharge() + "</b> COD charges.";
                                codAmountDetailsText.setText(Html.fromHtml(displayMessage));
                            } catch (Exception e) {
                                AppUtils.setTextOrHide(codAmountDetailsText, "Pay ₹" + cartPriceSummary.getTotalAmount() + " while delivery along with ₹" + cartData.getCodCharge() + " COD charges.");
                            }
                        } else {
                            codAmountDetailsText.setVisibility(View.GONE);
                            // The total is null-checked only here; the other branches format it
                            // directly.
                            if (cartPriceSummary.getTotalAmount() != null)
                                amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                        }
                    }
                }
            }
        } else if ("PAYMENT_TYPE_WALLET".equalsIgnoreCase(paymentFlow)) {
            AppUtils.setTextOrHide(priceLabel, "PAY USING WALLET");
            codRadio.setChecked(false);
            codPaymentRadio.setChecked(false);
            codAmountDetailsText.setVisibility(View.GONE);
            codConfirmationLayout.setVisibility(View.GONE);
            codDetailsLayout.setVisibility(View.GONE);
            extraFeeView.setVisibility(View.GONE);
            payableLabelText.setText("Payable");
            prepaidDiscountApplied = false;
            walletRadio.setChecked(true);

            // The wallet flow always shows the full cart total, with no COD or prepaid
            // adjustments.
            if (cartData != null && cartData.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
            }
        }
    }

    public final void shareProduct(SharingData sharingData) {
        if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {


            // Below API 33 sharing needs WRITE_EXTERNAL_STORAGE; from 33 on it needs
            // READ_MEDIA_IMAGES. isFirstLoad records which branch was taken.
            if (Build.VERSION.SDK_INT < 33) {
                isFirstLoad = false;
                // When permission is missing, this call only launches the request and does not
                // share.
                if (PermissionChecker.checkSelfPermission(activity3, "android.permission.WRITE_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) {
                    // Request WRITE_EXTERNAL_STORAGE permission
                    permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    // Permission granted, perform the share action
                    try {
                        actionLog.add("share_product");
                        trackShare(sharingData, productData);
                        // Without a dedicated sharing image, the product icon from productResponse
                        // is shared.
                        if (sharingData.getSharingImage() != null)
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), sharingData.getSharingImage());
                        else
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                    } catch (ActivityNotFoundException e) {
                        // Application not available at phone
                        DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            } else {
                isFirstLoad = true;
                if (PermissionChecker.checkSelfPermission(activity3, "android.permission.READ_MEDIA_IMAGES") != PermissionChecker.PERMISSION_GRANTED) {
                    // Request READ_MEDIA_IMAGES permission
                    permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
                } else {
                    // Permission granted, perform the share action
                    try {
                        actionLog.add("share_product");
                        trackShare(sharingData, productData);
                        if (sharingData.getSharingImage() != null)
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), sharingData.getSharingImage());
                        else
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                    } catch (ActivityNotFoundException e) {
                        // Application not available at phone
                        DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            }

        } else {
            // Unverified users are redirected with the product attached, and isResumed is set
            // before the event fires.
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(106);
            userRedirectionData.setData(productData);
            isResumed = true;
            eventHandler.onEvent(168, userRedirectionData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a location request; other results are
        // ignored.
        if (requestCode == 1 && resultCode ==
                Activity.RESULT_OK) {
            requestCurrentLocation();
        }
    }
}
