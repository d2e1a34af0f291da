/*
 * Lists search history strings, one per row. A tap anywhere on a row sends that string to the
 * DataListener with the action code R.id.tv_rowSearchSuggestion.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;

import com.dorrotia.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchViewHolder> {

    private final DataListener clickListener;
    /**
     * Must be non-null, because getItemCount calls size() on it without a null check.
     */
    private List<String> suggestions;

    public SearchHistoryAdapter(List<String> searchSuggestionDataList, DataListener listener) {
        suggestions = searchSuggestionDataList;
        clickListener = listener;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_history, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, final int position) {
        final String suggestion = suggestions.get(position);
        holder.textView.setText(suggestion);
        // Captures the string bound to this row, so the tap reports exactly the text the row
        // displays.
        holder.rowView.setOnClickListener(view -> onSuggestionClick(suggestion, view));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    private void onSuggestionClick(String suggestion, View view) {
        clickListener.onItemAction(R.id.tv_rowSearchSuggestion, suggestion);
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final View rowView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_rowSearchSuggestion);
            // The inflated root is kept so that the whole row, not just the text, takes the click.
            rowView = itemView;
        }
    }
}
