/*
 * Binds a list of UnitData items to rows that show only a title, and reports a tap on that title
 * to the supplied DataListener. On each bind the shared ContainerAppVO is attached to the item, so
 * the listener receives the item with that container already set. The list is kept by reference
 * rather than copied, and getItemCount treats a null list as empty.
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
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.UnitData;

import java.util.List;

import app.util.AppUtils;
import app.listener.DataListener;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {

    private final Context context;
    private final List<UnitData> unitDataList;
    private final DataListener listener;
    private final ContainerAppVO containerAppVO;
    private int selectedPosition = -1;

    public CategoryAdapter2(Context context, List<UnitData> unitDataList, ContainerAppVO containerAppVO, DataListener listener) {

        this.context = context;
        this.unitDataList = unitDataList;
        this.containerAppVO = containerAppVO;
        this.listener = listener;

    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_expandview_categories, parent, false);
        return new CategoryHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {

        UnitData unitData = unitDataList.get(position);
        // Every bound item is given the same container object. This changes the caller's UnitData
        // itself, so the container stays set after the row scrolls away.
        unitData.setContainerAppVO(containerAppVO);
        AppUtils.setTextOrHide(holder.getTitleView(), unitData.getTitle());
        holder.getTitleView().setOnClickListener(v -> onCategoryClicked(unitData, v));

    }

    /**
     * The title view's resource id doubles as the action code passed to the listener. The clicked
     * view argument is not used.
     */
    private void onCategoryClicked(UnitData unitData, View view) {

        listener.onItemAction(R.id.tv_subcategory, unitData);


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return unitDataList != null ? unitDataList.size() : 0;
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final TextView titleView;

        CategoryHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.tv_subcategory);
            this.itemView = itemView;

        }

        public TextView getTitleView() {
            return titleView;
        }

    }
}
