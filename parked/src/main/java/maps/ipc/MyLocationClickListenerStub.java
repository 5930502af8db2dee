package maps.ipc;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class MyLocationClickListenerStub extends BaseStub implements MyLocationClickListener {
  /**
   * The descriptor must match the server's my location click listener interface name.
   */
  public MyLocationClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnMyLocationClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // Read with Location.CREATOR, so the server must write a Location parcelable at this
          // point.
          Location arg0 = (Location) ParcelCodec.readParcelable(data, Location.CREATOR);
          ParcelCodec.enforceNoDataAvail(data);
          this.onMyLocationClick(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
