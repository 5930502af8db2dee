/*
 * Exposes the dark and light theme style resource ids as static fields.
 */
package resources;

import de.selvavel.bbk.mobile.app.R;

public final class StyleResources {

    public static int darkTheme = R.style.darkTheme;
    public static int lightTheme = R.style.lightTheme;
}
