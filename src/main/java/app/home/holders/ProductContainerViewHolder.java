/*
 * Caches the views of a full product card so they can be reused across binds. These are the image,
 * title, price and market price, discount and rating texts, and three badges. The card also has
 * flash-sale and prepaid-discount strips, a wishlist icon with its layout, a warehouse title and
 * an extra-info line. Every view is looked up once by id in the constructor, and a view missing
 * from the inflated layout is left null.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A product card: image, title, prices, discount, rating, quality badges, flash-sale and prepaid-discount strips and the wishlist icon.
 */
public class ProductContainerViewHolder extends RecyclerView.ViewHolder {
    public ImageView image, wishlistIcon;
    public TextView productTitle, price, marketPrice, discountText, ratingText, premiumText, bestSellerText, topRatedText, prepaidDiscountPrice, tvTitleWarehouse, tvDesShowOutOfDays;
    public LinearLayout flashSaleLayout, premiumLayout, bestSellerLayout, topRatedLayout, productLayout, wishlistLayout, prepaidDiscountLayout, llCapsuleRating;

    public ProductContainerViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        productTitle = itemView.findViewById(R.id.tv_product_title);
        price = itemView.findViewById(R.id.price);
        marketPrice = itemView.findViewById(R.id.marketprice);
        discountText = itemView.findViewById(R.id.tv_discount);
        ratingText = itemView.findViewById(R.id.tv_rating);
        flashSaleLayout = itemView.findViewById(R.id.ll_flash_sale);
        premiumLayout = itemView.findViewById(R.id.ll_premium);
        premiumText = itemView.findViewById(R.id.tv_premium);
        bestSellerLayout = itemView.findViewById(R.id.ll_best_seller);
        bestSellerText = itemView.findViewById(R.id.tv_best_seller);
        topRatedLayout = itemView.findViewById(R.id.ll_top_rated);
        topRatedText = itemView.findViewById(R.id.tv_top_rated);
        wishlistIcon = itemView.findViewById(R.id.iv_wishlist);
        // Found under R.id.warehouse_product_data, the same id TopPicksViewHolder uses, so both
        // card kinds expose this block under one field name.
        productLayout = itemView.findViewById(R.id.warehouse_product_data);
        wishlistLayout = itemView.findViewById(R.id.ll_wishlist);
        prepaidDiscountLayout = itemView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountPrice = itemView.findViewById(R.id.tv_prepaid_discount);
        tvTitleWarehouse = itemView.findViewById(R.id.tv_title_warehouse);
        // tvDesShowOutOfDays reads R.id.tv_additional_info. The field name and the id differ, so
        // search by the id when changing the layout.
        tvDesShowOutOfDays = itemView.findViewById(R.id.tv_additional_info);
        llCapsuleRating = itemView.findViewById(R.id.ll_capsule_rating);
    }
}
