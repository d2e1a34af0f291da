/*
 * Runs the OTP screen: it sends the typed or SMS-filled code to the server as a processInfoData
 * request and, on success, stores the returned session and routes the user onward. Each request
 * goes out through TransportManager with a numeric type, and each reply comes back to
 * onSuccessResponse or onFailureResponse, which switch on that same type. The static passingData,
 * set by newInstance before the view is built, supplies the mobile number, any checkout or
 * notification redirect and the target fragment id. A first technical-error failure reloads app
 * launch data and then submits the code once more, guarded by technicalErrorRetried.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AesCipher;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.dorrotia.R;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ComboCartData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InfoData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.PasssingObject;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.SelectAddressForAll;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import java.util.Map;

import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;

/**
 * Listens for replies to its own TransportManager requests and handles clicks on the terms and
 * privacy links; all other views get method-reference listeners.
 */
public class OtpFragment extends BaseFragment implements EventListener, View.OnClickListener {
    public PinEntryView otpInput;
    public TextView resendButton;
    public TextView confirmButton;
    public TextView changeText;
    public Activity activity;
    /**
     * Static, so shared by every instance; onResendClick uses it as the full number when the
     * passed number already has 12 characters.
     */
    public static String mobileNumber;
    /**
     * Set to true when an OTP request is sent, and back to false on resend or on a failed
     * verification; only submitOtpAuto reads it, so an SMS fill cannot start a second request
     * while one is in flight.
     */
    public boolean submitting = false;
    /**
     * Static and set only through newInstance; onResendClick, submitOtp and the response handlers
     * dereference it, so newInstance must run before this fragment's view is created.
     */
    public static PasssingObject passingData;
    public View rootView;
    public TextView termsOfUseText;
    public TextView privacyPolicyText;
    /**
     * Built in initViews and shown only when sign-in is blocked.
     */
    public Dialog errorDialog;
    public TextView dialogDetailsText;
    public TextView mobileNumberText;
    public LinearLayout container;
    /**
     * Filled from AppSession or from the request 35 reply; the terms and privacy links do nothing
     * while it is null.
     */
    public SafetyAndPoliciesData safetyAndPolicies;
    /**
     * Once true, a later technical-error failure is shown as an error instead of reloading launch
     * data again, so each fragment instance makes at most one automatic retry.
     */
    public boolean technicalErrorRetried;
    public Boolean shouldSkipCartDisplay = false;


    /**
     * Stores the argument in the static passingData field, so it is shared with any other instance
     * and a later call replaces it.
     */
    public static Fragment newInstance(PasssingObject passData) {
        passingData = passData;
        return new OtpFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_otp, container, false);
        activity = getActivity();

        // initViews needs rootView and activity set above, and must run before the listeners below
        // are attached because it assigns the views they go on.
        initViews();
        // Starts listening for the SMS before the user types; whether the start succeeds has no
        // effect here.
        startSmsRetriever3();

        otpInput.requestFocus();

        UserData userData;
        // Stored user data is refreshed with device details; when none is stored, a new object
        // carries only the Android id and OS version. Either way it becomes the request token
        // before this screen sends anything.
        if (AppPreferences.getInstance(activity).getUserData() != null) {
            userData = AppPreferences.getInstance(activity).getUserData();
            userData.setAndroidId(DeviceInfo.getAndroidId(activity));
            // A cloned install reports its operator as CLONE instead of the carrier name.
            if (AppPreferences.getInstance(activity).isCloneApp()) {
                userData.setTelephoneOperator("CLONE");
            } else {
                userData.setTelephoneOperator(DeviceInfo.getCarrierName(activity));
            }

            userData.setDeviceOs(DeviceInfo.getOsVersion());
        } else {
            userData = new UserData();
            userData.setAndroidId(DeviceInfo.getAndroidId(activity));
            userData.setDeviceOs(DeviceInfo.getOsVersion());
        }

