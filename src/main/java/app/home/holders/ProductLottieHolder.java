/*
 * Caches an icon, a nested product list, a shop-now text and a Lottie animation for one row. The
 * animation uses the same animationView id as LottieHolder, and the icon is read from iv_gif.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrotia.R;

public class ProductLottieHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public RecyclerView productRecycler;
    public TextView shopNowText;
    public LottieAnimationView animationView;
    public ProductLottieHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_gif);
        productRecycler = itemView.findViewById(R.id.rv_product);
        shopNowText = itemView.findViewById(R.id.tv_shop_now);
        animationView = itemView.findViewById(R.id.animationView);
    }
}
