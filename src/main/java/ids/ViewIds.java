/*
 * Holds one view resource id as a public, non-final static int.
 */
package ids;

public final class ViewIds {
    public static int RESOURCE_ID = 2131362246;
}
