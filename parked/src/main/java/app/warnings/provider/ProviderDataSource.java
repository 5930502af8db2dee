package app.warnings.provider;

import app.fetch.ResponseSource;

import gh.r_2;

import xk.s_2;

/**
 * Subclasses supply the source that ProviderDataFetcher.observe maps and error-handles.
 */
public abstract class ProviderDataSource<T> extends ResponseSource<T>
{
	public abstract r_2<s_2<T>> createSource();
}
