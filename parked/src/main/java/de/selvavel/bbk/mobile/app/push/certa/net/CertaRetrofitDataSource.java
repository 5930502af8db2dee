/*
 * Retrofit declaration of the push server's v2 endpoints, which the library turns into a working
 * client at runtime. Every call except the health check puts a service name and a device id in the
 * path and sends an Authorization header. Results come back as RxJava Single or Completable values
 * that make the request when subscribed.
 */
package de.selvavel.bbk.mobile.app.push.certa.net;

import de.selvavel.bbk.mobile.app.push.certa.body.CertaPreferenceBody;
import de.selvavel.bbk.mobile.app.push.certa.body.RegisterDeviceBody;
import de.selvavel.bbk.mobile.app.push.certa.body.RegisterMultiplePreferenceBody;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CertaRetrofitDataSource {
    /**
     * The raw Response is returned because a HEAD request has no body, so callers can only check
     * the status.
     */
    @HEAD("/push/v2/")
    Single<Response<Void>> healthCheck();

    /**
     * Path values are bound by name, so the Java argument order (deviceId before platform) differs
     * from the URL order without any effect.
     */
    @PUT("/push/v2/{service}/address/{platform}/{deviceid}")
    Completable registerDevice(@Path("service") String service, @Path("deviceid") String deviceId, @Path("platform") String platform, @Header("Authorization") String hash, @Body RegisterDeviceBody registerDeviceBody);

    @GET("/push/v2/{service}/preference/{deviceid}")
    Single<RegisterMultiplePreferenceBody> getPreferences(@Path("service") String service, @Path("deviceid") String deviceId, @Header("Authorization") String hash);

    /**
     * This uses the same URL as getPreferences, but with PUT, and sends the whole preference set
     * in one body. registerPreference below adds one preference name to the path instead.
     */
    @PUT("/push/v2/{service}/preference/{deviceid}")
    Completable registerPreferences(@Path("service") String service, @Path("deviceid") String deviceId, @Header("Authorization") String token, @Body RegisterMultiplePreferenceBody registerMultiplePreferenceBody);

    @PUT("/push/v2/{service}/preference/{deviceid}/{prefName}")
    Completable registerPreference(@Path("service") String service, @Path("deviceid") String deviceId, @Header("Authorization") String hash, @Path("prefName") String prefName, @Body CertaPreferenceBody certaPreferenceBody);

    /**
     * The device is removed through the wipe path, not the address path used to register it.
     */
    @DELETE("/push/v2/{service}/wipe/{deviceid}")
    Completable deleteDevice(@Path("service") String service, @Path("deviceid") String deviceId, @Header("Authorization") String authHash);
}
