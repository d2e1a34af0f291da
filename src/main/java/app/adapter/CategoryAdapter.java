/*
 * Shows a list of categories, each row with an icon, a title, a "+"/"-" sign and a nested list of
 * subcategories that expands or collapses in place. The expanded flag lives on each UnitData
 * object rather than in the adapter, so onBindViewHolder rebuilds the row from that flag on every
 * bind. A toggle only flips the flag and asks RecyclerView to rebind that single row. Tapping the
 * row body sends the category to the outer DataListener. Clicks from the nested CategoryAdapter2
 * come back through onItemAction and go to the same listener unchanged.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;
import com.dorrotia.utill.CircleImageView;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

/**
 * Adapter that renders category rows and nested subcategory accordions.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements DataListener {

    public final Context context;
    /**
     * The caller's list is stored as passed, and a null list gives an item count of zero.
     */
    public final List<UnitData> units;
    public final DataListener listener;

    /**
     * Written onto every bound UnitData and handed to each nested adapter, so all rows share this
     * one container object.
     */
    public final ContainerAppVO containerData;

    public int selectedPosition = -1;

    public CategoryAdapter(Context context, List<UnitData> unitDataList, ContainerAppVO containerAppVO, DataListener listener) {
        this.context = context;
        this.units = unitDataList;
        this.containerData = containerAppVO;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_collesp_view_categories, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Flips the stored flag and rebinds only this row; the rebind re-reads the flag to set the
     * expand view and the sign. The position is the one captured when the listener was set.
     */
    private void toggleExpandedFromLabel(UnitData data,int position, View view) {
        data.setExpanded(!data.isExpanded());
        notifyItemChanged(position);
    }

    /**
     * Has the same effect as the sign toggle and is wired to taps on the title text.
     */
    private void toggleExpandedFromButton(UnitData data,int position, View view) {
        data.setExpanded(!data.isExpanded());
        notifyItemChanged(position);
    }


    /**
     * Binds a category entry, toggles expansion state on click, and attaches nested subcategory adapter.
     */
    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {
        final UnitData unitData = units.get(position);
        // The item is changed in place, so the UnitData later passed to the listener carries the
        // container data.
        unitData.setContainerAppVO(containerData);
        boolean isExpanded = unitData.isExpanded();
        // Starting visibility comes from the stored flag, but the branches below may still force
        // it to GONE.
        holder.getExpandView().setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        AppUtils.setTextOrHide(holder.getCategoryNameText(), unitData.getTitle());
        AppUtils.loadImage2(context, unitData.getIconURL(), holder.getCategoryIcon());
        // A fresh vertical layout manager is set on the nested list on every bind, before any
        // adapter is attached.
        holder.getSubcategoryList().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if(unitData.getUnitDetailsAppVO() != null){
            UnitDetailsAppVO unitDetailsAppVO = unitData.getUnitDetailsAppVO();
            // Only a non-empty subcategory list shows the sign and gets a nested adapter.
            if (unitDetailsAppVO.getUnitDataList() != null && unitDetailsAppVO.getUnitDataList().size() > 0) {
                holder.getPlusMinusText().setVisibility(View.VISIBLE);
                // Passing this adapter routes subcategory clicks through onItemAction to the outer
                // listener.
                CategoryAdapter2 subcategoryAdapter = new CategoryAdapter2(context, unitDetailsAppVO.getUnitDataList(), containerData, this);
                holder.getSubcategoryList().setAdapter(subcategoryAdapter);
            }else {
                // With details present but an empty list, the expand view is hidden even when the
                // flag says expanded, so this row always shows "+".
                holder.getPlusMinusText().setVisibility(View.GONE);
                holder.getExpandView().setVisibility(View.GONE);
            }
        }else{
            // Without details the nested adapter is cleared, while the expand view keeps the
            // visibility taken from the flag above.
            holder.getPlusMinusText().setVisibility(View.GONE);
            holder.getSubcategoryList().setAdapter(null);
        }
        holder.getPlusMinusText().setOnClickListener((view)->{
            toggleExpandedFromLabel(unitData,position,view);
        });
        holder.getCategoryNameText().setOnClickListener((view)->{
            toggleExpandedFromButton(unitData,position,view);
        });
        // Checked after the branches above, so the sign follows the final visibility: GONE shows
        // "+", anything else shows "-".
        if(holder.getExpandView().getVisibility() == View.GONE) {
            holder.getPlusMinusText().setText("+");
        }else {
            holder.getPlusMinusText().setText("-");
        }
        // The title and sign have their own click listeners, so taps on them toggle expansion
        // instead of reaching this one. Taps elsewhere on the row report the category.
        holder.itemView.setOnClickListener((view)->{
            onCategoryClick(unitData,view);
        });
    }

    /**
     * Always reports the id R.id.tv_subcategory together with the tapped UnitData.
     */
    private void onCategoryClick(UnitData unitData,View view){
        listener.onItemAction(R.id.tv_subcategory, unitData);
    }

    /**
     * Nested adapters receive this adapter as their listener, so their actions arrive here first.
     */
    @Override
    public void onItemAction(int viewId, Object data) {
        // Nested subcategory clicks bubble up through this adapter to the listener.
        listener.onItemAction(viewId, data);
    }

    @Override
    public int getItemCount() {
        return (units != null ? units.size() : 0);
    }

    /**
     * ViewHolder holding references to the views of a category row.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final CircleImageView categoryIcon;
        public final TextView categoryNameText;
        public final TextView plusMinusText;
        public final RecyclerView subcategoryList;
        public final LinearLayout expandView;

       public View rootView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryIcon = itemView.findViewById(R.id.iv_category_icon);
            categoryNameText = itemView.findViewById(R.id.tv_category_name);
            plusMinusText = itemView.findViewById(R.id.tv_plus_minus);
            subcategoryList = itemView.findViewById(R.id.rv_subcategory);
            expandView = itemView.findViewById(R.id.ll_expand_view);
            rootView = itemView;
        }

        public LinearLayout getExpandView() {
            return this.expandView;
        }
        public TextView getCategoryNameText() {
            return this.categoryNameText;
        }
        public CircleImageView getCategoryIcon() {
            return this.categoryIcon;
        }
        public RecyclerView getSubcategoryList() {
            return this.subcategoryList;
        }
        public TextView getPlusMinusText() {
            return this.plusMinusText;
        }
    }
}
