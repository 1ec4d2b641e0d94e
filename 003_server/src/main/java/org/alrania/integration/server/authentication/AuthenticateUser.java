/*
 * Checks user credentials, for ordinary users and for admin users, against the transaction
 * database through TranDb. Each check has two forms. One form opens a connection from
 * ServerDbInfo, passes it to the other form and closes it in a finally block. The other form runs
 * the query on a connection the caller supplies and leaves that connection open. Any SQLException
 * is printed and returned as false, so a database failure looks the same as rejected credentials.
 */
package org.alrania.integration.server.authentication;

import java.sql.Connection;
import java.sql.SQLException;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.server.db.ServerDbInfo;
import org.alrania.integration.server.db.trandb.TranDb;

public final class AuthenticateUser {

	/**
	 * This form owns the connection it opens; a caller that already holds a connection can use the
	 * three-argument form instead of opening a second one.
	 */
	public static boolean isValidUser(final String userName, final String password) {
		boolean result = false;
		
		// Starts as null so the finally block still reaches close when getConnection throws before
		// assigning it.
		Connection connection = null;
		try {
			connection = ServerDbInfo.getTranDbConnectionInfo().getConnection();
			result = isValidUser(userName, password, connection);
		} catch (final SQLException ex) {
			ex.printStackTrace();
		} finally {
			KongaDbUtils.close(connection);
		}
		
		return result;
	}
	
	public static boolean isValidUser(final String userName, final String password,
			                          final Connection connection) {
		boolean result = false;
		
		try {
			result = TranDb.isValidUser(connection, userName, password);
		} catch (final SQLException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
    public static boolean isValidAdminUser(final String userName, final String password) {
        boolean result = false;
        
        Connection connection = null;
        try {
            connection = ServerDbInfo.getTranDbConnectionInfo().getConnection();
            result = isValidAdminUser(userName, password, connection);
        } catch (final SQLException ex) {
            ex.printStackTrace();
        } finally {
            KongaDbUtils.close(connection);
        }
        
        return result;
    }
	
	public static boolean isValidAdminUser(final String userName, final String password,
			                               final Connection connection) {
		boolean result = false;
		
		try {
			result = TranDb.isValidAdminUser(connection, userName, password);
		} catch (final SQLException ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	
	
	/**
	 * private constructor - this is a non-instantiable class
	 */
	private AuthenticateUser() {
		// private constructor - this is a non-instantiable class
	}

}
