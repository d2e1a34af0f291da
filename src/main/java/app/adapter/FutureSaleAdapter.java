/*
 * Shows sale events as rows where exactly the highlighted one gets a white background with salmon
 * text, and the rest get salmon with white text. The selection starts from a preselected display
 * text, matched while rows bind. After that it follows taps. A tap clears the preselected text,
 * reports the event to the DataListener and rebinds all rows, so only the tapped row stays
 * highlighted.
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

import app.listener.DataListener;

import com.dorrotia.R;
import com.dorrotia.pojo.SaleEventData;

import java.util.List;

public class FutureSaleAdapter extends RecyclerView.Adapter<FutureSaleAdapter.SaleViewHolder> {

    private final Context context;
    private final DataListener clickListener;
    private List<SaleEventData> sales;
    /**
     * The display text to highlight before any tap; null means no preselection. onSaleClick clears
     * it, so after the first tap only selectedPosition decides the highlight.
     */
    private String selectedValue;
    /**
     * The position of the highlighted row, or -1 for none. A tap sets it, and so does a bind that
     * meets the preselected text.
     */
    private int selectedPosition = -1;

    public FutureSaleAdapter(Context context, List<SaleEventData> saleEventDataList, String preSelectedValue, DataListener listener) {
        this.context = context;
        this.sales = saleEventDataList;
        this.selectedValue = preSelectedValue;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public SaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_flashsale_future_sale, parent, false);
        return new SaleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SaleViewHolder holder, final int position) {
        final SaleEventData data = sales.get(position);
        holder.textView.setText(data.getDisplayText());
        // Example: with preselected "B" in rows A, B, C, binding position 1 matches in the branch
        // below and sets selectedPosition to 1. Later binds of that row take this first branch.
        if (selectedPosition == position) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.textView.setTextColor(context.getResources().getColor(R.color.salmon));
        } else if (selectedValue != null) {
            if (data.getDisplayText().equals(selectedValue)) {
                if (selectedPosition != position) {
                    // Records the matching row, so this position is highlighted by the first
                    // branch on later binds.
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.textView.setTextColor(context.getResources().getColor(R.color.salmon));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.salmon));
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.salmon));
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The tap selects the position captured when this row was bound.
        holder.container.setOnClickListener(view -> onSaleClick(position, data, view));
    }

    @Override
    public int getItemCount() {
        return sales != null ? sales.size() : 0;
    }

    /**
     * selectedValue is cleared so the preselected text cannot highlight a second row. The listener
     * is told first, then notifyDataSetChanged redraws every row to move the highlight.
     */
    private void onSaleClick(int position, SaleEventData data, View view) {
        selectedPosition = position;
        selectedValue = null;
        clickListener.onItemAction(R.id.tv_future_sale, data);
        notifyDataSetChanged();
    }

    public static class SaleViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final LinearLayout container;

        public SaleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_future_sale);
            container = itemView.findViewById(R.id.linerarLayout);
        }
    }
}
