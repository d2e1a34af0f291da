/*
 * Shows each suggestion string in its own row, inflated with the parent's context, and reports a
 * tapped row's text to the DataListener under the tv_rowSearchSuggestion id.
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

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.SearchSuggestionViewHolder> {
    public List<String> suggestions;
    public final DataListener listener;

    public SearchSuggestionAdapter(List<String> suggestions, DataListener listener) {
        this.suggestions = suggestions;
        this.listener = listener;
    }

    public static class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View rootView;

        public SearchSuggestionViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_rowSearchSuggestion);
            rootView = itemView;
        }
    }

    @NonNull
    @Override
    public SearchSuggestionAdapter.SearchSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_popular, parent, false);
        return new SearchSuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSuggestionAdapter.SearchSuggestionViewHolder holder, int position) {
        final String suggestionText = suggestions.get(position);
        holder.textView.setText(suggestionText);
        // The lambda captures this bind's string, so a recycled holder reports the text it
        // currently shows.
        holder.rootView.setOnClickListener(v -> onSuggestionClick(suggestionText, v));
    }

    private void onSuggestionClick(String suggestionText, View v) {
        listener.onItemAction(R.id.tv_rowSearchSuggestion, suggestionText);
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so the list must be non-null whenever the count is asked for.
        return suggestions.size();
    }
}
