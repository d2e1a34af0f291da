/*
 * Shows a paged two-column grid of combo products and runs the combo cart bottom sheet around it.
 * From that sheet the user can add a product in a chosen size, remove items, pick or add a
 * delivery address, check a pincode, log in with a mobile number and OTP, and check out once the
 * combo is complete. Every server call goes through TransportManager as a RequestObject with an
 * integer type, and onSuccessResponse switches on that type to update cartData, landingData and
 * the adapters. Most of those cases end in showCartDetails, which redraws the sheet.
 * merchandisedProductBrowseRequest is the shared query state: sort, filter, unit-tab and paging
 * code all change its offset, product index, sort or request data before sending type 66 (replace)
 * or type 1388 (append). initDialogs must run before any listener setup, because it builds every
 * dialog and assigns most view fields; AppSession and AppPreferences hold the cart, address list,
 * in-cart article ids and A/B data between screens.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AddressAdapter;
import app.adapter.CartAdapter2;
import app.adapter.ColorAdapter;
import app.adapter.ComboProductAdapter;
import app.adapter.FilterOptionAdapter;
import app.adapter.FilterValueAdapter;
import app.adapter.SizeAdapter;
import app.adapter.SortAdapter;
import app.adapter.UnitTabAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.listener.DataListener;
import app.listener.EventBus;
import app.log.AppLogger;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.DividerDecoration;
import app.text.MaskTransformation;

import com.facebook.shimmer.ShimmerFrameLayout;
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
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CartRequestData;
import com.dorrotia.pojo.CartUpdateRequest;
import com.dorrotia.pojo.CartUpdateRequestWithSelectionInformation;
import com.dorrotia.pojo.ColorData;
import com.dorrotia.pojo.ComboCartData;
import com.dorrotia.pojo.ComboLandingRequestData;
import com.dorrotia.pojo.ComboLandingResponseData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.DynamicRequestData;
import com.dorrotia.pojo.EnrichedFilterData;
import com.dorrotia.pojo.EnrichedFilterSearchRequestData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.FilterAdapterMultipleData;
import com.dorrotia.pojo.FilterOptionData;
import com.dorrotia.pojo.FilterOptionItemData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.InfoData;
import com.dorrotia.pojo.MerchandisedProductBrowseRequest;
import com.dorrotia.pojo.MerchandisedProductSearchResult;
import com.dorrotia.pojo.ModifiedRequestData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PincodeComboCartCheckoutRequestData;
import com.dorrotia.pojo.PincodeComboCartCheckoutResponseData;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RefinePoJo;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.SortData;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserSessionData;
import com.dorrotia.pojo.UserSwitchData;
import com.dorrotia.rangeSeekBarTwo.rangeseekbar.RangeSeekBar;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Implements three callback roles at once: EventListener receives network replies and failures,
 * DataListener receives adapter item actions through onItemAction and bus messages through
 * passData, and View.OnClickListener handles the buttons wired in initDialogs and onCreateView.
 */
