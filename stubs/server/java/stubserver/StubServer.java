// Stand-in for the app's backend servers (the api31 warning/content server and the push
// registration server), which cannot be reached from here. It holds the data it is given (warnings,
// labels, html, system messages, onboarding, corona data, registrations) and computes each answer
// from it: a region's dashboard, a provider's mapData, a warning's CAP JSON and geojson, cell broadcast
// lookups and the push preferences. Answers carry ETag/Last-Modified and conditional requests get 304.
// Tests start it in-process (new StubServer().start(0)); main() starts it for the README's command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StubServer implements AutoCloseable {

    /** Providers with a /api31/{provider}/mapData.json list (lower-case Provider enum names). */
    public static final Set<String> PROVIDERS =
            Set.of("ralsavio", "biwapp", "katwarn", "dwd", "lhp", "police", "bsh");

    /** One request as the server saw it (for tests that check what the app sent). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;
        public volatile int status;

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** Header value by case-insensitive name, or null. */
        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            return method + " " + path + " -> " + status;
        }
    }

    private static final class Doc {
        final byte[] body;
        final String contentType;
        final Instant modified;

        Doc(byte[] body, String contentType, Instant modified) {
            this.body = body;
            this.contentType = contentType;
            this.modified = modified;
        }
    }

    private static final class Validator {
        final String etag;
        final Instant lastModified;

        Validator(String etag, Instant lastModified) {
            this.etag = etag;
            this.lastModified = lastModified;
        }
    }

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Warning> warnings = new LinkedHashMap<>();
    private final Map<String, String> cellBroadcasts = new HashMap<>();
    private final Map<String, Doc> documents = new HashMap<>();
    private final Map<String, Validator> validators = new HashMap<>();
    private final Registrations registrations = new Registrations();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private volatile Supplier<Instant> clock = Instant::now;
    private volatile int maxAgeSeconds = 0;
    private volatile String requiredAuthorization;
    private Instant lastChange;

    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        lastChange = now();
    }

    // =====================================================================================
    // Lifecycle
    // =====================================================================================

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public StubServer start(int port) throws IOException {
        return start("127.0.0.1", port);
    }

    public synchronized StubServer start(String host, int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    @Override
    public void close() {
        stop();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL of the api31 server, with trailing slash, e.g. "http://127.0.0.1:8088/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Base URL for RegistrationApi (relative paths), e.g. ".../push/v2/{service}/". */
    public String registrationBaseUrl(String service) {
        return baseUrl() + "push/v2/" + service + "/";
    }

    // =====================================================================================
    // Settings
    // =====================================================================================

    /** Time source for "current" (expiry) checks and Last-Modified; default system clock. */
    public void setClock(Supplier<Instant> clock) {
        this.clock = clock;
    }

    /** Cache-Control max-age sent with answers (default 0: clients revalidate every time). */
    public void setMaxAgeSeconds(int seconds) {
        this.maxAgeSeconds = seconds;
    }

    /** When set, registration calls must carry exactly this Authorization header (else 401). */
    public void setRequiredAuthorization(String authorization) {
        this.requiredAuthorization = authorization;
    }

    private Instant now() {
        return clock.get();
    }

    private void changed() {
        lastChange = now().truncatedTo(ChronoUnit.SECONDS);
    }

    // =====================================================================================
    // Data API (used by tests and by the data folder loader)
    // =====================================================================================

    public synchronized void addWarning(Warning w) {
        if (w == null || w.id == null || w.id.isEmpty()) throw new IllegalArgumentException("warning needs an id");
        warnings.put(w.id, w);
        changed();
    }

    public synchronized Warning removeWarning(String id) {
        Warning w = warnings.remove(id);
        changed();
        return w;
    }

    public synchronized Warning getWarning(String id) {
        return warnings.get(id);
    }

    public synchronized List<Warning> getWarnings() {
        return new ArrayList<>(warnings.values());
    }

    /** Makes /api31/cell-broadcasts/{cellBroadcastId} resolve to the warning. */
    public synchronized void putCellBroadcast(String cellBroadcastId, String warningId) {
        cellBroadcasts.put(cellBroadcastId, warningId);
        changed();
    }

    /** Serves body at path (leading "/" optional); content type from the extension. */
    public void putDocument(String path, String body) {
        putDocument(path, body.getBytes(StandardCharsets.UTF_8), contentTypeFor(path));
    }

    public synchronized void putDocument(String path, byte[] body, String contentType) {
        documents.put(normalize(path), new Doc(body.clone(), contentType, now().truncatedTo(ChronoUnit.SECONDS)));
        changed();
    }

    public synchronized boolean removeDocument(String path) {
        boolean removed = documents.remove(normalize(path)) != null;
        changed();
        return removed;
    }

    /** GET /api31/appdata/gsb/labels/{prefix}_labels.json (LabelsApi: Map<String,String>). */
    public void putLabels(String prefix, Map<String, String> labels) {
        putDocument(labelsPath(prefix), GSON.toJson(labels));
    }

    /** GET /api31/appdata/gsb/html/{prefix}/app/datenschutz_matomo.html (PrivacyPolicyApi). */
    public void putPrivacyHtml(String prefix, String html) {
        putDocument(privacyPath(prefix), html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Object keyed by app version and "systemmeldung" (SystemMessages via SystemMessageDeserializer). */
    public void putSystemMessages(String prefix, String json) {
        putDocument(systemMessagesPath(prefix), checkJson(json));
    }

    /** OnBoardingEntryModel: {"skipButton":bool,"slides":[...]}. */
    public void putOnboarding(String languagePrefix, String version, String json) {
        putDocument(onboardingPath(languagePrefix, version), checkJson(json));
    }

    /** CoronaKreisInfoModel for a Kreis key such as "091620000000". */
    public void putCoronaRules(String prefix, String kreisId, String json) {
        putDocument(coronaRulesPath(prefix, kreisId), checkJson(json));
    }

    /** WelraRaModel (covid map). */
    public void putCovidMap(String prefix, String json) {
        putDocument(covidMapPath(prefix), checkJson(json));
    }

    public Registrations registrations() {
        return registrations;
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Forgets all data, registrations and recorded requests. */
    public synchronized void reset() {
        warnings.clear();
        cellBroadcasts.clear();
        documents.clear();
        validators.clear();
        registrations.clear();
        requests.clear();
        changed();
    }

    // ---- paths ----
    static String labelsPath(String p) { return "/api31/appdata/gsb/labels/" + p + "_labels.json"; }
    static String privacyPath(String p) { return "/api31/appdata/gsb/html/" + p + "/app/datenschutz_matomo.html"; }
    static String systemMessagesPath(String p) { return "/api31/appdata/gsb/systemmeldungen/" + p + "/systemmeldungen_v1_android.json"; }
    static String onboardingPath(String p, String v) { return "/api31/appdata/gsb/onboarding/" + p + "/onboarding_v" + v + "_android.json"; }
    static String coronaRulesPath(String p, String id) { return "/api31/appdata/covid/covidrules/" + p + "/" + id + ".json"; }
    static String covidMapPath(String p) { return "/api31/appdata/covid/covidmap/" + p + "/covidmap.json"; }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private static String checkJson(String json) {
        JsonParser.parseString(json); // fails early on malformed test data
        return json;
    }

    static String contentTypeFor(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html; charset=utf-8";
        if (p.endsWith(".geojson")) return "application/geo+json; charset=utf-8";
        if (p.endsWith(".json")) return JSON;
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".svg")) return "image/svg+xml";
        return "text/plain; charset=utf-8";
    }

    // =====================================================================================
    // Computations
    // =====================================================================================

    /** Dashboard id for a region key as the app builds it (first 5 digits + "0000000"). */
    public static String dashboardIdFor(String regionKey) {
        if (regionKey.equalsIgnoreCase("00001")) return "000000000001";
        return regionKey.substring(0, 5) + "0000000";
    }

    private static String pad(String key) {
        if (key.equals("00001")) return "000000000001";
        StringBuilder b = new StringBuilder(key);
        while (b.length() < 12) b.append('0');
        return b.toString();
    }

    /**
     * Whether a warning region key covers the dashboard (Kreis) key: same key, a key inside the Kreis
     * (same first 5 digits), or a coarser Land / Regierungsbezirk key the Kreis lies in. The nationwide
     * channel key "000000000001" only matches itself.
     */
    static boolean covers(String warningKey, String dashboardId) {
        String w = pad(warningKey.trim());
        String d = pad(dashboardId.trim());
        if (w.equals(d)) return true;
        if (d.equals("000000000001") || w.equals("000000000001")) return false;
        if (w.length() < 5 || d.length() < 5) return false;
        if (w.substring(0, 5).equals(d.substring(0, 5))) return true;
        int end = w.length();
        while (end > 2 && w.charAt(end - 1) == '0') end--;
        if (end < 5 && !w.startsWith("00")) return d.startsWith(w.substring(0, end));
        return false;
    }

    /** The current warnings whose region keys cover the dashboard id, ordered by id. */
    public synchronized List<Warning> dashboard(String dashboardId) {
        Instant now = now();
        List<Warning> out = new ArrayList<>();
        for (Warning w : warnings.values()) {
            if (!w.isCurrent(now)) continue;
            for (String r : w.regions) {
                if (covers(r, dashboardId)) {
                    out.add(w);
                    break;
                }
            }
        }
        out.sort((a, b) -> a.id.compareTo(b.id));
        return out;
    }

    /** The provider's current warnings (provider path name, e.g. "ralsavio"). */
    public synchronized List<Warning> mapData(String provider) {
        Instant now = now();
        List<Warning> out = new ArrayList<>();
        for (Warning w : warnings.values()) {
            if (w.isCurrent(now) && w.providerPath().equals(provider.toLowerCase(Locale.ROOT))) out.add(w);
        }
        out.sort((a, b) -> a.id.compareTo(b.id));
        return out;
    }

    private synchronized Warning currentWarning(String id) {
        Warning w = warnings.get(id);
        return w != null && w.isCurrent(now()) ? w : null;
    }

    private synchronized String cellBroadcastTarget(String cbId) {
        String target = cellBroadcasts.get(cbId);
        if (target == null) {
            for (Warning w : warnings.values()) {
                if (w.cellBroadcastIds.contains(cbId)) {
                    target = w.id;
                    break;
                }
            }
        }
        return target != null && currentWarning(target) != null ? target : null;
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private static final Pattern DASHBOARD = Pattern.compile("/api31/dashboard/([^/]+)\\.json");
    private static final Pattern WARNING_JSON = Pattern.compile("/api31/warnings/([^/]+)\\.json");
    private static final Pattern WARNING_GEOJSON = Pattern.compile("/api31/warnings/([^/]+)\\.geojson");
    private static final Pattern WARNING_AREA = Pattern.compile("/api31/warnings/([^/]+)/area\\.json");
    private static final Pattern CELL_BROADCAST = Pattern.compile("/api31/cell-broadcasts/([^/]+)");
    private static final Pattern MAP_DATA = Pattern.compile("/api31/([a-z]+)/mapData\\.json");
    private static final Pattern OLD_ONBOARDING = Pattern.compile("/bbk\\.staticcontent/onboarding/onboarding_v([^/]+)_android\\.json");
    private static final String OLD_SYSTEM_MESSAGES = "/bbk.dynamic/systemmeldungen/systemmeldungen_v1_android.json";

    /** An answer before conditional handling: status, body, content type, Last-Modified seed. */
    private static final class Answer {
        final int status;
        final byte[] body;
        final String contentType;
        final Instant seed;

        Answer(int status, byte[] body, String contentType, Instant seed) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.seed = seed;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            byte[] in = readAll(ex.getRequestBody());
            Map<String, String> hdrs = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> hdrs.put(k.toLowerCase(Locale.ROOT), String.join(", ", v)));
            Request rec = new Request(method, path, ex.getRequestURI().getRawQuery(), Collections.unmodifiableMap(hdrs),
                    new String(in, StandardCharsets.UTF_8));
            requests.add(rec);
            int status;
            try {
                if (path.startsWith("/push/")) {
                    status = handleRegistration(ex, method, path, in);
                } else if (method.equals("GET") || method.equals("HEAD")) {
                    status = send(ex, method, path, answer(path));
                } else {
                    status = sendJson(ex, 405, error("METHOD_NOT_ALLOWED"));
                }
            } catch (RuntimeException e) {
                status = sendJson(ex, 500, error("INTERNAL: " + e));
            }
            rec.status = status;
        }
    }

    private Answer answer(String path) {
        Matcher m;
        if ((m = DASHBOARD.matcher(path)).matches()) {
            JsonArray arr = new JsonArray();
            for (Warning w : dashboard(m.group(1))) arr.add(w.toDashboardEntry());
            return json(arr);
        }
        if ((m = WARNING_JSON.matcher(path)).matches()) {
            Warning w = currentWarning(m.group(1));
            return w == null ? notFound() : json(w.toCap());
        }
        if ((m = WARNING_GEOJSON.matcher(path)).matches()) {
            Warning w = currentWarning(m.group(1));
            return w == null ? notFound() : new Answer(200, bytes(w.toGeoJson()), "application/geo+json; charset=utf-8", seed());
        }
        if ((m = WARNING_AREA.matcher(path)).matches()) {
            Warning w = currentWarning(m.group(1));
            return w == null || w.area == null ? notFound() : json(w.area);
        }
        if ((m = CELL_BROADCAST.matcher(path)).matches()) {
            String target = cellBroadcastTarget(m.group(1));
            if (target == null) return notFound();
            JsonObject o = new JsonObject();
            o.addProperty("id", target);
            return json(o);
        }
        if ((m = MAP_DATA.matcher(path)).matches() && PROVIDERS.contains(m.group(1))) {
            JsonArray arr = new JsonArray();
            for (Warning w : mapData(m.group(1))) arr.add(w.toMapDataEntry());
            return json(arr);
        }
        Doc d = document(path);
        if (d == null && path.equals(OLD_SYSTEM_MESSAGES)) d = document(systemMessagesPath("de"));
        if (d == null && (m = OLD_ONBOARDING.matcher(path)).matches()) d = document(onboardingPath("de", m.group(1)));
        if (d != null) return new Answer(200, d.body, d.contentType, d.modified);
        return notFound();
    }

    private synchronized Doc document(String path) {
        return documents.get(path);
    }

    private synchronized Instant seed() {
        return lastChange;
    }

    private Answer json(JsonElement e) {
        return new Answer(200, bytes(e), JSON, seed());
    }

    private static Answer notFound() {
        return new Answer(404, bytes(error("NOT_FOUND")), JSON, null);
    }

    private static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return o;
    }

    private static byte[] bytes(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    /** Sends an answer; 200 answers get ETag / Last-Modified and honour If-None-Match / If-Modified-Since. */
    private int send(HttpExchange ex, String method, String path, Answer a) throws IOException {
        Headers out = ex.getResponseHeaders();
        out.set("Date", HTTP_DATE.format(now()));
        out.set("Content-Type", a.contentType);
        if (a.status != 200) {
            return write(ex, method, a.status, a.body);
        }
        Validator v = validate(path, a);
        out.set("ETag", v.etag);
        out.set("Last-Modified", HTTP_DATE.format(v.lastModified));
        out.set("Cache-Control", "public, max-age=" + maxAgeSeconds);
        Headers req = ex.getRequestHeaders();
        String inm = req.getFirst("If-None-Match");
        String ims = req.getFirst("If-Modified-Since");
        boolean notModified;
        if (inm != null) {
            notModified = inm.trim().equals("*") || List.of(inm.split(",")).stream()
                    .map(String::trim).map(s -> s.startsWith("W/") ? s.substring(2) : s).anyMatch(v.etag::equals);
        } else if (ims != null) {
            Instant since = parseHttpDate(ims);
            notModified = since != null && !v.lastModified.isAfter(since);
        } else {
            notModified = false;
        }
        if (notModified) {
            out.remove("Content-Type");
            ex.sendResponseHeaders(304, -1);
            return 304;
        }
        return write(ex, method, 200, a.body);
    }

    /** Per path: a new ETag whenever the content changes, and a Last-Modified that then moves forward. */
    private synchronized Validator validate(String path, Answer a) {
        String etag = "\"" + sha1(a.body) + "\"";
        Validator v = validators.get(path);
        if (v != null && v.etag.equals(etag)) return v;
        Instant lm = a.seed != null ? a.seed.truncatedTo(ChronoUnit.SECONDS) : now().truncatedTo(ChronoUnit.SECONDS);
        if (v != null && !lm.isAfter(v.lastModified)) lm = v.lastModified.plusSeconds(1);
        v = new Validator(etag, lm);
        validators.put(path, v);
        return v;
    }

    private static Instant parseHttpDate(String s) {
        try {
            return ZonedDateTime.parse(s.trim(), DateTimeFormatter.RFC_1123_DATE_TIME).toInstant();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int write(HttpExchange ex, String method, int status, byte[] body) throws IOException {
        if (method.equals("HEAD") || body == null || status == 204 || status == 304) {
            if (method.equals("HEAD") && body != null) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        return status;
    }

    private int sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", JSON);
        return write(ex, ex.getRequestMethod().toUpperCase(Locale.ROOT), status, bytes(body));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    // ---- push registration: /push/v2/[{service}/]... ----

    private static final Pattern REG_ADDRESS = Pattern.compile("/push/v2/(?:([^/]+)/)?address/([^/]+)/([^/]+)/?");
    private static final Pattern REG_PREFS = Pattern.compile("/push/v2/(?:([^/]+)/)?preference/([^/]+)/?");
    private static final Pattern REG_PREF = Pattern.compile("/push/v2/(?:([^/]+)/)?preference/([^/]+)/([^/]+)/?");
    private static final Pattern REG_WIPE = Pattern.compile("/push/v2/(?:([^/]+)/)?wipe/([^/]+)/?");

    private int handleRegistration(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Date", HTTP_DATE.format(now()));
        Matcher m;
        boolean isPing = !REG_ADDRESS.matcher(path).matches() && !REG_PREFS.matcher(path).matches()
                && !REG_PREF.matcher(path).matches() && !REG_WIPE.matcher(path).matches();
        if (isPing) {
            if (method.equals("HEAD") || method.equals("GET")) {
                ex.getResponseHeaders().set("Content-Type", JSON);
                return write(ex, method, 200, bytes(new JsonObject()));
            }
            return sendJson(ex, 404, error("NOT_FOUND"));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || (requiredAuthorization != null && !requiredAuthorization.equals(auth))) {
            return sendJson(ex, 401, error("UNAUTHORIZED"));
        }
        JsonElement json = null;
        if (body.length > 0) {
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return sendJson(ex, 400, error("BAD_REQUEST"));
            }
        }
        if ((m = REG_ADDRESS.matcher(path)).matches()) {
            if (!method.equals("PUT")) return sendJson(ex, 405, error("METHOD_NOT_ALLOWED"));
            String token = json != null && json.isJsonObject() ? Registrations.str(json.getAsJsonObject(), "token") : null;
            if (token == null) return sendJson(ex, 400, error("BAD_REQUEST"));
            Registrations.Device d;
            synchronized (this) {
                d = registrations.register(m.group(1), m.group(2), m.group(3), token, auth);
                for (Registrations.Preference p : Registrations.parseList(json)) d.prefs.put(p.name, p);
                changed();
            }
            return write(ex, method, 204, null);
        }
        if ((m = REG_PREF.matcher(path)).matches()) {
            Registrations.Device d = registrations.get(m.group(2));
            if (d == null) return sendJson(ex, 404, error("NOT_FOUND"));
            String name = m.group(3);
            if (method.equals("PUT")) {
                if (json == null || !json.isJsonObject()) return sendJson(ex, 400, error("BAD_REQUEST"));
                JsonObject o = json.getAsJsonObject();
                d.prefs.put(name, new Registrations.Preference(name, Registrations.str(o, "type"), Registrations.str(o, "value")));
                return write(ex, method, 204, null);
            }
            if (method.equals("DELETE")) {
                d.prefs.remove(name);
                return write(ex, method, 204, null);
            }
            if (method.equals("GET")) {
                Registrations.Preference p = d.prefs.get(name);
                return p == null ? sendJson(ex, 404, error("NOT_FOUND")) : sendJson(ex, 200, p.toJson());
            }
            return sendJson(ex, 405, error("METHOD_NOT_ALLOWED"));
        }
        if ((m = REG_PREFS.matcher(path)).matches()) {
            Registrations.Device d = registrations.get(m.group(2));
            if (d == null) return sendJson(ex, 404, error("NOT_FOUND"));
            if (method.equals("GET")) return sendJson(ex, 200, d.toJson());
            if (method.equals("PUT")) {
                if (json == null) return sendJson(ex, 400, error("BAD_REQUEST"));
                // Stores every preference in the body; earlier ones not named there are kept.
                for (Registrations.Preference p : Registrations.parseList(json)) d.prefs.put(p.name, p);
                return write(ex, method, 204, null);
            }
            return sendJson(ex, 405, error("METHOD_NOT_ALLOWED"));
        }
        if ((m = REG_WIPE.matcher(path)).matches()) {
            if (!method.equals("DELETE")) return sendJson(ex, 405, error("METHOD_NOT_ALLOWED"));
            return registrations.remove(m.group(2)) ? write(ex, method, 204, null) : sendJson(ex, 404, error("NOT_FOUND"));
        }
        return sendJson(ex, 404, error("NOT_FOUND"));
    }

    // =====================================================================================
    // Data folder
    // =====================================================================================

    /**
     * Loads a data folder (see README): warnings.json and warnings/*.json (a warning or an array),
     * labels/{prefix}.json, html/{prefix}.html, systemmessages/{prefix}.json,
     * onboarding/{prefix}/{version}.json, covidrules/{prefix}/{kreisId}.json, covidmap/{prefix}.json,
     * cellbroadcasts.json ({cellBroadcastId: warningId}) and docs/** (served at the same path).
     */
    public void loadDataFolder(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) throw new IOException("no data folder: " + dir);
        Path single = dir.resolve("warnings.json");
        if (Files.isRegularFile(single)) loadWarnings(single);
        for (Path f : list(dir.resolve("warnings"), ".json")) loadWarnings(f);
        for (Path f : list(dir.resolve("labels"), ".json")) {
            Map<String, String> labels = new LinkedHashMap<>();
            JsonParser.parseString(read(f)).getAsJsonObject().entrySet()
                    .forEach(e -> labels.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            putLabels(base(f), labels);
        }
        for (Path f : list(dir.resolve("html"), ".html")) putPrivacyHtml(base(f), read(f));
        for (Path f : list(dir.resolve("systemmessages"), ".json")) putSystemMessages(base(f), read(f));
        for (Path f : list(dir.resolve("covidmap"), ".json")) putCovidMap(base(f), read(f));
        for (Path p : subdirs(dir.resolve("onboarding"))) {
            for (Path f : list(p, ".json")) putOnboarding(p.getFileName().toString(), base(f), read(f));
        }
        for (Path p : subdirs(dir.resolve("covidrules"))) {
            for (Path f : list(p, ".json")) putCoronaRules(p.getFileName().toString(), base(f), read(f));
        }
        Path cb = dir.resolve("cellbroadcasts.json");
        if (Files.isRegularFile(cb)) {
            JsonParser.parseString(read(cb)).getAsJsonObject().entrySet()
                    .forEach(e -> putCellBroadcast(e.getKey(), e.getValue().getAsString()));
        }
        Path docs = dir.resolve("docs");
        if (Files.isDirectory(docs)) {
            try (Stream<Path> s = Files.walk(docs)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String rel = docs.relativize(f).toString().replace('\\', '/');
                    putDocument(rel, Files.readAllBytes(f), contentTypeFor(rel));
                }
            }
        }
    }

    private void loadWarnings(Path f) throws IOException {
        JsonElement e = JsonParser.parseString(read(f));
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) addWarning(GSON.fromJson(x, Warning.class));
        } else {
            addWarning(GSON.fromJson(e, Warning.class));
        }
    }

    private static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> Files.isRegularFile(p) && p.getFileName().toString().endsWith(ext)).sorted().toList();
        }
    }

    private static List<Path> subdirs(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(Files::isDirectory).sorted().toList();
        }
    }

    private static String base(Path f) {
        String n = f.getFileName().toString();
        int dot = n.lastIndexOf('.');
        return dot < 0 ? n : n.substring(0, dot);
    }

    private static String read(Path f) throws IOException {
        return Files.readString(f, StandardCharsets.UTF_8);
    }

    // =====================================================================================
    // main
    // =====================================================================================

    /** Usage: StubServer [port (default 8088)] [data folder]. Binds 127.0.0.1 unless -Dstubserver.host=... */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StubServer s = new StubServer();
        if (args.length > 1) s.loadDataFolder(Paths.get(args[1]));
        s.start(System.getProperty("stubserver.host", "127.0.0.1"), port);
        System.out.println("stub server on port " + s.getPort() + " (" + s.getWarnings().size() + " warnings)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
