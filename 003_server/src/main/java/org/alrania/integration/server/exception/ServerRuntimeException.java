/*
 * Unchecked exception for server failures, so it can pass through methods that declare no checked
 * exceptions.
 */
package org.alrania.integration.server.exception;

public class ServerRuntimeException extends RuntimeException
{
  public ServerRuntimeException( final String message )
  {
    super( message );
  }

  public ServerRuntimeException( final Throwable cause )
  {
    super( cause );
  }

  public ServerRuntimeException( final String message, final Throwable cause )
  {
    super( message, cause );
  }
}
