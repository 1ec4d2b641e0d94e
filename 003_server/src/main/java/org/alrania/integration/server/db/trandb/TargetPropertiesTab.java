/*
 * Reads one property value for a target from targetpropertiestab, keyed by target id and key name.
 * query binds both parameters into an anonymous executer, and the inner base supplies an
 * ItemPropertiesTabRow built with this table's id column names. The result of get_keyvalue is
 * returned, or null when no row comes back.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TargetPropertiesTab extends TranDbTable {

	public TargetPropertiesTab() {
		this(null);
	}

	public TargetPropertiesTab(Connection conn) {
		super("targetpropertiestab", conn);
	}

	public String query(final int sourceId, final String keyName) throws SQLException {
		PreparedStatementExecuter<ItemPropertiesTabRow> executer = new PreparedStatementExecuterImpl() {
			@Override
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The first placeholder is target_id, so sourceId is matched against target ids.
				stmt.setInt(1, sourceId);
				stmt.setString(2, keyName);
			}
		};

		ItemPropertiesTabRow in = executer.selectSingleRow("SELECT * FROM targetpropertiestab WHERE target_id = ? AND keyname = ?");
		return (in != null) ? in.get_keyvalue() : null;
	}

	private abstract class PreparedStatementExecuterImpl extends PreparedStatementExecuter<ItemPropertiesTabRow> {

		public PreparedStatementExecuterImpl() {
			super(TargetPropertiesTab.this);
		}

		@Override
		protected ItemPropertiesTabRow createEmptyRow() {
			return new ItemPropertiesTabRow("targetproperties_id", "target_id");
		}
	};
}
