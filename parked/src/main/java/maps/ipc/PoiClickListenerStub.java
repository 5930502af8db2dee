package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import model.PoiInfo;
import remote.BaseStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class PoiClickListenerStub extends BaseStub implements PoiClickListener {
  /**
   * The descriptor must match the server's POI click listener interface name.
   */
  public PoiClickListenerStub() {
    super("com.google.android.gms.maps.internal.IOnPoiClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      case 1:
        {
          // Read with PoiInfo.CREATOR, so the server must write a PoiInfo parcelable here.
          PoiInfo arg0 = (PoiInfo) ParcelCodec.readParcelable(data, PoiInfo.CREATOR);
          ParcelCodec.enforceNoDataAvail(data);
          this.onPoiClick(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        return false;
    }
  }
}
