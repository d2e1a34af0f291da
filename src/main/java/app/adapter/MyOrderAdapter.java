/*
 * Fills one RecyclerView row per product of a single order group. Each row shows size, quantity,
 * title, a struck-through MRP, order number and date, and the product image, then either a
 * rating/review area or an expected-date area, plus a coloured date dot, an optional WhatsApp
 * share card and a prepaid-discount or cash-to-pay line. In onBindViewHolder the payment branch
 * picks the saving amount that the seller price subtracts at the end, so both lines read the same
 * order-group payment data. Taps on the rating bar, share card, row and review text go to private
 * handlers, which send a payload to the supplied DataListener keyed by the tapped view's id.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.OrderBasicDataAtProductLevel;
import com.dorrotia.pojo.OrderDetailSharingContent;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;

import java.util.List;

import app.listener.DataListener;

/**
 * Also implements DataListener, relaying every action it receives unchanged to the wrapped
 * listener.
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyOrderViewHolder> implements DataListener {

    public final Context context;
    public final List<ProductOrderData> productOrders;
    /**
     * Receives every row action; the handlers call it without a null check, so it must be non-null
     * before any tap or rating change.
     */
    public final DataListener listener;
    /**
     * Shared by every row: each bind reads its ordered-on date, date colour, order type, sharing
     * content and payment data, and the row click handler writes the tapped product into it before
     * passing it on.
     */
    public final OrderGroupBasicData orderGroup;

    /**
     * Keeps the list and group references as passed; the list is read on each bind and count, so
     * later changes to it show only after the adapter is notified.
     */
    public MyOrderAdapter(Context context, List<ProductOrderData> productOrdersList, OrderGroupBasicData orderGroupBasicData, DataListener listener) {
        this.context = context;
        this.productOrders = productOrdersList;
        this.orderGroup = orderGroupBasicData;
        this.listener = listener;
    }

    /**
     * Only ratings made by the user are stored and reported; any callback from setRating in code
     * carries fromUser false and falls through. A user rating under one star is raised to one,
     * e.g. dragging to 0.5 snaps the bar back to 1 and stores 1.0. The product, with its updated
     * review data, is sent under the rating bar's id.
     */
    private void updateRating(ProductOrderData productData, RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            if (rating < 1) {
                ratingBar.setRating(1);
                productData.getReviewData().setRatingStar(1d);
            } else {
                productData.getReviewData().setRatingStar(Double.valueOf(rating));
            }
            listener.onItemAction(R.id.ratingBar_order, productData);
        }
    }

    /**
     * Builds a fresh payload pairing the group's sharing content with this product, so the
     * listener gets both without the shared group object being changed.
     */
    private void onWhatsAppClick(ProductOrderData productData, View view) {
        OrderBasicDataAtProductLevel orderBasicData = new OrderBasicDataAtProductLevel();
        orderBasicData.setOrderDetailSharingContent(orderGroup.getOrderDetailSharingContent());
        orderBasicData.setProductOrderData(productData);
        listener.onItemAction(R.id.cv_whatsapp, orderBasicData);
    }

    /**
     * Writes the tapped product into the shared group before sending it, so the group afterwards
     * carries whichever row was tapped last; the flag is the linearlayout id although the listener
     * sits on the whole row view.
     */
    private void onLinearLayoutClick(ProductOrderData productData, View view) {
        orderGroup.setProductOrderData(productData);
        listener.onItemAction(R.id.linearlayout, orderGroup);
    }

    /**
     * Sends the bare product under the review text's id, whether the label reads Write or Edit.
     */
    private void onWriteReviewClick(ProductOrderData productData, View view) {
        listener.onItemAction(R.id.txt_write_review, productData);

    }

    @Override
    public void onItemAction(int flag, Object obj) {
        listener.onItemAction(flag, obj);
    }

    /**
     * Looks up every row view once from row_my_order, so binding does no view searches.
     */
    public static class MyOrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView quantityText;
        public final LinearLayout reviewLayout;
        public final LinearLayout expectedDateLayout;
        public final TextView sizeText;
        public final TextView dateInfo;
        public final TextView orderNumber;
        public final TextView mrp;
        public final TextView sizeLabel;
        public final ImageView orderImage;
        public final RatingBar ratingBar;
        public final MaterialCardView whatsappCard;
        public final TextView writeReview;
        public final TextView date;
        public final ImageView greenRound;
        public final ImageView redRound;
        public final LinearLayout remainingCashLayout;
        public final TextView remainingCashText;
        public final LinearLayout prepaidDiscountLayout;
        public final TextView prepaidDiscountText;
        public final TextView productName;
        public final TextView sellerPrice;
        public final TextView orderPlaceDate;


        public MyOrderViewHolder(final View view) {
            super(view);
            expectedDateLayout = view.findViewById(R.id.ll_expected_date);
            reviewLayout = view.findViewById(R.id.reviewlayout);
            orderImage = view.findViewById(R.id.iv_order);
            orderNumber = view.findViewById(R.id.tv_order_number);
            orderPlaceDate = view.findViewById(R.id.tv_order_place_date);
            productName = view.findViewById(R.id.myorderproductname);
            sizeText = view.findViewById(R.id.txt_myorder_size);
            quantityText = view.findViewById(R.id.txt_myorder_qty);
            mrp = view.findViewById(R.id.tv_mrp);
            sellerPrice = view.findViewById(R.id.txt_sellerprice);
            greenRound = view.findViewById(R.id.iv_green_round);
            redRound = view.findViewById(R.id.iv_red_round);
            dateInfo = view.findViewById(R.id.txt_date_info);
            date = view.findViewById(R.id.txt_date);
            sizeLabel = view.findViewById(R.id.tv_size_label);
            whatsappCard = view.findViewById(R.id.cv_whatsapp);
            ratingBar = view.findViewById(R.id.ratingBar_order);
            writeReview = view.findViewById(R.id.txt_write_review);
            prepaidDiscountLayout = view.findViewById(R.id.ll_prepaid_discount);
            prepaidDiscountText = view.findViewById(R.id.tv_prepaid_discount);
            remainingCashLayout = view.findViewById(R.id.ll_remaining_cash);
            remainingCashText = view.findViewById(R.id.tv_remaining_cash);
        }
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView keeps a separate
     * recycle pool per position and reuses a holder only for a position with the same index; in
     * return every position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public MyOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_my_order, parent, false);
        return new MyOrderViewHolder(view);
    }

    /**
     * A null list yields zero rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return productOrders != null ? productOrders.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyOrderViewHolder holder, final int position) {
        // A null entry skips all binding, including the click listeners, leaving the row as
        // inflated.
        ProductOrderData productData = productOrders.get(position);
        if (productData == null) {
            return;
        }
        // Prefers the display form of the size and falls back to the raw size.
        if (productData.getDisplayableSize() != null) {
            holder.sizeText.setText(productData.getDisplayableSize());
        } else {
            holder.sizeText.setText(productData.getSize());
        }
        holder.quantityText.setText(String.valueOf(productData.getQuantity()));
        holder.productName.setText(productData.getProductTitle());
        holder.mrp.setText(AppUtils.formatRupeeWithSpace(String.valueOf(productData.getMrp())));
        // ORs the strike-through flag into the existing paint flags so the other flags stay set.
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        AppUtils.setTextOrHide(holder.orderNumber, "Order no:" + productData.getOrderNo());
        AppUtils.setTextOrHide(holder.orderPlaceDate, "Placed on " + orderGroup.getOrderedOn());
        // Tests the raw size, not the display size: the Size label is hidden only for Free Size or
        // One Size, in any letter case.
        if ("Free Size".equalsIgnoreCase(productData.getSize()) || "One Size".equalsIgnoreCase(productData.getSize())) {
            holder.sizeLabel.setVisibility(View.GONE);
        } else {
            holder.sizeLabel.setVisibility(View.VISIBLE);
        }
        AppUtils.loadImage2(context, productData.getIconURL(), holder.orderImage);
        // Review data swaps the expected-date area for the rating area. The change listener is
        // attached before setRating, so any callback that call triggers has fromUser false and
        // updateRating ignores it. With no stored star count the bar keeps its current rating and
        // only the label changes.
        if (productData.getReviewData() != null) {
            holder.expectedDateLayout.setVisibility(View.GONE);
            holder.reviewLayout.setVisibility(View.VISIBLE);
            holder.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateRating(productData, ratingBar, rating, fromUser));
            if (productData.getReviewData().getRatingStar() != null) {
                float ratingStar = productData.getReviewData().getRatingStar().floatValue();
                holder.ratingBar.setRating(ratingStar);
                holder.writeReview.setText("Edit review");
            } else {
                holder.writeReview.setText("Write a review");
            }
        } else {
            holder.expectedDateLayout.setVisibility(View.VISIBLE);
            holder.reviewLayout.setVisibility(View.GONE);
        }
        // Only the colour code #ef1f1f, in any letter case, shows the red dot; any other code, or
        // none, shows the green one. Without date colour data, the label, date and dots keep their
        // inflated state.
        if (orderGroup.getDateColorData() != null) {
            DateColorData dateColor = orderGroup.getDateColorData();
            holder.dateInfo.setText(dateColor.getDateLabel());
            holder.date.setText(dateColor.getDate());
            if (dateColor.getColorCode() != null) {
                if ("#ef1f1f".equalsIgnoreCase(dateColor.getColorCode())) {
                    holder.greenRound.setVisibility(View.GONE);
                    holder.redRound.setVisibility(View.VISIBLE);
                } else {
                    holder.greenRound.setVisibility(View.VISIBLE);
                    holder.redRound.setVisibility(View.GONE);
                }
            } else {
                holder.greenRound.setVisibility(View.VISIBLE);
                holder.redRound.setVisibility(View.GONE);
            }
        }
        // Saving chosen by the payment branch below and subtracted from the price at the end; it
        // stays 0 when no prepaid saving applies.
        int finalSavingAmt = 0;
        if (orderGroup != null) {
            // The share card shows only for SINGLE orders whose sharing content has sharing data,
            // and only then gets its click handler; every other case hides it.
            if ("SINGLE".equalsIgnoreCase(orderGroup.getOrderType())) {
                if (orderGroup.getOrderDetailSharingContent() != null) {
                    OrderDetailSharingContent sharingContent = orderGroup.getOrderDetailSharingContent();
                    holder.whatsappCard.setVisibility(View.VISIBLE);
                    if (sharingContent.getSharingContentDetail().getSharingData() != null) {
                        holder.whatsappCard.setVisibility(View.VISIBLE);
                        holder.whatsappCard.setOnClickListener(view -> onWhatsAppClick(productData, view));
                    } else {
                        holder.whatsappCard.setVisibility(View.GONE);
                    }
                } else {
                    holder.whatsappCard.setVisibility(View.GONE);
                }
            } else {
                holder.whatsappCard.setVisibility(View.GONE);
            }
        }
        // Payment precedence: a non-zero prepaid saving, then a non-zero wallet saving, then the
        // COD confirmation block. Either saving hides the cash line and shows the discount line.
        // The COD block here is reached only when both savings are 0, so finalSavingAmt stays 0 on
        // that path.
        if (orderGroup.getPaymentAdditionalData() != null) {
            PaymentAdditionalData paymentData = orderGroup.getPaymentAdditionalData();
            if (paymentData.getPrepaidDiscountData() != null) {
                holder.remainingCashLayout.setVisibility(View.GONE);
                PrepaidDiscountData prepaidDiscountData = paymentData.getPrepaidDiscountData();
                if (prepaidDiscountData.getSavingAmount() != 0) {
                    finalSavingAmt = prepaidDiscountData.getSavingAmount();
                    holder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(holder.prepaidDiscountText, "Rs " + prepaidDiscountData.getSavingAmount());
                } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                    finalSavingAmt = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                    holder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(holder.prepaidDiscountText, "Rs " + prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                } else if (paymentData.getCodConfirmationData() != null) {
                    CodConfirmationData codData = paymentData.getCodConfirmationData();
                    if (codData.getCodConfirmationFee() != 0) {
                        // Cash still to pay is the price less the COD confirmation fee, using the
                        // multiple-quantity price when set; e.g. 1200 with a fee of 150 shows
                        // 1050. A zero fee, or the display flag off, hides both lines.
                        if (codData.getIsShouldDisplayPayingAmount()) {
                            holder.remainingCashLayout.setVisibility(View.VISIBLE);
                            holder.prepaidDiscountLayout.setVisibility(View.GONE);
                            Integer remainingAmount = null;
                            if (productData.getMultipleQuantityPrice() != null) {
                                remainingAmount = productData.getMultipleQuantityPrice() - codData.getCodConfirmationFee();
                            } else {
                                remainingAmount = productData.getPurchasePrice() - codData.getCodConfirmationFee();
                            }
                            if (remainingAmount != null) {
                                AppUtils.setTextOrHide(holder.remainingCashText, context.getString(R.string.rupees_value, String.valueOf(remainingAmount)));
                            }
                        } else {
                            holder.remainingCashLayout.setVisibility(View.GONE);
                            holder.prepaidDiscountLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.remainingCashLayout.setVisibility(View.GONE);
                        holder.prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.prepaidDiscountLayout.setVisibility(View.GONE);
                    holder.remainingCashLayout.setVisibility(View.GONE);
                }
            } else if (paymentData.getCodConfirmationData() != null) {
                CodConfirmationData codData = paymentData.getCodConfirmationData();
                if (codData.getCodConfirmationFee() != 0) {
                    if (codData.getIsShouldDisplayPayingAmount()) {
                        holder.remainingCashLayout.setVisibility(View.VISIBLE);
                        holder.prepaidDiscountLayout.setVisibility(View.GONE);
                        Integer remainingAmount = null;
                        if (productData.getMultipleQuantityPrice() != null) {
                            remainingAmount = productData.getMultipleQuantityPrice() - codData.getCodConfirmationFee();
                        } else {
                            remainingAmount = productData.getPurchasePrice() - codData.getCodConfirmationFee();
                        }
                        if (remainingAmount != null) {
                            AppUtils.setTextOrHide(holder.remainingCashText, context.getString(R.string.rupees_value, String.valueOf(remainingAmount)));
                        }
                    } else {
                        holder.prepaidDiscountLayout.setVisibility(View.GONE);
                        holder.remainingCashLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.prepaidDiscountLayout.setVisibility(View.GONE);
                    holder.remainingCashLayout.setVisibility(View.GONE);
                }
            } else {
                holder.prepaidDiscountLayout.setVisibility(View.GONE);
                holder.remainingCashLayout.setVisibility(View.GONE);
            }
        } else {
            holder.prepaidDiscountLayout.setVisibility(View.GONE);
            holder.remainingCashLayout.setVisibility(View.GONE);
        }
        // Seller price is the multiple-quantity price if set, else the purchase price, minus the
        // saving picked above, plus any COD charge, where null counts as 0; e.g. 999 − 50 + 40
        // shows 989.
        Integer finalPrice = productData.getMultipleQuantityPrice() != null ? productData.getMultipleQuantityPrice() : productData.getPurchasePrice();
        int codchargePrice = productData.getCodCharge() != null ? productData.getCodCharge() : 0;
        Integer sp = Integer.valueOf(finalPrice - finalSavingAmt);
        sp += codchargePrice;
        holder.sellerPrice.setText(context.getString(R.string.rupees_value, String.valueOf(sp)));
        // Each bind replaces the previous listeners, and each lambda captures this bind's product,
        // so a tap reports the product shown in that row.
        holder.itemView.setOnClickListener(view -> onLinearLayoutClick(productData, view));
        holder.writeReview.setOnClickListener(view -> onWriteReviewClick(productData, view));
    }

}
