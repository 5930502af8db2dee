/*
 * Holds one raw resource id in a public, non-final static field that any code can reassign.
 */
package app.geo;

public final class ThemeResIds {

   public static int resourceId = 2131558431;
}
