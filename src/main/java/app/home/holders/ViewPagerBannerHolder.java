/*
 * Caches a ViewPager2 of banners, a background image, title and subtitle texts, a view-more card
 * with its text, and a NestedScrollView, all found once from the row.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;

public class ViewPagerBannerHolder extends RecyclerView.ViewHolder {
    public ViewPager2 bannerPager;
    public ImageView background;
    public TextView subtitle, title, viewMoreText;
    public MaterialCardView viewMoreCard;
    public NestedScrollView scrollView;
    public ViewPagerBannerHolder(@NonNull View itemView) {
        super(itemView);
        // The pager id is vp_banner_2, distinct from the vp_banner that DotsBannerHolder reads
        // into a ViewPager of the older kind.
        bannerPager = itemView.findViewById(R.id.vp_banner_2);
        background = itemView.findViewById(R.id.iv_background);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        title = itemView.findViewById(R.id.tv_title);
        viewMoreCard = itemView.findViewById(R.id.cv_view_more);
        viewMoreText = itemView.findViewById(R.id.tv_view_more);
        scrollView = itemView.findViewById(R.id.nestedScroll);
    }
}
