package kml;

import kb.g_2;

public class KmlGeometry extends g_2 {

    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected KmlGeometry() {
        super(null);
    }
}
