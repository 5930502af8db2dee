/*
 * Sets Firebase Remote Config to a minimum fetch interval and resource-based defaults, then starts
 * one fetch-and-activate as soon as an instance is built. observeUpdates wraps fetchAndActivate in
 * a Completable that the task listener completes or fails. Errors are logged there and swallowed
 * in the constructor, so construction never fails.
 */
package app.dashboard;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.resource.ids.DimenIds;

import app.logging.Logger;

class RemoteConfigFetcher {

    private static final String TAG = "j";

    /**
     * 21600 seconds is six hours; fetches within that window are served from the cache.
     */
    private int remoteConfigCacheTime = 21600;

    RemoteConfigFetcher() {


        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder builder = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(remoteConfigCacheTime);
        remoteConfig.setConfigSettingsAsync(builder.build());

        remoteConfig.setDefaultsAsync(DimenIds.dimenId1);

        // onErrorComplete turns a fetch error into completion, so the refresh message is logged
        // after either outcome.
        observeUpdates()

                .onErrorComplete()
                .doOnComplete(() -> onConfigRefreshed()).subscribe();
    }

    private static void handleFetchResult(io.reactivex.CompletableEmitter source, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            source.onComplete();
        } else {
            source.onError(task.getException());
        }
    }

    private static void fetchConfig2(io.reactivex.CompletableEmitter source) throws Exception {

        Logger.verbose(TAG, "fetchConfig()");

        FirebaseRemoteConfig remoteConf = FirebaseRemoteConfig.getInstance();

        // The Task listener drives the emitter through handleFetchResult.
        remoteConf.fetchAndActivate().addOnCompleteListener(finished -> handleFetchResult(source, finished));
    }

    private static void onFetchError(Throwable error) throws Exception {
        Logger.exception(TAG, error);
    }

    private static void onConfigRefreshed() throws Exception {
        Logger.info(TAG, "remote config refreshed");
    }

    /**
     * Each subscription starts a new fetch; failures are logged here and still passed downstream.
     */
    public io.reactivex.Completable observeUpdates() {
        io.reactivex.Completable fetchConfigTask = io.reactivex.Completable.create(
                RemoteConfigFetcher::fetchConfig2
        ).doOnError(
                (e) -> onFetchError(e)
        );
        return fetchConfigTask;
    }

}
