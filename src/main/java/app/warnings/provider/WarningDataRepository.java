/*
 * Serves warning data per Provider from a map of fetchers built once by the nested factory. The
 * factory reads an interval resource, the endpoint and the feature config, then registers one
 * fetcher per provider. loadData and observeData look the provider up and throw
 * ProviderDisabledException before any stream exists when it has no fetcher. loadData then fails
 * empty results with EmptyDataException, while observeData passes the fetcher's recovering stream
 * through.
 */
package app.warnings.provider;

import android.content.Context;

import app.dashboard.FeatureConfig;
import app.logging.Logger;
import app.push.ResIdsA;
import app.ui.EndpointProvider;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.MapDataModel;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.settings.exception.ProviderDisabledException;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningDataRepository
{
	private final static String TAG = "a";

	/**
	 * Filled only by the factory and never changed afterwards; a missing key means the provider is
	 * disabled.
	 */
	private final Map<Provider, ProviderDataFetcher> providerSources;

	private WarningDataRepository(Map<Provider, ProviderDataFetcher> providerSources)
	{
		this.providerSources = providerSources;
	}

	private ProviderDataFetcher getSource(Provider provider)
	{
		ProviderDataFetcher source = providerSources.get(provider);
		if (source == null)
		{
			// Thrown synchronously from loadData and observeData rather than as an error inside
			// the returned Observable, so callers must catch it at the call.
			throw new ProviderDisabledException(provider);
		}
		return source;
	}

	public Observable<List<MapDataModel>> loadData(Provider provider)
	{
		Logger.debug(TAG, "get data from repository for provider " + provider);
		return getSource(provider).fetch();
	}

	public Observable<List<MapDataModel>> observeData(Provider provider)
	{
		// Maybe.toObservable emits at most one list and then completes; an empty Maybe yields an
		// Observable that completes with no items.
		return getSource(provider).observe().toObservable();
	}

	public static class WarningDataRepositoryFactory
	{
		public static WarningDataRepository create(Context context)
		{
			int interval = context.getResources().getInteger(ResIdsA.intervalRes);
			String endpoint = EndpointProvider.getEndpoint(context);
			FeatureConfig config = BbkApplication.getInstance2().getConfig();

			// ralsavio, dwd, lhp, police and bsh are always registered. biwapp and katwarn are
			// registered only when their feature is enabled.
			Map<Provider, ProviderDataFetcher> sources = new HashMap<>();

			boolean isBiwappEnabled = config.isFeatureEnabled(AndroidFeature.biwapp);
			boolean isKatwarnEnabled = config.isFeatureEnabled(AndroidFeature.katwarn);

			sources.put(Provider.ralsavio, ProviderSourceFactory.createRalsavio(endpoint, interval, context));
			if (isBiwappEnabled) {
				sources.put(Provider.biwapp, ProviderSourceFactory.createBiwapp(endpoint, interval, context));
			}
			if (isKatwarnEnabled) {
				sources.put(Provider.katwarn, ProviderSourceFactory.createKatwarn(endpoint, interval, context));
			}
			sources.put(Provider.dwd, ProviderSourceFactory.createDwd(endpoint, interval, context));
			sources.put(Provider.lhp, ProviderSourceFactory.createLhp(endpoint, interval, context));
			sources.put(Provider.police, ProviderSourceFactory.createPolice(endpoint, interval, context));
			sources.put(Provider.bsh, ProviderSourceFactory.createBsh(endpoint, interval, context));

			return new WarningDataRepository(sources);
		}
	}

	/**
	 * Extends Throwable rather than Exception, so it is a checked type; here it is only handed to
	 * Observable.error in ProviderDataFetcher.fetch, never thrown.
	 */
	public static class EmptyDataException extends Throwable
	{
		public EmptyDataException()
		{
			super(EmptyDataException.class.getSimpleName());
		}
	}
}
