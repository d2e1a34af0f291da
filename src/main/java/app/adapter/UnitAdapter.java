/*
 * Binds a list of UnitData entries into RecyclerView rows. One type code, fixed for the whole
 * adapter, picks both each row's layout and the way it is filled. getItemViewType first hides any
 * unit whose supported version does not admit the running app version. It then passes the adapter
 * type through as the view type, or falls back to 0 or 2 depending on whether the unit carries
 * product data. onCreateViewHolder turns that view type, or for some codes the adapter type
 * itself, into a layout and holder class, and onBindViewHolder casts the holder back using the
 * same code. Row clicks go to the DataListener as either the UnitData or its ProductBasicData, and
 * a wishlist tap can flip the product's flag and rebind the row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.ValueChecks;
import app.util.VersionChecker;
import app.config.AppPreferences;
import app.listener.DataListener;
import app.home.holders.BannerHolder;
import app.home.holders.ComboUnitViewHolder;
import app.home.holders.FlashSaleHolder;
import app.home.holders.ImageTitleHolder;
import app.home.holders.PrepaidDiscountViewHolder;
import app.home.holders.ProductContainerViewHolder;
import app.home.holders.TopPicksViewHolder;
import app.home.holders.VisibilityHolder;
import rpd.RpdViewHolder;

import com.dorrotia.R;
import com.dorrotia.pojo.AdditionalDataForRPD;
import com.dorrotia.pojo.AdditionalRpdData;
import com.dorrotia.pojo.ContainerAppVO;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.QualityTag;
import com.dorrotia.pojo.UnitData;
import com.dorrotia.pojo.WishlistProductListingSelectionData;
import com.dorrotia.utill.CircleImageView;

import java.util.List;
import java.util.Map;

/**
 * Holds no state beyond its constructor arguments. The view type, the holder class and the binding
 * branch for a row all follow from the type code, so changing how one code behaves in any of the
 * three adapter methods needs the matching change in the other two.
 */
public class UnitAdapter extends RecyclerView.Adapter {
    /**
     * Stamped onto every UnitData each time a row is bound, so code that reads the unit later,
     * such as the listener after a click, sees this container. Reassigning it affects only rows
     * bound after the change.
     */
    public ContainerAppVO containerAppVO;

    /**
     * Held by reference as passed in, not copied. It may be null, which getItemCount reports as
     * zero rows. Edits to the list reach the screen only after the owner calls one of the
     * RecyclerView notify methods.
     */
    public List<UnitData> unitList;
    public final Context context;
    public RecyclerView recyclerView;
    public final DataListener listener;
    /**
     * Layout code shared by every row of this adapter. getItemViewType, onCreateViewHolder and
     * onBindViewHolder all branch on it, and being final keeps the three in step for the adapter's
     * whole life.
     */
    public final int type;

