package de.selvavel.bbk.mobile.app.net.adapter;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Links one content type to its storage. Convert turns a downloaded body into T, and save and get
 * keep the last result so that callbacks can fall back to the cached copy.
 */
public abstract class FileManagerAdapter<T>
{

	protected final FileManager mFileManager;

	public FileManagerAdapter(FileManager fileManager)
	{
		this.mFileManager = fileManager;
	}

	/**
	 * Konvertiert ein Response Objekt in einen beliebigen Datentyp.
	 * 
	 * @param responseBody
	 * @throws IOException
	 */
	public abstract T convert(ResponseBody responseBody) throws IOException;

	/**
	 * Liest den Inhalt einer Datei aus.
	 * 
	 * @return Den Inhalt einer Datei als Objekt (Unbekannter Typ)
	 */
	public abstract T get();

	/**
	 * Speichert ein Element im Dateisystem.
	 * 
	 * @param data
	 *            Zu Speichernde Inhalte
	 * @param lastModified
	 *            Zeitstempel
	 */
	public abstract void save(T data, String lastModified);
}
