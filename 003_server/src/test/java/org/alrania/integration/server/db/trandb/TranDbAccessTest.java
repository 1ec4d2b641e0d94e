/*
 * Checks the access controller and the GUID mapper against the shared rows. The access cases cover
 * an owner, user and group rules where a denial outweighs an allow, a user with no rights, the
 * master user, and a member of group 0. The mapper cases cover lookups both ways, including
 * unknown values.
 */
package org.alrania.integration.server.db.trandb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.id.SourceId;
import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.accesscontrol.AccessController;
import org.alrania.integration.server.accesscontrol.User;
import org.alrania.integration.server.idmappings.GuidToIdDbMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** S6 and S8: the access controller and the GUID mapper on stored rows. */
public class TranDbAccessTest {

	/**
	 * These users match rows in the shared test data by id and name.
	 */
	private static final User ALICE = new User(1, "alice");
	private static final User CAROL = new User(3, "carol");
	private static final User DAVE = new User(4, "dave");
	private Connection conn;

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
	public void permissionsFromStoredRows() {
		AccessController controller = new AccessControllerFactory(conn).newController();
		assertTrue(controller.hasPermission(CAROL, TestDb.LEDGER, Permission.READ)); // the owner
		assertTrue(controller.hasPermission(CAROL, TestDb.LEDGER, Permission.DELETE));
		// alice has no rule on LEDGER, so even READ is refused.
		assertFalse(controller.hasPermission(ALICE, TestDb.LEDGER, Permission.READ));
		assertFalse(controller.hasPermission(ALICE, TestDb.ORDERS, Permission.WRITE)); // staff's denial over alice's allow
		assertTrue(controller.hasPermission(CAROL, TestDb.ORDERS, Permission.READ)); // staff's allow
		// dave belongs to no group and has no rules, so he is refused.
		assertFalse(controller.hasPermission(DAVE, TestDb.ORDERS, Permission.READ));
		// The user with id -1 is allowed everything.
		assertTrue(controller.hasPermission(new User(-1, "master"), TestDb.ORDERS, Permission.DELETE));
		assertTrue(controller.hasPermission(new User(2, "bob"), TestDb.ORDERS, Permission.DELETE)); // in group 0
		assertFalse(controller.hasPermission(ALICE, new SourceId("0a000000-0000-4000-8000-0000000000ff"), Permission.READ)); // no id
	}

	@Test
	public void guidsAndIdsBothWays() throws Exception {
		GuidToIdDbMapper mapper = new GuidToIdDbMapper(conn);
		// ORDERS maps to id 10, and target id 20 maps back to LEDGER.
		assertEquals(Long.valueOf(10), mapper.getId(TestDb.ORDERS));
		assertEquals(TestDb.LEDGER, mapper.getGuid(EntityType.Target, 20));
		assertNull(mapper.getId(new SourceId("0a000000-0000-4000-8000-0000000000ff")));
		// An unknown GUID or an unknown id gives null rather than an error.
		assertNull(mapper.getGuid(EntityType.Source, 99));
	}
}
