/*
 * Exposes view ids for a seekbar, its description and its labels: the icon, the text and the
 * layout holding them.
 */
package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class ResId {

    public static int labelIcon = R.id.labelIcon;
    public static int labelText = R.id.labelText;
    public static int labelsLayout = R.id.labelsLayout;
    public static int seekbar = R.id.seekbar;
    public static int seekbarDescription = R.id.seekbarDescription;
}
