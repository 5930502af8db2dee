/*
 * Adapts the status list stored for one id to the generic adapter contract, so the download
 * callbacks can parse, save and reload it. Every call passes the id given at construction to
 * FileManager or JSONUtil, and lists travel inside a StatusModelWrapper.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.StatusModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.persistence.wrapper.StatusModelWrapper;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

import java.util.List;

public class StatusFileManagerAdapter extends JsonFileManagerAdapter<StatusModelWrapper>
{

	private final String id;

	public StatusFileManagerAdapter(FileManager fileManager, String id)
	{
		super(fileManager);
		this.id = id;
	}

	@Override
	public StatusModelWrapper get()
	{
		// get always returns a fresh non-null wrapper, so missing data can show only in its list,
		// never as a null result.
		List<StatusModel> list = mFileManager.getStatus(id);

		// Wrapper mit der Liste erstellen
		StatusModelWrapper wrapper = new StatusModelWrapper();
		wrapper.list = list;

		return wrapper;
	}

	@Override
	public void save(StatusModelWrapper data, String lastModified)
	{
		mFileManager.saveStatus(id, data.list, lastModified);
	}

	@Override
	public StatusModelWrapper convert(JsonElement jsonElement)
	{
		List<StatusModel> data = JSONUtil.convertStatusJson(jsonElement, id);

		// Wrapper mit der Liste erstellen
		StatusModelWrapper wrapper = new StatusModelWrapper();
		wrapper.list = data;

		return wrapper;
	}
}
