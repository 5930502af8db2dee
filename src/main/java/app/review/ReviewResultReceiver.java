/*
 * ResultReceiver that completes the launch task with null for any result code or data;
 * trySetResult makes a repeat delivery do nothing rather than throw.
 */
package app.review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class ReviewResultReceiver extends ResultReceiver {
  final com.google.android.gms.tasks.TaskCompletionSource<Void> taskCompletionSource;

  ReviewResultReceiver(ReviewManagerImpl reviewManagerImpl, Handler handler, com.google.android.gms.tasks.TaskCompletionSource<Void> taskCompletionSource) {
    super(handler);
    this.taskCompletionSource = taskCompletionSource;
  }

  public final void onReceiveResult(int resultCode, Bundle resultData) {
    this.taskCompletionSource.trySetResult(null);
  }
}
