package app.liveticker;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import de.selvavel.bbk.mobile.app.repository.live_ticker.LiveTickerId;

/**
 * Loads the id list of the live ticker; {@link #toObservable()} emits it once, or nothing when the
 * request fails.
 */
public class LiveTickerRepository extends ResponseLoader<LiveTickerId[]> {

    LiveTickerRepository(ResponseSource<LiveTickerId[]> source) {
        super(source);
    }
}
