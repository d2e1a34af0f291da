/*
 * Drives the app's side menu screen: it shows the user's header and share code, routes menu taps
 * to other screens through the event bus, and runs the logout and invite-code flows. onCreateView
 * builds the views, dialogs and menu lists once, and onResume refreshes the header and the
 * logged-in or logged-out layout each time the screen returns. Clicks arrive in onClick or
 * onItemAction, and any that need the server send a RequestObject through TransportManager.
 * Results come back in onSuccessResponse or onFailureResponse by request type. A logout success
 * (type 43) chains a second request (type 1357) whose result is fed to applyAppLaunchData, which
 * writes it into AppPreferences, AppSession and TransportManager.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DrawerMenuAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.listener.DataListener;
import app.util.AesCipher;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.AppUpdateData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.DrawerItem;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.InviteCodeResponse;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.UserSwitchData;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every view it wires up, as the listener handed to both menu
 * adapters, and as the receiver of network results. State is kept in the view fields below plus
 * the shared AppPreferences and AppSession singletons.
 */
public class SideMenuFragment extends BaseFragment implements DataListener, View.OnClickListener, EventListener {
    public View rootView;
    public RecyclerView menuListPrimary, menuListSecondary;
    public TextView loginView, logoutView;
    public MaterialCardView editProfileCard, shareCard;
    public TextView greetingText, emailText;
    public Activity activity;
    public ImageView profileImage;
    /**
     * All three dialogs are built once in initViews and reused. Their buttons call back into
     * onClick, so these fields must be set before any click can arrive.
     */
    public Dialog rateUsDialog, logoutDialog, inviteCodeDialog;
    public LinearLayout menuContainer, loginUserLayout, loggedOutLayout;
    /**
     * Lives inside the invite-code bottom sheet, not in rootView. The text watcher hides it on
     * every edit, and onClick or onFailureResponse show it.
     */
    public MaterialCardView inviteCodeErrorCard;
    public TextView checkInviteButton, shareCodeText, earnCoinText, havingInviteCodeView, referralCountText;
    public TextView inviteCodeErrorText;
    public EditText inviteCodeInput;

    public SideMenuFragment() {

    }

