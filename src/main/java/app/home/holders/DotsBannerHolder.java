/*
 * Finds a ViewPager for banners and a dots indicator in the same row. The holder only looks them
 * up; connecting the indicator to the pager is left to whoever binds the row.
 */
package app.home.holders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrotia.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class DotsBannerHolder extends RecyclerView.ViewHolder {
    public ViewPager bannerPager;
    public DotsIndicator dotsIndicator;
    public DotsBannerHolder(@NonNull View itemView) {
        super(itemView);
        bannerPager = itemView.findViewById(R.id.vp_banner);
        dotsIndicator = itemView.findViewById(R.id.dots_indicator);
    }
}
