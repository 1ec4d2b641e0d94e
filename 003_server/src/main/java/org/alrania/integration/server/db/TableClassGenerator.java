/*
 * Generates Java source text for a database tab class from the live column metadata of one table
 * in the transaction database. generate reads each column's name and type and turns it into a
 * ColumnInfo, whose Type decides the ColumnData factory, generic type and getter return type to
 * emit. It then writes three marked sections (fields, a populate method and getters) to the output
 * file in column order. The constructor opens the connection and generate closes it at the end, so
 * each instance supports a single generate call.
 */
package org.alrania.integration.server.db;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alrania.db.KongaDbUtils;
import org.alrania.io.KongaIoUtils;

/**
 * <p>
 * Generates Java code for the DB tab classes.
 * </p>
 * 
 * <p>
 * The generated field declarations, populate() method and getters are
 * written to the given output file.
 * </p>
 * 
 */
class TableClassGenerator {
	/**
	 * Runs the generator for one hard-wired table and output file.
	 */
	public static void main(final String[] args) throws Exception {
		new TableClassGenerator().generate(new File("Z:\\dev\\tmp\\transformationstab_new.txt"), "transformationstab_new");
	}

	private enum Type {
		INT,
		STRING,
		TIMESTAMP;

		/**
		 * Matches by prefix, so "int4" and "integer" become INT and "timestamptz" becomes
		 * TIMESTAMP. Any other type, such as "bool", falls back to STRING.
		 */
		public static Type fromTypeString(String typeString) {
			if (typeString.startsWith("int")) {
				return INT;
			} else if (typeString.startsWith("timestamp")) {
				return TIMESTAMP;
			} else if (typeString.startsWith("varchar") || typeString.startsWith("text")) {
				// Assume VARCHAR and TEXT types both hold TEXT data
				return STRING;
			} else {
				System.err.println("Do not know how to handle the type " + typeString);
				System.err.println("   Using STRING as default");
				return STRING;
			}
		}

		/**
		 * No default branch is needed, since each of the three constants has its own case.
		 */
		public void appendColumnDataType(StringBuilder builder) {
			switch(this) {
			case INT:
				builder.append("ColumnData<Integer>");
				break;
			case STRING:
				builder.append("ColumnData<String>");
				break;
			case TIMESTAMP:
				builder.append("ColumnData<Timestamp>");
				break;
			}
		}

		/**
		 * For an INT column "id" this appends ColumnData.newIntColumn("id").
		 */
		public void appendColumnDataCreation(String columnName, StringBuilder builder) {
			switch(this) {
			case INT:
				builder.append("ColumnData.newIntColumn");
				break;
			case STRING:
				builder.append("ColumnData.newStringColumn");
				break;
			case TIMESTAMP:
				builder.append("ColumnData.newTimestampColumn");
				break;
			}
			builder
				.append("(\"").append(columnName).append("\")");
		}

		/**
		 * For a STRING column "name" this emits a method get_name() with return type String that
		 * returns name.getValue(), followed by a blank line.
		 */
		public void appendGetter(String columnName, StringBuilder builder) {
			builder.append("public ");

			switch(this) {
			case INT:
				builder.append("Integer");
				break;
			case STRING:
				builder.append("String");
				break;
			case TIMESTAMP:
				builder.append("Timestamp");
				break;
			}

			builder
				.append(" get_").append(columnName).append("() {").append(KongaIoUtils.LINE_BREAK)
				.append("\treturn ").append(columnName).append(".getValue();").append(KongaIoUtils.LINE_BREAK)
				.append("}").append(KongaIoUtils.LINE_BREAK)
				.append(KongaIoUtils.LINE_BREAK)
				;
		}
	}

	private static class ColumnInfo {
		private final String name;
		private final Type type;

		public ColumnInfo(String name, String typeString) {
			this.name = name;
			this.type = Type.fromTypeString(typeString);
		}

