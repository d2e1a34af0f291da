/*
 * Caches the views of a product row: image, title, price, the prepaid-discount strip and three
 * badges, each badge a layout paired with its label. All of them are found by id once, when the
 * holder is created, so binding reuses them.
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
 * A product card with its prepaid discount and quality badges.
 */
public class PrepaidDiscountViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView productTitle, price, prepaidDiscountPrice, premiumText, bestSellerText, topRatedText;
    /**
     * Each layout pairs with the text field of the same stem (premiumLayout with premiumText, and
     * so on). Keep the pairs in step when adding a badge.
     */
    public LinearLayout prepaidDiscountLayout, premiumLayout, bestSellerLayout, topRatedLayout;

    public PrepaidDiscountViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        productTitle = itemView.findViewById(R.id.tv_product_title);
        price = itemView.findViewById(R.id.price);
        prepaidDiscountLayout = itemView.findViewById(R.id.ll_prepaid_discount);
        prepaidDiscountPrice = itemView.findViewById(R.id.tv_prepaid_discount);
        premiumLayout = itemView.findViewById(R.id.ll_premium);
        premiumText = itemView.findViewById(R.id.tv_premium);
        bestSellerLayout = itemView.findViewById(R.id.ll_best_seller);
        bestSellerText = itemView.findViewById(R.id.tv_best_seller);
        topRatedLayout = itemView.findViewById(R.id.ll_top_rated);
        topRatedText = itemView.findViewById(R.id.tv_top_rated);
    }
}
