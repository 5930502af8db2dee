/*
 * Two-step review API: requestReviewFlow produces a ReviewInfo that launchReviewFlow then uses
 * with an Activity.
 */
package app.review;

import android.app.Activity;

public interface ReviewManager {
    com.google.android.gms.tasks.Task<ReviewInfo> requestReviewFlow();

    com.google.android.gms.tasks.Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
