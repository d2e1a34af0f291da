/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one POST endpoint named
 * in its annotation, resolved against the base URL of whatever Retrofit instance builds the
 * implementation. Arguments marked @Body are serialized into the request body by that instance's
 * converter, and @Query arguments are appended to the URL, so one call can send both. Every method
 * returns an RxJava 1 Observable of Result, and its type argument tells the converter what shape
 * to parse the payload into. The int constants at the top are plain codes: nothing in this
 * interface links a code to a method, so any pairing lives with the callers.
 */
package com.dorrotia.network;

import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllAddressData;
import com.dorrotia.pojo.AllWishlistRequest;
import com.dorrotia.pojo.AllWishlistResponse;
import com.dorrotia.pojo.AppExperienceData;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.BlockCartRequestData;
import com.dorrotia.pojo.BlockCartResponseData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.CancelResponse;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CartUpdateRequest;
import com.dorrotia.pojo.CashFreeOrderCheckResponseData;
import com.dorrotia.pojo.ChangePasswordRequest;
import com.dorrotia.pojo.ComboLandingRequestData;
import com.dorrotia.pojo.ComboLandingResponseData;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.CustomerPhotosRequestData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExchangeOrderRequest;
import com.dorrotia.pojo.ExchangeRequestData;
import com.dorrotia.pojo.ExchangeResponseData;
import com.dorrotia.pojo.ExperienceDisplayData;
import com.dorrotia.pojo.ExperienceRequestData;
import com.dorrotia.pojo.FlashSaleData;
import com.dorrotia.pojo.FlashSaleRequestData;
import com.dorrotia.pojo.HelpAndSupportData;
import com.dorrotia.pojo.HelpAndSupportRequest;
import com.dorrotia.pojo.InfoData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.InviteCodeResponse;
import com.dorrotia.pojo.LikeRequestData;
import com.dorrotia.pojo.LoadMoreProductResults;
import com.dorrotia.pojo.MainPageProductResults;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.MerchandisedProductBrowseRequest;
import com.dorrotia.pojo.MerchandisedProductSearchResult;
import com.dorrotia.pojo.ModifiedRequestData;
import com.dorrotia.pojo.NotifyMeRequestData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderDetailRequest;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderGroupListData;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentDetailModified;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.PincodeComboCartCheckoutRequestData;
import com.dorrotia.pojo.PincodeComboCartCheckoutResponseData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.PrepaidDiscountLandingResponseData;
import com.dorrotia.pojo.ProductBrowseRequest;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.ReasonResponse;
import com.dorrotia.pojo.RedeemResponseData;
import com.dorrotia.pojo.RedeemToWalletRequestData;
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;
import com.dorrotia.pojo.RewardsData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SearchContent;
import com.dorrotia.pojo.SearchData;
import com.dorrotia.pojo.SearchSuggestionData;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.ShippingDaysRequest;
import com.dorrotia.pojo.SocialEngagementData;
import com.dorrotia.pojo.TransactionHistoryData;
import com.dorrotia.pojo.TransferMoneyResponse;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.dorrotia.pojo.UserUpdateRequestData;
import com.dorrotia.pojo.UserUpdateResponseData;
import com.dorrotia.pojo.WalletData;
import com.dorrotia.pojo.WalletLoadmoreRequestData;
import com.dorrotia.pojo.WalletLoadmoreResponseData;
import com.dorrotia.pojo.WishlistRequest;
import com.dorrotia.pojo.freeProductOrderRequestWithAddressData;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. The interface holds no
 * instance state, so one built instance can serve all of these calls. Each returned Observable is
 * cold: no request is sent until it is subscribed, and each new subscription sends the request
 * again.
 */
public interface IApiNetwork {

    /* use the request codes to check for the current request */

