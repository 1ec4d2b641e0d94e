package org.alrania.db.tableinfo;

/**
 * This interface is a type description of the metadata available via this
 * specification: {@link DatabaseMetaData#getTables(String, String, String, String[])}
 *
 * This interface provides get-style access to these metadata and the
 * user should read the JDBC documentation on the connected source
 * to clarify how this metadata is specifically handled.
 *
 * The general expectation here is that this object is read-only after being
 * constructed and therefore the implementations are expected to be thread-safe.
 */
public interface TableDescriptor {

	/**
	 * Each accessor returns one column of a DatabaseMetaData.getTables row; columns the driver did
	 * not return read as null.
	 */
	String catalog();
	String schema();
	String tableName();
	String tableType();
	String remarks();
	String typesCatalog();
	String typesSchema();
	String typeName();
	String selfReferencingColumnName();
	String refGeneration();

}
