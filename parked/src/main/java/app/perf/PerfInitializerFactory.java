/*
 * Supplies FirebasePerformance objects from seven injected providers. The constructor and create
 * only store the providers, and nothing is resolved until get is called. get calls each provider
 * once and passes the results to newInstance in a fixed order: firebase app, remote config,
 * transport factory, log transport, remote config manager, perf config, session manager.
 */
package app.perf;

import com.google.firebase.e_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.config.a_2;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import lazy.Lazy;
import telemetry.EventTransport;
import transport.TransportFactory;

public final class PerfInitializerFactory implements Provider {
    private final Provider<e_2> firebaseApp;
    /**
     * remoteConfig and logTransport yield Lazy wrappers, so get passes the wrappers through
     * without resolving what they hold.
     */
    private final Provider<Lazy<c_2>> remoteConfig;
    private final Provider<TransportFactory> transportFactory;
    private final Provider<Lazy<EventTransport>> logTransport;
    private final Provider<RemoteConfigManager> remoteConfigManager;
    private final Provider<a_2> perfConfig;
    private final Provider<SessionManager> sessionManager;

    public PerfInitializerFactory(Provider<e_2> firebaseApp, Provider<Lazy<c_2>> remoteConfig, Provider<TransportFactory> transportFactory, Provider<Lazy<EventTransport>> logTransport, Provider<RemoteConfigManager> remoteConfigManager, Provider<a_2> perfConfig, Provider<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.transportFactory = transportFactory;
        this.logTransport = logTransport;
        this.remoteConfigManager = remoteConfigManager;
        this.perfConfig = perfConfig;
        this.sessionManager = sessionManager;
    }

    public static PerfInitializerFactory create(Provider<e_2> firebaseApp, Provider<Lazy<c_2>> remoteConfig, Provider<TransportFactory> transportFactory, Provider<Lazy<EventTransport>> logTransport, Provider<RemoteConfigManager> remoteConfigManager, Provider<a_2> perfConfig, Provider<SessionManager> sessionManager) {
        return new PerfInitializerFactory(firebaseApp, remoteConfig, transportFactory, logTransport, remoteConfigManager, perfConfig, sessionManager);
    }

    /**
     * Lets callers that already hold resolved values build the object directly, with no providers
     * involved; the argument order must match the FirebasePerformance constructor.
     */
    public static FirebasePerformance newInstance(e_2 firebaseApp, Lazy<c_2> remoteConfig, TransportFactory transportFactory, Lazy<EventTransport> logTransport, RemoteConfigManager remoteConfigManager, a_2 perfConfig, SessionManager sessionManager) {
        return new FirebasePerformance(firebaseApp, remoteConfig, transportFactory, logTransport, remoteConfigManager, perfConfig, sessionManager);
    }

    /**
     * Each call resolves every provider again and constructs a fresh FirebasePerformance, so
     * nothing is cached here; whether instances share state depends on what the providers return.
     */
    @Override
    public FirebasePerformance get() {
        return newInstance(this.firebaseApp.get(), this.remoteConfig.get(), this.transportFactory.get(), this.logTransport.get(), this.remoteConfigManager.get(), this.perfConfig.get(), this.sessionManager.get());
    }
}
