/*
 * Republishes the dark and light theme entries of R.style as non-final static ints.
 */
package baseres;

import de.selvavel.bbk.mobile.app.R;

public final class ResStyle {

    public static int darkTheme = R.style.darkTheme;
    public static int lightTheme = R.style.lightTheme;
}
