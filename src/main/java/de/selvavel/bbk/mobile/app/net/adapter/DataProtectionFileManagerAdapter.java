/*
 * Loads and saves the data-protection page HTML through FileManager; a downloaded body becomes
 * that string unchanged, via the convert inherited from StringFileManagerAdapter.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

public class DataProtectionFileManagerAdapter extends StringFileManagerAdapter
{
	public DataProtectionFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public String get()
	{
		return mFileManager.getDataProtectionHtml();
	}

	@Override
	public void save(String data, String lastModified)
	{
		mFileManager.saveDataProtectionPage(data, lastModified);
	}
}
