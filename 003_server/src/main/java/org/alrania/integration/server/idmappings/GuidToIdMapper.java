/*
 * Two-way mapping between numeric item ids and typed GUIDs, with writes and deletes, where every
 * operation may throw the checked GuidToIdMappingException. A GUID carries its own entity type, so
 * getId needs no type argument.
 */
package org.alrania.integration.server.idmappings;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;

public interface GuidToIdMapper {
    Long getId(final IntegrationEntityId guid) throws GuidToIdMappingException;

    IntegrationEntityId getGuid(final EntityType type, long id) throws GuidToIdMappingException;

    void setGuidForItem(final EntityType type, long id, IntegrationEntityId guid) throws GuidToIdMappingException;

    void deleteItem(final EntityType type, long id) throws GuidToIdMappingException;

    void deleteItem(IntegrationEntityId guid) throws GuidToIdMappingException;
}
