/*
 * Lists search suggestion strings in a RecyclerView, one row_search row each, and reports a tapped
 * suggestion's text to the DataListener under R.id.tv_rowSearchSuggestion. updateSuggestions swaps
 * in a new list and rebinds all rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

import java.util.ArrayList;

import app.listener.DataListener;

public class SearchSuggestionAdapter2 extends RecyclerView.Adapter<SearchSuggestionAdapter2.SearchViewHolder> {

    /**
     * Must not be null: getItemCount calls size on it without a check.
     */
    public       ArrayList<String> searchSuggestions;
    public final DataListener listener;

    public SearchSuggestionAdapter2(ArrayList<String> searchSuggestionDataList, DataListener listener) {
        this.searchSuggestions = searchSuggestionDataList;
        this.listener          = listener;
    }

    private void onSuggestionClicked(String data, View view) {
        listener.onItemAction(R.id.tv_rowSearchSuggestion, data);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        String data = searchSuggestions.get(position);
        holder.textView.setText(data);
        // The click handler is reset on every bind with the text captured for this position, so a
        // recycled row reports its current suggestion, not an earlier one.
        holder.rowView.setOnClickListener(view -> onSuggestionClicked(data, view));
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, since this adapter holds no Context of its own.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search, parent, false);
        return new SearchViewHolder(view);
    }

    public void updateSuggestions(ArrayList<String> suggestions) {
        this.searchSuggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searchSuggestions.size();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View rowView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_rowSearchSuggestion);
            rowView  = itemView;
        }
    }
}
