/*
 * Robolectric tests for the order-list, order-journey and refund-option adapters, each bound on a
 * themed context outside any activity. Each test builds adapters from plain data objects, creates
 * and binds holders through one helper, then checks the texts, visibility and child adapters of
 * the holders. A recording listener turns every (viewId, data) callback into an entry in a shared
 * list, so a test can tell reports made while binding from reports made by a later click by their
 * place in that list.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderStatusJourneyData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundOptionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.listener.DataListener;
import sequence.SequenceStep;

/** Rules of the order list rows, the order journey steps and the refund options, bound on their own layouts. */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdaptersTest {

    /**
     * The application context is wrapped in AppTheme so that inflating the rows can resolve the
     * theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Each listener call is appended in order. Tests read index 0 for the first report and size()
     * - 1 for the latest. JUnit makes a new instance for each test, so the list starts empty every
     * time.
     */
    private final List<Object[]> actions = new ArrayList<>();
    private final DataListener listener = (viewId, data) -> actions.add(new Object[]{viewId, data});

    /**
     * The position is also passed as the view type, so an adapter that picks its layout by view
     * type gets the same number as the position. The FrameLayout only serves as the inflation
     * parent and is never attached.
     */
    private <H extends RecyclerView.ViewHolder> H bind(RecyclerView.Adapter<H> adapter, int position) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(context), position);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Builds an order of the given type with one product and a group price of 1200, giving the
     * adapters a size, quantity and prices to format.
     */
    private static OrderGroupBasicData order(String type) {
        ProductOrderData product = new ProductOrderData();
        product.setSize("M");
        product.setQuantity(1);
        product.setPurchasePrice(1200);
        product.setMrp(1999);
        OrderGroupBasicData order = new OrderGroupBasicData();
        order.setOrderType(type);
        order.setOrderGroupNo("G1");
        order.setGroupPrice(1200);
        order.setProductOrderDataList(new ArrayList<>(Collections.singletonList(product)));
        return order;
    }

    /**
     * The price shown is the group price minus the prepaid saving plus the COD charge: 1200 - 60 +
     * 40 = 1180, written as "₹ 1180" with a space after the sign. With this date colour code the
     * red icon shows and the green one is hidden.
     */
    @Test
    public void groupRowShowsPriceLessSavingPlusCodChargeAndReportsTheGroup() {
        OrderGroupBasicData group = order("GROUP");
        group.setCodCharge(40);
        PrepaidDiscountData discount = new PrepaidDiscountData();
        discount.setSavingAmount(60);
        PaymentAdditionalData extras = new PaymentAdditionalData();
        extras.setPrepaidDiscountData(discount);
        group.setPaymentAdditionalData(extras);
        DateColorData date = new DateColorData();
        date.setDate("12 Jan");
        date.setColorCode("#EF1F1F");
        group.setDateColorData(date);

        OrderGroupAdapter.OrderGroupViewHolder row = bind(new OrderGroupAdapter(context, Collections.singletonList(group), listener), 0);

        assertEquals("₹ 1180", row.groupPriceText.getText().toString());
        assertEquals(View.VISIBLE, row.redRoundIcon.getVisibility());
        assertEquals(View.GONE, row.greenRoundIcon.getVisibility());
        // A GROUP order lists its products through a nested OrderProductAdapter.
        assertTrue(row.productsList.getAdapter() instanceof OrderProductAdapter);
        // A tap on the whole row reports ll_group_level, and assertSame requires the very order
        // object that was bound rather than a copy.
        row.itemView.performClick();
        assertEquals(R.id.ll_group_level, actions.get(0)[0]);
        assertSame(group, actions.get(0)[1]);
    }

    /**
     * A SINGLE order hides the group-level layout, uses MyOrderAdapter for its product list and
     * reports R.id.linearlayout on a tap, again with the same object.
     */
    @Test
    public void singleRowListsItsProductThroughMyOrderAdapterAndReportsTheOrder() {
        OrderGroupBasicData single = order("SINGLE");

        OrderGroupAdapter.OrderGroupViewHolder row = bind(new OrderGroupAdapter(context, Collections.singletonList(single), listener), 0);

        assertEquals(View.GONE, row.groupLevelLayout.getVisibility());
        assertTrue(row.singleProductsList.getAdapter() instanceof MyOrderAdapter);
        row.itemView.performClick();
        assertEquals(R.id.linearlayout, actions.get(0)[0]);
        assertSame(single, actions.get(0)[1]);
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, including
     * subclasses, in pre-order. This lets the test read what a SequenceStep shows without knowing
     * its child views.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * The first step has both side texts and must show them joined as "(Mon) 12 Jan". The second
     * has only sideText2 and must show just "11 Jan", with no empty parentheses.
     */
    @Test
    public void journeyStepAnchorJoinsBothSideTexts() {
        OrderStatusJourneyData shipped = new OrderStatusJourneyData();
        shipped.setTitleText("Shipped");
        shipped.setSideText1("Mon");
        shipped.setSideText2("12 Jan");
        OrderStatusJourneyData packed = new OrderStatusJourneyData();
        packed.setTitleText("Packed");
        packed.setSideText2("11 Jan");
        OrderStatusSequenceAdapter adapter = new OrderStatusSequenceAdapter(Arrays.asList(shipped, packed));

        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // A fresh SequenceStep is used for each item so that texts from the first binding cannot
        // show up in the second list.
        SequenceStep step = new SequenceStep(context);
        adapter.bindStep(step, adapter.getItem(0));
        texts(step, first);
        step = new SequenceStep(context);
        adapter.bindStep(step, adapter.getItem(1));
        texts(step, second);

        // contains() ignores the title and any other texts. The message argument prints everything
        // that was collected if the check fails.
        assertTrue(first.toString(), first.contains("(Mon) 12 Jan"));
        assertTrue(second.toString(), second.contains("11 Jan"));
    }

    @Test
    public void refundOptionsPreselectTheFirstAndReportTheOneTapped() {
        RefundOptionData wallet = new RefundOptionData();
        wallet.setHeader("Wallet");
        RefundOptionData bank = new RefundOptionData();
        bank.setHeader("Bank account");
        RefundOptionAdapter adapter = new RefundOptionAdapter(context, Arrays.asList(wallet, bank), listener);

        // Binding position 0 by itself reports the wallet option, so the first option is
        // preselected and announced before any tap.
        RefundOptionAdapter.ViewHolder first = bind(adapter, 0);
        RefundOptionAdapter.ViewHolder second = bind(adapter, 1);

        assertTrue(first.getRadioButton().isChecked());
        assertSame(wallet, actions.get(0)[1]);
        // A tap on the second row reports select_reason with the bank option. The test reads the
        // last entry because binding has already added reports.
        second.itemView.performClick();
        assertEquals(R.id.select_reason, actions.get(actions.size() - 1)[0]);
        assertSame(bank, actions.get(actions.size() - 1)[1]);
    }
}
