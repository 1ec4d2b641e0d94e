/*
 * Runs ExternalApiSupport against the shared TranDb rows: a plain user's identity, permission
 * checks and id mapping, an administrator's rights, and the refusal of a wrong password.
 */
package org.alrania.integration.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.alrania.integration.data.access.Permission;
import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExternalApiSupportTest {

	@BeforeClass
	public static void rows() throws Exception {
		// Runs once for the class, so both tests see the same freshly loaded rows.
		TestDb.loadSharedRows();
	}

	@Test
	public void aCallForAUser() throws Exception {
		ExternalApiSupport support = ExternalApiSupport.forCall("alice", TestDb.password("alice"));
		try {
			assertFalse(support.isAdmin());
			assertEquals(1, support.getUser().getDatabaseId());
			// The login name matches regardless of case.
			assertTrue(support.isSameCredentials("ALICE", TestDb.password("alice")));
			assertTrue(support.hasPermission(TestDb.ORDERS, Permission.READ));
			support.verifyPermission(TestDb.ORDERS, Permission.READ);
			try {
				// Alice's row allows only bits 1 and 2, READ and WRITE. The refusal message names
				// the entity type, Source.
				support.verifyPermission(TestDb.ORDERS, Permission.DELETE);
				throw new AssertionError("alice may not delete");
			} catch (ServerAccessException expected) {
				assertEquals("The user alice does not have DELETE permission to the Source", expected.getMessage());
			}
			// The id mapper turns Ledger's GUID into its database id, 20.
			assertEquals(Long.valueOf(20), support.getIdMapper().getId(TestDb.LEDGER));
			support.dispose();
			// Permission checks still answer after dispose.
			assertTrue(support.hasPermission(TestDb.ORDERS, Permission.READ));
		} finally {
			// safeDispose accepts a support object that is already disposed.
			ExternalApiSupport.safeDispose(support);
		}
	}

	@Test
	public void adminsAndBadCredentials() throws Exception {
		ExternalApiSupport bob = ExternalApiSupport.forCall("bob", TestDb.password("bob"));
		// Bob is in group 0, Administrators, so he may delete Ledger with no permission row of his
		// own.
		assertTrue(bob.isAdmin());
		assertTrue(bob.hasPermission(TestDb.LEDGER, Permission.DELETE));
		bob.dispose();
		try {
			// A known user with another user's password is refused.
			ExternalApiSupport.forCall("alice", TestDb.password("bob"));
			throw new AssertionError("logged in with a wrong password");
		} catch (ServerAccessException expected) {
			assertEquals("Invalid user name and/or password.", expected.getMessage());
		}
	}
}
