/*
 * Republishes view ids as non-final static ints; home_button holds R.id.backButton, not an id of
 * its own name.
 */
package base;

import de.selvavel.bbk.mobile.app.R;

public final class BaseViewIds {

    public static int home_button = R.id.backButton;
    public static int left_button = R.id.left_button;
    public static int menu_button = R.id.menuButton;
}
