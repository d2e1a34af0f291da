/*
 * STAND-IN for the WebEngage Android SDK (no registry serves it): only the members the app calls.
 * It sends nothing anywhere; it keeps what the app hands it (user, events, push token, config,
 * push callbacks) so the app's code runs. See stubs/sdk/README.md.
 */
package com.webengage.sdk.android;

import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebEngage {

    private static final WebEngage INSTANCE = new WebEngage();
    private static final List<PushNotificationCallbacks> pushCallbacks = new ArrayList<>();

    private final User user = new User();
    private final Analytics analytics = new Analytics();
    private String registrationId;
    WebEngageConfig config;

    public static WebEngage get() {
        return INSTANCE;
    }

    public User user() {
        return user;
    }

    public Analytics analytics() {
        return analytics;
    }

    public void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }

    /** Hands a WebEngage push payload to each registered push callback. */
    public void receive(Map<String, String> data) {
        synchronized (pushCallbacks) {
            for (PushNotificationCallbacks callbacks : pushCallbacks)
                data = callbacks.onPushNotificationReceived(data);
        }
    }

    public static void registerPushNotificationCallback(PushNotificationCallbacks callbacks) {
        synchronized (pushCallbacks) {
            pushCallbacks.add(callbacks);
        }
    }
}
