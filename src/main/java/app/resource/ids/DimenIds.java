/*
 * Holds one mutable static int field set to a fixed literal.
 */
package app.resource.ids;

public final class DimenIds {

    public static int dimenId1 = 2132148224;
}
