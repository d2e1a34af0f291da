/*
 * Renders products for a listing screen: image, name, struck-through market price, current price
 * and optional badges for prepaid discount, percent off, extra info, rating, quality tag and flash
 * sale. onBindViewHolder sets each optional view to shown or hidden on every pass, so a recycled
 * row does not keep a badge from its previous product. Several later steps override earlier ones,
 * so their order matters. Row and wishlist taps go to the listener under different ids, and
 * refreshProduct and setProducts trigger rebinds after the caller changes data.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;
import app.util.ValueChecks;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrotia.R;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.WishlistProductListingSelectionData;

import java.util.ArrayList;
import java.util.List;

// ~~~~~~~~~~~~~~~~~~~~~~~~~Revamp Adapters for warehouse and product listing~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    public final Context context;
    public final DataListener listener;
    /**
     * Not final so setProducts can swap in a new list.
     */
    public List<ProductBasicData> products;
    /**
     * Starts at -1; each bind overwrites it with the bound position and a row tap sets it to the
     * tapped position, so it reflects whichever of those happened last.
     */
    public int selectedPosition = -1;

    public ProductAdapter(Context context, List<ProductBasicData> productDataList, DataListener listener) {
        this.context = context;
        this.products = productDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_productlisting_latest, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, final int position) {
        ProductBasicData product = products.get(position);
        AppUtils.loadProductImage(context, product.getIcon(), holder.getProductImage());
        selectedPosition = position;
        holder.getNameView().setText(product.getProductText());

        // Both prices use the same rupee string resource; the strike-through flag is OR'd onto the
        // market price's existing paint flags so any other flags already set stay in place.
        holder.getMarketPriceView().setText(context.getString(R.string.rupees_value, String.valueOf(product.getMrp())));
        holder.getMarketPriceView().setPaintFlags(holder.getMarketPriceView().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.getPriceView().setText(context.getString(R.string.rupees_value, String.valueOf(product.getBuyerPrice())));

        // The prepaid strip shows only when the price is non-null, its intValue() is above zero
        // and the product's visibility flag is set; intValue() truncates, so any value under 1
        // hides it too, and each failed check hides the strip explicitly.
        if (product.getPrepaidDiscountPrice() != null) {
            if (product.getPrepaidDiscountPrice().intValue() > 0) {
                if (product.getIsPrepaidDiscountVisible()) {
                    holder.getPrepaidDiscountLayout().setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(holder.getDiscountPriceView(), AppUtils.formatRupee(String.valueOf(product.getPrepaidDiscountPrice())));
                } else {
                    holder.getPrepaidDiscountLayout().setVisibility(View.GONE);
                }
            } else {
                holder.getPrepaidDiscountLayout().setVisibility(View.GONE);
            }
        } else {
            holder.getPrepaidDiscountLayout().setVisibility(View.GONE);
        }

        // The icon is set in both states so a recycled row never shows the previous product's
        // wishlist state.
        if (product.getIsWishlisted()) {
            holder.getWishlistIcon().setImageResource(R.drawable.product_list_wishlist_filled);
        } else {
            holder.getWishlistIcon().setImageResource(R.drawable.product_list_wishlist_empty);
        }

        // Any non-zero percent, negative included, is shown with a % suffix, for example 15
        // becomes "15%"; null and zero hide the label.
        if (product.getDiscountPercent() != null) {
            if (product.getDiscountPercent().intValue() != 0) {
                holder.getOffView().setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.getOffView(), product.getDiscountPercent() + "%");
            } else {
                holder.getOffView().setVisibility(View.GONE);
            }
        } else {
            holder.getOffView().setVisibility(View.GONE);
        }

        // The same text goes into two views, and the left-side one may be hidden again by the
        // rating step below when a rating exists.
        if (product.getAdditionalInfo() != null) {
            holder.getAdditionalInfoView().setVisibility(View.VISIBLE);
            holder.getAdditionalInfoLeftView().setVisibility(View.VISIBLE);
            holder.getAdditionalInfoView().setText(product.getAdditionalInfo());
            holder.getAdditionalInfoLeftView().setText(product.getAdditionalInfo());
        } else {
            holder.getAdditionalInfoLeftView().setVisibility(View.GONE);
            holder.getAdditionalInfoView().setVisibility(View.GONE);
        }

        // A zero rating hides the value with GONE but the layout with INVISIBLE, so the layout
        // keeps its space in the row; a non-zero rating shows both and hides the left-side extra
        // info, which is why this step has to run after the extra-info step.
        if (product.getRatingStar() == 0) {
            holder.getRatingView().setVisibility(View.GONE);
            holder.getRatingLayout().setVisibility(View.INVISIBLE);
        } else {
            holder.getRatingView().setVisibility(View.VISIBLE);
            holder.getRatingLayout().setVisibility(View.VISIBLE);
            holder.getAdditionalInfoLeftView().setVisibility(View.GONE);
            AppUtils.setTextOrHide(holder.getRatingView(), " " + product.getRatingStar());
        }

        // At most one of the three tag layouts is shown, chosen by case-insensitive tag type;
        // every branch sets all three so no stale tag remains, and a null tag or unknown type
        // hides them all.
        if (product.getQualityTag() != null) {
            QualityTag qualityTag = product.getQualityTag();
            if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.getQualityTagLayout().setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.getTagTextView(), qualityTag.getTagText());
                holder.getBestSellerLayout().setVisibility(View.GONE);
                holder.getTopRatedLayout().setVisibility(View.GONE);
            } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.getBestSellerLayout().setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.getBestSellerView(), qualityTag.getTagText());
                holder.getQualityTagLayout().setVisibility(View.GONE);
                holder.getTopRatedLayout().setVisibility(View.GONE);
            } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.getBestSellerLayout().setVisibility(View.GONE);
                AppUtils.setTextOrHide(holder.getTopRatedView(), qualityTag.getTagText());
                holder.getQualityTagLayout().setVisibility(View.GONE);
                holder.getTopRatedLayout().setVisibility(View.VISIBLE);
            } else {
                holder.getTopRatedLayout().setVisibility(View.GONE);
                holder.getQualityTagLayout().setVisibility(View.GONE);
                holder.getBestSellerLayout().setVisibility(View.GONE);
            }
        } else {
            holder.getTopRatedLayout().setVisibility(View.GONE);
            holder.getQualityTagLayout().setVisibility(View.GONE);
            holder.getBestSellerLayout().setVisibility(View.GONE);
        }

        // Runs after the tag step because it hides the premium tag layout while a flash price is
        // shown, and it overwrites the price text set above; with an empty flash price the buyer
        // price is written again, and when no flash sale applies the earlier buyer price stays.
        if (product.getIsFlashSaleApplicable()) {
            if (!ValueChecks.isEmpty(product.getFlashSalePrice())) {
                holder.getFlashSaleLayout().setVisibility(View.VISIBLE);
                holder.getQualityTagLayout().setVisibility(View.GONE);
                holder.getPriceView().setText(context.getString(R.string.rupees_value, String.valueOf(product.getFlashSalePrice())));
            } else {
                holder.getFlashSaleLayout().setVisibility(View.GONE);
                holder.getPriceView().setText(context.getString(R.string.rupees_value, String.valueOf(product.getBuyerPrice())));
            }
        } else {
            holder.getFlashSaleLayout().setVisibility(View.GONE);
        }

        // Position and product are captured at bind time and passed on with the tap.
        holder.getItemRoot().setOnClickListener(view -> onProductClicked(position, product, view));
        holder.getWishlistIcon().setOnClickListener(view -> onWishlistClicked(product, position, view));
    }

    /**
     * Records the tapped row and sends the product to the listener under the product-data id.
     */
    private void onProductClicked(int position, ProductBasicData productData, View view) {
        selectedPosition = position;
        listener.onItemAction(R.id.warehouse_product_data, productData);
    }

    /**
     * Wraps the product with its row index, so the listener receives the index that refreshProduct
     * takes to redraw that row.
     */
    private void onWishlistClicked(ProductBasicData productData, int position, View view) {
        WishlistProductListingSelectionData tabData = new WishlistProductListingSelectionData();
        tabData.setProductBasicData(productData);
        tabData.setPosition(position);
        listener.onItemAction(R.id.iv_wishlist, tabData);
    }

    /**
     * The product goes in as a change payload, but onBindViewHolder with payloads is not
     * overridden, so RecyclerView falls back to a full bind from the list and the list entry must
     * already hold the new state. The parameter shadows the field and leaves it unchanged.
     */
    public void refreshProduct(ProductBasicData product, int selectedPosition) {
        notifyItemChanged(selectedPosition, product);
    }

    /**
     * Returns 0L when the list is null or the position is at or past its end; for a list of three,
     * position 3 gives 0L.
     */
    public Long getArticleId(int position) {
        if (products != null && products.size() > position) {
            return products.get(position).getProductArticleId().longValue();
        } else {
            return 0L;
        }
    }

    /**
     * For the same out-of-range cases it returns a fresh, empty ProductBasicData instead of null,
     * so callers always get an object but not a listed product.
     */
    public ProductBasicData getProduct(int position) {
        if (products != null && products.size() > position) {
            return products.get(position);
        } else {
            return new ProductBasicData();
        }
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Replaces the list reference and rebinds every row; only an ArrayList is accepted here
     * although the field holds any List.
     */
    public void setProducts(ArrayList<ProductBasicData> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Caches each view lookup once per holder; itemRoot is the row itself and receives the product
     * tap.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public final ShapeableImageView productImage;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView marketPriceView;
        public final TextView additionalInfoView;
        public final LinearLayout qualityTagLayout;
        public final TextView tagTextView;
        public final TextView ratingView;
        public final LinearLayout flashSaleLayout;
        public final TextView offView;
        public final TextView additionalInfoLeftView;
        public final TextView discountPriceView;
        public final TextView topRatedView;
        public final TextView bestSellerView;
        public final View itemRoot;
        public RelativeLayout ratingLayout;
        public ImageView wishlistIcon;
        public LinearLayout prepaidDiscountLayout;
        public LinearLayout bestSellerLayout;
        public LinearLayout topRatedLayout;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            ratingLayout = itemView.findViewById(R.id.rl_rating_layout);
            wishlistIcon = itemView.findViewById(R.id.iv_wishlist);
            productImage = itemView.findViewById(R.id.productImage);
            nameView = itemView.findViewById(R.id.tv_product_name);
            priceView = itemView.findViewById(R.id.tv_product_price);
            marketPriceView = itemView.findViewById(R.id.tv_market_price);
            additionalInfoView = itemView.findViewById(R.id.txt_additional_info);
            qualityTagLayout = itemView.findViewById(R.id.ll_quality_tag);
            tagTextView = itemView.findViewById(R.id.tag_text);
            ratingView = itemView.findViewById(R.id.tv_rating);
            flashSaleLayout = itemView.findViewById(R.id.ll_flash_sale);
            offView = itemView.findViewById(R.id.txt_off);
            additionalInfoLeftView = itemView.findViewById(R.id.tv_additional_info_left_side);
            prepaidDiscountLayout = itemView.findViewById(R.id.ll_prepaid_discount);
            discountPriceView = itemView.findViewById(R.id.tv_discount_price);
            bestSellerLayout = itemView.findViewById(R.id.ll_best_seller_tag);
            topRatedLayout = itemView.findViewById(R.id.ll_top_rated_tag);
            topRatedView = itemView.findViewById(R.id.tv_top_rated);
            bestSellerView = itemView.findViewById(R.id.tv_best_seller_tag);
            itemRoot = itemView;
        }

        public ShapeableImageView getProductImage() {
            return productImage;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getRatingView() {
            return ratingView;
        }

        public RelativeLayout getRatingLayout() {
            return ratingLayout;
        }

        public LinearLayout getQualityTagLayout() {
            return qualityTagLayout;
        }

        public TextView getTagTextView() {
            return tagTextView;
        }

        public LinearLayout getBestSellerLayout() {
            return bestSellerLayout;
        }

        public LinearLayout getTopRatedLayout() {
            return topRatedLayout;
        }

        public TextView getBestSellerView() {
            return bestSellerView;
        }

        public TextView getTopRatedView() {
            return topRatedView;
        }

        public LinearLayout getFlashSaleLayout() {
            return flashSaleLayout;
        }

        public View getItemRoot() {
            return itemRoot;
        }

        public TextView getMarketPriceView() {
            return marketPriceView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public LinearLayout getPrepaidDiscountLayout() {
            return prepaidDiscountLayout;
        }

        public TextView getDiscountPriceView() {
            return discountPriceView;
        }

        public ImageView getWishlistIcon() {
            return wishlistIcon;
        }

        public TextView getOffView() {
            return offView;
        }

        public TextView getAdditionalInfoView() {
            return additionalInfoView;
        }

        public TextView getAdditionalInfoLeftView() {
            return additionalInfoLeftView;
        }
    }
}
