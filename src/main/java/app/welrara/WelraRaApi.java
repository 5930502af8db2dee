/*
 * Retrofit endpoint that GETs the map JSON, putting the given prefix into the path and returning
 * the full Response.
 */
package app.welrara;

import retrofit2.http.GET;

import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel;

import io.reactivex.Single;

import retrofit2.Response;

public interface WelraRaApi {

    @GET("/api31/appdata/covid/covidmap/{prefix}/covidmap.json")
    Single<Response<WelraRaModel>> fetchWelraRa(@retrofit2.http.Path("prefix") String prefix);
}
