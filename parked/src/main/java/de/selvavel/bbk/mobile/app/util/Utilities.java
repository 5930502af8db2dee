/*
 * Turns region ids into push channel keys and finds which saved region a CAP warning was published
 * for. It also collects the current push settings and saved region channels into ordered maps and
 * compares them with a registered map supplied by the caller. Last, it keeps a small sync counter
 * and an app-version marker in shared preferences. Keys built by prepareRegionIdForChanneling ("c"
 * plus twelve characters) are the same keys getDifferencesMapForSyncStatus recognises as channels.
 * getCurrentBasicPreferences and getAllSavedChannelAsPreferenceList build the current side of that
 * comparison.
 */
package de.selvavel.bbk.mobile.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.cap.Area;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.Geocode;
import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.persistence.FileManager;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Utilities {

    private static final String TAG = "Utilities";

    /**
     * bring the regionIDs in the format we need them for channeling
     */
    public static String prepareRegionIdForChanneling(String regionId) {
        // Pads on the right with zeros up to twelve characters, and leaves ids already that long
        // untouched. For example, "05315" becomes "053150000000" and then "c053150000000". Only an
        // all-digit id of that length matches the channel pattern used in the sync comparison.
        while (regionId.length() < 12) {
            regionId += "0";
        }
        regionId = "c" + regionId;
        return regionId;
    }

    /**
     * Return the name of a channel, under which a warning has been published
     */
    public static String getSavedChannelForWarning(CapWarning warning, FileManager fileManager, String savedRegionId) {
        // Stays null when the warning has no info, no areas or no matching geocode.
        String tempAnswer = null;
        ArrayList<String> professionalRegions = new ArrayList<>();
        ArrayList<String> professionalRegionNames = new ArrayList<>();
        boolean foundGeocode = false;

        // The value "0" means no home region is saved. The home region is added first and
        // contributes its county rather than its name, so its label wins when the same id also
        // appears among the dashboard regions.
        if (!savedRegionId.equals("0")) {
            Region homeRegion = fileManager.getRegion(savedRegionId);
            professionalRegions.add(homeRegion.getId());
            professionalRegionNames.add(homeRegion.getCounty());
        }

        // Ids and labels are appended in step, so an index found in one list points to the
        // matching label in the other.
        List<Region> localRegions = fileManager.getDashboardRegions();
        for (Region region : localRegions) {
            professionalRegions.add(region.getId());
            professionalRegionNames.add(region.getName());
        }

        // now the channels are loaded into an easy accessible list

        if (warning != null && warning.info != null && warning.info.length > 0) {
            // Only the first info block of the warning is examined.
            if (warning.info[0].area != null) {
                for (Area area : warning.info[0].area) {
                    // Once a match is found, later areas are skipped, so the first matching
                    // geocode in document order decides the answer.
                    if (area.geocode != null && !foundGeocode) {
                        for (Geocode geocode : area.geocode) {
                            // Only the first five characters of the geocode are compared, so
                            // "053150000000" is looked up as "05315". A value shorter than five
                            // characters throws StringIndexOutOfBoundsException.
                            String pushEntry = geocode.value.substring(0, 5);
                            if (!foundGeocode && professionalRegions.contains(pushEntry)) {
                                foundGeocode = true;
                                // indexOf returns the first occurrence, which is the home region
                                // if it shares the id.
                                tempAnswer = professionalRegionNames
                                        .get(professionalRegions.indexOf(pushEntry));
                            }
                        }
                    }
                }
            }
        }

        return tempAnswer;
    }

    /**
     * Get the current state of the basic push terms
     *
     * @return the current state of all push terms for detail search, region, push sounds
     */
    public static LinkedHashMap<String, Object> getCurrentBasicPreferences(Context context) {
        // LinkedHashMap keeps the keys in the order they are put below. If no preferences object
        // is available, the map comes back empty.
        LinkedHashMap<String, Object> preferences = new LinkedHashMap<>();
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        if (sharedPreferences != null) {
            // Defaults apply when nothing is stored: ralsavio and dwd pushes on, the other switches
            // off, sounds 0.
            preferences.put("ralsavio", sharedPreferences.getBoolean("push", true));
            preferences.put("dwd", sharedPreferences.getBoolean("pushDwd", true));
            preferences.put("lhp", sharedPreferences.getBoolean("pushLHP", false));
            preferences.put("germany", sharedPreferences.getBoolean("germany", false));
            preferences.put("myLocation", sharedPreferences.getBoolean("loc", false));
            preferences.put("ralsavioInfoSound", sharedPreferences.getInt("ringToneRalsavioInfo", 0));
            preferences.put("ralsavioAlertSound", sharedPreferences.getInt("ringToneRalsavio", 0));
            preferences.put("dwdSound", sharedPreferences.getInt("ringToneDwd", 0));
            preferences.put("lhpSound", sharedPreferences.getInt("ringToneLhp", 0));
            // Warning levels default to 5 and 2 when nothing is stored.
            preferences.put("ralsavioLevel", sharedPreferences.getInt("ralsavioLevel", 5));
            preferences.put("dwdLevel", sharedPreferences.getInt("dwdLevel", 2));
            // The deployment falls back to the value in the string resources.
            preferences.put("deployment", sharedPreferences.getString("deployment", context.getString(R.string.deployment)));
        }

        return preferences;
    }


    /**
     * Get all saved dashboard regions as channel preferences
     *
     * @return LinkedHashMap with saved regions
     */
    public static LinkedHashMap<String, Object> getAllSavedChannelAsPreferenceList(FileManager fileManager) {
        LinkedHashMap<String, Object> allSavedChannels = new LinkedHashMap<>();

        List<Region> dashboardRegions = fileManager.getDashboardRegions();

        Log.v(TAG, "Channels");
        Log.v(TAG, dashboardRegions.toString());

        for (Region dashboardRegion : dashboardRegions) {
            // Every dashboard region becomes a channel key mapped to true. Regions whose padded
            // ids coincide collapse into one key.
            allSavedChannels.put(prepareRegionIdForChanneling(dashboardRegion.getId()),
                    true);
        }

        return allSavedChannels;
    }


    /**
     * Returns a LinkedHashMap containing preferences differing from the currently registered values
     * and send the tracker when a preference is not registered or erroneous registered
     */
    public static LinkedHashMap<String, Object> getDifferencesMapForSyncStatus(Context context,
                                                                              Map<String, Object> currentList, Map<String, Object> registeredList) {
        // Values put here always come from the registered side, except channel keys that are on
        // locally but absent from the registered map; those are put as false. For example, current
        // {dwd=true, c053150000000=true} and registered {dwd=false} give {dwd=false,
        // c053150000000=false}.
        LinkedHashMap<String, Object> differencesMap = new LinkedHashMap<>();
        TrackerHelper trackerHelper = new TrackerHelper(context);
        //Loop through registered keys list
        for (Map.Entry<String, Object> registeredEntry : registeredList.entrySet()) {
            //Check if registered list has a different value associated to the given key
            String entryKey = registeredEntry.getKey();
            // First pass: every registered key that is missing locally or holds a different value
            // is reported and copied. The comparison uses Object.equals, so the value types on
            // both sides must match.
            if (currentList.containsKey(entryKey)) {
                if (!currentList.get(entryKey).equals(registeredList.get(entryKey))) {
                    trackerHelper.inequalPreference(entryKey, registeredList.get(entryKey).toString());
                    differencesMap.put(registeredEntry.getKey(),
                            registeredList.get(registeredEntry.getKey()));
                }
            } else {
                trackerHelper.notRegisteredPreference(entryKey, registeredList.get(entryKey).toString());
                differencesMap.put(registeredEntry.getKey(), registeredList.get(registeredEntry.getKey()));
            }
        }
        //loop over saved channels
        for (Map.Entry<String, Object> currentEntry : currentList.entrySet()) {

            String entryKey = currentEntry.getKey();
            // Second pass: only channel keys are considered. Other current-only preferences are
            // never added.
            if (currentEntry.getKey().matches("c[0-9]{12}")) {
                //switch off if not registered
                if (!registeredList.containsKey(entryKey)) {
                    // Channel values in the current map must be Boolean, or this cast throws
                    // ClassCastException. A channel that is already false locally is left out.
                    if ((Boolean) currentEntry.getValue()) {
                        trackerHelper.erroneousRegisteredPreference(entryKey, "false");
                        differencesMap.put(entryKey, false);
                    }

                } else {
                    // A registered channel with a different value was already put by the first
                    // pass, so this put writes the same value again.
                    if (!currentList.get(entryKey).equals(registeredList.get(entryKey))) {
                        trackerHelper.inequalPreference(entryKey, registeredList.get(entryKey).toString());
                        differencesMap.put(entryKey, registeredList.get(entryKey));
                    }
                }
            }
        }

        return differencesMap;
    }

    public static void resetLastSyncCounter(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        // apply writes asynchronously, but an immediate read in the same process still sees 0.
        sharedPreferences.edit().putInt("lastSyncCounter", 0).apply();
    }

    public static void decrementLastSyncCounter(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        Integer syncCounter = getLastSyncCounter(context);
        // The counter cycles 0 → 2 → 1 → 0, so only the values 0 to 2 are produced starting from a
        // reset.
        if (syncCounter == 0) {
            syncCounter = 2;
        } else {
            syncCounter--;
        }
        sharedPreferences.edit().putInt("lastSyncCounter", syncCounter).apply();
    }

    public static Integer getLastSyncCounter(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        // Reads 0 when nothing has been stored.
        Integer counter = sharedPreferences.getInt("lastSyncCounter", 0);
        Log.v(TAG, "[Pref-Sync]: Sync Counter is " + counter);
        return counter;
    }

    public static Boolean hasAppVersionNameChanged(Context context) {

        SharedPreferences sharedPreferences = SharedPreferencesSingleton.getInstance(context).getPrefs();
        // On first run nothing is stored, so the "0.0.0" default always differs from the built-in
        // name and the method reports a change.
        String prefVersionName = sharedPreferences.getString("latestVersionName", "0.0.0");
        String buildVersionName = "2.1.4";

        if (!buildVersionName.equals(prefVersionName)) {
            // Stores the new name, so later calls return false until the literal changes.
            sharedPreferences.edit().putString("latestVersionName", buildVersionName).apply();
            return true;
        }

        return false;
    }
}
