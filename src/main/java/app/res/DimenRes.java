/*
 * Exposes a single dimension resource id as a mutable static int.
 */
package app.res;

public final class DimenRes {
    public static int DIMEN_2131820544 = 2131820544;
}
