/*
 * Fetches the app-launch data when the user taps the refresh card, then spreads it across the
 * app's stores. onResume sends header and state events to the event bus, passes this fragment
 * under code 20002 and wires the card. A tap shows a cancelable progress dialog and sends request
 * 1356. A 200 answer either ends in a forced-update dialog or writes launch settings into
 * AppPreferences, AppSession and TransportManager, then calls saveUserSession, which stamps the
 * access time and fires event 11. Any failure, and any non-200 code for request 1356, ends in the
 * same unable-to-process dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.config.AppPreferences;
import app.util.AesCipher;
import app.util.DateFormatter;
import app.util.DialogUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserData;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.util.Map;

import app.config.AppSession;
import app.json.JsonSerializer;
import app.log.AppLogger;

/**
 * All dialogs, preference reads and writes, and the store intent use the activity captured in
 * onCreateView, so the network callbacks depend on onCreateView having run first.
 */
public class AppLaunchFragment extends BaseFragment implements EventListener {

    public MaterialCardView refreshCard;
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brb, container, false);
        activity = getActivity();
        refreshCard = rootView.findViewById(R.id.cv_refresh);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These events are sent again on every resume, so the bus receives the same header and
        // state each time this screen returns to the front.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 211);
        // The result of request 1356 arrives through this fragment's EventListener callbacks,
        // onSuccessResponse and onFailureResponse.
        eventBus.handleEvent(20002, this);

        // Set on each resume, which replaces the previous listener instead of adding a second one.
        refreshCard.setOnClickListener(view -> requestAppLaunchData(view));

    }

    private void requestAppLaunchData(View view) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        DialogUtils.showDefaultProgressCancelable(activity, true);
        InviteCodeRequest model = new InviteCodeRequest();
        // The request carries an empty InviteCodeRequest under the "getMerchandisedAppLaunchData"
        // name. onSuccessResponse matches the answer by the same type 1356.
        RequestObject requestObject = new RequestObject(1356, model, activity, "getMerchandisedAppLaunchData");
        TransportManager.getInstance().passData(requestObject);
    }

    private void openPlayStore(View view) {
        // Closes the update dialog whose button led here before the store screen is opened.
        DialogUtils.dismissDialogFragment();
        final String appPackageName = activity.getPackageName();
        try {
            // Opens the store listing for this app's own package id. If no activity can handle the
            // intent, the exception is caught and the user stays on this screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {

        }
    }

    /**
     * Returns early on null user data, so the access time, stored user, token and event 11 are all
     * left untouched in that case.
     */
    public final void saveUserSession(UserData userData, MerchandisedAppLaunchData merchandisedAppLaunchData) {
        if (userData == null) {
            return;
        }

        AppSession.getInstance().setToastMessageForHomeScreen(null);

        // The order matters. The time saved by the previous call is read into lastAccessTime
        // before the current time, in 12-hour form with an AM/PM marker, overwrites it.
        userData.setLastAccessTime(AppPreferences.getInstance(activity).getCurrentAccessTime());
        AppPreferences.getInstance(activity).setCurrentAccessTime(DateFormatter.formatNow("dd/MM/yyyy hh:mm a"));

        AppPreferences.getInstance(activity).setUserData(userData);
        // The token is rebuilt after lastAccessTime is set, so the serialized user data includes
        // it. It replaces the token set earlier in onSuccessResponse.
        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
        // Event 11 fires only after the user data and token are stored.
        eventBus.handleEvent(11, null);
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Answers to other request types are ignored here.
        if (reqType.getReqType() == 1356) {
            DialogUtils.dismissProgress();
            if (data.getCode() == 200) {
                // The payload is cast on the assumption that a 200 answer to 1356 always holds
                // MerchandisedAppLaunchData.
                MerchandisedAppLaunchData merchandisedAppLaunchData = (MerchandisedAppLaunchData) data.getData();
                AppLaunchData appLaunchData = merchandisedAppLaunchData.getAppLaunchData();
                // Missing launch data stops the flow before anything besides the dismissed
                // progress is changed.
                if (appLaunchData == null) {
                    DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
                    return;
                }

                // This is stored before the forced-update check, so the flag is kept even when an
                // update is required.
                AppPreferences.getInstance(activity).setAbTestingFlag(appLaunchData.isAbTestingFlag());

                if (appLaunchData.getIsForcedUpdate()) {
                    // On a forced update only this dialog is shown. No other setting is stored and
                    // saveUserSession is not called. The update button goes to openPlayStore.
                    DialogUtils.showAlertDialog(activity, getString(R.string.Update_Required), getString(R.string.Please_Update_Your_App), getString(R.string.update), v -> openPlayStore(v));
                } else { //normal flow
                    // This and the next optional fields are written only when present, so a
                    // missing value leaves the previously stored one in place.
                    if (merchandisedAppLaunchData.getHomePageExperienceId() != null) {
                        AppPreferences.getInstance(activity).setHomePageExperienceId(merchandisedAppLaunchData.getHomePageExperienceId());
                    }

                    if (merchandisedAppLaunchData.getJwtToken() != null) {
                        TransportManager.getInstance().setJwtToken(merchandisedAppLaunchData.getJwtToken());
                    }

                    if (merchandisedAppLaunchData.getUserTagData() != null) {
                        AppPreferences.getInstance(activity).setUserTagData(merchandisedAppLaunchData.getUserTagData());
                    }

                    if (merchandisedAppLaunchData.getCategoryMenuData() != null) {
                        AppPreferences.getInstance(activity).setCategoryMenuData(merchandisedAppLaunchData.getCategoryMenuData());
                        CategoryMenuData categoryMenuData = merchandisedAppLaunchData.getCategoryMenuData();
                        if (categoryMenuData.getHomeScreenReferenceData() != null) {
                            HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                            // Decryption needs both the encrypted menu data and the user event id,
                            // which forms the first part of the key.
                            if (homeScreenReferenceData.getMenuData() != null && appLaunchData.getUserEventId() != null) {
                                AppLogger.log("UserEventId", appLaunchData.getUserEventId());
                                String decryptedSideMenuJson = null;
                                try {
                                    String encryptedSideMenuString = homeScreenReferenceData.getMenuData();
                                    AppLogger.log("MenuData", encryptedSideMenuString);
                                    // Example: a 10-character event id takes substring(10), the
                                    // last 6 characters of the 16-character literal, for a
                                    // 16-character key. An id of exactly 16 adds nothing. A longer
                                    // id makes substring throw, the catch swallows it, and the
                                    // result stays null.
                                    int length = appLaunchData.getUserEventId().length();
                                    // the user event id is padded up to 16 characters to form the key
                                    String key = "PLACEHOLDER_KEY_".substring(length);
                                    String encryptionKey = appLaunchData.getUserEventId() + key;
                                    decryptedSideMenuJson = AesCipher.decrypt(encryptedSideMenuString, encryptionKey);
                                } catch (Exception e) {

                                }
                                // Whatever the decryption produced is stored here, null included
                                // after a failure, and it replaces any earlier value.
                                AppPreferences.getInstance(activity).setEncryptionKey(decryptedSideMenuJson);
                            }
                        }
                    }

                    AppPreferences.getInstance(activity).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());

                    UserData userData = appLaunchData.getUserData();
                    // Unlike the optional fields above, the user data is stored even when it is
                    // null.
                    AppPreferences.getInstance(activity).setUserData(userData);
                    // Analytics attributes are set only when a user id exists, and the city only
                    // when present. Exceptions from the analytics SDK are caught so they cannot
                    // stop the rest of the launch flow.
                    if (userData != null && userData.getUserId() != null) {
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
                    // The token is set from the serialized user data here, and set again in
                    // saveUserSession after the access time is added.
                    TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);

                    // The whole configuration map goes into AppSession. The listed keys are copied
                    // into preferences only when present, so an absent key keeps the stored value.
                    if (appLaunchData.getAppConfiguration() != null && appLaunchData.getAppConfiguration().getConfigurationData() != null) {
                        Map<String, String> configurationData = appLaunchData.getAppConfiguration().getConfigurationData();
                        AppSession.getInstance().setAppConfiguration(configurationData);

                        if (configurationData.containsKey("eventBaseURL")) {
                            AppPreferences.getInstance(activity).setEventUrl(configurationData.get("eventBaseURL"));
                        }

                        if (configurationData.containsKey("SIDE_MENU_SHARE_BANNER")) {
                            AppPreferences.getInstance(activity).setSideMenuBanner(configurationData.get("SIDE_MENU_SHARE_BANNER"));
                        }
                        if (configurationData.containsKey("SUPPORT_EMAIL")) {
                            AppPreferences.getInstance(activity).setSupportEmail(configurationData.get("SUPPORT_EMAIL"));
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

                        // usable_money_desc
                        if (configurationData.containsKey("usable_money_desc")) {
                            AppPreferences.getInstance(activity).setUsableMoneyDesc(configurationData.get("usable_money_desc"));
                        }

                    }

                    if (appLaunchData.getWareHouseConfigurationData() != null) {
                        AppPreferences.getInstance(activity).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());
                    }

                    // The cart count is stored unconditionally, without a null check.
                    AppPreferences.getInstance(activity).setCartCount(appLaunchData.getCartCount());
                    if (merchandisedAppLaunchData.getRequestDataForHomePageExperience() != null) {
                        AppSession.getInstance().setRequestData(merchandisedAppLaunchData.getRequestDataForHomePageExperience());
                    }
                    if (merchandisedAppLaunchData.getDisplaySizeMapping() != null) {
                        // The raw mapping is wrapped in a new SizeMappingData before it is saved.
                        SizeMappingData sizeMappingData = new SizeMappingData();
                        sizeMappingData.setDisplaySizeMapping(merchandisedAppLaunchData.getDisplaySizeMapping());
                        AppPreferences.getInstance(activity).setDisplaySizeMapping(sizeMappingData);
                    }
                    // The final step, run only on the normal, non-forced path.
                    saveUserSession(userData, merchandisedAppLaunchData);
                }

            } else if (data.getCode() == 502) {
                // Code 502 and any other non-200 code show the same generic dialog. The progress
                // dialog was already dismissed above.
                DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
            } else {
                DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
            }
        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        ErrorData errorData = (ErrorData) data;
        // Does not check the request type, so any failed request reaching this listener dismisses
        // the progress and shows the generic dialog.
        DialogUtils.dismissProgress();
        DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
    }

    @Override
    public void passData(int type, Object data) {

    }
}
