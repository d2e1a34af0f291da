/*
 * Shows a form for adding a new address or editing an existing one, with an option to fill it from
 * the device location. newInstance stores the address being edited in a static field, and
 * onCreateView pre-fills the form from that address and from the stored phone number. The "use my
 * location" path runs onClick, then fetchCurrentLocation, then a permission request or a settings
 * check, then the last known location or a single fresh update, and ends in
 * fillAddressFromLocation. Typing a six-digit pincode sends a lookup. Continue validates the form
 * and sends an add or update request, and a successful response reloads the address list before
 * the fragment goes back.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import app.config.AppPreferences;
import app.config.AppSession;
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

/**
 * EventListener delivers the network responses for the pincode lookup, add, update and
 * address-list requests to onSuccessResponse and onFailureResponse. OnClickListener serves both
 * the continue button and the use-my-location row.
 */
public class EditAddressFragment2 extends BaseFragment implements EventListener, View.OnClickListener {
    /**
     * Null means add mode and non-null means edit mode. Because the field is static, it keeps the
     * value from the last newInstance call, and every instance created after that call sees it.
     */
    public static AddressData editingAddress;
    public View rootView;
    public EditText nameField;
    public EditText addressField;
    public EditText address2Field;
    public TextView continueButton;
    public EditText mobileField;
    public EditText pincodeField;
    public Activity activity;
    /**
     * Postal code from the last successful reverse geocode. On continue it is compared with the
     * pincode field to decide whether the captured coordinates are saved.
     */
    public String postalCode;
    public EditText stateField;
    public EditText cityField;
    public TextView errorText;
    /**
     * City and state saved on continue. They come from the edited address in onCreateView or from
     * a pincode lookup response, not from geocoding.
     */
    public String city;
    public String state;
    public Snackbar snackbar;
    /**
     * Boxed so that null can mean no location has been received yet. Null makes continue fall back
     * to the edited address's coordinates.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Created in the use-my-location click branch and again in requestSingleLocationUpdate.
     * Released in onDestroy after its updates are removed.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Receives the single fix requested in requestSingleLocationUpdate when no last known location
     * exists. Null results and null fixes are dropped without retrying.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            Location lastLocation = locationResult.getLastLocation();
            if (lastLocation != null) {
                deliverLocation(EditAddressFragment2.this, lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
    };

    /**
     * A failed task and a successful task with no cached fix are handled the same way, by falling
     * back to one fresh location request.
     */
    private void onLastLocation(Task<Location> task) {
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location == null) {
            requestSingleLocationUpdate();
        } else {
            fillAddressFromLocation(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void passData(int reqType, Object data) {

    }

    /**
     * Runs as the rationale snackbar's action and ignores the view. It uses the same request code,
     * 125, as fetchCurrentLocation, so the answer reaches onRequestPermissionsResult either way.
     */
    private void requestLocationPermission(View view) {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 125);
    }

    /**
     * When the settings already satisfy the request, nothing further happens here. Only
     * RESOLUTION_REQUIRED gets a dialog; any other failure status is dropped.
     */
    private void onLocationSettingsResult(Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
        } catch (ApiException e) {
            switch (e.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Show the resolution dialog; the result arrives in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Request code 1 is the one onActivityResult checks before retrying the
                        // location fetch.
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(),
                                1, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                    break;
            }
        }
    }

    /**
     * The address is stored statically rather than in fragment arguments, so it is shared by every
     * instance, as described on editingAddress.
     */
    public static Fragment newInstance(AddressData address) {
        editingAddress = address;
        return new EditAddressFragment2();
    }

