/*
 * Checks how DBConnectionInfo builds JDBC URLs in the plain and Oracle forms, that it connects
 * through TestDb's settings, and how it fails for a missing driver class or an unreachable server.
 */
package org.alrania.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

public class DBConnectionInfoTest {

	@Test
	public void urlForms() {
		// Host and port are present, so the URL has the //host:port/database form.
		assertEquals("jdbc:postgresql://db:5432/sales", new DBConnectionInfo("d", "postgresql", "db", 5432, "sales", "u", "p").getJdbcUrl());
		// An empty host with port 0 leaves only a slash before the database name.
		assertEquals("jdbc:postgresql:/sales", new DBConnectionInfo("d", "postgresql", "", 0, "sales", "u", "p").getJdbcUrl());
		DBConnectionInfo oracle = new DBConnectionInfo("d", "oracle:thin", "db", 1521, "ORCL", "u", "p");
		oracle.setOracle(true);
		// The Oracle form puts @host:port:database after the subprotocol.
		assertEquals("jdbc:oracle:thin:@db:1521:ORCL", oracle.getJdbcUrl());
	}

	@Test
	public void connectsWithTheDriverItLoads() throws SQLException {
		Connection connection = TestDb.info().getConnection(DBConnectionInfo.SUGGESTED_TIMEOUT_FOR_GET_CONNECTION);
		try {
			assertFalse(connection.isClosed());
		} finally {
			// Closed in finally so that a failed assertion does not leave the connection open.
			KongaDbUtils.close(connection);
		}
	}

	@Test
	public void missingDriverAndRetriesThatNeverConnect() {
		try {
			new DBConnectionInfo("no.such.Driver", "x", "", 0, "", "u", "p").loadDriver();
			throw new AssertionError("loaded a missing driver");
		} catch (DriverLoadingException expected) {
			// The message names the driver class that could not be found.
			assertEquals("Failed to load the driver no.such.Driver", expected.getMessage());
		}
		// port 1 on this machine has no server: every attempt fails, the last error is thrown
		DBConnectionInfo nobody = new DBConnectionInfo("org.postgresql.Driver", "postgresql", "localhost", 1, "x", "u", "p");
		try {
			// With no server answering, a SQLException is expected instead of a connection.
			nobody.getConnection(3);
			throw new AssertionError("connected to nothing");
		} catch (SQLException expected) {
		}
	}
}
