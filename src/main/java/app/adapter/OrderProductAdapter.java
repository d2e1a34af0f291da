/*
 * Fills each order row from its ProductOrderData and picks display values by fallback: the
 * displayable size over the raw size, and the multiple-quantity price over the purchase price.
 * Both click handlers build their payload at tap time from values captured at bind. The size label
 * is hidden for one-size products.
 */
package app.adapter;

import android.content.Context;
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

import com.dorrotia.R;
import com.dorrotia.pojo.OrderBasicDataWithPosition;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.ProductOrderData;

import java.util.List;

import app.listener.DataListener;

/**
 * Shows the products of one order group. A row click reports the whole group, and the review
 * button reports the row's position. onItemAction passes events straight to the listener given to
 * the constructor.
 */
public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.OrderProductViewHolder> implements DataListener {
    public final Context context;
    public final List<ProductOrderData> productList;
    /**
     * Shared by every row, so a tap on any row reports this same group.
     */
    public final OrderGroupBasicData orderGroup;
    public final DataListener listener;

    public OrderProductAdapter(Context context, List<ProductOrderData> productOrderDataList, OrderGroupBasicData orderGroupBasicData, DataListener dataListener) {
        this.context = context;
        productList = productOrderDataList;
        orderGroup = orderGroupBasicData;
        listener = dataListener;
    }

    private void onGroupLevelClick(View view) {
        // The event carries the group-level id even though the tap lands on the whole row view.
        listener.onItemAction(R.id.ll_group_level, orderGroup);
    }

    private void onWriteReviewClick(ProductOrderData productOrderData, int position, View view) {
        OrderBasicDataWithPosition orderBasicDataWithPosition = new OrderBasicDataWithPosition();
        // Review data is copied only when present and is otherwise left unset on the payload.
        if (productOrderData.getReviewData() != null) {
            orderBasicDataWithPosition.setReviewData(productOrderData.getReviewData());
        }
        // The position captured at bind time, which is the index into productList.
        orderBasicDataWithPosition.setSelectedPosition(position);
        listener.onItemAction(R.id.txt_write_review, orderBasicDataWithPosition);
    }

    public static class OrderProductViewHolder extends RecyclerView.ViewHolder {
        public TextView reviewButton, productName, priceText, sizeText, quantityText, sizeLabel, mrpText;
        public ImageView orderImage;
        public RatingBar ratingBar;
        public LinearLayout reviewLayout;

        public OrderProductViewHolder(View itemView) {
            super(itemView);
            sizeLabel = itemView.findViewById(R.id.tv_size_label);
            orderImage = itemView.findViewById(R.id.iv_order);
            productName = itemView.findViewById(R.id.myorderproductname);
            sizeText = itemView.findViewById(R.id.txt_myorder_size);
            quantityText = itemView.findViewById(R.id.txt_myorder_qty);
            priceText = itemView.findViewById(R.id.txt_sellerprice);
            ratingBar = itemView.findViewById(R.id.ratingBar_order);
            reviewButton = itemView.findViewById(R.id.txt_write_review);
            reviewLayout = itemView.findViewById(R.id.reviewlayout);
            mrpText = itemView.findViewById(R.id.tv_mrp);
        }
    }

    @Override
    public void onItemAction(int viewId, Object data) {
        listener.onItemAction(viewId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderProductViewHolder holder, int position) {
        ProductOrderData product = productList.get(position);

        // A null entry leaves the row's views and click listeners as they already are.
        if (product == null) {
            return;
        }

        // Prefers the display form of the size. The raw size is the fallback, and it is also the
        // value the size-label check below uses.
        if (product.getDisplayableSize() != null) {
            holder.sizeText.setText(product.getDisplayableSize());
        } else {
            holder.sizeText.setText(product.getSize());
        }
        
        holder.quantityText.setText(String.valueOf(product.getQuantity()));
        holder.productName.setText(product.getProductTitle());


        // When the multiple-quantity price is set, it replaces the per-unit purchase price. Both
        // prices go through the rupees_value string resource, while the MRP below uses
        // AppUtils.formatRupeeWithSpace.
        if (product.getMultipleQuantityPrice() != null) {
            holder.priceText.setText(context.getString(R.string.rupees_value, String.valueOf(product.getMultipleQuantityPrice())));
        } else {
            holder.priceText.setText(context.getString(R.string.rupees_value, String.valueOf(product.getPurchasePrice())));
        }

        holder.mrpText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(product.getMrp())));
        holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        // Compared ignoring case on the raw size, so "free size" also hides the label. A null size
        // matches neither string and keeps the label visible.
        if ("Free Size".equalsIgnoreCase(product.getSize()) ||
                "One Size".equalsIgnoreCase(product.getSize())) {
            holder.sizeLabel.setVisibility(View.GONE);
        } else {
            holder.sizeLabel.setVisibility(View.VISIBLE);
        }

        AppUtils.loadImage2(context, product.getIconURL(), holder.orderImage);

        // Hidden on every bind, whatever review data the product has.
        holder.reviewLayout.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(view -> onGroupLevelClick(view));

        // Captures this bind's product and position, so the payload reflects the list as it was
        // when the row was bound.
        holder.reviewButton.setOnClickListener(view -> onWriteReviewClick(product, position, view));
    }

    @NonNull
    @Override
    public OrderProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_combo_product_order, parent, false);
        return new OrderProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return productList != null ? productList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is reused only for the same
        // position. onCreateViewHolder ignores viewType and inflates one layout for all rows.
        return position;
    }
}
