/*
 * Four public, non-final static integer identifiers, with no behaviour.
 */
package app.main;

public final class AttrIds {

    public static int ID_a = 2130772010;
    public static int ID_b = 2130772011;
    public static int ID_c = 2130772012;
    public static int ID_d = 2130772013;
}
