/*
 * Base for adapters whose downloads are JSON: the body is parsed once into a Gson tree, and each
 * subclass only maps that tree to its model type.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

public abstract class JsonFileManagerAdapter<T> extends FileManagerAdapter<T>
{
	public JsonFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public T convert(ResponseBody responseBody) throws IOException, JsonSyntaxException
	{
		// Den geupdateten Content parsen
		InputStreamReader reader = new InputStreamReader(responseBody.byteStream(), "UTF-8");
		JsonParser parser = new JsonParser();
		JsonElement jsonElement = parser.parse(reader);

		return convert(jsonElement);
	}

	/**
	 * Konvertiert ein Json Element in ein anderes Objekt.
	 */
	protected abstract T convert(JsonElement jsonElement);
}
