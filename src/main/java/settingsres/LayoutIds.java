/*
 * Exposes the settings_resolve_layout layout id under the name activity_help_center.
 */
package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class LayoutIds {

    public static int activity_help_center = R.layout.settings_resolve_layout;
}
