/*
 * Renders product description sections. Each section is a header text plus a nested RecyclerView,
 * whose items ProductDescAdapter draws from the section's content list. The section type and the
 * text lengths choose the nested layout: bullet sections and sections with any long line get one
 * vertical column, and the rest get a two-column grid. The isSingle result is also passed to the
 * nested adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.ProductDescriptionSectionData;
import com.dorrotia.pojo.ProductSectionContentData;

import java.util.List;

public class ProductDescriptionAdapter extends RecyclerView.Adapter<ProductDescriptionAdapter.SectionViewHolder> {

    private final List<ProductDescriptionSectionData> sections;

    private final Context context;

    public ProductDescriptionAdapter(Context activity, List<ProductDescriptionSectionData> productDescriptionSectionDataList) {
        this.context = activity;
        this.sections = productDescriptionSectionDataList;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_product_desc, parent, false);
        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SectionViewHolder holder, int position) {
        final ProductDescriptionSectionData data = sections.get(position);
        AppUtils.setTextOrHide(holder.titleView, data.getHeader());
        // Stays false for "BULLET_POINTS" sections, so ProductDescAdapter receives false for them
        // even though they are laid out in one column.
        boolean isSingle = false;
        if (!"BULLET_POINTS".equalsIgnoreCase(data.getType())) {
            // The scan stops at the first text2 longer than 25 characters. Lengths 10, 30, 5 stop
            // at 30 and give a vertical list. Lengths 10, 20, or an empty list, leave isSingle
            // false and give a 2-column grid. A null text2 would throw.
            for (ProductSectionContentData productSectionContentData : data.getProductSectionContentDataList()) {
                if (productSectionContentData.getText2().length() > 25) {//if any one product desc line Contains the more than 25 string than single column view
                    isSingle = true;
                    break;
                } else {
                    isSingle = false;
                }
            }
            if (isSingle) {
                // A new layout manager is set on every bind, because a recycled holder may still
                // carry the other kind from an earlier section.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
            }
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerView.setLayoutManager(layoutManager);
        }
        // A fresh nested adapter is built per bind and replaces whatever the recycled holder
        // showed before.
        ProductDescAdapter productDescAdapter = new ProductDescAdapter(context, data.getProductSectionContentDataList(), data.getType(), isSingle);
        holder.recyclerView.setAdapter(productDescAdapter);
    }

    @Override
    public int getItemCount() {
        // A null section list gives zero rows.
        return sections != null ? sections.size() : 0;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        RecyclerView recyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.rv_product_desc);
        }
    }
}
