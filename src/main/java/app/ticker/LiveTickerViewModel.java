/*
 * Loads live ticker articles page by page into the ArticleAdapter it owns and exposes LiveData for
 * the fragment. refresh gets the ticker id array, from the cached tickers or from the repository.
 * loadPage picks the ids from offset up to offset plus pageSize, and fetchArticles loads each id's
 * articles, which are added to the adapter on the main thread. Completion advances offset, and
 * canLoad blocks a new load while one runs. toggleSubscription runs the CoronaActions dialog,
 * posts the switch state and reports the result to the Tracker, recording failures in Crashlytics
 * when Settings.enabled is set.
 */
package app.ticker;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.article.ArticleRepositoryFactory;
import app.dashboard.CoronaActions;
import app.liveticker.LiveTickerRepository;
import app.logging.Logger;
import app.main.Settings;
import app.main.StringIds;
import tracking.Tracker;
import app.ui.SingleLiveEvent;

import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.repository.live_ticker.LiveTickerId;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LiveTickerViewModel
        extends AndroidViewModel {
    private static final String TAG = "v";

    private final ArticleAdapter adapter;
    private final CompositeDisposable disposables;
    private final SingleLiveEvent<String> errorMessage;
    private final SingleLiveEvent<CoronaDataModel.Article> openArticle;
    private final LiveTickerRepository repository;
    private final SingleLiveEvent<Boolean> loading;
    private final MutableLiveData<Boolean> refreshing;
    private final CoronaDataModel.CoronaData coronaData;
    private final Tracker pushManager;
    private final CoronaActions coronaActions;
    private final MutableLiveData<Boolean> switchState;

    /**
     * Cached by loadPage so later pages reuse the array; refresh(true) sets it back to null to
     * force a fresh repository query.
     */
    private LiveTickerId[] tickers;

    /**
     * Index of the first id of the next page; it advances by pageSize only when a load completes.
     */
    private int offset;
    private final int pageSize;
    /**
     * False while a load runs and true again after it finishes or fails; hasMore returns this
     * flag, and the end of the list shows up only as an empty page in loadPage.
     */
    private boolean canLoad;

    /**
     * Number of ticker ids in the last array seen by loadPage; the adapter uses it in content
     * descriptions.
     */
    private int total = 0;

    public LiveTickerViewModel(Application application,
            LiveTickerRepository repository,
            CoronaDataModel.CoronaData coronaData,
            Tracker pushManager,
            CoronaActions coronaActions) {
        super(application);
        this.disposables = new CompositeDisposable();
        this.repository = repository;
        this.coronaData = coronaData;
        this.pushManager = pushManager;
        this.adapter = new ArticleAdapter(application.getApplicationContext(), this);
        this.coronaActions = coronaActions;

        errorMessage = new SingleLiveEvent<>();
        loading = new SingleLiveEvent<>();
        openArticle = new SingleLiveEvent<>();
        refreshing = new MutableLiveData<>();
        switchState = new MutableLiveData<>();

        offset = 0;
        canLoad = true;
        pageSize = 10;

        // The switch starts from coronaActions.getCovidEnabled.
        switchState.setValue(coronaActions.getCovidEnabled());
    }

    public ArticleAdapter getAdapter() {
        return adapter;
    }

    /**
     * Once cached, Observable.just emits the one array again; otherwise the repository's
     * observable is used.
     */
    public Observable<LiveTickerId[]> getTickers() {
        if (tickers != null) {
            return Observable.just(tickers);
        } else {
            return repository.toObservable();
        }
    }

    public SingleLiveEvent<Boolean> getLoading() {
        return loading;
    }

    private ObservableSource<LiveTickerId> loadPage(LiveTickerId[] records) throws Exception {
        // With 25 ids and pageSize 10: offset 0 gives ids 0 to 9, 10 gives 10 to 19, 20 gives 20
        // to 24. Offset 30 is clamped to 25 and yields an empty page, so nothing is fetched but
        // completion still adds 10 to offset.
        total = records.length;
        List<LiveTickerId> page = new ArrayList<>();
        if (offset > records.length) {
            offset = records.length;
        }
        if (offset < records.length) {
            for (int i = 0; i < records.length; i++) {
                // Every record gets its absolute position, not only the ids in the page;
                // fetchArticles passes that index to loadArticles.
                records[i].setIndex(i);
                if (i >= offset && i < offset + pageSize) {
                    page.add(records[i]);
                }
            }
        }
        tickers = records;
        return Observable.fromIterable(page);
    }

    private ObservableSource<CoronaDataModel.Article> fetchArticles(LiveTickerId id) throws Exception {
        // A repository is built per id; because the caller uses flatMap, fetches for one page may
        // run at once and finish in any order, which the adapter's sort absorbs.
        return ArticleRepositoryFactory.create(getApplication().getApplicationContext(), id.getId()).loadArticles(id.getIndex());
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // Offset is not advanced, so the next load asks for the same page; loading false lets the
        // fragment stop its indicator, and canLoad true allows a retry.
        errorMessage.postValue(getApplication().getApplicationContext().getString(StringIds.loadingFailed));
        Logger.exception(TAG, throwable);
        loading.postValue(false);
        canLoad = true;
    }

    private void onLoadComplete() throws Exception {
        loading.postValue(false);
        refreshing.postValue(false);
        offset = offset + pageSize;
        canLoad = true;
    }

    public void refresh(boolean resetList) {
        // postValue because refresh can be called from any thread; the value lands on the main
        // thread later.
        loading.postValue(true);
        canLoad = false;

        // A reset empties the adapter, starts at offset 0 and drops the cached ids so the
        // repository is queried again.
        if (resetList) {
            adapter.clearArticles();
            this.offset = 0;
            tickers = null;
        }

        // Ids are fetched on the io scheduler, concatMap handles each emitted id array in order,
        // and results are observed on the main thread because the adapter and its notify calls
        // need it.
        disposables.add(getTickers()
                .subscribeOn(Schedulers.io())
                .concatMap(this::loadPage)
                .flatMap(this::fetchArticles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::addOrUpdateArticle,
                        this::onLoadError,
                        this::onLoadComplete));
    }

    /**
     * The switch is posted back to the opposite of the requested value, its state before the
     * toggle; with Settings.enabled, the last request, response and headers go to Crashlytics as
     * custom keys before a non-fatal exception is recorded.
     */
    private void onSubscribeResult(boolean enabled, Throwable throwable) throws Exception {
        errorMessage.postValue(getApplication().getApplicationContext().getString(StringIds.subscriptionFailed));
        switchState.postValue(!enabled);
        if (enabled) {
            pushManager.reportCovidSubscribeFailed();
            if (Settings.enabled) {
                FirebaseCrashlytics crash = FirebaseCrashlytics.getInstance();
                crash.setCustomKey("Request", String.valueOf(Settings.lastRequest));
                crash.setCustomKey("Response", String.valueOf(Settings.lastResponse));
                crash.setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                crash.recordException(new Exception("Subscribe Covid failed"));
            }
        } else {
            pushManager.reportCovidUnsubscribeFailed();
            if (Settings.enabled) {
                FirebaseCrashlytics crash = FirebaseCrashlytics.getInstance();
                crash.setCustomKey("Request", String.valueOf(Settings.lastRequest));
                crash.setCustomKey("Response", String.valueOf(Settings.lastResponse));
                crash.setCustomKey("Header", String.valueOf(Settings.lastRequestHeaders));
                crash.recordException(new Exception("Unsubscribe Covid failed"));
            }
        }
    }

    private void updateSubscription(boolean enabled) throws Exception {
        // Posting the requested value also re-enables the switch in the fragment through
        // updateSwitch.
        switchState.postValue(enabled);
        if (enabled) {
            pushManager.reportCovidSubscribed();
        } else {
            pushManager.reportCovidUnsubscribed();
        }
    }

    public void toggleSubscription(boolean enabled) {
        // The dialog Completable is subscribed on the io scheduler; both outcomes reach the UI
        // through postValue.
        disposables.add(coronaActions
                .buildEnableDialog(enabled)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> updateSubscription(enabled),
                        throwable -> onSubscribeResult(enabled, throwable)));
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public SingleLiveEvent<CoronaDataModel.Article> getOpenArticle() {
        return openArticle;
    }

    public MutableLiveData<Boolean> getSwitchState() {
        return switchState;
    }

    public MutableLiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return coronaData.getTitle();
    }

    public void openArticle(CoronaDataModel.Article article) {
        openArticle.postValue(article);
    }

    public void requestRefresh() {
        // Only posts refreshing true; it starts no load by itself.
        refreshing.postValue(true);
    }

    public boolean hasMore() {
        return canLoad;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes pending page loads and subscription toggles so none deliver to the adapter or
        // LiveData after the view model is gone.
        disposables.clear();
    }
}
