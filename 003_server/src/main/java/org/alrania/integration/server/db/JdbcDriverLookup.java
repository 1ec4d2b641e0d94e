package org.alrania.integration.server.db;

import java.io.File;
import java.util.List;

/**
 * <p>
 * Provides information about the JDBC drivers that we support.
 * </p>
 *
 */
public interface JdbcDriverLookup {
    /**
     * Gets a list with the jar files of all known JDBC drivers.
     * @return the list containing the JDBC driver jar files.
     */
    List<File> getJarFiles();

	/**
     * Returns whether the given driver name is known.
     * @param driverName the name of the database.
     * @return true if the driver is known; false otherwise.
     */
    boolean isKnownDriver(String driverName);

	/**
	 * Gets the driver's fully qualified class name.
	 * @param driverName the name of the database.
     * @return The fully qualified driver class name.
	 * @throws JdbcDriverInfoException if no information is available about the given driver.
	 */
	String getDriverClassName(String driverName) throws JdbcDriverInfoException;
}
