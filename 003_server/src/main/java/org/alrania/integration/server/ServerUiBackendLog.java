/*
 * Provides a shared UI backend logger whose level comes from the LogLevel setting of the
 * JavaUiBackend section and is OFF by default. A listener registered at class load reads that
 * setting again on each configuration reload and applies it, so level changes take effect without
 * a restart.
 */
package org.alrania.integration.server;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrania.integration.server.conf.ServerConfig;
import org.alrania.integration.server.conf.ServerConfigListener;
import org.alrania.integration.server.log.ServerLogBuilder;

public final class ServerUiBackendLog {
	
	private static final Level DEFAULT_LEVEL = Level.OFF;
	private static final String SECTION = "JavaUiBackend";
	private static final String SETTING = "LogLevel";
	
	public static final Logger LOG = createLogger();

	private static Logger createLogger() {
		final ServerLogBuilder builder = new ServerLogBuilder(ServerUiBackendLog.class);
		builder.useConfiguredLevel(SECTION, SETTING, DEFAULT_LEVEL);
		return builder.createLogger();
	}

	private ServerUiBackendLog() {}
	
	static {
		// LOG is declared above this block, so it is already built when the listener is
		// registered.
		ServerConfig.addConfigurationListener(new Listener());
	}
	
	private static final class Listener implements ServerConfigListener {
		@Override
		public void configReloaded() {
			final Level level = 
					ServerLogBuilder.getLevelFromConfig(SECTION, SETTING, DEFAULT_LEVEL);
			LOG.setLevel(level);
		}
	}
}
