/*
 * Holds a shaped banner image, title and subtitle texts, and a background layout and image, each
 * found once in the row view when the holder is created. A field stays null when the inflated
 * layout has no view with that id.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrotia.R;

public class BannerHolder extends RecyclerView.ViewHolder {
    public ShapeableImageView banner;
    public TextView title, subtitle;
    public LinearLayout backgroundLayout;
    public ImageView backgroundImage;
    public BannerHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.siv_banner);
        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        backgroundLayout = itemView.findViewById(R.id.ll_background);
        backgroundImage = itemView.findViewById(R.id.iv_background);
    }
}
