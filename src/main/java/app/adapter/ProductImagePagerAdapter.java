package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrotia.R;
import com.dorrotia.pojo.ZoomImage;

import java.util.ArrayList;
import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

/**
 * Paging adapter that renders product images in a ViewPager and forwards click events via {@link DataListener}.
 */
public class ProductImagePagerAdapter extends PagerAdapter {

    public final Context context;
    /**
     * Clicking a page casts this list to ArrayList, so callers must pass one.
     */
    public final List<String> imageUrls;
    public final LayoutInflater inflater;
    public final DataListener listener;

    /**
     * @param context     context used for inflater and resource access.
     * @param OtherImages ordered list of image URLs to render.
     * @param listener    click callback invoked with position details.
     */
    public ProductImagePagerAdapter(@NonNull Context context, List<String> OtherImages, DataListener listener){
        this.context = context;
        this.imageUrls = OtherImages;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (imageUrls != null ? imageUrls.size() : 0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so a page's key is its own view.
        return view.equals(object);
    }

    /**
     * Creates an item view for the given position, loads its image,
     * and forwards clicks on it to the listener.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View currentPage = inflater.inflate(R.layout.row_productimage_latest, container, false);
        ImageView img_product = (ImageView)currentPage.findViewById(R.id.img_product);
        TextView tv_rating = (TextView)currentPage.findViewById(R.id.tv_rating);
        LinearLayout ll_rating = (LinearLayout)currentPage.findViewById(R.id.ll_rating);
        // Any exception while loading is ignored, so the page is still added and clickable without
        // an image.
        try {
            AppUtils.loadImage2(context, imageUrls.get(position), img_product);
        }catch (Exception e){

        }
        // The page must be added to the container here; destroyItem removes the same view.
        container.addView(currentPage);
        currentPage.setOnClickListener((view)->{
            onImageClick(position, view);
        });
        return currentPage;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void onImageClick(int position, View view){
        ZoomImage zoomImage = new ZoomImage();
        // Throws ClassCastException unless the constructor received an ArrayList.
        zoomImage.setImageList((ArrayList<String>) imageUrls);
        zoomImage.setPosition(position);
        listener.onItemAction(R.id.img_product, zoomImage);
    }

}
