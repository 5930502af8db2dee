package app.resource.ids;

/**
 * Static, non-final fields: they can be reassigned and are read at run time.
 */
public final class LayoutIds {

    public static int layoutId1 = 2131558551;
    public static int layoutId2 = 2131558552;
    public static int layoutId3 = 2131558563;
    public static int layoutId4 = 2131558564;
    public static int layoutId5 = 2131558568;

}
