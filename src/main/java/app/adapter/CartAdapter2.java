/*
 * Renders cart entries as rows. Each row shows the product name, the image, the selling price, the
 * MRP with strike-through, a stock or units-left notice, the first size/quantity pair, and a
 * divider on every row except the last. Taps on the remove icon and on the product image go to the
 * DataListener with a view ID as the action code. The remove tap carries a delete request built
 * from the product's article ID. setCartItems swaps the whole list and rebinds every row, so
 * binding must fully reset each recycled holder's visibility.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.CartCardAdditionalData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.SizeQuantityInputData;

import java.util.List;

public class CartAdapter2 extends RecyclerView.Adapter<CartAdapter2.CartViewHolder> {

    private final Context context;
    private final DataListener clickListener;
    /**
     * Not final because setCartItems replaces it. It may be null, which getItemCount treats as
     * zero rows.
     */
    private List<ProductSizeQuantityInputBasicDetailData> cartItems;

    public CartAdapter2(Context context, List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList, DataListener listener) {
        this.context = context;
        this.clickListener = listener;
        this.cartItems = productSizeQuantityInputBasicDetailDataList;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_combo_cart, parent, false);
        return new CartViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final CartViewHolder holder, final int position) {
        final ProductSizeQuantityInputBasicDetailData data = cartItems.get(position);
        String prodName = cartItems.get(position).getProductBasicData().getProductText();
        holder.productNameView.setText(prodName);
        AppUtils.loadImage2(context, cartItems.get(position).getProductBasicData().getIcon(), holder.productImageView);
        holder.basePriceView.setText(context.getString(R.string.rupees_value, String.valueOf(cartItems.get(position).getProductSizeQuantityInputData().getSellingPrice())));
        holder.mrpView.setText(context.getString(R.string.rupees_value, String.valueOf(cartItems.get(position).getProductBasicData().getMrp())));
        // OR-ing in the strike-through bit keeps the existing paint flags. Repeated binds on a
        // recycled holder set the same bit again, with no further effect.
        holder.mrpView.setPaintFlags(holder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // This only sets the starting state of the out-of-stock view. The additional-data branch
        // below can overwrite its text or hide it.
        if (data.getOutOfStockText() != null) {
            holder.outOfStockView.setText(data.getOutOfStockText());
        } else {
            holder.outOfStockView.setVisibility(View.GONE);
        }
        // Shown on every bind first, because a recycled holder may have had it hidden by an
        // earlier "OOS" row.
        holder.sizeQtyLayout.setVisibility(View.VISIBLE);
        if (cartItems.get(position).getCartCardAdditionalData() != null) {
            CartCardAdditionalData cartCardAdditionalData = cartItems.get(position).getCartCardAdditionalData();
            // The text type picks the notice. "UNIT_LEFT" or "SIZE_NOT_AVAILABLE" puts the card
            // text in the units-left view and hides out-of-stock. "OOS" puts it in the
            // out-of-stock view and hides the size/qty row and the units-left view. Any other type
            // hides both notices. The literal is the receiver, so a null type is simply a
            // non-match.
            if ("UNIT_LEFT".equalsIgnoreCase(cartCardAdditionalData.getTextType()) || "SIZE_NOT_AVAILABLE".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                AppUtils.setTextOrHide(holder.unitLeftView, cartCardAdditionalData.getCardText());
                holder.outOfStockView.setVisibility(View.GONE);
            } else if ("OOS".equalsIgnoreCase(cartCardAdditionalData.getTextType())) {
                AppUtils.setTextOrHide(holder.outOfStockView, cartCardAdditionalData.getCardText());
                holder.sizeQtyLayout.setVisibility(View.GONE);
                holder.unitLeftView.setVisibility(View.GONE);
            } else {
                holder.unitLeftView.setVisibility(View.GONE);
                holder.outOfStockView.setVisibility(View.GONE);
            }
        } else {
            holder.sizeQtyLayout.setVisibility(View.VISIBLE);
            holder.outOfStockView.setVisibility(View.GONE);
            holder.unitLeftView.setVisibility(View.GONE);
        }
        final ProductBasicData productBasicData = cartItems.get(position).getProductBasicData();
        // Only the first size/quantity entry is displayed. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        SizeQuantityInputData sizeQuantityInputData = data.getProductSizeQuantityInputData().getSizeQuantityInputDataList().get(0);
        // The label is built by concatenation, so a quantity of 2 becomes "Qty:2".
        AppUtils.setTextOrHide(holder.qtyView, "Qty:" + sizeQuantityInputData.getQuantity());
        // The displayable size wins when present. The raw size is the fallback only when
        // getDisplayableSize() returns null.
        if (sizeQuantityInputData.getDisplayableSize() != null) {
            AppUtils.setTextOrHide(holder.sizeView, "Size:" + sizeQuantityInputData.getDisplayableSize());
        } else {
            AppUtils.setTextOrHide(holder.sizeView, "Size:" + sizeQuantityInputData.getSize());
        }
        // The lambdas capture this row's data, so a tap reports the item that was bound, not one
        // looked up again later.
        holder.removeIcon.setOnClickListener(view -> onRemoveClick(data, view));
        holder.productImageView.setOnClickListener(view -> onProductImageClick(productBasicData, view));
        // For a 5-item list, only position 4 makes its divider INVISIBLE, which keeps its space.
        // Every other row sets VISIBLE explicitly, because a recycled holder may last have been
        // the final row.
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return cartItems != null ? cartItems.size() : 0;
    }

    /**
     * Stores the given list reference and calls notifyDataSetChanged, so every visible row is
     * rebound. Passing null leaves zero rows.
     */
    public void setCartItems(List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList) {
        this.cartItems = productSizeQuantityInputBasicDetailDataList;
        notifyDataSetChanged();
    }

    /**
     * Only the article ID goes into the request. The action code R.id.removecartlayout lets the
     * listener tell this apart from the image tap.
     */
    private void onRemoveClick(ProductSizeQuantityInputBasicDetailData data, View view) {
        CartDeleteRequest cartDeleteRequest = new CartDeleteRequest();
        cartDeleteRequest.setProductArticleId(data.getProductBasicData().getProductArticleId());
        clickListener.onItemAction(R.id.removecartlayout, cartDeleteRequest);
    }

    /**
     * Hands the listener the whole ProductBasicData of the tapped row, under the action code
     * R.id.cartimage.
     */
    private void onProductImageClick(ProductBasicData productBasicData, View view) {
        clickListener.onItemAction(R.id.cartimage, productBasicData);
    }

    /**
     * Holds every view reference a cart row needs, looked up once when the row is inflated.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        private final TextView productNameView, basePriceView, outOfStockView, unitLeftView, qtyView, sizeView, mrpView;
        private final LinearLayout sizeQtyLayout;
        private final ImageView productImageView, removeIcon;
        private final View dividerView;

        public CartViewHolder(View itemView) {
            super(itemView);
            productNameView = itemView.findViewById(R.id.cartproductname);
            productImageView = (ImageView) itemView.findViewById(R.id.cartimage);
            removeIcon = (ImageView) itemView.findViewById(R.id.img_remove);
            basePriceView = (TextView) itemView.findViewById(R.id.baseprice);
            sizeQtyLayout = (LinearLayout) itemView.findViewById(R.id.ll_size_qty_layout);
            outOfStockView = (TextView) itemView.findViewById(R.id.outof_stock_text);
            unitLeftView = (TextView) itemView.findViewById(R.id.tv_unit_left);
            qtyView = (TextView) itemView.findViewById(R.id.tv_qty);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            mrpView = (TextView) itemView.findViewById(R.id.tv_mrp);
            dividerView = itemView.findViewById(R.id.view_line);

        }
    }
}
