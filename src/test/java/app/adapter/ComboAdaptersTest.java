/*
 * Tests the address-selection, combo cart and combo product adapters by binding single rows under
 * Robolectric and clicking their views. Each adapter reports taps through a DataListener that the
 * test records in order as (view id, data) pairs. The assertions read those pairs along with the
 * rows' checked state, texts and visibilities.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.CartDeleteRequest;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.SizeQuantityInputData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.listener.DataListener;

/** Rules of the combo and checkout-address adapters, bound on their own row layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComboAdaptersTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Object[]> actions = new ArrayList<>();
    /**
     * Every report, including ones made while binding, is appended here in call order.
     */
    private final DataListener listener = (viewId, data) -> actions.add(new Object[]{viewId, data});

    /**
     * Always passes view type 0 and a fresh FrameLayout parent, then binds the one position.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * The id also names the address, e.g. Home 2, so rows can be told apart by their title.
     */
    private static AddressData address(long id, boolean isDefault) {
        AddressData address = new AddressData();
        address.setAddressid(id);
        address.setAddressName("Home " + id);
        address.setIsDefault(isDefault);
        return address;
    }

    @Test
    public void tappedAddressBecomesTheOnlyDefaultAndIsReportedOnRebind() {
        AddressData first = address(1L, true);
        AddressData second = address(2L, false);
        AddressSelectAdapter adapter = new AddressSelectAdapter(context, Arrays.asList(first, second), listener);

        // Binding the default address checks its box and already reports it under addreessname,
        // before any tap.
        AddressViewHolder firstRow = bind(adapter, 0);
        assertTrue(firstRow.selectCheckBox.isChecked());
        assertEquals(R.id.addreessname, actions.get(0)[0]);
        assertSame(first, actions.get(0)[1]);

        // Tapping the second row must move the default: the first address loses it and the second
        // gains it, leaving exactly one default.
        bind(adapter, 1).itemView.performClick();
        assertFalse(first.getIsDefault());
        assertTrue(second.getIsDefault());
        // A rebind of the new default reports it again, so the last recorded action now carries
        // the second address.
        bind(adapter, 1);
        assertSame(second, actions.get(actions.size() - 1)[1]);
    }

    @Test
    public void comboCartRowShowsTheFirstSizeAndReportsARemoveForItsArticle() {
        ProductBasicData product = new ProductBasicData();
        product.setProductArticleId(42L);
        product.setProductText("Kurta");
        product.setMrp(999);
        SizeQuantityInputData size = new SizeQuantityInputData();
        size.setSize("M");
        size.setQuantity(2);
        ProductSizeQuantityInputData input = new ProductSizeQuantityInputData();
        input.setSellingPrice(499);
        input.setSizeQuantityInputDataList(new ArrayList<>(Collections.singletonList(size)));
        ProductSizeQuantityInputBasicDetailData line = new ProductSizeQuantityInputBasicDetailData();
        line.setProductBasicData(product);
        line.setProductSizeQuantityInputData(input);
        // The combo cart row reads the first entry of the size-quantity list.
        CartAdapter2 adapter = new CartAdapter2(context, Collections.singletonList(line), listener);

        CartAdapter2.CartViewHolder holder = bind(adapter, 0);

        // Labels join prefix and value with no space, e.g. Qty:2 from quantity 2.
        assertEquals("Qty:2", ((android.widget.TextView) holder.itemView.findViewById(R.id.tv_qty)).getText().toString());
        assertEquals("Size:M", ((android.widget.TextView) holder.itemView.findViewById(R.id.tv_size)).getText().toString());
        // The remove tap reports a CartDeleteRequest built for the row's article, not the product
        // object.
        holder.itemView.findViewById(R.id.img_remove).performClick();
        assertEquals(R.id.removecartlayout, actions.get(0)[0]);
        assertEquals(Long.valueOf(42L), ((CartDeleteRequest) actions.get(0)[1]).getProductArticleId());
    }

    @Test
    public void productAlreadyInTheComboShowsItsRemoveCardInsteadOfTheAddButton() {
        ProductBasicData added = new ProductBasicData();
        added.setProductArticleId(7L);
        added.setBuyerPrice(399);
        added.setMrp(799);
        ProductBasicData other = new ProductBasicData();
        other.setProductArticleId(8L);
        // The set of article ids already in the combo holds only 7, so the first product counts as
        // added and the second does not.
        ComboProductAdapter adapter = new ComboProductAdapter(context, Arrays.asList(added, other),
                new HashSet<>(Collections.singletonList(7L)), false, listener);

        ComboProductAdapter.ComboViewHolder addedRow = bind(adapter, 0);
        // An added row swaps cards: its close card is visible, its add button is gone, and a close
        // tap reports cv_close.
        assertEquals(View.VISIBLE, addedRow.closeCard.getVisibility());
        assertEquals(View.GONE, addedRow.actionButtonCard.getVisibility());
        addedRow.closeCard.performClick();
        assertEquals(R.id.cv_close, actions.get(0)[0]);

        ComboProductAdapter.ComboViewHolder otherRow = bind(adapter, 1);
        assertEquals(View.VISIBLE, otherRow.actionButtonCard.getVisibility());
        // The add tap reports tv_add_to_cart with the product itself; as the second recorded
        // action it sits at index 1.
        otherRow.actionButtonCard.performClick();
        assertEquals(R.id.tv_add_to_cart, actions.get(1)[0]);
        assertSame(other, actions.get(1)[1]);
    }
}
