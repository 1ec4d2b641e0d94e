/*
 * Signals that an entity with the given id has not been deployed to this server; the message names
 * its entity type and GUID.
 */
package org.alrania.integration.server.exception;

import org.alrania.integration.data.entity.IntegrationEntityId;

public final class NotDeployedException extends Exception
{
  public NotDeployedException( final IntegrationEntityId entityId )
  {
    super(
         "The " + entityId.getEntityType() + " with GUID = " +
         entityId.toString() + " has not been deployed to this server.");
  }
}
