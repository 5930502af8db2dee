/*
 * Creates CoronaViewModel instances from the application and a repository fetched from
 * RepositoryProvider once, when the factory is built.
 */
package corona.ui;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.selvavel.bbk.mobile.app.BbkApplication;

import corona.data.CoronaRepository;
import corona.data.RepositoryProvider;

public class CoronaViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final CoronaRepository repository;
    private final Application application;

    CoronaViewModelFactory(BbkApplication application) {
        this.application = application;
        repository = RepositoryProvider.provideRepository(application.getApplicationContext());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is ignored, so the unchecked cast holds only when CoronaViewModel is
        // asked for, as CoronaMainFragment does.
        return (T) new CoronaViewModel(application, repository);
    }

}
