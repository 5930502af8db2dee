package app.main;

/**
 * This single mutable ID is not final, so it is not inlined into callers.
 */
public final class StyleIds {

    public static int ID_a = 2131886088;
}
