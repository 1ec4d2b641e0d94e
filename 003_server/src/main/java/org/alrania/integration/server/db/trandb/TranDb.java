/*
 * Checks login credentials against UsersTab with two static queries on a caller-supplied
 * connection, which stays open. Each method closes its ResultSet and statement in finally.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrania.db.KongaDbUtils;

public class TranDb {


	/**
	 * Checks whether the user is an admin with the given password by querying TranDB.
	 * 
	 * @return Whether or not the user is an admin
	 */
	public static boolean isValidAdminUser(Connection conn, String username, String password) throws SQLException {
	
		// Login matches case-insensitively and Password exactly. The admin part also needs a
		// User_GroupTab row with Group_ID 0.
		String queryAsAdmin = "SELECT UsersTab.User_Id FROM UsersTab JOIN User_GroupTab " +
				"ON UsersTab.User_ID = User_GroupTab.User_ID WHERE LOWER(Login) = LOWER(?"
				+ ") AND Password = ? " + "AND Group_ID = " + 0 + " ";
		
		// The UNION part also accepts the user whose User_Id is -1, with no group row required.
		String queryAsMasterAdmin = "UNION SELECT User_Id FROM UsersTab WHERE LOWER(Login) = LOWER(?"
				+ ") AND Password = ? " + "AND User_Id = " + -1;
		
		String query = queryAsAdmin + queryAsMasterAdmin;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, username);
			stmt.setString(2, password);
			// Placeholders 3 and 4 repeat the credentials for the UNION part.
			stmt.setString(3, username);
			stmt.setString(4, password);
			rs = stmt.executeQuery();

			return rs.next();
			
		} finally {
			KongaDbUtils.close(rs);
			KongaDbUtils.close(stmt);
		}
		
	}
	
	public static boolean isValidUser(Connection conn, String username, String password) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement("SELECT Password FROM UsersTab WHERE LOWER(Login) = ?");
			// toLowerCase uses the default locale, and a null username throws
			// NullPointerException.
			stmt.setString(1, username.toLowerCase());

			rs = stmt.executeQuery();

			// Only the first matching row is checked, even if several logins differ only in case.
			if (!rs.next()) {
				return false;
			}

			final String dbPass = rs.getString(1);
			if (password != null) {
				return password.equals(dbPass);
			} else {
				// With a null password, the check passes only when the stored Password was SQL
				// NULL.
				return rs.wasNull();
			}
		} finally {
			KongaDbUtils.close(rs);
			KongaDbUtils.close(stmt);
		}
	}
}
