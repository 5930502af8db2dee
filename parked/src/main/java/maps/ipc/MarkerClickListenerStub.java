/*
 * Turns an incoming marker-click transaction into a call to onMarkerClick and sends the listener's
 * boolean answer back to the caller.
 */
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
public abstract class MarkerClickListenerStub extends BaseStub implements MarkerClickListener {
  public MarkerClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // The marker arrives as a binder and is converted into a MarkerDelegate by
          // MarkerDelegateStub.asInterface.
          MarkerDelegate arg0 = MarkerDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          boolean result = this.onMarkerClick(arg0);
          reply.writeNoException();
          // The boolean is written as an int, 1 for true and 0 for false, after the no-exception
          // header that the receiver reads first.
          reply.writeInt(result ? 1 : 0);
          return true;
        }

      default:
        return false;
    }
  }
}
