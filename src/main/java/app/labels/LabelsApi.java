/*
 * Retrofit endpoint that GETs the labels JSON for a prefix as a string map wrapped in the full
 * HTTP response.
 */
package app.labels;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Response;

public interface LabelsApi {

    @retrofit2.http.GET("/api31/appdata/gsb/labels/{prefix}_labels.json")
    Single<Response<Map<String, String>>> fetchLabels(@retrofit2.http.Path(value = "prefix") String prefix);
}
