/*
 * Lists sort options and marks the one equal to selectedSort, ignoring case, with a check icon, a
 * semi-bold font and black text. Other rows get the holder's original typeface, dark grey text and
 * no compound drawables. A tap sends the option string to the DataListener. The selection is fixed
 * at construction, so showing a new choice needs a new adapter.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;

import com.dorrotia.R;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

    public final List<String> sortOptions;
    public final String selectedSort;
    public final DataListener listener;
    public final Activity activity;

    public SortAdapter(List<String> sortOptions, String selectedSort, DataListener listener, Activity activity) {
        this.sortOptions = sortOptions;
        this.selectedSort = selectedSort;
        this.listener = listener;
        this.activity = activity;
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View rootView;
        public ImageView checkIcon;
        /**
         * Taken from the inflated text view before any bind changes it, so unselected rows can go
         * back to the layout's own font after a recycled holder showed the semi-bold one.
         */
        private final Typeface defaultTypeface;

        public SortViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.txt_sort);
            defaultTypeface = textView.getTypeface();
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            rootView = itemView;
        }
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sort, parent, false);
        return new SortViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        final String sortOption = sortOptions.get(position);
        holder.textView.setText(sortOption);

        if (sortOption.equalsIgnoreCase(selectedSort)) {
            // A failure to load the font is swallowed; the row keeps its current typeface but
            // still gets the icon and black text.
            try {
                Typeface typeface = ResourcesCompat.getFont(activity, R.font.source_sans_pro_semi_bold);
                holder.textView.setTypeface(typeface);
            } catch (Exception ex) {
            }
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(Color.parseColor("#000000"));
        } else {
            try {
                // Compound drawables are cleared on each unselected bind, and any failure there is
                // ignored.
                holder.textView.setCompoundDrawables(null, null, null, null);
            } catch (Exception ex) {
            }
            holder.checkIcon.setVisibility(View.GONE);
            holder.textView.setTypeface(holder.defaultTypeface);
            holder.textView.setTextColor(Color.parseColor("#292929"));
        }

        // The option string is captured per bind and sent under the txt_sort id.
        holder.rootView.setOnClickListener(v -> onSortClick(sortOption, v));
    }

    @Override
    public int getItemCount() {
        return sortOptions != null ? sortOptions.size() : 0;
    }

    private void onSortClick(String sortOption, View v) {
        listener.onItemAction(R.id.txt_sort, sortOption);
    }
}
