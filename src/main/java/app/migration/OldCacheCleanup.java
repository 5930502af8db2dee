/*
 * Everything is removed synchronously inside deleteOldCache, including any file whose name starts
 * with a listed prefix, and the returned Completable is already complete.
 */
package app.migration;

import app.logging.Logger;
import de.selvavel.bbk.mobile.app.BbkApplication;

import io.reactivex.Completable;

/**
 * Deletes old databases and cached files that are no longer used.
 */
public class OldCacheCleanup {

    private final static String logTag = "z";
    private final static String[] databaseNames = {"warning_database", "warning_geo_json_database"};
    private final static String[] fileNames = {"corona", "corona_map_data", "dataProtection", "sydaTia", "eventcodes", "faq", "imprint", "labels", "liveTickerIds", "logos", "systemmeldungen"};
    private final static String[] filePrefixes = {"dashboard_", "map_data_", "liveTickerEntry_"};

    private final BbkApplication application;

    public OldCacheCleanup(BbkApplication application) {
        this.application = application;
    }

    public Completable deleteOldCache() {
        Logger.verbose(logTag, "OldCacheDeleteTask started");
        for (String name : databaseNames) {
            application.deleteDatabase(name);
        }
        for (String name : fileNames) {
            application.deleteFile(name);
        }

        // fileList is read after the named deletions, so only the remaining files are checked
        // against the prefixes. Missing entries make the delete calls return false without error.
        for (String name : application.fileList()) {
            for (String prefix : filePrefixes) {
                if (name.startsWith(prefix)) {
                    application.deleteFile(name);
                }
            }
        }
        return Completable.complete();
    }
}
