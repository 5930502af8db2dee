package de.selvavel.bbk.mobile.app.net.callback;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.base.net.GalleryCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class GalleryDownloadCallback extends RetryDownloadCallback<GalleryModel.Gallery>
{

	private static final String TAG = GalleryDownloadCallback.class.getSimpleName();

	private Gson mGson;

	private final DownloadManager mDownloadManager;

	public GalleryDownloadCallback(FileManager fileManager, GalleryCallback callback, DownloadManager downloadManager, ConnectionClient client)
	{
		super(fileManager, callback, client);
		mDownloadManager = downloadManager;
		mGson = new Gson();
	}

	@SuppressLint("ResourceType")
	@Override
	public void onDownloadFailure(Request request, IOException exception)
	{
		Log.e(TAG, "onFailure() " + exception.getMessage());

		// Gespeicherte Galerie aufrufen
		GalleryModel.Gallery gallery = mFileManager.getGallery();

		// Keine Galerie gespeichert, Fehlermeldung
		if (gallery == null)
		{
			mCallback.onError(R.string.error_no_connection_available);
		}

		// Galerie gespeichert, Galerie anzeigen
		else
		{
			mCallback.onSuccess(gallery, -2);
			((GalleryCallback) mCallback).updateFinished();
		}
	}

	@Override
	public void onDownloadResponse(Response response) throws IOException
	{
		Log.i(TAG, "ResponseCode: " + response.code());

		// Response erfolgreich
		if (response.code() == 200)
		{
			try
			{
				// Json aus dem Body auslesen
				InputStreamReader reader = new InputStreamReader(response.body().byteStream());

				// Die hashes, der aktuellen gespeicherten Galerie bestimmen
				GalleryModel.Gallery gallery = mFileManager.getGallery();
				// Hashes of the stored gallery are collected before the new one is parsed, so
				// images no longer referenced can be deleted at the end.
				List<String> oldHashes = new ArrayList<>();
				if (gallery != null)
				{
					for (GalleryModel.Category category : gallery.category)
					{
						for (GalleryModel.Images images : category.images)
						{
							oldHashes.add(images.image.hash);
						}
					}
				}

				// Malformed JSON throws an unchecked Gson exception, which is handled by its own
				// catch block below.
				GalleryModel galleryModel = mGson.fromJson(reader, GalleryModel.class);
				gallery = galleryModel.gallery;

				// Neue Galerie zurückgeben
				mCallback.onSuccess(gallery, -1);

				// Neue Galerie speichern
				mFileManager.saveGallery(galleryModel, "");

				// Vor dem Download der Thumbnails bereits das erste Bild jeder Kategorie herunterladen
				for (GalleryModel.Category category : galleryModel.gallery.category)
				{
					// Each category's first image is fetched in full before any thumbnail.
					// imageDownloaded fires once per category plus once per thumbnail: 2
					// categories with 3 and 4 images give 2 + 7 = 9 calls.
					if (category.images.length > 0)
					{
						mDownloadManager.downloadImage(category.images[0].image);
					}
					((GalleryCallback) mCallback).imageDownloaded();
				}

				// Die hashes, der neuen Galerie sammeln
				List<String> hashes = new ArrayList<>();
				for (GalleryModel.Category category : galleryModel.gallery.category)
				{
					for (GalleryModel.Images images : category.images)
					{
						hashes.add(images.image.hash);

						// Jedes Thumbnail herunterladen
						mDownloadManager.downloadImageThumb(images.image);
						((GalleryCallback) mCallback).imageDownloaded();
					}
				}

				// last-modified Kopf auslesen
				String lastModified = getLastModified(response);

				// Neue Galerie speichern
				mFileManager.saveGallery(galleryModel, lastModified);

				// Überzählige Bilder löschen
				oldHashes.removeAll(hashes);
				// removeAll drops every hash still in use. Old {a, b, c} and new {b, d} leave {a},
				// whose thumbnail is removed.
				for (String hash : oldHashes)
				{
					mFileManager.removeThumbImage(hash);
				}

				// Verarbeitung beenden
				((GalleryCallback) mCallback).updateFinished();
			}

			// Verbindungsprobleme
			catch (IOException ex)
			{
				// An IOException during any download skips the remaining steps. Because onSuccess
				// has already run, the caller may receive onSuccess followed by onError.
				Log.e(TAG, "Message: " + ex.getMessage(), ex);
				mCallback.onError(R.string.error_no_connection_available);
			}

			// Ungültiges Json
			catch (JsonParseException ex)
			{
				Log.e(TAG, "Message: " + ex.getMessage(), ex);
				mCallback.onError(R.string.error_unkown);
			}
		}

		// Response nicht erfolgreich
		else
		{
			// Gespeicherte Galerie laden
			GalleryModel.Gallery gallery = mFileManager.getGallery();
			// Any status other than 200 falls back to the stored gallery, or reports an unknown
			// error if none is stored.
			if (gallery == null)
			{
				mCallback.onError(R.string.error_unkown);
				return;
			}
			mCallback.onSuccess(gallery, -1);
			((GalleryCallback) mCallback).updateFinished();
		}
	}
}
