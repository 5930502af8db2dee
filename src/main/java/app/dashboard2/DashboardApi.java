/*
 * Retrofit endpoint that fetches a dashboard's data list by id and keeps the whole Response so
 * callers can inspect the status code.
 */
package app.dashboard2;

import retrofit2.http.GET;

import de.selvavel.bbk.mobile.app.base.model.DashboardData;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;

public interface DashboardApi {
    @GET("/api31/dashboard/{id}.json")
    Single<Response<List<DashboardData>>> getDashboard(@retrofit2.http.Path("id") String id);
}
