package org.alrania.integration.server.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * <p>
 * Holds data from a database column.
 * </p>
 * <p>
 * This class is tightly coupled with the SQL ResultSet used to initialize it.
 * Keep in mind that some of its methods should be called in a specific order.
 * You can think of the ResultSet as a cursor. Calling next() on the ResultSet
 * advances it to the next row. By logical extension, the ColumnData object is
 * also updated, but only when the fetchValue() method is called. Therefore,
 * make sure to call fetchValue() before reading the value of the current row.
 * </p>
 * <p>
 * Ex. resultSet.next()
 *     colData.fetchValue(resultSet);
 *     Timestamp startTs = colData.getValue();
 * </p>
 *
 * @param <T> the type of value this column holds.
 */
public abstract class ColumnData<T> {

	private final String columnName;
	private T value;
	
	/**
	 * The column name is required because every fetchValue() reads the ResultSet by this name.
	 */
	protected ColumnData(String columnName) {
		if (columnName == null) {
			throw new NullPointerException("columnName");
		}
		this.columnName = columnName;
	}
	
	/**
	 * Retrieves the column data value from the result set.
	 * 
	 * @param rs the ResultSet holding the data to be fetched.
	 * @throws SQLException if a data access error occurs while obtaining the column data.
	 */
	public abstract void fetchValue(ResultSet rs) throws SQLException;
	
	/**
	 * @return the column data value last fetched from the result set.
	 *         If not fetched yet, or the value is unavailable, this will return null.
	 */
	public final T getValue() {
		return this.value;
	}
	
	/**
	 * @return the column name to retrieve.
	 */
	protected final String getColumnName() {
		return this.columnName;
	}
	
	protected final void setValue(T value) {
		this.value = value;
	}

    /**
     * Creates new ColumnData containing an Integer.
     * @param columnName the column name to retrieve.
     * @return the new ColumnData.
     */
	public static ColumnData<Integer> newIntColumn(String columnName) {
		return new ColumnData<Integer>(columnName) {
			@Override
			public void fetchValue(ResultSet rs) throws SQLException  {
				// getInt returns 0 for SQL NULL, so wasNull() must be checked right after the read
				// to tell a stored 0 from a missing value.
				int rawValue = rs.getInt(getColumnName());
				if(rs.wasNull()) {
					// A NULL column clears any value kept from the previous row instead of leaving
					// it stale.
					setValue(null);
				} else {
					setValue(rawValue);
				}
			}
		};
	}
	
	/**
     * Creates new ColumnData containing a Long.
     * @param columnName the column name to retrieve.
     * @return the new ColumnData.
     */
	public static ColumnData<Long> newLongColumn(String columnName) {
		return new ColumnData<Long>(columnName) {
			@Override
			public void fetchValue(final ResultSet rs) throws SQLException {
				// getLong also returns 0 for SQL NULL; wasNull() reports on this read only, so no
				// other column may be read in between.
				long rawValue = rs.getLong(getColumnName());
				if(rs.wasNull()) {
					setValue(null);
				} else {
					setValue(rawValue);
				}
			}
		};
	}
	
	 /**
     * Creates new ColumnData containing a String.
     * @param columnName the column name to retrieve.
     * @return the new ColumnData.
     */
	public static ColumnData<String> newStringColumn(String columnName) {
		return new ColumnData<String>(columnName) {
			@Override
			public void fetchValue(final ResultSet rs) throws SQLException {
				// getString and getTimestamp already return null for SQL NULL, so no wasNull()
				// check is needed here.
				setValue(rs.getString(getColumnName()));
			}
		};
	}
	
	/**
     * Creates new ColumnData containing a Timestamp.
     * @param columnName the column name to retrieve.
     * @return the new ColumnData.
     */
	public static ColumnData<Timestamp> newTimestampColumn(String columnName) {
		return new ColumnData<Timestamp>(columnName) {
			@Override
			public void fetchValue(final ResultSet rs) throws SQLException {
				setValue(rs.getTimestamp(getColumnName()));
			}
		};
	}
}
