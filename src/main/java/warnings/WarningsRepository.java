/*
 * A fetch source for the warning GeoJSON of one key. The Retrofit service sits in a static field
 * shared by all instances: the first construction builds it from the server base URL and a
 * resource-configured timeout, and setApi replaces it for all instances at once.
 */
package warnings;

import android.content.Context;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;

import app.fetch.ResponseSource;
import app.push.ResIdsA;
import app.ui.ServerConfig;
import app.network2.ApiClient;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class WarningsRepository extends ResponseSource<JsonObject> {
    // Shared by all instances; created on first use unless set beforehand
    private static WarningsApi api;
    private final String key;

    WarningsRepository(Context context, String key) {
        this.key = key;
        // Empty converter map: no custom deserializers are registered for this service.
        HashMap<Class<?>, JsonDeserializer<?>> converters = new HashMap<>();
        // Once the service exists, later instances reuse it, so base URL and timeout stay those of
        // the first construction or of setApi.
        if (api == null) {
            api = ApiClient.createServiceWithConverters(context, ServerConfig.getBaseUrl(context), WarningsApi.class, converters,
              context.getResources().getInteger(ResIdsA.intervalRes), 0);
        }
    }

    public static void setApi(WarningsApi api) {
        WarningsRepository.api = api;
    }

    @Override
    public Single<Response<JsonObject>> fetch() {
        // Reads the static field at call time, so a setApi after construction still takes effect.
        return api.fetchWarnings(key);
    }
}
