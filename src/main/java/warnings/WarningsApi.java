/*
 * Retrofit definition of one GET that loads the warnings GeoJSON for a key as a raw Gson
 * JsonObject.
 */
package warnings;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;

public interface WarningsApi {
    @GET("/api31/warnings/{id}.geojson")
    Single<Response<JsonObject>> fetchWarnings(@Path("id") String key);
}
