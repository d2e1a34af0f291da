/*
 * Caches a banner image, its button text and two promo texts, plus the row root for whole-item
 * handling. The banner id matches BannerOnlyHolder and BannerTitleHolder, so all three look up the
 * same banner view.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class PromoBannerHolder extends RecyclerView.ViewHolder {
    public ImageView banner;
    public TextView buttonText, promoSmall, promoBig;
    public View rootView;
    public PromoBannerHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.match_parent_banner);
        buttonText = itemView.findViewById(R.id.tv_image_button_text);
        promoSmall = itemView.findViewById(R.id.tv_promo_small);
        promoBig = itemView.findViewById(R.id.tv_promo_big);
        rootView = itemView;
    }
}
