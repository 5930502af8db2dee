package de.selvavel.bbk.mobile.app.base.net;

import androidx.annotation.StringRes;

import de.selvavel.bbk.mobile.app.base.R;

/**
 * Models different network dependent errors and returns them as a resourceId to resolve to i18n strings.
 */
public enum NetworkError {

    @Deprecated
    no_error(-1),
    no_connection(R.string.error_no_connection_available),
    unknown(R.string.error_unkown);

    @StringRes
    private final int resourceId;

    NetworkError(@StringRes int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Get {@code NetworkError} by its associated resource ID
     * @param resId resource ID
     * @return associated {@code NetworkError} (can be {@code null}, if no {@code NetworkError} is linked
     * to the given ID
     */
    public static NetworkError getErrorByResId(@StringRes int resId) {
        for (NetworkError error : values()) {
            if (resId == error.getResId()) {
                return error;
            }
        }

        return null;
    }

    @StringRes
    public int getResId() {
        return resourceId;
    }
}
