/*
 * Holds the drawable ids of the selected and unselected icons.
 */
package resources;

import de.selvavel.bbk.mobile.app.R;

public final class ImageResources {

    public static int selectedIcon = R.drawable.selected_icon;
    public static int unselectedIcon = R.drawable.unselected_icon;
}
