package org.alrania.db.tableinfo;

import java.sql.ResultSetMetaData;

/**
 * See {@link ColumnDescriptor#nullable()}.
 */
public enum ColumnNullableValue {
	/**
	 * Might not allow NULL values.
	 */
	NO_NULLS	(ResultSetMetaData.columnNoNulls),
	/**
	 * Definitely allows NULL values.
	 */
	NULLABLE	(ResultSetMetaData.columnNullable),
	/**
	 * Don't know whether NULL values are allowed.
	 */
	UNKNOWN		(ResultSetMetaData.columnNullableUnknown)
	;

	private final int javaSqlValue;

	ColumnNullableValue(int javaSqlValue) {
		this.javaSqlValue = javaSqlValue;
	}

	public int getJavaSqlValue() {
		return javaSqlValue;
	}

	/**
	 * Only the three ResultSetMetaData nullability codes are accepted; any other int throws
	 * IllegalArgumentException.
	 */
	public static ColumnNullableValue fromJavaSqlValue(int s) {
		for (ColumnNullableValue r : ColumnNullableValue.values()) {
			if (r.javaSqlValue == s) {
				return r;
			}
		}

		throw new IllegalArgumentException("Invalid value: " + s);
	}
}
