/*
 * Checks how the JDBC driver configuration is read: the shipped file with its PostgreSQL entry,
 * drivers parsed from XML, including missing and empty quote elements and unknown names, files
 * that are refused, and the lookup that finds driver jars under the home directory.
 */
package org.alrania.integration.server.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.alrania.integration.database.driver.JdbcDriverDescriptor;
import org.alrania.integration.server.TestHome;
import org.alrania.integration.server.db.JdbcDriverInfoException;
import org.alrania.integration.server.db.JdbcDriverLookup;
import org.alrania.integration.server.db.JdbcDriverLookupFactory;
import org.alrania.integration.server.exception.ServerConfigurationException;
import org.junit.Test;

public class JdbcDriversConfigTest {

	@Test
	public void theShippedFileNamesThePostgreSqlDriver() throws Exception {
		// Sets up the scratch home and its system properties before the configuration is read.
		TestHome.get();
		JdbcDriverDescriptor driver = JdbcDriversConfig.getConfig().getDriverDescriptor("postgresql");
		assertEquals("org.postgresql.Driver", driver.getDriverClass());
		assertEquals("postgresql", driver.getSubprotocol());
		// PostgreSQL quotes identifiers with a double quote at both ends.
		assertEquals("\"", driver.getQuotes().getBegin());
		assertEquals("\"", driver.getQuotes().getEnd());
		assertEquals(1, JdbcDriversConfig.getConfig().getRegisteredDrivers().size());
		// Fails unless the configured driver class is on the test classpath.
		Class.forName(driver.getDriverClass());
	}

	@Test
	public void driversFromXml() throws Exception {
		// Driver a has an empty EndQuote and an unknown Other element; driver b has no quote
		// elements at all.
		JdbcDriversConfig config = JdbcDriversConfig.fromXml("<JdbcConfig><Drivers>"
				+ "<Driver><Name>a</Name><Class>x.A</Class><BeginQuote>[</BeginQuote><EndQuote/><Other>ignored</Other></Driver>"
				+ "<Driver><Name>b</Name><Class>x.B</Class></Driver>"
				+ "</Drivers></JdbcConfig>");
		List<JdbcDriverDescriptor> drivers = config.getRegisteredDrivers();
		assertEquals(2, drivers.size());
		JdbcDriverDescriptor a = config.getDriverDescriptor("a");
		assertEquals("[", a.getQuotes().getBegin());
		// An empty element gives an empty quote, while a missing element gives null, as
		// BeginEndQuote distinguishes.
		assertEquals("", a.getQuotes().getEnd());
		// No Subprotocol element leaves the subprotocol null.
		assertNull(a.getSubprotocol());
		// Driver b still gets a quotes object, but with a null begin.
		assertNull(config.getDriverDescriptor("b").getQuotes().getBegin());
		try {
			config.getDriverDescriptor("c");
			throw new AssertionError("found an unknown driver");
		} catch (ServerConfigurationException expected) {
			assertEquals("The JDBC driver \"c\" has not been registered on this server.", expected.getMessage());
		}
	}

	@Test
	public void aDriverWithoutAClassIsInvalid() throws Exception {
		File file = new File(TestHome.get(), "bad.conf");
		// A driver with a name but no Class is refused with the message about the Drivers section.
		java.nio.file.Files.write(file.toPath(), "<JdbcConfig><Drivers><Driver><Name>a</Name></Driver></Drivers></JdbcConfig>".getBytes("UTF-8"));
		try {
			new JdbcDriversConfig(file);
			throw new AssertionError("took a driver without a class");
		} catch (ServerConfigurationException expected) {
			assertEquals("The Drivers section in jdbc.conf contains invalid data.", expected.getMessage());
		}
		// Text that is not XML is refused with the same exception type; its message is not
		// checked.
		java.nio.file.Files.write(file.toPath(), "not xml".getBytes("UTF-8"));
		try {
			new JdbcDriversConfig(file);
			throw new AssertionError("took a file that is not XML");
		} catch (ServerConfigurationException expected) {
		}
	}

	@Test
	public void driverLookup() throws Exception {
		// Driver jars are looked for under Jdbc in the home directory, here in a subdirectory.
		File jdbc = new File(TestHome.get(), "Jdbc/vendor");
		jdbc.mkdirs();
		new File(jdbc, "driver.jar").createNewFile();
		new File(jdbc, "readme.txt").createNewFile();
		JdbcDriverLookup lookup = JdbcDriverLookupFactory.newLookup();
		// Only the .jar file counts; readme.txt is passed over.
		assertEquals(1, lookup.getJarFiles().size());
		// Driver names match regardless of case.
		assertTrue(lookup.isKnownDriver("PostgreSQL"));
		// A null name gives false, not an exception.
		assertFalse(lookup.isKnownDriver(null));
		assertEquals("org.postgresql.Driver", lookup.getDriverClassName("postgresql"));
		try {
			// A driver missing from the configuration raises JdbcDriverInfoException.
			lookup.getDriverClassName("oracle");
			throw new AssertionError("knew oracle");
		} catch (JdbcDriverInfoException expected) {
		}
	}
}
