/*
 * Base for registries that map keys to the Subscriber that registered them and release keys on
 * unregistration. Subclasses hook into the manager in registerListeners, which runs later on the
 * main thread, and free a key in releaseItem. Each Subscriber tracks its own keys, while the
 * shared subscriptionsByKey map serves callback lookups.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.maps.GoogleMap;

abstract class ListenerRegistry<O, C extends ListenerRegistry.Subscriber> {

    protected final GoogleMap manager;
    private final Map<String, C> subscriptionsByName;
    protected final Map<O, C> subscriptionsByKey;

    public ListenerRegistry(GoogleMap manager) {
        this.subscriptionsByName = new HashMap<>();
        this.subscriptionsByKey = new HashMap<>();
        this.manager = manager;

        // Posting defers registerListeners until the subclass constructors have finished, and runs
        // it on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registerListeners();
            }
        });
    }

    abstract void registerListeners();

    protected abstract void releaseItem(O item);

    public class Subscriber {

        private final Set<O> keys;

        public Subscriber() {
            this.keys = new LinkedHashSet<>();
        }

        protected void register(O key) {
            keys.add(key);
            // The unchecked cast relies on each subclass's Subscriber type being C.
            subscriptionsByKey.put(key, (C) this);
        }

        protected boolean unregister(O key) {
            // Only keys in this subscriber's own set are unmapped and released, so unregistering
            // another subscriber's key returns false.
            if (keys.remove(key)) {
                subscriptionsByKey.remove(key);
                releaseItem(key);
                return true;
            }
            return false;
        }
    }
}
