/*
 * Abstract ResponseSource whose subclasses supply a Single emitting one Retrofit Response of T.
 */
package app.warnings.provider;

import app.fetch.ResponseSource;

import io.reactivex.Single;

import retrofit2.Response;

public abstract class ProviderDataSource<T> extends ResponseSource<T>
{
	public abstract Single<Response<T>> createSource();
}
