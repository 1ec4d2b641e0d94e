/*
 * Provides one shared debug logger, built when the class is first used, whose level comes from the
 * JavaBackend DebugLogLevel setting and is OFF by default.
 */
package org.alrania.integration.server;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrania.integration.server.log.ServerLogBuilder;

public final class ServerDebugLog {
	
	public static final Logger LOG = createLogger();

	private static Logger createLogger() {
		final ServerLogBuilder builder = new ServerLogBuilder(ServerDebugLog.class);
		builder.useConfiguredLevel("JavaBackend",
				"DebugLogLevel", Level.OFF);
		return builder.createLogger();
	}
	
	private ServerDebugLog() {}
}
