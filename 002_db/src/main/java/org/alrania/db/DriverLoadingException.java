/*
 * Unchecked failure to load a named driver class, with an optional cause.
 */
package org.alrania.db;

public class DriverLoadingException extends RuntimeException {
    public DriverLoadingException(final String driverClass) {
        this(driverClass, null);
    }

    public DriverLoadingException(final String driverClass, final Exception ex) {
        super("Failed to load the driver " + driverClass, ex);
    }
}
