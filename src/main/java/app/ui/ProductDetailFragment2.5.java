package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.listener.DataListener;
import app.listener.ViewEventListener;
import app.util.AppUtils;
import app.util.DialogUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.BlockCartRequestData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.TrackingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.ViewAllRequestData;
import com.dorrotia.pojo.ZoomImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    public Dialog pincodeDialog;
    public EditText pinCodeInput;
    public CountDownTimer otpTimer;
    public FusedLocationProviderClient locationClient;
    public String pinCodeAtLocation;
    public Double latitude, longitude;
    public String city;
    public String state;
    public Activity activity3;
    public ButtonWithUpperLayout buttonWithUpperLayout;
    public AllProductData productData;
    public CartCheckoutResponseData cartData;
    public boolean prepaidDiscountApplied;
    public boolean codConfirmationFeeApplied;
    public PaymentResponse paymentResponse;
    public RecyclerView markerRecycler;
    public EditText firstInputField, contactInput, addressNameInput, contactInput2, addressLine1Input, addressLine2Input;
    public TextView buyNowText, priceLabel, errorView, otpMessage;
    public Dialog addToCartSizeDialog;
    public String paymentFlowType;
    public boolean isResumed;
    public PinEntryView otpEntryView;
    public Dialog otpDialog;
    public AddressData selectedAddress2;
    public SafetyAndPoliciesData policiesData;
    public TextView additionalInfoText, titleText, addressCountLabel;
    public ProductAndSimilarProductsResponseData productResponse;
    public AddressData editAddress;
    public CheckBox walletCheckBox;
    public String addressType;
    public PaymentDetail paymentDetail;
    public Long addressId;
    public EditText fifthInputField, address2EditText, pincodeInput, editPinCodeInput;
    public RecyclerView addressRecycler;
    public String selectedSize;
    public String defaultSize;
    public String mobileNumber;
    public Dialog loginDialog;
    public Dialog codConfirmationDialog;
    public boolean buyNowFlow;
    public ProductDescriptionData productDescription;
    public final List<String> actionLog = new ArrayList<>();
    public ImageView wishlistIcon;
    public ImageView shareBtn;
    public MaterialCardView couponCard;
    public TextView reviewCountTextView;
    public NestedScrollView codScrollView;
    public NestedScrollView scrollView;
    public List<String> customerPhotoUrls = new ArrayList<>();

    // Click handling for the product detail screen: cart, checkout, reviews, sharing,
    // address entry and editing, OTP login and the payment flows.
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_wallet:
                // A wallet-only payment can be chosen only while the wallet checkbox is hidden.
                // When the checkbox is visible, this click is ignored and the wallet is used
                // through the checkbox together with another payment type.
                if (walletCheckBox.getVisibility() == View.VISIBLE) {
                    return;
                }
                selectPaymentFlow("PAYMENT_TYPE_WALLET");
                break;

            case R.id.ll_online_payment:
                selectPaymentFlow("PAYMENT_TYPE_ONLINE");
                break;

            case R.id.ll_cod_payment:
                selectPaymentFlow("PAYMENT_TYPE_COD");
                break;

            case R.id.badge_layout3:
                CartRequestData cartRequestData = new CartRequestData();
                cartRequestData.setCartFlowType("REGULAR");
                // A REGULAR cart request is stored in the session and the old cart-value message
                // is cleared before the cart opens, so the cart screen starts from a regular flow.
                AppSession.getInstance().setCartRequestData(cartRequestData);
                HashMap<String, Object> trackingGoToCart = new HashMap<>();
                trackingGoToCart.put("SOURCE", "PRODUCT_DETAILS_SCREEN");
                trackEvent(new EventData("R_GO_TO_CART", trackingGoToCart, null));
                AppSession.getInstance().setCartValueModifiedMessage(null);
                actionLog.add("go_to_cart");
                isResumed = true;
                EventBus.openFragment(111, null);
                break;

            case R.id.iv_review_1:
                ZoomImage zoomImage1 = new ZoomImage();
                isResumed = true;
                // The cast holds only while customerPhotoUrls is an ArrayList. It is created as
                // one. If it is ever reassigned to another List type, these clicks throw
                // ClassCastException.
                zoomImage1.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage1.setPosition(0);
                // Each of the three review thumbnails opens the same image list, starting at its
                // own index: 0, 1 or 2.
                EventBus.openFragment(193, zoomImage1);
                break;

            case R.id.iv_review_2:
                ZoomImage zoomImage2 = new ZoomImage();
                isResumed = true;
                zoomImage2.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage2.setPosition(1);
                EventBus.openFragment(193, zoomImage2);
                break;

            case R.id.iv_review_3:
                ZoomImage zoomImage3 = new ZoomImage();
                isResumed = true;
                zoomImage3.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage3.setPosition(2);
                EventBus.openFragment(193, zoomImage3);
                break;

            case R.id.cv_plus_review_images:
                EventBus.openFragment(231, productData.getListingId());
                break;
            case R.id.fab_add:
                showMobileNumberDialog();
                break;
            case R.id.ll_use_my_location:
            case R.id.ll_edit_use_my_location:
                try {
                    locationClient = LocationServices.getFusedLocationProviderClient(activity3);
                    requestCurrentLocation();
                } catch (Exception e) {
                }
                break;

            case R.id.tv_deliver_here:
                // Needs a selected address and an actual cart id before anything is sent. The
                // request itself carries getCartId, not the actual cart id that was checked.
                if (selectedAddress2 != null && cartData != null && cartData.getActualCartId() != null) {
                    AddressCartRequestData addressCartRequestData = new AddressCartRequestData();
                    addressCartRequestData.setCartId(cartData.getCartId());
                    addressCartRequestData.setAddressId(selectedAddress2.getAddressid());
                    DialogUtils.showDefaultProgress(activity3, true);
                    RequestObject requestObject4 = new RequestObject(60, addressCartRequestData, activity3, "changeAddressForCheckout");
                    TransportManager.getInstance().passData(requestObject4);
                } else {
                    DialogUtils.showToastMessage(activity3, "Please select address");
                }
                break;

            case R.id.ll_address_layout:
                showAddressList();
                break;

            case R.id.viewallreview:
            case R.id.ll_view_all_layout:
                productDescription = null;
                if (productData.getListingId() != null) {
                    actionLog.add("view_all_review");
                    // The click is tracked only when the product has a listing id, but the reviews
                    // screen opens either way.
                    trackEvent(new EventData("R_VIEW_ALL_REVIEW_CLICK", productData.getListingId()));
                }
                isResumed = true;
                EventBus.openFragment(136, productData);
                break;

            case R.id.checkout:

                // A size is required. The user's choice wins over the default size, and if neither
                // exists the checkout stops with a toast.
                if (selectedSize == null && defaultSize == null) {
                    if (activity3 != null)
                        DialogUtils.showToastMessage(activity3, "Please select size");
                    return;
                }

                ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                productSizeQuantityInputData.setProductId(productData.getListingId());
                SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();

                if (selectedSize != null) {
                    sizeQuantityInputData.setSize(selectedSize);
                } else {
                    sizeQuantityInputData.setSize(defaultSize);
                }

                // Checkout from this screen always adds exactly one unit of one size.
                sizeQuantityInputData.setQuantity(1);
                productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                productSizeQuantityInputDataList.add(productSizeQuantityInputData);
                ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, buttonWithUpperLayout.getCartButtonType());
                buttonCartAddRequest.setIsBuyNowFlow(buyNowFlow);

                TrackingData tracking = new TrackingData();
                // Only the engagement fields that are present are copied. The tracking object is
                // attached to the request even when none of them is set.
                if (productData != null && productData.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                    if (containerEngagementData.getSourceId() != null) {
                        tracking.setSourceId(containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getSourceType() != null) {
                        tracking.setSourceType(containerEngagementData.getSourceType());
                    }
                    if (containerEngagementData.getLandingContainerId() != null) {
                        tracking.setContainerId(containerEngagementData.getLandingContainerId());
                    }
                }

                buttonCartAddRequest.setTrackingData(tracking);
                actionLog.add("add_to_cart");
                trackAddToCart(sizeQuantityInputData, buttonWithUpperLayout, productData, productResponse);
                productDescription = null;
                // The size dialog is closed before the request is sent, so it is not left open
                // while the progress dialog shows.
                addToCartSizeDialog.cancel();
                DialogUtils.showDefaultProgress(activity3, false);
                RequestObject requestObject = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
                TransportManager.getInstance().passData(requestObject);
                break;

            case R.id.ll_view_all_similar_product:
            case R.id.cv_view_all:
                // Opens the full list only when the response carries view-all request data. That
                // data is wrapped in a new AllProductData, not taken from the current product.
                if (productResponse != null && productResponse.getViewAllRequestData() != null) {
                    ViewAllRequestData viewAllRequestData = productResponse.getViewAllRequestData();
                    DynamicRequestData dynamicRequestData = new DynamicRequestData();
                    AllProductData allProductData = new AllProductData();
                    dynamicRequestData.setRequestData(viewAllRequestData.getRequestData());
                    allProductData.setDynamicRequestData(dynamicRequestData);
                    EventBus.openFragment(103, allProductData);
                }
                break;

            case R.id.tv_edit_address:
                // Checks run in order and stop at the first failure, so only one field shows an
                // error at a time. Empty names and one-character names both fail here, before
                // validateName runs.
                if (addressNameInput.getText().toString().isEmpty() || addressNameInput.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), addressNameInput);
                    return;
                } else if (!("VALID".equalsIgnoreCase(AppUtils.validateName(addressNameInput.getText().toString())))) {
                    showFieldError("Only alphabets and . are allowed ", addressNameInput);
                    return;
                } else if (!AppUtils.isValidIndianPhone(contactInput2.getText().toString())) {
                    showFieldError(getString(R.string.mobile_number), contactInput2);
                    return;
                } else if (editPinCodeInput.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required), editPinCodeInput);
                    return;
                } else if (addressLine1Input.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressLine1Input);
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressLine1Input.getText().toString()))) {
                    try {
                        // validateAddress returns "VALID" or the offending text. That text is
                        // shown in bold inside the field error. If building the HTML error fails,
                        // the same text is shown through showFieldError instead.
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressLine1Input.getText().toString()) + "\"";
                        addressLine1Input.setError(Html.fromHtml(errorMessage));
                        addressLine1Input.requestFocus();
                        shakeView2(addressLine1Input);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressLine1Input.getText().toString()), addressLine1Input);
                    }
                    return;
                } else if (addressLine2Input.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressLine2Input);
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressLine2Input.getText().toString()))) {
                    try {
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressLine2Input.getText().toString()) + "\"";
                        addressLine2Input.setError(Html.fromHtml(errorMessage));
                        addressLine2Input.requestFocus();
                        shakeView2(addressLine2Input);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressLine2Input.getText().toString()), addressLine2Input);
                    }
                    return;
                } else if (addressLine1Input.getText().toString().trim().equalsIgnoreCase(addressLine2Input.getText().toString().trim())) {
                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), addressLine2Input);
                    return;
                } else {
                    AddressData addressData = new AddressData();
                    // editAddress is dereferenced here, so the edit form must only be submitted
                    // after an address to edit has been set.
                    addressId = editAddress.getAddressid();
                    addressData.setAddressid(editAddress.getAddressid());
                    addressData.setAddressName(String.valueOf(addressNameInput.getText()));
                    addressData.setAddress1(String.valueOf(addressLine1Input.getText()));
                    addressData.setAddress2(String.valueOf(addressLine2Input.getText()));
                    addressData.setPinCode(String.valueOf(editPinCodeInput.getText()));
                    addressData.setAddressType(addressType);
                    addressData.setCity(city);
                    addressData.setState(state);
                    // Both added and edited addresses are always sent as the default address.
                    addressData.setIsDefault(true);
                    if (latitude != null && longitude != null) {
                        // Fresh coordinates are attached only when the typed pin code still equals
                        // the one found at the device location. If the location was looked up but
                        // the pin was then changed, the address is saved with no coordinates, and
                        // the stored coordinates of the edited address are not used either.
                        if (editPinCodeInput.getText().toString().equals(pinCodeAtLocation)) {
                            addressData.setLatitude(latitude);
                            addressData.setLongitude(longitude);
                        }
                    } else if (editAddress != null && editAddress.getLatitude() != null) {
                        addressData.setLatitude(editAddress.getLatitude());
                        addressData.setLongitude(editAddress.getLongitude());
                    }

                    // Twelve characters means a number with a two-digit country prefix, which is
                    // stripped before saving. Example: "919876543210" is saved as "9876543210".
                    // Any other length is saved unchanged.
                    if (contactInput2.getText().toString().length() == 12) {
                        addressData.setContact(String.valueOf(contactInput2.getText()).substring(2));
                    } else {
                        addressData.setContact(String.valueOf(contactInput2.getText()));
                    }

                    DialogUtils.showDefaultProgress(activity3, false);
                    RequestObject requestObject6 = new RequestObject(6, addressData, activity3, "updateAddressForCustomer");
                    TransportManager.getInstance().passData(requestObject6);
                }
                break;

            case R.id.ll_edit_home:
                // The edit form and the add form share the same addressType field and the same
                // three values: "Home", "Work" and "Others".
                addressType = "Home";
                updateAddressTypeTabs();
                break;

            case R.id.ll_edit_office:
                addressType = "Work";
                updateAddressTypeTabs();
                break;

            case R.id.ll_edit_other:
                addressType = "Others";
                updateAddressTypeTabs();
                break;

            case R.id.ll_pincode_layout:
            case R.id.tv_change:
            case R.id.tv_pincode:
                pincodeDialog.show();
                pinCodeInput.requestFocus();
                // The keyboard is forced open so the pin code can be typed as soon as the dialog
                // appears.
                InputMethodManager inputMethodManager3 = (InputMethodManager) activity3.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager3 != null) {
                    inputMethodManager3.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                break;

            case R.id.tv_cod_confirmation_fee:
                // The confirmation dialog's content is scrolled back to the top each time it is
                // opened.
                codScrollView.scrollTo(0, 0);
                codConfirmationDialog.show();
                break;

            case R.id.rateUsButton:
                productDescription = null;
                actionLog.add("rate_us");
                isResumed = true;
                // The user's existing review is opened when there is one. Otherwise a new review
                // for this product is started.
                if (productResponse != null
                        && productResponse.getProductData().getReviewRatingDetails() != null
                        && productResponse.getProductData().getReviewRatingDetails().getUserReviewData() != null) {
                    EventBus.openFragment(138, productResponse.getProductData().getReviewRatingDetails().getUserReviewData());
                } else {
                    ReviewData reviewData = new ReviewData();
                    reviewData.setProductId(productData.getListingId());
                    EventBus.openFragment(138, reviewData);
                }
                break;

            case R.id.ll_rating:
                // Scrolls so the top of the view sits at the bottom of the coupon card.
                scrollView.scrollTo(0, couponCard.getBottom());
                break;

            case R.id.iv_share:
            case R.id.ll_share:
                // Sharing needs sharing data on the loaded product. Without it the click does
                // nothing.
                if (productResponse.getProductData().getSharingData() != null) {
                    actionLog.add("share_product");
                    shareProduct(productResponse.getProductData().getSharingData());
                }
                break;

            case R.id.search_bar_home:
                trackEvent(new EventData("R_SEARCH_ICON_CLICK", null, null));
                EventBus.openFragment(124, null);
                break;

            case R.id.ll_home:
                addressType = "Home";
                updateAddressTypeTabs();
                break;

            case R.id.ll_office:
                addressType = "Work";
                updateAddressTypeTabs();
                break;

            case R.id.ll_other:
                addressType = "Others";
                updateAddressTypeTabs();
                break;
            case R.id.tv_add_address:
                if (firstInputField.getText().toString().isEmpty() || firstInputField.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), firstInputField);
                    return;
                } else if (!("VALID".equalsIgnoreCase(AppUtils.validateName(firstInputField.getText().toString())))) {
                    showFieldError("Only alphabets and . are allowed ", firstInputField);
                    return;
                } else if (!AppUtils.isValidIndianPhone(contactInput.getText().toString())) {
                    showFieldError(getString(R.string.mobile_number), contactInput);
                    return;
                } else if (pincodeInput.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required), pincodeInput);
                    return;

                } else if (fifthInputField.getText().toString().isEmpty()) {
                    try {
                        showFieldError(getString(R.string.address_is_required), fifthInputField);
                    } catch (Exception e) {
                    }
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(fifthInputField.getText().toString()))) {
                    try {
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(fifthInputField.getText().toString()) + "\"";
                        fifthInputField.setError(Html.fromHtml(errorMessage));
                        fifthInputField.requestFocus();
                        shakeView2(fifthInputField);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(fifthInputField.getText().toString()), fifthInputField);
                    }
                    return;
                } else if (address2EditText.getText().toString().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), address2EditText);
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(address2EditText.getText().toString()))) {
                    try {
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(address2EditText.getText().toString()) + "\"";
                        address2EditText.setError(Html.fromHtml(errorMessage));
                        address2EditText.requestFocus();
                        shakeView2(address2EditText);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(address2EditText.getText().toString()), address2EditText);
                    }
                    return;
                } else if (fifthInputField.getText().toString().trim().equalsIgnoreCase(address2EditText.getText().toString().trim())) {
                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2EditText);
                    return;
                } else {
                    pincodeInput.setError(null);
                    AddressData addressData = new AddressData();
                    addressData.setAddressType(addressType);
                    addressData.setAddressName(String.valueOf(firstInputField.getText()));
                    addressData.setPinCode(String.valueOf(pincodeInput.getText()));
                    // Same prefix rule as the edit form: a 12-character number loses its first two
                    // characters, so "919876543210" is sent as "9876543210".
                    if (contactInput.getText().toString().length() == 12) {
                        addressData.setContact(String.valueOf(contactInput.getText()).substring(2));
                    } else {
                        addressData.setContact(String.valueOf(contactInput.getText()));
                    }
                    // Coordinates from the location lookup go with the new address only if the pin
                    // code was left as the one found there. Example: lookup gave pin 560001 and
                    // the user typed 560002, so the address is saved without coordinates.
                    if ((latitude != null && longitude != null) && pincodeInput.getText().toString().equals(pinCodeAtLocation)) {
                        addressData.setLatitude(latitude);
                        addressData.setLongitude(longitude);
                    }
                    addressData.setAddress1(String.valueOf(fifthInputField.getText()));
                    addressData.setAddress2(String.valueOf(address2EditText.getText()));
                    addressData.setCity(city);
                    addressData.setState(state);
                    addressData.setIsDefault(true);
                    // The address is saved only together with a cart. With cartData null nothing
                    // is sent and no message is shown. With a cart but no cart id, a generic toast
                    // is shown instead.
                    if (cartData != null) {
                        if (cartData.getCartId() != null) {
                            DialogUtils.showDefaultProgress(activity3, true);
                            // This request code is the one that saves the address and checks the
                            // cart for checkout in a single call, with the cart id passed
                            // alongside the address.
                            RequestObject requestObjectSaveAddress = new RequestObject(58, addressData, cartData.getCartId(), activity3, "addAddressAndCheckCartForCheckOut");
                            TransportManager.getInstance().passData(requestObjectSaveAddress);
                        } else {
                            DialogUtils.showToastMessage(activity3, "Something went wrong");
                        }
                    }
                }
                break;

            case R.id.tv_privacy_policy:
                // The login dialog is closed only when the page URL exists. Without a URL the
                // click does nothing.
                if (policiesData.getPrivacyPolicyURL() != null) {
                    loginDialog.cancel();
                    SafetyData safetyData = new SafetyData("Privacy Policy", policiesData.getPrivacyPolicyURL());
                    EventBus.openFragment(134, safetyData);
                }
                break;

            case R.id.tv_term_of_use:
                if (policiesData.getTermsofUseURL() != null) {
                    loginDialog.cancel();
                    SafetyData safetyData = new SafetyData("Terms of Use", policiesData.getTermsofUseURL());
                    EventBus.openFragment(134, safetyData);
                }
                break;

            case R.id.otp_resend:
                DialogUtils.hideKeyboard(v, activity3);
                DialogUtils.showDefaultProgressCancelable(activity3, false);
                otpEntryView.clearText();
                UserData userData4 = AppPreferences.getInstance(activity3).getUserData();
                // The reverse of the address rule: a 10-digit number gets "91" in front, so
                // "9876543210" becomes "919876543210". A number already 12 characters long is used
                // as it is.
                if (mobileNumber.length() == 12) {
                    userData4.setMobileNumber(mobileNumber);
                } else {
                    userData4.setMobileNumber("91" + mobileNumber);
                }
                // The user data holding the updated number is serialized and handed to setToken
                // before the resend request is queued, so the token is already set when the
                // request is passed on.
                TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData4), activity3);
                trackEvent(new EventData("R_RESEND_OTP", null));
                RequestObject requestObjectResend = new RequestObject(1, null, activity3, "resendOTP");
                TransportManager.getInstance().passData(requestObjectResend);
                break;

            case R.id.tv_otp_verification:
                submitOtp();
                break;

            case R.id.tv_change_otp:
                // Goes back from the OTP step to the login dialog so a different number can be
                // entered.
                otpDialog.cancel();
                loginDialog.show();
                break;

            case R.id.signup_button:
                submitUserData();
                break;

            case R.id.ll_wishlist_home:
                // A verified user opens the wishlist directly. Anyone else is sent through screen
                // 168, carrying 142 as the screen to open afterwards.
                if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {
                    EventBus.openFragment(142, null);
                } else {
                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                    userRedirectionData.setFragmentName(142);
                    EventBus.openFragment(168, userRedirectionData);
                }
                break;

            case R.id.tv_proceed_to_buy:
            case R.id.tv_d_proceed:
                // All three payment types end in the same block request, code 73, with the
                // checkout id taken from paymentResponse. The address id and the combo flag come
                // only from cartData, when it is present.
                if ("PAYMENT_TYPE_ONLINE".equalsIgnoreCase(paymentFlowType)) {
                    // The network check comes before any state changes. Without a connection
                    // nothing is stored or tracked.
                    if (!AppUtils.isNetworkConnected(activity3)) {
                        DialogUtils.showToastMessage(activity3, getString(R.string.no_internet));
                        return;
                    }

                    DialogUtils.showDefaultProgress(getActivity(), false);
                    paymentDetail.setPaymentMedium("Prepaid");
                    paymentDetail.setCartId(paymentResponse.getCartId());
                    paymentDetail.setAddressId(paymentResponse.getAddressId());
                    paymentResponse.setPaymentDetail(paymentDetail);
                    // The payment detail, marked Prepaid and carrying the cart and address ids, is
                    // stored in the session before the block request is sent.
                    AppSession.getInstance().setPaymentDetail(paymentResponse);

                    HashMap<String, Object> trackingPrepaidOption = new HashMap<>();
                    trackingPrepaidOption.put("CART_ID", paymentResponse.getCartId());
                    trackingPrepaidOption.put("ADDRESS_ID", paymentResponse.getAddressId());
                    trackingPrepaidOption.put("PAYMENT_MEDIUM", "Prepaid");
                    trackEvent(new EventData("R_PREPAID_OPTION_CLICK", trackingPrepaidOption, null));

                    BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                    // With the wallet checkbox ticked, the wallet amount from the price summary is
                    // sent, and the prepaid discount uses the saving that applies when the wallet
                    // is selected. Without the wallet, the plain saving amount is used.
                    if (walletCheckBox.isChecked()) {
                        if (cartData != null && cartData.getCartPriceSummary() != null) {
                            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                            if (cartPriceSummary.getWalletMoney() != null) {
                                blockCartRequestData.setWalletMoney(cartPriceSummary.getWalletMoney());
                            }
                        }
                        // Discount data is added only when a prepaid discount is applied and the
                        // cart actually carries prepaid discount data. The A/B data is attached
                        // together with it.
                        if (prepaidDiscountApplied) {
                            if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                                PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                    PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                    PrepaidDiscountData prepaidDiscountData2 = new PrepaidDiscountData();
                                    prepaidDiscountData2.setSavingAmountWhenWalletIsSelected(prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                                    paymentAdditionalData2.setPrepaidDiscountData(prepaidDiscountData2);
                                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                    }
                                    blockCartRequestData.setPaymentAdditionalData(paymentAdditionalData2);
                                }
                            }
                        } else {
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                        }
                    } else {
                        if (prepaidDiscountApplied) {
                            if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                                PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                    PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                    PrepaidDiscountData prepaidDiscountData2 = new PrepaidDiscountData();
                                    prepaidDiscountData2.setSavingAmount(prepaidDiscountData.getSavingAmount());
                                    paymentAdditionalData2.setPrepaidDiscountData(prepaidDiscountData2);
                                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                    }
                                    blockCartRequestData.setPaymentAdditionalData(paymentAdditionalData2);
                                }
                            }
                        } else {
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                        }
                    }
                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
                    if (cartData != null && cartData.getAddressId() != null) {
                        blockCartRequestData.setAddressId(cartData.getAddressId());
                    }
                    blockCartRequestData.setAdditionalData(additionalData);
                    blockCartRequestData.setPaymentMedium("Prepaid");
                    blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                    if (cartData != null) {
                        blockCartRequestData.setIsComboRequest(cartData.isComboRequest());
                    }
                    RequestObject requestObjectOnline = new RequestObject(73, blockCartRequestData, activity3, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObjectOnline);
                } else if ("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlowType)) {
                    // The confirmation dialog is closed first, because this path can be entered
                    // from that dialog's proceed button.
                    codConfirmationDialog.cancel();
                    DialogUtils.showDefaultProgress(getActivity(), false);
                    if (paymentDetail != null) {
                        paymentDetail.setPaymentMedium("Cash On Delivery");
                    }
                    BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                    blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                    // When the wallet is ticked for cash on delivery, only the wallet amount is
                    // sent. Confirmation-fee data is added only when the wallet is not ticked and
                    // the fee is applied.
                    if (walletCheckBox.isChecked()) {
                        if (cartData != null && cartData.getCartPriceSummary() != null) {
                            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                            if (cartPriceSummary.getWalletMoney() != null) {
                                blockCartRequestData.setWalletMoney(cartPriceSummary.getWalletMoney());
                            }
                        }

                        if (AppPreferences.getInstance(activity3).getAbData() != null) {
                            PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                            paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                        }
                    } else {
                        if (codConfirmationFeeApplied) {
                            if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                                PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                                if (paymentAdditionalData.getCodConfirmationData() != null) {
                                    CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                    PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();

                                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                    }
                                    paymentAdditionalData2.setCodConfirmationData(codConfirmationData);
                                    paymentResponse.setPaymentDetail(paymentDetail);
                                    blockCartRequestData.setPaymentAdditionalData(paymentAdditionalData2);
                                }
                            }
                            // For cash on delivery, the payment detail is stored in the session
                            // only when the confirmation fee is applied.
                            AppSession.getInstance().setPaymentDetail(paymentResponse);
                        } else {
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                        }
                    }
                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
                    blockCartRequestData.setAdditionalData(additionalData);
                    if (cartData != null && cartData.getAddressId() != null) {
                        blockCartRequestData.setAddressId(cartData.getAddressId());
                    }
                    if (cartData != null) {
                        blockCartRequestData.setIsComboRequest(cartData.isComboRequest());
                    }
                    blockCartRequestData.setPaymentMedium("Cash On Delivery");
                    RequestObject requestObjectCOD = new RequestObject(73, blockCartRequestData, activity3, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObjectCOD);
                } else if ("PAYMENT_TYPE_WALLET".equalsIgnoreCase(paymentFlowType)) {
                    DialogUtils.showDefaultProgress(getActivity(), false);
                    paymentDetail.setPaymentMedium("Wallet");
                    BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                    if (cartData != null && cartData.getCartPriceSummary() != null) {
                        CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                        if (cartPriceSummary.getWalletMoney() != null) {
                            // The amount sent as wallet money here is the cart total, not the
                            // wallet balance. It is set only when the price summary reports a
                            // wallet balance at all; with no balance reported the request goes out
                            // without any wallet amount.
                            blockCartRequestData.setWalletMoney(cartPriceSummary.getTotalAmount());
                        }
                    }
                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
                    blockCartRequestData.setAdditionalData(additionalData);
                    if (cartData != null && cartData.getAddressId() != null) {
                        blockCartRequestData.setAddressId(cartData.getAddressId());
                    }
                    blockCartRequestData.setPaymentMedium("Wallet");
                    blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                    if (cartData != null) {
                        blockCartRequestData.setIsComboRequest(cartData.isComboRequest());
                    }
                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                        PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                    }
                    RequestObject requestObjectWallet = new RequestObject(73, blockCartRequestData, activity3, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObjectWallet);
                }
                break;
        }
    }

  
}
