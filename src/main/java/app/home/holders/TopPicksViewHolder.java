/*
 * Caches the views of a ranked product card, plus indexText for the rank. The other views are the
 * same image, title, price, discount, rating, badge, flash-sale, wishlist-icon and product-block
 * views as ProductContainerViewHolder, under the same ids. It has no wishlist layout,
 * prepaid-discount strip, capsule rating, warehouse title or extra-info line, so code written
 * against that holder does not carry over for those views.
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
 * A ranked product card: the product card views plus the rank number.
 */
public class TopPicksViewHolder extends RecyclerView.ViewHolder {
    public ImageView image, wishlistIcon;
    public TextView productTitle, price, marketPrice, discountText, ratingText, premiumText, bestSellerText, topRatedText, indexText;
    public LinearLayout flashSaleLayout, premiumLayout, bestSellerLayout, topRatedLayout, productLayout;

    public TopPicksViewHolder(@NonNull View itemView) {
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
        productLayout = itemView.findViewById(R.id.warehouse_product_data);
        // The rank label lives under R.id.tv_index. It is the one view here that the full product
        // card holder has no field for.
        indexText = itemView.findViewById(R.id.tv_index);
    }
}
