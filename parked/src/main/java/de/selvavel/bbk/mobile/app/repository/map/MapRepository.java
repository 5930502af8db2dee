/*
 * Collects CAP warnings from several per-provider repositories and hands them to the UI through
 * LiveData. refresh builds one stream for each requested provider that has a repository. It merges
 * those streams on the io scheduler and stores each provider's latest list in a shared map, which
 * is republished after every emission. Errors and the refreshing flag travel on their own
 * LiveData. findById searches the cached warnings of every configured provider and falls back to
 * their remote sources only when no local source yields a list. Instances come only from the
 * nested Factory, which decides which providers are configured.
 */
package de.selvavel.bbk.mobile.app.repository.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.WarningId;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import app.ui.SingleLiveEvent;
import de.selvavel.bbk.mobile.app.model.map.ProviderCapWarnings;
import de.selvavel.bbk.mobile.app.settings.controller.FeatureToggleController;
import de.selvavel.bbk.mobile.app.settings.exception.ProviderDisabledException;
import de.selvavel.bbk.mobile.app.settings.model.AndroidFeature;
import de.selvavel.bbk.mobile.app.util.UrlFactory;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapRepository {
    private static final String TAG = "MapRepository";

    /**
     * Maps each provider to its repository and is fixed at construction. A provider missing from
     * this map counts as disabled, and getProviderRepository throws ProviderDisabledException for
     * it.
     */
    private final Map<Provider, ProviderRepository<List<CapWarning>>> repositories;

    private final MutableLiveData<Map<Provider, List<CapWarning>>> warningPublisher;
    private final SingleLiveEvent<Throwable> errors;
    private final MutableLiveData<Boolean> isRefreshing;

    /**
     * Subscription of the most recent refresh. It is null until refresh runs for the first time
     * and is replaced on each call.
     */
    private Disposable refreshDisposable;

    /**
     * Latest warning list per provider for the current refresh round. The subscriber writes it on
     * an io thread while observers read the same instance, so a ConcurrentHashMap lets those puts
     * and reads overlap.
     */
    private final Map<Provider, List<CapWarning>> warnings;

    private MapRepository(final Map<Provider, ProviderRepository<List<CapWarning>>> repositories) {
        this.repositories = repositories;

        this.warningPublisher = new MutableLiveData<>();
        this.errors = new SingleLiveEvent<>();
        this.isRefreshing = new MutableLiveData<>();

        this.warnings = new ConcurrentHashMap<>();
    }

    /**
     * Must be called on the main thread, because warningPublisher.setValue below is a LiveData
     * setValue call. Providers without a repository are logged and skipped. If no provider is
     * usable, the merged stream completes at once and the flag goes back to false.
     */
    public void refresh(final Provider... providers) {
        Log.d(TAG, String.format(Locale.GERMAN, "refresh data for providers %s", Arrays.asList(providers)));

        // change refresh state to active
        isRefreshing.postValue(true);

        // Disposing the previous refresh stops its subscriber from taking further results. Its
        // doOnTerminate does not run on dispose, so the true posted above stays until this new
        // round terminates.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        warnings.clear();
        // Observers first see the emptied map, so warnings from the previous round disappear
        // before any provider answers again.
        warningPublisher.setValue(warnings);
        final List<Observable<ProviderCapWarnings>> repositories = new ArrayList<>();
        for (final Provider provider : providers) {
            try {
                repositories.add(getDataFromRepository(provider));
            } catch (final ProviderDisabledException e) {
                Log.w(TAG, String.format(Locale.GERMAN, "repository for provider '%s' is disabled", provider));
            }
        }
        // mergeDelayError lets every provider stream finish even if one fails. Lists that arrive
        // are stored as they come, and the collected error reaches errors only after all sources
        // have ended. doOnTerminate clears the flag on both completion and error.
        refreshDisposable = Observable.mergeDelayError(repositories)
                .subscribeOn(Schedulers.io())
                .doOnTerminate(() -> this.isRefreshing.postValue(false))
                .subscribe(providerCapWarnings -> {
                    final List<CapWarning> capWarningList = providerCapWarnings.getCapWarningList();
                    Log.d(TAG, String.format(Locale.GERMAN, "%d warnings for provider '%s'", capWarningList.size(), providerCapWarnings.getProvider()));
                    // Each provider can emit twice, first local and then remote, so the later list
                    // replaces the earlier one under the same key. Example: refresh(ralsavio, dwd)
                    // with all sources answering stores ralsavio's cached list and then overwrites
                    // it with ralsavio's remote list, and dwd goes the same way.
                    this.warnings.put(providerCapWarnings.getProvider(), capWarningList);
                    // The same map instance is posted each time. postValue is needed because this
                    // callback runs on an io thread.
                    this.warningPublisher.postValue(this.warnings);
                }, error -> this.errors.postValue(error));
    }

    public LiveData<Map<Provider, List<CapWarning>>> getDataObservable() {
        return warningPublisher;
    }

    public LiveData<Throwable> getErrorObservable() {
        return errors;
    }

    public LiveData<Boolean> getRefreshingObservable() {
        return isRefreshing;
    }

    private Observable<ProviderCapWarnings> getDataFromRepository(final Provider provider) {
        Log.d(TAG, "get data from repository for provider " + provider);
        return getProviderRepository(provider).getProviderData();
    }

    /**
     * Throws the unchecked ProviderDisabledException when no repository is registered; refresh
     * catches it separately for each provider.
     */
    private ProviderRepository<List<CapWarning>> getProviderRepository(final Provider provider) {
        ProviderRepository<List<CapWarning>> providerRepository = repositories.get(provider);

        if ( providerRepository == null ) {
            throw new ProviderDisabledException(provider);
        }

        return providerRepository;
    }

    /**
     * Providers without a repository are skipped. The result
     * completes empty when no local source has data.
     */
    private Flowable<List<CapWarning>> getAllLocalWarnings() {

        List<Maybe<List<CapWarning>>> repositories = new LinkedList<>();
        for ( Provider activeProvider : Provider.values() ) {
            if ( !this.repositories.containsKey(activeProvider) ) {
                continue;
            }
            // This lookup cannot throw here, because containsKey above found the key and the
            // factory stores no null values.
            ProviderRepository<List<CapWarning>> providerRepository = getProviderRepository(activeProvider);
            repositories.add(providerRepository.getDataFromLocalSource());
        }

        return Maybe.mergeDelayError(repositories);
    }

    private Flowable<List<CapWarning>> getAllRemoteWarnings() {

        List<Maybe<List<CapWarning>>> repositories = new LinkedList<>();
        for ( final Provider activeProvider : Provider.values() ) {
            if ( !this.repositories.containsKey(activeProvider) ) {
                continue;
            }
            final ProviderRepository<List<CapWarning>> providerRepository = getProviderRepository(activeProvider);
            repositories.add(providerRepository.getDataFromRemoteSource());
        }

        return Maybe.mergeDelayError(repositories);
    }

    /**
     * For each provider list that contains a matching identifier, emits the first match, so the
     * result may hold zero, one or several warnings. Remote sources are queried only when every
     * local source completes empty. If a local source errors, the stream ends in that error and
     * does not fall back to remote. Example: if only dwd has a cached list and it lacks the id,
     * the stream completes empty without any remote call.
     */
    public Flowable<CapWarning> findById(final WarningId warningId) {
        return getAllLocalWarnings()
                .switchIfEmpty(getAllRemoteWarnings())
                .flatMapMaybe(warnings -> {
                    // Linear scan that calls equals on the argument. A warning whose identifier is
                    // null therefore just fails to match.
                    for (final CapWarning warning : warnings) {
                        if (warningId.equals(warning.identifier)) {
                            return Maybe.just(warning);
                        }
                    }
                    return Maybe.empty();
                });
    }

    public static class Factory {
        public static MapRepository create(final Tracker tracker, final Context context) {
            // The timeout from R.integer.network_timeout and the base url from UrlFactory are
            // shared by every repository created below.
            final int networkTimeout = context.getResources().getInteger(R.integer.network_timeout);
            final String baseUrl = UrlFactory.getBaseUrl(context);

            // Feature toggles are read only once, here. A toggle changed later takes effect only
            // in a MapRepository built by a later create call.
            FeatureToggleController featureToggleController = BbkApplication.get().getFeatureToggleController();

            // ralsavio, dwd and lhp are always present. biwapp and katwarn are added only when their
            // feature toggle is on. The map is only read after construction.
            final Map<Provider, ProviderRepository<List<CapWarning>>> repositories = new HashMap<>();
            boolean biwappEnabled = featureToggleController.isEnabled(AndroidFeature.biwapp);
            boolean katwarnEnabled = featureToggleController.isEnabled(AndroidFeature.katwarn);

            repositories.put(Provider.ralsavio, ProviderRepositoryFactory.createRalsavio(baseUrl, networkTimeout, tracker));
            if ( biwappEnabled ) {
                repositories.put(Provider.biwapp, ProviderRepositoryFactory.createBiwapp(baseUrl, networkTimeout, tracker));
            }

            if ( katwarnEnabled ) {
                repositories.put(Provider.katwarn, ProviderRepositoryFactory.createKatwarn(baseUrl, networkTimeout, tracker));
            }
            repositories.put(Provider.dwd, ProviderRepositoryFactory.createDwd(baseUrl, networkTimeout, tracker));
            repositories.put(Provider.lhp, ProviderRepositoryFactory.createLhp(baseUrl, networkTimeout, tracker));

            return new MapRepository(repositories);

        }
    }
}
