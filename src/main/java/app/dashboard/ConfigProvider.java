/*
 * Hands out the app's FeatureConfig through a single getter.
 */
package app.dashboard;

public interface ConfigProvider
{
    FeatureConfig getConfig();
}
