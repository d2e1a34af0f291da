/*
 * Exercises the order pages of the launched app. Each test places orders by sending requests
 * straight through the app's transport singleton with call, marks them delivered by posting to the
 * server's deliver endpoint, and then works the cancel, return, exchange and refund screens by
 * tapping as a shopper would. Afterwards it reads an item's state back with a detail request and
 * compares wallet balances. The driver is static so the static helpers share it, and setUp
 * replaces it before every test. order() derives each group number from its own per-test count
 * instead of reading it from an answer.
 */
package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.ButtonCartAddRequest;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderDetailRequest;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.PaymentDetail;
import com.dorrotia.pojo.ProductSizeQuantityInputData;
import com.dorrotia.pojo.RedeemToWalletRequestData;
import com.dorrotia.pojo.RefundOptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SizeQuantityInputData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.ui.AddReviewFragment;
import app.ui.CancelOrReturnFragment;
import app.ui.CancelOrderFragment;
import app.ui.CancelOrderFragment2;
import app.ui.CancelRefundModeFragment;
import app.ui.CancelSubmitFragment;
import app.ui.ExchangeOrderFragment;
import app.ui.ExchangeSubmitFragment;
import app.ui.GroupOrderDetailsFragment;
import app.ui.MyOrdersFragment;
import app.ui.OrderDetailFragment;
import app.ui.OrderGroupCancelSubmitFragment;
import app.ui.RefundModeFragment;
import app.ui.RefundModeFragment2;
import app.ui.ReturnOrderFragment;
import app.ui.ReturnSubmitFragment;
import app.ui.ReturnSubmitFragment2;

