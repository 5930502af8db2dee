package app.warnings.provider;

import app.fetch.ResponseLoader;
import app.logging.Logger;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import gh.i_2;
import gh.m_2;
import gh.n_2;

import java.util.List;

import xk.s_2;

class ProviderDataFetcher extends ResponseLoader<List<MapDataModel>>
{
	/**
	 * Kept with its ProviderDataSource type so observe can call createSource.
	 */
	private final ProviderDataSource<List<MapDataModel>> source2;

	private final static String TAG3 = "f";

	ProviderDataFetcher(ProviderDataSource<List<MapDataModel>> source)
	{
		super(source);
		this.source2 = source;
	}

	private n_2<List<MapDataModel>> loadRemote()
	{
		return super.fetchWithErrorHandling().x();
	}

	/**
	 * A successful response with a null body is handled the same as an unsuccessful response.
	 */
	private static m_2 mapResult(s_2 response) throws Exception
	{
		if (response.e())
		{
			List<MapDataModel> list = (List<MapDataModel>) response.a();
			return list == null ? i_2.f() : i_2.l(list);
		}
		else
		{
			return i_2.f();
		}
	}

	/**
	 * Logs only the message, not the stack trace, and then substitutes emptyResult().
	 */
	private m_2 fallbackOnError(Throwable th) throws Exception
	{
		Logger.error(TAG3, th.getMessage());
		return emptyResult();
	}

	public i_2<List<MapDataModel>> observe()
	{
		return source2.createSource()
				.p(apiResponse -> mapResult(apiResponse))
				.o(e -> fallbackOnError(e))
				.t(fi.a_2.c());
	}

	n_2<List<MapDataModel>> fetch()
	{
		return loadRemote()
				.c0(n_2.v(new WarningDataRepository.EmptyDataException()));
	}
}
