package app.ui;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.util.AppUtils;
import app.util.DialogUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.loopingviewpager.widget.LoopingViewPager;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ShippingDaysData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.AppPreferences;
import v7.DataListener;
import v7.ViewEventListener;

/**
 * Description: It is used to show the products' detail.
 */

public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    public View aboutProductView;
    public TextView headerTextView;
    public LinearLayout contentLayout;
    public ImageView shareIcon;
    public LinearLayout actionLayout2;
    public ImageView cartIcon;
    public RadioButton codPaymentRadio;
    public ImageView searchIcon;
    public RadioButton onlinePaymentRadio;
    public RadioButton walletRadio;
    public Dialog pincodeDialog;
    public TextView deliveryDaysText;
    public EditText pinCodeInput;
    public Snackbar snackbar;
    public PaymentDetail paymentDetail;
    public TextView productTitle;
    public Long countdownStartMillis;
    public CheckBox walletCheckBox;
    public Long countdownEndMillis;
    public Long countdownRemainingMillis;
    public Long resumeTimeMillis;
    public boolean isResumed;
    public boolean isFirstLoad;
    public boolean isTimerPaused;
    public boolean buyNowFlow;
    public int imageClickCount;
    public TextView addToCartText;
    public MaterialCardView sizeCard;
    public MaterialCardView colorCard;
    public RecyclerView similarProductRecycler;
    public TextView changeText;
    public boolean keyDetailsVisible;
    public ShippingDaysData shippingDays;
    public ImageView backIcon;
    public AllProductData productData;
    public TextView pinCodeText;
    public RecyclerView mostSellingRecycler;
    public FusedLocationProviderClient locationClient;
    public String addressType;
    public ArrayList<ReviewData> reviews;
    public TextView productPrice;
    public ProductAndSimilarProductsResponseData productResponse;
    public MaterialCardView couponCard;
    public TextView arrivalTextDate;
    public ProductDescriptionData productDescription;
    public EditText contactInput;
    public RelativeLayout rootLayout;
    public EditText pincodeInput;
    public CountDownTimer otpTimer;
    public Dialog buyNowDialog;
    public EditText addressInput;
    public TextView cartBadgeText;
    public TextView mrpText;
    public TextView discountText;
    public Dialog loginDialog;
    public RecyclerView descriptionRecycler;
    public TextView sizeAvailable;
    public Activity activity3;
    public TextView selectedColorText;
    public TextView ratingText;
    public EditText editPinCodeInput;
    public AppBarLayout appBar;
    public RecyclerView recyclerView;
    public TextView sellerName;
    public ImageView otherColorsImage;
    public LoopingViewPager imagePager;
    public NestedScrollView scrollView;
    public final List<String> actionLog = new ArrayList<>();
    public final ActivityResultLauncher<String> permissionLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        aboutProductView = inflater.inflate(R.layout.fragment_product_details_latest, container, false);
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
                // Any edit to the pin code, at any phase, hides the button card.
                getButtonCard(ProductDetailFragment2.this).setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getButtonCard(ProductDetailFragment2.this).setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getButtonCard(ProductDetailFragment2.this).setVisibility(View.GONE);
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
                    getSizeInput(ProductDetailFragment2.this).setText(s.toString().substring(2));
                    getSizeInput(ProductDetailFragment2.this).setSelection(getSizeInput(ProductDetailFragment2.this).getText().length());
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
                    DialogUtils.showDefaultProgress(getActivity3(ProductDetailFragment2.this),true);
                    String pinCode = String.valueOf(getPostalCodeInput(ProductDetailFragment2.this).getText());
                    // Request type 4 tagged "getPincodeData". The progress dialog shown above
                    // stays until a response arrives.
                    RequestObject reqObj =
                            new RequestObject(4, pinCode,
                                    getActivity3(ProductDetailFragment2.this), "getPincodeData");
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
                // getEditPinCodeInput's text.
                if (s.length() == 6) {
                    DialogUtils.showDefaultProgress(getActivity3(ProductDetailFragment2.this),true);
                    String pinCode = String.valueOf(getEditPinCodeInput(ProductDetailFragment2.this).getText());
                    RequestObject reqObj =
                            new RequestObject(4, pinCode,
                                    getActivity3(ProductDetailFragment2.this), "getPincodeData");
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
                        && getCheckoutHelper(ProductDetailFragment2.this) != null) {
                    getCheckoutHelper(ProductDetailFragment2.this).onListScrollStarted();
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
        hostCallback.sendData(501, headerData);
        hostCallback.sendData(5002, 106);
        hostCallback.sendData(20002, this);
        hostCallback.sendData(999, false);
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
        addToCartText.setOnClickListener(this::onPinCodeSubmit);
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
            scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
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
                if(getStepIcons(ProductDetailFragment2.this) !=null) {
                    // Reset the dots below getSelectedTab, then mark the selected page. An
                    // out-of-range index is swallowed and that dot is skipped.
                    for(int i = 0; i< getSelectedTab(ProductDetailFragment2.this); i++){
                        try {
                            getStepIcons(ProductDetailFragment2.this)[i].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_unselected));
                        }catch (Exception ignored){

                        }
                    }
                    try {
                        getStepIcons(ProductDetailFragment2.this)[position].setImageDrawable(getResources().getDrawable(R.drawable.product_details_dot_selected));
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
}
