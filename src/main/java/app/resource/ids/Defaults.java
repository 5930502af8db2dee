/*
 * Two int constants set in a static initializer, so other classes read them at run time rather
 * than inlining them.
 */
package app.resource.ids;

public class Defaults {

    public static final int modeNone;
    public static final int modeFour;

    static {
        modeNone = 0;
        modeFour = 4;
    }
}
