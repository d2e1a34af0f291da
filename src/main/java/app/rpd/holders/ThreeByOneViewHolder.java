/*
 * Caches a row's ViewPager and the DotsIndicator beside it, both found by id when the holder is
 * created.
 */
package app.rpd.holders;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorrotia.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * A unit pager with a dots indicator.
 */
public class ThreeByOneViewHolder extends RecyclerView.ViewHolder {
    public ViewPager pagerLayouRPD;
    public DotsIndicator tabDots;

    public ThreeByOneViewHolder(@NonNull View itemView) {
        super(itemView);
        // Uses the same id, R.id.vp_banner, as the pager in CardUnitsViewHolder.
        pagerLayouRPD = itemView.findViewById(R.id.vp_banner);
        tabDots = itemView.findViewById(R.id.dots_indicator);
    }
}
