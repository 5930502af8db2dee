package app.logo;

import de.selvavel.bbk.mobile.app.base.model.Logos;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;

/**
 * The list of warning senders with their names and logo images.
 */
public interface LogosApi {

    @GET("/api31/appdata/gsb/logos/logos.json")
    Single<Response<Logos>> getLogos();
}
