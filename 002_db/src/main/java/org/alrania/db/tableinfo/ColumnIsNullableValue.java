/*
 * Maps a column's textual nullability value to one of three constants and back.
 */
package org.alrania.db.tableinfo;

/**
 * See {@link ColumnDescriptor#isNullable()}.
 */
public enum ColumnIsNullableValue {
	/**
	 * Null values are not allowed.
	 */
	NO("NO")		,
	YES			("YES")		,
	UNKNOWN		("")		;

	private final String javaSqlValue;

	ColumnIsNullableValue(String javaSqlValue) {
		this.javaSqlValue = javaSqlValue;
	}

	public String getJavaSqlValue() {
		return javaSqlValue;
	}

	/**
	 * Matching is exact and case-sensitive; a null or unmatched string throws
	 * IllegalArgumentException.
	 */
	public static ColumnIsNullableValue fromJavaSqlValue(String s) {
		for (ColumnIsNullableValue r : ColumnIsNullableValue.values()) {
			if (r.javaSqlValue.equals(s)) {
				return r;
			}
		}

		throw new IllegalArgumentException("Invalid value: " + s);
	}
}
