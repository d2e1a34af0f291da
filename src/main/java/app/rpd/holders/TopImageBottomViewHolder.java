/*
 * Caches a row's background colour layout, background image, top image and three texts (title,
 * subtitle, description), each found by id once when the holder is created so binding reuses them.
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
 * An image on top of a title, subtitle and description, over a background image or colour.
 */
public class TopImageBottomViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlTopImageBgColor;
    public ImageView topImageBackground, topImage;
    public TextView tvTopImageTitle, tvTopImageSubTitle, tvTopImageDescription;

    public TopImageBottomViewHolder(@NonNull View itemView) {
        super(itemView);
        rlTopImageBgColor = itemView.findViewById(R.id.rl_background_color);
        topImageBackground = itemView.findViewById(R.id.iv_background);
        topImage = itemView.findViewById(R.id.iv_image);
        tvTopImageTitle = itemView.findViewById(R.id.tv_title);
        // R.id.tv_subtitle appears only in this holder. The title and description ids match those
        // of the other rows here.
        tvTopImageSubTitle = itemView.findViewById(R.id.tv_subtitle);
        tvTopImageDescription = itemView.findViewById(R.id.tv_desc);
    }
}
