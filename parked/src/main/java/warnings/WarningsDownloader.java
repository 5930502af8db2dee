package warnings;

import com.google.gson.JsonObject;

import gh.n_2;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

public class WarningsDownloader extends ResponseLoader<JsonObject> {
    WarningsDownloader(ResponseSource<JsonObject> source) {
        super(source);
    }

    @Override
    public n_2<JsonObject> toObservable() {
        return fetchWithErrorHandling()
          .x()
          .c0(n_2.v(new DownloadException("Download Exception")));
    }

    /**
     * Extends Throwable, not Exception, so catch (Exception) blocks do not catch it.
     */
    public static class DownloadException extends Throwable {
        public DownloadException(String message) {
            super(message);
        }
    }
}
