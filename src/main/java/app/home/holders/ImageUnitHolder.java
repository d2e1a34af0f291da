/*
 * Caches the nested list, title and background image of a row; it reads the same three ids as
 * BgImageUnitHolder, so either holder fits a view carrying them.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class ImageUnitHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RecyclerView recycler;
    public ImageView background;
    public ImageUnitHolder(@NonNull View itemView) {
        super(itemView);
        recycler = itemView.findViewById(R.id.rv_bg_image_unit);
        title = itemView.findViewById(R.id.tv_title);
        background = itemView.findViewById(R.id.iv_background);
    }
}
