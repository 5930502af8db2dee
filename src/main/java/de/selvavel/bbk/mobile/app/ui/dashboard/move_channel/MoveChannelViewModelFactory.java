/*
 * Builds a MoveChannelViewModel from the application and dashboard view model given to its
 * constructor; create ignores the requested class, so it serves only that view model.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.move_channel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;

public class MoveChannelViewModelFactory extends ViewModelProvider.NewInstanceFactory
{
	private final Application application;
	private final DashboardViewModel dashboardViewModel;

	MoveChannelViewModelFactory(Application application, DashboardViewModel dashboardViewModel)
	{
		this.application = application;
		this.dashboardViewModel = dashboardViewModel;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass)
	{
		return (T) new MoveChannelViewModel(application, dashboardViewModel);
	}
}
