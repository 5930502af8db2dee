package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.ParcelCodec;
import remote.PolygonDelegate;
import remote.PolygonDelegateStub;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class PolygonClickListenerStub extends BaseStub implements PolygonClickListener {
  /**
   * The descriptor must match the server's polygon click listener interface name.
   */
  public PolygonClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // The polygon arrives as a binder and is wrapped by PolygonDelegateStub.asInterface.
          // Trailing data is checked before the callback.
          PolygonDelegate arg0 = PolygonDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onPolygonClick(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
