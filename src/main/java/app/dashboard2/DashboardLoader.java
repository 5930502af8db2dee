/*
 * Turns dashboard fetches into an Observable that either emits the data list or fails. The
 * inherited loading runs on the io scheduler and completes empty on any failure, and this subclass
 * converts that emptiness into an error with a localized message.
 */
package app.dashboard2;

import android.content.res.Resources;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;
import app.main.StringIds;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loads the dashboard and fails with {@link DashboardLoadException} if no data arrives.
 */
public class DashboardLoader extends ResponseLoader<List<DashboardData>> {

    private final Resources resources;

    DashboardLoader(ResponseSource<List<DashboardData>> source, Resources resources) {
        super(source);
        this.resources = resources;
    }

    /**
     * ResponseLoader yields nothing for 202, 304, non-successful codes, a null body or a thrown
     * error, so all of these end as DashboardLoadException. The message is read from resources
     * when this method is called, not on subscription.
     */
    @Override
    public Observable<List<DashboardData>> toObservable() {
        return super.toObservable()
                .switchIfEmpty(Observable.error(new DashboardLoadException(resources.getString(StringIds.dashboardLoadError))));
    }

    /**
     * Extends Throwable rather than Exception, so a catch of Exception does not intercept it.
     */
    public static class DashboardLoadException extends Throwable {
        public DashboardLoadException(String msg) {
            super(msg);
        }
    }
}
