/*
 * Exposes the intervalRes integer resource id as a static field.
 */
package app.push;

import de.selvavel.bbk.mobile.app.R;

public final class IntegerResources {

    public static int intervalRes = R.integer.intervalRes;
}
