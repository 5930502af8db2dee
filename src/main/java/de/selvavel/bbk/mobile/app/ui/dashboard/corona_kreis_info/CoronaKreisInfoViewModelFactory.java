/*
 * Lets a ViewModelProvider build a CoronaKreisInfoViewModel from values given to this factory's
 * constructor. create ignores the requested class and always returns that view model cast to T, so
 * it must only be used to request that class.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.corona_kreis_info;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;

public class CoronaKreisInfoViewModelFactory extends ViewModelProvider.NewInstanceFactory
{

	private final Application application;
	private final String kreisId;
	private final Context context;
	private final CoronaKreisInfoModel model;
	private final String source;
	private final Boolean enabled;

	public CoronaKreisInfoViewModelFactory(Application application, Context context, CoronaKreisInfoModel model, String kreisId, String source, Boolean enabled)
	{
		this.application = application;
		this.kreisId = kreisId;
		this.context = context;
		this.model = model;
		this.enabled = enabled;
		this.source = source;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass)
	{
		// The arguments are passed in a different order than the factory's constructor takes them,
		// with kreisId before model.
		return (T) new CoronaKreisInfoViewModel(application, context, kreisId, model, source, enabled);
	}
}
