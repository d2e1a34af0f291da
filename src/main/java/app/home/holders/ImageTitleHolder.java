/*
 * Caches a shaped image and its title text for one row; the holder adds nothing beyond finding
 * these two views once at construction.
 */
package app.home.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrotia.R;

public class ImageTitleHolder extends RecyclerView.ViewHolder {

    public ShapeableImageView image;
    public TextView title;

    public ImageTitleHolder(@NonNull View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.tv_title);
    }
}
