/*
 * Shows one order group and lets the user act on it. onResume puts this instance's group back into
 * the shared static field and calls fetchOrderGroupData, which sends request type 68.
 * onSuccessResponse sends that reply to bindOrderDetails, which fills the views and dialogs that
 * bindViews created in onCreateView, so bindViews must run before any reply arrives. Clicks from
 * the layout and dialogs go through onClick, and product taps from the adapters go through
 * onItemAction. Two further flows run here: a bank-account edit (request 52, then
 * submitBankDetails, request 75, a success dialog, then a refetch) and a product-image share gated
 * by a runtime permission.
 */
package app.ui;

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExchangeProductAdapter;
import app.adapter.OrderProductAdapter;
import app.adapter.OrderStatusSequenceAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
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
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderBasicDataAtProductLevel;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderDetailRequest;
import com.dorrotia.pojo.OrderDetailSharingContent;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderStatusJourneyData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundFailureData;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SharingContentDetail;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.TransferMoneyResponse;
import com.dorrotia.pojo.UserRedirectionData;
import com.dorrotia.sequencelayout.SequenceLayout;

import java.util.HashMap;
import java.util.List;

import app.constants.ActionStatus;

import app.listener.DataListener;

/**
 * Receives callbacks from its three interfaces. onItemAction takes adapter taps. onClick takes
 * every view click and routes it by id. onSuccessResponse and onFailureResponse take
 * TransportManager replies, keyed by the request type each RequestObject was built with. passData
 * takes numbered events.
 */
public class GroupOrderDetailsFragment extends BaseFragment implements DataListener, View.OnClickListener, EventListener {
    /**
     * Static, so every instance shares it; each instance puts back its own group on resume.
     * fetchOrderGroupData does nothing while it is null.
     */
    public static OrderGroupBasicData groupOrderBasicData = null;
    /**
     * Per-instance copy of the group given to newInstance. It stays null when the fragment is
     * built through the empty constructor, and onResume then leaves the static field as it is.
     */
    private OrderGroupBasicData ownGroup;


    /**
     * Prepaid saving picked in bindOrderDetails and subtracted from the group price in the
     * displayed total. For example, a group price of 1000 with a saving of 50 and a COD charge of
     * 40 shows 990.
     */
    public int prepaidSavingAmount;
    public TextView codAmountText;

