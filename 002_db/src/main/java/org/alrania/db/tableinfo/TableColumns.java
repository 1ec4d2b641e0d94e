package org.alrania.db.tableinfo;

/**
 * This interface provides information about the columns of a specific table.
 *
 * Implementations of this interface are not required to be thread-safe and in
 * fact are not intended to be used by more than one thread at all.
 */
public interface TableColumns {

	/**
	 * Returns the general information about this table.
	 */
	TableDescriptor getTable();

	/**
	 * Returns an iterable over all the columns of this table.
	 *
	 * No specific order is guaranteed.
	 */
	Iterable<ColumnDescriptor> getColumns();

	/**
	 * Convenience method returning the number of columns in {@link #getColumns()}
	 */
	int getColumnCount();

	/**
	 * Returns an iterable over all the columns that are part of the Primary Key
	 * of this table.
	 */
	Iterable<ColumnDescriptor> getPrimaryKeys();

	/**
	 * Convenience method returning the number of columns in {@link #getPrimaryKeys()}
	 */
	int getNumberOfPrimaryKeys();


}
