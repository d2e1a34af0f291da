/*
 * Displays each string of a list as one RecyclerView row: every holder inflates the row layout,
 * and binding puts the string at that position into the row's text view. A null list gives zero
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

import java.util.List;

public class BulletListAdapter extends RecyclerView.Adapter<BulletListAdapter.BulletViewHolder> {

    private final List<String> bullets;
    private final boolean lightFont;
    private final Context context;

    public BulletListAdapter(List<String> bulletTextLists, Context activity, boolean lightFont) {
        this.bullets = bulletTextLists;
        this.context = activity;
        this.lightFont = lightFont;
    }

    @NonNull
    @Override
    public BulletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_productdesc, parent, false);
        return new BulletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BulletViewHolder holder, int position) {
        holder.textView.setText(bullets.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing on
        // size().
        return bullets != null ? bullets.size() : 0;
    }

    public static class BulletViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view is looked up once per inflated row, so binding a recycled holder does not
         * repeat findViewById.
         */
        private final TextView textView;

        public BulletViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_desc);
        }
    }
}
