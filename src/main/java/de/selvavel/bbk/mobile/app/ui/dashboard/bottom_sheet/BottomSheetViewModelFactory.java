/*
 * Builds BottomSheetViewModel with the application and dashboard model given to this factory,
 * which the default no-argument factory cannot pass.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.bottom_sheet;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;

public class BottomSheetViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final BbkApplication application;
    private final DashboardViewModel viewModel;

    public BottomSheetViewModelFactory(BbkApplication application, DashboardViewModel viewModel) {
        this.application = application;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> model) {
        // The requested class is not consulted; each call builds a new BottomSheetViewModel from
        // the two stored references.
        return (T) new BottomSheetViewModel(application, viewModel);
    }
}
