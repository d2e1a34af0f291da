/*
 * Shows one product's detail page inside a combo-cart flow, and lets the user add the product to
 * the combo, review the combo cart and check out from this screen. Requests go out through
 * TransportManager with numeric request types, and their results come back to onSuccessResponse or
 * onFailureResponse under the same type. Type 77 loads the page, and renderProductDescription and
 * renderCart then redraw from the stored responses. cartResponse is the shared cart state that the
 * add, remove, address, pincode and checkout handlers read and replace, and renderCart redraws the
 * combo strip, buttons and cart sheet from it. setListingData must supply productInfo before the
 * fragment resumes. onCreateView builds every view and dialog through initViews, and onResume
 * starts loading through loadProductDetails.
 */
package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;

import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.log.AppLogger;
import app.text.MaskTransformation;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.loopingviewpager.widget.LoopingViewPager;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AdditionalTag;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.ButtonData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CartUpdateRequest;
import com.dorrotia.pojo.CartUpdateRequestWithSelectionInformation;
import com.dorrotia.pojo.ColorPriceData;
import com.dorrotia.pojo.ComboCartData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.InfoData;
import com.dorrotia.pojo.ModifiedRequestData;
import com.dorrotia.pojo.OtherColorProductData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PincodeComboCartCheckoutRequestData;
import com.dorrotia.pojo.PincodeComboCartCheckoutResponseData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductNewRpdData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.ProductWithRpdAndSimilarProductsResponseData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRatingDetails;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.ShippingDaysRequest;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.dorrotia.pojo.ZoomImage;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.AddressAdapter;
import app.adapter.ProductImagePagerAdapter;
import app.adapter.OtherColorAdapter;
import app.adapter.CartAdapter2;
import app.adapter.ReviewAdapter;
import app.adapter.HomeContainerAdapter;
import app.adapter.SizeAdapter;

import app.listener.DataListener;
import app.listener.ViewEventListener;

public class ComboProductDetailFragment extends BaseProductFragment implements EventListener, ViewEventListener, DataListener , View.OnClickListener {
    /**
     * Pager of product images. Its adapter is built in renderProductDescription, and its page
     * listener is replaced on every onResume.
     */
    public LoopingViewPager productViewPager;
    public ImageView officeIcon;
    public TextView bestSellerTag;
    public TextView comboDialogAddedCountAlt;
    public LinearLayout addressLayout;
    public ImageView otherIcon;
    public TextView topRatedTag;
    public TextView comboDialogSizeAlt;
    public Dialog sizeDialog;
    /**
     * Picks which request the shared pincode dialog's CHECK button sends. It is true when the
     * dialog is opened from the combo cart sheet (request 76) and false when it is opened from the
     * page's pincode row (request 8).
     */
    public boolean isPincodeComboMode;
    public NestedScrollView detailsScrollView;
    public Dialog pincodeDialog;
    public Dialog maxCountDialog;
    /**
     * Inflated layout for the page. initViews looks up every on-page view through it, so it must
     * be set before initViews runs.
     */
    public View rootView;
    public Dialog addressSelectDialog;
    public LinearLayout customerPhotosLayout;
    public TextView maxCountDetailsText;
    public RecyclerView markerRecycler;
    public Dialog addAddressDialog;
    public ImageView reviewImage1;
    public TextView addressErrorText;
    public LinearLayout mainLayout;
    public Dialog sizeChartDialog;
    public ImageView reviewImage2;
    /**
     * Default address that renderCart last found in cartResponse's address list. The address
     * chooser's dismiss listener restores it to the cart, and the address layout click uses it to
     * mark the default row.
     */
    public AddressData selectedAddress;
    public LinearLayout viewAllLayout;
    public Dialog comboCartDialog;
    public ImageView reviewImage3;
    public NestedScrollView addAddressScroll;
    public LinearLayout similarLayout;
    public Dialog removeCartDialog;
    public MaterialCardView plusReviewImagesCard;
    public MaterialCardView addNewAddressCard;
    public LinearLayout pincodeLayout;
    public EditText shippingPincodeInput;
    public LinearLayout qualityTagLayout;
    /**
     * Set when checkout navigates to the super combo screen. On the next onResume it is cleared
     * and the cart is redrawn with the modified-cart message and the sheet.
     */
    public boolean isSuperComboCheckout;
    public EditText nameInput;
    public LinearLayout additionalTagLayout;
    public ImageView backIcon;
    public EditText address1Input;
    public LinearLayout bestSellerLayout;
    public LinearLayout toolbarLayout;
    public EditText address2Input;
    public LinearLayout topRatedLayout;
    public LinearLayout comboStripLayout;
    public EditText pincodeInput;
    public TextView additionalTagText;
    /**
     * Coordinates from the last reverse geocode. They are attached to a new address only when the
     * typed pincode equals postalCode.
     */
    public Double latitude;
    public LinearLayout comboBottomLayout;
    public EditText mobileInput;
    public TextView qualityTagText;
    public Double longitude;
    public LinearLayout reviewLayout;
    public EditText cityInput;
    public TextView reviewCountText;
    /**
     * Postal code returned by the geocoder. It decides whether latitude and longitude go into a
     * new address.
     */
    public String postalCode;
    public LinearLayout markerTagLayout;
    public EditText stateInput;
    public TextView ratingText;
    public RecyclerView containerRecycler;
    public TextView productName;
    public LinearLayout colorLayout;
    public TextView reviewsCountText;
    public FrameLayout backLayout;
    public TextView marketPriceText;
    public LinearLayout homeLayout;
    public LinearLayout ratingLayout;
    public AppBarLayout appBarLayout;
    public TextView viewAllReviewsText;
    public LinearLayout rapidPriceLayout;
    public LinearLayout deliveryDaysLayout;
    public ProductImagePagerAdapter productImageAdapter;
    public TextView rateUsButton;
    public TextView rapidPriceText;
    public TextView ratingBigText;
    /**
     * Number of pages in the image adapter. setupDotIndicator sets it, and the page listener uses
     * it to clear every dot.
     */
    public int imageCount;
    public TextView sizeChartButton;
    /**
     * Address tapped in the chooser but not yet confirmed. "Deliver here" sends its id in request
     * 60.
     */
    public AddressData editingAddress;
    public TextView productDescTitle;
    /**
     * Image position last opened in the zoom screen. renderProductDescription scrolls the pager
     * back to it after a reload.
     */
    public int initialImagePosition;
    public TextView sizeChartText;
    public MaterialCardView writeReviewCard;
    public TextView productDescDetail;
    public LinearLayout dotsLayout;
    public TextView sizeInfoText;
    public TextView additionalInfoLeft;
    public ImageView shareIcon;
    /**
     * One dot view per pager page. The dots are rebuilt by setupDotIndicator and recolored by the
     * page listener.
     */
    public ImageView[] dotImages;
    public TextView recommendedTitle;
    public MaterialCardView productDescCard;
    /**
     * Title of the loaded product. Case 533 navigates only when this is set, so an add-to-combo
     * result is not followed up before the page has rendered.
     */
    public String productTitle;
    public TextView pincodeText;
    /**
     * Terms and privacy URLs. They come from the AppSession cache or from request 35, and are read
     * by the two links in the login sheet.
     */
    public SafetyAndPoliciesData safetyPolicies;
    public MaterialCardView pincodeErrorCard;
    /**
     * Address type chosen in the add-address sheet: "Home", "Work" or "Others". resetAddressForm
     * sets it back to "Home".
     */
    public String selectedAddressType;
    public TextView checkPincodeButton;
    /**
     * City from the pincode lookup (request 4). It is copied into a new address when "Add address"
     * is tapped.
     */
    public String city;
    public TextView pincodeErrorText;
    /**
     * Mobile number entered at login. It is shown in the OTP sheet once request 70 succeeds.
     */
    public String enteredMobile;
    public TextView changePincodeText;
    /**
     * State from the pincode lookup (request 4). It is copied into a new address.
     */
    public String state;
    public RecyclerView productDescRecycler;
    public TextView codText;
    /**
     * Set by onItemAction before request 20 is sent. It is "Size" or "qty" and chooses the success
     * toast. Case 20 applies the response only when this is set.
     */
    public String sizeChangeType;
    public MaterialCardView pincodeCard;
    public TextView deliveryDaysText;
    public TextView officeText;
    public MaterialCardView addressCard;
    public TextView shareEarnCoinText;
    public TextView homeText;
    public TextView addressNameText;
    /**
     * Size adapter for the size dialog. It is kept only when the first button type is GO_TO_CART,
     * so case 21 can switch its go-to-cart mode off after a removal.
     */
    public SizeAdapter sizeAdapterOne;
    public TextView negativeCancelText;
    public TextView otherText;
    public TextView mobileNumberText;
    /**
     * Matching adapter for the on-page size row. Case 21 resets it in the same way.
     */
    public SizeAdapter sizeAdapterTwo;
    public TextView negativeOkText;
    public TextView addAddressText;
    public ImageView addressTypeIcon;
    /**
     * Last shipping-days result from request 8. onResume shows it again.
     */
    public ShippingDaysData shippingDays;
    public TextView addToComboText;
    public TextView prepaidDiscountText;
    public RecyclerView addressRecycler;
    /**
     * Listing being shown. It is set through setListingData, and renderProductDescription and the
     * other-color tap update its id and title.
     */
    public AllProductData productInfo;
    public TextView selectSizeText;
    public LinearLayout officeLayout;
    public LinearLayout mrpLayout;
    /**
     * Top reviews from request 22. They are kept so loadProductDetails can redraw them without
     * asking again.
     */
    public ArrayList<ReviewData> reviews;
    public TextView comboInfoText;
    public LinearLayout otherLayout;
    public TextView mrpText;
    /**
     * Product part of the type 77 response. It is read for sharing, reviews and tracking.
     */
    public ProductAndSimilarProductsResponseData productResponse;
    public TextView comboTotalText;
    public LinearLayout useLocationLayout;
    public TextView shippingAmountText;
    /**
     * The same object as productResponse, also set by case 77. While it is non-null,
     * loadProductDetails redraws from memory instead of requesting again. Handlers that need fresh
     * data set it to null.
     */
    public ProductAndSimilarProductsResponseData similarProductsResponse;
    public TextView comboCheckoutButton;
    public CartAdapter2 comboCartAdapter;
    public TextView additionalInfoText;
    /**
     * Full type 77 response. loadProductDetails passes it to renderProductDescription when no new
     * request is needed.
     */
    public ProductDescriptionData productDescription;
    public TextView productPriceText;
    public LinearLayout additionalDiscountLayout;
    public Dialog loginDialog;
    public RelativeLayout bottomLayout;
    public TextView offText;
    public LinearLayout prepaidDiscountLayout;
    public TextView privacyPolicyText;
    /**
     * Size picked in a size list; onItemAction sets it for the title and size_layout ids. It is
     * preferred over sizeCircleSelection when the add request is built.
     */
    public String sizeSelection;
    public TextView additionalDiscountText;
    public TextView termsOfUseText;
    /**
     * Size picked through the size-circle id. It is used only when sizeSelection is null.
     */
    public String sizeCircleSelection;
    public TextView displayAddressText;
    /**
     * Time at view creation. It is the base for time_spent when no resume interval has been
     * counted.
     */
    public Long screenStartTime;
    public TextView signupButton;
    public String defaultSize;
    public TextView deliveryText;
    /**
     * Visible time added up by onPause and onDestroy. It is sent as time_spent in the engagement
     * event.
     */
    public Long timeSpent;
    public TextView otpMobileText;
    public Activity hostActivity;
    public TextView totalPayableText;
    /**
     * Start of the current visible interval. onResume sets it and onPause clears it after
     * counting.
     */
    public Long resumeTime;
    public TextView otpVerifyButton;
    /**
     * Number of taps on product images. It is sent as number_of_images_clicked.
     */
    public int clickCount;
    public TextView cartChangingInfoText;
    /**
     * True while this page has navigated to another screen that it expects to come back from.
     * onPause then skips time counting, and onResume clears the flag.
     */
    public boolean awaitingResult;
    public TextView deliverHereButton;
    public RecyclerView similarItemsRecycler;
    public TextView freeDeliveryText;
    /**
     * Marks that the current load came from tapping another color. Case 77 then tracks the click
     * with SOURCE OTHER_COLOR_CLICK, and loadProductDetails resets it.
     */
    public boolean otherColorClicked;
    public EditText loginMobileInput;
    public RecyclerView colorRecycler;
    public TextView addMoreProductsButton;
    /**
     * Whether the listing's article id is among the cart's items. renderCart computes it, and it
     * chooses the combo strip text and button set.
     */
    public boolean isInCombo;
    public PinEntryView pinEntryInput;
    public RecyclerView reviewRecycler;
    public TextView comboStripText;
    /**
     * Marks that the first onPause found no earlier total. onDestroy then measures time_spent from
     * screenStartTime.
     */
    public boolean sessionPaused;
    public TextView otpResendText;
    public RecyclerView sizeRecycler;
    public TextView checkoutButton;
    public Dialog otpDialog;
    public TextView changeOtpText;
    public RecyclerView sizeRowRecycler;
    public TextView expectedDeliveryText;
    public Dialog cartFullDialog;
    public ExtendedFloatingActionButton addAddressFab;
    public RecyclerView productDetailsRecycler;
    public ImageView sizeChartImage;
    public TextView reviewPlusCountText;
    public TextView comboDialogAddedCount;
    public RecyclerView cartProductsRecycler;
    public ImageView homeIcon;
    public TextView dialogDetailsText;
    public TextView comboDialogSize;
    /**
     * Current combo cart. It starts as an empty object and is replaced by the load, add, remove,
     * update and login responses. Most click handlers and renderCart read it.
     */
    public CartCheckoutResponseData cartResponse = new CartCheckoutResponseData();
    /**
     * Ordered trail of user actions, such as add_to_cart, similarProductClick, other_color_click
     * and a final back. It is sent with the engagement event.
     */
    public final List<String> userActions = new ArrayList<>();
    /**
     * Customer photo URLs from the review details. The list is replaced when a product renders.
     */
    public List<String> customerPhotoList = new ArrayList<>();

    /**
     * Closes the remove confirmation without sending a delete.
     */
    private void onRemoveCancelClick(View v) {
        removeCartDialog.cancel();
    }

    /**
     * Confirms the removal chosen in onItemAction. It shows progress, tracks the removal and sends
     * request 21, and case 21 redraws the cart.
     */
    private void removeCartProduct(CartDeleteRequest cartDeleteRequest, View v) {
        DialogUtils.showDefaultProgress(hostActivity,false);
        trackEvent(new EventData("R_REMOVE_FROM_CART",cartDeleteRequest.getProductArticleId()));
        // When the server gave an actual cart id, it replaces any cart id already in the delete
        // request, so the delete targets that cart.
        if(cartResponse.getActualCartId()!=null){
            cartDeleteRequest.setCartId(cartResponse.getActualCartId());
        }
        RequestObject requestObject = new RequestObject(21, cartDeleteRequest, hostActivity, "removeCartProduct");
        TransportManager.getInstance().passData(requestObject);
    }

