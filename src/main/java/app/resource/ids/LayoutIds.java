/*
 * Seven mutable static int fields: five set to fixed literals and two copied from the generated
 * R.layout class.
 */
package app.resource.ids;

import de.selvavel.bbk.mobile.app.R;

public final class LayoutIds {

    public static int layoutId1 = 2131558551;
    public static int layoutId2 = 2131558552;
    public static int layoutId3 = 2131558563;
    public static int layoutId4 = 2131558564;
    public static int layoutId5 = 2131558568;

    /**
     * Read from R when this class is initialized, so these two follow the build's current resource
     * table.
     */
    public static int analyze_step_item = R.layout.step_item;
    public static int toolbar_view_helpcenter = R.layout.toolbar_view_helpcenter;
}
