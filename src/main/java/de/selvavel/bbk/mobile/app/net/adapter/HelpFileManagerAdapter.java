/*
 * Loads and saves the help page HTML through FileManager; the inherited convert keeps the
 * downloaded body unchanged as that string.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

public class HelpFileManagerAdapter extends StringFileManagerAdapter
{
	public HelpFileManagerAdapter(FileManager fileManager)
	{
		super(fileManager);
	}

	@Override
	public String get()
	{
		return mFileManager.getHelpHtml();
	}

	@Override
	public void save(String data, String lastModified)
	{
		mFileManager.saveHelpHtml(data, lastModified);
	}
}
