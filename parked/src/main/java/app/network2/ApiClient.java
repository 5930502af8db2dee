package app.network2;

import al.k_2;

import android.content.Context;

import app.dashboard.regions.AppFiles;
import app.main.BaseApplication;
import app.main.Settings;
import app.metrics.MetricsInterceptor;
import app.perf.PerformanceTracker;

import com.google.gson.f_2;
import com.google.gson.j_2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import vj.b0_2;
import vj.d0_2;
import vj.w_2;
import vj.z_2;

import xk.t_2;

import app.rx.retrofit.g_2;

public class ApiClient {
	public static z_2 httpClient;

	public static <T> T createService(Context context, String baseUrl, Class<T> serviceClass, int timeout, int converterFactoryIndex) {
		return createServiceWithConverters( context,  baseUrl,  serviceClass, null, timeout, converterFactoryIndex);
	}

	/** Create a retrofit instance on the shared OkHttp client and wrap it in a specific service instance. */
	@SuppressWarnings("unchecked")

	public static <T> T createServiceWithConverters(Context context, String baseUrl, Class<T> serviceClass, HashMap<Class<?>,j_2<?>> converters, int timeout, int converterFactoryIndex) {
		// The client is shared, so the timeout applies only if this call creates it.
		z_2 client = getHttpClient(context, timeout);
		f_2 gsonBuilder =  new com.google.gson.f_2().d();
		if(converters != null) {
			for(Map.Entry<Class<?>,j_2<?>> entry : converters.entrySet())
				gsonBuilder.c(entry.getKey(), entry.getValue());
		}

		t_2.b_2 b = new t_2.b_2()
				.c(baseUrl)
				.g(client)
				.a(g_2.d());

		// Custom converters take effect only for index 0. Any index other than 0 or 1 adds no
		// converter factory.
		switch(converterFactoryIndex) {
			case 0:
				b.b(zk.a_2.f(gsonBuilder.b()));
				break;
			case 1:
				b.b(k_2.f());
			break;
		}

		return b.e().b(serviceClass);
	}

	public static z_2 createHttpClient(Context context, int timeout) {

		z_2.a_2 okHttp = new z_2.a_2()
				.e(new Ipv4FirstDns())
				.d(timeout, TimeUnit.SECONDS)
				.J(timeout, TimeUnit.SECONDS)
				.S(timeout, TimeUnit.SECONDS);

		// Interceptors are added in this order.
		okHttp
				.a(new MetricsInterceptor(PerformanceTracker.getInstance()))
				.a(new SingleHeaderInterceptor("Connection","close"))
				.a(new UserAgentInterceptor())
				.a(chain -> f( chain))
				.a(chain -> g(chain))
				.K(false);

		if(context != null) {
			File filesDir = AppFiles.getFilesDirectory(context);
			File httpCache = new File(String.format("%s/http_cache", filesDir.getAbsolutePath()));

			if(!httpCache.exists())
				httpCache.mkdir();

			// The cache holds 20 * 1024 * 1024 = 20,971,520 bytes under files/http_cache. Without
			// a context there is no cache.
			okHttp.c(new vj.c_2(httpCache, 20 * 1024 * 1024));
		}

		return okHttp.b();
	}

	private static d0_2 f(w_2.a_2 chain) throws IOException {
		Settings.defaultKey = chain.e().toString();

		d0_2 response = chain.a(chain.e());
		Settings.defaultValue = response.toString();
		Settings.currentValue = chain.e().f().toString();

		return response;
	}

	private static d0_2 g(w_2.a_2 chain) throws IOException {
		b0_2 request = chain.e();

		// A missing status value is treated as offline.
		Boolean online = (Boolean) BaseApplication.getInstance().getConnectivityMonitor().getConnectivityStatus().e();
		if (online != null && online) {
			// While online, cached responses up to 15 seconds old may be used.
			request = request.i()
					.e("Cache-Control", "public, max-age=15")
					.b();
		} else {
			// Offline requests use only the cache and accept entries up to 60*60*24*7 = 604,800
			// seconds (7 days) stale.
			request = request.i()
					.e("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
					.b();
		}

		return chain.a(request);
	}

	public static z_2 getHttpClient(Context context, int timeout) {
		// The first caller's context and timeout fix the client for all later calls.
		if(httpClient == null)
			httpClient = createHttpClient(context, timeout);

		return httpClient;
	}
}
