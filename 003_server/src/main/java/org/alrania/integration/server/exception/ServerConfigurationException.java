/*
 * Checked exception for server configuration problems, carrying a message, a cause or both through
 * the standard Exception constructors.
 */
package org.alrania.integration.server.exception;

public class ServerConfigurationException extends Exception
{
  public ServerConfigurationException( final String message )
  {
    super( message );
  }

  public ServerConfigurationException( final Throwable cause )
  {
    super( cause );
  }

  public ServerConfigurationException( final String message,
                                       final Throwable cause )
  {
    super( message, cause );
  }
}
