package faq;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Fetches the FAQ of the current app language from the content server.
 */
public class FaqLoader extends ResponseSource<FaqModel> {

    private final FaqApi api;

    FaqLoader(Context context) {
        // Converter 0 parses the JSON body into FaqModel, as the labels loader does.
        this.api = ApiClient.createServiceWithConverters(context,
                ServerUrlProvider.getBaseUrl(context),
                FaqApi.class,
                new HashMap<>(),
                context.getResources().getInteger(ResIdsA.intervalRes),
                0);
    }

    @Override
    public Single<Response<FaqModel>> fetch() {
        return api.fetchFaq(LocalisationUtil.getCurrentPrefix());
    }
}