    public LinearLayout codAmountLayout;
    public RecyclerView returnProductsRecycler;
    public MaterialCardView declineCardView;
    public TextView declineMessageText;
    /**
     * Created once per view in bindViews. cancelDialog opens from the cancel-return layout.
     * bankDialog opens when account data arrives, and successDialog opens after the account edit
     * succeeds.
     */
    public Dialog cancelDialog, exchangeDialog, returnDialog, cancelExchangeDialog, exchangeProductDialog;
    /**
     * The last group detail bound from a 200 reply to request 68. It is null until then, and the
     * onClick branches that navigate with it check for null first.
     */
    public OrderGroupDetailData orderGroupDetail;
    public OrderBasicDataAtProductLevel orderLevelData;
    /**
     * The product last tapped through iv_product in onItemAction. The dialog "next" buttons in
     * onClick refuse to continue while it is null.
     */
    public ProductOrderData selectedProductOrder;
    public TextView cancelYesText, cancelNoText, exchangeNoText, exchangeYesText;
    public TextView totalPayableText;
    public LinearLayout codChargeLayout;
    public TextView codChargeText;
    public TextView comboPriceText;
    public TextView orderDetailsRefundText;
    public TextView youSavedText;
    public TextView totalItemsText;
    public RelativeLayout cancelOrderLayout;
    public LinearLayout orderStatusLayout, youSavedLayout;
    public TextView dateInfoText, dateText, mrpText;
    public LinearLayout returnOrderLayout;
    public TextView shippingChargeText;
    public TextView walletMoneyText;
    public LinearLayout walletMoneyAppliedLayout;
    public LinearLayout cancelReturnOrderLayout;
    public TextView rapidWalletText;
    public RelativeLayout orderDetailsLayout;
    public LinearLayout orderActionLayout, mainOrderDetailLayout;
    public LinearLayout dateInfoLayout, refundWithDateLayout;
    public LinearLayout refundFailureLayout;
    public LinearLayout refundMessageLayout, mrpLayout;
    public Dialog successDialog;
    public Dialog bankDialog;
    public TextView editBankText;
    public EditText beneficiaryEdit, accountNumberEdit, reenterAccountEdit, bankNameEdit, ifscCodeEdit;
    public TextView selectRefundModeText;
    public RecyclerView exchangeSelectRecycler;
    public ImageView failureImage;
    public TextView refundFailHeaderText;
    public TextView refundMessageText, refundDateText;
    public TextView refundFailDetailsText;
    public TextView referralCountText, earnCoinText;
    public TextView inviteText;
    public TextView contactNumberText, addressText, nameText;
    public TextView orderNoText, orderPlacedText, amountText;
    public TextView paymentModeText;
    public TextView groupPriceDetailsText, groupPriceText;
    public RecyclerView productsRecycler, exchangeProductsRecycler;
    public SequenceLayout statusSequenceLayout;
    /**
     * True when shareProductImage asked for READ_MEDIA_IMAGES on API 33 and above, false when it
     * asked for WRITE_EXTERNAL_STORAGE. The denial path and showPermissionRationale read it to
     * know which permission to check and request again.
     */
    public boolean mediaPermissionMode;
    public LinearLayout helpLayout;
    public LinearLayout prepaidDiscountLayout, payOnDeliveryLayout, orderConfirmationAmountLayout;
    public TextView orderConfirmationAmountText, payOnDeliveryText, prepaidDiscountText;
    /**
     * Set from getActivity() in onCreateView. fetchOrderGroupData uses it for the progress dialog
     * and bindOrderDetails uses it for string formatting, so both expect onCreateView to have run.
     */
    public Activity hostActivity;
    public View rootView;
    /**
     * The rationale snackbar from showPermissionRationale. It is kept here so the grant path in
     * handleMediaPermissionResult can dismiss it. This field is separate from
     * BaseFragment.snackbar, which passData clears.
     */
    public Snackbar snackbar;

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed; the Activity Result API requires registration before the fragment is created.
     * Each permission answer goes to handleMediaPermissionResult as a Boolean.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::handleMediaPermissionResult
    );

    /**
     * The framework recreates fragments through this constructor. That leaves ownGroup null, so
     * the group then comes only from the static field.
     */
    public GroupOrderDetailsFragment() {
        // Empty constructor required
    }

    /**
     * Writes the model to both the static field and the new instance's ownGroup. The static field
     * gives fetchOrderGroupData a group at once, and ownGroup lets this instance reclaim its group
     * on resume if another instance has overwritten the static field meanwhile.
     */
    public static Fragment newInstance(OrderGroupBasicData model) {
        groupOrderBasicData = model;
        GroupOrderDetailsFragment fragment = new GroupOrderDetailsFragment();
        fragment.ownGroup = model;
        return fragment;
    }

    /**
     * Handle success OK click
     */
    private void onSuccessOkClick(View view) {
        // Closing the success dialog refetches the group, so the screen is rebuilt from a fresh
        // response after the bank details were accepted. The dialog is not cancelable, so this
        // button is the only way out of it.
        successDialog.cancel();
        fetchOrderGroupData();
    }

    /**
     * Handle bank dialog close click
     */
    private void onBankDialogCloseClick(View view) {
        bankDialog.cancel();
    }

    /**
     * Handle media permission result
     */
    private void handleMediaPermissionResult(Boolean isGranted) {
        // On grant, walks orderLevelData down to its sharing data and product icon URL, and shares
        // only if every level is non-null; otherwise nothing happens. On denial, it checks the
        // rationale flag for whichever permission mediaPermissionMode says was asked. If a
        // rationale may be shown, a snackbar offers to ask again; if not (typically after the user
        // chose not to be asked again), a toast points to system settings.
        if (isGranted) {
            try {
                if (orderLevelData != null && orderLevelData.getOrderDetailSharingContent() != null) {
                    OrderDetailSharingContent orderDetailSharingContent = orderLevelData.getOrderDetailSharingContent();

                    if (orderDetailSharingContent.getSharingContentDetail() != null) {
                        SharingContentDetail sharingContentDetail = orderDetailSharingContent.getSharingContentDetail();

                        if (sharingContentDetail.getSharingData() != null) {
                            SharingData sharingData = sharingContentDetail.getSharingData();

                            if (orderLevelData.getProductOrderData() != null) {
                                ProductOrderData productOrderData = orderLevelData.getProductOrderData();

                                if (productOrderData.getIconURL() != null) {
                                    // shareProductImage checks the permission again. Since it was
                                    // just granted, the call goes straight to tracking and sending
                                    // the share.
                                    shareProductImage(sharingData, productOrderData.getIconURL(), productOrderData);
                                }
                            }
                        }
                    }
                }
            } catch (ActivityNotFoundException e) {
                // Thrown when no installed app can handle the share intent, so the user gets a
                // not-supported message instead of a crash.
                DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
            }

            // Removes a rationale snackbar left over from an earlier denial, now that the
            // permission has been granted.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        } else {
            // mediaPermissionMode tells which permission was requested: READ_MEDIA_IMAGES on API
            // 33 and above, WRITE_EXTERNAL_STORAGE below. Checking the rationale flag of the other
            // permission would give the wrong answer.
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

    /**
     * Request media permission
     */
    private void requestMediaPermission(View view) {
        // Used as the snackbar OK action in media mode. The View argument exists only to match the
        // listener signature, and the answer comes back through handleMediaPermissionResult.
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Request storage permission
     */
    private void requestStoragePermission(View view) {
        // The OK action of the snackbar below API 33. It asks for storage write access, and the
        // result again goes to handleMediaPermissionResult.
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Toggles the cancel, return and cancel-return layouts directly from their flags. The
     * container orderActionLayout is shown when any of the five action flags is true, so the two
     * exchange flags change only whether the container appears.
     */
    public void setActionButtonsVisibility(boolean isCancelVisible,
                                              boolean isReturnVisible,
                                              boolean isCancelReturnVisible,
                                              boolean isExchangeVisible,
                                              boolean isExchangeCancelVisible,
                                              boolean isCancelOrderLayoutVisible) {
        cancelOrderLayout.setVisibility(isCancelVisible ? VISIBLE : GONE);
        returnOrderLayout.setVisibility(isReturnVisible ? VISIBLE : GONE);
        cancelReturnOrderLayout.setVisibility(isCancelReturnVisible ? VISIBLE : GONE);
        // For example, RETURN_EXCHANGE passes return=true and exchange=true, so returnOrderLayout
        // and the container are visible while the cancel layouts stay gone.
        boolean isAnyVisible = isCancelVisible || isReturnVisible || isExchangeVisible || isExchangeCancelVisible || isCancelReturnVisible;
        orderActionLayout.setVisibility(isAnyVisible ? VISIBLE : GONE);
    }

    /**
     * Bind order details
     */
    public final void bindOrderDetails(OrderGroupDetailData orderGroupDetailData) {
        // A null reply returns before any view is touched, so whatever was bound earlier stays on
        // screen.
        if (orderGroupDetailData == null) {
            return;
        }
        // Referral texts come from the AppSession singleton and are written only when the values
        // are present. Otherwise the views keep their previous or layout text.
        if (AppSession.getInstance().getRcCountForAppShare() != null) {
            AppUtils.setTextOrHide(earnCoinText, "Earn " + AppSession.getInstance().getRcCountForAppShare());
        }

        if (AppSession.getInstance().getTotalAllowedRCCountForAppShare() != null) {
            AppUtils.setTextOrHide(referralCountText, "referrals up to " + AppSession.getInstance().getTotalAllowedRCCountForAppShare() + " referrals");
        }
        // Reset before each bind so a saving from an earlier reply is not subtracted again when
        // the current reply has no prepaid discount.
        prepaidSavingAmount = 0;
        // This block runs only while the shared static group is set. It copies the date colours
        // and status journey back into that shared object, which is the same object handed to
        // OrderProductAdapter further down.
        if (groupOrderBasicData != null) {
            groupOrderBasicData.setDateColorData(orderGroupDetailData.getDateColorData());
            if (orderGroupDetailData.getOrderStatusJourneyData() != null) {
                groupOrderBasicData.setOrderStatusJourneyData(orderGroupDetailData.getOrderStatusJourneyData());
            }
            if(orderGroupDetailData.getPaymentAdditionalData()!=null){
                PaymentAdditionalData paymentAdditionalData=orderGroupDetailData.getPaymentAdditionalData();
                // savingAmount takes precedence; savingAmountWhenWalletIsSelected is used only
                // when savingAmount is 0. Whichever is shown is also kept in prepaidSavingAmount
                // for the total below. That field is reset to 0 before each bind.
                if(paymentAdditionalData.getPrepaidDiscountData()!=null){
                    PrepaidDiscountData prepaidDiscountData=paymentAdditionalData.getPrepaidDiscountData();
                    // For example, a savingAmount of 0 with savingAmountWhenWalletIsSelected of 30
                    // shows the formatted 30 with a leading minus sign and sets
                    // prepaidSavingAmount to 30. When both are 0 the row is hidden and the saving
                    // stays 0.
                    if(prepaidDiscountData.getSavingAmount()!=0){
                        AppUtils.setTextOrHide(prepaidDiscountText,
                                "-" + AppUtils.formatRupeeWithSpace(String.valueOf(prepaidDiscountData.getSavingAmount())));
                        prepaidSavingAmount=prepaidDiscountData.getSavingAmount();
                        prepaidDiscountLayout.setVisibility(VISIBLE);
                    }else if(prepaidDiscountData.getSavingAmountWhenWalletIsSelected()!=0){
                        AppUtils.setTextOrHide(prepaidDiscountText,
                                "-" + AppUtils.formatRupeeWithSpace(String.valueOf(prepaidDiscountData.getSavingAmountWhenWalletIsSelected())));
                        prepaidSavingAmount=prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                        prepaidDiscountLayout.setVisibility(VISIBLE);
                    }else{
                        prepaidDiscountLayout.setVisibility(GONE);
                    }
                }else{
                    prepaidDiscountLayout.setVisibility(GONE);
                }
                if(paymentAdditionalData.getCodConfirmationData()!=null){
                    CodConfirmationData  codConfirmationData=paymentAdditionalData.getCodConfirmationData();
                    // The COD split needs a nonzero fee and a group price. The pay-on-delivery
                    // part is the integer group price minus the fee: a group price of 999 and a
                    // fee of 100 show 100 now and 899 on delivery. In every other case both rows
                    // are hidden.
                    if(codConfirmationData.getCodConfirmationFee()!=0 && orderGroupDetailData.getGroupPrice()!=null){
                        AppUtils.setTextOrHide(orderConfirmationAmountText,
                               AppUtils.formatRupeeWithSpace( String.valueOf(codConfirmationData.getCodConfirmationFee())));
                        AppUtils.setTextOrHide(payOnDeliveryText,
                                AppUtils.formatRupeeWithSpace( String.valueOf(orderGroupDetailData.getGroupPrice().intValue()-codConfirmationData.getCodConfirmationFee())));
                        payOnDeliveryLayout.setVisibility(VISIBLE);
                        orderConfirmationAmountLayout.setVisibility(VISIBLE);
                    }else{
                        payOnDeliveryLayout.setVisibility(GONE);
                        orderConfirmationAmountLayout.setVisibility(GONE);
                    }
                }else{
                    payOnDeliveryLayout.setVisibility(GONE);
                    orderConfirmationAmountLayout.setVisibility(GONE);
                }
            }else{
                payOnDeliveryLayout.setVisibility(GONE);
                orderConfirmationAmountLayout.setVisibility(GONE);
                prepaidDiscountLayout.setVisibility(GONE);
            }
        }
        // Total shown = integer group price − prepaidSavingAmount + COD charge, with a missing
        // charge counted as 0. intValue() drops any fraction, so 999.9 counts as 999: with a
        // saving of 0 and a charge of 40 the total is 1039.
        if (orderGroupDetailData.getGroupPrice() != null) {
           Integer groupPrice =  orderGroupDetailData.getGroupPrice().intValue() - prepaidSavingAmount;
           int  codCharges = 0;
           if(orderGroupDetailData.getCodCharge()!=null){
               codCharges= orderGroupDetailData.getCodCharge().intValue();
           }
           Integer totalAmount=groupPrice+codCharges;
            AppUtils.setTextOrHide(groupPriceText,hostActivity.getString(R.string.rupees_value, String.valueOf(totalAmount)));
            AppUtils.setTextOrHide(groupPriceDetailsText, orderGroupDetailData.getGroupLabel());
        }

        // The address block is filled on every bind, whatever else the reply holds.
        bindAddress(orderGroupDetailData.getAddressData());

        if (orderGroupDetailData.getProductOrderDataList() != null &&
                orderGroupDetailData.getProductOrderDataList().size() > 0) {
            List<ProductOrderData> productOrderDataList = orderGroupDetailData.getProductOrderDataList();

            // The stored size mapping is keyed by product category, then by raw size. A product
            // whose category and size both match an entry gets that entry's label as its
            // displayable size. Products with no category, an unknown category or an unmapped size
            // keep their existing displayable size.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData sizeMapping = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (sizeMapping.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySizeLabelMap = sizeMapping.getDisplaySizeMapping();
                    for (ProductOrderData productOrderData : productOrderDataList) {
                        String category = productOrderData.getProductCategory();
                        if (category != null && displaySizeLabelMap.containsKey(category)) {
                            HashMap<String, String> enumMap = displaySizeLabelMap.get(category);
                            if (enumMap != null && enumMap.containsKey(productOrderData.getSize())) {
                                productOrderData.setDisplayableSize(enumMap.get(productOrderData.getSize()));
                            }
                        }
                    }
                }
            }
            // The product list gets the shared static group as extra data. One
            // ExchangeProductAdapter instance is set on the three dialog recyclers, so the
            // exchange, return and exchange-product dialogs all list the same products, and taps
            // in them reach onItemAction.
            OrderProductAdapter adapter = new OrderProductAdapter(activity, productOrderDataList,
                    groupOrderBasicData,this);
            productsRecycler.setAdapter(adapter);
            ExchangeProductAdapter exchangeAdapter = new ExchangeProductAdapter(activity, orderGroupDetailData.getProductOrderDataList(), this);
            exchangeProductsRecycler.setAdapter(exchangeAdapter);
            returnProductsRecycler.setAdapter(exchangeAdapter);
            exchangeSelectRecycler.setAdapter(exchangeAdapter);
        }

        // Shows the date label and date, coloured by colorCode when one is given. Color.parseColor
        // accepts strings such as #RRGGBB or a named colour. The refund block further down can
        // override dateInfoLayout's visibility again.
        if (orderGroupDetailData.getDateColorData() != null) {
            DateColorData dateColorData = orderGroupDetailData.getDateColorData();
            dateInfoText.setText(dateColorData.getDateLabel());
            dateText.setText(dateColorData.getDate());
            if (dateColorData.getColorCode() != null) {
                dateText.setTextColor(Color.parseColor(dateColorData.getColorCode()));
            }
            dateInfoText.setVisibility(VISIBLE);
            dateText.setVisibility(VISIBLE);
            dateInfoLayout.setVisibility(VISIBLE);
        } else {
            dateInfoText.setVisibility(GONE);
            dateText.setVisibility(GONE);
            dateInfoLayout.setVisibility(GONE);
        }

        // A decline message takes precedence over the action status message. Both go into the same
        // card and text view, and the card is hidden when neither is present.
        if (orderGroupDetailData.getDeclineMessage() != null) {
            AppUtils.setTextOrHide(declineMessageText, orderGroupDetailData.getDeclineMessage());
            declineCardView.setVisibility(VISIBLE);
        }else if(orderGroupDetailData.getActionStatusMessage()!=null){
            AppUtils.setTextOrHide(declineMessageText,orderGroupDetailData.getActionStatusMessage());
            declineCardView.setVisibility(VISIBLE);
        } else {
            declineCardView.setVisibility(GONE);
        }

        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps any paint flags the view already had and crosses
        // out the MRP.
        if (orderGroupDetailData.getTotalMrp() != null) {
            AppUtils.setTextOrHide(mrpText, "₹" + orderGroupDetailData.getTotalMrp());
            mrpText.setPaintFlags(mrpText.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);
            mrpLayout.setVisibility(VISIBLE);
        } else {
            mrpLayout.setVisibility(GONE);
        }

        // A missing fee and a fee of exactly 0.0 both show "FREE" in the positive colour. Any
        // other amount is formatted through the rupees_value string.
        if (orderGroupDetailData.getShippingFee() != null) {
            if (orderGroupDetailData.getShippingFee().doubleValue() == 0.0) {
                shippingChargeText.setText("FREE");
                shippingChargeText.setTextColor(getResources().getColor(R.color.positive_50));
            } else {
                shippingChargeText.setText(getString(R.string.rupees_value, String.valueOf(orderGroupDetailData.getShippingFee())));
            }
        } else {
            shippingChargeText.setTextColor(getResources().getColor(R.color.positive_50));
            shippingChargeText.setText("FREE");
        }

        // Picks one refund state, in this order: a failure, then a refunded date, then a plain
        // refund message, then none. Each state shows exactly one of the refund-failure,
        // refund-with-date, refund-message and date-info layouts and hides the other three,
        // overriding the dateInfoLayout visibility set earlier.
        if (orderGroupDetailData.getRefundInformationData() != null) {
            RefundInformationData refundInformationData = orderGroupDetailData.getRefundInformationData();
            if (refundInformationData.getRefundFailureData() != null) {
                refundFailureLayout.setVisibility(VISIBLE);
                refundWithDateLayout.setVisibility(GONE);
                refundMessageLayout.setVisibility(GONE);
                dateInfoLayout.setVisibility(GONE);

                RefundFailureData refundFailureData = refundInformationData.getRefundFailureData();
                AppUtils.setTextOrHide(refundFailHeaderText, refundFailureData.getHeader());
                AppUtils.setTextOrHide(refundFailDetailsText, refundFailureData.getDetailMessage());

                // Account status is compared ignoring case. FAILED shows the red mark and the
                // edit-bank button, UPDATED shows the updated icon without the button, and any
                // other value shows the red mark without the button.
                if ("FAILED".equalsIgnoreCase(refundFailureData.getAccountStatus())) {
                    failureImage.setImageResource(R.drawable.explainer_mark_red);
                    editBankText.setVisibility(VISIBLE);
                } else if ("UPDATED".equalsIgnoreCase(refundFailureData.getAccountStatus())) {
                    failureImage.setImageResource(R.drawable.updated);
                    editBankText.setVisibility(GONE);
                } else {
                    editBankText.setVisibility(GONE);
                    failureImage.setImageResource(R.drawable.explainer_mark_red);
                }

            } else {
                if (refundInformationData.getRefundedDate() != null) {
                    refundFailureLayout.setVisibility(GONE);
                    dateInfoLayout.setVisibility(GONE);
                    refundMessageLayout.setVisibility(GONE);
                    refundWithDateLayout.setVisibility(VISIBLE);
                    AppUtils.setTextOrHide(refundDateText, refundInformationData.getRefundedDate());
                    AppUtils.setTextOrHide(orderDetailsRefundText, refundInformationData.getRefundMessage());
                } else {
                    if (refundInformationData.getRefundMessage() != null) {
                        refundFailureLayout.setVisibility(GONE);
                        dateInfoLayout.setVisibility(GONE);
                        refundMessageLayout.setVisibility(VISIBLE);
                        refundWithDateLayout.setVisibility(GONE);
                        AppUtils.setTextOrHide(refundMessageText, refundInformationData.getRefundMessage());
                    } else {
                        refundFailureLayout.setVisibility(GONE);
                        refundWithDateLayout.setVisibility(GONE);
                        refundMessageLayout.setVisibility(GONE);
                        dateInfoLayout.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            refundFailureLayout.setVisibility(GONE);
            refundWithDateLayout.setVisibility(GONE);
            refundMessageLayout.setVisibility(GONE);
            dateInfoLayout.setVisibility(VISIBLE);
        }

        // getWalletMoney is compared against 0.0 as a primitive. The applied-wallet row appears
        // only for a nonzero amount, which is printed with a rupee sign.
        if (orderGroupDetailData.getWalletMoney() != 0.0) {
            AppUtils.setTextOrHide(walletMoneyText, "₹" + orderGroupDetailData.getWalletMoney());
            walletMoneyAppliedLayout.setVisibility(VISIBLE);
        } else {
            walletMoneyAppliedLayout.setVisibility(GONE);
        }

        // With a COD charge above 0, total payable = order amount + charge + wallet: 500 + 40 +
        // 100 gives 640.0. The separate COD amount, 500 + 40 = 540.0, appears only when wallet
        // money was used. Without a charge, total payable is order amount + wallet.
        if (orderGroupDetailData.getCodCharge() != null && orderGroupDetailData.getCodCharge().intValue() > 0) {
            AppUtils.setTextOrHide(codChargeText, "₹" + orderGroupDetailData.getCodCharge());
            codChargeLayout.setVisibility(VISIBLE);
            double totalPayable = orderGroupDetailData.getOrderAmount()
                    + orderGroupDetailData.getCodCharge().intValue() + orderGroupDetailData.getWalletMoney();
            AppUtils.setTextOrHide(totalPayableText, AppUtils.formatRupeeWithSpace(String.valueOf(totalPayable)));
            if (orderGroupDetailData.getWalletMoney() != 0.0) {
                double codamount = orderGroupDetailData.getOrderAmount() + orderGroupDetailData.getCodCharge().intValue();
                AppUtils.setTextOrHide(codAmountText, "₹" + codamount);
                codAmountLayout.setVisibility(VISIBLE);
            } else {
                codAmountLayout.setVisibility(GONE);
            }
        } else {
            codChargeLayout.setVisibility(GONE);
            codAmountLayout.setVisibility(GONE);
            double totalPayable = orderGroupDetailData.getOrderAmount() + orderGroupDetailData.getWalletMoney();
            AppUtils.setTextOrHide(totalPayableText, AppUtils.formatRupeeWithSpace(String.valueOf(totalPayable)));
        }

        if (orderGroupDetailData.getOrderStatusJourneyDataList() != null &&
                orderGroupDetailData.getOrderStatusJourneyDataList().size() > 0) {
            List<OrderStatusJourneyData> statusList = orderGroupDetailData.getOrderStatusJourneyDataList();

            // Mark steps completed up to and including the current status
            for (OrderStatusJourneyData status : statusList) {
                status.setCompletedStep(true);

                if (status.getIsCurrentStatus()) {
                    break;
                }
            }

            OrderStatusSequenceAdapter adapter = new OrderStatusSequenceAdapter(statusList);
            statusSequenceLayout.setAdapter(adapter);
            statusSequenceLayout.setVisibility(VISIBLE);
        }

        // A case-insensitive match against the ActionStatus constants chooses which action buttons
        // appear. An unknown or missing status hides them all, container included.
        if (orderGroupDetailData.getActionStatus() != null) {
            String actionStatus = orderGroupDetailData.getActionStatus();
            if (ActionStatus.CANCEL.equalsIgnoreCase(actionStatus)) {
                // Cancel only
                setActionButtonsVisibility(true, false, false, false, false, true);
            }else if (ActionStatus.RETURN.equalsIgnoreCase(actionStatus)) {
                // Return only
                setActionButtonsVisibility(false, true, false, false, false, true);
            }else if(ActionStatus.EXCHANGE.equalsIgnoreCase(actionStatus)){
                // Exchange only
                setActionButtonsVisibility(false, false, false, true, false, true);
            }else if(ActionStatus.CANCEL_RETURN.equalsIgnoreCase(actionStatus)){
                //cancel return request
                setActionButtonsVisibility(false, false, true, false, false, true);
            }else if(ActionStatus.CANCEL_EXCHANGE.equalsIgnoreCase(actionStatus)){
                //cancel exchange request
                setActionButtonsVisibility(false, false, false, false, true, true);
            }  else if(ActionStatus.RETURN_EXCHANGE.equalsIgnoreCase(actionStatus)){
                //return +exchange request
                setActionButtonsVisibility(false, true, false, true, false, true);
            }else {
                // None visible
                setActionButtonsVisibility(false, false, false, false, false, false);
            }
        }else{
            // default
            setActionButtonsVisibility(false, false, false, false, false, false);
        }

        // Plain setText, so this text stays visible even when the order date is empty.
        orderPlacedText.setText("Placed on:" + orderGroupDetailData.getOrderDate());
        if (orderGroupDetailData.getDateColorData() != null) {
            AppUtils.setTextOrHide(dateInfoText, orderGroupDetailData.getDateColorData().getDateLabel());
            AppUtils.setTextOrHide(dateText, orderGroupDetailData.getDateColorData().getDate());
        }
        if (orderGroupDetailData.getDateColorData() != null
                && orderGroupDetailData.getDateColorData().getColorCode() != null) {
            dateText.setTextColor(Color.parseColor(orderGroupDetailData.getDateColorData().getColorCode()));
        }
        // amountText uses the total product price. comboPriceText uses the raw group price,
        // without the prepaid-saving and COD adjustments made to groupPriceText above.
        amountText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(orderGroupDetailData.getTotalProductPrice())));
        paymentModeText.setText(orderGroupDetailData.getPaymentMedium());
        orderNoText.setText(String.valueOf(orderGroupDetailData.getOrderGroupNo()));
        comboPriceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(orderGroupDetailData.getGroupPrice())));

        // The saving is truncated by intValue() before the check, so 0.5 becomes 0 and the row is
        // hidden. Only a positive whole amount is shown.
        if (orderGroupDetailData.getYouSaved() != null) {
            if (orderGroupDetailData.getYouSaved().intValue() <= 0) {
                youSavedLayout.setVisibility(GONE);
            } else {
                youSavedText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(orderGroupDetailData.getYouSaved())));
                youSavedLayout.setVisibility(VISIBLE);
            }
        } else {
            youSavedLayout.setVisibility(GONE);
        }

        totalItemsText.setText(String.valueOf(orderGroupDetailData.getTotalQty()));
    }

    /**
     * Bind address
     */
    public final void bindAddress(AddressData addressData) {
        // Reads fields of addressData directly, so the caller must pass a non-null address. With
        // address2 the text is "A1 A2", a newline, then "City-Pin,State"; without address2 it is
        // "A1", a newline, then "City-Pin,State".
        AppUtils.setTextOrHide(nameText, addressData.getAddressName());
        AppUtils.setTextOrHide(contactNumberText, addressData.getContact());

        String fullAddress;
        if (addressData.getAddress2() != null) {
            fullAddress = addressData.getAddress1() + " " + addressData.getAddress2() + "\n" +
                    addressData.getCity() + "-" + addressData.getPinCode() + "," +
                    addressData.getState();
        } else {
            fullAddress = addressData.getAddress1() + "\n" + addressData.getCity() + "-" +
                    addressData.getPinCode() + "," + addressData.getState();
        }

        AppUtils.setTextOrHide(addressText, fullAddress);
    }

    /**
     * Show field error
     */
    public final void showFieldError(String error, EditText editText) {
        // Puts the error on the field, moves focus there and runs the shake animation.
        // submitBankDetails calls it for the first field that fails validation.
        editText.setError(error);
        editText.requestFocus();
        shakeView(editText);
    }

    /**
     * Track WhatsApp share
     */
    public final void trackWhatsappShare(SharingData sharingData, Long pid) {
        // Logs an R_SHARE_CLICK event with medium WHATSAPP and source ORDER_DETAILS_SCREEN. The
        // sharing text and code come from sharingData, and the event id is the product article id
        // passed in by shareProductImage.
        HashMap<String, Object> hMap = new HashMap<>();
        hMap.put("MEDIUM", "WHATSAPP");
        hMap.put("SHARING_TEXT", sharingData.getSharingText());
        hMap.put("SHARING_CODE", sharingData.getSharingCode());
        hMap.put("SOURCE", "ORDER_DETAILS_SCREEN");

        EventData shareEvent = new EventData("R_SHARE_CLICK", hMap, pid);
        trackEvent(shareEvent);
    }

    /**
     * Shake view
     */
    public final void shakeView(EditText editText) {
        // Loads R.anim.shake for each call and starts it on the field.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(shake);
    }

    /**
     * Show permission rationale
     */
    public final void showPermissionRationale() {
        // Does nothing when the fragment has no view. In media mode the snackbar appears only on
        // API 33 and above, which matches shareProductImage, since that is the only place media
        // mode is set to true. The snackbar stays until OK is pressed or it is dismissed, and OK
        // asks for the same permission again.
        if (getView() != null) {
            if (mediaPermissionMode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    snackbar = Snackbar.make(getView(),
                            getString(R.string.permission_rationale_for_sharing),
                            Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(Color.WHITE)
                            .setAction("OK", this::requestMediaPermission);
                    snackbar.show();
                }
            } else {
                snackbar = Snackbar.make(getView(),
                        getString(R.string.permission_rationale_for_sharing),
                        Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction("OK", this::requestStoragePermission);
                snackbar.show();
            }
        }
    }

    /**
     * Handle item clicks from the product adapters
     */
    @Override
    public void onItemAction(int viewId, Object item) {
        // An iv_product tap only records the selected product for the dialog buttons. A
        // myorderimage tap builds the product-detail listing, logs R_PRODUCT_CLICK and navigates
        // with code 106. Any other id is ignored. item must be a ProductOrderData for both ids.
        if (viewId == R.id.iv_product) {
            selectedProductOrder = (ProductOrderData) item;
        } else if (viewId == R.id.myorderimage) {
            ProductOrderData productOrderData = (ProductOrderData) item;
            AllProductData allProductData = new AllProductData();
            allProductData.setListingId(productOrderData.getProductArticleId());
            allProductData.setListingType("LISTING_TYPE_PRODUCT_DETAIL");
            allProductData.setTitle(productOrderData.getProductTitle());
            allProductData.setProductDetailFlowType("NORMAL_FLOW");
            // Analytics attributes for the product-click event. Optional product fields are added
            // only when non-null.
            HashMap<String, Object> hMap = new HashMap<>();
            hMap.put("SOURCE", "ORDER_DETAILS_SCREEN");
            hMap.put("sourceId",allProductData.getListingId());
            hMap.put("sourceType","ORDER_DETAILS_SCREEN");
            if (productOrderData.getProductTitle() != null) {
                hMap.put("product_title", productOrderData.getProductTitle());
            }
            if(productOrderData.getPurchasePrice()!=null){
                hMap.put("price ",productOrderData.getPurchasePrice());
            }
            if (productOrderData.getIconURL() != null) {
                hMap.put("ICON_URL", productOrderData.getIconURL());
            }
            if (productOrderData.getMrp() != null) {
                hMap.put("mrp", productOrderData.getMrp());
            }
            if (productOrderData.getArticleNumber() != null) {
                hMap.put("articleNumber", productOrderData.getArticleNumber());
            }
            if (productOrderData.getProductCategory() != null) {
                hMap.put("productCategory", productOrderData.getProductCategory());
            }
            if (productOrderData.getProductColor() != null) {
                hMap.put("productColor", productOrderData.getProductColor());
            }
            if (productOrderData.getProductSubCategory() != null) {
                hMap.put("productSubCategory", productOrderData.getProductSubCategory());
            }
            if (productOrderData.getProductSubCategoryType() != null) {
                hMap.put("productSubCategoryType", productOrderData.getProductSubCategoryType());
            }
            // Tags the listing with the order-details screen as its source, with the listing id as
            // source id, before navigation.
            ContainerEngagementData containerEngagementData = new ContainerEngagementData();
            containerEngagementData.setSourceType("ORDER_DETAILS_SCREEN");
            containerEngagementData.setSourceId(String.valueOf(allProductData.getListingId()));
            allProductData.setContainerEngagementData(containerEngagementData);

            EventData productClickEvent = new EventData("R_PRODUCT_CLICK", hMap, allProductData.getListingId());
            trackEvent(productClickEvent);

            eventBus.navigateToFragment(106, allProductData);
        }
    }


    @Override
    public void onClick(View view) {
        // Routes every registered click by view id. Ids with no case fall through and do nothing.
        switch (view.getId()) {
            case R.id.cancelorderlayout:
                if (orderGroupDetail != null)
                    eventBus.navigateToFragment(222, orderGroupDetail);
                break;
            case R.id.returnorderlayout:
                if (orderGroupDetail != null) {
                    eventBus.navigateToFragment(223, orderGroupDetail);
                }
                break;
            case R.id.cancelreturnorderlayout:
                // Opens the confirmation dialog for cancelling a return. Its tv_yes button,
                // handled below, sends the actual request.
                cancelDialog.show();
                break;
            case R.id.tv_yes:
                if (orderGroupDetail != null) {
                    // The progress dialog cannot be dismissed while the cancel-return request
                    // (type 69, keyed by group number) is pending. onSuccessResponse and
                    // onFailureResponse both dismiss it.
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject requestObject = new RequestObject(69,
                            orderGroupDetail.getOrderGroupNo(),
                            activity, "cancelReturnByGroupOrderNo");
                    TransportManager.getInstance().passData(requestObject);
                }
                break;
            case R.id.tv_no:
                cancelDialog.cancel();
                break;
            case R.id.ll_help:
                eventBus.navigateToFragment(153, null);
                break;
            case R.id.tv_no_exchange:
                cancelExchangeDialog.cancel();
                break;
            // selectedProductOrder is only set by an iv_product click in onItemAction, so these
            // buttons need a product tapped first. The order number is copied only when present.
            case R.id.tv_d_exchange_product:
                if (selectedProductOrder == null) {
                    DialogUtils.showToastMessage(activity, "Please select product");
                } else {
                    exchangeProductDialog.cancel();
                    AllProductData allProductData = new AllProductData();
                    if (selectedProductOrder.getOrderNo() != null) {
                        allProductData.setOrderNumber(selectedProductOrder.getOrderNo());
                    }
                    eventBus.navigateToFragment(202, allProductData);
                }
                break;
            case R.id.tv_d_next:
                if (selectedProductOrder == null) {
                    DialogUtils.showToastMessage(activity, "Please select product");
                } else {
                    exchangeDialog.cancel();
                    OrderDataAtProductLevel ordersData = new OrderDataAtProductLevel();
                    ordersData.setProductOrderData(selectedProductOrder);
                    if (selectedProductOrder.getOrderNo() != null) {
                        ordersData.setOrderNo(selectedProductOrder.getOrderNo());
                    }
                    eventBus.navigateToFragment(170, ordersData);
                }
                break;
            case R.id.tv_d_return_next:
                if (selectedProductOrder == null) {
                    DialogUtils.showToastMessage(activity, "Please select product");
                } else {
                    returnDialog.cancel();
                    OrderDataAtProductLevel ordersData = new OrderDataAtProductLevel();
                    ordersData.setProductOrderData(selectedProductOrder);
                    // The return flow takes its order number from the group detail, while the
                    // exchange flows above copy it from the selected product.
                    ordersData.setOrderNo(orderGroupDetail.getOrderNo());
                    eventBus.navigateToFragment(225, ordersData);
                }
                break;
            case R.id.tv_rapidwallet:
                eventBus.navigateToFragment(206, null);
                break;
            case R.id.tv_edit_bank:
                // Requests the stored account data as request type 52. The reply fills the bank
                // sheet and opens it in onSuccessResponse.
                DialogUtils.showDefaultProgressCancelable(activity, true);
                RequestObject requestObject = new RequestObject(52, null, activity, "getAccountData");
                TransportManager.getInstance().passData(requestObject);
                break;
            case R.id.tv_select_refund_mode_new_account:
                submitBankDetails();
                break;
            case R.id.tv_invite:
                shareApp();
                break;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and binds views before anything else, because every later step reads
        // the fields bindViews fills.
        rootView = inflater.inflate(R.layout.fragment_group_order_details,
                container, false);
        hostActivity = getActivity();
        bindViews();
        // INVISIBLE rather than GONE keeps the layout's space while details are hidden until the
        // first 200 reply to request 68 makes them visible.
        orderDetailsLayout.setVisibility(View.INVISIBLE);
        // The three action layouts get their listeners here; all other click listeners are
        // attached inside bindViews.
        cancelOrderLayout.setOnClickListener(this);
        returnOrderLayout.setOnClickListener(this);
        cancelReturnOrderLayout.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this fragment's entry in the activity result registry when the fragment is
        // destroyed.
        if (permissionLauncher != null) {
            permissionLauncher.unregister();
        }
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object failureObj) {
        DialogUtils.dismissProgress();
        showError((ErrorData) failureObj);
    }

    @Override
    public void onResume() {
        // Each resume pushes header settings and several numbered events through eventBus, puts
        // this instance's group back into the static field, then fetches again, so returning to
        // the screen always reloads the data.
        super.onResume();
        HeaderData headerData = new HeaderData(false, getString(R.string.ORDER_DETAILS),
                false, false, true, false, true);
        eventBus.handleEvent(501, headerData
        );
        eventBus.handleEvent(5002, 221);
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);

        if (ownGroup != null) {
            groupOrderBasicData = ownGroup;
        }
        fetchOrderGroupData();
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Routes replies by request type. 68 binds the group. 69 confirms the cancelled return and
        // refetches the group. 41 confirms and requests product-level details as type 15. 52 fills
        // the bank sheet. 75 reports the account edit. Each branch acts only on code 200.
        switch (requestObject.getReqType()) {
            case 68:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    orderDetailsLayout.setVisibility(View.VISIBLE);
                    orderGroupDetail = (OrderGroupDetailData) result.getData();
                    mainOrderDetailLayout.setVisibility(View.VISIBLE);
                    bindOrderDetails(orderGroupDetail);
                }
                break;
            case 69:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    CancelResponse cancelResponse = (CancelResponse) result.getData();
                    DialogUtils.showToastMessage(activity, cancelResponse.getCancelMessage());
                    cancelDialog.cancel();
                    OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
                    // Builds the refetch directly, not through fetchOrderGroupData, so only the
                    // group number is sent (no notification data) and no new progress dialog
                    // appears.
                    orderDetailRequest.setOrderGroupNo(groupOrderBasicData.getOrderGroupNo());
                    RequestObject getOrderRequest = new RequestObject(68, orderDetailRequest, activity, "getOrderGroupData");
                    TransportManager.getInstance().passData(getOrderRequest);
                }
                break;
            case 41:
                DialogUtils.dismissProgress();
                if (result.getCode() == 200) {
                    CancelResponse cancelResponse = (CancelResponse) result.getData();
                    DialogUtils.showToastMessage(activity, cancelResponse.getCancelMessage());
                    cancelExchangeDialog.cancel();
                    OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
                    // Requests product-level details by the group detail's order number, as type
                    // 15, after the exchange cancellation message.
                    orderDetailRequest.setOrderNo(orderGroupDetail.getOrderNo());
                    RequestObject getOrderRequest = new RequestObject(
                            15, orderDetailRequest,
                            activity, "getOrderDetailsAtProductLevel");
                    TransportManager.getInstance().passData(getOrderRequest);
                }
                break;

            case 52:
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    BankAccountData bankAccountData = (BankAccountData) result.getData();
                    if (bankAccountData != null) {
                        // The account number fills both the account field and the re-entry field,
                        // so an unchanged resubmit passes the match check in submitBankDetails.
                        accountNumberEdit.setText(bankAccountData.getAccountNumber());
                        bankNameEdit.setText(bankAccountData.getBankName());
                        beneficiaryEdit.setText(bankAccountData.getBeneficiaryName());
                        ifscCodeEdit.setText(bankAccountData.getIfscCode());
                        reenterAccountEdit.setText(bankAccountData.getAccountNumber());
                        bankDialog.show();
                    } else {
                        DialogUtils.showToastMessage(activity, "Data not available");
                    }
                }
                break;

            case 75:
                if (result.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    TransferMoneyResponse response = (TransferMoneyResponse) result.getData();
                    // On success, closes the bank sheet and opens the success dialog, whose OK
                    // button refetches the group. A reply that is not successful leaves the sheet
                    // open with a generic error toast.
                    if (response.getIsSuccessful()) {
                        bankDialog.cancel();
                        successDialog.show();
                    } else {
                        DialogUtils.showToastMessage(activity, activity.getString(R.string.Something_went_wrong_error));
                    }

                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. Beneficiary needs at least 2
     * characters, account number at least 9, re-entry must be non-empty and equal ignoring case,
     * and bank name and IFSC must be non-empty with IFSC also passing AppUtils.isValidIfsc. An
     * 8-character account number stops at the second check.
     */
    public final void submitBankDetails() {
        if (beneficiaryEdit.getText().toString().isEmpty()
                || beneficiaryEdit.getText().length() < 2) {
            showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character),
                    beneficiaryEdit);
        } else if (accountNumberEdit.getText().toString().isEmpty() || accountNumberEdit.getText().length() < 9) {
            showFieldError(activity.getString(R.string.account_number_validation), accountNumberEdit);

        } else if (reenterAccountEdit.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Reenter_account_Number), reenterAccountEdit);

        } else if (!accountNumberEdit.getText().toString().equalsIgnoreCase(reenterAccountEdit.getText().toString())) {
            showFieldError(activity.getString(R.string.reenter_account_number_not_matching),
                    reenterAccountEdit);
        } else if (bankNameEdit.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Enter_Bank_Name), bankNameEdit);
        } else if (ifscCodeEdit.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_enter_ifsc_code), ifscCodeEdit);
        } else if (!AppUtils.isValidIfsc(ifscCodeEdit.getText().toString())) {
            showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code), ifscCodeEdit);
        } else {
            // All checks passed: the four fields are packed into BankAccountData and sent as
            // request type 75, whose reply is handled in onSuccessResponse.
            BankAccountData bankAccountData = new BankAccountData();
            bankAccountData.setAccountNumber(accountNumberEdit.getText().toString());
            bankAccountData.setBankName(bankNameEdit.getText().toString());
            bankAccountData.setBeneficiaryName(beneficiaryEdit.getText().toString());
            bankAccountData.setIfscCode(ifscCodeEdit.getText().toString());
            DialogUtils.showDefaultProgress(activity, false);
            RequestObject requestObject = new RequestObject(75,
                    bankAccountData, activity, "editAccount");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    @Override
    public void passData(int requestIdentifier, Object data) {
        switch (requestIdentifier) {
            case 5007:
                if ((Boolean) data) {
                    if (BaseFragment.snackbar != null && BaseFragment.snackbar.isShown()) {
                        BaseFragment.snackbar.dismiss();
                        BaseFragment.snackbar = null;
                    }
                    fetchOrderGroupData();
                }
                break;
        }
    }

    /**
     * Share app
     */
    public final void shareApp() {
        // A verified user with sharing data in AppSession gets a plain-text chooser; a verified
        // user without sharing data gets nothing. An unverified user is redirected with code 168,
        // carrying fragment name 123.
        if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            if ((AppSession.getInstance().getSharingData() != null)) {
                SharingData sharingData = AppSession.getInstance().getSharingData();

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppSession.getInstance().getSharingData().getSharingText());

                HashMap<String, Object> menuClickParams = new HashMap<>();
                menuClickParams.put("MENUNAME", "SHAREAPP");

                HashMap<String, Object> shareParams = new HashMap<>();
                shareParams.put("MEDIUM", "WHATSAPP");
                shareParams.put("SHARING_TEXT", sharingData.getSharingText());
                shareParams.put("SHARING_CODE", sharingData.getSharingCode());
                shareParams.put("SOURCE", "SHAREAPP");

                // The pid query parameter of the sharing URL becomes the event id. When the
                // parameter is absent the id stays null, and when present it must be numeric for
                // Long.valueOf.
                String pidText = AppUtils.getQueryParam(sharingData.getSharingURL(), "pid");
                Long pid = null;
                if (pidText != null) {
                    pid = Long.valueOf(pidText);
                }

                EventData shareEvent = new EventData("R_SHARE_CLICK", shareParams, pid);
                trackEvent(shareEvent);

                EventData eventData = new EventData("R_SIDE_MENU_CLICK", menuClickParams, null);
                trackEvent(eventData);

                // The chooser lets the user pick any app that accepts ACTION_SEND with text/plain.
                // The two analytics events are logged before the chooser opens.
                startActivity(Intent.createChooser(shareIntent, "Share With"));
            }
        } else {
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(123);
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }

    /**
     * Share product image
     */
    public final void shareProductImage(SharingData sharingData, String iconUrl,
                                   ProductOrderData productOrderData) {
        // Unverified users are redirected with code 168, and this redirect also carries
        // orderLevelData. Verified users need READ_MEDIA_IMAGES on API 33 (TIRAMISU) and above, or
        // WRITE_EXTERNAL_STORAGE below that. If the permission is missing, this only launches the
        // request, and handleMediaPermissionResult calls back into this method after a grant. With
        // permission, it logs the share and sends the text and icon through
        // AppUtils.shareToWhatsApp.
        if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaPermissionMode = true;

                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    try {
                        trackWhatsappShare(sharingData, productOrderData.getProductArticleId());
                        AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), iconUrl);
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            } else {
                mediaPermissionMode = false;

                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    try {
                        trackWhatsappShare(sharingData, productOrderData.getProductArticleId());
                        AppUtils.shareToWhatsApp(activity, sharingData.getSharingText(), iconUrl);
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToastMessage(activity, getString(R.string.Dear_customer_this_feature_is_not_supported_on_your_phone));
                    }
                }
            }
        } else {
            UserRedirectionData userRedirectionData = new UserRedirectionData();
            userRedirectionData.setFragmentName(123);
            userRedirectionData.setData(orderLevelData);
            eventBus.navigateToFragment(168, userRedirectionData);
        }
    }

    /**
     * Fetch order group data
     */
    public final void fetchOrderGroupData() {
        // Returns silently when no group is set. Otherwise it shows a cancelable progress dialog
        // and sends request type 68 with the group number and any notification data, copying each
        // only when present. The reply is bound in onSuccessResponse.
        if (groupOrderBasicData == null) {
            return;
        }
        DialogUtils.showDefaultProgressCancelable(hostActivity, true);
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
        if (groupOrderBasicData.getOrderGroupNo() != null) {
            orderDetailRequest.setOrderGroupNo(groupOrderBasicData.getOrderGroupNo());
        }
        if(groupOrderBasicData.getNotificationData() != null){
            orderDetailRequest.setNotificationData(groupOrderBasicData.getNotificationData());
        }
        RequestObject getOrderRequest = new RequestObject(
                68, orderDetailRequest,
                activity, "getOrderGroupData");
        TransportManager.getInstance().passData(getOrderRequest);
    }

    /**
     * Bind views
     */
    public final void bindViews() {
        // Must run after rootView is inflated. It looks up every view and builds all five dialogs,
        // so each new view creation gets fresh dialog instances.
        codAmountText=rootView.findViewById(R.id.tv_cod_amount);
        codAmountLayout=rootView.findViewById(R.id.ll_cod_amount);
        totalPayableText = rootView.findViewById(R.id.Totalpayble);
        orderConfirmationAmountLayout=rootView.findViewById(R.id.ll_order_confirmation_amount);
        orderConfirmationAmountText=rootView.findViewById(R.id.tv_order_confirmation_amount);
        payOnDeliveryLayout=rootView.findViewById(R.id.ll_pay_on_delivery);
        payOnDeliveryText=rootView.findViewById(R.id.tv_pay_on_delivery);
        prepaidDiscountLayout=rootView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountText=rootView.findViewById(R.id.tv_prepaid_discount);

        // The success dialog is not cancelable, so only its OK button, which also triggers a
        // refetch, closes it.
        successDialog = new Dialog(activity, R.style.Button_Dialog);
        successDialog.setCancelable(false);
        View successView = getLayoutInflater().inflate(R.layout.dialog_success_ok, null);
        Button okButton = successView.findViewById(R.id.button_ok);
        okButton.setOnClickListener(this::onSuccessOkClick);
        successDialog.setContentView(successView);

        // Bottom sheet for editing the refund account. Its submit text goes through onClick to
        // submitBankDetails, and the close card only cancels the sheet.
        bankDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View bankView = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_edit_bank_account, null);
        beneficiaryEdit = bankView.findViewById(R.id.n_et_beneficiary_name);
        accountNumberEdit = bankView.findViewById(R.id.n_et_account_number);
        reenterAccountEdit = bankView.findViewById(R.id.n_et_reenter_account_number);
        bankNameEdit = bankView.findViewById(R.id.n_et_bank_name);
        ifscCodeEdit = bankView.findViewById(R.id.n_et_ifsc_code);
        selectRefundModeText = bankView.findViewById(R.id.tv_select_refund_mode_new_account);
        selectRefundModeText.setOnClickListener(GroupOrderDetailsFragment.this);
        MaterialCardView closeCard = bankView.findViewById(R.id.cv_close_add_bank);
        closeCard.setOnClickListener(this::onBankDialogCloseClick);
        bankDialog.setContentView(bankView);

        failureImage = rootView.findViewById(R.id.iv_failure);
        refundFailureLayout = rootView.findViewById(R.id.ll_refund_failure);
        editBankText = rootView.findViewById(R.id.tv_edit_bank);
        editBankText.setOnClickListener(GroupOrderDetailsFragment.this);
        refundFailDetailsText = rootView.findViewById(R.id.tv_refund_fail_details);
        refundFailHeaderText = rootView.findViewById(R.id.tv_refund_fail_header);
        refundMessageText = rootView.findViewById(R.id.tv_refund_message);
        refundDateText = rootView.findViewById(R.id.tv_refund_date);
        earnCoinText = rootView.findViewById(R.id.tv_earn_coin);
        referralCountText = rootView.findViewById(R.id.tv_refferal_count);
        inviteText = rootView.findViewById(R.id.tv_invite);
        inviteText.setOnClickListener(this);
        declineCardView = rootView.findViewById(R.id.cv_decline);
        contactNumberText = rootView.findViewById(R.id.tv_contact_number);
        addressText = rootView.findViewById(R.id.tv_address);
        nameText = rootView.findViewById(R.id.tv_name);
        groupPriceDetailsText = rootView.findViewById(R.id.tv_group_price_details);
        groupPriceText = rootView.findViewById(R.id.tv_group_price);
        statusSequenceLayout = rootView.findViewById(R.id.sequenceLayout);
        dateInfoLayout = rootView.findViewById(R.id.ll_dateinfo);
        productsRecycler = rootView.findViewById(R.id.rv_products);
        // Each recycler gets a vertical LinearLayoutManager before any adapter is set in
        // bindOrderDetails.
        productsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        refundMessageLayout = rootView.findViewById(R.id.ll_refund_message);
        refundWithDateLayout = rootView.findViewById(R.id.ll_refund_with_date);
        declineMessageText = rootView.findViewById(R.id.tv_decline_message);
        orderNoText = rootView.findViewById(R.id.order_no);
        orderPlacedText = rootView.findViewById(R.id.order_placed);
        amountText = rootView.findViewById(R.id.amount);
        codChargeLayout = rootView.findViewById(R.id.ll_cod_charge);
        codChargeText = rootView.findViewById(R.id.tv_cod_charge);
        comboPriceText = rootView.findViewById(R.id.combo_price);
        youSavedText = rootView.findViewById(R.id.tv_you_saved);
        orderDetailsRefundText = rootView.findViewById(R.id.tv_order_details_refund);
        totalItemsText = rootView.findViewById(R.id.total_items);
        cancelOrderLayout = rootView.findViewById(R.id.cancelorderlayout);
        cancelReturnOrderLayout = rootView.findViewById(R.id.cancelreturnorderlayout);
        returnOrderLayout = rootView.findViewById(R.id.returnorderlayout);
        youSavedLayout = rootView.findViewById(R.id.ll_you_saved);
        mrpLayout = rootView.findViewById(R.id.ll_mrp);
        paymentModeText = rootView.findViewById(R.id.paymentMode);
        mainOrderDetailLayout = rootView.findViewById(R.id.mainorderdetaillayout);
        orderActionLayout = rootView.findViewById(R.id.ll_order_action);
        rapidWalletText = rootView.findViewById(R.id.tv_rapidwallet);
        rapidWalletText.setOnClickListener(GroupOrderDetailsFragment.this);
        orderDetailsLayout = rootView.findViewById(R.id.order_details);
        dateInfoText = rootView.findViewById(R.id.txt_date_info);
        dateText = rootView.findViewById(R.id.txt_date);
        mrpText = rootView.findViewById(R.id.tv_mrp);
        shippingChargeText = rootView.findViewById(R.id.tv_shipping_charge);
        helpLayout = rootView.findViewById(R.id.ll_help);
        orderStatusLayout = rootView.findViewById(R.id.ll_order_status);
        walletMoneyAppliedLayout = rootView.findViewById(R.id.ll_wallet_money_applied);
        walletMoneyText = rootView.findViewById(R.id.tv_wallet_money);
        helpLayout.setOnClickListener(this);
        // Cancelable confirmation for cancelling a return. tv_yes and tv_no go through onClick,
        // and the close icon cancels the dialog directly.
        cancelDialog = new Dialog(activity, R.style.Button_Dialog);
        cancelDialog.setCancelable(true);
        View cancelView = getLayoutInflater().inflate(R.layout.dialog_cancelreturn, null);
        cancelNoText = cancelView.findViewById(R.id.tv_no);
        cancelYesText = cancelView.findViewById(R.id.tv_yes);
        cancelYesText.setOnClickListener(this);
        cancelNoText.setOnClickListener(this);
        ImageView closeImage = cancelView.findViewById(R.id.dialog_close);
        closeImage.setOnClickListener(v -> cancelDialog.cancel());
        cancelDialog.setContentView(cancelView);

        // Confirmation for cancelling an exchange. Both of its buttons are registered with
        // onClick, where tv_no_exchange closes the dialog.
        cancelExchangeDialog = new Dialog(activity, R.style.Button_Dialog);
        cancelExchangeDialog.setCancelable(true);
        View cancelExchangeView = getLayoutInflater().inflate(R.layout.dialog_cancelexchange, null);
        exchangeNoText = cancelExchangeView.findViewById(R.id.tv_no_exchange);
        exchangeYesText = cancelExchangeView.findViewById(R.id.tv_yes_exchange);
        exchangeYesText.setOnClickListener(this);
        exchangeNoText.setOnClickListener(this);
        cancelExchangeDialog.setContentView(cancelExchangeView);

        // Exchange dialog. Its recycler receives the shared ExchangeProductAdapter in
        // bindOrderDetails, and tv_d_next continues to the exchange flow in onClick.
        exchangeDialog = new Dialog(activity, R.style.Button_Dialog);
        exchangeDialog.setCancelable(true);
        View ExDialogView = getLayoutInflater().inflate(R.layout.dialog_group_order_exchange, null);
        exchangeProductsRecycler = ExDialogView.findViewById(R.id.rv_d_products);
        exchangeProductsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        TextView nextText = ExDialogView.findViewById(R.id.tv_d_next);
        nextText.setOnClickListener(this);
        exchangeDialog.setContentView(ExDialogView);

        // Return dialog. It lists the same shared adapter, and tv_d_return_next continues in
        // onClick with the group's order number.
        returnDialog = new Dialog(activity, R.style.Button_Dialog);
        returnDialog.setCancelable(true);
        View returnDialogView = getLayoutInflater().inflate(R.layout.dialog_group_order_return, null);
        returnProductsRecycler = returnDialogView.findViewById(R.id.rv_d_return_products);
        returnProductsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        TextView returnNextText = returnDialogView.findViewById(R.id.tv_d_return_next);
        returnNextText.setOnClickListener(this);
        returnDialog.setContentView(returnDialogView);

        // Exchange-product dialog. It lists the same shared adapter, and tv_d_exchange_product
        // navigates with the selected product's order number.
        exchangeProductDialog = new Dialog(activity, R.style.Button_Dialog);
        exchangeProductDialog.setCancelable(true);
        View exDialogView = getLayoutInflater().inflate(R.layout.dialog_group_order_exchange_product, null);
        exchangeSelectRecycler = exDialogView.findViewById(R.id.rv_d_exchange_products);
        exchangeSelectRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        TextView exchangeProductText = exDialogView.findViewById(R.id.tv_d_exchange_product);
        exchangeProductText.setOnClickListener(this);
        exchangeProductDialog.setContentView(exDialogView);
    }
}
