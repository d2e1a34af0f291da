package com.dorrotia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrotia.LaunchDriver;
import com.dorrotia.R;
import com.dorrotia.activity.MainActivity;
import com.dorrotia.pojo.UserRedirectionData;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.EnterNameFragment;
import backend.AccountState;
import app.ui.HomeFragment;
import app.ui.LoginFragment;
import app.ui.OnboardingFragment;
import app.ui.OtpFragment;
import app.ui.ProductDetailFragment2;
import app.ui.SideMenuFragment;

/** The account jobs (jobs.md §2: 3, 4, 29-35), each done through the launched app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private LaunchDriver driver;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        driver = new LaunchDriver(0);
        main = (MainActivity) driver.launch();
        assertTrue(driver.waitForScreen(HomeFragment.class, 20_000));
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** On the login screen: the mobile number, then the OTP as the SMS Retriever hands it in. */
    private void signInBySms(String mobile) throws Exception {
        assertTrue(driver.waitForScreen(LoginFragment.class, 5_000));
        type(R.id.mobileno, mobile);
        click(R.id.signup_button);
        assertTrue(driver.waitForScreen(OtpFragment.class, 10_000));
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + backend.Shop.OTP + " is your one-time password");
        sms.putExtras(extras);
        main.sendBroadcast(sms);
        LaunchDriver.waitFor(() -> !(driver.shown() instanceof OtpFragment), 10_000);
    }

    /** Job 3: onboarding, sign in by phone and SMS code, back to the pending product; then name capture. */
    @Test
    public void onboardingSignInBySmsResumesThePendingProductThenCapturesTheName() throws Exception {
        UserRedirectionData pending = new UserRedirectionData();
        pending.setProductId("103");
        main.navigateToFragment(155, pending);
        assertTrue(driver.waitForScreen(OnboardingFragment.class, 5_000));
        click(R.id.tv_next);
        click(R.id.tv_next);
        LaunchDriver.waitFor(() -> view(R.id.get_started).isShown(), 2_000);
        click(R.id.get_started);
        signInBySms("9876543210");
        assertTrue(driver.waitForScreen(ProductDetailFragment2.class, 10_000));
        assertTrue(LaunchDriver.waitFor(() -> LaunchDriver.visibleTexts(view(R.id.fragment_main)).contains("Printed Saree"), 10_000));
        assertEquals("919876543210", AccountState.mobile(driver.server.shop()));

        main.navigateToFragment(184, new UserRedirectionData());
        assertTrue(driver.waitForScreen(EnterNameFragment.class, 5_000));
        type(R.id.name, "Asha Rao");
        ((Spinner) view(R.id.static_spinner)).setSelection(2);
        LaunchDriver.waitFor(() -> false, 300);
        click(R.id.btn_submit);
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        assertEquals("Asha Rao", AccountState.name(driver.server.shop()));
    }

    /** Job 4: from the side menu, sign in, log out (switch user), sign in anew and enter the first user's invite code. */
    @Test
    public void sideMenuLogoutSwitchesUserWhoTakesAnInviteCode() throws Exception {
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        click(R.id.tv_login);
        signInBySms("9876543210");
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        String firstUsersCode = ((TextView) view(R.id.tv_code)).getText().toString();
        assertTrue(firstUsersCode.startsWith("DT"));

        click(R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(driver.waitForScreen(LoginFragment.class, 10_000));
        assertFalse(AccountState.loggedIn(driver.server.shop()));
        signInBySms("9123456789");
        assertTrue(driver.waitForScreen(HomeFragment.class, 10_000));
        click(R.id.action_profile);
        assertTrue(driver.waitForScreen(SideMenuFragment.class, 5_000));
        SideMenuFragment menu = (SideMenuFragment) driver.shown();
        click(R.id.tv_having_invite_code);
        assertTrue(menu.inviteCodeDialog.isShowing());
        menu.inviteCodeInput.setText(((TextView) view(R.id.tv_code)).getText());
        menu.checkInviteButton.performClick();
        assertTrue(LaunchDriver.waitFor(() -> menu.inviteCodeErrorCard.isShown(), 10_000));
        assertEquals("This invite code is not valid", menu.inviteCodeErrorText.getText().toString());
        menu.inviteCodeInput.setText(firstUsersCode);
        menu.checkInviteButton.performClick();
        assertTrue(LaunchDriver.waitFor(() -> !menu.inviteCodeDialog.isShowing(), 10_000));
        assertEquals(firstUsersCode, AccountState.invitedBy(driver.server.shop()));
    }
}
