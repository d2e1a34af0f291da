/*
 * Caches a row's image, title and price views, found once by id so that each bind reuses them
 * instead of searching the row again.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * A combo unit: image, title and price.
 */
public class ComboUnitViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title, price;

    public ComboUnitViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        // Found under R.id.tv_title, unlike the bare ids of image and price.
        title = itemView.findViewById(R.id.tv_title);
        price = itemView.findViewById(R.id.price);
    }
}
