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
import app.text.MaskTransformation;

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

import app.config.AppPreferences;
import app.config.AppSession;

public class AddressFragment extends BaseFragment implements EventListener, View.OnClickListener {

    /**
     * Request code for the fine-location permission prompt; `onRequestPermissionsResult` acts only
     * on this code.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 125;
    /**
     * Request code for the system location-settings dialog; `onActivityResult` retries
     * `useCurrentLocation` when that dialog returns `RESULT_OK`.
     */
    private static final int REQUEST_CODE_CHECK_SETTINGS = 1;

    public Activity activity;
    public LinearLayout homeOption;
    public LinearLayout officeOption;
    public LinearLayout otherOption;
    public ImageView homeIcon;
    public ImageView officeIcon;
    public ImageView otherIcon;
    public TextView homeLabel;
    public TextView officeLabel;
    public TextView otherLabel;
    public EditText cityField;
    public EditText stateField;
    public TextView continueButton;
    public EditText nameField;
    public EditText addressField;
    public EditText address2Field;
    public EditText pinCodeField;
    public EditText mobileField;
    public TextView errorText;
    /**
     * City and state saved with the address come from these fields, not from
     * `cityField`/`stateField`. They are set by the pin lookup reply or by `addressToEdit`.
     */
    public String state;
    public String city;
    /**
     * One of "Home", "Work" or "Others"; reset to "Home" on every view creation, also in edit
     * mode. It drives `updateAddressTypeSelection` and is stored in the saved `AddressData`.
     */
    public String addressType;
    /**
     * Postal code from the last reverse geocode, possibly null. Coordinates are saved only while
     * the pin field still equals it.
     */
    public String fetchedPinCode;

    /**
     * Boxed so that null means no location has been resolved yet; `reverseGeocode` sets both
     * together.
     */
    public Double latitude, longitude;
    public Snackbar snackbar;
    /**
     * Created on the "use my location" click and again in `requestSingleLocationUpdate`.
     * `onDestroy` removes pending updates and clears it.
     */
    public FusedLocationProviderClient locationClient;

    public View rootView;

