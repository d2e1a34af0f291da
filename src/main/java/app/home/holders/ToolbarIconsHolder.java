/*
 * Caches the search and wishlist icons of a toolbar row, so click handlers can be set at bind time
 * without searching the layout again.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class ToolbarIconsHolder extends RecyclerView.ViewHolder {
    public ImageView searchIcon, wishlistIcon;

    public ToolbarIconsHolder(@NonNull View itemView) {
        super(itemView);
        searchIcon = itemView.findViewById(R.id.iv_search);
        wishlistIcon = itemView.findViewById(R.id.iv_wishlist_toolbar);
    }
}
