/*
 * Pairs a ResponseLoader with a Source that requests the article endpoint for one fixed id.
 * loadArticles only logs and returns the loader's observable, so the loading and error handling
 * come from ResponseLoader. Each Source builds its own Retrofit service when it is constructed.
 */
package app.article;

import android.content.Context;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;
import app.logging.Logger;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Loads one live ticker article. An article that cannot be loaded is left out of the list.
 */
public class ArticleRepository extends ResponseLoader<CoronaDataModel.Article> {

    private static final String TAG = "ArticleRepository";

    /**
     * Kept only for the log line; the Source holds its own copy for the request path.
     */
    private final String id;

    ArticleRepository(ResponseSource<CoronaDataModel.Article> source, String id) {
        super(source);
        this.id = id;
    }

    /**
     * @param position the article's place in the ticker's list, for the log
     */
    public Observable<CoronaDataModel.Article> loadArticles(int position) {
        // The position affects only this log message, not what is fetched.
        Logger.verbose(TAG, "load article " + position + ": " + id);
        return toObservable();
    }

    static class Source extends ResponseSource<CoronaDataModel.Article> {

        private final ArticleApi api;
        private final String id;

        Source(Context context, String id) {
            this.id = id;
            // No extra headers are passed (empty map); the integer resource and the trailing 0 go
            // unchanged into the client setup.
            this.api = ApiClient.createServiceWithConverters(context,
                    ServerUrlProvider.getBaseUrl(context),
                    ArticleApi.class,
                    new HashMap<>(),
                    context.getResources().getInteger(ResIdsA.intervalRes),
                    0);
        }

        @Override
        public Single<Response<CoronaDataModel.Article>> fetch() {
            // The language prefix is read on every fetch, not at construction, so a locale change
            // between fetches changes the requested path.
            return api.fetchArticle(LocalisationUtil.getCurrentPrefix(), id);
        }
    }
}
