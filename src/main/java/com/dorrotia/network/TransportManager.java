/*
 * Routes app requests, each a RequestObject tagged with an integer type, to REST calls and reports
 * their outcome to one registered EventListener. passData checks connectivity and switches on the
 * type to a handler. The handler casts the payload, picks one of several cached Retrofit clients
 * and subscribes with callbacks on the Android main thread. A parsed body goes through
 * processCondition, which picks success or failure by its code; transport and HTTP errors go
 * through sendFailureResponse. All clients share an OkHttp interceptor that reads the manager's
 * token, JWT, security token and signature fields on each request, so these must be set before a
 * call leaves. The secure accessors re-encrypt the token and re-sign the body just before each
 * secure call.
 */
package com.dorrotia.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.AesCipher;

import com.dorrotia.R;
import com.dorrotia.pojo.AdditionalData;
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
import com.dorrotia.pojo.ErrorData;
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
import com.dorrotia.pojo.RequestObject;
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
import java.util.concurrent.TimeUnit;

import app.json.JsonSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.config.AppPreferences;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Normally reached through getInstance. The implicit public constructor still permits other
 * instances, which would have their own token fields and listener, while the cached service
 * clients below are static and shared by all of them.
 */
public class TransportManager {

    /**
     * Created on the first call to either getInstance overload and kept for the life of the
     * process. The secure accessors write the encrypted token and signature to this instance.
     */
    private static TransportManager manager;
    /**
     * The single receiver of every reported outcome. Observers read this field when a response
     * arrives, not when the request is sent. Replacing it with getInstance(EventListener) or
     * setListener while calls are in flight therefore delivers their results to the new listener.
     */
    private EventListener listener;


    /**
     * Plain user token. Clients of type API_TYPE_NORMAL send it as the user_data header, and the
     * secure accessors encrypt it into securityToken.
     */
    private String token;
    /**
     * When non-null, the interceptor adds an Authorization Bearer header built from it, whatever
     * the client type.
     */
    private String jwtToken;
    /**
     * Encrypted form of token, recomputed by getAPIServiceSecure and getAPIServiceWithSecure when
     * an encryption key is stored, and sent as user_data by the SECURE and NORMAL_WITH_SECURE
     * clients. With no key stored it keeps its last value. If encryption throws it becomes null,
     * and the header is then left out.
     */
    private String securityToken;
    /**
     * Set only by getAPIServiceWithSecure and read only by the NORMAL_WITH_SECURE interceptor. It
     * keeps its value until a later call with non-null request data replaces it.
     */
    private String dorrotia_signature;
    /**
     * Cached clients, each built on first use and all cleared together by setBaseUrlOverride. Each
     * is bound to one base path and one header type. apiServices and apiServicesMerchandise send
     * the plain token. apiServicesSecure and apiServicesMerchandiseSecure send the encrypted
     * token. apiServicesNormalWithSecure sends the encrypted token plus the signature.
     */
    private static IApiNetwork apiServices;
    private static IApiNetwork apiServicesMerchandise;
    private static IApiNetwork apiServicesMerchandiseSecure;
    private static IApiNetwork apiServicesSecure;
    private static IApiNetwork apiServicesNormalWithSecure;

    /**
     * When set (else the system property dorrotia.api.base), getRetrofit takes the scheme, host and
     * port of every base URL from it and keeps the path, e.g. http://127.0.0.1:8089/ for the
     * stand-in backend (stubs/run.sh). Unset, the URLs written here are used.
     */
    private static String baseUrlOverride;

    /**
     * Passed to the listener for an HTTP 401, so callers can tell it apart from the generic 500
     * and the 502 used for gateway errors.
     */
    private static final int CODE_UNAUTHORIZED = 401;

    /**
     * Leaves the listener unchanged. The secure accessors use this overload to store tokens
     * without touching who receives callbacks.
     */
    public static TransportManager getInstance() {
        if (manager == null) {
            manager = new TransportManager();
        }

        return manager;
    }

    /**
     * Replaces the listener on every call, even with null. The last caller receives all later
     * callbacks, including those for requests that earlier callers started.
     */
    public static TransportManager getInstance(EventListener conListener) {
        if (manager == null) {
            manager = new TransportManager();
        }
        manager.setListener(conListener);
        return manager;
    }

