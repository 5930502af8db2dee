/*
 * Forwards every request from the move screen to the shared DashboardViewModel, which owns the
 * adapter, its events, the reordering and the selection. The field is package-visible so the
 * fragment can check it for null before wiring the list.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.move_channel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.RecyclerView;

import de.selvavel.bbk.mobile.app.ui.dashboard.regions.DashboardAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;
import app.ui.SingleLiveEvent;

class MoveChannelViewModel extends AndroidViewModel
{
	final DashboardViewModel dashboardViewModel;

	MoveChannelViewModel(Application application, DashboardViewModel dashboardViewModel)
	{
		super(application);

		this.dashboardViewModel = dashboardViewModel;
	}

	RecyclerView.Adapter<?> getAdapter()
	{
		return dashboardViewModel.getCoronaInfoAdapter();
	}

	SingleLiveEvent<DashboardAdapter.AdapterEvent> getItems()
	{
		return dashboardViewModel.getAdapterEvents();
	}

	void moveItem(int fromPosition, int toPosition)
	{
		dashboardViewModel.moveRegion(fromPosition, toPosition);
	}

	void selectItem(int position, FragmentActivity activity)
	{
		dashboardViewModel.onRegionClick(position, activity);
	}
}
