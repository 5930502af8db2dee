package version;

import android.content.SharedPreferences;

import io.reactivex.Maybe;

/**
 * Keeps the highest data version the app has seen (warnings and map data carry the version of
 * the texts they refer to). The labels must be at least this new; callers compare the resolved
 * version with the labels' version and reload the labels when they are older.
 */
public class VersionRepository {

    private static final String KEY_VERSION = "highestVersion";

    private final SharedPreferences preferences;

    VersionRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Emits the higher of the given version and the highest one seen before, and keeps it.
     * Maybe, so that callers chain it with the labels' Maybe results.
     */
    public Maybe<Integer> resolveVersion(int version) {
        return Maybe.fromCallable(() -> {
            synchronized (this) {
                int highest = Math.max(version, preferences.getInt(KEY_VERSION, 0));
                preferences.edit().putInt(KEY_VERSION, highest).apply();
                return highest;
            }
        });
    }
}
