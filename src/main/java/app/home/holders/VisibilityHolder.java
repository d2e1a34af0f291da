/*
 * Caches a single layout, found by the id ll_visiblitygone, so binding code can show or hide that
 * part of the row.
 */
package app.home.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class VisibilityHolder extends RecyclerView.ViewHolder {

    public LinearLayout goneLayout;

    public VisibilityHolder(@NonNull View itemView) {
        super(itemView);
        goneLayout = itemView.findViewById(R.id.ll_visiblitygone);
    }
}
