/*
 * Runs the review flow in two steps. requestReviewFlow hands the request to ReviewClient.
 * launchReviewFlow starts PlayCoreDialogWrapperActivity with the confirmation intent and returns a
 * task that completes when that activity reports back through a ReviewResultReceiver. A no-op
 * ReviewInfo finishes at once without starting anything.
 */
package app.review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

@SuppressLint("RestrictedApi")
public final class ReviewManagerImpl implements ReviewManager {

  private final ReviewClient reviewClient;

  private final Handler handler;

  ReviewManagerImpl(ReviewClient reviewClient) {
    // ResultReceiver delivers results through this handler, so the launch task completes on the
    // main thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.reviewClient = reviewClient;
  }

  @Override
  public final com.google.android.gms.tasks.Task<ReviewInfo> requestReviewFlow() {
    return this.reviewClient.requestReviewFlow();
  }

  @Override
  public final com.google.android.gms.tasks.Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
    // A no-op review returns an already finished task and starts no activity; reviewInfo must not
    // be null.
    if (reviewInfo.isNoOp()) {
      return com.google.android.gms.tasks.Tasks.forResult(null);
    }
    
    Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
    intent.putExtra("confirmation_intent", reviewInfo.getPendingIntent());
    // Passes the activity's current system UI visibility to the dialog activity.
    intent.putExtra(
        "window_flags",
        activity.getWindow().getDecorView().getWindowSystemUiVisibility());
    
    com.google.android.gms.tasks.TaskCompletionSource<Void> taskCompletionSource = new com.google.android.gms.tasks.TaskCompletionSource<Void>();
    // The receiver completes the task when any result arrives, whatever the result code.
    intent.putExtra("result_receiver", new ReviewResultReceiver(this, this.handler, taskCompletionSource));
    activity.startActivity(intent);

    return taskCompletionSource.getTask();
  }

}
