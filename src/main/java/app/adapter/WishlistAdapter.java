/*
 * Binds wishlist entries into product cards. The availability status decides the action button's
 * text, its opacity and whether it responds to taps. Product data fills the name, rating, prices,
 * at most one quality tag and an optional prepaid discount. Three taps reach the listener with
 * different payloads: the action button sends the whole entry, while the close card and the image
 * each send a WishListProductClickData with the bind position and product. The image payload also
 * carries tracking data. setItems replaces the list and rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.WishListProductClickData;
import com.dorrotia.pojo.WishlistProductData;

import java.util.List;

import app.listener.DataListener;

public class WishlistAdapter extends RecyclerView.Adapter<WishlistAdapter.WishlistViewHolder> {

    public final Context context;
    /**
     * Replaced rather than mutated by setItems; a null list shows no rows.
     */
    public List<WishlistProductData> items;
    public final DataListener listener;

    public WishlistAdapter(Context context, List<WishlistProductData> wishListProductData, DataListener listener) {
        this.context = context;
        this.items = wishListProductData;
        this.listener = listener;
    }

    /**
     * Looks up every child view once at creation, so each bind only sets their content.
     */
    public static class WishlistViewHolder extends RecyclerView.ViewHolder {
        public final ImageView productImage;
        public final MaterialCardView actionButtonCard;
        public final MaterialCardView closeCard;
        public final TextView productNameText, actionButtonText, qualityTagText, priceText, marketPriceText, ratingText, discountPriceText, bestSellerText, topRatedText;
        public final LinearLayout qualityTagLayout, bestSellerTagLayout, prepaidDiscountLayout, topRatedTagLayout;

        public WishlistViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.productImage);
            priceText = itemView.findViewById(R.id.tv_product_price);
            marketPriceText = itemView.findViewById(R.id.tv_market_price);
            actionButtonText = itemView.findViewById(R.id.tv_action_button);
            qualityTagLayout = itemView.findViewById(R.id.ll_quality_tag);
            qualityTagText = itemView.findViewById(R.id.tag_text);
            ratingText = itemView.findViewById(R.id.tv_rating);
            actionButtonCard = itemView.findViewById(R.id.cv_action_button);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            closeCard = itemView.findViewById(R.id.cv_close);
            bestSellerTagLayout = itemView.findViewById(R.id.ll_best_seller_tag);
            topRatedTagLayout = itemView.findViewById(R.id.ll_top_rated_tag);
            bestSellerText = itemView.findViewById(R.id.tv_best_seller_tag);
            topRatedText = itemView.findViewById(R.id.tv_top_rated);
            discountPriceText = itemView.findViewById(R.id.tv_discount_price);
            prepaidDiscountLayout = itemView.findViewById(R.id.ll_prepaid_discount);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void onActionClick(WishlistProductData wishlistProductData, View view) {
        // Re-checked at tap time and ignoring case, so a status such as "out_of_stock" that passes
        // the case-sensitive check at bind still sends nothing.
        if(!wishlistProductData.getAvailabilityStatus().equalsIgnoreCase("OUT_OF_STOCK")){
            listener.onItemAction(R.id.tv_action_button, wishlistProductData);
        }
    }

    private void onCardClick(int wishListProductPosition, ProductBasicData productBasicData, View view) {
        WishListProductClickData wishListProductClickData = new WishListProductClickData();
        wishListProductClickData.setPosition(wishListProductPosition);
        wishListProductClickData.setProductBasicData(productBasicData);
        // Reported with the close card's id; the receiver gets the bind position and the product,
        // not the wishlist entry.
        listener.onItemAction(R.id.cv_close, wishListProductClickData);
    }

    private void onImageClick(int wishListProductPosition, ProductBasicData productBasicData, WishlistProductData wishlistProductData,View view) {
        WishListProductClickData wishListProductClickData = new WishListProductClickData();
        wishListProductClickData.setPosition(wishListProductPosition);
        wishListProductClickData.setProductBasicData(productBasicData);
        // Tracking data is attached only when the entry has it.
        if (wishlistProductData.getTrackingData() != null) {
            wishListProductClickData.setTrackingData(wishlistProductData.getTrackingData());
        }
        // Reported under R.id.image rather than the productImage view's own id.
        listener.onItemAction(R.id.image, wishListProductClickData);
    }


    @Override
    public void onBindViewHolder(@NonNull WishlistViewHolder holder, int productPosition) {
        WishlistProductData  wishlistProductData= items.get(productPosition);
        ProductBasicData product = wishlistProductData.getProductBasicData();

        // The status must be non-null, because a switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive. Any other value leaves the
        // button's text and alpha as an earlier bind or the layout set them.
        switch (wishlistProductData.getAvailabilityStatus()) {
            case "OUT_OF_STOCK":
                holder.actionButtonText.setText(R.string.OUT_OF_STOCK);
                // Half opacity marks the button as inactive, and further down the click listener
                // is also removed for this status.
                holder.actionButtonCard.setAlpha(0.5f);
                break;
            case "AVAILABLE_TO_MOVE_TO_CART":
                holder.actionButtonText.setText(R.string.MOVE_TO_CART);
                holder.actionButtonCard.setAlpha(1f);
                break;
            case "AVAILABLE_IN_CART":
                holder.actionButtonText.setText(R.string.GO_TO_CART);
                holder.actionButtonCard.setAlpha(1f);
                break;
        }


        holder.productNameText.setText(product.getProductText());

        // A rating of exactly 0.0 hides the text. Any other value, such as 4.2, is shown as " 4.2"
        // with a leading space.
        if (product.getRatingStar() == 0.0) {
            holder.ratingText.setVisibility(View.GONE);
        } else {
            holder.ratingText.setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(holder.ratingText, " " + product.getRatingStar());
        }


        // A null MRP hides the struck-through price instead of formatting a null value.
        if (product.getMrp() != null) {
            holder.marketPriceText.setVisibility(View.VISIBLE);
            holder.marketPriceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(product.getMrp())));
            holder.marketPriceText.setPaintFlags(holder.marketPriceText.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.marketPriceText.setVisibility(View.GONE);
        }

        // At most one of the three tag layouts is visible. The tag type is matched ignoring case,
        // and each branch shows its own layout and hides the other two.
        if (product.getQualityTag() != null) {
            QualityTag tag = product.getQualityTag();

            if ("PREMIUM".equalsIgnoreCase(tag.getTagType())) {
                holder.qualityTagLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.qualityTagText, tag.getTagText());
                holder.bestSellerTagLayout.setVisibility(View.GONE);
                holder.topRatedTagLayout.setVisibility(View.GONE);
            } else if ("BEST_SELLER".equalsIgnoreCase(tag.getTagType())) {
                holder.bestSellerTagLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.bestSellerText, tag.getTagText());
                holder.qualityTagLayout.setVisibility(View.GONE);
                holder.topRatedTagLayout.setVisibility(View.GONE);
            } else if ("TOP_RATED".equalsIgnoreCase(tag.getTagType())) {
                holder.bestSellerTagLayout.setVisibility(View.GONE);
                AppUtils.setTextOrHide(holder.topRatedText, tag.getTagText());
                holder.qualityTagLayout.setVisibility(View.GONE);
                holder.topRatedTagLayout.setVisibility(View.VISIBLE);
            } else {

                // An unknown tag type hides all three layouts, the same as a missing tag.
                holder.topRatedTagLayout.setVisibility(View.GONE);
                holder.qualityTagLayout.setVisibility(View.GONE);
                holder.bestSellerTagLayout.setVisibility(View.GONE);
            }
         } else {

            holder.topRatedTagLayout.setVisibility(View.GONE);
            holder.qualityTagLayout.setVisibility(View.GONE);
            holder.bestSellerTagLayout.setVisibility(View.GONE);
        }

        // Shown only when all three conditions hold: a non-null discount, an integer part above
        // zero, and the visibility flag. Example: a discount of 0.5 has an intValue of 0 and stays
        // hidden, and 50 with the flag false is hidden too.
        if (product.getPrepaidDiscountPrice() != null) {
            if (product.getPrepaidDiscountPrice().intValue() > 0) {
                if (product.getIsPrepaidDiscountVisible()) {
                    holder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(holder.discountPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(product.getPrepaidDiscountPrice())));
                } else {
                    holder.prepaidDiscountLayout.setVisibility(View.GONE);
                }
            } else {
                holder.prepaidDiscountLayout.setVisibility(View.GONE);
            }
        } else {
            holder.prepaidDiscountLayout.setVisibility(View.GONE);
        }

        // Always shown and always set, unlike the MRP.
        holder.priceText.setVisibility(View.VISIBLE);
        holder.priceText.setText(AppUtils.formatRupeeWithSpace(String.valueOf(product.getBuyerPrice())));


        AppUtils.loadImage2(context, product.getIcon(), holder.productImage);

        // This check is case-sensitive. Clearing the listener makes an out-of-stock button ignore
        // taps and keeps a recycled holder from holding on to an earlier row's listener.
        if (!wishlistProductData.getAvailabilityStatus().equals("OUT_OF_STOCK")) {
            holder.actionButtonCard.setOnClickListener(view -> onActionClick(wishlistProductData, view));
        } else {
            holder.actionButtonCard.setOnClickListener(null);
        }

        // Both lambdas capture the bind position. setItems rebinds every row through
        // notifyDataSetChanged, which refreshes the captured positions.
        holder.closeCard.setOnClickListener(view -> onCardClick(productPosition, product, view));

        holder.productImage.setOnClickListener(view -> onImageClick(productPosition, product, wishlistProductData, view));
    }

    @NonNull
    @Override
    public WishlistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_wishlist_layout, parent, false);
        return new WishlistViewHolder(view);
    }

    public void setItems(List<WishlistProductData> wishListProductDataList) {
        this.items = wishListProductDataList;
        // Refreshes every row rather than only the changed ones, so each click listener gets the
        // new positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is reused only for the same
        // position. onCreateViewHolder inflates the same layout whatever viewType is.
        return position;
    }
}
