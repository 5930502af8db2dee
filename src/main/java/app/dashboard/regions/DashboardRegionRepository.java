/*
 * Declares how dashboard regions are read and persisted: reading the list, saving a whole list,
 * and replacing, removing, moving to an index or swapping single entries. getRegions returns the
 * older Region type and is marked deprecated.
 */
package app.dashboard.regions;

import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.model.Region;

import java.util.List;

public interface DashboardRegionRepository {

    @Deprecated
    List<Region> getRegions();

    List<DashboardRegion> getDashboardRegions();

    void saveRegions(List<DashboardRegion> dashboardRegionList);

    void replaceRegion(DashboardRegion newRegion, DashboardRegion oldRegion);

    void removeRegion(DashboardRegion dashboardRegionToRemove);

    void moveRegion(DashboardRegion regionToMove, int newIndex);

    void swap(DashboardRegion regionA, DashboardRegion regionB);

}
