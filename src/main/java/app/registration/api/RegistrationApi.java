/*
 * Declares the HTTP calls of the device registration service for Retrofit: a ping, registering a
 * device, and reading, writing and deleting preferences. Each call except ping puts the device id
 * into the path and sends the given Authorization header value unchanged. Retrofit needs an RxJava
 * call adapter to produce the Completable and Single return types, and a converter to encode and
 * decode the body types.
 */
package app.registration.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import de.selvavel.bbk.mobile.app.registration.net.body.PreferenceHttpBody;
import de.selvavel.bbk.mobile.app.registration.net.body.RegisterDeviceHttpBody;
import de.selvavel.bbk.mobile.app.registration.net.body.RegisterMultiplePreferenceHttpBody;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Response;

public interface RegistrationApi {

    /**
     * "." resolves to the base URL itself. Response<Void> lets the caller read the status code and
     * headers of a reply with no body.
     */
    @HEAD(".")
    Single<Response<Void>> ping();

    /**
     * Parameter order differs from the order in the path; Retrofit fills the placeholders by name,
     * not by position.
     */
    @PUT(value = "address/{platform}/{deviceid}")
    Completable registerDevice(@Path(value = "deviceid") String deviceId, @Path(value = "platform") String platform, @Header("Authorization") String authHeader, @Body RegisterDeviceHttpBody registerDeviceHttpBody);

    /**
     * Braced names in the path strings match the names given to @Path exactly: "deviceid",
     * "platform" and "prefName".
     */
    @PUT(value = "preference/{deviceid}/{prefName}")
    Completable registerPreference(@Path(value = "deviceid") String deviceId, @Header("Authorization") String authHeader, @Path(value = "prefName") String prefName, @Body PreferenceHttpBody preferenceHttpBody);

    /**
     * Sends several preferences in one request body, rather than one request per preference name.
     */
    @PUT(value = "preference/{deviceid}")
    Completable registerPreferences(@Path(value = "deviceid") String deviceId, @Header("Authorization") String authHeader, @Body RegisterMultiplePreferenceHttpBody preferenceHttpBody);

    @DELETE(value = "preference/{deviceid}/{prefName}")
    Completable deletePreference(@Path(value = "deviceid") String deviceId, @Header("Authorization") String authHeader, @Path(value = "prefName") String prefName);

    /**
     * The reply body is decoded into the same type that registerPreferences sends.
     */
    @GET("preference/{deviceid}")
    Single<RegisterMultiplePreferenceHttpBody> getPreferences(@Path(value = "deviceid") String deviceId, @Header("Authorization") String authHeader);
}
