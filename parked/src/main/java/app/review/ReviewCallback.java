/*
 * Base reply handler for the review service. v() hands the stored completion source to the
 * service's r method when the client still holds a service, then logs the callback name;
 * subclasses call it before they read the reply bundle.
 */
package app.review;

import android.os.Bundle;
import android.os.RemoteException;

import u8.t_2;

class ReviewCallback extends u8.g_2 {
  final ReviewClient reviewClient;
  final u8.i_2 logger;
  final n7.i_2 taskCompletionSource;

  ReviewCallback(ReviewClient reviewClient, u8.i_2 logger, n7.i_2 taskCompletionSource) {
    this.reviewClient = reviewClient;
    this.logger = logger;
    this.taskCompletionSource = taskCompletionSource;
  }

  public void v(Bundle callbackData) throws RemoteException {
    t_2 t = this.reviewClient.service;
    if (t != null) {
      t.r(this.taskCompletionSource);
    }
    this.logger.d("onGetLaunchReviewFlowInfo");
  }
}
