/*
 * Shows a row of title tabs in a RecyclerView. The row at selectedPosition is drawn in a bold
 * black font and all others in a semi-bold grey. A click moves the selection, reports the position
 * to the DataListener under R.id.tv_desc and rebinds every row. Binding the selected row reports
 * its position again under R.id.tv_about_us. setSelectedPosition lets the owner move the highlight
 * without a click.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.UnitData;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

public class ProgressTextAdapter extends RecyclerView.Adapter<ProgressTextAdapter.ProgressTextViewHolder> {

    public final Context  context;
    public final List<UnitData> unitDataList;

    /**
     * Defaults to 0, so the first row is highlighted before any click.
     */
    public int selectedPosition = 0;
    public int pendingPosition  = -1;

    public DataListener listener;

    public ProgressTextAdapter(Context context, List<UnitData> unitDataList, DataListener onFragmentListItemSelectListener) {
        this.context  = context;
        this.unitDataList = unitDataList;
        this.listener = onFragmentListItemSelectListener;
    }

    private void onItemClicked(int position, View view) {
        selectedPosition = position;
        listener.onItemAction(R.id.tv_desc, position);
        // A full rebind is needed because both the old and the new selected rows change font and
        // colour.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ProgressTextViewHolder holder, int position) {
        UnitData data = unitDataList.get(position);

        AppUtils.setTextOrHide(holder.descView, data.getTitle());

        if (position == selectedPosition) {
            // A failed font lookup is swallowed and the row keeps the typeface it already had,
            // which on a recycled holder may be the other style.
            try {
                Typeface font = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
                holder.descView.setTypeface(font);
            } catch (Exception ignore) {
            }

            holder.descView.setTextColor(context.getResources().getColor(R.color.black));
            // This fires on every bind of the selected row, including the rebind after each click
            // or setSelectedPosition call, so the listener can receive it more than once for one
            // selection.
            listener.onItemAction(R.id.tv_about_us, position);
        } else {
            try {
                Typeface font = ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold);
                holder.descView.setTypeface(font);
            } catch (Exception ignore) {
            }

            holder.descView.setTextColor(context.getResources().getColor(R.color.neutral_40));
        }

        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    @NonNull
    @Override
    public ProgressTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_rpd_card_progress_text, parent, false);
        return new ProgressTextViewHolder(view);
    }

    public void setSelectedPosition(int currentPosition) {
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return unitDataList != null ? unitDataList.size() : 0;
    }

    public static class ProgressTextViewHolder extends RecyclerView.ViewHolder {
        public final TextView descView;

        public ProgressTextViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
