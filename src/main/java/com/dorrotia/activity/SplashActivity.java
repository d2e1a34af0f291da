/*
 * Decides how the app starts. onCreate sets up the splash screen and a force-update bottom sheet
 * that cannot be cancelled, starts an FCM token fetch, and reads a notification payload and a
 * deep-link code from the launching intent. onResume starts the launch flow once, using either the
 * Play install referrer or the stored referral state, and flags the install as a clone based on
 * its files path. handleReferrer takes a product id from the code, refreshes the stored user
 * session or builds a new one, and 200 ms later sends request type 64. onSuccessResponse and
 * onFailureResponse then show the update dialog, store the launch configuration through
 * applyLaunchData and navigateToMain, open MainActivity directly on 502, or offer a retry; the
 * shared fields productId, referralCode, inviteCode, pushData and utmData carry startup state
 * between these steps.
 */
package com.dorrotia.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AesCipher;
import app.util.AppUtils;
import app.util.CodeParser;
import app.util.DateFormatter;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.UtmParser;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.AppLaunchLandingData;
import com.dorrotia.pojo.AppUpdateData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ChannelData;
import com.dorrotia.pojo.CodeParsedData;
import com.dorrotia.pojo.CodeTypeAndValue;
import com.dorrotia.pojo.CodeVerificationData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UtmData;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import app.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.json.JsonSerializer;

import app.config.AppPreferences;
import app.config.AppSession;

import app.image.ImageRequestManager;

import app.startup.AppInitializer;

/**
 * Implements EventListener so that TransportManager delivers launch and referral request results
 * to onSuccessResponse and onFailureResponse.
 */
public class SplashActivity extends BaseActivity implements EventListener {

    /**
     * Read when building the launch and referral requests and when choosing the landing fragment;
     * while it is null those branches are skipped.
     */
    public String inviteCode;
    public String productId;
    /**
     * Set to true by sendUserSession when no stored user exists and to false when one does; for
     * repeat users it is reported as is_re_installation.
     */
    public boolean reinstallFlag;
    /**
     * Built in onCreate but shown only when the launch response asks for a FORCE update.
     */
    public Dialog forceUpdateDialog;
    public NotificationPushData pushData;
    public UtmData utmData;
    /**
     * Copied from the launch response before navigation, so session events sent afterwards report
     * the server's value.
     */
    public boolean abTestingFlag;
    public String fcmToken;
    /**
     * Reused by every sendAppOpenEvent call; each call overwrites the same three keys,
     * REFERRAL_LINK_CODE, USER_STATUS and SOURCE.
     */
    public HashMap<String, Object> eventAttributes = new HashMap<>();
    public String referralCode = null;
    public ImageView popupBanner;
    /**
     * While true, handleReferrer never turns the code-entering strip back on, so the choice made
     * for the deep link is kept.
     */
    public boolean hasDeepLink = false;
    /**
     * Makes onResume start the referrer and launch flow only once per activity instance, even when
     * the activity resumes again after a dialog or after being in the background.
     */
    private boolean launchFlowStarted = false;
    /**
     * Holds the last launch request built in handleReferrer, so that retryLaunchRequest can send
     * the same payload again.
     */
    private InviteCodeRequest launchRequest;

    /**
     * Intentionally empty; results arrive through onSuccessResponse and onFailureResponse instead.
     */
    @Override
    public void passData(int reqType, Object resultObj) {
        // do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView below, otherwise Android
        // rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any exception here is swallowed, and the splash then simply shows without fullscreen.
        try {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            // do nothing
        }
        setContentView(R.layout.activity_splash_screen);
        AppInitializer.initialize(this);
        forceUpdateDialog = new BottomSheetDialog(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.bottom_dialog_force_update, null);
        // Not cancelable, so the update button is the only way out of this dialog.
        forceUpdateDialog.setCancelable(false);
        popupBanner = dialogLayout.findViewById(R.id.iv_banner);
        TextView updateApp = dialogLayout.findViewById(R.id.tv_update_app);
        // The update button opens the store listing and closes the splash.
        updateApp.setOnClickListener(this::openPlayStore);
        forceUpdateDialog.setContentView(dialogLayout);
        ImageView splashImg = this.findViewById(R.id.iv_gif);
        ImageRequestManager.with(this).load(R.raw.splash).into(splashImg);
        // Clears the home experience data and resets the experience id to 0 before the launch
        // request, so the only id present afterwards is one that applyLaunchData stores from this
        // response.
        AppSession.getInstance().setExperienceDisplayData(null);
        AppPreferences.getInstance(this).setHomePageExperienceId(0L);
        Intent intent = this.getIntent();
        int flags = intent.getFlags();
        Bundle extras = this.getIntent().getExtras();
        boolean isLaunchedFromHistory = false;
        // An intent replayed from recents keeps its old data and extras; this flag makes both of
        // them be ignored.
        if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            isLaunchedFromHistory = true;
        }

