/*
 * Fetches a single target row, either by numeric id from targetstab or by GUID through
 * guidsfortargetsview, and returns it as a TargetsTabRow. Each overload only binds its placeholder
 * in an anonymous executer. The private inner base links the executer to this table and supplies
 * the empty row that selectSingleRow fills.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.alrania.integration.data.entity.id.TargetId;

public class TargetsTab extends TranDbTable {

	public TargetsTab() {
		this(null);
	}

	public TargetsTab(Connection conn) {
		super("targetstab", conn);
	}

	public TargetsTabRow query(final int targetId) throws SQLException {
		PreparedStatementExecuter<TargetsTabRow> executer = new PreparedStatementExecuterImpl() {
			@Override
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, targetId);
			}
		};

		return executer.selectSingleRow("SELECT * FROM targetstab WHERE target_id = ?");
	}

	public TargetsTabRow query(final TargetId targetGuid) throws SQLException {
		PreparedStatementExecuter<TargetsTabRow> executer = new PreparedStatementExecuterImpl() {
			@Override
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The GUID is bound as its toString text; a null targetGuid throws
				// NullPointerException here.
				stmt.setString(1, targetGuid.toString());
			}
		};

		return executer.selectSingleRow("SELECT * FROM guidsfortargetsview WHERE guid = ?");
	}

	private abstract class PreparedStatementExecuterImpl extends PreparedStatementExecuter<TargetsTabRow> {

		public PreparedStatementExecuterImpl() {
			super(TargetsTab.this);
		}

		@Override
		protected TargetsTabRow createEmptyRow() {
			return new TargetsTabRow();
		}
	};
}
