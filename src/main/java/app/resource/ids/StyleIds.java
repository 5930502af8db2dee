/*
 * Five mutable static int fields, each set to a fixed literal.
 */
package app.resource.ids;

public final class StyleIds {

    public static int styleId1 = 2131886080;
    public static int styleId2 = 2131886083;
    public static int styleId3 = 2131886084;
    public static int styleId4 = 2131886085;
    public static int styleId5 = 2131886086;
}
