/*
 * Turns a LayoutDetailVO's layout reference type string into an integer layout code. It tests the
 * string against a fixed chain of known names, case-insensitively and in order, and returns at the
 * first match.
 */
package app.adapter;

import com.dorrotia.pojo.LayoutDetailVO;

public class LayoutReferenceMapper {
    // Maps a layout reference type to its layout code; unknown types give 100.
    public int resolveLayoutCode(LayoutDetailVO layoutDetailVO) {

        // Each test calls equalsIgnoreCase on the constant, so a null reference type matches
        // nothing and falls through to the default code. layoutDetailVO itself must not be null,
        // since its getter is called unguarded.
        if ("HORIZONTAL_BORDERLESS_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 21;
        } else if ("CIRCULAR_HORIZONTAL_NAVIGATION_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 22;
        } else if ("CIRCULAR_3X2_STORE_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 23;
        } else if ("REVAMP_3X2_CIRCULAR_UNIT_WITH_BORDER_BACKGROUND".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            // Codes do not follow the order of the chain: 73 sits here between 23 and 24, so a new
            // name's code cannot be read off from its neighbours.
            return 73;
        } else if ("BRAND_SHOWCASE_LAYOUT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 24;
        } else if ("TRENDS_2X2".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 25;
        } else if ("TRENDS_1X2".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 26;
        } else if ("PRODUCT_IMAGE_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 29;
        } else if ("TRENDS_1X2_CUTOUT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 28;
        } else if ("HORIZONTAL_WITH_BORDER_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            // Several names share one code: PRODUCT_IMAGE_BANNER and HORIZONTAL_WITH_BORDER_BANNER
            // both give 29, so callers cannot tell them apart from the result.
            return 29;
        } else if ("FOUR_BY_FOUR_GRID_MATRIX".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            // Returns 22, the same code as CIRCULAR_HORIZONTAL_NAVIGATION_UNITS above.
            return 22;
        } else if ("ANIMATED_HORIZONTAL_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 41;
        } else if ("PRODUCT_HORIZONTAL_SCROLL_2.5".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 42;
        } else if ("3X1_HORIZONTAL".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType()) || "BANNER_HORIZONTAL_SCROLL_2.5".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 45;
        } else if ("NEW_ARRIVAL_TRENDING_TOP_BANNER".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 46;
        } else if ("PRODUCT_HORIZONTAL_SCROLL_3.5".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 47;
        } else if ("BANNER_TYPE_TEXT".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 62;
        } else if ("REVAMP_HORIZONTAL_SQUARE_ROUNDED_BORDER_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType()) || "REVAMP_SQUARE_IMAGE_BOTTOM_DESC".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 63;
        } else if ("REVAMP_HORIZONTAL_PRODUCT_SCROLL_2".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 64;
        } else if ("REVAMP_HORIZONTAL_BANNER_AUTOMATIC_SCROLLABLE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 65;
        } else if ("REVAMP_TOP_HORIZONTAL_NAVIGATION_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 66;
        } else if ("REVAMP_CIRCULAR_3X2_STORE_UNITS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 67;
        } else if ("REVAMP_2X2_IMAGE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType()) || "REVAMP_2X2_video".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 45;
        } else if ("REVAMP_3X1_CARDS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 70;
        } else if ("REVAMP_TOP_PICKS_PRODUCTS".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 71;
        } else if ("REVAMP_MEGA_SALE".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 72;
        } else if ("REVAMP_COMBO_HOME".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 74;
        } else if ("REVAMP_VIDEO_IN_LOOP".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            return 75;
        } else if ("PREPAID_DISCOUNT_LISTING".equalsIgnoreCase(layoutDetailVO.getLayoutReferenceType())) {
            // The last known name, and the only code greater than the 100 default.
            return 210;
        }

        return 100;
    }
}
