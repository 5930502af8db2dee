/*
 * Sits between CachedDownloadCallback and the caller's callback. The base class reports its
 * results to this object, and onSuccess fetches the image of each tip's first article before
 * passing the data on, while errors go straight through.
 */
package de.selvavel.bbk.mobile.app.net.callback;

import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.adapter.FileManagerAdapter;

import java.io.IOException;

public class SydaTiaCallback extends CachedDownloadCallback<SydaTiaModel> implements SimpleCallback<SydaTiaModel>
{

	private static final String TAG = SydaTiaCallback.class.getSimpleName();

	private final SimpleCallback<SydaTiaModel> callback;
	private final DownloadManager downloadManager;

	public SydaTiaCallback(SimpleCallback<SydaTiaModel> callback, FileManagerAdapter<SydaTiaModel> adapter, DownloadManager downloadManager, ConnectionClient client)
	{
		super(null, adapter, SydaTiaModel.class, client);
		// this cannot be passed to the super constructor, so the base is built with a null
		// callback and pointed here afterwards; without this line the base would report to null.
		mCallback = this;
		this.callback = callback;
		this.downloadManager = downloadManager;
	}

	@Override
	public void onSuccess(SydaTiaModel data, int err)
	{
		if (data != null && data.notfalltipps != null)
		{
			// Notfalltipps Bilder downloaden
			SydaTiaModel.Category[] categories = data.notfalltipps.category;
			for (SydaTiaModel.Category category : categories)
			{
				// Jede Kategorie hat ein Array von Tips
				for (SydaTiaModel.Tips tips : category.tips)
				{
					// A failed image download is swallowed, so one bad image does not stop the
					// loop or the success report.
					try
					{
						// Bild des ersten Artikels herunterladen
						downloadManager.downloadImage(tips.articles[0].image);
					}
					catch (IOException e)
					{

						// Fehler beim Download werden ignoriert.
					}
				}
			}

			callback.onSuccess(data, err);
		}
		else
		{
			callback.onError(-1);
		}
	}

	@Override
	public void onError(int err)
	{
		callback.onError(err);
	}
}
