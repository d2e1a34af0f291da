/*
 * Lets the user edit a saved address, fill it in from the device location, and send it to the
 * server. onCreateView pre-fills the fields from the address in the static checkoutData. A tap on
 * "use my location" goes through fetchCurrentLocation, which handles the permission check, the
 * location-settings check and either the last known location or a single fresh update, and every
 * success path ends in reverseGeocode. Whenever the pincode field holds six characters, a request
 * of type 4 runs, and its response enables or dims the deliver button and sets city and state. The
 * deliver tap validates the fields in order and sends request type 6, 59 or 1288, chosen by the
 * flow name; onSuccessResponse then updates the cached address lists and session cart state and
 * navigates back.
 */
package app.ui;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import app.json.JsonSerializer;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.config.AppPreferences;
import app.config.AppSession;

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
import com.dorrotia.pojo.EditAddressCheckoutData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.UserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EditAddressFragment extends BaseFragment implements EventListener, View.OnClickListener {
    public Activity activity;
    public Snackbar snackbar;
    public TextView errorText;
    public TextView deliverHereButton;
    public EditText nameField;
    public EditText addressField;
    public EditText mobileField;
    public EditText pincodeField;
    public EditText address2Field;
    public EditText cityField, stateField;
    public ImageView officeIcon;
    public ImageView otherIcon;
    public ImageView homeIcon;
    public TextView officeLabel;
    public TextView otherLabel;
    public TextView homeLabel;
    public LinearLayout officeLayout;
    public LinearLayout homeLayout;
    public LinearLayout otherLayout;
    public View rootView;
    public FusedLocationProviderClient locationClient;
    /**
     * Pincode returned by the last reverseGeocode; at submit it is compared with the pincode field
     * to decide whether the fresh coordinates are sent.
     */
    public String postalCode;
    /**
     * Null until reverseGeocode runs; once set, these replace the stored address's coordinates at
     * submit.
     */
    public Double latitude;
    public Double longitude;
    /**
     * These members, not the editable city and state fields, go into the submitted address. They
     * are set by populateFields and overwritten by every pincode lookup response.
     */
    public String city;
    public String state;
    /**
     * Holds "Home", "Work" or "Others" from the type buttons; any other value, including null,
     * highlights the Others button.
     */
    public String addressType;
    /**
     * Static, so every instance reads whatever the most recent newInstance call stored.
     */
    public static EditAddressCheckoutData checkoutData;
    /**
     * Copied from the edited address at submit; the success handlers use it to find which list
     * entry to replace.
     */
    public Long addressId;
    public AddressData addressData;

    @Override
    public void passData(int reqType, Object data) {
    }

    /**
     * Stores the data in the static field instead of fragment arguments, so it must run before the
     * fragment creates its view.
     */
    public static Fragment newInstance(EditAddressCheckoutData editAddressCheckoutData) {
        Fragment fragment = new EditAddressFragment();
        checkoutData = editAddressCheckoutData;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before populateFields writes to them, and the pincode watcher is added
        // after populateFields. The initial pincode text therefore does not trigger the watcher;
        // populateFields sends that first lookup itself.
        rootView = inflater.inflate(R.layout.fragment_editaddressforcheckout_with_location, container, false);
        activity = getActivity();
        bindViews();

        if (checkoutData != null && checkoutData.getAddressData() != null) {
            addressData = checkoutData.getAddressData();
        }

        populateFields();
        pincodeField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any edit that leaves exactly six characters, so replacing one digit of
                // a full pincode sends another lookup. The progress dialog here can be cancelled,
                // unlike the one shown during the initial lookup.
                if (s.length() == 6) {
                    String pincode = String.valueOf(pincodeField.getText());
                    DialogUtils.showDefaultProgressCancelable(activity, true);
                    RequestObject requestObject = new RequestObject(4, pincode, activity, "getPincodeData");
                    TransportManager.getInstance().passData(requestObject);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // drop the leading "91" country code
                if (charSequence.length() == 12 && charSequence.toString().startsWith("91")) {
                    // For example, pasting "919876543210" leaves "9876543210". The nested setText
                    // re-enters this watcher with ten characters, so it does not loop, and the
                    // cursor is moved back to the end.
                    mobileField.setText(charSequence.toString().substring(2));
                    mobileField.setSelection(mobileField.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        deliverHereButton.setOnClickListener(this);

        return rootView;
    }


    /**
     * Registers this fragment as click listener for the three address-type layouts and the
     * use-my-location layout; onCreateView registers the deliver button separately.
     */
    public final void bindViews() {
        ScrollView scrollView = rootView.findViewById(R.id.scrollview);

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

        LinearLayout layout = rootView.findViewById(R.id.ll_use_my_location);
        layout.setOnClickListener(this);

        stateField = rootView.findViewById(R.id.et_state);
        cityField = rootView.findViewById(R.id.et_city);
        errorText = rootView.findViewById(R.id.tv_error_text);
        nameField = rootView.findViewById(R.id.name);
        addressField = rootView.findViewById(R.id.address);
        address2Field = rootView.findViewById(R.id.address2);
        mobileField = rootView.findViewById(R.id.mobileno);
        deliverHereButton = rootView.findViewById(R.id.tv_deliver_here);
        pincodeField = rootView.findViewById(R.id.edit_pincode);
    }

    /**
     * Does nothing when there is no address to edit. A missing type defaults to "Home", and city
     * and state keep their current values when the address lacks them.
     */
    public final void populateFields() {
        if (addressData != null) {
            if (addressData.getAddressType() != null) {
                addressType = addressData.getAddressType();
            } else {
                addressType = "Home";
            }
            updateAddressTypeSelection();
            nameField.setText(addressData.getAddressName());
            addressField.setText(addressData.getAddress1());
            if (addressData.getAddress2() != null)
                address2Field.setText(addressData.getAddress2());

            pincodeField.setText(addressData.getPinCode());
            if (addressData.getCity() != null) {
                city = addressData.getCity();
            }
            if (addressData.getState() != null) {
                state = addressData.getState();
            }
            stateField.setText(state);
            cityField.setText(city);

            // The length check uses the stored pincode, but the request sends the field text,
            // which populateFields has just set to that same value.
            if (addressData.getPinCode() != null && addressData.getPinCode().length() == 6) {
                String pincode = String.valueOf(pincodeField.getText());
                DialogUtils.showDefaultProgressCancelable(activity, false);
                RequestObject requestObject = new RequestObject(4, pincode, activity, "getPincodeData");
                TransportManager.getInstance().passData(requestObject);
            }
            if (addressData.getContact() != null && !addressData.getContact().equals("")) {
                // A twelve-character contact loses its first two characters, for example
                // "919876543210" shows as "9876543210"; any other length is shown unchanged.
                if (addressData.getContact().length() == 12) {
                    mobileField.setText(addressData.getContact().substring(2, addressData.getContact().length()));
                } else {
                    mobileField.setText(addressData.getContact());
                }
            }
        }
    }

    /**
     * Receives the single update from requestSingleLocationUpdate; a null result or a null last
     * location is ignored, so nothing gets filled in.
     */
    public LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            Location mLastLocation = locationResult.getLastLocation();
            if (mLastLocation == null) {
                return;
            }
            reverseGeocode(mLastLocation.getLatitude(), mLastLocation.getLongitude());

        }
    };

    /**
     * Coordinates are stored before geocoding, so a submit can still use them even if the lookup
     * throws. Only the first of at most one result is used. The cleaned address line goes into the
     * second address field, and setting the pincode field triggers the pincode watcher when the
     * text has six characters.
     */
    public final void reverseGeocode(double latitude, double longitude) {

        this.latitude = latitude;
        this.longitude = longitude;

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(activity, Locale.getDefault());

        try {
            errorText.setVisibility(View.GONE);
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                // City and state from the geocoder are written only to the edit fields; the city
                // and state members change only when the pincode lookup that follows responds.
                String address = addresses.get(0).getAddressLine(0);
                if (address != null) {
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

                    postalCode = addresses.get(0).getPostalCode();

                    // strip country, city, state and pincode from the address line
                    if (country != null && address.contains(country))
                        address = address.replace(country, "").trim();

                    if (address != null && city != null && address.contains(city))
                        address = address.replace(city, "").trim();

                    if (address != null && state != null && address.contains(state))
                        address = address.replace(state, "").trim();

                    if (address != null && address.startsWith(","))
                        address = address.substring(1).trim();
                    if (address != null && address.endsWith(","))
                        address = address.substring(0, address.length() - 1);

                    if (postalCode != null && address != null && address.contains(postalCode))
                        address = address.replace(postalCode, "");

                    // Drops every character outside the ASCII range, such as local-script text
                    // returned by the geocoder.
                    address = address.replaceAll("[^\\x00-\\x7F]", "").trim();

                    // Repeated three times because stripping parts can leave up to three trailing
                    // commas, for example "Area, ,,".
                    if (address.endsWith(","))
                        address = address.substring(0, address.length() - 1).trim();
                    if (address.endsWith(","))
                        address = address.substring(0, address.length() - 1).trim();
                    if (address.endsWith(","))
                        address = address.substring(0, address.length() - 1).trim();


                    address2Field.setText(address.trim());
                    pincodeField.setText(postalCode);
                }


            }
        } catch (IOException e) {
            // The error text is cleared at the start of each attempt and shown only when the
            // geocoder throws an IOException.
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed task or a null cached location falls back to a single fresh request.
     */
    private void handleLastLocation(Task<Location> task) {
        // Calling getResult on a failed task would throw, so success is checked first.
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            requestSingleLocationUpdate();
        } else {
            reverseGeocode(location.getLatitude(), location.getLongitude());
        }

    }

    /**
     * Asks for one high-accuracy fix; callbacks run on the calling thread's looper. The client is
     * stored so onDestroy can remove the callback if the fix never arrives.
     */
    @SuppressLint("MissingPermission")
    public final void requestSingleLocationUpdate() {

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        // After this single delivery the request ends, and mLocationCallback passes the fix to
        // reverseGeocode.
        locationRequest.setNumUpdates(1);


        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        locationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_use_my_location:
                try {
                    // fetchCurrentLocation calls getLastLocation on this client, so the client
                    // must be created first; the later permission and settings callbacks reuse it.
                    locationClient = LocationServices.getFusedLocationProviderClient(activity);
                    fetchCurrentLocation();

                } catch (Exception ex) {

                }
                break;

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


            case R.id.tv_deliver_here:


                // Checks run in a fixed order and return at the first failure, so only one field
                // shows an error at a time.
                if (nameField.getText().toString().isEmpty() || nameField.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), nameField);
                    return;
                }

                // validateName returns "VALID" (compared case-insensitively) or some other string
                // on failure.
                if (!"VALID".equalsIgnoreCase(AppUtils.validateName(nameField.getText().toString()))) {
                    showFieldError("Only alphabets and . are allowed " , nameField);
                    return;
                }

                if(!AppUtils.isValidIndianPhone(mobileField.getText().toString())){
                    showFieldError(getString(R.string.mobile_number),mobileField);
                    return;
                }

                // Only the length is checked here; whether the pincode is served is decided by the
                // type-4 lookup, which enables or disables this button.
                if (pincodeField.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required),pincodeField);
                    return;
                }


                if (addressField.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressField);
                    return;
                }


                // validateAddress returns either "VALID" or text that is shown in bold in the
                // error. If building that HTML message throws, a plain-text error is shown
                // instead.
                if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressField.getText().toString()))) {
                    try {
                        String formattedString = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressField.getText().toString()) + "\"";
                        addressField.setError(Html.fromHtml(formattedString));
                        addressField.requestFocus();
                        shakeField(addressField);
                        return;
                    } catch (Exception exc) {
                        showFieldError("Please remove invalid input " +AppUtils.validateAddress(addressField.getText().toString()), addressField);
                        return;
                    }
                }

                if (address2Field.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), address2Field);
                    return;
                }


                if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(address2Field.getText().toString()))) {
                    try {
                        String formattedString = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(address2Field.getText().toString()) + "\"";
                        address2Field.setError(Html.fromHtml(formattedString));
                        address2Field.requestFocus();
                        shakeField(address2Field);
                        return;
                    } catch (Exception exc) {
                        showFieldError("Please remove invalid input " +AppUtils.validateAddress(address2Field.getText().toString()), address2Field);
                        return;
                    }
                }

                // The comparison is trimmed and ignores case, so "Flat 2" and "flat 2 " count as
                // the same.
                if (addressField.getText().toString().trim().equalsIgnoreCase(address2Field.getText().toString().trim())) {
                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2Field);
                    return;
                }

                // A fresh object is filled from the fields; only the id is taken from the address
                // being edited, and that id is kept in addressId so responses can find the list
                // entry.
                AddressData addressData = new AddressData();
                addressId = this.addressData.getAddressid();
                addressData.setAddressid(this.addressData.getAddressid());
                addressData.setAddressName(String.valueOf(nameField.getText()));
                addressData.setAddress1(String.valueOf(addressField.getText()));
                addressData.setAddress2(String.valueOf(address2Field.getText()));
                addressData.setPinCode(String.valueOf(pincodeField.getText()));
                addressData.setAddressType(addressType);
                addressData.setCity(city);
                addressData.setState(state);
                addressData.setIsDefault(true);
                // With no fix this session, the stored address's coordinates are reused if it had
                // a latitude. With a fix, coordinates are sent only if the pincode field still
                // equals the geocoded pincode; for example, geocoded 123456 but a typed 654321
                // sends no coordinates.
                if (latitude == null || longitude == null) {
                    if (checkoutData != null && checkoutData!= null && checkoutData.getAddressData() != null) {
                        AddressData previousAddress = checkoutData.getAddressData();
                        if (previousAddress.getLatitude() != null) {
                            addressData.setLatitude(previousAddress.getLatitude());
                            addressData.setLongitude(previousAddress.getLongitude());
                        }
                    }
                } else {
                    if (pincodeField.getText().toString().equals(postalCode)) {
                        addressData.setLatitude(latitude);
                        addressData.setLongitude(longitude);
                    }
                }

                // Any twelve-character mobile value loses its first two characters, whatever they
                // are, unlike the watcher, which strips only a "91" prefix.
                if (mobileField.getText().toString().length() == 12) {
                    addressData.setContact(String.valueOf(mobileField.getText()).substring(2));
                } else {
                    addressData.setContact(String.valueOf(mobileField.getText()));
                }


                // The flow name picks the request: the edit flow sends type 6 with a
                // non-cancelable progress dialog, and the other two send types 59 and 1288 with
                // the cart id. A name matching none of them sends nothing.
                if ("EDIT_FLOW".equalsIgnoreCase(checkoutData.getFlowName())) {
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject requestObject = new RequestObject(6, addressData, activity, "updateAddressForCustomer");
                    TransportManager.getInstance().passData(requestObject);

                } else if ("CHECKOUT_FLOW".equalsIgnoreCase(checkoutData.getFlowName())) {

                    DialogUtils.showDefaultProgress(activity, true);
                    RequestObject requestObject = new RequestObject(59, addressData, checkoutData.getCartId(), activity, "updateAddressForCheckout");
                    TransportManager.getInstance().passData(requestObject);

                } else if ("COMBO_FLOW:".equalsIgnoreCase(checkoutData.getFlowName())) {
                    DialogUtils.showDefaultProgress(activity, true);
                    RequestObject requestObject = new RequestObject(1288, addressData, checkoutData.getCartId(), activity, "updateAddressForCheckout");
                    TransportManager.getInstance().passData(requestObject);
                }


                break;

        }
    }

    /**
     * Returns true if either the GPS or the network provider is on; returns false when there is no
     * activity.
     */
    public final boolean isLocationEnabled() {
        boolean isLocationEnabled = false;
        if (activity != null) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                isLocationEnabled = true;
            }
        }
        return isLocationEnabled;
    }

    /**
     * Asks the settings client whether a high-accuracy request can be served. setAlwaysShow makes
     * the system offer its enable-location dialog when a resolution exists.
     */
    public final void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(500).setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices
                .getSettingsClient(activity)
                .checkLocationSettings(builder.build())
                .addOnCompleteListener(this::handleSettingsResult);
    }

    /**
     * If the settings already satisfy the request, nothing further happens. RESOLUTION_REQUIRED
     * opens the system dialog with request code 1, and onActivityResult continues from there;
     * other status codes are ignored.
     */
    private void handleSettingsResult(Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
        } catch (ApiException e) {
            switch (e.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    //Device's location is off
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(), 1, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException sendEx) {
                        //ignore the error
                    }
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the settings dialog started in handleSettingsResult; only acceptance
        // retries the location fetch.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fetchCurrentLocation();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 125 matches both permission requests in this fragment. A grant retries the fetch
        // and dismisses any rationale snackbar. A denial shows the rationale when the system
        // allows it, otherwise a toast that points the user to settings.
        if (requestCode == 125 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    fetchCurrentLocation();

                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }

            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void requestLocationPermission(View view) {
        requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 125);
    }

    /**
     * The snackbar stays until acted on; its OK action asks for permission again. It is kept in a
     * field so a later grant or onDestroy can dismiss it, and nothing is shown without a view.
     */
    public final void showPermissionRationale() {
        if (getView() != null) {
            snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_location), Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE)
                    .setAction("OK", view -> requestLocationPermission(view));
            snackbar.show();
        }
    }


    /**
     * Dispatches on the request type of the RequestObject that produced the response.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            case 4: {
                DialogUtils.dismissProgress();
                // The progress dialog is dismissed whatever the code. On an unserved pincode the
                // button is disabled and dimmed, and a failure event with the pincode is tracked.
                if (data.getCode() == 200) {
                    PincodeData pincodeData = (PincodeData) data.getData();
                    if (pincodeData.getIsPincodeFound()) {
                        deliverHereButton.setEnabled(true);
                        deliverHereButton.setAlpha(1.0f);
                    } else {
                        deliverHereButton.setEnabled(false);
                        deliverHereButton.setAlpha(0.5f);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("PINCODE", reqType.getReqData());
                        trackEvent(new EventData("R_PINCODE_FAILURE", params, null));
                        DialogUtils.showToastMessage(activity, getString(R.string.Currently_we_are_not_serving_in_your_area));
                    }

                    // City and state are replaced on every lookup, including with null, and the
                    // fields are cleared in that case, so a later submit sends null for both.
                    if (pincodeData.getCity() != null) {
                        city = pincodeData.getCity();
                    } else {
                        city = null;
                    }
                    if (pincodeData.getState() != null) {
                        state = pincodeData.getState();
                    } else {
                        state = null;
                    }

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
                }


            }

            break;
            case 59: {
                // On success a null body returns early. If the pincode is allowed, the new city is
                // saved in the stored user data, which is re-serialized as the token, and the
                // session's checkout address list is updated.
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) data.getData();
                    if (addressAndCartCheckResponseData == null)
                        return;

                    if (addressAndCartCheckResponseData.getIsAllowedPincode()) {
                        AddressData address = addressAndCartCheckResponseData.getAddressData();
                        address.setIsDefault(true);
                        UserData userData = AppPreferences.getInstance(activity).getUserData();
                        userData.setCity(address.getCity());
                        AppPreferences.getInstance(activity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                        ArrayList<AddressData> addressDataArrayList = (ArrayList<AddressData>) AppSession.getInstance().getCheckoutAddressList();
                        if (addressDataArrayList != null && addressId != null) {
                            // For example, ids [5, 8, 9] with addressId 8: index 1 is replaced by
                            // the server's address and marked default, while 5 and 9 are marked
                            // non-default.
                            for (int i = 0; i < addressDataArrayList.size(); i++) {
                                if (addressDataArrayList.get(i).getAddressid().equals(addressId)) {
                                    addressDataArrayList.set(i, address);
                                    addressDataArrayList.get(i).setIsDefault(true);
                                } else {
                                    addressDataArrayList.get(i).setIsDefault(false);
                                }
                            }
                        }
                    }
                    // Both branches flag the cart checkout data to be nulled; only the modified
                    // case keeps a message for the user.
                    if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                    } else {
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        AppSession.getInstance().setCartValueModifiedMessage(null);
                    }
                    eventBus.handleEvent(12, 111);
                } else {
                    DialogUtils.showToast(activity, R.string.Currently_we_are_not_serving_in_your_area);
                }


            }

            break;
            // Same handling as type 59, except the list updated is the one inside checkoutData's
            // cart response, and the screen closes through the activity's back press instead of an
            // event.
            case 1288: {
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) data.getData();
                    if (addressAndCartCheckResponseData == null)
                        return;

                    if (addressAndCartCheckResponseData.getIsAllowedPincode()) {
                        AddressData address = addressAndCartCheckResponseData.getAddressData();
                        address.setIsDefault(true);
                        UserData userData = AppPreferences.getInstance(activity).getUserData();
                        userData.setCity(address.getCity());
                        AppPreferences.getInstance(activity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                        if (checkoutData != null && checkoutData.getCartCheckoutResponseData() != null) {
                            CartCheckoutResponseData cartCheckoutResponseData = checkoutData.getCartCheckoutResponseData();
                            if (cartCheckoutResponseData.getAddressDataList() != null && cartCheckoutResponseData.getAddressDataList().size() > 0) {
                                ArrayList<AddressData> addressDataArrayList = (ArrayList<AddressData>) cartCheckoutResponseData.getAddressDataList();
                                if (addressDataArrayList != null && addressId != null) {
                                    for (int i = 0; i < addressDataArrayList.size(); i++) {
                                        if (addressDataArrayList.get(i).getAddressid().equals(addressId)) {
                                            addressDataArrayList.set(i, address);
                                            addressDataArrayList.get(i).setIsDefault(true);
                                        } else {
                                            addressDataArrayList.get(i).setIsDefault(false);
                                        }
                                    }

                                }
                                cartCheckoutResponseData.setAddressDataList(addressDataArrayList);
                            }
                        }
                    }
                    if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                    } else {
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        AppSession.getInstance().setCartValueModifiedMessage(null);
                    }
                   activity.onBackPressed();
                } else {
                    DialogUtils.showToast(activity, R.string.Currently_we_are_not_serving_in_your_area);
                }


            }

            break;
            case 27: {
                // On success removes the edited address from the session list, matched by
                // AddressData equality, and goes back.
                if (data.code == 200) {
                    DialogUtils.dismissProgress();
                    AppSession.getInstance().getCheckoutAddressList().remove(addressData);
                   activity.onBackPressed();
                }
            }
            break;
            case 6: {
                // The session list is updated only when the request succeeded and the list is
                // non-empty. The progress dialog is dismissed and back navigation happens whatever
                // the code, if the fragment is still attached.
                if (data.getCode() == 200) {
                    AddressData address = (AddressData) data.getData();
                    address.setIsDefault(true);
                    ArrayList<AddressData> addressDataArrayList = (ArrayList<AddressData>) AppSession.getInstance().getCheckoutAddressList();
                    if (addressDataArrayList != null && addressDataArrayList.size() > 0 && addressId != null) {
                        for (int i = 0; i < addressDataArrayList.size(); i++) {
                            if (addressDataArrayList.get(i).getAddressid().equals(addressId)) {
                                addressDataArrayList.set(i, address);
                                addressDataArrayList.get(i).setIsDefault(true);
                            } else {
                                addressDataArrayList.get(i).setIsDefault(false);
                            }
                        }
                    }
                }
                DialogUtils.dismissProgress();
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            break;
        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // Every failure, whatever its request type, is treated as ErrorData and shown through
        // showError.
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        showError(errorData);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the type highlight and sends the edit-address header plus three fixed events
        // to eventBus each time the fragment resumes.
        updateAddressTypeSelection();
        eventBus.handleEvent(501, new HeaderData(false, getString(R.string.edit_address), false, false, true, false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(5002, 194);
        eventBus.handleEvent(999, false);
    }

    /**
     * "Home" and "Work" are matched ignoring case; any other value, including null, highlights
     * Others. Each branch sets the filled background, white label and white icon tint on the
     * chosen button and neutral styling on the other two.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an indefinite rationale snackbar so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        // A pending update request is cancelled before the reference is cleared.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(mLocationCallback);
            locationClient = null;
        }
    }

    /**
     * With permission granted and a provider enabled, the last known location is read. With
     * permission but no provider, the settings flow starts. Without permission it requests it with
     * code 125. locationClient must already be set by the use-my-location click.
     */
    public final void fetchCurrentLocation() {
        if (PermissionChecker.checkSelfPermission(activity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                locationClient.getLastLocation().addOnCompleteListener(this::handleLastLocation);
            } else {
                checkLocationSettings();
            }

        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 125);
        }
    }

    /**
     * Shows the message on the field, moves focus to it and shakes it; each validation failure in
     * onClick goes through here or shakeField.
     */
    public final void showFieldError(String message , EditText editText){
        editText.setError(message);
        editText.requestFocus();
        shakeField(editText);
    }
    /**
     * Loads the shake animation from resources on every call and plays it on the given field.
     */
    public final void shakeField(EditText editText) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(animation);
    }


}
