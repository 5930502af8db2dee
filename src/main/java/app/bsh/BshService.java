package app.bsh;

import de.selvavel.bbk.mobile.app.base.model.MapDataModel;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The bsh provider's current warnings for the map, in the same mapData form as the other
 * providers (ralsavio, biwapp, katwarn, lhp).
 */
public interface BshService {

    @GET("/api31/bsh/mapData.json")
    Single<Response<List<MapDataModel>>> getMapData();

    /**
     * Answered only from the HTTP cache, accepting entries up to 7 days stale.
     */
    @GET("/api31/bsh/mapData.json")
    @Headers("Cache-Control: public, only-if-cached, max-stale=604800")
    Single<Response<List<MapDataModel>>> getMapDataCached();
}
