/*
 * Exposes the my_location string resource id as a static field.
 */
package resources;

import de.selvavel.bbk.mobile.app.R;

public final class CommonStringResources {

    public static int my_location = R.string.my_location;
}
