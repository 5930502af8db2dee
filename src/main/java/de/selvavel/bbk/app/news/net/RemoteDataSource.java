package de.selvavel.bbk.app.news.net;

import io.reactivex.Single;

import retrofit2.Response;

/**
 * Base for sources that fetch a T; get takes the If-Modified-Since value. The whole Retrofit
 * Response is emitted, so callers check the status themselves.
 */
public abstract class RemoteDataSource<T> {

    public abstract Single<Response<T>> get(String ifModifiedSince);
}
