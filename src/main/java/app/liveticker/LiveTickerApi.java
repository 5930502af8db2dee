package app.liveticker;

import de.selvavel.bbk.mobile.app.repository.live_ticker.LiveTickerId;

import io.reactivex.Single;

import retrofit2.Response;

public interface LiveTickerApi {

    /**
     * The ids of the live ticker's articles, newest first.
     */
    @retrofit2.http.GET("/api31/appdata/covid/covidticker/{prefix}/covidticker.json")
    Single<Response<LiveTickerId[]>> fetchTickerIds(@retrofit2.http.Path(value = "prefix") String prefix);
}
