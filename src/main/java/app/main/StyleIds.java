/*
 * One literal identifier plus MAP_STYLE and MAP_STYLE_ID, which copy ids of raw resources from
 * R.raw.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class StyleIds {

    public static int ID_a = 2131886088;

    public static int MAP_STYLE = R.raw.map_style;
    public static int MAP_STYLE_ID = R.raw.map_style_id;
}
