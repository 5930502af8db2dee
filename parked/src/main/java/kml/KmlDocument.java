/*
 * Tears down what the renderer put on the map rather than building anything. build removes the
 * top-level features and ground overlays, then walks the entries tree depth-first and removes each
 * entry's placemarks and overlays the same way. It then hides the layer and clears the renderer's
 * styles.
 */
package kml;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.maps.android.data.Renderer;

public class KmlDocument extends Renderer {

    private ArrayList<KmlEntry> entries;

    // Registers the mappings of each entry and, recursively, of its nested entries.
    private void visitEntries(Iterable<KmlEntry> entries) {
        entries.forEach(e -> {
            addMapping(e.getPlacemarkMap());
            removeGroundOverlays(e.getOverlayMap());

            visitEntries(e.getChildEntries());
        });
    }

    /**
     * Passes the map straight to removeFeatures, so each "mapping" here is a removal.
     */
    private void addMapping(HashMap<? extends com.google.maps.android.data.Feature, Object> c) {
        removeFeatures(c);
    }

    public Iterable<KmlEntry> getEntries() {
        return this.entries;
    }

    /**
     * Returns false when no entries are set.
     */
    public boolean hasEntries() {
        return this.entries != null && this.entries.size() > 0;
    }

    public void build() {

        addMapping(getAllFeatures());
        removeGroundOverlays(getGroundOverlayMap());

        // The guard keeps visitEntries from being called on a null list, which would throw at
        // forEach.
        if (hasEntries()) {
            visitEntries(getEntries());
        }

        setLayerVisibility(false);

        clearStylesRenderer();
    }

    protected KmlDocument() {
        super(null, null, null, null, null, null);
    }
}
