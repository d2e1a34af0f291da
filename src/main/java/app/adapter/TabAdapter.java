/*
 * Shows a horizontal row of category tabs and styles one as selected. A tab counts as selected
 * when its position equals selectedPosition, or, while selectedSubCategory is set, when its title
 * equals that string, which also stores its position in selectedPosition. A tap sets
 * selectedPosition and clears the name, so later binds match by position only. Tapped tabs are
 * passed to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.TabData;

import java.util.List;

//<~~~~~~~~~~~~~~~~~~~~~~~~~Revamp Adapters for warehouse and product listing~~~~~~~~~~~~~~~~~~~~~>
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    public List<TabData> tabs;
    public final Context context;
    public final DataListener listener;
    /**
     * -1 means no position chosen yet, so until a tap or a name match no row takes the first
     * branch of onBindViewHolder.
     */
    public int selectedPosition = -1;
    /**
     * Initial selection by title, used until the first tap clears it.
     */
    public String selectedSubCategory;

    public TabAdapter(Context context, List<TabData> tabDataList, String subCategory, DataListener listener) {
        this.context = context;
        this.tabs = tabDataList;
        this.selectedSubCategory = subCategory;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View circleView = LayoutInflater.from(context).inflate(R.layout.row_product_listing_tab, parent, false);
        return new TabViewHolder(circleView);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder isnotArticleAdapter, final int position) {
        TabData tabData = tabs.get(position);
        AppUtils.setTextOrHide(isnotArticleAdapter.getTitleView(), tabData.getTitle());
        // Example with titles A, B, C and sub-category "B": the first bind of B goes to the
        // name-match branch, records position 1 and uses the bold font; a later rebind of B lands
        // here and uses the semi-bold font instead.
        if (selectedPosition == position) {
            isnotArticleAdapter.getContainerLayout().setBackgroundResource(R.drawable.revamp_category_round_selected);
            isnotArticleAdapter.getTitleView().setTextColor(context.getResources().getColor(R.color.white));
            // A failed font load is swallowed and leaves whatever typeface the view already had,
            // which on a recycled row may be the previous tab's.
            try {
                Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold);
                isnotArticleAdapter.getTitleView().setTypeface(typeface);
            } catch (Exception e) {
            }
        } else {
            if (selectedSubCategory != null) {
                if (tabData.getTitle().equals(selectedSubCategory)) {
                    // In this branch selectedPosition never equals position, so the expression
                    // always stores position.
                    selectedPosition = selectedPosition != position ? position : -1;
                    isnotArticleAdapter.getContainerLayout().setBackgroundResource(R.drawable.revamp_category_round_selected);
                    isnotArticleAdapter.getTitleView().setTextColor(context.getResources().getColor(R.color.white));
                    try {
                        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro_bold);
                        isnotArticleAdapter.getTitleView().setTypeface(typeface);
                    } catch (Exception e) {
                    }
                } else {
                    isnotArticleAdapter.getContainerLayout().setBackgroundResource(R.drawable.revamp_category_round);
                    // Unselected tabs get a different text colour depending on whether a
                    // sub-category name is set.
                    isnotArticleAdapter.getTitleView().setTextColor(context.getResources().getColor(R.color.Secondary_70));
                    try {
                        Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro);
                        isnotArticleAdapter.getTitleView().setTypeface(typeface);
                    } catch (Exception e) {
                    }
                }
            } else {
                isnotArticleAdapter.getContainerLayout().setBackgroundResource(R.drawable.revamp_category_round);
                isnotArticleAdapter.getTitleView().setTextColor(context.getResources().getColor(R.color.neutral_150));
                try {
                    Typeface typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro);
                    isnotArticleAdapter.getTitleView().setTypeface(typeface);
                } catch (Exception e) {
                }
            }
        }

        isnotArticleAdapter.getContainerLayout().setOnClickListener(view -> onTabClicked(position, tabData, view));
    }

    /**
     * Only state changes here; the adapter is not notified, so existing rows keep their current
     * look until they are rebound, for example through updateTabs.
     */
    private void onTabClicked(int position, TabData tabData, View view) {
        selectedPosition = position;
        selectedSubCategory = null;

        listener.onItemAction(R.id.linerarLayout, tabData);
    }

    /**
     * Replaces the list and rebinds all rows; selectedPosition is kept, so it now points at the
     * same index in the new list.
     */
    public void updateTabs(List<TabData> updatedTabs) {
        this.tabs = updatedTabs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    /**
     * Holds the title and its container; the container is the view that receives the tap.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final LinearLayout containerLayout;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_category);
            containerLayout = itemView.findViewById(R.id.linerarLayout);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public LinearLayout getContainerLayout() {
            return containerLayout;
        }
    }
}