    int RESEND_OTP = 1;
    /**
     * Fields in an interface are implicitly public static final, so these are compile-time
     * constants that are copied into the classes that use them. Changing a value means recompiling
     * every one of those classes. From 1 to 86 the codes run in sequence with no gaps, and no two
     * constants in the whole list share a value.
     */
    int getAllProductsWithType = 2;
    int addAddressForCheckOut = 3;
    int getPincodeData = 4;
    int loadMoreProductsWithType = 5;
    int updateAddressForCustomer = 6;
    int updateAddressForEarningCoins = 7;
    int getShippingData = 8;
    int getSearchSuggestions = 9;
    int searchProduct = 10;
    int getupdateMobileNo = 11;
    int getupdateUserProfileData = 12;
    int changePasswordUsingKey = 13;
    int viewCart = 14;
    int getOrderDetailsAtProductLevel = 15;
    int WISH_LIST = 16;
    int WISH_LIST_REMOVE = 17;
    int addReviewV2 = 18;
    int getCancellationReasons = 19;
    int updateSizeAndQuantityOfCartWithCode = 20;
    int removeCartProduct = 21;
    int getAllReviews = 22;
    int UPDATE_REVIEW = 23;
    int ALL_ADDRESS = 24;
    int ADD_NEW_ADDRESS = 25;
    int setDefaultAddress = 26;
    int removeAddress = 27;
    int moveFromCartToWishList = 28;
    int processPaymentUsingPaymentDetail = 29;
    int getAppExperienceData = 30;
    int addOrUpdateAppExperienceData = 31;
    int getReturnReasons = 32;
    int addToButtonCart = 33;
    int STORE_EVENTS = 34;
    int getSafetyAndPoliciesData = 35;
    int getHelpAndSupportData = 36;
    int storeHelpAndSupportData = 37;
    int cancelReturnByOrderNo = 38;
    int getExchangeData = 39;
    int processExchangeRequest = 40;
    int cancelExchange = 41;
    int getAllWishListProductWithOffset = 42;
    int logoutAndGetUserSwitchData = 43;
    int recordReferralRequest = 44;
    int processFailurePaymentDetail = 45;
    int getRewardsTransactionHistoryTabDetails = 46;
    int processFreeProductOrderRequestWithAddress = 47;
    int processLikeRequest = 48;
    int removeLikeRequest = 49;
    int addOrReplaceToButtonCart = 50;
    int getWalletDataV2 = 51;
    int getAccountData = 52;
    int addAccountDataAndTransfer = 53;
    int transfer = 54;
    int editAccountAndTransfer = 55;
    int redeemToWallet = 56;
    int autoVerifyMobileNo = 57;
    int addAddressAndCheckCartForCheckOut = 58;
    int updateAddressForCheckout = 59;
    int changeAddressForCheckout = 60;
    int getExperienceData = 61;
    int getFlashSaleData = 62;
    int notifyMe = 63;
    int getMerchandisedAppLaunchData = 64;
    int getMerchandisedProductSearchResults = 65;
    int getComboLandingData = 66;
    int getOrderGroupListData = 67;
    int getOrderGroupData = 68;
    int cancelReturnByGroupOrderNo = 69;
    int requestData = 70;
    int processInfoData = 71;
    int handleNewRequest = 72;
    int handleBlockRequest = 73;
    int getWalletLoadMoreData = 74;
    int editAccount = 75;
    int changePincodeForComboCheckout = 76;
    int getProductDescriptionData = 77;
    int getCustomerPhotosData = 78;
    int getSearchContent = 79;
    int handleNewRequestV3 = 80;
    int getRewardsData = 81;
    int cancelOrderWithRefundOption = 82;
    int returnOrderWithRefundOption = 83;
    int getOrderDetails = 84;
    int getPrepaidDiscountLandingData = 85;
    int getPrepaidDiscountLandingDataLoadMore = 86;
    
    /**
     * From here on the codes are neither sequential nor sorted: 130 comes after 1288, and 444
     * comes after 1399. Scan the whole list before picking a new value, because a duplicate would
     * make two requests indistinguishable wherever codes are compared.
     */
    int wishListProductDetail = 222;
    int wishListProductDetailRemove = 223;
    int viewCartForCombo = 233;
    
    int addToButtonCartForCombo = 533;
    
    int addAddressAndCheckCartForCheckOutForCombo = 1255;
    
    int updateAddressForCheckout_combo = 1288;
    
    int getExperienceDataLoadMore = 130;
    
    /**
     * These three flash-sale codes (1311, 1322 and 133) are separate values from getFlashSaleData
     * (62). A check against 62 will not match any of them, so each needs its own case.
     */
    int getFlashSaleDataFirstTime = 1311;
    int getFlashSaleDataCategory = 1322;
    int getFlashSaleDataLoadMore = 133;
    
    int getMerchandisedAppReLaunchData = 1355;
    int getMerchandisedAppReLaunchData_for_backend_improvement = 1356;
    int getMerchandisedAppLaunchDataLogOut = 1357;
    
    int getMerchandisedProductSearchResultsLoadmore = 1377;
    
    int getComboLandingLoadMore = 1388;
    
