/*
 * Robolectric tests that run BaseActivity through its lifecycle, register a recording broadcast
 * listener and send app-wide broadcasts through the activity. Each send is followed by draining
 * the main looper so that the receivers have run before the test checks what arrived. Connectivity
 * changes arrive with a Boolean. A retrieved SMS arrives with just its code, and only when it
 * carries Play services' send permission and the activity has not been paused.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide broadcasts reach the activity's ViewEventListener in the form MainActivity turns
 * into passData codes: connectivity (5007) as a Boolean, an OTP SMS (5003) as the code's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityBroadcastTest {

    /**
     * Each (action, data) pair passed to the registered listener, in arrival order.
     */
    private final List<Object[]> received = new ArrayList<>();

    /**
     * setup() drives the activity through create, start and resume. The listener is then
     * registered on the resumed activity.
     */
    private BaseActivity listeningActivity(ActivityController<BaseActivity> controller) {
        BaseActivity activity = controller.setup().get();
        activity.registerBroadcastListener((action, data) -> received.add(new Object[]{action, data}));
        return activity;
    }

    /**
     * Robolectric delivers sendBroadcast through the main looper. idle() runs those pending
     * deliveries so that received is filled before any assertion.
     */
    private void send(BaseActivity activity, Intent intent) {
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeArrivesAsConnectedFlag() {
        BaseActivity activity = listeningActivity(Robolectric.buildActivity(BaseActivity.class));

        // The intent carries no extras. The test requires only that the data is a Boolean, not its
        // value.
        send(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals(1, received.size());
        assertEquals("android.net.conn.CONNECTIVITY_CHANGE", received.get(0)[0]);
        assertTrue(received.get(0)[1] instanceof Boolean);
    }

    @Test
    public void retrievedSmsArrivesAsItsOtpUntilPause() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        BaseActivity activity = listeningActivity(controller);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        Bundle extras = new Bundle();
        // A success status plus the message text is the payload the SmsRetriever API defines for a
        // retrieved SMS.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> 482913 is your DorroTia OTP, valid for 10 min. FA+9qCX9VSu");
        sms.putExtras(extras);

        send(activity, sms); // from an app without Play services' send permission: dropped
        // The permission is granted to the application, so the second send passes the check that
        // dropped the first one.
        shadowOf(activity.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        send(activity, sms);
        // After pause, the third send must not reach the listener. A count of exactly one shows
        // both the permission drop and the drop after pause.
        controller.pause();
        send(activity, sms);

        assertEquals(1, received.size());
        assertEquals("com.google.android.gms.auth.api.phone.SMS_RETRIEVED", received.get(0)[0]);
        // Only the six-digit code "482913" from the message text is passed on, not the whole
        // message.
        assertEquals("482913", received.get(0)[1]);
    }
}
