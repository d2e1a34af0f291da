/*
 * Lists the ordered products on a payment-success screen in a RecyclerView, one row per order
 * entry. Each row draws on two parallel lists: orderItems gives the product, size, quantity, price
 * and any applied deal, coins, wallet money and COD charge. dateColors gives the date text at the
 * same position. Optional lines are hidden when their value is absent or zero, and strikeRequired,
 * fixed in the constructor, decides whether every price is struck through.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.DealCoinData;
import com.dorrotia.pojo.ProductOrderData;

import java.util.List;

import app.util.AppUtils;

public class PaymentSuccessAdapter extends RecyclerView.Adapter<PaymentSuccessAdapter.PaymentItemHolder> {
    public final List<ProductOrderData> orderItems;
    public final List<DateColorData> dateColors;
    public final Context context;
    public final boolean strikeRequired;

    public PaymentSuccessAdapter(Context context, List<ProductOrderData> productOrderDataList, List<DateColorData> dateColorDataList , boolean isStrikeRequired) {
        this.context = context;
        this.orderItems = productOrderDataList;
        this.dateColors = dateColorDataList;
        strikeRequired = isStrikeRequired;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentItemHolder holder, int position) {
        final ProductOrderData order = orderItems.get(position);
        // dateColors is read by the same index, so it must hold at least as many entries as
        // orderItems; this lookup runs before the null check on the order.
        final DateColorData dateColorData = dateColors.get(position);
        // A null order leaves the holder's views as they were from any earlier binding.
        if(order == null) return;

        // The size label is hidden when the size matches "Free Size" or "One Size" in any letter
        // case; every other size, null included, shows it.
        if("Free Size".equalsIgnoreCase(order.getSize()) || "One Size".equalsIgnoreCase(order.getSize())){
            PaymentItemHolder.getSizeLabel(holder).setVisibility(View.GONE);
        }else{
            PaymentItemHolder.getSizeLabel(holder).setVisibility(View.VISIBLE);
        }
        // The displayable size is preferred, and the raw size is the fallback when it is null.
        if(order.getDisplayableSize() !=null)
        {
            PaymentItemHolder.getSizeView(holder).setText(order.getDisplayableSize());
        }else {
            PaymentItemHolder.getSizeView(holder).setText(order.getSize());
        }
        PaymentItemHolder.getQuantityView(holder).setText(String.valueOf(order.getQuantity()));
        PaymentItemHolder.getProductNameView(holder).setText(order.getProductTitle());
        AppUtils.setTextOrHide(PaymentItemHolder.getDateView(holder), dateColorData.getDate());
        // The deal line and the coin line both come from one DealCoinData; without it both are
        // hidden.
        if(order.getDealCoinData() != null){
            DealCoinData dealCoinData = order.getDealCoinData();
            if(dealCoinData.getDealCode() != null){
                AppUtils.setTextOrHide(PaymentItemHolder.getDealAppliedView(holder), "Deal Applied: " + dealCoinData.getDealCode());
            }else {
                PaymentItemHolder.getDealAppliedView(holder).setVisibility(View.GONE);
            }
            // The coin line is set whenever DealCoinData exists, even when the deal code is null;
            // e.g. a count of 50 gives "RapidCoins Applied: 50".
            AppUtils.setTextOrHide(PaymentItemHolder.getCoinAppliedView(holder), "RapidCoins Applied: " + dealCoinData.getCointCount());
        }else {
            PaymentItemHolder.getDealAppliedView(holder).setVisibility(View.GONE);
            PaymentItemHolder.getCoinAppliedView(holder).setVisibility(View.GONE);
        }
        // Any nonzero amount, negative ones included, shows the wallet line after a rupee sign;
        // exactly 0 hides it.
        if(order.getWalletMoney() != 0)
        {
            AppUtils.setTextOrHide(PaymentItemHolder.getWalletAppliedView(holder), "RapidWallet amount: \u20B9" + order.getWalletMoney());
        }else {
            PaymentItemHolder.getWalletAppliedView(holder).setVisibility(View.GONE);
        }
        // The charge is compared by its intValue, so the line shows only when the whole-number
        // part is at least 1; null or 0 hides it.
        if (order.getCodCharge() != null && order.getCodCharge().intValue() > 0) {
            AppUtils.setTextOrHide(PaymentItemHolder.getCodChargeView(holder),"Cod charge: \u20B9" + order.getCodCharge());
        } else {
            PaymentItemHolder.getCodChargeView(holder).setVisibility(View.GONE);
        }
        // The multiple-quantity price is preferred over the purchase price; either one is turned
        // into a string and put into the rupees_value format.
        if(order.getMultipleQuantityPrice() != null) {
            PaymentItemHolder.getSellerPriceView(holder).setText(context.getString(R.string.rupees_value, String.valueOf(order.getMultipleQuantityPrice())));
        }else {
            PaymentItemHolder.getSellerPriceView(holder).setText(context.getString(R.string.rupees_value, String.valueOf(order.getPurchasePrice())));
        }
        // The strike flag is only ever added here; because strikeRequired is the same for every
        // row, a reused holder already carries the same setting.
        if(strikeRequired)
            PaymentItemHolder.getSellerPriceView(holder).setPaintFlags(PaymentItemHolder.getSellerPriceView(holder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        AppUtils.loadImage2(context, order.getIconURL(), PaymentItemHolder.getProductImage(holder));
    }

    @NonNull
    @Override
    public PaymentItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.row_payment_success, parent, false);
        return new PaymentItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null order list counts as empty.
        return orderItems != null ? orderItems.size() : 0;
    }

    /**
     * Looks up each row view once by id when the holder is created; the static getters just return
     * these fields.
     */
    public static class PaymentItemHolder extends RecyclerView.ViewHolder {
        public final TextView codChargeView;
        public final TextView sizeLabelView;
        public final ImageView productImage;
        public final TextView productNameView;
        public final TextView sizeView;
        public final TextView quantityView;
        public final TextView sellerPriceView;
        public final TextView dealAppliedView;
        public final TextView coinAppliedView;
        public final TextView walletAppliedView;
        public final TextView dateView;

        public PaymentItemHolder(View itemView) {
            super(itemView);

            codChargeView = itemView.findViewById(R.id.tv_cod_charge);

            sizeLabelView = itemView.findViewById(R.id.tv_size_label);

            productImage = itemView.findViewById(R.id.myorderimage);
            productNameView = itemView.findViewById(R.id.myorderproductname);
            sizeView = itemView.findViewById(R.id.txt_myorder_size);
            quantityView = itemView.findViewById(R.id.txt_myorder_qty);
            sellerPriceView = itemView.findViewById(R.id.txt_sellerprice);

            dealAppliedView = itemView.findViewById(R.id.tv_deal_applied);
            coinAppliedView = itemView.findViewById(R.id.tv_coinapplied);
            walletAppliedView = itemView.findViewById(R.id.tv_wallet_money_applied);

            dateView = itemView.findViewById(R.id.date);
        }

        public static TextView getSizeLabel(PaymentItemHolder holder) {
           return holder.sizeLabelView;
        }

        public static TextView getSizeView(PaymentItemHolder holder) {
            return holder.sizeView;
        }

        public static ImageView getProductImage(PaymentItemHolder holder) {
            return holder.productImage;
        }

        public static TextView getQuantityView(PaymentItemHolder holder) {
            return holder.quantityView;
        }

        public static TextView getProductNameView(PaymentItemHolder holder) {
            return holder.productNameView;
        }

        public static TextView getDateView(PaymentItemHolder holder) {
            return holder.dateView;
        }

        public static TextView getDealAppliedView(PaymentItemHolder holder) {
            return holder.dealAppliedView;
        }

        public static TextView getCoinAppliedView(PaymentItemHolder holder) {
            return holder.coinAppliedView;
        }

        public static TextView getWalletAppliedView(PaymentItemHolder holder) {
            return holder.walletAppliedView;
        }

        public static TextView getCodChargeView(PaymentItemHolder holder) {
            return holder.codChargeView;
        }

        public static TextView getSellerPriceView(PaymentItemHolder holder) {
            return holder.sellerPriceView;
        }
    }
}
