/*
 * Keeps the live sessions of one type in a map keyed by id, guarded by one lock that it shares
 * with an optional SessionTimeoutManager working on the same map. Callers create a session with a
 * user and password, then look it up or close it by id with the same credentials. Each lookup
 * refreshes the session's idle timer. Closing removes the session under the lock and disposes it
 * outside. A JVM shutdown hook disposes whatever is still registered.
 */
package org.alrania.integration.server.engine;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Logger;

import org.alrania.integration.server.ExternalApiSupport;
import org.alrania.integration.server.accesscontrol.ServerAccessException;

public final class EngineSessionManager<S extends EngineSession<S>>
{
  /**
   * Guards sessions, timeoutManager and logger, and is handed to the timeout manager so both sides
   * use one monitor.
   */
  private final Object lock = new Object();

  private final Map<EngineSessionId<S>, SessionHolder<S>> sessions;

  private final EngineSessionFactory<S> sessionFactory;

  private SessionTimeoutManager<S> timeoutManager;

  private Logger logger;

  public static <E extends EngineSession<E>> EngineSessionManager<E> newManager(
      final EngineSessionFactory<E> factory )
  {
    return new EngineSessionManager<E>( factory );
  }


  public EngineSessionManager( final EngineSessionFactory<S> sessionFactory )
  {
    this.sessionFactory = sessionFactory;
    sessions = Maps.newHashMap();
    logger = Logger.getAnonymousLogger();
    addShutdownHook();
  }

  private void addShutdownHook()
  {
    Runtime.getRuntime().addShutdownHook( new ShutdownHook() );
  }

  public void setLogger( final Logger logger )
  {
    synchronized( lock )
    {
      this.logger = logger;
      if( timeoutManager != null )
      {
        timeoutManager.setLogger( logger );
      }
    }
  }

  public void setSessionTimeout( final int sessionTimeoutInMinutes )
  {
    synchronized( lock )
    {
      // A positive value starts the checker thread or changes its limit. Zero or less stops and
      // drops it, so a later positive call starts a new one.
      if( sessionTimeoutInMinutes > 0 )
      {
        if( timeoutManager == null )
        {
          timeoutManager = new SessionTimeoutManager<S>(
                                                sessions,
                                                sessionTimeoutInMinutes,
                                                lock );
          timeoutManager.setLogger( logger );
          timeoutManager.start();
        }
        else
        {
          timeoutManager.changeTimeout( sessionTimeoutInMinutes );
        }
      }
      else if( timeoutManager != null )
      {
        timeoutManager.stop();
        timeoutManager = null;
      }
    }
  }

  public S newSession( final String user,
                       final String password )
      throws ServerAccessException
  {
    // The support and session are built outside the lock and only the map insert is locked, so a
    // failure before the put registers nothing.
    final ExternalApiSupport support = ExternalApiSupport.forCall(
                                                              user,
                                                              password );
    final S session = sessionFactory.newSession( support );
    logger.fine( "New session [" + session.getId() + "] created by user " +
                 user );
    synchronized( lock )
    {
      sessions.put( session.getId(), new SessionHolder<S>( session ) );
    }
    return session;
  }

  public S getSession( final EngineSessionId<S> sessionId,
                       final String user,
                       final String password )
      throws EngineSessionException
  {
    synchronized( lock )
    {
      final SessionHolder<S> holder = sessions.get( sessionId );
      if( holder != null )
      {
        // A credential mismatch throws before the access time is updated; an unknown id returns
        // null.
        holder.session.verifyCredentials( user, password );
        holder.accessed();
        return holder.session;
      }
    }

    return null;
  }

  public S closeSession( final EngineSessionId<S> sessionId,
                         final String user,
                         final String password )
      throws EngineSessionException
  {
    logger.fine( "Close session requested. Session ID: " + sessionId +
                 ". User: " + user );

    S session = null;
    synchronized( lock )
    {
      // Java monitors are reentrant, so calling getSession here works. Lookup and removal happen
      // in one locked step, so no other thread can close the same session in between.
      session = getSession( sessionId, user, password );
      if( session != null )
      {
        sessions.remove( sessionId );
      }
    }

    // Disposal runs after the lock is released, so a slow cleanup does not block other session
    // calls.
    if( session != null )
    {
      session.dispose();
      logger.fine( "Session [" + session.getId() + "] was closed." );
    }
    else
    {
      logger.warning( "The requested session " + sessionId +
                      " was not found." );
    }

    return session;
  }

  private final class ShutdownHook extends Thread
  {
    @Override
    public void run()
    {
      try
      {
        logger.info( "Disposing all open sessions." );
      }
      catch( final Exception e )
      {
        e.printStackTrace();
      }
      synchronized( lock )
      {
        disposeSessions();
      }
    }

    private void disposeSessions()
    {
      final Collection<SessionHolder<S>> holders = sessions.values();
      for( final SessionHolder<S> holder : holders )
      {
        try
        {
          // Each dispose is caught on its own, so one failing session does not stop the rest.
          holder.session.dispose();
        }
        catch( final Exception e )
        {
          e.printStackTrace();
        }
      }
    }
  }
}
