package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class MyLocationButtonClickListenerStub extends BaseStub implements MyLocationButtonClickListener {
  /**
   * The descriptor must match the server's my location button listener interface name.
   */
  public MyLocationButtonClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          boolean result = this.onMyLocationButtonClick();
          reply.writeNoException();
          int marker = ParcelCodec.marker;
          // The result goes back after the no-exception header as 1 for true and 0 for false.
          reply.writeInt(result ? 1 : 0);
          return true;
        }

      default:
        return false;
    }
  }
}
