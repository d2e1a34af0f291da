package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.util.AppUtils;
import app.util.DialogUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.InfoData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.RequestObject;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;
import app.config.AppPreferences;

import v7.ActionListener;
import v7.ResultListener;

public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ResultListener, ActionListener, View.OnClickListener {

    public boolean buyNowFlag;
    public AllProductData productData;
    public Activity activity3;
    public Dialog loginDialog;

    public FusedLocationProviderClient locationClient;
    public LinearLayout codDetailsLayout;
    public LinearLayout codConfirmationLayout;
    public TextView codFeeText;
    public TextView remainingCashText;
    public TextView locationLabel;
    public TextView dialogRemainingCashText;
    public Dialog addAddressDialog;
    public PinEntryView otpEntryView;
    public TextView otpErrorView;
    public TextView otpMessage;
    public TextView codFeeLabel;
    public TextView codHintText;


    /**
     * Empty listeners that discard the result and any failure.
     */
    public static void onSuccessVoid(Void aVoid) {
    }

    public static void onFailureException(Exception e) {
    }


    /**
     * Shows or hides the COD confirmation fee views and returns true only when the fee is shown.
     * The A/B feature wins when it names the fee feature; otherwise the first default entry with
     * that name is used, and names are matched ignoring case.
     */
    public final boolean applyCodConfirmationFee(CartCheckoutResponseData cartCheckoutResponseData) {

        DefaultFeatureData defaultFeatureData = null;

        ABData abData = AppPreferences.getInstance(activity3).getAbData();
        if (abData != null) {
            if (abData.getAbFeatureData() != null) {
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if ("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(abFeatureData.getFeatureName())) {
                    if (abFeatureData.getFeatureCodeValue() != null)
                        return applyCodFeeExperiment(abFeatureData.getFeatureCodeValue(), cartCheckoutResponseData);
                    else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                } else {
                    // When the default list exists but its inner list is null or empty, control
                    // reaches the final return false and both layouts keep their current
                    // visibility.
                    if (abData.getDefaultABFeatureDataList() != null) {
                        DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                        if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                            for (DefaultFeatureData object : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                                if ("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(object.getFeatureName())) {
                                    defaultFeatureData = object;
                                    break;
                                }
                            }
                            if (defaultFeatureData != null) {
                                if (defaultFeatureData.getDefaultCode() != null)
                                    return applyCodFeeExperiment(defaultFeatureData.getDefaultCode(), cartCheckoutResponseData);
                                else {
                                    codConfirmationLayout.setVisibility(View.GONE);
                                    codDetailsLayout.setVisibility(View.GONE);
                                    return false;
                                }
                            } else {
                                codConfirmationLayout.setVisibility(View.GONE);
                                codDetailsLayout.setVisibility(View.GONE);
                                return false;
                            }
                        }
                    } else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                }
            } else if (abData.getDefaultABFeatureDataList() != null) {
                DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {

                    for (DefaultFeatureData object : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                        if ("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(object.getFeatureName())) {
                            defaultFeatureData = object;
                            break;
                        }
                    }

                    if (defaultFeatureData != null) {
                        if (defaultFeatureData.getDefaultCode() != null)
                            return applyCodFeeExperiment(defaultFeatureData.getDefaultCode(), cartCheckoutResponseData);
                        else {
                            codConfirmationLayout.setVisibility(View.GONE);
                            codDetailsLayout.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                }
            } else {
                codConfirmationLayout.setVisibility(View.GONE);
                codDetailsLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            codConfirmationLayout.setVisibility(View.GONE);
            codDetailsLayout.setVisibility(View.GONE);
            return false;
        }

        return false;
    }

    /**
     * Only code "COD_CONFIRMATION_FEE_Y" with a nonzero fee shows the views; "_N", any other code
     * and every missing piece of data hide both. A null response returns false without touching
     * the views.
     */
    public final boolean applyCodFeeExperiment(String defaultCode, CartCheckoutResponseData responseData) {
        if (responseData != null) {
            if ("COD_CONFIRMATION_FEE_Y".equalsIgnoreCase(defaultCode)) {
                if (responseData.getPaymentAdditionalData() != null) {
                    PaymentAdditionalData paymentAdditionalData = responseData.getPaymentAdditionalData();
                    if (paymentAdditionalData.getCodConfirmationData() != null) {
                        CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                        if (codConfirmationData.getCodConfirmationFee() != 0) {
                            codConfirmationLayout.setVisibility(View.VISIBLE);
                            codDetailsLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(codFeeText, "Pay Rs " + codConfirmationData.getCodConfirmationFee() + " online to confirm the order.");

                            // A missing price summary or total still returns true, and the
                            // remaining cash texts keep their previous values.
                            if (responseData.getCartPriceSummary() != null) {
                                CartPriceSummary p = responseData.getCartPriceSummary();
                                if (p.getTotalAmount() != null) {
                                    Format decimalFormat = new DecimalFormat("0.#");

                                    // Cash left to pay is the total minus the online fee, e.g.
                                    // 499.5 - 49 = 450.5 shows "₹450.5", and 500 - 49 = 451 shows
                                    // "₹451"; "0.#" keeps at most one decimal and rounds
                                    // half-even.
                                    Double d = p.getTotalAmount() - codConfirmationData.getCodConfirmationFee();

                                    AppUtils.setTextOrHide(remainingCashText, "\u20B9" + decimalFormat.format(d));
                                    AppUtils.setTextOrHide(dialogRemainingCashText, "\u20B9" + decimalFormat.format(d));
                                }
                            }
                            return true;
                        } else {
                            codConfirmationLayout.setVisibility(View.GONE);
                            codDetailsLayout.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                } else {
                    codConfirmationLayout.setVisibility(View.GONE);
                    codDetailsLayout.setVisibility(View.GONE);
                    return false;
                }
            } else if ("COD_CONFIRMATION_FEE_N".equalsIgnoreCase(defaultCode)) {
                codConfirmationLayout.setVisibility(View.GONE);
                codDetailsLayout.setVisibility(View.GONE);
                return false;
            } else {
                codConfirmationLayout.setVisibility(View.GONE);
                codDetailsLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends the entered OTP with the user id, if one is stored, after tracking a manual
     * verification event.
     */
    public final void submitOtp() {
        if (otpEntryView.getText().toString().trim().isEmpty()) {
            if (activity3 != null)
                try {
                    // getString throws when the fragment is not attached, so a failure only drops
                    // the toast.
                    DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.please_enter_otp));
                } catch (Exception ignored) {
                }
        } else {
            DialogUtils.hideKeyboard(otpErrorView, activity3);
            DialogUtils.showDefaultProgress(activity3, false);
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("VERIFY_BY", "MANUAL");
            EventData eventData = new EventData("R_CONFIRM_OTP", parms, null);
            trackEvent(eventData);


            InfoData object = new InfoData();
            // The emptiness check uses trimmed text, but the untrimmed text is what gets sent.
            object.setInfo(otpEntryView.getText().toString());
            AdditionalData data = new AdditionalData();
            if (AppPreferences.getInstance(activity3).getUserId() != null)
                data.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
            object.setAdditionalData(data);
            RequestObject requestObject = new RequestObject(71, object, activity3, "processInfoData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    public LocationCallback locationCallback = new LocationCallback() {
        @Override

        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            // Only the newest location in the batch is applied; null results and null locations
            // are ignored.
            Location location = locationResult.getLastLocation();
            if (location != null) {
                ProductDetailFragment2.applyLocation(ProductDetailFragment2.this, location.getLatitude(), location.getLongitude());
            }
        }
    };

    /**
     * Location permission is not checked here, so callers must have it granted before calling; the
     * fused client raises a SecurityException otherwise.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval and fastest interval are in milliseconds, so 5 and 0 ask for a fix as soon as
        // one is available; with one update requested, updates stop after the first result is
        // delivered.
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(this.activity3);
        // The callback runs on the looper of the calling thread, so this must be called from a
        // thread that has one, such as the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

}
