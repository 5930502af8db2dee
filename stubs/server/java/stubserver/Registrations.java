// Stand-in for the push registration backend (Certa push v2, app/registration/api/RegistrationApi and
// push/certa/net/CertaRetrofitDataSource): it keeps every registered device with its token and its
// typed preferences as the app PUTs them, and answers the GET with what was stored.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Registrations {

    /** One typed preference as sent by the app: type is BOOLEAN, INTEGER, STRING or INTEGER_ARRAY. */
    public static final class Preference {
        public final String name;
        public final String type;
        public final String value;

        public Preference(String name, String type, String value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("type", type);
            o.addProperty("value", value);
            return o;
        }

        @Override
        public String toString() {
            return name + "=" + type + ":" + value;
        }
    }

    /** One registered device. */
    public static final class Device {
        public final String deviceId;
        public volatile String service;
        public volatile String platform;
        public volatile String token;
        public volatile String authorization;
        final Map<String, Preference> prefs = Collections.synchronizedMap(new LinkedHashMap<>());

        Device(String deviceId) {
            this.deviceId = deviceId;
        }

        /** Copy of the stored preferences, by name. */
        public Map<String, Preference> preferences() {
            synchronized (prefs) {
                return new LinkedHashMap<>(prefs);
            }
        }

        /** Stored value of one preference, or null. */
        public String preferenceValue(String name) {
            Preference p = prefs.get(name);
            return p == null ? null : p.value;
        }

        /** The body of GET preference/{deviceid}: {"preferences":[{"name","type","value"}...]}. */
        JsonObject toJson() {
            JsonArray arr = new JsonArray();
            synchronized (prefs) {
                for (Preference p : prefs.values()) arr.add(p.toJson());
            }
            JsonObject o = new JsonObject();
            o.add("preferences", arr);
            return o;
        }
    }

    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    public Device get(String deviceId) {
        return devices.get(deviceId);
    }

    public Map<String, Device> all() {
        return new LinkedHashMap<>(devices);
    }

    public void clear() {
        devices.clear();
    }

    /** Registers (or re-registers) a device; keeps its preferences when it already exists. */
    public Device register(String service, String platform, String deviceId, String token, String authorization) {
        Device d = devices.computeIfAbsent(deviceId, Device::new);
        d.service = service;
        d.platform = platform;
        d.token = token;
        d.authorization = authorization;
        return d;
    }

    public boolean remove(String deviceId) {
        return devices.remove(deviceId) != null;
    }

    /** Reads {"preferences":[{name,type,value}]} (or a bare array) into a list. */
    static List<Preference> parseList(JsonElement body) {
        List<Preference> out = new ArrayList<>();
        JsonElement list = body;
        if (body != null && body.isJsonObject()) list = body.getAsJsonObject().get("preferences");
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            String name = str(o, "name");
            if (name == null) name = str(o, "key");
            if (name != null) out.add(new Preference(name, str(o, "type"), str(o, "value")));
        }
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
