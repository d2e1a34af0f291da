/*
 * Maps the star ratings 1 to 5 to the view id of each star image and to the drawables for its
 * empty and filled states. Each constant uses the same white and yellow drawables, so only the
 * view id and the number differ from one constant to the next.
 */
package com.dorrotia.pojo;

import com.dorrotia.R;

import java.util.ArrayList;
import java.util.List;

public enum RatingEnum {

    RatingEnum_ONE(1, R.id.img_star1, R.drawable.ic_white_star, R.drawable.ic_yellow_star),
    RatingEnum_TWO(2, R.id.img_star2, R.drawable.ic_white_star, R.drawable.ic_yellow_star),
    RatingEnum_THREE(3, R.id.img_star3, R.drawable.ic_white_star, R.drawable.ic_yellow_star),
    RatingEnum_FOUR(4, R.id.img_star4, R.drawable.ic_white_star, R.drawable.ic_yellow_star),
    RatingEnum_FIVE(5, R.id.img_star5, R.drawable.ic_white_star, R.drawable.ic_yellow_star);

    private int ratingStar;
    private int resourceId;
    private int emptyDrawableId;
    private int filledDrawableId;

    RatingEnum(int ratingStar, int resourceId, int emptyDrawableId, int filledDrawableId) {
        this.ratingStar = ratingStar;
        this.resourceId = resourceId;
        this.emptyDrawableId = emptyDrawableId;
        this.filledDrawableId = filledDrawableId;
    }

    /**
     * Builds a new list on each call, ordered one to five, so a caller may change the returned
     * list without affecting later calls.
     */
    public static List<RatingEnum> getAllRatingEnums() {
        List<RatingEnum> list = new ArrayList<>();
        list.add(RatingEnum_ONE);
        list.add(RatingEnum_TWO);
        list.add(RatingEnum_THREE);
        list.add(RatingEnum_FOUR);
        list.add(RatingEnum_FIVE);
        return list;
    }

    /**
     * Finds the constant by a linear scan of that list. For example, 3 returns RatingEnum_THREE. A
     * value outside 1 to 5, such as 0 or 6, matches nothing and returns null, so callers must
     * check before using the result.
     */
    public static RatingEnum getRatingEnumByRatingStar(int ratingStar) {
        for (RatingEnum re : getAllRatingEnums()) {
            if (re.getRatingStar() == ratingStar) {
                return re;
            }
        }
        return null;
    }

    public int getEmptyDrawableId() {
        return emptyDrawableId;
    }

    public int getFilledDrawableId() {
        return filledDrawableId;
    }

    public int getRatingStar() {
        return ratingStar;
    }

    public int getResourceId() {
        return resourceId;
    }
}
