/*
 * Holds the one banner ImageView of a marketplace image row, found by id once per holder and read
 * by MarketplaceImageAdapter through the static getter.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class MarketplaceImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView bannerImage;

    public MarketplaceImageViewHolder(View view) {
        super(view);
        bannerImage = view.findViewById(R.id.iv_banner);
    }

    public static ImageView getBannerImage(MarketplaceImageViewHolder holder) {
        return holder.bannerImage;
    }
}
