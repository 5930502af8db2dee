/*
 * Loads municipality rows joined with their channel rows from the local SQLite database into one
 * in-memory list and an index by key, appends a synthetic current-position entry, and keeps both
 * until onLowMemory clears them. getRegionsAsync builds or reuses that list on a background
 * thread, resets the priorities, hands the list to the callback, then asks the location controller
 * for a position. For each position, one task raises regions whose bounding box and polygon
 * contain the point to MEDIUM. A second task waits for that result and raises those whose name
 * contains the geocoded locality to HEIGHT, and each pass hands the same list to the callback
 * again. getChannel uses the same bounding-box and polygon test to resolve a single channel for a
 * coordinate.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.controller.AllChannelController;
import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.model.PriorityRegion;
import de.selvavel.bbk.mobile.app.base.model.PriorityRegion.Priority;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.location.LocationUtil;
import de.selvavel.bbk.mobile.app.persistence.db.NinaSQLHelper;
import de.selvavel.bbk.mobile.app.settings.location.LocationController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;

/*
    AllRegionsController loads all regions once and keeps them in memory.
 */
public class AllChannelControllerImpl implements AllChannelController {

    private static final String TAG = "AllChannelControllerImpl";


    /**
     * Maps a gemeindeschluessel to the same PriorityRegion objects held in regionsCache, so a
     * priority set through the index is visible in the list given to callbacks; several joined
     * rows with one key share a list.
     */
    private Map<String, List<PriorityRegion>> allRegionsIndex;
    /**
     * Null means not loaded; getRegions fills it lazily and onLowMemory resets it to null.
     */
    private List<PriorityRegion> regionsCache;

    private final NinaSQLHelper sql;
    private final LocationController locationController;
    private final Context context;


    /**
     * The helper is created once here; every query below opens a readable database through it.
     */
    public AllChannelControllerImpl(LocationController locationController, Context context) {
        this.locationController = locationController;
        this.context = context;
        this.sql = new NinaSQLHelper(context);
    }


