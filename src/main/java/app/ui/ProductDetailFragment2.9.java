package app.ui;
import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;
import app.util.DialogUtils;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CodConfirmationFeeExplainerData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.MarketplaceTrustData;
import com.dorrotia.pojo.ProductDescriptionData;
import com.dorrotia.pojo.ProductRequestData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.ShippingDaysData;
import java.util.ArrayList;
import app.adapter.MarketplaceImageAdapter;
import app.config.AppPreferences;
import app.config.AppSession;

import v7.DataListener;
import v7.ViewEventListener;

public class ProductDetailFragment2 extends BaseProductFragment implements EventListener, ViewEventListener, DataListener, View.OnClickListener {

    public Activity activity3;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public MaterialCardView prepaidCard, marketplaceTrustCard;
    public ImageView trustMarkerImage, explainerIcon, madeInIndiaIcon;
    public TextView cartProductNameText, cartMrpText, cartAdditionalText, cartOurPriceText, cartSavingsText,
            trustMarkerHeaderText, marketPlaceHeaderText, explainerHeaderText, codFeeHeaderText;
    public AllProductData productData;
    public ArrayList<ReviewData> reviews;
    public ProductDescriptionData productDescription;
    public ShippingDaysData shippingDays;
    public RecyclerView marketPlaceRecycler;
    public Dialog addressDialog2;
    public RecyclerView addressRecycler;
    public String dealKey;
    public boolean prepaidDiscountApplied, otherColorClicked;
    public SafetyAndPoliciesData policiesData;
    public LinearLayout prepaidDiscountLayout;
    public TextView codFeeDetailText;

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
}
