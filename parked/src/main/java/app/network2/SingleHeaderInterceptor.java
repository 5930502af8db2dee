package app.network2;

import java.io.IOException;

import vj.d0_2;
import vj.w_2;

/**
 * Adds the fixed header to every request before it proceeds.
 */
public class SingleHeaderInterceptor implements w_2 {
	private final String headerName;
	private final String  headerValue;

	SingleHeaderInterceptor(String headerName, String headerValue) {
		this.headerName = headerName;
		this.headerValue = headerValue;
	}

	@Override
	public d0_2 a(w_2.a_2 chain) throws IOException {
		return chain.a(chain.e().i()
				.a(headerName, headerValue)
				.b());
	}
}
