/*
 * Remote source for system messages. It builds a Retrofit client through RemoteServiceFactory,
 * using the custom SystemMessages deserializer and the given timeout. For each get it records a
 * tracker event, then delegates the conditional request.
 */
package de.selvavel.bbk.app.news.system_message.net;

import com.google.gson.JsonDeserializer;

import de.selvavel.bbk.app.news.net.RemoteDataSource;
import de.selvavel.bbk.app.news.system_message.model.SystemMessages;
import de.selvavel.bbk.mobile.app.base.tracker.Tracker;
import de.selvavel.bbk.mobile.app.base.tracker.TrackerCategory;
import de.selvavel.bbk.mobile.app.base.tracker.actions.SystemMessageActions;
import de.selvavel.bbk.mobile.app.push.certa.net.RemoteServiceFactory;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SystemMessageRemoteService extends RemoteDataSource<SystemMessages> {

    private final SystemMessageRetrofitDataSource remoteService;
    private final Tracker tracker;

    public SystemMessageRemoteService(String baseUrl, int timeoutSeconds, Tracker tracker) {
        HashMap<Class, JsonDeserializer> deserializers = new HashMap<>();
        // This registration makes Gson read the keyed JSON object through
        // SystemMessageDeserializer for SystemMessages.
        deserializers.put(SystemMessages.class, new SystemMessageDeserializer());
        remoteService = RemoteServiceFactory.create(baseUrl, tracker, SystemMessageRetrofitDataSource.class, deserializers, timeoutSeconds);
        this.tracker = tracker;
    }

    @Override
    public Single<Response<SystemMessages>> get(String ifModifiedSince) {
        // The event is tracked when get is called, before the Single is subscribed, so every
        // request attempt is counted, including ones that later fail.
        tracker.track(TrackerCategory.system_messages, SystemMessageActions.call);
        return remoteService.get(ifModifiedSince);
    }
}
