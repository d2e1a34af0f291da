/*
 * Keeps the one nested RecyclerView of a row, found under R.id.rv_container when the holder is
 * created, so binding code can fill it without a new lookup.
 */
package app.home.holders;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A horizontal navigation row of units.
 */
public class GradientNavViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerViewContainer;

    public GradientNavViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerViewContainer = itemView.findViewById(R.id.rv_container);
    }
}
