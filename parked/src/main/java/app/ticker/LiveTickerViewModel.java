package app.ticker;

import android.app.Application;

import androidx.lifecycle.a_2;
import androidx.lifecycle.t_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.article.ArticleRepositoryFactory;
import app.dashboard.CoronaActions;
import app.liveticker.LiveTickerRepository;
import app.logging.Logger;
import app.main.Settings;
import app.main.StringIds;
import app.tracking.Tracker;
import app.ui.SingleLiveEvent;

import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import de.selvavel.bbk.mobile.app.repository.live_ticker.LiveTickerId;

import gh.n_2;
import gh.o_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the ticker id list 10 at a time and loads the articles for each id into the
 * adapter.
 */
public class LiveTickerViewModel
        extends a_2 {
    private static final String TAG = "v";

    private final ArticleAdapter adapter;
    private final jh.a_2 disposables;
    private final SingleLiveEvent<String> errorMessage;
    private final SingleLiveEvent<CoronaDataModel.Article> openArticle;
    private final LiveTickerRepository repository;
    private final SingleLiveEvent<Boolean> loading;
    private final t_2<Boolean> refreshing;
    private final CoronaDataModel.CoronaData coronaData;
    private final Tracker pushManager;
    private final CoronaActions coronaActions;
    private final t_2<Boolean> switchState;

    private LiveTickerId[] tickers;

    private int offset;
    private final int pageSize;
    /**
     * false while a page load runs; set back to true on error or completion. hasMore exposes it.
     */
    private boolean canLoad;

    private int total = 0;

    public LiveTickerViewModel(Application application,
            LiveTickerRepository repository,
            CoronaDataModel.CoronaData coronaData,
            Tracker pushManager,
            CoronaActions coronaActions) {
        super(application);
        this.disposables = new jh.a_2();
        this.repository = repository;
        this.coronaData = coronaData;
        this.pushManager = pushManager;
        this.adapter = new ArticleAdapter(application.getApplicationContext(), this);
        this.coronaActions = coronaActions;

        errorMessage = new SingleLiveEvent<>();
        loading = new SingleLiveEvent<>();
        openArticle = new SingleLiveEvent<>();
        refreshing = new t_2<>();
        switchState = new t_2<>();

        offset = 0;
        canLoad = true;
        pageSize = 10;

        // The switch starts from coronaActions.getLocationEnabled.
        switchState.m(coronaActions.getLocationEnabled());
    }

    public ArticleAdapter getAdapter() {
        return adapter;
    }

    public n_2<LiveTickerId[]> getTickers() {
        // The cached id list is reused for later pages. A reset sets it to null, so the repository
        // is asked again.
        if (tickers != null) {
            return n_2.L(tickers);
        } else {
            return repository.toObservable();
        }
    }

    public SingleLiveEvent<Boolean> getLoading() {
        return loading;
    }

    /**
     * With 23 records: offset 0 gives 0-9, 10 gives 10-19, and 20 gives 20-22. An offset of 30 is
     * clamped to 23 and gives an empty page. Every record gets its index, not only the ones on the
     * page.
     */
    private o_2 loadPage(LiveTickerId[] records) throws Exception {
        total = records.length;
        List<LiveTickerId> page = new ArrayList<>();
        if (offset > records.length) {
            offset = records.length;
        }
        if (offset < records.length) {
            for (int i = 0; i < records.length; i++) {
                records[i].setIndex(i);
                if (i >= offset && i < offset + pageSize) {
                    page.add(records[i]);
                }
            }
        }
        tickers = records;
        return n_2.H(page);
    }

    private o_2 fetchArticles(LiveTickerId id) throws Exception {
        return ArticleRepositoryFactory.create(f().getApplicationContext(), id.getId()).loadArticles(id.getIndex());
    }

    private void onLoadError(Throwable throwable) throws Exception {
        errorMessage.k(f().getApplicationContext().getString(StringIds.loadingFailed));
        Logger.exception(TAG, throwable);
        loading.k(false);
        // The offset is not advanced on error, so the next load requests the same page.
        canLoad = true;
    }

    private void onLoadComplete() throws Exception {
        loading.k(false);
        refreshing.k(false);
        // Advances by a full pageSize even after a short last page; loadPage clamps the overshoot.
        offset = offset + pageSize;
        canLoad = true;
    }

    public void refresh(boolean resetList) {
        loading.k(true);
        canLoad = false;

        // A reset clears the rows, starts at offset 0 and refetches the id list.
        if (resetList) {
            adapter.clearArticles();
            this.offset = 0;
            tickers = null;
        }

        // Each id on the page is expanded through fetchArticles; every article goes to
        // addOrUpdateArticle.
        disposables.a(getTickers()
                .b0(fi.a_2.c())
                .h(this::loadPage)
                .z(this::fetchArticles)
                .N(ih.a_2.a())
                .Y(adapter::addOrUpdateArticle,
                        this::onLoadError,
                        this::onLoadComplete));
    }

    private void onSubscribeResult(boolean enabled, Throwable throwable) throws Exception {
        errorMessage.k(f().getApplicationContext().getString(StringIds.subscriptionFailed));
        // Sets the switch to the opposite of the requested state, back where it was before the
        // toggle.
        switchState.k(!enabled);
        if (enabled) {
            pushManager.onSubscribeFailed();
            if (Settings.enabled) {
                FirebaseCrashlytics crash = FirebaseCrashlytics.getInstance();
                crash.setCustomKey("Request", String.valueOf(Settings.defaultKey));
                crash.setCustomKey("Response", String.valueOf(Settings.defaultValue));
                crash.setCustomKey("Header", String.valueOf(Settings.currentValue));
                crash.recordException(new Exception("Subscribe Covid failed"));
            }
        } else {
            pushManager.onUnsubscribeFailed();
            if (Settings.enabled) {
                FirebaseCrashlytics crash = FirebaseCrashlytics.getInstance();
                crash.setCustomKey("Request", String.valueOf(Settings.defaultKey));
                crash.setCustomKey("Response", String.valueOf(Settings.defaultValue));
                crash.setCustomKey("Header", String.valueOf(Settings.currentValue));
                crash.recordException(new Exception("Unsubscribe Covid failed"));
            }
        }
    }

    private void updateSubscription(boolean enabled) throws Exception {
        // The switch shows the new state only after the dialog source completes.
        switchState.k(enabled);
        if (enabled) {
            pushManager.onSubscribed();
        } else {
            pushManager.onUnsubscribed();
        }
    }

    public void toggleSubscription(boolean enabled) {
        disposables.a(coronaActions
                .buildEnableDialog(enabled)
                .A(fi.a_2.c())
                .y(() -> updateSubscription(enabled),
                        throwable -> onSubscribeResult(enabled, throwable)));
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public SingleLiveEvent<CoronaDataModel.Article> getOpenArticle() {
        return openArticle;
    }

    public t_2<Boolean> getSwitchState() {
        return switchState;
    }

    public t_2<Boolean> getRefreshing() {
        return refreshing;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return coronaData.getTitle();
    }

    public void openArticle(CoronaDataModel.Article article) {
        openArticle.k(article);
    }

    public void requestRefresh() {
        refreshing.k(true);
    }

    public boolean hasMore() {
        return canLoad;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.d();
    }
}
