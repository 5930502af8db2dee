/*
 * Supplies the covidrules endpoint response for one region through CoronaRulesApi. The constructor
 * builds the API client once from the context's base URL, an empty type-adapter map, the integer
 * resource ResIdsA.intervalRes and 0. Each fetch then asks for the stored regionId with the German
 * language prefix.
 */
package app.corona;

import android.content.Context;

import de.selvavel.bbk.mobile.app.base.model.CoronaKreisInfoModel;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.UrlProvider;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

public class CoronaKreisInfoRepository extends ResponseSource<CoronaKreisInfoModel> {

    private final CoronaRulesApi api;
    private final String regionId;

    CoronaKreisInfoRepository(Context context, String regionId) {
        this.regionId = regionId;

        HashMap typeAdapters = new HashMap<>();
        api = ApiClient.createServiceWithConverters(
                context,
                UrlProvider.getBaseUrl(context),
                CoronaRulesApi.class,
                typeAdapters,
                context.getResources().getInteger(ResIdsA.intervalRes),
                0);
    }

    @Override
    public Single<Response<CoronaKreisInfoModel>> fetch() {
        return api.getRules(regionId, LocalisationUtil.Language.DEUTSCH.getPrefix());
    }
}
