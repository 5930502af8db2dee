package app.review;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Asks Google Play for an in-app review flow, through the Play review library, and hands the
 * answer on as this package's ReviewInfo, which ReviewManagerImpl launches.
 */
final class ReviewClient {

    private final com.google.android.play.core.review.ReviewManager playReviewManager;

    ReviewClient(Context context) {
        this.playReviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(context);
    }

    /**
     * Completes with the flow to launch, or fails with the library's error.
     */
    Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> result = new TaskCompletionSource<>();
        playReviewManager.requestReviewFlow()
                .addOnSuccessListener(info -> result.setResult(toReviewInfo(info)))
                .addOnFailureListener(result::setException);
        return result.getTask();
    }

    /**
     * The library keeps the flow's PendingIntent package-private; its parcel form carries it, and
     * ReviewInfo.CREATOR reads it back. The library's flow is never a no-op, so the flag is 0.
     */
    private static ReviewInfo toReviewInfo(com.google.android.play.core.review.ReviewInfo info) {
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            parcel.writeInt(0);
            parcel.setDataPosition(0);
            return ReviewInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
