package org.alrania.integration.server.services;

/**
 * The exception type for exceptional conditions encountered in restarting the
 * Alrania server.
 */
public class ServerServiceException extends Exception{

    /**
     * Use this form when there is no underlying exception to chain.
     */
    public ServerServiceException(String message) {
        super(message);
    }

    public ServerServiceException(Throwable cause) {
        super(cause);
    }

    public ServerServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
