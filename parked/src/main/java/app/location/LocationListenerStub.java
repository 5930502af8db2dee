/*
 * Base class for listener implementations, and the place that turns a raw IBinder into a
 * LocationListener.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStubBase;

public abstract class LocationListenerStub extends BinderStubBase implements LocationListener {

    public static LocationListener asInterface(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        // A local binder that already implements LocationListener is returned as is; any other
        // binder is wrapped in a LocationListenerProxy.
        return (LocationListener)(localInterface instanceof LocationListener ? (LocationListener)localInterface : new LocationListenerProxy(binder));
    }

    protected LocationListenerStub() {
        super(null);
    }

}
