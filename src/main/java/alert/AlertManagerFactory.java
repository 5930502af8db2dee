/*
 * Lets code outside the alert package build an AlertManager, whose constructor is package-private;
 * each call returns a new manager holding the given collaborators.
 */
package alert;

import android.content.Context;

import app.dashboard.FeatureConfig;

import callback.PushCallback;

import tracking.Tracker;

/**
 * Builds the app's AlertManager.
 */
public class AlertManagerFactory {

    private AlertManagerFactory() {
    }

    public static AlertManager create(PushCallback callback, Tracker tracker, Context context, FeatureConfig config) {
        return new AlertManager(callback, tracker, context, config);
    }
}
