/*
 * Checks how MsgDb stores an incoming process message and its data elements, one column per value
 * type. It also covers moving over-long text to a separate table, clearing the executing flag of
 * one message, and refusing a read-only connection. The stored values are read back with plain
 * JDBC.
 */
package org.alrania.integration.server.db.msgdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.data.DataElement;
import org.apache.commons.lang.StringUtils;
import org.junit.Test;

public class MsgDbTest {

	/**
	 * Binds the message id to the first placeholder and the element name to the second. Returns
	 * the first column of the first row, or null when no row matches.
	 */
	private static String value(Connection conn, String sql, long msgId, String name) throws Exception {
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setLong(1, msgId);
			st.setString(2, name);
			try (ResultSet rs = st.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	@Test
	public void messagesAndTheirDataElements() throws Exception {
		try (Connection conn = TestDb.msgDb()) {
			MsgDb msgDb = new MsgDb(conn);
			long first = msgDb.insertIncomingProcessMsg("Project", "7", "1b000000-0000-4000-8000-000000000007", "In", "Out", 1, 5);
			// Message ids are handed out in order, so the second insert is one above the first.
			long id = msgDb.insertIncomingProcessMsg("Project", "7", "1b000000-0000-4000-8000-000000000007", "In", "Out", 1, 5);
			assertEquals(first + 1, id);

			// Each value lands in the column for its type: ints in intvalue, doubles in
			// doublevalue, text in stringvalue.
			msgDb.insertProcessDataElement(id, "count", new DataElement(42));
			msgDb.insertProcessDataElement(id, "ratio", new DataElement(0.25));
			msgDb.insertProcessDataElement(id, "flag", new DataElement(true));
			// The apostrophe must come back unchanged, so the value is bound rather than pasted
			// into the SQL.
			msgDb.insertProcessDataElement(id, "name", new DataElement("it's"));
			// Text of 7001 characters is not kept in dataelementtab.stringvalue, which stays null.
			// It goes in full into dataelementtexttab.
			String longText = StringUtils.repeat("x", 7001);
			msgDb.insertProcessDataElement(id, "long", new DataElement(longText));

			String byName = "SELECT %s FROM dataelementtab WHERE msgid = ? AND dataelementname = ?";
			assertEquals("42", value(conn, String.format(byName, "intvalue"), id, "count"));
			assertEquals("0.25", value(conn, String.format(byName, "doublevalue"), id, "ratio"));
			// A boolean is stored as 1 in intvalue, and its datatype column says "bool".
			assertEquals("1", value(conn, String.format(byName, "intvalue"), id, "flag"));
			assertEquals("bool", value(conn, String.format(byName, "datatype"), id, "flag"));
			assertEquals("it's", value(conn, String.format(byName, "stringvalue"), id, "name"));
			assertEquals(null, value(conn, String.format(byName, "stringvalue"), id, "long"));
			assertEquals(longText, value(conn, "SELECT stringvalue FROM dataelementtexttab WHERE msgid = ? AND dataelementname = ?", id, "long"));

			String flag = "SELECT isexecuting FROM incomingmsgtab WHERE msgid = ? AND locations = ?";
			// A new message starts with isexecuting 1. The locations column holds text formed from
			// the two location names.
			assertEquals("1", value(conn, flag, id, "{In;0;Out;0;}"));
			// Only the named message is cleared, and the first message still reads 1.
			msgDb.flagMessageForExecution(id);
			assertEquals("0", value(conn, flag, id, "{In;0;Out;0;}"));
			assertEquals("1", value(conn, flag, first, "{In;0;Out;0;}"));
		}
	}

	@Test
	public void aReadOnlyConnectionIsRefused() throws Exception {
		try (Connection conn = TestDb.msgDb()) {
			// The constructor checks the connection, so a read-only one fails at once with a
			// message containing "read only".
			conn.setReadOnly(true);
			try {
				new MsgDb(conn);
				throw new AssertionError("took a read-only connection");
			} catch (IllegalStateException expected) {
				assertTrue(expected.getMessage().contains("read only"));
			}
		}
	}
}
