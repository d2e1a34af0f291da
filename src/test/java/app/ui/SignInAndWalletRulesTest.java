/*
 * Robolectric tests for onboarding, wallet and coin history rows, the add-bank-account form and
 * login number entry, hosted in a small activity that records what the screens ask for. The host
 * implements EventBus and stores each navigateToFragment and handleEvent call, so a test drives
 * the views and then checks the recorded screen id and data. The AppPreferences singleton is reset
 * before each test, and a test stores the user data a screen needs before creating that screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrotia.R;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.MoneyData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.TransactionHistory;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.TransactionHistoryAdapter;
import app.adapter.WalletHistoryAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.EventBus;

/** Rules of the sign-in and wallet screens that hold before the main activity exists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInAndWalletRulesTest {

    /** A host that records what the screens ask the router for. */
    public static class Host extends AppCompatActivity implements EventBus {
        /**
         * Each navigation request as {fragmentId, data}, in call order.
         */
        public final List<Object[]> screens = new ArrayList<>();
        public final List<Object[]> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so that the hosted fragments inflate with
            // it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void navigateToFragment(int fragmentId, Object data) {
            screens.add(new Object[]{fragmentId, data});
        }

        @Override
        public void handleEvent(int eventCode, Object data) {
            events.add(new Object[]{eventCode, data});
        }
    }

    /**
     * A themed context for adapter rows inflated outside the host activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Before
    public void freshPreferences() {
        // A null instance makes the next getInstance build fresh preferences, dropping user data
        // stored by an earlier test.
        AppPreferences.instance = null;
    }

    /**
     * commitNow attaches the fragment synchronously, and idling the looper runs work posted while
     * its view was built.
     */
    private Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void onboardingStartOnTheLastPageSendsALoggedOutUserToLoginWithTheRedirection() {
        UserData user = new UserData();
        user.setIsLoggedIn(false);
        // The stored user is logged out, which decides where the start button leads.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserData(user);
        UserRedirectionData redirection = new UserRedirectionData();
        OnboardingFragment onboarding = OnboardingFragment.newInstance(redirection);
        Host host = show(onboarding);

        ViewPager pager = onboarding.rootView.findViewById(R.id.vp_onboarding);
        assertEquals(3, pager.getAdapter().getCount());
        // The test jumps to the last of the three pages (index 2) without animation, then idles
        // the looper so the page-change handling runs before the button's visibility is checked.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, onboarding.startButton.getVisibility());
        onboarding.startButton.performClick();

        // The start tap asks for screen 168 and passes on the same redirection object the screen
        // was created with.
        assertEquals(168, host.screens.get(0)[0]);
        assertSame(redirection, host.screens.get(0)[1]);
    }

    @Test
    public void historyRowsSignDebitsAndCreditsAndReportATappedCoinEntry() {
        MoneyData debit = new MoneyData();
        debit.setIsDebited(true);
        debit.setAmount(150);
        MoneyData credit = new MoneyData();
        credit.setAmount(40);
        // The credit leaves isDebited at its default, so it must be shown as a credit.
        WalletHistoryAdapter wallet = new WalletHistoryAdapter(Arrays.asList(debit, credit));
        WalletHistoryAdapter.WalletViewHolder debitRow = wallet.onCreateViewHolder(new FrameLayout(context), 0);
        wallet.onBindViewHolder(debitRow, 0);
        WalletHistoryAdapter.WalletViewHolder creditRow = wallet.onCreateViewHolder(new FrameLayout(context), 0);
        wallet.onBindViewHolder(creditRow, 1);
        // A debit of 150 shows as "-₹150.0" in the colour #A82100, and the credit of 40 as
        // "+₹40.0". Amounts keep one decimal place here.
        assertEquals("-₹150.0", debitRow.amountText.getText().toString());
        assertEquals(Color.parseColor("#A82100"), debitRow.amountText.getCurrentTextColor());
        assertEquals("+₹40.0", creditRow.amountText.getText().toString());

        // This list is kept separate because only TransactionHistoryAdapter gets this listener.
        List<Object[]> taps = new ArrayList<>();
        TransactionHistory coins = new TransactionHistory();
        coins.setAmount(25);
        TransactionHistoryAdapter history = new TransactionHistoryAdapter(context,
                new ArrayList<>(Arrays.asList(coins)), (viewId, data) -> taps.add(new Object[]{viewId, data}));
        TransactionHistoryAdapter.TransactionViewHolder row = history.onCreateViewHolder(new FrameLayout(context), 0);
        history.onBindViewHolder(row, 0);
        // A coin entry of 25 shows as "+25", with no currency sign and no decimals, unlike the
        // wallet rows.
        assertEquals("+25", row.amount.getText().toString());
        // A tap reports ll_earning_history with the same TransactionHistory object.
        row.itemView.performClick();
        assertEquals(R.id.ll_earning_history, taps.get(0)[0]);
        assertSame(coins, taps.get(0)[1]);
    }

    @Test
    public void bankFormStopsAtAMismatchedReentryAndHandsAValidAccountToTheConfirmScreen() {
        // The form is created with its constructor, without a factory method or arguments.
        AddBankAccountFragment form = new AddBankAccountFragment();
        Host host = show(form);
        form.accountNumberEdit.setText("123456789012");
        // The re-entered number differs only in its last digit.
        form.reenterAccountEdit.setText("123456789013");
        form.beneficiaryEdit.setText("Asha Rao");
        form.bankNameEdit.setText("State Bank");
        form.ifscEdit.setText("sbin0001234");
        View continueButton = form.rootView.findViewById(R.id.tv_continue);

        continueButton.performClick();
        // A mismatch puts an error on the re-entry field and does not navigate, even though every
        // other field is filled.
        assertNotNull(form.reenterAccountEdit.getError());
        assertTrue(host.screens.isEmpty());

        form.reenterAccountEdit.setText("123456789012");
        continueButton.performClick();
        // Once both numbers match, the form asks for screen 210 with a BankAccountData. The IFSC
        // typed as "sbin0001234" arrives upper-cased as "SBIN0001234".
        assertEquals(210, host.screens.get(0)[0]);
        BankAccountData account = (BankAccountData) host.screens.get(0)[1];
        assertEquals("123456789012", account.getAccountNumber());
        assertEquals("SBIN0001234", account.getIfscCode());
    }

    @Test
    public void loginDropsThe91PrefixOfAPastedTwelveDigitNumber() {
        // Login reads the stored user and the cached policies, so both are filled, even if empty,
        // before the screen is created.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserData(new UserData());
        AppSession.getInstance().setSafetyAndPoliciesData(new SafetyAndPoliciesData());
        LoginFragment login = (LoginFragment) LoginFragment.newInstance(new UserRedirectionData());
        show(login);

        EditText number = login.mobileNumberInput;
        // A 12-digit number that starts with 91 is cut to its last ten digits as soon as it is
        // set.
        number.setText("919876543210");
        assertEquals("9876543210", number.getText().toString());
        // A 12-digit number that does not start with 91 is left as typed.
        number.setText("981234567890");
        assertEquals("981234567890", number.getText().toString());
    }
}
