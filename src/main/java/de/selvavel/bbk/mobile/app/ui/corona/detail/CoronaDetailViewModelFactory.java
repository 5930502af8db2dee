package de.selvavel.bbk.mobile.app.ui.corona.detail;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

/**
 * Factory for creating a corona detail view model.
 */
public class CoronaDetailViewModelFactory extends ViewModelProvider.NewInstanceFactory
{
	/** The global application context. */
	private final Application application;

	/** The article to show. */
	private final CoronaDataModel.Article article;

	/**
	 * Instantiates a new corona detail view model factory.
	 *
	 * @param application
	 *            The global application context.
	 * @param article
	 *            The article to show.
	 */
	CoronaDetailViewModelFactory(BbkApplication application, CoronaDataModel.Article article)
	{
		// Both values are handed unchanged to every model this factory creates.
		this.application = application;
		this.article = article;
	}

	/**
	 * @return Corona detail ui view model.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ViewModel> T create(Class<T> modelClass)
	{
		// modelClass is ignored. The unchecked cast only holds when CoronaDetailViewModel or one
		// of its supertypes is requested.
		return (T) new CoronaDetailViewModel(application, article);
	}
}
