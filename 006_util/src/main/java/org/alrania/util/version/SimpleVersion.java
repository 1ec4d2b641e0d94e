package org.alrania.util.version;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

import org.alrania.util.text.ThreadSafeNumberFormat;

/**
 * Legacy version implementation without a build number.
 * Consists of a series of numbers separated by dots followed by a space and an optional comment.
 * The numbers can be 1, 2, or 3 in a row. If only one number then the minor and patch level are
 * missing; if two then the patch level is missing.
 * The semantics of this series of numbers are:
 * [major].[minor].[patch-level] ([optional comment])
 * [major].[minor] ([optional comment])
 * where
 * [major] indicates a significant revision,
 * [minor] indicates a minor revision and
 * [patch level] indicates the build of the last patch.
 * [optional comment] is an extra string for annotation
 * The restrictions on the base version numbers are:
 * 0 <= major <= 400
 * 0 <= minor <= 999
 * 0 <= patch-level <= 9999
 */
public final class SimpleVersion implements Version {

    /**
     * The bands are 4 digits for patch, 3 for minor and the major above 10^7. Example: 2.5.13
     * encodes as 20000000 + 50000 + 13 = 20050013.
     */
    public static final long MAJOR_CONVERSION = 10000000l; // = 1000*10000
    public static final long MINOR_CONVERSION = 10000l; // = 10000
    public static final long PATCH_CONVERSION = 1l;

    /**
     * Each thread gets its own copy of this DecimalFormat, as in BuildVersion.
     */
    private static final ThreadSafeNumberFormat NUMBER_FORMAT = new ThreadSafeNumberFormat(new DecimalFormat("#"));

    /**
     * The fourth slot holds either nothing or a space followed by the comment.
     */
    private static final String STRING_FORMAT = "{0}.{1}.{2}{3}";

    private final long versionNumber;
    private final String comment;

    /**
     * Constructor without a comment.
     * @param major
     * @param minor
     * @param patch
     */
    public SimpleVersion(int major, int minor, int patch) {
        this(major, minor, patch, null);
    }

    /**
     * Standard constructor
     * @param major
     * @param minor
     * @param patch
     * @param comment
     */
    public SimpleVersion(int major, int minor, int patch, String comment){
        // Range checks keep each field inside its band, so values from different fields can't
        // collide and ordering by number stays correct.
        if (major < 0 || major > MAJOR_MAX) {
            throw new IllegalArgumentException("Invalid major version number: "
                    + major + ". Restriction: 0 <= major <= " + MAJOR_MAX + ".");
        }
        if (minor < 0 || minor > MINOR_MAX) {
            throw new IllegalArgumentException("Invalid minor version number: "
                    + minor + ". Restriction: 0 <= minor <= " + MINOR_MAX + ".");
        }
        if (patch < 0 || patch > PATCH_MAX) {
            throw new IllegalArgumentException("Invalid patch level number: "
                    + patch + ". Restriction: 0 <= patch <= " + PATCH_MAX + ".");
        }
        this.versionNumber = getVersionNumber(major, minor, patch);
        // Unlike BuildVersion, a leading dash is kept as part of the comment.
        this.comment = comment != null ? comment.trim() : "";
    }

    /**
     * Returns the SimpleVersion of the building block method for constructing versions.
     *
     * @param version the version number to be parsed the format is #.#.###
     * @return the version for the version number
     * @throws IllegalVersionException
     */
    public static SimpleVersion fromString(String version) throws IllegalVersionException {
        try {
            // Everything after the first space is the comment; the text is not trimmed first, so a
            // leading space gives an empty number part and a NumberFormatException.
            int secondPart = version.indexOf(' ');
            int[] numbers = parseVersionString(
                secondPart == -1
                ? version
                : version.substring(0, secondPart));
            String comment = secondPart == -1
                ? ""
                : version.substring(secondPart + 1);
            // A range failure is reported as IllegalVersionException too.
            return new SimpleVersion(numbers[0], numbers[1], numbers[2], comment);
        } catch (IllegalArgumentException e) {
            throw new IllegalVersionException("The string " + version +
                    " cannot be parsed" +
                    " into a valid version.", e);
        }
    }

    /**
     * Returns the SimpleVersion
     * of the building block method for constructing versions.
     *
     * @param versionNumber the version number to be split
     * @return the version for the version number
     * @throws IllegalVersionException
     */
    public static SimpleVersion fromNumber(long versionNumber) throws IllegalVersionException {
        return fromNumberAndComment(versionNumber, null);
    }