        if (!isRelaunchFlagSet() && extras != null) {
            pushData = (NotificationPushData) extras.get("NotificationPushData");
        }

        // A null code counts as no deep link, in the same way as missing intent data.
        if (!isLaunchedFromHistory && intent.getDataString() != null) {
            String code = AppUtils.getLastPathSegment(intent.getDataString());

            if (code != null) {
                hasDeepLink = true;
                referralCode = code;
                utmData = UtmParser.parseReferrer(referralCode);
                // When a link code is present the code-entering strip is hidden, because a code
                // was already supplied.
                AppPreferences.getInstance(this).setCodeEnteringStripShown(false);
                CodeParsedData codeParsedData = CodeParser.parseCode(referralCode);
                if (codeParsedData != null && codeParsedData.getCodeTypeAndValues() != null) {
                    // Only the first entry of type P is used; the loop breaks on it even when its
                    // value is null, so later P entries are never read.
                    for (CodeTypeAndValue codeTypeAndValue : codeParsedData.getCodeTypeAndValues()) {
                        if ("P".equalsIgnoreCase(codeTypeAndValue.getType())) {
                            if (codeTypeAndValue.getValue() != null) {
                                productId = codeTypeAndValue.getValue();
                            }
                            break;
                        }
                    }
                }
                // A landing code of type P overrides any product id taken from the code list
                // above.
                if (codeParsedData != null && codeParsedData.getLandingCodeType() != null && "P".equalsIgnoreCase(codeParsedData.getLandingCodeType())) {
                    if (codeParsedData.getLandingCodeValue() != null) {
                        productId = codeParsedData.getLandingCodeValue();
                    }
                }
                // Removes the data from this activity's intent once it has been consumed, so later
                // reads of getDataString on it return null.
                intent.setData(null);
            } else {
                hasDeepLink = false;
                AppPreferences.getInstance(this).setCodeEnteringStripShown(true);
            }
        } else {
            hasDeepLink = false;
            AppPreferences.getInstance(this).setCodeEnteringStripShown(true);
        }

