/*
 * Builds one ProviderRepository per warning provider, each pairing a local persistence source with
 * a remote adapter around a Retrofit service. Every method follows the same steps. It creates the
 * local source with no arguments and asks RemoteServiceFactory.create for the provider's Retrofit
 * interface, using the shared base url, tracker and timeout. It then wraps that interface in the
 * matching RemoteDataSource subclass and tags the repository with the Provider constant.
 * MapRepository.Factory calls these methods and decides which providers are included.
 */
package de.selvavel.bbk.mobile.app.repository.map;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.net.map.BiwappRetrofitDataSource;
import de.selvavel.bbk.mobile.app.net.map.DwdRetrofitDataSource;
import de.selvavel.bbk.mobile.app.net.map.KatwarnRetrofitDataSource;
import de.selvavel.bbk.mobile.app.net.map.LhpRetrofitDataSource;
import de.selvavel.bbk.mobile.app.net.map.RalsavioRetrofitDataSource;
import de.selvavel.bbk.mobile.app.persistence.map.BiwappLocalDataSource;
import de.selvavel.bbk.mobile.app.persistence.map.DwdLocalDataSource;
import de.selvavel.bbk.mobile.app.persistence.map.KatwarnLocalDataSource;
import de.selvavel.bbk.mobile.app.persistence.map.LhpLocalDataSource;
import de.selvavel.bbk.mobile.app.persistence.map.RalsavioLocalDataSource;
import de.selvavel.bbk.mobile.app.push.certa.net.RemoteServiceFactory;

import java.util.List;

class ProviderRepositoryFactory {

    /**
     * The Provider constant passed here is what ProviderRepository attaches to each emitted list.
     * It must match the key under which MapRepository.Factory stores this repository, or the lists
     * would be filed under another provider.
     */
    static ProviderRepository<List<CapWarning>> createRalsavio(final String baseUrl, final int networkTimeout, final Tracker tracker) {
        RalsavioLocalDataSource localDataSource = new RalsavioLocalDataSource();
        // The Retrofit interface class chosen here decides which service methods the adapter can
        // call. The timeout and tracker go to RemoteServiceFactory.create unchanged.
        RalsavioRemoteDataSource remoteDataSource = new RalsavioRemoteDataSource(RemoteServiceFactory.create(baseUrl, tracker, RalsavioRetrofitDataSource.class, networkTimeout));
        return new ProviderRepository<>(Provider.ralsavio, localDataSource, remoteDataSource);
    }

    static ProviderRepository<List<CapWarning>> createBiwapp(final String baseUrl, final int networkTimeout, final Tracker tracker) {
        BiwappLocalDataSource localDataSource = new BiwappLocalDataSource();
        BiwappRemoteDataSource remoteDataSource = new BiwappRemoteDataSource(RemoteServiceFactory.create(baseUrl, tracker, BiwappRetrofitDataSource.class, networkTimeout));
        return new ProviderRepository<>(Provider.biwapp, localDataSource, remoteDataSource);
    }

    static ProviderRepository<List<CapWarning>> createKatwarn(final String baseUrl, final int networkTimeout, final Tracker tracker) {
        KatwarnLocalDataSource localDataSource = new KatwarnLocalDataSource();
        KatwarnRemoteDateSource remoteDataSource = new KatwarnRemoteDateSource(RemoteServiceFactory.create(baseUrl, tracker, KatwarnRetrofitDataSource.class, networkTimeout));
        return new ProviderRepository<>(Provider.katwarn, localDataSource, remoteDataSource);
    }

    static ProviderRepository<List<CapWarning>> createDwd(final String baseUrl, final int networkTimeout, final Tracker tracker) {
        DwdLocalDataSource localDataSource = new DwdLocalDataSource();
        DwdRemoteDateSource remoteDataSource = new DwdRemoteDateSource(RemoteServiceFactory.create(baseUrl, tracker, DwdRetrofitDataSource.class, networkTimeout));
        return new ProviderRepository<>(Provider.dwd, localDataSource, remoteDataSource);
    }

    static ProviderRepository<List<CapWarning>> createLhp(final String baseUrl, final int networkTimeout, final Tracker tracker) {
        LhpLocalDataSource localDataSource = new LhpLocalDataSource();
        LhpRemoteDateSource remoteDataSource = new LhpRemoteDateSource(RemoteServiceFactory.create(baseUrl, tracker, LhpRetrofitDataSource.class, networkTimeout));
        return new ProviderRepository<>(Provider.lhp, localDataSource, remoteDataSource);
    }
}
