/*
 * Builds LiveTickerViewModel from dependencies taken from BbkApplication: its cache as the
 * Tracker, its repository as CoronaActions and a new LiveTickerRepository. All are obtained once,
 * in the constructor, and reused by every create call.
 */
package app.ticker;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.CoronaActions;
import app.liveticker.LiveTickerRepository;
import app.liveticker.LiveTickerRepositoryFactory;
import tracking.Tracker;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

public class LiveTickerViewModelFactory
        extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final LiveTickerRepository repository;
    private final CoronaDataModel.CoronaData coronaData;
    private final Tracker preferences;
    private final CoronaActions settings;

    LiveTickerViewModelFactory(BbkApplication application,
            CoronaDataModel.CoronaData coronaData) {
        this.application = application;
        this.preferences = application.getCache();
        this.repository = LiveTickerRepositoryFactory.create(application.getApplicationContext());
        this.coronaData = coronaData;
        this.settings = application.getRepository();
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted, so this factory serves only LiveTickerViewModel and the
        // cast is unchecked.
        return (T) new LiveTickerViewModel(application,
                repository,
                coronaData,
                preferences,
                settings);
    }
}
