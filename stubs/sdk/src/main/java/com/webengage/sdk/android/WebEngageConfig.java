/*
 * STAND-IN for the WebEngage SDK's configuration: a plain value holder. See stubs/sdk/README.md.
 */
package com.webengage.sdk.android;

public class WebEngageConfig {

    public final String webEngageKey;
    public final PushChannelConfiguration defaultPushChannelConfiguration;
    public final boolean debugMode;
    public final int pushSmallIcon;

    WebEngageConfig(Builder b) {
        webEngageKey = b.webEngageKey;
        defaultPushChannelConfiguration = b.channel;
        debugMode = b.debugMode;
        pushSmallIcon = b.pushSmallIcon;
    }

    public static class Builder {
        private String webEngageKey;
        private PushChannelConfiguration channel;
        private boolean debugMode;
        private int pushSmallIcon;

        public Builder setWebEngageKey(String key) {
            this.webEngageKey = key;
            return this;
        }

        public Builder setDefaultPushChannelConfiguration(PushChannelConfiguration channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setPushSmallIcon(int resId) {
            this.pushSmallIcon = resId;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(this);
        }
    }
}