public class ComboProductListingFragment
    extends BaseFragment
    implements EventListener, DataListener, View.OnClickListener {
    public TextView comboTotalText;
    public TextView addedCountText;
    /**
     * Title pushed to the header through event 501; showUnitHeaders sets it to the first unit's
     * title and a unit-tab tap sets it to that unit's title, and onResume republishes it.
     */
    public String headerTitle;
    public TextView additionalDiscountText;
    public TextView dialogComboSizeText;
    /**
     * Set to true just before navigating to a product detail page. When refreshListing later
     * redraws from cached data, a true value makes it take the cart from AppSession, because the
     * detail page may have changed it. Every cart reply that already carries the newest cart
     * resets it to false.
     */
    public boolean openProductDetailScreen;
    public TextView pincodeCheckButton;
    public TextView dialogAddedCountText;
    public AppBarLayout appBar;
    public TextView deliveryText;
    public EditText shippingPincode;
    /**
     * Generation source id of the latest search result; product-click tracking and the
     * ContainerEngagementData passed to the detail page both carry it.
     */
    public String resultSourceId;
    public TextView cartChangingInfo;
    public FusedLocationProviderClient mFusedLocationClient;
    public MaterialCardView noCart;
    public TextView continueCartText;
    public LinearLayout addressLayout;
    public LinearLayout sizeChartSelection;
    public LinearLayoutManager linearLayoutManager;
    public TextView sizeChart2;
    public ImageView addressTypeImage;
    public EditText nameInput;
    public TextView cartTotalBottomText;
    public MaterialCardView addressCard;
    public EditText address1Input;
    public ImageView sizeChartImage;
    public TextView product_price;
    public EditText address2Input;
    /**
     * Whole reply of the last type 66 request. refreshListing redraws from it without a network
     * call once it is set, and case 14 writes the verified-login cart back into it so that redraw
     * shows the same cart.
     */
    public ComboLandingResponseData landingData;
    public TextView tv_market_price;
    /**
     * Toolbar container kept from the first landing reply that has one; later replies do not
     * replace it, so unit tabs are always redrawn from this first copy.
     */
    public ContainerAppVO toolbarContainer;
    public TextView tv_save_price;
    /**
     * Container data kept from the first landing reply that carries one and, like
     * toolbarContainer, never replaced afterwards.
     */
    public ContainerAppVO containerData;
    public TextView addressNameText;
    /**
     * True when checkout opened the add-address form because the user had no saved address, false
     * when the form was opened from the add-new card or button.
     */
    public boolean isAddressAdded;
    public TextView mobileNumberText;
    public EditText pincodeInput;
    public Dialog cartFullDialog;
    public TextView expectedDelivery;
    public EditText mobileInput;
    public TextView otpVerifyButton;
    public TextView mrpText;
    public EditText stateInput;
    public TextView otpMobileText;
    public TextView rapidPriceText;
    public EditText cityInput;
    public RecyclerView addressList;
    public TextView shippingAmountText;
    public Activity hostActivity;
    public TextView deliverHereButton;
    public TextView totalPayableText;
    public Dialog sortDialog;
    public ExtendedFloatingActionButton addAddressFab;
    public TextView prepaidDiscountText;
    public Dialog cartDialog;
    public LinearLayout homeTypeLayout;
    public LinearLayout mrpLayout;
    public Dialog selectAddressDialog;
    public LinearLayout officeTypeLayout;
    public LinearLayout rapidPriceLayout;
    public Dialog removeDialog;
    public LinearLayout otherTypeLayout;
    public LinearLayout prepaidDiscountLayout;
    public Dialog addAddressDialog;
    public LinearLayout useMyLocationLayout;
    public MaterialCardView addNewAddressCard;
    public Dialog addItemDialog;
    public NestedScrollView addAddressScroll;
    /**
     * The address marked as default when showCartDetails last ran. The address chooser highlights
     * it, and the chooser's dismiss listener puts the cart back on it.
     */
    public AddressData defAddress;
    public Dialog pincodeDialog;
    /**
     * Set when checkout navigates away; onResume clears it and reopens the cart sheet with
     * cartData, so the user lands back on the cart.
     */
    public boolean cartDone;
    public Dialog sizeChartDialog;
    /**
     * latitude and longitude are written by reverseGeocode. The add-address handler attaches them
     * only when the pincode field still equals postalCode, so coordinates never go with a pincode
     * the user typed in by hand.
     */
    public Double latitude;
    public Dialog loginDialog;
    public Double longitude;
    public Dialog otpDialog;
    public String newSizeAndQuantity;
    /**
     * Postal code from the last reverse-geocoded address; it is also written into the pincode
     * field, which starts the pincode lookup when it has six characters.
     */
    public String postalCode;
    public Dialog comboFullDialog;
    public String sortBy;
    public FrameLayout loadingLayout;
    public ImageView image;
    /**
     * pincodeState and pincodeCity come from the type 4 pincode lookup, not from the city and
     * state inputs. The add-address handler builds AddressData from these two fields, so edits
     * made directly in the city or state inputs are not sent.
     */
    public String pincodeState;
    /**
     * Listing request that opened this screen. Its sortBy and listing type choose the
     * refreshListing path, and its request data, notification data and order number go into the
     * first type 66 request.
     */
    public AllProductData listingData;
    public TextView pincodeErrorText;
    public String pincodeCity;
    /**
     * All product pages loaded so far, in order. It is the list the grid adapter displays, and its
     * size is the offset for the next page. It is set to null whenever the query changes, so the
     * next reply starts a fresh list.
     */
    public ArrayList<ProductBasicData> products;
    public View rootView;
    public TextView addressErrorText;
    public String preselectedSize;
    /**
     * Address last tapped in the chooser. "Deliver here" sends it as type 60, and only that reply
     * makes it the cart's default.
     */
    public AddressData currentAddressData;
    public ProgressBar progressBar;
    public TextView displayableAddressText;
    /**
     * Size the user tapped in the add-to-combo sheet. addComboProductToCart refuses to send while
     * it is empty, and a successful add clears it so the next product needs a fresh choice.
     */
    public String selectedSizeValue;
    /**
     * Number as typed at login, kept for the OTP sheet label and for resending the OTP, where it
     * is normalised to carry the 91 prefix.
     */
    public String enteredMobileNumber;
    public RecyclerView productList;
    public TextView addComboProductText;
    /**
     * One of "Home", "Work" or "Others". It drives the highlighted tab in the add-address form, is
     * sent as the address type, and showCartDetails matches it to pick the address icon.
     */
    public String addressType;
    public RecyclerView subcategoryList;
    public TextView officeTypeText;
    public RecyclerView cartRecyclerView;
    public TextView homeTypeText;
    public RecyclerView rvSize;
    public TextView otherTypeText;
    /**
     * Current cart as last returned by the server. Checkout, address change, pincode check and
     * item removal read its cart ids, and showCartDetails renders it.
     */
    public CartCheckoutResponseData cartData;
    public LinearLayout upperLayout;
    public RangeSeekBar rangeSeekBar;
    public SafetyAndPoliciesData safetyAndPoliciesData;
    public LinearLayout sortByLayout;
    public ShimmerFrameLayout shimmerContainer;
    public TextView ticketTextViewPlaceholder;
    public LinearLayout refine;
    public LinearLayout comboFullLayout;
    public TextView detailsText;
    public LinearLayout noProductLayout;
    public LinearLayout mainLayout;
    public ImageView homeImage;
    public LinearLayout additionalDiscountLayout;
    public MaterialCardView enterPincodeCard;
    public ImageView officeImage;
    public LinearLayout pincodeLayout;
    public MaterialCardView pincodeErrorCard;
    public ImageView otherImage;
    public TextView continueShopping;
    public MaterialCardView pincodeCard;
    public ComboProductAdapter comboProductAdapter;
    public TextView topButton;
    public EditText loginMobileInput;
    public TextView addAddressButton;
    public TextView noProductText;
    public TextView signupButton;
    /**
     * Created on the first non-empty cart and reused afterwards: later carts only swap its items,
     * so the list keeps its adapter instance.
     */
    public CartAdapter2 cartAdapter;
    public TextView cancelRemove;
    public TextView termsButton;
    /**
     * Unit tab adapter. onFailureResponse sets it to null so the next cached refreshListing
     * rebuilds the tabs from landingData; otherwise the existing adapter is simply reattached.
     */
    public UnitTabAdapter unitAdapter;
    public TextView okRemove;
    public TextView privacyButton;
    public TextView removeDetailsText;
    public PinEntryView otpInput;
    /**
     * Result of the latest type 66 reply, also stored in AppSession. showProductsDelayed reads its
     * product list when the delayed post runs.
     */
    public MerchandisedProductSearchResult searchResult;
    public TextView productName2;
    public TextView changeOtpButton;
    /**
     * Result the filter dialog takes its options from. It is only replaced when no filter is
     * active, so colours, option lists and price bounds stay those of the unfiltered listing.
     */
    public MerchandisedProductSearchResult filterResult;
    public TextView addToCartButton;
    public TextView otpResendButton;
    /**
     * True while a filter is applied. Case 66 then leaves filterResult alone; a unit-tab change
     * sets it back to false so the new unit's options load.
     */
    public boolean filterDone;
    public TextView continueCheckoutText;
    public TextView comboSizeText;
    /**
     * Cart flow type from the landing reply. It is sent with add-to-cart requests and passed to
     * the product detail page as its combo cart button type.
     */
    public String cartFlowType;
    /**
     * Shared browse query reused by every listing request. Sort, filter and unit changes reset its
     * offset to 0 before sending type 66, and paging sets the offset to the loaded count before
     * sending type 1388.
     */
    public MerchandisedProductBrowseRequest merchandisedProductBrowseRequest = new MerchandisedProductBrowseRequest();
    /**
     * Paging guard: true from the moment a page request is sent until its reply or a failure
     * arrives, and kept true after an empty page so scrolling stops asking for more.
     */
    public boolean loading = false;
    /**
     * Set when a page comes back empty after earlier pages loaded. The scroll listener then shows
     * the end-of-list text instead of requesting again.
     */
    public boolean noResults = false;
    /**
     * selectedItems1 and selectedItems2 collect checkbox values reported through onItemAction ids
     * 1 and 2. A value is added when checked and its first occurrence removed when unchecked.
     */
    public ArrayList<String> selectedItems1 = new ArrayList<>();
    public ArrayList<String> selectedItems2 = new ArrayList<>();
    /**
     * Set to true when the filter dialog inserts the label entry at the head of the first option
     * list.
     */
    public boolean firstSet = false;
    /**
     * Receives the single fresh fix that startLocationUpdates requests when no last-known location
     * exists, and hands its coordinates to reverseGeocode to fill the address form.
     */
    public LocationCallback mLocationCallback =
        new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    Location mLastLocation = locationResult.getLastLocation();
                    if (mLastLocation != null) {
                        reverseGeocode(mLastLocation.getLatitude(),
                            mLastLocation.getLongitude());
                    }
                }
            }
        };

    /**
     * Returns a bare fragment with no listing data. setListingData must be called before the view
     * is created, since onCreateView returns early without it and showProducts reads its listing
     * type.
     */
    public static ComboProductListingFragment newInstance() {
        return new ComboProductListingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must exist before initDialogs, which looks up the grid, unit list, loading
        // layout and buttons inside it.
        rootView =
            inflater.inflate(R.layout.fragment_combo_product_listing, container,
                false);

        // Captured before initDialogs because every dialog, inflater call and preference lookup
        // there uses hostActivity as its context.
        this.hostActivity = getActivity();
        // Builds every dialog and assigns shippingPincode, pincodeInput, mobileInput, refine,
        // sortByLayout and the list views. The listeners below would hit null fields if this ran
        // later.
        initDialogs();
        // Started on every view creation; both result handlers are empty and any exception while
        // starting is swallowed.
        startSmsRetriever();

        // Hides the pincode error card on any edit, so the "Please Provide Valid Pincode" message
        // from a failed check disappears as soon as the user types.
        shippingPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                pincodeErrorCard.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                pincodeErrorCard.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                pincodeErrorCard.setVisibility(View.GONE);
            }
        });

        pincodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // a complete pincode triggers the city/state lookup
                if (s.length() == 6) {
                    // The lookup is sent as request type 4 with the raw six characters. Its reply
                    // in onSuccessResponse fills city and state and enables or greys out the
                    // add-address button. Deleting back to six characters fires the lookup again.
                    String pincode = String.valueOf(pincodeInput.getText());
                    DialogUtils.showDefaultProgressCancelable(hostActivity, false);

                    RequestObject requestObject = new RequestObject(4, pincode, hostActivity, "getPincodeData");
                    TransportManager.getInstance().passData(requestObject);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip the country code from a pasted number
                if (s.length() == 12 && s.toString().startsWith("91")) {
                    // Example: a pasted "919876543210" becomes "9876543210". setText calls this
                    // watcher again with length 10, which does not match, so there is no loop. The
                    // cursor is moved to the end because setText resets the selection.
                    mobileInput.setText(s.toString().substring(2));
                    mobileInput.setSelection(mobileInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // Both rows route to onClick, which opens the filter dialog or the sort sheet.
        refine.setOnClickListener(this);
        sortByLayout.setOnClickListener(this);
        // Registers this fragment on the event bus under code 20002; onResume repeats the same
        // call each time the screen returns.
        eventBus.handleEvent(20002, this);
        // Without listing data the method stops here: no scroll listener is attached and no view
        // is returned.
        if (listingData == null) {
            return null;
        }
        // The two-column grid manager set in initDialogs, captured once for onScrolled.
        final GridLayoutManager layoutManager =
            (GridLayoutManager) productList.getLayoutManager();
        productList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tracking runs only when scrolling settles, giving one event per gesture rather
                // than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArrayList loadedProductIds = new ArrayList<>();
                    LinearLayoutManager visibleLayoutManager =
                        (GridLayoutManager) productList.getLayoutManager();
                    // When the grid is empty the layout manager reports RecyclerView.NO_POSITION
                    // (-1), so both bounds are -1 and the loop's loop >= 0 test skips collection.
                    int firstItem =
                        visibleLayoutManager != null ? visibleLayoutManager.findFirstVisibleItemPosition()
                            : 0;
                    int lastItem =
                        visibleLayoutManager != null ? visibleLayoutManager.findLastVisibleItemPosition()
                            : 0;
                    if (comboProductAdapter != null) {
                        // Collects article ids from the first visible position up to and
                        // including the last. Example: positions 4 to 9 report the ids at 4
                        // through 9.
                        for (int loop = firstItem; loop >= 0 && loop <= lastItem; loop++) {
                            loadedProductIds.add(comboProductAdapter.getArticleId(loop));
                        }
                        // Sent as an R_PRODUCT_SCROLL event with the visible article ids and a
                        // fixed source name, so scroll tracking runs from this screen.
                        HashMap<String, Object> requestData = new HashMap<>();
                        requestData.put("PRODUCT_SCROLL_IDS",
                            loadedProductIds);
                        requestData.put("SOURCE",
                            "COMBO_LISTING_SCREEN");
                        trackEvent(new EventData("R_PRODUCT_SCROLL",
                            requestData, null));
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fully visible last position; -1 when no item is fully on screen.
                int lastVisibleItem =
                    layoutManager != null ? layoutManager.findLastCompletelyVisibleItemPosition()
                        : 0;
                // Example: with position 3 as the last fully visible item the top button stays
                // hidden, and once position 4 is fully visible it appears.
                if (lastVisibleItem <= 3) {
                    topButton.setVisibility(View.GONE);
                    noProductText.setVisibility(View.GONE);
                } else {
                    topButton.setVisibility(View.VISIBLE);
                }
                // dy > 0 means the user is scrolling down; only then is another page considered.
                if (dy > 0) {
                    // load the next page when close to the end of the list
                    int lastCompletelyVisibleItem =
                        layoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: 20 items make totalItemCount 19. If item 15 is the last fully
                    // visible one, the trigger is 19 and 19 <= 19 requests the next page. So
                    // loading starts when the last fully visible item is within four of the final
                    // index.
                    int totalItemCount = layoutManager.getItemCount() - 1;
                    int loadTriggerPosition = lastCompletelyVisibleItem + 4;
                    // The loading flag stops duplicate requests while one is pending; it is
                    // cleared by the type 1388 reply or by onFailureResponse. Clearing noResults
                    // here hides any end-of-list text from before.
                    if (totalItemCount <= loadTriggerPosition && !loading) {
                        noResults = false;
                        noProductText.setVisibility(View.GONE);
                        loadComboProducts();
                    } else if (totalItemCount <= loadTriggerPosition && noResults) {
                        noProductText.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    noProductText.setVisibility(View.GONE);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback so a pending single-fix request cannot deliver to a destroyed
        // fragment. The client is set to null; the use-my-location tap creates a new one before
        // requesting again.
        if (this.mFusedLocationClient != null) {
            this.mFusedLocationClient.removeLocationUpdates(this.mLocationCallback);
            this.mFusedLocationClient = null;
        }
    }

    /**
     * Called for a failure of any request type this class sends. loading is cleared so paging can
     * retry, the unit adapter is dropped so the next cached refreshListing rebuilds the tabs, and
     * the checkout sheets close before the error is shown. The error object is cast to ErrorData
     * without a check.
     */
    @Override
    public void onFailureResponse(RequestObject requestObject,
                                  Object errorObject) {
        loading = false;
        progressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (unitAdapter != null) {
            unitAdapter = null;
        }
        dismissAllDialogs();
        DialogUtils.dismissProgress();
        showError((ErrorData) errorObject);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 125 is the request code that requestLocation passes to requestPermissions. A grant calls
        // requestLocation again, which now passes the permission check. A denial shows the
        // rationale toast if the system still allows asking, and otherwise a toast pointing to the
        // settings.
        if (requestCode == 125 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    requestLocation();
                } catch (ActivityNotFoundException ex) {
                    DialogUtils.showToastMessage(hostActivity,
                        getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                DialogUtils.showToastMessage(hostActivity,
                    getString(R.string.permission_rationale_for_location));
            } else {
                Toast.makeText(hostActivity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Republishes the header with the current unit title and sends the other bus codes this
        // screen registers on each return. The session config is reloaded from preferences before
        // refreshListing uses the network.
        eventBus.handleEvent(501, new HeaderData(false, headerTitle, false, false, true, false, false));
        eventBus.handleEvent(5002, 202);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        AppSession.getInstance().setSessionConfig(AppPreferences.getInstance(hostActivity).getSessionConfig());
        // Depending on listingData this either sends a fresh type 66 or redraws from the cached
        // landingData without a network call.
        refreshListing();
        // cartDone is set by checkout just before it navigates away, so coming back from checkout
        // reopens the cart sheet with the last known cart.
        if (cartDone) {
            cartDone = false;
            cartDialog.show();
            showCartDetails(cartData);
        }
        trackEvent(new EventData("R_super_combo_listing_visit", null, null));
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject,
                                  Result resultObject) {
        // Dispatches on the integer type of the request this class sent. Most cases act only on a
        // 200 code and leave the progress dialog alone otherwise; cases 66, 71 and 77 close it
        // first, and 1388 and 77 do not check the code.
        int reqType = requestObject.getReqType();
        switch (reqType) {
            // Type 1 is the OTP resend; a 200 reply only closes the progress dialog and shows a
            // confirmation toast.
            case 1:
                if (resultObject.getCode() == 200) {
                    String loginObjectData = (String) resultObject.getData();
                    DialogUtils.dismissProgress();
                    DialogUtils.showToastMessage(hostActivity, "A one-Time-password has been sent to your device. please check your messages.");
                }
                break;
            // Type 4 is the pincode lookup started by the add-address pincode field. City and
            // state fill the form, a found pincode enables the add button, and an unknown one
            // greys it to alpha 0.5, marks the field and logs R_PINCODE_FAILURE with the pincode.
            case 4:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeData pincodeData = (PincodeData) resultObject.getData();
                    if (pincodeData.getCity() != null) {
                        cityInput.setText(pincodeData.getCity());
                    } else {
                        cityInput.setText("");
                    }
                    if (pincodeData.getState() != null) {
                        stateInput.setText(pincodeData.getState());
                    } else {
                        stateInput.setText("");
                    }
                    if (pincodeData.getIsPincodeFound()) {
                        pincodeInput.setError(null);
                        addAddressButton.setEnabled(true);
                        addAddressButton.setAlpha(1.0f);
                    } else {
                        addAddressButton.setEnabled(false);
                        addAddressButton.setAlpha(0.5f);
                        showInputError(getString(R.string.Currently_we_are_not_serving_in_your_area), pincodeInput);
                        HashMap<String, Object> eventData = new HashMap<>();
                        eventData.put("PINCODE",
                            requestObject.getReqData());
                        trackEvent(new EventData("R_PINCODE_FAILURE",
                            eventData, null));
                    }

                    // These fields, not the city and state inputs, are what the add-address
                    // handler sends, so a lookup that returns no city leaves the new address
                    // without one.
                    if (pincodeData.getCity() != null) {
                        this.pincodeCity = pincodeData.getCity();
                    } else {
                        this.pincodeCity = null;
                    }
                    if (pincodeData.getState() != null) {
                        this.pincodeState = pincodeData.getState();
                    } else {
                        this.pincodeState = null;
                    }
                }
                break;
            // Type 14 is the cart reload after a verified OTP login. The cart is stored, the OTP
            // sheet closed, and the same cart copied into landingData so a later cached redraw
            // shows it too.
            case 14:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    CartCheckoutResponseData data = (CartCheckoutResponseData) resultObject.getData();
                    cartData = data;
                    otpDialog.cancel();
                    if (landingData != null) {
                        landingData.setCartCheckoutResponseData(data);
                    }
                    AppSession.getInstance().setComboCartModified(true);
                    showCartDetails(data);
                }
                break;
            // Type 21 is item removal. The set of in-cart article ids is rebuilt from the
            // remaining items. An emptied cart gives an empty set, so the grid and the session
            // both clear every in-cart mark.
            case 21:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    removeDialog.cancel();
                    DialogUtils.showToastMessage(hostActivity, getString(R.string.Item_is_remove_from_cart));
                    this.cartData = (CartCheckoutResponseData) resultObject.getData();
                    if (this.cartData == null) {
                        return;
                    }
                    HashSet<Long> ids = new HashSet<>();
                    if (this.cartData.getProductSizeQuantityInputBasicDetailDataList() != null
                        && this.cartData.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                        for (ProductSizeQuantityInputBasicDetailData item : this.cartData.getProductSizeQuantityInputBasicDetailDataList()) {
                            ids.add(item.getProductBasicData().getProductArticleId());
                        }
                        if (comboProductAdapter != null) {
                            comboProductAdapter.setProductArticleIds(ids);
                        }
                        AppSession.getInstance().setProductArticleIdHashSet(ids);
                    } else {
                        if (comboProductAdapter != null) {
                            comboProductAdapter.setProductArticleIds(ids);
                        }
                        AppSession.getInstance().setProductArticleIdHashSet(ids);
                    }
                    // Reset so that a later cached refreshListing keeps this newer cart instead of
                    // the session copy.
                    openProductDetailScreen = false;
                    showCartDetails(this.cartData);
                }
                break;
            // Type 33 is add-to-combo. The add sheet closes before the null check, so it closes
            // even when no cart comes back.
            case 33:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    this.cartData = (CartCheckoutResponseData) resultObject.getData();
                    addItemDialog.cancel();
                    if (cartData == null) {
                        return;
                    }
                    openProductDetailScreen = false;
                    // Cleared so the next product's sheet needs a fresh size tap before
                    // addComboProductToCart will send.
                    selectedSizeValue = null;
                    showCartDetails(cartData);
                    // In-cart marks are rebuilt only when the cart has items. An empty list leaves
                    // the adapter and session marks as they were.
                    if (this.cartData.getProductSizeQuantityInputBasicDetailDataList() != null && this.cartData.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                        List<ProductSizeQuantityInputBasicDetailData> items = this.cartData.getProductSizeQuantityInputBasicDetailDataList();
                        HashSet<Long> ids = new HashSet<>();
                        for (ProductSizeQuantityInputBasicDetailData item : items) {
                            ids.add(item.getProductBasicData().getProductArticleId());
                        }
                        comboProductAdapter.setProductArticleIds(ids);
                        AppSession.getInstance().setProductArticleIdHashSet(ids);
                    }
                }
                break;
            // Type 35 caches the policy links in the session, so loadSafetyPolicies skips the
            // request the next time the login sheet opens.
            case 35:
                if (resultObject.getCode() == 200) {
                    this.safetyAndPoliciesData = (SafetyAndPoliciesData) resultObject.getData();
                    AppSession.getInstance()
                        .setSafetyAndPoliciesData(this.safetyAndPoliciesData);
                }
                break;
            // Type 58 is add-address-and-check-cart. Nothing changes unless the pincode is allowed
            // and the returned address id is non-zero. In those cases only the progress dialog
            // closes and the add form stays open.
            case 58:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData =
                        (AddressAndCartCheckResponseData)
                            resultObject.getData();
                    if (addressAndCartCheckResponseData == null) {
                        return;
                    }
                    if (addressAndCartCheckResponseData.getIsAllowedPincode()) {
                        if (addressAndCartCheckResponseData.getAbData() != null) {
                            AppPreferences.getInstance(hostActivity).setAbData(addressAndCartCheckResponseData.getAbData());
                            if (cartData != null) {
                                cartData.setAbData(addressAndCartCheckResponseData.getAbData());
                            }
                        }
                        // The COD charge is replaced by the returned value or cleared, so no
                        // charge from a previous address remains on the cart.
                        if (addressAndCartCheckResponseData.getCodCharge() != null) {
                            cartData.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                        } else {
                            cartData.setCodCharge(null);
                        }
                        AddressData addressData = addressAndCartCheckResponseData.getAddressData();
                        if (addressData.getAddressid().longValue() != 0L) {
                            UserData userData = AppPreferences.getInstance(hostActivity).getUserData();
                            userData.setCity(addressData.getCity());
                            AppPreferences.getInstance(hostActivity).setUserData(userData);
                            // City changes in the stored user are followed by a new token built
                            // from the user's JSON; each UserData change in this class is pushed
                            // to TransportManager the same way.
                            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                            ArrayList<AddressData> addresslist = (ArrayList) AppSession
                                .getInstance()
                                .getCheckoutAddressList();
                            if (addresslist == null) {
                                addresslist = new ArrayList<>();
                            }

                            // The new address goes to the front of the session list, which the
                            // address chooser and checkout later read.
                            addresslist.add(0, addressData);
                            if (addresslist.size() > 0) {
                                // keep only the first default address marked as default
                                boolean defaultSelected = false;
                                for (AddressData a : addresslist) {
                                    if (!defaultSelected && a.getIsDefault()) {
                                        defaultSelected = true;
                                        continue;
                                    }
                                    a.setIsDefault(false);
                                }
                            }

                            AppSession.getInstance()
                                .setCheckoutAddressList(addresslist);
                            cartData.setAddressId(addressData.getAddressid());
                            cartData.setTxnType(addressData.getDeliverySupportType());
                            cartData.setAddressData(addressData);
                            // cartData now holds the same list object as the session, so the pass
                            // below marks defaults in both. Matching by id leaves the newly added
                            // address as the only default, and showCartDetails reads that default
                            // to fill the address card.
                            cartData.setAddressDataList(addresslist);
                            if (cartData.getComboCartData() != null) {
                                ComboCartData comboCartData = cartData.getComboCartData();
                                if (cartData.getComboCartData() != null && addressAndCartCheckResponseData.getShippingDaysMessage() != null) {
                                    comboCartData.setShippingDaysMessage(addressAndCartCheckResponseData.getShippingDaysMessage());
                                }
                            }
                            for (AddressData addressLists : cartData.getAddressDataList()) {
                                if (addressLists.getAddressid().equals(addressAndCartCheckResponseData.getAddressData().getAddressid())) {
                                    addressLists.setIsDefault(true);
                                } else {
                                    addressLists.setIsDefault(false);
                                }
                            }
                            // When the server reports changed cart values with a message, the
                            // message is parked in AppSession; showCartDetails shows it and then
                            // clears it if the session update flag is set. Without a message the
                            // info line is hidden.
                            if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                                if (addressAndCartCheckResponseData.getCartValueModifiedMessage() != null) {
                                    AppSession.getInstance().setComboCartModified(true);
                                    AppSession.getInstance().setComboCartValueModifiedMessage(addressAndCartCheckResponseData
                                        .getCartValueModifiedMessage());
                                } else {
                                    cartChangingInfo.setVisibility(View.GONE);
                                }
                            }
                            // The cart is redrawn before the form closes, so the sheet behind it
                            // already shows the new address.
                            showCartDetails(cartData);
                            addAddressDialog.cancel();
                        }
                    }
                    DialogUtils.dismissProgress();
                }
                break;
            // Type 60 is the address change from "Deliver here". It updates COD charge, A/B data,
            // shipping message and the default flag the same way as type 58, but does not add to
            // the address list or change the stored user.
            case 60:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AddressAndCartCheckResponseData addressAndCartCheckResponseData =
                        (AddressAndCartCheckResponseData)
                            resultObject.getData();
                    if (cartData != null) {
                        if (addressAndCartCheckResponseData.getCodCharge() != null) {
                            cartData.setCodCharge(addressAndCartCheckResponseData.getCodCharge());
                        } else {
                            cartData.setCodCharge(null);
                        }
                        if (addressAndCartCheckResponseData.getAbData() != null) {
                            AppPreferences.getInstance(hostActivity).setAbData(addressAndCartCheckResponseData.getAbData());
                            cartData.setAbData(addressAndCartCheckResponseData.getAbData());
                        }
                        if (cartData.getComboCartData() != null) {
                            ComboCartData comboCartData = cartData.getComboCartData();
                            if (addressAndCartCheckResponseData.getShippingDaysMessage() != null) {
                                comboCartData.setShippingDaysMessage(addressAndCartCheckResponseData.getShippingDaysMessage());
                            }
                        }
                        // Marks only the chosen address as default, so the showCartDetails call
                        // below sets defAddress to it.
                        for (AddressData addressLists : cartData.getAddressDataList()) {
                            if (addressLists.getAddressid().equals(addressAndCartCheckResponseData.getAddressData().getAddressid())) {
                                addressLists.setIsDefault(true);
                            } else {
                                addressLists.setIsDefault(false);
                            }
                        }
                        if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                            if (addressAndCartCheckResponseData.getCartValueModifiedMessage() != null) {
                                AppSession.getInstance().setComboCartModified(true);
                                AppSession.getInstance().setComboCartValueModifiedMessage(addressAndCartCheckResponseData
                                    .getCartValueModifiedMessage());
                            } else {
                                cartChangingInfo.setVisibility(View.GONE);
                            }
                        }

                        showCartDetails(cartData);
                        // The order matters: cancelling the chooser fires its dismiss listener,
                        // which writes defAddress into the cart. showCartDetails has already made
                        // the chosen address defAddress, so the listener writes the new address
                        // and not the previous one.
                        selectAddressDialog.cancel();
                        cartDialog.show();
                    }
                }
                break;
            case 66:
                // The progress dialog closes before the code check, so it closes for any reply
                // code.
                DialogUtils.dismissProgress();
                if (resultObject.getCode() == 200) {
                    loading = false;
                    landingData = (ComboLandingResponseData)
                        resultObject.getData();
                    DialogUtils.dismissProgress();
                    progressBar.setVisibility(View.GONE);

                    // A landing reply that carries a cart replaces cartData and redraws the sheet;
                    // a reply without one leaves the current cart in place.
                    if (landingData.getCartCheckoutResponseData() != null) {
                        cartData = landingData.getCartCheckoutResponseData();
                        openProductDetailScreen = false;
                        showCartDetails(cartData);
                    }

                    if (landingData.getMerchandisedProductSearchResult() != null) {
                        searchResult = landingData.getMerchandisedProductSearchResult();
                        AppSession.getInstance().setMerchandisedProductSearchResult(searchResult);
                        if (searchResult != null && searchResult.getResultGenerationSourceId() != null) {
                            resultSourceId = searchResult.getResultGenerationSourceId();
                        }
                        // the filter dialog keeps the options of the unfiltered result
                        if (!filterDone) {
                            filterResult = searchResult;
                            filterDone = false;
                        }
                        // The product index from the result is copied into the browse request so
                        // the next page request continues from it.
                        if (searchResult.getProductIndex() != null) {
                            merchandisedProductBrowseRequest.setProductIndex(searchResult.getProductIndex());
                        }

                        // The sort options are saved in preferences, where showSortDialog reads
                        // them later.
                        if (searchResult.getSortData() != null) {
                            SortData sortData = searchResult.getSortData();
                            if (SortData.getSortData() != null) {
                                AppPreferences.getInstance(hostActivity).setSortDataList((ArrayList) sortData.getSortingParameters());
                            }
                        }

                        // The products are drawn 100 ms later on the Handler's looper.
                        // showProductsDelayed reads landingData and searchResult when it runs, so
                        // a newer reply arriving within that time is the one drawn.
                        new Handler().postDelayed(() -> showProductsDelayed(), 100L);
                    }
                    if (landingData.getCartFlowType() != null) {
                        cartFlowType = landingData.getCartFlowType();
                    }
                    // toolbarContainer and containerData are taken only from the first reply that
                    // has them. Unit tabs are then always drawn from that first toolbar, and
                    // showUnitHeaders only swaps the units into an existing adapter.
                    if (toolbarContainer == null && landingData.getPageToolBarData() != null) {
                        toolbarContainer = landingData.getPageToolBarData();
                    }
                    if (containerData == null && landingData.getContainerAppVO() != null) {
                        containerData = landingData.getContainerAppVO();
                    }
                    if (toolbarContainer != null && toolbarContainer.getUnitDetailsAppVO() != null) {
                        UnitDetailsAppVO unitDetailsAppVO =
                            toolbarContainer.getUnitDetailsAppVO();
                        if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                            showUnitHeaders(unitDetailsAppVO.getUnitDataList());
                        }
                    }
                }
                break;
            // Type 1388 is the next page. The code is not checked and loading is cleared in every
            // case. A reply with a product list appends to both session product lists and to the
            // grid, and moves the browse request's product index forward.
            case 1388: {
                loading = false;
                progressBar.setVisibility(View.GONE);
                ComboLandingResponseData pageData = (ComboLandingResponseData) resultObject.getData();
                if (pageData != null && pageData.getMerchandisedProductSearchResult() != null) {
                    MerchandisedProductSearchResult merchandisedProductSearchResult = pageData.getMerchandisedProductSearchResult();
                    if (merchandisedProductSearchResult != null
                        && merchandisedProductSearchResult.getProductBasicDataList() != null) {
                        AppSession.getInstance()
                            .appendMerchandisedProducts((ArrayList) merchandisedProductSearchResult.getProductBasicDataList());
                        AppSession.getInstance()
                            .appendMainPageProducts((ArrayList) merchandisedProductSearchResult.getProductBasicDataList());
                        if (pageData.getShortlistedProductIdSet() != null) {
                            // A non-null but empty list still goes to showProducts, which takes it
                            // as the end of the list: it sets loading and noResults so scrolling
                            // stops asking.
                            showProducts((ArrayList) merchandisedProductSearchResult.getProductBasicDataList(),
                                (HashSet) pageData.getShortlistedProductIdSet());
                        } else {
                            showProducts((ArrayList) merchandisedProductSearchResult.getProductBasicDataList(),
                                new HashSet<>());
                        }
                        merchandisedProductBrowseRequest.setProductIndex(merchandisedProductSearchResult.getProductIndex());
                    } else if (noResults) {
                        noProductText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Type 70 means the server accepted the login number: the login sheet is swapped for
            // the OTP sheet, labelled with the entered number.
            case 70:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    loginDialog.cancel();
                    AppUtils.setTextOrHide(otpMobileText, enteredMobileNumber);
                    otpDialog.show();
                }
                break;
            // Type 71 is OTP verification. Clearing the login popup data and saving user, token,
            // JWT, sharing data and invite popup data come first. A cart count in the switch data
            // is sent on the bus as event 5017.
            case 71:
                DialogUtils.dismissProgress();
                if (resultObject.getCode() == 200) {
                    UserSessionData userSessionData =
                        (UserSessionData) resultObject.getData();
                    if (userSessionData != null) {
                        DialogUtils.dismissProgress();
                        AppSession.getInstance().setLoginPopupData(null);
                        UserData userData = userSessionData.getUserData();
                        AppPreferences.getInstance(hostActivity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                        if (userSessionData.getJwtToken() != null) {
                            TransportManager.getInstance().setJwtToken(userSessionData.getJwtToken());
                        }

                        if (userSessionData.getSharingData() != null) {
                            AppSession.getInstance().setSharingData(userSessionData.getSharingData());
                        }
                        if (userSessionData.getInviteSuccessPopupData() != null) {
                            AppSession.getInstance().setInviteSuccessPopupData(userSessionData.getInviteSuccessPopupData());
                        }

                        if (userSessionData.getUserSwitchData() != null) {
                            UserSwitchData userSwitchData = userSessionData.getUserSwitchData();
                            if (userSwitchData.getCartCount() != null) {
                                EventBus callback = eventBus;
                                if (callback != null) {
                                    callback.handleEvent(5017, userSwitchData.getCartCount());
                                }
                            }

                            if (userSwitchData.getSharingData() != null) {
                                AppSession.getInstance()
                                    .setSharingData(userSwitchData.getSharingData());
                            }
                        }

                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                        // Logs the user into the analytics SDK by user id and sets the city
                        // attribute when known; any exception from the SDK is ignored so login
                        // continues.
                        try {
                            User user =
                                WebEngage.get().user();
                            user.login(String.valueOf(userData.getUserId()));
                            if (userData.getCity() != null) {
                                user.setAttribute("u_city", userData.getCity());
                            }
                        } catch (Exception e) {
                        }
                        AppPreferences.getInstance(hostActivity).setUserData(userSessionData.getUserData());
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                        // Only a verified user reloads the cart as type 14. The cart id and flow
                        // type are added only when the current cart has combo data; otherwise an
                        // empty request is sent.
                        if (userData.getisVerified()) {
                            CartRequestData cartRequestData = new CartRequestData();
                            if (cartData.getComboCartData() != null) {
                                ComboCartData comboCartData = cartData.getComboCartData();
                                if (comboCartData.getCartFlowType() != null) {
                                    cartRequestData.setCartFlowType(comboCartData.getCartFlowType());
                                }
                                cartRequestData.setCartId(cartData.getCartId());
                            }

                            RequestObject viewCartRequest =
                                new RequestObject(14,
                                    cartRequestData,
                                    hostActivity,
                                    "viewCart");
                            TransportManager.getInstance().passData(viewCartRequest);
                        }
                    }
                }
                break;
            // Type 76 is the pincode check from the pincode sheet. The pincode data is saved in
            // preferences, where showCartDetails later reads it for the delivery line whenever the
            // cart has no address.
            case 76:
                if (resultObject.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    PincodeComboCartCheckoutResponseData data =
                        (PincodeComboCartCheckoutResponseData)
                            resultObject.getData();
                    PincodeData pincodeData = data.getPincodeData();
                    AppPreferences.getInstance(hostActivity).setPincodeData(pincodeData);
                    if (pincodeData.getIsPincodeFound()) {
                        // For a served pincode with a known city, the stored user's pincode and
                        // city and the token are updated and the delivery line reads "Deliver to
                        // City - Pincode". The cart returned with the check is then drawn.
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

                            showCartDetails(data.getCartCheckoutResponseData());
                        }
                    } else {
                        // An unserved pincode only shows a toast and resets the delivery line; the
                        // user and the cart stay as they were.
                        DialogUtils.showToast(hostActivity,
                            R.string.Currently_we_are_not_serving_in_your_area);
                        AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                    }
                }
                break;
            // Type 77 is the product description behind the add-to-combo sheet. Its sizes are
            // remapped for display, the product shown, and the add button bound to this product.
            case 77: {
                DialogUtils.dismissProgress();
                ProductAndSimilarProductsResponseData productResponseData = ((ProductDescriptionData)
                    resultObject.getData())
                    .getProductWithRpdAndSimilarProductsResponseData()
                    .getProductAndSimilarProductsResponseData();
                ProductData productData =
                    productResponseData.getProductData();
                List<SizeData> sizeData = productData.getSizeDataList();
                // The display-size mapping is keyed first by product category, then by raw size.
                // Example: a mapping of "M" to "40" under the product's category sets "40" as the
                // display size of size "M"; sizes without an entry keep no display size.
                if (AppPreferences.getInstance(hostActivity).getDisplaySizeMapping() != null) {
                    SizeMappingData displaySizeMapping = AppPreferences.getInstance(hostActivity).getDisplaySizeMapping();
                    if (displaySizeMapping.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> sizeMappingHashMap = displaySizeMapping.getDisplaySizeMapping();
                        if (productResponseData
                            .getProductData() != null) {
                            String category = productData.getProductCategory();
                            if (category != null && sizeMappingHashMap.containsKey(category)) {
                                HashMap<String, String> sizeHashMap = sizeMappingHashMap.get(category);
                                for (SizeData sizeData1 : sizeData) {
                                    if (sizeHashMap != null && sizeHashMap.containsKey(sizeData1.getSize())) {
                                        sizeData1.setDisplaySize(sizeHashMap.get(sizeData1.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }

                // The size adapter reports taps through onItemAction with size_layout, which
                // stores selectedSizeValue for addComboProductToCart.
                SizeAdapter sizeAdapter = new SizeAdapter(hostActivity,
                    sizeData, false,
                    preselectedSize, this);
                rvSize.setAdapter(sizeAdapter);

                AppUtils.loadImage2(hostActivity, productData.getIcon(), image);
                AppUtils.setTextOrHide(productName2, productData.getProductText());
                product_price.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getBuyerPrice())));
                tv_market_price.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getMrp())));
                // OR-ing the strike-through flag keeps the view's other paint flags.
                tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The size chart image is loaded into the chart dialog now, so tapping the link
                // only shows the dialog and logs R_SIZE_CHART_CLICK.
                if (productData.getSizeChartUrl() != null) {
                    sizeChart2.setVisibility(View.VISIBLE);
                    try {
                        AppUtils.loadImage2(hostActivity,
                            productData.getSizeChartUrl(), sizeChartImage);
                    } catch (Exception e) {
                    }
                    sizeChart2.setOnClickListener(view -> showSizeChart(productData, view));
                } else {
                    sizeChart2.setVisibility(View.INVISIBLE);
                }

                addItemDialog.show();
                // The click listener is replaced on every reply so it captures this product's
                // data; an earlier product's sheet cannot be added by mistake.
                addToCartButton.setOnClickListener(v -> addComboProductToCart(productResponseData, v));
                break;
            }
            default:
                break;
        }
    }

    public void showFilterDialog() {
        // The dialog is rebuilt on every open from filterResult, which holds the unfiltered
        // options, and from the filter already in the browse request, which decides what starts
        // ticked. Nothing opens before the first landing reply, or when the result carries no
        // filter data.
        if (filterResult == null) {
            return;
        }
        Dialog dialog =
            new Dialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        dialog.setCancelable(true);
        View dialogView = hostActivity.getLayoutInflater().inflate(R.layout.dialog_merchendising_filter,
            null);
        rangeSeekBar = (RangeSeekBar) dialogView.findViewById(R.id.rangeBar_filter);
        TextView btnFilter = (TextView) dialogView.findViewById(R.id.btn_filter);
        LinearLayout spinnerLayout = (LinearLayout) dialogView.findViewById(R.id.spinnerLayout);
        Spinner spinner = (Spinner) dialogView.findViewById(R.id.sp_reason_type);
        TextView clearAll = (TextView) dialogView.findViewById(R.id.tv_clear_all);
        TextView selection1 = (TextView) dialogView.findViewById(R.id.tv_filter_option_1);
        TextView selection2 = (TextView) dialogView.findViewById(R.id.tv_filter_option_2);
        MaterialCardView btnClose =
            (MaterialCardView) dialogView.findViewById(R.id.cv_close);
        btnClose.setOnClickListener(view -> dismiss(dialog, view));
        RecyclerView colorRecyclerView = (RecyclerView) dialogView.findViewById(R.id.rec_colors);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 6);
        colorRecyclerView.setLayoutManager(gridLayoutManager);
        colorRecyclerView.setHasFixedSize(true);

        RecyclerView subcategoryRecyclerView = (RecyclerView) dialogView.findViewById(R.id.rec_subcategory);
        subcategoryRecyclerView.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(hostActivity,
            RecyclerView.VERTICAL, false);
        subcategoryRecyclerView.setLayoutManager(verticalLayoutManager);
        dialog.setContentView(dialogView);
        EnrichedFilterData dynamicMerchandisingFilterData =
            filterResult.getEnrichedFilterData();
        // Held in a one-element array so the range listener and the Filter and Clear-all lambdas
        // share the pending filter, and Clear-all can swap in a new object.
        EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData =
            new EnrichedFilterSearchRequestData[]{new EnrichedFilterSearchRequestData()};
        EnrichedFilterSearchRequestData requestData = merchandisedProductBrowseRequest.getEnrichedFilterSearchRequestData();
        // Only the price range is copied from the current filter. Colours and option ids are
        // collected again from the adapters when Filter is tapped.
        if (requestData != null) {
            enrichedFilterSearchRequestData[0].setMinPrice(requestData.getMinPrice());
            enrichedFilterSearchRequestData[0].setMaxPrice(requestData.getMaxPrice());
        }
        if (dynamicMerchandisingFilterData != null) {
            List<ColorData> colorDataList =
                dynamicMerchandisingFilterData.getColorDataList();
            ColorAdapter colorAdapter =
                new ColorAdapter(hostActivity, colorDataList);
            colorRecyclerView.setAdapter(colorAdapter);
            ArrayList<FilterAdapterMultipleData> filterAdapterMultipleDataList = new ArrayList<>();

            // The first option becomes a single-choice spinner and the second a multi-check list.
            // If either has no items its label is hidden, and the first also hides its spinner
            // row.
            if (dynamicMerchandisingFilterData.getFirstFilterOptionData() != null) {
                FilterOptionData firstFilterOptionData =
                    dynamicMerchandisingFilterData.getFirstFilterOptionData();
                AppUtils.setTextOrHide(selection1, firstFilterOptionData.getOptionLabelText());
                if (firstFilterOptionData.getFilterOptionItemDatas() != null && firstFilterOptionData.getFilterOptionItemDatas().size() > 0) {
                    List<FilterOptionItemData> filterOptionItemDataList = firstFilterOptionData.getFilterOptionItemDatas();
                    if (filterOptionItemDataList != null && filterOptionItemDataList.size() > 0) {
                        // the label is added once as the spinner's first entry; a first entry with an
                        // empty id is that label, already added to this list
                        if (!"".equals(filterOptionItemDataList.get(0).getOptionId())) {
                            this.firstSet = true;
                            filterOptionItemDataList.add(0, new FilterOptionItemData(firstFilterOptionData.getOptionLabelText(),
                                "", ""));
                        }
                        spinner.setAdapter(new FilterOptionAdapter(hostActivity, filterOptionItemDataList));
                    }
                } else {
                    spinnerLayout.setVisibility(View.GONE);
                    spinner.setVisibility(View.GONE);
                    selection1.setVisibility(View.INVISIBLE);
                }
            } else {
                spinnerLayout.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
                selection1.setVisibility(View.INVISIBLE);
            }
            // Each second-option item becomes a checkbox row carrying its option id and option
            // filter id. It starts ticked only when the current filter's map holds this option's
            // id.
            if (dynamicMerchandisingFilterData.getSecondFilterOptionData() != null) {
                FilterOptionData options = dynamicMerchandisingFilterData.getSecondFilterOptionData();
                AppUtils.setTextOrHide(selection2, options.getOptionLabelText());
                if (options.getFilterOptionItemDatas() != null && options.getFilterOptionItemDatas().size() > 0) {
                    for (FilterOptionItemData option : options.getFilterOptionItemDatas()) {
                        FilterAdapterMultipleData filterAdapterMultipleData = new FilterAdapterMultipleData();
                        filterAdapterMultipleData.setName(option.getDisplayText());
                        filterAdapterMultipleData.setOptionId(option.getOptionId());
                        filterAdapterMultipleData.setOptionFilterId(option.getOptionFilterId());
                        if (requestData != null && requestData.getRequestData() != null) {
                            Map<String, String> requestOptionDataMap = requestData.getRequestData();
                            // The stored value for this key is the tilde-joined id list written by
                            // applyFilterSelection. Example: ids 3 and 12 are stored as "3~12".
                            // The checkbox is ticked when this option's id is one of those ids.
                            if (requestOptionDataMap.containsKey(options.getRequestDataKey())
                                && option.getOptionId() != null) {
                                String requestOptionIds = requestOptionDataMap.get(options.getRequestDataKey());
                                Objects.requireNonNull(requestOptionIds);
                                filterAdapterMultipleData.setChecked(Arrays.asList(requestOptionIds.split("~")).contains(option.getOptionId()));
                            }
                        }
                        filterAdapterMultipleDataList.add(filterAdapterMultipleData);
                    }
                } else {
                    selection2.setVisibility(View.INVISIBLE);
                }
            } else {
                selection2.setVisibility(View.INVISIBLE);
            }

            // Colours are pre-ticked by a case-insensitive match against the colours of the
            // current filter.
            for (ColorData colour : colorDataList) {
                if (requestData != null && requestData.getColors() != null) {
                    for (int i = 0; i < requestData.getColors().size(); i++) {
                        if (colour.getColor().equalsIgnoreCase(requestData.getColors().get(i))) {
                            colour.setIschecked(true);
                        }
                    }
                }
            }

            // The bar's bounds come from the result. The thumbs start at the current filter's
            // range only when both ends are set; otherwise they stay at the bounds.
            if (dynamicMerchandisingFilterData.getMinPrice() != null && dynamicMerchandisingFilterData.getMaxPrice() != null) {
                Integer minPrice = dynamicMerchandisingFilterData.getMinPrice();
                Integer maxPrice = dynamicMerchandisingFilterData.getMaxPrice();

                rangeSeekBar.setRangeValues(minPrice, maxPrice);
                if (requestData != null && requestData.getMinPrice() != null && requestData.getMaxPrice() != null) {
                    rangeSeekBar.setSelectedMinValue(requestData.getMinPrice());
                    rangeSeekBar.setSelectedMaxValue(requestData.getMaxPrice());
                }
            }
            FilterValueAdapter valueAdapter = new FilterValueAdapter(hostActivity, filterAdapterMultipleDataList);
            subcategoryRecyclerView.setAdapter(valueAdapter);

            // Each drag writes the pending range only. Nothing is sent until Filter is tapped.
            rangeSeekBar.setOnRangeSeekBarChangeListener(
                (bar, minValue, maxValue) -> updatePriceRange(enrichedFilterSearchRequestData, bar, minValue, maxValue));

            // Holds the spinner's current choice for applyFilterSelection. When the label entry
            // with its empty id is chosen, that handler adds nothing for the first option.
            FilterOptionItemData[] item = new FilterOptionItemData[1];
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int position, long id) {
                    item[0] = (FilterOptionItemData) arg0.getItemAtPosition(position);
                    // Passes the chosen first-option id on to the value list adapter.
                    valueAdapter.setSelectedFilterId(item[0].getOptionId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            btnFilter.setOnClickListener(v -> applyFilterSelection(dialog,
                colorAdapter, valueAdapter,
                dynamicMerchandisingFilterData, item,
                enrichedFilterSearchRequestData, v));

            // Clear-all only resets the dialog's state; it sends nothing until Filter is tapped.
            clearAll.setOnClickListener(v -> clearFilterSelection(enrichedFilterSearchRequestData,
                filterAdapterMultipleDataList, colorDataList, valueAdapter, colorAdapter, v));

            dialog.show();
        }
    }

    public void showSortDialog() {
        // A new sheet is built on every open. Its options come from preferences, saved by the last
        // landing reply, and the current sortBy is marked. A tap comes back through onItemAction
        // as txt_sort.
        sortDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogTheme);
        sortDialog.setCancelable(true);

        View dialogView =
            hostActivity
                .getLayoutInflater()
                .inflate(R.layout.bottomdialog_sort, null);
        sortDialog.setContentView(dialogView);

        ImageView btnClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        btnClose.setOnClickListener(view -> dismissSortDialog(view));

        RecyclerView rvSort = (RecyclerView) dialogView.findViewById(R.id.rv_sort);
        // Reassigns the shared linearLayoutManager field, which initDialogs first gave to the unit
        // tab list; that list keeps its own manager object.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
            false);
        rvSort.setHasFixedSize(true);
        rvSort.setLayoutManager(linearLayoutManager);
        rvSort.setAdapter(new SortAdapter(AppPreferences.getInstance(hostActivity).getSortDataList(), sortBy, this, hostActivity));
        sortDialog.show();
    }

    public void setListingData(AllProductData listingData) {
        this.listingData = listingData;
    }

    public void refreshListing() {
        // products is cleared so the next showProducts starts a new list. If an adapter still
        // exists it receives only the new page.
        products = null;

        // The existing adapter is reattached with in-cart marks from the session, which the
        // product detail page may have changed.
        if (comboProductAdapter != null) {
            productList.setAdapter(comboProductAdapter);
            if (AppSession.getInstance().getProductArticleIdHashSet() != null) {
                comboProductAdapter.setProductArticleIds(AppSession.getInstance().getProductArticleIdHashSet());
            }
        }
        // First path: a listing with a sort shows the sort and refine bar and sends type 66 on
        // every call. Each resume therefore reloads the first page with the listing's request data
        // and sort.
        if (listingData != null && listingData.getSortBy() != null) {
            upperLayout.setVisibility(View.VISIBLE);
            sortByLayout.setVisibility(View.VISIBLE);
            refine.setVisibility(View.VISIBLE);
            merchandisedProductBrowseRequest.setOffset(0);
            if (listingData.getDynamicRequestData() != null) {
                DynamicRequestData dynamicRequestData = listingData.getDynamicRequestData();
                if (dynamicRequestData.getRequestData() != null) {
                    merchandisedProductBrowseRequest.setRequestData(dynamicRequestData.getRequestData());
                }
            }

            merchandisedProductBrowseRequest.setSortBy(listingData.getSortBy());
            ComboLandingRequestData comboLandingRequestData =
                new ComboLandingRequestData();
            comboLandingRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
            if (listingData != null && listingData.getOrderNumber() != null) {
                comboLandingRequestData.setOrderNo(listingData.getOrderNumber());
            }
            RequestObject comboRequestObject =
                new RequestObject(66,
                    comboLandingRequestData,
                    getActivity(),
                    "getComboLandingData");
            TransportManager.getInstance().passData(comboRequestObject);
        } else {
            // Second path: a filter listing also sends type 66 on every call, but with no sort and
            // with the bar left as it is.
            if (listingData != null && listingData.getListingType() != null && listingData.getListingType().equals("FILTER_LISTING")) {
                merchandisedProductBrowseRequest.setOffset(0);
                if (listingData.getDynamicRequestData() != null) {
                    DynamicRequestData dynamicRequestData = listingData.getDynamicRequestData();
                    if (dynamicRequestData.getRequestData() != null) {
                        merchandisedProductBrowseRequest.setRequestData(dynamicRequestData.getRequestData());
                    }
                }

                ComboLandingRequestData comboLandingRequestData =
                    new ComboLandingRequestData();
                comboLandingRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
                if (listingData != null && listingData.getOrderNumber() != null) {
                    comboLandingRequestData.setOrderNo(listingData.getOrderNumber());
                }
                RequestObject comboRequestObject =
                    new RequestObject(66,
                        comboLandingRequestData,
                        getActivity(),
                        "getComboLandingData");
                TransportManager.getInstance().passData(comboRequestObject);
            } else {
                // Third path, first visit: no cached landing data yet. The request carries the
                // listing's notification data, and the full loading layout replaces the small
                // progress bar until the reply arrives.
                if (landingData == null) {
                    merchandisedProductBrowseRequest.setOffset(0);
                    if (listingData != null) {
                        if (listingData.getDynamicRequestData() != null) {
                            DynamicRequestData dynamicRequestData = listingData.getDynamicRequestData();
                            if (dynamicRequestData.getRequestData() != null) {
                                merchandisedProductBrowseRequest.setRequestData(dynamicRequestData.getRequestData());
                            }
                        }
                        merchandisedProductBrowseRequest.setNotificationData(listingData.getNotificationData());
                    }

                    // Dropped so showProducts builds a new adapter with the current cart's marks
                    // and max-count flag.
                    comboProductAdapter = null;

                    progressBar.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    ComboLandingRequestData comboLandingRequestData =
                        new ComboLandingRequestData();
                    comboLandingRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
                    if (listingData != null && listingData.getOrderNumber() != null) {
                        comboLandingRequestData.setOrderNo(listingData.getOrderNumber());
                    }
                    RequestObject comboRequestObject =
                        new RequestObject(66,
                            comboLandingRequestData,
                            getActivity(),
                            "getComboLandingData");
                    TransportManager.getInstance().passData(comboRequestObject);
                } else {
                    // Third path, later visits: redraws from cached landingData with no request.
                    // Only the landing page's first product list is shown again, and
                    // loadComboProducts takes its next offset from that list's size.
                    if (landingData.getMerchandisedProductSearchResult() != null) {
                        if (landingData.getShortlistedProductIdSet() != null) {
                            showProducts((ArrayList) landingData.getMerchandisedProductSearchResult().getProductBasicDataList(), (HashSet) landingData.getShortlistedProductIdSet());
                        } else {
                            showProducts((ArrayList) landingData.getMerchandisedProductSearchResult().getProductBasicDataList(), new HashSet<>());
                        }
                    }

                    // Unit tabs are rebuilt only after onFailureResponse has dropped the adapter;
                    // otherwise the existing adapter, with its selected tab, is reattached.
                    if (unitAdapter == null) {
                        if (landingData.getPageToolBarData() != null) {
                            ContainerAppVO pageToolBarData = landingData.getPageToolBarData();
                            if (pageToolBarData.getUnitDetailsAppVO() != null) {
                                UnitDetailsAppVO unitDetailsAppVO = pageToolBarData.getUnitDetailsAppVO();
                                if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                                    showUnitHeaders(unitDetailsAppVO.getUnitDataList());
                                }
                            }
                        }
                    } else {
                        subcategoryList.setAdapter(unitAdapter);
                    }
                    if (cartData != null) {
                        // returning from the product page: take the cart it may have changed
                        if (openProductDetailScreen) {
                            if (AppSession.getInstance().getCartData() != null) {
                                cartData = AppSession.getInstance().getCartData();
                                openProductDetailScreen = false;
                            }
                        } else {
                            openProductDetailScreen = false;
                        }

                        showCartDetails(cartData);
                    }
                    // The grid gets its adapter back and scrolls to the adapter's
                    // selectedPosition.
                    productList.setAdapter(comboProductAdapter);
                    if (comboProductAdapter != null) {
                        productList.scrollToPosition(comboProductAdapter.selectedPosition);
                    }
                }
            }
        }
    }

    public final void showProducts(ArrayList<ProductBasicData>
                                       productBasicDataList, HashSet<Long> shortListedIds) {
        // An empty page means one of two things. After earlier pages it marks the end: loading
        // stays true to stop paging and the end text shows. With nothing loaded it shows the
        // empty-state layout instead of the grid.
        if (productBasicDataList == null || productBasicDataList.size() <= 0) {
            if (products != null && products.size() != 0) {
                loading = true;
                noResults = true;
                noProductText.setVisibility(View.VISIBLE);
            } else {
                loading = false;
                productList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                noProductLayout.setVisibility(View.VISIBLE);
                noProductText.setVisibility(View.GONE);
            }
            if (noResults) {
                noProductText.setVisibility(View.VISIBLE);
            }
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        productList.setVisibility(View.VISIBLE);
        noProductText.setVisibility(View.GONE);
        noProductLayout.setVisibility(View.GONE);
        // For SEARCH_LISTING listings the page is not added to products.
        if (!"SEARCH_LISTING".equalsIgnoreCase(listingData.getListingType())) {
            if (products == null) {
                products = new ArrayList<>();
            }
            products.addAll(productBasicDataList);
        }
        // The first page builds the adapter. Products already in the cart are marked by article
        // id, and adding is disabled when the combo cart reports its maximum count. The same id
        // set goes to the session for other screens.
        if (comboProductAdapter == null) {
            if (cartData != null) {
                boolean isMax;
                if (cartData.getComboCartData() != null) {
                    isMax = cartData.getComboCartData().getIsMaxCountReached();
                } else {
                    isMax = false;
                }
                List<ProductSizeQuantityInputBasicDetailData> items = cartData.getProductSizeQuantityInputBasicDetailDataList();
                HashSet<Long> ids = new HashSet<>();

                if (items != null && items.size() > 0) {
                    for (ProductSizeQuantityInputBasicDetailData item : items) {
                        ids.add(item.getProductBasicData().getProductArticleId());
                    }
                    comboProductAdapter = new ComboProductAdapter(hostActivity, this.products, ids, isMax, this);
                    AppSession.getInstance().setProductArticleIdHashSet(ids);
                } else {
                    comboProductAdapter = new ComboProductAdapter(hostActivity, this.products, new HashSet<>(), isMax, this);
                    AppSession.getInstance().setProductArticleIdHashSet(ids);
                }
            } else {
                comboProductAdapter = new ComboProductAdapter(hostActivity, this.products, new HashSet<>(), false, this);
                AppSession.getInstance().setProductArticleIdHashSet(new HashSet<>());
            }

            // A divider is added only when the list has none yet. The adapter is recreated on
            // sort, filter and unit changes, and adding one each time would stack the decorations.
            if (productList.getItemDecorationCount() == 0) {
                productList.addItemDecoration(new DividerDecoration(hostActivity));
            }
            productList.setAdapter(comboProductAdapter);
        } else {
            // Later pages hand the adapter the same growing list, now including the new page.
            comboProductAdapter.setProducts(this.products);
        }
    }

    public final void loadComboProducts() {
        // loading stays true until the type 1388 reply or onFailureResponse clears it, which keeps
        // the scroll listener from sending another request meanwhile.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // The offset is the number of products already loaded. Example: after two pages of 20 the
        // offset is 40.
        this.merchandisedProductBrowseRequest.setOffset(this.products != null ? this.products.size() : 0);
        ComboLandingRequestData comboLandingRequestData =
            new ComboLandingRequestData();
        comboLandingRequestData.setMerchandisedProductBrowseRequest(this.merchandisedProductBrowseRequest);
        // Same endpoint as the first load, but type 1388 makes onSuccessResponse append the page
        // instead of replacing the listing.
        RequestObject comboRequestObject =
            new RequestObject(1388,
                comboLandingRequestData,
                this.hostActivity,
                "getComboLandingData");
        TransportManager.getInstance().passData(comboRequestObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add-new entries close the chooser, reset the form with the stored mobile number
            // and open the add-address sheet. isAddressAdded is false because the form was not
            // opened by checkout.
            case R.id.cv_add_new_address:
            case R.id.fab_add:
                this.isAddressAdded = false;
                selectAddressDialog.cancel();
                clearAddressFields();
                addAddressDialog.show();
                break;
            case R.id.cv_enter_pincode:
                pincodeDialog.show();
                break;
            // Before the chooser opens, the session addresses are re-marked so only defAddress is
            // default and it is highlighted. Taps come back through onItemAction as addreessname.
            case R.id.ll_address_layout:
                if (AppSession.getInstance().getCheckoutAddressList() != null && AppSession.getInstance().getCheckoutAddressList().size() > 0) {
                    if (defAddress != null) {
                        for (int i = 0; i < AppSession.getInstance().getCheckoutAddressList().size(); i++) {
                            AddressData a = (AddressData) AppSession.getInstance().getCheckoutAddressList().get(i);
                            if (a.getAddressid().equals(defAddress.getAddressid())) {
                                a.setIsDefault(true);
                            } else {
                                a.setIsDefault(false);
                            }
                        }
                    }
                    AddressAdapter addressAdapter = new AddressAdapter(hostActivity, AppSession.getInstance().getCheckoutAddressList(), this, true);
                    addressList.setAdapter(addressAdapter);
                }
                selectAddressDialog.show();
                break;
            case R.id.ll_home:
                this.addressType = "Home";
                updateAddressTypeTabs();
                break;
            case R.id.ll_office:
                this.addressType = "Work";
                updateAddressTypeTabs();
                break;
            case R.id.ll_other:
                this.addressType = "Others";
                updateAddressTypeTabs();
                break;
            // A location client is created here because requestLocation reads the last location
            // from it. Any exception is swallowed and the form stays as it was.
            case R.id.ll_use_my_location:
                try {
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(hostActivity);
                    requestLocation();
                } catch (Exception e) {
                }
                break;
            case R.id.otp_resend: {
                DialogUtils.hideKeyboard(v, hostActivity);
                DialogUtils.showDefaultProgressCancelable(hostActivity,
                    false);
                otpInput.clearText();
                UserData userData =
                    AppPreferences.getInstance(hostActivity).getUserData();
                // The number is sent with the 91 prefix. Example: "9876543210" becomes
                // "919876543210", and a 12-character entry is used unchanged.
                if (this.enteredMobileNumber.length() == 12) {
                    userData.setMobileNumber(this.enteredMobileNumber);
                } else {
                    userData.setMobileNumber("91" + this.enteredMobileNumber);
                }

                // The token is rebuilt from the user with the new number before type 1 is sent
                // with no body.
                TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
                trackEvent(new EventData("R_RESEND_OTP", null));
                RequestObject requestObject =
                    new RequestObject(1, null,
                        hostActivity, "resendOTP");
                TransportManager.getInstance().passData(requestObject);
                break;
            }
            case R.id.refine:
                showFilterDialog();
                break;
            case R.id.signup_button:
                submitLoginMobile();
                break;
            case R.id.sortby:
                showSortDialog();
                break;
            case R.id.top:
                productList.scrollToPosition(0);
                noProductText.setVisibility(View.GONE);
                break;
            case R.id.tv_Add_combo_product:
                cartDialog.cancel();
                break;
            case R.id.tv_add_address:
                // Checks run in order and stop at the first failure, which gets the error, focus
                // and shake. Name needs at least 2 characters, mobile must pass the Indian number
                // check, both address lines are required, and pincode must be 6 characters. The
                // two lines may not match after trimming, ignoring case: "12 Main St" and " 12
                // main st" are rejected.
                if (nameInput.getText().toString().isEmpty() || nameInput.getText().length() < 2) {
                    showInputError(getString(R.string.Name_should_be_2_40_character), nameInput);
                } else if (!AppUtils.isValidIndianPhone(mobileInput.getText().toString())) {
                    showInputError(getString(R.string.mobile_number), mobileInput);
                } else if (address1Input.getText().toString().isEmpty()) {
                    showInputError(getString(R.string.address_is_required), address1Input);
                } else if (address2Input.getText().toString().isEmpty()) {
                    showInputError(getString(R.string.address_is_required), address2Input);
                } else if (pincodeInput.getText().length() != 6) {
                    showInputError(getString(R.string.pin_code_required), pincodeInput);
                } else if (address1Input.getText().toString().trim().equalsIgnoreCase(address2Input.getText().toString().trim())) {
                    showInputError(getString(R.string.address_1_And_address2_can_not_be_same), address2Input);
                } else {
                    pincodeInput.setError(null);
                    AddressData addressData = new AddressData();
                    addressData.setAddressType(this.addressType);
                    addressData.setAddressName(String.valueOf(nameInput.getText()));
                    addressData.setPinCode(String.valueOf(pincodeInput.getText()));
                    // The contact is stored without a country code: a 12-character entry drops its
                    // first two characters.
                    if (mobileInput.getText().toString().length() == 12) {
                        addressData.setContact(String.valueOf(mobileInput.getText()).substring(2));
                    } else {
                        addressData.setContact(String.valueOf(mobileInput.getText()));
                    }
                    // coordinates only belong to the address if the pincode was not changed
                    if (latitude != null && longitude != null && pincodeInput.getText().toString().equals(this.postalCode)) {
                        addressData.setLatitude(latitude);
                        addressData.setLongitude(longitude);
                    }
                    addressData.setAddress1(String.valueOf(address1Input.getText()));
                    addressData.setAddress2(String.valueOf(address2Input.getText()));
                    addressData.setCity(this.pincodeCity);
                    addressData.setState(this.pincodeState);
                    // The new address is always sent as default; the type 58 reply then makes it
                    // the cart's default address.
                    addressData.setIsDefault(true);
                    // Nothing is sent without a cart, and a cart with no id only shows a generic
                    // error toast.
                    if (this.cartData != null) {
                        if (cartData.getCartId() != null) {
                            DialogUtils.showDefaultProgress(hostActivity, true);
                            RequestObject requestObject =
                                new RequestObject(58,
                                    addressData,
                                    this.cartData.getCartId(),
                                    hostActivity,
                                    "addAddressAndCheckCartForCheckOut");
                            TransportManager.getInstance().passData(requestObject);
                        } else {
                            DialogUtils.showToastMessage(hostActivity, "Something went wrong");
                        }
                    }
                }
                break;
            case R.id.tv_bd_checkout:
                // Checkout proceeds only when the added count equals the combo size. A disabled
                // checkout just closes the sheet. Too few items closes the sheet so the user can
                // keep adding, and too many opens the cart-full dialog, whose "Remove N products"
                // text showCartDetails has already set.
                if (cartData != null && cartData.getComboCartData() != null) {
                    ComboCartData comboData = cartData.getComboCartData();
                    if (comboData.getCombosize() == comboData.getAddedCount()) {
                        if (comboData.isCheckoutDisabled()) {
                            cartDialog.cancel();
                            break;
                        }
                        cartDialog.cancel();
                        // A verified user with saved addresses and a chosen address id goes on to
                        // checkout; with no saved addresses the add-address form opens first. An
                        // unverified user gets the login sheet, and the policy links are loaded
                        // for it.
                        if (AppPreferences.getInstance(hostActivity).getUserData().getisVerified()) {
                            if (cartData != null && cartData.getAddressDataList() != null && cartData.getAddressDataList().size() > 0) {
                                AppSession.getInstance().setCheckoutAddressList(cartData.getAddressDataList());
                                if (cartData != null && cartData.getComboCartData() != null && cartData.getAddressId() != null) {
                                    if (cartData != null && cartData.getAddressId() != null) {
                                        cartDialog.cancel();
                                        cartData.setComboRequest(true);
                                        CartPriceSummary cartPriceSummary = cartData.getCartPriceSummary();
                                        // Both totals are overwritten with the whole-rupee part of
                                        // the combo price, dropping any fraction. Example: 1499.75
                                        // becomes 1499.0.
                                        cartPriceSummary.setTotalRapidPrice((double) comboData.getComboPrice().intValue());
                                        cartPriceSummary.setTotalAmount((double) comboData.getComboPrice().intValue());
                                        cartData.setCartPriceSummary(cartPriceSummary);
                                        // cartDone makes onResume reopen the cart sheet when the
                                        // user comes back from the checkout screen opened by
                                        // fragment 109.
                                        cartDone = true;
                                        trackEvent(new EventData("R_super_combo_checkout_click", null, null));
                                        eventBus.navigateToFragment(109,
                                            this.cartData);
                                    }
                                } else {
                                    DialogUtils.showToastMessage(hostActivity, "Please Select Address");
                                }
                            } else {
                                prefillMobileNumber();
                                isAddressAdded = true;
                                clearAddressFields();
                                addAddressDialog.show();
                            }
                        } else {
                            loadSafetyPolicies();
                            loginDialog.show();
                        }
                    } else {
                        if (comboData.getAddedCount() < comboData.getCombosize()) {
                            cartDialog.cancel();
                        } else {
                            cartFullDialog.show();
                        }
                    }
                }
                break;
            // Returns from the OTP sheet to the login sheet so another number can be entered.
            case R.id.tv_change_otp:
                otpDialog.cancel();
                loginDialog.show();
                break;
            case R.id.tv_check:
                // Only six-character pincodes are sent, with the actual cart id when known. The
                // sheet closes at once and the type 76 reply updates the delivery line; a shorter
                // entry shows the error card.
                if (shippingPincode.getText().toString().length() == 6) {
                    DialogUtils.showDefaultProgress(hostActivity, true);
                    PincodeComboCartCheckoutRequestData requestData = new PincodeComboCartCheckoutRequestData();
                    requestData.setPincode(shippingPincode.getText().toString());
                    if (cartData != null && cartData.getActualCartId() != null) {
                        requestData.setActualCartId(cartData.getActualCartId());
                    }
                    RequestObject requestObject =
                        new RequestObject(76, requestData,
                            hostActivity, "changePincodeForComboCheckout");
                    TransportManager.getInstance().passData(requestObject);
                    pincodeDialog.dismiss();
                } else {
                    AppUtils.setTextOrHide(pincodeErrorText, "Please Provide Valid Pincode");
                    pincodeErrorCard.setVisibility(View.VISIBLE);
                }
                break;
            // Reopens the cart sheet with the last cart. openProductDetailScreen is cleared so a
            // later cached redraw keeps this cart.
            case R.id.tv_continue_cart:
                cartDialog.show();
                openProductDetailScreen = false;
                showCartDetails(cartData);
                break;
            case R.id.tv_deliver_here:
                // Requires an address tapped in the chooser and a cart id; either missing gives
                // the "Please Select Address" toast. The type 60 reply closes the chooser and
                // reopens the cart sheet.
                if (currentAddressData != null && currentAddressData.getAddressid() != null) {
                    AddressCartRequestData addressCartRequestData = new AddressCartRequestData();
                    if (cartData != null && cartData.getCartId() != null) {
                        addressCartRequestData.setCartId(cartData.getCartId());
                        addressCartRequestData.setAddressId(currentAddressData.getAddressid());
                        DialogUtils.showDefaultProgress(hostActivity, true);

                        RequestObject requestObject =
                            new RequestObject(60,
                                addressCartRequestData, hostActivity, "changeAddressForCheckout");
                        TransportManager.getInstance().passData(requestObject);
                    } else {
                        DialogUtils.showToastMessage(hostActivity, "Please Select Address");
                    }
                } else {
                    DialogUtils.showToastMessage(hostActivity, "Please Select Address");
                }
                break;
            // The "Go to cart" button of the combo-full dialog. It marks the combo cart as
            // modified, closes the dialog and redraws the cart; the sheet itself only opens if
            // showCartDetails finds the session update flag set.
            case R.id.tv_ok:
                AppSession.getInstance().setComboCartModified(true);
                comboFullDialog.cancel();
                showCartDetails(cartData);
                break;
            case R.id.tv_otp_verification:
                verifyOtp();
                break;
            // Opens the policy page through fragment 134 with a title and URL. Nothing happens
            // before loadSafetyPolicies has produced the links.
            case R.id.tv_privacy_policy:
                if (safetyAndPoliciesData != null && safetyAndPoliciesData.getPrivacyPolicyURL() != null) {
                    loginDialog.cancel();
                    SafetyData safetyData =
                        new SafetyData("Privacy Policy",
                            safetyAndPoliciesData.getPrivacyPolicyURL());
                    eventBus.navigateToFragment(134,
                        safetyData);
                }
                break;
            case R.id.tv_term_of_use:
                if (safetyAndPoliciesData != null && safetyAndPoliciesData.getTermsofUseURL() != null) {
                    loginDialog.cancel();
                    SafetyData safetyData =
                        new SafetyData("Terms of Use",
                            safetyAndPoliciesData.getTermsofUseURL());
                    eventBus.navigateToFragment(134,
                        safetyData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemAction(int itemId, Object item) {
        // Ids 1 and 2 are handled before the switch on resource ids. Each keeps its list in step
        // with a checkbox.
        if (itemId == 1) {
            RefinePoJo refinePoJo = (RefinePoJo) item;
            if (refinePoJo.isChecker()) {
                selectedItems1.add(refinePoJo.getValue());
            } else {
                selectedItems1.remove(refinePoJo.getValue());
            }
            return;
        }
        if (itemId == 2) {
            RefinePoJo refinePoJo = (RefinePoJo) item;
            if (refinePoJo.isChecker()) {
                selectedItems2.add(refinePoJo.getValue());
            } else {
                selectedItems2.remove(refinePoJo.getValue());
            }
            return;
        }
        switch (itemId) {
            // A chooser tap points the cart at that address and its delivery type at once. If the
            // chooser closes without "Deliver here", its dismiss listener restores defAddress.
            case R.id.addreessname:
                currentAddressData = (AddressData) item;
                if (cartData != null) {
                    cartData.setAddressId(currentAddressData.getAddressid());
                    if (currentAddressData.getDeliverySupportType() != null) {
                        cartData.setTxnType(currentAddressData.getDeliverySupportType());
                    } else {
                        cartData.setTxnType(null);
                    }
                }
                break;
            // A size or quantity change from a cart line is sent as type 20 with the actual cart
            // id. The new size and quantity text is kept in newSizeAndQuantity.
            case R.id.cart_product_data: {
                DialogUtils.showDefaultProgressCancelable(this.hostActivity, false);
                CartUpdateRequestWithSelectionInformation requestData = (CartUpdateRequestWithSelectionInformation) item;
                CartUpdateRequest cartUpdateRequest = requestData.getCartUpdateRequest();
                this.newSizeAndQuantity = requestData.getUpdateedSizeQty();
                if (cartData != null && cartData.getActualCartId() != null) {
                    cartUpdateRequest.setCartId(cartData.getActualCartId());
                }
                RequestObject requestObject =
                    new RequestObject(20, cartUpdateRequest,
                        this.hostActivity, "updateSizeAndQuantityOfCartWithCode");
                TransportManager.getInstance().passData(requestObject);
                break;
            }
            // Removal from the grid builds a delete request from the product's article id. Both
            // remove-dialog buttons are bound again on every open, so OK always deletes the item
            // that opened it.
            case R.id.cv_close: {
                ProductBasicData data = (ProductBasicData) item;
                CartDeleteRequest deleteRequest = new CartDeleteRequest();
                deleteRequest.setProductArticleId(data.getProductArticleId());
                removeDialog.show();
                cancelRemove.setOnClickListener(view -> cancelRemoveDialog(view));
                okRemove.setOnClickListener(view -> removeCartProductFromDialog(deleteRequest, view));
                break;
            }
            // A unit tab tap resets every query setting: paging offset and product index go to 0,
            // the filter is dropped, products and adapter are cleared and the unit's request data
            // is loaded. filterDone is cleared so the reply refreshes the filter options for the
            // new unit.
            case R.id.linerarLayout: {
                loading = false;
                productList.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                UnitData unitObjectData = (UnitData) item;
                headerTitle = unitObjectData.getTitle();
                eventBus.handleEvent(501,
                    new HeaderData(false,
                        unitObjectData.getTitle(), false, false, true, false, false));
                if (unitAdapter != null) {
                    unitAdapter.selectPosition(unitObjectData.getCurrentPosition());
                }
                products = null;
                merchandisedProductBrowseRequest.setOffset(0);
                merchandisedProductBrowseRequest.setProductIndex(0);
                filterDone = false;
                merchandisedProductBrowseRequest.setEnrichedFilterSearchRequestData(null);
                comboProductAdapter = null;

                ComboLandingRequestData comboLandingRequestData =
                    new ComboLandingRequestData();
                merchandisedProductBrowseRequest.setRequestData(unitObjectData.getUnitData());
                comboLandingRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
                RequestObject comboRequestObject =
                    new RequestObject(66,
                        comboLandingRequestData,
                        getActivity(),
                        "getComboLandingData");
                TransportManager.getInstance().passData(comboRequestObject);
                break;
            }
            case R.id.removecartlayout: {
                CartDeleteRequest cartDeleteRequest = (CartDeleteRequest) item;
                removeDialog.show();
                cancelRemove.setOnClickListener(view -> dismissRemoveDialog(view));
                okRemove.setOnClickListener(view -> removeCartProduct(cartDeleteRequest, view));
                break;
            }
            // Size tap inside the add-to-combo sheet; addComboProductToCart sends this value.
            case R.id.size_layout:
                selectedSizeValue = (String) item;
                break;
            case R.id.tv_add_to_cart: {
                ProductBasicData productData = (ProductBasicData) item;
                // An addable product first loads its description as type 77, whose reply opens the
                // size sheet. A disabled product shows the combo-full dialog with the current
                // added count instead.
                if (!productData.isAddDisabled()) {
                    ProductRequestData requestData = new ProductRequestData();
                    requestData.setDynamicRequestData(null);
                    requestData.setNotificationData(null);
                    requestData.setIsComboRequest(true);
                    requestData.setProductId(productData.getProductArticleId());
                    DialogUtils.showDefaultProgressCancelable(this.hostActivity,
                        false);
                    RequestObject requestObject =
                        new RequestObject(77,
                            requestData,
                            this.hostActivity,
                            "getProductDescriptionData");
                    TransportManager.getInstance().passData(requestObject);
                    break;
                }
                if (cartData.getComboCartData() != null) {
                    ComboCartData comboData = cartData.getComboCartData();
                    AppUtils.setTextOrHide(detailsText, "You can add maximum of " + comboData.getAddedCount() + " products in cart for combo orders, Please remove other products to add more products.");
                }
                comboFullDialog.show();
                break;
            }
            // A new sort resets the offset and clears products and adapter, so the reply rebuilds
            // the grid from the first page in the new order.
            case R.id.txt_sort: {
                sortBy = (String) item;
                merchandisedProductBrowseRequest.setSortBy(sortBy);
                merchandisedProductBrowseRequest.setOffset(0);
                DialogUtils.showDefaultProgressCancelable(this.hostActivity, false);
                products = null;
                comboProductAdapter = null;
                sortDialog.cancel();
                HashMap<String, Object> sortByData = new HashMap<>();
                sortByData.put("SORT_BY", sortBy);
                trackEvent(new EventData("R_LIST_FILTERING", sortByData, null));
                ComboLandingRequestData comboLandingRequestData = new ComboLandingRequestData();
                comboLandingRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
                RequestObject comboRequestObject = new RequestObject(66, comboLandingRequestData, this.getActivity(), "getComboLandingData");
                TransportManager.getInstance().passData(comboRequestObject);
                break;
            }
            // Opens the product detail page in the combo flow with the current cart and engagement
            // data. The click is logged with whichever product attributes are present, and
            // openProductDetailScreen is set so the return redraw takes the cart from the session.
            case R.id.warehouse_product_data: {
                ProductBasicData itemData = (ProductBasicData) item;
                ContainerEngagementData containerEngagementData = new ContainerEngagementData();

                AllProductData navigationRequest =
                    new AllProductData();
                navigationRequest.setListingId(itemData.getProductArticleId());
                navigationRequest.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                navigationRequest.setTitle(itemData.getProductText());
                navigationRequest.setProductDetailFlowType("COMBO_PRODUCT_FLOW");
                navigationRequest.setComboCartButtonType(cartFlowType);
                navigationRequest.setCartCheckoutResponseData(cartData);
                HashMap<String, Object> requestData = new HashMap<>();
                requestData.put("SOURCE",
                    "COMBO_LISTING_SCREEN");
                requestData.put("sourceId", resultSourceId);
                requestData.put("sourceType", "combo_product_list");
                if (itemData.getArticleNumber() != null) {
                    requestData.put("articleNumber", itemData.getArticleNumber());
                }
                if (itemData.getProductCategory() != null) {
                    requestData.put("productCategory", itemData.getProductCategory());
                }
                if (itemData.getProductColor() != null) {
                    requestData.put("productColor", itemData.getProductColor());
                }
                if (itemData.getProductSubCategory() != null) {
                    requestData.put("productSubCategory", itemData.getProductSubCategory());
                }
                if (itemData.getProductSubCategoryType() != null) {
                    requestData.put("productSubCategoryType", itemData.getProductSubCategoryType());
                }
                if (this.listingData != null && this.listingData.getContainerEngagementData() != null) {
                    ContainerEngagementData listingEngagementData = this.listingData.getContainerEngagementData();
                    if (listingEngagementData.getLandingContainerId() != null) {
                        requestData.put("containerId", listingEngagementData.getLandingContainerId());
                        containerEngagementData.setLandingContainerId(listingEngagementData.getLandingContainerId());
                    }
                }
                containerEngagementData.setSourceId(resultSourceId);
                containerEngagementData.setSourceType("combo_product_list");
                navigationRequest.setContainerEngagementData(containerEngagementData);
                trackEvent(new EventData("R_PRODUCT_CLICK",
                    requestData,
                    navigationRequest.getListingId()));

                openProductDetailScreen = true;
                eventBus.navigateToFragment(220,
                    navigationRequest);
                break;
            }
            default:
                break;
        }
    }

    public final void showInputError(String msg, EditText editText) {
        // Marks the field, moves focus to it and shakes it, so the user sees which field failed.
        editText.setError(msg);
        editText.requestFocus();
        shakeView(editText);
    }

    public final void clearAddressFields() {
        // Clearing the pincode field does not start a lookup, because the watcher only fires at
        // six characters.
        nameInput.setText("");
        pincodeInput.setText("");
        cityInput.setText("");
        stateInput.setText("");
        address1Input.setText("");
        address2Input.setText("");
        addAddressScroll.scrollTo(0, 0);
        this.nameInput.requestFocus();
        // Every fresh form starts on the Home type, with the stored mobile number filled in.
        this.addressType = "Home";
        updateAddressTypeTabs();
        prefillMobileNumber();
    }

    public final void prefillMobileNumber() {
        // Only a 12-character stored number is copied, with its first two characters dropped:
        // "919876543210" becomes "9876543210". An empty value or the text "null" clears the field,
        // and any other length leaves it unchanged.
        String rawMobleNumber = AppPreferences.getInstance(hostActivity)
            .getUserData()
            .getMobileNumber();
        if (TextUtils.isEmpty(rawMobleNumber) ||
            rawMobleNumber.equals("null")) {
            mobileInput.setText("");
        } else {
            if (rawMobleNumber.length() == 12) {
                mobileInput.setText(rawMobleNumber.substring(2,
                    rawMobleNumber.length()));
            }
        }
    }

    public final void updateAddressTypeTabs() {
        // "Home" and "Work" are matched ignoring case; any other value highlights the Others tab.
        // The chosen tab gets the filled background, white text and a white icon, and the rest get
        // the border style.
        if ("Home".equalsIgnoreCase(this.addressType)) {
            this.homeTypeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            this.officeTypeLayout.setBackgroundResource(R.drawable.border_button);
            this.otherTypeLayout.setBackgroundResource(R.drawable.border_button);
            this.homeTypeText.setTextColor(getResources().getColor(R.color.white));
            this.officeTypeText.setTextColor(getResources().getColor(R.color.neutral_80));
            this.otherTypeText.setTextColor(getResources().getColor(R.color.neutral_80));
            this.homeImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.white), PorterDuff.Mode.SRC_IN);
            this.officeImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            this.otherImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.neutral_80), PorterDuff.Mode.SRC_IN);
        } else if ("Work".equalsIgnoreCase(this.addressType)) {
            this.officeTypeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            this.homeTypeLayout.setBackgroundResource(R.drawable.border_button);
            this.otherTypeLayout.setBackgroundResource(R.drawable.border_button);
            this.officeTypeText.setTextColor(getResources().getColor(R.color.white));
            this.homeTypeText.setTextColor(getResources().getColor(R.color.neutral_80));
            this.otherTypeText.setTextColor(getResources().getColor(R.color.neutral_80));
            this.homeImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            this.officeImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.white), PorterDuff.Mode.SRC_IN);
            this.otherImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.neutral_80), PorterDuff.Mode.SRC_IN);
        } else {
            this.otherTypeLayout.setBackgroundResource(R.drawable.revamp_primary_80_button);
            this.officeTypeLayout.setBackgroundResource(R.drawable.border_button);
            this.homeTypeLayout.setBackgroundResource(R.drawable.border_button);
            this.officeTypeText.setTextColor(getResources().getColor(R.color.neutral_80));
            this.homeTypeText.setTextColor(getResources().getColor(R.color.neutral_80));
            this.otherTypeText.setTextColor(getResources().getColor(R.color.white));
            this.homeImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            this.officeImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.neutral_80), PorterDuff.Mode.SRC_IN);
            this.otherImage.setColorFilter(ContextCompat.getColor(hostActivity,
                R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    public final void loadSafetyPolicies() {
        // The session copy is used when present; type 35 is sent only when the session has none.
        safetyAndPoliciesData = AppSession.getInstance().getSafetyAndPoliciesData();
        if (safetyAndPoliciesData == null) {
            RequestObject requestObject =
                new RequestObject(35,
                    null,
                    hostActivity,
                    "getSafetyAndPoliciesData");

            TransportManager.getInstance().passData(requestObject);
        }
    }

    public final void dismissAllDialogs() {
        // Cancels only the chooser, add-address and cart sheets. Cancelling the chooser also runs
        // its dismiss listener, which puts the cart back on defAddress.
        if (selectAddressDialog != null) {
            selectAddressDialog.cancel();
        }
        if (addAddressDialog != null) {
            addAddressDialog.cancel();
        }
        if (cartDialog != null) {
            cartDialog.cancel();
        }
    }

    public final void applyPrepaidDiscountExperiment(String experimentCode, CartCheckoutResponseData data) {
        // Only the code "PREPAID_DISCOUNT_Y" with a non-zero saving shows the prepaid row.
        // Example: a saving of 50 shows as the rupee sign followed by " 50". Every other code or
        // missing piece hides the row.
        if ("PREPAID_DISCOUNT_Y".equalsIgnoreCase(experimentCode)) {
            if (data.getPaymentAdditionalData() != null) {
                PaymentAdditionalData paymentAdditionalData = data.getPaymentAdditionalData();
                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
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
        } else if ("PREPAID_DISCOUNT_N".equalsIgnoreCase(experimentCode)) {
            prepaidDiscountLayout.setVisibility(View.GONE);
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }

    public final void applyPrepaidFeature(CartCheckoutResponseData data) {
        // The live feature data wins when its name is the prepaid feature. Otherwise the default
        // list is searched for the prepaid feature's default code. With no usable code the row is
        // hidden, except that an empty default list leaves the row as it was.
        ABData abData = AppPreferences.getInstance(hostActivity).getAbData();
        if (abData != null) {
            ABFeatureData abFeatureData = abData.getAbFeatureData();
            DefaultFeatureData defaultFeatureData = null;
            if (abFeatureData != null) {
                if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(abFeatureData.getFeatureName())) {
                    if (abFeatureData.getFeatureCodeValue() != null) {
                        applyPrepaidDiscountExperiment(abFeatureData.getFeatureCodeValue(), data);
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else if (abData.getDefaultABFeatureDataList() != null) {
                    // fall back to the default code of the prepaid feature
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    if (defaultABFeatureDataList.getDefaultFeatureDataList() != null
                        && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                        for (DefaultFeatureData featureData : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                            if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(featureData.getFeatureName())) {
                                defaultFeatureData = featureData;
                                break;
                            }
                        }
                        if (defaultFeatureData != null) {
                            if (defaultFeatureData.getDefaultCode() != null) {
                                applyPrepaidDiscountExperiment(defaultFeatureData.getDefaultCode(), data);
                                return;
                            }
                            prepaidDiscountLayout.setVisibility(View.GONE);
                            return;
                        }
                        prepaidDiscountLayout.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            } else if (abData.getDefaultABFeatureDataList() != null) {
                DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                if (defaultABFeatureDataList.getDefaultFeatureDataList() != null
                    && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0) {
                    for (DefaultFeatureData featureData : defaultABFeatureDataList.getDefaultFeatureDataList()) {
                        if ("FEATURE_NAME_PREPAID".equalsIgnoreCase(featureData.getFeatureName())) {
                            defaultFeatureData = featureData;
                            break;
                        }
                    }
                    if (defaultFeatureData != null) {
                        if (defaultFeatureData.getDefaultCode() != null) {
                            applyPrepaidDiscountExperiment(defaultFeatureData.getDefaultCode(), data);
                            return;
                        }
                        prepaidDiscountLayout.setVisibility(View.GONE);
                        return;
                    }
                    prepaidDiscountLayout.setVisibility(View.GONE);
                    return;
                }
            } else {
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }

    public final void showCartDetails(CartCheckoutResponseData data) {
        if (data != null) {
            // A/B data in the cart is saved first, so applyPrepaidFeature below reads the newest
            // value.
            if (data.getAbData() != null) {
                AppPreferences.getInstance(hostActivity).setAbData(data.getAbData());
            }
            cartChangingInfo.setVisibility(View.GONE);
            applyPrepaidFeature(data);
            // Only verified users see the add-new-address card in the cart sheet.
            if (AppPreferences.getInstance(hostActivity).getUserData().getisVerified()) {
                addNewAddressCard.setVisibility(View.VISIBLE);
            } else {
                addNewAddressCard.setVisibility(View.GONE);
            }
            // With saved addresses, the default one fills the address card and sets the cart's
            // address id, delivery type and address data. The loop does not stop, so if several
            // are marked default the last one wins.
            if (data.getAddressDataList() != null && data.getAddressDataList().size() > 0) {
                pincodeCard.setVisibility(View.GONE);
                List<AddressData> addresslist = data.getAddressDataList();
                AppSession.getInstance().setCheckoutAddressList(addresslist);
                for (AddressData a : addresslist) {
                    if (a.getIsDefault()) {
                        defAddress = a;
                        AppUtils.setTextOrHide(addressNameText, a.getAddressName());
                        AppUtils.setTextOrHide(mobileNumberText, "Phone Number:" +
                            a.getContact());
                        if (a.getAddressType() != null) {
                            if ("Home".equalsIgnoreCase(a.getAddressType())) {
                                this.addressTypeImage.setImageResource(R.drawable.revamp_cottage);
                            } else if ("Work".equalsIgnoreCase(a.getAddressType())) {
                                this.addressTypeImage.setImageResource(R.drawable.revamp_office);
                            } else if ("Others".equalsIgnoreCase(a.getAddressType())) {
                                this.addressTypeImage.setImageResource(R.drawable.revamp_other);
                            } else {
                                this.addressTypeImage.setImageResource(R.drawable.revamp_cottage);
                            }
                        } else {
                            this.addressTypeImage.setImageResource(R.drawable.revamp_cottage);
                        }
                        // Example: address lines "12 Park Street" and "Floor 2", city Pune,
                        // pincode 411001 and state Maharashtra give "12 Park Street Floor 2" then
                        // a new line with "Pune-411001,Maharashtra".
                        String addressText;
                        if (a.getAddress2() != null) {
                            addressText =
                                a.getAddress1() + " " + a.getAddress2() +
                                    "\n" + a.getCity() +
                                    "-" + a.getPinCode() +
                                    "," + a.getState();
                        } else {
                            addressText =
                                a.getAddress1() + "\n" + a.getCity() +
                                    "-" + a.getPinCode() +
                                    "," + a.getState();
                        }
                        AppUtils.setTextOrHide(displayableAddressText, addressText);
                        addressCard.setVisibility(View.VISIBLE);
                        data.setAddressId(a.getAddressid());
                        if (a.getDeliverySupportType() != null) {
                            data.setTxnType(a.getDeliverySupportType());
                        } else {
                            data.setTxnType(null);
                        }
                        data.setAddressData(a);
                    }
                }
            } else {
                // With no addresses the pincode card shows instead. Its line reads "Deliver to
                // City - Pincode" from the saved pincode data, or asks for a pincode when none is
                // saved.
                pincodeCard.setVisibility(View.VISIBLE);
                addressCard.setVisibility(View.GONE);
                if (AppPreferences.getInstance(hostActivity).getPincodeData() != null) {
                    PincodeData pincodeData =
                        AppPreferences.getInstance(hostActivity)
                            .getPincodeData();
                    if (pincodeData.getCity() != null && pincodeData.getPincode() != null) {
                        AppUtils.setTextOrHide(deliveryText, "Deliver to " +
                            pincodeData.getCity() + " - " + pincodeData.getPincode());
                    } else {
                        AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                    }
                } else {
                    AppUtils.setTextOrHide(deliveryText, "Please Enter pincode to check delivery");
                }
                pincodeCard.setVisibility(View.VISIBLE);
            }

            if (data.getComboCartData() != null) {
                ComboCartData comboCartData = data.getComboCartData();
                AppUtils.setTextOrHide(expectedDelivery, comboCartData.getExpectedDeliveryDate());
                AppUtils.setTextOrHide(cartTotalBottomText, AppUtils.formatRupeeWithSpace(String.valueOf(comboCartData.getComboPrice())));
                rapidPriceLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(addedCountText, String.valueOf(comboCartData.getAddedCount()));
                AppUtils.setTextOrHide(comboSizeText, String.valueOf(comboCartData.getCombosize()));
                AppUtils.setTextOrHide(dialogComboSizeText, String.valueOf(comboCartData.getCombosize()));
                AppUtils.setTextOrHide(dialogAddedCountText, String.valueOf(comboCartData.getAddedCount()));
                // A count above the combo size turns both count labels to the negative colour.
                // Example: 4 added with size 3 is shown in red.
                if (comboCartData.getAddedCount() > comboCartData.getCombosize()) {
                    dialogAddedCountText.setTextColor(hostActivity.getResources().getColor(R.color.negative_50));
                    addedCountText.setTextColor(hostActivity.getResources().getColor(R.color.negative_50));
                } else {
                    dialogAddedCountText.setTextColor(hostActivity.getResources().getColor(R.color.Secondary_60));
                    addedCountText.setTextColor(hostActivity.getResources().getColor(R.color.Secondary_60));
                }
                if (comboCartData.getComboPrice() != null) {
                    try {
                        AppUtils.setTextOrHide(comboTotalText, getString(R.string.rupees_value, String
                            .valueOf(comboCartData.getComboPrice())));
                        totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(comboCartData.getComboPrice())));
                        cartTotalBottomText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(comboCartData.getComboPrice())));
                    } catch (Exception e) {
                    }
                }

                // With an additional discount the rapid-price row shows the pre-discount total.
                // Example: combo price 999 and discount 200 show 1199, with 200 on the discount
                // row. Without one, the combo price is shown and the discount row hidden.
                if (comboCartData.getAdditionalDiscount() > 0) {
                    AppUtils.setTextOrHide(additionalDiscountText, getString(R.string.rupees_value, String
                        .valueOf(comboCartData.getAdditionalDiscount())));
                    if (comboCartData.getComboPrice() != null) {
                        int totalBeforeDiscount = comboCartData.getComboPrice().intValue() +
                            comboCartData.getAdditionalDiscount();
                        AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(totalBeforeDiscount)));
                    }
                    additionalDiscountLayout.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(comboCartData.getComboPrice())));
                    additionalDiscountLayout.setVisibility(View.GONE);
                }
                // At or above the combo size the full banner shows and the buttons read Continue
                // and CHECKOUT. Over the size, the cart-full text asks to remove the extra.
                // Example: 5 added with size 3 gives "Remove 2 products".
                if (comboCartData.getAddedCount() > 0) {
                    if (comboCartData.getAddedCount() >= comboCartData.getCombosize()) {
                        comboFullLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(continueCheckoutText, "Continue");
                        AppUtils.setTextOrHide(continueCartText, hostActivity.getString(R.string.CHECKOUT));
                        if (comboCartData.getAddedCount() > comboCartData.getCombosize()) {
                            int extra = comboCartData.getAddedCount() - comboCartData.getCombosize();
                            if (extra == 1) {
                                AppUtils.setTextOrHide(ticketTextViewPlaceholder, "Remove " + extra + " product from the cart to checkout with the super combo");
                            } else {
                                AppUtils.setTextOrHide(ticketTextViewPlaceholder, "Remove " + extra + " products from the cart to checkout with the super combo");
                            }
                        }
                    } else {
                        AppUtils.setTextOrHide(continueCheckoutText, "Add More products");
                        comboFullLayout.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(continueCartText, hostActivity.getString(R.string.Continue));
                    }
                } else {
                    AppUtils.setTextOrHide(continueCheckoutText, "Add More products");
                    AppUtils.setTextOrHide(continueCartText, hostActivity.getString(R.string.Continue));
                    comboFullLayout.setVisibility(View.GONE);
                }
                // The grid disables its add buttons while the combo cart reports its maximum
                // count.
                if (comboProductAdapter != null) {
                    comboProductAdapter.setAddDisabled(comboCartData.getIsMaxCountReached());
                }
            }

            if (data.getCartPriceSummary() != null) {
                CartPriceSummary priceSummary =
                    data.getCartPriceSummary();
                // The MRP row is struck through. A zero or missing shipping fee shows "Free" in
                // the positive colour; any other fee shows its rupee value in black.
                if (priceSummary.getTotalMrp() != null) {
                    mrpLayout.setVisibility(View.VISIBLE);
                    mrpText.setPaintFlags(mrpText.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
                    AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(priceSummary.getTotalMrp())));
                } else {
                    mrpLayout.setVisibility(View.GONE);
                }
                if (priceSummary.getShippingFee() != null) {
                    if (priceSummary.getShippingFee().doubleValue() == 0.0) {
                        shippingAmountText.setText(getString(R.string.Free));
                        shippingAmountText.setTextColor(hostActivity.getResources().getColor(R.color.positive_50));
                    } else {
                        shippingAmountText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                        shippingAmountText.setText(getString(R.string.rupees_value, String.valueOf(priceSummary.getShippingFee())));
                    }
                } else {
                    shippingAmountText.setTextColor(hostActivity.getResources().getColor(R.color.positive_50));
                    shippingAmountText.setText(getString(R.string.Free));
                }
            }
            // A cart with items is also stored in the session, which refreshListing reads after
            // the product detail page.
            if (data.getProductSizeQuantityInputBasicDetailDataList() != null && data.getProductSizeQuantityInputBasicDetailDataList().size() > 0) {
                AppSession.getInstance().setCartData(data);
                cartRecyclerView.setVisibility(View.VISIBLE);
                noCart.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList =
                    data.getProductSizeQuantityInputBasicDetailDataList();
                // Sizes are rewritten in place with their display values from the same category
                // mapping used for the size sheet, so the cart list shows display sizes.
                if (AppPreferences.getInstance(hostActivity).getDisplaySizeMapping() != null) {
                    SizeMappingData displaySizeMapping =
                        AppPreferences.getInstance(hostActivity).getDisplaySizeMapping();
                    if (displaySizeMapping.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> sizeMappingHashMap =
                            displaySizeMapping.getDisplaySizeMapping();
                        for (ProductSizeQuantityInputBasicDetailData
                            productSizeQuantityInputBasicDetailData
                            : productSizeQuantityInputBasicDetailDataList) {
                            String category =
                                productSizeQuantityInputBasicDetailData.getProductBasicData()
                                    .getProductCategory();
                            if (category != null && sizeMappingHashMap.containsKey(category)) {
                                HashMap<String, String> sizeHashMap =
                                    sizeMappingHashMap.get(category);
                                for (SizeQuantityInputData sizeData : productSizeQuantityInputBasicDetailData.getProductSizeQuantityInputData().getSizeQuantityInputDataList()) {
                                    if (sizeHashMap != null && sizeHashMap.containsKey(sizeData.getSize())) {
                                        sizeData.setSize(sizeHashMap.get(sizeData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }

                // The cart adapter is created once and then only given new items.
                if (cartAdapter == null) {
                    cartAdapter = new CartAdapter2(getSafeContext(),
                        productSizeQuantityInputBasicDetailDataList, this);
                } else {
                    cartAdapter.setCartItems(productSizeQuantityInputBasicDetailDataList);
                }
                cartRecyclerView.setAdapter(cartAdapter);
            } else {
                // An empty cart hides the item list, summary and pincode card and shows the
                // empty-cart card.
                mainLayout.setVisibility(View.GONE);
                pincodeCard.setVisibility(View.GONE);
                cartRecyclerView.setVisibility(View.GONE);
                noCart.setVisibility(View.VISIBLE);
            }

            // When the session reports an update, the parked message fills the info line and the
            // sheet opens; the message is then cleared so it shows only once.
            if (AppSession.getInstance().isSessionUpdateDone()) {
                AppSession.getInstance().setComboCartModified(false);
                AppUtils.setTextOrHide(cartChangingInfo, AppSession.getInstance()
                    .getComboCartValueModifiedMessage());
                cartDialog.show();
                AppSession.getInstance().setComboCartValueModifiedMessage(null);
            }
        }
    }

    private void showProductsDelayed() {
        // Runs after the 100 ms post from case 66 and draws searchResult's products with whatever
        // landingData holds at that time.
        if (landingData.getShortlistedProductIdSet() != null) {
            showProducts((ArrayList) searchResult.getProductBasicDataList(), (HashSet) landingData.getShortlistedProductIdSet());
        } else {
            showProducts((ArrayList) searchResult.getProductBasicDataList(), new HashSet<>());
        }
    }

    public final void shakeView(EditText textBox) {
        textBox.startAnimation(AnimationUtils.loadAnimation(hostActivity,
            R.anim.shake));
    }

    public final void verifyOtp() {
        // An OTP that is empty after trimming only shows a toast. Otherwise the OTP and the stored
        // user id are sent as type 71, and an R_CONFIRM_OTP event records manual entry.
        if (otpInput.getText().toString().trim().isEmpty()) {
            DialogUtils.showToastMessage(hostActivity,
                getString(R.string.please_enter_otp));
        } else {
            DialogUtils.hideKeyboard(otpVerifyButton, hostActivity);
            DialogUtils.showDefaultProgress(hostActivity, false);
            HashMap<String, Object> requestData =
                new HashMap<>();
            requestData.put("VERIFY_BY",
                "MANUAL");

            trackEvent(new EventData("R_CONFIRM_OTP", requestData,
                null));
            InfoData infoData = new InfoData();
            infoData.setInfo(otpInput.getText().toString());
            AdditionalData data = new AdditionalData();
            if (AppPreferences.getInstance(hostActivity).getUserId() != null) {
                data.setAdditionalData(String.valueOf(AppPreferences.getInstance(hostActivity).getUserId()));
            }
            infoData.setAdditionalData(data);
            RequestObject requestObject =
                new RequestObject(71,
                    infoData,
                    hostActivity,
                    "processInfoData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    public final void showUnitHeaders(List<UnitData> unitList) {
        // The first unit's title becomes the header title. The header event is sent only when the
        // adapter is first created, so later redraws keep the header that was set on a tab tap.
        if (unitList != null && unitList.size() > 0) {
            String title = unitList.get(0).getTitle();
            headerTitle = title;
            if (unitAdapter == null) {
                eventBus.handleEvent(501,
                    new HeaderData(false,
                        title, false, false, true, false, false));
                unitAdapter = new UnitTabAdapter(hostActivity, unitList, title, this);
            } else {
                unitAdapter.setUnits(unitList);
            }
            subcategoryList.setAdapter(unitAdapter);
            // Scrolls the tab strip to the adapter's selected tab so it stays in view after a
            // redraw.
            subcategoryList.scrollToPosition(unitAdapter.selectedPosition);
        }
    }

    public final void submitLoginMobile() {
        // An invalid number marks, focuses and shakes the field and sends nothing.
        if (!AppUtils.isValidIndianPhone(loginMobileInput.getText().toString())) {
            loginMobileInput.setError(getString(R.string.validate_mobile));
            loginMobileInput.requestFocus();
            shakeView(loginMobileInput);
        } else {
            enteredMobileNumber = loginMobileInput.getText().toString();
            UserData userData =
                AppPreferences.getInstance(hostActivity).getUserData();

            // With no stored user a new one is built from the Android id, the carrier name (or
            // "CLONE" for a clone install) and the stored push token id.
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

            // the stored number always carries the 91 country code
            if (loginMobileInput.getText().toString() != null && !loginMobileInput.getText().toString().equals("")) {
                // Numbers are stored with the 91 prefix. A 12-character entry starting with 91 is
                // kept, another 12-character entry has its first two characters replaced by 91,
                // and a 10-character entry gets 91 in front. Example: "9876543210" becomes
                // "919876543210"; other lengths leave the stored number unchanged.
                if (loginMobileInput.getText().toString().length() == 12) {
                    if (loginMobileInput.getText().toString().startsWith("91")) {
                        userData.setMobileNumber(loginMobileInput.getText().toString());
                    } else {
                        userData.setMobileNumber("91" + loginMobileInput.getText().toString().substring(2, loginMobileInput.length()));
                    }
                } else if (loginMobileInput.getText().toString().length() == 10) {
                    userData.setMobileNumber("91" + loginMobileInput.getText());
                }
            }
            DialogUtils.hideKeyboard(getView(), hostActivity);
            saveUserData(userData);
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), hostActivity);
            DialogUtils.showDefaultProgressCancelable(hostActivity, false);
            ModifiedRequestData modifiedRequestData =
                new ModifiedRequestData();
            AdditionalData additionalData = new AdditionalData();
            if (AppPreferences.getInstance(hostActivity).getUserId() != null) {
                additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(hostActivity).getUserId()));
            }
            modifiedRequestData.setAdditionalData(additionalData);

            // Type 70 asks for the OTP; its reply swaps the login sheet for the OTP sheet.
            RequestObject requestObject =
                new RequestObject(70,
                    modifiedRequestData,
                    hostActivity,
                    "requestData");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    public void saveUserData(UserData u) {
        // Saves only when the user's token id differs from the stored push id. The token id is
        // replaced and flagged as changed only when the stored push id is non-empty. Example:
        // token "A" with stored id "B" becomes "B" with the changed flag set.
        if (u.getTokenId() == null || !u.getTokenId().equals(AppPreferences.getInstance(hostActivity).getGcmId())) {
            String gcm = AppPreferences.getInstance(hostActivity).getGcmId();
            if (gcm != null && !gcm.equals("")
                && (u.getTokenId() == null || !u.getTokenId().equals(AppPreferences.getInstance(hostActivity).getGcmId()))) {
                u.setTokenId(AppPreferences.getInstance(hostActivity).getGcmId());
                u.setTokenIdChanged(true);
            }
            AppPreferences.getInstance(hostActivity).setUserData(u);
            TransportManager.getInstance().setToken(new JsonSerializer().toJson(u), hostActivity);
        }
    }

    private void showSizeChart(ProductData productData,
                               View view) {
        sizeChartDialog.show();
        // Shows the chart already loaded in case 77 and logs the click with the product id.
        trackEvent(new EventData("R_SIZE_CHART_CLICK",
            Long.valueOf(productData.getProductId())));
    }

    private void addComboProductToCart(ProductAndSimilarProductsResponseData productResponseData, View v) {
        // Without a chosen size only a toast is shown. Otherwise one line with quantity 1 in the
        // chosen size is sent as a "BUY_ALONE" button-cart add of type 33 with the landing's cart
        // flow type.
        if (TextUtils.isEmpty(selectedSizeValue)) {
            DialogUtils.showToastMessage(hostActivity,
                getString(R.string.Please_Select_Size));
        } else {
            ArrayList<ProductSizeQuantityInputData> productSizeQuantityInputData = new ArrayList<>();
            ProductSizeQuantityInputData productSizeQuantityInput =
                new ProductSizeQuantityInputData();
            productSizeQuantityInput.setProductId(productResponseData.getProductData().getProductArticleId());
            SizeQuantityInputData sizeQuantityInput
                = new SizeQuantityInputData();
            if (!TextUtils.isEmpty(selectedSizeValue)) {
                sizeQuantityInput.setSize(selectedSizeValue);
            }
            sizeQuantityInput.setQuantity(1);
            productSizeQuantityInput.setDataList(sizeQuantityInput);
            productSizeQuantityInputData.add(productSizeQuantityInput);
            ButtonCartAddRequest requestData =
                new ButtonCartAddRequest(productSizeQuantityInputData, "BUY_ALONE");
            // The analytics event is sent before the request, so it is logged even if the add
            // fails.
            sendAddToCartEvent(sizeQuantityInput, productResponseData, productResponseData.getProductData().getProductId());

            DialogUtils.showDefaultProgress(hostActivity, false);

            requestData.setCartFlowType(this.cartFlowType);
            RequestObject requestObject =
                new RequestObject(33,
                    requestData,
                    getActivity(),
                    "addToButtonCart");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    public final void sendAddToCartEvent(SizeQuantityInputData inputData, ProductAndSimilarProductsResponseData requestData, Long productId) {
        // Fills the add-to-cart event with size, source and button type, then adds the listing's
        // engagement ids and the product's details only where each value is present.
        HashMap<String, Object> eventData =
            new HashMap<>();
        eventData.put("PRODUCT_SIZE",
            inputData.getSize());
        eventData.put("SOURCE",
            "COMBO_PRODUCT_PAGE");
        eventData.put("BUTTON_TYPE",
            "BUY_ALONE");
        if (listingData.getContainerEngagementData() != null) {
            ContainerEngagementData containerEngagementData =
                listingData.getContainerEngagementData();
            if (containerEngagementData.getSourceId() != null) {
                eventData.put("sourceId",
                    containerEngagementData.getSourceId());
            }
            if (containerEngagementData.getSourceType() != null) {
                eventData.put("sourceType",
                    containerEngagementData.getSourceType());
            }
            if (containerEngagementData.getLandingContainerId() != null) {
                eventData.put("containerId",
                    containerEngagementData.getLandingContainerId());
            }
            if (containerEngagementData.getExperience_id() != null) {
                eventData.put("experienceId",
                    containerEngagementData.getExperience_id());
            }
        }

        if (requestData != null && requestData
            .getProductData() != null) {
            ProductData productData = requestData.getProductData();

            if (productData.getProductText() != null) {
                eventData.put("product_title", productData.getProductText());
            }
            if (productData.getBuyerPrice() != null) {
                eventData.put("price ",
                    productData.getBuyerPrice());
            }
            if (productData.getIcon() != null) {
                eventData.put("ICON_URL",
                    productData.getIcon());
            }
            if (productData.getMrp() != null) {
                eventData.put("mrp",
                    productData.getMrp());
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
        trackEvent(new EventData("R_ADD_TO_CART",
            eventData,
            productId));
    }

    @Override
    public void passData(int i, Object o) {
        // Bus message 5007 with true dismisses any shown shared snackbar and reloads the listing.
        // Message 5003 writes its string into the OTP field.
        if (i == 5007) {
            if ((Boolean) o) {
                Snackbar snackbar = BaseFragment.snackbar;
                if (snackbar != null && snackbar.isShown()) {
                    BaseFragment.snackbar.dismiss();
                    BaseFragment.snackbar = null;
                }

                refreshListing();
            }
        } else if (i == 5003) {
            otpInput.setText((String) o);
        }
    }

    public static void dismiss(Dialog dialog,
                               View v) {
        dialog.cancel();
    }

    /**
     * Writes the dragged range into the pending filter. Example: dragging to 200 and 800 stores
     * min 200 and max 800, which take effect only when Filter is tapped.
     */
    public static void updatePriceRange(EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData,
                                        RangeSeekBar bar, Number minValue, Number maxValue) {
        enrichedFilterSearchRequestData[0].setMaxPrice((Integer) maxValue);
        enrichedFilterSearchRequestData[0].setMinPrice((Integer) minValue);
    }

    public final void startSmsRetriever() {
        // Any exception while starting is swallowed, and the two result handlers below do nothing.
        try {
            Task<Void> task =
                SmsRetriever.getClient(hostActivity).startSmsRetriever();
            task.addOnSuccessListener(v -> onSmsRetrieverSuccess2(v));
            task.addOnFailureListener(e -> onSmsRetrieverFailure2(e));
        } catch (Exception e) {
        }
    }

    public static void onSmsRetrieverSuccess2(Void aVoid) {
    }

    public static void onSmsRetrieverFailure2(Exception e) {
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        // Asks for one high-accuracy fix, delivered to mLocationCallback on the calling thread's
        // looper. It is reached only from handleLastLocation, after requestLocation has checked
        // the permission.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5L);
        mLocationRequest.setFastestInterval(0L);
        mLocationRequest.setNumUpdates(1);
        this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(hostActivity);
        this.mFusedLocationClient.requestLocationUpdates(mLocationRequest,
            this.mLocationCallback,
            Looper.myLooper());
    }

    public final void reverseGeocode(double latitude, double longitude) {
        // The coordinates are kept even if geocoding fails; the add-address handler attaches them
        // only while the pincode matches postalCode.
        this.latitude = latitude;
        this.longitude = longitude;
        try {
            Geocoder geocoder = new Geocoder(hostActivity,
                Locale.getDefault());

            this.addressErrorText.setVisibility(View.GONE);
            // Only the first result is used. A null or empty result leaves the form unchanged, and
            // an IOException shows the error text.
            List<Address> addresses = geocoder.getFromLocation(latitude,
                longitude, 1);

            if (addresses != null && addresses.size() > 0) {
                String address =
                    addresses.get(0).getAddressLine(0);
                if (address != null) {
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    if (city != null) {
                        cityInput.setText(city);
                    } else {
                        cityInput.setText("");
                    }
                    if (state != null) {
                        stateInput.setText(state);
                    } else {
                        stateInput.setText("");
                    }
                    this.postalCode = addresses.get(0).getPostalCode();
                    // strip the parts that have their own input fields from the address line
                    if (country != null && address.contains(country)) {
                        address = address.replace(country, "").trim();
                    }
                    if (address != null && city != null && address.contains(city)) {
                        address = address.replace(city, "").trim();
                    }
                    if (address != null && state != null && address.contains(state)) {
                        address = address.replace(state, "").trim();
                    }
                    if (address != null && address.startsWith(",")) {
                        address = address.substring(1).trim();
                    }
                    if (address != null && address.endsWith(",")) {
                        address = address.substring(0, address.length() - 1);
                    }
                    if (this.postalCode != null && address != null && address.contains(this.postalCode)) {
                        address = address.replace(this.postalCode, "");
                    }

                    // Non-ASCII characters are removed, then up to three trailing commas, each
                    // followed by a trim.
                    String cleanedAddress = address.replaceAll("[^\\x00-\\x7F]", "").trim();
                    if (cleanedAddress.endsWith(",")) {
                        cleanedAddress = cleanedAddress.substring(0, cleanedAddress.length() - 1).trim();
                    }
                    if (cleanedAddress.endsWith(",")) {
                        cleanedAddress = cleanedAddress.substring(0, cleanedAddress.length() - 1).trim();
                    }
                    String finalAddress = cleanedAddress.endsWith(",") ? cleanedAddress.substring(0, cleanedAddress.length() - 1).trim() : cleanedAddress;
                    AppLogger.log("Address", address);
                    address1Input.setText(finalAddress.trim());
                    // Setting the pincode field starts the six-character lookup, which fills
                    // pincodeCity and pincodeState for the new address.
                    pincodeInput.setText(this.postalCode);
                }
            }
        } catch (IOException ioException) {
            addressErrorText.setVisibility(View.VISIBLE);
        }
    }

    private void handleLastLocation(Task<Location> task) {
        try {
            // Uses the last known location when there is one, otherwise asks for a fresh fix. Any
            // exception, including a failed task, is ignored.
            Location location = task.getResult();
            if (location == null) {
                startLocationUpdates();
            } else {
                reverseGeocode(location.getLatitude(),
                    location.getLongitude());
            }
        } catch (Exception e) {
        }
    }

    public final void requestLocation() {
        // With permission and location on, the last location is read. With location off, the
        // settings check runs instead. Without permission the system prompt uses request code 125,
        // and onRequestPermissionsResult handles the answer.
        if (PermissionChecker.checkSelfPermission(hostActivity,
            "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> handleLastLocation(task));
            } else {
                checkLocationSettings();
            }
        } else {
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                125);
        }
    }

    public final void checkLocationSettings() {
        // setAlwaysShow asks the settings check to offer the enable-location dialog whenever
        // location is off.
        LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(500L).setFastestInterval(500L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.getSettingsClient(hostActivity).checkLocationSettings(builder.build())
            .addOnCompleteListener(task -> handleLocationSettings(task));
    }

    private void handleLocationSettings(Task<LocationSettingsResponse> task) {
        try {
            // When the settings already allow location nothing more happens here; the user taps
            // use-my-location again.
            LocationSettingsResponse response =
                task.getResult(ApiException.class);
        } catch (ApiException ex) {
            // ask the user to switch location on
            if (ex.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    startIntentSenderForResult(((ResolvableApiException) ex).getResolution().getIntentSender(), 1, null,
                        0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                }
            }
        }
    }

    public final boolean isLocationEnabled() {
        // Enabled when either the "gps" or the "network" provider is on; false when there is no
        // host activity.
        boolean enabled = false;
        if (hostActivity != null) {
            LocationManager locationManager = (LocationManager)
                hostActivity.getSystemService("location");
            if (locationManager.isProviderEnabled("gps") ||
                locationManager.isProviderEnabled("network")) {
                enabled = true;
            }
        }
        return enabled;
    }

    private void cancelRemoveDialog(View view) {
        removeDialog.cancel();
    }

    private void removeCartProductFromDialog(CartDeleteRequest deleteRequest, View v) {
        // Removal triggered from the grid's remove dialog. The actual cart id is attached when
        // known, and the type 21 reply rebuilds the in-cart marks.
        DialogUtils.showDefaultProgress(hostActivity, false);
        trackEvent(new EventData("R_REMOVE_FROM_CART", deleteRequest.getProductArticleId()));
        if (this.cartData != null && this.cartData.getActualCartId() != null) {
            deleteRequest.setCartId(this.cartData.getActualCartId());
        }
        RequestObject requestObject =
            new RequestObject(21, deleteRequest, hostActivity, "removeCartProduct");
        TransportManager.getInstance().passData(requestObject);
    }

    public final void initDialogs() {
        // Builds every dialog once per view and assigns the view fields that other methods use.
        // Most buttons route to onClick; close buttons call small cancel helpers.
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_loading);

        comboFullDialog = new Dialog(hostActivity, R.style.Button_Dialog);
        comboFullDialog.setCancelable(true);
        View comboFullDialogView = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        detailsText = (TextView) comboFullDialogView.findViewById(R.id.tv_details);
        comboFullDialog.setContentView(comboFullDialogView);

        TextView btnCancel = (TextView) comboFullDialogView.findViewById(R.id.txt_cancel);
        btnCancel.setOnClickListener(v -> dismissComboFullDialog(v));

        TextView btnOk = (TextView) comboFullDialogView.findViewById(R.id.tv_ok);
        // The OK button of the combo-full dialog reads "Go to cart" and is handled as tv_ok in
        // onClick.
        btnOk.setText("Go to cart");
        btnOk.setOnClickListener(this);

        MaterialCardView btnClose =
            (MaterialCardView) comboFullDialogView.findViewById(R.id.cv_close);
        btnClose.setOnClickListener(v -> closeComboFullDialog(v));

        TextView dialogHeaderText = (TextView) comboFullDialogView.findViewById(R.id.tv_dialog_header_positive);
        dialogHeaderText.setText("Cart is full");

        cartFullDialog = new Dialog(hostActivity, R.style.Button_Dialog);
        cartFullDialog.setCancelable(true);
        View cartFullDialogView = getLayoutInflater().inflate(R.layout.dialog_ok_button, null);
        TextView btnOkInCartFull = (TextView) cartFullDialogView.findViewById(R.id.tv_d_ok);
        btnOkInCartFull.setOnClickListener(v -> dismissCartFullDialog(v));

        // The cart-full dialog's detail text; showCartDetails writes the "Remove N products"
        // message into it.
        ticketTextViewPlaceholder =
            (TextView) cartFullDialogView.findViewById(R.id.tv_ok_details);

        cartFullDialog.setContentView(cartFullDialogView);

        comboSizeText = (TextView) rootView.findViewById(R.id.tv_combo_size);
        addedCountText = (TextView) rootView.findViewById(R.id.tv_added_count);

        otpDialog =
            new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View otpDialogView = hostActivity
            .getLayoutInflater()
            .inflate(R.layout.bottom_dialog_otp_verification, null);
        this.otpInput = (PinEntryView) otpDialogView.findViewById(R.id.edittext_otp);
        this.otpResendButton = (TextView) otpDialogView.findViewById(R.id.otp_resend);
        this.changeOtpButton = (TextView) otpDialogView.findViewById(R.id.tv_change_otp);
        MaterialCardView btnCloseInOtp =
            (MaterialCardView) otpDialogView.findViewById(R.id.cv_close_otp);
        btnCloseInOtp.setOnClickListener(v -> dismissOtpDialog(v));

        this.changeOtpButton.setOnClickListener(this);
        this.otpResendButton.setOnClickListener(this);
        this.otpVerifyButton = (TextView) otpDialogView.findViewById(R.id.tv_otp_verification);
        this.otpVerifyButton.setOnClickListener(this);
        otpMobileText =
            (TextView) otpDialogView.findViewById(R.id.tv_otp_mobile_number);
        // Resizing for the keyboard keeps the OTP field and button visible while typing.
        otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        otpDialog.setContentView(otpDialogView);

        loginDialog = new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View loginDialogView =
            hostActivity.getLayoutInflater().inflate(R.layout.bottomdialog_login_signup,
                null);
        loginMobileInput = (EditText) loginDialogView.findViewById(R.id.et_login_mobile_number);
        // The login, shipping pincode, mobile and pincode fields all display through
        // MaskTransformation.
        loginMobileInput.setTransformationMethod(new MaskTransformation());
        signupButton = (TextView) loginDialogView.findViewById(R.id.signup_button);
        signupButton.setOnClickListener(this);
        MaterialCardView btnCloseLogin = (MaterialCardView) loginDialogView.findViewById(R.id.cv_login_close);
        btnCloseLogin.setOnClickListener(v -> dismissLoginDialog(v));
        termsButton = (TextView) loginDialogView.findViewById(R.id.tv_term_of_use);
        termsButton.setOnClickListener(this);
        privacyButton =
            (TextView) loginDialogView.findViewById(R.id.tv_privacy_policy);
        privacyButton.setOnClickListener(this);
        loginDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loginDialog.setContentView(loginDialogView);

        cartTotalBottomText = (TextView) rootView.findViewById(R.id.tv_cart_total_bottom);

        continueCartText = (TextView) rootView.findViewById(R.id.tv_continue_cart);
        continueCartText.setOnClickListener(this);

        sizeChartDialog = new Dialog(hostActivity, R.style.Button_Dialog_new);
        sizeChartDialog.setCancelable(true);
        View sizeDialogView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
        MaterialCardView btnCloseInSizeDialog =
            (MaterialCardView) sizeDialogView.findViewById(R.id.cv_close);
        sizeChartImage = (ImageView) sizeDialogView.findViewById(R.id.iv_size_chart_image);
        btnCloseInSizeDialog.setOnClickListener(v -> dismissSizeChartDialog(v));
        sizeChartDialog.setContentView(sizeDialogView);

        pincodeDialog =
            new BottomSheetDialog(hostActivity, R.style.DialogStyle);
        View pincodeDialogView = hostActivity
            .getLayoutInflater()
            .inflate(R.layout.bottomdialog_pincode, null);
        pincodeDialog.setContentView(pincodeDialogView);
        pincodeDialog.setCancelable(true);
        pincodeDialog.cancel();
        pincodeErrorText =
            (TextView) pincodeDialogView.findViewById(R.id.tv_pincode_error);
        pincodeErrorCard =
            (MaterialCardView) pincodeDialogView.findViewById(R.id.cv_pin_code_error);
        shippingPincode = (EditText) pincodeDialogView.findViewById(R.id.et_shipping_pincode);

        MaterialCardView btnCloseInPincode =
            (MaterialCardView) pincodeDialogView.findViewById(R.id.cv_close);
        btnCloseInPincode.setOnClickListener(v -> dismissPincodeDialog(v));

        shippingPincode.setTransformationMethod(new MaskTransformation());
        pincodeCheckButton =
            (TextView) pincodeDialogView.findViewById(R.id.tv_check);
        pincodeCheckButton.setOnClickListener(this);

        sizeChartSelection =
            (LinearLayout) rootView.findViewById(R.id.ll_category);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBar);
        comboFullLayout =
            (LinearLayout) rootView.findViewById(R.id.ll_combo_full);

        addAddressDialog =
            new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View addAddressDialogView = hostActivity
            .getLayoutInflater()
            .inflate(R.layout.bottomdialog_add_address_buy_now, null);
        addAddressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        nameInput = (EditText) addAddressDialogView.findViewById(R.id.et_name);
        addAddressScroll = (NestedScrollView) addAddressDialogView.findViewById(R.id.ns_add_address);
        mobileInput =
            (EditText) addAddressDialogView.findViewById(R.id.et_mobileno);
        mobileInput.setTransformationMethod(new MaskTransformation());
        pincodeInput =
            (EditText) addAddressDialogView.findViewById(R.id.d_buy_now_pincode);
        pincodeInput.setTransformationMethod(new MaskTransformation());
        cityInput = (EditText) addAddressDialogView.findViewById(R.id.et_city);
        stateInput = (EditText) addAddressDialogView.findViewById(R.id.et_state);
        address1Input =
            (EditText) addAddressDialogView.findViewById(R.id.et_address1);
        address2Input =
            (EditText) addAddressDialogView.findViewById(R.id.et_address2);
        homeTypeLayout =
            (LinearLayout) addAddressDialogView.findViewById(R.id.ll_home);
        addressErrorText = (TextView) addAddressDialogView.findViewById(R.id.tv_error_text);

        homeTypeLayout.setOnClickListener(this);
        homeImage = (ImageView) addAddressDialogView.findViewById(R.id.iv_home);
        officeImage =
            (ImageView) addAddressDialogView.findViewById(R.id.iv_office);
        otherImage = (ImageView) addAddressDialogView.findViewById(R.id.iv_other);
        officeTypeText = (TextView) addAddressDialogView.findViewById(R.id.tv_office);
        homeTypeText = (TextView) addAddressDialogView.findViewById(R.id.tv_home);
        otherTypeText = (TextView) addAddressDialogView.findViewById(R.id.tv_other);
        this.addAddressButton =
            (TextView) addAddressDialogView.findViewById(R.id.tv_add_address);
        this.addAddressButton.setOnClickListener(this);
        officeTypeLayout =
            (LinearLayout) addAddressDialogView.findViewById(R.id.ll_office);
        officeTypeLayout.setOnClickListener(this);
        otherTypeLayout =
            (LinearLayout) addAddressDialogView.findViewById(R.id.ll_other);
        otherTypeLayout.setOnClickListener(this);
        useMyLocationLayout =
            (LinearLayout) addAddressDialogView.findViewById(R.id.ll_use_my_location);
        useMyLocationLayout.setOnClickListener(this);

        MaterialCardView btnCloseAddAddressDialog =
            (MaterialCardView) addAddressDialogView.findViewById(R.id.cv_close);
        btnCloseAddAddressDialog.setOnClickListener(v -> dismissAddAddressDialog(v));
        addAddressDialog.setContentView(addAddressDialogView);

        productList = (RecyclerView) rootView.findViewById(R.id.warehouseprdct);
        noProductLayout =
            (LinearLayout) rootView.findViewById(R.id.no_productlayout);
        productList.setHasFixedSize(true);

        subcategoryList = (RecyclerView) rootView.findViewById(R.id.subcategorytype);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
            false);
        subcategoryList.setHasFixedSize(true);
        subcategoryList.setLayoutManager(linearLayoutManager);
        shimmerContainer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        // The two-column grid that onCreateView casts to GridLayoutManager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 2);
        productList.setLayoutManager(gridLayoutManager);

        sortByLayout = (LinearLayout) rootView.findViewById(R.id.sortby);
        refine = (LinearLayout) rootView.findViewById(R.id.refine);

        continueShopping = (TextView) rootView.findViewById(R.id.txt_continue_shoping);
        continueShopping.setOnClickListener(v -> navigateBack(v));
        upperLayout = (LinearLayout) rootView.findViewById(R.id.upper);

        progressBar =
            (ProgressBar) rootView.findViewById(R.id.progressBar);
        topButton = (TextView) rootView.findViewById(R.id.top);
        topButton.setOnClickListener(this);
        noProductText =
            (TextView) rootView.findViewById(R.id.txt_info_no_product);

        removeDialog = new Dialog(hostActivity, R.style.Button_Dialog);
        removeDialog.setCancelable(true);
        View removeDialogView = getLayoutInflater().inflate(R.layout.dialog_negative_cancel_ok_button, null);
        cancelRemove = (TextView) removeDialogView.findViewById(R.id.tv_negative_cancel);
        okRemove = (TextView) removeDialogView.findViewById(R.id.tv_negative_ok);
        cancelRemove.setText(getString(R.string.cancel));
        okRemove.setText(getString(R.string.REMOVE));

        removeDetailsText =
            (TextView) removeDialogView.findViewById(R.id.tv_negative_details);
        removeDetailsText.setText(getString(R.string.Are_you_sure_want_to_remove_item));
        MaterialCardView btnCloseRemove =
            (MaterialCardView) removeDialogView.findViewById(R.id.cv_close);
        btnCloseRemove.setOnClickListener(v -> hideRemoveDialog(v));
        removeDialog.setContentView(removeDialogView);

        // The combo cart sheet. Nearly every field from here to the end of the block belongs to it
        // and is filled by showCartDetails.
        cartDialog =
            new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContentSecond);
        View cartDialogView =
            hostActivity
                .getLayoutInflater().inflate(R.layout.bottomdialog_combo_cart, null);
        cartDialog.setContentView(cartDialogView);

        cartChangingInfo = (TextView) cartDialogView.findViewById(R.id.cart_changing_info);
        mrpText = (TextView) cartDialogView.findViewById(R.id.tv_mrp);
        dialogComboSizeText =
            (TextView) cartDialogView.findViewById(R.id.tv_d_combo_size);
        dialogAddedCountText =
            (TextView) cartDialogView.findViewById(R.id.tv_d_added_count);
        rapidPriceText = (TextView) cartDialogView.findViewById(R.id.tv_rapidprice);
        shippingAmountText =
            (TextView) cartDialogView.findViewById(R.id.shippingAmount);
        totalPayableText = (TextView) cartDialogView.findViewById(R.id.Totalpayble);
        prepaidDiscountLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountText = (TextView) cartDialogView.findViewById(R.id.tv_prepaid_discount);
        mrpLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_mrp);
        rapidPriceLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_rapid_price);
        enterPincodeCard = (MaterialCardView) cartDialogView.findViewById(R.id.cv_enter_pincode);
        enterPincodeCard.setOnClickListener(this);
        pincodeCard = (MaterialCardView) cartDialogView.findViewById(R.id.cv_pincode_layout);
        mainLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_main_layout);
        MaterialCardView btnCloseCart =
            (MaterialCardView) cartDialogView.findViewById(R.id.cv_close);
        btnCloseCart.setOnClickListener(v -> dismissCartDialog(v));

        this.addNewAddressCard = (MaterialCardView) cartDialogView.findViewById(R.id.cv_add_new_address);
        addNewAddressCard.setOnClickListener(this);

        noCart = (MaterialCardView) cartDialogView.findViewById(R.id.cv_no_cart);
        addressLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_address_layout);
        addComboProductText = (TextView) cartDialogView.findViewById(R.id.tv_Add_combo_product);
        addComboProductText.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addressNameText = (TextView) cartDialogView.findViewById(R.id.tv_address_name);
        addressTypeImage = (ImageView) cartDialogView.findViewById(R.id.iv_address_type);
        mobileNumberText = (TextView) cartDialogView.findViewById(R.id.tv_mobile_number);
        addressCard = (MaterialCardView) cartDialogView.findViewById(R.id.cv_address_layout);
        expectedDelivery = (TextView) cartDialogView.findViewById(R.id.tv_expected_delivery_date);
        deliveryText = (TextView) cartDialogView.findViewById(R.id.tv_delivery_text);
        displayableAddressText = (TextView) cartDialogView.findViewById(R.id.tv_displayble_address);

        cartRecyclerView = (RecyclerView) cartDialogView.findViewById(R.id.rec_cart_products);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity,
            LinearLayoutManager.VERTICAL, false));

        Activity activity = hostActivity;
        if (activity != null && activity.getWindowManager() != null) {
            try {
                WindowManager wm = hostActivity.getWindowManager();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displaymetrics);
            } catch (Exception e) {
            }
        }
        additionalDiscountLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_additional_discount);
        additionalDiscountText = (TextView) cartDialogView.findViewById(R.id.tv_bd_additional_discount);
        pincodeLayout = (LinearLayout) cartDialogView.findViewById(R.id.ll_pincode_layout);
        continueCheckoutText = (TextView) cartDialogView.findViewById(R.id.tv_bd_checkout);
        continueCheckoutText.setOnClickListener(this);
        comboTotalText = (TextView) cartDialogView.findViewById(R.id.tv_combo_total);

        cartDialog.setCancelable(true);
        cartDialog.cancel();

        // The address chooser; its dismiss listener below runs on every cancel, including the one
        // in the type 60 reply.
        selectAddressDialog =
            new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View selectAddressDialogView =
            hostActivity
                .getLayoutInflater()
                .inflate(R.layout.bottomdialog_select_address_buy_now, null);
        addressList = (RecyclerView) selectAddressDialogView.findViewById(R.id.rv_select_address);
        addressList.setLayoutManager(new
            LinearLayoutManager(hostActivity,
            LinearLayoutManager.VERTICAL, false));
        deliverHereButton =
            (TextView) selectAddressDialogView.findViewById(R.id.tv_deliver_here);
        deliverHereButton.setOnClickListener(this);
        addAddressFab = (ExtendedFloatingActionButton) selectAddressDialogView.findViewById(R.id.fab_add);
        addAddressFab.setOnClickListener(this);
        MaterialCardView btnCloseSelectAddress =
            (MaterialCardView) selectAddressDialogView.findViewById(R.id.cv_d_close_select_address);
        btnCloseSelectAddress.setOnClickListener(v -> dismissSelectAddressDialog(v));
        selectAddressDialog.setContentView(selectAddressDialogView);
        // Closing the chooser without "Deliver here" puts the cart back on the address that the
        // card shows, so checkout does not use one that was only tapped.
        selectAddressDialog.setOnDismissListener(d -> {
            if (defAddress != null && cartData != null) {
                cartData.setAddressId(defAddress.getAddressid());
                cartData.setTxnType(defAddress.getDeliverySupportType());
            }
        });

        // The add-to-combo sheet; case 77 fills it and binds addToCartButton for each product.
        addItemDialog =
            new BottomSheetDialog(hostActivity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View additemDialogView =
            hostActivity
                .getLayoutInflater()
                .inflate(R.layout.bottomdialog_addtocombo, null);
        addItemDialog.setContentView(additemDialogView);
        productName2 = (TextView) additemDialogView.findViewById(R.id.productName);
        image = (ImageView) additemDialogView.findViewById(R.id.image);
        sizeChart2 = (TextView) additemDialogView.findViewById(R.id.tv_size_chart);
        product_price = (TextView) additemDialogView.findViewById(R.id.product_price);
        tv_market_price = (TextView) additemDialogView.findViewById(R.id.tv_market_price);
        tv_save_price = (TextView) additemDialogView.findViewById(R.id.txt_additional_info);

        MaterialCardView btnCloseaddToCartDialog =
            (MaterialCardView) additemDialogView.findViewById(R.id.cv_close);
        btnCloseaddToCartDialog.setOnClickListener(v -> dismissAddToComboDialog(v));

        rvSize = (RecyclerView) additemDialogView.findViewById(R.id.rv_size);
        rvSize.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL,
            false));
        addToCartButton = (TextView) additemDialogView.findViewById(R.id.tv_button);
    }

    private void dismissComboFullDialog(View v) {
        comboFullDialog.cancel();
    }

    private void closeComboFullDialog(View v) {
        comboFullDialog.cancel();
    }

    private void dismissCartFullDialog(View v) {
        cartFullDialog.cancel();
    }

    private void dismissOtpDialog(View v) {
        otpDialog.cancel();
    }

    private void dismissLoginDialog(View v) {
        loginDialog.cancel();
    }

    private void dismissSizeChartDialog(View v) {
        sizeChartDialog.cancel();
    }

    private void dismissPincodeDialog(View v) {
        pincodeDialog.cancel();
    }

    private void dismissAddAddressDialog(View v) {
        addAddressDialog.cancel();
    }

    private void hideRemoveDialog(View v) {
        removeDialog.cancel();
    }

    private void dismissCartDialog(View v) {
        cartDialog.cancel();
    }

    private void dismissSelectAddressDialog(View v) {
        selectAddressDialog.cancel();
    }

    private void dismissAddToComboDialog(View v) {
        addItemDialog.cancel();
    }

    private void removeCartProduct(CartDeleteRequest deleteRequest, View v) {
        // Removal triggered from a cart line. It does the same as removeCartProductFromDialog: the
        // actual cart id is attached when known and the request is sent as type 21.
        DialogUtils.showDefaultProgress(hostActivity, false);
        trackEvent(new EventData("R_REMOVE_FROM_CART", deleteRequest.getProductArticleId()));
        if (cartData != null && cartData.getActualCartId() != null) {
            deleteRequest.setCartId(cartData.getActualCartId());
        }
        RequestObject requestObject =
            new RequestObject(21, deleteRequest, hostActivity, "removeCartProduct");
        TransportManager.getInstance().passData(requestObject);
    }

    private void dismissRemoveDialog(View v) {
        removeDialog.cancel();
    }

    private void navigateBack(View v) {
        hostActivity.onBackPressed();
    }

    private void applyFilterSelection(Dialog dialog, ColorAdapter colorAdapter, FilterValueAdapter valueAdapter, EnrichedFilterData dynamicMerchandisingFilterData,
                                      FilterOptionItemData[] item, EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData, View v) {
        // Applying a filter resets paging and clears products and adapter, so the reply rebuilds
        // the grid from its first page.
        merchandisedProductBrowseRequest.setOffset(0);
        dialog.cancel();
        products = null;
        comboProductAdapter = null;
        ArrayList<String> colors = new ArrayList<>();

        // Checked colours go into the filter's colour list, not into the option map.
        ArrayList<ColorData> tempColors = (ArrayList<ColorData>) colorAdapter.getColorDataList();

        ArrayList<String> selectedColors = new ArrayList<>();

        for (int i = 0; i < tempColors.size(); i++) {
            if (tempColors.get(i).getIschecked()) {
                selectedColors.add(tempColors.get(i).getColor());
            }
        }

        ArrayList<FilterAdapterMultipleData> values = valueAdapter.getFilters();
        ArrayList<String> selectedOptionIds = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).isChecked()) {
                selectedOptionIds.add(values.get(i).getOptionId());
            }
        }

        Map<String, String> stringMap = new HashMap<>();

        // The spinner choice goes under the first option's key unless its id is empty, as it is
        // for the label entry.
        if (dynamicMerchandisingFilterData.getFirstFilterOptionData() != null) {
            FilterOptionData firstFilterOptionData = dynamicMerchandisingFilterData.getFirstFilterOptionData();
            FilterOptionItemData selectedOption = item[0];
            if (selectedOption != null && selectedOption.getOptionId() != null && !item[0].getOptionId().equalsIgnoreCase("")) {
                stringMap.put(firstFilterOptionData.getRequestDataKey(), item[0].getOptionId());
            }
        }
        // Checked second-option ids go under the second option's key, joined with "~". Nothing is
        // added when none is checked.
        if (dynamicMerchandisingFilterData.getSecondFilterOptionData() != null && selectedOptionIds.size() > 0) {
            FilterOptionData secondFilterOptionData = dynamicMerchandisingFilterData.getSecondFilterOptionData();
            String joinedOptionIds = TextUtils.join("~", selectedOptionIds);
            stringMap.put(secondFilterOptionData.getRequestDataKey(), joinedOptionIds);
        }

        enrichedFilterSearchRequestData[0].setRequestData(stringMap);
        enrichedFilterSearchRequestData[0].setColors(selectedColors);
        merchandisedProductBrowseRequest.setEnrichedFilterSearchRequestData(enrichedFilterSearchRequestData[0]);
        // filterDone keeps the reply from replacing filterResult, so the dialog keeps offering the
        // unfiltered options.
        filterDone = true;
        ComboLandingRequestData comboLandingRequestData =
            new ComboLandingRequestData();
        comboLandingRequestData.setMerchandisedProductBrowseRequest(merchandisedProductBrowseRequest);
        DialogUtils.showDefaultProgress(hostActivity, true);
        RequestObject comboRequestObject =
            new RequestObject(66,
                comboLandingRequestData,
                getActivity(),
                "getComboLandingData");
        TransportManager.getInstance().passData(comboRequestObject);
    }

    private void clearFilterSelection(EnrichedFilterSearchRequestData[] enrichedFilterSearchRequestData, ArrayList<FilterAdapterMultipleData> filterAdapterMultipleDataList, List<ColorData> colorDataList, FilterValueAdapter valueAdapter, ColorAdapter colorAdapter, View v) {
        // The slot gets a new empty filter, so Filter then sends no price range, colours or
        // options. Nothing is sent here.
        rangeSeekBar.resetSelectedValues();
        enrichedFilterSearchRequestData[0] = new EnrichedFilterSearchRequestData();
        for (FilterAdapterMultipleData f : filterAdapterMultipleDataList) {
            f.setChecked(false);
        }
        for (ColorData f : colorDataList) {
            f.setIschecked(false);
        }
        valueAdapter.setFilters(filterAdapterMultipleDataList);
        colorAdapter.setColorDataList(colorDataList);
    }

    private void dismissSortDialog(View v) {
        sortDialog.cancel();
    }
}
