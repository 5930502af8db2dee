/*
 * A Gson deserializer that reads a JSON object whose members are each one message into
 * SystemMessages, keeping the member names as keys.
 */
package systemmessages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.selvavel.bbk.app.news.repository.system_message.SystemMessage;
import de.selvavel.bbk.app.news.repository.system_message.SystemMessages;

import java.lang.reflect.Type;

public class SystemMessagesDeserializer implements JsonDeserializer<SystemMessages> {
    @Override
    public SystemMessages deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SystemMessages systemMessages = new SystemMessages();
        // Gson throws IllegalStateException here when the root is not a JSON object.
        JsonObject object = json.getAsJsonObject();
        for (String key : object.keySet()) {
            // Each value goes back through the context, so it gets Gson's normal mapping to
            // SystemMessage; fields absent in the JSON stay null.
            systemMessages.add(key, context.deserialize(object.get(key), SystemMessage.class));
        }
        return systemMessages;
    }
}
