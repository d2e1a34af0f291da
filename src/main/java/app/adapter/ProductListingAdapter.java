/*
 * Binds ProductBasicData items into product listing rows showing image, prices, extra info,
 * rating, one quality badge, flash sale state and deal pricing. Binding runs in a fixed order
 * where later steps override earlier ones: base prices, then quality badge, then flash sale, then
 * the layout type switch, which can hide prices, badges and the flash sale. The layout type is
 * fixed per adapter, so all rows take the same branch of that switch. Row taps and share taps go
 * to one DataListener with a view id as the action code and the item as payload.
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

import app.util.AppUtils;
import app.util.ValueChecks;

import com.dorrotia.R;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;

import java.util.ArrayList;
import java.util.List;

import app.listener.DataListener;

public class ProductListingAdapter extends RecyclerView.Adapter<ProductListingAdapter.ProductViewHolder> {


    public final Context context;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    public List<ProductBasicData> products;
    /**
     * Compared ignoring case against three known listing types; null or any other value takes the
     * default branch.
     */
    public final String layoutType;
    /**
     * Starts at -1 for no selection; both onBindViewHolder and a row tap overwrite it with a
     * position.
     */
    public int selectedPosition = -1;
    public final DataListener listener;

    public ProductListingAdapter(Context context, List<ProductBasicData> products, String layoutData,
                                 DataListener listener) {
        this.context = context;
        this.products = products;
        this.layoutType =layoutData;
        this.listener = listener;
    }

  /**
   * Returns the article id at the position, or 0 when the list is null or the position is past the
   * end, e.g. with 2 items position 2 gives 0.
   */
  public  Long getArticleId(int position){
        if(products!=null && products.size()>position ) {
            return products.get(position).getProductArticleId().longValue();
        }
        return (long) 0 ;
    }
    /**
     * Out of range or a null list yields a new empty item rather than null, so callers can read
     * from the result without a null check.
     */
    public ProductBasicData getProduct(int position ){
        if(products!=null && products.size()>position ) {
            return products.get(position);
        }
        return new ProductBasicData();
    }
    @Override
    public int getItemCount() {

        return products!=null?products.size():0;

    }
    /**
     * Looks each child view up once per inflated row so that rebinding a recycled row reuses the
     * same references.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;

        public final ImageView productImage;
        public final  TextView productName;
        public final TextView productPrice;
        public final TextView marketPrice;
        public final TextView additionalInfo ;
        public final TextView dealPrice;
        public final LinearLayout dealLayout;
        public final TextView dealCoin;
        public final LinearLayout shareLayout;
        public final LinearLayout qualityTagLayout;
        public final TextView tagText;
        public final TextView averageRating;
        public final LinearLayout leftLayout;
        public final TextView leftTag;
        public final LinearLayout flashSaleLayout;
        public final LinearLayout bestSellerLayout;
        public final LinearLayout topRatedLayout;
        public final TextView topRatedText;
        public final TextView bestSellerText;

        public ProductViewHolder(View itemView) {

            super(itemView);

            productImage = itemView.findViewById(R.id.productImage);
            productName = itemView.findViewById(R.id.warehouseprdctext);
            productPrice = itemView.findViewById(R.id.warehouseprdctprice);
            marketPrice = itemView.findViewById(R.id.prdctmarketprice);
            additionalInfo = itemView.findViewById(R.id.txt_additional_info);
            dealPrice = itemView.findViewById(R.id.deal_price);
            dealLayout = itemView.findViewById(R.id.deal_layout);
            dealCoin = itemView.findViewById(R.id.deal_coin);
            shareLayout = itemView.findViewById(R.id.ll_share);
            qualityTagLayout = itemView.findViewById(R.id.ll_quality_tag);
            tagText = itemView.findViewById(R.id.tag_text);
            averageRating = itemView.findViewById(R.id.avragerating);
            leftLayout = itemView.findViewById(R.id.ll_left_layout);
            leftTag = itemView.findViewById(R.id.tv_left_tag);
            flashSaleLayout = itemView.findViewById(R.id.ll_flash_sale);
            bestSellerLayout = itemView.findViewById(R.id.ll_best_seller_tag);
            topRatedLayout = itemView.findViewById(R.id.ll_top_rated_tag);
            topRatedText = itemView.findViewById(R.id.tv_top_rated);
            bestSellerText = itemView.findViewById(R.id.tv_best_seller_tag);
            this.itemView = itemView;
        }
    }
    /**
     * Records the tapped position, then forwards the item with the row-data id as the action code.
     */
    private void onProductClick(int position, ProductBasicData data, View view ) {
        selectedPosition = position;
        listener.onItemAction(R.id.warehouse_product_data,data );
    }
    /**
     * Uses the share layout's id as the action code so the listener can tell a share tap from a
     * row tap.
     */
    private void onShareClick(ProductBasicData data, View view ) {
        listener.onItemAction(R.id.ll_share,data );
    }
    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_productlisting_copy, parent, false);
        return new ProductViewHolder(rowView);
    }
    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ProductBasicData data = products.get(position);
        AppUtils.loadProductImage(context,data.getIcon(),holder.productImage);
        // Each bind overwrites the selection with this row, so after scrolling it holds the last
        // bound position until a tap sets it.
        selectedPosition = position;
        holder.productName.setText(data.getProductText());
        holder.marketPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getMrp())));
        // ORing keeps the view's other paint flags, and rebinding a recycled row that already has
        // strike-through leaves it unchanged.
        holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.productPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getBuyerPrice())));
        // The name is filled in but then hidden for every layout type, since no later branch shows
        // it again.
        holder.productName.setVisibility(View.GONE);
        // Extra info fills both the info text and the left tag; when absent the info text goes
        // INVISIBLE so the row keeps its height.
        if(data.getAdditionalInfo()!=null) {
            holder.additionalInfo.setVisibility(View.VISIBLE);
            holder.additionalInfo.setText(data.getAdditionalInfo());
            AppUtils.setTextOrHide(holder.leftTag,data.getAdditionalInfo());
        }else {
            holder.additionalInfo.setVisibility(View.INVISIBLE);
        }
        // A zero rating hides the average rating text; any other value is shown as its string
        // form.
        if(data.getRatingStar() == 0){
            holder.averageRating.setVisibility(View.GONE);
        } else {
            holder.averageRating.setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(holder.averageRating,String.valueOf(data.getRatingStar()));
        }
        // Rows are recycled, so every branch sets all three badge layouts; the type match ignores
        // case and an unknown type or null tag hides all three.
        if(data.getQualityTag()!=null) {
            QualityTag qualityTag = data.getQualityTag();
            if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                holder.qualityTagLayout.setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(holder.tagText, qualityTag.getTagText());
                holder.bestSellerLayout.setVisibility(View.GONE);
                holder.topRatedLayout.setVisibility(View.GONE);
            } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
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
        // A flash sale with a price replaces the buyer price set above and hides the premium badge
        // even if it was just shown; with no flash price the buyer price is written again.
        if (data.getIsFlashSaleApplicable()){
            if(!ValueChecks.isEmpty(data.getFlashSalePrice())){
            holder.flashSaleLayout.setVisibility(View.VISIBLE);
            holder.qualityTagLayout.setVisibility(View.GONE);
            holder.productPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getFlashSalePrice())));
            }else{
                holder.flashSaleLayout.setVisibility(View.GONE);
                holder.productPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getBuyerPrice())));

            }
        }else {
            holder.flashSaleLayout.setVisibility(View.GONE);

        }
        // This switch runs last so its hiding of prices, flash sale and badges wins over the
        // earlier steps. Prices are only hidden, never reshown, which relies on every row in one
        // adapter taking the same branch.
        if(layoutType != null && layoutType.equalsIgnoreCase("TYPE__OTHER_PRODUCT_LISTING")){
            holder.productPrice.setVisibility(View.GONE);
            holder.marketPrice.setVisibility(View.GONE);
            holder.dealLayout.setVisibility(View.VISIBLE);
            // Deal price goes through the same rupee format as the other prices, and the coin text
            // is the raw additional value as a string.
            holder.dealPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getDealPrice())));
            holder.dealCoin.setText(String.valueOf(data.getAdditionalRC()));
            holder.leftLayout.setVisibility(View.GONE);
            holder.flashSaleLayout.setVisibility(View.GONE);
        }else if(layoutType != null && layoutType.equalsIgnoreCase("TYPE__OTHER_PRODUCT_LISTING_REWARDS")){
            holder.productPrice.setVisibility(View.GONE);
            holder.marketPrice.setVisibility(View.GONE);
            holder.dealLayout.setVisibility(View.VISIBLE);
            holder.dealPrice.setText(context.getString(R.string.rupees_value,String.valueOf(data.getDealPrice())));
            holder.dealCoin.setText(String.valueOf(data.getAdditionalRC()));
            holder.shareLayout.setVisibility(View.GONE);
            holder.qualityTagLayout.setVisibility(View.GONE);
            holder.additionalInfo.setVisibility(View.GONE);
            holder.flashSaleLayout.setVisibility(View.GONE);
            if(data.getAdditionalInfo()!=null) {
                holder.leftLayout.setVisibility(View.VISIBLE);
            }else {
                holder.leftLayout.setVisibility(View.INVISIBLE);
            }
        } else if(layoutType != null && layoutType.equalsIgnoreCase("TYPE_PREVIEW_LISTING")){
            holder.dealLayout.setVisibility(View.GONE);
            holder.shareLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);
        }else{
            holder.dealLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.GONE);

        }

        // Listeners are reattached on every bind so each captures this row's item and position
        // rather than those of the row it was recycled from.
        holder.itemView.setOnClickListener(view -> onProductClick(position,data,view));
        holder.shareLayout.setOnClickListener(view -> onShareClick(data, view));
    }

 /**
  * Replaces the list reference and redraws every row.
  */
 public void setProducts(ArrayList<ProductBasicData> productDataList){
        this.products = productDataList;
        notifyDataSetChanged();
  }   

}
