/*
 * Builds a DashboardLoader for one dashboard id by pairing a new DashboardFetcher with the
 * context's resources, which supply the loader's error text.
 */
package app.dashboard2;

import android.content.Context;

public class DashboardLoaderFactory {

    public static DashboardLoader create(Context context, String dashboardId) {
        DashboardFetcher dashboardFetcher = new DashboardFetcher(context, dashboardId);
        return new DashboardLoader(dashboardFetcher, context.getResources());
    }
}
