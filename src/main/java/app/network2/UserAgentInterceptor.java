/*
 * OkHttp interceptor that adds a User-Agent header built once at construction from app, library,
 * OS and device details.
 */
package app.network2;

import android.os.Build;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

public class UserAgentInterceptor implements Interceptor {
	private final String headerName;
	private final String headerValue;

	UserAgentInterceptor() {
		headerName = "User-Agent";

		// For example, SDK 33 with release 13 on model X gives "NINA/3.5.2 Build:null
		// OkHTTP/4.11.0 Android:33(13) Device-Model:X".
		headerValue =
				String.format("NINA/%s Build:%s OkHTTP/%s Android:%s Device-Model:%s",
						"3.5.2",
						"null",
						"4.11.0",
						getOsVersion(),
						Build.MODEL);
	}

	/**
	 * Returns the SDK level followed by the release in parentheses, e.g. 34 and "14" give
	 * "34(14)".
	 */
	public static String getOsVersion() {
		final String release = Build.VERSION.RELEASE;
		final int sdkVersion = Build.VERSION.SDK_INT;
		return sdkVersion + "(" + release + ")";
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		return chain.proceed(chain.request().newBuilder()
				.addHeader(headerName, headerValue)
				.build());
	}
}
