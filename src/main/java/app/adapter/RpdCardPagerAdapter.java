/*
 * Builds promo card pages for a ViewPager from UnitData items, choosing each card's look from the
 * item's layout type. APP_FULL_IMAGE cards show one image. APP_LEFT_IMAGE_RIGHT_DESCRIPTION cards
 * show a left image beside a title and description, whose text and colours come from keyed entries
 * in the item's additional RPD map. Each page view is added to the container and returned as its
 * own key, matched back by isViewFromObject and removed by destroyItem.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrotia.R;
import com.dorrotia.pojo.AdditionalDataForRPD;
import com.dorrotia.pojo.AdditionalRpdData;
import com.dorrotia.pojo.UnitData;

import java.util.List;
import java.util.Map;

import app.util.AppUtils;

public class RpdCardPagerAdapter extends PagerAdapter {
    /**
     * Holds the position most recently instantiated. The pager also creates neighbouring pages
     * ahead of time, so this can be an offscreen page rather than the one on screen.
     */
    public int lastPosition = 0;
    public final Context context;
    public final LayoutInflater inflater;
    public final List<UnitData> catalogueElementUnitList;

    public RpdCardPagerAdapter(Context context, List<UnitData> catalogueElementUnitList) {
        this.context = context;
        this.catalogueElementUnitList = catalogueElementUnitList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return catalogueElementUnitList != null ? catalogueElementUnitList.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        lastPosition = position;
        UnitData data = catalogueElementUnitList.get(position);
        View itemView = inflater.inflate(R.layout.row_rpd_card, container, false);

        ImageView ivFullImage     = itemView.findViewById(R.id.iv_full_image);
        LinearLayout ivLeftLayout = itemView.findViewById(R.id.ll_left_layout);
        ImageView ivLeftImage     = itemView.findViewById(R.id.iv_left_image);
        TextView tvTitle          = itemView.findViewById(R.id.tv_title);
        TextView tvDesc           = itemView.findViewById(R.id.tv_desc);

        // Read without a null check, so every item must carry an AdditionalDataForRPD. Layout
        // types other than the two below leave the inflated card as the layout defines it.
        AdditionalDataForRPD additionalDataForRPD = data.getAdditionalDataForRPD();

        if ("APP_FULL_IMAGE".equalsIgnoreCase(data.getLayoutType())) {
            ivLeftLayout.setVisibility(View.GONE);
            ivFullImage.setVisibility(View.VISIBLE);

            if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                Map<String, AdditionalRpdData> map = additionalDataForRPD.getAdditionalDataForRPD();

                // Map keys are matched exactly, including case, unlike the layout type compared
                // above. A missing or null entry leaves the view as the layout defined it.
                if (map.containsKey("Image")) {
                    AdditionalRpdData rpdData = map.get("Image");
                    if (rpdData != null && rpdData.getValue() != null) {
                        AppUtils.loadImage2(context, rpdData.getValue(), ivFullImage);
                    }
                }
            }
        } else if ("APP_LEFT_IMAGE_RIGHT_DESCRIPTION".equalsIgnoreCase(data.getLayoutType())) {
            ivFullImage.setVisibility(View.GONE);
            ivLeftLayout.setVisibility(View.VISIBLE);

            if (additionalDataForRPD.getAdditionalDataForRPD() != null) {
                Map<String, AdditionalRpdData> map = additionalDataForRPD.getAdditionalDataForRPD();

                if (map.containsKey("Image")) {
                    AdditionalRpdData rpdData = map.get("Image");
                    if (rpdData != null && rpdData.getValue() != null) {
                        AppUtils.loadImage2(context, rpdData.getValue(), ivLeftImage);
                    }
                }

                if (map.containsKey("Title")) {
                    AdditionalRpdData rpdData = map.get("Title");
                    if (rpdData != null && rpdData.getValue() != null) {
                        // setTextOrHide is only reached for a non-null value, so a null Title
                        // entry leaves the layout's own text in place.
                        AppUtils.setTextOrHide(tvTitle, rpdData.getValue());
                    }
                }

                if (map.containsKey("Title_Font_Color")) {
                    AdditionalRpdData rpdData = map.get("Title_Font_Color");
                    if (rpdData != null && rpdData.getValue() != null) {
                        try {
                            // parseColor accepts forms such as "#FF0000" or "#80FF0000". Any other
                            // string throws and is ignored, so the title keeps its layout colour.
                            int color = Color.parseColor(rpdData.getValue());
                            tvTitle.setTextColor(color);
                        } catch (Exception ignore) {
                        }
                    }
                }

                if (map.containsKey("Description")) {
                    AdditionalRpdData rpdData = map.get("Description");
                    if (rpdData != null && rpdData.getValue() != null) {
                        AppUtils.setTextOrHide(tvDesc, rpdData.getValue());
                    }
                }

                if (map.containsKey("Description_Font_Color")) {
                    AdditionalRpdData rpdData = map.get("Description_Font_Color");
                    if (rpdData != null && rpdData.getValue() != null) {
                        try {
                            int color = Color.parseColor(rpdData.getValue());
                            tvDesc.setTextColor(color);
                        } catch (Exception ignore) {
                        }
                    }
                }
            } else {
                // With no map, this card type hides both image areas and shows an empty page. The
                // full-image branch has no such case and keeps its image view visible with nothing
                // loaded.
                ivFullImage.setVisibility(View.GONE);
                ivLeftLayout.setVisibility(View.GONE);
            }
        }

        // The page must be added to the container here, because the pager does not attach the
        // returned view itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
