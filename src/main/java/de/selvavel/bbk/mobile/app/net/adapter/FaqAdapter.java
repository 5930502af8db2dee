/*
 * Connects FAQ data to the download callbacks: convert turns the parsed JSON into a FaqModel
 * through JSONUtil, save hands it to FileManager with its Last-Modified value, and get reads it
 * back.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

public class FaqAdapter extends JsonFileManagerAdapter<FaqModel>
{

	public FaqAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public FaqModel get()
	{
		return mFileManager.getFaq();
	}

	@Override
	public void save(FaqModel faqModel, String lastModified)
	{
		mFileManager.saveFaq(faqModel, lastModified);
	}

	@Override
	public FaqModel convert(JsonElement jsonElement)
	{
		return JSONUtil.convertFaqJson(jsonElement);
	}
}
