/*
 * A fetch source for system messages. The constructor builds a Retrofit service for the given base
 * URL and timeout, registering SystemMessagesDeserializer for the SystemMessages type; fetch
 * reports the request to the tracker and then asks for the JSON of the current localisation
 * prefix.
 */
package systemmessages;

import android.content.Context;

import app.fetch.ResponseSource;
import app.network2.ApiClient;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessages;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tracking.Tracker;

import retrofit2.Response;

public class SystemMessagesRepository extends ResponseSource<SystemMessages> {
    private final SystemMessagesApi api;
    private final Tracker tracker;

    public SystemMessagesRepository(Context context, String url, int timeOut, Tracker tracker) {
        HashMap<Class<?>, com.google.gson.JsonDeserializer<?>> converters = new HashMap<>();
        converters.put(SystemMessages.class, new SystemMessagesDeserializer());
        api = ApiClient.createServiceWithConverters(context, url, SystemMessagesApi.class, converters, timeOut, 0);
        this.tracker = tracker;
    }

    @Override
    public Single<Response<SystemMessages>> fetch() {
        // Reported when fetch builds the Single, before any response exists, so failed requests
        // are counted too.
        tracker.reportSystemMessagesFetched();
        // The prefix is read on each call, so a change of localisation takes effect on the next
        // fetch.
        return api.fetchSystemMessages(LocalisationUtil.getCurrentPrefix());
    }
}