    int getOrderGroupListDataLoadMore = 1399;
    int getRewardsTransactionHistoryTabDetailsOffSet = 444;
    
    int TOP_REVIEW_LIST = 371;
    int RECENT_REVIEW_LIST = 372;
    
    int getAccountDataForEditAccount = 1188;
    
    int recordReferralRequestFragment = 777;
    
    int getPinCodeDataForComboFragment = 1213;
    
    /**
     * These three consecutive codes (1488 to 1490) are distinct from getWalletLoadMoreData (74),
     * so a check against 74 does not cover them.
     */
    int AllGetWalletLoadMoreData = 1488;
    int InGetWalletLoadMoreData = 1489;
    int OutGetWalletLoadMoreData = 1490;
    


    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of replacing that path. The path string, not the method name, decides the endpoint:
     * this call goes to resendOTP. It takes no arguments, so the POST carries neither a body nor
     * query parameters.
     */
    @POST("resendOTP")
    Observable<Result<String>> getResendUrl();

    /**
     * This call and the load-more call below send the same ProductBrowseRequest body type. They
     * differ in path and in the result type the response is parsed into (MainPageProductResults
     * versus LoadMoreProductResults).
     */
    @POST("getAllProductsWithType")
    Observable<Result<MainPageProductResults>> getAllProductWithType(@Body ProductBrowseRequest request);

    @POST("loadMoreProductsWithType")
    Observable<Result<LoadMoreProductResults>> getLoadMoreProductsWithType(@Body ProductBrowseRequest request);

    /**
     * The address goes in the request body and the cart id goes in the URL query string. A null
     * cartId is left out of the query.
     */
    @POST("addAddressForCheckOut")
    Observable<Result<AddressData>> addAddressForCheckOut(@Body AddressData address, @Query(value = "cartId") Long cartId);

    /**
     * The only input is a query parameter, so the pincode travels in the URL and the POST has no
     * body. Retrofit URL-encodes the value, and a null pincode is left out of the query.
     */
    @POST("getPincodeData")
    Observable<Result<PincodeData>> getPincodeData(@Query(value = "pincode") String pincode);

    @POST("updateAddressForCustomer")
    Observable<Result<AddressData>> updateAddressForCustomer(@Body AddressData address);

    @POST("updateAddressForEarningCoins")
    Observable<Result<AddressData>> updateAddressForEarningCoins(@Body AddressData address);

    @POST("getShippingData")
    Observable<Result<ShippingDaysData>> getShippingData(@Body ShippingDaysRequest shippingDaysRequest);

    @POST("getSearchSuggestions")
    Observable<Result<SearchSuggestionData>> getSearchSuggestions(@Body SearchData searchData);

    /**
     * The search criteria go in the body and the page position goes in the offset query parameter.
     * Because offset is a primitive int it is always sent, including 0.
     */
    @POST("searchProduct")
    Observable<Result<LoadMoreProductResults>> searchProduct(@Body SearchData searchData, @Query(value = "offset") int offset);

    /**
     * The path is updateMobileNo even though the method is named getMobileNoUpdateUrl. The new
     * number is sent as a URL-encoded query parameter, and the body is empty.
     */
    @POST("updateMobileNo")
    Observable<Result<String>> getMobileNoUpdateUrl(@Query(value = "newMobileNumber") String newMobileNumber);

    @POST("updateUserProfileData")
    Observable<Result<UserUpdateResponseData>> getUserProfile(@Body UserUpdateRequestData response);

    @POST("changePasswordUsingKey")
    Observable<Result<String>> changePasswordUsingKey(@Body ChangePasswordRequest changePasswordRequest);

    @POST("viewCart")
    Observable<Result<CartCheckoutResponseData>> viewCart(@Body CartRequestData viewCartRequestData);

    /**
     * Posts to getCancellationReasons, with no body. It parses into the same ReasonResponse type
     * as getReturnReasons, so the endpoint called decides which reasons come back.
     */
    @POST("getCancellationReasons")
    Observable<Result<ReasonResponse>> getReasonUrlList();

    @POST("getOrderDetailsAtProductLevel")
    Observable<Result<OrderDataAtProductLevel>> getOrderDetailsAtProductLevel(@Body OrderDetailRequest orderDetailRequest);

    /**
     * The whole list is serialized as one request body, so every event in it goes out in a single
     * call. An empty list still produces a request.
     */
    @POST("storeEvents")
    Observable<Result<String>> storeEvents(@Body ArrayList<EventData> request);