    /**
     * Takes no arguments and puts none into a Bundle, so the fragment needs no saved state to be
     * recreated.
     */
    public static SideMenuFragment newInstance() {
        return new SideMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sidemenu, container, false);
        // Captured before initViews because initViews builds the dialogs and layout managers from
        // this activity.
        activity = getActivity();
        initViews();
        // Hides the error card in all three callbacks, so a message from an earlier check
        // disappears as soon as the user edits the code.
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inviteCodeErrorCard.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inviteCodeErrorCard.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                inviteCodeErrorCard.setVisibility(View.GONE);
            }
        });

        // The first number of each DrawerItem is the id that onItemAction switches on. 145 and 146
        // are handled inside this fragment, and 151, 152 and 153 are passed on as navigation
        // codes.
        ArrayList<DrawerItem> list = new ArrayList<>();
        list.add(new DrawerItem(146,getString(R.string.Rate_us), "Like the app? Rate us on playstore", R.drawable.revamp_rate_us));
        list.add(new DrawerItem(145,getString(R.string.Share_App), "Feel free to share the app with your friends", R.drawable.revamp_share_app));
        list.add(new DrawerItem(153,"Need help? Contact support", "Get help over a mail from our experts", R.drawable.revamp_help));
        ArrayList<DrawerItem> secondaryItems = new ArrayList<>();
        secondaryItems.add(new DrawerItem(151,getString(R.string.About_Us), "Brick by brick, its our dream story .", R.drawable.revamp_about_us));
        secondaryItems.add(new DrawerItem(152,"Our policies", "Please take a look at our policies, we care for you!", R.drawable.revamp_policy));
        // Each adapter gets this fragment as its listener. onItemAction below expects type 777
        // with a DrawerItem as its object.
        DrawerMenuAdapter adapter = new DrawerMenuAdapter(list, this);
        menuListPrimary.setAdapter(adapter);
        DrawerMenuAdapter secondaryAdapter = new DrawerMenuAdapter(secondaryItems, this);
        menuListSecondary.setAdapter(secondaryAdapter);
        return rootView;
    }

    /**
     * Needs rootView inflated and activity set first. It binds the views, points most click
     * handlers at onClick, and builds the invite-code bottom sheet plus the logout and rate-us
     * dialogs.
     */
    public final void initViews() {
        shareCard = rootView.findViewById(R.id.cv_share);
        loggedOutLayout = rootView.findViewById(R.id.ll_logged_out_user);
        loginUserLayout = rootView.findViewById(R.id.ll_login_user);
        menuContainer = rootView.findViewById(R.id.ll_menu);
        ((LinearLayout) rootView.findViewById(R.id.ll_share)).setOnClickListener(this);
        shareCodeText = rootView.findViewById(R.id.tv_code);
        shareCodeText.setOnClickListener(this);
        earnCoinText = rootView.findViewById(R.id.tv_earn_coin);
        referralCountText = rootView.findViewById(R.id.tv_refferal_count);
        // The bottom sheet stays closed here and is shown only when tv_having_invite_code is
        // tapped. The cancel call below leaves it in that closed state.
        inviteCodeDialog = new BottomSheetDialog(activity, R.style.DialogStyle);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_invite_code, null);
        inviteCodeDialog.setContentView(sheetView);
        inviteCodeDialog.setCancelable(true);
        inviteCodeDialog.cancel();
        // These four views are looked up in sheetView, because they belong to the bottom sheet's
        // own layout rather than to rootView.
        inviteCodeErrorText = sheetView.findViewById(R.id.tv_invite_code_error);
        inviteCodeErrorCard = sheetView.findViewById(R.id.cv_invite_code_error);
        inviteCodeInput = sheetView.findViewById(R.id.et_invite_code);
        checkInviteButton = sheetView.findViewById(R.id.tv_check);
        checkInviteButton.setOnClickListener(this);
        havingInviteCodeView = rootView.findViewById(R.id.tv_having_invite_code);
        havingInviteCodeView.setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(R.id.cv_my_wallet)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(R.id.cv_wishlist)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(R.id.cv_order)).setOnClickListener(this);
        ((MaterialCardView) rootView.findViewById(R.id.cv_address)).setOnClickListener(this);
        emailText = rootView.findViewById(R.id.tv_email);
        editProfileCard = rootView.findViewById(R.id.cv_edit_profile);
        // Goes straight to screen 125 without checking verification, unlike a tap on the profile
        // image, which sends unverified users to screen 168 first.
        editProfileCard.setOnClickListener(v-> this.onEditProfileClick(v));
        greetingText = rootView.findViewById(R.id.tv_user_name);
        profileImage = rootView.findViewById(R.id.img_profile_nav_header);
        profileImage.setOnClickListener(this);
        menuListPrimary = rootView.findViewById(R.id.rv_side_menu_1);
        menuListPrimary.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        menuListSecondary = rootView.findViewById(R.id.rv_side_menu_2);
        menuListSecondary.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        logoutView = (TextView) rootView.findViewById(R.id.tv_logout);
        logoutView.setOnClickListener(this);
        loginView = (TextView) rootView.findViewById(R.id.tv_login);
        loginView.setOnClickListener(this);
        // The logout dialog reuses a generic cancel/ok layout. Its header and texts are filled in
        // here, and its buttons tv_ok, txt_cancel and cv_close are all handled by onClick.
        logoutDialog = new Dialog(activity, R.style.Button_Dialog);
        logoutDialog.setCancelable(true);
        View viewLogout = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        TextView cancel = viewLogout.findViewById(R.id.txt_cancel), ok_btn = viewLogout.findViewById(R.id.tv_ok);
        AppUtils.setTextOrHide((TextView) viewLogout.findViewById(R.id.tv_dialog_header_positive), "Logout");
        cancel.setText(getString(R.string.no));
        ok_btn.setText(getString(R.string.yes));
        ((TextView) viewLogout.findViewById(R.id.tv_details)).setText(getString(R.string.Are_you_sure_want_to_logout));
        cancel.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        ((MaterialCardView) viewLogout.findViewById(R.id.cv_close)).setOnClickListener(this);
        logoutDialog.setContentView(viewLogout);
        rateUsDialog = new Dialog(activity, R.style.Button_Dialog);
        rateUsDialog.setCancelable(true);
        View viewRater = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        // li_love and li_meh are handled in onClick: one opens the store listing, the other starts
        // a feedback email.
        LinearLayout love = viewRater.findViewById(R.id.li_love), meh = viewRater.findViewById(R.id.li_meh);
        ((MaterialCardView) viewRater.findViewById(R.id.cv_close)).setOnClickListener(v-> this.onRateUsCancelClick(v));
        love.setOnClickListener(this);
        meh.setOnClickListener(this);
        rateUsDialog.setContentView(viewRater);
    }

    /**
     * Same destination as the profile image click, but with no verification check and no tracking
     * event.
     */
    private void onEditProfileClick(View v) {
        eventBus.navigateToFragment(125, null);
    }

    private void onRateUsCancelClick(View v) {
        rateUsDialog.cancel();
    }

    /**
     * Required by DataListener. This fragment takes no data through it.
     */
    @Override
    public void passData(int type, Object data) {

    }

    /**
     * Runs on every resume, so the header text, profile image, share code and logged-in layout
     * always reflect the user data currently stored in AppPreferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Sends fixed event codes to the host through eventBus. The code 20002 call hands this
        // fragment itself to the bus.
        eventBus.handleEvent(999, true);
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, false));
        eventBus.handleEvent(5002, 199);
        eventBus.handleEvent(2003, R.id.action_profile);
        eventBus.handleEvent(20002, this);
        UserData userData = AppPreferences.getInstance(activity).getUserData();
        // A null name falls back to a generic greeting. An empty name still produces "Hello, "
        // followed by nothing.
        if (userData.getName() != null) {
            AppUtils.setTextOrHide(greetingText, "Hello, " + userData.getName());
        } else {
            AppUtils.setTextOrHide(greetingText, "Hello there!");
        }
        AppUtils.setTextOrHide(emailText, userData.getEmail());
        AppUtils.loadImage2(activity, userData.getProfileIconUrl(), profileImage);
        // With no sharing data in the session, shareCodeText keeps whatever it showed before.
        if (AppSession.getInstance().getSharingData() != null) {
            SharingData sharingData = AppSession.getInstance().getSharingData();
            AppUtils.setTextOrHide(shareCodeText, sharingData.getSharingCode());
        }
        // menuContainer is visible in both branches. Only the login/logout links, the user block,
        // the edit-profile card and the share card change with login state.
        if (userData.getIsLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
            menuContainer.setVisibility(View.VISIBLE);
            loginUserLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
            editProfileCard.setVisibility(View.VISIBLE);
            shareCard.setVisibility(View.VISIBLE);
        } else {
            shareCard.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            menuContainer.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            loginUserLayout.setVisibility(View.GONE);
            editProfileCard.setVisibility(View.GONE);
        }
        // Each referral line is written only when the session has its count. Otherwise the
        // layout's text is left as is.
        if (AppSession.getInstance().getRcCountForAppShare() != null) {
            AppUtils.setTextOrHide(earnCoinText, "Earn " + AppSession.getInstance().getRcCountForAppShare());
        }
        if (AppSession.getInstance().getTotalAllowedRCCountForAppShare() != null) {
            AppUtils.setTextOrHide(referralCountText, "referrals up to " + AppSession.getInstance().getTotalAllowedRCCountForAppShare() + " referrals");
        }
    }

    /**
     * Handles taps on the drawer lists. Types other than 777 are ignored, and each known item id
     * either tracks an R_SIDE_MENU_CLICK event and navigates, or shows a dialog.
     */
    @Override
    public void onItemAction(int type, Object object) {
        if (type == 777) {
            DrawerItem drawerItem = (DrawerItem) object;
            // Read once here so every case sees the same stored user data.
            UserData userData = AppPreferences.getInstance(activity).getUserData();
            switch (drawerItem.getItemId()) {
                case 145:
                    shareApp();
                    break;
                // A verified user is tracked and sent to 125 directly. Otherwise screen 168 is
                // opened with 125 stored as the screen to reach after it.
                case 125:
                    if (userData.getisVerified()) {
                        HashMap<String, Object> sideMenuMap = new HashMap<>();
                        sideMenuMap.put("MENUNAME", "PROFILE");
                        trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                        eventBus.navigateToFragment(125, null);
                    } else {
                        UserRedirectionData userRedirectionData = new UserRedirectionData();
                        userRedirectionData.setFragmentName(125);
                        eventBus.navigateToFragment(168, userRedirectionData);
                    }
                    break;
                case 151:
                    HashMap<String, Object> sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "ABOUT_US");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(151, null);
                    break;
                case 152:
                    sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "SAFTY_AND_POLICIES");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(152, null);
                    break;
                // Only the rate-us dialog is shown here. Its love and meh choices are handled in
                // onClick, and its close button by onRateUsCancelClick.
                case 146:
                    try {
                        sideMenuMap = new HashMap<>();
                        sideMenuMap.put("MENUNAME", "RATEUS");
                        trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                        rateUsDialog.show();
                    } catch (Exception e) {
                    }
                    break;
                case 153:
                    sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "SUPPORTS");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(153, null);
                    break;
            }
        }
    }

    /**
     * Shared by drawer item 145 and the ll_share row. An unverified user is sent to screen 168
     * with 199 as the follow-up. A verified user with no sharing data in the session gets no
     * response at all.
     */
    public final void shareApp() {
        if (AppPreferences.getInstance(getActivity()).getUserData().getisVerified()) {
            if (AppSession.getInstance().getSharingData() != null) {
                SharingData sharingData = AppSession.getInstance().getSharingData();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name));
                String shareBody = AppSession.getInstance().getSharingData().getSharingText();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                HashMap<String, Object> sideMenuMap = new HashMap<>();
                sideMenuMap.put("MENUNAME", "SHAREAPP");
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("MEDIUM", "WHATSAPP");
                attributes.put("SHARING_TEXT", sharingData.getSharingText());
                attributes.put("SHARING_CODE", sharingData.getSharingCode());
                attributes.put("SOURCE", "SHAREAPP");
                // The pid query parameter of the sharing URL becomes the numeric id on the share
                // event. If the parameter is missing, that id stays null. A non-numeric value
                // makes Long.valueOf throw, and nothing in this method catches it.
                String pid = AppUtils.getQueryParam(sharingData.getSharingURL(), "pid");
                Long longPid = null;
                if (pid != null) {
                    longPid = Long.valueOf(pid);
                }
                // Both tracking events are recorded before the chooser opens, so they are logged
                // even if the user then backs out of the chooser.
                trackEvent(new EventData("R_SHARE_CLICK", attributes, longPid));
                trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                startActivity(Intent.createChooser(sharingIntent, "Share With"));
            }
        } else {
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(199);
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }

    /**
     * Dispatches on request type. 43 is the logout request from onClick, 1357 is the launch-data
     * request chained from it, and 777 is the invite-code check. Any non-200 code is ignored here.
     */
    @Override
    public void onSuccessResponse(RequestObject reqObj, Result result) {
        if (reqObj.getReqType() == 43) {
            if (result.getCode() == 200) {
                // The logout reply carries the replacement user. Its sharing data is only copied
                // when present, so older session sharing data survives a reply that has none.
                UserSwitchData userSwitchData = (UserSwitchData) result.getData();
                if (userSwitchData.getSharingData() != null) {
                    AppSession.getInstance().setSharingData(userSwitchData.getSharingData());
                }
                UserData userData = userSwitchData.getUserData();
                AppPreferences.getInstance(activity).setUserData(userData);
                JsonSerializer serializer = new JsonSerializer();
                // The transport token is the JSON form of the user data, so it must be reset
                // whenever the stored user changes.
                TransportManager.getInstance().setToken(serializer.toJson(userData), activity);
                if (userSwitchData.getJwtToken() != null) {
                    TransportManager.getInstance().setJwtToken(userSwitchData.getJwtToken());
                }
                try {
                    // Clears the analytics user. Any exception is swallowed so the rest of the
                    // logout still runs.
                    WebEngage.get().user().logout();
                } catch (Exception e) {
                }
                logoutDialog.cancel();
                AppUtils.loadImage2(activity, userData.getProfileIconUrl(), profileImage);
                eventBus.handleEvent(5017, 0);
                // Chains the launch-data request. The progress shown on tv_ok stays up across both
                // requests until type 1357 succeeds or a failure arrives.
                RequestObject merchandisedAppLaunchData = new RequestObject(1357
                        , new InviteCodeRequest(), activity, "getMerchandisedAppLaunchData");
                TransportManager.getInstance().passData(merchandisedAppLaunchData);
            }
        } else if (reqObj.getReqType() == 1357) {
            if (result.getCode() == 200) {
                DialogUtils.dismissProgress();
                MerchandisedAppLaunchData merchandisedAppLaunchData = (MerchandisedAppLaunchData) result.getData();
                AppLaunchData appLaunchData = merchandisedAppLaunchData.getAppLaunchData();
                UserData userData = appLaunchData.getUserData();
                // Rotates the access times: the previously stored current time becomes this user's
                // last access, and the current time is then set to now in a 12-hour format with an
                // AM/PM marker.
                userData.setLastAccessTime(AppPreferences.getInstance(activity).getCurrentAccessTime());
                AppPreferences.getInstance(activity).setCurrentAccessTime(DateFormatter.formatNow("dd/MM/yyyy hh:mm a"));
                AppPreferences.getInstance(activity).setUserData(userData);
                final JsonSerializer serializer = new JsonSerializer();
                TransportManager.getInstance().setToken(serializer.toJson(userData), activity);
                // Both branches apply the launch data. If update data is present but its type is
                // null, the previous update type is kept, while missing update data clears it.
                if (merchandisedAppLaunchData.getAppUpdateData() != null) {
                    AppUpdateData appUpdateData = merchandisedAppLaunchData.getAppUpdateData();
                    if (appUpdateData.getUpdateType() != null) {
                        AppSession.getInstance().setUpdateType(appUpdateData.getUpdateType());
                    }
                    applyAppLaunchData(merchandisedAppLaunchData, appLaunchData);
                } else {
                    AppSession.getInstance().setUpdateType(null);
                    applyAppLaunchData(merchandisedAppLaunchData, appLaunchData);
                }
                // An empty redirection object sends the user to screen 168 with no follow-up
                // screen.
                UserRedirectionData userRedirectionData = new UserRedirectionData();
                eventBus.navigateToFragment(168, userRedirectionData);
                AppSession.getInstance().setExperienceDisplayData(null);
            }
        } else if (reqObj.getReqType() == 777) {
            if (result.getCode() == 200) {
                DialogUtils.dismissProgress();
                // Progress is dismissed before the body is checked, so a null response leaves the
                // sheet open with no message.
                InviteCodeResponse inviteCodeResponse = (InviteCodeResponse) result.getData();
                if (inviteCodeResponse != null) {
                    // The sheet closes whether or not the code was processed. Only a processed
                    // code with user data replaces the stored user and the transport token.
                    if (inviteCodeResponse.getIsProcessingSuccessful()) {
                        inviteCodeDialog.cancel();
                        if (inviteCodeResponse.getUserData() != null) {
                            UserData userData = inviteCodeResponse.getUserData();
                            AppPreferences.getInstance(activity).setUserData(userData);
                            final JsonSerializer serializer = new JsonSerializer();
                            TransportManager.getInstance().setToken(serializer.toJson(userData), activity);
                        }
                    } else {
                        inviteCodeDialog.cancel();
                    }
                }
            }
        }
    }

    /**
     * Copies launch data into shared state. Most fields are written only when non-null so earlier
     * values survive, but the home-screen toast, the OTP flag, the user data, the token and the
     * cart count are written every time.
     */
    public final void applyAppLaunchData(MerchandisedAppLaunchData merchandisedAppLaunchData, AppLaunchData appLaunchData) {
        if (merchandisedAppLaunchData.getHomePageExperienceId() != null) {
            AppPreferences.getInstance(activity).setHomePageExperienceId(merchandisedAppLaunchData.getHomePageExperienceId());
        }
        if (merchandisedAppLaunchData.getUserTagData() != null) {
            AppPreferences.getInstance(activity).setUserTagData(merchandisedAppLaunchData.getUserTagData());
        }
        // Always cleared, so no home-screen toast carries over into the new session.
        AppSession.getInstance().setToastMessageForHomeScreen(null);
        // Stays null unless the menu-data branch below sets it. The preference is only written
        // inside that branch.
        String key = null;
        if (merchandisedAppLaunchData.getJwtToken() != null) {
            TransportManager.getInstance().setJwtToken(merchandisedAppLaunchData.getJwtToken());
        }
        if (merchandisedAppLaunchData.getCategoryMenuData() != null) {
            AppPreferences.getInstance(activity).setCategoryMenuData(merchandisedAppLaunchData.getCategoryMenuData());
            CategoryMenuData categoryMenuData = merchandisedAppLaunchData.getCategoryMenuData();
            if (categoryMenuData.getHomeScreenReferenceData() != null) {
                HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                if (homeScreenReferenceData.getMenuData() != null) {
                    // Derives a stored key only when category menu data, its home-screen reference
                    // data, its menu data and a user event id are all present.
                    if (appLaunchData.getUserEventId() != null) {
                        try {
                            String salt = "RPDBXRPDBXRPDBXR";
                            // The salt is 16 characters. A 10-character event id takes the salt's
                            // last 6 characters to make a 16-character key, and a 16-character id
                            // takes none. An id longer than 16 makes substring throw, which the
                            // catch turns into a null key.
                            String kek = appLaunchData.getUserEventId();
                            // pad the user event id up to the length of the salt
                            key = kek + salt.substring(kek.length());
                            String text = homeScreenReferenceData.getMenuData();
                            // The menu data is decrypted with the padded key, and the plaintext
                            // becomes the value stored below. Any decryption failure stores null
                            // in its place.
                            key = AesCipher.decrypt(text, key);
                        } catch (Exception e) {
                            key = null;
                        }
                        AppPreferences.getInstance(activity).setEncryptionKey(key);
                    }
                }
            }
        }
        // The OTP flag and the user data are written unconditionally, so a null from the response
        // replaces the stored value.
        AppPreferences.getInstance(activity).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());
        UserData userData = appLaunchData.getUserData();
        AppPreferences.getInstance(activity).setUserData(userData);
        // The user id and the analytics attributes are set only when the id is present. The city
        // attribute also needs a non-null city, and analytics errors are swallowed.
        if (userData.getUserId() != null) {
            AppPreferences.getInstance(activity).setUserId(userData.getUserId());
            try {
                User user = WebEngage.get().user();
                user.setAttribute("u_userId", userData.getUserId());
                if (userData.getCity() != null)
                    user.setAttribute("u_city", userData.getCity());
            } catch (Exception e) {
            }
        }
        // Re-creates the transport token from the user data just saved, keeping it in step with
        // AppPreferences.
        final JsonSerializer serializer = new JsonSerializer();
        TransportManager.getInstance().setToken(serializer.toJson(userData), activity);
        // The whole configuration map is kept in the session. Only the listed keys are copied to
        // preferences: an absent key leaves the old preference alone, and a key mapped to null
        // stores null.
        if (appLaunchData.getAppConfiguration() != null) {
            if (appLaunchData.getAppConfiguration().getConfigurationData() != null) {
                Map<String, String> map = appLaunchData.getAppConfiguration().getConfigurationData();
                AppSession.getInstance().setAppConfiguration(map);
                if (map.containsKey("eventBaseURL")) {
                    AppPreferences.getInstance(activity).setEventUrl(map.get("eventBaseURL"));
                }
                if (map.containsKey("SIDE_MENU_SHARE_BANNER")) {
                    AppPreferences.getInstance(activity).setSideMenuBanner(map.get("SIDE_MENU_SHARE_BANNER"));
                }
                if (map.containsKey("SUPPORT_EMAIL")) {
                    AppPreferences.getInstance(activity).setSupportEmail(map.get("SUPPORT_EMAIL"));
                }
                if (map.containsKey("SHOW_ENTER_CODE_STRIPE")) {
                    AppPreferences.getInstance(activity).setShowCodeEnteringStrip(map.get("SHOW_ENTER_CODE_STRIPE"));
                }
                if (map.containsKey("payment_failure_technical_error")) {
                    AppPreferences.getInstance(activity).setPaymentFailureTechnicalError(map.get("payment_failure_technical_error"));
                }
                if (map.containsKey("payment_failure_amount_charged")) {
                    AppPreferences.getInstance(activity).setPaymentFailureAmountCharged(map.get("payment_failure_amount_charged"));
                }
                if (map.containsKey("usable_money_desc")) {
                    AppPreferences.getInstance(activity).setUsableMoneyDesc(map.get("usable_money_desc"));
                }
            }
        }
        if (appLaunchData.getAbData() != null) {
            AppPreferences.getInstance(activity).setAbData(appLaunchData.getAbData());
        }
        if (appLaunchData.getWareHouseConfigurationData() != null) {
            AppPreferences.getInstance(activity).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());
        }
        // Written even when the value is zero, so the cart badge always follows the latest
        // response.
        AppPreferences.getInstance(activity).setCartCount(appLaunchData.getCartCount());
        if (merchandisedAppLaunchData.getRequestDataForHomePageExperience() != null) {
            AppSession.getInstance().setRequestData(merchandisedAppLaunchData.getRequestDataForHomePageExperience());
        }
        // The raw mapping is wrapped in a new SizeMappingData before storing.
        if (merchandisedAppLaunchData.getDisplaySizeMapping() != null) {
            SizeMappingData sizeMappingData = new SizeMappingData();
            sizeMappingData.setDisplaySizeMapping(merchandisedAppLaunchData.getDisplaySizeMapping());
            AppPreferences.getInstance(activity).setDisplaySizeMapping(sizeMappingData);
        }
    }

    /**
     * Always dismisses the progress dialog, which ends a logout or invite-code wait on any
     * failure. Only invite-code failures get further handling.
     */
    @Override
    public void onFailureResponse(RequestObject reqObj, Object obj) {
        DialogUtils.dismissProgress();
        if (reqObj.getReqType() == 777) {
            ErrorData errorData = (ErrorData) obj;
            // The match is case-insensitive. Any other message, or a null displayable message,
            // leaves the error card hidden.
            if ("INVALID_CODE".equalsIgnoreCase(errorData.getMessage())) {
                if (errorData.getDisplayableMessage() != null) {
                    AppUtils.setTextOrHide(inviteCodeErrorText, errorData.getDisplayableMessage());
                    inviteCodeErrorCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Single handler for the views wired in initViews. A switch on the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The wallet, wishlist, order and address cards share one pattern: a verified user is
            // tracked and sent to the target screen, and anyone else goes to screen 168 with that
            // target stored.
            case R.id.cv_my_wallet:
                if (AppPreferences.getInstance(getActivity()).getUserData().getisVerified()) {
                    HashMap<String, Object> sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "RAPIDWALLET");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(206, null);
                } else {
                    UserRedirectionData myRapidWallet = new UserRedirectionData();
                    myRapidWallet.setFragmentName(206);
                    eventBus.navigateToFragment(168, myRapidWallet);
                }
                break;
            case R.id.cv_wishlist:
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                    HashMap<String, Object> sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "WISHLIST");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(142, null);
                } else {
                    UserRedirectionData wishListUserData = new UserRedirectionData();
                    wishListUserData.setFragmentName(142);
                    eventBus.navigateToFragment(168, wishListUserData);
                }
                break;
            case R.id.cv_order:
                if (AppPreferences.getInstance(getActivity()).getUserData().getisVerified()) {
                    HashMap<String, Object> sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "ORDERS");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(119, null);
                } else {
                    UserRedirectionData orderList = new UserRedirectionData();
                    orderList.setFragmentName(119);
                    eventBus.navigateToFragment(168, orderList);
                }
                break;
            case R.id.cv_address:
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                    HashMap<String, Object> sideMenuMap = new HashMap<>();
                    sideMenuMap.put("MENUNAME", "ADDRESS");
                    trackEvent(new EventData("R_SIDE_MENU_CLICK", sideMenuMap, null));
                    eventBus.navigateToFragment(141, null);
                } else {
                    UserRedirectionData addressList = new UserRedirectionData();
                    addressList.setFragmentName(141);
                    eventBus.navigateToFragment(168, addressList);
                }
                break;
            // Same check as the cards but with no tracking event. Target 125 is the screen the
            // edit-profile card opens.
            case R.id.img_profile_nav_header:
                if (AppPreferences.getInstance(getActivity()).getUserData().getisVerified()) {
                    eventBus.navigateToFragment(125, null);
                } else {
                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                    userRedirectionData.setFragmentName(125);
                    eventBus.navigateToFragment(168, userRedirectionData);
                }
                break;
            // Only shows the dialog. The request is sent from the tv_ok case after the user
            // confirms.
            case R.id.tv_logout:
                try {
                    logoutDialog.show();
                } catch (Exception e) {
                }
                break;
            // Login goes to screen 168 with no follow-up screen set.
            case R.id.tv_login:
                UserRedirectionData userRedirectionData = new UserRedirectionData();
                eventBus.navigateToFragment(168, userRedirectionData);
                break;
            case R.id.txt_cancel:
            case R.id.cv_close:
                logoutDialog.cancel();
                break;
            // Marks the store check as done before opening the listing, so that flag is set even
            // if the listing fails to open.
            case R.id.li_love:
                rateUsDialog.cancel();
                AppPreferences.getInstance(activity).setPlayStoreCheckDone(true);
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("SOURCE", "SIDE_MENU_RATEUS_POPUP");
                trackEvent(new EventData("R_PLAYSTORE_REVIEW_CLICK", attributes, null));
                AppUtils.openPlayStoreListing(activity);
                break;
            // Sends a feedback email with the formatted mobile number in the subject and a body
            // from buildFeedbackBody. It uses the support address stored from configuration, or a
            // fixed fallback address when none is stored, and limits the send intent to one mail
            // app's package.
            case R.id.li_meh:
                rateUsDialog.cancel();
                String mobileNumber = getFormattedMobileNumber();
                if (AppPreferences.getInstance(activity).getSupportEmail() != null) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{AppPreferences.getInstance(activity).getSupportEmail()});
                    i.putExtra(Intent.EXTRA_SUBJECT, "FeedBack Email: " + mobileNumber);
                    i.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(AppPreferences.getInstance(activity).getUserData()));
                    i.putExtra(Intent.EXTRA_CC, new String[]{AppPreferences.getInstance(activity).getSupportEmail()});
                    i.setType("text/html");
                    i.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(i, "Send mail"));
                } else {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "FeedBack Email: " + mobileNumber);
                    i.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody(AppPreferences.getInstance(activity).getUserData()));
                    i.putExtra(Intent.EXTRA_CC, new String[]{"support@shop.example"});
                    i.setType("text/html");
                    i.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(i, "Send mail"));
                }
                break;
            case R.id.ll_share:
                shareApp();
                break;
            // Copies the share code only when the session holds sharing data. Otherwise the tap
            // does nothing.
            case R.id.tv_code:
                if (AppSession.getInstance().getSharingData() != null) {
                    SharingData sharingData = AppSession.getInstance().getSharingData();
                    AppUtils.copyToClipboard(activity, sharingData.getSharingCode());
                }
                break;
            case R.id.tv_having_invite_code:
                inviteCodeDialog.show();
                break;
            case R.id.tv_check:
                // TextUtils.isEmpty only catches null or zero length, so a code of spaces passes
                // and is sent to the server.
                if (!TextUtils.isEmpty(inviteCodeInput.getText().toString())) {
                    inviteCodeErrorCard.setVisibility(View.GONE);
                    DialogUtils.hideKeyboard(getView(), activity);
                    DialogUtils.showDefaultProgressCancelable(getActivity(), false);
                    InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
                    inviteCodeRequest.setReferralCodeFromURLPath(inviteCodeInput.getText().toString());
                    // pid and sc are cleared and processing is requested, so the server handles
                    // this as a code typed in by hand. onSuccessResponse and onFailureResponse
                    // receive the type-777 result.
                    inviteCodeRequest.setPid(null);
                    inviteCodeRequest.setSc(null);
                    inviteCodeRequest.setShouldProcessCode(true);
                    inviteCodeRequest.setCodeRequestType("MANUALLY_ENTERED_MENUBAR");
                    HashMap<String, Object> attribute = new HashMap<>();
                    attribute.put("SOURCE", "CODE_ENTERING_SCREEN");
                    attribute.put("REFERRAL_CODE", inviteCodeInput.getText().toString());
                    trackEvent(new EventData("R_REFFERAL_CODE_REQUEST", attribute, null));
                    RequestObject appLaunchData = new RequestObject(777
                            , inviteCodeRequest, getActivity(), "recordReferralRequest");
                    TransportManager.getInstance().passData(appLaunchData);
                } else {
                    AppUtils.setTextOrHide(inviteCodeErrorText, getString(R.string.Please_Enter_Promo_code_refer));
                    inviteCodeErrorCard.setVisibility(View.VISIBLE);
                }
                break;
            // Starts logout: tracks the event, shows a non-cancelable progress dialog and sends
            // request 43, whose success chain is in onSuccessResponse.
            case R.id.tv_ok:
                HashMap<String, Object> logoutMap = new HashMap<>();
                logoutMap.put("MENUNAME", "LOGOUT");
                trackEvent(new EventData("R_SIDE_MENU_CLICK", logoutMap, null));
                DialogUtils.showDefaultProgress(activity, false);
                RequestObject logoutRequest = new RequestObject(43, null, activity, "logoutAndGetUserSwitchData");
                TransportManager.getInstance().passData(logoutRequest);
                break;
        }
    }

    /**
     * Empty, null or the literal text "null" gives an empty string. A 12-character number loses
     * its first two characters, so "001234567890" becomes "1234567890". Any other length is
     * returned unchanged.
     */
    public final String getFormattedMobileNumber() {
        String mobileNumber = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.equals("null")) {
            mobileNumber = "";
        } else if (mobileNumber.length() == 12) {
            mobileNumber = mobileNumber.substring(2, mobileNumber.length());
        }
        return mobileNumber;
    }

    /**
     * Builds the text of the feedback email. Null fields become empty strings, and a null userData
     * empties every field.
     */
    public final String buildFeedbackBody(UserData userData) {
        String name = "", mobileNumber, email, appVersion, osVersion, deviceId;
        if (userData != null) {
            if (userData.getName() != null) {
                name = userData.getName();
            }
            // The mobile number comes from the stored preferences through
            // getFormattedMobileNumber, not from the userData argument.
            mobileNumber = getFormattedMobileNumber();
            if (userData.getEmail() != null) {
                email = userData.getEmail();
            } else {
                email = "";
            }
            if (userData.getAppVersion() != null) {
                appVersion = userData.getAppVersion();
            } else {
                appVersion = "";
            }
            if (userData.getDeviceOs() != null) {
                osVersion = userData.getDeviceOs();
            } else {
                osVersion = "";
            }
            if (userData.getAndroidId() != null) {
                deviceId = userData.getAndroidId();
            } else {
                deviceId = "";
            }
        } else {
            name = mobileNumber = email = appVersion = osVersion = deviceId = "";
        }
        // Four leading blank lines leave room for the user to type above the details block.
        String message = "\n\n\n\nName : " + name + "\nMobile Number :" + mobileNumber +
                "\nEmail Id : " + email + "\nApp Version :" + appVersion + "\nOs Version :" + osVersion + "\nDevice ID :" + deviceId;
        return message;
    }
}
