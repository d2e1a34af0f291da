/*
 * Tests HomeContainerAdapter on containers parsed from JSON strings built by the container helper.
 * The first test maps container type and layout to a row's view type through getItemViewType
 * alone, with no context or listener. The second creates and binds a holder for every row kind
 * inside a themed RecyclerView and checks a few bound texts and visibilities. It then binds and
 * clicks each unit of every nested adapter the main adapter collected, and finally taps the
 * product row to check what reaches the listener.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.ContainerAppVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.json.JsonSerializer;

/** The home feed's row rules: which row a container becomes, and that every row binds into its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFeedRowsTest {

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Three units that together cover a landing type with combo extras and an RPD title, a unit
     * carrying a product, and a unit with only a title.
     */
    private static final String UNITS = "\"unitDetailsAppVO\":{\"unitDataList\":["
            + "{\"title\":\"Shirts\",\"landingType\":\"PRODUCT_LIST\",\"additionalDataMap\":{\"COMBO_TITLE\":\"Pair\",\"COMBO_PRICE\":\"799\"},"
            + "\"additionalDataForRPD\":{\"additionalDataForRPD\":{\"Title\":{\"value\":\"Look\"}}}},"
            + "{\"title\":\"Kurta\",\"additionalDataForRPD\":{\"additionalDataForRPD\":{}},\"productBasicData\":{\"productArticleId\":7,\"productText\":\"Kurta\",\"buyerPrice\":499,\"mrp\":999,\"ratingStar\":4.0}},"
            + "{\"title\":\"Shoes\",\"additionalDataForRPD\":{\"additionalDataForRPD\":{}}}]}";

    /**
     * A single product unit, used instead of UNITS for top-picks layouts.
     */
    private static final String PRODUCTS = "\"unitDetailsAppVO\":{\"unitDataList\":[{\"productBasicData\":{\"productArticleId\":8,\"buyerPrice\":299}}]}";

    private static ContainerAppVO container(String type, String layout, String extra) {
        // Layout details are added only when a layout is given, and extra is spliced in raw, so it
        // must be one or more complete JSON members without a leading comma.
        String json = "{\"containerType\":\"" + type + "\",\"containerId\":1,\"title\":\"Picks\",\"subTitle\":\"For you\""
                + (layout == null ? "" : ",\"layoutDetailVO\":{\"layoutReferenceType\":\"" + layout + "\",\"hasViewMore\":true}")
                + (extra == null ? "" : "," + extra) + "}";
        return new JsonSerializer().fromJson(json, ContainerAppVO.class);
    }

    private static int rowOf(String type, String layout) {
        // Passes a null context and listener, so only the view type is computed.
        return new HomeContainerAdapter(null, Arrays.asList(container(type, layout, null)), 0, null).getItemViewType(0);
    }

    @Test
    public void containerTypeAndLayoutChooseTheRow() {
        // Lower-case toolbar here, and the lower-case card layout below, still match, so the test
        // expects type and layout names to match regardless of case.
        assertEquals(1, rowOf("toolbar", null));
        assertEquals(8, rowOf("PRODUCT", null));
        assertEquals(34, rowOf("VIDEO", null));
        assertEquals(344, rowOf("ORDER_STATUS", null));
        assertEquals(346, rowOf("CART", null));
        assertEquals(11, rowOf("RPD", "app_card_layout_with_units"));
        assertEquals(72, rowOf("OTHERS", "REVAMP_MEGA_SALE"));
        assertEquals(45, rowOf("OTHERS", "REVAMP_2X2_video"));
        // unknown layouts, RPD without a layout and versions above the app's hide the row
        assertEquals(100, rowOf("OTHERS", "NO_SUCH_LAYOUT"));
        assertEquals(100, rowOf("RPD", null));
        ContainerAppVO newer = container("TOOLBAR", null, "\"supportedVersion\":\"99.0\"");
        assertEquals(100, new HomeContainerAdapter(null, Arrays.asList(newer), 0, null).getItemViewType(0));
    }

    @Test
    public void everyRowKindBindsIntoItsLayoutAndItsUnits() {
        // The first four containers are the toolbar, product, cart and order-status rows; the
        // checks below use these indexes.
        List<ContainerAppVO> containers = new ArrayList<>();
        containers.add(container("TOOLBAR", null, null));
        // The product is wishlisted, rated and tagged BEST_SELLER, so the best-seller strip should
        // show.
        containers.add(container("PRODUCT", null, "\"productBasicData\":{\"productArticleId\":5,\"productText\":\"Saree\",\"buyerPrice\":499,\"mrp\":999,"
                + "\"discountPercent\":50,\"ratingStar\":4.5,\"isWishlisted\":true,\"qualityTag\":{\"tagType\":\"BEST_SELLER\",\"tagText\":\"Best seller\"}}"));
        containers.add(container("CART", null, null));
        containers.add(container("ORDER_STATUS", null, "\"containerExtra\":{\"containerOrderStatus\":{\"header\":\"Arriving\",\"coinCount\":20,"
                + "\"hyperLinkText\":\"Track\",\"orderProgressBarData\":{\"maxValue\":4,\"currentValue\":2}}}"));
        containers.add(container("USER_BROWSING_HISTORY", null, UNITS));
        for (String layout : Arrays.asList("APP_IMAGE_WITH_TEXT_DESCRIPTION", "APP_VIDEO_GIF_WITH_TEXT", "APP_TOP_IMAGE_BOTTOM_DESCRIPTION",
                "APP_BACKGROUND_IMG_WITH_PRODUCT_IMAGE", "APP_FULL_VIDEO_GIF", "APP_MULTI_UNIT_LAYOUT", "APP_3X1_LAYOUT_WITH_UNITS",
                "APP_CARD_LAYOUT_WITH_UNITS", "APP_FULL_IMAGE")) {
            // Every RPD layout gets the same units, plus RPD extras with a title, a video and a
            // price.
            containers.add(container("RPD", layout, UNITS + ",\"additionalDataForRPD\":{\"additionalDataForRPD\":{\"Title\":{\"value\":\"Look\"},"
                    + "\"Video\":{\"value\":\"http://localhost/v.mp4\"},\"Price\":{\"value\":\"299\"}}}"));
        }
        for (String layout : Arrays.asList("HORIZONTAL_BORDERLESS_BANNER", "CIRCULAR_HORIZONTAL_NAVIGATION_UNITS", "CIRCULAR_3X2_STORE_UNITS",
                "REVAMP_3X2_CIRCULAR_UNIT_WITH_BORDER_BACKGROUND", "BRAND_SHOWCASE_LAYOUT", "TRENDS_2X2", "TRENDS_1X2", "PRODUCT_IMAGE_BANNER",
                "TRENDS_1X2_CUTOUT", "HORIZONTAL_WITH_BORDER_BANNER", "FOUR_BY_FOUR_GRID_MATRIX", "PRODUCT_HORIZONTAL_SCROLL_2.5", "3X1_HORIZONTAL",
                "BANNER_HORIZONTAL_SCROLL_2.5", "NEW_ARRIVAL_TRENDING_TOP_BANNER", "PRODUCT_HORIZONTAL_SCROLL_3.5", "BANNER_TYPE_TEXT",
                "REVAMP_HORIZONTAL_SQUARE_ROUNDED_BORDER_UNITS", "REVAMP_SQUARE_IMAGE_BOTTOM_DESC", "REVAMP_HORIZONTAL_PRODUCT_SCROLL_2",
                "REVAMP_HORIZONTAL_BANNER_AUTOMATIC_SCROLLABLE", "REVAMP_TOP_HORIZONTAL_NAVIGATION_UNITS", "REVAMP_CIRCULAR_3X2_STORE_UNITS",
                "REVAMP_2X2_IMAGE", "REVAMP_3X1_CARDS", "REVAMP_TOP_PICKS_PRODUCTS", "REVAMP_MEGA_SALE", "REVAMP_COMBO_HOME",
                "REVAMP_VIDEO_IN_LOOP")) {
            // Top-picks layouts take product units and the rest take UNITS; all of them share the
            // additionalDataMap text and autoplay flag.
            containers.add(container("OTHERS", layout, (layout.contains("TOP_PICKS") ? PRODUCTS : UNITS) + ",\"additionalDataMap\":{\"text1\":\"Trends\",\"isAutoPlay\":\"true\"},\"mediaUrl\":\"\""));
        }
        List<Object> actions = new ArrayList<>();
        // The listener keeps only the data object, so the final check reads the product from the
        // last entry.
        HomeContainerAdapter adapter = new HomeContainerAdapter(context, containers, 0, (id, data) -> actions.add(data));
        // A real RecyclerView with a layout manager serves as the parent, so holders are inflated
        // as they would be in the feed.
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < containers.size(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // From index 4 on, each container must land on a row other than the hidden type 100;
            // the message names the layout that failed.
            assertTrue(containers.get(i).getLayoutDetailVO() + " hidden", i < 4 || adapter.getItemViewType(i) != 100);
            rows.add(holder);
        }
        View product = rows.get(1).itemView;
        // ₹499 comes from buyerPrice 499, not from the MRP of 999.
        assertEquals("₹499", ((TextView) product.findViewById(R.id.price)).getText().toString());
        assertEquals(View.VISIBLE, product.findViewById(R.id.ll_best_seller).getVisibility());
        // The cart container carries no cart data, so its main layout is expected to stay gone.
        assertEquals(View.GONE, rows.get(2).itemView.findViewById(R.id.ll_main_layout).getVisibility());
        // coinCount 20 fills the reward text.
        assertEquals("Earn 20 RewardCoins", ((TextView) rows.get(3).itemView.findViewById(R.id.tv_rapidcoin)).getText().toString());

        // nestedAdapters holds the unit adapters created while binding, so every unit is bound and
        // clicked; this part passes as long as nothing throws.
        for (RecyclerView.Adapter units : adapter.nestedAdapters) {
            for (int i = 0; i < units.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = units.onCreateViewHolder(parent, units.getItemViewType(i));
                units.onBindViewHolder(holder, i);
                holder.itemView.performClick();
            }
        }
        // Taps the product row last, so the most recent report is its product, with article id 5.
        product.findViewById(R.id.warehouse_product_data).performClick();
        assertEquals(5L, (long) ((com.dorrotia.pojo.ProductBasicData) actions.get(actions.size() - 1)).getProductArticleId());
    }
}
