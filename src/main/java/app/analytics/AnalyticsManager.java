package app.analytics;

import android.content.Context;

import com.dorrotia.pojo.EventData;
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event tracker: each event goes to WebEngage and is queued for the app's own event
 * server, which BaseActivity.flushEvents sends as one batch (request type 34).
 */
public final class AnalyticsManager {

    private static AnalyticsManager instance;

    private final ArrayList<EventData> pendingEvents = new ArrayList<>();
    private boolean enabled = true;

    private AnalyticsManager() {
    }

    /** With create false, the existing instance or null. */
    public static synchronized AnalyticsManager getInstance(Context context, boolean create) {
        if (instance == null && create)
            instance = new AnalyticsManager();
        return instance;
    }

    /** Never throws; does nothing once tracking is disabled. */
    public synchronized void track(EventData event) {
        if (!enabled || event == null || event.getEventName() == null)
            return;
        pendingEvents.add(event);
        try {
            Map<String, Object> attributes = event.getEventDataMap() != null ? new HashMap<>(event.getEventDataMap()) : new HashMap<>();
            if (event.getProductId() != null)
                attributes.put("productId", event.getProductId());
            WebEngage.get().analytics().track(event.getEventName(), attributes);
        } catch (Exception ignored) {
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled)
            pendingEvents.clear();
    }

    /** The events tracked since the last call, oldest first; the queue is left empty. */
    public synchronized ArrayList<EventData> takePendingEvents() {
        ArrayList<EventData> events = new ArrayList<>(pendingEvents);
        pendingEvents.clear();
        return events;
    }

    /** Ends tracking for this process: the next getInstance(ctx, true) starts a new tracker. */
    public void stopService() {
        synchronized (AnalyticsManager.class) {
            if (instance == this)
                instance = null;
        }
    }
}
