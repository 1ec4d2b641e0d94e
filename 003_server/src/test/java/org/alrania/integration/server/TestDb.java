package org.alrania.integration.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.alrania.integration.data.entity.id.SourceId;
import org.alrania.integration.data.entity.id.TargetId;
import org.alrania.integration.server.crypto.Crypto;
import org.alrania.integration.server.db.ServerDbInfo;
import org.alrania.util.crypto.DigestUtils;

/**
 * Connections to the test TranDb and MsgDb, and the rows that the database tests share:
 * <ul>
 * <li>users alice (1), bob (2, in the administrators' group 0), carol (3), dave (4) and the master
 * admin (-1); alice and carol are in the group staff (2);</li>
 * <li>the source Orders (10) with an encrypted password, the source Empty (11) without one, and
 * the target Ledger (20);</li>
 * <li>on Orders alice is allowed READ and WRITE, staff is allowed READ and denied WRITE; carol
 * owns Ledger.</li>
 * </ul>
 * A user's password is the MD5 of its name followed by "-pw".
 */
public final class TestDb {
	/**
	 * The last digits of each GUID match the database id its row gets below, e.g. ORDERS ends in
	 * 10.
	 */
	public static final SourceId ORDERS = new SourceId("0a000000-0000-4000-8000-000000000010");
	public static final SourceId EMPTY = new SourceId("0a000000-0000-4000-8000-000000000011");
	public static final TargetId LEDGER = new TargetId("0b000000-0000-4000-8000-000000000020");
	public static final String ALICE_GUID = "0c000000-0000-4000-8000-000000000001";

	/**
	 * Every table that loadSharedRows fills must be listed here, or rows from an earlier run stay
	 * beside the new ones.
	 */
	private static final String[] TABLES = { "userstab", "groupstab", "user_grouptab", "guidsforuserstab", "sourcestab",
			"guidsforsourcestab", "targetstab", "guidsfortargetstab", "userpermissionsforsourcestab",
			"grouppermissionsforsourcestab", "userpermissionsfortargetstab", "grouppermissionsfortargetstab" };

	public static String password(String user) {
		// The MD5 hex of e.g. "alice-pw". The rows store this value and the tests send it, so both
		// sides use the same string.
		return DigestUtils.getMd5DigestAsHexString(user + "-pw");
	}

	public static Connection tranDb() throws SQLException {
		// Setting up the home first makes ALRANIA_HOME and an alrania.conf with [DbInfo] exist
		// before ServerDbInfo reads them.
		TestHome.get();
		return ServerDbInfo.getTranDbConnectionInfo().getConnection();
	}

	public static Connection msgDb() throws SQLException {
		TestHome.get();
		return ServerDbInfo.getMsgDbConnectionInfo().getConnection();
	}

	/**
	 * Empties the shared tables and fills them with the rows above.
	 */
	public static void loadSharedRows() throws Exception {
		try (Connection c = tranDb()) {
			for (String table : TABLES) {
				try (Statement st = c.createStatement()) {
					st.executeUpdate("DELETE FROM " + table);
				}
			}
			// All users get the same insert time.
			Timestamp now = new Timestamp(System.currentTimeMillis());
			// -1 is the master admin, who sits in no group.
			Object[][] users = { { 1, "alice" }, { 2, "bob" }, { 3, "carol" }, { 4, "dave" }, { -1, "master" } };
			for (Object[] user : users) {
				insert(c, "userstab (user_id, login, password, inserttime)", user[0], user[1], password((String) user[1]), now);
			}
			// Without a column list the values must follow the table's column order; the same
			// holds for the other guids tables and the permission tables.
			insert(c, "guidsforuserstab", 1, ALICE_GUID);
			insert(c, "groupstab (group_id, group_name)", 0, "Administrators");
			insert(c, "groupstab (group_id, group_name)", 2, "Staff");
			// Row 1 puts bob (2) in Administrators (0); rows 2 and 3 put alice (1) and carol (3)
			// in Staff (2).
			insert(c, "user_grouptab (user_groupid, user_id, group_id)", 1, 2, 0);
			insert(c, "user_grouptab (user_groupid, user_id, group_id)", 2, 1, 2);
			insert(c, "user_grouptab (user_groupid, user_id, group_id)", 3, 3, 2);
			// The source password is stored encrypted, as the server expects to read it.
			insert(c, "sourcestab (source_id, source_name, password, port)", 10, "Orders", Crypto.encryptString("src-secret"), 21);
			// No password is given, so Empty's password column keeps its default.
			insert(c, "sourcestab (source_id, source_name)", 11, "Empty");
			insert(c, "guidsforsourcestab", 10, ORDERS.toString());
			insert(c, "guidsforsourcestab", 11, EMPTY.toString());
			insert(c, "targetstab (target_id, target_name, password)", 20, "Ledger", Crypto.encryptString("tgt-secret"));
			insert(c, "guidsfortargetstab", 20, LEDGER.toString());
			// Orders (10), alice (1): allow 1 | 2 is READ and WRITE, deny 0 is nothing.
			insert(c, "userpermissionsforsourcestab", 10, 1, 1 | 2, 0);
			// Orders (10), Staff (2): allow 1 is READ, deny 2 is WRITE.
			insert(c, "grouppermissionsforsourcestab", 10, 2, 1, 2);
			// Ledger (20), carol (3): allow 32 is OWNER.
			insert(c, "userpermissionsfortargetstab", 20, 3, 32, 0);
		}
	}

	/**
	 * Inserts one row, e.g. insert(c, "groupstab (group_id, group_name)", 2, "Staff").
	 */
	public static void insert(Connection c, String into, Object... values) throws SQLException {
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// e.g. three values give "?, ?, ?".
			marks.append(i == 0 ? "?" : ", ?");
		}
		// into goes into the SQL text as written; only the values are bound as parameters.
		try (PreparedStatement st = c.prepareStatement("INSERT INTO " + into + " VALUES (" + marks + ")")) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters count from 1.
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		}
	}

	private TestDb() {
	}
}
