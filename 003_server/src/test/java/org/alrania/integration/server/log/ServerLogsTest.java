/*
 * Exercises the server logging setup against a temporary home from TestHome. ServerLogBuilder
 * reads a level from a named configuration section and writes to a file in a chosen directory;
 * that file is named after the class plus 0.log. The server's own logs take their levels from the
 * configuration set by TestHome.configure. The log directory classes are checked for filtering
 * files by modification time and for picking out plugin logs. TestHome.configure is called before
 * any logger is built or read, so the level a logger gets depends on that order.
 */
package org.alrania.integration.server.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrania.integration.server.ServerDebugLog;
import org.alrania.integration.server.ServerUiBackendLog;
import org.alrania.integration.server.TestHome;
import org.alrania.integration.server.conf.ServerConfig;
import org.junit.Test;

public class ServerLogsTest {

	@Test
	public void builtLoggersWriteToTheirFile() throws Exception {
		File dir = new File(TestHome.get(), "custom-log");
		dir.mkdir();
		// Broken=LOUD is not a level name, so getLevelFromConfig falls back to the default it is
		// given, WARNING, as the last assertion shows.
		TestHome.configure("[Custom]\nLevel=FINE\nBroken=LOUD\n");
		// Level.OFF is only the fallback here; the configured FINE takes its place.
		Logger logger = new ServerLogBuilder(ServerLogsTest.class).useConfiguredLevel("Custom", "Level", Level.OFF).setLogDir(dir).createLogger();
		assertEquals(Level.FINE, logger.getLevel());
		logger.fine("written");
		// FINEST is below FINE, so this record must not reach the file.
		logger.finest("dropped");
		// Handlers are flushed before the file is read, so the FINE record is on disk by then.
		for (java.util.logging.Handler handler : logger.getHandlers()) {
			handler.flush();
		}
		String text = new String(Files.readAllBytes(new File(dir, ServerLogsTest.class.getName() + "0.log").toPath()), "UTF-8");
		assertTrue(text, text.contains("written"));
		assertTrue(text, !text.contains("dropped"));
		assertEquals(Level.WARNING, ServerLogBuilder.getLevelFromConfig("Custom", "Broken", Level.WARNING));
	}

	@Test
	public void serverLogsFollowTheConfiguration() throws Exception {
		TestHome.configure("");
		// With an empty configuration the debug log reports OFF; once JavaUiBackend has
		// LogLevel=INFO, the UI backend log reports INFO.
		assertEquals(Level.OFF, ServerDebugLog.LOG.getLevel());
		TestHome.configure("[JavaUiBackend]\nLogLevel=INFO\n");
		assertEquals(Level.INFO, ServerUiBackendLog.LOG.getLevel());
		ServerUiBackendLog.LOG.info("ui backend");
		// Logging one record is enough for the UI backend log's file to appear in the log folder
		// under the test home.
		assertTrue(new File(TestHome.get(), "log/" + ServerUiBackendLog.class.getName() + "0.log").exists());
	}

	@Test
	public void logDirectoriesListTheirFiles() throws Exception {
		TestHome.configure("");
		File ops = ServerConfig.getOperationLogDir();
		ops.mkdirs();
		File old = new File(ops, "old.txt");
		old.createNewFile();
		// old.txt is backdated one hour, so against a ten-minute cut-off only new.txt counts: one
		// file in the operation log dir and none in the debug log dir.
		old.setLastModified(System.currentTimeMillis() - 3600 * 1000L);
		new File(ops, "new.txt").createNewFile();
		Date tenMinutesAgo = new Date(System.currentTimeMillis() - 600 * 1000L);
		assertEquals(1, new OperationLogDirectory().listFilesFromModifiedDate(tenMinutesAgo, null).length);
		assertEquals(0, new DebugLogDirectory().listFilesFromModifiedDate(tenMinutesAgo, null).length);

		File plugin = new File(TestHome.get(), "log/plugin");
		plugin.mkdirs();
		// Of these two files, only p.LOG is returned as a plugin log file.
		new File(plugin, "p.LOG").createNewFile();
		new File(plugin, "p.txt").createNewFile();
		assertEquals(1, new ServerLogDirectory().getPluginLogFiles().length);
		// The assertion only shows that getLogFiles returns an array.
		assertTrue(new ServerLogDirectory().getLogFiles().length >= 0);
	}
}
