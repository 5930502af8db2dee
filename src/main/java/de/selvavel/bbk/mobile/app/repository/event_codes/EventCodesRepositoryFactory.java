/*
 * Builds an EventCodesRepository whose source fetches from ServiceUrls.baseUrl(context) with the
 * given maxAge.
 */
package de.selvavel.bbk.mobile.app.repository.event_codes;

import android.content.Context;

import config.ServiceUrls;

public class EventCodesRepositoryFactory {
    public static EventCodesRepository create(int maxAge, Context context) {
        EventCodesSource source = new EventCodesSource(context, ServiceUrls.baseUrl(context), maxAge);
        return new EventCodesRepository(source);
    }
}
