/*
 * Base class for a server session that owns an ExternalApiSupport and hands credential checks,
 * permission checks and backend connections to it. Sessions are equal when they share a concrete
 * class and an id, so they can serve as hash keys. SessionExecutionWrapper sets the active flag
 * while work runs, and the timeout checker skips active sessions. dispose runs subclass hooks
 * around closing the support.
 */
package org.alrania.integration.server.engine;

import java.sql.Connection;

import org.alrania.integration.data.access.Permission;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.integration.server.ExternalApiSupport;
import org.alrania.integration.server.accesscontrol.ServerAccessException;

public abstract class EngineSession<S extends EngineSession>
{
  private final EngineSessionId<S> id;

  private final ExternalApiSupport support;

  /**
   * Volatile because the worker thread writes it and the timeout thread reads it without a shared
   * lock.
   */
  private volatile boolean active;

  protected EngineSession( final EngineSessionId<S> id,
                           final ExternalApiSupport support )
  {
    this.id = id;
    this.support = support;
  }

  public EngineSessionId<S> getId()
  {
    return id;
  }

  public final void dispose()
  {
    // The nested finally blocks run each step even if an earlier one throws; if several throw, the
    // last exception is the one that escapes.
    try
    {
      preCloseConnectionCleanup();
    }
    finally
    {
      try
      {
        support.dispose();
      }
      finally
      {
        postCloseConnectionCleanup();
      }
    }
  }

  protected void preCloseConnectionCleanup()
  {
    // default implementation: do nothing
  }

  protected void postCloseConnectionCleanup()
  {
    // default implementation: do nothing
  }

  public final boolean isActive()
  {
    return active;
  }

  public final void setActive( final boolean value )
  {
    active = value;
  }

  public final void verifyCredentials( final String userName,
                                       final String password )
      throws EngineSessionException
  {
    if( !support.isSameCredentials( userName, password ) )
    {
      // The password is masked in the message so it never reaches logs.
      throw new EngineSessionException(
          "The requested session was created with " +
          "different credentials than the ones provided here: " +
          "[user: " + userName + ", pwd: *REMOVED*]" );
    }
  }

  @Override
  public final boolean equals( final Object obj )
  {
    if( obj == this )
    {
      return true;
    }

    // Because the exact class must match, two session subclasses with the same id are never equal.
    if( obj == null ||
        !obj.getClass().equals( getClass() ) )
    {
      return false;
    }

    return id.equals( ( (EngineSession) obj ).id );
  }

  @Override
  public final int hashCode()
  {
    return id.hashCode();
  }

  protected final void closeBackendConnection()
  {
    support.closeConnectionToBackendDatabase();
  }

  protected final void verifyPermission( final IntegrationEntityId entityId,
                                         final Permission permission )
      throws ServerAccessException
  {
    support.verifyPermission( entityId, permission );
  }

  public final Connection getBackendConnection()
      throws ServerAccessException
  {
    return support.getTranDbConnection();
  }
}
