/*
 * Reads the TranDb schema through JDBC metadata and checks the description of userstab. It also
 * runs the table-class generator on groupstab and checks its text output.
 */
package org.alrania.integration.server.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.alrania.db.tableinfo.TableColumns;
import org.alrania.db.tableinfo.TableInfoProviderFactory;
import org.alrania.integration.server.TestHome;
import org.junit.Test;

/** D4 and S21 on TranDb: the shipped schema described through JDBC metadata. */
public class TranDbTableInfoTest {

	@Test
	public void describesUsersTab() throws Exception {
		// The call's result is not used. It runs so the test home is set up before ServerDbInfo
		// reads the connection settings.
		TestHome.get();
		// No catalog is given, the schema is "public", and only objects of type TABLE count, so
		// exactly one match is expected.
		TableColumns[] tables = TableInfoProviderFactory.newProvider(ServerDbInfo.getTranDbConnectionInfo())
				.getTableInfo(null, "public", "userstab", new String[] { "TABLE" });
		assertEquals(1, tables.length);
		assertEquals(9, tables[0].getColumnCount());
		assertEquals("user_id", tables[0].getPrimaryKeys().iterator().next().columnName());
	}

	@Test
	public void generatesRowCodeForATable() throws Exception {
		// The output goes to a temp file that is read back and deleted at the end.
		File out = File.createTempFile("groupstab", ".txt");
		new TableClassGenerator().generate(out, "groupstab");
		String code = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// The text starts with a FIELDS header. It has a typed column field for each column, a
		// fetch line per column, and a getter per column.
		assertTrue(code, code.startsWith("*** FIELDS ***"));
		assertTrue(code, code.contains("private final ColumnData<Integer> group_id = ColumnData.newIntColumn(\"group_id\");"));
		assertTrue(code, code.contains("\tgroup_name.fetchValue(rs);"));
		assertTrue(code, code.contains("public Timestamp get_modtime() {"));
		out.delete();
	}
}
