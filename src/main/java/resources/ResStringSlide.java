/*
 * Exposes the buttonLabel string resource id as a static field.
 */
package resources;

import de.selvavel.bbk.mobile.app.R;

public final class ResStringSlide {

    public static int buttonLabel = R.string.buttonLabel;
}