    /**
     * The coordinates are stored before geocoding, so continue can still see them even if the
     * lookup throws.
     */
    public final void fillAddressFromLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        Geocoder geoCoder = new Geocoder(activity, Locale.getDefault());
        try {
            errorText.setVisibility(View.GONE);
            // Asks for at most one result. Only the first address line and its locality, admin
            // area, country and postal code are used.
            List<Address> addresses = geoCoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).getAddressLine(0);
                // If the first result has no address line, no field is changed.
                if (address != null) {
                    // These locals shadow the city and state fields, so geocoding changes only the
                    // visible text fields and not the values saved on continue.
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
                    // Stored even when null. A null value later keeps coordinates from being
                    // saved, because the pincode field can never equal it.
                    postalCode = addresses.get(0).getPostalCode();
                    // Strip country, city, state and postal code from the geocoded line
                    if(country!=null && address.contains(country)){
                        address = address.replace(country,"").trim();
                    }
                    if(address!=null && city!=null && address.contains(city)){
                        address = address.replace(city,"").trim();
                    }
                    if(address!=null && state!=null && address.contains(state)){
                        address = address.replace(state,"").trim();
                    }
                    if(address!=null && address.startsWith(",")){
                        address = address.substring(1).trim();
                    }
                    if(address!=null && address.endsWith(",")){
                        address = address.substring(0,address.length()-1);
                    }
                    if(postalCode!=null && address!=null && address.contains(postalCode)){
                        address = address.replace(postalCode,"");
                    }
                    // Deletes every character outside 7-bit ASCII, so text in non-Latin scripts is
                    // dropped rather than kept.
                    address = address.replaceAll("[^\\x00-\\x7F]", "").trim();

                    // Each removal above can leave a separator behind, so up to three trailing
                    // commas are cut, as in the worked example.
                    if(address.endsWith(",")){
                        address = address.substring(0,address.length()-1).trim();
                    }
                    if(address.endsWith(",")){
                        address = address.substring(0,address.length()-1).trim();
                    }
                    if(address.endsWith(",")){
                        address = address.substring(0,address.length()-1).trim();
                    }
                    address2Field.setText(address.trim());
                    // Setting the pincode field fires its TextWatcher. A six-character postal code
                    // therefore also starts a pincode lookup.
                    pincodeField.setText(this.postalCode);
                }
            }
        } catch (IOException e) {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focuses the field and shakes it, so the user sees which field failed.
     */
    public final void showFieldError(String msg, EditText editText) {
        editText.setError(msg);
        editText.requestFocus();
        shakeView(editText);
    }

    public final void bindContinueButton() {
        continueButton.setOnClickListener(this);
    }

    public final void shakeView(EditText editText) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(shake);
    }

    /**
     * Only runs while the fragment has a view. The indefinite snackbar stays until a granted
     * permission or onDestroy dismisses it.
     */
    public final void showPermissionRationale() {
        if (getView() != null) {
            snackbar = Snackbar.make(getView(),
                    getString(R.string.permission_rationale_for_location), Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(Color.WHITE)
                    .setAction("OK", this::requestLocationPermission);
            snackbar.show();
        }
    }

    /**
     * This request is only used for the settings check; the actual fix is taken in onLastLocation
     * or requestSingleLocationUpdate. setAlwaysShow asks for the enable-location dialog to be
     * shown.
     */
    public final void requestLocationSettings() {
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500)
                .setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(this::onLocationSettingsResult);
    }

    /**
     * Only request code 1 with RESULT_OK retries the fetch. A cancelled dialog leaves the form as
     * it is.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        fetchCurrentLocation();
                        // All required changes were successfully made
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Continue:
                // Checks run in a fixed order, and only the first failing field gets an error.
                // Name length is measured untrimmed, so two spaces pass.
                if (nameField.getText().toString().isEmpty() || nameField.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), nameField);
                } else if (!AppUtils.isValidIndianPhone(mobileField.getText().toString())) {
                    showFieldError(getString(R.string.mobile_number), mobileField);
                } else if (addressField.getText().toString().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressField);
                } else if (address2Field.getText().toString().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), address2Field);
                } else if (pincodeField.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required), pincodeField);
                } else if(editingAddress != null && !pincodeField.getText().toString().equalsIgnoreCase(editingAddress.getPinCode())){
                    showFieldError("Pincode("+pincodeField.getText().toString()+") from GPS is not matching to the pincode ("+editingAddress.getPinCode()+") you provided while placing the order", pincodeField);

                } else if (addressField.getText().toString().trim().equalsIgnoreCase(address2Field.getText().toString())) {

                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2Field);
                }
                else {

                    AddressData addressData = new AddressData();
                    addressData.setCity(city);
                    addressData.setState(state);
                    addressData.setAddressName(String.valueOf(nameField.getText()));
                    addressData.setPinCode(String.valueOf(pincodeField.getText()));

                    // Every address saved from this form is marked as the default.
                    addressData.setIsDefault(true);
                    // A 12-character number loses its first two characters, so "919876543210" is
                    // saved as "9876543210". Other lengths are saved as typed.
                    if(mobileField.getText().toString().length() == 12)
                        addressData.setContact(String.valueOf(mobileField.getText()).substring(2));
                    else
                        addressData.setContact(String.valueOf(mobileField.getText()));

                    // Coordinates are saved only if the pincode field still equals the geocoded
                    // postal code. If the user changed the pincode after using their location, no
                    // coordinates are sent and the session flag is not set. If location was never
                    // used, the edited address's own coordinates are reused.
                    if (latitude != null && longitude != null) {
                        if(pincodeField.getText().toString().equals(postalCode)) {
                            addressData.setLatitude(latitude);
                            addressData.setLongitude(longitude);
                            AppSession.getInstance().setLocationCaptured(true);
                        }
                    } else {
                        if(editingAddress != null && editingAddress.getLatitude()!=null){
                            addressData.setLatitude(editingAddress.getLatitude());
                            addressData.setLongitude(editingAddress.getLongitude());
                        }
                    }
                    addressData.setAddress1(String.valueOf(addressField.getText()));
                    addressData.setAddress2(String.valueOf(address2Field.getText()));

                    // Request type 25 adds and type 7 updates. Both responses come back through
                    // onSuccessResponse, which then reloads the list.
                    if (editingAddress == null) {
                        DialogUtils.showDefaultProgress(activity, false);
                        Map<String, Object> params = new HashMap<>();
                        params.put("ADDRESS_DATA", editingAddress);
                        trackEvent(new EventData("R_ADD_ADDRESS", params, null));
                        RequestObject requestObject = new RequestObject(25, addressData, activity, "addNewAddress");
                        TransportManager.getInstance().passData(requestObject);
                    } else {
                        // Carries the existing id so the update request targets the edited
                        // address.
                        addressData.setAddressid(editingAddress.getAddressid());
                        DialogUtils.showDefaultProgress(activity, false);
                        RequestObject requestObject = new RequestObject(7, addressData, activity,"updateAddressForEarningCoins");
                        TransportManager.getInstance().passData(requestObject);
                    }
                }
                break;
            case R.id.ll_use_my_location:
                try {
                    // The client must exist before fetchCurrentLocation uses it. Any exception
                    // from this branch is silently dropped.
                    locationClient = LocationServices.getFusedLocationProviderClient(activity);
                    fetchCurrentLocation();
                } catch (Exception e) {
                    // ignored
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_address_side_menu_with_location, container, false);
        activity = getActivity();
        bindViews();
        bindContinueButton();

        // A stored phone of "null" or an empty value clears the field. A 12-character phone shows
        // only its last ten characters. Any other length leaves the field unchanged.
        String phone = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        if (TextUtils.isEmpty(phone) || phone.equals("null"))
            mobileField.setText("");
        else if(phone.length() == 12)
            mobileField.setText(phone.substring(2, phone.length()));

        // The edit-mode fields are filled before the TextWatchers are attached below, so this
        // pre-fill starts no pincode lookup. The continue button is enabled directly instead.
        if (editingAddress != null) {
            nameField.setText(editingAddress.getAddressName());
            addressField.setText(editingAddress.getAddress1());
            if (editingAddress.getAddress2() != null) {
                address2Field.setText(editingAddress.getAddress2());
            }
            pincodeField.setText(editingAddress.getPinCode());
            continueButton.setEnabled(true);
            continueButton.setAlpha(1f);
            city = editingAddress.getCity();
            state = editingAddress.getState();
            stateField.setText(state);
            cityField.setText(city);

            if(editingAddress.getContact() != null && !editingAddress.getContact().equals("")){
                if(editingAddress.getContact().length() == 12)
                    mobileField.setText(editingAddress.getContact().substring(2, editingAddress.getContact().length()));
                else
                    mobileField.setText(editingAddress.getContact());
            }
        }

        pincodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each time the text reaches six characters, a lookup of request type 4 is sent.
                // Retyping the same code sends it again.
                if (s.length() == 6) {
                    String data = String.valueOf(getPincodeField(EditAddressFragment2.this).getText());
                    DialogUtils.showDefaultProgressCancelable(getHostActivity(EditAddressFragment2.this), true);
                    RequestObject requestObject = new RequestObject(4, data, getHostActivity(EditAddressFragment2.this), "getPincodeData");
                    TransportManager.getInstance().passData(requestObject);


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Twelve characters starting with "91" lose that prefix, and the cursor moves to
                // the end. The nested setText fires this watcher again with ten characters, so it
                // does not loop.
                if(s.length()==12 && s.toString().startsWith("91")){
                    getMobileField(EditAddressFragment2.this).setText(s.toString().substring(2));
                    getMobileField(EditAddressFragment2.this).setSelection(getMobileField(EditAddressFragment2.this).getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    /**
     * These static accessors give the anonymous watcher and callback classes access to the
     * fragment's fields.
     */
    public static Activity getHostActivity(EditAddressFragment2 editAddressFragment2) {
        return editAddressFragment2.activity;
    }

    public static EditText getPincodeField(EditAddressFragment2 editAddressFragment2) {
        return editAddressFragment2.pincodeField;
    }

    public static EditText getMobileField(EditAddressFragment2 editAddressFragment2) {
        return editAddressFragment2.mobileField;
    }

    public static void deliverLocation(EditAddressFragment2 editAddressFragment2, double latitude, double longitude) {
        editAddressFragment2.fillAddressFromLocation(latitude, longitude);
    }


    @Override
    public void onDestroy() {
        // The rationale snackbar is dismissed here, since it would otherwise stay indefinitely.
        super.onDestroy();
        // Pending location updates are removed before the client reference is dropped.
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
    public void onFailureResponse(RequestObject requestObject, Object object) {
        DialogUtils.dismissProgress();
        // The failure payload is assumed to be ErrorData; a different type would throw
        // ClassCastException here.
        ErrorData data = (ErrorData) object;
        showError(data);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, is ignored. On denial, the
        // rationale snackbar is shown if the system allows it; otherwise a toast points the user
        // to settings.
        if (requestCode == 125) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // ActivityNotFoundException is caught around the fetch and reported as an
                        // unsupported feature.
                        fetchCurrentLocation();
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showPermissionRationale();
                    } else {
                        Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editingAddress != null) {
            // Event 501 sets the header, titled "Edit Address" or "Add New Address" to match the
            // mode.
            eventBus.handleEvent(501, new HeaderData(false, "Edit Address", false, false, true, false, true));
        } else {
            eventBus.handleEvent(501, new HeaderData(false, "Add New Address", false, false, true, false, true));
        }
        eventBus.handleEvent(5002, 228);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        int type = requestObject.getReqType();
        switch (type) {
            // City and state fields update even when the pincode is not served. Continue is
            // enabled only when the pincode is found; otherwise a failure event is tracked and a
            // toast is shown.
            case 4:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData pincodeData = (PincodeData) result.getData();
                    state = pincodeData.getState();
                    city = pincodeData.getCity();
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
                    if(pincodeData.getIsPincodeFound()) {
                        continueButton.setEnabled(true);
                        continueButton.setAlpha(1f);
                    } else {
                        continueButton.setEnabled(false);
                        continueButton.setAlpha(0.5f);
                        Map<String, Object> params = new HashMap<>();
                        params.put("PINCODE", requestObject.getReqData());
                        trackEvent(new EventData("R_PINCODE_FAILURE", params, null));
                        DialogUtils.showToastMessage(activity, getString(R.string.Currently_we_are_not_serving_in_your_area));
                    }
                }
                break;

            // After a successful add, a cancelable progress dialog stays up while request type 24
            // reloads the address list.
            case 25:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Address_added_Successfully));

                    DialogUtils.showDefaultProgressCancelable(activity, true);
                    RequestObject requestObjectAddress = new RequestObject(24, null, activity, "getUserAddresses");
                    TransportManager.getInstance().passData(requestObjectAddress);
                }
                break;

            // The address list is reloaded after an update without checking the response code.
            case 7:
                DialogUtils.dismissProgress();
                RequestObject requestObjectAddress = new RequestObject(24, null, activity, "getUserAddresses");
                TransportManager.getInstance().passData(requestObjectAddress);

                break;

            // Only code 200 dismisses the progress dialog, stores the refreshed list in AppSession
            // and leaves the screen.
            case 24:
                if (result.code == 200) {
                    DialogUtils.dismissProgress();
                    AllAddressData addressData = (AllAddressData) result.getData();
                    if (addressData != null) {
                        AppSession.getInstance().setAddressList(addressData.getAddressDataList());
                    }
                    activity.onBackPressed();
                }
                break;
        }
    }

    /**
     * The chain has three stages: request the permission if missing, ask to enable location if
     * both providers are off, otherwise read the last known location. The last stage needs
     * locationClient to be set already, either by the click handler or by
     * requestSingleLocationUpdate.
     */
    public final void fetchCurrentLocation() {
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                locationClient.getLastLocation().addOnCompleteListener(this::onLastLocation);
            } else {
                requestLocationSettings();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 125);
        }
    }

    /**
     * Needs rootView to be inflated, and must run before anything else touches these fields.
     */
    public final void bindViews() {
        LinearLayout ll_use_my_location = rootView.findViewById(R.id.ll_use_my_location);
        ll_use_my_location.setOnClickListener(this);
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
     * Either the GPS or the network provider counts as enabled. Without an activity the answer is
     * false.
     */
    public final boolean isLocationEnabled() {
        if (activity != null) {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return false;
    }

    /**
     * Reached only from onLastLocation, after fetchCurrentLocation has confirmed the permission.
     * setNumUpdates(1) limits it to one fix, which locationCallback receives on this thread's
     * looper.
     */
    @SuppressLint("MissingPermission")
    public final void requestSingleLocationUpdate() {

        final LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);
        // Replaces any earlier client, so onDestroy removes locationCallback from this newest
        // instance.
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
    }
}
