/*
 * Keeps the row's banner image and the row root itself, so callers can style or click the whole
 * item without another lookup.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class BannerOnlyHolder extends RecyclerView.ViewHolder {
    public ImageView banner;
    public View rootView;
    public BannerOnlyHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.match_parent_banner);
        rootView = itemView;
    }
}
