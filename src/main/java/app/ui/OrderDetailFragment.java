/*
 * Shows one product line of an order. On resume it requests details for the order held in the
 * static currentOrder, and onSuccessResponse hands the reply to bindOrderData, which fills the
 * price rows, refund state, status journey, review and action rows. Action clicks open dialogs,
 * navigate through eventBus or send requests through TransportManager, and the cancel-return and
 * cancel-exchange replies re-request the details so the screen refreshes. A bank-account bottom
 * sheet loads saved details, validates edits and submits them, and its success dialog triggers
 * another fetch. Sharing first checks the runtime permission for the SDK level, and when it must
 * ask, the permission callback resumes the share from currentOrder.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import app.adapter.OrderStatusSequenceAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.constants.ActionStatus;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllProductData;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.CancelResponse;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.ContainerEngagementData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.DealCoinData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderDetailRequest;
import com.dorrotia.pojo.OrderDetailSharingContent;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderStatusJourneyData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundFailureData;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.SharingContentDetail;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.TransferMoneyResponse;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.sequencelayout.SequenceLayout;

import java.util.HashMap;
import java.util.List;

public class OrderDetailFragment extends BaseFragment implements View.OnClickListener, EventListener {
    /**
     * Inflated in onCreateView. initViews looks up every view and listener target in it, so
     * initViews can only run after inflation.
     */
    public View rootView;
    public ImageView productImage;
    public RatingBar ratingBar;
    /**
     * The product line of the most recently bound response. bindOrderData replaces it on every
     * bind, and the rating, review and product-click handlers read it, so those handlers rely on
     * at least one bind having happened.
     */
    public ProductOrderData productOrder;
    public TextView mrpText, orderPlacedOn, multiQtyText, mrpCardText, orderNoText, totalItemsText,
            amountText, paymentModeText, prepaidDiscountText, orderConfirmationAmount, payOnDeliveryText,
            quantityText, productNameText, sellerPriceText, writeReviewText, sizeText, shippingText,
            walletMoneyText, totalPayableText, dateInfoText, dateText, dealAppliedText, coinAppliedText,
            declineText, editBankText, refundDateText, refundMessageText, youSavedText,
            refundFailHeaderText, refundFailDetailsText, codChargeText, contactText, addressText,
            nameText, newAccountText, earnCoinText, referralCountText, sizeLabel, inviteText, codAmount, refundText;
    public LinearLayout mainOrderLayout, refundDateLayout, orderConfirmationLayout, refundMessageLayout,
            dateInfoLayout, prepaidDiscountLayout, refundFailureLayout, coinLayout, dealLayout, walletLayout,
            codChargeLayout, helpLayout, youSavedLayout, orderActionLayout, cancelReturnLayout, cancelExchangeLayout,
            payOnDeliveryLayout, exchangeOrderLayout, reviewLayout, returnOrderLayout, codAmountLayout;
    public View returnDivider, exchangeDivider, helpDivider;
    public RelativeLayout orderDetailsLayout, cancelOrderLayout;
    /**
     * Built once per view creation in initViews and reused for every show. The cancel and bank
     * dialogs are only shown from clicks or replies and never recreated while the view lives.
     */
    public Dialog cancelReturnDialog, cancelExchangeDialog, bankDialog, successDialog;
    public EditText beneficiaryNameInput, accountNumberInput, reenterAccountInput, bankNameInput, ifscInput;
    /**
     * The full response stored by a successful request type 15. It is null until the first
     * successful fetch, which is why most action clicks check it before sending its order number
     * or passing it on.
     */
    public OrderDataAtProductLevel orderData;
    /**
     * Captured in onCreateView before initViews. The dialogs, progress indicator, toasts,
     * preferences and every RequestObject use it as their context.
     */
    public Activity activity;
    public SequenceLayout journeyLayout;
    /**
     * Static, so one order is shared by every instance. newInstance overwrites it, each instance
     * puts back its own order on resume, and fetchOrderDetails, sharing and the permission callback
     * all read it. fetchOrderDetails does nothing while it is null.
     */
    public static OrderGroupBasicData currentOrder;
    /**
     * The indefinite rationale snackbar from showPermissionRationale. A grant dismisses it and
     * sets it back to null.
     */
    public Snackbar permissionSnackbar;
    /**
     * True when the last share needed READ_MEDIA_IMAGES (API 33 and up) and false when it needed
     * WRITE_EXTERNAL_STORAGE. The permission callback uses it to choose which permission's
     * rationale flag to query on denial.
     */
    public boolean mediaPermissionMode;
    public ImageView failureImage;
    /**
     * Both are reset to 0 at the start of each bind's payment section and filled only from
     * non-zero payment data. They then feed the amount, total payable and seller price sums later
     * in bindOrderData.
     */
    public int codFee,prepaidSaving;
    public MaterialCardView declineCard;
    /**
     * The order this instance was created with. onResume copies it back into the static
     * currentOrder, so after another instance has overwritten the static field, this screen still
     * fetches its own order.
     */
    private OrderGroupBasicData ownOrder;
    public OrderDetailFragment() {
    }
    public static Fragment newInstance(OrderGroupBasicData orderGroupBasicData){
        // The order is handed over through the static field and an instance field, not the
        // arguments Bundle, so it is not restored if the process is recreated.
        currentOrder = orderGroupBasicData;
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.ownOrder = orderGroupBasicData;
        return fragment;
    }

    // Requests the storage or media permission needed for sharing
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::handlePermissionResult);

    /**
     * On a grant, repeats the share that asked for the permission. It rebuilds the arguments from
     * currentOrder by walking sharing content, then sharing detail, then sharing data, and it also
     * needs a product icon URL. If any link in that chain is null, nothing is shared and only the
     * snackbar cleanup runs. On a denial, it queries the rationale flag for whichever permission
     * mediaPermissionMode says was requested. True shows the rationale snackbar; false means the
     * system will not show its prompt, so a toast points the user to settings.
     */
    private void handlePermissionResult(Boolean isGranted) {
        if (isGranted) {
            try {
                if (currentOrder != null && currentOrder.getOrderDetailSharingContent() != null){
                    OrderDetailSharingContent sharingContent = currentOrder.getOrderDetailSharingContent();
                    if (sharingContent != null && sharingContent.getSharingContentDetail() != null){
                        SharingContentDetail sharingContentDetail = sharingContent.getSharingContentDetail();
                        if (sharingContentDetail != null && sharingContentDetail.getSharingData() != null){
                            SharingData sharingDataObject = sharingContentDetail.getSharingData();
                            if (currentOrder != null && currentOrder.getProductOrderData() != null && currentOrder.getProductOrderData().getIconURL() != null){
                                ProductOrderData productOrderData = currentOrder.getProductOrderData();
                                shareOrderProduct(sharingDataObject, productOrderData.getIconURL(), productOrderData);
                            }
                        }
                    }
                }
            } catch (ActivityNotFoundException ex) {
                // Shown when starting the share throws ActivityNotFoundException because no app
                // can handle the share.
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }
            // A grant makes the rationale pointless, so any visible snackbar is closed. Nulling
            // the field lets showPermissionRationale create a fresh one next time.
            if (permissionSnackbar != null && permissionSnackbar.isShown()) {
                permissionSnackbar.dismiss();
                permissionSnackbar = null;
            }
        } else {
            // Permission denied
            if (mediaPermissionMode) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionRationale();
                } else {
                    Toast.makeText(activity, "Go to settings and enable permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it, because the fragment manager adds the returned
        // view itself. Data is not loaded here; onResume starts the fetch.
        rootView = inflater.inflate(R.layout.fragment_orderdetail,
                container, false);

        // Must be set before initViews, which builds the Dialog and BottomSheetDialog instances
        // with this activity as their context.
        activity = getActivity();

        initViews();
        // INVISIBLE rather than GONE, so the layout keeps its space. onSuccessResponse makes it
        // visible once request type 15 returns code 200.
        orderDetailsLayout.setVisibility(View.INVISIBLE);
        // Only the five action rows are wired here. The dialog buttons, edit-bank link, invite,
        // wallet and help clicks are wired in initViews, and all of them go through onClick.
        cancelOrderLayout.setOnClickListener(this);
        returnOrderLayout.setOnClickListener(this);
        exchangeOrderLayout.setOnClickListener(this);
        cancelExchangeLayout.setOnClickListener(this);
        cancelReturnLayout.setOnClickListener(this);
        return rootView;
    }


    /**
     * OK button of the non-cancelable success dialog after a bank edit. Closing it re-fetches the
     * details, so the refund section is rebuilt from fresh data.
     */
    private void dismissSuccessDialog(View v){
        successDialog.cancel();
        fetchOrderDetails();
    }
    private void dismissBankDialog(View v){
        bankDialog.cancel();
    }

    private void dismissCancelReturnDialog(View v){
        cancelReturnDialog.cancel();
    }

    /**
     * Acts only on user changes, so the programmatic setRating calls in bindOrderData and the
     * clamp below never send a review. A rating under 1 is clamped to 1 on both the bar and the
     * review data. For example, dragging to 0.5 resets the bar to 1 and sends 1.0. The feedback
     * type is cleared, an add-review event is tracked, and the review data goes out as request
     * type 18. onSuccessResponse then stores the returned review and navigates on.
     */
    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
        if (fromUser){

            if (rating < 1){
                ratingBar.setRating(1);
                productOrder.getReviewData().setRatingStar(1.0);
            } else {
                productOrder.getReviewData().setRatingStar((double) rating);
            }

            HashMap<String, Object> map = new HashMap<>();
            map.put("SOURCE", "ORDER_DETAILS_SCREEN");
            map.put("RATING", productOrder.getReviewData().getRatingStar());
            productOrder.getReviewData().setFeedbackType(null);
            trackEvent(new EventData("R_ADD_REVIEW", map, productOrder.getReviewData().getProductId()));
            // Request type 18 is answered in onSuccessResponse, which replaces productOrder's
            // review data with the server's copy.
            RequestObject reqobj = new RequestObject(18,productOrder.getReviewData(), activity, "addReviewV2");
            TransportManager.getInstance().passData(reqobj);
        }
    }

    private void onReviewClick(View v){
        // Uses the same navigation target and payload as the successful rating reply, so both
        // paths open the same screen with the current product.
        eventBus.navigateToFragment(241, productOrder);
    }

    /**
     * Each of the first five flags maps directly to one action row's visibility. Dividers change
     * only in the cases listed below; when a flag is false, the matching divider keeps its
     * previous visibility. For example, RETURN_EXCHANGE passes return and exchange as true:
     * exchangeDivider becomes GONE, returnDivider goes GONE and then back to VISIBLE, and the
     * action block is shown.
     */
    public void setActionVisibility(boolean showCancel, boolean showReturn, boolean showCancelReturn, boolean showExchange, boolean showCancelExchange, boolean showHelp){
        cancelOrderLayout.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        returnOrderLayout.setVisibility(showReturn ? View.VISIBLE : View.GONE);
        cancelReturnLayout.setVisibility(showCancelReturn ? View.VISIBLE : View.GONE);
        exchangeOrderLayout.setVisibility(showExchange ? View.VISIBLE : View.GONE);
        cancelExchangeLayout.setVisibility(showCancelExchange ? View.VISIBLE : View.GONE);
        if (showExchange){
            exchangeDivider.setVisibility(View.GONE);
        }
        if (showReturn){
            returnDivider.setVisibility(View.GONE);
        }
        // Re-shows the return divider only when both rows are visible, so it separates the return
        // row from the exchange row.
        if (showReturn && showExchange){
            returnDivider.setVisibility(View.VISIBLE);
        }
        // The help divider and the action container follow whether any of the five rows is
        // visible. When all are false, the whole action block is hidden.
        if (showCancel || showReturn || showCancelReturn || showExchange || showCancelExchange){
            helpDivider.setVisibility(View.VISIBLE);
            orderActionLayout.setVisibility(View.VISIBLE);
        } else {
            orderActionLayout.setVisibility(View.GONE);
            helpDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen from one product-level reply. A null order is ignored. The reply is
     * expected to carry non-null product data and address data, because the payment checks and
     * bindAddress dereference them directly. The product line, codFee and prepaidSaving are set
     * partway through, and every later sum depends on them, so the order of sections matters.
     */
    public final void bindOrderData(final OrderDataAtProductLevel order){
        if (order == null){
            return;
        }

        // The referral texts are set only when the session holds the counts. Otherwise these views
        // keep whatever text the layout gave them.
        if (AppSession.getInstance().getRcCountForAppShare() != null){
            AppUtils.setTextOrHide(earnCoinText, "Earn " + AppSession.getInstance().getRcCountForAppShare());
        }
        if (AppSession.getInstance().getTotalAllowedRCCountForAppShare() != null){
            AppUtils.setTextOrHide(referralCountText, "referrals up to "+AppSession.getInstance().getTotalAllowedRCCountForAppShare()+" referrals");
        }

        // Merges the fresh reply into the shared currentOrder, so the permission callback and
        // later screens see the current date colours, sharing content and product. The product in
        // the list whose article id matches the reply gets the new review data, and the loop stops
        // at the first match. For example, with list ids A and B and a reply for B, only B's
        // review is replaced.
        if (currentOrder != null){
            currentOrder.setDateColorData(order.getDateColorData());
            currentOrder.setOrderDetailSharingContent(order.getOrderDetailSharingContent());
            if (currentOrder.getProductOrderDataList() != null && currentOrder.getProductOrderDataList().size() > 0){
                for (ProductOrderData productOrderData: currentOrder.getProductOrderDataList()){
                    if (productOrderData.getProductArticleId() != null && order.getProductOrderData() != null){
                        ProductOrderData currentProductOrderData = order.getProductOrderData();
                        if (productOrderData.getProductArticleId().equals(currentProductOrderData.getProductArticleId())){
                            productOrderData.setReviewData(currentProductOrderData.getReviewData());
                            break;
                        }
                    }
                }
            }
            // Replaced after the loop, so a permission grant shares exactly the product that was
            // just bound.
            currentOrder.setProductOrderData(order.getProductOrderData());
        }

        if (order.getDateColorData() != null){
            DateColorData dateColorData = order.getDateColorData();
            AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
            AppUtils.setTextOrHide(dateText, dateColorData.getDate());
        }

        if (order.getOrderDate() != null){
            AppUtils.setTextOrHide(orderPlacedOn, "Placed on :"+order.getOrderDate());
        }

        // A decline message takes priority over the action status message; the card is hidden only
        // when both are null.
        if (order.getDeclineMessage() != null) {
            AppUtils.setTextOrHide(declineText, order.getDeclineMessage());
            declineCard.setVisibility(View.VISIBLE);
        } else  if (order.getActionStatusMessage() != null) {
            AppUtils.setTextOrHide(declineText, order.getActionStatusMessage());
            declineCard.setVisibility(View.VISIBLE);
        } else {
            declineCard.setVisibility(View.GONE);
        }

        if (order.getYouSaved() != null){
            AppUtils.setTextOrHide(youSavedText, AppUtils.formatRupeeWithSpace(String.valueOf(order.getYouSaved())));
            youSavedLayout.setVisibility(View.VISIBLE);
        } else {
            youSavedLayout.setVisibility(View.GONE);
        }

        // Throws if the reply has no address data, since bindAddress reads its fields without a
        // null check.
        bindAddress(order.getAddressData());

        // Resets both sums on each bind, so values from an earlier reply cannot carry into the
        // totals below.
        productOrder = order.getProductOrderData();
        codFee = 0;
        prepaidSaving = 0;

        // Shows the confirmation-fee and pay-on-delivery rows only when every level exists and the
        // fee is non-zero. The pay-on-delivery row shows the order amount, and the fee is kept in
        // codFee. A missing level or a zero fee hides both rows and leaves codFee at 0.
        if (productOrder.getPaymentAdditionalData() != null){
            PaymentAdditionalData paymentData = productOrder.getPaymentAdditionalData();
            if (paymentData.getCodConfirmationData() != null){
                CodConfirmationData confirmationData = paymentData.getCodConfirmationData();
                if (confirmationData.getCodConfirmationFee() != 0){
                    AppUtils.setTextOrHide(orderConfirmationAmount, AppUtils.formatRupeeWithSpace(String.valueOf(confirmationData.getCodConfirmationFee())));
                    AppUtils.setTextOrHide(payOnDeliveryText, AppUtils.formatRupeeWithSpace(String.valueOf(order.getOrderAmount())));
                    payOnDeliveryLayout.setVisibility(View.VISIBLE);
                    orderConfirmationLayout.setVisibility(View.VISIBLE);
                    codFee = confirmationData.getCodConfirmationFee();
                } else {
                    payOnDeliveryLayout.setVisibility(View.GONE);
                    orderConfirmationLayout.setVisibility(View.GONE);
                }
            } else {
                payOnDeliveryLayout.setVisibility(View.GONE);
                orderConfirmationLayout.setVisibility(View.GONE);
            }
        } else {
            payOnDeliveryLayout.setVisibility(View.GONE);
            orderConfirmationLayout.setVisibility(View.GONE);
        }

        // Prefers savingAmount and falls back to savingAmountWhenWalletIsSelected only when the
        // first is 0. The chosen value is shown with a leading minus and kept in prepaidSaving.
        // For example, a saving of 0 with a wallet saving of 25 shows the formatted 25 with "-" in
        // front and sets prepaidSaving to 25. Both values at 0, or missing data, hide the row.
        if (productOrder.getPaymentAdditionalData() != null){
            PaymentAdditionalData paymentData = productOrder.getPaymentAdditionalData();
            if (paymentData.getPrepaidDiscountData() != null){
                PrepaidDiscountData discountData = paymentData.getPrepaidDiscountData();
                if (discountData.getSavingAmount() != 0){
                    AppUtils.setTextOrHide(prepaidDiscountText, "-"+ AppUtils.formatRupeeWithSpace(String.valueOf(discountData.getSavingAmount())));
                    prepaidSaving = discountData.getSavingAmount();
                    prepaidDiscountLayout.setVisibility(View.VISIBLE);
                } else {
                    if (discountData.getSavingAmountWhenWalletIsSelected() != 0){
                        AppUtils.setTextOrHide(prepaidDiscountText, "-"+AppUtils.formatRupeeWithSpace(String.valueOf(discountData.getSavingAmountWhenWalletIsSelected())));
                        prepaidSaving = discountData.getSavingAmountWhenWalletIsSelected();
                        prepaidDiscountLayout.setVisibility(View.VISIBLE);
                    } else {
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
        } else {
            prepaidDiscountLayout.setVisibility(View.GONE);
        }


        // The deal and coin rows are shown or hidden together. The deal text is set only for a
        // non-null code, while the coin count is always written when the data exists.
        if (productOrder.getDealCoinData() != null){
            dealLayout.setVisibility(View.VISIBLE);
            coinLayout.setVisibility(View.VISIBLE);
            DealCoinData dealCoinData = productOrder.getDealCoinData();
            if (dealCoinData.getDealCode() != null){
                AppUtils.setTextOrHide(dealAppliedText, dealCoinData.getDealCode());
            }
            AppUtils.setTextOrHide(coinAppliedText, String.valueOf(dealCoinData.getCointCount()));
        } else {
            dealLayout.setVisibility(View.GONE);
            coinLayout.setVisibility(View.GONE);
        }

        // Exactly one of four layouts is shown: failure, dated refund, refund message, or the
        // plain date info. Failure wins over a refunded date, and a date wins over a message. With
        // no refund information at all, the date info is shown.
        if (order.getRefundInformationData() != null){
            RefundInformationData refundInfo = order.getRefundInformationData();
            if (refundInfo.getRefundFailureData() != null){
                refundFailureLayout.setVisibility(View.VISIBLE);
                refundDateLayout.setVisibility(View.GONE);
                refundMessageLayout.setVisibility(View.GONE);
                dateInfoLayout.setVisibility(View.GONE);
                RefundFailureData failureData = refundInfo.getRefundFailureData();
                AppUtils.setTextOrHide(refundFailHeaderText, failureData.getHeader());
                AppUtils.setTextOrHide(refundFailDetailsText, failureData.getDetailMessage());
                // FAILED shows the red mark and the edit-bank link, which fetches the saved
                // account through request type 52. UPDATED shows the updated icon without the
                // link, and any other status, including null, shows the red mark without it.
                // Comparing from the constant side keeps a null status from throwing.
                if ("FAILED".equalsIgnoreCase(failureData.getAccountStatus())){
                    failureImage.setImageResource(R.drawable.explainer_mark_red);
                    editBankText.setVisibility(View.VISIBLE);
                } else if ("UPDATED".equalsIgnoreCase(failureData.getAccountStatus())) {
                    failureImage.setImageResource(R.drawable.updated);
                    editBankText.setVisibility(View.GONE);
                } else {
                    editBankText.setVisibility(View.GONE);
                    failureImage.setImageResource(R.drawable.explainer_mark_red);
                }
            }else if (refundInfo.getRefundedDate() != null){
                refundFailureLayout.setVisibility(View.GONE);
                dateInfoLayout.setVisibility(View.GONE);
                refundMessageLayout.setVisibility(View.GONE);
                refundDateLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(refundDateText, refundInfo.getRefundedDate());
                AppUtils.setTextOrHide(refundText, refundInfo.getRefundMessage());
            } else {
                if (refundInfo.getRefundMessage() != null){
                    refundFailureLayout.setVisibility(View.GONE);
                    dateInfoLayout.setVisibility(View.GONE);
                    refundMessageLayout.setVisibility(View.VISIBLE);
                    refundDateLayout.setVisibility(View.GONE);
                    AppUtils.setTextOrHide(refundMessageText, refundInfo.getRefundMessage());
                } else {
                    refundDateLayout.setVisibility(View.GONE);
                    refundMessageLayout.setVisibility(View.GONE);
                    dateInfoLayout.setVisibility(View.VISIBLE);
                    refundFailureLayout.setVisibility(View.GONE);
                }
            }

        } else {
            refundDateLayout.setVisibility(View.GONE);
            refundMessageLayout.setVisibility(View.GONE);
            dateInfoLayout.setVisibility(View.VISIBLE);
            refundFailureLayout.setVisibility(View.GONE);
        }

        // Wallet money is shown only when it is non-zero. It is written with a bare rupee sign,
        // not through formatRupeeWithSpace.
        if (productOrder.getWalletMoney() != 0) {
            AppUtils.setTextOrHide(walletMoneyText, "\u20B9"+productOrder.getWalletMoney());
            walletLayout.setVisibility(View.VISIBLE);
        } else {
            walletLayout.setVisibility(View.GONE);
        }

        // Shows the COD charge row for any non-null charge of 0 or more. The combined COD amount
        // row appears only when wallet money is also non-zero. For example, order amount 500,
        // charge 40 and wallet 50 give 540.0 there, because the sum is a double.
        if (productOrder.getCodCharge() != null && productOrder.getCodCharge() >= 0){
            AppUtils.setTextOrHide(codChargeText, "\u20B9"+productOrder.getCodCharge());
            codChargeLayout.setVisibility(View.VISIBLE);
            if (productOrder.getWalletMoney() != 0){
                double totalCodAmount = order.getOrderAmount() + productOrder.getCodCharge();
                AppUtils.setTextOrHide(codAmount, "\u20B9"+totalCodAmount);
                codAmountLayout.setVisibility(View.VISIBLE);
            } else {
                codAmountLayout.setVisibility(View.GONE);
            }
        } else {
            codChargeLayout.setVisibility(View.GONE);
            codAmountLayout.setVisibility(View.GONE);
        }

        // Marks steps as completed from the first up to and including the one flagged as current,
        // then stops, so later steps keep their own flag. If no step is flagged current, every
        // step is marked completed. The list is handed to the adapter after the marking, so the
        // adapter sees the updated flags.
        if (order.getOrderStatusJourneyDataList() != null && order.getOrderStatusJourneyDataList().size() > 0){
            List<OrderStatusJourneyData> orderStatusJourneyDataList = order.getOrderStatusJourneyDataList();
            for (OrderStatusJourneyData orderStatusJourneyData : orderStatusJourneyDataList){
                orderStatusJourneyData.setCompletedStep(true);
                if (orderStatusJourneyData.getIsCurrentStatus()){
                    break;
                }
            }
            OrderStatusSequenceAdapter sequenceAdapter = new OrderStatusSequenceAdapter(orderStatusJourneyDataList);
            journeyLayout.setAdapter(sequenceAdapter);
            journeyLayout.setVisibility(View.VISIBLE);
        } else {
            journeyLayout.setVisibility(View.GONE);
            journeyLayout.setVisibility(View.GONE);
        }
        // Maps the action status, compared ignoring case, to the row flags passed to
        // setActionVisibility. A null or unknown status hides every action row.
        if (order.getActionStatus() != null){
            String actionStatus = order.getActionStatus();
            if (ActionStatus.CANCEL.equalsIgnoreCase(actionStatus)){
                setActionVisibility(true, false, false, false, false, true);
            } else  if (ActionStatus.RETURN.equalsIgnoreCase(actionStatus)) {
                setActionVisibility(false, true, false, false, false, true);
            } else  if (ActionStatus.EXCHANGE.equalsIgnoreCase(actionStatus)) {
                setActionVisibility(false, false, false, true, false, true);
            } else  if (ActionStatus.CANCEL_RETURN.equalsIgnoreCase(actionStatus)) {
                setActionVisibility(false, false, true, false, false, true);
            } else  if (ActionStatus.CANCEL_EXCHANGE.equalsIgnoreCase(actionStatus)) {
                setActionVisibility(false, false, false, false, true, true);
            } else  if (ActionStatus.RETURN_EXCHANGE.equalsIgnoreCase(actionStatus)) {
                setActionVisibility(false, true, false, true, false, true);
            } else {
                setActionVisibility(false, false, false, false, false, false);
            }
        } else {
            setActionVisibility(false, false, false, false, false, false);
        }

        // The amount shown is order amount + wallet money + codFee + prepaidSaving. For example,
        // 500 + 50 + 20 + 25 gives 595, formatted through formatRupeeWithSpace.
        double amount = order.getOrderAmount() + productOrder.getWalletMoney()+codFee+prepaidSaving;
        amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(amount)));


        // Runs after the block above and decides the final COD row state: a charge of 0 hides the
        // row that block had shown, and the charge text is rewritten with the spaced formatter. A
        // non-zero charge gives total payable = order amount + charge + wallet, for example 500 +
        // 40 + 50 = 590. Otherwise the total is order amount + wallet + codFee, for example 500 +
        // 50 + 20 = 570.
        if (productOrder.getCodCharge() != null && productOrder.getCodCharge() != 0){
            AppUtils.setTextOrHide(codChargeText, AppUtils.formatRupeeWithSpace(String.valueOf(productOrder.getCodCharge())));
            codChargeLayout.setVisibility(View.VISIBLE);
            double totalAmount = order.getOrderAmount() + productOrder.getCodCharge() + productOrder.getWalletMoney();
            AppUtils.setTextOrHide(totalPayableText, AppUtils.formatRupeeWithSpace(String.valueOf(totalAmount)));
        } else {
            codChargeLayout.setVisibility(View.GONE);
            double totalAmount = order.getOrderAmount() + productOrder.getWalletMoney()+codFee;
            AppUtils.setTextOrHide(totalPayableText, AppUtils.formatRupeeWithSpace(String.valueOf(totalAmount)));
        }


        paymentModeText.setText(order.getPaymentMedium());
        orderNoText.setText(String.valueOf(order.getOrderNo()));
        totalItemsText.setText(String.valueOf(order.getTotalQty()));

        // Preferences hold a map from product category to a map from raw size to display size. The
        // display size is set only when both the category and the raw size are keys. Otherwise the
        // raw size is shown below. The mapped value is stored on productOrder itself, so later
        // reads of it see the display size.
        if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
            SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
            if (sizeMappingData.getDisplaySizeMapping() != null) {
                HashMap<String, HashMap<String, String>> sizeMappingMap = sizeMappingData.getDisplaySizeMapping();
                String category = productOrder.getProductCategory();
                if (category != null) {
                    if (sizeMappingMap.containsKey(category)) {
                        HashMap<String, String> sizes = sizeMappingMap.get(category);
                        if (sizes != null) {
                            if (sizes.containsKey(productOrder.getSize())) {
                                productOrder.setDisplayableSize(sizes.get(productOrder.getSize()));
                            }
                        }
                    }
                }
            }
        }
        if (productOrder.getDisplayableSize() != null) {
            sizeText.setText(productOrder.getDisplayableSize());
        } else {
            sizeText.setText(productOrder.getSize());
        }
        if (productOrder.getMrp() != null) {
            AppUtils.setTextOrHide(mrpCardText, AppUtils.formatRupeeWithSpace(String.valueOf(productOrder.getMrp())));
            mrpCardText.setPaintFlags(mrpCardText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The size label is hidden only for "Free Size" or "One Size", compared ignoring case. A
        // null size keeps the label visible.
        if (!"Free Size".equalsIgnoreCase(productOrder.getSize()) && !"One Size".equalsIgnoreCase(productOrder.getSize())) {
            sizeLabel.setVisibility(View.VISIBLE);
        } else {
            sizeLabel.setVisibility(View.GONE);
        }
        quantityText.setText(String.valueOf(productOrder.getQuantity()));
        AppUtils.setTextOrHide(mrpText, "\u20B9" + productOrder.getMrp());
        // Both MRP views get the strike-through flag OR-ed onto their existing paint flags, so
        // other paint flags are kept.
        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null or zero shipping fee shows "Free" in the positive colour, and any failure while
        // loading that colour is ignored. A non-zero fee goes through the rupees_value string
        // resource.
        if (productOrder.getShippingFee() != null) {
            if (productOrder.getShippingFee().doubleValue() == 0.0) {
                shippingText.setText("Free");
                try {
                    shippingText.setTextColor(getResources().getColor(R.color.positive_50));
                } catch (Exception ex) {
                }
            } else {
                shippingText.setText(getString(R.string.rupees_value, String.valueOf(productOrder.getShippingFee())));
            }
        } else {
            try {
                shippingText.setTextColor(getResources().getColor(R.color.positive_50));
            } catch (Exception ex) {
            }
            shippingText.setText("Free");
        }

        productNameText.setText(productOrder.getProductTitle());
        // Seller price is the multi-quantity price when present, otherwise the purchase price. It
        // is truncated to int, then prepaidSaving is subtracted and the COD charge added. For
        // example, 999.5 becomes 999, and with a saving of 25 and a charge of 40 the result is
        // 1014.
        int codCharge = productOrder.getCodCharge() != null ? productOrder.getCodCharge() : 0;
        int sellerPrice = (productOrder.getMultipleQuantityPrice() != null ? productOrder.getMultipleQuantityPrice() : productOrder.getPurchasePrice()).intValue();
        sellerPrice = sellerPrice - prepaidSaving;
        sellerPrice = sellerPrice + codCharge;
        sellerPriceText.setText(activity.getString(R.string.rupees_value, String.valueOf(sellerPrice)));
        AppUtils.loadImage2(activity, productOrder.getIconURL(), productImage);
        // Product image clicks open the product detail screen built by onProductClick from the
        // current productOrder.
        productImage.setOnClickListener(this::onProductClick);

        // Each bind replaces the rating and review listeners, so handlers always act on the latest
        // productOrder. The setRating below is programmatic, so onRatingChanged ignores it and
        // sends no review.
        if (productOrder.getReviewData() != null) {
            reviewLayout.setVisibility(View.VISIBLE);
            ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser)-> onRatingChanged(ratingBar, rating, fromUser));
            writeReviewText.setOnClickListener(this::onReviewClick);
            if (productOrder.getReviewData().getRatingStar() != null) {
                float rating = (float) productOrder.getReviewData().getRatingStar().doubleValue();
                ratingBar.setRating(rating);
            }
        } else {
            reviewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the listing payload from productOrder with a fixed listing type and normal flow, and
     * tags it with the order-details screen as its engagement source. Title, purchase price, icon
     * URL and MRP are added to the click event only when non-null. The event is tracked before
     * navigation.
     */
    private void onProductClick(View v){
        AllProductData allProductData = new AllProductData();
        allProductData.setListingId(productOrder.getProductArticleId());
        allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
        allProductData.setTitle(productOrder.getProductTitle());
        allProductData.setProductDetailFlowType("NORMAL_FLOW");
        HashMap<String,Object> eventMap = new HashMap<>();
        eventMap.put("SOURCE", "ORDER_DETAILS_SCREEN");
        eventMap.put("sourceType", "ORDER_DETAILS_SCREEN");
        eventMap.put("sourceId", allProductData.getListingId());
        ContainerEngagementData containerEngagementData = new ContainerEngagementData();
        containerEngagementData.setSourceId(String.valueOf(allProductData.getListingId()));
        containerEngagementData.setSourceType("ORDER_DETAILS_SCREEN");
        allProductData.setContainerEngagementData(containerEngagementData);

        if (productOrder.getProductTitle() != null) {
            eventMap.put("product_title", productOrder.getProductTitle());
        }
        if (productOrder.getPurchasePrice() != null) {
            eventMap.put("price ", productOrder.getPurchasePrice());
        }
        if (productOrder.getIconURL() != null) {
            eventMap.put("ICON_URL", productOrder.getIconURL());
        }
        if (productOrder.getMrp() != null) {
            eventMap.put("mrp", productOrder.getMrp());
        }
        trackEvent(new EventData("R_PRODUCT_CLICK",eventMap,allProductData.getListingId()));
        eventBus.navigateToFragment(106, allProductData);
    }

    /**
     * Writes name and contact, then composes the address as address1, a space and address2 when
     * address2 is present, then a newline and city-pincode,state. For example, with address2 null
     * the text is "<address1>\n<city>-<pin>,<state>". It expects a non-null addressData.
     */
    public final void bindAddress(AddressData addressData){
        AppUtils.setTextOrHide(nameText, addressData.getAddressName());
        AppUtils.setTextOrHide(contactText, addressData.getContact());
        String address;
        if (addressData.getAddress2() != null){
            address = addressData.getAddress1()
                    + " "
                    + addressData.getAddress2()
                    + "\n"
                    + addressData.getCity()+"-"+addressData.getPinCode()+","+addressData.getState();
        } else {
            address = addressData.getAddress1()
                    + "\n"
                    + addressData.getCity()+"-"+addressData.getPinCode()+","+addressData.getState();
        }
        AppUtils.setTextOrHide(addressText, address);
    }


    /**
     * Only event 5007 carrying true is handled: the shared BaseFragment snackbar is dismissed and
     * cleared, then details are fetched again. The data must be a Boolean for the cast to succeed.
     */
    @Override
    public void passData(int eventType, Object data) {
        if (eventType == 5007) {
            if ((boolean) data) {
                if (BaseFragment.snackbar != null && BaseFragment.snackbar.isShown()) {
                    BaseFragment.snackbar.dismiss();
                    BaseFragment.snackbar = null;
                }
                fetchOrderDetails();
            }
        }

    }

    @Override
    public void onSuccessResponse(RequestObject reqtype,Result result) {
        // Dispatches on the request type set when each request was built, and every branch acts
        // only on code 200. Types 15, 38, 41 and 18 dismiss the progress indicator before checking
        // the code, while 52 and 75 dismiss it only on 200.
        switch (reqtype.getReqType()) {

            case 15 :
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    orderDetailsLayout.setVisibility(View.VISIBLE);
                    OrderDataAtProductLevel response = (OrderDataAtProductLevel) result.getData();
                    // Stored before binding, because the cancel-return, cancel-exchange and
                    // navigation clicks read the order number and payload from it later.
                    orderData = response;
                    mainOrderLayout.setVisibility(View.VISIBLE);
                    bindOrderData(response);
                }
                break;
            case 38 :
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    // After a successful cancel-return the toast shows the server's message, the
                    // dialog closes, and the details are re-requested with orderData's number.
                    // Unlike fetchOrderDetails, this request carries no notification data and
                    // shows no progress.
                    CancelResponse data = (CancelResponse) result.getData();
                    DialogUtils.showToastMessage(activity, data.getCancelMessage());
                    cancelReturnDialog.cancel();
                    OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
                    orderDetailRequest.setOrderNo(orderData.getOrderNo());
                    RequestObject reqobj = new RequestObject(15, orderDetailRequest, activity, "getOrderDetailsAtProductLevel");
                    TransportManager.getInstance().passData(reqobj);
                }
                break;

            case 41 :
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    // Same flow as the cancel-return reply, but it closes the cancel-exchange
                    // dialog.
                    CancelResponse data = (CancelResponse) result.getData();
                    DialogUtils.showToastMessage(activity, data.getCancelMessage());
                    cancelExchangeDialog.cancel();
                    OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
                    orderDetailRequest.setOrderNo(orderData.getOrderNo());
                    RequestObject reqobj = new RequestObject(15, orderDetailRequest, activity, "getOrderDetailsAtProductLevel");
                    TransportManager.getInstance().passData(reqobj);
                }
                break;

            case 18 :
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    // Stores the server's review data on productOrder, thanks the user, and then
                    // navigates the same way onReviewClick does.
                    ReviewData response = (ReviewData) result.getData();
                    productOrder.setReviewData(response);
                    DialogUtils.showToastMessage(activity,getString(R.string.Thanks_for_the_rating));
                    eventBus.navigateToFragment(241, productOrder);

                }
                break;

            case 52 :
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    // Fills both account-number fields with the saved number, so the re-entry
                    // check in submitBankAccount passes unless the user edits one of them. A null
                    // account toasts instead of opening the sheet.
                    BankAccountData accountData = (BankAccountData) result.getData();
                    if (accountData != null){
                        accountNumberInput.setText(accountData.getAccountNumber());
                        bankNameInput.setText(accountData.getBankName());
                        beneficiaryNameInput.setText(accountData.getBeneficiaryName());
                        ifscInput.setText(accountData.getIfscCode());
                        reenterAccountInput.setText(accountData.getAccountNumber());
                        bankDialog.show();
                    } else {
                        DialogUtils.showToastMessage(activity, "Data not available");
                    }

                }
                break;

            case 75 :
                    if (result.getCode() == 200){
                        DialogUtils.dismissProgress();
                        // A successful transfer-account reply swaps the bank sheet for the success
                        // dialog, whose OK button re-fetches the details. An unsuccessful one
                        // shows a generic error toast and leaves the sheet open.
                        TransferMoneyResponse transferMoneyResponse = (TransferMoneyResponse) result.getData();
                        if (transferMoneyResponse.getIsSuccessful()){
                            bankDialog.cancel();
                            successDialog.show();
                        } else {
                            DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                        }
                    }
                break;

        }
    }
    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        ErrorData errorData= (ErrorData) data;
        showError(errorData);
    }

    /**
     * Sets the field's error, moves focus to it and shakes it, so the user sees which field
     * failed.
     */
    public final void showInputError(String message, EditText editText){
        editText.setError(message);
        editText.requestFocus();
        shakeView(editText);
    }

    /**
     * Checks the fields in order and stops at the first failure: beneficiary name of at least 2
     * characters, account number of at least 9, a non-empty re-entry equal to the account number
     * ignoring case, a non-empty bank name, then a non-empty IFSC that passes
     * AppUtils.isValidIfsc. For example, "123456789" against "123456780" passes the length check
     * but fails the match, so the error lands on the re-entry field. Valid input is sent untrimmed
     * as request type 75 behind a non-cancelable progress indicator.
     */
    public final void submitBankAccount(){
        if(beneficiaryNameInput.getText().toString().isEmpty() || (beneficiaryNameInput.getText().length() < 2)) {
            showInputError(activity.getString(R.string.Beneficiary_should_be_between_character), beneficiaryNameInput);
        } else if(accountNumberInput.getText().toString().isEmpty() || (accountNumberInput.getText().length() < 9)) {
            showInputError(activity.getString(R.string.account_number_validation), accountNumberInput);
        } else if (reenterAccountInput.getText().toString().isEmpty()) {
            showInputError(activity.getString(R.string.Please_Reenter_account_Number), reenterAccountInput);
        } else if (!accountNumberInput.getText().toString().equalsIgnoreCase(reenterAccountInput.getText().toString())) {
            showInputError(activity.getString(R.string.reenter_account_number_not_matching), reenterAccountInput);
        } else if (bankNameInput.getText().toString().isEmpty()) {
            showInputError(activity.getString(R.string.Please_Enter_Bank_Name), bankNameInput);
        } else if (ifscInput.getText().toString().isEmpty()) {
            showInputError(activity.getString(R.string.Please_enter_ifsc_code), ifscInput);
        } else if (!AppUtils.isValidIfsc(ifscInput.getText().toString())) {
            showInputError(activity.getString(R.string.Please_enter_valid_ifsc_code), ifscInput);
        } else {
            BankAccountData accountData = new BankAccountData();
            accountData.setAccountNumber(accountNumberInput.getText().toString());
            accountData.setBankName(bankNameInput.getText().toString());
            accountData.setBeneficiaryName(beneficiaryNameInput.getText().toString());
            accountData.setIfscCode(ifscInput.getText().toString());
            DialogUtils.showDefaultProgress(activity, false);
            RequestObject reqobj = new RequestObject(75, accountData, activity, "editAccount");
            TransportManager.getInstance().passData(reqobj);
        }
    }

    /**
     * Tracks a share-click event carrying the medium, the sharing text and code, and the
     * order-details screen as source, keyed by the given product id.
     */
    public final void trackWhatsAppShare(SharingData sharingData, Long productId){
        HashMap<String, Object> shareEventMap = new HashMap<>();
        shareEventMap.put("MEDIUM", "WHATSAPP");
        shareEventMap.put("SHARING_TEXT", sharingData.getSharingText());
        shareEventMap.put("SHARING_CODE", sharingData.getSharingCode());
        shareEventMap.put("SOURCE", "ORDER_DETAILS_SCREEN");
        trackEvent(new EventData("R_SHARE_CLICK", shareEventMap, productId));
    }

    /**
     * Unverified users are sent to a redirection screen instead. For verified users nothing
     * happens unless the session holds sharing data. Otherwise a plain-text send intent is built,
     * and both a share event and a side-menu event are tracked before the chooser opens. The pid
     * query parameter of the sharing URL, when present, is parsed into the event's product id;
     * when absent, the id is null.
     */
    public final void shareApp(){
        if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            if (AppSession.getInstance().getSharingData() != null){
                SharingData sharingData = AppSession.getInstance().getSharingData();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, AppSession.getInstance().getSharingData().getSharingText());

                HashMap<String,Object> eventMap=new HashMap<>();
                eventMap.put("MENUNAME", "SHAREAPP");

                HashMap<String, Object> shareEventMap = new HashMap<>();
                shareEventMap.put("MEDIUM", "WHATSAPP");
                shareEventMap.put("SHARING_TEXT", sharingData.getSharingText());
                shareEventMap.put("SHARING_CODE", sharingData.getSharingCode());
                shareEventMap.put("SOURCE", "SHAREAPP");
                String paramValue = AppUtils.getQueryParam(sharingData.getSharingURL(), "pid");
                Long productId = null;
                if (paramValue != null){
                    productId = Long.valueOf(paramValue);
                }
                trackEvent(new EventData("R_SHARE_CLICK", shareEventMap, productId));
                trackEvent(new EventData("R_SIDE_MENU_CLICK", eventMap,null));

                startActivity(Intent.createChooser(intent, "Share With"));
            }

        } else {
            UserRedirectionData  userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(123);
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }

    /**
     * Action of the storage rationale snackbar; it asks for the permission again, and the result
     * goes to handlePermissionResult.
     */
    private void requestStoragePermission(View view) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Action of the media rationale snackbar; it asks again for READ_MEDIA_IMAGES.
     */
    private void requestReadMediaPermission(View view) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Unverified users are redirected, and the redirection data carries currentOrder. Verified
     * users need READ_MEDIA_IMAGES on API 33 and up, or WRITE_EXTERNAL_STORAGE below it, and
     * mediaPermissionMode records which one before the check. If the permission is missing, the
     * request is launched and the method returns. The callback then redoes the share from
     * currentOrder, not from these arguments. If it is granted, the share is tracked and the text
     * and image URL go to the share helper.
     */
    public final void shareOrderProduct(SharingData sharingData, String imageUrl, ProductOrderData productOrderData){
        if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaPermissionMode = true;
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    try {
                        trackWhatsAppShare(sharingData, productOrderData.getProductArticleId());
                        AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), imageUrl);

                    } catch (ActivityNotFoundException ex) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            } else {
                mediaPermissionMode = false;
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    try {
                        trackWhatsAppShare(sharingData, productOrderData.getProductArticleId());
                        AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), imageUrl);
                    } catch (ActivityNotFoundException ex) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            }
        } else {
            UserRedirectionData  userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(123);
            userRedirectionData.setData(currentOrder);
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }

    /**
     * Does nothing when the fragment has no view, because a Snackbar needs a parent view. The
     * snackbar stays until its OK action runs or a grant dismisses it, and the action asks again
     * for the permission matching mediaPermissionMode. The media branch also requires API 33 or
     * up.
     */
    public final void showPermissionRationale(){
        if (getView() != null){
            if (mediaPermissionMode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    permissionSnackbar = Snackbar.make(
                            getView(),
                            getString(R.string.permission_rationale_for_sharing),
                            Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", view -> requestReadMediaPermission(view));
                    permissionSnackbar.show();
                }
            } else {
                permissionSnackbar = Snackbar.make(
                        getView(),
                        getString(R.string.permission_rationale_for_sharing),
                        Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", view -> requestStoragePermission(view));
                permissionSnackbar.show();
            }
        }
    }

    public final void shakeView(EditText view){
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        view.startAnimation(animation);
    }

    /**
     * Needs currentOrder, which onResume restores from ownOrder just before calling this. It shows
     * a cancelable progress indicator and sends request type 15 with the order number and
     * notification data. onSuccessResponse handles the reply and binds it.
     */
    public final void fetchOrderDetails() {
        if (currentOrder == null) {
            return;
        }
        DialogUtils.showDefaultProgressCancelable(activity, true);
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.setOrderNo(currentOrder.getOrderNo());
        orderDetailRequest.setNotificationData(currentOrder.getNotificationData());
        RequestObject reqobj = new RequestObject(15, orderDetailRequest, activity, "getOrderDetailsAtProductLevel");
        TransportManager.getInstance().passData(reqobj);
    }

    /**
     * Must run after rootView and activity are set. Besides the view lookups, it builds the
     * success dialog, the bank bottom sheet and the two confirmation dialogs, and wires their
     * buttons.
     */
    public final void initViews() {
        codAmount = rootView.findViewById(R.id.tv_cod_amount);
        codAmountLayout = rootView.findViewById(R.id.ll_cod_amount);
        prepaidDiscountLayout = rootView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountText = rootView.findViewById(R.id.tv_prepaid_discount);
        payOnDeliveryText = rootView.findViewById(R.id.tv_pay_on_delivery);
        payOnDeliveryLayout = rootView.findViewById(R.id.ll_pay_on_delivery);
        orderConfirmationAmount = rootView.findViewById(R.id.tv_order_confirmation_amount);
        orderConfirmationLayout = rootView.findViewById(R.id.ll_order_confirmation_amount);

        // Success Dialog
        successDialog = new Dialog(activity, R.style.Button_Dialog);
        // Not cancelable, so back or outside taps cannot close it. Only the OK button closes it,
        // which also re-fetches the details.
        successDialog.setCancelable(false);
        View successView = getLayoutInflater().inflate(R.layout.dialog_success_ok, null);
        Button okButton = successView.findViewById(R.id.button_ok);
        okButton.setOnClickListener(this::dismissSuccessDialog);
        successDialog.setContentView(successView);

        // Bank Dialog
        bankDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View bankView = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_edit_bank_account, null);
        beneficiaryNameInput = bankView.findViewById(R.id.n_et_beneficiary_name);
        accountNumberInput = bankView.findViewById(R.id.n_et_account_number);
        reenterAccountInput = bankView.findViewById(R.id.n_et_reenter_account_number);
        bankNameInput = bankView.findViewById(R.id.n_et_bank_name);
        ifscInput = bankView.findViewById(R.id.n_et_ifsc_code);
        newAccountText = bankView.findViewById(R.id.tv_select_refund_mode_new_account);
        // Submitting the form goes through onClick, which calls submitBankAccount.
        newAccountText.setOnClickListener(this);
        MaterialCardView closeCard = bankView.findViewById(R.id.cv_close_add_bank);
        closeCard.setOnClickListener(this::dismissBankDialog);
        bankDialog.setContentView(bankView);

        // Failure Info
        failureImage = rootView.findViewById(R.id.iv_failure);
        refundFailureLayout = rootView.findViewById(R.id.ll_refund_failure);
        editBankText = rootView.findViewById(R.id.tv_edit_bank);
        editBankText.setOnClickListener(this);
        refundFailDetailsText = rootView.findViewById(R.id.tv_refund_fail_details);
        refundFailHeaderText = rootView.findViewById(R.id.tv_refund_fail_header);
        totalPayableText = rootView.findViewById(R.id.Totalpayble);

        // Refund Details
        refundDateLayout = rootView.findViewById(R.id.ll_refund_with_date);
        refundDateText = rootView.findViewById(R.id.tv_refund_date);
        refundMessageText = rootView.findViewById(R.id.tv_refund_message);
        refundMessageLayout = rootView.findViewById(R.id.ll_refund_message);
        declineCard = rootView.findViewById(R.id.cv_decline);

        // Divider
        returnDivider = rootView.findViewById(R.id.returnviewline);
        dateInfoLayout = rootView.findViewById(R.id.ll_date_info);

        // Layouts
        helpDivider = rootView.findViewById(R.id.view_help);
        referralCountText = rootView.findViewById(R.id.tv_refferal_count);
        inviteText = rootView.findViewById(R.id.tv_invite);
        inviteText.setOnClickListener(this);
        earnCoinText = rootView.findViewById(R.id.tv_earn_coin);
        orderPlacedOn = rootView.findViewById(R.id.tv_order_placed_on);
        contactText = rootView.findViewById(R.id.tv_contact_number);
        addressText = rootView.findViewById(R.id.tv_address);
        nameText = rootView.findViewById(R.id.tv_name);
        mrpCardText = rootView.findViewById(R.id.tv_mrp_card);
        dateInfoText = rootView.findViewById(R.id.tv_date_info);
        dateText = rootView.findViewById(R.id.tv_date);
        youSavedText = rootView.findViewById(R.id.tv_you_saved);
        youSavedLayout = rootView.findViewById(R.id.ll_you_saved);
        sizeLabel = rootView.findViewById(R.id.tv_size_label);
        declineText = rootView.findViewById(R.id.tv_decline_message);
        orderNoText = rootView.findViewById(R.id.order_no);
        amountText = rootView.findViewById(R.id.amount);
        coinLayout = rootView.findViewById(R.id.ll_coin);
        dealLayout = rootView.findViewById(R.id.deal_layout);
        exchangeDivider = rootView.findViewById(R.id.exchangeviewline);
        codChargeLayout = rootView.findViewById(R.id.ll_cod_charge);
        codChargeText = rootView.findViewById(R.id.tv_cod_charge);
        totalItemsText = rootView.findViewById(R.id.total_items);
        cancelOrderLayout = rootView.findViewById(R.id.cancelorderlayout);
        cancelReturnLayout = rootView.findViewById(R.id.cancelreturnorderlayout);
        returnOrderLayout = rootView.findViewById(R.id.returnorderlayout);
        cancelExchangeLayout = rootView.findViewById(R.id.cancelexchangeorderlayout);
        exchangeOrderLayout = rootView.findViewById(R.id.exchangeorderlayout);
        paymentModeText = rootView.findViewById(R.id.paymentMode);
        mainOrderLayout = rootView.findViewById(R.id.mainorderdetaillayout);
        orderActionLayout = rootView.findViewById(R.id.ll_order_action);
        dealAppliedText = rootView.findViewById(R.id.tv_deal_applied);
        coinAppliedText = rootView.findViewById(R.id.tv_coinapplied);
        multiQtyText = rootView.findViewById(R.id.multiqtyinfo);
        TextView walletText = rootView.findViewById(R.id.tv_rapidwallet);
        refundText = rootView.findViewById(R.id.tv_order_details_refund);
        walletText.setOnClickListener(this);
        orderDetailsLayout = rootView.findViewById(R.id.order_details);
        productImage = rootView.findViewById(R.id.myorderimage);
        productNameText = rootView.findViewById(R.id.myorderproductname);
        sizeText = rootView.findViewById(R.id.txt_myorder_size);
        quantityText = rootView.findViewById(R.id.txt_myorder_qty);
        sellerPriceText = rootView.findViewById(R.id.txt_sellerprice);
        ratingBar = rootView.findViewById(R.id.ratingBar_order);
        writeReviewText = rootView.findViewById(R.id.txt_write_review);
        reviewLayout = rootView.findViewById(R.id.reviewlayout);
        mrpText = rootView.findViewById(R.id.tv_mrp);
        shippingText = rootView.findViewById(R.id.tv_shipping_charge);
        helpLayout = rootView.findViewById(R.id.ll_help);
        walletLayout = rootView.findViewById(R.id.ll_wallet_money_applied);
        walletMoneyText = rootView.findViewById(R.id.tv_wallet_money);
        helpLayout.setOnClickListener(this);

        // Cancel/Return Dialog
        cancelReturnDialog = new Dialog(activity, R.style.Button_Dialog);
        // Yes and no are routed to onClick by view id; the close icon has its own handler that
        // only cancels the dialog.
        cancelReturnDialog.setCancelable(true);
        View cancelReturnView = getLayoutInflater().inflate(R.layout.dialog_cancelreturn, null);
        TextView noButton = cancelReturnView.findViewById(R.id.tv_no);
        TextView yesButton = cancelReturnView.findViewById(R.id.tv_yes);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        ImageView closeImage = cancelReturnView.findViewById(R.id.dialog_close);
        closeImage.setOnClickListener(this::dismissCancelReturnDialog);
        cancelReturnDialog.setContentView(cancelReturnView);

        // Cancel Exchange Dialog
        cancelExchangeDialog = new Dialog(activity, R.style.Button_Dialog);
        cancelExchangeDialog.setCancelable(true);
        View exchangeView = getLayoutInflater().inflate(R.layout.dialog_cancelexchange, null);
        // The button locals are reused for the exchange dialog. Their ids differ from the
        // cancel-return buttons, which is how onClick tells the two dialogs apart.
        noButton = exchangeView.findViewById(R.id.tv_no_exchange);
        yesButton = exchangeView.findViewById(R.id.tv_yes_exchange);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        cancelExchangeDialog.setContentView(exchangeView);

        journeyLayout = rootView.findViewById(R.id.sequenceLayout);
    }

    @Override
    public void onClick(View view) {
        // Every click wired with this fragment as listener arrives here and is told apart by view
        // id. Ids without a case are ignored.
        switch (view.getId()){
            case R.id.tv_no:
                cancelReturnDialog.cancel();
                break;
            case R.id.tv_no_exchange:
                cancelExchangeDialog.cancel();
                break;
            case R.id.tv_rapidwallet :
                eventBus.navigateToFragment(206, null);
                break;
            case R.id.tv_yes:
                // The confirmation sends request type 38 with just the order number behind a
                // non-cancelable progress indicator. It is skipped while no details have loaded.
                if (orderData != null){
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject reqObj = new RequestObject(38, orderData.getOrderNo(), activity, "cancelReturnByOrderNo");
                    TransportManager.getInstance().passData(reqObj);
                }
                break;
            case R.id.tv_yes_exchange :
                if (orderData != null){
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject reqObj = new RequestObject(41, orderData.getOrderNo(), activity, "cancelExchange");
                    TransportManager.getInstance().passData(reqObj);
                }
                break;
            case R.id.cancelreturnorderlayout :
                cancelReturnDialog.show();
                break;
            case R.id.returnorderlayout :
                if (orderData != null){
                    eventBus.navigateToFragment(204, orderData);
                }
                break;
            case R.id.exchangeorderlayout :
                // Passes orderData as it stands, without the null check the return and cancel rows
                // perform.
                eventBus.navigateToFragment(170, orderData);
                break;
            case R.id.cancelexchangeorderlayout :
                cancelExchangeDialog.show();
                break;
            case R.id.cancelorderlayout :
                if (orderData != null){
                    eventBus.navigateToFragment(203, orderData);
                }
                break;
            case R.id.ll_help :
                eventBus.navigateToFragment(153, null);
                break;
            case R.id.tv_edit_bank :
                // The edit-bank link only fetches the saved account. The sheet opens in the
                // request type 52 reply, and only when the server returns account data.
                DialogUtils.showDefaultProgressCancelable(activity, true);
                RequestObject reqobj = new RequestObject(52, null, activity, "getAccountData");
                TransportManager.getInstance().passData(reqobj);
                break;
            case R.id.tv_select_refund_mode_new_account :
                submitBankAccount();
                break;
            case R.id.tv_invite :
                shareApp();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The launcher is unregistered when the fragment is destroyed, so no permission result
        // reaches this instance afterwards.
        super.onDestroy();
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sends the order-details title header and several other events to eventBus on each
        // resume, including this fragment itself as the payload of 20002.
        eventBus.handleEvent(501, new HeaderData(false, getString(R.string.ORDER_DETAILS), false, false, true, false, true));
        eventBus.handleEvent(5002, 123);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        // Puts this instance's own order back into the shared static before fetching, so returning
        // to this screen reloads its order even if another instance changed currentOrder.
        if (ownOrder != null) {
            currentOrder = ownOrder;
        }
        // Runs on every resume, so the details reload each time the screen comes back to the
        // foreground.
        fetchOrderDetails();
    }
}
