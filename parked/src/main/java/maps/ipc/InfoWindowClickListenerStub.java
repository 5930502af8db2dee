package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.MarkerDelegate;
import remote.MarkerDelegateStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class InfoWindowClickListenerStub extends BaseStub implements InfoWindowClickListener {
  /**
   * The descriptor must match the server's info window click listener interface name.
   */
  public InfoWindowClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // The marker arrives as a binder and is wrapped by MarkerDelegateStub.asInterface before
          // the callback.
          MarkerDelegate arg0 = MarkerDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onInfoWindowClick(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
