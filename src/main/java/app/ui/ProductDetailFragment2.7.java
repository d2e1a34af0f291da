package app.ui;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.AppUtils;
import app.util.VersionChecker;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.BlockCartResponseData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExternalPaymentOrderCreationResponse;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.RazorpayResponse;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import app.adapter.SimilarProductAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import analytics.AnalyticsClient;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import callback.DataListener;
import callback.ViewEventListener;

/**
 * Product detail screen that also runs the buy-now checkout inside its own dialogs. Network
 * responses arrive in onSuccessResponse keyed by request type, and several handlers send the next
 * request in the chain.
 */
public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    public TextView deliveryDaysText;
    public ProductBasicData buyNowProduct;
    public String city;
    public LinearLayout contentLayout;
    public TextView deliveryEtaLabel;
    /**
     * City and state from the last pincode lookup (case 4). Both are null when the lookup returned
     * none.
     */
    public String state;
    /**
     * Only read in case 73. When true, the COD flow goes through the external checkout path rather
     * than placing the order directly.
     */
    public boolean codConfirmationFeeApplied;
    public ImageView backImage;
    public RadioButton walletRadio;
    public TextView addressCountLabel;
    /**
     * Selects the case 73 branch. "PAYMENT_TYPE_WALLET" and "PAYMENT_TYPE_COD" have their own
     * branches, and any other value opens an external checkout. It must be non-null when case 73
     * runs, because a Java switch on a null String throws.
     */
    public String paymentFlowType;
    public CartCheckoutResponseData cartData;
    public PaymentDetail paymentDetail;
    public PaymentResponse paymentResponse;
    /**
     * Set to the same object as paymentDetail just before each order request (type 29) is sent.
     */
    public PaymentDetail lastPaymentDetail;
    public CheckBox walletCheckBox;
    public TextView editAddressText;
    public String mobileNumber;
    public boolean isResumed;
    public boolean otherColorClicked;
    public TextView addAddressText;
    public MaterialCardView cardView;
    public SafetyAndPoliciesData policiesData;
    public TextView descriptionText;
    public AddressData selectedAddress;
    public WishlistProductListingSelectionData wishlistSelection;
    /**
     * In case 33, decides between handing the cart to the activity and continuing checkout in
     * place.
     */
    public boolean buyNowFlow;
    public ShippingDaysData shippingDays;
    public AllProductData productData;
    public RecyclerView markerRecycler;
    public ArrayList<ReviewData> reviews;
    /**
     * Id of the address being edited. Case 6 uses it to find which list entry the saved address
     * replaces.
     */
    public Long addressId;
    public ProductAndSimilarProductsResponseData productResponse;
    public ProductDescriptionData productDescription;
    public SimilarProductAdapter similarAdapter;
    public RelativeLayout rootLayout;
    public EditText pincodeInput;
    public CountDownTimer countDownTimer;
    public Dialog buyNowDialog;
    public EditText cityEditText;
    public String selectedSize;
    public Dialog addressDialog;
    public EditText stateInput;
    public Dialog addAddressDialog;
    public String defaultSize;
    public Dialog loginDialog;
    public Dialog otpDialog;
    public Activity activity3;
    public Dialog addressDialog2;
    public EditText editPinCodeInput;
    public RecyclerView addressRecycler;
    public EditText cityInput;
    public EditText editStateEditText;
    public TextView cartTotalText;
    public NestedScrollView scrollView;
    /**
     * Ids reported with the order-placed response event. One id becomes the event's product id,
     * and two or more go into PRODUCT_IDS instead.
     */
    public ArrayList<Long> productIds = new ArrayList<>();


    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        switch (reqType.getReqType()) {

            case 1:
                if (data.getCode() == 200) {
                    String otpResponse = (String) data.getData();
                    DialogUtils.dismissProgress();
                    DialogUtils.showToastMessage(activity3, "A one-Time-password has been sent to your device. please check your messages.");
                }
                break;

            // Type 29 is the order request sent from case 73 as "handleNewRequestV3". Type 80 is
            // handled the same way.
            case 29:
            case 80:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    OrderSuccessResponseData orderSuccessResponseData = (OrderSuccessResponseData) data.getData();
                    if (orderSuccessResponseData != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("RESPONSE", "SUCCESS");
                        if (orderSuccessResponseData.getOrderGroupDetailData() != null) {
                            map.put("ORDER_NUMBER", orderSuccessResponseData.getOrderGroupDetailData().getOrderNo());
                        }

                        // With an empty list, neither a product id nor PRODUCT_IDS is sent. With
                        // one id, it is the event's product id. With more, the full list goes into
                        // the map and the product id stays null.
                        Long productId = null;
                        if (productIds != null) {
                            if (productIds.size() == 1) {
                                productId = productIds.get(0);
                            } else if (productIds.size() > 1) {
                                map.put("PRODUCT_IDS", productIds);
                            }
                        }
                        trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", map, productId));
                        // Close the buy-now dialog before the activity takes over with the order
                        // result.
                        buyNowDialog.cancel();
                        activityCallbacks.performAction(1155, orderSuccessResponseData);
                    }
                } else {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("RESPONSE", "FAILURE");
                    map.put("CART_ID", paymentResponse.getCartId());
                    map.put("ADDRESS_ID", paymentResponse.getAddressId());
                    trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", map, null));
                    activityCallbacks.performAction(160, "TRANSACTION_UNSUCCESSFUL");

                }
                break;

            // Response to the "viewCart" request (type 14) sent from cases 58, 60 and 71.
            case 14:
                if (data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData viewCartResponse = cartData = (CartCheckoutResponseData) data.getData();
                    // Every dialog in the login/address/buy-now chain is cancelled whether or not
                    // it is showing, so all five must already exist when this response arrives.
                    // cartData is replaced before handleCheckoutResult reads it.
                    buyNowDialog.cancel();
                    addressDialog.cancel();
                    addAddressDialog.cancel();
                    loginDialog.cancel();
                    otpDialog.cancel();
                    handleCheckoutResult(viewCartResponse);
                }
                break;
            case 77:
                if ((int) data.getCode() == 200) {

                    // Reveal the content and jump to the top before binding, so a product opened
                    // from another product starts at the top rather than at the old scroll
                    // position.
                    rootLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    scrollView.scrollTo(0, 0);
                    ProductDescriptionData productDescriptionData = (ProductDescriptionData) data.getData();

                    productResponse = productDescriptionData.getProductWithRpdAndSimilarProductsResponseData().getProductAndSimilarProductsResponseData();
                    productDescription = productDescriptionData;
                    // The flash-sale end time is cleared before showProductDetails binds the new
                    // product.
                    AppSession.getInstance().setFlashSaleEndTimeProductDetailsScreen(null);
                    showProductDetails(productDescription);

                    // The click event is tracked only for deep-link arrivals or taps on another
                    // colour. Views opened from inside the app by other routes send nothing here.
                    if (productData != null && productData.getContainerEngagementData() != null &&
                            ("DEEP_LINKING".equalsIgnoreCase(productData.getContainerEngagementData().getSourceType()) || otherColorClicked)) {
                        HashMap<String, Object> map = new HashMap<>();
                        if (otherColorClicked) {
                            map.put("SOURCE", "OTHER_COLOR_CLICK");
                        } else {
                            map.put("SOURCE", "DEEP_LINKING");
                        }
                        map.put("sourceType", "DEEP_LINKING");
                        map.put("sourceId", productData.getListingId());

                        // The local productData declared below shadows the field only inside this
                        // block. The call after the closing brace reads the field's listing id
                        // again.
                        if (productResponse.getProductData() != null) {
                            ProductData productData = productResponse.getProductData();
                            if (productData.getProductText() != null) {
                                map.put("product_title", productData.getProductText());
                            }
                            if (productData.getBuyerPrice() != null) {
                                map.put("price ", productData.getBuyerPrice());
                            }
                            if (productData.getIcon() != null) {
                                map.put("ICON_URL", productData.getIcon());
                            }
                            if (productData.getMrp() != null) {
                                map.put("mrp", productData.getMrp());
                            }
                            if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                                map.put("product_other_images", productData.getOtherImages());
                            }
                            if (productData.getArticleNumber() != null) {
                                map.put("articleNumber", productData.getArticleNumber());
                            }
                            if (productData.getProductCategory() != null) {
                                map.put("productCategory", productData.getProductCategory());
                            }
                            if (productData.getColor() != null) {
                                map.put("productColor", productData.getColor());
                            }
                            if (productData.getProductSubCategory() != null) {
                                map.put("productSubCategory", productData.getProductSubCategory());
                            }
                        }
                        trackEvent(new EventData("R_PRODUCT_CLICK", map, productData.getListingId()));
                    }
                }
                // The first page of top reviews (offset 0) is requested on every type 77 response.
                // The result lands in case 22.
                ReviewRequest reviewRequest = new ReviewRequest();
                reviewRequest.setOffset(0);
                reviewRequest.setProductId(productData.getListingId());
                reviewRequest.setReviewType("top_review");
                RequestObject getAllReviews = new RequestObject(22, reviewRequest, activity3, "getAllReviews");
                TransportManager.getInstance().passData(getAllReviews);
                break;
            case 16:
                DialogUtils.dismissProgress();
                // The wishlisted flag is kept on three copies of the product: the response, the
                // basic data and the unit's basic data. This keeps every view built from any of
                // them in step with the icon.
                if (productResponse != null) {
                    productResponse.setAddedToWishList(true);
                }
                if (productData.getProductBasicData() != null) {
                    ProductBasicData productBasicData = productData.getProductBasicData();
                    productBasicData.setIsWishlisted(true);
                    productData.setProductBasicData(productBasicData);
                }
                if (productData.getUnitData() != null) {
                    UnitData unitData = productData.getUnitData();
                    if (unitData.getProductBasicData() != null) {
                        ProductBasicData productBasicData = unitData.getProductBasicData();
                        productBasicData.setIsWishlisted(true);
                        unitData.setProductBasicData(productBasicData);
                        productData.setUnitData(unitData);
                    }
                }
                // The activity is checked before getString because a response can arrive after the
                // fragment is detached.
                if (activity3 != null) {
                    DialogUtils.showToastMessage(activity3, getString(R.string.Product_added_to_wishlist));
                }
                updateWishlistIcon(true);
                break;
            case 17:
                DialogUtils.dismissProgress();
                // Mirror of case 16 with the flag cleared.
                if (productResponse != null) {
                    productResponse.setAddedToWishList(false);
                }
                if (productData.getProductBasicData() != null) {
                    ProductBasicData productBasicData = productData.getProductBasicData();
                    productBasicData.setIsWishlisted(false);
                    productData.setProductBasicData(productBasicData);
                }
                if (productData.getUnitData() != null) {
                    UnitData unitData = productData.getUnitData();
                    if (unitData.getProductBasicData() != null) {
                        ProductBasicData productBasicData = unitData.getProductBasicData();
                        productBasicData.setIsWishlisted(false);
                        unitData.setProductBasicData(productBasicData);
                        productData.setUnitData(unitData);
                    }
                }
                DialogUtils.showToastMessage(activity3, getString(R.string.Product_removed_from_wishlist));
                updateWishlistIcon(false);
                break;
            case 18:
                DialogUtils.dismissProgress();
                if ((int) data.getCode() == 200) {
                    DialogUtils.showToastMessage(activity3, getString(R.string.Review_Added));
                    // After a review is added, the review list is refetched from offset 0 so the
                    // new review can appear at the top.
                    ReviewRequest reviewRequest1 = new ReviewRequest();
                    reviewRequest1.setOffset(0);
                    reviewRequest1.setProductId(productData.getListingId());
                    reviewRequest1.setReviewType("top_review");
                    RequestObject getAllReviews1 = new RequestObject(22, reviewRequest1, activity3, "getAllReviews");
                    TransportManager.getInstance().passData(getAllReviews1);
                }
                break;
            case 22:
                DialogUtils.dismissProgress();
                if ((int) data.getCode() == 200) {
                    ReviewResultData reviewResultData = (ReviewResultData) data.getData();
                    // Replaces the list rather than appending to it, which matches the offset-0
                    // requests sent above.
                    reviews = (ArrayList<ReviewData>) reviewResultData.getReviewDataList();
                    showReviews(reviews);
                }
                break;
            case 8:
                DialogUtils.dismissProgress();
                if ((int) data.getCode() == 200) {
                    shippingDays = (ShippingDaysData) data.getData();
                    showShippingDays(shippingDays);
                    // The stored user is rewritten only when delivery is available, the response
                    // names a city, the stored city is non-null, and the two differ ignoring case.
                    // For example, "Pune" stored and "PUNE" returned changes nothing. A null
                    // stored city also changes nothing.
                    if (!shippingDays.getIsDeliveryNotAvailable() && shippingDays.getCity() != null) {
                        UserData userData = AppPreferences.getInstance(activity3).getUserData();
                        if (userData.getCity() != null && !userData.getCity().equalsIgnoreCase(shippingDays.getCity())) {
                            userData.setCity(shippingDays.getCity());
                            // When the response has no pincode, the stored pincode is kept even
                            // though the city changes.
                            if (shippingDays.getPinCode() != null) {
                                userData.setPincode(shippingDays.getPinCode());
                            }
                            AppPreferences.getInstance(activity3).setUserData(userData);
                            // The serialized user is passed to TransportManager.setToken after
                            // each change to the stored user, here and in cases 60 and 71.
                            String tDataJson = new JsonSerializer().toJson(userData);
                            TransportManager.getInstance().setToken(tDataJson, activity3);
                        }
                    }
                }
                break;
            case 4:
                // Pincode lookup response. The add-address and edit-address forms are both filled,
                // so whichever dialog is open shows the result.
                if ((int) data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData pincodeData = (PincodeData) data.getData();
                    if (pincodeData.getCity() != null) {
                        cityEditText.setText(pincodeData.getCity());
                        cityInput.setText(pincodeData.getCity());
                    } else {
                        // Missing values clear the fields so text from an earlier pincode does not
                        // stay behind.
                        cityEditText.setText("");
                        cityInput.setText("");
                    }
                    if (pincodeData.getState() != null) {
                        stateInput.setText(pincodeData.getState());
                        editStateEditText.setText(pincodeData.getState());
                    } else {
                        stateInput.setText("");
                        editStateEditText.setText("");
                    }
                    if (pincodeData.getIsPincodeFound()) {
                        pincodeInput.setError(null);
                        editPinCodeInput.setError(null);
                        addAddressText.setEnabled(true);
                        addAddressText.setAlpha(1.0f);

                        editAddressText.setEnabled(true);
                        editAddressText.setAlpha(1.0f);

                    } else {
                        // An unserved pincode disables the submit text in both forms and dims it
                        // to half opacity until a later lookup succeeds.
                        addAddressText.setEnabled(false);
                        addAddressText.setAlpha(0.5f);

                        editAddressText.setEnabled(false);
                        editAddressText.setAlpha(0.5f);

                        String msg = getString(R.string.Currently_we_are_not_serving_in_your_area);
                        showFieldError(msg, pincodeInput);
                        showFieldError(msg, editPinCodeInput);
                        HashMap<String, Object> map = new HashMap<>();
                        // The failure event records the pincode that was sent with the request,
                        // taken from the request object rather than the form.
                        map.put("PINCODE", reqType.getReqData());
                        trackEvent(new EventData("R_PINCODE_FAILURE", map, null));
                    }

                    // Equivalent to city = pincodeData.getCity(). The fields always mirror the
                    // latest lookup, including null.
                    if (pincodeData.getCity() != null) {
                        city = pincodeData.getCity();
                    } else {
                        city = null;
                    }
                    if (pincodeData.getState() != null) {
                        state = pincodeData.getState();
                    } else {
                        state = null;
                    }
                }
                break;
            case 6:
                // Saved-address response. The returned address becomes the default and replaces
                // the entry whose id equals addressId. Every other entry loses its default flag.
                if ((int) data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    addressDialog2.cancel();
                    AddressData address = (AddressData) data.getData();
                    address.setIsDefault(true);
                    // cartData must be set here. Each list entry's id must be non-null, since
                    // equals is called on it.
                    ArrayList<AddressData> addressDataList = (ArrayList<AddressData>) cartData.getAddressDataList();
                    if (addressDataList != null && addressDataList.size() > 0) {
                        // With a null addressId or an empty list, the list is left unchanged but
                        // is still written back and redrawn.
                        if (addressId != null) {
                            for (int i = 0; i < addressDataList.size(); i++) {
                                if (addressDataList.get(i).getAddressid().equals(addressId)) {
                                    addressDataList.set(i, address);
                                    addressDataList.get(i).setIsDefault(true);
                                    selectedAddress = address;
                                } else {
                                    addressDataList.get(i).setIsDefault(false);
                                }
                            }
                        }
                    }
                    cartData.setAddressDataList(addressDataList);
                    showAddressList();
                }
                break;
            case 35:
                if ((int) data.getCode() == 200) {
                    policiesData = (SafetyAndPoliciesData) data.getData();
                    // The session copy lets other screens read the policies without another
                    // request.
                    AppSession.getInstance().setSafetyAndPoliciesData(policiesData);
                }
                break;
            case 58:
                if ((int) data.getCode() == 200) {
                    AddressAndCartCheckResponseData checkResponse = (AddressAndCartCheckResponseData) data.getData();
                    DialogUtils.dismissProgress();
                    // A null body returns after the progress dialog was dismissed above, so no
                    // spinner is left behind.
                    if (checkResponse == null) {
                        return;
                    }
                    if (checkResponse.getIsAllowedPincode()) {

                        // The A/B data is stored in preferences as well as on the cart, because
                        // the payment branches of case 73 read it back from preferences.
                        if (checkResponse.getAbData() != null) {
                            AppPreferences.getInstance(activity3).setAbData(checkResponse.getAbData());
                            cartData.setAbData(checkResponse.getAbData());
                        }

                        // The COD charge is overwritten in both directions, so a charge from an
                        // earlier address never carries over to one without it.
                        if (checkResponse.getCodCharge() != null) {
                            cartData.setCodCharge(checkResponse.getCodCharge());
                        } else {
                            cartData.setCodCharge(null);
                        }


                        // Only verified users go on to reload the cart (type 14). Unverified users
                        // stay where they are.
                        if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {


                            DialogUtils.showDefaultProgressCancelable(activity3, true);
                            CartRequestData cartRequestData = new CartRequestData();

                            cartRequestData.setCheckoutId(cartData.getCartId());
                            cartRequestData.setCartFlowType("REGULAR");

                            RequestObject requestObject = new RequestObject(14, cartRequestData, this.activity3, "viewCart");
                            TransportManager.getInstance().passData(requestObject);

                        }

                    } else {
                        // On a refused pincode, only the add-address form shows the error.
                        String msg = getString(R.string.Currently_we_are_not_serving_in_your_area);
                        showFieldError(msg, pincodeInput);
                    }
                    DialogUtils.dismissProgress();

                }
                break;

            case 60:
                if (data.getCode() == 200) {

                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData checkResponse = (AddressAndCartCheckResponseData) data.getData();
                    // Both inner branches store the response address's city. The cart-modified
                    // branch also keeps the server's message for later display. That branch marks
                    // the session cart stale only when an address came back, while the other
                    // branch always marks it stale.
                    if (checkResponse.getIsAllowedPincode()) {
                        if (checkResponse.getIsCartValuesModified()) {
                            if (checkResponse.getAddressData() != null) {
                                AddressData addressData = checkResponse.getAddressData();
                                UserData userData = AppPreferences.getInstance(activity3).getUserData();
                                userData.setCity(addressData.getCity());
                                AppPreferences.getInstance(activity3).setUserData(userData);
                                String tDataJson = new JsonSerializer().toJson(userData);
                                TransportManager.getInstance().setToken(tDataJson, activity3);
                                if (checkResponse.getCartValueModifiedMessage() != null) {
                                    AppSession.getInstance().setCartValueModifiedMessage(checkResponse.getCartValueModifiedMessage());
                                }
                                AppSession.getInstance().setCartCheckoutDataNull(true);
                            }
                        } else {
                            if (checkResponse.getAddressData() != null) {
                                AddressData addressData = checkResponse.getAddressData();
                                UserData userData = AppPreferences.getInstance(activity3).getUserData();
                                userData.setCity(addressData.getCity());
                                AppPreferences.getInstance(activity3).setUserData(userData);
                                String tDataJson = new JsonSerializer().toJson(userData);
                                TransportManager.getInstance().setToken(tDataJson, activity3);
                            }
                            AppSession.getInstance().setCartCheckoutDataNull(true);

                        }
                    }
                    // The cart is reloaded (type 14) whatever the pincode result, with checkout id
                    // taken from cartData, which must be non-null here.
                    DialogUtils.showDefaultProgressCancelable(activity3, true);
                    CartRequestData cartRequestData = new CartRequestData();

                    cartRequestData.setCheckoutId(cartData.getCartId());
                    cartRequestData.setCartFlowType("REGULAR");

                    RequestObject requestObject = new RequestObject(14, cartRequestData, this.activity3, "viewCart");
                    TransportManager.getInstance().passData(requestObject);

                }
                break;
            case 70:
                if ((Integer) data.getCode() == 200) {

                    DialogUtils.dismissProgress();

                    // The login dialog is closed before the OTP dialog opens, so only one of them
                    // is on screen.
                    loginDialog.cancel();
                    AppUtils.setTextOrHide(deliveryEtaLabel, mobileNumber);
                    otpDialog.show();
                }
                break;

            case 71:
                DialogUtils.dismissProgress();
                // Login/OTP verification response. The new user, token and session extras are
                // stored before the cart reload, so the reload runs as the new user.
                if (data.getCode() == 200) {
                    UserSessionData userSessionData = (UserSessionData) data.getData();
                    if (userSessionData != null) {

                        DialogUtils.dismissProgress();
                        AppSession.getInstance().setExperienceDisplayData(null);
                        UserData userData = userSessionData.getUserData();
                        AppPreferences.getInstance(activity3).setUserData(userData);
                        String tDataJson = new JsonSerializer().toJson(userData);
                        TransportManager.getInstance().setToken(tDataJson, activity3);
                        // The JWT is replaced only when the response carries one. Otherwise the
                        // previous token stays in use.
                        if (userSessionData.getJwtToken() != null) {
                            TransportManager.getInstance().setJwtToken(userSessionData.getJwtToken());
                        }
                        if (userSessionData.getSharingData() != null) {
                            AppSession.getInstance().setSharingData(userSessionData.getSharingData());
                        }
                        if (userSessionData.getInviteSuccessPopupData() != null) {
                            AppSession.getInstance().setInviteSuccessPopupData(userSessionData.getInviteSuccessPopupData());
                        }

                        // User-switch sharing data is written after the session-level sharing
                        // data, so it wins when both are present.
                        if (userSessionData.getUserSwitchData() != null) {
                            UserSwitchData userSwitchData = userSessionData.getUserSwitchData();
                            if (userSwitchData.getCartCount() != null && activityCallbacks != null) {
                                activityCallbacks.updateCount(5017, userSwitchData.getCartCount());
                            }
                            if (userSwitchData.getSharingData() != null) {
                                AppSession.getInstance().setSharingData(userSwitchData.getSharingData());
                            }
                        }

                        TransportManager.getInstance().setToken(tDataJson, activity3);
                        // Analytics login failures are swallowed so they never stop the checkout
                        // from continuing.
                        try {
                            User weUser = WebEngage.get().user();
                            weUser.login(String.valueOf(userData.getUserId()));
                            if (userData.getCity() != null) {
                                weUser.setAttribute("u_city", userData.getCity());
                            }
                        } catch (Exception ignored) {
                            // webEngage error
                        }
                        AppPreferences.getInstance(activity3).setUserData(userSessionData.getUserData());
                        if (userData.getisVerified()) {
                            DialogUtils.showDefaultProgressCancelable(activity3, true);
                            CartRequestData cartRequestData = new CartRequestData();

                            // Without cartData, the cart reload is sent with no checkout id.
                            if (cartData != null) {
                                cartRequestData.setCheckoutId(cartData.getCartId());
                            }
                            cartRequestData.setCartFlowType("REGULAR");

                            RequestObject requestObject = new RequestObject(14, cartRequestData, this.activity3, "viewCart");
                            TransportManager.getInstance().passData(requestObject);
                        }
                    }
                }
                break;
            case 73:
                // Response to the cart block request. The next step depends on paymentFlowType.
                BlockCartResponseData blockCartResponseData = (BlockCartResponseData) data.getData();

                switch (paymentFlowType) {
                    case "PAYMENT_TYPE_WALLET":
                        paymentDetail.setCartId(paymentResponse.getCartId());
                        paymentDetail.setAddressId(paymentResponse.getAddressId());
                        paymentDetail.setPaymentMedium("Wallet");
                        // A wallet-only order charges 0 outside the wallet. The cart total goes
                        // into walletMoney instead.
                        paymentDetail.setAmountCharged((double) 0);
                        paymentDetail.setCodCharge(null);
                        if (cartData != null && cartData.getCartPriceSummary() != null) {
                            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                            paymentDetail.setWalletMoney(cartPriceSummary.getTotalAmount());
                        }
                        HashMap<String, Object> map1 = new HashMap<>();
                        map1.put("CART_ID", paymentResponse.getCartId());
                        map1.put("ADDRESS_ID", paymentResponse.getAddressId());
                        map1.put("PAYMENT_MEDIUM", "Wallet");
                        if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")) {
                            try {
                                AnalyticsClient analyticsClient = AnalyticsClient.getInstance(activity3);
                                Bundle bundle1 = new Bundle();
                                // The bundle is serialized from map1 here, before cartFlowType and
                                // the product fields are added below, so the analytics bundle on
                                // this path carries only cart, address and medium.
                                bundle1.putString("R_ORDER_PLACED", new JsonSerializer().toJson(map1));
                                if (paymentDetail != null && paymentDetail.getAmountCharged() != null) {
                                    // Because amountCharged was set to 0 above, this path logs a
                                    // purchase of 0 INR and never fires R_Purchase_New.
                                    if (paymentDetail.getAmountCharged() >= 1000) {
                                        analyticsClient.logEvent("R_Purchase_New", bundle1);
                                    }
                                    analyticsClient.logPurchase(BigDecimal.valueOf((paymentDetail.getAmountCharged())), Currency.getInstance("INR"), bundle1);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        map1.put("cartFlowType", "Buy_Now");
                        if (buyNowProduct != null) {
                            ProductBasicData productBasicData = buyNowProduct;
                            if (productBasicData.getProductText() != null) {
                                map1.put("product_title", productBasicData.getProductText());
                            }
                            if (productBasicData.getBuyerPrice() != null) {
                                map1.put("price ", productBasicData.getBuyerPrice());
                            }
                            if (productBasicData.getIcon() != null) {
                                map1.put("ICON_URL", productBasicData.getIcon());
                            }
                            if (productBasicData.getMrp() != null) {
                                map1.put("mrp", productBasicData.getMrp());
                            }
                            if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                                map1.put("product_other_images", productBasicData.getOtherImages());
                            }
                            if (productBasicData.getArticleNumber() != null) {
                                map1.put("articleNumber", productBasicData.getArticleNumber());
                            }
                            if (productBasicData.getProductCategory() != null) {
                                map1.put("productCategory", productBasicData.getProductCategory());
                            }
                            if (productBasicData.getProductColor() != null) {
                                map1.put("productColor", productBasicData.getProductColor());
                            }
                            if (productBasicData.getProductSubCategory() != null) {
                                map1.put("productSubCategory", productBasicData.getProductSubCategory());
                            }
                            if (productBasicData.getProductSubCategoryType() != null) {
                                map1.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                            }
                            // R_ORDER_PLACED is tracked only when there is a buy-now product with
                            // a non-null article id.
                            if (productBasicData.getProductArticleId() != null) {
                                trackEvent(new EventData("R_ORDER_PLACED", map1, productBasicData.getProductArticleId()));
                            }
                        }
                        // A/B data stored by case 58 is attached to the payment when present.
                        if (AppPreferences.getInstance(activity3).getAbData() != null) {
                            PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                            paymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            paymentDetail.setPaymentAdditionalData(paymentAdditionalData);
                        }
                        lastPaymentDetail = paymentDetail;
                        DialogUtils.showDefaultProgress(activity3, false);
                        // The order response comes back as type 29 and is handled with type 80 at
                        // the top of this method.
                        RequestObject requestObject1 = new RequestObject(29, paymentDetail, activity3, "handleNewRequestV3");
                        TransportManager.getInstance().passData(requestObject1);


                        break;
                    case "PAYMENT_TYPE_COD":
                        if (codConfirmationFeeApplied) {
                            DialogUtils.dismissProgress();
                            if (blockCartResponseData != null && blockCartResponseData.getExternalPaymentOrderCreationResponse() != null) {
                                ExternalPaymentOrderCreationResponse response = blockCartResponseData.getExternalPaymentOrderCreationResponse();

                                // Every missing piece falls back to openRazorpayCheckout. A block
                                // response with no gateway data ends up calling it with an empty
                                // response object.
                                if (response.getIsOrderCreated()) {

                                    if (response.getCashfreeResponse() != null) {
                                        openCashfreeCheckout(response.getCashfreeResponse(), response);
                                    } else if (response.getRazorpayResponse() != null) {

                                        RazorpayResponse razorpayResponse = response.getRazorpayResponse();
                                        if (razorpayResponse.getData() != null) {
                                            openRazorpayCheckoutWithParams(razorpayResponse.getData());

                                        } else {
                                            openRazorpayCheckout(response);
                                        }

                                    } else {
                                        openRazorpayCheckout(response);
                                    }

                                } else {
                                    openRazorpayCheckout(response);
                                }
                            } else {
                                ExternalPaymentOrderCreationResponse response = new ExternalPaymentOrderCreationResponse();
                                openRazorpayCheckout(response);
                            }
                        } else {
                            paymentDetail.setCartId(paymentResponse.getCartId());
                            paymentDetail.setAddressId(paymentResponse.getAddressId());
                            paymentDetail.setPaymentMedium("Cash On Delivery");

                            HashMap<String, Object> map = new HashMap<>();

                            // With the wallet box ticked, the charge is the payable amount left
                            // after the wallet and the wallet share is sent separately. Without
                            // it, the full cart total is charged. In both cases PAYMENT_MEDIUM is
                            // set only when the cart has a price summary.
                            if (walletCheckBox.isChecked()) {
                                paymentDetail.setAmountCharged(getPayableAmount());
                                if (cartData != null && cartData.getCartPriceSummary() != null) {
                                    CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                                    paymentDetail.setWalletMoney(cartPriceSummary.getWalletMoney());
                                    map.put("PAYMENT_MEDIUM", "WALLET_PLUS_COD");
                                }
                            } else {
                                if (cartData != null && cartData.getCartPriceSummary() != null) {
                                    CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                                    paymentDetail.setAmountCharged(cartPriceSummary.getTotalAmount());
                                    map.put("PAYMENT_MEDIUM", getString(R.string.cod));
                                }
                            }
                            if (cartData != null && cartData.getCodCharge() != null) {
                                paymentDetail.setCodCharge(cartData.getCodCharge());
                            } else {
                                paymentDetail.setCodCharge(null);
                            }
                            map.put("CART_ID", paymentResponse.getCartId());
                            map.put("ADDRESS_ID", paymentResponse.getAddressId());

                            map.put("cartFlowType", "Buy_Now");
                            if (buyNowProduct != null) {
                                ProductBasicData productBasicData = buyNowProduct;
                                if (productBasicData.getProductText() != null) {
                                    map.put("product_title", productBasicData.getProductText());
                                }
                                if (productBasicData.getBuyerPrice() != null) {
                                    map.put("price ", productBasicData.getBuyerPrice());
                                }
                                if (productBasicData.getIcon() != null) {
                                    map.put("ICON_URL", productBasicData.getIcon());
                                }
                                if (productBasicData.getMrp() != null) {
                                    map.put("mrp", productBasicData.getMrp());
                                }
                                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                                    map.put("product_other_images", productBasicData.getOtherImages());
                                }
                                if (productBasicData.getArticleNumber() != null) {
                                    map.put("articleNumber", productBasicData.getArticleNumber());
                                }
                                if (productBasicData.getProductCategory() != null) {
                                    map.put("productCategory", productBasicData.getProductCategory());
                                }
                                if (productBasicData.getProductColor() != null) {
                                    map.put("productColor", productBasicData.getProductColor());
                                }
                                if (productBasicData.getProductSubCategory() != null) {
                                    map.put("productSubCategory", productBasicData.getProductSubCategory());
                                }
                                if (productBasicData.getProductSubCategoryType() != null) {
                                    map.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                                }
                                if (productBasicData.getProductArticleId() != null) {
                                    trackEvent(new EventData("R_ORDER_PLACED", map, productBasicData.getProductArticleId()));
                                }
                            }
                            // Unlike the wallet branch, this bundle is serialized after the
                            // product fields were added, so it includes them. An order charging
                            // 1000 or more also logs R_Purchase_New. An order of 999.5 logs only
                            // the purchase.
                            if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")) {
                                try {
                                    AnalyticsClient analyticsClient = AnalyticsClient.getInstance(activity3);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("R_ORDER_PLACED", new JsonSerializer().toJson(map));
                                    if (paymentDetail != null && paymentDetail.getAmountCharged() != null) {
                                        if (paymentDetail.getAmountCharged() >= 1000) {
                                            analyticsClient.logEvent("R_Purchase_New", bundle1);
                                        }
                                        analyticsClient.logPurchase(BigDecimal.valueOf((paymentDetail.getAmountCharged())), Currency.getInstance("INR"), bundle1);
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                                paymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                paymentDetail.setPaymentAdditionalData(paymentAdditionalData);
                            }
                            lastPaymentDetail = paymentDetail;
                            DialogUtils.showDefaultProgress(activity3, false);
                            RequestObject codRequestObject = new RequestObject(29, paymentDetail, activity3, "handleNewRequestV3");
                            TransportManager.getInstance().passData(codRequestObject);
                        }

                        break;
                    // Any other flow type pays through an external checkout. This uses the same
                    // fallback order as the confirmation-fee COD branch.
                    default:
                        DialogUtils.dismissProgress();
                        if (blockCartResponseData != null && blockCartResponseData.getExternalPaymentOrderCreationResponse() != null) {
                            ExternalPaymentOrderCreationResponse response = blockCartResponseData.getExternalPaymentOrderCreationResponse();

                            if (response.getIsOrderCreated()) {

                                if (response.getCashfreeResponse() != null) {
                                    openCashfreeCheckout(response.getCashfreeResponse(), response);
                                } else if (response.getRazorpayResponse() != null) {

                                    RazorpayResponse razorpayResponse = response.getRazorpayResponse();
                                    if (razorpayResponse.getData() != null) {
                                        openRazorpayCheckoutWithParams(razorpayResponse.getData());

                                    } else {
                                        openRazorpayCheckout(response);
                                    }

                                } else {
                                    openRazorpayCheckout(response);
                                }

                            } else {
                                openRazorpayCheckout(response);
                            }
                        } else {
                            ExternalPaymentOrderCreationResponse response = new ExternalPaymentOrderCreationResponse();
                            openRazorpayCheckout(response);
                        }
                        break;


                }
                break;
            // Cart response after adding the product.
            case 33: {
                if ((Integer) data.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) data.getData();

                    if (cartCheckoutResponseData == null) {
                        return;
                    }
                    // In the normal flow, the cart is published to the session and the cart badge
                    // is set to the number of items (0 when the list is null). The size selection
                    // and description are then cleared so the screen starts fresh when shown
                    // again, and the activity navigates to the cart.
                    if (!buyNowFlow) {
                        AppSession.getInstance().setCartData(cartCheckoutResponseData);
                        AppSession.getInstance().setCartDataForContainer(cartCheckoutResponseData);
                        activityCallbacks.updateCount(5017,
                                cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList() != null
                                        ? cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().size() : 0);
                        productDescription = null;
                        defaultSize = null;
                        selectedSize = null;
                        AppSession.getInstance().setCartValueModifiedMessage(null);
                        isResumed = true;
                        activityCallbacks.performAction(111, cartCheckoutResponseData);
                    } else {
                        // In the buy-now flow, the cart stays in this fragment and checkout
                        // continues in the dialogs.
                        cartData = cartCheckoutResponseData;
                        handleCheckoutResult(cartCheckoutResponseData);
                    }
                }
                break;
            }
            // Wishlist change for an item in the similar-products list. wishlistSelection must
            // hold that item and its adapter position whenever the adapter exists.
            case 222: {
                DialogUtils.dismissProgress();
                if (activity3 != null) {
                    DialogUtils.showToastMessage(activity3, getString(R.string.Product_added_to_wishlist));
                }
                if (similarAdapter != null) {
                    ProductBasicData productBasicData = wishlistSelection.getProductBasicData();
                    productBasicData.setIsWishlisted(true);
                    similarAdapter.updateItem(productBasicData, wishlistSelection.getPosition());
                }
                break;
            }
            case 223: {
                DialogUtils.dismissProgress();
                DialogUtils.showToastMessage(activity3, getString(R.string.Product_removed_from_wishlist));
                if (similarAdapter != null) {
                    // Mirror of case 222 with the flag cleared.
                    ProductBasicData productBasicData = wishlistSelection.getProductBasicData();
                    productBasicData.setIsWishlisted(false);
                    similarAdapter.updateItem(productBasicData, wishlistSelection.getPosition());
                }
                break;
            }
        }
    }
}
