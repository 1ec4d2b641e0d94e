/*
 * Builds TableDescriptor snapshots from the current row of a table-metadata ResultSet.
 * createDescriptor reads up to ten string columns by 1-based position, in Entry order, into an
 * EnumMap inside DescriptorImpl, stopping once the row's column count is reached; the getters then
 * read that map. The caller positions the cursor before each call.
 */
package org.alrania.db.tableinfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumMap;

public abstract class TableDescriptorFactory {

	public abstract TableDescriptor createDescriptor() throws SQLException;


	public static TableDescriptorFactory newResultSetBasedFactory(ResultSet rs) {
		return new ResultSetFactory(rs);
	}

	private static class ResultSetFactory extends TableDescriptorFactory {

		private final ResultSet rs;

		public ResultSetFactory(ResultSet rs) {
			this.rs = rs;
		}

		@Override
		public TableDescriptor createDescriptor() throws SQLException {
			final DescriptorImpl result = new DescriptorImpl();
			// Taken from the result set's own metadata, so a row with fewer than ten columns is
			// never read past its last column.
			final int	columnCount = rs.getMetaData().getColumnCount();
			// i is the position of the next entry; after reading entry k it becomes k + 1 before
			// being compared with the count.
			int i = 1;

			// Only read as many entries as the result set has columns
			for (Entry e : Entry.values()) {
				result.values.put(e, e.getValueFromDb(rs));
				// With columnCount 4, entries 1 to 4 are read and the loop stops, leaving REMARKS
				// onward absent from the map.
				if (++i > columnCount) {
					break;
				}
			}

			return result;
		}

	}

	/**
	 * Declaration order must follow ascending index, because the cut-off in createDescriptor
	 * counts entries, not their index values.
	 */
	private enum Entry {
		CATALOG		(1),
		SCHEMA 		(2),
		TABLE_NAME	(3),
		TABLE_TYPE	(4),
		REMARKS		(5),
		TYPES_CATALOG(6),
		TYPES_SCHEMA(7),
		TYPE_NAME	(8),
		SELF_REFERENCING_COL_NAME	(9),
		REF_GENERATION	(10)
		;

		private final int index;

		Entry(int index) {
			this.index = index;
		}

		public String getValueFromDb(ResultSet rs) throws SQLException {
			return rs.getString(index);
		}
	}

	private static class DescriptorImpl implements TableDescriptor {
		/**
		 * Entries never read are absent, so their getters return null, just as for an SQL NULL
		 * read by getString.
		 */
		private final EnumMap<Entry, String> values = new EnumMap<Entry, String>(Entry.class);

		@Override
		public String catalog() {
			return values.get(Entry.CATALOG);
		}

		@Override
		public String typesCatalog() {
			return values.get(Entry.TYPES_CATALOG);
		}

		@Override
		public String refGeneration() {
			return values.get(Entry.REF_GENERATION);
		}

		@Override
		public String remarks() {
			return values.get(Entry.REMARKS);
		}

		@Override
		public String schema() {
			return values.get(Entry.SCHEMA);
		}

		@Override
		public String typesSchema() {
			return values.get(Entry.TYPES_SCHEMA);
		}

		@Override
		public String selfReferencingColumnName() {
			return values.get(Entry.SELF_REFERENCING_COL_NAME);
		}

		@Override
		public String tableName() {
			return values.get(Entry.TABLE_NAME);
		}

		@Override
		public String tableType() {
			return values.get(Entry.TABLE_TYPE);
		}

		@Override
		public String typeName() {
			return values.get(Entry.TYPE_NAME);
		}

	}


}
