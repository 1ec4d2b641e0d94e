package org.alrania.util.version;

import com.google.common.base.Preconditions;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;
import org.alrania.lang.KongaStringUtils;
import org.alrania.util.text.ThreadSafeNumberFormat;

/**
 * Standard version notation with all four legs of the major, minor, patch level and build.
 * Consists of a series of numbers separated by dots followed by a dash and an optional comment.
 * The numbers can be 1 to 4 in a row. If only one number then the minor, patch level and build
 * are missing; if two then the patch level and build are missing; etc.
 * The semantics of this series of numbers are:
 * [major].[minor].[patch-level].[build]-[optional comment]
 * where
 * [major] indicates a significant revision such as system architecture upgrades,
 * [minor] indicates an upgrade of an existing version,
 * [patch level] indicates the build of the last patch of this version and
 * [build] indicates the build number.
 * [optional comment] is an extra string for annotation
 * The restrictions on the base version numbers are:
 * 0 <= major <= 400
 * 0 <= minor <= 999
 * 0 <= patch-level <= 9999
 * 0 <= build <= 999999
 */
public final class BuildVersion implements Version {
    private static final long serialVersionUID = 6358915333974023146L;
    private static final long MAJOR_CONVERSION = 10000000000000l; // = 1x10^13
    /**
     * The band widths match the limits checked in the constructor, so a lower field can never
     * carry into the band above it and numeric order equals field-by-field order.
     */
    private static final long MINOR_CONVERSION = 10000000000l; // = 1x10^10
    private static final long PATCH_CONVERSION = 1000000l; // = 1x10^6
    private static final long BUILD_CONVERSION = 1l;

    /**
     * The formatter is wrapped so that the one static instance can be used from any thread; "#"
     * prints the plain integer without grouping separators.
     */
    private static final ThreadSafeNumberFormat NUMBER_FORMAT = new ThreadSafeNumberFormat(new DecimalFormat("#"));

    private static final String STRING_FORMAT_NO_COMMENT = "{0}.{1}.{2}.{3}";
    private static final String STRING_FORMAT_WITH_COMMENT = "{0}.{1}.{2}.{3}-{4}";

    /**
     * Single packed number from which every field is derived; equality, hashing and ordering all
     * use only this value.
     */
    private final long versionNumber;
    /**
     * Never null; holds an empty string when there is no comment.
     */
    private final String comment;

    /**
     * Constructor requiring all fields besides comment.
     * @param major
     * @param minor
     * @param patch
     * @param build
     */
    public BuildVersion(int major, int minor, int patch, int build){
        // Forward constructor
        this(major, minor, patch, build, null);
    }

    /**
     * Standard constructor
     * @param major
     * @param minor
     * @param patch
     * @param build
     * @param comment
     */
    public BuildVersion(int major, int minor, int patch, int build, String comment){
        // Every field is range-checked before packing, because an out-of-range value would spill
        // into the neighbouring band and give a different, still plausible version.
        checkNumber(major,MAJOR_MAX, "major");
        checkNumber(minor, MINOR_MAX, "minor");
        checkNumber(patch, PATCH_MAX, "patch");
        checkNumber(build, BUILD_MAX, "build");
        // The comment is normalised after the numbers so that an invalid number fails before any
        // comment handling.
        this.versionNumber = getVersionNumber(major, minor, patch, build);
        this.comment = getComment(comment);
    }

    private static void checkNumber(int number, int max, String spelled) {
        // A failure raises IllegalArgumentException, which fromNumberAndComment turns into
        // IllegalVersionException.
        Preconditions.checkArgument(number >= 0 && number <= max,
            String.format("Invalid %s number: %d. Restriction: 0 <= %s <= %d",
                spelled, number, spelled, max));
    }

    /**
     * Internal helper to handle comment.
     * @param comment
     * @return
     */
    private static String getComment(String comment) {
        // Null becomes empty so that toString and getComment never meet null.
        if (comment == null) {
            return "";
        }
        // Trims the comment and drops one leading dash, so "-beta" and "beta" give the same
        // comment.
        return StringUtils.removeStart(comment.trim(), "-");
    }

    /**
     * Returns the build version of the four number representation and optional comment.
     * @param version Must not be null and be in the format version-string
     * @return
     * @throws IllegalVersionException
     */
    public static BuildVersion fromString(String version) throws IllegalVersionException {
        // The text is trimmed here, and a space is turned into a dash when no dash is present, so
        // the legacy "1.2.3 comment" form parses too.
        String value = guardForBackwardsCompability(version);
        try {
            // The text is split at the first dash into the number part and the comment; getComment
            // below copes with a null second part.
            String[] parts = KongaStringUtils.splitInTwo(value, "-");
            // Missing trailing fields default to 0, so "5" parses as 5.0.0.0.
            int[] numbers = parseVersionString(parts[0]);
            String comment = getComment(parts[1]);
            // A range failure in the constructor is reported as IllegalVersionException too.
            return new BuildVersion(numbers[0], numbers[1], numbers[2], numbers[3], comment);
        } catch (IllegalArgumentException e) {
            throw new IllegalVersionException("The string " + version +
                    " cannot be parsed" +
                    " into a valid version.", e);
        }
    }