    @POST("moveFromCartToWishList")
    Observable<Result<CartCheckoutResponseData>> moveFromCartToWishListUrl(@Body WishlistRequest wishlistRequest);

    /**
     * This call and processFailurePaymentDetail take the same PaymentDetail body type. Only the
     * path and the result type (PaymentMultiOrderResponse versus String) tell them apart.
     */
    @POST("processPaymentUsingPaymentDetail")
    Observable<Result<PaymentMultiOrderResponse>> processPaymentDetails(@Body PaymentDetail paymentDetail);

    @POST("updateSizeAndQuantityOfCartWithCode")
    Observable<Result<CartCheckoutResponseData>> updateSizeAndQuantityOfCartWithCode(@Body CartUpdateRequest request);

    @POST("removeCartProduct")
    Observable<Result<CartCheckoutResponseData>> removeCartProduct(@Body CartDeleteRequest request);

    /**
     * The method name differs from its path, addReviewV2. ReviewData is both the body and the
     * result type here, as it is for updateReviewService.
     */
    @POST("addReviewV2")
    Observable<Result<ReviewData>> addReviewService(@Body ReviewData reviewData);

    @POST("getAllWishListProductWithOffset")
    Observable<Result<AllWishlistResponse>> getAllWishListProduct(@Body AllWishlistRequest data);

    @POST("addOrReplaceToButtonCart")
    Observable<Result<CartCheckoutResponseData>> addOrReplaceToButtonCart(@Body ButtonCartAddRequest buttonCartAddRequest);

    @POST("getAllReviews")
    Observable<Result<ReviewResultData>> getAllReview(@Body ReviewRequest reviewRequest);

    @POST("updateReview")
    Observable<Result<ReviewData>> updateReviewService(@Body ReviewData reviewData);

    /**
     * Posts to getUserAddresses, with no body or query parameters.
     */
    @POST("getUserAddresses")
    Observable<Result<AllAddressData>> getAllAddress();

    @POST("addNewAddress")
    Observable<Result<AddressData>> addNewAddress(@Body AddressData addressData);

    /**
     * addressId is a boxed Long, so a null value is dropped from the query and the request goes
     * out with no addressId at all. The primitive offset parameters elsewhere in this interface
     * cannot be dropped that way.
     */
    @POST("setDefaultAddress")
    Observable<Result<String>> setDefaultAddress(@Query(value = "addressId") Long addressId);

    /**
     * Posts to removeAddressForCustomer. The id follows the same null rule as setDefaultAddress,
     * and the result is parsed as a Boolean rather than a String.
     */
    @POST("removeAddressForCustomer")
    Observable<Result<Boolean>> removeAddress(@Query(value = "addressId") Long addressId);

    /**
     * This call, wishListService and moveFromCartToWishListUrl all send a WishlistRequest body.
     * Only the path separates removing, adding and moving, and the move call alone parses a
     * CartCheckoutResponseData.
     */
    @POST("removeWishListProducts")
    Observable<Result<String>> wishListRemoveService(@Body WishlistRequest wishlistRequest);

    @POST("addWishListProduct")
    Observable<Result<String>> wishListService(@Body WishlistRequest wishlistRequest);

    @POST("getAppExperienceData")
    Observable<Result<AppExperienceData>> getAppExperienceData();

    @POST("addOrUpdateAppExperienceData")
    Observable<Result<AppExperienceData>> addOrUpdateAppExperienceData(@Body AppExperienceData appExperienceData);

    @POST("getReturnReasons")
    Observable<Result<ReasonResponse>> getReturnReasons();

    @POST("addToButtonCart")
    Observable<Result<CartCheckoutResponseData>> addToButtonCart(@Body ButtonCartAddRequest buttonCartAddRequest);
    
    /**
     * The annotation and the declaration share a line, but this is an ordinary method. The String
     * orderId goes in the query, and a null orderId is omitted.
     */
    @POST("getOrderDetails") Observable<Result<CashFreeOrderCheckResponseData>> getOrderDetails(@Query(value = "orderId") String orderId);

    @POST("getSafetyAndPoliciesData")
    Observable<Result<SafetyAndPoliciesData>> getSafetyAndPoliciesData();

    @POST("getHelpAndSupportData")
    Observable<Result<HelpAndSupportData>> getHelpAndSupportData();

    @POST("storeHelpAndSupportData")
    Observable<Result<String>> storeHelpAndSupportData(@Body HelpAndSupportRequest helpAndSupportRequest);