    /**
     * Reports true when the active network is connected or still connecting, so a network in
     * mid-connection counts as available. A null context, a missing ConnectivityManager or no
     * active network all give false.
     */
    public boolean isConnectionAvailable(Context context, boolean showMsg) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkstatus = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.isConnectedOrConnecting()) {
                    networkstatus = true;
                } else {
                    networkstatus = false;
                }
            }
        }

        return networkstatus;
    }

    // Dispatches the request to the matching service call by its request type
    public void passData(final RequestObject requestObject) {
        // A null request is dropped without any callback.
        if (requestObject == null) {
            return;
        }

        // A null context makes isConnectionAvailable return false, and the offline branch below
        // then also skips the callback. A request without a context therefore produces no request
        // and no reply.
        if (isConnectionAvailable(requestObject.getContext(), true)) {
            // Several types share one handler, e.g. 62, 133, 1311 and 1322 all load flash sale
            // data. The handler hands the same RequestObject back to the listener, so listeners
            // can still tell these apart by type. A type with no case sends nothing and reports
            // nothing. Each handler casts getReqData to the class it expects before subscribing,
            // so a mismatched payload throws ClassCastException synchronously on the caller's
            // thread.
            switch (requestObject.getReqType()) {
                case 1:
                    getResendUrl(requestObject);
                    break;
                case 2:
                    getAllProductWithType(requestObject);
                    break;
                case 3:
                    addAddressForCheckOut(requestObject);
                    break;
                case 4:
                case 1213:
                    PinCodeData(requestObject);
                    break;

                case 5:
                    loadMoreProductsWithType(requestObject);
                    break;
                case 6:
                    updateAddressForCustomer(requestObject);
                    break;
                case 7:
                    updateAddressForEarningCoins(requestObject);
                    break;

                case 8:
                    getShippingData(requestObject);
                    break;
                case 9:
                    getSearchSuggestions(requestObject);
                    break;
                case 10:
                    searchProduct(requestObject);
                    break;
                case 11:
                    getMobileNoUpdateUrl(requestObject);
                    break;
                case 12:
                    updateUserProfileData(requestObject);
                    break;
                case 13:
                    changePasswordUsingKey(requestObject);
                    break;
                case 14:
                case 233:
                    viewCart(requestObject);
                    break;
                case 15:
                    getOrderDetailsAtProductLevel(requestObject);
                    break;
                case 16:
                case 222:
                    wishListUrl(requestObject);
                    break;
                case 17:
                case 223:
                    wishListRemoveUrl(requestObject);
                    break;
                case 18:
                    addReviewUrl(requestObject);
                    break;
                case 19:
                    getReasonUrlList(requestObject);
                    break;

                case 20:
                    updateSizeAndQuantityOfCartWithCode(requestObject);
                    break;


                case 21:
                    removeCartProduct(requestObject);
                    break;
                case 22:
                case 371:
                case 372:
                    reviewListService(requestObject);
                    break;
                case 23:
                    updateReviewUrl(requestObject);
                    break;

                case 24:
                    getUserAddressService(requestObject);
                    break;
                case 25:
                    addNewAddress(requestObject);
                    break;
                case 26:
                    setDefaultAddressService(requestObject);
                    break;
                case 27:
                    removeAddress(requestObject);
                    break;

                case 28:
                    moveFromCartToWishListService(requestObject);
                    break;

                case 29:
                    // The cast happens before any check, so a type 29 payload must be a
                    // PaymentDetail even when it will be rewritten below.
                    PaymentDetail data = (PaymentDetail) requestObject.getReqData();
                    // Always true at this point, because a null context would already have sent
                    // passData to the offline branch.
                    if (requestObject.getContext() != null) {

                        // With an encryption key the payment goes through the signed V3 request
                        if (AppPreferences.getInstance(requestObject.getContext()).getEncryptionKey() != null) {

                            // Copies the PaymentDetail into the V3 request shape. The COD charge,
                            // payment extra data, payment time, deal coin data and auth response
                            // are copied only when non-null and otherwise left unset. Wallet
                            // money, success flag, cart id and amount are copied as they are.
                            PaymentDetailModified paymentDetailModified = new PaymentDetailModified();
                            AdditionalData additionalData = new AdditionalData();
                            // String concatenation turns the user id into text whatever its type;
                            // a null boxed id would become the text null.
                            additionalData.setAdditionalData(AppPreferences.getInstance(requestObject.getContext()).getUserId() + "");
                            paymentDetailModified.setAdditionalData(additionalData);
                            // Only the payment medium is encrypted with the stored key here. The
                            // other fields travel in clear, and the whole body is then signed by
                            // getAPIServiceWithSecure when the type 80 handler runs.
                            paymentDetailModified.setMedium(AesCipher.encrypt(data.getPaymentMedium(), AppPreferences.getInstance(requestObject.getContext()).getEncryptionKey()));
                            paymentDetailModified.setAddressId(data.getAddressId());
                            if (data.getCodCharge() != null) {
                                paymentDetailModified.setCodCharge(data.getCodCharge());
                            }
                            if (data.getPaymentAdditionalData() != null) {
                                paymentDetailModified.setPaymentAdditionalData(data.getPaymentAdditionalData());
                            }
                            paymentDetailModified.setWalletMoney(data.getWalletMoney());
                            paymentDetailModified.setIsSuccessful(data.getIsSuccessful());
                            if (data.getPaymentTime() != null) {
                                paymentDetailModified.setPaymentTime(data.getPaymentTime());
                            }
                            if (data.getDealCoinData() != null) {
                                paymentDetailModified.setDealCoinData(data.getDealCoinData());
                            }
                            if (data.getPaymentAuthResponse() != null) {
                                paymentDetailModified.setPaymentAuthResponse(data.getPaymentAuthResponse());
                            }
                            paymentDetailModified.setCartId(data.getCartId());
                            paymentDetailModified.setAmountCharged(data.getAmountCharged());

                            // Re-enters passData as type 80, so handleNewRequestV3 sends it and
                            // connectivity is checked a second time. The listener therefore
                            // receives this new object, with type 80 and the modified payload,
                            // rather than the original type 29 request.
                            RequestObject requestObjectNew = new RequestObject(80, paymentDetailModified, requestObject.getContext(), "handleNewRequest");
                            passData(requestObjectNew);

                        } else {
                            // Without a stored key the unencrypted PaymentDetail goes to the plain
                            // client, and the listener sees type 29 with a
                            // PaymentMultiOrderResponse.
                            processPaymentDetails(requestObject);
                        }
                    }
                    break;

                case 30:
                    getAppExperienceData(requestObject);
                    break;

                case 31:
                    addOrUpdateAppExperienceData(requestObject);
                    break;

                case 32:
                    getReturnReasons(requestObject);
                    break;
                case 33:
                case 533:
                    addToButtonCart(requestObject);
                    break;
                case 34:
                    storeEvents(requestObject);
                    break;
                case 35:
                    getSafetyAndPoliciesData(requestObject);
                    break;
                case 36:
                    getHelpAndSupportData(requestObject);
                    break;
                case 37:
                    storeHelpAndSupportData(requestObject);
                    break;
                case 38:
                    cancelReturnByOrderNo(requestObject);
                    break;
                case 39:
                    getExchangeData(requestObject);
                    break;
                case 40:
                    processExchangeRequest(requestObject);
                    break;

                case 41:
                    cancelExchange(requestObject);
                    break;
                case 42:
                    getAllWishListProduct(requestObject);
                    break;
                case 43:
                    logoutAndGetUserSwitchData(requestObject);
                    break;

                case 44:
                case 777:
                    recordReferralRequest(requestObject);
                    break;
                case 45:
                    processFailurePaymentDetail(requestObject);
                    break;
                case 46:
                case 444:
                    getRewardsTransactionHistoryTabDetails(requestObject);
                    break;

                case 47:
                    processFreeProductOrderRequestWithAddress(requestObject);
                    break;

                case 48:
                    processLikeRequest(requestObject);
                    break;
                case 49:
                    removeLikeRequest(requestObject);
                    break;
                case 50:
                    addOrReplaceToButtonCart(requestObject);
                    break;

                case 51:
                    getWalletData(requestObject);
                    break;
                case 52:
                case 1188:
                    getAccountData(requestObject);
                    break;
                case 53:
                    addAccountDataAndTransfer(requestObject);
                    break;

                case 54:
                    transfer(requestObject);
                    break;
                case 55:
                    editAccountAndTransfer(requestObject);
                    break;

                case 56:
                    redeemToWallet(requestObject);
                    break;
                case 57:
                    autoVerifyMobileNo(requestObject);
                    break;

                case 58:
                case 1255:
                    addAddressAndCheckCartForCheckOut(requestObject);
                    break;
                case 59:
                case 1288:
                    updateAddressForCheckout(requestObject);
                    break;
                case 60:
                    changeAddressForCheckout(requestObject);
                    break;

                case 61:
                case 130:
                    getExperienceData(requestObject);
                    break;


                case 62:
                case 133:
                case 1311:
                case 1322:
                    getFlashSaleData(requestObject);
                    break;
                case 63:
                    notifyMe(requestObject);
                    break;
                case 64:
                case 1355:
                case 1356:
                case 1357:
                    getMerchandisedAppLaunchData(requestObject);
                    break;

                case 65:
                case 1377:
                    getMerchandisedProductSearchResults(requestObject);
                    break;
                case 66:
                case 1388:
                    getComboLandingData(requestObject);
                    break;
                case 67:
                case 1399:
                    getOrderGroupListData(requestObject);
                    break;
                case 68:
                    getOrderGroupData(requestObject);
                    break;

                case 69:
                    cancelReturnByGroupOrderNo(requestObject);
                    break;

                case 70:
                    requestData(requestObject);
                    break;

                case 71:
                    processInfoData(requestObject);
                    break;
                // Reached directly or from type 29 when an encryption key is stored.
                case 80:
                    handleNewRequestV3(requestObject);
                    break;

                case 73:
                    blockInventoryV3(requestObject);
                    break;
                case 72:
                    placeOrder(requestObject);
                    break;
                case 75:
                    editAccount(requestObject);
                    break;

                case 76:
                    changePincodeForComboCheckout(requestObject);
                    break;

                case 77:
                    getProductDescriptionData(requestObject);
                    break;
                case 78:
                    getCustomerPhotosData(requestObject);
                    break;

                case 79:
                    getSearchContent(requestObject);
                    break;
                case 74:
                case 1488:
                case 1489:
                case 1490:
                    getWalletLoadMoreData(requestObject);
                    break;

                case 81:
                    getRewardsData(requestObject);
                    break;

                case 82:
                    cancelOrderWithRefundOption(requestObject);
                    break;

                case 83:
                    returnOrderWithRefundOption(requestObject);
                    break;


                case 84:
                    getOrderDetails(requestObject);
                    break;
                case 85:
                case 86:
                    getPrepaidDiscountLandingData(requestObject);
                    break;
            }
        } else {
            if (requestObject.getContext() != null && listener != null) {
                // Offline failures use code 300 with the localized no-internet text. Nothing is
                // reported when there is no listener.
                listener.onFailureResponse(requestObject, new ErrorData(300, requestObject.getContext().getString(R.string.no_internet)));
            }
        }
    }

    /**
     * Types 85 and 86. Sends a MerchandisedProductBrowseRequest to the merchandising client, which
     * carries the plain token, and reports the landing data through processCondition.
     */
    private void getPrepaidDiscountLandingData(final RequestObject requestObject) {
        MerchandisedProductBrowseRequest productRequestData = (MerchandisedProductBrowseRequest) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getPrepaidDiscountLandingData(productRequestData), new Observer<Result<PrepaidDiscountLandingResponseData>>() {
            // Nothing to do: the call emits one item and then completes, and onNext has already
            // reported it.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport failures and non-2xx HTTP replies arrive here, the latter wrapped by
                // the RxJava call adapter as HttpException. sendFailureResponse maps them to a
                // code.
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<PrepaidDiscountLandingResponseData> prepaidDiscountLandingResponseDataResult) {
                // Reached only for a parsed 2xx body; the code inside the Result still decides
                // between success and failure.
                processCondition(requestObject, prepaidDiscountLandingResponseDataResult);

            }
        });
    }

    /**
     * Type 84. The payload is a bare order number String sent through the plain client. The reply
     * is read as CashFreeOrderCheckResponseData.
     */
    private void getOrderDetails(final RequestObject requestObject) {
        String orderNo = (String) requestObject.getReqData();

        subscribe(getAPIService().getOrderDetails(orderNo), new Observer<Result<CashFreeOrderCheckResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CashFreeOrderCheckResponseData> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Type 63. Posts a NotifyMeRequestData to the merchandising client and passes the String
     * result on unchanged.
     */
    private void notifyMe(final RequestObject requestObject) {
        NotifyMeRequestData data = (NotifyMeRequestData) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().notifyMe(data), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<String> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Types 66 and 1388. Combo landing data comes from the merchandising client, keyed by a
     * ComboLandingRequestData.
     */
    private void getComboLandingData(final RequestObject requestObject) {
        ComboLandingRequestData data = (ComboLandingRequestData) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getComboLandingData(data), new Observer<Result<ComboLandingResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<ComboLandingResponseData> comboLandingResponseData) {
                processCondition(requestObject, comboLandingResponseData);
            }
        });
    }

    /**
     * Types 67 and 1399. The page number is unboxed from the payload, so a null or non-Integer
     * payload throws before any request is made.
     */
    private void getOrderGroupListData(final RequestObject requestObject) {
        int page = (int) requestObject.getReqData();

        subscribe(getAPIService().getOrderGroupListData(page), new Observer<Result<OrderGroupListData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<OrderGroupListData> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Type 68. Uses the same OrderDetailRequest payload as type 15 but a different endpoint, and
     * returns group-level OrderGroupDetailData instead of product-level data.
     */
    private void getOrderGroupData(final RequestObject requestObject) {
        OrderDetailRequest data = (OrderDetailRequest) requestObject.getReqData();

        subscribe(getAPIService().getOrderGroupData(data), new Observer<Result<OrderGroupDetailData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<OrderGroupDetailData> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Type 72. Sends a PaymentDetailModified through the signed client's handleNewRequest call.
     * Its result is a PaymentMultiOrderResponse, unlike type 80, which answers with
     * OrderSuccessResponseData.
     */
    private void placeOrder(final RequestObject requestObject) {
        PaymentDetailModified paymentDetail = (PaymentDetailModified) requestObject.getReqData();

        // getAPIServiceWithSecure runs before the Observable is built, so it stores the token and
        // the signature for this payload first. The interceptor then reads whichever values are
        // stored when the request leaves on the io thread.
        subscribe(getAPIServiceWithSecure(requestObject).handleNewRequest(paymentDetail), new Observer<Result<PaymentMultiOrderResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<PaymentMultiOrderResponse> paymentMultiOrderResponse) {
                processCondition(requestObject, paymentMultiOrderResponse);

            }
        });
    }

    /**
     * Type 80, reached directly or from type 29 after the medium has been encrypted. The body is
     * signed and the encrypted token attached before the V3 call is made.
     */
    private void handleNewRequestV3(final RequestObject requestObject) {
        PaymentDetailModified paymentDetail = (PaymentDetailModified) requestObject.getReqData();

        subscribe(getAPIServiceWithSecure(requestObject).handleNewRequestV3(paymentDetail), new Observer<Result<OrderSuccessResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<OrderSuccessResponseData> orderSuccessResponseDataResult) {
                processCondition(requestObject, orderSuccessResponseDataResult);

            }
        });
    }

    /**
     * Type 73. A BlockCartRequestData goes through the signed client, so the same token refresh
     * and body signature apply as for payments.
     */
    private void blockInventoryV3(final RequestObject requestObject) {
        BlockCartRequestData paymentDetail = (BlockCartRequestData) requestObject.getReqData();

        subscribe(getAPIServiceWithSecure(requestObject).handleBlockRequest(paymentDetail), new Observer<Result<BlockCartResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<BlockCartResponseData> blockCartResponseDataResult) {
                processCondition(requestObject, blockCartResponseDataResult);

            }
        });
    }

    /**
     * Type 78. Fetches CustomerPhotosData from the plain client for the given
     * CustomerPhotosRequestData.
     */
    private void getCustomerPhotosData(final RequestObject requestObject) {
        CustomerPhotosRequestData customerPhotosRequestData = (CustomerPhotosRequestData) requestObject.getReqData();

        subscribe(getAPIService().getCustomerPhotosData(customerPhotosRequestData), new Observer<Result<CustomerPhotosData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CustomerPhotosData> customerPhotosDataResult) {
                processCondition(requestObject, customerPhotosDataResult);

            }
        });
    }

    /**
     * Type 77. Product description comes from the merchandising client, keyed by a
     * ProductRequestData.
     */
    private void getProductDescriptionData(final RequestObject requestObject) {
        ProductRequestData productRequestData = (ProductRequestData) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getProductDescriptionData(productRequestData), new Observer<Result<ProductDescriptionData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ProductDescriptionData> productDescriptionData) {
                processCondition(requestObject, productDescriptionData);

            }
        });
    }

    /**
     * Type 79. Takes no payload; any request data is ignored and the merchandising search content
     * is fetched as is.
     */
    private void getSearchContent(final RequestObject requestObject) {

        subscribe(getApiServicesMerchandise().getSearchContent(), new Observer<Result<SearchContent>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<SearchContent> searchContentResult) {
                processCondition(requestObject, searchContentResult);

            }
        });
    }

    /**
     * Type 76. Sends a pincode change for a combo checkout through the plain client and reports
     * the recalculated checkout data.
     */
    private void changePincodeForComboCheckout(final RequestObject requestObject) {
        PincodeComboCartCheckoutRequestData data = (PincodeComboCartCheckoutRequestData) requestObject.getReqData();

        subscribe(getAPIService().changePincodeForComboCheckout(data), new Observer<Result<PincodeComboCartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<PincodeComboCartCheckoutResponseData> comboCartCheckoutResponseDataResult) {
                processCondition(requestObject, comboCartCheckoutResponseDataResult);

            }
        });
    }

    /**
     * Types 62, 133, 1311 and 1322 all run this same merchandising call; only the
     * FlashSaleRequestData they carry differs.
     */
    private void getFlashSaleData(final RequestObject requestObject) {

        FlashSaleRequestData productRequestData = (FlashSaleRequestData) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getFlashSaleData(productRequestData), new Observer<Result<FlashSaleData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<FlashSaleData> flashSaleDataResult) {
                processCondition(requestObject, flashSaleDataResult);

            }
        });
    }

    /**
     * Types 61 and 130. Loads ExperienceDisplayData from the merchandising client.
     */
    private void getExperienceData(final RequestObject requestObject) {

        ExperienceRequestData experienceRequestData = (ExperienceRequestData) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getExperienceData(experienceRequestData), new Observer<Result<ExperienceDisplayData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ExperienceDisplayData> experienceDisplayDataResult) {
                processCondition(requestObject, experienceDisplayDataResult);

            }
        });

    }

    /**
     * Type 60. Address and cart travel together in one AddressCartRequestData, unlike types 58 and
     * 59, which pass the cart id separately.
     */
    private void changeAddressForCheckout(final RequestObject requestObject) {
        AddressCartRequestData addressCartRequestData = (AddressCartRequestData) requestObject.getReqData();

        subscribe(getAPIService().changeAddressForCheckout(addressCartRequestData), new Observer<Result<AddressAndCartCheckResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AddressAndCartCheckResponseData> addressAndCartCheckResponseDataResult) {
                processCondition(requestObject, addressAndCartCheckResponseDataResult);

            }
        });
    }


    /**
     * Type 25. Adds an address outside checkout and reports the stored AddressData.
     */
    private void addNewAddress(final RequestObject requestObject) {
        AddressData addressData = (AddressData) requestObject.getReqData();

        subscribe(getAPIService().addNewAddress(addressData), new Observer<Result<AddressData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AddressData> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Types 58 and 1255. The cart id comes from getReqAnotherData and must be a Long: a boxed
     * Integer such as 42 fails the cast, while null passes through to the service call.
     */
    private void addAddressAndCheckCartForCheckOut(final RequestObject requestObject) {
        AddressData addressData = (AddressData) requestObject.getReqData();
        Long cartId = (Long) requestObject.getReqAnotherData();
        subscribe(getAPIService().addAddressAndCheckCartForCheckOut(addressData, cartId), new Observer<Result<AddressAndCartCheckResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AddressAndCartCheckResponseData> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Type 48. Adds a like for the LikeRequestData and reports the updated SocialEngagementData.
     */
    private void processLikeRequest(final RequestObject requestObject) {
        LikeRequestData data = (LikeRequestData) requestObject.getReqData();

        subscribe(getAPIService().processLikeRequest(data), new Observer<Result<SocialEngagementData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<SocialEngagementData> socialEngagementDataResult) {
                processCondition(requestObject, socialEngagementDataResult);

            }
        });
    }

    /**
     * Type 49. The counterpart of type 48, with the same payload and result types on a different
     * endpoint.
     */
    private void removeLikeRequest(final RequestObject requestObject) {
        LikeRequestData data = (LikeRequestData) requestObject.getReqData();

        subscribe(getAPIService().removeLikeRequest(data), new Observer<Result<SocialEngagementData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<SocialEngagementData> socialEngagementDataResult) {
                processCondition(requestObject, socialEngagementDataResult);

            }
        });
    }

    /**
     * Type 50. Adds to or replaces the button-cart item; both this and type 33 return
     * CartCheckoutResponseData.
     */
    private void addOrReplaceToButtonCart(final RequestObject requestObject) {
        ButtonCartAddRequest buttonCartAddRequest = (ButtonCartAddRequest) requestObject.getReqData();

        subscribe(getAPIService().addOrReplaceToButtonCart(buttonCartAddRequest), new Observer<Result<CartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CartCheckoutResponseData> cartCheckoutResponseDataResult) {
                processCondition(requestObject, cartCheckoutResponseDataResult);

            }
        });
    }

    /**
     * Types 33 and 533. Adds the ButtonCartAddRequest item to the button cart through the plain
     * client.
     */
    private void addToButtonCart(final RequestObject requestObject) {
        ButtonCartAddRequest buttonCartAddRequest = (ButtonCartAddRequest) requestObject.getReqData();

        subscribe(getAPIService().addToButtonCart(buttonCartAddRequest), new Observer<Result<CartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CartCheckoutResponseData> httpResultCartCheckoutResponseData) {
                processCondition(requestObject, httpResultCartCheckoutResponseData);
            }
        });
    }

    /**
     * Type 81. Has no payload; rewards data is looked up from the request headers alone.
     */
    private void getRewardsData(final RequestObject requestObject) {
        subscribe(getAPIService().getRewardsData(), new Observer<Result<RewardsData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<RewardsData> data) {
                processCondition(requestObject, data);
            }
        });
    }

    /**
     * Types 46 and 444. The tab index is unboxed from the payload, so the payload must be a
     * non-null Integer.
     */
    private void getRewardsTransactionHistoryTabDetails(final RequestObject requestObject) {
        int currentTab = (int) requestObject.getReqData();

        subscribe(getAPIService().getRewardsTransactionHistoryTabDetails(currentTab), new Observer<Result<TransactionHistoryData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<TransactionHistoryData> data) {
                processCondition(requestObject, data);
            }
        });
    }

    /**
     * Type 47. Places a free-product order with its address through the plain client, with no
     * encryption or signature, and reports a PaymentMultiOrderResponse.
     */
    private void processFreeProductOrderRequestWithAddress(final RequestObject requestObject) {
        freeProductOrderRequestWithAddressData data = (freeProductOrderRequestWithAddressData) requestObject.getReqData();

        subscribe(getAPIService().processFreeProductOrderRequestWithAddress(data), new Observer<Result<PaymentMultiOrderResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<PaymentMultiOrderResponse> paymentMultiOrderResponseResult) {
                processCondition(requestObject, paymentMultiOrderResponseResult);

            }
        });
    }

    /**
     * Type 39. Loads the options for an exchange described by an ExchangeRequestData.
     */
    private void getExchangeData(final RequestObject requestObject) {
        ExchangeRequestData data = (ExchangeRequestData) requestObject.getReqData();

        subscribe(getAPIService().getExchangeData(data), new Observer<Result<ExchangeResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ExchangeResponseData> exchangeResponseData) {
                processCondition(requestObject, exchangeResponseData);

            }
        });
    }

    /**
     * Type 57. Sends no body; only the headers added by the interceptor go with the call, and the
     * result is new UserSessionData.
     */
    private void autoVerifyMobileNo(final RequestObject requestObject) {

        subscribe(getAPIService().autoVerifyMobileNo(), new Observer<Result<UserSessionData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<UserSessionData> userSessionDataResult) {
                processCondition(requestObject, userSessionDataResult);

            }
        });
    }

    /**
     * Types 59 and 1288. Same payload rules as type 58: an AddressData plus a Long cart id from
     * getReqAnotherData.
     */
    private void updateAddressForCheckout(final RequestObject requestObject) {
        AddressData addressData = (AddressData) requestObject.getReqData();
        Long cartId = (Long) requestObject.getReqAnotherData();
        subscribe(getAPIService().updateAddressForCheckout(addressData, cartId), new Observer<Result<AddressAndCartCheckResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AddressAndCartCheckResponseData> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });


    }

    /**
     * Type 18, also public for direct calls. A direct call skips passData's connectivity check and
     * null-request guard.
     */
    public void addReviewUrl(final RequestObject requestObject) {
        ReviewData reviewData = (ReviewData) requestObject.getReqData();

        subscribe(getAPIService().addReviewService(reviewData), new Observer<Result<ReviewData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<ReviewData> productsResult) {
                processCondition(requestObject, productsResult);
            }
        });
    }


    /**
     * Type 30. Fetches AppExperienceData with no payload.
     */
    private void getAppExperienceData(final RequestObject requestObject) {
        subscribe(getAPIService().getAppExperienceData(), new Observer<Result<AppExperienceData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AppExperienceData> appExperienceDataResult) {
                processCondition(requestObject, appExperienceDataResult);

            }
        });
    }

    /**
     * Type 31. Posts the AppExperienceData back and reports the stored version.
     */
    private void addOrUpdateAppExperienceData(final RequestObject requestObject) {
        AppExperienceData appExperienceData = (AppExperienceData) requestObject.getReqData();

        subscribe(getAPIService().addOrUpdateAppExperienceData(appExperienceData), new Observer<Result<AppExperienceData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AppExperienceData> appExperienceDataResult) {
                processCondition(requestObject, appExperienceDataResult);

            }
        });

    }

    /**
     * Type 19. Has no payload and returns a ReasonResponse, the same type that type 32 reads from
     * its own endpoint.
     */
    private void getReasonUrlList(final RequestObject requestObject) {
        subscribe(getAPIService().getReasonUrlList(), new Observer<Result<ReasonResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ReasonResponse> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Type 32. Return reasons, with no payload.
     */
    private void getReturnReasons(final RequestObject requestObject) {

        subscribe(getAPIService().getReturnReasons(), new Observer<Result<ReasonResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ReasonResponse> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Type 20. A cart size and quantity change goes to the merchandising client, which answers
     * with the full updated cart.
     */
    private void updateSizeAndQuantityOfCartWithCode(final RequestObject requestObject) {
        CartUpdateRequest cartUpdate = (CartUpdateRequest) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().updateSizeAndQuantityOfCartWithCode(cartUpdate), new Observer<Result<CartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CartCheckoutResponseData> cartCheckoutResponseDataResult) {
                processCondition(requestObject, cartCheckoutResponseDataResult);

            }
        });
    }

    /**
     * Type 26. The address id must be a boxed Long; an Integer payload throws ClassCastException.
     */
    private void setDefaultAddressService(final RequestObject requestObject) {
        Long id = (Long) requestObject.getReqData();

        subscribe(getAPIService().setDefaultAddress(id), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<String> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Type 27. Takes the same Long id rule as type 26; the reply is a Boolean result.
     */
    private void removeAddress(final RequestObject requestObject) {
        Long id = (Long) requestObject.getReqData();

        subscribe(getAPIService().removeAddress(id), new Observer<Result<Boolean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<Boolean> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Type 28. Moves a cart item to the wishlist through the merchandising client and returns the
     * updated cart.
     */
    private void moveFromCartToWishListService(final RequestObject requestObject) {
        WishlistRequest wishListRequest = (WishlistRequest) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().moveFromCartToWishListUrl(wishListRequest), new Observer<Result<CartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CartCheckoutResponseData> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Type 21. Removes a cart item through the merchandising client and returns the remaining
     * cart.
     */
    private void removeCartProduct(final RequestObject requestObject) {

        CartDeleteRequest cartDeleteRequest = (CartDeleteRequest) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().removeCartProduct(cartDeleteRequest), new Observer<Result<CartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<CartCheckoutResponseData> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Type 24. Lists every saved address of the user identified by the headers; there is no
     * payload.
     */
    private void getUserAddressService(final RequestObject requestObject) {

        subscribe(getAPIService().getAllAddress(), new Observer<Result<AllAddressData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AllAddressData> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });

    }

    /**
     * Types 22, 371 and 372 share this review list call; their ReviewRequest payloads decide which
     * page or product is read.
     */
    private void reviewListService(final RequestObject requestObject) {
        ReviewRequest reviewRequest = (ReviewRequest) requestObject.getReqData();
        subscribe(getAPIService().getAllReview(reviewRequest), new Observer<Result<ReviewResultData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<ReviewResultData> productsResult) {
                processCondition(requestObject, productsResult);
            }
        });
    }

    /**
     * Type 23. Updates an existing review and reports the stored ReviewData.
     */
    private void updateReviewUrl(final RequestObject requestObject) {
        ReviewData reviewData = (ReviewData) requestObject.getReqData();

        subscribe(getAPIService().updateReviewService(reviewData), new Observer<Result<ReviewData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<ReviewData> productsResult) {
                processCondition(requestObject, productsResult);
            }
        });
    }

    /**
     * Type 12. Sends the UserUpdateRequestData through the service method getUserProfile and
     * reports a UserUpdateResponseData.
     */
    private void updateUserProfileData(final RequestObject requestObject) {
        UserUpdateRequestData data = (UserUpdateRequestData) requestObject.getReqData();
        subscribe(getAPIService().getUserProfile(data), new Observer<Result<UserUpdateResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<UserUpdateResponseData> userUpdateResponseData) {
                processCondition(requestObject, userUpdateResponseData);

            }
        });
    }

    /**
     * Type 11. The payload is a plain String passed straight to the service.
     */
    private void getMobileNoUpdateUrl(final RequestObject requestObject) {
        String data = (String) requestObject.getReqData();
        subscribe(getAPIService().getMobileNoUpdateUrl(data), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<String> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Type 51. Wallet summary, with no payload.
     */
    private void getWalletData(final RequestObject requestObject) {
        subscribe(getAPIService().getWalletData(), new Observer<Result<WalletData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<WalletData> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Types 74, 1488, 1489 and 1490. Pages through wallet entries described by a
     * WalletLoadmoreRequestData.
     */
    private void getWalletLoadMoreData(final RequestObject requestObject) {
        WalletLoadmoreRequestData data = (WalletLoadmoreRequestData) requestObject.getReqData();

        subscribe(getAPIService().getWalletLoadMoreData(data), new Observer<Result<WalletLoadmoreResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<WalletLoadmoreResponseData> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Type 42. Fetches wishlist products for an AllWishlistRequest through the plain client.
     */
    private void getAllWishListProduct(final RequestObject requestObject) {
        AllWishlistRequest allWishlistRequest = (AllWishlistRequest) requestObject.getReqData();
        subscribe(getAPIService().getAllWishListProduct(allWishlistRequest), new Observer<Result<AllWishlistResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<AllWishlistResponse> allWishListResponseResult) {
                processCondition(requestObject, allWishListResponseResult);
            }
        });
    }

    /**
     * Type 43. This method leaves token, jwtToken and securityToken as they are. Switching the
     * user's headers is up to the caller, through setToken and setJwtToken.
     */
    private void logoutAndGetUserSwitchData(final RequestObject requestObject) {
        subscribe(getAPIService().logoutAndGetUserSwitchData(), new Observer<Result<UserSwitchData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<UserSwitchData> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Types 44 and 777. Records a referral for the InviteCodeRequest and reports an
     * InviteCodeResponse.
     */
    private void recordReferralRequest(final RequestObject requestObject) {
        InviteCodeRequest redeemData = (InviteCodeRequest) requestObject.getReqData();

        subscribe(getAPIService().recordReferralRequest(redeemData), new Observer<Result<InviteCodeResponse>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<InviteCodeResponse> inviteCodeResponseResult) {
                processCondition(requestObject, inviteCodeResponseResult);
            }

        });
    }

    /**
     * Type 56. Redeems into the wallet and reports a RedeemResponseData.
     */
    private void redeemToWallet(final RequestObject requestObject) {
        RedeemToWalletRequestData data = (RedeemToWalletRequestData) requestObject.getReqData();

        subscribe(getAPIService().redeemToWallet(data), new Observer<Result<RedeemResponseData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<RedeemResponseData> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Type 54. Transfers to the bank account in the payload. Types 53, 55 and 75 send the same
     * BankAccountData to other endpoints.
     */
    private void transfer(final RequestObject requestObject) {
        BankAccountData bankAccountData = (BankAccountData) requestObject.getReqData();

        subscribe(getAPIService().transfer(bankAccountData), new Observer<Result<TransferMoneyResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<TransferMoneyResponse> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Types 52 and 1188. Reads the stored bank account, with no payload.
     */
    private void getAccountData(final RequestObject requestObject) {
        subscribe(getAPIService().getAccountData(), new Observer<Result<BankAccountData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<BankAccountData> objectResult) {
                processCondition(requestObject, objectResult);
            }
        });
    }

    /**
     * Type 53. Saves new account details and transfers in a single call.
     */
    private void addAccountDataAndTransfer(final RequestObject requestObject) {
        BankAccountData bankAccountData = (BankAccountData) requestObject.getReqData();

        subscribe(getAPIService().addAccountDataAndTransfer(bankAccountData), new Observer<Result<TransferMoneyResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<TransferMoneyResponse> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Type 75. Edits account details only; its reply type is still TransferMoneyResponse.
     */
    private void editAccount(final RequestObject requestObject) {
        BankAccountData bankAccountData = (BankAccountData) requestObject.getReqData();

        subscribe(getAPIService().editAccount(bankAccountData), new Observer<Result<TransferMoneyResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<TransferMoneyResponse> objectResult) {
                processCondition(requestObject, objectResult);

            }
        });
    }

    /**
     * Type 55. Edits the account and transfers in a single call.
     */
    private void editAccountAndTransfer(final RequestObject requestObject) {
        BankAccountData bankAccountData = (BankAccountData) requestObject.getReqData();

        subscribe(getAPIService().editAccountAndTransfer(bankAccountData), new Observer<Result<TransferMoneyResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<TransferMoneyResponse> listResult) {
                processCondition(requestObject, listResult);

            }
        });
    }

    /**
     * Type 9. Sends the SearchData to the plain client and reports suggestions.
     */
    private void getSearchSuggestions(final RequestObject requestObject) {
        SearchData suggestionSearch = (SearchData) requestObject.getReqData();

        subscribe(getAPIService().getSearchSuggestions(suggestionSearch), new Observer<Result<SearchSuggestionData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<SearchSuggestionData> searchSuggestionDataResult) {
                processCondition(requestObject, searchSuggestionDataResult);
            }
        });
    }

    /**
     * Type 2. Loads the first product page for a ProductBrowseRequest. Type 5 pages further with
     * the same request class.
     */
    private void getAllProductWithType(final RequestObject requestObject) {
        ProductBrowseRequest productRequestData = (ProductBrowseRequest) requestObject.getReqData();

        subscribe(getAPIService().getAllProductWithType(productRequestData), new Observer<Result<MainPageProductResults>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<MainPageProductResults> productsResult) {
                processCondition(requestObject, productsResult);

            }
        });
    }

    /**
     * Type 5. Returns LoadMoreProductResults, the same result type as the search in type 10.
     */
    private void loadMoreProductsWithType(final RequestObject requestObject) {

        ProductBrowseRequest productRequestData = (ProductBrowseRequest) requestObject.getReqData();

        subscribe(getAPIService().getLoadMoreProductsWithType(productRequestData), new Observer<Result<LoadMoreProductResults>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<LoadMoreProductResults> productsResult) {
                processCondition(requestObject, productsResult);
            }
        });
    }

    /**
     * Types 64, 1355, 1356 and 1357. The payload is an InviteCodeRequest, which is sent to the
     * merchandising app launch call.
     */
    private void getMerchandisedAppLaunchData(final RequestObject requestObject) {
        InviteCodeRequest appLaunchDataRequest = (InviteCodeRequest) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getMerchandisedAppLaunchData(appLaunchDataRequest), new Observer<Result<MerchandisedAppLaunchData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<MerchandisedAppLaunchData> merchandisedAppLaunchDataResult) {
                processCondition(requestObject, merchandisedAppLaunchDataResult);
            }
        });
    }

    /**
     * Types 65 and 1377. Take the same MerchandisedProductBrowseRequest class as types 85 and 86,
     * but call the product search endpoint.
     */
    private void getMerchandisedProductSearchResults(final RequestObject requestObject) {
        MerchandisedProductBrowseRequest productRequestData = (MerchandisedProductBrowseRequest) requestObject.getReqData();

        subscribe(getApiServicesMerchandise().getMerchandisedProductSearchResults(productRequestData), new Observer<Result<MerchandisedProductSearchResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<MerchandisedProductSearchResult> merchandisedProductSearchResultResult) {
                processCondition(requestObject, merchandisedProductSearchResultResult);
            }
        });
    }

    /**
     * Type 10. The page number comes from getReqAnotherData and is unboxed, so it must be a
     * non-null Integer.
     */
    private void searchProduct(final RequestObject requestObject) {
        SearchData suggestionSearch = (SearchData) requestObject.getReqData();
        int page = (int) requestObject.getReqAnotherData();

        subscribe(getAPIService().searchProduct(suggestionSearch, page), new Observer<Result<LoadMoreProductResults>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<LoadMoreProductResults> loadMoreProductResultsResult) {
                processCondition(requestObject, loadMoreProductResultsResult);

            }
        });
    }

    /**
     * Type 13. Sends a ChangePasswordRequest and passes back the String result.
     */
    private void changePasswordUsingKey(final RequestObject requestObject) {
        ChangePasswordRequest changePasswordRequest = (ChangePasswordRequest) requestObject.getReqData();

        subscribe(getAPIService().changePasswordUsingKey(changePasswordRequest), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<String> key) {
                processCondition(requestObject, key);

            }
        });
    }

    /**
     * Type 15. Product-level order details for an OrderDetailRequest.
     */
    private void getOrderDetailsAtProductLevel(final RequestObject requestObject) {

        OrderDetailRequest orderDetailRequest = (OrderDetailRequest) requestObject.getReqData();

        subscribe(getAPIService().getOrderDetailsAtProductLevel(orderDetailRequest), new Observer<Result<OrderDataAtProductLevel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<OrderDataAtProductLevel> orderDataAtProductLevelResult) {
                processCondition(requestObject, orderDataAtProductLevelResult);
            }
        });
    }

    /**
     * Types 14 and 233. Also public, so a direct call skips the connectivity check in passData.
     */
    public void viewCart(final RequestObject requestObject) {
        CartRequestData cartRequestData = (CartRequestData) requestObject.getReqData();
        subscribe(getApiServicesMerchandise().viewCart(cartRequestData), new Observer<Result<CartCheckoutResponseData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CartCheckoutResponseData> cartCheckoutResponseDataResult) {
                processCondition(requestObject, cartCheckoutResponseDataResult);
            }
        });
    }

    /**
     * Type 70. Uses the secure client, whose user_data header is the encrypted token; no body
     * signature is sent.
     */
    private void requestData(final RequestObject requestObject) {
        ModifiedRequestData requestData = (ModifiedRequestData) requestObject.getReqData();
        subscribe(getAPIServiceSecure(requestObject.getContext()).requestData(requestData), new Observer<Result<UserData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<UserData> cartCheckoutResponseDataResult) {
                processCondition(requestObject, cartCheckoutResponseDataResult);
            }
        });
    }

    /**
     * Type 71. Same header rules as type 70, and answers with UserSessionData.
     */
    private void processInfoData(final RequestObject requestObject) {
        InfoData infoData = (InfoData) requestObject.getReqData();
        subscribe(getAPIServiceSecure(requestObject.getContext()).processInfoData(infoData), new Observer<Result<UserSessionData>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<UserSessionData> userSessionDataResult) {
                processCondition(requestObject, userSessionDataResult);
            }
        });
    }

    /**
     * Types 16 and 222. Public entry that adds to the wishlist through the plain client.
     */
    public void wishListUrl(final RequestObject requestObject) {
        WishlistRequest wishListRequest = (WishlistRequest) requestObject.getReqData();
        subscribe(getAPIService().wishListService(wishListRequest), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<String> productsResult) {
                processCondition(requestObject, productsResult);
            }
        });
    }

    /**
     * Types 17 and 223. Removes from the wishlist; the payload and result types match the add
     * call.
     */
    private void wishListRemoveUrl(final RequestObject requestObject) {
        WishlistRequest wishListRequest = (WishlistRequest) requestObject.getReqData();
        subscribe(getAPIService().wishListRemoveService(wishListRequest), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<String> productsResult) {
                processCondition(requestObject, productsResult);
            }
        });
    }

    /**
     * Type 3. Unlike type 58, it returns only the saved AddressData, with no cart check result.
     */
    private void addAddressForCheckOut(final RequestObject requestObject) {
        AddressData addressData = (AddressData) requestObject.getReqData();
        Long cartId = (Long) requestObject.getReqAnotherData();
        subscribe(getAPIService().addAddressForCheckOut(addressData, cartId), new Observer<Result<AddressData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AddressData> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);
            }
        });
    }

    /**
     * Type 7. Posts the AddressData to the earning-coins address endpoint.
     */
    private void updateAddressForEarningCoins(final RequestObject requestObject) {

        AddressData data = (AddressData) requestObject.getReqData();

        subscribe(getAPIService().updateAddressForEarningCoins(data), new Observer<Result<AddressData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<AddressData> abc) {
                processCondition(requestObject, abc);
            }
        });

    }

    /**
     * Type 6. Posts the AddressData to the customer address update endpoint.
     */
    private void updateAddressForCustomer(final RequestObject requestObject) {

        AddressData data = (AddressData) requestObject.getReqData();

        subscribe(getAPIService().updateAddressForCustomer(data), new Observer<Result<AddressData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<AddressData> abc) {
                processCondition(requestObject, abc);
            }
        });

    }

    /**
     * Types 4 and 1213. The payload is the pincode as a String.
     */
    private void PinCodeData(final RequestObject requestObject) {
        String data = (String) requestObject.getReqData();
        subscribe(getAPIService().getPincodeData(data), new Observer<Result<PincodeData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<PincodeData> abc) {
                processCondition(requestObject, abc);
            }
        });

    }

    /**
     * Type 8. Reports ShippingDaysData for a ShippingDaysRequest.
     */
    private void getShippingData(final RequestObject requestObject) {

        ShippingDaysRequest shippingDaysRequest = (ShippingDaysRequest) requestObject.getReqData();

        subscribe(getAPIService().getShippingData(shippingDaysRequest), new Observer<Result<ShippingDaysData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ShippingDaysData> responseDataResult) {
                processCondition(requestObject, responseDataResult);
            }
        });
    }

    /**
     * Type 1. Makes a bodiless call whose String reply is passed on unchanged.
     */
    private void getResendUrl(final RequestObject requestObject) {

        subscribe(getAPIService().getResendUrl(), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<String> stringResult) {
                processCondition(requestObject, stringResult);
            }
        });
    }

    /**
     * Type 29 when no encryption key is stored. The legacy PaymentDetail goes unsigned through the
     * plain client.
     */
    private void processPaymentDetails(final RequestObject requestObject) {
        PaymentDetail paymentDetail = (PaymentDetail) requestObject.getReqData();

        subscribe(getAPIService().processPaymentDetails(paymentDetail), new Observer<Result<PaymentMultiOrderResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<PaymentMultiOrderResponse> paymentMultiOrderResponse) {
                processCondition(requestObject, paymentMultiOrderResponse);

            }
        });
    }

    /**
     * Type 45. Sends the PaymentDetail through the plain client even when a key is stored, so no
     * medium encryption or signature applies.
     */
    private void processFailurePaymentDetail(final RequestObject requestObject) {
        PaymentDetail paymentDetail = (PaymentDetail) requestObject.getReqData();

        subscribe(getAPIService().processFailurePaymentDetail(paymentDetail), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<String> stringResult) {
                processCondition(requestObject, stringResult);

            }
        });
    }


    /**
     * Type 82. Cancels with the refund choice carried in the OrderReverseRequestData.
     */
    private void cancelOrderWithRefundOption(final RequestObject requestObject) {
        OrderReverseRequestData orderRefundRequest = (OrderReverseRequestData) requestObject.getReqData();

        subscribe(getAPIService().cancelOrderWithRefundOption(orderRefundRequest), new Observer<Result<CancelResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CancelResponse> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Type 83. Uses the same payload class as type 82, but its result is a
     * ReturnOrderGroupResponse.
     */
    private void returnOrderWithRefundOption(final RequestObject requestObject) {
        OrderReverseRequestData orderRefundRequest = (OrderReverseRequestData) requestObject.getReqData();

        subscribe(getAPIService().returnOrderWithRefundOption(orderRefundRequest), new Observer<Result<ReturnOrderGroupResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<ReturnOrderGroupResponse> returnOrderGroupResponseResult) {
                processCondition(requestObject, returnOrderGroupResponseResult);

            }
        });
    }

    /**
     * Type 35. Fetches SafetyAndPoliciesData with no payload.
     */
    private void getSafetyAndPoliciesData(final RequestObject requestObject) {
        subscribe(getAPIService().getSafetyAndPoliciesData(), new Observer<Result<SafetyAndPoliciesData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<SafetyAndPoliciesData> safetyAndPoliciesDataResult) {
                processCondition(requestObject, safetyAndPoliciesDataResult);
            }
        });
    }

    /**
     * Type 36. Fetches HelpAndSupportData with no payload.
     */
    private void getHelpAndSupportData(final RequestObject requestObject) {

        subscribe(getAPIService().getHelpAndSupportData(), new Observer<Result<HelpAndSupportData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<HelpAndSupportData> helpAndSupportDataResult) {
                processCondition(requestObject, helpAndSupportDataResult);
            }
        });
    }

    /**
     * Type 37. Posts a HelpAndSupportRequest and passes back the String result.
     */
    private void storeHelpAndSupportData(final RequestObject requestObject) {

        HelpAndSupportRequest data = (HelpAndSupportRequest) requestObject.getReqData();

        subscribe(getAPIService().storeHelpAndSupportData(data), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<String> stringResult) {
                processCondition(requestObject, stringResult);
            }
        });

    }

    /**
     * Type 34, also public. The payload is a raw list of events, and getReqAnotherData supplies
     * the base URL. getService builds a new, uncached client for that URL on each call.
     */
    public void storeEvents(final RequestObject requestObject) {
        ArrayList data = (ArrayList) requestObject.getReqData();

        String serviceName = (String) requestObject.getReqAnotherData();

        // Errors while storing events are ignored
        subscribe(getService(serviceName).storeEvents(data), new Observer<Result<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Result<String> result) {
                // A body with a non-200 code still reaches the listener as a failure; only
                // transport and HTTP errors are dropped.
                processCondition(requestObject, result);
            }
        });
    }

    /**
     * Type 41. The payload is the order number as a String.
     */
    private void cancelExchange(final RequestObject requestObject) {

        String orderNo = (String) requestObject.getReqData();

        subscribe(getAPIService().cancelExchange(orderNo), new Observer<Result<CancelResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CancelResponse> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });

    }

    /**
     * Type 40. Submits the exchange order; the reply is a PaymentMultiOrderResponse, like a
     * payment.
     */
    private void processExchangeRequest(final RequestObject requestObject) {
        ExchangeOrderRequest exchangeOrderRequest = (ExchangeOrderRequest) requestObject.getReqData();

        subscribe(getAPIService().processExchangeRequest(exchangeOrderRequest), new Observer<Result<PaymentMultiOrderResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);
            }

            @Override
            public void onNext(Result<PaymentMultiOrderResponse> paymentMultiOrderResponseResult) {
                processCondition(requestObject, paymentMultiOrderResponseResult);
            }
        });

    }

    /**
     * Type 38. Cancels a return by single order number.
     */
    private void cancelReturnByOrderNo(final RequestObject requestObject) {

        String orderNo = (String) requestObject.getReqData();

        subscribe(getAPIService().cancelReturnByOrderNo(orderNo), new Observer<Result<CancelResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CancelResponse> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }

    /**
     * Type 69. Same call shape as type 38, but keyed by the group order number.
     */
    private void cancelReturnByGroupOrderNo(final RequestObject requestObject) {

        String groupOrderNo = (String) requestObject.getReqData();

        subscribe(getAPIService().cancelReturnByGroupOrderNo(groupOrderNo), new Observer<Result<CancelResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendFailureResponse(requestObject, e);

            }

            @Override
            public void onNext(Result<CancelResponse> cancelResponseResult) {
                processCondition(requestObject, cancelResponseResult);

            }
        });
    }


    /**
     * Chooses the callback from the code inside the body, not the HTTP status. Code 200 hands the
     * whole Result to onSuccessResponse. Any other code, e.g. 400 inside an HTTP 200 reply, goes
     * to onFailureResponse. A null request or result produces no callback.
     */
    private void processCondition(RequestObject requestObject, Result objectResult) {
        if (requestObject != null && objectResult != null) {
            if (objectResult.getCode() == 200) {
                listener.onSuccessResponse(requestObject, objectResult);
            } else {
                // The listener receives the status carried in the body rather than an ErrorData
                // built in this class.
                listener.onFailureResponse(requestObject, ((Result) objectResult).getStatus());
            }
        }
    }

    /**
     * Maps a thrown error to an ErrorData with a code and localized text. Worked cases:
     * HttpException 503 gives code 502; 401 gives 401; 404 gives 500. All three carry the generic
     * message.
     */
    private void sendFailureResponse(RequestObject requestObject, Throwable e) {
        if (requestObject != null && listener != null) {
            // Without a context no localized text can be looked up, so the failure is not
            // reported.
            if (requestObject.getContext() != null) {
                ErrorData err;
                // Default for anything not matched below, including timeouts and non-HTTP I/O
                // errors.
                int code = 500;
                String error;
                // Checked first, so an exception whose text contains timeout gets the timeout
                // message and code 500 even if it is an HttpException. The match is
                // case-sensitive, so the class name SocketTimeoutException alone does not match;
                // the message must contain the lowercase word.
                if (e != null && e.toString().indexOf("timeout") != -1) {
                    error = requestObject.getContext().getString(R.string.timeout_error);
                } else if (e != null && e instanceof HttpException) {
                    // Any exception while reading the HTTP code or the string falls back to the
                    // generic message.
                    try {
                        HttpException httpException = (HttpException) e;
                        if (httpException.code() == 502 || httpException.code() == 503) {
                            error = requestObject.getContext().getString(R.string.Something_went_wrong_error);
                            code = 502;
                        } else if (httpException.code() == 401) {
                            error = requestObject.getContext().getString(R.string.Something_went_wrong_error);
                            code = CODE_UNAUTHORIZED;
                        } else {
                            error = requestObject.getContext().getString(R.string.Something_went_wrong_error);
                        }
                    } catch (Exception ignore) {
                        error = requestObject.getContext().getString(R.string.Something_went_wrong_error);
                    }
                } else {
                    error = requestObject.getContext().getString(R.string.Something_went_wrong_error);
                }
                err = new ErrorData(code, error);
                listener.onFailureResponse(requestObject, err);
            }
        }
    }

    /**
     * Plain client for the main web-service path, built once and reused; it sends the plain token
     * as user_data.
     */
    public IApiNetwork getAPIService() {
        if (apiServices == null) {
            apiServices = getRetrofit("https://shop.example/web-service/api/store/", "API_TYPE_NORMAL").create(IApiNetwork.class);
        }
        return apiServices;
    }

    /**
     * Merchandising path with plain-token headers, built once and reused.
     */
    public IApiNetwork getApiServicesMerchandise() {
        if (apiServicesMerchandise == null) {
            apiServicesMerchandise = getRetrofit("https://app.shop.example/merchandising-service/api/store/", "API_TYPE_NORMAL").create(IApiNetwork.class);
        }
        return apiServicesMerchandise;
    }

    /**
     * Same merchandising path with SECURE headers. Unlike getAPIServiceSecure, it does not
     * re-encrypt the token, so it sends whatever securityToken was last stored.
     */
    public IApiNetwork getApiServicesMerchandiseSecure() {
        if (apiServicesMerchandiseSecure == null) {
            apiServicesMerchandiseSecure = getRetrofit("https://app.shop.example/merchandising-service/api/store/", "API_TYPE_SECURE").create(IApiNetwork.class);
        }
        return apiServicesMerchandiseSecure;
    }

    /**
     * Used for types 70 and 71. It refreshes securityToken the same way getAPIServiceWithSecure
     * does, but never sets a signature. Its client type sends no dorrotia_signature header.
     */
    public IApiNetwork getAPIServiceSecure(Context context) {

        // Encrypt the user token with the stored key for the secure header
        if (AppPreferences.getInstance(context).getEncryptionKey() != null) {
            // Local variable that shadows the field; the field changes only through the setter
            // call below.
            String securityToken = null;

            try {
                // If encryption throws, null is stored, and the interceptor then sends no
                // user_data header at all.
                securityToken = AesCipher.encrypt(token, AppPreferences.getInstance(context).getEncryptionKey());
            } catch (Exception e) {
            }
            // Written to the instance returned by getInstance, which is this instance when the
            // manager was obtained that way.
            TransportManager.getInstance().setSecurityToken(securityToken);
        }
        // Built once. The interceptor reads securityToken on each request, so refreshing the field
        // above is enough for the cached client.
        if (apiServicesSecure == null) {
            apiServicesSecure = getRetrofit("https://shop.example/web-service/api/store/", "API_TYPE_SECURE").create(IApiNetwork.class);
        }
        return apiServicesSecure;
    }

    /**
     * Used by types 72, 73 and 80. Before returning the cached NORMAL_WITH_SECURE client, it
     * re-encrypts token into securityToken and stores an encryption of the request's JSON as the
     * signature. The headers of the call about to be made then correspond to its body.
     */
    public IApiNetwork getAPIServiceWithSecure(RequestObject requestObject) {

        if (AppPreferences.getInstance(requestObject.getContext()).getEncryptionKey() != null) {
            String securityToken = null;

            try {
                securityToken = AesCipher.encrypt(token, AppPreferences.getInstance(requestObject.getContext()).getEncryptionKey());
            } catch (Exception e) {
            }
            TransportManager.getInstance().setSecurityToken(securityToken);
        }
        // Sign the JSON request body with the stored key
        if (requestObject.getReqData() != null) {
            // The signature is computed from JsonSerializer's output, which is separate from the
            // Gson converter that writes the actual request body.
            String securitySignature = AesCipher.encrypt(new JsonSerializer().toJson(requestObject.getReqData()), AppPreferences.getInstance(requestObject.getContext()).getEncryptionKey());
            TransportManager.getInstance().setDorrotia_signature(securitySignature);
        }
        if (apiServicesNormalWithSecure == null) {
            apiServicesNormalWithSecure = getRetrofit("https://shop.example/web-service/api/store/", "API_TYPE_NORMAL_WITH_SECURE").create(IApiNetwork.class);
        }
        return apiServicesNormalWithSecure;
    }

    /**
     * Not cached: every call builds a new Retrofit and OkHttpClient with plain-token headers.
     * Retrofit rejects a base URL that does not end with a slash, so such a URL throws here.
     */
    public IApiNetwork getService(String baseURL) {
        return getRetrofit(baseURL, "API_TYPE_NORMAL").create(IApiNetwork.class);
    }

    /**
     * The override and the OkHttp client are resolved when the Retrofit is built. A cached service
     * keeps them until setBaseUrlOverride clears the cache.
     */
    private Retrofit getRetrofit(String baseURL, String apiType) {
        Gson serializer = new GsonBuilder()
                .setLenient()
                .create();
        // The field takes precedence over the system property. The property is read on each build,
        // so a change affects only clients built afterwards.
        String override = baseUrlOverride != null ? baseUrlOverride : System.getProperty("dorrotia.api.base");
        if (override != null) {
            // HttpUrl.get throws IllegalArgumentException for a malformed override. When the
            // override names no port, port() returns the scheme default, e.g. 80 for http, and the
            // rebuilt URL uses it. The path, such as /web-service/api/store/, always comes from
            // baseURL.
            HttpUrl to = HttpUrl.get(override);
            baseURL = HttpUrl.get(baseURL).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }

        return new Retrofit
                .Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(serializer))
                .client(getClient(apiType))
                .build();
    }

    /**
     * Each call creates a separate OkHttpClient. The header interceptor for apiType is added as an
     * application interceptor, with a 10 second connect and 30 second read timeout.
     */
    private OkHttpClient getClient(String apiType) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.interceptors().add(getInterceptor(apiType));
        httpClient.connectTimeout(10, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = httpClient
                .build();
        return client;
    }

    /**
     * Starts the call at once. The network work runs on the io scheduler and every observer
     * callback runs on the Android main thread, so the listener can touch views directly. The
     * subscription is not kept, so calls cannot be cancelled through this class.
     */
    private <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    // Adds the auth and user_data headers matching the API type
    private Interceptor getInterceptor(final String apiType) {
        // The lambda reads the manager's fields on every request instead of copying them when the
        // client is built. Later calls to setToken, setJwtToken, setSecurityToken and
        // setDorrotia_signature therefore affect clients that already exist, including the cached
        // static ones.
        return chain -> {

            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            if (jwtToken != null) {
                // addHeader appends, so an Authorization header already on the incoming request is
                // kept next to this one. The user_data and dorrotia_signature headers below use
                // header(), which replaces any existing value.
                requestBuilder.addHeader("Authorization", "Bearer " + getJwtToken());
            }

            // equalsIgnoreCase lets a differently cased type match. A type matching none of the
            // three names falls to the last branch and gets the same header as API_TYPE_NORMAL.
            if ("API_TYPE_NORMAL".equalsIgnoreCase(apiType)) {
                if (token != null) {
                    requestBuilder.header("user_data", getToken());
                }
            } else if ("API_TYPE_SECURE".equalsIgnoreCase(apiType)) {
                // SECURE clients never send the plain token; when securityToken is null they send
                // no user_data header at all.
                if (securityToken != null) {
                    requestBuilder.header("user_data", getSecurityToken());
                }
            } else if ("API_TYPE_NORMAL_WITH_SECURE".equalsIgnoreCase(apiType)) {
                if (securityToken != null) {
                    requestBuilder.header("user_data", getSecurityToken());
                }
                // Only this client type sends the signature header.
                if (dorrotia_signature != null) {
                    requestBuilder.header("dorrotia_signature", getDorrotia_signature());
                }
            } else {
                if (token != null) {
                    requestBuilder.header("user_data", getToken());
                }
            }
            // Keeps the original method and body, so the headers set above are the only change to
            // the request.
            requestBuilder.method(original.method(), original.body());

            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
    }


    /**
     * Applies from the next request of any client built by this instance. securityToken is only
     * recomputed when a secure accessor is next called.
     */
    public void setToken(String token, Activity activity) {
        this.token = token;
    }

    private String getToken() {
        return token;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * Called by the secure accessors with the encrypted token, which may be null after a failed
     * encryption.
     */
    public void setSecurityToken(String encryptedKey) {
        this.securityToken = encryptedKey;
    }

    public String getDorrotia_signature() {
        return dorrotia_signature;
    }

    /**
     * Holds the encrypted request body sent as the dorrotia_signature header.
     */
    public void setDorrotia_signature(String dorrotia_signature) {
        this.dorrotia_signature = dorrotia_signature;
    }

    /**
     * Setting null stops the Authorization header on later requests from all client types.
     */
    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * Sets the base URL override (null = none) and drops the cached services, so that they are
     * built again against it.
     */
    public static void setBaseUrlOverride(String base) {
        baseUrlOverride = base;
        // Tokens and the listener are untouched. getService clients are never cached, so they pick
        // up the override on their next call anyway.
        apiServices = apiServicesMerchandise = apiServicesMerchandiseSecure = apiServicesSecure = apiServicesNormalWithSecure = null;
    }

    public static void setApiServices(IApiNetwork verifyPincodeService) {
    }


    /**
     * Same effect as getInstance(EventListener), for code that already holds the manager.
     */
    public void setListener(EventListener listener) {
        this.listener = listener;
    }

}
