/*
 * STAND-IN for the WebEngage SDK's event tracker: keeps the tracked events in memory, sends none.
 * See stubs/sdk/README.md.
 */
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Analytics {

    /** One tracked event: its name and attributes (empty when none were given). */
    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    private final List<Event> events = new ArrayList<>();

    public void track(String eventName) {
        track(eventName, Collections.emptyMap());
    }

    public synchronized void track(String eventName, Map<String, ?> attributes) {
        events.add(new Event(eventName, Collections.unmodifiableMap(attributes)));
    }
}
