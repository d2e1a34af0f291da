package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.AesCipher;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.VersionChecker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.custom.WrapContentHeightViewPager;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AdditionalTag;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.BlockCartRequestData;
import com.dorrotia.pojo.BlockCartResponseData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.ButtonData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CartUpdateRequest;
import com.dorrotia.pojo.CartUpdateRequestWithSelectionInformation;
import com.dorrotia.pojo.CashfreeResponse;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.ColorPriceData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.CustomerPhotosData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExternalPaymentOrderCreationResponse;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.OtherColorProductData;
import com.dorrotia.pojo.PaymentAuthResponse;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.PincodeData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductDetailAdditionalDisplayData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.ProductWithRpdAndSimilarProductsResponseData;
import com.dorrotia.pojo.RazorpayResponse;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ReviewRatingDetails;
import com.dorrotia.pojo.ReviewRequest;
import com.dorrotia.pojo.ReviewResultData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.ShippingDaysData;
import com.dorrotia.pojo.ShippingDaysRequest;
import com.dorrotia.pojo.SizeData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.StripInfoData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.pojo.ZoomImage;
import com.razorpay.Checkout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import app.analytics.AnalyticsClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.AddressPagerAdapter;
import app.adapter.OtherColorAdapter;
import app.adapter.ProductDetailsAdapter;
import app.adapter.ProductImagePagerAdapter;
import app.adapter.ReviewAdapter;
import app.adapter.SimilarProductAdapter;
import app.adapter.SizeAdapter;

import app.json.JsonSerializer;

import app.config.AppPreferences;
import app.config.AppSession;

import org.json.JSONObject;

import app.text.MaskTransformation;

import app.listener.DataListener;
import app.listener.ViewEventListener;

/**
 * Single receiver for four callback sources: network replies, adapter item actions, event-bus data
 * and clicks on every view registered with this. Because onClick and onItemAction both dispatch on
 * view ids, two views that share an id reach the same case unless they are given their own
 * listener. The buttons of the two dialogs built from the same layout are an example of this.
 */
