/*
 * Drives the checkout payment screen for the cart result held in the static cartCheckoutResponse.
 * It shows the price breakdown, lets the buyer pay online, by cash on delivery or fully from the
 * wallet (with optional partial wallet use), and places the order. onCreateView builds the views
 * through initViews, applies a first selection and collects product ids and events for analytics;
 * onResume renders wallet, price and shipping state and installs the selection listeners.
 * selectPaymentType re-renders every total for the chosen mode, reading stored AB data through the
 * prepaid-discount and COD-confirmation-fee helpers. Proceed in onClick sends a block-cart request
 * (73); its response either opens a Cashfree or Razorpay checkout or sends the order request (29)
 * at once, and gateway outcomes come back through passData as 5006 or 5024. Order responses open a
 * success (1155) or failure (160) screen, while onFailureResponse may first refresh launch data
 * once (1355) and then replay lastPaymentDetail.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MarketplaceImageAdapter;
import app.analytics.AnalyticsClient;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.log.AppLogger;
import app.payment.CashfreeCheckoutManager;
import app.util.AesCipher;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.VersionChecker;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.ABData;
import com.dorrotia.pojo.ABFeatureData;
import com.dorrotia.pojo.AdditionalData;
import com.dorrotia.pojo.AppLaunchData;
import com.dorrotia.pojo.BlockCartRequestData;
import com.dorrotia.pojo.BlockCartResponseData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.CashfreeResponse;
import com.dorrotia.pojo.CategoryMenuData;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.CodConfirmationFeeExplainerData;
import com.dorrotia.pojo.DealCodeData;
import com.dorrotia.pojo.DealCoinData;
import com.dorrotia.pojo.DefaultABFeatureDataList;
import com.dorrotia.pojo.DefaultFeatureData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.ExternalPaymentOrderCreationResponse;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.HomeScreenReferenceData;
import com.dorrotia.pojo.InviteCodeRequest;
import com.dorrotia.pojo.MarketplaceTrustData;
import com.dorrotia.pojo.MerchandisedAppLaunchData;
import com.dorrotia.pojo.OrderPlaceEvent;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PaymentAuthResponse;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.PaymentResponse;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.RazorpayResponse;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.TrackingData;
import com.dorrotia.pojo.UserData;
import com.razorpay.Checkout;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network results arrive through the EventListener callbacks onSuccessResponse and
 * onFailureResponse, keyed by the request type number given to each RequestObject. Every click on
 * the screen and on both dialogs arrives through the single onClick, keyed by view id. All state
 * lives in public fields, so lifecycle order matters: views exist only after initViews, and
 * paymentDetail and paymentResponse exist only after onResume has run with a non-null
 * cartCheckoutResponse.
 */
public class PaymentFragment extends BaseFragment implements EventListener, View.OnClickListener {
    public Activity activity;
    /**
     * Layout handles bound in initViews. The four cod-confirmation layouts (codConfirmationLayout,
     * remainingCashLayout, orderConfirmationAmountLayout, payOnDeliveryLayout) are switched
     * together wherever this class touches them. Their visibility therefore depends on the last
     * selectPaymentType or fee-helper call, not on layout defaults.
     */
    public LinearLayout orderConfirmationAmountLayout, payOnDeliveryLayout, walletMoneyUsedLayout, walletLayout, onlinePaymentLayout, prepaidDiscountLayout, rapidWalletLayout, codChargeLayout,
            cashOnDeliveryLayout, rapidCoinsLayout, prepaidDiscountStrip, expandCashLayout, codConfirmationLayout, remainingCashLayout, expandOnlineLayout, codExplainerLayout, mrpLayout, rapidPriceLayout;
    /**
     * Text views bound in initViews. dialogRemainingCashText, dialogTotalText, dialogProceedText,
     * explainerHeaderTextView, explainerHeaderText, codExplainerDetailText, trustMarkerHeaderText
     * and marketplaceTrustText belong to the explainer bottom sheet, not rootView.
     * totalAmountBottomText and totalPayableText are written by selectPaymentType and may be
     * written again by the prepaid discount helper, so the last writer decides what is shown.
     */
    public TextView proceedText, walletMessageFullText, orderConfirmationAmountText, codConfirmationFeeText,messageText,
            walletMoneyUsedText, walletMessageText, walletBalanceText, codChargeText, dorrotiaPriceHeaderText, remainingCashTopText, prepaidDiscountText, whyToPayText,
            totalAmountBottomText, codChargeBottomText, payWithWalletText, totalStrikeAmountText, codExplainerDetailText, payableAmountTopText, explainerHeaderText, trustMarkerHeaderText,
            onlinePaymentLabel, codLabel, totalPayableText, marketplaceTrustText, prepaidDiscountMessageText, prepaidDiscountBottomText, rapidWalletAmountText, shippingAmountText,
            rapidPriceText, mrpText, rapidCoinsText, codAmountDetailsText, explainerHeaderTextView, payableLabelText,
            payOnDeliveryText, dialogRemainingCashText, dialogTotalText, dialogProceedText, codAmountWithChargeText;
    public MaterialCardView prepaidDiscountCard;
    /**
     * rootView is inflated in onCreateView, and initViews resolves every screen view from it.
     * walletView is a separate view that is shown only in full-wallet mode.
     */
    public View walletView, rootView;
    public CheckBox walletCheckBox;
    public ImageView fullWalletImage,trustMarkerImage,explainerImage,madeInIndiaImage;
    public RadioButton walletRadio,onlineRadio,codRadio;
    public PaymentDetail paymentDetail;
    /**
     * Static, so the value handed to newInstance is shared by every instance and outlives the
     * fragment. A later newInstance call replaces it under any instance still on screen. Nothing
     * here copies it, and methods such as getPayableAmount read it directly each time.
     */
    public static CartCheckoutResponseData cartCheckoutResponse;
    /**
     * Created with the fragment. onCreateView copies the coin count and, when present, the deal
     * code from the checkout's DealCodeData. onResume then attaches this same object to each new
     * paymentDetail.
     */
    public DealCoinData dealCoinData = new DealCoinData();
    /**
     * Created in onResume to carry the cart and address ids. onClick attaches paymentDetail to it
     * and stores it in AppSession, so the gateway callbacks in passData read it back from the
     * session.
     */
    public PaymentResponse paymentResponse;
    /**
     * Becomes true only when applyPrepaidDiscount finds the PREPAID_DISCOUNT_Y code with a
     * discount message. Selecting COD or full wallet clears it. Proceed and the 5006 callback read
     * it to decide whether to send a saving amount and to lower amountCharged.
     */
    public boolean prepaidDiscountApplied;
    public NestedScrollView codExplainerScrollView;
    public RecyclerView marketplaceRecyclerView;
    public Dialog confirmationDialog,codExplainerDialog;
    /**
     * Product article ids of the checkout items, rebuilt in onCreateView. Analytics use it in two
     * ways: a single id becomes the event's product id, two or more go into a PRODUCT_IDS list,
     * and an empty list adds neither.
     */
    public ArrayList<Long> productArticleIds = new ArrayList<>();
    /**
     * Id of the last view passed to onClick.
     */
    public int clickedViewId;
    /**
     * Payment detail of the most recent order request (29). The 1355 launch-data response resends
     * exactly this object.
     */
    public PaymentDetail lastPaymentDetail;
    /**
     * One of PAYMENT_TYPE_ONLINE, PAYMENT_TYPE_COD or PAYMENT_TYPE_WALLET, written at the very top
     * of selectPaymentType. As a fragment field it survives view recreation, so onCreateView can
     * replay it. onClick and the block-cart response both branch on it.
     */
    public String selectedPaymentType;
    /**
     * Ids of checkout items whose flash-sale end time is positive. Analytics params send them as
     * FLASH_SALE_PRODUCT_IDS.
     */
    public ArrayList<Long> flashSaleProductIds = new ArrayList<>();
    /**
     * One entry for each non-null checkout item, holding its product data and optional tracking
     * data. The order paths loop over it to fire one R_ORDER_PLACED event per product.
     */
    public ArrayList<OrderPlaceEvent> orderPlaceEvents = new ArrayList<>();
    /**
     * orderFailureRetried is set once and never cleared, so the relaunch retry in
     * onFailureResponse happens at most once per instance. codSelected is true only for COD with
     * an active confirmation fee, which sends the COD order through the payment gateway.
     * walletCheckedByUser and walletCheckedValue are written by the checkbox listener on any
     * change, programmatic ones included. defaultPaymentPending stays true while the selection is
     * still the automatic one.
     */
    public boolean orderFailureRetried, codSelected,walletCheckedByUser, walletCheckedValue,defaultPaymentPending;

    /**
     * Stores the checkout data in the static field rather than in fragment arguments; the returned
     * fragment carries no Bundle.
     */
    public static Fragment newInstance(CartCheckoutResponseData data) {
        cartCheckoutResponse = data;
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first, because initViews resolves every child view from rootView.
        rootView = inflater.inflate(R.layout.fragment_payment_latest,container,false);
        activity = getActivity();

        // Must run before selectPaymentType, which touches the radios, labels and layouts bound
        // here.
        initViews();

        // On a recreated view the earlier choice is replayed. The first time, online is the
        // default, and defaultPaymentPending tells onResume it may still switch to wallet. The
        // radio listeners are attached only in onResume, so the setChecked calls made here fire no
        // selection callbacks on these fresh views.
        if(selectedPaymentType != null) {
            selectPaymentType(selectedPaymentType);
        }else {
            defaultPaymentPending = true;
            selectPaymentType("PAYMENT_TYPE_ONLINE");
        }

        // Everything below reads the static checkout data. When it is null, the rows keep their
        // layout defaults and messageText is left as inflated.
        if (cartCheckoutResponse != null) {
            String txnType = cartCheckoutResponse.getTxnType();

            // Copies the coin count and, only when non-null, the deal code into dealCoinData,
            // which onResume later hands to paymentDetail.
            if(cartCheckoutResponse.getDealCodeData() != null){
                DealCodeData dealCodeData = cartCheckoutResponse.getDealCodeData();
                dealCoinData.setCointCount(dealCodeData.getCointCount());
                if(dealCodeData.getDealCode() != null) {
                    dealCoinData.setDealCode(dealCodeData.getDealCode());
                }
            }

            // A non-empty paymentNotSupportedErrorMessage on the address is shown in messageText.
            // An empty or null message, or missing address data, hides the view.
            if (cartCheckoutResponse != null && cartCheckoutResponse.getAddressData() != null) {
                String paymentNotSupportedErrorMessage = cartCheckoutResponse.getAddressData().getPaymentNotSupportedErrorMessage();
                if(TextUtils.isEmpty(paymentNotSupportedErrorMessage)) {
                    messageText.setVisibility(View.GONE);
                }else {
                    messageText.setText(paymentNotSupportedErrorMessage);
                    messageText.setVisibility(View.VISIBLE);
                }
            }else{
                messageText.setVisibility(View.GONE);
            }

            // Controls which payment rows accept taps. ALL_TXN_ALLOWED enables all three rows,
            // COD_TXN_NOT_ALLOWED disables only the cash-on-delivery row, and TXN_NOT_ALLOWED
            // disables all three and paints them with payment_background. Any other value
            // (compared ignoring case) or a null txnType leaves the rows as inflated.
            if (txnType != null) {
                if (txnType.equalsIgnoreCase("ALL_TXN_ALLOWED")) {
                    cashOnDeliveryLayout.setClickable(true);
                    cashOnDeliveryLayout.setEnabled(true);
                    onlinePaymentLayout.setEnabled(true);
                    onlinePaymentLayout.setClickable(true);
                    walletLayout.setClickable(true);
                    walletLayout.setEnabled(true);
                } else if (txnType.equalsIgnoreCase("COD_TXN_NOT_ALLOWED")) {
                    cashOnDeliveryLayout.setClickable(false);
                    cashOnDeliveryLayout.setEnabled(false);
                    onlinePaymentLayout.setEnabled(true);
                    onlinePaymentLayout.setClickable(true);
                    walletLayout.setClickable(true);
                    walletLayout.setEnabled(true);
                } else if (txnType.equalsIgnoreCase("TXN_NOT_ALLOWED")) {
                    cashOnDeliveryLayout.setClickable(false);
                    cashOnDeliveryLayout.setBackground(getResources().getDrawable(R.drawable.payment_background));
                    cashOnDeliveryLayout.setEnabled(false);
                    onlinePaymentLayout.setEnabled(false);
                    onlinePaymentLayout.setClickable(false);
                    onlinePaymentLayout.setBackground(getResources().getDrawable(R.drawable.payment_background));
                    walletLayout.setClickable(false);
                    walletLayout.setEnabled(false);
                    walletLayout.setBackground(getResources().getDrawable(R.drawable.payment_background));
                }
            }
            // Rebuilds the product lists only when the checkout has items. The clear calls keep a
            // recreated view from appending the same ids a second time.
            if (cartCheckoutResponse.getProductSizeQuantityInputBasicDetailDataList() !=null && cartCheckoutResponse.getProductSizeQuantityInputBasicDetailDataList().size()>0) {
                List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList = cartCheckoutResponse.getProductSizeQuantityInputBasicDetailDataList();
                if(productArticleIds != null){
                    productArticleIds.clear();
                }
                if(orderPlaceEvents != null){
                    orderPlaceEvents.clear();
                }
                if(flashSaleProductIds != null){
                    flashSaleProductIds.clear();
                }
                if (productSizeQuantityInputBasicDetailDataList != null && productSizeQuantityInputBasicDetailDataList.size()>0) {
                    // Null items are skipped. Each non-null item is expected to carry
                    // ProductBasicData, because getProductArticleId is called on it directly.
                    for (int index = 0; index < productSizeQuantityInputBasicDetailDataList.size(); index++) {
                        ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData = productSizeQuantityInputBasicDetailDataList.get(index);
                        if (productSizeQuantityInputBasicDetailData != null) {
                            ProductBasicData productBasicData = productSizeQuantityInputBasicDetailData.getProductBasicData();
                            Long productId = productBasicData.getProductArticleId();
                            productArticleIds.add(productId);

                            OrderPlaceEvent orderPlaceEvent = new OrderPlaceEvent();
                            orderPlaceEvent.setProductId(productId);
                            orderPlaceEvent.setProductBasicData(productBasicData);

                            // Tracking data is copied only when present; the order analytics later
                            // read container, source id and source type from it.
                            if(productSizeQuantityInputBasicDetailData.getTrackingData() != null){
                                orderPlaceEvent.setTrackingData(productSizeQuantityInputBasicDetailData.getTrackingData());
                            }

                            orderPlaceEvents.add(orderPlaceEvent);

                            // A flash-sale time with a positive end time marks the product as a
                            // flash-sale item. A zero or negative end time does not.
                            if(productSizeQuantityInputBasicDetailData.getFlashSaleTime() != null){
                                if(productSizeQuantityInputBasicDetailData.getFlashSaleTime().getFlashSaleEndTime() > 0){
                                    flashSaleProductIds.add(productId);
                                }
                            }

                        }
                    }
                }
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts numeric events to eventBus, which defines their meaning. Code 501 carries a
        // HeaderData titled Payment Option.
        eventBus.handleEvent(20002, PaymentFragment.this);
        eventBus.handleEvent(501, new HeaderData(false, "Payment Option", false, false,
                true, false, true));

        eventBus.handleEvent(5002, 109);
        eventBus.handleEvent(999, false);

        AppSession.getInstance().setCartCheckoutDataNull(true);

        // Logs a screen visit on every resume, so returning from another activity counts again.
        trackEvent(new EventData("R_payment_screen_visit", null, null));

        // Records the checkbox state on every change. The listener is attached before the
        // setChecked calls further down, so those programmatic changes are recorded too, and
        // walletCheckedByUser can become true without a tap.
        walletCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                walletCheckedByUser = true;
                walletCheckedValue = isChecked;
            }
        });

