package faq;

import de.selvavel.bbk.mobile.app.base.model.FaqModel;

import io.reactivex.Single;

import retrofit2.Response;

public interface FaqApi {

    /**
     * Like the privacy policy, the language prefix is a directory segment.
     */
    @retrofit2.http.GET("/api31/appdata/gsb/faq/{prefix}/faq.json")
    Single<Response<FaqModel>> fetchFaq(@retrofit2.http.Path(value = "prefix") String prefix);
}
