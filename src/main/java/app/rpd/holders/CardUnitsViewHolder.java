/*
 * Caches a row's pager, progress bar and label list, each found by id once when the holder is
 * created.
 */
package app.rpd.holders;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorrotia.R;

/**
 * A card pager with a progress bar and a row of progress labels.
 */
public class CardUnitsViewHolder extends RecyclerView.ViewHolder {
    public ViewPager viewPagerRpd;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    public CardUnitsViewHolder(@NonNull View itemView) {
        super(itemView);
        viewPagerRpd = itemView.findViewById(R.id.vp_banner);
        // Found under R.id.progressBar1, an id whose style differs from the others here, so match
        // it exactly when editing the layout.
        progressBar = itemView.findViewById(R.id.progressBar1);
        recyclerView = itemView.findViewById(R.id.rv_unit);
    }
}
