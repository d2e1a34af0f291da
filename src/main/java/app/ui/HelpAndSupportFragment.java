/*
 * Shows the contact-support screen: it loads support details from the network and offers an email
 * entry and an orders entry. Each onResume sets the header, passes the fragment to the event bus
 * and sends request type 36, and onSuccessResponse stores the reply in helpData and AppSession and
 * fills the email and info views. onClick addresses a prefilled email to helpData's address when
 * it is loaded and to a fixed fallback otherwise, with a body built by buildEmailBody and
 * getMobileNumber from the stored user data. passData repeats the request after event 5007 with
 * true.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config.AppPreferences;
import app.config.AppSession;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HelpAndSupportData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;

import java.util.HashMap;

public class HelpAndSupportFragment extends BaseFragment implements EventListener, View.OnClickListener {

    public View rootView;
    public Activity activity;
    public TextView emailText, supportInfoText;
    public LinearLayout emailLayout, ordersLayout;
    /**
     * Null until a successful reply arrives; onClick reads it to choose the recipient address.
     */
    public HelpAndSupportData helpData;

    public static Fragment newInstance() {
        return new HelpAndSupportFragment();
    }

    public final void requestHelpData() {
        // The progress dialog is shown as cancelable; either response callback dismisses it.
        DialogUtils.showDefaultProgressCancelable(activity, true);
        RequestObject requestObject = new RequestObject(36, null, activity, "getHelpAndSupportData");
        TransportManager.getInstance().passData(requestObject);
    }

    /**
     * Missing user data or missing fields become empty strings, so every label is still written;
     * the mobile number is looked up only when data is non-null. The four leading newlines leave
     * blank lines at the top of the body for the user's own message.
     */
    public final String buildEmailBody(UserData data) {
        String userName = "";
        String phoneNo = "";
        String email = "";
        String appVersion = "";
        String osVersion = "";
        String deviceId = "";
        if (data != null) {
            if (data.getName() != null) {
                userName = data.getName();
            }
            phoneNo = getMobileNumber();
            if (data.getEmail() != null) {
                email = data.getEmail();
            }
            if (data.getAppVersion() != null) appVersion = data.getAppVersion();
            if (data.getDeviceOs() != null) osVersion = data.getDeviceOs();
            if (data.getAndroidId() != null) deviceId = data.getAndroidId();
        }

        return "\n\n\n\n" + "Name : " + userName + "\n"
                + "Mobile Number : " + phoneNo + "\n" + "Email Id : " + email
                + "\n" + "App Version :" + appVersion + "\n" + "Os Version :"
                + osVersion + "\n" + "Device ID :" + deviceId;
    }

    public final void bindViews() {
        ordersLayout = (LinearLayout) rootView.findViewById(R.id.ll_orders);
        ordersLayout.setOnClickListener(this);

        emailText = (TextView) rootView.findViewById(R.id.tv_email);

        emailLayout = (LinearLayout) rootView.findViewById(R.id.ll_email);
        emailLayout.setOnClickListener(this);

        supportInfoText = (TextView) rootView.findViewById(R.id.support_info);
    }

    public final String getMobileNumber() {
        String mobile = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        // The literal text "null" counts as empty. Example: the 12-character value 001234567890
        // becomes 1234567890, and values of any other length pass through unchanged.
        if (TextUtils.isEmpty(mobile) || mobile.equals("null")) mobile = "";
        // 12-digit numbers carry a two-digit prefix that is dropped
        else if (mobile.length() == 12) mobile = mobile.substring(2);
        return mobile;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_email) {
            // The same address goes in both To and CC; the intent is limited to one mail app
            // package and then wrapped in a chooser.
            if (helpData != null && helpData.getEmail() != null) {
                String phoneNumber = getMobileNumber();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{helpData.getEmail()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack Email: " + phoneNumber);
                intent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(AppPreferences.getInstance(activity).getUserData()));
                intent.putExtra(Intent.EXTRA_CC, new String[]{helpData.getEmail()});
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(intent, "Send mail"));
            } else {
                // Fallback address when no support data has been loaded
                String phoneNumber = getMobileNumber();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack Email: " + phoneNumber);
                intent.putExtra(Intent.EXTRA_TEXT, buildEmailBody(AppPreferences.getInstance(activity).getUserData()));
                intent.putExtra(Intent.EXTRA_CC, new String[]{"support@store.example"});
                intent.setType("text/html");
                intent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(intent, "Send mail"));
            }
        } else if (view.getId() == R.id.ll_orders) {
            // Verified users go straight to screen 119 and a menu-click event is logged; others go
            // to screen 168 with 119 recorded as the target in a UserRedirectionData.
            if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("MENUNAME", "ORDERS");
                trackEvent(new EventData("R_SIDE_MENU_CLICK", data, null));
                eventBus.navigateToFragment(119, null);
            } else {
                UserRedirectionData userRedirectionData = new UserRedirectionData();
                userRedirectionData.setFragmentName(119);
                eventBus.navigateToFragment(168, userRedirectionData);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_helpandsupport, container, false);
        activity = getActivity();
        bindViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqObject, Object errorObject) {
        DialogUtils.dismissProgress();
        showError((ErrorData) errorObject);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501,
                new HeaderData(false, "Contact Support", false, false, true, false, true));
        eventBus.handleEvent(5002, 153);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        // Support data is fetched again on every resume; helpData is not reused between visits.
        requestHelpData();
    }

    @Override
    public void onSuccessResponse(RequestObject reqObject, Result resultObject) {
        if (reqObject.getReqType() == 36) {
            DialogUtils.dismissProgress();
            if (resultObject.getCode() == 200) {
                helpData = (HelpAndSupportData) resultObject.getData();
                // A null payload still replaces helpData with null, so onClick falls back to the
                // fixed address while the views keep their previous text.
                if (helpData != null){
                    AppSession.getInstance().setHelpAndSupportData(helpData);
                    AppUtils.setTextOrHide(emailText, helpData.getEmail());
                    supportInfoText.setText(helpData.getInfoText());
                }
            }
        }
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int dataType, Object data) {
        if (dataType == 5007 && (boolean)data){
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
            // After event 5007 with true, the snackbar is cleared and the support data is
            // requested again.
            requestHelpData();
        }
    }
}
