/*
 * Caches a nested unit list and its background layout, looked up once from the row; each stays
 * null if the layout lacks its id.
 */
package app.home.holders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class UnitRecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerView unitRecycler;
    public LinearLayout backgroundLayout;
    public UnitRecyclerHolder(@NonNull View itemView) {
        super(itemView);
        unitRecycler = itemView.findViewById(R.id.rv_unit);
        backgroundLayout = itemView.findViewById(R.id.ll_bg);
    }
}
