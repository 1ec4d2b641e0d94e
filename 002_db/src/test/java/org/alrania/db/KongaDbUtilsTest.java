/*
 * Runs KongaDbUtils against the test database, using an items table that is dropped and recreated
 * before each test so its serial id starts again at 1. The tests cover next-id lookup under a
 * table lock, sequence and identity values, the write check, isolation levels, and converting rows
 * to string arrays with a row limit.
 */
package org.alrania.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class KongaDbUtilsTest {

	private Connection conn;

	@Before
	public void connect() throws SQLException {
		conn = TestDb.info().getConnection();
		Statement st = conn.createStatement();
		// Dropping and recreating the table resets the serial, so the identity and sequence values
		// start at 1.
		st.executeUpdate("DROP TABLE IF EXISTS items");
		st.executeUpdate("CREATE TABLE items (id serial PRIMARY KEY, name varchar(20) NOT NULL, note text)");
		KongaDbUtils.close(st);
	}

	@After
	public void disconnect() {
		KongaDbUtils.close(conn);
	}

	@Test
	public void nextIdUnderTheTableLock() throws SQLException {
		try {
			// In auto-commit mode the lock fails with SQLException; turning auto-commit off below
			// makes it work.
			KongaDbUtils.getNextId("items", "id", conn);
			throw new AssertionError("no lock outside a transaction");
		} catch (SQLException expected) {
		}
		conn.setAutoCommit(false);
		// The empty table gives 1; once a row holds id 41, the next id is 42.
		assertEquals(1, KongaDbUtils.getNextId("items", "id", conn));
		conn.createStatement().executeUpdate("INSERT INTO items (id, name) VALUES (41, 'a')");
		assertEquals(42, KongaDbUtils.getNextId("items", "id", conn));
		assertTrue(KongaDbUtils.rollback(conn));
		// The rollback removed row 41, so the next id is back to 1.
		assertEquals(1, KongaDbUtils.getNextId("items", "id", conn));
		assertTrue(KongaDbUtils.close(conn, true));
		assertTrue(conn.isClosed());
	}

	@Test
	public void sequenceAndIdentityValues() throws SQLException {
		PreparedStatement insert = conn.prepareStatement("INSERT INTO items (name) VALUES ('a') RETURNING id");
		// RETURNING id hands back the serial value of the first row, 1.
		assertEquals(1, KongaDbUtils.getIdentity(insert));
		KongaDbUtils.close(insert);
		assertEquals(1, KongaDbUtils.getSequenceID("items", conn));
		KongaDbUtils.isValidForWriting(conn);
		conn.setReadOnly(true);
		try {
			// A read-only connection fails the write check with IllegalStateException.
			KongaDbUtils.isValidForWriting(conn);
			throw new AssertionError("read-only connection passed");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void isolationLevels() throws SQLException {
		TransactionIsolationLevel.SERIALIZABLE.apply(conn);
		assertEquals(TransactionIsolationLevel.SERIALIZABLE, TransactionIsolationLevel.fromCode(conn.getTransactionIsolation()));
		TransactionIsolationLevel.DEFAULT.apply(conn);
		// Applying DEFAULT leaves the current level, still SERIALIZABLE.
		assertEquals(TransactionIsolationLevel.SERIALIZABLE, TransactionIsolationLevel.fromCode(conn.getTransactionIsolation()));
		// An unknown code such as 99 maps to DEFAULT.
		assertEquals(TransactionIsolationLevel.DEFAULT, TransactionIsolationLevel.fromCode(99));
	}

	@Test
	public void rowsToStringsUpToTheLimit() throws SQLException {
		conn.createStatement().executeUpdate("INSERT INTO items (name, note) VALUES ('a', 'x'), ('b', NULL), ('c', 'z')");
		ResultSet rs = conn.createStatement().executeQuery("SELECT name, note FROM items ORDER BY id");
		ResultSetToStringArrayConverter converter = new ResultSetToStringArrayConverter();
		// Only two of the three rows are read; the NULL note in row b comes back as a null array
		// entry.
		converter.setMaxNumberOfRows(2);
		List<String[]> rows = converter.convertAll(rs);
		assertEquals(2, rows.size());
		assertArrayEquals(new String[] { "b", null }, rows.get(1));
		// the row past the limit was not consumed
		assertEquals(List.of("c", "z"), new ResultSetToStringListConverter().convert(rs));
		// Row c was read above, so the result set is at its end and convert returns null.
		assertNull(converter.convert(rs));
		KongaDbUtils.close(rs);
	}
}
