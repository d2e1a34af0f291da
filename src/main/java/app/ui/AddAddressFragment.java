/*
 * Collects a delivery address in a form, checks it on Continue and posts it through
 * TransportManager as a free-product order, a combo-cart save or a regular cart save, chosen by
 * the static selectedAddressOrder. Replies arrive in onSuccessResponse, which updates AppSession,
 * AppPreferences and checkoutResponse and then moves on through the event bus. Typing a
 * six-character pincode triggers a lookup that fills city and state and enables or disables
 * Continue. The location button runs a permission, settings and fused-location chain whose
 * reverse-geocoded result fills the form and so starts that lookup. newInstance must run first,
 * and onResume must run before any reply arrives.
 */
package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.EventBus;
import app.json.JsonSerializer;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SelectAddressForAll;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.freeProductOrderRequestWithAddressData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AddAddressFragment extends BaseFragment implements EventListener, View.OnClickListener {

    /**
     * Order context passed to newInstance. It is static, so every instance shares it and a later
     * newInstance call replaces it for any instance still showing. onResume and onClick read it
     * directly, so it must be set before the fragment appears.
     */
    public static SelectAddressForAll selectedAddressOrder;
    public View rootView;
    public Activity activity;
    public ImageView homeIcon, officeIcon, otherIcon;
    public TextView homeLabel, officeLabel, otherLabel;
    public LinearLayout homeLayout, officeLayout, otherLayout;
    public EditText nameField, addressLine1Field, addressLine2Field, mobileField, cityField, stateField, pincodeField;
    public TextView continueButton;
    public TextView errorText;
    /**
     * Checkout data that the reply handlers fill with the new address id, delivery type, COD
     * charge and address before handing it on. onResume assigns it from selectedAddressOrder when
     * present, and the case 58 and 1255 handlers write to it directly, so they rely on that
     * assignment having happened first.
     */
    public CartCheckoutResponseData checkoutResponse;
    public Snackbar snackbar;
    /**
     * Label sent as the address type. It holds "Home", "Work" or "Others", starts as "Home" in
     * onCreateView and is changed by the three type buttons.
     */
    public String addressType;
    /**
     * postalCode is the geocoder's postal code from the last located address; Continue uses it to
     * decide whether the stored coordinates still match the typed pincode. city and state are set
     * only by the pincode lookup reply, and they are what the saved address carries, whatever the
     * city and state fields show.
     */
    public String postalCode, city, state;
    /**
     * Coordinates of the last position passed to fillAddressFromLocation. They are stored even
     * when geocoding then finds no address, and they stay null until a location arrives.
     */
    public Double latitude, longitude;
    /**
     * Assigned by the location button click and by requestLocationUpdates2. fetchCurrentLocation
     * calls getLastLocation on it, so it must be set before that method runs. onDestroy clears it
     * after removing updates.
     */
    public FusedLocationProviderClient locationClient;

    /**
     * Receives the single fresh fix requested by requestLocationUpdates2 and fills the form from
     * its latest location. A null result or a null location is skipped with no message.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    fillAddressFromLocation(location.getLatitude(), location.getLongitude());
                }
            }
        }
    };

    /**
     * Stores the order context in the static field before creating the fragment, so the instance
     * later reads it through selectedAddressOrder rather than through fragment arguments.
     */
    public static Fragment newInstance(SelectAddressForAll selectAddressForOrder) {
        selectedAddressOrder = selectAddressForOrder;
        return new AddAddressFragment();
    }

    /**
     * Every failed request closes the progress dialog and passes the payload to showError. The
     * payload is cast to ErrorData, so failures must carry that type.
     */
    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        showError((ErrorData) data);
    }

    /**
     * Dispatches each reply by the request type that created it. Type 4 is the pincode lookup from
     * the pincode watcher. Type 58 is the regular checkout address save, type 47 the free-product
     * order and type 1255 the combo checkout address save, all three sent from onClick. Only
     * replies with code 200 update state.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            case 4:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData pincodeData = (PincodeData) data.getData();
                    // Fills the visible city and state from the lookup, clearing either one when
                    // the reply lacks it, so values left by an earlier pincode or by geocoding are
                    // overwritten.
                    if (pincodeData.getCity() != null) {
                        cityField.setText(pincodeData.getCity());
                    } else {
                        cityField.setText("");
                    }

                    if (pincodeData.getState() != null) {
                        stateField.setText(pincodeData.getState());
                    } else {
                        stateField.setText("");
                    }

                    // error handling
                    if (pincodeData.getIsPincodeFound()) {
                        // A found pincode clears the field's error and re-enables Continue at full
                        // opacity, undoing an earlier failed lookup.
                        pincodeField.setError(null);
                        continueButton.setEnabled(true);
                        continueButton.setAlpha(1);
                    } else {
                        // An unserved pincode disables Continue and dims it to half opacity until
                        // a later lookup finds a served one. The pincode sent with the request is
                        // logged in an R_PINCODE_FAILURE event.
                        continueButton.setEnabled(false);
                        continueButton.setAlpha(.5f);
                        showFieldError(getString(R.string.Currently_we_are_not_serving_in_your_area), pincodeField);

                        HashMap<String, Object> clickPincode = new HashMap<>();
                        clickPincode.put("PINCODE", reqType.getReqData());
                        EventData eventData = new EventData("R_PINCODE_FAILURE", clickPincode, null);
                        trackEvent(eventData);
                    }
                    // These members, not the field text, go into the address built on Continue. A
                    // null city or state in the reply resets the matching member to null.
                    if (pincodeData.getCity() != null) {
                        city = pincodeData.getCity();
                    }
                    else {
                        city = null;
                    }
                    if (pincodeData.getState() != null) {
                        state = pincodeData.getState();
                    }
                    else {
                        state = null;
                    }
                }
                break;
            case 58:
                if (data.getCode() == 200) {
                    // Reply to the save sent by the regular checkout branch of onClick. A null
                    // payload only closes the progress dialog.
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) data.getData();
                    DialogUtils.dismissProgress();
                    if (addressAndCartCheckResponseData == null) {
                        return;
                    }
                    // Everything below runs only when the server accepts the pincode; otherwise
                    // the pincode field gets the not-serving error.
                    if (addressAndCartCheckResponseData.getIsAllowedPincode()) {
                        AddressData addressData = addressAndCartCheckResponseData.getAddressData();
                        // A/B data from the reply is saved in preferences and copied onto
                        // checkoutResponse. The COD charge is copied, or cleared when absent, so
                        // that checkoutResponse matches the reply.
                        if (addressAndCartCheckResponseData.getAbData() != null) {
                            AppPreferences.getInstance(activity).setAbData(addressAndCartCheckResponseData.getAbData());
                            checkoutResponse.setAbData(addressAndCartCheckResponseData.getAbData());
                        }
                        if (addressAndCartCheckResponseData.getCodCharge() != null) {
                            checkoutResponse.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                        } else {
                            checkoutResponse.setCodCharge(null);
                        }
                        if (addressAndCartCheckResponseData.getAbData() != null) {
                            AppPreferences.getInstance(activity).setAbData(addressAndCartCheckResponseData.getAbData());
                            checkoutResponse.setAbData(addressAndCartCheckResponseData.getAbData());
                        }
                        // A saved address has a non-zero id. With id 0, nothing happens beyond the
                        // A/B data and COD updates.
                        if (addressData.getAddressid() != 0) {
                            ArrayList<AddressData> addressDataList = (ArrayList<AddressData>) AppSession.getInstance().getCartData().getAddressDataList();
                            if (addressDataList == null) {
                                addressDataList = new ArrayList<>();
                            }
                            // The new address goes to the front of the session's address list. The
                            // loop then marks every entry with its id as default and every other
                            // entry as not default, and it replaces entries that share the id with
                            // the new object. For a list [A id 5, B id 7] and a new N with id 7,
                            // the result is [N, A, N], with N default.
                            addressDataList.add(0, addressData);
                            if (addressData.getAddressid() != null) {
                                for (int i = 0; i < addressDataList.size(); i++) {
                                    if (addressDataList.get(i).getAddressid().equals(addressData.getAddressid())) {
                                        addressDataList.set(i, addressData);
                                        addressDataList.get(i).setIsDefault(true);
                                    } else {
                                        addressDataList.get(i).setIsDefault(false);
                                    }
                                }
                            }
                            // The new address's city is written into the stored user data, which
                            // is saved back to preferences. The same data, serialised to JSON, is
                            // handed to TransportManager.setToken.
                            UserData userData = AppPreferences.getInstance(activity).getUserData();
                            userData.setCity(addressData.getCity());
                            AppPreferences.getInstance(activity).setUserData(userData);
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);

                            // The cart data and the checkout address list both receive the updated
                            // list, and the new address becomes the cart's address id and delivery
                            // type.
                            AppSession.getInstance().getCartData().setAddressDataList(addressDataList);
                            AppSession.getInstance().setCheckoutAddressList(addressDataList);
                            AppSession.getInstance().getCartData().setAddressId(addressData.getAddressid());
                            AppSession.getInstance().getCartData().setTxnType(addressData.getDeliverySupportType());

                            // For verified users, a changed cart takes the first path below. So
                            // does an unchanged cart when selectedAddressOrder asks to display the
                            // cart. That path stores the server's message, sets the
                            // cart-checkout-null flag to true and sends event 12 with 111.
                            // Otherwise checkoutResponse is completed, this screen is popped and
                            // the flow navigates with code 109.
                            if (userData.getisVerified()) {

                                if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                                    AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                                    AppSession.getInstance().setCartCheckoutDataNull(true);
                                    eventBus.handleEvent(12, 111);
                                } else {
                                    // Unchanged cart with no cart display: checkoutResponse gets
                                    // the address id, delivery type, address, COD charge and the
                                    // updated address list before navigation.
                                    if (!selectedAddressOrder.isDisplayCart()) {
                                        AppSession.getInstance().setCartCheckoutDataNull(false);
                                        AppSession.getInstance().setCartValueModifiedMessage(null);
                                        checkoutResponse.setAddressId(addressData.getAddressid());
                                        checkoutResponse.setTxnType(addressData.getDeliverySupportType());
                                        checkoutResponse.setAddressData(addressData);
                                        if (addressAndCartCheckResponseData.getCodCharge() != null) {
                                            checkoutResponse.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                                        } else {
                                            checkoutResponse.setCodCharge(null);
                                        }
                                        CartCheckoutResponseData cartCheckoutResponse = this.checkoutResponse;
                                        if (cartCheckoutResponse != null) {
                                            cartCheckoutResponse.setAddressDataList(addressDataList);
                                        }
                                        AppSession.getInstance().setCartCheckoutDataNull(false);

                                        {
                                            // The event bus is read into a local before
                                            // activity.onBackPressed pops this screen, and the
                                            // navigation with code 109 uses that local afterwards.
                                            // The null check skips navigation when no bus is held.
                                            EventBus bus = eventBus;
                                            activity.onBackPressed();
                                            if (bus != null) {
                                                bus.navigateToFragment(109, checkoutResponse);
                                            }
                                        }
                                    } else {
                                        AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                                        AppSession.getInstance().setCartCheckoutDataNull(true);
                                        eventBus.handleEvent(12, 111);
                                    }
                                }
                            } else {
                                // For unverified users, a changed cart takes the same event 12
                                // path as for verified users. An unchanged cart gets
                                // checkoutResponse filled, and after event 12 with 111 it is sent,
                                // together with the address's contact number, inside a
                                // UserRedirectionData to navigation code 168.
                                if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                                    AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                                    AppSession.getInstance().setCartCheckoutDataNull(true);
                                    eventBus.handleEvent(12, 111);
                                } else {

                                    AppSession.getInstance().setCartCheckoutDataNull(false);
                                    AppSession.getInstance().setCartValueModifiedMessage(null);
                                    checkoutResponse.setAddressId(addressData.getAddressid());
                                    checkoutResponse.setTxnType(addressData.getDeliverySupportType());
                                    checkoutResponse.setAddressData(addressData);
                                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                                    userRedirectionData.setCartCheckoutResponseData(checkoutResponse);
                                    userRedirectionData.setMobileNumber(addressData.getContact());
                                    eventBus.handleEvent(12, 111);
                                    eventBus.navigateToFragment(168, userRedirectionData);
                                }

                            }
                        }
                    } else {
                        showFieldError(getString(R.string.Currently_we_are_not_serving_in_your_area), pincodeField);
                    }
                    DialogUtils.dismissProgress();
                }
                break;
            case 47:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    // Reply to the free-product order sent from onClick. Its
                    // PaymentMultiOrderResponse payload is handed on with navigation code 115.
                    PaymentMultiOrderResponse paymentMultiOrderResponse = (PaymentMultiOrderResponse) data.getData();
                    eventBus.navigateToFragment(115, paymentMultiOrderResponse);
                }
                break;
            case 1255:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    // Reply to the combo checkout save. Unlike case 58, A/B data goes only to
                    // preferences, and the COD charge is written before addressData is checked.
                    // The new address is appended at the end of the session list, with no default
                    // flags changed.
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) data.getData();

                    AddressData addressData = addressAndCartCheckResponseData.getAddressData();
                    if (addressAndCartCheckResponseData.getAbData() != null) {
                        AppPreferences.getInstance(activity).setAbData(addressAndCartCheckResponseData.getAbData());
                    }
                    if (addressAndCartCheckResponseData.getCodCharge() != null) {
                        checkoutResponse.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                    } else {
                        checkoutResponse.setCodCharge(null);
                    }
                    if (addressData == null) {
                        return;
                    }
                    if (addressData.getAddressid() != 0) {
                        ArrayList<AddressData> addressDataList = (ArrayList<AddressData>) AppSession.getInstance().getCartData().getAddressDataList();
                        if (addressDataList == null) {
                            addressDataList = new ArrayList<>();
                        }
                        addressDataList.add(addressData);
                        UserData userData = AppPreferences.getInstance(activity).getUserData();
                        userData.setCity(addressData.getCity());
                        AppPreferences.getInstance(activity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);

                        AppSession.getInstance().getCartData().setAddressDataList(addressDataList);
                        AppSession.getInstance().setCheckoutAddressList(addressDataList);
                        AppSession.getInstance().getCartData().setAddressId(addressData.getAddressid());
                        AppSession.getInstance().getCartData().setTxnType(addressData.getDeliverySupportType());

                        // Only verified users move on from here; for an unverified user the
                        // session is updated and the screen stays.
                        if (userData.getisVerified()) {
                            if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                                // A modified combo cart sets the combo-modified flag and copies
                                // the message into both message slots only when one is present. It
                                // then just goes back.
                                AppSession.getInstance().setComboCartModified(true);
                                if (addressAndCartCheckResponseData.getCartValueModifiedMessage() != null) {
                                    AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                                    AppSession.getInstance().setComboCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                                }
                                activity.onBackPressed();
                            } else {
                                AppSession.getInstance().setCartCheckoutDataNull(false);
                                AppSession.getInstance().setCartValueModifiedMessage(null);
                                checkoutResponse.setAddressId(addressData.getAddressid());
                                checkoutResponse.setTxnType(addressData.getDeliverySupportType());
                                checkoutResponse.setAddressData(addressData);

                                //Add combo price in total amount
                                CartPriceSummary cartPriceSummary = checkoutResponse.getCartPriceSummary();
                                // The price summary's total is replaced by the combo price
                                // truncated to a whole number, so a combo price of 499.75 becomes
                                // 499.0. Without combo cart data the summary is left as it was.
                                if (checkoutResponse.getComboCartData() != null) {
                                    cartPriceSummary.setTotalAmount((double) checkoutResponse.getComboCartData().getComboPrice().intValue());
                                }
                                checkoutResponse.setCartPriceSummary(cartPriceSummary);
                                AppSession.getInstance().setCartCheckoutDataNull(false);
                                // As in case 58, the bus is read before onBackPressed and used
                                // afterwards for navigation code 109.
                                EventBus bus = eventBus;
                                activity.onBackPressed();
                                bus.navigateToFragment(109, checkoutResponse);
                            }
                        }
                    }
                }
                // This runs for any reply code in this case, so a non-200 combo reply still closes
                // the progress dialog.
                DialogUtils.dismissProgress();
                break;
        }
    }

    /**
     * Required by EventListener; this screen ignores data pushed through it.
     */
    @Override
    public void passData(int reqType, Object o) {

    }

    /**
     * Handles the location permission request sent with code 125, looking only at the first result
     * because only ACCESS_FINE_LOCATION is requested. An empty result array, as when the request
     * is interrupted, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 125 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {
                    // Permission granted: locating resumes at once. Any rationale snackbar still
                    // showing is then dismissed and dropped.
                    fetchCurrentLocation();
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }

                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            } else {
                // Denied: if Android still allows an explanation, a snackbar whose OK button asks
                // again is shown; otherwise a toast tells the user to enable the permission in
                // settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showLocationRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Continue runs its checks in a fixed order and stops at the first failure, which gets an
        // error, focus and a shake on its field. Only when all checks pass is an address built and
        // sent.
        switch (view.getId()) {
            case R.id.Continue:
                // The name must be non-empty and at least two characters long. Then
                // AppUtils.validateName must return VALID in any case, the phone must pass
                // isValidIndianPhone and the pincode must be exactly six characters long.
                if (!nameField.getText().toString().isEmpty() && nameField.getText().length() >= 2) {
                    if (!"VALID".equalsIgnoreCase(AppUtils.validateName(nameField.getText().toString()))) {
                        showFieldError("Only alphabets and . are allowed ", nameField);
                    } else if (!AppUtils.isValidIndianPhone(mobileField.getText().toString())) {
                        showFieldError(getString(R.string.mobile_number), mobileField);
                    } else if (pincodeField.getText().length() != 6) {
                        showFieldError(getString(R.string.pin_code_required), pincodeField);
                    } else if(addressLine1Field.getText().toString().trim().isEmpty()){
                        showFieldError(getString(R.string.address_is_required), addressLine1Field);
                    } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressLine1Field.getText().toString()))) {
                        try {
                            String text = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressLine1Field.getText().toString()) + "\"";
                            addressLine1Field.setError(Html.fromHtml(text));
                            addressLine1Field.requestFocus();
                            shakeView(addressLine1Field);
                        } catch (Exception e) {
                            showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressLine1Field.getText().toString()), addressLine1Field);
                        }
                    } else if (addressLine2Field.getText().toString().trim().isEmpty()) {
                        showFieldError(getString(R.string.address_is_required), addressLine2Field);
                    } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressLine2Field.getText().toString()))) {
                        try {
                            String text = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressLine2Field.getText().toString()) + "\"";
                            addressLine2Field.setError(Html.fromHtml(text));
                            addressLine2Field.requestFocus();
                            shakeView(addressLine2Field);
                        } catch (Exception e) {
                            showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressLine2Field.getText().toString()), addressLine2Field);
                        }
                    } else if (addressLine1Field.getText().toString().trim().equalsIgnoreCase(addressLine2Field.getText().toString().trim())) {
                        showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), addressLine2Field);
                    } else {
                        // Builds the address from the form. The city and state fields are not
                        // read; the city and state members from the pincode lookup are used
                        // instead.
                        pincodeField.setError(null);
                        AddressData addressData = new AddressData();
                        addressData.setAddressType(addressType);
                        addressData.setAddressName(String.valueOf(nameField.getText()));

                        String pincode = String.valueOf(pincodeField.getText());
                        addressData.setPinCode(pincode);

                        // A 12-character mobile entry loses its first two characters, matching the
                        // 91-prefix handling in the mobile watcher and prefillMobileNumber. Other
                        // lengths are stored as typed.
                        if(mobileField.getText().toString().length() == 12){
                            addressData.setContact(String.valueOf(mobileField.getText()).substring(2));
                        }
                        else{
                            addressData.setContact(String.valueOf(mobileField.getText()));
                        }

                        // Coordinates go with the address only if the typed pincode still equals
                        // the geocoded postal code. Once the user changes the pincode, the located
                        // position is left out.
                        if (latitude != null && longitude != null && pincodeField.getText().toString().equals(postalCode)) {
                            addressData.setLatitude(latitude);
                            addressData.setLongitude(longitude);
                        }
                        addressData.setAddress1(String.valueOf(addressLine1Field.getText()));
                        addressData.setAddress2(String.valueOf(addressLine2Field.getText()));
                        addressData.setCity(city);
                        addressData.setState(state);
                        addressData.setIsDefault(true);

                        // A free-product order takes precedence over both cart flows. The address,
                        // with the product size and quantity, is posted as request 47 under a
                        // non-cancelable progress dialog.
                        if(selectedAddressOrder.getFreeProductOrderRequest() != null) {
                            DialogUtils.showDefaultProgressCancelable(activity, false);
                            freeProductOrderRequestWithAddressData freeProductOrderRequestWithAddressData = new freeProductOrderRequestWithAddressData();
                            freeProductOrderRequestWithAddressData.setAddressData(addressData);

                            //Set size and quantity of free product
                            freeProductOrderRequestWithAddressData.setProductSizeQuantityInputData(selectedAddressOrder.getFreeProductOrderRequest().getProductSizeQuantityInputData());
                            RequestObject requestObject = new RequestObject(47, freeProductOrderRequestWithAddressData, activity, "processFreeProductOrderRequestWithAddress");
                            TransportManager.getInstance().passData(requestObject);
                        }
                        else {
                            // The combo flow posts request 1255 with the cart id. A missing
                            // checkout response or cart id only shows a toast.
                            if (selectedAddressOrder.isComboFlow()) {
                                CartCheckoutResponseData cartCheckoutResponseData = selectedAddressOrder.getCartCheckoutResponseData();
                                if (cartCheckoutResponseData != null) {
                                    if (cartCheckoutResponseData.getCartId() != null) {
                                        RequestObject requestObject = new RequestObject(1255, addressData, cartCheckoutResponseData.getCartId(), activity, "addAddressForCheckOut");
                                        TransportManager.getInstance().passData(requestObject);
                                    } else {
                                        DialogUtils.showToastMessage(activity, "Something went wrong");
                                    }
                                } else {
                                    DialogUtils.showToastMessage(activity, "Something went wrong");
                                }
                            } else {
                                // The regular flow posts request 58 with the cart id under a
                                // progress dialog. With no checkout response in
                                // selectedAddressOrder, nothing is sent.
                                if (selectedAddressOrder.getCartCheckoutResponseData() != null) {

                                    CartCheckoutResponseData cartCheckoutResponseData = selectedAddressOrder.getCartCheckoutResponseData();
                                    if (cartCheckoutResponseData.getCartId() != null) {
                                        DialogUtils.showDefaultProgress(activity, true);
                                        RequestObject requestObject = new RequestObject(58, addressData, cartCheckoutResponseData.getCartId(), activity, "addAddressAndCheckCartForCheckOut");
                                        TransportManager.getInstance().passData(requestObject);
                                    } else {
                                        DialogUtils.showToastMessage(activity, "Something went wrong");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), nameField);
                }
                break;
            // The three type buttons set the label stored in addressType and restyle the buttons
            // to show the choice.
            case R.id.ll_home:
                addressType = "Home";
                updateAddressTypeSelection();
                break;
            case R.id.ll_office:
                addressType = "Work";
                updateAddressTypeSelection();
                break;
            case R.id.ll_other:
                addressType = "Others";
                updateAddressTypeSelection();
                break;
            case R.id.ll_use_my_location:
                // Creates the fused location client that fetchCurrentLocation needs, then starts
                // the permission and location chain. Any exception here is dropped without a
                // message.
                try {
                    locationClient = LocationServices.getFusedLocationProviderClient(activity);
                    fetchCurrentLocation();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Order matters here: activity and the default type are set and the views bound before the
        // listeners and the mobile prefill use them.
        rootView = layoutInflater.inflate(R.layout.fragment_addaddress_for_all_with_current_location, viewGroup, false);
        activity = getActivity();
        addressType = "Home";
        bindViews();
        bindClickListeners();
        prefillMobileNumber();

        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Strips a 91 prefix from a 12-character entry, such as a pasted number. The
                // setText call re-enters this watcher with ten characters, so the stripping stops
                // there, and the cursor is then moved to the end.
                if (charSequence.length() == 12 && charSequence.toString().startsWith("91")) {
                    mobileField.setText(charSequence.toString().substring(2));
                    mobileField.setSelection(mobileField.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // listener for pinCode
        pincodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whenever the pincode text has exactly six characters, including when
                // fillAddressFromLocation sets it, a lookup is sent as request type 4 under a
                // progress dialog. Its reply is handled by case 4 of onSuccessResponse.
                if (charSequence.length() == 6) {
                    DialogUtils.showDefaultProgress(activity, true);
                    String pincode = String.valueOf(pincodeField.getText());
                    RequestObject requestObject = new RequestObject(4, pincode, activity, "getPincodeData");

                    TransportManager.getInstance().passData(requestObject);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the header and other screen state through the event bus on every resume, and passes
        // this fragment with code 20002.
        eventBus.handleEvent(501, new HeaderData(false, "Add New Address", false, false, true, false, true));
        eventBus.handleEvent(5002, 187);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(20002, this);

        // checkoutResponse is taken from selectedAddressOrder here, before any checkout reply can
        // arrive, and any progress dialog still showing is closed.
        if (selectedAddressOrder.getCartCheckoutResponseData() != null) {
            checkoutResponse = selectedAddressOrder.getCartCheckoutResponseData();
            DialogUtils.dismissProgress();
        }

        // Restyles the type buttons for the current addressType and sets the Continue label.
        // Free-product orders, and flows with no checkout data, show the Confirm_Order string;
        // flows with checkout data show "Deliver Here".
        updateAddressTypeSelection();
        if(selectedAddressOrder.getFreeProductOrderRequest() != null) {
            continueButton.setText(getString(R.string.Confirm_Order));
        }
        else {
            if (selectedAddressOrder.getCartCheckoutResponseData() != null) {
                continueButton.setText("Deliver Here");
            } else {
                continueButton.setText(getString(R.string.Confirm_Order));
            }
        }

    }

    /**
     * Looks up every widget in rootView, so onCreateView must have inflated it first. The three
     * type buttons and the location button are wired to onClick here; Continue is wired separately
     * in bindClickListeners.
     */
    public final void bindViews() {
        homeIcon = rootView.findViewById(R.id.iv_home);
        officeIcon = rootView.findViewById(R.id.iv_office);
        otherIcon = rootView.findViewById(R.id.iv_other);
        homeLabel = rootView.findViewById(R.id.tv_home);
        officeLabel = rootView.findViewById(R.id.tv_office);
        otherLabel = rootView.findViewById(R.id.tv_other);

        homeLayout = rootView.findViewById(R.id.ll_home);
        homeLayout.setOnClickListener(AddAddressFragment.this);

        officeLayout = rootView.findViewById(R.id.ll_office);
        officeLayout.setOnClickListener(AddAddressFragment.this);

        otherLayout = rootView.findViewById(R.id.ll_other);
        otherLayout.setOnClickListener(AddAddressFragment.this);

        LinearLayout currentLocation = rootView.findViewById(R.id.ll_use_my_location);
        currentLocation.setOnClickListener(AddAddressFragment.this);

        errorText = rootView.findViewById(R.id.tv_error_text);
        nameField = rootView.findViewById(R.id.name);
        addressLine1Field = rootView.findViewById(R.id.address);
        addressLine2Field = rootView.findViewById(R.id.address2);
        cityField = rootView.findViewById(R.id.et_city);
        stateField = rootView.findViewById(R.id.et_state);
        mobileField = rootView.findViewById(R.id.mobileno);
        continueButton = rootView.findViewById(R.id.Continue);
        pincodeField = rootView.findViewById(R.id.edit_pincode);
    }

    /**
     * Request code 1 belongs to the location settings dialog started in onLocationSettingsResult.
     * When the user accepts, locating restarts through fetchCurrentLocation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                fetchCurrentLocation();
            }
        }
    }

    /**
     * Highlights exactly one type button: Home or Work when addressType equals them ignoring case,
     * otherwise Others, including when addressType is null. The chosen button gets the primary
     * background and a white label and icon; the others get the bordered background and the
     * neutral_120 colour.
     */
    public final void updateAddressTypeSelection() {
        if ("Home".equalsIgnoreCase(addressType)) {
            homeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeLayout.setBackgroundResource(R.drawable.border_button);
            otherLayout.setBackgroundResource(R.drawable.border_button);

            homeLabel.setTextColor(getResources().getColor(R.color.white));
            officeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.neutral_120));

            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), android.graphics.PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), android.graphics.PorterDuff.Mode.SRC_IN);

        } else if ("Work".equalsIgnoreCase(addressType)) {
            officeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            homeLayout.setBackgroundResource(R.drawable.border_button);
            otherLayout.setBackgroundResource(R.drawable.border_button);

            officeLabel.setTextColor(getResources().getColor(R.color.white));
            homeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.neutral_120));

            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), android.graphics.PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), android.graphics.PorterDuff.Mode.SRC_IN);

        } else {
            otherLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeLayout.setBackgroundResource(R.drawable.border_button);
            homeLayout.setBackgroundResource(R.drawable.border_button);

            officeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            homeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.white));

            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), android.graphics.PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), android.graphics.PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

        }
    }

    /**
     * Error display shared by the validation checks: it sets the message on the field, focuses the
     * field and plays the shake animation.
     */
    public final void showFieldError(String errorMessage, EditText editTextToFocus) {
        editTextToFocus.setError(errorMessage);
        editTextToFocus.requestFocus();
        shakeView(editTextToFocus);
    }

    public final void shakeView(EditText editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    public final void bindClickListeners() {
        continueButton.setOnClickListener(AddAddressFragment.this);
    }

    /**
     * Prefills the mobile field from stored user data. An empty value or the literal text "null"
     * clears the field, and a 12-character number loses its first two characters. Any other length
     * leaves the field as it is.
     */
    public final void prefillMobileNumber() {
        UserData userData = AppPreferences.getInstance(activity).getUserData();
        String mobileNumber = userData.getMobileNumber();

        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.equals("null")) {
            mobileField.setText("");
        } else if(mobileNumber.length() == 12){
             mobileNumber = mobileNumber.substring(2);
             mobileField.setText(mobileNumber);
        }
    }

    /**
     * Closes the rationale snackbar and removes locationCallback from the client, so a pending
     * location update no longer writes into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }

        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationClient = null;
        }
    }

    /**
     * Reports whether either the GPS or the network provider is on; returns false when there is no
     * activity.
     */
    public final boolean isLocationEnabled() {
        boolean locationEnabled = false;
        if (activity != null) {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            locationEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return locationEnabled;
    }

    /**
     * Shows an indefinite snackbar explaining the location permission, with an OK action that
     * requests it again. It is skipped when there is no view or activity, and any exception is
     * dropped.
     */
    public final void showLocationRationale() {

        try {
            if (getView() != null && activity != null) {
                snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_location), Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE).setAction("OK", view -> requestLocationPermission(view));
                snackbar.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses request code 125, so the answer comes back to onRequestPermissionsResult.
     */
    private void requestLocationPermission(View view) {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                125);
    }

    /**
     * Checks the device's location settings against a high-accuracy request with 500 ms intervals;
     * this request is used only for the check. The task's result goes to onLocationSettingsResult.
     */
    public final void checkLocationSettings2() {

        LocationRequest locationRequest = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500)
                .setFastestInterval(500);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> onLocationSettingsResult(task));
    }

    private void onLocationSettingsResult(Task<LocationSettingsResponse> task) {

        try {
            LocationSettingsResponse response = (LocationSettingsResponse) task.getResult(ApiException.class);
            // All location settings are satisfied.
        } catch (ApiException exception) {
            // Only RESOLUTION_REQUIRED is handled. Other status codes, like a successful check,
            // end here without fetching a location.
            switch (exception.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the
                    // user a dialog.
                    try {
                        // Cast to a resolvable exception.
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Show the dialog through startIntentSenderForResult();
                        // the result arrives in onActivityResult().
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(), 1, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
            }
        }
    }

    /**
     * Completion of getLastLocation. A cached position fills the form directly, and a null one
     * triggers requestLocationUpdates2 for a fresh fix. A failed task or any other exception ends
     * the attempt with no message.
     */
    private void onLastLocationComplete(Task task) {

        try {
            Location location = (Location) task.getResult();
            if (location == null) {
                requestLocationUpdates2();
            } else {
                fillAddressFromLocation(location.getLatitude(), location.getLongitude());
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("MissingPermission")
    public final void requestLocationUpdates2() {

        // An interval of 5 ms and a fastest interval of 0 ask for a fix as soon as one is
        // available.
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(5);
        request.setFastestInterval(0);
        // Exactly one update is delivered; the callback is removed in onDestroy. Looper.myLooper() is
        // the main looper here, because task completion listeners run on the main thread.
        request.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(activity);

        locationClient.requestLocationUpdates(request, locationCallback, Looper.myLooper());
    }

    /**
     * Stores the coordinates, reverse-geocodes them to one address and fills city, state, the
     * second address line and the pincode. The address line is cleaned of country, city, state and
     * postal code. An IOException from the geocoder shows errorText instead. Setting the pincode
     * fires the pincode watcher, which looks it up and refreshes city and state.
     */
    public final void fillAddressFromLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            // Any earlier geocoding error is hidden before the new attempt.
            errorText.setVisibility(View.GONE);
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // With no result, or with no first address line, the method returns and leaves the
            // form unchanged, though the coordinates stay stored.
            if (addresses == null || addresses.size() <= 0) {
                return;
            }

            String addressLineOne = addresses.get(0).getAddressLine(0);
            if (addressLineOne == null) {
                return;
            }

            String currCity = addresses.get(0).getLocality();
            String currState = addresses.get(0).getAdminArea();
            String currCountry = addresses.get(0).getCountryName();

            if (currCity != null) {
                cityField.setText(currCity);
            } else {
                cityField.setText("");
            }

            if (currState != null) {
                stateField.setText(currState);
            } else {
                stateField.setText("");
            }
            postalCode = addresses.get(0).getPostalCode();

            // Every occurrence of the country, city and state names is removed, trimming after
            // each step. For "Street, Area, CityName, StateName 123456, CountryName" this gives
            // "Street, Area, ,  123456," before the comma and pincode steps.
            if (addressLineOne != null && currCountry != null && addressLineOne.contains(currCountry)) {
                addressLineOne = addressLineOne.replace(currCountry, "").trim();
            }
            if (addressLineOne != null && currCity != null && addressLineOne.contains(currCity)) {
                addressLineOne = addressLineOne.replace(currCity, "").trim();
            }
            if (addressLineOne != null && currState != null && addressLineOne.contains(currState)) {
                addressLineOne = addressLineOne.replace(currState, "").trim();
            }

            // One leading comma is removed with a trim, and one trailing comma is cut without
            // trimming, so the example becomes "Street, Area, ,  123456".
            if (addressLineOne != null && addressLineOne.startsWith(",")) {
                addressLineOne = addressLineOne.substring(1).trim();
            }
            if (addressLineOne != null && addressLineOne.endsWith(",")) {
                addressLineOne = addressLineOne.substring(0, addressLineOne.length() - 1);
            }
            
            // Remove Pincode
            if (postalCode != null && addressLineOne != null && addressLineOne.contains(postalCode)) {
                addressLineOne = addressLineOne.replace(postalCode, "");
            }
            // Removes every character outside 7-bit ASCII and trims. Three trailing-comma passes
            // follow because the removals can leave several commas. In the example, removing
            // 123456 leaves "Street, Area, ,", which the passes reduce to "Street, Area," and then
            // "Street, Area".
            addressLineOne = addressLineOne.replaceAll("[^\\x00-\\x7F]", "").trim();
            if (addressLineOne.endsWith(",")) {
                addressLineOne = addressLineOne.substring(0, addressLineOne.length() - 1).trim();
            }
            if (addressLineOne.endsWith(",")) {
                addressLineOne = addressLineOne.substring(0, addressLineOne.length() - 1).trim();
            }
            if (addressLineOne.endsWith(",")) {
                addressLineOne = addressLineOne.substring(0, addressLineOne.length() - 1).trim();
            }
            // The cleaned line goes into the second address field; the first address field is not
            // touched. A null postal code leaves the pincode field empty.
            addressLine2Field.setText(addressLineOne.trim());
            pincodeField.setText(postalCode);

        } catch (IOException io) {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point of the location chain, called from the location button, a granted permission and
     * an accepted settings dialog. Without permission it requests ACCESS_FINE_LOCATION with code
     * 125. With both providers off it asks for a settings change; otherwise it reads the last
     * known location. locationClient must already be set.
     */
    public final void fetchCurrentLocation() {
        if (PermissionChecker.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {

            if (isLocationEnabled()) {
                locationClient.getLastLocation()
                        .addOnCompleteListener(task -> onLastLocationComplete(task));
            } else {

                checkLocationSettings2();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    125);
        }
    }
}
