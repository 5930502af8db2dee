/*
 * Base for adapters whose content is stored as raw text; subclasses only supply get and save.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class StringFileManagerAdapter extends FileManagerAdapter<String>
{
	public StringFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public String convert(ResponseBody responseBody) throws IOException
	{
		// Reads the whole body at once; OkHttp closes it afterwards.
		return responseBody.string();
	}
}
