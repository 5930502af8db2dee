/*
 * Exposes view ids for the back button, the snackbar container and the toolbar's title and
 * subtitle texts.
 */
package settingsres;

import de.selvavel.bbk.mobile.app.R;

public final class ViewIds {

    public static int back_button = R.id.back_button;
    public static int snackbar_container = R.id.snackbar_container;
    public static int toolbar_subtitle = R.id.toolbarSubtitleText;
    public static int toolbar_title = R.id.toolbarTitleText;
}
