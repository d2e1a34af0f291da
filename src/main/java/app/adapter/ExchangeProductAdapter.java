/*
 * Lists the products of an order so the user can pick one, showing a mark only next to the picked
 * row and a divider under every row except the last. A tap stores the row position in
 * selectedPosition, reports the product to the DataListener and rebinds the whole list. That full
 * rebind is what clears the old mark and shows the new one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.ProductOrderData;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

/**
 * Adapter for rendering the products of an order so that one can be selected for exchange.
 */
public class ExchangeProductAdapter extends RecyclerView.Adapter<ExchangeProductAdapter.ExchangeProductViewHolder> {

    public final Context context;
    public final List<ProductOrderData> products;
    public final DataListener listener;
    /**
     * -1 means nothing is picked yet, so no row shows the mark until the first tap.
     */
    public int selectedPosition = -1;

    public ExchangeProductAdapter(Context context, List<ProductOrderData> productOrderDataList, DataListener listener){
        this.context = context;
        this.products = productOrderDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ExchangeProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_select_product_for_exchange, parent, false);
        return new ExchangeProductViewHolder(view);
    }

    /**
     * Binds product icon/title and marks the row as selected when it matches {@code selectedPosition}.
     * Clicks are forwarded through {@link DataListener}.
     */
    @Override
    public void onBindViewHolder(@NonNull final ExchangeProductAdapter.ExchangeProductViewHolder holder, final int position) {
        final ProductOrderData productOrderData = products.get(position);
        AppUtils.loadImage2(context,productOrderData.getIconURL(),holder.productIcon);
        AppUtils.setTextOrHide(holder.productTitleText,productOrderData.getProductTitle());

        // INVISIBLE rather than GONE keeps the icon's space, so row content does not shift when
        // the mark moves.
        if(selectedPosition == position){
            holder.selectReasonIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectReasonIcon.setVisibility(View.INVISIBLE);
        }
        // The lambda captures the product and position from this bind.
        holder.itemView.setOnClickListener((view)->{
            onProductClick(position,productOrderData,view);
        });
        // Example: with 4 products only position 3 hides its divider; a single product hides its
        // divider at position 0.
        if(position == (getItemCount()-1)) {
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }
    /**
     * selectedPosition is set before the rebind so every row compares against the new value.
     * Example: picking row 2 after row 0 hides row 0's mark and shows row 2's. The listener gets
     * R.id.iv_product and the product before the rebind.
     */
    private void onProductClick(int position,ProductOrderData productOrderData,View view){
        selectedPosition = position;
        listener.onItemAction(R.id.iv_product, productOrderData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (products != null ? products.size() : 0);
    }


    public static class ExchangeProductViewHolder extends RecyclerView.ViewHolder {

        public final ImageView selectReasonIcon;
        public final TextView productTitleText;
        public final ImageView productIcon;
        public final View divider;
        public ExchangeProductViewHolder(@NonNull View itemView) {
            super(itemView);
            selectReasonIcon = itemView.findViewById(R.id.select_reason);
            productTitleText = itemView.findViewById(R.id.tv_product_title);
            productIcon = itemView.findViewById(R.id.iv_product);
            divider = itemView.findViewById(R.id.viewline);
        }
    }
}
