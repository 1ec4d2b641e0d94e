package org.alrania.integration.server.db;

/**
 * Exception indicating an error while trying to communicate with the backend
 * database. This is a checked exception.
 */
public class ServerDbException extends Exception {

    /**
     * @param msg a detailed message describing the failure.
     */
    public ServerDbException(String msg) {
        // A checked exception, so every caller must declare or handle backend database failures.
        super(msg);
    }

    /**
     * @param cause the underlying exception.
     */
    public ServerDbException(Throwable cause) {
        super(cause);
    }

    /**
     * @param msg a detailed message describing the failure.
     * @param cause the underlying exception.
     */
    public ServerDbException(String msg, Throwable cause) {
        // Preferred when wrapping SQLException, so the database cause stays in the chain.
        super(msg, cause);
    }
}
