package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReviewAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.AdapterListener;
import app.listener.RequestListener;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.VersionChecker;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.custom.PinEntryView;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentAuthResponse;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductAndSimilarProductsResponseData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductWithRpdAndSimilarProductsResponseData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;

import i2.g_2;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import app.json.e_2;

/**
 * Product detail screen that also places a buy-now order. It handles request-type callbacks,
 * builds the payment detail, shows up to four reviews, and shows or hides the prepaid-discount
 * views from the stored A/B data.
 */
public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, RequestListener, AdapterListener, View.OnClickListener {
    public LinearLayout containerLayout;
    public LinearLayout prepaidDiscountLayout, offerLayout, viewAllReviewsLayout, reviewsLayout;
    public RecyclerView reviewsRecyclerView, similarProductsRecyclerView, recommendedProductsRecyclerView;
    public EditText mobileNumberEditText;
    public Dialog mobileNumberDialog, otpDialog;
    public CheckBox walletCheckBox;
    public TextView priceTextView;
    public TextView viewAllReviewsTextView, totalAmountTextView, prepaidDiscountLabelTextView, prepaidDiscountMessageTextView, savingAmountTextView, titleTextView, discountTextView, mrpTextView;
    public boolean isPrepaidDiscountApplied, isLoaded, isCodSelected;
    public PinEntryView pinEntryView;
    public MaterialCardView prepaidDiscountCardView;
    public CartCheckoutResponseData cartCheckoutResponseData;
    public PaymentDetail currentPaymentDetail, lastPaymentDetail;
    public Activity activity;
    public AllProductData allProductData;
    public ProductAndSimilarProductsResponseData productAndSimilarProductsResponseData;
    public ProductBasicData productBasicData;
    public ImageView closeImageView, productImageView;
    /**
     * Acts only on reqType 5003, 5007 and 5006 and ignores every other type. data must be a String
     * for 5003 and 5006 and a Boolean for 5007, or the cast throws. A null Boolean for 5007 throws
     * when it is unboxed.
     */
    @Override
    public void passData(int reqType, Object data) {
        if(reqType==5003){
            String mobileNumber=(String)data;
            pinEntryView.setText(mobileNumber);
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
            DialogUtils.showDefaultProgress(activity, true);
            HashMap<String, String> authInfo = new HashMap<String, String>();
            authInfo.put(getString(R.string.payment_id),txnId);
            authInfo.put(getString(R.string.success),getString(R.string.success));
            // Throws if the session has no payment response or the response has no payment detail.
            PaymentResponse paymentResponse = AppSession.getInstance().getPaymentDetail();
            PaymentDetail paymentDetail = paymentResponse.getPaymentDetail();
            // The medium label depends only on isCodSelected, not on the wallet box.
            if(isCodSelected)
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
                if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getCartPriceSummary()!=null){
                    paymentDetail.setWalletMoney(cartCheckoutResponseData.getCartPriceSummary().getWalletMoney());
                    analyticsMap.put("PAYMENT_MEDIUM", "WALLET_PLUS_PREPAID");
                }

                if(isPrepaidDiscountApplied){
                    if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartCheckoutResponseData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getPrepaidDiscountData()!=null) {
                            PrepaidDiscountData prepaidDiscount = paymentAdditionalData.getPrepaidDiscountData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            PrepaidDiscountData prepaidDiscountData = new PrepaidDiscountData();
                            prepaidDiscountData.setSavingAmountWhenWalletIsSelected(prepaidDiscount.getSavingAmountWhenWalletIsSelected());
                            newPaymentAdditionalData.setPrepaidDiscountData(prepaidDiscountData);

                            if(AppPreferences.getInstance(activity).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                            // The wallet-case saving comes off getPayableAmount(). For example,
                            // payable 1200 with a wallet saving of 100 charges 1100. If the
                            // discount data is missing, amountCharged is left as it was.
                            paymentDetail.setAmountCharged(getPayableAmount()- prepaidDiscountData.getSavingAmountWhenWalletIsSelected());

                        }
                    }
                }
                else if(isCodSelected){
                    if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartCheckoutResponseData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getCodConfirmationData()!=null) {
                            CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            newPaymentAdditionalData.setCodConfirmationData(codConfirmationData);
                            if(AppPreferences.getInstance(activity).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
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
                    if(AppPreferences.getInstance(activity).getAbData()!=null) {
                        PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                        newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                        paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                    }
                }
            }else{
                analyticsMap.put("PAYMENT_MEDIUM", paymentResponse.getPaymentDetail().getPaymentMedium());
                if(isPrepaidDiscountApplied){
                    if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartCheckoutResponseData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getPrepaidDiscountData()!=null) {
                            PrepaidDiscountData prepaidDiscount = paymentAdditionalData.getPrepaidDiscountData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            PrepaidDiscountData prepaidDiscountData = new PrepaidDiscountData();
                            prepaidDiscountData.setSavingAmount(prepaidDiscount.getSavingAmount());
                            newPaymentAdditionalData.setPrepaidDiscountData(prepaidDiscountData);
                            if(AppPreferences.getInstance(activity).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                            if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getCartPriceSummary()!=null){
                                // Without the wallet, the saving comes off the cart total. For
                                // example, a total of 1500 with a saving of 150 charges 1350. With
                                // no price summary, the charge is not set.
                                paymentDetail.setAmountCharged(cartCheckoutResponseData.getCartPriceSummary().getTotalAmount()-prepaidDiscountData.getSavingAmount());
                            }
                        }
                    }
                }
                else if(isCodSelected){
                    if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getPaymentAdditionalData()!=null) {
                        PaymentAdditionalData paymentAdditionalData = cartCheckoutResponseData.getPaymentAdditionalData();
                        if(paymentAdditionalData.getCodConfirmationData()!=null) {
                            CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                            PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                            newPaymentAdditionalData.setCodConfirmationData(codConfirmationData);
                            if(AppPreferences.getInstance(activity).getAbData()!=null) {
                                newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            }
                            paymentDetail.setPaymentAdditionalData(newPaymentAdditionalData);
                            // Without the wallet, the COD charge is set only when the COD
                            // confirmation data also exists.
                            if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getCartPriceSummary()!=null){
                                paymentDetail.setAmountCharged(cartCheckoutResponseData.getCartPriceSummary().getTotalAmount());
                            }
                        }
                    }
                }
                else {
                    if(cartCheckoutResponseData!=null && cartCheckoutResponseData.getCartPriceSummary()!=null){
                        paymentDetail.setAmountCharged(cartCheckoutResponseData.getCartPriceSummary().getTotalAmount());
                    }
                    if(AppPreferences.getInstance(activity).getAbData()!=null) {
                        PaymentAdditionalData newPaymentAdditionalData = new PaymentAdditionalData();
                        newPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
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
                    g_2 mFirebaseAnalytics = g_2.i(activity);
                    Bundle bundle = new Bundle();
                    e_2 jsonSerializer = new e_2();
                    // The whole analytics map is turned into one string by e_2 and stored under
                    // the event name R_ORDER_PLACED.
                    String params = jsonSerializer.q(analyticsMap);
                    bundle.putString("R_ORDER_PLACED", params);
                    // The amounts here come from currentPaymentDetail. Nothing is sent when it or
                    // its amount is null.
                    if (currentPaymentDetail!=null && currentPaymentDetail.getAmountCharged()!=null) {

                        // R_Purchase_New fires only for amounts of 1000 or more, so 999 skips it
                        // and 1000 sends it. The next call runs for any amount, in INR.
                        if(currentPaymentDetail.getAmountCharged()>=1000)
                        mFirebaseAnalytics.g("R_Purchase_New",bundle);

                        mFirebaseAnalytics.h(BigDecimal.valueOf(currentPaymentDetail.getAmountCharged()), Currency.getInstance("INR"), bundle);

                    }
                }catch (Exception e){
                }
            }

            // Keeps the detail that is about to be sent.
            lastPaymentDetail=paymentDetail;
            DialogUtils.showDefaultProgress(activity, false);
            // The order request goes out last, after every field is set and the progress dialog is
            // hidden.
            RequestObject requestObject = new RequestObject(29, paymentDetail, activity, "handleNewRequestV3");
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
            reviewsRecyclerView.setVisibility(View.VISIBLE);
            reviewsLayout.setVisibility(View.VISIBLE);
            if(myProductReviews.size()>4) {
                for (int i = 0; i < 4; i++) {

                    reviewDataArray.add(myProductReviews.get(i));
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                    reviewsRecyclerView.setLayoutManager(linearLayoutManager);
                    ReviewAdapter reviewAdapter = new ReviewAdapter(activity, reviewDataArray, this);
                    reviewsRecyclerView.setAdapter(reviewAdapter);
                    viewAllReviewsTextView.setVisibility(View.VISIBLE);
                    viewAllReviewsLayout.setVisibility(View.VISIBLE);
                }
            }else{
                // Four or fewer reviews: the adapter receives the caller's list directly.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                reviewsRecyclerView.setLayoutManager(linearLayoutManager);
                ReviewAdapter reviewAdapter = new ReviewAdapter(activity, myProductReviews, this);
                reviewsRecyclerView.setAdapter(reviewAdapter);
                viewAllReviewsTextView.setVisibility(View.GONE);
                viewAllReviewsLayout.setVisibility(View.GONE);

            }
        }
        else {
            reviewsRecyclerView.setVisibility(View.GONE);
            reviewsLayout.setVisibility(View.GONE);
            viewAllReviewsTextView.setVisibility(View.GONE);
            viewAllReviewsLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Both arguments are ignored. Every event sends request 20002.
     */
    @Override
    public void onEvent(String requestType, Object object) {
    EventDispatcher.sendRequest(20002, this);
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
                        if(offerLayout.getVisibility()== View.GONE){
                            prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        }
                        // The amount is shown even when no message follows.
                        AppUtils.setTextOrHide(savingAmountTextView, "\u20b9 "+prepaidData.getSavingAmount());
                        // isPrepaidDiscountApplied becomes true only when a message exists. A
                        // non-zero saving without a message leaves it false and hides the card.
                        if(prepaidData.getPrepaidDiscountMessage()!=null) {
                            prepaidDiscountCardView.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(prepaidDiscountMessageTextView, prepaidData.getPrepaidDiscountMessage());
                            isPrepaidDiscountApplied = true;
                        }else{
                            prepaidDiscountCardView.setVisibility(View.GONE);
                            isPrepaidDiscountApplied = false;
                            prepaidDiscountLabelTextView.setVisibility(View.GONE);
                        }
                    }else {
                        prepaidDiscountLabelTextView.setVisibility(View.GONE);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }

                }else {
                    prepaidDiscountLabelTextView.setVisibility(View.GONE);
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            }else {
                prepaidDiscountLabelTextView.setVisibility(View.GONE);
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
        }else if("PREPAID_DISCOUNT_N".equalsIgnoreCase(codeValue)){
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountLabelTextView.setVisibility(View.GONE);

        }else {
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountLabelTextView.setVisibility(View.GONE);

        }
    }
    /**
     * cartResponse must not be null. For PREPAID_DISCOUNT_Y, isPrepaidDiscountApplied is set true
     * before anything is checked. It is reset to false only when the prepaid discount data is
     * missing.
     */
    public final void applyWalletPrepaidDiscount(String codeValue, CartCheckoutResponseData cartResponse, boolean isWalletSelected) {
        if("PREPAID_DISCOUNT_Y".equalsIgnoreCase(codeValue)){
            isPrepaidDiscountApplied=true;
            if(cartResponse.getPaymentAdditionalData()!=null) {
                PaymentAdditionalData paymentAdditionalData = cartResponse.getPaymentAdditionalData();
                if(paymentAdditionalData.getPrepaidDiscountData()!=null){
                    PrepaidDiscountData prepaidData = paymentAdditionalData.getPrepaidDiscountData();
                    if(isWalletSelected){
                        // With the wallet selected, only the wallet saving counts. A zero wallet
                        // saving hides the layout even if the plain saving is non-zero.
                        if(prepaidData.getSavingAmountWhenWalletIsSelected()!=0) {
                            if (offerLayout.getVisibility() == View.GONE) {
                                prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            }
                            if(prepaidData.getPrepaidDiscountMessageWhenWalletIsSelected()!=null){
                                AppUtils.setTextOrHide(prepaidDiscountMessageTextView,prepaidData.getPrepaidDiscountMessageWhenWalletIsSelected());
                            }
                            if(cartResponse.getCartPriceSummary()!=null){
                                // The shown total uses getPayableAmount(), although only the price
                                // summary is null-checked. For example, 1200 minus 100 displays as
                                // "₹1100.0", because the Double keeps one decimal place.
                                Double amount = (getPayableAmount() - prepaidData.getSavingAmountWhenWalletIsSelected());
                                AppUtils.setTextOrHide(totalAmountTextView, "\u20b9" + amount);
                            }
                        }else{
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }

                    }else{
                        if(prepaidData.getSavingAmount()!=0) {
                            if (offerLayout.getVisibility() == View.GONE) {
                                prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            }
                            if(prepaidData.getPrepaidDiscountMessage()!=null){
                                AppUtils.setTextOrHide(prepaidDiscountMessageTextView,prepaidData.getPrepaidDiscountMessage());
                            }
                            if(cartResponse.getCartPriceSummary()!=null){
                                // Without the wallet, the cart total is used instead. For example,
                                // 1500 minus 150 displays as "₹1350.0".
                                Double amount = (cartResponse.getCartPriceSummary().getTotalAmount() - prepaidData.getSavingAmount());
                                AppUtils.setTextOrHide(totalAmountTextView, "\u20b9" + amount);
                            }
                        }else{
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }

                    }

                }else{
                    prepaidDiscountCardView.setVisibility(View.GONE);
                    isPrepaidDiscountApplied=false;
                }
            }else if("PREPAID_DISCOUNT_N".equalsIgnoreCase(codeValue)){
                prepaidDiscountCardView.setVisibility(View.GONE);
                isPrepaidDiscountApplied=false;

            }else {
                prepaidDiscountCardView.setVisibility(View.GONE);
                isPrepaidDiscountApplied=false;

            }
        }
    }

    /**
     * Uses the live A/B feature when its name is FEATURE_NAME_PREPAID, ignoring case. Otherwise it
     * falls back to the default feature list. With no A/B data, no matching entry or a null code,
     * the prepaid layout and label are hidden.
     */
    public final void applyPrepaidFeature(ProductDescriptionData productDescriptionData) {
        ABData abData = AppPreferences.getInstance(activity).getAbData();
        if(abData!=null){
            if(abData.getAbFeatureData()!=null) {
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if("FEATURE_NAME_PREPAID".equalsIgnoreCase(abFeatureData.getFeatureName())) {
                    // A matching feature with a null code value is not looked up in the default
                    // list. The views are simply hidden.
                    if (abFeatureData.getFeatureCodeValue() != null) {
                        applyPrepaidDiscount(abFeatureData.getFeatureCodeValue(), productDescriptionData);
                    } else {
                        prepaidDiscountLabelTextView.setVisibility(View.GONE);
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
                                    prepaidDiscountLabelTextView.setVisibility(View.GONE);
                                    prepaidDiscountLayout.setVisibility(View.GONE);
                                }
                            }else{
                                prepaidDiscountLabelTextView.setVisibility(View.GONE);
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    else{
                        prepaidDiscountLabelTextView.setVisibility(View.GONE);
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
                                prepaidDiscountLabelTextView.setVisibility(View.GONE);
                                prepaidDiscountLayout.setVisibility(View.GONE);
                            }
                        }else{
                            prepaidDiscountLabelTextView.setVisibility(View.GONE);
                            prepaidDiscountLayout.setVisibility(View.GONE);
                        }
                    }

                }
                else{
                    prepaidDiscountLabelTextView.setVisibility(View.GONE);
                    prepaidDiscountLayout.setVisibility(View.GONE);
                }
            }
        }else {
            prepaidDiscountLabelTextView.setVisibility(View.GONE);
            prepaidDiscountLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Throws if there is no stored user data. The literal string "null" counts as no number.
     */
    public final void showMobileNumberDialog() {
        String mobile_number = AppPreferences.getInstance(activity).getUserData().getMobileNumber();
        if (!TextUtils.isEmpty(mobile_number) && !mobile_number.equals("null")) {
            // Only a 12-character number is prefilled, keeping its last 10 characters. Any other
            // non-empty length leaves whatever text the field already held.
            if (mobile_number.length() == 12) {
                // drop the two-digit country code
                mobileNumberEditText.setText(mobile_number.substring(2));
            }
        }else{
            mobileNumberEditText.setText("");
        }
        clearInputFields();
        mobileNumberDialog.show();
    }

}
