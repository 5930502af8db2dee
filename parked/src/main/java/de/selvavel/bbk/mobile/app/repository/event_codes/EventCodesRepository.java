package de.selvavel.bbk.mobile.app.repository.event_codes;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;
import reactive.AsyncValue;
import reactive.OptionalValue;

public class EventCodesRepository extends ResponseLoader<EventCodes> {
    EventCodesRepository(ResponseSource<EventCodes> source) {
        super(source);
    }

    /**
     * A null eventCodes gives empty. The array and every entry's code must be non-null or the loop
     * throws. The first case-insensitive match wins on duplicates. A null eventCode matches
     * nothing.
     */
    private static OptionalValue<String> findImageUrl(String eventCode, EventCodes eventCodes) throws Exception {
        if (eventCodes != null) {
            for (EventCodes.EventCode eventCodeLoop : eventCodes.getEventCodes()) {
                if (eventCodeLoop.getEventCode().equalsIgnoreCase(eventCode)) {
                    return OptionalValue.of(eventCodeLoop.getImageUrl());
                }
            }
        }

        return OptionalValue.empty();
    }

    @Override
    public AsyncValue<EventCodes> toObservable() {
        // Only the first fetched value is used. A fetch that yields nothing turns into
        // EventCodeMissingException rather than an empty result.
        return fetchWithErrorHandling().firstElement().switchIfEmpty(AsyncValue.error(new EventCodeMissingException()));
    }

    public OptionalValue<String> imageUrlFor(String eventCode) {
        return toObservable().flatMapToOptional(eventCodes -> findImageUrl(eventCode, eventCodes)).toOptionalValue();
    }

    /**
     * Extends Throwable, not Exception; its message is the simple class name.
     */
    public static class EventCodeMissingException extends Throwable {
        public EventCodeMissingException() {
            super(EventCodeMissingException.class.getSimpleName());
        }
    }
}