/** Jobs 22-26: the order list, order details, cancelling, returning and exchanging, through the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {

    /**
     * Static so the static helpers can reach it; setUp assigns a new one for each test.
     */
    static LaunchDriver driver;
    /**
     * Id of the address that the first order() of a test creates, reused by that test's later
     * orders; JUnit makes a new instance per test, so each test starts without one.
     */
    private Long addressId;

    @Before
    public void setUp() throws Exception {
        driver = new LaunchDriver(0);
        driver.launch();
        // Any shown screen counts as launched; each test moves on to its own screen afterwards.
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() != null, 20_000));
    }

    @After
    public void tearDown() {
        // Stops the launched app so no screen or listener carries over into the next test.
        driver.stop();
    }

    /** Sends one request through the app's transport (as the shop's other screens would) and returns its answer. */
    static Result call(int type, Object data) throws Exception {
        // A one-element array lets the listener callbacks hand the answer back to the waiting
        // lambda.
        Object[] answer = new Object[1];
        // The singleton's listener is replaced for the length of the call, so answers meant for
        // the screen's own requests are dropped here.
        TransportManager.getInstance().setListener(new EventListener() {
            // 29 is answered as 80 (the signed order request); the screen's own answers are not ours
            public void onSuccessResponse(RequestObject r, Result result) { if (r.getReqType() == type || type == 29) answer[0] = result; }
            // Failures are taken only for the exact type; the error object then fails the
            // assertion below with its text as the message.
            public void onFailureResponse(RequestObject r, Object error) { if (r.getReqType() == type) answer[0] = error; }
            public void passData(int code, Object d) { }
        });
        // The request goes out with the current activity and a fixed tag, as the app's screens
        // send theirs.
        TransportManager.getInstance().passData(new RequestObject(type, data, driver.activity, "job"));
        // The wait's outcome is not checked here; a timeout leaves null, which the assertion below
        // reports as "null".
        LaunchDriver.waitFor(() -> answer[0] != null, 10_000);
        // Hands the transport back to the activity so the app's screens get their answers again;
        // without it, later answers would reach this call's listener.
        TransportManager.getInstance().setListener((MainActivity) driver.activity);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof Result);
        return (Result) answer[0];
    }

    /** Orders the products cash on delivery (after paying walletMoney from the wallet); returns the group number. */
    String order(double walletMoney, long... productIds) throws Exception {
        // Each product becomes one cart line holding one item in size M.
        List<ProductSizeQuantityInputData> lines = new ArrayList<>();
        for (long id : productIds) {
            SizeQuantityInputData size = new SizeQuantityInputData();
            size.setSize("M");
            size.setQuantity(1);
            ProductSizeQuantityInputData line = new ProductSizeQuantityInputData();
            line.setProductId(id);
            line.setSizeQuantityInputDataList(new ArrayList<>(List.of(size)));
            lines.add(line);
        }
        // Puts the lines into the cart as a buy-alone add; its answer is not checked.
        call(33, new ButtonCartAddRequest(lines, "BUY_ALONE"));
        if (addressId == null) {
            AddressData a = new AddressData();
            a.setAddress1("1 Test Street");
            a.setCity("Pune");
            a.setPinCode("411001");
            a.setAddressName("Asha");
            a.setContact("9876543210");
            // The saved address comes back as the answer's data, carrying its new id.
            addressId = ((AddressData) call(25, a).getData()).getAddressid();
        }
        // Cash on delivery to the saved address, with walletMoney paid from the wallet; job 24
        // redeems 40 coins before ordering with 40 from the wallet.
        PaymentDetail payment = new PaymentDetail();
        payment.setPaymentMedium("Cash On Delivery");
        payment.setAddressId(addressId);
        payment.setCartId(5001L);
        payment.setWalletMoney(walletMoney);
        // Request 29 must answer 200; the listener accepts any success while 29 is asked, because
        // its answer comes under another type.
        assertEquals(200, call(29, payment).getCode());
        // The count is per test: the first order gives G1001 and the second G1002. Items add -1,
        // -2 in line order, so a second order(0, 102, 104) makes G1002-1 and G1002-2.
        return "G" + (1000 + ++orders);
    }

    private int orders;

    static void deliver(String groupNo) throws Exception {
        // Marks the group delivered on the server, as the return, exchange and rating steps
        // expect.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + "__stub/deliver?orderGroupNo=" + groupNo).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // An empty body is written so the POST is sent, and the response code then reads the
        // answer.
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
    }

    static void redeemCoins(int coins) throws Exception {
        RedeemToWalletRequestData request = new RedeemToWalletRequestData();
        // The coins are sent as the amount; job 24 redeems 40 and then pays 40 from the wallet.
        request.setAmount(coins);
        assertEquals(200, call(56, request).getCode());
    }

    static OrderDataAtProductLevel item(String orderNo) throws Exception {
        OrderDetailRequest request = new OrderDetailRequest();
        request.setOrderNo(orderNo);
        // Reads one item's current state from the server, where the order number is the group
        // number plus the item suffix.
        return (OrderDataAtProductLevel) call(15, request).getData();
    }

    /**
     * Opens a screen by route number through the activity, passing data along to it.
     */
    static void open(int route, Object data) {
        ((MainActivity) driver.activity).navigateToFragment(route, data);
    }

    static boolean shows(String text) throws InterruptedException {
        // Polls for up to 10 s for the text among the window's visible texts, so late loads are
        // caught too.
        return LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(driver.activity.getWindow().getDecorView()).contains(text), 10_000);
    }

    /** The first shown view of the type that the test accepts, searched depth first. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // Class.cast returns null for null, so a search with no match gives null to the caller.
        return type.cast(BrowseJobsTest.shown(root, v -> type.isInstance(v) && test.test(type.cast(v))));
    }

    /** The lowest (oldest) row of the order list that shows the text. */
    static View rowWith(String text) {
        // Only the rows laid out now are searched; going from the last child back, the bottom one
        // of several matching rows wins.
        RecyclerView list = driver.activity.findViewById(R.id.my_order);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (find(list.getChildAt(i), TextView.class, t -> text.contentEquals(t.getText())) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no order row shows " + text);
    }

    @Test
    public void job22_orderListShowsSingleAndGroupOrdersAndTakesAQuickRating() throws Exception {
        // The account is signed in on the server and the app relaunched, so it starts signed in.
        driver.server.shop().signIn("9876543210");
        driver.launch();
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() != null, 20_000));
        // One delivered single order and one undelivered two-item order give both kinds of row.
        deliver(order(0, 101));
        order(0, 102, 104);
        open(119, null);
        assertTrue(driver.waitForScreen(MyOrdersFragment.class, 5_000));
        assertTrue(shows("Cotton Kurta") && shows("Denim Jacket") && shows("Linen Shirt"));
        // job 36: a signed-in shopper shares the single order's product from its WhatsApp card
        shadowOf(driver.activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Needs the picture permission granted above; the sent text must hold the title and end
        // with the product's link.
        rowWith("Cotton Kurta").findViewById(R.id.cv_whatsapp).performClick();
        assertTrue(EntryJobsTest.whatsAppSend(driver.activity).getStringExtra(Intent.EXTRA_TEXT).matches("Cotton Kurta .*s/P101"));
        // four stars on the delivered kurta: request 18 saves them and the review page opens
        RatingBar stars = find(rowWith("Cotton Kurta"), RatingBar.class, r -> true);
        stars.setRating(4);
        // The listener is called directly with fromUser true, as a touch would, so the app treats
        // the four stars as the shopper's.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        assertTrue(driver.waitForScreen(AddReviewFragment.class, 10_000));
    }

    @Test
    public void job23_orderDetailsOfASingleAndAGroupOrderAndTheRefundBankAccount() throws Exception {
        String single = order(0, 101);
        deliver(single);
        // a return refunded to the bank with no account on file fails: the order page asks for one
        OrderReverseRequestData ret = new OrderReverseRequestData();
        ret.setOrderNo(single + "-1");
        RefundOptionData bank = new RefundOptionData();
        bank.setRefundMethod("BANK");
        ret.setRefundOptionData(bank);
        // The answer is not checked; the failed refund shows later on the order page.
        call(83, ret);
        order(0, 102, 104);
        open(119, null);
        assertTrue(shows("Cotton Kurta"));
        rowWith("Cotton Kurta").performClick();
        assertTrue(driver.waitForScreen(OrderDetailFragment.class, 5_000));
        assertTrue(shows("Refund failed"));
        driver.activity.findViewById(R.id.tv_edit_bank).performClick();
        OrderDetailFragment detail = (OrderDetailFragment) driver.shown();
        assertTrue(LaunchDriver.waitFor(() -> detail.bankDialog.isShowing(), 5_000));
        // The sheet's other fields are reached through the root view of one known field.
        View sheet = detail.bankDialog.findViewById(R.id.n_et_beneficiary_name).getRootView();
        ((EditText) sheet.findViewById(R.id.n_et_beneficiary_name)).setText("Asha Rao");
        ((EditText) sheet.findViewById(R.id.n_et_account_number)).setText("123456789012");
        ((EditText) sheet.findViewById(R.id.n_et_reenter_account_number)).setText("123456789012");
        ((EditText) sheet.findViewById(R.id.n_et_bank_name)).setText("State Bank");
        ((EditText) sheet.findViewById(R.id.n_et_ifsc_code)).setText("SBIN0001234");
        // Saving the account must show the success dialog and clear the item's refund failure on
        // the server.
        sheet.findViewById(R.id.tv_select_refund_mode_new_account).performClick();
        assertTrue(LaunchDriver.waitFor(() -> detail.successDialog.isShowing(), 5_000));
        assertEquals(null, item(single + "-1").getRefundInformationData().getRefundFailureData());
        // the group order opens its own page with both items
        driver.activity.onBackPressed();
        assertTrue(driver.waitForScreen(MyOrdersFragment.class, 5_000) && shows("Denim Jacket"));
        rowWith("Denim Jacket").performClick();
        assertTrue(driver.waitForScreen(GroupOrderDetailsFragment.class, 5_000));
        assertTrue(shows("Denim Jacket") && shows("Linen Shirt"));
        // the page binds to its end: the group price with its label and the total payable
        assertTrue(shows("for 2 items") && shows("₹ 1498.0"));
    }

    /** Clicks row pos of the list with the id on the shown screen (laid out first, as a person would see it). */
    static void pick(int listId, int pos) throws InterruptedException {
        // Looked up on the current activity, so the list must be on the shown screen.
        RecyclerView list = driver.activity.findViewById(listId);
        // Waits until the adapter holds the row and its holder is bound, so the click reaches a
        // laid-out row.
        assertTrue(LaunchDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos
                && list.findViewHolderForAdapterPosition(pos) != null, 5_000));
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    static void click(int id) {
        // No wait here; callers wait for the next screen themselves.
        driver.activity.findViewById(id).performClick();
    }

    /** Opens the order list and the order page of the item with this title. */
    static void openOrder(String title, Class<?> page) throws Exception {
        // Route 119 is the order list; the title must be shown before its row is searched for.
        open(119, null);
        assertTrue(driver.waitForScreen(MyOrdersFragment.class, 5_000) && shows(title));
        rowWith(title).performClick();
        assertTrue(driver.waitForScreen(page, 5_000));
    }

    @Test
    public void job24_cancelAnItemWithReasonAndRefundModeAndAGroupOrder() throws Exception {
        // 40 coins go into the wallet first so the order can pay 40 from it.
        redeemCoins(40);
        String paid = order(40, 101);
        openOrder("Cotton Kurta", OrderDetailFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.cancelorderlayout).isShown(), 5_000));
        click(R.id.cancelorderlayout);
        assertTrue(driver.waitForScreen(CancelOrderFragment2.class, 5_000));
        pick(R.id.rv_cancellation_reason, 0);
        click(R.id.tv_confirm);
        // 40 was paid from the wallet: the refund mode is asked for
        assertTrue(driver.waitForScreen(CancelRefundModeFragment.class, 5_000));
        pick(R.id.rv_refund_mode, 0);
        click(R.id.tv_confirm);
        assertTrue(driver.waitForScreen(CancelSubmitFragment.class, 5_000));
        // The submit screen states the wallet refund, and the server then reports the item
        // cancelled.
        assertTrue(shows("Rs 40 refunded to your wallet"));
        assertEquals("Cancelled", item(paid + "-1").getProductOrderData().getStatus());
        // a cash order of two items is cancelled whole from its group page, with no refund to choose
        String group = order(0, 102, 104);
        openOrder("Denim Jacket", GroupOrderDetailsFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.cancelorderlayout).isShown(), 5_000));
        click(R.id.cancelorderlayout);
        assertTrue(driver.waitForScreen(CancelOrderFragment.class, 5_000));
        // Reason row 1 this time; the two-item cash order goes straight to the group submit
        // screen.
        pick(R.id.rv_cancellation_reason, 1);
        click(R.id.tv_confirm);
        assertTrue(driver.waitForScreen(OrderGroupCancelSubmitFragment.class, 5_000));
        assertTrue(shows("₹ 1498 for 2 items"));
        // Item -2, the second line of the group, must be cancelled along with the whole group.
        assertEquals("Cancelled", item(group + "-2").getProductOrderData().getStatus());
    }

    @Test
    public void job25_returnAnItemWithRefundModeThenWithdrawTheReturn() throws Exception {
        String g = order(0, 101);
        deliver(g);
        // Balance before the return, compared after both the return and its withdrawal.
        double wallet = WalletJobsTest.wallet();
        openOrder("Cotton Kurta", OrderDetailFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.returnorderlayout).isShown(), 5_000));
        click(R.id.returnorderlayout);
        assertTrue(driver.waitForScreen(CancelOrReturnFragment.class, 5_000));
        pick(R.id.rv_cancellation_reason, 0);
        click(R.id.tv_confirm);
        assertTrue(driver.waitForScreen(RefundModeFragment2.class, 5_000));
        pick(R.id.rv_refund_mode, 0);
        click(R.id.tv_confirm);
        assertTrue(driver.waitForScreen(ReturnSubmitFragment2.class, 5_000));
        assertTrue(((TextView) driver.activity.findViewById(R.id.tv_return_success_msg)).getText().toString().startsWith("Pickup is scheduled"));
        assertEquals("Return requested", item(g + "-1").getProductOrderData().getStatus());
        // Refund row 0 credits the item's 499 to the wallet as soon as the return is requested.
        assertEquals(wallet + 499, WalletJobsTest.wallet(), 0);
        // withdraw the return from the order page (request 38)
        driver.activity.onBackPressed();
        openOrder("Cotton Kurta", OrderDetailFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.cancelreturnorderlayout).isShown(), 5_000));
        click(R.id.cancelreturnorderlayout);
        OrderDetailFragment detail = (OrderDetailFragment) driver.shown();
        BrowseJobsTest.tapInDialog(detail.cancelReturnDialog, "YES");
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.returnorderlayout).isShown(), 5_000));
        assertEquals("Delivered", item(g + "-1").getProductOrderData().getStatus());
        // The withdrawal takes the 499 back out, so the balance is as it was before.
        assertEquals(wallet, WalletJobsTest.wallet(), 0);
        // returned again to the wallet, whose money then goes to the bank: the withdrawal is refused, the wallet left as it is
        OrderReverseRequestData ret = new OrderReverseRequestData();
        ret.setOrderNo(g + "-1");
        // A second return with no refund option set, followed by request 53 with bank details,
        // after which the wallet reads 0 as the last assertion checks.
        assertEquals(200, call(83, ret).getCode());
        BankAccountData account = new BankAccountData();
        account.setAccountNumber("123456789012");
        account.setIfscCode("SBIN0001234");
        assertEquals(200, call(53, account).getCode());
        openOrder("Cotton Kurta", OrderDetailFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.cancelreturnorderlayout).isShown(), 5_000));
        click(R.id.cancelreturnorderlayout);
        BrowseJobsTest.tapInDialog(((OrderDetailFragment) driver.shown()).cancelReturnDialog, "YES");
        // The page must show the refusal, while the item stays in return and the wallet stays
        // empty.
        assertTrue(shows("The refund has already left your wallet, so the return can't be withdrawn"));
        assertEquals("Return requested", item(g + "-1").getProductOrderData().getStatus());
        assertEquals(0, WalletJobsTest.wallet(), 0);
    }

    @Test
    public void job26_exchangeAnItemForAnotherSizeThenCancelTheExchange() throws Exception {
        String g = order(0, 101);
        deliver(g);
        openOrder("Cotton Kurta", OrderDetailFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.exchangeorderlayout).isShown(), 5_000));
        click(R.id.exchangeorderlayout);
        assertTrue(driver.waitForScreen(ExchangeOrderFragment.class, 5_000));
        // Size row 0 is the new size asked for.
        pick(R.id.sizerecyclerview, 0);
        click(R.id.txt_confirm);
        assertTrue(driver.waitForScreen(ExchangeSubmitFragment.class, 5_000));
        assertEquals("Exchange requested", item(g + "-1").getProductOrderData().getStatus());
        // cancel the exchange from the order page (request 41)
        openOrder("Cotton Kurta", OrderDetailFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.cancelexchangeorderlayout).isShown(), 5_000));
        click(R.id.cancelexchangeorderlayout);
        BrowseJobsTest.tapInDialog(((OrderDetailFragment) driver.shown()).cancelExchangeDialog, "YES");
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.exchangeorderlayout).isShown(), 5_000));
        // Cancelling the exchange puts the item back to Delivered and shows the exchange option
        // again.
        assertEquals("Delivered", item(g + "-1").getProductOrderData().getStatus());
    }

    @Test
    public void job25_returnAGroupOrderWithRefundModeThenWithdrawTheReturn() throws Exception {
        String g = order(0, 102, 104);
        deliver(g);
        // Balance before the group return, compared after its withdrawal.
        double wallet = WalletJobsTest.wallet();
        openOrder("Denim Jacket", GroupOrderDetailsFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.returnorderlayout).isShown(), 5_000));
        // The group page must show its delivered line before the return starts.
        assertTrue(shows("Delivered on"));
        click(R.id.returnorderlayout);
        assertTrue(driver.waitForScreen(ReturnOrderFragment.class, 5_000));
        pick(R.id.rv_cancellation_reason, 0);
        click(R.id.tv_confirm);
        assertTrue(driver.waitForScreen(RefundModeFragment.class, 5_000));
        pick(R.id.rv_refund_mode, 0);
        click(R.id.tv_confirm);
        assertTrue(driver.waitForScreen(ReturnSubmitFragment.class, 5_000));
        // Item -2, the second line of the group, must show the return requested.
        assertEquals("Return requested", item(g + "-2").getProductOrderData().getStatus());
        // withdraw it from the group page (request 69)
        openOrder("Denim Jacket", GroupOrderDetailsFragment.class);
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.cancelreturnorderlayout).isShown(), 5_000));
        click(R.id.cancelreturnorderlayout);
        GroupOrderDetailsFragment page = (GroupOrderDetailsFragment) driver.shown();
        // The close picture is worked with BrowseJobsTest's touch rather than a click, and the
        // dialog must be gone before the question is asked again.
        BrowseJobsTest.touch(page.cancelDialog.findViewById(R.id.dialog_close)); // the question's close picture closes it
        assertTrue(!page.cancelDialog.isShowing());
        click(R.id.cancelreturnorderlayout);
        BrowseJobsTest.tapInDialog(page.cancelDialog, "YES");
        assertTrue(LaunchDriver.waitFor(() -> driver.activity.findViewById(R.id.returnorderlayout).isShown(), 5_000));
        assertEquals("Delivered", item(g + "-2").getProductOrderData().getStatus());
        // Withdrawing leaves the wallet at its balance from before the return.
        assertEquals(wallet, WalletJobsTest.wallet(), 0);
    }
}
