package de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.controller.SubscribeChannelController;

import app.labels.LabelStore;
import app.labels.LabelStoreFactory;
import push.IntegerIds;
import tracking.Tracker;
import app.util2.AppInfo;
import version.VersionRepository;
import version.VersionRepositoryFactory;
import warning.WarningRepository;
import warning.WarningRepositoryFactory;

/**
 * Factory class for the ViewModel of the dashboard
 */
public class DashboardViewModelFactory extends ViewModelProvider.NewInstanceFactory
{
	private final BbkApplication application;
	private final SubscribeChannelController channelController;
	private final WarningRepository warningRepository;
	private final VersionRepository versionRepository;
	private final LabelStore labelStore;
	private final Resources resources;
	
	public DashboardViewModelFactory(BbkApplication application, Resources resources)
	{
		super();
		this.application = application;
		Tracker tracker = application.getCache();
		channelController = application.getSubscribeChannelController();
		// All three repositories get the same interval resource. They are built once here and
		// shared by every ViewModel this factory creates.
		warningRepository = WarningRepositoryFactory.create("3.5.2", AppInfo.get(application.getApplicationContext()), application.getResources().getInteger(IntegerIds.intervalRes), tracker, application.getApplicationContext());
		labelStore = LabelStoreFactory.create(application.getResources().getInteger(IntegerIds.intervalRes), application.getApplicationContext());
		versionRepository = VersionRepositoryFactory.create(application.getResources().getInteger(IntegerIds.intervalRes), application.getApplicationContext());
		this.resources = resources;
	}
	
	/**
	 * Creates the ViewModel
	 * @param modelClass Class of the ViewModel
	 * @param <T> Type of the ViewModel
	 * @return ViewModel
	 */
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass)
	{
		// modelClass is ignored and the cast is unchecked. Requesting any type that is not
		// DashboardViewModel or a supertype fails with ClassCastException at the caller.
		return (T) new DashboardViewModel(application, channelController, warningRepository, labelStore, versionRepository, resources);
	}
}
