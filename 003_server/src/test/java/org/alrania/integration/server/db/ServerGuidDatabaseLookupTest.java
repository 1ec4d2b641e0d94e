/*
 * Checks that the server GUID is read from the ServerGUID key in the key-value table, and that an
 * unset key gives a configuration error. It also checks that the table keeps long values apart
 * from short ones.
 */
package org.alrania.integration.server.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;

import org.alrania.integration.common.server.ServerGuid;
import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.db.trandb.KeyValuesTab;
import org.alrania.integration.server.exception.ServerConfigurationException;
import org.junit.Test;

public class ServerGuidDatabaseLookupTest {

	private static final String GUID = "1a000000-0000-4000-8000-000000000001";

	@Test
	public void theServerGuidIsKeptAsAKeyValue() throws Exception {
		try (Connection conn = TestDb.tranDb()) {
			KeyValuesTab keyValues = new KeyValuesTab(conn);
			// Removing the key first makes sure the failure case is tested whatever earlier runs
			// left.
			keyValues.removeKey("ServerGUID");
			try {
				new ServerGuidDatabaseLookup(conn).lookupGuid();
				throw new AssertionError("found a GUID that was never set");
			} catch (ServerConfigurationException expected) {
				assertEquals("The ServerGUID has not been set in the backend database.", expected.getMessage());
			}
			// Setting the key twice leaves only the second value, which is the one lookupGuid
			// returns.
			keyValues.setKeyValue("ServerGUID", "1a000000-0000-4000-8000-000000000000");
			keyValues.setKeyValue("ServerGUID", GUID);
			assertEquals(new ServerGuid(GUID), new ServerGuidDatabaseLookup(conn).lookupGuid());

			// A long value is not seen by the short-value read, which returns null.
			keyValues.setLongKeyValue("Notes", "long text");
			assertEquals("long text", keyValues.getLongValueForKey("Notes"));
			assertNull(keyValues.getValueForKey("Notes"));
			// removeKey also clears the long value.
			keyValues.removeKey("Notes");
			assertNull(keyValues.getLongValueForKey("Notes"));
		}
	}
}
