package corona.data;

import de.selvavel.bbk.mobile.app.repository.corona.CoronaDataModel;

import io.reactivex.Single;

import retrofit2.Response;

public interface CoronaApi {

    /**
     * The cards of the corona overview in one language; the prefix is a directory segment, as in
     * the other covid paths.
     */
    @retrofit2.http.GET("/api31/appdata/covid/covidinfos/{prefix}/covidinfos.json")
    Single<Response<CoronaDataModel>> fetchCoronaData(@retrofit2.http.Path(value = "prefix") String prefix);
}
