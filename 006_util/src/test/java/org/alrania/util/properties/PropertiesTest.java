/*
 * Checks the properties helpers: what PropertiesSaver writes, PropertiesReader reads back
 * unchanged. ReadOnlyProperties parses ints and booleans, looks up class-scoped keys and falls
 * back to defaults. SystemPropertiesDecorator lets system properties override the file while they
 * are set.
 */
package org.alrania.util.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readOnlyPropertiesWithSystemOverrides() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("name", "file");
		properties.setProperty("count", "3");
		properties.setProperty("flag", "TRUE");
		properties.setProperty(PropertiesTest.class.getName() + ".scoped", "yes");
		File file = tmp.newFile("a.properties");
		new PropertiesSaver(properties).save(file, "test");
		// Saving and then reading gives properties equal to the ones saved.
		assertEquals(properties, new PropertiesReader(file).read());

		ReadOnlyProperties plain = ReadOnlyPropertiesFactory.newInstance().load(file);
		assertEquals(3, plain.getInt("count", 0));
		assertTrue(plain.getBoolean("flag", false));
		// A class-scoped lookup reads the key made of the class name, a dot and "scoped".
		assertEquals("yes", plain.getString(PropertiesTest.class, "scoped", null));
		// A missing key returns the given default, 9.
		assertEquals(9, plain.getInt("missing", 9));

		ReadOnlyProperties decorated = new SystemPropertiesDecorator(plain);
		System.setProperty("name", "override");
		System.setProperty("count", "not a number");
		System.setProperty("flag", "no");
		try {
			assertEquals("override", decorated.getString("name", null));
			// A system value that does not parse as an int falls back to the file value 3.
			assertEquals(3, decorated.getInt("count", 0));
			// "no" from the system properties overrides the file's TRUE and reads as false.
			assertFalse(decorated.getBoolean("flag", true));
		} finally {
			System.clearProperty("name");
			System.clearProperty("count");
			System.clearProperty("flag");
		}
		// Once the system property is cleared, the file value shows again.
		assertEquals("file", decorated.getString("name", null));
	}
}
