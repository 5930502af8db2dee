/*
 * Connects the terms-of-use HTML string to FileManager: get returns the stored HTML, and save
 * passes the HTML and its timestamp to saveTermsOfUse.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import de.selvavel.bbk.mobile.app.persistence.FileManager;

public class TermsOfUseFileManagerAdapter extends StringFileManagerAdapter {

    public TermsOfUseFileManagerAdapter(FileManager fileManager) {
        super(fileManager);
    }

    @Override
    public String get() {
        return mFileManager.getTermsOfUseHtml();
    }

    @Override
    public void save(String data, String timestamp) {
        mFileManager.saveTermsOfUse(data, timestamp);
    }
}
