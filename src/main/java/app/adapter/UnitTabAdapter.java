/*
 * Shows UnitData titles as tab pills, draws one of them as selected and reports taps to a
 * DataListener. At bind time, selectedPosition decides the selection first. Failing that, a title
 * equal to selectedSubCategory is selected and its position is written back into selectedPosition.
 * A tap stores its position on the UnitData, sets selectedPosition and clears selectedSubCategory
 * before calling the listener. selectPosition lets the caller move the highlight and redraws all
 * rows, and setUnits swaps the list and redraws the same way.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.UnitData;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

public class UnitTabAdapter extends RecyclerView.Adapter<UnitTabAdapter.ViewHolder> {

    private final Context context;
    private final DataListener listener;
    private List<UnitData> units;
    /**
     * Highlighted index, or -1 for none. It is public, but setting it through selectPosition also
     * clears the title match and redraws the rows.
     */
    public int selectedPosition = -1;
    /**
     * Title that stays preselected until the first tap or a selectPosition call sets it to null.
     * It is compared case-sensitively.
     */
    private String selectedSubCategory;

    public UnitTabAdapter(final Context context, final List<UnitData> units, final String selectedSubCategory, final DataListener listener) {
        this.context = context;
        this.units = units;
        this.selectedSubCategory = selectedSubCategory;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UnitTabAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.row_product_listing_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final UnitData unit = units.get(position);
        AppUtils.setTextOrHide(holder.getTitle(), unit.getTitle());
        // A row selected by position or by title gets the selected drawable, white text and bold.
        // Every other row gets the plain drawable, neutral_150 text and the regular font. Each
        // branch sets all three because holders are recycled.
        if (selectedPosition == position) {
            holder.getContainer().setBackgroundResource(R.drawable.revamp_category_round_selected);
            holder.getTitle().setTextColor(context.getResources().getColor(R.color.white));
            // getFont throws Resources.NotFoundException when the font can't be loaded, which
            // leaves the title's existing typeface in place.
            try {
                Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
                holder.getTitle().setTypeface(typeface);
            } catch (Exception e) {
                // keep the current typeface
            }

        } else if (selectedSubCategory != null) {
            if (unit.getTitle().equals(selectedSubCategory)) {
                // The first test already excluded this position, so the else side runs. For
                // example, a match bound at position 2 sets selectedPosition to 2.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }

                holder.getContainer().setBackgroundResource(R.drawable.revamp_category_round_selected);
                holder.getTitle().setTextColor(context.getResources().getColor(R.color.white));
                try {
                    Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
                    holder.getTitle().setTypeface(typeface);
                } catch (Exception e) {
                    // keep the current typeface
                }
            } else {
                holder.getContainer().setBackgroundResource(R.drawable.revamp_category_round);
                holder.getTitle().setTextColor(context.getResources().getColor(R.color.neutral_150));
                try {
                    Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro);
                    holder.getTitle().setTypeface(typeface);
                } catch (Exception e) {
                    // keep the current typeface
                }
            }
        } else {
            holder.getContainer().setBackgroundResource(R.drawable.revamp_category_round);
            holder.getTitle().setTextColor(context.getResources().getColor(R.color.neutral_150));

            try {
                Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro);
                holder.getTitle().setTypeface(typeface);
            } catch (Exception e) {
                // keep the current typeface
            }
        }

        // The lambda captures the bind-time position and unit. setUnits and selectPosition redraw
        // all rows, which refreshes both values.
        holder.getContainer().setOnClickListener(view -> onUnitClicked(position, unit, view));
    }

    @Override
    public int getItemCount() {
        return units != null ? units.size() : 0;
    }

    public void setUnits(List<UnitData> units) {
        this.units = units;
        notifyDataSetChanged();
    }

    /**
     * Stores the position on the unit with setCurrentPosition and then hands the unit to the
     * listener. No notify call is made here, so the highlight changes when the rows are next
     * bound, for example through selectPosition or setUnits.
     */
    private void onUnitClicked(final int position, final UnitData unitData, final View view) {

        selectedPosition = position;
        selectedSubCategory = null;
        unitData.setCurrentPosition(position);
        listener.onItemAction(R.id.linerarLayout, unitData);
    }

    /**
     * Also clears the title match, so only the given index is highlighted. Passing -1 leaves no
     * row selected.
     */
    public void selectPosition(int currentPosition) {
        selectedPosition = currentPosition;
        selectedSubCategory = null;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_category);
            this.container = itemView.findViewById(R.id.linerarLayout);
        }

        public TextView getTitle() {
            return title;
        }

        public LinearLayout getContainer() {
            return container;
        }
    }

}
