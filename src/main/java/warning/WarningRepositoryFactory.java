package warning;

import android.content.Context;

import systemmessages.SystemMessagesRepositoryFactory;

import tracking.Tracker;

public class WarningRepositoryFactory {

    /**
     * Builds a new repository on every call; the messages are loaded from the given server URL.
     */
    public static WarningRepository create(String currentVersion, String url, int timeOut, Tracker tracker, Context context) {
        return new WarningRepository(currentVersion, SystemMessagesRepositoryFactory.create(url, timeOut, tracker, context));
    }
}
