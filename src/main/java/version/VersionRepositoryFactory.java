package version;

import android.content.Context;

public class VersionRepositoryFactory {

    private static final String PREFS = "data_versions";

    /**
     * All repositories share one store, so a version seen on one screen counts on the others.
     * The callers pass their refresh interval; the stored version is kept regardless of it.
     */
    public static VersionRepository create(int interval, Context context) {
        return new VersionRepository(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }
}
