/*
 * Immutable key that names an entity by its type and database id, with equality and hashing over
 * both fields, so it can serve as a key in maps and sets.
 */
package org.alrania.integration.server.data;

import com.google.common.base.Preconditions;

import org.alrania.integration.data.entity.EntityType;

/**
 * Identifies an entity by its type and database id.
 */
public final class EntityDescriptor
{
    private final EntityType type;
    private final long dbId;

    public EntityDescriptor(final EntityType type, final long dbId)
    {
        // A null type is rejected up front, so hashCode never meets a null type.
        Preconditions.checkNotNull(type, "type");
        this.type = type;
        this.dbId = dbId;
    }

    public EntityType getEntityType()
    {
        return type;
    }

    public long getDatabaseId()
    {
        return dbId;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof EntityDescriptor)
        {
            final EntityDescriptor that = (EntityDescriptor) obj;
            // Types are compared with ==, so two descriptors are equal only if they hold the same
            // EntityType instance and the same id.
            return type == that.type && dbId == that.dbId;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same two fields that equals compares, so equal descriptors get equal hashes.
        int hash = 17;
        hash = 31 * hash + type.hashCode();
        hash = 31 * hash + Long.valueOf(dbId).hashCode();
        return hash;
    }

    @Override
    public String toString()
    {
        return "[Type: " + type + " - DB ID: " + dbId + "]";
    }
}
