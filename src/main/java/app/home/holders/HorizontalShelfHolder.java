/*
 * Caches two nested lists, one with margins and one without, plus title, subtitle and
 * secondary-title texts, a tag icon and the layout that groups title and subtitle, all found once.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class HorizontalShelfHolder extends RecyclerView.ViewHolder {
    public RecyclerView horizontalMarginRecycler;
    public RecyclerView horizontalRecycler;
    public TextView title , subtitle , secondaryTitle;
    public ImageView tagIcon;
    public LinearLayout titleWithSubtitleLayout;
    public HorizontalShelfHolder(@NonNull View itemView) {
        super(itemView);
        // Both lists are looked up, and either one is null when the inflated layout lacks its id,
        // so binding code has to check which list is present.
        horizontalMarginRecycler = itemView.findViewById(R.id.rv_revamp_home_horizontal_with_margin);
        horizontalRecycler = itemView.findViewById(R.id.rv_revamp_home_horizontal);
        title = itemView.findViewById(R.id.tv_title);
        titleWithSubtitleLayout = itemView.findViewById(R.id.ll_title_with_subtitle);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        // As in BannerTitleHolder, the secondary title is read from tv_title_1.
        secondaryTitle = itemView.findViewById(R.id.tv_title_1);
        tagIcon = itemView.findViewById(R.id.iv_tag);
    }
}
