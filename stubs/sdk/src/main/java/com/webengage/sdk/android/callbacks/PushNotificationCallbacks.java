/*
 * STAND-IN for the WebEngage SDK's push callback: WebEngage.receive hands each push payload to the
 * registered callbacks, each returning the payload to go on with. See stubs/sdk/README.md.
 */
package com.webengage.sdk.android.callbacks;

import java.util.Map;

public interface PushNotificationCallbacks {
    Map<String, String> onPushNotificationReceived(Map<String, String> data);
}
