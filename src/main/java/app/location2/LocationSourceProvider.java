/*
 * Declares one accessor that hands out the app's LocationSource.
 */
package app.location2;

public interface LocationSourceProvider {
    LocationSource getLocationSource();
}
