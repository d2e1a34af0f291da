package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrotia.network.TransportManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.RequestObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsManager;
import app.config.AppPreferences;
import app.listener.ViewEventListener;

/**
 * Base of the app's activities: analytics and the upload of the tracked events (request 34), and
 * the app-wide broadcasts (connectivity, incoming SMS) handed to a {@link ViewEventListener}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    static final String SMS_RETRIEVED = SmsRetriever.SMS_RETRIEVED_ACTION;
    static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final long FIRST_RETRY_DELAY = 4000;
    private static final Pattern OTP = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private BroadcastReceiver broadcastReceiver;
    /** Halves after each retry of a failed event upload; at 500 ms or less no retry is left. */
    private long retryDelay = FIRST_RETRY_DELAY;
    private ArrayList<EventData> lastEvents;
    private String lastEventUrl;

    public void trackEvent(EventData event) {
        AnalyticsManager.getInstance(this, true).track(event);
    }

    /** Sends the events tracked so far to the configured event collector, if there is one. */
    public void flushEvents() {
        ArrayList<EventData> events = AnalyticsManager.getInstance(this, true).takePendingEvents();
        String eventUrl = AppPreferences.getInstance(this).getEventUrl();
        if (events.isEmpty() || eventUrl == null)
            return;
        lastEvents = events;
        lastEventUrl = eventUrl;
        sendEvents(events, eventUrl);
    }

    private void sendEvents(ArrayList<EventData> events, String eventUrl) {
        TransportManager.getInstance().passData(new RequestObject(34, events, eventUrl, this, "storeEvents"));
    }

    public void disableEventTracking() {
        AnalyticsManager.getInstance(this, true).setEnabled(false);
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    /** Sends the last event batch again after the current delay, and halves the delay. */
    public void retryRequest() {
        if (lastEvents == null)
            return;
        ArrayList<EventData> events = lastEvents;
        String eventUrl = lastEventUrl;
        long delay = retryDelay;
        retryDelay = delay / 2;
        new Handler(Looper.getMainLooper()).postDelayed(() -> sendEvents(events, eventUrl), delay);
    }

    public void onRetrySuccess() {
        retryDelay = FIRST_RETRY_DELAY;
        lastEvents = null;
        lastEventUrl = null;
    }

    /**
     * Hands connectivity changes (data: the intent) and incoming SMS (data: the code in its text,
     * a String) to the listener until the activity pauses.
     */
    public void registerBroadcastListener(ViewEventListener listener) {
        unregisterBroadcastListener();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (SMS_RETRIEVED.equals(action) || SMS_RECEIVED.equals(action))
                    listener.onBroadcastReceived(action, otpFrom(intent));
                else
                    listener.onBroadcastReceived(action, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE);
        filter.addAction(SMS_RETRIEVED);
        filter.addAction(SMS_RECEIVED);
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        else
            registerReceiver(broadcastReceiver, filter);
    }

    private void unregisterBroadcastListener() {
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            broadcastReceiver = null;
        }
    }

    /** The first run of 4 to 6 digits in the SMS text, or null. */
    static String otpFrom(Intent intent) {
        StringBuilder text = new StringBuilder();
        if (SMS_RETRIEVED.equals(intent.getAction())) {
            String message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null)
                text.append(message);
        } else {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages != null)
                for (SmsMessage message : messages)
                    if (message != null && message.getMessageBody() != null)
                        text.append(message.getMessageBody());
        }
        Matcher matcher = OTP.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterBroadcastListener();
    }
}
