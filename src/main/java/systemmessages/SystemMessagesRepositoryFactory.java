/*
 * Builds a SystemMessagesRepository from the given URL, timeout, tracker and context and wraps it
 * in the ResponseLoader that callers receive.
 */
package systemmessages;

import android.content.Context;

import app.fetch.ResponseLoader;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessages;

import tracking.Tracker;

public class SystemMessagesRepositoryFactory {
    public static ResponseLoader<SystemMessages> create(String url, int timeOut, Tracker tracker, Context context) {
        SystemMessagesRepository repo = new SystemMessagesRepository(context, url, timeOut, tracker);
        return new ResponseLoader<>(repo);
    }
}