    @POST("cancelReturnByOrderNo")
    Observable<Result<CancelResponse>> cancelReturnByOrderNo(@Query(value = "orderNo") String orderNo);

    @POST("getExchangeData")
    Observable<Result<ExchangeResponseData>> getExchangeData(@Body ExchangeRequestData exchangeRequestData);

    @POST("processExchangeRequest")
    Observable<Result<PaymentMultiOrderResponse>> processExchangeRequest(@Body ExchangeOrderRequest exchangeOrderRequest);

    @POST("cancelExchange")
    Observable<Result<CancelResponse>> cancelExchange(@Query(value = "orderNo") String orderNo);

    @POST("logoutAndGetUserSwitchData")
    Observable<Result<UserSwitchData>> logoutAndGetUserSwitchData();

    @POST("recordReferralRequest")
    Observable<Result<InviteCodeResponse>> recordReferralRequest(@Body InviteCodeRequest inviteCodeRequest);

    @POST("processFailurePaymentDetail")
    Observable<Result<String>> processFailurePaymentDetail(@Body PaymentDetail paymentDetail);

    /**
     * The primitive int offset is always sent as a query parameter, even when it is 0, and the
     * POST has no body.
     */
    @POST("getRewardsTransactionHistoryTabDetails")
    Observable<Result<TransactionHistoryData>> getRewardsTransactionHistoryTabDetails(@Query(value = "offset") int offset);

    @POST("processFreeProductOrderRequestWithAddress")
    Observable<Result<PaymentMultiOrderResponse>> processFreeProductOrderRequestWithAddress(@Body freeProductOrderRequestWithAddressData freeProductOrderRequestWithAddressData);

    @POST("processLikeRequest")
    Observable<Result<SocialEngagementData>> processLikeRequest(@Body LikeRequestData likeRequestData);

    @POST("removeLikeRequest")
    Observable<Result<SocialEngagementData>> removeLikeRequest(@Body LikeRequestData likeRequestData);

    /**
     * Posts to getWalletDataV2 even though the method is named getWalletData.
     */
    @POST("getWalletDataV2")
    Observable<Result<WalletData>> getWalletData();

    @POST("getAccountData")
    Observable<Result<BankAccountData>> getAccountData();

    /**
     * addAccountDataAndTransfer, transfer, editAccountAndTransfer and editAccount all send a
     * BankAccountData body and parse a TransferMoneyResponse. The path is the only thing that
     * decides which operation the server performs.
     */
    @POST("addAccountDataAndTransfer")
    Observable<Result<TransferMoneyResponse>> addAccountDataAndTransfer(@Body BankAccountData bankAccountData);

    @POST("transfer")
    Observable<Result<TransferMoneyResponse>> transfer(@Body BankAccountData bankAccountData);

    @POST("editAccountAndTransfer")
    Observable<Result<TransferMoneyResponse>> editAccountAndTransfer(@Body BankAccountData bankAccountData);

    @POST("redeemToWallet")
    Observable<Result<RedeemResponseData>> redeemToWallet(@Body RedeemToWalletRequestData data);

    @POST("autoVerifyMobileNo")
    Observable<Result<UserSessionData>> autoVerifyMobileNo();

    /**
     * The address goes in the body and cartId in the query; a null cartId is omitted.
     * updateAddressForCheckout follows the same pattern, while changeAddressForCheckout sends
     * everything in one AddressCartRequestData body. All three parse the same
     * AddressAndCartCheckResponseData.
     */
    @POST("addAddressAndCheckCartForCheckOut")
    Observable<Result<AddressAndCartCheckResponseData>> addAddressAndCheckCartForCheckOut(@Body AddressData addressData, @Query(value = "cartId") Long cartId);

    @POST("updateAddressForCheckout")
    Observable<Result<AddressAndCartCheckResponseData>> updateAddressForCheckout(@Body AddressData addressData, @Query(value = "cartId") Long cartId);

    @POST("changeAddressForCheckout")
    Observable<Result<AddressAndCartCheckResponseData>> changeAddressForCheckout(@Body AddressCartRequestData addressCartRequestData);

    @POST("getExperienceData")
    Observable<Result<ExperienceDisplayData>> getExperienceData(@Body ExperienceRequestData experienceRequestData);

    @POST("getFlashSaleData")
    Observable<Result<FlashSaleData>> getFlashSaleData(@Body FlashSaleRequestData flashSaleRequestData);