		/**
		 * For an INT column "id" the emitted line is private final ColumnData<Integer> id =
		 * ColumnData.newIntColumn("id"); followed by a blank line. The column name is used
		 * unchanged as the field name.
		 */
		public void addFieldDeclaration(StringBuilder builder) {
			builder.append("private final ");
			this.type.appendColumnDataType(builder);
			builder.append(" ").append(this.name).append(" = ");
			this.type.appendColumnDataCreation(this.name, builder);
			builder.append(";").append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);
		}

		/**
		 * The emitted populate() reads each column of the row the ResultSet currently points at,
		 * so callers of the generated code must call rs.next() first.
		 */
		public void addPopulateStatement(StringBuilder builder) {
			builder.append("\t").append(this.name).append(".fetchValue(rs);").append(KongaIoUtils.LINE_BREAK);
		}

		private void addGetter(StringBuilder builder) {
			this.type.appendGetter(this.name, builder);
		}
	}

	private final Connection connection;

	/**
	 * The connection settings come from the server configuration through ServerDbInfo, and this
	 * instance owns the connection.
	 */
	public TableClassGenerator() throws SQLException {
		this.connection = ServerDbInfo.getTranDbConnectionInfo().getConnection();
	}

	public void generate(File outputFile, String tableName) throws SQLException, IOException {
		try {
			List<ColumnInfo> columnInfos = getColumnInfo(tableName);
			StringBuilder builder = new StringBuilder();
			writeFieldDeclarations(builder, columnInfos);
			writePopulateMethod(builder, columnInfos);
			writeGetters(builder, columnInfos);
			writeFile(outputFile, builder);
		} finally {
			// Runs even when reading or writing fails, so the connection never outlives the call.
			close();
		}
	}
	
	private void close() {
		KongaDbUtils.close(this.connection);
	}

	private List<ColumnInfo> getColumnInfo(String tableName) throws SQLException {
		List<ColumnInfo> columnInfos = new ArrayList<ColumnInfo>();
		// A null catalog and a null schema match any, and the table name is treated as a JDBC
		// search pattern. Rows come ordered by catalog, schema, table and ordinal position, so the
		// output follows the table's column order.
		ResultSet rs = this.connection.getMetaData().getColumns(null, null, tableName, null);
		try {
			while (rs.next()) {
				// Columns 4 and 6 of DatabaseMetaData.getColumns() are COLUMN_NAME and TYPE_NAME
				String columnName = rs.getString(4);
				String typeName = rs.getString(6);
				ColumnInfo columnInfo = new ColumnInfo(columnName, typeName);
				columnInfos.add(columnInfo);
			}
		} finally {
			KongaDbUtils.close(rs);
		}

		return columnInfos;
	}

	private void writeFieldDeclarations(StringBuilder builder, Collection<ColumnInfo> columnInfos) {
		builder.append("*** FIELDS ***").append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);

		for (ColumnInfo columnInfo : columnInfos) {
			columnInfo.addFieldDeclaration(builder);
		}

		// Two blank lines separate this section from the next marker line.
		builder.append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);
	}

	private void writePopulateMethod(StringBuilder builder, Collection<ColumnInfo> columnInfos) {
		builder.append("*** POPULATE() ***").append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);
		builder.append("public void populate(ResultSet rs) throws SQLException {").append(KongaIoUtils.LINE_BREAK);

		for (ColumnInfo columnInfo : columnInfos) {
			columnInfo.addPopulateStatement(builder);
		}

		builder.append("}").append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);
	}

	private void writeGetters(StringBuilder builder, Collection<ColumnInfo> columnInfos) {
		builder.append("*** GETTERS ***").append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);

		for (ColumnInfo columnInfo : columnInfos) {
			columnInfo.addGetter(builder);
		}

		builder.append(KongaIoUtils.LINE_BREAK).append(KongaIoUtils.LINE_BREAK);
	}

	private void writeFile(File outputFile, StringBuilder builder) throws IOException {
		KongaIoUtils.createAndWrite(outputFile, builder.toString());
	}
}
