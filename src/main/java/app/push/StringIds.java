/*
 * Exposes an Android string resource id through a static field.
 */
package app.push;

import de.selvavel.bbk.mobile.app.R;

public final class StringIds {

    /**
     * Not final, so any code can reassign which id is used.
     */
    public static int buttonRes = R.string.buttonRes;
}
