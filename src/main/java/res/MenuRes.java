/*
 * Exposes the corona map menu resource id as MAP_MENU.
 */
package res;

import de.selvavel.bbk.mobile.app.R;

public final class MenuRes {

    public static int MAP_MENU = R.menu.corona_map_menu;
}