        // Only check events act. selectPaymentType itself calls setChecked, so a programmatic
        // selection that flips a radio re-enters selectPaymentType through these listeners and
        // also clears defaultPaymentPending. For example, selectPaymentType("PAYMENT_TYPE_WALLET")
        // checks walletRadio, and its listener runs the same selection once more.
        onlineRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onOnlineCheckedChanged(buttonView, isChecked);
        });
        codRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCodCheckedChanged(buttonView, isChecked);
        });
        walletRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onWalletCheckedChanged(buttonView, isChecked);
        });

        if (cartCheckoutResponse != null) {

            // A one-shot AppSession flag asks this screen to dismiss the running progress dialog
            // on resume. Clearing it keeps later resumes from dismissing progress started
            // elsewhere.
            if(AppSession.getInstance().isShouldStopProgressBarInPaymentScreen()){
                DialogUtils.dismissProgress();
                AppSession.getInstance().setShouldStopProgressBarInPaymentScreen(false);
            }

            // Fills the explainer sheet only when the checkout carries explainer data; otherwise
            // the sheet keeps its inflated content.
            if(cartCheckoutResponse.getCodConfirmationFeeExplainerData() != null){
                bindCodExplainer(cartCheckoutResponse.getCodConfirmationFeeExplainerData());
            }

            // Combo carts get the Combo Price header; all other carts get the regular price
            // header.
            if(cartCheckoutResponse.isComboRequest()){
                AppUtils.setTextOrHide(dorrotiaPriceHeaderText,"Combo Price");
            }else{
                AppUtils.setTextOrHide(dorrotiaPriceHeaderText,"Shopora Price");
            }
            // Each resume starts a fresh PaymentDetail marked successful, stamped with the current
            // time and linked to the shared dealCoinData, so values set by an earlier proceed
            // attempt are dropped. amountCharged starts as the cart total and is overwritten per
            // payment mode later.
            long paymentInitiateTime = Calendar.getInstance().getTimeInMillis();
            paymentDetail = new PaymentDetail();
            paymentDetail.setIsSuccessful(true);
            paymentDetail.setPaymentAuthResponse(null);
            paymentDetail.setPaymentTime(paymentInitiateTime);
            paymentDetail.setDealCoinData(dealCoinData);
            paymentResponse = new PaymentResponse();
            if (cartCheckoutResponse.getCartPriceSummary() != null) {
                CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                paymentDetail.setAmountCharged(cartPriceSummary.getTotalAmount());
                // The wallet balance picks one of three layouts. A balance at least equal to the
                // total gives full-wallet mode with the wallet radio, a zero balance hides the
                // wallet, and a smaller positive balance shows the checkbox for partial use. For
                // example, total 500 and wallet 200 take the partial branch, where
                // getPayableAmount later yields 300. A null balance hides the wallet row.
                if (cartPriceSummary.getWalletMoney() != null) {
                    if (cartPriceSummary.getWalletMoney() >= cartPriceSummary.getTotalAmount()) {
                        // While the selection is still automatic, or on a first run, wallet is
                        // selected. A type the user already picked is reapplied as it is.
                        if(selectedPaymentType != null){
                            if(defaultPaymentPending){
                                selectPaymentType("PAYMENT_TYPE_WALLET");
                            }else{
                                selectPaymentType(selectedPaymentType);
                            }
                        }else{
                            selectPaymentType("PAYMENT_TYPE_WALLET");
                        }
                        // Full-wallet mode shows the wallet row with its radio and full-wallet
                        // image, and hides the checkbox so partial use cannot be toggled.
                        walletLayout.setVisibility(View.VISIBLE);
                        walletCheckBox.setVisibility(View.GONE);
                        fullWalletImage.setVisibility(View.VISIBLE);
                        walletView.setVisibility(View.VISIBLE);
                        walletMessageText.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(walletMessageFullText,"your wallet balance");
                        walletMoneyUsedLayout.setVisibility(View.VISIBLE);
                        walletRadio.setVisibility(View.VISIBLE);
                        payWithWalletText.setVisibility(View.GONE);
                        // The used amount shown is the whole total, because the wallet covers it.
                        AppUtils.setTextOrHide(walletMoneyUsedText, "\u20b9" + cartPriceSummary.getTotalAmount());
                        AppUtils.setTextOrHide(walletBalanceText, "\u20b9" + cartPriceSummary.getWalletMoney());
                    } else if (cartPriceSummary.getWalletMoney() == 0.0) {
                        walletView.setVisibility(View.GONE);
                        walletLayout.setVisibility(View.GONE);
                        walletCheckBox.setVisibility(View.GONE);
                        fullWalletImage.setVisibility(View.GONE);
                        walletMessageFullText.setVisibility(View.GONE);
                        walletMoneyUsedLayout.setVisibility(View.GONE);
                        walletRadio.setVisibility(View.GONE);
                        payWithWalletText.setVisibility(View.GONE);
                    } else if (cartPriceSummary.getWalletMoney() < cartPriceSummary.getTotalAmount()) {
                        walletMessageFullText.setVisibility(View.GONE);
                        walletView.setVisibility(View.GONE);
                        walletLayout.setVisibility(View.VISIBLE);
                        walletCheckBox.setVisibility(View.VISIBLE);
                        walletMoneyUsedLayout.setVisibility(View.GONE);
                        // While the selection is still automatic, the checkbox takes the recorded
                        // state (checked by default) and online is selected. Once the user has
                        // picked a type, the checkbox is cleared and that type is reapplied.
                        // setChecked runs before selectPaymentType so the totals it renders see
                        // the final checkbox state.
                        if(selectedPaymentType != null){
                            if(defaultPaymentPending){
                                if(walletCheckedByUser){
                                    walletCheckBox.setChecked(walletCheckedValue);
                                }else{
                                    walletCheckBox.setChecked(true);
                                }
                                selectPaymentType("PAYMENT_TYPE_ONLINE");
                            }else{
                                walletCheckBox.setChecked(false);
                                selectPaymentType(selectedPaymentType);
                            }
                        }else{
                            if(walletCheckedByUser){
                                walletCheckBox.setChecked(walletCheckedValue);
                            }else{
                                walletCheckBox.setChecked(true);
                            }

                            selectPaymentType("PAYMENT_TYPE_ONLINE");
                        }

                        // The wallet radio is hidden in partial mode, so wallet-only payment
                        // cannot be chosen when the balance falls short.
                        walletRadio.setVisibility(View.GONE);
                        fullWalletImage.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(walletMessageText, "use the wallet balance for payment");
                        payWithWalletText.setVisibility(View.VISIBLE);
                        // This text quotes the cart total, while the balance line below shows the
                        // actual wallet money.
                        AppUtils.setTextOrHide(walletMoneyUsedText, "Pay \u20b9" + cartPriceSummary.getTotalAmount() + " using wallet balance");
                        AppUtils.setTextOrHide(walletBalanceText, "\u20b9" + cartPriceSummary.getWalletMoney());
                    }
                } else {
                    // A null wallet balance hides the row and leaves the checkbox state and
                    // selection untouched.
                    walletView.setVisibility(View.GONE);
                    walletLayout.setVisibility(View.GONE);
                }
                if (cartPriceSummary.getTotalMrp() != null) {
                    mrpLayout.setVisibility(View.VISIBLE);
                    // Adds the strike-through flag to the existing paint flags instead of
                    // replacing them, so other flags on mrpText survive.
                    mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalMrp())));
                } else {
                    mrpLayout.setVisibility(View.GONE);
                }

                // Each optional summary line (rapid price, applied coins) has its own layout,
                // hidden when the value is null.
                if (cartPriceSummary.getTotalRapidPrice() != null) {
                    rapidPriceLayout.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalRapidPrice())));
                } else {
                    rapidPriceLayout.setVisibility(View.GONE);
                }

                if (cartPriceSummary.getAppliedRapidCoin() != null) {
                    AppUtils.setTextOrHide(rapidCoinsText, String.valueOf(cartPriceSummary.getAppliedRapidCoin()));
                    rapidCoinsLayout.setVisibility(View.VISIBLE);
                } else {
                    rapidCoinsLayout.setVisibility(View.GONE);
                }

                // A zero fee and a missing fee both show the Free string in the positive colour;
                // any other fee shows the rupee value in black.
                if (cartPriceSummary.getShippingFee() != null) {
                    if (cartPriceSummary.getShippingFee() == 0.0) {
                        shippingAmountText.setText(getString(R.string.Free));
                        shippingAmountText.setTextColor(activity.getResources().getColor(R.color.positive_50));
                    } else {
                        shippingAmountText.setTextColor(activity.getResources().getColor(R.color.black));
                        shippingAmountText.setText(getString(R.string.rupees_value, String.valueOf(cartPriceSummary.getShippingFee())));
                    }
                } else {
                    shippingAmountText.setTextColor(activity.getResources().getColor(R.color.positive_50));
                    shippingAmountText.setText(getString(R.string.Free));
                }
            }

            // Tapping the checkbox re-runs the current COD or online selection so totals follow
            // the new checkbox state. The checked-change listener above has already recorded the
            // new state by the time this click listener runs.
            walletCheckBox.setOnClickListener(v -> onPaymentOptionClicked(v));

            // Cart and address ids are kept on paymentResponse; every request and analytics event
            // below reads them from there.
            paymentResponse.setCartId(cartCheckoutResponse.getCartId());
            paymentResponse.setAddressId(cartCheckoutResponse.getAddressId());
        }
    }

    /**
     * Renders the screen for one payment type and records it in selectedPaymentType; any other
     * string only updates that field, and so does PAYMENT_TYPE_WALLET while the wallet checkbox is
     * checked. It is called from lifecycle code, radio listeners, row taps and the checkbox click.
     * It may re-enter itself through the radio listeners when setChecked flips a radio.
     */
    public final void selectPaymentType(String paymentType) {

        selectedPaymentType = paymentType;

        // Online: expands the online panel, collapses every COD element, and evaluates the prepaid
        // discount before writing the totals.
        if("PAYMENT_TYPE_ONLINE".equalsIgnoreCase(paymentType)){
            onlineRadio.setChecked(true);
            expandOnlineLayout.setVisibility(View.VISIBLE);
            codRadio.setChecked(false);
            expandCashLayout.setVisibility(View.GONE);
            codChargeLayout.setVisibility(View.GONE);
            codConfirmationLayout.setVisibility(View.GONE);
            orderConfirmationAmountLayout.setVisibility(View.GONE);
            payOnDeliveryLayout.setVisibility(View.GONE);
            remainingCashLayout.setVisibility(View.GONE);

            // Runs before the totals below because it sets prepaidDiscountApplied, which decides
            // the strike-through visibility at the end of this branch.
            if(cartCheckoutResponse != null){
                applyPrepaidDiscountFromAb(cartCheckoutResponse);
            }

            // ResourcesCompat.getFont can throw for a font that cannot be loaded. Failures are
            // ignored, and the labels keep their previous typefaces.
            try {
                Typeface boldTypeFace = ResourcesCompat.getFont(activity, R.font.source_sans_pro_semi_bold);
                onlinePaymentLabel.setTypeface(boldTypeFace);
                Typeface regularTypefaceFont = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                codLabel.setTypeface(regularTypefaceFont);
            } catch (Exception e) {
                //ignore
            }

            // The proceed label changes with the type: PROCEED TO PAY here, PLACE ORDER for COD
            // and PAY USING WALLET for full wallet.
            AppUtils.setTextOrHide(proceedText, "PROCEED TO PAY");
            walletRadio.setChecked(false);
            if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                // With the wallet checkbox checked, the totals use getPayableAmount; total 500 and
                // wallet 200 show 300 and list 200 on the wallet line. The discount helper runs
                // last because it may overwrite totalAmountBottomText and totalPayableText with
                // the discounted figure, leaving totalStrikeAmountText at the undiscounted one.
                if(walletCheckBox.isChecked()){
                    AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+getPayableAmount());
                    AppUtils.setTextOrHide(totalStrikeAmountText,"\u20b9"+getPayableAmount());
                    totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(getPayableAmount())));
                    AppUtils.setTextOrHide(rapidWalletAmountText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getWalletMoney())));
                    rapidWalletLayout.setVisibility(View.VISIBLE);
                    payableLabelText.setText("Payable");
                    applyPrepaidDiscountFromAbForWallet(cartCheckoutResponse,true);
                }else {
                    AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+cartPriceSummary.getTotalAmount());
                    AppUtils.setTextOrHide(totalStrikeAmountText,"\u20b9"+cartPriceSummary.getTotalAmount());
                    totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                    payableLabelText.setText("Payable");
                    applyPrepaidDiscountFromAbForWallet(cartCheckoutResponse,false);
                    rapidWalletLayout.setVisibility(View.GONE);
                }
            }
            // The struck-through total appears only when a discount was applied, beside the
            // discounted total written by the helper.
            if (prepaidDiscountApplied){
                totalStrikeAmountText.setVisibility(View.VISIBLE);
            }else{
                totalStrikeAmountText.setVisibility(View.GONE);
            }

            codSelected = false;

        }else if("PAYMENT_TYPE_COD".equalsIgnoreCase(paymentType)){
            onlineRadio.setChecked(false);
            expandOnlineLayout.setVisibility(View.GONE);
            codRadio.setChecked(true);
            expandCashLayout.setVisibility(View.VISIBLE);
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountStrip.setVisibility(View.GONE);
            totalStrikeAmountText.setVisibility(View.GONE);
            prepaidDiscountApplied = false;

            try {
                Typeface boldTypeFace = ResourcesCompat.getFont(activity, R.font.source_sans_pro_semi_bold);
                codLabel.setTypeface(boldTypeFace);
                Typeface regularTypefaceFont = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                onlinePaymentLabel.setTypeface(regularTypefaceFont);
            } catch (Exception e) {
                //Ignore
            }
            // The COD label applies whether the order will be placed directly or, with a
            // confirmation fee, through the gateway.
            AppUtils.setTextOrHide(proceedText, "PLACE ORDER");
            walletRadio.setChecked(false);
            if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){

                CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();

                // Wallet plus COD never uses the confirmation fee and leaves codSelected false.
                // The remainder after the wallet, plus any COD charge, is due on delivery.
                if(walletCheckBox.isChecked()){
                    payableLabelText.setText("Payable");
                    AppUtils.setTextOrHide(rapidWalletAmountText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getWalletMoney())));
                    rapidWalletLayout.setVisibility(View.VISIBLE);
                    if(cartCheckoutResponse.getCodCharge() != null){
                        codChargeLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(codChargeBottomText, "\u20b9 " + cartCheckoutResponse.getCodCharge());
                        // The charge is added through intValue, which drops any fractional part;
                        // payable 300 with a charge of 49 gives 349.0.
                        Double finalAmount = getPayableAmount() + cartCheckoutResponse.getCodCharge().intValue();
                        // Html.fromHtml bolds the amounts; if it throws, the same sentence is set
                        // as plain text.
                        try {
                            String payText = "Pay <b>\u20b9"+getPayableAmount()+"</b> while delivery along with <b>\u20b9"+cartCheckoutResponse.getCodCharge()+"</b> COD charges.";
                            codAmountDetailsText.setText(Html.fromHtml(payText));
                        }catch (Exception e){
                            AppUtils.setTextOrHide(codAmountDetailsText,"Pay \u20b9" + getPayableAmount() + " while delivery along with " + cartCheckoutResponse.getCodCharge() + " COD charges.");
                        }
                        AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+finalAmount);
                        totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(finalAmount)));
                        try {
                            String boldPayText = "Total amount payable at the time of delivery : <b>\u20b9" + finalAmount + "</b>";
                            codAmountWithChargeText.setText(Html.fromHtml(boldPayText));
                        }catch (Exception e){
                            String payText = "Total amount payable at the time of delivery : \u20b9" + finalAmount;
                            codAmountWithChargeText.setText(payText);
                        }
                    }else {
                        // With no COD charge, only the total-due sentence is shown and the charge
                        // row is hidden.
                        codAmountDetailsText.setVisibility(View.GONE);
                        try {
                            String boldPayText = "Total amount payable at the time of delivery : <b>\u20b9" + getPayableAmount() +"</b>";
                            codAmountWithChargeText.setText(Html.fromHtml(boldPayText));
                        }catch (Exception e){
                            String payText = "Total amount payable at the time of delivery : \u20b9" + getPayableAmount();
                            codAmountWithChargeText.setText(payText);
                        }
                        AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+getPayableAmount());
                        codChargeLayout.setVisibility(View.GONE);
                        totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(getPayableAmount())));
                    }

                    // The confirmation-fee group stays hidden whenever the wallet is used with
                    // COD.
                    orderConfirmationAmountLayout.setVisibility(View.GONE);
                    payOnDeliveryLayout.setVisibility(View.GONE);
                    codConfirmationLayout.setVisibility(View.GONE);
                    remainingCashLayout.setVisibility(View.GONE);
                    codAmountDetailsText.setVisibility(View.VISIBLE);
                    codAmountWithChargeText.setVisibility(View.VISIBLE);

                    codSelected = false;

                }else {

                    rapidWalletLayout.setVisibility(View.GONE);

                    // isCodConfirmationFeeEnabled both answers and, as a side effect, shows or
                    // hides the fee layouts, so it runs on every COD render without the wallet.
                    if(isCodConfirmationFeeEnabled(cartCheckoutResponse)){
                        // With the fee active, proceed pays only the fee through the gateway.
                        // codSelected carries that choice to onClick, the block-cart response and
                        // passData.
                        codSelected = true;
                        // totalPayableText keeps the full total while the bottom total shows the
                        // fee. Total 800 and fee 99 show 800 and 99, and applyCodConfirmationFee
                        // has already written 701 as the cash due on delivery.
                        AppUtils.setTextOrHide(totalPayableText,"\u20b9"+cartPriceSummary.getTotalAmount());
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                            PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                            if(paymentAdditionalData.getCodConfirmationData() != null){
                                CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                // A zero fee falls back to the full total. dialogTotalText in the
                                // explainer sheet is written only for a non-zero fee.
                                if(codConfirmationData.getCodConfirmationFee() != 0){
                                    AppUtils.setTextOrHide(totalAmountBottomText, "\u20b9" + codConfirmationData.getCodConfirmationFee());
                                    AppUtils.setTextOrHide(dialogTotalText, "\u20b9" + codConfirmationData.getCodConfirmationFee());
                                }else {
                                    AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+cartPriceSummary.getTotalAmount());
                                }
                            }else {
                                AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+cartPriceSummary.getTotalAmount());
                            }
                        }else {
                            AppUtils.setTextOrHide(totalAmountBottomText, "\u20b9" + cartPriceSummary.getTotalAmount());
                        }
                        // The label tells the buyer that the bottom amount is the fee, not the
                        // order total.
                        payableLabelText.setText("Order Confirmation Fee");
                        codAmountDetailsText.setVisibility(View.GONE);
                        codAmountWithChargeText.setVisibility(View.GONE);
                        codChargeLayout.setVisibility(View.GONE);
                    }else {
                        codAmountDetailsText.setVisibility(View.VISIBLE);
                        codAmountWithChargeText.setVisibility(View.VISIBLE);
                        codAmountWithChargeText.setVisibility(View.VISIBLE);
                        payableLabelText.setText("Payable");
                        codSelected = false;
                        if(cartCheckoutResponse.getCodCharge() != null){
                            // Total plus the integer part of the charge; total 800 and charge 49
                            // give 849.0 for both the bottom and the payable texts.
                            Double finalAmount = cartPriceSummary.getTotalAmount() + cartCheckoutResponse.getCodCharge().intValue();
                            codChargeLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(codChargeBottomText, "\u20b9 " + cartCheckoutResponse.getCodCharge());
                            try {
                                String payText = "Pay <b>\u20b9"+cartPriceSummary.getTotalAmount()+"</b> while delivery along with <b>\u20b9"+cartCheckoutResponse.getCodCharge()+"</b> COD charges.";
                                codAmountDetailsText.setText(Html.fromHtml(payText));
                            }catch (Exception e){
                                AppUtils.setTextOrHide(codAmountDetailsText,"Pay \u20b9" + cartPriceSummary.getTotalAmount() + " while delivery along with " + cartCheckoutResponse.getCodCharge() + " COD charges.");
                            }
                            try {
                                String boldPayText = "Total amount payable at the time of delivery : <b>\u20b9"+finalAmount+"</b>";
                                codAmountWithChargeText.setText(Html.fromHtml(boldPayText));
                            }catch (Exception e){
                                String payText = "Total amount payable at the time of delivery : \u20b9" + finalAmount;
                                codAmountWithChargeText.setText(payText);
                            }
                            AppUtils.setTextOrHide(totalAmountBottomText, "\u20b9" + finalAmount);
                            totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(finalAmount)));
                        }else if(cartPriceSummary.getTotalAmount() != null){
                            codAmountDetailsText.setVisibility(View.GONE);
                            try {
                                String boldPayText = "Total amount payable at the time of delivery : <b>\u20b9"+cartPriceSummary.getTotalAmount()+"</b>";
                                codAmountWithChargeText.setText(Html.fromHtml(boldPayText));
                            }catch (Exception e){
                                String payText = "Total amount payable at the time of delivery : \u20b9" + cartPriceSummary.getTotalAmount();
                                codAmountWithChargeText.setText(payText);
                            }
                            AppUtils.setTextOrHide(totalAmountBottomText, "\u20b9" + cartPriceSummary.getTotalAmount());
                            totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                            codChargeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }else if("PAYMENT_TYPE_WALLET".equalsIgnoreCase(paymentType)){
            if(!walletCheckBox.isChecked()) {
                onlineRadio.setChecked(false);
                expandOnlineLayout.setVisibility(View.GONE);
                codRadio.setChecked(false);
                expandCashLayout.setVisibility(View.GONE);
                codChargeLayout.setVisibility(View.GONE);
                codConfirmationLayout.setVisibility(View.GONE);
                orderConfirmationAmountLayout.setVisibility(View.GONE);
                payOnDeliveryLayout.setVisibility(View.GONE);
                remainingCashLayout.setVisibility(View.GONE);
                totalStrikeAmountText.setVisibility(View.GONE);
                // Proceed now starts a wallet block request; no gateway is opened for this type.
                AppUtils.setTextOrHide(proceedText,"PAY USING WALLET");
                payableLabelText.setText("Payable");
                walletRadio.setChecked(true);
                codSelected = false;
                prepaidDiscountLayout.setVisibility(View.GONE);
                prepaidDiscountStrip.setVisibility(View.GONE);
                prepaidDiscountApplied = false;

                try {
                    Typeface regularTypefaceFont = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                    codLabel.setTypeface(regularTypefaceFont);
                    Typeface onlineTypefaceFont = ResourcesCompat.getFont(activity, R.font.source_sans_pro);
                    onlinePaymentLabel.setTypeface(onlineTypefaceFont);
                } catch (Exception e) {
                    //Ignore
                }
                if (cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null) {
                    CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                    AppUtils.setTextOrHide(totalAmountBottomText, "\u20b9" + cartPriceSummary.getTotalAmount());
                    totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                    // The wallet line shows the whole total, because the wallet pays all of it.
                    AppUtils.setTextOrHide(rapidWalletAmountText, AppUtils.formatRupeeWithSpace(String.valueOf(cartPriceSummary.getTotalAmount())));
                    rapidWalletLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reacts only to checking; unchecking, which happens when another radio is selected, is
     * ignored. Any check, programmatic or tapped, marks the choice as no longer automatic before
     * rendering.
     */
    private void onOnlineCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked){
            defaultPaymentPending = false;
            selectPaymentType("PAYMENT_TYPE_ONLINE");
        }
    }

    /**
     * Same pattern as the online listener, rendering COD.
     */
    private void onCodCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked){
            defaultPaymentPending = false;
            selectPaymentType("PAYMENT_TYPE_COD");
        }
    }

    /**
     * Same pattern as the online listener, rendering full-wallet payment.
     */
    private void onWalletCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked){
            defaultPaymentPending = false;
            selectPaymentType("PAYMENT_TYPE_WALLET");
        }
    }

    /**
     * Re-renders the checked radio's type after a checkbox tap so totals include or exclude the
     * wallet. With neither radio checked, as in full-wallet mode, nothing happens.
     */
    private void onPaymentOptionClicked(View view) {

        if(codRadio.isChecked()){
            selectPaymentType("PAYMENT_TYPE_COD");
        }else if(onlineRadio.isChecked()){
            selectPaymentType("PAYMENT_TYPE_ONLINE");
        }
    }

    /**
     * Dispatches on the request type number: 80 and 29 are order responses, 45 is the failure
     * report, 73 is the block-cart response and 1355 is refreshed launch data. Other numbers are
     * ignored.
     */
    @Override
    public void onSuccessResponse(RequestObject requestType, Result successResult) {

        switch (requestType.getReqType()) {
            case 80:
                // Only code 200 counts as success. Any other code is tracked as a failure with
                // cart and address ids and opens the unsuccessful-transaction screen.
                if (successResult.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    OrderSuccessResponseData orderSuccessResponseData = (OrderSuccessResponseData) successResult.getData();
                    // A 200 with null data dismisses progress and stays on this screen without
                    // navigating.
                    if (orderSuccessResponseData != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("RESPONSE", "SUCCESS");
                        if(orderSuccessResponseData.getOrderGroupDetailData() != null){
                            params.put("ORDER_NUMBER", orderSuccessResponseData.getOrderGroupDetailData().getOrderNo());
                        }
                        // One product sends its id as the event's product id, several send the
                        // PRODUCT_IDS list instead, and none sends neither.
                        Long productArticleId = null;
                        if(productArticleIds != null){
                            if(productArticleIds.size() == 1){
                                productArticleId = productArticleIds.get(0);
                            }else if(productArticleIds.size()>1){
                                params.put("PRODUCT_IDS", productArticleIds);
                            }
                        }
                        if(flashSaleProductIds != null && flashSaleProductIds.size() > 0){
                            params.put("FLASH_SALE_PRODUCT_IDS", flashSaleProductIds);
                        }
                        trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", params, productArticleId));

                        // Combo orders pass the combo flag and price to the success screen; a
                        // combo response is expected to carry ComboCartData.
                        if(cartCheckoutResponse.isComboRequest()){
                            orderSuccessResponseData.setComboOrder(cartCheckoutResponse.isComboRequest());
                            orderSuccessResponseData.setComboPrice(cartCheckoutResponse.getComboCartData().getComboPrice());
                        }
                        eventBus.navigateToFragment(1155, orderSuccessResponseData);
                    }
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("RESPONSE", "FAILURE");
                    params.put("CART_ID", paymentResponse.getCartId());
                    params.put("ADDRESS_ID", paymentResponse.getAddressId());
                    trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", params, null));
                    eventBus.navigateToFragment(160, "TRANSACTION_UNSUCCESSFUL");
                }
                break;
            // Answers the failure report sent from the 5024 callback. Whatever the result code, it
            // logs the failure and opens the transaction-failure screen.
            case 45:
                DialogUtils.dismissProgress();
                HashMap<String, Object> params = new HashMap<>();
                params.put("RESPONSE", "FAILURE");
                params.put("CART_ID", paymentResponse.getCartId());
                params.put("ADDRESS_ID", paymentResponse.getAddressId());
                trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", params, null));
                eventBus.navigateToFragment(160, "TRANSACTION_FAILURE");
                break;
            // Handled the same way as 80; this is the reply to the order requests sent from this
            // class.
            case 29:
                if (successResult.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    OrderSuccessResponseData orderSuccessResponseData = (OrderSuccessResponseData) successResult.getData();
                    if (orderSuccessResponseData != null) {
                        HashMap<String, Object> initiatePaymentParams = new HashMap<>();
                        initiatePaymentParams.put("RESPONSE", "SUCCESS");
                        if(orderSuccessResponseData.getOrderGroupDetailData() != null){
                            initiatePaymentParams.put("ORDER_NUMBER", orderSuccessResponseData.getOrderGroupDetailData().getOrderNo());
                        }
                        Long productArticleId = null;
                        if(productArticleIds != null){
                            if(productArticleIds.size() == 1){
                                productArticleId = productArticleIds.get(0);
                            }else if(productArticleIds.size()>1){
                                initiatePaymentParams.put("PRODUCT_IDS", productArticleIds);
                            }
                        }
                        if(flashSaleProductIds != null && flashSaleProductIds.size() > 0){
                            initiatePaymentParams.put("FLASH_SALE_PRODUCT_IDS", flashSaleProductIds);
                        }
                        trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", initiatePaymentParams, productArticleId));

                        if(cartCheckoutResponse.isComboRequest()){
                            orderSuccessResponseData.setComboOrder(cartCheckoutResponse.isComboRequest());
                            orderSuccessResponseData.setComboPrice(cartCheckoutResponse.getComboCartData().getComboPrice());
                        }
                        eventBus.navigateToFragment(1155, orderSuccessResponseData);
                    }
                } else {
                    HashMap<String, Object> initiatePaymentParams = new HashMap<>();
                    initiatePaymentParams.put("RESPONSE", "FAILURE");
                    initiatePaymentParams.put("CART_ID", paymentResponse.getCartId());
                    initiatePaymentParams.put("ADDRESS_ID", paymentResponse.getAddressId());
                    trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", initiatePaymentParams, null));
                    eventBus.navigateToFragment(160, "TRANSACTION_UNSUCCESSFUL");
                }
                break;
            case 73:
                // The block-cart result is handled by the payment type selected when the response
                // arrives, so changing the selection while the request is in flight changes the
                // branch taken.
                BlockCartResponseData blockCartResponseData = (BlockCartResponseData) successResult.getData();
                switch (selectedPaymentType){
                    case "PAYMENT_TYPE_ONLINE":
                        DialogUtils.dismissProgress();
                        // Gateway choice: an order created with a Cashfree response opens
                        // Cashfree. Otherwise a Razorpay response with a data map opens Razorpay
                        // with the server's options. Every remaining case, including an order that
                        // was not created, builds the Razorpay options locally.
                        if(blockCartResponseData != null && blockCartResponseData.getExternalPaymentOrderCreationResponse() != null){
                            ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse = blockCartResponseData.getExternalPaymentOrderCreationResponse();
                            if(externalPaymentOrderCreationResponse.getIsOrderCreated()) {
                                if (externalPaymentOrderCreationResponse.getCashfreeResponse() != null) {
                                    startCashfreeCheckout(externalPaymentOrderCreationResponse.getCashfreeResponse(), externalPaymentOrderCreationResponse);
                                } else if (externalPaymentOrderCreationResponse.getRazorpayResponse() != null) {
                                    RazorpayResponse razorpayResponse = externalPaymentOrderCreationResponse.getRazorpayResponse();
                                    if (razorpayResponse.getData() != null) {
                                        startRazorpayCheckoutWithData(razorpayResponse.getData());
                                    } else
                                        startRazorpayCheckout(externalPaymentOrderCreationResponse);
                                } else
                                    startRazorpayCheckout(externalPaymentOrderCreationResponse);
                            }else{
                                startRazorpayCheckout(externalPaymentOrderCreationResponse);
                            }
                        }else{
                            // A missing block result still opens Razorpay, passing a newly
                            // constructed response object instead of the server's.
                            startRazorpayCheckout(new ExternalPaymentOrderCreationResponse());
                        }
                        break;
                    case "PAYMENT_TYPE_COD":
                        // COD with the confirmation fee pays the fee through the same gateway
                        // choice as online.
                        if(codSelected) {
                            DialogUtils.dismissProgress();
                            if (blockCartResponseData != null && blockCartResponseData.getExternalPaymentOrderCreationResponse() != null) {
                                ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse = blockCartResponseData.getExternalPaymentOrderCreationResponse();
                                if (externalPaymentOrderCreationResponse.getIsOrderCreated()) {
                                    if (externalPaymentOrderCreationResponse.getCashfreeResponse() != null) {
                                        startCashfreeCheckout(externalPaymentOrderCreationResponse.getCashfreeResponse(), externalPaymentOrderCreationResponse);
                                    } else if (externalPaymentOrderCreationResponse.getRazorpayResponse() != null) {
                                        RazorpayResponse razorpayResponse = externalPaymentOrderCreationResponse.getRazorpayResponse();
                                        if (razorpayResponse.getData() != null) {
                                            startRazorpayCheckoutWithData(razorpayResponse.getData());
                                        } else
                                            startRazorpayCheckout(externalPaymentOrderCreationResponse);
                                    } else
                                        startRazorpayCheckout(externalPaymentOrderCreationResponse);
                                } else {
                                    startRazorpayCheckout(externalPaymentOrderCreationResponse);
                                }
                            } else {
                                startRazorpayCheckout(new ExternalPaymentOrderCreationResponse());
                            }
                        }else{
                            paymentDetail.setCartId(paymentResponse.getCartId());
                            paymentDetail.setAddressId(paymentResponse.getAddressId());
                            paymentDetail.setPaymentMedium("Cash On Delivery");
                            // Stored AB data, when present, is attached to the order detail.
                            if (AppPreferences.getInstance(activity).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                                paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                                paymentDetail.setPaymentAdditionalData(paymentAdditionalData);
                            }
                            HashMap<String, Object> codParams = new HashMap<>();
                            // With the wallet, amountCharged is the remainder after the wallet and
                            // PAYMENT_MEDIUM is WALLET_PLUS_COD; otherwise it is the full total
                            // with the cod string resource. Total 500 and wallet 200 charge 300.
                            if(walletCheckBox.isChecked()){
                                paymentDetail.setAmountCharged(getPayableAmount());
                                if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                                    CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                                    paymentDetail.setWalletMoney(cartPriceSummary.getWalletMoney());
                                    codParams.put("PAYMENT_MEDIUM", "WALLET_PLUS_COD");
                                }
                            }else{
                                if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                                    CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                                    paymentDetail.setAmountCharged(cartPriceSummary.getTotalAmount());
                                    codParams.put("PAYMENT_MEDIUM", getString(R.string.cod));
                                }
                            }
                            // Set in both cases, so the detail never keeps a charge from
                            // elsewhere.
                            if(cartCheckoutResponse != null && cartCheckoutResponse.getCodCharge() != null){
                                paymentDetail.setCodCharge(cartCheckoutResponse.getCodCharge());
                            }else{
                                paymentDetail.setCodCharge(null);
                            }
                            codParams.put("CART_ID", paymentResponse.getCartId());
                            codParams.put("ADDRESS_ID", paymentResponse.getAddressId());
                            if(flashSaleProductIds != null && flashSaleProductIds.size() > 0){
                                codParams.put("FLASH_SALE_PRODUCT_IDS", flashSaleProductIds);
                            }
                            // cartFlowType is Super_Combo only when combo data exists and has a
                            // flow type; otherwise it is Regular.
                            if(cartCheckoutResponse != null){
                                if(cartCheckoutResponse.getComboCartData() == null){
                                    codParams.put("cartFlowType","Regular");
                                }else {
                                    if(cartCheckoutResponse.getComboCartData().getCartFlowType() != null){
                                        codParams.put("cartFlowType","Super_Combo");
                                    }else {
                                        codParams.put("cartFlowType","Regular");
                                    }
                                }
                            }
                            // Fires one R_ORDER_PLACED event per product that has a non-null id.
                            // The same params map is reused, so each product's fields overwrite
                            // the previous product's, and keys a product lacks keep the earlier
                            // product's value.
                            if(orderPlaceEvents != null && orderPlaceEvents.size() >0){
                                for(OrderPlaceEvent orderPlaceEvent : orderPlaceEvents){
                                    if(orderPlaceEvent.getTrackingData() != null){
                                        TrackingData trackingData = orderPlaceEvent.getTrackingData();
                                        if(trackingData.getContainerId() != null){
                                            codParams.put("containerId", trackingData.getContainerId());
                                        }
                                        if(trackingData.getSourceId() != null){
                                            codParams.put("sourceId", trackingData.getSourceId());
                                        }
                                        if(trackingData.getSourceType() != null){
                                            codParams.put("sourceType", trackingData.getSourceType());
                                        }
                                    }
                                    if(orderPlaceEvent.getProductBasicData() != null){
                                        ProductBasicData productBasicData = orderPlaceEvent.getProductBasicData();
                                        if(productBasicData.getProductText() != null){
                                            codParams.put("product_title", productBasicData.getProductText());
                                        }
                                        if(productBasicData.getBuyerPrice() != null){
                                            // The key is price followed by a space and is sent
                                            // exactly that way.
                                            codParams.put("price ", productBasicData.getBuyerPrice());
                                        }
                                        if(productBasicData.getIcon() != null){
                                            codParams.put("ICON_URL", productBasicData.getIcon());
                                        }
                                        if(productBasicData.getMrp() != null){
                                            codParams.put("mrp", productBasicData.getMrp());
                                        }
                                        if(productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size()>0){
                                            codParams.put("product_other_images", productBasicData.getOtherImages());
                                        }
                                        if(productBasicData.getArticleNumber() != null){
                                            codParams.put("articleNumber", productBasicData.getArticleNumber());
                                        }
                                        if(productBasicData.getProductCategory() != null){
                                            codParams.put("productCategory", productBasicData.getProductCategory());
                                        }
                                        if(productBasicData.getProductColor() != null){
                                            codParams.put("productColor", productBasicData.getProductColor());
                                        }
                                        if(productBasicData.getProductSubCategory() != null){
                                            codParams.put("productSubCategory", productBasicData.getProductSubCategory());
                                        }
                                        if(productBasicData.getProductSubCategoryType() != null){
                                            codParams.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                                        }
                                        if(orderPlaceEvent.getProductId() != null){
                                            // Extra analytics, gated by VersionChecker against
                                            // 1.0.0. R_Purchase_New fires only when the integer
                                            // part of the buyer price is at least 1000, so 999.9
                                            // does not qualify; logPurchase receives that integer
                                            // part in INR. Any exception is swallowed so analytics
                                            // cannot stop the order.
                                            if(VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")){
                                                try {
                                                    AnalyticsClient analyticsClient = AnalyticsClient.getInstance(activity);
                                                    Bundle placeOrderBundle = new Bundle();
                                                    placeOrderBundle.putString("R_ORDER_PLACED", new JsonSerializer().toJson(codParams));
                                                    if(productBasicData.getBuyerPrice() != null){
                                                        if(productBasicData.getBuyerPrice().intValue() >= 1000)
                                                        {
                                                            AppLogger.log("Purchase new event", "Purchase new event");
                                                            analyticsClient.logEvent("R_Purchase_New", placeOrderBundle);
                                                        }
                                                        analyticsClient.logPurchase(BigDecimal.valueOf(productBasicData.getBuyerPrice().intValue()), Currency.getInstance("INR"), placeOrderBundle);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            // Fired for every product with an id, even when the
                                            // version check fails.
                                            trackEvent(new EventData("R_ORDER_PLACED", codParams, orderPlaceEvent.getProductId()));
                                        }
                                    }
                                }
                            }
                            // Saved before sending so a relaunch retry can resend the same detail.
                            lastPaymentDetail = paymentDetail;
                            DialogUtils.showDefaultProgress(activity, false);
                            RequestObject requestObject = new RequestObject(29, paymentDetail, activity, "handleNewRequestV3");
                            TransportManager.getInstance().passData(requestObject);
                            // This path starts from the confirmation dialog's OK, so the dialog is
                            // closed once the order is sent.
                            confirmationDialog.cancel();
                        }
                        break;
                    // Full wallet: amountCharged is zero, the whole total is recorded as wallet
                    // money, and no COD charge applies. The order request goes out without any
                    // gateway.
                    case "PAYMENT_TYPE_WALLET":
                        paymentDetail.setCartId(paymentResponse.getCartId());
                        paymentDetail.setAddressId(paymentResponse.getAddressId());
                        paymentDetail.setPaymentMedium("Wallet");
                        paymentDetail.setAmountCharged(0.0);
                        paymentDetail.setCodCharge(null);
                        if(AppPreferences.getInstance(activity).getAbData() != null) {
                            PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                            paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            paymentDetail.setPaymentAdditionalData(paymentAdditionalData);
                        }
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                            CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                            paymentDetail.setWalletMoney(cartPriceSummary.getTotalAmount());
                        }
                        // The analytics params match the COD path, with PAYMENT_MEDIUM fixed to
                        // Wallet.
                        HashMap<String, Object> walletParams = new HashMap<>();
                        walletParams.put("CART_ID", paymentResponse.getCartId());
                        walletParams.put("ADDRESS_ID", paymentResponse.getAddressId());
                        walletParams.put("PAYMENT_MEDIUM", "Wallet");
                        if(flashSaleProductIds != null && flashSaleProductIds.size() > 0){
                            walletParams.put("FLASH_SALE_PRODUCT_IDS", flashSaleProductIds);
                        }
                        if(cartCheckoutResponse != null){
                            if(cartCheckoutResponse.getComboCartData() == null){
                                walletParams.put("cartFlowType","Regular");
                            }else {
                                if(cartCheckoutResponse.getComboCartData().getCartFlowType() != null){
                                    walletParams.put("cartFlowType","Super_Combo");
                                }else {
                                    walletParams.put("cartFlowType","Regular");
                                }
                            }
                        }
                        // Same per-product analytics as the COD path, so the reused-map
                        // overwriting applies here too.
                        if(orderPlaceEvents != null && orderPlaceEvents.size() >0){
                            for(OrderPlaceEvent orderPlaceEvent : orderPlaceEvents){
                                if(orderPlaceEvent.getTrackingData() != null){
                                    TrackingData trackingData = orderPlaceEvent.getTrackingData();
                                    if(trackingData.getContainerId() != null){
                                        walletParams.put("containerId", trackingData.getContainerId());
                                    }
                                    if(trackingData.getSourceId() != null){
                                        walletParams.put("sourceId", trackingData.getSourceId());
                                    }
                                    if(trackingData.getSourceType() != null){
                                        walletParams.put("sourceType", trackingData.getSourceType());
                                    }
                                }
                                if(orderPlaceEvent.getProductBasicData() != null){
                                    ProductBasicData productBasicData = orderPlaceEvent.getProductBasicData();
                                    if(productBasicData.getProductText() != null){
                                        walletParams.put("product_title", productBasicData.getProductText());
                                    }
                                    if(productBasicData.getBuyerPrice() != null){
                                        walletParams.put("price ", productBasicData.getBuyerPrice());
                                    }
                                    if(productBasicData.getIcon() != null){
                                        walletParams.put("ICON_URL", productBasicData.getIcon());
                                    }
                                    if(productBasicData.getMrp() != null){
                                        walletParams.put("mrp", productBasicData.getMrp());
                                    }
                                    if(productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size()>0){
                                        walletParams.put("product_other_images", productBasicData.getOtherImages());
                                    }
                                    if(productBasicData.getArticleNumber() != null){
                                        walletParams.put("articleNumber", productBasicData.getArticleNumber());
                                    }
                                    if(productBasicData.getProductCategory() != null){
                                        walletParams.put("productCategory", productBasicData.getProductCategory());
                                    }
                                    if(productBasicData.getProductColor() != null){
                                        walletParams.put("productColor", productBasicData.getProductColor());
                                    }
                                    if(productBasicData.getProductSubCategory() != null){
                                        walletParams.put("productSubCategory", productBasicData.getProductSubCategory());
                                    }
                                    if(productBasicData.getProductSubCategoryType() != null){
                                        walletParams.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                                    }
                                    if(orderPlaceEvent.getProductId() != null){
                                        if(VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")){
                                            try {
                                                AnalyticsClient analyticsClient = AnalyticsClient.getInstance(activity);
                                                Bundle placeOrderBundle = new Bundle();
                                                placeOrderBundle.putString("R_ORDER_PLACED", new JsonSerializer().toJson(walletParams));
                                                if(productBasicData.getBuyerPrice() != null){
                                                    if(productBasicData.getBuyerPrice().intValue() >= 1000)
                                                    {
                                                        analyticsClient.logEvent("R_Purchase_New", placeOrderBundle);
                                                    }
                                                    analyticsClient.logPurchase(BigDecimal.valueOf(productBasicData.getBuyerPrice().intValue()), Currency.getInstance("INR"), placeOrderBundle);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                        trackEvent(new EventData("R_ORDER_PLACED", walletParams, orderPlaceEvent.getProductId()));
                                    }
                                }

                            }
                        }
                        DialogUtils.showDefaultProgress(activity, false);
                        // Saved for a possible relaunch retry before the order request goes out.
                        lastPaymentDetail = paymentDetail;
                        RequestObject requestObject = new RequestObject(29, paymentDetail, activity, "handleNewRequestV3");
                        TransportManager.getInstance().passData(requestObject);
                        break;
                }
                break;
            // Reply to the launch-data request made by onFailureResponse after the technical-error
            // message. It stores the refreshed user, token, configuration and AB flag, then
            // resends lastPaymentDetail as the order request (29). A non-200 code does nothing.
            case 1355:
                if (successResult.getCode() == 200) {
                    MerchandisedAppLaunchData merchandisedAppLaunchData = (MerchandisedAppLaunchData) successResult.getData();
                    AppLaunchData appLaunchData = merchandisedAppLaunchData.getAppLaunchData();
                    // Without launch data the retry stops here with an error dialog, and the order
                    // is not resent.
                    if (appLaunchData == null) {
                        DialogUtils.showCustomDialog(activity, getString(R.string.unable_process));
                        return;
                    }
                    // Each refreshed value replaces its stored copy; optional values are written
                    // only when present.
                    AppPreferences.getInstance(activity).setAbTestingFlag(appLaunchData.isAbTestingFlag());
                    if(merchandisedAppLaunchData.getHomePageExperienceId() != null){
                        AppPreferences.getInstance(activity).setHomePageExperienceId(merchandisedAppLaunchData.getHomePageExperienceId());
                    }
                    // A new JWT replaces the transport's token only when one came back.
                    if(merchandisedAppLaunchData.getJwtToken() != null) {
                        TransportManager.getInstance().setJwtToken(merchandisedAppLaunchData.getJwtToken());
                    }
                    if(merchandisedAppLaunchData.getUserTagData() != null) {
                        AppPreferences.getInstance(activity).setUserTagData(merchandisedAppLaunchData.getUserTagData());
                    }
                    if(merchandisedAppLaunchData.getCategoryMenuData() != null) {
                        AppPreferences.getInstance(activity).setCategoryMenuData(merchandisedAppLaunchData.getCategoryMenuData());
                        CategoryMenuData categoryMenuData = merchandisedAppLaunchData.getCategoryMenuData();
                        if(categoryMenuData.getHomeScreenReferenceData() != null){
                            HomeScreenReferenceData homeScreenReferenceData = categoryMenuData.getHomeScreenReferenceData();
                            if(homeScreenReferenceData.getMenuData() != null){
                                // The menu data is decrypted only when a user event id exists. The
                                // resulting key is stored even when it is null.
                                if(appLaunchData.getUserEventId() != null) {
                                    String encryptionKey = null;
                                    try{
                                        String decryptionStringValue = homeScreenReferenceData.getMenuData();
                                        // The key is the event id followed by the literal's
                                        // characters from index n onward, where n is the id's
                                        // length, so an id shorter than the literal gives a key of
                                        // the literal's length. An id longer than the literal
                                        // makes substring throw; the empty catch then leaves the
                                        // key null, as does any decryption failure.
                                        int userEventIdLength = appLaunchData.getUserEventId().length();
                                        // the user event id is padded up to a 16-character key
                                        encryptionKey = AesCipher.decrypt(decryptionStringValue,  appLaunchData.getUserEventId() + "PLACEHOLDER_KEY_".substring(userEventIdLength));
                                    }catch (Exception e){
                                    }
                                    AppPreferences.getInstance(activity).setEncryptionKey(encryptionKey);
                                }
                            }
                        }
                    }
                    AppPreferences.getInstance(activity).setOtpVerificationDisabled(appLaunchData.getOtpVerificationDisabled());
                    UserData userData = appLaunchData.getUserData();
                    AppPreferences.getInstance(activity).setUserData(userData);
                    // WebEngage attributes are set only for a known user id; SDK errors are
                    // swallowed.
                    if(userData.getUserId() != null) {
                        AppPreferences.getInstance(activity).setUserId(userData.getUserId());
                        try {
                            User user = WebEngage.get().user();
                            user.setAttribute("u_userId", userData.getUserId());
                            if (userData.getCity() != null) {
                                user.setAttribute("u_city", userData.getCity());
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The whole user data, serialized to JSON, is passed to setToken.
                    TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                    // Known configuration keys are copied to preferences only when present, so
                    // absent keys keep their earlier stored values. The full map also goes to
                    // AppSession.
                    if (appLaunchData.getAppConfiguration() != null && appLaunchData.getAppConfiguration().getConfigurationData() != null) {
                        Map<String, String> launchConfig = appLaunchData.getAppConfiguration().getConfigurationData();
                        AppSession.getInstance().setAppConfiguration(launchConfig);
                        if (launchConfig.containsKey("eventBaseURL")) {
                            AppPreferences.getInstance(activity).setEventUrl(launchConfig.get("eventBaseURL"));
                        }
                        if (launchConfig.containsKey("SIDE_MENU_SHARE_BANNER")) {
                            AppPreferences.getInstance(activity).setSideMenuBanner(launchConfig.get("SIDE_MENU_SHARE_BANNER"));
                        }
                        if (launchConfig.containsKey("SHOW_ENTER_CODE_STRIPE")) {
                            AppPreferences.getInstance(activity).setShowCodeEnteringStrip(launchConfig.get("SHOW_ENTER_CODE_STRIPE"));
                        }
                        if (launchConfig.containsKey("payment_failure_technical_error")) {
                            AppPreferences.getInstance(activity).setPaymentFailureTechnicalError(launchConfig.get("payment_failure_technical_error"));
                        }
                        if (launchConfig.containsKey("payment_failure_amount_charged")) {
                            AppPreferences.getInstance(activity).setPaymentFailureAmountCharged(launchConfig.get("payment_failure_amount_charged"));
                        }
                        if (launchConfig.containsKey("usable_money_desc")) {
                            AppPreferences.getInstance(activity).setUsableMoneyDesc(launchConfig.get("usable_money_desc"));
                        }
                    }
                    if(appLaunchData.getWareHouseConfigurationData() != null){
                        AppPreferences.getInstance(activity).setWareHouseConfigurationData(appLaunchData.getWareHouseConfigurationData());
                    }
                    AppPreferences.getInstance(activity).setCartCount(appLaunchData.getCartCount());
                    if(merchandisedAppLaunchData.getRequestDataForHomePageExperience() != null){
                        AppSession.getInstance().setRequestData(merchandisedAppLaunchData.getRequestDataForHomePageExperience());
                    }
                    // The size mapping is wrapped in a new SizeMappingData before storing.
                    if(merchandisedAppLaunchData.getDisplaySizeMapping() != null){
                        SizeMappingData sizeMappingData = new SizeMappingData();
                        sizeMappingData.setDisplaySizeMapping(merchandisedAppLaunchData.getDisplaySizeMapping());
                        AppPreferences.getInstance(activity).setDisplaySizeMapping(sizeMappingData);
                    }
                    // The retry uses a cancelable progress dialog, unlike the first order attempt.
                    DialogUtils.showDefaultProgressCancelable(activity, false);
                    RequestObject requestObject = new RequestObject(29, lastPaymentDetail, activity, "handleNewRequestV3");
                    TransportManager.getInstance().passData(requestObject);
                }
                break;
        }
    }

    /**
     * Logs the failed order with cart and address ids and opens the unsuccessful-transaction
     * screen. It reads paymentResponse, so onResume must have run.
     */
    public final void reportOrderFailure() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("RESPONSE", "FAILURE");
        params.put("CART_ID", paymentResponse.getCartId());
        params.put("ADDRESS_ID", paymentResponse.getAddressId());
        trackEvent(new EventData("R_ORDER_PLACE_RESPONSE", params, null));
        eventBus.navigateToFragment(160, "TRANSACTION_UNSUCCESSFUL");
    }

    /**
     * Progress is dismissed first for every failure. For the order requests 29 and 72, one
     * specific technical-error message triggers a single relaunch: launch data is fetched (1355),
     * and its success handler resends the order. Any other message, a null message, or a second
     * failure goes to reportOrderFailure; other request types show the error.
     */
    @Override
    public void onFailureResponse(RequestObject requestType, Object failureObj) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) failureObj;
        switch (requestType.getReqType()){
            case 29:
            case 72:
                DialogUtils.dismissProgress();
                if (!orderFailureRetried) {
                    if (errorData.getMessage() != null) {
                        // Matched exactly and case-sensitively, so any change in the server's
                        // wording turns the retry off.
                        if (errorData.getMessage().equals("Dear customer, there is technical error. Please relaunch app and try again.")) {
                            // Set before the request so a failure of the replayed order is
                            // reported rather than retried again.
                            orderFailureRetried = true;
                            DialogUtils.showDefaultProgress(activity, true);
                            InviteCodeRequest inviteCodeRequest = new InviteCodeRequest();
                            RequestObject requestObject = new RequestObject(1355, inviteCodeRequest, activity, "getMerchandisedAppLaunchData");
                            TransportManager.getInstance().passData(requestObject);
                        } else {
                            reportOrderFailure();
                        }
                    } else {
                        reportOrderFailure();
                    }
                } else {
                    reportOrderFailure();
                }
                break;
            default:
                // Non-order failures only show the error and leave the screen as it is.
                showError(errorData);
                break;
        }
    }

    /**
     * Finds the COD-confirmation-fee code in stored AB data, hands it to applyCodConfirmationFee
     * and returns its result. The directly assigned feature wins when its name matches (ignoring
     * case); otherwise the first matching entry in the default feature list is used. When no code
     * is found, the four fee layouts are hidden and false is returned, except that an empty or
     * null inner default list leaves their visibility unchanged.
     */
    public final boolean isCodConfirmationFeeEnabled(CartCheckoutResponseData cartCheckoutResponse) {
        boolean codConfirmationFeeEnabled = false;
        ABData abData = AppPreferences.getInstance(activity).getAbData();
        if(abData != null){
            if(abData.getAbFeatureData() != null){
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(abFeatureData.getFeatureName())){
                    if(abFeatureData.getFeatureCodeValue() != null){
                        codConfirmationFeeEnabled = applyCodConfirmationFee(abFeatureData.getFeatureCodeValue(),cartCheckoutResponse);
                    }else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        remainingCashLayout.setVisibility(View.GONE);
                        orderConfirmationAmountLayout.setVisibility(View.GONE);
                        payOnDeliveryLayout.setVisibility(View.GONE);
                    }
                }else if(abData.getDefaultABFeatureDataList() != null){
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    if(defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0){
                        DefaultFeatureData defaultFeatureDataCodConfirmationFee = null;
                        // Stops at the first match, so later entries with the same name are
                        // ignored.
                        for(DefaultFeatureData defaultFeatureData : defaultABFeatureDataList.getDefaultFeatureDataList()){
                            if("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(defaultFeatureData.getFeatureName())){
                                defaultFeatureDataCodConfirmationFee = defaultFeatureData;
                                break;
                            }
                        }
                        if(defaultFeatureDataCodConfirmationFee != null){
                            if(defaultFeatureDataCodConfirmationFee.getDefaultCode() != null){
                                codConfirmationFeeEnabled = applyCodConfirmationFee(defaultFeatureDataCodConfirmationFee.getDefaultCode(),cartCheckoutResponse);
                            }else {
                                codConfirmationLayout.setVisibility(View.GONE);
                                remainingCashLayout.setVisibility(View.GONE);
                                orderConfirmationAmountLayout.setVisibility(View.GONE);
                                payOnDeliveryLayout.setVisibility(View.GONE);
                            }
                        }else {
                            codConfirmationLayout.setVisibility(View.GONE);
                            remainingCashLayout.setVisibility(View.GONE);
                            orderConfirmationAmountLayout.setVisibility(View.GONE);
                            payOnDeliveryLayout.setVisibility(View.GONE);
                        }
                    }
                }else {
                    codConfirmationLayout.setVisibility(View.GONE);
                    remainingCashLayout.setVisibility(View.GONE);
                    orderConfirmationAmountLayout.setVisibility(View.GONE);
                    payOnDeliveryLayout.setVisibility(View.GONE);
                }
            }else if(abData.getDefaultABFeatureDataList() != null){
                DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                if(defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0){
                    DefaultFeatureData defaultFeatureDataCodConfirmationFee = null;
                    for(DefaultFeatureData defaultFeatureData : defaultABFeatureDataList.getDefaultFeatureDataList()){
                        if("FEATURE_NAME_COD_CONFIRMATION_FEE".equalsIgnoreCase(defaultFeatureData.getFeatureName())){
                            defaultFeatureDataCodConfirmationFee = defaultFeatureData;
                            break;
                        }
                    }
                    if(defaultFeatureDataCodConfirmationFee != null){
                        if(defaultFeatureDataCodConfirmationFee.getDefaultCode() != null){
                            codConfirmationFeeEnabled = applyCodConfirmationFee(defaultFeatureDataCodConfirmationFee.getDefaultCode(),cartCheckoutResponse);
                        }else {
                            codConfirmationLayout.setVisibility(View.GONE);
                            remainingCashLayout.setVisibility(View.GONE);
                            orderConfirmationAmountLayout.setVisibility(View.GONE);
                            payOnDeliveryLayout.setVisibility(View.GONE);
                        }
                    }else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        remainingCashLayout.setVisibility(View.GONE);
                        orderConfirmationAmountLayout.setVisibility(View.GONE);
                        payOnDeliveryLayout.setVisibility(View.GONE);
                    }
                }
            }else {
                codConfirmationLayout.setVisibility(View.GONE);
                remainingCashLayout.setVisibility(View.GONE);
                orderConfirmationAmountLayout.setVisibility(View.GONE);
                payOnDeliveryLayout.setVisibility(View.GONE);
            }
        }else {
            codConfirmationLayout.setVisibility(View.GONE);
            remainingCashLayout.setVisibility(View.GONE);
            orderConfirmationAmountLayout.setVisibility(View.GONE);
            payOnDeliveryLayout.setVisibility(View.GONE);
        }
        return codConfirmationFeeEnabled;
    }

    /**
     * Shows the fee layouts only for the code COD_CONFIRMATION_FEE_Y (ignoring case) with a
     * non-zero fee in the checkout's CodConfirmationData, and then returns true. Every other case
     * hides them and returns false.
     */
    public final boolean applyCodConfirmationFee(String featureCodeValue, CartCheckoutResponseData cartCheckoutResponse) {
        boolean codConfirmationFeeApplied = false;
        if("COD_CONFIRMATION_FEE_Y".equalsIgnoreCase(featureCodeValue)){
            if(cartCheckoutResponse.getPaymentAdditionalData() != null){
                PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                if(paymentAdditionalData.getCodConfirmationData() != null){
                    CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                    if(codConfirmationData.getCodConfirmationFee() != 0){
                        codConfirmationLayout.setVisibility(View.VISIBLE);
                        remainingCashLayout.setVisibility(View.VISIBLE);
                        orderConfirmationAmountLayout.setVisibility(View.VISIBLE);
                        payOnDeliveryLayout.setVisibility(View.VISIBLE);
                        // The fee appears in the underlined why-to-pay link, the
                        // order-confirmation amount and the prompt to pay online.
                        AppUtils.setTextOrHide(whyToPayText, "Why to pay \u20b9 " + codConfirmationData.getCodConfirmationFee() + " online now?");
                        whyToPayText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | whyToPayText.getPaintFlags());
                        AppUtils.setTextOrHide(orderConfirmationAmountText, getString(R.string.rupees_value, String.valueOf(codConfirmationData.getCodConfirmationFee())));
                        AppUtils.setTextOrHide(codConfirmationFeeText, "Pay Rs " + codConfirmationData.getCodConfirmationFee() + " online now to confirm the order.");
                        if(cartCheckoutResponse.getCartPriceSummary() != null){
                            CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                            if(cartPriceSummary.getTotalAmount() != null){
                                // Cash due on delivery is the total minus the fee, formatted with
                                // 0.# (at most one decimal, half-even rounding): 800 − 99 gives
                                // 701, 799.5 − 99 gives 700.5, and a remainder of 700.25 gives
                                // 700.2. A null total leaves these four texts unchanged.
                                Double remainingAmount = cartPriceSummary.getTotalAmount() - codConfirmationData.getCodConfirmationFee();
                                Format format = new DecimalFormat("0.#");
                                AppUtils.setTextOrHide(payOnDeliveryText, getString(R.string.rupees_value, String.valueOf(format.format(remainingAmount))));
                                AppUtils.setTextOrHide(payableAmountTopText, getString(R.string.rupees_value, String.valueOf(format.format(remainingAmount))));
                                AppUtils.setTextOrHide(remainingCashTopText, getString(R.string.rupees_value, String.valueOf(format.format(remainingAmount))));
                                AppUtils.setTextOrHide(dialogRemainingCashText, getString(R.string.rupees_value, String.valueOf(format.format(remainingAmount))));
                            }
                        }
                        // Returned true even when a null total left the remaining amounts
                        // unwritten.
                        codConfirmationFeeApplied = true;
                    }else {
                        codConfirmationLayout.setVisibility(View.GONE);
                        remainingCashLayout.setVisibility(View.GONE);
                        orderConfirmationAmountLayout.setVisibility(View.GONE);
                        payOnDeliveryLayout.setVisibility(View.GONE);
                    }
                }else {
                    codConfirmationLayout.setVisibility(View.GONE);
                    remainingCashLayout.setVisibility(View.GONE);
                    orderConfirmationAmountLayout.setVisibility(View.GONE);
                    payOnDeliveryLayout.setVisibility(View.GONE);
                }
            }else {
                codConfirmationLayout.setVisibility(View.GONE);
                remainingCashLayout.setVisibility(View.GONE);
                orderConfirmationAmountLayout.setVisibility(View.GONE);
                payOnDeliveryLayout.setVisibility(View.GONE);
            }
        }else if("COD_CONFIRMATION_FEE_N".equalsIgnoreCase(featureCodeValue)){
            codConfirmationLayout.setVisibility(View.GONE);
            remainingCashLayout.setVisibility(View.GONE);
            orderConfirmationAmountLayout.setVisibility(View.GONE);
            payOnDeliveryLayout.setVisibility(View.GONE);
        }else {
            codConfirmationLayout.setVisibility(View.GONE);
            remainingCashLayout.setVisibility(View.GONE);
            orderConfirmationAmountLayout.setVisibility(View.GONE);
            payOnDeliveryLayout.setVisibility(View.GONE);
        }
        return codConfirmationFeeApplied;
    }

    /**
     * Same lookup as the fee check, for FEATURE_NAME_PREPAID. The code found goes to
     * applyPrepaidDiscount, which sets the discount card and prepaidDiscountApplied. Missing data
     * hides the card and clears the flag, except that an empty or null inner default list leaves
     * both untouched.
     */
    public final void applyPrepaidDiscountFromAb(CartCheckoutResponseData cartCheckoutResponse) {

        ABData abData = AppPreferences.getInstance(activity).getAbData();
        if(abData != null){
            if(abData.getAbFeatureData() != null){
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if("FEATURE_NAME_PREPAID".equalsIgnoreCase(abFeatureData.getFeatureName())){
                    if(abFeatureData.getFeatureCodeValue() != null){
                        applyPrepaidDiscount(abFeatureData.getFeatureCodeValue(),cartCheckoutResponse);
                    }else {
                        prepaidDiscountCard.setVisibility(View.GONE);
                        totalStrikeAmountText.setVisibility(View.GONE);
                        prepaidDiscountApplied = false;
                    }
                }else if(abData.getDefaultABFeatureDataList() != null){
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    if(defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0){
                        DefaultFeatureData defaultFeatureDataPrepaid = null;
                        for(DefaultFeatureData defaultFeatureData : defaultABFeatureDataList.getDefaultFeatureDataList()){
                            if("FEATURE_NAME_PREPAID".equalsIgnoreCase(defaultFeatureData.getFeatureName())){
                                defaultFeatureDataPrepaid = defaultFeatureData;
                                break;
                            }
                        }
                        if(defaultFeatureDataPrepaid != null){
                            if(defaultFeatureDataPrepaid.getDefaultCode() != null){
                                applyPrepaidDiscount(defaultFeatureDataPrepaid.getDefaultCode(),cartCheckoutResponse);
                            }else {
                                prepaidDiscountCard.setVisibility(View.GONE);
                                prepaidDiscountApplied = false;
                                totalStrikeAmountText.setVisibility(View.GONE);
                            }
                        }else {
                            prepaidDiscountCard.setVisibility(View.GONE);
                            prepaidDiscountApplied = false;
                        }
                    }
                }else {
                    prepaidDiscountCard.setVisibility(View.GONE);
                    prepaidDiscountApplied = false;
                    totalStrikeAmountText.setVisibility(View.GONE);
                }
            }else if(abData.getDefaultABFeatureDataList() != null){
                DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                if(defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0){
                    DefaultFeatureData defaultFeatureDataPrepaid = null;
                    for(DefaultFeatureData defaultFeatureData : defaultABFeatureDataList.getDefaultFeatureDataList()){
                        if("FEATURE_NAME_PREPAID".equalsIgnoreCase(defaultFeatureData.getFeatureName())){
                            defaultFeatureDataPrepaid = defaultFeatureData;
                            break;
                        }
                    }
                    if(defaultFeatureDataPrepaid != null){
                        if(defaultFeatureDataPrepaid.getDefaultCode() != null){
                            applyPrepaidDiscount(defaultFeatureDataPrepaid.getDefaultCode(),cartCheckoutResponse);
                        }else {
                            prepaidDiscountCard.setVisibility(View.GONE);
                            prepaidDiscountApplied = false;
                            totalStrikeAmountText.setVisibility(View.GONE);
                        }
                    }else {
                        prepaidDiscountCard.setVisibility(View.GONE);
                        prepaidDiscountApplied = false;
                        totalStrikeAmountText.setVisibility(View.GONE);
                    }
                }
            }else {
                prepaidDiscountCard.setVisibility(View.GONE);
                prepaidDiscountApplied = false;
                totalStrikeAmountText.setVisibility(View.GONE);
            }
        }else {
            prepaidDiscountCard.setVisibility(View.GONE);
            prepaidDiscountApplied = false;
            totalStrikeAmountText.setVisibility(View.GONE);
        }

    }

    /**
     * Same lookup again, driving the discount strip and bottom line instead of the card; it never
     * touches prepaidDiscountApplied. b is passed through to applyPrepaidDiscountForWallet, where
     * it selects the wallet-selected saving; selectPaymentType passes the checkbox state.
     */
    public final void applyPrepaidDiscountFromAbForWallet(CartCheckoutResponseData cartCheckoutResponse, boolean b) {

        ABData abData = AppPreferences.getInstance(activity).getAbData();
        if(abData != null){
            if(abData.getAbFeatureData() != null){
                ABFeatureData abFeatureData = abData.getAbFeatureData();
                if("FEATURE_NAME_PREPAID".equalsIgnoreCase(abFeatureData.getFeatureName())){
                    if(abFeatureData.getFeatureCodeValue() != null){
                        applyPrepaidDiscountForWallet(abFeatureData.getFeatureCodeValue(),cartCheckoutResponse,b);
                    }
                    else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                        prepaidDiscountStrip.setVisibility(View.GONE);
                    }
                }else if(abData.getDefaultABFeatureDataList() != null){
                    DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                    if(defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0){
                        DefaultFeatureData defaultFeatureDataPrepaid = null;
                        for(DefaultFeatureData defaultFeatureData : defaultABFeatureDataList.getDefaultFeatureDataList()){
                            if("FEATURE_NAME_PREPAID".equalsIgnoreCase(defaultFeatureData.getFeatureName())){
                                defaultFeatureDataPrepaid = defaultFeatureData;
                                break;
                            }
                        }
                        if(defaultFeatureDataPrepaid != null){
                            if(defaultFeatureDataPrepaid.getDefaultCode() != null){
                                applyPrepaidDiscountForWallet(defaultFeatureDataPrepaid.getDefaultCode(),cartCheckoutResponse,b);
                            }else {
                                prepaidDiscountLayout.setVisibility(View.GONE);
                                prepaidDiscountStrip.setVisibility(View.GONE);
                            }
                        }else {
                            prepaidDiscountLayout.setVisibility(View.GONE);
                            prepaidDiscountStrip.setVisibility(View.GONE);
                        }
                    }
                }else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                    prepaidDiscountStrip.setVisibility(View.GONE);
                }
            }else if(abData.getDefaultABFeatureDataList() != null){
                DefaultABFeatureDataList defaultABFeatureDataList = abData.getDefaultABFeatureDataList();
                if(defaultABFeatureDataList.getDefaultFeatureDataList() != null && defaultABFeatureDataList.getDefaultFeatureDataList().size() > 0){
                    DefaultFeatureData defaultFeatureDataPrepaid = null;
                    for(DefaultFeatureData defaultFeatureData : defaultABFeatureDataList.getDefaultFeatureDataList()){
                        if("FEATURE_NAME_PREPAID".equalsIgnoreCase(defaultFeatureData.getFeatureName())){
                            defaultFeatureDataPrepaid = defaultFeatureData;
                            break;
                        }
                    }
                    if(defaultFeatureDataPrepaid != null){
                        if(defaultFeatureDataPrepaid.getDefaultCode() != null){
                            applyPrepaidDiscountForWallet(defaultFeatureDataPrepaid.getDefaultCode(),cartCheckoutResponse,b);
                        }else {
                            prepaidDiscountLayout.setVisibility(View.GONE);
                            prepaidDiscountStrip.setVisibility(View.GONE);
                        }
                    }else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                        prepaidDiscountStrip.setVisibility(View.GONE);
                    }
                }
            }else {
                prepaidDiscountLayout.setVisibility(View.GONE);
                prepaidDiscountStrip.setVisibility(View.GONE);
            }
        }else {
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountStrip.setVisibility(View.GONE);
        }

    }

    /**
     * The card appears and prepaidDiscountApplied becomes true only for PREPAID_DISCOUNT_Y with
     * PrepaidDiscountData that has a message. The saving amounts play no part in this decision.
     */
    public final void applyPrepaidDiscount(String featureCodeValue, CartCheckoutResponseData cartCheckoutResponse) {

        if("PREPAID_DISCOUNT_Y".equalsIgnoreCase(featureCodeValue)){
            if(cartCheckoutResponse.getPaymentAdditionalData() != null){
                PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                if(paymentAdditionalData.getPrepaidDiscountData() != null){
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    if(prepaidDiscountData.getPrepaidDiscountMessage() != null){
                        prepaidDiscountCard.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(prepaidDiscountMessageText,prepaidDiscountData.getPrepaidDiscountMessage());
                        prepaidDiscountApplied = true;
                    }else {
                        prepaidDiscountCard.setVisibility(View.GONE);
                        prepaidDiscountApplied = false;
                        totalStrikeAmountText.setVisibility(View.GONE);
                    }
                }else {
                    prepaidDiscountCard.setVisibility(View.GONE);
                    prepaidDiscountApplied = false;
                    totalStrikeAmountText.setVisibility(View.GONE);
                }
            }else {
                prepaidDiscountCard.setVisibility(View.GONE);
                prepaidDiscountApplied = false;
                totalStrikeAmountText.setVisibility(View.GONE);
            }
        }else if("PREPAID_DISCOUNT_N".equalsIgnoreCase(featureCodeValue)){
            prepaidDiscountCard.setVisibility(View.GONE);
            prepaidDiscountApplied = false;
            totalStrikeAmountText.setVisibility(View.GONE);
        }else {
            prepaidDiscountCard.setVisibility(View.GONE);
            prepaidDiscountApplied = false;
            totalStrikeAmountText.setVisibility(View.GONE);
        }

    }

    /**
     * For PREPAID_DISCOUNT_Y with discount data, shows the strip and saving line and rewrites the
     * totals net of the saving. With b true it subtracts getSavingAmountWhenWalletIsSelected from
     * getPayableAmount; otherwise it subtracts getSavingAmount from the cart total. A zero saving
     * hides the strip again, and any other code or missing data hides both views.
     */
    public final void applyPrepaidDiscountForWallet(String featureCodeValue, CartCheckoutResponseData cartCheckoutResponse, boolean b) {

        if("PREPAID_DISCOUNT_Y".equalsIgnoreCase(featureCodeValue)){
            if(cartCheckoutResponse.getPaymentAdditionalData() != null){
                PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                if(paymentAdditionalData.getPrepaidDiscountData() != null){
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    // Shown before the saving check; a zero saving hides it again below.
                    prepaidDiscountStrip.setVisibility(View.VISIBLE);
                    if(b){
                        if(prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0){
                            prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            prepaidDiscountStrip.setVisibility(View.VISIBLE);
                            if(prepaidDiscountData.getPrepaidDiscountMessageWhenWalletIsSelected() != null){
                                AppUtils.setTextOrHide(prepaidDiscountMessageText, prepaidDiscountData.getPrepaidDiscountMessageWhenWalletIsSelected());
                            }
                            AppUtils.setTextOrHide(prepaidDiscountBottomText,"-\u20b9 " + prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                            AppUtils.setTextOrHide(prepaidDiscountText,"\u20b9 " + prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                            if(cartCheckoutResponse.getCartPriceSummary() != null){
                                // Payable 300 with a wallet saving of 20 gives 280.0 for both
                                // total texts.
                                Double finalAmount = getPayableAmount() - prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                                AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+finalAmount);
                                totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(finalAmount)));
                            }
                        }else {
                            prepaidDiscountLayout.setVisibility(View.GONE);
                            prepaidDiscountStrip.setVisibility(View.GONE);
                        }
                    }else {
                        if(prepaidDiscountData.getSavingAmount() != 0) {
                            prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            prepaidDiscountStrip.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(prepaidDiscountBottomText,"-\u20b9 " + prepaidDiscountData.getSavingAmount());
                            AppUtils.setTextOrHide(prepaidDiscountText,"\u20b9 " + prepaidDiscountData.getSavingAmount());
                            if(prepaidDiscountData.getPrepaidDiscountMessage() != null) {
                                AppUtils.setTextOrHide(prepaidDiscountMessageText, prepaidDiscountData.getPrepaidDiscountMessage());
                            }
                            if(cartCheckoutResponse.getCartPriceSummary() != null){
                                // Total 500 with a saving of 25 gives 475.0.
                                Double finalAmount = cartCheckoutResponse.getCartPriceSummary().getTotalAmount() - prepaidDiscountData.getSavingAmount();
                                AppUtils.setTextOrHide(totalAmountBottomText,"\u20b9"+finalAmount);
                                totalPayableText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(finalAmount)));
                            }
                        }else {
                            prepaidDiscountLayout.setVisibility(View.GONE);
                            prepaidDiscountStrip.setVisibility(View.GONE);
                        }
                    }

                }else {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                    prepaidDiscountStrip.setVisibility(View.GONE);
                }
            }else {
                prepaidDiscountLayout.setVisibility(View.GONE);
                prepaidDiscountStrip.setVisibility(View.GONE);
            }
        }else if("PREPAID_DISCOUNT_N".equalsIgnoreCase(featureCodeValue)){
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountStrip.setVisibility(View.GONE);
        }else {
            prepaidDiscountLayout.setVisibility(View.GONE);
            prepaidDiscountStrip.setVisibility(View.GONE);
        }

    }

    /**
     * Cart total minus wallet money, rounded to two decimals by formatting with #.## and parsing
     * back: 500 − 200.456 gives 299.54, and 649.999 − 0 gives 650.0. Returns 0.0 without checkout
     * data or a price summary; otherwise both amounts must be non-null because they are unboxed.
     * If the default locale formats with a comma decimal separator, Double.valueOf cannot parse
     * the text and the catch keeps the unrounded value.
     */
    public final double getPayableAmount() {

        double finalAmount = 0.0;
        if (cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null) {
            CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
            Double totalAmount = cartPriceSummary.getTotalAmount();
            Double walletAmount = cartPriceSummary.getWalletMoney();
            finalAmount = totalAmount - walletAmount;
            try{
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                finalAmount = Double.valueOf(decimalFormat.format(finalAmount));
            }catch (Exception e){
            }
        }
        return finalAmount;
    }

    /**
     * Sets walletCheckedByUser on the given fragment and returns the same value.
     */
    public static boolean setWalletCheckedByUser(PaymentFragment paymentFragment, boolean b) {
        paymentFragment.walletCheckedByUser = b;
        return b;
    }

    /**
     * Sets walletCheckedValue on the given fragment and returns the same value.
     */
    public static boolean setWalletCheckedState(PaymentFragment paymentFragment, boolean b) {
        paymentFragment.walletCheckedValue = b;
        return b;
    }

    /**
     * Builds both dialogs and binds the screen's views; activity and rootView must already be set.
     * The explainer sheet closes through its own lambda, while the confirmation dialog's close
     * card, which shares the cv_close id, is handled in onClick. Every view that selects a type or
     * proceeds uses this fragment as its click listener.
     */
    public final void initViews() {
        // The explainer sheet is created once per view creation and reused each time it is shown.
        BottomSheetDialog dialogIt = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        codExplainerDialog = dialogIt;
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_why_cod_confirm_fee,null);
        explainerHeaderTextView = view.findViewById(R.id.tv_header);
        codExplainerDetailText = view.findViewById(R.id.tv_details_text);
        trustMarkerHeaderText = view.findViewById(R.id.tv_trustmarker_header);
        trustMarkerImage = view.findViewById(R.id.iv_trustmarker);
        marketplaceTrustText = view.findViewById(R.id.tv_market_place_header);
        codExplainerScrollView = view.findViewById(R.id.ns_why_pay);
        MaterialCardView close = view.findViewById(R.id.cv_close);
        close.setOnClickListener(v -> dismissCodExplainer(v));
        marketplaceRecyclerView = view.findViewById(R.id.rv_market_place);
        // Marketplace logos are laid out two per row.
        marketplaceRecyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        explainerHeaderText = view.findViewById(R.id.tv_explainer_header);
        explainerImage = view.findViewById(R.id.iv_explainer);
        madeInIndiaImage = view.findViewById(R.id.iv_made_in_india);
        dialogRemainingCashText = view.findViewById(R.id.d_tv_remaining_cash);
        dialogTotalText = view.findViewById(R.id.d_tv_total_bottom);
        dialogProceedText = view.findViewById(R.id.tv_d_proceed);
        // The sheet's proceed button shares the tv_proceed case in onClick.
        dialogProceedText.setOnClickListener(this);
        codExplainerDialog.setContentView(view);

        prepaidDiscountStrip = rootView.findViewById(R.id.ll_prepaid_discount_strip);
        prepaidDiscountText = rootView.findViewById(R.id.tv_prepaid_discount);
        codExplainerLayout = rootView.findViewById(R.id.ll_cod_explainer);
        codExplainerLayout.setOnClickListener(this);
        payableLabelText = rootView.findViewById(R.id.tv_payable_label);
        totalStrikeAmountText = rootView.findViewById(R.id.tv_total_strike_amount);
        // The strike-through flag is set once here; later code only toggles visibility.
        totalStrikeAmountText.setPaintFlags(totalStrikeAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        orderConfirmationAmountText = rootView.findViewById(R.id.tv_order_confirmation_amount);
        payOnDeliveryText = rootView.findViewById(R.id.tv_pay_on_delivery);
        payableAmountTopText = rootView.findViewById(R.id.tv_payable_amount_top);
        whyToPayText = rootView.findViewById(R.id.tv_why_to_pay);
        remainingCashTopText = rootView.findViewById(R.id.tv_remaining_cash);
        codConfirmationFeeText = rootView.findViewById(R.id.tv_cod_confirmation_fee);
        codConfirmationLayout = rootView.findViewById(R.id.ll_cod_confirmation);
        orderConfirmationAmountLayout = rootView.findViewById(R.id.ll_order_confirmation_amount);
        prepaidDiscountMessageText = rootView.findViewById(R.id.tv_prepaid_discount_message);
        payOnDeliveryLayout = rootView.findViewById(R.id.ll_pay_on_delivery);
        remainingCashLayout = rootView.findViewById(R.id.ll_remaining_cash);
        prepaidDiscountLayout = rootView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountCard = rootView.findViewById(R.id.cv_prepaid_discount);
        prepaidDiscountBottomText = rootView.findViewById(R.id.tv_prepaid_discount_bottom);
        walletMessageFullText = rootView.findViewById(R.id.tv_wallet_message_for_full);
        onlinePaymentLabel = rootView.findViewById(R.id.tv_online_payment);
        codLabel = rootView.findViewById(R.id.tv_cash_on_delivery);
        // Confirmation dialog for COD without the fee; its OK sends the COD block-cart request.
        Dialog builder = new Dialog(activity, R.style.Button_Dialog);
        confirmationDialog = builder;
        builder.setCancelable(true);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_cancel_ok_button, null);
        TextView cancelButton = dialogView.findViewById(R.id.txt_cancel);
        TextView okButton = dialogView.findViewById(R.id.tv_ok);
        TextView headerIcon = dialogView.findViewById(R.id.tv_dialog_header_positive);
        AppUtils.setTextOrHide(headerIcon, "Order Confirmation");
        cancelButton.setText(getString(R.string.Cancel));
        okButton.setText(getString(R.string.Confirm));
        TextView text = dialogView.findViewById(R.id.tv_details);
        text.setText(getString(R.string.confirm_cod_order));
        // Cancel, OK and the close card all go through onClick, where txt_cancel and cv_close only
        // cancel the dialog.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        MaterialCardView cancel = dialogView.findViewById(R.id.cv_close);
        cancel.setOnClickListener(this);
        confirmationDialog.setContentView(dialogView);

        dorrotiaPriceHeaderText = rootView.findViewById(R.id.tv_dorrotia_price_header);
        walletMessageText = rootView.findViewById(R.id.tv_wallet_message);
        walletView = rootView.findViewById(R.id.view_wallet);
        rapidWalletLayout = rootView.findViewById(R.id.ll_rapid_wallet);
        rapidWalletAmountText = rootView.findViewById(R.id.tv_rapid_wallet_amount_bottom);
        codChargeBottomText = rootView.findViewById(R.id.tv_cod_charge_bottom);
        codChargeLayout = rootView.findViewById(R.id.ll_cod_charge);
        totalAmountBottomText = rootView.findViewById(R.id.tv_total_bottom);
        payWithWalletText = rootView.findViewById(R.id.tv_pay_with_wallet);
        walletMoneyUsedLayout = rootView.findViewById(R.id.ll_wallet_money_used);
        walletMoneyUsedText = rootView.findViewById(R.id.tv_wallet_money_used);
        walletRadio = rootView.findViewById(R.id.rb_wallet);
        rapidCoinsLayout = rootView.findViewById(R.id.linearLayoutRapidCoins);
        rapidPriceLayout = rootView.findViewById(R.id.ll_rapid_price);
        mrpLayout = rootView.findViewById(R.id.ll_mrp);
        totalPayableText = rootView.findViewById(R.id.Totalpayble);
        shippingAmountText = rootView.findViewById(R.id.shippingAmount);
        rapidPriceText = rootView.findViewById(R.id.tv_rapidprice);
        mrpText = rootView.findViewById(R.id.tv_mrp);
        rapidCoinsText = rootView.findViewById(R.id.tv_rapidcoins);
        proceedText = rootView.findViewById(R.id.tv_proceed);
        proceedText.setOnClickListener(this);
        codAmountDetailsText = rootView.findViewById(R.id.tv_cod_amount_details);
        codAmountWithChargeText = rootView.findViewById(R.id.tv_cod_amount_details_with_charge);
        expandCashLayout = rootView.findViewById(R.id.ll_expand_cash);
        cashOnDeliveryLayout = rootView.findViewById(R.id.ll_cash_on_delivery);
        // The three payment rows select their type in onClick; the wallet row does so only in
        // full-wallet mode.
        cashOnDeliveryLayout.setOnClickListener(this);
        onlineRadio = rootView.findViewById(R.id.rb_online_payment);
        codRadio = rootView.findViewById(R.id.rb_cash_payment);
        expandOnlineLayout = rootView.findViewById(R.id.ll_expand_online);
        walletCheckBox = rootView.findViewById(R.id.cb_wallet);
        fullWalletImage = rootView.findViewById(R.id.iv_payment_full_wallet);
        walletLayout = rootView.findViewById(R.id.ll_wallet);
        walletLayout.setOnClickListener(this);
        walletBalanceText = rootView.findViewById(R.id.tv_wallet_available_balance);
        codChargeText = rootView.findViewById(R.id.tv_cod_charge);
        onlinePaymentLayout = rootView.findViewById(R.id.ll_online_payment);
        onlinePaymentLayout.setOnClickListener(this);
        messageText = rootView.findViewById(R.id.textMessage);
    }

    /**
     * Fills the explainer sheet from server data; a null argument leaves it untouched. Images load
     * only for non-null URLs, with their views hidden otherwise, and the trust line needs both
     * customer and order counts.
     */
    public final void bindCodExplainer(CodConfirmationFeeExplainerData codConfirmationFeeExplainerData) {
        if(codConfirmationFeeExplainerData != null){
            AppUtils.setTextOrHide(explainerHeaderTextView,codConfirmationFeeExplainerData.getHeader());
            try {
                // The detail text is fixed HTML; the server's getDetailText is used only if
                // Html.fromHtml throws.
                codExplainerDetailText.setText(Html.fromHtml("This is a small portion of the COD processing charge which we incur to the logistics company. It covers the additional costs and logistical complexities involved in offering and managing cash payments on delivery. This money will be <b>adjusted</b> to your cod payable amount and  is also <b>refundable</b> in case you have any issues with our product and you want to return it"));
            } catch (Exception e) {
                AppUtils.setTextOrHide(codExplainerDetailText,codConfirmationFeeExplainerData.getDetailText());
            }
            AppUtils.setTextOrHide(trustMarkerHeaderText,codConfirmationFeeExplainerData.getTrustMarkerImageHeader());
            if(codConfirmationFeeExplainerData.getTrustMarkerImageUrl() != null){
                trustMarkerImage.setVisibility(View.VISIBLE);
                AppUtils.loadImage2(activity, codConfirmationFeeExplainerData.getTrustMarkerImageUrl(), trustMarkerImage);
            }else {
                trustMarkerImage.setVisibility(View.GONE);
            }

            if(codConfirmationFeeExplainerData.getMarketplaceTrustData() != null){
                MarketplaceTrustData marketplaceTrustData = codConfirmationFeeExplainerData.getMarketplaceTrustData();
                if(marketplaceTrustData.getNumberOfCustomers() != null && marketplaceTrustData.getNumberOfOrders() != null){
                    try {
                        String trustText = "We have served <b>" + marketplaceTrustData.getNumberOfOrders() + "</b> orders and <b>" + marketplaceTrustData.getNumberOfCustomers() + "</b> customers";
                        marketplaceTrustText.setText(Html.fromHtml(trustText));
                    } catch (Exception e) {
                        AppUtils.setTextOrHide(marketplaceTrustText,"We have served" + marketplaceTrustData.getNumberOfOrders() + " orders and " + marketplaceTrustData.getNumberOfCustomers() + " customers");
                    }
                }
                if(marketplaceTrustData.getMarketplaceLogos() != null){
                    // The logo list is cast to a raw ArrayList, so the server list must be an
                    // ArrayList at runtime.
                    MarketplaceImageAdapter marketplaceImageAdapter = new MarketplaceImageAdapter(activity,(ArrayList) marketplaceTrustData.getMarketplaceLogos());
                    marketplaceRecyclerView.setAdapter(marketplaceImageAdapter);
                }
            }else {
                marketplaceTrustText.setVisibility(View.GONE);
                marketplaceRecyclerView.setVisibility(View.GONE);
            }

            AppUtils.setTextOrHide(explainerHeaderText,codConfirmationFeeExplainerData.getExplainerImageHeader());
            if(codConfirmationFeeExplainerData.getExplainerImageUrl() != null){
                // One particular explainer image URL is swapped for another before loading, and
                // the swap is written back into the data object.
                if("https://app.shopora.example/Production/merchandising/436025_1688538819411.JPG".equalsIgnoreCase(codConfirmationFeeExplainerData.getExplainerImageUrl())){
                    codConfirmationFeeExplainerData.setExplainerImageUrl("https://app.shopora.example/Production/merchandising/192053_1690446600852.JPG");
                }
                AppUtils.loadImage2(activity, codConfirmationFeeExplainerData.getExplainerImageUrl(), explainerImage);
            }else {
                explainerImage.setVisibility(View.GONE);
            }
            if(codConfirmationFeeExplainerData.getMadeInIndiaImageUrl() != null){
                AppUtils.loadImage2(activity, codConfirmationFeeExplainerData.getMadeInIndiaImageUrl(), madeInIndiaImage);
            }else {
                madeInIndiaImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Closes the explainer sheet from its close card.
     */
    private void dismissCodExplainer(View v) {
        codExplainerDialog.cancel();
    }

    /**
     * Routes every click by view id. Proceed, from the screen or the explainer sheet, builds a
     * BlockCartRequestData for the selected type and sends it as request 73; onSuccessResponse
     * continues from there by type. The row layouts select a type, and the dialog buttons close or
     * confirm.
     */
    @Override
    public void onClick(View view) {
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.txt_cancel:
            case R.id.cv_close:
                confirmationDialog.cancel();
                break;
            // Confirmation OK for COD without the fee sends the COD block request, adding wallet
            // money when the checkbox is on. The 73 response then places the order directly
            // because codSelected is false.
            case R.id.tv_ok:
                DialogUtils.showDefaultProgress(getActivity(), false);
                if(paymentDetail != null){
                    paymentDetail.setPaymentMedium("Cash On Delivery");
                }
                BlockCartRequestData blockCartRequestData = new BlockCartRequestData();
                blockCartRequestData.setCheckoutId(paymentResponse.getCartId());
                if(walletCheckBox.isChecked()){
                    if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                        CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                        if(cartPriceSummary.getWalletMoney() != null){
                            blockCartRequestData.setWalletMoney(cartPriceSummary.getWalletMoney());
                        }
                    }
                }
                AdditionalData additionalData1 = new AdditionalData();
                // The stored user id is sent as additional data in string form.
                additionalData1.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                blockCartRequestData.setAdditionalData(additionalData1);
                if(cartCheckoutResponse != null){
                    if(cartCheckoutResponse.getAddressId() != null){
                        blockCartRequestData.setAddressId(cartCheckoutResponse.getAddressId());
                    }
                }
                if(cartCheckoutResponse != null){
                    blockCartRequestData.setIsComboRequest(cartCheckoutResponse.isComboRequest());
                }
                blockCartRequestData.setPaymentMedium(getString(R.string.cod));
                if(AppPreferences.getInstance(activity).getAbData() != null) {
                    PaymentAdditionalData abPaymentAdditionalData = new PaymentAdditionalData();
                    abPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                    blockCartRequestData.setPaymentAdditionalData(abPaymentAdditionalData);
                }
                RequestObject requestObject = new RequestObject(73, blockCartRequestData, activity, "handleBlockRequest");
                TransportManager.getInstance().passData(requestObject);
                break;
            case R.id.tv_proceed:
            case R.id.tv_d_proceed:
                // Online: stops with a toast when offline. Otherwise it stores the payment detail
                // in AppSession for the gateway callbacks and sends the prepaid block request.
                if ("PAYMENT_TYPE_ONLINE".equalsIgnoreCase(selectedPaymentType)) {
                    if (!AppUtils.isNetworkConnected(activity)) {
                        DialogUtils.showToastMessage(activity, getString(R.string.no_internet));
                        return;
                    }
                    DialogUtils.showDefaultProgress(getActivity(), false);
                    paymentDetail.setPaymentMedium("Prepaid");
                    paymentDetail.setCartId(paymentResponse.getCartId());
                    paymentDetail.setAddressId(paymentResponse.getAddressId());
                    paymentResponse.setPaymentDetail(paymentDetail);
                    // passData reads this session copy, not the fields, when the gateway reports
                    // back.
                    AppSession.getInstance().setPaymentDetail(paymentResponse);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("CART_ID", paymentResponse.getCartId());
                    params.put("ADDRESS_ID", paymentResponse.getAddressId());
                    params.put("PAYMENT_MEDIUM","Prepaid");
                    trackEvent(new EventData("R_PREPAID_OPTION_CLICK", params, null));
                    BlockCartRequestData blockCartRequestData2 = new BlockCartRequestData();
                    // With the wallet on, the wallet balance goes in the request, and an applied
                    // discount sends only the wallet-selected saving; without the wallet it sends
                    // only getSavingAmount. With no applied discount, just the AB data, if any, is
                    // attached.
                    if (walletCheckBox.isChecked()) {
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                            CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                            if(cartPriceSummary.getWalletMoney() != null){
                                blockCartRequestData2.setWalletMoney(cartPriceSummary.getWalletMoney());
                            }
                        }

                        if(prepaidDiscountApplied){
                            if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                                PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                                if(paymentAdditionalData.getPrepaidDiscountData() != null){
                                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                    PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                    PrepaidDiscountData prepaidDiscountData1 = new PrepaidDiscountData();
                                    prepaidDiscountData1.setSavingAmountWhenWalletIsSelected(prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                                    paymentAdditionalData1.setPrepaidDiscountData(prepaidDiscountData1);
                                    if(AppPreferences.getInstance(activity).getAbData() != null) {
                                        paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                    }
                                    blockCartRequestData2.setPaymentAdditionalData(paymentAdditionalData1);
                                }
                            }
                        }else {
                            if(AppPreferences.getInstance(activity).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                                paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                                blockCartRequestData2.setPaymentAdditionalData(paymentAdditionalData);
                            }
                        }

                    }else {
                        if(prepaidDiscountApplied){
                            if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                                PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                                if(paymentAdditionalData.getPrepaidDiscountData() != null){
                                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                    PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                    PrepaidDiscountData prepaidDiscountData1 = new PrepaidDiscountData();
                                    prepaidDiscountData1.setSavingAmount(prepaidDiscountData.getSavingAmount());
                                    paymentAdditionalData1.setPrepaidDiscountData(prepaidDiscountData1);
                                    if(AppPreferences.getInstance(activity).getAbData() != null) {
                                        paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                    }
                                    blockCartRequestData2.setPaymentAdditionalData(paymentAdditionalData1);
                                }
                            }
                        }else {
                            if(AppPreferences.getInstance(activity).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                                paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                                blockCartRequestData2.setPaymentAdditionalData(paymentAdditionalData);
                            }
                        }
                    }

                    AdditionalData additionalData = new AdditionalData();
                    additionalData.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                    if(cartCheckoutResponse != null && cartCheckoutResponse.getAddressId() != null){
                        blockCartRequestData2.setAddressId(cartCheckoutResponse.getAddressId());
                    }
                    blockCartRequestData2.setAdditionalData(additionalData);
                    blockCartRequestData2.setPaymentMedium("Prepaid");
                    blockCartRequestData2.setCheckoutId(paymentResponse.getCartId());
                    if(cartCheckoutResponse != null){
                        blockCartRequestData2.setIsComboRequest(cartCheckoutResponse.isComboRequest());
                    }
                    RequestObject requestObject2 = new RequestObject(73, blockCartRequestData2, activity, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObject2);
                }else if ("PAYMENT_TYPE_COD".equalsIgnoreCase(selectedPaymentType)) {
                    if(codSelected) {
                        // Closes the explainer in case the tap came from its proceed button.
                        codExplainerDialog.cancel();
                        DialogUtils.showDefaultProgress(getActivity(), false);
                        if (paymentDetail != null) {
                            paymentDetail.setPaymentMedium("Cash On Delivery");
                        }
                        BlockCartRequestData blockCartRequestData3 = new BlockCartRequestData();
                        blockCartRequestData3.setCheckoutId(paymentResponse.getCartId());
                        if (walletCheckBox.isChecked()) {
                            if (cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null) {
                                CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                                if (cartPriceSummary.getWalletMoney() != null) {
                                    blockCartRequestData3.setWalletMoney(cartPriceSummary.getWalletMoney());
                                }
                            }
                        }

                        AdditionalData additionalData2 = new AdditionalData();
                        additionalData2.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                        blockCartRequestData3.setAdditionalData(additionalData2);
                        if (cartCheckoutResponse != null) {
                            if (cartCheckoutResponse.getAddressId() != null) {
                                blockCartRequestData3.setAddressId(cartCheckoutResponse.getAddressId());
                            }
                        }
                        if(cartCheckoutResponse != null){
                            blockCartRequestData3.setIsComboRequest(cartCheckoutResponse.isComboRequest());
                        }
                        if (cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null) {
                            PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                            if (paymentAdditionalData.getCodConfirmationData() != null) {
                                PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                paymentAdditionalData1.setCodConfirmationData(paymentAdditionalData.getCodConfirmationData());
                                if(AppPreferences.getInstance(activity).getAbData() != null) {
                                    paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                }
                                blockCartRequestData3.setPaymentAdditionalData(paymentAdditionalData1);
                            }
                        }else if (cartCheckoutResponse != null) {
                            if(AppPreferences.getInstance(activity).getAbData() != null) {
                                PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                                paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            }
                        }

                        // The detail is stored in AppSession as in the online path, because the
                        // fee payment returns through passData.
                        paymentDetail.setPaymentMedium("Cash On Delivery");
                        paymentDetail.setCartId(paymentResponse.getCartId());
                        paymentDetail.setAddressId(paymentResponse.getAddressId());
                        paymentResponse.setPaymentDetail(paymentDetail);
                        AppSession.getInstance().setPaymentDetail(paymentResponse);
                        blockCartRequestData3.setPaymentMedium(getString(R.string.cod));
                        RequestObject requestObject3 = new RequestObject(73, blockCartRequestData3, activity, "handleBlockRequest");
                        TransportManager.getInstance().passData(requestObject3);
                    }else {
                        confirmationDialog.show();
                    }
                }
                else if ("PAYMENT_TYPE_WALLET".equalsIgnoreCase(selectedPaymentType)) {
                    DialogUtils.showDefaultProgress(getActivity(), false);
                    paymentDetail.setPaymentMedium("Wallet");
                    BlockCartRequestData blockCartRequestData4 = new BlockCartRequestData();
                    if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                        CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                        if(cartPriceSummary.getWalletMoney() != null){
                            blockCartRequestData4.setWalletMoney(cartPriceSummary.getTotalAmount());
                        }
                    }
                    AdditionalData additionalData3 = new AdditionalData();
                    additionalData3.setAdditionalData(String.valueOf(AppPreferences.getInstance(activity).getUserId()));
                    blockCartRequestData4.setAdditionalData(additionalData3);
                    if(cartCheckoutResponse != null && cartCheckoutResponse.getAddressId() != null){
                        blockCartRequestData4.setAddressId(cartCheckoutResponse.getAddressId());
                    }
                    blockCartRequestData4.setPaymentMedium("Wallet");
                    blockCartRequestData4.setCheckoutId(paymentResponse.getCartId());
                    if(cartCheckoutResponse != null){
                        blockCartRequestData4.setIsComboRequest(cartCheckoutResponse.isComboRequest());
                    }
                    if(AppPreferences.getInstance(activity).getAbData() != null) {
                        PaymentAdditionalData abPaymentAdditionalData = new PaymentAdditionalData();
                        abPaymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                        blockCartRequestData4.setPaymentAdditionalData(abPaymentAdditionalData);
                    }
                    RequestObject requestObject4 = new RequestObject(73, blockCartRequestData4, activity, "handleBlockRequest");
                    TransportManager.getInstance().passData(requestObject4);
                }
                break;
            // Scrolls the sheet to the top before showing it, so it opens at the start each time.
            case R.id.ll_cod_explainer:
                codExplainerScrollView.scrollTo(0,0);
                codExplainerDialog.show();
                break;
            case R.id.ll_cash_on_delivery:
                selectPaymentType("PAYMENT_TYPE_COD");
                break;
            case R.id.ll_online_payment:
                selectPaymentType("PAYMENT_TYPE_ONLINE");
                break;
            // The wallet row selects full-wallet payment only when the checkbox is hidden; with
            // the checkbox shown, a tap on the row does nothing here.
            case R.id.ll_wallet:
                if(!(walletCheckBox.getVisibility()==View.VISIBLE)){
                    selectPaymentType("PAYMENT_TYPE_WALLET");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gateway outcomes arrive here by destination id: 5006 with a payment id on success and 5024
     * with one on failure. Both read the PaymentResponse stored in AppSession by onClick, so
     * proceed must have run first.
     */
    @Override
    public void passData(int destId, Object result) {
        Long productArticleId = null;
        switch (destId) {
            case 5006:
                String orderId1 = (String) result;
                DialogUtils.showDefaultProgress(activity, true);
                // The auth response map uses string resources as keys, with the success string as
                // its own value.
                Map<String, String> paymentAuthResponseMap = new HashMap<>();
                paymentAuthResponseMap.put(getString(R.string.payment_id), orderId1);
                paymentAuthResponseMap.put(getString(R.string.success), getString(R.string.success));
                PaymentResponse paymentResponse1 = AppSession.getInstance().getPaymentDetail();
                PaymentDetail paymentDetail1 = paymentResponse1.getPaymentDetail();
                // The fee flow records the order as cash on delivery even though the fee was paid
                // online.
                if(codSelected){
                    paymentDetail1.setPaymentMedium("Cash On Delivery");
                }else {
                    paymentDetail1.setPaymentMedium("Prepaid");
                }
                paymentDetail1.setPaymentAuthResponse(new PaymentAuthResponse(paymentAuthResponseMap));
                // No COD charge is sent once a gateway payment has succeeded.
                paymentDetail1.setCodCharge(null);
                HashMap<String, Object> params1 = new HashMap<>();
                // With the wallet on, PAYMENT_MEDIUM is WALLET_PLUS_PREPAID in every sub-case, and
                // amountCharged starts from getPayableAmount; a prepaid discount lowers it by the
                // wallet-selected saving.
                if(walletCheckBox.isChecked()){
                    if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                        paymentDetail1.setWalletMoney(cartCheckoutResponse.getCartPriceSummary().getWalletMoney());
                        params1.put("PAYMENT_MEDIUM", "WALLET_PLUS_PREPAID");
                    }

                    if(prepaidDiscountApplied){
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                            PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                            if(paymentAdditionalData.getPrepaidDiscountData() != null){
                                PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                PrepaidDiscountData prepaidDiscountData1 = new PrepaidDiscountData();
                                prepaidDiscountData1.setSavingAmountWhenWalletIsSelected(prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                                paymentAdditionalData1.setPrepaidDiscountData(prepaidDiscountData1);
                                if(AppPreferences.getInstance(activity).getAbData() != null) {
                                    paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                }
                                paymentDetail1.setPaymentAdditionalData(paymentAdditionalData1);
                                // Payable 300 with a saving of 20 gives an amountCharged of 280.0.
                                paymentDetail1.setAmountCharged(getPayableAmount()- prepaidDiscountData1.getSavingAmountWhenWalletIsSelected());
                            }
                        }
                    }else if(codSelected){
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                            PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                            if(paymentAdditionalData.getCodConfirmationData() != null){
                                CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                paymentAdditionalData1.setCodConfirmationData(codConfirmationData);
                                if(AppPreferences.getInstance(activity).getAbData() != null) {
                                    paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                }
                                paymentDetail1.setPaymentAdditionalData(paymentAdditionalData1);
                            }
                            // Here amountCharged is the payable after the wallet, not the fee
                            // itself.
                            paymentDetail1.setAmountCharged(getPayableAmount());
                        }
                    }else {
                        if(AppPreferences.getInstance(activity).getAbData() != null) {
                            PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                            paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            paymentDetail1.setPaymentAdditionalData(paymentAdditionalData);
                        }
                        paymentDetail1.setAmountCharged(getPayableAmount());
                    }
                }else {
                    // Without the wallet, PAYMENT_MEDIUM is Prepaid or Cash On Delivery, as set
                    // just above.
                    params1.put("PAYMENT_MEDIUM", paymentResponse1.getPaymentDetail().getPaymentMedium());
                    if(prepaidDiscountApplied){
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                            PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                            if(paymentAdditionalData.getPrepaidDiscountData() != null){
                                PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                                PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                PrepaidDiscountData prepaidDiscountData1 = new PrepaidDiscountData();
                                prepaidDiscountData1.setSavingAmount(prepaidDiscountData.getSavingAmount());
                                paymentAdditionalData1.setPrepaidDiscountData(prepaidDiscountData1);
                                if(AppPreferences.getInstance(activity).getAbData() != null) {
                                    paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                }
                                paymentDetail1.setPaymentAdditionalData(paymentAdditionalData1);
                                if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                                    // Total 500 with a saving of 25 gives 475.0.
                                    paymentDetail1.setAmountCharged(cartCheckoutResponse.getCartPriceSummary().getTotalAmount() - prepaidDiscountData1.getSavingAmount());
                                }
                            }
                        }
                    }else if(codSelected){
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getPaymentAdditionalData() != null){
                            PaymentAdditionalData paymentAdditionalData = cartCheckoutResponse.getPaymentAdditionalData();
                            if(paymentAdditionalData.getCodConfirmationData() != null){
                                CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                                PaymentAdditionalData paymentAdditionalData1 = new PaymentAdditionalData();
                                paymentAdditionalData1.setCodConfirmationData(codConfirmationData);
                                if(AppPreferences.getInstance(activity).getAbData() != null) {
                                    paymentAdditionalData1.setAbData(AppPreferences.getInstance(activity).getAbData());
                                }
                                paymentDetail1.setPaymentAdditionalData(paymentAdditionalData1);
                                if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                                    // Fee flow without the wallet: amountCharged is the full
                                    // total. With no CodConfirmationData, nothing is attached and
                                    // amountCharged keeps its earlier value.
                                    paymentDetail1.setAmountCharged(cartCheckoutResponse.getCartPriceSummary().getTotalAmount());
                                }
                            }
                        }
                    }else {
                        if(AppPreferences.getInstance(activity).getAbData() != null) {
                            PaymentAdditionalData paymentAdditionalData = new PaymentAdditionalData();
                            paymentAdditionalData.setAbData(AppPreferences.getInstance(activity).getAbData());
                            paymentDetail1.setPaymentAdditionalData(paymentAdditionalData);
                        }
                        if(cartCheckoutResponse != null && cartCheckoutResponse.getCartPriceSummary() != null){
                            paymentDetail1.setAmountCharged(cartCheckoutResponse.getCartPriceSummary().getTotalAmount());
                        }
                    }
                }
                paymentDetail1.setCartId(paymentResponse1.getCartId());
                paymentDetail1.setAddressId(paymentResponse1.getAddressId());
                params1.put("CART_ID", paymentResponse1.getCartId());
                params1.put("ADDRESS_ID", paymentResponse1.getAddressId());
                // Added even when empty here, unlike the other paths, which require at least one
                // id.
                if(flashSaleProductIds != null){
                    params1.put("FLASH_SALE_PRODUCT_IDS", flashSaleProductIds);
                }
                if(cartCheckoutResponse != null){
                    if(cartCheckoutResponse.getComboCartData() == null){
                        params1.put("cartFlowType","Regular");
                    }else {
                        if(cartCheckoutResponse.getComboCartData().getCartFlowType() != null){
                            params1.put("cartFlowType","Super_Combo");
                        }else {
                            params1.put("cartFlowType","Regular");
                        }
                    }
                }
                // Per-product analytics as in the COD and wallet paths, using params1.
                if(orderPlaceEvents != null && orderPlaceEvents.size() >0){
                    for(OrderPlaceEvent orderPlaceEvent : orderPlaceEvents){
                        if(orderPlaceEvent.getTrackingData() != null){
                            TrackingData trackingData = orderPlaceEvent.getTrackingData();
                            if(trackingData.getContainerId() != null){
                                params1.put("containerId", trackingData.getContainerId());
                            }
                            if(trackingData.getSourceId() != null){
                                params1.put("sourceId", trackingData.getSourceId());
                            }
                            if(trackingData.getSourceType() != null){
                                params1.put("sourceType", trackingData.getSourceType());
                            }
                        }
                        if(orderPlaceEvent.getProductBasicData() != null){
                            ProductBasicData productBasicData = orderPlaceEvent.getProductBasicData();
                            if(productBasicData.getProductText() != null){
                                params1.put("product_title", productBasicData.getProductText());
                            }
                            if(productBasicData.getBuyerPrice() != null){
                                params1.put("price ", productBasicData.getBuyerPrice());
                            }
                            if(productBasicData.getIcon() != null){
                                params1.put("ICON_URL", productBasicData.getIcon());
                            }
                            if(productBasicData.getMrp() != null){
                                params1.put("mrp", productBasicData.getMrp());
                            }
                            if(productBasicData.getOtherImages() != null && productBasicData.getOtherImages().size()>0){
                                params1.put("product_other_images", productBasicData.getOtherImages());
                            }
                            if(productBasicData.getArticleNumber() != null){
                                params1.put("articleNumber", productBasicData.getArticleNumber());
                            }
                            if(productBasicData.getProductCategory() != null){
                                params1.put("productCategory", productBasicData.getProductCategory());
                            }
                            if(productBasicData.getProductColor() != null){
                                params1.put("productColor", productBasicData.getProductColor());
                            }
                            if(productBasicData.getProductSubCategory() != null){
                                params1.put("productSubCategory", productBasicData.getProductSubCategory());
                            }
                            if(productBasicData.getProductSubCategoryType() != null){
                                params1.put("productSubCategoryType", productBasicData.getProductSubCategoryType());
                            }
                            if(orderPlaceEvent.getProductId() != null){
                                if(VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")){
                                    try {
                                        AnalyticsClient analyticsClient = AnalyticsClient.getInstance(activity);
                                        Bundle placeOrderBundle = new Bundle();
                                        placeOrderBundle.putString("R_ORDER_PLACED", new JsonSerializer().toJson(params1));
                                        if(productBasicData.getBuyerPrice() != null){
                                            if(productBasicData.getBuyerPrice().intValue() >= 1000)
                                            {
                                                analyticsClient.logEvent("R_Purchase_New", placeOrderBundle);
                                            }
                                            analyticsClient.logPurchase(BigDecimal.valueOf(productBasicData.getBuyerPrice().intValue()), Currency.getInstance("INR"), placeOrderBundle);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                trackEvent(new EventData("R_ORDER_PLACED", params1, orderPlaceEvent.getProductId()));
                            }
                        }
                    }
                }
                // Kept for a relaunch retry; the order request (29) follows, and its response
                // lands in onSuccessResponse.
                lastPaymentDetail = paymentDetail1;
                DialogUtils.showDefaultProgress(activity, false);
                RequestObject requestObject = new RequestObject(29, paymentDetail1, activity, "handleNewRequestV3");
                TransportManager.getInstance().passData(requestObject);
                break;
            // Failure: marks the stored detail unsuccessful, logs R_RAZORPAY_ORDER_FAILED for any
            // gateway, and sends the failure report (45), whose response opens the failure screen.
            case 5024:
                DialogUtils.dismissProgress();
                String orderId = (String) result;
                Map<String, String> paymentAuthResponseMap1 = new HashMap<>();
                paymentAuthResponseMap1.put(getString(R.string.payment_id), orderId);
                paymentAuthResponseMap1.put(getString(R.string.failure), getString(R.string.failure));
                // These locals shadow the paymentResponse and paymentDetail fields; the session
                // copy is what gets reported.
                PaymentResponse paymentResponse = AppSession.getInstance().getPaymentDetail();
                PaymentDetail paymentDetail = paymentResponse.getPaymentDetail();
                paymentDetail.setPaymentAuthResponse(new PaymentAuthResponse(paymentAuthResponseMap1));
                paymentDetail.setCartId(paymentResponse.getCartId());
                paymentDetail.setAddressId(paymentResponse.getAddressId());
                paymentDetail.setSuccessful(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("CART_ID", paymentResponse.getCartId());
                params.put("ADDRESS_ID", paymentResponse.getAddressId());
                params.put("PAYMENT_MEDIUM", paymentResponse.getPaymentDetail().getPaymentMedium());
                // Product ids follow the same one-versus-many rule as the order events.
                if(productArticleIds != null){
                    if(productArticleIds.size() > 1){
                        params.put("PRODUCT_IDS", productArticleIds);
                    }else if(productArticleIds.size() == 1){
                        productArticleId = productArticleIds.get(0);
                    }
                }
                if(flashSaleProductIds != null && flashSaleProductIds.size() > 0){
                    params.put("FLASH_SALE_PRODUCT_IDS", flashSaleProductIds);
                }
                trackEvent(new EventData("R_RAZORPAY_ORDER_FAILED", params, productArticleId));
                RequestObject requestObject1 = new RequestObject(45, paymentDetail, activity, "processFailurePaymentDetail");
                TransportManager.getInstance().passData(requestObject1);
                break;
        }
    }

    /**
     * Opens Razorpay with options supplied by the server. amount and timeout are parsed to
     * integers, and every other entry is copied as a string. notes with the cart id are put first,
     * so a server entry named notes replaces them. A non-numeric amount or timeout throws
     * NumberFormatException, which the outer catch handles by dismissing progress only.
     */
    public final void startRazorpayCheckoutWithData(HashMap<String, String> razorpayInputParams) {

        // Preloads with the fragment's activity field; the local variable declared next shadows it
        // for the rest of the method.
        Checkout.preload(activity);
        FragmentActivity activity = getActivity();
        Checkout checkout = new Checkout();
        final Checkout finalCheckout = checkout;
        checkout.setImage(R.mipmap.rb_revamp);
        JSONObject options = new JSONObject();
        try {
            JSONObject notes = new JSONObject();
            notes.put("cartid", cartCheckoutResponse.getCartId());
            options.put("notes", notes);
            for (Map.Entry<String, String> entry : razorpayInputParams.entrySet()) {
                if ("amount".equals(entry.getKey())) {
                    options.put(entry.getKey(), Integer.parseInt(entry.getValue()));
                } else if ("timeout".equals(entry.getKey())) {
                    options.put(entry.getKey(), Integer.parseInt(entry.getValue()));
                } else {
                    options.put(entry.getKey(), entry.getValue());
                }
            }
            finalCheckout.setFullScreenDisable(true);
            // A detached fragment has no activity, so nothing opens and no message appears.
            if (activity != null) {
                try {
                    // Failures while opening the checkout show a toast, but the progress dialog is
                    // left as it is.
                    finalCheckout.open(activity, options);
                } catch (Exception e) {
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                }
            }
        } catch (Exception e) {
            DialogUtils.dismissProgress();
        }
    }

    /**
     * Starts the Cashfree drop checkout from the server's session id and order id, using an empty
     * order id when none came back. VersionChecker against 1.0.0 picks PRODUCTION, otherwise
     * SANDBOX; the two branches differ only in that environment. A CFException from the builders
     * is printed, and the method returns without opening anything.
     */
    public final void startCashfreeCheckout(CashfreeResponse cashfreeResponse, ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse) {

        String paymentSessionID = cashfreeResponse.getPaymentSessionId();
        String orderId = "";

        if(externalPaymentOrderCreationResponse.getOrderId() != null){
            orderId = externalPaymentOrderCreationResponse.getOrderId();
        }

        if(VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), "1.0.0")){
            CFSession.Environment env = CFSession.Environment.PRODUCTION;
            try {
                CFSession cfSession = new CFSession.CFSessionBuilder()
                        .setEnvironment(env)
                        .setPaymentSessionID(paymentSessionID)
                        .setOrderId(orderId)
                        .build();

                // Fixed theme colours for the checkout screens.
                CFTheme cfTheme = new CFTheme.CFThemeBuilder()
                        .setNavigationBarBackgroundColor("#DCAE00")
                        .setNavigationBarTextColor("#ffffff")
                        .setButtonBackgroundColor("#DCAE00")
                        .setButtonTextColor("#ffffff")
                        .setPrimaryTextColor("#000000")
                        .setSecondaryTextColor("#000000")
                        .build();
                CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                        .setSession(cfSession)
                        .setCFNativeCheckoutUITheme(cfTheme)
                        .build();

                // Payment goes through the CashfreeCheckoutManager singleton with this fragment's
                // activity; the landing event is logged only after doPayment returns without
                // throwing.
                CashfreeCheckoutManager.getInstance().doPayment(activity, cfDropCheckoutPayment);
                trackEvent(new EventData("Cashfree_page_landing", null));
            } catch (CFException exception) {
                exception.printStackTrace();
            }
        }else{
            CFSession.Environment env = CFSession.Environment.SANDBOX;
            try {
                CFSession cfSession = new CFSession.CFSessionBuilder()
                        .setEnvironment(env)
                        .setPaymentSessionID(paymentSessionID)
                        .setOrderId(orderId)
                        .build();

                CFTheme cfTheme = new CFTheme.CFThemeBuilder()
                        .setNavigationBarBackgroundColor("#DCAE00")
                        .setNavigationBarTextColor("#ffffff")
                        .setButtonBackgroundColor("#DCAE00")
                        .setButtonTextColor("#ffffff")
                        .setPrimaryTextColor("#000000")
                        .setSecondaryTextColor("#000000")
                        .build();
                CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                        .setSession(cfSession)
                        .setCFNativeCheckoutUITheme(cfTheme)
                        .build();

                CashfreeCheckoutManager.getInstance().doPayment(activity, cfDropCheckoutPayment);
                trackEvent(new EventData("Cashfree_page_landing", null));
            } catch (CFException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * builds the Razorpay options on the device. The amount is in paise: the server's prepaid
     * payable amount when present, else the payable after wallet if the checkbox is checked, else
     * the total, rounded to whole paise; 649.5 becomes 64950. Any exception while building the
     * options, for example from null stored user data, is caught; the progress is dismissed and an
     * error toast is shown.
     */
    public final void startRazorpayCheckout(ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse) {
        // Uses getActivity rather than the field, so a detached fragment skips opening the
        // checkout.
        FragmentActivity activity = getActivity();
        Checkout checkout = new Checkout();
        final Checkout finalCheckout = checkout;
        checkout.setImage(R.mipmap.rb_revamp);
        try {
            JSONObject options = new JSONObject();
            // Option keys come from string resources; the description embeds the checkout's
            // prePaymentTxnId through the order_value format.
            options.put(getString(R.string.name), AppPreferences.getInstance(activity).getUserData().getName());
            options.put(getString(R.string.description), getString(R.string.order_value, cartCheckoutResponse.getPrePaymentTxnId()));
            options.put(getString(R.string.currency), getString(R.string.INR));
            JSONObject notes = new JSONObject();
            notes.put("cartid", cartCheckoutResponse.getCartId());
            options.put("notes", notes);
            // The timeout is fixed at 480 here, whereas startRazorpayCheckoutWithData takes it
            // from the server.
            options.put("timeout", 480);
            // Prefill takes the email and mobile number from stored user data.
            JSONObject preFill = new JSONObject();
            preFill.put("email", AppPreferences.getInstance(activity).getUserData().getEmail());
            preFill.put("contact", AppPreferences.getInstance(activity).getUserData().getMobileNumber());
            options.put("prefill", preFill);
            if (externalPaymentOrderCreationResponse != null && externalPaymentOrderCreationResponse.getPrepaidPayableAmount() != null){
                options.put(getString(R.string.amount), Math.round(externalPaymentOrderCreationResponse.getPrepaidPayableAmount().doubleValue() * 100.0));
            }else {
                if(walletCheckBox.isChecked()){
                    options.put(getString(R.string.amount), Math.round(getPayableAmount() * 100.0));
                }else {
                    options.put(getString(R.string.amount), Math.round(cartCheckoutResponse.getCartPriceSummary().getTotalAmount().doubleValue() * 100.0));
                }
            }
            finalCheckout.setFullScreenDisable(true);
            if (activity != null) {
                try {
                    finalCheckout.open(activity, options);
                } catch (Exception e) {
                    // Failures while opening the checkout show a toast, and progress stays up;
                    // only failures while building the options dismiss it.
                    DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                }
            }
        } catch (Exception e) {
            DialogUtils.dismissProgress();
            if (activity != null) {
                DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
            }
        }
    }
}
