/*
 * Fills the test TranDb with the rows that the CSVText and HtmlFormEncoderPlugin tests query. It
 * empties four tables, then inserts operations, chain links, transformations and document field
 * definitions. load does its work at most once while the class stays loaded, so tests that call it
 * before every test or every class share one set of rows.
 */
package org.alrania.plugin.pipeline.system;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.alrania.integration.server.db.ServerDbInfo;

/**
 * Operations with text structures in the test TranDb (ALRANIA_HOME comes from
 * scripts/with-db.sh):
 * <ul>
 * <li>100 runs transformation 101, chained to 102, whose target documents are "7,8"; document
 * 7 has the flat fields name, city and note;</li>
 * <li>200 has a nested field, 300 no fields, 400 no target document; 500 is no operation.</li>
 * </ul>
 */
final class TranDbRows {
	/**
	 * Set only after every insert has succeeded, so a load that throws is tried again on the next
	 * call.
	 */
	private static boolean loaded;

	/**
	 * synchronized guards the flag, so two callers cannot both run the load.
	 */
	static synchronized void load() throws SQLException {
		if (loaded) {
			return;
		}
		try (Connection c = ServerDbInfo.getTranDbConnectionInfo().getConnection()) {
			// Existing rows are deleted first, so every load starts from the same data.
			for (String table : new String[] { "operationstab", "transformationchainlinkstab", "transformationstab_new", "document_definitionstab" }) {
				try (Statement st = c.createStatement()) {
					st.executeUpdate("DELETE FROM " + table);
				}
			}
			insert(c, "operationstab", 100, 101);
			insert(c, "operationstab", 200, 201);
			insert(c, "operationstab", 300, 301);
			insert(c, "operationstab", 400, 401);
			insert(c, "transformationchainlinkstab", 100, 101, 102);
			// When a column list follows the table name, the values fill only those columns;
			// transformation 401 gets no target document.
			insert(c, "transformationstab_new (transformation_id, target_text_doc)", 101, "9");
			insert(c, "transformationstab_new (transformation_id, target_text_doc)", 102, "7,8");
			insert(c, "transformationstab_new (transformation_id, target_text_doc)", 201, "20");
			insert(c, "transformationstab_new (transformation_id, target_text_doc)", 301, "30");
			insert(c, "transformationstab_new (transformation_id)", 401);
			insert(c, "document_definitionstab", 7, 1, "name", 0);
			insert(c, "document_definitionstab", 7, 2, "city", 0);
			insert(c, "document_definitionstab", 7, 3, "note", 0);
			// Document 9 is what transformation 101 targets. Its field wrong must not appear,
			// because CSVTextTest expects the fields of document 7 from transformation 102.
			insert(c, "document_definitionstab", 9, 1, "wrong", 0);
			insert(c, "document_definitionstab", 20, 1, "order", 0);
			// This row has 1 in the last column where every other field row has 0; it belongs to
			// document 20, the structure operation 200 must reject.
			insert(c, "document_definitionstab", 20, 2, "line", 1);
		}
		loaded = true;
	}

	/**
	 * Builds one placeholder per value, so into must name a table, or a column list, that matches
	 * the values in count and order.
	 */
	private static void insert(Connection c, String into, Object... values) throws SQLException {
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < values.length; i++) {
			marks.append(", ?");
		}
		try (PreparedStatement st = c.prepareStatement("INSERT INTO " + into + " VALUES (" + marks + ")")) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameter indexes count from 1.
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		}
	}

	private TranDbRows() {
	}
}
