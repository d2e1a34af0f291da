/*
 * Binds each ordered product to a summary row showing image, title, size, quantity, delivery date,
 * deal and coin lines, MRP and the price paid. The paid price is worked out per row from the item
 * price, a prepaid saving and any COD charge. For combo orders the raw item price is shown
 * instead. The two flags given at construction apply to every row: strikeRequired strikes the
 * price through and comboOrder picks the price source. The list is fixed at construction and has
 * no setter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrotia.R;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.DealCoinData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;

import java.util.List;

import app.util.AppUtils;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ViewHolder> {

    private final List<ProductOrderData> orderItems;
    private final Context context;
    private final DateColorData dateColor;
    /**
     * strikeRequired draws the seller price struck through. comboOrder shows the item price
     * without the saving or COD adjustment.
     */
    private final boolean strikeRequired, comboOrder;

    public OrderItemAdapter(final Context context, final List<ProductOrderData> orderItems, final DateColorData dateColor, final boolean strikeRequired, final boolean comboOrder) {
        this.context = context;
        this.orderItems = orderItems;
        this.dateColor = dateColor;
        this.strikeRequired = strikeRequired;
        this.comboOrder = comboOrder;
    }

    @NonNull
    @Override
    public OrderItemAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.row_payment_success_latest, parent, false);
        return new OrderItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final ProductOrderData productOrder = orderItems.get(position);
        // A null entry returns early, leaving the recycled holder showing whatever it was last
        // bound to.
        if (productOrder == null) {
            return;
        }

        // The size label is hidden for the two one-size values, compared ignoring case. A null
        // size fails both checks, so the label stays visible.
        if (!"Free Size".equalsIgnoreCase(productOrder.getSize()) && !("One Size".equalsIgnoreCase(productOrder.getSize()))) {
            holder.getSizeLabel().setVisibility(View.VISIBLE);
        } else {
            holder.getSizeLabel().setVisibility(View.GONE);
        }

        // The displayable size is used when present; otherwise the raw size is shown.
        if (productOrder.getDisplayableSize() != null) {
            holder.getSize().setText(productOrder.getDisplayableSize());
        } else {
            holder.getSize().setText(productOrder.getSize());
        }

        holder.getQuantity().setText(String.valueOf(productOrder.getQuantity()));

        holder.getProductName().setText(productOrder.getProductTitle());
        // dateColor is shared by all rows, so every item shows the same expected delivery date.
        AppUtils.setTextOrHide(holder.getDate(), "Expected delivery by " + dateColor.getDate());

        int savingAmount = 0;
        // When deal data is present, the coin line always gets text, even if the deal code is
        // missing and the deal line is hidden.
        if (productOrder.getDealCoinData() != null) {
            final DealCoinData dealCoinData = productOrder.getDealCoinData();
            if (dealCoinData.getDealCode() != null) {
                AppUtils.setTextOrHide(holder.getDealApplied(), "Deal Applied: " + dealCoinData.getDealCode());
            } else {
                holder.getDealApplied().setVisibility(View.GONE);
            }
            AppUtils.setTextOrHide(holder.getCoinApplied(), "RapidCoins Applied: " + dealCoinData.getCointCount());
        } else {
            holder.getDealApplied().setVisibility(View.GONE);
            holder.getCoinApplied().setVisibility(View.GONE);
        }

        // The saving is the prepaid saving if it is non-zero, else the wallet-selected saving,
        // else 0. For example, values of 0 and 25 give a saving of 25.
        if (productOrder.getPaymentAdditionalData() != null) {
            final PaymentAdditionalData paymentAdditionalData = productOrder.getPaymentAdditionalData();
            if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                final PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                if (prepaidDiscountData.getSavingAmount() != 0) {
                    savingAmount = prepaidDiscountData.getSavingAmount();
                } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                    savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                }
            }
        }

        // The multiple-quantity price, when set, replaces the unit purchase price.
        final Integer purchasePrice = productOrder.getMultipleQuantityPrice() != null ? productOrder.getMultipleQuantityPrice() : productOrder.getPurchasePrice();
        final Integer codCharge = productOrder.getCodCharge() != null ? productOrder.getCodCharge() : 0;
        // Paid amount is price minus saving plus COD. For example, a price of 500, saving of 30
        // and COD of 20 give 490.
        Integer paidAmount = purchasePrice - savingAmount;
        paidAmount = paidAmount + codCharge;

        // Combo orders skip the computed amount and show the multiple-quantity price, or the
        // purchase price when that is missing. The saving and COD are therefore not reflected in
        // the price.
        if (!this.comboOrder) {
            holder.getSellerPrice().setText(context.getString(R.string.rupees_value, String.valueOf(paidAmount)));
        } else {
            if (productOrder.getMultipleQuantityPrice() != null) {
                holder.getSellerPrice().setText(context.getString(R.string.rupees_value, String.valueOf(productOrder.getMultipleQuantityPrice())));
            } else {
                holder.getSellerPrice().setText(context.getString(R.string.rupees_value, String.valueOf(productOrder.getPurchasePrice())));
            }
        }

        // The flag is only ever added, never removed, so a holder keeps the strike-through once
        // drawn. Because strikeRequired is fixed per adapter, every row is treated the same way.
        if (strikeRequired) {
            holder.getSellerPrice().setPaintFlags(holder.getSellerPrice().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        AppUtils.loadImage2(context, productOrder.getIconURL(), holder.getProductImage());

        AppUtils.setTextOrHide(holder.getMrp(), context.getString(R.string.rupees_value, String.valueOf(productOrder.getMrp())));
        holder.getMrp().setPaintFlags(holder.getSellerPrice().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The last row's divider is INVISIBLE rather than GONE, so the row keeps the same height
        // as the others.
        if (position == (getItemCount() - 1)) {
            holder.getDivider().setVisibility(View.INVISIBLE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return orderItems != null ? orderItems.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView sizeLabel, size, quantity, productName, date, coinApplied, mrp, sellerPrice, dealApplied;
        private final ShapeableImageView productImage;
        private final View divider;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.sizeLabel = itemView.findViewById(R.id.tv_size_label);
            this.productImage = itemView.findViewById(R.id.myorderimage);
            this.productName = itemView.findViewById(R.id.tv_product_name);
            this.size = itemView.findViewById(R.id.txt_myorder_size);
            this.quantity = itemView.findViewById(R.id.txt_myorder_qty);
            this.sellerPrice = itemView.findViewById(R.id.txt_sellerprice);
            this.dealApplied = itemView.findViewById(R.id.tv_deal_applied);
            this.coinApplied = itemView.findViewById(R.id.tv_coinapplied);
            this.mrp = itemView.findViewById(R.id.tv_mrp);
            this.divider = itemView.findViewById(R.id.view_line);
            this.date = itemView.findViewById(R.id.date);
        }

        public TextView getSizeLabel() {
            return sizeLabel;
        }

        public TextView getSize() {
            return size;
        }

        public View getDivider() {
            return divider;
        }

        public TextView getQuantity() {
            return quantity;
        }

        public TextView getProductName() {
            return productName;
        }

        public TextView getDate() {
            return date;
        }

        public TextView getDealApplied() {
            return dealApplied;
        }

        public TextView getCoinApplied() {
            return coinApplied;
        }

        public TextView getSellerPrice() {
            return sellerPrice;
        }

        public ShapeableImageView getProductImage() {
            return productImage;
        }

        public TextView getMrp() {
            return mrp;
        }
    }

}
