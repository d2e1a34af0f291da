/*
 * Caches a horizontal nested list, a view-more card with its text, and three title texts:
 * subtitle, title and a title variant without italics.
 */
package app.home.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;

public class ViewMoreHolder extends RecyclerView.ViewHolder {
    public RecyclerView recycler;
    public TextView viewMoreText;
    public MaterialCardView viewMoreCard;
    public TextView subtitle, title, titleNotItalic;
    public ViewMoreHolder(@NonNull View itemView) {
        super(itemView);
        // The list reuses rv_revamp_home_horizontal, the id HorizontalShelfHolder reads for its
        // list without margins.
        recycler = itemView.findViewById(R.id.rv_revamp_home_horizontal);
        viewMoreText = itemView.findViewById(R.id.tv_view_more);
        viewMoreCard = itemView.findViewById(R.id.cv_view_more);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        title = itemView.findViewById(R.id.tv_title);
        // Read from tv_title_without_italic, separate from tv_title, so binding picks which title
        // to show.
        titleNotItalic = itemView.findViewById(R.id.tv_title_without_italic);
    }
}
