/*
 * Checks the TranDb table classes by querying rows by numeric id and by GUID. The tables covered
 * are sources, targets and their properties, transformations, project backups, Salesforce bulk
 * loads, users, groups and group members. The class opens one connection, clears and fills its own
 * tables on it, and shares it across all tests until it is closed after the last one.
 */
package org.alrania.integration.server.db.trandb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import org.alrania.integration.data.entity.id.IntegrationProjectId;
import org.alrania.integration.data.entity.id.SalesforceBulkLoadId;
import org.alrania.integration.data.entity.id.TransformationId;
import org.alrania.integration.server.TestDb;
import org.alrania.integration.server.accesscontrol.Group;
import org.alrania.integration.server.accesscontrol.User;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** S12: each table queried by id and by GUID. */
public class TranDbTablesTest {

	private static final TransformationId MAPPING = new TransformationId("0d000000-0000-4000-8000-000000000030");
	private static final IntegrationProjectId PROJECT = new IntegrationProjectId("0e000000-0000-4000-8000-000000000040");
	private static final SalesforceBulkLoadId LOAD = new SalesforceBulkLoadId("0f000000-0000-4000-8000-000000000050");
	/**
	 * These tables are filled only by this class. They are emptied first so a second run does not
	 * find duplicate rows.
	 */
	private static final String[] OWN_TABLES = { "sourcepropertiestab", "targetpropertiestab", "transformationstab_new",
			"guidsfortransformationstab", "projectbackuptab", "salesforcebulkloadstab", "guidsforsalesforcebulkloadstab" };
	/**
	 * The connection is static because the class-level setup and teardown also use it.
	 */
	private static Connection conn;

	@BeforeClass
	public static void rows() throws Exception {
		TestDb.loadSharedRows();
		conn = TestDb.tranDb();
		// Each delete gets its own statement, closed before the next one.
		for (String table : OWN_TABLES) {
			try (Statement st = conn.createStatement()) {
				st.executeUpdate("DELETE FROM " + table);
			}
		}
		TestDb.insert(conn, "sourcepropertiestab", 1, 10, "Encoding", "UTF-8");
		TestDb.insert(conn, "targetpropertiestab", 1, 20, "Mode", "append");
		// A column list in the table argument lets the row fill only those columns.
		TestDb.insert(conn, "transformationstab_new (transformation_id, transformation_name, target_text_doc)", 30, "Map", "5,6");
		TestDb.insert(conn, "guidsfortransformationstab", 30, MAPPING.toString());
		// Both backups share one timestamp, so only the file size tells them apart.
		Timestamp now = new Timestamp(System.currentTimeMillis());
		TestDb.insert(conn, "projectbackuptab", 1, PROJECT.toString(), TestDb.ALICE_GUID, now, 1234L, "v1", "p1.zip");
		TestDb.insert(conn, "projectbackuptab", 2, PROJECT.toString(), TestDb.ALICE_GUID, now, 99L, "v2", "p2.zip");
		TestDb.insert(conn, "salesforcebulkloadstab (salesforcebulkload_id, salesforcebulkload_name, recs_per_batch)", 50, "Accounts", 200);
		TestDb.insert(conn, "guidsforsalesforcebulkloadstab", 50, LOAD.toString());
	}

	@AfterClass
	public static void disconnect() throws Exception {
		conn.close();
	}

	@Test
	public void sourcesTargetsAndTheirProperties() throws Exception {
		// query takes either the numeric id or the GUID. Both must reach the same ORDERS row.
		assertEquals("Orders", new SourcesTab(conn).query(10).get_source_name());
		assertEquals(Integer.valueOf(21), new SourcesTab(conn).query(TestDb.ORDERS).get_port());
		// An id with no row gives null.
		assertNull(new SourcesTab(conn).query(99));
		assertEquals("Ledger", new TargetsTab(conn).query(TestDb.LEDGER).get_target_name());
		// Targets are looked up in their own table, so source id 10 finds no target.
		assertNull(new TargetsTab(conn).query(10));
		// Properties are found by the owner's id and the property name. An unknown name gives
		// null.
		assertEquals("UTF-8", new SourcePropertiesTab(conn).query(10, "Encoding"));
		assertNull(new SourcePropertiesTab(conn).query(10, "Other"));
		assertEquals("append", new TargetPropertiesTab(conn).query(20, "Mode"));
	}

	@Test
	public void transformationsBackupsAndBulkLoads() throws Exception {
		assertEquals("5,6", new TransformationsTab(conn).query(30).get_target_text_doc());
		assertEquals("Map", new TransformationsTab(conn).query(MAPPING).get_transformation_name());
		List<ProjectBackupTabRow> backups = new ProjectBackupTab(conn).selectBackupsForProject(PROJECT);
		assertEquals(2, backups.size());
		// The order of the backups is not fixed, so 1234 may be in either position.
		assertTrue(backups.get(0).get_filesize() == 1234L || backups.get(1).get_filesize() == 1234L);
		// A GUID that is not this project's finds no backups.
		assertTrue(new ProjectBackupTab(conn).selectBackupsForProject(new IntegrationProjectId(TestDb.ALICE_GUID)).isEmpty());
		assertEquals("Accounts", new SalesforceBulkLoadsTab(conn).query(50).get_salesforcebulkload_name());
		assertEquals(Integer.valueOf(200), new SalesforceBulkLoadsTab(conn).query(LOAD).get_recs_per_batch());
	}

	@Test
	public void usersGroupsAndMembers() throws Exception {
		UsersTab users = new UsersTab(conn);
		// The login "ALICE" matches the stored "alice", so the login match ignores case.
		assertEquals(new User(1, "alice"), users.getUser("ALICE", TestDb.password("alice")));
		// A wrong password gives null rather than an error.
		assertNull(users.getUser("alice", "wrong"));
		assertEquals("carol", users.getUser(3).getName());
		assertEquals("alice", users.query(TestDb.ALICE_GUID).get_login());
		assertEquals("Staff", new GroupsTab(conn).getGroup(2).getName());
		assertNull(new GroupsTab(conn).query(7));
		UserGroupTab userGroups = new UserGroupTab(conn);
		// carol belongs only to Staff.
		assertEquals(List.of(new Group(2, "Staff")), userGroups.getGroupsForUser(new User(3, "carol")));
		List<User> staff = userGroups.getMembers(new Group(2, "Staff"));
		// Staff has two members, and alice is one of them.
		assertEquals(2, staff.size());
		assertTrue(staff.contains(new User(1, "alice")));
		// dave is in no group, so looking him up by id gives an empty list.
		assertTrue(userGroups.getGroupsForUser(4).isEmpty());

		// isValidUser also accepts the login in another case. carol's valid login is not enough
		// for isValidAdminUser.
		assertTrue(TranDb.isValidUser(conn, "Carol", TestDb.password("carol")));
		assertFalse(TranDb.isValidAdminUser(conn, "carol", TestDb.password("carol")));
	}

	@Test
	public void aTableOpensItsOwnConnectionWhenGivenNone() throws Exception {
		// Built without a connection, the table opens its own on first use. The finally block
		// closes it.
		SourcesTab sources = new SourcesTab();
		try {
			assertEquals("Empty", sources.query(TestDb.EMPTY).get_source_name());
			assertTrue(sources.isOpen());
			// The lock is taken inside a transaction, and the rollback ends it before close.
			sources.getConnection().setAutoCommit(false);
			sources.lockTableForUpdate();
			sources.getConnection().rollback();
		} finally {
			sources.close();
		}
	}
}
