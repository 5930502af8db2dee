/*
 * Wraps the cached imprint download so that the caller receives the file manager's default imprint
 * at the start of each download response, and again whenever the base class reports an error code.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.adapter.FileManagerAdapter;

import java.io.IOException;

import okhttp3.Response;

public class ImprintCachedDownloadCallback extends CachedDownloadCallback<String> {

	private static final String TAG = ImprintCachedDownloadCallback.class.getSimpleName();

	public ImprintCachedDownloadCallback(SimpleCallback<String> callback, FileManagerAdapter<String> fileManagerAdapter, FileManager fileManager, Class<String> clazz, ConnectionClient client) {
		super(callback, fileManagerAdapter, fileManager, clazz, client);
	}

	@Override
	public void onDownloadResponse(Response response) throws IOException {
		mCallback.onSuccess(mFileManager.getDefaultImprint(), -1);

		super.onDownloadResponse(response);
	}

	@Override
	protected void handleError(int code) {
		// The error code is delivered through onSuccess, not onError, so the caller sees the
		// default imprint with the failing HTTP code in the second argument instead of a failure.
		mCallback.onSuccess(mFileManager.getDefaultImprint(), code);
	}
}
