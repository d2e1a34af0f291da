/*
 * STAND-IN for the WebEngage SDK's user profile: keeps the login and attributes in memory.
 * See stubs/sdk/README.md.
 */
package com.webengage.sdk.android;

import java.util.HashMap;
import java.util.Map;

public class User {

    private final Map<String, Object> attributes = new HashMap<>();
    private String userId;
    private boolean devicePushOptIn;

    public void login(String userId) {
        this.userId = userId;
    }

    public void logout() {
        userId = null;
        attributes.clear();
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public void setFirstName(String firstName) {
        attributes.put("first_name", firstName);
    }

    public void setDevicePushOptIn(boolean optIn) {
        devicePushOptIn = optIn;
    }
}
