/*
 * Immutable value holding a library name and version string, both required to be non-null;
 * equality and hashing use exactly those two fields, so two instances with the same pair are
 * interchangeable in sets.
 */
package library;

import javax.annotation.Nonnull;

final class AutoValue_LibraryVersion extends LibraryVersion {

    private final String libraryName;

    private final String version;

    /**
     * The null checks run here so the getters can promise non-null results and equals and hashCode
     * never need to guard.
     */
    AutoValue_LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LibraryVersion implementation compares equal if its getters return the same name and
        // version, not only this class.
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return libraryName.equals(that.getLibraryName()) && version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }

}
