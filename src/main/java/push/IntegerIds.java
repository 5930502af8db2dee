/*
 * Republishes R.integer.intervalRes as a static field for this package.
 */
package push;

import de.selvavel.bbk.mobile.app.R;

public final class IntegerIds {

    public static int intervalRes = R.integer.intervalRes;
}