    /**
     * Only stores its arguments and does no checks. A null or empty list simply produces no rows
     * until it is replaced and the adapter is notified.
     */
    public UnitAdapter(Context context, ContainerAppVO containerAppVO, List<UnitData> listdata, int type, RecyclerView recyclerView, DataListener listener) {
        this.context = context;
        this.containerAppVO = containerAppVO;
        this.unitList = listdata;
        this.type = type;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    /**
     * Resolves the view type in two steps: version gating first, then the adapter type. Codes 200,
     * 201, 300, 1999, 2000 to 2005, 2050 and 3000 are returned unchanged. Every other code returns
     * 0 when the unit has no ProductBasicData and 2 when it does. For example, adapter type 204
     * with a plain banner unit gives 0, while adapter type 1 with a product unit gives 2, which
     * onCreateViewHolder turns into the fallback product tile.
     */
    @Override
    public int getItemViewType(int position) {
        UnitData unitData = unitList.get(position);
        // Compares the running app version from DeviceInfo with the unit's own supported version.
        // This makes the result depend on the unit, so one adapter can mix hidden and visible rows
        // whatever its type.
        if (!VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), unitData.getSupportedVersion())) {
            // unit not supported by this app version: hidden row
            return 1000;
        } else {
            if (this.type == 200) {
                return 200;
            } else if (this.type == 201) {
                return 201;
            } else if (this.type == 300) {
                return 300;
            } else if (this.type == 2000) {
                return 2000;
            } else if (this.type == 1999) {
                return 1999;
            } else if (this.type == 2001) {
                return 2001;
            } else if (this.type == 2002) {
                return 2002;
            } else if (this.type == 2003) {
                return 2003;
            } else if (this.type == 2004) {
                return 2004;
            } else if (this.type == 2005) {
                return 2005;
            } else if (this.type == 3000) {
                return 3000;
            } else if (this.type == 2050) {
                return 2050;
            } else {
                // Reached for the generic codes, such as 1, 10, 13, 100, 101, 102, 203, 204, 206,
                // 207 and 208. This product-data test is what sends a row of such a type either to
                // the generic holder or to the product tile.
                if (unitData.getProductBasicData() == null) {
                    return 0;
                } else {
                    return 2;
                }
            }
        }
    }

    /**
     * Repeats the version gate with the same inputs as getItemViewType, so a hidden row, created
     * as view type 1000, gets nothing bound. Every other row is bound by the branch for the
     * adapter type. That branch casts the holder to the class onCreateViewHolder made for the
     * type, so a new code needs matching entries in all three methods. Holders are recycled
     * between rows, so a view is reset only where a branch explicitly sets or hides it.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final UnitData unitData = unitList.get(position);
        // Runs before the version check, so even a hidden unit is stamped with the current
        // container.
        unitData.setContainerAppVO(containerAppVO);
        if (VersionChecker.isVersionAllowed(DeviceInfo.getAppVersion(), unitData.getSupportedVersion())) {
            // RPD rows read three optional entries from the unit's additional RPD map: Title,
            // Description and Product_Image. A missing key, or a null value for the two text
            // entries, skips that view and leaves its earlier content in place. The image entry is
            // passed to loadImage2 even when its value is null.
            if (this.type == 3000) {
                RpdViewHolder viewHolder = (RpdViewHolder) holder;
                // Only the inner map is null-checked here. The AdditionalDataForRPD object itself
                // is used directly, so units of this type are expected to carry one.
                AdditionalDataForRPD additionalDataForRPD = unitData.getAdditionalDataForRPD();
                if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                    Map<String, AdditionalRpdData> additionalDataForRPDMap = additionalDataForRPD.getAdditionalDataForRPD();

                    if (additionalDataForRPDMap.containsKey("Title")) {
                        AdditionalRpdData additionalRpdData = additionalDataForRPDMap.get("Title");
                        if (additionalRpdData != null && additionalRpdData.getValue() != null) {
                            AppUtils.setTextOrHide(viewHolder.title, additionalRpdData.getValue());
                        }
                    }

                    if (additionalDataForRPDMap.containsKey("Description")) {
                        AdditionalRpdData additionalRpdDataNew = additionalDataForRPDMap.get("Description");
                        if (additionalRpdDataNew != null && additionalRpdDataNew.getValue() != null) {
                            AppUtils.setTextOrHide(viewHolder.description, additionalRpdDataNew.getValue());
                        }
                    }

                    if (additionalDataForRPDMap.containsKey("Product_Image")) {
                        AdditionalRpdData additionalRpdData = additionalDataForRPDMap.get("Product_Image");
                        if (additionalRpdData != null) {
                            AppUtils.loadImage2(context, additionalRpdData.getValue(), viewHolder.image);
                        }
                    }

                }


            } else if (this.type == 2050) {
                // Prepaid-discount rows are filled only when the unit has ProductBasicData.
                // Without it the recycled holder keeps its previous texts and click listener.
                PrepaidDiscountViewHolder viewHolder = (PrepaidDiscountViewHolder) holder;
                if (unitData.getProductBasicData() != null) {
                    ProductBasicData productBasicData = unitData.getProductBasicData();
                    AppUtils.loadImage2(context, productBasicData.getIcon(), viewHolder.image);
                    AppUtils.setTextOrHide(viewHolder.productTitle, productBasicData.getProductText());
                    // The buyer price is turned into a string with String.valueOf and then passed
                    // to formatRupee for display.
                    AppUtils.setTextOrHide(viewHolder.price, AppUtils.formatRupee(String.valueOf(productBasicData.getBuyerPrice())));

                    //prepaid discount price
                    if (productBasicData.getPrepaidDiscountPrice() != null) {
                        // The prepaid price appears only when it is present and its visibility
                        // flag is true. Both other outcomes hide the whole layout, so a recycled
                        // row does not show a discount left over from another product.
                        if (productBasicData.getIsPrepaidDiscountVisible()) {
                            viewHolder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.prepaidDiscountPrice, AppUtils.formatRupee(String.valueOf(productBasicData.getPrepaidDiscountPrice())));
                        } else {
                            viewHolder.prepaidDiscountLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.prepaidDiscountLayout.setVisibility(View.GONE);
                    }

                    // Tag types are matched without regard to case, so premium, Premium and
                    // PREMIUM all select the premium badge. At most one of the three badge layouts
                    // ends up visible. An unknown tag type, or no tag at all, hides all three.
                    if (productBasicData.getQualityTag() != null) {
                        QualityTag qualityTag = productBasicData.getQualityTag();
                        if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.premiumLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.premiumText, qualityTag.getTagText());

                            viewHolder.bestSellerLayout.setVisibility(View.GONE);
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                        } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.bestSellerLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.bestSellerText, qualityTag.getTagText());

                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                        } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.bestSellerLayout.setVisibility(View.GONE);

                            AppUtils.setTextOrHide(viewHolder.topRatedText, qualityTag.getTagText());
                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.topRatedLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.bestSellerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.topRatedLayout.setVisibility(View.GONE);
                        viewHolder.premiumLayout.setVisibility(View.GONE);
                        viewHolder.bestSellerLayout.setVisibility(View.GONE);
                    }

                    // The anonymous listener captures this row's productBasicData, so a tap
                    // reports the product that was bound here. It uses the same action id as the
                    // product click helpers further down.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemAction(R.id.warehouse_product_data, productBasicData);
                        }
                    });
                }
            } else if (type == 2000 || type == 1999) {
                BannerHolder viewHolder = (BannerHolder) holder;
                AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.banner);
                AppUtils.setTextOrHide(viewHolder.title, unitData.getTitle());
                viewHolder.itemView.setOnClickListener(view -> onBannerUnitClick(unitData, view));
            } else if (type == 2004) {
                ImageTitleHolder viewHolder = (ImageTitleHolder) holder;
                //set image
                AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.image);
                //set title
                AppUtils.setTextOrHide(viewHolder.title, unitData.getTitle());

                viewHolder.itemView.setOnClickListener(view -> onCategoryUnitClick(unitData, view));
            } else if (type == 2001) {
                BannerHolder viewHolder = (BannerHolder) holder;
                AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.banner);
                AppUtils.setTextOrHide(viewHolder.title, unitData.getTitle());

                if (unitData.getAdditionalDataMap() != null) {
                    Map<String, String> map = unitData.getAdditionalDataMap();
                    // The subtitle gets a trailing space appended, so a text1 value of Up to 50%
                    // is shown as Up to 50% followed by one space. A null value stored under the
                    // key becomes the text null plus a space, because string concatenation renders
                    // null that way.
                    if (map.containsKey("text1"))
                        AppUtils.setTextOrHide(viewHolder.subtitle, map.get("text1") + " ");
                }

                viewHolder.itemView.setOnClickListener(view -> onSquareUnitClick(unitData, view));
                // A load happens only for a non-null URL. Otherwise the background view is left as
                // it was.
                if (unitData.getBgImageUrl() != null) {
                    AppUtils.loadImage2(context, unitData.getBgImageUrl(), viewHolder.backgroundImage);
                }

            } else if (type == 206) {
                GenericViewHolder viewHolder = (GenericViewHolder) holder;

                AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.image);
                if (unitData.getAdditionalDataMap() != null) {
                    Map<String, String> map = unitData.getAdditionalDataMap();
                    if (map.containsKey("COMBO_TITLE"))
                        AppUtils.setTextOrHide(viewHolder.titleView, map.get("COMBO_TITLE"));
                    if (map.containsKey("COMBO_PRICE"))
                        AppUtils.setTextOrHide(viewHolder.subtitle, map.get("COMBO_PRICE"));

                    viewHolder.root.setOnClickListener(view -> onComboClick(unitData, view));
                }
            } else if (type == 2005) {
                // Title and price are hidden before the map is read. A unit without these keys, or
                // without a map, therefore ends with both hidden. The price gets a space and the
                // rupee sign in front, so a COMBO_PRICE of 499 shows as a space followed by ₹499.
                ComboUnitViewHolder viewHolder = (ComboUnitViewHolder) holder;
                AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.image);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.price.setVisibility(View.GONE);
                if (unitData.getAdditionalDataMap() != null) {
                    Map<String, String> map = unitData.getAdditionalDataMap();
                    if (map.containsKey("COMBO_TITLE"))
                        AppUtils.setTextOrHide(viewHolder.title, map.get("COMBO_TITLE"));
                    if (map.containsKey("COMBO_PRICE"))
                        AppUtils.setTextOrHide(viewHolder.price, " ₹" + map.get("COMBO_PRICE"));
                }
                viewHolder.itemView.setOnClickListener(view -> onComboPriceClick(unitData, view));

            } else if (type == 200) {
                // Flash-sale listing rows choose one left-side badge by priority. An applicable
                // flash sale wins, then any additional-info text, then a PREMIUM quality tag, and
                // anything else hides both badge layouts. For example, a product with no flash
                // sale, null additional info and a TOP_RATED tag shows no badge. Units without
                // ProductBasicData are not bound at all.
                if (unitData.getProductBasicData() != null) {
                    FlashSaleHolder viewHolder = (FlashSaleHolder) holder;
                    ProductBasicData productBasicData = unitData.getProductBasicData();
                    AppUtils.loadImage2(context, productBasicData.getIcon(), viewHolder.image);
                    if (productBasicData.getIsFlashSaleApplicable()) {
                        viewHolder.flashSaleLayout.setVisibility(View.VISIBLE);
                        viewHolder.leftTextLayout.setVisibility(View.GONE);
                        // The primary price block below writes this same flash-sale price again,
                        // so the final price text depends only on that later block.
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                    } else if (productBasicData.getAdditionalInfo() != null) {
                        viewHolder.leftTextLayout.setVisibility(View.VISIBLE);
                        viewHolder.flashSaleLayout.setVisibility(View.GONE);
                        AppUtils.setTextOrHide(viewHolder.leftText, productBasicData.getAdditionalInfo());
                    } else if (productBasicData.getQualityTag() != null) {
                        QualityTag qualityTag = productBasicData.getQualityTag();
                        if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.leftTextLayout.setVisibility(View.VISIBLE);
                            viewHolder.flashSaleLayout.setVisibility(View.GONE);
                            AppUtils.setTextOrHide(viewHolder.leftText, qualityTag.getTagText());
                        } else {
                            viewHolder.leftTextLayout.setVisibility(View.GONE);
                            viewHolder.flashSaleLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.leftTextLayout.setVisibility(View.GONE);
                        viewHolder.flashSaleLayout.setVisibility(View.GONE);
                    }
                    //primary price data
                    if (productBasicData.getIsFlashSaleApplicable()) {
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                    } else {
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                    }

                    //strike data
                    viewHolder.marketPrice.setPaintFlags(viewHolder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The strike-through flag is OR-ed into the view's current paint flags just
                    // above, so binding a recycled view again keeps its other flags and leaves
                    // strike-through set once. The MRP is therefore always drawn struck through.
                    viewHolder.marketPrice.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getMrp())));


                    //rating
                    if (productBasicData.getRatingStar() == 0) {
                        // Reached when the rating is exactly 0, which is treated as no rating and
                        // hides the view. Any other value is shown as its plain String.valueOf
                        // text.
                        viewHolder.averageRating.setVisibility(View.GONE);
                    } else {
                        viewHolder.averageRating.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(viewHolder.averageRating, String.valueOf(productBasicData.getRatingStar()));
                    }

                    viewHolder.itemView.setOnClickListener(v -> onProductListingClick(productBasicData, v));

                }
            } else if (this.type == 300) {
                // Discount listing rows show the flash-sale price when that flag is set and the
                // buyer price otherwise. Their badge is the percentage with a %Off suffix, so 15
                // shows as 15%Off. The badge hides when the percentage is null or its intValue is
                // 0, and the rating view is always hidden for this type.
                if (unitData.getProductBasicData() != null) {
                    FlashSaleHolder viewHolder = (FlashSaleHolder) holder;
                    ProductBasicData productBasicData = unitData.getProductBasicData();
                    AppUtils.loadImage2(context, productBasicData.getIcon(), viewHolder.image);
                    if (productBasicData.getIsFlashSaleApplicable()) {
                        viewHolder.flashSaleLayout.setVisibility(View.VISIBLE);
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                    } else {
                        viewHolder.flashSaleLayout.setVisibility(View.GONE);
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                    }
                    if (productBasicData.getDiscountPercent() != null) {
                        if (productBasicData.getDiscountPercent().intValue() != 0) {
                            viewHolder.leftTextLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.leftText, productBasicData.getDiscountPercent() + "%Off");
                        } else {
                            viewHolder.leftTextLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.leftTextLayout.setVisibility(View.GONE);
                    }
                    AppUtils.setTextOrHide(viewHolder.additionalInfo, productBasicData.getAdditionalInfo());
                    viewHolder.averageRating.setVisibility(View.GONE);

                    // Taps report the product under warehouse_product_data, as the product-level
                    // clicks in this adapter do.
                    viewHolder.itemView.setOnClickListener(v -> onDiscountProductClick(productBasicData, v));
                }
            } else if (type == 2002) {
                // Custom Code for product list
                ProductBasicData productBasicData = unitData.getProductBasicData();
                // Product-container rows share most steps with the top-picks and fallback product
                // bindings. This one also shows the wishlist control. It hides a zero or missing
                // discount with INVISIBLE, which keeps the badge's space in the layout, where
                // those bindings use GONE and collapse it.
                ProductContainerViewHolder viewHolder = (ProductContainerViewHolder) holder;
                if (productBasicData != null) {
                    AppUtils.loadImage2(context, productBasicData.getIcon(), viewHolder.image);
                    viewHolder.productTitle.setText(productBasicData.getProductText());

                    if (productBasicData.getDiscountPercent() != null) {
                        if (productBasicData.getDiscountPercent().intValue() != 0) {
                            viewHolder.discountText.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.discountText, productBasicData.getDiscountPercent() + "%");
                        } else {
                            viewHolder.discountText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        viewHolder.discountText.setVisibility(View.INVISIBLE);
                    }

                    if (productBasicData.getRatingStar() != 0) {
                        AppUtils.setTextOrHide(viewHolder.ratingText, String.valueOf(productBasicData.getRatingStar()));
                        viewHolder.ratingText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ratingText.setVisibility(View.GONE);
                    }

                    // Always made visible here, so every bound 2002 row ends with the wishlist
                    // control showing, whatever a recycled view held before.
                    viewHolder.wishlistLayout.setVisibility(View.VISIBLE);

                    // The drawable follows the product's current wishlist flag. onWishlistClick
                    // can flip that flag and call notifyItemChanged, which runs this binding again
                    // and swaps the icon.
                    if (productBasicData.getIsWishlisted()) {
                        viewHolder.wishlistIcon.setImageResource(R.drawable.product_list_wishlist_filled);
                    } else {
                        viewHolder.wishlistIcon.setImageResource(R.drawable.product_list_wishlist_empty);
                    }
                    // Captures the position and unit as they were at bind time. onWishlistClick
                    // passes both on to the listener and uses the position for the rebind.
                    viewHolder.wishlistIcon.setOnClickListener(v -> onWishlistClick(productBasicData, position, unitData, v));

                    //price data
                    viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                    viewHolder.marketPrice.setPaintFlags(viewHolder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.marketPrice.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getMrp())));

                    // The flash-sale price replaces the buyer price only when the flag is set and
                    // isNullOrZero rejects the price; with a null or zero flash price the buyer
                    // price is simply written again. Showing the flash layout hides premiumLayout,
                    // but the quality-tag block runs after this one and shows premiumLayout again
                    // for a PREMIUM tag.
                    if (productBasicData.getIsFlashSaleApplicable()) {
                        if (!ValueChecks.isNullOrZero(productBasicData.getFlashSalePrice())) {
                            viewHolder.flashSaleLayout.setVisibility(View.VISIBLE);
                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                        } else {
                            viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                        }
                    } else {
                        viewHolder.flashSaleLayout.setVisibility(View.GONE);
                    }

                    if (productBasicData.getQualityTag() != null) {
                        QualityTag qualityTag = productBasicData.getQualityTag();
                        if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.premiumLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.premiumText, qualityTag.getTagText());

                            viewHolder.bestSellerLayout.setVisibility(View.GONE);
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                        } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.bestSellerLayout.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.bestSellerText, qualityTag.getTagText());

                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                        } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                            viewHolder.bestSellerLayout.setVisibility(View.GONE);

                            AppUtils.setTextOrHide(viewHolder.topRatedText, qualityTag.getTagText());
                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.topRatedLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.bestSellerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.topRatedLayout.setVisibility(View.GONE);
                        viewHolder.premiumLayout.setVisibility(View.GONE);
                        viewHolder.bestSellerLayout.setVisibility(View.GONE);
                    }

                    // The click target is productLayout rather than itemView, so the wishlist
                    // icon's own listener handles taps on that icon.
                    viewHolder.productLayout.setOnClickListener(view -> onWarehouseProductClick(productBasicData, view));

                }
            } else if (this.type != 2003 || unitData.getProductBasicData() != null) {
                if (unitData.getProductBasicData() == null) {
                    GenericViewHolder viewHolder = (GenericViewHolder) holder;
                    // Type 102 never shows the title. Other types show it only when the unit has
                    // one and hide it otherwise, so a recycled row does not keep another unit's
                    // title.
                    if (this.type != 102) {
                        if (unitData.getTitle() != null) {
                            viewHolder.titleView.setVisibility(View.VISIBLE);
                            viewHolder.titleView.setText(unitData.getTitle());
                        } else {
                            viewHolder.titleView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.titleView.setVisibility(View.GONE);
                    }
                    if (unitData.getTitleTextColor() != null) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read, such as #GG0000. The empty catch keeps the current text color
                        // instead of failing the whole bind.
                        try {
                            viewHolder.titleView.setTextColor(Color.parseColor(unitData.getTitleTextColor()));
                        } catch (Exception ignored) {
                        }
                    }
                    // Types 207 and 208 first hide the secondary views. 207 keeps the title when
                    // the unit has one, while 208 hides it too. Both load the icon into image, and
                    // the general image step below loads the same icon into the same view again.
                    if (this.type == 207) {
                        viewHolder.actionTitle.setVisibility(View.GONE);
                        viewHolder.appCompatImage.setVisibility(View.GONE);
                        viewHolder.circleImage.setVisibility(View.GONE);
                        viewHolder.imageIcon.setVisibility(View.GONE);
                        viewHolder.subtitle.setVisibility(View.GONE);
                        if (unitData.getTitle() != null) {
                            AppUtils.setTextOrHide(viewHolder.titleView, unitData.getTitle());
                        } else {
                            viewHolder.titleView.setVisibility(View.GONE);
                        }
                        AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.image);
                    } else if (this.type == 208) {

                        viewHolder.actionTitle.setVisibility(View.GONE);
                        viewHolder.appCompatImage.setVisibility(View.GONE);
                        viewHolder.circleImage.setVisibility(View.GONE);
                        viewHolder.imageIcon.setVisibility(View.GONE);
                        viewHolder.subtitle.setVisibility(View.GONE);
                        viewHolder.titleView.setVisibility(View.GONE);

                        AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.image);

                    }
                    // Types 100 and 10 hide the plain image and load the icon into the
                    // AppCompatImageView instead. Every other type shows image, hides the circle
                    // image and loads the icon into image.
                    if (this.type != 100 && this.type != 10) {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        viewHolder.circleImage.setVisibility(View.GONE);
                        AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.image);

                    } else {
                        viewHolder.image.setVisibility(View.GONE);

                        AppUtils.loadImage2(context, unitData.getIconURL(), viewHolder.appCompatImage);

                    }
                    // Type 204 puts imageButtonText into the subtitle, imageText into the title
                    // and imageIcon into the small icon, hiding each view whose key is absent.
                    // Without a map, only the subtitle and the title are hidden, and the icon view
                    // is left as it was.
                    if (this.type == 204) {
                        if (unitData.getAdditionalDataMap() != null) {
                            Map<String, String> map = unitData.getAdditionalDataMap();
                            if (map.containsKey("imageButtonText"))
                                AppUtils.setTextOrHide(viewHolder.subtitle, map.get("imageButtonText"));
                            else
                                viewHolder.subtitle.setVisibility(View.GONE);
                            if (map.containsKey("imageText"))
                                AppUtils.setTextOrHide(viewHolder.titleView, map.get("imageText"));
                            else
                                viewHolder.titleView.setVisibility(View.GONE);
                            if (map.containsKey("imageIcon"))
                                AppUtils.loadImage2(context, map.get("imageIcon"), viewHolder.imageIcon);
                            else
                                viewHolder.imageIcon.setVisibility(View.GONE);
                        } else {
                            viewHolder.subtitle.setVisibility(View.GONE);
                            viewHolder.titleView.setVisibility(View.GONE);
                        }

                    }
                    // Type 203 maps imageTitle to the title, promoSmallText to the subtitle and
                    // promoBigText to the action title, hiding each view whose key is absent.
                    // Without a map only the title is hidden. This runs after the general title
                    // step, so these entries take the place of the unit's own title.
                    if (this.type == 203) {
                        if (unitData.getAdditionalDataMap() != null) {
                            Map<String, String> map = unitData.getAdditionalDataMap();
                            if (map.containsKey("imageTitle"))
                                AppUtils.setTextOrHide(viewHolder.titleView, map.get("imageTitle"));
                            else
                                viewHolder.titleView.setVisibility(View.GONE);
                            if (map.containsKey("promoSmallText"))
                                AppUtils.setTextOrHide(viewHolder.subtitle, map.get("promoSmallText"));
                            else
                                viewHolder.subtitle.setVisibility(View.GONE);

                            if (map.containsKey("promoBigText"))
                                AppUtils.setTextOrHide(viewHolder.actionTitle, map.get("promoBigText"));
                            else {
                                viewHolder.actionTitle.setVisibility(View.GONE);
                            }


                        } else {
                            viewHolder.titleView.setVisibility(View.GONE);
                        }
                    }
                    // The whole row is the click target, and a tap reports the UnitData under
                    // component_unit.
                    viewHolder.root.setOnClickListener(view -> onComponentUnitClick(unitData, view));
                } else {
                    // Top-picks rows number their items from the adapter position alone. A rank
                    // therefore changes only when the row is bound again at a new position.
                    if (this.type == 2003) {
                        ProductBasicData productBasicData = unitData.getProductBasicData();
                        TopPicksViewHolder viewHolder = (TopPicksViewHolder) holder;

                        //Top indexing
                        if (position + 1 >= 10) {
                            // Turns the zero-based position into a two-digit rank. Position 0
                            // shows "01", position 8 shows "09", and position 9 shows "10". Ranks
                            // from ten upward are written without a leading zero.
                            AppUtils.setTextOrHide(viewHolder.indexText, String.valueOf(position + 1));
                        } else {
                            AppUtils.setTextOrHide(viewHolder.indexText, "0" + (position + 1));
                        }

                        //image
                        AppUtils.loadImage2(context, productBasicData.getIcon(), viewHolder.image);

                        //set title
                        viewHolder.productTitle.setText(productBasicData.getProductText());

                        //discount percent
                        if (productBasicData.getDiscountPercent() != null && productBasicData.getDiscountPercent().intValue() != 0) {
                            // Reached only when the discount is non-null and its intValue is not
                            // 0. Both other cases hide the badge with GONE.
                            viewHolder.discountText.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.discountText, productBasicData.getDiscountPercent() + "%");
                        } else {
                            viewHolder.discountText.setVisibility(View.GONE);
                        }

                        //rating
                        if (productBasicData.getRatingStar() == 0) {
                            viewHolder.ratingText.setVisibility(View.GONE);

                        } else {
                            viewHolder.ratingText.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.ratingText, String.valueOf(productBasicData.getRatingStar()));
                        }

                        //wishlist
                        if (productBasicData.getIsWishlisted()) {
                            viewHolder.wishlistIcon.setImageResource(R.drawable.product_list_wishlist_filled);
                        } else {
                            viewHolder.wishlistIcon.setImageResource(R.drawable.product_list_wishlist_empty);
                        }
                        // Wired the same way as the wishlist on 2002 rows, but routed to
                        // onTopPicksWishlistClick, which tags the selection with type 2003.
                        viewHolder.wishlistIcon.setOnClickListener(v -> onTopPicksWishlistClick(productBasicData, position, unitData, v));

                        //price data
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                        viewHolder.marketPrice.setPaintFlags(viewHolder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.marketPrice.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getMrp())));

                        // Uses the same flash-price rule as the 2002 rows: the flash price wins
                        // only when the flag is set and the price is neither null nor zero.
                        if (productBasicData.getIsFlashSaleApplicable()) {
                            if (!ValueChecks.isNullOrZero(productBasicData.getFlashSalePrice())) {
                                viewHolder.flashSaleLayout.setVisibility(View.VISIBLE);
                                viewHolder.premiumLayout.setVisibility(View.GONE);
                                viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                            } else {
                                viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                            }
                        } else {
                            viewHolder.flashSaleLayout.setVisibility(View.GONE);
                        }

                        if (productBasicData.getQualityTag() != null) {
                            QualityTag qualityTag = productBasicData.getQualityTag();
                            if ("PREMIUM".equalsIgnoreCase(qualityTag.getTagType())) {
                                viewHolder.premiumLayout.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(viewHolder.premiumText, qualityTag.getTagText());

                                viewHolder.bestSellerLayout.setVisibility(View.GONE);
                                viewHolder.topRatedLayout.setVisibility(View.GONE);
                            } else if ("BEST_SELLER".equalsIgnoreCase(qualityTag.getTagType())) {
                                viewHolder.bestSellerLayout.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(viewHolder.bestSellerText, qualityTag.getTagText());

                                viewHolder.premiumLayout.setVisibility(View.GONE);
                                viewHolder.topRatedLayout.setVisibility(View.GONE);
                            } else if ("TOP_RATED".equalsIgnoreCase(qualityTag.getTagType())) {
                                viewHolder.bestSellerLayout.setVisibility(View.GONE);

                                AppUtils.setTextOrHide(viewHolder.topRatedText, qualityTag.getTagText());
                                viewHolder.premiumLayout.setVisibility(View.GONE);
                                viewHolder.topRatedLayout.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.topRatedLayout.setVisibility(View.GONE);
                                viewHolder.premiumLayout.setVisibility(View.GONE);
                                viewHolder.bestSellerLayout.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.topRatedLayout.setVisibility(View.GONE);
                            viewHolder.premiumLayout.setVisibility(View.GONE);
                            viewHolder.bestSellerLayout.setVisibility(View.GONE);
                        }
                        // Taps on the product area report the product under warehouse_product_data
                        // through onTopPicksProductClick.
                        viewHolder.productLayout.setOnClickListener(v -> onTopPicksProductClick(productBasicData, v));
                    } else {
                        // Fallback product tile for units with ProductBasicData whose type no
                        // earlier branch handles. onCreateViewHolder builds its holder from
                        // row_productlisting_home_copy. Unlike the 2002 rows, it hides a missing
                        // or zero discount with GONE and sets neither wishlist state nor quality
                        // tag.
                        ProductContainerViewHolder viewHolder = (ProductContainerViewHolder) holder;
                        ProductBasicData productBasicData = unitData.getProductBasicData();


                        AppUtils.loadImage2(context, productBasicData.getIcon(), viewHolder.image);
                        viewHolder.productTitle.setText(productBasicData.getProductText());


                        if (productBasicData.getDiscountPercent() != null) {
                            if (productBasicData.getDiscountPercent().intValue() != 0) {
                                viewHolder.discountText.setVisibility(View.VISIBLE);
                                AppUtils.setTextOrHide(viewHolder.discountText, productBasicData.getDiscountPercent() + "%");
                            } else {
                                viewHolder.discountText.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.discountText.setVisibility(View.GONE);
                        }

                        if (productBasicData.getRatingStar() == 0) {
                            viewHolder.ratingText.setVisibility(View.GONE);
                        } else {
                            viewHolder.ratingText.setVisibility(View.VISIBLE);
                            AppUtils.setTextOrHide(viewHolder.ratingText, String.valueOf(productBasicData.getRatingStar()));
                        }


                        //price data
                        viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                        viewHolder.marketPrice.setPaintFlags(viewHolder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        viewHolder.marketPrice.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getMrp())));


                        if (productBasicData.getIsFlashSaleApplicable()) {
                            if (!ValueChecks.isNullOrZero(productBasicData.getFlashSalePrice())) {
                                viewHolder.flashSaleLayout.setVisibility(View.VISIBLE);
                                viewHolder.premiumLayout.setVisibility(View.GONE);
                                viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getFlashSalePrice())));
                            } else {
                                viewHolder.price.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getBuyerPrice())));
                            }
                        } else {
                            viewHolder.flashSaleLayout.setVisibility(View.GONE);
                        }


                        viewHolder.productLayout.setOnClickListener(v -> onProductTileClick(productBasicData, v));
                    }
                }
            }

        }
    }


    /**
     * A null list counts as empty, so the adapter can be attached before any data arrives.
     */
    @Override
    public int getItemCount() {
        return unitList == null ? 0 : unitList.size();
    }

    /**
     * The banner, square, combo, category, combo-price and component helpers all do the same
     * thing: each sends the UnitData to the listener under component_unit. They differ only in
     * which binding branch installs them.
     */
    private void onBannerUnitClick(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    private void onSquareUnitClick(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    private void onComboClick(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    private void onCategoryUnitClick(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    private void onComboPriceClick(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    /**
     * The product helpers send the ProductBasicData under warehouse_product_data, not the unit
     * around it, so the listener receives the same payload type for every product-level tap.
     */
    private void onProductListingClick(ProductBasicData unitData, View v) {
        listener.onItemAction(R.id.warehouse_product_data, unitData);
    }

    private void onProductTileClick(ProductBasicData unitData, View v) {
        listener.onItemAction(R.id.warehouse_product_data, unitData);
    }

    private void onDiscountProductClick(ProductBasicData unitData, View v) {
        listener.onItemAction(R.id.warehouse_product_data, unitData);
    }

    private void onTopPicksProductClick(ProductBasicData data, View v) {
        listener.onItemAction(R.id.warehouse_product_data, data);
    }

    private void onComponentUnitClick(UnitData unitData, View v) {
        listener.onItemAction(R.id.component_unit, unitData);
    }

    private void onWarehouseProductClick(ProductBasicData productBasicData, View v) {
        listener.onItemAction(R.id.warehouse_product_data, productBasicData);
    }

    /**
     * Packs the product, its bind-time position, the unit and the type code 2002 into a selection
     * object with unitFlow set, then sends it under iv_wishlist. This happens before any local
     * change. A verified user also gets an immediate toggle: the product's flag is inverted and
     * the row is rebound. For an unverified user the flag and the icon stay as they were, and only
     * the listener sees the tap.
     */
    private void onWishlistClick(ProductBasicData productBasicData, int position, UnitData unitData, View view) {
        WishlistProductListingSelectionData data = new WishlistProductListingSelectionData();
        data.setProductBasicData(productBasicData);
        data.setPosition(position);
        data.setUnitFlow(true);
        data.setUnitData(unitData);
        data.setType(2002);
        listener.onItemAction(R.id.iv_wishlist, data);

        // Checked after the listener call, so the listener receives every tap whatever the user's
        // verification state.
        if (AppPreferences.getInstance(context).getUserData().getisVerified()) {
            if (productBasicData.getIsWishlisted()) {
                productBasicData.setIsWishlisted(false);
            } else {
                productBasicData.setIsWishlisted(true);
            }
            // Rebinding just this position runs onBindViewHolder again, which reads the flipped
            // flag to choose between the filled and empty drawable.
            notifyItemChanged(position);
        }
    }

    /**
     * Works like onWishlistClick for top-picks rows. The only difference is the type code 2003 in
     * the selection, which tells the listener which kind of row was tapped.
     */
    private void onTopPicksWishlistClick(ProductBasicData productBasicData, int position, UnitData unitData, View view) {
        WishlistProductListingSelectionData data = new WishlistProductListingSelectionData();
        data.setProductBasicData(productBasicData);
        data.setPosition(position);
        data.setUnitFlow(true);
        data.setUnitData(unitData);
        data.setType(2003);
        listener.onItemAction(R.id.iv_wishlist, data);

        if (AppPreferences.getInstance(context).getUserData().getisVerified()) {
            if (productBasicData.getIsWishlisted()) {
                productBasicData.setIsWishlisted(false);
            } else {
                productBasicData.setIsWishlisted(true);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * One holder class serves every layout built for view type 0, from category rows to combo and
     * promotional banner layouts. It looks up each view id once when created. findViewById returns
     * null for an id a layout does not contain, so a binding branch may touch only the fields its
     * type's layout defines.
     */
    public static class GenericViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitle;
        public ImageView image;
        public ImageView imageIcon;
        public TextView actionTitle;
        public CircleImageView circleImage;
        public LinearLayout componentUnit;
        public AppCompatImageView appCompatImage;
        /**
         * The inflated row itself, used as the click target by the generic and 206 bindings.
         */
        public View root;

        public GenericViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            imageIcon = itemView.findViewById(R.id.iv_imageicon);
            subtitle = itemView.findViewById(R.id.subtitle);
            actionTitle = itemView.findViewById(R.id.actiontitle);
            circleImage = itemView.findViewById(R.id.imageview);
            componentUnit = itemView.findViewById(R.id.component_unit);
            appCompatImage = itemView.findViewById(R.id.app_compcat_image_view);
            root = itemView;
        }
    }


    /**
     * Tests viewType first for 0, 200, 300 and 1000, and only then looks at the adapter type for
     * the other codes. The order matters: a hidden row of, say, a 2002 adapter arrives as 1000 and
     * gets the empty VisibilityHolder before the type tests could choose the product container.
     * Any view type left over lands on the fallback product tile, including 2 for product units of
     * generic types.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);

            // Type 1, and any code not listed below, keeps the category row as its layout.
            int layout = R.layout.row_updatedhome_category;
            if (this.type != 1) {
                if (this.type == 13) {
                    layout = R.layout.row_homeyellowtext;
                } else if (this.type == 100) {
                    layout = R.layout.row_home_bg_image_unit;
                } else if (this.type == 10) {
                    layout = R.layout.row_home_bg_image_unit_revamp;
                } else if (this.type == 101) {
                    layout = R.layout.row_home_brands_unit;
                } else if (this.type == 203) {
                    layout = R.layout.row_3_1_horizontal;
                } else if (this.type == 206) {
                    layout = R.layout.row_home_combo_unit;
                } else if (this.type == 207) {
                    layout = R.layout.row_home_top_unit;
                } else if (this.type == 208) {
                    layout = R.layout.row_home_two_by_two_unit;
                } else if (this.type == 204) {
                    layout = R.layout.row_banner_horizontal_2_5;
                } else if (this.type == 102) {
                    layout = R.layout.row_home_fashion_trends_unit;
                }
            }
            // attachToRoot is false because RecyclerView adds the row to the parent itself. The
            // parent is still passed so that the layout params of the layout's root are resolved
            // against it.
            View view = inflater.inflate(layout, parent, false);

            return new GenericViewHolder(view);
        } else if (viewType == 200) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_horizontal_productlisting, parent, false);
            return new FlashSaleHolder(view);
        } else if (viewType == 300) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_horizontal_productlisting_3_1, parent, false);
            return new FlashSaleHolder(view);
        } else if (viewType == 1000) {
            // Hidden rows get a layout and holder of their own, which onBindViewHolder never
            // fills.
            View view = LayoutInflater.from(context).inflate(R.layout.row_home_visibiltygone_unit, parent, false);
            return new VisibilityHolder(view);
        } else if (this.type == 2000) {
            View v = LayoutInflater.from(context).inflate(R.layout.revamp_home_horizontal_square_roundad_border_item, parent, false);
            return new BannerHolder(v);
        } else if (this.type == 1999) {
            View v = LayoutInflater.from(context).inflate(R.layout.revamp_mega_sale_unit, parent, false);
            return new BannerHolder(v);
        } else if (this.type == 2001) {
            View v = LayoutInflater.from(context).inflate(R.layout.revamp_home_horizontal_square_img_bottom_item, parent, false);
            return new BannerHolder(v);
        } else if (this.type == 2002) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_home_product_listing_container, parent, false);
            return new ProductContainerViewHolder(v);
        } else if (type == 2003) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_home_top_picks_product_listing_container, parent, false);
            return new TopPicksViewHolder(v);
        } else if (type == 2004) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_home_viewpager2_item, parent, false);
            return new ImageTitleHolder(v);
        } else if (type == 2005) {
            View v = LayoutInflater.from(context).inflate(R.layout.revamp_home_combo_unit, parent, false);
            return new ComboUnitViewHolder(v);
        } else if (type == 3000) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_rpd_top_image_bottom_desc_unit, parent, false);
            return new RpdViewHolder(v);
        } else if (type == 2050) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_prepaid_discount_product, parent, false);
            return new PrepaidDiscountViewHolder(v);
        } else {
            //unknown or nullUnitData
            View view = LayoutInflater.from(context).inflate(R.layout.row_productlisting_home_copy, parent, false);
            // Used for view type 2 and for type 201, which none of the viewType or type tests
            // above match.
            return new ProductContainerViewHolder(view);
        }
    }
}
