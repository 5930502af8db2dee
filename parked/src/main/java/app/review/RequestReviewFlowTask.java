/*
 * Sends an in-app review request: a() calls l0 on the client's service with the package name,
 * ReviewRequestArgs.getArgs() and a ReviewFlowCallback that receives the reply. If the call throws
 * RemoteException, it logs the exception and passes a RuntimeException wrapping it to the
 * completion source's d method.
 */
package app.review;

import android.os.RemoteException;

final class RequestReviewFlowTask extends u8.j_2 {
  final n7.i_2<ReviewInfo> taskCompletionSource;
  final ReviewClient reviewClient;

  RequestReviewFlowTask(ReviewClient reviewClient, n7.i_2<ReviewInfo> completion, n7.i_2<ReviewInfo> taskCompletionSource) {
    super(completion);
    this.reviewClient = reviewClient;
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  protected final void a() {
    try {
      ((u8.f_2) this.reviewClient.service.e())
          .l0(ReviewClient.getPackageName(this.reviewClient), ReviewRequestArgs.getArgs(),
              new ReviewFlowCallback(this.reviewClient, this.taskCompletionSource, ReviewClient.getPackageName(this.reviewClient)));
    } catch (RemoteException e) {
      ReviewClient.getLogger().c(e, "error requesting in-app review for %s", ReviewClient.getPackageName(this.reviewClient));
      this.taskCompletionSource.d(new RuntimeException(e));
    }
  }
}