        // The token is the JSON of userData, so later requests from this fragment carry these
        // device details.
        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);

        // this. is needed because the container parameter of onCreateView shadows the field of the
        // same name.
        this.container.setOnClickListener(this::onContainerClick);
        changeText.setOnClickListener(this::onBackClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        resendButton.setOnClickListener(this::onResendClick);
        return rootView;
    }

    private void onConfirmClick(View v) {
        submitOtp();
    }

    /**
     * Clears the entered code, puts the full mobile number into the token and sends request type 1
     * (resendOTP); its reply is handled in case 1 of onSuccessResponse, which shows a toast.
     */
    private void onResendClick(View v) {
        DialogUtils.hideKeyboard(v, activity);
        DialogUtils.showDefaultProgressCancelable(activity, false);
        otpInput.clearText();
        UserData userData = AppPreferences.getInstance(activity).getUserData();
        // A 12-character number counts as already prefixed and the static mobileNumber is used;
        // any other length gets 91 in front, so 1234567890 becomes 911234567890.
        if (passingData.getMobileNo().length() == 12) {
            userData.setMobileNumber(mobileNumber);
        } else {
            userData.setMobileNumber("91" + passingData.getMobileNo());
        }
        // The token must be updated before passData so that the resend request carries the new
        // number.
        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
        // Resetting the flag lets a code from the new SMS be submitted automatically.
        submitting = false;
        trackEvent(new EventData("R_RESEND_OTP", null));
        RequestObject requestObject = new RequestObject(1, null, activity, "resendOTP");
        TransportManager.getInstance().passData(requestObject);
    }

    private void onSideMenuClick(View v) {
        activity.onBackPressed();
    }

    /**
     * The dialog ignores touches outside it and the back key, so this button is its only way out;
     * it also leaves the OTP screen.
     */
    private void onDialogOkClick(View v) {
        errorDialog.cancel();
        activity.onBackPressed();
    }


    /**
     * Tapping outside the pin field hides the soft keyboard.
     */
    private void onContainerClick(View view) {
        DialogUtils.hideKeyboard(container, activity);
    }

    /**
     * Starts listening for the incoming OTP SMS. Success and failure of the start are ignored.
     */
    public final void startSmsRetriever3() {
        try {
            SmsRetrieverClient client = SmsRetriever.getClient(activity);

            Task<Void> task = client.startSmsRetriever();

            // Both callbacks are empty, so the outcome of starting the retriever changes nothing
            // on this screen.
            task.addOnSuccessListener(aVoid -> onSmsRetrieverSuccess(aVoid));

            task.addOnFailureListener(e -> onSmsRetrieverFailure(e));
        } catch (Exception ignored) {

        }
    }

    public static void onSmsRetrieverSuccess(Void result) {

    }

    public static void onSmsRetrieverFailure(Exception e) {

    }

    @Override
    public void onClick(View v) {
        // Both links open fragment 134 with a title and a URL taken from safetyAndPolicies; a tap
        // before that data has arrived is ignored.
        switch (v.getId()) {
            case R.id.tv_term_of_use:
                if (safetyAndPolicies != null && safetyAndPolicies.getTermsofUseURL() != null) {
                    SafetyData safetyData = new SafetyData("Terms of Use", safetyAndPolicies.getTermsofUseURL());
                    eventBus.navigateToFragment(134, safetyData);
                }
                break;

            case R.id.tv_privacy_policy:
                if (safetyAndPolicies != null && safetyAndPolicies.getPrivacyPolicyURL() != null) {
                    SafetyData safetyData = new SafetyData("Privacy Policy", safetyAndPolicies.getPrivacyPolicyURL());
                    eventBus.navigateToFragment(134, safetyData);
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(RequestObject request, Result result) {
        // Replies are dispatched by the type given when the request was built: 1 resend, 71 OTP
        // verification, 35 safety policies, 1355 launch-data reload, 14 and 233 cart views. A
        // reply whose code is not 200 only gets the progress dialog dismissed at the end.
        switch (request.getReqType()) {

            case 1:
                if (result.getCode() == 200) {
                    String otpUpdateMessage = (String) result.getData();
                    DialogUtils.dismissProgress();
                    DialogUtils.showToastMessage(activity, "A one-Time-password has been sent to your device. please check your messages.");
                }
                break;

            // Verification reply. The returned user data is saved, the token and optional JWT are
            // updated and shared data is copied into AppSession. Then one route is taken, in this
            // order: notification redirect, checkout redirect, fragment 106, fragment 101, any
            // other non-zero fragment id, a verified user, and finally a wrong-OTP toast.
            case 71:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    UserSessionData userSessionData = (UserSessionData) result.getData();
                    if (userSessionData != null) {
                        DialogUtils.dismissProgress();
                        AppSession.getInstance().setExperienceDisplayData(null);
                        UserData userData = userSessionData.getUserData();
                        AppPreferences.getInstance(activity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);

                        if (userSessionData.getSharingData() != null) {
                            AppSession.getInstance().setSharingData(userSessionData.getSharingData());
                        }

                        if (userSessionData.getInviteSuccessPopupData() != null) {
                            AppSession.getInstance().setInviteSuccessPopupData(userSessionData.getInviteSuccessPopupData());
                        }

                        // A cart count from a user switch is forwarded as event 5017, but only
                        // when the event bus is attached.
                        if (userSessionData.getUserSwitchData() != null) {
                            UserSwitchData userSwitchData = userSessionData.getUserSwitchData();
                            if (userSwitchData.getCartCount() != null) {
                                if (eventBus != null)
                                    eventBus.handleEvent(5017, userSwitchData.getCartCount());
                            }
                            if (userSwitchData.getSharingData() != null) {
                                AppSession.getInstance().setSharingData(userSwitchData.getSharingData());
                            }
                        }
                        // The JWT is replaced only when one came back; otherwise TransportManager
                        // keeps the previous one.
                        if (userSessionData.getJwtToken() != null) {
                            TransportManager.getInstance().setJwtToken(userSessionData.getJwtToken());
                        }
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                        // The analytics login uses the server user id; any exception from the SDK
                        // is ignored so that the routing below still runs.
                        try {
                            User user = WebEngage.get().user();
                            user.login(String.valueOf(userData.getUserId()));
                            if (userData.getCity() != null) {
                                user.setAttribute("u_city", userData.getCity());
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        shouldSkipCartDisplay = userSessionData.getShouldSkipCartDisplay();
                        UserRedirectionData userRedirectionData = null;
                        // Redirect data comes only from the passed object; without it, routing
                        // falls through to the fragment id checks.
                        if (passingData.getUserRedirectionData() != null) {
                            userRedirectionData = passingData.getUserRedirectionData();
                        }
                        AppPreferences.getInstance(activity).setUserData(userSessionData.getUserData());
                        // A notification redirect wins when both a notification and checkout data
                        // are present.
                        if (userRedirectionData != null && userRedirectionData.getNotificationPushData() != null) {
                            handleNotificationRedirect(userRedirectionData.getNotificationPushData());
                        } else if (userRedirectionData != null && userRedirectionData.getCartCheckoutResponseData() != null) {
                            CartCheckoutResponseData cartCheckoutResponseData = userRedirectionData.getCartCheckoutResponseData();
                            // A combo checkout fetches the cart again as request 233, passing the
                            // combo cart flow type when one is set; navigation then happens in
                            // case 233.
                            if(userRedirectionData.isComboFlow()){
                                CartRequestData cartRequestData = new CartRequestData();
                                if (cartCheckoutResponseData.getComboCartData() != null) {
                                    ComboCartData comboCartData = cartCheckoutResponseData.getComboCartData();
                                    if (comboCartData.getCartFlowType() != null) {
                                        cartRequestData.setCartFlowType(comboCartData.getCartFlowType());
                                    }
                                }
                                RequestObject requestObject = new RequestObject(233, cartRequestData, activity, "viewCart");
                                TransportManager.getInstance().passData(requestObject);
                            }
                            else {
                                // A user who was logged out at checkout gets the regular cart
                                // fetched again as request 14. A logged-in user goes to fragment
                                // 109 with the checkout data when an address id exists, or
                                // otherwise to fragment 187 with the data wrapped in
                                // SelectAddressForAll.
                                if (cartCheckoutResponseData.getIsLoggedOutUser()) {
                                    CartRequestData cartRequestData = new CartRequestData();
                                    cartRequestData.setCartFlowType("REGULAR");
                                    RequestObject requestObject = new RequestObject(14, cartRequestData, activity, "viewCart");
                                    TransportManager.getInstance().passData(requestObject);
                                } else {
                                    if (cartCheckoutResponseData.getAddressId() != null) {
                                        eventBus.handleEvent(12, 111);
                                        AppSession.getInstance().setShouldStopProgressBarInPaymentScreen(true);
                                        eventBus.navigateToFragment(109, cartCheckoutResponseData);
                                    } else {
                                        SelectAddressForAll selectAddressForAll = new SelectAddressForAll();
                                        selectAddressForAll.setCartCheckoutResponseData(cartCheckoutResponseData);
                                        eventBus.handleEvent(12, 111);
                                        AppSession.getInstance().setCartCheckoutDataNull(true);
                                        eventBus.navigateToFragment(187, selectAddressForAll);
                                    }
                                }
                            }
                        } else if (passingData.getFragmentId() == 106) {
                            eventBus.handleEvent(11, null);
                            eventBus.navigateToFragment(106, passingData.getData());
                        } else if (101 == passingData.getFragmentId()) {
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                            if (eventBus != null) {
                                eventBus.handleEvent(11, null);
                            }
                        } else if (passingData.getFragmentId() != 0 && passingData.getData() != null) {
                            eventBus.handleEvent(11, null);
                            eventBus.navigateToFragment(passingData.getFragmentId(), passingData.getData());
                        } else if (passingData.getFragmentId() != 0) {
                            if (eventBus != null) {
                                eventBus.handleEvent(11, null);
                                eventBus.navigateToFragment(passingData.getFragmentId(), null);
                            }
                        } else if (userData != null && userData.getisVerified()) {
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                            eventBus.handleEvent(11, null);
                        } else {
                            if (activity != null)
                                DialogUtils.showToastMessage(activity, getString(R.string.otp_is_wrong));
                        }
                    }
                }
                break;

            case 35:
                if (result.getCode() == 200) {
                    // Kept in both the field and AppSession, so fetchSafetyPolicies on a later
                    // resume skips the request.
                    safetyAndPolicies = (SafetyAndPoliciesData) result.getData();
                    AppSession.getInstance().setSafetyAndPoliciesData(safetyAndPolicies);
                }
                break;

            // App launch data reloaded after a technical error: store it, then submit the OTP again
            case 1355:
                if (result.getCode() == 200) {
                    MerchandisedAppLaunchData launchData = (MerchandisedAppLaunchData) result.getData();
                    AppLaunchData appLaunchData = launchData.getAppLaunchData();
                    // Without app launch data nothing is stored and the OTP is not sent again; the
                    // return also skips the final dismissProgress call.
                    if (appLaunchData == null) {
                        DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
                        return;
                    }
                    AppPreferences.getInstance(activity).setAbTestingFlag(appLaunchData.isAbTestingFlag());
                    if (launchData.getHomePageExperienceId() != null) {
                        AppPreferences.getInstance(activity).setHomePageExperienceId(launchData.getHomePageExperienceId());
                    }
                    if (launchData.getJwtToken() != null) {
                        TransportManager.getInstance().setJwtToken(launchData.getJwtToken());
                    }
                    if (launchData.getUserTagData() != null) {
                        AppPreferences.getInstance(activity).setUserTagData(launchData.getUserTagData());
                    }
                    if (launchData.getCategoryMenuData() != null) {
                        AppPreferences.getInstance(activity).setCategoryMenuData(launchData.getCategoryMenuData());
                        CategoryMenuData categoryMenuData = launchData.getCategoryMenuData();
                        if (categoryMenuData.getHomeScreenReferenceData() != null) {
                            HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                            if (homeScreenReferenceData.getMenuData() != null && appLaunchData.getUserEventId() != null) {
                                String decryptedMenuData = null;
                                try {
                                    String menuData = homeScreenReferenceData.getMenuData();
                                    // Key construction, traced: a 10-character event id takes
                                    // substring(10) of the 16-character constant, which adds 6
                                    // characters and gives a 16-character key. An id longer than
                                    // 16 characters makes substring throw, the catch swallows it,
                                    // and null is stored below.
                                    int length = appLaunchData.getUserEventId().length();
                                    // the key is the user event id padded with a fixed suffix
                                    decryptedMenuData = AesCipher.decrypt(menuData,
                                            appLaunchData.getUserEventId() + "KEYPADDINGKEYPAD".substring(length));
                                } catch (Exception e) {
                                    // ignored
                                }
                                // Written even when decryption failed, in which case null is
                                // stored.
                                AppPreferences.getInstance(activity).setEncryptionKey(decryptedMenuData);
                            }
                        }
                    }
                    AppPreferences.getInstance(activity).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());
                    UserData launchUserData = appLaunchData.getUserData();
                    // The number is read back from the label that initViews filled with +91 and
                    // the passed number, so that prefix is stripped first. Example: +91 1234567890
                    // gives 1234567890, which has 10 characters and is stored as 911234567890. A
                    // 12-character value starting with 91 is kept as is; any other 12-character
                    // value has its first two characters replaced by 91.
                    String labelText = mobileNumberText.getText().toString();
                    String labelNumber = labelText.startsWith("+91 ") ? labelText.substring(4) : labelText;
                    if (labelNumber != null && !labelNumber.equals("")) {
                        if (labelNumber.length() == 12) {
                            if (labelNumber.startsWith("91")) {
                                launchUserData.setMobileNumber(labelNumber);
                            } else {
                                launchUserData.setMobileNumber("91" + labelNumber.substring(2, labelNumber.length()));
                            }
                        } else if (labelNumber.length() == 10) {
                            launchUserData.setMobileNumber("91" + labelNumber);
                        }
                    }
                    AppPreferences.getInstance(activity).setUserData(launchUserData);
                    // The user id goes to preferences and to analytics only when the server
                    // returned one.
                    if (launchUserData.getUserId() != null) {
                        AppPreferences.getInstance(activity).setUserId(launchUserData.getUserId());
                        try {
                            User user = WebEngage.get().user();
                            user.setAttribute("u_userId", launchUserData.getUserId());
                            if (launchUserData.getCity() != null) {
                                user.setAttribute("u_city", launchUserData.getCity());
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                    // The token is rebuilt from the reloaded user data so that the OTP submitted
                    // again below carries it.
                    TransportManager.getInstance().setToken(new JsonSerializer().toJson(launchUserData), activity);
                    // Only the listed configuration keys are copied into preferences, while the
                    // whole map goes to AppSession.
                    if (appLaunchData.getAppConfiguration() != null && appLaunchData.getAppConfiguration().getConfigurationData() != null) {
                        Map<String, String> configurationData = appLaunchData.getAppConfiguration().getConfigurationData();
                        AppSession.getInstance().setAppConfiguration(configurationData);
                        if (configurationData.containsKey("eventBaseURL")) {
                            AppPreferences.getInstance(activity).setEventUrl(configurationData.get("eventBaseURL"));
                        }
                        if (configurationData.containsKey("SIDE_MENU_SHARE_BANNER")) {
                            AppPreferences.getInstance(activity).setSideMenuBanner(configurationData.get("SIDE_MENU_SHARE_BANNER"));
                        }
                        if (configurationData.containsKey("SHOW_ENTER_CODE_STRIPE")) {
                            AppPreferences.getInstance(activity).setShowCodeEnteringStrip(configurationData.get("SHOW_ENTER_CODE_STRIPE"));
                        }
                        if (configurationData.containsKey("payment_failure_technical_error")) {
                            AppPreferences.getInstance(activity).setPaymentFailureTechnicalError(configurationData.get("payment_failure_technical_error"));
                        }
                        if (configurationData.containsKey("payment_failure_amount_charged")) {
                            AppPreferences.getInstance(activity).setPaymentFailureAmountCharged(configurationData.get("payment_failure_amount_charged"));
                        }
                        if (configurationData.containsKey("usable_money_desc")) {
                            AppPreferences.getInstance(activity).setUsableMoneyDesc(configurationData.get("usable_money_desc"));
                        }
                    }
                    if (appLaunchData.getWareHouseConfigurationData() != null) {
                        AppPreferences.getInstance(activity).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());
                    }
                    // Cart count is stored whatever its value, unlike the fields above that are
                    // written only when present.
                    AppPreferences.getInstance(activity).setCartCount(appLaunchData.getCartCount());
                    if (launchData.getRequestDataForHomePageExperience() != null) {
                        AppSession.getInstance().setRequestData(launchData.getRequestDataForHomePageExperience());
                    }
                    if (launchData.getDisplaySizeMapping() != null) {
                        SizeMappingData sizeMappingData = new SizeMappingData();
                        sizeMappingData.setDisplaySizeMapping(launchData.getDisplaySizeMapping());
                        AppPreferences.getInstance(activity).setDisplaySizeMapping(sizeMappingData);
                    }
                    // The reload progress is dismissed, then submitOtp shows its own progress and
                    // sends request 71 again. Returning keeps the final dismissProgress from
                    // hiding that new dialog. technicalErrorRetried is already true, so a second
                    // technical error will not loop back here.
                    DialogUtils.dismissProgress();
                    submitOtp();
                    return;
                }
                break;

            case 14:
                // Reply to the regular cart fetched again for a user who was logged out: with
                // saved addresses only event 12 with 111 is fired; with none, fragment 187 opens
                // with the wrapped response.
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) result.getData();
                    if (cartCheckoutResponseData.getAddressDataList() != null && cartCheckoutResponseData.getAddressDataList().size() > 0) {
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        eventBus.handleEvent(12, 111);
                    } else {
                        SelectAddressForAll selectAddressForAll = new SelectAddressForAll();
                        selectAddressForAll.setCartCheckoutResponseData(cartCheckoutResponseData);
                        eventBus.handleEvent(12, 111);
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        eventBus.navigateToFragment(187, selectAddressForAll);
                    }
                }
                break;

            case 233:
                // Combo cart reply: event 12 carries 220 for a combo product flow and 202
                // otherwise, including when no redirect data exists. Then fragment 229 opens when
                // addresses exist, or fragment 187 with the wrapped response when they do not;
                // setComboRequest(true) is applied on both paths.
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) result.getData();
                    SelectAddressForAll selectAddressForAll = new SelectAddressForAll();
                    selectAddressForAll.setCartCheckoutResponseData(cartCheckoutResponseData);
                    AppSession.getInstance().setCartCheckoutDataNull(true);
                    selectAddressForAll.setComboFlow(true);
                    if (passingData.getUserRedirectionData() != null) {
                        if(passingData.getUserRedirectionData().isComboProductFlow()){
                            eventBus.handleEvent(12, 220);
                        }
                        else{
                            eventBus.handleEvent(12, 202);
                        }
                    }
                    else{
                        eventBus.handleEvent(12, 202);
                    }
                    if(cartCheckoutResponseData.getAddressDataList() != null && cartCheckoutResponseData.getAddressDataList().size()>0){
                        cartCheckoutResponseData.setComboRequest(true);
                        eventBus.navigateToFragment(229, cartCheckoutResponseData);
                    }
                    else{
                        cartCheckoutResponseData.setComboRequest(true);
                        eventBus.navigateToFragment(187, selectAddressForAll);
                    }
                }
                break;
        }
        // Runs for every type, handled or not, except the two early returns in case 1355.
        DialogUtils.dismissProgress();
    }

    /**
     * Fires event 11 before choosing a destination by notification type; HOME fires it a second
     * time after tracking the landing, and any type not listed opens fragment 101. Product and
     * order types pass the notification's data on inside a new holder object.
     */
    public final void handleNotificationRedirect(NotificationPushData data) {
        eventBus.handleEvent(11, null);
        switch (data.getNotificationType()) {
            case "BUYER_LISTING":
                AllProductData productData = new AllProductData();
                productData.setListingType("PRODUCT_LIST");
                // The small text is URL-decoded before it is used as the listing title.
                productData.setTitle(AppUtils.urlDecode(data.getSmallText()));
                productData.setNotificationData(data.getNotificationData());
                eventBus.navigateToFragment(103, productData);

                break;

            case "BUYER_PRODUCT_LANDING":
                AllProductData allProductData = new AllProductData();
                allProductData.setNotificationData(data.getNotificationData());
                allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                allProductData.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.navigateToFragment(106, allProductData);
                break;


            case "CART_LANDING":
                AppSession.getInstance().setCartValueModifiedMessage(null);
                eventBus.navigateToFragment(111, null);
                break;

            case "WISHLIST_LANDING":
                eventBus.navigateToFragment(142, null);
                break;

           case "WALLET_LANDING":
                eventBus.navigateToFragment(206, null);
                break;

            case "APP_UPDATE":
                AppUtils.openPlayStoreListing(activity);
                break;

            case "ORDER_DETAIL":
                OrderGroupBasicData orderBasicData = new OrderGroupBasicData();
                orderBasicData.setNotificationData(data.getNotificationData());
                eventBus.navigateToFragment(123, orderBasicData);
                break;

            case "GROUP_ORDER_DETAIL":
                OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                orderGroupBasicData.setNotificationData(data.getNotificationData());
                eventBus.navigateToFragment(221, orderGroupBasicData);
                break;

            case "REWARDS_LANDING":
                eventBus.navigateToFragment(179, null);
                break;

            case "HOME":
                HashMap<String,Object> map = new HashMap<>();
                map.put("SOURCE","NOTIFICATION");
                trackEvent( new EventData("R_HOMEPAGE_LANDING",map,null));
                eventBus.handleEvent(11, null);
                break;

            default:
                eventBus.navigateToFragment(101, null);
                break;

        }
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void passData(final int type, Object data) {

        // Type 5003 carries the OTP text. It is put into the pin view and submitted 100 ms later
        // through submitOtpAuto, so a submission already in flight is not repeated.
        if (type == 5003) {
            otpInput.setText((String) data);
            final OtpFragment fragment = this;
            // Handler() binds to the looper of the calling thread, so submitOtpAuto runs on that
            // same thread.
            new Handler().postDelayed(fragment::submitOtpAuto, 100);
        }
    }

    /**
     * Submits an OTP filled in from the SMS, unless a submission is already running.
     */
    private void submitOtpAuto() {
        // A blank field only shows a toast, and a running submission makes the call do nothing.
        if (otpInput.getText().toString().trim().isEmpty()) {
            DialogUtils.showToastMessage(activity, getString(R.string.please_enter_otp));
        } else if (!submitting) {
            // All three branches build the same request 71 payload tagged VERIFY_BY AUTO. Only the
            // checkout branch adds the cart id and a cart flow type, which falls back to REGULAR
            // when the combo data or its flow type is missing.
            if (passingData.getUserRedirectionData() != null) {
                UserRedirectionData userRedirectionData = passingData.getUserRedirectionData();
                if (userRedirectionData.getCartCheckoutResponseData() != null) {
                    CartCheckoutResponseData cartCheckoutResponseData = userRedirectionData.getCartCheckoutResponseData();
                    submitting = true;
                    DialogUtils.hideKeyboard(confirmButton, activity);
                    DialogUtils.showDefaultProgress(activity, false);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("VERIFY_BY", "AUTO");
                    trackEvent(new EventData("R_CONFIRM_OTP", map, null));

                    InfoData data = new InfoData();
                    data.setCheckoutId(cartCheckoutResponseData.getCartId());
                    data.setInfo(otpInput.getText().toString());
                    AdditionalData additionalData = new AdditionalData();
                    // The stored user id is sent as text when present; otherwise AdditionalData
                    // goes out without a value.
                    if(AppPreferences.getInstance(activity).getUserId()!=null){
                        additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                    }
                    data.setAdditionalData(additionalData);
                    if (cartCheckoutResponseData.getComboCartData() != null) {
                        ComboCartData comboCartData = cartCheckoutResponseData.getComboCartData();
                        if (comboCartData.getCartFlowType() != null) {
                            data.setCartFlowType(comboCartData.getCartFlowType());
                        }
                        else {
                            data.setCartFlowType("REGULAR");
                        }
                    }
                    else {
                        data.setCartFlowType("REGULAR");
                    }
                    RequestObject requestObject = new RequestObject(71, data, activity, "processInfoData");
                    TransportManager.getInstance().passData(requestObject);
                }
                else{
                    submitting = true;
                    DialogUtils.hideKeyboard(confirmButton, activity);
                    DialogUtils.showDefaultProgress(activity, false);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("VERIFY_BY", "AUTO");
                    trackEvent(new EventData("R_CONFIRM_OTP", map, null));

                    InfoData data = new InfoData();
                    data.setInfo(otpInput.getText().toString());
                    AdditionalData additionalData = new AdditionalData();
                    if(AppPreferences.getInstance(activity).getUserId()!=null){
                        additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                    }
                    data.setAdditionalData(additionalData);
                    RequestObject requestObject = new RequestObject(71, data, activity, "processInfoData");
                    TransportManager.getInstance().passData(requestObject);
                }
            } else {
                submitting = true;
                DialogUtils.hideKeyboard(confirmButton, activity);
                DialogUtils.showDefaultProgress(activity, false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("VERIFY_BY", "AUTO");
                trackEvent(new EventData("R_CONFIRM_OTP", map, null));

                InfoData data = new InfoData();
                data.setInfo(otpInput.getText().toString());
                AdditionalData additionalData = new AdditionalData();
                if(AppPreferences.getInstance(activity).getUserId()!=null){
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                }
                data.setAdditionalData(additionalData);
                RequestObject requestObject = new RequestObject(71, data, activity, "processInfoData");
                TransportManager.getInstance().passData(requestObject);
            }
        }
    }

    /**
     * Manual counterpart of submitOtpAuto, with the same validation and payload but tagged
     * VERIFY_BY MANUAL. It sets submitting without checking it, so each confirm tap with a
     * non-blank code sends a request; case 1355 also calls it to submit the code again.
     */
    public final void submitOtp() {
        if (otpInput.getText().toString().trim().isEmpty()) {
            DialogUtils.showToastMessage(activity, getString(R.string.please_enter_otp));
        } else if (passingData.getUserRedirectionData() != null){
            UserRedirectionData userRedirectionData = passingData.getUserRedirectionData();
            if(userRedirectionData.getCartCheckoutResponseData() != null){
                CartCheckoutResponseData cartCheckoutResponseData = userRedirectionData.getCartCheckoutResponseData();
                submitting = true;
                DialogUtils.hideKeyboard(confirmButton, activity);
                DialogUtils.showDefaultProgress(activity, false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("VERIFY_BY", "MANUAL");
                trackEvent(new EventData("R_CONFIRM_OTP", map, null));

                InfoData data = new InfoData();
                data.setCheckoutId(cartCheckoutResponseData.getCartId());
                data.setInfo(otpInput.getText().toString());
                AdditionalData additionalData = new AdditionalData();
                if(AppPreferences.getInstance(activity).getUserId()!=null){
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                }
                data.setAdditionalData(additionalData);
                // Example: combo data whose flow type is null gives REGULAR, and no combo data at
                // all also gives REGULAR; only a non-null combo flow type is passed through.
                if (cartCheckoutResponseData.getComboCartData() != null) {
                    ComboCartData comboCartData = cartCheckoutResponseData.getComboCartData();
                    if (comboCartData.getCartFlowType() != null) {
                        data.setCartFlowType(comboCartData.getCartFlowType());
                    }
                    else {
                        data.setCartFlowType("REGULAR");
                    }
                }
                else {
                    data.setCartFlowType("REGULAR");
                }
                RequestObject requestObject = new RequestObject(71, data, activity, "processInfoData");
                TransportManager.getInstance().passData(requestObject);
            }
            else{
                submitting = true;
                DialogUtils.hideKeyboard(confirmButton, activity);
                DialogUtils.showDefaultProgress(activity, false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("VERIFY_BY", "MANUAL");
                trackEvent(new EventData("R_CONFIRM_OTP", map, null));

                InfoData data = new InfoData();
                data.setInfo(otpInput.getText().toString());
                AdditionalData additionalData = new AdditionalData();
                if(AppPreferences.getInstance(activity).getUserId()!=null){
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                }
                data.setAdditionalData(additionalData);
                RequestObject requestObject = new RequestObject(71, data, activity, "processInfoData");
                TransportManager.getInstance().passData(requestObject);
            }
        }else {
            submitting = true;
            DialogUtils.hideKeyboard(confirmButton, activity);
            DialogUtils.showDefaultProgress(activity, false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("VERIFY_BY", "MANUAL");
            trackEvent(new EventData("R_CONFIRM_OTP", map, null));

            InfoData data = new InfoData();
            data.setInfo(otpInput.getText().toString());
            AdditionalData additionalData = new AdditionalData();
            if(AppPreferences.getInstance(activity).getUserId()!=null){
                additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
            }
            data.setAdditionalData(additionalData);
            RequestObject requestObject = new RequestObject(71, data, activity, "processInfoData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    @Override
    public void onFailureResponse(RequestObject request, Object object) {
        // Only request 71 failures are handled further; any other type just has its progress
        // dialog dismissed.
        DialogUtils.dismissProgress();
        switch (request.getReqType()) {
            case 71:
                // Cleared first so that a later SMS fill can submit again.
                submitting = false;
                ErrorData errorData = (ErrorData) object;
                // Before the retry, the exact technical-error message, compared case-sensitively,
                // triggers one launch-data reload as request 1355. A blocked sign-in shows the
                // error dialog, and anything else is tracked as R_OTP_FAILURE and passed to
                // showError.
                if (!technicalErrorRetried) {
                    if (errorData.getMessage() != null) {
                        if (errorData.getMessage().equals("Dear customer, there is technical error. Please relaunch app and try again.")) {
                            // Reload app launch data once; the OTP is submitted again afterwards
                            technicalErrorRetried = true;
                            DialogUtils.showDefaultProgress(activity, true);
                            // An empty InviteCodeRequest is the body of the launch-data request;
                            // its reply, in case 1355, submits the code again.
                            InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
                            RequestObject requestObject = new RequestObject(1355, inviteCodeRequest, activity, "getMerchandisedAppLaunchData");
                            TransportManager.getInstance().passData(requestObject);

                        } else if (errorData.getMessage().equalsIgnoreCase("USER_SIGNIN_BLOCKED")) {
                            DialogUtils.dismissProgress();
                            AppUtils.setTextOrHide(dialogDetailsText, errorData.getDisplayableMessage());
                            errorDialog.show();
                        } else {
                            trackEvent(new EventData("R_OTP_FAILURE", null));
                            showError(errorData);
                        }
                    } else {
                        trackEvent(new EventData("R_OTP_FAILURE", null));
                        showError(errorData);
                    }
                } else {
                    // Already retried
                    if (errorData.getMessage() != null) {
                        // After the retry the technical-error message is no longer special and
                        // goes to showError, and no failure is tracked as R_OTP_FAILURE.
                        if (errorData.getMessage().equalsIgnoreCase("USER_SIGNIN_BLOCKED")) {
                            AppUtils.setTextOrHide(dialogDetailsText, errorData.getDisplayableMessage());
                            DialogUtils.dismissProgress();
                            errorDialog.show();
                        } else {
                            showError(errorData);
                        }
                    } else {
                        showError(errorData);
                    }
                }
                break;


        }
    }

    @Override
    public void onDestroyView() {
        // The dialog was built on the activity, so it is dismissed here and does not stay on
        // screen after this view is destroyed.
        errorDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Each resume sends the header and screen events to the event bus when it is attached,
        // then makes sure the safety and policy URLs are loaded.
        super.onResume();
        if (eventBus != null) {
            eventBus.handleEvent(999, Boolean.FALSE);
            eventBus.handleEvent(5002, 118);
            eventBus.handleEvent(501, new HeaderData(false, "Login/signup", false, false, false, false, false));
            // Passes this fragment itself to the event bus as event 20002.
            eventBus.handleEvent(20002, this);

        }
        fetchSafetyPolicies();
    }

    /**
     * Reuses the AppSession copy when present; otherwise sends request 35, whose reply fills both
     * the field and AppSession.
     */
    public final void fetchSafetyPolicies() {
        safetyAndPolicies = AppSession.getInstance().getSafetyAndPoliciesData();
        if (safetyAndPolicies == null) {
            RequestObject requestObject = new RequestObject(35, null, activity, "getSafetyAndPoliciesData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Must run after rootView is inflated and activity is set; it assigns every view field that
     * the click and response handlers use.
     */
    public final void initViews() {
        changeText = (TextView) rootView.findViewById(R.id.tv_change);
        ImageView sideMenuImg = (ImageView) rootView.findViewById(R.id.side_menu);
        sideMenuImg.setOnClickListener(this::onSideMenuClick);
        termsOfUseText = (TextView) rootView.findViewById(R.id.tv_term_of_use);
        termsOfUseText.setOnClickListener(this);
        privacyPolicyText = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
        privacyPolicyText.setOnClickListener(this);

        // The dialog cannot be cancelled and its close icon is hidden, so its OK button is the
        // only way to leave it.
        errorDialog = new Dialog(activity, R.style.Button_Dialog);
        errorDialog.setCancelable(false);
        LayoutInflater li = (LayoutInflater) getLayoutInflater();
        View errorLayout = li.inflate(R.layout.dialog_single_button_new, null);
        ImageView cancel = errorLayout.findViewById(R.id.iv_close_single_button_dialog);
        cancel.setVisibility(View.GONE);
        TextView okay = errorLayout.findViewById(R.id.tv_ok_single_button_dialog);
        okay.setOnClickListener(this::onDialogOkClick);
        dialogDetailsText = errorLayout.findViewById(R.id.tv_details_single_button_dialog);


        errorDialog.setContentView(errorLayout);
        errorDialog.setContentView(errorLayout);

        otpInput = (PinEntryView) rootView.findViewById(R.id.edittext_otp);
        confirmButton = (TextView) rootView.findViewById(R.id.otp_confirm);
        resendButton = (TextView) rootView.findViewById(R.id.otp_resend);
        mobileNumberText = (TextView) rootView.findViewById(R.id.mobileno);
        // The label shows +91 and the number exactly as passed; case 1355 later strips that prefix
        // to read the number back.
        if (passingData != null) {
            mobileNumberText.setText("+91 " + passingData.getMobileNo());
        }

        container = rootView.findViewById(R.id.lineer);
    }
}
