/*
 * Republishes R.string.networkError under this package as a non-final static int.
 */
package baseres;

import de.selvavel.bbk.mobile.app.R;

public final class ResStringSlide {

    public static int networkError = R.string.networkError;
}
