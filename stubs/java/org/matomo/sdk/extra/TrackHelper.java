// Stand-in for the Matomo Android SDK's TrackHelper (not served by any registry): a fluent
// builder that turns an event plus custom dimensions into Matomo parameters (e_c, e_a, e_n,
// dimensionN) and hands them to a Tracker's queue.
package org.matomo.sdk.extra;

import android.util.Log;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {
    private final Map<String, String> baseParameters = new LinkedHashMap<>();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    /** Custom dimension {@code id} (sent as dimension&lt;id&gt;); null removes it again. */
    public TrackHelper dimension(int id, String value) {
        if (id < 1) {
            throw new IllegalArgumentException("dimension id must be 1 or more: " + id);
        }
        if (value == null) {
            baseParameters.remove("dimension" + id);
        } else {
            baseParameters.put("dimension" + id, value);
        }
        return this;
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public abstract static class BaseEvent {
        private final TrackHelper helper;

        BaseEvent(TrackHelper helper) {
            this.helper = helper;
        }

        /** The item's own parameters, or null when it cannot be tracked. */
        abstract Map<String, String> build();

        public void with(Tracker tracker) {
            Map<String, String> item = build();
            if (item == null) {
                return;
            }
            Map<String, String> all = new LinkedHashMap<>(helper.baseParameters);
            all.putAll(item);
            tracker.track(all);
        }
    }

    public static class EventBuilder extends BaseEvent {
        private final String category;
        private final String action;
        private String name;

        EventBuilder(TrackHelper helper, String category, String action) {
            super(helper);
            this.category = category;
            this.action = action;
        }

        /** The event name (label), sent as e_n. */
        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        Map<String, String> build() {
            if (category == null || category.isEmpty() || action == null || action.isEmpty()) {
                // Matomo requires both; such an event would be rejected by the server.
                Log.w("MatomoTrackHelper", "event without category or action not tracked");
                return null;
            }
            Map<String, String> p = new LinkedHashMap<>();
            p.put("e_c", category);
            p.put("e_a", action);
            if (name != null) {
                p.put("e_n", name);
            }
            return p;
        }
    }
}
