package maps.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class LocationSourceDelegateStub extends BaseStub implements LocationSourceDelegate {
  public LocationSourceDelegateStub() {
    super("com.google.android.gms.maps.internal.ILocationSourceDelegate");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          IBinder binder = data.readStrongBinder();
          LocationChangeListener arg0;
          // A null binder from the server reaches activate as a null listener instead of being
          // wrapped.
          if (binder == null) {
            arg0 = null;
          } else {
            // Use the local object when the binder lives in this process, else wrap it in a proxy.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnLocationChangeListener");
            arg0 = local instanceof LocationChangeListener ? (LocationChangeListener) local : new LocationChangeListenerProxy(binder);
          }
          // Checks that nothing follows the listener binder before activate runs.
          ParcelCodec.enforceNoDataAvail(data);
          this.activate(arg0);
          reply.writeNoException();
          return true;
        }

      // Deactivate carries no arguments, so nothing is read from the parcel.
      case 2:
        {
          this.deactivate();
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
