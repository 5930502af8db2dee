package service;

import de.selvavel.bbk.mobile.app.repository.event_codes.EventCodes;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * The event codes of the warnings with the address of each code's symbol.
 */
public interface EventCodesService {

    @retrofit2.http.GET("/api31/appdata/gsb/eventCodes/eventCodes.json")
    Single<Response<EventCodes>> get();
}
