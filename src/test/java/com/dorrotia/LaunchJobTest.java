/*
 * Launches the app from its launcher activity against a fresh StubServer and checks two starts. On
 * a normal start, MainActivity reaches HomeFragment and shows a product text that comes from the
 * server. When the server fails its next request with 502, MainActivity ends up on
 * AppLaunchFragment instead.
 */
package com.dorrotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrotia.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppLaunchFragment;
import app.ui.HomeFragment;

/** Job 1: app launch, from the launcher activity through the backend stand-in to the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    private LaunchDriver driver;

    @After
    public void tearDown() {
        // The driver is still null when its constructor threw, and then there is no server to
        // stop.
        if (driver != null) driver.stop();
    }

    @Test
    public void launchLandsOnTheHomeFeedWithTheServersProducts() throws Exception {
        driver = new LaunchDriver(0);
        Activity activity = driver.launch();
        assertTrue(activity instanceof MainActivity);
        // Both conditions are polled together because the home screen can appear before the
        // server's products are bound; "Cotton Kurta" must match one TextView's whole text.
        assertTrue(LaunchDriver.waitFor(() -> driver.shown() instanceof HomeFragment
                && LaunchDriver.visibleTexts(activity.getWindow().getDecorView()).contains("Cotton Kurta"), 20_000));
    }

    @Test
    public void serverDownOnLaunchOpensTheLaunchFallbackScreen() throws Exception {
        driver = new LaunchDriver(0);
        // Set before launch() so that the first request the app makes during start gets the 502.
        driver.server.failNext(502);
        Activity activity = driver.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(driver.waitForScreen(AppLaunchFragment.class, 10_000));
        // Checks that the activity's own record of the current screen agrees with the fragment
        // manager, not only which fragment class is shown.
        assertEquals(211, ((MainActivity) activity).currentFragmentId);
    }
}
