/*
 * Exposes the labelColor colour resource id as a static field.
 */
package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class ResColor {

    public static int labelColor = R.color.labelColor;
}
