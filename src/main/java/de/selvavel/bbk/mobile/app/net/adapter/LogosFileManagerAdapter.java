/*
 * Maps the logos data for the download callbacks: convert builds a Logos object from the parsed
 * JSON with JSONUtil, save stores it with its Last-Modified value, and get reads the stored copy
 * back.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.Logos;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

public class LogosFileManagerAdapter extends JsonFileManagerAdapter<Logos>
{
	public LogosFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public Logos get()
	{
		return mFileManager.getLogos();
	}

	@Override
	public void save(Logos data, String lastModified)
	{
		mFileManager.saveLogos(data, lastModified);
	}

	@Override
	public Logos convert(JsonElement jsonElement)
	{
		return JSONUtil.convertLogos(jsonElement);
	}
}
