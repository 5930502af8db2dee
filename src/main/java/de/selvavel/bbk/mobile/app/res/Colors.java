/*
 * Exposes the white color resource id as a static field.
 */
package de.selvavel.bbk.mobile.app.res;

import de.selvavel.bbk.mobile.app.R;

public final class Colors {

    public static int white = R.color.white;
}
