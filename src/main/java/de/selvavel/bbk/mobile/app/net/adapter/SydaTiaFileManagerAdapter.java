package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

/**
 * Gson maps the JSON straight onto SydaTiaModel. Fields absent from the JSON are not set by
 * Gson, and a JSON null yields null.
 */
public class SydaTiaFileManagerAdapter extends JsonFileManagerAdapter<SydaTiaModel>
{

	@SuppressWarnings("unused")
	private static final String TAG = SydaTiaFileManagerAdapter.class.getSimpleName();

	public SydaTiaFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public SydaTiaModel convert(JsonElement jsonElement)
	{
		// Json zu Objekt konvertieren
		return new Gson().fromJson(jsonElement, SydaTiaModel.class);
	}

	@Override
	public SydaTiaModel get()
	{
		return mFileManager.getSydaTia();
	}

	@Override
	public void save(SydaTiaModel data, String lastModified)
	{
		mFileManager.saveSydaTia(data, lastModified);
	}
}
