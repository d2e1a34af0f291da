/*
 * Builds one section per UnitData: a title, an optional subtitle, a "view more" label, and a
 * nested three-column grid of the section's child units. The adapter implements DataListener
 * itself so it can be handed to each nested UnitAdapter. Every action from the grid, and every tap
 * on a section or its label, ends at the listener given to the constructor. The shared
 * ContainerAppVO is passed down to each nested adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.UnitDetailsAppVO;

import java.util.List;
import java.util.Map;

import app.util.AppUtils;
import app.listener.DataListener;

public class MegaSaleAdapter extends RecyclerView.Adapter<MegaSaleAdapter.MegaSaleHolder> implements DataListener {

    private final Context context;
    private final List<UnitData> unitDataList;
    private final DataListener listener;
   private final ContainerAppVO containerAppVO;

    public MegaSaleAdapter(Context context, List<UnitData> unitDataList, DataListener listener, ContainerAppVO containerAppVO) {

        this.context = context;
        this.unitDataList = unitDataList;
        this.listener = listener;
        this.containerAppVO = containerAppVO;

    }

    @NonNull
    @Override
    public MegaSaleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_home_viewpage_mega_sale, parent, false);
        return new MegaSaleHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MegaSaleHolder megaSaleHolder, int position) {

        // A new GridLayoutManager replaces whatever the recycled row held. Span count 3 lays out
        // the children three per line, so 7 units fill lines of 3, 3 and 1.
        megaSaleHolder.getUnitRecyclerView().setLayoutManager(new GridLayoutManager(context, 3));

        UnitData unitData = unitDataList.get(position);

        Map<String, String> additionalDataMap;
        additionalDataMap = unitData.getAdditionalDataMap();

        // text2 fills the "view more" label and text1 the subtitle. A key absent from the map,
        // or a missing map, leaves the label's default text and hides the subtitle.
        AppUtils.setTextOrHide(megaSaleHolder.getViewMoreView(), context.getString(R.string.home_view_more));
        AppUtils.setTextOrHide(megaSaleHolder.getSubtitleView(), null);
        if (unitData.getAdditionalDataMap() != null) {

            // containsKey decides here, not a null check. A key mapped to null still replaces the
            // default label with null.
            if (additionalDataMap.containsKey("text2")) {
                AppUtils.setTextOrHide(megaSaleHolder.getViewMoreView(), additionalDataMap.get("text2"));
            }

            if (additionalDataMap.containsKey("text1")) {
                AppUtils.setTextOrHide(megaSaleHolder.getSubtitleView(), additionalDataMap.get("text1"));
            }

        }


        // The title is set on every bind, so a recycled row never keeps an earlier section's
        // title.
        AppUtils.setTextOrHide(megaSaleHolder.getTitleView(), unitData.getTitle());

        // Clearing the adapter first stops a recycled row from showing the previous section's
        // children when this section has none.
        megaSaleHolder.getUnitRecyclerView().setAdapter(null);
        if (unitData.getUnitDetailsAppVO() != null) {

            UnitDetailsAppVO unitDetails = unitData.getUnitDetailsAppVO();

            // An empty child list is treated like a missing one, and the grid is left without an
            // adapter.
            if (unitDetails.getUnitDataList() != null && unitDetails.getUnitDataList().size() > 0) {


                // Passing this makes clicks in the nested grid arrive at onItemAction below.
                UnitAdapter mAdapter = new UnitAdapter(context,containerAppVO, unitDetails.getUnitDataList(), 1999, megaSaleHolder.getUnitRecyclerView(), this);
                megaSaleHolder.getUnitRecyclerView().setAdapter(mAdapter);

            }

        }

        // The label and the whole row send the same action id with the section's UnitData, so the
        // listener receives identical calls from either.
        megaSaleHolder.getViewMoreView().setOnClickListener(v -> onViewMoreClicked(unitData, v));
        megaSaleHolder.itemView.setOnClickListener(v -> onItemClicked(unitData, v));

    }

    private void onViewMoreClicked(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    private void onItemClicked(UnitData unitData, View v) {

        listener.onItemAction(R.id.component_unit, unitData);

    }

    /**
     * Passes nested-grid actions on unchanged. The id and data come from UnitAdapter, not from
     * this adapter's section.
     */
    @Override
    public void onItemAction(int id, Object data) {

        this.listener.onItemAction(id, data);

    }

    @Override
    public int getItemCount() {

        // A null list gives zero sections.
        return unitDataList != null ? unitDataList.size() : 0;

    }

    public static class MegaSaleHolder extends RecyclerView.ViewHolder {

        private final RecyclerView unitRecyclerView;
        private final TextView viewMoreView;
        private final TextView titleView;
        private final TextView subtitleView;

        MegaSaleHolder(View itemView) {
            super(itemView);

            unitRecyclerView = itemView.findViewById(R.id.rv_unit);
            viewMoreView = itemView.findViewById(R.id.tv_view_more);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
        }

        public RecyclerView getUnitRecyclerView() {
            return unitRecyclerView;
        }

        public TextView getViewMoreView() {
            return viewMoreView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
