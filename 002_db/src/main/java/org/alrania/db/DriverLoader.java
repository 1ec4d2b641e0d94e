/*
 * Loads the named JDBC driver class, throwing DriverLoadingException on failure.
 */
package org.alrania.db;

public interface DriverLoader {
    void loadDriver(final String driverClass) throws DriverLoadingException;
}
