/*
 * Builds Retrofit services on one lazily created, shared OkHttp client. That client uses
 * IPv4-first DNS, equal connect, read and write timeouts, a chain of interceptors and, when a
 * context is given, a disk cache. Two of the interceptors record the last exchange in Settings and
 * choose Cache-Control from the app's connectivity state.
 */
package app.network2;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import android.content.Context;

import app.dashboard.regions.AppFiles;
import app.main.BaseApplication;
import app.main.Settings;
import app.metrics.PerformanceInterceptor;
import com.google.firebase.perf.FirebasePerformance;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClient {
	/**
	 * Set by the first getHttpClient call and then reused by every service; setting it back to
	 * null makes the next call build a new client.
	 */
	public static OkHttpClient httpClient;

	public static <T> T createService(Context context, String baseUrl, Class<T> serviceClass, int timeout, int converterFactoryIndex) {
		return createServiceWithConverters( context,  baseUrl,  serviceClass, null, timeout, converterFactoryIndex);
	}

	/** Create a retrofit instance on the shared OkHttp client and wrap it in a specific service instance. */
	@SuppressWarnings("unchecked")

	public static <T> T createServiceWithConverters(Context context, String baseUrl, Class<T> serviceClass, HashMap<Class<?>,JsonDeserializer<?>> converters, int timeout, int converterFactoryIndex) {
		OkHttpClient client = getHttpClient(context, timeout);
		// Lenient Gson accepts malformed JSON; each converters entry registers its deserializer
		// for its class. The Gson instance is only used when the index is 0.
		GsonBuilder gsonBuilder =  new com.google.gson.GsonBuilder().setLenient();
		if(converters != null) {
			for(Map.Entry<Class<?>,JsonDeserializer<?>> entry : converters.entrySet())
				gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
		}

		Retrofit.Builder b = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.client(client)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

		// 0 adds Gson and 1 adds scalars; any other index adds no converter factory, so Retrofit
		// keeps only its built-in converters.
		switch(converterFactoryIndex) {
			case 0:
				b.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gsonBuilder.create()));
				break;
			case 1:
				b.addConverterFactory(ScalarsConverterFactory.create());
			break;
		}

		return b.build().create(serviceClass);
	}

	public static OkHttpClient createHttpClient(Context context, int timeout) {

		OkHttpClient.Builder okHttp = new OkHttpClient.Builder()
				.dns(new Ipv4FirstDns())
				.connectTimeout(timeout, TimeUnit.SECONDS)
				.readTimeout(timeout, TimeUnit.SECONDS)
				.writeTimeout(timeout, TimeUnit.SECONDS);

		// Application interceptors run in the order they are added, so recordLastExchange sees the
		// Connection and User-Agent headers but not the Cache-Control header that
		// applyCacheControl adds after it.
		okHttp
				.addInterceptor(new PerformanceInterceptor(FirebasePerformance.getInstance()))
				.addInterceptor(new SingleHeaderInterceptor("Connection","close"))
				.addInterceptor(new UserAgentInterceptor())
				.addInterceptor(chain -> recordLastExchange( chain))
				.addInterceptor(chain -> applyCacheControl(chain))
				.retryOnConnectionFailure(false);

		if(context != null) {
			File filesDir = AppFiles.getFilesDirectory(context);
			File httpCache = new File(String.format("%s/http_cache", filesDir.getAbsolutePath()));

			if(!httpCache.exists())
				httpCache.mkdir();

			// 20 * 1024 * 1024 = 20,971,520 bytes; with a null context there is no cache at all.
			okHttp.cache(new okhttp3.Cache(httpCache, 20 * 1024 * 1024));
		}

		return okHttp.build();
	}

	private static Response recordLastExchange(Interceptor.Chain chain) throws IOException {
		Settings.lastRequest = chain.request().toString();

		// A call that throws here leaves lastRequest updated but lastResponse and
		// lastRequestHeaders from the previous exchange.
		Response response = chain.proceed(chain.request());
		Settings.lastResponse = response.toString();
		Settings.lastRequestHeaders = chain.request().headers().toString();

		return response;
	}

	private static Response applyCacheControl(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();

		Boolean online = (Boolean) BaseApplication.getInstance().getConnectivityMonitor().getConnectivityStatus().getValue();
		// A null status counts as offline, as does the initial false that ConnectivityMonitor
		// holds before its first update.
		if (online != null && online) {
			request = request.newBuilder()
					.header("Cache-Control", "public, max-age=15")
					.build();
		} else {
			// Offline requests may only use the cache and accept entries up to 60 * 60 * 24 * 7 =
			// 604,800 seconds (7 days) stale; OkHttp answers 504 when nothing usable is cached.
			request = request.newBuilder()
					.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
					.build();
		}

		return chain.proceed(request);
	}

	/**
	 * The first call's context and timeout fix the client: later calls with another timeout get
	 * the same client, and a null first context means no cache.
	 */
	public static OkHttpClient getHttpClient(Context context, int timeout) {
		if(httpClient == null)
			httpClient = createHttpClient(context, timeout);

		return httpClient;
	}
}
