/*
 * Exposes the app's bold and regular font resource ids as static fields.
 */
package app.main;

import de.selvavel.bbk.mobile.app.R;

public final class FontIds {

    public static int bold = R.font.bold;
    public static int regular = R.font.regular;
}
