/*
 * Checks that OperationDataElementManager stores each batch of data elements under one new session
 * id, one row per element. The rows are then read back with plain JDBC to check the stored text.
 */
package org.alrania.integration.server.data;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alrania.integration.server.TestDb;
import org.junit.Test;

public class OperationDataElementManagerTest {

	@Test
	public void oneSessionIdABatch() throws Exception {
		try (Connection conn = TestDb.tranDb()) {
			OperationDataElementManager manager = new OperationDataElementManager(conn);
			Map<String, DataElement> batch = new LinkedHashMap<>();
			batch.put("a", new DataElement(1));
			batch.put("b", new DataElement("two"));
			int session = manager.addDataElements(batch);
			// Each batch gets the next session id, one above the previous.
			assertEquals(session + 1, manager.addDataElements(batch));
			// An empty batch stores nothing and returns -1.
			assertEquals(-1, manager.addDataElements(new LinkedHashMap<String, DataElement>()));
			// Autocommit is still on after the calls, so the manager leaves the connection as it
			// found it.
			assertEquals(true, conn.getAutoCommit());

			try (PreparedStatement st = conn.prepareStatement(
					"SELECT dataelementname, stringvalue FROM operationdataelementtab WHERE sessionid = ? ORDER BY dataelementname")) {
				st.setInt(1, session);
				try (ResultSet rs = st.executeQuery()) {
					// The rows are ordered by name, so "a" comes first. Each value is stored as
					// type and text joined by a dot: 1 becomes "int.1" and "two" becomes
					// "string.two".
					rs.next();
					assertEquals("int.1", rs.getString(2));
					rs.next();
					assertEquals("b", rs.getString(1));
					assertEquals("string.two", rs.getString(2));
					assertEquals(false, rs.next());
				}
			}
		}
	}
}