        // The token arrives asynchronously through storeFcmToken; if sendUserSession runs before
        // that happens, it sends a null token id.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(this::storeFcmToken);
    }

    /**
     * Only request type 64 is handled here, so the result of referral request 44 is ignored. Code
     * 200 processes the launch data, code 502 opens MainActivity without it, and any other code
     * shows a dialog whose button finishes the activity.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result resultObj) {
        if (reqType.getReqType() == 64) {
            if (resultObj.getCode() == 200) {
                MerchandisedAppLaunchData appLaunchResult = (MerchandisedAppLaunchData) resultObj.getData();
                AppLaunchData appLaunchData = appLaunchResult.getAppLaunchData();
                // Without launch data the splash stays on screen, showing only a message.
                if (appLaunchData == null) {
                    DialogUtils.showCustomDialog(this.getApplicationContext(), getString(R.string.unable_process));
                    return;
                }
                abTestingFlag = appLaunchData.isAbTestingFlag();
                AppPreferences.getInstance(this).setAbTestingFlag(abTestingFlag);
                // When an update type is present, it and any banner are stored in the session. A
                // FORCE type (case-insensitive) shows the blocking dialog and stops the flow
                // there; any other type continues as normal. Missing update data or a missing type
                // clears the stored type.
                if (appLaunchResult.getAppUpdateData() != null) {
                    AppUpdateData appUpdateData = appLaunchResult.getAppUpdateData();
                    if (appUpdateData.getUpdateType() != null) {
                        if (appUpdateData.getPopupBanner() != null) {
                            AppUtils.loadImage2(this, appUpdateData.getPopupBanner(), popupBanner);
                            AppSession.getInstance().setAppUpdateBanner(appUpdateData.getPopupBanner());
                        }
                        AppSession.getInstance().setUpdateType(appUpdateData.getUpdateType());
                        if ("FORCE".equalsIgnoreCase(appUpdateData.getUpdateType())) {
                            forceUpdateDialog.show();
                        } else {
                            applyLaunchData(appLaunchResult, appLaunchData);
                        }
                    } else {
                        AppSession.getInstance().setUpdateType(null);
                        applyLaunchData(appLaunchResult, appLaunchData);
                    }
                } else {
                    AppSession.getInstance().setUpdateType(null);
                    applyLaunchData(appLaunchResult, appLaunchData);
                }
            } else if (resultObj.getCode() == 502) {
                openMainActivity();
            } else {
                DialogUtils.showRetryDialog(this, getString(R.string.generic_error), this::closeOnErrorResponse);
            }
        }
    }

    /**
     * Copies the launch response into preferences and the session and then hands over to
     * navigateToMain. userData is stored and set as the transport token here, and navigateToMain
     * sets it again after updating its access time.
     */
    public final void applyLaunchData(MerchandisedAppLaunchData appLaunchResult, AppLaunchData appLaunchData) {
        if(appLaunchResult.getHomePageExperienceId() != null) {
            AppPreferences.getInstance(this).setHomePageExperienceId(appLaunchResult.getHomePageExperienceId());
        }

        if(appLaunchResult.getUserTagData() != null) {
            AppPreferences.getInstance(this).setUserTagData(appLaunchResult.getUserTagData());
        }

        if(appLaunchResult.getUserTagData() != null) {
            AppPreferences.getInstance(this).setUserTagData(appLaunchResult.getUserTagData());
        }

        if (appLaunchResult.getCategoryMenuData() != null) {
            AppPreferences.getInstance(this).setCategoryMenuData(appLaunchResult.getCategoryMenuData());
            CategoryMenuData menuData = appLaunchResult.getCategoryMenuData();
            if (menuData.getHomeScreenReferenceData() != null) {
                HomeScreenReferenceData homeScreenReferenceData = menuData.getHomeScreenReferenceData();
                String filePath = null;
                // The key is the id followed by the tail of the 16-character pad string, starting
                // at the id's length; a 5-character id, for example, takes the last 11 pad
                // characters. An id longer than 16 characters makes substring throw; that is
                // caught, as are decrypt failures, and in those cases null is stored as the key.
                if (homeScreenReferenceData.getMenuData() != null && appLaunchData.getUserEventId() != null) {
                    try {
                        // The key is the user event id padded to 16 characters
                        int lenUserEventId = appLaunchData.getUserEventId().length();
                        String load = "PLACEHOLDER_PAD_";
                        String access = appLaunchData.getUserEventId() + load.substring(lenUserEventId);
                        filePath = AesCipher.decrypt(homeScreenReferenceData.getMenuData(), access);
                    } catch (Exception e) {
                        // do nothing
                    }
                    // Runs whenever both inputs are non-null, so a failed decryption overwrites
                    // any previously stored key with null.
                    AppPreferences.getInstance(this).setEncryptionKey(filePath);
                }
            }
        }

        AppPreferences.getInstance(this).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());

        UserData userData = appLaunchData.getUserData();

        // Stored even when it is null; the later steps read this value through preferences.
        AppPreferences.getInstance(this).setUserData(userData);

        if (userData != null && userData.getUserId() != null) {
            AppPreferences.getInstance(this).setUserId(userData.getUserId());
            // Any error from the WebEngage user calls is ignored, so analytics problems never
            // block the launch.
            try {
                User webEngageUser = WebEngage.get().user();
                webEngageUser.setAttribute("u_userId", userData.getUserId());
                if (userData.getCity() != null) {
                    webEngageUser.setAttribute("u_city", userData.getCity());
                }
            } catch (Exception e) {
                //do nothing
            }
        }

        JsonSerializer serializer = new JsonSerializer();
        // The serialized user data becomes the token that TransportManager attaches to its
        // requests.
        TransportManager.getInstance().setToken(serializer.toJson(userData), this);

        // The whole configuration map is kept in the session, and only the keys listed below are
        // also persisted to preferences.
        if (appLaunchData.getAppConfiguration() != null && appLaunchData.getAppConfiguration().getConfigurationData() != null) {
            Map<String, String> configurationData = appLaunchData.getAppConfiguration().getConfigurationData();
            AppSession.getInstance().setAppConfiguration(configurationData);
            if (configurationData.containsKey("eventBaseURL")) {
                AppPreferences.getInstance(this).setEventUrl(configurationData.get("eventBaseURL"));
            }
            if (configurationData.containsKey("SIDE_MENU_SHARE_BANNER")) {
                AppPreferences.getInstance(this).setSideMenuBanner(configurationData.get("SIDE_MENU_SHARE_BANNER"));
            }
            if (configurationData.containsKey("SUPPORT_EMAIL")) {
                AppPreferences.getInstance(this).setSupportEmail(configurationData.get("SUPPORT_EMAIL"));
            }
            if (configurationData.containsKey("SHOW_ENTER_CODE_STRIPE")) {
                AppPreferences.getInstance(this).setShowCodeEnteringStrip(configurationData.get("SHOW_ENTER_CODE_STRIPE"));
            }
            if (configurationData.containsKey("payment_failure_technical_error")) {
                AppPreferences.getInstance(this).setPaymentFailureTechnicalError(configurationData.get("payment_failure_technical_error"));
            }
            if (configurationData.containsKey("payment_failure_amount_charged")) {
                AppPreferences.getInstance(this).setPaymentFailureAmountCharged(configurationData.get("payment_failure_amount_charged"));
            }
            if (configurationData.containsKey("usable_money_desc")) {
                AppPreferences.getInstance(this).setUsableMoneyDesc(configurationData.get("usable_money_desc"));
            }
        }

        if (appLaunchData.getAbData() != null) {
            AppPreferences.getInstance(this).setAbData(appLaunchData.getAbData());
        }

        if (appLaunchData.getWareHouseConfigurationData() != null) {
            AppPreferences.getInstance(this).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());
        }

        AppPreferences.getInstance(this).setCartCount(appLaunchData.getCartCount());

        // Sends referral request 44 whenever any of the three codes is present; no result handling
        // follows, because onSuccessResponse ignores type 44.
        if (productId != null || inviteCode != null || referralCode != null) {
            InviteCodeRequest mInviteCodeRequest = new InviteCodeRequest();
            mInviteCodeRequest.setInviteCode(inviteCode);
            mInviteCodeRequest.setPid(productId);
            mInviteCodeRequest.setReferralCodeFromURLPath(referralCode);
            mInviteCodeRequest.setCodeRequestType("DETECTED");

            RequestObject reqJSON = new RequestObject(44, mInviteCodeRequest, getApplicationContext(), "recordReferralRequest");
            TransportManager.getInstance().passData(reqJSON);
        }

        if(appLaunchResult.getRequestDataForHomePageExperience() != null){
            AppSession.getInstance().setRequestData(appLaunchResult.getRequestDataForHomePageExperience());
        }

        if(appLaunchResult.getDisplaySizeMapping() != null){
            SizeMappingData sizeMappingData = new SizeMappingData();
            sizeMappingData.setDisplaySizeMapping(appLaunchResult.getDisplaySizeMapping());
            AppPreferences.getInstance(this).setDisplaySizeMapping(sizeMappingData);
        }

        // Called last, so that every value stored above is in place before MainActivity starts.
        navigateToMain(userData,appLaunchResult);
    }

    /**
     * Used when the response code is 502: opens MainActivity on fragment 211 without any launch
     * data. The access time is updated, but it is not recorded into the user data as the last
     * access.
     */
    public final void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("sessionProductId", productId);
        AppPreferences.getInstance(this).setCurrentAccessTime(DateFormatter.formatNow("dd/MM/yyyy hh:mm a"));
        i.putExtra("fragmentName", 211);
        startActivity(i);
        finish();
    }

    /**
     * Returns without navigating when userData is null, which leaves the splash on screen.
     */
    public final void navigateToMain(UserData userData, MerchandisedAppLaunchData appLaunchResult){
        Long productIdLong = null;
        if (userData == null) {
            return;
        }

        AppSession.getInstance().setToastMessageForHomeScreen(null);
        // Rolls the access times forward: the previous current time becomes the last access time,
        // and now becomes the current time.
        userData.setLastAccessTime(AppPreferences.getInstance(this).getCurrentAccessTime());
        AppPreferences.getInstance(this).setCurrentAccessTime(DateFormatter.formatNow("dd/MM/yyyy hh:mm a"));
        AppPreferences.getInstance(this.getApplicationContext()).setUserData(userData);

        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), this);

        if (appLaunchResult.getJwtToken() != null) {
            TransportManager.getInstance().setJwtToken(appLaunchResult.getJwtToken());
        }
        if (userData.getIsFirstTimeUser()) {
            // A product id that is not numeric leaves productIdLong null, so the install event is
            // sent without a product.
            if (productId != null) {
                try {
                    productIdLong = Long.parseLong(productId);
                } catch (Exception e) {
                    // do nothing
                }
            }
            HashMap<String, Object> eventAttributes = new HashMap<>();
            eventAttributes.put("REFERRAL_LINK_CODE", referralCode);
            if(appLaunchResult.getChannelData() != null){
                ChannelData channelData = appLaunchResult.getChannelData();
                if(channelData.getChannelName() != null){
                    eventAttributes.put("ChannelName", channelData.getChannelName());
                }
                if(channelData.getChannelType() != null) {
                    eventAttributes.put("ChannelType", channelData.getChannelType());
                }
            }

            trackEvent(new EventData("R_NEW_INSTALLATION", eventAttributes, productIdLong));
            sendAppOpenEvent("FIRSTTIME_USER");
        } else {
            sendAppOpenEvent("REPEAT_USER");
        }

        // Picks the landing fragment. The default is 101. When landing data is present, HOME and
        // LINK_EXPIRED keep 101 (LINK_EXPIRED also stores its toast), and every other landing type
        // gives 1677. Without landing data, an invite code or product id gives 167, and otherwise
        // a push payload gives 1678; for example, no landing data with productId "42" gives 167.
        Intent i = new Intent(this, MainActivity.class);
        int fragmentName = 101;
        if (appLaunchResult.getAppLaunchLandingData() != null) {
            AppLaunchLandingData launchLandingData = appLaunchResult.getAppLaunchLandingData();
            if (!"HOME".equalsIgnoreCase(launchLandingData.getLandingType())) {
                if ("LINK_EXPIRED".equalsIgnoreCase(launchLandingData.getLandingType())) {
                    if (launchLandingData.getToastMessage() != null) {
                        AppSession.getInstance().setToastMessageForHomeScreen(launchLandingData.getToastMessage());
                    }
                } else {
                    fragmentName = 1677;
                }

            }
        } else {
            if (inviteCode != null || productId != null) {
                fragmentName = 167;
            } else if (pushData != null) {
                fragmentName = 1678;
            }
        }

        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("sessionProductId", productId);
        i.putExtra("fragmentName", fragmentName);
        if (appLaunchResult.getAppLaunchLandingData() != null) {
            i.putExtra("AppLaunchLandingData", appLaunchResult.getAppLaunchLandingData());
        }
        if (pushData != null) {
            i.putExtra("NotificationPushData", pushData);
        }
        // When specific content is opened, the existing task is cleared, so MainActivity starts as
        // the root of a fresh task.
        if (productId != null || inviteCode != null || appLaunchResult.getAppLaunchLandingData() != null || pushData != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(i);
        finish();
    }

    /**
     * A failed task or a null result leaves fcmToken and the stored id unchanged.
     */
    private void storeFcmToken(Task<String> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                fcmToken = task.getResult();
                try {
                    WebEngage.get().setRegistrationID(fcmToken);
                } catch (Exception e) {
                    // Do nothing
                }
                AppPreferences.getInstance(this).setGcmId(fcmToken);
            }
        }
    }

    /**
     * errObj must be an ErrorData. For type 64, code 300 means no internet and the retry button
     * resends launchRequest; 502 opens MainActivity; any other code logs failure events and the
     * dialog button finishes the activity.
     */
    @Override
    public void onFailureResponse(final RequestObject reqType, Object errObj) {
        ErrorData errorData = (ErrorData) errObj;
        if (reqType.getReqType() == 64) {
            if (errorData.getCode() == 300) {
                sendAppOpenEvent("NETWORK_ERROR");
                DialogUtils.showRetryDialog(this, getString(R.string.no_internet), this::retryLaunchRequest);
            } else if (errorData.getCode() == 502) {
                openMainActivity();
            } else {
                sendApiFailureEvent();
                sendAppOpenEvent("NETWORK_ERROR");
                DialogUtils.showRetryDialog(this, getString(R.string.generic_error), this::closeOnGenericError);
            }

        }
    }

    /**
     * Button callback for the generic-error dialog; it leaves the app at the splash exit.
     */
    private void closeOnGenericError(View v) {
        finish();
    }

    /**
     * Button callback for non-200, non-502 success responses; it only finishes the activity.
     */
    private void closeOnErrorResponse(View v) {
        finish();
    }

    /**
     * Cancels the dialog and opens this package's store listing. The activity finishes even if no
     * app can handle the view intent.
     */
    private void openPlayStore(View v) {
        forceUpdateDialog.cancel();
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // do nothing
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (launchFlowStarted) {
            return;
        }
        launchFlowStarted = true;
        try {
            // A files path containing "999" or more than one dot is treated as a cloned app
            String appDataPath = this.getFilesDir().getPath();
            if (appDataPath.contains("999")) {
                fetchInstallReferrer(true);
            } else {
                int dotCount = countDots(appDataPath);
                if (dotCount > 1) {
                    fetchInstallReferrer(true);
                } else {
                    if (AppPreferences.getInstance(this).isReferralCheckDone()) {
                        handleReferrer("com.android.vending.INSTALL_REFERRER", null, false);
                    } else {
                        fetchInstallReferrer(false);
                    }
                }
            }
        } catch (Exception e) {
            if (AppPreferences.getInstance(this).isReferralCheckDone()) {
                handleReferrer("com.android.vending.INSTALL_REFERRER", null, false);
            } else {
                fetchInstallReferrer(false);
            }
        }
    }

    /**
     * Stops scanning as soon as the count reaches 2, so it returns only 0, 1 or 2; for example,
     * "/data/data/a.b/files" gives 1 and "/data/data/a.b.c/files" gives 2. Callers only compare
     * the result with 1.
     */
    public final int countDots(String path) {
        int count = 0;
        for (int i = 0; i < path.length() && count <= 1; i++)
            if (path.charAt(i) == '.') {
                count++;
            }
        return count;
    }


    /**
     * Connects to the Play install referrer service asynchronously. Each outcome marks the
     * referral check as done and calls handleReferrer with the clone flag: a successful read
     * passes the referrer string, and every failure passes null.
     */
    public final void fetchInstallReferrer(final boolean isAppClone) {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // Connection established
                    try {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        // The install referrer is used only when no deep-link code was found in
                        // onCreate. The raw value is always tracked; a value containing utm_source
                        // is then dropped from referralCode but kept in utmData, so the launch
                        // request is not marked DETECTED and app-open events report the source as
                        // ORGANIC.
                        if (referralCode == null) {
                            referralCode = response.getInstallReferrer();
                            utmData = UtmParser.parseReferrer(referralCode);
                            HashMap<String, Object> eventAttributes = new HashMap<>();
                            eventAttributes.put("reffrer_data",referralCode);
                            trackEvent(new EventData("BASE_INSTALL_REFFRERDATA", eventAttributes, null));
                            if (referralCode != null && referralCode.contains("utm_source")) {
                                referralCode = null;
                            }
                        }
                        // handleReferrer receives the raw referrer even when referralCode was
                        // cleared above or already came from a deep link.
                        handleReferrer("com.android.vending.INSTALL_REFERRER", response.getInstallReferrer(), isAppClone);
                        AppPreferences.getInstance(SplashActivity.this).setReferralCheckDone(true);
                        referrerClient.endConnection();
                    } catch (RemoteException e) {
                        referrerClient.endConnection();
                        AppPreferences.getInstance(SplashActivity.this).setReferralCheckDone(true);
                        handleReferrer("com.android.vending.INSTALL_REFERRER", null, isAppClone);
                    }
                } else {
                    referrerClient.endConnection();
                    AppPreferences.getInstance(SplashActivity.this).setReferralCheckDone(true);
                    handleReferrer("com.android.vending.INSTALL_REFERRER", null, isAppClone);
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                AppPreferences.getInstance(SplashActivity.this).setReferralCheckDone(true);
                handleReferrer("com.android.vending.INSTALL_REFERRER", null, isAppClone);
            }
        });
    }

    /**
     * Same test as the one in onCreate: true when the intent was replayed from recents.
     */
    public boolean isRelaunchFlagSet() {
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return true;
        }
        return false;
    }

    /**
     * When the parsed code has a code list, the first P entry supplies productId and the strip
     * setting is left alone. Otherwise, landing types P, H and R hide the strip, with P also
     * supplying the product id; any other type, no landing code or no parse result shows the
     * strip, but only when there is no deep link.
     */
    public final void handleReferrer(String source, final String referrerURL, final boolean isAppClone) {
        CodeParsedData codeParsedData = CodeParser.parseCode(referrerURL);
        if (codeParsedData != null) {
            if (codeParsedData.getCodeTypeAndValues() != null) {
                for (CodeTypeAndValue codeTypeAndValue : codeParsedData.getCodeTypeAndValues()) {
                    if ("P".equalsIgnoreCase(codeTypeAndValue.getType())) {
                        if (codeTypeAndValue.getValue() != null) {
                            productId = codeTypeAndValue.getValue();
                        }
                        break;
                    }
                }
            } else if (codeParsedData.getLandingCodeType() != null) {
                if ("P".equalsIgnoreCase(codeParsedData.getLandingCodeType())) {
                    AppPreferences.getInstance(this).setCodeEnteringStripShown(false);
                    if (codeParsedData.getLandingCodeValue() != null) {
                        productId = codeParsedData.getLandingCodeValue();
                    }
                } else if ("H".equalsIgnoreCase(codeParsedData.getLandingCodeType())) {
                    AppPreferences.getInstance(this).setCodeEnteringStripShown(false);
                } else if ("R".equalsIgnoreCase(codeParsedData.getLandingCodeType())) {
                    AppPreferences.getInstance(this).setCodeEnteringStripShown(false);
                } else if (!hasDeepLink) {
                    AppPreferences.getInstance(this).setCodeEnteringStripShown(true);
                }
            } else if (!hasDeepLink) {
                AppPreferences.getInstance(this).setCodeEnteringStripShown(true);
            }
        } else if (!hasDeepLink) {
            AppPreferences.getInstance(this).setCodeEnteringStripShown(true);
        }

        // The launch request is built and sent 200 ms later. With a stored user, its fields are
        // refreshed and reused as the token; without one, sendUserSession builds a new user and
        // sets reinstallFlag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserData userInfo = AppPreferences.getInstance(SplashActivity.this.getApplicationContext()).getUserData();
                if (userInfo != null) {
                    reinstallFlag = false;
                    if(userInfo.getUserInfo() != null && userInfo.getUserInfo().get("USER_PATH") != null){
                        // USER_PATH is removed from the stored user's info map before the map is
                        // sent as part of the token.
                        userInfo.getUserInfo().remove("USER_PATH");
                    }
                    String encryptionKey = AppPreferences.getInstance(SplashActivity.this.getApplicationContext()).getEncryptionKey();
                    // The decrypted key from a previous launch replaces the token id whenever the
                    // two differ, and setTokenIdChanged records that they differed.
                    if (encryptionKey != null && !encryptionKey.equals("")) {
                        if (userInfo.getTokenId() == null || !userInfo.getTokenId().equals(AppPreferences.getInstance(SplashActivity.this.getApplicationContext()).getEncryptionKey())) {
                            userInfo.setTokenId(AppPreferences.getInstance(SplashActivity.this.getApplicationContext()).getEncryptionKey());
                            userInfo.setTokenIdChanged(true);
                        }
                    }
                    if (inviteCode != null) {
                        if (userInfo.getCodeVerificationData() == null) {
                            CodeVerificationData codeVerificationData = new CodeVerificationData();
                            codeVerificationData.setInviteCodeTakenFromLink(inviteCode);
                            userInfo.setCodeVerificationData(codeVerificationData);
                        } else {
                            userInfo.getCodeVerificationData().setInviteCodeTakenFromLink(inviteCode);
                        }
                    }
                    if (userInfo.getCodeVerificationData() == null) {
                        if (inviteCode != null) {
                            CodeVerificationData codeVerificationData = new CodeVerificationData();
                            codeVerificationData.setInviteCodeTakenFromLink(inviteCode);
                        }
                    }

                    userInfo.setAppVersion(DeviceInfo.getAppVersion());
                    // The clone flag decides both the operator value sent and the persisted
                    // isCloneApp preference.
                    if (isAppClone) {
                        userInfo.setTelephoneOperator("CLONE");
                        AppPreferences.getInstance(SplashActivity.this).setIsCloneApp(true);
                    } else {
                        userInfo.setTelephoneOperator(DeviceInfo.getCarrierName(SplashActivity.this));
                        AppPreferences.getInstance(SplashActivity.this).setIsCloneApp(false);
                    }
                    userInfo.setSessionStartTimeInMillis(System.currentTimeMillis());
                    JsonSerializer serializer = new JsonSerializer();
                    TransportManager.getInstance().setToken(serializer.toJson(userInfo), SplashActivity.this);
                } else {
                    sendUserSession(SplashActivity.this.getApplicationContext(), isAppClone);
                }

                final InviteCodeRequest mInviteCodeRequest = new InviteCodeRequest();
                if (inviteCode != null) {
                    mInviteCodeRequest.setInviteCode(inviteCode);
                }

                if (productId != null) {
                    mInviteCodeRequest.setPid(productId);
                }
                if (utmData != null && utmData.getUtmSource() != null) {
                    mInviteCodeRequest.setUtmData(utmData);
                }

                // shouldProcessCode is true when a product id or a referral code is present, in
                // which case the request is DETECTED; without either, a push payload's link is
                // sent as the code instead; otherwise nothing is processed.
                if (productId != null || referralCode != null) {
                    mInviteCodeRequest.setShouldProcessCode(true);
                    mInviteCodeRequest.setCodeRequestType("DETECTED");
                    mInviteCodeRequest.setReferralCodeFromURLPath(referralCode);
                } else {
                    if (pushData != null) {
                        mInviteCodeRequest.setShouldProcessCode(true);
                        mInviteCodeRequest.setReferralCodeFromURLPath(pushData.getNotificationLink());
                    } else {
                        mInviteCodeRequest.setShouldProcessCode(false);
                    }
                }
                // Saved before sending, so a later network-error retry sends exactly this request.
                launchRequest = mInviteCodeRequest;
                // When offline, a retry dialog is shown; pressing it sends the request once if the
                // network is back, and finishes the activity if not.
                if (AppUtils.isNetworkConnected(SplashActivity.this)) {
                    RequestObject reqJSON = new RequestObject(64, mInviteCodeRequest,
                            SplashActivity.this, "getMerchandisedAppLaunchData");
                    TransportManager.getInstance(SplashActivity.this).passData(reqJSON);
                } else {
                    DialogUtils.showRetryDialog(SplashActivity.this, getString(R.string.no_internet), (View v) -> retryLaunch(mInviteCodeRequest, v));
                }
            }

            private void retryLaunch(InviteCodeRequest inviteCodeRequest, View view) {
                if (AppUtils.isNetworkConnected(SplashActivity.this)) {
                    final RequestObject reqJSON = new RequestObject(64, inviteCodeRequest,
                            SplashActivity.this, "getMerchandisedAppLaunchData");
                    TransportManager.getInstance(SplashActivity.this).passData(reqJSON);
                } else {
                    SplashActivity.this.finish();
                }
            }
        }, 200);
    }

    /**
     * Builds a fresh user from device info for installs that have no stored user. The token id is
     * fcmToken, which is null if the FCM callback has not run yet. reinstallFlag is set to true,
     * so repeat-user events report a reinstallation.
     */
    public final void sendUserSession(Context context, boolean isAppClone) {
        UserData userInfo = new UserData();
        userInfo.setTokenId(fcmToken);
        userInfo.setAndroidId(DeviceInfo.getAndroidId(context));
        userInfo.setDeviceOs(DeviceInfo.getOsVersion());
        if (isAppClone) {
            userInfo.setTelephoneOperator("CLONE");
        } else {
            userInfo.setTelephoneOperator(DeviceInfo.getCarrierName(SplashActivity.this));
        }
        userInfo.setSessionStartTimeInMillis(System.currentTimeMillis());
        userInfo.setAppVersion(DeviceInfo.getAppVersion());
        if (inviteCode != null) {
            CodeVerificationData codeVerificationData = new CodeVerificationData();
            codeVerificationData.setInviteCodeTakenFromLink(inviteCode);
            userInfo.setCodeVerificationData(codeVerificationData);
        }

        reinstallFlag = true;
        JsonSerializer serializer = new JsonSerializer();
        TransportManager.getInstance().setToken(serializer.toJson(userInfo), SplashActivity.this);
    }

    /**
     * Sends user_session_start_data and R_APP_OPEN, plus R_NOTIFICATION_OPEN when a push payload
     * exists. SOURCE is DEEP_LINKING when a product id or referral code exists, NOTIFICATION when
     * only a push exists, and ORGANIC otherwise.
     */
    public final void sendAppOpenEvent(String userStatus) {
        Long productIdLong = null;
        eventAttributes.put("REFERRAL_LINK_CODE", referralCode);
        eventAttributes.put("USER_STATUS", userStatus);
        if (productId != null) {
            try {
                productIdLong = Long.parseLong(productId);
            } catch (Exception e) {
                //Do nothing
            }
        }
        if (productId != null || referralCode != null) {
            eventAttributes.put("SOURCE", "DEEP_LINKING");
        } else {
            if (pushData != null) {
                eventAttributes.put("SOURCE", "NOTIFICATION");
            } else {
                eventAttributes.put("SOURCE", "ORGANIC");
            }
        }
        HashMap<String, Object> eventAttributesSession = new HashMap<>();
        HashMap<String, Object> eventAttributesPush = new HashMap<>();
        eventAttributesSession.put("session_referral_code", referralCode);
        // A first-time user is never reported as a reinstallation; for anyone else the value comes
        // from reinstallFlag.
        if ("FIRSTTIME_USER".equalsIgnoreCase(userStatus)) {
            eventAttributesSession.put("is_new_user", true);
            eventAttributesSession.put("is_re_installation", false);
        } else {
            eventAttributesSession.put("is_new_user", false);
            eventAttributesSession.put("is_re_installation", reinstallFlag);
        }
        eventAttributesSession.put("ab_testing_flag", abTestingFlag);
        trackEvent(new EventData("user_session_start_data", eventAttributesSession, productIdLong));
        trackEvent(new EventData("R_APP_OPEN", eventAttributes, productIdLong));
        if (pushData != null) {
            if (pushData.getPushId() != null) {
                eventAttributesPush.put("PUSH_ID", pushData.getPushId());
            }

            if (pushData.getNotificationType() != null) {
                eventAttributesPush.put("NOTIFICATION_TYPE", pushData.getNotificationType());
            }

            if (pushData.getNotificationLink() != null) {
                eventAttributesPush.put("REFERRAL_LINK_CODE", pushData.getNotificationLink());
            }
            if (pushData.getNotificationId() != null) {
                eventAttributesPush.put("NOTIFICATION_ID", pushData.getNotificationId());
            }
            // Only the first product image is reported as the icon.
            if (pushData.getProductImages() != null && pushData.getProductImages().size() > 0) {
                eventAttributesPush.put("ICON_URL", pushData.getProductImages().get(0));
            }
            eventAttributesPush.put("USER_STATUS", userStatus);
            eventAttributesPush.put("SOURCE", "NOTIFICATION");
            trackEvent(new EventData("R_NOTIFICATION_OPEN", eventAttributesPush, null));
        }
    }

    /**
     * Records a failed launch call together with the referral code and, when it parses, the
     * numeric product id.
     */
    public final void sendApiFailureEvent() {
        HashMap<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put("REFERRAL_LINK_CODE", referralCode);
        eventAttributes.put("SOURCE", "getMerchandisedAppLaunchData");
        Long productIdLong = null;
        if (productId != null) {
            try {
                productIdLong = Long.parseLong(productId);
            } catch (Exception e) {
                //Do nothing
            }
        }
        trackEvent(new EventData("R_API_FAILURE", eventAttributes, productIdLong));
    }

    /**
     * Retry for the no-internet failure: sends the saved launch request again, or an empty request
     * if none has been saved. If still offline, the activity finishes.
     */
    private void retryLaunchRequest(View v) {
        if (AppUtils.isNetworkConnected(SplashActivity.this)) {
            final RequestObject reqJSON = new RequestObject(64, launchRequest != null ? launchRequest : new InviteCodeRequest(),
                    SplashActivity.this, "getMerchandisedAppLaunchData");
            TransportManager.getInstance(SplashActivity.this).passData(reqJSON);
        } else {
            finish();
        }
    }
}
