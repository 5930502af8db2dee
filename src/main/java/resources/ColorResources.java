/*
 * Exposes the background and spotlight colour resource ids as static fields.
 */
package resources;

import de.selvavel.bbk.mobile.app.R;

public final class ColorResources {

    public static int backgroundColor = R.color.backgroundColor;
    public static int spotlightColor = R.color.spotlightColor;
}
