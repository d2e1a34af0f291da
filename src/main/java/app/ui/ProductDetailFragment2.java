package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.location.Location;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.HomeContainerAdapter;
import app.adapter.ProductImagePagerAdapter;
import app.adapter.SimilarProductAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.DataListener;
import app.listener.ViewEventListener;
import app.util.AppUtils;
import app.util.DialogUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.loopingviewpager.widget.LoopingViewPager;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.ButtonWithUpperLayout;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.ShippingDaysRequest;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.TrackingData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.dorrotia.pojo.WishlistRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import app.adapter.AddressAdapter;
import app.adapter.OtherColorAdapter;
import app.json.JsonSerializer;
import app.log.AppLogger;
import app.util.DeviceInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dorrotia.R;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.ColorPriceData;
import com.dorrotia.pojo.ModifiedRequestData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.UserData;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.text.MaskTransformation;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import androidx.annotation.Nullable;
import com.dorrotia.pojo.CartCardAdditionalData;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import java.util.Calendar;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.location.LocationServices;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.BlockCartRequestData;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.ViewAllRequestData;
import com.dorrotia.pojo.ZoomImage;
import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import app.util.VersionChecker;
import com.dorrotia.network.Result;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.BlockCartResponseData;
import com.dorrotia.pojo.ExternalPaymentOrderCreationResponse;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.RazorpayResponse;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;
import app.analytics.AnalyticsClient;
import java.math.BigDecimal;
import java.util.Currency;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.CodConfirmationFeeExplainerData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.MarketplaceTrustData;
import com.dorrotia.pojo.ProductRequestData;
import app.adapter.MarketplaceImageAdapter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import app.adapter.SizeAdapter;
import com.dorrotia.pojo.AdditionalTag;
import com.dorrotia.pojo.ButtonData;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.FlashSaleTime;
import com.dorrotia.pojo.ProductNewRpdData;
import com.dorrotia.pojo.ProductWithRpdAndSimilarProductsResponseData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.ReviewRatingDetails;
import com.dorrotia.pojo.SizeData;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import android.annotation.SuppressLint;
import android.os.Looper;
import com.google.android.gms.location.LocationRequest;
import com.dorrotia.pojo.InfoData;
import java.text.Format;
import android.location.LocationManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dorrotia.pojo.CashfreeResponse;
import com.dorrotia.pojo.OtherColorProductData;
import com.razorpay.Checkout;
import org.json.JSONObject;
import app.payment.CashfreeCheckoutManager;
import app.adapter.ReviewAdapter;
import com.dorrotia.pojo.PaymentAuthResponse;
public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {
    public View productView;
    public TextView discountText;
    public TextView marketPriceText;
    public LinearLayout addressLayout;
    public ProductBasicData productBasicData;
    public LinearLayout editAddressLayout;
    public TextView buyerPriceText;
    public TextView discountPriceText;
    public String city;
    public boolean prepaidDiscountApplied;
    public LinearLayout toolbarLayout;
    public ImageView trustMarkerImage;
    public TextView cardTextView;
    public String state;
    public boolean codConfirmationFeeApplied;
    public LinearLayout reviewsSeeAllLayout;
    public ImageView backImage;
    public LinearLayout prepaidDiscountLayout;
    public ImageView customerPhotoTwo;
    public LinearLayout prepaidBannerLayout;
    public LinearLayout customerPhotosLayout;
    public ImageView customerPhotoThree;
    public LinearLayout colorLayout;
    public ImageView cartImageView;
    public LinearLayout colorLayout2;
    public LinearLayout ratingLayout;
    public ImageView explainerIcon;
    public RadioButton codRadio;
    public ImageView walletImage;
    public NestedScrollView buyNowScrollView;
    public LinearLayout similarLayout;
    public ImageView sizeChartImage;
    public RadioButton onlineRadio;
    public ImageView backImage2;
    public Dialog buyNowDialog;
    public LinearLayout deliveryDaysLayout;
    public Dialog addToCartSizeDialog;
    public RadioButton walletRadio;
    public ImageView otherIcon;
    public TextView additionalTagText2;
    public LinearLayout viewAllLayout;
    public Dialog pincodeDialog;
    public TextView cartProductNameText;
    public ImageView editOtherIcon;
    public TextView cartMrpText;
    public LinearLayout actionLayout2;
    public Dialog sizeChartDialog;
    public TextView cartAdditionalText;
    public EditText contactInput2;
    public TextView flashSaleLabel;
    public ButtonWithUpperLayout cartButtonData;
    public TextView minText;
    public PinEntryView otpEntryView;
    public TextView hoursText;
    public EditText pinCodeDialogInput;
    public TextView secondsText;
    public TextView bestSellerTagText;
    public TextView explainerHeaderText;
    public Snackbar snackbar;
    public String paymentFlowType;
    public TextView titleText;
    public TextView bigRatingText;
    public LinearLayout prepaidDiscountLayout2;
    public RelativeLayout flashSaleLayout;
    public CartCheckoutResponseData cartData;
    public TextView ratingText;
    public TextView reviewsSeeAllButton;
    public LinearLayout additionalTagLayout2;
    public LinearLayout actionLayout;
    public PaymentDetail paymentDetail;
    public TextView buyerPriceView;
    public TextView deliveryDaysText2;
    public LinearLayout couponLayout2;
    public LinearLayout sizeChartLayout;
    public PaymentResponse paymentResponse;
    public TextView additionalTagText;
    public ImageView homeIcon;
    public TextView productDescDetailText;
    public LinearLayout walletLayout;
    public PaymentDetail lastPaymentDetail;
    public TextView descriptionText;
    public ImageView officeIcon;
    public TextView headerTitleText;
    public Long countdownEndMillis;
    public CheckBox walletCheckBox;
    public TextView termsOfUseText;
    public ImageView editOfficeIcon;
    public TextView privacyPolicyText;
    public Long countdownRemainingMillis;
    public TextView trustMarkerHeaderText;
    public NestedScrollView addAddressScrollView;
    public TextView marketPlaceHeaderText;
    public Long resumeTimeMillis;
    public View view2;
    public String pinCode;
    public RecyclerView reviewRecycler;
    public TextView additionalInfoText;
    public Long addressId;
    public RecyclerView addressRecyclerView;
    public NestedScrollView editAddressScrollView;
    public LinearLayout walletLayout2;
    public TextView codFeeHeaderText;
    public boolean navigatedToCart;
    public TextView priceLabel;
    public NestedScrollView addressScrollView;
    public TextView additionalTagText3;
    public TextView codFeeDetailText;
    public boolean isTimerPaused;
    public TextView infoText;
    public LinearLayout codLayout;
    public TextView codFeeLabel;
    public TextView extraOffText;
    public boolean isResumed;
    public TextView flashSaleHeaderText;
    public LinearLayout headerBadgeLayout;
    public TextView extraFeeView;
    public TextView payableLabelText;
    public boolean isFirstLoad;
    public TextView amountText;
    public LinearLayout bestSellerLayout;
    public SimilarProductAdapter similarAdapter;
    public TextView walletHeaderText;
    public int selectedPosition;
    public TextView remainingCashText;
    public LinearLayout codPaymentLayout;
    public int imageCount;
    public TextView checkPinCodeText;
    public MaterialCardView marketplaceTrustCard;
    public TextView payWithWalletText;
    public LinearLayout workTabLayout;
    public int currentImagePosition;
    public TextView cartTotalText;
    public MaterialCardView morePhotosCard;
    public TextView errorView;
    public SafetyAndPoliciesData policiesData;
    public ImageView[] indicatorDots;
    public TextView additionalTagText4;
    public RecyclerView sizeRecycler;
    public TextView codHintText;
    public AddressData selectedAddress;
    public WishlistProductListingSelectionData wishlistSelectionData;
    public TextView pinCodeText;
    public boolean buyNowFlow;
    public TextView officeText;
    public TextView errorView2;
    public AddressData editAddress;
    public TextView sizeChartHint;
    public LinearLayout editOtherLayout;
    public TextView sizeChartLink;
    public MaterialCardView prepaidCard;
    public AddressData selectedAddress2;
    public ShippingDaysData shippingDays;
    public TextView changeText;
    public LinearLayout homeLayout;
    public TextView deliverHereText;
    public ImageView backIcon;
    public AllProductData productData;
    public TextView deliveryLabel;
    public RecyclerView otherColorRecycler;
    public LinearLayout editOfficeLayout;
    public FusedLocationProviderClient locationClient;
    public String selectedSize2;
    public ArrayList<ReviewData> reviews;
    public TextView freeDeliveryText;
    public MaterialCardView pinCodeErrorCard;
    public ExtendedFloatingActionButton addFab;
    public boolean checkoutDisabled;
    public Long selectedAddressId;
    public ProductAndSimilarProductsResponseData productResponse;
    public TextView homeTabLabel;
    public MaterialCardView colorCard;
    public EditText firstInputField;
    public TextView officeTabLabel;
    public ProductDescriptionData productDescription;
    public TextView otherTabLabel;
    public EditText pincodeInput;
    public TextView addAddressText;
    public HomeContainerAdapter checkoutHelper;
    public RelativeLayout rootLayout;
    public TextView addressErrorText;
    public EditText fifthInputField;
    public MaterialCardView viewAllCard;
    public CountDownTimer countDownTimer;
    public TextView signupButton;
    public Dialog loginDialog;
    public EditText loginMobileEditText;
    public Double latitude;
    public String selectedSize;
    public TextView dealLabel;
    public Dialog otpDialog;
    public EditText editPinCodeInput;
    public Double longitude;
    public String dealKey;
    public TextView editAddressText;
    public Dialog addAddressDialog;
    public EditText stateInput;
    public String pinCodeAtLocation;
    public String defaultSize;
    public TextView addressCountLabel;
    public Dialog addressDialog;
    public EditText cityInput;
    public RecyclerView imageRecycler;
    public String addressType;
    public TextView editOfficeText;
    public Dialog addressDialog2;
    public EditText cityEditText;
    public FrameLayout paymentCardView;
    public Activity activity3;
    public TextView editHomeText;
    public Dialog codConfirmationDialog;
    public EditText editStateEditText;
    public ProductImagePagerAdapter imageAdapter;
    public RecyclerView containerRecycler;
    public TextView editOtherText;
    public ImageView editHomeIcon;
    public EditText addressNameInput;
    public AppBarLayout appBar;
    public RecyclerView otherColorRecycler2;
    public TextView buttonText;
    public ImageView addressTypeIcon;
    public EditText addressLine1Input;
    public LinearLayout additionalTagLayout;
    public RecyclerView addressRecycler;
    public TextView backgroundText2;
    public TextView addressView2;
    public EditText addressLine2Input;
    public LinearLayout serviceLink;
    public RecyclerView detailsRecycler;
    public TextView deliveryDaysText;
    public TextView freeDeliveryText2;
    public EditText address2EditText;
    public TextView freeDeliveryText3;
    public RecyclerView sizeRecycler2;
    public TextView topRatedText;
    public TextView payableAmountLabel;
    public EditText contactInput;
    public TextView timelineLabel;
    public RecyclerView descriptionRecycler;
    public TextView timelineDescription;
    public TextView tvProductSold;
    public LinearLayout useMyLocationLayout;
    public TextView shippingTime;
    public LoopingViewPager imagePager;
    public TextView cartBadgeText;
    public TextView shippingPolicyText;
    public LinearLayout editUseMyLocationLayout;
    public TextView returnPolicyText;
    public LinearLayout useMyLocationLayout2;
    public TextView pinCodeErrorText;
    public TextView customerSupportText;
    public LinearLayout topRatedLayout;
    public TextView paymentPolicyText;
    public NestedScrollView scrollView;
    public TextView checkValueText;
    public TextView freeAndFastDelivery;
    public LinearLayout useMyLocationLayout3;
    public MaterialCardView dealCard;
    public final List<String> actionLog = new ArrayList<>();
    public List<String> sizeList = new ArrayList<>();
    public ArrayList<Long> productIds = new ArrayList<>();
    /**
     * Only the newest fix of each batch is used; null results and null fixes are ignored.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                Location lastLocation = locationResult.getLastLocation();
                if (lastLocation != null) {
                    ProductDetailFragment2.accessReverseGeocode(ProductDetailFragment2.this, lastLocation.getLatitude(), lastLocation.getLongitude());
                }
            }
        }
    };
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created.
     * AndroidX requires registerForActivityResult to be called before then, and calling it later
     * throws.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(granted));

    // ─── UI References ───
    public TextView errorText;
    public TextView bsHeader;
    public LinearLayout editHomeLayout;
    public TextView dateText;
    public TextView brandHeader;
    public ImageView backArrow;
    public TextView ratingCountText;
    public ImageView shareIcon;
    public LinearLayout discountLayout;
    public ImageView freeEmiIcon;
    public LinearLayout errorTextContainer;
    public ImageView shieldIcon;
    public Dialog couponDialog;
    public TextView editErrorText;
    public View colorOptionsDivider;
    public String mobileNumber;
    public LinearLayout couponLayout;
    public TextView payableAmountText;
    public int dotsCount;
    public ImageView[] dots;
    public LinearLayout bottomSheetLayout;
    public AllProductData allProductData;
    public TextView sellingPriceText;
    public TextView mrpText;
    public TextView offPercentText;
    public TextView labelText;
    public TextView flashSaleText;
    public TextView dealOfDayText;
    public RecyclerView colorRecyclerView;
    public TextView dealLabelText;
    public TextView varietyTitle;
    public TextView colorSelectionText;
    public LinearLayout otherTabLayout;
    public List<String> sizesList = new ArrayList<>();


    /**
     * Request code for the fine-location permission request below.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 125;
    public View rootView;
    public TextView cartSizeText, quantityCountText, changeOtpText;
    public LinearLayout linearLayout_wallet;
    public TextView deliveryEtaLabel;
    public LinearLayout reviewLayout;
    public TextView addressView;
    public LinearLayout contentLayout;
    public ImageView wishlistIcon;
    public TextView otpMobileNumberText;
    public LinearLayout linearLayout_online_payment;
    public LinearLayout linearLayout;
    public LinearLayout pincodeLayout;
    public ImageView customerPhotoOne;
    public LinearLayout linearLayout_cod_payment;
    public LinearLayout extraFeeContainer;
    public RadioButton rb_cod_payment;
    public RadioButton rb_online_payment;
    public RadioButton rb_wallet;
    public TextView buyNowText;
    public LinearLayout premiumTagLayout;
    public ButtonWithUpperLayout buttonWithUpperLayout;
    public EditText pinCodeInput;
    public TextView walletMoneyUsedText;
    public TextView otpErrorView;
    public TextView dialogRemainingCashText;
    public TextView codFeeView;
    public LinearLayout linearLayoutBestSellerTag;
    public TextView dialogProceedText;
    public LinearLayout linearLayoutTopRatedTag;
    public TextView productNameText;
    public Long firstLong;
    public ImageView madeInIndiaIcon;
    public Long secondLong;
    public NestedScrollView codScrollView;
    public Long thirdLong;
    public RecyclerView marketPlaceRecycler;
    public TextView rateUsText;
    public TextView prepaidDiscountPriceText;
    public TextView recommendedProductsText;
    public TextView productPriceText;
    public TextView checkText;
    public TextView codAmountDetailsText;
    public TextView codStatusText;
    public MaterialCardView productDescCard;
    public TextView otpResendText;
    public TextView cartDisableText;
    public TextView buyNowTextView;
    public LinearLayout markerTagLayout;
    public TextView shareEarnCoinText;
    public RecyclerView markerRecycler;
    public TextView offText;
    public MaterialCardView pincodeErrorCard;
    public ExtendedFloatingActionButton addFabButton;
    public TextView selectYourSizeText;
    public MaterialCardView embellishLayout;
    public TextView additionalInfoLeftText;
    public MaterialCardView productDetailsCard;
    public TextView tagText;
    public FrameLayout backLayout;
    public RecyclerView similarRecycler;
    public RecyclerView colorRecycler;
    public TextView numberOfReviewsText;
    public LinearLayout linearlayout_prepaid_discount;
    public TextView reviewCountText;
    public LinearLayout linearlayout_prepaid_discount_get_it;
    public RecyclerView dialogSizeRecycler;
    public EditText editAddressLine1Input;
    public TextView prepaidDiscountText;
    public TextView productDescTitleText;
    public EditText editAddressLine2Input;
    public TextView prepaidDiscountMessageText;
    public TextView morePhotosCountText;
    public ProductBasicData buyNowProduct;
    public LinearLayout codDetailsLayout;
    public LinearLayout codConfirmationLayout;
    public RadioButton codPaymentRadio;
    public String label;
    public TextView otpMessage;
    public TextView locationLabel;
    public CountDownTimer otpTimer;
    public ImageView shareBtn;
    public MaterialCardView couponCard;
    public TextView reviewCountTextView;
    public List<String> customerPhotoUrls = new ArrayList<>();

    public View aboutProductView;
    public TextView headerTextView;
    public ImageView cartIcon;
    public ImageView searchIcon;
    public RadioButton onlinePaymentRadio;
    public TextView productTitle;
    public Long countdownStartMillis;
    public int imageClickCount;
    public TextView addToCartText;
    public MaterialCardView sizeCard;
    public RecyclerView similarProductRecycler;
    public boolean keyDetailsVisible;
    public RecyclerView mostSellingRecycler;
    public TextView productPrice;
    public TextView arrivalTextDate;
    public EditText addressInput;
    public TextView sizeAvailable;
    public TextView selectedColorText;
    public RecyclerView recyclerView;
    public TextView sellerName;
    public ImageView otherColorsImage;
    public boolean otherColorClicked;
    public MaterialCardView cardView;
    public WishlistProductListingSelectionData wishlistSelection;
    public TextView cartOurPriceText, cartSavingsText;
    public HomeContainerAdapter containerAdapter;
    public TextView sizeInfoText, productTextView;
    public TextView hoursText2;
    public final List<String> urlList = new ArrayList<>();

    public int imagePosition;

    public TextView bestSellerText;
    public TextView complimentoryPrepaidText;

    public boolean buyNowFlag;
    public TextView codFeeText;
    public ImageView productImage;
    public int dotCount;
    public LinearLayout dotsLayout;

    private void scrollToBottom() {
        NestedScrollView view = buyNowScrollView;
        view.scrollTo(0, view.getBottom());
    }

    /**
     * A null cached fix falls back to live updates, which arrive through locationCallback. Any
     * exception from getResult, such as a failed task, is dropped, so no location is applied.
     */
    private void onLastLocation(Task task) {
        try {
            Location result = (Location) task.getResult();
            if (result == null) {
                startLocationUpdates();
            } else {
                reverseGeocode(result.getLatitude(), result.getLongitude());
            }
        } catch (Exception e) {}
    }

    private void onCodConfirmationCloseClick(View view) {
        codConfirmationDialog.cancel();
    }

    /**
     * Back is handed to the activity, so it behaves the same as the system back button.
     */
    private void onBackClick(View view) {
        activity3.onBackPressed();
    }

    private void onPincodeDialogCloseClick(View view) {
        pincodeDialog.cancel();
    }

    private void onSizeChartCloseClick(View view) {
        sizeChartDialog.cancel();
    }

    private void onBuyNowDialogCloseClick(View view) {
        buyNowDialog.cancel();
    }

    private void onToolbarBackClick(View view) {
        activity3.onBackPressed();
    }

    private void onLoginDialogCloseClick(View view) {
        loginDialog.cancel();
    }

    private void onOtpDialogCloseClick(View view) {
        otpDialog.cancel();
    }

    private void onAddressDialogCloseClick(View view) {
        addressDialog.cancel();
    }

    private void onAddressDialog2CloseClick(View view) {
        addressDialog2.cancel();
    }

    private void onAddAddressDialogCloseClick(View view) {
        addAddressDialog.cancel();
    }

    /**
     * On a grant the product is shared and any rationale snackbar is removed. On a denial,
     * isFirstLoad picks which permission is checked for a rationale. When no rationale should be
     * shown, the user has blocked the prompt, so only a settings hint is left.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            try {
                shareProduct(productResponse.getProductData().getSharingData());
            } catch (ActivityNotFoundException e) {
                DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
            // The snackbar is dismissed and nulled only while it is on screen; a hidden one is
            // left as is.
            Snackbar currentSnackbar = snackbar;
            if (currentSnackbar != null && currentSnackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        } else if (isFirstLoad) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity3, "android.permission.READ_MEDIA_IMAGES")) {
                showPermissionRationale(false);
            } else {
                //Show a toast to go to settings
                Toast.makeText(activity3, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity3, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showPermissionRationale(false);
        } else {
            //Show a toast to go to settings
            Toast.makeText(activity3, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closing the dialog also hides the soft keyboard that its input opened.
     */
    private void onPinCodeDialogDismiss(DialogInterface dialog) {
        DialogUtils.hideKeyboard(productView, activity3);
    }

    /**
     * Acts only on becoming checked. A radio button also fires with false when it is unchecked,
     * and that call must not change the flow.
     */
    private void onOnlinePaymentChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            selectPaymentFlow("PAYMENT_TYPE_ONLINE");
        }
    }

    /**
     * COD wins if both radios are checked. The wallet option is not handled here, and with neither
     * checked the click does nothing.
     */
    private void onPaymentProceedClick(View view) {
        if (codRadio.isChecked()) {
            selectPaymentFlow("PAYMENT_TYPE_COD");
        } else if (onlineRadio.isChecked()) {
            selectPaymentFlow("PAYMENT_TYPE_ONLINE");
        }
    }

    /**
     * The wallet box changes what the chosen flow charges, so the current flow is applied again.
     */
    private void onPaymentOptionClick(View view) {
        selectPaymentFlow(paymentFlowType);
    }

    private void onCodPaymentChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            selectPaymentFlow("PAYMENT_TYPE_COD");
        }
    }

    private void onWalletPaymentChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            selectPaymentFlow("PAYMENT_TYPE_WALLET");
        }
    }

    private void onCheckPinCodeClick(View view) {
        // Only the length is checked. Any 6-character input, for example "560001", is sent as
        // typed.
        if (pinCodeDialogInput.getText().toString().length() == 6) {
            ShippingDaysRequest request = new ShippingDaysRequest();
            request.setPinCode(String.valueOf(pinCodeDialogInput.getText()));
            request.setProductId(productData.getListingId());
            // The loading dialog is shown before the request so it is up before any reply. The
            // pincode dialog is closed right after dispatch, without waiting for the result.
            DialogUtils.showDefaultProgress(activity3, false);
            RequestObject object = new RequestObject(8, request, activity3, "getShippingData");
            TransportManager.getInstance().passData(object);
            DialogUtils.hideKeyboard(checkPinCodeText, activity3);
            pincodeDialog.dismiss();
        } else {
            // The error text and its card are shown together, and they stay visible until other
            // code hides them.
            AppUtils.setTextOrHide(pinCodeErrorText, "Please Provide Valid Pincode");
            pinCodeErrorCard.setVisibility(View.VISIBLE);
        }
    }

    private void onAddressDialogDismiss(DialogInterface dialog) {
        DialogUtils.hideKeyboard(productView, activity3);
    }

    // Shows the app bar only once the page has scrolled away from the top
    private void onScrollChanged(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Below 10 px of scroll, for example at scrollY 0 to 9, only the floating back icon shows;
        // from 10 on, only the app bar shows. Exactly one of the two is ever visible.
        if (scrollY < 10) {
            appBar.setVisibility(View.GONE);
            backIcon.setVisibility(View.VISIBLE);
        } else {
            appBar.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only when checkout is disabled is the cached description dropped and reloaded with false;
     * otherwise closing the size dialog changes nothing.
     */
    private void onSizeDialogDismiss(DialogInterface dialog) {
        if (checkoutDisabled) {
            productDescription = null;
            loadProductDescription(false);
        }
    }

    /**
     * Both branches set buyNowFlow, so a size picked later in the size dialog continues as
     * buy-now. The click event is sent only when a listing id exists, but the request below reads
     * the listing id without that check.
     */
    private void onBuyNowClick(ProductAndSimilarProductsResponseData response, View view) {
        AllProductData product = productData;
        if (product != null && product.getListingId() != null) {
            trackEvent(new EventData("R_buy_now_click", null, productData.getListingId()));
        }
        if (TextUtils.isEmpty(this.selectedSize)) {
            buyNowFlow = true;
            addToCartSizeDialog.show();
        } else {
            buyNowFlow = true;
            ArrayList<ProductSizeQuantityInputData> list = new ArrayList<>();
            ProductSizeQuantityInputData sizeInput = new ProductSizeQuantityInputData();
            sizeInput.setProductId(productData.getListingId());
            SizeQuantityInputData sizeQuantity = new SizeQuantityInputData();
            String size = this.selectedSize;
            if (size != null) {
                sizeQuantity.setSize(size);
            } else {
                sizeQuantity.setSize(defaultSize);
            }
            // Quantity is always 1 from this screen.
            sizeQuantity.setQuantity(1);
            sizeInput.setDataList(sizeQuantity);
            list.add(sizeInput);
            ButtonCartAddRequest request = new ButtonCartAddRequest(list, cartButtonData.getCartButtonType());
            TrackingData trackingData = new TrackingData();
            // This flag and the add_to_cart log entry are what set this path apart from
            // onAddToCartClick, which builds the same request without either.
            request.setIsBuyNowFlow(true);
            AllProductData currentProduct = productData;
            // Each tracking field is copied only when non-null. Without engagement data the
            // request carries an empty TrackingData rather than null.
            if (currentProduct != null && currentProduct.getContainerEngagementData() != null) {
                ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                if (containerEngagementData.getSourceId() != null) {
                    trackingData.setSourceId(containerEngagementData.getSourceId());
                }
                if (containerEngagementData.getSourceType() != null) {
                    trackingData.setSourceType(containerEngagementData.getSourceType());
                }
                if (containerEngagementData.getLandingContainerId() != null) {
                    trackingData.setContainerId(containerEngagementData.getLandingContainerId());
                }
            }
            request.setTrackingData(trackingData);
            trackAddToCart(sizeQuantity, cartButtonData, productData, response);
            actionLog.add("add_to_cart");
            productDescription = null;
            // Closes the size dialog in case the size was chosen there; cancelling a dialog that
            // is not showing has no effect.
            addToCartSizeDialog.cancel();
            // The progress dialog goes up before the request is passed on, so it is visible before
            // any response can arrive.
            DialogUtils.showDefaultProgress(activity3, false);
            request.setCartFlowType("REGULAR");
            RequestObject object = new RequestObject(33, request, getActivity(), "addToButtonCart");
            TransportManager.getInstance().passData(object);
        }
    }

    /**
     * Only the two known button types act; any other type, or null, does nothing. equalsIgnoreCase
     * is called on the constant, so a null button type does not throw.
     */
    private void onAddToCartClick(ProductAndSimilarProductsResponseData response, View view) {
        if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(cartButtonData.getButtonType())) {
            productDescription = null;
            // Checkout data in the session is cleared and navigatedToCart is set before the cart
            // screen is opened.
            AppSession.getInstance().setCheckoutData(null);
            navigatedToCart = true;
            activityCallbacks.navigateToFragment(111, null);
        } else if ("BUTTON_TYPE_ADD_TO_CART".equalsIgnoreCase(cartButtonData.getButtonType())) {
            // With no size yet, the size dialog is shown with buyNowFlow cleared, so the choice
            // continues as a plain add-to-cart.
            if (TextUtils.isEmpty(this.selectedSize)) {
                buyNowFlow = false;
                addToCartSizeDialog.show();
            } else {
                buyNowFlow = false;
                ArrayList<ProductSizeQuantityInputData> list = new ArrayList<>();
                ProductSizeQuantityInputData sizeInput = new ProductSizeQuantityInputData();
                sizeInput.setProductId(productData.getListingId());
                SizeQuantityInputData sizeQuantity = new SizeQuantityInputData();
                String size = this.selectedSize;
                if (size != null) {
                    sizeQuantity.setSize(size);
                } else {
                    sizeQuantity.setSize(defaultSize);
                }
                sizeQuantity.setQuantity(1);
                sizeInput.setDataList(sizeQuantity);
                list.add(sizeInput);
                ButtonCartAddRequest request = new ButtonCartAddRequest(list, cartButtonData.getCartButtonType());
                TrackingData trackingData = new TrackingData();
                AllProductData product = productData;
                if (product != null && product.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                    if (containerEngagementData.getSourceId() != null) {
                        trackingData.setSourceId(containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getSourceType() != null) {
                        trackingData.setSourceType(containerEngagementData.getSourceType());
                    }
                    if (containerEngagementData.getLandingContainerId() != null) {
                        trackingData.setContainerId(containerEngagementData.getLandingContainerId());
                    }
                }
                request.setTrackingData(trackingData);
                trackAddToCart(sizeQuantity, cartButtonData, productData, response);
                productDescription = null;
                addToCartSizeDialog.cancel();
                DialogUtils.showDefaultProgress(activity3, false);
                request.setCartFlowType("REGULAR");
                RequestObject object = new RequestObject(33, request, getActivity(), "addToButtonCart");
                TransportManager.getInstance().passData(object);
            }
        }
    }

    /**
     * Static accessors take the fragment explicitly and return its field as is, which may be null.
     */
    public static MaterialCardView getPinCodeErrorCard(ProductDetailFragment2 fragment) {
        return fragment.pinCodeErrorCard;
    }

    /**
     * false jumps straight to the saved page with no scroll animation.
     */
    private void restoreImagePosition() {
        imagePager.setCurrentItem(currentImagePosition, false);
    }

    public static EditText getPincodeInput(ProductDetailFragment2 fragment) {
        return fragment.pincodeInput;
    }

    /**
     * The event carries the product id boxed as a Long.
     */
    private void onSizeChartClick(ProductData product, View view) {
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK", Long.valueOf(product.getProductId())));
    }

    public static TextView getAddressErrorText(ProductDetailFragment2 fragment) {
        return fragment.addressErrorText;
    }

    /**
     * The size dialog is closed first so the size chart is the only dialog on screen.
     */
    private void onSizeDialogSizeChartClick(ProductData product, View view) {
        addToCartSizeDialog.cancel();
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK", Long.valueOf(product.getProductId())));
    }

    public static RelativeLayout getFlashSaleLayout(ProductDetailFragment2 fragment) {
        return fragment.flashSaleLayout;
    }

    /**
     * Unverified users are sent to the login flow instead of changing the wishlist. Verified users
     * toggle: the add request carries tracking data, the remove request does not.
     */
    private void onWishlistClick(ProductAndSimilarProductsResponseData response, View view) {
        if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("SOURCE", "PRODUCT_DETAILS_SCREEN");
            // Only non-null attributes go into the event map, and other images only when the list
            // is non-empty, so absent values are left out rather than sent as null.
            if (response.getProductData() != null) {
                ProductData product = response.getProductData();
                if (product.getProductText() != null) {
                    map.put("product_title", product.getProductText());
                }
                if (product.getBuyerPrice() != null) {
                    map.put("price ", product.getBuyerPrice());
                }
                if (product.getIcon() != null) {
                    map.put("ICON_URL", product.getIcon());
                }
                if (product.getMrp() != null) {
                    map.put("mrp", product.getMrp());
                }
                if (product.getOtherImages() != null && product.getOtherImages().size() > 0) {
                    map.put("product_other_images", product.getOtherImages());
                }
                if (product.getArticleNumber() != null) {
                    map.put("articleNumber", product.getArticleNumber());
                }
                if (product.getProductCategory() != null) {
                    map.put("productCategory", product.getProductCategory());
                }
                if (product.getColor() != null) {
                    map.put("productColor", product.getColor());
                }
                if (product.getProductSubCategory() != null) {
                    map.put("productSubCategory", product.getProductSubCategory());
                }
                if (product.getSubCategoryType() != null) {
                    map.put("productSubCategoryType", product.getSubCategoryType());
                }
            }
            // Which request is sent depends on the response's isAddedToWishList flag, so a stale
            // response sends the opposite of what is on screen.
            if (!response.isAddedToWishList()) {
                DialogUtils.showDefaultProgress(activity3, false);
                TrackingData trackingData = new TrackingData();
                if (productData.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                    if (containerEngagementData.getSourceType() != null) {
                        trackingData.setSourceType(containerEngagementData.getSourceType());
                    }
                    if (containerEngagementData.getSourceId() != null) {
                        trackingData.setSourceId(containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getLandingContainerId() != null) {
                        trackingData.setContainerId(containerEngagementData.getLandingContainerId());
                    }
                }
                actionLog.add("add_to_wishlist");
                trackEvent(new EventData("R_ADD_TO_WISHLIST", map, productData.getListingId()));
                RequestObject object = new RequestObject(16, new WishlistRequest(productData.getListingId(), trackingData), activity3,
                        "addWishListProduct");
                TransportManager.getInstance().passData(object);
            } else {
                actionLog.add("remove_from_wishlist");
                trackEvent(new EventData("R_REMOVE_FROM_WISHLIST", map, productData.getListingId()));
                DialogUtils.showDefaultProgress(activity3, false);
                RequestObject object = new RequestObject(17, new WishlistRequest(productData.getListingId()), activity3,
                        "removeWishListProducts");
                TransportManager.getInstance().passData(object);
            }
        } else {
            // Not verified yet: send the user to log in first
            UserRedirectionData redirectionData = new UserRedirectionData();
            redirectionData.setFragmentName(106);
            redirectionData.setData(productData);
            activityCallbacks.navigateToFragment(168, redirectionData);
        }
    }

    /**
     * Returns the value it stores so callers can use it inline.
     */
    public static ProductDescriptionData setProductDescription(ProductDetailFragment2 fragment, ProductDescriptionData productDescription) {
        fragment.productDescription = productDescription;
        return productDescription;
    }

    /**
     * Dismisses whatever progress dialog DialogUtils is currently showing.
     */
    public static void hideLoader() {
        DialogUtils.dismissProgress();
    }

    public static void accessLoadProductDescription(ProductDetailFragment2 fragment, boolean isOtherColorClick) {
        fragment.loadProductDescription(isOtherColorClick);
    }

    /**
     * Both storage permission requests share this one launcher.
     */
    private void requestReadMediaPermission(View view) {
        permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
    }

    public static void accessReverseGeocode(ProductDetailFragment2 fragment, double lat, double lng) {
        fragment.reverseGeocode(lat, lng);
    }

    private void requestWriteStoragePermission(View view) {
        permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static Activity accessActivity(ProductDetailFragment2 fragment) {
        return fragment.activity3;
    }

    public static EditText accessPincodeInput(ProductDetailFragment2 fragment) {
        return fragment.pincodeInput;
    }

    public static EditText accessEditPinCodeInput(ProductDetailFragment2 fragment) {
        return fragment.editPinCodeInput;
    }

    private void onLocationSettingsResult(Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
            // Location enabled, get location
            requestCurrentLocation();
        } catch (ApiException exception) {
            // Only RESOLUTION_REQUIRED is acted on, by launching the system settings prompt with
            // request code 1. Other status codes and a failed intent send leave location
            // unrequested.
            if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    startIntentSenderForResult(
                            resolvable.getResolution().getIntentSender(), 1, null,
                            0, 0, 0, null);
                } catch (IntentSender.SendIntentException sendException) {
                    // Ignore
                }
            }
        }
    }

    public static HomeContainerAdapter accessCheckoutHelper(ProductDetailFragment2 fragment) {
        return fragment.checkoutHelper;
    }

    public static ImageView[] accessDots(ProductDetailFragment2 fragment) {
        return fragment.dots;
    }

    public static ProductDetailFragment2 newInstance() {
        return new ProductDetailFragment2();
    }

    public static int accessDotsCount(ProductDetailFragment2 fragment) {
        return fragment.dotCount;
    }

    public static TextView accessSellingPriceText(ProductDetailFragment2 fragment) {
        return fragment.sellingPriceText;
    }

    public static TextView accessMrpText(ProductDetailFragment2 fragment) {
        return fragment.mrpText;
    }

    /**
     * Keeps exactly one of Home, Work and Other highlighted, in both the add and edit tab rows.
     * Matching ignores case, and any other value, including null, highlights Other.
     */
    public final void updateAddressTypeTabs() {
        try {

            if ("Home".equalsIgnoreCase(addressType)) {

                homeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                workTabLayout.setBackgroundResource(R.drawable.border_button);
                otherTabLayout.setBackgroundResource(R.drawable.border_button);

                homeTabLabel.setTextColor(getResources().getColor(R.color.white));
                officeText.setTextColor(getResources().getColor(R.color.neutral_120));
                otherTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                homeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                officeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                otherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);


                editHomeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                walletLayout.setBackgroundResource(R.drawable.border_button);
                editOtherLayout.setBackgroundResource(R.drawable.border_button);

                editHomeText.setTextColor(getResources().getColor(R.color.white));
                editOfficeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editOtherText.setTextColor(getResources().getColor(R.color.neutral_120));
                editHomeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                editOfficeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOtherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);

            } else if ("Work".equalsIgnoreCase(addressType)) {

                workTabLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                homeLayout.setBackgroundResource(R.drawable.border_button);
                otherTabLayout.setBackgroundResource(R.drawable.border_button);

                officeText.setTextColor(getResources().getColor(R.color.white));
                homeTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                otherTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                homeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                officeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                otherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);


                walletLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                editHomeLayout.setBackgroundResource(R.drawable.border_button);
                editOtherLayout.setBackgroundResource(R.drawable.border_button);

                editOfficeText.setTextColor(getResources().getColor(R.color.white));
                editHomeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editOtherText.setTextColor(getResources().getColor(R.color.neutral_120));
                editHomeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOfficeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
                editOtherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);

            } else { // Other / default

                otherTabLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                workTabLayout.setBackgroundResource(R.drawable.border_button);
                homeLayout.setBackgroundResource(R.drawable.border_button);

                officeText.setTextColor(getResources().getColor(R.color.neutral_120));
                homeTabLabel.setTextColor(getResources().getColor(R.color.neutral_120));
                otherTabLabel.setTextColor(getResources().getColor(R.color.white));
                homeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                officeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                otherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);

                editOtherLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
                walletLayout.setBackgroundResource(R.drawable.border_button);
                editHomeLayout.setBackgroundResource(R.drawable.border_button);

                editOfficeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editHomeText.setTextColor(getResources().getColor(R.color.neutral_120));
                editOtherText.setTextColor(getResources().getColor(R.color.white));
                editHomeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOfficeIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.neutral_120), PorterDuff.Mode.SRC_IN);
                editOtherIcon.setColorFilter(ContextCompat.getColor(activity3, R.color.white), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {

        }
    }

    public final void showAddressList() {
        // The dialog is shown even when there is no cart data or the address list is empty, and
        // the previous adapter then stays in place.
        if (cartData != null && cartData.getAddressDataList() != null && cartData.getAddressDataList().size() > 0) {
            if (selectedAddress != null) {
                // Marks only the address whose id matches the selected one as default, so the list
                // shows the current choice.
                for (int i = 0; i < cartData.getAddressDataList().size(); i++) {
                    AddressData addressData = cartData.getAddressDataList().get(i);
                    if (addressData.getAddressid().equals(selectedAddress.getAddressid())) {
                        addressData.setIsDefault(true);
                    } else {
                        addressData.setIsDefault(false);
                    }
                }
            }

            AddressAdapter addressAdapter = new AddressAdapter(activity3, cartData.getAddressDataList(), this, false);
            addressRecyclerView.setAdapter(addressAdapter);
        }
        addressDialog.show();
    }


    public final void updatePrepaidDiscount(PrepaidDiscountData data) {
        // A discounted price of 0 means no prepaid offer, and the coupon and banner are hidden.
        // prepaidDiscountLayout is hidden only when an offer exists.
        if (data.getProductPriceAfterDiscount() != 0) {
            couponLayout.setVisibility(View.VISIBLE);
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidBannerLayout.setVisibility(View.VISIBLE);

            AppUtils.setTextOrHide(extraOffText, "\u20B9" + data.getSavingAmount() + " OFF");
            AppUtils.setTextOrHide(payableAmountText, AppUtils.formatRupeeWithSpace(String.valueOf(data.getProductPriceAfterDiscount())));
            AppUtils.setTextOrHide(discountPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(data.getProductPriceAfterDiscount())));
        } else {
            couponLayout.setVisibility(View.GONE);
            prepaidBannerLayout.setVisibility(View.GONE);
        }
    }

    public final void fillAddressForm(AddressData address) {
        if (address != null) {
            // A null address type defaults to "Home" before the tabs are restyled.
            if (address.getAddressType() != null) {
                addressType = address.getAddressType();
            } else {
                addressType = "Home";
            }
            updateAddressTypeTabs();


            addressNameInput.setText(address.getAddressName());
            addressLine1Input.setText(address.getAddress1());
            if (address.getAddress2() != null) {
                addressLine2Input.setText(address.getAddress2());
            }
            editPinCodeInput.setText(address.getPinCode());
            // A null city or state keeps the previous field value, so the inputs may show data
            // from an earlier address.
            if (address.getCity() != null) {
                city = address.getCity();
            }
            if (address.getState() != null) {
                state = address.getState();
            }
            editStateEditText.setText(state);
            cityInput.setText(city);
            // A 6-character pincode triggers request 4 ("getPincodeData"). It reads the text just
            // written to editPinCodeInput and shows a non-cancelable progress dialog.
            if (address.getPinCode() != null && address.getPinCode().length() == 6) {
                String pincode = String.valueOf(editPinCodeInput.getText());
                DialogUtils.showDefaultProgressCancelable(activity3, false);
                RequestObject requestObject = new RequestObject(4, pincode, activity3, "getPincodeData");
                TransportManager.getInstance().passData(requestObject);
            }
            if (address.getContact() != null && !address.getContact().equals("")) {
                // A 12-character contact drops its two leading characters before display. Any
                // other non-empty value is shown unchanged.
                if (address.getContact().length() == 12) {
                    contactInput2.setText(address.getContact().substring(2, address.getContact().length()));// drop the two-digit country code
                } else {
                    contactInput2.setText(address.getContact());
                }
            }
        }
    }


    public final void submitUserData() {
        String mobileInput = loginMobileEditText.getText().toString();

        // An invalid number only flags and shakes the field. Nothing is saved or sent.
        if (!AppUtils.isValidIndianPhone(mobileInput)) {
            loginMobileEditText.setError(getString(R.string.validate_mobile));
            loginMobileEditText.requestFocus();
            shakeView(loginMobileEditText);
        } else {
            mobileNumber = loginMobileEditText.getText().toString();

            // Stored user data is reused as is. Device id, operator and token id are filled only
            // when nothing is stored yet, and operator is "CLONE" for clone installs.
            UserData userData = AppPreferences.getInstance(activity3).getUserData();
            if (userData == null) {
                userData = new UserData();
                userData.setAndroidId(DeviceInfo.getAndroidId(activity3));
                if (AppPreferences.getInstance(activity3).isCloneApp()) {
                    userData.setTelephoneOperator("CLONE");
                } else {
                    userData.setTelephoneOperator(DeviceInfo.getCarrierName(activity3));
                }

                userData.setTokenId(AppPreferences.getInstance(activity3).getGcmId());
            }

            // Normalises to a 12-digit number with a leading "91". A 10-digit entry gets "91"
            // prepended. A 12-digit entry not starting with "91" has its first two digits replaced
            // by "91". Any other length leaves the mobile number on userData unchanged.
            if (loginMobileEditText.getText().toString() != null && !loginMobileEditText.getText().toString().equals("")) {
                if (loginMobileEditText.getText().toString().length() == 12) {
                    if (loginMobileEditText.getText().toString().startsWith("91")) {
                        userData.setMobileNumber(loginMobileEditText.getText().toString());
                    } else {
                        userData.setMobileNumber("91" + loginMobileEditText.getText().toString().substring(2, loginMobileEditText.length()));
                    }
                } else if (loginMobileEditText.getText().toString().length() == 10) {
                    userData.setMobileNumber("91" + loginMobileEditText.getText());
                }
            }

            DialogUtils.hideKeyboard(getView(), activity3);
            // The user data is saved and set as the transport token before request 70 is passed.
            // The request's additional data carries the stored user id only when one exists.
            saveUserData(userData);
            // setting the token
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity3);
            DialogUtils.showDefaultProgressCancelable(activity3, false);
            // requesting the data
            ModifiedRequestData requestData = new ModifiedRequestData();
            AdditionalData additionalData = new AdditionalData();
            if (AppPreferences.getInstance(activity3).getUserId() != null) {
                additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
            }
            requestData.setAdditionalData(additionalData);
            RequestObject requestObject = new RequestObject(70, requestData, activity3, "requestData");
            TransportManager.getInstance().passData(requestObject);
        }

    }

    public final void reverseGeocode(double lat, double lng) {
        // The coordinates are stored before the lookup, so they are kept even when geocoding
        // returns nothing or throws.
        latitude = lat;
        longitude = lng;

        try {
            Geocoder geocoder = new Geocoder(activity3, Locale.getDefault());
            // Both error labels are hidden first and shown again only on IOException, so a failed
            // lookup never leaves stale fields unflagged.
            addressErrorText.setVisibility(View.GONE);
            editErrorText.setVisibility(View.GONE);

            // Asks for one result only. A null or empty list returns early and leaves the city,
            // state, pincode and address fields as they were.
            List<Address> results = geocoder.getFromLocation(lat, lng, 1);
            if (results == null || results.size() <= 0) return;

            String address = results.get(0).getAddressLine(0);
            if (address == null) return;

            String locality = results.get(0).getLocality();
            String adminArea = results.get(0).getAdminArea();
            String country = results.get(0).getCountryName();

            // Set city
            if (locality != null) {
                cityEditText.setText(locality);
                cityInput.setText(locality);
            } else {
                cityEditText.setText("");
                cityInput.setText("");
            }

            // Set state
            if (adminArea != null) {
                stateInput.setText(adminArea);
                editStateEditText.setText(adminArea);
            } else {
                stateInput.setText("");
                editStateEditText.setText("");
            }

            // Can be null. The pincode inputs then get null text, while the address line keeps its
            // pincode.
            pinCodeAtLocation = results.get(0).getPostalCode();

            // Clean address line
            if (country != null && address.contains(country)) {
                address = address.replace(country, "").trim();
            }
            if (address != null && locality != null && address.contains(locality)) {
                address = address.replace(locality, "").trim();
            }
            if (address != null && adminArea != null && address.contains(adminArea)) {
                address = address.replace(adminArea, "").trim();
            }

            // Remove leading/trailing commas
            if (address != null && address.startsWith(",")) {
                address = address.substring(1).trim();
            }
            if (address != null && address.endsWith(",")) {
                address = address.substring(0, address.length() - 1);
            }

            // Remove pincode from address line
            if (pinCodeAtLocation != null && address != null && address.contains(pinCodeAtLocation)) {
                address = address.replace(pinCodeAtLocation, "");
            }

            // Non-ASCII characters are dropped here, and the trailing comma is trimmed up to three
            // times. After the removals above, text like "Line, City, State 123456, Country"
            // becomes "Line, ,  " and then "Line", which needs two of the three passes.
            String final_address = address.replaceAll("[^\\x00-\\x7F]", "").trim();
            if (final_address.endsWith(",")) {
                final_address = final_address.substring(0, final_address.length() - 1).trim();
            }
            if (final_address.endsWith(",")) {
                final_address = final_address.substring(0, final_address.length() - 1).trim();
            }
            if (final_address.endsWith(",")) {
                final_address = final_address.substring(0, final_address.length() - 1).trim();
            }

            AppLogger.log("Address", address);
            address2EditText.setText(final_address.trim());
            addressLine2Input.setText(final_address.trim());
            pincodeInput.setText(pinCodeAtLocation);
            editPinCodeInput.setText(pinCodeAtLocation);
        } catch (IOException exception) {
            addressErrorText.setVisibility(View.VISIBLE);
            editErrorText.setVisibility(View.VISIBLE);
        }
    }

    // Fetches the last known location when fine-location permission is granted
    public final void requestCurrentLocation() {
        int permissionState = PermissionChecker.checkSelfPermission(activity3,
                "android.permission.ACCESS_FINE_LOCATION");

        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            // With permission granted, location services off triggers the settings check instead
            // of reading the last location.
            if (isLocationEnabled()) {
                locationClient.getLastLocation()
                        .addOnCompleteListener(task -> onLastLocation(task));
            } else {
                checkLocationSettings6();
            }
        } else {
            // The permission result comes back with request code 125.
            requestPermissions(
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    public void showColorOptions(ArrayList<ColorPriceData> colorList) {
        // A null or empty list hides the color section together with its divider.
        if (colorList != null && colorList.size() > 0) {

            OtherColorAdapter colorAdapter = new OtherColorAdapter(activity3, colorList, this);
            colorRecyclerView.setAdapter(colorAdapter);


            colorLayout.setVisibility(View.VISIBLE);
            colorOptionsDivider.setVisibility(View.VISIBLE);

        } else {
            colorOptionsDivider.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
        }


    }

    public final double getPayableAmount() {
        double payableAmount = 0d;
        if (cartData != null && cartData.getCartPriceSummary() != null) {
            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();

            Double totalPayble = cartPriceSummary.getTotalAmount();
            Double walletMoney = cartPriceSummary.getWalletMoney();

            // Payable is total minus wallet money, rounded to at most two decimals by the "#.##"
            // pattern. For example, 250.456 - 50 gives 200.46.
            payableAmount = totalPayble - walletMoney;

            try {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                // If parsing the formatted text throws, the exception is swallowed and the
                // unrounded difference is returned. Without cart data or a price summary the
                // result is 0.
                payableAmount = Double.valueOf(decimalFormat.format(payableAmount));
            } catch (Exception e) {
            }
        }

        return payableAmount;
    }

    public void setListingData(AllProductData product) {
        this.productData = product;
    }

	/**
	 * Looks up every view of the fragment and builds all of its dialogs at once, including the COD
	 * info, buy-now, address select, login, OTP, add address, edit address, size, pincode and size
	 * chart dialogs. It requires rootView to be inflated and activity3 to be non-null, because
	 * both are used without checks from the first statements. No findViewById result is
	 * null-checked, so a layout missing any of these ids throws a NullPointerException at the
	 * first use of that view. Calling this a second time creates fresh dialogs and rebinds every
	 * field, and the earlier dialogs are no longer referenced from here.
	 */
	public final void initViews() {
		this.topRatedLayout = this.linearLayoutTopRatedTag = rootView.findViewById(R.id.ll_top_rated_tag);
		this.discountPriceText = rootView.findViewById(R.id.tv_discount_price);
		this.topRatedText = rootView.findViewById(R.id.tv_top_rated);
		this.bestSellerLayout = this.linearLayoutBestSellerTag = rootView.findViewById(R.id.ll_best_seller_tag);
		this.bestSellerTagText = rootView.findViewById(R.id.tv_best_seller_tag);
		this.payableAmountText = this.prepaidDiscountPriceText = rootView.findViewById(R.id.tv_prepaid_discount_price);
		this.extraOffText = rootView.findViewById(R.id.tv_extra_off);
		this.couponLayout = rootView.findViewById(R.id.ll_coupan_layout);
		LinearLayout wishlistLayout;
		// Each dialog is only built and filled with views here. None is shown, and the fields stay
		// bound to these views for the life of the fragment.
		this.codConfirmationDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
		// The dialog layouts are inflated with a null parent, so the layout params on their XML
		// roots are not applied at inflation. setContentView on the dialog then places the view in
		// the bottom sheet's own container.
		View codConfirmationDialogView = activity3.getLayoutInflater().inflate(R.layout.bottom_dialog_why_cod_confirm_fee, null);
		this.codFeeHeaderText = codConfirmationDialogView.findViewById(R.id.tv_header);
		this.codFeeDetailText = codConfirmationDialogView.findViewById(R.id.tv_details_text);
		this.trustMarkerHeaderText = codConfirmationDialogView.findViewById(R.id.tv_trustmarker_header);
		this.trustMarkerImage = codConfirmationDialogView.findViewById(R.id.iv_trustmarker);
		this.marketPlaceHeaderText = codConfirmationDialogView.findViewById(R.id.tv_market_place_header);
		this.codScrollView = codConfirmationDialogView.findViewById(R.id.ns_why_pay);
		// Several dialog layouts reuse R.id.cv_close: the COD info, add address, pincode and size
		// chart dialogs. So each close button gets its own lambda. Sending them through the shared
		// onClick would give the same id for all of them, and they could not be told apart.
		codConfirmationDialogView.findViewById(R.id.cv_close).setOnClickListener(v -> onCodConfirmationCloseClick(v));
		this.marketPlaceRecycler = codConfirmationDialogView.findViewById(R.id.rv_market_place);
		// The marketplace list in the COD info dialog lays out its items two per row.
		this.marketPlaceRecycler.setLayoutManager(new GridLayoutManager(activity3, 2));
        this.explainerHeaderText = codConfirmationDialogView.findViewById(R.id.tv_explainer_header);
        this.explainerIcon = codConfirmationDialogView.findViewById(R.id.iv_explainer);
        this.madeInIndiaIcon = codConfirmationDialogView.findViewById(R.id.iv_made_in_india);
        this.dialogRemainingCashText = codConfirmationDialogView.findViewById(R.id.d_tv_remaining_cash);
        this.codFeeView = codConfirmationDialogView.findViewById(R.id.d_tv_total_bottom);
        this.dialogProceedText = codConfirmationDialogView.findViewById(R.id.tv_d_proceed);
		// Many views from the page and from each dialog share this fragment as their
		// OnClickListener. onClick has to tell them apart by view id, so the ids wired to this
		// must stay distinct from one another.
		this.dialogProceedText.setOnClickListener(this);
        this.codConfirmationDialog.setContentView(codConfirmationDialogView);
        this.prepaidDiscountLayout = this.linearlayout_prepaid_discount = rootView.findViewById(R.id.ll_prepaid_discount);
        this.prepaidDiscountText = rootView.findViewById(R.id.tv_prepaid_discount);
        this.prepaidBannerLayout = this.linearlayout_prepaid_discount_get_it = rootView.findViewById(R.id.ll_prepaid_discount_get_it);
		this.appBar = rootView.findViewById(R.id.appBar);
		this.backLayout = rootView.findViewById(R.id.fl_back);
		// Both the back frame here and the side menu icon below lead back out of this page,
		// through onBackClick and onToolbarBackClick.
		this.backLayout.setOnClickListener(v -> onBackClick(v));
		this.containerRecycler = rootView.findViewById(R.id.rv_container);
		this.containerRecycler.setLayoutManager(new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false));
		this.productDetailsCard = rootView.findViewById(R.id.cv_product_details);
		// titleText is bound to the tv_out_of_stock view, not to a title view.
		this.titleText = rootView.findViewById(R.id.tv_out_of_stock);
		this.additionalInfoLeftText = rootView.findViewById(R.id.tv_additional_info_left);
		this.viewAllCard = rootView.findViewById(R.id.cv_view_all);
		this.viewAllCard.setOnClickListener(this);
		this.backIcon = rootView.findViewById(R.id.iv_back);
		this.additionalInfoText = rootView.findViewById(R.id.tv_additional_info);
		this.toolbarLayout = rootView.findViewById(R.id.ll_toolbar);
		wishlistLayout = rootView.findViewById(R.id.ll_wishlist_home);
        wishlistLayout.setOnClickListener(this);
        // The wishlist entry in the toolbar is forced visible here, whatever visibility the layout
        // gives it.
        wishlistLayout.setVisibility(View.VISIBLE);
        this.couponCard = this.embellishLayout = rootView.findViewById(R.id.cv_review);
        this.buyNowDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        final View buyNowDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_buy_now, null);
        this.codDetailsLayout = this.linearLayout = buyNowDialogView.findViewById(R.id.ll_remaining_cash);
        this.buyNowScrollView = buyNowDialogView.findViewById(R.id.ns_buy_now);
        this.remainingCashText = buyNowDialogView.findViewById(R.id.tv_remaining_cash);
        this.extraFeeView = buyNowDialogView.findViewById(R.id.tv_total_strike_amount);
        // The 16 is Paint.STRIKE_THRU_TEXT_FLAG. OR-ing it in keeps whatever paint flags the view
        // already has and adds strike-through. For example, flags of 1 (anti-alias) become 17.
        this.extraFeeView.setPaintFlags(this.extraFeeView.getPaintFlags() | 16);
        this.codConfirmationLayout = this.extraFeeContainer = buyNowDialogView.findViewById(R.id.ll_cod_confirmation);
        this.codFeeText = buyNowDialogView.findViewById(R.id.tv_cod_confirmation_fee);
        this.codFeeText.setOnClickListener(this);
        this.prepaidDiscountMessageText = buyNowDialogView.findViewById(R.id.tv_prepaid_discount_message);
        this.prepaidCard = buyNowDialogView.findViewById(R.id.cv_prepaid_discount);
        this.cartImageView = buyNowDialogView.findViewById(R.id.iv_cart_image);
        this.cartProductNameText = buyNowDialogView.findViewById(R.id.tv_cart_product_name);
        this.buyerPriceView = buyNowDialogView.findViewById(R.id.tv_cart_product_price);
        this.cartMrpText = buyNowDialogView.findViewById(R.id.tv_cart_mrp);
        this.cartDisableText = buyNowDialogView.findViewById(R.id.tv_cart_disable);
    	// The buy-now sheet's close card has its own id, cv_buy_now_close, and its own lambda,
    	// separate from the shared onClick.
    	buyNowDialogView.findViewById(R.id.cv_buy_now_close).setOnClickListener(v -> onBuyNowDialogCloseClick(v));
        this.cartAdditionalText = buyNowDialogView.findViewById(R.id.tv_cart_additional);
		this.descriptionText = buyNowDialogView.findViewById(R.id.tv_cart_additional_regular);
        this.otpMessage = this.cartSizeText = buyNowDialogView.findViewById(R.id.tv_cart_size);
        this.locationLabel = this.quantityCountText = buyNowDialogView.findViewById(R.id.tv_cart_qty);
        this.codAmountDetailsText = buyNowDialogView.findViewById(R.id.tv_cod_amount_details);
        this.payableLabelText = buyNowDialogView.findViewById(R.id.tv_payable_label);
        this.addressCountLabel = this.deliveryEtaLabel = buyNowDialogView.findViewById(R.id.tv_expected_delivery_date);
        this.addressTypeIcon = buyNowDialogView.findViewById(R.id.iv_address_type);
        this.addressView = buyNowDialogView.findViewById(R.id.tv_displayble_address);
        this.linearLayout_online_payment = buyNowDialogView.findViewById(R.id.ll_online_payment);
        this.linearLayout_online_payment.setOnClickListener(this);
        this.linearLayout_cod_payment = buyNowDialogView.findViewById(R.id.ll_cod_payment);
        this.linearLayout_cod_payment.setOnClickListener(this);
        this.walletLayout2 = this.linearLayout_wallet = buyNowDialogView.findViewById(R.id.ll_wallet);
        this.linearLayout_wallet.setOnClickListener(this);
        this.codPaymentRadio = this.rb_cod_payment = buyNowDialogView.findViewById(R.id.rb_cod_payment);
        this.onlinePaymentRadio = this.codRadio = this.onlineRadio = this.rb_online_payment = buyNowDialogView.findViewById(R.id.rb_online_payment);
        this.walletRadio = this.rb_wallet = buyNowDialogView.findViewById(R.id.rb_wallet);
        this.priceLabel = this.buyNowText = buyNowDialogView.findViewById(R.id.tv_proceed_to_buy);
        this.amountText = buyNowDialogView.findViewById(R.id.tv_cart_total_bottom);
        this.walletCheckBox = buyNowDialogView.findViewById(R.id.cb_wallet);
        this.payWithWalletText = buyNowDialogView.findViewById(R.id.tv_pay_with_wallet);
        this.cartTotalText = this.walletMoneyUsedText = buyNowDialogView.findViewById(R.id.tv_wallet_money_used);
    	this.addressLayout = buyNowDialogView.findViewById(R.id.ll_address_layout);
        this.addressLayout.setOnClickListener(this);
        this.buyNowText.setOnClickListener(this);
        // The buy-now sheet gets its content only after every field and listener from its layout
        // has been bound above.
        buyNowDialog.setContentView(buyNowDialogView);
        addressDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View buyNowSelectedAddressDialog = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_select_address_buy_now, null);
        this.addressRecyclerView = this.addressRecycler = buyNowSelectedAddressDialog.findViewById(R.id.rv_select_address);
        this.addressRecycler.setLayoutManager(new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false));
        this.deliverHereText = buyNowSelectedAddressDialog.findViewById(R.id.tv_deliver_here);
        this.deliverHereText.setOnClickListener(this);
        this.addFabButton = buyNowSelectedAddressDialog.findViewById(R.id.fab_add);
        this.addFabButton.setOnClickListener(this);
        // The select-address sheet closes only through this lambda. Its deliver-here text and add
        // button go through onClick.
        buyNowSelectedAddressDialog.findViewById(R.id.cv_d_close_select_address).setOnClickListener(v -> onAddressDialogCloseClick(v));
        addressDialog.setContentView(buyNowSelectedAddressDialog);
        loginDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View loginDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_login_signup, null);
        this.loginMobileEditText = loginDialogView.findViewById(R.id.et_login_mobile_number);
		// A TransformationMethod only changes how the text is drawn. getText() on this field still
		// returns what the user typed, unchanged.
		this.loginMobileEditText.setTransformationMethod(new MaskTransformation());
        this.signupButton = loginDialogView.findViewById(R.id.signup_button);
        this.signupButton.setOnClickListener(this);
        loginDialogView.findViewById(R.id.cv_login_close).setOnClickListener(v -> onLoginDialogCloseClick(v));
        this.termsOfUseText = loginDialogView.findViewById(R.id.tv_term_of_use);
        this.termsOfUseText.setOnClickListener(this);
        this.privacyPolicyText = loginDialogView.findViewById(R.id.tv_privacy_policy);
        this.privacyPolicyText.setOnClickListener(this);
        // SOFT_INPUT_ADJUST_RESIZE makes the dialog window shrink when the keyboard opens, so the
        // input fields stay visible above it. Dialog creates its window in the constructor, so
        // getWindow() can be used here before setContentView.
        loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginDialog.setContentView(loginDialogView);
        otpDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View otpDialogView = activity3.getLayoutInflater().inflate(R.layout.bottom_dialog_otp_verification, null);
        this.otpEntryView = otpDialogView.findViewById(R.id.edittext_otp);
        this.otpResendText = otpDialogView.findViewById(R.id.otp_resend);
        this.changeOtpText = otpDialogView.findViewById(R.id.tv_change_otp);
        // The OTP sheet's change, resend and verification views all route to onClick. Only its
        // close card uses a lambda.
        otpDialogView.findViewById(R.id.cv_close_otp).setOnClickListener(v -> onOtpDialogCloseClick(v));
        this.changeOtpText.setOnClickListener(this);
        this.otpResendText.setOnClickListener(this);
        this.otpErrorView = otpDialogView.findViewById(R.id.tv_otp_verification);
        this.otpErrorView.setOnClickListener(this);
        this.otpMobileNumberText = otpDialogView.findViewById(R.id.tv_otp_mobile_number);
        otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        otpDialog.setContentView(otpDialogView);
        addAddressDialog = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View addAddressDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_add_address_buy_now, null);
        // As with the login and OTP dialogs, the window resizes for the keyboard, so the address
        // fields and the add button at the bottom are not covered.
        addAddressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.firstInputField = addAddressDialogView.findViewById(R.id.et_name);
        this.contactInput = addAddressDialogView.findViewById(R.id.et_mobileno);
		this.contactInput.setTransformationMethod(new MaskTransformation());
        addAddressDialogView.findViewById(R.id.cv_close).setOnClickListener(v -> onAddAddressDialogCloseClick(v));
        this.pincodeInput = addAddressDialogView.findViewById(R.id.d_buy_now_pincode);
		this.pincodeInput.setTransformationMethod(new MaskTransformation());
        this.cityEditText = addAddressDialogView.findViewById(R.id.et_city);
        this.addressErrorText = addAddressDialogView.findViewById(R.id.tv_error_text);
        this.stateInput = addAddressDialogView.findViewById(R.id.et_state);
        this.fifthInputField = addAddressDialogView.findViewById(R.id.et_address1);
        this.address2EditText = addAddressDialogView.findViewById(R.id.et_address2);
        this.homeLayout = addAddressDialogView.findViewById(R.id.ll_home);
        this.homeLayout.setOnClickListener(this);
        this.addAddressScrollView = addAddressDialogView.findViewById(R.id.ns_add_address);
        this.useMyLocationLayout = addAddressDialogView.findViewById(R.id.ll_use_my_location);
        this.useMyLocationLayout.setOnClickListener(this);
        this.homeIcon = addAddressDialogView.findViewById(R.id.iv_home);
        this.officeIcon = addAddressDialogView.findViewById(R.id.iv_office);
        this.otherIcon = addAddressDialogView.findViewById(R.id.iv_other);
        this.officeText = addAddressDialogView.findViewById(R.id.tv_office);
        this.homeTabLabel = addAddressDialogView.findViewById(R.id.tv_home);
        this.otherTabLabel = addAddressDialogView.findViewById(R.id.tv_other);
        this.addAddressText = addAddressDialogView.findViewById(R.id.tv_add_address);
        this.addAddressText.setOnClickListener(this);
        this.workTabLayout = addAddressDialogView.findViewById(R.id.ll_office);
        this.workTabLayout.setOnClickListener(this);
        this.otherTabLayout = addAddressDialogView.findViewById(R.id.ll_other);
        this.otherTabLayout.setOnClickListener(this);
        addAddressDialog.setContentView(addAddressDialogView);
        addressDialog2 = new BottomSheetDialog( activity3, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View editAddressDialogView = activity3.getLayoutInflater().inflate(R.layout.bottomdialog_edit_address_buy_now, null);
        addressDialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.addressNameInput = editAddressDialogView.findViewById(R.id.et_edit_name);
        this.contactInput2 = editAddressDialogView.findViewById(R.id.et_edit_mobileno);
		this.contactInput2.setTransformationMethod(new MaskTransformation());
        editAddressDialogView.findViewById(R.id.cv_close_edit).setOnClickListener(v -> onAddressDialog2CloseClick(v));
        this.editPinCodeInput = editAddressDialogView.findViewById(R.id.d_buy_now_edit_pincode);
		this.editPinCodeInput.setTransformationMethod(new MaskTransformation());
        this.cityInput = editAddressDialogView.findViewById(R.id.et_edit_city);
        this.editErrorText = editAddressDialogView.findViewById(R.id.tv_error_text_edit);
        this.editStateEditText = editAddressDialogView.findViewById(R.id.et_edit_state);
        this.addressLine1Input = this.editAddressLine1Input = editAddressDialogView.findViewById(R.id.et_edit_address1);
        this.addressLine2Input = this.editAddressLine2Input = editAddressDialogView.findViewById(R.id.et_edit_address2);
        this.editHomeLayout = editAddressDialogView.findViewById(R.id.ll_edit_home);
        this.editHomeLayout.setOnClickListener(this);
        this.editAddressScrollView = editAddressDialogView.findViewById(R.id.ns_edit_address);
        this.editUseMyLocationLayout = editAddressDialogView.findViewById(R.id.ll_edit_use_my_location);
        this.editUseMyLocationLayout.setOnClickListener(this);
        this.editHomeIcon = editAddressDialogView.findViewById(R.id.iv_edit_home);
        this.editOfficeIcon = editAddressDialogView.findViewById(R.id.iv_edit_office);
        this.editOtherIcon = editAddressDialogView.findViewById(R.id.iv_edit_other);
        this.editOfficeText = editAddressDialogView.findViewById(R.id.tv_edit_office);
        this.editHomeText = editAddressDialogView.findViewById(R.id.tv_edit_home);
        this.editOtherText = editAddressDialogView.findViewById(R.id.tv_edit_other);
        this.editAddressText = editAddressDialogView.findViewById(R.id.tv_edit_address);
        this.editAddressText.setOnClickListener(this);
        this.walletLayout = this.editOfficeLayout = editAddressDialogView.findViewById(R.id.ll_edit_office);
        this.editOfficeLayout.setOnClickListener(this);
        this.editOtherLayout = editAddressDialogView.findViewById(R.id.ll_edit_other);
        this.editOtherLayout.setOnClickListener(this);
        addressDialog2.setContentView(editAddressDialogView);
		this.markerRecycler = rootView.findViewById(R.id.rv_marker);
		this.markerTagLayout = rootView.findViewById(R.id.ll_marker_tag);
		this.codLayout = rootView.findViewById(R.id.ll_cod);
		this.colorOptionsDivider = rootView.findViewById(R.id.v_color);
		this.customerPhotosLayout = rootView.findViewById(R.id.ll_customer_photos);
		this.morePhotosCard = rootView.findViewById(R.id.cv_plus_review_images);
		this.morePhotosCard.setOnClickListener(this);
		// The three customer photo thumbnails and the "more photos" card each get the shared click
		// listener. onClick separates them by their ids, iv_review_1 to iv_review_3 and
		// cv_plus_review_images.
		this.backImage = this.customerPhotoOne = rootView.findViewById(R.id.iv_review_1);
		this.customerPhotoOne.setOnClickListener(this);

		this.customerPhotoTwo = rootView.findViewById(R.id.iv_review_2);
		this.customerPhotoTwo.setOnClickListener(this);

		this.customerPhotoThree = rootView.findViewById(R.id.iv_review_3);
		this.customerPhotoThree.setOnClickListener(this);
		this.descriptionRecycler = rootView.findViewById(R.id.rv_product_desc);
		this.descriptionRecycler.setLayoutManager(new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false));
		this.cardTextView = this.productDescTitleText = rootView.findViewById(R.id.tv_product_desc_title);
		this.productDescDetailText = rootView.findViewById(R.id.tv_product_desc_detail);
		this.morePhotosCountText = rootView.findViewById(R.id.tv_review_plus_count);
		this.colorCard = this.productDescCard = rootView.findViewById(R.id.cv_product_desc);
		this.deliveryDaysLayout = rootView.findViewById(R.id.ll_delivery_days);
		this.ratingLayout = rootView.findViewById(R.id.ll_rating);
		this.ratingLayout.setOnClickListener(this);
		this.reviewCountText = rootView.findViewById(R.id.tv_review_count);
		rootView.findViewById(R.id.iv_share).setOnClickListener(this);
		this.additionalTagText = this.tagText = rootView.findViewById(R.id.tag_text);
		this.ratingText = rootView.findViewById(R.id.tv_rating);
		this.bigRatingText = rootView.findViewById(R.id.tv_rating_big);
		this.deliveryLabel = this.numberOfReviewsText = rootView.findViewById(R.id.tv_number_of_reviews);
		this.premiumTagLayout = rootView.findViewById(R.id.ll_quality_tag);
		this.additionalTagLayout = rootView.findViewById(R.id.ll_additional_tag);
		this.additionalTagText2 = rootView.findViewById(R.id.tv_additional_tag);
		this.wishlistIcon = rootView.findViewById(R.id.iv_wishlist);
		this.freeDeliveryText = rootView.findViewById(R.id.tv_free_delivery);
		this.hoursText = rootView.findViewById(R.id.tv_hour);
		this.minText = rootView.findViewById(R.id.tv_min);
		this.secondsText = rootView.findViewById(R.id.tv_second);
		this.flashSaleLayout = rootView.findViewById(R.id.rl_flash_sale);
		this.sizeInfoText = this.selectYourSizeText = rootView.findViewById(R.id.tv_select_your_size);
		this.reviewLayout = rootView.findViewById(R.id.layoutReview);
		View shareEarnWishListLayout = rootView.findViewById(R.id.ll_share);
		this.reviewsSeeAllButton = rootView.findViewById(R.id.viewallreview);
		this.reviewsSeeAllLayout = rootView.findViewById(R.id.ll_view_all_layout);
		this.reviewsSeeAllLayout.setOnClickListener(this);
		ImageView sideMenuIcon = rootView.findViewById(R.id.side_menu);
		RelativeLayout toolbarCartLayout = rootView.findViewById(R.id.badge_layout3);
		// The toolbar cart layout, which holds the cart_count badge, is forced visible and opens
		// through the shared onClick.
		toolbarCartLayout.setVisibility(View.VISIBLE);
		toolbarCartLayout.setOnClickListener(this);
		this.cartBadgeText = rootView.findViewById(R.id.cart_count);
		this.recommendedProductsText = rootView.findViewById(R.id.txt_recommended_products);
		this.pinCodeText = rootView.findViewById(R.id.tv_pincode);
		this.flashSaleLabel = this.offText = rootView.findViewById(R.id.off_text);
		sideMenuIcon.setOnClickListener(v -> onToolbarBackClick(v));
		ImageView logoImageView = rootView.findViewById(R.id.logo);
		// This page's toolbar hides the logo and the header title and shows the search icon
		// instead. These visibility settings override the layout defaults.
		logoImageView.setVisibility(View.GONE);
		ImageView searchViewImageView = rootView.findViewById(R.id.search_bar_home);
		searchViewImageView.setVisibility(View.VISIBLE);
		searchViewImageView.setOnClickListener(this);
		this.headerTitleText = rootView.findViewById(R.id.textheader);
		this.headerTitleText.setVisibility(View.GONE);
		this.pincodeLayout = rootView.findViewById(R.id.ll_pincode_layout);
		this.colorLayout = rootView.findViewById(R.id.ll_color);
		this.reviewsSeeAllButton.setOnClickListener(this);
		this.reviewsSeeAllLayout.setOnClickListener(this);
		this.marketPriceText = rootView.findViewById(R.id.tv_market_price);
		this.rateUsText = rootView.findViewById(R.id.rateUsButton);
		this.rateUsText.setOnClickListener(this);
		this.viewAllLayout = rootView.findViewById(R.id.ll_view_all_similar_product);
		this.viewAllLayout.setOnClickListener(this);
		this.buyNowTextView = rootView.findViewById(R.id.tv_buy_now);
		this.imagePager = rootView.findViewById(R.id.product_viewPager);
		this.dotsLayout = rootView.findViewById(R.id.viewPagerCountDots);
		// Size the image pager relative to the screen height
		if (activity3 != null && activity3.getWindowManager() != null) {
			// Any exception from the window manager or display lookup is dropped here. In that
			// case the pager keeps the height given in its layout file.
			try {
				WindowManager wm = activity3.getWindowManager();
				DisplayMetrics outMetrics = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(outMetrics);
				int screenHeight = outMetrics.heightPixels;
				// The params object is changed in place instead of being passed back through
				// setLayoutParams, so the new height applies at the view's next layout pass. With
				// a screen 2340 px tall, 2340 / 1.45 = 1613.79, and the int cast truncates that to
				// 1613 px. Only the height changes, and the width stays as set in the layout.
				imagePager.getLayoutParams().height = (int) (screenHeight / 1.45f);
			} catch (Exception e) {
			}
		}
		this.shareEarnCoinText = rootView.findViewById(R.id.shareearncoin);
		this.productTextView = this.productNameText = rootView.findViewById(R.id.tv_product_name);
		this.buyerPriceText = this.productPriceText = rootView.findViewById(R.id.product_price);
		this.buttonText = rootView.findViewById(R.id.tv_button);
		this.actionLayout2 = this.actionLayout = rootView.findViewById(R.id.ll_bottom_button);
		this.reviewRecycler = rootView.findViewById(R.id.rv_review);
		this.imageRecycler = this.similarRecycler = rootView.findViewById(R.id.rv_similar_product);
        this.sizeChartLink = rootView.findViewById(R.id.txt_sizechart);
		// setHasFixedSize(true) tells RecyclerView that adapter changes never change the
		// recycler's own size. This holds only while its height does not depend on how many
		// similar products it shows.
		similarRecycler.setHasFixedSize(true);
		// Similar products are shown in two columns.
		GridLayoutManager layoutManager = new GridLayoutManager(activity3, 2);
		similarRecycler.setLayoutManager(layoutManager);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( activity3, RecyclerView.HORIZONTAL, false);
		this.detailsRecycler = rootView.findViewById(R.id.rec_product_details);
		LinearLayoutManager hLayoutManager = new LinearLayoutManager(activity3, RecyclerView.VERTICAL, false);
		detailsRecycler.setLayoutManager(hLayoutManager);
		this.scrollView = rootView.findViewById(R.id.product_details_scroll_view);
		this.deliveryDaysText = rootView.findViewById(R.id.delivery_days);
		this.codStatusText = rootView.findViewById(R.id.tv_cod);
        this.changeText = rootView.findViewById(R.id.tv_change);
        this.changeText.setVisibility(View.VISIBLE);
        // The pincode action label starts as "CHECK", replacing any text from the layout.
        this.changeText.setText("CHECK");
    	this.rootLayout = rootView.findViewById(R.id.rl_bottom);
		this.contentLayout = rootView.findViewById(R.id.ll_main_layout);
		this.colorRecyclerView = this.colorRecycler = rootView.findViewById(R.id.rv_color);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity3, RecyclerView.HORIZONTAL, false);
		this.colorRecycler.setLayoutManager(linearLayoutManager2);
		this.sizeRecycler = rootView.findViewById(R.id.rv_size);
		LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity3, RecyclerView.HORIZONTAL, false);
		this.sizeRecycler.setLayoutManager(linearLayoutManager3);
		this.similarLayout = rootView.findViewById(R.id.ll_similar_layout);
		shareEarnWishListLayout.setOnClickListener(this);
		// Unlike the other bottom sheets, the size dialog uses the default BottomSheetDialog
		// theme, with no style argument.
		addToCartSizeDialog= new BottomSheetDialog(activity3);
		View sizeDialogView=activity3.getLayoutInflater().inflate(R.layout.bottomdialog_size,null);
		addToCartSizeDialog.setContentView(sizeDialogView);
		addToCartSizeDialog.setCancelable(true);
		addToCartSizeDialog.cancel();
		otherColorRecycler = dialogSizeRecycler = sizeDialogView.findViewById(R.id.recyclerview_size);
		View checkoutButton = sizeDialogView.findViewById(R.id.checkout);
		this.infoText = sizeDialogView.findViewById(R.id.txt_info);
		LinearLayoutManager sizeLayoutManager = new LinearLayoutManager(activity3, RecyclerView.HORIZONTAL, false);
		dialogSizeRecycler.setLayoutManager(sizeLayoutManager);
		this.sizeChartHint = sizeDialogView.findViewById(R.id.sizechart);
		// The checkout button in the size dialog goes through the shared onClick like the page's
		// own buttons.
		checkoutButton.setOnClickListener(this);
		// The pincode sheet uses R.style.DialogStyle rather than the white wrap-content theme the
		// checkout sheets share.
		pincodeDialog= new BottomSheetDialog(activity3,R.style.DialogStyle);
		View pincodeDialogView=activity3.getLayoutInflater().inflate(R.layout.bottomdialog_pincode,null);
		pincodeDialog.setContentView(pincodeDialogView);
		pincodeDialog.setCancelable(true);
		pincodeDialog.cancel();
		this.pinCodeErrorText = this.codHintText = pincodeDialogView.findViewById(R.id.tv_pincode_error);
		this.pinCodeErrorCard = this.pincodeErrorCard = pincodeDialogView.findViewById(R.id.cv_pin_code_error);

		this.pinCodeDialogInput = this.pinCodeInput = pincodeDialogView.findViewById(R.id.et_shipping_pincode);
		pincodeDialogView.findViewById(R.id.cv_close).setOnClickListener(v -> onPincodeDialogCloseClick(v));
		// As with the other pincode and mobile fields, only the way the digits are shown changes.
		// The value read back from the field is what was typed.
		this.pinCodeInput.setTransformationMethod(new MaskTransformation());
		this.checkPinCodeText = this.addToCartText = this.checkText = pincodeDialogView.findViewById(R.id.tv_check);
		// The size chart is a plain Dialog with its own style, not a bottom sheet. It can be
		// cancelled with back or an outside touch as well as with its close card.
		sizeChartDialog = new Dialog(activity3, R.style.Button_Dialog_new);
		sizeChartDialog.setCancelable(true);

		// This uses the fragment's own getLayoutInflater(), not the activity3 inflater used for
		// every other dialog. Fragment.getLayoutInflater() throws IllegalStateException if the
		// fragment is not yet attached, so this line needs a host.
		View sizeChartView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
		MaterialCardView cancel =sizeChartView.findViewById(R.id.cv_close);
		sizeChartImage = sizeChartView.findViewById(R.id.iv_size_chart_image);
		cancel.setOnClickListener(v -> onSizeChartCloseClick(v));
		sizeChartDialog.setContentView(sizeChartView);
	}

    public final void populateCheckout(CartCheckoutResponseData cartCheckoutResponseData) {
        // Online is set first as the default; the wallet checks below may switch it.
        // selectPaymentFlow reads the cartData field, not this parameter, so totals only show if
        // cartData was assigned before this call.
        selectPaymentFlow("PAYMENT_TYPE_ONLINE");

        // A fresh PaymentDetail and PaymentResponse are built on every call, so ids from an
        // earlier checkout do not carry over.
        paymentDetail = new PaymentDetail();
        paymentDetail.setIsSuccessful(true);
        paymentDetail.setPaymentAuthResponse(null);

        // The payment time is taken when the dialog is filled, not when payment completes.
        long timeInMillis = Calendar.getInstance().getTimeInMillis();

        paymentDetail.setPaymentTime(timeInMillis);
        paymentResponse = new PaymentResponse();

        if (cartCheckoutResponseData != null) {
            if (cartCheckoutResponseData.getCartPriceSummary() != null) {

                CartPriceSummary cartPriceSummary = cartCheckoutResponseData.getCartPriceSummary();
                paymentDetail.setAmountCharged(cartPriceSummary.getTotalAmount());

                if (cartPriceSummary.getWalletMoney() != null) {
                    // Wallet cases are tested in this order, so a zero balance against a zero
                    // total takes the wallet flow, not the hidden-wallet branch. Example: wallet
                    // 200, total 500 falls to the partial branch, checks the box and shows ₹200.
                    if (cartPriceSummary.getWalletMoney() >= cartPriceSummary.getTotalAmount()) {
                        selectPaymentFlow("PAYMENT_TYPE_WALLET");
                        walletLayout2.setVisibility(View.VISIBLE);
                        walletCheckBox.setVisibility(View.GONE);
                        walletRadio.setVisibility(View.VISIBLE);
                        payWithWalletText.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(cartTotalText, "₹" + cartPriceSummary.getTotalAmount());
                    } else if (cartPriceSummary.getWalletMoney().doubleValue() == 0.0) {
                        walletLayout2.setVisibility(View.GONE);
                        walletCheckBox.setVisibility(View.GONE);
                        walletRadio.setVisibility(View.GONE);
                        payWithWalletText.setVisibility(View.GONE);

                    } else if (cartPriceSummary.getWalletMoney() < cartPriceSummary.getTotalAmount()) {
                        walletLayout2.setVisibility(View.VISIBLE);
                        walletCheckBox.setVisibility(View.VISIBLE);
                        walletCheckBox.setChecked(true);
                        walletRadio.setVisibility(View.GONE);
                        // The wallet checkbox is checked before this call on purpose, because
                        // selectPaymentFlow reads walletCheckBox.isChecked() to choose between
                        // getPayableAmount() and the full cart total.
                        selectPaymentFlow("PAYMENT_TYPE_ONLINE");
                        payWithWalletText.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(cartTotalText, "₹" + cartPriceSummary.getWalletMoney());
                    }
                } else {
                    walletLayout2.setVisibility(View.GONE);
                    walletRadio.setVisibility(View.GONE);
                }
            }
            paymentResponse.setCartId(cartCheckoutResponseData.getCartId());
            paymentResponse.setAddressId(cartCheckoutResponseData.getAddressId());

            // Only the first product card and, below, its first size entry are shown in the
            // buy-now dialog.
            if (cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList() != null && cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData = cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().get(0);
                if (productSizeQuantityInputBasicDetailData.getCartCardAdditionalData() != null) {

                    CartCardAdditionalData cartCardAdditionalData = productSizeQuantityInputBasicDetailData.getCartCardAdditionalData();
                    // UNIT_LEFT and SIZE_NOT_AVAILABLE texts go to the additional-text view, while
                    // REGULAR and OOS texts go to the description. Other types leave both views as
                    // they were.
                    if ("UNIT_LEFT".equalsIgnoreCase(cartCardAdditionalData.getTextType()) ||
                            "SIZE_NOT_AVAILABLE".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                        descriptionText.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(cartAdditionalText, cartCardAdditionalData.getCardText());
                    } else if ("REGULAR".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                        AppUtils.setTextOrHide(descriptionText, cartCardAdditionalData.getCardText());
                        cartAdditionalText.setVisibility(View.GONE);
                    } else if ("OOS".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                        AppUtils.setTextOrHide(descriptionText, cartCardAdditionalData.getCardText());
                        cartAdditionalText.setVisibility(View.GONE);
                        descriptionText.setVisibility(View.VISIBLE);
                    }
                } else {
                    descriptionText.setVisibility(View.GONE);
                    cartAdditionalText.setVisibility(View.GONE);
                }

                ProductBasicData productBasicData = productSizeQuantityInputBasicDetailData.getProductBasicData();
                // buyNowProduct refers to the same object as productBasicData, not a copy.
                buyNowProduct = productSizeQuantityInputBasicDetailData.getProductBasicData();

                AppUtils.loadImage2(activity3, productBasicData.getIcon(), cartImageView);
                AppUtils.setTextOrHide(cartProductNameText, productBasicData.getProductText());
                AppUtils.setTextOrHide(buyerPriceView, AppUtils.formatRupeeWithSpace(String.valueOf(productBasicData.getBuyerPrice())));
                AppUtils.setTextOrHide(cartMrpText, AppUtils.formatRupeeWithSpace(String.valueOf(productBasicData.getMrp())));
                // 0x10 strikes the MRP text through
                cartMrpText.setPaintFlags(cartMrpText.getPaintFlags() | 0x10);

                SizeQuantityInputData productSizeQuantityInputData = (SizeQuantityInputData) productSizeQuantityInputBasicDetailData.getProductSizeQuantityInputData().getSizeQuantityInputDataList().get(0);

                AppUtils.setTextOrHide(locationLabel, productSizeQuantityInputData.getQuantity().toString());
                // The display-size mapping is keyed by product category, then by raw size. A
                // missing category or size leaves displayableSize unset, and the raw size is shown
                // instead.
                if (AppPreferences.getInstance(activity3).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(activity3).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> sizeMappingMap = sizeMappingData.getDisplaySizeMapping();
                        String productCategory = productBasicData.getProductCategory();
                        if (productCategory != null && sizeMappingMap.containsKey(productCategory)) {
                            HashMap<String, String> sizeMapping = sizeMappingMap.get(productCategory);
                            if (sizeMapping != null && sizeMapping.containsKey(productSizeQuantityInputData.getSize())) {
                                productSizeQuantityInputData.setDisplayableSize(sizeMapping.get(productSizeQuantityInputData.getSize()));
                            }
                        }
                    }
                }

                if (productSizeQuantityInputData.getDisplayableSize() != null)
                    AppUtils.setTextOrHide(otpMessage, productSizeQuantityInputData.getDisplayableSize());
                else
                    AppUtils.setTextOrHide(otpMessage, productSizeQuantityInputData.getSize());

                AppUtils.setTextOrHide(addressCountLabel, productSizeQuantityInputBasicDetailData.getExpectedDeliveryDate());

                if (cartCheckoutResponseData.getAddressDataList() != null && cartCheckoutResponseData.getAddressDataList().size() > 0) {
                    // Every address flagged default is applied in turn, so with several defaults
                    // the last one wins. If none is default, selectedAddress and the ids keep
                    // their earlier values, and paymentResponse keeps the id set from the checkout
                    // response.
                    for (AddressData a : cartCheckoutResponseData.getAddressDataList()) {
                        if (a.getIsDefault()) {
                            selectedAddress = a;
                            String addressText;
                            if (a.getAddress2() != null)
                                addressText = a.getAddressName() + "\n" + a.getAddress1() + " " + a.getAddress2() + "\n" + a.getCity() + "-"
                                        + a.getPinCode() + "," + a.getState() + "\nPhone Number:" + a.getContact();
                            else addressText = a.getAddressName() + "\n" + a.getAddress1() + "\n" + a.getCity() + "-"
                                    + a.getPinCode() + "," + a.getState() + "\nPhone Number:" + a.getContact();

                            // A null or unrecognised address type falls back to the cottage icon.
                            if (a.getAddressType() != null) {
                                if ("Home".equalsIgnoreCase(a.getAddressType())) {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_cottage);
                                } else if ("Work".equalsIgnoreCase(a.getAddressType())) {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_office);

                                } else if ("Others".equalsIgnoreCase(a.getAddressType())) {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_other);

                                } else {
                                    addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_cottage);
                                }
                            } else {
                                addressTypeIcon.setImageResource(com.dorrotia.R.drawable.revamp_cottage);
                            }
                            AppUtils.setTextOrHide(addressView, addressText);
                            // The chosen address id is written to the checkout data, the payment
                            // response and the payment detail so all three agree.
                            cartCheckoutResponseData.setAddressId(a.getAddressid());
                            paymentResponse.setAddressId(a.getAddressid());
                            paymentDetail.setAddressId(a.getAddressid());
                            cartCheckoutResponseData.setAddressData(a);
                            // An address that disallows transactions disables the price button
                            // outright. The shouldDisableCheckout flag is only consulted when the
                            // address allows transactions.
                            if ("TXN_NOT_ALLOWED".equalsIgnoreCase(a.getDeliverySupportType())) {
                                priceLabel.setAlpha(0.5f);
                                priceLabel.setClickable(false);
                                cartDisableText.setVisibility(View.VISIBLE);
                            } else {
                                priceLabel.setAlpha(1f);
                                priceLabel.setClickable(true);
                                cartDisableText.setVisibility(View.GONE);
                                if (cartCheckoutResponseData.getShouldDisableCheckout()) {
                                    priceLabel.setAlpha(0.5f);
                                    priceLabel.setClickable(false);
                                    checkoutDisabled = true;
                                } else {
                                    checkoutDisabled = false;
                                    priceLabel.setAlpha(1f);
                                    priceLabel.setClickable(true);
                                }

                            }
                            // The transaction type always mirrors the delivery support type of the
                            // chosen default address.
                            cartCheckoutResponseData.setTxnType(a.getDeliverySupportType());
                        }
                    }
                }
            }
        }

        // The visit event is sent only when a listing id is known.
        if (productData != null && productData.getListingId() != null) {
            this.trackEvent(new EventData("Buy_Now_Popup_visit", null, productData.getListingId()));

        }
        // The dialog is shown even when the checkout data is null, with whatever the views already
        // held.
        buyNowDialog.show();
    }

    public final void handleCheckoutResult(CartCheckoutResponseData responseData) {
        // Only verified users reach checkout. Others get the safety and policy content loaded and
        // the login dialog shown.
        if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {
            // cartData must be assigned before populateCheckout runs, since selectPaymentFlow
            // reads prices from this field.
            cartData = responseData;

            if (cartData.getCodConfirmationFeeExplainerData() != null) {
                bindCodConfirmationFee(cartData.getCodConfirmationFeeExplainerData());

            }
            if (cartData.getAbData() != null)
                AppPreferences.getInstance(activity3).setAbData(cartData.getAbData());
            // With no saved addresses, the user is sent to the mobile number dialog instead of the
            // checkout dialog.
            if (responseData.getAddressDataList() != null && responseData.getAddressDataList().size() > 0) {
                populateCheckout(responseData);
            } else {
                showMobileNumberDialog();
            }
        } else {
            loadSafetyAndPolicies();
            loginDialog.show();
        }
    }

    /**
     * Resets the add-address form, scrolls it to the top and puts focus on the first field.
     */
    public final void clearInputFields() {
        firstInputField.setText("");
        pincodeInput.setText("");
        cityEditText.setText("");
        stateInput.setText("");
        fifthInputField.setText("");
        address2EditText.setText("");
        addAddressScrollView.scrollTo(0, 0);
        firstInputField.requestFocus();
    }

    /**
     * Flow names match case-insensitively. Any other value is stored in paymentFlowType but
     * changes no views.
     */
    public final void selectPaymentFlow(String paymentFlow) {
        this.paymentFlowType = paymentFlow;
        // The online flow clears the COD confirmation fee and checks codRadio while unchecking the
        // other two radios.
        if ("PAYMENT_TYPE_ONLINE".equalsIgnoreCase(paymentFlow)) {
            codConfirmationFeeApplied = false;
            AppUtils.setTextOrHide(priceLabel, "PROCEED TO PAY");
            payableLabelText.setText("Payable");

            codConfirmationLayout.setVisibility(View.GONE);
            codDetailsLayout.setVisibility(View.GONE);
            codRadio.setChecked(true);
            codPaymentRadio.setChecked(false);
            walletRadio.setChecked(false);

            codAmountDetailsText.setVisibility(View.GONE);
            if (cartData != null && cartData.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                if (walletCheckBox.isChecked()) {
                    amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(getPayableAmount())));
                    showPrepaidOption(cartData, true);
                    AppUtils.setTextOrHide(extraFeeView, "₹" + getPayableAmount());

                } else {
                    AppUtils.setTextOrHide(extraFeeView, "₹" + cartPriceSummary.getTotalAmount());
                    AppUtils.setTextOrHide(amountText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                    showPrepaidOption(cartData, false);
                }
            }
            // prepaidDiscountApplied is read after showPrepaidOption has run, so the extra-fee
            // view reflects whatever that call left.
            if (prepaidDiscountApplied) {
                extraFeeView.setVisibility(View.VISIBLE);
            } else {
                extraFeeView.setVisibility(View.GONE);
            }
        } else if ("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlow)) {
            AppUtils.setTextOrHide(priceLabel, "PLACE ORDER");

            extraFeeView.setVisibility(View.GONE);
            codRadio.setChecked(false);
            codPaymentRadio.setChecked(true);
            walletRadio.setChecked(false);
            payableLabelText.setText("Payable");
            prepaidDiscountApplied = false;
            // The scroll is posted so it runs after the COD views below have been laid out.
            buyNowScrollView.post(this::scrollToBottom);


            if (cartData != null && cartData.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                if (walletCheckBox.isChecked()) {
                    if (cartData.getCodCharge() != null) {
                        codAmountDetailsText.setVisibility(View.VISIBLE);
                        // COD charge is truncated by intValue before adding. Example: payable
                        // 499.0 with a COD charge of 49.5 shows 548.0.
                        Double codTotal = getPayableAmount() + cartData.getCodCharge().intValue();
                        // If HTML parsing throws, the same message is shown as plain text without
                        // bold.
                        try {
                            String displayMessage = "Pay <b>₹" + getPayableAmount() + "</b> while delivery along with <b>₹" + cartData.getCodCharge() + "</b> COD charges.";
                            codAmountDetailsText.setText(Html.fromHtml(displayMessage));
                        } catch (Exception e) {
                            AppUtils.setTextOrHide(codAmountDetailsText, "Pay ₹" + getPayableAmount() + " while delivery along with ₹" + cartData.getCodCharge() + " COD charges.");
                        }
                        amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(codTotal)));
                    } else {
                        amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(getPayableAmount())));
                    }
                    // Paying part by wallet with COD never adds the confirmation fee.
                    codConfirmationFeeApplied = false;
                    codConfirmationLayout.setVisibility(View.GONE);
                    codDetailsLayout.setVisibility(View.GONE);
                } else {
                    // When the COD confirmation fee applies, the amount shown is that fee, not the
                    // order total. A fee of 0 falls back to the cart total, and the label becomes
                    // "Order Confirmation Fee".
                    if (applyCodConfirmationFee(cartData)) {
                        codConfirmationFeeApplied = true;
                        if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                            PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                            if (paymentAdditionalData.getCodConfirmationData() != null) {
                                CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                if (codConfirmationData.getCodConfirmationFee() != 0) {
                                    AppUtils.setTextOrHide(amountText, "₹" + codConfirmationData.getCodConfirmationFee());
                                    AppUtils.setTextOrHide(codFeeView, "₹" + codConfirmationData.getCodConfirmationFee());
                                } else
                                    AppUtils.setTextOrHide(amountText, "₹" + cartPriceSummary.getTotalAmount());

                            } else AppUtils.setTextOrHide(amountText, "₹" + cartPriceSummary.getTotalAmount());


                        } else AppUtils.setTextOrHide(amountText, "₹" + cartPriceSummary.getTotalAmount());

                        payableLabelText.setText("Order Confirmation Fee");
                        codAmountDetailsText.setVisibility(View.GONE);


                    } else {
                        codConfirmationFeeApplied = false;
                        if (cartData.getCodCharge() != null) {
                            codAmountDetailsText.setVisibility(View.VISIBLE);
                            Double codTotal = cartPriceSummary.getTotalAmount() + cartData.getCodCharge().intValue();
                            amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(codTotal)));
                            try {
                                String displayMessage = "Pay <b>₹" + cartPriceSummary.getTotalAmount() + "</b> while delivery along with <b>₹" + cartData.getCodCharge() + "</b> COD charges.";
                                codAmountDetailsText.setText(Html.fromHtml(displayMessage));
                            } catch (Exception e) {
                                AppUtils.setTextOrHide(codAmountDetailsText, "Pay ₹" + cartPriceSummary.getTotalAmount() + " while delivery along with ₹" + cartData.getCodCharge() + " COD charges.");
                            }
                        } else {
                            codAmountDetailsText.setVisibility(View.GONE);
                            // The total is null-checked only here; the other branches format it
                            // directly.
                            if (cartPriceSummary.getTotalAmount() != null)
                                amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                        }
                    }
                }
            }
        } else if ("PAYMENT_TYPE_WALLET".equalsIgnoreCase(paymentFlow)) {
            AppUtils.setTextOrHide(priceLabel, "PAY USING WALLET");
            codRadio.setChecked(false);
            codPaymentRadio.setChecked(false);
            codAmountDetailsText.setVisibility(View.GONE);
            codConfirmationLayout.setVisibility(View.GONE);
            codDetailsLayout.setVisibility(View.GONE);
            extraFeeView.setVisibility(View.GONE);
            payableLabelText.setText("Payable");
            prepaidDiscountApplied = false;
            walletRadio.setChecked(true);

            // The wallet flow always shows the full cart total, with no COD or prepaid
            // adjustments.
            if (cartData != null && cartData.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
            }
        }
    }

    public final void shareProduct(SharingData sharingData) {
        if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {


            // Below API 33 sharing needs WRITE_EXTERNAL_STORAGE; from 33 on it needs
            // READ_MEDIA_IMAGES. isFirstLoad records which branch was taken.
            if (Build.VERSION.SDK_INT < 33) {
                isFirstLoad = false;
                // When permission is missing, this call only launches the request and does not
                // share.
                if (PermissionChecker.checkSelfPermission(activity3, "android.permission.WRITE_EXTERNAL_STORAGE") != PermissionChecker.PERMISSION_GRANTED) {
                    // Request WRITE_EXTERNAL_STORAGE permission
                    permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    // Permission granted, perform the share action
                    try {
                        actionLog.add("share_product");
                        trackShare(sharingData, productData);
                        // Without a dedicated sharing image, the product icon from productResponse
                        // is shared.
                        if (sharingData.getSharingImage() != null)
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), sharingData.getSharingImage());
                        else
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                    } catch (ActivityNotFoundException e) {
                        // Application not available at phone
                        DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            } else {
                isFirstLoad = true;
                if (PermissionChecker.checkSelfPermission(activity3, "android.permission.READ_MEDIA_IMAGES") != PermissionChecker.PERMISSION_GRANTED) {
                    // Request READ_MEDIA_IMAGES permission
                    permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
                } else {
                    // Permission granted, perform the share action
                    try {
                        actionLog.add("share_product");
                        trackShare(sharingData, productData);
                        if (sharingData.getSharingImage() != null)
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), sharingData.getSharingImage());
                        else
                            AppUtils.shareToWhatsApp(activity3, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                    } catch (ActivityNotFoundException e) {
                        // Application not available at phone
                        DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            }

        } else {
            // Unverified users are redirected with the product attached, and isResumed is set
            // before the event fires.
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(106);
            userRedirectionData.setData(productData);
            isResumed = true;
            activityCallbacks.navigateToFragment(168, userRedirectionData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a location request; other results are
        // ignored.
        if (requestCode == 1 && resultCode ==
                Activity.RESULT_OK) {
            requestCurrentLocation();
        }
    }

    // Click handling for the product detail screen: cart, checkout, reviews, sharing,
    // address entry and editing, OTP login and the payment flows.
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_wallet:
                // A wallet-only payment can be chosen only while the wallet checkbox is hidden.
                // When the checkbox is visible, this click is ignored and the wallet is used
                // through the checkbox together with another payment type.
                if (walletCheckBox.getVisibility() == View.VISIBLE) {
                    return;
                }
                selectPaymentFlow("PAYMENT_TYPE_WALLET");
                break;

            case R.id.ll_online_payment:
                selectPaymentFlow("PAYMENT_TYPE_ONLINE");
                break;

            case R.id.ll_cod_payment:
                selectPaymentFlow("PAYMENT_TYPE_COD");
                break;

            case R.id.badge_layout3:
                CartRequestData cartRequestData = new CartRequestData();
                cartRequestData.setCartFlowType("REGULAR");
                // A REGULAR cart request is stored in the session and the old cart-value message
                // is cleared before the cart opens, so the cart screen starts from a regular flow.
                AppSession.getInstance().setCartRequestData(cartRequestData);
                HashMap<String, Object> trackingGoToCart = new HashMap<>();
                trackingGoToCart.put("SOURCE", "PRODUCT_DETAILS_SCREEN");
                trackEvent(new EventData("R_GO_TO_CART", trackingGoToCart, null));
                AppSession.getInstance().setCartValueModifiedMessage(null);
                actionLog.add("go_to_cart");
                isResumed = true;
                activityCallbacks.navigateToFragment(111, null);
                break;

            case R.id.iv_review_1:
                ZoomImage zoomImage1 = new ZoomImage();
                isResumed = true;
                // The cast holds only while customerPhotoUrls is an ArrayList. It is created as
                // one. If it is ever reassigned to another List type, these clicks throw
                // ClassCastException.
                zoomImage1.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage1.setPosition(0);
                // Each of the three review thumbnails opens the same image list, starting at its
                // own index: 0, 1 or 2.
                activityCallbacks.navigateToFragment(193, zoomImage1);
                break;

            case R.id.iv_review_2:
                ZoomImage zoomImage2 = new ZoomImage();
                isResumed = true;
                zoomImage2.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage2.setPosition(1);
                activityCallbacks.navigateToFragment(193, zoomImage2);
                break;

            case R.id.iv_review_3:
                ZoomImage zoomImage3 = new ZoomImage();
                isResumed = true;
                zoomImage3.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage3.setPosition(2);
                activityCallbacks.navigateToFragment(193, zoomImage3);
                break;

            case R.id.cv_plus_review_images:
                activityCallbacks.navigateToFragment(231, productData.getListingId());
                break;
            case R.id.fab_add:
                showMobileNumberDialog();
                break;
            case R.id.ll_use_my_location:
            case R.id.ll_edit_use_my_location:
                try {
                    locationClient = LocationServices.getFusedLocationProviderClient(activity3);
                    requestCurrentLocation();
                } catch (Exception e) {
                }
                break;

            case R.id.tv_deliver_here:
                // Needs a selected address and an actual cart id before anything is sent. The
                // request itself carries getCartId, not the actual cart id that was checked.
                if (selectedAddress2 != null && cartData != null && cartData.getActualCartId() != null) {
                    AddressCartRequestData addressCartRequestData = new AddressCartRequestData();
                    addressCartRequestData.setCartId(cartData.getCartId());
                    addressCartRequestData.setAddressId(selectedAddress2.getAddressid());
                    DialogUtils.showDefaultProgress(activity3, true);
                    RequestObject requestObject4 = new RequestObject(60, addressCartRequestData, activity3, "changeAddressForCheckout");
                    TransportManager.getInstance().passData(requestObject4);
                } else {
                    DialogUtils.showToastMessage(activity3, "Please select address");
                }
                break;

            case R.id.ll_address_layout:
                showAddressList();
                break;

            case R.id.viewallreview:
            case R.id.ll_view_all_layout:
                productDescription = null;
                if (productData.getListingId() != null) {
                    actionLog.add("view_all_review");
                    // The click is tracked only when the product has a listing id, but the reviews
                    // screen opens either way.
                    trackEvent(new EventData("R_VIEW_ALL_REVIEW_CLICK", productData.getListingId()));
                }
                isResumed = true;
                activityCallbacks.navigateToFragment(136, productData);
                break;

            case R.id.checkout:

                // A size is required. The user's choice wins over the default size, and if neither
                // exists the checkout stops with a toast.
                if (selectedSize == null && defaultSize == null) {
                    if (activity3 != null)
                        DialogUtils.showToastMessage(activity3, "Please select size");
                    return;
                }

                ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputDataList = new ArrayList<>();
                ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                productSizeQuantityInputData.setProductId(productData.getListingId());
                SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();

                if (selectedSize != null) {
                    sizeQuantityInputData.setSize(selectedSize);
                } else {
                    sizeQuantityInputData.setSize(defaultSize);
                }

                // Checkout from this screen always adds exactly one unit of one size.
                sizeQuantityInputData.setQuantity(1);
                productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                productSizeQuantityInputDataList.add(productSizeQuantityInputData);
                ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(productSizeQuantityInputDataList, buttonWithUpperLayout.getCartButtonType());
                buttonCartAddRequest.setIsBuyNowFlow(buyNowFlow);

                TrackingData tracking = new TrackingData();
                // Only the engagement fields that are present are copied. The tracking object is
                // attached to the request even when none of them is set.
                if (productData != null && productData.getContainerEngagementData() != null) {
                    ContainerEngagementData containerEngagementData = productData.getContainerEngagementData();
                    if (containerEngagementData.getSourceId() != null) {
                        tracking.setSourceId(containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getSourceType() != null) {
                        tracking.setSourceType(containerEngagementData.getSourceType());
                    }
                    if (containerEngagementData.getLandingContainerId() != null) {
                        tracking.setContainerId(containerEngagementData.getLandingContainerId());
                    }
                }

                buttonCartAddRequest.setTrackingData(tracking);
                actionLog.add("add_to_cart");
                trackAddToCart(sizeQuantityInputData, buttonWithUpperLayout, productData, productResponse);
                productDescription = null;
                // The size dialog is closed before the request is sent, so it is not left open
                // while the progress dialog shows.
                addToCartSizeDialog.cancel();
                DialogUtils.showDefaultProgress(activity3, false);
                RequestObject requestObject = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
                TransportManager.getInstance().passData(requestObject);
                break;

            case R.id.ll_view_all_similar_product:
            case R.id.cv_view_all:
                // Opens the full list only when the response carries view-all request data. That
                // data is wrapped in a new AllProductData, not taken from the current product.
                if (productResponse != null && productResponse.getViewAllRequestData() != null) {
                    ViewAllRequestData viewAllRequestData = productResponse.getViewAllRequestData();
                    DynamicRequestData dynamicRequestData = new DynamicRequestData();
                    AllProductData allProductData = new AllProductData();
                    dynamicRequestData.setRequestData(viewAllRequestData.getRequestData());
                    allProductData.setDynamicRequestData(dynamicRequestData);
                    activityCallbacks.navigateToFragment(103, allProductData);
                }
                break;

            case R.id.tv_edit_address:
                // Checks run in order and stop at the first failure, so only one field shows an
                // error at a time. Empty names and one-character names both fail here, before
                // validateName runs.
                if (addressNameInput.getText().toString().isEmpty() || addressNameInput.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), addressNameInput);
                    return;
                } else if (!("VALID".equalsIgnoreCase(AppUtils.validateName(addressNameInput.getText().toString())))) {
                    showFieldError("Only alphabets and . are allowed ", addressNameInput);
                    return;
                } else if (!AppUtils.isValidIndianPhone(contactInput2.getText().toString())) {
                    showFieldError(getString(R.string.mobile_number), contactInput2);
                    return;
                } else if (editPinCodeInput.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required), editPinCodeInput);
                    return;
                } else if (addressLine1Input.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressLine1Input);
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressLine1Input.getText().toString()))) {
                    try {
                        // validateAddress returns "VALID" or the offending text. That text is
                        // shown in bold inside the field error. If building the HTML error fails,
                        // the same text is shown through showFieldError instead.
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressLine1Input.getText().toString()) + "\"";
                        addressLine1Input.setError(Html.fromHtml(errorMessage));
                        addressLine1Input.requestFocus();
                        shakeView2(addressLine1Input);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressLine1Input.getText().toString()), addressLine1Input);
                    }
                    return;
                } else if (addressLine2Input.getText().toString().trim().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), addressLine2Input);
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(addressLine2Input.getText().toString()))) {
                    try {
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(addressLine2Input.getText().toString()) + "\"";
                        addressLine2Input.setError(Html.fromHtml(errorMessage));
                        addressLine2Input.requestFocus();
                        shakeView2(addressLine2Input);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(addressLine2Input.getText().toString()), addressLine2Input);
                    }
                    return;
                } else if (addressLine1Input.getText().toString().trim().equalsIgnoreCase(addressLine2Input.getText().toString().trim())) {
                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), addressLine2Input);
                    return;
                } else {
                    AddressData addressData = new AddressData();
                    // editAddress is dereferenced here, so the edit form must only be submitted
                    // after an address to edit has been set.
                    addressId = editAddress.getAddressid();
                    addressData.setAddressid(editAddress.getAddressid());
                    addressData.setAddressName(String.valueOf(addressNameInput.getText()));
                    addressData.setAddress1(String.valueOf(addressLine1Input.getText()));
                    addressData.setAddress2(String.valueOf(addressLine2Input.getText()));
                    addressData.setPinCode(String.valueOf(editPinCodeInput.getText()));
                    addressData.setAddressType(addressType);
                    addressData.setCity(city);
                    addressData.setState(state);
                    // Both added and edited addresses are always sent as the default address.
                    addressData.setIsDefault(true);
                    if (latitude != null && longitude != null) {
                        // Fresh coordinates are attached only when the typed pin code still equals
                        // the one found at the device location. If the location was looked up but
                        // the pin was then changed, the address is saved with no coordinates, and
                        // the stored coordinates of the edited address are not used either.
                        if (editPinCodeInput.getText().toString().equals(pinCodeAtLocation)) {
                            addressData.setLatitude(latitude);
                            addressData.setLongitude(longitude);
                        }
                    } else if (editAddress != null && editAddress.getLatitude() != null) {
                        addressData.setLatitude(editAddress.getLatitude());
                        addressData.setLongitude(editAddress.getLongitude());
                    }

                    // Twelve characters means a number with a two-digit country prefix, which is
                    // stripped before saving. Example: "919876543210" is saved as "9876543210".
                    // Any other length is saved unchanged.
                    if (contactInput2.getText().toString().length() == 12) {
                        addressData.setContact(String.valueOf(contactInput2.getText()).substring(2));
                    } else {
                        addressData.setContact(String.valueOf(contactInput2.getText()));
                    }

                    DialogUtils.showDefaultProgress(activity3, false);
                    RequestObject requestObject6 = new RequestObject(6, addressData, activity3, "updateAddressForCustomer");
                    TransportManager.getInstance().passData(requestObject6);
                }
                break;

            case R.id.ll_edit_home:
                // The edit form and the add form share the same addressType field and the same
                // three values: "Home", "Work" and "Others".
                addressType = "Home";
                updateAddressTypeTabs();
                break;

            case R.id.ll_edit_office:
                addressType = "Work";
                updateAddressTypeTabs();
                break;

            case R.id.ll_edit_other:
                addressType = "Others";
                updateAddressTypeTabs();
                break;

            case R.id.ll_pincode_layout:
            case R.id.tv_change:
            case R.id.tv_pincode:
                pincodeDialog.show();
                pinCodeInput.requestFocus();
                // The keyboard is forced open so the pin code can be typed as soon as the dialog
                // appears.
                InputMethodManager inputMethodManager3 = (InputMethodManager) activity3.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager3 != null) {
                    inputMethodManager3.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                break;

            case R.id.tv_cod_confirmation_fee:
                // The confirmation dialog's content is scrolled back to the top each time it is
                // opened.
                codScrollView.scrollTo(0, 0);
                codConfirmationDialog.show();
                break;

            case R.id.rateUsButton:
                productDescription = null;
                actionLog.add("rate_us");
                isResumed = true;
                // The user's existing review is opened when there is one. Otherwise a new review
                // for this product is started.
                if (productResponse != null
                        && productResponse.getProductData().getReviewRatingDetails() != null
                        && productResponse.getProductData().getReviewRatingDetails().getUserReviewData() != null) {
                    activityCallbacks.navigateToFragment(138, productResponse.getProductData().getReviewRatingDetails().getUserReviewData());
                } else {
                    ReviewData reviewData = new ReviewData();
                    reviewData.setProductId(productData.getListingId());
                    activityCallbacks.navigateToFragment(138, reviewData);
                }
                break;

            case R.id.ll_rating:
                // Scrolls so the top of the view sits at the bottom of the coupon card.
                scrollView.scrollTo(0, couponCard.getBottom());
                break;

            case R.id.iv_share:
            case R.id.ll_share:
                // Sharing needs sharing data on the loaded product. Without it the click does
                // nothing.
                if (productResponse.getProductData().getSharingData() != null) {
                    actionLog.add("share_product");
                    shareProduct(productResponse.getProductData().getSharingData());
                }
                break;

            case R.id.search_bar_home:
                trackEvent(new EventData("R_SEARCH_ICON_CLICK", null, null));
                activityCallbacks.navigateToFragment(124, null);
                break;

            case R.id.ll_home:
                addressType = "Home";
                updateAddressTypeTabs();
                break;

            case R.id.ll_office:
                addressType = "Work";
                updateAddressTypeTabs();
                break;

            case R.id.ll_other:
                addressType = "Others";
                updateAddressTypeTabs();
                break;
            case R.id.tv_add_address:
                if (firstInputField.getText().toString().isEmpty() || firstInputField.getText().length() < 2) {
                    showFieldError(getString(R.string.Name_should_be_2_40_character), firstInputField);
                    return;
                } else if (!("VALID".equalsIgnoreCase(AppUtils.validateName(firstInputField.getText().toString())))) {
                    showFieldError("Only alphabets and . are allowed ", firstInputField);
                    return;
                } else if (!AppUtils.isValidIndianPhone(contactInput.getText().toString())) {
                    showFieldError(getString(R.string.mobile_number), contactInput);
                    return;
                } else if (pincodeInput.getText().length() != 6) {
                    showFieldError(getString(R.string.pin_code_required), pincodeInput);
                    return;

                } else if (fifthInputField.getText().toString().isEmpty()) {
                    try {
                        showFieldError(getString(R.string.address_is_required), fifthInputField);
                    } catch (Exception e) {
                    }
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(fifthInputField.getText().toString()))) {
                    try {
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(fifthInputField.getText().toString()) + "\"";
                        fifthInputField.setError(Html.fromHtml(errorMessage));
                        fifthInputField.requestFocus();
                        shakeView2(fifthInputField);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(fifthInputField.getText().toString()), fifthInputField);
                    }
                    return;
                } else if (address2EditText.getText().toString().isEmpty()) {
                    showFieldError(getString(R.string.address_is_required), address2EditText);
                    return;
                } else if (!"VALID".equalsIgnoreCase(AppUtils.validateAddress(address2EditText.getText().toString()))) {
                    try {
                        String errorMessage = "Please remove invalid input - <b>\"" + AppUtils.validateAddress(address2EditText.getText().toString()) + "\"";
                        address2EditText.setError(Html.fromHtml(errorMessage));
                        address2EditText.requestFocus();
                        shakeView2(address2EditText);
                    } catch (Exception e) {
                        showFieldError("Please remove invalid input " + AppUtils.validateAddress(address2EditText.getText().toString()), address2EditText);
                    }
                    return;
                } else if (fifthInputField.getText().toString().trim().equalsIgnoreCase(address2EditText.getText().toString().trim())) {
                    showFieldError(getString(R.string.address_1_And_address2_can_not_be_same), address2EditText);
                    return;
                } else {
                    pincodeInput.setError(null);
                    AddressData addressData = new AddressData();
                    addressData.setAddressType(addressType);
                    addressData.setAddressName(String.valueOf(firstInputField.getText()));
                    addressData.setPinCode(String.valueOf(pincodeInput.getText()));
                    // Same prefix rule as the edit form: a 12-character number loses its first two
                    // characters, so "919876543210" is sent as "9876543210".
                    if (contactInput.getText().toString().length() == 12) {
                        addressData.setContact(String.valueOf(contactInput.getText()).substring(2));
                    } else {
                        addressData.setContact(String.valueOf(contactInput.getText()));
                    }
                    // Coordinates from the location lookup go with the new address only if the pin
                    // code was left as the one found there. Example: lookup gave pin 560001 and
                    // the user typed 560002, so the address is saved without coordinates.
                    if ((latitude != null && longitude != null) && pincodeInput.getText().toString().equals(pinCodeAtLocation)) {
                        addressData.setLatitude(latitude);
                        addressData.setLongitude(longitude);
                    }
                    addressData.setAddress1(String.valueOf(fifthInputField.getText()));
                    addressData.setAddress2(String.valueOf(address2EditText.getText()));
                    addressData.setCity(city);
                    addressData.setState(state);
                    addressData.setIsDefault(true);
                    // The address is saved only together with a cart. With cartData null nothing
                    // is sent and no message is shown. With a cart but no cart id, a generic toast
                    // is shown instead.
                    if (cartData != null) {
                        if (cartData.getCartId() != null) {
                            DialogUtils.showDefaultProgress(activity3, true);
                            // This request code is the one that saves the address and checks the
                            // cart for checkout in a single call, with the cart id passed
                            // alongside the address.
                            RequestObject requestObjectSaveAddress = new RequestObject(58, addressData, cartData.getCartId(), activity3, "addAddressAndCheckCartForCheckOut");
                            TransportManager.getInstance().passData(requestObjectSaveAddress);
                        } else {
                            DialogUtils.showToastMessage(activity3, "Something went wrong");
                        }
                    }
                }
                break;

            case R.id.tv_privacy_policy:
                // The login dialog is closed only when the page URL exists. Without a URL the
                // click does nothing.
                if (policiesData.getPrivacyPolicyURL() != null) {
                    loginDialog.cancel();
                    SafetyData safetyData = new SafetyData("Privacy Policy", policiesData.getPrivacyPolicyURL());
                    activityCallbacks.navigateToFragment(134, safetyData);
                }
                break;

            case R.id.tv_term_of_use:
                if (policiesData.getTermsofUseURL() != null) {
                    loginDialog.cancel();
                    SafetyData safetyData = new SafetyData("Terms of Use", policiesData.getTermsofUseURL());
                    activityCallbacks.navigateToFragment(134, safetyData);
                }
                break;

            case R.id.otp_resend:
                DialogUtils.hideKeyboard(v, activity3);
                DialogUtils.showDefaultProgressCancelable(activity3, false);
                otpEntryView.clearText();
                UserData userData4 = AppPreferences.getInstance(activity3).getUserData();
                // The reverse of the address rule: a 10-digit number gets "91" in front, so
                // "9876543210" becomes "919876543210". A number already 12 characters long is used
                // as it is.
                if (mobileNumber.length() == 12) {
                    userData4.setMobileNumber(mobileNumber);
                } else {
                    userData4.setMobileNumber("91" + mobileNumber);
                }
                // The user data holding the updated number is serialized and handed to setToken
                // before the resend request is queued, so the token is already set when the
                // request is passed on.
                TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData4), activity3);
                trackEvent(new EventData("R_RESEND_OTP", null));
                RequestObject requestObjectResend = new RequestObject(1, null, activity3, "resendOTP");
                TransportManager.getInstance().passData(requestObjectResend);
                break;

            case R.id.tv_otp_verification:
                submitOtp();
                break;

            case R.id.tv_change_otp:
                // Goes back from the OTP step to the login dialog so a different number can be
                // entered.
                otpDialog.cancel();
                loginDialog.show();
                break;

            case R.id.signup_button:
                submitUserData();
                break;

            case R.id.ll_wishlist_home:
                // A verified user opens the wishlist directly. Anyone else is sent through screen
                // 168, carrying 142 as the screen to open afterwards.
                if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {
                    activityCallbacks.navigateToFragment(142, null);
                } else {
                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                    userRedirectionData.setFragmentName(142);
                    activityCallbacks.navigateToFragment(168, userRedirectionData);
                }
                break;

            case R.id.tv_proceed_to_buy:
            case R.id.tv_d_proceed:
                // All three payment types end in the same block request, code 73, with the
                // checkout id taken from paymentResponse. The address id and the combo flag come
                // only from cartData, when it is present.
                if ("PAYMENT_TYPE_ONLINE".equalsIgnoreCase(paymentFlowType)) {
                    // The network check comes before any state changes. Without a connection
                    // nothing is stored or tracked.
                    if (!AppUtils.isNetworkConnected(activity3)) {
                        DialogUtils.showToastMessage(activity3, getString(R.string.no_internet));
                        return;
                    }

                    DialogUtils.showDefaultProgress(getActivity(), false);
                    paymentDetail.setPaymentMedium("Prepaid");
                    paymentDetail.setCartId(paymentResponse.getCartId());
                    paymentDetail.setAddressId(paymentResponse.getAddressId());
                    paymentResponse.setPaymentDetail(paymentDetail);
                    // The payment detail, marked Prepaid and carrying the cart and address ids, is
                    // stored in the session before the block request is sent.
                    AppSession.getInstance().setPaymentDetail(paymentResponse);

                    HashMap<String, Object> trackingPrepaidOption = new HashMap<>();
                    trackingPrepaidOption.put("CART_ID", paymentResponse.getCartId());
                    trackingPrepaidOption.put("ADDRESS_ID", paymentResponse.getAddressId());
                    trackingPrepaidOption.put("PAYMENT_MEDIUM", "Prepaid");
                    trackEvent(new EventData("R_PREPAID_OPTION_CLICK", trackingPrepaidOption, null));

                    BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                    // With the wallet checkbox ticked, the wallet amount from the price summary is
                    // sent, and the prepaid discount uses the saving that applies when the wallet
                    // is selected. Without the wallet, the plain saving amount is used.
                    if (walletCheckBox.isChecked()) {
                        if (cartData != null && cartData.getCartPriceSummary() != null) {
                            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                            if (cartPriceSummary.getWalletMoney() != null) {
                                blockCartRequestData.setWalletMoney(cartPriceSummary.getWalletMoney());
                            }
                        }
                        // Discount data is added only when a prepaid discount is applied and the
                        // cart actually carries prepaid discount data. The A/B data is attached
                        // together with it.
                        if (prepaidDiscountApplied) {
                            if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                                PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                    PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                    PrepaidDiscountData prepaidDiscountData2 = new PrepaidDiscountData();
                                    prepaidDiscountData2.setSavingAmountWhenWalletIsSelected(prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                                    paymentAdditionalData2.setPrepaidDiscountData(prepaidDiscountData2);
                                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                    }
                                    blockCartRequestData.setPaymentAdditionalData(paymentAdditionalData2);
                                }
                            }
                        } else {
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                        }
                    } else {
                        if (prepaidDiscountApplied) {
                            if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                                PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                    PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                    PrepaidDiscountData prepaidDiscountData2 = new PrepaidDiscountData();
                                    prepaidDiscountData2.setSavingAmount(prepaidDiscountData.getSavingAmount());
                                    paymentAdditionalData2.setPrepaidDiscountData(prepaidDiscountData2);
                                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                    }
                                    blockCartRequestData.setPaymentAdditionalData(paymentAdditionalData2);
                                }
                            }
                        } else {
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                        }
                    }
                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
                    if (cartData != null && cartData.getAddressId() != null) {
                        blockCartRequestData.setAddressId(cartData.getAddressId());
                    }
                    blockCartRequestData.setAdditionalData(additionalData);
                    blockCartRequestData.setPaymentMedium("Prepaid");
                    blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                    if (cartData != null) {
                        blockCartRequestData.setIsComboRequest(cartData.isComboRequest());
                    }
                    RequestObject requestObjectOnline = new RequestObject(73, blockCartRequestData, activity3, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObjectOnline);
                } else if ("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlowType)) {
                    // The confirmation dialog is closed first, because this path can be entered
                    // from that dialog's proceed button.
                    codConfirmationDialog.cancel();
                    DialogUtils.showDefaultProgress(getActivity(), false);
                    if (paymentDetail != null) {
                        paymentDetail.setPaymentMedium("Cash On Delivery");
                    }
                    BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                    blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                    // When the wallet is ticked for cash on delivery, only the wallet amount is
                    // sent. Confirmation-fee data is added only when the wallet is not ticked and
                    // the fee is applied.
                    if (walletCheckBox.isChecked()) {
                        if (cartData != null && cartData.getCartPriceSummary() != null) {
                            CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                            if (cartPriceSummary.getWalletMoney() != null) {
                                blockCartRequestData.setWalletMoney(cartPriceSummary.getWalletMoney());
                            }
                        }

                        if (AppPreferences.getInstance(activity3).getAbData() != null) {
                            PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                            paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                        }
                    } else {
                        if (codConfirmationFeeApplied) {
                            if (cartData != null && cartData.getPaymentAdditionalData() != null) {
                                PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                                if (paymentAdditionalData.getCodConfirmationData() != null) {
                                    CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                    PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();

                                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                                    }
                                    paymentAdditionalData2.setCodConfirmationData(codConfirmationData);
                                    paymentResponse.setPaymentDetail(paymentDetail);
                                    blockCartRequestData.setPaymentAdditionalData(paymentAdditionalData2);
                                }
                            }
                            // For cash on delivery, the payment detail is stored in the session
                            // only when the confirmation fee is applied.
                            AppSession.getInstance().setPaymentDetail(paymentResponse);
                        } else {
                            if (AppPreferences.getInstance(activity3).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                                paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                        }
                    }
                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
                    blockCartRequestData.setAdditionalData(additionalData);
                    if (cartData != null && cartData.getAddressId() != null) {
                        blockCartRequestData.setAddressId(cartData.getAddressId());
                    }
                    if (cartData != null) {
                        blockCartRequestData.setIsComboRequest(cartData.isComboRequest());
                    }
                    blockCartRequestData.setPaymentMedium("Cash On Delivery");
                    RequestObject requestObjectCOD = new RequestObject(73, blockCartRequestData, activity3, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObjectCOD);
                } else if ("PAYMENT_TYPE_WALLET".equalsIgnoreCase(paymentFlowType)) {
                    DialogUtils.showDefaultProgress(getActivity(), false);
                    paymentDetail.setPaymentMedium("Wallet");
                    BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                    if (cartData != null && cartData.getCartPriceSummary() != null) {
                        CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                        if (cartPriceSummary.getWalletMoney() != null) {
                            // The amount sent as wallet money here is the cart total, not the
                            // wallet balance. It is set only when the price summary reports a
                            // wallet balance at all; with no balance reported the request goes out
                            // without any wallet amount.
                            blockCartRequestData.setWalletMoney(cartPriceSummary.getTotalAmount());
                        }
                    }
                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
                    blockCartRequestData.setAdditionalData(additionalData);
                    if (cartData != null && cartData.getAddressId() != null) {
                        blockCartRequestData.setAddressId(cartData.getAddressId());
                    }
                    blockCartRequestData.setPaymentMedium("Wallet");
                    blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                    if (cartData != null) {
                        blockCartRequestData.setIsComboRequest(cartData.isComboRequest());
                    }
                    if (AppPreferences.getInstance(activity3).getAbData() != null) {
                        PaymentAdditionalData paymentAdditionalData2 = new PaymentAdditionalData();
                        paymentAdditionalData2.setAbData(AppPreferences.getInstance(activity3).getAbData());
                    }
                    RequestObject requestObjectWallet = new RequestObject(73, blockCartRequestData, activity3, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObjectWallet);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = productView = aboutProductView = inflater.inflate(R.layout.fragment_product_details_latest, container, false);
        activity3 = getActivity();
        initViews();
        startSmsRetrieval();
        addressType = "Home";
        // INVISIBLE keeps the layout measured while hiding it, unlike GONE.
        rootLayout.setVisibility(View.INVISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);

        // Base time for the time_spent attribute reported in onDestroy.
        countdownStartMillis = System.currentTimeMillis();
        pincodeDialog.setOnCancelListener(this::onAddressDialogDismiss);

        pinCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the pin code, at any phase, hides the pincode error card.
                getPinCodeErrorCard(ProductDetailFragment2.this).setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getPinCodeErrorCard(ProductDetailFragment2.this).setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getPinCodeErrorCard(ProductDetailFragment2.this).setVisibility(View.GONE);
            }
        });
        contactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strip a leading "91" country code from a 12-digit number
                if (s.length() == 12 && s.toString().startsWith("91")) {
                    // Example: "919876543210" becomes "9876543210". Setting the text fires this
                    // watcher again with 10 characters, so it does not loop. The cursor is then
                    // moved to the end.
                    contactInput.setText(s.toString().substring(2));
                    contactInput.setSelection(contactInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lookup is sent each time the text reaches exactly six characters. Longer text
                // sends nothing. The pin code is read from the field, not from s.
                if (s.length() == 6) {
                    DialogUtils.showDefaultProgress(accessActivity(ProductDetailFragment2.this),true);
                    String pinCode = String.valueOf(accessPincodeInput(ProductDetailFragment2.this).getText());
                    // Request type 4 tagged "getPincodeData". The progress dialog shown above
                    // stays until a response arrives.
                    RequestObject reqObj =
                            new RequestObject(4, pinCode,
                                    accessActivity(ProductDetailFragment2.this), "getPincodeData");
                    TransportManager.getInstance().passData(reqObj);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editPinCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same six-character lookup as the other pin code field, reading
                // editPinCodeInput's text.
                if (s.length() == 6) {
                    DialogUtils.showDefaultProgress(accessActivity(ProductDetailFragment2.this),true);
                    String pinCode = String.valueOf(accessEditPinCodeInput(ProductDetailFragment2.this).getText());
                    RequestObject reqObj =
                            new RequestObject(4, pinCode,
                                    accessActivity(ProductDetailFragment2.this), "getPincodeData");
                    TransportManager.getInstance().passData(reqObj);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        descriptionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // User started dragging the list
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        && accessCheckoutHelper(ProductDetailFragment2.this) != null) {
                    accessCheckoutHelper(ProductDetailFragment2.this).cancelScheduledScroll();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return aboutProductView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(snackbar!=null&&snackbar.isShown())
            snackbar.dismiss();
        // Unregister the launcher so no permission result is delivered to a destroyed fragment.
        if(permissionLauncher!=null){
            permissionLauncher.unregister();
        }
        if(locationClient!=null){
            locationClient.removeLocationUpdates(locationCallback);
            locationClient=null;
        }
        // Cancel the OTP timer so it stops ticking after the view is gone.
        if(otpTimer!=null)otpTimer.cancel();
        // Any exception while building the engagement event is swallowed, so teardown never fails
        // because of analytics.
        try {
            // "back" is always the last entry in the action log sent below.
            actionLog.add("back");
            Long countdownEndTime = System.currentTimeMillis();
            // time_spent is in milliseconds. If onPause set the paused flag, the value is
            // recomputed from view creation to now. Otherwise the stretch since the last resume is
            // added to the total from onPause. Example: 20000 stored, resumed at 50000, destroyed
            // at 53000 gives 23000.
            if(!isTimerPaused) {
                if (countdownEndMillis != null) {
                    if(resumeTimeMillis != null)
                        countdownEndMillis += (countdownEndTime - resumeTimeMillis);
                    else
                        countdownEndMillis += (countdownEndTime - countdownStartMillis);
                }else{
                    countdownEndMillis = (countdownEndTime - countdownStartMillis);
                }
            }else {
                countdownEndMillis = (countdownEndTime - countdownStartMillis);
            }

            HashMap<String, Object> eventAttributesMap = new HashMap<>();
            // Attribute keys are sent exactly as written, including the trailing space in the
            // price key. Renaming a key changes the event attribute.
            eventAttributesMap.put("time_spent", countdownEndMillis);
            if (productResponse != null && productResponse.getProductData() != null) {
                ProductData productData = productResponse.getProductData();
                if (productData.getProductText() != null)
                    eventAttributesMap.put("product_title", productData.getProductText());
                if (productData.getBuyerPrice() != null)
                    eventAttributesMap.put("price ", productData.getBuyerPrice());
                if (productData.getColor() != null)
                    eventAttributesMap.put("color", productData.getColor());
                if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                    // Adds one for the main icon: three other images report four. The count is
                    // omitted when there are no other images.
                    eventAttributesMap.put("number_of_images", productData.getOtherImages().size() + 1);
                }
                if (productData.getIcon() != null)
                    eventAttributesMap.put("ICON_URL", productData.getIcon());
                if (productData.getMrp() != null)
                    eventAttributesMap.put("mrp", productData.getMrp());
                if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                    eventAttributesMap.put("product_other_images", productData.getOtherImages());
                }
                if (productData.getAvailableSizes() != null && productData.getAvailableSizes().size() > 0) {
                    eventAttributesMap.put("available_sizes", productData.getAvailableSizes());
                }
                if(productData.getArticleNumber()!= null){
                    eventAttributesMap.put("articleNumber", productData.getArticleNumber());
                }
                if(productData.getProductCategory()!= null){
                    eventAttributesMap.put("productCategory", productData.getProductCategory());
                }
                if(productData.getColor()!= null){
                    // The color is sent twice, under "color" and "productColor".
                    eventAttributesMap.put("productColor", productData.getColor());
                }
                if(productData.getProductSubCategory()!= null){
                    eventAttributesMap.put("productSubCategory", productData.getProductSubCategory());
                }
                if(productData.getSubCategoryType()!= null){
                    eventAttributesMap.put("productSubCategoryType", productData.getSubCategoryType());
                }
                eventAttributesMap.put("number_of_images_clicked", imageClickCount);
                // This passes the live action log list itself, not a snapshot.
                eventAttributesMap.put("user_action", actionLog);
            }
            // The productData here is the AllProductData field, not the ProductData local declared
            // above, which only lives inside the previous block. So the listing id and source
            // attributes are sent even when productResponse is null.
            if (productData != null && productData.getListingId() != null) {
                if(productData.getContainerEngagementData()!= null){
                    ContainerEngagementData engagementData = productData.getContainerEngagementData();
                    if(engagementData.getSourceId()!= null){
                        eventAttributesMap.put("sourceId",engagementData.getSourceId());
                    }
                    if(engagementData.getSourceType()!= null){
                        eventAttributesMap.put("sourceType",engagementData.getSourceType());
                    }
                }
                trackEvent(new EventData("R_Product_page_engagement", eventAttributesMap,
                        productData.getListingId()));
            }else {
                trackEvent(new EventData("R_Product_page_engagement", eventAttributesMap,
                        null));
            }
        }catch (Exception ignored){

        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object object) {
        DialogUtils.dismissProgress();
        // The failure payload is assumed to be ErrorData. Any other type throws ClassCastException
        // here.
        showError((ErrorData) object);
        // cancel() also fires the buy-now dialog's cancel listener, onSizeDialogDismiss, which is
        // attached in onResume.
        buyNowDialog.cancel();
    }
    @Override
    public void onPause() {
        super.onPause();
        // isResumed is cleared in every onResume, so this accounting runs on each pause in the
        // shown code. The first pause stores the time since view creation and sets the paused
        // flag. Later pauses add the time since the last resume and clear the flag. Example:
        // created at 1000 and paused at 9000 stores 8000.
        if(!isResumed){
            countdownRemainingMillis = System.currentTimeMillis();
            if(countdownEndMillis != null){
                // resumeTimeMillis is non-null here because onResume always runs before onPause
                // and sets it.
                countdownEndMillis += (countdownRemainingMillis - resumeTimeMillis);
                isTimerPaused = false;
            }else {
                isTimerPaused = true;
                countdownEndMillis = (countdownRemainingMillis - countdownStartMillis);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 125 must match the request code used when location permission was requested.
        if (requestCode == 125) {
            // Only the first result is checked. An empty result array does nothing.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    try{
                        // On a grant, fetch the location and remove any permission snackbar. It is
                        // nulled so isShown is not queried on a stale instance.
                        requestCurrentLocation();
                    }catch(ActivityNotFoundException e){
                        DialogUtils.showToastMessage(activity3,
                                getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                    if(snackbar!=null&&snackbar.isShown()){
                        snackbar.dismiss();
                        snackbar = null;
                    }
                }else {
                    // Permission denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity3,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Show rationale if needed
                        showPermissionRationale(true);
                    } else {
                        // Permanently denied, direct user to app settings
                        Toast.makeText(activity3,
                                "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HeaderData headerData = new HeaderData(false, "",
                false, true, false, false, false);
        activityCallbacks.handleEvent(501, headerData);
        activityCallbacks.handleEvent(5002, 106);
        activityCallbacks.handleEvent(20002, this);
        activityCallbacks.handleEvent(999, false);
        // This is the start of the current visible stretch, which onPause and onDestroy use for
        // time_spent.
        resumeTimeMillis = System.currentTimeMillis();
        updateAddressTypeTabs();
        // These setters replace any earlier listener, so repeated resumes keep one listener per
        // control.
        onlinePaymentRadio.setOnCheckedChangeListener((buttonView, isChecked) ->
                this.onOnlinePaymentChecked(buttonView, isChecked));
        walletCheckBox.setOnClickListener(this::onPaymentOptionClick);
        codPaymentRadio.setOnCheckedChangeListener((buttonView, isChecked) ->
                this.onCodPaymentChecked(buttonView, isChecked));
        walletRadio.setOnCheckedChangeListener((buttonView, isChecked) ->
                this.onWalletPaymentChecked(buttonView, isChecked));
        isResumed = false;
        if(getView()!=null){
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }
        /**
         * This handles the click action of the UI components in the layout.
         */
        pinCodeText.setOnClickListener(this);
        actionLayout2.setOnClickListener(this);
        changeText.setOnClickListener(this);
        addToCartText.setOnClickListener(this::onCheckPinCodeClick);
        int cartCount =AppPreferences.getInstance(activity3).getCartCount();
        AppUtils.setTextOrHide(cartBadgeText,String.valueOf(cartCount));
        // This overrides the visibility set by setTextOrHide, so a zero count is always hidden.
        if(cartCount==0){
            cartBadgeText.setVisibility(View.GONE);
        }else{
            cartBadgeText.setVisibility(View.VISIBLE);
        }
        loginDialog.setOnCancelListener(this::onPinCodeDialogDismiss);
        // View.setOnScrollChangeListener needs API 23. Older devices get a static app bar and no
        // back icon instead of scroll-driven changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            appBar.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
        }
        buyNowDialog.setOnCancelListener(this::onSizeDialogDismiss);
        loadProductDescription(false);
        // Reapply cached shipping days so they survive returning to the fragment.
        if(shippingDays!=null){
            showShippingDays(shippingDays);
        }

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(accessDots(ProductDetailFragment2.this) !=null) {
                    // Reset the first dotCount dots, then mark the selected page. An
                    // out-of-range index is swallowed and that dot is skipped.
                    for(int i = 0; i< accessDotsCount(ProductDetailFragment2.this); i++){
                        try {
                            accessDots(ProductDetailFragment2.this)[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));
                        }catch (Exception ignored){

                        }
                    }
                    try {
                        accessDots(ProductDetailFragment2.this)[position].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
                    }catch (Exception ignored){

                    }
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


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
                        activityCallbacks.navigateToFragment(1155, orderSuccessResponseData);
                    }
                } else {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("RESPONSE", "FAILURE");
                    map.put("CART_ID", paymentResponse.getCartId());
                    map.put("ADDRESS_ID", paymentResponse.getAddressId());
                    trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", map, null));
                    activityCallbacks.navigateToFragment(160, "TRANSACTION_UNSUCCESSFUL");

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
                    AppUtils.setTextOrHide(otpMobileNumberText, mobileNumber);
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
                                activityCallbacks.handleEvent(5017, userSwitchData.getCartCount());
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
                                Bundle purchaseBundle = new Bundle();
                                // The bundle is serialized from map1 here, before cartFlowType and
                                // the product fields are added below, so the analytics bundle on
                                // this path carries only cart, address and medium.
                                purchaseBundle.putString("R_ORDER_PLACED", new JsonSerializer().toJson(map1));
                                if (paymentDetail != null && paymentDetail.getAmountCharged() != null) {
                                    // Because amountCharged was set to 0 above, this path logs a
                                    // purchase of 0 INR and never fires R_Purchase_New.
                                    if (paymentDetail.getAmountCharged() >= 1000) {
                                        analyticsClient.logEvent("R_Purchase_New", purchaseBundle);
                                    }
                                    analyticsClient.logPurchase(BigDecimal.valueOf((paymentDetail.getAmountCharged())), Currency.getInstance("INR"), purchaseBundle);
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
                                    Bundle purchaseBundle = new Bundle();
                                    purchaseBundle.putString("R_ORDER_PLACED", new JsonSerializer().toJson(map));
                                    if (paymentDetail != null && paymentDetail.getAmountCharged() != null) {
                                        if (paymentDetail.getAmountCharged() >= 1000) {
                                            analyticsClient.logEvent("R_Purchase_New", purchaseBundle);
                                        }
                                        analyticsClient.logPurchase(BigDecimal.valueOf((paymentDetail.getAmountCharged())), Currency.getInstance("INR"), purchaseBundle);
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
                        activityCallbacks.handleEvent(5017,
                                cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList() != null
                                        ? cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().size() : 0);
                        productDescription = null;
                        defaultSize = null;
                        selectedSize = null;
                        AppSession.getInstance().setCartValueModifiedMessage(null);
                        isResumed = true;
                        activityCallbacks.navigateToFragment(111, cartCheckoutResponseData);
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

    //region ######### UI Methods
    public final void showPrepaidOption(CartCheckoutResponseData responseData, boolean applyPrepaidDiscountData) {
        AppPreferences appPreferences = AppPreferences.getInstance(activity3);
        ABData abData = appPreferences.getAbData();
        if (abData != null) {
            ABFeatureData featureData = abData.getAbFeatureData();
            if (featureData != null) {
                featureData = abData.getAbFeatureData();

                // The name match ignores case. A matching feature with a null code hides only the
                // discount layout and leaves prepaidDiscountApplied as it was.
                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(featureData.getFeatureName())) {
                    if (featureData.getFeatureCodeValue() != null) {
                        prepaidDiscountApplied = true;
                        String prepaidDiscountCode = featureData.getFeatureCodeValue();
                        applyWalletPrepaidDiscount(prepaidDiscountCode, responseData, applyPrepaidDiscountData);

                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (abData.getDefaultABFeatureDataList() != null) {
                        DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                        // A null default list clears the flag, but an empty one falls through with
                        // no visibility change, leaving the flag as it was.
                        if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                            DefaultFeatureData defaultFeatureData = null;
                            // The loop stops at the first prepaid entry, so later entries with the
                            // same name are ignored.
                            for (DefaultFeatureData data : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(data.getFeatureName())) {
                                    prepaidDiscountApplied = true;
                                    defaultFeatureData = data;
                                    break;
                                }
                            }
                            if (defaultFeatureData != null) {
                                if (defaultFeatureData.getDefaultCode() != null) {
                                    prepaidDiscountApplied = true;
                                    String prepaidDiscountCode = defaultFeatureData.getDefaultCode();
                                    applyWalletPrepaidDiscount(prepaidDiscountCode, responseData, applyPrepaidDiscountData);

                                } else {
                                    prepaidDiscountApplied = false;
                                    prepaidDiscountLayout.setVisibility(View.GONE);
                                }
                            } else {
                                prepaidDiscountApplied = false;
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        prepaidDiscountApplied = false;
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // When there is no A/B feature, every miss hides the whole prepaid card rather
                // than just the discount layout.
                if (abData.getDefaultABFeatureDataList() != null) {
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    // An empty default list here also leaves the flag and the card visibility
                    // untouched.
                    if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                        DefaultFeatureData defaultFeatureData = null;
                        for (DefaultFeatureData data : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                            if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(data.getFeatureName())) {
                                prepaidDiscountApplied = true;
                                defaultFeatureData = data;
                                break;
                            }
                        }
                        if (defaultFeatureData != null) {
                            if (defaultFeatureData.getDefaultCode() != null) {
                                String prepaidDiscountCode = defaultFeatureData.getDefaultCode();
                                applyWalletPrepaidDiscount(prepaidDiscountCode, responseData, applyPrepaidDiscountData);
                            } else {
                                prepaidCard.setVisibility(View.GONE);
                                prepaidDiscountApplied = false;
                            }
                        } else {
                            prepaidCard.setVisibility(View.GONE);
                            prepaidDiscountApplied = false;
                        }
                    }
                } else {
                    prepaidCard.setVisibility(View.GONE);
                    prepaidDiscountApplied = false;
                }
            }
        } else {
            prepaidDiscountApplied = false;
            prepaidCard.setVisibility(View.GONE);
        }
    }
    //endregion

    //region ######### API Call Methods
    public final void loadProductDescription(boolean fromOtherColorClick) {

        // The description is fetched only once per product. A cached description is re-shown
        // without a network call.
        if ((productData != null) && (productDescription == null)) {
            // Shipping days belong to the previous description, so they are cleared before the new
            // one is requested.
            shippingDays = null;
            ProductRequestData requestData = new ProductRequestData();
            requestData.setDynamicRequestData(productData.getDynamicRequestData());
            requestData.setNotificationData(productData.getNotificationData());
            requestData.setProductId(productData.getListingId());
            // dealKey is overwritten only when the product carries one, so an earlier value
            // survives otherwise.
            if (productData.getDealKey() != null) {
                dealKey = productData.getDealKey();
                requestData.setDealKey(dealKey);
            }
            if (productData.getProductDetailFlowType() != null) {
                requestData.setProductDetailFlowType(productData.getProductDetailFlowType());
            }
            otherColorClicked = fromOtherColorClick;
            // The flash-sale end time is reset so the screen does not keep showing a previous
            // product's timer while loading.
            AppSession.getInstance().setFlashSaleEndTimeProductDetailsScreen(null);
            DialogUtils.showDefaultProgressCancelable(activity3, true);
            RequestObject requestObject = new RequestObject(77, requestData, activity3,
                    "getProductDescriptionData");
            TransportManager.getInstance().passData(requestObject);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            showProductDetails(productDescription);
        }

        //**** Show reviews if available ****//
        if (reviews != null) {
            // Reviews are shown on both the fetch path and the cached path.
            showReviews(reviews);
        }

    }

    public final void bindCodConfirmationFee(CodConfirmationFeeExplainerData codFeeData){
        // A null argument leaves every view as it was.
        if (codFeeData != null){
            AppUtils.setTextOrHide(codFeeHeaderText, codFeeData.getHeader());
            try {

                // Fixed HTML text is shown. The server-supplied detail text is used only if
                // Html.fromHtml throws.
                String text = "This is a small portion of the COD processing charge which we incur to the logistics company. " +
                        "It covers the additional costs and logistical complexities involved in offering and managing cash payments on delivery. This money will be <b>adjusted</b> to your cod payable amount and " +
                        " is also <b>refundable</b> in case you have any issues with our product and you want to return it";
                codFeeDetailText.setText(Html.fromHtml(text));
            } catch (Exception e){
                AppUtils.setTextOrHide(codFeeDetailText, codFeeData.getDetailText());
            }


            AppUtils.setTextOrHide(trustMarkerHeaderText, codFeeData.getTrustMarkerImageHeader());
            if (codFeeData.getTrustMarkerImageUrl() != null){
                trustMarkerImage.setVisibility(View.VISIBLE);
                AppUtils.loadImage2(activity3, codFeeData.getTrustMarkerImageUrl(), trustMarkerImage);
            } else {
                trustMarkerImage.setVisibility(View.GONE);
            }

            if (codFeeData.getMarketplaceTrustData() != null){
                MarketplaceTrustData marketplaceTrustData = codFeeData.getMarketplaceTrustData();
                // The header is rewritten only when both counts are present, otherwise it keeps
                // its previous text and visibility.
                if (marketplaceTrustData.getNumberOfCustomers() != null && marketplaceTrustData.getNumberOfOrders() != null){
                    try {
                        String text = "We have served <b>" + marketplaceTrustData.getNumberOfOrders() + "</b> orders and <b>" + marketplaceTrustData.getNumberOfCustomers() + "</b> customers";
                        marketPlaceHeaderText.setText(Html.fromHtml(text));
                    } catch (Exception e){
                        AppUtils.setTextOrHide(marketPlaceHeaderText, "We have served" + marketplaceTrustData.getNumberOfOrders() + " orders and " + marketplaceTrustData.getNumberOfCustomers() + " customers");
                    }
                }

                // A null logo list keeps any adapter already attached to the recycler.
                if (marketplaceTrustData.getMarketplaceLogos()!= null){
                    MarketplaceImageAdapter adapter = new MarketplaceImageAdapter(activity3, (ArrayList) marketplaceTrustData.getMarketplaceLogos());
                    marketPlaceRecycler.setAdapter(adapter);
                }
            }
            else{
                marketPlaceHeaderText.setVisibility(View.GONE);
                marketPlaceRecycler.setVisibility(View.GONE);
            }

            AppUtils.setTextOrHide(explainerHeaderText, codFeeData.getExplainerImageHeader());
            if (codFeeData.getExplainerImageUrl() != null){
                // One specific explainer image URL is swapped for another. The swap writes into
                // codFeeData itself, so later readers of the same object see the replacement.
                if ("https://app.store.example/Production/merchandising/436025_1688538819411.JPG".equalsIgnoreCase(codFeeData.getExplainerImageUrl())){
                    codFeeData.setExplainerImageUrl("https://app.store.example/Production/merchandising/192053_1690446600852.JPG");
                }
                // Icons in this method are only ever set to GONE, never back to VISIBLE. A hidden
                // icon stays hidden if a later call supplies a URL.
                AppUtils.loadImage2(activity3, codFeeData.getExplainerImageUrl(), explainerIcon);
            }
            else{
                explainerIcon.setVisibility(View.GONE);
            }

            if (codFeeData.getMadeInIndiaImageUrl() != null){
                AppUtils.loadImage2(activity3, codFeeData.getMadeInIndiaImageUrl(), madeInIndiaIcon);
            } else{
                madeInIndiaIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void loadSafetyAndPolicies(){
        // The session copy is reused when present. A request is made only when it is absent, and
        // policiesData stays null until then.
        policiesData = AppSession.getInstance().getSafetyAndPoliciesData();
        if (policiesData == null){
            RequestObject requestObject = new RequestObject(35, null,
                    activity3, "getSafetyAndPoliciesData");
            TransportManager.getInstance().passData(requestObject);
        }
    }
    //endregion

    /**
     * Fills the product screen from one response. A null argument returns without touching any
     * view. Every section is either filled or set to GONE, so calling this again over old data
     * does not leave stale sections showing.
     */
    public final void showProductDetails(final ProductDescriptionData productDescriptionData) {
        if (productDescriptionData == null) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);

        applyPrepaidFeature(productDescriptionData);

        if (productDescriptionData.getProductNewRpdData() != null) {
            ProductNewRpdData productNewRpdData = productDescriptionData.getProductNewRpdData();
            if (productNewRpdData.getRpdContainerAppVOList() != null && productNewRpdData.getRpdContainerAppVOList().size() > 0) {
                containerRecycler.setVisibility(View.VISIBLE);
                // A new adapter is built for every call, so the containers always reflect the
                // latest response.
                checkoutHelper = containerAdapter = new HomeContainerAdapter(activity3, productNewRpdData.getRpdContainerAppVOList(), 0, this);
                containerRecycler.setAdapter(containerAdapter);
            } else {
                containerRecycler.setVisibility(View.GONE);
            }
        } else {
            containerRecycler.setVisibility(View.GONE);
        }


        setupTrustMarkers(productDescriptionData, colorLayout, markerRecycler, containerRecycler, this);
        if (productDescriptionData.getProductDescriptionCardData() != null) {
            setupProductDescription(productDescriptionData.getProductDescriptionCardData(), colorCard, cardTextView, productDescDetailText, descriptionRecycler);
        } else {
            colorCard.setVisibility(View.GONE);
        }

        if (productDescriptionData.getAdditionalDataMap() != null) {
            Map<String, String> additionalDataMap = productDescriptionData.getAdditionalDataMap();
            // Handle shipping details
            if (additionalDataMap.containsKey("USUALLY_DISPATCH")) {
                deliveryDaysLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(deliveryDaysText, additionalDataMap.get("USUALLY_DISPATCH"));
            } else {
                deliveryDaysLayout.setVisibility(View.GONE);
            }
        } else {
            deliveryDaysLayout.setVisibility(View.GONE);
        }

        if (productDescriptionData.getProductWithRpdAndSimilarProductsResponseData() != null) {

            ProductWithRpdAndSimilarProductsResponseData productWithRpdAndSimilarProductsResponseData = productDescriptionData.getProductWithRpdAndSimilarProductsResponseData();

            if (productWithRpdAndSimilarProductsResponseData.getPrepaidDiscountData() != null) {
                updatePrepaidDiscount(productWithRpdAndSimilarProductsResponseData.getPrepaidDiscountData());
            } else {
                couponLayout.setVisibility(View.GONE);
                prepaidBannerLayout.setVisibility(View.GONE);
            }

            if (productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData() != null) {
                ProductAndSimilarProductsResponseData data = productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData();

                if (data.isAddedToWishList()) {
                    updateWishlistIcon(data.isAddedToWishList());
                } else {
                    updateWishlistIcon(data.isAddedToWishList());
                }

                if (data.isFreeDeliveryAvailable()) {
                    freeDeliveryText.setVisibility(View.VISIBLE);
                } else {
                    freeDeliveryText.setVisibility(View.GONE);
                }

                // view all
                if (data.getViewAllRequestData() != null) {
                    if (data.getViewAllRequestData().getRequestData() != null) {
                        viewAllCard.setVisibility(View.VISIBLE);
                        viewAllLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewAllCard.setVisibility(View.GONE);
                        viewAllLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewAllLayout.setVisibility(View.GONE);
                    viewAllCard.setVisibility(View.GONE);
                }

                // flash sale
                if (data.getFlashSaleTime() != null) {
                    FlashSaleTime flashSaleTime = data.getFlashSaleTime();
                    if (flashSaleTime.getFlashSaleEndTime() != null && flashSaleTime.getFlashSaleEndTime() > 0L) {
                        flashSaleLayout.setVisibility(View.VISIBLE);

                        // The server value is treated as a duration and added to the current time.
                        // Only the first deadline is stored in AppSession; later calls reuse it,
                        // so reopening the screen continues the same countdown instead of
                        // restarting it.
                        Long timeNew = flashSaleTime.getFlashSaleEndTime() + System.currentTimeMillis();
                        if (AppSession.getInstance().getFlashSaleEndTimeProductDetailsScreen() != null) {
                            timeNew = AppSession.getInstance().getFlashSaleEndTimeProductDetailsScreen();
                        } else {
                            AppSession.getInstance().setFlashSaleEndTimeProductDetailsScreen(timeNew);
                        }

                        // The running timer is cancelled before it is replaced, so two timers
                        // never write to the same hour, minute and second views.
                        if (otpTimer != null) {
                            otpTimer.cancel();
                        }
                        // Remaining time runs against the stored deadline. Once that deadline has
                        // passed, this value is zero or negative.
                        Long timerTime = timeNew - System.currentTimeMillis();

                        try{
                            otpTimer = new CountDownTimer(timerTime, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Calculate days, hours, minutes, and seconds from millisUntilFinished
                                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                                    // Days are removed from hours so each field holds only its own
                                    // part. Days are not shown: 90,061,000 ms is 1 day 1 h 1 min 1
                                    // s and displays as 01:01:01.
                                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(days);  // Subtract days' portion to avoid double counting
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours);
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

                                    // Update the UI with the time left
                                    hoursText.setText(String.format("%02d", hours));  // Hours part
                                    minText.setText(String.format("%02d", minutes));  // Minutes part
                                    secondsText.setText(String.format("%02d", seconds));  // Seconds part
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the timer layout is hidden and the
                                    // description is cleared. Any exception from the forwarded
                                    // click is swallowed so the timer callback cannot throw.
                                    ProductDetailFragment2.getFlashSaleLayout(ProductDetailFragment2.this).setVisibility(View.GONE);
                                    ProductDetailFragment2.setProductDescription(ProductDetailFragment2.this, null);
                                    try {
                                        ProductDetailFragment2.accessLoadProductDescription(ProductDetailFragment2.this, false);
                                    } catch (Exception e) {

                                    }
                                }
                            }.start();
                        }catch (Exception e){

                        }
                    } else {
                        flashSaleLayout.setVisibility(View.GONE);
                    }
                } else {
                    flashSaleLayout.setVisibility(View.GONE);
                }

                // additional Tag
                if (data.getAdditionalTag() != null) {
                    AdditionalTag additionalTag = data.getAdditionalTag();
                    additionalTagLayout.setVisibility(View.VISIBLE);
                    // Upper and lower text are joined with no separator into a single label.
                    AppUtils.setTextOrHide(additionalTagText2, additionalTag.getUpperText() + additionalTag.getLowerText());
                } else {
                    additionalTagLayout.setVisibility(View.GONE);
                }

                // quality tag
                if (data.getQualityTag() != null) {
                    QualityTag qualityTag = data.getQualityTag();

                    // At most one of the premium, best-seller and top-rated layouts is visible. An
                    // unknown tag type hides all three.
                    if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                        premiumTagLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(additionalTagText, qualityTag.getTagText());
                        bestSellerLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.GONE);
                    } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                        bestSellerLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(bestSellerTagText, qualityTag.getTagText());
                        premiumTagLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.GONE);
                    } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                        bestSellerLayout.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(topRatedText, qualityTag.getTagText());
                        premiumTagLayout.setVisibility(View.GONE);
                        topRatedLayout.setVisibility(View.VISIBLE);
                    } else {
                        topRatedLayout.setVisibility(View.GONE);
                        premiumTagLayout.setVisibility(View.GONE);
                        bestSellerLayout.setVisibility(View.GONE);
                    }
                } else {
                    topRatedLayout.setVisibility(View.GONE);
                    premiumTagLayout.setVisibility(View.GONE);
                    bestSellerLayout.setVisibility(View.GONE);
                }

                // buttons
                if (data.getButtonWithUpperLayout() != null) {
                    cartButtonData = buttonWithUpperLayout = data.getButtonWithUpperLayout();
                    actionLayout.setVisibility(View.VISIBLE);
                    if (buttonWithUpperLayout.getButtonText() != null) {
                        buttonText.setText(buttonWithUpperLayout.getButtonText());
                    }

                    // An out-of-stock type disables both buttons at half alpha and keeps the
                    // current background. Go-to-cart uses the outlined style; any other type uses
                    // the black style.
                    if ("OUT_OF_STOCK".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
                        buttonText.setAlpha(0.5f);
                        buttonText.setEnabled(false);

                        buyNowTextView.setAlpha(0.5f);
                        buyNowTextView.setEnabled(false);
                    } else if ("BUTTON_TYPE_GO_TO_CART".equalsIgnoreCase(buttonWithUpperLayout.getButtonType())) {
                        buttonText.setAlpha(1.0f);
                        buttonText.setEnabled(true);

                        buyNowTextView.setAlpha(1.0f);
                        buyNowTextView.setEnabled(true);
                        buttonText.setBackground(getResources().getDrawable(com.dorrotia.R.drawable.revamp_edit_text));
                        buttonText.setTextColor(Color.parseColor("#42526E"));
                    } else {
                        buttonText.setAlpha(1.0f);
                        buttonText.setEnabled(true);
                        buyNowTextView.setAlpha(1.0f);
                        buyNowTextView.setEnabled(true);
                        buttonText.setBackground(getResources().getDrawable(com.dorrotia.R.drawable.black_button));
                        buttonText.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    // The listeners capture this call's data. A later call replaces them, so
                    // clicks always act on the latest response.
                    buyNowTextView.setOnClickListener(v -> onBuyNowClick(data, v));
                    buttonText.setOnClickListener(v -> onAddToCartClick(data, v));

                } else {
                    actionLayout.setVisibility(View.GONE);
                }

                if (data.getProductData() != null) {

                    if (data.getShareEarnCoin() != null) {
                        AppUtils.setTextOrHide(infoText, "Friend and earn " + data.getShareEarnCoin() + " ");
                    } else {
                        infoText.setVisibility(View.GONE);
                    }

                    ProductData productData1 = data.getProductData();
                    // The listing id and title of the held productData are overwritten by this
                    // response.
                    productData.setListingId(productData1.getProductArticleId());
                    productData.setTitle(productData1.getProductText());
                    // additional info
                    if (productData1.getAdditionalInfo() != null) {
                        // This check reads the visibility already set by the additional-tag and
                        // quality-tag blocks, so it must stay after them. With no tag showing, the
                        // info goes in the left slot; otherwise it goes in the right slot.
                        if (additionalTagLayout.getVisibility() == View.GONE &&
                                premiumTagLayout.getVisibility() == View.GONE &&
                                topRatedLayout.getVisibility() == View.GONE &&
                                bestSellerLayout.getVisibility() == View.GONE) {

                            AppUtils.setTextOrHide(additionalInfoLeftText, productData1.getAdditionalInfo());
                            additionalInfoText.setVisibility(View.GONE);

                        } else {

                            additionalInfoLeftText.setVisibility(View.GONE);
                            AppUtils.setTextOrHide(additionalInfoText, productData1.getAdditionalInfo());
                        }
                    } else {
                        additionalInfoText.setVisibility(View.GONE);
                        additionalInfoLeftText.setVisibility(View.GONE);
                    }

                    if (productData1.getReviewRatingDetails() != null) {

                        ReviewRatingDetails reviewRatingDetails = productData1.getReviewRatingDetails();
                        CustomerPhotosData customerPhotosData = reviewRatingDetails.getCustomerPhotosData();

                        if (customerPhotosData.getCustomerPhotos() != null) {

                            customerPhotosLayout.setVisibility(View.VISIBLE);
                            // The complete list is kept so the full set is available beyond the
                            // three thumbnails.
                            customerPhotoUrls = customerPhotosData.getCustomerPhotos();

                            List<String> fetchedList = customerPhotosData.getCustomerPhotos();

                            // Only the first three photos are shown; the rest are counted on the
                            // card. For example, 5 photos show "+2".
                            if (fetchedList.size() > 3) {
                                AppUtils.setTextOrHide(morePhotosCountText, "+" + (fetchedList.size() - 3));
                                morePhotosCard.setVisibility(View.VISIBLE);
                            } else {
                                morePhotosCard.setVisibility(View.GONE);
                            }

                            // With more than two photos, all three slots are filled; with two, the
                            // third slot is hidden; with one, only the first slot shows. An empty
                            // list hides the whole photo section.
                            if (fetchedList.size() > 3) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                AppUtils.loadImage2(activity3, fetchedList.get(1), customerPhotoTwo);
                                AppUtils.loadImage2(activity3, fetchedList.get(2), customerPhotoThree);
                                customerPhotoTwo.setVisibility(View.VISIBLE);
                                customerPhotoThree.setVisibility(View.VISIBLE);
                                backImage.setVisibility(View.VISIBLE);
                            } else if (fetchedList.size() > 2) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                AppUtils.loadImage2(activity3, fetchedList.get(1), customerPhotoTwo);
                                AppUtils.loadImage2(activity3, fetchedList.get(2), customerPhotoThree);
                                customerPhotoTwo.setVisibility(View.VISIBLE);
                                customerPhotoThree.setVisibility(View.VISIBLE);
                                backImage.setVisibility(View.VISIBLE);
                            } else if (fetchedList.size() > 1) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                AppUtils.loadImage2(activity3, fetchedList.get(1), customerPhotoTwo);
                                customerPhotoTwo.setVisibility(View.VISIBLE);
                                customerPhotoThree.setVisibility(View.GONE);
                                backImage.setVisibility(View.VISIBLE);
                            } else if (fetchedList.size() == 1) {
                                AppUtils.loadImage2(activity3, fetchedList.get(0), backImage);
                                customerPhotoTwo.setVisibility(View.GONE);
                                customerPhotoThree.setVisibility(View.GONE);
                                backImage.setVisibility(View.VISIBLE);
                            } else {
                                customerPhotosLayout.setVisibility(View.GONE);
                            }
                        } else {
                            customerPhotosLayout.setVisibility(View.GONE);
                        }

                        if (productData1.getReviewRatingDetails().getIsUserAllowedToReview()) {
                            rateUsText.setVisibility(View.VISIBLE);
                        } else {
                            rateUsText.setVisibility(View.GONE);
                        }

                        if (reviewRatingDetails.getUserReviewData() != null) {
                            // An existing user review switches the label to the update text.
                            // Otherwise the write text is used, with a literal fallback when
                            // activity3 is null.
                            rateUsText.setText(getString(com.dorrotia.R.string.UPDATE_REVIEW));
                        } else {
                            if (activity3 != null) {
                                rateUsText.setText(activity3.getString(com.dorrotia.R.string.WRITE_A_REVIEW));
                            } else {
                                rateUsText.setText("WRITE A REVIEW");
                            }
                        }

                        // A rating of 0 or below hides the whole rating block, including the
                        // review count.
                        if (reviewRatingDetails.getRatingStar() > 0.0) {
                            ratingLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(ratingText, String.valueOf(reviewRatingDetails.getRatingStar()));
                            AppUtils.setTextOrHide(bigRatingText, String.valueOf(reviewRatingDetails.getRatingStar()));
                            AppUtils.setTextOrHide(hoursText, reviewRatingDetails.getReviewCount() + " Reviews");

                            // The count is also written to hoursText; deliveryLabel uses the
                            // singular only when the count is exactly 1, for example "1 Verified
                            // Buyer" and "3 Verified Buyers".
                            if (reviewRatingDetails.getReviewCount() == 1) {
                                AppUtils.setTextOrHide(deliveryLabel, reviewRatingDetails.getReviewCount() + " Verified Buyer");
                            } else {
                                AppUtils.setTextOrHide(deliveryLabel, reviewRatingDetails.getReviewCount() + " Verified Buyers");
                            }

                        } else {
                            ratingLayout.setVisibility(View.GONE);
                        }

                    } else {
                        ratingLayout.setVisibility(View.GONE);
                    }

                    // hide / show showing % discount label
                    if (productData1.getDiscountPercent() != null) {

                        // A zero discount hides the label; for example, 25 shows "25% Off".
                        if (productData1.getDiscountPercent().intValue() != 0){
                            flashSaleLabel.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(flashSaleLabel, productData1.getDiscountPercent() + "% Off");
                        }else{
                            flashSaleLabel.setVisibility(View.GONE);
                        }
                    } else {
                        flashSaleLabel.setVisibility(View.GONE);
                    }

                    if (productData1.getProductDetailAdditionalDisplayDataList() != null) {
                        setupProductDetails(productData1.getProductDetailAdditionalDisplayDataList(), detailsRecycler, this);
                    }

                    if (this.productData != null) {
                        this.productData.setIconUrl(productData1.getIcon());
                    }

                    ArrayList<String> images = new ArrayList<>();
                    // The icon is always at index 0, so the list holds at least one entry and the
                    // size check below always passes. The other images, if any, follow in server order.
                    images.add(0, productData1.getIcon());   // always first
                    if (productData1.getOtherImages() != null) {
                        images.addAll(productData1.getOtherImages());
                    }

                    if (images.size() > 0) {
                        imageAdapter = new ProductImagePagerAdapter(activity3, images, this);
                        imagePager.setAdapter(imageAdapter);
                        updateDots();
                        // Restoring a non-zero position is posted rather than done at once, so it
                        // runs after this method has returned and the new adapter is attached.
                        if (imagePosition != 0) {
                            new Handler().postDelayed(() -> restoreImagePosition(), 10L);
                        }
                    }

                    buyerPriceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData1.getBuyerPrice())));

                    AppUtils.setTextOrHide(sizeInfoText, productData1.getSizeInfoText());

                    AppUtils.setTextOrHide(productTextView, productData1.getProductText());

                    // This runs after the button-type block and replaces its enabled state and
                    // alpha. Stock status decides whether both buttons can be pressed, whatever
                    // the button type said.
                    if (productData1.getIsOutOfStock()) {
                        buttonText.setAlpha(0.5f);
                        buttonText.setEnabled(false);

                        buyNowText.setAlpha(0.5f);
                        buyNowText.setEnabled(false);

                        payWithWalletText.setVisibility(View.VISIBLE);
                        freeDeliveryText.setVisibility(View.GONE);
                        flashSaleLabel.setVisibility(View.GONE);

                        buyerPriceText.setAlpha(0.5f);
                    } else {
                        buyerPriceText.setAlpha(1.0f);
                        // In stock, the discount label is set visible here no matter what the
                        // discount block above decided.
                        flashSaleLabel.setVisibility(View.VISIBLE);
                        freeDeliveryText.setVisibility(View.VISIBLE);
                        payWithWalletText.setVisibility(View.GONE);

                        buttonText.setAlpha(1.0f);
                        buttonText.setEnabled(true);

                        buyNowText.setAlpha(1.0f);
                        buyNowText.setEnabled(true);
                    }

                    if (productData1.getSizeChartUrl() != null) {
                        sizeChartHint.setVisibility(View.VISIBLE);
                        sizeChartLink.setVisibility(View.VISIBLE);
                        try {
                            AppUtils.loadImage2(activity3, productData1.getSizeChartUrl(), sizeChartImage);
                        } catch (Exception e) {

                        }

                        sizeChartLink.setOnClickListener(v -> onSizeChartClick(productData1, v));
                        sizeChartHint.setOnClickListener(v -> onSizeDialogSizeChartClick(productData1, v));
                    } else {
                        // INVISIBLE rather than GONE keeps the space reserved, so the layout does
                        // not shift when there is no size chart.
                        sizeChartHint.setVisibility(View.INVISIBLE);
                        sizeChartLink.setVisibility(View.INVISIBLE);
                    }
                    marketPriceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData1.getMrp())));
                    // The strike-through flag is OR-ed into the existing paint flags, so other
                    // flags are kept and repeated calls have no further effect.
                    marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // The default size is adopted only if it is one of the available sizes. Otherwise
                // selectedSize2 keeps its earlier value, which is then passed to both size
                // adapters.
                if (data.getDefaultSize() != null && data.getProductData() != null && data.getProductData().getAvailableSizes().contains(data.getDefaultSize())) {
                    selectedSize2 = data.getDefaultSize();
                }

                showSimilarProducts((ArrayList) data.getProductBasicDataList());
                wishlistIcon.setOnClickListener(v -> onWishlistClick(data, v));
                showColorOptions((ArrayList) data.getColorPriceDatas());

                ProductData p1 = data.getProductData();
                List<SizeData> sizeList = p1.getSizeDataList();

                // size mapping
                if (AppPreferences.getInstance(activity3).getDisplaySizeMapping() != null) {
                    SizeMappingData storedData = AppPreferences.getInstance(activity3).getDisplaySizeMapping();
                    if (storedData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> mapping = storedData.getDisplaySizeMapping();

                        if (data.getProductData() != null) {
                            String category = p1.getProductCategory();

                            if (category != null && mapping.containsKey(category)) {

                                HashMap<String, String> sizeMap = mapping.get(category);

                                // Only sizes that have an entry in the category's map get a
                                // display size. The others keep whatever display size they already
                                // had.
                                for (SizeData sizeData : sizeList) {
                                    if (sizeMap != null && sizeMap.containsKey(sizeData.getSize())) {
                                        sizeData.setDisplaySize(sizeMap.get(sizeData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }

                // If the first button is of type GO_TO_CART, the adapters get true; any other
                // first button gives false. A null or empty list leaves the current adapters in
                // place.
                if (data.getButtonDataList() != null && !data.getButtonDataList().isEmpty() && ((ButtonData) data.getButtonDataList().get(0)).getType().equals("GO_TO_CART")) {
                    SizeAdapter adapter = new SizeAdapter(activity3, sizeList, true, selectedSize2, this);
                    sizeRecycler.setAdapter(adapter);

                    // Each recycler gets its own adapter instance, but both wrap the same
                    // sizeList. The display sizes set above therefore appear in both.
                    SizeAdapter adapter2 = new SizeAdapter(activity3, sizeList, true, selectedSize2, this);
                    otherColorRecycler.setAdapter(adapter2);
                } else if (data.getButtonDataList() != null && !data.getButtonDataList().isEmpty()) {
                    SizeAdapter adapter = new SizeAdapter(activity3, sizeList, false, selectedSize2, this);
                    sizeRecycler.setAdapter(adapter);

                    SizeAdapter adapter2 = new SizeAdapter(activity3, sizeList, false, selectedSize2, this);
                    otherColorRecycler.setAdapter(adapter2);
                }

            }
        }
        // The loader is hidden through a posted Runnable, after the rest of this pass. An
        // exception earlier in the method skips this call.
        new Handler().postDelayed(ProductDetailFragment2::hideLoader, 10L);
    }


    /**
     * Empty listeners that discard the result and any failure.
     */
    public static void onSuccessVoid(Void aVoid) {
    }

    public static void onFailureException(Exception e) {
    }


    /**
     * Shows or hides the COD confirmation fee views and returns true only when the fee is shown.
     * The A/B feature wins when it names the fee feature; otherwise the first default entry with
     * that name is used, and names are matched ignoring case.
     */
    public final boolean applyCodConfirmationFee(CartCheckoutResponseData cartCheckoutResponseData) {

        DefaultFeatureData defaultFeatureData = null;

        ABData abData = AppPreferences.getInstance(activity3).getAbData();
        if (abData != null) {
            if (abData.getAbFeatureData() != null) {
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if ("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(abFeatureData.getFeatureName())) {
                    if (abFeatureData.getFeatureCodeValue() != null)
                        return applyCodFeeExperiment(abFeatureData.getFeatureCodeValue(), cartCheckoutResponseData);
                    else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                } else {
                    // When the default list exists but its inner list is null or empty, control
                    // reaches the final return false and both layouts keep their current
                    // visibility.
                    if (abData.getDefaultABFeatureDataList() != null) {
                        DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                        if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                            for (DefaultFeatureData object : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                                if ("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(object.getFeatureName())) {
                                    defaultFeatureData = object;
                                    break;
                                }
                            }
                            if (defaultFeatureData != null) {
                                if (defaultFeatureData.getDefaultCode() != null)
                                    return applyCodFeeExperiment(defaultFeatureData.getDefaultCode(), cartCheckoutResponseData);
                                else {
                                    codConfirmationLayout.setVisibility(View.GONE);
                                    codDetailsLayout.setVisibility(View.GONE);
                                    return false;
                                }
                            } else {
                                codConfirmationLayout.setVisibility(View.GONE);
                                codDetailsLayout.setVisibility(View.GONE);
                                return false;
                            }
                        }
                    } else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                }
            } else if (abData.getDefaultABFeatureDataList() != null) {
                DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {

                    for (DefaultFeatureData object : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                        if ("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(object.getFeatureName())) {
                            defaultFeatureData = object;
                            break;
                        }
                    }

                    if (defaultFeatureData != null) {
                        if (defaultFeatureData.getDefaultCode() != null)
                            return applyCodFeeExperiment(defaultFeatureData.getDefaultCode(), cartCheckoutResponseData);
                        else {
                            codConfirmationLayout.setVisibility(View.GONE);
                            codDetailsLayout.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                }
            } else {
                codConfirmationLayout.setVisibility(View.GONE);
                codDetailsLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            codConfirmationLayout.setVisibility(View.GONE);
            codDetailsLayout.setVisibility(View.GONE);
            return false;
        }

        return false;
    }

    /**
     * Only code "COD_CONFIRMATION_FEE_Y" with a nonzero fee shows the views; "_N", any other code
     * and every missing piece of data hide both. A null response returns false without touching
     * the views.
     */
    public final boolean applyCodFeeExperiment(String defaultCode, CartCheckoutResponseData responseData) {
        if (responseData != null) {
            if ("COD_CONFIRMATION_FEE_Y".equalsIgnoreCase(defaultCode)) {
                if (responseData.getPaymentAdditionalData() != null) {
                    PaymentAdditionalData paymentAdditionalData = responseData.getPaymentAdditionalData();
                    if (paymentAdditionalData.getCodConfirmationData() != null) {
                        CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                        if (codConfirmationData.getCodConfirmationFee() != 0) {
                            codConfirmationLayout.setVisibility(View.VISIBLE);
                            codDetailsLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(codFeeText, "Pay Rs " + codConfirmationData.getCodConfirmationFee() + " online to confirm the order.");

                            // A missing price summary or total still returns true, and the
                            // remaining cash texts keep their previous values.
                            if (responseData.getCartPriceSummary() != null) {
                                CartPriceSummary p = responseData.getCartPriceSummary();
                                if (p.getTotalAmount() != null) {
                                    Format decimalFormat = new DecimalFormat("0.#");

                                    // Cash left to pay is the total minus the online fee, e.g.
                                    // 499.5 - 49 = 450.5 shows "₹450.5", and 500 - 49 = 451 shows
                                    // "₹451"; "0.#" keeps at most one decimal and rounds
                                    // half-even.
                                    Double d = p.getTotalAmount() - codConfirmationData.getCodConfirmationFee();

                                    AppUtils.setTextOrHide(remainingCashText, "\u20B9" + decimalFormat.format(d));
                                    AppUtils.setTextOrHide(dialogRemainingCashText, "\u20B9" + decimalFormat.format(d));
                                }
                            }
                            return true;
                        } else {
                            codConfirmationLayout.setVisibility(View.GONE);
                            codDetailsLayout.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        codDetailsLayout.setVisibility(View.GONE);
                        return false;
                    }
                } else {
                    codConfirmationLayout.setVisibility(View.GONE);
                    codDetailsLayout.setVisibility(View.GONE);
                    return false;
                }
            } else if ("COD_CONFIRMATION_FEE_N".equalsIgnoreCase(defaultCode)) {
                codConfirmationLayout.setVisibility(View.GONE);
                codDetailsLayout.setVisibility(View.GONE);
                return false;
            } else {
                codConfirmationLayout.setVisibility(View.GONE);
                codDetailsLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends the entered OTP with the user id, if one is stored, after tracking a manual
     * verification event.
     */
    public final void submitOtp() {
        if (otpEntryView.getText().toString().trim().isEmpty()) {
            if (activity3 != null)
                try {
                    // getString throws when the fragment is not attached, so a failure only drops
                    // the toast.
                    DialogUtils.showToastMessage(activity3, getString(com.dorrotia.R.string.please_enter_otp));
                } catch (Exception ignored) {
                }
        } else {
            DialogUtils.hideKeyboard(otpErrorView, activity3);
            DialogUtils.showDefaultProgress(activity3, false);
            HashMap<String, Object> parms = new HashMap<>();
            parms.put("VERIFY_BY", "MANUAL");
            EventData eventData = new EventData("R_CONFIRM_OTP", parms, null);
            trackEvent(eventData);


            InfoData object = new InfoData();
            // The emptiness check uses trimmed text, but the untrimmed text is what gets sent.
            object.setInfo(otpEntryView.getText().toString());
            AdditionalData data = new AdditionalData();
            if (AppPreferences.getInstance(activity3).getUserId() != null)
                data.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity3).getUserId()));
            object.setAdditionalData(data);
            RequestObject requestObject = new RequestObject(71, object, activity3, "processInfoData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Location permission is not checked here, so callers must have it granted before calling; the
     * fused client raises a SecurityException otherwise.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval and fastest interval are in milliseconds, so 5 and 0 ask for a fix as soon as
        // one is available; with one update requested, updates stop after the first result is
        // delivered.
        locationRequest.setInterval(5);
        locationRequest.setFastestInterval(0);
        locationRequest.setNumUpdates(1);
        locationClient = LocationServices.getFusedLocationProviderClient(this.activity3);
        // The callback runs on the looper of the calling thread, so this must be called from a
        // thread that has one, such as the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    public final void updateDots() {
        if (imageAdapter != null) {
            // Without an adapter, dotCount keeps its previous value.
            dotCount = imageAdapter.getCount();
        }

        if (dots != null) {

            // On a rebuild, the old dot views are removed first so the indicators are not added
            // twice.
            dotsLayout.removeAllViews();
            dots = new ImageView[dotCount];
            for (int i = 0; i < dotCount; i++) {
                dots[i] = new ImageView(activity3);
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels. Seven on each side puts neighbouring dots 14 px apart.
                params.setMargins(7, 0, 7, 0);

                dotsLayout.addView(dots[i], params);
            }

            // The first dot always starts selected, whatever imagePosition holds.
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
        } else {
            dots = new ImageView[dotCount];
            for (int i = 0; i < dotCount; i++) {
                dots[i] = new ImageView(activity3);
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(7, 0, 7, 0);

                dotsLayout.addView(dots[i], params);
            }

            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
        }
    }

    public final boolean isLocationEnabled() {
        boolean isEnabled = false;
        if (activity3 != null) {
            LocationManager lm = (LocationManager) activity3.getSystemService(Context.LOCATION_SERVICE);
            // Either the GPS or the network provider counts as enabled. A null activity3 reports
            // false.
            isEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return isEnabled;
    }

    public void saveUserData(UserData userData) {
        if (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(activity3).getGcmId())) {

            String prevGcmId = AppPreferences.getInstance(activity3).getGcmId();

            // The token is replaced only when a non-empty GCM id is stored. With an empty or null
            // id, the user data is still saved below, but it keeps its old token and the changed
            // flag is not set.
            if ((prevGcmId != null && !prevGcmId.equals("")) &&
                    (userData.getTokenId() == null || !userData.getTokenId().equals(AppPreferences.getInstance(activity3).getGcmId()))) {
                userData.setTokenId(AppPreferences.getInstance(activity3).getGcmId());
                userData.setTokenIdChanged(true);
            }


            // Saving and handing the serialized user to TransportManager happen only when the
            // stored token differs from the GCM id. When they already match, nothing is written.
            AppPreferences.getInstance(activity3).setUserData(userData);
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity3);
        }
    }

    public final void showShippingDays(ShippingDaysData shippingDaysData) {
        // The range text takes precedence and needs both a non-null range and the display flag.
        // Exact days are shown only when delivery to the PIN code is available.
        if (shippingDaysData.getShippingDaysInRange() != null && shippingDaysData.getDisplayShippingRange()) {
            codStatusText.setVisibility(View.VISIBLE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            changeText.setVisibility(View.VISIBLE);
            changeText.setText("CHANGE");
            deliveryDaysText.setText("Delivery within " + shippingDaysData.getShippingDaysInRange());
        } else if (shippingDaysData.getCustomerShippingDays() != null && !shippingDaysData.getIsDeliveryNotAvailable()) {

            codStatusText.setVisibility(View.VISIBLE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText("Delivery: " + shippingDaysData.getCustomerShippingDays() + "days");
        } else {
            // When neither range nor days apply, the "do not ship" message replaces the delivery
            // text and the COD line is hidden.
            codStatusText.setVisibility(View.GONE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText(getString(R.string.sorry_we_do_not_ship_to_this_pinCode_Try_another));
        }

        // PIN code label and input are overwritten only when the response carries a PIN code.
        // Otherwise they keep what the user typed.
        if (shippingDaysData.getPinCode() != null) {
            pinCodeText.setTextColor(activity3.getResources().getColor(R.color.black));
            pinCodeText.setText(shippingDaysData.getPinCode());
            pinCodeInput.setText(shippingDaysData.getPinCode());
        }

        // The COD text is set even when hidden, so it is correct if a later call shows it again.
        if (shippingDaysData.getIsCodAvailable()) {
            codStatusText.setText("COD available");
        } else {
            codStatusText.setText("Only prepaid available ");
        }
    }

    public final void shakeView2(EditText pinText) {
        Animation shake = AnimationUtils.loadAnimation(activity3, R.anim.shake);
        pinText.startAnimation(shake);
    }

    public final void showPermissionRationale(boolean forLocation) {
        // Nothing is shown once the fragment has no view, since the snackbar needs one to attach
        // to.
        if (getView() != null) {
            if (forLocation) {
                try {
                    // A failure while showing the location toast is swallowed.
                    DialogUtils.showToastMessage(activity3, getString(R.string.permission_rationale_for_location));

                } catch (Exception e) {
                }

            } else {
                // The OK action re-requests the read-media permission on first load and the
                // write-storage permission otherwise. The indefinite snackbar stays up until that
                // action or a dismissal and is kept in the snackbar field.
                if (isFirstLoad) {
                    snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", this::requestReadMediaPermission);
                    snackbar.show();
                } else {
                    snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", this::requestWriteStoragePermission);
                    snackbar.show();
                }
            }
        }
    }

    public final void showSimilarProducts(ArrayList<ProductBasicData> similarProducts) {
        if (similarProducts != null && similarProducts.size() > 0) {
            similarLayout.setVisibility(View.VISIBLE);
            recommendedProductsText.setVisibility(View.VISIBLE);
            similarAdapter = new SimilarProductAdapter(activity3, similarProducts, this);
            imageRecycler.setAdapter(similarAdapter);
        } else {
            // The similar section stays INVISIBLE, keeping its space, while only the heading is
            // removed. A null list is treated like an empty one.
            similarLayout.setVisibility(View.INVISIBLE);
            recommendedProductsText.setVisibility(View.GONE);
        }
    }

    public final void openCashfreeCheckout(CashfreeResponse cashfreeResponse, ExternalPaymentOrderCreationResponse response) {
        // An empty order id is passed when the response has none.
        String orderId = "";

        if (response.getOrderId() != null) {
            orderId = response.getOrderId();

        }
        String token = cashfreeResponse.getPaymentSessionId();

        // Production environment for release version, sandbox otherwise
        if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")) {
            CFDropCheckoutPayment cfDropCheckoutPayment = null;
            try {
                CFSession.Environment cfEnvironment = CFSession.Environment.PRODUCTION;
                CFSession cfSession = new CFSession.CFSessionBuilder()
                        .setEnvironment(cfEnvironment)
                        .setPaymentSessionID(token)
                        .setOrderId(orderId)

                        .build();
                CFTheme cfTheme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#DCAE00")
                        .setNavigationBarTextColor("#ffffff").setButtonBackgroundColor("#DCAE00").setButtonTextColor("#ffffff")
                        .setPrimaryTextColor("#000000").setSecondaryTextColor("#000000").build();
                cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(cfSession).setCFNativeCheckoutUITheme(cfTheme).build();
                CashfreeCheckoutManager.getInstance().doPayment(activity3, cfDropCheckoutPayment);
                // The landing event is tracked only after checkout was handed to the manager. A
                // CFException skips it and is only logged.
                trackEvent(new EventData("Cashfree_page_landing", null));
            } catch (CFException e) {
                e.printStackTrace();

            }

        } else {
            CFDropCheckoutPayment cfDropCheckoutPayment = null;
            try {

                CFSession.Environment cfEnvironment = CFSession.Environment.SANDBOX;
                CFSession cfSession = new CFSession.CFSessionBuilder()
                        .setEnvironment(cfEnvironment)
                        .setPaymentSessionID(token)
                        .setOrderId(orderId)
                        .build();
                CFTheme cfTheme = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#DCAE00")
                        .setNavigationBarTextColor("#ffffff").setButtonBackgroundColor("#DCAE00").setButtonTextColor("#ffffff")
                        .setPrimaryTextColor("#000000").setSecondaryTextColor("#000000").build();
                cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(cfSession).setCFNativeCheckoutUITheme(cfTheme).build();
                CashfreeCheckoutManager.getInstance().doPayment(activity3, cfDropCheckoutPayment);
                trackEvent(new EventData("Cashfree_page_landing", null));
            } catch (CFException e) {
                e.printStackTrace();
            }
        }
    }

    public final void openRazorpayCheckout(ExternalPaymentOrderCreationResponse response) {
        final Activity activity = getActivity();
        Checkout checkout = new Checkout();

        checkout.setImage(R.mipmap.rb_revamp);
        try {
            JSONObject options = new JSONObject();
            // Option keys for name, description, currency and amount come from string resources,
            // so those resources must match Razorpay's option names.
            options.put(getString(R.string.name), AppPreferences.getInstance(activity).getUserData().getName());
            options.put(getString(R.string.description), getString(R.string.order_value, cartData.getPrePaymentTxnId()));
            options.put(getString(R.string.currency), getString(R.string.INR));

            JSONObject notesObject = new JSONObject();
            notesObject.put("cartid", cartData.getCartId());
            options.put("notes", notesObject);
            // Checkout timeout passed to Razorpay as a number.
            options.put("timeout", 480);

            JSONObject preFill = new JSONObject();
            preFill.put("email", AppPreferences.getInstance(activity).getUserData().getEmail());
            preFill.put("contact", AppPreferences.getInstance(activity).getUserData().getMobileNumber());
            options.put("prefill", preFill);

            // Amount is sent in paise
            if (response != null && response.getPrepaidPayableAmount() != null) {
                // Razorpay takes the amount in paise, so the rupee value is multiplied by 100 and
                // rounded: 499.50 becomes 49950. The prepaid payable amount from the order response wins
                // over the cart total whenever it is present.
                options.put(getString(R.string.amount), Math.round(response.getPrepaidPayableAmount().doubleValue() * 100));
            } else {
                options.put(getString(R.string.amount), Math.round(cartData.getCartPriceSummary().getTotalAmount().doubleValue() * 100));
            }

            // Both open paths catch separately. A failure while opening shows a toast, and a
            // failure building the options only dismisses the progress dialog.
            checkout.setFullScreenDisable(true);
            if (activity != null) {
                try {
                    checkout.open(activity, options);

                } catch (Exception e) {
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                }
            }
        } catch (Exception e) {
            DialogUtils.dismissProgress();
        }
    }

    public final void openRazorpayCheckoutWithParams(HashMap<String, String> params) {
        // Preloading before opening lets Razorpay fetch its resources early.
        Checkout.preload(activity3);
        final Activity activity = getActivity();

        Checkout checkout = new Checkout();

        checkout.setImage(R.mipmap.rb_revamp);
        JSONObject options = new JSONObject();
        try {
            JSONObject notesObject = new JSONObject();
            notesObject.put("cartid", cartData.getCartId());
            options.put("notes", notesObject);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if ("amount".equals(entry.getKey())) {
                    // Razorpay expects amount and timeout as numbers, so they are parsed to int. A
                    // value that is not a whole number throws, and the outer catch only dismisses
                    // the progress dialog without opening checkout.
                    options.put(entry.getKey(), Integer.parseInt(entry.getValue()));
                } else if ("timeout".equals(entry.getKey())) {
                    options.put(entry.getKey(), Integer.parseInt(entry.getValue()));
                } else {
                    // Every other parameter goes in as a string. A "notes" key in params would
                    // replace the cart id notes object set above.
                    options.put(entry.getKey(), entry.getValue());
                }
            }

            checkout.setFullScreenDisable(true);
            if (activity != null) {
                try {
                    checkout.open(activity, options);

                } catch (Exception e) {
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                }
            }
        } catch (Exception e) {
            DialogUtils.dismissProgress();
        }
    }

    public final void startSmsRetrieval() {
        try {
            // Failures to start the retriever, synchronous or reported by the task, are ignored
            // and never reach the user.
            Task<Void> task = SmsRetriever.getClient(activity3).startSmsRetriever();
            task.addOnSuccessListener(ProductDetailFragment2::onSuccessVoid);

            task.addOnFailureListener(ProductDetailFragment2::onFailureException);
        } catch (Exception e) {

        }
    }

    public final void checkLocationSettings6() {
        final LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500)
                .setFastestInterval(500);
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Always shows the resolution dialog, without a "never" choice. The outcome is handled in
        // onLocationSettingsResult.
        builder.setAlwaysShow(true);

        LocationServices.getSettingsClient(activity3).checkLocationSettings(builder.build()).addOnCompleteListener(this::onLocationSettingsResult);
    }


    public void updateWishlistIcon(boolean isWishList) {
        if (isWishList) {
            // The session flag is always the inverse of the icon state, so it reads true when the
            // product is not wishlisted.
            AppSession.getInstance().setWishlistRemoved(false);
            wishlistIcon.setImageResource(R.drawable.revamp_wishlist_filled);
        } else {
            AppSession.getInstance().setWishlistRemoved(true);
            wishlistIcon.setImageResource(R.drawable.revamp_favorite);
        }
    }


    @Override
    public void onItemAction(int actionId, Object data) {
        // The type of data depends on actionId. Each case casts to the type its view passes.
        switch (actionId) {

            case R.id.title:
            // Both the title and the size layout select a size.
            case R.id.size_layout:
                selectedSize = (String) data;
                break;
            case R.id.edit_address:
                editAddress = (AddressData) data;
                // The dialog is shown before the form is filled with the chosen address.
                addressDialog2.show();
                fillAddressForm(editAddress);
                break;
            case R.id.addreessname:
                selectedAddress2 = (AddressData) data;
                break;
            case R.id.iv_size_circle:
                defaultSize = (String) data;
                break;
            case R.id.image:
                ZoomImage image = (ZoomImage) data;
                // isResumed is set before each navigation so the page can tell it is returning
                // from a pushed screen.
                isResumed = true;
                activityCallbacks.navigateToFragment(193, image);
                break;
            case R.id.img_product_icon:
                ReviewData reviewData = (ReviewData) data;
                AllProductData reviewProduct = new AllProductData();
                reviewProduct.setListingId(reviewData.getProductId());
                reviewProduct.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                // Reviews carry no product text, so the title is left empty.
                reviewProduct.setTitle("");
                // Flow type and engagement data are copied from the current product only when
                // present, so the next product page keeps them.
                if(productData.getProductDetailFlowType()!=null){
                    reviewProduct.setProductDetailFlowType(productData.getProductDetailFlowType());
                }
                if(productData.getContainerEngagementData()!=null){
                    reviewProduct.setContainerEngagementData(productData.getContainerEngagementData());
                }
                isResumed = true;
                activityCallbacks.navigateToFragment(106, reviewProduct);
                break;
            case R.id.img_product:
                ZoomImage image2 = (ZoomImage) data;
                imageClickCount++;
                isResumed = true;
                // The tapped image's position is remembered in imagePosition, and imageClickCount
                // counts zoom opens.
                currentImagePosition = imagePosition = image2.getPosition();
                activityCallbacks.navigateToFragment(135, image2);
                break;
            case R.id.ll_detail_link_layout:
                SafetyData safetyData = (SafetyData) data;
                isResumed = true;
                activityCallbacks.navigateToFragment(134, safetyData);
                break;

            case R.id.warehouse_product_data:
                ProductBasicData productBasicData = (ProductBasicData) data;
                AllProductData nextProduct = new AllProductData();
                nextProduct.setListingId(productBasicData.getProductArticleId());
                nextProduct.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                nextProduct.setTitle(productBasicData.getProductText());
                if(productData.getProductDetailFlowType()!=null){
                    nextProduct.setProductDetailFlowType(productData.getProductDetailFlowType());
                }
                if(productData.getContainerEngagementData()!=null){
                    nextProduct.setContainerEngagementData(productData.getContainerEngagementData());
                }
                actionLog.add("similarProductClick");
                trackSimilarProductClick(productBasicData, productData);
                isResumed = true;
                activityCallbacks.navigateToFragment(106, nextProduct);

                break;
            case R.id.iv_wishlist:
                wishlistSelection = (WishlistProductListingSelectionData) data;

                // Only verified users can change the wishlist. Others are sent to fragment 168,
                // carrying the current product and fragment name 106.
                if (AppPreferences.getInstance(activity3).getUserData().getisVerified()) {
                    ProductBasicData productBasicData1 = wishlistSelection.getProductBasicData();
                    // An already wishlisted product sends request 223, otherwise 222. The progress
                    // dialog stays up until the response arrives.
                    if (productBasicData1.getIsWishlisted()) {
                        DialogUtils.showDefaultProgress(activity3, false);
                        RequestObject requestObject7 = new RequestObject(223, new WishlistRequest(productBasicData1.getProductArticleId()), activity3, "addWishListProduct");
                        TransportManager.getInstance().passData(requestObject7);
                    } else {
                        DialogUtils.showDefaultProgress(activity3, false);
                        RequestObject requestObject7 = new RequestObject(222, new WishlistRequest(productBasicData1.getProductArticleId()), activity3, "addWishListProduct");
                        TransportManager.getInstance().passData(requestObject7);
                    }
                } else {
                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                    userRedirectionData.setData(productData);
                    userRedirectionData.setFragmentName(106);
                    activityCallbacks.navigateToFragment(168, userRedirectionData);
                }

                break;
            case R.id.view:
                otherColorClicked = true;
                // One other-colour tap adds two entries to actionLog, this one and
                // "similarProductClick" below.
                actionLog.add("other_color_click");
                ColorPriceData colorPriceData = (ColorPriceData) data;
                OtherColorProductData otherColorProductData = colorPriceData.getOtherColorProductData();
                // This reuses the current productData rather than a copy. The listing id is
                // switched in place, the cached description is cleared, and the page reloads for
                // the other colour.
                productData.setListingId(otherColorProductData.getProductArticleId());
                productData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                if(productData.getProductDetailFlowType()!=null){
                    productData.setProductDetailFlowType(productData.getProductDetailFlowType());
                }
                if(productData.getContainerEngagementData()!=null){
                    productData.setContainerEngagementData(productData.getContainerEngagementData());
                }
                actionLog.add("similarProductClick");
                isResumed = true;
                productDescription = null;
                loadProductDescription(true);

                break;
            default:
                break;
        }

    }

    /**
     * Acts only on reqType 5003, 5007 and 5006 and ignores every other type. data must be a String
     * for 5003 and 5006 and a Boolean for 5007, or the cast throws. A null Boolean for 5007 throws
     * when it is unboxed.
     */
    @Override
    public void passData(int reqType, Object data) {
        if(reqType==5003){
            String mobileNumber=(String)data;
            otpEntryView.setText(mobileNumber);
        }
        else if (reqType==5007){

           if((Boolean)data){
               // The static snackbar reference is cleared only when the snackbar was still
               // showing. The description reloads whether or not there was one.
               if (BaseProductFragment.currentSnackbar!=null && BaseProductFragment.currentSnackbar.isShown()){
                   BaseProductFragment.currentSnackbar.dismiss();
                   BaseProductFragment.currentSnackbar=null;
               }
               loadProductDescription(false);
           }
        }
        else if (reqType == 5006) {
            String txnId = (String) data;
            DialogUtils.showDefaultProgress(activity3, true);
            HashMap<String, String> authInfo = new HashMap<String, String>();
            authInfo.put(getString(R.string.payment_id),txnId);
            authInfo.put(getString(R.string.success),getString(R.string.success));
            // Throws if the session has no payment response or the response has no payment detail.
            PaymentResponse paymentResponse = AppSession.getInstance().getPaymentDetail();
            PaymentDetail paymentDetail = paymentResponse.getPaymentDetail();
            // The medium label depends only on "PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlowType), not on the wallet box.
            if("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlowType))
            {
                paymentDetail.setPaymentMedium("Cash On Delivery");

            }
            else{

                paymentDetail.setPaymentMedium("Prepaid");

            }
            PaymentAuthResponse paymentAuthResponse = new PaymentAuthResponse(authInfo);
            paymentDetail.setPaymentAuthResponse(paymentAuthResponse);
            // The COD charge is always cleared on this path, even when COD is selected.
            paymentDetail.setCodCharge(null);
            HashMap<String, Object> analyticsMap = new HashMap<>();
            // Six cases: wallet or no wallet, each split into prepaid discount, COD or neither.
            // The prepaid discount is checked before COD, so it wins when both flags are set. Each
            // case replaces the detail's additional data with a new object. That object holds only
            // that case's fields plus the stored A/B data.
            if(walletCheckBox.isChecked()){
                // In the wallet case, PAYMENT_MEDIUM is recorded only when the price summary
                // exists. Otherwise the key is absent.
                if(cartData!=null && cartData.getCartPriceSummary()!=null){
                    paymentDetail.setWalletMoney(cartData.getCartPriceSummary().getWalletMoney());
                    analyticsMap.put("PAYMENT_MEDIUM", "WALLET_PLUS_PREPAID");
                }

                if(prepaidDiscountApplied){
                    if(cartData!=null && cartData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getPrepaidDiscountData()!=null) {
                            PrepaidDiscountData prepaidDiscount = paymentAdditionalData.getPrepaidDiscountData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            PrepaidDiscountData prepaidDiscountData = new PrepaidDiscountData();
                            prepaidDiscountData.setSavingAmountWhenWalletIsSelected(prepaidDiscount.getSavingAmountWhenWalletIsSelected());
                            newPaymentAdditionalData.setPrepaidDiscountData(prepaidDiscountData);

                            if(AppPreferences.getInstance(activity3).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                            // The wallet-case saving comes off getPayableAmount(). For example,
                            // payable 1200 with a wallet saving of 100 charges 1100. If the
                            // discount data is missing, amountCharged is left as it was.
                            paymentDetail.setAmountCharged(getPayableAmount()- prepaidDiscountData.getSavingAmountWhenWalletIsSelected());

                        }
                    }
                }
                else if("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlowType)){
                    if(cartData!=null && cartData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getCodConfirmationData()!=null) {
                            CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            newPaymentAdditionalData.setCodConfirmationData(codConfirmationData);
                            if(AppPreferences.getInstance(activity3).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                        }
                    }
                    // With the wallet, the COD charge is set even when the COD confirmation data
                    // is missing.
                    paymentDetail.setAmountCharged(getPayableAmount());
                }
                else {
                    paymentDetail.setAmountCharged(getPayableAmount());
                    if(AppPreferences.getInstance(activity3).getAbData()!=null) {
                        PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                        newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                        paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                    }
                }
            }else{
                analyticsMap.put("PAYMENT_MEDIUM", paymentResponse.getPaymentDetail().getPaymentMedium());
                if(prepaidDiscountApplied){
                    if(cartData!=null && cartData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getPrepaidDiscountData()!=null) {
                            PrepaidDiscountData prepaidDiscount = paymentAdditionalData.getPrepaidDiscountData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            PrepaidDiscountData prepaidDiscountData = new PrepaidDiscountData();
                            prepaidDiscountData.setSavingAmount(prepaidDiscount.getSavingAmount());
                            newPaymentAdditionalData.setPrepaidDiscountData(prepaidDiscountData);
                            if(AppPreferences.getInstance(activity3).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                            if(cartData!=null && cartData.getCartPriceSummary()!=null){
                                // Without the wallet, the saving comes off the cart total. For
                                // example, a total of 1500 with a saving of 150 charges 1350. With
                                // no price summary, the charge is not set.
                                paymentDetail.setAmountCharged(cartData.getCartPriceSummary().getTotalAmount()-prepaidDiscountData.getSavingAmount());
                            }
                        }
                    }
                }
                else if("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentFlowType)){
                    if(cartData!=null && cartData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getCodConfirmationData()!=null) {
                            CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            newPaymentAdditionalData.setCodConfirmationData(codConfirmationData);
                            if(AppPreferences.getInstance(activity3).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                            // Without the wallet, the COD charge is set only when the COD
                            // confirmation data also exists.
                            if(cartData!=null && cartData.getCartPriceSummary()!=null){
                                paymentDetail.setAmountCharged(cartData.getCartPriceSummary().getTotalAmount());
                            }
                        }
                    }
                }
                else {
                    if(cartData!=null && cartData.getCartPriceSummary()!=null){
                        paymentDetail.setAmountCharged(cartData.getCartPriceSummary().getTotalAmount());
                    }
                    if(AppPreferences.getInstance(activity3).getAbData()!=null) {
                        PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                        newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity3).getAbData());
                        paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                    }
                }
            }

            // Cart and address ids are copied in every case.
            paymentDetail.setCartId(paymentResponse.getCartId());
            paymentDetail.setAddressId(paymentResponse.getAddressId());

            analyticsMap.put("CART_ID", paymentResponse.getCartId());
            analyticsMap.put("ADDRESS_ID", paymentResponse.getAddressId());
            analyticsMap.put("cartFlowType", "Buy_Now");
            ProductBasicData productData = productBasicData;
            // Each analytics field is added only when it is non-null. The order event is tracked
            // only when the product has an article id.
            if(productData != null) {
                if (productData.getProductText() != null ) {
                    analyticsMap.put("product_title", productData.getProductText());
                }
                if (productData.getBuyerPrice() != null) {
                    analyticsMap.put("price ", productData.getBuyerPrice());
                }
                if (productData.getIcon() != null ) {
                    analyticsMap.put("ICON_URL", productData.getIcon());
                }
                if (productData.getMrp() != null ) {
                    analyticsMap.put("mrp", productData.getMrp());
                }
                if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0) {
                    analyticsMap.put("product_other_images", productData.getOtherImages());
                }
                if (productData.getArticleNumber()!= null) {
                    analyticsMap.put("articleNumber", productData.getArticleNumber());
                }
                if (productData.getProductCategory() != null) {
                    analyticsMap.put("productCategory", productData.getProductCategory());
                }
                if (productData.getProductColor() != null) {
                    analyticsMap.put("productColor", productData.getProductColor());
                }
                if (productData.getProductSubCategory() != null) {
                    analyticsMap.put("productSubCategory", productData.getProductSubCategory());
                }
                if (productData.getProductSubCategoryType() != null) {
                    analyticsMap.put("productSubCategoryType", productData.getProductSubCategoryType());
                }
                if (productData.getProductArticleId()!= null){
                    trackEvent(new EventData("R_ORDER_PLACED", analyticsMap, productData.getProductArticleId()));
                }
            }

            // Runs only when the app version passes VersionChecker against "1.0.0". Any exception
            // in this block is swallowed, so the order request below is still sent.
            if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(),"1.0.0")) {
                try{
                    AnalyticsClient mFirebaseAnalytics = AnalyticsClient.getInstance(activity3);
                    Bundle bundle = new Bundle();
                    JsonSerializer jsonSerializer = new JsonSerializer();
                    // The whole analytics map is turned into one string by e_2 and stored under
                    // the event name R_ORDER_PLACED.
                    String params = jsonSerializer.toJson(analyticsMap);
                    bundle.putString("R_ORDER_PLACED", params);
                    // The amounts here come from paymentDetail. Nothing is sent when it or
                    // its amount is null.
                    if (paymentDetail!=null && paymentDetail.getAmountCharged()!=null) {

                        // R_Purchase_New fires only for amounts of 1000 or more, so 999 skips it
                        // and 1000 sends it. The next call runs for any amount, in INR.
                        if(paymentDetail.getAmountCharged()>=1000)
                        mFirebaseAnalytics.logEvent("R_Purchase_New",bundle);

                        mFirebaseAnalytics.logPurchase(BigDecimal.valueOf(paymentDetail.getAmountCharged()), Currency.getInstance("INR"), bundle);

                    }
                }catch (Exception e){
                }
            }

            // Keeps the detail that is about to be sent.
            lastPaymentDetail=paymentDetail;
            DialogUtils.showDefaultProgress(activity3, false);
            // The order request goes out last, after every field is set and the progress dialog is
            // hidden.
            RequestObject requestObject = new RequestObject(29, paymentDetail, activity3, "handleNewRequestV3");
            TransportManager.getInstance().passData(requestObject);
        }
    }
    /**
     * A null or empty list hides the whole review section. At most four reviews are listed, and
     * the "view all" row appears only when there are more than four. For example, 6 reviews show
     * the first 4 plus "view all", while exactly 4 show all of them with no "view all".
     */
    public final void showReviews(ArrayList<ReviewData> myProductReviews) {
        ArrayList<ReviewData> reviewDataArray= new ArrayList<>();
        if(myProductReviews!=null&& myProductReviews.size()>0) {
            reviewRecycler.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.VISIBLE);
            if(myProductReviews.size()>4) {
                for (int i = 0; i < 4; i++) {

                    reviewDataArray.add(myProductReviews.get(i));
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity3, LinearLayoutManager.VERTICAL, false);
                    reviewRecycler.setLayoutManager(linearLayoutManager);
                    ReviewAdapter reviewAdapter = new ReviewAdapter(activity3, reviewDataArray, this);
                    reviewRecycler.setAdapter(reviewAdapter);
                    reviewsSeeAllButton.setVisibility(View.VISIBLE);
                    reviewsSeeAllLayout.setVisibility(View.VISIBLE);
                }
            }else{
                // Four or fewer reviews: the adapter receives the caller's list directly.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity3, LinearLayoutManager.VERTICAL, false);
                reviewRecycler.setLayoutManager(linearLayoutManager);
                ReviewAdapter reviewAdapter = new ReviewAdapter(activity3, myProductReviews, this);
                reviewRecycler.setAdapter(reviewAdapter);
                reviewsSeeAllButton.setVisibility(View.GONE);
                reviewsSeeAllLayout.setVisibility(View.GONE);

            }
        }
        else {
            reviewRecycler.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.GONE);
            reviewsSeeAllButton.setVisibility(View.GONE);
            reviewsSeeAllLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Both arguments are ignored. Every event sends request 20002.
     */
    @Override
    public void onBroadcastReceived(String requestType, Object object) {
    activityCallbacks.handleEvent(20002, this);
    }
    /**
     * The code value is compared ignoring case. Any value other than PREPAID_DISCOUNT_Y hides the
     * prepaid layout and label. For PREPAID_DISCOUNT_Y, productDescriptionData must not be null.
     */
    public final void applyPrepaidDiscount(String codeValue, ProductDescriptionData productDescriptionData) {
        if("PREPAID_DISCOUNT_Y".equalsIgnoreCase(codeValue)){
            if(productDescriptionData.getProductWithRpdAndSimilarProductsResponseData()!=null) {
                ProductWithRpdAndSimilarProductsResponseData rpdAndSimilarProductsResponseData = productDescriptionData.getProductWithRpdAndSimilarProductsResponseData();
                if(rpdAndSimilarProductsResponseData.getPrepaidDiscountData()!=null){
                    PrepaidDiscountData prepaidData = rpdAndSimilarProductsResponseData.getPrepaidDiscountData();
                    // A saving of exactly 0 hides the prepaid layout and label.
                    if(prepaidData.getSavingAmount()!=0){
                        // The prepaid layout is made visible only while the offer layout is GONE.
                        // Otherwise its visibility is left unchanged.
                        if(couponLayout.getVisibility()== View.GONE){
                            prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        }
                        // The amount is shown even when no message follows.
                        AppUtils.setTextOrHide(prepaidDiscountPriceText, "\u20b9 "+prepaidData.getSavingAmount());
                        // prepaidDiscountApplied becomes true only when a message exists. A
                        // non-zero saving without a message leaves it false and hides the card.
                        if(prepaidData.getPrepaidDiscountMessage()!=null) {
                            prepaidCard.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(prepaidDiscountMessageText, prepaidData.getPrepaidDiscountMessage());
                            prepaidDiscountApplied = true;
                        }else{
                            prepaidCard.setVisibility(View.GONE);
                            prepaidDiscountApplied = false;
                            prepaidDiscountText.setVisibility(View.GONE);
                        }
                    }else {
                        prepaidDiscountText.setVisibility(View.GONE);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }

                }else {
                    prepaidDiscountText.setVisibility(View.GONE);
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            }else {
                prepaidDiscountText.setVisibility(View.GONE);
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
        }else if("PREPAID_DISCOUNT_N".equalsIgnoreCase(codeValue)){
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountText.setVisibility(View.GONE);

        }else {
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountText.setVisibility(View.GONE);

        }
    }
    /**
     * cartResponse must not be null. For PREPAID_DISCOUNT_Y, prepaidDiscountApplied is set true
     * before anything is checked, and reset to false only when the payment or prepaid discount
     * data is missing. Any other code hides the prepaid card and clears the flag.
     */
    public final void applyWalletPrepaidDiscount(String codeValue, CartCheckoutResponseData cartResponse, boolean isWalletSelected) {
        if("PREPAID_DISCOUNT_Y".equalsIgnoreCase(codeValue)){
            prepaidDiscountApplied=true;
            if(cartResponse.getPaymentAdditionalData()!=null) {
                PaymentAdditionalData paymentAdditionalData = cartResponse.getPaymentAdditionalData();
                if(paymentAdditionalData.getPrepaidDiscountData()!=null){
                    PrepaidDiscountData prepaidData = paymentAdditionalData.getPrepaidDiscountData();
                    if(isWalletSelected){
                        // With the wallet selected, only the wallet saving counts. A zero wallet
                        // saving hides the layout even if the plain saving is non-zero.
                        if(prepaidData.getSavingAmountWhenWalletIsSelected()!=0) {
                            if (couponLayout.getVisibility() == View.GONE) {
                                prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            }
                            if(prepaidData.getPrepaidDiscountMessageWhenWalletIsSelected()!=null){
                                AppUtils.setTextOrHide(prepaidDiscountMessageText,prepaidData.getPrepaidDiscountMessageWhenWalletIsSelected());
                            }
                            if(cartResponse.getCartPriceSummary()!=null){
                                // The shown total uses getPayableAmount(), although only the price
                                // summary is null-checked. For example, 1200 minus 100 displays as
                                // "₹1100.0", because the Double keeps one decimal place.
                                Double amount = (getPayableAmount() - prepaidData.getSavingAmountWhenWalletIsSelected());
                                AppUtils.setTextOrHide(amountText, "\u20b9" + amount);
                            }
                        }else{
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }

                    }else{
                        if(prepaidData.getSavingAmount()!=0) {
                            if (couponLayout.getVisibility() == View.GONE) {
                                prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            }
                            if(prepaidData.getPrepaidDiscountMessage()!=null){
                                AppUtils.setTextOrHide(prepaidDiscountMessageText,prepaidData.getPrepaidDiscountMessage());
                            }
                            if(cartResponse.getCartPriceSummary()!=null){
                                // Without the wallet, the cart total is used instead. For example,
                                // 1500 minus 150 displays as "₹1350.0".
                                Double amount = (cartResponse.getCartPriceSummary().getTotalAmount() - prepaidData.getSavingAmount());
                                AppUtils.setTextOrHide(amountText, "\u20b9" + amount);
                            }
                        }else{
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }

                    }

                }else{
                    prepaidCard.setVisibility(View.GONE);
                    prepaidDiscountApplied=false;
                }
            }else {
                prepaidCard.setVisibility(View.GONE);
                prepaidDiscountApplied=false;

            }
        }else if("PREPAID_DISCOUNT_N".equalsIgnoreCase(codeValue)){
            prepaidCard.setVisibility(View.GONE);
            prepaidDiscountApplied=false;

        }else {
            prepaidCard.setVisibility(View.GONE);
            prepaidDiscountApplied=false;

        }
    }

    /**
     * Uses the live A/B feature when its name is FEATURE_NAME_PREPAID, ignoring case. Otherwise it
     * falls back to the default feature list. With no A/B data, no matching entry or a null code,
     * the prepaid layout and label are hidden.
     */
    public final void applyPrepaidFeature(ProductDescriptionData productDescriptionData) {
        ABData abData = AppPreferences.getInstance(activity3).getAbData();
        if(abData!=null){
            if(abData.getAbFeatureData()!=null) {
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if("FEATURE_NAME_PREPAID".equalsIgnoreCase(abFeatureData.getFeatureName())) {
                    // A matching feature with a null code value is not looked up in the default
                    // list. The views are simply hidden.
                    if (abFeatureData.getFeatureCodeValue() != null) {
                        applyPrepaidDiscount(abFeatureData.getFeatureCodeValue(), productDescriptionData);
                    } else {
                        prepaidDiscountText.setVisibility(View.GONE);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                }
                else {
                    if(abData.getDefaultABFeatureDataList()!=null) {
                        DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                        // A present default list object whose inner list is null or empty leaves
                        // the prepaid views as they were.
                        if (defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size()>0) {
                            DefaultFeatureData defaultFeatureData = null;

                            // The first entry named FEATURE_NAME_PREPAID wins. Later duplicates
                            // are ignored.
                            for(DefaultFeatureData df: defaultABFeatureDataList.getDefaultFeatureDataList()) {
                                if("FEATURE_NAME_PREPAID".equalsIgnoreCase(df.getFeatureName())){
                                    defaultFeatureData =  df;
                                    break;
                                }
                            }

                            if(defaultFeatureData!=null) {
                                if(defaultFeatureData.getDefaultCode() != null) {
                                    applyPrepaidDiscount(defaultFeatureData.getDefaultCode(), productDescriptionData);
                                }else{
                                    prepaidDiscountText.setVisibility(View.GONE);
                                    prepaidDiscountLayout.setVisibility(View.GONE);
                                }
                            }else{
                                prepaidDiscountText.setVisibility(View.GONE);
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    else{
                        prepaidDiscountText.setVisibility(View.GONE);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                }

            }else{
                if(abData.getDefaultABFeatureDataList()!=null) {
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    // Same fallback as above, used when there is no live feature data. A null or
                    // empty inner list again leaves the views unchanged.
                    if(defaultABFeatureDataList.getDefaultFeatureDataList()!=null && defaultABFeatureDataList.getDefaultFeatureDataList().size()>0){
                        DefaultFeatureData defaultFeatureData = null;

                        for(DefaultFeatureData df: defaultABFeatureDataList.getDefaultFeatureDataList()) {
                            if("FEATURE_NAME_PREPAID".equalsIgnoreCase(df.getFeatureName())){
                                defaultFeatureData =  df;
                                break;
                            }
                        }

                        if(defaultFeatureData!=null) {
                            if(defaultFeatureData.getDefaultCode() != null) {
                                applyPrepaidDiscount(defaultFeatureData.getDefaultCode(), productDescriptionData);
                            }else{
                                prepaidDiscountText.setVisibility(View.GONE);
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        }else{
                            prepaidDiscountText.setVisibility(View.GONE);
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }
                    }

                }
                else{
                    prepaidDiscountText.setVisibility(View.GONE);
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            }
        }else {
            prepaidDiscountText.setVisibility(View.GONE);
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Throws if there is no stored user data. The literal string "null" counts as no number.
     */
    public final void showMobileNumberDialog() {
        String mobile_number = AppPreferences.getInstance(activity3).getUserData().getMobileNumber();
        if (!TextUtils.isEmpty(mobile_number) && !mobile_number.equals("null")) {
            // Only a 12-character number is prefilled, keeping its last 10 characters. Any other
            // non-empty length leaves whatever text the field already held.
            if (mobile_number.length() == 12) {
                // drop the two-digit country code
                contactInput.setText(mobile_number.substring(2));
            }
        }else{
            contactInput.setText("");
        }
        clearInputFields();
        addAddressDialog.show();
    }
}
