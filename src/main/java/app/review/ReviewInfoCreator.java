/*
 * Rebuilds a ReviewInfoImpl from a Parcel by reading the PendingIntent and then an int flag; this
 * order must match how the object was written.
 */
package app.review;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

final class ReviewInfoCreator implements Parcelable.Creator {

  public final Object createFromParcel(Parcel parcel) {
    PendingIntent pendingIntent = (PendingIntent) parcel.readParcelable(ReviewInfo.class.getClassLoader());
    // Any nonzero int means no-op; a null PendingIntent makes the constructor throw.
    boolean isNoOp = parcel.readInt() != 0;
    return new ReviewInfoImpl(pendingIntent, isNoOp);
  }

  public final Object[] newArray(int size) {
    return new ReviewInfo[size];
  }
}
