package fragments;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.VersionChecker;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CashfreeResponse;
import com.dorrotia.pojo.ColorPriceData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExternalPaymentOrderCreationResponse;
import com.dorrotia.pojo.OtherColorProductData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.dorrotia.pojo.WishlistRequest;
import com.dorrotia.pojo.ZoomImage;
import com.razorpay.Checkout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.adapter.ProductImagePagerAdapter;
import app.adapter.SimilarProductAdapter;

import app.json.JsonSerializer;

import app.config.AppPreferences;
import app.config.AppSession;

import org.json.JSONObject;

import listeners.DataListener;
import listeners.ViewEventListener;

import payment.CashfreeCheckoutManager;

public class ProductDetailFragment extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    public TextView addressView;
    public ImageView wishlistIcon;
    public LinearLayout similarLayout;
    public RadioButton walletRadio;
    public ImageView productImage;
    public RadioButton codPaymentRadio;
    public RadioButton codRadio;
    public TextView priceLabel;
    public TextView additionalInfoText;
    public TextView titleText;
    public EditText pinCodeInput;
    public TextView payWithWalletText;
    public Snackbar snackbar;
    public String paymentFlowType;
    public CartCheckoutResponseData cartData;
    public PaymentDetail paymentDetail;
    public PaymentResponse paymentResponse;
    public PaymentDetail lastPaymentDetail;
    public TextView amountText;
    public boolean isResumed;
    public boolean otherColorClicked;
    public TextView recommendedProductsText;
    public boolean isFirstLoad;
    public ProductImagePagerAdapter imageAdapter;
    public int imageClickCount;
    public int dotCount;
    public int imagePosition;
    public TextView codStatusText;
    public ImageView[] dots;
    public TextView deliveryDaysText;
    public WishlistProductListingSelectionData wishlistSelection;
    public TextView changeText;
    public AddressData selectedAddress2;
    public LinearLayout couponLayout2;
    public TextView cartTotalText;
    public AddressData editAddress;
    public AllProductData productData;
    public TextView pinCodeText;
    public RecyclerView markerRecycler;
    public ProductAndSimilarProductsResponseData productResponse;
    public ProductDescriptionData productDescription;
    public SimilarProductAdapter similarAdapter;
    public RelativeLayout rootLayout;
    public Dialog buyNowDialog;
    public String selectedSize;
    public Dialog addressDialog2;
    public Dialog loginDialog;
    public String defaultSize;
    public Dialog addAddressDialog;
    public Dialog otpDialog;
    public Activity activity3;
    public Dialog addressDialog;
    public RecyclerView imageRecycler;
    public RecyclerView otherColorRecycler;
    public RecyclerView addressRecycler;
    public LinearLayout dotsLayout;
    /**
     * Click names in the order they happened. It is never cleared here.
     */
    public final List<String> actionLog = new ArrayList<>();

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
                // Razorpay takes the amount in paise, so the rupee value is multiplied by 100:
                // 499.50 becomes 49950.0. The prepaid payable amount from the order response wins
                // over the cart total whenever it is present.
                options.put(getString(R.string.amount), response.getPrepaidPayableAmount().doubleValue() * 100);
            } else {
                options.put(getString(R.string.amount), cartData.getCartPriceSummary().getTotalAmount().doubleValue() * 100);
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
            task.addOnSuccessListener(ProductDetailFragment::onSuccessVoid);

            task.addOnFailureListener(ProductDetailFragment::onFailureException);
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
                addressDialog.show();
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
                activityCallbacks.openFragment(193, image);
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
                activityCallbacks.openFragment(106, reviewProduct);
                break;
            case R.id.img_product:
                ZoomImage image2 = (ZoomImage) data;
                imageClickCount++;
                isResumed = true;
                // The tapped image's position is remembered in imagePosition, and imageClickCount
                // counts zoom opens.
                imagePosition = image2.getPosition();
                activityCallbacks.openFragment(135, image2);
                break;
            case R.id.ll_detail_link_layout:
                SafetyData safetyData = (SafetyData) data;
                isResumed = true;
                activityCallbacks.openFragment(134, safetyData);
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
                activityCallbacks.openFragment(106, nextProduct);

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
                    activityCallbacks.openFragment(168, userRedirectionData);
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

}
