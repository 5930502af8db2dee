/*
 * Republishes R.integer.splash_delay under this package as a non-final static int.
 */
package base;

import de.selvavel.bbk.mobile.app.R;

public final class IntegerIds {

    public static int splash_delay = R.integer.splash_delay;
}
