/*
 * A LogDirectory rooted at the operation log folder read from ServerConfig; the constructor passes
 * on any ServerConfigurationException from that lookup.
 */
package org.alrania.integration.server.log;

import org.alrania.integration.server.conf.ServerConfig;
import org.alrania.integration.server.exception.ServerConfigurationException;

public final class OperationLogDirectory extends LogDirectory {

    public OperationLogDirectory() throws ServerConfigurationException {
        super(ServerConfig.getOperationLogDir());
    }
}