    /**
     * Returns the SimpleVersion
     * of the building block method for constructing versions.
     *
     * @param versionNumber the version number to be split
     * @return the version for the version number
     * @throws IllegalVersionException
     */
    public static SimpleVersion fromNumberAndComment(long versionNumber, String comment)
    throws IllegalVersionException {
        try {
            return new SimpleVersion(
                getMajorVersionImpl(versionNumber),
                getMinorVersionImpl(versionNumber),
                getPatchLevelImpl(versionNumber),
                comment);
        } catch (IllegalArgumentException e) {
            throw new IllegalVersionException("The value " + versionNumber + " cannot be " +
                "split into valid values of the major version, minor version, and " +
                "patch level.", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#getMajorVersion()
     */
    public int getMajorVersion() {
        return getMajorVersionImpl(this.versionNumber);
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#getMinorVersion()
     */
    public int getMinorVersion() {
        return getMinorVersionImpl(this.versionNumber);
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#getPatchLevel()
     */
    public int getPatchLevel() {
        return getPatchLevelImpl(this.versionNumber);
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#getBuildNumber()
     */
    public int getBuildNumber() {
        // This class has no build band, so the build is always reported as 0.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#getVersionNumber()
     */
    public long getVersionNumber() {
        return this.versionNumber;
    }

    @Override
    public String getComment() {
        return comment;
    }

    /**
     * Returns the major version number.
     *
     * @param versionNumber The version number to be parsed
     * @return the major version number
     */
    private static int getMajorVersionImpl(long versionNumber) {
        return (int) (versionNumber / MAJOR_CONVERSION);
    }

    /**
     * Returns the minor version number.
     *
     * @param versionNumber The version number to be parsed
     * @return the minor version number
     */
    private static int getMinorVersionImpl(long versionNumber) {
        // The narrowing to int is safe because the remainder is below 10^7.
        int partialValue = (int) (versionNumber % MAJOR_CONVERSION);
        return partialValue / (int) MINOR_CONVERSION;
    }

    /**
     * Returns the patch level number.
     *
     * @param versionNumber The version number to be parsed
     * @return the patch level number
     */
    private static int getPatchLevelImpl(long versionNumber) {
        int partialValue = (int) (versionNumber % MINOR_CONVERSION);
        return partialValue / (int) PATCH_CONVERSION;
    }

    /**
     * Returns a string representation of the version number.
     * This has the format (major version) dot (minor version) dot (patch level),
     * followed by a space and the comment if there is one.
     *
     * @return the string representation of this version number
     */
    @Override
    public String toString() {
        NumberFormat format = NUMBER_FORMAT.get();
        return MessageFormat.format(STRING_FORMAT,
                format.format(getMajorVersion()),
                format.format(getMinorVersion()),
                format.format(getPatchLevel()),
                comment.length() == 0 ? "" : " " + comment);
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Version) {
            return this.versionNumber == ((Version) obj).getVersionNumber();
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return (int) (this.versionNumber ^ (this.versionNumber >>> 32));
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#isLaterThan(org.alrania.util.version.Version)
     */
    public boolean isLaterThan(Version version) {
        return this.versionNumber > version.getVersionNumber();
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#isSameAsOrLaterThan(org.alrania.util.version.Version)
     */
    public boolean isSameAsOrLaterThan(Version version) {
        return !isEarlierThan(version);
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#isEarlierThan(org.alrania.util.version.Version)
     */
    public boolean isEarlierThan(Version version) {
        return this.versionNumber < version.getVersionNumber();
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#isSameAsOrEarlierThan(org.alrania.util.version.Version)
     */
    public boolean isSameAsOrEarlierThan(Version version) {
        return !isLaterThan(version);
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#compareTo(org.alrania.util.version.Version)
     */
    public int compareTo(Version version) {
        if (isEarlierThan(version)) {
            return -1;
        } else if (isLaterThan(version)) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns "major.minor" as a human readable string.
     *
     * @return
     */
    public String getShortString() {
        return getMajorVersion() + "." + getMinorVersion();
    }

    /**
     * Returns "major.minor.patch" as a human readable string.
     *
     * @return
     */
    public String getPatchLevelString() {
        return getMajorVersion() + "."
            + getMinorVersion() + "."
            + getPatchLevel();
    }

    /**
     * Potentially shared string parser.
     *
     * @param version
     * @return Non-null with an int at each position.
     * @throws NumberFormatException
     */
    private static int[] parseVersionString(String version) throws NumberFormatException {
        // Missing fields default to 0, and any parts after the third are ignored.
        String[] parts = version.split("\\.");
        int major = Integer.parseInt(parts[0]);
        int minor = 0;
        int patch = 0;
        if (parts.length > 1) {
            minor = Integer.parseInt(parts[1]);
            if (parts.length > 2) {
                patch = Integer.parseInt(parts[2]);
            }
        }
        return new int[]{major, minor, patch};
    }

    private static long getVersionNumber(int major, int minor, int patch) {
        // Long arithmetic is used to match the interface's long version number; the largest value,
        // about 4 x 10^9, would overflow int.
        return MAJOR_CONVERSION * major +
            MINOR_CONVERSION * minor +
            PATCH_CONVERSION * patch;
    }

}
