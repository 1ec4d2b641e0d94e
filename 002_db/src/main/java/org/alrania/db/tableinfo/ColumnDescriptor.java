package org.alrania.db.tableinfo;

/**
 * Wrapper class for the data about a single column, as described via
 * {@link DatabaseMetaData#getColumns(String, String, String, String)}.
 * 
 * This class, besides the note above, provides a simple get-style
 * interface.
 */
public interface ColumnDescriptor {

	 /**
	  * Each accessor returns one column of a single DatabaseMetaData.getColumns row, read once
	  * when the descriptor is built.
	  */
	 String catalog();
	 String schema();
	 String tableName();
	 String columnName();
	 int dataType();
	 String typeName();
	 int columnSize();
	 int decimalDigits();
	 int radix();
	 ColumnNullableValue nullable();
	 String remarks();
	 String defaultValue();
	 int charOctetLength();
	 int ordinalPosition();
	 ColumnIsNullableValue isNullable();
	
}
