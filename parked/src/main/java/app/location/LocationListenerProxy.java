/*
 * Client-side wrapper for a remote location listener, binding an IBinder to the ILocationListener
 * interface descriptor.
 */
package app.location;

import android.os.IBinder;

import binder.BinderProxyBase;

public final class LocationListenerProxy extends BinderProxyBase implements LocationListener {

    LocationListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationListener");
    }
}
