package org.alrania.util.version;

import java.io.Serializable;

/**
 * General interface to the assembly version.
 */
public interface Version extends Comparable<Version>, Serializable {

    /**
     * Max value of the major version number.
     */
    int MAJOR_MAX = 400;

    /**
     * Max value of the minor version number.
     */
    int MINOR_MAX = 999;

    /**
     * Max value of the patch level number.
     */
    int PATCH_MAX = 9999;

    /**
     * Max value of the build number.
     */
    int BUILD_MAX = 999999;

    /**
     * Sentinel for a version that can't be determined. It is equal only to itself, and every
     * ordering query returns false.
     */
    Version UNKNOWN = new Version() {
        @Override
        public int compareTo(Version version) {
            // This is not symmetric with the real classes: UNKNOWN compares equal to itself and
            // greater than everything else, but a real version compares its own number against -1
            // and so also reports itself greater. Sorting a mix of the two is therefore unreliable.
            return version == this ? 0 : 1;
        }

        @Override
        public int getBuildNumber() {
            return -1;
        }

        @Override
        public int getMajorVersion() {
            return -1;
        }

        @Override
        public int getMinorVersion() {
            return -1;
        }

        @Override
        public int getPatchLevel() {
            return -1;
        }

        @Override
        public String getPatchLevelString() {
            return "Unknown";
        }

        @Override
        public String getShortString() {
            return "Unknown";
        }

        @Override
        public long getVersionNumber() {
            // -1 lies below every valid packed number, so real versions treat UNKNOWN as earlier
            // than themselves.
            return -1;
        }

        @Override
        public boolean isEarlierThan(Version version) {
            return false;
        }

        @Override
        public boolean isLaterThan(Version version) {
            return false;
        }

        @Override
        public boolean isSameAsOrEarlierThan(Version version) {
            return false;
        }

        @Override
        public boolean isSameAsOrLaterThan(Version version) {
            return false;
        }

        @Override
        public String getComment() {
            return "";
        }

        @Override
        public String toString() {
            return "Unknown";
        }

        @Override
        public boolean equals(Object obj) {
            // Identity equality keeps UNKNOWN from matching any real version, even though its
            // packed number is -1.
            return obj == this;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }
    };

    /**
     * Returns the major version number.
     * @return the major version number
     */
    int getMajorVersion();

    /**
     * Returns the minor version number.
     * @return the minor version number
     */
    int getMinorVersion();

    /**
     * Returns the patch level number.
     * @return the patch level number
     */
    int getPatchLevel();

    /**
     * Returns the build number.
     * @return the build number
     */
    int getBuildNumber();

    /**
     * Returns the version as a number.
     * This number expands to major version, minor version and patch level by the following conversions:
     * </p>
     * version number = major version * major version conversion factor
     * + minor version * minor version conversion factor
     * + patch level * patch level conversion factor
     *
     * @return the version number
     */
    long getVersionNumber();

    @Override
    boolean equals(Object obj);

    /**
     * Returns true if this version comes later than the one passed in.
     *
     * @param version
     * @return Returns true if this version comes later than the one passed in
     */
    boolean isLaterThan(Version version);

    /**
     * Returns true if this version is the same version or comes later than the one passed in.
     *
     * @param version
     * @return Returns true if this version is the same version or later than the one passed in
     */
    boolean isSameAsOrLaterThan(Version version);

    /**
     * Returns true if this version comes earlier than the one passed in.
     *
     * @param version
     * @return
     */
    boolean isEarlierThan(Version version);

    /**
     * Returns true if this version is the same version or comes earlier than the one passed in.
     *
     * @param version
     * @return Returns true if this version is the same version or earlier than the one passed in
     */
    boolean isSameAsOrEarlierThan(Version version);

    /**
     * Redeclared without generics so that implementors document the Version parameter.
     */
    int compareTo(Version version);

    /**
     * Returns "major.minor" as a human readable string.
     *
     * @return
     */
    String getShortString();

    /**
     * Returns "major.minor.patch" as a human readable string.
     *
     * @return
     */
    String getPatchLevelString();

    /**
     * Returns the comment of this version.
     * @return may be empty string but not null
     */
    String getComment();
}
