/*
 * Resolves the server home directory from the configuration once, when the class loads, and
 * derives the Jdbc subfolder from it; a configuration error is rethrown unchecked and fails class
 * initialization.
 */
package org.alrania.integration.server;

import java.io.File;

import org.alrania.integration.server.conf.ServerConfig;
import org.alrania.integration.server.exception.ServerConfigurationException;

public final class ServerFolders {
	
	public static final File ALRANIA_HOME = getAlraniaHome();
	
	public static final File JDBC_INSTALL_DIR = new File(ALRANIA_HOME, "Jdbc");
	
	private static File getAlraniaHome() {
		try {
			return new File(ServerConfig.getServerHome());
		} catch (ServerConfigurationException e) {
			throw new RuntimeException(e);
		}
	}
	
	private ServerFolders() {}
}
