/*
 * Retrofit description of one GET that loads the system-message JSON, with the country code
 * filling the {prefix} path segment, returned as an RxJava Single of the full HTTP response.
 */
package systemmessages;

import retrofit2.http.GET;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessages;

import io.reactivex.Single;

import retrofit2.Response;

public interface SystemMessagesApi {
    @GET("/api31/appdata/gsb/systemmeldungen/{prefix}/systemmeldungen_v1_android.json")
    Single<Response<SystemMessages>> fetchSystemMessages(@retrofit2.http.Path("prefix") String countryCode);
}
