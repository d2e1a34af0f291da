/*
 * Fills a RecyclerView with one image row per URL string, loading each URL into the row's banner
 * ImageView through AppUtils.loadImage2. getItemCount treats a null URL list as empty, so no rows
 * are bound then.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrotia.R;

import java.util.ArrayList;

public class MarketplaceImageAdapter extends RecyclerView.Adapter<MarketplaceImageViewHolder> {

    public final ArrayList<String> imageUrls;
    public final Context context;

    public MarketplaceImageAdapter(Context context, ArrayList<String> imageLists) {
        this.context = context;
        this.imageUrls = imageLists;
    }

    @Override
    public void onBindViewHolder(@NonNull MarketplaceImageViewHolder holder, final int position) {
        if (null != imageUrls) {
            AppUtils.loadImage2(context, imageUrls.get(position), MarketplaceImageViewHolder.getBannerImage(holder));
        }
    }

    @Override
    public @NonNull
    MarketplaceImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MarketplaceImageViewHolder viewHolder;
        viewHolder = new MarketplaceImageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.row_marketplace_image, parent, false));
        // A non-recyclable holder is not put back in the pool, so a row scrolled back into view
        // gets a newly created holder instead of a rebound old one.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return null != imageUrls ? imageUrls.size() : 0;
    }
}
