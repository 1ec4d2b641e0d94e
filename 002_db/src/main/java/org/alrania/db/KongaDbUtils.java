package org.alrania.db;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class KongaDbUtils {

	public static void isValidForWriting(Connection connection) throws SQLException {
		// Fails with IllegalStateException rather than SQLException when the connection is closed
		// or read-only.
		Preconditions.checkState(connection.isClosed() == false, "Connection is closed");
		Preconditions.checkState(connection.isReadOnly() == false, "Connection is read only!");
	}

	/**
	 * Closes the connection and commit (if commit = true).
	 * */
	public static boolean close(Connection connection, boolean commit) {
		if (connection == null) return true;

		boolean result = true;
		try {
			// Commit failure still leads to close; either failure makes the result false, and no
			// exception escapes.
			if (commit) {
				connection.commit();
			}
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
		} finally {
			try {
				connection.close();
			} catch (SQLException e) {
				result = false;
				e.printStackTrace();
			}
		}

		return result;
	}

	public static boolean close(Connection connection) {
		return close(connection, false);
	}

	public static boolean close(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	public static boolean close(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	public static boolean rollback(Connection connection) {
		boolean result = true;

		try {
			// Throws NullPointerException on a null connection, unlike close.
			connection.rollback();
		} catch (SQLException e) {
			result = false;
			System.err.println("WARNING: Rollback failed. " + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	public static int getSequenceID(final String sequence, final Connection conn) throws SQLException {
		Statement stm = null;
		ResultSet rs = null;

		try {
			stm = conn.createStatement();

			// The sequence name is built as "<sequence>_id_seq"; currval only works after nextval
			// was called on it in the same session.
			rs = stm.executeQuery("SELECT currval('" + sequence + "_id_seq')");

			if (rs.next()) {
				return rs.getInt(1);
			}

			throw new SQLException("Failed to get auto generated ID for " + sequence);

		} finally {
			close(rs);
			close(stm);
		}
	}

	/**
	 * This method will check if autocommit is <code>true</code> for input
	 * connection: <br/>
	 * If <code>true</code> an SQLException will be thrown.<br/>
	 * If <code>false</code> it will lock execute a
	 * "LOCK in share update exclusive mode" on the given <i>table</i> and then
	 * generate a "SELECT MAX(<i>column</i>) FROM <i>table</i>" and return the
	 * next value to be used for create a new item. <br/>
	 * 
	 * @param table
	 * @param column
	 * @param conn
	 * @return The next id for a new object
	 * @throws SQLException
	 */
	public static int getNextId(final String table, final String column, final Connection conn) throws SQLException {

		// The table lock only holds within a transaction.
		if (conn.getAutoCommit()) throw new SQLException("Cannot get the next id using a connection whith auto commit = true!");

		// The lock must come before MAX so that concurrent callers in other transactions cannot
		// read the same maximum until this transaction ends.
		lockTableForUpdate(table, conn);

		String query = "SELECT MAX(" + column + ") FROM " + table;
		Statement statement = null;
		ResultSet rs = null;

		try {
			statement = conn.createStatement();
			rs = statement.executeQuery(query);

			// MAX on an empty table is SQL NULL, which getInt reads as 0, so the first id is 1.
			if (rs.next()) return rs.getInt(1) + 1;

			throw new SQLException("This should not have happened but the sql statement\"" + query + "\" returned no result...");
		} finally {
			close(statement);
			close(rs);
		}
	}

	public static void lockTableForUpdate(String table, Connection conn) throws SQLException {
		Statement statement = conn.createStatement();
		try {
			// Table name is put directly into the SQL text, so it must be a valid identifier.
			statement.executeUpdate("LOCK " + table + " IN SHARE UPDATE EXCLUSIVE MODE");
		} finally {
			close(statement);
		}
	}

	/**
	 * This method retrieves the information from a MySQL db about Identity,
	 * using "SELECT last_insert_id()".
	 * 
	 * @param conn
	 * @return the last generated id
	 * @throws SQLException
	 */
	public static int getIdentity(Connection conn) throws SQLException {
		Statement stm = null;
		ResultSet rs = null;

		try {
			stm = conn.createStatement();
			rs = stm.executeQuery("SELECT last_insert_id()");

			if (rs.next()) {
				return rs.getInt(1);
			}

			throw new SQLException("Failed to get auto generated ID");

		} finally {
			close(rs);
			close(stm);
		}
	}

	public static int getIdentity(PreparedStatement psm) throws SQLException {
		ResultSet rs = null;
		try {
			// The statement itself must return the id in its first column of the first row.
			rs = psm.executeQuery();

			if (rs.next()) {
				return rs.getInt(1);
			}

			throw new SQLException("Failed to get auto generated ID from prepared statement.");

		} finally {
			close(rs);
		}
	}

	private KongaDbUtils() {
	}
}
