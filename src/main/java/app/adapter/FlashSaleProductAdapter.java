/*
 * Binds a list of flash-sale products into RecyclerView rows and reports a tapped row's product to
 * the supplied DataListener. Each bind sets stock dimming, the image, a struck-through market
 * price, the flash-sale price, additional info and a quality tag. It then picks one of three price
 * layouts from the layoutType string given at construction. setProducts swaps the list and redraws
 * every row, and the count treats a null list as empty.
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
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;

import java.util.ArrayList;
import java.util.List;

public class FlashSaleProductAdapter extends RecyclerView.Adapter<FlashSaleProductAdapter.FlashSaleViewHolder> {

    public final Context context;
    public List<ProductBasicData> products;
    /**
     * Compared case-insensitively when binding: "TYPE__OTHER_PRODUCT_LISTING" hides both regular
     * prices and shows the deal price and coin row, "TYPE_PREVIEW_LISTING" hides the deal and
     * share rows, and any other value, null included, hides only the deal row.
     */
    public final String layoutType;
    public final DataListener listener;

    public FlashSaleProductAdapter(Context context, List<ProductBasicData> products, String layoutType, DataListener listener) {
        this.context = context;
        this.products = products;
        this.layoutType = layoutType;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FlashSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(context).inflate(R.layout.row_flashsale_product_listing, parent, false);
        return new FlashSaleViewHolder(view);
    }

    /**
     * Returns the article id at pos, or 0 when the list is null or pos is at or past its end; with
     * three products, pos 3 gives 0.
     */
    public Long getProductArticleId2(int pos) {
        if (products == null || products.size() <= pos) {
            return 0L;
        } else {
            List<ProductBasicData> productBasicDatas = products;
            return Long.valueOf(productBasicDatas.get(pos).getProductArticleId().longValue());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final FlashSaleViewHolder holder, int position) {
        final ProductBasicData product = products.get(position);

        // The constant is the receiver, so a null info string simply fails the test; out-of-stock
        // rows are drawn at half opacity and all others are reset to full, so a recycled holder
        // does not stay dimmed.
        if ("Out Of Stock".equalsIgnoreCase(product.getAdditionalInfo())) {
            holder.productsLayout.setAlpha(0.5f);
        } else {
            holder.productsLayout.setAlpha(1.0f);
        }
        AppUtils.loadProductImage(context, product.getIcon(), holder.productImageView);
        holder.productNameView.setText(product.getProductText());
        // Both prices use the rupees_value string resource; the strike-through flag is OR-ed into
        // the existing paint flags so the other flags stay set.
        holder.marketPriceView.setText(context.getString(R.string.rupees_value, String.valueOf(product.getMrp())));
        holder.marketPriceView.setPaintFlags(holder.marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.warehousePriceView.setText(context.getString(R.string.rupees_value, String.valueOf(product.getFlashSalePrice())));
        holder.productNameView.setVisibility(View.GONE);

        // Any non-null info is shown, the out-of-stock text included; null hides the view.
        if (product.getAdditionalInfo() != null) {
            holder.additionalInfoView.setVisibility(View.VISIBLE);
            holder.additionalInfoView.setText(product.getAdditionalInfo());
        } else {
            holder.additionalInfoView.setVisibility(View.GONE);
        }

        // The tag row shows only for a tag whose type equals FLASH_SALE, ignoring case; a missing
        // tag or any other type hides it, so a recycled row never keeps an earlier tag.
        if (product.getQualityTag() != null) {
            QualityTag qualityTag = product.getQualityTag();
            if ("FLASH_SALE".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.qualityTagLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.tagTextView, qualityTag.getTagText());
            } else {
                holder.qualityTagLayout.setVisibility(View.GONE);
            }
        } else {
            holder.qualityTagLayout.setVisibility(View.GONE);
        }

        if (this.layoutType != null && this.layoutType.equalsIgnoreCase("TYPE__OTHER_PRODUCT_LISTING")) {
            holder.warehousePriceView.setVisibility(View.GONE);
            holder.marketPriceView.setVisibility(View.GONE);
            holder.dealLayout.setVisibility(View.VISIBLE);
            holder.dealPriceView.setText(context.getString(R.string.rupees_value, String.valueOf(product.getDealPrice())));
            holder.dealCoinView.setText(String.valueOf(product.getAdditionalRC()));
        } else {
            if (this.layoutType != null && this.layoutType.equalsIgnoreCase("TYPE_PREVIEW_LISTING")) {
                holder.dealLayout.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.GONE);
            } else {
                holder.dealLayout.setVisibility(View.GONE);
            }
        }
        // The lambda captures this bind's product, so a tap reports the item the row currently
        // shows.
        holder.rootView.setOnClickListener(v -> onProductClick(product, v));
    }

    private void onProductClick(ProductBasicData product, View v) {
        listener.onItemAction(R.id.warehouse_product_data, product);
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Replaces the list as a whole and asks for a full redraw; a null list gives zero rows.
     */
    public void setProducts(ArrayList<ProductBasicData> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public static class FlashSaleViewHolder extends RecyclerView.ViewHolder {

        public final ImageView productImageView;
        public final TextView productNameView;
        public final TextView warehousePriceView;
        public final TextView marketPriceView;
        public final TextView additionalInfoView;
        public final TextView dealPriceView;
        public final LinearLayout dealLayout;
        public final TextView dealCoinView;
        public final LinearLayout shareLayout;
        public final LinearLayout qualityTagLayout;
        public final TextView tagTextView;
        public final LinearLayout productsLayout;
        public final View rootView;

        public FlashSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            productImageView = (ImageView) itemView.findViewById(R.id.productImage);
            productNameView = (TextView) itemView.findViewById(R.id.warehouseprdctext);
            warehousePriceView = (TextView) itemView.findViewById(R.id.warehouseprdctprice);
            marketPriceView = (TextView) itemView.findViewById(R.id.prdctmarketprice);
            additionalInfoView = (TextView) itemView.findViewById(R.id.txt_additional_info);
            dealPriceView = (TextView) itemView.findViewById(R.id.deal_price);
            dealLayout = (LinearLayout) itemView.findViewById(R.id.deal_layout);
            dealCoinView = (TextView) itemView.findViewById(R.id.deal_coin);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.ll_share);
            qualityTagLayout = (LinearLayout) itemView.findViewById(R.id.ll_quality_tag);
            tagTextView = (TextView) itemView.findViewById(R.id.tag_text);
            productsLayout = (LinearLayout) itemView.findViewById(R.id.ll_products);
            rootView = itemView;
        }
    }
}
