/*
 * Creates a PostgreSQL table with a two-column primary key and one NOT NULL column, then checks
 * what the table-info provider reports for it: name and type, column and key counts, one column's
 * JDBC type, size and position, and nullability.
 */
package org.alrania.db;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Types;

import org.alrania.db.tableinfo.ColumnDescriptor;
import org.alrania.db.tableinfo.ColumnIsNullableValue;
import org.alrania.db.tableinfo.ColumnNullableValue;
import org.alrania.db.tableinfo.TableColumns;
import org.alrania.db.tableinfo.TableInfoProviderFactory;
import org.junit.Test;

public class TableInfoTest {

	@Test
	public void describesTablesColumnsAndPrimaryKeys() throws Exception {
		Connection conn = TestDb.info().getConnection();
		// Dropping first lets the test run again on a database that still holds the table.
		conn.createStatement().executeUpdate("DROP TABLE IF EXISTS described");
		conn.createStatement().executeUpdate("CREATE TABLE described (code varchar(8), part int, label text NOT NULL, PRIMARY KEY (code, part))");
		KongaDbUtils.close(conn);

		// The provider is given the connection info rather than the connection closed just above.
		TableColumns[] tables = TableInfoProviderFactory.newProvider(TestDb.info()).getTableInfo(null, "public", "described", new String[] { "TABLE" });
		assertEquals(1, tables.length);
		TableColumns table = tables[0];
		assertEquals("described", table.getTable().tableName());
		assertEquals("TABLE", table.getTable().tableType());
		assertEquals(3, table.getColumnCount());
		assertEquals(2, table.getNumberOfPrimaryKeys());
		for (ColumnDescriptor column : table.getColumns()) {
			if (column.columnName().equals("code")) {
				assertEquals(Types.VARCHAR, column.dataType());
				assertEquals(8, column.columnSize());
				assertEquals(1, column.ordinalPosition());
			} else if (column.columnName().equals("label")) {
				assertEquals(ColumnNullableValue.NO_NULLS, column.nullable());
				assertEquals(ColumnIsNullableValue.NO, column.isNullable());
			}
		}
		for (ColumnDescriptor key : table.getPrimaryKeys()) {
			// PostgreSQL makes primary key columns NOT NULL, so code and part report NO although
			// the DDL does not say so.
			assertEquals(ColumnIsNullableValue.NO, key.isNullable());
		}
	}
}
