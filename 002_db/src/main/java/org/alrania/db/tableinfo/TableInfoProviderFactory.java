/*
 * Supplies a TableInfoProvider that, on each getTableInfo call, opens its own connection, lists
 * the matching tables, then gathers each table's columns and primary-key names into a
 * TableColumnsImpl. Control runs getTableDescriptors, then getTableInfoImpl, which calls
 * createTableColumn per table; that fills columns before primary keys, since a key is accepted
 * only for an already known column. Every ResultSet and the connection are closed in finally
 * blocks, and SQL or driver failures leave as TableInfoProviderException.
 */
package org.alrania.db.tableinfo;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrania.db.DBConnectionInfo;
import org.alrania.db.DriverLoadingException;
import org.alrania.db.KongaDbUtils;

public final class TableInfoProviderFactory {

	private TableInfoProviderFactory() {
	}

	public static TableInfoProvider newProvider(DBConnectionInfo connectionInfo) {
		// Guava's checkNotNull throws NullPointerException here, so a missing argument fails at
		// creation rather than at the first query.
		Preconditions.checkNotNull(connectionInfo, "connectionInfo");

		return new ProviderImpl(connectionInfo);
	}

	/**
	 * Its only state is the final connection info, and each call works on its own connection.
	 */
	private static class ProviderImpl implements TableInfoProvider {

		private final DBConnectionInfo connectionInfo;

		public ProviderImpl(DBConnectionInfo connectionInfo) {
			this.connectionInfo = connectionInfo;
		}

		@Override
		public TableColumns[] getTableInfo(String catalog, String schema, String tableNamePattern,
				String[] types) throws TableInfoProviderException {
			// Declared outside the try so finally can close it; it is still null there if
			// getConnection fails.
			Connection conn	= null;

			try {
				conn = connectionInfo.getConnection(DBConnectionInfo.SUGGESTED_TIMEOUT_FOR_GET_CONNECTION);

				final DatabaseMetaData dmd = conn.getMetaData();
				// All table rows are read and their ResultSet closed before any column query runs
				// on the same metadata object.
				final List<TableDescriptor> tables = getTableDescriptors(dmd, catalog, schema, tableNamePattern, types);

				return getTableInfoImpl(dmd, tables);
			} catch (SQLException se) {
				throw new TableInfoProviderException(se);
			} catch (DriverLoadingException dle) {
				throw new TableInfoProviderException(dle);
			} finally {
				KongaDbUtils.close(conn);
			}
		}

		private List<TableDescriptor> getTableDescriptors(DatabaseMetaData dmd,
				String catalog, String schema, String tableNamePattern,
				String[] types) throws SQLException {

			final List<TableDescriptor>	tables	= new ArrayList<TableDescriptor>();
			ResultSet					rs		= null;

			try {
				rs = dmd.getTables(catalog, schema, tableNamePattern, types);

				// A new factory reads each row; if no table matches, the list stays empty and
				// getTableInfo returns an empty array.
				while (rs.next()) {
					tables.add(TableDescriptorFactory.newResultSetBasedFactory(rs).createDescriptor());
				}
			} finally {
				KongaDbUtils.close(rs);
			}

			return tables;
		}

		private TableColumns[] getTableInfoImpl(DatabaseMetaData dmd, Iterable<TableDescriptor> tables) throws SQLException {
			final List<TableColumns> result = new ArrayList<TableColumns>();

			for (TableDescriptor td : tables) {
				result.add(createTableColumn(dmd, td));
			}

			return result.toArray(new TableColumns[result.size()]);
		}

		private TableColumns createTableColumn(DatabaseMetaData dmd, TableDescriptor td) throws SQLException {
			final TableColumnsImpl out = new TableColumnsImpl(td);

			addColumns(dmd, td, out);
			// Must follow addColumns, since addPrimaryKey rejects any name not already added as a
			// column.
			addPrimaryKeys(dmd, td, out);

			return out;
		}

		private void addColumns(DatabaseMetaData dmd, TableDescriptor td,
				TableColumnsImpl out) throws SQLException {
			ResultSet rs = null;

			try {
				// "%" matches every column name of the table; '_' and '%' in the table name are
				// escaped so that they match only themselves.
				final String escape = dmd.getSearchStringEscape();
				// The escape string is doubled first so the escapes added for '_' and '%' are not
				// doubled again; with a backslash escape, my_tab becomes my\_tab.
				final String tableName = td.tableName().replace(escape, escape + escape)
						.replace("_", escape + "_").replace("%", escape + "%");
				rs = dmd.getColumns(td.catalog(), td.schema(), tableName, "%");
				while (rs.next()) {
					out.addColumn(ColumnDescriptorFactory.newResultSetBasedFactory(rs).createDescriptor());
				}
			} finally {
				KongaDbUtils.close(rs);
			}

		}


		private void addPrimaryKeys(DatabaseMetaData dmd, TableDescriptor td,
				TableColumnsImpl out) throws SQLException {

			ResultSet rs = null;

			try {
				rs = dmd.getPrimaryKeys(td.catalog(), td.schema(), td.tableName());

				while (rs.next()) {
					// Position 4 of each primary-key row is the column name; a name missing from
					// the column query throws IllegalArgumentException, which getTableInfo does
					// not wrap.
					out.addPrimaryKey(rs.getString(4));
				}
			} finally {
				KongaDbUtils.close(rs);
			}
		}

	}

	private static class TableColumnsImpl implements TableColumns {

		private final TableDescriptor	table;
		/**
		 * Keyed by column name, so a repeated name keeps only the last descriptor; HashMap gives
		 * no iteration order.
		 */
		private final Map<String, ColumnDescriptor> columns;
		/**
		 * Repeated key names collapse, so getNumberOfPrimaryKeys counts distinct names.
		 */
		private final Set<String> primaryKeys;

		public TableColumnsImpl(TableDescriptor table) {
			this.table		= table;

			columns			= Maps.newHashMap();
			primaryKeys		= new HashSet<String>();
		}

		@Override
		public int getColumnCount() {
			return columns.size();
		}

		@Override
		public Iterable<ColumnDescriptor> getColumns() {
			return columns.values();
		}

		@Override
		public int getNumberOfPrimaryKeys() {
			return primaryKeys.size();
		}

		@Override
		public Iterable<ColumnDescriptor> getPrimaryKeys() {
			// Rebuilt on each call in the set's unordered iteration; no element is null, because
			// addPrimaryKey admits only names present in columns.
			final List<ColumnDescriptor> out = new ArrayList<ColumnDescriptor>();

			for (String cn : primaryKeys) {
				out.add(columns.get(cn));
			}

			return out;
		}

		@Override
		public TableDescriptor getTable() {
			return table;
		}

		public void addColumn(ColumnDescriptor cd) {
			columns.put(cd.columnName(), cd);
		}

		public void addPrimaryKey(String n) {
			if (!columns.containsKey(n)) {
				throw new IllegalArgumentException("Unknown primary key: " + n);
			}

			primaryKeys.add(n);
		}

	}

}
