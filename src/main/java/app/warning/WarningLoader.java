/*
 * ResponseSource for a single warning id. It builds a WarningApi through ApiClient with the base
 * URL from ApiEndpoint, an empty header map and an interval from an integer resource. fetch and
 * errorResponse both pass the id given to the constructor.
 */
package app.warning;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ApiEndpoint;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Supplies a single CapWarning by id; errorResponse asks with a HEAD request whether the same id is
 * still there.
 */
public class WarningLoader
        extends ResponseSource<CapWarning> {
    private final WarningApi api;
    private final String warningId;

    WarningLoader(Context context, String id) {
        warningId = id;
        // Left empty, so no extra headers are added to either request.
        HashMap headers = new HashMap<>();
        api = ApiClient.createServiceWithConverters(
                context,
                ApiEndpoint.getBaseUrl(context),
                WarningApi.class,
                headers,
                context.getResources().getInteger(ResIdsA.intervalRes),
                0);
    }

    @Override
    public Single<Response<CapWarning>> fetch() {
        return api.getWarning(warningId);
    }

    @Override
    public Single<Response<Void>> errorResponse() {
        return api.deleteWarning(warningId);
    }
}
