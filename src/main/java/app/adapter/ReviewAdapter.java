/*
 * Lists product reviews, each with a buyer line, star rating, URL-decoded headline and text, an
 * optional product icon and a horizontal strip of review photos. The adapter is also the
 * DataListener of each photo strip's ImageListAdapter and passes only image taps up, as ZoomImage,
 * to its own listener. Taps on an editable review's row and on the product icon go to the same
 * listener with the ReviewData. setReviews swaps the list and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.ReviewData;
import com.dorrotia.pojo.ZoomImage;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> implements DataListener {
    public final Context context;
    public List<ReviewData> reviews;
    public DataListener listener;

    public ReviewAdapter(Context context, List<ReviewData> reviews, DataListener listener) {
        this.context = context;
        this.reviews = reviews;
        this.listener = listener;
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public final TextView headlineView;
        public final TextView reviewTextView;
        public final RecyclerView picturesRecycler;
        public final ImageView productIconView;
        public final TextView ratingView;
        public final View divider;
        public final TextView buyerInfoView;
        public final View rootView;

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            headlineView = (TextView) itemView.findViewById(R.id.descriptionTitle);
            reviewTextView = (TextView) itemView.findViewById(R.id.description);
            picturesRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerviewPic);
            productIconView = (ImageView) itemView.findViewById(R.id.img_product_icon);
            ratingView = (TextView) itemView.findViewById(R.id.tv_rating);
            divider = itemView.findViewById(R.id.viewline);
            buyerInfoView = (TextView) itemView.findViewById(R.id.tv_buyer_name_and_date);
            rootView = itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ReviewViewHolder holder, int position) {
        final ReviewData review = reviews.get(position);

        // With a name the line reads "name - Verified buyer - date", otherwise "Verified buyer -
        // date"; the date is joined in as returned.
        if (review.getReviewerName() != null) {
            AppUtils.setTextOrHide(holder.buyerInfoView, review.getReviewerName() + " - " + "Verified buyer" + " - " + review.getReviewDate());
        } else {
            AppUtils.setTextOrHide(holder.buyerInfoView, "Verified buyer" + " - " + review.getReviewDate());
        }

        // The last review hides its divider with INVISIBLE, which keeps the divider's space,
        // unlike GONE.
        if (position == reviews.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.reviewTextView.setSelected(true);
        holder.ratingView.setText(String.valueOf(review.getRatingStar()));

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // headline; present text is URL-decoded before display.
        if (!TextUtils.isEmpty(review.getHeadline())) {
            holder.headlineView.setVisibility(View.VISIBLE);
            holder.headlineView.setText(AppUtils.urlDecode(review.getHeadline()));
        } else {
            holder.headlineView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(review.getReviewText())) {
            holder.reviewTextView.setVisibility(View.VISIBLE);
            holder.reviewTextView.setText(AppUtils.urlDecode(review.getReviewText()));
        } else {
            holder.reviewTextView.setVisibility(View.GONE);
        }

        // Non-editable rows clear the click listener so a recycled holder does not keep the edit
        // action of an earlier review.
        if (review.getIsAllowedToEdit()) {
            holder.rootView.setOnClickListener(v -> listener.onItemAction(R.id.linearlayout, review));
        } else {
            holder.rootView.setOnClickListener(null);
        }

        if (review.getProductIcon() != null) {
            holder.productIconView.setVisibility(View.VISIBLE);
            AppUtils.loadImage2(context, review.getProductIcon(), holder.productIconView);
            holder.productIconView.setOnClickListener(v -> onProductIconClick(review, v));
        } else {
            holder.productIconView.setVisibility(View.GONE);
        }

        // A new ImageListAdapter and horizontal layout manager are built on each bind; passing
        // this routes photo taps into onItemAction below.
        if (review.getImageIconURLs() != null && review.getImageIconURLs().size() > 0) {
            holder.picturesRecycler.setVisibility(View.VISIBLE);
            ImageListAdapter adapter = new ImageListAdapter(context, review.getImageIconURLs(), this);
            holder.picturesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.picturesRecycler.setAdapter(adapter);
        } else {
            holder.picturesRecycler.setVisibility(View.GONE);
        }
    }

    public static void onEditClick(View v) {
    }

    private void onProductIconClick(ReviewData review, View v) {
        listener.onItemAction(R.id.img_product_icon, review);
    }

    /**
     * Casts the model to ZoomImage and passes it up under the same image id; any other view id
     * from the photo adapter is dropped.
     */
    @Override
    public void onItemAction(int viewId, Object dataModel) {
        if (viewId == R.id.image) {
            ZoomImage zoomImage = (ZoomImage) dataModel;
            listener.onItemAction(R.id.image, zoomImage);
        }
    }

    @Override
    @NonNull
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(context).inflate(R.layout.row_review_product_details, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reviews != null ? reviews.size() : 0;
    }

    /**
     * Replaces the list and redraws every row; a null list gives zero rows.
     */
    public void setReviews(List<ReviewData> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }
}
