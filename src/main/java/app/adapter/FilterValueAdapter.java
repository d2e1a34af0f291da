/*
 * Lists filter options, each with a name and a checkbox. A tap toggles the option's checked flag
 * in the shared list, and the view can be narrowed to the options of one filter id. Narrowing
 * collapses rows to zero height instead of removing them, so positions stay aligned with the list.
 * setFilters and setSelectedFilterId both redraw every row, and getFilters returns the same list
 * so the caller can read the toggled states.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.FilterAdapterMultipleData;

import java.util.ArrayList;

public class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<FilterAdapterMultipleData> filters;
    private String selectedFilterId;
    /**
     * Height taken from the row layout's inflated params in onCreateViewHolder and used to restore
     * rows after collapsing. It holds the value from the most recent inflation.
     */
    private int rowHeight;

    public FilterValueAdapter(final Context context, final ArrayList<FilterAdapterMultipleData> filters) {
        this.context = context;
        this.filters = filters;
    }

    @NonNull
    @Override
    public FilterValueAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.row_filter_list_val_item_layout, parent, false);
        // This is read before any binding, so a reused row that was collapsed to height 0 can get
        // its full height back.
        rowHeight = view.getLayoutParams().height;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final FilterAdapterMultipleData filter = filters.get(position);
        holder.getName().setText(filter.getName());

        // A null or empty id shows all rows. Those branches restore the row's inflated
        // height.
        if (selectedFilterId != null) {
            // equalsIgnoreCase with an empty string is true only for the empty string, so this
            // works as an emptiness check.
            if (!selectedFilterId.equalsIgnoreCase("")) {
                // The comparison is case-sensitive against the row's option filter id. For
                // example, an id of "size" keeps the rows whose option id is "size" at rowHeight.
                if (selectedFilterId.equals(filter.getOptionFilterId())) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.height = rowHeight;
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    // rows of other filter options are collapsed
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.height = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            } else {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = rowHeight;
                holder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = rowHeight;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // The box is set in both cases because a recycled holder keeps the previous row's checked
        // state.
        if (filter.isChecked()) {
            holder.getCheckBox().setChecked(true);
        } else {
            holder.getCheckBox().setChecked(false);
        }

        // The row's click listener drives the toggle, and the checked flag stored in the list is
        // what every bind reads back.
        holder.itemView.setOnClickListener(view -> onFilterClicked(filter, position, view));
    }

    @Override
    public int getItemCount() {
        return filters != null ? filters.size() : 0;
    }

    public void setFilters(ArrayList<FilterAdapterMultipleData> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    public ArrayList<FilterAdapterMultipleData> getFilters() {
        return filters;
    }

    public void setSelectedFilterId(final String selectedFilterId) {
        this.selectedFilterId = selectedFilterId;
        notifyDataSetChanged();
    }
    /**
     * Flips the flag on the list element at this position and then redraws all rows, so the
     * checkbox matches the stored flag.
     */
    private void onFilterClicked(final FilterAdapterMultipleData filterAdapterMultipleData, final int position, final View view) {
        if (filterAdapterMultipleData.isChecked()) {
            filters.get(position).setChecked(false);
        } else {
            filters.get(position).setChecked(true);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.txt_item_list_title);
            this.checkBox = itemView.findViewById(R.id.cbSelected);
        }

        public TextView getName() {
            return name;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }
}
