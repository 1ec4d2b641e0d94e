package org.alrania.integration.server.db;

/**
 * Signals an error while looking up information
 * about JDBC drivers.
 *
 */
public class JdbcDriverInfoException extends Exception {

    /**
     * Constructor
     * @param message a detailed message describing the failure.
     */
    public JdbcDriverInfoException(String message) {
        // Checked, so callers of getDriverClassName must handle an unknown driver name.
        super(message);
    }

    /**
     * Constructor
     * @param cause the underlying exception.
     */
    public JdbcDriverInfoException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor
     * @param message a detailed message describing the failure.
     * @param cause the underlying exception.
     */
    public JdbcDriverInfoException(String message, Throwable cause) {
        // Keeps both the message and the cause, so the original stack trace stays reachable.
        super(message, cause);
    }
}
