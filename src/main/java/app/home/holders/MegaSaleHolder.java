/*
 * Caches a nested list and two images, a background and a title image, for a sale section; the
 * title here is an image, and there is no title text view.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class MegaSaleHolder extends RecyclerView.ViewHolder {
    public RecyclerView megaSaleRecycler;
    public ImageView background, titleImage;

    public MegaSaleHolder(@NonNull View itemView) {
        super(itemView);
        megaSaleRecycler = itemView.findViewById(R.id.rv_mega_sale);
        background = itemView.findViewById(R.id.iv_background);
        titleImage = itemView.findViewById(R.id.iv_title);
    }
}
