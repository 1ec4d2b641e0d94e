/*
 * Wraps another GuidToIdMapper and remembers each id/GUID pair its lookups return, kept per entity
 * type. getGuid and getId first look in that type's IdMaps. On a miss they ask the wrapped mapper
 * and store the answer in both directions, so a pair first fetched by id is later found by GUID
 * without a second call. One shared lock guards every cache access and stays held while the
 * wrapped mapper runs, so lookups of all types run one at a time. Entries are only ever added,
 * never removed.
 */
package org.alrania.integration.server.idmappings;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.lang.exception.NotImplementedYetException;

public final class CachedGuidToIdMapper implements GuidToIdMapper {
    private final GuidToIdMapper decoratee;
    /**
     * Only written in the constructor; the lookup methods just read it, fetching their entry
     * before they take the lock.
     */
    private final EnumMap<EntityType, IdMaps> cachedIds;
    private final Object lock;

    public CachedGuidToIdMapper(final GuidToIdMapper mapper) {
        Preconditions.checkNotNull(mapper, "mapper");
        this.decoratee = mapper;
        this.cachedIds = new EnumMap<EntityType, IdMaps>(EntityType.class);
        // One cache per entity type, created up front so lookups never see a missing entry.
        for (EntityType type : EntityType.values()) {
            this.cachedIds.put(type, new IdMaps());
        }
        this.lock = new Object();
    }

    @Override
    public void deleteItem(final EntityType type, final long id) throws GuidToIdMappingException {
        throw new NotImplementedYetException();
    }

    @Override
    public void deleteItem(final IntegrationEntityId id) throws GuidToIdMappingException {
        throw new NotImplementedYetException();
    }

    @Override
    public IntegrationEntityId getGuid(final EntityType type, final long id) throws GuidToIdMappingException {
        final IdMaps cached = this.cachedIds.get(type);

        synchronized (this.lock) {
            // For example, getGuid(type, 42) misses, the wrapped mapper returns G and store(42, G)
            // runs; a later getId(G) then returns 42 straight from the cache.
            IntegrationEntityId guid = cached.getGuid(id);
            // A stored null reads the same as an absent key, so an unmapped id goes to the wrapped
            // mapper again on every call.
            if (guid == null) {
                guid = this.decoratee.getGuid(type, id);
                cached.store(id, guid);
            }
            return guid;
        }
    }

    @Override
    public Long getId(final IntegrationEntityId guid) throws GuidToIdMappingException {
        final IdMaps cached = this.cachedIds.get(guid.getEntityType());

        synchronized (this.lock) {
            Long id = cached.getId(guid);
            if (id == null) {
                // A null result from the decoratee is stored and passed on, as in getGuid.
                id = this.decoratee.getId(guid);
                cached.store(id, guid);
            }
            return id;
        }
    }

    @Override
    public void setGuidForItem(final EntityType type, final long id, final IntegrationEntityId guid)
            throws GuidToIdMappingException {
        throw new NotImplementedYetException();
    }


    /**
     * Two HashMaps kept in step by store(); they have no locking of their own and rely on the
     * outer lock.
     */
    private static class IdMaps {
        private final Map<Long, IntegrationEntityId> idToGuid;
        private final Map<IntegrationEntityId, Long> guidToId;

        public IdMaps() {
            this.idToGuid = Maps.newHashMap();
            this.guidToId = Maps.newHashMap();
        }

        public void store(final Long id, final IntegrationEntityId guid) {
            this.idToGuid.put(id, guid);
            this.guidToId.put(guid, id);
        }

        public IntegrationEntityId getGuid(final long id) {
            return this.idToGuid.get(id);
        }

        public Long getId(final IntegrationEntityId guid) {
            return this.guidToId.get(guid);
        }
    }
}
