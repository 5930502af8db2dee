/*
 * Builds a new ReviewClient and ReviewManagerImpl on each call, using the application context, or
 * the given context when that is null.
 */
package app.review;

import android.content.Context;

public class ReviewManagerFactory{

  public static ReviewManager create(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (applicationContext == null) {
      applicationContext = context;
    }
    
    ReviewClient reviewClient = new ReviewClient(applicationContext);
    ReviewManagerImpl reviewManagerImpl = new ReviewManagerImpl(reviewClient);

    return reviewManagerImpl;
  }
}
