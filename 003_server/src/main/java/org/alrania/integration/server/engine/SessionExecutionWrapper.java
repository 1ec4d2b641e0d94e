/*
 * Runs a unit of work against a session with its active flag set, so the timeout checker leaves
 * the session open while doWork runs. The finally block clears the flag even when doWork throws.
 */
package org.alrania.integration.server.engine;

import org.alrania.integration.server.accesscontrol.ServerAccessException;
import org.alrania.integration.server.db.ServerDbException;

public abstract class SessionExecutionWrapper<S extends EngineSession<S>, R>
{
  private final S session;

  protected SessionExecutionWrapper( S session )
  {
    this.session = session;
  }

  public final R run()
      throws EngineSessionException, ServerAccessException, ServerDbException
  {
    session.setActive( true );
    try
    {
      return doWork( session );
    }
    finally
    {
      session.setActive( false );
    }
  }

  protected abstract R doWork( S session )
      throws EngineSessionException,
             ServerAccessException,
             ServerDbException;
}
