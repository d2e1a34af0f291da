/*
 * Holds the views of one row, each found once by id in the constructor so binding code can reach
 * them directly: two store labels, a full-border image, an image container and two nested
 * RecyclerViews.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A store grid over a full-border image, or a second grid in an image container when there is no image.
 */
public class BackgroundContainerViewHolder extends RecyclerView.ViewHolder {
    public TextView tvOurStore, tvExploreStores;
    public ImageView ivFullBorder;
    public LinearLayout llBackgroundImageContainer;
    /**
     * recyclerView comes from R.id.rv_unit and recyclerViewContainer from R.id.rv_container, so
     * keep the two apart when binding.
     */
    public RecyclerView recyclerView, recyclerViewContainer;

    public BackgroundContainerViewHolder(@NonNull View itemView) {
        super(itemView);
        tvOurStore = itemView.findViewById(R.id.tv_our_store);
        tvExploreStores = itemView.findViewById(R.id.tv_explore_stores);
        ivFullBorder = itemView.findViewById(R.id.iv_full_border);
        llBackgroundImageContainer = itemView.findViewById(R.id.ll_background_image_container);
        recyclerView = itemView.findViewById(R.id.rv_unit);
        recyclerViewContainer = itemView.findViewById(R.id.rv_container);
    }
}
