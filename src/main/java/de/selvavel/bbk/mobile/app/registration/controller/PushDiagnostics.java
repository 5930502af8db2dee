package de.selvavel.bbk.mobile.app.registration.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest push-registration events by name (for example "Error", "Token", "Registration"), kept
 * for the developer diagnosis screen. Each name holds only its most recent entry.
 */
public class PushDiagnostics {

    /**
     * One recorded event: its text and when it was recorded (ms since the epoch, 0 if never).
     */
    public static final class Entry {
        private final String text;
        private final long time;

        Entry(String text, long time) {
            this.text = text;
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public long getTime() {
            return time;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public void record(String name, String text) {
        entries.put(name, new Entry(text, System.currentTimeMillis()));
    }

    /**
     * The latest entry under the name; an empty entry (text "", time 0) when none was recorded.
     */
    public Entry getEntry(String name) {
        Entry entry = entries.get(name);
        return entry != null ? entry : new Entry("", 0);
    }
}
