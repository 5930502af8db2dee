/*
 * Receives indoor-state callbacks from the server and forwards each one to a subclass listener
 * method, chosen by transaction code.
 */
package maps.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import remote.BaseStub;
import remote.IndoorBuildingDelegate;
import remote.IndoorBuildingDelegateStub;
import remote.ParcelCodec;

/**
 * A stub class, to be extended by callers. This contains the glue code for receiving callbacks from
 * the server.
 */
public abstract class IndoorStateChangeListenerStub extends BaseStub implements IndoorStateChangeListener {
  public IndoorStateChangeListenerStub() {
    super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int typeNumber) throws RemoteException {
    switch (code) {
      // Code 1 carries no arguments, so nothing is read before onIndoorLevelActivated is called.
      // The codes follow the wire layout, not the order in which the interface declares its
      // methods.
      case 1:
        {
          this.onIndoorLevelActivated();
          reply.writeNoException();
          return true;
        }

      case 2:
        {
          IndoorBuildingDelegate arg0 = IndoorBuildingDelegateStub.asInterface(data.readStrongBinder());
          ParcelCodec.enforceNoDataAvail(data);
          this.onIndoorBuildingFocused(arg0);
          reply.writeNoException();
          return true;
        }

      default:
        // Any other code returns false, which reports the transaction as not handled here.
        return false;
    }
  }
}
