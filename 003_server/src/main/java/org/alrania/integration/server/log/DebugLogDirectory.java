/*
 * A LogDirectory rooted at the debug log folder from ServerConfig; the constructor passes on any
 * ServerConfigurationException that lookup throws.
 */
package org.alrania.integration.server.log;

import org.alrania.integration.server.conf.ServerConfig;
import org.alrania.integration.server.exception.ServerConfigurationException;

public class DebugLogDirectory extends LogDirectory {

    public DebugLogDirectory() throws ServerConfigurationException {
        super(ServerConfig.getDebugLogDir());
    }

}