public class ProductDetailFragment extends BaseFragment implements EventListener, ViewEventListener,
                                                                  DataListener, View.OnClickListener
{

    /**
     * Inflated in onCreateView. bindViews looks up every view through it, so it must be set before
     * bindViews runs.
     */
    public View rootView;
    /**
     * Host activity captured in onCreateView. It is the context for dialogs, preferences, toasts
     * and every RequestObject, and it stays null until the view is created.
     */
    public Activity activity;
    public TextView productDescTitleText, productDescDetailText, reviewCountText, ratingBigText, reviewCountLabel,
    reviewPlusCountText, tagText, additionalTagText, selectSizeText,viewAllReviewText,pincodeText,sizeInfoText,productNameText,
    recommendedTitleText,reviewCountView,codText,deliveryDaysText,productCoinText,coinAppliedText,paymentTotalText,
    paymentRapidCoinText, sizeChartText,neededCoinText,freeCheckoutText,marketPriceText,changePincodeText,reviewTextProduct,
    plusSignText,hurryText,dialogProductCoinText,installationCoinText,checkoutPlusText,checkoutPriceText;
    public ImageView reviewImage1,reviewImage2,reviewImage3,sizeChartImage,freeInfoCloseButton;
    public MaterialCardView plusReviewImagesCard,productDescCard;
    public EditText nameInput, address1Input, address2Input, pincodeInput, shippingPincodeInput,
            mobileInput,editNameInput,editAddress1Input,editAddress2Input,editPincodeInput,editMobileInput;
    /**
     * Id of the address opened in the edit sheet, set when the edit action arrives from the
     * address adapter. The update request and the reply that reorders the cached address list both
     * match against it.
     */
    public Long addressId;
    public TextView pincodeInfoText,addAddressContinueButton,editPincodeInfoText,editContinueButton,editBackButton,
    sizeChartLabel;
    /**
     * Every dialog and bottom sheet is created once per view in bindViews. Any handler that shows
     * or cancels one therefore assumes onCreateView has already run.
     */
    public Dialog sizeDialog,pincodeDialog,addressDialog,addAddressDialog,editAddressDialog,paymentDialog;
    public Dialog freeInfoDialog, removeCartDialog, sizeChartDialog,cancelOrderDialog;
    public WrapContentHeightViewPager addressPager;
    public DotsIndicator addressDotsIndicator;
    public TextView checkPincodeButton,cancelButton,okButton;
    public TextView cartButton, freeButton, rateUsButton;
    public RelativeLayout bottomLayout;
    public LinearLayout mainLayout, colorLayout, similarLayout, bottomButtonLayout;
    public RecyclerView sizeRecycler,sizeRecyclerAlt;
    public NestedScrollView scrollView;
    public LinearLayout viewAllLayout, customerPhotosLayout, shareLayout;
    public LinearLayout additionalTagLayout, qualityTagLayout, reviewLayout, freeDeliveryLayout, coinStripLayout,installationCoinLayout;
    public RecyclerView productDescList, reviewRecycler, similarRecycler,detailsRecycler,colorRecycler;
    public ViewPager productViewPager;
    public DotsIndicator dotsIndicator;

    /**
     * Listing being shown, handed in through setListingData. Its listing id is overwritten when a
     * different colour is picked and when showProductDetails draws a reply, so later requests and
     * events use the product actually on screen.
     */
    public AllProductData productDetail;
    public LinearLayout pincodeLayout;

    public LinearLayout productReviewLayout;

    /**
     * Records which permission the last share attempt asked for: true for the media-images
     * permission on API 33 and above, false for the storage permission below it. The permission
     * callback and the rationale snackbar read it so they ask about the same permission again.
     */
    public boolean mediaPermissionPending;

    /**
     * Reviews from the last reply to request 22. They are kept so loadProductDetails can redraw
     * them without asking the server again.
     */
    public ArrayList<ReviewData> reviews;
    /**
     * Returns a bare fragment. The caller still has to pass the listing through setListingData
     * before the view is created, or loadProductDetails has nothing to request.
     */
    public static ProductDetailFragment newInstance()
    {
        return new ProductDetailFragment();
    }

    /**
     * Latest product reply from request 77. Sharing, rating and engagement events read product
     * data from it, so those paths expect a reply to have arrived.
     */
    public ProductAndSimilarProductsResponseData productResponse;
    /**
     * Launcher for a single runtime permission request. Its result callback, set in the
     * constructor, either retries the share or explains the denial.
     */
    public final ActivityResultLauncher<String> mediaPermissionLauncher;

    /**
     * The launcher is registered here because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. Registering it later, for example in onCreateView,
     * would throw.
     */
    public ProductDetailFragment()
    {
        mediaPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted ->
            {
                if (isGranted)
                {
                    try
                    {
                        // Calling shareProduct again re-runs its permission check, which now
                        // passes. The share then goes ahead on the same path as a first-time
                        // grant.
                        shareProduct(productResponse.getProductData().getSharingData());
                    }
                    catch (ActivityNotFoundException e)
                    {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }

                    // A rationale snackbar left from an earlier denial is indefinite. It is
                    // dismissed here, and the field cleared, once the permission is granted.
                    if (snackbar != null && snackbar.isShown())
                    {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                } else
                {
                    // The flag set by shareProduct picks which permission the rationale question
                    // is asked about, so it matches the one just refused. A true answer means the
                    // user can still be asked, so the snackbar with a retry action is shown;
                    // otherwise only a settings hint is given.
                    if (mediaPermissionPending)
                    {
                        // Check for Android 13
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES))
                        {
                            // Show an explanation why you need the permission
                            showPermissionSnackbar();
                        } else
                        {
                            // User has denied permission permanently
                            Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                        }
                    } else
                    {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {

                            showPermissionSnackbar();
                        } else
                        {
                            // User has denied permission permanently
                            Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
    }

    /**
     * Attached as the close action of the share-info dialog each time a GRAB_SHARE button with a
     * share reward is handled. It only cancels that dialog.
     */
    private void onFreeInfoCancel(View v){
        freeInfoDialog.cancel();
    }
    /**
     * The header's back arrow delegates to the activity's back handling, so leaving works the same
     * way as the system back key.
     */
    private void onBackClick(View v)
    {
        activity.onBackPressed();
    }

    private void onPincodeDialogClose(View v)
    {
        pincodeDialog.cancel();
    }

    /**
     * The mobile field is prefilled from the stored user number before the add-address sheet
     * opens, so the sheet shows the latest stored value each time.
     */
    private void onAddAddressClick(View v)
    {
        prefillMobileNumber();
        addAddressDialog.show();
    }

    private void onAddAddressBack(View v)
    {
        addAddressDialog.cancel();
    }

    private void onSizeChartClose(View v)
    {
        sizeChartDialog.cancel();
    }
    /**
     * Cancelling the payment sheet here also fires onPaymentDialogCancel. That listener reopens
     * the address sheet unless an order was already placed.
     */
    private void onPaymentBackClick(View v){
        paymentDialog.cancel();
    }

    /**
     * Shows an indefinite snackbar explaining why sharing needs the permission, with an OK action
     * that asks again for the same permission. It does nothing without a view. The snackbar is
     * kept in the field so the grant callback and onDestroy can dismiss it.
     */
    public final void showPermissionSnackbar()
    {
        if (getView() != null)
        {

            // On the media branch the snackbar is shown only on API 33 and above, which is the
            // only level at which shareProduct sets the flag to true.
            if (mediaPermissionPending)
            {
                // Android 13 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing), Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction("OK", v ->
                            onMediaPermissionRetry(v));
                    snackbar.show();
                }
            } else
            {
                // Below Android 13
                snackbar = Snackbar.make(getView(), getString(R.string.permission_rationale_for_sharing), Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE).setAction("OK", v ->
                        onStoragePermissionRetry(v));
                snackbar.show();
            }
        }
    }
    private void onEditAddressBack(View v)
    {
        editAddressDialog.cancel();
    }
    /**
     * Validates the edit-address sheet and sends the update as request type 6. The checks run in a
     * fixed order: a name of at least two characters, a phone number accepted by
     * isValidIndianPhone, both address lines, a six-character pincode, and then two address lines
     * that differ ignoring case and surrounding spaces. The first failure marks its field and
     * stops; the request is sent only when all checks pass.
     */
    private void onEditAddressContinue(View v){
        if (!editNameInput.getText().toString().isEmpty() && editNameInput.getText().length() >= 2) {

            if (!AppUtils.isValidIndianPhone(editMobileInput.getText().toString())) {
                showInputError(getString(R.string.mobile_number), editMobileInput);

            } else {
                if (editAddress1Input.getText().toString().isEmpty()) {
                    showInputError(getString(R.string.address_is_required), editAddress1Input);

                } else if (editAddress2Input.getText().toString().isEmpty()) {
                    showInputError(getString(R.string.address_is_required), editAddress2Input);

                } else if (editPincodeInput.getText().length() != 6) {
                    showInputError(getString(R.string.pin_code_required), editPincodeInput);

                } else {
                    if (editAddress1Input.getText().toString().trim().equalsIgnoreCase(editAddress2Input.getText().toString().trim())) {

                        showInputError(getString(R.string.address_1_And_address2_can_not_be_same), editAddress2Input);
                    } else {
                        // The edited address keeps its id and is marked default. The reply to
                        // request 6 then moves it to the front of the cached list.
                        AddressData addressData = new AddressData();
                        addressData.setAddressid(addressId);
                        addressData.setAddressName(String.valueOf(editNameInput.getText()));
                        addressData.setAddress1(String.valueOf(editAddress1Input.getText()));
                        addressData.setAddress2(String.valueOf(editAddress2Input.getText()));
                        addressData.setPinCode(String.valueOf(editPincodeInput.getText()));
                        addressData.setIsDefault(true);

                        // A twelve-character number has its first two characters dropped, so
                        // 919876543210 is saved as 9876543210. A number of any other length is
                        // saved as typed.
                        if (editMobileInput.getText().toString().length() == 12) {
                            addressData.setContact(String.valueOf(editMobileInput.getText()).substring(2));
                        } else {
                            addressData.setContact(String.valueOf(editMobileInput.getText()));
                        }
                        // City and state are whatever the last pincode lookup, request 4,
                        // returned. They are null when that lookup had none, so the pincode must
                        // have been looked up before continuing.
                        addressData.setCity(city);
                        addressData.setState(state);
                        // The request 6 reply handler dismisses this progress dialog, closes this
                        // sheet and reopens the address selector.
                        DialogUtils.showDefaultProgress(activity, false);
                        RequestObject reqobj = new RequestObject(6, addressData, activity, "updateAddressForCustomer");
                        TransportManager.getInstance().passData(reqobj);
                    }
                }

            }
        }
        else {
            showInputError(getString(R.string.Name_should_be_2_40_character), editNameInput);

        }
    }

/**
 * Cancel action for the remove-from-cart confirmation. It is attached per item in onItemAction.
 */
private void onRemoveCartCancel(View v)
{
    removeCartDialog.cancel();
}
    /**
     * Confirms removal of the cart line captured when the dialog was opened. It logs the removal
     * with the line's article id and sends request type 21; the reply closes the dialog and
     * replaces cartCheckout with the returned cart.
     */
    private void onRemoveCartConfirm(CartDeleteRequest cartDeleteRequest, View v)
    {
        DialogUtils.showDefaultProgress(activity, false);
        trackEvent(new EventData("R_REMOVE_FROM_CART",cartDeleteRequest.getProductArticleId()));
        RequestObject reqobj = new RequestObject(21, cartDeleteRequest, activity, "removeCartProduct");
        TransportManager.getInstance().passData(reqobj);
    }

    /**
     * Pincode check from the pincode sheet. Exactly six characters sends request type 8 with the
     * listing id on screen, then closes the keyboard and the sheet; any other length only shows a
     * toast and leaves the sheet open. The reply shows delivery days and may update the stored
     * user city.
     */
    private void onCheckPincode(View v)
    {
        if (shippingPincodeInput.getText().toString().length() == 6)
        {
            ShippingDaysRequest shippingDaysRequest = new ShippingDaysRequest();
            shippingDaysRequest.setPinCode(String.valueOf(shippingPincodeInput.getText()));
            shippingDaysRequest.setProductId(productDetail.getListingId());
            DialogUtils.showDefaultProgressCancelable(activity, false);
            RequestObject reqobj = new RequestObject(8, shippingDaysRequest, activity, "getShippingData");
            TransportManager.getInstance().passData(reqobj);
            DialogUtils.hideKeyboard(checkPincodeButton, activity);
            pincodeDialog.dismiss();

        }
        else
        {
            DialogUtils.showToastMessage(activity, "Please Provide Valid Pincode");
        }

    }
    /**
     * Cancel listener of the payment sheet, registered in onResume. Backing out of payment returns
     * the user to the address selector. Once orderPlaced is true, as set by the order-success
     * paths and by the technical-error retry, cancelling the sheet no longer reopens it.
     */
    private void onPaymentDialogCancel(DialogInterface dialog){
        if(!orderPlaced) {
            showAddressSelector();
        }
    }
    /**
     * Click action of the single primary button shown when the reply carries exactly one button.
     * An OUT_OF_STOCK button is only dimmed, so it still reaches handleButtonClick, which stores
     * it in selectedButton and matches none of its branches for that type.
     */
    private void onFreeButtonClick(ButtonData finalButtonData, View v)
    {
        handleButtonClick(finalButtonData);
    }

    /**
     * Opening the size chart from the page logs a size-chart click with the product id parsed as a
     * Long. The variant below, used from the size sheet, closes that sheet first so the chart does
     * not open on top of it.
     */
    private void onSizeChartOpen(ProductData productData, View v)
    {
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK", Long.valueOf(productData.getProductId())));
    }private void onSizeChartOpenFromSheet(ProductData productData, View v)
    {
        sizeDialog.cancel();
        sizeChartDialog.show();
        trackEvent(new EventData("R_SIZE_CHART_CLICK", Long.valueOf(productData.getProductId())));
    }

    /**
     * The two bottom buttons map to the first and second entries of the reply's button list. These
     * handlers are attached only when the list holds at least two entries.
     */
    private void onFirstButtonClick(ProductAndSimilarProductsResponseData productResponse, View v)
    {
        ButtonData finalButtonData = productResponse.getButtonDataList().get(0);
        handleButtonClick(finalButtonData);
    }

    private void onSecondButtonClick(ProductAndSimilarProductsResponseData productResponse, View v)
    {
        ButtonData finalButtonData = productResponse.getButtonDataList().get(1);
        handleButtonClick(finalButtonData);
    }
    /**
     * Retry actions of the rationale snackbar. Each asks again for the permission the denied
     * request used, and the answer returns to the launcher callback set in the constructor.
     */
    private void onMediaPermissionRetry(View v)
    {
        mediaPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void onStoragePermissionRetry(View v)
    {
        mediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Logs the add-to-cart event for the chosen size. SOURCE names the deal page only for the
     * CHECKOUT_DEAL_99_PRODUCT_FLOW flow type and the free product page otherwise, while
     * BUTTON_TYPE is always BUY_ALONE. It also appends add_to_cart to userActions, which onDestroy
     * reports in the engagement event.
     */
    public final void trackAddToCart(SizeQuantityInputData sizeQuantityInputData)
    {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("PRODUCT_SIZE", sizeQuantityInputData.getSize());
        if (productDetail != null && "CHECKOUT_DEAL_99_PRODUCT_FLOW".equalsIgnoreCase(productDetail.getProductDetailFlowType()))
        {
            hashMap.put("SOURCE", "CHECKOUT_DEAL_99_PRODUCT_PAGE");
        }
        else
        {
            hashMap.put("SOURCE", "FREE_PRODUCT_DETAILS_PAGE");
        }
        hashMap.put("BUTTON_TYPE", "BUY_ALONE");
        userActions.add("add_to_cart");
        // Engagement source fields are copied only when present, and product fields only once a
        // product reply exists. Absent values are left out of the map rather than sent as null.
        // productDetail itself must be set.
        if (productDetail.getContainerEngagementData() != null)
        {
            ContainerEngagementData containerEngagementData = productDetail.getContainerEngagementData();
            if (containerEngagementData.getSourceId() != null)
                hashMap.put("sourceId", containerEngagementData.getSourceId());
            if (containerEngagementData.getSourceType() != null)
                hashMap.put("sourceType", containerEngagementData.getSourceType());
            if (containerEngagementData.getLandingContainerId() != null)
                hashMap.put("containerId", containerEngagementData.getLandingContainerId());
            if (containerEngagementData.getExperience_id() != null)
                hashMap.put("experienceId", containerEngagementData.getExperience_id());
        }
        if (productResponse != null && productResponse.getProductData() != null)
        {
            ProductData productData = productResponse.getProductData();
            if (productData.getProductText() != null)
                hashMap.put("product_title", productData.getProductText());
            if (productData.getBuyerPrice() != null)
                hashMap.put("price ", productData.getBuyerPrice());
            if (productData.getIcon() != null)
                hashMap.put("ICON_URL", productData.getIcon());
            if (productData.getMrp() != null)
                hashMap.put("mrp", productData.getMrp());
            if (productData.getOtherImages() != null && productData.getOtherImages().size() > 0)
                hashMap.put("product_other_images", productData.getOtherImages());
            if (productData.getArticleNumber() != null)
                hashMap.put("articleNumber", productData.getArticleNumber());
            if (productData.getProductCategory() != null)
                hashMap.put("productCategory", productData.getProductCategory());
            if (productData.getColor() != null)
                hashMap.put("productColor", productData.getColor());
            if (productData.getProductSubCategory() != null)
                hashMap.put("productSubCategory", productData.getProductSubCategory());
        }
        trackEvent(new EventData("R_ADD_TO_CART", hashMap, productDetail.getListingId()));
    }

    /**
     * Runs the action of a tapped bottom button, chosen by its type compared ignoring case. The
     * button is stored in selectedButton first, because the size sheet's checkout button later
     * continues whatever flow this button started. Types with no branch here only update
     * selectedButton.
     */
    public final void handleButtonClick(ButtonData buttonData)
    {
         selectedButton = buttonData;
        if (buttonData != null)
        {
            if ("GO_TO_CART".equalsIgnoreCase(buttonData.getType()))
            {

               // Clearing pendingProductResponse makes loadProductDetails fetch the product again
               // when this screen resumes, instead of redrawing the old reply. The same reset is
               // done before each cart change.
               pendingProductResponse = null;
                AppSession.getInstance().setCartValueModifiedMessage(null);
                navigating = true;
                eventBus.navigateToFragment(111, null);
            } else if ("BUY_ALONE".equalsIgnoreCase(buttonData.getType()))
            {

                // Without a chosen size the size sheet opens and nothing is sent. The sheet's
                // checkout button then calls addToCart, which uses the size picked there.
                if (TextUtils.isEmpty(selectedSize)){
                    sizeDialog.show();

                }
                else{
                    ArrayList<ProductSizeQuantityInputData> inputDatas = new ArrayList<>();
                    ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                    productSizeQuantityInputData.setProductId(productDetail.getListingId());
                    SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                    if (selectedSize != null)
                    {
                        sizeQuantityInputData.setSize(selectedSize);
                    } else
                    {
                        sizeQuantityInputData.setSize(fallbackSize);
                    }
                    sizeQuantityInputData.setQuantity(1);
                    productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                    inputDatas.add(productSizeQuantityInputData);
                    ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(inputDatas, buttonData.getType());

                    trackAddToCart(sizeQuantityInputData);

                    pendingProductResponse = null;
                    sizeDialog.cancel();

                    DialogUtils.showDefaultProgress(activity, false);

                    // Request type 33 carries one line of quantity one under the REGULAR flow. Its
                    // reply saves the cart in the session, updates the cart count and navigates to
                    // the cart screen.
                    buttonCartAddRequest.setCartFlowType("REGULAR");
                    RequestObject reqobj = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
                    TransportManager.getInstance().passData(reqobj);
                }

            } else if ("CHECKOUT_DEAL_99".equalsIgnoreCase(buttonData.getType()))
            {
                // The deal flow needs a verified user. Any other user is sent to screen 168 with
                // redirection data that carries screen 181 and this listing.
                if (AppPreferences.getInstance(activity).getUserData().getisVerified())
                {
                    if (TextUtils.isEmpty(selectedSize)){
                        sizeDialog.show();

                    }
                    else{

                        ArrayList<ProductSizeQuantityInputData> inputDatas = new ArrayList<>();
                        ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
                        productSizeQuantityInputData.setProductId(productDetail.getListingId());
                        SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
                        if (selectedSize != null)
                        {
                            sizeQuantityInputData.setSize(selectedSize);
                        } else
                        {
                            sizeQuantityInputData.setSize(fallbackSize);
                        }

                        sizeQuantityInputData.setQuantity(1);
                        productSizeQuantityInputData.setDataList(sizeQuantityInputData);
                        inputDatas.add(productSizeQuantityInputData);
                        sizeDialog.cancel();
                        DialogUtils.showDefaultProgress(activity, false);
                        ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(inputDatas, buttonData.getType());

                        // Request type 50 adds or replaces the deal item. Its reply builds
                        // paymentDetail and paymentResponse and then opens the address flow, so
                        // both payment buttons depend on this reply having arrived.
                        buttonCartAddRequest.setCartFlowType("CHECKOUT_DEAL_99");
                        RequestObject reqobj = new RequestObject(50, buttonCartAddRequest, getActivity(), "addOrReplaceToButtonCart");
                        TransportManager.getInstance().passData(reqobj);

                    }


                }
                else
                {
                    UserRedirectionData userRedirectionData = new UserRedirectionData();
                    userRedirectionData.setFragmentName(181);
                    userRedirectionData.setData(productDetail);

                    navigating = true;
                    eventBus.navigateToFragment(168, userRedirectionData);
                }
            } else if ("GRAB_SHARE".equalsIgnoreCase(buttonData.getType()))
            {
                // With a share reward set, the info dialog is shown first, and its share card
                // reaches the share case of onClick. Without a reward, sharing starts at once if
                // sharing data exists; otherwise nothing happens.
                if(productResponse.getShareEarnCoin() != null){
                    freeInfoCloseButton.setOnClickListener(view -> onFreeInfoCancel(view));

                    freeInfoDialog.show();
                }
                else if (productResponse.getProductData().getSharingData() != null)
                {
                    shareProduct(productResponse.getProductData().getSharingData());
                }
            }
        }
    }
    /**
     * Continues a CHECKOUT_DEAL_99 purchase from the size sheet once a size is known, using
     * selectedSize, or fallbackSize when no size was chosen from the size list. The button type
     * comes from selectedButton and defaults to CHECKOUT_DEAL_99 when none was stored. This
     * request is sent with flow type REGULAR, while the direct path in handleButtonClick uses
     * CHECKOUT_DEAL_99; both go out as request type 50.
     */
    public final void addReplaceDealToCart(){
        ArrayList<ProductSizeQuantityInputData> inputDatas = new ArrayList<>();
        ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
        productSizeQuantityInputData.setProductId(productDetail.getListingId());
        SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
        if (selectedSize != null)
        {
            sizeQuantityInputData.setSize(selectedSize);
        } else
        {
            sizeQuantityInputData.setSize(fallbackSize);
        }

        sizeQuantityInputData.setQuantity(1);
        productSizeQuantityInputData.setDataList(sizeQuantityInputData);
        inputDatas.add(productSizeQuantityInputData);
        sizeDialog.cancel();
        DialogUtils.showDefaultProgress(activity, false);
        ButtonCartAddRequest buttonCartAddRequest;
        if(selectedButton!=null){
             buttonCartAddRequest = new ButtonCartAddRequest(inputDatas, selectedButton.getType());
        }
        else{
            buttonCartAddRequest = new ButtonCartAddRequest(inputDatas, "CHECKOUT_DEAL_99");

        }

        buttonCartAddRequest.setCartFlowType("REGULAR");
        RequestObject reqobj = new RequestObject(50, buttonCartAddRequest, getActivity(), "addOrReplaceToButtonCart");
        TransportManager.getInstance().passData(reqobj);
    }

    /**
     * Cached pager adapter for the address sheet. Setting it to null makes showAddressSelector
     * rebuild it from the session's address list, which the address replies do after changing that
     * list.
     */
    public AddressPagerAdapter addressAdapter;

    /**
     * Ordered record of what the user did on this screen, such as add_to_cart, share_product and
     * back. onDestroy sends it as user_action.
     */
    public final List<String> userActions = new ArrayList<>();
    /**
     * Fills the details list only for a non-empty list. A null or empty list leaves whatever
     * adapter the list already had.
     */
    public final void showAdditionalDetails(List<ProductDetailAdditionalDisplayData> productDetailAdditionalDisplayDataList)
    {
        if (productDetailAdditionalDisplayDataList != null && productDetailAdditionalDisplayDataList.size() > 0)
        {
            ProductDetailsAdapter productDetailsAdapter = new ProductDetailsAdapter(activity, productDetailAdditionalDisplayDataList, this);
            detailsRecycler.setAdapter(productDetailsAdapter);
        }
    }


    /**
     * Adds the product to the cart from the size sheet for a BUY_ALONE button. The size falls back
     * to fallbackSize when selectedSize is unset. The button type comes from selectedButton, so
     * that field must be non-null, which the checkout case of onClick checks before calling.
     */
    public final void addToCart()
    {
        ArrayList<ProductSizeQuantityInputData> inputDatas = new ArrayList<>();
        ProductSizeQuantityInputData productSizeQuantityInputData = new ProductSizeQuantityInputData();
        productSizeQuantityInputData.setProductId(productDetail.getListingId());
        SizeQuantityInputData sizeQuantityInputData = new SizeQuantityInputData();
        if (selectedSize != null)
        {
            sizeQuantityInputData.setSize(selectedSize);
        }
       else
        {
            sizeQuantityInputData.setSize(fallbackSize);
        }
        sizeQuantityInputData.setQuantity(1);
        productSizeQuantityInputData.setDataList(sizeQuantityInputData);
        inputDatas.add(productSizeQuantityInputData);

        trackAddToCart(sizeQuantityInputData);
        ButtonCartAddRequest buttonCartAddRequest = new ButtonCartAddRequest(inputDatas, selectedButton.getType());

        pendingProductResponse = null;
        sizeDialog.cancel();

        DialogUtils.showDefaultProgress(activity, false);

        buttonCartAddRequest.setCartFlowType("REGULAR");
        RequestObject reqobj = new RequestObject(33, buttonCartAddRequest, getActivity(), "addToButtonCart");
        TransportManager.getInstance().passData(reqobj);
    }

    /**
     * Looks up every view and builds every dialog and bottom sheet for one view instance, so
     * rootView and activity must be set first. Views given this as their listener are handled by
     * id in onClick. Other views get lambdas here, or later once their data is known.
     */
    public final void bindViews()
    {
        productDescList = rootView.findViewById(R.id.rv_product_desc);
        productDescList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        productDescDetailText = rootView.findViewById(R.id.tv_product_desc_detail);
        productDescTitleText = rootView.findViewById(R.id.tv_product_desc_title);
        productDescCard = rootView.findViewById(R.id.cv_product_desc);
        reviewCountText = rootView.findViewById(R.id.tv_number_of_reviews);

        ratingBigText = rootView.findViewById(R.id.tv_rating_big);
        reviewCountLabel = rootView.findViewById(R.id.tv_review_count);
        reviewPlusCountText = rootView.findViewById(R.id.tv_review_plus_count);
        plusReviewImagesCard = rootView.findViewById(R.id.cv_plus_review_images);
        plusReviewImagesCard.setOnClickListener(this);
        
        customerPhotosLayout = rootView.findViewById(R.id.ll_customer_photos);
        reviewImage1 = rootView.findViewById(R.id.iv_review_1);
        reviewImage1.setOnClickListener(this);
        
        reviewImage2 = rootView.findViewById(R.id.iv_review_2);
        reviewImage2.setOnClickListener(this);
        reviewImage3 = rootView.findViewById(R.id.iv_review_3);
        reviewImage3.setOnClickListener(this);

        shareLayout = rootView.findViewById(R.id.ll_share);
        tagText = rootView.findViewById(R.id.tag_text);
        additionalTagText = rootView.findViewById(R.id.tv_additional_tag);
        additionalTagLayout = rootView.findViewById(R.id.ll_additional_tag);
        qualityTagLayout = rootView.findViewById(R.id.ll_quality_tag);
        selectSizeText = rootView.findViewById(R.id.tv_select_your_size);
        reviewLayout = rootView.findViewById(R.id.layoutReview);
        LinearLayout sharebuttonlayout = rootView.findViewById(R.id.ll_share);
        sharebuttonlayout.setOnClickListener(this);
        viewAllReviewText = rootView.findViewById(R.id.viewallreview);
        ImageView backpagelayout  =  rootView.findViewById(R.id.side_menu);


        // The remove-from-cart confirmation uses the same layout as the cash-on-delivery
        // confirmation, so its buttons share the txt_cancel and tv_ok ids. They get their own
        // listeners in onItemAction, which keeps them from reaching the order case of onClick.
        removeCartDialog = new Dialog(activity, R.style.Button_Dialog);
        removeCartDialog.setCancelable(true);
        View deleteAddDialog = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        cancelButton = deleteAddDialog.findViewById(R.id.txt_cancel);
        okButton = deleteAddDialog.findViewById(R.id.tv_ok);

        cancelButton.setText(getString(R.string.cancel));
        okButton.setText(getString(R.string.REMOVE));

         TextView  detailsTextView = deleteAddDialog.findViewById(R.id.tv_details);
        detailsTextView.setText(getString(R.string.Are_you_sure_want_to_remove_item));


        removeCartDialog.setContentView(deleteAddDialog);
        deleteAddDialog.findViewById(R.id.cv_close).setOnClickListener(v -> removeCartDialog.cancel());
        pincodeText = rootView.findViewById(R.id.textviewpincode);
        recommendedTitleText = rootView.findViewById(R.id.txt_recommended_products);
        freeDeliveryLayout = rootView.findViewById(R.id.ll_free_delivery);
        colorLayout = rootView.findViewById(R.id.colorlayout);
        similarLayout = rootView.findViewById(R.id.ll_similar_layout);
        bottomButtonLayout = rootView.findViewById(R.id.ll_bottom_button);


        viewAllLayout = rootView.findViewById(R.id.ll_view_all_layout);
        viewAllLayout.setOnClickListener(this);


        // The share-info dialog's close button gets its listener in handleButtonClick. Its share
        // card reaches onClick, which closes the dialog and shares the product.
        freeInfoDialog = new Dialog(activity, R.style.Button_Dialog);
        freeInfoDialog.setCancelable(true);
        View freeInfo= getLayoutInflater().inflate(R.layout.dialog_free_info, null);
        freeInfoDialog.setContentView(freeInfo);
       LinearLayout whatsappShare = freeInfo.findViewById(R.id.card_whatsapp);
       whatsappShare.setOnClickListener(this);
       freeInfoCloseButton = freeInfo.findViewById(R.id.free_info_dialog_close);

        neededCoinText = freeInfo.findViewById(R.id.tv_nedded_coin);
        freeCheckoutText = freeInfo.findViewById(R.id.tv_free_checkout);
        dialogProductCoinText = freeInfo.findViewById(R.id.dialog_tv_product_coin);
        installationCoinLayout = freeInfo.findViewById(R.id.ll_installation_coin);
        installationCoinText = freeInfo.findViewById(R.id.dialog_tv_installation_coin);
        plusSignText = freeInfo.findViewById(R.id.tv_plus_sign);
        hurryText = freeInfo.findViewById(R.id.hurry_text);


        reviewCountView = rootView.findViewById(R.id.reviewCount);
        changePincodeText = rootView.findViewById(R.id.tv_change);
        codText = rootView.findViewById(R.id.tv_cod);
        productCoinText = rootView.findViewById(R.id.product_coin);
        deliveryDaysText = rootView.findViewById(R.id.delivery_days);
        coinAppliedText = rootView.findViewById(R.id.coinappliedmsg);
        cartButton = rootView.findViewById(R.id.tv_cart_button);
        pincodeLayout = rootView.findViewById(R.id.ll_pincode_layout);
        freeButton = rootView.findViewById(R.id.tv_free_button);
        detailsRecycler = rootView.findViewById(R.id.rec_product_details);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        detailsRecycler.setLayoutManager(layoutManager1);
        backpagelayout.setOnClickListener(view -> onBackClick(view));

       TextView appConfig = rootView.findViewById(R.id.textheader);
       ImageView logo = rootView.findViewById(R.id.logo);
        appConfig.setVisibility(View.VISIBLE);
        logo.setVisibility(View.GONE);
       ImageView searchBar = rootView.findViewById(R.id.search_bar_home);
       searchBar.setVisibility(View.INVISIBLE);
       RelativeLayout bagHomescreen = rootView.findViewById(R.id.badge_layout3);
       bagHomescreen.setVisibility(View.INVISIBLE);
        productReviewLayout = rootView.findViewById(R.id.ll_productreview);



        checkoutPlusText = rootView.findViewById(R.id.tv_checkout_plussign);
        checkoutPriceText = rootView.findViewById(R.id.tv_checkout_price);

        viewAllReviewText.setOnClickListener(this);
        reviewTextProduct = rootView.findViewById(R.id.reviewTextproduct);
       coinStripLayout = rootView.findViewById(R.id.ll_coinstrip);
        marketPriceText = rootView.findViewById(R.id.marketprice);
        rateUsButton = rootView.findViewById(R.id.rateUsButton);
      rateUsButton.setOnClickListener(this);

        productViewPager = rootView.findViewById(R.id.product_viewPager);

        // The image pager's height is the screen height divided by 1.47 and truncated, so a screen
        // 2340 pixels high gives 1591 pixels. Any failure while reading the metrics keeps the
        // layout's own height.
        if (activity != null && activity.getWindowManager() != null)
        {
            try
            {
                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
               int height = displayMetrics.heightPixels;

                int longSide = (int) (height/1.47f);

                productViewPager.getLayoutParams().height = longSide;
            } catch (Exception ignored)
            {
            }
        }




        dotsIndicator = rootView.findViewById(R.id.dots_indicator);
        productNameText = rootView.findViewById(R.id.prdctname);


        reviewRecycler=rootView.findViewById(R.id.rv_review);
        similarRecycler = rootView.findViewById(R.id.similar_item_recycler_view);
        sizeChartText =  rootView.findViewById(R.id.txt_sizechart);
        similarRecycler.setHasFixedSize(true);
       LinearLayoutManager similarLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        similarRecycler.setLayoutManager(similarLayoutManager);
        scrollView = rootView.findViewById(R.id.product_details_scroll_view);
        bottomLayout= rootView.findViewById(R.id.bottomlayout);
        mainLayout=rootView.findViewById(R.id.mainlayout);

        colorRecycler=rootView.findViewById(R.id.colorRecyclerview);

        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);

        sizeRecyclerAlt=rootView.findViewById(R.id.sizerecyclerview);
        LinearLayoutManager layoutManager2  = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        sizeRecyclerAlt.setLayoutManager(layoutManager2);

        LinearLayoutManager alayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        // Size sheet: its recycler lists sizes through SizeAdapter, and its checkout button
        // reaches onClick, which continues with the flow of selectedButton.
        sizeDialog = new BottomSheetDialog(activity);
        View sizeHeaderView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_size, null);
        sizeDialog.setContentView(sizeHeaderView);
        sizeDialog.setCancelable(true);
        sizeDialog.cancel();

        sizeRecycler = sizeHeaderView.findViewById(R.id.recyclerview_size);
        TextView checkoutButton = sizeHeaderView.findViewById(R.id.checkout);
        sizeInfoText = sizeHeaderView.findViewById(R.id.txt_info);
        sizeRecycler.setLayoutManager(alayoutManager1);
        sizeChartLabel = sizeHeaderView.findViewById(R.id.sizechart);
        checkoutButton.setOnClickListener(this);
       // Pincode sheet: the input displays its text through MaskTransformation, and the check
       // button's listener is attached in onResume.
       pincodeDialog = new BottomSheetDialog(activity,R.style.DialogStyle);
       View changePincodeHeaderView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_pincode, null);
       pincodeDialog.setContentView(changePincodeHeaderView);
       pincodeDialog.setCancelable(true);
       pincodeDialog.cancel();
       shippingPincodeInput = changePincodeHeaderView.findViewById(R.id.et_shipping_pincode);
        MaterialCardView cv_close= changePincodeHeaderView.findViewById(R.id.cv_close);
        cv_close.setOnClickListener(view -> onPincodeDialogClose(view));
       shippingPincodeInput.setTransformationMethod(new MaskTransformation());
       checkPincodeButton = changePincodeHeaderView.findViewById(R.id.tv_check);

        // Address sheet: a pager of saved addresses with dots and an add-new action that opens the
        // add sheet. Its continue button is handled in onClick, which opens the payment sheet once
        // the cart has an address.
        addressDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhite);
        addressDialog.setCancelable(true);
        final View addressHeaderView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_select_address, null);
        addressDialog.setContentView(addressHeaderView);
        addressPager = addressHeaderView.findViewById(R.id.vp_select_address);
        addressDotsIndicator = addressHeaderView.findViewById(R.id.dots_indicator);
        addressHeaderView.findViewById(R.id.tv_add_new_address).setOnClickListener(view -> onAddAddressClick(view));
        addressHeaderView.findViewById(R.id.tv_continue).setOnClickListener(this);

        // Add-address sheet: the pincode field's watcher in onCreateView looks up each
        // six-character pincode. The continue button is validated in onClick before request type 3
        // is sent.
        addAddressDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        this.addAddressDialog.setCancelable(true);
        final View addAddressHeaderView = activity.getLayoutInflater().inflate(R.layout.old_bottomdialog_add_new_address, null);
        addAddressDialog.setContentView(addAddressHeaderView);
        nameInput = addAddressHeaderView.findViewById(R.id.et_name);
        address1Input = addAddressHeaderView.findViewById(R.id.et_address1);
        address2Input = addAddressHeaderView.findViewById(R.id.et_address2);
        pincodeInput = addAddressHeaderView.findViewById(R.id.et_pincode);
        pincodeInfoText = addAddressHeaderView.findViewById(R.id.tv_pincode_info);
        mobileInput = addAddressHeaderView.findViewById(R.id.et_mobileno);
        addAddressHeaderView.findViewById(R.id.tv_add_new_address_back).setOnClickListener(view -> onAddAddressBack(view));
        addAddressContinueButton = addAddressHeaderView.findViewById(R.id.tv_add_new_address_continue);
        addAddressContinueButton.setOnClickListener(this);

        // Edit-address sheet: its back and continue listeners are attached each time onItemAction
        // opens an address for editing.
        editAddressDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        this.editAddressDialog.setCancelable(true);
        final View editAddressHeaderView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_edit_address, null);
        editAddressDialog.setContentView(editAddressHeaderView);
        editNameInput = editAddressHeaderView.findViewById(R.id.edit_name);
        editAddress1Input = editAddressHeaderView.findViewById(R.id.edit_address1);
        editAddress2Input = editAddressHeaderView.findViewById(R.id.edit_address2);
        editPincodeInput = editAddressHeaderView.findViewById(R.id.edit_pincode);
        editMobileInput = editAddressHeaderView.findViewById(R.id.edit_mobileno);
        editBackButton = editAddressHeaderView.findViewById(R.id.tv_edit_back);
        editPincodeInfoText = editAddressHeaderView.findViewById(R.id.tv_edit_pincodeinfo);
        editContinueButton = editAddressHeaderView.findViewById(R.id.tv_edit_continue);
        sizeChartDialog = new Dialog(activity, R.style.Button_Dialog_new);
        sizeChartDialog.setCancelable(true);

        View sizeChartView = getLayoutInflater().inflate(R.layout.dialog_sizechart, null);
        MaterialCardView sizeCloseButton = sizeChartView.findViewById(R.id.cv_close);
        sizeChartImage = sizeChartView.findViewById(R.id.iv_size_chart_image);
        sizeCloseButton.setOnClickListener(v -> onSizeChartClose(v));

        sizeChartDialog.setContentView(sizeChartView);

        // Payment sheet: the online button sends the block request straight away, while the
        // cash-on-delivery button only opens the confirmation dialog below.
        paymentDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhite);
        paymentDialog.setCancelable(true);
        View paymentView = activity.getLayoutInflater().inflate(R.layout.bottomdialog_payment, null);
        paymentDialog.setContentView(paymentView);
        paymentTotalText= paymentView.findViewById(R.id.tv_payment_total_amount);
        paymentRapidCoinText= paymentView.findViewById(R.id.tv_payment_rapidcoin);
        paymentView.findViewById(R.id.tv_online_payment).setOnClickListener(this);
        paymentView.findViewById(R.id.tv_payment_cod).setOnClickListener(this);
        paymentView.findViewById(R.id.ll_back_payment).setOnClickListener(view -> onPaymentBackClick(view));


        // Cash-on-delivery confirmation: its cancel and OK buttons reach onClick by id. The OK
        // case sends the block request that the request 73 reply turns into an order.
        cancelOrderDialog = new Dialog(activity  , R.style.Button_Dialog);
        cancelOrderDialog.setCancelable(true);
        View logout = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        TextView logout_back = logout.findViewById(R.id.txt_cancel);
        logout_back.setOnClickListener(this);
        TextView logout_yes= logout.findViewById(R.id.tv_ok);
        cancelOrderDialog.setContentView(logout);
        logout_yes.setOnClickListener(this);
        logout.findViewById(R.id.cv_close).setOnClickListener(v -> cancelOrderDialog.cancel());
    }

    /**
     * Default size from the reply, kept only when it is among the product's available sizes. It is
     * passed to both SizeAdapter instances.
     */
    public String defaultSizeValue;
    /**
     * Creates the view in order: inflate, capture the activity, bind all views, then note the open
     * time for the engagement event. The content stays hidden until a product reply makes it
     * visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_direct_checkout_product_details_page, container, false);
        activity = getActivity();

        bindViews();
        screenOpenTime = System.currentTimeMillis();
        bottomLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);


        editPincodeInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each edit-pincode change that leaves exactly six characters sends a lookup,
                // request type 4, without a progress dialog. The reply enables or disables the
                // continue buttons of both address sheets and records city and state for saving.
                if (s.length() == 6)
                {
                    String pinCode = String.valueOf(editPincodeInput.getText());
                    if(!pinCode.equalsIgnoreCase("")) {
                        RequestObject reqobj = new RequestObject(4, pinCode, activity, "getPincodeData");
                        TransportManager.getInstance().passData(reqobj);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        pincodeInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The add-address pincode lookup works the same way but shows a cancelable
                // progress dialog, which the reply dismisses.
                if (s.length() == 6)
                {
                    String pinCode = String.valueOf(pincodeInput.getText());
                    DialogUtils.showDefaultProgressCancelable(activity, false);
                    RequestObject reqobj = new RequestObject(4, pinCode, activity, "getPincodeData");
                    TransportManager.getInstance().passData(reqobj);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        editMobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A twelve-character entry starting with 91 is cut to its last ten characters, so
                // pasting 919876543210 leaves 9876543210. The setText call runs this watcher again
                // with ten characters, which does not match, so the trimming stops there, and the
                // cursor is then moved to the end.
                if(charSequence.length() == 12 && charSequence.toString().startsWith("91")) {
                    editMobileInput.setText(charSequence.toString().substring(2));
                    editMobileInput.setSelection(editMobileInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same trimming as the edit sheet's mobile field, applied to the add-address
                // mobile field.
                if(charSequence.length() == 12 && charSequence.toString().startsWith("91")) {
                    mobileInput.setText(charSequence.toString().substring(2));
                    mobileInput.setSelection(mobileInput.getText().length());
                }
               }

            @Override
            public void afterTextChanged(Editable editable) {
                   }
        });
        return rootView;
    }



    /**
     * navigating is set before every screen change so onPause skips time counting, and onResume
     * clears it. timeTrackingReset tells onDestroy whether to recount from the open time.
     * technicalErrorRetried allows the technical-error recovery for an order only once.
     */
    public boolean navigating,timeTrackingReset,technicalErrorRetried;

    /**
     * Id of the last clicked view, written before onClick dispatches. The request 73 reply uses it
     * to tell a cash-on-delivery confirmation (tv_ok) from an online payment.
     */
    public int clickedViewId;
    /**
     * Counts taps that open a product pager image. onDestroy reports it as
     * number_of_images_clicked.
     */
    public int imageClickCount;
    /**
     * Milliseconds from System.currentTimeMillis: the open time, the last resume or counted pause,
     * and the running total of time spent.
     */
    public Long screenOpenTime,resumeTime,timeSpent;
    /**
     * From the latest pincode lookup reply; each is null when that reply had none.
     */
    public String city, state;
    /**
     * Cart shared by the checkout steps. It starts empty so address and payment handlers can read
     * it before any cart reply, and the replies to requests 50, 20 and 21 replace it.
     */
    public CartCheckoutResponseData cartCheckout = new CartCheckoutResponseData();
    /**
     * Last shipping reply, redrawn on every resume.
     */
    public ShippingDaysData shippingDaysData;
    /**
     * Last tapped bottom button; the size sheet's checkout reads its type.
     */
    public ButtonData selectedButton;
    /**
     * Address picked in the pager; it is cleared when an address is opened for editing.
     */
    public AddressData selectedAddress;
    /**
     * Built by the request 50 reply. The payment and order paths fill in the payment medium, cart,
     * address and auth response before sending.
     */
    public PaymentResponse paymentResponse;
    public PaymentDetail paymentDetail;
    /**
     * Rationale snackbar for the share permission, dismissed when the permission is granted and on
     * destroy.
     */
    public Snackbar snackbar;
    /**
     * otherColorClicked makes the next product reply log its click as OTHER_COLOR_CLICK.
     * orderPlaced stops the payment sheet's cancel listener from reopening the address sheet.
     */
    public boolean otherColorClicked,orderPlaced=false;
    /**
     * A product reply kept for redrawing. While it is non-null, loadProductDetails redraws it
     * instead of requesting the product again; paths that lead to cart or review screens clear it.
     */
    public ProductAndSimilarProductsResponseData pendingProductResponse;
    /**
     * Customer photo URLs of the current product. The three review thumbnails open the zoom screen
     * on this whole list at positions 0, 1 and 2.
     */
    public List<String> customerPhotoUrls=new ArrayList<>();
    /**
     * Sizes reported by the size adapters: selectedSize from a size row or title tap, fallbackSize
     * from a size circle. Requests use selectedSize first.
     */
    public String fallbackSize, selectedSize;
    /**
     * Kind of the last cart line change. The request 20 reply reads it to choose its toast: Size
     * and qty each get one, and any other value gets none.
     */
    public String cartUpdateKind;
    /**
     * Closes the screen's loose ends and sends the engagement event. The snackbar is dismissed and
     * the launcher unregistered first; then back is appended to userActions and the time spent is
     * finalised. Everything after that runs inside a catch-all, so a failure while building the
     * event only drops the event.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (snackbar != null && snackbar.isShown())
        {
            snackbar.dismiss();
        }
        if (mediaPermissionLauncher != null)
        {
            mediaPermissionLauncher.unregister();
        }
        try
        {
            userActions.add("back");

            Long closeTime = System.currentTimeMillis();
            // With timeTrackingReset set, the total is recounted from screenOpenTime; for example,
            // opened at 0 s and closed at 55 s gives 55 s. Otherwise, the time since the last
            // resume or counted pause (or since opening, if there was neither) is added to the
            // stored total.
            if(timeTrackingReset){
                timeSpent = closeTime - screenOpenTime;

            }
            else if(timeSpent!=null){
                // After a counted pause, resumeTime holds the pause time. For example, with 70 s
                // counted at a pause at 90 s and no resume since, closing at 100 s gives 80 s.
                if(resumeTime != null){
                    timeSpent = timeSpent + (closeTime - resumeTime);
                }
                else
                    timeSpent = timeSpent + (closeTime - screenOpenTime);

            }
            else{
                timeSpent = closeTime - screenOpenTime;

            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("time_spent",timeSpent);
            // Product fields are added only once a product reply exists, and only when present.
            // The action list and the image tap count are also sent only inside this block.
            if(productResponse!= null&& productResponse.getProductData()!=null)
            {
                ProductData productData = productResponse.getProductData();
                if(productData.getProductText() != null){
                    hashMap.put("product_title",productData.getProductText());
                }

                if(productData.getBuyerPrice() != null){
                    hashMap.put("price ",productData.getBuyerPrice());

                }
                if(productData.getColor()!=null)
                {
                    hashMap.put("color", productData.getColor());
                }
                if(productData.getOtherImages()!=null && productData.getOtherImages().size() > 0)
                    hashMap.put("number_of_images",productData.getOtherImages().size()+1);
                if(productData.getAvailableSizes()!=null&&productData.getAvailableSizes().size() > 0)
                {
                    hashMap.put("available_sizes",productData.getAvailableSizes());
                }
                if(productData.getIcon()!= null)
                    hashMap.put("ICON_URL",productData.getIcon());
                if(productData.getMrp() != null)
                    hashMap.put("mrp",productData.getMrp());
                if(productData.getOtherImages()!= null && productData.getOtherImages().size() > 0)
                    hashMap.put("product_other_images", productData.getOtherImages());
                if(productData.getArticleNumber()!= null)
                    hashMap.put("articleNumber", productData.getArticleNumber());
                if(productData.getProductCategory()!=null)
                    hashMap.put("productCategory",productData.getProductCategory());
                if(productData.getColor() != null)
                hashMap.put("productColor", productData.getColor());
                if(productData.getProductSubCategory()!=null)
                    hashMap.put("productSubCategory", productData.getProductSubCategory());
                if(productData.getSubCategoryType()!=null)
                    hashMap.put("productSubCategoryType", productData.getSubCategoryType());
                hashMap.put("number_of_images_clicked", this.imageClickCount);
                hashMap.put("user_action",userActions);

            }


            // The event carries the listing id when one is set, and engagement source fields are
            // added only in that case.
            if(productDetail != null && productDetail.getListingId() != null){
                if(productDetail.getContainerEngagementData() != null){
                    ContainerEngagementData containerEngagementData = productDetail.getContainerEngagementData();
                    if(containerEngagementData.getSourceId() != null){
                        hashMap.put("sourceId",containerEngagementData.getSourceId());
                    }
                    if(containerEngagementData.getSourceType() != null){
                        hashMap.put("sourceType",containerEngagementData.getSourceType());
                    }

                }
                trackEvent(new EventData("R_Product_page_engagement",hashMap,productDetail.getListingId()));

            }else{
                trackEvent(new EventData("R_Product_page_engagement",hashMap,null));
            }
        }
        catch (Exception e){}
    }



    /**
     * Handles a failed request. The progress dialog is closed and the error is cast to ErrorData.
     * Every type other than 29 and 72 just shows the error.
     */
    @Override
    public void onFailureResponse(RequestObject requestObject, Object error)
    {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) error;
        switch (requestObject.getReqType()){
            case 29:
            case 72:
                // For an order request, the first failure whose message matches this exact
                // technical-error text starts one recovery. The retry flag is set, orderPlaced is
                // set so cancelling the payment sheet no longer reopens the address sheet, and
                // request 1355 reloads launch data; its reply refreshes the stored user data and
                // token and sends request 29 again with the same paymentDetail. Any later failure,
                // or any other message, shows the error.
                if(technicalErrorRetried){
                    showError(errorData);
                }
                else{
                    if(errorData.getMessage() != null){
                        if(errorData.getMessage().equals("Dear customer, there is technical error. Please relaunch app and try again.")){
                            technicalErrorRetried = true;
                            orderPlaced = true;
                            DialogUtils.showDefaultProgress(activity, true);
                            InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
                            RequestObject reqobj = new RequestObject(1355, inviteCodeRequest, activity, "getMerchandisedAppLaunchData");
                            TransportManager.getInstance().passData(reqobj);
                        }
                        else{
                            showError(errorData);
                        }
                    }
                    else {
                        showError(errorData);
                    }
                }
                break;
            default :
                showError(errorData);
        }
    }

    /**
     * Adds the time since the last resume when the screen is left without navigation. On the first
     * pause, opened at 0 s and paused at 40 s gives 40 s with the reset flag set. On a later
     * pause, resumed at 60 s and paused at 90 s gives 40 + 30 = 70 s and clears the flag. When
     * navigating is true, the pause is not counted.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(!navigating){
            Long pauseTime = System.currentTimeMillis();
            if(timeSpent!=null){
                timeSpent = timeSpent + (pauseTime - resumeTime);
                resumeTime = pauseTime;
                timeTrackingReset = false;

            }
            else{
                timeTrackingReset = true;
                timeSpent = pauseTime - screenOpenTime;
            }
        }

    }

    /**
     * Runs on every return to the screen. It sends header data and three other bus events, clears
     * navigating, restarts the time counter and reattaches listeners; loadProductDetails then
     * fetches the product or redraws the kept reply.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, true,false, false,false));
        eventBus.handleEvent(5002, 181);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        navigating = false;
        if(getView()!= null){
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
        }
        resumeTime = System.currentTimeMillis();
        pincodeText.setOnClickListener(this);
        pincodeLayout.setOnClickListener(this);
        changePincodeText.setOnClickListener(this);

        // A shipping reply received before the pause is drawn again on resume.
        if(shippingDaysData != null){
            showShippingDays(shippingDaysData);
        }

        checkPincodeButton.setOnClickListener(this::onCheckPincode);
       loadProductDetails();

        // This listener reopens the address selector when the payment sheet is cancelled, until an
        // order is placed.
        paymentDialog.setOnCancelListener(this::onPaymentDialogCancel);



    }


    /**
     * Handles a successful transport reply. The case is the request type the RequestObject was
     * sent with, and result.getCode() carries the server status, so most cases act only on 200.
     */
    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result)
    {
       switch (requestObject.getReqType())
       {
           // Pincode lookup. A served pincode enables both address continue buttons at full
           // opacity and hides the notice. An unserved one disables them, dims them to half
           // opacity, shows the notice in both sheets and logs R_PINCODE_FAILURE with the pincode
           // that was sent.
           case 4:
               if (result.getCode() == 200)
               {
                   DialogUtils.dismissProgress();
                   PincodeData pincodeData = (PincodeData) result.getData();

                   if(pincodeData.getIsPincodeFound())
                   {
                       addAddressContinueButton.setEnabled(true);
                       addAddressContinueButton.setAlpha(1.0f);
                       editContinueButton.setEnabled(true);
                       editContinueButton.setAlpha(1.0f);
                       pincodeInfoText.setVisibility(View.GONE);
                       editPincodeInfoText.setVisibility(View.GONE);

                   }
                   else
                   {
                       addAddressContinueButton.setEnabled(false);
                       addAddressContinueButton.setAlpha(0.5f);
                       editContinueButton.setEnabled(false);
                       editContinueButton.setAlpha(0.5f);
                       pincodeInfoText.setText(getString(R.string.Currently_we_are_not_serving_in_your_area));
                       pincodeInfoText.setVisibility(View.VISIBLE);
                       editPincodeInfoText.setText(getString(R.string.Currently_we_are_not_serving_in_your_area));
                       editPincodeInfoText.setVisibility(View.VISIBLE);

                       HashMap<String,Object> data = new  HashMap<>();
                       data.put("PINCODE",requestObject.getReqData());
                       trackEvent(new EventData("R_PINCODE_FAILURE", data,null));
                   }

                   // City and state are replaced on every 200 reply, so a lookup without them
                   // clears the values left by an earlier pincode.
                   if(pincodeData.getCity() != null)
                   {
                       this.city = pincodeData.getCity();
                   }
                   else
                   {
                       this.city = null;
                   }
                   if(pincodeData.getState() != null)
                   {
                       this.state = pincodeData.getState();
                   }
                   else
                   {
                       this.state = null;
                   }
               }
               DialogUtils.dismissProgress();
               break;
           // Address update. The updated address replaces the entry with the edited id and is
           // moved to the front, and every other entry is marked not default. The adapter is
           // dropped and the selector reopened from the updated list, which also happens when the
           // code is not 200.
           case 6:
               if(result.getCode()== 200){
                   AddressData addressData = (AddressData) result.getData();
                   addressData.setIsDefault(true);
                   ArrayList<AddressData> addressDataList = (ArrayList<AddressData>) AppSession.getInstance().getCheckoutAddressList();

                   if(addressDataList != null || addressId != null){
                       for(int i=0; i<addressDataList.size(); i++){
                           if(addressDataList.get(i).getAddressid().equals(addressId)){
                               addressDataList.set(i,addressData);
                               addressDataList.get(i).setIsDefault(true);
                               AddressData addressData1 = addressDataList.get(i);
                               addressDataList.remove(addressData1);
                               addressDataList.add(0,addressData1);
                           }
                           else{
                               addressDataList.get(i).setIsDefault(false);
                           }
                       }
                   }
             }
               addressAdapter = null;
               showAddressSelector();
               DialogUtils.dismissProgress();
               editAddressDialog.cancel();

               break;
           // New address saved. An address id of 0 is treated as not saved, and nothing else
           // happens. Otherwise the address goes to the front of the session list and becomes the
           // cart's address, both address sheets close, and the payment sheet opens directly.
           case 3:
               if (result.getCode() == 200)
               {
                   DialogUtils.dismissProgress();
                   AddressData addressData = (AddressData) result.getData();
                   if(addressData.getAddressid().longValue() != 0L) {
                       ArrayList<AddressData> addressDataList = (ArrayList<AddressData>) AppSession.getInstance().getCheckoutAddressList();
                       if (addressDataList == null) addressDataList = new ArrayList<>();
                       addressDataList.add(0, addressData);
                       if (addressDataList.size() > 0) {
                           // Keeps only the first default address and clears the flag on all later
                           // ones. With [new default, old default, other], only the new address
                           // stays default.
                           boolean defaultExist = false;
                           for (AddressData addressToCheck : addressDataList) {
                               if (!defaultExist && addressToCheck.getIsDefault()) {
                                   defaultExist = true;
                               } else {
                                   addressToCheck.setIsDefault(false);
                               }
                           }
                       }
                       AppSession.getInstance().setCheckoutAddressList(addressDataList);
                       cartCheckout.setAddressId(addressData.getAddressid());
                       cartCheckout.setTxnType(addressData.getDeliverySupportType());
                       cartCheckout.setAddressData(addressData);
                       addAddressDialog.cancel();
                       addressDialog.cancel();
                       addressAdapter = null;

                       // The payment sheet's texts are filled from the cart's price summary when
                       // one exists; otherwise they keep their earlier values.
                       if(cartCheckout.getCartPriceSummary()!=null)
                       {
                           CartPriceSummary cartPriceSummary = cartCheckout.getCartPriceSummary();
                           AppUtils.setTextOrHide(paymentRapidCoinText, String.valueOf(cartPriceSummary.getAppliedRapidCoin()));
                           AppUtils.setTextOrHide(paymentTotalText, activity.getString(R.string.rupees_value,String.valueOf(cartPriceSummary.getTotalAmount())));
                       }
                       paymentDialog.show();
                   }
                   DialogUtils.dismissProgress();
               }

       break;
           // Add-to-cart reply. The cart is kept in the session, the cart count event gets the
           // number of lines (0 without a list), the modified-cart message is cleared and the cart
           // screen opens with this cart. A 200 reply without a body stops after closing the
           // progress dialog.
           case 33:
               if (result.getCode() == 200)
               {
                  DialogUtils.dismissProgress();
                   CartCheckoutResponseData cartCheckoutResponseData = (CartCheckoutResponseData) result.getData();
                   if(cartCheckoutResponseData == null)
                       break;
                   AppSession.getInstance().setCartData(cartCheckoutResponseData);
                   eventBus.handleEvent(5017,cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList()!=null?cartCheckoutResponseData.getProductSizeQuantityInputBasicDetailDataList().size():0);
                   AppSession.getInstance().setCartValueModifiedMessage(null);
                   navigating = true;
                   eventBus.navigateToFragment(111,cartCheckoutResponseData);
               }
               break;
           // Reply to the failed-payment report sent from passData 5024. The failure screen opens
           // whatever the code.
           case 45:
               DialogUtils.dismissProgress();
               navigating = true;
               eventBus.navigateToFragment(160, "TRANSACTION_FAILURE");
               break;
           // Deal cart reply. The returned cart becomes cartCheckout, and a new paymentDetail,
           // marked successful, charged the cart total and timed now, is paired with a
           // paymentResponse for the cart id. Both payment buttons later fill in these two
           // objects.
           case 50:
               DialogUtils.dismissProgress();

               if (result.getCode() == 200)
               {
                   cartCheckout =( CartCheckoutResponseData) result.getData();
                   if(cartCheckout == null)
                       break;
                   long paymentTime = Calendar.getInstance().getTimeInMillis();
                   paymentDetail = new PaymentDetail();
                   if(cartCheckout.getCartPriceSummary()!=null) {
                       paymentDetail.setAmountCharged(cartCheckout.getCartPriceSummary().getTotalAmount());
                   }
                   paymentDetail.setIsSuccessful(true);
                   paymentDetail.setPaymentAuthResponse(null);
                   paymentDetail.setPaymentTime(paymentTime);
                   paymentResponse = new PaymentResponse();
                   paymentResponse.setCartId(cartCheckout.getCartId());
                   if(cartCheckout.getAddressId()!=null) {
                       paymentResponse.setAddressId(cartCheckout.getAddressId());
                   }
                   // With no saved addresses the add-address sheet opens, and the request 3 reply
                   // continues to payment. Otherwise the list is stored in the session and the
                   // pager is rebuilt before the address sheet opens.
                   if(cartCheckout.getAddressDataList()== null || cartCheckout.getAddressDataList().size()==0){
                       prefillMobileNumber();
                       addAddressDialog.show();
                       break;
                   }
                   else{
                       AppSession.getInstance().setCheckoutAddressList(cartCheckout.getAddressDataList());
                   }

                   if(AppSession.getInstance().getCheckoutAddressList()!=null && AppSession.getInstance().getCheckoutAddressList().size() > 0){
                       addressAdapter = new AddressPagerAdapter(activity, (ArrayList<AddressData>)AppSession.getInstance().getCheckoutAddressList(),true, this);
                       addressPager.setAdapter(addressAdapter);
                       addressPager.setPageMargin(25);
                       addressDotsIndicator.setViewPager(addressPager);
               }
                   addressDialog.show();
               }
               break;

           // Reply to a size or quantity change of a cart line. The returned cart replaces
           // cartCheckout only when cartUpdateKind is set.
           case 20:
               if (cartUpdateKind != null)
               {
                   if("Size".equals(cartUpdateKind))
                       DialogUtils.showToastMessage(activity,"Item Size successfully changed");
                   else if("qty".equals(cartUpdateKind)){
                       DialogUtils.showToastMessage(activity,"Item quantity successfully changed");
                   }
                   cartCheckout = (CartCheckoutResponseData)result.getData();
               }
           break;

           // Product reply. The content becomes visible, the page scrolls to the top, and the
           // reply is stored both as productResponse and as the kept reply that onResume redraws.
           // The reviews request that follows is sent whatever the reply code.
           case 77:
              if(result.getCode() == 200){
                  bottomLayout.setVisibility(View.VISIBLE);
                  mainLayout.setVisibility(View.VISIBLE);
                  scrollView.scrollTo(0,0);
                  ProductDescriptionData productDescriptionData = (ProductDescriptionData)result.getData();
                  ProductWithRpdAndSimilarProductsResponseData productWithRpdAndSimilarProductsResponseData = productDescriptionData.getProductWithRpdAndSimilarProductsResponseData();
                  productResponse = productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData();
                  pendingProductResponse = productWithRpdAndSimilarProductsResponseData.getProductAndSimilarProductsResponseData();
                  showProductDetails(pendingProductResponse);
              }
              // A product click event is logged only for deep-link arrivals or a colour switch.
              // SOURCE tells the two apart, while sourceType is always DEEP_LINKING.
              if(productDetail !=null && productDetail.getContainerEngagementData() != null && ("DEEP_LINKING".equalsIgnoreCase(productDetail.getContainerEngagementData().getSourceType()) || otherColorClicked))
              {

                  HashMap<String, Object> hm = new HashMap<>();
                  if(otherColorClicked){
                      hm.put("SOURCE","OTHER_COLOR_CLICK");
                  }
                  else{
                      hm.put("SOURCE","DEEP_LINKING");
                  }

                  hm.put("sourceType","DEEP_LINKING");
                  hm.put("sourceId",productDetail.getListingId());
                  if(pendingProductResponse != null && pendingProductResponse.getProductData() != null)
                  {
                      ProductData productData = productResponse.getProductData();
                      if(productData.getProductText() != null)
                      {
                          hm.put("product_title", productData.getProductText());
                      }
                      if(productData.getBuyerPrice() != null)
                      {
                          hm.put("price ",productData.getBuyerPrice());
                      }
                      if(productData.getIcon() != null)
                          hm.put("ICON_URL",productData.getIcon());
                      if(productData.getMrp() != null)
                          hm.put("mrp",productData.getMrp());
                      if(productData.getOtherImages()!= null && productData.getOtherImages().size() > 0)
                          hm.put("product_other_images", productData.getOtherImages());
                      if(productData.getArticleNumber()!= null)
                          hm.put("articleNumber", productData.getArticleNumber());
                      if(productData.getProductCategory()!= null)
                          hm.put("productCategory", productData.getProductCategory());
                      if(productData.getColor() != null)
                          hm.put("productColor", productData.getColor());
                      if(productData.getProductSubCategory()!=null)
                          hm.put("productSubCategory", productData.getProductSubCategory());
                  }
                  trackEvent(new EventData("R_PRODUCT_CLICK",hm,productDetail.getListingId()));

              }
              // Top reviews are requested from offset 0; the request 22 reply caches and shows
              // them.
              ReviewRequest reviewRequest = new ReviewRequest();
              reviewRequest.setOffset(0);
              reviewRequest.setProductId(productDetail.getListingId());
              reviewRequest.setReviewType("top_review");
              RequestObject reqobj2 = new RequestObject(22, reviewRequest, activity, "getAllReviews");
              TransportManager.getInstance().passData(reqobj2);

              break;
           // Launch data reloaded by the technical-error recovery in onFailureResponse. Its
           // settings, user data and transport token are stored again, and then order request 29
           // is re-sent with the same paymentDetail. Without launch data an error dialog is shown
           // and the order is not sent again.
           case 1355:
               if (result.getCode() == 200)
               {
                   MerchandisedAppLaunchData merchandisedAppLaunchData = (MerchandisedAppLaunchData) result.getData();

                   AppLaunchData appLaunchData = merchandisedAppLaunchData.getAppLaunchData();

                   if (appLaunchData == null)
                   {
                       DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
                   } else
                   {
                       AppPreferences.getInstance(activity).setAbTestingFlag(appLaunchData.isAbTestingFlag());
                       if (merchandisedAppLaunchData.getHomePageExperienceId() != null)
                           AppPreferences.getInstance(activity).setHomePageExperienceId(merchandisedAppLaunchData.getHomePageExperienceId());
                       if (merchandisedAppLaunchData.getCategoryMenuData() != null)
                       {
                           AppPreferences.getInstance(activity).setCategoryMenuData(merchandisedAppLaunchData.getCategoryMenuData());
                           CategoryMenuData categoryMenuData = merchandisedAppLaunchData.getCategoryMenuData();
                           if (categoryMenuData.getHomeScreenReferenceData() != null)
                           {
                               HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                               if (homeScreenReferenceData.getMenuData() != null && appLaunchData.getUserEventId() != null)
                               {
                                   // The key stays null when decryption throws, including when the
                                   // event id is longer than the padding and substring throws, and
                                   // that null is what gets stored.
                                   String encryptionKey = null;
                                   try
                                   {
                                       String encryptedKey = homeScreenReferenceData.getMenuData();

                                       int diffLimit = appLaunchData.getUserEventId().length();

                                       // The user event id is padded to 16 characters to form the key
                                       encryptionKey = AesCipher.decrypt(encryptedKey, appLaunchData.getUserEventId() + "KEY_PADDING_0000".substring(diffLimit));
                                   } catch (Exception ignored)
                                   {
                                   }

                                   AppPreferences.getInstance(activity).setEncryptionKey(encryptionKey);
                               }
                           }
                       }
                       AppPreferences.getInstance(activity).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());
                       UserData userData = appLaunchData.getUserData();
                       AppPreferences.getInstance(activity).setUserData(userData);
                       if(userData.getUserId() != null) {
                           AppPreferences.getInstance(activity).setUserId(userData.getUserId());
                           try {
                               User webengageUser = WebEngage.get().user();
                               webengageUser.setAttribute("u_userId", userData.getUserId());
                               if (userData.getCity()!=null){
                                   webengageUser.setAttribute("u_city",userData.getCity());
                               }
                           }
                           catch(Exception ignored) { }
                       }
                       // The refreshed user data is serialised to JSON and passed to
                       // TransportManager.setToken, as is also done after a city change in the
                       // shipping reply.
                       JsonSerializer jsonSerializer = new JsonSerializer();
                       String userDataxx = jsonSerializer.toJson(userData);
                       TransportManager.getInstance().setToken(userDataxx, activity);

                       // Only the listed configuration keys are copied to preferences; a missing
                       // key leaves the stored value unchanged.
                       if (appLaunchData.getAppConfiguration() != null && appLaunchData.getAppConfiguration().getConfigurationData() != null)
                       {
                           Map<String, String> configuration = appLaunchData.getAppConfiguration().getConfigurationData();
                           AppSession.getInstance().setAppConfiguration(configuration);
                           if (configuration.containsKey("eventBaseURL"))
                           {
                               AppPreferences.getInstance(activity).setEventUrl(configuration.get("eventBaseURL"));
                           }
                           if (configuration.containsKey("SIDE_MENU_SHARE_BANNER"))
                           {
                               AppPreferences.getInstance(activity).setSideMenuBanner(configuration.get("SIDE_MENU_SHARE_BANNER"));
                           }
                           if (configuration.containsKey("SHOW_ENTER_CODE_STRIPE"))
                           {
                               AppPreferences.getInstance(activity).setShowCodeEnteringStrip(configuration.get("SHOW_ENTER_CODE_STRIPE"));
                           }
                           if (configuration.containsKey("payment_failure_technical_error"))
                           {
                               AppPreferences.getInstance(activity).setPaymentFailureTechnicalError(configuration.get("payment_failure_technical_error"));
                           }
                           if (configuration.containsKey("payment_failure_amount_charged"))
                           {
                               AppPreferences.getInstance(activity).setPaymentFailureAmountCharged(configuration.get("payment_failure_amount_charged"));
                           }
                           if (configuration.containsKey("usable_money_desc"))
                           {
                               AppPreferences.getInstance(activity).setUsableMoneyDesc(configuration.get("usable_money_desc"));
                           }
                       }
                       if (appLaunchData.getWareHouseConfigurationData() != null)
                           AppPreferences.getInstance(activity).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());

                       AppPreferences.getInstance(activity).setCartCount(appLaunchData.getCartCount());
                       if (merchandisedAppLaunchData.getRequestDataForHomePageExperience() != null)
                       {
                           AppSession.getInstance().setRequestData(merchandisedAppLaunchData.getRequestDataForHomePageExperience());
                       }


                       // A cancelable progress dialog covers the re-sent order; the request 29
                       // reply or failure handler closes it.
                       DialogUtils.showDefaultProgressCancelable(activity, false);
                       RequestObject reqobj = new RequestObject(29, paymentDetail, activity, "handleNewRequestV3");
                       TransportManager.getInstance().passData(reqobj);
                   }
               }
               break;
           // Order reply. A 200 with a body logs success with the order number, closes the payment
           // sheet, sets orderPlaced and opens the order screen 115; a 200 without a body only
           // closes the progress dialog. Any other code logs a failure with the cart and address
           // ids from paymentResponse and opens the failure screen.
           case 29:
           case 72:
               if (result.getCode() == 200)
               {
                   DialogUtils.dismissProgress();
                   PaymentMultiOrderResponse paymentMultiOrderResponse = (PaymentMultiOrderResponse) result.getData();
                   if (paymentMultiOrderResponse != null)
                   {
                       HashMap<String,Object> hashMap = new HashMap<>();
                       hashMap.put("RESPONSE", "SUCCESS");
                       if(paymentMultiOrderResponse.getOrderNumber() != null)
                         hashMap.put("ORDER_NUMBER",paymentMultiOrderResponse.getOrderNumber());
                       if(productDetail != null && productDetail.getListingId() != null){
                          trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", hashMap,productDetail.getListingId()));
                       }
                       else
                           trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", hashMap,null));

                       paymentDialog.cancel();
                       orderPlaced = true;
                       navigating = true;
                       eventBus.navigateToFragment(115, paymentMultiOrderResponse);
                   }
               }
               else
               {
                   HashMap<String,Object> hashMap = new HashMap<>();
                   hashMap.put("RESPONSE", "FAILURE");
                   hashMap.put("CART_ID",paymentResponse.getCartId());
                   hashMap.put("ADDRESS_ID",paymentResponse.getAddressId());
                   trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", hashMap,null));

                   navigating = true;
                   eventBus.navigateToFragment(160, "TRANSACTION_UNSUCCESSFUL");
               }

               break;
           case 80:
               // With an encryption key type 29 is re-sent as 80, whose answer is the V3 order result.
               DialogUtils.dismissProgress();
               navigating = true;
               if (result.getCode() == 200) {
                   paymentDialog.cancel();
                   orderPlaced = true;
                   eventBus.navigateToFragment(1155, result.getData());
               } else {
                   eventBus.navigateToFragment(160, "TRANSACTION_UNSUCCESSFUL");
               }
               break;

           // Shipping reply, shown at once and kept for redraws on resume. When delivery is
           // available and the reply names a city, the stored user city is replaced only if one
           // was already set and differs ignoring case. The updated user data is then sent again
           // as the transport token.
           case 8:
               DialogUtils.dismissProgress();

               if (result.getCode() == 200)
               {

                   shippingDaysData = ( ShippingDaysData) result.getData();
                   showShippingDays(shippingDaysData);
                   if(!shippingDaysData.getIsDeliveryNotAvailable() ) {
                       if (shippingDaysData.getCity() != null) {
                           UserData userData = AppPreferences.getInstance(activity).getUserData();
                           if(userData.getCity()!=null && !userData.getCity().equalsIgnoreCase(shippingDaysData.getCity())){
                               userData.setCity(shippingDaysData.getCity());
                               AppPreferences.getInstance(activity).setUserData(userData);
                               JsonSerializer jsonSerializer = new JsonSerializer();
                               String data = jsonSerializer.toJson(userData);
                               TransportManager.getInstance().setToken(data, activity);
                               }

                       }
                   }
               }
               break;

           // Reviews replace the cached list and are redrawn.
           case 22:
               DialogUtils.dismissProgress();
               if (result.getCode() == 200)
               {
                   ReviewResultData reviewResultData = (ReviewResultData) result.getData();
                   reviews = (ArrayList<ReviewData>)reviewResultData.getReviewDataList();
                   showReviews(reviews);
               }

               break;
           // Removal confirmed: the dialog closes, a toast confirms it and the returned cart
           // replaces cartCheckout.
           case 21 :

               if(result.getCode() == 200){
                   DialogUtils.dismissProgress();
                   removeCartDialog.cancel();
                   DialogUtils.showToastMessage(activity,getString(R.string.Item_is_remove_from_cart));
                   cartCheckout = (CartCheckoutResponseData)result.getData();
               }
               break;
           // Block reply, split by the last clicked view. After a cash-on-delivery confirmation
           // (tv_ok) the order is placed here; after an online payment a Checkout is opened.
           case 73:
               BlockCartResponseData blockCartResponseData = (BlockCartResponseData) result.getData();
               if(clickedViewId == R.id.tv_ok){
                   // The COD order copies the cart and address into paymentDetail and logs
                   // R_ORDER_PLACED. When the version check allows it and an amount is known, it
                   // also logs a purchase in INR, and any failure in that logging is ignored.
                   // Request 29 then places the order, and its reply opens the order screen.
                   if(cartCheckout != null)
                   {
                       paymentDetail.setCartId(cartCheckout.getCartId());
                       paymentDetail.setAddressId(cartCheckout.getAddressId());
                       HashMap<String, Object> eventData = new HashMap<>();
                       eventData.put("CART_ID",cartCheckout.getCartId());
                       eventData.put("ADDRESS_ID",cartCheckout.getAddressId());
                       eventData.put("PAYMENT_MEDIUM",getString(R.string.cod));
                       eventData.put("SOURCE", "CHECKOUT_DEAL_99_PRODUCT_PAGE");
                       if(productDetail.getContainerEngagementData() != null)
                       {
                           ContainerEngagementData containerEngagementData = productDetail.getContainerEngagementData();
                           if (containerEngagementData.getLandingContainerId() != null)
                           {
                               eventData.put("containerId", containerEngagementData.getLandingContainerId());
                           }
                           if (containerEngagementData.getSourceId() != null)
                           {
                               eventData.put("sourceId", containerEngagementData.getSourceId());
                           }
                           if (containerEngagementData.getSourceType() != null)
                           {
                               eventData.put("sourceType", containerEngagementData.getSourceType());
                           }
                       }
                       if(productDetail != null && productDetail.getListingId() != null){
                           trackEvent(new EventData("R_ORDER_PLACED", eventData, productDetail.getListingId()));
                       }
                       else
                           trackEvent(new EventData("R_ORDER_PLACED", eventData, null));
                       if(VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")) {
                        try {
                           AnalyticsClient logger = AnalyticsClient.getInstance(activity);
                           Bundle params = new Bundle();
                           JsonSerializer jsonSerializer = new JsonSerializer();
                           String dataToSend = jsonSerializer.toJson(eventData);
                           params.putString("R_ORDER_PLACED",dataToSend );
                           if(paymentDetail!= null&&paymentDetail.getAmountCharged()!=null) {
                               logger.logPurchase(BigDecimal.valueOf(paymentDetail.getAmountCharged().doubleValue()), Currency.getInstance("INR"), params);
                           }

                        }
                       catch (Exception ignored){}
                       }
                       DialogUtils.showDefaultProgress(activity, false);
                       RequestObject reqobj = new RequestObject(29, paymentDetail, activity, "handleNewRequestV3");
                       TransportManager.getInstance().passData(reqobj);

                   }
                   else
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));

                   cancelOrderDialog.cancel();
                   break;
               }
                // Online path: without an external order the default Checkout opens. With a
                // created order, a cashfree response goes to openCashfreeCheckout and a response
                // with data from getRazorpayResponse opens Checkout with that data. Every other
                // combination falls back to the default Checkout.
                if(blockCartResponseData == null || blockCartResponseData.getExternalPaymentOrderCreationResponse()== null){

                   openCheckout();
               }

               else
               {
                   ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse = blockCartResponseData.getExternalPaymentOrderCreationResponse();
                   if(externalPaymentOrderCreationResponse.getIsOrderCreated()){
                       if(externalPaymentOrderCreationResponse.getCashfreeResponse() != null){

                           openCashfreeCheckout(externalPaymentOrderCreationResponse.getCashfreeResponse());
                       }
                       else if(externalPaymentOrderCreationResponse.getRazorpayResponse() == null){
                           openCheckout();
                       }
                       else
                       {
                           RazorpayResponse razorpayResponse = externalPaymentOrderCreationResponse.getRazorpayResponse();
                           if(razorpayResponse.getData() == null)
                           {
                               openCheckout();
                           }
                           else{
                               openCheckoutWithData(razorpayResponse.getData());
                           }
                       }
                   }
                   else
                   openCheckout();
               }
               break;
       }
    }

    public final void openCashfreeCheckout(CashfreeResponse cashfreeResponse){
    }

    /**
     * Opens Checkout with options built here: the user's name, a description from the cart's
     * prepayment transaction id, the currency, a prefilled email and contact, a timeout of 480,
     * and the amount. Nothing about the result comes back through this method; passData handles
     * codes 5006 and 5024, each carrying a payment id string.
     */
    public final void openCheckout(){
        FragmentActivity activity = getActivity();
        final Checkout checkout = new Checkout();
        checkout.setImage(R.mipmap.rb_revamp);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();

            options.put(getString(R.string.name), AppPreferences.getInstance(activity).getUserData().getName());
            String dec = getString(R.string.order_value,cartCheckout.getPrePaymentTxnId());
            options.put(getString(R.string.description), dec);
            options.put(getString(R.string.currency), getString(R.string.INR));

            JSONObject preFill = new JSONObject();
            preFill.put("email", AppPreferences.getInstance(activity).getUserData().getEmail());
            preFill.put("contact", AppPreferences.getInstance(activity).getUserData().getMobileNumber());

            options.put("prefill", preFill);

            options.put("timeout",480);

            // The cart total is in rupees, and the checkout takes the amount in paise. For
            // example, a total of 149.5 becomes 14950. A missing price summary throws here, and
            // the outer catch only dismisses the progress dialog, so no checkout opens.
            long amount  = Math.round((cartCheckout.getCartPriceSummary().getTotalAmount().doubleValue())*100);
            options.put(getString(R.string.amount),amount);


            checkout.setFullScreenDisable(true);

            /**
             * Check if activity is not null
             */
            if (activity != null) {
                // A failure to open the Checkout shows a generic error toast.
                try {
                    /**
                     * Open Checkout Activity
                     */

                    checkout.open(activity, options);
                } catch (Exception e) {
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));

                }
            }
        } catch (Exception e) {
            DialogUtils.dismissProgress();
        }
    }

    /**
     * Opens Checkout with options taken from the server's data map. amount and timeout are parsed
     * into ints, every other entry is copied as a string, and a notes object carries the cart id.
     * A map entry named notes would replace that object, since put overwrites. A value that does
     * not parse as an int throws into the outer catch, which closes the progress dialog and opens
     * nothing.
     */
    public final void openCheckoutWithData(HashMap<String, String> data){
        FragmentActivity activity = getActivity();
        final Checkout checkout = new Checkout();
        checkout.setImage(R.mipmap.rb_revamp);

        JSONObject options = new JSONObject();
        try
        {
            JSONObject notes = new JSONObject();
            notes.put("cartid",cartCheckout.getCartId());
            options.put("notes",notes);
            for (final Map.Entry<String, String> entry : data.entrySet())
            {
                if("amount".equals(entry.getKey())){
                    options.put(entry.getKey(),Integer.parseInt(entry.getValue()));
                }
                else if("timeout".equals(entry.getKey())){
                    options.put(entry.getKey(),Integer.parseInt(entry.getValue()));

                }
                else{
                    options.put(entry.getKey(),entry.getValue());

                }
            }
            checkout.setFullScreenDisable(true);

            /**
             * Check if activity is not null
             */
            if (activity != null) {
                try {
                    /**
                     * Open Checkout Activity
                     */

                    checkout.open(activity, options);
                } catch (Exception e) {
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                }
            }

        }catch (Exception ignored){
            DialogUtils.dismissProgress();
        }


    }

    /**
     * Handles actions reported by the adapters, keyed by the id of the tapped view with the item
     * as data; the data's type depends on the id. Unknown ids are ignored.
     */
    @Override
    public void onItemAction(int viewId, Object data)
    {
        switch (viewId)
        {

            // The confirmation dialog's buttons are rebound each time it opens, so OK removes the
            // item tapped this time rather than an earlier one.
            case R.id.removecartlayout:
                CartDeleteRequest cartDeleteRequest = (CartDeleteRequest) data;
                removeCartDialog.show();

                cancelButton.setOnClickListener(this::onRemoveCartCancel);
                okButton.setOnClickListener(v -> onRemoveCartConfirm(cartDeleteRequest, v));

                break;
            // A reviewed product opens its own detail screen 181 with an empty title and the
            // current flow type.
            case R.id.img_product_icon:
               ReviewData reviewData = (ReviewData) data;
                AllProductData productListingData = new AllProductData();
                productListingData.setListingId(reviewData.getProductId());
                productListingData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                productListingData.setTitle("");

                if(productDetail.getProductDetailFlowType() != null){
                    productListingData.setProductDetailFlowType(productDetail.getProductDetailFlowType());
                }
                navigating =true;
                eventBus.navigateToFragment(181, productListingData);
                break;
            // Size taps only record the size. Nothing is sent until a bottom button or the size
            // sheet's checkout uses it.
            case R.id.size_layout:
            case R.id.title:
                selectedSize = (String) data;
                break;
            case R.id.iv_size_circle:
                fallbackSize = (String)data;
                break;
            // Similar product tap: the new listing inherits the flow type and engagement data, and
            // an R_PRODUCT_CLICK event with SOURCE SIMILAR_PRODUCT_CLICK is logged with the
            // product's fields. The detail screen 181 then opens for that product.
            case R.id.trending_view:
                ProductBasicData productBasicData = (ProductBasicData) data;
                AllProductData listingData = new AllProductData();
                listingData.setListingId(productBasicData.getProductArticleId());
                listingData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
                listingData.setTitle(productBasicData.getProductText());
                if(productDetail.getProductDetailFlowType() != null){
                    listingData.setProductDetailFlowType(productDetail.getProductDetailFlowType());
                }
                HashMap<String,Object> hm = new HashMap<>();
                if(productDetail.getContainerEngagementData() != null){
                    listingData.setContainerEngagementData(productDetail.getContainerEngagementData());
                    ContainerEngagementData containerEngagementData = productDetail.getContainerEngagementData();
                    if(containerEngagementData.getSourceType() != null)
                        hm.put("sourceType",containerEngagementData.getSourceType());
                    if(containerEngagementData.getSourceId() != null)
                        hm.put("sourceId",containerEngagementData.getSourceId());
                    if(containerEngagementData.getLandingContainerId() != null)
                        hm.put("containerId",containerEngagementData.getLandingContainerId());
                }
                if(productBasicData.getProductText() != null)
                    hm.put("product_title",productBasicData.getProductText());
                if(productBasicData.getBuyerPrice() != null)
                    hm.put("price ",productBasicData.getBuyerPrice());
                if(productBasicData.getIcon() != null)
                    hm.put("ICON_URL",productBasicData.getIcon());
                if(productBasicData.getMrp() != null)
                    hm.put("mrp",productBasicData.getMrp());
                if(productBasicData.getOtherImages()!= null && productBasicData.getOtherImages().size() > 0)
                    hm.put("product_other_images", productBasicData.getOtherImages());
                if(productBasicData.getArticleNumber()!= null)
                    hm.put("articleNumber", productBasicData.getArticleNumber());
                if(productBasicData.getProductCategory()!= null)
                    hm.put("productCategory", productBasicData.getProductCategory());
                if(productBasicData.getProductColor() != null)
                    hm.put("productColor", productBasicData.getProductColor());
                if(productBasicData.getProductSubCategory()!=null)
                    hm.put("productSubCategory", productBasicData.getProductSubCategory());

                if(productBasicData.getProductSubCategoryType()!=null)
                    hm.put("productSubCategoryType", productBasicData.getProductSubCategoryType());

                userActions.add("similarProductClick");

                hm.put("SOURCE", "SIMILAR_PRODUCT_CLICK");

                trackEvent(new EventData("R_PRODUCT_CLICK",hm,productBasicData.getProductArticleId()));
                navigating = true;
                eventBus.navigateToFragment(181,listingData);

                break;
            case R.id.ll_detail_link_layout:
                SafetyData safetyData=(SafetyData)data;
                navigating = true;
                eventBus.navigateToFragment(134,safetyData);
                break;
            // Image taps open zoom screens; only taps on the product pager's images add to
            // imageClickCount.
            case R.id.img_product:
                ZoomImage zoomImage= (ZoomImage) data;
                navigating = true;
                imageClickCount++;
                eventBus.navigateToFragment(135,zoomImage);
                break;
            case R.id.image:
                zoomImage=(ZoomImage)data;
                navigating = true;
                eventBus.navigateToFragment(193,zoomImage);
                break;
            // Opening an address for editing clears the current selection and keeps the id for
            // request 6. It looks up a six-character pincode so the continue button reflects
            // whether that pincode is served, then fills each field that has a value; fields whose
            // value is null keep what was typed before.
            case R.id.editaddresslayout:
                selectedAddress = null;
                AddressData addressData=(AddressData)data;
                addressId=addressData.getAddressid();
                if(addressData.getPinCode()!=null && addressData.getPinCode().length()==6) {
                    String pincode = String.valueOf(addressData.getPinCode());
                    RequestObject reqobj = new RequestObject(4, pincode, activity, "getPincodeData");
                    TransportManager.getInstance().passData(reqobj);
                }
                if(addressData.getAddressName()!=null) {
                    editNameInput.setText(addressData.getAddressName());
                }
                if(addressData.getAddress1()!=null) {
                    editAddress1Input.setText(addressData.getAddress1());
                }
                if(addressData.getAddress2()!=null) {
                    editAddress2Input.setText(addressData.getAddress2());
                }
                if(addressData.getContact()!=null) {
                    editMobileInput.setText(addressData.getContact());
                }
                if(addressData.getPinCode()!=null) {
                    editPincodeInput.setText(addressData.getPinCode());
                }
                editBackButton.setOnClickListener(this::onEditAddressBack);
                editContinueButton.setOnClickListener(this::onEditAddressContinue);
                editAddressDialog.show();

                break;
            // Selecting an address points the cart at it, takes its delivery support type as the
            // transaction type when present, and restyles the pager background.
            case R.id.addreessname:
                selectedAddress = (AddressData) data;
                cartCheckout.setAddressId(selectedAddress.getAddressid());
                if(selectedAddress.getDeliverySupportType()!=null)
                    cartCheckout.setTxnType(selectedAddress.getDeliverySupportType());

                addressPager.setBackground(getResources().getDrawable(R.drawable.round_layout));
                break;
            // A cart line change is sent as request 20, and cartUpdateKind is kept so the reply
            // can choose its toast.
            case R.id.cart_product_data:

                DialogUtils.showDefaultProgressCancelable(activity, false);
                CartUpdateRequestWithSelectionInformation cartUpdateRequestWithSelectionInformation = (CartUpdateRequestWithSelectionInformation)data;
                CartUpdateRequest cartUpdateRequest = cartUpdateRequestWithSelectionInformation.getCartUpdateRequest();
                cartUpdateKind = cartUpdateRequestWithSelectionInformation.getUpdateedSizeQty();
                RequestObject reqobj = new RequestObject(20, cartUpdateRequest, activity, "updateSizeAndQuantityOfCartWithCode");
                TransportManager.getInstance().passData(reqobj);

                break;

            // Switching colour repoints productDetail at the other colour's article and fetches it
            // with request 77, keeping the dynamic and notification data. otherColorClicked makes
            // the reply log the switch.
            case R.id.view:
                ColorPriceData colorPriceData = (ColorPriceData)data;
                OtherColorProductData otherColorProductData = colorPriceData.getOtherColorProductData();
                productDetail.setListingId(otherColorProductData.getProductArticleId());
                ProductRequestData productRequestData = new ProductRequestData();
                productRequestData.setDynamicRequestData(productDetail.getDynamicRequestData());
                productRequestData.setNotificationData(productDetail.getNotificationData());
                productRequestData.setProductId(otherColorProductData.getProductArticleId());
                if(productDetail.getProductDetailFlowType() != null){
                    productRequestData.setProductDetailFlowType(productDetail.getProductDetailFlowType());
                }
                DialogUtils.showDefaultProgressCancelable(getActivity(),false);
                userActions.add("other_color_click");
                scrollView.scrollTo(0,0);
                otherColorClicked = true;
                RequestObject requestObj = new RequestObject(77,productRequestData,activity,"getProductDescriptionData");
               TransportManager.getInstance().passData(requestObj);
                break;

            default:
                break;
        }
    }

    /**
     * Shows at most three reviews in the list. With more than three, the first three appear and
     * the view-all controls become visible, so five reviews show three plus view all. With one to
     * three, all appear and view-all is hidden; with none, the whole review section is hidden.
     */
    public final void showReviews(ArrayList<ReviewData> reviews){
        ArrayList<ReviewData> myReviewdata = new ArrayList<>();
        if(reviews != null && reviews.size() >0)
        {
            reviewRecycler.setVisibility(View.VISIBLE);
            reviewLayout.setVisibility(View.VISIBLE);
            if(reviews.size() > 3){
                for(int i =0; i< 3; i++){
                    myReviewdata.add(reviews.get(i));
                    reviewRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    ReviewAdapter reviewAdapter = new ReviewAdapter(activity, myReviewdata, this);
                    reviewRecycler.setAdapter(reviewAdapter);
                    viewAllReviewText.setVisibility(View.VISIBLE);
                    viewAllLayout.setVisibility(View.VISIBLE);

                }
            }else{
                reviewRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                ReviewAdapter reviewAdapter = new ReviewAdapter(activity, reviews, this);
                reviewRecycler.setAdapter(reviewAdapter);
                viewAllReviewText.setVisibility(View.GONE);
                viewAllLayout.setVisibility(View.GONE);

            }

        }
        else {
            reviewRecycler.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.GONE);
            viewAllReviewText.setVisibility(View.GONE);
            viewAllLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Handles clicks on every view registered with this, dispatched on its id. The id is stored in
     * clickedViewId before dispatch because the request 73 reply reads it to pick the COD or
     * online path.
     */
    @Override
    public void onClick(View v)
    {
        clickedViewId = v.getId();


        switch (clickedViewId)
        {
            // Both the page's share button and the share-info dialog's card share here. The dialog
            // is closed first, nothing happens without sharing data, and a product reply must have
            // arrived.
            case R.id.card_whatsapp:
            case R.id.ll_share:
                if(productResponse.getProductData().getSharingData()!=null) {
                    if (freeInfoDialog != null) freeInfoDialog.cancel();
                    shareProduct(productResponse.getProductData().getSharingData());
                }
                break;
            // Online payment needs a connection and the paymentDetail and paymentResponse made by
            // the request 50 reply. The filled paymentResponse is saved in the session so the
            // failure handler in passData can read it back. The reply to block request 73 decides
            // which Checkout to open.
            case R.id.tv_online_payment:
            {
                if(!AppUtils.isNetworkConnected(activity)) {
                    DialogUtils.showToastMessage(activity,getString(R.string.no_internet));
                    return;
                }
                DialogUtils.showDefaultProgress(getActivity(), false);
                paymentDetail.setPaymentMedium("Prepaid");

                paymentDetail.setCartId(cartCheckout.getCartId());
                paymentDetail.setAddressId(cartCheckout.getAddressId());
                paymentResponse.setPaymentDetail(paymentDetail);
                AppSession.getInstance().setPaymentResponse(paymentResponse);

                BlockCartRequestData blockCartRequestData= new BlockCartRequestData();
                blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                AdditionalData additionalData = new AdditionalData();
                // The additional data carries the stored user id as a string.
                additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                if(cartCheckout!=null && cartCheckout.getAddressId()!=null) {
                    blockCartRequestData.setAddressId(cartCheckout.getAddressId());
                }
                blockCartRequestData.setAdditionalData(additionalData);
                blockCartRequestData.setPaymentMedium("Prepaid");
                RequestObject reqobj3;
                reqobj3 = new RequestObject(73, blockCartRequestData, activity, "handleBlockRequest");

                    TransportManager.getInstance().passData(reqobj3);

                break;
            }
            // View-all opens the reviews screen 136 for this listing and logs the click only when
            // a listing id is set.
            case R.id.ll_view_all_layout:
            case R.id.viewallreview:
                pendingProductResponse = null;

                if(productDetail.getListingId() != null){
                    trackEvent(new EventData("R_VIEW_ALL_REVIEW_CLICK", productDetail.getListingId()));
                }

                    navigating =true;
                    eventBus.navigateToFragment(136, productDetail);

                break;
            // Rate-us opens the review editor 138 with the user's existing review when the reply
            // has one, or otherwise with a new review for this listing.
            case R.id.rateUsButton:

                pendingProductResponse =null;
                navigating = true;
                if (productResponse!= null && productResponse.getProductData().getReviewRatingDetails()!= null && productResponse.getProductData().getReviewRatingDetails().getUserReviewData()!=null)
                {
                    eventBus.navigateToFragment(138, productResponse.getProductData().getReviewRatingDetails().getUserReviewData());

                }
                else
                {
                    ReviewData newReviewData = new ReviewData();
                    newReviewData.setProductId(productDetail.getListingId());
                    eventBus.navigateToFragment(138, newReviewData);
                }
                break;

            // Scrolls down to the bottom edge of the reviews block.
            case R.id.reviewTextproduct:
                scrollView.scrollTo(0, reviewLayout.getBottom());
                break;
            case R.id.cv_plus_review_images:
                eventBus.navigateToFragment(231, productDetail.getListingId());
                break;
            // Each review thumbnail opens the zoom screen on the full photo list at its own
            // position.
            case R.id.iv_review_1:
            {
                ZoomImage zoomImage = new ZoomImage();
                navigating = true;
                zoomImage.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage.setPosition(0);
                eventBus.navigateToFragment(193, zoomImage);
                break;
            }
            case R.id.iv_review_2:
            {
                ZoomImage zoomImage = new ZoomImage();
                navigating = true;
                zoomImage.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage.setPosition(1);
                eventBus.navigateToFragment(193, zoomImage);
                break;
            }
            case R.id.iv_review_3:
            {
                ZoomImage zoomImage = new ZoomImage();
                navigating = true;
                zoomImage.setImageList((ArrayList<String>) customerPhotoUrls);
                zoomImage.setPosition(2);
                eventBus.navigateToFragment(193, zoomImage);
                break;
            }
            // Each of the three pincode views opens the pincode sheet, focuses its input and
            // forces the soft keyboard up.
            case R.id.ll_pincode_layout:
            case R.id.textviewpincode:
            case R.id.tv_change:
            {
                pincodeDialog.show();
                shippingPincodeInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                break;
            }
            // Size sheet checkout continues the flow of selectedButton. Either size field is
            // enough: BUY_ALONE goes to addToCart, CHECKOUT_DEAL_99 goes to addReplaceDealToCart,
            // and other types do nothing.
            case R.id.checkout:
              if(selectedButton!=null)
              {
                  switch(selectedButton.getType())
                  {
                      case "BUY_ALONE":
                          if (selectedSize == null && fallbackSize == null)
                          {
                              DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                              return;
                          }
                          addToCart();
                          break;
                      case "CHECKOUT_DEAL_99":
                          if (selectedSize == null && fallbackSize == null)
                          {
                              DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Size));
                              return;
                          }
                          addReplaceDealToCart();

                  }
              }
                break;
            // Runs the same field checks as the edit sheet, in the same order. A valid address is
            // saved against the cart with request 3, so a cart id from the request 50 reply is
            // required; without one, a generic error toast is shown.
            case R.id.tv_add_new_address_continue:

                if (!nameInput.getText().toString().isEmpty() && nameInput.getText().length() >= 2) {

                    if (!AppUtils.isValidIndianPhone(mobileInput.getText().toString())) {
                        showInputError(getString(R.string.mobile_number), mobileInput);

                    } else {
                        if (address1Input.getText().toString().isEmpty()) {
                            showInputError(getString(R.string.address_is_required), address1Input);

                        } else if (address2Input.getText().toString().isEmpty()) {
                            showInputError(getString(R.string.address_is_required), address2Input);

                        } else if (pincodeInput.getText().length() != 6) {
                            showInputError(getString(R.string.pin_code_required), pincodeInput);

                        } else if (address1Input.getText().toString().trim().equalsIgnoreCase(address2Input.getText().toString().trim())) {
                            showInputError(getString(R.string.address_1_And_address2_can_not_be_same), address2Input);

                        } else {
                            AddressData addressData = new AddressData();
                            addressData.setAddressName(String.valueOf(nameInput.getText()));
                            addressData.setPinCode(String.valueOf(pincodeInput.getText()));

                            if (mobileInput.getText().toString().length() == 12) {
                                addressData.setContact(String.valueOf(mobileInput.getText()).substring(2));
                            } else {
                                addressData.setContact(String.valueOf(mobileInput.getText()));
                            }
                            addressData.setAddress1(String.valueOf(address1Input.getText()));
                            addressData.setAddress2(String.valueOf(address2Input.getText()));
                            addressData.setIsDefault(true);
                            addressData.setCity(city);
                            addressData.setState(state);

                            if (cartCheckout.getCartId()!=null) {
                                RequestObject requestObject = new RequestObject(3, addressData,cartCheckout.getCartId(), activity, "addAddressForCheckOut");
                                TransportManager.getInstance().passData(requestObject);
                            }
                            else{
                                DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                            }


                        }
                    }
                } else {
                    showInputError(getString(R.string.Name_should_be_2_40_character), nameInput);
                }

                break;


            // Continue on the address sheet fills the payment sheet from the price summary. It
            // opens that sheet only when the cart has an address, either picked in the pager or
            // set by a newly added one. Without a price summary the click does nothing.
            case R.id.tv_continue:
                if(cartCheckout==null || cartCheckout.getCartPriceSummary()==null) break;
                CartPriceSummary cartPriceSummary = cartCheckout.getCartPriceSummary();
                AppUtils.setTextOrHide(paymentRapidCoinText, String.valueOf(cartPriceSummary.getAppliedRapidCoin()));
                AppUtils.setTextOrHide(paymentTotalText, activity.getString(R.string.rupees_value,String.valueOf(cartPriceSummary.getTotalAmount())));
                if (cartCheckout.getAddressId() == null){
                    DialogUtils.showToastMessage(activity,"Please Select Address");
                }
                else{
                    paymentDialog.show();
                    addressDialog.cancel();
                }
                break;
            // Cash on delivery goes through a confirmation dialog first.
            case R.id.tv_payment_cod:

                cancelOrderDialog.show();

                break;
            case R.id.txt_cancel:
                cancelOrderDialog.cancel();

                break;
            // Confirmed cash on delivery: the medium is set on paymentDetail and block request 73
            // is sent for the cart and address. The reply finds tv_ok in clickedViewId and places
            // the order.
            case R.id.tv_ok:
            {
                DialogUtils.showDefaultProgress(getActivity(), false);
               paymentDetail.setPaymentMedium(getString(R.string.cod));
               BlockCartRequestData blockCartRequestData= new BlockCartRequestData();
               blockCartRequestData.setCheckoutId(cartCheckout.getCartId());
               AdditionalData additionalData = new AdditionalData();
               additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
               blockCartRequestData.setAdditionalData(additionalData);
               if(this.cartCheckout!=null && this.cartCheckout.getAddressId()!=null) {
                   blockCartRequestData.setAddressId(this.cartCheckout.getAddressId());
               }
               blockCartRequestData.setPaymentMedium(getString(R.string.cod));
               RequestObject reqobj3;
               reqobj3 = new RequestObject(73, blockCartRequestData, activity, "handleBlockRequest");

                   TransportManager.getInstance().passData(reqobj3);
                break;
            }


                default:
                break;
        }
    }

    /**
     * Draws a product reply into the page, and a null reply leaves the page unchanged. It rewrites
     * productDetail's listing id and title to the reply's product, so later requests and events
     * use that product. The size lists are rebuilt at the end, and the progress dialog is closed
     * 100 ms later.
     */
    public final void showProductDetails(final ProductAndSimilarProductsResponseData productResponse)
    {
      if(productResponse == null){
          return;
      }

        bottomLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.VISIBLE);


          // The additional tag shows its upper and lower text joined with no space between them.
          if (productResponse.getAdditionalTag() != null)
          {
              AdditionalTag additionalTag = productResponse.getAdditionalTag();
              additionalTagLayout.setVisibility(View.VISIBLE);
              AppUtils.setTextOrHide(additionalTagText, additionalTag.getUpperText() + additionalTag.getLowerText());
          } else
          {
              additionalTagLayout.setVisibility(View.GONE);
          }


        qualityTagLayout.setVisibility(View.GONE);

        if (productResponse.isFreeDeliveryAvailable())
        {
            freeDeliveryLayout.setVisibility(View.VISIBLE);

        } else
        {
            freeDeliveryLayout.setVisibility(View.GONE);

        }
        // Two or more buttons show the first two side by side. Exactly one button fills the row,
        // and an OUT_OF_STOCK type is dimmed to half opacity but stays clickable. With no list,
        // the buttons keep their previous state.
        if(productResponse.getButtonDataList() != null)
        {
            if(productResponse.getButtonDataList().size() >= 2)
            {
                freeButton.setVisibility(View.VISIBLE);
                cartButton.setVisibility(View.VISIBLE);

                cartButton.setText(productResponse.getButtonDataList().get(0).getText());
                freeButton.setText(productResponse.getButtonDataList().get(1).getText());

                cartButton.setOnClickListener(v -> onFirstButtonClick(productResponse, v));
                freeButton.setOnClickListener(v -> onSecondButtonClick(productResponse, v));
            }
            else if (productResponse.getButtonDataList().size() >= 1) {
                freeButton.setVisibility(View.VISIBLE);
                cartButton.setVisibility(View.GONE);
                // The single button gets a full-width layout 120 pixels high with weight 1.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120, 1.0f);
                freeButton.setLayoutParams(lp1);
                ButtonData finalButtonData = productResponse.getButtonDataList().get(0);
                if("OUT_OF_STOCK".equalsIgnoreCase(finalButtonData.getType()))
                {
                    freeButton.setAlpha(0.5f);

                }
                else
                {
                    freeButton.setAlpha(1.0f);

                }
                freeButton.setText(finalButtonData.getText());
                freeButton.setOnClickListener(v -> onFreeButtonClick(finalButtonData, v));
            }
        }

        if (productResponse.getProductData() != null)
        {
            ProductData productData = productResponse.getProductData();
            productDetail.setListingId(productData.getProductArticleId());
            productDetail.setTitle(productData.getProductText());


            // The coin strip appears only when the reply has strip info. An app-share coin count
            // in the session shows the installation coin row and hides the hurry text; without it,
            // the reverse happens. The strip text is the single text when present, otherwise
            // text1, the coins needed and text2 joined by spaces.
            if (productData.getStripInfoData() != null)
            {

                StripInfoData stripInfoData = productData.getStripInfoData();
                if(AppSession.getInstance().getRcCountForAppShare()!=null) {

                    plusSignText.setVisibility(View.VISIBLE);
                    hurryText.setVisibility(View.GONE);
                    installationCoinLayout.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(installationCoinText,String.valueOf(AppSession.getInstance().getRcCountForAppShare()));

                }
                else {
                    plusSignText.setVisibility(View.GONE);
                    hurryText.setVisibility(View.VISIBLE);
                    installationCoinLayout.setVisibility(View.GONE);

                }
                if(productResponse.getShareEarnCoin() != null){
                    AppUtils.setTextOrHide(dialogProductCoinText,String.valueOf(productResponse.getShareEarnCoin()));
                }

                if (stripInfoData.getSingleText() != null) {
                    AppUtils.setTextOrHide(coinAppliedText, stripInfoData.getSingleText());
                } else {
                    if (stripInfoData.getStripText1() != null) {
                        AppUtils.setTextOrHide(coinAppliedText, stripInfoData.getStripText1() + " " + stripInfoData.getCoinsNeeded() + " " + stripInfoData.getTripText2());
                    }
                }
                if (stripInfoData.getCoinsNeeded() != null) {
                    AppUtils.setTextOrHide(neededCoinText, String.valueOf(stripInfoData.getCoinsNeeded()));
                }
                coinStripLayout.setVisibility(View.VISIBLE);
            }
            else{
                coinStripLayout.setVisibility(View.GONE);

            }
            // For the free product flow the dialog's checkout text reads free; for other flows it
            // shows the deal price in rupees when there is one.
            if(productDetail != null){
                if(productDetail.getProductDetailFlowType() != null && "FREE_PRODUCT_FLOW".equalsIgnoreCase(productDetail.getProductDetailFlowType())){
                    AppUtils.setTextOrHide(freeCheckoutText, "free");
                }
                else{
                    if(productData.getDealPrice()!= null){
                        AppUtils.setTextOrHide(freeCheckoutText,activity.getString(R.string.rupees_value,String.valueOf(productData.getDealPrice())));
                    }
                }
            }
            // The deal flow shows the plus sign, the deal price and the additional coins. Other
            // flows hide the plus sign and price and show the coin price instead.
            if(productDetail != null && "CHECKOUT_DEAL_99_PRODUCT_FLOW".equalsIgnoreCase(productDetail.getProductDetailFlowType()))
            {
                if(productData.getDealPrice()!=null){
                    AppUtils.setTextOrHide(checkoutPriceText, activity.getString(R.string.rupees_value,String.valueOf(productData.getDealPrice())));

                }
                if(productData.getAdditionalRC() != null){
                    AppUtils.setTextOrHide(productCoinText,String.valueOf(productData.getAdditionalRC()));

                }
             checkoutPlusText.setVisibility(View.VISIBLE);
            }
            else{
                checkoutPlusText.setVisibility(View.GONE);
                checkoutPriceText.setVisibility(View.GONE);
                if(productData.getRapidCoinPrice()!=null){
                    AppUtils.setTextOrHide(productCoinText,String.valueOf(productData.getRapidCoinPrice()));
                }
            }

            ArrayList<String> images = new ArrayList<>();
            if(productDetail != null){
                productDetail.setIconUrl(productData.getIcon());
            }
            // The icon is always image 0, followed by the other images, if any. The engagement
            // event in onDestroy counts images as other images plus one for the same reason.
            images.add(0, productData.getIcon());
            if (productData.getOtherImages() != null) {
                images.addAll(productData.getOtherImages());
            }
            showProductImages(images);
            // The rate button is shown only when the user may review, and it is labelled for
            // updating when a review of theirs exists. The review block below sets it again.
            if(productData.getReviewRatingDetails() != null && productData.getReviewRatingDetails().getIsUserAllowedToReview()) {
                rateUsButton.setVisibility(View.VISIBLE);
            }
            else{
                rateUsButton.setVisibility(View.GONE);
            }
            if(productData.getReviewRatingDetails() != null && productData.getReviewRatingDetails().getUserReviewData()!=null)
            {
                rateUsButton.setText(getString(R.string.UPDATE_REVIEW));
            }else
            {
                rateUsButton.setText("WRITE A REVIEW");
            }

            if (productData.getProductDetailAdditionalDisplayDataList() != null)
            {
                showAdditionalDetails(productData.getProductDetailAdditionalDisplayDataList());
            }




            // Review details fill the customer photos and the rating. The photo list is kept for
            // the zoom screens, and with more than three photos the plus card shows the extra
            // count, so five photos show 2 and load the first three.
            if(productData.getReviewRatingDetails()!= null){
                ReviewRatingDetails reviewRatingDetails = productData.getReviewRatingDetails();
                CustomerPhotosData customerPhotosData = reviewRatingDetails.getCustomerPhotosData();

                if(customerPhotosData.getCustomerPhotos()!= null){
                    customerPhotosLayout.setVisibility(View.VISIBLE);
                    customerPhotoUrls = customerPhotosData.getCustomerPhotos();
                    List<String> customerPhotos = customerPhotosData.getCustomerPhotos();
                    if(customerPhotos.size() > 3){
                        AppUtils.setTextOrHide(reviewPlusCountText, String.valueOf(customerPhotos.size() - 3));
                        plusReviewImagesCard.setVisibility(View.VISIBLE);
                    }else{
                        plusReviewImagesCard.setVisibility(View.GONE);
                    }

                    if (customerPhotos.size() > 3) {
                        AppUtils.loadImage2(activity, customerPhotos.get(0), reviewImage1);
                        AppUtils.loadImage2(activity, customerPhotos.get(1), reviewImage2);
                        AppUtils.loadImage2(activity, customerPhotos.get(2), reviewImage3);
                    }
                    else if (customerPhotos.size() > 2) {
                        AppUtils.loadImage2(activity, customerPhotos.get(0), reviewImage1);
                        AppUtils.loadImage2(activity, customerPhotos.get(1), reviewImage2);
                        AppUtils.loadImage2(activity, customerPhotos.get(2), reviewImage3);
                    }
                    else if (customerPhotos.size() > 1) {
                        AppUtils.loadImage2(activity, customerPhotos.get(0), reviewImage1);
                        AppUtils.loadImage2(activity, customerPhotos.get(1), reviewImage2);
                    }
                    else if (customerPhotos.size() == 1) {
                        AppUtils.loadImage2(activity, customerPhotos.get(0), reviewImage1);
                    }
                    else
                    {
                        // An empty photo list hides the customer photos section.
                        customerPhotosLayout.setVisibility(View.GONE);

                    }
                }
                else
                {
                    customerPhotosLayout.setVisibility(View.GONE);

                }
                if(productData.getReviewRatingDetails().getIsUserAllowedToReview()) {
                    rateUsButton.setVisibility(View.VISIBLE);
                }
                else{
                    rateUsButton.setVisibility(View.GONE);
                }
                if(reviewRatingDetails.getUserReviewData()!=null)
                {
                    rateUsButton.setText(getString(R.string.UPDATE_REVIEW));
                }else
                {
                    if(activity!=null) {
                        rateUsButton.setText(activity.getString(R.string
                                .WRITE_A_REVIEW));
                    }else {
                        rateUsButton.setText("WRITE A REVIEW");
                    }
                }
                // Rating and counts are written only for a rating above zero; otherwise the texts
                // keep what they showed before.
                if(reviewRatingDetails.getRatingStar() > 0)
                {

                    AppUtils.setTextOrHide(ratingBigText, String.valueOf(reviewRatingDetails.getRatingStar()));
                    AppUtils.setTextOrHide(reviewCountLabel, reviewRatingDetails.getReviewCount()+" Reviews");
                    AppUtils.setTextOrHide(reviewCountText, reviewRatingDetails.getReviewCount()+" Verified buyer\u2019s");

                }
            }


            AppUtils.setTextOrHide(sizeInfoText, productData.getSizeInfoText());
            AppUtils.setTextOrHide(productNameText, productData.getProductText());

            // With a size chart URL, both size-chart links show and the chart image loads. Without
            // one, they become invisible but keep their space.
            if(productData.getSizeChartUrl() != null){
                sizeChartLabel.setVisibility(View.VISIBLE);
                sizeChartText.setVisibility(View.VISIBLE);
                AppUtils.loadImage2(activity, productData.getSizeChartUrl(), sizeChartImage);
                sizeChartText.setOnClickListener(v -> onSizeChartOpen(productData, v));
                sizeChartLabel.setOnClickListener(v -> onSizeChartOpenFromSheet(productData, v));

            }
            else{
                sizeChartLabel.setVisibility(View.INVISIBLE);
                sizeChartText.setVisibility(View.INVISIBLE);
                                               }

            // The MRP is struck through by adding the strike-through flag to the text's existing
            // paint flags.
            if(activity !=null){
                marketPriceText.setText(getString(R.string.rupees_value, String.valueOf(productData.getMrp())));
            marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }

        if (productResponse.getDefaultSize() != null){

            if (productResponse.getProductData().getAvailableSizes().contains(productResponse.getDefaultSize())){

                defaultSizeValue =  productResponse.getDefaultSize();
            }
        }

        showSimilarProducts((ArrayList<ProductBasicData>) productResponse.getProductBasicDataList());
        showColorOptions((ArrayList<ColorPriceData>) productResponse.getColorPriceDatas());

        ProductData productData = productResponse.getProductData();
        List<SizeData> sizeDataList = productData.getSizeDataList();

        // Display names for sizes come from the stored mapping for the product's category. With a
        // category map from S to Small, size S gets the display size Small, and sizes without an
        // entry get no display size here.
        if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null){
            SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();

            if (sizeMappingData.getDisplaySizeMapping() != null){

                 HashMap<String, HashMap<String, String>> displaySizeHashMap = sizeMappingData.getDisplaySizeMapping();

                if (productResponse.getProductData() != null ){

                    String productCategory = productData.getProductCategory();
                    if (productCategory != null && displaySizeHashMap.containsKey(productCategory)){
                        HashMap<String, String> map = displaySizeHashMap.get(productCategory);
                        for(SizeData sizeData : sizeDataList)
                        {
                            if (map != null && map.containsKey(sizeData.getSize())){
                                sizeData.setDisplaySize(map.get(sizeData.getSize()));
                            }
                        }

                    }
                }

            }

        }

        // Both size lists get adapters built the same way. The boolean passed is true only when
        // the first button is GO_TO_CART, and defaultSizeValue is passed along.
        if(productResponse.getButtonDataList() != null && !productResponse.getButtonDataList().isEmpty())
        {
            if (productResponse.getButtonDataList().get(0).getType().equals("GO_TO_CART"))
            {
                SizeAdapter sizeAdapter  =new SizeAdapter(activity, sizeDataList, true,defaultSizeValue, this);
                sizeRecycler.setAdapter(sizeAdapter);
                SizeAdapter sizeAdapter1 = new SizeAdapter(activity, sizeDataList, true,defaultSizeValue, this);
                sizeRecyclerAlt.setAdapter(sizeAdapter1);
            }
            else
            {
                SizeAdapter sizeAdapter  =new SizeAdapter(activity, sizeDataList, false,defaultSizeValue, this);
                sizeRecycler.setAdapter(sizeAdapter);
                SizeAdapter sizeAdapter1 = new SizeAdapter(activity, sizeDataList, false,defaultSizeValue, this);
                sizeRecyclerAlt.setAdapter(sizeAdapter1);
            }
        }
        // A Handler created on the current thread's looper closes the progress dialog after a 100
        // ms delay.
        new Handler().postDelayed(DialogUtils::dismissProgress, 100);


    }


    /**
     * Builds a new pager adapter for the image list and links the dots to it. An empty or null
     * list leaves the pager as it was.
     */
    public final void showProductImages(ArrayList<String> imageList)
    {
        if (imageList != null && imageList.size() > 0)
        {
            ProductImagePagerAdapter productImagePagerAdapter = new ProductImagePagerAdapter(activity, imageList, this);
            productViewPager.setAdapter(productImagePagerAdapter);
            dotsIndicator.setViewPager(productViewPager);

        }



    }

    /**
     * Opens the address sheet, reusing the cached adapter or building one from the session's
     * address list. The sheet opens even when no list exists, and then the pager gets no new
     * adapter.
     */
    public final void showAddressSelector(){
        if (addressAdapter != null)
        {
            addressPager.setAdapter(addressAdapter);
        } else
        {
            if (AppSession.getInstance().getCheckoutAddressList() != null && AppSession.getInstance().getCheckoutAddressList().size() > 0)
            {
                addressAdapter = new AddressPagerAdapter(activity, (ArrayList<AddressData>) AppSession.getInstance().getCheckoutAddressList(), true, this);
                addressPager.setAdapter(addressAdapter);
                addressPager.setPageMargin(25);
                addressDotsIndicator.setViewPager(addressPager);
            }

        }
        addressDialog.show();

    }

    /**
     * Similar products show in a horizontal list. With none, the section turns invisible but keeps
     * its space, and the title is removed.
     */
    public final void showSimilarProducts(ArrayList<ProductBasicData> productBasicDataList)
    {
        if (productBasicDataList != null && productBasicDataList.size() > 0)
        {
            similarLayout.setVisibility(View.VISIBLE);
            recommendedTitleText.setVisibility(View.VISIBLE);


            SimilarProductAdapter similarProductAdapter = new SimilarProductAdapter(activity, productBasicDataList, this);
            similarRecycler.setAdapter(similarProductAdapter);
        } else
        {
            similarLayout.setVisibility(View.INVISIBLE);
            recommendedTitleText.setVisibility(View.GONE);

        }
    }


    /**
     * Colour options show only when there are some. Tapping one reaches onItemAction, which
     * fetches that colour's product.
     */
    public final void showColorOptions(final ArrayList<ColorPriceData> colorPriceData)
    {
        if (colorPriceData != null && colorPriceData.size() > 0)
        {
            OtherColorAdapter otherColorAdapter=new OtherColorAdapter(activity,colorPriceData,this);
            colorRecycler.setAdapter(otherColorAdapter);
            colorLayout.setVisibility(View.VISIBLE);
        }
        else {
            colorLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Receives event-bus data by code: 5007 carries connectivity, 5006 a payment id on success and
     * 5024 a payment id on failure. Other codes are ignored.
     */
    @Override
    public void passData(int reqType, Object data)
    {
        switch (reqType)
        {

            case 5007:
            {
                boolean isInternetAvailable = (Boolean) data;
                // When the connection returns, the base fragment's shared snackbar is dismissed
                // and the product is loaded again or redrawn.
                if(isInternetAvailable){
                    if(BaseFragment.snackbar !=null && BaseFragment.snackbar.isShown()){
                        BaseFragment.snackbar.dismiss();
                        BaseFragment.snackbar = null;
                    }
                    loadProductDetails();
                }

                break;
            }

            case 5006:
            {

                // Success: paymentDetail gets an auth response with the payment id and a success
                // marker, plus the cart, the address and the Prepaid medium. The order is then
                // logged as for cash on delivery and placed with request 29.
                String razorpayPaymentID = (String) data;

                    DialogUtils.showDefaultProgress(activity, true);

                    Map<String, String> data1 = new HashMap<>();
                    data1.put(getString(R.string.payment_id), razorpayPaymentID);
                    data1.put(getString(R.string.success), getString(R.string.success));
                     paymentDetail.setPaymentAuthResponse(new PaymentAuthResponse(data1));
                    paymentDetail.setCartId(cartCheckout.getCartId());
                    paymentDetail.setAddressId(cartCheckout.getAddressId());
                    paymentDetail.setPaymentMedium("Prepaid");

                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("CART_ID",cartCheckout.getCartId());
                eventData.put("ADDRESS_ID",cartCheckout.getAddressId());
                eventData.put("PAYMENT_MEDIUM","Prepaid");
                eventData.put("SOURCE", "CHECKOUT_DEAL_99_PRODUCT_PAGE");
                if(productDetail.getContainerEngagementData() != null)
                {
                    ContainerEngagementData containerEngagementData = productDetail.getContainerEngagementData();
                    if (containerEngagementData.getLandingContainerId() != null)
                    {
                        eventData.put("containerId", containerEngagementData.getLandingContainerId());
                    }
                    if (containerEngagementData.getSourceId() != null)
                    {
                        eventData.put("sourceId", containerEngagementData.getSourceId());
                    }
                    if (containerEngagementData.getSourceType() != null)
                    {
                        eventData.put("sourceType", containerEngagementData.getSourceType());
                    }
                }

                if(productDetail != null && productDetail.getListingId() != null){
                    trackEvent(new EventData("R_ORDER_PLACED", eventData, productDetail.getListingId()));
                }
                else
                    trackEvent(new EventData("R_ORDER_PLACED", eventData, null));
                if(VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")) {
                 try {
                    AnalyticsClient logger = AnalyticsClient.getInstance(activity);
                    Bundle params = new Bundle();
                    JsonSerializer jsonSerializer = new JsonSerializer();
                    String dataToSend = jsonSerializer.toJson(eventData);
                    params.putString("R_ORDER_PLACED",dataToSend );
                    if(paymentDetail!= null&&paymentDetail.getAmountCharged()!=null) {
                        logger.logPurchase(BigDecimal.valueOf(paymentDetail.getAmountCharged().doubleValue()), Currency.getInstance("INR"), params);
                    }

                 }
                 catch (Exception ignored){}
                }

                    RequestObject reqobj3 = new RequestObject(29, paymentDetail, activity, "handleNewRequestV3");

                    TransportManager.getInstance().passData(reqobj3);
                break;
            }


            case 5024:
            {

                 // Failure: the paymentResponse saved by the online payment click is read back
                 // from the session, and its detail gets a failure auth response and is marked
                 // unsuccessful. A failure event is logged with the cart, address and medium, and
                 // request 45 reports it; its reply opens the failure screen.
                 String failureRazorpayPaymentID = (String) data;
                Map<String,String> errorMap = new HashMap<>();
                errorMap.put(getString(R.string.payment_id),failureRazorpayPaymentID);
                errorMap.put(getString(R.string.failure),getString(R.string.failure));
                PaymentResponse paymentResponse = AppSession.getInstance().getPaymentResponse();
                PaymentDetail paymentDetail = paymentResponse.getPaymentDetail();
                paymentDetail.setPaymentAuthResponse(new PaymentAuthResponse(errorMap));
                paymentDetail.setCartId(paymentResponse.getCartId());
                paymentDetail.setAddressId(paymentResponse.getAddressId());
                paymentDetail.setSuccessful(false);

                HashMap<String,Object> paymentFailureParams = new HashMap<>();
                paymentFailureParams.put("CART_ID",paymentResponse.getCartId());
                paymentFailureParams.put("ADDRESS_ID",paymentResponse.getAddressId());
                paymentFailureParams.put("PAYMENT_MEDIUM",paymentResponse.getPaymentDetail().getPaymentMedium());

                if(productDetail != null && productDetail.getListingId() != null){
                    trackEvent(new EventData("R_RAZORPAY_ORDER_FAILED",paymentFailureParams,productDetail.getListingId()));
                }
                else{
                    trackEvent(new EventData("R_RAZORPAY_ORDER_FAILED",paymentFailureParams,null));
                }
                RequestObject requestObject = new RequestObject(45,paymentDetail,activity,"processFailurePaymentDetail");
                TransportManager.getInstance().passData(requestObject);
                break;
            }
        }
    }

    /**
     * Fetches the product with request 77 when a listing is set and no kept reply exists,
     * resetting otherColorClicked so the reply is not logged as a colour switch. Otherwise it
     * shows the content and redraws the kept reply, which does nothing if that reply is null.
     * Cached reviews are redrawn in both cases.
     */
    public final void loadProductDetails()
    {
        if (productDetail != null && pendingProductResponse == null)
        {

            ProductRequestData productRequestData = new ProductRequestData();
            productRequestData.setDynamicRequestData(productDetail.getDynamicRequestData());
            productRequestData.setNotificationData(productDetail.getNotificationData());
            productRequestData.setProductId(productDetail.getListingId());
            if (productDetail.getProductDetailFlowType() != null) {
                productRequestData.setProductDetailFlowType(productDetail.getProductDetailFlowType());

            }
            otherColorClicked = false;
            DialogUtils.showDefaultProgressCancelable(activity, true);
           RequestObject reqobj = new RequestObject(77, productRequestData, activity, "getProductDescriptionData");
            TransportManager.getInstance().passData(reqobj);

                    }
        else{

            bottomLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            showProductDetails(pendingProductResponse);

        }
        if(reviews != null){
            showReviews(reviews);
        }
    }

    /**
     * Any broadcast only sends event 20002 with this fragment again; the type and data are not
     * used.
     */
    @Override
    public void onBroadcastReceived(String type, Object data)
    {
        eventBus.handleEvent(20002,this);
    }

    /**
     * Sets the listing before the view is created; loadProductDetails requests it on the first
     * resume.
     */
    public void setListingData(AllProductData productDetail)
    {
        this.productDetail = productDetail;
    }

    /**
     * Marks the field with the message, focuses it and shakes it.
     */
    public final void showInputError(String msg, EditText field){
        field.setError(msg);
        field.requestFocus();
        shakeView(field);
    }

    /**
     * Prefills the add-address mobile field from the stored user number. Only a twelve-character
     * number is used, minus its first two characters. A value of another length leaves the field
     * as it is, and an empty value or the text null clears it.
     */
    public final void prefillMobileNumber(){
        String previousAddressNumber = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        if(!TextUtils.isEmpty(previousAddressNumber) && !previousAddressNumber.equals("null")){
            if(previousAddressNumber.length()==12){
                mobileInput.setText(previousAddressNumber.substring(2));
            }
        }
        else{
            mobileInput.setText("");
        }

    }
    /**
     * Shares the product for verified users, and sends other users to screen 168 with redirection
     * data for this listing. On API 33 and above the media-images permission is checked, below it
     * the storage permission, and the flag records which one. Without the permission, the request
     * is launched and its callback calls this method again. With it, the click is logged and the
     * share opens with the sharing image, or the product icon when there is none.
     */
    public final void shareProduct(SharingData sharingData)
    {

        if(AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaPermissionPending = true;
                // Permission check
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    // Launch ActivityResultLauncher for requesting permission
                    mediaPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    trackShareClick("WHATSAPP",sharingData);
                    try {
                        if (sharingData.getSharingImage() != null) {
                            AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), sharingData.getSharingImage());
                        } else {
                            AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                        }
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));

                    }

                }
            } else {
                mediaPermissionPending = false;
                // Permission check
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Launch ActivityResultLauncher for requesting permission
                    mediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    trackShareClick("WHATSAPP",sharingData);

                    try {
                        if (sharingData.getSharingImage() != null) {
                            AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), sharingData.getSharingImage());
                        } else {
                            AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), productResponse.getProductData().getIcon());
                        }
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));

                    }

                }
            }

        }
        else
        {

            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(181);
            userRedirectionData.setData(productDetail);
            navigating = true;
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }
    /**
     * Logs a share with its medium, text and code, using the same SOURCE rule as trackAddToCart.
     * It also appends share_product to userActions.
     */
    public final void trackShareClick(String medium, SharingData sharingData){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("MEDIUM",medium);
        hashMap.put("SHARING_TEXT",sharingData.getSharingText());
        hashMap.put("SHARING_CODE",sharingData.getSharingCode());
        if(productDetail != null && "CHECKOUT_DEAL_99_PRODUCT_FLOW".equalsIgnoreCase(productDetail.getProductDetailFlowType()))
        {
            hashMap.put("SOURCE", "CHECKOUT_DEAL_99_PRODUCT_PAGE");

        }
        else
            hashMap.put("SOURCE","FREE_PRODUCT_DETAILS_PAGE");

        if(productDetail != null && productDetail.getListingId() != null )
        {
            trackEvent(new EventData("R_SHARE_CLICK",hashMap,productDetail.getListingId()));
        }
        else
            trackEvent(new EventData("R_SHARE_CLICK",hashMap,null));

        userActions.add("share_product");

    }

    /**
     * Writes the delivery line and the COD text from a shipping reply. A range comes first when
     * the display flag allows it, then customer shipping days when delivery is available, so 5
     * days shows Delivery:5days; otherwise the no-delivery message shows and the COD text is
     * hidden. A pincode in the reply is shown on the page and copied into the pincode sheet.
     */
    public final void showShippingDays(ShippingDaysData shippingDaysDatas)
    {

        if (shippingDaysDatas.getShippingDaysInRange() != null && shippingDaysDatas.getDisplayShippingRange())
        {
            codText.setVisibility(View.VISIBLE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText("Delivery:" + shippingDaysDatas.getShippingDaysInRange());
        } else if (shippingDaysDatas.getCustomerShippingDays() != null && !shippingDaysDatas.getIsDeliveryNotAvailable())
        {
            codText.setVisibility(View.VISIBLE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText("Delivery:" + shippingDaysDatas.getCustomerShippingDays() + "days");

        } else
        {
            codText.setVisibility(View.GONE);
            deliveryDaysText.setVisibility(View.VISIBLE);
            deliveryDaysText.setText(getString(R.string.sorry_we_do_not_ship_to_this_pinCode_Try_another));
        }

        if (shippingDaysDatas.getPinCode() != null)
        {
            pincodeText.setTextColor(activity.getResources().getColor(R.color.black));
            pincodeText.setText(shippingDaysDatas.getPinCode());
            shippingPincodeInput.setText(shippingDaysDatas.getPinCode());
        }
        // The COD text is set in every case, even when it is hidden.
        if (shippingDaysDatas.getIsCodAvailable())
        {
            codText.setText("COD available");
        } else
        {
            codText.setText("Only prepaid available ");

        }


    }
    /**
     * Plays the shake animation on the field that failed validation.
     */
    public final void shakeView(EditText field) {
        final Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        field.startAnimation(shakeAnimation);
    }
}
