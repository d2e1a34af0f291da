/*
 * Supplies a ViewPager with one ImageView per URL in imageUrls, scaled to fit inside the page, and
 * passes each one to AppUtils.loadImage2 to be loaded. The pager creates pages through
 * instantiateItem and removes them through destroyItem, and the key it keeps for each page is the
 * page view itself.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.util.AppUtils;

/**
 * Pages of the zoom screens: one full-size image per URL, with no click action.
 */
public class ImageSlideAdapter extends PagerAdapter {

    public final Activity activity;
    public final ArrayList<String> imageUrls;

    public ImageSlideAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing. The list is the caller's own reference,
        // not a copy, so a caller that changes it must call notifyDataSetChanged.
        return (imageUrls != null ? imageUrls.size() : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView as the key, so a page matches its key only when
        // both are the same view.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        AppUtils.loadImage2(activity, imageUrls.get(position), imageView);
        // MATCH_PARENT in both directions makes the image fill the page. The view is added to the
        // container before it is returned, as the pager expects.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
