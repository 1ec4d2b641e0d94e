package org.alrania.integration.server.db;

import org.alrania.db.DBConnectionInfo;
import org.alrania.integration.server.conf.ServerConfig;

/**
 * <p>
 * Provides information needed to connect to Konga databases.
 * </p>
 * <p>
 * This class always checks for optional values in the server configuration before choosing the defaults.
 * </p>
 * 
 */
public final class ServerDbInfo {

    public static final String TRAN_DB = "TranDb";
    public static final String MSG_DB = "MsgDb";
   
    /** Used for internal Konga entities. */
	public static final String I_DB = "IDb";
	
	
    /**
     * Every setting for all three databases is read from this one configuration section; only the
     * database name differs.
     */
    private static final String DBINFO_SECTION = "DbInfo";
    
    private static final String JDBC_DRIVER_CLASS_PROPERTY = "JdbcDriverClass";
    private static final String DEFAULT_JDBC_DRIVER_CLASS = "org.postgresql.Driver";
    private static final String JDBC_DRIVER_NAME_PROPERTY = "JdbcDriverName";
    private static final String DEFAULT_JDBC_DRIVER_NAME = "postgresql";
    

    /** Constructor. */
    private ServerDbInfo() {
    }

    /**
     * Gets the connection information for the given database.
     *
     * @param section the database name. One of the TRAN_DB, MSG_DB or I_DB constants.
     * @return a new DBConnectionInfo object.
     */
    public static DBConnectionInfo getDBConnectionInfo(final String section) {
    	// The driver class and driver name default separately, so overriding only one can leave a
    	// mismatched pair.
    	final String jdbcDriverClass = ServerConfig.getOption(DBINFO_SECTION, JDBC_DRIVER_CLASS_PROPERTY,DEFAULT_JDBC_DRIVER_CLASS);
    	final String jdbcDriverName = ServerConfig.getOption(DBINFO_SECTION, JDBC_DRIVER_NAME_PROPERTY, DEFAULT_JDBC_DRIVER_NAME);
    	
        final String server = ServerConfig.getOption(DBINFO_SECTION, "Server", "localhost");
        // Defaults to 5432, the standard PostgreSQL port, to match the PostgreSQL driver default.
        final int port = ServerConfig.getOption(DBINFO_SECTION, "Port", 5432);
        final String username = ServerConfig.getOption(DBINFO_SECTION, "User", "alrania");
        
		// An empty default means no password is sent unless one is configured.
		final String password = ServerConfig.getOption(DBINFO_SECTION, "Password", "");
        
        
        // The section argument becomes the database name, so each constant must match a real
        // database name on the server.
        return new DBConnectionInfo(jdbcDriverClass, jdbcDriverName, server, port, section, username, password);
    }

    /**
     * Gets the connection information for the transaction database.
     * @return a new DBConnectionInfo object.
     */
    public static DBConnectionInfo getTranDbConnectionInfo() {
        // Each call reads the configuration again, so changes made to it at runtime show up in
        // later calls.
        return getDBConnectionInfo(TRAN_DB);
    }
    
    /**
     * Gets the connection information for Konga's internal database.
     * @return a new DBConnectionInfo object.
     */
    public static DBConnectionInfo getIDbConnectionInfo() {
        return getDBConnectionInfo(I_DB);
    }

    /**
     * Gets the connection information for the message database.
     * @return a new DBConnectionInfo object.
     */
    public static DBConnectionInfo getMsgDbConnectionInfo() {
        return getDBConnectionInfo(MSG_DB);
    }
}
