/*
 * Identifies a session by a UUID, either random or parsed from the canonical string that toString
 * returns, so an id survives a round trip through text. Equality needs the same concrete id class
 * and the same UUID.
 */
package org.alrania.integration.server.engine;

import java.util.UUID;

import org.alrania.util.id.KongaID;

public abstract class EngineSessionId<S extends EngineSession>
    extends KongaID
{
  private final UUID guid;

  protected EngineSessionId()
  {
    guid = UUID.randomUUID();
  }

  protected EngineSessionId( final String guidString )
  {
    // UUID.fromString throws IllegalArgumentException for a malformed string.
    guid = UUID.fromString( guidString );
  }

  @Override
  public final boolean equals( final Object obj )
  {
    if( obj == this )
    {
      return true;
    }
    if( obj == null || !obj.getClass().equals( this.getClass() ) )
    {
      return false;
    }

    return guid.equals( ( (EngineSessionId<S>) obj ).guid );
  }

  @Override
  public final int hashCode()
  {
    return guid.hashCode();
  }

  @Override
  public final String toString()
  {
    return guid.toString();
  }

}
