/*
 * Loads and saves the imprint page HTML through FileManager; the inherited convert keeps the
 * downloaded body unchanged as a string.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

public class ImprintFileManagerAdapter extends StringFileManagerAdapter
{
	public ImprintFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public String get()
	{
		return mFileManager.getImprintHtml();
	}

	@Override
	public void save(String data, String lastModified)
	{
		mFileManager.saveImprintPage(data, lastModified);
	}
}
