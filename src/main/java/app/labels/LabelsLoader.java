package app.labels;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

public class LabelsLoader extends ResponseSource<Map<String, String>> {

    private final LabelsApi api;

    /**
     * The last argument, 0, goes unchanged to the service builder. The privacy loader passes 1 in
     * this position.
     */
    LabelsLoader(Context context, String protocol, int httpTimeoutInMs) {
        this.api = ApiClient.createServiceWithConverters(context, protocol, LabelsApi.class, new HashMap<>(), httpTimeoutInMs, 0);
    }

    @Override
    public Single<Response<Map<String, String>>> fetch() {
        // The prefix is lower-cased with the root locale before it goes into the request path.
        // LabelStore's cache key uses the prefix unchanged.
        String prefix = LocalisationUtil.getCurrentPrefix().toLowerCase(Locale.ROOT);
        return api.fetchLabels(prefix);
    }
}
