/*
 * Fetches the privacy policy HTML for the current locale prefix through a Retrofit client aimed at
 * the server base URL.
 */
package app.privacy;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;
import app.push.ResIdsA;
import app.ui.ServerUrlProvider;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.Response;

public class PrivacyPolicyLoader extends ResponseSource<String> {

    private final PrivacyPolicyApi api;

    PrivacyPolicyLoader(Context context) {
        // The HTTP timeout is read from an integer resource, not passed in.
        this.api = ApiClient.createServiceWithConverters(context,
                ServerUrlProvider.getBaseUrl(context),
                PrivacyPolicyApi.class,
                new HashMap<>(),
                context.getResources().getInteger(ResIdsA.intervalRes),
                1);
    }

    @Override
    public Single<Response<String>> fetch() {
        // The prefix is read on each fetch and sent unchanged, without the lower-casing that
        // LabelsLoader applies.
        String prefix = LocalisationUtil.getCurrentPrefix();
        return api.fetchPrivacyHtml(prefix);
    }
}
