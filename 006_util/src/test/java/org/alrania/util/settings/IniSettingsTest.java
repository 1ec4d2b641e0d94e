/*
 * Checks the INI parser on comments, sections, quotes, escapes and bad lines, and the conversions
 * done by SettingsMap. Valid lines end up in a settings holder grouped by section. Invalid lines
 * are kept by the parser for later inspection.
 */
package org.alrania.util.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

public class IniSettingsTest {

	@Test
	public void parsesSectionsCommentsAndQuotes() {
		IniFileSettingsParser parser = new IniFileSettingsParser();
		IniFileSettingsHolder settings = parser.parseSettings(new String[] {
				"# a comment",
				"top = 1",
				"[DbInfo]",
				"Server = localhost  # trailing comment",
				"Password = \"a=b#c\"",
				"Path = C:\\\\temp\\#1",
				"  Name = ' spaced '  ",
				"no equal sign",
				"Open = 'unclosed",
				" = empty key",
				"Title = \"it's\"",
				"Quote = 'say \"hi\"'",
		});
		// Keys that come before any section header are stored under the section "".
		assertEquals("1", settings.getValue("", "top"));
		assertEquals("localhost", settings.getValue("DbInfo", "Server"));
		// Quotes keep "=" and "#" in the value; outside quotes, "#" starts a trailing comment.
		assertEquals("a=b#c", settings.getValue("DbInfo", "Password"));
		// Backslash escapes: a doubled backslash gives one backslash, and "\#" gives a plain "#".
		assertEquals("C:\\temp#1", settings.getValue("DbInfo", "Path"));
		// Quotes keep the leading and trailing spaces inside them.
		assertEquals(" spaced ", settings.getValue("DbInfo", "Name"));
		assertNull(settings.getValue("DbInfo", "Open"));
		// Two sections: "" and "DbInfo".
		assertEquals(2, settings.numberOfSections());
		assertEquals("it's", settings.getValue("DbInfo", "Title"));
		assertEquals("say \"hi\"", settings.getValue("DbInfo", "Quote"));
		// Six keys in DbInfo: Server, Password, Path, Name, Title and Quote.
		assertEquals(6, settings.getSection("DbInfo").size());

		assertTrue(parser.hasInvalidLines());
		Set<String> invalid = parser.getInvalidLines();
		// Three lines are invalid: the one without "=", the unclosed quote and the empty key.
		assertEquals(3, invalid.size());
		assertTrue(invalid.contains("no equal sign"));
		assertTrue(invalid.contains("Open = 'unclosed"));
	}

	@Test
	public void settingsMapConvertsValues() {
		Settings settings = new SettingsMap();
		settings.put("on", Boolean.TRUE, SettingsValueConverter.BOOLEAN);
		settings.put("none", null);
		assertEquals(Boolean.TRUE, settings.get("on", SettingsValueConverter.BOOLEAN, Boolean.FALSE));
		assertEquals(Boolean.FALSE, settings.get("missing", SettingsValueConverter.BOOLEAN, Boolean.FALSE));
		// A stored null is returned as null, not replaced by the default, and the key still counts
		// as present.
		assertNull(settings.get("none", "default"));
		assertTrue(settings.contains("none"));
		assertFalse(settings.contains("missing"));
	}
}
