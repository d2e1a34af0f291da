/*
 * Shows review image URLs as thumbnails, each with a remove icon that is visible only when
 * crossRequired is set. Tapping remove does not change the list here. It sends the index and URL
 * to the listener as an AddReviewRemove and then redraws. Apart from the constructor, setImageUrls
 * is the only way the contents change; it swaps in the list and the visibility flag together.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.AddReviewRemove;

import java.util.ArrayList;

import app.util.AppUtils;
import app.listener.DataListener;

public class ReviewImageAdapter extends RecyclerView.Adapter<ReviewImageAdapter.ReviewImageHolder> {

    private final DataListener listener;
    private ArrayList<String> imageUrls;
    private boolean crossRequired;
    private Activity mActivity;


    public ReviewImageAdapter(ArrayList<String> imageUrls, boolean crossRequired, DataListener listener, Activity mActivity) {

        this.imageUrls = imageUrls;
this.crossRequired=crossRequired;

        this.listener = listener;
this.mActivity=mActivity;
    }

    @NonNull
    @Override
    public ReviewImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review_list_new_review, parent, false);

        return new ReviewImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewImageHolder holder, final int position) {

        // Images load with the Activity given to the constructor, not with the parent's context.
        AppUtils.loadImage2(mActivity, imageUrls.get(position), holder.imageView);

        if(crossRequired){

            holder.removeView.setVisibility(View.VISIBLE);
        }
        else{

            // INVISIBLE keeps the icon's space, so thumbnails line up the same way with or without
            // the icon.
            holder.removeView.setVisibility(View.INVISIBLE);
        }

        // The index is captured at bind time. The full redraw after each remove rebinds every row,
        // which refreshes these captured indexes.
        holder.removeView.setOnClickListener(v -> onRemoveClicked(position, v));

    }

    private void onRemoveClicked(int position, View v) {


        AddReviewRemove addReviewRemove = new AddReviewRemove();
        // Both the index and the URL are sent, so the receiver can locate the image by either one.
        addReviewRemove.setPosition(position);
        addReviewRemove.setSelectedImageUrl(imageUrls.get(position));


        listener.onItemAction(R.id.reviewCount, addReviewRemove);


        notifyDataSetChanged();

    }

    public void setImageUrls(ArrayList<String> imagesUrls, boolean crossRequired) {

        this.imageUrls = imagesUrls;
        this.crossRequired =crossRequired;
        // Redraws everything because both the list and the icon visibility may have changed.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ReviewImageHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final ImageView removeView;

        ReviewImageHolder(View itemView) {

            super(itemView);

            imageView = itemView.findViewById(R.id.imagereview);
            removeView = itemView.findViewById(R.id.remove_image);

        }

    }
}
