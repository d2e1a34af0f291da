/*
 * Caches a nested list, background and icon images, title, subtitle and view-more texts, and a
 * view-more card from a row, so binding code reuses them without repeated lookups. Each field is
 * null when the layout the row was inflated from lacks that id.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;

public class BackgroundRecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerView container;
    public ImageView background, icon;
    public TextView subtitle, title, viewMoreText;
    public MaterialCardView viewMoreCard;
    public BackgroundRecyclerHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rv_container);
        background = itemView.findViewById(R.id.iv_background);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        title = itemView.findViewById(R.id.tv_title);
        icon = itemView.findViewById(R.id.iv_icon);
        viewMoreCard = itemView.findViewById(R.id.cv_view_more);
        viewMoreText = itemView.findViewById(R.id.tv_view_more);
    }
}
