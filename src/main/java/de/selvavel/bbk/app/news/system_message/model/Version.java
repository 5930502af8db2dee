/*
 * Holds a four-part version number and parses it from dotted strings. parse needs two to four
 * numeric parts, sets a missing patch or build to 0 and turns any bad input into
 * IllegalArgumentException; toString prints all four parts, withoutBuild only the first three.
 */
package de.selvavel.bbk.app.news.system_message.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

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

    public static Version parse(String version) {
        if (version == null) {
            throw new IllegalArgumentException();
        }

        // String.split drops trailing empty parts, so "1.2." parses like "1.2", while an empty
        // inner part as in "1..2" fails to parse.
        String[] parts = version.split("\\.");

        if (parts.length < 2 || 4 < parts.length) {
            throw new IllegalArgumentException("invalid count of path");
        }

        int major;
        int minor;
        int patch = 0;
        long build = 0L;

        try {
            major = Integer.parseInt(parts[0]);
            minor = Integer.parseInt(parts[1]);

            if (parts.length > 2) {
                patch = Integer.parseInt(parts[2]);
            }

            if (parts.length > 3) {
                // Parsed as int, so a build part beyond int range is rejected even though the
                // field is a long.
                build = Integer.parseInt(parts[3]);
            }

        } catch (NumberFormatException e) {
            throw new IllegalArgumentException();
        }

        return new Version(major, minor, patch, build);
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

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.GERMAN, "%d.%d.%d.%d", major, minor, patch, build);
    }

    public String withoutBuild() {
        return String.format(Locale.GERMAN, "%d.%d.%d", major, minor, patch);
    }

}
