package org.alrania.util.version;

/**
 * Should be thrown when a syntactically incorrect version is found.
 */
public class IllegalVersionException extends Exception {

    /**
     * Creates an <code>IllegalVersionException</code> with the given message
     * but without an underlying cause.
     *
     * @param message the message to be attached to the exception
     */
    public IllegalVersionException(String message) {
        // Used for syntax errors that have no underlying exception.
        super(message);
    }

    /**
     * Creates an <code>IllegalVersionException</code> with the given message
     * and underlying cause.
     *
     * @param message the message to be attached to the exception
     * @param cause   the cause of the exception
     */
    public IllegalVersionException(String message, Throwable cause) {
        // Keeps the parsing failure as the cause, so the stack trace shows which field was
        // rejected.
        super(message, cause);
    }
}
