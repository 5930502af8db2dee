package app.res;

import de.selvavel.bbk.mobile.app.R;

public final class IdsRes {

    public static int collapse = R.id.collapse;
    public static int expand = R.id.expand;
    public static int filter = R.id.filter;
    public static int police = R.id.police;
    public static int providerSelection = R.id.providerSelection;
}
