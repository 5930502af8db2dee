package app.dashboard;

import de.selvavel.bbk.mobile.app.settings.model.Feature;

import async.Task;

/**
 * Reads feature values and flags by feature, and exposes update observation.
 */
public interface FeatureConfig
{
    String getFeatureValue(Feature feature);
    boolean isFeatureEnabled(Feature feature);
    Task observeUpdates();
}
