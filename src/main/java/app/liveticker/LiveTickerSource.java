/*
 * Network source of the live ticker's id list. The constructor builds the Retrofit service once
 * for the server base URL, and each fetch requests the list under the current localisation prefix.
 */
package app.liveticker;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.repository.live_ticker.LiveTickerId;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

class LiveTickerSource extends ResponseSource<LiveTickerId[]> {

    private final LiveTickerApi api;

    LiveTickerSource(Context context) {
        // The timeout, the same argument position LogosSource fills with its timeout, is read from
        // an integer resource.
        this.api = ApiClient.createServiceWithConverters(context,
                ServerUrlProvider.getBaseUrl(context),
                LiveTickerApi.class,
                new HashMap<>(),
                context.getResources().getInteger(ResIdsA.intervalRes),
                0);
    }

    @Override
    public Single<Response<LiveTickerId[]>> fetch() {
        // The prefix is read on every call, so a language change takes effect on the next fetch
        // without rebuilding the source.
        return api.fetchTickerIds(LocalisationUtil.getCurrentPrefix());
    }
}
