/*
 * Binds combo tiles in a RecyclerView from UnitData items. Each row shows the item's icon and,
 * when the item carries an additional-data map, a title and an "@ ₹price" line taken from its
 * COMBO_TITLE and COMBO_PRICE entries. Only rows with that map are clickable. A click records the
 * row's position both in selectedPosition and on the item, then hands the item to the DataListener
 * under R.id.linerarLayout. updateData swaps the list and rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.UnitData;

import java.util.List;
import java.util.Map;

import app.listener.DataListener;
import app.util.AppUtils;

public class ComboLandingAdapter extends RecyclerView.Adapter<ComboLandingAdapter.ComboViewHolder> {

    public final Context                  context;
    public       List<UnitData>           catalogueElementUnitList;
    /**
     * Starts at -1, meaning no combo has been clicked yet; only onItemClicked changes it.
     */
    public       int                      selectedPosition = -1;
    public final DataListener             listener;

    public ComboLandingAdapter(Context context, List<UnitData> catalogueElementUnitList, String comboLandingHeader, DataListener listener) {
        this.context                  = context;
        this.catalogueElementUnitList = catalogueElementUnitList;
        this.listener                 = listener;
    }

    private void onItemClicked(int position, UnitData data, View view) {
        selectedPosition = position;
        // The position is stored on the item before the listener runs, so the listener can tell
        // which row was tapped from the data alone.
        data.setCurrentPosition(position);
        listener.onItemAction(R.id.linerarLayout, data);
    }

    @Override
    public void onBindViewHolder(@NonNull final ComboViewHolder holder, final int position) {
        UnitData data = catalogueElementUnitList.get(position);

        AppUtils.loadImage2(context, data.getIconURL(), holder.imageView);

        if (data.getAdditionalDataMap() != null) {
            Map additionalData = data.getAdditionalDataMap();

            if (additionalData.containsKey("COMBO_TITLE")) {
                AppUtils.setTextOrHide(holder.titleView, (String) additionalData.get("COMBO_TITLE"));
            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            if (additionalData.containsKey("COMBO_PRICE")) {
                // The price gets a leading space and rupee sign, e.g. a COMBO_PRICE of "499" shows
                // as " ₹499", with "@" shown in the pre-text view in front of it.
                AppUtils.setTextOrHide(holder.subtitleView, " ₹" + (String) additionalData.get("COMBO_PRICE"));
                AppUtils.setTextOrHide(holder.preTextView, "@");
            } else {
                holder.subtitleView.setVisibility(View.GONE);
                holder.preTextView.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(view -> onItemClicked(position, data, view));
        } else {
            // Clearing the listener matters because holders are recycled: without it, a row with
            // no map would keep the click handler of whichever item it showed before.
            holder.itemView.setOnClickListener(null);
            holder.titleView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.preTextView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ComboViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_combo_landing, parent, false);
        return new ComboViewHolder(view);
    }

    public void updateData(List<UnitData> catalogueElementUnitList) {
        this.catalogueElementUnitList = catalogueElementUnitList;
        // The whole list is replaced, so every visible row is rebound rather than changed item by
        // item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return catalogueElementUnitList != null ? catalogueElementUnitList.size() : 0;
    }

    public static class ComboViewHolder extends RecyclerView.ViewHolder {
        public final TextView subtitleView;
        public final TextView titleView;
        public final TextView preTextView;
        public final ImageView imageView;

        public ComboViewHolder(View itemView) {
            super(itemView);
            subtitleView = itemView.findViewById(R.id.subtitle);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            preTextView = itemView.findViewById(R.id.tv_pre_text);
        }
    }
}
