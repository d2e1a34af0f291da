/*
 * Caches a product image, five texts (side label, price, market price, average rating, extra info)
 * and two layouts for a flash-sale row, found once when the holder is built.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class FlashSaleHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView leftText, price, marketPrice, averageRating, additionalInfo;
    public LinearLayout flashSaleLayout, leftTextLayout;
    public FlashSaleHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        flashSaleLayout = itemView.findViewById(R.id.ll_flash_sale);
        leftTextLayout = itemView.findViewById(R.id.ll_left_text);
        leftText = itemView.findViewById(R.id.tv_left_text);
        // Price, market price and rating use ids without a tv_ prefix, so any layout change has to
        // keep these exact ids.
        price = itemView.findViewById(R.id.price);
        marketPrice = itemView.findViewById(R.id.marketprice);
        averageRating = itemView.findViewById(R.id.avragerating);
        additionalInfo = itemView.findViewById(R.id.tv_additional_info);
    }
}
