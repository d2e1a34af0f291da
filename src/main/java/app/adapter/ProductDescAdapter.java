/*
 * Shows the entries of one product description section, either as bullet lines or as two-column
 * text pairs. The section type and layout choice are fixed for the whole adapter, so every row in
 * the list takes the same form. onBindViewHolder switches the bullet layout, table card and linear
 * card of one shared row layout so that one of them is visible.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.pojo.ProductSectionContentData;

import java.util.List;

public class ProductDescAdapter extends RecyclerView.Adapter<ProductDescAdapter.ProductDescViewHolder> {

    public final Context context;
    public final List<ProductSectionContentData> contentList;
    /**
     * Compared with BULLET_POINTS ignoring case; any other value, including null, gives the
     * two-column form.
     */
    public final String sectionType;
    /**
     * Used only in two-column mode: true shows the linear card, false the table card.
     */
    public final boolean useLinearLayout;

    public ProductDescAdapter(Context context, List<ProductSectionContentData> productSectionContentDataList, String sectionType, boolean useLinearLayout) {
        this.context = context;
        this.contentList = productSectionContentDataList;
        this.sectionType = sectionType;
        this.useLinearLayout = useLinearLayout;
    }

    /**
     * Holds the views of both forms, so a single row layout serves every section type.
     */
    public static class ProductDescViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout bulletPointsLayout;
        public final LinearLayout tabularLinearLayout;
        public final TextView bulletPointText;
        public final MaterialCardView tabularCard;
        public final MaterialCardView tabularLinearCard;
        public final TextView text1;
        public final TextView text2;
        public final TextView text1Linear;
        public final TextView text2Linear;

        public ProductDescViewHolder(final View view) {
            super(view);
            bulletPointText = view.findViewById(R.id.tv_bullet_point_text);
            bulletPointsLayout = view.findViewById(R.id.ll_bullet_points);
            text1 = view.findViewById(R.id.tv_text_1);
            text2 = view.findViewById(R.id.tv_text_2);
            text1Linear = view.findViewById(R.id.tv_text_1_linear);
            text2Linear = view.findViewById(R.id.tv_text_2_linear);
            tabularCard = view.findViewById(R.id.cv_tabular);
            tabularLinearLayout = view.findViewById(R.id.ll_tabular_linear);
            tabularLinearCard = view.findViewById(R.id.cv_tabular_linear);
        }
    }

    @NonNull
    @Override
    public ProductDescViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_desc_details, parent, false);
        return new ProductDescViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductDescViewHolder holder, int position) {
        ProductSectionContentData productSectionContentData = contentList.get(position);
        // Bullet rows put a bullet and two spaces before the first text and hide both cards; the
        // second text is not shown.
        if ("BULLET_POINTS".equalsIgnoreCase(sectionType)) {
            holder.bulletPointsLayout.setVisibility(View.VISIBLE);
            holder.tabularCard.setVisibility(View.GONE);
            holder.tabularLinearCard.setVisibility(View.GONE);
            AppUtils.setTextOrHide(holder.bulletPointText, "\u2022" + "  " + productSectionContentData.getText1());
        } else {
            // Both the table and the linear text views are filled on every bind; the
            // useLinearLayout branch below then leaves exactly one card visible.
            holder.tabularCard.setVisibility(View.VISIBLE);
            holder.bulletPointsLayout.setVisibility(View.GONE);
            AppUtils.setTextOrHide(holder.text1, productSectionContentData.getText1());
            AppUtils.setTextOrHide(holder.text2, productSectionContentData.getText2());
            AppUtils.setTextOrHide(holder.text1Linear, productSectionContentData.getText1());
            AppUtils.setTextOrHide(holder.text2Linear, productSectionContentData.getText2());
            if (useLinearLayout) {
                holder.tabularLinearCard.setVisibility(View.VISIBLE);
                holder.tabularCard.setVisibility(View.GONE);
            } else {
                holder.tabularLinearCard.setVisibility(View.GONE);
                holder.tabularCard.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return contentList != null ? contentList.size() : 0;
    }

}
