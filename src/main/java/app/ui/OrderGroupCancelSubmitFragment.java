/*
 * Shows the result of cancelling an order group: refund details, the amount to be refunded, and
 * the group's products. newInstance stores the order group in a static field, and onCreateView
 * inflates the layout and finds the views. Each onResume then sends header updates through
 * eventBus and calls bindOrderGroup with the stored group, which fills the refund card, works out
 * the price and attaches a product adapter. Continue shopping sends event 11 through eventBus.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.pojo.CancelResponse;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundDetailData;
import com.dorrotia.pojo.SizeMappingData;

import app.adapter.OrderProductAdapter;
import app.config.AppPreferences;

import java.util.HashMap;
import java.util.List;

import app.listener.DataListener;

public class OrderGroupCancelSubmitFragment extends BaseFragment implements View.OnClickListener, DataListener {
    /**
     * Set by newInstance and read in onResume. Because the field is static, every instance shares
     * it, so the latest newInstance call decides what any instance binds.
     */
    public static OrderGroupDetailData orderGroupDetail;
    public RecyclerView productsList;
    public TextView orderNumberText;
    public TextView orderGroupNumberText;
    public TextView comboPriceText;

    /**
     * The prepaid saving subtracted from the group price in bindOrderGroup. It starts at 0 and is
     * assigned only when the order group carries a non-zero saving.
     */
    public int discountAmount;
    public MaterialCardView refundCard;
    public TextView refundMessageText;
    public TextView refundMethodText;
    public LinearLayout refundMethodLayout;

    public MaterialCardView refundMessageCard;
    public View rootView;
    public Activity activity;

    /**
     * The argument goes into the static field rather than into fragment arguments, and the
     * returned fragment binds it each time it resumes.
     */
    public static Fragment newInstance(OrderGroupDetailData orderGroupDetailData) {
        orderGroupDetail = orderGroupDetailData;
        return new OrderGroupCancelSubmitFragment();
    }

    /**
     * Sends event 11 with no payload, the same event that onClick sends for the continue-shopping
     * and close ids.
     */
    private void goToHome(View view){
        eventBus.handleEvent(11, null);
    }

    /**
     * Does nothing when orderGroup is null. Otherwise each nested value is checked for null before
     * use, so a missing level only hides or skips its part of the screen.
     */
    public final void bindOrderGroup(OrderGroupDetailData orderGroup) {
        if (orderGroup != null) {
            // The refund card is shown only when both the cancel response and its refund details
            // exist. If either is missing, the card is hidden.
            if (orderGroup.getCancelResponse() != null) {
                CancelResponse cancelResponse = orderGroup.getCancelResponse();
                if (cancelResponse.getRefundDetailData() != null) {
                    RefundDetailData refundDetailData = cancelResponse.getRefundDetailData();
                    refundCard.setVisibility(View.VISIBLE);

                    // The message card and the method row are toggled independently. Each is shown
                    // only when its own value is non-null.
                    if (refundDetailData.getRefundMessage() != null) {
                        refundMessageCard.setVisibility(View.VISIBLE);
                        String refundMessage = refundDetailData.getRefundMessage();
                        AppUtils.setTextOrHide(refundMessageText, refundMessage);
                    } else {
                        refundMessageCard.setVisibility(View.GONE);
                    }
                    if (refundDetailData.getRefundMethod() != null) {
                        refundMethodLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(refundMethodText, refundDetailData
                                .getRefundMethod());
                    } else {
                        refundMethodLayout.setVisibility(View.GONE);
                    }
                } else
                refundCard.setVisibility(View.GONE);
            } else
                    refundCard.setVisibility(View.GONE);
            AppUtils.setTextOrHide(orderNumberText, "For the order group no:"
                    +orderGroup.getOrderGroupNo());

            AppUtils.setTextOrHide(orderGroupNumberText,"Order group no:"+orderGroup.getOrderGroupNo());

            if (orderGroup.getPaymentAdditionalData() != null) {
                PaymentAdditionalData paymentAdditionalData = orderGroup.getPaymentAdditionalData();
                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    // The plain saving is used when it is non-zero. Otherwise the wallet-selected
                    // saving is used if it is non-zero. If both are 0, discountAmount keeps its
                    // current value.
                    if (prepaidDiscountData.getSavingAmount() != 0) {
                        discountAmount = prepaidDiscountData.getSavingAmount();
                    } else {
                        if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                            discountAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                        }
                    }
                }
            }
            // Writes to the same view that received text above, so this text is the one that stays
            // visible.
            AppUtils.setTextOrHide(orderNumberText,"Order Group No:"+orderGroup.getOrderGroupNo());

            // Example: a group price of 500, a saving of 50 and a COD charge of 30 give 500 - 50 +
            // 30 = 480, shown as "₹ 480" followed by the group label. With no COD charge the
            // result would be 450.
            Integer refundAmount = orderGroup.getGroupPrice() - discountAmount;
            if (orderGroup.getCodCharge() != null) {
                refundAmount = refundAmount + orderGroup.getCodCharge();
            }
            AppUtils.setTextOrHide(comboPriceText, "₹ "+refundAmount+" "+orderGroup.getGroupLabel());
            if (orderGroup.getProductOrderDataList() != null) {
                List<ProductOrderData> productOrderDataList = orderGroup.getProductOrderDataList();
                // Display sizes are rewritten on the product objects themselves before the adapter
                // is built, so the adapter sees the mapped sizes. A product keeps its current
                // displayable size when its category, or its size within that category, is missing
                // from the mapping.
                if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                        for (ProductOrderData productOrderData : productOrderDataList) {
                            String category = productOrderData.getProductCategory();
                            if (category != null && displaySizeMapping.containsKey(category)) {
                                HashMap<String, String> currentCategorySizeMap = displaySizeMapping.get(category);
                                if (currentCategorySizeMap != null && currentCategorySizeMap.containsKey(productOrderData.getSize())) {
                                    String finalSize = currentCategorySizeMap.get(productOrderData.getSize());
                                    productOrderData.setDisplayableSize(finalSize);
                                }
                            }

                        }
                    }

                }
                // The adapter receives a new empty OrderGroupBasicData and this fragment as its
                // listener. onItemAction has an empty body, so actions reported back here have no
                // effect.
                OrderProductAdapter orderProductAdapter = new OrderProductAdapter(activity, productOrderDataList, new OrderGroupBasicData(), this);

                productsList.setAdapter(orderProductAdapter);
            }
        }
        }

    /**
     * Must run after rootView is inflated, and onCreateView calls it right after inflation. The
     * list gets a vertical, non-reversed layout manager before bindOrderGroup sets any adapter on
     * it.
     */
    public final void bindViews() {
        refundMethodLayout = (LinearLayout) rootView.findViewById(R.id.ll_refund_method);
        refundMessageCard = (MaterialCardView) rootView.findViewById(R.id.cv_refund_message);
        comboPriceText = (TextView) rootView.findViewById(R.id.tv_combo_price);
        orderGroupNumberText = (TextView) rootView.findViewById(R.id.tv_order_group_number);
        refundCard = (MaterialCardView) rootView.findViewById(R.id.cv_refund_view);
        refundMessageText = (TextView) rootView.findViewById(R.id.tv_refund_message);
        refundMethodText = (TextView) rootView.findViewById(R.id.tv_refund_method);

        productsList = (RecyclerView)rootView.findViewById(R.id.rv_products);
        productsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number);
        TextView continueShopping = (TextView) rootView.findViewById(R.id.tv_continue_shopping);

        continueShopping.setOnClickListener(v -> goToHome(v));
    }

    @Override
    public void onClick(View v) {
        // Both listed ids lead to event 11. Any other id is ignored.
        switch (v.getId()){
            case R.id.continueShopping:
            case R.id.iv_close:{
                eventBus.handleEvent(11, null);
            } break;

            default:break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated without attaching to container, because the fragment manager adds the
            // returned view itself.
            rootView = inflater.inflate(R.layout.fragment_group_cancel_submit, container, false);
        activity = getActivity();
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the header, screen and flag events are sent before binding, and the
        // stored group is bound again each time the fragment returns to the foreground.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 234);
        eventBus.handleEvent(999, false);
        bindOrderGroup(orderGroupDetail);
    }

    /**
     * Required by DataListener. Item events from the product adapter are ignored here.
     */
    @Override
    public void onItemAction(int eventCode, Object data) {

    }
}
