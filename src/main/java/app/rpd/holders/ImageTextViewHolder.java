/*
 * Caches a row's background image and colour layout, title, title logo, product image, description
 * and price, each looked up by id once when the holder is created.
 */
package app.rpd.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A background image, or a colour block with title, logo, product image, description and price.
 */
public class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_background, iv_title_logo, iv_image;
    public RelativeLayout rl_background_color;
    public TextView tv_title, tv_bond_description, tv_price;

    public ImageTextViewHolder(@NonNull View itemView) {
        super(itemView);
        iv_background = itemView.findViewById(R.id.iv_background);
        rl_background_color = itemView.findViewById(R.id.rl_background_color);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_title_logo = itemView.findViewById(R.id.iv_title_logo);
        iv_image = itemView.findViewById(R.id.iv_image);
        // tv_bond_description is found under R.id.tv_desc, the id the other holders here use for
        // their description text.
        tv_bond_description = itemView.findViewById(R.id.tv_desc);
        tv_price = itemView.findViewById(R.id.price);
    }
}
