/*
 * Three public, non-final identifiers with consecutive literal values, and no behaviour.
 */
package app.main;

public final class ItemIds {

    public static int ID_a = 2131296256;
    public static int ID_b = 2131296257;
    public static int ID_c = 2131296258;
}
