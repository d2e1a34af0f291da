/*
 * Renders trust badges in a RecyclerView. Each TrustMarkerTag shows its text and an icon picked
 * from its tag type, which is compared case-insensitively. The list is fixed at construction, and
 * a null list shows no rows.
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
import com.dorrotia.pojo.TrustMarkerTag;

import java.util.List;

import app.util.AppUtils;

public class TrustMarkerAdapter extends RecyclerView.Adapter<TrustMarkerAdapter.TrustMarkerViewHolder> {
    public final Context context;
    public final List<TrustMarkerTag> trustMarkerTagList;

    public TrustMarkerAdapter(Context context, List<TrustMarkerTag> trustMarkerTagList) {
        this.context = context;
        this.trustMarkerTagList = trustMarkerTagList;
    }

    @Override
    public void onBindViewHolder(@NonNull final TrustMarkerViewHolder holder, int position) {
        TrustMarkerTag data = trustMarkerTagList.get(position);

        AppUtils.setTextOrHide(holder.textView, data.getTagText());

        // Every branch sets an icon, so a recycled holder never keeps the previous tag's image. A
        // null tag type matches none of the names and gets the default.
        if ("COD".equalsIgnoreCase(data.getTagType())) {
            holder.iconView.setImageResource(R.drawable.revamp_pay_on_delivery);
        } else if ("RETURN_EXCHANGE".equalsIgnoreCase(data.getTagType())) {
            holder.iconView.setImageResource(R.drawable.revamp_return);
        } else if ("EXPRESS_DELIVERY".equalsIgnoreCase(data.getTagType())) {
            holder.iconView.setImageResource(R.drawable.revamp_express_delivery);
        } else if ("10DAYS_RETURN".equalsIgnoreCase(data.getTagType())) {
            // RETURN_EXCHANGE and 10DAYS_RETURN share the same return icon.
            holder.iconView.setImageResource(R.drawable.revamp_return);
        } else if ("QUALITY_TESTED".equalsIgnoreCase(data.getTagType())) {
            holder.iconView.setImageResource(R.drawable.quality_tested);
        } else {
            // Unknown types fall back to the quality-tested icon, so an unrecognised tag such as
            // "FREE_GIFT" looks the same as QUALITY_TESTED.
            holder.iconView.setImageResource(R.drawable.quality_tested);
        }
    }

    @NonNull
    @Override
    public TrustMarkerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_trustmarker, parent, false);
        return new TrustMarkerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return trustMarkerTagList != null ? trustMarkerTagList.size() : 0;
    }

    public static class TrustMarkerViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final ImageView iconView;

        public TrustMarkerViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            iconView = itemView.findViewById(R.id.iv_image);
        }
    }
}
