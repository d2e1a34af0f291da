/*
 * Holds the image, title and description views of one row, found once by id in the row's view so
 * binding code can set them without further lookups.
 */
package rpd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrotia.R;

/**
 * One unit of a multi-unit layout: image, title and description.
 */
public class RpdViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title, description;

    public RpdViewHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_image);
        title = itemView.findViewById(R.id.tv_title);
        description = itemView.findViewById(R.id.tv_desc);
    }
}
