/*
 * Retrofit interface for one warning's JSON by id: GET returns it as a CapWarning and HEAD asks
 * the same path without a body. Both are wrapped in Response so callers see the HTTP status.
 */
package app.warning;

import retrofit2.http.GET;
import retrofit2.http.HEAD;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import io.reactivex.Single;

import retrofit2.Response;

public interface WarningApi {
    @GET("/api31/warnings/{id}.json")
    Single<Response<CapWarning>> getWarning(@retrofit2.http.Path("id") String warningId);

    @HEAD("/api31/warnings/{id}.json")
    Single<Response<Void>> deleteWarning(@retrofit2.http.Path("id") String warningId);
}
