/*
 * Filters log entries by level for LogFragment. A null level returns the same list object
 * unchanged; any other level returns a new list of the entries whose level equals it.
 */
package app.logview;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import app.logging.LogEntry;

import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

public class LogViewModel extends AndroidViewModel {
    public LogViewModel(Application application) {
        super(application);
    }

    @SuppressLint("LogNotTimber")
    List<LogEntry> filterByLevel(LinkedList<LogEntry> logEntries, LogEntry.LogLevel logLevel) {
        Log.v("ContentValues", "###+++ " + logLevel );
        if (logLevel == null) return logEntries;
        else {
            LinkedList<LogEntry> filteredEntries = new LinkedList<>();
            // If the list is modified during the loop, the ConcurrentModificationException is
            // logged and the entries collected so far are returned.
            try {
                for (LogEntry entry : logEntries) {
                    if (entry.getLevel().equals(logLevel))
                        filteredEntries.add(entry);
                }
            }
            catch (ConcurrentModificationException e) {Log.e("ContentValues", "###+++ " + e);}

            return filteredEntries;
        }
    }
}
