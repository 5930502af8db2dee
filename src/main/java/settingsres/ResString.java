/*
 * Exposes the active and inactive label string resource ids as static fields.
 */
package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class ResString {

    public static int labelActive = R.string.labelActive;
    public static int labelInactive = R.string.labelInactive;
}
