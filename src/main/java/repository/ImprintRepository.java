package repository;

import android.content.Context;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Loads the imprint from the content server. When the server gives nothing (no connection, an
 * error, or no change), the observable completes empty and the screen shows the imprint bundled
 * with the app.
 */
public class ImprintRepository extends ResponseLoader<String> {

    ImprintRepository(ResponseSource<String> source) {
        super(source);
    }

    public Observable<String> loadImprint() {
        return toObservable();
    }

    static class Source extends ResponseSource<String> {

        private final ImprintApi api;

        Source(Context context) {
            // Converter 1 hands the body over as plain text, as for the privacy policy.
            this.api = ApiClient.createServiceWithConverters(context,
                    ServerUrlProvider.getBaseUrl(context),
                    ImprintApi.class,
                    new HashMap<>(),
                    context.getResources().getInteger(ResIdsA.intervalRes),
                    1);
        }

        @Override
        public Single<Response<String>> fetch() {
            return api.fetchImprintHtml(LocalisationUtil.getCurrentPrefix());
        }
    }
}
