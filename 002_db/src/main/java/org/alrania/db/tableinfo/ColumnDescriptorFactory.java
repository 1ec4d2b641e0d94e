/*
 * Builds ColumnDescriptor snapshots from the current row of a column-metadata ResultSet.
 * createDescriptor reads every string field and every int field by fixed 1-based position into two
 * EnumMaps held by a private DescriptorImpl, which answers the ColumnDescriptor getters from those
 * maps. The caller owns the cursor: each call reads whatever row the ResultSet is on, so the
 * caller must advance it between calls.
 */
package org.alrania.db.tableinfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumMap;

public abstract class ColumnDescriptorFactory {

	public abstract ColumnDescriptor createDescriptor() throws SQLException;


	public static ColumnDescriptorFactory newResultSetBasedFactory(ResultSet rs) {
		return new ResultSetFactory(rs);
	}

	private static class ResultSetFactory extends ColumnDescriptorFactory {

		private final ResultSet rs;

		public ResultSetFactory(ResultSet rs) {
			this.rs = rs;
		}

		@Override
		public ColumnDescriptor createDescriptor() throws SQLException {
			// All values are read eagerly, so the descriptor stays usable after the ResultSet
			// moves on or is closed.
			final DescriptorImpl result = new DescriptorImpl();

			for (StringField sf : StringField.values()) {
				result.stringValues.put(sf, sf.getValueFromDb(rs));
			}

			// getInt yields 0 for an SQL NULL, so a missing numeric value is stored as 0 rather
			// than null, and every key of intValues is filled.
			for (IntField f: IntField.values()) {
				result.intValues.put(f, f.getValueFromDb(rs));
			}

			return result;
		}

	}

	/**
	 * Each number is the 1-based column position passed to getInt; positions skipped here and in
	 * StringField, such as 8, 14 and 15, are never read.
	 */
	private enum IntField {
		DATA_TYPE		(5),
		COLUMN_SIZE		(7),
		DECIMAL_DIGITS	(9),
		RADIX			(10),
		NULLABLE		(11),
		OCTET_LENGTH	(16),
		ORDINAL_POSITION(17);

		private final int index;

		IntField(int index) {
			this.index = index;
		}

		public Integer getValueFromDb(ResultSet rs) throws SQLException {
			return rs.getInt(index);
		}
	}

	private enum StringField {
		CATALOG			(1),
		SCHEMA			(2),
		TABLE			(3),
		NAME			(4),
		TYPE_NAME		(6),
		REMARKS			(12),
		DEFAULT_VALUE	(13),
		IS_NULLABLE		(18);

		private final int index;

		StringField(int index) {
			this.index = index;
		}

		public String getValueFromDb(ResultSet rs) throws SQLException {
			return rs.getString(index);
		}
	}

	/**
	 * Every getter looks up a key that createDescriptor always fills, so unboxing in the int
	 * getters never meets a null.
	 */
	private static class DescriptorImpl implements ColumnDescriptor {

		private final EnumMap<StringField, String> stringValues = new EnumMap<StringField, String>(StringField.class);
		private final EnumMap<IntField, Integer> intValues = new EnumMap<IntField, Integer>(IntField.class);

		public DescriptorImpl() {
		}

		@Override
		public String catalog() {
			return stringValues.get(StringField.CATALOG);
		}

		@Override
		public int charOctetLength() {
			return intValues.get(IntField.OCTET_LENGTH);
		}

		@Override
		public String columnName() {
			return stringValues.get(StringField.NAME);
		}

		@Override
		public int columnSize() {
			return intValues.get(IntField.COLUMN_SIZE);
		}

		@Override
		public int dataType() {
			return intValues.get(IntField.DATA_TYPE);
		}

		@Override
		public int decimalDigits() {
			return intValues.get(IntField.DECIMAL_DIGITS);
		}

		@Override
		public String defaultValue() {
			return stringValues.get(StringField.DEFAULT_VALUE);
		}

		@Override
		public ColumnIsNullableValue isNullable() {
			// The conversion runs on each call, so an unrecognized or null stored string throws
			// IllegalArgumentException here, not when the descriptor is built.
			return ColumnIsNullableValue.fromJavaSqlValue(stringValues.get(StringField.IS_NULLABLE));
		}

		@Override
		public ColumnNullableValue nullable() {
			// As with isNullable, a stored number matching no constant throws
			// IllegalArgumentException only when this getter is called.
			return ColumnNullableValue.fromJavaSqlValue(intValues.get(IntField.NULLABLE));
		}

		@Override
		public int ordinalPosition() {
			return intValues.get(IntField.ORDINAL_POSITION);
		}

		@Override
		public int radix() {
			return intValues.get(IntField.RADIX);
		}

		@Override
		public String remarks() {
			return stringValues.get(StringField.REMARKS);
		}

		@Override
		public String schema() {
			return stringValues.get(StringField.SCHEMA);
		}

		@Override
		public String tableName() {
			return stringValues.get(StringField.TABLE);
		}

		@Override
		public String typeName() {
			return stringValues.get(StringField.TYPE_NAME);
		}

	}

}
