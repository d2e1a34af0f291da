/*
 * Drives a login screen that takes a mobile number, normalises it to a twelve-character form
 * starting with 91, stores it in the persisted user data and sends request 70 through the
 * TransportManager singleton. Responses come back through onSuccessResponse and onFailureResponse,
 * keyed by request type. A successful 70 leads either to automatic verification (request 57) or to
 * fragment 118, and the 57 response picks a destination from pendingPassingObject. One specific
 * technical error on 70 triggers a single launch-data refresh (request 1355), which then resends
 * 70. The static redirectionData, set by newInstance, decides where the user goes after login, and
 * initViews must run before the text watcher, onResume and onDestroyView because they use the
 * views it looks up.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.util.AesCipher;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.text.MaskTransformation;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.ModifiedRequestData;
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

/**
 * Listens for transport responses as an EventListener and handles clicks on the two policy links;
 * the other buttons use method references set up in initViews.
 */
public class LoginFragment extends BaseFragment implements EventListener, View.OnClickListener {
    public EditText mobileNumberInput;
    public View rootView;
    public Activity activity;
    /**
     * Holds the destination chosen when request 70 succeeds, and is read when request 57 succeeds.
     * Each redirection branch replaces it with a fresh object rather than editing it, so values
     * from an earlier attempt are not carried over.
     */
    public PasssingObject pendingPassingObject = new PasssingObject();
    public TextView signupButton, termsOfUseView, privacyPolicyView;
    public NestedScrollView scrollView;
    public LinearLayout bottomButtonLayout;
    /**
     * Filled from the AppSession cache or by response 35. While it is null, the policy links do
     * nothing when clicked.
     */
    public SafetyAndPoliciesData safetyAndPoliciesData;
    /**
     * Static, so every instance shares it and the value from the latest newInstance call wins. It
     * is read in initViews, onResume and the handler for the 70 response.
     */
    public static UserRedirectionData redirectionData;
    /**
     * Set by the first technical-error retry, so a second failure of request 70 shows the error
     * instead of running request 1355 again. Nothing here resets it, so the retry happens at most
     * once per fragment instance.
     */
    public boolean technicalErrorRetried;
    /**
     * Built in initViews as non-cancelable. It closes only through its OK button or in
     * onDestroyView.
     */
    public Dialog blockedDialog;
    public ImageView sideMenuButton;
    public TextView dialogDetailsText;
    /**
     * Kept as a single instance so that onResume removes exactly the listener it added on an
     * earlier resume before adding it again.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = () -> scrollToBottomOnKeyboardOpen();

    /**
     * Runs on every global layout pass. Scrolling to the bottom of the button row keeps the signup
     * button in view above the keyboard.
     */
    private void scrollToBottomOnKeyboardOpen() {
        if (isKeyboardVisible(mobileNumberInput.getRootView())) {
            scrollView.smoothScrollTo(0, bottomButtonLayout.getBottom());
        }
    }

    /**
     * Stores the redirection in the static field, not in the new fragment, so every instance reads
     * the value from the latest call. Passing null clears any earlier redirection.
     */
    public static Fragment newInstance(UserRedirectionData mUserRedirectionData) {
        redirectionData = mUserRedirectionData;
        return new LoginFragment();
    }

    /**
     * Back navigation is handed to the host activity's back handling.
     */
    private void onSideMenuClick(View v) {
        activity.onBackPressed();
    }

    /**
     * The dialog is built non-cancelable, so this OK button is its only user-facing way to close.
     */
    private void onDismissDialogClick(View v) {
        blockedDialog.cancel();
    }

    /**
     * Validation and the network request happen in submitMobileNumber; the click itself does no
     * other work.
     */
    private void onSignupClick(View v) {
        submitMobileNumber();
    }

    /**
     * Performs the same keyboard check as scrollToBottomOnKeyboardOpen, for the separate layout
     * listener that initViews adds.
     */
    private void scrollToBottomOnGlobalLayout() {
        if (isKeyboardVisible(mobileNumberInput.getRootView())) {
            scrollView.smoothScrollTo(0, bottomButtonLayout.getBottom());
        }
    }

