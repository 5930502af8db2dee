/*
 * Gives the dashboard's bottom sheet a narrow view model that holds only a reference to the shared
 * DashboardViewModel it was built with. Each region action (delete, relocate, save) and the
 * adapter lookup is forwarded to that model, so every change lands in the dashboard model.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.bottom_sheet;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.ui.dashboard.regions.DashboardAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;

public class BottomSheetViewModel extends AndroidViewModel{
    private final DashboardViewModel dashboardViewModel;

    BottomSheetViewModel(@NonNull BbkApplication application, DashboardViewModel dashboardViewModel) {
        super(application);
        this.dashboardViewModel = dashboardViewModel;
    }

    void deleteRegion(int position){
        dashboardViewModel.deleteRegion(position);
    }

    public DashboardAdapter getAdapter() {
        // Returns null instead of throwing when no dashboard model was supplied; onViewCreated in
        // the sheet checks for this null before reading regions.
        return this.dashboardViewModel != null ? this.dashboardViewModel.getAdapter() : null;
    }

    public DashboardViewModel getViewModel(){
        return this.dashboardViewModel;
    }

    /**
     * Relocating is expressed as selecting the region at this position in the dashboard model.
     */
    void relocateRegion(int position){
        dashboardViewModel.selectRegion(position);
    }

    void saveRegion(DashboardRegion region){
        dashboardViewModel.saveRegion(region);
    }
}
