/*
 * A ResponseLoader for raw warning JSON whose observable fails with DownloadException when the
 * error-handled fetch yields no value, instead of completing empty.
 */
package warnings;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

public class WarningsDownloader extends ResponseLoader<JsonObject> {
    WarningsDownloader(ResponseSource<JsonObject> source) {
        super(source);
    }

    @Override
    public Observable<JsonObject> toObservable() {
        return fetchWithErrorHandling()
          .toObservable()
          .switchIfEmpty(Observable.error(new DownloadException("Download Exception")));
    }

    /**
     * Extends Throwable directly, so handlers that catch only Exception do not catch it.
     */
    public static class DownloadException extends Throwable {
        public DownloadException(String message) {
            super(message);
        }
    }
}
