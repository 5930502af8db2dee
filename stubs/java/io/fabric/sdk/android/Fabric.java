// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry): starts the given kits
// once per process and remembers them, so that e.g. Crashlytics calls only take effect after the
// app has started it.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class Fabric {
    private static volatile Fabric singleton;

    private final Map<Class<?>, Kit<?>> kits = new LinkedHashMap<>();

    private Fabric() {
    }

    /**
     * Starts the kits. A later call adds only kits of a type not started yet, and returns the
     * same instance. The kits need no setup of their own: Firebase Crashlytics starts itself.
     */
    public static Fabric with(Context context, Kit<?>... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric();
            }
            singleton.add(kits);
            return singleton;
        }
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /** The started kit of that type, or null when Fabric or the kit has not been started. */
    public static <T extends Kit<?>> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        if (fabric == null) {
            return null;
        }
        synchronized (Fabric.class) {
            return type.cast(fabric.kits.get(type));
        }
    }

    private void add(Kit<?>[] newKits) {
        for (Kit<?> kit : newKits) {
            if (kit != null && !kits.containsKey(kit.getClass())) {
                kits.put(kit.getClass(), kit);
            }
        }
    }
}
