/*
 * Keeps one process-wide list of LogEntry objects in static state. clear empties the list and
 * getCount returns a static counter.
 */
package app.logging;

import java.util.LinkedList;

public abstract class LogBuffer {

    private final static LinkedList<LogEntry> entries = new LinkedList<>();

    private static int count = 0;

    public static void clear() {
        entries.clear();
    }

    public static int getCount() {
        return count;
    }

    public static LinkedList<LogEntry> getEntries() {
        // The returned list is a shallow copy, so later additions or removals in the buffer do not
        // change a list already handed out; the entries themselves are shared.
        return (LinkedList<LogEntry>) entries.clone();
    }
}
