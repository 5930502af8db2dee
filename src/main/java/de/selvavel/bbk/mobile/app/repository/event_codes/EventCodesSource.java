/*
 * Retrofit-backed ResponseSource for event codes. The service is built once in the constructor,
 * and each fetch() returns the service's get() call as a Single of the raw Retrofit Response.
 */
package de.selvavel.bbk.mobile.app.repository.event_codes;

import android.content.Context;

import app.fetch.ResponseSource;
import io.reactivex.Single;

import java.util.HashMap;

import app.network2.ApiClient;

import retrofit2.Response;

import service.EventCodesService;

public class EventCodesSource extends ResponseSource<EventCodes> {
    private final EventCodesService service;

    EventCodesSource(Context context, String baseUrl, int maxAge) {
        // Passes an empty map and the caller's maxAge through to ApiClient.
        service = ApiClient.createServiceWithConverters(context, baseUrl, EventCodesService.class, new HashMap<>(), maxAge, 0);
    }

    @Override
    public Single<Response<EventCodes>> fetch() {
        return service.get();
    }
}
