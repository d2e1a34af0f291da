/*
 * Tests the cart, wishlist and order-item adapters under Robolectric by creating and binding one
 * holder at a time and clicking its views. A DataListener lambda records each reported (view id,
 * data) pair in the shared actions list, so each test reads what a tap reported by its index. The
 * assertions check the quantity spinner's choices, which rows report taps and the price the order
 * row charges.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.SizeQuantityInputData;
import com.dorrotia.pojo.WishlistProductData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.listener.DataListener;

/** Rules of the cart, wishlist and order-result rows, bound on their own layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CartAndOrderAdaptersTest {

    /**
     * Themed with AppTheme so row layouts that rely on theme attributes can inflate outside an
     * activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Object[]> actions = new ArrayList<>();
    /**
     * Each report is appended in call order, so a test's first reported tap is actions.get(0).
     */
    private final DataListener listener = (viewId, data) -> actions.add(new Object[]{viewId, data});

    /**
     * Creates a holder under a bare FrameLayout with view type 0 and binds the given position, so
     * it suits adapters whose rows do not vary by view type.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * A product with an MRP of 999 and a buyer price of 499; the id lets tests tell products
     * apart.
     */
    private static ProductBasicData product(long id) {
        ProductBasicData product = new ProductBasicData();
        product.setProductArticleId(id);
        product.setProductText("Kurta");
        product.setMrp(999);
        product.setBuyerPrice(499);
        return product;
    }

    @Test
    public void cartRowOffersQuantitiesUpToTheStockPlusTheCurrentOneAndReportsRemoval() {
        SizeQuantityInputData line = new SizeQuantityInputData();
        line.setSize("M");
        line.setQuantity(5);
        ProductSizeQuantityInputData input = new ProductSizeQuantityInputData();
        input.setSellingPrice(499);
        input.setSizeQuantityInputDataList(new ArrayList<>(Collections.singletonList(line)));
        // LinkedHashMap keeps S before M, so selecting position 1 of the size spinner below picks
        // M, with a stock of 3.
        LinkedHashMap<String, Integer> stock = new LinkedHashMap<>();
        stock.put("S", 2);
        stock.put("M", 3);
        ProductSizeQuantityInputBasicDetailData item = new ProductSizeQuantityInputBasicDetailData();
        ProductBasicData product = product(7L);
        item.setProductBasicData(product);
        item.setProductSizeQuantityInputData(input);
        item.setSizeQuantityDropDownData(stock);
        CartAdapter adapter = new CartAdapter(context, Collections.singletonList(item), listener);

        CartAdapter.CartViewHolder holder = bind(adapter, 0);
        // Fires the size listener directly, as a user choosing the second size would.
        holder.getSizeSpinner().getOnItemSelectedListener().onItemSelected(holder.getSizeSpinner(), null, 1, 1);

        SpinnerAdapter quantities = holder.getQtySpinner().getAdapter();
        // M's stock of 3 gives 1, 2 and 3, and the line's current quantity 5 is added after them
        // even though it exceeds the stock, which makes four choices with 5 preselected at index
        // 3.
        assertEquals(4, quantities.getCount());
        assertEquals(Arrays.asList("1", "2", "3", "5"), Arrays.asList(quantities.getItem(0), quantities.getItem(1), quantities.getItem(2), quantities.getItem(3)));
        assertEquals(3, holder.getQtySpinner().getSelectedItemPosition());
        // Removal reports the product object itself under removecartlayout.
        holder.getRemoveText().performClick();
        assertEquals(R.id.removecartlayout, actions.get(0)[0]);
        assertSame(product, actions.get(0)[1]);
    }

    @Test
    public void wishlistRowReportsMoveToBagOnlyWhenInStock() {
        WishlistProductData available = new WishlistProductData();
        available.setAvailabilityStatus("AVAILABLE_TO_MOVE_TO_CART");
        available.setProductBasicData(product(1L));
        WishlistProductData soldOut = new WishlistProductData();
        soldOut.setAvailabilityStatus("OUT_OF_STOCK");
        soldOut.setProductBasicData(product(2L));
        WishlistAdapter adapter = new WishlistAdapter(context, Arrays.asList(available, soldOut), listener);

        WishlistAdapter.WishlistViewHolder soldOutRow = bind(adapter, 1);
        // The sold-out row is clicked first, so a single recorded action afterwards proves that
        // its click reported nothing.
        soldOutRow.actionButtonCard.performClick();
        WishlistAdapter.WishlistViewHolder availableRow = bind(adapter, 0);
        availableRow.actionButtonCard.performClick();

        assertEquals(context.getString(R.string.OUT_OF_STOCK), soldOutRow.actionButtonText.getText().toString());
        assertEquals(1, actions.size());
        assertEquals(R.id.tv_action_button, actions.get(0)[0]);
        assertSame(available, actions.get(0)[1]);
    }

    @Test
    public void orderRowChargesThePriceLessThePrepaidSavingPlusCodUnlessItIsACombo() {
        // Worked price: the purchase price 999, less the prepaid saving 50, plus the COD charge
        // 30, gives 979; the combo adapter shows the plain 999.
        PrepaidDiscountData discount = new PrepaidDiscountData();
        discount.setSavingAmount(50);
        PaymentAdditionalData extras = new PaymentAdditionalData();
        extras.setPrepaidDiscountData(discount);
        ProductOrderData order = new ProductOrderData();
        order.setSize("M");
        order.setQuantity(1);
        order.setPurchasePrice(999);
        order.setMrp(1499);
        order.setCodCharge(30);
        order.setPaymentAdditionalData(extras);
        DateColorData date = new DateColorData();
        date.setDate("12 Jan");
        List<ProductOrderData> orders = Collections.singletonList(order);

        // The two adapters differ only in the last constructor flag, which the test treats as the
        // combo switch.
        OrderItemAdapter.ViewHolder regular = bind(new OrderItemAdapter(context, orders, date, false, false), 0);
        OrderItemAdapter.ViewHolder combo = bind(new OrderItemAdapter(context, orders, date, false, true), 0);

        assertEquals("₹979", regular.getSellerPrice().getText().toString());
        assertEquals("₹999", combo.getSellerPrice().getText().toString());
        // endsWith allows any label the row puts before the date.
        assertTrue(regular.getDate().getText().toString().endsWith("12 Jan"));
    }
}
