/*
 * Holds the corona screen's state across fragment view recreation: the repository, the list
 * adapter and four event streams. The streams carry the loading flag, the error text and the card
 * chosen as detail or info. refresh marks loading and fetches data on the io scheduler, then
 * handles the result on the main thread. Success fills the adapter, while failure posts a
 * localized error message and logs the throwable. Both paths then post loading false. Card taps
 * come back from the adapter through selectDetail and selectInfo and are forwarded as events for
 * the fragment to navigate.
 */
package corona.ui;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.ui.SingleLiveEvent;
import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;
import app.logging.Logger;
import app.main.StringIds;
import corona.data.CoronaRepository;

public class CoronaViewModel extends AndroidViewModel {

    private static final String TAG = "n";

    private final CoronaRepository repository;
    private final CoronaDataAdapter adapter;
    private final SingleLiveEvent<CoronaDataModel.CoronaData> detailItem;
    private final SingleLiveEvent<CoronaDataModel.CoronaData> infoItem;
    private final SingleLiveEvent<String> errorMessage;
    private final SingleLiveEvent<Boolean> loading;

    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public CoronaViewModel(Application application, CoronaRepository repository) {
        super(application);

        this.repository = repository;
        // The adapter gets the application context rather than an Activity, because it lives as
        // long as this view model.
        adapter = new CoronaDataAdapter(application.getApplicationContext(), this);

        errorMessage = new SingleLiveEvent<>();
        loading = new SingleLiveEvent<>();
        detailItem = new SingleLiveEvent<>();
        infoItem = new SingleLiveEvent<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Dropping pending loads here keeps a late result from reaching the adapter after the view
        // model is cleared.
        disposables.clear();
    }

    public CoronaDataAdapter getAdapter() {
        return adapter;
    }

    public SingleLiveEvent<CoronaDataModel.CoronaData> getDetailItem() {
        return detailItem;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        return errorMessage;
    }

    public SingleLiveEvent<CoronaDataModel.CoronaData> getInfoItem() {
        return infoItem;
    }

    public SingleLiveEvent<Boolean> getLoading() {
        return loading;
    }

    public void selectDetail(CoronaDataModel.CoronaData data) {
        detailItem.postValue(data);
    }

    public void selectInfo(CoronaDataModel.CoronaData data) {
        infoItem.postValue(data);
    }

    public void refresh() {
        loading.postValue(true);
        disposables.add(repository.loadData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onLoadError));
    }

    private void onDataLoaded(CoronaDataModel result) throws Exception {

        // Runs on the main thread because of observeOn, which notifyDataSetChanged inside setData
        // requires.
        adapter.setData(result.getCoronaDataList());

        loading.postValue(false);
    }

    private void onLoadError(Throwable t) throws Exception {
        Application application = getApplication();
        Context context = application.getApplicationContext();
        errorMessage.postValue(context.getString(StringIds.loadingError));
        Logger.exception(TAG, t);

        loading.postValue(false);
    }

}
