/*
 * Unchecked exception for zip and compression failures, carrying an optional message and an
 * optional underlying cause.
 */
package org.alrania.util.zip;

public class KongaZipException extends RuntimeException {

    public KongaZipException() {
    }

    public KongaZipException(String message) {
        super(message);
    }

    public KongaZipException(Throwable cause) {
        super(cause);
    }

    public KongaZipException(String message, Throwable cause) {
        super(message, cause);
    }

}
