package de.selvavel.bbk.mobile.app.net.callback;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.net.ConnectionClient;
import de.selvavel.bbk.mobile.app.net.adapter.FileManagerAdapter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Grundklasse für Callbacks, deren Inhalte über einen FileManagerAdapter
 * gespeichert werden.
 * 
 * Liefert gecachte Daten bei Bedarf.
 */
public class CachedDownloadCallback<T> extends RetryDownloadCallback<T>
{

	private final static String TAG = CachedDownloadCallback.class.getSimpleName();

	protected final FileManagerAdapter<T> adapter;
	protected final Class<T> clazz;

	/**
	 * No FileManager reaches the base class here; this class reads and writes only through the
	 * adapter.
	 */
	public CachedDownloadCallback(SimpleCallback<T> callback, FileManagerAdapter<T> adapter, Class<T> clazz, ConnectionClient connectionClient)
	{
		this(callback, adapter, null, clazz, connectionClient);
	}

	public CachedDownloadCallback(SimpleCallback<T> callback, FileManagerAdapter<T> adapter, FileManager fileManager, Class<T> clazz, ConnectionClient client)
	{
		super(fileManager, callback, client);
		this.adapter = adapter;
		this.clazz = clazz;
	}

	@Override
	public void onDownloadFailure(Request request, IOException exception)
	{
		Log.i(TAG, "onFailure() " + ((exception != null) ? exception.getMessage() : "Exception is null"));
		handleError(-1);
	}

	@Override
	public void onDownloadResponse(Response response) throws IOException
	{
		Log.i(TAG, "ResponseCode: " + response.code() + " from " + response.request().url());
		try
		{
			// A 200 stores and delivers fresh data, and a 304 delivers the cached copy. A 404
			// stores an empty instance, and any other status delivers the cache with the offline
			// notice.
			switch (response.code())
			{
				case 200:
					handle200(response);
					break;

				case 304:
					handle304();
					break;

				case 404:
					handle404();
					break;
				default:
					handleDefault(R.string.error_offline_data_using);
					break;
			}

		}
		// Es gab Probleme beim Lesen des Json-Inhalts,
		// dann wird versucht, die gecachte Datei zu benutzen
		catch (JsonIOException e)
		{
			handleError(R.string.error_offline_data_using);
		}
		catch (InstantiationException e)
		{
			// Tritt auf, wenn clazz nicht instanziiert werden kann
			e.printStackTrace();
			BbkApplication.get().getTrackerHelper().error(e);
			mCallback.onError(R.string.error_unkown);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			BbkApplication.get().getTrackerHelper().error(e);
			mCallback.onError(R.string.error_unkown);
		}
		catch (JsonSyntaxException e)
		{
			e.printStackTrace();
			BbkApplication.get().getTrackerHelper().error(e);
			mCallback.onError(R.string.error_unkown);

		}
		finally
		{
			// The body is closed on every path, including after handle200 has read it.
			if (response.body() != null)
			{
				response.body().close();
			}
		}

	}

	protected void handleError(int err)
	{
		// Versuche gespeicherte Daten zu liefern
		T data = adapter.get();
		if (data != null)
		{
			// Wenn die Datei gefunden wurde, gib diese via Callback weiter
			mCallback.onSuccess(data, R.string.error_no_connection_available);
		}
		else
		{
			// Daten nicht gefunden, gebe Fehler via Callback weiter
			mCallback.onError(R.string.error_no_connection_available);
		}
	}

	/**
	 * Behandelt Rückgaben mit sonstigen Statuscodes
	 */
	protected void handleDefault(int err)
	{
		// Versuche gespeicherte Daten zu liefern
		T data = adapter.get();
		// With no cached copy the error is always the unknown-error message, whatever err was
		// passed.
		if (data == null)
		{
			// Daten nicht vorhanden, gebe Fehler via Callback zurück
			mCallback.onError(R.string.error_unkown);
		}
		else
		{
			mCallback.onSuccess(data, err);
		}
	}

	/**
	 * Behandelt Rückgaben mit Fehlstatus 404
	 */
	protected void handle404() throws InstantiationException, IllegalAccessException
	{
		// Leeres Objekt erzeugen, speichern und weitergeben
		T object = clazz.newInstance();
		// A 404 means no content. An instance built by clazz's no-argument constructor replaces
		// the cache with an empty Last-Modified. Without an accessible no-argument constructor
		// this throws, and an unknown error is reported.
		adapter.save(object, "");

		mCallback.onSuccess(object, -1);
	}

	/**
	 * Behandelt Rückgaben mit Status 304 (nicht geändert), liefert gespeicherte Daten
	 */
	protected void handle304()
	{
		handleDefault(-1);
	}

	/**
	 * Behandelt die Rückgaben ohne Fehler. (Ergebnismengen sind verwertbar)
	 */
	protected void handle200(Response response) throws IOException, JsonSyntaxException
	{
		// Converting before saving means a parse failure leaves the previous cached copy
		// untouched.
		T result = adapter.convert(response.body());
		String modifiedToken = getLastModified(response);
		// Saving precedes onSuccess, so the receiver finds the data already stored. A missing
		// Last-Modified is stored as "".
		adapter.save(result, modifiedToken);
		mCallback.onSuccess(result, -1);
	}

}
