// Stand-in for one warning as the warning backend (api31) holds it: its id, provider, severity,
// region keys, area and geometry. StubServer derives the dashboard entries, the mapData entries,
// the CAP-like JSON and the geojson from it. Field names are those of the data folder JSON files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Warning {
    /** Required, e.g. "mow.DE-BY-A-W083-20200101-000". */
    public String id;
    /** RALSAVIO, BIWAPP, DWD, KATWARN, LHP, POLICE, BSH (either case); derived from the id prefix when null. */
    public String provider;
    /** CAP severity: Minor, Moderate, Severe, Extreme, Unknown. */
    public String severity = "Minor";
    /** CAP urgency: Immediate, Expected, Future, Past, Unknown. */
    public String urgency = "Immediate";
    /** CAP msgType: Alert, Update, Cancel. */
    public String msgType = "Alert";
    public int version = 1;
    public String headline;
    public String description;
    public String instruction;
    /** Event code (transKeys.event and profile:DE-BBK-EVENTCODE), e.g. "BBK-EVC-001". */
    public String event;
    public Map<String, String> i18nTitle;
    /** Region keys (ARS, 12 digits; shorter keys are padded with zeros) the warning covers. */
    public List<String> regions = new ArrayList<>();
    /** Area descriptions for the CAP area list; region keys are used when empty. */
    public List<String> areaDescs = new ArrayList<>();
    /** Push payload area as the app filters it: {"type":"ZGEM"|"GRID","data":"intervals"}. */
    public JsonObject area;
    /** ISO-8601 date-times; expires null = never expires. */
    public String sent, onset, effective, expires;
    /** GeoJSON geometry, Feature or FeatureCollection for /api31/warnings/{id}.geojson. */
    public JsonElement geometry;
    /** Full CAP JSON to serve instead of the generated one (identifier is forced to id). */
    public JsonObject cap;
    /** Cell broadcast message ids that resolve to this warning. */
    public List<String> cellBroadcastIds = new ArrayList<>();

    public Warning() {
    }

    public Warning(String id) {
        this.id = id;
    }

    // ---- fluent setters for tests ----
    public Warning provider(String p) { provider = p; return this; }
    public Warning severity(String s) { severity = s; return this; }
    public Warning urgency(String u) { urgency = u; return this; }
    public Warning msgType(String t) { msgType = t; return this; }
    public Warning version(int v) { version = v; return this; }
    public Warning headline(String h) { headline = h; return this; }
    public Warning description(String d) { description = d; return this; }
    public Warning instruction(String i) { instruction = i; return this; }
    public Warning event(String e) { event = e; return this; }
    public Warning title(String lang, String title) {
        if (i18nTitle == null) i18nTitle = new LinkedHashMap<>();
        i18nTitle.put(lang, title);
        return this;
    }
    public Warning regions(String... keys) { regions = new ArrayList<>(List.of(keys)); return this; }
    public Warning areaDescs(String... d) { areaDescs = new ArrayList<>(List.of(d)); return this; }
    public Warning area(String type, String data) {
        area = new JsonObject();
        area.addProperty("type", type);
        area.addProperty("data", data);
        return this;
    }
    public Warning sent(String s) { sent = s; return this; }
    public Warning onset(String s) { onset = s; return this; }
    public Warning effective(String s) { effective = s; return this; }
    public Warning expires(String s) { expires = s; return this; }
    public Warning geometry(JsonElement g) { geometry = g; return this; }
    public Warning cap(JsonObject c) { cap = c; return this; }
    public Warning cellBroadcastIds(String... ids) { cellBroadcastIds = new ArrayList<>(List.of(ids)); return this; }

    // ---- derived values ----

    /** Provider as the app's Gson names it (Provider enum @SerializedName), e.g. "RALSAVIO". */
    public String providerName() {
        if (provider != null && !provider.isEmpty()) {
            return provider.toUpperCase(Locale.ROOT);
        }
        // Same rule as Provider.valueById: id prefix, unknown prefixes fall back to ralsavio.
        String[][] prefixes = {{"mow", "RALSAVIO"}, {"dwd", "DWD"}, {"lhp", "LHP"}, {"biw", "BIWAPP"},
                {"kat", "KATWARN"}, {"pol", "POLICE"}, {"bsh", "BSH"}};
        for (String[] p : prefixes) {
            if (id != null && id.startsWith(p[0])) return p[1];
        }
        return "RALSAVIO";
    }

    /** Path segment of /api31/{provider}/mapData.json, e.g. "ralsavio". */
    public String providerPath() {
        return providerName().toLowerCase(Locale.ROOT);
    }

    /** True when not expired at {@code now}. A Cancel message is current until it expires too. */
    public boolean isCurrent(Instant now) {
        Instant exp = parse(expires);
        return exp == null || exp.isAfter(now);
    }

    static Instant parse(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return Instant.parse(s);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    Map<String, String> titles() {
        if (i18nTitle != null && !i18nTitle.isEmpty()) return i18nTitle;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("de", headline != null ? headline : id);
        return m;
    }

    private static JsonObject toJson(Map<String, String> map) {
        JsonObject o = new JsonObject();
        map.forEach(o::addProperty);
        return o;
    }

    private JsonObject transKeys() {
        JsonObject t = new JsonObject();
        if (event != null) t.addProperty("event", event);
        return t;
    }

    /** Hash of the content the push payload carries; changes whenever the warning changes. */
    String hash() {
        String s = id + '|' + version + '|' + severity + '|' + msgType + '|' + headline + '|' + regions + '|'
                + area + '|' + expires + '|' + description + '|' + instruction + '|' + cap;
        return Integer.toHexString(s.hashCode());
    }

    /** One element of the dashboard list: shape of DashboardData / PushPayloadModel / PayloadData. */
    public JsonObject toDashboardEntry() {
        JsonObject data = new JsonObject();
        data.addProperty("headline", headline != null ? headline : titles().values().iterator().next());
        data.addProperty("provider", providerName());
        data.addProperty("severity", severity);
        data.addProperty("urgency", urgency);
        data.addProperty("msgType", msgType);
        data.add("transKeys", transKeys());
        if (area != null) data.add("area", area.deepCopy());

        JsonObject payload = new JsonObject();
        payload.addProperty("version", version);
        payload.addProperty("type", "ALERT");
        payload.addProperty("id", id);
        payload.addProperty("hash", hash());
        payload.add("data", data);

        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.add("payload", payload);
        e.add("i18nTitle", toJson(titles()));
        e.addProperty("sent", sent);
        e.addProperty("onset", onset);
        e.addProperty("expires", expires);
        e.addProperty("effective", effective);
        return e;
    }

    /** One element of a provider's mapData list: shape of MapDataModel. */
    public JsonObject toMapDataEntry() {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("version", version);
        e.add("i18nTitle", toJson(titles()));
        e.addProperty("type", msgType);
        e.addProperty("startDate", onset != null ? onset : effective != null ? effective : sent);
        e.addProperty("expiresDate", expires);
        e.addProperty("severity", severity);
        e.addProperty("urgency", urgency);
        e.add("transKeys", transKeys());
        return e;
    }

    /** The warning document (CapWarning shape): the given CAP JSON, or one generated from the fields. */
    public JsonObject toCap() {
        if (cap != null) {
            JsonObject c = cap.deepCopy();
            c.addProperty("identifier", id);
            return c;
        }
        JsonObject c = new JsonObject();
        c.addProperty("identifier", id);
        c.addProperty("sender", "stub@" + providerPath());
        c.addProperty("sent", sent);
        c.addProperty("status", "Actual");
        c.addProperty("msgType", msgType);
        c.addProperty("scope", "Public");
        c.addProperty("version", version);

        JsonObject info = new JsonObject();
        info.addProperty("language", "de-DE");
        JsonArray category = new JsonArray();
        category.add("Safety");
        info.add("category", category);
        info.addProperty("event", event);
        info.addProperty("urgency", urgency);
        info.addProperty("severity", severity);
        info.addProperty("certainty", "Observed");
        if (event != null) {
            JsonArray codes = new JsonArray();
            JsonObject code = new JsonObject();
            code.addProperty("valueName", "profile:DE-BBK-EVENTCODE");
            code.addProperty("value", event);
            codes.add(code);
            info.add("eventCode", codes);
        }
        info.addProperty("effective", effective);
        info.addProperty("onset", onset);
        info.addProperty("expires", expires);
        info.addProperty("headline", headline != null ? headline : titles().values().iterator().next());
        info.addProperty("description", description);
        info.addProperty("instruction", instruction);
        info.add("parameter", new JsonArray());

        JsonArray areas = new JsonArray();
        List<String> descs = areaDescs.isEmpty() ? regions : areaDescs;
        JsonObject a = new JsonObject();
        a.addProperty("areaDesc", String.join(", ", descs));
        JsonArray geocodes = new JsonArray();
        for (String r : regions) {
            JsonObject g = new JsonObject();
            g.addProperty("valueName", "SHN");
            g.addProperty("value", r);
            geocodes.add(g);
        }
        a.add("geocode", geocodes);
        areas.add(a);
        info.add("area", areas);

        JsonArray infos = new JsonArray();
        infos.add(info);
        c.add("info", infos);
        return c;
    }

    /** GeoJSON FeatureCollection built from the stored geometry (empty when there is none). */
    public JsonObject toGeoJson() {
        JsonObject fc = new JsonObject();
        fc.addProperty("type", "FeatureCollection");
        JsonArray features = new JsonArray();
        if (geometry != null && geometry.isJsonObject()) {
            JsonObject g = geometry.getAsJsonObject();
            String type = g.has("type") ? g.get("type").getAsString() : "";
            if ("FeatureCollection".equals(type)) {
                for (JsonElement f : g.getAsJsonArray("features")) features.add(withProps(f.getAsJsonObject().deepCopy()));
            } else if ("Feature".equals(type)) {
                features.add(withProps(g.deepCopy()));
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("type", "Feature");
                f.add("geometry", g.deepCopy());
                features.add(withProps(f));
            }
        }
        fc.add("features", features);
        return fc;
    }

    private JsonObject withProps(JsonObject feature) {
        JsonObject props = feature.has("properties") && feature.get("properties").isJsonObject()
                ? feature.getAsJsonObject("properties") : new JsonObject();
        if (!props.has("id")) props.addProperty("id", id);
        if (!props.has("warnId")) props.addProperty("warnId", id);
        if (!props.has("provider")) props.addProperty("provider", providerName());
        if (!props.has("severity")) props.addProperty("severity", severity);
        feature.add("properties", props);
        return feature;
    }
}
