/*
 * Remote source that builds its Retrofit API client once, at construction. On each fetch it
 * requests the model with the German language prefix.
 */
package app.welrara;

import android.content.Context;

import app.network2.ApiClient;
import app.push.R;
import app.ui.EndpointConfig;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel;

import io.reactivex.Single;

import java.util.HashMap;

import app.fetch.ResponseSource;

import retrofit2.Response;

public class WelraRaRemoteSource extends ResponseSource<WelraRaModel> {

    private final WelraRaApi api;

    /**
     * Package-private, so instances come from WelraRaFactory.
     */
    WelraRaRemoteSource(Context context) {

        HashMap cacheConverter = new HashMap<>();

        // The base URL comes from EndpointConfig and the interval from an integer resource, so
        // both can change without editing this class.
        api = ApiClient.createServiceWithConverters(
                context,
                EndpointConfig.baseUrl(context),
                WelraRaApi.class,
                cacheConverter,
                context.getResources().getInteger(R.integer.intervalRes),
                0
        );
    }

    @Override
    public Single<Response<WelraRaModel>> fetch() {
        // The prefix is fixed to German, so the device language never changes which file is
        // requested.
        return api.fetchWelraRa(LocalisationUtil.Language.DEUTSCH.getPrefix());
    }
}
