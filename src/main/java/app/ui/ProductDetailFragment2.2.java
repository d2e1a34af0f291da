package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AddressAdapter;
import app.adapter.HomeContainerAdapter;
import app.adapter.OtherColorAdapter;
import app.config.AppPreferences;
import app.json.JsonSerializer;
import app.listener.DataListener;
import app.listener.ViewEventListener;
import app.log.AppLogger;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.ColorPriceData;
import com.dorrotia.pojo.ModifiedRequestData;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.UserData;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Product detail screen: address, location, color options and checkout handling.
public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    // ─── UI References ───
    public TextView errorText;
    public TextView bsHeader;
    public LinearLayout editHomeLayout;
    public TextView dateText;
    public TextView brandHeader;
    public String city;
    public ImageView backArrow;
    public TextView ratingCountText;
    public String state;
    public ImageView shareIcon;
    public LinearLayout discountLayout;
    public ImageView homeIcon;
    public ImageView freeEmiIcon;
    public LinearLayout errorTextContainer;
    public ImageView officeIcon;
    public ImageView otherIcon;
    public ImageView shieldIcon;
    public RadioButton codRadio;
    public ImageView editHomeIcon;
    public LinearLayout colorLayout;
    public ImageView editOfficeIcon;
    public Dialog couponDialog;
    public ImageView editOtherIcon;
    public EditText loginMobileEditText;
    public CartCheckoutResponseData cartData;
    public TextView editErrorText;
    public PaymentResponse paymentResponse;
    public TextView editOfficeText;
    public TextView editHomeText;
    public TextView editOtherText;
    public View colorOptionsDivider;
    public String mobileNumber;
    public RecyclerView addressRecyclerView;
    public LinearLayout couponLayout;
    public TextView extraOffText;
    public TextView payableAmountText;
    public TextView officeText;
    public TextView discountPriceText;
    public TextView homeTabLabel;
    public TextView otherTabLabel;
    public LinearLayout walletLayout;
    public int dotsCount;
    public LinearLayout editOtherLayout;
    public ImageView[] dots;
    public AddressData selectedAddress;
    public LinearLayout bottomSheetLayout;
    public AllProductData allProductData;
    public FusedLocationProviderClient locationClient;
    public String addressType;
    public ProductAndSimilarProductsResponseData productResponse;
    public ProductDescriptionData productDescription;
    public TextView sellingPriceText;
    public TextView addressErrorText;
    public TextView discountText;
    public EditText pincodeInput;
    public TextView mrpText;
    public Dialog pincodeDialog;
    public EditText cityEditText;
    public Double latitude;
    public TextView offPercentText;
    public Dialog addressDialog;
    public EditText stateInput;
    public Double longitude;
    public TextView descriptionText;
    public String pinCodeAtLocation;
    public TextView labelText;
    public EditText address2EditText;
    public String selectedSize;
    public TextView topRatedText;
    public Dialog otpDialog;
    public EditText addressNameInput;
    public Activity activity3;
    public TextView flashSaleText;
    public EditText contactInput2;
    public HomeContainerAdapter checkoutHelper;
    public TextView dealOfDayText;
    public ImageView cartImageView;
    public EditText editPinCodeInput;
    public RecyclerView colorRecyclerView;
    public TextView dealLabelText;
    public EditText cityInput;
    public LinearLayout prepaidDiscountLayout;
    public TextView varietyTitle;
    public EditText editStateEditText;
    public LinearLayout prepaidBannerLayout;
    public TextView colorSelectionText;
    public EditText addressLine1Input;
    public EditText addressLine2Input;
    public LinearLayout homeLayout;
    public LinearLayout workTabLayout;
    public LinearLayout otherTabLayout;
    public List<String> sizesList = new ArrayList<>();

    // ─── Permissions ───
    public final ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Request code for the fine-location permission request below.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 125;

    /**
     * Returns the value it stores so callers can use it inline.
     */
    public static ProductDescriptionData setProductDescription(ProductDetailFragment2 fragment, ProductDescriptionData productDescription) {
        fragment.productDescription = productDescription;
        return productDescription;
    }

    /**
     * Dismisses whatever progress dialog DialogUtils is currently showing.
     */
    public static void hideLoader() {
        DialogUtils.dismissProgress();
    }

    public static void accessLoadProductDescription(ProductDetailFragment2 fragment, boolean isOtherColorClick) {
        fragment.loadProductDescription(isOtherColorClick);
    }

    /**
     * Both storage permission requests share this one launcher.
     */
    private void requestReadMediaPermission(View view) {
        requestPermissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
    }

    public static void accessReverseGeocode(ProductDetailFragment2 fragment, double lat, double lng) {
        fragment.reverseGeocode(lat, lng);
    }

    private void requestWriteStoragePermission(View view) {
        requestPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static Activity accessActivity(ProductDetailFragment2 fragment) {
        return fragment.activity3;
    }

    public static EditText accessPincodeInput(ProductDetailFragment2 fragment) {
        return fragment.pincodeInput;
    }

    public static EditText accessEditPinCodeInput(ProductDetailFragment2 fragment) {
        return fragment.editPinCodeInput;
    }

    private void onLocationSettingsResult(Task task) {
        try {
            LocationSettingsResponse response = (LocationSettingsResponse) task.getResult(ApiException.class);
            // Location enabled, get location
            requestCurrentLocation();
        } catch (ApiException exception) {
            // Only RESOLUTION_REQUIRED is acted on, by launching the system settings prompt with
            // request code 1. Other status codes and a failed intent send leave location
            // unrequested.
            if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    startIntentSenderForResult(
                            resolvable.getResolution().getIntentSender(), 1, null,
                            0, 0, 0, null);
                } catch (IntentSender.SendIntentException sendException) {
                    // Ignore
                }
            }
        }
    }

    public static HomeContainerAdapter accessCheckoutHelper(ProductDetailFragment2 fragment) {
        return fragment.checkoutHelper;
    }

    public static ImageView[] accessDots(ProductDetailFragment2 fragment) {
        return fragment.dots;
    }

    public static ProductDetailFragment2 newInstance() {
        return new ProductDetailFragment2();
    }

    public static int accessDotsCount(ProductDetailFragment2 fragment) {
        return fragment.dotsCount;
    }

    public static TextView accessSellingPriceText(ProductDetailFragment2 fragment) {
        return fragment.sellingPriceText;
    }

    public static TextView accessMrpText(ProductDetailFragment2 fragment) {
        return fragment.mrpText;
    }

    /**
     * Keeps exactly one of Home, Work and Other highlighted, in both the add and edit tab rows.
     * Matching ignores case, and any other value, including null, highlights Other.
     */
    public final void updateAddressTypeTabs() {
        try {

            if ("Home".equalsIgnoreCase(addressType)) {

                homeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                workTabLayout.setBackgroundResource(R.drawable.border_button);
                otherTabLayout.setBackgroundResource(R.drawable.border_button);

                homeTabLabel.setTextColor(getResources().getColor(R.color.white));
                officeText.setTextColor(getResources().getColor(R.color.neutral_120));
                otherTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                homeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                officeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                otherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);


                editHomeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                walletLayout.setBackgroundResource(R.drawable.border_button);
                editOtherLayout.setBackgroundResource(R.drawable.border_button);

                editHomeText.setTextColor(getResources().getColor(R.color.white));
                editOfficeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editOtherText.setTextColor(getResources().getColor(R.color.neutral_120));
                editHomeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                editOfficeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOtherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);

            } else if ("Work".equalsIgnoreCase(addressType)) {

                workTabLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                homeLayout.setBackgroundResource(R.drawable.border_button);
                otherTabLayout.setBackgroundResource(R.drawable.border_button);

                officeText.setTextColor(getResources().getColor(R.color.white));
                homeTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                otherTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                homeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                officeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                otherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);


                walletLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                editHomeLayout.setBackgroundResource(R.drawable.border_button);
                editOtherLayout.setBackgroundResource(R.drawable.border_button);

                editOfficeText.setTextColor(getResources().getColor(R.color.white));
                editHomeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editOtherText.setTextColor(getResources().getColor(R.color.neutral_120));
                editHomeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOfficeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                editOtherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);

            } else { // Other / default

                otherTabLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                workTabLayout.setBackgroundResource(R.drawable.border_button);
                homeLayout.setBackgroundResource(R.drawable.border_button);

                officeText.setTextColor(getResources().getColor(R.color.neutral_120));
                homeTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                otherTabLabel.setTextColor(getResources().getColor(R.color.white));
                homeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                officeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                otherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);

                editOtherLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                walletLayout.setBackgroundResource(R.drawable.border_button);
                editHomeLayout.setBackgroundResource(R.drawable.border_button);

                editOfficeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editHomeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editOtherText.setTextColor(getResources().getColor(R.color.white));
                editHomeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOfficeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOtherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {

        }
    }

    public final void showAddressList() {
        // The dialog is shown even when there is no cart data or the address list is empty, and
        // the previous adapter then stays in place.
        if (cartData != null && cartData.getAddressDataList() != null && cartData.getAddressDataList().size() > 0) {
            if (selectedAddress != null) {
                // Marks only the address whose id matches the selected one as default, so the list
                // shows the current choice.
                for (int i = 0; i < cartData.getAddressDataList().size(); i++) {
                    AddressData addressData = cartData.getAddressDataList().get(i);
                    if (addressData.getAddressid().equals(selectedAddress.getAddressid())) {
                        addressData.setIsDefault(true);
                    } else {
                        addressData.setIsDefault(false);
                    }
                }
            }

            AddressAdapter addressAdapter = new AddressAdapter(activity3, cartData.getAddressDataList(), this, false);
            addressRecyclerView.setAdapter(addressAdapter);
        }
        addressDialog.show();
    }


    public final void updatePrepaidDiscount(PrepaidDiscountData data) {
        // A discounted price of 0 means no prepaid offer, and the coupon and banner are hidden.
        // prepaidDiscountLayout is hidden only when an offer exists.
        if (data.getProductPriceAfterDiscount() != 0) {
            couponLayout.setVisibility(View.VISIBLE);
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidBannerLayout.setVisibility(View.VISIBLE);

            AppUtils.setTextOrHide(extraOffText, "\u20B9" + data.getSavingAmount() + " OFF");
            AppUtils.setTextOrHide(payableAmountText, AppUtils.formatRupeeWithSpace(String.valueOf(data.getProductPriceAfterDiscount())));
            AppUtils.setTextOrHide(discountPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(data.getProductPriceAfterDiscount())));
        } else {
            couponLayout.setVisibility(View.GONE);
            prepaidBannerLayout.setVisibility(View.GONE);
        }
    }

    public final void fillAddressForm(AddressData address) {
        if (address != null) {
            // A null address type defaults to "Home" before the tabs are restyled.
            if (address.getAddressType() != null) {
                addressType = address.getAddressType();
            } else {
                addressType = "Home";
            }
            updateAddressTypeTabs();


            addressNameInput.setText(address.getAddressName());
            addressLine1Input.setText(address.getAddress1());
            if (address.getAddress2() != null) {
                addressLine2Input.setText(address.getAddress2());
            }
            editPinCodeInput.setText(address.getPinCode());
            // A null city or state keeps the previous field value, so the inputs may show data
            // from an earlier address.
            if (address.getCity() != null) {
                city = address.getCity();
            }
            if (address.getState() != null) {
                state = address.getState();
            }
            editStateEditText.setText(state);
            cityInput.setText(city);
            // A 6-character pincode triggers request 4 ("getPincodeData"). It reads the text just
            // written to editPinCodeInput and shows a non-cancelable progress dialog.
            if (address.getPinCode() != null && address.getPinCode().length() == 6) {
                String pincode = String.valueOf(editPinCodeInput.getText());
                DialogUtils.showDefaultProgressCancelable(activity3, false);
                RequestObject requestObject = new RequestObject(4, pincode, activity3, "getPincodeData");
                TransportManager.getInstance().passData(requestObject);
            }
            if (address.getContact() != null && !address.getContact().equals("")) {
                // A 12-character contact drops its two leading characters before display. Any
                // other non-empty value is shown unchanged.
                if (address.getContact().length() == 12) {
                    contactInput2.setText(address.getContact().substring(2, address.getContact().length()));// drop the two-digit country code
                } else {
                    contactInput2.setText(address.getContact());
                }
            }
        }
    }


    public final void submitUserData() {
        String mobileInput = loginMobileEditText.getText().toString();

        // An invalid number only flags and shakes the field. Nothing is saved or sent.
        if (!AppUtils.isValidIndianPhone(mobileInput)) {
            loginMobileEditText.setError(getString(R.string.validate_mobile));
            loginMobileEditText.requestFocus();
            shakeView(loginMobileEditText);
        } else {
            mobileNumber = loginMobileEditText.getText().toString();

            // Stored user data is reused as is. Device id, operator and token id are filled only
            // when nothing is stored yet, and operator is "CLONE" for clone installs.
            UserData userData = AppPreferences.getInstance(activity3).getUserData();
            if (userData == null) {
                userData = new UserData();
                userData.setAndroidId(DeviceInfo.getAndroidId(activity3));
                if (AppPreferences.getInstance(activity3).isCloneApp()) {
                    userData.setTelephoneOperator("CLONE");
                } else {
                    userData.setTelephoneOperator(DeviceInfo.getCarrierName(activity3));
                }

                userData.setTokenId(AppPreferences.getInstance(activity3).getGcmId());
            }

            // Normalises to a 12-digit number with a leading "91". A 10-digit entry gets "91"
            // prepended. A 12-digit entry not starting with "91" has its first two digits replaced
            // by "91". Any other length leaves the mobile number on userData unchanged.
            if (loginMobileEditText.getText().toString() != null && !loginMobileEditText.getText().toString().equals("")) {
                if (loginMobileEditText.getText().toString().length() == 12) {
                    if (loginMobileEditText.getText().toString().startsWith("91")) {
                        userData.setMobileNumber(loginMobileEditText.getText().toString());
                    } else {
                        userData.setMobileNumber("91" + loginMobileEditText.getText().toString().substring(2, loginMobileEditText.length()));
                    }
                } else if (loginMobileEditText.getText().toString().length() == 10) {
                    userData.setMobileNumber("91" + loginMobileEditText.getText());
                }
            }

            DialogUtils.hideKeyboard(getView(), activity3);
            // The user data is saved and set as the transport token before request 70 is passed.
            // The request's additional data carries the stored user id only when one exists.
            saveUserData(userData);
            // setting the token
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity3);
            DialogUtils.showDefaultProgressCancelable(activity3, false);
            // requesting the data
            ModifiedRequestData requestData = new ModifiedRequestData();
            AdditionalData additionalData = new AdditionalData();
            if (AppPreferences.getInstance(activity3).getUserId() != null) {
                additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
            }
            requestData.setAdditionalData(additionalData);
            RequestObject requestObject = new RequestObject(70, requestData, activity3, "requestData");
            TransportManager.getInstance().passData(requestObject);
        }

    }

    public final void reverseGeocode(double lat, double lng) {
        // The coordinates are stored before the lookup, so they are kept even when geocoding
        // returns nothing or throws.
        latitude = lat;
        longitude = lng;

        try {
            Geocoder geocoder = new Geocoder(activity3, Locale.getDefault());
            // Both error labels are hidden first and shown again only on IOException, so a failed
            // lookup never leaves stale fields unflagged.
            addressErrorText.setVisibility(View.GONE);
            editErrorText.setVisibility(View.GONE);

            // Asks for one result only. A null or empty list returns early and leaves the city,
            // state, pincode and address fields as they were.
            List<Address> results = geocoder.getFromLocation(lat, lng, 1);
            if (results == null || results.size() <= 0) return;

            String address = results.get(0).getAddressLine(0);
            if (address == null) return;

            String locality = results.get(0).getLocality();
            String adminArea = results.get(0).getAdminArea();
            String country = results.get(0).getCountryName();

            // Set city
            if (locality != null) {
                cityEditText.setText(locality);
                cityInput.setText(locality);
            } else {
                cityEditText.setText("");
                cityInput.setText("");
            }

            // Set state
            if (adminArea != null) {
                stateInput.setText(adminArea);
                editStateEditText.setText(adminArea);
            } else {
                stateInput.setText("");
                editStateEditText.setText("");
            }

            // Can be null. The pincode inputs then get null text, while the address line keeps its
            // pincode.
            pinCodeAtLocation = results.get(0).getPostalCode();

            // Clean address line
            if (country != null && address.contains(country)) {
                address = address.replace(country, "").trim();
            }
            if (address != null && locality != null && address.contains(locality)) {
                address = address.replace(locality, "").trim();
            }
            if (address != null && adminArea != null && address.contains(adminArea)) {
                address = address.replace(adminArea, "").trim();
            }

            // Remove leading/trailing commas
            if (address != null && address.startsWith(",")) {
                address = address.substring(1).trim();
            }
            if (address != null && address.endsWith(",")) {
                address = address.substring(0, address.length() - 1);
            }

            // Remove pincode from address line
            if (pinCodeAtLocation != null && address != null && address.contains(pinCodeAtLocation)) {
                address = address.replace(pinCodeAtLocation, "");
            }

            // Non-ASCII characters are dropped here, and the trailing comma is trimmed up to three
            // times. After the removals above, text like "Line, City, State 123456, Country"
            // becomes "Line, ,  " and then "Line", which needs two of the three passes.
            String final_address = address.replaceAll("[^\\x00-\\x7F]", "").trim();
            if (final_address.endsWith(",")) {
                final_address = final_address.substring(0, final_address.length() - 1).trim();
            }
            if (final_address.endsWith(",")) {
                final_address = final_address.substring(0, final_address.length() - 1).trim();
            }
            if (final_address.endsWith(",")) {
                final_address = final_address.substring(0, final_address.length() - 1).trim();
            }

            AppLogger.log("Address", address);
            address2EditText.setText(final_address.trim());
            addressLine2Input.setText(final_address.trim());
            pincodeInput.setText(pinCodeAtLocation);
            editPinCodeInput.setText(pinCodeAtLocation);
        } catch (IOException exception) {
            addressErrorText.setVisibility(View.VISIBLE);
            editErrorText.setVisibility(View.VISIBLE);
        }
    }

    // Fetches the last known location when fine-location permission is granted
    public final void requestCurrentLocation() {
        int permissionState = PermissionChecker.checkSelfPermission(activity3,
                "android.permission.ACCESS_FINE_LOCATION");

        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            // With permission granted, location services off triggers the settings check instead
            // of reading the last location.
            if (isLocationEnabled()) {
                locationClient.getLastLocation()
                        .addOnCompleteListener(task -> onLocationTask(task));
            } else {
                checkLocationSettings();
            }
        } else {
            // The permission result comes back with request code 125.
            requestPermissions(
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    public void showColorOptions(ArrayList<ColorPriceData> colorList) {
        // A null or empty list hides the color section together with its divider.
        if (colorList != null && colorList.size() > 0) {

            OtherColorAdapter colorAdapter = new OtherColorAdapter(activity3, colorList, this);
            colorRecyclerView.setAdapter(colorAdapter);


            colorLayout.setVisibility(View.VISIBLE);
            colorOptionsDivider.setVisibility(View.VISIBLE);

        } else {
            colorOptionsDivider.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
        }


    }

    public final double getPayableAmount() {
        double payableAmount = 0d;
        if (cartData != null && cartData.getCartPriceSummary() != null) {
            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();

            Double totalPayble = cartPriceSummary.getTotalAmount();
            Double walletMoney = cartPriceSummary.getWalletMoney();

            // Payable is total minus wallet money, rounded to at most two decimals by the "#.##"
            // pattern. For example, 250.456 - 50 gives 200.46.
            payableAmount = totalPayble - walletMoney;

            try {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                // If parsing the formatted text throws, the exception is swallowed and the
                // unrounded difference is returned. Without cart data or a price summary the
                // result is 0.
                payableAmount = Double.valueOf(decimalFormat.format(payableAmount));
            } catch (Exception e) {
            }
        }

        return payableAmount;
    }

    public void setProductData(AllProductData product) {
        this.allProductData = product;
    }


}
