/*
 * Runs a daemon thread that wakes every five minutes and closes sessions that are not active and
 * have been idle for at least the set number of minutes. It works on the manager's own map under
 * the manager's lock, so its removals never interleave with lookups or closes. The timeout and
 * stop flag are volatile, so changes made from the manager's side are seen at the next wake-up.
 */
package org.alrania.integration.server.engine;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

final class SessionTimeoutManager<S extends EngineSession>
{
  private final Object lock;

  private final Map<EngineSessionId<S>, SessionHolder<S>> sessions;

  private volatile boolean stopped;

  private volatile int sessionTimeoutInMinutes;

  private volatile Logger logger = Logger.getAnonymousLogger();

  public SessionTimeoutManager(
      final Map<EngineSessionId<S>, SessionHolder<S>> sessions,
      final int sessionTimeoutInMinutes,
      final Object lock )
  {
    this.sessions = sessions;
    this.lock = lock;
    this.sessionTimeoutInMinutes = sessionTimeoutInMinutes;
  }

  public void setLogger( final Logger logger )
  {
    this.logger = logger;
  }

  public void changeTimeout( final int sessionTimeoutInMinutes )
  {
    this.sessionTimeoutInMinutes = sessionTimeoutInMinutes;
  }

  public void stop()
  {
    // The thread sees this only when its current sleep ends, so it may run one more check.
    stopped = true;
  }

  public void start()
  {
    final Thread timeoutManager = new Thread(
                                         new Runnable()
                                         {
                                           public void run()
                                           {
                                             while( !stopped )
                                             {
                                               try
                                               {
                                                 // The check runs only every five minutes, so a
                                                 // session can outlive its limit by up to that long.
                                                 // With a 30 minute timeout, a session that went idle
                                                 // just after a check reads 29 minutes at the 30
                                                 // minute check and is closed at about 35.
                                                 final long minutes = 5;
                                                 TimeUnit.MINUTES.sleep(
                                                      minutes );
                                                 checkTimeout();
                                               }
                                               catch( final Throwable t )
                                               {
                                                 logger.info(
                                                      "An error occurred in " +
                                                      "the timeout checker: " +
                                                      t.getMessage() );
                                               }
                                             }
                                           }
                                         }
    );
    // A daemon thread does not keep the JVM alive at exit.
    timeoutManager.setDaemon( true );
    timeoutManager.start();
  }

  private void checkTimeout()
  {
    logger.fine( "Checking timed out sessions" );
    final long currentTime = System.currentTimeMillis();
    synchronized( lock )
    {
      // Timed-out holders are collected first and removed afterwards, because removing from the
      // map while iterating its values view would throw ConcurrentModificationException.
      final List<SessionHolder<S>> timedOut = Lists.newArrayList();
      final Collection<SessionHolder<S>> holders = sessions.values();
      for( final SessionHolder<S> holder : holders )
      {
        if( isTooOld( currentTime, holder ) )
        {
          timedOut.add( holder );
        }
      }
      for( final SessionHolder<S> holder : timedOut )
      {
        sessions.remove( holder.session.getId() );
        // Disposal happens while the lock is held, so other session calls wait for it.
        holder.session.dispose();
        logger.warning(
             new StringBuilder()
                  .append( "Session [" )
                  .append( holder.session.getId() )
                  .append( "] timed out and was closed. " )
                  .append( "This might indicate a problem in the server " )
                  .append( "backend, since sessions should " )
                  .append( "be closed explicitly during normal " )
                  .append( "operations." ).toString() );
      }
    }
  }

  private boolean isTooOld( final long currentTime,
                            final SessionHolder<S> holder )
  {
    // Active sessions never expire however old. The age is in whole minutes rounded down, so
    // with a 30 minute timeout an idle session is closed once 30 minutes have passed.
    return holder.isInactive() &&
           holder.ageInMinutes( currentTime ) >= sessionTimeoutInMinutes;
  }
}
