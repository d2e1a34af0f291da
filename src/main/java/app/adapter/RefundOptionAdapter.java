/*
 * Lists refund options as radio rows, keeps a single selected index and tells a DataListener which
 * option is chosen. selectedPosition starts at 0, so the first option is selected and reported as
 * soon as it is bound. Tapping either the radio button or the row moves the selection, reports the
 * option and redraws all rows. That redraw reports the selected option again from
 * onBindViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.RefundOptionData;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

public class RefundOptionAdapter extends RecyclerView.Adapter<RefundOptionAdapter.ViewHolder> {

    private final Context context;
    private final DataListener listener;
    private final List<RefundOptionData> options;
    /**
     * Index of the checked option. The starting value 0 preselects the first row; with an empty
     * list nothing is bound, so nothing is reported.
     */
    private int selectedPosition = 0;

    public RefundOptionAdapter(final Context context, final List<RefundOptionData> options, final DataListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RefundOptionAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.row_select_refund, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final RefundOptionData option = options.get(position);
        AppUtils.setTextOrHide(holder.getHeader(), option.getHeader());
        AppUtils.setTextOrHide(holder.getDetails(), option.getDetailText());

        // Because the report happens during binding, the listener hears about the selected option
        // on every rebind of that row, including right after a click. The listener has to tolerate
        // repeated calls.
        if (selectedPosition == position) {
            listener.onItemAction(R.id.select_reason, option);
            holder.getRadioButton().setChecked(true);
        } else {
            holder.getRadioButton().setChecked(false);
        }

        // The radio button and the row go through the same handling, so either tap selects the
        // option.
        holder.getRadioButton().setOnClickListener(view -> onRadioClicked(position, option, view));
        holder.itemView.setOnClickListener(view -> onRowClicked(position, option, view));


        // The divider is INVISIBLE on the last row so its spacing matches the other rows.
        if (position == (getItemCount() - 1)) {
            holder.getDivider().setVisibility(View.INVISIBLE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    /**
     * The index is set before notifyDataSetChanged, so the rebind checks only this row and clears
     * every other radio button.
     */
    private void onRadioClicked(final int position, final RefundOptionData option, final View view) {
        selectedPosition = position;
        listener.onItemAction(R.id.select_reason, option);
        notifyDataSetChanged();
    }

    private void onRowClicked(final int position, final RefundOptionData option, final View view) {
        selectedPosition = position;
        listener.onItemAction(R.id.select_reason, option);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView header, details;
        private final RadioButton radioButton;
        private final View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.header = itemView.findViewById(R.id.tv_header);
            this.details = itemView.findViewById(R.id.tv_details);
            this.divider = itemView.findViewById(R.id.viewline);
            this.radioButton = itemView.findViewById(R.id.rb_select);
        }

        public TextView getHeader() {
            return header;
        }

        public TextView getDetails() {
            return details;
        }

        public RadioButton getRadioButton() {
            return radioButton;
        }

        public View getDivider() {
            return divider;
        }
    }

}
