package app.review;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Handle for one in-app review flow, obtained from ReviewManager.requestReviewFlow and handed to
 * launchReviewFlow. It travels to the review activity as a Parcelable: the pending intent first,
 * then the no-op flag, the order ReviewInfoCreator reads.
 */
public abstract class ReviewInfo implements Parcelable {

    public static final Parcelable.Creator<ReviewInfo> CREATOR = new ReviewInfoCreator();

    abstract PendingIntent getPendingIntent();

    abstract boolean isNoOp();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getPendingIntent(), flags);
        dest.writeInt(isNoOp() ? 1 : 0);
    }
}
