/*
 * Reads one property value for a source from sourcepropertiestab, keyed by source id and key name.
 * query binds both parameters into an anonymous executer, and the inner base supplies an
 * ItemPropertiesTabRow built with this table's id column names. The result of get_keyvalue is
 * returned, or null when no row comes back.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SourcePropertiesTab extends TranDbTable {

	public SourcePropertiesTab() {
		this(null);
	}

	public SourcePropertiesTab(Connection conn) {
		super("sourcepropertiestab", conn);
	}

	public String query(final int sourceId, final String keyName) throws SQLException {
		PreparedStatementExecuter<ItemPropertiesTabRow> executer = new PreparedStatementExecuterImpl() {
			@Override
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, sourceId);
				stmt.setString(2, keyName);
			}
		};

		ItemPropertiesTabRow in = executer.selectSingleRow("SELECT * FROM sourcepropertiestab WHERE source_id = ? AND keyname = ?");
		return (in != null) ? in.get_keyvalue() : null;
	}

	private abstract class PreparedStatementExecuterImpl extends PreparedStatementExecuter<ItemPropertiesTabRow> {

		public PreparedStatementExecuterImpl() {
			super(SourcePropertiesTab.this);
		}

		@Override
		protected ItemPropertiesTabRow createEmptyRow() {
			return new ItemPropertiesTabRow("sourceproperties_id", "source_id");
		}
	};
}
