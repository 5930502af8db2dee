package repository;

import io.reactivex.Single;

import retrofit2.Response;

public interface ImprintApi {

    /**
     * The legal notice as HTML, beside the privacy policy on the content server.
     */
    @retrofit2.http.GET("/api31/appdata/gsb/html/{prefix}/app/impressum.html")
    Single<Response<String>> fetchImprintHtml(@retrofit2.http.Path(value = "prefix") String prefix);
}
