/*
 * Shows a single-choice list of reasons with a checkbox on each row. The chosen index is kept in
 * selectedPosition, and each bind checks only that row's box, so after a redraw at most one box is
 * checked. A tap on the row or on its checkbox records the index, tells the listener which
 * ReasonData was picked, and redraws every row. The last row hides its divider.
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
import com.dorrotia.pojo.ReasonData;

import java.util.List;

import app.listener.DataListener;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonHolder> {

    private final Context context;
    private final List<ReasonData> reasonList;
    private final DataListener listener;
    /**
     * -1 matches no bound position, so no box is checked until the first tap.
     */
    private int selectedPosition = -1;

    public ReasonAdapter(Context context, List<ReasonData> reasonList, DataListener listener) {

        this.context = context;
        this.reasonList = reasonList;
        this.listener = listener;

    }

    @NonNull
    @Override
    public ReasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_reason, parent, false);
        return new ReasonHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ReasonHolder holder, int position) {

        ReasonData reasonData = reasonList.get(position);
        holder.getReasonTextView().setText(reasonData.getReasonText());

        // Both branches are needed because recycled holders keep their previous checkbox state.
        if (position == selectedPosition) {
            holder.getCheckBox().setChecked(true);
        } else {
            holder.getCheckBox().setChecked(false);
        }

        // A CheckBox toggles itself before its click listener runs. The redraw that follows resets
        // it from selectedPosition, so tapping a box that is already checked leaves it checked.
        holder.getCheckBox().setOnClickListener(v -> onReasonClicked(position, reasonData, v));
        holder.itemView.setOnClickListener(v -> onItemClicked(position, reasonData, v));


        // INVISIBLE keeps the divider's space, so the last row stays the same height as the
        // others. With 4 reasons, only position 3 hides its divider.
        if (position == getItemCount() - 1) {

            ReasonHolder.getDividerView(holder).setVisibility(View.INVISIBLE);
        } else {
            ReasonHolder.getDividerView(holder).setVisibility(View.VISIBLE);

        }


    }

    @Override
    public int getItemCount() {
        return reasonList != null ? reasonList.size() : 0;
    }

    /**
     * The old selected index is not kept, so a full redraw is used to uncheck the previous row and
     * check the new one.
     */
    private void onReasonClicked(int position, ReasonData reasonData, View view) {

        selectedPosition = position;
        listener.onItemAction(R.id.select_reason, reasonData);
        notifyDataSetChanged();

    }

    private void onItemClicked(int position, ReasonData reasonData, View view) {

        selectedPosition = position;
        listener.onItemAction(R.id.select_reason, reasonData);
        notifyDataSetChanged();

    }

    public static class ReasonHolder extends RecyclerView.ViewHolder {

        private final TextView reasonTextView;
        private final CheckBox checkBox;
        private final View dividerView;

        ReasonHolder(View itemView) {

            super(itemView);

            reasonTextView = itemView.findViewById(R.id.tv_reason);
            dividerView = itemView.findViewById(R.id.viewline);
            checkBox = itemView.findViewById(R.id.cb_select);

        }

        public TextView getReasonTextView() {
            return reasonTextView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public static View getDividerView(ReasonHolder holder) {

            return holder.dividerView;

        }

    }

}
