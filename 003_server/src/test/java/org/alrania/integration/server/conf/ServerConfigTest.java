/*
 * Exercises the server configuration: typed option reads with defaults, whole-section reads, and
 * replacing the file with listener notification. It also checks how the home folder comes from the
 * ALRANIA_HOME property, the folders placed under it, and the line-break helpers.
 * TestHome.configure rewrites the configuration before each group of reads, and later reads see
 * the newest text.
 */
package org.alrania.integration.server.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.alrania.integration.server.ServerFolders;
import org.alrania.integration.server.TestHome;
import org.alrania.integration.server.exception.ServerConfigurationException;
import org.junit.Test;

public class ServerConfigTest {

	@Test
	public void typedOptionsAndTheirDefaults() throws Exception {
		// One section holds an int, a value too big for an int, a double, text that is not a
		// number, and four boolean spellings.
		TestHome.configure("[Engine]\nThreads=4\nBig=12345678901\nRatio=0.5\nBad=four\nA=true\nB=1\nC=YES\nD=no\n");
		assertEquals(4, ServerConfig.getOption("Engine", "Threads", 1));
		assertEquals(12345678901L, ServerConfig.getOption("Engine", "Big", 0L));
		assertEquals(0.5, ServerConfig.getOption("Engine", "Ratio", 0.0), 0);
		// "four" does not parse as an int, so the default 7 comes back. A missing key gives the
		// default the same way.
		assertEquals(7, ServerConfig.getOption("Engine", "Bad", 7));
		assertEquals(7, ServerConfig.getOption("Engine", "Missing", 7));
		assertEquals("dflt", ServerConfig.getOption("Nowhere", "Threads", "dflt"));
		// The three spellings true, 1 and YES all read as true. "no" reads as false even against a
		// default of true.
		assertTrue(ServerConfig.getOption("Engine", "A", false));
		assertTrue(ServerConfig.getOption("Engine", "B", false));
		assertTrue(ServerConfig.getOption("Engine", "C", false));
		assertFalse(ServerConfig.getOption("Engine", "D", true));
		assertTrue(ServerConfig.getOption("Engine", "Missing", true));
		Map<String, String> section = ServerConfig.getSection("Engine");
		// The section map keeps the raw text, so "four" is still there even though it has no typed
		// reading.
		assertEquals("four", section.get("Bad"));
		assertTrue(ServerConfig.getSection("Nowhere").isEmpty());
	}

	@Test
	public void replaceReloadsAndTellsTheListeners() throws Exception {
		TestHome.configure("[S]\nK=old\n");
		final String[] seen = new String[1];
		// The one-slot array lets the lambda record what the listener read while it was being
		// notified.
		ServerConfigListener listener = () -> seen[0] = ServerConfig.getOption("S", "K", null);
		ServerConfig.addConfigurationListener(listener);
		try {
			ServerConfig.replace("[S]\r\nK=new\r\n");
			assertEquals("new", seen[0]);
			assertEquals("[S]\nK=new\n", new String(java.nio.file.Files.readAllBytes(ServerConfig.getServerConfigFile().toPath()), "UTF-8"));
		} finally {
			ServerConfig.removeConfigurationListener(listener);
		}
	}

	@Test
	public void homeFolderChecksAndFolders() throws Exception {
		File home = TestHome.get();
		assertEquals(home.getAbsolutePath(), ServerConfig.getServerHome());
		assertEquals(home.getAbsoluteFile(), ServerFolders.ALRANIA_HOME.getAbsoluteFile());
		assertEquals(new File(home, "Jdbc").getAbsoluteFile(), ServerFolders.JDBC_INSTALL_DIR.getAbsoluteFile());
		assertEquals(new File(home, "DataInterchange/Temp/LOG").getAbsoluteFile(), ServerConfig.getOperationLogDir());
		// With an empty configuration the debug log folder falls back to
		// DataInterchange/Temp/Debug under the home. A WriteLogDir entry in TransformationEngine
		// overrides it.
		TestHome.configure("");
		assertEquals(new File(home, "DataInterchange/Temp/Debug").getAbsoluteFile(), ServerConfig.getDebugLogDir());
		TestHome.configure("[TransformationEngine]\nWriteLogDir=/elsewhere\n");
		assertEquals(new File("/elsewhere"), ServerConfig.getDebugLogDir());

		File file = new File(home, "alrania.conf");
		// There are three rejected homes: an empty value, a folder that does not exist, and a path
		// to a plain file.
		for (String bad : new String[] { "", new File(home, "missing").getPath(), file.getPath() }) {
			System.setProperty("ALRANIA_HOME", bad);
			try {
				ServerConfig.getServerHome();
				throw new AssertionError("accepted ALRANIA_HOME=" + bad);
			} catch (ServerConfigurationException expected) {
			} finally {
				// Restoring the good home after each case keeps later reads and other tests
				// working.
				System.setProperty("ALRANIA_HOME", home.getPath());
			}
		}
		System.setProperty("ALRANIA_HOME", file.getPath());
		// For the same bad home, isServerHomeDefined answers false rather than throwing.
		assertFalse(ServerConfig.isServerHomeDefined());
		System.setProperty("ALRANIA_HOME", home.getPath());
		assertTrue(ServerConfig.isServerHomeDefined());
	}

	@Test
	public void lineBreaks() {
		// A bare LF becomes CRLF, an existing CRLF is kept, and a lone CR is left alone, so
		// "a\nb\r\nc\rd\r" turns into "a\r\nb\r\nc\rd\r".
		assertEquals("a\r\nb\r\nc\rd\r", LineBreakFixer.ensureWindowsLinebreaks("a\nb\r\nc\rd\r"));
		// Each CRLF becomes LF and a lone trailing CR is kept.
		assertEquals("a\nb\nc\r", LineBreakFixer.ensureLinuxLinebreaks("a\r\nb\nc\r"));
		// On this run, ensureCorrectLineBreaks gives the LF form.
		assertEquals("a\nb", LineBreakFixer.ensureCorrectLineBreaks("a\r\nb"));
	}
}
