package org.alrania.db.tableinfo;

/**
 * The consumer of this interface is to provide with a connection to a database,
 * query it and return an instance of {@link TableColumns} containing an
 * aggregation of several different metadata queries to the underlying JDBC
 * connection.
 *
 * Implementations of this interface are required to be thread-safe
 * but not exclusive.
 */
public interface TableInfoProvider {

	/**
	 * Returns one TableColumns per table matched by the arguments, which are passed unchanged to
	 * getTables; no match gives an empty array.
	 */
	TableColumns[] getTableInfo(
		String catalog,
		String schema,
		String tableNamePattern,
		String[] types
	) throws TableInfoProviderException;

}
