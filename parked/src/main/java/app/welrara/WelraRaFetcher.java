package app.welrara;

import de.selvavel.bbk.mobile.app.repository.corona_map.WelraRaModel;

import app.warnings.provider.WarningDataRepository;

import gh.n_2;

import app.fetch.ResponseLoader;
import app.fetch.ResponseSource;

public class WelraRaFetcher extends ResponseLoader<WelraRaModel> {

    /**
     * Package-private, so WelraRaFactory builds it with a WelraRaRemoteSource.
     */
    WelraRaFetcher(ResponseSource<WelraRaModel> source) {
        super(source);
    }

    @Override
    public n_2<WelraRaModel> toObservable() {
        return loadData()
                .x()
                .c0(n_2.v(new WarningDataRepository.EmptyDataException()));
    }
}
