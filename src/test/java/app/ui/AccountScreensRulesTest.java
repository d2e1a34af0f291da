/*
 * Robolectric tests for the side menu, the safety-and-policies list and the saved-address screens,
 * each hosted in a small AppCompat activity that implements EventBus. The host records every
 * navigateToFragment and handleEvent call, so a test adds a fragment, idles the looper, taps views
 * and then checks the recorded screen ids and data objects. Before each test the AppPreferences
 * singleton is rebuilt with a logged-out user. After each test the cached policies in AppSession
 * are cleared so they cannot leak into the next test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.SafetyAndPoliciesData;
import com.dorrotia.pojo.SafetyData;
import com.dorrotia.pojo.UserData;
import com.dorrotia.pojo.UserRedirectionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.AddressAdapter2;
import app.config.AppPreferences;
import app.config.AppSession;
import app.listener.EventBus;

/** Rules of the side menu, policies and saved-address screens that hold before the main activity exists. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensRulesTest {

    /** A host that records what the screens ask the router for. */
    public static class Host extends AppCompatActivity implements EventBus {
        /**
         * Each navigation request as {fragmentId, data}, in call order.
         */
        public final List<Object[]> screens = new ArrayList<>();
        /**
         * Each event as {eventCode, data}, in call order, including events the screens send while
         * being set up.
         */
        public final List<Object[]> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place when the activity and
            // its fragments inflate their views.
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

    @Before
    public void guestUser() {
        // Clearing the static instance makes getInstance build a new one, so user data stored by
        // an earlier test does not carry over.
        AppPreferences.instance = null;
        UserData guest = new UserData();
        guest.setIsLoggedIn(false);
        guest.setMobileNumber("919876543210");
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserData(guest);
    }

    @After
    public void clearSession() {
        // AppSession keeps the policies cached after a test ends, so they are reset here.
        AppSession.getInstance().setSafetyAndPoliciesData(null);
    }

    /**
     * The host goes through setup() to resume. commitNow adds the fragment synchronously, and
     * idling the main looper runs any work posted while its views were created.
     */
    private Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void sideMenuOffersLoginToAGuestAndSendsTheAddressCardThroughLogin() {
        SideMenuFragment menu = SideMenuFragment.newInstance();
        Host host = show(menu);
        // A guest sees the login entry, while the logout entry and the share card stay hidden.
        assertEquals(View.VISIBLE, menu.loginView.getVisibility());
        assertEquals(View.GONE, menu.logoutView.getVisibility());
        assertEquals(View.GONE, menu.shareCard.getVisibility());

        // Tapping the address card asks for screen 168 and passes a UserRedirectionData whose
        // fragment name is 141, so the address screen is reached only after that step.
        menu.rootView.findViewById(R.id.cv_address).performClick();
        assertEquals(168, host.screens.get(0)[0]);
        assertEquals(141, ((UserRedirectionData) host.screens.get(0)[1]).getFragmentName());

        RecyclerView second = menu.menuListSecondary;
        // A RecyclerView creates its view holders only during layout. Without measure and layout,
        // findViewHolderForAdapterPosition returns null. 1000 × 2000 pixels leaves room for the
        // rows used here.
        second.measure(0, 0);
        second.layout(0, 0, 1000, 2000);
        second.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row at position 1 of the secondary menu asks for screen 152.
        assertEquals(152, host.screens.get(1)[0]);
    }

    @Test
    public void cachedPoliciesOpenTheTappedPageAndIgnoreAPageWithoutUrl() {
        SafetyAndPoliciesData policies = new SafetyAndPoliciesData();
        SafetyData terms = new SafetyData("Terms", "http://localhost/pages/terms");
        // The first page has a null URL and the second has one. The list is cached in AppSession
        // before the screen is created, so the screen reads it from there.
        policies.setSafetyDataList(new ArrayList<>(Arrays.asList(new SafetyData("Draft", null), terms)));
        AppSession.getInstance().setSafetyAndPoliciesData(policies);
        SafetyAndPoliciesFragment screen = (SafetyAndPoliciesFragment) SafetyAndPoliciesFragment.newInstance();
        Host host = show(screen);

        RecyclerView list = screen.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A tap on the page without a URL records no navigation at all.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(host.screens.isEmpty());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The page with a URL opens screen 134 and hands over the same SafetyData object.
        assertEquals(134, host.screens.get(0)[0]);
        assertSame(terms, host.screens.get(0)[1]);
    }

    @Test
    public void editFormStartsFilledAndAnAddressRowEditOpensTheEditScreen() {
        AddressData saved = new AddressData();
        saved.setAddressid(7L);
        saved.setAddressName("Asha Rao");
        saved.setAddress1("12 MG Road");
        saved.setCity("Pune");
        saved.setPinCode("411001");
        saved.setState("MH");
        saved.setContact("919812345678");
        // The saved address comes with its id and a contact number in the 12-digit "91…" form.
        AddressFragment form = (AddressFragment) AddressFragment.newInstance(saved);
        Host host = show(form);
        // The stored contact 919812345678 appears as its last ten digits, and with every field
        // filled the continue button starts enabled.
        assertEquals("9812345678", form.mobileField.getText().toString());
        assertEquals("411001", form.pinCodeField.getText().toString());
        assertTrue(form.continueButton.isEnabled());
        // Showing the form sends event 5002 with 140 as its data. findFirst().get() throws if no
        // such event was recorded.
        assertEquals(140, host.events.stream().filter(e -> (int) e[0] == 5002).findFirst().get()[1]);

        SelectAddressFragment2 list = SelectAddressFragment2.newInstance();
        // The list fragment is never attached, so its event bus is set by hand. The fragment is
        // then passed to the adapter as its callback.
        list.eventBus = host;
        AddressAdapter2 adapter = new AddressAdapter2(host, new ArrayList<>(Arrays.asList(saved)), list);
        AddressAdapter2.AddressViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        // The row text is address1, a line break, then city-pin followed by a comma and the state
        // with no space in between.
        assertEquals("12 MG Road\nPune-411001,MH", row.getSelectedAddressText().getText().toString());
        // The edit button asks for screen 226 and passes the very AddressData that was bound.
        row.getEditButton().performClick();
        assertEquals(226, host.screens.get(0)[0]);
        assertSame(saved, host.screens.get(0)[1]);
    }
}
