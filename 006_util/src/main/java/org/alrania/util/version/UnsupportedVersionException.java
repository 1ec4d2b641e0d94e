package org.alrania.util.version;

/**
 * Checked exception that indicates a {@link Version} which is not supported by some function.
 */
public final class UnsupportedVersionException extends Exception {

    /**
     * May be null when the version that was dealt with is not known.
     */
    private final Version version;

    /**
     * Creates an <code>UnsupportedVersionException</code>.
     * @param version may be null and should indicate the version that was dealt with
     */
    public UnsupportedVersionException(Version version) {
        // The message and cause are left null; only the version is recorded.
        this.version = version;
    }

    /**
     * Creates an <code>UnsupportedVersionException</code> with the given message and underlying cause.
     * @param version may be null and should indicate the version that was dealt with
     * @param message
     * @param cause
     */
    public UnsupportedVersionException(Version version, String message, Throwable cause) {
        super(message, cause);
        this.version = version;
    }

    /**
     * Creates an <code>UnsupportedVersionException</code> with the given message and no cause.
     * @param version may be null and should indicate the version that was dealt with
     * @param message
     */
    public UnsupportedVersionException(Version version, String message) {
        super(message);
        this.version = version;
    }

    /**
     * Creates an <code>UnsupportedVersionException</code> with a message to be derived from a cause.
     * @param version may be null and should indicate the version that was dealt with
     * @param cause
     */
    public UnsupportedVersionException(Version version, Throwable cause) {
        // The message is taken from the cause's own toString, as Exception does.
        super(cause);
        this.version = version;
    }

    /**
     * Returns the version of this exception or null.
     * @return may be null
     */
    public Version getVersion() {
        return this.version;
    }

}
