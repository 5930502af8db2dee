/*
 * Orders versions by major, then minor, then patch, then build, and returns the first nonzero
 * difference. For example, comparing 2.1.0 with 2.3.0 gives -2.
 */
package de.selvavel.bbk.app.news.system_message.model;

import java.util.Comparator;

/**
 * Compares two {@link Version}s.
 */
public class VersionComparator implements Comparator<Version> {

    @Override
    public int compare(Version o1, Version o2) {
        int diff = o1.getMajor() - o2.getMajor();
        if (diff != 0) {
            return diff;
        }
        diff = o1.getMinor() - o2.getMinor();
        if (diff != 0) {
            return diff;
        }
        diff = o1.getPatch() - o2.getPatch();
        if (diff != 0) {
            return diff;
        }
        return (int) (o1.getBuild() - o2.getBuild());
    }
}
