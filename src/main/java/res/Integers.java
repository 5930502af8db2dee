/*
 * Republishes R.integer.intervalRes as a static field in this package.
 */
package res;

import de.selvavel.bbk.mobile.app.R;

public final class Integers {

    public static int intervalRes = R.integer.intervalRes;
}
