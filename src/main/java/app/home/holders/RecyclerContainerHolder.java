/*
 * Wraps a row whose only cached child is a nested list, found once under the rv_container id.
 */
package app.home.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class RecyclerContainerHolder extends RecyclerView.ViewHolder {
    public RecyclerView container;


    public RecyclerContainerHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rv_container);
    }
}
