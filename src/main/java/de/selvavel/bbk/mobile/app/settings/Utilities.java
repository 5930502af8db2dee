/*
 * Static helpers that build push channel names from region ids and map a CAP warning's geocodes to
 * the name of a saved region.
 */
package de.selvavel.bbk.mobile.app.settings;

import de.selvavel.bbk.mobile.app.base.model.Region;
import de.selvavel.bbk.mobile.app.base.model.cap.Area;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.Geocode;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;

import java.util.ArrayList;
import java.util.List;

public class Utilities {

    private static final String TAG = Utilities.class.getSimpleName();

    /**
     * the desired channel name from which the informations of the kacheln have to be pulled
     *
     * @param preservedChannel - original channel which was saved in the inner storage
     * @return - the modified channel which has 12 characters
     */
    public static String prepareRegionIdForChanneling(String preservedChannel) {
        //append sufficient number of zeros to the left
        String regionId = preservedChannel;
        // Example: "00001" gets seven zeros in front, giving "c000000000001".
        if (regionId.equalsIgnoreCase("00001")) {
            String s = "";
            while (s.length() < 7) {
                s += "0";
            }
            regionId = s + regionId;
        } else {
            // Other ids are padded with zeros on the right to twelve characters, so "05315"
            // becomes "c053150000000"; ids of twelve or more characters stay as they are.
            while (regionId.length() < 12) {
                regionId += "0";
            }
        }

        //construct the channel name (according to the hints)
        return "c" + regionId;
    }

    /**
     * Builds two parallel lists of ids and names from the selected region (using its county) and
     * the dashboard regions. It then returns the name of the first region whose id equals the
     * first five characters of a geocode value in the warning's first info entry. It returns null
     * when there is no warning, no info entry or no match.
     */
    public static String getSavedChannelForWarning(CapWarning warning, FileManager fileManager, String selectedRegion) {
        List<String> regionList = new ArrayList<>();
        List<String> regionNameList = new ArrayList<>();


        // A selected region of "0" adds no entry, so only dashboard regions take part.
        if (!selectedRegion.equals("0")) {
            Region selected = fileManager.getRegion(selectedRegion);
            regionList.add(selected.getId());
            regionNameList.add(selected.getCounty());
        }

        for (Region item : fileManager.getDashboardRegions()) {
            regionList.add(item.getId());
            regionNameList.add(item.getName());
        }


        if (warning == null || warning.info == null || warning.info.length <= 0) {
            return null;
        }

        String regionName = null;

        if (warning.info[0].area != null ) {
            Area[] areas = warning.info[0].area;

            boolean found = false;
            for (Area area : areas) {
                if (area.geocode != null && !found) {
                    for (Geocode cur : area.geocode) {
                        String value = cur.value.substring(0, 5);
                        if (!found && regionList.contains(value)) {
                            // indexOf returns the first position, so an id listed twice resolves
                            // to its earlier name, the selected region before the dashboard
                            // regions.
                            regionName = regionNameList.get(regionList.indexOf(value));
                            found = true;
                        }
                    }
                }
            }
        }

        return regionName;
    }
}
