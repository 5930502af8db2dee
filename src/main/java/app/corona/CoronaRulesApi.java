/*
 * Retrofit description of the GET request for a region's rules JSON; for example, getRules("123",
 * "xx") requests /api31/appdata/covid/covidrules/xx/123.json, and the leading slash makes the path
 * start at the host root.
 */
package app.corona;

import retrofit2.http.GET;
import retrofit2.http.Path;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;

import io.reactivex.Single;

import retrofit2.Response;

public interface CoronaRulesApi {

    @GET("/api31/appdata/covid/covidrules/{prefix}/{id}.json")
    Single<Response<CoronaKreisInfoModel>> getRules(@Path("id") String kreisId,
                                                                  @Path("prefix") String language);
}
