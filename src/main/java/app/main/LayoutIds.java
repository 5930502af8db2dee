/*
 * Three literal identifiers plus refresh_interval. refresh_interval holds the R.integer resource
 * id, not the integer stored in that resource.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class LayoutIds {

    public static int ID_a = 2131427334;
    public static int ID_b = 2131427397;
    public static int ID_c = 2131427398;

    public static int refresh_interval = R.integer.refresh_interval;
}
