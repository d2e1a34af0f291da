/*
 * Each test starts from MainActivity already showing HomeFragment, drives the app through view
 * ids, dialogs and navigateToFragment codes, then checks both the screen and what the server's
 * shop saved, read through AccountState. The small helpers find, click, type and read views in
 * main's window. signInBySms delivers the OTP as an SMS Retriever broadcast, and orderTo posts
 * straight to the server over HTTP. Every wait goes through LaunchDriver.waitFor, so the main
 * looper keeps running while the test polls. tearDown stops the driver, which clears the base URL
 * override and stops the server.
 */
package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.fcm.ShopFirebaseMessagingService;
import com.dorrotia.pojo.HelpAndSupportData;
import com.dorrotia.pojo.UserRedirectionData;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AboutUsFragment;
import app.ui.AddressFragment;
import app.ui.CategoriesFragment;
import app.ui.ChangePasswordFragment;
import app.ui.EditAddressFragment2;
import app.ui.EditAddressFragment3;
import app.ui.EditProfileFragment;
import app.ui.EnterNameFragment;
import app.ui.GetCallFromUsFragment;
import app.ui.HelpAndSupportFragment;
import app.ui.HomeFragment;
import app.ui.LoginFragment;
import app.ui.NotificationFragment;
import app.ui.OnboardingFragment;
import app.ui.OrderDetailFragment;
import app.ui.OtpFragment;
import app.ui.ProductDetailFragment2;
import app.ui.RateUsFragment;
import app.ui.SafetyAndPoliciesFragment;
import app.ui.SelectAddressFragment2;
import app.ui.ShoppingCartFragment;
import app.ui.SideMenuFragment;
import app.ui.WebViewFragment;
import app.util.AppUtils;
import backend.AccountState;

