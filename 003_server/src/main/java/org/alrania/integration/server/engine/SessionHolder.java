/*
 * Pairs a session with the time it was last touched, stamped at creation and on each lookup, and
 * reports idle age and activity to the timeout checker.
 */
package org.alrania.integration.server.engine;

import java.util.concurrent.TimeUnit;

final class SessionHolder<S extends EngineSession>
{
  public final S session;

  private long lastAccessed;

  public SessionHolder( final S session )
  {
    this.session = session;
    accessed();
  }

  public void accessed()
  {
    lastAccessed = System.currentTimeMillis();
  }

  public long ageInMinutes( final long timeInMillis )
  {
    final long difference = timeInMillis - lastAccessed;
    // TimeUnit.convert truncates, so a difference of 90,000 ms gives 1 minute.
    return TimeUnit.MINUTES.convert( difference, TimeUnit.MILLISECONDS );
  }

  public boolean isInactive()
  {
    return !session.isActive();
  }
}
