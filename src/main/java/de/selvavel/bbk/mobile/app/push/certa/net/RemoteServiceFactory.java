/*
 * Builds Retrofit clients for a service interface. It creates an OkHttp client with one timeout
 * for connecting, reading and writing, a timing interceptor and no automatic retry. It then adds a
 * lenient Gson converter with optional custom deserializers, and an RxJava2 call adapter so that
 * interface methods can return Single or Completable. The class has only static methods and cannot
 * be instantiated.
 */
package de.selvavel.bbk.mobile.app.push.certa.net;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import de.selvavel.bbk.mobile.app.base.tracker.Tracker;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteServiceFactory {
    private RemoteServiceFactory() {
    }

    /**
     * Shortcut that uses no custom deserializers. The timeout is in seconds.
     */
    public static <T> T create(String baseUrl, Tracker tracker, Class<T> clazz, int timeout) {
        return create(baseUrl, tracker, clazz, null, timeout);
    }

    public static <T> T create(String baseUrl, Tracker tracker, Class<T> clazz, HashMap<Class, JsonDeserializer> jsonParsers, int timeout) {
        final OkHttpClient.Builder httpClient = createHttpClient(timeout, tracker);

        GsonBuilder gsonBuilder = new GsonBuilder().setLenient();
        // Null means no custom parsing. Each map entry registers its deserializer for the class
        // used as its key.
        if (jsonParsers != null) {
            for (Map.Entry<Class, JsonDeserializer> entry : jsonParsers.entrySet()) {
                gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
            }
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(clazz);
    }

    @NonNull
    public static OkHttpClient.Builder createHttpClient(int timeout, Tracker tracker) {
        // Returned unbuilt so callers can add settings first. With
        // retryOnConnectionFailure(false), a failed connection reaches the caller as an error
        // instead of being retried quietly.
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new TimeInterceptor(tracker))
                .retryOnConnectionFailure(false);
    }
}
