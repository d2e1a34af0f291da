/*
 * STAND-IN for the WebEngage SDK's notification-channel settings: a plain value holder.
 * See stubs/sdk/README.md.
 */
package com.webengage.sdk.android;

public class PushChannelConfiguration {

    public final String name;
    public final String description;
    public final int importance;
    public final boolean vibration;
    public final String sound;

    PushChannelConfiguration(Builder b) {
        name = b.name;
        description = b.description;
        importance = b.importance;
        vibration = b.vibration;
        sound = b.sound;
    }

    public static class Builder {
        private String name, description, sound;
        private int importance;
        private boolean vibration;

        public Builder setNotificationChannelName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNotificationChannelDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNotificationChannelImportance(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder setNotificationChannelVibration(boolean vibration) {
            this.vibration = vibration;
            return this;
        }

        public Builder setNotificationChannelSound(String sound) {
            this.sound = sound;
            return this;
        }

        public PushChannelConfiguration build() {
            return new PushChannelConfiguration(this);
        }
    }
}
