/*
 * Caches a row's background colour layout, background image and product image, each found once by
 * id in the constructor.
 */
package app.rpd.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A product image over a background image or colour.
 */
public class BackgroundProductViewHolder extends RecyclerView.ViewHolder {
    /**
     * The colour and image backgrounds are separate views, found under R.id.rl_background_color
     * and R.id.iv_background.
     */
    public RelativeLayout rlBackgroundProductColor;
    public ImageView ivBackgroundProductBg, ivBackgroundProductImage;

    public BackgroundProductViewHolder(@NonNull View itemView) {
        super(itemView);
        rlBackgroundProductColor = itemView.findViewById(R.id.rl_background_color);
        ivBackgroundProductBg = itemView.findViewById(R.id.iv_background);
        ivBackgroundProductImage = itemView.findViewById(R.id.iv_image);
    }
}
