/*
 * Fetches a single source row, either by numeric id from sourcestab or by GUID through
 * guidsforsourcesview, and returns it as a SourcesTabRow. Each query overload only binds its
 * placeholder in an anonymous executer. The private inner base ties the executer to this table and
 * supplies the empty row that selectSingleRow fills.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.alrania.integration.data.entity.id.SourceId;

public class SourcesTab extends TranDbTable {

	public SourcesTab() {
		this(null);
	}

	public SourcesTab(Connection conn) {
		super("sourcestab", conn);
	}

	public SourcesTabRow query(final int sourceId) throws SQLException {
		PreparedStatementExecuter<SourcesTabRow> executer = new PreparedStatementExecuterImpl() {
			@Override
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, sourceId);
			}
		};

		return executer.selectSingleRow("SELECT * FROM sourcestab WHERE source_id = ?");
	}

	public SourcesTabRow query(final SourceId sourceGuid) throws SQLException {
		PreparedStatementExecuter<SourcesTabRow> executer = new PreparedStatementExecuterImpl() {
			@Override
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The GUID is bound as its toString text; a null sourceGuid throws
				// NullPointerException here.
				stmt.setString(1, sourceGuid.toString());
			}
		};

		return executer.selectSingleRow("SELECT * FROM guidsforsourcesview WHERE guid = ?");
	}

	private abstract class PreparedStatementExecuterImpl extends PreparedStatementExecuter<SourcesTabRow> {

		public PreparedStatementExecuterImpl() {
			super(SourcesTab.this);
		}

		@Override
		protected SourcesTabRow createEmptyRow() {
			return new SourcesTabRow();
		}
	};
}
