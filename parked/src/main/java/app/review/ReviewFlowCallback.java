/*
 * Handles the reply to a review-flow request: after the base handling, it reads the confirmation
 * PendingIntent and the no-op flag from the bundle and passes a ReviewInfoImpl to the completion
 * source's e method.
 */
package app.review;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

final class ReviewFlowCallback extends ReviewCallback {
  final String packageName;

  ReviewFlowCallback(ReviewClient reviewClient, n7.i_2 taskCompletionSource, String packageName) {
    super(reviewClient, new u8.i_2("OnRequestInstallCallback"), taskCompletionSource);
    this.packageName = packageName;
  }

  @Override
  public void v(Bundle callbackData) throws RemoteException {
    super.v(callbackData);
    
    // A missing confirmation_intent makes ReviewInfoImpl throw NullPointerException, while a
    // missing is_review_no_op flag reads as false.
    PendingIntent pendingIntent = (PendingIntent) callbackData.get("confirmation_intent");
    boolean isNoOp = callbackData.getBoolean("is_review_no_op");
    
    this.taskCompletionSource.e(new ReviewInfoImpl(pendingIntent, isNoOp));
  }
}