    /**
     * Replaces the first space with a dash if the string contains a space but no dash.
     * @param value
     * @return
     */
    private static String guardForBackwardsCompability(String value) {
        value = value.trim();
        // A dash already separates the comment, so any spaces are left inside the comment.
        if (value.indexOf("-") >= 0) {
            return value;
        }
        if (value.indexOf(" ") < 0) {
            return value;
        }
        // When there is no dash, a dash is inserted after the first space, e.g. "1.2.3 beta"
        // becomes "1.2.3 -beta".
        return KongaStringUtils.insertAt(value, "-", " ");
    }

    /**
     * Returns the build version of the four versionNumber representation without a comment.
     * @param versionNumber
     * @return
     * @throws IllegalVersionException
     */
    public static BuildVersion fromNumber(long versionNumber) throws IllegalVersionException {
        return fromNumberAndComment(versionNumber, null);
    }

    /**
     * Returns the build version of the four versionNumber representation.
     * @param versionNumber
     * @param comment
     * @return
     * @throws IllegalVersionException
     */
    public static BuildVersion fromNumberAndComment(long versionNumber, String comment)
            throws IllegalVersionException {
        try {
            // Each field is sliced from its band, so the slices are in range except the major,
            // which exceeds 400 for large numbers and makes the constructor reject the value. A
            // negative number gives negative fields, which are rejected as well.
            return new BuildVersion(
                getMajorVersionImpl(versionNumber),
                getMinorVersionImpl(versionNumber),
                getPatchLevelImpl(versionNumber),
                getBuildLevelImpl(versionNumber),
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
        return getBuildLevelImpl(this.versionNumber);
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
     * Extracts the major version from a version number.
     *
     * @param versionNumber
     * @return
     */
    private static int getMajorVersionImpl(long versionNumber) {
        // Integer division drops all lower bands.
        return (int) (versionNumber / MAJOR_CONVERSION);
    }

    /**
     * Extracts the minor version from a version number.
     *
     * @param versionNumber
     * @return
     */
    private static int getMinorVersionImpl(long versionNumber) {
        // The modulo removes the major band first, then the division drops patch and build.
        return (int) ((versionNumber % MAJOR_CONVERSION) / MINOR_CONVERSION);
    }

    /**
     * Extracts the patch level from a version number.
     *
     * @param versionNumber
     * @return
     */
    private static int getPatchLevelImpl(long versionNumber) {
        // The modulo keeps patch and build, and the division drops build.
        return (int) ((versionNumber % MINOR_CONVERSION) / PATCH_CONVERSION);
    }

    /**
     * Extracts the build number from a version number.
     *
     * @param versionNumber
     * @return
     */
    private static int getBuildLevelImpl(long versionNumber) {
        // The modulo keeps the lowest six digits, the build band.
        return (int) ((versionNumber % PATCH_CONVERSION) / BUILD_CONVERSION);
    }

    /**
     * Returns a string representation of the version number, comment optional.
     *
     * @return the string representation of this version number
     */
    @Override
    public String toString() {
        // A dash is emitted only when there is a comment, so the output parses back through
        // fromString.
        if (comment.length() == 0) {
            return toStringWithoutComment();
        } else {
            return toStringWithComment();
        }
    }

    /**
     * Formats the version numbers followed by a dash and the comment.
     * @return
     */
    private String toStringWithComment() {
        NumberFormat format = NUMBER_FORMAT.get();
        return MessageFormat.format(STRING_FORMAT_WITH_COMMENT,
                format.format(getMajorVersion()),
                format.format(getMinorVersion()),
                format.format(getPatchLevel()),
                format.format(getBuildNumber()),
                comment);
    }

    /**
     * Formats the version numbers without the comment.
     * @return
     */
    private String toStringWithoutComment() {
        NumberFormat format = NUMBER_FORMAT.get();
        return MessageFormat.format(STRING_FORMAT_NO_COMMENT,
                format.format(getMajorVersion()),
                format.format(getMinorVersion()),
                format.format(getPatchLevel()),
                format.format(getBuildNumber()));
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
        // This is the same folding as Long.hashCode, so it stays consistent with equals, which
        // compares only the number.
        return (int) (this.versionNumber ^ (this.versionNumber >>> 32));
    }

    /*
     * (non-Javadoc)
     * @see org.alrania.util.version.Version#isLaterThan(org.alrania.util.version.Version)
     */
    public boolean isLaterThan(Version version) {
        // Because of the band layout, comparing packed numbers orders by major, then minor, then
        // patch, then build.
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
        // The number part is trimmed because the comment split can leave spaces next to the dash.
        // Input with no digit before the first dot throws NumberFormatException, and any fields
        // after the fourth are ignored.
        String[] parts = version.trim().split("\\.");
        int major = Integer.parseInt(parts[0]);
        int minor = 0;
        int patch = 0;
        int build = 0;
        if (parts.length > 1) {
            minor = Integer.parseInt(parts[1]);
            if (parts.length > 2) {
                patch = Integer.parseInt(parts[2]);
                if (parts.length > 3) {
                    build = Integer.parseInt(parts[3]);
                }
            }
        }
        return new int[]{major, minor, patch, build};
    }

    private static long getVersionNumber(int major, int minor, int patch, int build) {
        // The sum is done in long so that a major of 400 (4 x 10^15) does not overflow.
        return MAJOR_CONVERSION * major +
            MINOR_CONVERSION * minor +
            PATCH_CONVERSION * patch +
            BUILD_CONVERSION * build;
    }
}
