/*
 * Fetches the logo index as a cached Logos model and then downloads the logo of one sender. The
 * base class is given no callback. The constructor installs its own, which scans the index for the
 * sender, starts the image download through the DownloadManager and relays that outcome to the
 * caller's Void callback. A missing sender, an empty image entry or an index error each end in
 * onError on the caller's callback.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import android.util.Log;

import de.selvavel.bbk.mobile.app.base.model.Logos;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.adapter.LogosFileManagerAdapter;

import java.util.Iterator;

public class LogoJsonDownloadCallback extends CachedDownloadCallback<Logos> {

	private String TAG = LogoJsonDownloadCallback.class.getSimpleName();

	public LogoJsonDownloadCallback(final DownloadManager downloadManager, FileManager fileManager, final SimpleCallback<Void> callback, final String senderId, final ConnectionClient client) {
		super(null, new LogosFileManagerAdapter(fileManager), Logos.class, client);

		this.mCallback = new SimpleCallback<Logos>() {

			@Override
			public void onSuccess(Logos result, int responseCode) {
				Logos.Logo logo;
				// Only the first entry whose senderId matches, ignoring case, is used; the return
				// below stops the scan after it.
				for (Iterator<Logos.Logo> i = result.logos.iterator(); i.hasNext(); ) {
					logo = i.next();
					if (logo.senderId.equalsIgnoreCase(senderId)) {
						if(logo.image.isEmpty()) {
							Log.e(TAG, "Kein Absenderlogo f\u00fcr Sender "+logo.senderId+" hinterlegt.");
							// The message passed here is -1, not a string resource id.
							callback.onError(-1);
						} else {
							downloadManager.downloadLogoAsync(logo.image, logo.senderId, new SimpleCallback<Void>() {
								@Override
								public void onSuccess(Void v, int responseCode) {
									// The response code forwarded is the one from the logo
									// download, not the one from the index.
									callback.onSuccess(v, responseCode);
								}

								@Override
								public void onError(int message) {
									Log.e(TAG, "Logo f\u00fcr Sender " + senderId + " konnte nicht heruntergeladen werden.");
									callback.onError(message);
								}
							});
						}
						return;
					}
				}
				Log.e(TAG, "Kein Sender "+senderId+" hinterlegt.");
				callback.onError(-1);
			}

			@Override
			public void onError(int message) {
				Log.e(TAG, "onError()");
				callback.onError(message);
			}
		};
	}
}
