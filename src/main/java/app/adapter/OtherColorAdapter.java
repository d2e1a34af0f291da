/*
 * Shows thumbnails of a product's other colours and reports the tapped colour to a DataListener
 * together with a view id. Each row loads the product icon into the thumbnail and gives the colour
 * currently being viewed a different background. The list is fixed at construction, and a click
 * does not change the selection here, so the caller decides what happens next.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.ColorPriceData;
import com.dorrotia.pojo.OtherColorProductData;

import java.util.ArrayList;

import app.listener.DataListener;
import app.util.AppUtils;

public class OtherColorAdapter extends RecyclerView.Adapter<OtherColorAdapter.ViewHolder> {

    private final Context context;
    private final DataListener listener;
    private final ArrayList<ColorPriceData> colorPriceList;

    public OtherColorAdapter(final Context context, final ArrayList<ColorPriceData> colorPriceList, final DataListener listener) {
        this.context = context;
        this.colorPriceList = colorPriceList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OtherColorAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.row_color_thumbnail_latest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ColorPriceData colorData = colorPriceList.get(position);
        // Every entry must carry OtherColorProductData, because it is read below without a null
        // check and a null throws NullPointerException.
        final OtherColorProductData otherColorProductData = colorData.getOtherColorProductData();
        if (colorData.getPriceText() != null) {
            holder.getPriceText().setText(context.getString(R.string.rupees_value, colorData.getPriceText()));
        }

        holder.getPriceText().setVisibility(View.GONE);

        AppUtils.loadImage2(context, otherColorProductData.getProductIcon(), holder.getThumbnail());

        // isCurrentView chooses the selected background. Both branches set it, so a recycled row
        // drops the previous colour's state.
        if (otherColorProductData.isCurrentView()) {
            holder.getContainer().setBackgroundResource(R.drawable.revamp_color_selected);
        } else {
            holder.getContainer().setBackgroundResource(R.drawable.revamp_color_un_selected);
        }

        // The whole ColorPriceData is passed to the listener, not only its product part.
        holder.getContainer().setOnClickListener(view -> onColorClicked(colorData, view));
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, because size() is called on it directly.
        return colorPriceList.size();
    }

    /**
     * Only forwards the tap to the listener. The background still follows isCurrentView on the
     * next bind.
     */
    private void onColorClicked(final ColorPriceData colorData, final View view) {
        listener.onItemAction(R.id.view, colorData);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView priceText;
        private final ImageView thumbnail;
        private final LinearLayout container;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.priceText = itemView.findViewById(R.id.tv_product_price);
            this.thumbnail = itemView.findViewById(R.id.img_other);
            this.container = itemView.findViewById(R.id.ll_other_color);
        }

        public TextView getPriceText() {
            return priceText;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }

        public LinearLayout getContainer() {
            return container;
        }
    }


}
