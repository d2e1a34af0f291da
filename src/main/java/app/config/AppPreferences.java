/*
 * Stores app settings and cached server objects in one private SharedPreferences file. Each value
 * has a getter and a setter that share one string key. Plain values are stored as they are. Object
 * values become JSON text through JsonSerializer when written, and are parsed back when read, so
 * changing a returned object changes nothing on disk until it is passed to its setter again. Every
 * setter writes through one shared Editor and applies at once. Callers reach the store through a
 * lazily created static instance.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserTagData;
import com.dorrotia.pojo.WareHouseConfigurationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.json.JsonSerializer;

public class AppPreferences {
    /**
     * Set by the first getInstance call and then returned as is, so one preferences handle serves
     * the whole process.
     */
    public static AppPreferences instance;
    public Context context;
    //SharedPreferences
    public SharedPreferences preferences;
    /**
     * The single Editor is made once in the constructor and reused by every setter. Each setter
     * calls apply straight after its put, so no change is left pending to ride along with another
     * setter's apply.
     */
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.context = context;
        // Every key below lives in this one file, and getters look up only the exact key string.
        // Renaming a key leaves values stored under the old name unread, and SharedPreferences
        // keys are case-sensitive.
        preferences = context.getSharedPreferences("DorroTia", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Only the context given on the first call is used. Later arguments are ignored, so that first
     * context is held for as long as the instance lives.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public UserData getUserData() {
        // A missing key gives the null default, and null is returned without parsing. Otherwise
        // the stored text, as written by setUserData, is parsed into a UserData.
        String userJSON = preferences.getString("userData", null);
        if (userJSON != null) {
            return new JsonSerializer().fromJson(userJSON, UserData.class);
        }
        return null;
    }

    public UserTagData getUserTagData() {
        // The mixed-case key must match the one in setUserTagData exactly, or this getter returns
        // null even after a save.
        String userTagData  = preferences.getString("Key_UserTagData", null);
        if (userTagData != null) {
            return new JsonSerializer().fromJson(userTagData, UserTagData.class);
        }
        return null;
    }

    public ABData getAbData() {
        // Same pattern as the other object getters: no stored JSON gives null, and stored JSON is
        // parsed into an ABData.
        String userAbDataJSON = preferences.getString("KEY_abData" , null);

        if(userAbDataJSON != null) {
            return new JsonSerializer().fromJson(userAbDataJSON, ABData.class);
        }
        return null;
    }

    public void setIsCloneApp(boolean isCloneApp) {
        editor.putBoolean("IS_CLONE_APP",isCloneApp);
        editor.apply();
    }

    public SizeMappingData getDisplaySizeMapping() {
        String sizeMappingJSON = preferences.getString("displaySizeMapping", null);
        if (sizeMappingJSON != null) {
            return new JsonSerializer().fromJson(sizeMappingJSON, SizeMappingData.class);
        }
        return null;
    }

    public CategoryMenuData getCategoryMenuData() {
        String categoryMenuJSON = preferences.getString("KEY_CATEGORY_MENU_DATA", null);
        if (categoryMenuJSON != null) {
            return new JsonSerializer().fromJson(categoryMenuJSON, CategoryMenuData.class);
        }
        return null;
    }

    public boolean isCloneApp(){
        return preferences.getBoolean("IS_CLONE_APP", false);
    }

    public ArrayList<String> getSortDataList(){
        // contains is checked first, so an absent list gives null instead of parsing a missing
        // string.
        if (preferences.contains("KEY_SORT_DATA_LIST")) {
            Object object = new JsonSerializer().fromJson(preferences.getString("KEY_SORT_DATA_LIST", null), String[].class);
            // Arrays.asList is only a fixed-size view of the parsed array. Copying it into a new
            // ArrayList lets callers add or remove entries. For example, a stored list of "x" and
            // "y" comes back as a resizable two-element list.
            List<String> strings = Arrays.asList((String[]) object);
            ArrayList<String> arrayList = new ArrayList<String>(strings);

            return arrayList;
        }else{
            return null;
        }
    }

    public String getUsableMoneyDesc(){
        return preferences.getString("KEY_USABLE_MONEY_DESC", null);
    }

    public String getSessionConfig() {
        return preferences.getString("KEY_SESSION_CONFIG", null);
    }

    public String getEventUrl() {
        return preferences.getString("KEY_EVENT_URL", null);
    }
        public String getEncryptionKey() {
        return preferences.getString("ENCRYPTION_KEY", null);
    }

    public String getGcmId() {
        // Unlike most string getters here, an id that was never stored gives an empty string, not
        // null.
        return preferences.getString("gcmId", "");
    }

    /**
     * getLong returns a primitive that is boxed here, so the result is never null; 0 means no id
     * was stored.
     */
    public Long getUserId(){
        return preferences.getLong("USERID", 0);
    }

    public String getSupportEmail() {
        return preferences.getString("SUPPORT_EMAIL", null);
    }

    public boolean isOtpVerificationDisabled() {
        return preferences.getBoolean("otpVerificationDisabled",false);
    }

    public boolean isPlayStoreCheckDone() {
        return preferences.getBoolean("IS_PLAY_STORE_CHECK_DONE",false);
    }

    public boolean isMajorUpdateDisplayed() {
        return preferences.getBoolean("IS_MAJOR_UPDATE_DISPLAYED",false);
    }

    public boolean isMajorUpdateDisplayedSecondTime() {
        return preferences.getBoolean("IS_MAJOR_UPDATE_DISPLAYED_SECOND_TIME",false);
    }






    public void setAbData(ABData abData) {
        // The whole object is replaced on each call. The new JSON overwrites what was stored, with
        // no merge.
        String userAbData = new JsonSerializer().toJson(abData);
        editor.putString("KEY_abData", userAbData);
        editor.apply();

    }

    /**
     * userId is unboxed for putLong, so it must not be null. The same holds for
     * setHomePageExperienceId and setMajorUpdateLastShownTime.
     */
    public void setUserId(Long userId){
        editor.putLong("USERID", userId);
        editor.apply();
    }

    public void setCategoryMenuData(CategoryMenuData categoryMenuData) {
        String categoryMenu = new JsonSerializer().toJson(categoryMenuData);
        editor.putString("KEY_CATEGORY_MENU_DATA",categoryMenu);
        editor.apply();
    }

    public void setDisplaySizeMapping(SizeMappingData displaySizeMapping) {
        String sizeJSON = new JsonSerializer().toJson(displaySizeMapping);
        editor.putString("displaySizeMapping", sizeJSON);
        editor.apply();
    }

    public void setEncryptionKey(String encryptionkey) {
        // Uses the same shared editor through this; it is stored as plain text under its key, like
        // every other string here.
        this.editor.putString("ENCRYPTION_KEY", encryptionkey);
        this.editor.apply();
    }

    public void setGcmId(String gcmid) {
        editor.putString("gcmId", gcmid);
        editor.apply();
    }


    public void setHomePageExperienceId(Long homePageExperienceId) {
        editor.putLong("homePageExperienceId", homePageExperienceId);
        editor.apply();
    }

    public void setAbTestingFlag(boolean abTestingFlag) {
        editor.putBoolean("ab_testing_flag", abTestingFlag);
        editor.apply();
    }

    public void setMajorUpdateDisplayed(boolean majorUpdateDisplayed) {
        editor.putBoolean("IS_MAJOR_UPDATE_DISPLAYED", majorUpdateDisplayed);
        editor.apply();
    }

    public void setMajorUpdateDisplayedSecondTime(boolean majorUpdateDisplayedSecondTime) {
        editor.putBoolean("IS_MAJOR_UPDATE_DISPLAYED_SECOND_TIME", majorUpdateDisplayedSecondTime);
        editor.apply();
    }

    public void setOtpVerificationDisabled(boolean otpVerificationDisabled) {
        editor.putBoolean("otpVerificationDisabled", otpVerificationDisabled);
        editor.apply();
    }

    public void setPlayStoreCheckDone(boolean playStoreCheckDone) {
        editor.putBoolean("IS_PLAY_STORE_CHECK_DONE", playStoreCheckDone);
        editor.apply();
    }

    public void setReferralCheckDone(boolean referralCheckDone) {
        editor.putBoolean("IS_REFERRAL_CHECK_DONE", referralCheckDone);
        editor.apply();

    }

    public void setShowCodeEnteringStrip(String isShowEnterCodeStripe) {
        editor.putString("SHOW_ENTER_CODE_STRIPE", isShowEnterCodeStripe);
        editor.apply();
    }

    public void setNotificationPermissionDone(boolean notificationPermissionDone) {
        editor.putBoolean("Is_notification_permission_done", notificationPermissionDone);
        editor.apply();
    }


    public void setCartCount(int cartCount) {
        // Read back by getCartCount, which gives 0 when nothing was stored.
        editor.putInt("KEY_CART_COUNT", cartCount);
        editor.apply();
    }

    public void setCodeEnteringStripShown(boolean codeEnteringStripShown) {
        editor.putBoolean("KEY_CODE_ENTERING_STRIP", codeEnteringStripShown);
        editor.apply();
    }

    public void setCurrentAccessTime(String currentAccessTime) {
        editor.putString("KEY_CURRENT_ACCESS_TIME", currentAccessTime);
        editor.apply();

    }

    public void setEventUrl(String eventUrl) {
        editor.putString("KEY_EVENT_URL", eventUrl);
        editor.apply();
    }

    public void setPaymentFailureAmountCharged(String amountCharged) {
        editor.putString("KEY_PAYMENT_FAILURE_AMOUNT_CHARGED", amountCharged);
        editor.apply();
    }

    public void setPaymentFailureTechnicalError(String paymentFailureTechnicalError) {
        editor.putString("KEY_PAYMENT_FAILURE_TECHNICAL_ERROR", paymentFailureTechnicalError);
        editor.apply();
    }

    public void setPincodeData(PincodeData pincodeData) {
        String pincodeJSON = new JsonSerializer().toJson(pincodeData);
        editor.putString("KEY_PINCODE_DATA", pincodeJSON);
        editor.apply();



    }


    public void setSideMenuBanner(String sideMenuBanner) {
        editor.putString("KEY_SIDE_MENU_BANNER",sideMenuBanner);
        editor.apply();
    }






    public void setSortDataList(ArrayList<String> sortDataList) {
        // The whole list is written as one JSON string. getSortDataList parses it back as a String
        // array, so entry order is kept.
        String jsonResponse = new JsonSerializer().toJson(sortDataList);
        editor.putString("KEY_SORT_DATA_LIST", jsonResponse);
        editor.apply();
    }

    public void setSupportEmail(String supportEmail) {
        editor.putString("SUPPORT_EMAIL", supportEmail);
        editor.apply();
    }

    public void setUserData(UserData userData) {
        String userJSON = new JsonSerializer().toJson(userData);
        editor.putString("userData", userJSON);
        editor.apply();
    }

    public void setUserTagData(UserTagData userTagData) {
        String userTagDataJSON = new JsonSerializer().toJson(userTagData);
        editor.putString("Key_UserTagData", userTagDataJSON);
        editor.apply();
    }

    public boolean isAbTestingFlag() {
        return preferences.getBoolean("ab_testing_flag", false);
    }

    public void setWareHouseConfigurationData(WareHouseConfigurationData warehouseConfigurationData) {

        String wareHouseConfigurationJSON = new JsonSerializer().toJson(warehouseConfigurationData);
        editor.putString("WAREHOUSE_CONFIGURATION_DATA", wareHouseConfigurationJSON);
        editor.apply();
    }

    public boolean isCodeEnteringStripShown() {
        return preferences.getBoolean("KEY_CODE_ENTERING_STRIP", false);
    }

    public String getCurrentAccessTime() {
        // Gives an empty string, not null, when no access time was stored.
        return preferences.getString("KEY_CURRENT_ACCESS_TIME", "");
    }



    public int getCartCount() {
        // Returns 0 when setCartCount has never run.
        return this.preferences.getInt("KEY_CART_COUNT", 0);
    }



    public boolean isReferralCheckDone() {
        return preferences.getBoolean("IS_REFERRAL_CHECK_DONE",false);
    }



    public boolean isNotificationPermissionDone() {
        return preferences.getBoolean("Is_notification_permission_done", false);
    }



    public String getPaymentFailureAmountCharged() {
        return preferences.getString("KEY_PAYMENT_FAILURE_AMOUNT_CHARGED", null);
    }

    public String getPaymentFailureTechnicalError() {
        return preferences.getString("KEY_PAYMENT_FAILURE_TECHNICAL_ERROR", null);
    }

    public void setUsableMoneyDesc(String usableMoneyDesc) {
        editor.putString("KEY_USABLE_MONEY_DESC", usableMoneyDesc );
        editor.apply();
    }

    public boolean isSharingExperienceDone(){
        return preferences.getBoolean("IS_SHARING_EXPERINCE_DONE", false);
    }

    public void setMajorUpdateLastShownTime(Long lastShownTime) {
        editor.putLong("MajorUpdateLastShownTime", lastShownTime);
        editor.apply();
    }

    public Long getMajorUpdateLastShownTime() {
        // Returns 0 when no time has been stored, since getLong falls back to its default.
        return preferences.getLong("MajorUpdateLastShownTime", 0);
    }

    public PincodeData getPincodeData() {
        // Key must match setPincodeData. No stored JSON gives null; otherwise the text is parsed
        // into a PincodeData.
        String pincodeJSON = preferences.getString("KEY_PINCODE_DATA", null);
        if (pincodeJSON != null) {
            return new JsonSerializer().fromJson(pincodeJSON, PincodeData.class);
        }
        return null;
    }
}
