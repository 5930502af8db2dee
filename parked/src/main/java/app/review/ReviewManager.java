package app.review;

import android.app.Activity;

/**
 * Both calls return a task the caller completes or observes asynchronously.
 */
public interface ReviewManager {
    n7.h_2<ReviewInfo> requestReviewFlow();

    n7.h_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
