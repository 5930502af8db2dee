package app.article;

import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

import io.reactivex.Single;

import retrofit2.Response;

public interface ArticleApi {

    /**
     * One article of the live ticker, by the id the ticker lists.
     */
    @retrofit2.http.GET("/api31/appdata/covid/covidticker/{prefix}/tickermeldungen/{id}.json")
    Single<Response<CoronaDataModel.Article>> fetchArticle(@retrofit2.http.Path(value = "prefix") String prefix,
                                                           @retrofit2.http.Path(value = "id") String id);
}
