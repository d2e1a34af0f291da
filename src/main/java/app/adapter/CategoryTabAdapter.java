/*
 * Shows category titles as a horizontal row of tabs, with a marker view under the selected one. A
 * tab counts as selected when its position equals selectedPosition, or, before any tap, when its
 * title equals preSelectedSubCategory. A match by title during binding also records that position
 * in selectedPosition. A tap stores the position, drops the preselection and passes the tab's data
 * to the DataListener.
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

import com.dorrotia.R;
import com.dorrotia.pojo.TabData;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

public class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.CategoryTabViewHolder> {
	private final   Context      context;
	private final   DataListener listener;
	private         List<TabData> tabs;
	private         String        preSelectedSubCategory;
	/**
	 * -1 means no tab is selected yet. The field is public, so callers can read it or set it
	 * before the rows are rebound.
	 */
	public          int          selectedPosition = -1;

	public CategoryTabAdapter(Context context, List<TabData> tabDataList, String preSelectedSubCategory, DataListener listener) {
		this.context = context;
		this.tabs = tabDataList;
		this.preSelectedSubCategory = preSelectedSubCategory;
		this.listener = listener;
	}

	public void setTabs(List<TabData> tabDataList) {
		this.tabs = tabDataList;
		this.notifyDataSetChanged();
	}

	@NonNull
	@Override
	public CategoryTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.row_categorytype, parent, false);
		return new CategoryTabViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final CategoryTabViewHolder holder, final int pos) {
		final TabData data = tabs.get(pos);
		AppUtils.setTextOrHide(holder.getCategoryText(), data.getTitle());
		// Every branch sets the marker's visibility because holders are recycled. INVISIBLE rather
		// than GONE keeps each tab's layout the same size. Example: with tabs [A, B, C],
		// preselection "B" and selectedPosition -1, binding B marks it and sets selectedPosition
		// to 1.
		if (selectedPosition == pos) {
			holder.getSelectedView().setVisibility(View.VISIBLE);
		} else if (preSelectedSubCategory != null) {
			//find the category index based on subcategory
			if (data.getTitle().equals(preSelectedSubCategory)) {
				selectedPosition = selectedPosition == pos ? selectedPosition : pos;
				holder.getSelectedView().setVisibility(View.VISIBLE);
			} else
				holder.getSelectedView().setVisibility(View.INVISIBLE);
		} else
			holder.getSelectedView().setVisibility(View.INVISIBLE);
		// The listener captures this bind's position and data, so a recycled tab reports the tab
		// it currently shows.
		holder.getTabLayout().setOnClickListener(view -> onTabClick(pos, data, view));
	}

	/**
	 * This method triggers no redraw, so the marker only moves when the rows are rebound. After
	 * the preselection is cleared, selectedPosition alone decides which tab is marked.
	 */
	private void onTabClick(int pos, TabData data, View view) {
		this.selectedPosition = pos;
		preSelectedSubCategory = null;
		listener.onItemAction(R.id.linerarLayout, data);
	}

	@Override
	public int getItemCount() {
		// A null tab list counts as zero tabs.
		return tabs != null ? tabs.size() : 0;
	}

	public static class CategoryTabViewHolder extends RecyclerView.ViewHolder {
		private final TextView         categoryText;
		private final LinearLayout     tabLayout;
		private final View             selectedView;

		public CategoryTabViewHolder(View itemView) {
			super(itemView);
			categoryText = itemView.findViewById(R.id.categorytext);
			tabLayout = itemView.findViewById(R.id.linerarLayout);
			selectedView = itemView.findViewById(R.id.viewselected);
		}

		public TextView getCategoryText() {
			return categoryText;
		}

		public View getSelectedView() {
			return selectedView;
		}

		public LinearLayout getTabLayout() {
			return tabLayout;
		}
	}
}
