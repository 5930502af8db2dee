/*
 * Mutable static int fields: fifteen set to fixed literals and nine copied from the generated R.id
 * class when this class is initialized.
 */
package app.resource.ids;

import de.selvavel.bbk.mobile.app.R;

public final class ViewIds {

    public static int viewId01 = 2131361896;
    public static int viewId02 = 2131361959;
    public static int viewId03 = 2131361968;
    public static int viewId04 = 2131362001;
    public static int viewId05 = 2131362158;
    public static int viewId06 = 2131362159;
    public static int viewId07 = 2131362188;
    public static int viewId08 = 2131362420;
    public static int viewId09 = 2131362421;
    public static int viewId10 = 2131362426;
    public static int viewId11 = 2131362427;
    public static int viewId12 = 2131362428;
    public static int viewId13 = 2131362624;
    public static int viewId14 = 2131362626;
    public static int viewId15 = 2131362627;

    /**
     * Each value below is read from R.id at class initialization, so it matches the resource table
     * of the current build.
     */
    public static int back_button = R.id.back_button;
    public static int guideline_end = R.id.guideline_end;
    public static int guideline_start = R.id.guideline_start;
    public static int helpcenter_recycler_view = R.id.helpcenter_recycler_view;
    public static int text_list_recycler_view = R.id.text_list_recycler_view;
    public static int text_list_title = R.id.text_list_title;
    public static int toolbar = R.id.toolbar;
    /**
     * The field names differ from the resource names: toolbar_subtitle reads
     * R.id.toolbarSubtitleText, and toolbar_title reads R.id.toolbarTitleText.
     */
    public static int toolbar_subtitle = R.id.toolbarSubtitleText;
    public static int toolbar_title = R.id.toolbarTitleText;
}
