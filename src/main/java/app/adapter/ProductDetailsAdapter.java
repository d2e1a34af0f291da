/*
 * Shows product detail sections, each with an optional header, a nested vertical bullet list and
 * an optional terms link, and sends a tapped link to the DataListener as a SafetyData item. A null
 * entry hides that row's content. The last row drops its divider and gets a bottom margin under
 * the bullet list. The bullet list's first layout params are kept as a view tag so that later
 * non-last binds of a recycled holder can restore them. Sections tagged RETURN keep the image area
 * visible; all others hide it and let the detail area fill the row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.ProductDetailAdditionalDisplayData;
import com.dorrotia.pojo.SafetyData;

import java.util.List;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ProductDetailsViewHolder> {

    public final Context context;
    public final List<ProductDetailAdditionalDisplayData> details;
    public final DataListener listener;

    public ProductDetailsAdapter(Context context, List<ProductDetailAdditionalDisplayData> details, DataListener listener) {
        this.context = context;
        this.details = details;
        this.listener = listener;
    }

    public static class ProductDetailsViewHolder extends RecyclerView.ViewHolder {

        public final TextView headerView;
        public final RecyclerView bulletRecycler;
        public final LinearLayout detailLinkLayout;
        public final ImageView imageUrlView;
        public final LinearLayout imageViewLayout;
        public final LinearLayout additionalDetailLayout;
        public final LinearLayout detailLayout;
        public final View divider;

        public ProductDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.headerText);
            bulletRecycler = (RecyclerView) itemView.findViewById(R.id.rv_bullet);
            detailLinkLayout = (LinearLayout) itemView.findViewById(R.id.ll_detail_link_layout);
            imageUrlView = (ImageView) itemView.findViewById(R.id.img_url);
            imageViewLayout = (LinearLayout) itemView.findViewById(R.id.ll_image_view);
            additionalDetailLayout = (LinearLayout) itemView.findViewById(R.id.ll_additional_detail);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_detail_layout);
            divider = itemView.findViewById(R.id.viewline);
        }
    }

    @NonNull
    @Override
    public ProductDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(context).inflate(R.layout.row_product_details_latest, parent, false);
        return new ProductDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDetailsViewHolder holder, int position) {
        final ProductDetailAdditionalDisplayData detail = details.get(position);

        if (detail != null) {
            // The params are saved under the rv_bullet tag only while the tag is empty, so a
            // second last-row bind does not store the replaced params over the inflated ones.
            if (position == (getItemCount() - 1)) {
                if (holder.bulletRecycler.getTag(R.id.rv_bullet) == null) {
                    holder.bulletRecycler.setTag(R.id.rv_bullet, holder.bulletRecycler.getLayoutParams());
                }
                // The last row gets wrap-content params with a 50 pixel bottom margin, since
                // setMargins takes pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, 0, 50);
                holder.bulletRecycler.setLayoutParams(params);
                holder.divider.setVisibility(View.GONE);
            } else {
                // Restores the saved params if this holder was once bound as the last row; a
                // holder that never was has no tag and keeps its inflated params.
                Object originalParams = holder.bulletRecycler.getTag(R.id.rv_bullet);
                if (originalParams != null) {
                    holder.bulletRecycler.setLayoutParams((ViewGroup.LayoutParams) originalParams);
                }
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.detailLayout.setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(holder.headerView, detail.getHeaderText());
            // A new vertical layout manager is set on every bind, replacing the one from any
            // earlier bind of this holder.
            holder.bulletRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            if (detail.getDetailLinkUrl() != null) {
                holder.detailLinkLayout.setVisibility(View.VISIBLE);
                // The URL is wrapped with the fixed title Terms and Conditions, and the tap lambda
                // captures this wrapper.
                final SafetyData data = new SafetyData("Terms and Conditions", detail.getDetailLinkUrl());
                holder.detailLinkLayout.setOnClickListener(v -> onDetailLinkClick(data, v));
            } else {
                holder.detailLinkLayout.setVisibility(View.GONE);
            }

            // A RETURN tag, in any case, shows the image layout and builds bullets with the flag
            // set to true. A null or empty bullet list clears the adapter.
            if (detail.getTagType() != null && "RETURN".equalsIgnoreCase(detail.getTagType())) {
                holder.imageViewLayout.setVisibility(View.VISIBLE);
                if (detail.getBulletTextList() != null && detail.getBulletTextList().size() > 0) {
                    BulletListAdapter adapter = new BulletListAdapter(detail.getBulletTextList(), context, true);
                    holder.bulletRecycler.setAdapter(adapter);
                } else {
                    holder.bulletRecycler.setAdapter(null);
                }
            } else {
                // Non-RETURN bullets are built with the flag false; the detail area then gets
                // match-parent params with weight 1, so it takes the space the hidden image area
                // leaves.
                if (detail.getBulletTextList() != null && detail.getBulletTextList().size() > 0) {
                    BulletListAdapter adapter = new BulletListAdapter(detail.getBulletTextList(), context, false);
                    holder.bulletRecycler.setAdapter(adapter);
                } else {
                    holder.bulletRecycler.setAdapter(null);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        1
                );
                holder.additionalDetailLayout.setLayoutParams(params);
                holder.imageViewLayout.setVisibility(View.GONE);
            }
        } else {
            // A null entry hides only the detail area; the divider and the bullet params stay as
            // the holder's last bind left them.
            holder.detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the link wrapper under the ll_detail_link_layout id; the clicked view is not used.
     */
    private void onDetailLinkClick(SafetyData data, View v) {
        listener.onItemAction(R.id.ll_detail_link_layout, data);
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }
}
