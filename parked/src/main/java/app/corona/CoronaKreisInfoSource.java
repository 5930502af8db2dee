package app.corona;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

import gh.Single;

public class CoronaKreisInfoSource extends ResponseLoader<CoronaKreisInfoModel> {

    /**
     * Wraps the repository; built only through CoronaKreisInfoFactory.
     */
    CoronaKreisInfoSource(ResponseSource<CoronaKreisInfoModel> source) {
        super(source);
    }

    @Override
    public Single<CoronaKreisInfoModel> toObservable() {
        // The fallback error is an Exception with no message or cause.
        return fetchWithErrorHandling()
                .x()
                .c0(Single.error(new Exception()));
    }
}