    /**
     * The notification type must be non-null, because a switch on a null String throws
     * NullPointerException. Event 11 is posted before any branch, so every type gets it, and
     * unknown types fall through to fragment 101.
     */
    public final void handleNotificationRedirection(NotificationPushData notificationPushData) {
        eventBus.handleEvent(11, null);
        String notificationType = notificationPushData.getNotificationType();
        switch (notificationType) {
            case "HOME":
                HashMap<String, Object> eventDataHashMap = new HashMap<>();
                eventDataHashMap.put("SOURCE", "NOTIFICATION");
                trackEvent(new EventData("R_HOMEPAGE_LANDING",
                        eventDataHashMap, null));
                // The HOME case posts event 11 a second time, after recording the landing event
                // with source NOTIFICATION.
                eventBus.handleEvent(11, null);
                break;

            case "CART_LANDING":
                AppSession.getInstance().setCartValueModifiedMessage(null);
                eventBus.navigateToFragment(111, null);
                break;

            case "APP_UPDATE":
                AppUtils.openPlayStoreListing(activity);
                break;

            case "ORDER_DETAIL":
                // ORDER_DETAIL and GROUP_ORDER_DETAIL build the same OrderGroupBasicData from the
                // notification data. They differ only in the target fragment, 123 versus 221.
                OrderGroupBasicData orderDataForNotification = new OrderGroupBasicData();
                orderDataForNotification.setNotificationData(notificationPushData.getNotificationData());
                eventBus.navigateToFragment(123, orderDataForNotification);
                break;

            case "GROUP_ORDER_DETAIL":
                OrderGroupBasicData groupData = new OrderGroupBasicData();
                groupData.setNotificationData(notificationPushData.getNotificationData());
                eventBus.navigateToFragment(221, groupData);
                break;

            case "BUYER_PRODUCT_LANDING":
                AllProductData allProductDataForNotification = new AllProductData();
                allProductDataForNotification.setNotificationData(notificationPushData.getNotificationData());
                allProductDataForNotification.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                allProductDataForNotification.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.navigateToFragment(106, allProductDataForNotification);
                break;

            case "BUYER_LISTING":
                AllProductData allProductData = new AllProductData();
                allProductData.setListingType("PRODUCT_LIST");
                // The small text is URL-decoded before it becomes the listing title.
                allProductData.setTitle(AppUtils.urlDecode(notificationPushData.getSmallText()));
                allProductData.setNotificationData(notificationPushData.getNotificationData());
                eventBus.navigateToFragment(103, allProductData);
                break;

            case "WISHLIST_LANDING":
                eventBus.navigateToFragment(142, null);
                break;

            case "REWARDS_LANDING":
                eventBus.navigateToFragment(179, null);
                break;

            case "WALLET_LANDING":
                eventBus.navigateToFragment(206, null);
                break;

            default:
                eventBus.navigateToFragment(101, null);
                break;
        }
    }

    /**
     * Replaces pendingPassingObject instead of editing it. It captures the current input text as
     * the mobile number, so it should run only once the number is final.
     */
    public final void prepareRedirection(int fragmentId, Object data) {
        pendingPassingObject = new PasssingObject();
        pendingPassingObject.setFragmentId(fragmentId);
        pendingPassingObject.setData(data);
        pendingPassingObject.setUserRedirectionData(redirectionData);
        pendingPassingObject.setMobileNo(mobileNumberInput.getText().toString());
    }

    /**
     * Writes preferences and the transport token only when the user's token id is null or differs
     * from the stored GCM id; if they already match, it returns without saving. The token id is
     * replaced only when a non-empty GCM id exists. For example, a null token id with GCM id abc
     * becomes abc, with tokenIdChanged set to true. With no GCM id, the data is still saved with
     * its old token id.
     */
    public void updateUserSession(UserData mUserData) {
        if (mUserData.getTokenId() == null || (!mUserData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId()))) {
            String gcmId = AppPreferences.getInstance(activity).getGcmId();
            if (gcmId != null && !gcmId.equals("")) {
                if (mUserData.getTokenId() == null || (!mUserData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId()))) {
                    mUserData.setTokenId(AppPreferences.getInstance(activity).getGcmId());
                    mUserData.setTokenIdChanged(true);
                }
            }

            AppPreferences.getInstance(activity).setUserData(mUserData);

