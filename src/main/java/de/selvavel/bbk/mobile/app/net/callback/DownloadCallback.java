/*
 * Base for OkHttp callbacks of a download: it holds the FileManager and the callback that receives
 * the result, and offers the Last-Modified lookup used when saving.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Basis für alle Callback-Klassen, die im laufe eines Netzwerkabrufs aufgerufen werden.
 */
public abstract class DownloadCallback<T> implements Callback
{

	protected final FileManager mFileManager;
	/**
	 * Not final, so a subclass can point it elsewhere after construction, as SydaTiaCallback does.
	 */
	protected SimpleCallback<T> mCallback;

	public DownloadCallback(FileManager fileManager, SimpleCallback<T> callback)
	{
		mFileManager = fileManager;
		this.mCallback = callback;
	}

	@Override
	public abstract void onFailure(final Call call, final IOException e);

	@Override
	public abstract void onResponse(final Call call, Response response);

	protected String getLastModified(Response response)
	{
		final String lastModified = response.header("Last-Modified");
		// A missing header becomes an empty string, so callers always get a non-null token.
		return (lastModified == null)? "" : lastModified;
	}
}
