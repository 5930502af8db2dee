package app.ui.sydatia;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.repository.emergency_tips.SydaTiaModel;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Fetches the emergency tips of the current app language from the content server.
 */
public class SydaTiaLoader extends ResponseSource<SydaTiaModel> {

    private final SydaTiaApi api;

    public SydaTiaLoader(Context context) {
        // Converter 0 parses the JSON body, as the labels loader does.
        this.api = ApiClient.createServiceWithConverters(context,
                ServerUrlProvider.getBaseUrl(context),
                SydaTiaApi.class,
                new HashMap<>(),
                context.getResources().getInteger(ResIdsA.intervalRes),
                0);
    }

    @Override
    public Single<Response<SydaTiaModel>> fetch() {
        return api.fetchSydaTia(LocalisationUtil.getCurrentPrefix());
    }
}
