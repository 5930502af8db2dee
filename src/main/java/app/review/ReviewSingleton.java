/*
 * Exposes one shared instance through INSTANCE; the private constructor prevents any others.
 */
package app.review;

public final class ReviewSingleton {
  
  public static final ReviewSingleton INSTANCE = new ReviewSingleton();

  private ReviewSingleton() {
  }
}