    @Override
    public Collection<PriorityRegion> getRegions() {

        // Only the first call, or the first call after onLowMemory, runs the query; later calls
        // return the same list object.
        if(regionsCache == null) {
            allRegionsIndex = new TreeMap<>();

            // Only the initial capacity; the list still grows if more rows come back.
            regionsCache = new ArrayList<>(11307);
            SQLiteDatabase db = sql.getReadableDatabase();
            // Ordered by municipality name, so the list is alphabetical, with the current-position
            // entry appended after the loop.
            Cursor cursor = db.rawQuery("SELECT g.gemeindeschluessel as key, g.name as region, c.name as kreis, c.kreisfrei, g.population " +
                    "FROM gemeinden as g join channel as c on g.gemeindeschluessel=c.gemeindeschluessel ORDER BY region", null);
            int indexKey = cursor.getColumnIndex("key");
            int indexName = cursor.getColumnIndex("region");
            int indexKreis = cursor.getColumnIndex("kreis");
            int indexKreisfrei = cursor.getColumnIndex("kreisfrei");
            int indexPopulation = cursor.getColumnIndex("population");

            while(cursor.moveToNext()) {
                String key = cursor.getString(indexKey);
                String name = cursor.getString(indexName);
                String kreis = cursor.getString(indexKreis);
                // The flag is stored as an integer, and only the value 1 counts as true.
                boolean kreisfrei = cursor.getInt(indexKreisfrei) == 1;
                int population = cursor.getInt(indexPopulation);
                Region region = new Region(key, name, kreis, population, kreisfrei);

                List<PriorityRegion> regions = allRegionsIndex.get(key);

                if(regions == null) {
                    regions =  new ArrayList<>();
                    allRegionsIndex.put(key, regions);
                }

                // Every loaded entry starts at LOW; getRegionsAsync raises them later.
                PriorityRegion pr = new PriorityRegion(region, Priority.LOW);
                regions.add(pr);

                regionsCache.add(pr);
            }
            cursor.close();

            // Add real Current Position to the list
            PriorityRegion currentPositionRegion = new PriorityRegion(new Region("0",
                    context.getString(R.string.current_position),
                    context.getString(R.string.current_position_description),
                    0, false), Priority.ULTRA_HEIGHT);
            // The own-location flag lets onPostExecute give this entry ULTRA_HEIGHT. It is added
            // only to the list, not to the index, so the location tasks never touch its priority.
            currentPositionRegion.getRegion().setOwnLocation(true);

            regionsCache.add(currentPositionRegion);

        }

        return regionsCache;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void getRegionsAsync(RegionsCallback callback) {

        // Checked up front because the callback is first used later on the main thread, where a
        // null would fail away from the caller.
        if(callback == null) {
            throw new IllegalArgumentException("Callback can not be null");
        }

        // Runs on the thread pool executor, so this load can overlap with the location tasks
        // started later.
        new AsyncTask<Void, Void, Collection<PriorityRegion>>() {

            @Override
            protected Collection<PriorityRegion> doInBackground(Void... voids) {
                return getRegions();
            }

            @Override
            protected void onPostExecute(Collection<PriorityRegion> regions) {

                // The cached list keeps the priorities of an earlier location pass, so each call
                // resets them first; without this, old MEDIUM or HEIGHT values would carry over.
                for (PriorityRegion priorityRegion : regions) {
                    if(priorityRegion.getRegion().isOwnLocation()) {
                        priorityRegion.setPriority(Priority.ULTRA_HEIGHT);
                    } else {
                        priorityRegion.setPriority(Priority.LOW);
                    }
                }

                // First delivery, with every loaded region at LOW, before any position is known.
                callback.onRegionsLoaded(regions);

                // Each reported position starts two new tasks, and both mutate the same shared
                // PriorityRegion objects.
                locationController.requestLocationUpdate(new LocationController.LocationCallback() {

                    @Override
                    public void onLocationChanged(Location location) {

                        final AsyncTask<Void, Void, Set<PriorityRegion>> boundingTask = new AsyncTask<Void, Void, Set<PriorityRegion>>() {

                            @SuppressLint("WrongThread")
                            @Override
                            protected Set<PriorityRegion> doInBackground(Void... voids) {
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());


                                Set<PriorityRegion> gemeindeSchlueselSet = new HashSet<>();
                                // The bounding-box query is only a coarse filter, and isInPolygon
                                // then refines each candidate.
                                Cursor cursor = getBoundingBoxKeys(latLng);
                                // Read once: onLowMemory may drop the index on the main thread
                                // meanwhile.
                                Map<String, List<PriorityRegion>> index = allRegionsIndex;

                                // If the index is null, the loop stops before reading any row and
                                // the returned set is empty.
                                while(index != null && cursor.moveToNext()) {
                                    String gemeindeschluessel = cursor.getString(0);

                                    List<PriorityRegion> regions = index.get(gemeindeschluessel);
                                    // a channel without a region row has nothing to raise
                                    if (regions == null) {
                                        continue;
                                    }

                                    for (PriorityRegion r : regions) {
                                        // isInPolygon returns true for a key without a polygon
                                        // row, so such regions are raised on the bounding-box
                                        // match alone.
                                        if(isInPolygon(latLng, r.getRegion().getId())) {
                                            Log.v(TAG, "update priority for " + r.getRegion().getName() + " to " + Priority.MEDIUM.getValue());
                                            r.setPriority(Priority.MEDIUM);
                                            gemeindeSchlueselSet.add(r);
                                        }
                                    }
                                }
                                cursor.close();
                                // Triggers onProgressUpdate on the main thread, so the callback
                                // sees the MEDIUM changes before the task returns its set.
                                publishProgress();

                                return gemeindeSchlueselSet;
                            }

                            @Override
                            protected void onProgressUpdate(Void... values) {
                                // regions is the list received by the outer onPostExecute, whose
                                // objects this task has just changed.
                                callback.onRegionsLoaded(regions);
                            }

                        };


                        // Update the PRIORITY for the current regions
                        AsyncTask<Void, Void, Void> updatePriority = new AsyncTask<Void, Void, Void>() {
                            @SuppressLint("WrongThread")
                            @Override
                            protected Void doInBackground(Void... voids) {
                                // Raise the priority of regions whose name matches the geocoded locality
                                if (Geocoder.isPresent()) {
                                    Geocoder geocoder = new Geocoder(context);
                                    List<Address> addressList = null;

                                    try {
                                        // The geocoder lookup blocks, which is why it runs in
                                        // doInBackground, and it asks for at most one address.
                                        addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                        if(addressList.isEmpty()) {
                                            return null;
                                        }

                                        String city = addressList.get(0).getLocality();
                                        Log.d(TAG, "Locality: " + city);
                                        // a position without a locality, e.g. at sea, matches no name
                                        if (city == null) {
                                            return null;
                                        }
                                        // Blocks until the bounding task finishes; both tasks run
                                        // on the thread pool, so this thread waits instead of
                                        // stalling the other. Only regions already raised to
                                        // MEDIUM can reach HEIGHT.
                                        Set<PriorityRegion> prSet = boundingTask.get();
                                        Log.d(TAG, "Regions: " + prSet.toString());
                                        for (PriorityRegion r : prSet) {
                                            // A case-insensitive substring test: for example,
                                            // locality "Bonn" matches a region named "Bonn" and
                                            // any name containing "bonn".
                                            if (r.getRegion().getName().toLowerCase().contains(city.toLowerCase())) {
                                                Log.i(TAG, "update priority for " + r.getRegion().getName() + " to " + Priority.HEIGHT);
                                                r.setPriority(Priority.HEIGHT);
                                            }
                                        }

                                        // Second delivery, now with the HEIGHT changes applied.
                                        publishProgress();

                                    } catch (InterruptedException e) {
                                        // Failures are only logged. MEDIUM priorities set by the
                                        // bounding task stay, and no further callback follows from
                                        // this task.
                                        Log.i(TAG, "Geocoder: " + e.getMessage());
                                    } catch (ExecutionException e) {
                                        Log.i(TAG, "Geocoder: " + e.getMessage());
                                    } catch (IOException e) {
                                        Log.i(TAG, "Geocoder: " + e.getMessage());
                                    }
                                }
                                return null;
                            }

                            @Override
                            protected void onProgressUpdate(Void... values) {
                                callback.onRegionsLoaded(regions);
                            }
                        };

                        // The bounding task is started first because updatePriority waits on its
                        // result; both share the pool and run in parallel.
                        boundingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        updatePriority.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Returns a cursor containing the gemeindeschluessel of the channels whose bounding box contains the location.
     */
    private Cursor getBoundingBoxKeys(LatLng location) {

        // The point is treated as a box with zero size, so the test reads as "the channel's box
        // contains the point", e.g. bBoxLat1 <= 50.7 AND 50.7 <= bBoxLat2.
        double lat = location.latitude;
        double latEnd = location.latitude;
        double lon = location.longitude;
        double lonEnd = location.longitude;

        SQLiteDatabase db = sql.getReadableDatabase();

        Log.d(TAG, "is db open: " + db.isOpen());
        // The coordinates are concatenated as Java double strings into the SQL text.
        String query = "select gemeindeschluessel, name from channel where " +
                " bBoxLat1 <= " + lat + " AND " + latEnd + " <= bBoxLat2" +
                " AND bBoxLon1 <= " + lon + " AND " + lonEnd + " <= bBoxLon2";

        Cursor c = db.rawQuery(query, null);

        // The caller must close the returned cursor.
        return c;
    }


    /**
     * Nothing is restored here; the regions are reloaded on demand by getRegions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Forwarded so the location controller can resume its own updates.
        locationController.onResume();
    }

    @Override
    public void onPause() {
        // Forwarded so the location controller can pause its own updates.
        locationController.onPause();
    }

    @Override
    public void onLowMemory() {
        // The next getRegions call reloads from the database; running location tasks keep the
        // index copy they have already read.
        regionsCache = null;
        allRegionsIndex = null;
    }

    @Override
    public Region getChannel(double lat, double lon) {
        LatLng location = new LatLng(lat, lon);
        Cursor cursorBoundingBox = getBoundingBoxKeys(location);
        Region channel = null;
        // Every bounding-box match is tested, so when several polygons contain the point, the last
        // match wins; with none, null is returned.
        while(cursorBoundingBox.moveToNext()) {
            String key = cursorBoundingBox.getString(0);

            if(isInPolygon(location , key)) {
                channel = getChannel(key);
            }
        }
        cursorBoundingBox.close();

        return channel;
    }

    /**
     * Loads the stored area mapping for the key and tests the point against the polygon that
     * LocationUtil builds from it.
     */
    private boolean isInPolygon(LatLng location, String gemeindeKey) {
        SQLiteDatabase db = sql.getReadableDatabase();

        Cursor cursor = db.rawQuery("select polygone from polygone where gemeindeschluessel = '" +
                gemeindeKey + "'", null);

        // Only the first polygon row for the key is used.
        if(cursor.moveToFirst()) {
            String areaMapping = cursor.getString(0);
            cursor.close();

            return LocationUtil.positionInPolygon(LocationUtil.getPolygonFromAreaMapping(areaMapping), location);
        }
        cursor.close();

        // A key without a polygon row counts as containing the point.
        return true;


    }

    /**
     * Returns null when no channel row has this key; only the first matching row is used.
     */
    private Region getChannel(String key) {
        String query = "select gemeindeschluessel, name, kreisfrei from channel where " +
            "gemeindeschluessel == '" +key+ "'";

        SQLiteDatabase db = sql.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        Region region = null;

        if(cursor.moveToFirst()) {
            region = createChannel(cursor);
        }
        cursor.close();
        return region;
    }

    /**
     * Columns are looked up by name; kreis is null and population 0 because the channel query does
     * not select them.
     */
    private Region createChannel(Cursor cursor) {
        Region region;
        int columnGemeindeSchluessel =cursor.getColumnIndex("gemeindeschluessel");
        int columnName = cursor.getColumnIndex("name");
        int columnKreisFrei = cursor.getColumnIndex("kreisfrei");

        region = new Region(cursor.getString(columnGemeindeSchluessel),
                cursor.getString(columnName),
                null,
                0,
                cursor.getInt(columnKreisFrei) == 1);
        return region;
    }
}
