/*
 * Holds a four-part version number (major, minor, patch, build) in immutable fields, built either
 * directly or by parse from a dotted string. toString prints all four parts and withoutBuild only
 * the first three, each joined with dots.
 */
package de.selvavel.bbk.app.news.model.system_message;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class Version {
    private static final String TAG = Version.class.getSimpleName();
    private final int major;
    private final int minor;
    private final int patch;
    private final long build;

    public Version(int major, int minor, int patch, long build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    /**
     * Parses a given string to an version object
     *
     * @param version version string with two to four dot-separated numbers
     * @return Version object
     * @throws IllegalArgumentException if version string is bad formatted
     */
    public static Version parse(String version) {
        if (version == null) {
            throw new IllegalArgumentException();
        }

        // split takes a regex, so the dot is escaped; trailing empty parts are dropped, so "1.2."
        // counts as two parts, while "1.2.3.4.5" gives five and is rejected below.
        String[] path = version.split("\\.");
        if (path.length < 2 || 4 < path.length) {
            throw new IllegalArgumentException("invalid count of path");
        }

        try {
            int major = Integer.parseInt(path[0]);
            int minor = Integer.parseInt(path[1]);
            // Missing parts default to 0: "3.1" parses to major 3, minor 1, patch 0, build 0.
            int patch = 0;
            if (2 < path.length) {
                patch = Integer.parseInt(path[2]);
            }
            long build = 0L;
            if (3 < path.length) {
                // The build part is read as an int and widened to the long field.
                build = Integer.parseInt(path[3]);
            }
            return new Version(major, minor, patch, build);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        }
    }

    public long getBuild() {
        return build;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    @Override
    public String toString() {
        return String.format(Locale.GERMAN, "%d.%d.%d.%d", major, minor, patch, build);
    }

    public String withoutBuild() {
        return String.format(Locale.GERMAN, "%d.%d.%d", major, minor, patch);
    }
}
