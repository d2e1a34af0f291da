/*
 * Shows a row of review image bitmaps, each with an optional remove control. A remove tap wraps
 * the row position and its bitmap into an AddReviewRemove and passes it to the DataListener, then
 * redraws all rows. updateImages swaps the list and the remove flag together and redraws.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.AddReviewRemove;

import java.util.ArrayList;

import app.listener.DataListener;

public class ReviewImageAdapter2 extends RecyclerView.Adapter<ReviewImageAdapter2.ReviewImageViewHolder> {
        /**
         * Must be non-null, since getItemCount and binding read it without a check.
         */
        public ArrayList<Bitmap> images;
        public final DataListener listener;
        /**
         * When false the remove control is INVISIBLE, keeping its space so image rows stay the
         * same size.
         */
        public boolean crossRequired ;
    // Constructor to pass the bitmap array
        public ReviewImageAdapter2(ArrayList<Bitmap> bitmapArray,boolean crossRequired ,
            DataListener listener) {
            this.images = bitmapArray;
            this.crossRequired = crossRequired;
            this.listener =  listener;

        }
        @Override
        public long getItemId(int position) {
            // Uses the position itself as the item id.
            return position;
        }

        public static class ReviewImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image,removeImage;

            public ReviewImageViewHolder(View imageView) {
                super(imageView);
                image = imageView.findViewById(R.id.imagereview);
                removeImage = imageView.findViewById(R.id.remove_image);
            }
        }
        /**
         * Sends the image view id as the action code with the position and bitmap, then redraws
         * every row so rows and their click handlers pick up the positions after whatever change
         * the listener made.
         */
        private  void onRemoveClick(int position , View view) {
            AddReviewRemove obj = new AddReviewRemove();
            obj.setPosition(position);
            obj.setSelectedImage(images.get(position));
                listener.onItemAction(R.id.imagereview,obj );
                notifyDataSetChanged();


        }
        @NonNull
        @Override
        public ReviewImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review_list_new_review,parent,false);
            return new ReviewImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ReviewImageViewHolder holder, final int position) {
            // Set the bitmap to the ImageView
            holder.image.setImageBitmap(images.get(position));
            if(crossRequired){
                holder.removeImage.setVisibility(View.VISIBLE);
            }else{
                holder.removeImage.setVisibility(View.INVISIBLE);
            }
            // Reattached on every bind so the handler captures this row's current position.
            holder.removeImage.setOnClickListener(view -> onRemoveClick(position,view));

        }

        @Override
        public int getItemCount() {
            return images.size();
        }



        // Method to update images
    public void updateImages(ArrayList<Bitmap> bitmapArray,boolean crossRequired) {
            // List and remove flag are replaced together before a single full redraw.
            this.images = bitmapArray;
            this.crossRequired = crossRequired;
            notifyDataSetChanged();
        }

}
