/*
 * Exposes R.id.fabAddChannel through a public, non-final static field that any code can reassign.
 */
package app.geo;

public final class ViewResIds {

   public static int resourceId = R.id.fabAddChannel;
}