    @POST("notifyMe")
    Observable<Result<String>> notifyMe(@Body NotifyMeRequestData notifyMeRequestData);

    /**
     * The body type is InviteCodeRequest, the same type recordReferralRequest sends, so both calls
     * share one request model.
     */
    @POST("getMerchandisedAppLaunchData")
    Observable<Result<MerchandisedAppLaunchData>> getMerchandisedAppLaunchData(@Body InviteCodeRequest home);

    @POST("getMerchandisedProductSearchResults")
    Observable<Result<MerchandisedProductSearchResult>> getMerchandisedProductSearchResults(@Body MerchandisedProductBrowseRequest request);

    @POST("getComboLandingData")
    Observable<Result<ComboLandingResponseData>> getComboLandingData(@Body ComboLandingRequestData comboLandingRequestData);

    /**
     * The primitive int offset is always sent in the query, and the POST has no body.
     */
    @POST("getOrderGroupListData")
    Observable<Result<OrderGroupListData>> getOrderGroupListData(@Query(value = "offset") int offset);

    @POST("getOrderGroupData")
    Observable<Result<OrderGroupDetailData>> getOrderGroupData(@Body OrderDetailRequest orderDetailRequest);

    @POST("cancelReturnByGroupOrderNo")
    Observable<Result<CancelResponse>> cancelReturnByGroupOrderNo(@Query(value = "orderGroupNo") String orderGroupNo);

    @POST("requestData")
    Observable<Result<UserData>> requestData(@Body ModifiedRequestData modifiedRequestData);

    @POST("processInfoData")
    Observable<Result<UserSessionData>> processInfoData(@Body InfoData infoData);

    /**
     * handleNewRequest and handleNewRequestV3 send the same PaymentDetailModified body type. They
     * parse different results: PaymentMultiOrderResponse here, OrderSuccessResponseData for V3.
     */
    @POST("handleNewRequest")
    Observable<Result<PaymentMultiOrderResponse>> handleNewRequest(@Body PaymentDetailModified paymentDetail);

    @POST("handleBlockRequest")
    Observable<Result<BlockCartResponseData>> handleBlockRequest(@Body BlockCartRequestData request);

    @POST("getWalletLoadMoreData")
    Observable<Result<WalletLoadmoreResponseData>> getWalletLoadMoreData(@Body WalletLoadmoreRequestData walletLoadmoreRequestData);

    @POST("editAccount")
    Observable<Result<TransferMoneyResponse>> editAccount(@Body BankAccountData bankAccountData);

    @POST("changePincodeForComboCheckout")
    Observable<Result<PincodeComboCartCheckoutResponseData>> changePincodeForComboCheckout(@Body PincodeComboCartCheckoutRequestData pincodeComboCartCheckoutRequestData);

    @POST("getProductDescriptionData")
    Observable<Result<ProductDescriptionData>> getProductDescriptionData(@Body ProductRequestData productRequestData);

    @POST("getCustomerPhotosData")
    Observable<Result<CustomerPhotosData>> getCustomerPhotosData(@Body CustomerPhotosRequestData customerPhotosRequestData);

    @POST("getSearchContent")
    Observable<Result<SearchContent>> getSearchContent();

    @POST("handleNewRequestV3")
    Observable<Result<OrderSuccessResponseData>> handleNewRequestV3(@Body PaymentDetailModified paymentDetail);

    @POST("getRewardsData")
    Observable<Result<RewardsData>> getRewardsData();

    /**
     * This call and returnOrderWithRefundOption share the OrderReverseRequestData body type.
     * Cancel parses a CancelResponse and return parses a ReturnOrderGroupResponse.
     */
    @POST("cancelOrderWithRefundOption")
    Observable<Result<CancelResponse>> cancelOrderWithRefundOption(@Body OrderReverseRequestData orderReverseRequestData);

    @POST("returnOrderWithRefundOption")
    Observable<Result<ReturnOrderGroupResponse>> returnOrderWithRefundOption(@Body OrderReverseRequestData orderReverseRequestData);

    /**
     * The annotation and the declaration share a line. The body type is the same
     * MerchandisedProductBrowseRequest that getMerchandisedProductSearchResults sends, but the
     * result is parsed as PrepaidDiscountLandingResponseData.
     */
    @POST("getPrepaidDiscountLandingData") Observable<Result<PrepaidDiscountLandingResponseData>> getPrepaidDiscountLandingData(@Body MerchandisedProductBrowseRequest merchandisedProductBrowseRequest);
}
