/*
 * Loads a driver by class name with Class.forName, which runs its static initialisation, and
 * reports a missing class as DriverLoadingException.
 */
package org.alrania.db;

public class DefaultDriverLoader implements DriverLoader {
    @Override
    public void loadDriver(final String driverClass)
            throws DriverLoadingException {
        try {
            Class.forName(driverClass);
        } catch (final ClassNotFoundException e) {
            throw new DriverLoadingException(driverClass, e);
        }
    }
}
