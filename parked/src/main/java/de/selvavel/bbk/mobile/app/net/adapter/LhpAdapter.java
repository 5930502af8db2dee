/*
 * Connects the Lhp warning list to FileManager storage. get reads the stored list, save passes the
 * list and its timestamp to saveLhp, and convert parses the JSON with JSONUtil.convertLhpJson.
 */
package de.selvavel.bbk.mobile.app.net.adapter;

import com.google.gson.JsonElement;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.persistence.FileManager;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

import java.util.List;

public class LhpAdapter extends JsonFileManagerAdapter<List<CapWarning>> {

    public LhpAdapter(FileManager fileManager) {
        super(fileManager);
    }

    @Override
    public List<CapWarning> get() {
        return mFileManager.getLhp();
    }

    @Override
    public void save(List<CapWarning> data, String timestamp) {
        mFileManager.saveLhp(data, timestamp);
    }

    @Override
    public List<CapWarning> convert(JsonElement jsonElement) {
        // Only the list field of the parsed result is returned, so any other fields it holds are
        // dropped here.
        return JSONUtil.convertLhpJson(jsonElement).list;
    }
}
