/*
 * Two numeric resource ids, plus logMenu, which holds a menu resource id.
 */
package app.res;

import de.selvavel.bbk.mobile.app.R;

public final class ColorRes {
    public static int COLOR_2131689473 = 2131689473;
    public static int COLOR_2131689474 = 2131689474;

    public static int logMenu = R.menu.log_menu;
}
