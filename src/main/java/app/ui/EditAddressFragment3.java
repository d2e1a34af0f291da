/*
 * Shows a form for adding a new address or editing an existing one, prefilled from the stored user
 * data or from the address passed to newInstance, and can fill the city, state, pincode and second
 * address line from the device location. A location request runs from the use-my-location click
 * through fetchCurrentLocation, the permission and location-settings callbacks, then the last
 * known fix or one fresh fix, and ends in reverseGeocode. Typing a six-character pincode sends a
 * lookup whose reply sets state and city and enables or disables the continue button. Continue
 * checks the fields in a fixed order and sends either an add or an update request. Either success
 * leads to an address-list reload, after which the list is stored in AppSession and the screen
 * goes back.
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
import android.graphics.PorterDuff;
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
import android.view.WindowManager;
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

import app.util.DialogUtils;
import app.util.AppUtils;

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
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllAddressData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.RequestObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config.AppPreferences;
import app.config.AppSession;

public class EditAddressFragment3 extends BaseFragment implements EventListener, View.OnClickListener {

    /**
     * Request code matched in onRequestPermissionsResult for the fine-location permission asked
     * for by fetchCurrentLocation and by the rationale snackbar.
     */
    private static final int REQUEST_CODE_FOR_LOCATION = 125;
    /**
     * Request code sent with the location-settings resolution dialog and matched in
     * onActivityResult, which fetches the location once the user turns location on.
     */
    private static final int REQUEST_CODE_TO_CHECK_GPS_OR_NETWORK_REQUEST = 1;

    /**
     * Set by newInstance and shared by every instance because it is static. Null means the form
     * adds a new address; non-null means it edits this one. The value also decides the header
     * title, which request continue sends, the address id copied into an update and the fallback
     * coordinates.
     */
    public static AddressData addressData;
    public ImageView homeIcon;
    public ImageView officeIcon;
    public ImageView otherIcon;
    public TextView homeLabel;
    public TextView officeLabel;
    public TextView otherLabel;
    public LinearLayout homeLayout;
    public LinearLayout officeLayout;
    public LinearLayout otherLayout;
    /**
     * State and city saved on continue. They are set only from the address being edited or from a
     * pincode lookup reply; reverseGeocode writes only the on-screen fields.
     */
    public String state;
    public EditText stateField;
    public EditText cityField;
    public String city;
    public TextView continueButton;
    public EditText pincodeField;
    public String addressType;
    public EditText nameField;
    public EditText mobileField;
    public EditText addressField;
    public EditText address2Field;
    public TextView errorText;
    /**
     * Pincode from the last reverse-geocoding result. Continue keeps the GPS coordinates only
     * while the pincode field still equals this value.
     */
    public String geocodedPincode;
    public Activity activity;
    public View rootView;
    /**
     * Coordinates of the last fix handed to reverseGeocode, stored even when geocoding then fails.
     * Both stay null until the user asks for the current location.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Created by the use-my-location click before fetchCurrentLocation reads it, replaced in
     * requestSingleLocationUpdate, and cleared in onDestroy after its updates are removed.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Rationale snackbar shown after a denial that may still be asked again. It stays until its
     * action is tapped, the permission is granted or the fragment is destroyed.
     */
    public Snackbar snackbar;

    /**
     * Receives the location updates requested in requestSingleLocationUpdate()
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // Only the last location of the batch is used. The request asks for a single update,
            // so this runs once per request.
            if (locationResult != null) {
                Location lastLocation = locationResult.getLastLocation();
                if (lastLocation != null) {
                    reverseGeocode(lastLocation.getLatitude(), lastLocation.getLongitude());
                }
            }
        }
    };

    /**
     * Callback triggered when the last known location is available
     */
    private void onLastLocation(Task<Location> task) {
        // A failed task is treated the same as a missing cached fix, so both cases fall back to
        // asking for one fresh high-accuracy update.
        Location lastLocation = task.isSuccessful() ? task.getResult() : null;
        if (lastLocation == null) {
            requestSingleLocationUpdate();
        } else {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();
            reverseGeocode(latitude, longitude);
        }
    }

    /**
     * Callback to request permission
     */
    private void requestLocationPermission(View view) {
        // The view argument is ignored. The answer comes back to onRequestPermissionsResult with
        // REQUEST_CODE_FOR_LOCATION.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_CODE_FOR_LOCATION);
    }

    /**
     * Callback triggered when location setting was completed
     */
    private void onLocationSettingsResult(Task<LocationSettingsResponse> task) {
        // getResult throws the ApiException when the device settings do not satisfy the request; a
        // satisfied response is not used further.
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
        } catch (ApiException exception) {
            switch (exception.getStatusCode()) {
                // Only a resolvable failure is handled: the system dialog asking to turn on
                // location is started, and its answer arrives in onActivityResult. Any other
                // status code, or a failure to send the intent, leaves the form unchanged.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Cast to a resolvable exception.
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Show the dialog and check the result in onActivityResult().
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(),
                                REQUEST_CODE_TO_CHECK_GPS_OR_NETWORK_REQUEST, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
            }
        }
    }

    /**
     * Stores the given address in the static field before creating the fragment, so passing null
     * puts later instances into add mode until this is called again.
     */
    public static Fragment newInstance(AddressData addressData1) {
        addressData = addressData1;
        return new EditAddressFragment3();
    }

    /**
     * Function to request a single location update when gps or network is enabled
     * [from device's setting].
     */
    @SuppressLint("MissingPermission")
    public final void requestSingleLocationUpdate() { // for get correct current location
        // Asks for exactly one high-accuracy fix. The result reaches locationCallback, which
        // passes it to reverseGeocode.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        // Looper.myLooper() delivers the callback on the calling thread's looper; here the caller
        // is the last-location completion listener, which runs on the main thread. onDestroy
        // removes the updates through the same callback.
        locationClient.requestLocationUpdates(locationRequest,
                locationCallback, Looper.myLooper());
    }

    /**
     * Function to convert location to address
     */
    public final void reverseGeocode(double latitude, double longitude) {
        // The coordinates are stored before geocoding so the continue handler can attach them to
        // the saved address, even if no address line is found.
        this.latitude = latitude;
        this.longitude = longitude;
        Geocoder geocoder;
        List<Address> addresses = null;
        try {
            geocoder = new Geocoder(activity, Locale.getDefault());
            // The error text is hidden at the start of every attempt and shown again only by the
            // IOException branch below.
            errorText.setVisibility(View.GONE);
            // Asks for at most one address. A null or empty list leaves every field unchanged.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Here 1 represents the max number of results returned
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                if (address != null) {
                    // City, state and country fill the on-screen fields, with empty text when
                    // missing. They are also stripped from the address line so that only the
                    // street part goes into the second address line.
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    if (city != null) {
                        cityField.setText(city);
                    } else {
                        cityField.setText("");
                    }
                    if (state != null) {
                        stateField.setText(state);
                    } else {
                        stateField.setText("");
                    }
                    // Kept in the field so the continue handler can compare it with the pincode
                    // the user finally submits.
                    geocodedPincode = addresses.get(0).getPostalCode();

                    // Each known part is removed with replace, which drops every occurrence.
                    // Worked example: for "Lane 5, Citya, Statea 123456, Landa", removing the
                    // country gives "Lane 5, Citya, Statea 123456,". Removing city and state gives
                    // "Lane 5, ,  123456,". The trailing comma goes, then the pincode. The
                    // non-ASCII filter and trim leave "Lane 5, ,", and the comma checks below
                    // reduce it to "Lane 5".
                    if (country != null) {
                        if (address.contains(country)) {
                            address = address.replace(country, "").trim();
                        }
                    }
                    if (address != null) {
                        if (city != null) {
                            if (address.contains(city)) {
                                address = address.replace(city, "").trim();
                            }
                        }
                    }
                    if (address != null) {
                        if (state != null) {
                            if (address.contains(state)) {
                                address = address.replace(state, "").trim();
                            }
                        }
                    }
                    if (address != null) {
                        // A leading comma remains when the removed part sat at the start of the
                        // line.
                        if (address.startsWith(",")) {
                            address = address.substring(1).trim();
                        }
                    }
                    if (address != null) {
                        if (address.endsWith(",")) {
                            address = address.substring(0, address.length() - 1);
                        }
                    }
                    if (geocodedPincode != null) {
                        if (address != null) {
                            if (address.contains(geocodedPincode)) {
                                address = address.replace(geocodedPincode, "");
                            }
                        }
                    }

                    // Removes every character outside the 7-bit ASCII range before the final trim.
                    address = address.replaceAll("[^\\x00-\\x7F]", "").trim();

                    // Up to three trailing commas are stripped, each followed by trim, because
                    // removing several parts can leave a run such as ", ," at the end.
                    if (address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1).trim();
                    }

                    if (address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1).trim();
                    }

                    if (address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1).trim();
                    }
                    address2Field.setText(address.trim());
                    // Setting this text fires the pincode watcher. A six-character geocoded
                    // pincode therefore also starts a lookup that sets state, city and the
                    // continue button's state. A null pincode clears the field.
                    pincodeField.setText(geocodedPincode);
                }
            }
        } catch (IOException e) {
            // Thrown when the geocoder cannot get an answer; the fields keep their values and only
            // the error text is shown.
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the message as the field's error, moves focus to it and shakes it, so the user sees
     * which field failed.
     */
    public final void showFieldError(String message, EditText field) {
        field.setError(message);
        field.requestFocus();
        shakeView(field);
    }

    /**
     * Function to set on click listener for continue button
     */
    public final void setContinueListener() {
        // The continue button shares the fragment's onClick with the type tiles and the
        // use-my-location row.
        continueButton.setOnClickListener(this);
    }

    /**
     * Loads the shake animation each time; it is used by every validation error on the form.
     */
    public final void shakeView(EditText editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    /**
     * Function to show permission rationale message
     */
    public final void showPermissionRationale() {
        // Without an attached view there is nothing to anchor the snackbar to, so nothing is
        // shown.
        if (getView() != null) {
            snackbar = Snackbar.make(getView(),
                    getString(R.string.permission_rationale_for_location),
                    Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.WHITE)
                    .setAction("OK", this::requestLocationPermission);
            snackbar.show();
        }
    }

    /**
     * Function is triggered when the permission request dialog returns
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty result array, which the platform returns when the request is interrupted, is
        // ignored.
        if (requestCode == REQUEST_CODE_FOR_LOCATION) {
            if (grantResults.length > 0) {
                // On a grant the location request continues, and any rationale snackbar still on
                // screen is dismissed.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        fetchCurrentLocation();
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                    if (snackbar != null) {
                        if (snackbar.isShown()) {
                            snackbar.dismiss();
                            snackbar = null;
                        }
                    }
                } else {
                    // When the rationale may still be shown, the snackbar lets the user ask again.
                    // Otherwise the system will not show the dialog again, so the user is told to
                    // enable the permission in settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showPermissionRationale();
                    } else {
                        Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Function to check location setting
     */
    public final void checkLocationSettings() {
        // The request describes high-accuracy updates every 500 ms only so the settings client can
        // check whether the device settings allow them; no updates are requested here.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(500)
                .setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> settingsResponse =
                settingsClient.checkLocationSettings(builder.build());

        // The outcome is handled in onLocationSettingsResult, which may start the resolution
        // dialog.
        settingsResponse.addOnCompleteListener(this::onLocationSettingsResult);
    }

    /**
     * Function return the result when user enable gps or network
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings dialog leaves the form as it is. Only an accepted one restarts
        // fetchCurrentLocation, which now finds location enabled.
        if (requestCode == REQUEST_CODE_TO_CHECK_GPS_OR_NETWORK_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                fetchCurrentLocation();
            }
        }
    }

    /**
     * Handles clicks on the address form
     */
    @Override
    public void onClick(View view) {
        // All clickable views of the form share this handler. The three type tiles set the type
        // saved on continue and repaint the selection.
        switch (view.getId()) {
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
                // Get permission and fetch the current location
                try {
                    // The client must exist before fetchCurrentLocation, which reads it without a
                    // null check. Any exception thrown while starting the request is caught and
                    // ignored, so the click then has no visible effect.
                    locationClient = LocationServices.getFusedLocationProviderClient(activity);
                    fetchCurrentLocation();
                } catch (Exception e) {
                }
                break;
            case R.id.Continue:
                // Checking stops at the first failing field, in this order: a name of at least two
                // characters that the name validator accepts, the mobile number, a six-character
                // pincode, a non-empty and valid first line, a non-empty and valid second line,
                // and two lines that differ ignoring case and surrounding spaces.
                if (!nameField.getText().toString().isEmpty() && nameField.getText().length() >= 2) {
                    String nameFieldValue=AppUtils.validateName(nameField.getText().toString());
                    // validateName and validateAddress return "VALID", compared ignoring case, on
                    // success. For addresses, any other return value is shown to the user as the
                    // input to remove.
                    if(!"VALID".equalsIgnoreCase(nameFieldValue)){
                        String s= "Only alphabets and . are allowed ";
                        showFieldError(s, nameField);
                    }
                    else if (!AppUtils.isValidIndianPhone(mobileField.getText().toString())) {
                        showFieldError(getString(R.string.mobile_number), mobileField);
                    } else if (pincodeField.getText().length() != 6) {
                        showFieldError(getString(R.string.pin_code_required), pincodeField);
                    } else if (addressField.getText().toString().trim().isEmpty()) {
                        showFieldError(getString(R.string.address_is_required), addressField);
                    } else if(!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressField.getText().toString()))){
                        // The error is built as HTML so the returned text appears in bold. If
                        // building it throws, the same text is shown as plain text through
                        // showFieldError.
                        try {
                            String s = new StringBuilder()
                                    .append("Please remove invalid input - ")
                                    .append("<b>").append("\"")
                                    .append(AppUtils.validateAddress(addressField.getText().toString()))
                                    .append("\"").toString();
                            addressField.setError(Html.fromHtml(s));
                            addressField.requestFocus();
                            shakeView(addressField);
                        } catch (Exception e) {
                            String message = new StringBuilder()
                                    .append("Please remove invalid input")
                                    .append(" ")
                                    .append(AppUtils.validateAddress(addressField.getText().toString()))
                                    .toString();
                            showFieldError(message, addressField);
                        }
                    } else if (address2Field.getText().toString().trim().isEmpty()) {
                        showFieldError(getString(R.string.address_is_required), address2Field);
                    } else if(!"VALID".equalsIgnoreCase(AppUtils.validateAddress(address2Field.getText().toString()))){
                        try {
                            String s = new StringBuilder()
                                    .append("Please remove invalid input - ")
                                    .append("<b>").append("\"")
                                    .append(AppUtils.validateAddress(address2Field.getText().toString()))
                                    .append("\"").toString();
                            address2Field.setError(Html.fromHtml(s));
                            address2Field.requestFocus();
                            shakeView(address2Field);
                        } catch (Exception e) {
                            String message = new StringBuilder()
                                    .append("Please remove invalid input")
                                    .append(" ")
                                    .append(AppUtils.validateAddress(address2Field.getText().toString()))
                                    .toString();
                            showFieldError(message, address2Field);
                        }
                    } else if (addressField.getText().toString().trim()
                            .equalsIgnoreCase(address2Field.getText().toString().trim())) {
                        showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2Field);
                    } else { // everything went right
                        // This local object shadows the static addressData, which is reached below
                        // by class name to get at the address being edited.
                        AddressData addressData = new AddressData();
                        // City and state come from the fields set by the pincode lookup or the
                        // edited address, not from the on-screen city and state fields.
                        addressData.setCity(city);
                        addressData.setState(state);
                        addressData.setAddressName(String.valueOf(nameField.getText()));
                        addressData.setPinCode(String.valueOf(pincodeField.getText()));
                        addressData.setAddressType(addressType);
                        // Every address saved from this form is marked as default.
                        addressData.setIsDefault(true); // setting this to true
                        // Twelve characters are taken as a two-character prefix plus the number,
                        // so the first two are dropped: "91" followed by ten digits is saved as
                        // the ten digits.
                        if (mobileField.getText().toString().length() == 12) { // if any time user
                            // write 91 we cut it while setting
                            String mobileNo = String.valueOf(mobileField.getText()).substring(2);
                            addressData.setContact(mobileNo);
                        } else {
                            String mobileNo = String.valueOf(mobileField.getText());
                            addressData.setContact(mobileNo);
                        }
                        // Coordinates from a location fix take precedence over the edited
                        // address's ones. They are left out entirely when the user changed the
                        // pincode away from the geocoded one.
                        if (latitude != null && longitude != null) {
                            /**
                             * If user has used location option from gps by clicking
                             * on location option
                             */
                            if (pincodeField.getText().toString().equals(geocodedPincode)) {
                                // keep the coordinates only while the pincode matches the geocoded one
                                addressData.setLatitude(latitude);
                                addressData.setLongitude(longitude);
                            }
                        } else {
                            /**
                             * If user has come from edit address where it has lat long then
                             * it set old lat long
                             */
                            if (EditAddressFragment3.addressData != null) {
                                if (EditAddressFragment3.addressData.getLatitude() != null) {
                                    addressData.setLatitude(EditAddressFragment3.addressData.getLatitude());
                                    addressData.setLongitude(EditAddressFragment3.addressData.getLongitude());
                                }
                            }
                        }

                        addressData.setAddress1(String.valueOf(addressField.getText()));
                        addressData.setAddress2(String.valueOf(address2Field.getText()));

                        // Add mode tracks an add event and sends request type 25. Edit mode copies
                        // the existing address id and sends request type 6. Both show a progress
                        // dialog that the response handlers dismiss.
                        if (EditAddressFragment3.addressData == null) {
                            DialogUtils.showDefaultProgress(activity, false);
                            Map<String, Object> payLoad = new HashMap<>();
                            payLoad.put("ADDRESS_DATA", EditAddressFragment3.addressData);
                            EventData eventData = new EventData("R_ADD_ADDRESS", payLoad, null);
                            trackEvent(eventData);
                            RequestObject res = new RequestObject
                                    (25, addressData, activity, "addNewAddress");
                            TransportManager.getInstance().passData(res);
                        } else {
                            addressData.setAddressid(EditAddressFragment3.addressData.getAddressid());
                            DialogUtils.showDefaultProgress(activity, false);
                            RequestObject paymentRequestObject = new RequestObject
                                    (6, addressData, activity, "updateAddressForCustomer");
                            TransportManager.getInstance().passData(paymentRequestObject);
                        }
                    }
                } else {
                    // Reached when the name is shorter than two characters, the only name length
                    // checked here.
                    showFieldError(getString(R.string.Name_should_be_2_40_character), nameField);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity must be set before bindViews and everything after it, since the location,
        // animation and color code all use it.
        rootView = inflater.inflate(R.layout.fragment_edit_address_side_menu_with_location, container, false);
        activity = getActivity();
        bindViews();
        try {
            if (activity != null) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception ignored) {
        }
        setContinueListener();
        // The stored mobile number fills the field only when it has twelve characters, with the
        // first two dropped. Any other non-empty value leaves the field unchanged, and empty text
        // or the text "null" clears it.
        String mobileNo = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        if (!TextUtils.isEmpty(mobileNo) && !mobileNo.equals("null")) {
            if (mobileNo.length() == 12) {
                mobileField.setText(mobileNo.substring(2, mobileNo.length()));
            }
        } else {
            mobileField.setText("");
        }
        // In edit mode the saved values fill the form, a missing type falls back to Home, and
        // continue is enabled at once without waiting for a pincode lookup.
        if (addressData != null) {
            if (addressData.getAddressType() != null) {
                addressType = addressData.getAddressType();
            } else {
                addressType = "Home";
            }
            nameField.setText(addressData.getAddressName());
            addressField.setText(addressData.getAddress1());
            if (addressData.getAddress2() != null) {
                address2Field.setText(addressData.getAddress2());
            }

            pincodeField.setText(addressData.getPinCode());
            continueButton.setEnabled(true);
            continueButton.setAlpha(1f);

            state = addressData.getState();
            city = addressData.getCity();
            stateField.setText(state);
            cityField.setText(city);
            if (addressData.getContact() != null) {
                if (!addressData.getContact().equals("")) {
                    if
                    (addressData.getContact().length() == 12) {
                        mobileField.setText(addressData.getContact().
                                substring(2, addressData.getContact().length()));
                    } else {
                        mobileField.setText(addressData.getContact());

                    }
                }
            }
        }
        // The watcher is attached after the prefill, so the edited address's pincode does not
        // trigger a lookup. Later edits and a geocoded pincode do, each time the text has six
        // characters.
        pincodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 6) {
                    String pincode = String.valueOf(pincodeField.getText());
                    // Request type 4 is answered in onSuccessResponse, which sets state and city
                    // and enables or disables continue depending on whether the pincode is served.
                    DialogUtils.showDefaultProgressCancelable(EditAddressFragment3.this.activity, true);
                    RequestObject res = new RequestObject
                            (4, pincode, EditAddressFragment3.this.activity, "getPincodeData");
                    TransportManager.getInstance().passData(res);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing or pasting "91" plus ten digits leaves only the ten digits. setText fires
                // this watcher again with ten characters, which changes nothing, and the cursor is
                // then moved to the end.
                if (charSequence.length() == 12) {
                    if (charSequence.toString().startsWith("91")) {
                        mobileField.setText(charSequence.toString().substring(2));
                        mobileField.setSelection(mobileField.getText().length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removing the updates stops locationCallback from writing into a destroyed form when a
        // pending single-fix request completes.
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

    @Override
    public void onFailureResponse(RequestObject reqtype, Object errorData) {
        // update UI and dismiss progress dialog
        DialogUtils.dismissProgress();
        // The error payload is cast to ErrorData and shown through showError after the progress
        // dialog is closed.
        ErrorData data = (ErrorData) errorData;
        showError(data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header title follows the mode set by newInstance. The type selection is repainted on
        // every resume so it matches addressType when the screen is shown again.
        if (addressData != null) {
            eventBus.handleEvent(501, new HeaderData(false, "Edit Address", false, false, true, false, true));
        } else {
            eventBus.handleEvent(501, new HeaderData(false, "Add New Address", false, false, true, false, true));
        }
        updateAddressTypeSelection();
        eventBus.handleEvent(5002, 226);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
    }

    @Override
    public void onSuccessResponse(RequestObject reqtype, Result result) {
        // Handles the request types this fragment sends: 4 pincode lookup, 6 address update, 24
        // address list and 25 address add. Any other type is ignored.
        switch (reqtype.getReqType()) {
            case 4: // pincode data
                // update UI and dismiss progress dialog
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData data = (PincodeData) result.getData();
                    state = data.getState();
                    city = data.getCity();
                    if (state != null) {
                        stateField.setText(state);
                    } else {
                        stateField.setText("");
                    }
                    if (city != null) {
                        cityField.setText(city);
                    } else {
                        cityField.setText("");
                    }
                    // When the pincode is not served, continue is disabled and dimmed, the failure
                    // is tracked with the requested pincode and a toast explains it. The state and
                    // city from the reply are still shown.
                    if (data.getIsPincodeFound()) {
                        continueButton.setEnabled(true);
                        continueButton.setAlpha(1f);
                    } else {
                        continueButton.setEnabled(false);
                        continueButton.setAlpha(0.5f);


                        Map<String, Object> pincodeMap = new HashMap<>();
                        pincodeMap.put("PINCODE", reqtype.getReqData());

                        EventData eventData = new EventData("R_PINCODE_FAILURE", pincodeMap, null);
                        trackEvent(eventData);


                        DialogUtils.showToastMessage(activity, getString(R.string.Currently_we_are_not_serving_in_your_area));
                    }

                }
                break;
            // An update reply is followed by reloading the address list whatever its result code,
            // and that list reply closes the screen.
            case 6: // address updated
                DialogUtils.dismissProgress();
                // get addresses list
                RequestObject allAddressRequest = new RequestObject
                        (24, null, activity, "getUserAddresses");
                TransportManager.getInstance().passData(allAddressRequest);
                break;
            case 24: // user addresses
                // update UI and dismiss progress dialog
                if (result.code == 200) {
                    DialogUtils.dismissProgress();
                    AllAddressData allAddressData = (AllAddressData) result.getData();
                    if (allAddressData != null) {
                        AppSession.getInstance().setAddressList(allAddressData.getAddressDataList());
                    }
                    // after success coming to last page
                    activity.onBackPressed();
                }
                break;
            case 25: // address added
                DialogUtils.dismissProgress();
                // After the add succeeds, a cancelable progress dialog covers the address-list
                // reload that case 24 completes.
                if (result.getCode() == 200) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Address_added_Successfully));
                    DialogUtils.showDefaultProgressCancelable(activity, true);
                    RequestObject res = new RequestObject
                            (24, null, activity, "getUserAddresses");
                    TransportManager.getInstance().passData(res);
                }
                break;
        }
    }

    /**
     * Function to update address type
     */
    public final void updateAddressTypeSelection() {
        // Highlights one tile and greys the other two. Any type other than Home or Work highlights
        // Others, including null in add mode before a tile is clicked, while addressType itself
        // stays null.
        if ("Home".equalsIgnoreCase(addressType)) {
            homeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeLayout.setBackgroundResource(R.drawable.border_button);
            otherLayout.setBackgroundResource(R.drawable.border_button);
            homeLabel.setTextColor(getResources().getColor(R.color.white));
            officeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
        } else if ("Work".equalsIgnoreCase(addressType)) {
            officeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            homeLayout.setBackgroundResource(R.drawable.border_button);
            otherLayout.setBackgroundResource(R.drawable.border_button);
            officeLabel.setTextColor(getResources().getColor(R.color.white));
            homeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
        } else {
            otherLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeLayout.setBackgroundResource(R.drawable.border_button);
            homeLayout.setBackgroundResource(R.drawable.border_button);
            officeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            homeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.white));
            homeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Needs locationClient set and the fragment attached. With the permission granted and a
     * provider on, it reads the last known location. Otherwise it checks location settings or asks
     * for the permission, and the callbacks for both call this method again.
     */
    public final void fetchCurrentLocation() {
        int fineLocation = PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocation == PermissionChecker.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                locationClient.getLastLocation().addOnCompleteListener(this::onLastLocation);
            } else {
                checkLocationSettings();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_FOR_LOCATION);
        }
    }

    /**
     * Function to bind the views
     */
    public final void bindViews() {
        // The three type tiles and the use-my-location row get the fragment as click listener
        // here; the continue button gets it in setContinueListener.
        homeIcon = rootView.findViewById(R.id.iv_home);
        officeIcon = rootView.findViewById(R.id.iv_office);
        otherIcon = rootView.findViewById(R.id.iv_other);
        homeLabel = rootView.findViewById(R.id.tv_home);
        officeLabel = rootView.findViewById(R.id.tv_office);
        otherLabel = rootView.findViewById(R.id.tv_other);
        homeLayout = rootView.findViewById(R.id.ll_home);
        homeLayout.setOnClickListener(this);
        officeLayout = rootView.findViewById(R.id.ll_office);
        officeLayout.setOnClickListener(this);
        otherLayout = rootView.findViewById(R.id.ll_other);
        otherLayout.setOnClickListener(this);
        rootView.findViewById(R.id.ll_use_my_location).setOnClickListener(this);
        stateField = rootView.findViewById(R.id.et_state);
        cityField = rootView.findViewById(R.id.et_city);
        errorText = rootView.findViewById(R.id.tv_error_text);
        nameField = rootView.findViewById(R.id.name);
        addressField = rootView.findViewById(R.id.address);
        address2Field = rootView.findViewById(R.id.address2);
        mobileField = rootView.findViewById(R.id.mobileno);
        continueButton = rootView.findViewById(R.id.Continue);
        pincodeField = rootView.findViewById(R.id.edit_pincode);
    }

    /**
     * Checks whether GPS or network location is enabled
     */
    public final boolean isLocationEnabled() {
        // Returns false when the fragment has no activity. Otherwise it is true when either the
        // GPS or the network provider is on.
        boolean isLocationEnabled = false;
        if (activity != null) {
            LocationManager locationManager = (LocationManager)
                    activity.getSystemService(Context.LOCATION_SERVICE);
            isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return isLocationEnabled;
    }

    /**
     * Receives event-bus payloads without acting on them.
     */
    @Override
    public void passData(int eventType, Object payload) {
    }
}
