/*
 * Builds menu rows from DrawerItem objects: a name, an icon drawn from a resource ID, an optional
 * details text, and a divider on every row but the last. A tap anywhere on a row passes that item
 * to the DataListener under one fixed action code.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.DrawerItem;

import java.util.ArrayList;

public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.MenuViewHolder> {

    private final ArrayList<DrawerItem> items;
    private final DataListener clickListener;

    public DrawerMenuAdapter(ArrayList<DrawerItem> sideMenuModel, DataListener listener) {
        this.items = sideMenuModel;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, final int position) {
        final DrawerItem item = items.get(position);
        holder.nameView.setText(item.getItemName());
        holder.iconView.setImageResource(item.getImgResID());
        // rootView is the inflated row itself, so the whole row is the click target. The lambda
        // captures the item bound at this position.
        holder.rootView.setOnClickListener(view -> onItemClick(item, view));
        AppUtils.setTextOrHide(holder.detailsView, item.getDetailsText());
        // The last row drops its divider with GONE, which also frees the space it took. Every
        // other row sets VISIBLE explicitly, because a recycled holder may have been the last row
        // before.
        if(position==getItemCount()-1){
            holder.dividerView.setVisibility(View.GONE);
        } else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list is treated as empty.
        return items != null ? items.size() : 0;
    }

    private void onItemClick(DrawerItem item, View view) {
        // Every menu tap uses the same literal code 777, so the listener has to match on that
        // value rather than on a view ID.
        clickListener.onItemAction(777, item);
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView, detailsView;
        private final ImageView iconView;
        private final View rootView,dividerView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_menu);
            iconView = (ImageView) itemView.findViewById(R.id.iv_menu);
            dividerView= itemView.findViewById(R.id.view_line);
            detailsView =  itemView.findViewById(R.id.tv_details);
            rootView = itemView;
        }
    }
}
