/*
 * Retrofit endpoint that GETs the privacy policy HTML page for a locale prefix as a string
 * response.
 */
package app.privacy;

import io.reactivex.Single;

import retrofit2.Response;

public interface PrivacyPolicyApi {

    @retrofit2.http.GET("/api31/appdata/gsb/html/{prefix}/app/datenschutz_matomo.html")
    Single<Response<String>> fetchPrivacyHtml(@retrofit2.http.Path(value = "prefix") String prefix);
}
