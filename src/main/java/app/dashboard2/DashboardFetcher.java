/*
 * Supplies dashboard responses to the loader. The constructor builds a DashboardApi client once
 * from the server base URL and an integer read from resources. Each fetch then asks that client
 * for the dashboard with the stored id.
 */
package app.dashboard2;

import android.content.Context;
import android.content.res.Resources;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerConfig;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;

import io.reactivex.Single;

import java.util.HashMap;
import com.google.gson.JsonDeserializer;
import java.util.List;

import retrofit2.Response;

public class DashboardFetcher extends ResponseSource<List<DashboardData>> {

    private final String dashboardId;
    private final DashboardApi api;

    /**
     * Package-private, so instances come from this package, as DashboardLoaderFactory does; the
     * deserializer map handed to ApiClient is empty.
     */
    DashboardFetcher(Context context, String dashboardId) {
        HashMap<Class<?>, JsonDeserializer<?>> headerMap = new HashMap<>();
        String baseUrl = ServerConfig.getBaseUrl(context);
        Resources resources = context.getResources();
        int interval = resources.getInteger(ResIdsA.intervalRes);
        api = ApiClient.createServiceWithConverters(context, baseUrl, DashboardApi.class,
                headerMap, interval, 0);
        this.dashboardId = dashboardId;
    }

    @Override
    public Single<Response<List<DashboardData>>> fetch() {
        return api.getDashboard(dashboardId);
    }
}
