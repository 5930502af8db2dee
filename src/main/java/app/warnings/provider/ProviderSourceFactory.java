/*
 * Builds one ProviderDataFetcher per warning provider. Each create method asks
 * ApiClient.createService for a service of that provider's interface class, using the shared
 * context, endpoint and interval and a fixed 0. It wraps the service in that provider's data
 * source and hands the source to a new fetcher.
 */
package app.warnings.provider;

import android.content.Context;

import app.network2.ApiClient;

class ProviderSourceFactory
{
	/**
	 * Every method here has the same shape and differs only in the service and source classes, so
	 * adding a provider means adding one more such pair.
	 */
	static ProviderDataFetcher createBiwapp(String endpoint, int interval, Context context)
	{
		app.mapdata.MapDataRepository source = new app.mapdata.MapDataRepository(ApiClient.createService(context, endpoint, app.mapdata.MapDataService.class, interval, 0));
		return new ProviderDataFetcher(source);
	}

	static ProviderDataFetcher createKatwarn(String endpoint, int interval, Context context)
	{
		// mapdata.MapDataRepository and mapdata.MapDataApi live in a different package from the
		// app.mapdata types used by createBiwapp; the qualified names keep the two apart.
		mapdata.MapDataRepository source = new mapdata.MapDataRepository(ApiClient.createService(context, endpoint, mapdata.MapDataApi.class, interval, 0));
		return new ProviderDataFetcher(source);
	}

	static ProviderDataFetcher createLhp(String endpoint, int interval, Context context)
	{
		// map.MapDataLoader must still be a ProviderDataSource of List<MapDataModel> for the
		// fetcher constructor to accept it.
		map.MapDataLoader mapDataApi = new map.MapDataLoader(ApiClient.createService(context, endpoint, map.MapDataApi.class, interval, 0));
		return new ProviderDataFetcher(mapDataApi);
	}


	static ProviderDataFetcher createRalsavio(String endpoint, int interval, Context context)
	{
		app.map3.MapDataRepository source = new app.map3.MapDataRepository(ApiClient.createService(context, endpoint, app.map3.MapDataApi.class, interval, 0));
		return new ProviderDataFetcher(source);
	}

	static ProviderDataFetcher createPolice(String endpoint, int interval, Context context)
	{
		app.police.PoliceDataSource source = new app.police.PoliceDataSource(ApiClient.createService(context, endpoint, app.police.PoliceService.class, interval, 0));
		return new ProviderDataFetcher(source);
	}

	static ProviderDataFetcher createBsh(String endpoint, int interval, Context context)
	{
		app.bsh.BshDataSource source = new app.bsh.BshDataSource(ApiClient.createService(context, endpoint, app.bsh.BshService.class, interval, 0));
		return new ProviderDataFetcher(source);
	}

	static ProviderDataFetcher createDwd(String endpoint, int interval, Context context)
	{
		app.dwd.DwdDataSource source = new app.dwd.DwdDataSource(ApiClient.createService(context, endpoint, app.dwd.DwdService.class, interval, 0));
		return new ProviderDataFetcher(source);
	}
}
