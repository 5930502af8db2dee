/*
 * Maps network error kinds to string resource ids returned by getResId; no_error carries -1
 * instead of a resource.
 */
package app.network2;

import app.main.StringIds;

public enum NetworkError {
	@Deprecated
	no_error(-1),

	no_connection(StringIds.network_error_generic),
	unknown(StringIds.error_title);

	private final int resourceId;

	NetworkError(int resId) {
		this.resourceId = resId;
	}

	public int getResId() {
		return resourceId;
	}
}
