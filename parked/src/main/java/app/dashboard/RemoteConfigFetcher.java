package app.dashboard;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.resource.ids.DimenIds;

import app.logging.Logger;

/**
 * Constructing an instance applies the settings and starts a fetch. Fetch errors reach
 * onFetchError, which only logs them.
 */
class RemoteConfigFetcher {

    private static final String TAG = "j";

    /**
     * Read only in the constructor, so changing it later has no effect.
     */
    private int remoteConfigCacheTime = 21600;

    RemoteConfigFetcher() {


        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        ta.k_2.b_2 builder = new ta.k_2.b_2();
        builder.e(remoteConfigCacheTime);
        remoteConfig.x(builder.c());

        remoteConfig.z(DimenIds.dimenId1);

        observeUpdates()

                .s()
                .l(() -> onConfigRefreshed()).w();
    }

    private static void handleFetchResult(gh.c_2 source, n7.h_2 task) {
        // Each fetch task settles the source exactly once, whether it succeeds or fails.
        if (task.p()) {
            source.b();
        } else {
            source.a(task.k());
        }
    }

    private static void fetchConfig2(gh.c_2 source) throws Exception {

        Logger.verbose(TAG, "fetchConfig()");

        FirebaseRemoteConfig remoteConf = FirebaseRemoteConfig.getInstance();

        remoteConf.i().c(finished -> handleFetchResult(source, finished));
    }

    private static void onFetchError(Throwable error) throws Exception {
        Logger.exception(TAG, error);
    }

    private static void onConfigRefreshed() throws Exception {
        Logger.info(TAG, "remote config refreshed");
    }

    /**
     * Every call builds a new fetch through fetchConfig2.
     */
    public gh.b_2 observeUpdates() {
        gh.b_2 fetchConfigTask = gh.b_2.j(
                RemoteConfigFetcher::fetchConfig2
        ).m(
                (e) -> onFetchError(e)
        );
        return fetchConfigTask;
    }

}
