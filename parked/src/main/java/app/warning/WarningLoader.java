package app.warning;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ApiEndpoint;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import gh.r_2;

import java.util.HashMap;

import xk.s_2;

/**
 * Supplies a single CapWarning by id; errorResponse deletes the same id through the same client.
 */
public class WarningLoader
        extends ResponseSource<CapWarning> {
    private final WarningApi api;
    private final String warningId;

    WarningLoader(Context context, String id) {
        warningId = id;
        // Empty on purpose here: no extra headers are sent with these requests.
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
    public r_2<s_2<CapWarning>> fetch() {
        // The id is fixed at construction, so one loader serves exactly one warning.
        return api.getWarning(warningId);
    }

    @Override
    public r_2<s_2<Void>> errorResponse() {
        return api.deleteWarning(warningId);
    }
}
