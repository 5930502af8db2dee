/*
 * Exposes the presence button layout resource id as a static field.
 */
package app.presence;

import de.selvavel.bbk.mobile.app.R;

public final class PresenceLayoutRes {

    public static int presence_button = R.layout.presence_button;
}
