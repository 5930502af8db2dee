/*
 * Republishes R.drawable.divider under this package as a non-final static int.
 */
package baseres;

import de.selvavel.bbk.mobile.app.R;

public final class ResDrawable {

    public static int divider = R.drawable.divider;
}
