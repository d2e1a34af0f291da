/*
 * Shows images loaded from URL strings through AppUtils.loadImage2, one per row. Tapping an image
 * sends the DataListener a ZoomImage holding the adapter's URL list and the tapped position, under
 * action code R.id.image.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.ZoomImage;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private final Context context;
    private final List<String> imageUrls;
    private final DataListener clickListener;

    public ImageListAdapter(Context context, List<String> imageIconURLs, DataListener listener) {
        this.context = context;
        this.imageUrls = imageIconURLs;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_layout_image_view, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        AppUtils.loadImage2(context, imageUrls.get(position), holder.imageView);

        // The position captured at bind time goes into the ZoomImage, so the receiver can open the
        // list at the tapped image.
        holder.imageView.setOnClickListener(view -> onImageClick(position, view));
    }

    @Override
    public int getItemCount() {
        // A null URL list gives zero rows.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    private void onImageClick(int position, View view) {
        ZoomImage data = new ZoomImage();
        // A raw cast: a List that is not an ArrayList throws ClassCastException here. It is the
        // adapter's own list reference that gets handed over.
        data.setImageList((ArrayList) imageUrls);
        data.setPosition(position);
        clickListener.onItemAction(R.id.image, data);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
