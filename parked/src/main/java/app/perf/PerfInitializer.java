/*
 * Wires performance monitoring into app startup from one constructor. It first sets up the
 * app-state monitor with the app's Context and registers a StartupCallback. It then optionally
 * schedules an app-start trace and subscribes a listener that turns each event's session id into a
 * new PerfSession for the SessionManager. Gauge collection starts last.
 */
package app.perf;

import android.content.Context;

import com.google.firebase.e_2;
import com.google.firebase.k_2;
import com.google.firebase.perf.config.a_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

import events.EventListener;
import monitor.AppStateMonitor;
import registry.ListenerRegistry;
import session.PerfSession;

public class PerfInitializer {

    public PerfInitializer(e_2 app, ListenerRegistry listenerRegistry, k_2 startupInfo, Executor executor) {
        Context context = app.j();
        a_2.g().O(context);
        AppStateMonitor instance = AppStateMonitor.getInstance();
        instance.initialize(context);
        instance.registerCallback(new StartupCallback());
        // The start trace is prepared and handed to the executor only when startupInfo is
        // non-null; otherwise no app-start trace is launched from here.
        if (startupInfo != null) {
            AppStartTrace appStartTrace = AppStartTrace.n();
            appStartTrace.x(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }
        listenerRegistry.register(new EventListener() {
            @Override
            public boolean isAsync() {
                return false;
            }

            @Override
            public EventListener.Category getCategory() {
                return EventListener.Category.PERFORMANCE;
            }

            @Override
            public void onEvent(EventListener.Event event) {
                PerfSession session = PerfSession.create(event.getSessionId());
                SessionManager.getInstance().updatePerfSession(session);
            }
        });
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
