/*
 * Caches the three views of a row (title text, background image and nested RecyclerView), each
 * looked up once by id when the holder is created.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A titled unit grid drawn over a background image.
 */
public class CircularBorderViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_title;
    /**
     * Despite the rl_ prefix this is an ImageView, found under R.id.iv_background.
     */
    public ImageView rl_background;
    public RecyclerView recyclerViewContainer;

    public CircularBorderViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        rl_background = itemView.findViewById(R.id.iv_background);
        recyclerViewContainer = itemView.findViewById(R.id.rv_container);
    }
}
