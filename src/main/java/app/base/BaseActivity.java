package app.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.RequestObject;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsManager;
import app.config.AppPreferences;
import app.listener.ViewEventListener;
import app.util.AppUtils;

/**
 * Base of the app's activities: analytics with the batched upload of events (request type 34) and
 * its retry, and the app-wide broadcasts (connectivity, OTP SMS) handed to one ViewEventListener.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String ACTION_CONNECTIVITY_CHANGE = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final String ACTION_SMS_RETRIEVED = SmsRetriever.SMS_RETRIEVED_ACTION;
    public static final String ACTION_SMS_RECEIVED = Telephony.Sms.Intents.SMS_RECEIVED_ACTION;

    private static final long FIRST_RETRY_DELAY = 1000L, MAX_RETRY_DELAY = 60000L;
    private static final Pattern OTP = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver broadcastReceiver;
    private ArrayList<EventData> unsentEvents;
    private long retryDelay = FIRST_RETRY_DELAY;

    public void trackEvent(EventData event) {
        if (event != null)
            AnalyticsManager.getInstance(this, true).track(event);
    }

    /** Sends the events tracked so far to the event server in one batch. */
    public void flushEvents() {
        ArrayList<EventData> events = AnalyticsManager.getInstance(this, true).takePendingEvents();
        if (unsentEvents != null) {
            events.addAll(0, unsentEvents);
            unsentEvents = null;
        }
        if (!events.isEmpty())
            sendEvents(events);
    }

    private void sendEvents(ArrayList<EventData> events) {
        unsentEvents = events;
        String eventUrl = AppPreferences.getInstance(this).getEventUrl();
        if (eventUrl == null)
            return;
        TransportManager.getInstance().passData(new RequestObject(34, events, eventUrl, this, "storeEvents"));
    }

    public void disableEventTracking() {
        AnalyticsManager.getInstance(this, true).setEnabled(false);
    }

    /** The wait before the next resend of the failed batch; 0 when no batch awaits a resend. */
    public long getRetryDelay() {
        return unsentEvents == null ? 0L : retryDelay;
    }

    /** Resends the failed batch after getRetryDelay(), then doubles the delay (up to a minute). */
    public void retryRequest() {
        final ArrayList<EventData> events = unsentEvents;
        if (events == null)
            return;
        handler.postDelayed(() -> {
            if (unsentEvents == events)
                sendEvents(events);
        }, retryDelay);
        retryDelay = Math.min(retryDelay * 2, MAX_RETRY_DELAY);
    }

    /** The batch arrived: forget it and start the next retry from the first delay. */
    public void onRetrySuccess() {
        unsentEvents = null;
        retryDelay = FIRST_RETRY_DELAY;
    }

    /**
     * Hands connectivity changes (data: Boolean, connected) and OTP SMSs (data: the code, a
     * String) to the listener until onPause; one listener at a time.
     */
    public void registerBroadcastListener(final ViewEventListener listener) {
        unregisterBroadcastListener();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ACTION_CONNECTIVITY_CHANGE.equals(action)) {
                    listener.onBroadcastReceived(action, AppUtils.isNetworkConnected(context));
                } else if (ACTION_SMS_RETRIEVED.equals(action) || ACTION_SMS_RECEIVED.equals(action)) {
                    String code = findOtp(smsText(intent));
                    if (code != null)
                        listener.onBroadcastReceived(action, code);
                }
            }
        };
        register(new IntentFilter(ACTION_CONNECTIVITY_CHANGE), null);
        // Only Play services may send the retrieved SMS and only the phone app a received one, so
        // another app can't hand in a forged text as the OTP.
        register(new IntentFilter(ACTION_SMS_RETRIEVED), SmsRetriever.SEND_PERMISSION);
        register(new IntentFilter(ACTION_SMS_RECEIVED), Manifest.permission.BROADCAST_SMS);
    }

    private void register(IntentFilter filter, String senderPermission) {
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(broadcastReceiver, filter, senderPermission, null, Context.RECEIVER_EXPORTED);
        else
            registerReceiver(broadcastReceiver, filter, senderPermission, null);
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

    /** The SMS text of an SMS Retriever or a Telephony broadcast; null if none. */
    private static String smsText(Intent intent) {
        if (ACTION_SMS_RETRIEVED.equals(intent.getAction()))
            return intent.getExtras() != null ? intent.getExtras().getString(SmsRetriever.EXTRA_SMS_MESSAGE) : null;
        StringBuilder text = new StringBuilder();
        try {
            for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent))
                if (message != null && message.getMessageBody() != null)
                    text.append(message.getMessageBody());
        } catch (RuntimeException e) {
            return null;
        }
        return text.toString();
    }

    /** The first run of 4 to 6 digits standing alone in the text: the one-time password. */
    static String findOtp(String text) {
        if (text == null)
            return null;
        Matcher m = OTP.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    @Override
    protected void onPause() {
        unregisterBroadcastListener();
        super.onPause();
    }
}