    /**
     * Scroll listener for the details view. At the very top (scrollY 0) only the floating back
     * icon shows. Any other offset hides it and shows the app bar. onResume attaches this only on
     * SDK 23 and above; older devices keep the app bar visible.
     */
    private void updateToolbarVisibility(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY==0) {
            appBarLayout.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
        }else {
            backIcon.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler for the page's add-to-combo button. A full combo opens the cart-full dialog. With no
     * size chosen it opens the size dialog, whose checkout ends in addComboToCart. With a size
     * chosen it sends the add request right away.
     */
    private void addToComboCart(View v) {
        if(cartResponse != null && cartResponse.getComboCartData()!=null){
            ComboCartData comboCartData = cartResponse.getComboCartData();
            if(comboCartData.getIsMaxCountReached()){
                // Puts the server's added count into the message. For example, an added count of 5
                // reads "You can add maximum of 5 products …".
                AppUtils.setTextOrHide(dialogDetailsText,"You can add maximum of "+ comboCartData.getAddedCount() +" products in cart for combo orders, Please remove other products to add more products.");
                cartFullDialog.show();
            }else{
                // No size picked yet, so the size dialog collects one before anything is sent.
                if(TextUtils.isEmpty(sizeSelection)){
                    if(cartResponse!=null && cartResponse.getComboCartData()!=null) {
                        if(cartResponse.getComboCartData().getIsMaxCountReached()){
                            maxCountDialog.show();
                        }else{
                            sizeDialog.show();
                        }
                    }
                }else{
                    if(cartResponse!=null && cartResponse.getComboCartData()!=null) {
                        if(cartResponse.getComboCartData().getIsMaxCountReached()){
                            maxCountDialog.show();
                        }else{
                            // The request holds exactly one product, the current listing, with one
                            // size at quantity 1.
                            ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                            ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                            productSizeQuantityInputData.setProductId(productInfo.getListingId());
                            SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                            // A size from the size lists wins over a circle pick.
                            if(sizeSelection!=null) {
                                sizeQuantityInputData.setSize(sizeSelection);
                            }else{
                                sizeQuantityInputData.setSize(sizeCircleSelection);
                            }
                            sizeQuantityInputData.setQuantity(1);
                            productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                            productSizeQuantityInputDataList.add(productSizeQuantityInputData);

                            // Marks the add as BUY_ALONE, and takes the cart flow type from the
                            // listing's combo cart button type.
                            ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, "BUY_ALONE");
                            buttonCartAddRequest.setCartFlowType(productInfo.getComboCartButtonType());
                            trackAddToCart(sizeQuantityInputData);
                            // The size dialog closes before progress shows, so the spinner is not
                            // hidden behind the sheet.
                            sizeDialog.cancel();
                            DialogUtils.showDefaultProgress(hostActivity,false);
                            // Request 533. Case 533 stores the returned cart, redraws it and moves
                            // on to the cart screen.
                            RequestObject requestObject = new RequestObject(533, buttonCartAddRequest, getActivity(), "addToButtonCart");
                            TransportManager.getInstance().passData(requestObject);

                        }
                    }
                }
            }
        } else {
            if(TextUtils.isEmpty(sizeSelection)){
                if(cartResponse!=null && cartResponse.getComboCartData()!=null) {
                    if(cartResponse.getComboCartData().getIsMaxCountReached()){
                        maxCountDialog.show();
                    }else{
                        sizeDialog.show();
                    }
                }
            }else{
                if(cartResponse!=null && cartResponse.getComboCartData()!=null) {
                    if(cartResponse.getComboCartData().getIsMaxCountReached()){
                        maxCountDialog.show();
                    }else{
                        ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                        ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                        productSizeQuantityInputData.setProductId(productInfo.getListingId());
                        SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                        if(sizeSelection!=null) {
                            sizeQuantityInputData.setSize(sizeSelection);
                        }else{
                            sizeQuantityInputData.setSize(sizeCircleSelection);
                        }
                        sizeQuantityInputData.setQuantity(1);
                        productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                        productSizeQuantityInputDataList.add(productSizeQuantityInputData);

                        ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, "BUY_ALONE");
                        buttonCartAddRequest.setCartFlowType(productInfo.getComboCartButtonType());
                        trackAddToCart(sizeQuantityInputData);
                        sizeDialog.cancel();
                        DialogUtils.showDefaultProgress(hostActivity,false);
                        RequestObject requestObject = new RequestObject(533, buttonCartAddRequest, getActivity(), "addToButtonCart");
                        TransportManager.getInstance().passData(requestObject);

                    }
                }
            }
        }
    }

    /**
     * Restores the pager to the last zoomed image without animation. It is posted 10 ms after the
     * adapter is set, so the pager already has its pages.
     */
    private void scrollToInitialImage() {
        productViewPager.setCurrentItem(initialImagePosition, false);
    }

    /**
     * Size chart link on the page. It opens the chart loaded in renderProductDescription and
     * tracks the click with the product id.
     */
    private void showSizeChart(ProductData productData, View v) {
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK",productData.getProductId()));
    }

    /**
     * Size chart button inside the size dialog. It closes that dialog first so the chart is not
     * stacked under the sheet.
     */
    private void showSizeChartFromCombo(ProductData productData, View v) {
        sizeDialog.cancel();
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK",productData.getProductId()));
    }

    /**
     * Snackbar "OK" action. It asks again for the media-images permission that sharing needs on
     * TIRAMISU and later.
     */
    private void requestReadMediaPermission(View v) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Snackbar "OK" action for older SDKs. It asks again for write-storage permission.
     */
    private void requestWriteStoragePermission(View v) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Result of checkLocationSettings3. When the settings can be changed by the user, the system
     * resolution dialog is started with request code 1. Other failures, and a failure to start
     * that dialog, are ignored.
     */
    private void handleLocationSettings(Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
        } catch (ApiException exception) {
            if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    startIntentSenderForResult(resolvable.getResolution().getIntentSender(), 1, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                }
            }
        }
    }

    /**
     * The fragment has no arguments. setListingData must be called before it resumes, since
     * loading and most handlers read productInfo.
     */
    public static ComboProductDetailFragment newInstance()
    {
        return new ComboProductDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // initViews needs both rootView and hostActivity, so both are set first. The text watchers
        // below attach to inputs that initViews creates.
        rootView = inflater.inflate(R.layout.fragment_combo_product_details, container,false);
        this.hostActivity =getActivity();
        initViews();
        // Starts the SMS retriever client. Both of its listeners are static no-ops; the OTP field
        // itself is filled through passData with type 5003.
        startSmsRetriever2();
        // Base time for time_spent when the screen is closed before any resume interval has been
        // counted.
        this.screenStartTime = System.currentTimeMillis();
        // Page and bottom bar stay INVISIBLE, keeping their space, until renderProductDescription
        // or case 77 makes them visible with data.
        bottomLayout.setVisibility(View.INVISIBLE);
        mainLayout.setVisibility(View.INVISIBLE);
        // Any edit to the shipping pincode hides the error card that the CHECK button shows for a
        // pincode that is not 6 characters long.
        shippingPincodeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                pincodeErrorCard.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pincodeErrorCard.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable s) {
                pincodeErrorCard.setVisibility(View.GONE);
            }
        });
        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching six characters, for example on the sixth digit of a pincode, sends
                // request 4. Case 4 fills city and state and enables or disables "Add address".
                if (s.length() == 6) {
                    String pincode = String.valueOf(pincodeInput.getText());
                    DialogUtils.showDefaultProgressCancelable(hostActivity, false);
                    RequestObject requestObject = new RequestObject(4, pincode, hostActivity, "getPincodeData");
                    TransportManager.getInstance().passData(requestObject);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A pasted 12-character number that starts with 91 loses those two digits; for
                // example, "911234567890" becomes "1234567890". The new 10-character text fires
                // the watcher again but fails the length test, so there is no loop. The cursor is
                // then moved to the end.
                if (s.length() == 12 && s.toString().startsWith("91")) {
                    mobileInput.setText(s.toString().substring(2));
                    mobileInput.setSelection(mobileInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    /**
     * Back arrow in the page layout. It hands back handling to the activity.
     */
    private void onBackClicked(View v) {
        hostActivity.onBackPressed();
    }

    private void onCartFullCancel(View v) {
        cartFullDialog.cancel();
    }

    /**
     * Tears down the share snackbar, the permission launcher and location updates, then sends one
     * R_Product_page_engagement event with the time spent and product details. Any exception while
     * building the event is caught so destruction goes on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionSnackbar != null && permissionSnackbar.isShown()) {
            permissionSnackbar.dismiss();
        }
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
        }
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        try {
            // "back" is appended last, so the user_action list ends with how the page was left.
            userActions.add("back");
            Long screenEndTime = System.currentTimeMillis();
            // Adds up the time. If onPause never marked a pause and a total exists, the open
            // resume interval is added. If there is no total, the whole life since screenStartTime
            // is used. For example, after a pause at 30 s that made the total 20 s and cleared
            // resumeTime, a destroy adds 0 and sends 20 s. After only a first pause, the time
            // since creation is sent.
            if(!sessionPaused)
            {
                if(timeSpent!=null)
                {
                    timeSpent = timeSpent +(resumeTime!=null? (screenEndTime -resumeTime):0L);
                }else {
                    timeSpent = screenEndTime -screenStartTime;
                }
            }else {
                timeSpent = screenEndTime -screenStartTime;
            }
            HashMap<String ,Object> eventData = new HashMap<String ,Object>();
            eventData.put("time_spent",timeSpent);
            if(productResponse!=null && productResponse.getProductData()!=null){
                ProductData productData= productResponse.getProductData();
                if(productData.getProductText()!=null){
                    eventData.put("product_title", productData.getProductText());
                }
                if(productData.getBuyerPrice()!=null){
                    // The key is "price " with a trailing space. The other tracking maps in this
                    // class use the same spelling, so a change must be made in all of them.
                    eventData.put("price ", productData.getBuyerPrice());
                }

                if(productData.getColor()!=null) {
                    eventData.put("color", productData.getColor());
                }
                if(productData.getOtherImages()!=null && productData.getOtherImages().size()>0){
                    // The count includes the main icon. For example, 4 other images give
                    // number_of_images 5.
                    eventData.put("number_of_images",productData.getOtherImages().size()+1 );
                }
                if(productData.getAvailableSizes()!=null && productData.getAvailableSizes().size()>0){
                    eventData.put("available_sizes",productData.getAvailableSizes());
                }
                if(productData.getIcon()!=null){
                    eventData.put("ICON_URL", productData.getIcon());
                }
                if(productData.getMrp()!=null){
                    eventData.put("mrp", productData.getMrp());
                }
                if(productData.getOtherImages()!=null && productData.getOtherImages().size()>0){
                    eventData.put("product_other_images", productData.getOtherImages());
                }
                if(productData.getArticleNumber()!=null){
                    eventData.put("articleNumber", productData.getArticleNumber());
                }
                if(productData.getProductCategory()!=null){
                    eventData.put("productCategory", productData.getProductCategory());
                }
                if(productData.getColor()!=null){
                    eventData.put("productColor", productData.getColor());
                }
                if(productData.getProductSubCategory()!=null){
                    eventData.put("productSubCategory", productData.getProductSubCategory());
                }
                if(productData.getSubCategoryType()!=null){
                    eventData.put("productSubCategoryType", productData.getSubCategoryType());
                }
                // clickCount and userActions are added only when product data was loaded.
                eventData.put("number_of_images_clicked",clickCount);
                eventData.put("user_action",userActions);

            }

            // The event is tied to the listing id and carries sourceId and sourceType from the
            // container engagement data, when present. Without a listing id it is sent with no id.
            if (productInfo != null && productInfo.getListingId() != null) {
                if (productInfo.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = productInfo.getContainerEngagementData();
                    if (containerEngagementData.getSourceId() != null) {
                        eventData.put("sourceId", containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getSourceType() != null) {
                        eventData.put("sourceType", containerEngagementData.getSourceType());
                    }

                }

                trackEvent(new EventData("R_Product_page_engagement",eventData,productInfo.getListingId()));
            }else {
                trackEvent(new EventData("R_Product_page_engagement",eventData,null));
            }
        }catch (Exception e)
        {

        }


    }
    /**
     * Close button of the add-address sheet.
     */
    private void onAddressDialogClose(View v) {
        addAddressDialog.cancel();
    }

    private void onSizeChartClose(View v) {
        sizeChartDialog.cancel();
    }

    private void onCartFullDismiss(View v) {
        cartFullDialog.cancel();
    }

    /**
     * OK button of the max-count dialog, whose text renderCart fills in.
     */
    private void onMaxCountOkClick(View v) {
        maxCountDialog.cancel();
    }

    private void onOtpDialogClose(View v) {
        otpDialog.cancel();
    }

    private void onLoginDialogClose(View v) {
        loginDialog.cancel();
    }

    private void onComboDialogClose(View v) {
        comboCartDialog.cancel();
    }

    private void onToolbarBackClick(View v) {
        hostActivity.onBackPressed();
    }

    private void onPincodeDialogClose(View v) {
        pincodeDialog.cancel();
    }

    private void onAddressSelectClose(View v) {
        addressSelectDialog.cancel();
    }

    /**
     * Every failed request ends here. The response is treated as ErrorData, progress and the six
     * main dialogs are closed, and the error is shown by the inherited showError.
     */
    @Override
    public void onFailureResponse(RequestObject reqType, Object response) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) response;
        dismissAllDialogs();
        showError(errorData);
    }

    /**
     * Result of getLastLocation. With no cached fix, one fresh update is requested, and
     * startLocationUpdates' callback then geocodes it. Otherwise the fix is geocoded at once.
     * Exceptions are swallowed.
     */
    private void handleLastLocation(Task<Location> task) {
        try {
            Location mLastLocation = task.getResult();
            if (mLastLocation == null) {
                startLocationUpdates();
            } else {
                reverseGeocode(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            }
        } catch (Exception e) {

        }

    }

    /**
     * Result of the single-permission launcher. When granted, sharing is retried and any rationale
     * snackbar is removed. When refused, isMediaPermissionRequested (set by shareProduct) picks
     * which permission to check: a rationale gets the snackbar, otherwise a toast points to
     * settings.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            try {
                // Needs the product page to be loaded, because the sharing data comes from
                // productResponse.
                shareProduct(productResponse.getProductData().getSharingData());
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(hostActivity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }

            if (permissionSnackbar != null && permissionSnackbar.isShown()) {
                permissionSnackbar.dismiss();
                permissionSnackbar = null;
            }
        } else {
            if (isMediaPermissionRequested) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionSnackbar();
                } else {
                    Toast.makeText(hostActivity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionSnackbar();
                } else {
                    Toast.makeText(hostActivity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Fills the review list with at most three reviews. With more than three, the first three are
     * shown and the view-all link appears; for example, 7 reviews show 3 plus the link. With one
     * to three reviews, all of them show and the link is hidden. With null or none, the whole
     * section is hidden.
     */
    public final void showReviews(ArrayList<ReviewData> reviewDataList) {
        ArrayList<ReviewData> reviewData = new ArrayList<>();
        if (reviewDataList != null && reviewDataList.size() > 0) {
            reviewRecycler.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.VISIBLE);
            if (reviewDataList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    reviewData.add(reviewDataList.get(i));
                    reviewRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
                    ReviewAdapter reviewAdapter = new ReviewAdapter(hostActivity, reviewData, this);
                    reviewRecycler.setAdapter(reviewAdapter);
                    viewAllReviewsText.setVisibility(View.VISIBLE);
                    viewAllLayout.setVisibility(View.VISIBLE);
                }
            } else {
                reviewRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
                ReviewAdapter reviewAdapter = new ReviewAdapter(hostActivity, reviewDataList, this);
                reviewRecycler.setAdapter(reviewAdapter);
                viewAllReviewsText.setVisibility(View.GONE);
                viewAllLayout.setVisibility(View.GONE);
            }

        } else {
            reviewRecycler.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.GONE);
            viewAllReviewsText.setVisibility(View.GONE);
            viewAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the prepaid saving row only for the code PREPAID_DISCOUNT_Y (any case) with a non-zero
     * saving amount in the cart's payment data. For example, a saving of 50 reads "₹ 50". Every
     * other code, or missing data, hides the row.
     */
    public final void applyPrepaidDiscount(String codeValue, CartCheckoutResponseData cartCheckoutResponseData) {
        if ("PREPAID_DISCOUNT_Y".equalsIgnoreCase(codeValue)) {
            if (cartCheckoutResponseData.getPaymentAdditionalData() != null) {
                PaymentAdditionalData data = cartCheckoutResponseData.getPaymentAdditionalData();

                if (data.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData prepaidDiscountData = data.getPrepaidDiscountData();
                    if (prepaidDiscountData.getSavingAmount() != 0) {
                        prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(prepaidDiscountText, "\u20b9 " + prepaidDiscountData.getSavingAmount());
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            } else {
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
        } else if ("PREPAID_DISCOUNT_N".equalsIgnoreCase(codeValue)) {
            //Don't show anything
            prepaidDiscountLayout.setVisibility(View.GONE);
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the prepaid code from the stored A/B data. If the active feature is named
     * FEATURE_NAME_PREPAID, its code value is used. Otherwise the first default feature with that
     * name supplies its default code. Missing A/B data, a missing code or no matching entry hides
     * the row.
     */
    public final void applyPrepaidFeature(CartCheckoutResponseData cartCheckoutResponseData) {
        ABData data = AppPreferences.getInstance(hostActivity).getAbData();
        if (data != null) {
            if (data.getAbFeatureData() != null) {
                ABFeatureData featureData = data.getAbFeatureData();
                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(featureData.getFeatureName())) {
                    if (featureData.getFeatureCodeValue() != null) {
                        applyPrepaidDiscount(featureData.getFeatureCodeValue(), cartCheckoutResponseData);
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (data.getDefaultABFeatureDataList() != null) {
                        DefaultABFeatureDataList defaultABFeatureDataList = data.getDefaultABFeatureDataList();
                        if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                            DefaultFeatureData defaultFeatureData = null;
                            // First match wins; later entries with the same name are not looked
                            // at.
                            for (DefaultFeatureData value : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(value.getFeatureName())) {
                                    defaultFeatureData = value;
                                    break;
                                }
                            }
                            if (defaultFeatureData != null) {
                                if (defaultFeatureData.getDefaultCode() != null) {
                                    applyPrepaidDiscount(defaultFeatureData.getDefaultCode(), cartCheckoutResponseData);
                                } else {
                                    prepaidDiscountLayout.setVisibility(View.GONE);
                                }
                            } else {
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (data.getDefaultABFeatureDataList() != null) {
                    DefaultABFeatureDataList defaultABFeatureDataList = data.getDefaultABFeatureDataList();
                    if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                        DefaultFeatureData defaultFeatureData = null;
                        for (DefaultFeatureData value : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                            if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(value.getFeatureName())) {
                                defaultFeatureData = value;
                                break;
                            }
                        }
                        if (defaultFeatureData != null) {
                            if (defaultFeatureData.getDefaultCode() != null) {
                                applyPrepaidDiscount(defaultFeatureData.getDefaultCode(), cartCheckoutResponseData);
                            } else {
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        } else {
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            }
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the whole page from a type 77 response. It covers description, containers, markers,
     * the combo bar and cart, dispatch days, tags, sizes, images, price, ratings, customer photos
     * and the size chart. A null argument returns before the page is made visible.
     */
    public final void renderProductDescription(ProductDescriptionData productDescriptionData) {
        if(productDescriptionData==null)
            return;
        bottomLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        // The description card is built by the inherited setupProductDescription when the card
        // data is present; otherwise it is hidden.
        if(productDescriptionData.getProductDescriptionCardData()!=null){
            setupProductDescription(productDescriptionData.getProductDescriptionCardData(), productDescCard, productDescTitle, productDescDetail, productDescRecycler);
        }else {
            productDescCard.setVisibility(View.GONE);
        }

        if(productDescriptionData.getProductNewRpdData()!=null){
            ProductNewRpdData rpd = productDescriptionData.getProductNewRpdData();
            if(rpd.getRpdContainerAppVOList()!=null&&rpd.getRpdContainerAppVOList().size()>0){
                containerRecycler.setVisibility(View.VISIBLE);
                // The home container adapter shows the RPD container list; a missing or empty list
                // hides the recycler.
                HomeContainerAdapter homeContainerAdapter = new HomeContainerAdapter(hostActivity, rpd.getRpdContainerAppVOList(),0, this);
                containerRecycler.setAdapter(homeContainerAdapter);
            }else {
                containerRecycler.setVisibility(View.GONE);
            }
        }else {
            containerRecycler.setVisibility(View.GONE);
        }

        // Trust markers are drawn by the inherited setupTrustMarkers, which also receives the
        // container recycler.
        setupTrustMarkers(productDescriptionData, markerTagLayout, markerRecycler, containerRecycler, this);
        // The combo bottom bar and the cart drawing happen only for the flow type
        // COMBO_PRODUCT_FLOW. renderCart gets false here, so loading a page never pops the cart
        // sheet open on its own.
        if(productInfo!=null && "COMBO_PRODUCT_FLOW".equalsIgnoreCase(productInfo.getProductDetailFlowType())){
            comboBottomLayout.setVisibility(View.VISIBLE);
            renderCart(cartResponse,false);
        }else {
            comboBottomLayout.setVisibility(View.GONE);
        }

        if(productDescriptionData.getAdditionalDataMap()!=null){
            Map<String, String> additionalData = productDescriptionData.getAdditionalDataMap();
            // The "usually dispatch" row shows the server text under the key USUALLY_DISPATCH, and
            // is hidden when the key is absent.
            if (additionalData.containsKey("USUALLY_DISPATCH")) {
                deliveryDaysLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(deliveryDaysText, additionalData.get("USUALLY_DISPATCH"));
            }else {
                deliveryDaysLayout.setVisibility(View.GONE);
            }
        }else {
            deliveryDaysLayout.setVisibility(View.GONE);
        }
        if(productDescriptionData.getProductWithRpdAndSimilarProductsResponseData()!=null) {
            ProductWithRpdAndSimilarProductsResponseData productWithRpdAndSimilarProductsResponseData=productDescriptionData.getProductWithRpdAndSimilarProductsResponseData();
            if(productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData() !=null) {
                ProductAndSimilarProductsResponseData productResponseData = productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData();
                if (productResponseData.getAdditionalTag() != null) {
                    AdditionalTag additionalTag = productResponseData.getAdditionalTag();
                    additionalTagLayout.setVisibility(View.VISIBLE);
                    // Upper and lower text are joined with no separator, so any spacing must come
                    // from the server strings.
                    String additionalTagVal = additionalTag.getUpperText() + additionalTag.getLowerText();
                    AppUtils.setTextOrHide(additionalTagText, additionalTagVal);
                } else {
                    additionalTagLayout.setVisibility(View.GONE);
                }
                if (productResponseData.getQualityTag() != null) {
                    QualityTag qualityTag = productResponseData.getQualityTag();
                    // Exactly one of the premium, best-seller and top-rated rows is visible for a
                    // matching tag type. An unknown type or no tag hides all three. These
                    // visibilities are read again further down, when additional info is placed.
                    if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                        qualityTagLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(qualityTagText, qualityTag.getTagText());
                        bestSellerLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.GONE);

                    } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                        bestSellerLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(bestSellerTag, qualityTag.getTagText());
                        qualityTagLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.GONE);
                    } else if("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())){
                        bestSellerLayout.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(topRatedTag, qualityTag.getTagText());
                        qualityTagLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.VISIBLE);
                    } else {
                        topRatedLayout.setVisibility(View.GONE);
                        qualityTagLayout.setVisibility(View.GONE);
                        bestSellerLayout.setVisibility(View.GONE);
                    }
                } else {
                    topRatedLayout.setVisibility(View.GONE);
                    qualityTagLayout.setVisibility(View.GONE);
                    bestSellerLayout.setVisibility(View.GONE);
                }

                if (productResponseData.getShareEarnCoin() != null) {
                    // The share-and-earn label includes the coin amount; without it the label is
                    // hidden.
                    AppUtils.setTextOrHide(shareEarnCoinText, "Friend and earn " + productResponseData.getShareEarnCoin() + " ");
                } else {
                    shareEarnCoinText.setVisibility(View.GONE);
                }
                if (productResponseData.isFreeDeliveryAvailable()) {
                    freeDeliveryText.setVisibility(View.VISIBLE);
                } else {
                    freeDeliveryText.setVisibility(View.GONE);
                }

                // The server's default size is kept only if it is among the product's available
                // sizes, so the size adapters never preselect a size that cannot be bought.
                if(productResponseData.getDefaultSize()!=null && productResponseData.getProductData().getAvailableSizes().contains(productResponseData.getDefaultSize())){
                    defaultSize=productResponseData.getDefaultSize();
                }
                // Similar products are drawn by the inherited setupSimilarProducts into the
                // horizontal similar-items row.
                setupSimilarProducts((ArrayList<ProductBasicData>) productResponseData.getProductBasicDataList(), similarLayout, recommendedTitle, similarItemsRecycler, this);

                showColorOptions((ArrayList<ColorPriceData>) productResponseData.getColorPriceDatas());
                if (productResponseData.getProductData() != null) {
                    ProductData productData = productResponseData.getProductData();
                    List<SizeData> sizeDataList = productData.getSizeDataList();
                    // Swaps raw sizes for display labels by category. For example, if the mapping
                    // for this product's category holds "XL" → "X-Large", a SizeData with size
                    // "XL" gets display size "X-Large". Sizes missing from the map are left
                    // unchanged.
                    if (AppPreferences.getInstance(hostActivity).getDisplaySizeMapping() != null) {
                        SizeMappingData sizeMappingData = AppPreferences.getInstance(hostActivity).getDisplaySizeMapping();
                        if (sizeMappingData.getDisplaySizeMapping() != null) {
                            HashMap<String, HashMap<String, String>> sizeMapping = sizeMappingData.getDisplaySizeMapping();
                            if (productResponseData.getProductData() != null) {
                                String category = productData.getProductCategory();
                                if (category != null && sizeMapping.containsKey(category)) {
                                    HashMap<String, String> productSizeDisplaySizeMap = sizeMapping.get(category);
                                    for (SizeData sizeData : sizeDataList) {
                                        if (productSizeDisplaySizeMap != null && productSizeDisplaySizeMap.containsKey(sizeData.getSize())) {
                                            sizeData.setDisplaySize(productSizeDisplaySizeMap.get(sizeData.getSize()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When the first button is GO_TO_CART, both size adapters are built in
                    // go-to-cart mode and kept in fields so case 21 can turn that mode off later.
                    // Any other non-empty button list builds local adapters with the mode off.
                    if (productResponseData.getButtonDataList() != null && !productResponseData.getButtonDataList().isEmpty() && ((ButtonData) productResponseData.getButtonDataList().get(0)).getType().equals("GO_TO_CART")) {
                        sizeAdapterOne = new SizeAdapter(hostActivity, sizeDataList, true,defaultSize, this);
                        sizeRecycler.setAdapter(sizeAdapterOne);
                        sizeAdapterTwo = new SizeAdapter(hostActivity, sizeDataList, true,defaultSize, this);
                        sizeRowRecycler.setAdapter(sizeAdapterTwo);
                    } else if (productResponseData.getButtonDataList() != null && !productResponseData.getButtonDataList().isEmpty()) {
                        SizeAdapter sizeAdapter = new SizeAdapter(hostActivity, sizeDataList, false,defaultSize, this);
                        sizeRecycler.setAdapter(sizeAdapter);
                        SizeAdapter sizeRowAdapter = new SizeAdapter(hostActivity, sizeDataList, false,defaultSize, this);
                        sizeRowRecycler.setAdapter(sizeRowAdapter);
                    }
                    // The listing takes the loaded article id and title. This keeps productInfo in
                    // step after another color is opened, because later requests and tracking read
                    // its id.
                    productInfo.setListingId(productData.getProductArticleId());
                    productInfo.setTitle(productData.getProductText());
                    productTitle=productData.getProductText();
                    productPriceText.setText(getString(R.string.rupees_value, String.valueOf(productData.getBuyerPrice())));
                    if(productData.getDiscountPercent()!= null) {
                        if (productData.getDiscountPercent().intValue() != 0) {
                            offText.setVisibility(View.VISIBLE);
                            // For example, a discount of 25 reads "25% Off"; 0 or null hides the
                            // label.
                            String offString = productData.getDiscountPercent() + "% " + "Off";
                            AppUtils.setTextOrHide(offText, offString);
                        } else {
                            offText.setVisibility(View.GONE);
                        }
                    }else {
                        offText.setVisibility(View.GONE);
                    }

                    ArrayList<String> arrayList = new ArrayList<>();
                    if(productInfo!=null){
                        productInfo.setIconUrl(productData.getIcon());
                    }
                    // The main icon goes first, then the other images. The pager's page count sets
                    // the number of dots.
                    arrayList.add(0, productData.getIcon());
                    if (productData.getOtherImages() != null) {
                        arrayList.addAll(productData.getOtherImages());
                    }
                    if (arrayList.size() > 0) {
                        productImageAdapter = new ProductImagePagerAdapter(hostActivity, arrayList, this);
                        productViewPager.setAdapter(productImageAdapter);
                        setupDotIndicator();
                        // The jump is posted 10 ms later so the new adapter has laid out its pages
                        // before setCurrentItem runs.
                        if (initialImagePosition != 0) {
                            new Handler().postDelayed(() -> scrollToInitialImage(), 10);
                        }
                    }

                    // The review button shows only when the user is allowed to review. It reads
                    // "update" when a review by the user exists and "write" otherwise.
                    if (productData.getReviewRatingDetails() != null && productData.getReviewRatingDetails().getIsUserAllowedToReview()) {
                        rateUsButton.setVisibility(View.VISIBLE);
                    } else {
                        rateUsButton.setVisibility(View.GONE);
                    }
                    if (productData.getReviewRatingDetails() != null && productData.getReviewRatingDetails().getUserReviewData() != null) {
                        rateUsButton.setText(getString(R.string.UPDATE_REVIEW));
                    } else {
                        rateUsButton.setText(getString(R.string.WRITE_A_REVIEW));
                    }
                    if (productData.getAdditionalInfo() != null) {
                        // Additional info goes in the left slot only when none of the four tag
                        // rows set above is visible; otherwise it goes in the tag-side slot. This
                        // is why the tag rows must be decided first.
                        if ((additionalTagLayout.getVisibility() == View.GONE && qualityTagLayout.getVisibility() == View.GONE && topRatedLayout.getVisibility() == View.GONE && bestSellerLayout.getVisibility() == View.GONE)) {
                            AppUtils.setTextOrHide(additionalInfoLeft, productData.getAdditionalInfo());
                            additionalInfoText.setVisibility(View.GONE);

                        } else {
                            additionalInfoLeft.setVisibility(View.GONE);
                            AppUtils.setTextOrHide(additionalInfoText, productData.getAdditionalInfo());
                        }
                    } else {
                        additionalInfoText.setVisibility(View.GONE);
                        additionalInfoLeft.setVisibility(View.GONE);
                    }

                    if (productData.getProductDetailAdditionalDisplayDataList() != null) {
                        setupProductDetails(productData.getProductDetailAdditionalDisplayDataList(), productDetailsRecycler, this);
                    }
                    if (productData.getReviewRatingDetails() != null) {
                        ReviewRatingDetails reviewRatingDetails = productData.getReviewRatingDetails();
                        // Expects review details to carry a CustomerPhotosData object whenever
                        // they are present.
                        CustomerPhotosData customerPhotosData = reviewRatingDetails.getCustomerPhotosData();
                        if (customerPhotosData.getCustomerPhotos() != null) {
                            customerPhotosLayout.setVisibility(View.VISIBLE);
                            customerPhotoList = customerPhotosData.getCustomerPhotos();
                            List<String> customerPhotos = customerPhotosData.getCustomerPhotos();
                            // More than three photos add a "+N" card for the rest. For example, 5
                            // photos show "+2" and the first three thumbnails. A single photo
                            // shows only the first thumbnail, and an empty list hides the section.
                            if (customerPhotos.size() > 3) {
                                AppUtils.setTextOrHide(reviewPlusCountText, "+" + (customerPhotos.size() - 3));
                                plusReviewImagesCard.setVisibility(View.VISIBLE);
                            } else {
                                plusReviewImagesCard.setVisibility(View.GONE);
                            }
                            if (customerPhotos.size() > 3) {
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(0), reviewImage1);
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(1), reviewImage2);
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(2), reviewImage3);
                                reviewImage2.setVisibility(View.VISIBLE);
                                reviewImage3.setVisibility(View.VISIBLE);
                                reviewImage1.setVisibility(View.VISIBLE);
                            } else if (customerPhotos.size() > 2) {
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(0), reviewImage1);
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(1), reviewImage2);
                                reviewImage2.setVisibility(View.VISIBLE);
                                reviewImage3.setVisibility(View.GONE);
                                reviewImage1.setVisibility(View.VISIBLE);
                            } else if (customerPhotos.size() > 1) {
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(0), reviewImage1);
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(1), reviewImage2);
                                reviewImage2.setVisibility(View.VISIBLE);
                                reviewImage3.setVisibility(View.GONE);
                                reviewImage1.setVisibility(View.VISIBLE);
                            } else if (customerPhotos.size() == 1) {
                                AppUtils.loadImage2(hostActivity, customerPhotos.get(0), reviewImage1);
                                reviewImage2.setVisibility(View.GONE);
                                reviewImage3.setVisibility(View.GONE);
                                reviewImage1.setVisibility(View.VISIBLE);
                            } else {
                                customerPhotosLayout.setVisibility(View.GONE);
                            }
                        } else {
                            customerPhotosLayout.setVisibility(View.GONE);
                        }

                        if (productData.getReviewRatingDetails().getIsUserAllowedToReview()) {
                            rateUsButton.setVisibility(View.VISIBLE);
                        } else {
                            rateUsButton.setVisibility(View.GONE);
                        }

                        if (reviewRatingDetails.getUserReviewData() != null) {
                            rateUsButton.setText(getString(R.string.UPDATE_REVIEW));
                        } else {
                            Context context = hostActivity;
                            if (context != null) {
                                rateUsButton.setText(context.getString(R.string.WRITE_A_REVIEW));
                            } else {
                                rateUsButton.setText("WRITE A REVIEW");
                            }
                        }

                        // The rating block shows only for a star value above 0. The review count
                        // appears both as "N Reviews" and "N Verified Buyer".
                        if (reviewRatingDetails.getRatingStar() > 0) {
                            ratingLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(ratingText, String.valueOf(reviewRatingDetails.getRatingStar()));
                            AppUtils.setTextOrHide(ratingBigText, String.valueOf(reviewRatingDetails.getRatingStar()));
                            AppUtils.setTextOrHide(reviewCountText, reviewRatingDetails.getReviewCount() + " " + "Reviews");
                            AppUtils.setTextOrHide(reviewsCountText, reviewRatingDetails.getReviewCount() + " " + "Verified Buyer");
                        } else {
                            ratingLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ratingLayout.setVisibility(View.GONE);
                    }
                    AppUtils.setTextOrHide(sizeInfoText, productData.getSizeInfoText());
                    AppUtils.setTextOrHide(productName, productData.getProductText());
                    // With a chart URL, the chart image is loaded up front and both chart links
                    // capture this productData for tracking. Without one, the links are made
                    // INVISIBLE so the rows keep their layout.
                    if (productData.getSizeChartUrl() != null) {
                        sizeChartButton.setVisibility(View.VISIBLE);
                        sizeChartText.setVisibility(View.VISIBLE);
                        AppUtils.loadImage2(hostActivity, productData.getSizeChartUrl(), sizeChartImage);
                        sizeChartText.setOnClickListener(v -> showSizeChart(productData, v));
                        sizeChartButton.setOnClickListener(v -> showSizeChartFromCombo(productData, v));
                    } else {
                        sizeChartButton.setVisibility(View.INVISIBLE);
                        sizeChartText.setVisibility(View.INVISIBLE);
                    }
                    marketPriceText.setText(getString(R.string.rupees_value, String.valueOf(productData.getMrp())));
                    // Strike-through is OR-ed into the existing paint flags so other flags stay
                    // set.
                    marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }
            }
        }
        // Progress is closed 10 ms later, after the pager jump posted above has been queued.
        new Handler().postDelayed(DialogUtils::dismissProgress, 10);
    }

    /**
     * Success dispatch by request type. Each case matches a request sent elsewhere in this class:
     * 4 pincode lookup, 70 login, 71 OTP, 76 combo pincode, 8 shipping days, 77 product page, 35
     * policies, 22 reviews, 14 view cart, 533 add, 60 deliver here, 58 new address, 21 remove and
     * 20 size or quantity change.
     */
    @Override
    public void onSuccessResponse(RequestObject reqType, Result response) {
        switch (reqType.getReqType()) {
            // Pincode lookup from the add-address sheet. It fills city and state and stores them
            // in the city and state fields for the new address. A pincode that is not served
            // disables "Add address" at half opacity, flags the field and tracks R_PINCODE_FAILURE
            // with the pincode that was sent.
            case 4:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData data = (PincodeData) response.getData();
                    if (data.getCity() != null)
                        cityInput.setText(data.getCity());
                    else
                        cityInput.setText("");


                    if (data.getState() != null)
                        stateInput.setText(data.getState());
                    else
                        stateInput.setText("");

                    if (data.getIsPincodeFound()) {
                        pincodeInput.setError(null);
                        addAddressText.setEnabled(true);
                        addAddressText.setAlpha(1.0f);
                    } else {
                        addAddressText.setEnabled(false);
                        addAddressText.setAlpha(0.5f);
                        showFieldError(getString(R.string.Currently_we_are_not_serving_in_your_area), pincodeInput);
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("PINCODE", reqType.getReqData());
                        trackEvent(new EventData("R_PINCODE_FAILURE", eventData, null));
                    }
                    if (data.getCity() != null)
                        city = data.getCity();
                    else
                        city = null;

                    if (data.getState() != null)
                        state = data.getState();
                    else
                        state = null;
                }
                break;

            case 1:
                if (response.getCode() == 200) {
                    String otpData = (String) response.getData();
                    DialogUtils.dismissProgress();
                    DialogUtils.showToastMessage(hostActivity, "A one-Time-password has been sent to your device. please check your messages.");
                }
                break;

            // Login number accepted. The sheet moves from login to OTP and shows the number that
            // was entered.
            case 70:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    loginDialog.cancel();
                    AppUtils.setTextOrHide(otpMobileText, enteredMobile);
                    otpDialog.show();
                }
                break;
            // OTP verified. The returned user, tokens and sharing data are saved, the session
            // address list is cleared, and the cart count is passed to the activity with event
            // 5017. For a verified user the combo cart is then fetched with request 14, using the
            // cart id and flow type from the current cart.
            case 71:
                DialogUtils.dismissProgress();
                if (response.getCode() == 200) {
                    UserSessionData userSessionData = (UserSessionData) response.getData();
                    if (userSessionData != null) {
                        DialogUtils.dismissProgress();
                        AppSession.getInstance().setAddressList(null);
                        UserData userData = userSessionData.getUserData();
                        AppPreferences.getInstance(hostActivity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                        if (userSessionData.getJwtToken() != null) {
                            TransportManager.getInstance().setJwtToken(userSessionData.getJwtToken());
                        }if(userSessionData.getSharingData()!=null){
                            AppSession.getInstance().setSharingData(userSessionData.getSharingData());
                        }if(userSessionData.getInviteSuccessPopupData()!=null){
                            AppSession.getInstance().setInviteSuccessPopupData(userSessionData.getInviteSuccessPopupData());
                        }
                        if (userSessionData.getUserSwitchData() != null) {
                            UserSwitchData userSwitchData = userSessionData.getUserSwitchData();
                            if(userSwitchData.getCartCount()!=null){
                                if (activityCallbacks != null) {
                                    activityCallbacks.handleEvent(5017,userSwitchData.getCartCount());
                                }
                            }
                            if(userSwitchData.getSharingData()!=null){
                                AppSession.getInstance().setSharingData(userSwitchData.getSharingData());
                            }
                        }
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                        try {
                            // The analytics user is logged in with the user id and city; any
                            // failure here is ignored so login still completes.
                            User user = WebEngage.get().user();
                            user.login(String.valueOf(userData.getUserId()));
                            if (userData.getCity() != null) {
                                user.setAttribute("u_city", userData.getCity());
                            }
                        } catch (Exception e) {
                        }
                        AppPreferences.getInstance(hostActivity).setUserData(userSessionData.getUserData());
                        if (userData.getisVerified()) {
                            CartRequestData cartRequestData = new CartRequestData();
                            if(cartResponse.getComboCartData()!=null){
                                ComboCartData comboCartData = cartResponse.getComboCartData();
                                if(comboCartData.getCartFlowType()!=null){
                                    cartRequestData.setCartFlowType(comboCartData.getCartFlowType());
                                }
                                cartRequestData.setCartId(cartResponse.getCartId());
                            }
                            RequestObject requestObject = new RequestObject(14, cartRequestData, hostActivity, "viewCart");
                            TransportManager.getInstance().passData(requestObject);
                        }
                    }
                }
                break;
            // Pincode changed from the combo cart sheet. The pincode data is saved first. When the
            // pincode is served and has a city, the user's city and pincode are updated, the
            // delivery line reads, for example, "Deliver to Townville - 123456", and the cart
            // returned with it is drawn. An unserved pincode shows a toast and the prompt text.
            case 76:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeComboCartCheckoutResponseData changePincodeResponseData = (PincodeComboCartCheckoutResponseData) response.getData();
                    PincodeData pincodeData = changePincodeResponseData.getPincodeData();
                    AppPreferences.getInstance(hostActivity).setPincodeData(pincodeData);
                    if (pincodeData.getIsPincodeFound()) {
                        UserData userData = AppPreferences.getInstance(hostActivity).getUserData();
                        if (pincodeData.getCity() != null) {
                            if (pincodeData.getPincode() != null) {
                                userData.setPincode(pincodeData.getPincode());
                            }
                            userData.setCity(pincodeData.getCity());
                            AppPreferences.getInstance(hostActivity).setUserData(userData);
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                            if (pincodeData.getCity() != null && pincodeData.getPincode() != null) {
                                AppUtils.setTextOrHide(deliveryText, "Deliver to " + pincodeData.getCity() + " - " + pincodeData.getPincode());
                            } else {
                                AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                            }
                            renderCart(changePincodeResponseData.getCartCheckoutResponseData(),false);
                        }
                    } else {
                        DialogUtils.showToast(hostActivity, R.string.Currently_we_are_not_serving_in_your_area);
                        AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                    }
                }
                break;

            // Shipping estimate for the page's pincode row. It is stored and shown. When delivery
            // is possible and the returned city differs from the saved one, the user's city and
            // pincode are updated and the token is refreshed.
            case 8:
                DialogUtils.dismissProgress();
                if (response.getCode() == 200) {
                    shippingDays = (ShippingDaysData) response.getData();
                    showShippingDays(shippingDays);
                    if (!shippingDays.getIsDeliveryNotAvailable() && shippingDays.getCity() != null) {
                        UserData userData = AppPreferences.getInstance(hostActivity).getUserData();
                        if (userData.getCity() != null && !userData.getCity().equalsIgnoreCase(shippingDays.getCity())) {
                            if (shippingDays.getPinCode() != null) {
                                userData.setPincode(shippingDays.getPinCode());
                            }
                            userData.setCity(shippingDays.getCity());
                            AppPreferences.getInstance(hostActivity).setUserData(userData);
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                        }
                    }
                }
                break;
            // Product page loaded. The page is shown and scrolled to the top, the response and its
            // nested product data are stored, and any cart inside the response becomes
            // cartResponse and the session cart before rendering.
            case 77: {
                if (response.getCode() == 200) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    detailsScrollView.scrollTo(0, 0);
                    productDescription = (ProductDescriptionData) response.getData();
                    productResponse = productDescription.getProductWithRpdAndSimilarProductsResponseData().getProductAndSimilarProductsResponseData();
                    similarProductsResponse = productDescription
                            .getProductWithRpdAndSimilarProductsResponseData()
                            .getProductAndSimilarProductsResponseData();


                    if (similarProductsResponse != null && similarProductsResponse.getCartCheckoutResponseData()!=null) {
                        cartResponse=similarProductsResponse.getCartCheckoutResponseData();
                        AppSession.getInstance().setCartData(cartResponse);
                    }

                    renderProductDescription(productDescription);
                }
                // Deep-linked opens and other-color switches send R_PRODUCT_CLICK, because those
                // loads did not pass through a product tap elsewhere. SOURCE says which of the two
                // it was.
                if (productInfo != null &&
                        productInfo.getContainerEngagementData() != null &&
                        ("DEEP_LINKING".equalsIgnoreCase(productInfo.getContainerEngagementData().getSourceType())
                        || otherColorClicked))
                {
                    HashMap<String, Object> eventData = new HashMap<>();

                    if(otherColorClicked){
                        eventData.put("SOURCE","OTHER_COLOR_CLICK");
                    }else {
                        eventData.put("SOURCE","DEEP_LINKING");
                    }

                    eventData.put("sourceType","DEEP_LINKING");
                    eventData.put("sourceId",productInfo.getListingId());
                    if (similarProductsResponse != null && similarProductsResponse.getProductData() != null) {
                        ProductData productData = this.productResponse.getProductData();

                        if (productData.getProductText() != null) {
                            eventData.put("product_title", productData.getProductText());
                        }
                        if (productData.getBuyerPrice() != null) {
                            eventData.put("price ", productData.getBuyerPrice());
                        }
                        if (productData.getIcon() != null) {
                            eventData.put("ICON_URL", productData.getIcon());
                        }
                        if (productData.getMrp() != null) {
                            eventData.put("mrp", productData.getMrp());
                        }
                        if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                            eventData.put("product_other_images", productData.getOtherImages());
                        }
                        if (productData.getArticleNumber() != null) {
                            eventData.put("articleNumber", productData.getArticleNumber());
                        }
                        if (productData.getProductCategory() != null) {
                            eventData.put("productCategory", productData.getProductCategory());
                        }
                        if (productData.getColor() != null) {
                            eventData.put("productColor", productData.getColor());
                        }
                        if (productData.getProductSubCategory() != null) {
                            eventData.put("productSubCategory", productData.getProductSubCategory());
                        }
                    }
                    trackEvent(new EventData("R_PRODUCT_CLICK",eventData,productInfo.getListingId()));
                }
                // Top reviews are requested after this case's status check, whatever the response
                // code, and case 22 draws them.
                ReviewRequest reviewRequest = new ReviewRequest();
                reviewRequest.setOffset(0);
                reviewRequest.setProductId(productInfo.getListingId());
                reviewRequest.setReviewType("top_review");
                RequestObject requestObject = new RequestObject(22, reviewRequest, hostActivity, "getAllReviews");
                TransportManager.getInstance().passData(requestObject);

                break;
            }
            // Caches the terms and privacy URLs that the login sheet links open.
            case 35:
                if (response.getCode() == 200) {
                    safetyPolicies = (SafetyAndPoliciesData) response.getData();
                }
                break;
            case 22:
                DialogUtils.dismissProgress();
                if (response.getCode() == 200) {
                    ReviewResultData reviewResultData = (ReviewResultData) response.getData();
                    ArrayList<ReviewData> reviewDataList = (ArrayList<ReviewData>) reviewResultData.getReviewDataList();
                    reviews = reviewDataList;
                    showReviews(reviews);
                }
                break;
            // Review submitted. After the toast, the first page of top reviews is fetched again so
            // the new review can appear.
            case 18:
                DialogUtils.dismissProgress();
                if (response.getCode() == 200) {
                    DialogUtils.showToastMessage(hostActivity, getString(R.string.Review_Added));
                    ReviewRequest reviewRequest2 = new ReviewRequest();
                    reviewRequest2.setOffset(0);
                    reviewRequest2.setProductId(productInfo.getListingId());
                    reviewRequest2.setReviewType("top_review");
                    RequestObject requestObject2 = new RequestObject(22, reviewRequest2, hostActivity, "getAllReviews");
                    TransportManager.getInstance().passData(requestObject2);
                }
                break;

            // Cart fetched after login. The OTP sheet closes, the cart is stored, and
            // similarProductsResponse is cleared so that loadProductDetails requests the product
            // again for the new session instead of redrawing the old data.
            case 14:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) response.getData();
                    otpDialog.cancel();
                    cartResponse=( CartCheckoutResponseData) response.getData();
                    DialogUtils.hideKeyboard(getView(),hostActivity);
                    similarProductsResponse=null;
                    loadProductDetails();
                }
                break;
            // Add-to-combo result. There is no status-code check; a null body returns and leaves
            // cartResponse null. Once the page has a title, the cart is stored and drawn, and the
            // activity is asked for screen 212 with the title.
            case 533:
                DialogUtils.dismissProgress();
                cartResponse = (CartCheckoutResponseData) response.getData();
                if (cartResponse == null)
                    return;
                if(productTitle!=null) {
                    AppSession.getInstance().setCartData(cartResponse);
                    renderCart(cartResponse, false);
                    activityCallbacks.navigateToFragment(212, productTitle);
                }
                break;
            // Address confirmed with "Deliver here". COD charge, the default flag (matched by
            // address id), the shipping message and the A/B data are copied into the current cart.
            // The chooser is then swapped for the combo cart sheet.
            case 60:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) response.getData();
                    if (cartResponse != null) {
                        if (addressAndCartCheckResponseData.getCodCharge() != null) {
                            cartResponse.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                        } else {
                            cartResponse.setCodCharge(null);
                        }
                        for (AddressData addressData : cartResponse.getAddressDataList()) {
                            if (addressData.getAddressid().equals(addressAndCartCheckResponseData.getAddressData().getAddressid())) {
                                addressData.setIsDefault(true);
                            } else {
                                addressData.setIsDefault(false);
                            }
                        }
                        if(cartResponse.getComboCartData()!=null){
                            ComboCartData comboCartData = cartResponse.getComboCartData();
                            if(addressAndCartCheckResponseData.getShippingDaysMessage()!=null){
                                comboCartData.setShippingDaysMessage(addressAndCartCheckResponseData.getShippingDaysMessage());
                            }
                        }
                        if (addressAndCartCheckResponseData.getAbData() != null) {
                            AppPreferences.getInstance(hostActivity).setAbData(addressAndCartCheckResponseData.getAbData());
                            cartResponse.setAbData(addressAndCartCheckResponseData.getAbData());
                        }

                        // A modified-cart message is parked in AppSession. renderCart then shows
                        // it once and clears it.
                        if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                            if (addressAndCartCheckResponseData.getCartValueModifiedMessage() != null) {
                                AppSession.getInstance().setComboCartModified(true);
                                AppSession.getInstance().setComboCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                            } else {
                                cartChangingInfoText.setVisibility(View.GONE);
                            }
                        }
                        renderCart(cartResponse,false);
                        addressSelectDialog.cancel();
                        comboCartDialog.show();
                    }
                }
                break;
            // New address saved and checked. An address id of 0 means nothing was stored, so only
            // the COD charge and A/B data are applied. Otherwise the user's city is updated, the
            // address is put in front of the checkout list and made the cart's address, and the
            // cart is drawn with the sheet allowed to reopen.
            case 58:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) response.getData();
                    if (addressAndCartCheckResponseData == null) { return; }
                    if(addressAndCartCheckResponseData.getIsAllowedPincode()){
                        if (addressAndCartCheckResponseData.getAbData() != null) {
                            AppPreferences.getInstance(hostActivity).setAbData(addressAndCartCheckResponseData.getAbData());
                            cartResponse.setAbData(addressAndCartCheckResponseData.getAbData());
                        }
                        if(addressAndCartCheckResponseData.getCodCharge()!=null){
                            cartResponse.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                        }else {
                            cartResponse.setCodCharge(null);
                        }
                        AddressData addressData =addressAndCartCheckResponseData.getAddressData();
                        if(addressData.getAddressid().longValue()!=0L){
                            UserData userData = AppPreferences.getInstance(hostActivity).getUserData();
                            userData.setCity(addressData.getCity());
                            AppPreferences.getInstance(hostActivity).setUserData(userData);
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                            ArrayList<AddressData> addressDataList = (ArrayList<AddressData>) AppSession.getInstance().getCheckoutAddressList();
                            if(addressDataList==null){
                                addressDataList=new ArrayList<>();
                            }
                            // The new address goes in at index 0, so it is the first default the
                            // loop below meets.
                            addressDataList.add(0,addressData);
                            if(addressDataList.size()>0){
                                boolean isDefaultFound=false;
                                // Keeps only the first default. For example, [new (default), old
                                // (default)] becomes [new (default), old]; every later entry is
                                // cleared.
                                for(AddressData addressData1: addressDataList){
                                    if(!isDefaultFound && addressData1.getIsDefault()){
                                        isDefaultFound=true;
                                    }else {
                                        addressData1.setIsDefault(false);
                                    }
                                }
                            }
                            AppSession.getInstance().setCheckoutAddressList(addressDataList);

                            cartResponse.setAddressId(addressData.getAddressid());
                            cartResponse.setTxnType(addressData.getDeliverySupportType());
                            cartResponse.setAddressData(addressData);
                            cartResponse.setAddressDataList(addressDataList);
                            if(cartResponse.getComboCartData()!=null){
                                ComboCartData comboCartData = cartResponse.getComboCartData();
                                if(cartResponse.getComboCartData()!=null && addressAndCartCheckResponseData.getShippingDaysMessage()!=null){
                                    comboCartData.setShippingDaysMessage(addressAndCartCheckResponseData.getShippingDaysMessage());
                                }
                            }
                            // Default flags on the cart's list are then set by matching the new
                            // address id.
                            for (AddressData address : cartResponse.getAddressDataList()) {
                                if (address.getAddressid().equals(addressAndCartCheckResponseData.getAddressData().getAddressid())) {
                                    address.setIsDefault(true);
                                } else {
                                    address.setIsDefault(false);
                                }
                            }
                            if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                                if (addressAndCartCheckResponseData.getCartValueModifiedMessage() != null) {
                                    AppSession.getInstance().setComboCartModified(true);
                                    AppSession.getInstance().setComboCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                                } else {
                                    cartChangingInfoText.setVisibility(View.GONE);
                                }
                            }
                            // true lets renderCart reopen the combo sheet when a modified-cart
                            // message is waiting.
                            renderCart(cartResponse,true);
                            addAddressDialog.cancel();
                        }
                    }
                    DialogUtils.dismissProgress();
                }
                break;
            // Item removed. The cart is replaced and redrawn, and both kept size adapters leave
            // go-to-cart mode so the user can add again.
            case 21:
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    removeCartDialog.cancel();
                    DialogUtils.showToastMessage(hostActivity, getString(R.string.Item_is_remove_from_cart));
                    cartResponse = (CartCheckoutResponseData) response.getData();
                    if (cartResponse == null)
                        return;
                    AppSession.getInstance().setCartData(cartResponse);
                    renderCart(cartResponse,false);
                    if(sizeAdapterOne!=null){
                        sizeAdapterOne.setGoToCart(false);
                    }
                    if(sizeAdapterTwo!=null){
                        sizeAdapterTwo.setGoToCart(false);
                    }

                }
                break;
            // Size or quantity change result. The response is applied only when onItemAction
            // recorded sizeChangeType; "Size" and "qty" each get their own toast.
            case 20:
                DialogUtils.dismissProgress();
                if (sizeChangeType != null) {
                    if (sizeChangeType.equals("Size")) {
                        DialogUtils.showToastMessage(hostActivity, "Item Size successfully changed");

                    } else if (sizeChangeType.equals("qty")) {

                        DialogUtils.showToastMessage(hostActivity, "Item quantity successfully changed");
                    }
                    cartResponse = (CartCheckoutResponseData) response.getData();
                    if (cartResponse == null)
                        return;
                    AppSession.getInstance().setCartData(cartResponse);
                    renderCart(cartResponse,false);
                }
                break;
        }
    }
    /**
     * Verify button in the OTP sheet. An empty PIN shows a toast. Otherwise the entered OTP and
     * the stored user id are sent as request 71, which case 71 handles.
     */
    public final void submitOtp() {
        if (pinEntryInput.getText().toString().trim().isEmpty()) {
            DialogUtils.showToastMessage(hostActivity, getString(R.string.please_enter_otp));
        } else {
            DialogUtils.hideKeyboard(rootView, hostActivity);
            DialogUtils.showDefaultProgress(hostActivity, false);
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("VERIFY_BY", "MANUAL");
            trackEvent(new EventData("R_CONFIRM_OTP", eventData, null));
            InfoData infoData = new InfoData();
            infoData.setInfo(pinEntryInput.getText().toString());
            AdditionalData data = new AdditionalData();
            if (AppPreferences.getInstance(hostActivity).getUserId() != null) {
                data.setAdditionalData(String.valueOf(AppPreferences.getInstance(hostActivity).getUserId()));
            }
            infoData.setAdditionalData(data);
            RequestObject requestObject = new RequestObject(71, infoData, hostActivity, "processInfoData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Passes this fragment to the activity with event 20002, the same call onResume makes.
     */
    @Override
    public void onBroadcastReceived(String requestType,Object messageText) {
        activityCallbacks.handleEvent(20002, this);

    }
    /**
     * Counts visible time unless the page is leaving for a screen it expects to return from. If a
     * total already exists, the interval since resumeTime is added and resumeTime is cleared.
     * Otherwise the time since creation becomes the total and sessionPaused is set. For example,
     * created at 0 s and first paused at 10 s gives a total of 10 s.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if(!awaitingResult)
        {
            Long screenEndTime = System.currentTimeMillis();
            if(timeSpent!=null)
            {
                timeSpent = screenEndTime - resumeTime+timeSpent;
                sessionPaused = false;
                resumeTime = null;
            }else {
                sessionPaused =true;
                timeSpent = screenEndTime -screenStartTime;
            }

        }

    }

    /**
     * Location permission result for request code 125, sent by requestLocation. A grant retries
     * the location lookup. A refusal shows the rationale toast or, when the system will not ask
     * again, a toast pointing to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 125 && grantResults.length > 0) {
            if (grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                try {
                    requestLocation();
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToastMessage(hostActivity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                DialogUtils.showToastMessage(hostActivity, getString(R.string.permission_rationale_for_location));
            } else {
                Toast.makeText(hostActivity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs every time the page becomes visible. It sets up the header and activity state through
     * handleEvent codes, the scroll behaviour and focus, and resets awaitingResult and resumeTime.
     * It then reloads or redraws the product, shows any stored shipping estimate, and replaces the
     * image page listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityCallbacks.handleEvent(501, new HeaderData(false, "", false, true, false, false, false));
        activityCallbacks.handleEvent(5002, 220);
        activityCallbacks.handleEvent(20002, this);
        activityCallbacks.handleEvent(999, Boolean.FALSE);
        if (Build.VERSION.SDK_INT >= 23) {
            detailsScrollView.setOnScrollChangeListener((View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> updateToolbarVisibility(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            backIcon.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
        }
        // Focus in touch mode lets the root view receive key events once the page is shown.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }
        awaitingResult = false;
        resumeTime = System.currentTimeMillis();
        pincodeText.setOnClickListener(this);
        changePincodeText.setOnClickListener(this);
        // Uses the stored response unless a handler cleared similarProductsResponse, in which case
        // the product is requested again.
        loadProductDetails();
        if (shippingDays != null) {
            showShippingDays(shippingDays);
        }
        // Coming back from super combo checkout marks the cart as modified and redraws it with
        // true, so any waiting modified-cart message appears with the sheet.
        if (isSuperComboCheckout) {
            isSuperComboCheckout = false;
            AppSession.getInstance().setComboCartModified(true);
            renderCart(cartResponse, true);
        }
        addToComboText.setOnClickListener(v -> addToComboCart(v));
        // The old listener is removed before a new one is added, so repeated resumes do not stack
        // listeners on the pager.
        if (pageChangeListener != null) {
            productViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (dotImages != null) {
                    // Each dot goes back to unselected, then the current page's dot is selected.
                    // Exceptions are caught, so a page position with no dot is skipped.
                    for (int i = 0; i < imageCount; i++) {
                        try {
                            dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        dotImages[position].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
        productViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Sends R_ADD_TO_CART with the chosen size, the fixed source and button type, any container
     * engagement ids and the loaded product's details. It also appends add_to_cart to the action
     * trail. It needs productInfo, whose listing id tags the event.
     */
    public final void trackAddToCart(SizeQuantityInputData sizeQuantityInputData) {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("PRODUCT_SIZE", sizeQuantityInputData.getSize());
        eventData.put("SOURCE", "COMBO_PRODUCT_PAGE");
        userActions.add("add_to_cart");
        eventData.put("BUTTON_TYPE", "BUY_ALONE");

        if (productInfo.getContainerEngagementData() != null) {
            ContainerEngagementData containerEngagementData = productInfo.getContainerEngagementData();
            if (containerEngagementData.getSourceId() != null) {
                eventData.put("sourceId", containerEngagementData.getSourceId());
            }
            if (containerEngagementData.getSourceType() != null) {
                eventData.put("sourceType", containerEngagementData.getSourceType());
            }
            if (containerEngagementData.getLandingContainerId() != null) {
                eventData.put("containerId", containerEngagementData.getLandingContainerId());
            }
            if (containerEngagementData.getExperience_id() != null) {
                eventData.put("experienceId", containerEngagementData.getExperience_id());
            }
        }
        if(productResponse !=null && productResponse.getProductData()!=null){
            ProductData productData = productResponse.getProductData();
            if (productData.getProductText() != null) {
                eventData.put("product_title", productData.getProductText());
            }
            if (productData.getBuyerPrice() != null) {
                eventData.put("price ", productData.getBuyerPrice());
            }
            if (productData.getIcon() != null) {
                eventData.put("ICON_URL", productData.getIcon());
            }
            if (productData.getMrp() != null) {
                eventData.put("mrp", productData.getMrp());
            }
            if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                eventData.put("product_other_images", productData.getOtherImages());
            }
            if (productData.getArticleNumber() != null) {
                eventData.put("articleNumber", productData.getArticleNumber());
            }
            if (productData.getProductCategory() != null) {
                eventData.put("productCategory", productData.getProductCategory());
            }
            if (productData.getColor() != null) {
                eventData.put("productColor", productData.getColor());
            }
            if (productData.getProductSubCategory() != null) {
                eventData.put("productSubCategory", productData.getProductSubCategory());
            }
        }

        trackEvent(new EventData("R_ADD_TO_CART",eventData,productInfo.getListingId()));
    }
    /**
     * Page listener currently on the pager. It is kept so onResume can remove it before adding a
     * new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    public Snackbar permissionSnackbar;
    /**
     * True when sharing asked for the media-images permission and false when it asked for
     * write-storage. It tells the refusal path and the snackbar which permission to ask for again.
     */
    public boolean isMediaPermissionRequested;

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. onDestroy unregisters it.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        onPermissionResult(isGranted);
                    });
    /**
     * Asks for a single high-accuracy fix (setNumUpdates(1)) delivered on the calling thread's
     * looper. locationCallback geocodes it. The client is created again here, and onDestroy
     * removes updates from it.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        locationClient = LocationServices.getFusedLocationProviderClient(hostActivity);
        locationClient.requestLocationUpdates(mLocationRequest, locationCallback,
                Looper.myLooper());
    }
    /**
     * Clears the add-address form, scrolls it to the top, sets the type back to Home and focuses
     * the name field. Unlike the other fields, the mobile field is refilled from the saved user
     * instead of being left empty.
     */
    public final void resetAddressForm() {
        nameInput.setText("");
        pincodeInput.setText("");
        cityInput.setText("");
        stateInput.setText("");
        address1Input.setText("");
        address2Input.setText("");
        addAddressScroll.scrollTo(0, 0);
        selectedAddressType = "Home";
        updateAddressTypeUi();
        nameInput.requestFocus();
        prefillMobileNumber();
    }
    /**
     * Turns coordinates into form fields. City, state, the postal code and a cleaned first address
     * line are filled in. The coordinates are stored so the new address can carry them when its
     * pincode matches. An IOException from the geocoder shows the address error text.
     */
    public final void reverseGeocode(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        try {
            Geocoder geocoder = new Geocoder(hostActivity, Locale.getDefault());
            addressErrorText.setVisibility(View.GONE);
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

            if (addressList != null && addressList.size() > 0) {
                // The first line is stripped of country, locality, state and postal code. For
                // example, "12 Park Road, Townville, Stateshire 123456, Country" ends, after the
                // comma passes below, as "12 Park Road".
                String formattedAddress = addressList.get(0).getAddressLine(0);
                if (formattedAddress != null) {
                    String locality = addressList.get(0).getLocality();
                    String adminArea = addressList.get(0).getAdminArea();
                    String countryName = addressList.get(0).getCountryName();

                    if (locality != null) {
                        cityInput.setText(locality);
                    } else {
                        cityInput.setText("");
                    }

                    if (adminArea != null) {
                        stateInput.setText(adminArea);
                    } else {
                        stateInput.setText("");
                    }

                    this.postalCode = addressList.get(0).getPostalCode();
                    if (countryName != null && formattedAddress.contains(countryName)) {
                        formattedAddress = formattedAddress.replace(countryName, "").trim();
                    }
                    if (formattedAddress != null && locality != null && formattedAddress.contains(locality)) {
                        formattedAddress = formattedAddress.replace(locality, "").trim();
                    }

                    if (formattedAddress != null && adminArea != null && formattedAddress.contains(adminArea)) {
                        formattedAddress = formattedAddress.replace(adminArea, "").trim();
                    }
                    if (formattedAddress != null && formattedAddress.startsWith(",")) {
                        formattedAddress = formattedAddress.substring(1).trim();
                    }
                    if (formattedAddress != null && formattedAddress.endsWith(",")) {
                        formattedAddress = formattedAddress.substring(0, formattedAddress.length() - 1);
                    }

                    if (this.postalCode != null && formattedAddress != null && formattedAddress.contains(this.postalCode)) {
                        formattedAddress = formattedAddress.replace(this.postalCode, "");
                    }

                    // Strip non-ASCII characters and trailing commas for the address field
                    String cleanedAddress = formattedAddress.replaceAll("[^\\x00-\\x7F]", "").trim();
                    // Three passes take off up to three trailing commas left by the removals. In
                    // the example, "12 Park Road, ," becomes "12 Park Road" on the second pass.
                    if (cleanedAddress.endsWith(",")) {
                        cleanedAddress = cleanedAddress.substring(0, cleanedAddress.length() - 1).trim();
                    }
                    if (cleanedAddress.endsWith(",")) {
                        cleanedAddress = cleanedAddress.substring(0, cleanedAddress.length() - 1).trim();
                    }
                    if (cleanedAddress.endsWith(",")) {
                        cleanedAddress = cleanedAddress.substring(0, cleanedAddress.length() - 1).trim();
                    }

                    AppLogger.log("Address", formattedAddress);
                    address1Input.setText(cleanedAddress.trim());
                    // Setting the pincode fires its watcher. A 6-character code then sends request
                    // 4, and case 4 overwrites city and state with the server's values.
                    pincodeInput.setText(this.postalCode);
                }
            }
        } catch (IOException e) {
            addressErrorText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Finds every page view and builds each dialog once, wiring clicks to onClick or small
     * handlers. The dialogs are reused for the fragment's life. rootView and hostActivity must be
     * set first; the views built here are used by every later method.
     */
    public final void initViews() {
        topRatedTag = rootView.findViewById(R.id.tv_top_rated);
        bestSellerTag = rootView.findViewById(R.id.tv_best_seller_tag);
        bestSellerLayout = rootView.findViewById(R.id.ll_best_seller_tag);
        topRatedLayout = rootView.findViewById(R.id.ll_top_rated_tag);
        dotsLayout = rootView.findViewById(R.id.viewPagerCountDots);
        appBarLayout = rootView.findViewById(R.id.appBar);
        backLayout = rootView.findViewById(R.id.fl_back);
        backLayout.setOnClickListener(this::onBackClicked);
        containerRecycler = rootView.findViewById(R.id.rv_container);
        additionalInfoLeft = rootView.findViewById(R.id.tv_additional_info_left);
        LinearLayout wishlistLayout = rootView.findViewById(R.id.ll_wishlist_home);
        wishlistLayout.setVisibility(View.GONE);
        toolbarLayout = rootView.findViewById(R.id.ll_toolbar);
        backIcon = rootView.findViewById(R.id.iv_back);



        // Cart-full dialog. Its "Go to cart" button is handled in onClick by tv_ok, and
        // addToComboCart fills its text.
        cartFullDialog = new Dialog(hostActivity, R.style.Button_Dialog);
        cartFullDialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        dialogDetailsText = view.findViewById(R.id.tv_details);
        cartFullDialog.setContentView(view);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this::onCartFullCancel);
        TextView goToCart = view.findViewById(R.id.tv_ok);
        goToCart.setText("Go to cart");
        goToCart.setOnClickListener(this);
        view.findViewById(R.id.cv_close).setOnClickListener(this::onCartFullDismiss);
        TextView title = view.findViewById(R.id.tv_dialog_header_positive);
        title.setText("Cart is full");

        writeReviewCard = rootView.findViewById(R.id.cv_review);

        // Max-count dialog, shown when the combo is full or the counts do not match at checkout.
        // renderCart writes how many products to remove into its text.
        maxCountDialog = new Dialog(hostActivity, R.style.Button_Dialog);
        maxCountDialog.setCancelable(true);
        View maxCountView = getLayoutInflater().inflate(R.layout.dialog_ok_button, null);
        maxCountView.findViewById(R.id.tv_d_ok).setOnClickListener(this::onMaxCountOkClick);
        maxCountDetailsText = maxCountView.findViewById(R.id.tv_ok_details);
        maxCountDialog.setContentView(maxCountView);

        comboDialogAddedCount = rootView.findViewById(R.id.tv_added_count);
        comboDialogSize = rootView.findViewById(R.id.tv_combo_size);

        // OTP sheet. Its resend, change-number and verify buttons go to onClick, and passData type
        // 5003 can fill the PIN field.
        otpDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View otpView = hostActivity.getLayoutInflater().inflate(R.layout.bottom_dialog_otp_verification, null);
        pinEntryInput = otpView.findViewById(R.id.edittext_otp);


        otpResendText = otpView.findViewById(R.id.otp_resend);
        changeOtpText = otpView.findViewById(R.id.tv_change_otp);
        otpView.findViewById(R.id.cv_close_otp).setOnClickListener(this::onOtpDialogClose);
        changeOtpText.setOnClickListener(this);
        otpResendText.setOnClickListener(this);
        otpVerifyButton = otpView.findViewById(R.id.tv_otp_verification);
        otpVerifyButton.setOnClickListener(this);
        otpMobileText = otpView.findViewById(R.id.tv_otp_mobile_number);
        // The sheet's window resizes for the keyboard so the PIN and buttons stay visible.
        otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        otpDialog.setContentView(otpView);

        // Login sheet. Sign-up goes through onLoginSubmit, and the terms and privacy links use
        // safetyPolicies.
        loginDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View loginView = hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_login_signup, null);
        loginMobileInput = loginView.findViewById(R.id.et_login_mobile_number);
        loginMobileInput.setTransformationMethod(new MaskTransformation());
        signupButton = loginView.findViewById(R.id.signup_button);
        signupButton.setOnClickListener(this);
        loginView.findViewById(R.id.cv_login_close).setOnClickListener(this::onLoginDialogClose);
        termsOfUseText = loginView.findViewById(R.id.tv_term_of_use);
        termsOfUseText.setOnClickListener(this);
        privacyPolicyText = loginView.findViewById(R.id.tv_privacy_policy);
        privacyPolicyText.setOnClickListener(this);
        loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginDialog.setContentView(loginView);

        checkoutButton = rootView.findViewById(R.id.tv_checkout);
        checkoutButton.setOnClickListener(this);
        comboStripText = rootView.findViewById(R.id.tv_combo_strip);
        addMoreProductsButton = rootView.findViewById(R.id.tv_add_more_products);
        addMoreProductsButton.setOnClickListener(this);

        productDescRecycler = rootView.findViewById(R.id.rv_product_desc);
        productDescRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
        productDescDetail = rootView.findViewById(R.id.tv_product_desc_detail);
        productDescTitle = rootView.findViewById(R.id.tv_product_desc_title);
        productDescCard = rootView.findViewById(R.id.cv_product_desc);
        markerRecycler = rootView.findViewById(R.id.rv_marker);
        markerTagLayout = rootView.findViewById(R.id.ll_marker_tag);
        deliveryDaysLayout = rootView.findViewById(R.id.ll_delivery_days);
        colorLayout = rootView.findViewById(R.id.ll_color);

        ratingBigText = rootView.findViewById(R.id.tv_rating_big);
        ratingLayout = rootView.findViewById(R.id.ll_rating);
        ratingLayout.setOnClickListener(this);
        ratingText = rootView.findViewById(R.id.tv_rating);
        reviewsCountText = rootView.findViewById(R.id.tv_number_of_reviews);
        reviewCountText = rootView.findViewById(R.id.tv_review_count);
        shareIcon = rootView.findViewById(R.id.iv_share);
        shareIcon.setOnClickListener(this);

        qualityTagText = rootView.findViewById(R.id.tag_text);
        additionalTagText = rootView.findViewById(R.id.tv_additional_tag);
        additionalTagLayout = rootView.findViewById(R.id.ll_additional_tag);
        qualityTagLayout = rootView.findViewById(R.id.ll_quality_tag);
        freeDeliveryText = rootView.findViewById(R.id.tv_free_delivery);
        reviewPlusCountText = rootView.findViewById(R.id.tv_review_plus_count);
        plusReviewImagesCard = rootView.findViewById(R.id.cv_plus_review_images);
        reviewImage3 = rootView.findViewById(R.id.iv_review_3);
        reviewImage2 = rootView.findViewById(R.id.iv_review_2);
        reviewImage1 = rootView.findViewById(R.id.iv_review_1);
        customerPhotosLayout = rootView.findViewById(R.id.ll_customer_photos);
        offText = rootView.findViewById(R.id.off_text);
        productPriceText = rootView.findViewById(R.id.product_price);
        selectSizeText = rootView.findViewById(R.id.tv_select_your_size);
        reviewLayout = rootView.findViewById(R.id.layoutReview);

        LinearLayout shareButton = rootView.findViewById(R.id.ll_share);
        shareButton.setOnClickListener(this);

        viewAllReviewsText = rootView.findViewById(R.id.viewallreview);

        View sideMenu = rootView.findViewById(R.id.side_menu);

        comboBottomLayout=rootView.findViewById(R.id.ll_combo_bottom);
        comboStripLayout=rootView.findViewById(R.id.ll_combo_strip);
        addToComboText=rootView.findViewById(R.id.tv_add_to_combo);

        // Combo cart sheet. It holds the cart list, price rows, the address or pincode card and
        // the checkout button that renderCart and the address responses update.
        comboCartDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContentSecond);
        View bottomComboView = hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_combo_cart, null);
        comboCartDialog.setContentView(bottomComboView);

        prepaidDiscountLayout = bottomComboView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountText = bottomComboView.findViewById(R.id.tv_prepaid_discount);

        comboDialogAddedCountAlt = bottomComboView.findViewById(R.id.tv_d_added_count);
        comboDialogSizeAlt = bottomComboView.findViewById(R.id.tv_d_combo_size);
        cartChangingInfoText = bottomComboView.findViewById(R.id.cart_changing_info);
        cartProductsRecycler = bottomComboView.findViewById(R.id.rec_cart_products);
        bottomComboView.findViewById(R.id.cv_close).setOnClickListener(this::onComboDialogClose);
        addressTypeIcon = bottomComboView.findViewById(R.id.iv_address_type);
        addressLayout = bottomComboView.findViewById(R.id.ll_address_layout);
        rapidPriceLayout = bottomComboView.findViewById(R.id.ll_rapid_price);
        rapidPriceText = bottomComboView.findViewById(R.id.tv_rapidprice);
        addNewAddressCard = bottomComboView.findViewById(R.id.cv_add_new_address);
        addNewAddressCard.setOnClickListener(this);
        MaterialCardView enterPincodeCard = bottomComboView.findViewById(R.id.cv_enter_pincode);
        enterPincodeCard.setOnClickListener(this);

        expectedDeliveryText = bottomComboView.findViewById(R.id.tv_expected_delivery_date);
        mrpLayout = bottomComboView.findViewById(R.id.ll_mrp);
        mrpText = bottomComboView.findViewById(R.id.tv_mrp);
        shippingAmountText = bottomComboView.findViewById(R.id.shippingAmount);
        pincodeCard = bottomComboView.findViewById(R.id.cv_pincode_layout);
        addressCard = bottomComboView.findViewById(R.id.cv_address_layout);
        addressNameText = bottomComboView.findViewById(R.id.tv_address_name);
        mobileNumberText = bottomComboView.findViewById(R.id.tv_mobile_number);
        displayAddressText = bottomComboView.findViewById(R.id.tv_displayble_address);
        deliveryText = bottomComboView.findViewById(R.id.tv_delivery_text);
        addressLayout.setOnClickListener(this);
        cartProductsRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
        comboInfoText = bottomComboView.findViewById(R.id.tv_bd_info);
        comboTotalText = bottomComboView.findViewById(R.id.tv_combo_total);
        totalPayableText = bottomComboView.findViewById(R.id.Totalpayble);
        pincodeLayout = bottomComboView.findViewById(R.id.ll_pincode_layout);
        additionalDiscountLayout = bottomComboView.findViewById(R.id.ll_additional_discount);
        additionalDiscountText = bottomComboView.findViewById(R.id.tv_bd_additional_discount);
        comboCheckoutButton =bottomComboView.findViewById(R.id.tv_bd_checkout);
        comboCheckoutButton.setOnClickListener(this);

        comboCartDialog.setCancelable(true);
        // The sheet starts closed; renderCart, tv_checkout or the address responses open it.
        comboCartDialog.cancel();

        // Remove confirmation. Its buttons get new listeners on each removal tap in onItemAction,
        // so they always act on the latest request.
        removeCartDialog = new Dialog(hostActivity, R.style.Button_Dialog);
        removeCartDialog.setCancelable(true);
        View removeServiceDialog = getLayoutInflater().inflate(R.layout.dialog_negative_cancel_ok_button, null);

        negativeCancelText = removeServiceDialog.findViewById(R.id.tv_negative_cancel);
        negativeOkText = removeServiceDialog.findViewById(R.id.tv_negative_ok);
        negativeCancelText.setText(getString(R.string.cancel));
        negativeOkText.setText(getString(R.string.REMOVE));
        TextView details = removeServiceDialog.findViewById(R.id.tv_negative_details);
        details.setText(getString(R.string.Are_you_sure_want_to_remove_item));
        removeCartDialog.setContentView(removeServiceDialog);

        pincodeText = rootView.findViewById(R.id.tv_pincode);

        recommendedTitle = rootView.findViewById(R.id.txt_recommended_products);
        similarLayout = rootView.findViewById(R.id.ll_similar_layout);

        viewAllLayout = rootView.findViewById(R.id.ll_view_all_layout);
        viewAllLayout.setOnClickListener(this);

        changePincodeText =rootView.findViewById(R.id.tv_change);

        changePincodeText = rootView.findViewById(R.id.tv_change);
        changePincodeText.setVisibility(View.VISIBLE);
        // The row's change link starts out labelled "CHECK" and opens the shipping pincode dialog.
        changePincodeText.setText("CHECK");
        codText = rootView.findViewById(R.id.tv_cod);
        deliveryDaysText = rootView.findViewById(R.id.delivery_days);
        additionalInfoText = rootView.findViewById(R.id.tv_additional_info);
        productDetailsRecycler = rootView.findViewById(R.id.rec_product_details);
        LinearLayoutManager additionalDisplayManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        productDetailsRecycler.setLayoutManager(additionalDisplayManager);

        sideMenu.setOnClickListener(this::onToolbarBackClick);
        ImageView logo = rootView.findViewById(R.id.logo);
        logo.setVisibility(View.GONE);
        ImageView searchBar = rootView.findViewById(R.id.search_bar_home);
        searchBar.setVisibility(View.INVISIBLE);
        TextView header = rootView.findViewById(R.id.textheader);
        header.setVisibility(View.GONE);
        RelativeLayout badgeLayout = rootView.findViewById(R.id.badge_layout3);
        badgeLayout.setVisibility(View.INVISIBLE);

        viewAllReviewsText.setOnClickListener(this);

        marketPriceText = rootView.findViewById(R.id.tv_market_price);
        rateUsButton = rootView.findViewById(R.id.rateUsButton);
        rateUsButton.setOnClickListener(this);
        productViewPager = rootView.findViewById(R.id.product_viewPager);
        // The image pager is sized to the screen height divided by 1.45. For example, 2000 px
        // gives 1379 px. Any failure keeps the layout's own height.
        if (null != hostActivity && null != hostActivity.getWindowManager()) {
            try {
                WindowManager wm = hostActivity.getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                productViewPager.getLayoutParams().height = (int) (height / 1.45f);
            } catch (Exception e) {
            }
        }

        productName = rootView.findViewById(R.id.tv_product_name);

        shareEarnCoinText = rootView.findViewById(R.id.shareearncoin);
        reviewRecycler = rootView.findViewById(R.id.rv_review);
        similarItemsRecycler = rootView.findViewById(R.id.similar_item_recycler_view);
        sizeChartText = rootView.findViewById(R.id.txt_sizechart);
        similarItemsRecycler.setHasFixedSize(true);
        LinearLayoutManager similarItemsLayoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        similarItemsRecycler.setLayoutManager(similarItemsLayoutManager);
        detailsScrollView = rootView.findViewById(R.id.product_details_scroll_view);
        bottomLayout = rootView.findViewById(R.id.bottomlayout);
        mainLayout = rootView.findViewById(R.id.mainlayout);
        colorRecycler = rootView.findViewById(R.id.rv_color);
        LinearLayoutManager otherColorLayoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(otherColorLayoutManager);
        sizeRowRecycler = rootView.findViewById(R.id.rv_size);
        LinearLayoutManager sizeRowLayoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        sizeRowRecycler.setLayoutManager(sizeRowLayoutManager);
        // Used by the size recycler inside the size dialog, built below.
        LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);

        // Size dialog. Its checkout button goes to onClick by checkout, which needs a chosen size
        // before addComboToCart runs.
        sizeDialog = new BottomSheetDialog(hostActivity);
        View bottomSizeView = hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_size, null);
        sizeDialog.setContentView(bottomSizeView);
        sizeDialog.setCancelable(true);
        sizeDialog.cancel();
        sizeRecycler = bottomSizeView.findViewById(R.id.recyclerview_size);
        View checkout = bottomSizeView.findViewById(R.id.checkout);
        sizeInfoText = bottomSizeView.findViewById(R.id.txt_info);
        sizeRecycler.setLayoutManager(sizeLayoutManager);
        sizeChartButton = bottomSizeView.findViewById(R.id.sizechart);
        checkout.setOnClickListener(this);

        // Pincode dialog shared by the page's shipping check and the combo cart's pincode change;
        // isPincodeComboMode picks the request.
        pincodeDialog = new BottomSheetDialog(hostActivity, R.style.DialogStyle);
        View bottomPincodeView = hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_pincode, null);

        pincodeDialog.setContentView(bottomPincodeView);
        pincodeDialog.setCancelable(true);
        pincodeDialog.cancel();

        pincodeErrorCard = bottomPincodeView.findViewById(R.id.cv_pin_code_error);
        pincodeErrorText = bottomPincodeView.findViewById(R.id.tv_pincode_error);
        shippingPincodeInput = bottomPincodeView.findViewById(R.id.et_shipping_pincode);
        shippingPincodeInput.setTransformationMethod(new MaskTransformation());
        bottomPincodeView.findViewById(R.id.cv_close).setOnClickListener(this::onPincodeDialogClose);
        checkPincodeButton = bottomPincodeView.findViewById(R.id.tv_check);
        checkPincodeButton.setOnClickListener(this);

        // Address chooser. Rows report taps through onItemAction, and "Deliver here" confirms with
        // request 60.
        addressSelectDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View bottomSelectAddressView = hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_select_address_buy_now, null);

        addressRecycler = bottomSelectAddressView.findViewById(R.id.rv_select_address);
        addressRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
        deliverHereButton = bottomSelectAddressView.findViewById(R.id.tv_deliver_here);
        deliverHereButton.setOnClickListener(this);
        addAddressFab = bottomSelectAddressView.findViewById(R.id.fab_add);
        addAddressFab.setOnClickListener(this);
        bottomSelectAddressView.findViewById(R.id.cv_d_close_select_address).setOnClickListener(this::onAddressSelectClose);
        addressSelectDialog.setContentView(bottomSelectAddressView);
        // Closing the chooser without "Deliver here" puts the cart back on the address that the
        // card shows, so checkout does not use one that was only tapped.
        addressSelectDialog.setOnDismissListener(d -> {
            if (selectedAddress != null) {
                cartResponse.setAddressId(selectedAddress.getAddressid());
                cartResponse.setTxnType(selectedAddress.getDeliverySupportType());
            }
        });

        // Add-address sheet. Its pincode and mobile watchers are added in onCreateView, and "Add
        // address" validates and sends request 58.
        addAddressDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View bottomAddAddressView = hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_add_address_buy_now, null);
        addAddressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        nameInput = bottomAddAddressView.findViewById(R.id.et_name);
        mobileInput = bottomAddAddressView.findViewById(R.id.et_mobileno);
        mobileInput.setTransformationMethod(new MaskTransformation());
        pincodeInput = bottomAddAddressView.findViewById(R.id.d_buy_now_pincode);
        pincodeInput.setTransformationMethod(new MaskTransformation());
        cityInput = bottomAddAddressView.findViewById(R.id.et_city);
        addAddressScroll = bottomAddAddressView.findViewById(R.id.ns_add_address);
        stateInput = bottomAddAddressView.findViewById(R.id.et_state);
        address1Input = bottomAddAddressView.findViewById(R.id.et_address1);
        address2Input = bottomAddAddressView.findViewById(R.id.et_address2);
        homeLayout = bottomAddAddressView.findViewById(R.id.ll_home);
        homeLayout.setOnClickListener(this);
        addressErrorText = bottomAddAddressView.findViewById(R.id.tv_error_text);
        homeIcon = bottomAddAddressView.findViewById(R.id.iv_home);
        officeIcon = bottomAddAddressView.findViewById(R.id.iv_office);
        otherIcon = bottomAddAddressView.findViewById(R.id.iv_other);
        officeText = bottomAddAddressView.findViewById(R.id.tv_office);
        homeText = bottomAddAddressView.findViewById(R.id.tv_home);
        otherText = bottomAddAddressView.findViewById(R.id.tv_other);
        addAddressText = bottomAddAddressView.findViewById(R.id.tv_add_address);
        addAddressText.setOnClickListener(this);
        useLocationLayout = bottomAddAddressView.findViewById(R.id.ll_use_my_location);
        useLocationLayout.setOnClickListener(this);
        officeLayout = bottomAddAddressView.findViewById(R.id.ll_office);
        officeLayout.setOnClickListener(this);
        otherLayout = bottomAddAddressView.findViewById(R.id.ll_other);
        otherLayout.setOnClickListener(this);
        bottomAddAddressView.findViewById(R.id.cv_close).setOnClickListener(this::onAddressDialogClose);
        addAddressDialog.setContentView(bottomAddAddressView);

        // Size chart dialog. renderProductDescription loads the chart image into it.
        sizeChartDialog = new Dialog(hostActivity, R.style.Button_Dialog_new);
        sizeChartDialog.setCancelable(true);
        View sizeChartDialogView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
        MaterialCardView sizeChartCloseButton = sizeChartDialogView.findViewById(R.id.cv_close);
        sizeChartImage = sizeChartDialogView.findViewById(R.id.iv_size_chart_image);
        sizeChartCloseButton.setOnClickListener(this::onSizeChartClose);
        sizeChartDialog.setContentView(sizeChartDialogView);

    }
    /**
     * Redraws the combo cart. It picks the address card or the pincode card, sets up the prepaid
     * row, works out whether this listing is in the combo, and sets prices, counts, the strip, the
     * buttons and the item list. A waiting modified-cart message is shown once. isComboRequired
     * says whether that message may also open the sheet.
     */
    public final void renderCart(CartCheckoutResponseData cartResponse, boolean isComboRequired) {
        cartChangingInfoText.setVisibility(View.GONE);
        // Adding a new address from the sheet is offered only to verified users.
        if(AppPreferences.getInstance(hostActivity).getUserData().getisVerified()){
            addNewAddressCard.setVisibility(View.VISIBLE);
        }else {
            addNewAddressCard.setVisibility(View.GONE);
        }
        // A/B data is saved before applyPrepaidFeature runs, because that method reads it from
        // preferences.
        if(cartResponse.getAbData()!=null){
            AppPreferences.getInstance(hostActivity).setAbData(cartResponse.getAbData());
        }
        applyPrepaidFeature(cartResponse);
        if (cartResponse.getAddressDataList() != null && cartResponse.getAddressDataList().size() > 0) {
            pincodeCard.setVisibility(View.GONE);
            List<AddressData> addressDataList = cartResponse.getAddressDataList();
            AppSession.getInstance().setCheckoutAddressList(addressDataList);
            // Every address flagged default is drawn and copied into the cart's address id,
            // delivery type and address. If several are flagged, the last one decides.
            for (AddressData addressData : addressDataList) {
                if (addressData.getIsDefault()) {
                    selectedAddress=addressData;
                    AppUtils.setTextOrHide(addressNameText, addressData.getAddressName());
                    AppUtils.setTextOrHide(mobileNumberText,"Phone Number"+":" + addressData.getContact());
                    if(addressData.getAddressType()!=null){
                        if("Home".equalsIgnoreCase(addressData.getAddressType())){
                            addressTypeIcon.setImageResource(R.drawable.revamp_cottage);
                        }else if("Work".equalsIgnoreCase(addressData.getAddressType())){
                            addressTypeIcon.setImageResource(R.drawable.revamp_office);
                        }else if("Others".equalsIgnoreCase(addressData.getAddressType())){
                            addressTypeIcon.setImageResource(R.drawable.revamp_other);
                        }else {
                            addressTypeIcon.setImageResource(R.drawable.revamp_cottage);
                        }
                    }else {
                        addressTypeIcon.setImageResource(R.drawable.revamp_cottage);
                    }
                    String address = "";
                    if(addressData.getAddress2()!=null){
                        // Formats the card text, for example "12 Park Road Block
                        // B\nTownville-123456,Stateshire". Without an address2 value only address1
                        // is used on the first line.
                        address = addressData.getAddress1() + " " + addressData.getAddress2()+"\n"+addressData.getCity() + "-" + addressData.getPinCode() + "," +addressData.getState();
                    }else {
                        address = addressData.getAddress1() + "\n"+addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();
                    }
                    AppUtils.setTextOrHide(displayAddressText, address);
                    addressCard.setVisibility(View.VISIBLE);
                    cartResponse.setAddressId(addressData.getAddressid());
                    if(addressData.getDeliverySupportType() != null){
                        cartResponse.setTxnType(addressData.getDeliverySupportType());
                    }else{
                        cartResponse.setTxnType(null);
                    }
                    cartResponse.setAddressData(addressData);

                }
            }
        } else {
            // No saved addresses, so the sheet shows a pincode card with the saved city and
            // pincode or a prompt to enter one.
            pincodeCard.setVisibility(View.VISIBLE);
            addressCard.setVisibility(View.GONE);
            if (AppPreferences.getInstance(hostActivity).getPincodeData() != null) {
                PincodeData pincodeData=AppPreferences.getInstance(hostActivity).getPincodeData();
                if (pincodeData.getCity() != null && pincodeData.getPincode() != null) {

                    AppUtils.setTextOrHide(deliveryText, "Deliver to " + pincodeData.getCity() + " - " + pincodeData.getPincode());
                } else {
                    AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                }
            } else {
                AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
            }
            pincodeCard.setVisibility(View.VISIBLE);

        }
        // A combo cart kept in AppSession takes the place of the argument for the rest of the
        // drawing.
        if(AppSession.getInstance().getComboCartData()!=null){
            cartResponse=AppSession.getInstance().getComboCartData();
        }
        if (cartResponse != null) {
            productInfo.setCartCheckoutResponseData(cartResponse);
            AppSession.getInstance().setCartData(cartResponse);

            // Collects the article id of every cart item and stores the set in the session.
            // isInCombo is true when the current listing's id is in it; an empty cart gives an
            // empty set and false.
            HashSet<Long> set = new HashSet<>();
            if (cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null && cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                for (ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData : cartResponse.getProductSizeQuantityInputBasicDetailDataList()) {
                    set.add(productSizeQuantityInputBasicDetailData.getProductBasicData().getProductArticleId());
                }

                AppSession.getInstance().setProductArticleIdHashSet(set);
                if (set.contains(productInfo.getListingId())) {
                    isInCombo = true;
                    addToComboText.setVisibility(View.GONE);
                        addMoreProductsButton.setVisibility(View.VISIBLE);

                } else {
                    isInCombo = false;
                    addMoreProductsButton.setVisibility(View.GONE);
                    addToComboText.setVisibility(View.VISIBLE);
                }
            }else {
                isInCombo = false;
                addToComboText.setVisibility(View.VISIBLE);
                AppSession.getInstance().setProductArticleIdHashSet(set);
            }

            if (cartResponse.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartResponse.getCartPriceSummary();
                if (cartPriceSummary.getTotalMrp() != null) {
                    mrpLayout.setVisibility(View.VISIBLE);
                    mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalMrp())));
                } else {
                    mrpLayout.setVisibility(View.GONE);
                }
                if (cartPriceSummary.getShippingFee() != null) {
                    // A shipping fee of 0, or no fee at all, shows "Free" in the positive color;
                    // any other amount shows the rupee value in black.
                    if (cartPriceSummary.getShippingFee().doubleValue() == 0.0) {
                        shippingAmountText.setText(getString(R.string.Free));
                        shippingAmountText.setTextColor(hostActivity.getResources().getColor(R.color.positive_50));
                    } else {
                        shippingAmountText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                        shippingAmountText.setText(getString(R.string.rupees_value, String.valueOf(cartPriceSummary.getShippingFee())));
                    }
                } else {
                    shippingAmountText.setTextColor(hostActivity.getResources().getColor(R.color.positive_50));
                    shippingAmountText.setText(getString(R.string.Free));
                }
            }
            if(cartResponse.getComboCartData()!=null){
                ComboCartData comboCartData =cartResponse.getComboCartData();
                rapidPriceLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(expectedDeliveryText,comboCartData.getExpectedDeliveryDate());
                if(comboCartData.getComboPrice()!=null){
                    try {
                        AppUtils.setTextOrHide(comboTotalText, getString(R.string.rupees_value, String.valueOf(comboCartData.getComboPrice())));
                        totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(comboCartData.getComboPrice())));
                    }catch (Exception e){

                    }

                }
                AppUtils.setTextOrHide(comboInfoText,comboCartData.getInfoText());
                AppUtils.setTextOrHide(comboDialogAddedCount, String.valueOf(comboCartData.getAddedCount()));
                AppUtils.setTextOrHide(comboDialogSize, String.valueOf(comboCartData.getCombosize()));
                AppUtils.setTextOrHide(comboDialogSizeAlt, String.valueOf(comboCartData.getCombosize()));
                AppUtils.setTextOrHide(comboDialogAddedCountAlt, String.valueOf(comboCartData.getAddedCount()));

                // An added count above the combo size turns both count labels negative; for
                // example, 4 added against a size of 3.
                if(comboCartData.getAddedCount()>comboCartData.getCombosize()){
                    comboDialogAddedCountAlt.setTextColor(hostActivity.getResources().getColor(R.color.negative_50));
                    comboDialogAddedCount.setTextColor(hostActivity.getResources().getColor(R.color.negative_50));
                }else {
                    comboDialogAddedCountAlt.setTextColor(hostActivity.getResources().getColor(R.color.Secondary_60));
                    comboDialogAddedCount.setTextColor(hostActivity.getResources().getColor(R.color.Secondary_60));
                }
                // With an additional discount, the pre-discount price is the combo price plus the
                // discount. For example, 999 + 100 shows 1099, while the combo total stays 999.
                if(comboCartData.getAdditionalDiscount()>0) {
                    AppUtils.setTextOrHide(additionalDiscountText, getString(R.string.rupees_value, String.valueOf(comboCartData.getAdditionalDiscount())));
                    if(comboCartData.getComboPrice()!=null) {
                        int actualCombo = comboCartData.getComboPrice().intValue() + comboCartData.getAdditionalDiscount();
                        AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(actualCombo)));
                    }
                    additionalDiscountLayout.setVisibility(View.VISIBLE);
                }else {
                    AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(comboCartData.getComboPrice())));
                    additionalDiscountLayout.setVisibility(View.GONE);
                }
                try {
                    AppUtils.setTextOrHide(comboTotalText, getString(R.string.rupees_value, String.valueOf(comboCartData.getComboPrice())));
                }catch (Exception e){
                    AppUtils.setTextOrHide(comboTotalText,"\u20b9"+ comboCartData.getComboPrice());
                }
                // Strip and buttons by count. Equal counts show checkout if this item is in the
                // combo, otherwise only add-to-combo. Fewer than the size shows "add more" for an
                // item in the combo. More than the size shows checkout for an item in the combo,
                // otherwise add-to-combo, with the bag-full strip when the maximum is reached. No
                // added items hide the strip.
                if(comboCartData.getAddedCount()>0){
                    if(comboCartData.getAddedCount()==comboCartData.getCombosize()){
                        comboStripLayout.setVisibility(View.VISIBLE);
                        if(isInCombo){
                            comboStripLayout.setVisibility(View.VISIBLE);
                            updateComboButtons(false,false,true);
                            AppUtils.setTextOrHide(comboStripText,hostActivity.getString(R.string.this_product_added_in_combo_checkout));
                        }else{
                            updateComboButtons(true,false,false);
                            comboStripLayout.setVisibility(View.GONE);
                        }
                        // Once the combo is exactly full, isInCombo is set true whichever branch
                        // ran.
                        isInCombo=true;
                    }else if(comboCartData.getAddedCount()<comboCartData.getCombosize()){
                        if(isInCombo){
                            comboStripLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(comboStripText,hostActivity.getString(R.string.this_product_added_in_combo));
                            updateComboButtons(false,true,false);
                        }else{
                            updateComboButtons(true,false,false);
                            comboStripLayout.setVisibility(View.GONE);
                        }
                    }else if(comboCartData.getAddedCount()>comboCartData.getCombosize()){
                        if(isInCombo){
                            comboStripLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(comboStripText,hostActivity.getString(R.string.this_product_added_in_combo));
                            updateComboButtons(false,false,true);
                        }else if(comboCartData.getIsMaxCountReached()){
                            comboStripLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(comboStripText,hostActivity.getString(R.string.Great_Your_combo_bag_is_full));
                            updateComboButtons(true,false,false);
                        }else{
                            comboStripLayout.setVisibility(View.GONE);
                            updateComboButtons(true,false,false);
                        }
                    }else {
                        if(isInCombo){
                            comboStripLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(comboStripText,hostActivity.getString(R.string.this_product_added_in_combo));
                        }else{
                            comboStripLayout.setVisibility(View.GONE);
                        }
                    }
                }else{
                    comboStripLayout.setVisibility(View.GONE);
                }
                if(comboCartData.getAddedCount()>comboCartData.getCombosize()){
                    // Words the max-count dialog by the excess. For example, 4 added against a
                    // size of 3 gives "Remove 1 product …", and 5 against 3 gives "Remove 2
                    // products …".
                    int pending = (comboCartData.getAddedCount())-(comboCartData.getCombosize());
                    if(pending==1){
                        AppUtils.setTextOrHide(maxCountDetailsText,"Remove "+ pending +" product from the cart to checkout with the super combo");
                    }else{
                        AppUtils.setTextOrHide(maxCountDetailsText,"Remove "+ pending +" products from the cart to checkout with the super combo");
                    }
                }
                if(comboCartData.isCheckoutDisabled()){
                    AppUtils.setTextOrHide(comboCheckoutButton,"Add More products");
                }else {
                    AppUtils.setTextOrHide(comboCheckoutButton,"Continue");
                }
            }

            // Items are mapped to display sizes by category. This writes the display label into
            // each item's size field. An existing adapter is refilled instead of being rebuilt.
            if (cartResponse.getProductSizeQuantityInputBasicDetailDataList() != null && cartResponse.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                AppSession.getInstance().setCartDataForContainer(cartResponse);
                cartProductsRecycler.setVisibility(View.VISIBLE);
                List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList = cartResponse.getProductSizeQuantityInputBasicDetailDataList();
                if (AppPreferences.getInstance(hostActivity).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(hostActivity).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> productCategorySizeMapping = sizeMappingData.getDisplaySizeMapping();
                        for (ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData : productSizeQuantityInputBasicDetailDataList) {
                            String category = productSizeQuantityInputBasicDetailData.getProductBasicData().getProductCategory();
                            if (category != null && productCategorySizeMapping.containsKey(category)) {
                                HashMap<String, String> productSizeDisplaySizeMap = productCategorySizeMapping.get(category);
                                for (SizeQuantityInputData sizeQuantityInputData : productSizeQuantityInputBasicDetailData.getProductSizeQuantityInputData().getSizeQuantityInputDataList()) {
                                    if (productSizeDisplaySizeMap != null && productSizeDisplaySizeMap.containsKey(sizeQuantityInputData.getSize())) {
                                        sizeQuantityInputData.setSize(productSizeDisplaySizeMap.get(sizeQuantityInputData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }
                if(comboCartAdapter==null) {
                    comboCartAdapter = new CartAdapter2(getCompatActivity(), productSizeQuantityInputBasicDetailDataList, this);
                }else {
                    comboCartAdapter.setCartItems(productSizeQuantityInputBasicDetailDataList);
                }
                cartProductsRecycler.setAdapter(comboCartAdapter);

            } else {
                pincodeLayout.setVisibility(View.GONE);
                cartProductsRecycler.setVisibility(View.GONE);
            }
            // The modified-cart message is shown once. The flag and the message are cleared, and
            // the sheet opens only when the caller allowed it.
            if(AppSession.getInstance().isComboCartModified()){
                AppSession.getInstance().setComboCartModified(false);
                AppUtils.setTextOrHide(cartChangingInfoText,AppSession.getInstance().getComboCartValueModifiedMessage());
                if(isComboRequired){
                    comboCartDialog.show();
                }
                AppSession.getInstance().setComboCartValueModifiedMessage(null);
            }
        }
    }

    /**
     * Shares the product for a verified user. On TIRAMISU and later it needs the media-images
     * permission, before that write-storage. A missing permission goes to the launcher, which
     * calls this again once granted. An unverified user is sent to screen 168 with data that
     * returns to screen 220 for this listing.
     */
    public final void shareProduct(SharingData sharingData) {
        if (AppPreferences.getInstance(hostActivity).getUserData().getisVerified()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                isMediaPermissionRequested = true;
                // Android 13 (SDK 33) and above handling
                if (PermissionChecker.checkSelfPermission(hostActivity, Manifest.permission.READ_MEDIA_IMAGES)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    // With the permission present, the share is tracked, then sent with the
                    // sharing image or, failing that, the product icon. A missing target app shows
                    // the unsupported-feature toast.
                    trackShare(sharingData, productInfo);
                    try {
                        if (sharingData.getSharingImage() != null) {
                            AppUtils.shareToWhatsApp(hostActivity, sharingData.getSharingText(), sharingData.getSharingImage());
                        } else {
                            AppUtils.shareToWhatsApp(hostActivity, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                        }
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(hostActivity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            } else {
                // Android 12 (SDK 32) and below handling
                isMediaPermissionRequested = false;
                if (PermissionChecker.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    trackShare(sharingData, productInfo);
                    try {
                        if (sharingData.getSharingImage() != null) {
                            AppUtils.shareToWhatsApp(hostActivity, sharingData.getSharingText(), sharingData.getSharingImage());
                        } else {
                            AppUtils.shareToWhatsApp(hostActivity, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                        }
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(hostActivity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            }
        } else {
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(220);
            userRedirectionData.setData(productInfo);
            awaitingResult = true;
            activityCallbacks.navigateToFragment(168, userRedirectionData);
        }
    }
    /**
     * Shows the other-color row when options exist; taps come back to onItemAction as the view id.
     */
    public final void showColorOptions(ArrayList<ColorPriceData> otherColorOptions) {
        if (otherColorOptions != null && otherColorOptions.size() > 0) {
            OtherColorAdapter otherColorAdapter = new OtherColorAdapter(hostActivity, otherColorOptions, this);
            colorRecycler.setAdapter(otherColorAdapter);
            colorLayout.setVisibility(View.VISIBLE);
        } else {
            colorLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Gives the fragment its listing. It must be called before onResume, which loads by the
     * listing's id.
     */
    public void setListingData(AllProductData productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Fills the add-address mobile field from the saved user. An empty value or the text "null"
     * leaves it blank, and a 12-digit number loses its first two digits; for example,
     * "911234567890" becomes "1234567890".
     */
    public final void prefillMobileNumber() {
        String contact = AppPreferences.getInstance(hostActivity).getUserData().getMobileNumber();
        if (TextUtils.isEmpty(contact) || contact.equals("null")) {
            mobileInput.setText("");
        } else {
            if (contact.length() == 12)
                mobileInput.setText(contact.substring(2, contact.length()));
            else
                mobileInput.setText(contact);
        }
    }
    /**
     * Activity events. 5007 with true means the network is back: the shared offline snackbar is
     * dismissed and the page is loaded. 5003 puts the received code into the OTP field.
     */
    @Override
    public void passData(int reqType, Object data) {
        if (reqType == 5007) {
            boolean networkConnected = (Boolean) data;
            if (networkConnected) {
                if (BaseProductFragment.currentSnackbar != null && currentSnackbar.isShown()) {
                    BaseProductFragment.currentSnackbar.dismiss();
                    BaseProductFragment.currentSnackbar = null;

                }

                loadProductDetails();

            }
        } else if(reqType == 5003){
            String receivedData = (String) data;
            pinEntryInput.setText(receivedData);
        }

    }

    /**
     * Rebuilds one dot per image and selects the first. Earlier dots are removed from the layout
     * only when a dot array already exists.
     */
    public final void setupDotIndicator() {
        if (productImageAdapter != null) {
            imageCount = productImageAdapter.getCount();
        }
        if (dotImages != null) {
            dotsLayout.removeAllViews();
            dotImages = new ImageView[imageCount];
            for (int i = 0; i < imageCount; i++) {
                dotImages[i] = new ImageView(hostActivity);
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 7-pixel margin on each side spaces the dots.
                params.setMargins(7, 0, 7, 0);
                dotsLayout.addView(dotImages[i], params);
            }
            dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
        } else {
            dotImages = new ImageView[imageCount];
            for (int i = 0; i < imageCount; i++) {
                dotImages[i] = new ImageView(hostActivity);
                dotImages[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(7, 0, 7, 0);
                dotsLayout.addView(dotImages[i], params);
            }
            dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
        }

    }
    /**
     * Keeps the user's push token in step with the stored gcm id. When they differ and a non-empty
     * id is stored, the id is copied in and marked as changed. In any mismatch the user is saved
     * and set as the transport token.
     */
    public void saveUserAndToken(UserData user) {
        if (user.getTokenId() == null || !user.getTokenId().equals(AppPreferences.getInstance(hostActivity).getGcmId())) {
            String gcmId = AppPreferences.getInstance(hostActivity).getGcmId();
            if (gcmId != null && !gcmId.equals("")) {
                if (user.getTokenId() == null || !user.getTokenId().equals(AppPreferences.getInstance(hostActivity).getGcmId())) {
                    user.setTokenId(AppPreferences.getInstance(hostActivity).getGcmId());
                    user.setTokenIdChanged(true);
                }

            }
            AppPreferences.getInstance(hostActivity).setUserData(user);
            JsonSerializer serializer = new JsonSerializer();
            TransportManager.getInstance().setToken(serializer.toJson(user), hostActivity);
        }
    }

    /**
     * Events from the adapters, keyed by the view id that was tapped. They cover address choice,
     * image zoom, review and similar product navigation, cart removal and size or quantity change,
     * size picks and color switches.
     */
    @Override
    public void onItemAction(int source, Object data) {
        switch (source) {
            case R.id.addreessname:
                // The tapped address becomes the candidate for "Deliver here". Its id and delivery
                // type are copied to the cart at once; closing the chooser unconfirmed puts the
                // shown address back.
                editingAddress = (AddressData) data;
                // The tapped address's id and delivery type go straight into the cart. A null
                // delivery type clears the cart's type too.
                cartResponse.setAddressId(editingAddress.getAddressid());
                if(editingAddress.getDeliverySupportType() != null){
                    cartResponse.setTxnType(editingAddress.getDeliverySupportType());
                }else{
                    editingAddress.setDeliverySupportType(null);
                    cartResponse.setTxnType(null);
                }
                break;
            // Opens the zoom screen 193 for the tapped image and marks the page as awaiting a
            // return.
            case R.id.image:
                ZoomImage zoomImages = (ZoomImage) data;
                awaitingResult = true;
                activityCallbacks.navigateToFragment(193, zoomImages);
                break;
            // Product image tap. It counts the click and remembers the position, so the pager
            // returns to that image after coming back from screen 135.
            case R.id.img_product:
                ZoomImage zoomImage = (ZoomImage) data;
                clickCount++;
                awaitingResult = true;
                initialImagePosition = zoomImage.getPosition();
                activityCallbacks.navigateToFragment(135, zoomImage);
                break;
            // Opens the reviewed product as a new detail page (screen 220), keeping this page's
            // flow type and combo button type.
            case R.id.img_product_icon:
                ReviewData reviewData = (ReviewData) data;
                AllProductData allProductData = new AllProductData();
                allProductData.setListingId(reviewData.getProductId());
                allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                allProductData.setTitle("");
                if (this.productInfo.getProductDetailFlowType() != null) {
                    allProductData.setProductDetailFlowType(this.productInfo.getProductDetailFlowType());
                }
                if (this.productInfo.getComboCartButtonType() != null) {
                    allProductData.setComboCartButtonType(productInfo.getComboCartButtonType());
                }
                awaitingResult=true;
                activityCallbacks.navigateToFragment(220, allProductData);
                break;
            case R.id.removecartlayout:
                CartDeleteRequest cartDeleteRequest = (CartDeleteRequest) data;
                // The confirmation's buttons are rebound on each tap so that "Remove" sends this
                // item's delete request.
                removeCartDialog.show();
                negativeCancelText.setOnClickListener(v -> onRemoveCancelClick(v));
                negativeOkText.setOnClickListener(v -> removeCartProduct(cartDeleteRequest, v));
                break;
            case R.id.title:
                sizeSelection = (String) data;
                break;
            // Cart item size or quantity changed in the sheet. The change kind is remembered for
            // case 20 and the update is sent as request 20.
            case R.id.cart_product_data:
                DialogUtils.showDefaultProgressCancelable(hostActivity,false);
                CartUpdateRequestWithSelectionInformation cartUpdateRequestWithSelectionInformation = (CartUpdateRequestWithSelectionInformation) data;
                CartUpdateRequest cartUpdateRequest = cartUpdateRequestWithSelectionInformation.getCartUpdateRequest();
                sizeChangeType = cartUpdateRequestWithSelectionInformation.getUpdateedSizeQty();
                RequestObject requestObject = new RequestObject(20, cartUpdateRequest, hostActivity, "updateSizeAndQuantityOfCartWithCode");
                TransportManager.getInstance().passData(requestObject);
                break;
            // Similar product tap. It tracks R_PRODUCT_CLICK with the engagement ids and product
            // details, then opens that product as screen 220 with the same flow settings and
            // engagement data.
            case R.id.trending_view:
                ProductBasicData productBasicData = (ProductBasicData) data;
                AllProductData allProductData2 = new AllProductData();
                allProductData2.setListingId(productBasicData.getProductArticleId());
                allProductData2.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                allProductData2.setTitle(productBasicData.getProductText());
                if (productInfo.getProductDetailFlowType() != null) {
                    allProductData2.setProductDetailFlowType(productInfo.getProductDetailFlowType());
                }
                if (productInfo.getComboCartButtonType() != null) {
                    allProductData2.setComboCartButtonType(productInfo.getComboCartButtonType());
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                if(productInfo.getContainerEngagementData()!=null){
                    allProductData2.setContainerEngagementData(productInfo.getContainerEngagementData());
                    ContainerEngagementData containerEngagementData = productInfo.getContainerEngagementData();
                    if(containerEngagementData.getSourceType()!=null){
                        hashMap.put("sourceType",containerEngagementData.getSourceType());
                    }
                    if(containerEngagementData.getSourceId()!=null){
                        hashMap.put("sourceId",containerEngagementData.getSourceId());
                    }
                    if(containerEngagementData.getLandingContainerId()!=null){
                        hashMap.put("containerId",containerEngagementData.getLandingContainerId());
                    }
                }
                if (productBasicData.getProductText() != null) {
                    hashMap.put("product_title", productBasicData.getProductText());
                }
                if (productBasicData.getBuyerPrice() != null) {
                    hashMap.put("price ", productBasicData.getBuyerPrice());
                }
                if (productBasicData.getIcon() != null) {
                    hashMap.put("ICON_URL", productBasicData.getIcon());
                }
                if (productBasicData.getMrp() != null) {
                    hashMap.put("mrp", productBasicData.getMrp());
                }
                if (productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size() > 0) {
                    hashMap.put("product_other_images", productBasicData.getOtherImages());
                }
                if (productBasicData.getArticleNumber() != null) {
                    hashMap.put("articleNumber", productBasicData.getArticleNumber());
                }
                if (productBasicData.getProductCategory() != null) {
                    hashMap.put("productCategory", productBasicData.getProductCategory());
                }
                if(productBasicData.getProductColor()!=null){
                    hashMap.put("productColor", productBasicData.getProductColor());
                }
                if (productBasicData.getProductSubCategory() != null) {
                    hashMap.put("productSubCategory", productBasicData.getProductSubCategory());
                }
                if (productBasicData.getProductSubCategoryType() != null) {
                    hashMap.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                }
                userActions.add("similarProductClick");
                hashMap.put("SOURCE","SIMILAR_PRODUCT_CLICK");
                trackEvent(new EventData("R_PRODUCT_CLICK", hashMap, productBasicData.getProductArticleId()));

                awaitingResult=true;
                activityCallbacks.navigateToFragment(220, allProductData2);
                break;
            case R.id.ll_detail_link_layout:
                SafetyData safetyData = (SafetyData) data;
                awaitingResult = true;
                activityCallbacks.navigateToFragment(134, safetyData);
                break;
            // Other color tap. It reloads this page in place: the listing id is swapped, the page
            // is scrolled to the top, and request 77 is sent for the other article as a combo
            // request. Case 77 then tracks it as an other-color click.
            case R.id.view:
                otherColorClicked=true;
                ColorPriceData colorPriceData = (ColorPriceData) data;
                OtherColorProductData otherColorProductData = colorPriceData.getOtherColorProductData();
                this.productInfo.setListingId(otherColorProductData.getProductArticleId());
                ProductRequestData productRequestData = new ProductRequestData();
                productRequestData.setDynamicRequestData(this.productInfo.getDynamicRequestData());
                productRequestData.setNotificationData(this.productInfo.getNotificationData());
                productRequestData.setProductId(otherColorProductData.getProductArticleId());
                if (productInfo.getComboCartButtonType() != null) {
                    productRequestData.setProductDetailFlowType(productInfo.getComboCartButtonType());
                }
                productRequestData.setIsComboRequest(true);
                DialogUtils.showDefaultProgressCancelable(getActivity(), false);

                userActions.add("other_color_click");
                detailsScrollView.scrollTo(0, 0);
                RequestObject productDescription = new RequestObject(77, productRequestData, hostActivity, "getProductDescriptionData");
                TransportManager.getInstance().passData(productDescription);
                break;
            case R.id.size_layout:
                sizeSelection = (String) data;
                break;
            case R.id.iv_size_circle:
                sizeCircleSelection = (String) data;
                break;

        }
    }

    /**
     * Shipping estimate text. A range wins when it is to be displayed. Next come the customer days
     * ("Delivery:4days" for 4), when delivery is available. Otherwise a cannot-ship message
     * appears and COD is hidden. The pincode row and the dialog field show the returned pincode.
     */
    public final void showShippingDays(ShippingDaysData shippingDaysData) {
        if (shippingDaysData.getShippingDaysInRange() != null && shippingDaysData.getDisplayShippingRange()) {
            codText.setVisibility(View.VISIBLE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText("Delivery:" + shippingDaysData.getShippingDaysInRange());
        } else if (shippingDaysData.getCustomerShippingDays() != null && !shippingDaysData.getIsDeliveryNotAvailable()) {
            codText.setVisibility(View.VISIBLE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText("Delivery:" + shippingDaysData.getCustomerShippingDays() + "days");
        } else {
            codText.setVisibility(View.GONE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText(getString(R.string.sorry_we_do_not_ship_to_this_pinCode_Try_another));
        }
        if (shippingDaysData.getPinCode() != null) {
            pincodeText.setTextColor(hostActivity.getResources().getColor(R.color.black));
            pincodeText.setText(shippingDaysData.getPinCode());
            shippingPincodeInput.setText(shippingDaysData.getPinCode());
        }


        // The COD line says whether cash on delivery is offered, based on the server flag.
        if (shippingDaysData.getIsCodAvailable()) {
            codText.setText("COD available");
        } else {
            codText.setText("Only prepaid available ");
        }
    }
    /**
     * Plays the shake animation on a field; onLoginSubmit uses it for an invalid number.
     */
    public final void shakeView(TextView textView) {
        Animation shake = AnimationUtils.loadAnimation(hostActivity, R.anim.shake);
        textView.startAnimation(shake);
    }
    /**
     * Indefinite rationale snackbar. Its OK asks again for the permission that shareProduct chose.
     * It is shown only while the fragment has a view, and for the media permission only on
     * TIRAMISU and later.
     */
    public final void showPermissionSnackbar() {
        if (getView() != null) {
            if (isMediaPermissionRequested) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    permissionSnackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", this::requestReadMediaPermission);

                    permissionSnackbar.show();
                }
            } else {
                permissionSnackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing), Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", this::requestWriteStoragePermission);

                permissionSnackbar.show();
            }
        }
    }
    /**
     * Requests the product page (type 77) when there is a listing and no stored response. This
     * resets the shipping estimate and the other-color flag and shows cancelable progress.
     * Otherwise the stored response is redrawn. Stored reviews are redrawn in both cases.
     */
    public final void loadProductDetails() {
        DialogUtils.hideKeyboard(getView(), hostActivity);
        if (productInfo != null && similarProductsResponse == null) {
            ProductRequestData productRequestData = new ProductRequestData();
            productRequestData.setDynamicRequestData(this.productInfo.getDynamicRequestData());
            productRequestData.setNotificationData(this.productInfo.getNotificationData());
            productRequestData.setProductId(this.productInfo.getListingId());
            productRequestData.setIsComboRequest(true);
            if(productInfo.getComboCartButtonType()!=null){
                productRequestData.setProductDetailFlowType(productInfo.getComboCartButtonType());
            }
            shippingDays = null;
            otherColorClicked=false;
            DialogUtils.showDefaultProgressCancelable(hostActivity, true);
            RequestObject productDescription = new RequestObject(77, productRequestData, hostActivity, "getProductDescriptionData");
            TransportManager.getInstance().passData(productDescription);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            renderProductDescription(productDescription);
        }
        if (reviews != null)
            showReviews(reviews);
    }
    public final void startSmsRetriever2() {
        try {
            Task<Void> task = SmsRetriever.getClient(hostActivity).startSmsRetriever();
            task.addOnSuccessListener(ComboProductDetailFragment::onSmsSuccess);
            task.addOnFailureListener(ComboProductDetailFragment::onSmsFailure);
        } catch (Exception ignored) {
        }

    }
    /**
     * Uses the session's cached policies when present; otherwise sends request 35, and case 35
     * stores the result.
     */
    public final void fetchSafetyPolicies() {
        safetyPolicies = AppSession.getInstance().getSafetyAndPoliciesData();
        if (safetyPolicies == null) {
            RequestObject requestObject = new RequestObject(35, null, hostActivity, "getSafetyAndPoliciesData");
            TransportManager.getInstance().passData(requestObject);
        }
    }
    /**
     * Checks whether high-accuracy location can run. setAlwaysShow makes the system offer the
     * settings dialog, and handleLocationSettings starts it.
     */
    public final void checkLocationSettings3() {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500)
                .setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.getSettingsClient(hostActivity).checkLocationSettings(builder.build())
                .addOnCompleteListener(this::handleLocationSettings);
    }
    public static void onSmsSuccess(Void response) {
        // Do nothing
    }

    public static void onSmsFailure(Exception e) {
        // Do nothing
    }
    /**
     * Location client. It is created when "use my location" is tapped and again in
     * startLocationUpdates; requestLocation reads it and onDestroy removes updates from it.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Receives the one-shot fix from startLocationUpdates and geocodes it; null results are
     * skipped.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    reverseGeocode(location.getLatitude(), location.getLongitude());
                }
            }
        }
    };
    /**
     * Add from the size dialog's checkout. It works only when the cart has combo data. A full
     * combo shows the max-count dialog. Otherwise one item of the chosen size is sent as request
     * 533, as addToComboCart does.
     */
    public final void addComboToCart() {
        if (cartResponse != null && cartResponse.getComboCartData()!=null) {
            if(cartResponse.getComboCartData().getIsMaxCountReached()){
                maxCountDialog.show();
            }else{
                ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                productSizeQuantityInputData.setProductId(productInfo.getListingId());
                SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                if(sizeSelection!=null) {
                    sizeQuantityInputData.setSize(sizeSelection);
                }else{
                    sizeQuantityInputData.setSize(sizeCircleSelection);
                }
                sizeQuantityInputData.setQuantity(1);
                productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                productSizeQuantityInputDataList.add(productSizeQuantityInputData);

                trackAddToCart(sizeQuantityInputData);
                ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, "BUY_ALONE");
                buttonCartAddRequest.setCartFlowType(productInfo.getComboCartButtonType());
                sizeDialog.cancel();
                DialogUtils.showDefaultProgress(hostActivity, false);
                RequestObject requestObject = new RequestObject(533, buttonCartAddRequest, getActivity(), "addToButtonCart");
                TransportManager.getInstance().passData(requestObject);
            }
        }

    }
    /**
     * Cancels the size, pincode, address chooser, add-address, size chart and combo cart dialogs.
     * onFailureResponse calls it before showing an error.
     */
    public final void dismissAllDialogs() {
        if (sizeDialog != null) {
            sizeDialog.cancel();
        }
        if (pincodeDialog != null) {
            pincodeDialog.cancel();
        }
        if (addressSelectDialog != null) {
            addressSelectDialog.cancel();
        }
        if (addAddressDialog != null) {
            addAddressDialog.cancel();
        }
        if (sizeChartDialog != null) {
            sizeChartDialog.cancel();
        }
        if (comboCartDialog != null) {
            comboCartDialog.cancel();
        }
    }
    /**
     * Highlights the chosen address type. "Home" and "Work" match case-insensitively, and any
     * other value, including null, highlights Others.
     */
    public final void updateAddressTypeUi() {
        if ("Home".equalsIgnoreCase(selectedAddressType)) {
            homeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeLayout.setBackgroundResource(R.drawable.border_button);
            otherLayout.setBackgroundResource(R.drawable.border_button);
            homeText.setTextColor(getResources().getColor(R.color.white));
            officeText.setTextColor(getResources().getColor(R.color.neutral_80));
            otherText.setTextColor(getResources().getColor(R.color.neutral_80));
            homeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.neutral_80), PorterDuff.Mode.SRC_IN);
        } else if ("Work".equalsIgnoreCase(selectedAddressType)) {
            officeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            homeLayout.setBackgroundResource(R.drawable.border_button);
            otherLayout.setBackgroundResource(R.drawable.border_button);
            officeText.setTextColor(getResources().getColor(R.color.white));
            homeText.setTextColor(getResources().getColor(R.color.neutral_80));
            otherText.setTextColor(getResources().getColor(R.color.neutral_80));
            homeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.neutral_80), PorterDuff.Mode.SRC_IN);
        } else {
            otherLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            officeLayout.setBackgroundResource(R.drawable.border_button);
            homeLayout.setBackgroundResource(R.drawable.border_button);
            officeText.setTextColor(getResources().getColor(R.color.neutral_80));
            homeText.setTextColor(getResources().getColor(R.color.neutral_80));
            otherText.setTextColor(getResources().getColor(R.color.white));
            homeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            officeIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            otherIcon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }
    /**
     * Sets the three combo actions independently: add to combo, add more products and checkout.
     */
    public final void updateComboButtons(boolean showAddToCombo, boolean showAddMore, boolean showCheckout) {
        if (showAddToCombo) {
            addToComboText.setVisibility(View.VISIBLE);
        } else {
            addToComboText.setVisibility(View.GONE);
        }
        if (showAddMore) {
            addMoreProductsButton.setVisibility(View.VISIBLE);

        } else {
            addMoreProductsButton.setVisibility(View.GONE);
        }
        if (showCheckout) {
            checkoutButton.setVisibility(View.VISIBLE);
        } else {
            checkoutButton.setVisibility(View.GONE);
        }
    }
    /**
     * Sign-up in the login sheet. An invalid number is flagged and shaken. Otherwise the number is
     * kept for the OTP sheet, a user is built if none is saved, and the number is normalised to 12
     * digits starting with 91. The user is then saved with its token and request 70 is sent.
     */
    public final void onLoginSubmit() {
        if (!AppUtils.isValidIndianPhone(loginMobileInput.getText().toString())) {
            loginMobileInput.setError(getString(R.string.validate_mobile));
            loginMobileInput.requestFocus();
            shakeView(loginMobileInput);
        } else {
            enteredMobile = loginMobileInput.getText().toString();
            UserData userData = AppPreferences.getInstance(hostActivity).getUserData();
            if (userData == null) {
                userData = new UserData();
                userData.setAndroidId(DeviceInfo.getAndroidId(hostActivity));
                if (AppPreferences.getInstance(hostActivity).isCloneApp()) {
                    userData.setTelephoneOperator("CLONE");
                } else {
                    userData.setTelephoneOperator(DeviceInfo.getCarrierName(hostActivity));
                }
                userData.setTokenId(AppPreferences.getInstance(hostActivity).getGcmId());
            }
            if (loginMobileInput.getText().toString() != null && !loginMobileInput.getText().toString().equals("")) {
                // For example, "1234567890" becomes "911234567890". A 12-digit number that does
                // not start with 91 has its first two digits replaced by 91.
                if (loginMobileInput.getText().toString().length() == 12) {
                    if (loginMobileInput.getText().toString().startsWith("91")) {
                        userData.setMobileNumber(loginMobileInput.getText().toString());
                    } else {
                        String contact = loginMobileInput.getText().toString().substring(2, loginMobileInput.length());
                        String newMobileNumber = "91" + contact;
                        userData.setMobileNumber(newMobileNumber);
                    }
                } else if (loginMobileInput.getText().toString().length() == 10) {
                    userData.setMobileNumber("91" + loginMobileInput.getText());
                }
            }
            DialogUtils.hideKeyboard(getView(), hostActivity);
            saveUserAndToken(userData);

            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
            DialogUtils.showDefaultProgressCancelable(hostActivity, false);
            ModifiedRequestData modifiedRequestData = new ModifiedRequestData();
            AdditionalData data = new AdditionalData();
            if (AppPreferences.getInstance(hostActivity).getUserId() != null) {
                data.setAdditionalData(String.valueOf(AppPreferences.getInstance(hostActivity).getUserId()));
            }
            modifiedRequestData.setAdditionalData(data);
            RequestObject requestObject = new RequestObject(70, modifiedRequestData, hostActivity, "requestData");
            TransportManager.getInstance().passData(requestObject);
        }

    }

    /**
     * Needs locationClient to be set, which the "use my location" tap does first. With the
     * permission and a provider on, the last known fix is read. With the providers off, the
     * settings check runs. Without the permission, it is requested with code 125.
     */
    public final void requestLocation() {
        if (PermissionChecker.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                locationClient.getLastLocation().addOnCompleteListener(this::handleLastLocation);
            } else {
                checkLocationSettings3();
            }
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 125);
        }

    }
    /**
     * True when either the GPS or the network provider is on; false without an activity.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = null;
        boolean isEnabled = false;

        if (hostActivity != null) {
            locationManager = (LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE);
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        }

        return isEnabled;
    }

    /**
     * Click dispatch for the page and the dialogs that initViews wired to this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

             // "Go to cart" in the cart-full dialog. The cart is marked as modified and redrawn
             // with true, so the combo sheet can open with its message.
             case R.id.tv_ok:
                AppSession.getInstance().setComboCartModified(true);
                cartFullDialog.cancel();
                renderCart(cartResponse,true);
                break;
             // Checkout in the combo sheet. It proceeds only when the added count equals the combo
             // size, for example 3 of 3; any other count shows the max-count dialog. A verified
             // user with addresses goes on to checkout. A verified user with none gets the
             // add-address form. Unverified users get the login sheet after the policies are
             // fetched.
             case R.id.tv_bd_checkout:
                if (cartResponse != null && cartResponse.getComboCartData() != null) {
                    ComboCartData comboCartData = cartResponse.getComboCartData();
                    if(comboCartData.getCombosize()==comboCartData.getAddedCount()) {
                        if(comboCartData.isCheckoutDisabled()){
                            comboCartDialog.cancel();
                        }else{
                            comboCartDialog.cancel();
                            if (AppPreferences.getInstance(hostActivity).getUserData().getisVerified()) {
                                if (cartResponse != null && cartResponse.getAddressDataList() != null && cartResponse.getAddressDataList().size() > 0) {
                                    AppSession.getInstance().setCheckoutAddressList(cartResponse.getAddressDataList());
                                    if (cartResponse != null && cartResponse.getComboCartData() != null && cartResponse.getAddressId() != null) {
                                        if (cartResponse != null && cartResponse.getAddressId() != null) {
                                            comboCartDialog.cancel();

                                            cartResponse.setComboRequest(true);
                                            CartPriceSummary priceSummary =cartResponse.getCartPriceSummary();
                                            // Both totals are set to the integer part of the combo
                                            // price before the cart is handed to checkout screen
                                            // 109.
                                            priceSummary.setTotalRapidPrice((double) comboCartData.getComboPrice().intValue());
                                            priceSummary.setTotalAmount((double) comboCartData.getComboPrice().intValue());
                                            cartResponse.setCartPriceSummary(priceSummary);
                                            // Makes the next onResume redraw the cart, so changes
                                            // made during checkout show when the user comes back.
                                            isSuperComboCheckout=true;
                                            trackEvent(new EventData( "R_super_combo_checkout_click", null, null));
                                            activityCallbacks.navigateToFragment(109, cartResponse);

                                        }
                                    } else {
                                        DialogUtils.showToastMessage(hostActivity, "Please Select Address");
                                    }
                                } else {
                                    resetAddressForm();
                                    addAddressDialog.show();
                                }
                            } else {
                                fetchSafetyPolicies();
                                loginDialog.show();

                            }
                        }
                    }else{
                        maxCountDialog.show();
                    }
                }

                break;
            // Add-address from the sheet card or from the chooser's button. The chooser is closed
            // and a fresh form is opened.
            case R.id.cv_add_new_address:
                 case R.id.fab_add:
                 resetAddressForm();
                 addressSelectDialog.cancel();
                 addAddressDialog.show();

             break;
            // Pincode change from the combo sheet. The shared dialog is switched to request 76.
            case R.id.cv_enter_pincode:
                isPincodeComboMode = true;
                pincodeDialog.show();
                break;
            case R.id.ll_home:
                selectedAddressType = "Home";
                updateAddressTypeUi();
                break;
            case R.id.ll_office:
                selectedAddressType = "Work";
                updateAddressTypeUi();
                break;
            case R.id.ll_other:
                selectedAddressType = "Others";
                updateAddressTypeUi();
                break;
            case R.id.signup_button:
                onLoginSubmit();
                break;
                case R.id.tv_term_of_use:
                    if (safetyPolicies != null && safetyPolicies.getTermsofUseURL() != null) {
                        loginDialog.cancel();
                        SafetyData safetyData = new SafetyData("Terms of Use", safetyPolicies.getTermsofUseURL());
                        activityCallbacks.navigateToFragment(134, safetyData);
                    }
                    break;
                case R.id.tv_privacy_policy:
                    if (safetyPolicies != null && safetyPolicies.getPrivacyPolicyURL() != null) {
                        loginDialog.cancel();
                        SafetyData safetyData = new SafetyData("Privacy Policy", safetyPolicies.getPrivacyPolicyURL());
                        activityCallbacks.navigateToFragment(134, safetyData);
                    }
                    break;
            // Page pincode row. The shared dialog is switched to the shipping check (request 8)
            // and the keyboard is forced open on the input.
            case R.id.tv_change:
            case R.id.tv_pincode:
            case R.id.ll_pincode_layout:
                isPincodeComboMode = false;
                pincodeDialog.show();
                shippingPincodeInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                }

                break;
            // CHECK in the pincode dialog. A 6-character pincode is sent as request 8 for this
            // listing, or as request 76 with the actual cart id when known, depending on the mode.
            // Any other length shows the error card.
            case R.id.tv_check:
                if (!isPincodeComboMode) {
                    if (shippingPincodeInput.getText().toString().length() == 6) {
                        ShippingDaysRequest shippingRequest = new ShippingDaysRequest();
                        shippingRequest.setPinCode(String.valueOf(shippingPincodeInput.getText()));
                        shippingRequest.setProductId(productInfo.getListingId());
                        shippingRequest.setIsComboRequest(true);
                        DialogUtils.showDefaultProgressCancelable(hostActivity, false);
                        RequestObject shippingData = new RequestObject(8, shippingRequest, hostActivity, "getShippingData");
                        TransportManager.getInstance().passData(shippingData);
                        DialogUtils.hideKeyboard(checkPincodeButton, hostActivity);
                        pincodeDialog.dismiss();
                    } else {
                        AppUtils.setTextOrHide(pincodeErrorText, "Please Provide Valid Pincode");
                        pincodeErrorCard.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shippingPincodeInput.getText().toString().length() == 6) {
                        DialogUtils.showDefaultProgress(hostActivity, true);
                        PincodeComboCartCheckoutRequestData pincodeRequest = new PincodeComboCartCheckoutRequestData();
                        pincodeRequest.setPincode(shippingPincodeInput.getText().toString());
                        if (cartResponse != null && cartResponse.getActualCartId() != null)
                            pincodeRequest.setActualCartId(cartResponse.getActualCartId());
                        RequestObject pincodeRequestObject = new RequestObject(76, pincodeRequest, hostActivity, "changePincodeForComboCheckout");
                        TransportManager.getInstance().passData(pincodeRequestObject);
                        pincodeDialog.dismiss();
                    } else {
                        AppUtils.setTextOrHide(pincodeErrorText, "Please Provide Valid Pincode");
                        pincodeErrorCard.setVisibility(View.VISIBLE);
                    }
                }


                break;
                // Share icon or row. Sharing starts only when the loaded product has sharing data.
                case R.id.iv_share:
                    case R.id.ll_share:
                        if (productResponse.getProductData().getSharingData() != null) {
                            shareProduct(productResponse.getProductData().getSharingData());
                        }
                        break;
                    // View all reviews. similarProductsResponse is cleared so the page reloads on
                    // return, the tap is tracked, and screen 136 opens for this listing.
                    case R.id.ll_view_all_layout:
                case R.id.viewallreview:
                    similarProductsResponse = null;
                    if (this.productInfo.getListingId() != null) {
                        trackEvent(new EventData("R_VIEW_ALL_REVIEW_CLICK", this.productInfo.getListingId()));
                    }
                    awaitingResult=true;
                    activityCallbacks.navigateToFragment(136, productInfo);
                    break;

            // Rating tap scrolls down to the bottom of the write-review card.
            case R.id.ll_rating:
            case R.id.reviewTextproduct:
                detailsScrollView.scrollTo(0, writeReviewCard.getBottom());
                break;
            // Review button. It opens screen 138 for a new review, or with the user's existing
            // review when one is present. The stored response is cleared so the page reloads with
            // the updated rating.
            case R.id.rateUsButton:

                similarProductsResponse = null;
                awaitingResult=true;
                if (productResponse == null || productResponse.getProductData().getReviewRatingDetails() == null || productResponse.getProductData().getReviewRatingDetails().getUserReviewData() == null) {
                    ReviewData reviewData = new ReviewData();
                    reviewData.setProductId(productInfo.getListingId());
                    activityCallbacks.navigateToFragment(138, reviewData);
                } else {
                    activityCallbacks.navigateToFragment(138, productResponse.getProductData().getReviewRatingDetails().getUserReviewData());
                }

                break;
            // The combo bar's checkout button opens the combo cart sheet.
            case R.id.tv_checkout:
                comboCartDialog.show();
                break;
            // Checkout in the size dialog. A size must be picked in either list before the item is
            // added.
            case R.id.checkout:
                if (sizeSelection == null && sizeCircleSelection == null) {
                    DialogUtils.showToastMessage(hostActivity, getString(R.string.Please_Select_Size));
                    return;
                }
                addComboToCart();
                break;
            // "Add more products" returns to the previous screen so the user can pick another
            // product.
            case R.id.tv_add_more_products:
                hostActivity.onBackPressed();
                break;
            // "Deliver here" needs both a tapped address and a cart id. It sends request 60, and
            // case 60 closes the chooser and reopens the combo sheet.
            case R.id.tv_deliver_here:
                if (editingAddress != null && editingAddress.getAddressid() != null) {
                    AddressCartRequestData addressCartRequestData = new AddressCartRequestData();
                    if (cartResponse != null && cartResponse.getCartId() != null) {
                        addressCartRequestData.setCartId(cartResponse.getCartId());
                        addressCartRequestData.setAddressId(editingAddress.getAddressid());
                        DialogUtils.showDefaultProgress(hostActivity, true);
                        RequestObject requestObject = new RequestObject(60, addressCartRequestData, hostActivity, "changeAddressForCheckout");
                        TransportManager.getInstance().passData(requestObject);
                    }else{
                        DialogUtils.showToastMessage(hostActivity, "Please Select Address");
                    }
                }else{
                    DialogUtils.showToastMessage(hostActivity, "Please Select Address");
                }
                break;
                    case R.id.tv_add_address:
                        if (!nameInput.getText().toString().isEmpty() && nameInput.getText().length() >= 2) {
                            if (!AppUtils.isValidIndianPhone(mobileInput.getText().toString())) {
                                showFieldError(getString(R.string.mobile_number), mobileInput);
                            } else if (address1Input.getText().toString().isEmpty()) {
                                showFieldError(getString(R.string.address_is_required), address1Input);
                            } else if (address2Input.getText().toString().isEmpty()) {
                                showFieldError(getString(R.string.address_is_required), address2Input);
                            } else if (pincodeInput.getText().length() != 6) {
                                showFieldError(getString(R.string.pin_code_required), pincodeInput);
                            } else if (address1Input.getText().toString().trim().equalsIgnoreCase(address2Input.getText().toString().trim())) {
                                showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2Input);
                            } else {
                                pincodeInput.setError(null);
                                AddressData addressData = new AddressData();
                                addressData.setAddressType(selectedAddressType);
                                addressData.setAddressName(String.valueOf(nameInput.getText()));
                                addressData.setPinCode(String.valueOf(pincodeInput.getText()));
                                // A 12-character mobile number is stored without its first two
                                // characters.
                                if (mobileInput.getText().toString().length() == 12) {
                                    addressData.setContact(String.valueOf(mobileInput.getText()).substring(2));
                                } else {
                                    addressData.setContact(String.valueOf(mobileInput.getText()));
                                }
                                // Coordinates go with the address only when the typed pincode
                                // equals the geocoded postal code, so a hand-edited pincode does
                                // not carry a location from elsewhere.
                                if (latitude != null && longitude != null && pincodeInput.getText().toString().equals(postalCode)) {
                                    addressData.setLatitude(latitude);
                                    addressData.setLongitude(longitude);
                                }
                                addressData.setAddress1(String.valueOf(address1Input.getText()));
                                addressData.setAddress2(String.valueOf(address2Input.getText()));
                                addressData.setCity(city);
                                addressData.setState(state);
                                addressData.setIsDefault(true);
                                if(cartResponse !=null) {
                                    if (cartResponse.getCartId() != null) {
                                        DialogUtils.showDefaultProgress(hostActivity, true);
                                        RequestObject requestObject = new RequestObject(58, addressData, cartResponse.getCartId(), hostActivity, "addAddressAndCheckCartForCheckOut");
                                        TransportManager.getInstance().passData(requestObject);
                                    } else {
                                        DialogUtils.showToastMessage(hostActivity, "Something went wrong");
                                    }
                                }
                            }
                        } else {
                            showFieldError(getString(R.string.Name_should_be_2_40_character), nameInput);
                        }
                        break;
            // Change number in the OTP sheet. It goes back to the login sheet.
            case R.id.tv_change_otp:
                otpDialog.cancel();
                loginDialog.show();
                break;
            case R.id.tv_otp_verification:
                submitOtp();
                break;
            // Address card in the sheet. The chooser's default flags are matched to
            // selectedAddress and a new adapter is shown. The chooser opens even when the list is
            // empty.
            case R.id.ll_address_layout:
                if (AppSession.getInstance().getCheckoutAddressList() != null && AppSession.getInstance().getCheckoutAddressList().size() > 0) {
                    if(selectedAddress!=null){
                        for (int i = 0; i < AppSession.getInstance().getCheckoutAddressList().size(); i++) {
                            AddressData addressData = (AddressData) AppSession.getInstance().getCheckoutAddressList().get(i);
                            if (addressData.getAddressid().equals(selectedAddress.getAddressid())) {
                                addressData.setIsDefault(true);
                            } else {
                                addressData.setIsDefault(false);
                            }
                        }
                    }
                    AddressAdapter addressAdapter = new AddressAdapter(hostActivity, AppSession.getInstance().getCheckoutAddressList(), this, true);
                    addressRecycler.setAdapter(addressAdapter);
                }
                addressSelectDialog.show();
                break;
            // "Use my location". The fused client is created before requestLocation reads it, and
            // any exception is swallowed.
            case R.id.ll_use_my_location:
                try {
                    locationClient = LocationServices.getFusedLocationProviderClient(hostActivity);
                    requestLocation();
                }catch (Exception e){

                }
                break;
        }

    }
}
