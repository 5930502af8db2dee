/*
 * Stores region lists as JSON files in a working directory through Persistence: "regions" is only
 * read here, while "dashboardRegions" is ordered and editable. Each edit reads the whole dashboard
 * list, changes it in memory and writes it back with saveRegions. Only the directory path is kept
 * between calls.
 */
package storage;

import android.content.Context;

import app.dashboard.regions.DashboardRegionRepository;
import app.logging.Logger;
import de.selvavel.bbk.mobile.app.base.cache.Persistence;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.Region;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RegionStorage implements DashboardRegionRepository {

    private static final String TAG = "b";

    private final String filesDir;

    public RegionStorage(Context context, String filesDir) {

        // The context is only checked, not kept. A null or blank directory also throws after a
        // warning is logged.
        if (context == null) {
            Logger.warn(TAG, "FileManager: context can not be null");
            throw new IllegalArgumentException("context can not be null");
        }

        if (filesDir == null || filesDir.trim().isEmpty()) {
            Logger.warn(TAG, "FileManager: filesDir can not be empty");
            throw new IllegalArgumentException("filesDir can not be empty");
        }

        this.filesDir = filesDir;

        // mkdir creates only the last level, while mkdirs also creates any missing parents.
        // Results are not checked, only logged.
        File workingDir = new File(filesDir);
        workingDir.mkdir();
        File imageDir = new File(this.getImageDir());
        imageDir.mkdirs();
        File logoDir = new File(this.getLogoDir());
        logoDir.mkdirs();

        Logger.info(TAG, "working dir: " + filesDir);
        Logger.info(TAG, "image dir: " + this.getImageDir());
        Logger.info(TAG, "logo dir: " + this.getLogoDir());
        Logger.info(TAG, "working dir exist: " + workingDir.exists());
        Logger.info(TAG, "image dir exist: " + imageDir.exists());
        Logger.info(TAG, "logo dir exist: " + logoDir.exists());
    }

    /**
     * The subfolder name is appended directly, so filesDir needs a trailing separator: "/a/b/"
     * gives "/a/b/images/".
     */
    private String getImageDir() {
        return this.filesDir + "images/";
    }

    private String getLogoDir() {
        return this.filesDir + "logo/";
    }

    @Override
    public void swap(DashboardRegion obj1, DashboardRegion obj2) {
        // indexOf compares with equals. If either region is absent, nothing is swapped or saved.
        List<DashboardRegion> regions = this.getDashboardRegions();
        int index1 = regions.indexOf(obj1);
        int index2 = regions.indexOf(obj2);

        if (index2 == -1 || index1 == -1) {
            return;
        }

        Collections.swap(regions, index1, index2);

        this.saveRegions(regions);
    }

    @Override
    public List<Region> getRegions() {
        // A null result becomes an empty list. Copying into an ArrayList lets callers add or
        // remove, which the fixed-size Arrays.asList view can't.
        Region[] regions = Persistence.readJson(this.filesDir, "regions",
                Region[].class);

        if (regions == null) {
            return new ArrayList<Region>();
        }

        return new ArrayList<Region>(Arrays.asList(regions));
    }

    @Override
    public void moveRegion(DashboardRegion obj, int index) {
        List<DashboardRegion> regions = this.getDashboardRegions();
        // -1 appends. Any larger index is clamped, e.g. 9 on a 3-item list inserts at 3. An
        // earlier occurrence of obj is not removed.
        if (index == -1) {
            regions.add(regions.size(), obj);
        } else {
            regions.add(Math.min(index, regions.size()), obj);
        }
        this.saveRegions(regions);
    }

    @Override
    public void removeRegion(DashboardRegion obj) {
        List<DashboardRegion> regions = this.getDashboardRegions();
        // Matches on register value, so every entry sharing it is removed. A stored entry with a
        // null register value throws here.
        regions.removeIf(m -> hasSameRegisterValue(obj, m));
        this.saveRegions(regions);
    }

    private static boolean hasSameRegisterValue(DashboardRegion obj, DashboardRegion m) {
        return m.getRegisterValue().equals(obj.getRegisterValue());
    }

    @Override
    public void replaceRegion(DashboardRegion obj, DashboardRegion replaced) {
        List<DashboardRegion> regions = this.getDashboardRegions();
        // When found, obj takes the replaced entry's slot, e.g. index 1 of three. Otherwise obj is
        // appended.
        int index = regions.indexOf(replaced);
        if (index != -1) {
            regions.remove(index);
        }
        if(index == -1) {
            regions.add(regions.size(), obj);
        } else {
            regions.add(Math.min(index, regions.size()), obj);
        }
        this.saveRegions(regions);
    }

    @Override
    public void saveRegions(List<DashboardRegion> regions) {
        Persistence.writeJson(this.filesDir, "dashboardRegions", regions);
    }

    @Override
    public List<DashboardRegion> getDashboardRegions() {

        DashboardRegion[] regions = Persistence.readJson(
                this.filesDir, "dashboardRegions", DashboardRegion[].class);

        if (regions == null) {
            return new ArrayList<DashboardRegion>();
        }

        return new ArrayList<DashboardRegion>(Arrays.asList(regions));
    }
}
