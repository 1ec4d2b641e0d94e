/*
 * Checks that LocationPasswordLookup returns stored source and target passwords in plain text, and
 * rejects ids that are not GUIDs. It also checks that, once access control is on, it refuses users
 * without rights on the source. The shared rows are loaded once for the class, and each test gets
 * its own connection.
 */
package org.alrania.integration.server.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;

import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.alrania.integration.server.accesscontrol.User;
import org.alrania.integration.server.db.trandb.AccessControllerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LocationPasswordLookupTest {

	private Connection conn;

	/**
	 * Loading the shared rows once per class is enough, because these tests only read them.
	 */
	@BeforeClass
	public static void rows() throws Exception {
		TestDb.loadSharedRows();
	}

	@Before
	public void connect() throws Exception {
		conn = TestDb.tranDb();
	}

	@After
	public void disconnect() throws Exception {
		conn.close();
	}

	@Test
	public void storedPasswordsComeBackInPlainText() throws Exception {
		LocationPasswordLookup lookup = new LocationPasswordLookup(conn);
		// When a source id is given, the source's password comes back even though a target id is
		// also given.
		assertEquals("src-secret", lookup.lookupPassword(TestDb.ORDERS.toString(), TestDb.LEDGER.toString()));
		// With no source id, the target's password is used.
		assertEquals("tgt-secret", lookup.lookupPassword(null, TestDb.LEDGER.toString()));
		// A known source with no stored password gives null, and so does a GUID that matches no
		// source.
		assertNull(lookup.lookupPassword(TestDb.EMPTY, null));
		assertNull(lookup.lookupPassword("0a000000-0000-4000-8000-0000000000ff", null));
	}

	@Test
	public void badIdsAndMissingRights() throws Exception {
		LocationPasswordLookup lookup = new LocationPasswordLookup(conn);
		// Text that is not a GUID, a target that is not a GUID, and no ids at all each throw
		// ServerDbException.
		for (String[] ids : new String[][] { { "not a guid", null }, { null, "x" }, { null, null } }) {
			try {
				lookup.lookupPassword(ids[0], ids[1]);
				throw new AssertionError("looked up " + ids[0] + "/" + ids[1]);
			} catch (ServerDbException expected) {
			}
		}
		// carol has read rights on ORDERS through her group. Here the lookup takes the id object
		// rather than its text.
		lookup.enableAccessControl(new User(3, "carol"), new AccessControllerFactory(conn).newController());
		assertEquals("src-secret", lookup.lookupPassword(TestDb.ORDERS, null));
		// Swapping in dave replaces the earlier user and controller, so the same lookup is now
		// refused.
		lookup.enableAccessControl(new User(4, "dave"), new AccessControllerFactory(conn).newController());
		try {
			lookup.lookupPassword(TestDb.ORDERS, null);
			throw new AssertionError("dave read the password");
		} catch (ServerAccessException expected) {
			// The message names the user and the kind of entity refused.
			assertEquals("The Alrania user dave does not have sufficient permissions to access this Source.", expected.getMessage());
		}
	}
}
