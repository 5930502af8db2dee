/*
 * Maps coordinates onto a fixed rectangular grid of 613 columns by 779 rows and resolves them to
 * regions stored in GeoDatabase. findRegion is the main path. getCandidateGridIndices turns a
 * point into its own cell plus the neighbour cells that touch its sub cell, and the database maps
 * those cell ids to region ids. If more than one region remains, each region's WKT polygon is
 * tested until one contains the point. Cell ids count from 1, row by row from the top-left corner,
 * and getGridIndex, getGridCell and the row and column helpers all rely on that numbering. Every
 * database call runs on the io scheduler but blocks the calling thread through blockingGet.
 */
package de.selvavel.bbk.mobile.app.base.util;

import androidx.annotation.Keep;

import com.google.android.gms.maps.model.LatLng;

import de.selvavel.bbk.mobile.app.base.database.geo.GeoDatabase;

import app.geo.GeoRegion;
import app.logging.Logger;
import app.ui.WktGeometry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GridUtil {
    private final static String TAG = GridUtil.class.getSimpleName();


    @Keep
    public static class Interval {
        private final int firstValue;
        private final int lastValue;

        public Interval(int first, int last) {
            this.firstValue = first;
            this.lastValue = last;
        }

        public boolean containsValue(int value) {
            return this.firstValue <= value && this.lastValue >= value;
        }

        public List<Integer> getAsList() {
            List<Integer> result = new ArrayList<>();

            for (int i = this.firstValue; i <= this.lastValue; i++) {
                result.add(i);
            }

            return result;
        }

        public int getFirstValue() {
            return firstValue;
        }

        public int getLastValue() {
            return lastValue;
        }
    }

    @Keep
    public static class GridCell {
        private final LatLng topLeft;
        private final LatLng topRight;
        private final LatLng bottomLeft;
        private final LatLng bottomRight;

        public GridCell(LatLng topLeft, LatLng topRight, LatLng bottomLeft, LatLng bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }

        public LatLng getBottomLeft() {
            return bottomLeft;
        }

        public LatLng getBottomRight() {
            return bottomRight;
        }

        public LatLng getTopLeft() {
            return topLeft;
        }

        public LatLng getTopRight() {
            return topRight;
        }
    }

    /**
     * potential grid bounds
     * <p>
     * left    = 5.86
     * right   = 15.055
     * bottom  = 47.27
     * top     = 55.06
     */

    private static final double latFirstGrid = 55.06;
    /**
     * Latitude runs from the top edge at latFirstGrid down to latLastGrid, so row offsets are
     * subtracted from latFirstGrid.
     */
    private static final double latLastGrid = 47.27;
    private static final double latDifferenceGrid = 0.01;

    private static final double lngFirstGrid = 5.86;
    private static final double lngLastGrid = 15.055;
    private static final double lngDifferenceGrid = 0.015;

    /**
     * The counts equal the bound spans divided by the cell sizes: (15.055 - 5.86) / 0.015 = 613
     * and (55.06 - 47.27) / 0.01 = 779. Changing a bound or a cell size requires updating these
     * counts.
     */
    private static final int amountCellsLng = 613;
    private static final int amountCellsLat = 779;

    // a grid cell is split into 3 x 3 sub cells
    private static final double subCellLat = 0.0033333333333333335;
    /**
     * Each sub cell is a third of a cell in each direction: 0.01 / 3 and 0.015 / 3.
     */
    private static final double subCellLng = 0.005;

    public static Set<GeoRegion> getRegionsForGrids(Set<Integer> gridIds, GeoDatabase db) {
        Set<GeoRegion> result = new HashSet<>();
        for (Integer id : gridIds) {
            result.addAll(getRegionsForGrid(id, db));
        }
        return result;
    }

    /**
     * One query fetches the region ids for the cell, then one query per id loads its region; a
     * cell with no ids yields an empty set.
     */
    public static Set<GeoRegion> getRegionsForGrid(int gridId, GeoDatabase db) {
        List<Integer> geoRegionIds = db.getGeoDao().findZIdsByGridId(gridId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        Set<GeoRegion> geoRegions = new HashSet<>();

        for (Integer geoRegionId : geoRegionIds) {
            geoRegions.add(db.getGeoDao().findGemeindeById(geoRegionId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet());
        }

        return geoRegions;
    }

    public static GeoRegion findRegion(LatLng point, GeoDatabase db) {
        // For a point outside the grid bounds the candidate list is empty, so the id query
        // receives no cell ids.
        List<Integer> gridRecommendations = getCandidateGridIndices(point);
        List<Integer> imRegions = db.getGeoDao().findZIdsByGridIds(gridRecommendations.toArray(new Integer[0])).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

        // Remove duplicate IDs
        Set<Integer> hashSet = new HashSet<>(imRegions);
        // The list is refilled in place from the set, so its order is the set's iteration order.
        // That order decides which region findMatchingRegionId tests first.
        imRegions.clear();
        imRegions.addAll(hashSet);

        int regionId;
        // A single candidate region is returned without a geometry check; with several candidates,
        // the first whose polygon contains the point wins.
        if (imRegions.size() == 1) {
            regionId = imRegions.get(0);
        } else {
            regionId = findMatchingRegionId(point, imRegions, db);
        }

        return db.getGeoDao().findGemeindeById(regionId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
    }

    /**
     * Loads and parses each candidate's WKT geometry in list order and returns the first one
     * containing the point. It returns -1 when none does, including for an empty list.
     */
    private static int findMatchingRegionId(LatLng point, List<Integer> imRegions, GeoDatabase db) {
        for (Integer imRegion : imRegions) {
            String imRegionWkt = db.getGeoDao().findGeometryById(imRegion).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();

            if (WktGeometry.containsPoint(point, WktGeometry.parsePolygons(imRegionWkt))) {
                return imRegion;
            }
        }

        return -1;
    }

    public static GridCell getGridCell(int gridId) {
        // Example: gridId 3681 gives xPos = 3680 % 613 = 2 and yPos = 3680 / 613 = 6, so the cell
        // spans longitudes 5.89 to 5.905 and latitudes 55.00 down to 54.99.
        int xPos = (gridId - 1) % amountCellsLng; //assuming top-left to bottom-right numeration, starting from 1
        int yPos = (int) Math.floor((gridId - 1) / (float) amountCellsLng);

        LatLng tl = new LatLng(latFirstGrid - (yPos * latDifferenceGrid), lngFirstGrid + (xPos * lngDifferenceGrid));
        LatLng tr = new LatLng(latFirstGrid - (yPos * latDifferenceGrid), lngFirstGrid + ((xPos + 1) * lngDifferenceGrid));
        LatLng bl = new LatLng(latFirstGrid - ((yPos + 1) * latDifferenceGrid), lngFirstGrid + (xPos * lngDifferenceGrid));
        LatLng br = new LatLng(latFirstGrid - ((yPos + 1) * latDifferenceGrid), lngFirstGrid + ((xPos + 1) * lngDifferenceGrid));

        return new GridCell(tl, tr, bl, br);
    }

    public static int getGridIndex(LatLng point) {
        // The inverse of getGridCell. For latitude 54.995 and longitude 5.90, y = ceil(6.5) - 1 =
        // 6 and x = ceil(2.67) = 3, so the index is 3 + 6 * 613 = 3681. The max calls clamp points
        // on or above the top edge, and on or left of the left edge, into the first row and
        // column. Points beyond the right or bottom edge are not clamped.
        double y = Math.max(0, Math.ceil((latFirstGrid - point.latitude) / latDifferenceGrid) - 1); //row index, starting at 0
        double x = Math.max(1, Math.ceil((point.longitude - lngFirstGrid) / lngDifferenceGrid)); //ceil because starting on 1 not 0
        return (int) (x + (y * amountCellsLng)); //starting at 1 not 0
    }

    /**
     * Returns true as soon as any interval holds the value; an empty list gives false.
     */
    public static boolean isInIntervals(int imRegion, List<Interval> codes) {
        for (Interval code : codes) {
            if (code.containsValue(imRegion)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The point's own cell comes first, followed by up to eight neighbours from getNeighbourGrids.
     */
    public static List<Integer> getGridIndicesWithNeighbours(LatLng point) {
        int gridIndex = getGridIndex(point);

        List<Integer> result = new ArrayList<>();
        result.add(gridIndex);
        result.addAll(getNeighbourGrids(gridIndex));

        return result;
    }

    public static List<Integer> getCandidateGridIndices(LatLng point) {
        // Out-of-bounds points return an empty list before any index math, since getGridIndex
        // could give such points ids outside the grid.
        if (!isInBounds(point)) {
            return new ArrayList<>();
        }

        int gridIndex = GridUtil.getGridIndex(point);
        GridCell cell = GridUtil.getGridCell(gridIndex);

        // Sub cells are numbered 1 to 9 row by row from the top-left, so 1 is the top-left corner,
        // 5 the centre and 9 the bottom-right.
        int subGrid = getSubCellIndex(cell, point);

        List<Integer> result = new ArrayList<>();
        // Only neighbours bordering the point's sub cell are added. Sub cell 5 adds none, an edge
        // sub cell such as 2 adds one, and a corner sub cell such as 1 adds the top-left, top and
        // left cells, at most four ids in all. Neighbours that would wrap into another row, or
        // fall outside the grid, are dropped at the grid edges.
        result.add(gridIndex);

        //add the neighbour grids that border the sub cell of the point

        //fill the case where more grids are involved, from top to bottom, left to right

        //top 3
        if (!isFirstRow(gridIndex)) {
            //top left
            if (!isFirstColumn(gridIndex) && subGrid == 1) {
                result.add(gridIndex - amountCellsLng - 1);
            }

            //top mid
            if (subGrid == 1 || subGrid == 2 || subGrid == 3) {
                result.add(gridIndex - amountCellsLng);
            }

            //top right
            if (!isLastColumn(gridIndex) && subGrid == 3) {
                result.add(gridIndex - amountCellsLng + 1);
            }
        }

        //mid 2
        //mid left
        if (!isFirstColumn(gridIndex) && (subGrid == 1 || subGrid == 4 || subGrid == 7)) {
            result.add(gridIndex - 1);
        }

        //mid right
        if (!isLastColumn(gridIndex) && (subGrid == 3 || subGrid == 6 || subGrid == 9)) {
            result.add(gridIndex + 1);
        }

        //bottom 3
        if (!isLastRow(gridIndex)) {
            //bottom left
            if (!isFirstColumn(gridIndex) && subGrid == 7) {
                result.add(gridIndex + amountCellsLng - 1);
            }

            //bottom mid
            if (subGrid == 7 || subGrid == 8 || subGrid == 9) {
                result.add(gridIndex + amountCellsLng);
            }

            //bottom right
            if (!isLastColumn(gridIndex) && subGrid == 9) {
                result.add(gridIndex + amountCellsLng + 1);
            }
        }

        return result;
    }

    private static int getSubCellIndex(GridCell cell, LatLng point) {

        // Bands are measured up from the bottom edge, so the lowest latitude band is the bottom
        // row of sub cells (7 to 9), and anything at or above subY2 is the top row. A point on a
        // boundary goes to the higher or further-right sub cell.
        double subY1 = cell.bottomLeft.latitude + subCellLat;
        double subY2 = cell.bottomLeft.latitude + subCellLat * 2;
        double subX1 = cell.bottomLeft.longitude + subCellLng;
        double subX2 = cell.bottomLeft.longitude + subCellLng * 2;

        if (point.latitude < subY1) {
            if (point.longitude < subX1) {
                return 7;
            } else if (point.longitude < subX2) {
                return 8;
            } else {
                return 9;
            }
        } else if (point.latitude < subY2) {
            if (point.longitude < subX1) {
                return 4;
            } else if (point.longitude < subX2) {
                return 5;
            } else {
                return 6;
            }
        } else {
            if (point.longitude < subX1) {
                return 1;
            } else if (point.longitude < subX2) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Uses the same edge rules as getCandidateGridIndices but adds every existing neighbour: eight
     * for an inner cell, three for a corner cell and five for other edge cells.
     */
    public static List<Integer> getNeighbourGrids(int gridIndex) {
        List<Integer> result = new ArrayList<>();
        
        if(!isFirstRow(gridIndex)) {

            // Top three Grids
            if(!isFirstColumn(gridIndex)) {
                result.add(gridIndex - amountCellsLng - 1);
            }

            result.add(gridIndex - amountCellsLng);

            if(!isLastColumn(gridIndex)) {
                result.add(gridIndex - amountCellsLng + 1);
            }
        }


        // Mid Grids
        if (!isFirstColumn(gridIndex)) {
            result.add(gridIndex - 1);
        }

        if (!isLastColumn(gridIndex)) {
            result.add(gridIndex + 1);
        }

        // Bottom three Grids
        if(!isLastRow(gridIndex)) {
            if(!isFirstColumn(gridIndex)) {
                result.add(gridIndex + amountCellsLng - 1);
            }

            result.add(gridIndex + amountCellsLng);

            if(!isLastColumn(gridIndex)) {
                result.add(gridIndex + amountCellsLng + 1);
            }
        }

        return result;
    }

    public static List<Interval> parseIntervals(String regionCodes) {
        List<Interval> imRegionCodes = new ArrayList<>();
        // Example: "100,200+5" gives [100,100] and [200,205], since the number after + is added to
        // the start, giving that many plus one values. Entries are not trimmed, so surrounding
        // spaces make an entry fail. Entries that fail to parse are logged and skipped, so an
        // empty input gives an empty list.
        String[] mapCodes = regionCodes.split(",");

        for (String setregion : mapCodes) {
            if (setregion.contains("+")) {
                //region + size grid interval
                String[] split = setregion.split("\\+");

                try {
                    int region = Integer.parseInt(split[0]);
                    int rangeLength = Integer.parseInt(split[1]);
                    imRegionCodes.add(new Interval(region, region + rangeLength));
                } catch (NumberFormatException e) {
                    Logger.exception(TAG, e);
                }
            } else {
                //single region
                try {
                    int region = Integer.parseInt(setregion);
                    imRegionCodes.add(new Interval(region, region));
                } catch (NumberFormatException e) {
                    Logger.exception(TAG, e);
                }
            }
        }

        return imRegionCodes;
    }

    private static boolean isFirstColumn(int gridIndex) {
        // With 1-based ids and 613 columns, first-column ids leave remainder 1 and last-column ids
        // leave remainder 0.
        return gridIndex % amountCellsLng == 1;
    }

    private static boolean isFirstRow(int gridIndex) {
        return gridIndex <= amountCellsLng;
    }

    private static boolean isLastColumn(int gridIndex) {
        return gridIndex % amountCellsLng == 0;
    }

    private static boolean isLastRow(int gridIndex) {
        // The last row starts after 613 * 778 = 476914 ids.
        return gridIndex > (amountCellsLng * (amountCellsLat - 1));
    }

    public static boolean isInBounds(LatLng location) {
        // The bounds are inclusive, so a point exactly on an edge counts as inside.
        return !(location.longitude < lngFirstGrid || location.longitude > lngLastGrid || location.latitude < latLastGrid || location.latitude > latFirstGrid);
    }
}
