/*
 * A MultiGeometry whose getGeometryObject returns a new ArrayList copy, so callers who edit the
 * result leave the folder's own list unchanged.
 */
package kml;

import java.util.ArrayList;

import com.google.maps.android.data.MultiGeometry;

public class KmlFolder extends MultiGeometry {

    @Override
    public ArrayList<com.google.maps.android.data.Geometry> getGeometryObject() {
        return new ArrayList<>(super.getGeometryObject());
    }

    @Override
    public String toString() {
        // Output reads like "type{\n geometries=[...]\n}\n".
        return new StringBuilder(getGeometryType())
                .append("{")
                .append("\n geometries=").append(getGeometryObject())
                .append("\n}\n")
                .toString();
    }

    protected KmlFolder() {
        super(null);
    }
}
