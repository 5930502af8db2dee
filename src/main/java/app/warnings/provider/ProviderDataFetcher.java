/*
 * Turns a ProviderDataSource of Retrofit responses into RxJava streams of MapDataModel lists.
 * observe subscribes to the source on the io scheduler and unwraps successful non-null bodies. It
 * turns unsuccessful responses and null bodies into an empty Maybe, and turns errors into the
 * inherited emptyResult after logging the message. fetch instead uses the base class's
 * error-handled load and fails with EmptyDataException when that completes with no list.
 */
package app.warnings.provider;

import app.fetch.ResponseLoader;
import app.logging.Logger;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

class ProviderDataFetcher extends ResponseLoader<List<MapDataModel>>
{
	/**
	 * The same object that is handed to super, kept with its concrete type so observe can call
	 * createSource.
	 */
	private final ProviderDataSource<List<MapDataModel>> source2;

	private final static String TAG3 = "f";

	ProviderDataFetcher(ProviderDataSource<List<MapDataModel>> source)
	{
		super(source);
		this.source2 = source;
	}

	private Observable<List<MapDataModel>> loadRemote()
	{
		return super.fetchWithErrorHandling().toObservable();
	}

	private static MaybeSource mapResult(Response response) throws Exception
	{
		if (response.isSuccessful())
		{
			// Unchecked cast: the raw Response loses its body type, which the source's type
			// parameter fixes as List<MapDataModel>.
			List<MapDataModel> list = (List<MapDataModel>) response.body();
			return list == null ? Maybe.empty() : Maybe.just(list);
		}
		else
		{
			return Maybe.empty();
		}
	}

	private MaybeSource fallbackOnError(Throwable th) throws Exception
	{
		Logger.error(TAG3, th.getMessage());
		return emptyResult();
	}

	public Maybe<List<MapDataModel>> observe()
	{
		return source2.createSource()
				.flatMapMaybe(apiResponse -> mapResult(apiResponse))
				.onErrorResumeNext((Function<Throwable, MaybeSource>) e -> fallbackOnError(e))
				.subscribeOn(Schedulers.io());
	}

	Observable<List<MapDataModel>> fetch()
	{
		// switchIfEmpty turns an empty completion into an error, so a subscriber gets either a
		// list or a failure.
		return loadRemote()
				.switchIfEmpty(Observable.error(new WarningDataRepository.EmptyDataException()));
	}
}
