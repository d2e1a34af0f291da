/*
 * Binds ProductBasicData items into combo-builder rows that show image, buyer and struck-through
 * market price, discount, one quality badge and rating, and mark items already in the combo. The
 * productArticleIds set decides per row whether the add action card or the close card is shown;
 * setProductArticleIds, setProducts and setAddDisabled each replace one piece of state and then
 * redraw every row. Taps on the row, the add card and the close card all go to one DataListener,
 * with a view id as the action code and the bound item as the payload.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.util.AppUtils;
import app.listener.DataListener;

public class ComboProductAdapter extends RecyclerView.Adapter<ComboProductAdapter.ComboViewHolder> {


    public final Context context;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    public List<ProductBasicData> products;
    /**
     * Article ids of items already in the combo; rows whose id is in this set show the close card
     * instead of the add card, and a null set counts as empty.
     */
    public HashSet<Long> productArticleIds;
    public boolean addDisabled ;
    /**
     * Starts at -1 for no selection; both onBindViewHolder and a row tap overwrite it with a
     * position.
     */
    public int selectedPosition = -1;
    public final DataListener listener;

    public ComboProductAdapter(Context context, List<ProductBasicData> products,
                                 HashSet<Long> productArticleIds,boolean add ,
                               DataListener listener) {
        this.context = context;
        this.products = products;
        this.productArticleIds = productArticleIds;
        this.addDisabled = add;
        this.listener = listener;
    }

  /**
   * Returns the article id at the position, or 0 when the list is null or the position is past the
   * end, e.g. with 3 items position 3 gives 0.
   */
  public  Long getArticleId(int position){
        if(products!=null && products.size()>position ) {
            return products.get(position).getProductArticleId().longValue();
        }
        return (long) 0 ;
    }
    public void setAddDisabled(boolean add ){
        this.addDisabled = add;
        // Every row reads this flag while binding, so all rows are redrawn rather than one.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {

        return products!=null?products.size():0;

    }
    /**
     * Looks each child view up once per inflated row so that rebinding a recycled row reuses the
     * same references.
     */
    public static class ComboViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public TextView productName;
        public ImageView productImage;
        public TextView productPrice;
        public final LinearLayout qualityTagLayout;

        public TextView ratingText;
        public TextView marketPrice;
        public final MaterialCardView addedToComboCard;
        public TextView tagText;
        public TextView addToCartText;
        public  final MaterialCardView actionButtonCard;
        public final MaterialCardView closeCard;

        public TextView offText;
        public final LinearLayout bestSellerLayout;
        public final LinearLayout topRatedLayout;
        public TextView topRatedText;
        public TextView bestSellerText;

        public ComboViewHolder(View itemView) {

            super(itemView);
            productName = itemView.findViewById(R.id.tv_product_name);
            productImage = itemView.findViewById(R.id.productImage);
            productPrice = itemView.findViewById(R.id.tv_product_price);
            qualityTagLayout = itemView.findViewById(R.id.ll_quality_tag);
            ratingText = itemView.findViewById(R.id.tv_rating);
            marketPrice = itemView.findViewById(R.id.tv_market_price);
            addedToComboCard = itemView.findViewById(R.id.cv_added_to_combo);
            tagText = itemView.findViewById(R.id.tag_text);
            addToCartText = itemView.findViewById(R.id.tv_add_to_cart);
            actionButtonCard = itemView.findViewById(R.id.cv_action_button);
            closeCard = itemView.findViewById(R.id.cv_close);
            offText = itemView.findViewById(R.id.txt_off);
            bestSellerLayout = itemView.findViewById(R.id.ll_best_seller_tag);
            topRatedLayout = itemView.findViewById(R.id.ll_top_rated_tag);
            topRatedText = itemView.findViewById(R.id.tv_top_rated);
            bestSellerText = itemView.findViewById(R.id.tv_best_seller_tag);
            this.itemView = itemView;

        }
    }
    /**
     * Records the tapped position, then forwards the item with the row-data id as the action code
     * so the listener can tell a row tap from the add or close taps.
     */
    private void onProductClick(int position, ProductBasicData data, View view ) {
        selectedPosition = position;
        listener.onItemAction(R.id.warehouse_product_data,data );
    }
    /**
     * The add card and close card report their own view ids as action codes, sending the same item
     * the row was bound with.
     */
    private void onAddToCartClick(ProductBasicData data, View view ) {
        listener.onItemAction(R.id.tv_add_to_cart,data );
    }
    private void onCloseClick(ProductBasicData data, View view ) {
        listener.onItemAction(R.id.cv_close,data );
    }

    @NonNull
    @Override
    public ComboViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_combo_productlisting, parent, false);
        return new ComboViewHolder(rowView);
    }
    @Override
    public void onBindViewHolder(@NonNull ComboViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // RecyclerView only binds positions below getItemCount, so products is non-null and the
        // index is in range here.
        final ProductBasicData data = products.get(position);
        AppUtils.loadImage2(context,data.getIcon(),holder.productImage);
        // Each bind overwrites the selection with this row, so after scrolling it holds the last
        // bound position until a tap sets it.
        selectedPosition = position;
        holder.productPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getBuyerPrice())));
        holder.productName.setText(data.getProductText());
        holder.marketPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getMrp())));
        // ORing keeps the view's other paint flags, and rebinding a recycled row that already has
        // strike-through leaves it unchanged.
        holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A disabled add text is dimmed to half, as the listing's disabled address button is.
        if(!addDisabled)  {
            holder.addToCartText.setAlpha(1f);
        } else {
            holder.addToCartText.setAlpha(0.5f);
        }
        // An item already in the combo hides the add card and shows both the close card and the
        // added badge; otherwise the reverse.
        if(productArticleIds!= null && productArticleIds.contains(data.getProductArticleId())) {
            holder.actionButtonCard.setVisibility(View.GONE);
            holder.closeCard.setVisibility(View.VISIBLE);
            holder.addedToComboCard.setVisibility(View.VISIBLE);
        }else{
            holder.addedToComboCard.setVisibility(View.GONE);
            holder.actionButtonCard.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the close card's space, so rows in and out of the
            // combo keep the same layout.
            holder.closeCard.setVisibility(View.INVISIBLE);

        }

        // A null or zero discount hides the tag; any other value is shown followed by a percent
        // sign.
        if(data.getDiscountPercent()!= null ) {
            if (data.getDiscountPercent() != 0) {
                holder.offText.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.offText, data.getDiscountPercent() + "%");
            } else {
                holder.offText.setVisibility(View.GONE);
            }
        }else{
            holder.offText.setVisibility(View.GONE);
        }
        // Rows are recycled, so every branch sets all three badge layouts to keep a previous row's
        // badge from showing; the type match ignores case and an unknown type or null tag hides
        // all three.
        if(data.getQualityTag()!=null) {
            QualityTag qualityTag = data.getQualityTag();
            if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.qualityTagLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.tagText, qualityTag.getTagText());
                holder.bestSellerLayout.setVisibility(View.GONE);
                holder.topRatedLayout.setVisibility(View.GONE);
            }else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.bestSellerLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.bestSellerText, qualityTag.getTagText());
                holder.qualityTagLayout.setVisibility(View.GONE);
                holder.topRatedLayout.setVisibility(View.GONE);
            } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.bestSellerLayout.setVisibility(View.GONE);
                AppUtils.setTextOrHide(holder.topRatedText, qualityTag.getTagText());
                holder.qualityTagLayout.setVisibility(View.GONE);
                holder.topRatedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.topRatedLayout.setVisibility(View.GONE);
                holder.qualityTagLayout.setVisibility(View.GONE);
                holder.bestSellerLayout.setVisibility(View.GONE);
            }
        }else{
            holder.topRatedLayout.setVisibility(View.GONE);
            holder.qualityTagLayout.setVisibility(View.GONE);
            holder.bestSellerLayout.setVisibility(View.GONE);
        }
        // A zero rating hides the text; any other value is shown after a leading space.
        if(data.getRatingStar()==0){
            holder.ratingText.setVisibility(View.GONE);
        }else{
            holder.ratingText.setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(holder.ratingText, " " + data.getRatingStar());
        }
        // Copies the adapter flag onto the item, so the item handed to the listener on a tap
        // carries the current add state.
        data.setAddDisabled(addDisabled);
        // Listeners are reattached on every bind so each captures this row's item and position
        // rather than those of the row it was recycled from.
        holder.actionButtonCard.setOnClickListener(view -> onAddToCartClick(data, view));
        holder.closeCard.setOnClickListener(view -> onCloseClick(data, view));
        holder.itemView.setOnClickListener(view -> onProductClick(position,data,view));
    }

    /**
     * Replaces the set reference and redraws every row, since any row's add or close state may
     * change.
     */
    public void setProductArticleIds(HashSet<Long> articleIds){
        this.productArticleIds = articleIds;
        notifyDataSetChanged();
    }

    public void setProducts(ArrayList<ProductBasicData> productDataList){
        this.products = productDataList;
        notifyDataSetChanged();
    }

}
