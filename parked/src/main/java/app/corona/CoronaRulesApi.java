package app.corona;

import bl.GET;
import bl.Path;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;

import gh.Observable;

import xk.ApiResponse;

public interface CoronaRulesApi {

    /**
     * The language prefix comes before the Kreis id. The arguments fill segments by name, not by
     * position.
     */
    @GET("/api31/appdata/covid/covidrules/{prefix}/{id}.json")
    Observable<ApiResponse<CoronaKreisInfoModel>> getRules(@Path("id") String kreisId,
                                                                  @Path("prefix") String language);
}
