/*
 * Shows each UnitData as one swipeable banner page. instantiateItem inflates row_banner, loads the
 * item's icon URL into its image view, attaches the page to the pager container and returns the
 * page view itself as the page key. isViewFromObject and destroyItem rely on that key being the
 * view, so all three must change together. A tap on a page reports its item to the DataListener
 * under the R.id.component_unit action id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrotia.R;
import com.dorrotia.pojo.UnitData;

import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

public class BannerPagerAdapter extends PagerAdapter {

    public final Context                  context;
    public final LayoutInflater           inflater;
    public final List<UnitData>           catalogueElementUnitList;
    public final DataListener             listener;

    public BannerPagerAdapter(Context context, List<UnitData> unitList, DataListener listener) {
        this.context                  = context;
        this.catalogueElementUnitList = unitList;
        this.inflater                 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener                 = listener;
    }

    private void onBannerClicked(UnitData data, View view) {
        listener.onItemAction(R.id.component_unit, data);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for one.
        return catalogueElementUnitList != null ? catalogueElementUnitList.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View        itemView  = inflater.inflate(R.layout.row_banner, container, false);
        ImageView   imageView = itemView.findViewById(R.id.img_warehouse_banner);
        UnitData data      = catalogueElementUnitList.get(position);

        AppUtils.loadImage2(context, data.getIconURL(), imageView);

        container.addView(itemView);
        // The lambda captures this page's own item, so a tap reports the data the page was built
        // from.
        itemView.setOnClickListener(view -> onBannerClicked(data, view));
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
