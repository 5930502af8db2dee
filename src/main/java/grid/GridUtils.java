package grid;

import com.google.android.gms.maps.model.LatLng;

import de.selvavel.bbk.mobile.app.base.util.GridUtil;

import java.util.Locale;

/**
 * Turns the grid cells of a 1 km / 9 km subscription into a short text for analytics: the centre
 * of the cells, rounded to two decimals (about one kilometre), so no exact position is sent.
 */
public final class GridUtils {

    private GridUtils() {
    }

    /**
     * Centre of the given grid cells (mean of the cell centres), or null for no cells.
     */
    public static LatLng fromGrid(Integer[] gridIds) {
        if (gridIds == null || gridIds.length == 0) {
            return null;
        }
        double lat = 0;
        double lng = 0;
        for (Integer gridId : gridIds) {
            GridUtil.GridCell cell = GridUtil.getGridCell(gridId);
            lat += (cell.getTopLeft().latitude + cell.getBottomRight().latitude) / 2;
            lng += (cell.getTopLeft().longitude + cell.getBottomRight().longitude) / 2;
        }
        return new LatLng(lat / gridIds.length, lng / gridIds.length);
    }

    /**
     * "lat,lng" with two decimals, e.g. "52.52,13.41"; an empty text for no position.
     */
    public static String toLabel(LatLng position) {
        if (position == null) {
            return "";
        }
        return String.format(Locale.ROOT, "%.2f,%.2f", position.latitude, position.longitude);
    }
}
