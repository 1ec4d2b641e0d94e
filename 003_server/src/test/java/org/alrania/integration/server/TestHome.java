package org.alrania.integration.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.alrania.integration.server.conf.ServerConfig;

/**
 * A scratch ALRANIA_HOME for the tests, made once per test JVM, with an alrania.conf whose
 * [DbInfo] points at the throwaway PostgreSQL that scripts/with-db.sh starts.
 */
public final class TestHome {
	private static File home;

	/**
	 * Synchronized so that tests run in parallel still share one home.
	 */
	public static synchronized File get() {
		if (home == null) {
			try {
				home = Files.createTempDirectory("alrania-home").toFile();
				// The log directory is made before anything starts writing to it.
				new File(home, "log").mkdir();
				// Both properties are set before configure() so the config is written and read in
				// this home.
				System.setProperty("ALRANIA_HOME", home.getPath());
				System.setProperty("alrania.conf", new File(home, "alrania.conf").getPath());
				// configure() calls get() again; home is already set by then, so that call just
				// returns it.
				configure("");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return home;
	}

	/**
	 * Writes alrania.conf with the [DbInfo] section and the given sections, and reloads it.
	 */
	public static void configure(String sections) throws Exception {
		get();
		String host = System.getenv("ALRANIA_TEST_DB_HOST");
		String port = System.getenv("ALRANIA_TEST_DB_PORT");
		// Without ALRANIA_TEST_DB_HOST no [DbInfo] is written, so tests that need only the config
		// still get one.
		String dbInfo = host == null ? "" : "[DbInfo]\nServer=" + host + "\nPort=" + port + "\nUser=alrania\n";
		// Each call passes the whole text, so sections from an earlier call are not kept.
		ServerConfig.replace(dbInfo + sections);
	}

	private TestHome() {
	}
}
