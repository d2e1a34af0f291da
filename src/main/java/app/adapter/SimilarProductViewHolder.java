/*
 * Caches the views of one product card for SimilarProductAdapter, finding each by id once in the
 * constructor so binds reuse the references. The adapter statically imports the getters and passes
 * the holder to them, and each getter returns one field of that holder. The root view is kept as
 * well, because the card tap listener goes on the whole row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrotia.R;

public class SimilarProductViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row's top-level view, used as the click target for the whole card.
     */
    public final View rootView;
    public final ShapeableImageView productImage;
    public final TextView productName;
    public final TextView productPrice;
    public final TextView marketPrice;
    public final TextView additionalInfo;
    /**
     * The three tag layouts are alternatives: the adapter shows at most one of them per row, with
     * tagText, bestSellerTagText and topRatedText as their captions.
     */
    public final LinearLayout qualityTagLayout;
    public final TextView tagText;
    public final TextView ratingText;
    /**
     * Wraps discountPriceText. The adapter hides this whole layout, not just the text, when no
     * prepaid discount applies.
     */
    public final LinearLayout prepaidDiscountLayout;
    public final TextView discountPriceText;
    public final LinearLayout flashSaleLayout;
    public final LinearLayout bestSellerTagLayout;
    public final TextView offText;
    public final LinearLayout topRatedTagLayout;
    public final TextView bestSellerTagText;
    public final TextView topRatedText;
    public ImageView wishlistIcon;

    public SimilarProductViewHolder(View view) {
        super(view);
        // Every id must exist in the inflated row layout, since findViewById returns null for a
        // missing one and the bind then has no view to set.
        productImage = view.findViewById(R.id.productImage);
        productName = view.findViewById(R.id.tv_product_name);
        productPrice = view.findViewById(R.id.tv_product_price);
        marketPrice = view.findViewById(R.id.tv_market_price);
        additionalInfo = view.findViewById(R.id.txt_additional_info);
        qualityTagLayout = view.findViewById(R.id.ll_quality_tag);
        tagText = view.findViewById(R.id.tag_text);
        ratingText = view.findViewById(R.id.tv_rating);
        prepaidDiscountLayout = view.findViewById(R.id.ll_prepaid_discount);
        discountPriceText = view.findViewById(R.id.tv_discount_price);
        flashSaleLayout = view.findViewById(R.id.ll_flash_sale);
        bestSellerTagLayout = view.findViewById(R.id.ll_best_seller_tag);
        offText = view.findViewById(R.id.txt_off);
        wishlistIcon = view.findViewById(R.id.iv_wishlist);
        topRatedTagLayout = view.findViewById(R.id.ll_top_rated_tag);
        bestSellerTagText = view.findViewById(R.id.tv_best_seller_tag);
        topRatedText = view.findViewById(R.id.tv_top_rated);

        // This is the view passed to super, the same object as itemView.
        rootView = view;
    }

    public static ShapeableImageView getProductImage(SimilarProductViewHolder holder) {
        return holder.productImage;
    }

    public static TextView getProductName(SimilarProductViewHolder holder) {
        return holder.productName;
    }

    public static LinearLayout getBestSellerTagLayout(SimilarProductViewHolder holder) {
        return holder.bestSellerTagLayout;
    }

    public static LinearLayout getTopRatedTagLayout(SimilarProductViewHolder holder) {
        return holder.topRatedTagLayout;
    }

    public static TextView getBestSellerTagText(SimilarProductViewHolder holder) {
        return holder.bestSellerTagText;
    }

    public static TextView getTopRatedText(SimilarProductViewHolder holder) {
        return holder.topRatedText;
    }

    public static LinearLayout getPrepaidDiscountLayout(SimilarProductViewHolder holder) {
        return holder.prepaidDiscountLayout;
    }

    public static TextView getDiscountPriceText(SimilarProductViewHolder holder) {
        return holder.discountPriceText;
    }

    public static LinearLayout getFlashSaleLayout(SimilarProductViewHolder holder) {
        return holder.flashSaleLayout;
    }

    /**
     * The adapter sets the card click listener on this view. A tap anywhere in the row that a
     * child such as the wishlist icon does not take reports the product.
     */
    public static View getRootView(SimilarProductViewHolder holder) {
        return holder.rootView;
    }

    public static TextView getMarketPriceText(SimilarProductViewHolder holder) {
        return holder.marketPrice;
    }

    public static TextView getProductPriceText(SimilarProductViewHolder holder) {
        return holder.productPrice;
    }

    /**
     * The icon shows filled or empty from the product's wishlisted flag and also takes the
     * wishlist taps.
     */
    public static ImageView getWishlistIcon(SimilarProductViewHolder holder) {
        return holder.wishlistIcon;
    }

    public static TextView getOffText(SimilarProductViewHolder holder) {
        return holder.offText;
    }

    public static TextView getAdditionalInfoText(SimilarProductViewHolder holder) {
        return holder.additionalInfo;
    }

    public static TextView getRatingText(SimilarProductViewHolder holder) {
        return holder.ratingText;
    }

    public static LinearLayout getQualityTagLayout(SimilarProductViewHolder holder) {
        return holder.qualityTagLayout;
    }

    public static TextView getTagText(SimilarProductViewHolder holder) {
        return holder.tagText;
    }
}
