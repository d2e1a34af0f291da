/*
 * Lists a product's sizes in a RecyclerView and reports the user's choice to a listener. Each size
 * is drawn as a circle whose look depends on stock, selection and label length. Selection comes
 * either from selectedSize, the size string preselected at construction, or from selectedPosition,
 * which a tap on an available size sets. A tap clears the preselected string so only one row stays
 * highlighted, rebinds every row and then reports the size. Out-of-stock sizes are greyed and lose
 * their click listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.SizeData;

import java.util.List;

import app.listener.DataListener;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {

    public  boolean goToCart;

    public final DataListener listener;
    public final List<SizeData> sizes;
    public final Context context;
    /**
     * -1 matches no row, so until the first tap only selectedSize decides the highlight.
     */
    public int selectedPosition = -1;
    /**
     * Compared with the raw size, not the display label; it becomes null after the first tap.
     */
    public String selectedSize;


    public SizeAdapter(Context context, List<SizeData> sizeDataList,
                       boolean goToCart, String defaultSelectedSize,
                       DataListener listener){
        sizes = sizeDataList;
        this.goToCart = goToCart;
        this.context = context;
        this.selectedSize = defaultSelectedSize;
        this.listener = listener;

    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_size,parent,false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeAdapter.SizeViewHolder holder, final int position) {
        SizeData sizeData = sizes.get(position);
        final String size = sizeData.getSize();

        // The label falls back to the raw size, but selection and width checks always use the raw
        // size.
        String displayedSize = sizeData.getDisplaySize() != null ?
                sizeData.getDisplaySize() : sizeData.getSize();

        holder.sizeText.setText(displayedSize);

        // Available rows get a listener here and unavailable ones have it cleared below, because
        // recycled holders would otherwise keep a previous row's listener.
        if(sizeData.getIsAvailable()){
            holder.root.setOnClickListener(v -> onSizeClicked(position, size, v));

            if(selectedPosition == position){
                // Sizes longer than three characters use the wider drawables; for example "XXXL"
                // (four characters) takes the wide one and "XL" the round one.
                if(size.length()>3){
                    holder.circle.setBackgroundResource(R.drawable.revamp_size_cirle_selected_white_size);
                    holder.sizeText.setTextColor(Color.parseColor("#ffffff"));
                }else {
                holder.circle.setBackgroundResource(R.drawable.revamp_size_selected);
                holder.sizeText.setTextColor(Color.parseColor("#ffffff"));
            }
            } else if(size.equals(selectedSize)){
                if(size.length()>3){
                    holder.circle.setBackgroundResource(R.drawable.revamp_size_cirle_selected_white_size);
                    holder.sizeText.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    holder.circle.setBackgroundResource(R.drawable.revamp_size_selected);
                    holder.sizeText.setTextColor(Color.parseColor("#ffffff"));}
                // Report the preselected size to the listener while binding
                listener.onItemAction(R.id.iv_size_circle,size);
            }
            else {
                if(size.length()>3){
                    holder.circle.setBackgroundResource(R.drawable.revamp_size_unselect_primary);
                    holder.sizeText.setTextColor(Color.parseColor("#172B4D"));
                } else {
                    holder.circle.setBackgroundResource(R.drawable.revamp_size_unselect);
                    holder.sizeText.setTextColor(Color.parseColor("#172B4D"));
                }
            }
        }else{
            holder.root.setOnClickListener(null);
            if(size.length()>3){
            holder.circle.setBackgroundResource(R.drawable.free_size_out_of_stock);
            holder.sizeText.setTextColor(Color.parseColor("#B3BAC5"));
            }else {
                holder.circle.setBackgroundResource(R.drawable.revamp_out_of_stock);
                holder.sizeText.setTextColor(Color.parseColor("#B3BAC5"));}
        }
    }

    /**
     * The position is the one captured at bind time; notifyDataSetChanged schedules a rebind of
     * all rows so the previous highlight is redrawn as unselected.
     */
    private void onSizeClicked(int position, String size, View v) {
            if(!goToCart){
                selectedPosition = position;
                selectedSize = null;
                notifyDataSetChanged();
                listener.onItemAction(R.id.size_layout,size);
            }else {
                selectedPosition = position;
                selectedSize = null;
                notifyDataSetChanged();
                listener.onItemAction(R.id.size_layout,size);
            }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return sizes != null ? sizes.size() : 0;
    }

    public static class SizeViewHolder extends RecyclerView.ViewHolder{

        public final TextView sizeText;
        public final ImageView circle;
        public final View root;

        public SizeViewHolder(View itemView){
            super(itemView);
            this.sizeText = (TextView) itemView.findViewById(R.id.text_size);
            this.circle = (ImageView) itemView.findViewById(R.id.iv_size_circle);
            this.root = itemView;
        }

        /**
         * Static accessors return the same views as the holder's public fields.
         */
        public static TextView getSizeText(SizeViewHolder holder) {
            return holder.sizeText;
        }

        public static View getRoot(SizeViewHolder holder) {
            return holder.root;
        }

        public static ImageView getCircle(SizeViewHolder holder) {
            return holder.circle;
        }

    }

    /**
     * Changes only the flag; rows that are already bound are not redrawn.
     */
    public void setGoToCart(boolean goToCart){
        this.goToCart = goToCart;
    }
}
