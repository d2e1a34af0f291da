/*
 * Caches a row's background image and its nested RecyclerView of units, found by id once in the
 * constructor so binding code can reuse them.
 */
package app.rpd.holders;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A vertical unit list over a background image.
 */
public class MultiUnitViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivUnitBackground;
    public RecyclerView recyclerView;

    public MultiUnitViewHolder(@NonNull View itemView) {
        super(itemView);
        ivUnitBackground = itemView.findViewById(R.id.iv_background);
        recyclerView = itemView.findViewById(R.id.rv_unit);
    }
}
