/*
 * A Point subclass whose constructor passes null to Point.
 */
package kml;

import com.google.maps.android.data.Point;

public class KmlGeometry extends Point {

    protected KmlGeometry() {
        super(null);
    }
}
