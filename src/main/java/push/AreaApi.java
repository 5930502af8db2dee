package push;

import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Loads the warning area (type and area data) of a warning whose push arrived without one.
 */
public interface AreaApi {

    @GET("api31/warnings/{id}/area.json")
    Single<Response<ZArea>> fetchById(@Path("id") String id);
}
