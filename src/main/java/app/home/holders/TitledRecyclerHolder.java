/*
 * Caches a nested list and a title; like RecyclerContainerHolder and BackgroundRecyclerHolder, it
 * reads the list from rv_container and the title from tv_title.
 */
package app.home.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class TitledRecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerView container;
    public TextView title;
    public TitledRecyclerHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rv_container);
        title = itemView.findViewById(R.id.tv_title);
    }
}
