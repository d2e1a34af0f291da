/*
 * Shows a RecyclerView list of SafetyData entries, one row_safety row each with the entry's name.
 * A tap on the name is reported to the DataListener set through setListener, with R.id.safety as
 * the view id and the tapped entry as data. updateList swaps in a whole new list and redraws every
 * row, and a null list shows no rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.SafetyData;

import java.util.ArrayList;

import app.listener.DataListener;

/**
 * Lists the policy pages by name. A tap passes the row's SafetyData to the listener under
 * R.id.safety.
 */
public class SafetyAdapter extends RecyclerView.Adapter<SafetyAdapter.SafetyHolder> {

    private final Activity activity;
    private ArrayList<SafetyData> safetyList;
    /**
     * Optional: until one is set, taps are ignored.
     */
    private DataListener listener;

    public SafetyAdapter(Activity activity, ArrayList<SafetyData> safetyList) {
        this.activity = activity;
        this.safetyList = safetyList;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public void updateList(ArrayList<SafetyData> safetyList) {
        this.safetyList = safetyList;
        // Redraws all rows, since the list is replaced rather than edited item by item.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SafetyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SafetyHolder(LayoutInflater.from(activity).inflate(R.layout.row_safety, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SafetyHolder holder, int position) {
        // The click lambda captures this entry. Each bind sets a new click listener, so a recycled
        // row reports the entry it currently shows.
        final SafetyData safetyData = safetyList.get(position);
        holder.nameText.setText(safetyData.getName());
        holder.nameText.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the rows are bound still receives
            // taps.
            if (listener != null) {
                listener.onItemAction(R.id.safety, safetyData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return safetyList != null ? safetyList.size() : 0;
    }

    public static class SafetyHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        SafetyHolder(View itemView) {
            super(itemView);
            // The name TextView uses the same id, R.id.safety, that a tap reports to the listener.
            nameText = itemView.findViewById(R.id.safety);
        }
    }
}
