/*
 * Holds an immutable four-part version number. parse reads it from dotted text with 2 to 4 numeric
 * parts and sets a missing patch or build to 0. toString and withoutBuild print it back with or
 * without the build part.
 */
package de.selvavel.bbk.mobile.app.news.model.system_message;

import androidx.annotation.Keep;

import java.util.Locale;

/**
 * Tells code shrinking to keep this class and its members, so it is not removed or renamed.
 */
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
        if (version == null)
            throw new IllegalArgumentException();

        // split drops trailing empty strings, so "1.2." yields two parts and parses as 1.2.0.0.
        String[] s = version.split("\\.");
        // "1" or "1.2.3.4.5" is rejected, and so is null above.
        if (s.length < 2 || 4 < s.length)
            throw new IllegalArgumentException("invalid count of path");

        try {
            int major = Integer.parseInt(s[0]);
            int minor = Integer.parseInt(s[1]);
            int patch = s.length > 2 ? Integer.parseInt(s[2]) : 0;
            // The build is parsed as an int, so a build above Integer.MAX_VALUE fails here even
            // though the field is a long.
            long build = s.length > 3 ? Integer.parseInt(s[3]) : 0;

            return new Version(major, minor, patch, build);
        } catch (NumberFormatException e) {
            // Non-numeric parts such as "1.x" end up as IllegalArgumentException; a negative part
            // like "-1" still parses.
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
        return String.format(Locale.GERMAN, "%d.%d.%d",major, minor, patch );
    }

}
