package de.selvavel.bbk.mobile.app.settings.controller;

import de.selvavel.bbk.mobile.app.settings.model.Feature;

import io.reactivex.Completable;

/**
 * Controller for handling feature toggles from remote configuration
 */
public interface FeatureToggleController {

    /**
     * Reports whether the remote flag behind the given feature is on.
     */
    boolean isEnabled(Feature featureSpec);

    Completable fetchConfig();
}
