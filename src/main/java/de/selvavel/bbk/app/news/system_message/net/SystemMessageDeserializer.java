/*
 * Turns a top-level JSON object into a SystemMessages container. Each property name becomes a key,
 * and its value is deserialized as a SystemMessage through the Gson context. The deserializer is
 * registered for SystemMessages by SystemMessageRemoteService.
 */
package de.selvavel.bbk.app.news.system_message.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.selvavel.bbk.app.news.system_message.model.SystemMessage;
import de.selvavel.bbk.app.news.system_message.model.SystemMessages;

import java.lang.reflect.Type;
import java.util.Set;

public class SystemMessageDeserializer implements JsonDeserializer<SystemMessages> {

    private final static String TAG = SystemMessageDeserializer.class.getSimpleName();

    @Override
    public SystemMessages deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SystemMessages container = new SystemMessages();
        // The root must be a JSON object; Gson throws if it is an array or a primitive.
        JsonObject content = json.getAsJsonObject();
        Set<String> keys = content.keySet();
        for (String key: keys) {
            // Example: an object with two properties produces two add calls, in the order keySet
            // returns them.
            SystemMessage message = context.deserialize(content.get(key), SystemMessage.class);
            container.add(key, message);
        }
        return container;
    }

}
