/*
 * Loads a SystemMessage through the cached download base class and registers itself as that base
 * class's callback, so results can be screened before they reach the caller. A null result is
 * turned into onError(-1). All other results and errors pass through unchanged to the wrapped
 * callback.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import de.selvavel.bbk.app.news.system_message.model.SystemMessage;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.adapter.FileManagerAdapter;

public class SystemMessageCallback extends CachedDownloadCallback<SystemMessage> implements SimpleCallback<SystemMessage> {

	private static final String TAG = SystemMessageCallback.class.getSimpleName();

	private final SimpleCallback<SystemMessage> callback;
	private final DownloadManager downloadManager;

	public SystemMessageCallback(SimpleCallback<SystemMessage> callback, FileManagerAdapter<SystemMessage> fileManagerAdapter, DownloadManager downloadManager, ConnectionClient client) {
		super(null, fileManagerAdapter, SystemMessage.class, client);

		// Assigned after super because Java does not allow this as an argument to the super call;
		// the base class therefore receives null first.
		this.mCallback = this;
		this.callback = callback;
		this.downloadManager = downloadManager;
	}

	@Override
	public void onSuccess(SystemMessage result, int responseCode) {
		if (result != null) {
            callback.onSuccess(result, responseCode);
		}
		else {
            callback.onError(-1);
		}
	}

	@Override
	public void onError(int message) {
        callback.onError(message);
	}
}
