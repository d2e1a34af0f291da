/*
 * Collects the user's name, gender and an optional referral code, writes them into the stored
 * UserData and sends a profile update request of type 12 through TransportManager. onCreateView
 * binds the views. onResume reloads the user data, sets the referral field's visibility and
 * attaches the submit listener, so submitting depends on onResume having run. The success callback
 * saves the server's user data and resets the transport token. It then picks the next screen from
 * the static redirectionData, a product id parsed from the response's referral code, or a
 * notification push.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.CodeParser;
import app.util.DialogUtils;
import app.util.ValueChecks;
import app.json.JsonSerializer;
import app.config.AppPreferences;
import app.config.AppSession;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CodeParsedData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.UserUpdateRequestData;
import com.dorrotia.pojo.UserUpdateResponseData;

import java.util.HashMap;

/**
 * Use the {@link EnterNameFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EnterNameFragment extends BaseFragment implements EventListener {


     public Button submitButton;

     public EditText nameField;

    public EditText referralCodeField;


     public View rootView;

    /**
     * Loaded from AppPreferences on each onResume; validateAndSubmit changes its gender and name
     * before serializing it.
     */
    public UserData userData;


    /**
     * Static, so it is shared by every instance and stays until newInstance or a successful update
     * replaces it; onSuccessResponse reads it to choose where to go after the update.
     */
    public static UserRedirectionData redirectionData;
     /**
      * Text of the spinner item last chosen; stays null until the spinner reports a selection,
      * which validateAndSubmit treats as no gender chosen.
      */
     public String gender;

    public EnterNameFragment() {
        // Required empty public constructor
    }


     private void onSubmitClick(View v){
         validateAndSubmit();
     }

    /**
     * Stores the redirection data in the static field rather than in fragment arguments, so the
     * last call wins for every instance.
     */
    public static Fragment newInstance(UserRedirectionData userRedirectionData) {
        redirectionData=userRedirectionData;
        return new EnterNameFragment();
    }

    public void initViews() {
         submitButton=rootView.findViewById(R.id.btn_submit);
         nameField=rootView.findViewById(R.id.name);
         Spinner staticSpinner = rootView.findViewById(R.id.static_spinner);
         referralCodeField=rootView.findViewById(R.id.reffral_code);



        //Creating the ArrayAdapter instance having the gender list
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(activity, R.array.gender, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        staticSpinner.setAdapter(genderAdapter);
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
               // Stores the raw item text; mapping it to M or F happens only on submit.
               gender = (String) adapterView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragmententernamescreen, container, false);
        // activity must be set before initViews, which builds the spinner adapter from it.
        activity=getActivity();
        initViews();
        return rootView;
    }


    @Override
    public void onFailureResponse(RequestObject requestObject, Object data) {
        // Progress is dismissed on any failure, but an error is only shown when the callback
        // carries data.
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        if(data!=null)
        showError(errorData);

    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(5002, 184);
        eventBus.handleEvent(501, new HeaderData(false, "", false, false,false,false,false));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        // The referral field stays in the layout either way, and validateAndSubmit reads its text
        // even when it is GONE.
        if(AppPreferences.getInstance(activity).isCodeEnteringStripShown())
            referralCodeField.setVisibility(View.VISIBLE);
        else
            referralCodeField.setVisibility(View.GONE);
        userData=AppPreferences.getInstance(activity).getUserData();
        // The listener is attached after userData is loaded above, so a click on this resume never
        // runs validateAndSubmit before userData has been read.
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void passData(int responseCode, Object data) {

    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Only request type 12, the one validateAndSubmit sends, is handled; other types leave the
        // progress dialog as it is.
        if (requestObject.getReqType() == 12) {
            DialogUtils.dismissProgress();
            if (result.getCode() == 200) {
                UserUpdateResponseData profileUpdateResponseData = (UserUpdateResponseData) result.getData();
                // Nothing is saved and no navigation happens when the response has no user data.
                if (profileUpdateResponseData.getUserData() != null) {
                    UserData userDataUpdated=profileUpdateResponseData.getUserData();
                    AppPreferences.getInstance(activity).setUserData(userDataUpdated);
                    JsonSerializer converter = new JsonSerializer();
                    String serialized = converter.toJson(userDataUpdated);
                    // The token is rebuilt from the server's user data, replacing the one
                    // validateAndSubmit built from local edits.
                    TransportManager.getInstance().setToken(serialized, activity);
                    //Link click from landing url
                    if(profileUpdateResponseData.getReferralCodeFromURLPath()!=null && !profileUpdateResponseData.getReferralCodeFromURLPath().equalsIgnoreCase("")) {
                        CodeParsedData data=   CodeParser.parseCode(profileUpdateResponseData.getReferralCodeFromURLPath());
                        if(data!=null && data.getLandingCodeType()!=null && "P".equalsIgnoreCase(data.getLandingCodeType())){
                            if(data.getLandingCodeValue()!=null)
                            {
                                redirectionData=new UserRedirectionData();
                                redirectionData.setProductId(data.getLandingCodeValue());
                            }
                        }
                    }
                    // Each branch sends event 11; the product branch then opens fragment 106 with
                    // the parsed id, and a push is routed by handleNotificationPush.
                    if(redirectionData!=null) {
                        if(redirectionData.getProductId() != null) {
                            try{
                                AllProductData allProductData = new AllProductData();
                                // Long.valueOf throws NumberFormatException for a non-numeric id
                                // such as "12a"; the catch then shows a toast, and neither event
                                // 11 nor the navigation is sent.
                                allProductData.setListingId(Long.valueOf(redirectionData.getProductId()));
                                allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                                allProductData.setProductDetailFlowType("NORMAL_FLOW");
                                eventBus.handleEvent(11, null);
                                eventBus.navigateToFragment(106, allProductData);
                            }catch(NumberFormatException e){
                                DialogUtils.showToastMessage(activity,activity.getString(R.string.Something_went_wrong));
                            }
                        } else if (redirectionData.getNotificationPushData() != null) {
                            handleNotificationPush(redirectionData.getNotificationPushData());
                        } else {
                            eventBus.handleEvent(11, null);
                        }
                    }
                    else eventBus.handleEvent(11, null);
                }
            }
        }
    }

    /**
     * Handle the notification push landing here
     */
    public final void handleNotificationPush(NotificationPushData notificationPushData) {
        // Event 11 is sent before every case, so the HOME case sends it twice.
        eventBus.handleEvent(11, null);
        // A string switch throws NullPointerException on a null value, so the push must carry a
        // type; any unmatched type falls to the default destination 101.
        switch (notificationPushData.getNotificationType()) {
            case "WISHLIST_LANDING" :
                eventBus.navigateToFragment(142, null);
                break;
            case "BUYER_LISTING" :
                AllProductData allProductData = new AllProductData();
                allProductData.setListingType("PRODUCT_LIST");
                // The small text is URL-decoded before it becomes the list title.
                allProductData.setTitle(AppUtils.urlDecode(notificationPushData.getSmallText()));
                allProductData.setNotificationData(notificationPushData.getNotificationData());
                eventBus.navigateToFragment(103, allProductData);
                break;
            case "BUYER_PRODUCT_LANDING" :
                AllProductData productDetailData = new AllProductData();
                productDetailData.setNotificationData(notificationPushData.getNotificationData());
                productDetailData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                productDetailData.setProductDetailFlowType("NORMAL_FLOW");
                eventBus.navigateToFragment(106, productDetailData);
                break;
            case "WALLET_LANDING" :
                eventBus.navigateToFragment(206, null);
                break;
            case "REWARDS_LANDING" :
                eventBus.navigateToFragment(179, null);
                break;

            case "ORDER_DETAIL" :
                OrderGroupBasicData orderGroupBasicData = new OrderGroupBasicData();
                orderGroupBasicData.setNotificationData(notificationPushData.getNotificationData());
                eventBus.navigateToFragment(123, orderGroupBasicData);
                break;

            case "GROUP_ORDER_DETAIL" :
                OrderGroupBasicData orderBasicData = new OrderGroupBasicData();
                orderBasicData.setNotificationData(notificationPushData.getNotificationData());
                eventBus.navigateToFragment(221, orderBasicData);
                break;

            case "HOME" :
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("SOURCE", "NOTIFICATION");
                // HOME only tracks a landing event tagged with source NOTIFICATION; it opens no
                // fragment beyond sending event 11.
                trackEvent(new EventData("R_HOMEPAGE_LANDING", dataMap, null));
                eventBus.handleEvent(11, null);
                break;

                case "APP_UPDATE" :
                    AppUtils.openPlayStoreListing(activity);
                    break;
                case "CART_LANDING":
                    // The cart modified message is cleared before the cart fragment opens.
                    AppSession.getInstance().setCartValueModifiedMessage(null);
                    eventBus.navigateToFragment(111,null);
                    break;

            default:
                eventBus.navigateToFragment(101, null);
                break;

        }
    }


    public final void shakeView(EditText view) {
        // The animation is loaded again on each call.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        view.startAnimation(shake);
    }

    public final void validateAndSubmit() {
        // The trimmed check rejects blank input, while the length check counts untrimmed
        // characters: "a" fails with length 1, but " a" passes because it has length 2 and trims
        // to "a".
        if (nameField.getText().toString().trim().isEmpty() || nameField.getText().length() < 2) {
            nameField.setError(getString(R.string.Name_should_be_2_40_character));
            nameField.requestFocus();
            shakeView(nameField);
        } else if(gender==null){
            DialogUtils.showToastMessage(activity,"Please Select Gender");
        } else if(gender.equalsIgnoreCase("Gender")){
            DialogUtils.showToastMessage(activity,"Please Select Gender");
        } else{
            // Men, in any letter case, maps to M; every other selection maps to F.
            if(gender.equalsIgnoreCase("Men")) {
                userData.setGender("M");
            }
            else {
                userData.setGender("F");
            }
            // The untrimmed text is saved as the name.
            userData.setName(nameField.getText().toString());
            JsonSerializer converter = new JsonSerializer();
            String serialized = converter.toJson(userData);
            // The token is set from the locally edited user data before the request is sent;
            // onSuccessResponse replaces it with the server's copy.
            TransportManager.getInstance().setToken(serialized, activity);

            UserUpdateRequestData requestData=new UserUpdateRequestData();
            // The referral code is attached only when ValueChecks.isNotEmpty accepts the text,
            // which is read even when the field is hidden.
            if(ValueChecks.isNotEmpty(referralCodeField.getText().toString())){
                requestData.setReferralCodeFromURLPath(referralCodeField.getText().toString());
            }
            requestData.setIsThroughUserProfileOption(false);
            DialogUtils.showDefaultProgressCancelable(activity, false);
            // Type 12 must match the check in onSuccessResponse.
            RequestObject requestObject = new RequestObject(12, requestData, activity, "updateUserProfileData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

}