/** The account jobs (jobs.md §2: 3, 4, 29-35), each done through the launched app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new driver and server for every test, created in launch() and stopped in tearDown.
     */
    private LaunchDriver driver;
    /**
     * The cast fails at once if the launch follows the app to any activity other than
     * MainActivity.
     */
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        driver = new LaunchDriver(0);
        main = (MainActivity) driver.launch();
        // Tests begin only once the home screen is up, so their first bottom-tab clicks act on a
        // ready shell.
        assertTrue(driver.waitForScreen(HomeFragment.class, 20_000));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private View view(int id) {
        // Searches only the activity's own view tree; views inside dialogs are reached through the
        // dialog or through fields of the fragment that shows it.
        return main.findViewById(id);
    }

    private void click(int id) {
        // Listeners run synchronously, but screens they open and server replies they wait on
        // arrive later, so callers follow a click with a waitFor.
        view(id).performClick();
    }

    /**
     * setText fires the field's text watchers, so typing can itself start work, such as the
     * pincode lookup in the address test.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private String text(int id) {
        // The id must name a TextView or subclass, or the cast throws.
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shows(String text) {
        // Exact match against the whole text of one shown TextView under the fragment container,
        // not a substring; the expected address texts below therefore include their embedded
        // newline.
        return LaunchDriver.visibleTexts(view(R.id.fragment_main)).contains(text);
    }

    /** A row of one of the side menu's two lists. */
    private View menuRow(int list, int position) throws InterruptedException {
        RecyclerView rows = (RecyclerView) view(list);
        // Rows outside the visible area have no view holder until they are scrolled to and laid
        // out, which the looper does inside waitFor.
        rows.scrollToPosition(position);
        LaunchDriver.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null, 2_000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** One product ordered cash on delivery to the address, as the checkout sends it to the shop (bag, then payment). */
    private void orderTo(long addressId) throws Exception {
        // The two calls go in the checkout's order: product 101 into the bag first, then
        // cash-on-delivery payment naming the address, which turns the bag into an order.
        for (String[] call : new String[][]{{"addToButtonCart", "{\"productQuantitySizeInputDataList\":[{\"productId\":101}]}"},
                {"processPaymentUsingPaymentDetail", "{\"paymentMedium\":\"Cash On Delivery\",\"addressId\":" + addressId + "}"}}) {
            // The call name is appended directly to baseUrl(), so the base URL has to end with a
            // path separator.
            HttpURLConnection http = (HttpURLConnection) new URL(driver.server.baseUrl() + call[0]).openConnection();
            http.setRequestMethod("POST");
            // Without doOutput the connection refuses to open an output stream for the JSON body.
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(call[1].getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code sends the request and waits for the reply; a non-200 stops
            // the test before the payment call.
            assertEquals(200, http.getResponseCode());
        }
        // Exactly one order, because this test's shop had none before these two calls.
        assertEquals(1, driver.server.shop().orderCount());
    }

    /** On the login screen: the mobile number, then the OTP as the SMS Retriever hands it in. */
    private void signInBySms(String mobile) throws Exception {
        // Precondition: the caller has just done something that sends the app to its login gate.
        assertTrue(driver.waitForScreen(LoginFragment.class, 5_000));
        type(R.id.mobileno, mobile);
        click(R.id.signup_button);
        assertTrue(driver.waitForScreen(OtpFragment.class, 10_000));
        // Builds the broadcast the retriever would send: a success status plus a message text
        // containing Shop.OTP.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + backend.Shop.OTP + " is your one-time password");
        sms.putExtras(extras);
        main.sendBroadcast(sms);
        // The result is not asserted here; each caller asserts which screen comes after the OTP
        // screen.
        LaunchDriver.waitFor(() -> !(driver.shown() instanceof OtpFragment), 10_000);
    }

    /** Job 3: onboarding, sign in by phone and SMS code, back to the pending product; then name capture. */
    @Test
    public void onboardingSignInBySmsResumesThePendingProductThenCapturesTheName() throws Exception {
        // A pending product (id 103) is handed over with code 155, which here opens
        // OnboardingFragment, so that sign-in can return to that product.
        UserRedirectionData pending = new UserRedirectionData();
        pending.setProductId("103");
        main.navigateToFragment(155, pending);
        assertTrue(driver.waitForScreen(OnboardingFragment.class, 5_000));
        // Two taps on Next page through the onboarding until the get_started button is shown.
        click(R.id.tv_next);
        click(R.id.tv_next);
        LaunchDriver.waitFor(() -> view(R.id.get_started).isShown(), 2_000);
        click(R.id.get_started);
        signInBySms("9876543210");
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(view(R.id.fragment_main)).contains("Printed Saree"), 10_000));
        // The server stores the number with 91 in front: "9876543210" is saved as "919876543210".
        assertEquals("919876543210", AccountState.mobile(driver.server.shop()));

        // Code 184 opens the name capture screen, EnterNameFragment.
        main.navigateToFragment(184, new UserRedirectionData());
        assertTrue(driver.waitForScreen(EnterNameFragment.class, 5_000));
        type(R.id.name, "Asha Rao");
        ((Spinner) view(R.id.static_spinner)).setSelection(2);
        // Lets the spinner's selection callback run before the form is submitted.
        LaunchDriver.waitFor(() -> false, 300);
        click(R.id.btn_submit);
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        assertEquals("Asha Rao", AccountState.name(driver.server.shop()));
    }

    /** Job 4: from the side menu, sign in, log out (switch user), sign in anew and enter the first user's invite code. */
    @Test
    public void sideMenuLogoutSwitchesUserWhoTakesAnInviteCode() throws Exception {
        // The profile tab of the bottom navigation opens the side menu.
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        click(R.id.tv_login);
        signInBySms("9876543210");
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // The first user's invite code is read before logout, because the menu shows the code of
        // whoever is signed in.
        String firstUsersCode = ((TextView) view(R.id.tv_code)).getText().toString();
        assertTrue(firstUsersCode.startsWith("DT"));

        click(R.id.tv_logout);
        // the question's close control closes it from its picture too (the menu listens on the card)
        BrowseJobsTest.touch(BrowseJobsTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ImageView));
        // Closing the prompt through its picture must not log out; the second tap on logout opens
        // a fresh prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.tv_logout);
        BrowseJobsTest.tapInDialog(ShadowDialog.getLatestDialog(), "Yes");
        assertTrue(driver.waitForScreen(LoginFragment.class, 10_000));
        // The server's user flag confirms that the logout reached the shop, not only the screen.
        assertFalse(AccountState.loggedIn(driver.server.shop()));
        signInBySms("9123456789");
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        SideMenuFragment menu = (SideMenuFragment) driver.shown();
        click(R.id.tv_having_invite_code);
        assertTrue(menu.inviteCodeDialog.isShowing());
        // The second user first enters their own code, which the server rejects; the error card
        // and its text show while the dialog stays open.
        menu.inviteCodeInput.setText(((TextView) view(R.id.tv_code)).getText());
        menu.checkInviteButton.performClick();
        assertTrue(LaunchDriver.waitFor(() -> menu.inviteCodeErrorCard.isShown(), 10_000));
        assertEquals("This invite code is not valid", menu.inviteCodeErrorText.getText().toString());
        menu.inviteCodeInput.setText(firstUsersCode);
        menu.checkInviteButton.performClick();
        // The first user's code is accepted: the dialog closes and the shop records that code as
        // the inviter.
        assertTrue(LaunchDriver.waitFor(() -> !menu.inviteCodeDialog.isShowing(), 10_000));
        assertEquals(firstUsersCode, AccountState.invitedBy(driver.server.shop()));
    }

    /** Job 29: the profile (name, email) behind the side menu's login gate, a new mobile number by OTP, then a new password. */
    @Test
    public void profileIsSavedAndThePasswordChanged() throws Exception {
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // Tapping the profile header while signed out passes through login and then lands on
        // EditProfileFragment.
        click(R.id.img_profile_nav_header);
        signInBySms("9876543210");
        assertTrue(driver.waitForScreen(EditProfileFragment.class, 10_000));
        // The form shows the number as typed, without the 91 the server adds.
        assertEquals("9876543210", ((TextView) view(R.id.mobileno)).getText().toString());
        type(R.id.name, "Asha Rao");
        type(R.id.emailId, "asha@example.com");
        click(R.id.save);
        assertTrue(LaunchDriver.waitFor(() -> !(driver.shown() instanceof EditProfileFragment), 10_000));
        assertEquals("Asha Rao", AccountState.name(driver.server.shop()));
        assertEquals("asha@example.com", AccountState.email(driver.server.shop()));

        // Code 125 reopens the profile, which must show the name saved on the server.
        main.navigateToFragment(125, null);
        assertTrue(driver.waitForScreen(EditProfileFragment.class, 5_000));
        assertEquals("Asha Rao", ((TextView) view(R.id.name)).getText().toString());
        type(R.id.mobileno, "9123456789");
        click(R.id.VerifyOtp);
        assertTrue(driver.waitForScreen(OtpFragment.class, 10_000));
        ((OtpFragment) driver.shown()).otpInput.setText(backend.Shop.OTP);
        click(R.id.otp_confirm);
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof EditProfileFragment && "9123456789".equals(text(R.id.mobileno)), 10_000));
        // The new number is saved with the same 91 prefix.
        assertEquals("919123456789", AccountState.mobile(driver.server.shop()));
        click(R.id.changePassword);
        assertTrue(driver.waitForScreen(ChangePasswordFragment.class, 5_000));
        type(R.id.oldPassword, "none");
        type(R.id.newPassword, "secret12");
        type(R.id.confirmPassword, "secret12");
        click(R.id.tv_change_password);
        assertTrue(driver.waitForScreen(EditProfileFragment.class, 10_000));
        // The shop stores the MD5 of the new password as AppUtils.md5 computes it, so the check
        // compares against that value and not the plain text.
        assertEquals(AppUtils.md5("secret12"), AccountState.password(driver.server.shop()));
    }

    /** Job 30: saved addresses behind the side menu's card: add, edit, confirm for coins, remove. */
    @Test
    public void savedAddressesAreAddedEditedConfirmedForCoinsAndRemoved() throws Exception {
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        click(R.id.cv_address);
        signInBySms("9876543210");
        assertTrue(driver.waitForScreen(SelectAddressFragment2.class, 10_000));
        // A newly signed-in user has no addresses, so the empty-state card is shown.
        assertTrue(LaunchDriver.waitFor(() -> view(R.id.cv_no_address).isShown(), 5_000));
        click(R.id.addnewaddress);
        assertTrue(driver.waitForScreen(AddressFragment.class, 5_000));
        type(R.id.name, "Asha Rao");
        type(R.id.edit_pincode, "560001");
        // The pincode alone fills the city from the server's answer: for 560001 the city field
        // must read "City 560".
        assertTrue(LaunchDriver.waitFor(() -> "City 560".equals(text(R.id.et_city)), 5_000));
        type(R.id.address, "12 MG Road");
        type(R.id.address2, "Near the park");
        click(R.id.Continue);
        assertTrue(driver.waitForScreen(SelectAddressFragment2.class, 10_000));
        // The card joins the two address lines with a space, then a newline, then city-pincode and
        // the state.
        assertTrue(LaunchDriver.waitFor(() -> shows("12 MG Road Near the park\nCity 560-560001,Stand-in State"), 5_000));

        click(R.id.edit_address);
        // The edit form opens prefilled, and only the first address line is changed.
        assertTrue(driver.waitForScreen(EditAddressFragment3.class, 5_000));
        type(R.id.address, "14 MG Road");
        click(R.id.Continue);
        assertTrue(driver.waitForScreen(SelectAddressFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> shows("14 MG Road Near the park\nCity 560-560001,Stand-in State"), 5_000));
        // The edit replaced the saved address rather than adding another, so the shop still holds
        // exactly one.
        assertEquals(1, AccountState.addresses(driver.server.shop()).size());

        // with an order to the address, the home feed's order block offers to confirm its delivery address for coins
        orderTo(AccountState.addresses(driver.server.shop()).get(0).get("addressid").getAsLong());
        // The balance is read before confirming, so the later check measures the 20-coin award
        // alone.
        int coins = AccountState.coins(driver.server.shop());
        click(R.id.home);
        BrowseJobsTest.tapOnHome(driver, main.getString(R.string.home_share_location), false);
        assertTrue(driver.waitForScreen(EditAddressFragment2.class, 5_000));
        // The confirmation form is prefilled with the edited first line.
        assertEquals("14 MG Road", text(R.id.address));
        click(R.id.Continue);
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        // Confirming the delivery address adds exactly 20 coins to the shop's balance.
        assertEquals(coins + 20, AccountState.coins(driver.server.shop()));

        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        click(R.id.cv_address);
        assertTrue(driver.waitForScreen(SelectAddressFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> shows("14 MG Road Near the park\nCity 560-560001,Stand-in State"), 5_000));
        click(R.id.tv_delete_address);
        // The remove prompt is reached through the fragment's own fields because it is a dialog
        // outside the activity's view tree.
        SelectAddressFragment2 list = (SelectAddressFragment2) driver.shown();
        assertTrue(list.removeDialog.isShowing());
        list.deleteButton.performClick();
        assertTrue(LaunchDriver.waitFor(() -> view(R.id.cv_no_address).isShown(), 10_000));
        // The empty-state card on screen and an empty address map on the server both confirm the
        // removal.
        assertTrue(AccountState.addresses(driver.server.shop()).isEmpty());
    }

    /** Job 31: the shell: bottom tabs, the toolbar's title and back icon, back to the root and its exit prompt. */
    @Test
    public void shellMovesByTabsToolbarAndBack() throws Exception {
        click(R.id.action_categories);
        assertTrue(driver.waitForScreen(CategoriesFragment.class, 5_000));
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // The bottom navigation stays visible on the side menu.
        assertTrue(view(R.id.bottom_navigation).isShown());
        click(R.id.action_cart);
        assertTrue(driver.waitForScreen(ShoppingCartFragment.class, 5_000));
        // The cart screen shows the toolbar variant with a title instead.
        assertTrue(view(R.id.toolbar_home).isShown());
        assertEquals("Shopping Cart", text(R.id.textheader));
        click(R.id.side_menu);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // Opening the side menu from the toolbar icon also checks the profile tab, keeping the
        // tabs in step with the screen.
        assertTrue(((BottomNavigationView) view(R.id.bottom_navigation)).getMenu().findItem(R.id.action_profile).isChecked());
        click(R.id.home);
        assertTrue(driver.waitForScreen(HomeFragment.class, 5_000));
        // Going home resets navigation to the root: one back-stack entry remains.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());

        // Back on the root asks before leaving; the positive button must finish the activity.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(LaunchDriver.waitFor(main::isFinishing, 2_000));
    }

    /** Job 32: pushes received by the messaging service are listed in the inbox; an order push opens the order. */
    @Test
    public void notificationInboxListsPushesAndOpensTheOrderOne() throws Exception {
        // setupService creates the service and runs its onCreate; each push is then handed in
        // directly as a "data" JSON payload.
        ShopFirebaseMessagingService service = Robolectric.setupService(ShopFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("data",
                "{\"notificationId\":7,\"notificationType\":\"HOME\",\"smallText\":\"Weekend sale\",\"bigText\":\"Up to 50% off\"}").build());
        // The order push is actionable and carries its orderNo in notificationDataJson, a JSON
        // string escaped inside the outer JSON.
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("data",
                "{\"notificationId\":8,\"notificationType\":\"ORDER_DETAIL\",\"actionable\":true,\"smallText\":\"Order shipped\","
                        + "\"bigText\":\"Your order G1001 is on its way\",\"notificationDataJson\":\"{\\\"orderNo\\\":\\\"G1001-1\\\"}\"}").build());

        // Code 178 opens the notification inbox.
        main.navigateToFragment(178, null);
        assertTrue(driver.waitForScreen(NotificationFragment.class, 5_000));
        assertTrue(LaunchDriver.waitFor(() -> shows("Weekend sale") && shows("Your order G1001 is on its way"), 5_000));
        RecyclerView list = (RecyclerView) view(R.id.rec_notification);
        // The list shows the newest push first: row 1 is the HOME push, which must leave the inbox
        // on screen, and row 0 is the order push.
        list.getChildAt(1).performClick();
        // Gives any navigation the tap might start time to happen before the test asserts that
        // none did.
        LaunchDriver.waitFor(() -> false, 300);
        assertTrue(driver.shown() instanceof NotificationFragment);
        list.getChildAt(0).performClick();
        assertTrue(driver.waitForScreen(OrderDetailFragment.class, 5_000));
        // The orderNo from the nested JSON must reach the order the detail screen opens.
        assertEquals("G1001-1", OrderDetailFragment.currentOrder.getNotificationData().get("orderNo"));
    }

    /** Job 33: help from the side menu (support mail), then a call-back request for a day and time slot. */
    @Test
    public void helpMailsSupportAndACallBackIsRequested() throws Exception {
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // Position 2 of the first side-menu list opens help and support.
        menuRow(R.id.rv_side_menu_1, 2).performClick();
        assertTrue(driver.waitForScreen(HelpAndSupportFragment.class, 5_000));
        assertTrue(LaunchDriver.waitFor(() -> "support@localhost".equals(text(R.id.tv_email)), 5_000));
        // The help data the server returned is kept and passed to the call-back form through code
        // 154.
        HelpAndSupportData help = ((HelpAndSupportFragment) driver.shown()).helpData;
        click(R.id.ll_email);
        // The tap starts an intent whose EXTRA_INTENT holds the mail intent, as a chooser wraps
        // it.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        main.navigateToFragment(154, help);
        assertTrue(driver.waitForScreen(GetCallFromUsFragment.class, 5_000));
        GetCallFromUsFragment form = (GetCallFromUsFragment) driver.shown();
        // contactInput wraps its EditText, so the text goes to the inner field.
        form.contactInput.getEditText().setText("9876543210");
        click(R.id.tv_GetCallFromUsActivity_dateValue);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, the same as DatePickerDialog's, so the fields pass
        // through unchanged.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The time slots are filled only after a date is chosen; position 1 must give the
        // "10:00-12:00" slot checked below.
        LaunchDriver.waitFor(() -> form.timeSpinner.getCount() > 1, 2_000);
        form.timeSpinner.setSelection(1);
        // Lets the spinner's selection callback run before submitting.
        LaunchDriver.waitFor(() -> false, 300);
        click(R.id.tv_GetCallFromUsActivity_submit);
        assertTrue(LaunchDriver.waitFor(() -> !AccountState.callRequests(driver.server.shop()).isEmpty(), 5_000));
        JsonObject call = AccountState.callRequests(driver.server.shop()).get(0);
        assertEquals("9876543210", call.get("contactNumber").getAsString());
        assertEquals("10:00-12:00", call.get("timeSlot").getAsString());
        // Locale.ROOT keeps the expected date's digits and format independent of the default
        // locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(tomorrow.getTime()), call.get("requestedDate").getAsString());
    }

    /** Job 34: about us and our policies from the side menu; a policy opens its web page. */
    @Test
    public void aboutUsAndPoliciesShowAndAPolicyOpensItsPage() throws Exception {
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // In the second side-menu list, row 0 opens about us and row 1 opens the policies.
        menuRow(R.id.rv_side_menu_2, 0).performClick();
        assertTrue(driver.waitForScreen(AboutUsFragment.class, 5_000));
        assertTrue(LaunchDriver.waitFor(() -> shows("A stand-in shop for trying the app."), 5_000));
        assertEquals("About us", text(R.id.textheader));
        click(R.id.side_menu);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        menuRow(R.id.rv_side_menu_2, 1).performClick();
        assertTrue(driver.waitForScreen(SafetyAndPoliciesFragment.class, 5_000));
        assertTrue(LaunchDriver.waitFor(() -> shows("Privacy policy") && shows("Terms of use"), 5_000));
        ((RecyclerView) view(R.id.recyclerview)).getChildAt(1).findViewById(R.id.safety).performClick();
        assertTrue(driver.waitForScreen(WebViewFragment.class, 5_000));
        assertEquals("Terms of use", text(R.id.textheader));
        // The web view must have been asked to load the policy's page, which is the server's base
        // URL plus "pages/terms".
        assertEquals(driver.server.baseUrl() + "pages/terms", shadowOf(((WebViewFragment) driver.shown()).webView).getLastLoadedUrl());
    }

    /** Job 35: the side menu's rate dialog sends a lover to the store listing; the rate screen saves the ratings. */
    @Test
    public void rateDialogOpensTheStoreAndTheRateScreenSavesRatings() throws Exception {
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        // Row 0 of the first side-menu list opens the rate dialog.
        menuRow(R.id.rv_side_menu_1, 0).performClick();
        SideMenuFragment menu = (SideMenuFragment) driver.shown();
        assertTrue(menu.rateUsDialog.isShowing());
        // "Love it" starts a view intent to the app's store listing, built from the package name,
        // and closes the dialog.
        BrowseJobsTest.tapInDialog(menu.rateUsDialog, "Love it");
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(menu.rateUsDialog.isShowing());

        // Code 146 opens the rate screen.
        main.navigateToFragment(146, null);
        assertTrue(driver.waitForScreen(RateUsFragment.class, 5_000));
        RateUsFragment rate = (RateUsFragment) driver.shown();
        // Lets the screen finish loading any earlier ratings so they do not overwrite the values
        // set next.
        LaunchDriver.waitFor(() -> false, 300);
        rate.rbAppExperience.setRating(5);
        rate.rbProductPrice.setRating(4);
        rate.rbDeliveryExperience.setRating(3);
        rate.etReview.setText("Quick delivery & fair prices");
        rate.tvSubmit.performClick();
        // The save is asynchronous, so the test polls until the feedback key appears in the shop's
        // record.
        assertTrue(LaunchDriver.waitFor(() -> AccountState.appExperience(driver.server.shop()).has("feedback"), 5_000));
        JsonObject saved = AccountState.appExperience(driver.server.shop());
        // A zero delta works because whole star ratings come through as exact doubles.
        assertEquals(5, saved.get("appExperience").getAsDouble(), 0);
        assertEquals(3, saved.get("deliveryExperience").getAsDouble(), 0);

        main.onBackPressed();
        main.navigateToFragment(146, null);
        // Reopening gives a new fragment instance that must load the saved ratings back from the
        // server; price 4 and the review text prove it.
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof RateUsFragment && driver.shown() != rate
                && ((RateUsFragment) driver.shown()).rbProductPrice.getRating() == 4, 5_000));
        assertEquals("Quick delivery & fair prices", ((RateUsFragment) driver.shown()).etReview.getText().toString());
    }
}
