/*
 * ReviewInfo value holding the confirmation PendingIntent and the no-op flag, with equality,
 * hashing and text built from both fields.
 */
package app.review;

import android.app.PendingIntent;

final class ReviewInfoImpl extends ReviewInfo {

  private final PendingIntent pendingIntent;
  private final boolean noOp;

  ReviewInfoImpl(PendingIntent pendingIntent, boolean noOp) {
    // Rejecting null here lets equals, hashCode and toString call pendingIntent without checks.
    if (pendingIntent == null) {
      throw new NullPointerException("Null pendingIntent");
    }
    this.pendingIntent = pendingIntent;
    this.noOp = noOp;
  }

  @Override
  final PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  @Override
  final boolean isNoOp() {
    return noOp;
  }

  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Any ReviewInfo subtype with an equal PendingIntent and the same flag counts as equal.
    if (object instanceof ReviewInfo) {
      ReviewInfo reviewInfo = (ReviewInfo) object;
      if (pendingIntent.equals(reviewInfo.getPendingIntent())) {
        if (noOp == reviewInfo.isNoOp()) {
          return true;
        }
      }
    }
    return false;
  }

  public final int hashCode() {
    // Equal fields give equal hashes, keeping hashCode in step with equals; the flag adds
    // Boolean.hashCode's values, 1231 for true and 1237 for false.
    return ((pendingIntent.hashCode() ^ 1000003) * 1000003) ^
        (noOp ? 1231 : 1237);
  }

  public final String toString() {
    return "ReviewInfo{pendingIntent=" + pendingIntent.toString() + ", isNoOp=" + noOp + "}";
  }

}
