/*
 * Contract for anything that can name its remote configuration key.
 */
package de.selvavel.bbk.mobile.app.settings.model;

import androidx.annotation.Keep;

@Keep
public interface Feature {
    String getRemoteKey();
}