            //set token
            String jsonString = new JsonSerializer().toJson(mUserData);
            TransportManager.getInstance().setToken(jsonString, activity);
        }
    }

    /**
     * Plays the shake animation on the given field; submitMobileNumber uses it after a failed
     * validation.
     */
    public final void shakeView(EditText editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    @Override
    public void onClick(View view) {
        // Only the two policy links are routed here. Each navigates to fragment 134 with a title
        // and a URL, and does nothing while the policy data or its URL is null.
        switch (view.getId()) {
            case R.id.tv_term_of_use:
                if (safetyAndPoliciesData != null && safetyAndPoliciesData.getTermsofUseURL() != null) {
                    SafetyData data = new SafetyData("Terms of Use", safetyAndPoliciesData.getTermsofUseURL());
                    eventBus.navigateToFragment(134, data);
                }
                break;
            case R.id.tv_privacy_policy:
                if (safetyAndPoliciesData != null && safetyAndPoliciesData.getPrivacyPolicyURL() != null) {
                    SafetyData data = new SafetyData("Privacy Policy", safetyAndPoliciesData.getPrivacyPolicyURL());
                    eventBus.navigateToFragment(134, data);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // The activity must be set before initViews, which uses it to build the dialog and read
        // preferences.
        activity = getActivity();
        initViews();
        // Registered after initViews, because mobileNumberInput is only assigned there.
        mobileNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strip a pasted "91" country prefix from a 12-digit number
                if (s.length() == 12) {
                    String string = s.toString();
                    if (string.startsWith("91")) {
                        // Calling setText fires this watcher again with ten characters, which
                        // fails the length test, so the stripping does not loop. The cursor then
                        // moves to the end. For example, pasting 919876543210 leaves 9876543210
                        // with the cursor after the last digit.
                        mobileNumberInput.setText(s.toString().substring(2));
                        mobileNumberInput.setSelection(mobileNumberInput.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // Progress is dismissed first for every failure. A null payload produces no message beyond
        // that.
        DialogUtils.dismissProgress();
        if (data != null) {
            // Only request types 777 and 70 are handled here; failures of any other request just
            // close the progress indicator.
            switch (reqType.getReqType()) {
                case 777:
                    DialogUtils.dismissProgress();
                    // The failure payload is expected to be ErrorData; any other type makes this
                    // cast throw ClassCastException.
                    ErrorData errorData = (ErrorData) data;
                    showErrorDialog(errorData);
                    break;
                case 70:
                    ErrorData errorData1 = (ErrorData) data;
                    if (!technicalErrorRetried) {
                        if (errorData1.getMessage() != null) {
                            // Only this exact message, compared case-sensitively, triggers the
                            // single retry. The retry fetches launch data with request 1355, and
                            // the success handler for 1355 sends request 70 again.
                            if (errorData1.getMessage().equals("Dear customer, there is technical error. Please relaunch app and try again.")) {
                                technicalErrorRetried = true;
                                DialogUtils.showDefaultProgress(activity, true);
                                InviteCodeRequest otherCodeRequest = new InviteCodeRequest();
                                RequestObject requestObject = new RequestObject(1355, otherCodeRequest, activity, "getMerchandisedAppLaunchData");
                                TransportManager.getInstance().passData(requestObject);
                            } else if (errorData1.getMessage().equalsIgnoreCase("USER_SIGNIN_BLOCKED")) {
                                //blocked user dialog
                                DialogUtils.dismissProgress();
                                AppUtils.setTextOrHide(dialogDetailsText, errorData1.getDisplayableMessage());
                                // Any exception thrown by show is swallowed, so it cannot escape
                                // the failure handler.
                                try {
                                    blockedDialog.show();
                                } catch (Exception e) {

                                }
                            } else {
                                handleErrorResponse(errorData1);
                            }
                        } else {
                            handleErrorResponse(errorData1);
                        }
                    } else {
                        //retry failed
                        if (errorData1.getMessage() != null) {
                            // After the retry has been used, a technical-error message no longer
                            // starts another retry and goes to showErrorDialog like any other
                            // message.
                            if (errorData1.getMessage().equalsIgnoreCase("USER_SIGNIN_BLOCKED")) {
                                AppUtils.setTextOrHide(dialogDetailsText, errorData1.getDisplayableMessage());
                                DialogUtils.dismissProgress();
                                blockedDialog.show();
                            } else {
                                showErrorDialog(errorData1);
                            }
                        } else {
                            handleErrorResponse(errorData1);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Dismisses any progress indicator and then shows the error dialog. It is used for errors that
     * have no special case.
     */
    public final void handleErrorResponse(ErrorData errorData) {
        DialogUtils.dismissProgress();
        showErrorDialog(errorData);
    }

    @Override
    public void onDestroyView() {
        // Depends on initViews having created the dialog, and keeps the dialog from staying on
        // screen after the view is gone.
        blockedDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(5002, 168);
        eventBus.handleEvent(501, new HeaderData(false, "Login/signup", false, false, false, false, false));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        // Runs on every resume, using cached policies or requesting them with request 35.
        loadSafetyAndPolicies();
        // A redirection number of 12 characters always loses its first two characters, whatever
        // they are. The literal text "null" is treated as no number. It goes only into an empty
        // field, so a number typed before a pause stays.
        if (redirectionData != null && redirectionData.getMobileNumber() != null && TextUtils.isEmpty(mobileNumberInput.getText())) {
            String mobileNumber = redirectionData.getMobileNumber();
            if (!TextUtils.isEmpty(mobileNumber) && !mobileNumber.equals("null")) {
                if (mobileNumber.length() == 12) {
                    // For example, 919876543210 is shown as 9876543210.
                    mobileNumberInput.setText(mobileNumber.substring(2, mobileNumber.length()));
                } else {
                    mobileNumberInput.setText(mobileNumber);
                }
            }
        }
        // Unlike updateUserSession, this block saves the stored user data and resets the transport
        // token on every resume, even when the token id already matches the GCM id.
        UserData userData = AppPreferences.getInstance(activity).getUserData();

        if (userData != null) {
            if (userData.getTokenId() == null || (!userData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId()))) {
                String gcmId = AppPreferences.getInstance(activity).getGcmId();
                if (gcmId != null && !gcmId.equals("")) {
                    if (userData.getTokenId() == null || (!userData.getTokenId().equals(AppPreferences.getInstance(activity).getGcmId()))) {
                        userData.setTokenId(AppPreferences.getInstance(activity).getGcmId());
                        userData.setTokenIdChanged(true);
                    }
                }
            }
            AppPreferences.getInstance(activity).setUserData(userData);

            //set token
            String jsonString = new JsonSerializer().toJson(userData);
            TransportManager.getInstance().setToken(jsonString, activity);
        }

        // Each resume registers this global layout listener once, replacing any earlier
        // registration. It scrolls the bottom buttons into view when the keyboard is judged open.
        mobileNumberInput.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        mobileNumberInput.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Prefers the copy cached in AppSession. Only when none exists does it send request 35, whose
     * success handler fills both this field and the cache; until then the policy links stay
     * inactive.
     */
    public final void loadSafetyAndPolicies() {
        safetyAndPoliciesData = AppSession.getInstance().getSafetyAndPoliciesData();
        if (safetyAndPoliciesData == null) {
            RequestObject requestObject = new RequestObject(35, null, activity, "getSafetyAndPoliciesData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Validates the raw text with AppUtils.isValidIndianPhone. On failure, the field shows an
     * error, takes focus and shakes, and nothing is sent.
     */
    public final void submitMobileNumber() {
        if (!AppUtils.isValidIndianPhone(mobileNumberInput.getText().toString())) {
            mobileNumberInput.setError(getString(R.string.validate_mobile));
            mobileNumberInput.requestFocus();
            shakeView(mobileNumberInput);
        } else {
            // Stored user data is reused. Only when none is stored is a new object built, with the
            // Android id, the carrier name (or CLONE for a clone app) and the current GCM id.
            UserData userData = AppPreferences.getInstance(activity).getUserData();
            if (userData == null) {
                userData = new UserData();
                userData.setAndroidId(DeviceInfo.getAndroidId(activity));
                if (AppPreferences.getInstance(activity).isCloneApp()) {
                    userData.setTelephoneOperator("CLONE");
                } else {
                    userData.setTelephoneOperator(DeviceInfo.getCarrierName(activity));
                }
                userData.setTokenId(AppPreferences.getInstance(activity).getGcmId());
            }

            // Normalises the number to a 91-prefixed form. Twelve characters starting with 91 are
            // kept as they are. Twelve characters with another start have their first two
            // replaced, so 009876543210 becomes 919876543210. Ten characters get 91 prepended, so
            // 9876543210 becomes 919876543210. Any other length leaves the user data's mobile
            // number as it was.
            if (mobileNumberInput.getText().toString() != null && !mobileNumberInput.getText().toString().equals("")) {
                if (mobileNumberInput.getText().toString().length() == 12) {
                    if (mobileNumberInput.getText().toString().startsWith("91")) {
                        userData.setMobileNumber(mobileNumberInput.getText().toString());
                    } else {
                        userData.setMobileNumber("91" + mobileNumberInput.getText().toString().substring(2, mobileNumberInput.length()));
                    }
                } else if (mobileNumberInput.getText().toString().length() == 10) {
                    userData.setMobileNumber("91" + mobileNumberInput.getText());
                }
            }

            DialogUtils.hideKeyboard(getView(), activity);
            updateUserSession(userData);

            //set token
            String jsonString = new JsonSerializer().toJson(userData);
            // Refreshes the transport token from this user data even when updateUserSession
            // returned early because the token id already matched.
            TransportManager.getInstance().setToken(jsonString, activity);
            DialogUtils.showDefaultProgressCancelable(activity, false);
            ModifiedRequestData request = new ModifiedRequestData();
            AdditionalData additionalData = new AdditionalData();
            // When a stored user id exists, it is sent as a string in the request's additional
            // data. Without one, an AdditionalData with nothing set is attached.
            if (AppPreferences.getInstance(activity).getUserId() != null) {
                String userId = String.valueOf(AppPreferences.getInstance(activity).getUserId());
                additionalData.setAdditionalData(userId);
            }
            request.setAdditionalData(additionalData);
            RequestObject requestObject = new RequestObject(70, request, activity, "requestData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Static accessor for the input field, for callers that hold a fragment reference.
     */
    public static EditText getMobileNumberInput(LoginFragment loginFragment) {
        return loginFragment.mobileNumberInput;
    }

    /**
     * Looks up the views, wires the click handlers, builds the blocked-user dialog and may send a
     * referral request. It expects rootView and activity to have been set by onCreateView.
     */
    public void initViews() {
        bottomButtonLayout = rootView.findViewById(R.id.ll_bottom_button);

        termsOfUseView = rootView.findViewById(R.id.tv_term_of_use);
        termsOfUseView.setOnClickListener(this);

        privacyPolicyView = rootView.findViewById(R.id.tv_privacy_policy);
        privacyPolicyView.setOnClickListener(this);

        sideMenuButton = rootView.findViewById(R.id.side_menu);
        sideMenuButton.setOnClickListener(this::onSideMenuClick);

        // The dialog's close icon is hidden, so the OK button is its only control.
        // dialogDetailsText is kept so the failure handler can fill in the blocked message later.
        blockedDialog = new Dialog(activity, R.style.Button_Dialog);
        blockedDialog.setCancelable(false);
        View dImageView = getLayoutInflater().inflate(R.layout.dialog_single_button_new, null);
        ((ImageView) dImageView.findViewById(R.id.iv_close_single_button_dialog)).setVisibility(View.GONE);
        TextView okTextView = dImageView.findViewById(R.id.tv_ok_single_button_dialog);
        dialogDetailsText = dImageView.findViewById(R.id.tv_details_single_button_dialog);
        blockedDialog.setContentView(dImageView);
        okTextView.setOnClickListener(this::onDismissDialogClick);

        signupButton = rootView.findViewById(R.id.signup_button);
        scrollView = rootView.findViewById(R.id.nestedscroll);
        // This is skipped when no user data is stored. A stored invite code is sent as a referral
        // request (777) as soon as the views are built.
        if (AppPreferences.getInstance(activity).getUserData() != null &&
                AppPreferences.getInstance(activity).getUserData().getCodeVerificationData() != null &&
                AppPreferences.getInstance(activity).getUserData().getCodeVerificationData().getCodeEnteringScreenData() != null &&
                AppPreferences.getInstance(activity).getUserData().getCodeVerificationData().getCodeEnteringScreenData().getCode() != null) {
            InviteCodeRequest request = new InviteCodeRequest();
            request.setInviteCode(AppPreferences.getInstance(activity).getUserData().getCodeVerificationData().getCodeEnteringScreenData().getCode());
            request.setShouldProcessCode(true);
            // When the redirection carries a product id, it goes with the referral request as its
            // pid.
            if (redirectionData != null && redirectionData.getProductId() != null) {
                request.setPid(redirectionData.getProductId());
            }
            request.setCodeRequestType("MANUALLY_ENTERED_MENUBAR");
            RequestObject requestObject = new RequestObject(777, request, activity, "recordReferralRequest");
            TransportManager.getInstance().passData(requestObject);
        }

        mobileNumberInput = (EditText) rootView.findViewById(R.id.mobileno);
        // MaskTransformation changes only how the number is displayed. The text itself, which the
        // rest of the code reads, is unchanged.
        mobileNumberInput.setTransformationMethod(new MaskTransformation());
        signupButton.setOnClickListener(this::onSignupClick);


        mobileNumberInput.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> scrollToBottomOnGlobalLayout()
        );
    }

    /**
     * Estimates the keyboard height as the root view's bottom minus the bottom of the visible
     * window frame, and treats anything over 100 dp as an open keyboard. For example, at density
     * 2.75 the threshold is 275 px, so a frame cut short by 800 px counts as open and one cut by
     * 120 px does not.
     */
    public final boolean isKeyboardVisible(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int keypadHeight = rootView.getBottom() - r.bottom;
        int pxThreshold = (int) (100 * dm.density);
        return keypadHeight > pxThreshold;
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Each case is keyed by the request type this fragment sent: 57 auto verification, 1355
        // launch data, 777 referral, 70 number submission, 14 cart view and 35 policies. Any other
        // type is ignored.
        switch (reqType.getReqType()) {
            case 57:
                DialogUtils.dismissProgress();
                // A non-200 result or a null session leaves the screen unchanged once the progress
                // indicator is closed.
                if (data.getCode() == 200) {
                    UserSessionData sessionData = (UserSessionData) data.getData();
                    if (sessionData != null) {
                        UserData userData = sessionData.getUserData();
                        // Sharing data from the session is stored first. Sharing data inside the
                        // user-switch data is stored afterwards and overwrites it when both exist.
                        if (sessionData.getSharingData() != null) {
                            AppSession.getInstance().setSharingData(sessionData.getSharingData());
                        }
                        if (sessionData.getInviteSuccessPopupData() != null) {
                            AppSession.getInstance().setInviteSuccessPopupData(sessionData.getInviteSuccessPopupData());
                        }
                        if (sessionData.getUserSwitchData() != null) {
                            UserSwitchData userSwitchData = sessionData.getUserSwitchData();
                            if (userSwitchData.getCartCount() != null) {
                                this.eventBus.handleEvent(5017, userSwitchData.getCartCount());
                            }
                            if (userSwitchData.getSharingData() != null) {
                                AppSession.getInstance().setSharingData(userSwitchData.getSharingData());
                            }
                        }
                        //set token
                        String jsonString = new JsonSerializer().toJson(userData);
                        TransportManager.getInstance().setToken(jsonString, activity);
                        UserRedirectionData userRedirectionData = null;
                        // The redirection is read from pendingPassingObject, not from the static
                        // field, so it reflects what the 70 response stored.
                        if (pendingPassingObject.getUserRedirectionData() != null) {
                            userRedirectionData = pendingPassingObject.getUserRedirectionData();
                        }
                        AppPreferences.getInstance(activity).setUserData(sessionData.getUserData());

                        // Destinations are checked in this order: notification push data, then
                        // cart checkout data, then fragment 106, then any other nonzero fragment
                        // id with data, then a fragment id alone. With no target at all, a
                        // verified user triggers event 11 and an unverified one sees the wrong-OTP
                        // toast.
                        if (userRedirectionData != null && userRedirectionData.getNotificationPushData() != null) {
                            handleNotificationRedirection(userRedirectionData.getNotificationPushData());

                        } else if (userRedirectionData != null && userRedirectionData.getCartCheckoutResponseData() != null) {
                            CartCheckoutResponseData cartCheckoutResponseData = userRedirectionData.getCartCheckoutResponseData();
                            // For a logged-out cart, the cart is first fetched with request 14,
                            // and the handler for 14 chooses the address step.
                            if (cartCheckoutResponseData.getIsLoggedOutUser()) {
                                DialogUtils.showDefaultProgress(activity, true);
                                CartRequestData request = new CartRequestData();
                                RequestObject requestObject = new RequestObject(14, request, activity, "viewCart");
                                TransportManager.getInstance().passData(requestObject);
                            } else {
                                // With an address id, the checkout data goes to fragment 109.
                                // Without one, it is wrapped in SelectAddressForAll for fragment
                                // 187 and the cart-checkout-null flag is set.
                                if (cartCheckoutResponseData.getAddressId() != null) {
                                    this.eventBus.handleEvent(12, 111);
                                    this.eventBus.navigateToFragment(109, cartCheckoutResponseData);
                                } else {
                                    SelectAddressForAll selectAddressForAll = new SelectAddressForAll();
                                    selectAddressForAll.setCartCheckoutResponseData(cartCheckoutResponseData);
                                    this.eventBus.handleEvent(12, 111);
                                    AppSession.getInstance().setCartCheckoutDataNull(true);
                                    this.eventBus.navigateToFragment(187, selectAddressForAll);
                                }
                            }
                        } else if (pendingPassingObject.getFragmentId() == 106) {
                            this.eventBus.handleEvent(11, null);
                            this.eventBus.navigateToFragment(106, pendingPassingObject.getData());
                        } else if (pendingPassingObject.getFragmentId() != 0 && pendingPassingObject.getData() != null) {
                            this.eventBus.handleEvent(11, null);
                            this.eventBus.navigateToFragment(pendingPassingObject.getFragmentId(), pendingPassingObject.getData());
                        } else if (pendingPassingObject.getFragmentId() != 0) {
                            this.eventBus.navigateToFragment(pendingPassingObject.getFragmentId(), null);
                        } else {
                            // The final fallback relies on the verified flag of the session's user
                            // data; a null userData counts as unverified.
                            if (userData != null && userData.getisVerified()) {
                                //set token
                                String jsonString1 = new JsonSerializer().toJson(userData);
                                TransportManager.getInstance().setToken(jsonString1, activity);
                                this.eventBus.handleEvent(11, null);
                            } else {
                                DialogUtils.showToastMessage(activity, getString(R.string.otp_is_wrong));
                            }
                        }
                    }
                }
                break;
            case 1355:
                // Reached through the technical-error retry. It stores the launch data and then
                // resends request 70.
                if (data.getCode() == 200) {
                    AppLaunchData appLaunchData;
                    MerchandisedAppLaunchData merchandisedAppLaunchData = (MerchandisedAppLaunchData) data.getData();
                    appLaunchData = merchandisedAppLaunchData.getAppLaunchData();
                    // Without launch data, it shows an unable-to-process dialog and returns
                    // without resending request 70.
                    if (appLaunchData == null) {
                        DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
                        return;
                    }
                    AppPreferences.getInstance(activity).setAbTestingFlag(appLaunchData.isAbTestingFlag());

                    if (merchandisedAppLaunchData.getHomePageExperienceId() != null) {
                        AppPreferences.getInstance(activity).setHomePageExperienceId(merchandisedAppLaunchData.getHomePageExperienceId());
                    }

                    if (merchandisedAppLaunchData.getJwtToken() != null) {
                        TransportManager.getInstance().setJwtToken(merchandisedAppLaunchData.getJwtToken());
                    }

                    if (merchandisedAppLaunchData.getUserTagData() != null) {
                        AppPreferences.getInstance(activity).setUserTagData(merchandisedAppLaunchData.getUserTagData());
                    }

                    UserData userData = appLaunchData.getUserData();

                    // Applies the same normalisation as submitMobileNumber, but to the launch
                    // data's user object. This way the typed number is kept when that object
                    // replaces the stored user data below.
                    if (mobileNumberInput.getText().toString() != null && !mobileNumberInput.getText().toString().equals("")) {
                        if (mobileNumberInput.getText().toString().length() == 12) {
                            if (mobileNumberInput.getText().toString().startsWith("91")) {
                                userData.setMobileNumber(mobileNumberInput.getText().toString());
                            } else {
                                userData.setMobileNumber("91" + mobileNumberInput.getText().toString().substring(2, mobileNumberInput.length()));
                            }
                        } else if (mobileNumberInput.getText().toString().length() == 10) {
                            userData.setMobileNumber("91" + mobileNumberInput.getText());
                        }
                    }

                    if (merchandisedAppLaunchData.getCategoryMenuData() != null) {
                        AppPreferences.getInstance(activity).setCategoryMenuData(merchandisedAppLaunchData.getCategoryMenuData());
                        String encryptionKey = null;
                        CategoryMenuData categoryMenuData = merchandisedAppLaunchData.getCategoryMenuData();
                        if (categoryMenuData.getHomeScreenReferenceData() != null) {
                            HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                            // The key is derived only when both the menu data and the user event
                            // id exist; otherwise the stored encryption key is left untouched.
                            if (homeScreenReferenceData.getMenuData() != null && appLaunchData.getUserEventId() != null) {
                                try {
                                    // Key is the user event id padded to 16 characters
                                    String menuData = homeScreenReferenceData.getMenuData();
                                    int appendStringLength = appLaunchData.getUserEventId().length();
                                    // The padding literal is 16 characters long, and its tail from
                                    // the id's length onward is appended. An id of 10 characters
                                    // therefore takes the last 6, giving a 16-character key. An id
                                    // longer than 16 makes substring throw; the catch leaves
                                    // encryptionKey null, and that null is then stored.
                                    String appendString = "PLACEHOLDER_PAD_".substring(appendStringLength);
                                    String finalVendor = appLaunchData.getUserEventId() + appendString;
                                    encryptionKey = AesCipher.decrypt(menuData, finalVendor);
                                } catch (Exception e) {
                                }
                                AppPreferences.getInstance(activity).setEncryptionKey(encryptionKey);
                            }
                        }
                    }

                    // The auto-verification flag is stored here, and the 70 success handler reads
                    // it later to choose between request 57 and fragment 118.
                    AppPreferences.getInstance(activity).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());
                    AppPreferences.getInstance(activity).setUserData(userData);
                    // WebEngage attributes are set only when there is a user id, and the city only
                    // when present. Any exception from the SDK is swallowed, so it cannot stop the
                    // login flow.
                    if (userData.getUserId() != null) {
                        AppPreferences.getInstance(activity).setUserId(userData.getUserId());
                        try {
                            User user = WebEngage.get().user();
                            user.setAttribute("u_userId", userData.getUserId());
                            if (userData.getCity() != null) {
                                user.setAttribute("u_city", userData.getCity());
                            }
                        } catch (Exception e) {

                        }
                    }
                    //set token
                    String jsonString = new JsonSerializer().toJson(userData);
                    TransportManager.getInstance().setToken(jsonString, activity);
                    // The whole configuration map goes to AppSession. Individual keys are copied
                    // into preferences only when present, so a missing key leaves the earlier
                    // preference value in place.
                    if (appLaunchData.getAppConfiguration() != null && appLaunchData.getAppConfiguration().getConfigurationData() != null) {
                        Map<String, String> appConfigurationMap = appLaunchData.getAppConfiguration().getConfigurationData();
                        AppSession.getInstance().setAppConfiguration(appConfigurationMap);
                        if (appConfigurationMap.containsKey("eventBaseURL")) {
                            AppPreferences.getInstance(activity).setEventUrl(appConfigurationMap.get("eventBaseURL"));
                        }
                        if (appConfigurationMap.containsKey("SIDE_MENU_SHARE_BANNER")) {
                            AppPreferences.getInstance(activity).setSideMenuBanner(appConfigurationMap.get("SIDE_MENU_SHARE_BANNER"));
                        }
                        if (appConfigurationMap.containsKey("SHOW_ENTER_CODE_STRIPE")) {
                            AppPreferences.getInstance(activity).setShowCodeEnteringStrip(appConfigurationMap.get("SHOW_ENTER_CODE_STRIPE"));
                        }

                        if (appConfigurationMap.containsKey("payment_failure_technical_error")) {
                            AppPreferences.getInstance(activity).setPaymentFailureTechnicalError(appConfigurationMap.get("payment_failure_technical_error"));
                        }
                        if (appConfigurationMap.containsKey("payment_failure_amount_charged")) {
                            AppPreferences.getInstance(activity).setPaymentFailureAmountCharged(appConfigurationMap.get("payment_failure_amount_charged"));
                        }
                        if (appConfigurationMap.containsKey("usable_money_desc")) {
                            AppPreferences.getInstance(activity).setUsableMoneyDesc(appConfigurationMap.get("usable_money_desc"));
                        }
                    }

                    if (appLaunchData.getWareHouseConfigurationData() != null) {
                        AppPreferences.getInstance(activity).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());
                    }
                    // The cart count is stored unconditionally, unlike the optional fields around
                    // it.
                    AppPreferences.getInstance(activity).setCartCount(appLaunchData.getCartCount());
                    if (merchandisedAppLaunchData.getRequestDataForHomePageExperience() != null) {
                        AppSession.getInstance().setRequestData(merchandisedAppLaunchData.getRequestDataForHomePageExperience());
                    }
                    if (merchandisedAppLaunchData.getDisplaySizeMapping() != null) {
                        SizeMappingData sizeMappingData = new SizeMappingData();
                        sizeMappingData.setDisplaySizeMapping(merchandisedAppLaunchData.getDisplaySizeMapping());
                        AppPreferences.getInstance(activity).setDisplaySizeMapping(sizeMappingData);
                    }
                    // After storing everything, it resends request 70 with the same user-id
                    // payload that submitMobileNumber builds, so the 70 success handler continues
                    // the normal flow.
                    DialogUtils.showDefaultProgressCancelable(activity, false);
                    ModifiedRequestData request = new ModifiedRequestData();
                    AdditionalData additionalData = new AdditionalData();
                    if (AppPreferences.getInstance(activity).getUserId() != null) {
                        String userId = String.valueOf(AppPreferences.getInstance(activity).getUserId());
                        additionalData.setAdditionalData(userId);
                    }
                    request.setAdditionalData(additionalData);
                    RequestObject requestObject = new RequestObject(70, request, activity, "requestData");
                    TransportManager.getInstance().passData(requestObject);
                }
                break;
            case 777:
                // The referral result is not inspected; only the progress indicator is closed.
                DialogUtils.dismissProgress();
                break;
            case 70:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    // With no redirection data, nothing happens after the progress indicator
                    // closes: no navigation and no verification request.
                    if (redirectionData != null) {
                        if (redirectionData.getProductId() != null) {
                            AllProductData productData = new AllProductData();
                            pendingPassingObject = new PasssingObject();
                            // If Long.valueOf cannot parse the product id, the user is sent to
                            // fragment 101 instead, though the product data is still attached.
                            try {
                                productData.setProductDetailFlowType("NORMAL_FLOW");
                                productData.setListingId(Long.valueOf(redirectionData.getProductId()));
                                pendingPassingObject.setFragmentId(106);
                            } catch (Exception e) {
                                pendingPassingObject.setFragmentId(101);
                            }
                            productData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                            pendingPassingObject.setData(productData);
                            pendingPassingObject.setUserRedirectionData(redirectionData);
                            pendingPassingObject.setMobileNo(mobileNumberInput.getText().toString());

                            // The product branch and the default branch log R_VERIFY_OTP_REQUEST
                            // with source CODE_ENTERING_SCREEN. The cart branch and the
                            // named-fragment branch log nothing.
                            HashMap<String, Object> eventDataHashMap = new HashMap<>();
                            eventDataHashMap.put("SOURCE", "CODE_ENTERING_SCREEN");
                            trackEvent(new EventData("R_VERIFY_OTP_REQUEST",
                                    eventDataHashMap, null));
                        } else if (redirectionData.getCartCheckoutResponseData() != null) {
                            CartCheckoutResponseData cartData = redirectionData.getCartCheckoutResponseData();
                            pendingPassingObject = new PasssingObject();
                            pendingPassingObject.setFragmentId(109);
                            pendingPassingObject.setData(cartData);
                            pendingPassingObject.setUserRedirectionData(redirectionData);
                            pendingPassingObject.setMobileNo(mobileNumberInput.getText().toString());
                        } else if (redirectionData.getFragmentName() != 0) {
                            if (redirectionData.getData() != null) {
                                prepareRedirection(redirectionData.getFragmentName(), redirectionData.getData());
                            } else {
                                prepareRedirection(redirectionData.getFragmentName(), null);
                            }
                        } else {
                            pendingPassingObject = new PasssingObject();
                            pendingPassingObject.setFragmentId(101);
                            pendingPassingObject.setData(null);
                            pendingPassingObject.setUserRedirectionData(redirectionData);
                            pendingPassingObject.setMobileNo(mobileNumberInput.getText().toString());

                            HashMap<String, Object> eventDataHashMap = new HashMap<>();
                            eventDataHashMap.put("SOURCE", "CODE_ENTERING_SCREEN");
                            trackEvent(new EventData("R_VERIFY_OTP_REQUEST",
                                    eventDataHashMap, null));
                        }

                        // When the stored auto-verification flag is set, request 57 is sent with
                        // an empty string payload, and its handler does the navigation. Otherwise
                        // fragment 118 receives pendingPassingObject, provided the event bus
                        // exists.
                        if (AppPreferences.getInstance(activity).isOtpVerificationDisabled()) {
                            DialogUtils.showDefaultProgress(activity, true);
                            RequestObject requestObject = new RequestObject(57, "", activity, "autoVerifyMobileNo");
                            TransportManager.getInstance().passData(requestObject);
                        } else {
                            if (this.eventBus != null) {
                                this.eventBus.navigateToFragment(118, pendingPassingObject);
                            }
                        }
                    }
                }
                break;
            case 14:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) data.getData();
                    // A non-empty address list only sets the flag and posts event 12 with 111.
                    // With no addresses, fragment 187 opens with the checkout data wrapped in
                    // SelectAddressForAll.
                    if (cartCheckoutResponseData.getAddressDataList() != null && cartCheckoutResponseData.getAddressDataList().size() > 0) {
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        this.eventBus.handleEvent(12, 111);
                    } else {
                        SelectAddressForAll selectAddressForAll = new SelectAddressForAll();
                        selectAddressForAll.setCartCheckoutResponseData(cartCheckoutResponseData);

                        AppSession.getInstance().setCartCheckoutDataNull(true);
                        if (this.eventBus != null) {
                            this.eventBus.handleEvent(12, 111);
                            this.eventBus.navigateToFragment(187, selectAddressForAll);
                        } else {
                            DialogUtils.showToastMessage(activity, "Something went wrong");
                        }
                    }
                }
                break;
            case 35:
                if (data.getCode() == 200) {
                    // Stores the policies both on the fragment and in AppSession, so later resumes
                    // find the cache and skip request 35.
                    safetyAndPoliciesData = (SafetyAndPoliciesData) data.getData();
                    AppSession.getInstance().setSafetyAndPoliciesData(safetyAndPoliciesData);
                }
                break;
        }
    }

    @Override
    public void passData(int reqType, Object data) {

    }
}
