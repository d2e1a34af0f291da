/*
 * Caches the banner, subtitle, secondary title and title-with-subtitle layout of a row, plus the
 * row root. The banner id is the same one BannerOnlyHolder and PromoBannerHolder read.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class BannerTitleHolder extends RecyclerView.ViewHolder {
    public ImageView banner;
    public TextView subtitle, secondaryTitle;
    public LinearLayout titleWithSubtitleLayout;
    public View rootView;
    public BannerTitleHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.match_parent_banner);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        // The secondary title comes from tv_title_1, not tv_title.
        secondaryTitle = itemView.findViewById(R.id.tv_title_1);
        titleWithSubtitleLayout = itemView.findViewById(R.id.ll_title_with_subtitle);
        rootView = itemView;
    }
}
