package app.main;

/**
 * Holds process-wide mutable state in statics only. The strings start empty and enabled starts
 * false, and every reader shares the same values.
 */
public abstract class Settings {

    public static String defaultKey = "";
    public static String defaultValue = "";
    public static String currentValue = "";
    public static boolean enabled;
}
