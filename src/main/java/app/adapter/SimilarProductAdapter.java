/*
 * Renders product cards from a list of ProductBasicData, each row inflated from
 * row_similar_product_latest into a SimilarProductViewHolder. The bind fills the name, prices and
 * wishlist icon, plus the discount, rating, quality tag, prepaid discount and flash sale views. It
 * sets visibility in every branch so a recycled row never keeps an earlier product's badges. Taps
 * go out through one DataListener: the card sends the product under R.id.warehouse_product_data,
 * and the wishlist icon sends the product with its position under R.id.iv_wishlist. updateItem
 * redraws a single row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;
import app.util.AppUtils;
import app.util.ValueChecks;

import com.dorrotia.R;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.WishlistProductListingSelectionData;

import java.util.List;

import static app.adapter.SimilarProductViewHolder.*;

public class SimilarProductAdapter extends RecyclerView.Adapter<SimilarProductViewHolder> {

    public final Context context;
    public final DataListener listener;
    public List<ProductBasicData> products;
    /**
     * Starts at -1. Every bind and every card tap overwrite it with that row's position, so it
     * holds whichever of them happened last.
     */
    public int selectedPosition = -1;

    public SimilarProductAdapter(Context context, List<ProductBasicData> productDataList, DataListener dataListener) {
        this.context = context;
        this.products = productDataList;
        this.listener = dataListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final SimilarProductViewHolder holder, final int position) {
        final ProductBasicData data = products.get(position);
        AppUtils.loadProductImage(context, data.getIcon(), getProductImage(holder));
        selectedPosition = position;
        ProductBasicData datum = data;
        getProductName(holder).setText(data.getProductText());
        getMarketPriceText(holder).setText(context.getString(R.string.rupees_value, String.valueOf(data.getMrp())));
        // ORing in the strike-through flag keeps any paint flags the view already has.
        getMarketPriceText(holder).setPaintFlags(getMarketPriceText(holder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        getProductPriceText(holder).setText(context.getString(R.string.rupees_value, String.valueOf(data.getBuyerPrice())));
        if (data.getIsWishlisted()) {
            getWishlistIcon(holder).setImageResource(R.drawable.product_list_wishlist_filled);
        } else {
            getWishlistIcon(holder).setImageResource(R.drawable.product_list_wishlist_empty);
        }
        // The off badge shows only for a non-null percent whose integer part is non-zero; for
        // example, 15 shows "15%". A null value, 0, or a fraction whose integer part is 0 hides
        // it.
        if (datum.getDiscountPercent() != null) {
            if (datum.getDiscountPercent().intValue() != 0) {
                getOffText(holder).setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(getOffText(holder), datum.getDiscountPercent() + "%");
            } else {
                getOffText(holder).setVisibility(View.GONE);
            }
        } else {
            getOffText(holder).setVisibility(View.GONE);
        }


        // INVISIBLE, unlike GONE, keeps the space the line takes in the layout.
        if (datum.getAdditionalInfo() != null) {
            getAdditionalInfoText(holder).setVisibility(View.VISIBLE);
            getAdditionalInfoText(holder).setText(datum.getAdditionalInfo());
        } else {
            getAdditionalInfoText(holder).setVisibility(View.INVISIBLE);
        }
        //rating
        if (data.getRatingStar() == 0.0) {
            getRatingText(holder).setVisibility(View.GONE);
        } else {
            getRatingText(holder).setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(getRatingText(holder), " " + data.getRatingStar());
        }
        // Tag types match case-insensitively, so "premium" counts as PREMIUM. Each known type
        // shows only its own layout and text, and an unknown type or a null tag hides all three.
        if (data.getQualityTag() != null) {
            QualityTag qualityTag = datum.getQualityTag();
            if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                getQualityTagLayout(holder).setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(getTagText(holder), qualityTag.getTagText());
                getBestSellerTagLayout(holder).setVisibility(View.GONE);
                getTopRatedTagLayout(holder).setVisibility(View.GONE);
            } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                getBestSellerTagLayout(holder).setVisibility(View.VISIBLE);
                AppUtils.setTextOrHide(getBestSellerTagText(holder), qualityTag.getTagText());
                getQualityTagLayout(holder).setVisibility(View.GONE);
                getTopRatedTagLayout(holder).setVisibility(View.GONE);
            } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                getBestSellerTagLayout(holder).setVisibility(View.GONE);
                AppUtils.setTextOrHide(getTopRatedText(holder), qualityTag.getTagText());
                getQualityTagLayout(holder).setVisibility(View.GONE);
                getTopRatedTagLayout(holder).setVisibility(View.VISIBLE);
            } else {
                getTopRatedTagLayout(holder).setVisibility(View.GONE);
                getQualityTagLayout(holder).setVisibility(View.GONE);
                getBestSellerTagLayout(holder).setVisibility(View.GONE);
            }
        } else {
            getTopRatedTagLayout(holder).setVisibility(View.GONE);
            getQualityTagLayout(holder).setVisibility(View.GONE);
            getBestSellerTagLayout(holder).setVisibility(View.GONE);
        }
        //prepaid discount tag visibility
        if (datum.getPrepaidDiscountPrice() != null) {
            if (datum.getPrepaidDiscountPrice().intValue() > 0) {
                if (datum.getIsPrepaidDiscountVisible()) {
                    getPrepaidDiscountLayout(holder).setVisibility(View.VISIBLE);
                    AppUtils.setTextOrHide(getDiscountPriceText(holder), AppUtils.formatRupee(String.valueOf(datum.getPrepaidDiscountPrice())));
                } else {
                    getPrepaidDiscountLayout(holder).setVisibility(View.GONE);
                }
            } else {
                getPrepaidDiscountLayout(holder).setVisibility(View.GONE);
            }
        } else {
            getPrepaidDiscountLayout(holder).setVisibility(View.GONE);
        }

        //flash sale
        if (datum.getIsFlashSaleApplicable()) {
            if (!ValueChecks.isEmpty(datum.getFlashSalePrice())) {
                getFlashSaleLayout(holder).setVisibility(View.VISIBLE);
                getQualityTagLayout(holder).setVisibility(View.GONE);
                getProductPriceText(holder).setText(context.getString(R.string.rupees_value, String.valueOf(data.getFlashSalePrice())));
            } else {
                getFlashSaleLayout(holder).setVisibility(View.GONE);
                getProductPriceText(holder).setText(context.getString(R.string.rupees_value, String.valueOf(data.getBuyerPrice())));
            }
        } else {
            getFlashSaleLayout(holder).setVisibility(View.GONE);
        }
        // The lambdas capture this bind's data and position, and the next bind of the holder
        // replaces them.
        getRootView(holder).setOnClickListener(view -> onProductClick(position, data, view));
        getWishlistIcon(holder).setOnClickListener(view -> onWishlistClick(data, position, view));

    }

    @Override
    public int getItemCount() {
        return null != products ? products.size() : 0;
    }

    @Override
    public @NonNull
    SimilarProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimilarProductViewHolder(LayoutInflater.from(context).inflate(R.layout.row_similar_product_latest, parent, false));
    }

    /**
     * The product goes to notifyItemChanged as a payload. The payload-aware bind is not
     * overridden, so RecyclerView's default calls onBindViewHolder and the row is redrawn from the
     * list entry at that position.
     */
    public void updateItem(ProductBasicData product, int position) {
        notifyItemChanged(position, product);
    }

    private void onProductClick(int position, ProductBasicData data, View v) {
        selectedPosition = position;
        listener.onItemAction(R.id.warehouse_product_data, data);
    }

    /**
     * Wrapping the product with its position lets a receiver find the row again, for example to
     * call updateItem after the wishlist state changes.
     */
    private void onWishlistClick(ProductBasicData data, int position, View v) {
        WishlistProductListingSelectionData wishlistData = new WishlistProductListingSelectionData();
        wishlistData.setProductBasicData(data);
        wishlistData.setPosition(position);
        listener.onItemAction(R.id.iv_wishlist, wishlistData);
    }
}
