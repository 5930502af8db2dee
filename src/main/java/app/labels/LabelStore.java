/*
 * Keeps a map of label strings for each locale, cached as JSON on disk and refreshed from a
 * ResponseSource through the inherited toObservable stream. getLabel and getLabelMap answer from
 * the cache when its "version" entry meets the caller's minimum, and download otherwise.
 * refreshLabels downloads every time. Each downloaded non-null map is written back with saveLabels
 * before it is used. Cache reads and writes use the localisation prefix current at call time, so a
 * locale change switches to another cached file.
 */
package app.labels;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;
import app.logging.Logger;

import de.selvavel.bbk.mobile.app.base.cache.Persistence;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

public class LabelStore extends ResponseLoader<Map<String, String>> {

    /**
     * Thrown into the stream when the source completes without emitting a map; its message is the
     * simple class name.
     */
    public static class NoLabelsException extends Throwable {
        public NoLabelsException() {
            super(NoLabelsException.class.getSimpleName());
        }
    }

    private static final String LOG_TAG = "e";

    /**
     * Directory that holds the cached label files; only its path is passed to Persistence.
     */
    private final File cacheFile;

    LabelStore(ResponseSource<Map<String, String>> source, String filesDirectory) {
        super(source);
        cacheFile = new File(filesDirectory);
        // mkdir creates only the last path level, and its boolean result is not checked.
        cacheFile.mkdir();
        Logger.info(LOG_TAG, "working dir: " + filesDirectory);
    }

    public void saveLabels(Map<String, String> labels) {
        String currentPrefix = LocalisationUtil.getCurrentPrefix();
        // Stored under "labels_" plus the current prefix, so each locale keeps its own file and a
        // save replaces that locale's previous map.
        Persistence.writeJson(cacheFile.getPath(), "labels_" + currentPrefix, labels);
    }

    /**
     * The cache is used only when minimumVersion is at least 0 and the cached "version" is at
     * least minimumVersion. For example, a cached "12" with minimum 10 returns the cached label,
     * while minimum 13 or -1 goes to the network. A cached map that lacks labelId also leads to a
     * download.
     */
    public Maybe<String> getLabel(String labelId, int minimumVersion) {
        Map<String, String> labels = readSavedLabels();
        if (labels != null && minimumVersion >= 0) {
            String versionS = labels.get("version");
            if (versionS != null) {
                // A non-numeric version entry makes parseInt throw NumberFormatException out of
                // this method instead of reaching the download path.
                int version = Integer.parseInt(versionS);
                if (version >= minimumVersion) {
                    String label = labels.get(labelId);
                    if (label != null)
                        return Maybe.just(label);
                }
            }
        }

        // Takes the first downloaded map that holds the label. If no map holds it, the Maybe
        // completes empty, and an empty source fails with NoLabelsException.
        return toObservable()
                .switchIfEmpty(Observable.error(new NoLabelsException()))
                .flatMapMaybe(downloadedLabels -> lookupLabel(labelId, downloadedLabels))
                .firstElement();
    }

    /**
     * Reads only the disk cache, with no version check and no download; returns null when nothing
     * is cached or the id is absent.
     */
    public String getCachedLabel(String labelId) {
        Map<String, String> labels = readSavedLabels();
        if (labels != null)
            return labels.get(labelId);
        else return null;
    }

    /**
     * Same version rule as getLabel, but a cached map with a high enough version is returned
     * whole, whatever keys it holds.
     */
    public Maybe<Map<String, String>> getLabelMap(int minimumVersion) {
        Map<String, String> labels = readSavedLabels();
        if (labels != null && minimumVersion >= 0) {
            String versionS = labels.get("version");
            if (versionS != null) {
                int version = Integer.parseInt(versionS);
                if (version >= minimumVersion) {
                    return Maybe.just(labels);
                }
            }
        }

        return toObservable()
                .switchIfEmpty(Observable.error(new NoLabelsException()))
                .flatMapMaybe(this::emitLabelMap)
                .firstElement();
    }

    /**
     * Saves the downloaded map before the lookup, so the cache is refreshed even when labelId is
     * missing from it.
     */
    private Maybe lookupLabel(String labelId, Map<String, String> labels) throws Exception {
        if (labels != null) {
            saveLabels(labels);
            String label = labels.get(labelId);
            if (label != null)
                return Maybe.just(label);
        }
        return Maybe.empty();
    }

    private Maybe emitLabelMap(Map<String, String> labels) throws Exception {
        if (labels != null) {
            saveLabels(labels);
            return Maybe.just(labels);
        }
        return Maybe.empty();
    }

    /**
     * Used by refreshLabels: a non-null map is saved and completes the Completable, and a null map
     * fails it.
     */
    private CompletableSource emitLabelsOrFail(Map<String, String> downloadedLabels) throws Exception {
        if(downloadedLabels != null) {
            saveLabels(downloadedLabels);
            return Completable.complete();
        }

        return Completable.error(new Throwable("Could not load labels"));
    }

    public Map<String, String> readSavedLabels() {
        // Returns null when nothing is cached for the current prefix; the map is read with the raw
        // Map class, and callers treat it as Map<String, String>.
        return Persistence.readJson(cacheFile.getPath(), "labels_" + LocalisationUtil.getCurrentPrefix(), Map.class);
    }

    /**
     * Returns -1 when no map is cached or the map lacks a "version" entry; a non-numeric entry
     * throws NumberFormatException.
     */
    public int getVersion() {
        Map<String, String> labels = readSavedLabels();
        if (labels != null) {
            String versionS = labels.get("version");
            if (versionS != null) {
                return Integer.parseInt(versionS);
            }
        }
        return -1;
    }

    /**
     * Downloads without looking at the cache. Completes once the map is saved; errors with
     * NoLabelsException on an empty source, or with a plain Throwable on a null map.
     */
    public Completable refreshLabels() {
        return toObservable()
                .switchIfEmpty(Observable.error(new NoLabelsException()))
                .flatMapCompletable(downloadedLabels -> emitLabelsOrFail(downloadedLabels));
    }
}
