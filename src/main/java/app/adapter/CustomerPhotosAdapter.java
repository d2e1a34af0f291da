/*
 * Displays a list of photo strings, one image per row, loading each through AppUtils.loadImage2. A
 * row tap becomes an onItemAction call on the listener given to the constructor, with the row's
 * position as data. The list can be replaced later through setPhotos, and onItemAction forwards
 * any event straight to that same listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrotia.R;

import java.util.List;

import app.listener.DataListener;

public class CustomerPhotosAdapter extends RecyclerView.Adapter<CustomerPhotosAdapter.CustomerPhotoViewHolder> implements DataListener {

    public final Context context;
    public List<String> photos;
    public final DataListener listener;

    public CustomerPhotosAdapter(Context context, List<String> customerPhotosList, DataListener listener) {
        this.context = context;
        this.photos = customerPhotosList;
        this.listener = listener;
    }

    public static class CustomerPhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoImage;

        public CustomerPhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_customer_photo);
        }
    }

    private void onPhotoClick(int photoPosition, View view) {
        // The position is boxed to an Integer and sent with the image view's id, so the receiver
        // identifies the tapped photo by its index into the current list.
        listener.onItemAction(R.id.iv_customer_photo, photoPosition);
    }

    @Override
    public void onItemAction(int viewId, Object data) {
        listener.onItemAction(viewId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerPhotoViewHolder holder, int photoPosition) {
        AppUtils.loadImage2(context, photos.get(photoPosition), holder.photoImage);

        holder.itemView.setOnClickListener(view -> onPhotoClick(photoPosition, view)
        );
    }

    @NonNull
    @Override
    public CustomerPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_customer_photos, parent, false);
        return new CustomerPhotoViewHolder(view);
    }

    public void setPhotos(List<String> customerPhotosList) {
        this.photos = customerPhotosList;
        // A full refresh rebinds every row, so the positions captured in the click lambdas match
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
