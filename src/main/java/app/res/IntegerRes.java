/*
 * Exposes one integer resource id, RESOURCE_ID, as a mutable static field.
 */
package app.res;

public final class IntegerRes {
    public static int RESOURCE_ID = 2130903040;
}
