/*
 * Exposes five string resource ids as static fields: collapse, expand, filter, police and provider
 * selection.
 */
package app.res;

import de.selvavel.bbk.mobile.app.R;

public final class IdsRes {

    public static int collapse = R.string.collapse;
    public static int expand = R.string.expand;
    public static int filter = R.string.filter;
    public static int police = R.string.police;
    public static int providerSelection = R.string.providerSelection;
}
