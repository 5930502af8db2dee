/*
 * Cached download of the warning list in which a 404 is not an error: handle404 reports an empty
 * list with code -1 instead. The class passes null as the model class to the base constructor.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.adapter.FileManagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class WarningCachedDownloadCallback extends CachedDownloadCallback<List<CapWarning>> {

	private static final String TAG = WarningCachedDownloadCallback.class.getSimpleName();

	public WarningCachedDownloadCallback(SimpleCallback<List<CapWarning>> callback,
										 FileManagerAdapter<List<CapWarning>> fileManagerAdapter, ConnectionClient client) {
		super(callback, fileManagerAdapter, null, client);
	}

	@Override
	protected void handle404() throws InstantiationException, IllegalAccessException {
		// A new empty list is created on each call, so callers never share one instance and may
		// modify it.
		LinkedList<CapWarning> warnings = new LinkedList<>();

		mCallback.onSuccess(warnings, -1);
	}
}
