/*
 * Looks up the mapping between numeric item ids and GUIDs in a database, with one table per entity
 * type, using a connection the caller supplies and this class never closes. getId matches on the
 * GUID's string form and getGuid matches on the item id. Each reads only the first row and returns
 * null when no row matches. Each wraps an SQLException in a GuidToIdMappingException and closes
 * its result set and statement in a finally block.
 */
package org.alrania.integration.server.idmappings;

import com.google.common.base.Preconditions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.alrania.db.KongaDbUtils;
import org.alrania.integration.data.entity.EntityType;
import org.alrania.integration.data.entity.IntegrationEntityId;
import org.alrania.lang.exception.NotImplementedYetException;

public final class GuidToIdDbMapper implements GuidToIdMapper {
    private final Connection tranDbConn;

    public GuidToIdDbMapper(final Connection dbConn) {
        Preconditions.checkNotNull(dbConn, "tranDbConn");
        this.tranDbConn = dbConn;
    }

    @Override
    public Long getId(final IntegrationEntityId guid) throws GuidToIdMappingException {
        final EntityType entityType = guid.getEntityType();

        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = this.tranDbConn.prepareStatement("SELECT Item_Id FROM " + getTableNameForEntity(entityType) +
                    " WHERE Guid = ?");
            stmt.setString(1, guid.toString());
            result = stmt.executeQuery();

            // If several rows match, which one comes back depends on the database's row order.
            if (result.next()) {
                return result.getLong(1);
            }

            return null;
        }
        catch (SQLException e) {
            throw new GuidToIdMappingException("Failed to retrieve the ID for the " + entityType + " with GUID " + guid,
                    e);
        }
        finally {
            // Result set first, then statement; either may still be null here if preparing or
            // executing failed.
            KongaDbUtils.close(result);
            KongaDbUtils.close(stmt);
        }
    }

    @Override
    public IntegrationEntityId getGuid(final EntityType type, final long id) throws GuidToIdMappingException {
        Statement stmt = null;
        ResultSet result = null;
        try {
            stmt = this.tranDbConn.createStatement();
            result = stmt.executeQuery("SELECT Guid FROM " + getTableNameForEntity(type) + " WHERE Item_Id = " + id);

            if (result.next()) {
                // The stored text is parsed back into a typed GUID; a value the parse rejects with
                // IllegalArgumentException is reported below as an invalid stored GUID.
                return type.getIntegrationId(result.getString(1));
            }

            return null;
        }
        catch (SQLException e) {
            throw new GuidToIdMappingException("Failed to retrieve the GUID for the " + type + " with ID " + id, e);
        }
        catch (final IllegalArgumentException e) {
            throw new GuidToIdMappingException("The GUID stored for the " + type + " with ID " + id + " is invalid.", e);
        }
        finally {
            KongaDbUtils.close(result);
            KongaDbUtils.close(stmt);
        }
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
    public void setGuidForItem(final EntityType type, final long id, final IntegrationEntityId guid)
            throws GuidToIdMappingException {
        throw new NotImplementedYetException();
    }

    /**
     * Spaces are stripped from the plural form, so a type whose plural is "Sales Orders" maps to
     * the table GuidsForSalesOrdersTab.
     */
    private static String getTableNameForEntity(final EntityType type) {
        return "GuidsFor" + type.getPlural().replace(" ", "") + "Tab";
    }
}
