/*
 * Supplies the corona overview to CoronaRepository. The constructor builds a Retrofit service for
 * CoronaApi against the server base URL, and each fetch asks for the cards of the language prefix
 * that is current when fetch is called.
 */
package corona.data;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Fetches the corona overview of the current app language from the content server.
 */
class CoronaSource extends ResponseSource<CoronaDataModel> {

    private final CoronaApi api;

    CoronaSource(Context context) {
        this.api = ApiClient.createServiceWithConverters(context,
                ServerUrlProvider.getBaseUrl(context),
                CoronaApi.class,
                new HashMap<>(),
                context.getResources().getInteger(ResIdsA.intervalRes),
                0);
    }

    @Override
    public Single<Response<CoronaDataModel>> fetch() {
        // The prefix is read on every fetch, so after a language change the next load asks for the
        // new language without building a new source.
        return api.fetchCoronaData(LocalisationUtil.getCurrentPrefix());
    }
}
