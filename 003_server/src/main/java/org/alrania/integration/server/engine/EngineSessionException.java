/*
 * Checked exception for session failures. EngineSession.verifyCredentials throws it on a
 * credential mismatch, and the manager and execution wrapper pass it on.
 */
package org.alrania.integration.server.engine;

public class EngineSessionException
    extends Exception
{
  public EngineSessionException( final String message,
                                 final Throwable cause )
  {
    super( message, cause );
  }

  public EngineSessionException( final String message )
  {
    super( message );
  }

  public EngineSessionException( final Throwable cause )
  {
    super( cause );
  }
}
