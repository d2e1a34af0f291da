/*
 * Looks up a nested list, a title and a background image once from the row view. ImageUnitHolder
 * reads the very same three ids, differing only in its field names.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class BgImageUnitHolder extends RecyclerView.ViewHolder {
    public RecyclerView bgImageRecycler;
    public TextView title;
    public ImageView background;
    public BgImageUnitHolder(@NonNull View itemView) {
        super(itemView);
        bgImageRecycler = itemView.findViewById(R.id.rv_bg_image_unit);
        title = itemView.findViewById(R.id.tv_title);
        background = itemView.findViewById(R.id.iv_background);
    }
}
