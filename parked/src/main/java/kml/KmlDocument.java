package kml;

import java.util.ArrayList;
import java.util.HashMap;

import kb.h_2;

public class KmlDocument extends h_2 {

    private ArrayList<KmlEntry> entries;

    // Registers the mappings of each entry and, recursively, of its nested entries.
    private void visitEntries(Iterable<KmlEntry> entries) {
        entries.forEach(e -> {
            addMapping(e.getPlacemarkMap());
            B(e.getOverlayMap());

            visitEntries(e.getChildEntries());
        });
    }

    private void addMapping(HashMap<? extends kb.b_2, Object> c) {
        z(c);
    }

    public Iterable<KmlEntry> getEntries() {
        return this.entries;
    }

    /**
     * Requires entries to be set; a null list makes this throw NullPointerException.
     */
    public boolean hasEntries() {
        return this.entries.size() > 0;
    }

    public void build() {

        // The document's own mappings are registered before any entry's, and nested entries are
        // visited depth first.
        addMapping(p());
        B(s());

        if (hasEntries()) {
            visitEntries(getEntries());
        }

        G(false);

        n();
    }

    protected KmlDocument() {
        super(null, null, null, null, null, null);
    }
}
