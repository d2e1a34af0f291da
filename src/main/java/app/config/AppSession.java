/*
 * Keeps the app's in-memory session state in one lazily created static instance. This covers cart
 * and checkout responses, address lists, paged home and search product results, flash-sale times,
 * payment results, push messages and server configuration. Screens share data by storing a
 * reference through a setter and reading it back elsewhere through a getter. Nothing is written to
 * storage, so all values last only as long as the process. The methods with logic append result
 * pages onto held results, create the push list on first use, and derive event-tracking switches
 * from appConfiguration.
 */
package app.config;

import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllWishlistResponse;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.ExperienceDisplayData;
import com.dorrotia.pojo.HelpAndSupportData;
import com.dorrotia.pojo.InviteSuccessPopupData;
import com.dorrotia.pojo.MainPageProductResults;
import com.dorrotia.pojo.MerchandisedProductSearchResult;
import com.dorrotia.pojo.NotificationPushData;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SubCategoryTypeBrowseData;
import com.dorrotia.pojo.TabData;
import com.dorrotia.pojo.UnitData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AppSession {

    /**
     * Filled by getInstance. An AppSession made directly with new keeps its own, separate state.
     */
    public static AppSession instance;
    public List<AddressData> addressList;
    /**
     * Starts as an empty list, unlike addressList, which starts null. getCheckoutAddressList
     * therefore returns non-null until a null is passed to its setter.
     */
    public List<AddressData>checkoutAddressList = new ArrayList<>();
    public MerchandisedProductSearchResult merchandisedProductSearchResult;
    public boolean wishlistRemoved;
    public boolean locationCaptured;
    public CartCheckoutResponseData cartData;
    public String toastMessageForHomeScreen;
    public List<UnitData> unitDataList;
    public Long flashSaleStartTimeFlashScreen;
    public Long flashSaleEndTimeFlashScreen;
    public Long flashSaleEndTimeProductDetailsScreen;
    public Long flashSaleEndTimeCartScreen;
    public String cartValueModifiedMessage;
    public PaymentResponse paymentResponse;
    public PaymentResponse paymentDetail;
    public ArrayList<ProductBasicData> productBasicDataList;
    public boolean shouldStopProgressBarInPaymentScreen;
    /**
     * Starts empty. getProductArticleIdHashSet hands out this same set, so ids added through the
     * returned set change the session's set.
     */
    public HashSet<Long> productArticleIdHashSet = new HashSet<>();
    public boolean cartCheckoutDataNull;
    public String updateType;
    public boolean sessionUpdateDone;
    public CartCheckoutResponseData comboCartData;
    public String comboCartValueModifiedMessage;
    public ArrayList<NotificationPushData> pushMessages;
    public CartCheckoutResponseData cartDataForContainer;
    public boolean comboCartModified;
    public List<TabData> tabDataList;
    public NotificationPushData pushData;
    public String appUpdateBanner ;
    public ArrayList<SubCategoryTypeBrowseData> subCategoryTypeBrowseDataList;
    public ExperienceDisplayData experienceDisplayData;
    public MainPageProductResults mainPageProductResults;
    /**
     * Server configuration as string pairs. isEventsDisabled reads the key "disableEvents" from
     * it, and parseEventNamesToBeDisabled reads "eventNamesToBeDisabled".
     */
    public Map<String, String> appConfiguration;
    public int homeScreenOffset;
    public CartRequestData cartRequestData;
    public boolean cartPageVisited;
    public SafetyAndPoliciesData safetyAndPoliciesData;
    public HelpAndSupportData helpAndSupportData;



    public SharingData sharingData;
    public InviteSuccessPopupData inviteSuccessPopupData;

    public boolean sharingInfoDone;
    /**
     * Boxed counts, so each reads null until its setter runs, not 0.
     */
    public Integer rcCountForAppShare;
    public Integer totalAllowedRCCountForAppShare;
    public Integer rcCountForProductShare;
    /**
     * Starts as an empty HashMap. getRequestData returns this map itself, so callers fill it in
     * place.
     */
    public  Map<String, String> requestData = new HashMap<>();
    /**
     * Cache behind getEventNamesToBeDisabled; null means the config has not been parsed yet.
     */
    public ArrayList<String> eventNamesToBeDisabled;
    /** The cart as sent to checkout (its address and delivery type follow the address picked). */
    public CartCheckoutResponseData checkoutData;
    public AllWishlistResponse wishlistCache;
    public Object loginPopupData;
    public String sessionConfig;
    /** When set, the home order-status row shows no delivery location, reward or main layout. */
    public boolean orderExtrasHidden;

    public InviteSuccessPopupData getInviteSuccessPopupData() {
        return inviteSuccessPopupData;
    }

    public void setSafetyAndPoliciesData(SafetyAndPoliciesData safetyAndPoliciesData) {
        this.safetyAndPoliciesData = safetyAndPoliciesData;
    }

    public PaymentResponse getPaymentDetail() {
        return paymentDetail;
    }

    public void setSessionUpdateDone(boolean sessionUpdateDone) {

        this.sessionUpdateDone = sessionUpdateDone;
    }
    /**
     * Fields start at their declared defaults. The three initialised collections start empty;
     * every other field is null, false or 0.
     */
    public AppSession() {
    }

    public PaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    public void setCartCheckoutDataNull(boolean cartCheckoutDataNull) {
        this.cartCheckoutDataNull = cartCheckoutDataNull;
    }

    public HashSet<Long> getProductArticleIdHashSet() {
        // Returns the live set, not a copy.
        return productArticleIdHashSet;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public NotificationPushData getPushData() {
        return pushData;
    }

    public void setSharingInfoDone(boolean sharingInfoDone) {
        this.sharingInfoDone = sharingInfoDone;
    }

    public Integer getRcCountForAppShare() {
        return rcCountForAppShare;
    }

    public void setShouldStopProgressBarInPaymentScreen(boolean shouldStopProgressBarInPaymentScreen) {
        this.shouldStopProgressBarInPaymentScreen = shouldStopProgressBarInPaymentScreen;
    }

    public Map<String, String> getRequestData() {
        // Returns the live map, so entries put into the result are seen by every later caller.
        return requestData;
    }

    public void setSubCategoryTypeBrowseDataList(ArrayList<SubCategoryTypeBrowseData> subCategoryTypeBrowseDataList) {
        this.subCategoryTypeBrowseDataList = subCategoryTypeBrowseDataList;
    }

    public SafetyAndPoliciesData getSafetyAndPoliciesData() {
        return safetyAndPoliciesData;
    }

    public void setTabDataList(List<TabData> tabDataList) {
        this.tabDataList = tabDataList;
    }

    public SharingData getSharingData() {
        return sharingData;
    }

    public void setToastMessageForHomeScreen(String toastMessageForHomeScreen) {
        this.toastMessageForHomeScreen = toastMessageForHomeScreen;
    }

    public ArrayList<SubCategoryTypeBrowseData> getSubCategoryTypeBrowseDataList() {
        return subCategoryTypeBrowseDataList;
    }

    public void setTotalAllowedRCCountForAppShare(Integer totalAllowedRCCountForAppShare) {
        this.totalAllowedRCCountForAppShare = totalAllowedRCCountForAppShare;
    }

    public List<TabData> getTabDataList() {
        return tabDataList;
    }

    public void setUnitDataList(List<UnitData> unitDataList) {
        this.unitDataList = unitDataList;
    }

    public String getToastMessageForHomeScreen() {
        return toastMessageForHomeScreen;
    }

    public void setUpdateType(String updateType) {

        this.updateType = updateType;
       }

    public Integer getTotalAllowedRCCountForAppShare() {
        return totalAllowedRCCountForAppShare;
    }

    public void setWishlistRemoved(boolean wishlistRemoved) {
        this.wishlistRemoved = wishlistRemoved;
    }

    public List<UnitData> getUnitDataList() {
        return unitDataList;
    }

    public String getUpdateType() {
        return updateType;
    }

    public boolean isCartPageVisited() {
        return cartPageVisited;
    }

    public boolean isComboCartModified() {
        return comboCartModified;
    }

    public boolean isLocationCaptured() {
        return locationCaptured;
    }

    public boolean isSessionUpdateDone() {
        return sessionUpdateDone;
    }

    public boolean isCartCheckoutDataNull() {
        return cartCheckoutDataNull;
    }

    public boolean isShouldStopProgressBarInPaymentScreen() {
        return shouldStopProgressBarInPaymentScreen;
    }

    public boolean isWishlistRemoved() {
        return wishlistRemoved;
    }

    public void setCheckoutAddressList(List<AddressData> addressDataListCheckout) {
        // Replaces the reference outright. Passing null makes getCheckoutAddressList return null.
        this.checkoutAddressList = addressDataListCheckout;
    }

    public void setAddressList(List<AddressData> addressList) {
        this.addressList = addressList;
    }

    public void setAppConfiguration(Map<String, String> appConfiguration) {
        // A new map does not refresh a list already cached in eventNamesToBeDisabled, but
        // isEventsDisabled reads the new map on its next call.
        this.appConfiguration = appConfiguration;
    }

    public void setAppUpdateBanner(String appUpdateBanner) {
        this.appUpdateBanner = appUpdateBanner;
    }

    public void appendExperienceContainers(ExperienceDisplayData experienceDisplayDataLoadMore) {
        // Appends only when a first page is already held and the new page has at least one
        // container. A null or empty page, or no held first page, leaves the held data unchanged.
        if(experienceDisplayData!=null && experienceDisplayDataLoadMore!=null
                && experienceDisplayDataLoadMore.getContainerAppVOs() != null
                && experienceDisplayDataLoadMore.getContainerAppVOs().size() > 0) {
            experienceDisplayData.addContainerData(experienceDisplayDataLoadMore.getContainerAppVOs());
        }

    }

    public void setComboCartData(CartCheckoutResponseData cartCheckoutResponseDataForCombo) {
        // Kept apart from cartData, so the combo cart and the main cart can hold different
        // responses at once.
        comboCartData = cartCheckoutResponseDataForCombo;
    }



    public void addPushMessage(NotificationPushData gcmMessage) {
        // The list is created on the first message, so pushMessages stays null until something
        // arrives. Messages keep arrival order, and repeats are kept.
        if(pushMessages == null) {
            pushMessages = new ArrayList<>();
        }
        pushMessages.add(gcmMessage);
    }

    public void setCartData(CartCheckoutResponseData cartData) {
        this.cartData = cartData;
    }

    public void appendMainPageProducts(ArrayList<ProductBasicData> productArrayList) {
        // Both a held result and its product list must exist, or the page is dropped.
        // productArrayList is passed to addMoreProduct as given.
        if(mainPageProductResults !=null && mainPageProductResults.getProductBasicDataList() != null) {
            mainPageProductResults.addMoreProduct(productArrayList);
        }
    }

    public void setCartDataForContainer(CartCheckoutResponseData cartDataForContainer) {
        this.cartDataForContainer = cartDataForContainer;
    }

    public void appendMerchandisedProducts(ArrayList<ProductBasicData> basicData) {
        // Same rule as appendMainPageProducts: with no held search result or product list, the
        // page is ignored.
        if(merchandisedProductSearchResult != null && merchandisedProductSearchResult.getProductBasicDataList() != null) {
            merchandisedProductSearchResult.addMoreProduct(basicData);
        }
    }

    public void setCartPageVisited(boolean cartPageVisited) {
        this.cartPageVisited = cartPageVisited;
    }

    public void clearMerchandisedProductSearchResult() {
        // Drops the reference. Until setMerchandisedProductSearchResult runs again,
        // appendMerchandisedProducts ignores every page.
        merchandisedProductSearchResult = null;
    }

    public void setCartRequestData(CartRequestData cartRequestData) {
        this.cartRequestData = cartRequestData;
    }

    public void clearMainPageProductResults() {
        // After this, appendMainPageProducts does nothing until setMainPageProductResults supplies
        // a new first page.
        mainPageProductResults = null;
    }

    public void setCartValueModifiedMessage(String cartValueModifiedMessage) {
        this.cartValueModifiedMessage = cartValueModifiedMessage;
    }

    public void clearProductBasicDataList() {
        // Empties the existing list in place instead of dropping it, so any code holding this list
        // sees it empty too. A null list is left null.
        if(productBasicDataList != null) {
            productBasicDataList.clear();
        }
    }

    public void setComboCartModified(boolean comboCartModified) {
        this.comboCartModified = comboCartModified;
    }



    public List<AddressData> getCheckoutAddressList() {
        return checkoutAddressList;
    }


    public void setComboCartValueModifiedMessage(String comboCartValueModifiedMessage) {
        this.comboCartValueModifiedMessage = comboCartValueModifiedMessage;
    }






    public List<AddressData> getAddressList() {
        return addressList;
    }

    public void setExperienceDisplayData(ExperienceDisplayData experienceDisplayData) {
        this.experienceDisplayData = experienceDisplayData;
    }

    public Map<String, String> getAppConfiguration() {
        return appConfiguration;
    }

    public void setFlashSaleEndTimeCartScreen(Long flashSaleEndTimeCartScreen) {
        this.flashSaleEndTimeCartScreen = flashSaleEndTimeCartScreen;
    }

    public String getAppUpdateBanner() {
        return appUpdateBanner;
    }

    public void setFlashSaleEndTimeFlashScreen(Long flashSaleEndTimeFlashScreen) {
        this.flashSaleEndTimeFlashScreen = flashSaleEndTimeFlashScreen;
    }

    public ArrayList<String> getEventNamesToBeDisabled() {
        // Parsed once, then cached. Even an empty result is non-null, so later changes to
        // appConfiguration are not picked up. For example, with a value of "a,b" the first call
        // builds [a, b], and later calls return that same list.
        if(eventNamesToBeDisabled == null){
            eventNamesToBeDisabled =  parseEventNamesToBeDisabled();
        }
        return eventNamesToBeDisabled;
    }

    public void setFlashSaleEndTimeProductDetailsScreen(Long flashSaleEndTimeProductDetailsScreen) {
        this.flashSaleEndTimeProductDetailsScreen = flashSaleEndTimeProductDetailsScreen;
    }

    public CartCheckoutResponseData getComboCartData() {
        return comboCartData;
    }

    public void setFlashSaleStartTimeFlashScreen(Long flashSaleStartTimeFlashScreen) {
        this.flashSaleStartTimeFlashScreen = flashSaleStartTimeFlashScreen;
    }

    public CartCheckoutResponseData getCartData() {
        return cartData;
    }

    public void setHelpAndSupportData(HelpAndSupportData helpAndSupportData) {
        this.helpAndSupportData = helpAndSupportData;
    }



    public CartCheckoutResponseData getCartDataForContainer() {
        return cartDataForContainer;
    }

    public void setHomeScreenOffset(int homeScreenOffset) {
        this.homeScreenOffset = homeScreenOffset;
    }



    public String getCartValueModifiedMessage() {
        return cartValueModifiedMessage;
    }

    public void setInviteSuccessPopupData(InviteSuccessPopupData inviteSuccessPopupData) {
        this.inviteSuccessPopupData = inviteSuccessPopupData;
    }

    public String getComboCartValueModifiedMessage() {
        return comboCartValueModifiedMessage;
    }

    public void setLocationCaptured(boolean locationCaptured) {
        this.locationCaptured = locationCaptured;
    }

    public boolean isEventsDisabled(){
        // A missing map or key gives false. Otherwise Boolean.parseBoolean returns true only for
        // "true" in any letter case, so "TRUE" gives true while "yes" or "1" give false.
        if(appConfiguration!=null && appConfiguration.containsKey("disableEvents")){
            return Boolean.parseBoolean(appConfiguration.get("disableEvents"));
        }
        return false;
    }

    public void setMerchandisedProductSearchResult(MerchandisedProductSearchResult merchandisedProductSearchResult) {
        this.merchandisedProductSearchResult = merchandisedProductSearchResult;

    }

    // Reads the comma-separated event names from the app configuration
    public final ArrayList<String> parseEventNamesToBeDisabled() {
        // Starts as an empty list, so a missing map or key gives an empty list, not null.
        ArrayList<String> eventsToBeDisabled = new ArrayList<>();;
        if(appConfiguration!=null && appConfiguration.containsKey("eventNamesToBeDisabled")){
            String eventsStr = appConfiguration.get("eventNamesToBeDisabled");

            // split does not trim and drops trailing empty entries, so "a, b," gives "a" and " b"
            // with the space kept. Names must match event names exactly. Wrapping in a new
            // ArrayList makes the result resizable.
            eventsToBeDisabled = new ArrayList<String>(Arrays.asList(eventsStr.split(",")));

        }

        return eventsToBeDisabled;
    }

    public static AppSession getInstance(){
        // Created on first call. No Context is needed, because nothing here touches storage.
        if (instance == null){
            instance = new AppSession();
        }
        return instance;
    }

    public void setPaymentDetail(PaymentResponse paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public ExperienceDisplayData getExperienceDisplayData() {
        return experienceDisplayData;
    }

    public void setPaymentResponse(PaymentResponse paymentResponse) {

        this.paymentResponse = paymentResponse;
    }

    public Long getFlashSaleEndTimeCartScreen() {
        return flashSaleEndTimeCartScreen;
    }

    public void setProductArticleIdHashSet(HashSet<Long> productArticleIdHashSet) {
        // Replaces the set. References handed out earlier by getProductArticleIdHashSet still
        // point at the old set.
        this.productArticleIdHashSet = productArticleIdHashSet;
    }

    public Long getFlashSaleEndTimeFlashScreen() {
        return flashSaleEndTimeFlashScreen;
    }

    public void setMainPageProductResults(MainPageProductResults mainPageProductResults) {
        this.mainPageProductResults = mainPageProductResults;
    }

    public Long getFlashSaleEndTimeProductDetailsScreen() {
        return flashSaleEndTimeProductDetailsScreen;
    }

    public void setPushData(NotificationPushData pushData) {
        this.pushData = pushData;
    }

    public Long getFlashSaleStartTimeFlashScreen() {
        return flashSaleStartTimeFlashScreen;
    }

    public void setRcCountForAppShare(Integer rcCountForAppShare) {
        this.rcCountForAppShare = rcCountForAppShare;
    }

    public int getHomeScreenOffset() {
        // Reads 0 until setHomeScreenOffset runs.
        return homeScreenOffset;
    }

    public void setRcCountForProductShare(Integer rcCountForProductShare) {
        this.rcCountForProductShare = rcCountForProductShare;
    }

    public void setRequestData(Map<String, String> requestData) {
        // Replaces the map, so maps returned earlier by getRequestData no longer reach the
        // session.
        this.requestData = requestData;
    }

    public CartCheckoutResponseData getCheckoutData() {
        return checkoutData;
    }

    public void setCheckoutData(CartCheckoutResponseData checkoutData) {
        // Stored separately from cartData and comboCartData, so each can hold its own response.
        this.checkoutData = checkoutData;
    }

    public void setWishlistCache(AllWishlistResponse wishlistCache) {
        this.wishlistCache = wishlistCache;
    }

    public void setLoginPopupData(Object loginPopupData) {
        this.loginPopupData = loginPopupData;
    }

    public void setSessionConfig(String sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    /**
     * Reads the public field, which starts false.
     */
    public boolean isOrderExtrasHidden() {
        return orderExtrasHidden;
    }
}
