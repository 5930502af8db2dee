package de.selvavel.bbk.mobile.app.base.model.grid;

import androidx.annotation.Keep;

/**
 * A grid cell resolved against the geo database: the cell id and the region part (regional key
 * of the Gemeinde) it lies in. Cells are the same when id and region part are equal.
 */
@Keep
public class GridCell {
    public final int gridId;
    public final String regionPart;

    public GridCell(int gridId, String regionPart) {
        this.gridId = gridId;
        this.regionPart = regionPart;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GridCell) {
            GridCell other = (GridCell) obj;
            return gridId == other.gridId
                    && (regionPart == null ? other.regionPart == null : regionPart.equals(other.regionPart));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * gridId + (regionPart == null ? 0 : regionPart.hashCode());
    }
}
