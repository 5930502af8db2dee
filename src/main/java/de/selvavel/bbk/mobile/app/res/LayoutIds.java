/*
 * Exposes the labeled seek bar's three layout resource ids from the generated R class as static
 * fields.
 */
package de.selvavel.bbk.mobile.app.res;

import de.selvavel.bbk.mobile.app.R;

public final class LayoutIds {

    public static int labeled_seekbar_label_icon = R.layout.labeled_seekbar_label_icon;
    public static int labeled_seekbar_label_layout = R.layout.labeled_seekbar_label_layout;
    public static int labeled_seekbar_layout = R.layout.labeled_seekbar_layout;
}
