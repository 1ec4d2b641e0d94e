/*
 * Checks that the extractor finds a password entry in a semicolon-separated connection string,
 * returns its value, and removes the entry while leaving the remaining entries as they were.
 */
package org.alrania.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConnectionStringPasswordExtractorTest {

	@Test
	public void readsAndRemovesThePassword() {
		ConnectionStringPasswordExtractor middle = new ConnectionStringPasswordExtractor("Server=s;PWD=secret;Database=d;");
		assertTrue(middle.isDefiningPassword());
		assertEquals("secret", middle.getPassword());
		// The PWD entry and its own semicolon go, leaving the neighbours joined once.
		assertEquals("Server=s;Database=d;", middle.removePassword());
		assertEquals("a=1", new ConnectionStringPasswordExtractor("pwd=x;a=1").removePassword());
		// The last entry has no trailing semicolon, so the semicolon before it stays: "a=1;".
		assertEquals("a=1;", new ConnectionStringPasswordExtractor("a=1;Pwd=x").removePassword());
	}

	@Test
	public void noPasswordLeavesTheStringAlone() {
		// A key that only ends in pwd, or a pwd entry with an empty value, is not treated as a
		// password, and the string is returned unchanged.
		for (String connection : new String[] { "a=1;oldpwd=x", "a=1;pwd=;b=2", "a=1;pwd=" }) {
			ConnectionStringPasswordExtractor extractor = new ConnectionStringPasswordExtractor(connection);
			assertFalse(connection, extractor.isDefiningPassword());
			assertNull(extractor.getPassword());
			assertEquals(connection, extractor.removePassword());
		}
	}
}
