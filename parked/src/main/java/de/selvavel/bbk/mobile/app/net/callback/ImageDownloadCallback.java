/*
 * Handles the outcome of one image request. A failed request, a non-2xx status or a failed save
 * each end in onError with the no-connection message, while a saved body ends in onSuccess.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import android.util.Log;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloadCallback extends RetryDownloadCallback<Void>
{

	private static final String TAG = ImageDownloadCallback.class.getSimpleName();

	/**
	 * Holds the image whose hash names the stored file; it is fixed per instance, so each callback
	 * serves one download.
	 */
	private final Image image;

	public ImageDownloadCallback(FileManager fileManager, SimpleCallback<Void> callback, Image image, ConnectionClient connectionClient)
	{
		super(fileManager, callback, connectionClient);
		this.image = image;
	}

	@Override
	public void onDownloadFailure(Request request, IOException exception)
	{
		mCallback.onError(R.string.error_no_connection_available);
	}

	@Override
	public void onDownloadResponse(Response response) throws IOException
	{
		// isSuccessful accepts codes 200 to 299, unlike the gallery callback, which accepts only
		// 200. Any other code returns before the body is read.
		if (!response.isSuccessful())
		{
			Log.e(TAG, "Fehler: HTTP " + response.code());
			mCallback.onError(R.string.error_no_connection_available);
			return;
		}
		try
		{
			// The image is stored under its hash, and success carries no data. A read or write
			// error while saving is reported as no connection.
			mFileManager.saveImage(image.hash, response.body().byteStream());
			mCallback.onSuccess(null, -1);
		}
		catch (IOException ex)
		{
			Log.e(TAG, "Fehler: " + ex.getMessage());
			mCallback.onError(R.string.error_no_connection_available);
		}
	}

}
