/*
 * Exposes four view resource ids from the generated R class as static fields.
 */
package de.selvavel.bbk.mobile.app.res;

import de.selvavel.bbk.mobile.app.R;

public final class ViewIds {

    public static int icon = R.id.icon;
    public static int label = R.id.label;
    public static int labels = R.id.labels;
    public static int seekbar = R.id.seekbar;
}
