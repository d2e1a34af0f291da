/*
 * Shows colour swatches from ColorData and toggles each swatch's checked flag when it is tapped.
 * Each bind tints the swatch from the item's colour code and picks the selected or unselected
 * frame from the checked flag, so the flag in the list decides what is drawn. A tap flips that
 * flag in place in the list, and callers read the result back through getColorDataList.
 * setColorDataList replaces the whole list and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.ColorData;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {


    private final Context context;
    private List<ColorData> colorDataList;

    private int selectedPosition = -1;

    public ColorAdapter(Context context, List<ColorData> colorDataList) {

        this.context = context;
        this.colorDataList = colorDataList;


    }

    /**
     * Stores the given list by reference and redraws all rows. Later edits the caller makes to
     * that list show up on the next bind.
     */
    public void setColorDataList(List<ColorData> colorData) {

        this.colorDataList = colorData;
        notifyDataSetChanged();

    }

    public List<ColorData> getColorDataList() {
        return colorDataList;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_filterlayout_color_view, parent, false);
        return new ColorHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ColorHolder holder, final int position) {

        final ColorData colorData = colorDataList.get(position);

        if (colorData.getCode() != null) {

            try {
                // Color.parseColor accepts forms such as "#RRGGBB". For opaque colours LIGHTEN
                // keeps the lighter value in each channel, so "#FF0000" over a white background
                // stays white, while over black it becomes red.
                holder.colorView.getBackground().setColorFilter(Color.parseColor(colorData.getCode()), PorterDuff.Mode.LIGHTEN);

            } catch (Exception e) {

                // an unparsable colour code leaves the background as it is

            }

        }

        // Both branches set a frame because holders are recycled. Without the else branch, a
        // reused row would keep the previous item's selected frame.
        if (colorData.getIschecked()) {

            holder.colorContainer.setBackgroundResource(R.drawable.filter_colorselected);


        } else {

            holder.colorContainer.setBackgroundResource(R.drawable.filter_colorunselected);
        }

        // The position is captured at bind time, and the click handler uses it to index the list.
        holder.colorContainer.setOnClickListener(v -> onColorClicked(colorData, position, holder, v));

    }

    /**
     * Flips the tapped item's flag and redraws its frame directly on the holder. notifyItemChanged
     * also schedules a rebind of that position, and that rebind draws from the stored flag.
     */
    private void onColorClicked(ColorData colorData, int position, ColorHolder holder, View v) {

        Boolean isCheck = colorData.getIschecked();

        if (!isCheck) {

            notifyItemChanged(position);
            // While the list has not been replaced since bind, colorData is this same element, so
            // the check below reads the value just set.
            colorDataList.get(position).setIschecked(true);

            if (colorData.getIschecked()) {

                holder.colorContainer.setBackgroundResource(R.drawable.filter_colorselected);

            } else {

                holder.colorContainer.setBackgroundResource(R.drawable.filter_colorunselected);

            }


        } else {
            notifyItemChanged(position);
            colorDataList.get(position).setIschecked(false);

            if (colorData.getIschecked()) {

                holder.colorContainer.setBackgroundResource(R.drawable.filter_colorselected);

            } else {

                holder.colorContainer.setBackgroundResource(R.drawable.filter_colorunselected);

            }

        }

    }

    @Override
    public int getItemCount() {
        return colorDataList.size();
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {


        public View colorView;
        public LinearLayout colorContainer;

        ColorHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.view);
            colorContainer = itemView.findViewById(R.id.ll_othercolor);


        }


    }
}
