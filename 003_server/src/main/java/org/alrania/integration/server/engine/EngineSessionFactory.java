/*
 * Builds one session around the given support, once for each EngineSessionManager.newSession call.
 */
package org.alrania.integration.server.engine;

import org.alrania.integration.server.ExternalApiSupport;

public interface EngineSessionFactory<S extends EngineSession<S>>
{
  S newSession( final ExternalApiSupport support );
}
