package org.alrania.db;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * Configuration and generation for a database connection. Provides a safe way to
 * create connections; an attempt is made to load the driver if necessary
 * before the connection is returned.
 * 
 */
public class DBConnectionInfo {
    /**
     * Ten minutes expressed in milliseconds, for use with getConnection(long).
     */
    public static final long SUGGESTED_TIMEOUT_FOR_GET_CONNECTION = TimeUnit.MINUTES
            .toMillis(10);

    private final String driverClass;
    private final String subprotocol;
    private final String host;
    private final int port;
    private final String database;
    private final String user;
    private final String password;
    private DriverLoader driverLoader;
    private boolean oracle;

    /**
     * Instantiates a new DB connection info. JDBC driver name has to be given
     * in driverClass parameter else the driver will not be loaded correctly or
     * not at all. If the driver is incorrect or absent,
     * {@link java.sql.DriverManager#getConnection(String)} will throw and
     * exception.
     * 
     * @param driverClass
     *            an actual JDBC driver
     * @param subprotocol
     *            a subprotocol used to build up the connection sring.
     *            "jdbc:subProtocol://..."
     * @param host
     *            a host name
     * @param port
     *            a port number
     * @param database
     *            a database name
     * @param user
     *            a user name
     * @param password
     *            a password
     */
    public DBConnectionInfo(final String driverClass, final String subprotocol,
            final String host, final int port, final String database,
            final String user, final String password) {
        this.driverClass = driverClass;
        this.subprotocol = subprotocol;
        this.host = host;
        this.port = port;
        this.database = database;
        this.user = user;
        this.password = password;
        driverLoader = new DefaultDriverLoader();
    }

    /**
     * Gets the JDBC URL.
     * 
     * @return the jdbc url
     */
    public String getJdbcUrl() {
        // Oracle URLs use "@host:port:database" (the SID); other URLs use
        // "//host:port/database".
        return oracle ? createOracleUrl() : createNonOracleUrl();
    }

    private String createOracleUrl() {
        String url = "jdbc:" + subprotocol + ":";

        // Host and database must be non-null; empty values, and a port of zero or less, are left
        // out of the URL.
        if (host.length() > 0) {
            url += "@" + host;
        }

        if (port > 0) {
            url += ":" + Integer.toString(port);
        }

        if (database.length() > 0) {
            url += ":" + database;
        }

        return url;
    }

    private String createNonOracleUrl() {
        String url = "jdbc:" + subprotocol + ":";

        if (host.length() > 0) {
            url += "//" + host;
        }

        if (port > 0) {
            url += ":" + Integer.toString(port);
        }

        if (database.length() > 0) {
            url += "/" + database;
        }

        return url;
    }

    /**
     * Is the connection info for Oracle?
     * 
     * @param oracle
     */
    public void setOracle(final boolean oracle) {
        this.oracle = oracle;
    }

    public void setDriverLoader(final DriverLoader loader) {
        Preconditions.checkNotNull(loader, "loader");
        driverLoader = loader;
    }

    public void loadDriver() throws DriverLoadingException {
        driverLoader.loadDriver(driverClass);
    }

    /**
     * Creates a new connection with the configured information.
     * 
     * @return the connection
     * @throws SQLException
     *             the SQL exception
     */
    public Connection getConnection() throws SQLException {
        try {
            loadDriver();
        } catch (DriverLoadingException e) {
            // A load failure is only logged; DriverManager may still find an already registered
            // driver, otherwise getConnection throws SQLException.
            e.printStackTrace();
        }
        return DriverManager.getConnection(getJdbcUrl(), user,
                password);
    }

    /**
     * Gets a connection with retry mechanism. This is useful when the database
     * is not yet ready to respond to connections.
     * <p>
     * It makes min(timeout, 200) attempts, but at least one. If it does not
     * get a connection, the last SQL exception thrown is itself thrown.
     * </p>
     * <p>
     * Note The thread will be put on <b>wait</b>. Be carefull when using this.
     * </p>
     * 
     * @param timeout
     *            the timeout in milliseconds. The attempts are spread evenly
     *            over this time.
     * @return a connection
     * @throws SQLException
     *             in case, after all attempts at creating the connection, the
     *             connection interface cannot provide a valid connection.
     */
    public Connection getConnection(final long timeout) throws SQLException {
        // Attempts are capped at 200 and floored at 1, so a timeout of 0 or less still tries once;
        // for example a timeout of 50 gives 50 attempts spaced 1 ms apart.
        final long numberOfAttemps = Math.max(Math.min(timeout, 200), 1);
        SQLException lastException = null;
        for (int i = 0; i < numberOfAttemps; ++i) {
            try {
                // Connection is Ok, return it.
                return getConnection();
            } catch (final SQLException e) {
                // Connection was not Ok, wait timeout / number of attemps.
                if (i % 10 == 0) {
                    // Logs on every tenth failure; the estimate is the remaining share of the
                    // timeout in seconds, e.g. 10000 ms at attempt 100 of 200 prints "5".
                    System.err.println("Waiting for database at "
                            + getJdbcUrl()
                            + " to respond. "
                            + "Will wait for another "
                            + new DecimalFormat("#.##").format(timeout
                                    * (1.0 - (float) i / numberOfAttemps) / 1000.0)
                            + " s. " + "Last error was: " + e.getMessage());
                }

                try {
                    // Sleep for timeout / number of attempts.
                    Thread.sleep(timeout / numberOfAttemps);
                } catch (final InterruptedException e1) {
                    // Restores the interrupt flag, so later sleeps in this loop throw again
                    // immediately and remaining attempts run without waiting.
                    Thread.currentThread().interrupt();
                    e1.printStackTrace();
                }
                lastException = e;
            }

        }
        if (lastException == null) {
            // Reached only if no attempt ran, which the floor of one attempt rules out.
            lastException = new SQLException("Unkown Error.");
        }
        // Throws last SQL exception in case we did not get a valid connection.
        throw lastException;
    }

}
