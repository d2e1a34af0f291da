package push;

import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import java.util.Map;

/** WebEngage push callbacks: pushes are shown as WebEngage builds them. */
public class PushCallbacksHandler implements PushNotificationCallbacks {

    @Override
    public Map<String, String> onPushNotificationReceived(Map<String, String> data) {
        return data;
    }
}
