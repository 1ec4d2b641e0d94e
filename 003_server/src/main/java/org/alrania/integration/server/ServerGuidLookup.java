/*
 * Abstraction for obtaining the server's GUID, which may fail with a configuration error.
 */
package org.alrania.integration.server;

import org.alrania.integration.common.server.ServerGuid;
import org.alrania.integration.server.exception.ServerConfigurationException;

public interface ServerGuidLookup {
	
	ServerGuid lookupGuid() throws ServerConfigurationException;

}
