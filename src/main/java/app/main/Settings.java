/*
 * Global mutable state: three strings for the last request, response and request headers start
 * empty, and enabled defaults to false.
 */
package app.main;

public abstract class Settings {

    public static String lastRequest = "";
    public static String lastResponse = "";
    public static String lastRequestHeaders = "";
    public static boolean enabled;
}
