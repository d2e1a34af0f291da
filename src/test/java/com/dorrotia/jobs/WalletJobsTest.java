/*
 * Drives the launched app under Robolectric through the wallet, bank-account and rewards screens,
 * mixing taps on the UI with direct backend calls. Each test gets a new LaunchDriver in
 * OrderJobsTest's static driver field, which the helpers here and the OrderJobsTest helpers they
 * call share, so setUp must run before any of them. Backend calls set up or check state: redeem
 * fills the wallet from coins, while wallet() and bankName() read the balance and the saved bank
 * name back. Screens are awaited by fragment class and dialogs by their visible text, each with a
 * timeout, so a missing step fails an assertion instead of hanging. The qualifier gives the device
 * a 2000dp-high screen.
 */
package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.RedeemToWalletRequestData;
import com.dorrotia.pojo.WalletData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AddBankAccountFragment;
import app.ui.BankConfirmFragment;
import app.ui.EditBankAccountFragment;
import app.ui.EditBankAccountFragment2;
import app.ui.LoginFragment;
import app.ui.OtpFragment;
import app.ui.RedeemSuccessFragment;
import app.ui.RewardsFragment;
import app.ui.SelectBankAccountFragment;
import app.ui.WalletFragment4;
import backend.Shop;

/** Jobs 27-28: the wallet and its bank account, and redeeming reward coins, through the launched app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WalletJobsTest {

    @Before
    public void setUp() throws Exception {
        // Replaces the driver in OrderJobsTest's static field; type, dialog checks and both tests
        // read it from there, so a test never sees the previous test's launch.
        OrderJobsTest.driver = new LaunchDriver(0);
        OrderJobsTest.driver.launch();
        // The launch counts as ready only once some screen is shown, waited for up to 20 s; a
        // slower launch fails setUp.
        assertTrue(LaunchDriver.waitFor(() -> OrderJobsTest.driver.shown() != null, 20_000));
    }

    @After
    public void tearDown() {
        // Stops this test's launch so the next setUp starts a new one.
        OrderJobsTest.driver.stop();
    }

    static double wallet() throws Exception {
        // The answer's data is cast to WalletData, so an answer of another type throws and fails
        // the test; the total comes back as a double, which the tests compare with a delta of 0.
        return ((WalletData) OrderJobsTest.call(51, null).getData()).getTotalAmount();
    }

    static void redeem(int coins) throws Exception {
        RedeemToWalletRequestData request = new RedeemToWalletRequestData();
        request.setAmount(coins);
        // The redemption must be answered with code 200, so a refused amount fails here rather
        // than later as a wrong balance.
        assertEquals(200, OrderJobsTest.call(56, request).getCode());
    }

    /**
     * Casts whatever the current activity holds under the id; an id that activity lacks gives null
     * and a NullPointerException. The text is set in one step, not typed key by key.
     */
    static void type(int id, String text) {
        ((EditText) OrderJobsTest.driver.activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both account-number fields with the same digits, then taps continue; used on both the
     * add and the edit screen, which share these view ids.
     */
    static void bankForm(String bankName) {
        type(R.id.et_beneficiary_name, "Asha Rao");
        type(R.id.et_account_number, "123456789012");
        type(R.id.et_reenter_account_number, "123456789012");
        type(R.id.et_bank_name, bankName);
        type(R.id.et_ifsc_code, "SBIN0001234");
        OrderJobsTest.click(R.id.tv_continue);
    }

    /** Waits for the newest dialog to show the text. */
    static boolean dialogSays(String text) throws InterruptedException {
        // Looks up the latest dialog again on every poll, because none may exist yet or a newer
        // one may replace it; the text must be among the texts visible in a showing dialog within
        // 5 s, else this returns false and the caller's assertTrue fails.
        return LaunchDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && LaunchDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5_000);
    }

    static String bankName() throws Exception {
        // The answer's data is cast to BankAccountData, so with no account saved the cast or the
        // name may fail the test.
        return ((BankAccountData) OrderJobsTest.call(52, null).getData()).getBankName();
    }

    @Test
    public void job27_walletTransfersToANewBankAccountThenTheSavedOneAndEditsIt() throws Exception {
        LaunchDriver driver = OrderJobsTest.driver;
        // Puts 40 in the wallet first, so the first transfer below must report exactly Rs 40.
        redeem(40);
        OrderJobsTest.open(206, null);
        assertTrue(driver.waitForScreen(WalletFragment4.class, 5_000) && OrderJobsTest.shows("Coins redeemed"));
        // no account yet: add one, confirm it, and the wallet goes to the bank (53)
        OrderJobsTest.click(R.id.tv_transfer_to_bank);
        assertTrue(driver.waitForScreen(AddBankAccountFragment.class, 5_000));
        bankForm("State Bank");
        assertTrue(driver.waitForScreen(BankConfirmFragment.class, 5_000));
        OrderJobsTest.click(R.id.ll_confirm_bank_account);
        assertTrue(dialogSays("Rs 40 sent to your bank account"));
        BrowseJobsTest.tapInDialog(ShadowDialog.getLatestDialog(), "OK");
        assertEquals(0, wallet(), 0);
        // The account typed into the add form is what was saved.
        assertEquals("State Bank", bankName());
        // with an account on file the transfer goes to it (54)
        redeem(10);
        OrderJobsTest.open(206, null);
        assertTrue(driver.waitForScreen(WalletFragment4.class, 5_000));
        OrderJobsTest.click(R.id.tv_transfer_to_bank);
        // With an account saved, the transfer opens the select screen instead of the add form.
        assertTrue(driver.waitForScreen(SelectBankAccountFragment.class, 5_000));
        OrderJobsTest.click(R.id.tv_submit);
        assertTrue(dialogSays("Rs 10 sent to your bank account"));
        // The whole balance left, so the wallet is back to 0.
        assertEquals(0, wallet(), 0);
        // edit the account and transfer (55), or edit it alone from the wallet (75)
        OrderJobsTest.click(R.id.ll_edit_bank_Account);
        assertTrue(driver.waitForScreen(EditBankAccountFragment.class, 5_000));
        bankForm("Union Bank");
        // The wallet is already empty here, so editing and transferring reports that, yet the bank
        // name must still change.
        assertTrue(dialogSays("Your wallet is empty"));
        assertEquals("Union Bank", bankName());
        OrderJobsTest.open(206, null);
        assertTrue(driver.waitForScreen(WalletFragment4.class, 5_000));
        OrderJobsTest.click(R.id.tv_edit_bank_account);
        assertTrue(driver.waitForScreen(EditBankAccountFragment2.class, 5_000));
        // a pause while typing keeps the typed bank name
        type(R.id.et_bank_name, "Canara Bank");
        // Pauses and resumes the activity after typing, then checks that the typed name, not the
        // saved one, is submitted.
        driver.controller.pause().resume();
        OrderJobsTest.click(R.id.tv_continue);
        assertTrue(dialogSays("Bank account saved"));
        assertEquals("Canara Bank", bankName());
    }

    @Test
    public void job28_rewardsShowCoinsAndHistoryAndRedeemToTheWallet() throws Exception {
        LaunchDriver driver = OrderJobsTest.driver;
        // the rewards tab asks a guest to sign in first, then opens
        OrderJobsTest.open(179, null);
        assertTrue(driver.waitForScreen(LoginFragment.class, 5_000));
        type(R.id.mobileno, "9876543210");
        OrderJobsTest.click(R.id.signup_button);
        assertTrue(driver.waitForScreen(OtpFragment.class, 10_000));
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        // The broadcast mimics an SMS Retriever result whose message holds Shop.OTP, so the OTP
        // screen completes without the code being typed.
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + Shop.OTP + " is your one-time password");
        driver.activity.sendBroadcast(sms);
        // 50 is the balance a new user starts with, shown once sign-in leads on to the rewards
        // screen.
        assertTrue(driver.waitForScreen(RewardsFragment.class, 10_000) && OrderJobsTest.shows("50"));
        assertTrue(OrderJobsTest.shows("300")); // the milestone: 50 coins and 25 for each of 10 friends still to invite
        OrderJobsTest.click(R.id.tv_usable);
        // The explainer text must match word for word, including the Rs 10 and Rs 99 figures.
        assertTrue(dialogSays("All your coins are usable: pay a coin for each Rs 10 of a deal's price above Rs 99, or redeem 10 or more to your wallet at Rs 1 a coin."));
        BrowseJobsTest.tapInDialog(ShadowDialog.getLatestDialog(), "Close");
        OrderJobsTest.click(R.id.cv_transaction);
        assertTrue(dialogSays("Welcome bonus"));
        // Dismissed directly, as this dialog is not closed by a button tap here.
        ShadowDialog.getLatestDialog().dismiss();
        OrderJobsTest.click(R.id.cv_withdraw_amount);
        android.app.Dialog withdraw = ShadowDialog.getLatestDialog();
        assertTrue(withdraw.isShowing());
        ((EditText) withdraw.findViewById(R.id.et_rapid_coin)).setText("20");
        BrowseJobsTest.tapInDialog(withdraw, "Withdraw");
        assertTrue(driver.waitForScreen(RedeemSuccessFragment.class, 5_000));
        OrderJobsTest.click(R.id.tv_continue_to_rapidwallet);
        assertTrue(driver.waitForScreen(WalletFragment4.class, 5_000) && OrderJobsTest.shows("Coins redeemed"));
        // Redeeming 20 coins on a wallet that started empty leaves it at 20, one rupee per coin.
        assertEquals(20, wallet(), 0);
    }
}
