/*
 * Loads EventCodes through ResponseLoader and looks up the image URL for one event code.
 * toObservable turns an empty fetch into an EventCodeMissingException error, so subscribers see
 * either codes or that error. imageUrlFor then searches the loaded list for the code, ignoring
 * case.
 */
package de.selvavel.bbk.mobile.app.repository.event_codes;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;

public class EventCodesRepository extends ResponseLoader<EventCodes> {
    EventCodesRepository(ResponseSource<EventCodes> source) {
        super(source);
    }

    private static Maybe<String> findImageUrl(String eventCode, EventCodes eventCodes) throws Exception {
        if (eventCodes != null) {
            for (EventCodes.EventCode eventCodeLoop : eventCodes.getEventCodes()) {
                // Comparison ignores case, so "abc" matches "ABC". The first matching entry wins
                // and any later duplicates are never reached.
                if (eventCodeLoop.getEventCode().equalsIgnoreCase(eventCode)) {
                    return Maybe.just(eventCodeLoop.getImageUrl());
                }
            }
        }

        // Returned both for a null list and when no entry matches, so callers cannot tell these
        // two cases apart.
        return Maybe.empty();
    }

    @Override
    public Observable<EventCodes> toObservable() {
        // An empty Maybe from the fetch becomes an EventCodeMissingException error rather than
        // completing silently.
        return fetchWithErrorHandling().switchIfEmpty(Maybe.error(new EventCodeMissingException())).toObservable();
    }

    public Maybe<String> imageUrlFor(String eventCode) {
        // firstElement takes only the first URL found. If no code matches, the result completes
        // empty.
        return toObservable().flatMapMaybe(eventCodes -> findImageUrl(eventCode, eventCodes)).firstElement();
    }

    public static class EventCodeMissingException extends Throwable {
        public EventCodeMissingException() {
            super(EventCodeMissingException.class.getSimpleName());
        }
    }
}
