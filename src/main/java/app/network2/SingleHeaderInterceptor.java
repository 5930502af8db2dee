/*
 * OkHttp interceptor that adds one fixed header, given at construction, to every request it passes
 * on.
 */
package app.network2;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

public class SingleHeaderInterceptor implements Interceptor {
	private final String headerName;
	private final String  headerValue;

	SingleHeaderInterceptor(String headerName, String headerValue) {
		this.headerName = headerName;
		this.headerValue = headerValue;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		// addHeader appends, so a header of the same name already on the request stays alongside
		// this one.
		return chain.proceed(chain.request().newBuilder()
				.addHeader(headerName, headerValue)
				.build());
	}
}
