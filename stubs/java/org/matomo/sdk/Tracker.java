// Stand-in for the Matomo Android SDK's Tracker (not served by any registry): queues tracked
// screen views and events and sends them to the tracker URL.
//
// Every tracked item becomes one Matomo HTTP API query (idsite, rec=1, apiv=1, _id, uid, url,
// cdt plus the item's own parameters such as action_name, e_c, e_a, e_n, e_v, dimensionN). The
// queue is kept in a small file in the app's cache directory (the offline cache), pruned by the
// configured age and size limits, and sent with one HTTP GET per item when dispatch() is called or
// the dispatch interval passes. Items that could not be sent (no network, 5xx) stay queued for the
// next dispatch; items the server refuses (4xx) are dropped.
package org.matomo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Tracker {
    private static final String TAG = "MatomoTracker";
    private static final long DEFAULT_DISPATCH_INTERVAL_MS = 120_000L;
    private static final long DEFAULT_CACHE_AGE_MS = TimeUnit.HOURS.toMillis(24);
    private static final long DEFAULT_CACHE_SIZE_BYTES = 4L * 1024 * 1024;
    private static final int TIMEOUT_MS = 10_000;

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final String applicationBaseUrl;
    private final String visitorId;
    private final File cacheFile;
    private final Random random = new Random();

    /** All queue work (tracking, pruning, sending, file I/O) runs on this one thread. */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "matomo-dispatch");
        t.setDaemon(true);
        return t;
    });

    private volatile String userId;
    private volatile long dispatchIntervalMs;
    private volatile long offlineCacheAgeMs = DEFAULT_CACHE_AGE_MS;
    private volatile long offlineCacheSizeBytes = DEFAULT_CACHE_SIZE_BYTES;
    private ScheduledFuture<?> scheduledDispatch;

    /** Only touched on the executor thread. */
    private final List<QueuedItem> queue = new ArrayList<>();
    private boolean queueLoaded;

    Tracker(Matomo matomo, String apiUrl, int siteId, String applicationBaseUrl) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.applicationBaseUrl = applicationBaseUrl.endsWith("/")
                ? applicationBaseUrl.substring(0, applicationBaseUrl.length() - 1)
                : applicationBaseUrl;
        Context context = matomo.getContext();
        String key = Integer.toHexString((apiUrl + "#" + siteId).hashCode());
        this.visitorId = loadVisitorId(context, key);
        this.cacheFile = new File(new File(context.getCacheDir(), "matomo"), "queue_" + key);
        setDispatchInterval(DEFAULT_DISPATCH_INTERVAL_MS);
    }

    public Matomo getMatomo() {
        return matomo;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getSiteId() {
        return siteId;
    }

    /** Sent as "uid" with every item tracked from now on; null stops sending it. */
    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A positive interval sends the queue every that many milliseconds, 0 sends each item right
     * after it was tracked, and a negative value sends only when dispatch() is called.
     */
    public synchronized Tracker setDispatchInterval(long milliseconds) {
        this.dispatchIntervalMs = milliseconds;
        if (scheduledDispatch != null) {
            scheduledDispatch.cancel(false);
            scheduledDispatch = null;
        }
        if (milliseconds > 0) {
            scheduledDispatch = executor.scheduleWithFixedDelay(this::sendQueue,
                    milliseconds, milliseconds, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    public long getDispatchInterval() {
        return dispatchIntervalMs;
    }

    /** Queued items older than this many milliseconds are dropped unsent; 0 or less: no limit. */
    public void setOfflineCacheAge(long age) {
        this.offlineCacheAgeMs = age;
    }

    /** The queue is cut to this many bytes, oldest items first; 0 or less: no limit. */
    public void setOfflineCacheSize(long size) {
        this.offlineCacheSizeBytes = size;
    }

    /** Sends everything queued so far, in the background. */
    public void dispatch() {
        executor.execute(this::sendQueue);
    }

    /**
     * Queues one item. The map holds the item's own Matomo parameters (e.g. e_c, e_a, e_n,
     * action_name, dimension1); the tracker adds the site, visitor, user, url and time.
     */
    public void track(Map<String, String> itemParameters) {
        final long now = System.currentTimeMillis();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("idsite", String.valueOf(siteId));
        params.put("rec", "1");
        params.put("apiv", "1");
        params.put("send_image", "0");
        params.put("_id", visitorId);
        String uid = userId;
        if (uid != null) {
            params.put("uid", uid);
        }
        params.put("url", applicationBaseUrl + "/");
        for (Map.Entry<String, String> e : itemParameters.entrySet()) {
            if (e.getValue() != null) {
                params.put(e.getKey(), e.getValue());
            }
        }
        String url = params.get("url");
        if (url != null && url.startsWith("/")) {
            params.put("url", applicationBaseUrl + url);
        }
        params.put("cdt", String.valueOf(now / 1000L));
        final String query = encode(params);
        executor.execute(() -> {
            loadQueue();
            queue.add(new QueuedItem(now, query));
            prune();
            saveQueue();
            if (dispatchIntervalMs == 0) {
                sendQueue();
            }
        });
    }

    // ---- executor thread only ------------------------------------------------------------

    private void sendQueue() {
        loadQueue();
        prune();
        Iterator<QueuedItem> it = queue.iterator();
        int sent = 0;
        while (it.hasNext()) {
            QueuedItem item = it.next();
            int result = send(item.query);
            if (result == RETRY_LATER) {
                break;
            }
            it.remove();
            if (result == SENT) {
                sent++;
            }
        }
        if (sent > 0) {
            Log.d(TAG, "dispatched " + sent + " item(s), " + queue.size() + " left");
        }
        saveQueue();
    }

    private static final int SENT = 0;
    private static final int REJECTED = 1;
    private static final int RETRY_LATER = 2;

    /**
     * One GET request. A 2xx answer means sent; a 4xx answer means the server refuses this item
     * (it is dropped so it cannot block the queue); anything else (5xx, no network) means the
     * item and the ones after it stay queued.
     */
    private int send(String query) {
        HttpURLConnection connection = null;
        try {
            String separator = apiUrl.contains("?") ? "&" : "?";
            URL url = new URL(apiUrl + separator + query + "&rand=" + random.nextInt(Integer.MAX_VALUE));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            drain(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 200 && code < 300) {
                return SENT;
            }
            Log.w(TAG, "tracker answered HTTP " + code);
            return code >= 400 && code < 500 ? REJECTED : RETRY_LATER;
        } catch (IOException e) {
            Log.w(TAG, "sending failed, kept for later: " + e);
            return RETRY_LATER;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void drain(InputStream in) throws IOException {
        if (in == null) {
            return;
        }
        try (InputStream s = in) {
            byte[] buf = new byte[1024];
            while (s.read(buf) != -1) {
                // discard
            }
        }
    }

    private void prune() {
        long age = offlineCacheAgeMs;
        if (age > 0) {
            long oldest = System.currentTimeMillis() - age;
            queue.removeIf(item -> item.time < oldest);
        }
        long maxSize = offlineCacheSizeBytes;
        if (maxSize > 0) {
            long total = 0;
            for (QueuedItem item : queue) {
                total += item.size();
            }
            while (total > maxSize && !queue.isEmpty()) {
                total -= queue.remove(0).size();
            }
        }
    }

    private void loadQueue() {
        if (queueLoaded) {
            return;
        }
        queueLoaded = true;
        if (!cacheFile.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(cacheFile), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab <= 0) {
                    continue;
                }
                try {
                    queue.add(new QueuedItem(Long.parseLong(line.substring(0, tab)), line.substring(tab + 1)));
                } catch (NumberFormatException ignored) {
                    // skip a damaged line
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "could not read offline cache: " + e);
        }
    }

    private void saveQueue() {
        if (queue.isEmpty()) {
            if (cacheFile.exists() && !cacheFile.delete()) {
                Log.w(TAG, "could not clear offline cache");
            }
            return;
        }
        File dir = cacheFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "could not create " + dir);
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile), StandardCharsets.UTF_8)) {
            for (QueuedItem item : queue) {
                writer.write(item.time + "\t" + item.query + "\n");
            }
        } catch (IOException e) {
            Log.w(TAG, "could not write offline cache: " + e);
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static String loadVisitorId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("org.matomo.sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("visitor_id_" + key, null);
        if (id == null) {
            // Matomo expects 16 hexadecimal characters.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("visitor_id_" + key, id).apply();
        }
        return id;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(e.getKey())).append('=').append(urlEncode(e.getValue()));
        }
        return sb.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class QueuedItem {
        final long time;
        final String query;

        QueuedItem(long time, String query) {
            this.time = time;
            this.query = query;
        }

        long size() {
            return query.length() + 22L;
        }
    }
}
