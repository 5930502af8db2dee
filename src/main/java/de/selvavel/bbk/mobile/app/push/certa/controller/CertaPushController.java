/*
 * Contract for the push backend client. Each operation is asynchronous and returns a Completable,
 * or a Single for the initialised flag and for the stored preferences as a name-to-value map.
 */
package de.selvavel.bbk.mobile.app.push.certa.controller;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;

public interface CertaPushController {
    Completable initPreferences();

    Completable healthCheck();

    Completable registerDevice();

    Completable registerPreference(String preference, Object value);

    Completable registerMultiplePreferences(HashMap<String, Object> preferences);

    Single<Boolean> isInitialized();

    Single<HashMap<String, Object>> readPreferences();
}
