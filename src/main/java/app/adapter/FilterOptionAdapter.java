/*
 * Supplies filter-option labels to a list-style view through BaseAdapter, one inflated row per
 * item. A view holder is kept in each row's tag so that reused rows skip the id lookup.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrotia.R;
import com.dorrotia.pojo.FilterOptionItemData;

import java.util.List;

public class FilterOptionAdapter extends BaseAdapter {

    public final List<FilterOptionItemData> filterItems;
    public final LayoutInflater inflater;

    public FilterOptionAdapter(Context context,  List<FilterOptionItemData> filterOptionItemDataList) {
        this.filterItems = filterOptionItemDataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, and getItem mirrors this by returning null.
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public Object getItem(int i) {
        return filterItems == null ? null : filterItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterViewHolder holder;
        // A null view means no reused row is available, so one is inflated and its holder attached
        // as the tag; a reused view already carries its holder.
        if (view == null) {
            view = inflater.inflate(R.layout.row_filteroptionfirst, null);
            holder = new FilterViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (FilterViewHolder) view.getTag();
        }
        FilterOptionItemData data = filterItems.get(i);

        FilterViewHolder.getLabelView(holder).setText(data.getDisplayText());
        return view;
    }

    public static class FilterViewHolder {
        public final TextView labelView;

        public FilterViewHolder(View itemView) {
            labelView = itemView.findViewById(R.id.text_cat);
        }
        public static TextView getLabelView(FilterViewHolder holder) {
            return holder.labelView;
        }
    }
}
