package app.welrara;

import android.content.Context;

public class WelraRaFactory {

    /**
     * helper method, constructs the corona map repository with its remote source
     * @param context context used to set up the remote source
     * @return corona map repository
     */
    public static WelraRaFetcher create(Context context) {

        // Each call builds a new remote source and API client, and nothing is cached.
        WelraRaRemoteSource remote = new WelraRaRemoteSource(context);
        WelraRaFetcher welraRaFetcher = new WelraRaFetcher(remote);

        return welraRaFetcher;
    }
}