    /**
     * Static, so it outlives this fragment instance and keeps its value until the next
     * `newInstance` call. Non-null means edit mode for `onCreateView`, `onResume` and the save
     * branch.
     */
    public static AddressData addressToEdit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_addaddress_sidemenu_with_get_location, container, false);
        activity = getActivity();
        addressType = "Home";
        bindViews();
        setupListeners();
        // Prefills the mobile field from the stored user. A 12-character number loses its first
        // two characters, e.g. "919876543210" becomes "9876543210". Any other non-empty length
        // leaves the field untouched.
        String mobileNumber = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.equals("null")) {
            mobileField.setText("");
        } else {
            if (mobileNumber.length() == 12) {
                mobileField.setText(mobileNumber.substring(2, mobileNumber.length()));
            }
        }
        // Edit mode copies the stored address into the form and enables Continue, since its pin
        // was accepted when first saved. The pin text watcher is attached only after this block,
        // so setting the pin here sends no lookup. City and state come straight from the stored
        // address instead.
        if(addressToEdit != null)
        {
            nameField.setText(addressToEdit.getAddressName());
            addressField.setText(addressToEdit.getAddress1());
            if(addressToEdit.getAddress2() != null)
            {
                address2Field.setText(addressToEdit.getAddress2());
            }
            pinCodeField.setText(addressToEdit.getPinCode());
            continueButton.setEnabled(true);
            continueButton.setAlpha(1.0f);
            city = addressToEdit.getCity();
            state = addressToEdit.getState();
            // Same two-character prefix rule as the user's number: only a 12-character contact is
            // shortened, other lengths are shown as stored.
            if (addressToEdit.getContact() != null && !addressToEdit.getContact().equals("")) {
                if (addressToEdit.getContact().length() == 12) {
                    mobileField.setText(addressToEdit.getContact().substring(2, addressToEdit.getContact().length()));
                } else {
                    mobileField.setText(addressToEdit.getContact());
                }
            }
        }
        // Pin lookup trigger. It fires on typed changes and also on `setText` from
        // `reverseGeocode`. The lookup is sent only when the text is exactly 6 characters long.
        pinCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup is also re-sent when a digit is replaced while the length stays 6. Each
                // lookup shows a progress dialog that the type-4 reply dismisses.
                if (s.length() == 6) {
                    String data = String.valueOf(pinCodeField.getText());
                    DialogUtils.showDefaultProgressCancelable(activity, false);
                    RequestObject requestObject = new RequestObject(4, data, activity, "getPincodeData");
                    TransportManager.getInstance().passData(requestObject);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Strips a pasted "91" country prefix. Moving the cursor to the end is needed because
        // `setText` resets the selection. The nested `setText` re-enters this watcher with 10
        // characters, so it does not loop.
        mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 12 && s.toString().startsWith("91")) {
                    mobileField.setText(s.toString().substring(2));
                    mobileField.setSelection(mobileField.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }

    /**
     * Only Continue is wired here; `bindViews` wires the type options and the location row, and
     * every click goes to `onClick`.
     */
    public final void setupListeners() {
        continueButton.setOnClickListener(this);
    }

    /**
     * Must run before any field access, because `onCreateView` and `onResume` use these views
     * right after.
     */
    public final void bindViews() {
        homeIcon = rootView.findViewById(R.id.iv_home);
        officeIcon = rootView.findViewById(R.id.iv_office);
        otherIcon = rootView.findViewById(R.id.iv_other);
        homeLabel = rootView.findViewById(R.id.tv_home);
        officeLabel = rootView.findViewById(R.id.tv_office);
        otherLabel = rootView.findViewById(R.id.tv_other);
        homeOption = rootView.findViewById(R.id.ll_home);
        homeOption.setOnClickListener(this);
        officeOption = rootView.findViewById(R.id.ll_office);
        officeOption.setOnClickListener(this);
        otherOption = rootView.findViewById(R.id.ll_other);
        otherOption.setOnClickListener(this);
        rootView.findViewById(R.id.ll_use_my_location).setOnClickListener(this);
        cityField = rootView.findViewById(R.id.et_city);
        stateField = rootView.findViewById(R.id.et_state);
        errorText = rootView.findViewById(R.id.tv_error_text);
        nameField = rootView.findViewById(R.id.name);
        addressField = rootView.findViewById(R.id.address);
        address2Field = rootView.findViewById(R.id.address2);
        mobileField = rootView.findViewById(R.id.mobileno);
        // The transformation changes only how the digits are displayed; `getText()` still returns
        // the real number used in validation and saving.
        mobileField.setTransformationMethod(new MaskTransformation());
        continueButton = rootView.findViewById(R.id.Continue);
        pinCodeField = rootView.findViewById(R.id.edit_pincode);
    }

    /**
     * Dispatches on the request type set when each request was built: 4 is pin lookup, 25 is add,
     * 24 is fetch all addresses, 6 is update.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {
            case 4:
                // City and state are overwritten from the reply even when the pin is not served.
                // Null values clear the visible fields.
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData pincodeData = (PincodeData) data.getData();
                    state = pincodeData.getState();
                    city = pincodeData.getCity();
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
                    // Pin found: Continue is enabled and any old pin error cleared. Not found:
                    // Continue is disabled and dimmed, an `R_PINCODE_FAILURE` event is logged with
                    // the pin that was sent, and the field shakes with an error.
                    if (pincodeData.getIsPincodeFound()) {
                        continueButton.setEnabled(true);
                        continueButton.setAlpha(1f);
                        pinCodeField.setError(null);
                    } else {
                        continueButton.setEnabled(false);
                        continueButton.setAlpha(0.5f);
                        DialogUtils.dismissProgress();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("PINCODE", reqType.getReqData());
                        trackEvent(new EventData("R_PINCODE_FAILURE", map, null));
                        showFieldError(getString(R.string.Currently_we_are_not_serving_in_your_area), pinCodeField);
                    }
                }
                return;
            case 25:
                DialogUtils.dismissProgress();
                // After a successful add, the address list is fetched again (type 24) so the
                // session holds the new entry before the screen closes.
                if (data.getCode() == 200) {
                    // The toast is guarded, so a failure to show it still lets the reload go
                    // ahead.
                    try {
                        DialogUtils.showToastMessage(activity, getString(R.string.Address_added_Successfully));
                    } catch (Exception e) {
                    }
                    DialogUtils.showDefaultProgressCancelable(activity, true);
                    RequestObject rObj = new RequestObject(24, null, activity, "getUserAddresses");
                    TransportManager.getInstance().passData(rObj);
                }
                break;
            case 24:
                // The fresh list replaces the session copy and the screen pops back. A null
                // payload keeps the previous session list but still navigates back.
                if (data.code == 200) {
                    DialogUtils.dismissProgress();
                    AllAddressData allAddressData = (AllAddressData) data.getData();
                    if (allAddressData != null)
                        AppSession.getInstance().setAddressList(allAddressData.getAddressDataList());
                    activity.onBackPressed();
                }
                break;
            // The update reply is not checked for its code; the address list is reloaded in every
            // case.
            case 6:
                DialogUtils.dismissProgress();
                RequestObject requestObject = new RequestObject(24, null, activity, "getUserAddresses");
                TransportManager.getInstance().passData(requestObject);
                break;
        }

    }

    /**
     * Shared error display: sets the field error, moves focus there and plays the shake animation.
     */
    public final void showFieldError(String msg, EditText view) {
        view.setError(msg);
        view.requestFocus();
        shakeField(view);
    }

    public final void shakeField(EditText field) {
        field.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    @Override
    public void passData(int name, Object data) {

    }

    /**
     * Any failed request, whatever its type, dismisses the progress dialog and hands the
     * `ErrorData` to the base class's `showError`.
     */
    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        showError(errorData);
    }

    /**
     * The header title depends on edit mode. The type highlight is reapplied because views are
     * rebuilt after returning to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (addressToEdit != null) {
            eventBus.handleEvent(501, new HeaderData(false, "Edit Address", false, false, true, false, true));
        } else {
            eventBus.handleEvent(501, new HeaderData(false, "Add New Address", false, false, true, false, true));
        }
        updateAddressTypeSelection();
        eventBus.handleEvent(5002, 140);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
    }

    /**
     * Highlights exactly one of the three options and greys the other two. Any value other than
     * "Home" or "Work" (case-insensitive), null included, highlights "Others".
     */
    public final void updateAddressTypeSelection() {
        if ("Home".equalsIgnoreCase(addressType)) {
            homeOption.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeOption.setBackgroundResource(R.drawable.border_button);
            otherOption.setBackgroundResource(R.drawable.border_button);

            homeLabel.setTextColor(getResources().getColor(R.color.white));
            officeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.neutral_120));

            homeIcon.setColorFilter(ContextCompat.getColor(activity,R.color.white), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity,R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity,R.color.neutral_80), PorterDuff.Mode.SRC_IN);


        } else if ("Work".equalsIgnoreCase(addressType)) {
            officeOption.setBackgroundResource(R.drawable.revamp_primary_80_button);
            homeOption.setBackgroundResource(R.drawable.border_button);
            otherOption.setBackgroundResource(R.drawable.border_button);

            officeLabel.setTextColor(getResources().getColor(R.color.white));
            homeLabel.setTextColor(getResources().getColor(R.color.neutral_120));
            otherLabel.setTextColor(getResources().getColor(R.color.neutral_80));

            homeIcon.setColorFilter(ContextCompat.getColor(activity,R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity,R.color.white), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity,R.color.neutral_80), PorterDuff.Mode.SRC_IN);
        } else {
            otherOption.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeOption.setBackgroundResource(R.drawable.border_button);
            homeOption.setBackgroundResource(R.drawable.border_button);

            officeLabel.setTextColor(getResources().getColor(R.color.neutral_80));
            homeLabel.setTextColor(getResources().getColor(R.color.neutral_80));
            otherLabel.setTextColor(getResources().getColor(R.color.white));

            homeIcon.setColorFilter(ContextCompat.getColor(activity,R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(activity,R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(activity,R.color.white), PorterDuff.Mode.SRC_IN);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is inspected, since only fine location is ever requested
        // with this code.
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission granted
                try {
                    useCurrentLocation();
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
                // Clears a rationale snackbar still on screen once permission is finally granted.
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            } else {
                // Denied: the rationale snackbar is shown while Android still allows asking.
                // Otherwise only a toast points the user to settings, as further prompts will not
                // appear.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showPermissionRationale(); // show why permission required
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Indefinite snackbar whose OK action asks for permission again. It needs the fragment's view,
     * and falls back to a toast if building it throws.
     */
    public final void showPermissionRationale() {
        if (getView() != null) {
            try {
                snackbar = Snackbar.make(
                        getView(),
                        getString(R.string.permission_rationale_for_location),
                        Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", this::requestLocationPermission);
                snackbar.show();
            } catch (Exception e) {
                DialogUtils.showToastMessage(activity, getString(R.string.permission_rationale_for_location));
            }
        }
    }

    /**
     * The unused `View` parameter lets this method serve as the snackbar's click listener via
     * method reference.
     */
    private void requestLocationPermission(View view) {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        requestPermissions(new String[]{permission}, REQUEST_CODE_PERMISSION_MULTIPLE);
    }

    /**
     * Needs `locationClient` already set, which the "use my location" click does first. With
     * permission and an active provider it reads the last fix; without a provider it asks to
     * change settings; without permission it requests it. The permission and settings callbacks
     * both re-enter here.
     */
    public final void useCurrentLocation() {
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                locationClient.getLastLocation()
                        .addOnCompleteListener(task -> onLastLocation(task));
            } else {
                checkLocationSettings();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION_MULTIPLE);
        }
    }

    /**
     * True when either GPS or network location is on; false when there is no activity to query.
     */
    public final boolean isLocationEnabled() {
        boolean locationEnabled = false;
        if (activity != null) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return locationEnabled;
    }

    /**
     * Asks Play services whether the device settings allow a high-accuracy request. The 500 ms
     * intervals are used only for this check; no updates are requested here.
     */
    public final void checkLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500)
                .setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
                .addOnCompleteListener(task -> handleLocationSettings(task)
                );
    }

    /**
     * Settings already met: the response is read and nothing further starts here. Only
     * `RESOLUTION_REQUIRED` opens the system dialog; other status codes are ignored.
     */
    private void handleLocationSettings(Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = (LocationSettingsResponse) task.getResult(ApiException.class);
        } catch (ApiException exception) {
            if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) { // Location not enabled
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    // Started from the fragment so the result comes back to this fragment's
                    // `onActivityResult` under `REQUEST_CODE_CHECK_SETTINGS`.
                    startIntentSenderForResult(resolvable.getResolution().getIntentSender(), REQUEST_CODE_CHECK_SETTINGS,
                            null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepting the settings dialog restarts the whole location flow; cancelling it does
        // nothing.
        if (requestCode == REQUEST_CODE_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                useCurrentLocation();
            }
        }
    }

    /**
     * Asks for exactly one high-accuracy fix, delivered to `locationCallback`. It replaces
     * `locationClient` with a new client. Callbacks use the calling thread's looper, which is the
     * main thread when reached from a task listener. Any exception is swallowed, leaving the form
     * unchanged.
     */
    @SuppressLint("MissingPermission")
    public final void requestSingleLocationUpdate() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        try {
            locationClient = LocationServices.getFusedLocationProviderClient(activity);
            locationClient.requestLocationUpdates(locationRequest, locationCallback,
                    Looper.myLooper());
        } catch (Exception e) {
        }
    }

    /**
     * A failed task or a null last location (no cached fix) falls back to requesting one fresh
     * update.
     */
    private void onLastLocation(Task task) {
        Location location = task.isSuccessful() ? (Location) task.getResult() : null;
        if (location == null) {
            requestSingleLocationUpdate();
        } else {
            reverseGeocode(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Kept in a field so the same instance given to `requestLocationUpdates` can be removed in
     * `onDestroy`.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    reverseGeocode(location.getLatitude(), location.getLongitude());
                }
            }
        }
    };

    /**
     * Stores the coordinates for saving, then runs a blocking `Geocoder` lookup for at most one
     * result on the calling thread. An `IOException` shows the error text and leaves the fields as
     * they were.
     */
    public final void reverseGeocode(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            errorText.setVisibility(View.GONE);
            List<Address> addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1
            );
            // The local `city` and `state` shadow the fields, so the saved values change only
            // through the pin lookup. That lookup fires when the pin set below has 6 characters.
            if (addresses != null && addresses.size() > 0) {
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
                    fetchedPinCode = addresses.get(0).getPostalCode();
                    // Removes the country, city, state and pin from the first address line, then
                    // trims commas and non-ASCII characters. `replace` drops every occurrence,
                    // even inside other words. Example: "Line, Area, City, State PIN, Country"
                    // becomes "Line, Area, City, State PIN,", then "Line, Area, , State PIN,",
                    // then "Line, Area, ,  PIN,", then "Line, Area, ,  PIN", then "Line, Area, ,".
                    if (country != null && address.contains(country)) {
                        address = address.replace(country, "").trim();
                    }
                    if (address != null && city != null && address.contains(city)) {
                        address = address.replace(city, "").trim();
                    }
                    if (address != null && state != null && address.contains(state)) {
                        address = address.replace(state, "").trim();
                    }
                    if (address != null && address.startsWith(",")) {
                        address = address.substring(1).trim();
                    }
                    if (address != null && address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1);
                    }
                    if(fetchedPinCode != null && address != null && address.contains(fetchedPinCode)) {
                        address = address.replace(fetchedPinCode, "");
                    }
                    address = address.replaceAll("[^\\x00-\\x7F]", "").trim();
                    // Up to three trailing commas are peeled off, which the removals above can
                    // leave behind. Continuing the example: "Line, Area, ," becomes "Line, Area,"
                    // and then "Line, Area".
                    if(address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1).trim();
                    }
                    if(address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1).trim();
                    }
                    if(address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1).trim();
                    }
                    address2Field.setText(address.trim());
                    pinCodeField.setText(fetchedPinCode);
                }
            }
        } catch (IOException e) {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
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
            // A new client is created on each tap. Any exception in starting the flow is swallowed
            // silently.
            case R.id.ll_use_my_location:
                try {
                    locationClient = LocationServices.getFusedLocationProviderClient(activity);
                    useCurrentLocation();
                } catch (Exception e) {

                }
                break;
            case R.id.Continue:
                if (nameField.getText().toString().isEmpty() || nameField.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), nameField);
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateName(nameField.getText().toString()))) {
                    showFieldError("Only alphabets and . are allowed ", nameField);
                } else if (!AppUtils.isValidIndianPhone(mobileField.getText().toString())) {
                    showFieldError(getString(R.string.mobile_number), mobileField);
                } else if (pinCodeField.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required), pinCodeField);
                } else if (addressField.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressField);
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressField.getText().toString()))) {
                    try {
                        String htmlFormattedString = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressField.getText().toString()) + "\"";
                        addressField.setError(Html.fromHtml(htmlFormattedString));
                        addressField.requestFocus();
                        shakeField(addressField);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressField.getText().toString()), addressField);
                    }
                } else if (address2Field.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), address2Field);
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(address2Field.getText().toString()))) {
                    try {
                        String htmlFormattedString = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(address2Field.getText().toString()) + "\"";
                        address2Field.setError(Html.fromHtml(htmlFormattedString));
                        address2Field.requestFocus();
                        shakeField(address2Field);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(address2Field.getText().toString()), address2Field);
                    }
                } else if (addressField.getText().toString().trim().equalsIgnoreCase(address2Field.getText().toString().trim())) {
                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2Field);
                } else {
                    pinCodeField.setError(null);
                    // City and state come from the fields set by the pin lookup or by edit mode,
                    // not from the visible city and state inputs. The address is always marked
                    // default.
                    AddressData addressData = new AddressData();
                    addressData.setCity(city);
                    addressData.setState(state);
                    addressData.setAddressType(addressType);
                    addressData.setAddressName(String.valueOf(nameField.getText()));
                    addressData.setPinCode(String.valueOf(pinCodeField.getText()));
                    addressData.setIsDefault(true);
                    // A 12-character mobile loses its first two characters; the text watcher
                    // normally already stripped a "91" prefix.
                    if (mobileField.getText().toString().length() == 12) {
                        addressData.setContact(String.valueOf(mobileField.getText()).substring(2));
                    } else {
                        addressData.setContact(String.valueOf(mobileField.getText()));
                    }
                    // Coordinates are attached only if the pin still matches the geocoded one.
                    // Editing the pin by hand therefore drops the stale location.
                    if (latitude != null && longitude != null && pinCodeField.getText().toString().equals(fetchedPinCode)) {
                        addressData.setLatitude(latitude);
                        addressData.setLongitude(longitude);
                    }
                    addressData.setAddress1(String.valueOf(addressField.getText()));
                    addressData.setAddress2(String.valueOf(address2Field.getText()));
                    // Add mode logs `R_ADD_ADDRESS` and sends request 25; its reply chains into
                    // the list reload.
                    if(addressToEdit == null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ADDRESS_DATA", addressToEdit);
                    trackEvent(new EventData("R_ADD_ADDRESS", map, null));
                    RequestObject requestObject = new RequestObject(25, addressData, activity, "addNewAddress");
                    TransportManager.getInstance().passData(requestObject);
                    }
                    else {
                        // Edit mode keeps the original id so request 6 targets the same stored
                        // address.
                        addressData.setAddressid(addressToEdit.getAddressid());
                        DialogUtils.showDefaultProgress(activity,false);
                        RequestObject requestObject = new RequestObject(6, addressData, activity, "updateAddressForCustomer");
                        TransportManager.getInstance().passData(requestObject);
                    }
                }
                break;
        }
    }

    /**
     * Removes the location callback and any snackbar so nothing fires into this fragment after it
     * is destroyed.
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
     * Sets the static edit target before creating the fragment; pass null to open the form in add
     * mode.
     */
    public static Fragment newInstance(AddressData addresstoBeUpdated) {
        addressToEdit = addresstoBeUpdated;
        return new AddressFragment();
    }
}
