/*
 * Caches three images and three texts, numbered to match ids img_1 to img_3 and tv_1 to tv_3. The
 * lookup order does not matter because each field maps to its own id, as in TripleImageHolder.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class ThreeImageHolder extends RecyclerView.ViewHolder {
    public ImageView image1, image2, image3;
    public TextView text1, text2, text3;
    public ThreeImageHolder(@NonNull View itemView) {
        super(itemView);
        image2 = itemView.findViewById(R.id.img_2);
        image1 = itemView.findViewById(R.id.img_1);
        image3 = itemView.findViewById(R.id.img_3);
        text3 = itemView.findViewById(R.id.tv_3);
        text2 = itemView.findViewById(R.id.tv_2);
        text1 = itemView.findViewById(R.id.tv_1);
    }
}
