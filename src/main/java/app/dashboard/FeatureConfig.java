/*
 * Reads string values and on/off flags per Feature, and exposes a Completable tied to
 * configuration updates.
 */
package app.dashboard;

import de.selvavel.bbk.mobile.app.settings.model.Feature;

import io.reactivex.Completable;

public interface FeatureConfig
{
    String getFeatureValue(Feature feature);
    boolean isFeatureEnabled(Feature feature);
    Completable observeUpdates();
}
