/*
 * Supplies ViewModelProvider with the corona map's view model. The application and the article are
 * fixed when the factory is built and passed into every instance that create makes, so one factory
 * serves one article.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.welrara.WelraRaFactory;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.ui.corona.map.WelraRaViewModel;

/**
 * Builds the corona map's WelraRaViewModel for the given article, with a fresh corona map fetcher
 * and the application's corona map database.
 */
public class CoronaMapViewModelFactory implements ViewModelProvider.Factory {

    private final BbkApplication application;
    private final CoronaDataModel.Article article;

    public CoronaMapViewModelFactory(BbkApplication application, CoronaDataModel.Article article) {
        this.application = application;
        this.article = article;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
        // reaches the exception below.
        if (modelClass.isAssignableFrom(WelraRaViewModel.class)) {
            return (T) new WelraRaViewModel(application, article, WelraRaFactory.create(application),
                    application.getWelraRaDatabase());
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
