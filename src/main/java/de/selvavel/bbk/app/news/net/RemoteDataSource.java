package de.selvavel.bbk.app.news.net;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * Base for sources that fetch a T by URL; the whole Retrofit Response is emitted, so callers check
 * the status themselves.
 */
public abstract class RemoteDataSource<T> {

    public abstract Single<Response<T>> get(String url);
}
