/*
 * Shows sub-category entries in a RecyclerView, each row with a title, an icon and a marker on the
 * chosen entry, and passes taps to the DataListener. Two fields hold the selection:
 * preSelectedValue marks a row by its display text until the first tap. After that tap,
 * selectedIndex alone decides which row shows the marker.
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

import com.dorrotia.R;
import com.dorrotia.pojo.SubCategoryTypeBrowseData;
import com.dorrotia.utill.CircleImageView;

import java.util.ArrayList;

import app.listener.DataListener;
import app.util.AppUtils;

public class CategoryTypeAdapter extends RecyclerView.Adapter<CategoryTypeAdapter.CategoryViewHolder>{

    /**
     * Adapter position of the chosen row, or -1 while none is chosen; it is set by a tap or by
     * binding the row whose text matches preSelectedValue.
     */
    public int selectedIndex = -1;
    public ArrayList<SubCategoryTypeBrowseData> items;
    /**
     * Display text of the row to mark before any tap; it is cleared to null on the first tap, so
     * text matching stops applying.
     */
    public String preSelectedValue;
    public final DataListener listener;
    public final Context context;
    public CategoryTypeAdapter(Context context, ArrayList<SubCategoryTypeBrowseData> subCategoryTypeBrowseDataArrayList, String preSelectedValue, DataListener dataListener) {
        this.context = context;
        this.items = subCategoryTypeBrowseDataArrayList;
        this.preSelectedValue = preSelectedValue;
        listener = dataListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final SubCategoryTypeBrowseData data = items.get(position);
        CategoryViewHolder.getTitleView(holder).setText(data.getDisplayText());

        // The rapid icon URL wins; the plain icon URL is used only when it is null.
        if(data.getRapidIconURL() != null){
            AppUtils.loadImage2(context, data.getRapidIconURL(), CategoryViewHolder.getIconView(holder));
        } else {
            AppUtils.loadImage2(context, data.getIconURL(), CategoryViewHolder.getIconView(holder));
        }
        // A row at selectedIndex always shows the marker; otherwise the text match decides, and
        // every other case hides it so a recycled holder does not keep an earlier row's marker.
        if(selectedIndex == position){
            CategoryViewHolder.getSelectedMarker(holder).setVisibility(View.VISIBLE);
        } else if(preSelectedValue != null) {
            if(data.getDisplayText().equals(preSelectedValue)){
                // The first branch already ruled out selectedIndex == position, so this always
                // stores position; e.g. binding row 3 with matching text while selectedIndex is -1
                // sets it to 3.
                selectedIndex = (selectedIndex != position) ? position : -1;
                CategoryViewHolder.getSelectedMarker(holder).setVisibility(View.VISIBLE);
            }else {
                CategoryViewHolder.getSelectedMarker(holder).setVisibility(View.INVISIBLE);
            }
        } else {
            CategoryViewHolder.getSelectedMarker(holder).setVisibility(View.INVISIBLE);
        }

        CategoryViewHolder.getContainerLayout(holder).setOnClickListener(v-> onItemClicked(position, data, v));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.row_categorytype, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final CircleImageView iconView;
        public final LinearLayout containerLayout;
        public final View selectedMarker;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.categorytext);
            iconView = itemView.findViewById(R.id.categoryicon);
            containerLayout = itemView.findViewById(R.id.linerarLayout);
            selectedMarker = itemView.findViewById(R.id.viewselected);
        }
        public static TextView getTitleView(CategoryViewHolder holder) {
            return holder.titleView;
        }
        public static CircleImageView getIconView(CategoryViewHolder holder) {
            return holder.iconView;
        }
        public static View getSelectedMarker(CategoryViewHolder holder){
            return holder.selectedMarker;
        }
        public static LinearLayout getContainerLayout(CategoryViewHolder holder) {
            return holder.containerLayout;
        }
    }

    /**
     * Replaces the list and rebinds every row; selectedIndex and preSelectedValue are kept, so a
     * chosen index marks the same position in the new list.
     */
    public void setItems(ArrayList<SubCategoryTypeBrowseData> subCategoryTypeBrowseDataArrayList){
        this.items = subCategoryTypeBrowseDataArrayList;
        notifyDataSetChanged();
    }

    /**
     * Rows show the new selectedIndex only when they are next bound; this method does not rebind
     * them.
     */
    private void onItemClicked(int pos, SubCategoryTypeBrowseData data, View v) {
        selectedIndex = pos;
        preSelectedValue = null;
        data.setSelected(pos);
        // The container layout id is the action id the listener receives.
        listener.onItemAction(R.id.linerarLayout, data);
    }
}
