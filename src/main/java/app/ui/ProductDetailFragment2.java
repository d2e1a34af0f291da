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
                    ProductDetailFragment2.applyLocation(ProductDetailFragment2.this, lastLocation.getLatitude(), lastLocation.getLongitude());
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
            DialogUtils.showLoadingDialog(activity3, false);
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
            sendEvent(new EventData("R_buy_now_click", null, productData.getListingId()));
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
            DialogUtils.showProgressDialog(activity3, false);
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
            fragmentListener.switchFragment(111, null);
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
                DialogUtils.showProgressDialog(activity3, false);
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
        sendEvent(new EventData("R_SIZE_CHART_CLICK", Long.valueOf(product.getProductId())));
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
        sendEvent(new EventData("R_SIZE_CHART_CLICK", Long.valueOf(product.getProductId())));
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
                DialogUtils.showProgressDialog(activity3, false);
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
                sendEvent(new EventData("R_ADD_TO_WISHLIST", map, productData.getListingId()));
                RequestObject object = new RequestObject(16, new WishlistRequest(productData.getListingId(), trackingData), activity3,
                        "addWishListProduct");
                TransportManager.getInstance().passData(object);
            } else {
                actionLog.add("remove_from_wishlist");
                sendEvent(new EventData("R_REMOVE_FROM_WISHLIST", map, productData.getListingId()));
                DialogUtils.showProgressDialog(activity3, false);
                RequestObject object = new RequestObject(17, new WishlistRequest(productData.getListingId()), activity3,
                        "removeWishListProducts");
                TransportManager.getInstance().passData(object);
            }
        } else {
            // Not verified yet: send the user to log in first
            UserRedirectionData redirectionData = new UserRedirectionData();
            redirectionData.setFragmentName(106);
            redirectionData.setData(productData);
            fragmentListener.switchFragment(168, redirectionData);
        }
    }
}
